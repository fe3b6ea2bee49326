/*
 * Callback reporting failure with an explanation, or success with a result of any type.
 */
package app.net.callback;

/**
 * 模块说明：ResultCallback 简单回调接口
 */
public interface ResultCallback {

    void onFail(String explain);

    <T> void onSuccess(T t);
}
