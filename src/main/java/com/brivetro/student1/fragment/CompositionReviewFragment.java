/*
 * Shows the review of a written composition passed in through the arguments: the normalized essay
 * text, the answer image, a grid of ten text statistics and a collapsible main idea. The
 * correct_status argument decides whether that content or an empty placeholder is visible. Taps
 * open an AI review screen once expanded vocabulary has loaded, start a word practice built from
 * the essay's word ids, or share through a WeChat QR dialog. onCreateView must look up views
 * before readArguments fills them. The activity stored in onAttach feeds Glide and the stats
 * adapter until onDetach clears it.
 */
package com.brivetro.student1.fragment;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.bumptech.glide.Glide;
import com.brivetro.student1.R;
import com.brivetro.student1.activity.AIReviewDetailActivity;
import com.brivetro.student1.activity.CompositionReviewActivity;
import com.brivetro.student1.entity.CompositionDetailBean;
import com.brivetro.student1.entity.ExpandedVocabularyBean;
import com.brivetro.student1.utils.CompositionRepository;
import com.brivetro.student1.utils.PracticeTestLauncher;
import com.brivetro.student1.utils.WechatQrDialog;
import com.brivetro.student1.utils.ShareHelper;
import com.brivetro.student1.view.ActionCallback;
import com.brivetro.student1.view.MessageDialogBuilder;
import com.brivetro.student1.view.MyGridView;

import app.adapter.WordStatsAdapter;
import app.net.callback.ResultListener;

import java.util.ArrayList;
import java.util.List;

public class CompositionReviewFragment extends Fragment implements View.OnClickListener {
    private TextView essayView;
    private LinearLayout analyzeLayout, bottomLayout;
    private MyGridView statsGrid;
    private ImageView answerImage, arrowImage;
    private RelativeLayout contentLayout, emptyLayout, reviewButton, expandLayout, mainIdeaLayout;
    private TextView expandText, mainIdeaText, wordButton, shareButton;
    /**
     * Set in onAttach and cleared in onDetach; showDetail needs it non-null for Glide and the
     * adapter.
     */
    private FragmentActivity activity;
    /**
     * Created lazily by initLoadingDialog and then reused for every analysis request.
     */
    private ProgressDialog loadingDialog;
    /**
     * Kept in a field so the confirm callback, created before the dialog is assigned here, can
     * dismiss it later.
     */
    private MessageDialogBuilder shareDialog;
    /**
     * Read from the arguments; testId, when not null, takes precedence over testRecordId as the id
     * sent for expanded vocabulary.
     */
    private String testRecordId, correctStatus, testId;
    private int correctMode;
    private CompositionDetailBean detailBean;
    private WordStatsAdapter statsAdapter;
    /**
     * Values for the stats grid in the fixed order showDetail adds them; the adapter receives them
     * by position.
     */
    private List<Object> statistics;

    /**
     * Does nothing when the dialog was never created or is already hidden.
     */
    private void dismissLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    /**
     * Status "0" or "1" shows the empty layout and hides the content and the bottom bar. "2" shows
     * the content and fills it from detailBean if one was passed. Any other value, including null,
     * leaves visibility as the layout defined it.
     */
    private void updateViewsByStatus() {
        if ("1".equals(correctStatus) || "0".equals(correctStatus)) {
            emptyLayout.setVisibility(View.VISIBLE);
            contentLayout.setVisibility(View.GONE);
            bottomLayout.setVisibility(View.GONE);
        } else if ("2".equals(correctStatus)) {
            emptyLayout.setVisibility(View.GONE);
            contentLayout.setVisibility(View.VISIBLE);
            contentLayout.setVisibility(View.VISIBLE);
            if (detailBean != null) {
                showDetail(detailBean);
            }
        }
    }

