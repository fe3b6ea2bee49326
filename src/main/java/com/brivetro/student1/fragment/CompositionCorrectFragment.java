/*
 * Shows a single button that asks for correction of a composition, and reacts to correction
 * payments made elsewhere. onCreateView binds the button, reads the arguments bundle into fields
 * and registers with EventBus; onDestroyView unregisters. A tap only does something while
 * correctStatus is "0". A "self" composition is then sent through submitSelfCheck; any other goes
 * through submitComposition, whose onRetry callback may fetch the record's status and open a
 * result screen. A successful CompositionCoursePayEvent submits an application through
 * SelfCompositionApi or submitRecord, chosen by the same "self" test. The activity field is set in
 * onAttach and cleared in onDetach, and callbacks check it before showing a Toast.
 */
package com.brivetro.student1.fragment;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.brivetro.student1.R;
import com.brivetro.student1.activity.CompositionReviewActivity;
import com.brivetro.student1.activity.ResultActivity;
import com.brivetro.student1.entity.CompositionCoursePayEvent;
import com.brivetro.student1.entity.CompositionSelfSubmitEvent;
import com.brivetro.student1.entity.CompositionStatusBean;
import com.brivetro.student1.entity.PracticeTestsCompositionBean;
import com.brivetro.student1.utils.SelfCompositionApi;
import com.brivetro.student1.utils.CompositionRepository;
import com.brivetro.student1.utils.StuHttpManager;
import de.greenrobot.event.EventBus;

/**
 * Implements OnClickListener itself, so one onClick serves every view registered through
 * setListeners, which here is only the correct button.
 */
public class CompositionCorrectFragment extends Fragment implements View.OnClickListener {

    private TextView correctButton;
    private FragmentActivity activity;

    private String practiceRecordId;
    private String testRecordId;
    /**
     * Only "0" and "1" change the button label, and only "0" lets a tap send a request; any other
     * value leaves the label from the layout and makes taps do nothing.
     */
    private String correctStatus;
    /**
     * Sent as a String built by concatenation, so 2 becomes "2", except in submitRecord, which
     * takes the int as is.
     */
    private int correctMode;
    private boolean isSelfCorrect;

    private boolean isVipHw;
    private boolean isCloudHw;
    private String practiceType;
    private int hwModel;
    private int limitMin;
    private int canPracticeTimes;
    private boolean isScoreDisplay;

    private String workId;
    private String practiceRecordLocalId;
    private CompositionRepository compositionApi;
    private StuHttpManager homeworkApi;

    /**
     * Created lazily by createLoadingDialog, which only the practiceType "8" retry path calls, so
     * it stays null on every other path.
     */
    private ProgressDialog loadingDialog;
    //习作自批
    private String compositionType;
    /**
     * Read from the arguments only when compositionType is "self", so it is null for every other
     * composition type.
     */
    private String testId;
    private SelfCompositionApi selfCompositionApi;

    /**
     * The null check lets callbacks call this even when the dialog was never created.
     */
    private void dismissLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    /**
     * Needs correctButton to be bound already, which is why loadArguments, the caller, runs after
     * bindViews.
     */
    private void updateButtonText() {
        if ("0".equals(correctStatus)) {
            correctButton.setText("申请AI⁺精批");

        } else if ("1".equals(correctStatus)) {
            correctButton.setText("AI⁺精批中...");
        }
    }

    /**
     * Expects onAttach to have set activity, because the three API helpers are built with it.
     * getArguments() must also return a bundle, or the first getString throws a
     * NullPointerException.
     */
    private void loadArguments() {
        compositionApi = new CompositionRepository(activity);
        selfCompositionApi = new SelfCompositionApi(activity);//习作自批
        homeworkApi = new StuHttpManager(activity);

        Bundle extras = getArguments();
        testRecordId = extras.getString("test_record_id");
        correctStatus = extras.getString("correct_status");
        practiceRecordId = extras.getString("practice_record_id");
        correctMode = extras.getInt("correct_mode");
        isSelfCorrect = extras.getBoolean("isSelfCorrect");

        practiceType = extras.getString("practice_type");
        hwModel = extras.getInt("hwModel");
        isVipHw = extras.getBoolean("isVipHw");
        isCloudHw = extras.getBoolean("isCloudHw");
        limitMin = extras.getInt("limitMin");
        canPracticeTimes = extras.getInt("canPracticeTimes");
        isScoreDisplay = extras.getBoolean("isScoreDisplay");
        workId = extras.getString("workId");
        practiceRecordLocalId = extras.getString("practiceRecordLocalId");
        //习作自批
        compositionType = extras.getString("composition_type");
        // For "self" compositions testId replaces the record ids as the key sent by
        // submitSelfCheck and submitSelfApply.
        if ("self".equals(compositionType)) {
            testId = extras.getString("test_id");
        }
        updateButtonText();
    }

