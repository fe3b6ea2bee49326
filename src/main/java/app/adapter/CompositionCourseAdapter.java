/*
 * Lists a user's composition-correction courses. Each row shows an index, name, expiry date, usage
 * type, deadline and exhausted markers, and the remaining count, and it reacts to taps on two
 * areas. Both areas share one listener class that dispatches on the tapped view's id: the detail
 * area opens the usage-detail screen for that course, and the upgrade area shows a popup anchored
 * below it. Every tap passes through a one-second throttle whose timestamp is static, so it is
 * shared by all instances of this adapter.
 */
package app.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brivetro.student1.R;
import com.brivetro.student1.activity.CompositionCourseUseDetailActivity;
import com.brivetro.student1.entity.UserCompositionCourseBean;
import com.brivetro.student1.utils.CompositionRepository;

import java.util.List;

public class CompositionCourseAdapter extends BaseAdapter {
    private static final String tag = CompositionCourseAdapter.class.getName();
    private Context context;
    private CompositionRepository dateHelper;
    private LayoutInflater inflater;
    private String giftCount;
    private List<UserCompositionCourseBean.CompositionCourseBeanX.CompositionCourseBean> courses;
    /**
     * Time in milliseconds of the last tap seen by isClickAllowed. It is static, so taps on any
     * instance count against each other; the first tap ever is allowed because the clock is far
     * above 1000.
     */
    private static long lastClickTime = 0;

    public CompositionCourseAdapter(Context context, List<UserCompositionCourseBean.CompositionCourseBeanX.CompositionCourseBean> courses, String giftCount) {
        this.context = context;
        this.courses = courses;
        this.inflater = LayoutInflater.from(context);
        this.dateHelper = new CompositionRepository(context);
        this.giftCount = giftCount;
    }

    // Allows a click only if at least one second passed since the previous click
    private static boolean isClickAllowed() {
        long currentTime = System.currentTimeMillis();
        boolean isAllowed = currentTime - lastClickTime >= 1000;
        // The timestamp is updated even when a tap is rejected, so steady tapping keeps the block
        // going. After an allowed tap at T, taps at T+500 and T+1200 are both refused, because
        // each one is measured from the tap just before it.
        lastClickTime = currentTime;
        return isAllowed;
    }

