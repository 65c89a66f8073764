/*
 * Checks a payment signature. loadPublicKey reads the key from a raw resource into a static field.
 * verify then hashes the source text with MD5, decrypts the hex signature with that key, and tests
 * whether the decrypted text contains the hash. loadPublicKey must run before verify, since
 * decrypt reads the key only from that field.
 */
package com.evlevio.bestpayclientlite.util;

import android.content.Context;
import android.content.res.Resources;

import com.evlevio.bestpayclientlite.R;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.security.InvalidKeyException;
import java.security.KeyFactory;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

public final class RsaUtil {

  private static byte[] publicKey = null;
  private static byte[] cachedKey = null;
  private static String charset = "UTF-8";

  // byte[]转16进制字符串
  private static String toHex(byte[] bytes) {
    String temp = "";
    String result = "";
    for (int i = 0; i < bytes.length; i++) {
      temp = Integer.toHexString(bytes[i] & 0xff);// 防止负值
      if (temp.length() == 1) {
        result = result + "0" + temp;
      } else {
        result = result + temp;
      }
    }

    return result.toUpperCase();
  }

  // 载入公钥,从资源文件中获取bytes[]信息
  public static void loadPublicKey(final Context context) throws IOException {

    Resources res = context.getResources();

    InputStream is = res.openRawResource(R.raw.mepf_publickey);
    byte[] key;
    try {
      ByteArrayOutputStream out = new ByteArrayOutputStream();
      byte[] buf = new byte[1024];
      int n;
      while ((n = is.read(buf)) != -1) {
        out.write(buf, 0, n);
      }
      key = out.toByteArray();
    } finally {
      // Closing in finally releases the stream even when a read throws.
      is.close();
    }

    // The key is stored only after a complete read, so a failed read leaves any earlier key in
    // place.
    RsaUtil.publicKey = key;
  }

  // 验签
  public static boolean verify(final String bestpaySourceStr, final String bestPayEnryptedStr)
      throws UnsupportedEncodingException, InvalidKeyException, NoSuchAlgorithmException,
      InvalidKeySpecException, BadPaddingException, IllegalBlockSizeException,
      NoSuchPaddingException {

    byte[] source = bestpaySourceStr.getBytes(charset);
    MessageDigest md = MessageDigest.getInstance("MD5");
    byte[] digest = md.digest(source);
    // An MD5 digest is 16 bytes, so this is a 32-character uppercase hex string.
    String payment_md5 = toHex(digest);
    Logger.debug("app", "payment_md5:" + payment_md5);

    String payment_md5_2 = decrypt(bestPayEnryptedStr);
    Logger.debug("app", "payment_md5_2:" + payment_md5_2);
    // This is a containment test rather than equality, so the decrypted text may carry extra
    // characters around the hash.
    return payment_md5_2.contains(payment_md5);
  }

  // 16进制字符转byte[]
  private static byte[] hexToBytes(String str) {
    // Only uppercase hex digits map correctly, and a trailing odd character is ignored; for
    // example "1F" gives the single byte 31, from 1 << 4 | 15.
    int len = str.length() / 2;
    byte[] buffer = new byte[len];
    char[] ch = str.toCharArray();
    for (int i = 0; i < len; i++) {
      buffer[i] =
          (byte) ((byte) "0123456789ABCDEF".indexOf(ch[i * 2]) << 4 | (byte) "0123456789ABCDEF"
              .indexOf(ch[i * 2 + 1]));
    }
    return buffer;
  }

  // 公钥解密
  private static String decrypt(final String data) throws UnsupportedEncodingException,
      InvalidKeyException, NoSuchAlgorithmException, InvalidKeySpecException, BadPaddingException,
      IllegalBlockSizeException, NoSuchPaddingException {

    // 16进制还原成原始解密后的数据
    byte[] raw = hexToBytes(data);

    // 得到公钥
    byte[] keyBytes = publicKey;

    // The key bytes are read as X.509-encoded public key data.
    X509EncodedKeySpec x509KeySpec = new X509EncodedKeySpec(keyBytes);
    KeyFactory keyFactory = KeyFactory.getInstance("RSA");
    PublicKey key = keyFactory.generatePublic(x509KeySpec);
    Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
    cipher.init(Cipher.DECRYPT_MODE, key);

    byte[] miwenraw = cipher.doFinal(raw);
    String payment = toHex(miwenraw);
    Logger.debug("app", "payment:" + payment);

    // The decrypted bytes are returned as UTF-8 text, which verify then searches for the hex hash.
    return new String(miwenraw, charset);
  }
}
