/*
 * Shows a dialog where the user picks one grade and one or more of its units for the current
 * textbook version, then saves the choice to per-user preferences and notifies the caller.
 * addDialog inflates the layout and calls getClassData, which fills classlist and utillist from
 * ReciteWords_SQL and from the saved keys. It then binds both lists to grid adapters. Clicks on
 * the grids and the select-all box edit the "bool" flag in those maps in place and refresh the
 * adapters. The confirm button runs getonClick to write the flags back, then calls the listener
 * with num.
 */
package com.brivetro.student1.utils;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.GridView;

import com.brivetro.student1.adapter.Recite_AddTitleDialog_Adapter;
import com.brivetro.student1.entity.ReciteWords_Assist;
import com.brivetro.student11.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Recite_AddTitleDialog {
	
	private Dialog dialog;
	private GridView recite_addtitledialog_gv1;
	private GridView recite_addtitledialog_gv2;
	private CheckBox recite_addtitledialog_cb;
	private Button recite_addtitledialog_btf;
	private Button recite_addtitledialog_btt;
	private Context context;
	private Recite_AddTitleDialog_Adapter classadapter;
	/**
	 * Each row map holds "class" (the display text from ReciteWords_Assist), "name" (the raw value
	 * stored in and matched against preferences) and "bool" (selected). Once created, both lists
	 * are cleared and refilled in place rather than replaced, because the adapters built in
	 * addDialog keep these same list objects.
	 */
	private List<Map<String, Object>> classlist=null;
	private Recite_AddTitleDialog_Adapter utiladapter;
	private List<Map<String, Object>> utillist=new ArrayList<Map<String,Object>>();
	private SharedPreferences share;
	private ReciteWords_Assist assist=new ReciteWords_Assist();
	private ReciteWords_SQL sql;
	private titleDialogLintener listener;
	private int num;
	
	/**
	 * num is not read anywhere else; it is handed back unchanged to listener.setReturnListener
	 * when the user confirms.
	 */
	public Recite_AddTitleDialog(Context context,int num,titleDialogLintener listener) {
		this.context=context;
		this.num=num;
		this.listener=listener;
		this.share=new SharedPreferences(context);
		this.sql=new ReciteWords_SQL(context);
	}
	
	/*classlist*/
	private void getClassData() {
		if (classlist==null) {
			classlist=new ArrayList<Map<String,Object>>();
		}else{
			classlist.clear();
		}
		// Units are cleared before grades are matched, so if no grade equals the saved grade the
		// unit grid starts empty.
		utillist.clear();
		//读取当前版本的年级列表
		List<String> list=sql.newgetReciteGrade(share.Read_Data("versionId"));
		for (int i = 0; i < list.size(); i++) {
			Map<String, Object> map=new HashMap<String, Object>();
			map.put("class", assist.Grade_numtoclass(list.get(i)));
			map.put("name",list.get(i));
			map.put("bool", false);
			classlist.add(map);
		}
		//已保存的单元
		List<String> utillist_save=assist.StringToList(share.Read_Data("THE_UNIT_SAVE_WRITE"));
		//选中已保存的年级并读取其单元
		for (int i = 0; i < classlist.size(); i++) {
			// Only the first grade equal to the saved grade is selected and has its units loaded;
			// getonClick writes this saved grade key.
			if (classlist.get(i).get("name").toString().equals(share.Read_Data("THE_GRADE_SAVE_WRITE"))) {
				getUtilData(share.Read_Data("versionId"), classlist.get(i).get("name").toString());
				classlist.get(i).put("bool", true);
				break;
			}
		}
		//选中已保存的单元
		for (int i = 0; i < utillist_save.size(); i++) {
			for (int j = 0; j < utillist.size(); j++) {
				if (utillist.get(j).get("name").toString().equals(utillist_save.get(i))) {
					utillist.get(j).put("bool", true);
				}
			}
		}
	}
	
	/*utillist*/
	private void getUtilData(String VersionId,String GradeId) {
		if (utillist==null) {
			utillist=new ArrayList<Map<String,Object>>();
		}else{
			utillist.clear();
		}
		//读取年级下的单元列表
		List<String> list=sql.newgetReciteUtil(VersionId, GradeId);
		for (int i = 0; i < list.size(); i++) {
			Map<String, Object> map=new HashMap<String, Object>();
			map.put("class", assist.getBookUtil(list.get(i)));
			map.put("name", list.get(i));
			map.put("bool", false);
			utillist.add(map);
		}
	}
	
	private void getonClick() {
		// Only the first selected grade is written; getClassData and onGridView keep at most one
		// grade selected. Units are joined into one string with ListToString, which getClassData
		// reverses with StringToList. With no unit selected, an empty list is still written over
		// the old value.
		List<String> utillist_save=new ArrayList<String>();
		for (int i = 0; i < classlist.size(); i++) {
			if ((Boolean) classlist.get(i).get("bool")) {
				share.Write_Data("THE_GRADE_SAVE_WRITE", classlist.get(i).get("name").toString());
				break;
			}
		}
		for (int i = 0; i < utillist.size(); i++) {
			if ((Boolean) utillist.get(i).get("bool")) {
				utillist_save.add(utillist.get(i).get("name").toString());
			}
		}
		share.Write_Data("THE_UNIT_SAVE_WRITE", assist.ListToString(utillist_save));
	}
	
	/*确定后回调*/
	public interface titleDialogLintener{
		public void setReturnListener(int num);
	}
	
	public void addDialog(){
		View view = LayoutInflater.from(context).inflate(R.layout.recite_addtitledialog, null, false);
		dialog = new AlertDialog.Builder(context).setView(view).create();
		dialog.show();
		dialog.setCanceledOnTouchOutside(false);
		recite_addtitledialog_gv1=(GridView) view.findViewById(R.id.recite_addtitledialog_gv1);
		recite_addtitledialog_gv2=(GridView) view.findViewById(R.id.recite_addtitledialog_gv2);
		recite_addtitledialog_cb=(CheckBox) view.findViewById(R.id.recite_addtitledialog_cb);
		recite_addtitledialog_btf=(Button) view.findViewById(R.id.recite_addtitledialog_btf);
		recite_addtitledialog_btt=(Button) view.findViewById(R.id.recite_addtitledialog_btt);
		// classlist is null until getClassData runs, so this call must come before the adapters
		// are created from the lists.
		getClassData();
		classadapter=new Recite_AddTitleDialog_Adapter(context, classlist);
		recite_addtitledialog_gv1.setAdapter(classadapter);
		utiladapter=new Recite_AddTitleDialog_Adapter(context, utillist);
		recite_addtitledialog_gv2.setAdapter(utiladapter);
		//取消/确定
		recite_addtitledialog_btf.setOnClickListener(new onButtonClick(1));
		recite_addtitledialog_btt.setOnClickListener(new onButtonClick(2));
		//年级/单元选择
		recite_addtitledialog_gv1.setOnItemClickListener(new onGridView(1));
		recite_addtitledialog_gv2.setOnItemClickListener(new onGridView(2));
		//全选
		recite_addtitledialog_cb.setOnCheckedChangeListener(new onCheckBox());
	}
	
	/**
	 * Routes item clicks by mode: 1 for the grade grid, 2 for the unit grid.
	 */
	private class onGridView implements AdapterView.OnItemClickListener{

		private int i;
		
		public onGridView(int i) {
			this.i=i;
		}
		
		@SuppressWarnings("unchecked")
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			switch (i) {
			case 1:
				// Grade choice is single-select. The previously selected grade is cleared, and the
				// loop stops at the first match since at most one is set. Then the clicked grade
				// is set and its units reloaded. The loop variable i shadows the mode field, which
				// the switch has already read.
				if (!(Boolean) classlist.get(position).get("bool")) {
					for (int i = 0; i < classlist.size(); i++) {
						if ((Boolean) classlist.get(i).get("bool")) {
							classlist.get(i).put("bool", false);
							break;
						}
					}
					classlist.get(position).put("bool", true);
					getUtilData(share.Read_Data("versionId"),classlist.get(position).get("name").toString());
				}
				// The first unit is marked selected as a default; this also runs when the
				// already-selected grade is tapped again, without reloading units.
				utillist.get(0).put("bool", true);
				classadapter.notifyDataSetChanged();
				utiladapter.notifyDataSetChanged();
				//切换年级后取消全选
				if (recite_addtitledialog_cb.isChecked()) {
					recite_addtitledialog_cb.setChecked(false);
				}
				break;
			case 2:
				// While select-all is checked, unit taps are ignored, so every unit stays
				// selected.
				if (!recite_addtitledialog_cb.isChecked()) {
					utillist.get(position).put("bool", !(Boolean)utillist.get(position).get("bool"));
					utiladapter.notifyDataSetChanged();
				}
				break;
			}
		}
	}
	
	private class onButtonClick implements View.OnClickListener{

		private int i;
		
		public onButtonClick(int i) {
			this.i=i;
		}
		
		@Override
		public void onClick(View v) {
			switch (i) {
			case 1:
				// Cancel closes without writing anything to preferences.
				dialog.dismiss();
				break;
			case 2:
				// The choice is saved before the listener runs, so preferences already hold the
				// new grade and units when the callback fires.
				getonClick();
				listener.setReturnListener(num);
				dialog.dismiss();
				break;
			}
		}
		
	}
	
	private class onCheckBox implements CompoundButton.OnCheckedChangeListener{

		@Override
		public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
			// Checked selects every unit. Unchecked clears all units, then re-selects the first,
			// so at least one unit stays chosen. For example, with three units all selected,
			// unchecking leaves only the first selected.
			if (isChecked) {
				for (int i = 0; i < utillist.size(); i++) {
					if (!(Boolean)utillist.get(i).get("bool")) {
						utillist.get(i).put("bool", true);
					}
				}
			}else{
				for (int i = 0; i < utillist.size(); i++) {
					utillist.get(i).put("bool", false);
				}
				utillist.get(0).put("bool", true);
			}
			utiladapter.notifyDataSetChanged();
		}
		
	}
}
