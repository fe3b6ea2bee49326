/*
 * Shows a bottom-anchored popup that lists FanwenListBean entries through EssayListAdapter, with a
 * close button and an add button that opens FanwenAddActivity. Although the class extends Dialog,
 * the visible UI is a PopupWindow. createView inflates the layout, finds the views, fills the list
 * and wires the buttons, and it must run before showPopup, which dims the host activity and shows
 * the popup. However the popup closes, its dismiss listener restores the activity's alpha.
 */
package com.brivetro.student1.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.brivetro.student1.R;
import com.brivetro.student1.activity.FanwenAddActivity;
import com.brivetro.student1.entity.FanwenListBean;

import app.adapter.EssayListAdapter;

public class FanwenListDialog extends Dialog {
    /**
     * Must be an Activity, since setWindowAlpha casts it to reach the host window.
     */
    private Context context;
    private View contentView;
    private PopupWindow popupWindow;
    private ImageView closeButton;
    private RecyclerView fanwenRecyclerView;
    private TextView addButton;
    /**
     * Passed unchanged to FanwenAddActivity as the "structureId" and "test_id" extras.
     */
    private String structureId, testId;
    private FanwenListBean fanwenListBean;

    public FanwenListDialog(Context context,String structureId,String testId,FanwenListBean fanwenListBean) {
        super(context);
        this.context = context;
        this.structureId=structureId;
        this.testId=testId;
        this.fanwenListBean=fanwenListBean;
    }

    private void initList(){
        // Built once, in createView, from the bean's list.
        EssayListAdapter adapter = new EssayListAdapter(context, fanwenListBean.getFanwenList());
        fanwenRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        fanwenRecyclerView.setAdapter(adapter);
    }

    private void bindListeners() {
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissPopup();
            }
        });

        addButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The bean travels as a Serializable inside a Bundle under "testBundle", next to
                // the two id extras. Nothing here closes the popup while the activity starts.
                Intent intent=new Intent(context,FanwenAddActivity.class);
                intent.putExtra("structureId",structureId);
                intent.putExtra("test_id",testId);
                Bundle bundle=new Bundle();
                bundle.putSerializable("FanwenListBean",fanwenListBean);
                intent.putExtra("testBundle", bundle);
                context.startActivity(intent);

            }
        });
    }

    private void setWindowAlpha(float alpha) {
        if (context != null) {
            // lp.alpha fades the whole activity window behind the popup.
            WindowManager.LayoutParams lp = ((Activity) context).getWindow().getAttributes();
            lp.alpha = alpha;
            // Exact comparison: showPopup passes 0.5f and the dismiss listener 1f, so only the
            // restore clears the dim flag and every other value sets it.
            if (alpha == 1) {
                ((Activity) context).getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            } else {
                ((Activity) context).getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            }
            ((Activity) context).getWindow().setAttributes(lp);
        }
    }


    public void createView() {
        contentView = LayoutInflater.from(context).inflate(R.layout.fanwen_list_dialog, null);
        // Full width and content-wrapping height; the final true makes it focusable, which is set
        // again below.
        popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);

        closeButton=contentView.findViewById(R.id.close_button);

        fanwenRecyclerView=contentView.findViewById(R.id.fanwen_recyclerView);

        addButton=contentView.findViewById(R.id.add_button);

        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setOutsideTouchable(false);
        popupWindow.setFocusable(true);


        // Runs on every dismissal, so the dimming set by showPopup is undone whichever way the
        // popup closes.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                setWindowAlpha(1f);
            }
        });
        initList();
        bindListeners();

    }


    public void dismissPopup() {
        // Does nothing before createView or when the popup is already hidden.
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }


    public void showPopup() {
        // Dims the activity to half alpha first, then shows the popup at the bottom edge.
        setWindowAlpha(0.5f);
        popupWindow.showAtLocation(contentView, Gravity.BOTTOM, 0, 0);

    }
}
