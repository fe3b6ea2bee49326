/*
 * Binds homework summaries to ListView rows: title, tags, time span, per-practice duration, status
 * badges and submit state. A row can also run a countdown that disables its record and make-up
 * buttons until the countdown ends. Rows reuse a holder kept in the view tag, and that holder also
 * owns the row's CountDownTimer. Button taps go through a per-row HomeworkClickListener, which
 * must pass the class-wide one-second debounce before it forwards the position to the
 * HomeworkActionListener set by setActionListener.
 */
package app.adapter;

import android.content.Context;
import android.graphics.Color;
import android.os.CountDownTimer;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brivetro.student1.R;
import com.brivetro.student1.entity.WytHomeworkListBean;
import com.brivetro.student1.utils.HomeworkConfigReader;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class HomeworkListAdapter2 extends BaseAdapter {

    /**
     * Static, so one debounce window is shared by every row and every instance of this adapter. It
     * starts at 0, so the first tap passes.
     */
    private static long lastClickTime;

    private LayoutInflater inflater;
    private List<WytHomeworkListBean.HomeworksBean> homeworks;
    private  Context context;
    private HomeworkConfigReader helper;

    private HomeworkActionListener actionListener;


    /**
     * Returns true when at least 1000 ms have passed since the previous call, and records the
     * current time either way. Taps at 0, 500 and 1200 ms give true, false, false, because the
     * last gap is measured from 500, not from 0.
     */
    private static boolean isDebounced() {
        long current = System.currentTimeMillis();
        boolean result = current - lastClickTime >= 1000;
        lastClickTime = current;

        return result;
    }

    /**
     * The listener may be left null; each click branch checks for null before calling it.
     */
    public void setActionListener(HomeworkActionListener listener) {
        this.actionListener = listener;
    }


    /**
     * The HomeworkConfigReader is built once here from the context and reused for every row's
     * config checks.
     */
    public HomeworkListAdapter2(Context context, List<WytHomeworkListBean.HomeworksBean> homeworks) {
        super();
        this.context = context;
        this.homeworks = homeworks;
        inflater = LayoutInflater.from(context);
        helper = new HomeworkConfigReader(context);
    }
    @Override
    public int getCount() {
        return homeworks.size();
    }
    @Override
    public Object getItem(int position) {
        return homeworks.get(position);
    }
    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final HomeworkHolder holder;
        // With no recycled view, a new row is inflated and all its child views are looked up once.
        // A recycled view returns its holder, including any timer that holder still carries.
        if (convertView == null) {
            holder = new HomeworkHolder();
            convertView = inflater.inflate(R.layout.homework_list_item_2, null);
            RelativeLayout rootLayout = convertView.findViewById(R.id.root_layout);
            holder.stateView = (TextView) convertView.findViewById(R.id.state_view);
            holder.titleView = (TextView) convertView.findViewById(R.id.title_view);
            holder.makeUpButton = (TextView) convertView.findViewById(R.id.make_up_button);
            holder.timeView = (TextView) convertView.findViewById(R.id.content_view);
            holder.practiceButton = (TextView) convertView.findViewById(R.id.practice_button);
            holder.recordButton = (TextView) convertView.findViewById(R.id.record_button);
            holder.submitButton = (TextView) convertView.findViewById(R.id.submit_button);
            holder.durationView = (TextView) convertView.findViewById(R.id.duration_view);
            holder.vipBadge = (ImageView) convertView.findViewById(R.id.vip_badge);
            holder.commentTag = (TextView) convertView.findViewById(R.id.comment_tag);
            holder.configIcon = convertView.findViewById(R.id.zhibi_icon);
            holder.practiceTypeIcon = convertView.findViewById(R.id.dubbing_icon);
            holder.modelIcon = convertView.findViewById(R.id.stem_flower_icon);
            holder.tagsView = convertView.findViewById(R.id.tags_view);
            holder.countdownLayout = convertView.findViewById(R.id.countdown_layout);
            holder.countdownView = convertView.findViewById(R.id.countdown_view);
            convertView.setTag(holder);
        } else {
            holder = (HomeworkHolder) convertView.getTag();
        }
        WytHomeworkListBean.HomeworksBean homework = homeworks.get(position);

        // The practice count is a nullable Integer, so it is checked for null before the
        // comparison. A positive count is appended in parentheses with blue text; otherwise the
        // text is grey and has no count.
        if (homework.getPracticeTimes() != null && homework.getPracticeTimes() > 0) {
            holder.recordButton.setText("练习记录与提交("+ homework.getPracticeTimes()+")");
            holder.recordButton.setTextColor(Color.parseColor("#0fa2ff"));
        } else {
            holder.recordButton.setText("练习记录与提交");
            holder.recordButton.setTextColor(Color.parseColor("#737373"));
        }

        // The reader decides from the raw config string whether this icon shows.
        if(helper.isZhibi(homework.getConfig())){
            holder.configIcon.setVisibility(View.VISIBLE);
        } else{
            holder.configIcon.setVisibility(View.GONE);
        }

        holder.titleView.setText(homework.getTitle());
        holder.tagsView.setText(homework.getTags());
        holder.timeView.setText(homework.getStartTime()+" ~ "+homework.getEndTime());
        // show_time is read as whole seconds in a decimal string and divided with integer
        // division, so "150" gives 2 minutes and "59" gives 0. Integer.parseInt throws
        // NumberFormatException for text that is not an integer.
        String duration = Integer.parseInt(homework.getShow_time())/60+"分钟/次";
        holder.durationView.setText(duration);
        if (homework.getIsVip() == 1) {
            holder.vipBadge.setVisibility(View.VISIBLE);
        } else {
            holder.vipBadge.setVisibility(View.GONE);
        }
        //配音icon 是否显示
        if ("101".equals(homework.getPracticeType())) {
            // Practice type "101" is the only value that shows this icon.
            holder.practiceTypeIcon.setVisibility(View.VISIBLE);
        }else {
            holder.practiceTypeIcon.setVisibility(View.GONE);
        }
        //茎花模式icon 是否显示
        if (homework.getHomeworkModel() == 2){
            // Homework model 2 shows this icon; any other value hides it.
            holder.modelIcon.setVisibility(View.VISIBLE);
        }else {
            holder.modelIcon.setVisibility(View.GONE);
        }
        if (homework.getIsComment() == 1) {
            holder.commentTag.setVisibility(View.VISIBLE);
        } else {
            holder.commentTag.setVisibility(View.GONE);
        }

        // Statuses "4" and "2" each set their own text, color and background drawable. Status 4
        // also drives the make-up branch of the submit state below.
        if ("4".equals(homework.getStatus())) {
            holder.stateView.setText("已截止");
            holder.stateView.setTextColor(Color.parseColor("#F7A632"));
            holder.stateView.setBackground(context.getResources().getDrawable(R.drawable.deadlineted_bg));
        } else if ("2".equals(homework.getStatus())) {
            holder.stateView.setText("未截止");
            holder.stateView.setTextColor(Color.parseColor("#22A4FC"));
            holder.stateView.setBackground(context.getResources().getDrawable(R.drawable.deadline_not_bg));
        }

        if ("1".equals(homework.getSubmitStatus())) {
            holder.submitButton.setText("已提交");
            holder.submitButton.setTextColor(Color.parseColor("#F7A632"));
            holder.submitButton.setBackground(context.getResources().getDrawable(R.drawable.deadlineted_bg));
        } else if ("0".equals(homework.getSubmitStatus())) {
            // An unsubmitted homework with status 4 is labelled as open for make-up work, unless
            // the reader finds end-time submission in its config. In that case only the text
            // changes, and the make-up color and background stay.
            if ("4".equals(homework.getStatus())) {
                holder.submitButton.setText("可补做");
                holder.submitButton.setTextColor(Color.parseColor("#3BAF7E"));
                holder.submitButton.setBackground(context.getResources().getDrawable(R.drawable.makeup_bg));
                String config = homework.getConfig();
                boolean endTimeSubmit = helper.isEndTimeSubmit(config);
                if( endTimeSubmit){
                    holder.submitButton.setText("不可补做");
                }
            } else {
                holder.submitButton.setText("未提交");
                holder.submitButton.setTextColor(Color.parseColor("#FD7159"));
                holder.submitButton.setBackground(context.getResources().getDrawable(R.drawable.notsubmitted_bg));
            }
        }



        // getTimeStart is read as remaining seconds and converted to milliseconds; a null value
        // means the row has no countdown.
        if (homeworks.get(position).getTimeStart() != null) {
            long length = homeworks.get(position).getTimeStart()*1000;
            // Each holder keeps its own timer. Rebinding a view cancels only the countdown that
            // view was showing, so other rows keep ticking.
            if (holder.timer != null) {
                holder.timer.cancel();
            }

            // Splits the milliseconds into fields. For example, 3725 s becomes 3725000 ms, giving
            // hh 1, mm 3725000/60000 = 62 % 60 = 2 and ss 3725 % 60 = 5, formatted as 01, 02 and
            // 05.
            long times = length/1000;
            long ss = times%60;
            long mm = length/60000%60;
            long hh = length/3600000;
            String text = String.format("剩余 %02d 小时 %02d 分钟 %02d 秒",hh, mm, ss);
            SpannableString spannableString = new SpannableString(text);
            // The matcher walks each run of digits in the formatted text and passes its range to
            // setSpan with the single colorSpan object.
            Pattern pattern = Pattern.compile("\\d+");
            Matcher matcher = pattern.matcher(text);
            ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.parseColor("#0FA2FF"));

            while(matcher.find()) {
                int start = matcher.start();
                int end = matcher.end();
                spannableString.setSpan(colorSpan, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }

            holder.countdownView.setText(spannableString);

            // Ticks every 1000 ms over the full length. onTick repeats the same split and span
            // steps on the remaining milliseconds, so the label counts down.
            holder.timer = new CountDownTimer(length, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {


                    long times = millisUntilFinished/1000;
                    long ss = times%60;
                    long mm = millisUntilFinished/60000%60;
                    long hh = millisUntilFinished/3600000;
                    String text = String.format("剩余 %02d 小时 %02d 分钟 %02d 秒",hh, mm, ss);
                    SpannableString spannableString = new SpannableString(text);
                    Pattern pattern = Pattern.compile("\\d+");
                    Matcher matcher = pattern.matcher(text);
                    ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.parseColor("#0FA2FF"));

                    while(matcher.find()) {
                        int start = matcher.start();
                        int end = matcher.end();
                        spannableString.setSpan(colorSpan, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                    holder.countdownView.setText(spannableString);
                }

                @Override
                public void onFinish() {
                    // When the countdown ends, the layout is hidden and both buttons are enabled
                    // again.
                    holder.countdownLayout.setVisibility(View.GONE);
                    holder.recordButton.setEnabled(true);
                    holder.makeUpButton.setEnabled(true);
                }
            };

            holder.timer.start();
        // 倒计时未结束时，记录与补做按钮不可用。
            holder.countdownLayout.setVisibility(View.VISIBLE);
            holder.recordButton.setEnabled(false);
            holder.makeUpButton.setEnabled(false);
            holder.recordButton.setAlpha(0.5f);
            holder.makeUpButton.setAlpha(0.5f);
        } else {
            // Without a countdown, the layout is hidden and both buttons are enabled, because a
            // recycled row may have had them disabled.
            holder.countdownLayout.setVisibility(View.GONE);
            holder.recordButton.setEnabled(true);
            holder.makeUpButton.setEnabled(true);

        }


        // New listeners are created on each bind, so the captured position matches the row this
        // view now shows.
        holder.practiceButton.setOnClickListener(new HomeworkClickListener(position));
        holder.recordButton.setOnClickListener(new HomeworkClickListener(position));
        holder.makeUpButton.setOnClickListener(new HomeworkClickListener(position));
        return convertView;
    }


    /**
     * Caches one row's child views plus the countdown timer that belongs to that row.
     */
    class HomeworkHolder {
        TextView stateView;
        TextView titleView;
        TextView timeView;
        TextView practiceButton;
        TextView recordButton;
        TextView submitButton;
        TextView durationView;
        TextView makeUpButton;
        ImageView vipBadge;
        TextView commentTag;
        ImageView configIcon;
        ImageView practiceTypeIcon; // 配音标签
        ImageView modelIcon; // 茎花模式标签
        TextView tagsView;

        RelativeLayout countdownLayout;
        TextView countdownView;
        /**
         * Set only while a countdown is bound; it is cancelled when the view is rebound to another
         * homework that has a start time.
         */
        CountDownTimer timer;

    }
    /**
     * Callbacks for the three row buttons; each receives the adapter position of the tapped row.
     */
    public interface HomeworkActionListener {
        void onRecordClick(int position);
        void onMakeUpClick(int position);
        void onDetailClick(int position);
    }

    /**
     * One instance is made per button per bind, and it holds the position it was created for.
     */
    public class HomeworkClickListener implements View.OnClickListener {
        private int position;

        public HomeworkClickListener(int position) {
            super();
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            // The debounce is checked before the button is identified. Any tap, even one with no
            // listener set, therefore opens a new one-second window.
            if(!isDebounced()) return;
            // Dispatches by view id: the practice button maps to onDetailClick, the record button
            // to onRecordClick and the make-up button to onMakeUpClick.
            switch (v.getId()) {
                case R.id.practice_button:
                    if (actionListener != null) {
                        actionListener.onDetailClick(position);
                    }
                    break;

                case R.id.record_button:
                    if (actionListener != null) {
                        actionListener.onRecordClick(position);
                    }
                    break;

                case R.id.make_up_button:
                    if (actionListener != null) {
                        actionListener.onMakeUpClick(position);
                    }

                    break;
            }
        }
    }
}
