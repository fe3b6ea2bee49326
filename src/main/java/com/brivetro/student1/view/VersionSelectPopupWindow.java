/*
 * Stores a Context and the same object cast to Activity, which throws if it is not one, and
 * declares a listener with two callbacks.
 */
package com.brivetro.student1.view;

import android.app.Activity;
import android.content.Context;

public class VersionSelectPopupWindow {

	private Context context;
	private Activity activity;
	private VersionSelectPopupWindow(){
	}
	
	public VersionSelectPopupWindow(Context context) {
		this.context = context;
		activity = (Activity) context;
	}
	

	
	public interface MyProjectionListener{
		void onProjection();
		void onSaveAndProjection(String projectName);
	}
}
