/*
 * Base for async HTTP response handlers that work with text: the constructor fixes the response
 * charset, and decodeBytes converts a body with a given charset, dropping a leading U+FEFF
 * byte-order mark.
 */
package net.jalvovia.retry;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;

import java.io.UnsupportedEncodingException;

public abstract class TextResponseHandler extends AsyncHttpResponseHandler {

    public TextResponseHandler(String charset) {
        super();
        setCharset(charset);
    }

    public static String decodeBytes(byte[] data, String charset) {
        try {
            // Null data gives null; an unsupported charset is logged and also gives null.
            String responseString = data == null ? null : new String(data, charset);
            if ((responseString != null) && responseString.startsWith("\uFEFF")) {
                return responseString.substring(1);
            }
            return responseString;
        } catch (UnsupportedEncodingException e) {
            AsyncHttpClient.log.e("TextHttpRH", "Encoding response into string failed", e);
            return null;
        }
    }
}
