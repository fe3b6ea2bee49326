/*
 * Binds a list of homework submissions to rows and shows the answer pages for the first submitted
 * row it binds. A test-record request fills pageBitmaps through its observer and download
 * callbacks, keyed by zero-based page index, and also puts page 0 straight into that row's image
 * view. getView reads the same map on every bind and in the page-picker dialog. Downloaded files
 * go under imageDir; loadBitmap decodes them and mergeBitmaps combines each pair. Row taps go to a
 * PageClickListener after a shared 500 ms throttle.
 */
package app.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.brivetro.student1.R;
import com.brivetro.student1.data.remote.base.RetrofitHandler;
import com.brivetro.student1.data.remote.base.RxTransformerHelper;
import com.brivetro.student1.entity.CompositionHomeworkPracticeListBean;
import com.brivetro.student1.entity.PracticeTestsBean;
import com.brivetro.student1.entity.UserPracticeDetailBean;
import com.brivetro.student1.entity.ZwBitmapBean;
import com.brivetro.student1.utils.DocumentDownloader;
import com.brivetro.student1.utils.ReciteWordPracticeHelper;
import com.brivetro.student1.utils.StorageUtils;
import com.brivetro.student1.utils.StuHttpManager;

import app.request.params.PracticeRequestParams;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

public class HomeworkPracticeAdapter extends BaseAdapter {
    private PracticeTestsBean.InfoBean.AuthBean authInfo;
    private Context context;
    private String submitStatus;
    private String practiceKey;
    private String homeworkId;

    private LayoutInflater inflater;

    private PageClickListener pageClickListener;
    private List<UserPracticeDetailBean.UserHomeworkDetailBean> homeworkDetails;
    private CompositionHomeworkPracticeListBean compositionList;
    DocumentDownloader downloader;
    String imageDir;
    /**
     * Maps page index to merged page bitmap and is filled by the download callbacks. A failed
     * merge stores null under its index.
     */
    HashMap<Integer, Bitmap> pageBitmaps;
    /**
     * Counts binds of submitted rows. Only the bind that brings it to 1 starts a request, so later
     * binds and scrolling never fetch again.
     */
    int loadCount;
    /**
     * Holds the position whose pages were loaded. It stays -1 until the first submitted row is
     * bound, so no row matches before then.
     */
    int loadedPosition = -1;

