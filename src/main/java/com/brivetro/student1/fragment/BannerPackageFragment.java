/*
 * Shows a grid of test-paper packages for the paper type and mode passed in the arguments, above a
 * banner area fed by two separately requested banner images. Each onResume shows a blocking
 * progress dialog, requests the packages through StudyDataRequester and at once starts the banner
 * chain, so the two loads run side by side. A package answer either fills the grid or shows the
 * empty view, and tapping a package stores its paper count in shared preferences and opens
 * TestPaperBagActivity. The banner URLs are kept in fields across the chained callbacks and handed
 * to showBanners, which picks a two-page auto-playing carousel or a single static image.
 */
package com.brivetro.student1.fragment;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.brivetro.student1.R;
import com.brivetro.student1.activity.EssayPacketsActivity;
import com.brivetro.student1.activity.SyllabusStudyActivity;
import com.brivetro.student1.activity.TestPaperBagActivity;
import com.brivetro.student1.app.MyApplication;
import com.brivetro.student1.entity.GetJumpBannersBean;
import com.brivetro.student1.entity.ObtainTestPaperPackageBean;
import com.brivetro.student1.test.HomeDataLoader;
import com.brivetro.student1.utils.StudyDataRequester;
import com.brivetro.student1.utils.keyboard.DensityUtils;
import com.brivetro.student1.view.IndicatorView;
import com.youth.banner.Banner;
import com.youth.banner.BannerConfig;
import com.youth.banner.Transformer;
import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.loader.ImageLoader;

import app.adapter.PaperBagAdapter;

import java.util.ArrayList;
import java.util.List;

public class BannerPackageFragment extends Fragment  {




    /**
     * Argument bundle read in onCreateView; it must be present, since getString and getInt are
     * called on it directly.
     */
    private Bundle arguments;

    /**
     * Paper type and mode from the arguments; both are sent with every package request, and mode
     * is also forwarded to TestPaperBagActivity.
     */
    private String paperType = "";
    private int mode = 0;
    private PaperBagAdapter adapter;
    /**
     * Packages shown in the grid; replaced by a fresh list on every loadPackages call and indexed
     * by adapter position in the click handler.
     */
    private List<ObtainTestPaperPackageBean.PackageListBean> packName;

    private Banner mBanner;
    private List<String> imglist;
    private ProgressDialog mProgress;
    private RecyclerView mRV;
    private RelativeLayout rl_empty;
    private ImageView iv_banner;
    private IndicatorView indicator;
    /**
     * URL of the type "2" banner; together with bannerUrl it decides in showBanners between the
     * carousel and the single image.
     */
    private String bannerUrl2;
    /**
     * URL of the type "1" banner; when set, carousel page 0 and the single image both lead to
     * SyllabusStudyActivity.
     */
    private String bannerUrl;

    /**
     * Banner image loader that delegates to Glide with the application context, so each load
     * follows the application's lifecycle rather than this fragment's.
     */
    private class GlideBannerLoader extends ImageLoader {
        @Override
        public void displayImage(Context context, Object path, ImageView imageView) {
            Glide.with(context.getApplicationContext())
                    .load(path)

                    .into(imageView);
        }
    }

