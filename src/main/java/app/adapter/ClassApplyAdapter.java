/*
 * Shows a mixed RecyclerView list of class-application rows, where each ClassInfo element picks
 * its row kind by its type: 1 is an in-school class, 2 is an out-of-school class, and anything
 * else is a date header. getItemViewType maps the element to a view type, onCreateViewHolder
 * inflates the matching layout and holder, and onBindViewHolder sends the holder to the bind
 * method for that kind, which reads the element's ClassApplyBean. Each class row shows a status
 * line and an action button. A debounced tap on that button reports the action kind, the position,
 * a status value and an id to the OnApplyActionListener given at construction.
 */
package app.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.brivetro.student1.R;
import com.brivetro.student1.entity.ClassApplyBean;
import com.brivetro.student1.entity.ClassInfo;
import com.brivetro.student1.utils.ClassInfoDao;
import com.brivetro.student1.utils.DebouncedClickListener;
import com.brivetro.student1.view.CenteredImageSpan;

import java.util.List;

public class ClassApplyAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final String TAG = "e.g.a.a.o";
    private Context context;
    /**
     * Backing list, held by reference from the caller. Index i is both the adapter position and
     * the element every bind method reads; a null list shows as empty.
     */
    private List<ClassInfo> classes;
    /**
     * May be null; every tap handler checks it before calling.
     */
    private OnApplyActionListener listener;
    private LayoutInflater inflater;
    
    
    public ClassApplyAdapter(Context context, List<ClassInfo> classes, OnApplyActionListener listener) {
        this.context = context;
        this.classes = classes;
        this.listener = listener;
        new ClassInfoDao(context);
        this.inflater = LayoutInflater.from(context);
    }
    
    /**
     * Row action callback. For in-school rows applyStatus is 1 or 2 and id is the teacher id; for
     * out-of-school rows applyStatus is the raw bean status and id is the bean's own id.
     */
    public static interface OnApplyActionListener {
        /**
         * 当用户点击操作按钮时调用
         * actionType 1:校内 2:校外
         */
        public abstract void onApplyAction(int actionType, int position, int applyStatus, int id);
    }
    
    
    // 按类型创建条目
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int type) {
        Log.i(TAG, "onCreateViewHolder: " + type);
        // Stays null for a view type other than 1, 2 or 3, but getItemViewType only produces those
        // three, so the default branch is not reached through the adapter.
        RecyclerView.ViewHolder item = null;
        View view;
        switch (type) {
            case 1: {
                view = this.inflater.inflate(R.layout.item_list_class, parent, false);
                item = new SchoolHolder(view);
                break;
            }
            case 3: {
                view = this.inflater.inflate(R.layout.item_view_double_size_text, parent, false);
                item = new DateHeaderHolder(view);
                break;
            }
            case 2: {
                view = this.inflater.inflate(R.layout.item_class_school_class, parent, false);
                item = new OutSchoolHolder(view);
                break;
            }
            default: {
                break;
            }
        }
        return item;
    }
    
    // 绑定班级信息
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Recomputed from the data rather than read from the holder, so each cast below matches
        // the holder onCreateViewHolder built for the same type.
        int type = this.getItemViewType(position);
        switch (type) {
            case 1: {
                Log.i(TAG, "onBindViewHolder: 校内");
                bindSchoolItem((ClassApplyAdapter.SchoolHolder) holder, position);
                break;
            }
            case 2: {
                Log.i(TAG, "onBindViewHolder: 校外");
                bindOutSchoolItem((ClassApplyAdapter.OutSchoolHolder) holder, position);
                break;
            }
            case 3: {
                Log.i(TAG, "onBindViewHolder: 日期");
                bindDateHeader((ClassApplyAdapter.DateHeaderHolder) holder, position);
        	    break;
            }
        }
    }
    
    /**
     * Views of an in-school row, looked up once per inflated row so that each bind only sets
     * values.
     */
    class SchoolHolder extends RecyclerView.ViewHolder {
        TextView schoolNameView;       // 学校名称
        TextView teacherIdView;       // 班级码
        TextView classNameView; // 班级名称
        TextView statusView;      // 在班状态
        ImageView actionButton;     // 操作按钮
        public SchoolHolder(View view) {
            super(view);
            this.schoolNameView = (TextView) view.findViewById(R.id.text_school_name_1);
            this.teacherIdView = (TextView) view.findViewById(R.id.text_class_code_1);
            this.classNameView = (TextView) view.findViewById(R.id.text_class_name_1a);
            this.statusView = (TextView) view.findViewById(R.id.text_class_status_a);
            this.actionButton = (ImageView) view.findViewById(R.id.btn_class_action_1a);
        }
    }
    
    // 校外班级
    class OutSchoolHolder extends RecyclerView.ViewHolder {
        TextView schoolNameView;
        TextView teacherNameView;
        TextView statusView;
        TextView classNameView;
        TextView teacherIdView;
        ImageView actionButton; 
        public OutSchoolHolder(View view) {
            super(view);
            this.schoolNameView = (TextView) view.findViewById(R.id.tv_out_class_school_name);
            this.teacherNameView = (TextView) view.findViewById(R.id.tv_out_class_teacher_name);
            this.statusView = (TextView) view.findViewById(R.id.tv_out_class_school_state);
            this.classNameView = (TextView) view.findViewById(R.id.tv_out_class_school_class);
            this.teacherIdView = (TextView) view.findViewById(R.id.tv_out_class_school_code);
            this.actionButton = (ImageView) view.findViewById(R.id.iv_out_class_school_out);
            TextView classNameView = (TextView) view.findViewById(R.id.text_class_name_1a);
        }
        
    }
    
    // 日期时间
    class DateHeaderHolder extends RecyclerView.ViewHolder {
        TextView dateView;
        public DateHeaderHolder(View view) {
            super(view);
            this.dateView = (TextView) view.findViewById(R.id.text_view_double_text_center);
        }
        
    }
    
    // 数量
    @Override
    public int getItemCount() {
        if (this.classes == null) {
            return 0;
        }
        return this.classes.size();
    }
    
    // 数据类型：1 校内，2 校外，其余为日期
    @Override
    public int getItemViewType(int position) {
        // Any type other than 1 or 2, such as 0 or 5, becomes the date header type 3.
        if (this.classes.get(position).getType() == 1) { // 数据类型
            return 1;
        } else if (this.classes.get(position).getType() == 2) {
            return 2;
        } else {
            return 3;
        }
    }
    
    // 绑定班级信息-校内
    public void bindSchoolItem(SchoolHolder holder, final int position) {
        // bean and position are final so the click handler reports the values captured by this
        // bind.
        final ClassApplyBean bean = this.classes.get(position).getBean();
        holder.schoolNameView.setText(bean.getSchool_name());
        holder.classNameView.setText(bean.getClass_name());
        holder.teacherIdView.setText("班级码:" + bean.getTeacher_id());
        
        this.bindSchoolStatus(holder, bean);
        
        // Folds the status into an action code: status 1 (waiting) gives 1, and statuses 2, 4 and
        // 6 (in class) give 2. Status 3 hides the button, so no code is sent for it.
        final int type = bean.getStatus() > 1 ? 2 : 1; // 状态大于1时传2，否则传1
        // Only onValidClick reports the action; onRapidClick does nothing.
        holder.actionButton.setOnClickListener(new DebouncedClickListener() {
            @Override
            protected void onRapidClick() { }
            @Override
            protected void onValidClick() {
                if (listener != null) {
                    listener.onApplyAction(1, position, type, bean.getTeacher_id());
                }
            }
        });
    }
    
    // 绑定状态（校内）
    private void bindSchoolStatus(SchoolHolder holder, final ClassApplyBean bean) {
        // Stays null for a status not listed below, which clears any icon left on a recycled row.
        Drawable leftDrawable = null;
        // Reset to visible first because a recycled holder may still be hidden from an earlier
        // status-3 bind.
        holder.actionButton.setVisibility(View.VISIBLE);
        if (bean.getStatus() == 2 || bean.getStatus() == 4 || bean.getStatus() == 6) {
            holder.statusView.setText("在班"); // 2 4 6
            holder.statusView.setTextColor(Color.parseColor("#22A4FC"));
            leftDrawable = this.context.getResources().getDrawable(R.drawable.icon_list_in_class);
            holder.actionButton.setBackgroundResource(R.drawable.icon_btn_delete);
        } else if (bean.getStatus() == 1) {
            holder.statusView.setText("等待系统确认"); // 1
            holder.statusView.setTextColor(Color.parseColor("#22A4FC"));
            leftDrawable = this.context.getResources().getDrawable(R.drawable.icon_hourglass);
            holder.actionButton.setBackgroundResource(R.drawable.icon_btn_cancel);
        } else if (bean.getStatus() == 3) {
            // The refusal reason is quoted into the text, so reason X gives 已拒绝:“X”.
            holder.statusView.setText("已拒绝:“" + bean.getRefuse_reason() + "”"); // 3
            holder.statusView.setTextColor(Color.parseColor("#F55C5C"));
            leftDrawable = this.context.getResources().getDrawable(R.drawable.icon_cancel);
            holder.actionButton.setVisibility(View.GONE);
        }
        // Sets the icon at its own size to the left of the status text; null removes the previous
        // icon.
        holder.statusView.setCompoundDrawablesWithIntrinsicBounds(leftDrawable, null, null, null);
    }
    
    // 绑定班级信息(校外）
    public void bindOutSchoolItem(OutSchoolHolder holder, final int position) {
        final ClassApplyBean bean = this.classes.get(position).getBean();
        
        // 图片设置
        SpannableString ss = new SpannableString("  " + bean.getSchool_name());
        // The text starts with two spaces. The span covers only index 0, replacing the first space
        // with the icon, and the second space separates the icon from the school name.
        CenteredImageSpan tipSpan = new CenteredImageSpan(context, R.drawable.icon_small_no_school, 2);
        ss.setSpan(tipSpan, 0, 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        holder.schoolNameView.setText(ss);
        
        holder.teacherNameView.setText(bean.getTeacher_name());
        holder.teacherIdView.setText("班级码：" + bean.getTeacher_id());
        this.bindOutSchoolStatus(holder, bean);
        
     // 格式为：班级名称（班级人数）
        String classNumStr = bean.getStu_num();
        // With a head count, for example class 三班 and count 30, the text becomes 三班(30人); without
        // one, only the class name is shown.
        if (classNumStr != null) {
            holder.classNameView.setText(bean.getClass_name() + "(" + classNumStr + "人)");
        } else {
            holder.classNameView.setText(bean.getClass_name());
        }
        
        holder.actionButton.setOnClickListener(new DebouncedClickListener() {
            @Override
            protected void onRapidClick() { }
            @Override
            protected void onValidClick() {
                if (listener != null) {
                    // Unlike in-school rows, this reports the raw status and the bean's own id.
                    listener.onApplyAction(2, position, bean.getStatus(), bean.getId());
                }
            }
        });
    }
    
    // 绑定状态
    private void bindOutSchoolStatus(OutSchoolHolder holder, ClassApplyBean bean) {
        Drawable leftDrawable = null;
        holder.actionButton.setVisibility(View.VISIBLE);
        // Only status 2 counts as in class here, whereas in-school rows also treat 4 and 6 as in
        // class.
        if (bean.getStatus() == 2) {
            holder.statusView.setText("在班");
            holder.statusView.setTextColor(Color.parseColor("#22A4FC"));
            leftDrawable = this.context.getResources().getDrawable(R.drawable.icon_list_in_class);
            holder.actionButton.setBackgroundResource(R.drawable.icon_btn_delete);
        } else if (bean.getStatus() == 1) {
            holder.statusView.setText("等待系统确认");
            holder.statusView.setTextColor(Color.parseColor("#22A4FC"));
            leftDrawable = this.context.getResources().getDrawable(R.drawable.icon_hourglass);
            holder.actionButton.setBackgroundResource(R.drawable.icon_btn_cancel);
        } else if (bean.getStatus() == 3) {
            holder.statusView.setText("已拒绝:“" + bean.getRefuse_reason() + "”");
            holder.statusView.setTextColor(Color.parseColor("#F55C5C"));
            leftDrawable = this.context.getResources().getDrawable(R.drawable.icon_cancel);
            holder.actionButton.setVisibility(View.GONE);
        }
        holder.statusView.setCompoundDrawablesWithIntrinsicBounds(leftDrawable, null, null, null);
    }
    
    // 绑定日期
    public void bindDateHeader(DateHeaderHolder holder, int position) {
        // Header rows still carry a ClassApplyBean, but only its apply-time text is shown.
        ClassApplyBean bean = this.classes.get(position).getBean();
        holder.dateView.setText(bean.getApply_time_diff());
    }
    
}
