/*
 * Shows a centered PopupWindow whose content and buttons are chosen by num from seven layouts, and
 * reports results through Error_Question_Lintener. addDialog inflates the layout, findView binds
 * its views and sets the content width, setPopupWindow configures them for num, and the window is
 * then shown. The listener receives (0, tStyle, 3) right after showing and (0, tStyle, 10)
 * whenever the window is dismissed. A button press dismisses the window and reports (num, tStyle,
 * value) with value 1 or 2. tStyle is never read here, only passed back.
 */
package com.brivetro.student1.utils;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brivetro.student11.R;

import java.util.List;

/**
 * 错题对战弹窗
 */
public class Error_Question_WarDialog {
	private Context context;
	private View v;
	private PopupWindow pwindow;
	private Error_Question_Lintener lintener;
	/**
	 * num selects the layout in setPopupWindow and is reported back on button clicks; tStyle is
	 * echoed unchanged to the listener.
	 */
	private int num, tStyle;
	/**
	 * Used only when num is 2, which reads its first three entries.
	 */
	private List<String> infolist;
	private String ztext;
	private String titletext;
	private float zwidth;
	private int xwidth;

	public Error_Question_WarDialog(View v, int num, int tStyle,
			Error_Question_Lintener lintener, Context context, String titletext,
			String ztext, List<String> infolist) {
		this.num = num;
		this.lintener = lintener;
		this.context = context;
		this.titletext = titletext;
		this.ztext = ztext;
		this.infolist = infolist;
		this.v = v;
		this.tStyle = tStyle;
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		zwidth = dm.widthPixels;// 屏幕宽度
		// e.g. a 1080-pixel-wide screen gives xwidth = (int)(1080 * 5 / 6) = 900 pixels, applied
		// to the content view in findView.
		xwidth = (int) (zwidth * 5/6);// 弹窗宽度，屏幕宽度的5/6
	}
	/** 添加弹窗  */
	public void addDialog() {
		// A fresh holder and view are built on every call, so each call shows a new window.
		holder = new ViewHolder();
		view = LayoutInflater.from(context).inflate(
				R.layout.error_question_wardialog, null, false);
		findView(view, holder);
		// Configuration happens before the window wraps the view, so the shown content already
		// matches num.
		setPopupWindow(holder, num);
		pwindow = new PopupWindow(view, LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT, true);// 创建PopupWindow对象
		pwindow.setOutsideTouchable(true);// 设置外部可触摸
		pwindow.setBackgroundDrawable(null);
		pwindow.setTouchable(true); // 设置popWindow可点击
		pwindow.setFocusable(true); // 设置popWindow获取焦点
		pwindow.showAtLocation(v, Gravity.CENTER, 0, 0);// 设置popWindow出现位置
		// Reports value 3 with num 0 as soon as the window is shown.
		onLintener(0, 3);
		pwindow.setOnDismissListener(new popuDimss());
	}
	private class popuDimss implements PopupWindow.OnDismissListener {
		@Override
		public void onDismiss() {
			// Runs on every dismissal, button-triggered ones included, so a button press yields
			// both this report and the button's own.
			onLintener(0, 10);
		}
	}

	private View view;
	private ViewHolder holder;

	private class ViewHolder {
		private ImageView error_question_close, error_question_img,
				error_button1, error_button2, error_button3;
		private TextView error_question_title, error_question_text,
				error_question_zw1, error_question_zw2, error_button4,
				error_button5;
		private RelativeLayout error_question_ltitle, error_question_line,
				error_button_style2;
		private LinearLayout error_button_style1, error_button_style3,
				error_question_view;
	}
	
