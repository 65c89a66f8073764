/*
 * Stand-in for the outside password encryptor, which can't be had: the app imported it
 * under several names. It RSA-encrypts the password with the project's own Rsa and the key the
 * gateway handed out (public exponent and modulus, decimal). The plain text is
 * password|account|orderId, so that a transaction password is bound to its order; the gateway
 * stand-in (stubs/gateway) decrypts and checks it.
 */
package com.crypto.rsa;

import com.garvira.crypto.rsa.Rsa;

public final class PasswordEncryptor {

    /** A login password: account is the extra text the callers pass (""). */
    public static String encrypt(String password, String account, String publicKey, String keyMod) {
        return encrypt(password, account, "", publicKey, keyMod);
    }

    /** A transaction password, for the account (or card) and the order it pays. */
    public static String encrypt(String password, String account, String orderId, String publicKey, String keyMod) {
        return Rsa.encrypt(password + "|" + account + "|" + orderId, publicKey, keyMod);
    }
}
