/*
 * Static helpers for random ints and UUIDs, for mapping the device locale to a short language
 * code, for testing file-name suffixes, and for turning loose values into booleans and
 * JSONObjects.
 */
package com.gardavex.whiteboardsdk.dns;

import android.os.Build;
import android.os.LocaleList;
import android.text.TextUtils;

import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

public class CommonUtils {
    public static int randomInt(int min, int max) {
        Random random = new Random();
        // Both bounds are inclusive: min 3 and max 5 give nextInt(3) + 3, so the result is 3, 4 or
        // 5.
        return random.nextInt(max - min + 1) + min;
    }

    public static String getLanguageCode() {
        String languageCode = "";
        Locale locale;
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // On API 24 and later the first entry of the user's preferred locale list wins; older
            // versions use the default locale.
            locale = LocaleList.getDefault().get(0);
        } else {
            locale = Locale.getDefault();
        }

        if (locale.equals(Locale.TAIWAN))
            languageCode = "tw";
        else if (locale.equals(Locale.SIMPLIFIED_CHINESE))
            languageCode = "ch";
        else if (locale.equals(Locale.ENGLISH) || locale.toString().equals("en_US"))
            languageCode = "en";
        // Locales that carry a script, such as zh_HK_#Hant, don't equal the constants above, so
        // the script suffix decides; any other language returns an empty string.
        if (TextUtils.isEmpty(languageCode)) {
            if (locale.toString().endsWith("#Hant")) {
                languageCode = "tw";
            }
            if (locale.toString().endsWith("#Hans")) {
                languageCode = "ch";
            }
        }

        return languageCode;
    }

    public static String randomUuid() {
        return UUID.randomUUID().toString().toLowerCase();
    }

    public static boolean isMediaFile(String fileName) {
        // The name is lowercased for each test, so "Song.MP3" matches; only the mp3 test includes
        // the dot.
        return fileName.toLowerCase().endsWith(".mp3") || fileName.toLowerCase().endsWith("mp4")
                || fileName.toLowerCase().endsWith("webm") || fileName.toLowerCase().endsWith("ogg")
                || fileName.toLowerCase().endsWith("wav");
    }

    public static boolean isVideoFile(String fileName) {
        return !TextUtils.isEmpty(fileName) && !"".equals(fileName)
                && (fileName.toLowerCase().endsWith("mp4") || fileName.toLowerCase().endsWith("webm"));
    }

    public static boolean toBoolean(Object obj) {
        boolean result;
        if (obj instanceof Boolean) {
            result = (Boolean) obj;
        } else if (obj instanceof Number) {
            // Any nonzero number counts as true after conversion to long, so 0.5 becomes 0 and
            // gives false.
            result = ((Number) obj).longValue() != 0;
        } else
            result = false;
        return result;
    }

    public static JSONObject toJsonObject(Object obj) {
        JSONObject jsonObject = null;
        try {
            if (obj != null) {
                if (obj instanceof String && !TextUtils.isEmpty((String) obj)) {
                    jsonObject = new JSONObject((String) obj);
                } else if (obj instanceof Map) {
                    jsonObject = new JSONObject((Map<String, Object>) obj);
                } else if (obj instanceof JSONObject) {
                    jsonObject = (JSONObject) obj;
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Null, an empty string, other types and unparsable text all give an empty JSONObject, so
        // the result is never null.
        return jsonObject != null ? jsonObject : new JSONObject();
    }

    public static String optStringOrNull(JSONObject jsonObject, String key) {
        String s = null;
        // isNull is true both for a missing key and for a JSON null, and both cases return null.
        if (!jsonObject.isNull(key)) {
            s = jsonObject.optString(key);
        }
        return s;
    }
}