    /**
     * Built only once. Because it cannot be cancelled, the callbacks that follow showLoading must
     * call dismissLoading on both success and error.
     */
    private void createLoadingDialog() {
        if (loadingDialog == null) {
            loadingDialog = new ProgressDialog(activity);
            loadingDialog.setTitle("数据加载");
            loadingDialog.setMessage("数据加载中......");
            loadingDialog.setCancelable(false);
            loadingDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        }
    }

    private void bindViews(View rootView) {
        correctButton = rootView.findViewById(R.id.fragment_composition_correct_button);
    }

    private void setListeners() {
        correctButton.setOnClickListener(this);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        activity = (FragmentActivity) context;

        // This cast requires the host to be a CompositionReviewActivity; any other host makes
        // onAttach throw a ClassCastException.
        CompositionReviewActivity activity2 = (CompositionReviewActivity) context;
    }

    /**
     * Does nothing unless createLoadingDialog has run first, since the dialog is otherwise null.
     */
    private void showLoading() {
        if (loadingDialog != null && !loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    /**
     * On success only the button label changes; correctStatus stays "0", so the status check at
     * the top still passes on a later tap.
     */
    private void requestCorrection() {
        if ("0".equals(correctStatus)) {
            if ("self".equals(compositionType)) {
                compositionApi.submitSelfCheck(testId, correctMode + "",
                    new CompositionRepository.StringResultCallback() {
                        @Override
                        public void onResult(String message) {
                            correctButton.setText("AI⁺精批中...");
                            if (activity != null) {
                                Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
                            }
                            // Tells other EventBus subscribers that the self-check has been
                            // submitted, with "1" as the new state.
                            EventBus.getDefault().post(new CompositionSelfSubmitEvent("1"));
                        }

                        @Override
                        public void onError(String message) {
                            if (activity == null) {
                                return;
                            }
                            Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
                        }
                    });
            } else {
                // The callback takes one of three routes: onProofreadSubmitted when the request
                // was accepted, onRetry when the server asks for the result screen instead, and
                // onError otherwise.
                compositionApi.submitComposition(practiceRecordId, testRecordId, correctMode + "",
                    new CompositionRepository.SubmitCallback() {
                        @Override
                        public void onProofreadSubmitted(String message) {
                            // 提交中
                            correctButton.setText("AI⁺精批中...");
                            if (activity != null) {
                                Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
                            }
                        }

                        // Only practiceType "105" and "8" are handled here; for any other type a
                        // retry shows nothing.
                        @Override
                        public void onRetry() {
                            if (activity == null) {
                                return;
                            }
                            if ("105".equals(practiceType)) {
                                // Two requests run in sequence. The status request starts only
                                // after the practice-tests fetch for this workId succeeds, and a
                                // failure at either step ends in a Toast.
                                homeworkApi.fetchPracticeTests(workId, 105, 0,
                                    new StuHttpManager.PracticeTestsCallback() {
                                        @Override
                                        public void onSuccess(PracticeTestsCompositionBean response) {

                                            homeworkApi.getCompositionStatus(practiceRecordId,
                                                new StuHttpManager.CompositionStatusCallback() {
                                                    @Override
                                                    public void onSuccess(
                                                        CompositionStatusBean statusBean) {
                                                        if (activity == null) {
                                                            return;
                                                        }
                                                        // Opens the result screen variant used for practice
                                                        // type 105, passing the homework flags read from the
                                                        // arguments together with the freshly fetched
                                                        // status.
                                                        ResultActivity.startActivityForHwForRecordForZZZW(
                                                            activity, workId, false,
                                                            isVipHw, isCloudHw, practiceRecordId,
                                                            practiceRecordLocalId,
                                                            statusBean, hwModel, canPracticeTimes,
                                                            isScoreDisplay,
                                                            limitMin, isSelfCorrect, null, false,
                                                            true, practiceType, "", "",
                                                            "");
                                                    }

                                                    @Override
                                                    public void onError(String message) {
                                                        if (activity == null) {
                                                            return;
                                                        }
                                                        Toast.makeText(activity,
                                                            message,
                                                            Toast.LENGTH_SHORT)
                                                            .show();
                                                    }
                                                });
                                        }

                                        @Override
                                        public void onError(String message) {
                                            if (activity == null) {
                                                return;
                                            }
                                            Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
                                        }
                                    });
                           }else if ("8".equals(practiceType)) {
                                // A spinner is shown only on this branch, because here the status
                                // request is the first network call the user waits on.
                                createLoadingDialog();
                                showLoading();
                                homeworkApi.getCompositionStatus(practiceRecordId,
                                    new StuHttpManager.CompositionStatusCallback() {
                                        @Override
                                        public void onSuccess(
                                            CompositionStatusBean statusBean) {
                                            // Dismissed before the activity check, so the dialog
                                            // is closed even if the fragment has been detached
                                            // meanwhile.
                                            dismissLoading();
                                            if (activity == null) {
                                                return;
                                            }
                                            // Unlike the 105 branch, this uses the shorter
                                            // startActivityForHwForRecord overload with no
                                            // practice type or extra strings.
                                            ResultActivity.startActivityForHwForRecord(
                                                activity, workId, false,
                                                isVipHw, isCloudHw, practiceRecordId,
                                                practiceRecordLocalId, statusBean, hwModel,
                                                canPracticeTimes, isScoreDisplay, limitMin,
                                                isSelfCorrect, false,
                                                true);
                                        }

                                        @Override
                                        public void onError(String message) {
                                            // Dismissed here as well as on success, because the
                                            // dialog cannot be cancelled by the user.
                                            dismissLoading();
                                            if (activity == null) {
                                                return;
                                            }
                                            Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
                                        }
                                    });
                            }
                        }

                        @Override
                        public void onError(String message) {

                            if (activity == null) {
                                return;
                            }
                            Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();

                        }
                    });
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Only the correct button is registered, so no other id reaches this switch.
            case R.id.fragment_composition_correct_button:
                requestCorrection();
                break;
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_composition_correct, null);

        // Registration lasts from here until onDestroyView, so payment events are received only
        // while the view exists.
        EventBus.getDefault().register(this);
        bindViews(rootView);
        // Must come after bindViews, since updateButtonText at the end of loadArguments writes to
        // correctButton.
        loadArguments();
        setListeners();

        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared so that callbacks finishing after detach skip their Toasts and screen launches
        // through their null checks.
        activity = null;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * EventBus (greenrobot) delivers events to methods named onEventMainThread on the main thread,
     * which allows the button and Toasts to be touched directly.
     */
    public void onEventMainThread(CompositionCoursePayEvent event) {

        Log.e("msg 1", "pay_type = " + event.getPayType() + ", isSuccessPay = " + event.isSuccessPay());

        // A failed payment is only logged above; nothing is submitted.
        if (event.isSuccessPay()) {
            if ("self".equals(compositionType)) {
                selfCompositionApi.submitSelfApply(testId, correctMode + "",
                    new SelfCompositionApi.SubmitSelfApplyCallback() {
                        @Override
                        public void onError(String message) {
                            if (activity == null) {
                                return;
                            }
                            Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
                        }

                        @Override
                        public void onSuccess(String message) {
                            correctButton.setText("AI⁺精批中...");
                            if (activity != null) {
                                Toast.makeText(activity, "申请成功", Toast.LENGTH_SHORT).show();
                            }
                            EventBus.getDefault().post(new CompositionSelfSubmitEvent("1"));
                        }
                    });
            } else {
                // Unlike the other calls, this receives correctMode as an int and reports errors
                // through onErrorDetail with a separate detail text.
                compositionApi.submitRecord(practiceRecordId, testRecordId, correctMode,
                    new CompositionRepository.SubmitResultCallback() {
                        @Override
                        public void onErrorDetail(String errorMsg, String errorMsgDetail) {
                            if (activity != null) {
                                // The detail text is shown, not the short errorMsg.
                                Toast.makeText(activity, errorMsgDetail, Toast.LENGTH_SHORT).show();
                            }

                        }

                        @Override
                        public void onSuccess(String tips) {
                            correctButton.setText("AI⁺精批中...");
                            if (activity != null) {
                                Toast.makeText(activity, "申请成功", Toast.LENGTH_SHORT).show();
                            }
                        }
                    });

            }
        }
    }

}
