/*
 * Posts text to the room server's translate endpoint and passes the returned translation to the
 * one listener, tagged with the caller's position so the right item can be updated.
 */
package com.daldatia.animation;

import com.daldatia.callback.OnMessageListener;
import com.daldatia.config.ConnectionConfig;
import com.loopj.android.http.RequestParams;
import com.quabetra.http.HttpCallback;
import com.quabetra.http.HttpClient;
import com.quabetra.util.CommonUtils;

import org.json.JSONObject;

/**
 * Translates a list item's text through the room server: Chinese to English, anything else to
 * Chinese. The translation goes to the listener with the item's position.
 */
public class TranslationManager {
    private OnMessageListener listener;

    public void setListener(OnMessageListener listener) {
        this.listener = listener;
    }

    public void translate(final int position, String text) {
        RequestParams params = new RequestParams();
        params.put("text", text);
        // The target language depends on whether any character lies in U+4E00 to U+9FA5: "你好 hi"
        // goes to "en", while "hello" goes to "zh".
        params.put("to", text.matches(".*[\\u4e00-\\u9fa5].*") ? "en" : "zh");
        String url = ConnectionConfig.scheme + ConnectionConfig.host + ":" + ConnectionConfig.port + "/ClientAPI/translate";
        HttpClient.getInstance().post(url, params, new HttpCallback() {
            @Override
            public void success(int statusCode, JSONObject body) {
                // Only a non-null body with result 0 reaches the listener. The field is read when
                // the answer arrives, so a listener set after translate still hears it. Failures
                // are silent.
                if (body != null && body.optInt("result") == 0 && listener != null) {
                    listener.onMessage(position, CommonUtils.optStringSafe(body, "translation"));
                }
            }

            @Override
            public void failure(int statusCode, Throwable error, JSONObject body) {
            }
        });
    }
}
