/*
 * Callback receiving the chosen list entry's id and its text value.
 */
package app.net.callback;

/**
 * 模块说明：SelectCallback,列表选择回调
 */
public interface SelectCallback {
    void onSelect(int id, String value);
}
