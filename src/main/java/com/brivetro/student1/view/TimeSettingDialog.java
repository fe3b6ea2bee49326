/*
 * Lets the user pick a minute value from a short list and saves it in PreferenceStore under a key
 * chosen by mode: mode 0 offers 30, 60, 90 and 120 under "interval_time", and mode 1 offers 60, 90
 * and 120 under "time_close". The constructor inflates the views, builds the options with the
 * stored value preselected, then wires item clicks, in that order because each step uses views the
 * one before set. A click marks the chosen option, saves it, writes it to the target view in mode
 * 1, and closes the dialog.
 */
package com.brivetro.student1.view;

import android.app.Dialog;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.brivetro.student1.R;
import com.brivetro.student1.entity.EyeTimeBean;
import com.brivetro.student1.utils.PreferenceStore;

import app.adapter.EyeTimeAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 设置时间的窗口
 *
 * @param mode 0 表示间隔时间 ，1表示定时关闭
 */
public class TimeSettingDialog extends Dialog {
    private ListView listView;

    private List<EyeTimeBean> options = new ArrayList<>();
    private EyeTimeAdapter adapter;
    private EyeTimeBean selectedBean;
    private int mode;// 0 表示间隔时间 ，1表示定时关闭
    private TextView titleView;
    public PreferenceStore settings;
    private String storedValue;
    private String settingKey;
    /**
     * Index of the preselected option; a value outside the list leaves every option unselected.
     */
    private int selectedIndex = 0;
    private final Context context;
    /**
     * Receives the chosen minutes in mode 1; it must be set before an item is clicked in that
     * mode.
     */
    private TextView targetView;

    public TimeSettingDialog(Context context, int mode) {
        super(context);
        this.context = context;
        this.mode = mode;
        settings = new PreferenceStore(context);
        initView();
        loadOptions();
        bindItemClick();
    }


    private void loadOptions() {
        if (mode == 0) {
            settingKey = "interval_time";
            titleView.setText("间隔时间（下次登录生效）");
        } else if (mode == 1) {
            settingKey = "time_close";
            titleView.setText("定时关闭（下次登录生效）");
        }
        // Null when nothing has been saved yet, which preselects the 120 option in both modes.
        storedValue = settings.getString3(settingKey);

        if (mode == 0) {
            int sum =30 ;
            if (storedValue == null) {
                selectedIndex = 3;
            } else {
                String time = storedValue;
                // Maps minutes to a zero-based index: "90" gives 90 / 30 = 3, minus 1 = index 2,
                // the 90 option.
                int timeIndex = Integer.parseInt(time) / sum;
                selectedIndex = timeIndex - 1;
            }

            for (int i = 0; i < 4; i++) {
                selectedBean = new EyeTimeBean();

                selectedBean.setTime(""+(i + 1) * sum);
                if (i == selectedIndex) {
                    selectedBean.setSelect(true);
                } else {
                    selectedBean.setSelect(false);
                }
                options.add(selectedBean);
            }
        } else if (mode == 1) {
            // An empty or "close" value is treated like no saved value and falls back to index 2,
            // the 120 option.
            if (storedValue == null || "".equals(storedValue) || "close".equals(storedValue)) {
                selectedIndex = 2;
            } else {
                // 转换为整数
                String timeIndex = storedValue;
                int timeInt = Integer.parseInt(timeIndex) / 30;
                // Options start at 60, hence minus 2: "90" gives 3 - 2 = 1, while a saved "30"
                // gives -1 and selects nothing.
                selectedIndex = timeInt - 2;
            }

            for (int i = 0; i < 3; i++) {
                selectedBean = new EyeTimeBean();
                selectedBean.setTime(""+(i + 2)*30);
                if (i == selectedIndex) {
                    selectedBean.setSelect(true);
                } else {
                    selectedBean.setSelect(false);
                }
                options.add(selectedBean);
            }
        }
        adapter = new EyeTimeAdapter(options, context, mode);
        listView.setAdapter(adapter);
    }

    private void initView() {
        View inflate = View.inflate(context, R.layout.dialog_time_setting, null);
        titleView = inflate.findViewById(R.id.dtitle);

        listView = inflate.findViewById(R.id.one_list_view);

        setContentView(inflate);
    }


    private void adjustWindowHeight() {
        Window window = getWindow();
        DisplayMetrics display = context.getResources().getDisplayMetrics();
        WindowManager.LayoutParams attributes = window.getAttributes();
        int height = window.getDecorView().getHeight();

        // Caps the window at 60% of the display height: with 2000 px, a decor height of 1500 is
        // cut to 1200, while 1000 is left as is.
        if (height >= (int) (display.heightPixels * 0.6)) {
            attributes.height = (int) (display.heightPixels * 0.6);
        }

        window.setAttributes(attributes);
    }

    private void bindItemClick() {
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                for (int i = 0; i < options.size(); i++) {
                    if (position == i) {
                        options.get(i).setSelect(true);
                    } else {
                        options.get(i).setSelect(false);
                    }
                }
                adapter.notifyDataSetChanged();
                // Saves the option's minute string, such as "90", under the key chosen by mode.
                settings.putString2(settingKey, options.get(position).getTime());
                if (mode == 1) {
                    // Shows the choice with a minutes suffix, such as "90分钟".
                    targetView.setText(options.get(position).getTime() + "分钟");
                }
                dismiss();
            }
        });
    }

    public void setTargetView(TextView targetView) {
        this.targetView = targetView;
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        // The decor view has a measured height only once laid out, so the cap is applied when
        // focus arrives, and again on each later focus gain.
        if (!hasFocus) {
            return;
        }
        adjustWindowHeight();
    }
}
