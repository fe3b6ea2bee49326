/*
 * Hosts a learn fragment and a review fragment, switched by a radio group, and reacts to fragment
 * actions by opening the learning or practice screens once a parent binding check passes. Request
 * codes form a chain: results for codes 1 and 2 open the practice record screen with code 3, and
 * its result reloads the learn fragment. The fragmentManager and transaction fields are shared, so
 * a caller begins a transaction, a show helper adds a replace to it, and the caller commits.
 * initUserPrefs keeps the saved version, grade and unit in step with the current user and version
 * id.
 */
package com.brivetro.student1.activity;

import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioGroup;

import com.brivetro.student1.R;
import com.brivetro.student1.app.MyApplication;
import com.brivetro.student1.entity.ReciteWords_Assist;
import com.brivetro.student1.fragment.ReciteFragment;
import com.brivetro.student1.fragment.ReciteWordsFragment;
import com.brivetro.student1.utils.ParentWeChatHelper;
import com.brivetro.student1.utils.PreferenceStore;
import com.brivetro.student1.utils.ReciteWordsSql;
import com.brivetro.student1.utils.StatusChecker;

import java.util.List;

public class ReciteWordsActivity extends ActivityManager
        implements RadioGroup.OnCheckedChangeListener, ReciteFragment.OnActionListener, ReciteWordsFragment.ReciteWordsListener{

    // Fragments
    private ReciteFragment learnFragment = null;
    /**
     * Both fragments are created on first use and then reused, so switching tabs keeps their
     * instances.
     */
    private ReciteWordsFragment reviewFragment = null;
    // 组件
    private RadioGroup tabGroup;
    // Managers
    private FragmentManager fragmentManager;
    /**
     * Must be begun before showLearnFragment or showReviewFragment runs, because those helpers
     * only add a replace and never commit.
     */
    private FragmentTransaction transaction;

    private Intent intent;
    private PreferenceStore prefs;
    private ReciteWordsSql dataHelper = new ReciteWordsSql(this);

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Codes 1 and 2 both lead to the practice record screen. Code 3 reloads learnFragment,
        // which exists because onCreate shows it through showDefaultFragment.
        switch (requestCode) {
            case 1:
                openPracticeRecord();
                break;
            case 2:
                openPracticeRecord();
                break;
            case 3:
                learnFragment.reload();
                break;
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        fragmentManager = getFragmentManager();
        transaction = fragmentManager.beginTransaction();

        switch (checkedId) {
            // This button is hidden in findView, and its case commits a transaction with no
            // operations.
            case R.id.button_group_jiexi:
                showEmptyFragment();
                break;
            case R.id.button_group_memery:
                showReviewFragment();
                break;
            case R.id.button_group_learn:
                showLearnFragment();
                break;
        }

        transaction.commit();
    }

    private void showEmptyFragment() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.headed_recite_words);

        findView();
        showDefaultFragment();
        initUserPrefs();
    }

    @Override
    public void onAction(int position) {
        switch (position) {
            case 1:
                // Position 1 starts word learning with the "syn" extra under request code 1. If no
                // parent account is bound, only the bind dialog is shown.
                ParentWeChatHelper.getInstance()
                        .checkParentBound(this, new ParentWeChatHelper.BindResultListener() {
                            @Override
                            public void onResult(boolean isBind) {
                                if (isBind) {
                                    intent = new Intent(ReciteWordsActivity.this, Recite_LearnWordsActivity.class);

                                    intent.putExtra("learn", "syn");
                                    startActivityForResult(intent, 1);
                                }else {
                                    ParentWeChatHelper.getInstance().showBindDialog(ReciteWordsActivity.this);
                                }
                            }
                        });
                break;
            case 2:
                // Position 2 starts the practice screen with the "test" extra under request code
                // 2, gated by the same binding check.
                ParentWeChatHelper.getInstance()
                        .checkParentBound(this, new ParentWeChatHelper.BindResultListener() {
                            @Override
                            public void onResult(boolean isBind) {
                                if (isBind) {
                                    intent = new Intent();
                                    intent.putExtra("activity", "test");
                                    intent.setClass(ReciteWordsActivity.this, Recite_PracticeActivity.class);
                                    startActivityForResult(intent, 2);
                                }else {
                                    ParentWeChatHelper.getInstance().showBindDialog(ReciteWordsActivity.this);
                                }
                            }
                        });
                break;
            case 3:
                closeActivity();
                break;
            default:
                break;
        }
    }

    @Override
    public void onModeSelected(int id) {
        // Only id 1 closes the screen; other ids are ignored.
        if (id == 1) {
            closeActivity();
        }
    }

    private void closeActivity() {
        this.finish();
    }

    private void openPracticeRecord() {
        intent = new Intent();
        intent.setClass(this, Recite_Practice_RecordActivity.class);
        startActivityForResult(intent, 3);
    }

    private void findView() {
        tabGroup = (RadioGroup) this.findViewById(R.id.headed_button_group);
        tabGroup.setOnCheckedChangeListener(this);
        // The hidden jiexi button leaves only the learn and review tabs reachable.
        this.findViewById(R.id.button_group_jiexi).setVisibility(View.GONE);//隐藏
        LinearLayout money=(LinearLayout) this.findViewById(R.id.money);
    }

    private void showReviewFragment() {
        if (reviewFragment == null) {
            reviewFragment = new ReciteWordsFragment();
        }
        transaction.replace(R.id.fragment_container, reviewFragment);
    }

    private void showLearnFragment() {
        if (learnFragment == null) {
            learnFragment = new ReciteFragment();
        }
        transaction.replace(R.id.fragment_container, learnFragment);
    }

    private void showDefaultFragment() {
        fragmentManager = getFragmentManager();
        transaction = fragmentManager.beginTransaction();
        // Opens on the learn tab inside its own transaction, since no tab change has fired yet.
        showLearnFragment();
        transaction.commit();
    }

    private void initUserPrefs() {
        new StatusChecker(this);
        prefs = new PreferenceStore(this);

        // Handles three cases. If the saved user id is missing or differs from the current one,
        // for example saved "12" while the current user is 15, the user id is saved and the
        // version, grade and unit are reset. If it is the same user but the saved version differs
        // from versionId, the same reset runs without touching the user id. If the user and
        // version both match, grade and unit are filled in only when either is missing.
        String userId = prefs.getString("THE_USERID_SAVE_WRITE");
        String versionId = prefs.getString("versionId");
        // The current user id is turned into a string so that it can be compared with the stored
        // string value.
        if (userId == null || !String.valueOf(MyApplication.getUserId()).equals(userId)) {
            prefs.putString("THE_USERID_SAVE_WRITE", MyApplication.getUserId()+"");

            List<String> gradeIds = dataHelper.getGradeIdsByVersion(versionId);
            // Each reset picks the first grade of the version and that grade's first unit. The
            // unit id passes through ReciteWords_Assist.StringToString before it is saved.
            List<String> unitIds = dataHelper.getUnitsByGrade(versionId, gradeIds.get(0));

            prefs.putString("THE_VERSION_SAVE_WRITE", versionId);
            prefs.putString("THE_GRADE_SAVE_WRITE", gradeIds.get(0));
            prefs.putString("THE_UNIT_SAVE_WRITE", new ReciteWords_Assist().StringToString(unitIds.get(0)));
        } else {
            if (!versionId.equals(prefs.getString("THE_VERSION_SAVE_WRITE"))) {
                List<String> gradeIds = dataHelper.getGradeIdsByVersion(versionId);
                List<String> unitIds = dataHelper.getUnitsByGrade(versionId, gradeIds.get(0));

                prefs.putString("THE_VERSION_SAVE_WRITE", versionId);
                prefs.putString("THE_GRADE_SAVE_WRITE", gradeIds.get(0));
                prefs.putString("THE_UNIT_SAVE_WRITE", new ReciteWords_Assist().StringToString(unitIds.get(0)));
            } else {
                String gradeId = prefs.getString("THE_GRADE_SAVE_WRITE");
                String unitId = prefs.getString("THE_UNIT_SAVE_WRITE");

                // When the user and version are unchanged, only missing grade or unit values are
                // filled in, and the stored version is left as it is.
                if(gradeId == null || unitId == null) {
                    List<String> gradeIds = dataHelper.getGradeIdsByVersion(versionId);
                    List<String> unitIds = dataHelper.getUnitsByGrade(versionId, gradeIds.get(0));

                    prefs.putString("THE_GRADE_SAVE_WRITE", gradeIds.get(0));
                    prefs.putString("THE_UNIT_SAVE_WRITE", new ReciteWords_Assist().StringToString(unitIds.get(0)));
                }
            }
        }
    }
}
