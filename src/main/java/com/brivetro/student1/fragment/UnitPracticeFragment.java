/*
 * Shows a unit's three practice categories as tabs, lets the user pick practice options, and on
 * request fetches one category's items, converts them and opens the matching practice screen once
 * its audio is downloaded. onCreateView binds the views, then initData starts the category load;
 * the result comes back through handler, which fills the tab counts and selects tab 0. Tab clicks
 * and choice listeners write the shared selection fields (tabIndex, testMode, playTimes, waitTime,
 * mp3Style, testStyle). The practice button checks parent binding and then calls
 * loadGeneralPractices, whose result reaches handlePracticeData through handler; that method
 * builds the lists and calls one of three start methods, which copy the selection fields into
 * intent extras.
 */
package com.brivetro.student1.fragment;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.brivetro.student1.R;
import com.brivetro.student1.activity.ActivityManager;
import com.brivetro.student1.activity.Basis_Listen_And_Repeat_Activity;
import com.brivetro.student1.activity.ListenWriteActivity;
import com.brivetro.student1.entity.BasicInfo;
import com.brivetro.student1.entity.Basis_recite_words;
import com.brivetro.student1.entity.GeneralLists;
import com.brivetro.student1.entity.GeneralPractices;
import com.brivetro.student1.entity.Kwtx;
import com.brivetro.student1.utils.GeneralContentRepository;
import com.brivetro.student1.utils.LocalTestDataHelper;
import com.brivetro.student1.utils.ParentWeChatHelper;
import com.brivetro.student1.utils.PreferenceStore;
import com.brivetro.student1.utils.ResourceDownloader;
import com.brivetro.student1.utils.StatusChecker;
import com.brivetro.student1.view.BasicChoiceView;
import app.net.callback.SimpleCallback;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 单元练习 Fragment
 */
public class UnitPracticeFragment extends Fragment {

    // ==================== 数据成员 ====================
    private String versionId, gradeId, unitId;
    /**
     * Practice category requested last, as "1", "2" or "3". loadGeneralPractices sets it before
     * its request, and handlePracticeData switches on it to choose how items are converted and
     * which screen is opened.
     */
    String practiceType = "1";
    /**
     * Category list from the server, read by position: element 0 feeds tab 0, element 2 feeds tab
     * 1 and element 1 feeds tab 2. It stays null until the first successful list load.
     */
    List<GeneralLists.Data> generalLists;
    private ProgressDialog progressDialog;
    /**
     * Items of the most recent practice request; each successful load replaces the list, and
     * handlePracticeData consumes it on the main-thread message.
     */
    List<GeneralPractices.Data> generalPractices;
    private GeneralContentRepository dataLoader;

    /**
     * Rebuilt from generalPractices on every practice load and handed to the next screen as intent
     * extras. They start as empty lists so that nothing reads null before the first load.
     */
    private List<Kwtx> kwtxList;
    private List<String> knowledgeIds;
    private List<BasicInfo> basicInfoList;
    /**
     * Audio paths that downloadMp3List must fetch before any practice screen is opened.
     */
    private List<String> mp3Paths;
    private List<Basis_recite_words> questionData;

    /**
     * Its only use in this class is downloadMp3List, which gates every practice launch.
     */
    private ResourceDownloader audioPlayer;

    // ==================== UI 组件 ====================
    private LinearLayout tab0Layout, tab1Layout, tab2Layout;
    private TextView tab0Label, tab0Divider, tab0Count, tab0Mastery;
    private TextView tab1Label, tab1Divider, tab1Count, tab1Mastery;
    private TextView tab2Label, tab2Divider, tab2Count, tab2Mastery;

    /**
     * Reused across tabs: setupChoiceViews changes their titles and options per tab, and on tab 2
     * playCountChoice chooses the question type instead of a play count.
     */
    public BasicChoiceView modeChoice, playCountChoice, waitTimeChoice, audioTypeChoice;

    // ==================== 选择状态 ====================
    private int tabIndex;
    /**
     * Selection indices exactly as delivered by the choice listeners; they are reset to 0 on every
     * tab switch and after the category load. testStyle is only written while tab 2 is active.
     */
    private int testMode;
    private int playTimes;
    private int waitTime;
    private int mp3Style;
    private int testStyle;

