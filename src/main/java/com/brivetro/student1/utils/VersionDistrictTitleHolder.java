/*
 * Serves a list title row: the constructor finds the title TextView once, and bind casts the row's
 * data model to ItemVersionDistrictTitleBean and shows its title.
 */
package com.brivetro.student1.utils;

import android.view.View;
import android.widget.TextView;

import com.brivetro.student1.R;
import com.brivetro.student1.entity.ItemVersionDistrictTitleBean;
import com.brivetro.student1.view.holder.ListViewHolder;

/**
 * ListView-->title view holder
 */
public class VersionDistrictTitleHolder extends ListViewHolder{

    private TextView titleView;

    public VersionDistrictTitleHolder(View view) {
        super(view);
        int id = R.id.tv_version_district_title;
        titleView = (TextView) view.findViewById(id);
    }

    @Override
    public void bind(Object dataModel, Object otherModel, int position) {
        ItemVersionDistrictTitleBean bean = (ItemVersionDistrictTitleBean) dataModel;
        // A null model leaves the view's previous text in place; a model of another type throws
        // ClassCastException at the cast above.
        if (bean != null) {
            titleView.setText(bean.title);
        }
    }
}
