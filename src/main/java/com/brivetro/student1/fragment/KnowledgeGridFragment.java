/*
 * Shows a grid of study categories fetched through DataFetcher, switching to an empty-data layout
 * when no category arrives, and opens a question list for the tapped category. Each fetch fills
 * the shared items list, then showGrid rebuilds the adapter and dismissProgress hides the spinner.
 * The fragment registers with EventBus once its view exists and unregisters in onDestroy. A
 * CountEvent with count 3 reloads the list on a RefreshThread, whose message goes to a Handler
 * that redraws the grid on the main thread.
 */
package com.brivetro.student1.fragment;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;

import com.brivetro.student1.R;
import com.brivetro.student1.activity.KgxxListQuestionActivity;
import com.brivetro.student1.entity.KgxxListBean;
import com.brivetro.student1.utils.CountEvent;
import com.brivetro.student1.utils.DataFetcher;
import com.brivetro.student1.utils.PreferenceStore;
import com.brivetro.student1.utils.ResourceDownloader;
import de.greenrobot.event.EventBus;

import app.adapter.KnowledgeGridAdapter;

import java.util.ArrayList;
import java.util.List;

public class KnowledgeGridFragment extends Fragment {
    private List<KgxxListBean.Gy> items;
    private KnowledgeGridAdapter gridAdapter;
    private GridView gridView;
    private String versionId;
    private PreferenceStore prefs;

    private RelativeLayout emptyView;
    private ProgressDialog progressDialog = null;
    private Handler handler;
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.knowledge_gridview, null);

        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The isRegistered check keeps a recreated view from registering the same instance twice.
        if (!EventBus.getDefault().isRegistered(KnowledgeGridFragment.this)) {
            EventBus.getDefault().register(KnowledgeGridFragment.this);
        }
        Bundle bundle = this.getArguments();
        Context context = this.getContext();

        initViews(view);
        items = new ArrayList<KgxxListBean.Gy>();
        loadItems();
        // The spinner appears only when the arguments carry no "tipListen" string.
        String isclick = bundle.getString("tipListen");
        if (isclick == null){
            showProgress();//加载框
        }
    }

    private void loadItems() {
        // Each load starts from an empty list, so repeated loads do not duplicate categories; the
        // callback adds into whatever list the field holds when it runs.
        items = new ArrayList<KgxxListBean.Gy>();
        DataFetcher fetcher = new DataFetcher(getContext());
        DataFetcher.KgxxCallback callback = new DataFetcher.KgxxCallback() {
            public void onKgxxList(KgxxListBean kgxxListBean) {
                // A null response or a null category list leaves the grid as it was, but the
                // spinner is still dismissed.
                if(kgxxListBean!= null && kgxxListBean.getGy()!=null) {
                    items.addAll(kgxxListBean.getGy());
                    showGrid();
                }
                dismissProgress();
            }

            @Override
            public void onError(String msg) {
                // On error, showGrid shows the empty layout if nothing has been loaded yet.
                showGrid();
                dismissProgress();
            }
        };
        fetcher.getKgxxList(callback);
    }

    private void initViews(View view) {
        gridView = view.findViewById(R.id.gridview);
        emptyView = view.findViewById(R.id.layout_empty_data);
        prefs = new PreferenceStore(getActivity());
        versionId =  prefs.getString3("versionId");
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ResourceDownloader downloader = new ResourceDownloader(getActivity());
                // The spinner stays up until onStop dismisses it once the question screen covers
                // this one.
                showProgress();
                Intent intent = new Intent();
                intent.putExtra("testMode",17);
                intent.putExtra("examMode",6);
                intent.putExtra("kgxx",1);
                // The main type is concatenated with an empty string so the extra is sent as a
                // String, not a number.
                intent.putExtra("typeId",""+items.get(position).getMainType());
                intent.putExtra("text",items.get(position).getMainName());

                intent.setClass(getActivity(), KgxxListQuestionActivity.class);
                startActivity(intent);
            }
        });
        // The Handler is built during onViewCreated, on the main thread, so handleMessage may
        // touch views even though RefreshThread sends from a background thread.
        handler = new Handler() {

            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                showGrid();
                dismissProgress();
            }

        };
    }

    private void showGrid(){
        // A new adapter is built on every non-empty call rather than notifying the old one, so the
        // grid always reflects the current items list.
        if(items.size() > 0) {
            emptyView.setVisibility(View.GONE);
            gridView.setVisibility(View.VISIBLE);
            gridAdapter = new KnowledgeGridAdapter(items, getActivity());
            gridView.setAdapter(gridAdapter);
        }else {
            emptyView.setVisibility(View.VISIBLE);
            gridView.setVisibility(View.GONE);
        }
    }

    /** 销毁 */
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(KnowledgeGridFragment.this);
    }


    /**
     * EventBus delivers onEventMainThread handlers on the main thread; only an event with count 3
     * triggers a reload.
     */
    public void onEventMainThread(CountEvent countEvent) {
        if (countEvent.getCount()==3) {
            System.out.println("考纲学习更新");
            RefreshThread thread = new RefreshThread();
            thread.start();
        }
    }

    private class RefreshThread extends Thread{
        @Override
        public void run() {
            Message message = new Message();
            super.run();
            // loadItems starts the fetch and returns; the message is sent right after, and the
            // handler ignores its what value.
            loadItems();
            message.what = 1;
            handler.sendMessage(message);
        }
    }



    private void showProgress() {// 显示一个转动的进度条
        // The dialog is created lazily and reused while it exists, and show is skipped if it is
        // already visible, so repeated calls display one spinner.
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(getActivity());
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            progressDialog.setTitle("加载中...");
            progressDialog.setMessage("正在加载数据，请稍等");
            progressDialog.setCanceledOnTouchOutside(false);
        }
        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }
    }
    private void dismissProgress() {
        if (progressDialog != null) {
            progressDialog.dismiss();
            // Clearing the field makes the next showProgress build a fresh dialog.
            progressDialog = null;
        }
    }

    public void onStop() {
        super.onStop();
        dismissProgress();

    }


}
