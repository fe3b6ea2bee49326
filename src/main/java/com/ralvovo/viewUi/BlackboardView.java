/*
 * Shows a movable blackboard panel: a whiteboard drawing surface over an image, with a top bar
 * (title, phase, user name, close) and a bottom bar (upload, delete, private chat,
 * distribute/recycle controller). setBlackboardParentView is the entry point: initRoom reads the
 * local user and card size, then applyLayout sizes the panel and rebuilds both bars. Methods that
 * touch bar views need it to have run first, because those views are only found there. Room events
 * come in through updateBoard, onDistribution, onImageReceived and onUserSelected, which update
 * imageMap (peer id to image key), the phase title and button visibility, while onClick publishes
 * state through RoomMessages. Position is held both as pixels (posX, posY) and as fractions of
 * free space (ratioX, ratioY), so it can be published and replayed through applyScale.
 */
package com.ralvovo.viewUi;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import gardavex.bean.RoomUser;
import gardavex.room.CHRoomInterface;

import com.bumptech.glide.Glide;
import com.gardavex.whiteboardsdk.command.WhiteboardClient;
import com.gardavex.whiteboardsdk.command.WhiteboardManager;
import com.gardavex.whiteboardsdk.listener.ReadyListener;
import com.gardavex.whiteboardsdk.model.DrawTool;
import com.gardavex.whiteboardsdk.widget.WhiteBoardView;
import com.quabetra.dialog.BaseDialog;
import com.quabetra.dialog.DialogSizer;
import com.quabetra.parse.toast.ToastUtil;
import com.ralvovo.R;
import com.ralvovo.zoom.TextListener;
import com.ralvovo.dispatch.BlackboardManager;
import com.ralvovo.util.RoomMessages;
import com.ralvovo.role.Phase;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

//黑板视图
public class BlackboardView extends BaseMultiWhiteboard implements UserListPopup.UserSelectListener {
    /**
     * Frame holding the image and the paint view; onChildSizeChanged sizes it to the content area.
     */
    private FrameLayout blackboardContent;

    private ImageView contentImage;

    /**
     * Nickname shown to a hidden-role user, taken from the user passed to the latest updateBoard;
     * initTopBar shows it instead of the local nickname.
     */
    private String hiddenNickName;

    private TextView titleText;
    private TextView momentText;
    private TextView stateText;
    private TextView userText;
    private ImageView closeButton;

    private ImageView uploadButton;
    private ImageView deleteButton;

    private TextView bottomStateText;
    private TextView bottomChatText;
    private TextView bottomControllerText;

    /**
     * Flipped by the chat button; while true, the close button only shows a toast.
     */
    private boolean privateChatOn = false;
    private int userRole;
    private String myPeerId;
    /**
     * Last non-empty image key from updateBoard; once set, onUserSelected loads it in preference
     * to the selected user's cached image.
     */
    private String pendingImageKey;
    /**
     * Peer picked in the user list; it is the target of publishRoomPrivate.
     */
    private String selectedPeerId;

    /**
     * Even counts make the controller publish board state, odd counts stop it; from 2 on, the
     * distribution label switches to its "again" text.
     */
    private int controllerClickCount = 0;  //控制按钮点击次数
    private RoomUser currentUser;
    /**
     * Text-entry popup opened when the whiteboard's text tool becomes ready.
     */
    private ChatInputPopup boardHelper;
    private UserListPopup userPopupMenu;
    private DeletePicDialog deleteDialog;
    private DeletePicDialog exitDialog;
    private WhiteBoardView boardView;
    /**
     * 缓存每个用户的照片
     */
    private HashMap<String, String> imageMap = new HashMap<>();

    public BlackboardView(Context c, String instanceId) {
        super(c, instanceId);
    }

    private void showPrivateChatHint(boolean show) {
        stateText.setText(show ? context.getString(R.string.ys_private_chat) : "");
    }




