/*
 * Feeds a two-level expandable list of chapters and their sections. Group titles come from a list
 * indexed from 0, while each group's section names come from a map keyed from 1, so group position
 * p reads key p+1. Group rows switch text color and icon with the expanded state, and child rows
 * get a Chinese section ordinal placed before the name. Both row kinds reuse convertView through a
 * holder stored in its tag.
 */
package app.adapter;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.brivetro.student1.R;

import java.util.List;
import java.util.Map;

public class ExpandableChapterAdapter extends BaseExpandableListAdapter {
    private List<String> groups;
    /**
     * Section names per chapter, keyed by group position plus one; a missing key makes
     * getChildrenCount, getChild and getChildView throw a NullPointerException.
     */
    private Map<Integer,List<String>> children;
    private Context context;
    private LayoutInflater inflater;

    public ExpandableChapterAdapter(List<String> groups, Map<Integer, List<String>> children, Context context) {
        this.groups = groups;
        this.children = children;
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getGroupCount() {
        return this.groups.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Group 0 reads key 1, group 2 reads key 3, and so on.
        return this.children.get(groupPosition+1).size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return groups.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return this.children.get(groupPosition+1).get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Child ids are only unique within one group, because the group position is not folded
        // into them.
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    /**
     * Holds the child row's text view so a recycled row skips findViewById.
     */
    class ChapterChildHolder{
        TextView textView;
    }
    class ChapterGroupHolder{
        TextView textView;
        ImageView iconView;
    }
    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView,
                             ViewGroup parent) {
        String string = children.get(groupPosition+1).get(childPosition);
        ChapterChildHolder chapterChildHolder;
        // A row is inflated and its holder attached only when there is no view to recycle; the
        // holder is then read back from the tag in both cases.
        if(convertView==null){
            chapterChildHolder=new ChapterChildHolder();
            // Inflated with no parent, so the root element's layout parameters from the XML are
            // not applied.
            convertView=inflater.inflate(R.layout.activity_eventypemanagechild, null);
            chapterChildHolder.textView=(TextView) convertView.findViewById(R.id.chapterName);
            convertView.setTag(chapterChildHolder);
        }
        chapterChildHolder=(ChapterChildHolder) convertView.getTag();

        // Turns the 0-based child position into a 1-based section ordinal: position 0 shows "第一节
        // " plus the name, position 13 shows "第十四节  ". Positions from 14 on have no case, so the
        // text view keeps whatever it last showed.
        switch (childPosition+1) {
            case 1:
                chapterChildHolder.textView.setText("第一节  "+string);
                break;
            case 2:
                chapterChildHolder.textView.setText("第二节  "+string);
                break;
            case 3:
                chapterChildHolder.textView.setText("第三节  "+string);
                break;
            case 4:
                chapterChildHolder.textView.setText("第四节  "+string);
                break;
            case 5:
                chapterChildHolder.textView.setText("第五节  "+string);
                break;
            case 6:
                chapterChildHolder.textView.setText("第六节  "+string);
                break;
            case 7:
                chapterChildHolder.textView.setText("第七节  "+string);
                break;
            case 8:
                chapterChildHolder.textView.setText("第八节  "+string);
                break;
            case 9:
                chapterChildHolder.textView.setText("第九节  "+string);
                break;
            case 10:
                chapterChildHolder.textView.setText("第十节  "+string);
                break;
            case 11:
                chapterChildHolder.textView.setText("第十一节  "+string);
                break;
            case 12:
                chapterChildHolder.textView.setText("第十二节  "+string);
                break;
            case 13:
                chapterChildHolder.textView.setText("第十三节  "+string);
                break;
            case 14:
                chapterChildHolder.textView.setText("第十四节  "+string);
                break;
        }
        return convertView;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        // The group title comes straight from the list at the same 0-based position.
        String string = groups.get(groupPosition);
        ChapterGroupHolder chapterGroupHolder;
        if(convertView==null){
            chapterGroupHolder=new ChapterGroupHolder();
            convertView=inflater.inflate(R.layout.activity_eventypemanagegroup, null);
            chapterGroupHolder.textView=(TextView) convertView.findViewById(R.id.chapterName);
            chapterGroupHolder.iconView=(ImageView) convertView.findViewById(R.id.groupIcon);
            convertView.setTag(chapterGroupHolder);
        }
        chapterGroupHolder=(ChapterGroupHolder) convertView.getTag();
        chapterGroupHolder.textView.setText(string);
        // Color and icon are set in both branches so a recycled group row never keeps the other
        // state's look.
        if (isExpanded) {
            // 扩展展示
            chapterGroupHolder.textView.setTextColor(Color.parseColor("#0fa2ff"));
            // The bitmap is decoded from resources on every call rather than cached.
            chapterGroupHolder.iconView.setImageBitmap(BitmapFactory.decodeResource(
                    context.getResources(), R.mipmap.p_icon_expand));
        } else {
            // 折叠展示
            chapterGroupHolder.textView.setTextColor(Color.parseColor("#555555"));
            chapterGroupHolder.iconView.setImageBitmap(BitmapFactory.decodeResource(
                    context.getResources(), R.mipmap.p_icon_fold));
        }
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Returning true lets section rows receive child click events.
        return true;
    }

}