	/**
	 * num 1 shows rules text with only the close icon; 2 shows a stats summary with one confirm
	 * button; 3 and 4 show success and failure images; 5 and 6 offer switching exam rooms; 7 shows
	 * ztext with two text buttons. Any other num leaves the inflated layout unconfigured and
	 * attaches no click handlers.
	 */
	private void setPopupWindow(ViewHolder holder, int num) {
		switch (num) {
		case 1:
			holder.error_question_title.setText(titletext);
			holder.error_question_title.setTextColor(Color
					.parseColor("#0fa2ff"));
			// The close icon is the only handler in this layout and reports value 1.
			holder.error_question_close.setOnClickListener(new myClick(num, 1));
			// ztext is a key such as "tk" or "jusha" passed to getgz and must not be null, since
			// getgz calls equals on it.
			holder.error_question_text.setText(getgz(ztext));
			holder.error_button_style1.setVisibility(View.GONE);
			holder.error_button_style2.setVisibility(View.GONE);
			holder.error_button_style3.setVisibility(View.GONE);
			break;
		case 2:
			holder.error_question_close.setVisibility(View.GONE);
			// setHeight values are pixels.
			holder.error_question_zw1.setHeight(30);
			holder.error_question_zw2.setHeight(5);
			holder.error_question_title.setText(titletext);
			// Entries 0, 1 and 2 fill the time, answered-count and eliminated-count lines, so
			// infolist needs at least three.
			holder.error_question_text.setText("训练用时：" + infolist.get(0)
					+ "分钟\n" + "已做题数：" + infolist.get(1) + "题\n" + "消灭题数："
					+ infolist.get(2) + "题");
			holder.error_button_style1.setVisibility(View.GONE);
			holder.error_button_style3.setVisibility(View.GONE);
			holder.error_button3.setImageResource(R.drawable.sure_blue);
			holder.error_button3.setOnClickListener(new myClick(num, 1));
			break;
		case 3:
			holder.error_question_ltitle
					.setBackgroundResource(R.drawable.error_question_styleg);
			holder.error_question_title.setVisibility(View.GONE);
			holder.error_question_line.setVisibility(View.GONE);
			holder.error_question_close.setVisibility(View.GONE);
			holder.error_question_zw1.setHeight(45);
			holder.error_question_zw2.setHeight(5);
			holder.error_question_img.setVisibility(View.VISIBLE);
			holder.error_question_img
					.setImageResource(R.drawable.spy_kill_succes);
			holder.error_button1.setImageResource(R.drawable.cancle_grey);
			holder.error_button2.setImageResource(R.drawable.sure_green);
			holder.error_question_text.setText("是否还要继续狙杀下一道题？");
			holder.error_button_style2.setVisibility(View.GONE);
			holder.error_button_style3.setVisibility(View.GONE);
			// Green confirm reports 1 and grey cancel reports 2.
			holder.error_button2.setOnClickListener(new myClick(num, 1));
			holder.error_button1.setOnClickListener(new myClick(num, 2));
			break;
		case 4:
			holder.error_question_ltitle
					.setBackgroundResource(R.drawable.error_question_styler);
			holder.error_question_title.setVisibility(View.GONE);
			holder.error_question_line.setVisibility(View.GONE);
			holder.error_question_close.setVisibility(View.GONE);
			holder.error_question_zw1.setHeight(45);
			holder.error_question_zw2.setHeight(5);
			holder.error_question_img.setVisibility(View.VISIBLE);
			holder.error_question_img.setImageResource(R.drawable.spy_kill_fail);
			holder.error_button3.setImageResource(R.drawable.sure_red);
			holder.error_question_text.setText(ztext);
			holder.error_button_style1.setVisibility(View.GONE);
			holder.error_button_style3.setVisibility(View.GONE);
			// The single red confirm button reports 1.
			holder.error_button3.setOnClickListener(new myClick(num, 1));
			break;
		case 5:
			holder.error_question_ltitle.setVisibility(View.GONE);
			holder.error_question_zw1.setHeight(65);
			holder.error_question_zw2.setHeight(35);
			holder.error_question_text.setText(getColorText("人机对话考场"));
			holder.error_button_style1.setVisibility(View.GONE);
			holder.error_button_style2.setVisibility(View.GONE);
			// In cases 5 through 7 text button 4 reports 1 and text button 5 reports 2.
			holder.error_button4.setOnClickListener(new myClick(num, 1));
			holder.error_button5.setOnClickListener(new myClick(num, 2));
			break;
		case 6:
			holder.error_question_ltitle.setVisibility(View.GONE);
			holder.error_question_zw1.setHeight(65);
			holder.error_question_zw2.setHeight(35);
			holder.error_question_text.setText(getColorText("笔试考场"));
			holder.error_button_style1.setVisibility(View.GONE);
			holder.error_button_style2.setVisibility(View.GONE);
			holder.error_button4.setOnClickListener(new myClick(num, 1));
			holder.error_button5.setOnClickListener(new myClick(num, 2));
			break;
		case 7:
			holder.error_question_ltitle.setVisibility(View.GONE);
			holder.error_question_zw1.setHeight(45);
			holder.error_question_zw2.setHeight(15);
			holder.error_question_text.setText(ztext);
			holder.error_question_text.setGravity(Gravity.CENTER);
			holder.error_button_style1.setVisibility(View.GONE);
			holder.error_button_style2.setVisibility(View.GONE);
			// Only in this layout is button 5 tinted blue and the message centered.
			holder.error_button5.setTextColor(Color.parseColor("#0fa2ff"));
			holder.error_button4.setOnClickListener(new myClick(num, 1));
			holder.error_button5.setOnClickListener(new myClick(num, 2));
			break;
		}
	}

