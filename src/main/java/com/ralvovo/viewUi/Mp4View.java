/*
 * Shows a remote video stream with a transparent drawing overlay, a loading indicator, fullscreen
 * buttons and a controller bar that hide themselves after a delay. setPlayData starts playback and
 * registers a surface callback whose size sets scaleX and scaleY; onVideoSizeChanged later uses
 * those ratios to resize the snapshot and overlay while paused. Pausing registers a frame listener
 * that copies a frame into snapshotImage and hides the live surface, and resuming undoes this and
 * clears the board. A liveType of 1 drives the sliding fullscreen buttons; any other value drives
 * the controller bar. Board calls do nothing until initWhiteboard has set toolsController.
 */
package com.ralvovo.viewUi;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import gardavex.room.CHRoomInterface;
import gardavex.rtc.RtcSurfaceViewRenderer;

import com.gardavex.whiteboardsdk.command.WhiteboardController;
import com.gardavex.whiteboardsdk.command.WhiteboardManager;
import com.gardavex.whiteboardsdk.model.DrawTool;
import com.gardavex.whiteboardsdk.widget.WhiteBoardView;
import com.quabetra.util.CommonUtils;
import com.ralvovo.R;
import com.ralvovo.util.ScreenHelper;
import com.ralvovo.role.BroadcastTarget;

import java.util.Map;

import org.chwebrtc.EglRenderer;

public class Mp4View extends RelativeLayout implements View.OnClickListener {
	// Context
	protected Context context;

	// layouts
	private RelativeLayout loadingLayout;

	// 截屏视图
	private ImageView snapshotImage;

	// buttons
	private ImageView fullscreenButton, exitFullscreenButton, closeButton;

	// surfaceview
	private RtcSurfaceViewRenderer remoteVideoView;

	// video controller
	private CHVideoController videoController;

	// video type
	private int liveType;

	// 视频播放参数
	private String streamId;
	/**
	 * Supplies the "url" entry read by setPlayData, and is passed with streamId to the controller
	 * in updateProgress.
	 */
	private Map<String, Object> extraParams;

	// 全屏状态
	private boolean fullScreen;

	// 播放状态
	private boolean paused = false;

	// callback
	private VideoListener videoListener;

	// animation
	private float translationDistance;

	// 隐藏时间
	private CountDownTimer hideTimer;

	// 视屏尺寸缩放比例
	private float scaleX, scaleY;

	// video size
	private int videoWidth, videoHeight;

	//画布对象
	private WhiteBoardView paintView;
	private ImageView loadingImg;
	/**
	 * Set by initWhiteboard, and used as the suffix of both the board key "videoDrawBoard_" + id
	 * and the message id "VideoWhiteboard_" + id.
	 */
	private String boardId;
	private DrawTool toolType;
	/**
	 * Null until initWhiteboard; every other method checks it for null, so board calls made before
	 * then are skipped.
	 */
	private WhiteboardController toolsController;

	/**
	 * Close is reported both from the close button and from the controller's close action;
	 * onPlayStateRequested comes from the controller's max action.
	 */
	public interface VideoListener {
		void onCloseRequested();

		void onFullScreenChanged(boolean fullScreen);

		void onPlayStateRequested();
	}

