/*
 * Renders a list of test papers as expandable cards in a ListView and forwards button taps to an
 * OnActionListener as numeric action codes, together with the paper's position and grade id. For
 * an expanded paper (isShow), getView fills in the totals text and draws a radar chart from arrays
 * that buildScoreBean makes out of the user, class and grade score lists. The analysis button
 * builds the same arrays with scene titles and shows them in a SpiderImageDialog. The type string
 * given at construction decides the card background and which action code the imitate button
 * sends.
 */
package app.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brivetro.student1.R;
import com.brivetro.student1.app.MyApplication;
import com.brivetro.student1.entity.ClassMainTypes;
import com.brivetro.student1.entity.ClassPaperInfomation;
import com.brivetro.student1.entity.GradeMainTypes;
import com.brivetro.student1.entity.UserMainTypes;
import com.brivetro.student1.entity.ViewSpiderImageBean;
import com.brivetro.student1.utils.SpiderImageDialog;
import com.brivetro.student1.utils.StringUtils;
import com.brivetro.student1.view.ViewGroupExaminationPaperItem;
import com.brivetro.student1.view.ViewSpiderImage;

import java.util.ArrayList;
import java.util.List;

public class TestPaperAdapter extends BaseAdapter {
	/**
	 * Every getView call uses this as scratch storage and reassigns it at the start, so its value
	 * between calls means nothing.
	 */
	private PaperViewHolder holder;
	private List<ClassPaperInfomation> paperList;
	private Context context;
	private OnActionListener listener;
	private String type;
	private final String tag = "Test_Paper_ListviewAdapter.Adapter";

	/**
	 * Codes sent by this adapter: 1 from the scope button, and from the imitate button in
	 * speakImitate mode; 2 from the action button; 3 from the card itself; 4 from the imitate
	 * button in writtenImitate mode.
	 */
	public interface OnActionListener {
		/**
		 * 条目中按钮被点击时触发
		 * @param action 触发的action
		 * @param position 试卷在列表中的位置
		 * @param gradeId 试卷的年级id
		 */
		void onAction(int action, int position, String gradeId);
	}


