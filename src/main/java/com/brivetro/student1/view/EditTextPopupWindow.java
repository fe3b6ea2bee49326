/*
 * Builds and shows a centered, focusable popup holding an optional title, an optional text field
 * and up to two buttons, and dims the host activity while it is open. Callers chain Builder
 * setters, then call createWindow, which inflates the layout and fills it from the stored
 * settings, and then showWindow. Showing before createWindow fails, because the popup and its view
 * are assigned only there. Each button passes the field's trimmed text to its listener and
 * dismisses the popup, and the dismiss listener restores the activity's full opacity.
 */
package com.brivetro.student1.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.brivetro.student11.R;

import java.lang.reflect.Field;

public class EditTextPopupWindow{

	private Context myContext;
	private EditTextPopupWindow(){}
	
	public EditTextPopupWindow(Context context) {
		
		this();
		myContext = context;
	}
	
	protected EditTextPopupWindow(Context context,View view,int x,int y,boolean focusable) {
		
		this();
	}

	/**
	 * The setters only store values and touch no views, so a setting changed after createWindow
	 * has no effect until createWindow is called again.
	 */
	public static class Builder{
		
		PopupWindow popWindow;
		private Context context;
		private String title;
		private String positiveText;
		private String negativeText;
		EditTextInterface.OnPopupViewClickListener positiveButtonClickListener;
		EditTextInterface.OnPopupViewClickListener negativeButtonClickListener;
		private Activity myActivity;
		private boolean isEdittext = true;
		EditText etMessage;
		private View view;
		
		
		/**
		 * The context is cast to Activity because backgroundAlpha and the screen-width lookup need
		 * its window; any other Context throws ClassCastException here.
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
		
		public Builder setTitle(String title){
			this.title = title;
			return this;
		}
		
		
		/**
		 * 设置弹窗是否有一个输入框
		 * @return 返回Builder对象
		 */
		
		public Builder setEdittext(boolean isEdittext){
			this.isEdittext = isEdittext;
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
		public Builder setPositiveListener(EditTextInterface.OnPopupViewClickListener listener){
			this.positiveButtonClickListener = listener;
			return this;
		}
		
		/**
		 * 设置对话框negativeButton监听器
		 * @param listener 设置对话框negativeButton监听器 （在这里写button的点击方法）
		 * @return 返回Builder对象
		 */
		public Builder setNegativeListener(EditTextInterface.OnPopupViewClickListener listener){
			this.negativeButtonClickListener = listener;
			return this;
		}
		
		public Builder createWindow() {
			view = LayoutInflater.from(context).inflate(R.layout.popupwindow_edittext, null);
			LinearLayout titleLayout = (LinearLayout) view.findViewById(R.id.ll_edittext_popupwindow_message);
			
			//设置对话框的标题
			if(!TextUtils.isEmpty(title)){
				TextView tvTitle = new TextView(context);
				tvTitle.setText(title);
				ViewGroup.LayoutParams paramesTitle = new ViewGroup.LayoutParams(
						ViewGroup.LayoutParams.WRAP_CONTENT, 
						ViewGroup.LayoutParams.WRAP_CONTENT);
				tvTitle.setLayoutParams(paramesTitle);
				// The size is in raw pixels, so 28 looks smaller on a denser screen than the same
				// number in dp would.
				tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, 28);
				tvTitle.setTextColor(context.getResources().getColor(R.color.dialog_message));
				titleLayout.addView(tvTitle);
			}
			
			//设置输入框
			if(isEdittext){
				DisplayMetrics metric = new DisplayMetrics();
		        myActivity.getWindowManager().getDefaultDisplay().getMetrics(metric);
		        int width = metric.widthPixels;  // 屏幕宽度（像素）
				
				etMessage = new EditText(context);
				// The field is a third of the screen width, for example 360 px on a 1080 px wide
				// display.
				ViewGroup.LayoutParams paramesMessage = new ViewGroup.LayoutParams(
						width/3, 
						ViewGroup.LayoutParams.WRAP_CONTENT);
				etMessage.setLayoutParams(paramesMessage);
				etMessage.setTextColor(context.getResources().getColor(R.color.dialog_message));
				etMessage.setTextSize(TypedValue.COMPLEX_UNIT_PX, 28);
				etMessage.setBackgroundResource(R.drawable.shape_exittext_bottom_line);
				etMessage.setGravity(Gravity.CENTER_HORIZONTAL);
				
				//修改cursor的样式
				try {  
			       //获取TextView的cursor字段  
			       Field f = TextView.class.getDeclaredField("mCursorDrawableRes");  
			       //让mCursorDrawableRes字段可访问  
			       f.setAccessible(true);  
			       //改变EditText的cursor样式  
			       f.set(etMessage, R.drawable.shape_edittext_popupwindow_cursor);
			    } catch (Exception ignored) {  
			       //忽略所有错误  
			    }  
				
				titleLayout.addView(etMessage);
			}
			
			
			LinearLayout btnLayout = (LinearLayout) view.findViewById(R.id.ll_edittext_popupwindow_button);

			//设置negativeButton
			if(!TextUtils.isEmpty(negativeText)){
				Button btnNegative = new Button(context);
				// Zero width with weight 1 makes the buttons share the row equally, and a lone
				// button fills it.
				android.widget.LinearLayout.LayoutParams negetiveParams = new android.widget.LinearLayout.LayoutParams(
						0,
						LinearLayout.LayoutParams.MATCH_PARENT,
						1);
				btnNegative.setLayoutParams(negetiveParams);
				btnNegative.setText(negativeText);
				btnNegative.setTextColor(context.getResources().getColorStateList(R.color.dialog_negative_gray));
				btnNegative.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
				btnNegative.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						// The text stays empty when no field was created, because etMessage is
						// then null.
						String message = "";
						if(etMessage != null){
							message = etMessage.getText().toString().trim();
						}
						if(negativeButtonClickListener != null){
							negativeButtonClickListener.OnClickListener(message);
						}
						popWindow.dismiss();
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
				btnPositive.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
				btnPositive.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						String message = "";
						if(etMessage != null){
							message = etMessage.getText().toString().trim();
						}
						positiveButtonClickListener.OnClickListener(message);
						popWindow.dismiss();
					}
				});
				btnLayout.addView(btnPositive);
			}
			
			// The final true makes the popup focusable, so the EditText can get keyboard input.
			popWindow = new PopupWindow(view,
					ViewGroup.LayoutParams.WRAP_CONTENT,
					ViewGroup.LayoutParams.WRAP_CONTENT,
					true);
			popWindow.setFocusable(true);
			popWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
			
			// However the popup is closed, this returns the activity to full opacity and removes
			// the dim flag.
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
		 * Centers the popup in the window that holds the given view, then dims the activity to 30
		 * percent opacity.
		 */
		public void showPopupWindow(View view) {
			popWindow.showAtLocation(view, Gravity.CENTER, 0, 0);
			backgroundAlpha(0.3f);
		}

		/**
		 * Writes the alpha into the activity's window attributes. Exactly 1 clears FLAG_DIM_BEHIND
		 * and any other value sets it, and setAttributes applies the change.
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
	
	
	
	public interface EditTextInterface{
		
		/**
		 * Receives the field's trimmed text, or an empty string when the popup has no field.
		 */
		public interface OnPopupViewClickListener{
			public void OnClickListener(String content);
		}
	}
}
