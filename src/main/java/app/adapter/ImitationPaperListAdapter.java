/*
 * Lists practice papers in rows that can expand into a detail panel with a radar chart. getView
 * binds the basic row, and for a paper whose isShow flag is set it calls loadPaperInfo. That
 * method shows a shared modal progress dialog, requests the paper's detail over the network and on
 * success passes it to bindPaperDetail, which fills the score texts and feeds buildScoreBean's
 * arrays to the chart. Taps on the row and its bottom labels go through ActionClickListener to the
 * caller's PaperActionListener, carrying an action code, the row position and the paper's grade
 * id.
 */
package app.adapter;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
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
import android.widget.Toast;

import app.request.params.PracticeRequestParams;

import com.brivetro.student1.R;
import com.brivetro.student1.app.MyApplication;
import com.brivetro.student1.data.remote.base.BaseObserver;
import com.brivetro.student1.data.remote.base.RetrofitHandler;
import com.brivetro.student1.data.remote.base.RxDisposableManagerImpl;
import com.brivetro.student1.data.remote.base.RxTransformerHelper;
import com.brivetro.student1.entity.ClassPaperInfomation;
import com.brivetro.student1.entity.PaperPracticeInfoBean;
import com.brivetro.student1.entity.ViewSpiderImageBean;
import com.brivetro.student1.utils.SpiderImageDialog;
import com.brivetro.student1.utils.StringUtils;
import com.brivetro.student1.view.ViewSpiderImage2;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * @描述：提分试卷列表 Adapter2
 */
public class ImitationPaperListAdapter extends BaseAdapter {

	/**
	 * Tag passed to StringUtils.logInfo when the chart data is logged.
	 */
	private final String logTag = "Test_Paper_ListviewAdapter2.Adapter";
	/**
	 * Implemented by the owner. The action is 1 for the scope label and for the spoken-imitation
	 * action label, 2 for the detail label, 3 for a tap on the row container and 4 for the
	 * written-imitation action label.
	 */
	public interface PaperActionListener{
		public void onAction(int action, int position, String gradeId);
	}
	private Context context;
	/**
	 * Created lazily by initLoadingDialog and shared by every row, so one dialog covers all
	 * pending detail requests.
	 */
	private ProgressDialog loadingDialog;
	private List<ClassPaperInfomation> papers;
	/**
	 * Builds the detail request's parameters from a paper id.
	 */
	private PracticeRequestParams encoder ;
	/**
	 * Compared against "writtenImitate" and "speakImitate" in getView; it must not be null because
	 * equals is called on it.
	 */
	private String mode;
	private PaperActionListener listener;

	public ImitationPaperListAdapter(Context context, List<ClassPaperInfomation> papers,
			PaperActionListener listener,String mode) {
		this.context = context;
		this.papers = papers;
		this.listener = listener;
		this.mode = mode;
		encoder = new PracticeRequestParams();
	}
	/**
	 * Hides the dialog only when it exists and is showing, so a second call, or a call before
	 * creation, does nothing.
	 */
	private void dismissLoading() {
		if(loadingDialog != null && loadingDialog.isShowing())
			loadingDialog.dismiss();
	}
	
	/**
	 * Both callbacks dismiss the shared dialog first, so when several expanded rows load at once,
	 * the first response to arrive hides it for all of them. The result is written into the holder
	 * passed here, not into the adapter's holder field.
	 */
	private void loadPaperInfo(String id, final PaperViewHolder holder) {
		// progressbar显示
		initLoadingDialog();
		showLoading();
		RetrofitHandler.init().getPaperPracticeInfo(encoder.getIdParams(id))
				.compose(RxTransformerHelper.observableIO2Main(context))
				.subscribe(new BaseObserver<PaperPracticeInfoBean>() {
					@Override
					protected void onSuccess(PaperPracticeInfoBean bean) {
						dismissLoading();
						// A null bean leaves the row's detail views as they were.
						if(bean!=null){
							bindPaperDetail(bean, holder);
						}
					}

					@Override
					protected void onFailure(String msg) {
						dismissLoading();
						// The failure message appears as a short toast, and the row keeps its
						// previous detail texts.
						Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
					}

					@Override
					protected void onMySubscribe(Disposable d) {
						// The subscription is handed to the shared disposable manager under the
						// fixed key "getWytPaperList".
						RxDisposableManagerImpl.getInstance().add("getWytPaperList", d);
					}
				});
	}

