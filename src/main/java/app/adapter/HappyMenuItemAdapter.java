/*
 * Binds menu entries to RecyclerView rows whose panels are shown or hidden by each entry's type
 * and info, and turns taps on the row's buttons into a practice-test request. requestPracticeTests
 * sends typeCode with the entry's info and a use type. On success, operate type 1 opens a practice
 * detail screen with the returned tests, and operate type 2 downloads the test resources first and
 * opens the test screen when the download completes. The maxScoreButton handler also checks mode
 * and row position, and may show a prompt dialog instead of requesting. One progress dialog, built
 * on first use, is shown during each request and dismissed when the request succeeds or fails.
 */
package app.adapter;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.net.callback.SimpleCallback;
import app.request.params.PracticeRequestParams;

import com.brivetro.student1.R;
import com.brivetro.student1.activity.ActivityManager;
import com.brivetro.student1.activity.HappyToHearUrlActivity;
import com.brivetro.student1.activity.PaperPracticeDetailActivity;
import com.brivetro.student1.activity.TestActivity;
import com.brivetro.student1.data.remote.base.BaseObserver;
import com.brivetro.student1.data.remote.base.RetrofitHandler;
import com.brivetro.student1.data.remote.base.RxDisposableManagerImpl;
import com.brivetro.student1.data.remote.base.RxTransformerHelper;
import com.brivetro.student1.entity.HappyBean;
import com.brivetro.student1.entity.PracticeTestsBean;
import com.brivetro.student1.utils.DebouncedClickListener;
import com.brivetro.student1.utils.ResourceDownloader;
import com.brivetro.student1.utils.StatusChecker;
import com.brivetro.student1.utils.StringUtils;
import com.brivetro.student1.view.BindPromptDialog;

import java.util.List;

public class HappyMenuItemAdapter extends RecyclerView.Adapter<HappyMenuItemAdapter.MenuViewHolder> {
    private List<HappyBean.MenuDTO> menuList;
    /**
     * Only 0 and 1 are acted on by the maxScoreButton handler; any other value makes that button
     * do nothing.
     */
    private int mode;
    Context context;


    /**
     * Null until initProgress first runs, so showProgress and dismissProgress do nothing before
     * the first request; after that the one dialog is reused for every request.
     */
    private ProgressDialog progressDialog;
    /**
     * Sent as the microLectureType of every request this adapter makes.
     */
    private final String typeCode = "3";


    public HappyMenuItemAdapter(int mode, List<HappyBean.MenuDTO> happyMenuList, Context context) {
        this.mode = mode;
        this.menuList = happyMenuList;
        this.context = context;
    }
    /**
     * Used when StatusChecker reports true for the entry's grade id, in place of sending a
     * request.
     */
    private void showVipDialog() {
        BindPromptDialog bindPromptDialog = new BindPromptDialog(context);
        bindPromptDialog.showPrompt();
    }
    public class MenuViewHolder extends RecyclerView.ViewHolder {
        private TextView titleView;
        private RelativeLayout contentLayout;
        private RelativeLayout doneLayout;
        private TextView practiceButton;
        private RelativeLayout lockedLayout;
        private TextView maxScoreButton;
        private LinearLayout typeLayout;
        private TextView practiceTimesView;
        private RelativeLayout detailLayout;
        private LinearLayout historyLayout;
        public MenuViewHolder(View view) {
            super(view);
            titleView = (TextView) view.findViewById(R.id.tv_title);
            contentLayout = view.findViewById(R.id.rl_item);
            doneLayout = view.findViewById(R.id.rl_item_right);
            practiceButton = view.findViewById(R.id.tv_practice);
            lockedLayout = view.findViewById(R.id.rl_item_left);
            maxScoreButton = view.findViewById(R.id.tv_exam_practice);
            typeLayout = view.findViewById(R.id.ll_type_info2);
            practiceTimesView = view.findViewById(R.id.tv_practice_times);
            detailLayout = view.findViewById(R.id.rl_detail);
            historyLayout = view.findViewById(R.id.ll_history);
        }
    }