    public HomeworkPracticeAdapter(Context context, List<UserPracticeDetailBean.UserHomeworkDetailBean> homeworkDetails,
                                   String submitStatus, String practiceKey, boolean practiceStatus, boolean answerAuth,
                                   PracticeTestsBean.InfoBean.AuthBean authInfo, boolean isPaper, CompositionHomeworkPracticeListBean compositionList,
                                   boolean isPaperFinish, boolean sciSubjective, int allPageCount, int answeredPageCount, String homeworkId,
                                   int dataId, boolean isMuiltHomework) {
        new SparseBooleanArray();
        this.loadCount = 0;
        // The limit is 100 * 1024 * 1024 = 104,857,600 bytes. It is passed to
        // StorageUtils.getStoragePath, whose result is the base of imageDir.
        this.maxCacheBytes = 100 * 1024 * 1024; // 100MB
        imageDir = StorageUtils.getStoragePath(this.maxCacheBytes) + "Resource/images/";
        new ArrayList<>();
        new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message message) {
                int what = message.what;
                return false;
            }
        });
        pageBitmaps = new HashMap<>();
        this.context = context;
        this.homeworkDetails = homeworkDetails;
        this.submitStatus = submitStatus;
        this.practiceKey = practiceKey;
        this.authInfo = authInfo;
        this.compositionList = compositionList;
        this.homeworkId = homeworkId;
        this.inflater = LayoutInflater.from(context);
        new ReciteWordPracticeHelper(context);
        downloader = new DocumentDownloader(context);
        new StuHttpManager(context);
    }

    public interface PageClickListener {
        void onPageSelected(int position);
    }

    /**
     * Returns true when less than 500 ms have passed since the previous call. Every call moves
     * lastClickTime, fast or not, so a quick run of taps stays blocked until there is a 500 ms
     * gap. For taps at 0, 300 and 900 ms the results are false, true, false. The timestamp is
     * static, so all adapter instances share it.
     */
    private static boolean isFastClick() {
        boolean flag = true;
        long currentTime = System.currentTimeMillis();
        if (currentTime - lastClickTime >= 500) {
            flag = false;
        }
        lastClickTime = currentTime;
        return flag;
    }

    static class ViewHolder {
        LinearLayout container;
        TextView indexText;
        TextView statusText;
        TextView timeText;
        LinearLayout markerLayout;
        ImageView markerIcon;
        TextView scoreText;
        LinearLayout reviewLayout;
        ImageView pageImage;
        LinearLayout reviseLayout;
        LinearLayout pageSelectLayout;
        TextView pageText;
    }

    @Override
    public int getCount() {
        return this.homeworkDetails.size();
    }

    @Override
    public Object getItem(int position) {
        return this.homeworkDetails.get(position);
    }

    @Override
    public long getItemId(int position) {
        return (long) position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder viewHolder;
        // Inflates and looks up the views only for a new row. A recycled row reuses the holder
        // stored as its tag.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = this.inflater.inflate(R.layout.homework_practice_adapter, null);
            viewHolder.container = (LinearLayout) convertView.findViewById(R.id.container);
            viewHolder.indexText = (TextView) convertView.findViewById(R.id.index_text);
            viewHolder.statusText = (TextView) convertView.findViewById(R.id.status_text);
            viewHolder.timeText = (TextView) convertView.findViewById(R.id.time_text);
            viewHolder.markerLayout = (LinearLayout) convertView.findViewById(R.id.marker_layout);
            viewHolder.markerIcon = (ImageView) convertView.findViewById(R.id.iv_state);
            viewHolder.scoreText = (TextView) convertView.findViewById(R.id.score_text);
            viewHolder.reviewLayout = (LinearLayout) convertView.findViewById(R.id.review_layout);
            viewHolder.pageImage = (ImageView) convertView.findViewById(R.id.iv_homework_assignment);
            viewHolder.reviseLayout = (LinearLayout) convertView.findViewById(R.id.revise_layout);
            viewHolder.pageSelectLayout = (LinearLayout) convertView.findViewById(R.id.page_select_layout);
            viewHolder.pageText = (TextView) convertView.findViewById(R.id.smart_notebook_page);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        UserPracticeDetailBean.UserHomeworkDetailBean userHomeworkDetailBean = this.homeworkDetails.get(position);
        // The shown index is one-based, so position 0 reads 1.
        viewHolder.indexText.setText("" + (position + 1));
        // isSubmit 0 hides the review, revise and page-select areas. Any other value shows them.
        if (userHomeworkDetailBean.getIsSubmit() == 0) {
            viewHolder.statusText.setVisibility(View.GONE);
            viewHolder.reviewLayout.setVisibility(View.GONE);
            viewHolder.reviseLayout.setVisibility(View.GONE);
            viewHolder.pageSelectLayout.setVisibility(View.GONE);
        } else {
            viewHolder.statusText.setVisibility(View.VISIBLE);
            viewHolder.reviewLayout.setVisibility(View.VISIBLE);
            viewHolder.reviseLayout.setVisibility(View.VISIBLE);
            viewHolder.pageSelectLayout.setVisibility(View.VISIBLE);
            // The request takes an array of practice ids; here it holds only this row's prid.
            String[] strArr = new String[]{homeworkDetails.get(position).getPrid()};
            loadCount += 1;
            // only the first submitted item loads its answer images
            if (loadCount == 1) {
                // The position is recorded before the request, so later binds can tell which row
                // owns the stored pages.
                loadedPosition = position;
                // The holder's image and label go to the observer, which writes page 0 and the
                // page count into them once the reply arrives.
                loadAnswerImages(strArr, viewHolder.pageImage, position, viewHolder.pageText);
            }
            // A recycled view keeps its last row's page, so each bind shows the loaded first page
            // on that item alone and no page on the other rows.
            boolean loadedRow = position == loadedPosition;
            viewHolder.pageImage.setImageBitmap(loadedRow ? pageBitmaps.get(0) : null);
            // With three pages stored, the loaded row reads 1/3. Before any page is stored, the
            // label is blank.
            viewHolder.pageText.setText(loadedRow && !pageBitmaps.isEmpty() ? "第1/" + pageBitmaps.size() + "页" : "");
        }
        // Unsubmitted rows show one of two prompts, chosen by whether submitStatus equals "0".
        // submitStatus must be non-null, or equals throws.
        if (userHomeworkDetailBean.getIsSubmit() == 0) {
            if (this.submitStatus.equals("0")) {
                viewHolder.scoreText.setText("未提交，点击提交作业");
            } else {
                viewHolder.scoreText.setText("未提交，已有提交作业，无发提交");
            }
            viewHolder.scoreText.setTextColor(this.context.getResources().getColor(R.color._708099));
        } else {
            // A pScore of exactly 0 shows the waiting text. Any other value shows as the score
            // followed by 分.
            if (userHomeworkDetailBean.getPScore() == 0) {
                viewHolder.scoreText.setText("请等待作业完成批改");
            } else {
                viewHolder.scoreText.setText(userHomeworkDetailBean.getPScore() + "分");
            }
            viewHolder.scoreText.setTextColor(this.context.getResources().getColor(R.color._2ABE90));
        }
        // The marker shows only on the current item when it is unsubmitted and submitStatus is
        // "0". Otherwise the layout keeps its space (INVISIBLE) and the icon is removed (GONE).
        if (userHomeworkDetailBean.isCurrent()) {
            if (userHomeworkDetailBean.getIsSubmit() == 0 && this.submitStatus.equals("0")) {
                viewHolder.markerLayout.setVisibility(View.VISIBLE);
                viewHolder.markerIcon.setVisibility(View.VISIBLE);
            } else {
                viewHolder.markerLayout.setVisibility(View.INVISIBLE);
                viewHolder.markerIcon.setVisibility(View.GONE);
            }
        } else {
            viewHolder.markerLayout.setVisibility(View.INVISIBLE);
            viewHolder.markerIcon.setVisibility(View.GONE);
        }
        viewHolder.timeText.setText(userHomeworkDetailBean.getStoreTime());
        // A new listener is set on every bind so a recycled view reports this row's position, not
        // its old one.
        viewHolder.container.setOnClickListener(new PositionClickListener(position));
        final ViewHolder viewHolder2 = viewHolder;
        viewHolder.pageSelectLayout.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Entries are built from the number of stored pages, and a chosen index is looked
                // up as a key. This relies on keys running 0 to n-1, as the callbacks store them:
                // two pages give 1/2 and 2/2, and picking the second reads key 1. The map is
                // shared, so the picker on any row lists the pages loaded for loadedPosition.
                final String[] strArr = new String[pageBitmaps.size()];
                List<Integer> list = new ArrayList<>();
                for (Integer key : pageBitmaps.keySet()) {
                    list.add(key);
                }
                for (int pageIndex = 0; pageIndex < list.size(); pageIndex++) {
                    strArr[pageIndex] = "第" + (pageIndex + 1) + "/" + pageBitmaps.size() + "页";
                }
                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                builder.setTitle("请选择页面");
                builder.setItems(strArr, (dialog, which) -> {
                    dialog.dismiss();
                    Bitmap bitmap = pageBitmaps.get(Integer.valueOf(which));
                    viewHolder2.pageImage.setImageBitmap(bitmap);
                    viewHolder2.pageText.setText(strArr[which]);
                });
                builder.create().show();
            }
        });
        return convertView;
    }

    /**
     * Forwards a container tap to pageClickListener with the row's position unless isFastClick
     * rejects it. isFastClick runs first, so every tap moves the throttle timestamp. With no
     * listener set, the tap is dropped.
     */
    public class PositionClickListener implements View.OnClickListener {
        private int position;

        public PositionClickListener(int position) {
            this.position = position;
        }

        public void onClick(View v) {
            if (!HomeworkPracticeAdapter.isFastClick()) {
                switch (v.getId()) {
                    case R.id.container:
                        if (pageClickListener != null) {
                            pageClickListener.onPageSelected(this.position);
                        }
                }
            }
        }
    }

    /**
     * Time of the previous click check in epoch milliseconds. It starts at 0, so the first tap
     * always passes.
     */
    private static long lastClickTime;
    /**
     * Requests the test records for the given practice ids. The reply goes through the
     * RxTransformerHelper transformer built with the context, then reaches an AnswerRecordObserver
     * bound to this row's views and position.
     */
    private void loadAnswerImages(String[] strArr, ImageView imageView, int position, TextView pageText) {
        Log.d("HomeworkPracticeDetailA", "zhibiPic: position" + position);
        // One formatter per request gives the second-resolution timestamp used in downloaded file
        // names.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault());
        PracticeRequestParams practiceRequestParams = new PracticeRequestParams();
        RetrofitHandler.init().getTestsRecordByPracticeIds(practiceRequestParams.getTestsRecordByPracticeIdsParams(strArr))
                .compose(RxTransformerHelper.observableIO2Main(context))
                .subscribe(new AnswerRecordObserver(this, pageText, sdf, imageView, position));
    }

    private ZwBitmapBean zwBitmap;
    long maxCacheBytes;

    /**
     * Decodes the file at imgPath. It returns null when the file is missing, is a directory or
     * cannot be decoded, and also on an I/O error. Exceptions are printed, not thrown.
     */
    public Bitmap loadBitmap(String imgPath) {
        Bitmap bitmap = null;
        BufferedInputStream imgIn = null;
        try {
            File imgFile = new File(imgPath);
            if (imgFile.exists() && !imgFile.isDirectory()) {
                imgIn = new BufferedInputStream(new FileInputStream(imgPath));
                bitmap = BitmapFactory.decodeStream(imgIn);
                imgIn.close();
            }
        } catch (FileNotFoundException ex) {
            ex.printStackTrace();
        } catch (IOException ex) {
            ex.printStackTrace();
        }
        return bitmap;
    }

    /**
     * Draws overlay onto a mutable ARGB_4444 copy of background, stretched to the background's
     * full size; both inputs are left unchanged. A 100x50 overlay on a 200x100 background is drawn
     * at 200x100. If either bitmap is null or recycled, both are logged and null is returned.
     */
    public Bitmap mergeBitmaps(Bitmap background, Bitmap overlay) {
        if (background != null && !background.isRecycled() && overlay != null && !overlay.isRecycled()) {
            Bitmap result = background.copy(Bitmap.Config.ARGB_4444, true);
            Canvas c = new Canvas(result);
            Rect rec = new Rect(0, 0, background.getWidth(), background.getHeight());
            c.drawBitmap(overlay, new Rect(0, 0, overlay.getWidth(), overlay.getHeight()), rec, null);
            return result;
        }
        Log.e("HomeworkPracticeDetailA", "backBitmap=" + background + ";frontBitmap=" + overlay);
        return null;
    }

    public void setPageClickListener(PageClickListener pageClickListener) {
        this.pageClickListener = pageClickListener;
    }

    /**
     * The download callbacks call this with the loaded row's position and the pageBitmaps map, and
     * getZwBitmap hands that value back to callers.
     */
    public void setZwBitmap(ZwBitmapBean zwBitmap) {
        this.zwBitmap = zwBitmap;
    }

    public ZwBitmapBean getZwBitmap() {
        return zwBitmap;
    }

}
