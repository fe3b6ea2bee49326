/*
 * Feeds an Android list of homework assignments from one of two lists chosen by the mode string.
 * "Outside" reads the HomeworksBean list, and any other mode reads the ListBean list for counting
 * and lookup. getView fills each row's title, type, deadline status, submission state, date range,
 * practice duration and comment badge from the bean at that position, but only the "AllSubject"
 * and "Outside" modes fill views. Taps on a row's detail area or action label pass a shared
 * one-second click guard. They then open either the record screen or the test screen, passing
 * flags parsed from the homework's JSON config string.
 */
package app.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brivetro.student1.R;
import com.brivetro.student1.activity.HomeworkAllSubjectRecordActivity;
import com.brivetro.student1.allobject.AllObjectTestActivity;
import com.brivetro.student1.entity.HomeworkAllSubjectBean;
import com.brivetro.student1.entity.HomeworkXnSubjectBean;
import com.brivetro.student1.utils.HomeworkConfigReader;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import org.json.JSONObject;

public class HomeworkListAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    private Context context;
    /**
     * Used when mode is anything but "Outside"; the adapter keeps the caller's list references, so
     * both lists must stay in step with what is shown.
     */
    private List<HomeworkAllSubjectBean.ListBean> allSubjectList;
    private List<HomeworkXnSubjectBean.HomeworksBean> outsideList;
    /**
     * Scratch fields overwritten on each getView call with the bean for the position being drawn;
     * they do not hold a selection between calls.
     */
    private HomeworkXnSubjectBean.HomeworksBean selectHomeworksBean;
    private HomeworkAllSubjectBean.ListBean selectAllSubjectBea;
    /**
     * Compared by exact, case-sensitive equality with "Outside" and "AllSubject"; a null mode
     * makes each of these checks throw.
     */
    private String mode;
    /**
     * Set by openTest to 0 for "AllSubject" and 1 for "Outside"; for any other mode it keeps its
     * previous value, starting at 0.
     */
    private int type;
    private HomeworkConfigReader homeworkConfigReader;

    public HomeworkListAdapter(Context context, List<HomeworkAllSubjectBean.ListBean> all, List<HomeworkXnSubjectBean.HomeworksBean> outside, String mode) {
        inflater = LayoutInflater.from(context);
        this.context = context;
        outsideList = outside;
        allSubjectList = all;
        this.mode = mode;
        homeworkConfigReader = new HomeworkConfigReader(context);


    }

    @Override
    public int getCount() {
        if (mode.equals("Outside")) {
            return outsideList.size();
        } else {
            return allSubjectList.size();
        }
    }

    @Override
    public Object getItem(int position) {
        if (mode.equals("Outside")) {
            return outsideList.get(position);
        } else {
            return allSubjectList.get(position);
        }
    }

    @Override
    public long getItemId(int id) {
        // The position itself serves as the row id.
        return id;
    }


    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        HomeworkViewHolder holder;
        if (convertView == null) {
            holder = new HomeworkViewHolder();
            convertView = inflater.inflate(R.layout.item_homework_allsubject, null);
            holder.titleView = (TextView) convertView.findViewById(R.id.ItemHomeworkTitleView);
            ImageView DetailIconView = (ImageView) convertView.findViewById(R.id.homeworkDetailIconView);
            holder.iconView = (ImageView) convertView.findViewById(R.id.new_tip_view);
            holder.typeView = (TextView) convertView.findViewById(R.id.ItemHomeworkTypeView);
            holder.timeView = (TextView) convertView.findViewById(R.id.ItemHomeworkTimeView);
            holder.practiceTimeView = (TextView) convertView.findViewById(R.id.ItemHomeworkPracticeTimeView);
            holder.submitView = (TextView) convertView.findViewById(R.id.ItemHomeworkSubmitView);
            holder.statusView = (TextView) convertView.findViewById(R.id.ItemHomeworkStatusView);
            holder.commentView = (TextView) convertView.findViewById(R.id.ItemHomeworkCommentsView);
            TextView isNewButton = (TextView) convertView.findViewById(R.id.is_new_text_view);
            holder.actionView = (TextView) convertView.findViewById(R.id.actionView);
            holder.detailLayout = (RelativeLayout) convertView.findViewById(R.id.lay9);
            holder.commentBadge = (TextView) convertView.findViewById(R.id.is_new_badge_text_view);
            holder.classesLayout = (RelativeLayout) convertView.findViewById(R.id.ClassesLayout);
            holder.classesView = (TextView) convertView.findViewById(R.id.ClassesNameView);

            convertView.setTag(holder);
        } else {
            holder = (HomeworkViewHolder) convertView.getTag();
        }

        // Only the field for the current mode is updated; the other keeps whatever bean it last
        // held.
        if (mode.equals("Outside")) {
            selectHomeworksBean = outsideList.get(position);
        } else {
            selectAllSubjectBea = allSubjectList.get(position);
        }

        //作业类型
        String homeworkType = mode;

        // A mode other than "AllSubject" or "Outside" skips both branches, so a recycled row keeps
        // its old contents and a new row keeps the layout defaults.
        if (homeworkType.equals("AllSubject")) {
            holder.classesLayout.setVisibility(View.GONE);
            // getIsVIP 0 hides the new-tip icon and any other value shows it.
            if (selectAllSubjectBea.getIsVIP() == 0) {
                holder.iconView.setVisibility(View.GONE);
            } else {
                holder.iconView.setVisibility(View.VISIBLE);
            }
            holder.titleView.setText(selectAllSubjectBea.getTitle());
            if (selectAllSubjectBea.getSubject_type_name() != null) {
                holder.typeView.setText(selectAllSubjectBea.getSubject_type_name());
                holder.typeView.setVisibility(View.VISIBLE);
            } else {
                holder.typeView.setVisibility(View.GONE);
            }
            // Status "4" shows 已截止 (closed) and "2" shows 未截止 (still open). Any other value, null
            // included, shows 已撤销 (withdrawn). The constant-first equals avoids a null pointer on
            // a missing status.
            if ("4".equals(selectAllSubjectBea.getStatus())) {
                holder.statusView.setText("已截止");
                holder.statusView.setTextColor(Color.parseColor("#F7A632"));
                holder.statusView.setBackground(context.getResources().getDrawable(R.drawable.ready_button_bg));
            } else if ("2".equals(selectAllSubjectBea.getStatus())) {
                holder.statusView.setText("未截止");
                holder.statusView.setTextColor(Color.parseColor("#22A4FC"));
                holder.statusView.setBackground(context.getResources().getDrawable(R.drawable.uncomplete_button_bg));
            } else {
                holder.statusView.setText("已撤销");
                holder.statusView.setBackground(context.getResources().getDrawable(R.drawable.uncomplete_button_bg));
            }

            // Submission "1" shows 已提交 (submitted). "2" shows 未提交 (not submitted), unless the
            // homework is closed (status "4") and has no practice records, in which case it shows
            // 可补做 (can be made up) in green. Any other value sets nothing here.
            if (selectAllSubjectBea.getIs_submit() != null) {
                if ("1".equals(selectAllSubjectBea.getIs_submit())) {
                    holder.submitView.setText("已提交");
                    holder.submitView.setTextColor(Color.parseColor("#F7A632"));
                    holder.submitView.setBackground(context.getResources().getDrawable(R.drawable.ready_button_bg));
                } else if ("2".equals(selectAllSubjectBea.getIs_submit())) {
                    if ("4".equals(selectAllSubjectBea.getStatus())) {
                        if (selectAllSubjectBea.getPractice() == null || selectAllSubjectBea.getPractice().size() == 0) {
                            holder.submitView.setText("可补做");
                            holder.submitView.setTextColor(Color.parseColor("#3BAF7E"));
                            holder.submitView.setBackground(context.getResources().getDrawable(R.drawable.pass_button_bg));
                        } else {
                            holder.submitView.setText("未提交");
                            holder.submitView.setTextColor(Color.parseColor("#FD7159"));
                            holder.submitView.setBackground(context.getResources().getDrawable(R.drawable.unpass_button_bg));
                        }
                    } else {
                        holder.submitView.setText("未提交");
                        holder.submitView.setTextColor(Color.parseColor("#FD7159"));
                        holder.submitView.setBackground(context.getResources().getDrawable(R.drawable.unpass_button_bg));
                    }
                }
            }


            // Both ends go through formatDate, so an unparseable time leaves its side empty,
            // giving just "~" when both fail.
            holder.timeView.setText(formatDate(selectAllSubjectBea.getStart_time()) + "~" + formatDate(selectAllSubjectBea.getEnd_time()));
            // The practice time is shown as given, followed by the minutes-per-session suffix.
            holder.practiceTimeView.setText(selectAllSubjectBea.getPractice_time() + " 分钟/次");

            // The badge and comment label show if any practice record has is_comment "1"; the
            // break stops at the first match so a later record cannot hide them again. Records
            // "0", "1", "0" leave both visible.
            if (selectAllSubjectBea.getPractice() != null && selectAllSubjectBea.getPractice().size() > 0) {
                for (int j = 0; j < selectAllSubjectBea.getPractice().size(); j++) {
                    if ("1".equals(selectAllSubjectBea.getPractice().get(j).getIs_comment())) {
                        holder.commentBadge.setVisibility(View.VISIBLE);
                        holder.commentView.setVisibility(View.VISIBLE);
                        break;
                    } else {
                        holder.commentBadge.setVisibility(View.GONE);
                        holder.commentView.setVisibility(View.GONE);
                    }
                }
            } else {
                holder.commentBadge.setVisibility(View.GONE);
                holder.commentView.setVisibility(View.GONE);
            }


        } else if (homeworkType.equals("Outside")) {

            // Class names are joined with a ";" after each, so classes A and B give "A;B;", and an
            // empty or null list gives an empty label.
            holder.classesLayout.setVisibility(View.VISIBLE);
            String classesName = "";
            List<HomeworkXnSubjectBean.HomeworksBean.ClassesBean> list = selectHomeworksBean.getClasses();
            if (list != null && list.size() > 0) {
                for (int i = 0; i < list.size(); i++) {
                    classesName = classesName + list.get(i).getClassName() + ";";

                }
            }
            holder.classesView.setText(classesName);

            // From here the Outside branch mirrors the AllSubject branch field for field, using
            // the camel-case getters of HomeworksBean.
            if (selectHomeworksBean.getIsVIP() == 0) {
                holder.iconView.setVisibility(View.GONE);
            } else {
                holder.iconView.setVisibility(View.VISIBLE);
            }
            holder.titleView.setText(selectHomeworksBean.getTitle());
            if (selectHomeworksBean.getSubjectTypeName() != null) {
                holder.typeView.setText(selectHomeworksBean.getSubjectTypeName());
                holder.typeView.setVisibility(View.VISIBLE);
            } else {
                holder.typeView.setVisibility(View.GONE);
            }
            if ("4".equals(selectHomeworksBean.getStatus())) {
                holder.statusView.setText("已截止");
                holder.statusView.setTextColor(Color.parseColor("#F7A632"));
                holder.statusView.setBackground(context.getResources().getDrawable(R.drawable.ready_button_bg));
            } else if ("2".equals(selectHomeworksBean.getStatus())) {
                holder.statusView.setText("未截止");
                holder.statusView.setTextColor(Color.parseColor("#22A4FC"));
                holder.statusView.setBackground(context.getResources().getDrawable(R.drawable.uncomplete_button_bg));
            } else {
                holder.statusView.setText("已撤销");
                holder.statusView.setBackground(context.getResources().getDrawable(R.drawable.uncomplete_button_bg));
            }

            if (selectHomeworksBean.getIsSubmit() != null) {
                if ("1".equals(selectHomeworksBean.getIsSubmit())) {
                    holder.submitView.setText("已提交");
                    holder.submitView.setTextColor(Color.parseColor("#F7A632"));
                    holder.submitView.setBackground(context.getResources().getDrawable(R.drawable.ready_button_bg));
                } else if ("2".equals(selectHomeworksBean.getIsSubmit())) {
                    if ("4".equals(selectHomeworksBean.getStatus())) {
                        if (selectHomeworksBean.getPractice() == null || selectHomeworksBean.getPractice().size() == 0) {
                            holder.submitView.setText("可补做");
                            holder.submitView.setTextColor(Color.parseColor("#3BAF7E"));
                            holder.submitView.setBackground(context.getResources().getDrawable(R.drawable.pass_button_bg));
                        } else {
                            holder.submitView.setText("未提交");
                            holder.submitView.setTextColor(Color.parseColor("#FD7159"));
                            holder.submitView.setBackground(context.getResources().getDrawable(R.drawable.unpass_button_bg));
                        }
                    } else {
                        holder.submitView.setText("未提交");
                        holder.submitView.setTextColor(Color.parseColor("#FD7159"));
                        holder.submitView.setBackground(context.getResources().getDrawable(R.drawable.unpass_button_bg));
                    }
                }
            }


            holder.timeView.setText(formatDate(selectHomeworksBean.getStartTime()) + "~" + formatDate(selectHomeworksBean.getEndTime()));
            holder.practiceTimeView.setText(selectHomeworksBean.getPracticeTime() + " 分钟/次");

            // Same any-match rule for the comment badge as in the AllSubject branch.
            if (selectHomeworksBean.getPractice() != null && selectHomeworksBean.getPractice().size() > 0) {
                for (int i = 0; i < selectHomeworksBean.getPractice().size(); i++) {
                    if ("1".equals(selectHomeworksBean.getPractice().get(i).getIsComment())) {
                        holder.commentBadge.setVisibility(View.VISIBLE);
                        holder.commentView.setVisibility(View.VISIBLE);
                        break;
                    } else {
                        holder.commentBadge.setVisibility(View.GONE);
                        holder.commentView.setVisibility(View.GONE);
                    }
                }
            } else {
                holder.commentBadge.setVisibility(View.GONE);
                holder.commentView.setVisibility(View.GONE);
            }
        }

        // Fresh listeners on each bind make a recycled view report its current position; both
        // views share one listener class that dispatches on view id.
        holder.detailLayout.setOnClickListener(new HomeworkItemClickListener(position));
        holder.actionView.setOnClickListener(new HomeworkItemClickListener(position));
        return convertView;
    }

    /**
     * Holds the looked-up child views of one row, stored as the row view's tag.
     */
    class HomeworkViewHolder {
        TextView titleView;
        ImageView iconView;
        TextView typeView;
        TextView timeView;
        TextView practiceTimeView;
        TextView submitView;
        TextView statusView;
        TextView commentView;
        TextView actionView;
        RelativeLayout detailLayout;
        TextView commentBadge;

        RelativeLayout classesLayout;
        TextView classesView;
    }

    /**
     * Parses the config as a JSON object and returns true only when its is_share field is the
     * string "1". An empty or null config, invalid JSON, or an absent field returns false, since
     * optString gives an empty string for a missing key.
     */
    private boolean isShared(String message) {
        if (!TextUtils.isEmpty(message)) {
            try {
                JSONObject json = new JSONObject(message);
                String is_share = json.optString("is_share");
                if (!TextUtils.isEmpty(is_share) && is_share.equals("1")) {
                    return true;
                } else {
                    return false;
                }
            } catch (Exception e) {
                return false;
            }
        } else {
            return false;
        }
    }

    /**
     * Same rule as isShared, applied to the syncToTc field: true only for the string "1".
     */
    private boolean isSyncToTc(String message) {
        if (!TextUtils.isEmpty(message)) {
            try {
                JSONObject json = new JSONObject(message);
                String syncToTc = json.optString("syncToTc");
                if (!TextUtils.isEmpty(syncToTc) && syncToTc.equals("1")) {
                    return true;
                } else {
                    return false;
                }
            } catch (Exception e) {
                return false;
            }
        } else {
            return false;
        }
    }

    /**
     * Remembers the row position at bind time; onClick picks the screen from the clicked view's
     * id, and ids other than lay9 and actionView do nothing.
     */
    public class HomeworkItemClickListener implements View.OnClickListener {
        private int position;

        public HomeworkItemClickListener(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View view) {
            // The click guard runs before the id check, so any tap updates the shared click time,
            // even one on an unhandled view.
            if (isNotRapidClick()) {
                switch (view.getId()) {
                    case R.id.lay9:
                        openRecord(position);
                        break;
                    case R.id.actionView:
                        openTest(position);
                        break;
                }
            }
        }
    }

    /**
     * Takes the record screen's arguments from the bean at this position in the current mode's
     * list: id, status, isSubmit true only for "1", and three flags read from the config string.
     * The position must still be valid in that list when the tap happens, or get throws.
     */
    private void openRecord(int position) {
        boolean outside = mode.equals("Outside");
        String config = outside ? outsideList.get(position).getConfig() : allSubjectList.get(position).getConfig();
        boolean isSubmit;
        if ("1".equals(outside ? outsideList.get(position).getIsSubmit() : allSubjectList.get(position).getIs_submit())) {
            isSubmit = true;
        } else {
            isSubmit = false;
        }

        boolean isShare;
        isShare = isShared(config);

        boolean isCheck;
        // Score visibility is decided by HomeworkConfigReader from the same config string.
        isCheck = homeworkConfigReader.isScoreVisibleFlag(config);

        boolean isSync = isSyncToTc(config);

        HomeworkAllSubjectRecordActivity.launchWithScore(context, mode, outside ? outsideList.get(position).getId() : allSubjectList.get(position).getId(), isSubmit, outside ? outsideList.get(position).getStatus() : allSubjectList.get(position).getStatus(), isShare, isCheck, isSync);

    }

    /**
     * Opens the test screen with the type code, the id, and the share and score-visibility flags
     * from the config; unlike openRecord it passes no submit, status or sync values.
     */
    private void openTest(int position) {
        if (mode.equals("AllSubject")) {
            type = 0;
        } else if (mode.equals("Outside")) {
            type = 1;
        }

        // type, not mode, picks the list here; for an unrecognised mode, type keeps its last
        // value.
        String config = type == 1 ? outsideList.get(position).getConfig() : allSubjectList.get(position).getConfig();
        boolean isShare;
        isShare = isShared(config);

        boolean isCheck;
        isCheck = homeworkConfigReader.isScoreVisibleFlag(config);

        AllObjectTestActivity.startActivity(context, type == 1 ? outsideList.get(position).getId() : allSubjectList.get(position).getId(), type, isShare, isCheck);
    }

    // 保护非法多次点击
    private static long lastClickTime;
    /**
     * Returns true when at least 1000 ms have passed since the previous tap, and records this
     * tap's time either way. Taps at 0, 1500, 1800 and 2600 ms give accept, accept, reject,
     * reject, because the rejected 1800 tap moved the reference forward.
     */
    private static boolean isNotRapidClick() {
        long time = System.currentTimeMillis();
        long timeD = time - lastClickTime;
        boolean notRapid = timeD >= 1000;
        lastClickTime = time;
        return notRapid;
    }


    /**
     * Parses the text with the pattern yyyy-MM-dd HH:mm and formats it back with the same pattern,
     * returning an empty string when parsing fails. Parsing starts at the beginning and may stop
     * before the end, so trailing seconds are dropped. The default lenient parser rolls
     * out-of-range fields over instead of failing.
     */
    private String formatDate(String string) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        Date date;
        String date2 = "";
        try {
            date = sdf.parse(string);
            date2 = sdf.format(date);
        } catch (ParseException e) {
            Log.e("info", "日期转换异常");
            e.printStackTrace();
        }
        return date2;
    }

}