	/**
	 * Turns the three score lists into parallel arrays for the radar chart. With code 1 every axis
	 * name is empty; any other code looks up a scene title from each entry's main type.
	 */
	private ViewSpiderImageBean buildScoreBean(List<UserMainTypes> userList, List<ClassMainTypes> classList, List<GradeMainTypes> gradeList, int code) {

		ViewSpiderImageBean examBean = new ViewSpiderImageBean();

		new ArrayList<>();
		// If all three lists are null, the bean gets every array set to null. If all three are
		// non-null but empty, neither branch runs and this method never sets the bean's arrays.
		if (userList == null && classList == null && gradeList == null) {
			examBean.setQuestionNames(null);
			examBean.setPersonageScores(null);
			examBean.setClassScores(null);
			examBean.setGradeScores(null);
		} else if ((userList != null && userList.size() > 0) || (classList != null && classList.size() > 0) || (gradeList != null && gradeList.size() > 0)) {

			int userListSize = 0;
			int classListSize = 0;
			int gradeListSize = 0;
			int size = 0;


			String[] mQuestionNames = null;
			Integer[] mPersonageScores = null;
			Integer[] mClassScores = null;
			Integer[] mGradeScores = null;

			// The array length comes from the last non-empty list in user, class, grade order.
			// Example: user has 3 entries, class has 5 and grade has none, so size is 5. A grade
			// list of 4 would make size 4 instead, and the i < size checks would then skip entries
			// past index 3 of the other lists.
			if ((userList != null && userList.size() > 0)) {
				userListSize = userList.size();
				size = userListSize;
			}
			if ((classList != null && classList.size() > 0)) {
				classListSize = classList.size();
				size = classListSize;
			}
			if ((gradeList != null && gradeList.size() > 0)) {
				gradeListSize = gradeList.size();
				size = gradeListSize;
			}

			mQuestionNames = new String[size];
			mPersonageScores = new Integer[size];
			mClassScores = new Integer[size];
			mGradeScores = new Integer[size];


			// Each non-empty list writes the axis names in turn, so the last non-empty list
			// decides the final names.
			if (userList != null && userList.size() > 0) {
				for (int i = 0; i < userList.size(); i++) {
					UserMainTypes userMainType = userList.get(i);
					if (i < size) {
						// Average scores are parsed as integers. A non-numeric score throws
						// NumberFormatException out of getView or out of the click handler.
						mPersonageScores[i] = Integer.parseInt(userMainType.getAverage_score());
					}
					if (size > i) {
						if (code == 1) {
							mQuestionNames[i] = "";
						} else {
							mQuestionNames[i] = StringUtils.getSceneTitle(String.valueOf(userMainType.getMain_type()));
						}
					}

				}
			} else {
				// An absent or empty list adds a zero for every axis, so the chart still gets a
				// full-length series.
				for (int i = 0; i < size; i++) {
					if (i < size) {
						mPersonageScores[i] = 0;
					}
				}
			}

			if (classList != null && classList.size() > 0) {
				for (int i = 0; i < classList.size(); i++) {
					ClassMainTypes classMainType = classList.get(i);
					if (i < size) {
						mClassScores[i] = Integer.parseInt(classMainType.getAverage_score());
					}
					if (size > i) {
						if (code == 1) {
							mQuestionNames[i] = "";
						} else {
							mQuestionNames[i] = StringUtils.getSceneTitle(String.valueOf(classMainType.getMain_type()));

						}
					}


				}
			} else {
				for (int i = 0; i < size; i++) {
					if (i < size) {
						mClassScores[i] = 0;
					}
				}
			}


			if (gradeList != null && gradeList.size() > 0) {
				for (int i = 0; i < gradeList.size(); i++) {
					GradeMainTypes gradeMainType = gradeList.get(i);
					if (i < size) {
						mGradeScores[i] = Integer.parseInt(gradeMainType.getAverage_score());
					}
					if (size > i) {
						if (code == 1) {
							mQuestionNames[i] = "";
						} else {
							mQuestionNames[i] = StringUtils.getSceneTitle(String.valueOf(gradeMainType.getMain_type()));
						}
					}


				}
			} else {
				for (int i = 0; i < size; i++) {
					if (i < size) {
						mGradeScores[i] = 0;
					}
				}
			}

			examBean.setQuestionNames(mQuestionNames);
			examBean.setPersonageScores(mPersonageScores);
			examBean.setClassScores(mClassScores);
			examBean.setGradeScores(mGradeScores);


		}

		return examBean;
	}

	/**
	 * 构造函数
	 */
	public TestPaperAdapter(Context context, List<ClassPaperInfomation> dataList, OnActionListener l, String type) {
		this.context = context;
		this.paperList = dataList;
		this.listener = l;
		this.type = type;
	}

	@Override
	public int getCount() {
		return paperList.size();
	}

	@Override
	public Object getItem(int index) {
		return paperList.get(index);
	}

	@Override
	public long getItemId(int paramInt) {
		return paramInt;
	}