    /**
     * create selects the blue distribution label, otherwise the orange recycle label; e.g. count 0
     * or 1 gives ys_distribution, count 2 gives ys_distribution_again. Reads currentUser.role, so
     * currentUser must be set. Non-teachers get the button hidden.
     */
    private void updateControllerButton(boolean create) {
        if (currentUser.role == gardavex.bean.RoomUser.ROLE_TYPE_TEACHER) {
            if (controllerClickCount < 2) {
                bottomControllerText.setText(context.getString(create ? R.string.ys_distribution : R.string.ys_recycle));
            } else {
                bottomControllerText.setText(context.getString(create ? R.string.ys_distribution_again : R.string.ys_recycle));
            }
            bottomControllerText.setBackgroundResource(create ? R.drawable.shape_blue_radius1 : R.drawable.shape_orange_radius1);
        } else {
            bottomControllerText.setVisibility(View.GONE);
        }
    }

    private void updateWithdrawnHint(boolean withdrawn) {
        bottomStateText.setText(withdrawn ? context.getString(R.string.ys_withdrawn) : "");
    }

    private void updateChatButton(final boolean display, final boolean endChat) {
        // Only in the RECYCLE phase; in any other phase the button is left as it is.
        if (BlackboardManager.getInstance().getState() != Phase.RECYCLE) return;
        // post queues the change on the view's UI thread, so callers on other threads can use it.
        bottomChatText.post(new Runnable() {
            @Override
            public void run() {
                // endChat true shows the green "separate" label, false the red "end calls" label;
                // onUserSelected passes privateChatOn here.
                if (display) {
                    bottomChatText.setVisibility(View.VISIBLE);
                    bottomChatText.setText(context.getString(endChat ? R.string.ys_separate : R.string.ys_end_calls));
                    bottomChatText.setBackgroundResource(endChat ? R.drawable.shape_green_radius1 : R.drawable.shape_red_radius1);
                } else {
                    bottomChatText.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * Teachers always get upload and delete; students only while uri is empty; every other role
     * gets them hidden.
     */
    private void updateUploadButtons(final String uri) {
        uploadButton.post(new Runnable() {
            @Override
            public void run() {
                if (userRole == RoomUser.ROLE_TYPE_TEACHER) {
                    uploadButton.setVisibility(View.VISIBLE);
                    deleteButton.setVisibility(View.VISIBLE);
                } else if (userRole == RoomUser.ROLE_TYPE_STUDENT && TextUtils.isEmpty(uri)) {
                    uploadButton.setVisibility(View.VISIBLE);
                    deleteButton.setVisibility(View.VISIBLE);
                } else {
                    uploadButton.setVisibility(View.GONE);
                    deleteButton.setVisibility(View.GONE);
                }
            }
        });

    }


    /**
     * 调整位置，确保放大后不超出父视图
     */
    private void clampPosition() {
        // Pulls the origin back so the right and bottom edges stay inside the card, then stores
        // position as a fraction of free space; e.g. screenWidth 1000, curWidth 600, posX 200
        // gives ratioX 0.5.
        if (posX + curWidth > screenWidth) {
            posX = screenWidth - curWidth;
        }
        if (posY + curHeight > screenHeight) {
            posY = screenHeight - curHeight;
        }
        ratioX = (double) posX / (screenWidth - curWidth);
        ratioY = (double) posY / (screenHeight - curHeight);
    }

    private void initPosition() {
        // Centres the panel; integer division drops odd pixels.
        posX = (screenWidth - curWidth) / 2;
        posY = (screenHeight - curHeight) / 2;
    }

    private void loadScreenSize() {
        DialogSizer.getInstance().getContentWidth();
        maxHeight = DialogSizer.getInstance().getContentHeight();

        screenWidth = DialogSizer.getInstance().getCardWidth();
        screenHeight = DialogSizer.getInstance().getCardHeight();

        // Example: card height 600 and titleBarHeight 40 give curHeight 400, childHeight 320 and
        // childWidth 568 (320*16/9 truncated), so the panel width equals the content width and the
        // height also covers both bars.
        curHeight = screenHeight * 2 / 3;
        childHeight = curHeight - titleBarHeight * 2;  //内容高度
        childWidth = childHeight * 16 / 9;  //内容宽度
        curWidth = childWidth;

        // Base size that resize and applyScale scale from.
        smallWidth = childWidth;
        smallHeight = curHeight;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.layout_blackboard;
    }

    private void initTopBar() {
        // Inflated without a parent and inserted at index 0, above the content; the bar's touches
        // go to this view's touch handler.
        View view = LayoutInflater.from(context).inflate(R.layout.layout_blackboard_bar, null);
        titleText = view.findViewById(R.id.tv_bb_title);
        momentText = view.findViewById(R.id.tv_bb_moment);
        stateText = view.findViewById(R.id.tv_bb_state);
        userText = view.findViewById(R.id.tv_bb_user);
        closeButton = view.findViewById(R.id.iv_bb_close);

        view.setOnTouchListener(this);
        closeButton.setOnClickListener(this);
        userText.setOnClickListener(this);

        LinearLayout.LayoutParams boardLp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, titleBarHeight);
        addView(view, 0, boardLp);


        // Only teachers get the close button.
        if (userRole == gardavex.bean.RoomUser.ROLE_TYPE_TEACHER) {
            closeButton.setVisibility(View.VISIBLE);
        } else {
            closeButton.setVisibility(View.GONE);
        }

        if (currentUser != null) {
            setName(userRole == gardavex.bean.RoomUser.ROLE_TYPE_HIDDEN ? hiddenNickName : currentUser.nickName);
        }
        titleText.setText(context.getString(R.string.ys_board));
        updateStageTitle();
    }

    /**
     * Appended last, so the children run top bar, content, bottom bar; applyLayout relies on this
     * order when it removes the old bars.
     */
    private void initBottomBar() {
        View view = LayoutInflater.from(context).inflate(R.layout.layout_blackboard_bottom, null);
        uploadButton = view.findViewById(R.id.iv_bb_upload);
        deleteButton = view.findViewById(R.id.iv_bb_del);
        bottomStateText = view.findViewById(R.id.tv_bb_bottom_state);
        bottomChatText = view.findViewById(R.id.tv_bb_bottom_chat);
        bottomControllerText = view.findViewById(R.id.tv_bb_bottom_controller);

        uploadButton.setOnClickListener(this);
        deleteButton.setOnClickListener(this);
        bottomChatText.setOnClickListener(this);
        bottomControllerText.setOnClickListener(this);

        LinearLayout.LayoutParams boardLp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, titleBarHeight);
        addView(view, getChildCount(), boardLp);

        // For teachers, updateChatButton acts only in the RECYCLE phase, where it hides the chat
        // button; in other phases it stays visible from the line above.
        if (userRole == gardavex.bean.RoomUser.ROLE_TYPE_TEACHER) {
            bottomControllerText.setVisibility(View.VISIBLE);
            bottomChatText.setVisibility(View.VISIBLE);
            updateChatButton(false, true);
            updateControllerButton(true);
        } else {
            bottomControllerText.setVisibility(View.GONE);
            bottomChatText.setVisibility(View.GONE);
        }
    }

    private void setName(String name) {
        // Null or empty names are ignored and the previous name stays.
        if (!TextUtils.isEmpty(name)) {
            userText.setText(name);
        }
    }

    private void setUploadImgVisibility(int visibility) {
        uploadButton.setVisibility(visibility);
        deleteButton.setVisibility(visibility);
    }

    private String getImageUrl(String peerId) {
        // Null when nothing is cached for that peer.
        return imageMap.get(peerId);
    }

    private void initRoom() {
        resetLayout();
        setBackground(true);
        // If the local user is not found, userRole stays 0, myPeerId stays null and onClick
        // ignores every click.
        currentUser = CHRoomInterface.getInstance().getMySelf();
        if (null != currentUser) {
            userRole = currentUser.role;
            myPeerId = currentUser.peerId;
        }

    }

    private void resetLayout() {
        // Order matters: size first, then centre using it, then clamp and compute ratios from
        // both.
        loadScreenSize();
        initPosition();
        clampPosition();
    }

    /**
     * 加载图片，地址为服务器地址加图片路径
     */
    private void loadImage(String imageSubUrl) {
        ArrayList<String> addressList = WhiteboardClient.getInstance().getAddressList();
        // The URL is the scheme plus the first server address plus the image path; an empty key or
        // no addresses blanks the image, which is how a deleted image is shown.
        if (!TextUtils.isEmpty(imageSubUrl) && addressList.size() > 0) {
            String adder = WhiteboardClient.getInstance().getScheme() + addressList.get(0) + imageSubUrl;
            Glide.with(context).load(adder).into(contentImage);
        } else {
            contentImage.setImageBitmap(null);
        }
    }




    private void applyLayout() {
        // A rebuilt layout is at base scale, so both scale factors reset to 1.
        scaleX = 1;
        scaleY = 1;

        int w = curWidth;
        int h = curHeight;
        // The cast requires a FrameLayout parent.
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) getLayoutParams();
        lp.leftMargin = posX;
        lp.topMargin = posY;
        lp.width = w;
        lp.height = h;
        setLayoutParams(lp);
        // Passes content height plus one bar; onChildSizeChanged subtracts one bar again for the
        // content frame.
        onChildSizeChanged(childWidth, childHeight + titleBarHeight);
        // Removes the bottom bar (index 2) before the top bar (index 0); the other order would
        // shift the bottom bar to index 1 and remove the content instead.
        if (getChildCount() == 3) {
            removeViewAt(2);
            removeViewAt(0);
        }
        initTopBar();
        initBottomBar();
    }



    /**
     * Acts only in the RECYCLE phase and ignores unknown users; it points the whiteboard at the
     * chosen user's board and redraws it.
     */
    public void onUserSelected(String userId) {
        if (BlackboardManager.getInstance().getState() != Phase.RECYCLE) return;
        RoomUser user = CHRoomInterface.getInstance().getUser(userId);
        if (user == null) return;
        selectedPeerId = userId;
        if (null != whiteBoard) {
            whiteBoard.setVirtualWbId(userId);
            whiteBoard.refreshShapes();
        }
        setName(user.nickName);
        // The chat button shows only for non-teacher users in PUBLISH_STATE, with its label taken
        // from privateChatOn.
        if (user.role != gardavex.bean.RoomUser.ROLE_TYPE_TEACHER && user.publishstate == gardavex.bean.RoomUser.PUBLISH_STATE) {
            updateChatButton(true, privateChatOn);
        } else {
            updateChatButton(false, false);
        }
        if (!TextUtils.isEmpty(pendingImageKey)) {
            loadImage(pendingImageKey);
        } else {
            loadImage(getImageUrl(userId));
        }
    }

    public void updateStageTitle() {
        // NONE and PREPARE share the preparation label; momentText must already be built by
        // initTopBar.
        Phase stage = BlackboardManager.getInstance().getState();
        switch (stage) {
            case NONE:
            case PREPARE:
                momentText.setText(context.getString(R.string.ys_preparation));
                momentText.setTextColor(ContextCompat.getColor(context, R.color.font_red));
                break;
            case DISPENSE:
                momentText.setText(context.getString(R.string.ys_distribution_stage));
                momentText.setTextColor(ContextCompat.getColor(context, R.color.font_green));
                break;
            case RECYCLE:
                momentText.setText(context.getString(R.string.ys_evaluation));
                momentText.setTextColor(ContextCompat.getColor(context, R.color.actionbar_bg));
                break;
        }
    }

    /**
     * Shows the image locally, caches it for userId and publishes it for this board; the delete
     * handler calls it with an empty key.
     */
    public void saveImage(String userId, String imageKey) {
        loadImage(imageKey);
        imageMap.put(userId, imageKey);
        RoomMessages.publishSmallBoardImage(instanceId, userId, imageKey);
    }


    @Override
    protected void resize(float scale, boolean animate) {
        super.resize(scale, animate);
        // Scale is current size over base size; e.g. curHeight 600 against smallHeight 400 gives
        // scaleY 1.5, the value onClick publishes.
        scaleX = (double) curWidth / smallWidth;
        scaleY = (double) curHeight / smallHeight;
    }

    @Override
    public void onChildSizeChanged(int width, int height) {
        super.onChildSizeChanged(width, height);
        // The parent of the content frame must be a LinearLayout and the parent of the paint view
        // a FrameLayout for these casts.
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) blackboardContent.getLayoutParams();
        lp.width = width;
        lp.height = height - titleBarHeight;
        blackboardContent.setLayoutParams(lp);

        // The paint view is kept the same size as the content so strokes line up with the image.
        FrameLayout.LayoutParams boardLp = (FrameLayout.LayoutParams) boardView.getLayoutParams();
        boardLp.width = lp.width;
        boardLp.height = lp.height;
        boardView.setLayoutParams(boardLp);

        if (null != whiteBoard) {
            whiteBoard.showBoard();
        }

    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        return super.dispatchTouchEvent(event);
    }


    @Override
    public void onPause() {
        super.onPause();
        if (whiteBoard != null) {
            whiteBoard.clearAll();
        }
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        // Without a local user, every button is inert.
        if (currentUser == null) return;
        int id = view.getId();
        if (id == R.id.iv_bb_close) {
            // Closing is blocked while a private chat runs; it must be ended first.
            if (privateChatOn) {
                ToastUtil.show(context, R.string.ys_calls_info);
                return;
            }
            // Each dialog is built once and reused; the listener is set again on every click.
            if (exitDialog == null) {
                exitDialog = new DeletePicDialog(context);
                exitDialog.setMessage(context.getString(R.string.ys_information));
                exitDialog.setTitle(context.getString(R.string.ys_exit_information));
            }
            exitDialog.show();
            exitDialog.setListener(new BaseDialog.OnConfirmListener() {
                @Override
                public void onConfirm(String edit) {
                    RoomMessages.clearSmallBoardState();
                    if (privateChatOn) {
                        privateChatOn = false;
                        RoomMessages.clearRoomPrivate();
                    }
                }
            });

        } else if (id == R.id.iv_bb_upload) {
            UploadImgPopup.getInstance().init(context);
            UploadImgPopup.getInstance().showAbove(uploadButton);
        } else if (id == R.id.iv_bb_del) {
            Phase stage = BlackboardManager.getInstance().getState();
            // Deleting is allowed only in PREPARE and DISPENSE, and only when the local user has
            // an image cached.
            if (stage != Phase.PREPARE && stage != Phase.DISPENSE) return;
            String imageUrl = getImageUrl(currentUser.peerId);
            if (TextUtils.isEmpty(imageUrl)) return;
            if (deleteDialog == null) {
                deleteDialog = new DeletePicDialog(context);
                deleteDialog.setMessage(context.getString(R.string.ys_tips));
                deleteDialog.setTitle(context.getString(R.string.ys_del_blackboard_img));
            }
            deleteDialog.show();
            deleteDialog.setListener(new BaseDialog.OnConfirmListener() {
                @Override
                public void onConfirm(String edit) {
                    // Publishes an empty key and blanks the image, then drops the cache entry so
                    // an empty key is not kept.
                    saveImage(currentUser.peerId, "");
                    imageMap.remove(currentUser.peerId);
                    loadImage("");
                }
            });
        } else if (id == R.id.tv_bb_bottom_chat) {
            // Toggles the private chat between the selected peer and the local user.
            privateChatOn = !privateChatOn;
            if (privateChatOn) {
                RoomMessages.publishRoomPrivate(selectedPeerId, myPeerId);
            } else {
                RoomMessages.clearRoomPrivate();
            }
        } else if (id == R.id.tv_bb_bottom_controller) {
            // Clicks alternate: count 0 publishes position ratios, scaleY and the local image;
            // count 1 stops and publishes the local user's board; count 2 publishes again.
            if (controllerClickCount % 2 == 0) {
                RoomMessages.publishSmallBoardState(ratioX, ratioY, scaleY, getImageUrl(currentUser.peerId));
            } else {
                RoomMessages.publishSmallBoardStop();
                RoomMessages.publishUserSmallBoard(myPeerId, getImageUrl(myPeerId));
            }
            controllerClickCount += 1;
        } else if (id == R.id.tv_bb_user) {
            // Only teachers can open the user list.
            if (userRole != RoomUser.ROLE_TYPE_TEACHER) return;
            if (userPopupMenu == null) {
                userPopupMenu = new UserListPopup(context);
                userPopupMenu.setUserSelectListener(this);
            }
            userPopupMenu.show(userText);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Releases the manager's board for this instanceId when the view leaves the window.
        if (!TextUtils.isEmpty(instanceId)) {
            WhiteboardManager.getInstance().removeBoard(instanceId);
        }
    }

    @Override
    public void onFileSelected(String id, boolean isWhiteboard) {

    }

    @Override
    public void onStop() {
        if (null != whiteBoard) {
            whiteBoard.clearBoard();
        }
    }

    @Override
    public void onResumeView() {
        super.onResumeView();
        if (null != whiteBoard) {
            whiteBoard.deleteSelected();
        }
    }


    @Override
    public void onMessage(String event, Map<String, Object> message) {
    }

    @Override
    protected void initListeners() {
    }

    public void hideControls() {
        bottomChatText.setVisibility(View.GONE);
        closeButton.setVisibility(View.GONE);
        bottomControllerText.setVisibility(View.GONE);
    }

    public void updateBoard(String userId, String imgKey, double ratioX, double ratioY, double ratioWidth) {
        // Upload buttons follow the image key: students lose them once a key is present.
        updateUploadButtons(imgKey);
        updateWithdrawnHint(false);
        updateStageTitle();
        // Empty keys leave pendingImageKey unchanged.
        if (!TextUtils.isEmpty(imgKey)) {
            pendingImageKey = imgKey;
        }
        RoomUser u = CHRoomInterface.getInstance().getUser(userId);
        // When the board comes from another known user, its image is shown and cached under the
        // local user's peer id.
        if (u != null && currentUser != null && !currentUser.peerId.equals(userId)) {
            loadImage(imgKey);
            imageMap.put(currentUser.peerId, imgKey);
        }
        // Hidden-role users see their own virtual board but the sender's nickname.
        if (currentUser != null && currentUser.role == RoomUser.ROLE_TYPE_HIDDEN) {
            if (whiteBoard != null) {
                whiteBoard.setVirtualWbId(myPeerId);
            }
            if (u != null) {
                hiddenNickName = u.nickName;
                setName(hiddenNickName);
            }
        }
        // applyScale rebuilds the bottom bar, whose init sets the distribution label, so the
        // recycle label must be set after it.
        applyScale(ratioX, ratioY, ratioWidth);
        updateControllerButton(false);
    }

    public void onImageReceived(String userId, String imageKey) {
        // Every image is cached; it is shown only when it is the local user's or the local user
        // has the hidden role.
        imageMap.put(userId, imageKey);
        if (myPeerId.equals(userId) || currentUser.role == RoomUser.ROLE_TYPE_HIDDEN) {
            loadImage(imageKey);
        }
    }

    public void setBlackboardParentView(FrameLayout pv) {
        // Must run before any method that touches the bars.
        parentView = pv;
        initRoom();
        applyLayout();
    }

    public void setCurrentUser(String peerId) {
        // Switches only the drawing board; name and image stay as they are.
        if (null != whiteBoard) {
            whiteBoard.setVirtualWbId(peerId);
        }
    }

    public void setPrivateVoiceState(boolean active) {
        showPrivateChatHint(active);
    }

    /**
     * 设置颜色
     */
    @Override
    public void setToolsColor(int color) {
        super.setToolsColor(color);
        if (null != whiteBoard) {
            whiteBoard.setToolsColor(color);
        }
    }

    @Override
    public void setToolsSize(int size) {
        super.setToolsSize(size);
        if (null != whiteBoard) {
            whiteBoard.setToolsSize(size);
        }
    }

    @Override
    public void setToolsType(DrawTool tool) {
        super.setToolsType(tool);
        if (null != whiteBoard) {
            whiteBoard.setToolsType(tool);
        }
    }

    public void onDistribution(String imgKey) {
        // Hides upload and delete, shows the distributed image, sets the withdrawn hint and
        // returns the controller to its distribution label.
        setUploadImgVisibility(View.GONE);
        loadImage(imgKey);
        updateStageTitle();
        updateWithdrawnHint(true);
        updateControllerButton(true);
    }

    public void applyScale(double ratioX, double ratioY, double ratioWidth) {
        // A ratioWidth of 1 keeps the current size; otherwise size comes from the base height,
        // e.g. smallHeight 400, ratioWidth 1.5, titleBarHeight 40 give curHeight 600, childHeight
        // 520 and childWidth 924.
        if (ratioWidth != 1) {
            curHeight = (int) (smallHeight * ratioWidth);
            childHeight = curHeight - titleBarHeight * 2;  //内容高度
            childWidth = childHeight * 16 / 9;  //内容宽度
            curWidth = childWidth;
        }
        // Fractions of free space become pixels; e.g. ratioX 0.5, screenWidth 1000, curWidth 924
        // give posX 38.
        posX = (int) (ratioX * (screenWidth - curWidth));
        posY = (int) (ratioY * (screenHeight - curHeight));
        applyLayout();
    }

    @Override
    protected void findViews() {
        blackboardContent = findViewById(R.id.ys_bb_content);
        contentImage = findViewById(R.id.iv_bb_content);
        boardView = findViewById(R.id.bb_paint);

        // context must be an Activity for these casts.
        boardHelper = new ChatInputPopup((Activity) context);
        boardView.setCandraw(true);
        boardView.setBrushcontrol(true);
        boardView.setAllowPptPubVideo(false);
        boardView.setAllowPptPubAideo(false);
        boardView.setWhiteBoardColor(0);
        whiteBoard = WhiteboardManager.getInstance().getOrCreateBoard((Activity) context, boardView, instanceId);
        // When the text tool is ready, the input popup opens; its onMessage passes the final text
        // to the board and its onError passes the text as input text.
        whiteBoard.setTextEventListener(new ReadyListener() {
            @Override
            public void onReady() {
                boardHelper.showInput(boardView, new TextListener() {
                    @Override
                    public void onMessage(String s) {
                        if (whiteBoard != null) {
                            whiteBoard.setCompleteText(s);
                        }
                    }

                    @Override
                    public void onError(String s) {
                        if (whiteBoard != null) {
                            whiteBoard.setInputText(s);
                        }
                    }
                });
            }
        });

        RoomUser mySelf = CHRoomInterface.getInstance().getMySelf();
        if (null != mySelf) {

            whiteBoard.setVirtualWbId(mySelf.peerId);
            // Role 0 makes the board read-only.
            if (mySelf.role == 0) {
                whiteBoard.setReadOnly(true);
            }
        }
    }
}
