/*
 * Shows a dialog with a title, a text and two buttons, taking its strings from the constructor and
 * reporting which button was tapped through DialogOnClickListener. Register the listener before
 * the user taps a button, otherwise the tap only closes the dialog. show() inflates the layout,
 * binds and labels the views in findView, then displays a dialog that neither Back nor an outside
 * touch can close, so only the two buttons dismiss it.
 */
package com.brivetro.student1.utils;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.brivetro.student11.R;

public class Basis_recite_word_dialog{
	private Context context;
	private Dialog dialog;
	private viewHolder holder;
	private DialogOnClickListener listener;
	private String title,text,left_button_text,right_button_text;
	
	public Basis_recite_word_dialog(Context context,String title,String text,String left_button_text,String right_button_text)
	{
		this.context = context;
		this.title = title;
		this.text = text;
		this.left_button_text = left_button_text;
		this.right_button_text = right_button_text;
	}
	
	/**
	 * Each call inflates a new view and replaces the dialog field, so the button handlers dismiss
	 * the dialog that was shown most recently.
	 */
	public void show(){
		// 初始化对话框
		View view = LayoutInflater.from(context).inflate(R.layout.dialog_basis_recite_word, null, false);
		// 查找所有控件
		findView(view);	
		// 创建dialog
		dialog = new Dialog(context, R.style.loading_dialog);
		// 初始化dialog视图
		dialog.setContentView(view);
		// 设置点击返回键是否可以取消dialog
		dialog.setCancelable(false);
		// 设置点击dialog以外是否可以取消dialog
		dialog.setCanceledOnTouchOutside(false);
		// 显示dialog
		dialog.show();
	}
	/**
	 * 查找控件并设置点击事件
	 */
	private void findView(View view)
	{
		holder = new viewHolder();
		holder.tv_title = (TextView) view.findViewById(R.id.dialog_basis_recite_word_tv_title);
		holder.tv_text = (TextView) view.findViewById(R.id.dialog_basis_recite_word_tv_text);	
		holder.bt_left_button = (Button) view.findViewById(R.id.dialog_basis_recite_word_bt_left);
		holder.bt_right_button = (Button) view.findViewById(R.id.dialog_basis_recite_word_bt_rigth);
		
		// A null or empty string leaves the text that the layout itself defines in place.
		if (title!= null&&title.length()>0) {
			holder.tv_title.setText(title);
		}
		if (text!= null&&text.length()>0) {
			holder.tv_text.setText(text);
		}
		if (left_button_text!= null&&left_button_text.length()>0) {
			holder.bt_left_button.setText(left_button_text);
		}
		if (right_button_text!= null&&right_button_text.length()>0) {
			holder.bt_right_button.setText(right_button_text);
		}
	    holder.bt_left_button.setOnClickListener(new View.OnClickListener() {			
			@Override
			public void onClick(View v) {
				// The dialog is dismissed before the listener runs, so the callback may safely
				// open another dialog.
				dialog.dismiss();
				if (listener!=null){
					listener.btOnClick(true);
				}
			}
		});	
	    holder.bt_right_button.setOnClickListener(new View.OnClickListener() {			
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				if (listener!=null){
					listener.btOnClick(false);
				}
			}
		});	
	}
	public void setOnDialogClickListener(DialogOnClickListener listener){
		this.listener = listener;
	}
	public interface DialogOnClickListener{
		/**
		 * isLeftButton is true for the left button and false for the right one.
		 */
		public void btOnClick(boolean isLeftButton);
	}
	private class viewHolder{
		TextView tv_title;
		TextView tv_text;
		Button bt_left_button;
		Button bt_right_button;
	}
}
