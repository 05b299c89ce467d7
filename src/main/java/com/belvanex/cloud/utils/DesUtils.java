/*
 * Encrypts and decrypts strings with Triple DES in CBC mode with PKCS5 padding, using the key and
 * IV held in static constants. encode turns UTF-8 text into Base64 ciphertext, and decode reverses
 * it, so decode only accepts text produced with the same key and IV. Each call builds its own key
 * and cipher, so calls share no state.
 */
package com.belvanex.cloud.utils;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESedeKeySpec;
import javax.crypto.spec.IvParameterSpec;

/**
 * des加密解密
 */

public class DesUtils {
    //密钥
    private static final String secretKey = "YOUR_SECRET_KEY_HERE";
    //向量
    private static final String iv = "01234567";
    //编码
    private static final String encoding = "utf-8";

    /*** 3DES加密
     * @param plainText 普通文本*/
    public static String encode(String plainText) throws Exception {
        SecretKey deskey = null;
        // DESedeKeySpec needs at least 24 key bytes and throws InvalidKeyException otherwise;
        // these bytes come from the platform default charset, not from encoding.
        DESedeKeySpec spec = new DESedeKeySpec(secretKey.getBytes());
        SecretKeyFactory keyfactory = SecretKeyFactory.getInstance("desede");
        deskey = keyfactory.generateSecret(spec);

        Cipher cipher = Cipher.getInstance("desede/CBC/PKCS5Padding");
        // DESede in CBC mode needs an 8-byte IV, and decode must use the same one.
        IvParameterSpec ips = new IvParameterSpec(iv.getBytes());
        cipher.init(Cipher.ENCRYPT_MODE, deskey, ips);
        // PKCS5 padding rounds the output up to the next multiple of 8 bytes, so 5 input bytes
        // give 8 bytes of ciphertext and 8 input bytes give 16.
        byte[] encryptData = cipher.doFinal(plainText.getBytes(encoding));
        return Base64.encode(encryptData);
    }

    /***  3DES解密
     * @param encryptText 加密文本*/
    public static String decode(String encryptText) throws Exception {
        SecretKey deskey = null;
        DESedeKeySpec spec = new DESedeKeySpec(secretKey.getBytes());
        SecretKeyFactory keyfactory = SecretKeyFactory.getInstance("desede");
        deskey = keyfactory.generateSecret(spec);

        Cipher cipher = Cipher.getInstance("desede/CBC/PKCS5Padding");
        IvParameterSpec ips = new IvParameterSpec(iv.getBytes());
        cipher.init(Cipher.DECRYPT_MODE, deskey, ips);
        // The text is Base64-decoded first; a different key or IV, or altered text, makes doFinal
        // throw.
        byte[] clearByte = cipher.doFinal(Base64.decode(encryptText));
        return new String(clearByte, encoding);
    }
}
