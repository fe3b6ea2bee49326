/*
 * Lists class papers as expandable rows; when a row is marked to show, it fetches that paper's
 * practice statistics and draws them into the row. getView binds the basic fields and shows or
 * hides the side blocks by the mode string. It wires the four clickable views to a
 * PaperClickListener that forwards to the registered PaperActionListener. For an expanded row it
 * opens a shared progress dialog and requests the details over the network; on success
 * bindPaperInfo fills scores, times and a spider chart built by buildScoreBean. practiceTime is
 * shared by all rows of one adapter, and the click throttle by every adapter instance.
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

import app.request.params.PracticeRequestParams;

import com.brivetro.student1.R;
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

import java.util.List;

public class PaperListAdapter extends BaseAdapter {
    private Context context;
    private LayoutInflater inflater;
    private List<ClassPaperInfomation> paperList;
    /**
     * Used only to turn a paper id into the parameters of the detail request.
     */
    private PracticeRequestParams requestHelper;
    /**
     * Created lazily by initProgressDialog and reused for every detail request.
     */
    private ProgressDialog progressDialog;
    private PaperActionListener listener;
    /**
     * Compared with "1" in getView: that value shows the left and right blocks of each row, and
     * anything else, null included, hides them.
     */
    private String mode;
    /**
     * Set by bindPaperInfo to the practice time of whichever paper's details arrived last; every
     * row's share click passes this one value.
     */
    private String practiceTime;
    /**
     * Page number used to turn a row position into a running index across pages of 20 rows.
     */
    private int page = 1;

    public PaperListAdapter(Context context, List<ClassPaperInfomation> paperList, String mode, int size) {
        this.context = context;
        this.paperList = paperList;
        this.mode = mode;
        // The size argument is stored as the page number, so with 0 the first row would show (0 -
        // 1) * 20 + 0 + 1 = -19.
        this.page = size;
        inflater = LayoutInflater.from(context);
        requestHelper = new PracticeRequestParams();
    }

    @Override
    public int getCount() {
        return paperList.size();
    }

    @Override
    public Object getItem(int position) {
        return paperList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        PaperViewHolder holder;
        if (convertView == null) {
            // Inflated without a parent; the holder caches every child view in the tag so recycled
            // rows skip the lookups.
            convertView = inflater.inflate(R.layout.paper_list_item, null);
            holder = new PaperViewHolder();
            holder.root = (RelativeLayout) convertView.findViewById(R.id.paper_item_layout);
            holder.spiderChart = convertView.findViewById(R.id.paper_chart);
            holder.icon = (ImageView) convertView.findViewById(R.id.paper_item_icon);
            holder.indexText = (TextView) convertView.findViewById(R.id.paper_item_index);
            holder.nameText = (TextView) convertView.findViewById(R.id.paper_item_name);
            holder.typeBadge = (TextView) convertView.findViewById(R.id.paper_item_type);
            holder.expandLayout = (LinearLayout) convertView.findViewById(R.id.paper_item_expand_layout);
            holder.scoreText = (TextView) convertView.findViewById(R.id.paper_item_score);
            holder.timeText = (TextView) convertView.findViewById(R.id.paper_item_time_text);
            holder.knowledgeText = (TextView) convertView.findViewById(R.id.paper_item_knowledge_text);
            holder.countText = (TextView) convertView.findViewById(R.id.paper_item_count_text);
            holder.reportText = (TextView) convertView.findViewById(R.id.paper_report);
            holder.detailText = (TextView) convertView.findViewById(R.id.paper_detail);
            holder.shareText = (TextView) convertView.findViewById(R.id.paper_share);
            holder.leftBlock = (RelativeLayout) convertView.findViewById(R.id.paper_left_block);
            holder.rightBlock = (RelativeLayout) convertView.findViewById(R.id.paper_right_block);
            holder.averageText = (TextView) convertView.findViewById(R.id.pape_item_average_score);
            holder.emptyText = (TextView) convertView.findViewById(R.id.paper_item_empty_score);
            holder.scoreLayout = (LinearLayout) convertView.findViewById(R.id.pape_item_score_layout);
            holder.levelText = (TextView) convertView.findViewById(R.id.pape_item_level);
            convertView.setTag(holder);
        } else {
            holder = (PaperViewHolder) convertView.getTag();
        }
        ClassPaperInfomation info = paperList.get(position);
        // Continues numbering across pages of 20 rows: with page 3, position 4 shows (3 - 1) * 20
        // + 4 + 1 = 45.
        int index = (page - 1) * 20 + position + 1;
        holder.indexText.setText(index + "、");
        holder.nameText.setText(info.getPaperName());
        if ("1".equals(info.getPaperType())) {
            holder.typeBadge.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE keeps the badge's space in the layout.
            holder.typeBadge.setVisibility(View.INVISIBLE);
        }
        //等级
        holder.levelText.setText(info.getLevel() + "%");
        if ("1".equals(mode)) {
            holder.leftBlock.setVisibility(View.VISIBLE);
            holder.rightBlock.setVisibility(View.VISIBLE);
        } else {
            holder.leftBlock.setVisibility(View.GONE);
            holder.rightBlock.setVisibility(View.GONE);
        }
        // A fresh listener is bound on each getView, so a recycled view always reports the
        // position it currently shows.
        holder.detailText.setOnClickListener(new PaperClickListener(position));
        holder.reportText.setOnClickListener(new PaperClickListener(position));
        holder.shareText.setOnClickListener(new PaperClickListener(position));
        holder.root.setOnClickListener(new PaperClickListener(position));
        // Each bind of an expanded row starts a new detail request, including every rebind of the
        // same position.
        if (info.isShow()) {
            holder.expandLayout.setVisibility(View.VISIBLE);
            holder.icon.setImageResource(R.drawable.icon_downward);
            // 展示更多
            initProgressDialog();
            // The dialog is created once and shown only if not already visible, so overlapping
            // requests share one non-cancelable dialog.
            showProgressDialog();
            // Requests the details for this row's paper id; the callbacks below write into the
            // holder captured at this bind.
            RetrofitHandler.init().getPaperPracticeInfo(requestHelper.getIdParams(info.getPaperId()))
                    .compose(RxTransformerHelper.observableIO2Main(context))
                    .subscribe(new BaseObserver<PaperPracticeInfoBean>() {

                        @Override
                        protected void onSuccess(PaperPracticeInfoBean data) {
                            // Both outcomes close the shared dialog; a null body leaves the
                            // expanded fields as they were.
                            dismissProgressDialog();
                            if (data != null) {
                                bindPaperInfo(data, holder);
                            }
                        }

                        @Override
                        protected void onFailure(String errorMsg) {
                            dismissProgressDialog();
                            // The observer's error text is shown as a short toast.
                            Toast.makeText(context, errorMsg, Toast.LENGTH_SHORT).show();
                        }

                        @Override
                        protected void onMySubscribe(Disposable d) {
                            // Hands the subscription to the shared disposable manager under a
                            // fixed key, the same for every row.
                            RxDisposableManagerImpl.getInstance().add("getWytPaperList", d);
                        }
                    });
        } else {
            // Collapsed rows hide the extra block, show the rightward arrow and make no request.
            holder.expandLayout.setVisibility(View.GONE);
            holder.icon.setImageResource(R.drawable.icon_rightward);
        }
        return convertView;
    }

    /**
     * Builds chart axes from the user, class and grade score lists. All four arrays take the user
     * list's length, so class and grade entries past it are left out. A null or empty user list
     * gives zero-length arrays. Every average score must parse as an int, or parseInt throws.
     * If all three lists are null, every field is null; if none is null but all are empty, nothing
     * is set.
     */
    private ViewSpiderImageBean buildScoreBean(List<PaperPracticeInfoBean.PaperInfoBean.MainTypesBean.UserMainTypesBean> list,
                                               List<PaperPracticeInfoBean.PaperInfoBean.MainTypesBean.ClassMainTypesBean> list2,
                                               List<PaperPracticeInfoBean.PaperInfoBean.MainTypesBean.GradeMainTypesBean> list1,
                                               int type) {
        ViewSpiderImageBean bean = new ViewSpiderImageBean();
        // Only the all-null case writes nulls; a mix of null and empty lists falls to the size
        // check below, which then sets nothing.
        if (list == null && list2 == null && list1 == null) {
            bean.setQuestionNames(null);
            bean.setPersonageScores(null);
            bean.setClassScores(null);
            bean.setGradeScores(null);
        } else {
            if ((list != null && list.size() > 0) || (list2 != null && list2.size() > 0) || (list1 != null && list1.size() > 0)) {
                int userSize = 0, classSize = 0, gradeSize = 0;
                if (list != null && list.size() > 0) {
                    userSize = list.size();
                }
                if (list2 != null && list2.size() > 0) {
                    classSize = list2.size();
                }
                if (list1 != null && list1.size() > 0) {
                    gradeSize = list1.size();
                }
                // All four arrays take the user length: with 3 user, 2 class and 5 grade entries,
                // classScores ends as [c0, c1, null] and gradeScores keeps only g0 to g2.
                String[] names = new String[userSize];
                Integer[] personageScores = new Integer[userSize];
                Integer[] classScores = new Integer[userSize];
                Integer[] gradeScores = new Integer[userSize];
                //个人
                if (list != null && list.size() > 0) {
                    for (int i = 0; i < list.size(); i++) {
                        PaperPracticeInfoBean.PaperInfoBean.MainTypesBean.UserMainTypesBean userMainTypes = list.get(i);
                        personageScores[i] = Integer.parseInt(userMainTypes.getAverageScore());
                        // The three loops write names in turn, so at any index the last loop to
                        // reach it sets the label: grade over class over user.
                        if (userSize > i) {
                            // Type 1 leaves every label blank, as bindPaperInfo asks for the row's
                            // chart; other types look labels up through StringUtils.getSceneTitle
                            // from the main type.
                            if (type == 1) {
                                names[i] = "";
                            } else {
                                names[i] = StringUtils.getSceneTitle(String.valueOf(userMainTypes.getMainType()));
                            }
                        }
                    }
                } else {
                    // Without user entries userSize is 0, so this loop and the matching ones below
                    // run zero times.
                    for (int i = 0; i < userSize; i++) {
                        personageScores[i] = 0;
                    }
                }
                //班级
                if (list2 != null && list2.size() > 0) {
                    // Class and grade loops also stop at userSize, which keeps their indexes
                    // inside the arrays.
                    for (int i = 0; i < list2.size() && i < userSize; i++) {
                        PaperPracticeInfoBean.PaperInfoBean.MainTypesBean.ClassMainTypesBean classMainTypes = list2.get(i);
                        classScores[i] = Integer.parseInt(classMainTypes.getAverageScore());
                        if (userSize > i) {
                            if (type == 1) {
                                names[i] = "";
                            } else {
                                names[i] = StringUtils.getSceneTitle(String.valueOf(classMainTypes.getMainType()));
                            }

                        }
                    }
                } else {
                    for (int i = 0; i < userSize; i++) {
                        classScores[i] = 0;
                    }
                }
                //年级
                if (list1 != null && list1.size() > 0) {
                    for (int i = 0; i < list1.size() && i < userSize; i++) {
                        PaperPracticeInfoBean.PaperInfoBean.MainTypesBean.GradeMainTypesBean gradeMainTypes = list1.get(i);
                        gradeScores[i] = Integer.parseInt(gradeMainTypes.getAverageScore());
                        if (userSize > i) {
                            if (type == 1) {
                                names[i] = "";
                            } else {
                                names[i] = StringUtils.getSceneTitle(String.valueOf(gradeMainTypes.getMainType()));
                            }

                        }
                    }
                } else {
                    for (int i = 0; i < userSize; i++) {
                        gradeScores[i] = 0;
                    }
                }
                bean.setQuestionNames(names);
                bean.setPersonageScores(personageScores);
                bean.setClassScores(classScores);
                bean.setGradeScores(gradeScores);
            }
        }
        return bean;
    }

    /**
     * Returns true when every score equals 0, and also for a null or empty array; elements must be
     * non-null or equals is called on null.
     */
    private boolean allZero(Integer[] personageScores) {
        boolean bl = true;
        if (personageScores != null && personageScores.length > 0) {
            for (int i = 0; i < personageScores.length; i++) {
                if (!personageScores[i].equals(0)) {
                    bl = false;
                    break;
                }
            }
        }
        return bl;
    }

    /**
     * Fills the expanded part of a row from one detail response: paper totals as text, then the
     * spider chart, then which of the score layout and empty text shows. It also overwrites
     * practiceTime, which share clicks read.
     */
    private void bindPaperInfo(PaperPracticeInfoBean data, PaperViewHolder holder) {
        PaperPracticeInfoBean.PaperInfoBean paperInfo = data.getPaperInfo();
        practiceTime = paperInfo.getPaper().getPracticeTime();
        holder.scoreText.setText(paperInfo.getPaper().getScore() + "分");
        // The practice time is parsed as an int and divided by 60 with integer division before the
        // minutes suffix: "150" shows 2, and a non-numeric value makes parseInt throw.
        holder.timeText.setText(Integer.parseInt(paperInfo.getPaper().getPracticeTime()) / 60 + "分钟");
        holder.knowledgeText.setText(paperInfo.getPaper().getPracticeTimes() + "次");
        holder.countText.setText(paperInfo.getPaper().getKnowledgeNum() + "个");
        //均分
        holder.averageText.setText(paperInfo.getPaper().getAverageScore() + "分");
        ViewSpiderImageBean scoreBean = buildScoreBean(paperInfo.getMainTypes().getUserMainTypes(),
                paperInfo.getMainTypes().getClassMainTypes(),
                paperInfo.getMainTypes().getGradeMainTypes(), 1);
        ViewSpiderImage2 spiderImage2 = holder.spiderChart;
        spiderImage2.setRingCount(4);
        spiderImage2.setTextSize(24);
        // The padding ratios are changed only for one or two axes.
        if (scoreBean.getQuestionNames() != null &&
                (scoreBean.getQuestionNames().length == 1 || scoreBean.getQuestionNames().length == 2)) {
            holder.spiderChart.setPaddingRatios(0.2f, 0.2f, 0.2f);
        }
        holder.spiderChart.setData(scoreBean.getQuestionNames(), scoreBean.getPersonageScores(),
                scoreBean.getClassScores(), scoreBean.getGradeScores());
        // When every personal score is 0, or there are none, the score layout shows and the empty
        // text hides; otherwise the reverse, and tapping the chart opens a dialog.
        if (scoreBean != null && allZero(scoreBean.getPersonageScores())) {
            holder.emptyText.setVisibility(View.GONE);
            holder.scoreLayout.setVisibility(View.VISIBLE);
        } else {
            holder.scoreLayout.setVisibility(View.GONE);
            holder.emptyText.setVisibility(View.VISIBLE);
            holder.spiderChart.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Rebuilt with type 2 on each tap, so the dialog's chart gets the scene-title
                    // labels that the row's type-1 chart leaves blank.
                    ViewSpiderImageBean scoreBean = buildScoreBean(paperInfo.getMainTypes().getUserMainTypes(),
                            paperInfo.getMainTypes().getClassMainTypes(),
                            paperInfo.getMainTypes().getGradeMainTypes(), 2);
                    new SpiderImageDialog(scoreBean, context).show();
                }
            });

        }
    }

    /**
     * 显示等待对话框
     */
    private void showProgressDialog() {
        // Repeated show calls while the dialog is up do nothing.
        if (progressDialog != null && !progressDialog.isShowing()) {
            progressDialog.show();
        }
    }

    /**
     * 关闭等待对话框
     */
    private void dismissProgressDialog() {
        // Does nothing when no dialog exists or it is already closed.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /**
     * 初始化等待对话框
     */
    private void initProgressDialog() {
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(context);
            progressDialog.setTitle("数据加载");
            progressDialog.setMessage("数据加载中......");
            // Not cancelable, so it closes only through dismissProgressDialog, which both request
            // callbacks call.
            progressDialog.setCancelable(false);
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        }
    }

    /**
     * Only swaps the list reference; row numbering still uses the page given at construction.
     */
    public void setPaperList(List<ClassPaperInfomation> paperList) {
        this.paperList = paperList;
    }

    public void setListener(PaperActionListener listener) {
        this.listener = listener;
    }

    /**
     * 防重复点击
     */
    private static long lastClickTime;

    /**
     * A true result lets onClick proceed: only when at least 200 ms have passed since the previous
     * call. Every call, accepted or not, moves the static lastClickTime, so taps 150 ms apart are
     * all rejected after the first, across all rows and adapters.
     */
    private static boolean isFastClick() {
        long time = System.currentTimeMillis();
        long timeD = time - lastClickTime;
        if (timeD >= 200) {
            lastClickTime = time;
            return true;
        } else {
            lastClickTime = time;
            return false;
        }
    }

    class PaperViewHolder {
        RelativeLayout root;
        TextView indexText;
        TextView timeText;
        TextView countText;
        TextView nameText;
        TextView typeBadge;
        TextView detailText;
        TextView shareText;
        TextView reportText;
        TextView scoreText;
        TextView knowledgeText;
        ImageView icon;
        LinearLayout expandLayout;
        RelativeLayout leftBlock;
        RelativeLayout rightBlock;
        TextView averageText;
        ViewSpiderImage2 spiderChart;
        TextView emptyText;
        LinearLayout scoreLayout;
        TextView levelText;
    }

    /**
     * Holds the row position at bind time and routes a click by the clicked view's id to the
     * matching PaperActionListener method; throttled clicks and clicks with no listener set are
     * dropped.
     */
    public class PaperClickListener implements View.OnClickListener {
        private int position;

        public PaperClickListener(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            if (isFastClick()) {
                switch (v.getId()) {
                    case R.id.paper_report:
                        if (listener != null) listener.onReportClick(position);
                        break;
                    case R.id.paper_detail:
                        if (listener != null) listener.onDetailClick(position);
                        break;
                    case R.id.paper_share:
                        // Share passes the adapter-wide practiceTime, which is null until some
                        // row's details have loaded.
                        if (listener != null) listener.onShareClick(position, practiceTime);
                        break;
                    case R.id.paper_item_layout:
                        if (listener != null) listener.onItemClick(position);
                        break;
                }
            }
        }
    }

    /**
     * Each method receives the adapter position of the clicked row.
     */
    public interface PaperActionListener {
        void onReportClick(int position);

        void onDetailClick(int position);

        void onShareClick(int position, String time);

        void onItemClick(int position);
    }
}
