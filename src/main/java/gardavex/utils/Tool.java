package gardavex.utils;

import android.content.Context;
import android.content.res.Configuration;

import com.loopj.android.http.RequestParams;

import java.util.Map;

public class Tool {

    /**
     * A tablet is a device whose screen layout is large or bigger.
     */
    public static boolean isPad(Context context) {
        return (context.getResources().getConfiguration().screenLayout
                & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    /**
     * Turns a parameter map into request parameters; null values are left out.
     */
    public static RequestParams getParam(Map<String, Object> map) {
        RequestParams params = new RequestParams();
        for (Map.Entry<String, Object> entry : map.entrySet()) {
            if (entry.getValue() != null) {
                params.put(entry.getKey(), String.valueOf(entry.getValue()));
            }
        }
        return params;
    }
}
