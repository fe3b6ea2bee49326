/*
 * Shows study-category tiles, each with a RoundProgress ring, a percentage label, an item count
 * and a type label, sized from half the screen width. The constructor computes all margins, label
 * sizes and font sizes once; getView applies them to each tile and alternates left and right
 * margins by position. The ring colour comes from the position index through getColorByLevel,
 * while the percent text and the animated progress come from the item's level. Tapping a tile
 * passes the item's level, cast to int, and its test mode to OnLevelClickListener.
 */
package app.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brivetro.student1.R;
import com.brivetro.student1.entity.StudySixDataBean;
import com.brivetro.student1.utils.SharedPrefsHelper;
import com.brivetro.student1.view.RoundProgress;

import java.util.List;

public class StudyStatsAdapter extends BaseAdapter {
    private List<StudySixDataBean> items;
    private Context context;
    /**
     * Shared field overwritten on every getView call, so it is only meaningful during a single
     * call.
     */
    private StudyViewHolder currentHolder;
    /**
     * Halved in the constructor; every layout value below derives from the halved width.
     */
    float screenHeight = 0;
    float screenWidth = 0;

    /**
     * Pixel sizes for AbsoluteSizeSpan: the number part and the "%" sign of the percent label.
     */
    int str1Size = 0;
    int str2Size = 0;

    private OnLevelClickListener listener;

