/*
 * Feeds a ListView with rows for self-submitted compositions. Each row shows the answer and title
 * as text or image, a creation time, three status-driven service buttons, and either a summary or
 * a grid of word statistics. getView binds a recycled row through ViewHolder and attaches a fresh
 * ItemClickListener to five buttons. Every tap first passes a one-second debounce shared by all
 * rows. Status buttons and the detail button then go to the OnActionListener the host sets, while
 * the edit button loads test info behind a blocking progress dialog and opens
 * CompositionSelfEditActivity. setActionListener has to be called before any of these buttons is
 * tapped.
 */
package app.adapter;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.brivetro.student1.R;
import com.brivetro.student1.activity.CompositionSelfEditActivity;
import com.brivetro.student1.entity.CompositionTestInfoBean;
import com.brivetro.student1.entity.SelfApplyListBean;
import com.brivetro.student1.utils.SelfCompositionApi;

import java.util.ArrayList;
import java.util.List;

public class CompositionListAdapter extends BaseAdapter {
    private Context context;
    private List<SelfApplyListBean.ListBean> items;
    private LayoutInflater inflater;
    private ProgressDialog progressDialog;
    /**
     * Used by every openEditor call to fetch the test info for a row's id.
     */
    private SelfCompositionApi dataLoader;
    /**
     * Static, so the debounce in canClick spans every adapter instance and every row, not a single
     * button.
     */
    private static long lastClickTime;

