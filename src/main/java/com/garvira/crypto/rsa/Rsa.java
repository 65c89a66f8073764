package com.garvira.crypto.rsa;

import java.math.BigInteger;

/**
 * RSA算法，用公钥加密
 */

public final class Rsa
{
    /**
    * 加密
    */
    public static final String encrypt(String argString, String e, String n)
    {
        BigInteger bigEncBigInteger = null;
        
        //将明文转换为大整数
        BigInteger bigDecBigInteger = new BigInteger(argString.getBytes());

        if (argString.length() <= 1024)
        {
            bigEncBigInteger = bigDecBigInteger.modPow(new BigInteger(e),new BigInteger(n));
        }

        StringBuffer sbString = new StringBuffer();
        sbString.append(bigEncBigInteger);
        return sbString.toString();
    }
}
