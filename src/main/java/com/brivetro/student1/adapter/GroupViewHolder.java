/*
 * Caches a group row's image view and two text views for reuse.
 */
package com.brivetro.student1.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class GroupViewHolder {
    ImageView ivGroup;
    TextView tvGroup;
    TextView tvGroupMaster;
}
