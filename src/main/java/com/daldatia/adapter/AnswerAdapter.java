/*
 * Binds a list of RoomStatus items to lettered checkboxes, so that each row's checked state shows
 * and edits the item's enabled flag. setAnswers and setEnabled replace state and redraw. getView
 * reads the room role from RoomConfig on every bind to decide whether a checkbox can be used. The
 * checkbox listener writes user changes back into the shared list and then calls the optional
 * OnItemChangeListener.
 */
package com.daldatia.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.daldatia.R;
import com.daldatia.model.RoomStatus;
import com.ralvovo.role.RoomConfig;

import java.util.List;

public class AnswerAdapter extends BaseAdapter {

    private Context context;

    /**
     * Kept by reference, not copied: checkbox changes mutate these same RoomStatus objects, and
     * getAnswers returns them to the caller. Null until setAnswers is called, and getCount then
     * reports zero.
     */
    private List<RoomStatus> answers;

    /**
     * Applied to every checkbox on the next redraw; the room-role check in getView can still turn
     * a checkbox off while this is true.
     */
    private boolean enabled = true;

    private OnItemChangeListener listener;

    public AnswerAdapter(Context context) {
        this.context = context;
    }

    public List<RoomStatus> getAnswers() {
        return answers;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
        notifyDataSetChanged();
    }

    public void setAnswers(List<RoomStatus> answers) {
        this.answers = answers;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return answers == null ? 0 : answers.size();
    }

    @Override
    public Object getItem(int position) {
        return answers.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @SuppressLint("InflateParams")
    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.item_answer, null, false);
            viewHolder = new ViewHolder();
            viewHolder.checkBox = view.findViewById(R.id.cb);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }

        // The tag carries the row index to the listener. It is set before setChecked, so a
        // listener left on a recycled view resolves this row and not the one the view last showed.
        viewHolder.checkBox.setTag(position);
        viewHolder.checkBox.setEnabled(enabled);
        int roomRole = RoomConfig.getInstance().getRoomRole();
        // The checkbox stays disabled for room roles 4 and -1
        if (roomRole == 4 || roomRole == -1) {
            viewHolder.checkBox.setEnabled(false);
        }

        // Only positions 0 through 7 receive a letter label, A through H.
        if (position == 0) {
            viewHolder.checkBox.setText("A");
        } else if (position == 1) {
            viewHolder.checkBox.setText("B");
        } else if (position == 2) {
            viewHolder.checkBox.setText("C");
        } else if (position == 3) {
            viewHolder.checkBox.setText("D");
        } else if (position == 4) {
            viewHolder.checkBox.setText("E");
        } else if (position == 5) {
            viewHolder.checkBox.setText("F");
        } else if (position == 6) {
            viewHolder.checkBox.setText("G");
        } else if (position == 7) {
            viewHolder.checkBox.setText("H");
        }
        RoomStatus status = answers.get(position);
        // A null entry leaves the checked state as the recycled view had it.
        if (status != null) {
            if (status.isEnabled()) {
                viewHolder.checkBox.setChecked(true);
            } else {
                viewHolder.checkBox.setChecked(false);
            }
        }
        viewHolder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                // Role 4 leaves the model and the listener untouched; role -1 is blocked only by
                // the checkbox being disabled above.
                if (RoomConfig.getInstance().getRoomRole() != 4) {
                    int p = (int) compoundButton.getTag();
                    if (isChecked) {
                        answers.get(p).setEnabled(true);
                    } else {
                        answers.get(p).setEnabled(false);
                    }

                    if (listener != null) {
                        listener.onChanged();
                    }

                }
            }
        });

        view.getMeasuredHeight();
        return view;
    }


    private class ViewHolder {
        private CheckBox checkBox;
    }

    public interface OnItemChangeListener {
        void onChanged();
    }
}
