/*
 * Lets the user choose a lesson, shows its title and preview text, and starts a speaking practice
 * for it. In mode 0 the choice is a short lesson list; in mode 1 the user first picks a volume
 * from xinGaiNianList and then a lesson in it. onCreateView reads mode, initViews wires the
 * listeners and initSelection restores the stored ids. onResume then calls refreshLessons, and the
 * request made by loadClassics feeds updateList and showCurrentItem, which sets testId. Popup
 * picks change selectIndex or gradeId and reload on dismiss. The start button checks parent
 * binding, then fetchPracticeTests downloads the practice and opens SpokenBasicActivity.
 */
package com.brivetro.student1.fragment;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.brivetro.student1.R;
import com.brivetro.student1.activity.ActivityManager;
import com.brivetro.student1.activity.SpokenBasicActivity;
import com.brivetro.student1.entity.BasicInfo;
import com.brivetro.student1.entity.ClassicLddwsBean;
import com.brivetro.student1.entity.PracticeTestsBean;
import com.brivetro.student1.utils.CourseRequest;
import com.brivetro.student1.utils.DensityUtils;
import com.brivetro.student1.utils.LocalTestDataHelper;
import com.brivetro.student1.utils.ParentWeChatHelper;
import com.brivetro.student1.utils.PreferenceStore;
import com.brivetro.student1.utils.ResourceDownloader;
import com.brivetro.student1.utils.StatusChecker;
import com.brivetro.student1.utils.StringUtils;
import com.brivetro.student1.view.BasicChoiceView;

