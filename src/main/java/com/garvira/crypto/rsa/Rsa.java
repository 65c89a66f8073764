/*
 * Encrypts a string with a public exponent and modulus, both given as decimal strings, and returns
 * the ciphertext as a decimal string. The text's bytes become one number, which is checked against
 * the modulus before raising it to the exponent.
 */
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

        // The limit counts characters, not the bytes the number was built from.
        if (argString.length() <= 1024)
        {
            BigInteger bigModBigInteger = new BigInteger(n);
            // Values at or above the modulus are rejected, since modPow would reduce them and the
            // result could not recover the input.
            if (bigDecBigInteger.compareTo(bigModBigInteger) >= 0)
            {
                throw new IllegalArgumentException("message value must be smaller than the modulus");
            }
            bigEncBigInteger = bigDecBigInteger.modPow(new BigInteger(e),bigModBigInteger);
        }
        else
        {
            throw new IllegalArgumentException("message longer than 1024 characters");
        }

        StringBuffer sbString = new StringBuffer();
        // Appending a BigInteger writes its base-10 digits, so a ciphertext of 255 becomes "255".
        sbString.append(bigEncBigInteger);
        return sbString.toString();
    }
}