	/**
	 * 取得颜色String
	 */
	private SpannableStringBuilder getColorText(String titletext) {
		// The prefix "切换至-[" has five characters, so the grey span over 0 to 4 covers "切换至-" and
		// the blue span covers "[" through "]"; e.g. "笔试考场" gives a 10-character string, grey for
		// indices 0 to 3 and blue for 4 to 9.
		String text = "切换至-[" + titletext + "]";
		SpannableStringBuilder sp = new SpannableStringBuilder(text);
		sp.setSpan(new ForegroundColorSpan(Color.parseColor("#808080")), 0, 4,
				Spannable.SPAN_INCLUSIVE_INCLUSIVE);
		sp.setSpan(new ForegroundColorSpan(Color.parseColor("#0fa2ff")), 4,
				text.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
		// AbsoluteSizeSpan with a single int argument sizes the whole string at 28 pixels.
		sp.setSpan(new AbsoluteSizeSpan(28), 0, text.length(),
				Spannable.SPAN_INCLUSIVE_INCLUSIVE);
		return sp;
	}

	private class myClick implements View.OnClickListener {
		private int num, value;

		public myClick(int num, int value) {
			this.num = num;
			this.value = value;
		}
		@Override
		public void onClick(View v) {
			// Dismissing also fires popuDimss, so the listener receives the dismiss report as well
			// as (num, value).
			pwindow.dismiss();
			onLintener(num, value);
		}
	}

	/**
	 * get Lintener接口结果值
	 */
	private void onLintener(int num, int value) {
		// Every report goes through here with the stored tStyle; lintener must be non-null.
		lintener.onErrorQuestionReturn(num, tStyle, value);
	}

	public interface Error_Question_Lintener {
		public void onErrorQuestionReturn(int num, int tStyle, int value);
	}

	/**
	 * find View
	 */
	private void findView(View view, ViewHolder holder) {
		holder.error_button1 = (ImageView) view.findViewById(R.id.error_button1);
		holder.error_button2 = (ImageView) view.findViewById(R.id.error_button2);
		holder.error_button3 = (ImageView) view.findViewById(R.id.error_button3);
		holder.error_button4 = (TextView) view.findViewById(R.id.error_button4);
		holder.error_button5 = (TextView) view.findViewById(R.id.error_button5);
		holder.error_button_style1 = (LinearLayout) view
				.findViewById(R.id.error_button_style1);
		holder.error_button_style2 = (RelativeLayout) view
				.findViewById(R.id.error_button_style2);
		holder.error_button_style3 = (LinearLayout) view
				.findViewById(R.id.error_button_style3);
		holder.error_question_close = (ImageView) view
				.findViewById(R.id.error_question_close);
		holder.error_question_img = (ImageView) view
				.findViewById(R.id.error_question_img);
		holder.error_question_line = (RelativeLayout) view
				.findViewById(R.id.error_question_line);
		holder.error_question_text = (TextView) view
				.findViewById(R.id.error_question_text);
		holder.error_question_title = (TextView) view
				.findViewById(R.id.error_question_title);
		holder.error_question_zw1 = (TextView) view
				.findViewById(R.id.error_question_zw1);
		holder.error_question_zw2 = (TextView) view
				.findViewById(R.id.error_question_zw2);
		holder.error_question_ltitle = (RelativeLayout) view
				.findViewById(R.id.error_question_ltitle);
		holder.error_question_view = (LinearLayout) view
				.findViewById(R.id.error_question_view);
		// error_question_view is a child inside the inflated layout, so it carries layout params
		// from inflation even though the root was inflated without a parent; only the width is
		// replaced.
		ViewGroup.LayoutParams params = holder.error_question_view.getLayoutParams();
		params.width = xwidth;
		holder.error_question_view.setLayoutParams(params);
	}
	/**
	 * Maps a rule key to its rule text: "tk" and "jusha" each select a fixed paragraph, and any
	 * other key gives the fallback text; bs must not be null.
	 */
	private String getgz(String bs) {
		String gz = null;
		if (bs.equals("tk")) {
			gz = "当错题库当前列表中试题数小于或等于5时，会战中将会加入干扰题，干扰题数为错题库当前列表中试题数的三倍；当某1道错题库中题目答题正确3次，成功移除错题库；会战过程中做错的干扰题，仍将加入错题库；会战有风险，做题需谨慎";
		} else if (bs.equals("jusha")) {
			gz = "共有6道题，3道狙杀题，3道干扰题；当3道狙杀题全部答题正确，狙杀成功；若做错1次狙杀题，或做错3次干扰题，狙杀失败；狙杀过程中做错的干扰题，仍将加入错题库";
		} else {
			gz = "暂无规则";
		}
		return gz;
	}
}
