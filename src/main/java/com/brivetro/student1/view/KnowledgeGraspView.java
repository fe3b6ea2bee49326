/*
 * Inflates a knowledge list section and turns clicks on its header into callbacks. Clicking the
 * sort area advances a three-step sort state, swaps the arrow icon to match and reports the new
 * state through OnOrderClickListener. Clicking the more text reports through OnClickMoreListener.
 * Both listeners are optional and may be set at any time, since each click checks for null.
 */
package com.brivetro.student1.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.brivetro.student1.R;
import com.brivetro.student1.utils.DebouncedClickListener;
import com.brivetro.student1.utils.ReciteWordsSql;

public class KnowledgeGraspView extends LinearLayout{

    private Views views;

    /**
     * Starts at 0, so the first click yields 1, then -1, then back to 0.
     */
    private int state = 0;//排序状态，点击时按 -1、0、1 循环切换

    public KnowledgeGraspView(Context context, AttributeSet attrs) {
        super(context, attrs);
        ReciteWordsSql reciteWordsSql = new ReciteWordsSql(context);
        // Attaches the layout directly to this view, so initViews must run after it for
        // findViewById to find the children.
        LayoutInflater.from(context).inflate(R.layout.item_knowledge_grasp, this, true);
        initViews();
    }

    private void initViews() {
        views = new Views();
        views.root = findViewById(R.id.item_answer_root);
        views.title = findViewById(R.id.item_topic_info_title);
        views.moreLayout = findViewById(R.id.item_list_more_ll);
        views.arrow = findViewById(R.id.arrow);
        views.recyclerView = findViewById(R.id.rv_list);
        views.moreText = findViewById(R.id.item_list_more_tv);
        // Disables nested scrolling on the list so it does not dispatch nested scroll events to a
        // scrolling parent.
        views.recyclerView.setNestedScrollingEnabled(false);
        views.moreLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each case sets the arrow to the icon for the new state: down for 0, up for 1 and
                // the plain icon for -1. Any other value of state matches no case, and the click
                // does nothing.
                switch (state){
                    case -1:
                        state = 0;
                        views.arrow.setBackgroundResource(R.mipmap.ico_arraw_ground_down);
                        if (orderListener != null) {//监听回调
                            orderListener.onOrderChanged(state);
                        }
                        break;
                    case 0:
                        state = 1;
                        views.arrow.setBackgroundResource(R.mipmap.ico_arraw_ground_up);
                        if (orderListener != null) {//监听回调
                            orderListener.onOrderChanged(state);
                        }
                        break;
                    case 1:
                        state = -1;
                        views.arrow.setBackgroundResource(R.mipmap.ico_arraw_ground);
                        if (orderListener != null) {//监听回调
                            orderListener.onOrderChanged(state);
                        }
                        break;
                }
            }
        });
        // Clicks that the debounce helper treats as rapid are dropped, since onRapidClick is
        // empty.
        views.moreText.setOnClickListener(new DebouncedClickListener() {
            @Override
            protected void onValidClick() {
                if (clickMoreListener != null) {//监听回调
                    clickMoreListener.onMoreClick();
                }
            }

            @Override
            protected void onRapidClick() {
            }
        });
    }

    public void setClickMoreListener(OnClickMoreListener listener) {
        this.clickMoreListener = listener;
    }

    private OnClickMoreListener clickMoreListener;

    /**
     * 定义事件 先定义一个接口
     */
    public interface OnClickMoreListener {
        void onMoreClick();
    }

    public void setOrderClickListener(OnOrderClickListener listener) {
        this.orderListener = listener;
    }

    private OnOrderClickListener orderListener;

    /**
     * 定义事件 先定义一个接口
     */
    public interface OnOrderClickListener {
        /**
         * Receives the new sort state, one of -1, 0 or 1.
         */
        void onOrderChanged(int isOrder);
    }

    private class Views {
        private RelativeLayout root;
        private TextView title;
        private LinearLayout moreLayout;
        private ImageView arrow;
        private RecyclerView recyclerView;
        private TextView moreText;
    }

    private static final String TAG = KnowledgeGraspView.class.getName();
}
