/*
 * Shows the room serial and room name above a list of notices that is backed by the shared
 * ChatRole.notices list. initViews binds the two labels and builds the list with a reversed,
 * stack-from-end layout. refreshList then reloads the adapter from that same list and scrolls to
 * its last index. refreshList does nothing until initViews has created the adapter.
 */
package com.daldatia.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.daldatia.R;
import com.daldatia.adapter.NoticeAdapter;
import com.daldatia.base.BaseFragment;
import com.daldatia.manage.ChatRole;
import com.daldatia.manage.RecyclerLinearManager;
import com.ralvovo.role.RoomConfig;

/**
 * 介绍页面信息<br>
 * 显示课程基础信息和公告
 */
public class ClassRoomFragment extends BaseFragment {

    /**
     * Created in initViews; the adapter and layout manager below are also created there, so
     * refreshList must check for null first.
     */
    private RecyclerView recyclerView;
    private NoticeAdapter adapter;
    private RecyclerLinearManager layoutManager;
    private TextView roomIdText;
    private TextView courseTitle;

    public ClassRoomFragment() {
        // Required empty public constructor
    }

    public static ClassRoomFragment newInstance() {
        return new ClassRoomFragment();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_class_room_page;
    }


    /**
     * Host code calls this when the notices change, because the adapter needs setItems with
     * ChatRole.notices to pick up the new content.
     */
    public void refreshList() {
        if (adapter != null) {
            adapter.setItems(ChatRole.notices);
            // Jumps to index getItemCount() - 1, the newest notice; where that row is drawn
            // depends on the reverse and stack-from-end flags set in initViews.
            layoutManager.scrollToPositionWithOffset(adapter.getItemCount() - 1, Integer.MIN_VALUE);
        }
    }

    @Override
    public void initViews(View view) {
        recyclerView = (RecyclerView) fragmentView.findViewById(R.id.recyclerview);
        courseTitle = (TextView) fragmentView.findViewById(R.id.course_title);
        roomIdText = (TextView) fragmentView.findViewById(R.id.room_id);
        roomIdText.setText(getActivity().getString(R.string.wifi_roomid) + RoomConfig.getInstance().getSerial());
        courseTitle.setText(getActivity().getString(R.string.room_name) + RoomConfig.getInstance().getRoomName());
        layoutManager = new RecyclerLinearManager(getActivity());
        // Both flags are set together and then drive where refreshList's scroll target lands on
        // screen.
        layoutManager.setStackFromEnd(true);
        layoutManager.setReverseLayout(true);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new NoticeAdapter(getActivity(), ChatRole.notices);
        recyclerView.setAdapter(adapter);
    }
}
