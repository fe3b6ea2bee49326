/*
 * Shows a list of phonetic symbol groups, either vowels or consonants, depending on the
 * "symbolTip" argument. initData picks the kind of group and starts an AsyncTask. The task shows a
 * progress prompt, loads the groups off the main thread through PhoneticSymbolHelper, drops
 * entries without a tip and sets the adapter on the RecyclerView prepared in initView.
 */
package com.brivetro.student1.fragment;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.brivetro.student1.R;
import com.brivetro.student1.entity.PhoneticSymbolListData;
import com.brivetro.student1.utils.PhoneticSymbolHelper;

import app.adapter.PhoneticSymbolAdapter;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class PhoneticSymbolFragment extends BaseFragment {
    private Activity hostActivity;
    private PhoneticSymbolHelper symbolDataSource;
    private RecyclerView recyclerView;

    /**
     * Used when the argument is missing or null. "phoneticTip" selects consonants, and any other
     * value yields an empty list.
     */
    private String symbolTip = "vowelTip";

    public PhoneticSymbolFragment() {
        // Required empty public constructor
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_phonetic_symbol;
    }

    @Override
    public void initView(View view) {
        recyclerView = view.findViewById(R.id.rv_container);
        // hostActivity comes from bindActivity, which must have run before this point.
        recyclerView.setLayoutManager(new LinearLayoutManager(hostActivity));
    }

    @Override
    public void bindActivity(Activity activity) {
        this.hostActivity = activity;
    }

    @Override
    public void initData() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            if (bundle.getString("symbolTip") != null) {
                symbolTip = bundle.getString("symbolTip");
            }
        }

        symbolDataSource = new PhoneticSymbolHelper(hostActivity);

        // symbolDataSource must exist before the task starts, because onPreExecute uses it to show
        // the progress prompt.
        new PhoneticSymbolLoadTask(hostActivity).execute();
    }

    private class PhoneticSymbolLoadTask extends AsyncTask<Void, Void, List<PhoneticSymbolListData>> {

        /**
         * Held weakly so the pending task does not keep the activity from being garbage-collected.
         * onPostExecute checks the reference before touching the UI.
         */
        private WeakReference<Activity> activityRef;

        public PhoneticSymbolLoadTask(Activity activity) {
            this.activityRef = new WeakReference<Activity>(activity);
        }

        @Override
        protected List<PhoneticSymbolListData> doInBackground(Void... voids) {
            List<PhoneticSymbolListData> phoneticSymbolListData = new ArrayList<>();
            if ("vowelTip".equals(symbolTip)) {
                phoneticSymbolListData = symbolDataSource.getVowelGroups();
            } else if ("phoneticTip".equals(symbolTip)) {
                phoneticSymbolListData = symbolDataSource.getConsonantGroups();
            }
            return phoneticSymbolListData;
        }

        @Override
        protected void onPostExecute(List<PhoneticSymbolListData> list) {
            super.onPostExecute(list);
            // The prompt is dismissed before the early return, so it closes even when nothing is
            // shown.
            symbolDataSource.dismissProgress();

            Activity activity = activityRef.get();
            // Nothing is displayed if the activity is gone or finishing, or if the load returned
            // no groups.
            if (activity == null || activity.isFinishing() || list == null || list.size() <= 0) {
                return;
            }
            List<PhoneticSymbolListData> phoneticSymbolList2 = new ArrayList<>();
            // Entries with a null tip are skipped. For example, 5 groups with one null tip give 4
            // rows.
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i).getTip() != null) {
                    phoneticSymbolList2.add(list.get(i));
                }
            }
            PhoneticSymbolAdapter symbolAdapter = new PhoneticSymbolAdapter(activity, phoneticSymbolList2, R.layout.view_phonetic_symbol2);
            recyclerView.setAdapter(symbolAdapter);

        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            symbolDataSource.showProgress("请稍等", "数据正在加载中...");
        }
    }
}
