package com.module.base.kit.utils;

import android.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESedeKeySpec;
import javax.crypto.spec.IvParameterSpec;

/**
 * 3DES for the card and id numbers exchanged with the backend:
 * DESede/CBC/PKCS5Padding, key = the 24 UTF-8 bytes of SECRET_KEY, IV = the 8 bytes of IV,
 * text = UTF-8, cipher text = Base64 (standard alphabet, no line breaks).
 * The backend stand-in uses the same key and IV.
 */
public class Des3 {

    private static final String SECRET_KEY = "app3deskey0123456789abcd";
    private static final String IV = "01234567";
    private static final String ENCODING = "UTF-8";

    private static Cipher cipher(int mode) throws Exception {
        DESedeKeySpec spec = new DESedeKeySpec(SECRET_KEY.getBytes(ENCODING));
        SecretKey key = SecretKeyFactory.getInstance("desede").generateSecret(spec);
        Cipher cipher = Cipher.getInstance("desede/CBC/PKCS5Padding");
        cipher.init(mode, key, new IvParameterSpec(IV.getBytes(ENCODING)));
        return cipher;
    }

    /**
     * 加密
     */
    public static String encode(String plainText) throws Exception {
        byte[] data = cipher(Cipher.ENCRYPT_MODE).doFinal(plainText.getBytes(ENCODING));
        return Base64.encodeToString(data, Base64.NO_WRAP);
    }

    /**
     * 解密
     */
    public static String decode(String encryptText) throws Exception {
        byte[] data = cipher(Cipher.DECRYPT_MODE).doFinal(Base64.decode(encryptText, Base64.NO_WRAP));
        return new String(data, ENCODING);
    }
}