	/**
	 * Animates only the button for the current mode. In fullscreen the exit button slides in from
	 * -translationDistance, above its place; otherwise the fullscreen button slides in from
	 * +translationDistance, below it. VISIBLE is set when the animation starts so the slide-in can
	 * be seen, and GONE only when it ends so the slide-out plays.
	 */
	private void toggleControlsAnimation(boolean visible) {
		if (fullScreen) {
			if (visible) {
				ObjectAnimator exitFullScreenButtonAnimator = ObjectAnimator
						.ofFloat(exitFullscreenButton, "translationY",
								-translationDistance, 0f);
				exitFullScreenButtonAnimator.addListener(new AnimatorListenerAdapter() {
					@Override
					public void onAnimationStart(Animator animation) {
						super.onAnimationStart(animation);
						exitFullscreenButton.setVisibility(View.VISIBLE);
						exitFullscreenButton.clearAnimation();
					}
				});
				exitFullScreenButtonAnimator.start();
				// Restarting keeps the controls up for five seconds from the latest show; this
				// does nothing if startHideTimer never ran.
				restartHideTimer();
			} else {
				ObjectAnimator exitFullScreenButtonAnimator = ObjectAnimator
						.ofFloat(exitFullscreenButton, "translationY", 0f,
								-translationDistance);
				exitFullScreenButtonAnimator.addListener(new AnimatorListenerAdapter() {
					@Override
					public void onAnimationEnd(Animator animation) {
						super.onAnimationEnd(animation);
						exitFullscreenButton.setVisibility(View.GONE);
					}
				});
				exitFullScreenButtonAnimator.start();
			}
		} else {
			if (visible) {
				ObjectAnimator fullScreenButtonAnimator = ObjectAnimator
						.ofFloat(fullscreenButton, "translationY",
								translationDistance, 0f);
				fullScreenButtonAnimator.addListener(new AnimatorListenerAdapter() {
					@Override
					public void onAnimationStart(Animator animation) {
						super.onAnimationStart(animation);
						fullscreenButton.setVisibility(View.VISIBLE);
						fullscreenButton.clearAnimation();
					}
				});
				fullScreenButtonAnimator.start();
				restartHideTimer();
			} else {
				ObjectAnimator fullScreenButtonAnimator = ObjectAnimator
						.ofFloat(fullscreenButton, "translationY", 0f,
								translationDistance);
				fullScreenButtonAnimator.addListener(new AnimatorListenerAdapter() {
					@Override
					public void onAnimationEnd(Animator animation) {
						super.onAnimationEnd(animation);
						fullscreenButton.setVisibility(View.GONE);
					}
				});
				fullScreenButtonAnimator.start();
			}
		}
	}

	/**
	 * A single-value ofFloat animates from the current translation. Showing moves the bar back to
	 * 0; hiding pushes it its own height plus 15 px down, below its bottom edge, over 300 ms. Only
	 * showing restarts the hide timer.
	 */
	private void slideVideoController(boolean visible) {
		ObjectAnimator animator;
		if (visible) {
			animator = ObjectAnimator
					.ofFloat(videoController, "translationY", 0f);
			restartHideTimer();
		} else {
			animator = ObjectAnimator
					.ofFloat(videoController, "translationY",
							videoController.getHeight() + 15);
		}
		animator.setDuration(300);
		animator.start();
	}

	/**
	 * For liveType 1, a touch flips the current mode's button, treating GONE as hidden. Other
	 * types can only show the bar, and only the timer hides it again.
	 */
	private void toggleControls() {
		if (liveType == 1){
			if (fullScreen) {
				toggleControlsAnimation(exitFullscreenButton.getVisibility() == View.GONE);
			} else {
				toggleControlsAnimation(fullscreenButton.getVisibility() == View.GONE);
			}
		}else {
			slideVideoController(true);
		}
	}

	public Mp4View(Context context) {
		this(context, null);
	}

