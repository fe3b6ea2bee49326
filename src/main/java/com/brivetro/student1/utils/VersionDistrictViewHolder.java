/*
 * Binds one version or district option row and reports taps on it through EventBus. bind works in
 * two modes chosen by its second argument: with null it fills tag and name from the option bean,
 * colours the row from the bean's own selected flag and installs a click listener that posts a
 * selection event. With a Boolean it forces the selected state, writes it back into the bean and
 * refreshes the text, leaving any earlier click listener in place.
 */
package com.brivetro.student1.utils;

import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import gardavex.rtc.R;
import com.brivetro.student1.entity.ItemVersionDistrictOptionBean;
import com.brivetro.student1.entity.VersionDistrictSelectedMessageEvent;
import com.brivetro.student1.view.holder.ListViewHolder;
import de.greenrobot.event.EventBus;

/**
 * 版本/区县选项视图持有者
 * <p>
 * 继承自ListViewHolder，用于显示版本/区县选项列表项，
 * 并处理选项选择事件。
 * </p>
 */
public class VersionDistrictViewHolder extends ListViewHolder {
    /** 标签文本视图 */
    private TextView tagView;
    /** 名称文本视图 */
    private TextView nameView;
    /** 容器布局 */
    private LinearLayout container;

    /**
     * 构造函数
     * 
     * @param itemView 视图根布局
     */
    public VersionDistrictViewHolder(View itemView) {
        // Finds the three views once per holder so bind only has to update them.
        super(itemView);
        tagView = (TextView) itemView.findViewById(R.id.version_district_tag_tv);
        nameView = (TextView) itemView.findViewById(R.id.version_district_name_tv);
        container = (LinearLayout) itemView.findViewById(R.id.version_district_layout);
    }

    /**
     * 绑定数据到视图
     * <p>
     * 根据选择状态设置视图样式，并处理选项点击事件。
     * </p>
     * 
     * @param t 数据对象
     * @param object 附加参数，通常是选择状态
     * @param position 位置索引
     */
    @Override
    public void bind(Object t, final Object object, final int position) {
        if (object==null) {

            // A null item leaves the row showing whatever it was last bound to.
            if (t != null) {
                final ItemVersionDistrictOptionBean optionBean = (ItemVersionDistrictOptionBean) t;
                // String concatenation turns the tag into text whatever its type.
                tagView.setText(""+optionBean.getTag());
                nameView.setText(optionBean.getName());
                if(optionBean.isSelected()){
                    container.setBackgroundResource(R.color.version_district_selected);
                    nameView.setTextColor(Color.parseColor("#0FA2FF"));
                }else{
                    container.setBackgroundResource(gardavex.rtc.R.color.white);
                    nameView.setTextColor(Color.parseColor("#333333"));
                }
                // The listener captures this bean and position at bind time; a tap posts an event
                // carrying the bean's id, name, versionId and that position to the default
                // EventBus, and does not change the row's look itself.
                container.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        VersionDistrictSelectedMessageEvent event = new VersionDistrictSelectedMessageEvent();
                        event.id = optionBean.id;
                        event.name = optionBean.getName();
                        event.versionId = optionBean.getVersionId();
                        event.position = position;
                        EventBus.getDefault().post(event);
                    }
                });
            }
        }else {
            // Unboxes the extra argument, so it must be a Boolean; any other non-null type fails
            // the cast.
            boolean flag = (boolean) object;
            final ItemVersionDistrictOptionBean optionBean = (ItemVersionDistrictOptionBean) t;
            if(flag){
                container.setBackgroundResource(R.color.version_district_selected);
                nameView.setTextColor(Color.parseColor("#0FA2FF"));
                // The forced state is stored in the bean, so a later bind with a null extra shows
                // the same selection.
                optionBean.setSelected(true);
            }else{
                nameView.setTextColor(Color.parseColor("#333333"));
                container.setBackgroundResource(gardavex.rtc.R.color.white);
                optionBean.setSelected(false);
            }
            tagView.setText(""+optionBean.getTag());
            nameView.setText(optionBean.getName());
        }

    }
}
