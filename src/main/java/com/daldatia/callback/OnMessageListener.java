/*
 * Callback that delivers a message as an integer type plus its text.
 */
package com.daldatia.callback;

public interface OnMessageListener {
    void onMessage(int type,String msg);
}
