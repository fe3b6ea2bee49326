/*
 * Sets the layout and makes the back layout finish the activity. It then commits a new
 * OutsideHomeworkListFragment into the container.
 */
package com.brivetro.student1.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;

import gardavex.rtc.R;
import com.brivetro.student1.fragment.OutsideHomeworkListFragment;

/**
 * Hosts OutsideHomeworkListFragment in cp_fragment_container. The back layout closes the screen.
 */
public class HomeworkOutsideCpActivity extends FragmentActivity {
	private LinearLayout ll_out_back;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_homework_outside_cp);
		
		ll_out_back = (LinearLayout) findViewById(R.id.ll_out_back);
		
		ll_out_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
		// Begin Fragment transaction
		FragmentTransaction fragmentTransaction = getSupportFragmentManager()
				.beginTransaction();

		Fragment header = new OutsideHomeworkListFragment();

		header.setArguments(null);
		
		// replace runs on every onCreate, recreation included. Any fragment restored into the
		// container is swapped for a fresh instance with null arguments.
		fragmentTransaction.replace(R.id.cp_fragment_container, header);

		// Complete transaction
		fragmentTransaction.commit();
		
	}
}
