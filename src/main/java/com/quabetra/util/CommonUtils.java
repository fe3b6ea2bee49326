/*
 * Stateless static helpers used across the app: text and cursor handling, emoji spans built from
 * asset images, mapping locales to short language codes, time and duration formatting, Glide image
 * loading, and loose conversions between Object, JSON and Map. Each method works only on its
 * arguments and the platform; none keeps state between calls.
 */
package com.quabetra.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.LocaleList;
import android.text.Editable;
import android.text.Selection;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.view.MotionEvent;
import android.widget.EditText;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.TimeZone;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

public class CommonUtils {


    /**
     * 将光标移到文字最后
     */
    public static void moveCursorToEnd(EditText editText) {
        Editable spanText = editText.getText();
        if (spanText != null) {
            Selection.setSelection(spanText, spanText.length());
        }
    }

    /**
     * 获取冒号后面的部分
     */
    public static String getSuffixAfterColon(String text) {
        // split drops trailing empty pieces, so a:b:c gives b, while a: and a text without a colon
        // both give null; a null text throws.
        String[] strings = text.split(":");
        return strings.length >= 2 ? strings[1] : null;
    }

    /**
     * 生成带有表情图片的 SpannableStringBuilder
     */
    public static SpannableStringBuilder buildEmojiText(Context context, String message) {
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(message);
        // Matches a token such as [em_3] with exactly one digit; the brackets are stripped to
        // em_3, and the image is read from assets as gardavex_face/em_3.png.
        Pattern pattern = Pattern.compile("(\\[em_)\\d{1}(\\])");
        Matcher matcher = pattern.matcher(message);
        while (matcher.find()) {
            String emojiId = matcher.group();
            try {
                emojiId = emojiId.substring(1, emojiId.length() - 1);
                emojiId += ".png";
                Bitmap bmp = BitmapFactory.decodeStream(context.getAssets().open("gardavex_face/" + emojiId));
                Drawable drawable = new BitmapDrawable(bmp);
                drawable.setBounds(0, 0, 50, 50); // 调整表情大小
                // The span replaces the whole bracketed token with a 50x50 px image; if the asset
                // is missing, the exception is caught and the token stays as text.
                spannableStringBuilder.setSpan(
                        new ImageSpan(drawable, ImageSpan.ALIGN_BOTTOM),
                        matcher.start(),
                        matcher.end(),
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                );
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return spannableStringBuilder;
    }

    /**
     * 获取下划线后面的部分
     */
    public static String getPartAfterUnderscore(String text) {
        if (TextUtils.isEmpty(text)) {
            return "";
        }
        String[] strings = text.split("_");
        // Requires exactly one underscore: a_b gives b, while a_b_c or a text without an
        // underscore gives an empty string.
        return strings.length == 2 ? strings[1] : "";
    }

    /**
     * 生成指定范围内的随机整数
     */
    public static int randomInt(int min, int max) {
        Random random = new Random();
        // Both ends are inclusive: min 1 and max 6 give nextInt(6)+1, one of 1..6. A max below min
        // makes the bound non-positive, and nextInt throws.
        return random.nextInt(max - min + 1) + min;
    }

    /**
     * 获取当前语言代码
     */
    public static String getLanguageCode() {
        String lang;
        Locale locale;
        // From Android N the first locale in the user's list is used; earlier versions use the
        // default locale.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            locale = LocaleList.getDefault().get(0);
        } else {
            locale = Locale.getDefault();
        }

        String language = "";
        // Exact matches come first: zh_TW gives tw, zh_CN gives ch, and en or en_US gives en;
        // en_GB matches none of them.
        if (locale.equals(Locale.TAIWAN)) {
            language = "tw";
        } else if (locale.equals(Locale.SIMPLIFIED_CHINESE)) {
            language = "ch";
        } else if (locale.equals(Locale.ENGLISH) || locale.toString().equals("en_US")) {
            language = "en";
        }
        if (TextUtils.isEmpty(language)) {
            // Otherwise the script suffix of toString decides, so zh_HK_#Hant gives tw and
            // zh_CN_#Hans gives ch; any other locale gives an empty string.
            if (locale.toString().endsWith("#Hant")) {
                lang = "tw";
            } else if (locale.toString().endsWith("#Hans")) {
                lang = "ch";
            } else {
                lang = "";
            }
        } else {
            lang = language;
        }
        return lang;
    }


    /**
     * 格式化时间戳为小时分钟字符串
     */
    public static String formatHourMinute(long timestamp) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("HH:mm");
        // Timestamps are in seconds; they are multiplied to milliseconds and formatted in the
        // device time zone.
        return simpleDateFormat.format(new Date(timestamp * 1000));
    }

