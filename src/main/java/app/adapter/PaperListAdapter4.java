/*
 * Shows a list of papers as rows, each with its number, name, a type marker and, in edit mode,
 * action areas on both sides. When an entity's show flag is set, binding the row starts a Retrofit
 * request for that paper's practice info and shows a shared progress dialog. A successful response
 * fills the row's score fields and a spider chart through bindPaperInfo and buildScoreBean. Row
 * clicks go through ItemClickListener, which drops clicks that come too close together using a
 * static timestamp, and then forwards them to the ItemActionListener given to setListener.
 */
package app.adapter;

import android.app.ProgressDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.brivetro.student1.R;
import com.brivetro.student1.data.remote.base.BaseObserver;
import com.brivetro.student1.data.remote.base.RetrofitHandler;
import com.brivetro.student1.data.remote.base.RxDisposableManagerImpl;
import com.brivetro.student1.data.remote.base.RxTransformerHelper;
import com.brivetro.student1.entity.PaperPracticeInfoBean;
import com.brivetro.student1.entity.ViewSpiderImageBean;
import com.brivetro.student1.entity.WytPaperListBean;
import com.brivetro.student1.utils.SpiderImageDialog;
import com.brivetro.student1.utils.StringUtils;
import com.brivetro.student1.view.ViewSpiderImage2;

