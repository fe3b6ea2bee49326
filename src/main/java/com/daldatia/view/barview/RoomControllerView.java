/*
 * Builds a horizontal bar of room tool icons (roster, file library, toolbox, layout, polling,
 * mute-all, camera or video edit, messages, exit) next to an arrow button that slides the bar out
 * of view and back. Each icon's select callback opens or closes a popup singleton, calls the
 * RoomControllerListener, or publishes or deletes a broadcast room message through
 * CHRoomInterface. The popups call back into onDismissed to clear their icon's selection, and the
 * layout menu calls onItemSelected. The pollingState field is shared by the room and user event
 * handlers, which recount the room's members to decide whether polling is offered, running or
 * unavailable. The constructor must build the bar before the icons, and the icons before the
 * listeners.
 */
package com.daldatia.view.barview;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import gardavex.bean.RoomUser;
import gardavex.room.CHRoomInterface;

import com.daldatia.R;
import com.daldatia.animation.Md5Util;
import com.daldatia.dialog.RoomDialogs;
import com.daldatia.listener.OnPopupDismissListener;
import com.daldatia.manage.LiveRoomObserver;
import com.daldatia.popup.FilePopup;
import com.daldatia.popup.LayoutPopupMenu;
import com.daldatia.popup.PollPopup;
import com.daldatia.popup.RosterPopup;
import com.daldatia.popup.ToolboxPopupManager;
import com.daldatia.popup.VideoToolsPopupManager;
import com.daldatia.animation.ResourceStrings;
import com.daldatia.view.widget.CHIconWidget;
import com.quabetra.util.CommonUtils;
import com.quabetra.parse.toast.ToastUtil;
import com.ralvovo.dispatch.FeatureFlags;
import com.ralvovo.role.BroadcastTarget;
import com.ralvovo.role.RoomConfig;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

import skin.support.content.res.SkinCompatResources;
import skin.support.widget.SkinCompatFrameLayout;

/**
 * Listens for popup dismissals to clear icon selection, and for layout menu choices to publish the
 * matching SetRoomLayout message.
 */
