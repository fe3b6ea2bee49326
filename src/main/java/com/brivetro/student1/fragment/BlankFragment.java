/*
 * Fragment that only inflates the fragment_sitedown layout as its whole view, with no data or
 * listeners.
 */
package com.brivetro.student1.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.brivetro.student1.R;

/**
 * A placeholder fragment containing a simple view.
 */
public class BlankFragment extends Fragment{


	public BlankFragment() {
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The layout is inflated with a null parent, so the layout_ attributes on the XML root
		// element are not applied against a container.
		View rootView = inflater.inflate(R.layout.fragment_sitedown, null);
		return rootView;
	}


}
