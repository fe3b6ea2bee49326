/*
 * Feeds an expandable list with group titles and, for each group index, a list of child titles.
 * While a group row is expanded, it shows a header layout and a different arrow bitmap. Each
 * group's start icon and header use this adapter as their click listener, and onClick reacts by
 * view id. Both row kinds cache their views in holders stored as tags. Child lists are looked up
 * by the group's position in the map, so every group index from 0 to groups.size()-1 needs an
 * entry.
 */
package com.brivetro.student1.adapter;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.brivetro.student11.R;

import java.util.List;
import java.util.Map;

public class SpeakImitateAdapter extends BaseExpandableListAdapter implements View.OnClickListener{

    private Context context;
    private List<String> groups;
    /**
     * Keyed by group position, not by group title; getChild, getChildView and getChildrenCount all
     * index it this way.
     */
    private Map<Integer,List<String>> childs;
    private LayoutInflater inflater;

    public SpeakImitateAdapter(Context context,List<String> groups,Map<Integer,List<String>> childs)
    {
        super();
        this.context = context;
        this.groups = groups;
        this.childs = childs;
        inflater = LayoutInflater.from(context);

    }

    @Override
    public Object getChild(int groupPosition, int childPosition)
    {
        return childs.get(groupPosition).get(childPosition);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition)
    {
        // An id is only the child's position within its group, so children in different groups
        // share ids; hasStableIds reports false, so the list does not rely on them.
        return childPosition;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView,
            ViewGroup parent)
    {
    	ChildHolder holder = null;
        // For example, groupPosition 1 and childPosition 0 read the first string of the list
        // stored under key 1.
        String string = childs.get(groupPosition).get(childPosition);
        if(convertView==null){
        	holder = new ChildHolder();
			convertView = inflater.inflate(R.layout.lv_child_speak_imitate_item, null);
			holder.tvChildTitle=(TextView)convertView.findViewById(R.id.tv_speak_imitate_item);
			holder.tvScore=(TextView)convertView.findViewById(R.id.tv_speak_imitate_item_score);
			convertView.setTag(holder);
        }
        // Read from the tag on both paths, so new and recycled child rows are bound alike.
        holder = (ChildHolder)convertView.getTag();
        holder.tvChildTitle.setText(string);
        return convertView;
    }

    @Override
    public int getChildrenCount(int groupPosition)
    {
        // A group index with no map entry makes get return null and this call throws; an empty
        // list yields zero children.
        return childs.get(groupPosition).size();
    }
    

    @Override
    public Object getGroup(int groupPosition)
    {
        return groups.get(groupPosition);
    }

    @Override
    public int getGroupCount()
    {
        return groups.size();
    }

    @Override
    public long getGroupId(int groupPosition)
    {
        return groupPosition;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent)
    {
    	GroupHolder holder = null;
        String string = groups.get(groupPosition);
        if(convertView==null){
        	holder = new GroupHolder();
			convertView = inflater.inflate(R.layout.lv_group_speak_imitate_item, null);
			holder.ivIsOpen=(ImageView)convertView.findViewById(R.id.iv_speak_imitate_item);
			holder.tvGroupTitle=(TextView)convertView.findViewById(R.id.tv_speak_imitate_item);
			holder.ivStart=(ImageView)convertView.findViewById(R.id.iv_speak_imitate_item_start);
			holder.llHeader=(LinearLayout)convertView.findViewById(R.id.ll_head);
			holder.tvTotal=(TextView)convertView.findViewById(R.id.tv_total);
			holder.tvTime=(TextView)convertView.findViewById(R.id.tv_time);
			holder.tvPractice=(TextView)convertView.findViewById(R.id.tv_practice);
			holder.tvPoint=(TextView)convertView.findViewById(R.id.tv_point);
			holder.tvScore=(TextView)convertView.findViewById(R.id.tv_score);
			convertView.setTag(holder);
        }
        holder = (GroupHolder)convertView.getTag();
        // The arrow image and the header visibility are set on every bind, so a recycled group row
        // matches the current expanded state.
        if (isExpanded) { 
        	// The bitmap is decoded from resources again on each bind of a group row.
        	holder.ivIsOpen.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_arrow_select));
        	holder.llHeader.setVisibility(View.VISIBLE);
        }else{          
        	holder.ivIsOpen.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_arrow_unselect));              
        	holder.llHeader.setVisibility(View.GONE);
        }    
       
        holder.tvGroupTitle.setText(string);
        // Every row gets the same adapter instance as its listener, so onClick receives no
        // position and can only branch on the view id.
        holder.ivStart.setOnClickListener(this);
        holder.llHeader.setOnClickListener(this);
        return convertView;
    }

    @Override
    public boolean hasStableIds()
    {
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition)
    {
        // Returning true lets taps on child rows reach the list's child click handling.
        return true;
    }

	@Override
	public void onClick(View v) {
		// Only the listed id produces a short toast "开始考试" (start exam); every other id falls to
		// default and does nothing.
		switch (v.getId()) {
			case R.id.iv_written_imitate_item_start:
				Toast.makeText(context, "开始考试", Toast.LENGTH_SHORT).show();
				break;
			default:
				break;
		}
	}
	/**
	 * Caches the views of one group row, found once at inflation.
	 */
	public class GroupHolder{
		ImageView ivIsOpen;
		TextView  tvGroupTitle;
		ImageView ivStart;
		LinearLayout llHeader; 
		TextView tvTotal;
		TextView tvTime;
		TextView tvPractice;
		TextView tvPoint;
		TextView tvScore;
	}
	/**
	 * Caches the views of one child row, found once at inflation.
	 */
	public class ChildHolder{
		TextView  tvChildTitle;
		TextView  tvScore;
	}
}
