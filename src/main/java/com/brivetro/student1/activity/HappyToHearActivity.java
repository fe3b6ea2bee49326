/*
 * Shows a list of menu items for a selected grade code, fetched through LtsApi. Each load shows a
 * blocking progress dialog, asks checkAuth for a check status, and then fetches the menu for the
 * current gradeCode. The result replaces menuItems and is split by partType and type into three
 * lists, and a new HappyMenuAdapter is built over them. A drop-down popup offers six options; each
 * one sets the title and gradeCode and fetches the menu again. The fields gradeCode, checkStatus,
 * menuItems and the three lists are shared between these steps, and onResume repeats the
 * auth-and-menu load each time the screen comes back.
 */
package com.brivetro.student1.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.brivetro.student1.R;
import com.brivetro.student1.entity.HappyBean;
import com.brivetro.student1.entity.HappyCheckAuth;
import com.brivetro.student1.utils.DebouncedClickListener;
import com.brivetro.student1.utils.LtsApi;
import com.brivetro.student1.utils.RadioPopupWindow;

import app.adapter.HappyMenuAdapter;

import java.util.ArrayList;
import java.util.List;

public class HappyToHearActivity extends AppCompatActivity {

    private ImageView backButton;
    private TextView titleText;
    private ImageView arrowIcon;
    private RelativeLayout gradeSelector;
    private TextView learnEntry;
    private RelativeLayout emptyLayout;
    private RecyclerView recyclerView;
    private HappyMenuAdapter menuAdapter;
    /**
     * Taken from the auth result's isCheck and passed to each new adapter; it keeps its last
     * value, initially 0, when the auth result is null or reloadMenu skips the auth call.
     */
    private int checkStatus;
    /**
     * Created once by getProgressDialog from initData; showProgressDialog does nothing until it
     * exists, so initData must run before any load shows it.
     */
    private ProgressDialog progressDialog;
    /**
     * 基础部分
     */
    private List<HappyBean.MenuDTO> basicMenus = new ArrayList<>();
    /**
     * type2 部分
     */
    private List<HappyBean.MenuDTO> typeTwoMenus = new ArrayList<>();
    /**
     * 练习部分
     */
    private List<HappyBean.MenuDTO> practiceMenus = new ArrayList<>();

    /**
     * The dialog is dismissed when a result or an error arrives. A null result leaves the current lists
     * and views as they were.
     */
    private void loadMenu(String selectedGradeCode) {
        // Both callbacks dismiss the dialog first, so it closes even when the data is null or the
        // request fails.
        LtsApi.fetchMenus(selectedGradeCode, new LtsApi.MenusCallback() {
            @Override
            public void onMenusResult(HappyBean data) {
                dismissProgressDialog();
                if (data != null) {
                    // The old list is emptied and the field then points at the result's list, so
                    // classifyMenus reads only the newly fetched items.
                    menuItems.clear();
                    menuItems = data.getMenu();
                    classifyMenus();
                }
            }

            @Override
            public void OnHttpError(String error) {
                dismissProgressDialog();
            }
        });
    }