    /**
     * Loads banner type "1" and then type "2" one after the other. The second request runs whether
     * the first succeeds or fails, so showBanners is called exactly once, after both have
     * answered, unless the fragment has been detached meanwhile. The URL fields are not reset
     * between reloads, so a failed request keeps the URL from the previous load.
     */
    private void loadBanners() {
        new HomeDataLoader(getActivity()).loadJumpBanners("1", new HomeDataLoader.JumpBannersCallback() {
            @Override
            public void onBannersLoaded(GetJumpBannersBean bannerInfo) {
                if (bannerInfo != null) {
                    bannerUrl = bannerInfo.getBanners().get(0).getBannerUrl();
                }
                // The answer can arrive after the fragment is detached, and the next request needs a
                // live activity.
                if (getActivity() == null) {
                    return;
                }
                new HomeDataLoader(getActivity()).loadJumpBanners("2", new HomeDataLoader.JumpBannersCallback() {
                    @Override
                    public void onBannersLoaded(GetJumpBannersBean bannerInfo) {
                        if (bannerInfo != null) {
                            bannerUrl2 = bannerInfo.getBanners().get(0).getBannerUrl();
                        }
                        showBanners(bannerUrl,bannerUrl2);
                    }

                    @Override
                    public void onError(String error) {
                        showBanners(bannerUrl,bannerUrl2);
                    }
                });
            }

            @Override
            public void onError(String error) {
                if (getActivity() == null) {
                    return;
                }
                new HomeDataLoader(getActivity()).loadJumpBanners("2", new HomeDataLoader.JumpBannersCallback() {
                    @Override
                    public void onBannersLoaded(GetJumpBannersBean bannerInfo) {
                        if (bannerInfo != null) {
                            bannerUrl2 = bannerInfo.getBanners().get(0).getBannerUrl();
                        }
                        showBanners(bannerUrl,bannerUrl2);
                    }

                    @Override
                    public void onError(String error) {
                        showBanners(bannerUrl,bannerUrl2);
                    }
                });
            }
        });
    }

    /**
     * Null-safe and idempotent, so any callback can call it even if the dialog was never created
     * or is already hidden.
     */
    private void dismissProgress() {
        if (mProgress != null && mProgress.isShowing()) {
            mProgress.dismiss();
        }
    }

    /**
     * Starts a full reload: the package list is recreated empty before the request, so results
     * from an earlier resume never mix with new ones.
     */
    private void loadPackages() {
        packName = new ArrayList<ObtainTestPaperPackageBean.PackageListBean>();

        // The dialog cannot be cancelled, so it blocks the screen until one of the two callbacks
        // below dismisses it.
        showProgress();
        new StudyDataRequester(getActivity()).fetchPaperPackages(paperType, mode, new StudyDataRequester.PaperPackageCallback() {
            @Override
            public void onPackagesLoaded(ObtainTestPaperPackageBean bean) {
                if (bean != null && bean.getPackageList() != null && bean.getPackageList().size() > 0) {
                    // Copies every package into packName; the adapter and the item click handler
                    // both read from this same list.
                    for (int ma = 0; ma < bean.getPackageList().size(); ma++) {
                        packName.add(bean.getPackageList().get(ma));
                    }
                    adapter = new PaperBagAdapter(packName, getContext());
                    mRV.setAdapter(adapter);

                    // Device type "1" gets four columns; any other value, including empty, gets
                    // two.
                    String deviceType = MyApplication.getInstance().getDeviceType();
                    if (!TextUtils.isEmpty(deviceType) && "1".equals(deviceType)) {
                        mRV.setLayoutManager(new GridLayoutManager(getActivity(), 4));
                    }else{
                        mRV.setLayoutManager(new GridLayoutManager(getActivity(), 2));
                    }

                    mRV.setVisibility(View.VISIBLE);
                    adapter.setListener(new PaperBagAdapter.OnPaperBagClickListener() {
                        @Override
                        public void onItemClick(int position) {
                            // position indexes packName, which is the list the adapter was built
                            // on.
                            ObtainTestPaperPackageBean.PackageListBean packageListBean = packName.get(position);

                            // The paper count is written to the "paperNums" preferences with
                            // commit, which writes synchronously, so it is stored before
                            // TestPaperBagActivity starts. getPaperNum must render as a decimal
                            // integer, since Integer.valueOf throws otherwise.
                            SharedPreferences.Editor sp_numOfPapr = getActivity().getSharedPreferences("paperNums", Context.MODE_PRIVATE).edit();
                            sp_numOfPapr.putInt("paperNum", Integer.valueOf(packageListBean.getPaperNum() + ""));
                            sp_numOfPapr.commit();

                            Intent intent = new Intent(getContext(), TestPaperBagActivity.class);
                            intent.putExtra("GradeId", MyApplication.getInstance().getGradeId());
                            intent.putExtra("Speak", "synchronization");
                            intent.putExtra("pid", packageListBean.getId());
                            intent.putExtra("packName", packageListBean.getName());
                            intent.putExtra("mode", mode);
                            intent.putExtra("paperNum", Integer.valueOf(packageListBean.getPaperNum()));
                            startActivity(intent);
                        }
                    });
                    rl_empty.setVisibility(View.GONE);
                } else {
                    // A null answer or an empty package list hides the grid and shows the empty
                    // view.
                    mRV.setVisibility(View.GONE);
                    rl_empty.setVisibility(View.VISIBLE);
                }
                dismissProgress();
            }

            @Override
            public void OnHttpError(String error) {
                // A network error also shows the empty view; the toast is skipped if the fragment
                // is already detached.
                rl_empty.setVisibility(View.VISIBLE);
                mRV.setVisibility(View.GONE);
                dismissProgress();
                if (getActivity() != null) {
                    Toast.makeText(getActivity(), error, Toast.LENGTH_SHORT).show();
                }
            }
        });
        // Banners are requested as soon as the package request has been sent, without waiting for
        // its answer.
        loadBanners();
    }