	/**
	 * 试卷的提分能力相关数据
	 * @param user	个人
	 * @param claz	班级
	 * @param grad	年级
	 * @param tag	为1时名称显示为空，否则显示所有名称
	 */
	private ViewSpiderImageBean buildScoreBean(
			List<PaperPracticeInfoBean.PaperInfoBean.MainTypesBean.UserMainTypesBean> user,
			List<PaperPracticeInfoBean.PaperInfoBean.MainTypesBean.ClassMainTypesBean> claz,
			List<PaperPracticeInfoBean.PaperInfoBean.MainTypesBean.GradeMainTypesBean> grad,
			int tag) {
		// If every list is null, the four arrays are set to null. If some list is non-null but
		// none has entries, neither branch runs and the bean is returned with its arrays unset.
		ViewSpiderImageBean scoreBean = new ViewSpiderImageBean();
		List<String> nameList = new ArrayList<>();
		String[] questionNames = new String[0];
		Integer[] personalScores = new Integer[0];
		Integer[] classScores = new Integer[0];
		Integer[] gradeScores = new Integer[0];
		int length = 0;
		if (user == null && claz == null && grad == null) {
			scoreBean.setQuestionNames(null);
			scoreBean.setPersonageScores(null);
			scoreBean.setClassScores(null);
			scoreBean.setGradeScores(null);
		} else if (user != null && user.size() > 0 || claz != null && claz.size() > 0
				|| grad != null && grad.size() > 0) {

			// The array length is the size of the longest list among user, class and grade.
			if (user != null && user.size() > 0) {
				length = Math.max(length, user.size());
			}
			if (claz != null && claz.size() > 0) {
				length = Math.max(length, claz.size());
			}
			if (grad != null && grad.size() > 0) {
				length = Math.max(length, grad.size());
			}
			questionNames = new String[length];
			personalScores = new Integer[length];
			// The chart unboxes every personal score, so entries past a shorter user list are 0.
			Arrays.fill(personalScores, 0);
			classScores = new Integer[length];
			gradeScores = new Integer[length];
			// Example: a user list of 3, a class list of 5 and a grade list of 4 give length 5.
			// personalScores[3] and [4] keep the filled 0, classScores is fully set, and
			// gradeScores[4] stays null because only the personal array is pre-filled.
			if (user != null && user.size() > 0) {
				for (int i = 0; i < user.size(); i++) {
					PaperPracticeInfoBean.PaperInfoBean.MainTypesBean.UserMainTypesBean item = user.get(i);
					// Each average score must be an integer string; anything else makes parseInt
					// throw NumberFormatException and aborts the bind.
					personalScores[i] = Integer.parseInt(item.getAverageScore());
					if (length > i) {
						// With tag 1 the axis labels are blank; otherwise each label is the scene
						// title of the item's main type. The class and grade loops run later, so
						// their labels overwrite the user labels at the same index.
						if (tag==1){
							questionNames[i] = "";
						}else {
							questionNames[i] = StringUtils.getSceneTitle(item.getMainType()+"");
						}

					}

				}
			}else{
				// With no user entries the personal series is all zeros, so the chart still gets
				// one value per axis.
				for(int m=0;m<length;m++){
					personalScores[m]=0;
				}
			}
			if (claz != null && claz.size() > 0) {
				for (int i = 0; i < claz.size(); i++) {
					PaperPracticeInfoBean.PaperInfoBean.MainTypesBean.ClassMainTypesBean item = claz.get(i);
					classScores[i] = Integer.parseInt(item.getAverageScore());
					if (length > i) {
						if (tag==1){
							questionNames[i] = "";
						}else {
							questionNames[i] = StringUtils.getSceneTitle(item.getMainType()+"");
						}
					}
				}
			}else{
				// Same zero fallback when the class series is missing or empty.
				for(int m=0;m<length;m++){
					classScores[m]=0;
				}
			}
			if (grad != null && grad.size() > 0) {
				for (int i = 0; i < grad.size(); i++) {
					PaperPracticeInfoBean.PaperInfoBean.MainTypesBean.GradeMainTypesBean item = grad.get(i);
					gradeScores[i] = Integer.parseInt(item.getAverageScore());
					if (length > i) {
						if (tag==1){
							questionNames[i] = "";
						}else {
							questionNames[i] = StringUtils.getSceneTitle(item.getMainType()+"");
						}
					}
				}
			}else{
				// Same zero fallback when the grade series is missing or empty.
				for(int m=0;m<length;m++){
					gradeScores[m]=0;
				}
			}
			scoreBean.setQuestionNames(questionNames);
			scoreBean.setPersonageScores(personalScores);
			scoreBean.setClassScores(classScores);
			scoreBean.setGradeScores(gradeScores);
		}
		return scoreBean;
	}
	
