/*
 * Receives calls from the page's JavaScript and turns them into SDK actions. Publish and delete
 * requests go to WhiteboardClient, media and load notices go to the SignalListener, and page state
 * goes to the PageListener. Load outcomes are logged and reported through BuriedPointReporter. The
 * listener, callback, board view and current page are set through the setters before the page
 * calls in, and handlers check the listener or callback for null before calling it. Each handler
 * parses its argument as JSON; a JSONException is printed and the call ends, except in
 * h5DocHandleVideo and sendBuriedPointEvent, which let it propagate to the caller.
 */
package com.gardavex.whiteboardsdk.web;

import android.text.TextUtils;
import android.webkit.JavascriptInterface;

import com.gardavex.whiteboardsdk.listener.PageListener;
import com.gardavex.whiteboardsdk.listener.SignalListener;
import com.gardavex.whiteboardsdk.command.CoursewareJson;
import com.gardavex.whiteboardsdk.command.WhiteboardClient;
import com.gardavex.whiteboardsdk.dns.CommonUtils;
import com.gardavex.whiteboardsdk.model.CoursewareEventType;
import com.gardavex.whiteboardsdk.model.DocumentPage;
import com.gardavex.whiteboardsdk.model.ReceiverScope;
import com.gardavex.whiteboardsdk.widget.WhiteBoardView;

import org.json.JSONException;
import org.json.JSONObject;

public class JsBridge {
    private PageListener listener;
    private WhiteBoardView boardView;
    private SignalListener callback;
    private DocumentPage currentPage;

    public void setCallback(SignalListener callback) {
        this.callback = callback;
    }

    public void setCurrentPage(DocumentPage currentPage) {
        this.currentPage = currentPage;
    }

    public void setListener(PageListener listener) {
        this.listener = listener;
    }

    public void setBoardView(WhiteBoardView boardView) {
        this.boardView = boardView;
    }

    @JavascriptInterface
    public void delMsg(String msg) {
        // Passes the message's name, id, toID and data straight to WhiteboardClient.deleteMsg,
        // each read with CommonUtils.optStringOrNull.
        try {
            JSONObject msgJso = new JSONObject(msg);
            String name = CommonUtils.optStringOrNull(msgJso, "name");
            String item_id = CommonUtils.optStringOrNull(msgJso, "id");
            String destNode = CommonUtils.optStringOrNull(msgJso, "toID");
            String data = CommonUtils.optStringOrNull(msgJso, "data");
            WhiteboardClient.getInstance().deleteMsg(name, item_id, destNode, data);
        } catch (JSONException err) {
            err.printStackTrace();
        }
    }

    /**
     * src = {
     * 'url':'url',
     * 'attributes': {
     * 'fileid': 'fileid',
     * 'instanceId': 'instanceId',
     * 'source': 'whiteboard',
     * 'isVideo': true
     * }
     * };
     */
    @JavascriptInterface
    public void publishNetworkMedia(String message) {
        // Repacks the page's media request into a signal payload with an empty filename and the
        // instance id as whiteboardId, then hands it to the callback keyed by file id and url.
        try {
            JSONObject json = new JSONObject(message);
            String url = json.optString("url");
            JSONObject atb = json.optJSONObject("attributes");
            String source = atb.optString("source");
            String fileId = atb.optString("fileid");
            String instanceId = atb.optString("instanceId");
            boolean isVideo = CommonUtils.toBoolean(atb.opt("isVideo"));
            JSONObject josm = new JSONObject();
            josm.put("filename", "");
            josm.put("fileid", fileId);
            josm.put("source", source);
            josm.put("whiteboardId", instanceId);
            josm.put("isVideo", isVideo);
            josm.put("url", url);
            // Addressed to everyone when a board view exists and is not in private mode;
            // otherwise, including when no board view is set, it goes to the client's room id.
            if (boardView != null && !boardView.isPrivateMode()) {
                josm.put("toWho", ReceiverScope.__all.name());
            } else {
                josm.put("toWho", WhiteboardClient.getInstance().getRoomId());
            }
            if (callback != null) {
                callback.onRemoteSignal(fileId, url, josm);
            }
        } catch (JSONException err) {
            err.printStackTrace();
        }
    }

    @JavascriptInterface
    public void unpublishNetworkMedia(String msg) {
    }

