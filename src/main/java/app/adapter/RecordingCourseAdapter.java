/*
 * Displays recorded courses in a RecyclerView and reports the bean of a tapped row to an optional
 * listener. onBindViewHolder stores the bean on the holder, fills in the text fields, switches
 * between the online and offline layouts by status and picks the badge from the charge type. It
 * also loads the cover through Glide and builds a subscription line whose subscribed count is
 * coloured. The holder's course field is the state shared between binding and the click handler.
 */
package app.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.brivetro.student1.R;
import com.brivetro.student1.entity.RecordCourseBean;
import com.brivetro.student1.utils.RoundedCornersTransformation;
import com.brivetro.student1.view.CircleImageView;

import java.util.List;

public class RecordingCourseAdapter extends RecyclerView.Adapter<RecordingCourseAdapter.RecordingViewHolder> {
    private final List<RecordCourseBean> courses;
    private final OnRecordingClickListener listener;
    /**
     * Kept for Glide and the rounded-corner transformation; the row layout itself is inflated from
     * the parent's context.
     */
    private Context context;

    public RecordingCourseAdapter(Context context,List<RecordCourseBean> courses, OnRecordingClickListener listener) {
        this.courses = courses;
        this.listener = listener;
        this.context = context;
    }

    public interface OnRecordingClickListener {
        void onRecordingClick(RecordCourseBean recordCourseBean);
    }

    @NonNull
    @Override
    public RecordingViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_recording_lecture, parent, false);
        return new RecordingViewHolder(view);
    }
    @Override
    public void onBindViewHolder(@NonNull RecordingViewHolder holder, int position) {
        // Saved on the holder so the click handler below reads whichever bean the row holds when
        // tapped, even after the row is recycled and rebound.
        holder.course = courses.get(position);
        holder.tvTitle.setText(courses.get(position).getTitleOld());
        holder.tvDesc.setText(courses.get(position).getSummary());
        holder.tvUploadTime.setText(courses.get(position).getCreate_time());
        holder.tvViewCount.setText(courses.get(position).getPlay_count()+"人观看");

        // Status 1 shows the online layout with a badge; any other status shows the offline layout
        // and hides the badge.
        if(courses.get(position).getStatus()==1){
            holder.layoutOffline.setVisibility(View.GONE);
            holder.layoutOnline.setVisibility(View.VISIBLE);
            holder.ivVip.setVisibility(View.VISIBLE);
            // Charge types 1 and 2 select different badge images; any other value hides the badge
            // again after it was made visible just above.
            if (holder.course.getCharge_type() == 1)
                holder.ivVip.setBackgroundResource(R.drawable.vip_img_small);
            else if(courses.get(position).getCharge_type() == 2)
                holder.ivVip.setBackgroundResource(R.drawable.hot_vip_img);
            else
                holder.ivVip.setVisibility(View.GONE);
        }else{
            holder.layoutOffline.setVisibility(View.VISIBLE);
            holder.layoutOnline.setVisibility(View.GONE);
            holder.ivVip.setVisibility(View.GONE);
        }


        // The cover is requested only for a non-empty URL, with a corner radius of 5 and a
        // placeholder shown until the image arrives.
        if(!TextUtils.isEmpty(holder.course.getImage_mobile_url())){
            Glide.with(context)
                    .load(holder.course.getImage_mobile_url())
                    .transform(new RoundedCornersTransformation(context,5))
                    .placeholder(R.drawable.lesson_default_pic)
                    .into(holder.ivCover);
        }

        // Both counts must be non-null strings, because their lengths give the span bounds below.
        String text = "共" + holder.course.getRecord_course_num() + "节，您已订阅" + holder.course.getSub_num() + "节";
        SpannableString span = new SpannableString(text);
        // The start skips the one-character prefix, the lesson count and the six-character middle
        // text, and the end adds the length of the subscribed count. For counts "12" and "3",
        // start is 2 + 1 + 6 = 9 and end is 10, so only the "3" is coloured.
        int startIndex = holder.course.getRecord_course_num().length() + 1;
        startIndex = startIndex + "节，您已订阅".length();
        int endIndex = startIndex + holder.course.getSub_num().length();
        span.setSpan(new ForegroundColorSpan(Color.parseColor("#FF8E00")), startIndex, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        holder.tvSubscribeInfo.setText(span);

        // A new listener is set on every bind; with a null listener a tap does nothing.
        holder.rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 点击事件处理
                if (listener != null) {
                    listener.onRecordingClick(holder.course);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return courses.size();
    }

    /**
     * Caches the row's child views, all looked up once in the constructor, together with the bean
     * last bound to the row.
     */
    public class RecordingViewHolder extends RecyclerView.ViewHolder {
        public final View rootView;
        public final ImageView ivCover;
        public final TextView ivSubscribed;
        public final ImageView ivVip;
        public final TextView tvViewCount;
        public final TextView tvVideoLength;
        public final TextView tvTitle;
        public final TextView tvDesc;
        public final CircleImageView ivTeacherAvatar;
        public final TextView tvTeacherName;
        public final TextView tvUploadTime;
        public final TextView tvSubscribeInfo;
        public final RelativeLayout layoutOnline;
        public final RelativeLayout layoutOffline;
        /**
         * Reassigned on each bind and read when the row is tapped.
         */
        public RecordCourseBean course;

        public RecordingViewHolder(@NonNull View view) {
            super(view);
            this.rootView = view;
            ivCover = view.findViewById(R.id.iv_recording_lecture_item_image);
            ivSubscribed = view.findViewById(R.id.iv_recording_lecture_item_subscribe);
            ivVip = view.findViewById(R.id.iv_recording_lecture_item_vip);
            tvViewCount = view.findViewById(R.id.tv_recording_lecture_item_view_count);
            tvVideoLength = view.findViewById(R.id.tv_recording_lecture_item_video_length);
            tvTitle = view.findViewById(R.id.tv_recording_lecture_item_title);
            tvDesc = view.findViewById(R.id.tv_recording_lecture_item_desc);
            ivTeacherAvatar = view.findViewById(R.id.iv_recording_lecture_teacher_image);
            tvTeacherName = view.findViewById(R.id.tv_recording_lecture_teacher_name);
            tvUploadTime = view.findViewById(R.id.tv_recording_lecture_upload_time);
            tvSubscribeInfo = view.findViewById(R.id.tv_recording_lecture_subscribe_info);
            layoutOnline = view.findViewById(R.id.rl_course_compose);
            layoutOffline = view.findViewById(R.id.rl_status);

        }

        @NonNull
        @Override
        public String toString() {
            return "ViewHolder{" +
                    "mView=" + rootView +
                    ", mIvRecordingLectureItemImage=" + ivCover +
                    ", mIvRecordingLectureItemSubscribe=" + ivSubscribed +
                    ", mIvRecordingLectureItemVip=" + ivVip +
                    ", mTvRecordingLectureItemViewCount=" + tvViewCount +
                    ", mTvRecordingLectureItemVideoLength=" + tvVideoLength +
                    ", mTvRecordingLectureItemTitle=" + tvTitle +
                    ", mTvRecordingLectureItemDesc=" + tvDesc +
                    ", mIvRecordingLectureTeacherImage=" + ivTeacherAvatar +
                    ", mTvRecordingLectureTeacherName=" + tvTeacherName +
                    ", mTvRecordingLectureUploadTime=" + tvUploadTime +
                    '}';
        }
    }
}
