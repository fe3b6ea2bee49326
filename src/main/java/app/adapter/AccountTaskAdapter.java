/*
 * Shows a list of task entries in an AdapterView, one row each, with a 1-based number and a fixed
 * label picked by the entry's type code. Selected and completed entries are shown through the
 * views' selected and enabled states. getCount and getItem treat a null list as empty, and getView
 * reuses rows through a holder kept in the view's tag.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.brivetro.student1.R;
import com.brivetro.student1.entity.ProgressBean;

import java.util.List;

public class AccountTaskAdapter extends BaseAdapter {
    private List<ProgressBean> items;
    private LayoutInflater inflater;

    public AccountTaskAdapter(Context context, List<ProgressBean> items) {
        this.items = items;
        this.inflater = LayoutInflater.from(context);
    }


    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        return items == null ? null : items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            // Inflating with a null parent means the layout params on the item layout's root are
            // not applied; the holder is built once per new row and looked up from the tag
            // afterwards.
            convertView = inflater.inflate(R.layout.layout_account_task_item, null);
            viewHolder.indexTv = (TextView) convertView.findViewById(R.id.tv_task_index);
            viewHolder.contentTv = (TextView) convertView.findViewById(R.id.tv_task_content);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // The type is compared as a string, and only the codes "1", "2" and "3" set the label
        // text.
        switch (items.get(position).getType()) {
            case "1":
                viewHolder.contentTv.setText("绑定手机号");
                break;
            case "2":
                viewHolder.contentTv.setText("修改初始密码");
                break;
            case "3":
                viewHolder.contentTv.setText("填写地区信息");
                break;
        }
        // The shown number is the position plus one, so position 0 shows "1".
        viewHolder.indexTv.setText((position + 1) + "");
        // Both branches set the state explicitly because a reused row keeps the state from the
        // entry it showed before, and drawables keyed on the selected state follow this flag.
        if (items.get(position).isSelect()) {
            viewHolder.contentTv.setSelected(true);
            viewHolder.indexTv.setSelected(true);
        } else {
            viewHolder.contentTv.setSelected(false);
            viewHolder.indexTv.setSelected(false);
        }
        // A completed entry disables both views and blanks the number set just above; for example,
        // a completed entry at position 1 shows no number instead of "2".
        if (items.get(position).isComplete()) {
            viewHolder.contentTv.setEnabled(false);
            viewHolder.indexTv.setEnabled(false);
            viewHolder.indexTv.setText("");
        } else {
            viewHolder.contentTv.setEnabled(true);
            viewHolder.indexTv.setEnabled(true);
        }
        return convertView;
    }

    class ViewHolder {
        TextView indexTv;
        TextView contentTv;
    }
}
