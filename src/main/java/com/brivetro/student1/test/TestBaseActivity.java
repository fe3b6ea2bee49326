/*
 * Base activity for test pages, supplying dialogs, toasts, window dimming, a question answer card
 * and an optional record-audio permission request. The nested PageFinishedClient sets a flag when
 * a WebView page finishes loading, and a subclass attaches it, or a subclass of it, to its
 * WebView. checkWebViewFinish consumes that flag, so each finished load allows one action. A
 * subclass that calls setNeedKouYuPermission(true) gets the audio permission requested once, the
 * first time the window gains focus. setupCardList builds a two-level card: one row per
 * ListViewInfo, each holding a five-column grid of question numbers whose clicks are routed to
 * onCardClick.
 */
package com.brivetro.student1.test;

import android.Manifest;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.graphics.Color;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.brivetro.student1.R;
import com.brivetro.student1.activity.ActivityManager;
import com.brivetro.student1.entity.ListViewInfo;
import com.brivetro.student1.entity.SmartTestInfo;
import com.brivetro.student1.utils.PermissionUtils;
import com.brivetro.student1.view.holder.BaseListAdapter;
import com.brivetro.student1.view.holder.ListViewHolder;

import java.util.List;

public class TestBaseActivity extends ActivityManager {
    /**
     * Set through setNeedKouYuPermission; while false, focus changes never trigger the permission
     * request.
     */
    private boolean needKouYuPermission;

    private AlertDialog.Builder dialogBuilder;
    private AlertDialog dialog;

    /**
     * An inner, non-static class that writes the outer webPageFinished field, so every instance
     * must be created with an enclosing activity.
     */
    public class PageFinishedClient extends WebViewClient {

        @Override
        public void onPageFinished(WebView view, String url) {
            webPageFinished = true;
        }
    }

    /**
     * Cleared on the focus gain that triggers the request, so the request runs at most once per
     * activity instance.
     */
    private boolean permissionPending = true;
    /**
     * Starts false, so calling checkWebViewFinish before any page has finished shows the toast and
     * returns false.
     */
    private boolean webPageFinished = false;

    private void setKouYuPermission() {
        // The "2" argument is passed to checkPermission as is. On grant nothing more happens, on
        // proceed the app settings open through permissionHelper, and on cancel the activity
        // finishes.
        checkPermission(Manifest.permission.RECORD_AUDIO, "2", new PermissionUtils.PermissionCallback() {

            @Override
            public void onGranted() {

            }

            @Override
            public void onProceed() {
                permissionHelper.goToSettings();
            }

            @Override
            public void cancel() {
                finish();
            }
        });
    }

    /**
     * One-shot gate: it returns true and resets the flag, so a second call before the next page
     * finishes shows the "clicked too fast" toast and returns false.
     */
    protected boolean checkWebViewFinish(){
        if(webPageFinished){
            webPageFinished = false;
            return true;
        }else{
            Toast.makeText(this, "亲，您点的太快了！", Toast.LENGTH_SHORT).show();
            return false;
        }
    }

    protected void dismissDialog() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    protected void dismissProgressDialog(ProgressDialog pd) {
        if (pd != null && pd.isShowing()) {
            pd.dismiss();
        }
    }

