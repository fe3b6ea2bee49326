/*
 * Holds the title and master text views of one child list row.
 */
package com.brivetro.student1.adapter;

import android.widget.TextView;

/**
 * 二级列表
 */
class ChildViewHolder {
	TextView tvChild;// 显示二级列表的内容
	TextView tvChildMaster;
}