    // ==================== 生命周期方法 ====================

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {
        // With a null root, the layout params declared on the XML root are not applied to the
        // returned view.
        View view = inflater.inflate(R.layout.activity_unitpracticeres, null);
        // Views must be bound before initData, because a finished list load calls showUnitCounts
        // and that method writes to the tab views.
        bindViews(view);
        initData();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    // ==================== 初始化方法 ====================

    /**
     * 初始化数据
     */
    private void initData() {
        // Both helpers need the host context, so they are created here rather than in field
        // initialisers, where no context is attached yet.
        dataLoader = new GeneralContentRepository(getContext());
        audioPlayer = new ResourceDownloader(getActivity());
        PreferenceStore prefs = new PreferenceStore(getActivity());
        // The three ids are read from preferences under their own keys each time the view is
        // created.
        versionId = prefs.getString3("versionId");
        gradeId = prefs.getString3("gradeId");
        unitId = prefs.getString3("unitId");
        new LocalTestDataHelper();
        new StatusChecker(getActivity());
        kwtxList = new ArrayList<>();
        knowledgeIds = new ArrayList<>();
        mp3Paths = new ArrayList<>();
        questionData = new ArrayList<>();

        // The dialog must exist before loadGeneralLists, because showProgressDialog does nothing
        // while progressDialog is null.
        initProgressDialog();
        loadGeneralLists();
    }

    /**
     * 重置选择状态
     */
    private void resetSelections() {
        // Sets every selection back to the first option's index, so no choice made on one tab
        // carries over into another tab's launch extras.
        testMode = 0;
        playTimes = 0;
        waitTime = 0;
        mp3Style = 0;
        testStyle = 0;
    }

    /**
     * 绑定 View 和监听器
     */
    private void bindViews(View view) {
        // 初始化 Tab 组件
        tab0Layout = view.findViewById(R.id.layout_tab_0);
        tab0Label = view.findViewById(R.id.tv0_tag0);
        tab0Divider = view.findViewById(R.id.tv0_divider0);
        tab0Count = view.findViewById(R.id.tv0_0);
        tab0Mastery = view.findViewById(R.id.tv0_mastery0);

        tab1Layout = view.findViewById(R.id.layout_tab_1);
        tab1Label = view.findViewById(R.id.tv1_tag1);
        tab1Divider = view.findViewById(R.id.tv1_divider1);
        tab1Count = view.findViewById(R.id.tv1_1);
        tab1Mastery = view.findViewById(R.id.tv1_mastery1);

        tab2Layout = view.findViewById(R.id.layout_tab_2);
        tab2Label = view.findViewById(R.id.tv2_tag2);
        tab2Divider = view.findViewById(R.id.tv2_divider2);
        tab2Count = view.findViewById(R.id.tv2_2);
        tab2Mastery = view.findViewById(R.id.tv2_mastery2);

        // 初始化选择框
        modeChoice = view.findViewById(R.id.rgg_mode);
        playCountChoice = view.findViewById(R.id.rgg_play);
        waitTimeChoice = view.findViewById(R.id.rgg_wait_time);
        audioTypeChoice = view.findViewById(R.id.rgg_mp3);

        // 练习按钮
        TextView btnDialog = view.findViewById(R.id.btn_dialog);

        // 设置 Tab 点击监听
        tab0Layout.setOnClickListener(v -> {
            // The order matters: tabIndex is set first because the choice listeners branch on it,
            // and resetSelections runs last so the fields end at 0 no matter what fired while
            // setupChoiceViews rebuilt the options.
            tabIndex = 0;
            updateTabStyle(0);
            setupChoiceViews(0);
            resetSelections();
        });

        tab1Layout.setOnClickListener(v -> {
            tabIndex = 1;
            updateTabStyle(1);
            setupChoiceViews(1);
            resetSelections();
        });

        tab2Layout.setOnClickListener(v -> {
            tabIndex = 2;
            updateTabStyle(2);
            setupChoiceViews(2);
            resetSelections();
        });

        // 设置选择框监听
        modeChoice.setRGChange(new BasicChoiceView.ChoiceChangeListener() {
            @Override
            public void onChoiceSelected(int selectedIndex) {
                // In manual mode (index 1) on tabs 0 and 1, play count and wait time are hidden.
                // Their stored values are still sent, as whatever was last chosen or 0.
                testMode = selectedIndex;
                Log.d("mode", "" + testMode);
                if (tabIndex == 0 || tabIndex == 1) {
                    if (testMode == 1) {
                        playCountChoice.setVisibility(View.GONE);
                        waitTimeChoice.setVisibility(View.GONE);
                    } else {
                        playCountChoice.setVisibility(View.VISIBLE);
                        waitTimeChoice.setVisibility(View.VISIBLE);
                    }
                } else if (tabIndex == 2) {
                    // On tab 2 this view carries the question-type choice, so it is made visible
                    // in either mode.
                    playCountChoice.setVisibility(View.VISIBLE);
                }
            }
        });

        playCountChoice.setRGChange(new BasicChoiceView.ChoiceChangeListener() {
            @Override
            public void onChoiceSelected(int selectedIndex) {
                // The same view feeds a different field depending on the tab. For example, picking
                // index 2 on tab 0 sets playTimes to 2, while the same pick on tab 2 sets
                // testStyle to 2.
                if (tabIndex == 0 || tabIndex == 1) {
                    playTimes = selectedIndex;
                } else if (tabIndex == 2 || tabIndex == 3) {
                    testStyle = selectedIndex;
                }
            }
        });

        waitTimeChoice.setRGChange(new BasicChoiceView.ChoiceChangeListener() {
            @Override
            public void onChoiceSelected(int selectedIndex) {
                // Stored as the raw option index; the option list it indexes is set in
                // setupChoiceViews for tabs 0 and 1.
                waitTime = selectedIndex;
            }
        });

        audioTypeChoice.setRGChange(new BasicChoiceView.ChoiceChangeListener() {
            @Override
            public void onChoiceSelected(int selectedIndex) {
                mp3Style = selectedIndex;
            }
        });

        // 设置练习按钮点击事件
        btnDialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A practice loads only when the parent check reports success; otherwise the bind
                // dialog is shown and nothing is fetched.
                ParentWeChatHelper.getInstance().checkParentBound(getActivity(),
                        new ParentWeChatHelper.BindResultListener() {
                            @Override
                            public void onResult(boolean success) {
                                if (success) {
                                    // Each tab maps to a list position and a request type. Tab 0
                                    // uses element 0 and type "1", tab 1 uses element 2 and type
                                    // "3", and tab 2 uses element 1 and type "2". A count of 0
                                    // shows a toast instead of making a request.
                                    switch (tabIndex) {
                                        case 0:
                                            if (generalLists == null || generalLists.get(0) == null || generalLists.get(0).getNum() == 0)
                                                Toast.makeText(getActivity(), "\u5355\u5143\u8bcd\u6c47\u6570\u636e\u4e0d\u5b58\u5728", Toast.LENGTH_SHORT).show();
                                            else loadGeneralPractices("1");
                                            break;
                                        case 1:
                                            if (generalLists == null || generalLists.get(2) == null || generalLists.get(2).getNum() == 0)
                                                Toast.makeText(getActivity(), "\u5355\u5143\u53e5\u5b50\u6570\u636e\u4e0d\u5b58\u5728", Toast.LENGTH_SHORT).show();
                                            else loadGeneralPractices("3");
                                            break;
                                        case 2:
                                            if (generalLists == null || generalLists.get(1) == null || generalLists.get(1).getNum() == 0)
                                                Toast.makeText(getActivity(), "\u5355\u5143\u5355\u8bcd\u6570\u636e\u4e0d\u5b58\u5728", Toast.LENGTH_SHORT).show();
                                            else loadGeneralPractices("2");
                                            break;
                                    }
                                } else {
                                    // Only the dialog is shown here; the selection state is left
                                    // unchanged, so pressing the button again repeats the whole
                                    // check.
                                    ParentWeChatHelper.getInstance().showBindDialog(getActivity());
                                }
                            }
                        });
            }
        });
    }

    // ==================== 数据加载方法 ====================

    /**
     * 从服务器获取分类列表
     */
    private void loadGeneralLists() {
        // The dialog is shown before the asynchronous request, and every outcome posts a message
        // whose handler case hides it again.
        showProgressDialog();
        dataLoader.getGeneralLists(new GeneralContentRepository.ListsCallback() {
            @Override
            public void OnHttpError(String errorMessage) {
                // Failures go through the handler with what = 1 and the error text, so the toast
                // and the dialog dismissal run on the handler's thread.
                Message msg = handler.obtainMessage();
                msg.what = 1;
                msg.obj = errorMessage;
                handler.sendMessage(msg);
            }

            @Override
            public void onListsLoaded(GeneralLists lists) {
                generalLists = new ArrayList<>();
                // The list is replaced by the server's data before the message is posted, so
                // handler case 0 reads the new list.
                generalLists = lists.getData();

                Message msg = handler.obtainMessage();
                msg.what = 0;
                msg.obj = "";
                handler.sendMessage(msg);
            }
        });
    }

    /**
     * 获取通用练习题
     */
    private void loadGeneralPractices(String type) {
        // Recorded before the request, so handlePracticeData converts the response using the type
        // that was actually requested.
        practiceType = type;
        showProgressDialog();
        dataLoader.getGeneralPractices(type, new GeneralContentRepository.PracticesCallback() {
            @Override
            public void OnHttpError(String errorMessage) {
                Message msg = handler.obtainMessage();
                msg.what = 1;
                msg.obj = errorMessage;
                handler.sendMessage(msg);
            }

            @Override
            public void onPracticesLoaded(GeneralPractices practices) {
                generalPractices = new ArrayList<>();
                // Assigned before what = -1 is posted, because handler case -1 reads this field.
                generalPractices = practices.getData();

                Message msg = handler.obtainMessage();
                // -1 marks practice data and 0 marks the category list. The two successes need
                // separate codes because they lead to different handler work.
                msg.what = -1;
                msg.obj = "";
                handler.sendMessage(msg);
            }
        });
    }

    // ==================== 显示方法 ====================

    /**
     * 显示单元数据统计
     */
    private void showUnitCounts() {
        // Forces tab 0 as the current tab, matching the updateTabStyle(0) and setupChoiceViews(0)
        // calls below. A null element leaves that tab's texts as they were.
        tabIndex = 0;
        if(generalLists!=null) {
            if(generalLists.get(0)!=null) {
                // The count text puts getNum between two fixed strings, and the mastery text ends
                // with the level and "%". For example, num 25 and level 60 give texts containing
                // 25 and 60%.
                tab0Count.setText("\u5171" + generalLists.get(0).getNum() + "\u4e2a\uff0c");
                tab0Mastery.setText("\u603b\u4f53\u719f\u7ec3\u5ea6\uff1a" + generalLists.get(0).getLevel() + "%");
            }
            if(generalLists.get(2)!=null) {
                tab1Count.setText("\u5171" + generalLists.get(2).getNum() + "\u4e2a\uff0c");
                tab1Mastery.setText("\u603b\u4f53\u719f\u7ec3\u5ea6\uff1a" + generalLists.get(2).getLevel() + "%");
            }
            if(generalLists.get(1)!=null) {
                tab2Count.setText("\u5171" + generalLists.get(1).getNum() + "\u4e2a\uff0c");
                tab2Mastery.setText("\u603b\u4f53\u719f\u7ec3\u5ea6\uff1a" + generalLists.get(1).getLevel() + "%");
            }
        }

        // 默认选中第一个 Tab
        updateTabStyle(0);
        setupChoiceViews(0);
        resetSelections();
    }

    /**
     * 更新 Tab 样式
     */
    private void updateTabStyle(int selectedTab) {
        // Exactly one tab gets the toggle_mn background and white text; the other two get
        // toggle_none_mn1 with #666666 text and an #e6e6e6 divider. Any value other than 0, 1 or 2
        // changes nothing.
        switch (selectedTab) {
            case 0:
                // Tab 0 选中样式
                tab0Layout.setBackgroundResource(R.drawable.toggle_mn);
                tab0Label.setTextColor(Color.parseColor("#ffffff"));
                tab0Divider.setBackgroundColor(Color.parseColor("#ffffff"));
                tab0Count.setTextColor(Color.parseColor("#ffffff"));
                tab0Mastery.setTextColor(Color.parseColor("#ffffff"));

                // Tab 1 未选中样式
                tab1Layout.setBackgroundResource(R.drawable.toggle_none_mn1);
                tab1Label.setTextColor(Color.parseColor("#666666"));
                tab1Divider.setBackgroundColor(Color.parseColor("#e6e6e6"));
                tab1Count.setTextColor(Color.parseColor("#666666"));
                tab1Mastery.setTextColor(Color.parseColor("#666666"));

                // Tab 2 未选中样式
                tab2Layout.setBackgroundResource(R.drawable.toggle_none_mn1);
                tab2Label.setTextColor(Color.parseColor("#666666"));
                tab2Divider.setBackgroundColor(Color.parseColor("#e6e6e6"));
                tab2Count.setTextColor(Color.parseColor("#666666"));
                tab2Mastery.setTextColor(Color.parseColor("#666666"));
                break;

            case 1:
                // Tab 1 选中样式
                tab0Layout.setBackgroundResource(R.drawable.toggle_none_mn1);
                tab0Label.setTextColor(Color.parseColor("#666666"));
                tab0Divider.setBackgroundColor(Color.parseColor("#e6e6e6"));
                tab0Count.setTextColor(Color.parseColor("#666666"));
                tab0Mastery.setTextColor(Color.parseColor("#666666"));

                tab1Layout.setBackgroundResource(R.drawable.toggle_mn);
                tab1Label.setTextColor(Color.parseColor("#ffffff"));
                tab1Divider.setBackgroundColor(Color.parseColor("#ffffff"));
                tab1Count.setTextColor(Color.parseColor("#ffffff"));
                tab1Mastery.setTextColor(Color.parseColor("#ffffff"));

                tab2Layout.setBackgroundResource(R.drawable.toggle_none_mn1);
                tab2Label.setTextColor(Color.parseColor("#666666"));
                tab2Divider.setBackgroundColor(Color.parseColor("#e6e6e6"));
                tab2Count.setTextColor(Color.parseColor("#666666"));
                tab2Mastery.setTextColor(Color.parseColor("#666666"));
                break;

            case 2:
                // Tab 2 选中样式
                tab0Layout.setBackgroundResource(R.drawable.toggle_none_mn1);
                tab0Label.setTextColor(Color.parseColor("#666666"));
                tab0Divider.setBackgroundColor(Color.parseColor("#e6e6e6"));
                tab0Count.setTextColor(Color.parseColor("#666666"));
                tab0Mastery.setTextColor(Color.parseColor("#666666"));

                tab1Layout.setBackgroundResource(R.drawable.toggle_none_mn1);
                tab1Label.setTextColor(Color.parseColor("#666666"));
                tab1Divider.setBackgroundColor(Color.parseColor("#e6e6e6"));
                tab1Count.setTextColor(Color.parseColor("#666666"));
                tab1Mastery.setTextColor(Color.parseColor("#666666"));

                tab2Layout.setBackgroundResource(R.drawable.toggle_mn);
                tab2Label.setTextColor(Color.parseColor("#ffffff"));
                tab2Divider.setBackgroundColor(Color.parseColor("#ffffff"));
                tab2Count.setTextColor(Color.parseColor("#ffffff"));
                tab2Mastery.setTextColor(Color.parseColor("#ffffff"));
                break;
        }
    }

    /**
     * 设置选择框
     */
    private void setupChoiceViews(int tabIndex) {
        // The parameter shadows the field of the same name, so the switch uses the argument the
        // caller passes.
        switch (tabIndex) {
            case 0:
            case 1:
                // Tabs 0 and 1 share one layout: mode, play count, wait time and audio type.
                // playCountChoice's visibility is not reset here.
                waitTimeChoice.setVisibility(View.VISIBLE);
                audioTypeChoice.setVisibility(View.VISIBLE);

                modeChoice.setTitle("\u9009\u62e9\u7ec3\u4e60\u6a21\u5f0f");
                modeChoice.setOptions(0, "\u81ea\u52a8", "\u624b\u52a8");

                playCountChoice.setTitle("\u9009\u62e9\u64ad\u653e\u6b21\u6570");
                playCountChoice.setOptions(0, "1\u6b21", "2\u6b21", "3\u6b21");

                waitTimeChoice.setTitle("\u9009\u62e9\u7b49\u5f85\u65f6\u95f4");
                waitTimeChoice.setOptions(0, "10S", "15S", "20S");

                audioTypeChoice.setTitle("\u9009\u62e9\u97f3\u9891\u7c7b\u578b");
                audioTypeChoice.setOptions(0, "\u4e2d\u6587", "\u82f1\u6587", "\u968f\u673a");
                break;
            case 2:
                // Tab 2 hides wait time and audio type and relabels playCountChoice with five
                // question types, whose index ends up in testStyle.
                waitTimeChoice.setVisibility(View.GONE);
                audioTypeChoice.setVisibility(View.GONE);

                modeChoice.setTitle("\u9009\u62e9\u7ec3\u4e60\u6a21\u5f0f");
                modeChoice.setOptions(0, "\u81ea\u52a8", "\u624b\u52a8");

                playCountChoice.setTitle("\u9009\u62e9\u7ec3\u4e60\u9898\u578b");
                playCountChoice.setOptions(1, "\u4e2d\u8bd1\u82f1", "\u82f1\u8bd1\u4e2d", "\u770b\u97f3\u6807\u5199\u5355\u8bcd", "\u5355\u8bcd\u8ddf\u8bfb", "\u968f\u673a\u9898\u578b");
                break;
        }
    }

    /**
     * 处理练习数据
     */
    private void handlePracticeData() {
        // All five lists are replaced rather than cleared, so lists already placed in a launched
        // intent's extras are not changed by this method.
        kwtxList = new ArrayList<>();
        knowledgeIds = new ArrayList<>();
        basicInfoList = new ArrayList<>();
        questionData = new ArrayList<>();
        mp3Paths = new ArrayList<>();

        // With no items, nothing is built and no screen opens; handler still hides the dialog
        // after this returns.
        if (generalPractices == null || generalPractices.size() <= 0) {
            return;
        }

        // Each case builds the lists its target screen needs and then calls its own start method.
        switch (practiceType) {
            case "1": // 单元词汇
                for (GeneralPractices.Data d : generalPractices) {
                    Kwtx temp = new Kwtx();
                    temp.set_txId(d.getTestId());
                    temp.set_txMemo(d.getMeaning());
                    temp.set_txText(d.getText());
                    temp.set_txType(0);
                    // The Chinese-audio name comes from the test id, while the English audio is
                    // the server's voice path. For example, test id T7 gives T7_c.mp3, so n items
                    // add 2n paths.
                    temp.set_txChMp3(d.getTestId() + "_c.mp3");
                    temp.set_txEnMp3(d.getVoicePath());
                    // The level string is parsed to an int and stored three times: on the Kwtx,
                    // and as both level and oldLevel on the BasicInfo. A non-numeric level throws
                    // NumberFormatException.
                    temp.setLevel(Integer.parseInt(d.getLevel()));
                    mp3Paths.add(temp.get_txChMp3());
                    mp3Paths.add(temp.get_txEnMp3());
                    kwtxList.add(temp);

                    BasicInfo tempInfo = new BasicInfo();
                    tempInfo.setKnowledgeId(d.getKnowledgeId());
                    tempInfo.setLevel(Integer.parseInt(d.getLevel()));
                    tempInfo.setName(d.getText());
                    tempInfo.setTestId(d.getTestId());
                    tempInfo.setOldLevel(Integer.parseInt(d.getLevel()));
                    basicInfoList.add(tempInfo);

                    Basis_recite_words words = new Basis_recite_words();
                    // Missing text fields become empty strings and a missing score becomes 0. The
                    // old level is set only when the level is present.
                    if (d.getId() != null) {
                        words.setWordId(d.getId());
                    } else {
                        words.setWordId("");
                    }
                    if (d.getText() != null) {
                        words.setWordText(d.getText());
                    } else {
                        words.setWordText("");
                    }
                    if (d.getPhoneticAm() != null) {
                        words.setPhoneticAm(d.getPhoneticAm());
                    } else {
                        words.setPhoneticAm("");
                    }
                    if (d.getPhoneticEn() != null) {
                        words.setPhoneticEn(d.getPhoneticEn());
                    } else {
                        words.setPhoneticEn("");
                    }
                    if (d.getMeaning() != null) {
                        words.setMeaningtext(d.getMeaning());
                    } else {
                        words.setMeaningtext("");
                    }
                    if (d.getVoicePath() != null) {
                        words.setVoicepath(d.getVoicePath());
                    } else {
                        words.setVoicepath("");
                    }
                    Log.d("TAG", "GeneralToKwtx:getVoicePath= " + d.getVoicePath());
                    Log.d("TAG", "GeneralToKwtx:getScore= " + d.getScore());
                    if (d.getScore() != null) {
                        words.setScore(d.getScore());
                    } else {
                        words.setScore(0);
                    }
                    if (d.getLevel() != null) {
                        words.setQuestionoldLevel(Integer.parseInt(d.getLevel()));
                    }
                    questionData.add(words);
                    // One knowledge id is added per item, and startWordListenWrite checks this
                    // list to decide whether there is anything to practise.
                    knowledgeIds.add(d.getKnowledgeId());
                }
                startWordListenWrite();
                break;

            case "2": // 单元单词
                // Fields are copied as they are, with no null defaults, and the voice path is the
                // only audio per item, so n items add n paths.
                for (GeneralPractices.Data d : generalPractices) {
                    Basis_recite_words temp = new Basis_recite_words();
                    temp.setWordId(d.getId());
                    temp.setWordText(d.getText());
                    temp.setPhoneticAm(d.getPhoneticAm());
                    temp.setPhoneticEn(d.getPhoneticEn());
                    temp.setMeaningtext(d.getMeaning());
                    Log.d("TAG", "GeneralToKwtx:getVoicePath= " + d.getVoicePath());
                    Log.d("TAG", "GeneralToKwtx:getScore= " + d.getScore());
                    temp.setVoicepath(d.getVoicePath());
                    temp.setScore(d.getScore());
                    if (d.getLevel() != null) {
                        temp.setQuestionoldLevel(Integer.parseInt(d.getLevel()));
                    }
                    mp3Paths.add(d.getVoicePath());
                    questionData.add(temp);

                    BasicInfo tempInfo = new BasicInfo();
                    tempInfo.setKnowledgeId(d.getKnowledgeId());
                    tempInfo.setLevel(Integer.parseInt(d.getLevel()));
                    tempInfo.setName(d.getText());
                    tempInfo.setTestId(d.getTestId());
                    tempInfo.setOldLevel(Integer.parseInt(d.getLevel()));
                    basicInfoList.add(tempInfo);
                }
                // Unlike the other two cases, this path opens Basis_Listen_And_Repeat_Activity,
                // and its empty check uses questionData.
                startReciteWords();
                break;

            case "3": // 单元句子
                for (GeneralPractices.Data d : generalPractices) {
                    // The sentence text comes from en_text and the translation from ch_text, and
                    // the item's id is kept with setJzId.
                    Kwtx temp = new Kwtx();
                    temp.set_txId(d.getTestId());
                    temp.set_txMemo(d.getCh_text());
                    temp.set_txText(d.getEn_text());
                    temp.set_txType(1);
                    temp.set_txChMp3(d.getTestId() + "_c.mp3");
                    // Both audio names are derived from the test id. For example, T7 gives
                    // T7_c.mp3 and T7_e.mp3.
                    temp.set_txEnMp3(d.getTestId() + "_e.mp3");
                    temp.setJzId(d.getId());
                    temp.setLevel(Integer.parseInt(d.getLevel()));
                    mp3Paths.add(temp.get_txChMp3());
                    mp3Paths.add(temp.get_txEnMp3());
                    kwtxList.add(temp);

                    BasicInfo tempInfo = new BasicInfo();
                    tempInfo.setKnowledgeId(d.getKnowledgeId());
                    tempInfo.setLevel(Integer.parseInt(d.getLevel()));
                    tempInfo.setName(d.getEn_text());
                    tempInfo.setTestId(d.getTestId());
                    tempInfo.setOldLevel(Integer.parseInt(d.getLevel()));
                    basicInfoList.add(tempInfo);

                    // The word entries here read text, meaning and voice path, not the sentence
                    // fields used for the Kwtx above.
                    Basis_recite_words words = new Basis_recite_words();
                    if (d.getId() != null) {
                        words.setWordId(d.getId());
                    } else {
                        words.setWordId("");
                    }
                    if (d.getText() != null) {
                        words.setWordText(d.getText());
                    } else {
                        words.setWordText("");
                    }
                    if (d.getPhoneticAm() != null) {
                        words.setPhoneticAm(d.getPhoneticAm());
                    } else {
                        words.setPhoneticAm("");
                    }
                    if (d.getPhoneticEn() != null) {
                        words.setPhoneticEn(d.getPhoneticEn());
                    } else {
                        words.setPhoneticEn("");
                    }
                    if (d.getMeaning() != null) {
                        words.setMeaningtext(d.getMeaning());
                    } else {
                        words.setMeaningtext("");
                    }
                    if (d.getVoicePath() != null) {
                        words.setVoicepath(d.getVoicePath());
                    } else {
                        words.setVoicepath("");
                    }
                    Log.d("TAG", "GeneralToKwtx:getVoicePath= " + d.getVoicePath());
                    Log.d("TAG", "GeneralToKwtx:getScore= " + d.getScore());
                    if (d.getScore() != null) {
                        words.setScore(d.getScore());
                    } else {
                        words.setScore(0);
                    }
                    if (d.getLevel() != null) {
                        words.setQuestionoldLevel(Integer.parseInt(d.getLevel()));
                    }
                    questionData.add(words);
                    knowledgeIds.add(d.getKnowledgeId());
                }
                startSentenceListenWrite();
                break;
        }
    }

    // ==================== 音频加载方法 ====================

    /**
     * 开始练习单词听写
     */
    private void startWordListenWrite() {
        // An empty id list shows a toast and opens nothing.
        if (knowledgeIds == null || knowledgeIds.size() <= 0) {
            Toast.makeText(getActivity(), "\u8be5\u5355\u5143\u6ca1\u6709\u8d44\u6e90\uff0c\u8bf7\u91cd\u65b0\u9009\u62e9\u5355\u5143\uff01", Toast.LENGTH_SHORT).show();
            return;
        }

        // The activity is launched only from onComplete, so the practice screen opens after the
        // download attempt succeeds; onFail shows the message instead.
        audioPlayer.downloadMp3List(mp3Paths, "1", new SimpleCallback() {
            @Override
            public void onComplete() {
                // While ActivityManager.isActive is set, the launch is skipped.
                if (ActivityManager.isActive) return;
                Intent intent = new Intent(getActivity(), ListenWriteActivity.class);
                // "type" 0 marks word dictation, and the sentence path sends 1 under the same key.
                // Key names must match what ListenWriteActivity reads.
                intent.putExtra("which", 1);
                intent.putExtra("type", 0);
                intent.putExtra("testMode", testMode);
                intent.putExtra("playTimes", playTimes);
                intent.putExtra("waitTime", waitTime);
                intent.putExtra("mp3Style", mp3Style);
                // The lists are ArrayLists, but their elements must also be Serializable, or the
                // intent cannot be marshalled at launch.
                intent.putExtra("KwtxList", (Serializable) kwtxList);
                intent.putExtra("BasicInfoList", (Serializable) basicInfoList);
                intent.putExtra("QuestionData", (Serializable) questionData);
                System.out.println("\u8bcd\u6c47\u542c\u5199\uff0c\u7ec3\u4e60\u6a21\u5f0f:" + testMode + "---\u64ad\u653e\u6b21\u6570\uff1a" + playTimes
                        + "---\u7b49\u5f85\u65f6\u95f4\uff1a" + waitTime + "---\u97f3\u9891\u7c7b\u578b\uff1a" + mp3Style);
                startActivity(intent);
            }

            @Override
            public void onFail(String message) {
                Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * 开始练习句子听写
     */
    private void startSentenceListenWrite() {
        // Same guard as the word path, since this case also fills knowledgeIds once per item.
        if (knowledgeIds == null || knowledgeIds.size() <= 0) {
            Toast.makeText(getActivity(), "\u8be5\u5355\u5143\u6ca1\u6709\u8d44\u6e90\uff0c\u8bf7\u91cd\u65b0\u9009\u62e9\u5355\u5143\uff01", Toast.LENGTH_SHORT).show();
            return;
        }

        // The arguments match the word path except for the second one.
        audioPlayer.downloadMp3List(mp3Paths, "3", new SimpleCallback() {
            @Override
            public void onComplete() {
                if (ActivityManager.isActive) return;
                Intent intent = new Intent(getActivity(), ListenWriteActivity.class);
                // This path sends no "which" extra, unlike the word dictation launch.
                intent.putExtra("type", 1);
                intent.putExtra("testMode", testMode);
                intent.putExtra("playTimes", playTimes);
                intent.putExtra("waitTime", waitTime);
                intent.putExtra("mp3Style", mp3Style);
                intent.putExtra("KwtxList", (Serializable) kwtxList);
                intent.putExtra("BasicInfoList", (Serializable) basicInfoList);
                intent.putExtra("QuestionData", (Serializable) questionData);
                System.out.println("\u53e5\u5b50\u542c\u5199\uff0c\u7ec3\u4e60\u6a21\u5f0f:" + testMode + "---\u64ad\u653e\u6b21\u6570\uff1a" + playTimes
                        + "---\u7b49\u5f85\u65f6\u95f4\uff1a" + waitTime + "---\u97f3\u9891\u7c7b\u578b\uff1a" + mp3Style);
                startActivity(intent);
            }

            @Override
            public void onFail(String message) {
                Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * 开始背单词练习
     */
    private void startReciteWords() {
        // The guard checks questionData because this case does not fill knowledgeIds.
        if (questionData == null || questionData.size() <= 0) {
            Toast.makeText(getActivity(), "\u8be5\u5355\u5143\u6ca1\u6709\u8d44\u6e90\uff0c\u8bf7\u91cd\u65b0\u9009\u62e9\u5355\u5143\uff01", Toast.LENGTH_SHORT).show();
            return;
        }

        System.out.println("\u80cc\u5355\u8bcd\uff0c\u7ec3\u4e60\u6a21\u5f0f:" + testMode + "---\u7ec3\u4e60\u9898\u578b:" + testStyle);
        // The download gates the launch in the same way as the two dictation paths.
        audioPlayer.downloadMp3List(mp3Paths, "1", new SimpleCallback() {
            @Override
            public void onComplete() {
                if (ActivityManager.isActive) return;
                // Only mode, question type and the two lists are sent; the play-count, wait-time
                // and audio-type selections are not.
                Intent intent = new Intent(getActivity(), Basis_Listen_And_Repeat_Activity.class);
                intent.putExtra("testMode", testMode);
                intent.putExtra("testStyle", testStyle);
                intent.putExtra("QuestionData", (Serializable) questionData);
                intent.putExtra("BasicInfoList", (Serializable) basicInfoList);
                startActivity(intent);
            }

            @Override
            public void onFail(String message) {
                Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
            }
        });
    }

    // ==================== 工具方法 ====================

    /**
     * 初始化进度对话框
     */
    protected void initProgressDialog() {
        // Idempotent: repeated calls keep the first dialog.
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(getActivity());
            progressDialog.setTitle("\u8bf7\u7a0d\u7b49");
            progressDialog.setMessage("\u6570\u636e\u52a0\u8f7d\u4e2d\uff01");
            // Not cancelable, so the user cannot close it with back; only hideProgressDialog
            // removes it.
            progressDialog.setCancelable(false);
        }
    }

    /**
     * 显示进度对话框
     */
    private void showProgressDialog() {
        // The isShowing check makes overlapping loads show the dialog only once.
        if (progressDialog != null && !progressDialog.isShowing()) {
            progressDialog.show();
        }
    }

    /**
     * 隐藏进度对话框
     */
    private void hideProgressDialog() {
        // Safe to call from every handler case, even when the dialog is not showing.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    // ==================== Handler ====================

    /**
     * 消息处理 Handler
     */
    Handler handler = new Handler(new Handler.Callback() {
        // The Handler is built without a Looper argument, so it uses the looper of the thread that
        // constructs the fragment, and the UI work below runs there.
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 0: // 分类数据加载完成
                    // Counts are filled and tab 0 is selected before the dialog is hidden.
                    showUnitCounts();
                    hideProgressDialog();
                    break;
                case -1: // 练习题加载完成
                    // Conversion and the start of the download run first, and the dialog is hidden
                    // afterwards.
                    handlePracticeData();
                    hideProgressDialog();
                    break;
                case 1: // 错误信息
                    // An empty or null error text shows no toast, but the dialog is still hidden.
                    if (msg.obj != null) {
                        String errorMsg = (String) msg.obj;
                        if (!TextUtils.isEmpty(errorMsg)) {
                            Toast.makeText(getActivity(), errorMsg, Toast.LENGTH_SHORT).show();
                        }
                    }
                    hideProgressDialog();
                    break;
            }
            // Returning false lets the Handler's own handleMessage run after this callback.
            return false;
        }
    });
}
