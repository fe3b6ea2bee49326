/*
 * Fragment that inflates a list layout and, when the root of that layout is a RecyclerView, gives
 * it a vertical LinearLayoutManager and a thin light-grey divider between rows. It is created
 * through newInstance, which stores the list type in the arguments bundle. It also implements the
 * recording click callback of RecordingCourseAdapter, with an empty body.
 */
package com.brivetro.student1.fragment;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.brivetro.student1.R;
import com.brivetro.student1.entity.RecordCourseBean;
import com.brivetro.student1.utils.keyboard.DensityUtils;
import com.brivetro.student1.view.holder.InsetDividerDecoration;

import app.adapter.RecordingCourseAdapter;

public class CourseRecordListFragment extends Fragment implements RecordingCourseAdapter.OnRecordingClickListener {
    /**
     * Use this factory instead of the constructor, so that the list type travels in the arguments
     * bundle and survives when the system recreates the fragment.
     */
    public static CourseRecordListFragment newInstance(int listType) {
        CourseRecordListFragment fragment = new CourseRecordListFragment();
        Bundle args = new Bundle();
        args.putInt("list_type", listType);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        if (getArguments() != null) {
            getArguments().getInt("list_type");
        }
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View inflate = layoutInflater.inflate(R.layout.fragment_courserecord_list, viewGroup, false);
        // The root is configured only when it is a RecyclerView; any other root is returned as
        // inflated.
        if (inflate instanceof RecyclerView) {
            Context context = inflate.getContext();
            RecyclerView recyclerView = (RecyclerView) inflate;
            RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(context);
            // The divider thickness is the result of DensityUtils.dp2px for 1.0, and the divider
            // is drawn in #EEEEEE.
            recyclerView.addItemDecoration(new InsetDividerDecoration(context, 0, DensityUtils.dp2px(context, 1.0f), Color.parseColor("#EEEEEE")));
            recyclerView.setLayoutManager(mLayoutManager);
        }
        return inflate;
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onRecordingClick(RecordCourseBean noteBean) {
    }
}
