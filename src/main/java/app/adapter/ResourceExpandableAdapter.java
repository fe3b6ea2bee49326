/*
 * Feeds an expandable list of downloadable resources, where each group is a chapter name and each
 * child a resource under it. Child data is held in parallel nested lists indexed by group and then
 * child: names, status labels, download progress and sizes in MB, so all of them must have the
 * same shape. The status and progress lists can be swapped through setters and are read again each
 * time a child row binds. Button, row and group taps are not handled here; they are passed to
 * DownloadListener and GroupClickListener.
 */
package app.adapter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brivetro.student1.R;
import com.brivetro.student1.entity.ResourceBean;

import java.util.List;

public class ResourceExpandableAdapter extends BaseExpandableListAdapter {

    private Context context;

    private List<String> groupNames;      //主章节名称
    private  List<List<String>> childNames;

    /**
     * Each label is both the button text and the key that picks the row's colors in getChildView.
     */
    private List<List<String>> childStatuses;   //下载 取消 已下载

    private List<List<Integer>> childProgresses;   //子节点实时下载进度情况

    private List<List<Float>> childSizes;   //子节点资源大小

    private GroupClickListener groupClickListener;

    private DownloadListener downloadListener;

    /**
     * Sets only the context; the public constructor chains here before storing the lists.
     */
    private ResourceExpandableAdapter(Context context) {
        this.context = context;
    }

    /**
     * The lists are kept by reference, so changes the caller makes to them show up the next time a
     * row binds.
     */
    public ResourceExpandableAdapter(Context context, List<String> groupNames, List<List<String>> childNames,
                                     List<List<ResourceBean.insertBean>> childInsertNames,
                                     List<List<String>> childStatuses, List<List<Integer>> childProgresses,
                                     List<List<Float>> childSizes){
        this(context);
        this.groupNames = groupNames;
        this.childNames = childNames;
        this.childStatuses = childStatuses;  //下载状态
        this.childProgresses = childProgresses;  //下载进度
        this.childSizes = childSizes;    //资源大小
    }

    public void setDownloadListener(DownloadListener downloadListener) {
        this.downloadListener = downloadListener;
    }

    public void setGroupClickListener(GroupClickListener groupClickListener) {
        this.groupClickListener = groupClickListener;
    }

    /**
     * Replaces the status list read by getChildView; rows already on screen change only when the
     * list binds them again.
     */
    public void setChildStatuses(List<List<String>> resourceChildStatuses) {
        this.childStatuses = resourceChildStatuses;
    }

