/*
 * List row holder for one letter-index entry: it finds the tv_letter TextView once when the holder
 * is built and, on each bind, sets its text to the bean's name.
 */
package com.brivetro.student1.utils;

import android.view.View;
import android.widget.TextView;

import com.brivetro.student1.R;
import com.brivetro.student1.entity.ItemVersionDistrictLetterBean;
import com.brivetro.student1.view.holder.ListViewHolder;

public class VersionLetterViewHolder extends ListViewHolder {
    private TextView letterText;

    public VersionLetterViewHolder(View item) {
        super(item);
        letterText = (TextView) item.findViewById(R.id.tv_letter);
    }

    @Override
    public void bind(Object item, Object o2, int position) {
        // An item of any other type throws ClassCastException; a null item leaves the previous
        // row's text showing. The second argument and the position are ignored.
        ItemVersionDistrictLetterBean tmpItem = (ItemVersionDistrictLetterBean) item;
        if (tmpItem != null) {
            letterText.setText(tmpItem.name);
        }
    }

}