    /**
     * The list is stored as passed in, so changes the host makes to it appear after
     * notifyDataSetChanged.
     */
    public CompositionListAdapter(Context context, List<SelfApplyListBean.ListBean> items) {
        this.context = context;
        this.items = items;
        this.inflater = LayoutInflater.from(context);
        this.dataLoader = new SelfCompositionApi(context);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Row ids are plain positions, so they shift when items are inserted or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        // Rows are inflated and their views looked up only once. A recycled row reuses the
        // ViewHolder stored in its tag, so each binding below sets both the visible and the hidden
        // state, or a row would keep the layout of the item it showed before.
        if (convertView == null) {
            holder = new ViewHolder();

            convertView = inflater.inflate(R.layout.item_composition_list, null);

            holder.answerText = convertView.findViewById(R.id.answer_text);
            holder.answerImage = convertView.findViewById(R.id.answer_image);
            holder.titleText = convertView.findViewById(R.id.title_text);
            holder.titleImage = convertView.findViewById(R.id.title_image);
            holder.createTimeText = convertView.findViewById(R.id.create_time_text);
            holder.viewDetailButton = convertView.findViewById(R.id.view_detail_text);
            holder.editButton = convertView.findViewById(R.id.edit_text);
            holder.systemAnalysisButton = convertView.findViewById(R.id.composition_1_text);
            holder.aiReviewButton = convertView.findViewById(R.id.composition_2_text);
            holder.aiPolishButton = convertView.findViewById(R.id.composition_3_text);
            holder.statusLayout = convertView.findViewById(R.id.analysis_layout);
            holder.statusText = convertView.findViewById(R.id.analysis_state_text);
            holder.statsGrid = convertView.findViewById(R.id.gv_list);
            holder.summaryContainer = convertView.findViewById(R.id.itemAbstractContent);
            holder.summaryText = convertView.findViewById(R.id.itemAbstract);
            holder.moreDetailText = convertView.findViewById(R.id.tv_more_detail);


            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        SelfApplyListBean.ListBean listBean = items.get(position);
        // Text wins over image: an answer with both shows only the text, and one with neither
        // hides both views.
        if (!TextUtils.isEmpty(listBean.getAnswer())) {
            holder.answerText.setVisibility(View.VISIBLE);
            holder.answerImage.setVisibility(View.GONE);
            holder.answerText.setText(listBean.getAnswer());
        } else if (!TextUtils.isEmpty(listBean.getAnswerImg())) {
            holder.answerText.setVisibility(View.GONE);
            holder.answerImage.setVisibility(View.VISIBLE);
            Glide.with(context).asBitmap().load(listBean.getAnswerImg()).into(holder.answerImage);
        } else {
            holder.answerText.setVisibility(View.GONE);
            holder.answerImage.setVisibility(View.GONE);
        }

        // The title follows the same text-over-image rule as the answer.
        if (!TextUtils.isEmpty(listBean.getTitle())) {
            holder.titleText.setVisibility(View.VISIBLE);
            holder.titleImage.setVisibility(View.GONE);
            holder.titleText.setText(listBean.getTitle());
        } else if (!TextUtils.isEmpty(listBean.getTitleImg())) {
            holder.titleText.setVisibility(View.GONE);
            holder.titleImage.setVisibility(View.VISIBLE);
            Glide.with(context).asBitmap().load(listBean.getTitleImg()).into(holder.titleImage);
        } else {
            holder.titleText.setVisibility(View.GONE);
            holder.titleImage.setVisibility(View.GONE);
        }

        holder.createTimeText.setText(listBean.getCreateTime());

        // Labels start empty, so a status other than "0", "1" or "2" leaves its button without
        // text.
        String composition1Name = "";
        String composition2Name = "";
        String composition3Name = "";
        String moreDetailHint = "";

        // Each status string picks a label, a text color and a background. "0" gives an apply
        // label, "1" a view label and "2" an in-progress label. The other two buttons follow the
        // same scheme with their own colors and drawables.
        if ("0".equals(listBean.getComposition1())) {
            composition1Name = "申请系统分析";
            holder.systemAnalysisButton.setTextColor(Color.parseColor("#5A6070"));
            holder.systemAnalysisButton.setBackgroundResource(R.drawable.shape_bg_composition_1_nodata);
        } else if ("1".equals(listBean.getComposition1())) {
            composition1Name = "查看系统分析";
            holder.systemAnalysisButton.setTextColor(Color.parseColor("#FFFFFF"));
            holder.systemAnalysisButton.setBackgroundResource(R.drawable.shape_bg_composition_1_hasdata);
        } else if ("2".equals(listBean.getComposition1())) {
            composition1Name = "系统分析中...";
            holder.systemAnalysisButton.setTextColor(Color.parseColor("#333333"));
            holder.systemAnalysisButton.setBackgroundResource(R.drawable.shape_bg_composition_list_2);
        }
        holder.systemAnalysisButton.setText(composition1Name);

        if ("0".equals(listBean.getComposition2())) {
            composition2Name = "申请AI批改";
            holder.aiReviewButton.setTextColor(Color.parseColor("#FD8C29"));
            holder.aiReviewButton.setBackgroundResource(R.drawable.shape_bg_composition_3_nodata);
        } else if ("1".equals(listBean.getComposition2())) {
            composition2Name = "查看AI批改";
            holder.aiReviewButton.setTextColor(Color.parseColor("#ffffff"));
            holder.aiReviewButton.setBackgroundResource(R.drawable.shape_bg_composition_3_hasdata);
        } else if ("2".equals(listBean.getComposition2())) {
            composition2Name = "AI批改中...";
            holder.aiReviewButton.setTextColor(Color.parseColor("#FD8C29"));
            holder.aiReviewButton.setBackgroundResource(R.drawable.shape_bg_composition_3_refile);
        }
        holder.aiReviewButton.setText(composition2Name);

        if ("0".equals(listBean.getComposition3())) {
            composition3Name = "申请AI⁺精批";
            holder.aiPolishButton.setTextColor(Color.parseColor("#7A88FB"));
            holder.aiPolishButton.setBackgroundResource(R.drawable.shape_bg_composition_4_nodata);
        } else if ("1".equals(listBean.getComposition3())) {
            composition3Name = "查看AI⁺精批";
            holder.aiPolishButton.setTextColor(Color.parseColor("#ffffff"));
            holder.aiPolishButton.setBackgroundResource(R.drawable.shape_bg_composition_4_hasdata);
        } else if ("2".equals(listBean.getComposition3())) {
            composition3Name = "AI⁺精批中...";
            holder.aiPolishButton.setTextColor(Color.parseColor("#7A88FB"));
            holder.aiPolishButton.setBackgroundResource(R.drawable.shape_bg_composition_4_refile);
        }
        holder.aiPolishButton.setText(composition3Name);

        // The status strip appears only when none of the three services has been requested; any
        // "1" or "2" hides it.
        if ("0".equals(listBean.getComposition1()) &&
                "0".equals(listBean.getComposition2()) &&
                "0".equals(listBean.getComposition3())) {
            holder.statusLayout.setVisibility(View.VISIBLE);
        } else {
            holder.statusLayout.setVisibility(View.GONE);
        }

        // A non-empty summary replaces the stats grid. Otherwise the grid is shown only when the
        // system analysis status is "1", and the summary block is hidden either way.
        if (!TextUtils.isEmpty(listBean.getSummary())) {
            holder.statsGrid.setVisibility(View.GONE);
            holder.summaryContainer.setVisibility(View.VISIBLE);
            // Each carriage return and line feed is removed on its own, so a summary of a, CR, LF,
            // b becomes "ab" and is shown as one unbroken paragraph.
            String summary = listBean.getSummary().replaceAll("\r|\n", "");
            holder.summaryText.setText(summary);
        } else {
            if ("1".equals(listBean.getComposition1())) {
                holder.statsGrid.setVisibility(View.VISIBLE);
                bindStatsGrid(listBean, holder);
            } else {
                holder.statsGrid.setVisibility(View.GONE);
            }
            holder.summaryContainer.setVisibility(View.GONE);
        }


        // A finished AI review or AI⁺ review shows the score in bold at 18, for example a score of
        // 85 gives "85分". Otherwise one of four pending texts is picked from the combinations of
        // "0" and "2" in the second and third statuses, shown in italic at 14.
        if ("1".equals(listBean.getComposition2()) || "1".equals(listBean.getComposition3())) {
            holder.statusText.setText(listBean.getScore() + "分");
            holder.statusText.setTextSize(18);
            holder.statusText.setTextColor(Color.parseColor("#1BBF8F"));
            holder.statusText.setTypeface(holder.statusText.getTypeface(), Typeface.BOLD);
        } else {
            if ("0".equals(listBean.getComposition2()) && "0".equals(listBean.getComposition3())) {
                holder.statusText.setText("未申请AI批改，未申请AI⁺精批");
            } else if ("2".equals(listBean.getComposition2()) && "0".equals(listBean.getComposition3())) {
                holder.statusText.setText("等待AI批改，未申请AI⁺精批");
            } else if ("0".equals(listBean.getComposition2()) && "2".equals(listBean.getComposition3())) {
                holder.statusText.setText("未申请AI批改，等待AI⁺精批");
            } else if ("2".equals(listBean.getComposition2()) && "2".equals(listBean.getComposition3())) {
                holder.statusText.setText("等待AI批改，等待AI⁺精批");
            }
            holder.statusText.setTextSize(14);
            holder.statusText.setTextColor(Color.parseColor("#1BBF8F"));
            holder.statusText.setTypeface(holder.statusText.getTypeface(), Typeface.ITALIC);
        }

        // The hint names the most advanced finished service by checking the third status before
        // the second and then the first. With statuses "1", "0", "1" it uses the third button's
        // view label. With no "1" at all, the view is hidden and its text is set to empty.
        holder.moreDetailText.setVisibility(View.VISIBLE);
        if ("1".equals(listBean.getComposition3())) {
            moreDetailHint = "更多详情请" + composition3Name;
        } else if ("1".equals(listBean.getComposition2())) {
            moreDetailHint = "更多详情请" + composition2Name;
        } else if ("1".equals(listBean.getComposition1())) {
            moreDetailHint = "更多详情请" + composition1Name;
        } else {
            holder.moreDetailText.setVisibility(View.GONE);
        }
        holder.moreDetailText.setText(moreDetailHint);

        // A new listener on each bind captures this position, so a recycled row never reports the
        // position of its previous item.
        holder.editButton.setOnClickListener(new ItemClickListener(position));
        holder.viewDetailButton.setOnClickListener(new ItemClickListener(position));
        holder.systemAnalysisButton.setOnClickListener(new ItemClickListener(position));
        holder.aiReviewButton.setOnClickListener(new ItemClickListener(position));
        holder.aiPolishButton.setOnClickListener(new ItemClickListener(position));
        return convertView;
    }

    /**
     * Inner class so it can reach the adapter's items, listener, dialog and loader. Each instance
     * is tied to the single row position it was created with.
     */
    public class ItemClickListener implements View.OnClickListener {
        private int position;

        public ItemClickListener(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            // The debounce is checked before the view id, so a tap on any row within a second of
            // the previous tap is dropped.
            if (canClick()) {
                // Dispatch uses the clicked view's id, which lets one listener class serve all
                // five buttons.
                switch (v.getId()) {
                    case R.id.edit_text:
                        openEditor(position);
                        break;
                    case R.id.view_detail_text:
                        viewDetail(position);
                        break;
                    case R.id.composition_1_text:
                        handleAction(this.position, 1);
                        break;
                    case R.id.composition_2_text:
                        handleAction(this.position, 2);
                        break;
                    case R.id.composition_3_text:
                        handleAction(this.position, 3);
                        break;
                }
            }
        }

        /**
         * Maps a status button tap to the host listener. For action 1, status "0" calls onApply
         * and any other status calls onAction. For action 2, onAction is called whatever the
         * status. For action 3, an in-progress "2" only shows a toast; any other status calls
         * onAction. If the status lookup for action 2 or 3 throws, the catch still calls onAction.
         */
        private void handleAction(int i, int action) {
            if (action == 1) {
                if ("0".equals(CompositionListAdapter.this.items.get(i).getComposition1())) {
                    CompositionListAdapter.this.actionListener.onApply(i);
                } else {
                    CompositionListAdapter.this.actionListener.onAction(i, action);
                }
            } else {
                try {
                    if (action == 2) {
                        if ("2".equals(CompositionListAdapter.this.items.get(i).getComposition2())) {
                            CompositionListAdapter.this.actionListener.onAction(i, action);
                        } else {
                            CompositionListAdapter.this.actionListener.onAction(i, action);
                        }
                    } else if ("2".equals(CompositionListAdapter.this.items.get(i).getComposition3())) {
                        Toast.makeText(CompositionListAdapter.this.context, "AI⁺精批中...", Toast.LENGTH_SHORT).show();
                    } else {
                        CompositionListAdapter.this.actionListener.onAction(i, action);
                    }
                } catch (Exception e) {
                    CompositionListAdapter.this.actionListener.onAction(i, action);
                }
            }
        }

        /**
         * Loads the test info for the row's id, then opens the editor in "edit" mode with that
         * info and the row position. The non-cancelable dialog stays up until one of the two
         * callbacks runs. Both callbacks hide it first, and an error only shows the returned
         * message as a toast.
         */
        private void openEditor(final int i) {
            CompositionListAdapter.this.createProgressDialog();
            CompositionListAdapter.this.showProgress();
            CompositionListAdapter.this.dataLoader.getCompositionTestInfo(
                    items.get(i).getId(),
                    new SelfCompositionApi.TestInfoCallback() {
                @Override
                public void onTestInfoLoaded(CompositionTestInfoBean info) {
                    CompositionListAdapter.this.hideProgress();
                    CompositionSelfEditActivity.launchEditor(
                            CompositionListAdapter.this.context, "edit", info, i);
                }
                @Override
                public void onError(String message) {
                    CompositionListAdapter.this.hideProgress();
                    Toast.makeText(CompositionListAdapter.this.context, message, Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    /**
     * Returns true when at least 1000 ms have passed since the previous call, and records the
     * current time on every call, whether accepted or not. The first call passes because the field
     * starts at 0. For taps at 0, 600 and 1300 ms, the second comes 600 ms after the first and the
     * third 700 ms after the second, so both are dropped; steady tapping faster than once a second
     * stays blocked until a pause.
     */
    private static boolean canClick() {
        long currentTimeMillis = System.currentTimeMillis();
        boolean canClick = currentTimeMillis - lastClickTime >= 1000;
        lastClickTime = currentTimeMillis;
        return canClick;
    }

    /**
     * Built once and reused by later edits. setCancelable(false) stops the user from dismissing it
     * while the load is running.
     */
    private void createProgressDialog() {
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(context);
            progressDialog.setTitle("数据加载");
            progressDialog.setMessage("数据加载中......");
            progressDialog.setCancelable(false);
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        }
    }
    /**
     * The isShowing check means a second show call while the dialog is visible does nothing.
     */
    private void showProgress() {
        if (progressDialog != null && !progressDialog.isShowing()) {
            progressDialog.show();
        }
    }
    /**
     * A hide call with no dialog, or one already dismissed, does nothing.
     */
    private void hideProgress() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /**
     * 绑定统计网格 10个
     */
    private void bindStatsGrid(SelfApplyListBean.ListBean listBean, ViewHolder holder) {
        // Ten word and sentence counts go in a fixed order that the grid's WordStatAdapter shows
        // cell by cell. A new adapter is set on each bind, so a recycled grid shows this row's
        // numbers.
        List<Object> stats = new ArrayList<>();

        if (listBean != null) {
            stats.add(listBean.getWordCount());                    // 总字数
            stats.add(listBean.getAvgWordLen());                   // 词长
            stats.add(listBean.getUniqueWord());                   // 词汇量
            stats.add(listBean.getConjunctionWordCount());         // 连接词
            stats.add(listBean.getSentenceCount());                // 句子数
            stats.add(listBean.getAvgSentenceLen());               // 句长
            stats.add(listBean.getSentenceSimpleCount());          // 简单句
            stats.add(listBean.getSentenceCompoundCount());        // 并列句
            stats.add(listBean.getSentenceComplexCount());         // 复合句
            stats.add(listBean.getSentenceCompoundComplexCount()); // 复杂句
        }

        // The list stays empty only when listBean is null, and then no adapter is set.
        if (stats.size() > 0) {
            WordStatAdapter adapter = new WordStatAdapter(context, stats);
            holder.statsGrid.setAdapter(adapter);
        }
    }

    /**
     * Receives onApply, onAction and onViewDetail from the click handlers; it stays null until
     * setActionListener runs.
     */
    private OnActionListener actionListener;

    public void setActionListener(OnActionListener l) {
        actionListener = l;
    }

    /**
     * The action values match the button order: 1 for system analysis, 2 for AI review, 3 for AI⁺
     * review.
     */
    public interface OnActionListener {
        void onAction(int position, int action);

        void onApply(int position);

        void onViewDetail(int position);
    }

    private void viewDetail(int position) {
        actionListener.onViewDetail(position);
    }

    /**
     * Caches a row's views in its convertView tag so getView looks them up only when the row is
     * inflated.
     */
    public class ViewHolder {
        TextView answerText;
        ImageView answerImage;
        TextView titleText;
        ImageView titleImage;
        TextView createTimeText;
        TextView viewDetailButton;
        TextView editButton;
        TextView systemAnalysisButton;
        TextView aiReviewButton;
        TextView aiPolishButton;
        LinearLayout statusLayout;
        TextView statusText;
        GridView statsGrid;
        LinearLayout summaryContainer;
        TextView summaryText;
        TextView moreDetailText;
    }
}
