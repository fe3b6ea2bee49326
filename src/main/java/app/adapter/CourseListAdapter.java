/*
 * Feeds course cards to a list or grid from a list of HotCourseBean, sizing every card from the
 * screen width and the column count given to the constructor. The constructor reads display
 * metrics once, and those sizes are reused for every card. getView inflates a card only when no
 * recycled view is offered, sizes it through resizeItem and caches its subviews in a
 * CourseViewHolder. It then rebinds the badge, counts, texts and cover for the current position on
 * every call. Taps on a card's outer container pass through a debounced listener that forwards
 * only the position to the OnCourseClickListener.
 */
package app.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.brivetro.student1.R;
import com.brivetro.student1.entity.HotCourseBean;
import com.brivetro.student1.utils.DebouncedClickListener;
import com.brivetro.student1.utils.RoundedCornersTransformation;

import java.util.List;

/**
 * 课程列表适配器
 */
public class CourseListAdapter extends BaseAdapter {
    private Context context;
    private List<HotCourseBean> courses;
    private LayoutInflater inflater;
    private DisplayMetrics metrics;

    /**
     * Scaled density turns the fixed margin numbers in resizeItem into pixels, so the margins
     * follow the user's font scale as well as screen density.
     */
    private float scaledDensity;
    /**
     * Captured once in pixels at construction; cards built later still use this width even if the
     * screen size changes.
     */
    private float screenWidth;
    /**
     * Must be at least 1: resizeItem divides the pixel width by it as an integer, and zero would
     * throw ArithmeticException.
     */
    private int columns;
    /**
     * Called without a null check when a tap is accepted, so it must be non-null before any card
     * is tapped.
     */
    private OnCourseClickListener listener;

    public CourseListAdapter(Context context, List<HotCourseBean> courses, int column, OnCourseClickListener listener) {
        this.context = context;
        this.courses = courses;
        this.inflater = LayoutInflater.from(context);
        // 初始化metrics数据
        this.metrics = context.getResources().getDisplayMetrics();
        this.scaledDensity = metrics.scaledDensity;
        int screenHeight = metrics.heightPixels;
        this.screenWidth = metrics.widthPixels;
        // 设置列数
        this.columns = column;
        this.listener = listener;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the view shows no cards instead of failing.
        return courses == null ? 0 : courses.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns null for a null list; an out-of-range position still throws from List.get.
        return courses == null ? null : courses.get(position);
    }

    @Override
    public long getItemId(int position) {
        return courses == null ? 0 : position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CourseViewHolder holder;
        // View lookups and resizing happen only for a freshly inflated view; a recycled view
        // arrives already sized, with its holder stored in the tag.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_hot_course, null, false);
            holder = new CourseViewHolder();
            holder.container = convertView.findViewById(R.id.container);
            holder.coverLayout = convertView.findViewById(R.id.item_layout);
            RelativeLayout relativeLayout = convertView.findViewById(R.id.relative_square);
            holder.cover = convertView.findViewById(R.id.cover);
            holder.chargeBadge = convertView.findViewById(R.id.charge_badge);
            holder.playCount = convertView.findViewById(R.id.play_count);
            holder.chapterCount = convertView.findViewById(R.id.chapter_count);
            holder.title = convertView.findViewById(R.id.title);
            holder.summary = convertView.findViewById(R.id.summary);
            holder.lessonCount = convertView.findViewById(R.id.lesson_count);
            // resizeItem casts the params of container and coverLayout to
            // LinearLayout.LayoutParams, so both must sit inside a LinearLayout in
            // item_hot_course.
            holder.lessonLayout = convertView.findViewById(R.id.relativeLayout3);
            // 根据列数设置课程布局大小
            resizeItem(holder.container, holder.coverLayout);

            // 将holder放在convertView上
            convertView.setTag(holder);
        } else {
            holder = (CourseViewHolder) convertView.getTag();
        }
        // 填充数据
        HotCourseBean course = courses.get(position);
        // 隐藏徽章
        holder.chargeBadge.setVisibility(View.GONE);

        // Charge type 1 shows the VIP badge and 2 shows the price badge; any other value hides it,
        // so a recycled card never keeps the previous course's badge.
        if (course.getCharge_type() == 1) {
            holder.chargeBadge.setBackgroundResource(R.mipmap.vip_logo);
            holder.chargeBadge.setVisibility(View.VISIBLE);
        } else if (course.getCharge_type() == 2) {
            holder.chargeBadge.setBackgroundResource(R.mipmap.price_logo);
            holder.chargeBadge.setVisibility(View.VISIBLE);
        } else {
            holder.chargeBadge.setVisibility(View.GONE);
        }

