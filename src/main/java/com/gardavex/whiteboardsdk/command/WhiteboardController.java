/*
 * Binds one whiteboard id to an Android view and keeps its current document page, the page's
 * background file and two caches of shapes per file and page: shapeEvents for drawn shapes and
 * clearEvents for removed ones. Local actions from the drawing surface, plus clearAll and
 * deleteSelected, are first applied to these caches through ShapeEventHelper and then published as
 * SharpsChange messages. Incoming messages reach handleEventByType or handleEvent, which change
 * the same caches. updateButtons derives toolbar state from both caches. initView must run first:
 * until then the surface, loader and host view are null and most calls do nothing.
 */
package com.gardavex.whiteboardsdk.command;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import com.gardavex.whiteboardsdk.listener.ActionListener;
import com.gardavex.whiteboardsdk.listener.ReadyListener;
import com.gardavex.whiteboardsdk.listener.SignalListener;
import com.gardavex.whiteboardsdk.listener.ToolStateListener;
import com.gardavex.whiteboardsdk.listener.ViewListener;
import com.gardavex.whiteboardsdk.dns.CommonUtils;
import com.gardavex.whiteboardsdk.dns.CoursewareLoader;
import com.gardavex.whiteboardsdk.dns.CoursewareTypes;
import com.gardavex.whiteboardsdk.dns.FileUtils;
import com.gardavex.whiteboardsdk.dns.ShapeEventHelper;
import com.gardavex.whiteboardsdk.model.DocumentPage;
import com.gardavex.whiteboardsdk.model.DrawTool;
import com.gardavex.whiteboardsdk.model.LabeledPoint;
import com.gardavex.whiteboardsdk.model.ReceiverScope;
import com.gardavex.whiteboardsdk.model.WhiteboardAction;
import com.gardavex.whiteboardsdk.model.WhiteboardElement;
import com.gardavex.whiteboardsdk.widget.BaseWhiteboard;
import com.gardavex.whiteboardsdk.widget.CustomMultiView;
import com.gardavex.whiteboardsdk.widget.WhiteBoardView;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WhiteboardController implements CoursewareLoader.CoursewareLoadListener, ActionListener {
    /**
     * Set by initView and passed to every courseware loader call.
     */
    private Activity activity;
    /**
     * Host view; while it is null, showDoc only records the page and isHostMode returns false.
     */
    private WhiteBoardView boardView;
    /**
     * Drawing surface created by initView; every setter below is a no-op while it is null.
     */
    private BaseWhiteboard whiteboard;
    /**
     * Page most recently passed to showDoc; clearAll, deleteSelected, move actions, refreshShapes
     * and removeCurrentPage all read its file id and page number from here.
     */
    private DocumentPage currentDoc;
    /**
     * Created by initView and nulled by release; a showDoc task that runs after release returns
     * without loading anything.
     */
    private CoursewareLoader fileLoader;
    private ToolStateListener toolbarListener;
    private SignalListener fileStatusListener;
    /**
     * File id to the last page shown for that file, so switchDoc can return to the page last
     * viewed. release sets it to null, after which showDoc does nothing beyond setting currentDoc.
     */
    private ConcurrentHashMap<String, DocumentPage> shareDocs = new ConcurrentHashMap<>();
    /**
     * File id, then page number as a string (for example "12" then "3"), to the shapes drawn on
     * that page.
     */
    private HashMap<String, HashMap<String, ArrayList<WhiteboardElement>>> shapeEvents = new HashMap<>();
    /**
     * Same layout as shapeEvents but holds removed shapes; a non-empty page list is what enables
     * redo in updateButtons.
     */
    private HashMap<String, HashMap<String, ArrayList<WhiteboardElement>>> clearEvents = new HashMap<>();
    private boolean initialized = false;
    private String whiteboardId;
    /**
     * Laser pointer position plus the file-page label it belongs to; null while the pointer is
     * hidden.
     */
    public LabeledPoint laserInfo = null;
    /**
     * Local paths of downloaded courseware. onLoaded stores them under the id the loader reports,
     * while showDoc, createBitmap and removeCurrentPage look them up with the key fileId-page.
     */
    private Map<String, String> filePaths = new HashMap<>();
    /**
     * Failed load attempts per file id, used by onLoadFailed to stop after three retries and
     * removed again by onLoaded.
     */
    HashMap<String, Integer> retryCounts = new HashMap<>();
    /**
     * Only read when a local shape save is built in onAction.
     */
    private boolean readOnly = false;
    /**
     * Together with lastPage, records the file and page of the last bitmap that decoded
     * successfully.
     */
    private String lastDocId;
    private String lastPage;

    /**
     * The id picks the channel for outgoing messages, fills whiteboardID in them and is stamped on
     * every page passed to saveDoc.
     */
    WhiteboardController(String id) {
        whiteboardId = id;
    }

    /**
     * Builds the built-in blank board: file id "0", a single page, no file path. showDoc treats id
     * "0" specially: it signals "0" and never starts a download.
     */
    private DocumentPage createDefaultDoc() {
        DocumentPage doc = new DocumentPage();
        doc.setSourceInstanceId(whiteboardId);
        doc.setFileId("0");
        doc.setCurrPage(1);
        doc.setPageNum(1);
        doc.setFileName("黑板");
        doc.setFileType("whiteboard");
        doc.setSwfPath("");
        doc.setPptSlide(1);
        doc.setPptStep(0);
        doc.setStepTotal(0);
        doc.setGeneralFile(true);
        doc.setDynamicPpt(false);
        doc.setH5Document(false);
        doc.setMedia(false);
        doc.setContentDocument(0);
        return doc;
    }

    /**
     * With notify set, the page is serialised and sent to all receivers, and this method does not
     * show it locally. Without notify, it is shown here at once with a retry count of 0.
     */
    void saveDoc(DocumentPage doc, boolean notify) {
        doc.setSourceInstanceId(whiteboardId);
        JSONObject json = CoursewareJson.toJson(doc);
        if (notify) {
            ShowPageCommand.sendPageToAll(whiteboardId, json.toString());
        } else {
            showDoc(doc, 0);
        }
    }

    /**
     * Lookup order: the page last shown for this file, then the blank board for "0", then a clone
     * of the manager's document entry. When none of these exist, nothing happens.
     */
    public void switchDoc(String fileId, boolean notify) {
        if (shareDocs != null && shareDocs.containsKey(fileId)) {
            saveDoc(shareDocs.get(fileId), notify);
            return;
        }
        if (fileId.equals("0")) {
            saveDoc(createDefaultDoc(), notify);
            return;
        }
        DocumentPage doc = WhiteboardManager.getInstance().getDocumentMap().get(fileId);
        if (doc != null) {
            saveDoc(doc.clone(), notify);
        }
    }

    /**
     * Only turns editing off through setEditable(false); resumeBoard turns it back on.
     */
    public void hideBoard() {
        if (whiteboard != null) {
            whiteboard.setEditable(false);
        }
    }

    /**
     * Channel choice, for example: id "default" goes to DocumentFilePage_ShowPage, id "math" to
     * DocumentFilePage_ExtendShowPage_math, and "small-black-board" to a channel of the same name.
     * The action is re-parsed from its string form, so a string that does not parse only prints
     * the exception and nothing is sent.
     */
    void broadcastPageInfo(WhiteboardAction action) {
        if (action == null) {
            return;
        }
        try {
            String channelKey = action.getWhiteboardId().equals("default") ? "DocumentFilePage_ShowPage" : "DocumentFilePage_ExtendShowPage_" + action.getWhiteboardId();
            // This runs after the default choice, so the small-black-board channel overrides it.
            if (!TextUtils.isEmpty(action.getWhiteboardId()) && "small-black-board".equals(action.getWhiteboardId())) {
                channelKey = "small-black-board";
            }
            JSONObject json = new JSONObject(action.toString());
            WhiteboardClient.getInstance().publishMessage("SharpsChange", action.getMessageId(), ReceiverScope.__all.name(), json.toString(), true, channelKey, null);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Recomputes toolbar state for the page on screen; without a current page the listener is not
     * touched.
     */
    public void refreshPageStatus() {
        if (currentDoc != null) {
            updateButtons(currentDoc.getFileId(), String.valueOf(currentDoc.getCurrPage()));
        }
    }

    /**
     * Only calls undo on the surface.
     */
    public void showBoard() {
        if (whiteboard != null) {
            whiteboard.undo();
        }
    }

    /**
     * The cached file is removed before showDoc runs, so showDoc finds no path under fileId-page
     * and requests the file again from the loader. The surface is then reset.
     */
    public void removeCurrentPage() {
        if (currentDoc != null) {
            // Uses the same fileId-page key that showDoc and createBitmap look up.
            String key = currentDoc.getFileId() + "-" + currentDoc.getCurrPage();
            if (filePaths != null && filePaths.containsKey(key)) {
                String path = filePaths.get(key);
                filePaths.remove(key);
                FileUtils.deleteFile(path);
            }
            showDoc(currentDoc, 0);
            if (whiteboard != null) {
                whiteboard.reset();
            }
        }
    }

    void applyRemoteEvent(JSONObject event, String seq) {
        if (whiteboard != null) {
            whiteboard.handleSyncEvent(event, seq);
        }
    }

    public void setToolbarVisible(boolean visible) {
        if (whiteboard != null) {
            whiteboard.setEditMode(visible);
        }
    }

    /**
     * Only affects shape saves built later in onAction.
     */
    public void setReadOnly(boolean readOnly) {
        this.readOnly = readOnly;
    }

    public void setCompleteText(String text) {
        if (whiteboard != null) {
            whiteboard.setCompleteText(text);
        }
    }

    /**
     * Refreshes at once so the new listener receives the current page's state without waiting for
     * the next change.
     */
    public void setToolbarListener(ToolStateListener listener) {
        toolbarListener = listener;
        refreshPageStatus();
    }

    /**
     * Stored for onLoaded and showDoc even before initView, but it is forwarded to the surface
     * only when a surface already exists; initView does not forward it later.
     */
    public void setFileStatusListener(SignalListener listener) {
        fileStatusListener = listener;
        if (whiteboard != null && listener != null) {
            whiteboard.setFileStatusListener(listener);
        }
    }

    public void setInputText(String text) {
        if (whiteboard != null) {
            whiteboard.setInputText(text);
        }
    }

    public void setTextEventListener(ReadyListener listener) {
        if (whiteboard != null) {
            whiteboard.setOnTextEventListener(listener);
        }
    }

    public void setToolsColor(int color) {
        if (whiteboard != null) {
            whiteboard.setToolsColor(color);
        }
    }

    public void setToolsSize(int size) {
        if (whiteboard != null) {
            whiteboard.setToolsSize(size);
        }
    }

    public void setToolsType(DrawTool tool) {
        if (whiteboard != null) {
            whiteboard.setToolsType(tool);
        }
    }

    public void setVirtualWbId(String id) {
        if (whiteboard != null) {
            whiteboard.setVirtualWbId(id);
        }
    }

    public void setPageStatusListener(ViewListener listener) {
        if (whiteboard != null) {
            whiteboard.setonPageStatusListener(listener);
        }
    }

    /**
     * Pan, zoom, undo and clear are enabled when the page has a shape of this user's, and redo
     * when the page has a removed shape of this user's. In host mode a shape belongs to this user
     * when its placeholder equals the id from getRoomId. Otherwise, for drawn shapes, any element
     * whose text is neither "clearAll" nor "move_event" counts, and for removed shapes any element
     * counts. Nothing happens without a toolbar listener.
     */
    public void updateButtons(String fileId, String page) {
        if (toolbarListener == null) {
            return;
        }

        boolean hasOwn = false;
        boolean hasOther = false;
        // Page keys are strings, so callers pass String.valueOf of the page number.
        HashMap<String, ArrayList<WhiteboardElement>> filePages = shapeEvents.get(fileId);
        String userId = WhiteboardClient.getInstance().getRoomId();
        // Without a user id from the client the loop is skipped, so the four own-shape buttons end
        // up disabled.
        if (filePages != null && userId != null) {
            ArrayList<WhiteboardElement> elements = filePages.get(page);
            if (elements != null && elements.size() > 0) {
                Iterator<WhiteboardElement> iterator = elements.iterator();
                while (iterator.hasNext()) {
                    WhiteboardElement element = iterator.next();
                    // The mode is rechecked per element but comes from the host view, so every
                    // element takes the same branch.
                    if (isHostMode()) {
                        if (!TextUtils.isEmpty(userId)) {
                            if (element.placeholder != null && !(element.text.equals("clearAll") && element.text.equals("move_event"))) {
                                if (element.placeholder.equals(userId)) {
                                    toolbarListener.setCanPan(true);
                                    toolbarListener.setCanZoom(true);
                                    toolbarListener.setCanUndo(true);
                                    toolbarListener.setCanClear(true);
                                    hasOwn = true;
                                    break;
                                }
                                continue;
                            } else {
                                continue;
                            }
                        } else {
                            continue;
                        }
                    } else if (!element.text.equals("clearAll") && !element.text.equals("move_event")) {
                        toolbarListener.setCanPan(true);
                        toolbarListener.setCanZoom(true);
                        toolbarListener.setCanUndo(true);
                        toolbarListener.setCanClear(true);
                        hasOwn = true;
                        break;
                    } else {
                        continue;
                    }
                }
            }
        }

        // The redo check uses the same page key but reads the removed-shape cache.
        HashMap<String, ArrayList<WhiteboardElement>> clearPages = clearEvents.get(fileId);
        if (clearPages != null) {
            ArrayList<WhiteboardElement> elements = clearPages.get(page);
            if (elements == null || elements.size() <= 0) {
                hasOther = false;
            } else {
                Iterator<WhiteboardElement> iterator = elements.iterator();
                // The loop ends at the first match or when the list runs out; in host mode with an
                // empty user id it just runs to the end without a match.
                while (true) {
                    if (iterator.hasNext()) {
                        WhiteboardElement element = iterator.next();
                        if (isHostMode()) {
                            if (!TextUtils.isEmpty(userId)) {
                                if (element.placeholder != null && element.placeholder.equals(userId)) {
                                    toolbarListener.setCanRedo(true);
                                    hasOther = true;
                                    break;
                                }
                            } else {
                                hasOther = false;
                            }
                        } else {
                            toolbarListener.setCanRedo(true);
                            hasOther = true;
                            break;
                        }
                    } else {
                        hasOther = false;
                        break;
                    }
                }
            }
        } else {
            hasOther = false;
        }

        // Buttons are only ever switched on inside the loops, so the disabling happens here,
        // together with turning erase off. updateButtons never turns erase back on.
        if (!hasOwn) {
            toolbarListener.setCanPan(false);
            toolbarListener.setCanZoom(false);
            toolbarListener.setCanUndo(false);
            toolbarListener.setCanClear(false);
            setToolbarEnabled(false);
        }
        if (!hasOther) {
            toolbarListener.setCanRedo(false);
        }
    }

    /**
     * Hands the current page's shape list to the surface; when the file has no entry, or the page
     * has none, it passes null.
     */
    public void refreshShapes() {
        if (currentDoc != null && whiteboard != null) {
            HashMap<String, ArrayList<WhiteboardElement>> filePages = shapeEvents.get(currentDoc.getFileId());
            ArrayList<WhiteboardElement> elements;
            if (filePages != null) {
                elements = filePages.get(String.valueOf(currentDoc.getCurrPage()));
                whiteboard.addShapes(elements);
            } else {
                whiteboard.addShapes(null);
            }
        }
    }

    /**
     * Clears only the surface; shapeEvents and clearEvents keep their entries, so refreshShapes
     * can draw them again.
     */
    public void clearCanvas() {
        if (whiteboard != null) {
            whiteboard.clearBoard();
        }
    }

    /**
     * Callback from the surface. Code 1 carries a finished WhiteboardElement and code 2 a
     * JSONObject of moved positions; other codes are ignored.
     */
    @Override
    public void onAction(int action, Object data) {
        if (action == 1 && (data instanceof WhiteboardElement)) {
            WhiteboardElement element = (WhiteboardElement) data;
            // In every handler here, the message id and clearEvents are handed to
            // clearCachedShapes before the change is recorded in shapeEvents.
            ShapeEventHelper.clearCachedShapes(element.messageId, clearEvents);
            WhiteboardAction actionObj;
            try {
                // When no event is built, nothing is recorded or sent.
                actionObj = ShapeEventHelper.buildSaveEvent(element, readOnly);
                if (actionObj != null) {
                    // The event goes through its JSON string so it is parsed into the same form as
                    // a remote event before it is cached, and it is cached before it is broadcast.
                    ShapeEventHelper.addEvent(ShapeEventHelper.parseShapeEvent(new JSONObject(actionObj.toString()), element.messageId, false), shapeEvents, this);
                    broadcastPageInfo(actionObj);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if (action == 2) {
            try {
                // Requires a current page; the page id is fileId_page, for example "12_3".
                String pageId = currentDoc.getFileId() + "_" + currentDoc.getCurrPage();
                // The action id is "moves_", then the current millis, then a random number from
                // 1001 to 9999, all joined without separators.
                String actionId = "moves_" + System.currentTimeMillis() + CommonUtils.randomInt(1001, 9999);
                // The "###_SharpsChange_" part is what laser handling in handleEventByType checks
                // for before it splits an id on underscores.
                String messageId = actionId + "###_SharpsChange_" + pageId;

                JSONObject json = new JSONObject();
                json.put("actionId", actionId);
                json.put("eventType", "selectedShapesMoved");
                // Here the author and the user id passed to applyMoveEvent come from
                // RtcEventRelay, while other handlers compare senders against the id from
                // getRoomId.
                json.put("authorUserId", RtcEventRelay.getInstance().getUserId());
                json.put("whiteboardID", whiteboardId);
                json.put("nickname", WhiteboardClient.getInstance().getSessionId());
                json.put("posInfos", data);

                String userId = RtcEventRelay.getInstance().getUserId();
                ShapeEventHelper.clearCachedShapes(messageId, clearEvents);

                // A move made here gets a sequence one past the last timestamp the manager has
                // recorded.
                long seq = WhiteboardManager.lastTimestamp + 1;
                // The data must be a JSONObject here. The move is applied to the local cache
                // before it is published.
                ShapeEventHelper.applyMoveEvent(true, (JSONObject) data, this, messageId, actionId, seq, userId, whiteboardId, shapeEvents);

                String wbId = whiteboardId;
                // Same channel rule as broadcastPageInfo, worked out from this board's own id.
                String channelKey = "DocumentFilePage_ShowPage";
                if (!"default".equals(wbId)) {
                    channelKey = "DocumentFilePage_ExtendShowPage_" + wbId;
                }
                if (!TextUtils.isEmpty(wbId) && "small-black-board".equals(wbId)) {
                    channelKey = "small-black-board";
                }
                WhiteboardClient.getInstance().publishMessage("SharpsChange", messageId, ReceiverScope.__all.name(), json.toString(), true, channelKey, null);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onLoaded(String fileId, File file, DocumentPage doc) {
        retryCounts.remove(fileId);
        filePaths.put(fileId, file.getAbsolutePath());

        // PDFs go to insertFile directly. For other files createBitmap looks the path up by the
        // page's fileId-page key, so the surface gets a bitmap only when the loader's id matches
        // that key; otherwise it gets null.
        if (file.getAbsolutePath().endsWith(".pdf")) {
            whiteboard.insertFile(new File(filePaths.get(fileId)), fileId, doc);
        } else {
            Bitmap bitmap = createBitmap(doc);
            whiteboard.insertImage(bitmap, doc);
        }

        // The signal carries the page's own file id, not the loader's key.
        if (fileStatusListener != null) {
            fileStatusListener.onSignal(doc.getFileId());
        }
    }

    @Override
    public void onLoadFailed(String fileId, DocumentPage doc) {
        int attempt;
        if (retryCounts.containsKey(fileId)) {
            attempt = 1 + retryCounts.get(fileId);
            retryCounts.put(fileId, attempt);
        } else {
            retryCounts.put(fileId, 1);
            attempt = 1;
        }
        if (attempt <= 3) {
            showDoc(doc, attempt);
        }
    }

    /**
     * currentDoc and shareDocs are updated at once on the calling thread. The rest is posted to
     * the host view, so the surface and the loader are used on that view's thread.
     */
    void showDoc(DocumentPage doc, int retryCount) {
        currentDoc = doc;
        // Without a host view, only currentDoc is set, and initView shows that page later.
        if (boardView != null && shareDocs != null) {
            shareDocs.put(doc.getFileId(), doc);
            boardView.post(new Runnable() {
                @Override
                public void run() {
                    // The fileId-page key under which the page's downloaded file is cached.
                    String pageKey = doc.getFileId() + "-" + doc.getCurrPage();
                    String docId = doc.getFileId();

                    // Release, or a call before initView, leaves the posted task with nothing to
                    // do.
                    if (whiteboard == null || fileLoader == null) {
                        return;
                    }

                    whiteboard.setShareDoc(doc);

                    // The blank board has no file to load, so it is announced here rather than
                    // from onLoaded.
                    if (docId.equals("0") && fileStatusListener != null) {
                        fileStatusListener.onSignal("0");
                    }

                    // Web-view pages and the blank board stop here: they need no background file.
                    if (CoursewareTypes.isWebView(doc) || docId.equals("0")) {
                        return;
                    }

                    if (filePaths.containsKey(pageKey)) {
                        // A cached path counts as a PDF when the page has a non-empty PDF path;
                        // otherwise the cached file is decoded as an image.
                        if (!TextUtils.isEmpty(doc.getCosPdfPath()) && filePaths.get(pageKey) != null) {
                            whiteboard.insertFile(new File(filePaths.get(pageKey)), pageKey, doc);
                        } else {
                            Bitmap bitmap = createBitmap(doc);
                            whiteboard.insertImage(bitmap, doc);
                        }
                        if (fileStatusListener != null) {
                            fileStatusListener.onSignal(doc.getFileId());
                        }
                    } else if (doc.getContentDocument() == 0) {
                        fileLoader.loadFromDomain(activity, doc, retryCount);
                    } else {
                        fileLoader.loadCustom(activity, doc);
                    }
                }
            });
        }
    }

    /**
     * Handles only events from another sender: fromId must be non-empty, the client's id non-null
     * and the two different. The action name picks the ShapeEventHelper routine. Unknown names, or
     * events failing the sender check, change nothing.
     */
    void handleEvent(JSONObject event, String messageId, String fromId, long seq) {
        String eventType = CommonUtils.optStringOrNull(event, "eventType");
        String actionName = CommonUtils.optStringOrNull(event, "actionName");
        String userId = WhiteboardClient.getInstance().getRoomId();
        String actionId;

        if (actionName != null && actionName.equals("AddShapeAction")) {
            String shapeId = CommonUtils.optStringOrNull(event, "shapeId");
            if (!TextUtils.isEmpty(fromId) && userId != null && !fromId.equals(userId)) {
                ShapeEventHelper.updateShapeStyle(this, shapeId, messageId, eventType, actionName, shapeEvents, clearEvents);
            }
        } else if (actionName != null && actionName.equals("ClearAction")) {
            if (!TextUtils.isEmpty(fromId) && userId != null && !fromId.equals(userId)) {
                String clearActionId = CommonUtils.optStringOrNull(event, "clearActionId");
                // A null target user and a null board id are passed here, while handleEventByType
                // passes both from the message.
                ShapeEventHelper.clearAllShapes(this, messageId, true, eventType, actionName,
                        clearActionId, seq, fromId, null, null, shapeEvents, clearEvents);
            }
        } else if (actionName != null && actionName.equals("DelSelectedShapesAction")) {
            if (!TextUtils.isEmpty(fromId) && userId != null && !fromId.equals(userId)) {
                actionId = CommonUtils.optStringOrNull(event, "actionId");
                ShapeEventHelper.clearShapesByIds(null, this, messageId, true, eventType, actionId, seq, fromId, null, shapeEvents, clearEvents);
            }
        } else if (actionName != null && actionName.equals("ShapesMoveAction")) {
            if (!TextUtils.isEmpty(fromId) && userId != null && !fromId.equals(userId)) {
                actionId = CommonUtils.optStringOrNull(event, "actionId");
                ShapeEventHelper.updateShapePositions(this, actionId, messageId, "ShapesMoveAction", shapeEvents, clearEvents);
            }
        }
    }

    /**
     * Rules shared by the cases below: when the sender is missing, unknown or someone else, the
     * event is applied at once. When it carries this client's own id, both caches are first given
     * the message's sequence, and the event is dropped if either timestamp helper returns true.
     * Both helpers are called before the check, so neither is skipped.
     */
    void handleEventByType(JSONObject messageData, String fromId, String messageId, boolean params, long seq) {
        try {
            int eventType = -1;
            String userId = WhiteboardClient.getInstance().getRoomId();
            // The sender and sequence are written into the message so that parseShapeEvent and the
            // other helpers can read them from it.
            messageData.put("fromID", fromId);
            messageData.put("seq", seq);

            String eventTypeStr = CommonUtils.optStringOrNull(messageData, "eventType");
            String actionName = CommonUtils.optStringOrNull(messageData, "actionName");
            String boardId = CommonUtils.optStringOrNull(messageData, "whiteboardID");
            String clearActionId = CommonUtils.optStringOrNull(messageData, "clearActionId");
            String actionId;
            JSONArray delIds;
            String targetUserId;

            // Maps the event name to a case number; names not listed leave -1, which matches no
            // case and does nothing.
            switch (eventTypeStr) {
                case "selectedShapesMoved":
                    eventType = 0;
                    break;
                case "deleteSelectedShapes":
                    eventType = 1;
                    break;
                case "shapeSaveEvent":
                    eventType = 2;
                    break;
                case "clearEvent":
                    eventType = 3;
                    break;
                case "redoEvent":
                    eventType = 4;
                    break;
                case "laserMarkEvent":
                    eventType = 5;
                    break;
            }

            switch (eventType) {
                case 0:
                    // Move selected shapes
                    actionId = CommonUtils.optStringOrNull(messageData, "actionId");
                    JSONObject posInfos = messageData.optJSONObject("posInfos");

                    // Moves are replayed with a sequence one past the manager's last timestamp,
                    // not with the message's own seq.
                    if (TextUtils.isEmpty(fromId) || userId == null || !fromId.equals(userId)) {
                        ShapeEventHelper.clearCachedShapes(messageId, clearEvents);
                        ShapeEventHelper.applyMoveEvent(false, posInfos, this, messageId, actionId,
                                1 + WhiteboardManager.lastTimestamp, userId, whiteboardId, shapeEvents);
                        return;
                    }

                    // The deep variant is given shapeEvents; the other, clearEvents.
                    boolean hasNewerEvent = ShapeEventHelper.updateTimestampDeep(messageId, seq, shapeEvents);
                    boolean hasNewerClear = ShapeEventHelper.updateTimestamp(messageId, seq, clearEvents);

                    if (hasNewerEvent || hasNewerClear) {
                        return;
                    }

                    ShapeEventHelper.clearCachedShapes(messageId, clearEvents);
                    ShapeEventHelper.applyMoveEvent(false, posInfos, this, messageId, actionId,
                            1 + WhiteboardManager.lastTimestamp, userId, whiteboardId, shapeEvents);
                    break;

                case 1:
                    // Delete selected shapes
                    actionId = CommonUtils.optStringOrNull(messageData, "actionId");
                    // The ids of the shapes to delete are read as a JSON array from delIds.
                    delIds = messageData.optJSONArray("delIds");
                    CommonUtils.optStringOrNull(messageData, "authorUserId");

                    if (TextUtils.isEmpty(fromId) || userId == null || !fromId.equals(userId)) {
                        ShapeEventHelper.clearCachedShapes(messageId, clearEvents);
                        ShapeEventHelper.clearShapesByIds(delIds, this, messageId, false, eventTypeStr, actionId,
                                seq, fromId, boardId, shapeEvents, clearEvents);
                        return;
                    }

                    boolean hasNewerEvent1 = ShapeEventHelper.updateTimestampDeep(messageId, seq, shapeEvents);
                    boolean hasNewerClear1 = ShapeEventHelper.updateTimestamp(messageId, seq, clearEvents);

                    if (hasNewerEvent1 || hasNewerClear1) {
                        return;
                    }

                    ShapeEventHelper.clearCachedShapes(messageId, clearEvents);
                    ShapeEventHelper.clearShapesByIds(delIds, this, messageId, false, eventTypeStr, actionId,
                            seq, fromId, boardId, shapeEvents, clearEvents);
                    break;

                case 2:
                    // Shape save event
                    if (actionName != null && actionName.equals("AddShapeAction")) {
                        if (TextUtils.isEmpty(fromId) || userId == null || !fromId.equals(userId)) {
                            ShapeEventHelper.clearCachedShapes(messageId, clearEvents);
                            ShapeEventHelper.addEvent(ShapeEventHelper.parseShapeEvent(messageData, messageId, params), shapeEvents, this);
                        } else {
                            boolean hasNewerEvent2 = ShapeEventHelper.updateTimestampDeep(messageId, seq, shapeEvents);
                            boolean hasNewerClear2 = ShapeEventHelper.updateTimestamp(messageId, seq, clearEvents);

                            if (hasNewerEvent2 || hasNewerClear2) {
                                return;
                            }

                            ShapeEventHelper.clearCachedShapes(messageId, clearEvents);
                            ShapeEventHelper.addEvent(ShapeEventHelper.parseShapeEvent(messageData, messageId, params), shapeEvents, this);
                        }
                    }
                    break;

                case 3:
                    // Clear event
                    targetUserId = messageData.optString("toAuthorUserId");
                    if (TextUtils.isEmpty(fromId) || userId == null || !fromId.equals(userId)) {
                        ShapeEventHelper.clearCachedShapes(messageId, clearEvents);
                        ShapeEventHelper.clearAllShapes(this, messageId, false, eventTypeStr, actionName,
                                clearActionId, seq, fromId, targetUserId, boardId, shapeEvents, clearEvents);
                        return;
                    }

                    boolean hasNewerEvent3 = ShapeEventHelper.updateTimestampDeep(messageId, seq, shapeEvents);
                    boolean hasNewerClear3 = ShapeEventHelper.updateTimestamp(messageId, seq, clearEvents);

                    if (hasNewerEvent3 || hasNewerClear3) {
                        return;
                    }

                    ShapeEventHelper.clearCachedShapes(messageId, clearEvents);
                    ShapeEventHelper.clearAllShapes(this, messageId, false, eventTypeStr, actionName,
                            clearActionId, seq, fromId, targetUserId, boardId, shapeEvents, clearEvents);
                    break;

                case 4:
                    // Redo event - uses otherInfo for author info
                    JSONObject otherInfo = messageData.optJSONObject("otherInfo");

                    if (otherInfo != null) {
                        String otherInfoAuthorId = CommonUtils.optStringOrNull(otherInfo, "authorUserId");
                        long otherInfoSeq = otherInfo.optLong("seq");
                        messageData.put("fromID", otherInfoAuthorId);
                        messageData.put("seq", otherInfoSeq);

                        // The timestamp checks in each redo branch use this sequence; the delete
                        // and move branches still pass the outer seq to their helpers.
                        long otherSeq = otherInfo.optLong("seq");

                        if (actionName != null && actionName.equals("AddShapeAction")) {
                            // Redo add shape
                            if (TextUtils.isEmpty(fromId) || userId == null || !fromId.equals(userId)) {
                                // Redo of an add or clear uses removeShapeById on clearEvents
                                // where the other cases use clearCachedShapes.
                                ShapeEventHelper.removeShapeById(messageId, clearEvents, this);
                                ShapeEventHelper.addEvent(ShapeEventHelper.parseShapeEvent(messageData, messageId, params), shapeEvents, this);
                                return;
                            }

                            boolean hasNewerEvent4 = ShapeEventHelper.updateTimestampDeep(messageId, otherSeq, shapeEvents);
                            boolean hasNewerClear4 = ShapeEventHelper.updateTimestamp(messageId, otherSeq, clearEvents);

                            if (hasNewerEvent4 || hasNewerClear4) {
                                return;
                            }

                            ShapeEventHelper.removeShapeById(messageId, clearEvents, this);
                            ShapeEventHelper.addEvent(ShapeEventHelper.parseShapeEvent(messageData, messageId, params), shapeEvents, this);
                        } else if (actionName != null && actionName.equals("ClearAction")) {
                            // Redo clear with the author info from otherInfo
                            String authorId = CommonUtils.optStringOrNull(otherInfo, "authorUserId");
                            // The target comes from otherInfo, unlike the plain clear event, which
                            // reads it from the message.
                            targetUserId = CommonUtils.optStringOrNull(otherInfo, "toAuthorUserId");

                            if (TextUtils.isEmpty(fromId) || userId == null || !fromId.equals(userId)) {
                                ShapeEventHelper.removeShapeById(messageId, clearEvents, this);
                                ShapeEventHelper.clearAllShapes(this, messageId, false, eventTypeStr, actionName,
                                        clearActionId, otherSeq, authorId, targetUserId, boardId, shapeEvents, clearEvents);
                                return;
                            }

                            boolean hasNewerEvent5 = ShapeEventHelper.updateTimestampDeep(messageId, otherSeq, shapeEvents);
                            boolean hasNewerClear5 = ShapeEventHelper.updateTimestamp(messageId, otherSeq, clearEvents);

                            if (hasNewerEvent5 || hasNewerClear5) {
                                return;
                            }

                            ShapeEventHelper.removeShapeById(messageId, clearEvents, this);
                            ShapeEventHelper.clearAllShapes(this, messageId, false, eventTypeStr, actionName,
                                    clearActionId, otherSeq, authorId, targetUserId, boardId, shapeEvents, clearEvents);
                        } else if (actionName != null && actionName.equals("DelSelectedShapesAction")) {
                            // Redo delete selected shapes
                            actionId = CommonUtils.optStringOrNull(messageData, "actionId");
                            delIds = messageData.optJSONArray("delIds");

                            if (TextUtils.isEmpty(fromId) || userId == null || !fromId.equals(userId)) {
                                ShapeEventHelper.clearShapesByIds(delIds, this, messageId, false, eventTypeStr, actionId,
                                        seq, fromId, boardId, shapeEvents, clearEvents);
                                return;
                            }

                            boolean hasNewerEvent6 = ShapeEventHelper.updateTimestampDeep(messageId, otherSeq, shapeEvents);
                            boolean hasNewerClear6 = ShapeEventHelper.updateTimestamp(messageId, otherSeq, clearEvents);

                            if (hasNewerEvent6 || hasNewerClear6) {
                                return;
                            }

                            ShapeEventHelper.clearShapesByIds(delIds, this, messageId, false, eventTypeStr, actionId,
                                    seq, fromId, boardId, shapeEvents, clearEvents);
                        } else if (actionName != null && actionName.equals("ShapesMoveAction")) {
                            // Redo shape move
                            if (TextUtils.isEmpty(fromId) || userId == null || !fromId.equals(userId)) {
                                // A move event is first rebuilt from the message and the outer
                                // seq, then replayed against both caches.
                                ShapeEventHelper.replayMoveEvent(messageId, ShapeEventHelper.createMoveEvent(messageId, seq, messageData), shapeEvents, clearEvents, this);
                                return;
                            }

                            boolean hasNewerEvent7 = ShapeEventHelper.updateTimestampDeep(messageId, otherSeq, shapeEvents);
                            boolean hasNewerClear7 = ShapeEventHelper.updateTimestamp(messageId, otherSeq, clearEvents);

                            if (hasNewerEvent7 || hasNewerClear7) {
                                return;
                            }

                            ShapeEventHelper.replayMoveEvent(messageId, ShapeEventHelper.createMoveEvent(messageId, seq, messageData), shapeEvents, clearEvents, this);
                        }
                    }
                    break;

                case 5:
                    // Laser mark event
                    String[] parts;

                    // Laser messages are only handled when the id has the "###" marker.
                    if (!messageId.contains("###")) {
                        return;
                    }

                    // Example: "laser###_SharpsChange_12_3" splits into four parts, giving point
                    // "12-3" and file id "12".
                    parts = messageId.split("_");
                    String point = parts[2] + "-" + parts[3];
                    String laserFileId = parts[2];

                    // Show only creates the pointer if none exists yet, so an existing position
                    // and label are kept.
                    if (actionName.equals("show") && laserInfo == null) {
                        laserInfo = new LabeledPoint();
                        laserInfo.label = point;
                    }

                    if (actionName.equals("move")) {
                        if (laserInfo == null) {
                            laserInfo = new LabeledPoint();
                            laserInfo.label = point;
                        }

                        // Once a pointer exists, moves for any other file-page are ignored until a
                        // hide event resets it.
                        if (!point.equals(laserInfo.label)) {
                            return;
                        }

                        // The new position comes from the left and top values of the laser object
                        // and is pushed to the surface.
                        JSONObject posData = messageData.optJSONObject("laser");
                        double left = posData.optDouble("left");
                        double top = posData.optDouble("top");
                        laserInfo.x = left;
                        laserInfo.y = top;

                        if (parts[2].equals(laserFileId) && whiteboard != null) {
                            whiteboard.setDocument(laserInfo);
                        }
                    }

                    // Hide drops the pointer and clears it from the surface, so the next show or
                    // move starts a new one.
                    if (actionName.equals("hide")) {
                        laserInfo = null;
                        if (whiteboard != null) {
                            whiteboard.setDocument(null);
                        }
                    }
                    break;
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns a power of two for inSampleSize. Example with a 1920 by 1080 limit: a 4000 by 3000
     * image gives halves of 2000 and 1500; 1500 / 2 is below 1080, so the loop stops at 2 and
     * decodes about 2000 by 1500. An 8000 by 6000 image goes to 4. When the bounds read zero, the
     * result is 1.
     */
    public int calcSampleSize(BitmapFactory.Options options, int maxWidth, int maxHeight) {
        int height = options.outHeight;
        int width = options.outWidth;
        int sampleSize = 1;
        if (height > maxHeight || width > maxWidth) {
            sampleSize = 2;
            int halfHeight = height / 2;
            int halfWidth = width / 2;
            while (halfHeight / sampleSize >= maxHeight && halfWidth / sampleSize >= maxWidth) {
                sampleSize *= 2;
            }
        }
        return sampleSize;
    }

    /**
     * Synchronized with deleteSelected. Clears only the current page, and only when this user has
     * something there: in host mode a shape whose placeholder is this user's id, otherwise any
     * element whose text is not "clearAll". If there is nothing to clear, no message is built and
     * nothing is sent.
     */
    public synchronized void clearAll() {
        if (currentDoc == null) {
            return;
        }

        try {
            String pageKey = currentDoc.getFileId() + "_" + currentDoc.getCurrPage();
            // The id is "clear_", the millis and a random 1001 to 9999 number; the message id
            // appends "###_SharpsChange_" and fileId_page.
            String actionId = "clear_" + String.valueOf(System.currentTimeMillis()) + CommonUtils.randomInt(1001, 9999);
            String messageId = actionId + "###_SharpsChange_" + pageKey;

            HashMap<String, ArrayList<WhiteboardElement>> filePages = shapeEvents.get(currentDoc.getFileId());
            if (filePages == null) {
                return;
            }

            List<WhiteboardElement> elements = filePages.get(String.valueOf(currentDoc.getCurrPage()));
            boolean canClear = false;
            String userId = WhiteboardClient.getInstance().getRoomId();

            if (elements != null && userId != null) {
                Iterator<WhiteboardElement> iterator = elements.iterator();
                while (iterator.hasNext()) {
                    WhiteboardElement element = iterator.next();
                    if (isHostMode()) {
                        if (!TextUtils.isEmpty(element.placeholder) && element.placeholder.equals(userId)) {
                            canClear = true;
                            break;
                        }
                    } else if (!element.text.equals("clearAll")) {
                        canClear = true;
                        break;
                    }
                }
            }

            if (!canClear) {
                return;
            }

            JSONObject json = new JSONObject();
            json.put("clearActionId", actionId);
            json.put("eventType", "clearEvent");
            json.put("actionName", "ClearAction");
            json.put("whiteboardID", whiteboardId);
            json.put("nickname", WhiteboardClient.getInstance().getSessionId());

            // Only in host mode is the clear aimed at this user's own shapes, through
            // toAuthorUserId.
            if (isHostMode()) {
                json.put("toAuthorUserId", userId);
            }

            ShapeEventHelper.clearCachedShapes(messageId, clearEvents);
            String targetUserId = CommonUtils.optStringOrNull(json, "toAuthorUserId");
            String eventType = "clearEvent";
            String actionName = "ClearAction";
            long seq = WhiteboardManager.lastTimestamp + 1;

            // Applied to the caches before the message is published, with a sequence one past the
            // manager's last timestamp.
            ShapeEventHelper.clearAllShapes(this, messageId, false, eventType, actionName,
                    actionId, seq, userId, targetUserId, whiteboardId, shapeEvents, clearEvents);

            setToolbarEnabled(false);
            // Unlike moves, this message is published with a null channel key.
            WhiteboardClient.getInstance().publishMessage("SharpsChange", messageId, ReceiverScope.__all.name(), json.toString(), true, null, null);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Does nothing before initView. Otherwise it empties both caches and destroys the surface, but
     * keeps the reference to it.
     */
    public void clearBoard() {
        if (whiteboard != null) {
            shapeEvents.clear();
            clearEvents.clear();
            whiteboard.destroy();
        }
    }

    /**
     * Deletes the surface's current selection: getChooseEvent must return a JSONArray, because it
     * is sent as delIds and also cast for the local delete. When nothing is selected, nothing
     * happens.
     */
    public synchronized void deleteSelected() {
        if (currentDoc == null) {
            return;
        }

        if (whiteboard != null) {
            Object selectedIds = whiteboard.getChooseEvent();
            if (selectedIds != null) {
                try {
                    String pageKey = currentDoc.getFileId() + "_" + currentDoc.getCurrPage();
                    String actionId = "delsels_" + System.currentTimeMillis() + CommonUtils.randomInt(1001, 9999);
                    String messageId = actionId + "###_SharpsChange_" + pageKey;

                    JSONObject json = new JSONObject();
                    json.put("actionId", actionId);
                    json.put("eventType", "deleteSelectedShapes");
                    json.put("authorUserId", RtcEventRelay.getInstance().getUserId());
                    json.put("whiteboardID", whiteboardId);
                    json.put("nickname", WhiteboardClient.getInstance().getSessionId());
                    json.put("delIds", selectedIds);

                    // The local delete uses the id from getRoomId, while authorUserId in the
                    // message comes from RtcEventRelay.
                    String userId = WhiteboardClient.getInstance().getRoomId();
                    ShapeEventHelper.clearCachedShapes(messageId, clearEvents);

                    long seq = WhiteboardManager.lastTimestamp + 1;
                    // As in clearAll, the caches change first, then erase is disabled, then the
                    // message is published.
                    ShapeEventHelper.clearShapesByIds((JSONArray) selectedIds, this, messageId, false,
                            "deleteSelectedShapes", actionId, seq, userId, whiteboardId,
                            shapeEvents, clearEvents);

                    setToolbarEnabled(false);
                    WhiteboardClient.getInstance().publishMessage("SharpsChange", messageId, ReceiverScope.__all.name(), json.toString(), true, null, null);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Must run before display calls have any effect. The loader and the surface are created and
     * wired to this controller, so surface actions arrive in onAction and loader results in
     * onLoaded. A page set before the view existed is shown again; otherwise the blank board is
     * shown locally without notifying others. initialized is set last.
     */
    void initView(Activity activity, WhiteBoardView view) {
        this.activity = activity;
        this.boardView = view;

        fileLoader = new CoursewareLoader(this, this.activity);
        whiteboard = new CustomMultiView(this.activity);
        whiteboard.setWhiteBoardView(view);
        whiteboard.adjustChildSize();
        whiteboard.setSyncInterface(this);
        whiteboard.setSourceInstanceId(whiteboardId);
        view.addView(whiteboard);

        if (currentDoc != null) {
            showDoc(currentDoc, 0);
        } else {
            switchDoc("0", false);
        }

        initialized = true;
    }

    /**
     * Two passes: the first only reads the image bounds into options, and the second decodes with
     * the sample size worked out from them.
     */
    public Bitmap decodeSampled(String path, int reqWidth, int reqHeight) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        options.inSampleSize = calcSampleSize(options, reqWidth, reqHeight);
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(path, options);
    }

    /**
     * Stops further page display and loading by nulling shareDocs and the loader, and drops both
     * shape caches. The surface and host view stay attached.
     */
    public void release() {
        shareDocs = null;
        shapeEvents.clear();
        clearEvents.clear();
        fileLoader = null;
    }

    /**
     * Only toggles erase; the other buttons are set in updateButtons.
     */
    public void setToolbarEnabled(boolean enable) {
        if (toolbarListener == null) {
            return;
        }
        toolbarListener.setCanErase(enable);
    }

    /**
     * Returns null when there is no page, no cached path under fileId-page, or the path is a PDF;
     * PDFs go through insertFile instead. Images are scaled to fit within 1920 by 1080, and only a
     * successful decode records lastDocId and lastPage.
     */
    Bitmap createBitmap(DocumentPage doc) {
        if (doc == null) {
            return null;
        }

        String filename = doc.getFileId() + "-" + doc.getCurrPage();
        String pdfPath = filePaths.get(filename);

        if (pdfPath == null) {
            return null;
        }

        if (pdfPath.endsWith(".pdf")) {
            return null;
        }

        if (lastPage != null && doc.getFileId().equals(lastDocId)) {
            Integer.parseInt(lastPage);
        }

        Bitmap bitmap = decodeSampled(pdfPath, 1920, 1080);
        if (bitmap != null) {
            lastDocId = doc.getFileId();
            lastPage = String.valueOf(doc.getCurrPage());
        }
        return bitmap;
    }

    /**
     * Decided by the host view; false before initView.
     */
    boolean isHostMode() {
        return boardView != null ? boardView.isCanHandleCourseware() : false;
    }

    public String getWhiteboardId() {
        return whiteboardId;
    }

    boolean isInitialized() {
        return initialized;
    }

    /**
     * Turns editing back on after hideBoard.
     */
    public void resumeBoard() {
        if (whiteboard != null) {
            whiteboard.setEditable(true);
        }
    }

    public void updateText(String text, String userId) {
        if (whiteboard != null) {
            whiteboard.addText(text, userId);
        }
    }
}
