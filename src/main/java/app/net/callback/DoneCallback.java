/*
 * Single-method callback signalled once some work is done.
 */
package app.net.callback;

/**
 * 模块说明：DoneCallback 完成回调
 */
public interface DoneCallback {
    void onDone();
}
