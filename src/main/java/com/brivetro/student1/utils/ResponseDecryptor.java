package com.brivetro.student1.utils;

/**
 * Enciphers the request's "json" field and deciphers the reply's "info" field with the app key
 * (MyApplication.appName); same scheme as AESCipher.
 */
public class ResponseDecryptor {

    public static String encrypt(String key, String data) throws Exception {
        return AESCipher.encrypt(key, data);
    }

    public static String decrypt(String key, String data) throws Exception {
        return AESCipher.decrypt(key, data);
    }

    /**
     * Used by the Retrofit path (JsonParseHelper) for the "info" of a status "1" reply.
     */
    public static String ResponseCrypto(String key, String data) throws Exception {
        return AESCipher.decrypt(key, data);
    }
}
