/*
 * Callback for a selected index and for answers, loaded lists and results, each passed with an
 * index.
 */
package app.net.callback;

import java.util.List;

/**
 * 模块说明：DataCallback 通用数据回调
 */
public interface DataCallback {
    void onSelect(int index);

    <T> void onAnswer(T t, int index);

    <T> void onListLoaded(List<T> list, int index);

    <T> void onResult(T t, int index);
}