	/**
	 * Built once per adapter. It is not cancelable, so it stays up until dismissLoading runs after
	 * a response.
	 */
	private void initLoadingDialog() {
		if(loadingDialog == null) {
			loadingDialog = new ProgressDialog(context);
			loadingDialog.setTitle("数据加载");
			loadingDialog.setMessage("数据加载中......");
			loadingDialog.setCancelable(false);
			loadingDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		}
	}
	
	/**
	 * Selected text gets the highlight colour with fake bold; unselected text returns to the plain
	 * colour without bold, so recycled rows lose any earlier highlight.
	 */
	private void highlightText(TextView textView, boolean selected) {
		if(selected) {
			textView.setTextColor(Color.parseColor("#0fa2ff"));
			textView.getPaint().setFakeBoldText(true);
		} else {
			textView.setTextColor(Color.parseColor("#323232"));
			textView.getPaint().setFakeBoldText(false);
		}
	}

	private void bindPaperDetail(PaperPracticeInfoBean bean, PaperViewHolder holder) {
		// getPaperInfo, getPaper and getMainTypes must all be non-null for this bind to complete.
		final PaperPracticeInfoBean.PaperInfoBean entityInfoBean = bean.getPaperInfo();
		holder.scoreText.setText(entityInfoBean.getPaper().getScore()+"分");
		// The practice time string is parsed and integer-divided by 60 for the minutes label, so
		// "150" shows 2分钟 and the remainder is dropped.
		holder.durationText.setText(Integer.parseInt(entityInfoBean.getPaper().getPracticeTime())/60+"分钟");
		holder.countText.setText(entityInfoBean.getPaper().getPracticeTimes()+"次");
		holder.knowledgeText.setText(entityInfoBean.getPaper().getKnowledgeNum()+"个");
		holder.averageText.setText(entityInfoBean.getPaper().getAverageScore()+"分");
		/********雷达************/
		
		ViewSpiderImageBean scoreBean = buildScoreBean (entityInfoBean.getMainTypes().getUserMainTypes(),entityInfoBean.getMainTypes().getClassMainTypes(),
				entityInfoBean.getMainTypes().getGradeMainTypes(),1);

		// The scores were built with tag 1, so the in-row chart has blank axis names; they are
		// logged under logTag before drawing.
		StringUtils.logInfo(logTag, scoreBean.toString());

		ViewSpiderImage2 chartView2 = holder.chartView;
		chartView2.setRingCount(4); // 设置图表同心圆个数
		
		chartView2.setTextSize(24); // 设置刻度字体大小
		// With only one or two axes the chart gets padding ratios of 0.2 each; other counts keep
		// the chart's own padding.
		if(scoreBean.getQuestionNames()!=null){
			if(scoreBean.getQuestionNames().length == 1 || scoreBean.getQuestionNames().length == 2){
				chartView2.setPaddingRatios(0.2f, 0.2f, 0.2f);
			}
		}
		chartView2.setData(scoreBean.getQuestionNames(), scoreBean.getPersonageScores(),
						scoreBean.getClassScores(), scoreBean.getGradeScores());
		// Each bind replaces this listener. A tap rebuilds the scores with tag 2, so the dialog's
		// chart carries scene-title axis names, and opens them in a SpiderImageDialog.
		holder.analysisText.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				ViewSpiderImageBean scoreBean = buildScoreBean (entityInfoBean.getMainTypes().getUserMainTypes(),entityInfoBean.getMainTypes().getClassMainTypes(),
						entityInfoBean.getMainTypes().getGradeMainTypes(),2);
				SpiderImageDialog dialog = new SpiderImageDialog(scoreBean, context);
				dialog.show();
			}
		});
		
	}
	
	/**
	 * Shows the dialog only if it was created and is not already up, so overlapping loads don't
	 * show it twice.
	 */
	private void showLoading() {
		if(loadingDialog != null && !loadingDialog.isShowing()) {
			loadingDialog.show();
		}
	}

	@Override
	public int getCount() {
		return papers.size();
	}

	@Override
	public Object getItem(int position) {
		return papers.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Holder of the row most recently bound; getView resets it and assigns it again on every call.
	 */
	private PaperViewHolder holder;

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		final ClassPaperInfomation p = papers.get(position);

		holder = null;
		
		// A new row inflates the layout and caches every child view in a PaperViewHolder stored as
		// the view's tag; recycled rows just read that tag back.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.paper_item_layout2, null);
			holder = new PaperViewHolder();
			holder.container = (LinearLayout) convertView
					.findViewById(R.id.paper_container);
			holder.chartView = (ViewSpiderImage2) convertView.findViewById(R.id.chart_view);
			holder.iconView = (ImageView) convertView.findViewById(R.id.paper_icon);
			holder.indexText = (TextView) convertView.findViewById(R.id.paper_index);
			holder.nameText = (TextView) convertView.findViewById(R.id.paper_name);
			holder.tagText = (TextView) convertView.findViewById(R.id.paper_tag);
			holder.statusLayout = (LinearLayout) convertView.findViewById(R.id.paper_detail_container);
			holder.scoreText = (TextView) convertView.findViewById(R.id.score_text);
			holder.durationText = (TextView) convertView.findViewById(R.id.duration_text);
			holder.countText = (TextView) convertView.findViewById(R.id.count_text);
			holder.knowledgeText = (TextView) convertView.findViewById(R.id.knowledge_text);
			holder.scopeText = (TextView) convertView.findViewById(R.id.scope_text);
			holder.detailText = (TextView) convertView.findViewById(R.id.detail_text);
			holder.lastItemLayout = (RelativeLayout) convertView.findViewById(R.id.last_item_layout);
			holder.analysisText = (TextView) convertView.findViewById(R.id.analysis_text);
			holder.actionText = (TextView) convertView.findViewById(R.id.action_text);
			holder.buttonRowLayout = (RelativeLayout) convertView.findViewById(R.id.main_index);
			holder.noticeLayout = (RelativeLayout) convertView.findViewById(R.id.notice_layout);
			holder.imitateLayout = (RelativeLayout) convertView.findViewById(R.id.imitate_layout);
			holder.averageText = (TextView) convertView.findViewById(R.id.average_text);
			holder.statusIcon = (ImageView) convertView.findViewById(R.id.status_icon);
			convertView.setTag(holder);
		} else {
			holder = (PaperViewHolder) convertView.getTag();
		}

		SharedPreferences pre = context.getSharedPreferences("pages",context.MODE_PRIVATE);
		// Rows are numbered across pages of ten, using the saved "page" value (default 1). For
		// example, page 3 at position 4 gives (3-1)*10+4+1 = 25.
		int pageIndex = (pre.getInt("page", 1) - 1)*10 + position + 1;
		holder.indexText.setText(pageIndex+"");
		holder.nameText.setText(p.getPaperName());	// 名称
		// The tag label is visible only when the paper type and the application are both 1; every
		// other combination hides it but keeps its space.
		if (p.getPaperType()==1) {
			if (p.getApplication() == 1) {	// 提分试卷
				holder.tagText.setVisibility(View.VISIBLE);
			} else {
				holder.tagText.setVisibility(View.INVISIBLE);
			} 
		} else {
			holder.tagText.setVisibility(View.INVISIBLE);
		}
		
		// Expanded rows show the detail panel, highlight the index and name, and start a detail
		// request on every bind. Collapsed rows hide the panel and drop the highlight.
		if(p.isShow()) {
			holder.statusLayout.setVisibility(View.VISIBLE);
			holder.iconView.setImageResource(R.drawable.zhunb_ico);
			highlightText(holder.indexText, true);
			highlightText(holder.nameText, true);

			loadPaperInfo(papers.get(position).getPaperId(), holder);

		} else {
			holder.statusLayout.setVisibility(View.GONE);
			holder.iconView.setImageResource(R.drawable.huoding_ico);
			highlightText(holder.indexText, false);
			highlightText(holder.nameText, false);
		}

		holder.scopeText.setText("考察范围");
		
		// Only the final row shows the trailing layout; the size check keeps an empty list from
		// matching.
		if(papers.size() > 0 && papers.size() == (position + 1))
			holder.lastItemLayout.setVisibility(View.VISIBLE);
		else
			holder.lastItemLayout.setVisibility(View.GONE);


		final String gradeId = p.getGradeId();
		// Any mode other than these two leaves imitateLayout's visibility and the action label's
		// listener as the recycled row had them.
		if(mode.equals("writtenImitate")) {
			holder.imitateLayout.setVisibility(View.VISIBLE);
			// 笔写仿真
			holder.actionText.setOnClickListener(new ActionClickListener(4, position,gradeId));
		} else if(mode.equals("speakImitate")) {
			holder.imitateLayout.setVisibility(View.GONE);
			// 口语仿真
			holder.actionText.setOnClickListener(new ActionClickListener(1, position,gradeId));
		}
		// 定义底部标签的动作
		holder.scopeText.setOnClickListener(new ActionClickListener(1, position,gradeId));
		// Listeners are recreated on every bind, so each one carries this row's position and grade
		// id.
		holder.detailText.setOnClickListener(new ActionClickListener(2, position,gradeId));

		holder.container.setOnClickListener(new ActionClickListener(3, position,gradeId));

		// When MyApplication reports an Archimedes device, the analysis label is hidden and the
		// other three labels get a fixed width of 130 pixels, centred in the button row.
		if(MyApplication.getInstance().isArchimedesDevice()){
			holder.analysisText.setVisibility(View.GONE);
			RelativeLayout.LayoutParams parms = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
			parms.width = 130;
            holder.buttonRowLayout.setGravity(Gravity.CENTER);
            holder.scopeText.setLayoutParams(parms);
            holder.detailText.setLayoutParams(parms);
            holder.actionText.setLayoutParams(parms);
        }else {
			holder.analysisText.setVisibility(View.VISIBLE);
		}
		return convertView;
	}
	
	/**
	 * Captures the action code, position and grade id at bind time and forwards them unchanged;
	 * the adapter's listener must be non-null by the time a click happens.
	 */
	private class ActionClickListener implements View.OnClickListener {
		
		private int action, position;
		private String gradeId;

		public ActionClickListener(int action, int position, String gradeId) {
			this.action = action;
			this.position = position;
			this.gradeId = gradeId;
		}

		@Override
		public void onClick(View v) {
			listener.onAction(action, position, gradeId);
		}
		
	}

	/**
	 * Caches the row's child views so recycled rows skip the findViewById lookups.
	 */
	private class PaperViewHolder {
		private LinearLayout container;
		private ViewSpiderImage2 chartView;
		private ImageView iconView;
		private TextView indexText;
		private TextView nameText;
		private TextView tagText;
		private LinearLayout statusLayout;
		private TextView scoreText;
		private TextView durationText;
		private TextView countText;
		private TextView knowledgeText;
		private RelativeLayout noticeLayout;
		
		private TextView scopeText;
		private TextView detailText;
		private TextView analysisText;
		private TextView actionText;
		private RelativeLayout lastItemLayout;
		private RelativeLayout buttonRowLayout;
		private TextView averageText;

		private RelativeLayout imitateLayout;
		private ImageView statusIcon;
	}

}