public class RoomControllerView extends SkinCompatFrameLayout implements OnPopupDismissListener,
        LayoutPopupMenu.MenuItemSelectListener {

    /**
     * Square button pinned to the right edge; each click flips expanded and animates the bar.
     */
    private ImageView toggleArrow;
    /**
     * Holds every icon widget in the order they are added; it is the view that is slid and hidden.
     */
    private LinearLayout toolsLayout;
    /**
     * When true the bar is slid right by its own width and then set GONE; when false it is shown
     * at translationX 0.
     */
    private boolean expanded = false;

    /**
     * switchCameraWidget and editVideoWidget are mutually exclusive: only one of them is created,
     * depending on FeatureFlags, so the other stays null.
     */
    private CHIconWidget rosterWidget,
            fileWidget,
            pollingWidget,
            muteWidget,
            switchCameraWidget,
            editVideoWidget,
            msgWidget,
            exitWidget,
            layoutWidget,
            toolboxWidget;

    private Context context;

    // 0: polling not available, 1: polling can be started, 2: polling running
    private int pollingState = 0;

    private RoomControllerListener rcListener;

    /**
     * Scratch list that getMemberSize clears and refills on every call; only its size is used
     * here.
     */
    private ArrayList<RoomUser> mMemberList = new ArrayList<>();

    /**
     * Last peer id passed to onFocusPeerChanged, kept even when that call returns early, so
     * onRoomUserChanged can tell whether the changed user is the focused one.
     */
    private String mFocusPeerId;

    /**
     * Given to PollPopup when it is opened; it only swaps the polling icon and leaves pollingState
     * unchanged.
     */
    PollPopup.PollListener mPollingCallback = new PollPopup.PollListener() {
        @Override
        public void onPollingStateChanged(boolean pollingEnable) {
            if (pollingEnable) {
                pollingWidget.setIconRes(R.mipmap.icon_polling_enable);
            } else {
                pollingWidget.setIconRes(R.mipmap.icon_polling_disable);
            }
        }
    };

    /**
     * Only touches a popup whose icon is currently selected, so popups that were never opened are
     * not released or cleared.
     */
    public void stopRosterAndFile() {
        if (fileWidget.isSelect()) {
            FilePopup.getInstance().release();
        }
        if (rosterWidget.isSelect()) {
            RosterPopup.getInstance().clearRoster();
        }
    }

    public RoomControllerView(Context context) {
        this(context, null);
    }


    public RoomControllerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Order matters: initArrowAndTools creates toolsLayout and toggleArrow, which initToolWidgets
     * adds icons to and registerListeners attaches the click handler to.
     */
    public RoomControllerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initArrowAndTools();

        initToolWidgets();

        registerListeners();
    }

    /**
     * Ignored in big rooms and for a null user, and does nothing unless the room type is 0.
     */
    public void onRoomUserChanged(RoomUser user) {
        if (LiveRoomObserver.bigRoom || user == null) return;

        if (RoomConfig.getInstance().getRoomType() == 0) {
            // A role-2 user is removed from the poll popup's lists, and a role-0 or role-2 user is
            // taken out of the popup's ignored set through setDragRoomuserRemove.
            if (user.role == 2) PollPopup.getInstance().removeUserFromLists(user);
            if (user.role == 0 || user.role == 2) setDragRoomuserRemove(user.peerId);

            // A role-1 change for the focused peer drops polling to state 0 before it is
            // recomputed.
            if (user.role == 1 && !TextUtils.isEmpty(mFocusPeerId) && user.peerId.equals(mFocusPeerId)) {
                pollingState = 0;
                updatePollingState();
            }

            // Uses <=, so a member count equal to the minimum also ends polling: with a minimum of
            // 3 and 3 members, polling messages stop, the popup resets and the state is
            // recomputed; updatePollingState then leaves it at 1 because 3 >= 3.
            boolean endpolling = (getMemberSize() <= RoomConfig.getInstance().getPollingMinCount());
            if (endpolling) {
                pollingState = 1;
                PollPopup.getInstance().stopPollingMsg();
                PollPopup.getInstance().reset();
                updatePollingState();
            }
        }
    }

    /**
     * Unlike updatePollingState this ignores bigRoom and classBegun and always forces state 0 and
     * the not-clickable icon.
     */
    public void resetPolling() {
        pollingState = 0;
        if (pollingWidget != null)
            pollingWidget.setIconRes(R.mipmap.icon_polling_not_click);
        PollPopup.getInstance().reset();
    }

    /**
     * Forces expanded to true so the animation slides the bar out and hides it; a bar that is
     * already hidden is left alone, so repeated calls do nothing.
     */
    public void hideToolsLayout() {
        if (toolsLayout != null && toolsLayout.getVisibility() == View.VISIBLE) {
            expanded = true;
            animateToolsLayout(300);
        }
    }

    /**
     * Each icon is added to toolsLayout before setLayoutParams runs, because adding it to the
     * LinearLayout is what gives it LinearLayout.LayoutParams to cast and edit.
     */
    private void initToolWidgets() {
        rosterWidget = new CHIconWidget(context);
        rosterWidget.setIconRes(R.drawable.selector_roster);
        rosterWidget.setText(ResourceStrings.getResourceString(context, R.string.name_list));
        toolsLayout.addView(rosterWidget);
        setLayoutParams(rosterWidget);
        // Selection drives the popup: selecting shows the roster, deselecting hides it;
        // onDismissed clears the selection when the popup closes by itself.
        rosterWidget.setListener(new CHIconWidget.OnSelectChangeListener() {
            @Override
            public void onSelectChanged() {
                if (rosterWidget.isSelect()) {
                    RosterPopup.getInstance().show(context);
                } else {
                    RosterPopup.getInstance().hide();
                }
            }
        });

        fileWidget = new CHIconWidget(context);
        fileWidget.setIconRes(R.drawable.selector_file);
        fileWidget.setText(ResourceStrings.getResourceString(context, R.string.course_lib));
        toolsLayout.addView(fileWidget);
        setLayoutParams(fileWidget);
        fileWidget.setListener(new CHIconWidget.OnSelectChangeListener() {
            @Override
            public void onSelectChanged() {
                if (fileWidget.isSelect()) {
                    FilePopup.getInstance().show(context);
                } else {
                    FilePopup.getInstance().dismiss();
                }
            }
        });


        toolboxWidget = new CHIconWidget(context);
        toolboxWidget.setIconRes(R.drawable.selector_tool);
        toolboxWidget.setText(ResourceStrings.getResourceString(context, R.string.toolbox));
        toolsLayout.addView(toolboxWidget);
        setLayoutParams(toolboxWidget);
        // Shows the toolbox whatever the selection state, and passes the current rcListener each
        // time, so a listener set after construction is still used.
        toolboxWidget.setListener(new CHIconWidget.OnSelectChangeListener() {
            @Override
            public void onSelectChanged() {
                ToolboxPopupManager.getInstance().show();
                ToolboxPopupManager.getInstance().setRoomControllerListener(rcListener);
            }
        });

        layoutWidget = new CHIconWidget(context);
        layoutWidget.setIconRes(R.drawable.selector_layout);
        layoutWidget.setText(ResourceStrings.getResourceString(context, R.string.layout));
        toolsLayout.addView(layoutWidget);
        setLayoutParams(layoutWidget);
        // The menu is anchored to this icon, and its item choices come back to onItemSelected.
        layoutWidget.setListener(new CHIconWidget.OnSelectChangeListener() {
            @Override
            public void onSelectChanged() {
                LayoutPopupMenu.getInstance().show(layoutWidget);
                LayoutPopupMenu.getInstance().setSelectListener(RoomControllerView.this);
            }
        });

        pollingWidget = new CHIconWidget(context);
        pollingWidget.setIconRes(R.mipmap.icon_polling_not_click);
        pollingWidget.setText(ResourceStrings.getResourceString(context, R.string.polling));
        toolsLayout.addView(pollingWidget);
        setLayoutParams(pollingWidget);
        // In state 0 a tap does nothing; in state 1 it opens the poll popup; in state 2 it deletes
        // the broadcast VideoPolling message for everyone, resets the popup and returns to state
        // 1.
        pollingWidget.setListener(new CHIconWidget.OnSelectChangeListener() {
            @Override
            public void onSelectChanged() {
                if (pollingState == 1) {
                    PollPopup.getInstance().show(context, mPollingCallback);//去轮询
                } else if (pollingState == 2) {
                    //is polling alive!! stop it
                    CHRoomInterface.getInstance().delMsg("VideoPolling",
                            "VideoPolling",
                            BroadcastTarget.__all.name(),
                            null);
                    PollPopup.getInstance().reset();
                    pollingState = 1;
                }
            }
        });

        muteWidget = new CHIconWidget(this.context);
        muteWidget.setIconRes(R.drawable.selector_switch_audio_room);
        muteWidget.setText(ResourceStrings.getResourceString(context, R.string.all_mute));
        toolsLayout.addView(muteWidget);
        setLayoutParams(muteWidget);
        muteWidget.setListener(new CHIconWidget.OnSelectChangeListener() {
            @Override
            public void onSelectChanged() {
                toggleAllMute();
            }
        });

        // The flag decides once, at construction, whether the bar gets an edit-video icon or a
        // switch-camera icon.
        if (FeatureFlags.isEditVideoEnabled()) {
            editVideoWidget = new CHIconWidget(this.context);
            editVideoWidget.setIconRes(R.drawable.selector_switch_edit_video);
            editVideoWidget.setText(ResourceStrings.getResourceString(context, R.string.edit_video));
            toolsLayout.addView(editVideoWidget);
            setLayoutParams(editVideoWidget);
            editVideoWidget.setListener(new CHIconWidget.OnSelectChangeListener() {
                @Override
                public void onSelectChanged() {
                    if (rcListener != null) rcListener.onEditVideo();
                }
            });
        } else {
            switchCameraWidget = new CHIconWidget(context);
            switchCameraWidget.setIconRes(R.drawable.selector_switch_camera);
            switchCameraWidget.setText(ResourceStrings.getResourceString(context, R.string.switch_camera));
            toolsLayout.addView(switchCameraWidget);
            setLayoutParams(switchCameraWidget);
            // With multiple cameras enabled the tap is ignored; updateCameraButton also greys this
            // icon out in that case.
            switchCameraWidget.setListener(new CHIconWidget.OnSelectChangeListener() {
                @Override
                public void onSelectChanged() {
                    if (CHRoomInterface.getInstance().enableMultiCamera()) {
                        return;
                    }
                    switchCamera();
                }
            });
        }

        msgWidget = new CHIconWidget(context);
        msgWidget.setIconRes(R.drawable.selector_msg);
        msgWidget.setText(ResourceStrings.getResourceString(context, R.string.msg));
        toolsLayout.addView(msgWidget);
        setLayoutParams(msgWidget);
        msgWidget.setListener(new CHIconWidget.OnSelectChangeListener() {
            @Override
            public void onSelectChanged() {
                if (rcListener != null) rcListener.onShowMessage();
            }
        });

        exitWidget = new CHIconWidget(context);
        exitWidget.setIconRes(R.drawable.selector_exit);
        exitWidget.setText(ResourceStrings.getResourceString(context, R.string.exit));
        toolsLayout.addView(exitWidget);
        setLayoutParams(exitWidget);
        exitWidget.setListener(new CHIconWidget.OnSelectChangeListener() {
            @Override
            public void onSelectChanged() {
                RoomDialogs.showExitDialog(context);
            }
        });

        // The bar starts visible, matching expanded being false.
        toolsLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Updates the visibility and state of the buttons.
     */
    public void updateAllButtons(boolean isFileButtonVisible,
                                 boolean isDrawButtonVisible,
                                 boolean isMuteButtonVisible,
                                 boolean isLayoutButtonVisible,
                                 boolean isPollingButtonVisible) {
        // The draw flag controls the toolbox icon; roster and camera states are derived from room
        // data alone.
        updateCameraButton();

        updateRosterVisibility();

        updatePollingVisibility(isPollingButtonVisible);

        updateFileVisibility(isFileButtonVisible);

        updateToolboxVisibility(isDrawButtonVisible);

        updateMuteVisibility(isMuteButtonVisible);

        updateLayoutVisibility(isLayoutButtonVisible);

    }

    /**
     * Only room type 0 with mute not disabled honours the flag; any other case hides the mute
     * icon.
     */
    public void updateMuteVisibility(boolean mute_status) {
        if (RoomConfig.getInstance().getRoomType() == 0
                && !RoomConfig.getInstance().isMuteDisabled()) {
            setViewVisible(mute_status, muteWidget);
        } else {
            setViewVisible(false, muteWidget);
        }
    }

    /**
     * Returns early when edit video is enabled, because switchCameraWidget is null in that case.
     */
    public void updateCameraButton() {
        RoomUser user = CHRoomInterface.getInstance().getMySelf();
        if (user == null) return;

        if (FeatureFlags.isEditVideoEnabled()) return;
        if (CHRoomInterface.getInstance().enableMultiCamera()) {
            switchCameraWidget.setEnabled(false);
            switchCameraWidget.setAlphaIcon(0.3f);
        } else {
            // Enabled when class has not begun and the local role is not 4, or whenever the user
            // is publishing (publishstate above 0). Otherwise a role-4 user has the icon hidden
            // and any other role sees it disabled at 30% opacity.
            if ((!LiveRoomObserver.classBegun && (user.role != 4)) || user.publishstate > 0) {
                switchCameraWidget.setEnabled(true);
                switchCameraWidget.setAlphaIcon(1.0f);
            } else if (user.role == 4) {
                setViewVisible(false, switchCameraWidget);
            } else {
                switchCameraWidget.setEnabled(false);
                switchCameraWidget.setAlphaIcon(0.3f);
            }
        }
    }

    /**
     * Room types 0 and 4 follow the flag, type 2 always hides the icon, and any other type leaves
     * its visibility as it was.
     */
    public void updateFileVisibility(boolean isFileButtonVisible) {
        int role = RoomConfig.getInstance().getRoomType();
        if (role == 0
                || role == 4) {
            setViewVisible(isFileButtonVisible, fileWidget);
        } else if (role == 2) {
            setViewVisible(false, fileWidget);
        }
    }

    public void setMuteSelected(boolean mute) {
        muteWidget.setSelect(mute);
    }

    /**
     * A role-2 user gets an active toolbox only after class has begun and when the candraw
     * property converts to true through CommonUtils.toBoolean; a role-1 user has it hidden, and
     * other roles are left unchanged.
     */
    public void updateDrawButton() {
        RoomUser user = CHRoomInterface.getInstance().getMySelf();
        if (user == null) return;

        int role = user.role;
        if (role == 2) {
            if (LiveRoomObserver.classBegun && CommonUtils.toBoolean(user.properties.get("candraw"))) {
                toolboxWidget.setEnabled(true);
                toolboxWidget.setAlphaIcon(1.0f);
            } else {
                toolboxWidget.setEnabled(false);
                toolboxWidget.setAlphaIcon(0.3f);
            }
        } else if (role == 1) {
            setViewVisible(false, toolboxWidget);
        }
    }

    /**
     * Never overrides a running poll (state 2) and does nothing in big rooms or before class
     * begins.
     */
    public void updatePollingState() {
        if (LiveRoomObserver.bigRoom || pollingState == 2
                || !LiveRoomObserver.classBegun) return;

        // Uses >=, so with a minimum of 3, 3 members give state 1 and 2 members give state 0.
        if (getMemberSize() >= RoomConfig.getInstance().getPollingMinCount()) {
            pollingState = 1;
            if (pollingWidget != null)
                pollingWidget.setIconRes(R.mipmap.icon_polling_disable);
        } else {
            pollingState = 0;
            if (pollingWidget != null)
                pollingWidget.setIconRes(R.mipmap.icon_polling_not_click);
        }
    }

    /**
     * Rebuilds mMemberList from all current room users each call and counts only those with role 2
     * or 0, so the result is always fresh but costs a full pass over the users.
     */
    public int getMemberSize() {
        mMemberList.clear();
        for (RoomUser user : CHRoomInterface.getInstance().getUsers().values()) {
            if (user.role == 2
                    || user.role == 0)
                mMemberList.add(user);
        }
        return mMemberList.size();
    }

    public void onUserJoined(RoomUser user) {
        if (LiveRoomObserver.bigRoom) return;
        if (user == null) return;

        // Only role-2 joins are added to the poll popup and trigger a recount.
        if (user.role == 2) {
            PollPopup.getInstance().addUser(user);
            updatePollingState();
        }
    }

    /**
     * Uses only the first key of mCameraInfos, because of the break; with no cameras nothing is
     * published.
     */
    public void setFocusLayout() {
        RoomUser user = CHRoomInterface.getInstance().getMySelf();
        if (user == null) return;

        String peer_id = user.peerId;
        for (String cameraId : user.mCameraInfos.keySet()) {

            String streamName = user.peerId + ":" + cameraId;
            // For peer p1 and camera c0 the stream name is p1:c0 and the stream id is p1:video:
            // followed by the md5 of p1:c0.
            String streamId = user.peerId + ":video" + ":" + Md5Util.md5(streamName);
            try {
                JSONObject mJsonText = new JSONObject();
                mJsonText.put("roomLayout", "focusLayout");
                mJsonText.put("focusVideoId", peer_id);
                mJsonText.put("streamId", streamId);
                CHRoomInterface.getInstance().pubMsg("SetRoomLayout",
                        "SetRoomLayout",
                        BroadcastTarget.__all.name(), mJsonText.toString(), true, null,
                        null);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            break;
        }
    }

    /**
     * Acts only when the local user has role 0 and not in a big room; a departing role-2 user is
     * updated in the poll popup, not removed.
     */
    public void onUserLeft(RoomUser user) {
        RoomUser mRoomUser = CHRoomInterface.getInstance().getMySelf();
        if (LiveRoomObserver.bigRoom || mRoomUser == null) return;
        if (mRoomUser.role != 0
                || user == null) return;

        if (user.role == 2)
            PollPopup.getInstance().updateUser(user);
    }

    /**
     * The peer id is stored before any guard so it is available later even if this call returns
     * early.
     */
    public void onFocusPeerChanged(String peerId, boolean polling) {
        mFocusPeerId = peerId;

        if (!LiveRoomObserver.classBegun || LiveRoomObserver.bigRoom) return;

        RoomUser user = CHRoomInterface.getInstance().getUser(peerId);
        if (user == null) return;

        if (RoomConfig.getInstance().getRoomType() == 0) {
            boolean pollingNeed = (getMemberSize() >= RoomConfig.getInstance().getPollingMinCount());
            if (!pollingNeed) return;

            // Equivalent to not polling, or the focused user having role 1; either marks polling
            // as running (state 2) with the alive icon.
            if (!polling || (polling && (user.role == 1))) {
                pollingWidget.setIconRes(R.mipmap.icon_polling_alive);
                pollingState = 2;
            }
        }
    }

    /**
     * Only when at least the minimum member count is present; setting state 1 first lets
     * updatePollingState run past its state-2 guard and set the matching icon.
     */
    public void onPollingRestart() {
        if (LiveRoomObserver.classBegun && !LiveRoomObserver.bigRoom
                && RoomConfig.getInstance().getRoomType() == 0) {
            boolean pollingNeed = (getMemberSize() >= RoomConfig.getInstance().getPollingMinCount());
            if (!pollingNeed) return;

            pollingState = 1;
            updatePollingState();
            PollPopup.getInstance().reset();
        }
    }

    /**
     * The poll popup's ignored set is only changed when the local user has role 0 and the room is
     * not a big room.
     */
    public void setDragPidAdd(String pid) {
        RoomUser mRoomUser = CHRoomInterface.getInstance().getMySelf();
        if (LiveRoomObserver.bigRoom || mRoomUser == null) return;
        if (mRoomUser.role != 0) return;

        PollPopup.getInstance().addIgnored(pid);
    }

    public void setDragRoomuserRemove(String pid) {
        RoomUser mRoomUser = CHRoomInterface.getInstance().getMySelf();
        if (LiveRoomObserver.bigRoom || mRoomUser == null) return;
        if (mRoomUser.role != 0) return;

        PollPopup.getInstance().removeIgnored(pid);
    }

    /**
     * Decides from LiveRoomObserver.allAudioMuted: muted deletes the LiveAllNoAudio broadcast,
     * unmuted publishes it. The flag is not changed here, so a second tap before it updates sends
     * the same request again.
     */
    private void toggleAllMute() {
        if (LiveRoomObserver.allAudioMuted) {
            CHRoomInterface.getInstance().delMsg("LiveAllNoAudio",
                    "LiveAllNoAudio",
                    BroadcastTarget.__all.name(), ""
            );
        } else {
            CHRoomInterface.getInstance().pubMsg("LiveAllNoAudio",
                    "LiveAllNoAudio",
                    BroadcastTarget.__all.name(), "",
                    true, null, null
            );
        }
    }

    /**
     * Only a user with exactly one camera id can switch; the switch happens only when that
     * camera's vfail is 0, otherwise a camera tip toast is shown.
     */
    private void switchCamera() {
        RoomUser myself = CHRoomInterface.getInstance().getMySelf();
        if (myself == null || myself.mCameraIds == null || myself.mCameraIds.size() != 1)
            return;

        if (myself.mCameraInfos.get(myself.mCameraIds.get(0)).vfail == 0) {
            CHRoomInterface.getInstance().switchCamera();
        } else {
            ToastUtil.showToast(context, context.getString(R.string.tips_camera));
        }
    }

    private void initArrowAndTools() {
        // Sizes come from dimension resources and are cast to whole pixels.
        int padding5 = (int) context.getResources().getDimension(R.dimen.dp_5);
        int padding10 = (int) context.getResources().getDimension(R.dimen.dp_10);
        int toggleHeight = (int) context.getResources().getDimension(R.dimen.dp_40);
        FrameLayout toolsBar = new FrameLayout(context);
        toolsLayout = new LinearLayout(context);
        toolsLayout.setOrientation(LinearLayout.HORIZONTAL);
        toolsLayout.setBackground(SkinCompatResources.getDrawable(context, R.drawable.shape_tools_bg));

        toolsBar.addView(toolsLayout);
        // The extra right padding of half the arrow height keeps the last icon clear of the arrow:
        // for a toggleHeight of 80 px the bar ends 40 px from the right edge, the 80 px arrow
        // overlaps its last 40 px, and the padding keeps the content out of that overlap.
        toolsLayout.setPadding(padding10, 0, padding10 + toggleHeight / 2, 0);
        addView(toolsBar);
        // These layout params exist only because addView was called first; FrameLayout supplies
        // them.
        FrameLayout.LayoutParams toolsParams = (FrameLayout.LayoutParams) toolsBar.getLayoutParams();
        toolsParams.leftMargin = padding5;
        toolsParams.height = toggleHeight;
        toolsParams.rightMargin = toggleHeight / 2;
        toolsBar.setLayoutParams(toolsParams);

        toggleArrow = new ImageView(context);
        toggleArrow.setImageDrawable(SkinCompatResources.getDrawable(context, R.drawable.selector_direction));
        toggleArrow.setBackground(SkinCompatResources.getDrawable(context, R.drawable.shape_draw_bg));
        addView(toggleArrow);
        toggleArrow.setPadding(padding10, padding10, padding10, padding10);
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) toggleArrow.getLayoutParams();
        // Gravity END puts the square arrow at the right edge, over the end of the bar.
        layoutParams.gravity = Gravity.END;
        layoutParams.height = toggleHeight;
        layoutParams.width = toggleHeight;
        toggleArrow.setLayoutParams(layoutParams);
        toggleArrow.setSelected(false);
    }

    private void registerListeners() {
        toggleArrow.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                expanded = !expanded;
                animateToolsLayout(300);
            }
        });
        // The view is registered as the dismiss listener of every popup singleton it opens, so
        // onDismissed can clear the matching icon.
        FilePopup.getInstance().setListener(this);
        RosterPopup.getInstance().setListener(this);

        VideoToolsPopupManager.getInstance().setStateListener(this);
        ToolboxPopupManager.getInstance().setDismissListener(this);
        LayoutPopupMenu.getInstance().setDismissListener(this);
    }

    /**
     * Before sliding in, the bar is made visible so the animation is seen; sliding out ends with
     * GONE in the end listener, so the hidden bar takes no touches.
     */
    private void animateToolsLayout(int duration) {
        if (!expanded) {
            toolsLayout.setVisibility(View.VISIBLE);
        }
        // The target is the bar's current width when hiding, or 0 when showing; a bar that was
        // never laid out has width 0 and does not move.
        final ObjectAnimator animator = ObjectAnimator.ofFloat(toolsLayout, "translationX", expanded ? toolsLayout.getWidth() : 0);
        animator.setDuration(duration);
        animator.start();
        animator.addListener(new AnimatorListenerAdapter() {

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                if (expanded) {
                    toolsLayout.setVisibility(View.GONE);
                }
            }
        });
        // The arrow's selected state mirrors expanded, so its selector drawable can point the
        // other way.
        toggleArrow.setSelected(expanded);
    }

    private void updateLayoutVisibility(boolean isLayoutButtonVisible) {
        if(RoomConfig.getInstance().getRoomType() == 0)
            setViewVisible(isLayoutButtonVisible, layoutWidget);
        else
            setViewVisible(false, layoutWidget);
    }

    /**
     * Outside room type 0 the polling icon is always hidden regardless of the flag.
     */
    private void updatePollingVisibility(boolean isPollingButtonVisible) {
        if (RoomConfig.getInstance().getRoomType() == 0)
            setViewVisible(isPollingButtonVisible, pollingWidget);
        else
            setViewVisible(false, pollingWidget);
    }

    /**
     * Room types 0 and 4 always show the roster icon; every other type hides it.
     */
    private void updateRosterVisibility() {
        int role = RoomConfig.getInstance().getRoomType();
        if (role != 0
                && role != 4)
            setViewVisible(false, rosterWidget);
        else
            setViewVisible(true, rosterWidget);
    }

    /**
     * Room type 0 follows the flag, type 2 keeps the icon visible but disabled at 30% opacity,
     * type 4 hides it, and other types are left unchanged.
     */
    private void updateToolboxVisibility(boolean isToolboxVisible) {
        int role = RoomConfig.getInstance().getRoomType();
        if (role == 0) {
            if (RoomConfig.getInstance().getRoomType() != 6) {
                setViewVisible(isToolboxVisible, toolboxWidget);
            }
        } else if (role == 2) {
                toolboxWidget.setEnabled(false);
                toolboxWidget.setAlphaIcon(0.3f);
        } else if (role == 4) {
            setViewVisible(false, toolboxWidget);
        }
    }

    /**
     * Only switches between VISIBLE and GONE; an INVISIBLE view is left as it is, and a null view,
     * such as the widget not created for the current feature flag, is skipped.
     */
    private void setViewVisible(boolean needVisible, View view) {
        if (view == null) return;
        if (needVisible) {
            if (view.getVisibility() == View.GONE) {
                view.setVisibility(View.VISIBLE);
            }
        } else {
            if (view.getVisibility() == View.VISIBLE) {
                view.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onDismissed(int popupType) {
        // Popup type codes 1 to 5 clear the file, roster, toolbox, layout and message icons in
        // that order; any other code is ignored.
        switch (popupType) {
            case 1:
                if (fileWidget != null) fileWidget.setSelect(false);
                break;
            case 2:
                if (rosterWidget != null) rosterWidget.setSelect(false);
                break;
            case 3:
                if (toolboxWidget != null) toolboxWidget.setSelect(false);
                break;
            case 4:
                if (layoutWidget != null) layoutWidget.setSelect(false);
                break;
            case 5:
                if (msgWidget != null) msgWidget.setSelect(false);
                break;
        }
    }

    @Override
    public void onItemSelected(int position) {
        // In room type 6, position 0 publishes aroundLayout and position 1 deletes the
        // SetRoomLayout message instead of publishing a layout.
        if (RoomConfig.getInstance().getRoomType() == 6) {
            try {
                JSONObject mJsonText = new JSONObject();
                if (position == 0) {
                    mJsonText.put("roomLayout", "aroundLayout");
                    CHRoomInterface.getInstance().pubMsg("SetRoomLayout",
                            "SetRoomLayout",
                            BroadcastTarget.__all.name(), mJsonText.toString(), true, null,
                            null);
                } else if (position == 1) {
                            CHRoomInterface.getInstance().delMsg("SetRoomLayout",
                                    "SetRoomLayout",
                                    BroadcastTarget.__all.name(), "");
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            try {
                JSONObject mJsonText = new JSONObject();
                // Elsewhere, positions 0, 1 and 4 publish around, video and nested layouts to
                // everyone, position 3 publishes a focus layout for the local user's first camera,
                // and other positions do nothing.
                if (position == 0) {
                    mJsonText.put("roomLayout", "aroundLayout");
                    CHRoomInterface.getInstance().pubMsg("SetRoomLayout",
                            "SetRoomLayout",
                            BroadcastTarget.__all.name(), mJsonText.toString(), true, null,
                            null);
                } else if (position == 1) {
                    mJsonText.put("roomLayout", "videoLayout");
                    CHRoomInterface.getInstance().pubMsg("SetRoomLayout",
                            "SetRoomLayout",
                            BroadcastTarget.__all.name(), mJsonText.toString(), true, null,
                            null);
                } else if (position == 3) {
                    setFocusLayout();
                } else if (position == 4) {
                    mJsonText.put("roomLayout", "nestedLayout");
                    CHRoomInterface.getInstance().pubMsg("SetRoomLayout",
                            "SetRoomLayout",
                            BroadcastTarget.__all.name(), mJsonText.toString(), true, null,
                            null);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    private void setLayoutParams(CHIconWidget chIconWidget) {
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) chIconWidget.getLayoutParams();
        // Margins are raw pixels, not scaled by screen density.
        params.leftMargin = 20;
        params.rightMargin = 20;
        chIconWidget.setLayoutParams(params);
    }

    public void setOnRoomControllerListener(RoomControllerListener roomListener) {
        this.rcListener = roomListener;
    }

    /**
     * Of these callbacks, this view calls onShowMessage and onEditVideo itself and passes the
     * listener on to the toolbox manager; a null listener is skipped.
     */
    public interface RoomControllerListener {

        void onShowMessage();

        void onEditVideo();

        void onFileLibrary();

        void onToolbox();

        void onLayoutSwitch();
    }

    /**
     * The layout button shows as selected while the room is not in the around layout.
     */
    public void setAroundLayout(boolean aroundLayout) {
        if (layoutWidget != null) {
            layoutWidget.setSelected(!aroundLayout);
        }
    }

    /**
     * Ignored when the message icon has not been created.
     */
    public void setMsgImageresource(int id) {
        if (msgWidget != null)
            msgWidget.setIconRes(id);
    }
}