    /**
     * Inflates a wrap-content popup, shows it below the anchor and returns it. It is focusable, is
     * dismissed by outside touches over its transparent background, and also closes when its own
     * layout is tapped. A null or empty giftCount shows a default of 5 gifted AI corrections per
     * term; otherwise the given count is inserted into the text.
     */
    public PopupWindow showUpgradePopup(Context context, View anchor, String giftCount) {
        View contentView = LayoutInflater.from(context).inflate(R.layout.composition_course_adapter_x, null, false);
        RelativeLayout layout = (RelativeLayout) contentView.findViewById(R.id.layout_x);
        TextView tipView = (TextView) contentView.findViewById(R.id.tip_view);
        final PopupWindow popupWindow = new PopupWindow();
        popupWindow.setContentView(contentView);
        popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.showAsDropDown(anchor, layout.getLeft(), 10);

        if (TextUtils.isEmpty(giftCount)) {
            tipView.setText("升级资源，每学期赠送5篇AI批改");
        } else {
            tipView.setText("升级资源，每学期赠送" + giftCount + "篇AI批改");
        }

        layout.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                popupWindow.dismiss();
            }
        });
        return popupWindow;
    }

    @Override
    public int getCount() {
        return courses == null ? 0 : courses.size();
    }

    @Override
    public Object getItem(int position) {
        return courses == null ? null : courses.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Children are looked up only when a new row is inflated; recycled rows reach them through
        // the holder kept as the view's tag.
        CompositionCourseViewHolder holder;
        if (convertView == null) {
            holder = new CompositionCourseViewHolder();
            convertView = inflater.inflate(R.layout.composition_course_adapter, parent, false);
            holder.indexView = (TextView) convertView.findViewById(R.id.index_view);
            holder.courseNameView = (TextView) convertView.findViewById(R.id.course_name_view);
            holder.validUntilView = (TextView) convertView.findViewById(R.id.valid_until_view);
            holder.deadlineView = (TextView) convertView.findViewById(R.id.deadline_view);
            holder.remainingView = (TextView) convertView.findViewById(R.id.remaining_view);
            ImageView upgradeImageView = (ImageView) convertView.findViewById(R.id.iv_item_meal_detail);
            holder.upgradeLayout = (RelativeLayout) convertView.findViewById(R.id.upgrade_layout);
            holder.typeView = (TextView) convertView.findViewById(R.id.type_view_x);
            holder.exhaustedView = (TextView) convertView.findViewById(R.id.exhausted_view);
            holder.detailLayout = (RelativeLayout) convertView.findViewById(R.id.layout_x);
            convertView.setTag(holder);
        } else {
            holder = (CompositionCourseViewHolder) convertView.getTag();
        }

        UserCompositionCourseBean.CompositionCourseBeanX.CompositionCourseBean course = courses.get(position);
        holder.indexView.setText("" + (position + 1));
        holder.courseNameView.setText(course.getCourse_name());
        // The expiry text is the repository's formatting of end_time behind a validity label.
        holder.validUntilView.setText("有效期：" + dateHelper.formatDate(course.getEnd_time()));

        // Only course_type "10" shows the upgrade entry; "11", "12" and every other value hide it.
        if ("10".equals(course.getCourse_type())) {
            holder.upgradeLayout.setVisibility(View.VISIBLE);
        } else if ("11".equals(course.getCourse_type()) || "12".equals(course.getCourse_type())) {
            holder.upgradeLayout.setVisibility(View.GONE);
        } else {
            holder.upgradeLayout.setVisibility(View.GONE);
        }

        // Type "2" is labelled AI correction and "3" the premium AI correction; other values leave
        // the label as it was.
        if ("2".equals(course.getType())) {
            holder.typeView.setText("使用类型：AI批改");
        } else if ("3".equals(course.getType())) {
            holder.typeView.setText("使用类型：AI⁺精批");
        }

        // is_deadline 0 hides the deadline marker and 1 shows it; other values leave its
        // visibility unchanged.
        if (course.getIs_deadline() == 0) {
            holder.deadlineView.setVisibility(View.GONE);
        } else if (course.getIs_deadline() == 1) {
            holder.deadlineView.setVisibility(View.VISIBLE);
        }

        // The remaining count is total_num minus use_num, both parsed from strings, so a
        // non-numeric value throws NumberFormatException. Example: total "5" and use "3" give 2,
        // rendered through Html.fromHtml as grey 剩, orange 2 and grey 篇.
        int remainingCount = Integer.parseInt(course.getTotal_num()) - Integer.parseInt(course.getUse_num());
        String remainingText = "<font color=\"#999999\">剩</font>" +
                "<font color=\"#FD7159\">" + remainingCount + "</font>" +
                "<font color=\"#999999\">篇</font>";
        holder.remainingView.setText(Html.fromHtml(remainingText));

        // An exhausted course hides the deadline marker even when is_deadline is 1, and shows the
        // exhausted label in its place. This works only because this check runs after the deadline
        // step.
        if (remainingCount == 0) {
            holder.deadlineView.setVisibility(View.GONE);
            holder.exhaustedView.setVisibility(View.VISIBLE);
        } else {
            holder.exhaustedView.setVisibility(View.GONE);
        }

        // Each bind attaches new listeners that carry the current position and holder, so a
        // recycled row acts on the course it now shows.
        holder.detailLayout.setOnClickListener(new CourseItemClickListener(position, holder));
        holder.upgradeLayout.setOnClickListener(new CourseItemClickListener(position, holder));
        return convertView;
    }

    class CompositionCourseViewHolder {
        TextView indexView;
        TextView courseNameView;
        TextView validUntilView;
        TextView deadlineView;
        TextView remainingView;
        RelativeLayout upgradeLayout;
        TextView typeView;
        TextView exhaustedView;
        RelativeLayout detailLayout;
    }

    /**
     * Shared by both tappable areas of a row; the id of the tapped view picks the action.
     */
    public class CourseItemClickListener implements View.OnClickListener {
        private int position;
        CompositionCourseViewHolder holder;

        public CourseItemClickListener(int position, CompositionCourseViewHolder holder) {
            this.position = position;
            this.holder = holder;
        }

        @Override
        public void onClick(View view) {
            // Rejected taps are dropped silently, and ids other than the two handled ones do
            // nothing.
            if (isClickAllowed()) {
                switch (view.getId()) {
                    case R.id.layout_x:
                        String courseId = courses.get(position).getId();
                        CompositionCourseUseDetailActivity.launch(context, courseId);
                        break;
                    case R.id.upgrade_layout:
                        showUpgradePopup(context, holder.upgradeLayout, giftCount);
                        break;
                }
            }
        }
    }
}
