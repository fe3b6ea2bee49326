/*
 * Binds composition correction records to rows of an AdapterView, reusing inflated rows through a
 * ViewHolder stored as the view tag. For each row, getView sets the title, answer text, source
 * badge and time. It also sets the three AI service buttons, whose label, colour and background
 * follow the composition1/2/3 codes, and a score or waiting message. Last comes either a summary
 * or a collapsible statistics grid filled by setupStatsGrid. Button taps pass through
 * ItemClickListener, are throttled by the static isClickAllowed, and are routed by
 * handleItemAction to the OnItemActionListener given to setListener.
 */
package app.adapter;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brivetro.student1.R;
import com.brivetro.student1.app.MyApplication;
import com.brivetro.student1.entity.CorrectRecordByTypeBean.CorrectRecordBean;
import com.brivetro.student1.utils.HomeworkConfigReader;

import java.util.ArrayList;
import java.util.List;

public class CorrectRecordAdapter extends BaseAdapter {
    private Context context;
    private LayoutInflater inflater;
    /**
     * Held by reference and read directly by getCount, getView and handleItemAction, so it must
     * not be null and a position stays valid only while the list is unchanged.
     */
    private List<CorrectRecordBean> records;
    /**
     * Dereferenced without a check in handleItemAction, so setListener must be called before the
     * first button tap.
     */
    private OnItemActionListener listener;
    private SQLiteDatabase db;
    /**
     * Static, so the one-second throttle is shared by every row and every instance of this
     * adapter: a tap in one list blocks taps in another during the same second.
     */
    private static long lastClickTime;

    public void setListener(OnItemActionListener listener) {
        this.listener = listener;
    }

    public CorrectRecordAdapter(Context context, List<CorrectRecordBean> records) {
        this.context = context;
        this.records = records;
        inflater = LayoutInflater.from(context);
        db = MyApplication.getInstance().getWriteDatabase();
        new HomeworkConfigReader(context);
    }

    @Override
    public int getCount() {
        return records.size();
    }