    /**
     * Builds the blocking dialog once, with fixed user-facing title and message texts.
     */
    private void initProgressDialog() {
        if (mProgress == null) {
            mProgress = new ProgressDialog(getContext());
            mProgress.setTitle("请稍等");
            mProgress.setMessage("数据加载中！");
            mProgress.setCancelable(false);
        }
    }

    /**
     * Binds the views from fragment_package_listview; this must happen before any loadPackages
     * callback touches mRV, rl_empty, iv_banner or mBanner.
     */
    private void initViews(View view) {
        ListView listView = view.findViewById(R.id.listview);
        mRV = view.findViewById(R.id.rv);
        rl_empty = view.findViewById(R.id.rl_empty);
        iv_banner = view.findViewById(R.id.iv_banner);
        mBanner = view.findViewById(R.id.bm);

    }



    /**
     * Shows the dialog only if it is not already up, so back-to-back resumes do not show it twice.
     */
    private void showProgress() {
        if (mProgress == null) {
            initProgressDialog();
        }
        if (!mProgress.isShowing()) {
            mProgress.show();
        }
    }

    /**
     * Time of the last accepted carousel click in milliseconds; starting at 0 means the very first
     * click always passes the five-second check.
     */
    private long lastBannerClickTime = 0L; // 记录上次点击时间，初始化为0