	public Mp4View(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public Mp4View(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
		initViews();
	}

	@SuppressLint("ClickableViewAccessibility")
	private void initViews() {
		// Attaching to this view makes the inflated views its children, which the findViewById
		// calls below depend on.
		LayoutInflater.from(context).inflate(R.layout.layout_play_mp4, this, true);

		RelativeLayout videoPlayerLayout = (RelativeLayout) findViewById(R.id.rel_video_play);
		fullscreenButton = (ImageView) findViewById(R.id.video_fullscreen);
		exitFullscreenButton = (ImageView) findViewById(R.id.video_exit_fullscreen);
		snapshotImage = (ImageView) findViewById(R.id.suf_img);
		closeButton = (ImageView) findViewById(R.id.iv_close);
		remoteVideoView = (RtcSurfaceViewRenderer) findViewById(R.id.suf_mp4);
		videoController = (CHVideoController) findViewById(R.id.ys_video_control);
		loadingLayout = (RelativeLayout) findViewById(R.id.re_laoding);
		loadingImg = (ImageView) findViewById(R.id.loadingImageView);
		setBackgroundColor(Color.BLACK);

		paintView = (WhiteBoardView) findViewById(R.id.video_paint);
		// The overlay can be drawn on and is transparent, so the video shows through beneath it.
		paintView.setCandraw(true);
		paintView.setBrushcontrol(false);
		paintView.setWhiteBoardColor(Color.TRANSPARENT);

		// set listeners
		fullscreenButton.setOnClickListener(this);
		exitFullscreenButton.setOnClickListener(this);
		closeButton.setOnClickListener(this);
		// The listener is checked for null here because it is set after construction through
		// setVideoListener.
		videoController
				.setVideoControllerListener(new CHVideoController.NoOpControllerListener() {
					@Override
					public void onCloseClicked() {
						super.onCloseClicked();
						if (videoListener != null) {
							videoListener.onCloseRequested();
						}
					}

					@Override
					public void onMaxClicked() {
						super.onMaxClicked();
						if (videoListener != null) {
							videoListener.onPlayStateRequested();
						}
					}
				});

		//set loading
		com.bumptech.glide.Glide.with(this).asGif().load(R.drawable.icon_mp4).into(loadingImg);

		// Computed once; the slide animations in toggleControlsAnimation use it as their offset.
		translationDistance = ScreenHelper.getInstance().dpToPx(getResources().getDimension(R.dimen.dp_35));
	}

	//播放直播
	private void startPlayback() {
		// With a null streamId nothing plays, but the hide timer below may still start.
		if (streamId != null) {
			CHRoomInterface.getInstance().startPlayRemoteVideo(streamId, remoteVideoView, 2, 2);
			remoteVideoView.getHolder().addCallback(new SurfaceHolder.Callback() {
				@Override
				public void surfaceCreated(SurfaceHolder holder) {
				}
				@Override
				public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
					// Runs only when the surface has a nonzero size that fits within the last size
					// given to onVideoSizeChanged, so nothing happens while videoWidth is 0.
					// Example: video 1280x720 and surface 640x360 give scaleX = scaleY = 0.5, and
					// a centered 640x360 overlay with ratio about 1.78.
					if (width != 0 && height != 0 && width <= videoWidth && height <= videoHeight) {
						scaleX = width / (float)videoWidth;
						scaleY = height / (float)videoHeight;
						if (paintView != null) {
							RelativeLayout.LayoutParams params = (LayoutParams) paintView.getLayoutParams();
							params.addRule(RelativeLayout.CENTER_IN_PARENT);
							params.width = width;
							params.height = height;
							paintView.setLayoutParams(params);
							paintView.setCanvasRatio(width * 1.0d / height);
							if (toolsController != null) {
								toolsController.showBoard();
							}
						}
					}
				}
				@Override
				public void surfaceDestroyed(SurfaceHolder holder) {
				}
			});
		}
		// The timer starts only for liveType 1 or when the local role is 0; otherwise the controls
		// never hide by themselves.
		if (liveType == 1 || CHRoomInterface.getInstance().getMySelf().role ==0) {
			startHideTimer();
		}
	}

	private String playUrl;

	public void setPlayData(String streamId, Map<String, Object> extra) {
		this.streamId = streamId;
		this.extraParams = extra;
		// extra must not be null. The URL is kept in JSON string form, and release later passes it
		// to removeInjectStreamUrl.
		playUrl = CommonUtils.toJsonString(extraParams.get("url"));
		startPlayback();
	}

	//开始隐藏定时器
	public void startHideTimer() {
		// The timer is created once, so later calls do nothing and restartHideTimer re-arms it. It
		// runs 5000 ms with 1000 ms ticks, and only onFinish does any work.
		if (hideTimer == null) {
			hideTimer = new CountDownTimer(5 * 1000, 1000) {
				@Override
				public void onFinish() {
					if (liveType == 1) {
						toggleControlsAnimation(false);
					} else {
						slideVideoController(false);
					}
				}

				@Override
				public void onTick(long millisUntilFinished) {

				}
			}.start();
		}
	}

	/**
	 * Removes the injected URL, deletes the board message for all targets and makes the close
	 * button unclickable. Playback itself is stopped by stopPlay.
	 */
	public void release() {
		CHRoomInterface.getInstance().removeInjectStreamUrl(playUrl);
		CHRoomInterface.getInstance().delMsg("VideoWhiteboard", "VideoWhiteboard_" + boardId, BroadcastTarget.__all.name(),null);
		closeButton.setClickable(false);
	}