    /**
     * Progress values go straight into ProgressBar.setProgress.
     */
    public void setChildProgresses(List<List<Integer>> resourceChildProgresses) {
        this.childProgresses = resourceChildProgresses;
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return childNames.get(groupPosition).get(childPosition);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    /**
     * Binds one child row: progress and status styling first, then the title and two tap handlers.
     */
    @Override
    public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        final ChildViewHolder holder;
        if(convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_resource_child,parent,false);
            holder = new ChildViewHolder();
            holder.titleView = (TextView) convertView.findViewById(R.id.tv_title);
            holder.actionButton = (Button) convertView.findViewById(R.id.btn_action);
            holder.progressBar = (ProgressBar) convertView.findViewById(R.id.pb_progress);
            holder.actionContainer = (RelativeLayout) convertView.findViewById(R.id.rl_action_container);
            convertView.setTag(holder);
        }else{
            holder = (ChildViewHolder) convertView.getTag();
        }
        // Status and progress are applied only when both outer lists are non-empty; otherwise a
        // recycled row keeps its earlier button text, colors and progress. When they are applied,
        // each inner list must reach childPosition.
        if(childStatuses.size() != 0 && childProgresses.size() != 0) {
            int process =childProgresses.get(groupPosition).get(childPosition);
            holder.progressBar.setProgress(process);
            holder.actionButton.setText(childStatuses.get(groupPosition).get(childPosition));
            // Download and cancel both use the normal progress drawables and differ only in text
            // color; downloaded switches to a completed background and drops the progress
            // drawable. Any other label leaves the colors a reused view already had.
            if ("下载".equals(childStatuses.get(groupPosition).get(childPosition))){
                holder.actionButton.setTextColor(context.getResources().getColor(R.color.Green_base));
                holder.progressBar.setBackground(context.getResources().getDrawable(R.drawable.pb_background_resource));
                holder.progressBar.setProgressDrawable(context.getResources().getDrawable(R.drawable.pb_progressbar_color));
            }else if ("取消".equals(childStatuses.get(groupPosition).get(childPosition))){
                holder.actionButton.setTextColor(context.getResources().getColor(R.color.Green_dark));
                holder.progressBar.setBackground(context.getResources().getDrawable(R.drawable.pb_background_resource));
                holder.progressBar.setProgressDrawable(context.getResources().getDrawable(R.drawable.pb_progressbar_color));
             }else if ("已下载".equals(childStatuses.get(groupPosition).get(childPosition))){
                holder.actionButton.setTextColor(context.getResources().getColor(R.color.Orange_tint_base));
                holder.progressBar.setBackground(context.getResources().getDrawable(R.drawable.pb_background_resource_completed));
                holder.progressBar.setProgressDrawable(null);
            }
        }
        // The title is built as HTML: group name, a dash, child name, then the size in grey
        // parentheses. Example: group Unit 1, child Lesson 2 and size 3.5 give Unit 1-Lesson 2
        // followed by a grey (3.5M). childSizes must cover every child.
        holder.titleView.setText(
                Html.fromHtml(groupNames.get(groupPosition)+ "-"+childNames.get(groupPosition).get(childPosition) + "<font color=\"#999999\">" + "(" + childSizes.get(groupPosition).get(childPosition)+"M" + ")" + "</font>")
        );
        // downloadListener must be set before either tap, because both handlers call it without a
        // null check. The download tap passes this row's button, progress bar, positions and size.
        holder.actionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                    downloadListener.onDownloadClick(holder.actionButton,holder.progressBar, groupPosition, childPosition, childSizes.get(groupPosition).get(childPosition));
            }
        });
        holder.actionContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                downloadListener.onDetailClick();
            }
        });
        return convertView;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Returns 0 when there are no child lists at all, and otherwise the size of this group's
        // list; the inner check gives the same value. Example: childNames of [[a, b], []] gives 2
        // for group 0 and 0 for group 1.
        return childNames.size() == 0 ? 0 : (childNames.get(groupPosition).size() == 0 ? 0 : childNames.get(groupPosition).size());
    }

    @Override
    public Object getGroup(int groupPosition) {
        return groupNames.get(groupPosition);
    }

    @Override
    public int getGroupCount() {
        // Equals groupNames.size(), so groupNames must be non-null.
        return groupNames.size() == 0 ? 0 : groupNames.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    /**
     * Shows the group name followed by 资源 (resources). Expanded groups get a down arrow and the
     * title color, collapsed ones a right arrow and the normal navigation color. A tap on the
     * container calls groupClickListener, which must be set first.
     */
    @Override
    public View getGroupView(final int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        final GroupViewHolder holder;
        if(convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_resource_group,parent,false);
            holder = new GroupViewHolder();
            holder.titleView = (TextView) convertView.findViewById(R.id.tv_title);
            holder.container = (RelativeLayout) convertView.findViewById(R.id.rl_container);
            holder.arrowIcon = (ImageView) convertView.findViewById(R.id.iv_arrow);
            convertView.setTag(holder);
        }else{
            holder = (GroupViewHolder) convertView.getTag();
        }
        holder.titleView.setText(groupNames.get(groupPosition)+"资源");
        if(isExpanded) {
            holder.arrowIcon.setImageResource(R.mipmap.icon_arrow_down);
            holder.titleView.setTextColor(context.getResources().getColor(R.color.fragment_title));
        }else{
            holder.arrowIcon.setImageResource(R.mipmap.icon_arrow_right);
            holder.titleView.setTextColor(context.getResources().getColor(R.color.textColorNavigation_normal));
        }
        holder.container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                groupClickListener.onGroupToggle(holder.titleView,groupPosition);
            }
        });
        return convertView;
    }

    /**
     * Group and child ids are simply their positions.
     */
    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    private class GroupViewHolder{
        public TextView titleView;
        public RelativeLayout container;
        public ImageView arrowIcon;
    }

    private class ChildViewHolder{
        public TextView titleView;
        public Button actionButton;
        public ProgressBar progressBar;
        public RelativeLayout actionContainer;
    }

    /**
     * onDownloadClick receives the row's button, progress bar, positions and size in MB;
     * onDetailClick fires when the action container is tapped.
     */
    public interface DownloadListener{
        void onDownloadClick(Button action,ProgressBar progress, int groupPosition, int childPosition, float resourceSize);
        void onDetailClick();
    }

    /**
     * Receives the tapped group's title view and its position.
     */
    public interface GroupClickListener{
        void onGroupToggle(TextView title,int position);
    }
}
