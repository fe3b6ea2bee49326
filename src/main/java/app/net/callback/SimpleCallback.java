package app.net.callback;

/**
 * 模块说明：SimpleCallback 简单回调接口
 */
public interface SimpleCallback {
    /**
     * Failure carries a text explanation; completion carries nothing.
     */
    void onFail(String explain);

    /**
     * 代码逻辑说明: 完成回调
     */
    void onComplete();
}