    public StudyStatsAdapter(Context context, List<StudySixDataBean> list, OnLevelClickListener listener) {
        this.context = context;
        this.items = list;
        this.listener = listener;

        // 获取手机参数
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        screenHeight = dm.heightPixels;
        screenWidth = dm.widthPixels;
        // Worked example for a 1080 px wide screen: screenWidth 540, innerWidth 360, marginLeft
        // 120, marginRight 60, gap 30, bottomMargin 120 − 105 = 15, itemHeight 99, itemWidth 237,
        // str1Size 140, str2Size 49.
        screenHeight = screenHeight / 2;
        screenWidth = screenWidth / 2;
        innerWidth = (int) (screenWidth * 2 / 3);
        marginLeft = (int) (screenWidth * 8 / 36);
        marginRight = (int) (screenWidth -  marginLeft - innerWidth);
        gap = (int) (screenWidth * 2 / 36);
        // gap * 7 / 2 is integer arithmetic, so an odd gap loses the half: a gap of 31 gives 108,
        // not 108.5.
        bottomMargin = marginLeft - gap * 7 / 2;

        itemHeight = (int) (screenWidth * 66 / 360);
        itemWidth = (int) (screenWidth * 158 / 360);
        str1Size = (int) (screenWidth * 7 / 27);
        str2Size = (int) (screenWidth / 11);

        // 创建SharedPreferencesHelper
        new SharedPrefsHelper(context);
    }


    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int i) {
        return items.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        StudySixDataBean item = items.get(i);
        // Cleared first so no holder from a previous call survives into this one.
        currentHolder = null;
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.frag_item_study_stats, null, false);
            currentHolder = new StudyViewHolder();
            currentHolder.progress = view.findViewById(R.id.progress);
            currentHolder.typeText = view.findViewById(R.id.study_type_2);
            currentHolder.layout = view.findViewById(R.id.progress_layout);
            currentHolder.percentText = view.findViewById(R.id.study_percent);
            currentHolder.countText = view.findViewById(R.id.memory_info_text);

            // The type label is resized only at inflation; recycled views keep the size set then.
            ViewGroup.LayoutParams params = currentHolder.typeText.getLayoutParams();
            params.height = itemHeight;
            params.width = itemWidth;
            currentHolder.typeText.setLayoutParams(params);
            view.setTag(currentHolder);
        } else {
            currentHolder = (StudyViewHolder) view.getTag();
        }
        // The ring colour is chosen by row position, not by the item's level.
        setupProgress(currentHolder.progress, i);
        // The level is truncated to an int before formatting, so 42.9 shows as 42%.
        SpannableStringBuilder sb = createPercentSpannable((int) item.getLevel());
        currentHolder.percentText.setText(sb);
        currentHolder.countText.setText("共" + item.getNumber() + "个");

        // 设置布局边距
        setLayoutParams(currentHolder.layout, i);
        // 设置标签
        setTypeText(currentHolder.typeText, "" + item.getTypeName());
        int level = (int) item.getLevel();
        // A level of 0 animates to 0.5 rather than 0; every other level is passed on unchanged.
        if (level == 0) {
            currentHolder.progress.animateProgress(0.5f);
        } else {
            currentHolder.progress.animateProgress(level);
        }

        // 点击事件
        currentHolder.layout.setOnClickListener(new PositionClickListener(i));
        return view;
    }

    class StudyViewHolder {
        private RoundProgress progress;
        private TextView typeText;
        private TextView countText;
        private TextView percentText;
        private LinearLayout layout;
    }

    /**
     * Only indexes 0 to 4 have their own colour; any other index gets #fd4b96.
     */
    private String getColorByLevel(int level) {
        String color = "#fd4b96";
        switch (level) {
            case 0:
                color = "#ddb927";
                break;
            case 1:
                color = "#46b4c7";
                break;
            case 2:
                color = "#a5c208";
                break;
            case 3:
                color = "#0bcda2";
                break;
            case 4:
                color = "#e06b32";
                break;
        }
        return color;
    }

    /**
     * These initializers run before the constructor body, so the constructor's values are the ones
     * that remain, despite these fields being declared after it.
     */
    int marginLeft = 0;
    int marginRight = 0;
    int innerWidth = 0;
    int gap = 0;
    int bottomMargin = 0;
    int itemHeight = 0;
    int itemWidth = 0;

    private class PositionClickListener implements View.OnClickListener {

        private int position;

        public PositionClickListener(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            // The listener must be non-null; it gets the level truncated to int together with the
            // test mode of the tapped row.
            listener.onLevelClick((int) items.get(position).getLevel(),items.get(position).getTestMode());
        }
    }

    /**
     * Fresh MATCH_PARENT params replace any params from the XML. Positions 0, 2 and 4 put
     * marginLeft on the left, and every other position swaps the side margins. With the example
     * values, left tiles get (120, 30, 60, 15) and right tiles get (60, 30, 120, 15).
     */
    private void setLayoutParams(LinearLayout layout, int i) {
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        switch (i) {
            case 0:
            case 2:
            case 4:
                // 居左
                params.setMargins(marginLeft, gap, marginRight, bottomMargin);
                break;
            default:
                // 居右
                params.setMargins(marginRight, gap, marginLeft, bottomMargin);
                break;
        }
        layout.setLayoutParams(params);
    }

    /**
     * Known labels are shown as they are; any other text, including the "null" produced when the
     * type name is null, shows "背单词".
     */
    private void setTypeText(TextView tv, String level) {
        if (level.equals("练词汇")) {
            tv.setText("练词汇");
        } else if (level.equals("学语法")) {
            tv.setText("学语法");
        } else if (level.equals("练听力")) {
            tv.setText("练听力");
        } else if (level.equals("练口语")) {
            tv.setText("练口语");
        } else if (level.equals("背课文")) {
            tv.setText("背课文");
        } else if (level.equals("综合练")) {
            tv.setText("综合练");
        } else {
            tv.setText("背单词");
        }
    }

    /**
     * 配置进度样式
     */
    private void setupProgress(RoundProgress progress, int i) {
        progress.setInnerColor(Color.parseColor("#ffffff"));
        progress.setOuterColor(Color.parseColor("#e5e5e5"));
        progress.setProgressColor(Color.parseColor(getColorByLevel(i)));
        progress.setStrokeWidth(12);
    }

    /**
     * 创建百分比字号样式
     */
    private SpannableStringBuilder createPercentSpannable(int value) {
        // For a value of 42 the text is " 42%": chars [0, 3) get str1Size and the last char "%"
        // gets str2Size.
        String percent = " " + value + "%";
        SpannableStringBuilder sb = new SpannableStringBuilder(percent);
        sb.setSpan(new AbsoluteSizeSpan(str1Size), 0, percent.length() - 1, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        sb.setSpan(new AbsoluteSizeSpan(str2Size), percent.length() - 1, percent.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        return sb;
    }

    public interface OnLevelClickListener{
        void onLevelClick(int type,int testMode);
    }
}