    @JavascriptInterface
    public void isPlayAudio(String msg) {
        // Only audio notices with a non-empty url are handled. Play versus stop chooses
        // onPeerState or onPeerLeft with the current page's file id, so setCurrentPage must have
        // been called before the page sends these.
        try {
            JSONObject json = new JSONObject(msg);
            boolean isAudio = json.optBoolean("audio");
            if (!isAudio) {
                return;
            }
            boolean isPlay = json.optBoolean("isPlay");
            String url = json.optString("url");
            if (TextUtils.isEmpty(url)) {
                return;
            }
            if (url.startsWith("https://")) {
                url = url.replace("https://", "http://");
            }
            if (isPlay) {
                if (callback != null) {
                    callback.onPeerState(currentPage.getFileId(), url);
                }
            } else {
                if (callback != null) {
                    callback.onPeerLeft(currentPage.getFileId(), url);
                }
            }
        } catch (JSONException err) {
            err.printStackTrace();
        }
    }

    /**
     * src=
     * {'url':'vurl','id': 'id'，'isPlay':true,
     * 'percentX':0,'percentY':0,
     * 'percentWidth':0,'percentHeight':0,
     * currentTime:'currentTime'}
     */
    @JavascriptInterface
    public void h5DocHandleVideo(String message) throws JSONException {
        // Reads the id, url, play flag, time and percent geometry into locals; malformed JSON here
        // throws out of the method instead of being caught.
        if (message != null) {
            JSONObject json = new JSONObject(message);
            String id = CommonUtils.optStringOrNull(json, "id");
            String vurl = CommonUtils.optStringOrNull(json, "url");
            boolean isPlay = json.optBoolean("isPlay");
            double currentTime = json.optDouble("currentTime");
            int percentWidth = json.optInt("percentWidth");
            int percentHeight = json.optInt("percentHeight");
            int percentX = json.optInt("percentX");
            int percentY = json.optInt("percentY");
        }
    }

    /**
     * 会议通道PUB消息
     * src = {
     * 'name': 'someName',  (PUB消息名）
     * 'id': 'someID',      (PubItemID)
     * 'data': 'someJson',  (PubMsg内容)
     * 'toID':'someID'      (目的用户ID或者消息组ID)
     * 'associatedMsgID' : 'someID或者NULL' (关联的消息ID  网页删除时对应的消息ID）
     * 'associatedUserID' : 'someID或者NULL or Master ID' (关联的用户ID  网页删除时对应的消息ID）
     * 'do_not_save' : True 或者 False  (是否存储默认存储）
     * }
     */
    @JavascriptInterface
    public void pubMsg(String msg) {
        try {
            JSONObject json = new JSONObject(msg);
            String name = CommonUtils.optStringOrNull(json, "name");
            String id = CommonUtils.optStringOrNull(json, "id");
            String toID = CommonUtils.optStringOrNull(json, "toID");
            String data = CommonUtils.optStringOrNull(json, "data");
            String associatedMsgID = CommonUtils.optStringOrNull(json, "associatedMsgID");
            String associatedUserID = CommonUtils.optStringOrNull(json, "associatedUserID");
            boolean save = true;
            // Storing is disabled only when do_not_save is true.
            if (json.optBoolean("do_not_save")) {
                save = false;
            }
            // data must itself be JSON object text, since it is parsed here for the page checks.
            JSONObject dataJSO = new JSONObject(data);
            // For ShowPage and ExtendShowPage, when the parsed page has a non-empty base URL, the
            // baseurl key is removed from filedata and data is re-serialized, so the published
            // text lacks it. Other names are published as received.
            if (name.equals("ShowPage")) {
                DocumentPage page = CoursewareJson.parseDocumentPage(dataJSO);
                if (!TextUtils.isEmpty(page.getBaseUrl())) {
                    page.setBaseUrl(null);
                    dataJSO.getJSONObject("filedata").remove("baseurl");
                    data = dataJSO.toString();
                }
            } else if (name.equals("ExtendShowPage")) {
                DocumentPage extendPage = CoursewareJson.parseDocumentPage(dataJSO);
                if (!TextUtils.isEmpty(extendPage.getBaseUrl())) {
                    extendPage.setBaseUrl(null);
                    dataJSO.getJSONObject("filedata").remove("baseurl");
                    data = dataJSO.toString();
                }
            }
            // Publishes with the save flag, both association ids and the expandParams string read
            // from the original message.
            WhiteboardClient.getInstance().publishMessageWithId(name, id, toID, data, save, associatedMsgID, associatedUserID, CommonUtils.optStringOrNull(json, "expandParams"));

        } catch (JSONException err) {
            err.printStackTrace();
        }
    }

