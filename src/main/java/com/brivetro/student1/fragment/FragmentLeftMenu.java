/*
 * Inflates the left menu layout, then looks up its RadioGroup and four RadioButtons and keeps the
 * host activity cast to MainActivity.
 */
package com.brivetro.student1.fragment;

import android.os.Bundle;
import androidx.fragment.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.brivetro.student1.activity.MainActivity;
import com.brivetro.student11.R;

public class FragmentLeftMenu extends Fragment implements View.OnClickListener{
	
	private MainActivity mActivity;
	private RadioGroup rg;
	private RadioButton rbEditInfo;
	private RadioButton rbJoinClass;
	private RadioButton rbBind;
	private RadioButton rbCheckUpdate;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The null parent means the root's layout params are not resolved against the container.
		View view = inflater.inflate(R.layout.menu_left, null);
		initViews(view);
		return view;
	}
	

	private void initViews(View view) {
		// The cast throws ClassCastException if this fragment is hosted by any activity other than
		// MainActivity.
		mActivity = (MainActivity) getActivity();
		rg = (RadioGroup) view.findViewById(R.id.rg);
		rbEditInfo = (RadioButton) view.findViewById(R.id.rb_edit_info);
		rbJoinClass = (RadioButton) view.findViewById(R.id.rb_join_class);
		rbBind = (RadioButton) view.findViewById(R.id.rb_bind);
		rbCheckUpdate = (RadioButton) view.findViewById(R.id.rb_check_update);
		
		
	}

	@Override
	public void onClick(View v) {
	}

}
