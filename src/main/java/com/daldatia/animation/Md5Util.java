/*
 * Turns a string into the 32-character lowercase hex form of the MD5 digest of its UTF-8 bytes. It
 * returns null when the input is null or hashing throws.
 */
package com.daldatia.animation;

import java.security.MessageDigest;

public class Md5Util {
    
    private static final char HEX_DIGITS[] = {
            '0', '1', '2', '3', '4', '5',
            '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'};
    
    private static String toHex(byte[] bytes) {
        char[] chars = new char[bytes.length * 2];
        
        int k = 0;
        for (byte b : bytes) {
            // Each byte yields two chars, high nibble first. Masking with 0xf drops the sign bits,
            // so the byte -85 (0xAB) gives 'a' then 'b'.
            chars[k++] = HEX_DIGITS[(b >>> 4) & 0xf];
            chars[k++] = HEX_DIGITS[b & 0xf];
        }
        
        return new String(chars);
    }
    
    public static String md5(String data) {
        if (data == null) {
            return null;
        }
        
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            md.update(data.getBytes("utf-8"));
            byte[] md5 = md.digest();
            
            return toHex(md5);
        } catch (Exception e) {
            return null;
        }
    }
}
