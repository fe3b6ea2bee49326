/*
 * Singleton registry of whiteboard controllers keyed by instance id and of document pages keyed by
 * file id, which routes room messages to them. Draw messages and document updates look up the
 * controller named in the payload and create and register one if none exists. getOrCreateBoard
 * attaches views, using "default" when the id is empty. Deleting a document either broadcasts a
 * DocumentChange marked isDel straight away, or first calls the delroomfile HTTP endpoint and
 * broadcasts when that succeeds. updateDocument changes the document map and notifies the
 * RoomEventListener stored by joinRoom. destroy releases the dispatcher, the reporter and the
 * client, then drops the singleton.
 */
package com.gardavex.whiteboardsdk.command;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.gardavex.whiteboardsdk.dns.CommonUtils;
import com.gardavex.whiteboardsdk.dns.HttpClientHolder;
import com.gardavex.whiteboardsdk.listener.RoomEventListener;
import com.gardavex.whiteboardsdk.model.CoursewareEventType;
import com.gardavex.whiteboardsdk.model.DocumentPage;
import com.gardavex.whiteboardsdk.model.ReceiverScope;
import com.gardavex.whiteboardsdk.web.BuriedPointReporter;
import com.gardavex.whiteboardsdk.widget.WhiteBoardView;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class WhiteboardManager {
    /**
     * Static and shared: handleDrawMessageWithFlag sets it to the time of the latest flagged draw
     * event.
     */
    public static long lastTimestamp = 0;
    /**
     * Live map of document pages keyed by file id; documentList is only a snapshot rebuilt from it
     * by getDocumentList.
     */
    private final ConcurrentHashMap<String, DocumentPage> documents;
    private ConcurrentHashMap<String, WhiteboardController> boards;
    private RoomEventListener listener;
    private ArrayList<DocumentPage> documentList;
    private static WhiteboardManager instance;

    /**
     * Locks on every call. After destroy clears instance, this returns a new manager with empty
     * maps.
     */
    public static WhiteboardManager getInstance() {
        synchronized (WhiteboardManager.class) {
            if (WhiteboardManager.instance == null) {
                WhiteboardManager.instance = new WhiteboardManager();
            }
        }
        return WhiteboardManager.instance;
    }

    public WhiteboardManager() {
        this.boards = new ConcurrentHashMap<>();
        this.documents = new ConcurrentHashMap<>();
        this.documentList = new ArrayList<>();
    }

    /**
     * A null page is ignored, and a page with the same file id replaces the earlier one. The file
     * id must be non-null because ConcurrentHashMap rejects null keys.
     */
    void addDocument(final DocumentPage doc) {
        if (doc == null) {
            return;
        }
        this.documents.put(doc.getFileId(), doc);
    }

    /**
     * Affects only the board named by "instanceId"; an empty or unknown id does nothing.
     */
    protected void refreshBoard(final JSONObject jsonObject) {
        if (jsonObject != null) {
            final String instanceId = jsonObject.optString("instanceId");
            if (!TextUtils.isEmpty(instanceId) && this.boards.containsKey(instanceId)) {
                final WhiteboardController whiteboardController = this.boards.get(instanceId);
                if (whiteboardController != null) {
                    whiteboardController.removeCurrentPage();
                }
            }
        }
    }

    /**
     * A null view returns null and registers nothing. Boards created earlier by incoming messages
     * have no view yet, which is why an existing controller is initialized here when isInitialized
     * is false; an already initialized one keeps its old view and ignores the arguments.
     */
    public WhiteboardController getOrCreateBoard(Activity activity, WhiteBoardView view, String instanceId) {
        if (view == null) {
            return null;
        }

        // An empty or null id maps to the single "default" board.
        if (TextUtils.isEmpty(instanceId)) {
            WhiteboardController controller;
            if (this.boards.containsKey("default")) {
                controller = this.boards.get("default");
                if (!controller.isInitialized()) {
                    controller.initView(activity, view);
                }
            } else {
                controller = new WhiteboardController("default");
                controller.initView(activity, view);
                this.boards.put("default", controller);
            }
            return controller;
        }

        WhiteboardController whiteboardController;
        if (this.boards.containsKey(instanceId)) {
            whiteboardController = this.boards.get(instanceId);
            if (!whiteboardController.isInitialized()) {
                whiteboardController.initView(activity, view);
            }
        } else {
            whiteboardController = new WhiteboardController(instanceId);
            whiteboardController.initView(activity, view);
            this.boards.put(instanceId, whiteboardController);
        }
        return whiteboardController;
    }

    /**
     * Maps the arguments onto deleteMsg(fromId, msgId, name, to): name becomes fromId, id becomes
     * msgId, type becomes name, and to is empty.
     */
    public void deleteMessage(String name, String id, String type) {
        WhiteboardClient.getInstance().deleteMsg(name, id, type, "");
    }

    /**
     * Unknown or empty file ids do nothing. The payload is the page's JSON plus "isDel": true, and
     * if building it fails the method stops.
     */
    public void deleteDocument(final String fileid) {
        final String url;
        if (TextUtils.isEmpty(fileid) || !this.documents.containsKey(fileid)) {
            return;
        }
        final DocumentPage documentPage = documents.get(fileid);
        JSONObject json = null;
        JSONObject jSONObject;
        try {
            jSONObject = CoursewareJson.toJson(documentPage);
            json = jSONObject;
            jSONObject.put("isDel", true);
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (json == null) {
            return;
        }


        // Pages with content-document value 1 skip the server: they are broadcast and removed
        // locally right away, and the listener is notified.
        if (documentPage.getContentDocument() == 1) {
            WhiteboardClient.getInstance().publishMessage("DocumentChange", "DocumentChange", ReceiverScope.__allExceptSender.name(), json.toString(), false, null, null);
            this.updateDocument(documentPage, true, true);
        } else {

            url = WhiteboardClient.getInstance().getScheme() + WhiteboardClient.getInstance().getServer() + ":" + WhiteboardClient.getInstance().getPort() + "/ClientAPI/delroomfile";
            FormBody body = new FormBody.Builder()
                    .add("serial", WhiteboardClient.getInstance().getUserId())
                    .add("fileid", fileid)
                    .build();
            Request request = new Request.Builder().url(url).post(body).build();
            // Effectively final copy so the anonymous callback can capture it.
            JSONObject finalJSONObject = json;
            HttpClientHolder.getClient().newCall(request).enqueue(new Callback() {

                // On a network failure nothing is broadcast and the document stays in the map.
                @Override
                public void onFailure(Call call, IOException e) {

                }

                @Override
                public void onResponse(Call call, Response response) {
                    // The broadcast and local removal happen only on a successful HTTP status,
                    // before the body is read.
                    if (!response.isSuccessful()) {
                        response.close();
                        return;
                    }
                    WhiteboardClient.getInstance().publishMessage("DocumentChange", "DocumentChange", ReceiverScope.__allExceptSender.name(), finalJSONObject.toString(), false, null, null);
                    WhiteboardManager.this.updateDocument(documentPage, true, true);
                    try {
                        String responseString = response.body().string();
                        JSONObject jsonObject = new JSONObject(responseString);
                        // getInt throws JSONException when "code" is missing, and that is caught.
                        // Only code 0 logs; by this point the document has already been removed
                        // whatever the code is.
                        int code = jsonObject.getInt("code");
                        jsonObject.optString("msg");
                        switch (code) {
                            case 0:
                                Log.e("LogPoint", "Success");
                                break;

                        }
                    } catch (JSONException | IOException e) {
                        e.printStackTrace();
                    }

                }
            });
        }

    }

    /**
     * Order matters: the dispatcher, the reporter and the client are released before the singleton
     * is dropped, so the next getInstance starts with empty maps.
     */
    public void destroy() {
        WhiteboardEventDispatcher.getInstance().release();
        BuriedPointReporter.getInstance().reset();
        WhiteboardClient.getInstance().release();
        if (WhiteboardManager.instance != null) {
            WhiteboardManager.instance = null;
        }

    }

    /**
     * The controller is released before it is unregistered; an unknown or empty id does nothing.
     */
    public void removeBoard(String boardId) {
        if (!TextUtils.isEmpty(boardId)) {
            WhiteboardController controller = this.boards.get(boardId);
            if (controller != null) {
                controller.release();
                this.boards.remove(boardId);
            }
        }
    }

    /**
     * Returns the live map itself, so callers change the shared state directly.
     */
    ConcurrentHashMap<String, DocumentPage> getDocumentMap() {
        return this.documents;
    }

    /**
     * Returns null rather than an empty list when there are no documents. The same list object is
     * cleared and refilled on each call, so an earlier result changes too; the order follows map
     * iteration.
     */
    public ArrayList<DocumentPage> getDocumentList() {
        if (this.documents.size() > 0) {
            this.documentList.clear();
            Collection<DocumentPage> documentPages = this.documents.values();
            for (DocumentPage documentPage : documentPages) {
                this.documentList.add(documentPage);
            }
        } else {
            return null;
        }
        return this.documentList;
    }

    public DocumentPage getDocument(final String fileId) {
        if (!TextUtils.isEmpty(fileId) && this.documents.containsKey(fileId)) {
            return this.documents.get(fileId);
        }
        return null;
    }

    /**
     * Stores the listener that updateDocument notifies, then initializes the event dispatcher with
     * the flag set to true.
     */
    public void joinRoom(final Context context, final String who, final RoomEventListener listener) {
        this.listener = listener;
        WhiteboardEventDispatcher.getInstance().initialize(context, who, true, listener);
    }

    /**
     * Keys may disappear during weakly consistent iteration, so a null controller is skipped.
     */
    public void notifyBoards(String event, String arguments) {
        if (this.boards != null) {
            for (String instanceId : this.boards.keySet()) {
                WhiteboardController whiteboardController = this.boards.get(instanceId);
                if (whiteboardController == null) {
                    continue;
                }
                whiteboardController.updateText(event, arguments);
            }
        }
    }

    /**
     * isRemove chooses between removal and insertion by file id; num controls only whether the
     * listener is called. The removal callback fires even when the id was not in the map.
     */
    public void updateDocument(final DocumentPage docPage, final boolean isRemove, final boolean num) {
        if (docPage == null) {
            return;
        }
        if (isRemove) {
            final String fileId = docPage.getFileId();
            if (TextUtils.isEmpty(fileId) || documents.containsKey(fileId)) {
                final Iterator<String> iterator = documents.keySet().iterator();
                while (iterator.hasNext()) {
                    if (iterator.next().equals(fileId)) {
                        iterator.remove();
                        break;
                    }
                }
            }
            if (listener != null && num) {
                listener.onDocumentRemoved(docPage.getFileId());
            }
        } else {
            addDocument(docPage);
            if (listener != null && num) {
                listener.onDocumentAdded(docPage);
            }
        }
    }

    /**
     * Same as the client's publish, but with an explicit message id.
     */
    public void publishMessage(final String fromId, final String toId, final String msgType, final String jsonContent, final boolean to, final String order, final String name, final String id) {
        WhiteboardClient.getInstance().publishMessageWithId(fromId, toId, msgType, jsonContent, to, order, name, id);
    }

    /**
     * Calls removeCurrentPage on each registered board, skipping entries removed during iteration.
     */
    protected void refreshAllBoards() {
        if (this.boards != null) {
            for (String instanceId : this.boards.keySet()) {
                WhiteboardController whiteboardController = this.boards.get(instanceId);
                if (whiteboardController == null) {
                    continue;
                }
                whiteboardController.removeCurrentPage();
            }
        }
    }

    /**
     * Moves the chosen address to the front of the client's address list: [a,b,c] with c becomes
     * [c,b,a], and with d becomes [d,a,b,c]. A null or empty list stops everything, including
     * notifying the boards.
     */
    void switchCoursewareLine(final JSONObject jsonObject, final String currentPage) {
        if (jsonObject != null) {
            final String address = jsonObject.optString("address");
            if (TextUtils.isEmpty(address)) {
                return;
            }
            java.util.Iterator<String> iterator = null;
            final ArrayList<String> addressList = WhiteboardClient.getInstance().getAddressList();
            int i = -1;
            if (addressList != null && addressList.size() > 0) {
                int j = 0;
                while (j < addressList.size()) {
                    if (address.equals(addressList.get(j))) {
                        i = j;
                        break;
                    }
                    ++j;
                }
                if (i != -1) {
                    Collections.swap(addressList, 0, i);
                } else {
                    addressList.add(0, address);
                }
                if (this.boards != null) {
                    iterator = this.boards.keySet().iterator();
                }
                if (iterator != null) {
                    // The report and log calls repeat once per board. Each board applies the event
                    // and then drops its current page.
                    while (iterator.hasNext()) {
                        final WhiteboardController whiteboardController = this.boards.get(iterator.next());
                        if (whiteboardController != null) {
                            BuriedPointReporter.getInstance().report(CoursewareEventType.courseware_line, "课件线路切换", address);
                            WhiteboardClient.getInstance().log(CoursewareEventType.courseware_line.name(), "课件线路切换" + jsonObject.toString());
                            whiteboardController.applyRemoteEvent(jsonObject, currentPage);
                            whiteboardController.removeCurrentPage();
                        }
                    }
                }
            }
        }
    }

    /**
     * optString returns an empty string for a missing key, so such a message finds no board unless
     * one is registered under that key. Unlike draw messages, an unknown id creates no controller.
     */
    void handleSourceMessage(final JSONObject jsonObject, final String senderId) {
        if (jsonObject == null) {
            return;
        }
        final String sourceInstanceId = jsonObject.optString("sourceInstanceId");
        if (sourceInstanceId == null) {
            return;
        }
        final WhiteboardController whiteboardController = this.boards.get(sourceInstanceId);
        if (whiteboardController == null) {
            return;
        }
        whiteboardController.applyRemoteEvent(jsonObject, senderId);
    }

    /**
     * An unknown whiteboard id creates a controller, feeds it the event and only then registers
     * it; that controller has no view until getOrCreateBoard initializes it.
     */
    void handleDrawMessage(final JSONObject jsonObject, final String culture, final String senderId, final long eventTime) {
        if (jsonObject != null) {
            final String whiteboardId = jsonObject.optString("whiteboardID");
            if (TextUtils.isEmpty(whiteboardId)) {
                return;
            }
            final WhiteboardController whiteboardController = this.boards.get(whiteboardId);
            if (whiteboardController != null) {
                whiteboardController.handleEvent(jsonObject, culture, senderId, eventTime);
            } else {
                final WhiteboardController newController = new WhiteboardController(whiteboardId);
                newController.handleEvent(jsonObject, culture, senderId, eventTime);
                this.boards.put(whiteboardId, newController);
            }
        }
    }

    void handleDrawMessageWithFlag(final JSONObject jsonObject, final String culture, final String senderId, final boolean iterator, final long eventTime) {
        if (jsonObject != null) {
            // The timestamp is recorded before the id is checked, so messages without a whiteboard
            // id still update it.
            WhiteboardManager.lastTimestamp = eventTime;
            final String whiteboardId = CommonUtils.optStringOrNull(jsonObject, "whiteboardID");
            if (TextUtils.isEmpty(whiteboardId)) {
                return;
            }
            final WhiteboardController whiteboardController = this.boards.get(whiteboardId);
            if (whiteboardController != null) {
                whiteboardController.handleEventByType(jsonObject, culture, senderId, iterator, eventTime);
            } else {
                final WhiteboardController newController = new WhiteboardController(whiteboardId);
                newController.handleEventByType(jsonObject, culture, senderId, iterator, eventTime);
                this.boards.put(whiteboardId, newController);
            }
        }
    }

    /**
     * Shows the page on its source instance's board with argument 0, creating and registering the
     * board if it is absent.
     */
    void handleDocumentUpdate(final DocumentPage documentPage) {
        if (documentPage != null) {

            final WhiteboardController whiteboardController = this.boards.get(documentPage.getSourceInstanceId());
            if (whiteboardController != null) {
                whiteboardController.showDoc(documentPage, 0);
            } else {
                final WhiteboardController newController = new WhiteboardController(documentPage.getSourceInstanceId());
                newController.showDoc(documentPage, 0);
                this.boards.put(documentPage.getSourceInstanceId(), newController);
            }
        }
    }

    /**
     * The context must be an Activity, otherwise the cast throws ClassCastException.
     */
    public void openFile(final File file, final Context context) {
        DocumentUploader.upload(file, (Activity) context);
    }
}