    protected void doToast(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    protected BaseListAdapter setupCardList(RecyclerView cardList, List<ListViewInfo> lists, List<SmartTestInfo> smartTestList, int mode) {
        // The list never scrolls by itself; with nested scrolling also disabled, scrolling is left
        // to its container.
        LinearLayoutManager manager = new LinearLayoutManager(this) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        cardList.setLayoutManager(manager);
        cardList.setNestedScrollingEnabled(false);
        cardList.setHasFixedSize(true);
        cardList.setFocusable(false);
        BaseListAdapter cardAdapter = new BaseListAdapter<ListViewInfo>(this,lists,R.layout.activity_smart_test_card_item) {
            @Override
            public void convert(final ListViewHolder holder, ListViewInfo info, int position) {
                holder.setText2(R.id.item_collection_title_text_view,info.getTitle());
                // Mode 0 shows only the full score; mode 1 shows scored over full, e.g. score 6
                // and aScore 10 give "6分 / 10分". Any other mode sets no score text.
                if(mode == 0){
                    holder.setText2(R.id.item_collection_score_text_view,info.getaScore()+"分");
                }else if(mode == 1){
                    holder.setText2(R.id.item_collection_score_text_view,info.getScore()+"分 / "+info.getaScore()+"分");
                }
                final List<Integer> smartIndexList = info.getSmartIndexList();

                RecyclerView cardView = (RecyclerView)holder.findView(R.id.item_collection_item_list_view);
                // Five question numbers per grid row.
                cardView.setLayoutManager( new GridLayoutManager(TestBaseActivity.this,5));
                cardView.setAdapter(new BaseListAdapter<Integer>(TestBaseActivity.this,smartIndexList,R.layout.activity_smart_test_card_item_gv_item) {
                    @Override
                    public void convert(final ListViewHolder holder, Integer item, int position) {
                        // Grid items are 1-based positions in smartTestList, so item 3 reads
                        // smartTestList.get(2); an item of 0 or past the list's end throws.
                        final SmartTestInfo info = smartTestList.get(item-1);
                        holder.setText2(R.id.activity_smart_test_card_item_tv, ""+info.getQuestionIndex());
                        // In mode 0 an answered question turns blue with white text. In mode 1 an
                        // answered question turns green if right and red if wrong. Unanswered
                        // questions get no style change here.
                        if(mode == 0){
                            if(info.isTest()){
                                holder.setBackground(R.id.activity_smart_test_card_item_tv, R.drawable.shape_test_card_corner_blue);
                                holder.setTextColor2(R.id.activity_smart_test_card_item_tv, Color.parseColor("#ffffff"));
                            }
                        }else if(mode == 1){
                            if(info.isTest()) {
                                if (info.isTrue()) {
                                    holder.setBackground(R.id.activity_smart_test_card_item_tv, R.drawable.shape_test_card_corner_green);
                                    holder.setTextColor2(R.id.activity_smart_test_card_item_tv, Color.parseColor("#ffffff"));
                                } else {
                                    holder.setBackground(R.id.activity_smart_test_card_item_tv, R.drawable.shape_test_card_corner_red);
                                    holder.setTextColor2(R.id.activity_smart_test_card_item_tv, Color.parseColor("#ffffff"));
                                }
                            }
                        }
                        holder.setOnClickListener2(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                TextView cardTextView = (TextView)holder.findView(R.id.activity_smart_test_card_item_tv);
                                // The number is read back from the label text, which was set from
                                // getQuestionIndex above, and parsed. An empty label shows a toast
                                // instead of calling onCardClick.
                                String checkIndex = cardTextView.getText().toString();
                                if(!TextUtils.isEmpty(checkIndex)) {
                                    int rdmCheckIndex = Integer.parseInt(checkIndex);
                                    onCardClick(rdmCheckIndex);
                                }else{
                                    doToast("空序号");
                                }
                            }
                        });
                    }
                });
            }
        };
        cardList.setAdapter(cardAdapter);
        return cardAdapter;
    }

    /**
     * Hook for subclasses; it does nothing here.
     */
    public void onCardClick(int checkIndex){

    }

    protected void showHtmlDialog(String title){
        // Empty text and the literal "<tg></tg>" show nothing. The builder is reused across calls,
        // and dialog holds the latest one, which is what dismissDialog closes.
        if(!TextUtils.isEmpty(title)&&!title.equals("<tg></tg>")){
            if (dialogBuilder == null) {
                dialogBuilder = new AlertDialog.Builder(TestBaseActivity.this);
            }

            dialog = dialogBuilder.setMessage(Html.fromHtml(title)).create();
            dialog.show();
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        // The request runs only on the first focus gain while needKouYuPermission is true; later
        // calls find permissionPending already false.
        if(needKouYuPermission){
            if(permissionPending && hasFocus){
                permissionPending = false;
                setKouYuPermission();
            }
        }
    }

    protected void setBackground(float alpha){

        WindowManager.LayoutParams lp = this.getWindow().getAttributes();
        lp.alpha = alpha;
        // alpha 1 is fully opaque and clears the dim flag; any other value also dims whatever is
        // behind the window.
        if (alpha == 1f){
            this.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }else{
            this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
        this.getWindow().setAttributes(lp);
    }

    protected void setNeedKouYuPermission(boolean need){
        this.needKouYuPermission = need;
    }

    protected ProgressDialog showProgressDialog(String title, String msg) {
        // Not cancelable, so it stays up until the caller dismisses it, for example through
        // dismissProgressDialog.
        ProgressDialog pd = new ProgressDialog(this);
        pd.setTitle(title);
        pd.setMessage(msg);
        pd.setCancelable(false);
        pd.show();
        return pd;
    }

}
