/*
 * Queues JavaScript commands as "javascript:" URLs and runs them in the attached WebView on the UI
 * thread, in the order they were added. Each send method builds one command, adds it to the
 * pending list with enqueue, and calls postFlush, which posts FlushTask to the activity's UI
 * thread. FlushTask loads and removes every pending command. Commands queued before attachWebView
 * stay in the list until attachWebView posts a flush through the Handler. setEnabled gates only
 * sendPubMsg, and release empties the list and drops the handler and task.
 */
package com.gardavex.whiteboardsdk.web;

import android.app.Activity;
import android.os.Handler;

import com.gardavex.whiteboardsdk.command.WhiteboardClient;
import com.gardavex.whiteboardsdk.model.CoursewareEventType;
import com.gardavex.whiteboardsdk.model.DocumentPage;
import com.gardavex.whiteboardsdk.model.ZoomMode;
import com.gardavex.whiteboardsdk.widget.X5WebView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * WebView JS 指令队列
 * 线程安全的队列实现（同步修饰符）
 */
public class JsCommandQueue {

    private X5WebView webView;
    private Activity activity;
    private boolean enabled = false;

    /**
     * Created with the no-argument constructor, so it posts to the looper of the thread that
     * builds this queue.
     */
    private Handler handler = new Handler();

    private Runnable flushTask;
    private List<String> pendingCommands = Collections.synchronizedList(new ArrayList<>());

    /**
     * After release the handler is null, so a later attachWebView no longer posts an initial
     * flush.
     */
    public void release() {
        enabled = false;
        pendingCommands.clear();
        if (handler != null) {
            handler.removeCallbacks(flushTask);
            handler = null;
        }
        if (flushTask != null) {
            flushTask = null;
        }
    }

    private void enqueue(String cmd) {
        // Locks on the class object, the same lock FlushTask holds, so adds never interleave with
        // a drain.
        synchronized (JsCommandQueue.class) {
            if (pendingCommands != null) {
                pendingCommands.add(cmd);
            }
        }
    }

    private void postFlush() {
        // Without a WebView or an Activity context nothing is posted, and queued commands wait for
        // a later flush.
        if (webView == null || activity == null) {
            return;
        }
        activity.runOnUiThread(flushTask);
    }

    /**
     * 设置是否允许发送 pubMsg 指令
     */
    public void setEnabled(boolean enable) {
        enabled = enable;
    }

    public void attachWebView(X5WebView webView) {
        this.webView = webView;

        if (this.webView == null) {
            return;
        }

        // activity is set only when the WebView's context is an Activity; otherwise postFlush
        // never posts.
        if (this.webView.getContext() instanceof Activity) {
            activity = (Activity) this.webView.getContext();
        }

        if (flushTask == null) {
            flushTask = new FlushTask();
        }

        // starts to flush if any pending command queued before attached the webView.
        if (handler != null) {
            handler.post(flushTask);
        }
    }

    public void reloadCourse() {
        String command = "javascript:JsSocket.reloadCurrentCourse()";
        enqueue(command);
        postFlush();
    }

    /**
     * JS 执行指令
     */
    private class FlushTask implements Runnable {

        @Override
        public void run() {
            // Drains under the class lock, loading each command in list order, logging it and
            // removing it through the iterator, so the list ends empty. Commands are still logged
            // and removed when no WebView is attached.
            synchronized (JsCommandQueue.class) {
                Iterator<String> iter = pendingCommands.iterator();
                while (iter.hasNext()) {
                    String command = iter.next();
                    if (webView != null) {
                        webView.loadUrl(command);
                    }
                    WhiteboardClient.getInstance().log("courseware_load", "web url 加载" + command);
                    iter.remove();
                }
            }
        }
    }

    /**
     * Turns a string into a JavaScript literal. null gives null. Text that is exactly one JSON
     * value is emitted as that value: objects and arrays re-serialized, numbers, booleans and JSON
     * null as written, strings quoted. Anything else, including a value followed by extra text, is
     * quoted as a whole. E.g. 5 stays 5, but {"a":1}x becomes one quoted string.
     */
    private static String toJsValue(String json) {
        if (json == null) {
            return "null";
        }
        try {
            JSONTokener tokener = new JSONTokener(json);
            Object value = tokener.nextValue();
            // nextClean returns '\0' only at the end of input, so this passes only when nothing
            // but whitespace follows the value.
            if (tokener.nextClean() == '\0') {
                if (value instanceof JSONObject || value instanceof JSONArray) {
                    return value.toString();
                }
                if (value instanceof Number || value instanceof Boolean || value == JSONObject.NULL) {
                    return String.valueOf(value);
                }
                if (value instanceof String) {
                    return JSONObject.quote((String) value);
                }
            }
        } catch (JSONException ignored) {
        }
        return JSONObject.quote(json);
    }

