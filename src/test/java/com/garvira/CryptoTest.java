package com.garvira;

import static org.junit.Assert.*;

import com.garvira.crypto.rsa.Rsa;
import com.garvira.des.TripleDes;
import java.math.BigInteger;
import java.security.KeyPairGenerator;
import java.security.interfaces.RSAPrivateKey;
import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;
import org.junit.Test;

public class CryptoTest {
	@Test public void tripleDesRoundTrip() throws Exception {
		byte[] key = "0123456789abcdefghijklmn".getBytes();
		byte[] enc = new TripleDes(key).encrypt("pay 100".getBytes());
		Cipher c = Cipher.getInstance("DESede");
		c.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key, "DESede"));
		assertEquals("pay 100", new String(c.doFinal(enc)));
	}

	@Test public void rsaRoundTrip() throws Exception {
		KeyPairGenerator g = KeyPairGenerator.getInstance("RSA");
		g.initialize(1024);
		RSAPrivateKey k = (RSAPrivateKey) g.generateKeyPair().getPrivate();
		String enc = Rsa.encrypt("secret", "65537", k.getModulus().toString());
		assertEquals("secret", new String(new BigInteger(enc).modPow(k.getPrivateExponent(), k.getModulus()).toByteArray()));
	}
}
