/*
 * Shows a dialog with a title, a message and two caller-labelled buttons. Either button closes the
 * dialog and reports the caller's num through the matching listener method. The constructor only
 * stores values; addDialog builds and shows the dialog.
 */
package com.brivetro.student1.utils;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.brivetro.student11.R;

public class Recite_AddDialog {
	private Context context;
	private Dialog dialog;
	private String Title;
	private String Text;
	/**
	 * Passed back unchanged to both callbacks so the caller knows which item the dialog was for.
	 */
	private int num;
	private String button1,button2;
	private TextView recite_adddialog_tv,recite_adddialog_tv1;
	private TextView recite_adddialog_bt1,recite_adddialog_bt2;
	private Recite_AdddialogLintener textdialogLintener;
	
	public  interface Recite_AdddialogLintener{
        public  void OnTureLintener(int num);
        public  void OnFalseLintener(int num);
    }
	
	public Recite_AddDialog(
			Context context, String title, String text, int num, String button1, String button2, Recite_AdddialogLintener textdialogLintener) {
		this.context=context;
		Title=title;
		Text=text;
		this.num=num;
		this.button1=button1;
		this.button2=button2;
		this.textdialogLintener=textdialogLintener;
	}

	public void addDialog(){
		View view=LayoutInflater.from(context).inflate(R.layout.recite_adddialog, null,false);
		recite_adddialog_tv=(TextView) view.findViewById(R.id.recite_adddialog_tv);
		recite_adddialog_tv1=(TextView) view.findViewById(R.id.recite_adddialog_tv1);
		recite_adddialog_bt1=(TextView) view.findViewById(R.id.recite_adddialog_bt1);
		recite_adddialog_bt2=(TextView) view.findViewById(R.id.recite_adddialog_bt2);
		recite_adddialog_tv.setText(Title);
		recite_adddialog_tv1.setText(Text);
		recite_adddialog_bt1.setText(button1);
		recite_adddialog_bt2.setText(button2);
		dialog = new AlertDialog.Builder(context).setView(view).create();
		dialog.show();
		// Taps outside the dialog do not close it, so they cannot skip the two buttons.
		dialog.setCanceledOnTouchOutside(false);
		recite_adddialog_bt1.setOnClickListener(new onClick(1));
		recite_adddialog_bt2.setOnClickListener(new onClick(2));
	}
	/**
	 * i is fixed when the listener is created: 1 calls OnTureLintener, 2 calls OnFalseLintener,
	 * and any other value does nothing.
	 */
	private class onClick implements View.OnClickListener{
		private int i = 0;
		public onClick(int i){
			this.i = i;
		}
		@Override
		public void onClick(View v) {
			switch (i) {
			case 1:
				// The dialog is closed before the callback runs.
				dialog.dismiss();
				textdialogLintener.OnTureLintener(num);
				break;
			case 2:
			    dialog.dismiss();
				textdialogLintener.OnFalseLintener(num);
				break;
			default:
				break;
			}			
		}
	}
}
