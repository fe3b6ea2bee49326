/*
 * Fragment that only inflates the rank layout without a parent view group and has no behaviour of
 * its own.
 */
package com.brivetro.student1.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.brivetro.student1.R;

public class PlaceholderFragment extends Fragment{

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {
		View view=inflater.inflate(R.layout.fragment_rank, null);
		return view;
	}

	
	
}
