/*
 * Holds one Triple DES key and a Cipher created with the provider's default mode and padding, and
 * encrypts byte arrays with them. Both are fixed at construction and reused by every encrypt call.
 */
package com.garvira.des;

import java.security.NoSuchAlgorithmException;

import javax.crypto.Cipher;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;

public final class TripleDes
{
    private SecretKey desKey;
    private Cipher desCipher;

    /**
     * TripleDes构造函数
     */
    public TripleDes(byte[] argKeys)
    throws NoSuchAlgorithmException, NoSuchPaddingException
    {
        
        // Key length is not checked here; a wrong-length key only fails when encrypt initializes
        // the cipher.
        this.desKey = new SecretKeySpec(argKeys, "DESede");
        this.desCipher = Cipher.getInstance("DESede");
    }

    /**
     * 加密
     */
    public final byte[] encrypt(byte[] argInput)
    {
        byte[] btContent = null;
        
        try
        {
            // Initializing on each call resets the shared cipher, so a call does not depend on
            // state left by an earlier one.
            desCipher.init(Cipher.ENCRYPT_MODE, desKey);            
            btContent = desCipher.doFinal(argInput);
        }
        catch (Exception e)
        {
            // Checked cipher failures are rethrown unchecked, so callers need no throws clause.
            throw new IllegalStateException(e);
        }
        return btContent;
    }
}
