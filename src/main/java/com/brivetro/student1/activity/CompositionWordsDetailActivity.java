/*
 * Shows the word list for one word category in a RecyclerView. start packs the category name, its
 * count and a list parameter into the intent. initData reads them, sets the title and calls
 * loadWords, which sends the list parameter through CompositionApi and hands the returned entries
 * to showWords. loadWords runs again in every onResume, so the screen refetches each time it comes
 * back to the foreground.
 */
package com.brivetro.student1.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.brivetro.student1.R;
import com.brivetro.student1.entity.CompositionWordListBean;
import com.brivetro.student1.utils.CompositionApi;

import app.adapter.CompositionWordAdapter;

import java.util.List;

public class CompositionWordsDetailActivity extends ActivityManager {
    private ImageView backButton;
    private TextView titleView;
    private RecyclerView recyclerView;
    private ImageView emptyImage;
    private CompositionWordAdapter wordAdapter;
    private String wordType;
    private String wordTypeCount;
    /**
     * Raw list parameter, passed from the caller to fetchWordList unchanged.
     */
    private String listArray;
    private CompositionApi wordApi;
    private ProgressDialog progressDialog;

    private void dismissProgressDialog() {
        ProgressDialog progressDialog = this.progressDialog;
        if (progressDialog != null && progressDialog.isShowing()) {
            this.progressDialog.dismiss();
        }
    }

    /**
     * Shows the shared spinner dialog, and both callbacks close it. A response without a word list
     * or inner list leaves the current adapter as it is.
     */
    private void loadWords() {
        initProgressDialog();
        showProgressDialog();
        this.wordApi.fetchWordList(this.listArray, new CompositionApi.CompositionWordListCallback() {
            public void onError(String message) {
                CompositionWordsDetailActivity.this.dismissProgressDialog();
                Toast.makeText(CompositionWordsDetailActivity.this, (CharSequence) message, Toast.LENGTH_SHORT).show();
            }

            public void onSuccess(CompositionWordListBean compositionWordListBean) {
                CompositionWordsDetailActivity.this.dismissProgressDialog();
                if (compositionWordListBean.getWordList() != null && compositionWordListBean.getWordList().getList() != null) {
                    CompositionWordsDetailActivity.this.showWords(compositionWordListBean.getWordList().getList());
                }
            }
        });
    }

    private void setListeners() {
        this.recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            // Any scroll state change hides the empty image if it is visible.
            public void onScrollStateChanged(RecyclerView recyclerView, int i) {
                super.onScrollStateChanged(recyclerView, i);
                if (CompositionWordsDetailActivity.this.emptyImage.getVisibility() == View.VISIBLE) {
                    CompositionWordsDetailActivity.this.emptyImage.setVisibility(View.GONE);
                }
            }
        });
        this.backButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                CompositionWordsDetailActivity.this.finish();
            }
        });
    }

    /**
     * Builds a new layout manager and adapter on each load, replacing the previous ones rather
     * than updating them.
     */
    private void showWords(List<CompositionWordListBean.WordListBean.ListBean> list) {
        this.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        this.wordAdapter = new CompositionWordAdapter(this, list);
        this.recyclerView.setAdapter(this.wordAdapter);
        if (list.size() == 0) {
            this.emptyImage.setVisibility(View.GONE);
        }
    }

    /**
     * The intent keys "type", "type_count" and "list_arr" must match the ones read in initData.
     */
    public static void start(Context context, String type, String typeCount, String listArray) {
        Intent intent = new Intent(context, CompositionWordsDetailActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("type_count", typeCount);
        intent.putExtra("list_arr", listArray);
        context.startActivity(intent);
    }

    private void initData() {
        Intent intent = getIntent();
        this.wordType = intent.getStringExtra("type");
        this.wordTypeCount = intent.getStringExtra("type_count");
        this.listArray = intent.getStringExtra("list_arr");
        this.wordApi = new CompositionApi(this);
        // For type "Nouns" and count "12", the title reads "Nouns（12）" with full-width
        // parentheses.
        this.titleView.setText(this.wordType + "（" + this.wordTypeCount + "）");
        loadWords();
    }

    /**
     * Created once and reused for every load; it is non-cancelable so it stays up until a callback
     * dismisses it, and style 0 is the spinner.
     */
    private void initProgressDialog() {
        if (this.progressDialog == null) {
            this.progressDialog = new ProgressDialog(this);
            this.progressDialog.setTitle("数据加载");
            this.progressDialog.setMessage("数据加载中......");
            this.progressDialog.setCancelable(false);
            this.progressDialog.setProgressStyle(0);
        }
    }

    private void initView() {
        this.backButton = (ImageView) findViewById(R.id.cas_back);
        this.titleView = (TextView) findViewById(R.id.cwwd_title);
        this.recyclerView = (RecyclerView) findViewById(R.id.cwwd_recycler);
        this.emptyImage = (ImageView) findViewById(R.id.cwwd_empty_image);
    }

    private void showProgressDialog() {
        ProgressDialog progressDialog = this.progressDialog;
        if (progressDialog != null && !progressDialog.isShowing()) {
            this.progressDialog.show();
        }
    }

    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.composition_activity_word_detail);
        initView();
        initData();
        setListeners();
    }

    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Also runs right after onCreate, so a fresh launch fetches once from initData and once more
     * here.
     */
    protected void onResume() {
        super.onResume();
        Log.e("msg", "onResume");
        loadWords();
    }
}
