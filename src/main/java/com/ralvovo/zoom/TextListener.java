/*
 * Callback pair delivering either a message string or an error message string.
 */
package com.ralvovo.zoom;

public interface TextListener {
    void onMessage(String message);

    void onError(String errorMsg);
}
