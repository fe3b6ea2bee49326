/*
 * Builds a request signature. Parameters are flattened into one string in ascending key order,
 * recursing into nested maps and JSON objects; lists are written as the key followed by each item
 * and its index. The MD5 hex of that string, the MD5 hex of base and the version text are joined
 * and hashed with SHA-1. That result plus connection is hashed with MD5 to give the returned
 * lowercase hex. The flattened text is collected in one static buffer: sign resets it on each
 * call, and the private helpers append to it.
 */
package com.beltemex.sign;

import android.text.TextUtils;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

public class SignUtils {
    /**
     * 转换成hex字符串
     *
     * @param hash byte[]
     * @return String
     */
    private static String toHex(byte[] hash) {
        StringBuilder builder = new StringBuilder();
        // Iterating the bytes as int sign-extends them, and the mask below restores the range 0 to
        // 255, so byte -1 becomes 255 and is written as ff.
        for (int b : hash) {
            int value = b & 0xFF;
            String hex = Integer.toHexString(value);
            // Single-digit values get a leading zero so each byte takes exactly two characters,
            // e.g. 10 gives 0a.
            if (hex.length() == 1) {
                builder.append("0");
            }
            builder.append(hex);
        }
        return builder.toString();
    }

    /**
     * 将单个参数追加到签名串
     *
     * @param key   参数名
     * @param value 参数值
     */
    private static void appendParam(String key, Object value) {
        // Nested maps and JSON objects contribute only their own sorted keys and values; the
        // enclosing key itself is never written.
        if (value instanceof HashMap) {
            appendSorted((HashMap<String, Object>) value);
        } else if (value instanceof List) {
            List<Object> list = (List<Object>) value;
            // Lists are written as the key, the digit 1, then each element followed by its index,
            // so key tags with items a and b gives tags1a0b1.
            buffer.append(key).append(1);
            for (int _i = 0; _i < list.size(); _i++) {
                buffer.append(list.get(_i)).append(_i);
            }
        } else if (value instanceof JSONArray) {
            JSONArray array = (JSONArray) value;
            buffer.append(key).append(1);
            for (int _i = 0; _i < array.length(); _i++) {
                buffer.append(array.opt(_i)).append(_i);
            }
        } else if (value instanceof JSONObject) {
            JSONObject object = (JSONObject) value;
            // The JSON object's entries are copied into a HashMap so they go through the same
            // sorted path as top-level parameters.
            HashMap<String, Object> map = new HashMap<>();
            Iterator<String> names = object.keys();
            while (names.hasNext()) {
                String name = names.next();
                map.put(name, object.opt(name));
            }
            appendSorted(map);
        } else buffer.append(key).append(value);
    }

    private static StringBuilder buffer;

    public static String sign(HashMap<String, Object> param, String base, String version, String connection) {
        // Reset on every call; appendSorted and appendParam write into this shared buffer, so they
        // only make sense inside sign.
        buffer = new StringBuilder();
        appendSorted(param);
        String l = md5(buffer.toString());
        String r = md5(base);
        String sha1 = version;
        String c = sha1(l + r + sha1);
        return md5(c + connection);
    }

    private static void appendSorted(HashMap<String, Object> param) {
        Set<String> keySet = param.keySet();
        List<String> list = new ArrayList<>(keySet);
        // Keys are sorted in natural String order, so the result does not depend on HashMap
        // iteration order.
        Collections.sort(list);
        for (int i = 0; i < list.size(); i++) {
            String key = list.get(i);
            appendParam(key, param.get(key));
        }
    }

    private static String md5(String string) {
        // Null or empty input returns an empty string instead of a digest.
        if (TextUtils.isEmpty(string)) {
            return "";
        }
        try {
            MessageDigest messageDigest = MessageDigest.getInstance("MD5");
            // getBytes uses the platform default charset, so non-ASCII text is hashed in that
            // encoding.
            byte[] bytes = messageDigest.digest(string.getBytes());
            StringBuilder result = new StringBuilder();
            for (byte b : bytes) {
                String temp = Integer.toHexString(b & 0xff);
                if (temp.length() == 1) {
                    temp = "0" + temp;
                }
                result.append(temp);
            }
            return result.toString();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return "";
    }


    private static String sha1(String string) {
        String result = "";
        if (!TextUtils.isEmpty(string)) {
            byte[] hash;
            try {
                hash = string.getBytes();
                MessageDigest messageDigest = MessageDigest.getInstance("SHA-1");
                messageDigest.update(hash);
                hash = messageDigest.digest();
                result = toHex(hash);
            } catch (NoSuchAlgorithmException e) {
                // A missing SHA-1 provider yields null here, whereas md5 returns an empty string
                // in the same situation.
                return null;
            }

        }

        return result;
    }
}