	@Override
	public View getView(final int paramInt, View paramView, ViewGroup paramViewGroup) {
		final ClassPaperInfomation ptem = paperList.get(paramInt);
		holder = null;
		// A new row is inflated only when the ListView offers none to reuse. Its holder travels
		// with it as the view's tag.
		if (paramView == null) {
			paramView = LayoutInflater.from(context).inflate(R.layout.item_test_paper, null);
			holder = new PaperViewHolder();
			holder.paperItem = paramView.findViewById(R.id.paper_item);
			holder.spiderImage = paramView.findViewById(R.id.cf_spideimage);
			holder.badgeImage = paramView.findViewById(R.id.test_paper_badgeimage);
			holder.indexTextView = paramView.findViewById(R.id.test_paper_numbertext);
			holder.paperNameText = paramView.findViewById(R.id.test_papername_text);
			holder.typeBadgeText = paramView.findViewById(R.id.test_paper_typetext);
			holder.chartContainer = paramView.findViewById(R.id.chart_score_container);
			holder.scoreText = paramView.findViewById(R.id.test_paper_scoretext);
			holder.timeText = paramView.findViewById(R.id.test_paper_timetext);
			holder.practiceCountText = paramView.findViewById(R.id.test_paper_counttext);
			holder.scopeCountText = paramView.findViewById(R.id.test_paper_rangecounttext);
			holder.scopeButton = paramView.findViewById(R.id.test_paper_rangebutton);
			holder.actionButton = paramView.findViewById(R.id.test_paper_beginbutton);
			holder.lastTipLayout = paramView.findViewById(R.id.test_paper_last_lay);
			holder.spiderButton = paramView.findViewById(R.id.test_paper_spiderbutton);
			holder.imitateButton = paramView.findViewById(R.id.btn_test_paper_imitate);
			holder.cardLayout = paramView.findViewById(R.id.paper_card);
			holder.extraLayout = paramView.findViewById(R.id.paper_extra);
			holder.writtenLayout = paramView.findViewById(R.id.paper_written);
			paramView.setTag(holder);
		} else {
			holder = (PaperViewHolder) paramView.getTag();
		}
		// Numbering is one-based, so position 0 shows "1、".
		holder.indexTextView.setText((paramInt + 1) + "、");
		holder.paperNameText.setText(ptem.getPaperName());

		// The badge shows only when both the paper type and the application equal 1. INVISIBLE
		// keeps the badge's space in the layout.
		if (ptem.getPaperType() == 1 && ptem.getApplication() == 1) {
			holder.typeBadgeText.setVisibility(View.VISIBLE);
		} else {
			holder.typeBadgeText.setVisibility(View.INVISIBLE);
		}

		// Every bind starts with the extra section hidden, whatever a reused view showed before.
		holder.paperItem.setShowExtra(false);
		if (ptem.isShow()) {
			holder.chartContainer.setVisibility(View.VISIBLE);
			setTitleStyle(holder.indexTextView, true);
			setTitleStyle(holder.paperNameText, true);
			holder.badgeImage.setImageResource(R.mipmap.ic_exampaper_open);
			holder.scoreText.setText("试卷总分：" + ptem.getAllScore() + "分");
			holder.timeText.setText("预计用时：" + ptem.getPredictTime() + "分钟");
			holder.practiceCountText.setText("练习次数：" + ptem.getPracticeTimes() + "次");
			holder.scopeCountText.setText("考察范围：" + ptem.getKnowledgeNumber() + "个");

			//构造雷达图的样式
			ViewSpiderImageBean examBean = buildScoreBean(ptem.getUserMainTypes(), ptem.getClassMainTypes(), ptem.getGradeMainTypes(), 1);

			StringUtils.logInfo(tag, examBean.toString());

			ViewSpiderImage spiderImage = holder.spiderImage;
			spiderImage.setGridLevels(4);
			spiderImage.setTextSize(24);

			//条目数是1条/2条时，偏移量设置为0.2
			if (examBean.getQuestionNames() != null && (examBean.getQuestionNames().length == 1 || examBean.getQuestionNames().length == 2)) {
				spiderImage.setMargins(0.2f, 0.2f, 0.2f);
			}
			// The arrays may be null when all three lists are null; the chart receives them as
			// they are.
			spiderImage.setData(examBean.getQuestionNames(), examBean.getPersonageScores(), examBean.getClassScores(), examBean.getGradeScores());


		} else {
			holder.chartContainer.setVisibility(View.GONE);
			holder.badgeImage.setImageResource(R.mipmap.ic_exampaper_close);
			setTitleStyle(holder.indexTextView, false);
			setTitleStyle(holder.paperNameText, false);
		}

		holder.scopeButton.setText("考察范围");
		// Only the final row shows the bottom tip, because size() == position + 1 holds only for
		// the last position.
		if (paperList.size() > 0 && paperList.size() == paramInt + 1) {
			holder.lastTipLayout.setVisibility(View.VISIBLE);
		} else {
			holder.lastTipLayout.setVisibility(View.GONE);
		}

		String gradeId = ptem.getGradeId();

		if (type.equals("writtenImitate")) {
			holder.writtenLayout.setVisibility(View.VISIBLE);
			holder.imitateButton.setOnClickListener(new ActionClickListener(4, paramInt, gradeId));
			holder.cardLayout.setBackgroundResource(R.drawable.bg_test_paper_written);
		} else if (type.equals("speakImitate")) {
			holder.writtenLayout.setVisibility(View.GONE);
			holder.imitateButton.setOnClickListener(new ActionClickListener(1, paramInt, gradeId));
			holder.cardLayout.setBackgroundResource(R.drawable.bg_test_paper_speak);
		}

		// Listeners are created on every bind so that each one carries this row's position and
		// grade id.
		holder.scopeButton.setOnClickListener(new ActionClickListener(1, paramInt, gradeId));

		holder.actionButton.setOnClickListener(new ActionClickListener(2, paramInt, gradeId));

		holder.paperItem.setOnClickListener(new ActionClickListener(3, paramInt, gradeId));

		// On that kind of device the analysis button is hidden, and the remaining buttons get a
		// width of 130 pixels, since LayoutParams widths are given in pixels.
		if (MyApplication.getInstance().isArchimedesDevice()) {
			//隐藏分析按钮，其余按钮使用固定宽度居中
			holder.spiderButton.setVisibility(View.GONE);
			RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
			layoutParams.width = 130;
			holder.cardLayout.setGravity(Gravity.CENTER);
			holder.scopeButton.setLayoutParams(layoutParams);
			holder.actionButton.setLayoutParams(layoutParams);
			holder.imitateButton.setLayoutParams(layoutParams);
		} else {
			holder.spiderButton.setVisibility(View.VISIBLE);
		}

		// The dialog rebuilds the arrays with code 2, so its axes carry scene titles, unlike the
		// inline chart built with code 1.
		holder.spiderButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				//构造雷达图的样式
				ViewSpiderImageBean examBean = buildScoreBean(ptem.getUserMainTypes(), ptem.getClassMainTypes(), ptem.getGradeMainTypes(), 2);
				SpiderImageDialog spiderDialog = new SpiderImageDialog(examBean, context);
				spiderDialog.show();
			}
		});


		return paramView;
	}

	private class PaperViewHolder {
		private ViewGroupExaminationPaperItem paperItem;
		private ViewSpiderImage spiderImage;
		private ImageView badgeImage;
		private TextView indexTextView;
		private TextView paperNameText;
		private TextView typeBadgeText;
		private LinearLayout chartContainer;
		private TextView scoreText;
		private TextView timeText;
		private TextView practiceCountText;
		private TextView scopeCountText;
		private TextView scopeButton;
		private TextView actionButton;
		private TextView spiderButton;
		private TextView imitateButton;
		private RelativeLayout lastTipLayout;
		private RelativeLayout cardLayout;
		private RelativeLayout extraLayout;
		private RelativeLayout writtenLayout;
	}


	/**
	 * true gives the colour and fake-bold text used for expanded papers; false sets the other
	 * colour and turns bold off.
	 */
	private void setTitleStyle(TextView textView, boolean flag) {
		if (flag == true) {
			textView.setTextColor(Color.parseColor("#0fa2ff"));
			textView.getPaint().setFakeBoldText(true);
		} else {
			textView.setTextColor(Color.parseColor("#323232"));
			textView.getPaint().setFakeBoldText(false);
		}
	}


	private class ActionClickListener implements View.OnClickListener {
		private int actionType;
		private int position;
		private String gradeId;

		public ActionClickListener(int actionType, int position, String gradeId) {
			this.actionType = actionType;
			this.position = position;
			this.gradeId = gradeId;
		}

		@Override
		public void onClick(View v) {
			// The listener is called without a null check, so one must be passed to the
			// constructor before any tap.
			listener.onAction(actionType, position, gradeId);
		}
	}
}