    /**
     * Lazily builds one dialog that is reused for every load; it cannot be cancelled by Back or by
     * touching outside, so it stays up until a callback dismisses it.
     */
    private ProgressDialog getProgressDialog() {
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this);
            progressDialog.setTitle("请稍等");
            progressDialog.setMessage("正在请求加载数据...");
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER); // 设置进度条的形式为圆形转动的进度条
            progressDialog.setCancelable(false); // 设置是否可以通过点击Back键取消
            progressDialog.setCanceledOnTouchOutside(false); // 设置在点击Dialog外是否取消Dialog进度条
        }
        return progressDialog;
    }

    /**
     * The guard lets both callbacks call this even if the dialog was never created or is already
     * hidden.
     */
    private void dismissProgressDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /**
     * The dialog is created before loadAuthAndMenu because showProgressDialog only shows an
     * existing dialog and never creates one.
     */
    private void initData() {
        getProgressDialog();
        basicMenus = new ArrayList<>();
        typeTwoMenus = new ArrayList<>();
        // 默认值为"13"
        String defaultGradeCode = "13";
        // The default matches the code set by the first popup option, so the first load and that
        // option fetch the same menu.
        gradeCode = defaultGradeCode;
        loadAuthAndMenu();
    }

    /**
     * Called from both onCreate and onResume; each call looks the same views up again and stores
     * them in the fields used by the listeners and refreshMenuView.
     */
    private void initView() {
        learnEntry = findViewById(R.id.learnEntry);
        recyclerView = findViewById(R.id.rcy_happy_to_hear_move);
        emptyLayout = findViewById(R.id.empty_layout);
        titleText = findViewById(R.id.studytitle);
        backButton = findViewById(R.id.studycancel);
        gradeSelector = findViewById(R.id.hear_list);
        RelativeLayout clickeButton = findViewById(R.id.click_button);
        arrowIcon = findViewById(R.id.study_img);
    }

    // 根据 partType 分类并刷新页面
    private void classifyMenus() {
        // 清空旧数据
        basicMenus.clear();
        typeTwoMenus.clear();
        practiceMenus.clear();

        // Items are sorted only by the partType string and, for "2", by type; any other partType,
        // or partType "2" whose type is null or not 1 or 2, is dropped. For example, items with
        // partType/type "1"/any, "2"/1, "2"/2 and "3"/1 give one basic, one practice and one
        // type-two entry, and the last item is discarded.
        for (int i = 0; i < menuItems.size(); i++) {
            // 基础部分（partType=1）全部放入 basicMenus
            if (menuItems.get(i).getPartType().equals("1")) {
                // Each kept item is copied into a new MenuDTO carrying only the fields set here;
                // only practice copies also get practice_times and practise_maxScore.
                HappyBean.MenuDTO menuDTO = new HappyBean.MenuDTO();
                menuDTO.setId(menuItems.get(i).getId());
                menuDTO.setType(menuItems.get(i).getType());
                menuDTO.setInfo(menuItems.get(i).getInfo());
                menuDTO.setTitle(menuItems.get(i).getTitle());
                menuDTO.setGradeId(menuItems.get(i).getGradeId());
                menuDTO.setItemOrder(menuItems.get(i).getItemOrder());
                menuDTO.setPartType(menuItems.get(i).getPartType());
                basicMenus.add(menuDTO);
            }
            // 练习部分（partType=2 且 type=1）进入 practiceMenus
            else if (menuItems.get(i).getPartType().equals("2") && menuItems.get(i).getType() != null) {
                // The null check on the line above lets these comparisons unbox type without
                // throwing.
                if (menuItems.get(i).getType() == 1) {
                    HappyBean.MenuDTO menuDTO = new HappyBean.MenuDTO();
                    menuDTO.setId(menuItems.get(i).getId());
                    menuDTO.setType(menuItems.get(i).getType());
                    menuDTO.setInfo(menuItems.get(i).getInfo());
                    menuDTO.setTitle(menuItems.get(i).getTitle());
                    menuDTO.setGradeId(menuItems.get(i).getGradeId());
                    menuDTO.setItemOrder(menuItems.get(i).getItemOrder());
                    menuDTO.setPartType(menuItems.get(i).getPartType());
                    menuDTO.setPractice_times(menuItems.get(i).getPractice_times());
                    menuDTO.setPractise_maxScore(menuItems.get(i).getPractise_maxScore());
                    practiceMenus.add(menuDTO);
                }
                // partType=2 且 type=2 进入 typeTwoMenus
                else if (menuItems.get(i).getType() == 2) {
                    HappyBean.MenuDTO menuDTO = new HappyBean.MenuDTO();
                    menuDTO.setId(menuItems.get(i).getId());
                    menuDTO.setType(menuItems.get(i).getType());
                    menuDTO.setInfo(menuItems.get(i).getInfo());
                    menuDTO.setTitle(menuItems.get(i).getTitle());
                    menuDTO.setGradeId(menuItems.get(i).getGradeId());
                    menuDTO.setItemOrder(menuItems.get(i).getItemOrder());
                    menuDTO.setPartType(menuItems.get(i).getPartType());
                    typeTwoMenus.add(menuDTO);
                }
            }
        }

        // 刷新视图
        refreshMenuView();
    }

    private void refreshMenuView() {
        // The list is shown only when both basic and type-two menus are non-empty; practiceMenus
        // may be empty. For example, 3 basic items and 0 type-two items show the empty layout.
        if (basicMenus == null || basicMenus.size() <= 0 || typeTwoMenus == null || typeTwoMenus.size() <= 0) {
            emptyLayout.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        } else {
            emptyLayout.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
            // A new adapter is built on each refresh, so it picks up the current checkStatus and
            // the three freshly filled lists.
            menuAdapter = new HappyMenuAdapter(checkStatus,basicMenus, typeTwoMenus, practiceMenus, this);
            recyclerView.setAdapter(menuAdapter);
            recyclerView.setLayoutManager(new LinearLayoutManager(HappyToHearActivity.this));
        }

    }

    /**
     * Used by the grade popup; it fetches the menu without calling checkAuth again, so checkStatus
     * keeps the value from the last auth result.
     */
    private void reloadMenu(String selectedGradeCode) {
        showProgressDialog();
        loadMenu(selectedGradeCode);
    }

    private void loadAuthAndMenu() {
        showProgressDialog();
        // The menu load is chained inside the auth callback so checkStatus is set before the
        // adapter is built. On an error only the dialog is dismissed.
        LtsApi.checkAuth(new LtsApi.CheckAuthCallback() {
            @Override
            public void onAuthResult(HappyCheckAuth data) {
                if (data != null) {
                    // A null auth result leaves checkStatus unchanged, but the menu is still
                    // loaded; only an HTTP error stops the chain before loadMenu.
                    checkStatus = data.getIsCheck();
                }
                loadMenu(gradeCode);
            }

            @Override
            public void OnHttpError(String error) {
                dismissProgressDialog();
            }
        });
    }

    /**
     * Each listener is debounced; a rapid repeat click reaches onRapidClick, which does nothing
     * here.
     */
    private void bindListeners() {
        backButton.setOnClickListener(new DebouncedClickListener() {
            @Override
            protected void onValidClick() {
                finish();
            }

            @Override
            protected void onRapidClick() {
            }
        });
        gradeSelector.setOnClickListener(new DebouncedClickListener() {
            @Override
            protected void onValidClick() {
                showGradePopup();
            }

            @Override
            protected void onRapidClick() {
            }
        });
        learnEntry.setOnClickListener(new DebouncedClickListener() {
            @Override
            protected void onValidClick() {
                Intent intent = new Intent(HappyToHearActivity.this, LearnAboutLeHeardActivity.class);
                // Passes whatever the title view shows: the text set by the last popup choice, or
                // the layout's own text if none was chosen.
                intent.putExtra("title", titleText.getText().toString());
                startActivity(intent);
            }

            @Override
            protected void onRapidClick() {
            }
        });
    }

    /**
     * A new popup is built on every open, and the arrow points up while it is showing; every path
     * that closes it through these listeners sets the arrow back down.
     */
    private void showGradePopup() {
        // 切换 ImageView 的图片
        arrowIcon.setImageDrawable(getResources().getDrawable(R.drawable.arrow_up));
        RadioPopupWindow popup = new RadioPopupWindow(this);
        // The six options set title and code as "7上"/"13", "8上"/"15", "9全"/"19", "乐现听说"/"98",
        // "7下"/"14" and "8下"/"16"; each one marks only itself checked, then closes the popup and
        // reloads.
        popup.firstOption.setOnClickListener(new DebouncedClickListener() {
            @Override
            protected void onValidClick() {
                titleText.setText("7上");
                popup.firstOption.setChecked(true);
                popup.secondOption.setChecked(false);
                popup.thirdOption.setChecked(false);
                popup.fourthOption.setChecked(false);
                popup.fifthOption.setChecked(false);
                popup.sixthOption.setChecked(false);
                arrowIcon.setImageDrawable(getResources().getDrawable(R.drawable.arrow_down));
                popup.dismiss();
                // gradeCode is stored before the reload so that later onResume loads also use the
                // chosen code.
                gradeCode = "13";
                reloadMenu(gradeCode);
            }

            @Override
            protected void onRapidClick() {
            }
        });
        popup.secondOption.setOnClickListener(new DebouncedClickListener() {
            @Override
            protected void onValidClick() {
                titleText.setText("8上");
                popup.secondOption.setChecked(true);
                popup.firstOption.setChecked(false);
                popup.thirdOption.setChecked(false);
                popup.fourthOption.setChecked(false);
                popup.fifthOption.setChecked(false);
                popup.sixthOption.setChecked(false);
                arrowIcon.setImageDrawable(getResources().getDrawable(R.drawable.arrow_down));
                popup.dismiss();
                gradeCode = "15";
                reloadMenu(gradeCode);
            }

            @Override
            protected void onRapidClick() {
            }
        });
        popup.thirdOption.setOnClickListener(new DebouncedClickListener() {
            @Override
            protected void onValidClick() {
                titleText.setText("9全");
                popup.thirdOption.setChecked(true);
                popup.fourthOption.setChecked(false);
                popup.firstOption.setChecked(false);
                popup.secondOption.setChecked(false);
                popup.fifthOption.setChecked(false);
                popup.sixthOption.setChecked(false);
                arrowIcon.setImageDrawable(getResources().getDrawable(R.drawable.arrow_down));
                popup.dismiss();
                gradeCode = "19";
                reloadMenu(gradeCode);
            }

            @Override
            protected void onRapidClick() {
            }
        });
        popup.fourthOption.setOnClickListener(new DebouncedClickListener() {
            @Override
            protected void onValidClick() {
                titleText.setText("乐现听说");
                popup.fourthOption.setChecked(true);
                popup.thirdOption.setChecked(false);
                popup.firstOption.setChecked(false);
                popup.secondOption.setChecked(false);
                popup.fifthOption.setChecked(false);
                popup.sixthOption.setChecked(false);
                arrowIcon.setImageDrawable(getResources().getDrawable(R.drawable.arrow_down));
                popup.dismiss();
                gradeCode = "98";
                reloadMenu(gradeCode);
            }

            @Override
            protected void onRapidClick() {
            }
        });
        popup.fifthOption.setOnClickListener(new DebouncedClickListener() {
            @Override
            protected void onValidClick() {
                titleText.setText("7下");
                popup.fifthOption.setChecked(true);
                popup.sixthOption.setChecked(false);
                popup.fourthOption.setChecked(false);
                popup.thirdOption.setChecked(false);
                popup.firstOption.setChecked(false);
                popup.secondOption.setChecked(false);
                arrowIcon.setImageDrawable(getResources().getDrawable(R.drawable.arrow_down));
                popup.dismiss();
                gradeCode = "14";
                reloadMenu(gradeCode);
            }

            @Override
            protected void onRapidClick() {
            }
        });

        popup.sixthOption.setOnClickListener(new DebouncedClickListener() {
            @Override
            protected void onValidClick() {
                titleText.setText("8下");
                popup.fifthOption.setChecked(false);
                popup.sixthOption.setChecked(true);
                popup.fourthOption.setChecked(false);
                popup.thirdOption.setChecked(false);
                popup.firstOption.setChecked(false);
                popup.secondOption.setChecked(false);
                arrowIcon.setImageDrawable(getResources().getDrawable(R.drawable.arrow_down));
                popup.dismiss();
                gradeCode = "16";
                reloadMenu(gradeCode);
            }

            @Override
            protected void onRapidClick() {
            }
        });
        // Clicking the inner view only closes the popup; gradeCode and the title are left as they
        // were.
        popup.innerView.setOnClickListener(new DebouncedClickListener() {
            @Override
            protected void onValidClick() {
                // 处理popup被点击的情况
                arrowIcon.setImageDrawable(getResources().getDrawable(R.drawable.arrow_down));
                popup.dismiss();
            }

            @Override
            protected void onRapidClick() {
            }
        });
        popup.showAsDropDown(gradeSelector);
    }

    /**
     * Shows the dialog only if it has been created and is not already showing, so overlapping
     * loads do not call show twice.
     */
    private void showProgressDialog() {
        if (progressDialog != null && !progressDialog.isShowing()) {
            progressDialog.show();
        }
    }

    /**
     * Read by loadAuthAndMenu on every resume, so a chosen grade is kept for the life of this
     * activity instance.
     */
    private String gradeCode = "13";

    /**
     * Replaced by each successful menu result and read only by classifyMenus.
     */
    List<HappyBean.MenuDTO> menuItems = new ArrayList<>();

    /**
     * initView must run first because initData's callbacks and bindListeners use the view fields
     * it sets.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_happy_to_hear);
        initView();
        initData();
        bindListeners();
    }

    /**
     * Runs after onCreate and on each return to the screen, for example from
     * LearnAboutLeHeardActivity, and fetches auth and menu again for the current gradeCode;
     * practiceMenus is not replaced here but classifyMenus clears it before refilling.
     */
    @Override
    protected void onResume() {
        super.onResume();
        initView();
        basicMenus = new ArrayList<>();
        typeTwoMenus = new ArrayList<>();
        loadAuthAndMenu();
    }
}
