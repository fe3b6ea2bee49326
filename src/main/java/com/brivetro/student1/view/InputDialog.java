/*
 * Inflates an input layout into a given dialog, makes it non-cancelable and shows it, exposing the
 * title, message and text-field views through public fields. Tapping the title view dismisses the
 * dialog.
 */
package com.brivetro.student1.view;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.brivetro.student1.R;

public class InputDialog extends Dialog {
	public TextView titleView;
	public TextView messageView;
	public EditText inputView;
	private Context context;

	public InputDialog(Context context) {
		super(context);
		this.context = context;
	}

	/**
	 * Must run after showOn has assigned titleView; it closes the dialog passed in, not
	 * necessarily this instance.
	 */
	private void setCancelListener(InputDialog dialog){
		titleView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
	}

	public InputDialog showOn(InputDialog dialog) {
		LayoutInflater inflater = LayoutInflater.from(context);
		View form = null;
		{
			form = inflater.inflate(R.layout.dialog_input, null);
		}
		dialog.setCanceledOnTouchOutside(false);
		dialog.setCancelable(false);

		titleView = (TextView) form.findViewById(R.id.title_view);
		messageView = (TextView) form.findViewById(R.id.message);
		inputView = form.findViewById(R.id.dinput);

		dialog.setContentView(form);
		dialog.show();

		setCancelListener(dialog);

		return dialog;
	}
}
