/*
 * Binds a list of course-content entries to list rows in one of two layouts, picked by the mode
 * given at construction. Mode 0 inflates a row with a cover image loaded through Glide and a
 * visible summary. Any other mode inflates a row without a cover; its summary is hidden and its
 * title and index colours follow the item's selection flag. getView casts every element to
 * CourseContentsBean whatever T is, so the list must hold only that type. Rows are reused through
 * a holder kept in the view's tag, so getView must set each reused view again.
 */
package app.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.brivetro.student1.R;
import com.brivetro.student1.entity.CourseContentsBean;
import com.brivetro.student1.view.CenteredImageSpan;

import java.util.List;

public class CourseContentsAdapter<T> extends BaseAdapter {
    private Context context;
    private List<T> items;
    private LayoutInflater inflater;
    /**
     * Set only in the constructor. getView reads it both to choose a layout and to bind, so a row
     * inflated for one mode is always bound with that mode's rules.
     */
    private int mode; //0:列表模式  1:目录展开模式

    public CourseContentsAdapter(Context context, List<T> items, int mode) {
        this.context = context;
        this.items = items;
        this.mode = mode;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the list shows no rows instead of failing.
        return (null == items ? 0 : items.size());
    }

    @Override
    public Object getItem(int position) {
        return (null == items ? null : items.get(position));
    }

    @Override
    public long getItemId(int id) {
        // The position itself is the id, so ids change when items are inserted or removed.
        return id;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup) {
        // The unchecked cast is what ties the generic list to CourseContentsBean.
        final CourseContentsBean item = (CourseContentsBean) items.get(position);
        View view = convertView;
        CourseViewHolder holder;
        if (view == null) {
            holder = new CourseViewHolder();
            if (mode == 0) {
                view = inflater.inflate(R.layout.item_book_directory_description, null);
                // Only the mode-0 layout is searched for the cover view, and coverImage is used
                // only in the mode-0 branch below.
                holder.coverImage = (ImageView) view.findViewById(R.id.iv_course);
            } else {
                view = inflater.inflate(R.layout.item_course_contents, null);
            }

            // The views common to both layouts are looked up once per inflated row and cached in
            // the holder.
            holder.titleView = (TextView) view.findViewById(R.id.tv_title);
            holder.summaryView = (TextView) view.findViewById(R.id.tv_summary);
            holder.markIcon = (ImageView) view.findViewById(R.id.iv_mark_icon);
            holder.indexView = (TextView) view.findViewById(R.id.tv_index);
            view.setTag(holder);
        } else {
            holder = (CourseViewHolder) view.getTag();
        }

        // The two leading spaces reserve room for an icon. Each span below covers characters 0 to
        // 1, so the image is drawn over the first space and the second space separates it from the
        // title. For example, "Intro" becomes "  Intro" with the icon in the first slot.
        SpannableString stringSpan = new SpannableString("  " + item.getTitle());

        // Status 0 gets only the mask icon; the mark, read and free checks below are skipped for
        // it.
        if (item.getStatus() == 0) {
            stringSpan.setSpan(new CenteredImageSpan(context, R.drawable.icon_mask, 2), 0, 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            holder.titleView.setText(stringSpan);
        } else {
            // A marked item shows the lock icon and markIcon shows its read state. is_read values
            // other than 0 and 1 leave the image from the row's previous use.
            if (item.getIs_mark() == 1) {
                stringSpan.setSpan(new CenteredImageSpan(context, R.drawable.icon_lock, 2), 0, 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                holder.titleView.setText(stringSpan);
                holder.markIcon.setVisibility(View.VISIBLE);
                int is_read = item.getIs_read();
                if (is_read == 1) {  //已阅读
                    holder.markIcon.setImageResource(R.drawable.icon_read_brown);
                } else if (is_read == 0) { //未阅读
                    holder.markIcon.setImageResource(R.drawable.icon_markit_gray);
                }
            } else {
                // An unmarked item shows the plain title with no icon span.
                holder.titleView.setText(item.getTitle());
                holder.markIcon.setVisibility(View.GONE);
            }
            // This runs after the mark branch, so a free item's title is set again from the span
            // string. For a marked item that string already carries the lock span. markIcon is
            // made visible even when the item is unmarked.
            if (item.getCharge_type() == 0) {
                stringSpan.setSpan(new CenteredImageSpan(context, R.drawable.icon_free, 2), 0, 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                holder.titleView.setText(stringSpan);
                holder.markIcon.setVisibility(View.VISIBLE);
            }
        }

        // Shown index is 1-based: position 0 displays "1".
        holder.indexView.setText((position + 1) + "");

        if (mode != 0) {
            // The teacher name is written into the summary, but the view is then hidden, so it
            // takes no space in this mode.
            holder.summaryView.setText(item.getTeacher_name() + "老师");
            holder.summaryView.setVisibility(View.GONE);
            // Both branches set the colours because a reused row keeps the previous item's
            // colours.
            if (item.isSelect()) {
                holder.titleView.setTextColor(Color.parseColor("#0FA2FF"));
                holder.indexView.setTextColor(Color.parseColor("#0FA2FF"));
            } else {
                holder.titleView.setTextColor(Color.parseColor("#333333"));
                holder.indexView.setTextColor(Color.parseColor("#808080"));
            }

        } else {
            // Concatenating with "" turns a null summary into the text "null" instead of passing
            // null to setText.
            holder.summaryView.setText(item.getSummary() + "");
            holder.titleView.setTextColor(Color.parseColor("#333333"));
            holder.indexView.setTextColor(Color.parseColor("#808080"));
            // Glide loads the cover into the cached view after getView has returned the row.
            Glide.with(context).load(item.getImage_mobile_url()).into(holder.coverImage);
        }

        return view;
    }


    /**
     * Caches a row's child views so findViewById runs only when the row is first inflated.
     */
    class CourseViewHolder {
        TextView indexView;
        TextView titleView;
        TextView summaryView;
        ImageView markIcon;
        ImageView coverImage;
    }
}