    public void sendAllowPptPubAudio(String type) {
        String command = "javascript:JsSocket.setIsAllowPptPubAudio(" + toJsValue(type) + ")";
        enqueue(command);
        postFlush();
    }

    public void sendAllowPptPubVideo(String type) {
        String command = "javascript:JsSocket.setIsAllowPptPubVideo(" + toJsValue(type) + ")";
        enqueue(command);
        postFlush();
    }

    public void sendDocResize(ZoomMode modeType) {
        JSONObject cmdJson = new JSONObject();
        try {
            JSONObject docResizeJso = new JSONObject();
            docResizeJso.put("type", modeType);

            // The resize JSON is stored in cmd as a string, so the page receives it double-encoded
            // inside the outer object.
            cmdJson.put("cmd", docResizeJso.toString());
            String command = "javascript:JsSocket.receiveActionCommand('docResize'," + cmdJson.toString() + ")";
            enqueue(command);
            postFlush();

        } catch (JSONException err) {
            err.printStackTrace();
        }
    }

    public void sendPreLoadingFile(String cmd) {
        try {
            JSONObject cmdJson = new JSONObject();
            // A null cmd sends an empty object.
            if (cmd != null) {
                cmdJson.put("cmd", cmd);
            }
            String command = "javascript:JsSocket.receiveActionCommand('preLoadingFile'," + cmdJson.toString() + ")";
            enqueue(command);
            postFlush();

        } catch (JSONException err) {
            err.printStackTrace();
        }
    }

    public void sendSlideOrStep(boolean next, DocumentPage page) {
        if (page == null) {
            return;
        }
        try {
            JSONObject cmdJson = new JSONObject();
            // page.toString() must be JSON object text; localActionIncr is 1 for next and -1 for
            // previous. The command is queued before the page-turn report and log and flushed
            // after them.
            JSONObject pageJson = new JSONObject(page.toString());
            if (next) {
                pageJson.put("localActionIncr", 1);
            } else {
                pageJson.put("localActionIncr", -1);
            }
            cmdJson.put("cmd", pageJson.toString());
            String command = "javascript:JsSocket.receiveActionCommand('slideOrStep'," + cmdJson.toString() + ")";
            enqueue(command);

            BuriedPointReporter.getInstance().report(CoursewareEventType.courseware_page, "H5课件翻页", "");
            WhiteboardClient.getInstance().log(CoursewareEventType.courseware_page.name(), "H5课件翻页" + pageJson.toString());

            postFlush();

        } catch (JSONException err) {
            err.printStackTrace();
        }
    }

    public void sendPubMsg(String dataString, String msg) {
        if (enabled) {
            // msg is always quoted as a JS string, while dataString goes through toJsValue; when
            // disabled the call does nothing.
            String command = "javascript:JsSocket.pubMsg(" + JSONObject.quote(msg) + "," + toJsValue(dataString) + ")";
            enqueue(command);
            postFlush();
        }
    }

    public void sendWebAddressInfo() {
        JSONObject dataJson = new JSONObject();
        try {
            String protocol = "http";
            if (WhiteboardClient.getInstance().getScheme().contains("://")) {
                String[] arr = WhiteboardClient.getInstance().getScheme().split("://");
                if (arr.length > 0) {
                    protocol = arr[0];
                }
            }

            ArrayList addressList = WhiteboardClient.getInstance().getAddressList();
            if (addressList != null) {

                // The backup host is the second address when there are at least two, otherwise the
                // first. All three ports use the client's single port, and nothing is sent when
                // the address list is null.
                dataJson.put("backup_doc_host", addressList.size() > 1 ? addressList.get(1) : addressList.get(0));
                dataJson.put("backup_doc_protocol", protocol);
                dataJson.put("backup_doc_port", WhiteboardClient.getInstance().getPort());

                dataJson.put("doc_protocol", protocol);
                dataJson.put("doc_host", addressList.get(0));
                dataJson.put("doc_port", WhiteboardClient.getInstance().getPort());

                dataJson.put("web_protocol", protocol);
                dataJson.put("web_host", WhiteboardClient.getInstance().getServer());
                dataJson.put("web_port", WhiteboardClient.getInstance().getPort());

                String command = "javascript:JsSocket.updateWebAddressInfo(" + dataJson.toString() + ")";
                enqueue(command);
                postFlush();
            }

        } catch (JSONException err) {
            err.printStackTrace();
        }
    }

}
