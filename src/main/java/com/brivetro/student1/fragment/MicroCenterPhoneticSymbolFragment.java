/*
 * Shows grouped phonetic symbols in a vertical list that is filled from a background load. The
 * host must call bindActivity first, because initView builds the layout manager from that activity
 * and initData builds the loader from it. initData then reads the optional category argument,
 * creates the loader and starts LoadSymbolsTask. The task shows a progress dialog, loads vowel or
 * consonant groups off the main thread, and installs the adapter once the result arrives.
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

import app.adapter.PhoneticSymbolAdapter3;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class MicroCenterPhoneticSymbolFragment extends BaseFragment {

    private RecyclerView recyclerView;
    private Activity hostActivity;
    /**
     * Default category, used when the arguments carry no "microCenterKeys" string.
     */
    private String category = "microCenterVowel";

    /**
     * Created in initData and shared with LoadSymbolsTask, which uses it both to load the data and
     * to show and hide the progress dialog.
     */
    private PhoneticSymbolHelper dataLoader;

    @Override
    public void initView(View rootView) {
        recyclerView = rootView.findViewById(R.id.recycler_view);
        // The layout manager is built from hostActivity, which bindActivity sets.
        recyclerView.setLayoutManager(new LinearLayoutManager(hostActivity));
    }

    @Override
    public int getLayoutId() {
        return R.layout.phonetic_symbol_fragment2;
    }

    @Override
    public void bindActivity(Activity activity) {
        hostActivity = activity;
    }

    @Override
    public void initData() {
       Bundle bundle =  getArguments();
       if(bundle != null){
           // A missing key leaves the default vowel category in place.
           if(bundle.getString("microCenterKeys") != null){
               category = bundle.getString("microCenterKeys");
           }
       }
        // Must be assigned before execute(), because onPreExecute calls showProgress on it.
        dataLoader = new PhoneticSymbolHelper(hostActivity);
        LoadSymbolsTask loadSymbolsTask = new LoadSymbolsTask(hostActivity);
        loadSymbolsTask.execute();

    }

    /**
     * Non-static inner class, so it reads the fragment's category, dataLoader and recyclerView
     * when each callback runs.
     */
    private class LoadSymbolsTask extends AsyncTask<Void,Void,List<PhoneticSymbolListData>>{

        /**
         * Held weakly so a pending load does not keep the activity alive; onPostExecute checks it
         * before touching views.
         */
        private WeakReference<Activity> activityRef;
        public LoadSymbolsTask(Activity activity){
            activityRef = new WeakReference<>(activity);
        }
        @Override
        protected List<PhoneticSymbolListData>  doInBackground(Void... voids) {
              List<PhoneticSymbolListData>  mainListData = new ArrayList<>();
            // Any category other than these two returns the empty list, and onPostExecute then
            // sets no adapter.
            if("microCenterVowel".equals(category)){
                mainListData = dataLoader.getVowelGroups();

            }else if("microCenterPhonetic".equals(category)){
                mainListData = dataLoader.getConsonantGroups();
            }
            return mainListData;
        }

        @Override
        protected void onPostExecute(List<PhoneticSymbolListData> phoneticSymbolListData) {
            super.onPostExecute(phoneticSymbolListData);
            // Dismissed before the early returns so the dialog closes on every path, including a
            // finished activity or an empty result.
            dataLoader.dismissProgress();
            Activity activity = activityRef.get();
            if(activity == null || activity.isFinishing()){
                return;
            }
            // A null or empty result leaves the list without an adapter rather than showing an
            // empty one.
            if(phoneticSymbolListData == null || phoneticSymbolListData.size() <= 0){
                return;
            }
            PhoneticSymbolAdapter3 adapter = new PhoneticSymbolAdapter3(activity,phoneticSymbolListData,R.layout.phonetic_symbol_fragment2_x);
            recyclerView.setAdapter(adapter);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            dataLoader.showProgress("请稍等","数据正在加载中...");
        }
    }
}
