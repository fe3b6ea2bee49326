/*
 * Binds a list row that shows recommended versions or districts in a grid. A full bind builds a
 * VersionDistrictAdapter from the bean's data and installs a click listener. Each tap posts a
 * VersionDistrictSelectedMessageEvent to the default EventBus, carrying the id, name, versionId
 * and isVip of the tapped item. A bind with a payload only refreshes that adapter.
 */
package com.brivetro.student1.utils;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import app.adapter.VersionDistrictAdapter;

import com.brivetro.student1.R;
import com.brivetro.student1.entity.ItemVersionDistrictRecommendBean;
import com.brivetro.student1.entity.VersionDistrictSelectedMessageEvent;
import com.brivetro.student1.view.MyGridView;
import com.brivetro.student1.view.holder.ListViewHolder;
import de.greenrobot.event.EventBus;

public class VersionDistrictRecommendHolder extends ListViewHolder {
    private Context context;
    private MyGridView gridView;
    private VersionDistrictAdapter adapter;
    /**
     * The grid is looked up once per holder; the context is kept for the adapter and for dp
     * conversion.
     */
    public VersionDistrictRecommendHolder(View itemView, Context context) {
        super(itemView);
        this.gridView = itemView.findViewById(R.id.gv_recommend);
        this.context = context;
    }

    @Override
    public void bind(Object instance, Object payload, int viewType) {
        // A null payload means a full bind. Any payload only refreshes the adapter created by an
        // earlier full bind of this holder.
        if (payload == null) {
            final ItemVersionDistrictRecommendBean bean = (ItemVersionDistrictRecommendBean)instance;
            if (bean!=null) {
                //视图类型为1时改为单列布局
                if (viewType==1) {
                    gridView.setNumColumns(1);
                    ViewGroup.LayoutParams lp = new LinearLayout.LayoutParams(DensityUtils.dp2px(context,230),LinearLayout.LayoutParams.WRAP_CONTENT);
                    gridView.setLayoutParams(lp);
                }
                // Each full bind replaces the previous adapter. It is stored in a field so that a
                // later payload bind can refresh it.
                adapter = new VersionDistrictAdapter(context, bean.getDatas());
                gridView.setAdapter(adapter);
                gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // position indexes bean.getDatas() directly, so the adapter must show
                        // items in the same order as that list. The bean is the one captured by
                        // this bind.
                        VersionDistrictSelectedMessageEvent versionDistrictSelectedMessageEvent = new VersionDistrictSelectedMessageEvent();
                        //版本列表从版本里面拿关键数据
                        versionDistrictSelectedMessageEvent.id =  bean.getDatas().get(position).id;
                        versionDistrictSelectedMessageEvent.name =  bean.getDatas().get(position).name;
                        versionDistrictSelectedMessageEvent.versionId =  bean.getDatas().get(position).versionId;
                        versionDistrictSelectedMessageEvent.isVip =  bean.getDatas().get(position).isVip;
                        // Delivered through the default bus, so any registered subscriber for this
                        // event type receives the selection.
                        EventBus.getDefault().post(versionDistrictSelectedMessageEvent);
                    }
                });
            }
        }else {
            adapter.notifyDataSetChanged();
        }
    }
}
