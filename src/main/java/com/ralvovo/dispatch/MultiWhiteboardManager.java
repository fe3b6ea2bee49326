/*
 * Keeps a registry of whiteboard, video and audio board views keyed by instance id, adds them to a
 * shared FrameLayout and sends commands to them according to their type. The "default" key marks
 * the base whiteboard, which many bulk operations skip and which sits beneath the other boards in
 * the container. Tool and color settings are stored in fields and pushed both to existing
 * whiteboard views and to each one bound later. An optional primary board, once set, takes over
 * the current-board, undo, redo and deselect paths. Changes to order, visibility and the active
 * board are broadcast as a JSON global state message when a lecture is active, sync is on and the
 * room role is 0. initialize must run before addWhiteboard, which otherwise returns without
 * creating anything.
 */
package com.ralvovo.dispatch;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.gardavex.whiteboardsdk.command.WhiteboardClient;
import com.gardavex.whiteboardsdk.command.WhiteboardController;
import com.gardavex.whiteboardsdk.command.WhiteboardManager;
import com.gardavex.whiteboardsdk.command.CoursewareJson;
import com.gardavex.whiteboardsdk.command.ShowPageCommand;
import com.gardavex.whiteboardsdk.model.DocumentPage;
import com.gardavex.whiteboardsdk.model.DrawTool;
import com.ralvovo.callback.RoomListener;
import com.ralvovo.document.MediaUtils;
import com.ralvovo.document.StreamManager;
import com.ralvovo.role.BroadcastTarget;
import com.ralvovo.role.RoomConfig;
import com.ralvovo.viewUi.BaseMultiWhiteboard;
import com.ralvovo.viewUi.CustomMp3View;
import com.ralvovo.viewUi.CustomMp4View;
import com.ralvovo.viewUi.CustomWhiteView;
import com.ralvovo.viewUi.paintview.CHDrawView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MultiWhiteboardManager {

    /**
     * The single shared instance, created lazily by getInstance and dropped by release.
     */
    private static MultiWhiteboardManager instance;

    /**
     * Activity used as the context for new board views; it, the container and the callback are
     * supplied by initialize.
     */
    private Activity activity;
    /**
     * Parent layout that receives every new board view; while it is null, addWhiteboard does
     * nothing.
     */
    private FrameLayout container;
    private RoomListener stateCallback;

    /**
     * When non-null, this board overrides the multi-board paths: setCurrentWhiteboard rebinds the
     * draw view to it and returns, updateActiveState does nothing, and undo, redo and
     * selectWhiteboards act on it alone.
     */
    private BaseMultiWhiteboard primaryWhiteboard = null;

    /**
     * Filled lazily by getFileInfo so that getter never returns null; secondaryFileInfo has no
     * such fallback.
     */
    private DocumentPage fileInfo = null;
    private DocumentPage secondaryFileInfo = null;
    /**
     * Drawing surface bound to the current whiteboard view; when it is null, addWhiteboard skips
     * both the binding and the replay of tool settings.
     */
    private CHDrawView drawView;

    /**
     * Board views keyed by instance id, with "default" reserved for the base whiteboard. Lookups
     * after key iteration are null-checked because an entry can disappear between reading the key
     * and the get.
     */
    private ConcurrentHashMap<String, BaseMultiWhiteboard> whiteboards = new ConcurrentHashMap<>();
    /**
     * Pairs of instance id and file id, filled by putFileId and pruned by removeFromIdMap.
     */
    private ConcurrentHashMap<String, String> idMap = new ConcurrentHashMap<>();

    /**
     * Documents with the most recent first; addRecentFile keeps one cloned entry per file id at
     * the front, and removeWhiteboard drops entries by file id.
     */
    private ArrayList<DocumentPage> recentFiles = new ArrayList<>();

    /**
     * Instance ids in the order they were last added; addToOrder moves a repeated id to the end
     * instead of adding a second copy.
     */
    private ArrayList<String> whiteboardOrder = new ArrayList<>();

    /**
     * Id placed in broadcast state messages; it is set by setCurrentWhiteboard,
     * setPrimaryWhiteboard and selectTopWhiteboard.
     */
    private String currentInstanceId = "";

    /**
     * Type field of the broadcast state: toggleVisibility sets "visibleToggle" and
     * setCurrentWhiteboard resets it to "sort".
     */
    private String eventType = "sort";

    /**
     * Whether every non-default board was hidden after the last toggleVisibility; it is sent in
     * the global state.
     */
    private boolean hideAll;
    /**
     * The last tool, size and color given to the setters; addWhiteboard replays them onto each
     * whiteboard view it binds, so boards created later match the current settings.
     */
    private DrawTool toolsType = DrawTool.defaule;
    private int toolsSize = 0;
    private int toolsColor = 0;
    private boolean visible;
    //背景颜色
    private int windowsBgColor;
    //背景白板颜色
    private int whiteBoardColor;
    /**
     * Background drawable replayed onto new whiteboard views together with the two colors above.
     */
    private android.graphics.drawable.Drawable whiteBoardDrawable = null;

    private MultiWhiteboardManager() {

    }

    /**
     * Synchronized so that two concurrent first calls cannot create two instances.
     */
    public static synchronized MultiWhiteboardManager getInstance() {
        if (instance == null) {
            instance = new MultiWhiteboardManager();
        }
        return instance;
    }

    /**
     * Builds the ids of the non-default boards ordered by ascending getHierarchy, so the topmost
     * board comes last. The HashMap is keyed by hierarchy, so when two boards share a value only
     * one of them appears. Example: board a at 2 and board b at 1 give [b, a].
     */
    private JSONArray buildSortOrder() {
        JSONArray jSONArray = new JSONArray();
        Map<Integer, String> treeMap = new HashMap<>();
        for (String key : whiteboards.keySet()) {
            if ("default".equals(key)) {
                continue;
            }
            BaseMultiWhiteboard whiteboardImpl = whiteboards.get(key);
            if (whiteboardImpl == null) {
                continue;
            }
            treeMap.put(Integer.valueOf(whiteboardImpl.getHierarchy()), key);
        }
        List<Integer> temp = new ArrayList<>(treeMap.keySet());
        // The keys are sorted explicitly because HashMap iteration order is unspecified.
        Collections.sort(temp);
        for (Integer num : temp) {
            jSONArray.put(treeMap.get(Integer.valueOf(num)));
        }
        return jSONArray;
    }

    /**
     * True when no non-default board is VISIBLE, including when the map is empty; INVISIBLE and
     * GONE both count as hidden.
     */
    private boolean allHidden() {
        for (String key : whiteboards.keySet()) {
            LinearLayout whiteboardImpl = whiteboards.get(key);
            if (whiteboardImpl != null && !"default".equals(key) && whiteboardImpl.getVisibility() == View.VISIBLE) {
                return false;
            }
        }
        return true;
    }

    /**
     * Publishes the type, current id, hideAll flag and sort order to everyone except the sender.
     * Nothing is sent unless a lecture is active, sync is on, the room role is 0 and the flag is
     * true.
     */
    private void sendGlobalState(boolean disconnect) {
        if (MessageDispatcher.lectureActive && FeatureFlags.isSyncActive() && RoomConfig.getInstance().getRoomRole() == 0) {
            if (!disconnect) {
                return; // 不需要发送消息
            }
            try {
                JSONObject jSONObject = new JSONObject();
                jSONObject.put("type", eventType);
                jSONObject.put("instanceId", currentInstanceId);
                jSONObject.put("hideAll", hideAll);
                jSONObject.put("sort", buildSortOrder());
                WhiteboardClient.getInstance().publishMessage("MoreWhiteboardGlobalState",
                        "MoreWhiteboardGlobalState",
                        BroadcastTarget.__allExceptSender.name(),
                        jSONObject.toString(),
                        true,
                        null,
                        null);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Drops the board from the map, along with every recent-file entry whose file id, as a string,
     * equals docId; this method does not close the view.
     */
    private void removeWhiteboard(String whiteboardId, String docId) {
        if (whiteboards.containsKey(whiteboardId)) {
            whiteboards.remove(whiteboardId);
        }
        // The explicit iterator allows removal during the scan; removing through the list inside a
        // for-each loop would throw ConcurrentModificationException.
        Iterator<DocumentPage> recentFileIterator = recentFiles.iterator();
        while (recentFileIterator.hasNext()) {
            DocumentPage docPage = recentFileIterator.next();
            if (docPage != null && docId.equals(String.valueOf(docPage.getFileId()))) {
                recentFileIterator.remove();
            }
        }
    }

    /**
     * Marks activeInstanceId as the themed board and every other board as not themed, then
     * broadcasts. The whole step is skipped while a primary board is set or when the id is
     * "default".
     */
    private void updateActiveState(String activeInstanceId, boolean disconnect) {
        if (primaryWhiteboard == null && !"default".equals(activeInstanceId)) {
            for (String instanceId : whiteboards.keySet()) {
                BaseMultiWhiteboard whiteboardImpl = whiteboards.get(instanceId);
                if (whiteboardImpl == null) {
                    continue;
                }
                whiteboardImpl.updateTheme(activeInstanceId.equals(instanceId));
            }
            sendGlobalState(disconnect);
        }
    }

    /**
     * Linear scan that returns the first position whose file id equals fileId, or -1 when there is
     * no match or the list is empty.
     */
    private int indexOfFile(String fileId, List<DocumentPage> files) {
        for (int i = 0; i < files.size(); i++) {
            DocumentPage doc = files.get(i);
            if (doc != null && doc.getFileId().equals(fileId)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Returns the live map, not a copy, so edits made by callers change this manager's state.
     */
    public ConcurrentHashMap<String, String> getIdMap() {
        return idMap;
    }

    /**
     * Returns the live list, so callers see and can change the same entries that addRecentFile
     * maintains.
     */
    public ArrayList<DocumentPage> getRecentFiles() {
        return recentFiles;
    }

    protected ConcurrentHashMap<String, BaseMultiWhiteboard> getWhiteboards() {
        return whiteboards;
    }

    /**
     * Pauses playback in every non-default video board and the embedded video of every whiteboard
     * view; audio boards are not touched.
     */
    public void pauseAll() {
        for (String instanceId : whiteboards.keySet()) {
            if ("default".equals(instanceId)) {
                continue;
            }
            BaseMultiWhiteboard whiteboardImpl = whiteboards.get(instanceId);
            if (whiteboardImpl == null) {
                continue;
            }
            if (whiteboardImpl instanceof CustomMp4View) {
                ((CustomMp4View) whiteboardImpl).pausePlayback();
            } else if (whiteboardImpl instanceof CustomWhiteView) {
                CustomWhiteView whiteView = (CustomWhiteView) whiteboardImpl;
                whiteView.pauseVideo();
            }
        }
    }

    public boolean isVisible() {
        return visible;
    }

    /**
     * Makes a GONE board VISIBLE and passes the flag to setFullMode; an INVISIBLE board keeps its
     * visibility.
     */
    protected void showWhiteboard(String instanceId, boolean synchronizer) {
        if (TextUtils.isEmpty(instanceId) || !whiteboards.containsKey(instanceId)) {
            return;
        }
        BaseMultiWhiteboard whiteboardImpl = whiteboards.get(instanceId);
        if (whiteboardImpl == null) {
            return;
        }
        if (whiteboardImpl.getVisibility() == View.GONE) {
            whiteboardImpl.setVisibility(View.VISIBLE);
        }
        whiteboardImpl.setFullMode(synchronizer);
    }

    /**
     * The flag hides when true: true sets GONE and false sets VISIBLE on every non-default board.
     */
    protected void setAllVisibility(boolean visible) {
        for (String instanceId : whiteboards.keySet()) {
            if ("default".equals(instanceId)) {
                continue;
            }
            BaseMultiWhiteboard whiteboardImpl = whiteboards.get(instanceId);
            if (whiteboardImpl == null) {
                continue;
            }
            whiteboardImpl.setVisibility(visible ? View.GONE : View.VISIBLE);
        }
    }

    /**
     * If all non-default boards are hidden, passing false shows them; otherwise passing true hides
     * them. Each board is then set small, hideAll is recomputed from the result, and the state is
     * broadcast as "visibleToggle".
     */
    public void toggleVisibility() {
        setAllVisibility(!allHidden());
        for (String instanceId : whiteboards.keySet()) {
            BaseMultiWhiteboard whiteboardImpl = whiteboards.get(instanceId);
            if (whiteboardImpl == null || "default".equals(instanceId)) {
                continue;
            }
            whiteboardImpl.setSmall();
        }
        eventType = "visibleToggle";
        // Recomputed after the change so that the broadcast reports the new visibility, not the
        // old one.
        boolean allHidden = allHidden();
        hideAll = allHidden;
        sendGlobalState(true);
    }

    /**
     * Uses the same inverted flag as setAllVisibility: true sets GONE and false sets VISIBLE.
     */
    protected void setVisibility(String instanceId, boolean visible) {
        if (TextUtils.isEmpty(instanceId) || !whiteboards.containsKey(instanceId)) {
            return;
        }
        BaseMultiWhiteboard whiteboardImpl = whiteboards.get(instanceId);
        if (whiteboardImpl == null) {
            return;
        }
        whiteboardImpl.setVisibility(visible ? View.GONE : View.VISIBLE);
    }

    /**
     * Passes relative position values to the board; audio boards ignore positioning.
     */
    protected void applyPoints(String instanceId, double[] dArr, boolean isTeacher) {
        if (TextUtils.isEmpty(instanceId) || !whiteboards.containsKey(instanceId)) {
            return;
        }
        BaseMultiWhiteboard whiteboardImpl = whiteboards.get(instanceId);
        if (whiteboardImpl == null) {
            return;
        }
        if (whiteboardImpl instanceof CustomMp3View) {
            return;
        }
        whiteboardImpl.setRelativePosition(dArr,isTeacher);
    }

    /**
     * Resets the broadcast type to "sort". With a primary board, this only rebinds the draw view
     * to it and leaves currentInstanceId unchanged. Otherwise, a new id updates themes and may
     * broadcast, then binds the draw view if the target is a whiteboard view. The id is stored
     * even when it is unchanged or unknown.
     */
    public void setCurrentWhiteboard(String instanceId, boolean disconnect) {
        eventType = "sort";
        if (primaryWhiteboard != null) {
            drawView.setWhiteBoard(primaryWhiteboard.getWhiteBoard());
            return;
        }
        if (!instanceId.equals(currentInstanceId)) {
            updateActiveState(instanceId, disconnect);
            if (whiteboards.containsKey(instanceId)) {
                BaseMultiWhiteboard whiteboardImpl = whiteboards.get(instanceId);
                if(whiteboardImpl instanceof CustomWhiteView && drawView != null)
                drawView.setWhiteBoard(whiteboardImpl.getWhiteBoard());
            }
        }
        currentInstanceId = instanceId;
    }

    /**
     * Forwards a file selection to the board and ignores unknown ids.
     */
    public void setCurrentFile(String instanceId, String fileId, boolean flag) {
        BaseMultiWhiteboard whiteboardImpl = whiteboards.get(instanceId);
        if (whiteboardImpl != null) {
            whiteboardImpl.onFileSelected(fileId, flag);
        }
    }

    /**
     * Forwards the flag to setControlsEnabled on video boards and to setVideoMuted on whiteboard
     * views; other board types ignore it.
     */
    public void setPlaying(String instanceId, boolean highlight) {
        if (TextUtils.isEmpty(instanceId) || !whiteboards.containsKey(instanceId)) {
            return;
        }
        BaseMultiWhiteboard whiteboardImpl = whiteboards.get(instanceId);
        if (whiteboardImpl instanceof CustomMp4View) {
            ((CustomMp4View) whiteboardImpl).setControlsEnabled(highlight);
        } else if (whiteboardImpl instanceof CustomWhiteView) {
            CustomWhiteView whiteView = (CustomWhiteView) whiteboardImpl;
            whiteView.setVideoMuted(highlight);
        }
    }

    /**
     * Only audio boards react; empty or unknown ids are ignored.
     */
    public void setAudioState(String instanceId, boolean isPlaying) {
        if (TextUtils.isEmpty(instanceId) || !whiteboards.containsKey(instanceId)) {
            return;
        }
        BaseMultiWhiteboard whiteboardImpl = whiteboards.get(instanceId);
        if (whiteboardImpl instanceof CustomMp3View) {
            CustomMp3View customMp3View = (CustomMp3View) whiteboardImpl;
            customMp3View.setPlaying(isPlaying);
        }
    }

    /**
     * Starts the video in every non-default video board and the embedded video of every whiteboard
     * view.
     */
    protected void restartAll() {
        for (String instanceId : whiteboards.keySet()) {
            if ("default".equals(instanceId)) {
                continue;
            }
            BaseMultiWhiteboard whiteboardImpl = whiteboards.get(instanceId);
            if (whiteboardImpl instanceof CustomMp4View) {
                ((CustomMp4View) whiteboardImpl).playVideo();
            } else if (whiteboardImpl instanceof CustomWhiteView) {
                ((CustomWhiteView) whiteboardImpl).playVideo();
            }
        }
    }

    /**
     * Calls showBoard on the controller of every board, including the default board, and skips
     * boards that have no controller.
     */
    public void flushAll() {
        Iterator<BaseMultiWhiteboard> it = whiteboards.values().iterator();
        while (it.hasNext()) {
            WhiteboardController whiteBoard = it.next().getWhiteBoard();
            if (whiteBoard == null) {
                continue;
            }
            whiteBoard.showBoard();
        }
    }

    /**
     * Removes the first occurrence only, which is enough because addToOrder never adds a second
     * copy.
     */
    public void removeFromOrder(String instanceId) {
        if (TextUtils.isEmpty(instanceId)) {
            return;
        }
        whiteboardOrder.remove(instanceId);
    }

    public void removeFromIdMap(String instanceId) {
        if (idMap.containsKey(instanceId)) {
            idMap.remove(instanceId);
        }
    }

    /**
     * Clears the static instance so the next getInstance builds a fresh manager, and drops the
     * callback; the boards and views held by this object are not closed here.
     */
    public void release() {
        if (instance != null) {
            instance = null;
        }
        if (stateCallback != null) {
            stateCallback = null;
        }

    }

    public void setFileInfo(DocumentPage documentPage) {
        fileInfo = documentPage;
    }

    public void setSecondaryFileInfo(DocumentPage documentPage) {
        secondaryFileInfo = documentPage;
    }

    /**
     * Calls resetVideo on video boards and stopVideo on whiteboard views, skipping the default
     * board.
     */
    public void resumeAll() {
        for (String whiteboardId : whiteboards.keySet()) {
            if ("default".equals(whiteboardId)) {
                continue;
            }
            BaseMultiWhiteboard whiteboard = whiteboards.get(whiteboardId);
            if (whiteboard == null) {
                continue;
            }
            if (whiteboard instanceof CustomMp4View) {
                ((CustomMp4View) whiteboard).resetVideo();
            } else if (whiteboard instanceof CustomWhiteView) {
                ((CustomWhiteView) whiteboard).stopVideo();
            }
        }
    }

    /**
     * Calls onAttach on every board, including the default one.
     */
    public void invalidateAll() {
        for (String whiteboardId : whiteboards.keySet()) {
            BaseMultiWhiteboard whiteboard = whiteboards.get(whiteboardId);
            if (whiteboard == null) {
                continue;
            }
            whiteboard.onAttach();
        }
    }

    /**
     * Sends a create message for the board with the flag false; unknown ids do nothing.
     */
    public void deactivate(String whiteboardId) {
        BaseMultiWhiteboard whiteboard = whiteboards.get(whiteboardId);
        if (whiteboard == null) {
            return;
        }
        whiteboard.sendCreate(whiteboardId, false);
    }

    /**
     * Moves the id to the end by removing it and then adding it. Example: [a, b, c] with a gives
     * [b, c, a]. Empty ids are ignored.
     */
    public void addToOrder(String instanceId) {
        if (TextUtils.isEmpty(instanceId)) {
            return;
        }
        whiteboardOrder.remove(instanceId);
        whiteboardOrder.add(instanceId);
    }

    /**
     * Routes an event to a single board by id; empty or unknown ids are dropped.
     */
    public void dispatchEvent(String instanceId, String eventType, Map<String, Object> eventData) {
        if (TextUtils.isEmpty(instanceId) || !whiteboards.containsKey(instanceId)) {
            return;
        }
        BaseMultiWhiteboard whiteboard = whiteboards.get(instanceId);
        whiteboard.onMessage(eventType, eventData);
    }

    /**
     * Adds a clone at the front unless an equal page is already listed, first removing any older
     * entry with the same file id. Example: [X1, Y] plus a new page for file X gives [X2, Y].
     */
    public void addRecentFile(DocumentPage documentPage) {
        if (documentPage == null) {
            return;
        }
        if (!recentFiles.contains(documentPage)) {
            DocumentPage clonedPage = documentPage.clone();
            int existingIndex = indexOfFile(clonedPage.getFileId(), recentFiles);
            if (existingIndex != -1 && recentFiles.size() > existingIndex) {
                recentFiles.remove(existingIndex);
            }
            recentFiles.add(0, clonedPage);
        }
    }

    /**
     * Stores the color for boards created later and applies it to the primary board and to every
     * whiteboard view; video and audio boards are skipped.
     */
    public void setToolsColor(int color) {
        this.toolsColor = color;
        // 鉴定主窗口
        if (primaryWhiteboard != null) {
            primaryWhiteboard.setToolsColor(color);
        }
        if (whiteboards.size() > 0) {
            for (BaseMultiWhiteboard whiteboard : whiteboards.values()) {
                if (whiteboard instanceof CustomWhiteView) {
                    whiteboard.setToolsColor(color);
                }

            }
        }

    }

    /**
     * After this call, uid maps to fileId, replacing any earlier file id for it.
     */
    public void putFileId(String uid, String fileId) {
        if (idMap.contains(uid)) {
            idMap.remove(uid);
        }
        idMap.put(uid, fileId);
    }

    /**
     * Stores the size for boards created later and applies it to the primary board and to each
     * whiteboard view.
     */
    public void setToolsSize(int size) {
        this.toolsSize = size;
        // 鉴定主窗口
        if (primaryWhiteboard != null) {
            primaryWhiteboard.setToolsSize(size);
        }
        if (whiteboards.size() > 0) {
            for (BaseMultiWhiteboard whiteboard : whiteboards.values()) {
                if (whiteboard instanceof CustomWhiteView) {
                    whiteboard.setToolsSize(size);
                }
            }
        }
    }

    /**
     * Passes the flag unchanged to setCanDraw on every board, the default one included.
     */
    public void setAllEnabled(boolean disabled) {
        for (String whiteboardId : whiteboards.keySet()) {
            BaseMultiWhiteboard whiteboard = whiteboards.get(whiteboardId);
            if (whiteboard == null) {
                continue;
            }
            whiteboard.setCanDraw(disabled);
        }
    }

    /**
     * Stores the tool for boards created later and applies it to the primary board and to each
     * whiteboard view.
     */
    public void setToolsType(DrawTool toolsType) {
        this.toolsType = toolsType;
        // 鉴定主窗口
        if (primaryWhiteboard != null) {
            primaryWhiteboard.setToolsType(toolsType);
        }
        if (whiteboards.size() > 0) {
            for (BaseMultiWhiteboard whiteboard : whiteboards.values()) {
                if (whiteboard instanceof CustomWhiteView) {
                    whiteboard.setToolsType(toolsType);
                }
            }
        }
    }

    /**
     * Without sync, re-sends the most recent file to all under its source instance id and
     * reselects the file of the default board. With sync, closes every non-default video and audio
     * board, announces every other non-default board again and reselects its file, then broadcasts
     * the global state.
     */
    protected void persistState() {
        if (!FeatureFlags.isSyncActive()) {
            if (recentFiles.size() > 0) {
                DocumentPage topFile = recentFiles.get(0);
                JSONObject fileJson = CoursewareJson.toJson(topFile);
                // Pages with no source instance id are not sent.
                if (!TextUtils.isEmpty(topFile.getSourceInstanceId())) {
                    ShowPageCommand.sendPageToAll(topFile.getSourceInstanceId(), fileJson.toString());
                }
            }
            for (String instanceId : whiteboards.keySet()) {
                BaseMultiWhiteboard whiteboard = whiteboards.get(instanceId);
                // Only the default board is reselected, and the return ends the scan once it is
                // found.
                if (whiteboard != null && "default".equals(instanceId)) {
                    whiteboard.onFileSelected(whiteboard.getBaseFileID(), true);
                    return;
                }
            }
            return;
        }
        for (String whiteboardId : whiteboards.keySet()) {
            if ("default".equals(whiteboardId)) {
                continue;
            }
            BaseMultiWhiteboard whiteboard = whiteboards.get(whiteboardId);
            if (whiteboard == null) {
                continue;
            }
            // Media boards are removed rather than announced again.
            if (whiteboard instanceof CustomMp4View || whiteboard instanceof CustomMp3View) {
                whiteboard.onRemove();
                whiteboard.close();
            } else {
                whiteboard.sendCreate(whiteboardId, true);
                whiteboard.onFileSelected(whiteboard.getBaseFileID(), true);
            }
        }
        // 发送同步状态
        sendGlobalState(true);
    }

    /**
     * Passes relative size values to the board; audio boards are skipped.
     */
    protected void updatePoints(String instanceId, double[] dArr, boolean isTeacher) {
        if (TextUtils.isEmpty(instanceId) || !whiteboards.containsKey(instanceId)) {
            return;
        }
        BaseMultiWhiteboard whiteboardImpl = whiteboards.get(instanceId);
        if (whiteboardImpl == null) {
            return;
        }
        if (whiteboardImpl instanceof CustomMp3View) {
            return;
        }
        whiteboardImpl.setRelativeSize(dArr,isTeacher);
    }

    /**
     * Stops every board, then closes each non-default one and releases its local file; all entries
     * stay in the map.
     */
    public void clearAll() {
        for (String instanceId : whiteboards.keySet()) {
            BaseMultiWhiteboard whiteboard = whiteboards.get(instanceId);
            if (whiteboard == null) {
                continue;
            }
            String fileId = whiteboard.getBaseFileID();
            whiteboard.onStop();
            if (!"default".equals(instanceId)) {
                closeWhiteboard(instanceId);
                removeLocalFile(instanceId);
            }
        }
    }

    /**
     * Must run before addWhiteboard; it stores the activity, container, callback and draw view
     * used for every board created afterwards.
     */
    public void initialize(Activity parentView, FrameLayout container, RoomListener stateCallback, CHDrawView drawView) {
        this.activity = parentView;
        this.container = container;
        this.stateCallback = stateCallback;
        this.drawView = drawView;
    }

    /**
     * Stores the color for boards added later and applies it to every current board, including the
     * default one.
     */
    public void setBoardColor(int boardColor) {
        this.whiteBoardColor = boardColor;
        for (String instanceId : whiteboards.keySet()) {
            BaseMultiWhiteboard whiteboard = whiteboards.get(instanceId);
            if (whiteboard == null) {
                continue;
            }
            whiteboard.setWhiteBoardColor(boardColor);
        }
    }

    /**
     * With a primary board, only that board gets onPause; otherwise every board that reports
     * isTopChild does, which can be more than one.
     */
    public void undo() {
        if (primaryWhiteboard != null) {
            primaryWhiteboard.onPause();
            return;
        }
        for (BaseMultiWhiteboard myWhiteboard : whiteboards.values()) {
            if(myWhiteboard != null && myWhiteboard.isTopChild()){
                myWhiteboard.onPause();
            }
        }
    }

    public void setBoardDrawable(android.graphics.drawable.Drawable boardColor) {
        this.whiteBoardDrawable = boardColor;
        for (String instanceId : whiteboards.keySet()) {
            BaseMultiWhiteboard whiteboard = whiteboards.get(instanceId);
            if (whiteboard == null) {
                continue;
            }
            whiteboard.setWhiteBoardDrawable(boardColor);
        }
    }

    /**
     * With a primary board, only that board gets onResumeView; otherwise every board that reports
     * isTopChild does.
     */
    public void redo() {
        if (primaryWhiteboard != null) {
            primaryWhiteboard.onResumeView();
            return;
        }
        for (BaseMultiWhiteboard myWhiteboard : whiteboards.values()) {
            if(myWhiteboard != null && myWhiteboard.isTopChild()){
                myWhiteboard.onResumeView();
            }
        }
    }

    /**
     * Stores the window color for boards added later and applies it to every current board.
     */
    public void setWindowsBgColor(int windowsBgColor) {
        this.windowsBgColor = windowsBgColor;
        for (String instanceId : whiteboards.keySet()) {
            BaseMultiWhiteboard whiteboard = whiteboards.get(instanceId);
            if (whiteboard == null) {
                continue;
            }
            whiteboard.setWhiteBoardWindowsBgColor(windowsBgColor);
        }
    }

    /**
     * Releases the local files of non-default whiteboard views only; video and audio boards are
     * skipped, and the views stay in the map.
     */
    protected void cleanupWhiteboards() {
        for (String instanceId : whiteboards.keySet()) {
            if ("default".equals(instanceId) || TextUtils.isEmpty(instanceId) || !whiteboards.containsKey(instanceId)) {
                continue;
            }
            BaseMultiWhiteboard whiteboardImpl = whiteboards.get(instanceId);
            if (whiteboardImpl == null
                    || whiteboardImpl instanceof CustomMp4View
                    || whiteboardImpl instanceof CustomMp3View) {
                continue;
            }
          removeLocalFile(instanceId);
        }
    }

    /**
     * Calls refreshLayout on every board; a ConcurrentHashMap never holds null values, so no null
     * check is needed.
     */
    public void resetAll() {
        for (BaseMultiWhiteboard whiteboardImpl : whiteboards.values()) {
            whiteboardImpl.refreshLayout();
        }
    }

    /**
     * Closes and resets the primary board if there is one, then clears it so the multi-board paths
     * apply again.
     */
    public void releasePrimary(boolean resetState) {
        if (primaryWhiteboard != null) {
            primaryWhiteboard.close();
            primaryWhiteboard.resetState();
        }
        primaryWhiteboard = null;
    }

    /**
     * Runs a shutdown that depends on the type. Video boards close their video and release the
     * local file, whiteboard views release their embedded video, and audio boards release the
     * local file. When recent files exist, the theme is then updated with this id as active and
     * the state is broadcast.
     */
    public void closeWhiteboard(String instanceId) {
        if (TextUtils.isEmpty(instanceId) || !whiteboards.containsKey(instanceId)) {
            return;
        }
        BaseMultiWhiteboard whiteboardImpl = whiteboards.get(instanceId);
        if(whiteboardImpl == null){
            return;
        }
        if (whiteboardImpl instanceof CustomMp4View) {
            ((CustomMp4View) whiteboardImpl).closeVideo();
            removeLocalFile(instanceId);
        } else if (whiteboardImpl instanceof CustomWhiteView) {
            CustomWhiteView whiteView = (CustomWhiteView) whiteboardImpl;
            whiteView.releaseVideo();
        } else if (whiteboardImpl instanceof CustomMp3View) {
            removeLocalFile(instanceId);
        }
        if (recentFiles.size() > 0) {
            updateActiveState(instanceId, true);
        }
    }

    /**
     * Only audio boards react; the position goes to updateProgress.
     */
    public void seekAudio(String instanceId, long position) {
        if (TextUtils.isEmpty(instanceId) || !whiteboards.containsKey(instanceId)) {
            return;
        }
        BaseMultiWhiteboard whiteboardImpl = whiteboards.get(instanceId);
        if(whiteboardImpl instanceof CustomMp3View){
            CustomMp3View customMp3View = (CustomMp3View) whiteboardImpl;
            customMp3View.updateProgress(position);
        }
    }

    /**
     * Stops the stream of the board's base file when its document type is MP4, then closes the
     * board; the entry stays in the map.
     */
    protected void removeLocalFile(String instanceId) {
        if (TextUtils.isEmpty(instanceId) || !whiteboards.containsKey(instanceId)) {
            return;
        }
        BaseMultiWhiteboard whiteboardImpl = whiteboards.get(instanceId);
        if (whiteboardImpl == null) {
            return;
        }
        if (MediaUtils.isMp4(whiteboardImpl.getDocument_type())) {
            StreamManager.stopMovie(whiteboardImpl.getBaseFileID());
        }
        whiteboardImpl.close();
    }

    /**
     * Unknown ids are ignored because get returns null for them.
     */
    public void resetWhiteboard(String instanceId) {
        if (TextUtils.isEmpty(instanceId)) {
            return;
        }
        BaseMultiWhiteboard whiteboard = whiteboards.get(instanceId);
        if (whiteboard != null) {
            whiteboard.refreshLayout();
        }
    }

    /**
     * Stops the stream of the file, forgets the board and its recent-file entries, updates themes
     * and broadcasts, then notifies the callback. When sync is on and the room role is 0, it also
     * deletes the shared creation record; for file id 42 the key is CreateMoreWB_docModule_42.
     */
    public void deleteWhiteboard(String fileId, String whiteboardId) {
        StreamManager.stopMovie(fileId);
        removeWhiteboard(whiteboardId, fileId);
        removeFromOrder(fileId);
        updateActiveState(whiteboardId, true);
        if (stateCallback != null) {
            stateCallback.onDisconnected();
        }
        if (FeatureFlags.isSyncActive() && RoomConfig.getInstance().getRoomRole() == 0) {
            String base = "docModule_" + fileId;
            String comode = "CreateMoreWB_" + base;
            WhiteboardManager.getInstance().deleteMessage("CreateMoreWB", comode,
                    BroadcastTarget.__allExceptSender.name());
        }
    }

    /**
     * Picks the non-GONE board with the highest hierarchy, default included, as current, or
     * "default" when none is visible, then calls releaseWhiteBoard on it. Example: default at 0
     * and a at 3 both visible, with b at 5 GONE, selects a. Boards that share a hierarchy
     * overwrite each other in the map.
     */
    public void selectTopWhiteboard() {
        List<String> visibleWhiteboards = new ArrayList<>();
        Map<Integer, String> treeMap = new HashMap<>();
        for (String instanceId : whiteboards.keySet()) {
            BaseMultiWhiteboard whiteboard = whiteboards.get(instanceId);
            if (whiteboard != null && whiteboard.getVisibility() != View.GONE) {
                treeMap.put(whiteboard.getHierarchy(), instanceId);
            }
        }
        List<Integer> temp = new ArrayList<>(treeMap.keySet());
        Collections.sort(temp);
        for (Integer num : temp) {
            visibleWhiteboards.add(treeMap.get(num));
        }
        if(visibleWhiteboards.size() >= 1){
            currentInstanceId = visibleWhiteboards.get(visibleWhiteboards.size() - 1);
        }else {
            currentInstanceId = "default";
        }
        // No board is touched when the chosen id, such as an absent default, has no entry.
        BaseMultiWhiteboard whiteboard = whiteboards.get(currentInstanceId);
        if(whiteboard == null){
            return;
        }
        whiteboard.releaseWhiteBoard();
    }

    /**
     * Video boards seek with seekTo and whiteboard views with seekVideo; audio boards ignore the
     * call.
     */
    public void seekVideo(String instanceId, long position) {
        if (TextUtils.isEmpty(instanceId) || !whiteboards.containsKey(instanceId)) {
            return;
        }
        BaseMultiWhiteboard whiteboard = whiteboards.get(instanceId);
        if(whiteboard instanceof CustomMp4View){
            ((CustomMp4View) whiteboard).seekTo(position);
        }else if (whiteboard instanceof CustomWhiteView){
            ((CustomWhiteView) whiteboard).seekVideo(position);
        }

    }
    /**
     * A null argument clears the primary board and leaves currentInstanceId as it is; a non-null
     * one becomes current and is activated.
     */
    public void setPrimaryWhiteboard(BaseMultiWhiteboard whiteboard) {
        this.primaryWhiteboard = whiteboard;
        if (primaryWhiteboard != null) {
            currentInstanceId = primaryWhiteboard.getWhiteInstanceId();
            primaryWhiteboard.activate(true);
        }
    }

    /**
     * Creates the board for a new id according to its type and registers it, or reuses the
     * existing board. In both cases a whiteboard view receives the draw view and the stored tool
     * and color settings, and the board is activated.
     */
    public void addWhiteboard(String instanceId, MediaUtils.MediaType2 fileType, boolean large, String fileId) {
        if (container == null) {
            return;
        }
        BaseMultiWhiteboard whiteboard;
        if (!whiteboards.containsKey(instanceId)) {
            switch (fileType) {
                case MP3:
                    whiteboard = new CustomMp3View(activity, instanceId);
                    container.addView(whiteboard);
                    break;
                case MP4:
                    whiteboard = new CustomMp4View(activity, instanceId);
                    container.addView(whiteboard);
                    break;
                case WHITEBOARD:
                    whiteboard = new CustomWhiteView(activity, instanceId);
                    // The default whiteboard is inserted at index 0, below later children, because
                    // FrameLayout draws later children on top.
                    if ("default".equals(instanceId)) {
                        container.addView(whiteboard, 0);
                    } else {
                        container.addView(whiteboard);
                    }
                    break;
                default:
                    whiteboard = null;
                    break;
            }
            if ("default".equals(instanceId)) {
                whiteboard.setdefaultWhiteboard(true);
            }
            // These settings are applied only on creation; a reused board keeps its file id and
            // type even when different arguments are passed.
            whiteboard.setCurrentFileID(fileId);
            whiteboard.setDocumentType(fileType, large);
            whiteboard.setWhiteboardParentView(container);
            whiteboard.setStateCallBack(stateCallback);
            whiteboards.put(instanceId, whiteboard);
        } else {
            whiteboard = whiteboards.get(instanceId);
        }
        // Binding the draw view here makes the newest or reused whiteboard view the drawing
        // target.
        if(whiteboard instanceof CustomWhiteView && drawView != null){
            drawView.setWhiteBoard(whiteboard.getWhiteBoard());
            whiteboard.setToolsColor(toolsColor);
            whiteboard.setToolsSize(toolsSize);
            whiteboard.setToolsType(toolsType);
            whiteboard.setWhiteBoardWindowsBgColor(windowsBgColor);
            whiteboard.setWhiteBoardColor(whiteBoardColor);
            whiteboard.setWhiteBoardDrawable(whiteBoardDrawable);
        }
        whiteboard.activate(true);
    }

    /**
     * Has the same effect as pauseAll: it pauses video boards and the video of whiteboard views,
     * skipping the default board.
     */
    protected void suspendAll() {
        for (String instanceId : whiteboards.keySet()) {
            if ("default".equals(instanceId)) {
                continue;
            }
            BaseMultiWhiteboard whiteboardImpl = whiteboards.get(instanceId);
            if (whiteboardImpl instanceof CustomMp4View) {
                ((CustomMp4View) whiteboardImpl).pausePlayback();
            } else if (whiteboardImpl instanceof CustomWhiteView) {
                CustomWhiteView whiteView = (CustomWhiteView) whiteboardImpl;
                whiteView.pauseVideo();
            }
        }
    }

    /**
     * Calls onRestore only on boards that report full screen.
     */
    public void resumeActive() {
        for (String instanceId : whiteboards.keySet()) {
            BaseMultiWhiteboard whiteboardImpl = whiteboards.get(instanceId);
            if (whiteboardImpl == null || !whiteboardImpl.isFullScreen()) {
                continue;
            }
            whiteboardImpl.onRestore();
        }
    }

    /**
     * Deactivates one board; empty or unknown ids are ignored.
     */
    public void deselectWhiteboard(String instanceId) {
        if (TextUtils.isEmpty(instanceId) || !whiteboards.containsKey(instanceId)) {
            return;
        }
        BaseMultiWhiteboard whiteboardImpl = whiteboards.get(instanceId);
        if (whiteboardImpl == null) {
            return;
        }
        whiteboardImpl.activate(false);
    }

    /**
     * With a primary board, only that board is deactivated and the array is ignored; otherwise
     * each listed id is deactivated, and ids with no board are skipped.
     */
    protected void selectWhiteboards(JSONArray jSONArray) {
        if (primaryWhiteboard != null) {
            primaryWhiteboard.activate(false);
        } else if (jSONArray == null) {
            return;
        } else {
            for (int i = 0; i < jSONArray.length(); i++) {
                String instanceId = jSONArray.optString(i);
                BaseMultiWhiteboard whiteboardImpl = whiteboards.get(instanceId);
                if (whiteboardImpl == null) {
                    continue;
                }
                whiteboardImpl.activate(false);
            }
        }
    }

    /**
     * Creates and stores an empty page on first use, so later calls return the same object.
     */
    public DocumentPage getFileInfo() {
        DocumentPage documentPage = fileInfo;
        if (documentPage == null) {
            documentPage = new DocumentPage();
            fileInfo = documentPage;
        }
        return documentPage;
    }

    /**
     * May return null until setSecondaryFileInfo has been called.
     */
    public DocumentPage getSecondaryFileInfo() {
        return secondaryFileInfo;
    }

    public ArrayList<String> getWhiteboardOrder() {
        return whiteboardOrder;
    }

    /**
     * Opens the board that plays a media stream: a video board when the attributes say isVideo,
     * else an audio board, for the attributes' file id.
     */
    public void openMedia(String whiteboardId, String streamId, Map<String, Object> attributes) {
        // Accepts a Boolean true or any value whose text is "true"; a missing key gives "null" and
        // so an audio board. A missing fileid likewise becomes the string "null".
        boolean isVideo = Boolean.TRUE.equals(attributes.get("isVideo")) || "true".equals(String.valueOf(attributes.get("isVideo")));
        addWhiteboard(whiteboardId, isVideo ? MediaUtils.MediaType2.MP4 : MediaUtils.MediaType2.MP3, false,
                String.valueOf(attributes.get("fileid")));
    }

    /**
     * Turns full mode on for the board if it exists; unknown ids are ignored.
     */
    public void setFullScreenWhiteboard(String whiteboardId) {
        BaseMultiWhiteboard whiteboard = whiteboards.get(whiteboardId);
        if (whiteboard != null) {
            whiteboard.setFullMode(true);
        }
    }
}
