/*
 * Shows the question names and the personal, class and grade scores of a ViewSpiderImageBean in a
 * ViewSpiderImage inside a dialog. The constructor only stores the bean and context and logs the
 * bean, so the bean must not be null; show builds the view and the dialog each time it runs.
 */
package com.brivetro.student1.utils;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.brivetro.student1.R;
import com.brivetro.student1.entity.ViewSpiderImageBean;
import com.brivetro.student1.view.ViewSpiderImage;

public class SpiderImageDialog {
	private final String TAG="Dialog_Spider_big_Img.Dialog";
	private Dialog dialog;
	private Context context;
	private ViewSpiderImageBean bean;
	private ViewSpiderImage spiderView;
	public SpiderImageDialog(ViewSpiderImageBean bean,Context context){
		this.bean=bean;
		this.context=context;
		DialogUtils.logInfo(TAG, bean.toString());
	}

	/**
	 * 显示
	 */
	public void show(){
		// Each call inflates a new layout and creates a new Dialog, replacing the references held
		// from any earlier call.
		View view= LayoutInflater.from(context).inflate(R.layout.spider_image_dialog, null);
		spiderView=(ViewSpiderImage) view.findViewById(R.id.spiderImg);
		spiderView.setGridLevels(8);
		spiderView.setDefaultTextSize();
		spiderView.setData(this.bean.getQuestionNames(), this.bean.getPersonageScores(), 
				this.bean.getClassScores(), this.bean.getGradeScores());
		dialog=new Dialog(context, R.style.style_7f1202d0);
		dialog.setContentView(view);
		dialog.show();
		
	}


}
