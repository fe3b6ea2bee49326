/*
 * Builds and shows a centered, focusable confirmation popup with optional title and message lines
 * and up to two buttons, and dims the host activity while it is open. Callers chain Builder
 * setters, call createWindow to inflate the layout and build the views from the stored settings,
 * then call showWindow. Both popWindow and view are assigned only in createWindow. Each button
 * dismisses the popup, which restores full opacity through the dismiss listener, before it calls
 * its no-argument listener.
 */
package com.brivetro.student1.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.brivetro.student11.R;

/**
 * The Builder creates its own separate PopupWindow, so an instance of this outer class is not the
 * window that gets shown.
 */
public class PromptPopupWindow extends PopupWindow {

	private Context myContext;
	private PromptPopupWindow(){}
	
	public PromptPopupWindow(Context context) {
		
		this();
		myContext = context;
	}
	
	protected PromptPopupWindow(Context context,View view,int x,int y,boolean focusable) {
		
		this();
	}

	public static class Builder{
		
		PopupWindow popWindow;
		private Context context;
		private CharSequence title;
		private CharSequence message;
		private String positiveText;
		private String negativeText;
		public PromptInterface.OnPopupViewClickListener positiveButtonClickListener;
		public PromptInterface.OnPopupViewClickListener negativeButtonClickListener;
		private Activity myActivity;
		private boolean isDismiss;
		
		
		private View view;
		
		
		/**
		 * The context must be an Activity, since its window is needed for dimming; any other
		 * Context throws ClassCastException at the cast.
		 */
		public Builder(Context context) {
			this.context = context;
			myActivity = (Activity) context;
		}
		
		/**
		 * 设置对话框标题文本
		 * @param title 字符序列标题（例如：你确定要退出？）
		 * @return 返回Builder对象
		 */
		
		public Builder setTitle(CharSequence title){
			this.title = title;
			return this;
		}
		
		/**
		 * 设置对话框内容文本
		 * @param message 字符序列内容（例如：你确定要退出？）
		 * @return 返回Builder对象
		 */
		
		public Builder setMessage(CharSequence message){
			this.message = message;
			return this;
		}
		
		
		/**
		 * 设置对话框positiveButton文本
		 * @param positiveText 字符序列标题（例如：是）
		 * @return 返回Builder对象
		 */
		public Builder setPositiveText(String positiveText){
			this.positiveText = positiveText;
			return this;
		}
		
		/**
		 * 设置对话框negativeButton文本
		 * @param negativeText 字符序列标题（例如：否）
		 * @return 返回Builder对象
		 */
		public Builder setNegativeText(String negativeText){
			this.negativeText = negativeText;
			return this;
		}
		
		/**
		 * 设置对话框positiveButton监听器
		 * @param listener 设置对话框positiveButton监听器 （在这里写button的点击方法）
		 * @return 返回Builder对象
		 */
		public Builder setPositiveListener(PromptInterface.OnPopupViewClickListener listener){
			this.positiveButtonClickListener = listener;
			return this;
		}
		
		/**
		 * 设置对话框negativeButton监听器
		 * @param listener 设置对话框negativeButton监听器 （在这里写button的点击方法）
		 * @return 返回Builder对象
		 */
		public Builder setNegativeListener(PromptInterface.OnPopupViewClickListener listener){
			this.negativeButtonClickListener = listener;
			return this;
		}
		