	//stop playback
	public void stopPlay() {
		CHRoomInterface.getInstance().stopPlayRemoteVideo(streamId);
		WhiteboardManager.getInstance().removeBoard("videoDrawBoard_" + boardId);
		// Leaving fullscreen here also sends onFullScreenChanged(false) to the listener.
		if (liveType == 1) {
			setFullScreen(false);
		}
	}


	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// Toggles once per gesture, on its first down event. The event still reaches the
		// children through super.
		if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
			toggleControls();
		}
		// Each up event calls performClick so this view's own click handling and accessibility
		// events fire alongside the custom touch handling.
		if (ev.getAction() == MotionEvent.ACTION_UP){
			performClick();
		}
		return super.dispatchTouchEvent(ev);
	}

	//更新进度
	public void updateProgress(long seekPos) {
		if (null != videoController && videoController.getVisibility() == GONE) {
			videoController.setVisibility(View.VISIBLE);
		}
		videoController.bindVideo(streamId, extraParams, seekPos);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.video_fullscreen) {
			setFullScreen(true);
		} else if (v.getId() == R.id.video_exit_fullscreen) {
			setFullScreen(false);
		} else if (v.getId() == R.id.iv_close) {
			if (videoListener != null) {
				videoListener.onCloseRequested();
			}
		}
	}

	/**
	 * Resetting the width to MATCH_PARENT with adjustViewBounds lets the snapshot's height follow
	 * the bitmap's aspect. The overlay is sized in a posted runnable so it reads dimensions after
	 * the next layout pass.
	 */
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		if (snapshotImage == null) {
			return;
		}
		RelativeLayout.LayoutParams params = (LayoutParams) snapshotImage.getLayoutParams();
		params.width = LayoutParams.MATCH_PARENT;
		snapshotImage.setLayoutParams(params);
		snapshotImage.setAdjustViewBounds(true);
		snapshotImage.post(new Runnable() {
			@Override
			public void run() {
				int imgHeight = snapshotImage.getHeight();
				int imgWidth = snapshotImage.getWidth();
				if (paintView != null) {
					RelativeLayout.LayoutParams params = (LayoutParams) paintView.getLayoutParams();
					params.addRule(RelativeLayout.CENTER_IN_PARENT);
					params.width = imgWidth;
					params.height = imgHeight;
					paintView.setLayoutParams(params);
					paintView.setCanvasRatio(imgWidth  * 1.0d / imgHeight);
					if (toolsController != null) {
						toolsController.showBoard();
					}
				}
			}
		});
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		if (hideTimer != null) {
			hideTimer.cancel();
		}
		CHRoomInterface.getInstance().delMsg("VideoWhiteboard", "VideoWhiteboard_" + boardId, BroadcastTarget.__all.name(),null);
		if (remoteVideoView != null) {
			if (frameListener != null) {
				try {
					remoteVideoView.removeFrameListener(frameListener);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			remoteVideoView = null;
		}
		if (toolsController != null) {
			WhiteboardManager.getInstance().removeBoard("videoDrawBoard_" + boardId);
		}
		paused = false;
	}

	@Override
	public boolean performClick() {
		return super.performClick();
	}

	/**
	 * Registered by setPaused(true). Views may only be touched on the UI thread, so the bitmap is
	 * shown there and the live surface is hidden, leaving the frozen frame in its place.
	 */
	EglRenderer.FrameListener frameListener = new EglRenderer.FrameListener() {

		@Override
		public void onFrame(Bitmap bitmap) {
			// The context must be an Activity; the null check does not cover any other kind of
			// context.
			Activity activity = (Activity) context;
			if (activity == null) {
				return;
			}
			activity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					if (snapshotImage != null) {
						snapshotImage.setImageBitmap(bitmap);
					}
					if (remoteVideoView != null) {
						remoteVideoView.setVisibility(View.GONE);
					}
				}
			});
		}
	};

	//隐藏白板
	public void hideWhiteboard() {
		Activity activity = (Activity) context;
		if (activity == null) {
			return;
		}
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (toolsController != null) {
					toolsController.clearBoard();
				}
				if (paintView != null) {
					paintView.setVisibility(View.GONE);
				}
			}
		});
	}

	//loading 加载结束
	public void onLoadingFinished() {
		if (loadingLayout != null) {
			loadingLayout.setVisibility(View.GONE);
		}
		if (loadingImg != null) {
			loadingImg.setVisibility(View.GONE);
		}
		if (liveType == 1) {
			fullscreenButton.setVisibility(View.VISIBLE);
		}
	}

	//close gone 隐藏菜单按钮
	public void setCloseVisibility(int visibility) {
		closeButton.setVisibility(visibility);
	}

	//set full screen
	public void setFullScreen(boolean fullScreen) {
		this.fullScreen = fullScreen;
		if (videoListener != null) {
			videoListener.onFullScreenChanged(fullScreen);
		}
		if (exitFullscreenButton != null) {
			exitFullscreenButton.setVisibility(fullScreen ? View.VISIBLE : View.GONE);
		}
		if (fullscreenButton != null) {
			fullscreenButton.setVisibility(fullScreen ? View.GONE : View.VISIBLE);
		}
	}

	//set live type
	public void setLiveType(int liveType) {
		this.liveType = liveType;
	}

	/**
	 * Set tools controller color.
	 * @param color
	 */
	public void setToolsColor(int color) {
		if (toolsController != null) {
			toolsController.setToolsColor(color);
		}
	}

	/**
	 * Set tools controller size.
	 * @param size
	 */
	public void setToolsSize(int size) {
		if (toolsController != null) {
			toolsController.setToolsSize(size);
		}
	}

	/**
	 * Set tools controller tool type.
	 * @param toolType
	 */
	public void setToolsType(DrawTool toolType) {
		if (toolsController != null) {
			toolsController.setToolsType(toolType);
		}
	}

	/**
	 * Set reset and close visibility.
	 * @param visibility
	 */
	public void setVideoControllerResetAndCLoseVisibility(int visibility) {
		videoController.setResetAndCLoseVisibility(visibility);
	}

	//set video listener
	public void setVideoListener(VideoListener videoListener) {
		this.videoListener = videoListener;
	}

	//set pause
	public void setPaused(boolean paused) {
		this.paused = paused;
		videoController.setPauserState(paused);
		if (remoteVideoView != null && snapshotImage != null) {
			if (paused) {
				if (remoteVideoView != null) {
					remoteVideoView.addFrameListener(frameListener, 1f);
				}
			} else {
				if (toolsController != null) {
					toolsController.clearBoard();
				}
				if (remoteVideoView != null) {
					remoteVideoView.removeFrameListener(frameListener);
					remoteVideoView.setVisibility(View.VISIBLE);
				}
				snapshotImage.setImageBitmap(null);
			}
		}
	}

	//显示白板
	public void showWhiteboard() {
		Activity activity = (Activity) context;
		if (activity == null) {
			return;
		}
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (paintView != null) {
					paintView.setVisibility(View.VISIBLE);
				}
				if (toolsController != null) {
					toolsController.showBoard();
				}
			}
		});
	}

	//视屏画面尺寸改变
	public void onVideoSizeChanged(int width, int height) {
		videoWidth = width;
		videoHeight = height;
		if (!paused) {
			return;
		}
		int realWidth = (int)(width * scaleX);
		int realHeight = (int)(height * scaleY);
		if (realWidth > 0 && realHeight > 0) {
			if (snapshotImage != null) {
				if (snapshotImage.getVisibility() == View.VISIBLE) {
					RelativeLayout.LayoutParams params = (LayoutParams) snapshotImage.getLayoutParams();
					params.addRule(RelativeLayout.CENTER_IN_PARENT);
					params.width = realWidth;
					params.height = realHeight;
					snapshotImage.setLayoutParams(params);
				}
			}
			if (paintView != null) {
				RelativeLayout.LayoutParams params = (LayoutParams) paintView.getLayoutParams();
				params.addRule(RelativeLayout.CENTER_IN_PARENT);
				params.width = realWidth;
				params.height = realHeight;
				paintView.setLayoutParams(params);
				paintView.setCanvasRatio(realWidth * 1.0d / realHeight);
				if (toolsController != null) {
					toolsController.showBoard();
				}
			}
		}
	}

	//创建白板
	public WhiteboardController initWhiteboard(String id, DrawTool defaultDrawTool, int defaultToolSize, int defaultToolColor) {
		this.toolType = defaultDrawTool;
		boardId = id;
		this.toolsController = WhiteboardManager.getInstance().getOrCreateBoard((Activity)context, paintView, "videoDrawBoard_" + id);
		if (defaultDrawTool != null){
			toolsController.setToolsType(defaultDrawTool);
		}
		toolsController.setToolsColor(defaultToolColor);
		toolsController.setToolsSize(defaultToolSize);
		return toolsController;
	}

	//从新开始隐藏定时器
	public void restartHideTimer() {
		if (hideTimer != null) {
			hideTimer.cancel();
			hideTimer.start();
		}
	}

	//开始loading
	public void showLoading() {
		if (loadingLayout != null) {
			loadingLayout.setVisibility(View.VISIBLE);
		}
		if (loadingImg != null) {
			loadingImg.setVisibility(View.VISIBLE);
			loadingImg.setImageResource(R.drawable.icon_mp4_pause);
		}
	}
}
