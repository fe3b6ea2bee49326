/*
 * Inflates an info layout into a given dialog, makes it non-cancelable, shows it, and stores its
 * title, message and confirm views on this instance for the caller to fill and wire.
 */
package com.brivetro.student1.view;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.brivetro.student1.R;

public class InfoDialog extends Dialog {
	public Context context;
	public TextView messageView;
	public TextView confirmView;
	public TextView titleView;
	public InfoDialog(Context context) {
		super(context);
		this.context = context;
	}

	/**
	 * Nothing here closes the dialog; the caller is expected to attach a handler to confirmView.
	 */
	public InfoDialog showOn(InfoDialog dialog) {
		LayoutInflater inflater = LayoutInflater.from(context);
		View form = null;
		{
			form = inflater.inflate(R.layout.dialog_info, null);
		}
		dialog.setCanceledOnTouchOutside(false);
		dialog.setCancelable(false);

		titleView = form.findViewById(R.id.tv_cancel);
		messageView = (TextView) form.findViewById(R.id.info);
		confirmView = (TextView) form.findViewById(R.id.dbt_no);

		dialog.setContentView(form);
		dialog.show();
		return dialog;
	}
}
