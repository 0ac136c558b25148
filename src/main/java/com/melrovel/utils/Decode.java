/*
 * Encrypts and decrypts strings with DES. Both directions derive the key the same way through
 * getKey, so only text encrypted under the same key string decrypts.
 */
package com.melrovel.utils;

import java.security.MessageDigest;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

import android.util.Base64;

/**
 * DES加解密：密钥由任意长度的key经MD5得到8字节，密文以Base64(NO_WRAP)输出，不含逗号
 */
public class Decode {
	private static final String DES = "DES";

	// 加密
	public static String encrypt(String key, String text) throws Exception {
		// Plain "DES" leaves mode and padding to the provider default. encrypt and decrypt use the
		// same name, so they match.
		Cipher cipher = Cipher.getInstance(DES);
		cipher.init(Cipher.ENCRYPT_MODE, getKey(key));
		byte[] bytes = cipher.doFinal(text.getBytes("UTF-8"));
		return Base64.encodeToString(bytes, Base64.NO_WRAP);
	}

	// 解密
	public static String decrypt(String key, String text) throws Exception {
		Cipher cipher = Cipher.getInstance(DES);
		cipher.init(Cipher.DECRYPT_MODE, getKey(key));
		byte[] bytes = cipher.doFinal(Base64.decode(text, Base64.NO_WRAP));
		return new String(bytes, "UTF-8");
	}

	// DESKeySpec要求至少8字节，短密钥（如"99999"）先取MD5
	private static SecretKey getKey(String key) throws Exception {
		// MD5 always gives 16 bytes. DESKeySpec uses the first 8, so key strings of any length
		// work.
		byte[] md5 = MessageDigest.getInstance("MD5").digest(key.getBytes("UTF-8"));
		return SecretKeyFactory.getInstance(DES).generateSecret(new DESKeySpec(md5));
	}
}
