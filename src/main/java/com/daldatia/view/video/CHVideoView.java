/*
 * A RelativeLayout tile that shows one room participant's video with overlays for name, volume,
 * pen, raised hand, network, gift count and status icons. Its identity comes from peerId, streamId
 * and sourceId, and these must be set before startPlayVideo or stopVideoFor, which use them to
 * choose between the CHRoomInterface singleton's local and remote playback calls. Failure codes
 * and room callbacks turn into icon and placeholder changes. onLayout rescales every overlay from
 * the tile width whenever the size changes, and it also picks a capture profile for the local
 * student's own tile.
 */
package com.daldatia.view.video;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.graphics.drawable.DrawableCompat;

import gardavex.bean.RoomUser;
import gardavex.room.CHRoomInterface;
import gardavex.rtc.RtcSurfaceViewRenderer;
import gardavex.utils.SPUtils;

import com.daldatia.R;
import com.daldatia.manage.LiveRoomObserver;
import com.daldatia.view.VolumeView;
import com.quabetra.dialog.DialogSizer;
import com.ralvovo.dispatch.FeatureFlags;
import com.ralvovo.role.RoomConfig;
import com.ralvovo.role.RoomVideoConfig;
import com.ralvovo.util.ViewUtils;

public class CHVideoView  extends RelativeLayout implements View.OnClickListener{

    /**
     * viewWidth and viewHeight hold the last size that onLayout acted on. They are zero until the
     * first layout pass, so slideRetract called before then computes its offset from a width of 0.
     */
    private int viewWidth;

    private int viewHeight;

    public View rootView;

    private TextView giftText;

    private ImageView handIcon;

    private ImageView homeIcon;

    private LinearLayout homeLayout;

    private TextView homeText;

    private LinearLayout lowVersionLayout;

    private TextView lowVersionText;

    private ImageView retractButton;

    public RtcSurfaceViewRenderer videoRenderer;

    private ImageView placeholderView;

    private ImageView netBadIcon;

    private VolumeView volumeView;

    private TextView nameText;

    private ImageView penIcon;

    private ImageView videoStatusIcon;

    private ImageView loadIcon;

    private TextView stateText;

    /**
     * While true, onLayout returns before resizing and does not update viewWidth or viewHeight.
     * Once it is turned off, the next layout whose size differs from the cached one applies the
     * scaling again.
     */
    private boolean videoMode = false;

    /**
     * The three ids start as empty strings, so the TextUtils.isEmpty checks in the start, stop and
     * getVideoId paths treat an id that was never set as absent.
     */
    private volatile String peerId = "";

    private volatile String streamId = "";

    private volatile String sourceId = "";

    /**
     * Stays -1 until setRole is called. setGift hides the gift count only when the role is 0.
     */
    private int role = -1;

    private Context context;

    private boolean canMove = false;

    private boolean moved = false;

    private String penColor = "";

    private boolean splitScreen = false;

    private boolean freeVideo = false;

    private boolean retracted = false;

    private boolean videoScaleToLarge = false;

    /**
     * Set only by showLowVersion and never cleared in this class. While it is true, hideHome,
     * setHome, hideLoadIcon and setNetBadVisibility do nothing, so the low-version notice and its
     * surroundings stay as they are.
     */
    private boolean lowVersion = false;

    private ImageView privateVoiceIcon;

    private ImageView groupStatusIcon;

    /**
     * The last Dpi sent to setVideoProfile. An equal Dpi is skipped, so repeated layouts at
     * similar widths do not reconfigure the capture.
     */
    private RoomVideoConfig.Dpi lastVideoProfile;

    /**
     * When retracted, the tile slides right by its width minus the button width, which leaves only
     * the retract button visible at the edge. When expanded it returns to 0. The arrow icon is
     * swapped to match the direction.
     */
    private void slideRetract(int animDuration) {
        ObjectAnimator.ofFloat(this, "translationX", (float) (retracted ? viewWidth - retractButton.getWidth() : 0)).
                setDuration(animDuration).start();
        retractButton.setImageResource(retracted ? R.mipmap.icon_arrow_left : R.mipmap.icon_arrow_right);
    }

