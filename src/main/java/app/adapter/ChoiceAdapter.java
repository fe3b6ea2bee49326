/*
 * Renders a list of grade or unit strings as selectable rows and keeps a parallel list of checked
 * flags. Mode 1 acts as single choice and shows grade labels. Mode 2 acts as multiple choice and
 * shows unit labels. toggleItem and setChecked change the flags and then trigger a redraw. getView
 * colours each row from its flag. When it draws a checked value of at most two characters, it
 * writes that value to the "currentGrade" preference, which unit labels in mode 2 later read back.
 */
package app.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListAdapter;
import android.widget.TextView;

import app.data.dao.GradeUnitDao;

import com.brivetro.student1.R;
import com.brivetro.student1.utils.SharedPrefsHelper;

import java.util.List;

public class ChoiceAdapter extends BaseAdapter implements ListAdapter {
    private Context context;
    private List<String> units;
    private String defaultValue;
    /**
     * Parallel to units by index; getView reads checked.get(position) for every unit, so this list
     * must be at least as long as units.
     */
    private List<Boolean> checked; //是否选中标志
    private int mode;

    private SharedPrefsHelper sharePref;

    public ChoiceAdapter(Context context, int mode, List<String> units, List<Boolean> checkeds) {
        this.context = context;
        this.mode = mode;
        this.units = units;
        this.checked = checkeds;
        this.sharePref = new SharedPrefsHelper(context);
    }

    public ChoiceAdapter(Context context, int mode, List<String> units, String defaultValue, List<Boolean> checkeds) {
        this.context = context;
        this.mode = mode;
        this.units = units;
        this.checked = checkeds;
        this.defaultValue = defaultValue;

        this.sharePref = new SharedPrefsHelper(context);
    }

    @Override
    public String getItem(int position) {
        return units.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * 设置该项目的选中状态
     */
    public void setChecked(int position, boolean isChecked) {
        if (isChecked) {
            this.checked.set(position, true);
        } else {
            this.checked.set(position, false);
        }
        // Redrawing is what makes the new flag visible, because getView chooses the row colours
        // from checked.
        this.notifyDataSetChanged();
    }

    /**
     * 选中该项目
     */
    public void toggleItem(int position) {
        // Mode 1 clears every other flag: with [true, false, false], toggleItem(2) gives [false,
        // false, true]. Mode 2 flips only the tapped entry. Any other mode changes no flag but
        // still redraws.
        if (mode == 1) {
            for (int i = 0; i < checked.size(); i++) {
                if (i == position) {
                    checked.set(i, true);
                } else {
                    checked.set(i, false);
                }
            }
        } else if (mode == 2) {
            if (checked.get(position)) {
                checked.set(position, false);
            } else {
                checked.set(position, true);
            }
        }
        this.notifyDataSetChanged();
    }



    @Override
    public int getCount() {
        return units.size();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        OptionViewHolder viewHolder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.change_item, null);
            viewHolder = new OptionViewHolder();
            viewHolder.textview = (TextView) convertView.findViewById(R.id.textitem);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (OptionViewHolder) convertView.getTag();
        }

        String txt = units.get(position);
        // Labels are built from the raw string on every bind. Mode 2 also needs the stored
        // "versionId" and "currentGrade" preferences, and any other mode shows the raw string
        // unchanged.
        if (mode == 1) {
            //年级改字符串
            txt = GradeUnitDao.toClassLabel(txt);
        } else if (mode == 2) {
            //单元改字符串
            txt = GradeUnitDao.formatUnitLabel(new SharedPrefsHelper(context).getString3("versionId"), txt, sharePref.getString3("currentGrade"));
        }
        viewHolder.textview.setText(txt);

        if (checked.get(position)) {
            applyStyle(viewHolder.textview, "#0fa2ff", R.drawable.select_item_bg);
            //选中后保存相应的年级
            if (units.get(position).length() <= 2) {
                sharePref.putString2("currentGrade", units.get(position));
            }

        } else {
            applyStyle(viewHolder.textview, "#666666", R.drawable.unselect_item_bg);
        }

        return convertView;
    }

    /**
     * Sets the text colour from a hex string and the background drawable together, so both
     * branches fully restyle a recycled row.
     */
    private void applyStyle(TextView textView, String color, int resid) {
        textView.setTextColor(Color.parseColor(color));
        textView.setBackgroundResource(resid);
    }

    class OptionViewHolder {
        TextView textview;
    }

}
