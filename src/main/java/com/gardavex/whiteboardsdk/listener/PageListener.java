package com.gardavex.whiteboardsdk.listener;

/**
 * Callbacks for a page change identified by page id, plus reset and refresh.
 */
public interface PageListener {
    void onPageChanged(String pageId);

    void onReset();

    void onRefresh();
}