		public Builder createWindow() {
			view = LayoutInflater.from(context).inflate(R.layout.prompt_popup_window, null);
			LinearLayout titleLayout = (LinearLayout) view.findViewById(R.id.ll_popupwindow_message);
			
			//设置对话框的标题
			if(!TextUtils.isEmpty(title)){
				TextView tvTitle = new TextView(context);
				tvTitle.setText(title);
				ViewGroup.LayoutParams paramesTitle = new ViewGroup.LayoutParams(
						ViewGroup.LayoutParams.WRAP_CONTENT, 
						ViewGroup.LayoutParams.WRAP_CONTENT);
				tvTitle.setLayoutParams(paramesTitle);
				tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
				tvTitle.setTextColor(context.getResources().getColor(R.color.dialog_message));
				titleLayout.addView(tvTitle);
			}
			
			//设置对话框的内容文本
			if(!TextUtils.isEmpty(message)){
				TextView tvMessage = new TextView(context);
				tvMessage.setText(message);
				ViewGroup.LayoutParams paramesMessage = new ViewGroup.LayoutParams(
						ViewGroup.LayoutParams.WRAP_CONTENT, 
						ViewGroup.LayoutParams.WRAP_CONTENT);
				tvMessage.setLayoutParams(paramesMessage);
				tvMessage.setTextColor(context.getResources().getColor(R.color.dialog_message));
				tvMessage.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
				titleLayout.addView(tvMessage);
			}
			
			LinearLayout btnLayout = (LinearLayout) view.findViewById(R.id.ll_popupwindow_button);

			//设置negativeButton
			if(!TextUtils.isEmpty(negativeText)){
				Button btnNegative = new Button(context);
				// Zero width with weight 1 makes the two buttons split the row equally, and a
				// single button takes the whole row.
				android.widget.LinearLayout.LayoutParams negetiveParams = new android.widget.LinearLayout.LayoutParams(
						0,
						LinearLayout.LayoutParams.MATCH_PARENT,
						1);
				btnNegative.setLayoutParams(negetiveParams);
				btnNegative.setText(negativeText);
				btnNegative.setTextColor(context.getResources().getColorStateList(R.color.dialog_negative_gray));
				btnNegative.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
				btnNegative.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
				btnNegative.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						// Dismissing first runs the dismiss listener, so the activity is back to
						// full opacity before the caller's callback runs.
						popWindow.dismiss();
						negativeButtonClickListener.OnClickListener();
					}
				});
				btnLayout.addView(btnNegative);
			}
			
			//设置两个按钮之间的分割线
			if(!TextUtils.isEmpty(negativeText) && !TextUtils.isEmpty(positiveText)){
				View separateLines = new View(context);
				ViewGroup.LayoutParams linesParams = new ViewGroup.LayoutParams(
						1, 
						ViewGroup.LayoutParams.MATCH_PARENT);
				separateLines.setLayoutParams(linesParams);
				separateLines.setBackgroundColor(context.getResources().getColor(R.color.separate_lines));
				btnLayout.addView(separateLines);
			}
			
			//设置positiveButton
			if(!TextUtils.isEmpty(positiveText)){
				Button btnPositive = new Button(context);
				android.widget.LinearLayout.LayoutParams positiveParams = new android.widget.LinearLayout.LayoutParams(
						0,
						LinearLayout.LayoutParams.MATCH_PARENT,
						1);
				btnPositive.setLayoutParams(positiveParams);
				btnPositive.setText(positiveText);
				btnPositive.setTextColor(context.getResources().getColorStateList(R.color.dialog_positive_blue));
				btnPositive.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
				btnPositive.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
				btnPositive.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						popWindow.dismiss();
						positiveButtonClickListener.OnClickListener();
					}
				});
				btnLayout.addView(btnPositive);
			}
			
			// The final true makes the popup focusable, so it takes input focus while shown.
			popWindow = new PopupWindow(view,
					ViewGroup.LayoutParams.WRAP_CONTENT,
					ViewGroup.LayoutParams.WRAP_CONTENT,
					true);
			popWindow.setFocusable(true);
			// Any way of closing the popup resets the activity to alpha 1 and clears the dim flag.
			popWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
				@Override
				public void onDismiss() {
					backgroundAlpha(1f);
				}
			});
			return this;
		}
		
		public void showWindow() {
			showPopupWindow(view);
		}
		
		/**
		 * Centers the popup in the window of the given view, then lowers the activity's alpha to
		 * 0.3.
		 */
		public void showPopupWindow(View view) {
			popWindow.showAtLocation(view, Gravity.CENTER, 0, 0);
			backgroundAlpha(0.3f);
		}

		/**
		 * The value exactly 1 clears FLAG_DIM_BEHIND and any other value adds it; setAttributes
		 * then applies the new alpha to the window.
		 */
		public void backgroundAlpha(float bgAlpha){  
	        WindowManager.LayoutParams lp = myActivity.getWindow().getAttributes();  
	        lp.alpha = bgAlpha;  
	        if (bgAlpha == 1) {  
	        	myActivity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
	        } else {
	        	myActivity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND); 
	        }
	        myActivity.getWindow().setAttributes(lp);
	    }
		
	}
	
	
	
	public interface PromptInterface{
		
		/**
		 * The callback carries no data, so a listener learns only which button was pressed.
		 */
		public interface OnPopupViewClickListener{
			public void OnClickListener();
		}
	}
}
