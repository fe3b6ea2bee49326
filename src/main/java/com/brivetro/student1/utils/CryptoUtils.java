package com.brivetro.student1.utils;

/**
 * Envelope cipher used by StuHttpManager's parameter builders and login; same scheme as AESCipher.
 */
public class CryptoUtils {

    public static String encrypt(String key, String data) throws Exception {
        return AESCipher.encrypt(key, data);
    }

    public static String decrypt(String key, String data) throws Exception {
        return AESCipher.decrypt(key, data);
    }
}