import app.request.params.PracticeRequestParams;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class PaperListAdapter4 extends BaseAdapter {
    private Context context;
    private List<WytPaperListBean.PapersBean> papers;
    private LayoutInflater inflater;
    /**
     * Only the value "1" shows the left and right action layouts; any other value, null included,
     * hides them.
     */
    private String editMode;
    /**
     * Stays null until setListener is called, and clicks are dropped while it is null.
     */
    private ItemActionListener listener;
    /**
     * Builds the request parameters from a paper id for each practice-info request.
     */
    private PracticeRequestParams paramBuilder;
    /**
     * Created lazily by initProgressDialog and shared by every row, so all in-flight requests show
     * the same dialog.
     */
    private ProgressDialog progressDialog;

    /**
     * The list is kept by reference and read directly by getCount, getItem and getView, so it must
     * be non-null.
     */
    public PaperListAdapter4(Context context, List<WytPaperListBean.PapersBean> papers, String editMode) {
        this.context = context;
        this.papers = papers;
        this.editMode = editMode;
        inflater = LayoutInflater.from(context);
        paramBuilder = new PracticeRequestParams();
    }

    /**
     * Checks for null and for isShowing, so an unused or already-closed dialog is left alone.
     */
    private void dismissProgress() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /**
     * Builds four parallel arrays sized to the longest non-empty list, with scores parsed by
     * Integer.parseInt, which throws on non-numeric text. Names are written by the user, class and
     * grade loops in that order, so at a shared index the grade name wins over the class name, and
     * the class name over the user name. If all three lists are null, every field is set to null.
     * If none is null but all are empty, neither branch runs and the bean is returned without any
     * setter being called.
     */
    private ViewSpiderImageBean buildScoreBean(List<PaperPracticeInfoBean.PaperInfoBean.MainTypesBean.UserMainTypesBean> userMainTypes, List<PaperPracticeInfoBean.PaperInfoBean.MainTypesBean.ClassMainTypesBean> classMainTypes, List<PaperPracticeInfoBean.PaperInfoBean.MainTypesBean.GradeMainTypesBean> gradeMainTypes, int action) {
        ViewSpiderImageBean scoreBean = new ViewSpiderImageBean();
        List<Integer> personageScoreList = new ArrayList<>();
        String[] questionNames;
        Integer[] personageScores;
        Integer[] classScores;
        Integer[] gradeScores;
        int size = 0;
        // This null check applies only when all three lists are null; a mix of null and empty
        // lists goes to the next test.
        if (userMainTypes == null && classMainTypes == null && gradeMainTypes == null) {
            scoreBean.setQuestionNames(null);
            scoreBean.setPersonageScores(null);
            scoreBean.setClassScores(null);
            scoreBean.setGradeScores(null);
        } else if ((userMainTypes != null && userMainTypes.size() > 0) || (classMainTypes != null && classMainTypes.size() > 0) || (gradeMainTypes != null && gradeMainTypes.size() > 0)) {

            if (userMainTypes != null && userMainTypes.size() > 0) {
                size = userMainTypes.size();
            }
            if (classMainTypes != null && classMainTypes.size() > 0) {
                // The arrays are sized from the longest of the three lists.
                size = Math.max(size, classMainTypes.size());
            }
            if (gradeMainTypes != null && gradeMainTypes.size() > 0) {
                size = Math.max(size, gradeMainTypes.size());
            }


            // Example: three user types, five class types and a null grade list give size 5.
            // Personal scores become a, b, c, 0, 0, grade scores are all 0, and the five names
            // come from the class list.
            questionNames = new String[size];
            personageScores = new Integer[size];
            classScores = new Integer[size];
            gradeScores = new Integer[size];
            // Zero-filling means positions past the end of a shorter list read as 0 and never as
            // null, which allZero relies on.
            Arrays.fill(personageScores, 0);
            Arrays.fill(classScores, 0);
            Arrays.fill(gradeScores, 0);
            if (userMainTypes != null && userMainTypes.size() > 0) {
                for (int j = 0; j < userMainTypes.size(); j++) {
                    PaperPracticeInfoBean.PaperInfoBean.MainTypesBean.UserMainTypesBean userObj = userMainTypes.get(j);
                    personageScores[j] = Integer.parseInt(userObj.getAverageScore());
                    if (size > j) {
                        // Action 1 leaves the axis labels blank for the small chart in the row.
                        // Other action values look up a scene title from the type number for the
                        // dialog.
                        if (action == 1) {
                            questionNames[j] = "";
                        } else {
                            questionNames[j] = StringUtils.getSceneTitle(String.valueOf(userObj.getMainType()));
                        }
                    }
                }
            } else {
                for (int i = 0; i < size; i++) {
                    personageScores[i] = 0;
                }
            }

            if (classMainTypes != null && classMainTypes.size() > 0) {
                for (int j = 0; j < classMainTypes.size(); j++) {
                    PaperPracticeInfoBean.PaperInfoBean.MainTypesBean.ClassMainTypesBean classObj = classMainTypes.get(j);
                    classScores[j] = Integer.parseInt(classObj.getAverageScore());
                    if (size > j) {
                        if (action == 1) {
                            questionNames[j] = "";
                        } else {
                            questionNames[j] = StringUtils.getSceneTitle(String.valueOf(classObj.getMainType()));
                        }
                    }
                }
            } else {
                for (int i = 0; i < size; i++) {
                    classScores[i] = 0;
                }
            }

            if (gradeMainTypes != null && gradeMainTypes.size() > 0) {
                for (int j = 0; j < gradeMainTypes.size(); j++) {
                    PaperPracticeInfoBean.PaperInfoBean.MainTypesBean.GradeMainTypesBean gradeObj = gradeMainTypes.get(j);
                    gradeScores[j] = Integer.parseInt(gradeObj.getAverageScore());
                    if (size > j) {
                        if (action == 1) {
                            questionNames[j] = "";
                        } else {
                            questionNames[j] = StringUtils.getSceneTitle(String.valueOf(gradeObj.getMainType()));
                        }
                    }
                }
            } else {
                for (int i = 0; i < size; i++) {
                    gradeScores[i] = 0;
                }
            }
            scoreBean.setQuestionNames(questionNames);
            scoreBean.setPersonageScores(personageScores);
            scoreBean.setClassScores(classScores);
            scoreBean.setGradeScores(gradeScores);
        }
        return scoreBean;
    }

    /**
     * Builds the dialog once and reuses it afterwards. It cannot be cancelled, so it stays up
     * until a request callback dismisses it.
     */
    private void initProgressDialog() {
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(context);
            progressDialog.setTitle("数据加载");
            progressDialog.setMessage("数据加载中......");
            progressDialog.setCancelable(false);
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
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
        // The row position doubles as the item id.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new row view is inflated only when no recycled view is passed in. Its child views are
        // looked up once and kept in a ViewHolder stored as the view's tag.
        ViewHolder holder = null;
        if (convertView == null) {
            // Inflating with a null parent ignores the root element's layout parameters.
            convertView = inflater.inflate(R.layout.item_paper_list3, null);
            holder = new ViewHolder();
            holder.itemLayout = convertView.findViewById(R.id.itemLayout);
            holder.spiderChart = convertView.findViewById(R.id.spiderChart);
            holder.statusIcon = convertView.findViewById(R.id.statusIcon);
            holder.indexText = convertView.findViewById(R.id.indexText);
            holder.nameText = convertView.findViewById(R.id.nameText);
            holder.typeText = convertView.findViewById(R.id.typeText);
            holder.chartContainer = convertView.findViewById(R.id.chartContainer);
            holder.scoreText = convertView.findViewById(R.id.scoreText);
            holder.practiceTimeText = convertView.findViewById(R.id.practiceTimeText);
            holder.practiceTimesText = convertView.findViewById(R.id.practiceTimesText);
            holder.knowledgeNumText = convertView.findViewById(R.id.knowledgeNumText);
            holder.classText = convertView.findViewById(R.id.classText);
            holder.gradeText = convertView.findViewById(R.id.gradeText);
            holder.rankText = convertView.findViewById(R.id.rankText);
            holder.reportText = convertView.findViewById(R.id.reportText);
            holder.leftActionLayout = convertView.findViewById(R.id.leftActionLayout);
            holder.hiddenLayout = convertView.findViewById(R.id.hiddenLayout);
            holder.rightActionLayout = convertView.findViewById(R.id.rightActionLayout);
            holder.averageScoreText = convertView.findViewById(R.id.averageScoreText);
            holder.noDataText = convertView.findViewById(R.id.noDataText);
            holder.noDataContainer = convertView.findViewById(R.id.noDataContainer);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        WytPaperListBean.PapersBean entity = papers.get(position);
        // Numbering is 1-based with a list mark, so position 0 shows "1、".
        holder.indexText.setText((position + 1) + "、");
        holder.nameText.setText(entity.getName());
        // INVISIBLE rather than GONE keeps the marker's space, so names line up whether or not the
        // marker shows.
        if ("1".equals(entity.getType())) {
            holder.typeText.setVisibility(View.VISIBLE);
        } else {
            holder.typeText.setVisibility(View.INVISIBLE);
        }
        if ("1".equals(editMode)) {//编辑模式
            holder.leftActionLayout.setVisibility(View.VISIBLE);
            holder.rightActionLayout.setVisibility(View.VISIBLE);
        } else {
            holder.leftActionLayout.setVisibility(View.GONE);
            holder.rightActionLayout.setVisibility(View.GONE);
        }
        // Reset on every bind so that a recycled view does not carry the previous row's state.
        holder.hiddenLayout.setVisibility(View.GONE);
        holder.gradeText.setVisibility(View.GONE);
        // New listeners are attached on each bind so that a recycled view reports the position it
        // now shows, not the position it was created for.
        holder.rankText.setOnClickListener(new ItemClickListener(position));
        holder.classText.setOnClickListener(new ItemClickListener(position));
        holder.gradeText.setOnClickListener(new ItemClickListener(position));
        holder.reportText.setOnClickListener(new ItemClickListener(position));
        holder.itemLayout.setOnClickListener(new ItemClickListener(position));
        // For an expanded row, a new request is sent each time the row is bound, for example when
        // it scrolls back into view.
        if (entity.isShow()) {
            holder.chartContainer.setVisibility(View.VISIBLE);
            holder.statusIcon.setImageResource(R.mipmap.ico_hengfeng);
            initProgressDialog();
            showProgress();
            // The anonymous observer can only capture an effectively final variable, and holder is
            // reassigned above.
            ViewHolder finalHolder = holder;
            RetrofitHandler.init().getPaperPracticeInfo(paramBuilder.getIdParams(entity.getId()))
                    .compose(RxTransformerHelper.observableIO2Main(context))
                    .subscribe(new BaseObserver<PaperPracticeInfoBean>() {
                        @Override
                        protected void onSuccess(PaperPracticeInfoBean bean) {
                            // The dialog is dismissed before the null check, so an empty response
                            // still closes it.
                            dismissProgress();
                            if (bean != null) {
                                bindPaperInfo(bean, finalHolder);
                            }
                        }

                        @Override
                        protected void onFailure(String msg) {
                            dismissProgress();
                            Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
                        }

                        @Override
                        protected void onMySubscribe(io.reactivex.disposables.Disposable d) {
                            // The subscription is handed to the shared disposable manager under a
                            // fixed key that every row uses.
                            RxDisposableManagerImpl.getInstance().add("getWytPaperList", d);
                        }
                    });
        } else {
            // A collapsed row hides the chart area and shows the other state icon; no request is
            // made.
            holder.chartContainer.setVisibility(View.GONE);
            holder.statusIcon.setImageResource(R.mipmap.ico_shousuo);
        }
        return convertView;
    }


    /**
     * Static, so the click throttle is shared by every instance of this adapter and every row.
     */
    private static long lastClickTime;

    // Ignores clicks that follow the previous one within 200 ms
    private static boolean canClick() {
        // The timestamp is updated even when a click is rejected, so a steady stream of fast taps
        // keeps being refused. Example: taps at 0, 150 and 300 ms after a long pause are accepted,
        // rejected (150 < 200) and rejected (300 − 150 = 150).
        long currentTime = System.currentTimeMillis();
        long elapsedTime = currentTime - lastClickTime;
        lastClickTime = currentTime;
        if (elapsedTime >= 200) {
            return true;
        }
        return false;
    }

    /**
     * Returns true for a null or empty array as well as for an array of all zeros. A null element
     * would throw, which the zero-filled arrays from buildScoreBean avoid.
     */
    private boolean allZero(Integer[] scores) {
        boolean allZero = true;
        if (scores != null && scores.length > 0) {
            for (Integer score : scores) {
                if (!score.equals(0)) {
                    allZero = false;
                    break;
                }
            }
        }
        return allZero;
    }

    /**
     * Holds the child views of one row so that rebinding a recycled row needs no further
     * findViewById calls.
     */
    class ViewHolder {
        RelativeLayout itemLayout;
        LinearLayout chartContainer;
        ViewSpiderImage2 spiderChart;
        ImageView statusIcon;
        TextView indexText;
        TextView nameText;
        TextView typeText;
        TextView scoreText;
        TextView practiceTimeText;
        TextView practiceTimesText;
        TextView knowledgeNumText;
        TextView averageScoreText;
        TextView classText;
        TextView gradeText;
        TextView rankText;
        TextView reportText;
        RelativeLayout leftActionLayout;
        RelativeLayout hiddenLayout;
        RelativeLayout rightActionLayout;
        LinearLayout noDataContainer;
        TextView noDataText;
    }

    /**
     * Because the dialog is shared, the first request to finish closes it even if other rows are
     * still loading.
     */
    private void showProgress() {
        if (progressDialog != null && !progressDialog.isShowing()) {
            progressDialog.show();
        }
    }

    /**
     * Runs on the main thread after observableIO2Main switches threads. It assumes the paper info,
     * its paper and its main types are non-null.
     */
    private void bindPaperInfo(PaperPracticeInfoBean bean, ViewHolder holder) {
        PaperPracticeInfoBean.PaperInfoBean paperInfo = bean.getPaperInfo();
        holder.scoreText.setText(paperInfo.getPaper().getScore() + "分");
        // Practice time is parsed as seconds and shown in whole minutes by integer division, so
        // "150" shows as 2.
        holder.practiceTimeText.setText(Integer.parseInt(paperInfo.getPaper().getPracticeTime()) / 60 + "分钟");
        holder.practiceTimesText.setText(paperInfo.getPaper().getPracticeTimes() + "次");
        holder.knowledgeNumText.setText(paperInfo.getPaper().getKnowledgeNum() + "个");
        holder.averageScoreText.setText(paperInfo.getPaper().getAverageScore() + "分");
        // Action 1 gives unlabeled axes that fit the small chart in the row.
        ViewSpiderImageBean scoreBean = buildScoreBean(paperInfo.getMainTypes().getUserMainTypes(),
                paperInfo.getMainTypes().getClassMainTypes(),
                paperInfo.getMainTypes().getGradeMainTypes(), 1);
        ViewSpiderImage2 spiderChart = holder.spiderChart;
        spiderChart.setRingCount(4);
        spiderChart.setTextSize(24);
        if (scoreBean.getQuestionNames() != null) {
            // Extra padding ratios are set only when there are one or two axes.
            if (scoreBean.getQuestionNames().length == 1 || scoreBean.getQuestionNames().length == 2) {
                holder.spiderChart.setPaddingRatios(0.2f, 0.2f, 0.2f);
            }
        }
        holder.spiderChart.setData(scoreBean.getQuestionNames(), scoreBean.getPersonageScores(), scoreBean.getClassScores(), scoreBean.getGradeScores());
        // When every personal score is zero, the empty-state container is shown and no tap handler
        // is attached to the chart.
        if (scoreBean != null && allZero(scoreBean.getPersonageScores())) {
            holder.noDataText.setVisibility(View.GONE);
            holder.noDataContainer.setVisibility(View.VISIBLE);
        } else {
            holder.noDataContainer.setVisibility(View.GONE);
            holder.noDataText.setVisibility(View.VISIBLE);
            holder.spiderChart.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The scores are rebuilt with action 2, so the dialog's chart gets scene-title
                    // labels instead of the blank ones used in the row.
                    ViewSpiderImageBean scoreBean = buildScoreBean(paperInfo.getMainTypes().getUserMainTypes(),
                            paperInfo.getMainTypes().getClassMainTypes(),
                            paperInfo.getMainTypes().getGradeMainTypes(), 2);
                    new SpiderImageDialog(scoreBean, context).show();
                }
            });
        }
    }

    /**
     * Carries the position of the row it was created for, so one class can serve every clickable
     * view in that row.
     */
    public class ItemClickListener implements View.OnClickListener {
        private int position;

        public ItemClickListener(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            // canClick runs before the view id is checked, so a tap on any of the row's views
            // restarts the shared 200 ms window.
            if (canClick()) {
                // The dispatch follows the view id and not the callback names: rankText calls
                // onDetailClick, classText calls onReportClick, gradeText calls onShareClick,
                // reportText calls onPracticeClick and itemLayout calls onItemClick.
                switch (v.getId()) {
                    case R.id.rankText:
                        if (listener != null) {
                            listener.onDetailClick(position);
                        }
                        break;
                    case R.id.classText:
                        if (listener != null) {
                            listener.onReportClick(position);
                        }
                        break;
                    case R.id.gradeText:
                        if (listener != null) {
                            listener.onShareClick(position);
                        }
                        break;
                    case R.id.itemLayout:
                        if (listener != null) {
                            listener.onItemClick(position);
                        }
                        break;
                    case R.id.reportText:
                        if (listener != null) {
                            listener.onPracticeClick(position);
                        }
                        break;
                }
            }
        }
    }

    /**
     * Each callback receives the 0-based adapter position of the row that was clicked.
     */
    public interface ItemActionListener {
        void onDetailClick(int position);

        void onPracticeClick(int position);

        void onReportClick(int position);

        void onItemClick(int position);

        void onShareClick(int position);
    }

    /**
     * The listener is read when a click happens, so it can be set or replaced after the rows are
     * already shown.
     */
    public void setListener(ItemActionListener listener) {
        this.listener = listener;
    }
}