    /**
     * When true, startLocalVideo and stopLocalVideo return at once. startPlayVideo does not check
     * it.
     */
    private boolean videoLocked = false;

    /**
     * 视频镜像设置
     */
    private int getMirrorMode() {
        RoomUser user = CHRoomInterface.getInstance().getUser(peerId);
        boolean self = CHRoomInterface.getInstance().getMySelf().peerId.equals(peerId);
        boolean isMirror = false;
        // For the local user the mirror flag comes from the "isVideoMirror" preference in the
        // "classroom" store, defaulting to false, and a stored value that is not a Boolean counts
        // as false. For anyone else it comes from that user's RoomUser, and an unknown user is not
        // mirrored.
        if (self) {
            Object object = SPUtils.get(context, "classroom", "isVideoMirror", false);
            if (object instanceof Boolean) {
                isMirror = (boolean) object;
            }
        } else {
            if (user != null) {
                isMirror = user.isVideoMirror;
            }
        }


        // Returns 1 when mirrored and 2 otherwise. Every start-playback call in this class passes
        // this value through.
        if (isMirror) {

            return 1;

        } else {

            return 2;
        }

    }

    /**
     * 更新用户麦克风状态回调
     */
    public void updateMicState(RoomUser roomUser) {
        if (roomUser != null) {
            // A mute value of 0 passes true to setVolumeMuted and 1 passes false. Any other value,
            // or a null user, leaves the volume view untouched.
            switch (roomUser.mic.mute) {
                case 0:
                    setVolumeMuted(true);
                    break;
                case 1:
                    setVolumeMuted(false);
                    break;
            }
        }
    }

    private void setVideoGroupIcon(int resId) {
        if (groupStatusIcon == null) {
            return;
        }
        // Only GONE is turned into VISIBLE here, so an icon that someone made INVISIBLE stays
        // hidden even though its image is replaced.
        if (groupStatusIcon.getVisibility() == GONE) {
            groupStatusIcon.setVisibility(VISIBLE);
        }
        groupStatusIcon.setImageResource(resId);
    }

    private void setVideoStatusIcon(int resId) {
        if (videoStatusIcon == null) {
            return;
        }
        if (videoStatusIcon.getVisibility() == GONE) {
            videoStatusIcon.setVisibility(VISIBLE);
        }
        videoStatusIcon.setImageResource(resId);
    }

    public CHVideoView(Context context) {
        this(context, null);
    }