    @JavascriptInterface
    public void onPageFinished(String url) {
        // Asks the page listener to refresh.
        if (listener != null) {
            listener.onRefresh();
        }
    }

    @JavascriptInterface
    public void printLogMessage(String message) {
        // Logs the page's text under the courseware_line category; null messages are dropped.
        if (message != null) {
            WhiteboardClient.getInstance().log(CoursewareEventType.courseware_line.name(), "H5返回上层数据" + message);
        }
    }

    @JavascriptInterface
    public void sendActionCommand(String msg) {
        // 接收 H5 页面发送过来的指令
        if (listener != null) {
            try {
                JSONObject json = new JSONObject(msg);
                String action = json.optString("action");
                String cmd = json.optString("cmd");

                // Action names map to codes 0 to 3; an unrecognised action leaves -1 and nothing
                // further happens. E.g. "slideLoadTimeout" becomes 3, and then only a loadTimeout
                // notice is reported.
                int event = -1;
                switch (action) {
                    case "viewStateUpdate":     // 页面状态更新
                        event = 0;
                        break;
                    case "documentLoadSuccessOrFailure":    // 课件加载（成功或失败）
                        event = 2;
                        break;
                    case "slideLoadTimeout":         // 幻灯片加载超时
                        event = 3;
                        break;
                    case "preloadingFished":         // 课件预加载完成
                        event = 1;
                        break;
                }

                if (event == 0) {
                    if (listener != null) {
                        // For viewStateUpdate the raw cmd string is passed on unparsed.
                        listener.onPageChanged(cmd);
                    }
                } else if (event == 1) {
                    listener.onReset();
                } else if (event == 2) {
                    // cmd holds a JSON object whose data field is itself JSON text. fileid and
                    // currpage are read as ints, so a missing fileid becomes "0". Any notice other
                    // than loadSuccess counts as a failure, and either way the callback gets
                    // onSignal with the file id. Any exception in this block is printed and
                    // swallowed.
                    try {
                        JSONObject dataJso = new JSONObject(cmd);
                        JSONObject data = new JSONObject(dataJso.optString("data"));
                        String fileid = data.optInt("fileid") + "";
                        String currpage = data.optInt("currpage") + "";
                        String notice = dataJso.optString("notice");
                        if (notice.equals("loadSuccess")) {
                            BuriedPointReporter.getInstance().report(CoursewareEventType.courseware_load, "H5课件加载成功", "");
                            WhiteboardClient.getInstance().log(CoursewareEventType.courseware_load.name(), "H5课件加载成功" + dataJso.toString());

                        } else {
                            BuriedPointReporter.getInstance().report(CoursewareEventType.courseware_load, "H5课件加载失败", "");
                            WhiteboardClient.getInstance().log(CoursewareEventType.courseware_load.name(), "H5课件加载失败" + dataJso.toString());
                        }

                        if (callback != null) {
                            callback.onSignal(fileid);
                        }
                    } catch (Exception err) {
                        err.printStackTrace();
                    }

                } else if (event == 3) {
                    // Only a loadTimeout notice is logged and reported; any exception here, such
                    // as a malformed cmd, is printed and swallowed.
                    try {
                        JSONObject dataJson = new JSONObject(cmd);
                        String notice = dataJson.optString("notice");
                        if (notice.equals("loadTimeout")) {
                            JSONObject data = new JSONObject(dataJson.optString("data"));
                            BuriedPointReporter.getInstance().report(CoursewareEventType.courseware_load, "H5课件加载超时", "");
                            WhiteboardClient.getInstance().log(CoursewareEventType.courseware_load.name(), "H5课件加载超时" + dataJson.toString());
                        }

                    } catch (Exception err) {
                        err.printStackTrace();
                    }
                }
            } catch (JSONException err) {
                err.printStackTrace();
            }
        }

    }

    @JavascriptInterface
    public void sendBuriedPointEvent(String msg) throws JSONException {
        // Reports under the courseware_line category with the message's description and
        // extra_data, which optString turns into empty strings when absent. Null messages are
        // ignored, and malformed JSON throws to the caller.
        if (msg != null) {
            JSONObject json = new JSONObject(msg);
            String type = json.optString("type");
            String description = json.optString("description");
            String extra_data = json.optString("extra_data");
            BuriedPointReporter.getInstance().report(CoursewareEventType.courseware_line, description, extra_data);
        }
    }

    @JavascriptInterface
    public void h5DocHandleAudio(String message) {

    }
}