    /**
     * 格式化时间戳为月日小时分钟字符串
     */
    public static String formatMonthDayTime(long timestamp) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("MM-dd HH:mm");
        return simpleDateFormat.format(new Date(timestamp * 1000));
    }

    /**
     * 格式化时间戳为年月日时分钟字符串
     */
    public static String formatFullDateTime(long timestamp) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        return simpleDateFormat.format(new Date(timestamp * 1000));
    }

    /**
     * 生成 UUID 字符串
     */
    public static String generateUuid() {
        UUID uuid = UUID.randomUUID();
        return uuid.toString().toLowerCase();
    }

    /**
     * 格式化时间戳为分钟秒字符串
     */
    public static String formatMinuteSecond(long timestamp) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("mm:ss");
        // UTC keeps the value a plain duration: 125 gives 02:05. Hours are not shown, so 3725 also
        // gives 02:05.
        simpleDateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
        return simpleDateFormat.format(new Date(timestamp * 1000));
    }

    /**
     * 判断颜色是否为深色
     */
    public static boolean isColorDark(int color) {
        return androidx.core.graphics.ColorUtils.calculateLuminance(color) >= 0.5;
    }

    /**
     * 判断文件名是否为视频文件
     */
    public static boolean isVideoFile(String path) {
        // Only the lowercased ending is checked, so MOVIE.MP4 and clip.webm both match.
        return !TextUtils.isEmpty(path) &&
                !"".equals(path) &&
                (path.toLowerCase().endsWith("mp4") || path.toLowerCase().endsWith("webm"));
    }

    /**
     * 判断密码是否有效
     *
     * @param password 密码
     * @return true-有效  false-无效
     */
    public static boolean isValidPassword(String password) {
        // The whole password must match, with 6 to 20 characters from the class; a null password
        // throws.
        String regex = "^[0-9A-Za-z_\\\\.\\\\*\\\\&\\\\[\\\\]\\\\(\\\\)\\%\\\\$#@]{6,20}$";
        Pattern pattern = Pattern.compile(regex);
        Matcher matcher = pattern.matcher(password);
        return matcher.matches();
    }


    /**
     * 将 Object 转换为 boolean
     *
     * @param obj 需要转换的对象
     * @return 转换后的布尔值，转换失败时返回 false
     */
    public static boolean toBoolean(Object obj) {
        if (obj instanceof Boolean) {
            return (Boolean) obj;
        }

        if (obj instanceof Number) {
            // Numbers are truncated through longValue, so 0.5 gives false and 2 gives true; null
            // and strings give false.
            return ((Number) obj).longValue() != 0;
        }

        return false;
    }

    /**
     * 加载图片到ImageView
     *
     * @param imageView     图片容器
     * @param loadObj       图片来源 可根据 glide 支持
     * @param errorResId    加载失败图片资源
     * @param transform_int 变换参数
     */
    public static <T> void loadImage(ImageView imageView, T loadObj, int errorResId, int transform_int) {
        Context context = imageView.getContext();
        // Skips loading when the view has no context or its Activity is finishing. The main
        // request uses the application context, while the thumbnail uses the view's own context.
        if (context == null) return;
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            if (activity.isFinishing()) return;
        }
        Glide.with(context.getApplicationContext())
                .load(loadObj)
                .apply(new RequestOptions().placeholder(errorResId)
                        .transform(new RoundedCorners(transform_int)))
                .thumbnail(buildGlideRequest(context, errorResId, transform_int))
                .into(imageView);
    }

    /**
     * 构建Glide请求
     *
     * @param context       上下文
     * @param errorResId    错误资源ID
     * @param transform_int 变换参数
     * @return 构建好的Glide请求
     */
    private static RequestBuilder<Drawable> buildGlideRequest(Context context, int errorResId, int transform_int) {
        return Glide.with(context)
                .load(errorResId)
                .apply(new RequestOptions().centerInside()
                        .transform(new RoundedCorners(transform_int)));
    }


    /**
     * 安全地将Object转换为int
     * 如果转换失败，返回默认值-1
     *
     * @param value 需要转换的值
     * @return 转换后的int值，或默认值-1
     */
    public static int toInt(Object value) {
        if (value instanceof Number) {
            // intValue truncates, so 3.9 gives 3; anything that is not a Number, including null
            // and numeric strings, gives -1.
            return ((Number) value).intValue();
        }
        return -1;  // 返回默认值
    }

    public static JSONObject toJsonObject(Object obj) {
        JSONObject result = null;
        if (obj != null) {
            if (obj instanceof String && !TextUtils.isEmpty((String) obj)) {
                try {
                    result = new JSONObject((String) obj);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else if (obj instanceof Map) {
                result = new JSONObject((Map) obj);
            } else if (obj instanceof JSONObject) {
                result = (JSONObject) obj;
            }
        }
        // Never returns null: invalid JSON text, empty strings and other types give a new empty
        // object, and a JSONObject argument is returned as is.
        return result == null ? new JSONObject() : result;
    }

    public static String toJsonString(Object msg) {
        String message = "";
        // Only strings and maps are handled; anything else, a JSONObject included, gives an empty
        // string.
        if (msg instanceof String) {
            message = (String) msg;
        } else if (msg instanceof Map) {
            JSONObject jsonObject = new JSONObject((Map) msg);
            message = jsonObject.toString();
        }
        return message;

    }

    public static String optStringSafe(JSONObject jsonObject, String name) {
        // isNull catches both a missing key and a JSON null, which optString would otherwise turn
        // into the text null.
        if (jsonObject == null || jsonObject.isNull(name)) {
            return "";
        } else {
            return jsonObject.optString(name, "");
        }
    }

    /**
     * 格式化时长
     */
    public static String formatDuration(long deltaTime) {
        // deltaTime is in milliseconds: 3725000 is 1 h, 2 min and 5 s, so it gives 01:02:05; hours
        // of 100 or more are printed in full.
        long totalSeconds = deltaTime / 1000;
        long totalMinutes = totalSeconds / 60;
        long totalHours = totalMinutes / 60;
        long remainingSeconds = totalSeconds - (totalMinutes * 60);
        long remainingMinutes = totalMinutes - (totalHours * 60);

        String hh, mm, ss;
        final String NUL = "0";

        hh = (totalHours == 0) ? "00" : (totalHours >= 10) ? totalHours + "" : (NUL + totalHours);
        mm = (remainingMinutes == 0) ? "00" : (remainingMinutes >= 10) ? remainingMinutes + "" : (NUL + remainingMinutes);
        ss = (remainingSeconds == 0) ? "00" : (remainingSeconds >= 10) ? remainingSeconds + "" : (NUL + remainingSeconds);

        return hh + ":" + mm + ":" + ss;
    }

    /**
     * 获取触摸点距离
     */
    public static float getPointerDistance(MotionEvent event) {
        // Only the first two pointers count; with a single pointer the distance is 0.
        if (event.getPointerCount() > 1) {
            float x = event.getX(0) - event.getX(1);
            float y = event.getY(0) - event.getY(1);
            return (float) Math.sqrt(x * x + y * y);
        } else {
            return 0;
        }
    }

    public static HashMap<String, Object> parseJsonToMap(String json) {
        HashMap<String, Object> map = new HashMap<>();
        if (!TextUtils.isEmpty(json)) {
            try {
                // Only top-level keys are copied, so nested objects and arrays stay JSONObject and
                // JSONArray values; invalid JSON leaves the map empty.
                JSONObject jsonObject = new JSONObject(json);
                Iterator<String> keys = jsonObject.keys();
                while (keys.hasNext()) {
                    String key = String.valueOf(keys.next());
                    Object value = jsonObject.get(key);
                    map.put(key, value);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return map;
    }

    /**
     * The id at the end of a stream id, after its last ":".
     */
    public static String extractId(String streamId) {
        // With no colon, lastIndexOf gives -1, so the whole string is returned; a null streamId
        // throws.
        return streamId.substring(streamId.lastIndexOf(':') + 1);
    }
}