    @NonNull
    @Override
    public MenuViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // View.inflate with a null root does not apply the layout params on the item layout's
        // root.
        View view = View.inflate(context, R.layout.pratice_item_menu, null);
        return new MenuViewHolder(view);

    }


    @Override
    public void onBindViewHolder(@NonNull MenuViewHolder viewHolder, int i) {
        String title = menuList.get(i).getTitle();
        viewHolder.titleView.setText(title);

        // A null type hides the content, done and type panels and shows the locked panel; type 1
        // shows the done and type panels; type 2 depends on info; any other type changes no panel
        // here.
        if (menuList.get(i).getType() != null) {
            if (menuList.get(i).getType() == 1) {
                viewHolder.contentLayout.setVisibility(View.GONE);
                viewHolder.doneLayout.setVisibility(View.VISIBLE);
                viewHolder.typeLayout.setVisibility(View.VISIBLE);
            } else if (menuList.get(i).getType() == 2) {
                // For type 2, non-empty info shows the content panel and hides both buttons and
                // the detail panel, while empty info shows the locked panel and greys the title.
                if (!TextUtils.isEmpty(menuList.get(i).getInfo())) {
                    viewHolder.historyLayout.setVisibility(View.GONE);
                    viewHolder.contentLayout.setVisibility(View.VISIBLE);
                    viewHolder.doneLayout.setVisibility(View.GONE);
                    viewHolder.practiceButton.setVisibility(View.GONE);
                    viewHolder.maxScoreButton.setVisibility(View.GONE);
                    viewHolder.detailLayout.setVisibility(View.GONE);
                } else {
                    viewHolder.historyLayout.setVisibility(View.GONE);
                    viewHolder.lockedLayout.setVisibility(View.VISIBLE);
                    viewHolder.doneLayout.setVisibility(View.GONE);
                    viewHolder.practiceButton.setVisibility(View.GONE);
                    viewHolder.maxScoreButton.setVisibility(View.GONE);
                    viewHolder.titleView.setTextColor(Color.parseColor("#808080"));
                }
            }
        } else {
            viewHolder.contentLayout.setVisibility(View.GONE);
            viewHolder.doneLayout.setVisibility(View.GONE);
            viewHolder.typeLayout.setVisibility(View.GONE);
            viewHolder.lockedLayout.setVisibility(View.VISIBLE);
        }


        // The entry is read by the bound position i when the click happens; use type "1" and
        // operate type 1 mean a successful request opens the practice detail screen, and the max
        // score is passed as text, e.g. 85 becomes "85".
        viewHolder.practiceButton.setOnClickListener(new DebouncedClickListener() {
            @Override
            protected void onValidClick() {
                requestPracticeTests(typeCode, menuList.get(i).getInfo() , "1", 1,menuList.get(i).getTitle(), menuList.get(i).getPractise_maxScore()+""  );
            }

            @Override
            protected void onRapidClick() {
            }
        });

        // For 3 practices with a best score of 90 this reads "已练习3次，最高分90".
        viewHolder.practiceTimesView.setText("已练习" + menuList.get(i).getPractice_times() + "次，最高分" + menuList.get(i).getPractise_maxScore());


        // 检查是否需要显示历史记录部分
        if (menuList.get(i).getPractice_times() > 0) {
            // This runs after the type branch, so the practice count decides the history panel's
            // final visibility, overriding the GONE set for type 2 above.
            viewHolder.historyLayout.setVisibility(View.VISIBLE);
        } else {
            viewHolder.historyLayout.setVisibility(View.GONE);
        }

        viewHolder.maxScoreButton
                .setOnClickListener(new DebouncedClickListener() {
                    @Override
                    protected void onValidClick() {
                        // In mode 1, rows 0 and 1 always send the request, and later rows go
                        // through the status and info checks; mode 0 always sends it, with use
                        // type "0" and operate type 2 in both modes.
                        if (mode == 1) {
                            if (i == 0 || i == 1) {
                                requestPracticeTests(typeCode, menuList.get(i).getInfo() , "0", 2,menuList.get(i).getTitle(), menuList.get(i).getPractise_maxScore()+""  );

                            } else {

                                // A true result for the entry's grade id shows the prompt dialog
                                // and sends no request.
                                if (new StatusChecker(context).checkByName(menuList.get(i).getGradeId())) {
                                    showVipDialog();
                                } else {


                                    // Empty info means there is nothing to request, so a short
                                    // toast is shown instead.
                                    if (!TextUtils.isEmpty(menuList.get(i).getInfo())) {
                                        requestPracticeTests(typeCode, menuList.get(i).getInfo() , "0", 2,menuList.get(i).getTitle(), menuList.get(i).getPractise_maxScore()+""  );
                                    } else {
                                        Toast.makeText(context, "暂未开放，敬请期待", Toast.LENGTH_SHORT).show();
                                    }

                                }
                            }
                        } else if (mode == 0) {

                            requestPracticeTests(typeCode, menuList.get(i).getInfo() , "0", 2,menuList.get(i).getTitle(), menuList.get(i).getPractise_maxScore()+""  );

                        }
                    }

                    @Override
                    protected void onRapidClick() {
                    }
                });

        // Tapping the content panel opens the URL screen with the entry's info string; empty info
        // makes the tap do nothing.
        viewHolder.contentLayout.setOnClickListener(new DebouncedClickListener() {
            @Override
            protected void onValidClick() {
                if (!TextUtils.isEmpty(menuList.get(i).getInfo())) {
                    Uri uri = Uri.parse(menuList.get(i).getInfo());
                    HappyToHearUrlActivity.start(context, menuList.get(i).getInfo());
                }
            }

            @Override
            protected void onRapidClick() {

            }
        });
        // Every bind writes its title under the same key, so the stored value is the title of
        // whichever row was bound last, which depends on scrolling; commit writes synchronously on
        // the calling thread.
        SharedPreferences sp = context.getSharedPreferences("HappyName", Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = sp.edit();
        edit.putString("HappyName", title);
        edit.commit();
    }



    @Override
    public int getItemCount() {
        // The list is not null-checked, so it must be non-null once the adapter is attached.
        return menuList.size();
    }

    // 显示进度条
    private void showProgress() {
        // 显示进度条
        if (progressDialog != null && !progressDialog.isShowing()) {
            progressDialog.show();
        }
    }

    /**
     * Dismisses only a dialog that exists and is showing, so calling it twice or before any
     * request is harmless.
     */
    final void dismissProgress() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }
    /**
     * Only the first three arguments go into the request; operateType, title and maxScore only
     * steer what happens on success. initProgress must run before showProgress, since showProgress
     * does nothing while the dialog is null.
     */
    public void requestPracticeTests(String microLectureType, String microLectureId, String useageType, int operateType, String title, String maxScore){
        initProgress();
        showProgress();
        PracticeRequestParams params = new PracticeRequestParams(context);

        RetrofitHandler.init()
                .getPracticeTests(params.getTestParams(microLectureType, microLectureId, useageType,null))
                .compose(RxTransformerHelper.observableIO2Main(context))  //线程调度
                .subscribe(new BaseObserver<PracticeTestsBean>() {
                    @Override
                    protected void onSuccess(PracticeTestsBean practiceTestsBean) {
                        dismissProgress();
                        // A null result only dismisses the progress dialog, as does an operateType
                        // other than 1 or 2.
                        if (practiceTestsBean != null) {
                            if (operateType == 1) {
                                // The screen gets the id, the use type, title and max score from
                                // this call, plus the fixed values "0" and "3" and the returned
                                // tests.
                                PaperPracticeDetailActivity.start(context, microLectureId, "0",
                                        useageType, "3", practiceTestsBean,title,maxScore);
                            } else if (operateType == 2) {
                                // After the download completes, the test screen opens only while
                                // ActivityManager.isActive is false; otherwise completion does
                                // nothing further.
                                ResourceDownloader downloader = new ResourceDownloader(context);
                                downloader.downloadPractice(practiceTestsBean, new SimpleCallback() {
                                    @Override
                                    public void onComplete() {
                                        if (!ActivityManager.isActive) {
                                            TestActivity.startActivityForKCSJ(context, microLectureId, 1,
                                                    4,practiceTestsBean,title,"");
                                        }
                                    }

                                    @Override
                                    public void onFail(String msg) {
                                        // A failed download shows its message and does not open
                                        // the test screen.
                                        StringUtils.showToast(context, msg);
                                    }
                                });

                            }
                        }
                    }

                    @Override
                    protected void onFailure(String errorMsg) {
                        // The dialog is dismissed before the error toast, so a failed request
                        // never leaves the non-cancelable dialog showing.
                        dismissProgress();
                        Toast.makeText(context, errorMsg, Toast.LENGTH_SHORT)
                                .show();
                    }

                    @Override
                    protected void onMySubscribe(io.reactivex.disposables.Disposable d) {
                        // The subscription is registered with the shared disposable manager under
                        // the key "getPracticeTests".
                        RxDisposableManagerImpl.getInstance().add("getPracticeTests", d);
                    }
                });
    }

    /**
     * Builds the dialog only once; because it is not cancelable, only dismissProgress on success
     * or failure closes it.
     */
    private void initProgress() {
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(context);
            progressDialog.setTitle("数据加载");
            progressDialog.setMessage("数据加载中......");
            progressDialog.setCancelable(false);// 设置是否可以通过点击Back键取消
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER); // 设置进度条对话框样式
        }

    }
}