    private void showBanners(String bannerUrl,String bannerUrl2) {
        // The second answer can also arrive after the fragment is detached, when its resources can
        // no longer be read.
        if (getActivity() == null) {
            return;
        }
        imglist = new ArrayList<String>();
        // Both URLs present: build a two-page carousel with a custom indicator. Otherwise fall
        // back to the single image view.
        if(!TextUtils.isEmpty(bannerUrl)&&!TextUtils.isEmpty(bannerUrl2)){
            imglist.add(bannerUrl);
            imglist.add(bannerUrl2);
            if (imglist.size() > 0) {
                // The indicator gets one dot per image, starts on the first, and uses the two
                // drawables for the selected and normal states.
                IndicatorView.Builder builder = new IndicatorView.Builder();
                builder.context(getActivity());
                builder.count(imglist.size());
                builder.selectedIndex(0);
                builder.selectedDrawable(getResources().getDrawable(R.drawable.custom_banner_adv_indicator));
                builder.normalDrawable(getResources().getDrawable(R.drawable.custom_banner_indicator));
                builder.normalAlpha(1.0F);
                builder.spacing(5);
                indicator = builder.build();

                LinearLayout.LayoutParams indicatorParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                indicatorParams.gravity = Gravity.CENTER | Gravity.BOTTOM;
                indicatorParams.bottomMargin = DensityUtils.dpToPx(getActivity(), 2.0F);
                indicator.setLayoutParams(indicatorParams);



                // The banner's own indicator is switched off, and the custom IndicatorView is kept
                // in step by onPageSelected below; pages change every 3000 ms.
                mBanner.setBannerStyle(BannerConfig.NOT_INDICATOR);
                mBanner.setImageLoader(new GlideBannerLoader());
                mBanner.setBannerAnimation(Transformer.Default);
                mBanner.setDelayTime(3000);
                mBanner.isAutoPlay(true);
                mBanner.setIndicatorGravity(BannerConfig.CENTER);
                mBanner.setImages(imglist);


                mBanner.setOnBannerListener(new OnBannerListener() {
                    @Override
                    public void OnBannerClick(int position) {
                        Log.i("tag","OnBannerClick: 位置"+position);
                        // Clicks within five seconds of the last accepted one are dropped: after a
                        // click accepted at 10000 ms, one at 13000 ms (gap 3000) is ignored and
                        // one at 16000 ms (gap 6000) is accepted.
                        long currentTimeMillis = System.currentTimeMillis();
                        if (currentTimeMillis - lastBannerClickTime > 5000) {
                            lastBannerClickTime = currentTimeMillis;
                            // Page 0 holds the type "1" image and opens SyllabusStudyActivity;
                            // page 1 holds the type "2" image and opens EssayPacketsActivity.
                            if(position==0&&!TextUtils.isEmpty(bannerUrl)){
                                SyllabusStudyActivity.start(getActivity());
                            }else{
                                startActivity(new Intent(getActivity(), EssayPacketsActivity.class));
                            }


                        }
                    }
                });
                mBanner.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                    @Override
                    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                    }

                    @Override
                    public void onPageSelected(int position) {
                        indicator.selectPosition(position);
                    }

                    @Override
                    public void onPageScrollStateChanged(int state) {

                    }
                });
                mBanner.start();
            } else {
                mBanner.setVisibility(View.GONE);
                iv_banner.setVisibility(View.VISIBLE);
                if(TextUtils.isEmpty(bannerUrl)){
                    Glide.with(getActivity()).load(bannerUrl2).into(iv_banner);
                }else if(TextUtils.isEmpty(bannerUrl2)){
                    Glide.with(getActivity()).load(bannerUrl).into(iv_banner);
                }

            }

        }else{
            // Single image: reaching this branch means at least one URL is empty, so an empty
            // bannerUrl loads bannerUrl2 and an empty bannerUrl2 loads bannerUrl.
            mBanner.setVisibility(View.GONE);
            iv_banner.setVisibility(View.VISIBLE);
            if(getActivity() != null){
                if(TextUtils.isEmpty(bannerUrl)){
                    Glide.with(getActivity()).load(bannerUrl2).into(iv_banner);
                }else if(TextUtils.isEmpty(bannerUrl2)){
                    Glide.with(getActivity()).load(bannerUrl).into(iv_banner);
                }
            }

        }

        // The image click mirrors the carousel: an empty bannerUrl means the type "2" image is
        // showing and opens EssayPacketsActivity; an empty bannerUrl2 with bannerUrl set opens
        // SyllabusStudyActivity; with both set, nothing happens.
        iv_banner.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(TextUtils.isEmpty(bannerUrl)){
                    startActivity(new Intent(getActivity(), EssayPacketsActivity.class));
                }else if(TextUtils.isEmpty(bannerUrl2)){
                    SyllabusStudyActivity.start(getActivity());
                }
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_package_listview, container, false);

        // getArguments must not be null; a missing "mode" reads as 0 and a missing "type" reads as
        // null.
        arguments = getArguments();
        paperType = arguments.getString("type");
        mode = arguments.getInt("mode");
        // Type and mode are also stored in the "packMessage" preferences, written synchronously by
        // commit before the view is returned.
        SharedPreferences.Editor sp_type = getActivity().getSharedPreferences("packMessage", Context.MODE_PRIVATE).edit();
        sp_type.putString("type", paperType);
        sp_type.putInt("mode", mode);
        sp_type.commit();

        initViews(view);
        setupListeners();
        return view;
    }

    private void setupListeners() {
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads packages and banners on every resume, including a return from
        // TestPaperBagActivity.
        loadPackages();
    }


}
