/*
 * Shows one bottom-anchored popup in two modes, a draw view or a list of winners, through a lazily
 * created shared instance. Each show call stores the context, dismisses any previous window,
 * inflates a fresh layout and window, sizes it, shows it unless the activity is finishing, and
 * then makes exactly one of two frames visible. The context is cast to Activity, so callers must
 * pass one. Dismissing drops the window reference, so the next show always rebuilds the whole
 * view.
 */
package com.daldatia.popup;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.daldatia.R;
import com.daldatia.adapter.WinningAdapter;

import java.util.List;

/**
 * 抽奖
 */
public class LuckyDrawPopup {
    /**
     * Single shared instance, created on first getInstance call and cleared only by
     * releaseInstance.
     */
    private static LuckyDrawPopup middleChoicePopup;


    private PopupWindow popupWindow;

    /**
     * Context from the most recent show call; it stays referenced as long as the shared instance
     * does.
     */
    private Context context;

    private FrameLayout luckyDrawFrame;
    private FrameLayout winningFrame;
    private ListView winningListView;


    /**
     * Synchronized so two threads calling for the first time still create only one instance.
     */
    public static synchronized LuckyDrawPopup getInstance() {
        if (middleChoicePopup == null) {
            middleChoicePopup = new LuckyDrawPopup();
        }
        return middleChoicePopup;
    }

    /**
     * Builds a new view tree and a new window on every call, so views from an earlier show are
     * never reused. Outside touches do not close the popup; only the close icon or an explicit
     * dismiss does.
     */
    private void initView() {
        ViewGroup rootV = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.pop_luck_draw, null);
        ImageView luckClose = (ImageView) rootV.findViewById(R.id.luck_close);
        luckyDrawFrame = (FrameLayout) rootV.findViewById(R.id.frame_lucky_draw);
        winningFrame = (FrameLayout) rootV.findViewById(R.id.frame_winning);
        winningListView = (ListView) rootV.findViewById(R.id.lv_winning);
        popupWindow = new PopupWindow(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
        popupWindow.setContentView(rootV);//设置布局
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindow.setOutsideTouchable(false);
        popupWindow.setTouchable(true);

        luckClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

    }

    /**
     * The reference is cleared only when the window is showing; a window that exists but is hidden
     * is simply replaced by the next initView.
     */
    public void dismiss() {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
            popupWindow = null;
        }
    }

    public boolean isShowing() {
        if (popupWindow != null && popupWindow.isShowing()) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Only forgets the instance; a window that is currently showing stays on screen.
     */
    public void releaseInstance() {
        middleChoicePopup = null;
    }

    //显示中奖名单弹窗
    public void showWinningList(Context context, int width, int height, List<String> nameList, String totalNum) {
        this.context = context;
        dismiss();
        initView();
        popupWindow.setWidth(width);
        popupWindow.setHeight(height);
        // The popup is not shown for a finishing activity, but the frame and adapter setup below
        // still runs.
        if (!((Activity) this.context).isFinishing() && !popupWindow.isShowing()) {
            popupWindow.showAtLocation(((Activity) this.context).getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
        }
        winningFrame.setVisibility(View.VISIBLE);
        luckyDrawFrame.setVisibility(View.GONE);
        WinningAdapter winningAdapter = new WinningAdapter(nameList, totalNum, this.context);
        // The adapter is attached after the window is shown.
        if (winningListView != null) {
            winningListView.setAdapter(winningAdapter);
        }
    }

    //显示抽奖弹窗
    public void showLuckyDraw(Context context, int width, int height) {
        this.context = context;
        dismiss();
        initView();
        popupWindow.setWidth(width);
        popupWindow.setHeight(height);
        if (!((Activity) this.context).isFinishing() && !popupWindow.isShowing()) {
            popupWindow.showAtLocation(((Activity) this.context).getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
        }
        winningFrame.setVisibility(View.GONE);
        luckyDrawFrame.setVisibility(View.VISIBLE);
    }

}