    public CHVideoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CHVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initViews();

    }


    private void initViews() {
        // With attachToRoot set to true, inflate returns the root passed in, so rootView is this
        // tile itself and the layout's children become its direct children.
        rootView = LayoutInflater.from(context).inflate(R.layout.item_video, this, true);
        stateText = findViewById(R.id.tv_state);
        retractButton = findViewById(R.id.iv_retract);
        videoRenderer = findViewById(R.id.sf_video);
        placeholderView = findViewById(R.id.iv_placeholder);
        giftText = findViewById(R.id.tv_gift);
        volumeView = findViewById(R.id.view_volume);
        nameText = findViewById(R.id.tv_name);
        penIcon = findViewById(R.id.iv_pen);
        handIcon = findViewById(R.id.iv_hand);
        homeLayout = findViewById(R.id.ll_home);
        homeText = findViewById(R.id.tv_home);
        homeIcon = findViewById(R.id.iv_home);
        lowVersionLayout = findViewById(R.id.ll_low_version);
        lowVersionText = findViewById(R.id.tv_low_version);
        netBadIcon = findViewById(R.id.iv_net_bad);
        videoStatusIcon = findViewById(R.id.iv_video_status);
        privateVoiceIcon = findViewById(R.id.iv_private_voice_state);
        groupStatusIcon = findViewById(R.id.iv_video_group_status);
        loadIcon = findViewById(R.id.iv_load);

        retractButton.setOnClickListener(this);
        // The tile fills its parent by default. A container that needs another size must set its
        // own layout params after construction.
        setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

    }

    /**
     * 展开已收起的视图
     */
    public void expandPanel() {

        if (!retracted) {
            return;
        }
        retracted = false;
        // A duration of 0 makes expanding jump straight back to translationX 0, while the click
        // handler animates over 300 ms.
        slideRetract(0);
    }

    /**
     * 麦克风状态：禁用
     */
    public void setMicIconDisable() {
        if (volumeView == null) {
            return;
        }
        volumeView.setMicIcon(R.mipmap.icon_video_mic_disable);
    }

    /**
     * 麦克风状态：占用
     */
    public void setMicIconOccupy() {
        if (volumeView == null) {
            return;
        }
        volumeView.setMicIcon(R.mipmap.icon_video_mic_occupy);
    }

    /**
     * 麦克风状态：其他错误
     */
    public void setMicIconOther() {
        if (volumeView == null) {
            return;
        }
        volumeView.setMicIcon(R.mipmap.icon_video_mic_other);
    }

    public void setMicIconNoMic() {
        if (volumeView == null) {
            return;
        }
        volumeView.setMicIcon(R.mipmap.icon_video_mic_nomic);
    }

    public void setVideoSize(int width, int height) {
        if (videoRenderer == null) {
            return;
        }
        // This assumes the renderer sits directly in this RelativeLayout. The explicit size
        // replaces whatever the layout declared, and CENTER_IN_PARENT keeps a smaller renderer
        // centred in the tile.
        RelativeLayout.LayoutParams params = (LayoutParams) videoRenderer.getLayoutParams();
        params.height = height;
        params.width = width;
        params.addRule(CENTER_IN_PARENT);
        videoRenderer.setLayoutParams(params);
    }


    /**
     * 远程视频状态：不可用
     */
    public void setVideoStatusDisable() {
        setVideoStatusIcon(R.mipmap.icon_video_status_disable);
    }

    public void setDiscussIcon() {
        setVideoGroupIcon(R.mipmap.icon_discuss);
    }

    public void setPrivateChatIcon() {
        setVideoGroupIcon(R.mipmap.icon_priver_chat);
    }

    /**
     * 远程视频状态：无摄像头
     */
    public void setNoCameraIcon() {
        setVideoStatusIcon(R.mipmap.icon_video_status_no_camera);
    }

    /**
     * 远程视频状态：占用
     */
    public void setVideoOccupyIcon() {
        setVideoStatusIcon(R.mipmap.icon_video_status_occupy);
    }

    /**
     * 远程视频状态：其他错误
     */

    public void setVideoOtherIcon() {
        setVideoStatusIcon(R.mipmap.icon_video_status_other);
    }

    public void showClosedPlaceHolder() {
        setPlaceHolder(R.mipmap.icon_video_status_close);
    }

    public void setStudentPlaceHolder() {
        setPlaceHolder(R.mipmap.icon_placeholder_stu);
    }

    public void showTeacherJoining() {
        // Like showLecturerJoining, this only reveals the state text and sets the string.
        // hideStateText is what removes it.
        if (stateText.getVisibility() == GONE) {
            stateText.setVisibility(VISIBLE);
        }
        stateText.setText(context.getResources().getString(R.string.video_teacher_join_room));
    }

    public void setTeacherPlaceHolder() {
        setPlaceHolder(R.mipmap.icon_placeholder_tea);
    }

    public void setTeacherIconPlaceHolder() {
        setPlaceHolder(R.mipmap.icon_teacher);
    }

    public void setClosedPlaceHolder() {
        setPlaceHolder(R.mipmap.icon_video_status_close);
    }

    public void showLecturerJoining() {
        if (stateText.getVisibility() == GONE) {
            stateText.setVisibility(VISIBLE);
        }
        stateText.setText(context.getResources().getString(R.string.video_lecturer_join_room));
    }

    /**
     * 低版本提示
     */
    public void showLowVersion() {
        lowVersion = true;
        // The flag is set even when the layout is missing, so the other methods stay suppressed
        // either way.
        if (lowVersionLayout != null && lowVersionLayout.getVisibility() == GONE) {
            lowVersionLayout.setVisibility(VISIBLE);
        }
    }

    public void setPrivateVoiceVisibility(int visibility) {
        if (privateVoiceIcon == null) {
            return;
        }
        privateVoiceIcon.setVisibility(visibility);
    }

    /**
     * 音频占位图
     */
    public void setMp3Placeholder() {
        int resId = R.mipmap.ys_pseudo_live_placeholder_mp3;
        setPlaceHolder(resId);
    }

    /**
     * 直播大图
     */
    public void setLivePlaceholder() {
        int resId = R.mipmap.ys_pseudo_live_placeholder;
        setPlaceHolder(resId);
    }

    /**
     * 小加载图
     */
    public void setLoadPlaceholder() {
        int resId = R.mipmap.ys_pseudo_live_ph_load_mp4;
        setPlaceHolder(resId);
    }

    /**
     * 重新布局笔、手、网络状态图标
     *
     * @param vertical 是否竖向布局
     */
    public void relayoutIcons(boolean vertical) {
        LayoutParams penParams = (LayoutParams) penIcon.getLayoutParams();
        LayoutParams handParams = (LayoutParams) handIcon.getLayoutParams();
        LayoutParams netBadParams = (LayoutParams) netBadIcon.getLayoutParams();
        // Each branch first removes the rules the other branch added, then adds its own. This lets
        // the icons switch orientation repeatedly without conflicting BELOW and START_OF rules:
        // vertical stacks pen, hand and network icons top to bottom, and horizontal chains them
        // leftward from the network icon.
        if (vertical) {
            penParams.removeRule(RelativeLayout.START_OF);
            handParams.removeRule(RelativeLayout.START_OF);
            handParams.addRule(RelativeLayout.BELOW, penIcon.getId());
            netBadParams.addRule(RelativeLayout.BELOW, handIcon.getId());
        } else {
            netBadParams.removeRule(RelativeLayout.BELOW);
            handParams.removeRule(RelativeLayout.BELOW);
            handParams.addRule(RelativeLayout.START_OF, netBadIcon.getId());
            penParams.addRule(RelativeLayout.START_OF, handIcon.getId());
        }
        penIcon.setLayoutParams(penParams);
        handIcon.setLayoutParams(handParams);
        netBadIcon.setLayoutParams(netBadParams);
    }

    /**
     * 停止本地预览
     */
    public void stopLocalVideo() {
        if (videoLocked) {
            return;
        }
        // The local preview is keyed by sourceId, so nothing is stopped if no source was assigned.
        if (!TextUtils.isEmpty(sourceId)) {
            CHRoomInterface.getInstance().stopPlayLocalVideo(sourceId);
        }
    }

    /**
     * 停止远端播放
     *
     * @param streamId 流id
     */
    public void stopRemoteVideo(String streamId) {
        // The parameter shadows the streamId field, so callers choose which stream stops.
        if (!TextUtils.isEmpty(streamId)) {
            CHRoomInterface.getInstance().stopPlayRemoteVideo(streamId);
        }
    }


    public void hideGiftText() {
        giftText.setVisibility(GONE);
    }


    /**
     * 停止视频播放
     *
     * @param peerId 用户id
     */

    public void stopVideoFor(String peerId) {

        // The peerId argument only chooses the branch. The remote branch stops this tile's own
        // streamId field, not a stream derived from the argument.
        if (isSelf(peerId)) {

            stopLocalVideo();

        } else {
            stopRemoteVideo(streamId);
        }
    }

    public void hideHome() {
        if (lowVersion) {
            return;
        }
        if (homeLayout != null) {
            homeIcon.setVisibility(GONE);
            homeLayout.setVisibility(GONE);
        }
    }

    public void hideLoadIcon() {
        // Only VISIBLE is changed to GONE, and nothing happens in low-version mode.
        if (loadIcon != null && !lowVersion) {
            if (loadIcon.getVisibility() == VISIBLE) {
                loadIcon.setVisibility(GONE);
            }
        }
    }

    public void hideNameText() {
        nameText.setVisibility(GONE);
    }

    public void hidePlaceHolder() {
        // The placeholder is hidden only when the renderer also exists, matching the guard in
        // setPlaceHolder.
        if (videoRenderer == null || placeholderView == null) {
            return;
        }
        placeholderView.setVisibility(GONE);
    }

    public String getNickName() {
        return nameText != null ? nameText.getText().toString() : "";
    }

    public String getPeerId() {
        return peerId;
    }

    public String getPenColor() {
        return penColor;
    }

    public int getRole() {
        return role;
    }

    public String getSourceId() {
        return sourceId;
    }

    public String getStreamId() {
        return streamId;
    }

    public TextView getTvGift() {
        return giftText;
    }

    public String getVideoId() {
        // Both parts must be non-empty. For example, peer "a" and source "cam" give "a:cam", and a
        // missing source gives "".
        if (!TextUtils.isEmpty(peerId) && !TextUtils.isEmpty(sourceId)) {
            return peerId + ":" + sourceId;

        } else {
            return "";
        }
    }

    public Context getmContext() {
        return context;
    }

    public void hideStateText() {
        if (stateText.getVisibility() == VISIBLE) {
            stateText.setVisibility(GONE);
        }
    }

    public void hideGroupStatusIcon() {
        if (groupStatusIcon == null) {
            return;
        }
        groupStatusIcon.setVisibility(GONE);
    }

    /**
     * 收到用户状态变更回调
     */
    public void onUserUpdated(RoomUser roomUser) {
        // Before class begins, the video surface is revealed and the placeholder and status icon
        // are removed, with render mode 1 forced in split screen. Once class has begun, only the
        // load and status icons are hidden, so the placeholder and surface keep their current
        // state.
        if (!LiveRoomObserver.classBegun) {
            if (isSplitScreen()) {
                setScalingType(1);
            }
            hideVideoStatusIcon();
            hidePlaceHolder();
            setSurfaceViewVisibility(VISIBLE);
        } else {
            hideLoadIcon();
            hideVideoStatusIcon();
        }
    }

    public void hideVideoStatusIcon() {
        if (videoStatusIcon == null) {
            return;
        }
        videoStatusIcon.setVisibility(GONE);
    }

    public void hideVolume() {
        if (volumeView != null) {
            volumeView.setVisibility(View.GONE);
        }
    }

    public boolean isCanMove() {
        return canMove;
    }

    public void setVideoLocked(boolean videoLocked) {
        this.videoLocked = videoLocked;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_retract) {
            // Each click flips the state, and slideRetract animates toward it over 300 ms.
            retracted = !retracted;
            slideRetract(300);
        }

    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // In video mode the overlays are hidden by setVideoMode, so resizing them is skipped.
        if (videoMode) {
            return;
        }
        int height = getMeasuredHeight();
        int width = getMeasuredWidth();
        // Work happens only when the measured size differs from the cached one, which keeps
        // repeated layout passes at the same size cheap.
        if (viewWidth != width || viewHeight != height) {
            viewHeight = height;
            viewWidth = width;
            // 按宽度计算缩放系数，限制在1.5~3.8之间
            double percent = ((double) width) / (123 - 31);
            double factor = percent;

            if (factor >= 3.8) {
                factor = 3.8;
            }
            if (factor <= 1.5) {
                factor = 1.5;
            }
            // The capture profile is chosen from the new width before any overlay is resized, and
            // that method returns early unless this is the local student's tile.
            setVideoProfile(width);
            LinearLayout.LayoutParams params;
            LayoutParams params1;
            LayoutParams params2;
            LayoutParams params3;
            LayoutParams params4;
            params1 = (LayoutParams) retractButton.getLayoutParams();
            params1.height = viewHeight;
            // The retract button spans the full tile height and a third of it as width. For
            // example, a 150 px tall tile gets a 50 px wide button.
            params1.width = viewHeight / 3;
            retractButton.setLayoutParams(params1);
            //HomeIcon
            params = (LinearLayout.LayoutParams) homeIcon.getLayoutParams();
            params.height = params.width = (int) (12 * factor);
            homeIcon.setLayoutParams(params);
            homeText.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) (12 * factor));
            // GiftText
            ViewUtils.setCompoundDrawableSized(context, giftText, 0, R.mipmap.icon_trophy, (int) (12 * 1.50f * factor));
            giftText.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) (10 * factor));
            // 布局白板笔、举手、网络断开
            params2 = (LayoutParams) penIcon.getLayoutParams();
            params2.height = params2.width = (int) (16 * factor);
            penIcon.setLayoutParams(params2);
            params3 = (LayoutParams) netBadIcon.getLayoutParams();
            // The network icon takes the pen's size as its height and is 14 times the factor wide.
            // The hand icon copies the pen height and the network width, so all three stay aligned
            // in a row or column.
            params3.height = params2.width;
            params3.width = (int) (14 * factor);
            netBadIcon.setLayoutParams(params3);
            params4 = (LayoutParams) handIcon.getLayoutParams();
            params4.height = params2.height;
            params4.width = params3.width;
            handIcon.setLayoutParams(params4);
            nameText.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) (10 * factor));
            stateText.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) (10 * factor));
            lowVersionText.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) (12 * factor));
            // 音量曲线图
            params2 = (LayoutParams) volumeView.getLayoutParams();
            params2.height = (int) (16 * factor);
            // The volume graph keeps a 45:29 width-to-height ratio. At factor 3 the height is 48
            // px and the width is 48 × 45 / 29 ≈ 74.5, truncated to 74 px.
            params2.width = (int) ((16 * factor) * 45 / 29);
            volumeView.setLayoutParams(params2);
        }

    }

    public boolean isFreeVideo() {
        return freeVideo;
    }

    /**
     * 判断是不是自己
     *
     * @param peerID 用户id
     */
    public boolean isSelf(String peerID) {
        boolean self = false;

        RoomUser me = CHRoomInterface.getInstance().getMySelf();

        // With no local user available, every peer counts as remote.
        if (me != null) {
            self = me.peerId.equals(peerID);
        }

        return self;
    }


    public boolean isMoved() {
        return moved;
    }

    public boolean isSplitScreen() {
        return splitScreen;
    }


    /**
     * 设置音频错误
     */
    public void setAFailStatus(int aFail) {
        // Codes 0 and any value not listed leave the mic icon unchanged. Codes 1 and 5 to 8 share
        // the generic error icon.
        switch (aFail) {
            case 0:
                break;
            case 1:
            case 5:
            case 6:
            case 7:
            case 8:
                setMicIconOther();
                break;
            case 2: // 无麦克风
                setMicIconNoMic();
                break;
            case 3: // 设备已禁用
                setMicIconDisable();
                break;
            case 4: // 设备被占用
                setMicIconOccupy();
                break;
        }
    }

    public void setCanMove(boolean canMove) {
        this.canMove = canMove;
    }

    public void setFreeVideo(boolean freeVideo) {
        this.freeVideo = freeVideo;
    }


    public void setGift(String gift) {
        // When the role is 0 the count is hidden. Otherwise it is shown, unless the room type is
        // 6, in which case its visibility is left alone.
        if (role == 0) {
            if (giftText.getVisibility() == View.VISIBLE) {
                giftText.setVisibility(View.GONE);
            }
        } else {
            if (RoomConfig.getInstance().getRoomType() != 6) {
                if (giftText.getVisibility() == View.GONE) {
                    giftText.setVisibility(View.VISIBLE);
                }
            }
        }
        // The text is updated even while hidden, so a gift of "3" reads "x3" once the view is
        // shown.
        giftText.setText(String.format("x%s", gift));
    }

    public void setHandVisibility(int visibility) {
        handIcon.setVisibility(visibility);
    }

    public void setHome(String text) {
        if (lowVersion) {
            return;
        }
        // The background colour and icon are reapplied on every call, so hideHome followed by
        // setHome fully restores the badge.
        if (homeLayout != null && context != null) {
            homeLayout.setVisibility(View.VISIBLE);
            homeLayout.setBackgroundColor(context.getResources().getColor(R.color.color_student_press_home));
            homeIcon.setVisibility(View.VISIBLE);
            homeText.setText(text);
        }
    }

    /**
     * 设置麦克风音量
     */
    public void setMicVolume(int volume) {
        if (volumeView == null) {
            return;
        }
        // A volume update also reveals a hidden volume view, which undoes hideVolume and the
        // hiding done in video mode.
        if (volumeView.getVisibility() == View.GONE) {
            volumeView.setVisibility(View.VISIBLE);
        }
        volumeView.setIndex(volume);
    }

    public void setMoved(boolean moved) {
        this.moved = moved;
    }

    public void setName(String name) {
        if (nameText.getVisibility() == View.GONE) {
            nameText.setVisibility(View.VISIBLE);
        }
        nameText.setText(name);
    }

    public void setNetBadVisibility(int visibility) {
        if (lowVersion) {
            return;
        }
        netBadIcon.setVisibility(visibility);
    }

    public void setPeerId(String peerId) {
        this.peerId = peerId;
    }

    /**
     * Tints the pen through ViewUtils without touching penColor, so getPenColor still returns the
     * last value set through the string overload.
     */
    public void setPenColor(int color) {
        ViewUtils.tintImageFromResource(context, penIcon, color);
    }

    public void setPenVisibility(int visibility) {
        penIcon.setVisibility(visibility);
    }

    public void setPlaceHolder(int resId) {
        if (videoRenderer == null || placeholderView == null) {
            return;
        }
        // The placeholder covers the renderer. The surface itself is not hidden, so callers toggle
        // it separately with setSurfaceViewVisibility.
        placeholderView.setVisibility(VISIBLE);
        placeholderView.setImageResource(resId);
    }

    public void setRetractVisibility(int visibility) {
        retractButton.setVisibility(visibility);
    }

    public void setRole(int role) {
        this.role = role;
    }

    public void setScalingType(int type) {
        // The render mode applies to this tile's streamId, so it has no effect until setStreamId
        // has been called.
        CHRoomInterface.getInstance().setRemoteVideoRenderMode(streamId, type);
    }

    public void setSourceId(String sourceId) {
        this.sourceId = sourceId;
    }

    public void setSplitScreen(boolean splitScreen) {
        this.splitScreen = splitScreen;
    }

    public void setStreamId(String streamId) {
        this.streamId = streamId;
    }

    public void setSurfaceViewVisibility(int visibility) {
        if (videoRenderer == null) {
            return;
        }
        videoRenderer.setVisibility(visibility);
    }


    /**
     * 设置视频错误
     */

    public void setVFailStatus(int vFail) {
        // Codes 0, -1 and any unlisted value leave the status icon as it is. Codes 1 and 5 to 9
        // share the generic error icon.
        switch (vFail) {
            case 0:
            case -1:
                break;
            case 1:
            case 5:
            case 6:
            case 7:
            case 8:
            case 9:
                setVideoOtherIcon();
                break;
            case 2: //无摄像头
                setNoCameraIcon();
                break;
            case 3: //设备已禁用
                setVideoStatusDisable();
                break;
            case 4: //设备被占用
                setVideoOccupyIcon();
                break;
        }

    }

    /**
     * 是否展示视频
     *
     * @param videoMode VideoMode
     */
    public void setVideoMode(boolean videoMode) {
        this.videoMode = videoMode;
        // Turning video mode off does not bring these overlays back; later calls such as setName
        // or setMicVolume reveal them one by one.
        if (videoMode) {
            penIcon.setVisibility(View.GONE);
            giftText.setVisibility(View.GONE);
            nameText.setVisibility(View.GONE);
            volumeView.setVisibility(View.GONE);
        }
    }


    /**
     * 设置视频质量
     *
     * @param width 视图宽度
     */
    public void setVideoProfile(int width) {
        RoomUser me = CHRoomInterface.getInstance().getMySelf();
        // Only the tile showing the local user's own stream, while that user is a student, adjusts
        // capture quality. FeatureFlags.isFlag79 turns the adjustment off.
        if (me != null && me.peerId.equals(peerId) && me.role == RoomUser.ROLE_TYPE_STUDENT) {
            if (FeatureFlags.isFlag79()) {
                return;
            }

            int roomType = RoomConfig.getInstance().getRoomType();
            int maxVideo = RoomConfig.getInstance().getMaxVideo();
            if (roomType == 3 && maxVideo != 2) {
                // The tile width is compared with the screen width, and a ratio outside (0, 1]
                // leaves the profile unchanged.
                float factor = (float) width / DialogSizer.getInstance().getScreenWidth();
                if (factor <= 0 || factor > 1) {
                    return;
                }
                RoomVideoConfig videoConfig = RoomConfig.getInstance().getVideoSettings();
                RoomVideoConfig.Dpi dpi;
                // With a 1920 px screen, an 800 px tile (0.417) uses the high profile, a 540 px
                // tile (0.281) the middle one, and a 480 px tile (exactly 0.25, not above a
                // quarter) the lower one.
                if (factor > (float) 1 / 3) {// 尺寸大于全屏大小三分之一，用高清配置
                    dpi = videoConfig.getHigh();
                } else if (factor > (float) 1 / 4) {// 尺寸大于全屏大小四分之一，用标清配置
                    dpi = videoConfig.getMiddle();
                } else {// 尺寸小于全屏大小四分之一，用低清配置
                    dpi = videoConfig.getLower();
                }
                // A null Dpi from the config is ignored, and lastVideoProfile advances only when a
                // profile is actually sent.
                if (dpi != null && !dpi.equals(lastVideoProfile)) {
                    lastVideoProfile = dpi;
                    int fps = RoomConfig.getInstance().getVideoFrameRate();
                    if (fps > 15) {// 如果帧率大于15，强制配置为15
                        fps = 15;
                    }
                    // The profile is applied to this tile's sourceId, with the room frame rate
                    // capped at 15 and a final argument of 1.
                    CHRoomInterface.getInstance().setVideoProfile(sourceId, dpi.getWidth(), dpi.getHeight(),
                            fps, 1);
                }
            }
        }

    }

    public void setVideoScaleToLarge(boolean videoScaleToLarge) {
        this.videoScaleToLarge = videoScaleToLarge;
    }

    public void setVolumeMuted(boolean mute) {
        if (volumeView != null) {
            if (volumeView.getVisibility() == GONE) {
                volumeView.setVisibility(VISIBLE);
            }
            // The mute flag is passed straight to setMicOn, and the volume view is revealed first
            // if it was GONE.
            volumeView.setMicOn(mute);
        }
    }

    public void setZOrderMediaOverlay(boolean isMediaOverlay) {
        videoRenderer.setZOrderMediaOverlay(isMediaOverlay);
    }

    public void setZOrderOnTop(boolean onTop) {
        videoRenderer.setZOrderOnTop(onTop);
    }

    public void setmContext(Context mContext) {
        this.context = mContext;
    }

    public boolean isVideoScaleToLarge() {
        return videoScaleToLarge;
    }

    /**
     * 开始预览 播放
     */
    public void startLocalVideo() {
        if (videoLocked) {
            return;
        }
        // The preview uses sourceId and this tile's renderer, with type 1 and the mirror mode from
        // getMirrorMode.
        CHRoomInterface.getInstance().startPlayLocalVideo(sourceId, videoRenderer, 1, getMirrorMode());
    }

    public void startRemoteVideo(String peerID) {
        // The argument is used as a stream id and played with type 1.
        startRemoteVideo(peerID, 1);
    }

    public void startRemoteVideo(String streamid, int type) {
        CHRoomInterface.getInstance().startPlayRemoteVideo(streamid, videoRenderer, type, getMirrorMode());
    }


    public void startPlayVideo(String peerId) {
        RoomUser me = CHRoomInterface.getInstance().getMySelf();

        // Unlike startLocalVideo, this local branch ignores videoLocked. A null peerId argument
        // would throw here.
        if (me != null && peerId.equals(me.peerId)) {

            CHRoomInterface.getInstance().startPlayLocalVideo(sourceId, videoRenderer, 1, getMirrorMode());

        } else {
            // A remote tile with no stream id assigned is left unplayed.
            if (!TextUtils.isEmpty(streamId)) {
                CHRoomInterface.getInstance().startPlayRemoteVideo(streamId, videoRenderer, 1, getMirrorMode());
            }
        }

    }

    public void setPenColor(String penColor) {
        this.penColor = penColor;
        // Setting a colour also reveals the pen icon.
        if (penIcon.getVisibility() == GONE) {
            penIcon.setVisibility(VISIBLE);
        }
        Drawable penDrawable = penIcon.getDrawable();
        // mutate gives this icon its own drawable state, so the tint does not spread to other
        // views sharing the same resource.
        penDrawable = DrawableCompat.wrap(penDrawable.mutate());
        // An empty colour tints white. Any other string goes to Color.parseColor, for example
        // "#FF0000", which throws if the string cannot be parsed.
        DrawableCompat.setTint(penDrawable, !TextUtils.isEmpty(penColor) ? Color.parseColor(penColor) : Color.WHITE);
        penIcon.setImageDrawable(penDrawable);
    }
}
