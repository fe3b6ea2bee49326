/*
 * Shows a PopupWindow list under an anchor, with the entries chosen by filterType and mode and
 * coloured by whether they match selectedText. create makes a fresh object, while getInstance
 * returns one static shared object until release is called. Callers set the filter type, the
 * selected text and the counts, and then call show. Picking an entry stores its title and
 * dismisses the popup, which fires the listener's onDismiss, and then reports the title and
 * filterType through onFilterSelected.
 */
package com.brivetro.student1.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.util.Arrays;
import java.util.List;

/**
 * Drop-down under a filter tab of the homework lists. filterType 0 lists the due times (with
 * their counts), 1 the homework types (mode 1) or subjects (mode 2), 2 the states. The chosen
 * title and filterType go to the listener.
 */
public class HomeworkFilterPopup {
    public interface FilterListener {
        void onFilterSelected(String title, int filterType);

        /** The drop-down closed. */
        void onDismiss();
    }

    /**
     * The due-time titles end in a space, which is why selection matching trims both sides; their
     * order matches the counts array.
     */
    private static final String[] TIMES = {"全部时间 ", "今日作业 ", "三日内作业 ", "一周内作业 "};
    private static final String[] TYPES = {"全部类型", "教师作业", "家长作业", "年级组作业", "县区调研卷", "市调研卷", "系统作业", "学生自己布置作业"};
    private static final String[] SUBJECTS = {"全部科目", "英语", "数学", "语文", "物理", "化学", "生物", "地理", "历史", "政治"};
    private static final String[] STATES = {"全部状态", "未截止 - 未提交", "未截止 - 已提交", "已截止"};
    /**
     * Shared until release is called; getInstance keeps the mode passed on its first call.
     */
    private static HomeworkFilterPopup instance;

    /**
     * A mode of 1 shows homework types when filterType is 1; any other mode shows subjects.
     */
    private final int mode;
    /**
     * 0 selects due times, 1 types or subjects, and any other value the states.
     */
    private int filterType;
    private String selectedText;
    private int[] counts;
    private FilterListener listener;
    private PopupWindow popup;

    private HomeworkFilterPopup(int mode) {
        this.mode = mode;
    }

    public static HomeworkFilterPopup create(Context context, int mode) {
        return new HomeworkFilterPopup(mode);
    }

    /** The shared drop-down, made on first use; release drops it. */
    public static HomeworkFilterPopup getInstance(Context context, int mode) {
        // Later calls return the existing object even when they pass a different mode or context.
        if (instance == null) {
            instance = new HomeworkFilterPopup(mode);
        }
        return instance;
    }

    public static void release() {
        // Dismissing here fires the listener's onDismiss before the reference is dropped.
        if (instance != null && instance.popup != null) {
            instance.popup.dismiss();
        }
        instance = null;
    }

    public void setFilterListener(FilterListener listener) {
        this.listener = listener;
    }

    public void setFilterType(int filterType) {
        this.filterType = filterType;
    }

    public void selectTab(int filterType) {
        setFilterType(filterType);
    }

    /** Marks the entry with this title as the current one. */
    public void setSelectedText(String text) {
        this.selectedText = text;
        // Only an open list needs redrawing; the next show builds its rows from the new text
        // anyway.
        if (popup != null && popup.getContentView() instanceof ListView) {
            ((ListView) popup.getContentView()).invalidateViews();
        }
    }

    public void setSelectedTitle(String text) {
        setSelectedText(text);
    }

    /** Homework counts shown beside the due-time entries: all, today, three days, a week. */
    public void setCounts(int all, int today, int threeDays, int week) {
        // Four values indexed by row position in the due-time list, so the today count appears on
        // the second row.
        counts = new int[]{all, today, threeDays, week};
    }

    public void updateCounts(int all, int today, int threeDays, int week) {
        setCounts(all, today, threeDays, week);
    }

    private List<String> titles() {
        switch (filterType) {
            case 0:
                return Arrays.asList(TIMES);
            case 1:
                return Arrays.asList(mode == 1 ? TYPES : SUBJECTS);
            default:
                return Arrays.asList(STATES);
        }
    }

    public void show(Context context, final TextView anchor) {
        // Dismissing an open popup fires onDismiss on the listener before the new one is shown.
        if (popup != null && popup.isShowing()) {
            popup.dismiss();
        }
        final List<String> titles = titles();
        // A new list and adapter are built on each call, so the entries reflect the filterType,
        // mode, counts and selected text current at that moment.
        ListView list = new ListView(context);
        list.setBackgroundColor(Color.WHITE);
        list.setAdapter(new ArrayAdapter<String>(context, android.R.layout.simple_list_item_1, titles) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                TextView view = (TextView) super.getView(position, convertView, parent);
                String title = titles.get(position);
                // Counts appear only in the due-time list and only after setCounts; setCounts(10,
                // 2, 5, 7) makes the second row its title followed by (2).
                view.setText(filterType == 0 && counts != null ? title + "(" + counts[position] + ")" : title);
                // Trimming both sides lets a title that lacks the trailing space still match its
                // entry.
                boolean selected = selectedText != null && selectedText.trim().equals(title.trim());
                view.setTextColor(Color.parseColor(selected ? "#0fa2ff" : "#666666"));
                return view;
            }
        });
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The stored title keeps any trailing space, and the title passed to the listener
                // keeps it as well.
                selectedText = titles.get(position);
                // Dismissing first means the listener receives onDismiss before onFilterSelected.
                popup.dismiss();
                if (listener != null) {
                    listener.onFilterSelected(selectedText, filterType);
                }
            }
        });
        // Focusable, and with the background set, a touch outside or the back key closes it.
        popup = new PopupWindow(list, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popup.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        popup.setOutsideTouchable(true);
        popup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                if (listener != null) {
                    listener.onDismiss();
                }
            }
        });
        popup.showAsDropDown(anchor);
    }

    public void showPopup(Context context, TextView anchor) {
        show(context, anchor);
    }
}