    /**
     * Picks the id for the vocabulary request: testRecordId when testId is null, otherwise testId.
     * Both callbacks hide the loading dialog first. On success the detail screen opens only if
     * detailBean and its statistics exist, otherwise a network hint toast appears; on error the
     * repository's message is shown.
     */
    private void requestAnalysis() {
        initLoadingDialog();
        showLoading();
        CompositionRepository repository = new CompositionRepository(getContext());
        if (testId == null) {
            repository.loadExpandedVocabulary(testRecordId, correctMode, new CompositionRepository.ExpandedVocabularyCallback() {
                @Override
                public void onLoaded(ExpandedVocabularyBean bean) {
                    dismissLoading();
                    // The loaded vocabulary alone is not enough; the detail screen also needs the
                    // composition's statistics.
                    if (detailBean != null && detailBean.getStatistics() != null) {
                        AIReviewDetailActivity.startReview(getContext(), bean, detailBean,"",testId);
                    } else {
                        Toast.makeText(getContext(), "请检查网络连接", Toast.LENGTH_SHORT).show();
                    }

                }

                @Override
                public void onError(String message) {
                    dismissLoading();
                    Toast.makeText(getContext(), message, Toast.LENGTH_SHORT).show();
                }
            });
        } else {
            repository.loadExpandedVocabulary(testId, correctMode, new CompositionRepository.ExpandedVocabularyCallback() {
                @Override
                public void onLoaded(ExpandedVocabularyBean bean) {
                    dismissLoading();
                    if (detailBean != null && detailBean.getStatistics() != null) {
                        AIReviewDetailActivity.startReview(getContext(), bean, detailBean,"",testId);
                    } else {
                        Toast.makeText(getContext(), "请检查网络连接", Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onError(String message) {
                    dismissLoading();
                    Toast.makeText(getContext(), message, Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    /**
     * The essay text and answer image are set only when non-empty, so earlier content stays when a
     * field is missing.
     */
    private void showDetail(CompositionDetailBean bean) {
        if (bean.getEssay_normalized() != null && !TextUtils.isEmpty(bean.getEssay_normalized())) {
            essayView.setText(bean.getEssay_normalized());
        }

        if (bean.getAnswerImg() != null && !TextUtils.isEmpty(bean.getAnswerImg())) {
            Glide.with(activity)
                    .load(bean.getAnswerImg())
                    .into(answerImage);
        }

        // Ten values are added in a fixed order that the adapter reads by position. The
        // conjunction entry is the size of that list, so getConjunction_word_count() must not
        // return null here.
        if (bean.getStatistics() != null) {
            statistics = new ArrayList<>();
            statistics.add(bean.getStatistics().getWord_count());
            statistics.add(bean.getStatistics().getAvg_word_len());
            statistics.add(bean.getStatistics().getUnique_word());
            statistics.add(bean.getStatistics().getConjunction_word_count().size());
            statistics.add(bean.getStatistics().getSentence_count());
            statistics.add(bean.getStatistics().getAvg_sentence_len());
            statistics.add(bean.getStatistics().getSentence_simple_count());
            statistics.add(bean.getStatistics().getSentence_compound_count());
            statistics.add(bean.getStatistics().getSentence_complex_count());
            statistics.add(bean.getStatistics().getSentence_compound_complex_count());
        }
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        statsGrid.setLayoutParams(params);
        // The grid gets an adapter only when values exist. If the bean has no statistics, the list
        // from an earlier call, if any, is shown again.
        if (statistics != null && statistics.size() > 0) {
            statsAdapter = new WordStatsAdapter(activity, statistics);
            statsGrid.setAdapter(statsAdapter);
        }
    }


    /**
     * Expects arguments to be present and the views to be looked up already, since it writes to
     * the main idea views and the status-driven layouts.
     */
    private void readArguments() {
        Bundle bundle = getArguments();
        correctMode = bundle.getInt("correct_mode");
        testRecordId = bundle.getString("test_record_id");
        testId = bundle.getString("test_id");
        correctStatus = bundle.getString("correct_status");
        detailBean = (CompositionDetailBean) bundle.getSerializable("compositionDetailBean");
        // The main idea block is hidden when there is no bean or its main idea is empty.
        if (detailBean != null && !TextUtils.isEmpty(detailBean.getMainIdea())) {
            mainIdeaLayout.setVisibility(View.VISIBLE);
            mainIdeaText.setText(detailBean.getMainIdea());
        } else {
            mainIdeaLayout.setVisibility(View.GONE);
        }
        updateViewsByStatus();
    }

    /**
     * A non-cancelable spinner, so the user waits for the vocabulary request to finish.
     */
    private void initLoadingDialog() {
        if (loadingDialog == null) {
            loadingDialog = new ProgressDialog(getContext());
            loadingDialog.setTitle("数据加载");
            loadingDialog.setMessage("数据加载中......");
            loadingDialog.setCancelable(false);
            loadingDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        }
    }

    private void initViews(View view) {
        essayView = view.findViewById(R.id.tv_essay);
        analyzeLayout = view.findViewById(R.id.layout_analyze);
        statsGrid = view.findViewById(R.id.grid_stats);
        answerImage = view.findViewById(R.id.img_answer);
        contentLayout = view.findViewById(R.id.layout_content);
        emptyLayout = view.findViewById(R.id.layout_empty);
        reviewButton = view.findViewById(R.id.btn_review);
        expandText = view.findViewById(R.id.tv_expand);
        mainIdeaText = view.findViewById(R.id.tv_main_idea);
        wordButton = view.findViewById(R.id.btn_word);
        arrowImage = view.findViewById(R.id.img_arrow);
        expandLayout = view.findViewById(R.id.layout_expand);
        mainIdeaLayout = view.findViewById(R.id.layout_main_idea);
        bottomLayout = view.findViewById(R.id.layout_bottom);
        shareButton = view.findViewById(R.id.btn_share);
    }

    private void setListeners() {
        analyzeLayout.setOnClickListener(this);
        reviewButton.setOnClickListener(this);
        expandText.setOnClickListener(this);
        wordButton.setOnClickListener(this);
        expandLayout.setOnClickListener(this);
        shareButton.setOnClickListener(this);
    }

    /**
     * Only shows a dialog that exists and is not already visible; requestAnalysis creates it just
     * before.
     */
    private void showLoading() {
        if (loadingDialog != null && !loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Kept as a FragmentActivity so Glide.with and the adapter get an activity context.
        this.activity = (FragmentActivity) context;
        CompositionReviewActivity activity = (CompositionReviewActivity) context;
    }

    @Override
    public void onClick(View v) {
        // Filled only for the word button; stays empty for the other views.
        String ids = "";
        switch (v.getId()) {
            case R.id.btn_review:
            case R.id.layout_analyze:
                requestAnalysis();
                break;
            case R.id.tv_expand:
            case R.id.layout_expand:
                // Toggles on the current label. The expand label switches to collapse, unlimited
                // lines and the down arrow; any other label switches back to two lines and the up
                // arrow.
                if (expandText.getText().equals("展开")) {
                    expandText.setText("收起");
                    arrowImage.setImageResource(R.drawable.down_normal_arrow);
                    mainIdeaText.setMaxLines(Integer.MAX_VALUE);
                } else {
                    expandText.setText("展开");
                    arrowImage.setImageResource(R.drawable.up_normal_arrow);
                    mainIdeaText.setMaxLines(2);
                }
                break;
            case R.id.btn_word:
                // Joins word ids with a trailing comma, e.g. ids 12 and 34 give "12,34,". With no
                // bean or no ids, the launcher still starts with an empty string. When the bean
                // exists, getAllWordIdArr() must not be null.
                if (detailBean != null && detailBean.getAllWordIdArr().size() > 0) {
                    for (int i = 0; i < detailBean.getAllWordIdArr().size(); i++) {
                        ids += String.valueOf(detailBean.getAllWordIdArr().get(i)) + ",";
                    }
                }
                // Launch failures are shown as a toast; completion needs no action here.
                new PracticeTestLauncher(getContext(), "154", ids, "0", null, new ResultListener() {
                    @Override
                    public void onFail(String errorMsg) {
                        Toast.makeText(getContext(), errorMsg, Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onComplete() {
                    }
                });
                break;
            case R.id.btn_share:
                ShareHelper shareHelper = new ShareHelper(getActivity());
                // Without WeChat installed, a one-button message dialog replaces the QR dialog.
                if (shareHelper.isWechatInstalled()) {
                    new WechatQrDialog(getActivity()).showQrDialog();
                } else {
                    MessageDialogBuilder builder = new MessageDialogBuilder(getActivity());
                    builder.setMessage("您还未安装微信，请安装微信后再进行分享");
                    builder.setSecondText("确认");
                    builder.setSecondListener(new ActionCallback() {
                        @Override
                        public void onAction() {
                            shareDialog.dismiss();
                        }
                    });
                    builder.build();
                    // Assigned before show, so the confirm callback's shareDialog reference points
                    // at this dialog.
                    shareDialog = builder;
                    shareDialog.show();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.layout_fragment_composition_review, null);
        // Order matters: views are found first, then the arguments fill them, then listeners are
        // attached.
        initViews(view);
        readArguments();
        setListeners();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Drops the activity reference after detaching.
        this.activity = null;
    }

}
