/*
 * Shows a draggable floating icon whose visibility and image come from a remote lookup.
 * loadFloatType asks CompetitionRepository for an icon and a type, loads the icon with Glide, and
 * shows the view for types "1" and "2" or hides it otherwise. Showing and hiding run a
 * FloatVisibilityTask on the Activity's UI thread, which posts a ParentAttachTask to parentView.
 * Touches drag the view within the screen, and a short press reports the stored type to the
 * OnFloatClickListener; setParentView must be called first, since nothing is added or removed
 * while parentView is null.
 */
package com.brivetro.student1.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.brivetro.student1.utils.CompetitionRepository;
import com.brivetro.student1.utils.keyboard.DensityUtils;
import com.brivetro.student11.R;

public class FloatView extends RelativeLayout {

    private int left, top, right, bottom;
    private int lastRawX = -1, lastRawY = -1;
    private Context context;

    public FloatView(Context context) {
        super(context);
        init(context);
    }

    private int screenWidth;
    private int screenHeight;
    private long downTime;
    private long upTime;
    View floatView;
    private ImageView imageView;
    private boolean clicked;
    private OnFloatClickListener clickListener;
    private String type;
    RelativeLayout parentView;
    boolean attached;

    private void init(Context context) {
        this.context = context;
        // With a non-null root, inflate attaches the layout to this view and returns the root, so
        // floatView is this FloatView itself; dragging and the parent add/remove therefore act on
        // this view.
        floatView = LayoutInflater.from(context).inflate(R.layout.float_view, this);
        imageView = floatView.findViewById(R.id.iv_icon);
        DisplayMetrics dm = getResources().getDisplayMetrics();
        screenWidth = dm.widthPixels;
        // Screen size is read once here and used as the drag limits in moveView.
        screenHeight = dm.heightPixels;
    }


    @Override
    public boolean onTouchEvent(MotionEvent event) {
        clicked = false;
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downTime = System.currentTimeMillis();
                lastRawX = (int) event.getRawX();
                lastRawY = (int) event.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                int rawX = (int) event.getRawX();
                int rawY = (int) event.getRawY();
                // The view moves when either axis changes by more than 3px. The last position
                // updates only after a move, so small steps add up until they pass the threshold.
                if (Math.abs(lastRawX - rawX) > 3 || Math.abs(lastRawY - rawY) > 3) {
                    int dx = rawX - lastRawX;
                    int dy = rawY - lastRawY;
                    moveView(floatView, dx, dy);
                    lastRawX = (int) event.getRawX();
                    lastRawY = (int) event.getRawY();
                    return false;
                }
                break;
            case MotionEvent.ACTION_UP:
                upTime = System.currentTimeMillis();
                // A press counts as a click when down-to-up lasts at most 100 ms, however far it
                // was dragged: 80 ms gives a click, 150 ms does not.
                if (upTime - downTime > 100) {
                    clicked = false;
                } else {
                    clicked = true;
                }
                break;
            default:
                break;
        }
        if (clicked) {
            if (clickListener != null) {
                clickListener.onFloatClick(type);
            }
        }
        return true;
    }

    /**
     * Shifts the view by the drag delta and clamps it to the screen size captured in init; a 120
     * px wide view pushed to left 1000 on a 1080 px screen gets right 1080 and left 960. Bounds
     * come from getLeft/getTop, which are relative to the parent, while the limits are screen
     * pixels.
     */
    private void moveView(View view, int dx, int dy) {
        left = view.getLeft() + dx;
        top = view.getTop() + dy;
        right = view.getRight() + dx;
        bottom = view.getBottom() + dy;

        if (left < 0) {
            left = 0;
            right = left + view.getWidth();
        }
        if (right > screenWidth) {
            right = screenWidth;
            left = right - view.getWidth();
        }
        if (top < 0) {
            top = 0;
            bottom = top + view.getHeight();
        }
        if (bottom > screenHeight) {
            bottom = screenHeight;
            top = bottom - view.getHeight();
        }
        view.layout(left, top, right, bottom);
    }

    // 切换view的显示和隐藏
    private void setFloatVisible(boolean visible) {
        // context must be an Activity for the cast below; the task first moves to the UI thread,
        // then FloatVisibilityTask posts again to parentView.
        if(context==null){
            return;
        }
        ((Activity)context).runOnUiThread(new FloatVisibilityTask(this, visible));
    }

    public void loadFloatType() {
        new CompetitionRepository(context).getJumpIcon(new CompetitionRepository.JumpIconCallback() {
            @Override
            public void onIconLoaded(String iconUrl, String competitionId, String type) {
                // The type is stored before any branching, so the click listener receives the
                // latest type even when the view is being hidden.
                FloatView.this.type = type;

                // 根据类型设置显示状态和图标
                if ("1".equals(type) || "2".equals(type)) {
                    // The view is shown even when iconUrl is null; only the image load is skipped.
                    // Integer.MIN_VALUE in both target sizes is Glide's original-size value, so
                    // the bitmap arrives at its source size.
                    if (iconUrl != null) {
                        ((com.bumptech.glide.RequestBuilder) com.bumptech.glide.Glide.with(context).asBitmap().load(iconUrl).fitCenter())
                                .into(new com.bumptech.glide.request.target.SimpleTarget<Bitmap>(Integer.MIN_VALUE, Integer.MIN_VALUE) {
                            @Override
                            public void onResourceReady(Bitmap resource, com.bumptech.glide.request.transition.Transition<? super Bitmap> transition) {
                                int w = resource.getWidth();
                                int h = resource.getHeight();
                                // A bitmap wider than a quarter of the screen is replaced by a 66
                                // dp square; smaller ones keep their own pixel width and height.
                                if (w > DensityUtils.getScreenWidth(context) / 4) {
                                    w = DensityUtils.dp2px(context, 66.0F);
                                    h = DensityUtils.dp2px(context, 66.0F);
                                }
                                ViewGroup.LayoutParams params = imageView.getLayoutParams();
                                params.height = h;
                                params.width = w;
                                imageView.setImageBitmap(resource);
                            }
                        });
                    }
                    setFloatVisible(true);
                } else {
                    setFloatVisible(false);
                }
                Log.i("FloatView", "onSuccess:悬浮窗显示类型 " + type);
            }

            @Override
            public void onError(String message) {
                if (context != null) {
                    Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
                }
            }
        });

    }

    public void setMyOnClickListener(OnFloatClickListener l)

    {
        this.clickListener = l;
    }

    public void setParentView(RelativeLayout parentView) {
        this.parentView = parentView;
    }


    /**
     * Receives the type from the last loadFloatType result, or null if none has arrived yet.
     */
    public interface OnFloatClickListener {
        void onFloatClick(String type);
    }
}