import app.adapter.BasicInfoAdapter;
import app.net.callback.SimpleCallback;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class LessonSelectFragment extends Fragment {

    /**
     * The list shown in the lesson popup and passed to SpokenBasicActivity. updateList clears and
     * refills it in place, so an adapter built on it sees new content.
     */
    private List<BasicInfo> basicInfos;
    private LocalTestDataHelper dataHelper;

    private PopupWindow popupWindow;
    private RelativeLayout rl_pop_select;
    private BasicInfoAdapter adapter;

    /**
     * Index in basicInfos of the current lesson. Mode 1 restores it from "kwIndex". It is reset to
     * 0 when a new volume is picked and clamped to 0 by showCurrentItem when it is out of range.
     */
    private int selectIndex = 0;

    private PreferenceStore store;
    private TextView tv_title;
    private TextView tv_preview;
    private TextView tv_select;

    /**
     * Loaded from the store in initSelection. Only versionId and gradeId are sent to the lesson
     * request.
     */
    private String unitId;
    private String versionId;
    private String gradeId;

    private ProgressDialog progressDialog;
    /**
     * Stays -1 until onCreateView reads the argument; only 0 and 1 take part in the branches
     * below.
     */
    private int mode = -1;
    private TextView tv_picker;
    /**
     * Position of the chosen volume in xinGaiNianList, saved as "xgnGradeIdIndex".
     */
    private int xgnIndex;
    private List<BasicInfo> xinGaiNianList;

    /**
     * Needs testId, which showCurrentItem sets. The progress dialog shown by the start button is
     * dismissed when this request returns, before the download starts.
     */
    private void fetchPracticeTests() {
        CourseRequest request = new CourseRequest(getActivity());
        request.requestPracticeTests(testId, new CourseRequest.PracticeTestCallback() {
            @Override
            public void onPracticeTestsLoaded(PracticeTestsBean bean) {
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                if (bean == null) {
                    return;
                }
                //得到测试题层级
                List<PracticeTestsBean.InfoBean.TestsBean.TestParent> testParents = bean.getInfo().getTests().getTestParentList();
                // Worked out before the download so the final value can be captured by the
                // download callback.
                final int textLevel = new LocalTestDataHelper().getTestLevel(testParents, testId);
                ResourceDownloader downloader = new ResourceDownloader(getContext());
                downloader.downloadPractice(bean, new SimpleCallback() {
                    @Override
                    public void onComplete() {
                        // While ActivityManager.isActive is set, a finished download opens no
                        // screen.
                        if (ActivityManager.isActive) {
                            return;
                        }
                        Intent intent = new Intent(getActivity(), SpokenBasicActivity.class);
                        // The cast is allowed because basicInfos is always the ArrayList made in
                        // initSelection.
                        intent.putExtra("kwList", (Serializable) basicInfos);
                        intent.putExtra("PracticeTestsBean", bean);
                        intent.putExtra("testId", testId);
                        intent.putExtra("textLevel", textLevel);
                        intent.putExtra("testMode", testMode);
                        intent.putExtra("mode", mode);
                        startActivity(intent);
                    }

                    @Override
                    public void onFail(String msg) {
                        if (progressDialog != null && progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                        StringUtils.showToast(getActivity(), msg);
                    }
                });
            }

            @Override
            public void onError(String errorMessage) {
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                if (!TextUtils.isEmpty(errorMessage)) {
                    Toast.makeText(getActivity(), errorMessage, Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    /**
     * The callback reloads the lesson list for every message. For what 1 it also shows a non-empty
     * string in msg.obj as a toast, and both 1 and 0 dismiss the progress dialog.
     */
    public LessonSelectFragment() {
        new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                refreshLessons();
                switch (msg.what) {
                    case 1:
                        if (msg.obj != null) {
                            String message = (String) msg.obj;
                            if (!TextUtils.isEmpty(message)) {
                                Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
                            }
                        }
                        progressDialog.dismiss();
                        break;
                    case 0:
                        progressDialog.dismiss();
                        break;
                }
                return false;
            }
        });
    }

    /**
     * Uses the current fields, so a gradeId just picked in the volume popup is what gets loaded.
     */
    private void refreshLessons() {
        loadClassics(versionId, gradeId);
    }

    /**
     * Must run after initViews, because it writes to tv_select and tv_picker. Mode 1 fixes
     * versionId to "34" and unitId to "0", and uses "1" as the gradeId when none is stored.
     */
    private void initSelection() {
        final ResourceDownloader downloader = new ResourceDownloader(getActivity());
        store = new PreferenceStore(getActivity());
        //版本、年级、单元的初始id保存值
        versionId = store.getString3("versionId");
        gradeId = store.getString3("gradeId");
        unitId = store.getString3("unitId");

        dataHelper = new LocalTestDataHelper(getActivity());

        basicInfos = new ArrayList<>();
        final StatusChecker statusCheck = new StatusChecker(getActivity());
        if (mode == 0) {
            //课文初始化
            selectIndex = 0;
            tv_select.setText("选择课文");
            tv_picker.setVisibility(View.GONE);
        } else if (mode == 1) {
            //新概念初始化
            selectIndex = store.getInt2("kwIndex", 0);
            // Mode 1 keeps its grade under its own key, so the gradeId stored for mode 0 is not
            // reused.
            gradeId = store.getString3("xgnGradeId");
            xgnIndex = store.getInt2("xgnGradeIdIndex", 0);
            versionId = "34";
            if (TextUtils.isEmpty(gradeId)) {
                gradeId = "1";
            }
            unitId = "0";

            tv_select.setText(dataHelper.getGradeTitle(gradeId));
            xinGaiNianList = dataHelper.loadGradeList(xgnIndex);
            tv_picker.setVisibility(View.VISIBLE);

        }
    }

    private int testMode;
    /**
     * 选择课本字段
     */
    private List<String> selectedNames;
    private String testId;

    /**
     * popup 0 lists lessons and popup 1 lists volumes. A new window replaces popupWindow on each
     * call, so the caller must show it right away. Its width is the screen width minus 30dp: if
     * 30dp came to 90 px on a 1080 px screen, the window would be 990 px wide. The height is 0
     * unless the mode and popup match a branch below.
     */
    private void showPopup(final int popup) {
        View location = LayoutInflater.from(getActivity()).inflate(
                R.layout.popup_window_list, null);
        int height = 0;
        if (mode == 0) {

            height = ViewGroup.LayoutParams.WRAP_CONTENT;
        } else if (mode == 1) {
            if (popup == 0 || popup == 1) {
                height = ViewGroup.LayoutParams.WRAP_CONTENT;
            }
        }
        popupWindow = new PopupWindow(location, DensityUtils.getScreenSize(getActivity())[0] - DensityUtils.dpToPx(getActivity(), 30), height, true);
        // On older platform versions a PopupWindow closes on outside touches only when it has a
        // background, so an empty one is set.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setOutsideTouchable(true);
        ListView listView = (ListView) location.findViewById(R.id.lv_popup_list);
        switch (popup) {
            //课文和新概念列表弹出
            case 0:
                if (mode == 0) {
                    adapter = new BasicInfoAdapter(basicInfos, getActivity(), 0);
                } else if (mode == 1) {
                    adapter = new BasicInfoAdapter(basicInfos, getActivity(), 1);
                }
                break;
            //新概念激活册数弹出
            case 1:
                adapter = new BasicInfoAdapter(xinGaiNianList, getActivity(), 1);
                break;
        }

        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (mode == 0) {
                    // In mode 0, position 4 can only be the "其他" entry that updateList adds when
                    // there are more than four lessons. Tapping it only shows a toast and keeps
                    // the current selection.
                    if (position == 4) {
                        String versionId = store.getString3("versionId");
                        Toast.makeText(getActivity(), "更多课文请至\"背课文\"模块进行学习", Toast.LENGTH_SHORT).show();
                    } else {
                        //课文点击选择
                        for (int i = 0; i < basicInfos.size(); i++) {
                            if (i == position) {
                                selectIndex = position;
                                basicInfos.get(i).setSelected(true);
                            } else {
                                basicInfos.get(i).setSelected(false);
                            }
                        }
                    }
                } else if (mode == 1) {
                    switch (popup) {
                        case 0:
                            //新概念课文点击选择
                            for (int i = 0; i < basicInfos.size(); i++) {
                                if (i == position) {
                                    selectIndex = position;
                                    basicInfos.get(i).setSelected(true);
                                } else {
                                    basicInfos.get(i).setSelected(false);
                                }
                            }
                            break;
                        case 1:
                            //新概念弹出选择册数
                            for (int i = 0; i < xinGaiNianList.size(); i++) {
                                if (i == position) {
                                    xinGaiNianList.get(i).setSelected(true);
                                } else {
                                    xinGaiNianList.get(i).setSelected(false);
                                }
                            }
                            // A new volume starts again at its first lesson, and the choice is
                            // saved so initSelection restores it later.
                            selectIndex = 0;
                            xgnIndex = position;
                            gradeId = xinGaiNianList.get(position).getTestId();
                            store.putString2("xgnGradeId", gradeId);
                            store.putInt2("xgnGradeIdIndex", xgnIndex);
                            break;
                    }
                }

                // The list is redrawn before the window closes; follow-up work happens in the
                // dismiss listener.
                adapter.notifyDataSetChanged();
                popupWindow.dismiss();
            }
        });
        // Runs on every dismissal, including outside taps. It restores full window alpha, then in
        // mode 0 shows the selected lesson from the list already loaded, and in mode 1 retitles
        // and reloads for the possibly new gradeId.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                setWindowAlpha(1);
                if (mode == 0) {
                    showCurrentItem(selectIndex);
                } else if (mode == 1) {
                    tv_select.setText(dataHelper.getGradeTitle(gradeId));
                    refreshLessons();
                }

            }
        });
    }

    /**
     * view is final because the popups are shown anchored to it.
     */
    private void initViews(final View view) {
        tv_title = (TextView) view.findViewById(R.id.tv_spoken_title);
        rl_pop_select = (RelativeLayout) view.findViewById(R.id.rl_pop_select);
        tv_preview = (TextView) view.findViewById(R.id.tv_preview);
        tv_select = (TextView) view.findViewById(R.id.tv_select);
        tv_picker = (TextView) view.findViewById(R.id.tv_picker);
        BasicChoiceView choiceView = (BasicChoiceView) view.findViewById(R.id.rg_lesson_choice);
        TextView go_practice = (TextView) view.findViewById(R.id.fragment_start_practice);
        tv_preview.setMovementMethod(ScrollingMovementMethod.getInstance());
        choiceView.setTitle("选择练习模式");
        choiceView.setOptions(0, "朗读", "跟读", "点读", "点说");
        // Keeps the chosen option position in testMode, which is sent as "testMode"; it stays 0
        // until an option is picked.
        choiceView.setRGChange(new BasicChoiceView.ChoiceChangeListener() {
            @Override
            public void onChoiceSelected(int position) {
                testMode = position;
            }
        });
        // While a finger is down or moving, the parent may not take the touch, so the preview
        // scrolls inside a scrollable parent. On ACTION_UP this is released. Returning false lets
        // the TextView handle the scrolling itself.
        tv_preview.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                //事件拦截
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    v.getParent().requestDisallowInterceptTouchEvent(true);
                }

                if (event.getAction() == MotionEvent.ACTION_MOVE) {
                    v.getParent().requestDisallowInterceptTouchEvent(true);
                }

                if (event.getAction() == MotionEvent.ACTION_UP) {
                    v.getParent().requestDisallowInterceptTouchEvent(false);
                }
                return false;
            }
        });
        tv_picker.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPopup(1);
                popupWindow.showAtLocation(view, Gravity.CENTER, 0, 0);
                setWindowAlpha(0.5f);
            }
        });
        // The dialog is shown before the async binding check. Each branch that stops dismisses it;
        // on the success path fetchPracticeTests dismisses it.
        go_practice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showProgressDialog();
                if (!progressDialog.isShowing()) {
                    progressDialog.show();
                }
                ParentWeChatHelper.getInstance().checkParentBound(getActivity(), new ParentWeChatHelper.BindResultListener() {

                    @Override
                    public void onResult(boolean isBound) {
                        if (isBound) {
                            // Both hold only after showCurrentItem has run on a non-empty list.
                            if (basicInfos.size() > 0
                                    && testId != null) {
                                // 将当前列表中所有课文的ID加入集合
                                if (selectedNames == null) {
                                    // The same list is reused and cleared, so ids never pile up
                                    // from earlier taps.
                                    selectedNames = new ArrayList<>();
                                } else {
                                    selectedNames.clear();
                                }
                                for (int i = 0; i < basicInfos.size(); i++) {
                                    selectedNames.add(basicInfos.get(i).getTestId());
                                }
                                fetchPracticeTests();
                            } else {
                                Toast.makeText(getActivity(), "请先选择课文",
                                        Toast.LENGTH_SHORT).show();
                                if (progressDialog != null && progressDialog.isShowing()) {
                                    progressDialog.dismiss();
                                }
                            }
                        } else {
                            ParentWeChatHelper.getInstance().showBindDialog(getActivity());
                            if(progressDialog != null && progressDialog.isShowing()) {
                                progressDialog.dismiss();
                            }
                        }
                    }
                });
            }
        });

        // An empty list gets a mode-specific toast instead of an empty popup.
        rl_pop_select.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                //课文提示操作
                if (basicInfos.size() == 0) {
                    if (mode == 0) {

                        Toast.makeText(getActivity(), "该单元没有资源，请重新选择单元！", Toast.LENGTH_SHORT).show();
                    } else if (mode == 1) {
                        Toast.makeText(getActivity(), "该册没有资源，请点击更换新概念按钮重新选择！", Toast.LENGTH_SHORT).show();
                    }

                } else if (basicInfos.size() > 0) {
                    showPopup(0);
                    popupWindow.showAtLocation(view, Gravity.CENTER, 0, 0);
                    setWindowAlpha(0.5f);
                }
            }
        });
    }

    /**
     * The mode is passed as an argument so it is still there when the system recreates the
     * fragment; onCreateView reads it.
     */
    public static LessonSelectFragment newInstance(int mode) {

        LessonSelectFragment sf = new LessonSelectFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("mode", mode);
        sf.setArguments(bundle);
        return sf;
    }


    /**
     * An index past the end is reset to 0 in both the field and the parameter. For example, a
     * stored kwIndex of 7 in a volume of 5 lessons shows entry 0. testId set here is the id used
     * by fetchPracticeTests.
     */
    private void showCurrentItem(int selectIndex) {
        if (basicInfos.size() > 0) {
            if (selectIndex >= basicInfos.size()) {
                this.selectIndex = 0;
                selectIndex = 0;
            }
            tv_title.setText(basicInfos.get(selectIndex).getName());
            testId = basicInfos.get(selectIndex).getTestId();

            String preview = basicInfos.get(selectIndex).getPreviewText();
            tv_preview.setText(preview);
        } else {

            tv_title.setText("暂无数据");
            tv_preview.setText("暂无数据");
        }

    }


    /**
     * Refills the field list in place and flags the entry at selIndex. In mode 0 at most four
     * lessons are kept, and "其他" is added when there are more: 6 lessons give entries 0–3 plus
     * "其他", 5 items in all. Duplicate names in that short list are numbered. Mode 1 keeps every
     * lesson.
     */
    private void updateList(List<BasicInfo> basicInfos, int selIndex) {
        this.basicInfos.clear();
        if (mode == 0) {
            if (basicInfos.size() > 0) {
                if (basicInfos.size() > 4) {
                    for (int i = 0; i < 4; i++) {
                        if (i == selIndex) {
                            basicInfos.get(i).setSelected(true);
                        }
                        this.basicInfos.add(basicInfos.get(i));
                    }

                    //其他版块
                    BasicInfo name = new BasicInfo();
                    name.setName("其他");
                    this.basicInfos.add(name);
                } else
                    for (int i = 0; i < basicInfos.size(); i++) {
                        if (i == selIndex) {
                            basicInfos.get(i).setSelected(true);
                        }
                        this.basicInfos.add(basicInfos.get(i));
                    }
                dataHelper.numberDuplicateNames(this.basicInfos);
            }
        } else if (mode == 1) {
            for (int i = 0; i < basicInfos.size(); i++) {
                if (i == selIndex) {
                    basicInfos.get(i).setSelected(true);
                }
                this.basicInfos.add(basicInfos.get(i));
            }


        }


    }


    /**
     * Dims the whole activity window while a popup is open (0.5) and restores it on dismiss (1).
     * Needs an attached activity.
     */
    public void setWindowAlpha(float alpha) {
        WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
        lp.alpha = alpha;
        getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        getActivity().getWindow().setAttributes(lp);
    }


    /**
     * The lesson data is turned into BasicInfo entries, merged by updateList at the current
     * selectIndex, and shown by showCurrentItem. Null data and errors are ignored, so the previous
     * list stays. dataHelper must already be set by initSelection.
     */
    public void loadClassics(String versionId, String gradeId) {
        CourseRequest request = new CourseRequest(getActivity());
        request.requestClassicLddws(versionId, gradeId, new CourseRequest.ClassicCallback() {
            @Override
            public void onClassicLddwsLoaded(ClassicLddwsBean bean) {
                List<ClassicLddwsBean.DataBean> dataBeans = bean.getData();
                if (dataBeans == null) {
                    return;
                }
                List<BasicInfo> basicInfos = dataHelper.toBasicInfoList(dataBeans);
                LessonSelectFragment.this.updateList(basicInfos, selectIndex);
                showCurrentItem(selectIndex);
            }

            @Override
            public void onError(String errorMessage) {
            }
        });
    }

    /**
     * mode is read first because initSelection branches on it. initViews runs before initSelection
     * because it finds the views that initSelection writes to.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_lesson_select, null);
        if (getArguments() != null) {
            mode = getArguments().getInt("mode");
        }

        initViews(view);
        initSelection();
        return view;
    }

    /**
     * Reloads on every resume, including a return from SpokenBasicActivity, so the list follows
     * any changes to the stored selection.
     */
    @Override
    public void onResume() {
        super.onResume();
        refreshLessons();
    }

    /**
     * Only creates the dialog, once; callers show it. Since it can't be cancelled, every result
     * path has to dismiss it.
     */
    protected void showProgressDialog() {
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(getActivity());
            progressDialog.setTitle("请稍等");
            progressDialog.setMessage("数据加载中！");
            progressDialog.setCancelable(false);
        }
    }


}