    @Override
    public Object getItem(int position) {
        return records.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is simply the position, so it does not follow a record when the list changes.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder vh;
        // A null convertView means no recycled row is available. The row is inflated and its
        // children looked up once, then cached in the tag so later binds skip findViewById.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.correct_record_item, null);
            vh = new ViewHolder();
            vh.fromLabel = convertView.findViewById(R.id.from_label);
            vh.container = convertView.findViewById(R.id.width_record_item);
            vh.titleText = convertView.findViewById(R.id.title_text);
            vh.scoreText = convertView.findViewById(R.id.score_text);
            vh.timeText = convertView.findViewById(R.id.time_text);
            vh.expandButton = convertView.findViewById(R.id.expand_button);
            vh.gridView = convertView.findViewById(R.id.sentence_grid);
            vh.analysisButton = convertView.findViewById(R.id.analysis_button);
            vh.correctionButton = convertView.findViewById(R.id.correction_button);
            vh.polishButton = convertView.findViewById(R.id.polish_button);
            vh.answerText = convertView.findViewById(R.id.answer_text);
            vh.summaryLayout = convertView.findViewById(R.id.summary_layout);
            vh.summaryText = convertView.findViewById(R.id.summary_text);
            vh.moreText = convertView.findViewById(R.id.more_text);
            convertView.setTag(vh);
        } else {
            vh = (ViewHolder) convertView.getTag();
        }
        CorrectRecordBean record = records.get(position);
        final ViewHolder finalVh = vh;
        vh.titleText.setText(record.getTitleShort());
        //显示文章内容
        vh.answerText.setText(record.getResultAnswerText());
        vh.gridView.setVisibility(View.GONE);
        CorrectRecordBean data = records.get(position);
        // Every bind resets the toggle to the collapsed label, down arrow and hidden grid, because
        // a recycled row may still carry another record's expanded state.
        vh.expandButton.setText("展开");
        Drawable drawable = vh.expandButton.getResources().getDrawable(R.drawable.icon_down);
        vh.expandButton.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
        vh.gridView.setVisibility(View.GONE);
        setupStatsGrid(data, vh);
        vh.expandButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The label itself is the toggle state: the collapsed label expands and shows the
                // grid, and any other text collapses it. The literal compared here must stay
                // identical to the labels set on bind and in both branches.
                if (finalVh.expandButton.getText().equals("展开")) {
                    finalVh.expandButton.setText("收起");
                    Drawable drawable = finalVh.expandButton.getResources().getDrawable(R.drawable.icon_up);
                    finalVh.expandButton.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
                    finalVh.gridView.setVisibility(View.VISIBLE);
                } else {
                    finalVh.expandButton.setText("展开");
                    Drawable drawable = finalVh.expandButton.getResources().getDrawable(R.drawable.icon_down);
                    finalVh.expandButton.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
                    finalVh.gridView.setVisibility(View.GONE);
                }
            }
        });
        // Each known source name selects its badge background, with the label always drawn in
        // white on top. getFromStr is compared with equals, so it must not be null.
        vh.fromLabel.setText(record.getFromStr());
        vh.fromLabel.setTextColor(Color.parseColor("#ffffff"));
        if (record.getFromStr().equals("智能练习")) {
            vh.fromLabel.setBackgroundResource(R.drawable.icon_zhiliao);
        } else if (record.getFromStr().equals("笔试考场")) {
            vh.fromLabel.setBackgroundResource(R.drawable.icon_bishi);
        } else if (record.getFromStr().equals("智能专项")) {
            vh.fromLabel.setBackgroundResource(R.drawable.icon_zhuanxiang);
        } else if (record.getFromStr().equals("单元测试")) {
            vh.fromLabel.setBackgroundResource(R.drawable.icon_dandan);
        } else if (record.getFromStr().equals("网络作业")) {
            vh.fromLabel.setBackgroundResource(R.drawable.icon_wangluo);
        } else if (record.getFromStr().equals("自主作文")) {
            vh.fromLabel.setBackgroundResource(R.drawable.icon_zizhu);
        }
        // State "100" shows the result time; any other state, including null, shows the creation
        // time. The constant is compared first, so a null state cannot throw.
        if ("100".equals(record.getState())) {
            vh.timeText.setText(record.getResultTime());
        } else {
            vh.timeText.setText(record.getCreateTime());
        }
        String status1 = "";//AI分析的状态
        String status2 = "";//AI批改的状态
        String status3 = "";//AI⁺精批的状态
        //设置AI分析的状态
        if ("0".equals(record.getComposition1())) {//未申请
            vh.analysisButton.setTextColor(Color.parseColor("#5A6070"));
            vh.analysisButton.setBackgroundResource(R.drawable.bg_composition_qshenqling);
            status1 = "申请AI分析";
        } else if ("1".equals(record.getComposition1())) {//	分析成功
            vh.analysisButton.setTextColor(Color.parseColor("#FFFFFF"));
            vh.analysisButton.setBackgroundResource(R.drawable.bg_composition_chakan);
            status1 = "查看AI分析";
        } else if ("2".equals(record.getComposition1())) {//分析中
            vh.analysisButton.setTextColor(Color.parseColor("#333333"));
            vh.analysisButton.setBackgroundResource(R.drawable.bg_composition_zhong);
            status1 = "AI分析中...";
        }
        vh.analysisButton.setText(status1);
        //设置AI批改的状态
        if ("0".equals(record.getComposition2())) {//未申请
            vh.correctionButton.setTextColor(Color.parseColor("#FD8C29"));
            vh.correctionButton.setBackgroundResource(R.drawable.bg_composition_shenqing);
            status2 = "申请AI批改";
        } else if ("1".equals(record.getComposition2())) {
            vh.correctionButton.setTextColor(Color.parseColor("#ffffff"));
            vh.correctionButton.setBackgroundResource(R.drawable.bg_composition_chak);
            status2 = "查看AI批改";
        } else if ("2".equals(record.getComposition2())) {
            vh.correctionButton.setTextColor(Color.parseColor("#FD8C29"));
            vh.correctionButton.setBackgroundResource(R.drawable.bg_composition_piguai);
            status2 = "AI批改中...";
        }
        vh.correctionButton.setText(status2);
        //设置AI⁺精批的状态
        if ("0".equals(record.getComposition3())) {//未申请
            vh.polishButton.setTextColor(Color.parseColor("#7A88FB"));
            vh.polishButton.setBackgroundResource(R.drawable.bg_composition_jingshenqing);
            status3 = "申请AI⁺精批";
        } else if ("1".equals(record.getComposition3())) {//查看AI⁺精批
            vh.polishButton.setTextColor(Color.parseColor("#ffffff"));
            vh.polishButton.setBackgroundResource(R.drawable.bg_composition_bitongkchag);
            status3 = "查看AI⁺精批";
        } else if ("2".equals(record.getComposition3())) {//精批中
            vh.polishButton.setTextColor(Color.parseColor("#7A88FB"));
            vh.polishButton.setBackgroundResource(R.drawable.bg_composition_jingpiting);
            status3 = "AI⁺精批中...";
        }
        vh.polishButton.setText(status3);
        //设置评分的显示状态
        if ("1".equals(record.getComposition2()) || "1".equals(record.getComposition3())) {//批改状态为"查看AI批改"或者“精批“状态为查看AI⁺精批”-显示分数
            vh.scoreText.setText(record.getScore() + "分");
            vh.scoreText.setTextSize(18f);
            vh.scoreText.setTextColor(Color.parseColor("#1BBF8F"));
            vh.scoreText.setTypeface(vh.scoreText.getTypeface(), Typeface.BOLD);
        } else {
            // Neither correction is finished here, so the message is picked from the four
            // unapplied/pending combinations and drawn smaller and in italics to set it apart from
            // a score.
            if ("0".equals(record.getComposition2()) && "0".equals(record.getComposition3())) {//批改和精批状态都为"申请AI批改"
                vh.scoreText.setText("未申请AI批改，未申请AI⁺精批");
            } else if ("2".equals(record.getComposition2()) && "0".equals(record.getComposition3())) {//批改状态为"批改中"、精批状态为"申请AI⁺精批
                vh.scoreText.setText("等待AI批改，未申请AI⁺精批");
            } else if ("0".equals(record.getComposition2()) && "2".equals(record.getComposition3())) {//批改状态为"申请AI批改"、精批状态为"批改中"
                vh.scoreText.setText("未申请AI批改，等待AI⁺精批");
            } else if ("2".equals(record.getComposition2()) && "2".equals(record.getComposition3())) {//批改状和精批状态都是为"批改中"的状态"
                vh.scoreText.setText("等待AI批改，等待AI⁺精批");
            }
            vh.scoreText.setTextSize(14f);
            vh.scoreText.setTextColor(Color.parseColor("#1BBF8F"));
            vh.scoreText.setTypeface(vh.scoreText.getTypeface(), Typeface.ITALIC);
        }
        // A non-empty summary takes priority over the statistics grid: the grid is hidden and the
        // summary shown with every carriage return and line feed removed, so "a\r\nb" becomes
        // "ab".
        if (!TextUtils.isEmpty(record.getSummary())) {
            vh.gridView.setVisibility(View.GONE);
            vh.summaryLayout.setVisibility(View.VISIBLE);
            String clearSummary = record.getSummary().replaceAll("\r|\n", "");//去除换行
            vh.summaryText.setText(clearSummary);
        } else {
            // Without a summary, the statistics are bound only when the analysis has succeeded;
            // otherwise the grid stays hidden.
            if ("1".equals(record.getComposition1())) {//分析状态是成功状态时显示统计数据
                setupStatsGrid(record, vh);
            } else {
                vh.gridView.setVisibility(View.GONE);
            }
            vh.summaryLayout.setVisibility(View.GONE);
        }
        vh.moreText.setVisibility(View.VISIBLE);
        // The hint names the most detailed finished result, checking polish, then correction, then
        // analysis. For example, composition2 and composition3 both "1" give "更多详情请查看AI⁺精批". When
        // none is finished, the hint is hidden and its text cleared.
        String status4 = "";
        if ("1".equals(record.getComposition3())) {//查看AI⁺精批
            status4 = "更多详情请" + status3;
        } else if ("1".equals(record.getComposition2())) {//查看AI批改
            status4 = "更多详情请" + status2;
        } else if ("1".equals(record.getComposition1())) {//查看AI分析
            status4 = "更多详情请" + status1;
        } else {
            vh.moreText.setVisibility(View.GONE);
        }
        vh.moreText.setText(status4);
        // New listeners are attached on every bind so a recycled row reports its current position.
        // The container's id matches no case in ItemClickListener, so a row tap only refreshes the
        // click throttle.
        vh.container.setOnClickListener(new ItemClickListener(position));
        vh.analysisButton.setOnClickListener(new ItemClickListener(position));
        vh.correctionButton.setOnClickListener(new ItemClickListener(position));
        vh.polishButton.setOnClickListener(new ItemClickListener(position));
        return convertView;
    }

    // 填充文章统计数据表格
    private void setupStatsGrid(CorrectRecordBean data, ViewHolder vh) {
        List<Object> gridItems = new ArrayList<>();
        if (data != null) {
            gridItems.add(data.getWordCount());
            gridItems.add(data.getAvgWordLen());
            gridItems.add(data.getUniqueWord());
            gridItems.add(data.getConjunctionWordCount());
            gridItems.add(data.getSentenceCount());
            gridItems.add(data.getAvgSentenceLen());
            gridItems.add(data.getSentenceSimpleCount());
            gridItems.add(data.getSentenceCompoundCount());
            gridItems.add(data.getSentenceComplexCount());
            gridItems.add(data.getSentenceCompoundComplexCount());
        }

        if (gridItems.size() > 0) { // 统一判断列表是否为空
            WordStatAdapter adapter = new WordStatAdapter(context, gridItems);
            vh.gridView.setAdapter(adapter);
        }
    }


    /**
     * 点击事件处理
     */
    public class ItemClickListener implements View.OnClickListener {
        private int position;

        public ItemClickListener(int pos) {
            position = pos;
        }

        @Override
        public void onClick(View v) {
            // The throttle is checked before the view id, so even a tap that maps to no action
            // counts toward the one-second window.
            if (!isClickAllowed()) {
                return;
            }
            // The tapped view's id picks the action type: 1 analysis, 2 correction, 3 polish.
            switch (v.getId()) {
                case R.id.analysis_button:
                    handleItemAction(position, 1);
                    break;
                case R.id.correction_button:
                    handleItemAction(position, 2);
                    break;
                case R.id.polish_button:
                    handleItemAction(position, 3);
                    break;
            }
        }
    }

    // 统一处理分析逻辑
    private void handleItemAction(int position, int type) {
        // Only analysis has a separate apply path: when its code is "0", the listener gets
        // onApplyRequested. Every other case, including type 1 with code "1" or "2", goes to
        // onItemAction with the type as the action.
        if (type == 1) {
            if ("0".equals(records.get(position).getComposition1())) {
                listener.onApplyRequested(position);
            } else {
                listener.onItemAction(position, type);
            }
        } else {
            listener.onItemAction(position, type);
        }
    }

    /**
     * Caches a row's child views; one instance lives in the tag of each inflated row.
     */
    public class ViewHolder {
        TextView fromLabel;
        TextView titleText;
        TextView scoreText;
        TextView timeText;
        TextView expandButton;
        RelativeLayout container;
        TextView analysisButton;
        TextView correctionButton;
        TextView polishButton;
        TextView answerText;
        LinearLayout summaryLayout;
        TextView summaryText;
        TextView moreText;
        GridView gridView;
    }

    /**
     * Callback for the three action buttons; the action passed to onItemAction is 1, 2 or 3 as
     * chosen in ItemClickListener.
     */
    public interface OnItemActionListener {
        /**
         * 申请
         */
        void onApplyRequested(int position);

        void onItemAction(int position, int action);
    }

    // 距上次点击不足1秒视为过快点击；每次点击都会刷新时间
    private static boolean isClickAllowed() {
        long currentTime = System.currentTimeMillis();
        // lastClickTime starts at 0, so the first tap always passes. For taps at 0 ms, 600 ms and
        // 1500 ms, the second is refused but moves the mark to 600, so the third (900 ms later) is
        // refused too; a tap at 2600 ms would pass.
        boolean allowed = currentTime - lastClickTime >= 1000;
        lastClickTime = currentTime;
        return allowed;
    }
}
