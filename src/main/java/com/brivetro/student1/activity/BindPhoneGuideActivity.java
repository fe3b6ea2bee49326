/*
 * Shows a grid of binding-guide items from BindGuideAdapter, with a back button that closes the
 * screen.
 */
package com.brivetro.student1.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;

import com.brivetro.student1.R;
import app.adapter.BindGuideAdapter;

public class BindPhoneGuideActivity extends ActivityManager {
	private BindGuideAdapter guideAdapter;
	private ImageView backButton;
	private GridView guideGrid;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.bind_phone_guide_activity);
		backButton = (ImageView) findViewById(R.id.back_btn);
		guideGrid = (GridView) findViewById(R.id.bind_mobile_grid);

		guideAdapter = new BindGuideAdapter(this);
		guideGrid.setAdapter(guideAdapter);
		// The grid starts in the unpressed state.
		guideGrid.setPressed(false);

		// The back button only finishes this screen.
		backButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
}