        // The count view is hidden only when the play-count string is exactly "12"; a null play
        // count throws here.
        if (course.getPlay_count().equals("12")) {
            holder.playCount.setVisibility(View.GONE);
        } else {
            holder.playCount.setVisibility(View.VISIBLE);
        }
        // The text is set even while the view is hidden, so it is already correct if a later bind
        // makes it visible.
        holder.playCount.setText(course.getPlay_count() + "人观看");
        // An image URL of exactly "1" switches the card to the lesson-count layout and hides
        // chapterCount together with lessonLayout; any other value does the reverse. Both texts
        // take the form "共N节", so a record_course_num of 8 gives "共8节".
        if (course.getImage_mobile_url().equals("1")) {
            holder.lessonCount.setText("共" + course.getRecord_course_num() + "节");
            holder.chapterCount.setVisibility(View.GONE);
            holder.lessonLayout.setVisibility(View.GONE);
            holder.lessonCount.setVisibility(View.VISIBLE);
        } else {
            holder.chapterCount.setText("共" + course.getRecord_course_num() + "节");
            holder.chapterCount.setVisibility(View.VISIBLE);
            holder.lessonLayout.setVisibility(View.VISIBLE);
            holder.lessonCount.setVisibility(View.GONE);
        }
        holder.title.setText(course.getTitle());
        holder.summary.setText(course.getSummary());
        // Only a non-empty URL other than "1" is loaded through Glide, with corners rounded by 5
        // and the logo as placeholder.
        if (!TextUtils.isEmpty(course.getImage_mobile_url()) && !course.getImage_mobile_url().equals("1")) {
            // 圆角
            Glide.with(context).load(course.getImage_mobile_url())
                    .transform(new RoundedCornersTransformation(context, 5))
                    .placeholder(R.mipmap.zhw_logo).into(holder.cover);
        } else if (course.getImage_mobile_url().equals("1")) {
            // The "1" case shows a fixed drawable instead of loading from the network.
            holder.cover.setImageResource(R.drawable.microclass_list_item_more);
        }
        // 设置点击事件
        holder.container.setOnClickListener(new CourseClickListener(position));
        return convertView;
    }

    /**
     * Holds every subview found at inflation, so rebinding a recycled card needs no findViewById
     * calls.
     */
    class CourseViewHolder {
        // 最外层容器
        LinearLayout container;
        // 封面布局
        RelativeLayout coverLayout;
        // 封面图
        ImageView cover;
        // 课程徽章
        ImageView chargeBadge;
        // 课程信息
        TextView playCount;
        TextView chapterCount;
        TextView title;
        TextView summary;
        TextView lessonCount;

        // 课节布局
        RelativeLayout lessonLayout;
    }

    /**
     * 根据列数设置课程布局
     */
    private void resizeItem(LinearLayout container, RelativeLayout coverLayout) {
        // The margin total is ((columns − 1) × 5 + 20) scaled pixels. With 2 columns,
        // scaledDensity 3 and a 1080 px screen: margin 75, width (int)1005 / 2 = 502 px.
        float margin = (float) ((columns - 1) * 5 + 20) * scaledDensity;
        // 设置容器的宽度
        LinearLayout.LayoutParams containerParams = (LinearLayout.LayoutParams) container.getLayoutParams();
        containerParams.width = (int) (screenWidth - margin) / columns;
        container.setLayoutParams(containerParams);
        // 设置视屏封面图的大小
        LinearLayout.LayoutParams coverParams = (LinearLayout.LayoutParams) coverLayout.getLayoutParams();
        // The cast comes before the division, so the width uses integer division and drops any
        // fraction.
        coverParams.width = (int) (screenWidth - margin) / columns;
        // The height is computed in floating point and truncated only at the end: for the example
        // above, 1005 / 2 / 1.787 ≈ 281.2, which gives 281 px.
        coverParams.height = (int) ((screenWidth - margin) / columns / 1.787);
        coverLayout.setLayoutParams(coverParams);
    }

    /**
     * A new instance is attached on every bind, so a recycled card reports its current position
     * rather than the one it was built for. Only onValidClick forwards the tap; onRapidClick does
     * nothing, so taps the base class routes there are dropped.
     */
    private class CourseClickListener extends DebouncedClickListener {

        private int position;

        private CourseClickListener(int position) {
            this.position = position;
        }

        @Override
        protected void onValidClick() {
            listener.onCourseClick(position);
        }

        @Override
        protected void onRapidClick() {
            // 快速点击不处理
        }
    }

    /**
     * Receives only the adapter position; the caller looks up the course in its own list.
     */
    public interface OnCourseClickListener {
        void onCourseClick(int position);
    }
}
