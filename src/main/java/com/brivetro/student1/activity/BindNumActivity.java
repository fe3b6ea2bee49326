/*
 * Shows a serial-number form whose submit button only echoes the trimmed input back in a short
 * toast.
 */
package com.brivetro.student1.activity;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.brivetro.student1.R;

/**
 * 输入用户序列号
 */
public class BindNumActivity extends ActivityManager {
	private Button submitButton;
	private EditText numberInput;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.bind_num_activity);

		submitButton = (Button) findViewById(R.id.bind_num_submit_btn);
		numberInput = (EditText) findViewById(R.id.bind_num_edit);
		
		// 提交
		submitButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Surrounding whitespace is trimmed, so "  123 " is shown as "123".
				String serialNumber = numberInput.getText().toString().trim();
				
				Toast.makeText(getApplication(), "你输入的序列好是\n"+serialNumber, Toast.LENGTH_SHORT).show();
			}
		});
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case R.id.action_settings:
			// The settings item is consumed with no action, and other items go to the default
			// handling.
			return true;
		}
		return super.onOptionsItemSelected(item);
	}
}
