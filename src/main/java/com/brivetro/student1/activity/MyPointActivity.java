/*
 * Shows a mastery percentage on a round progress bar and lets the user pick a textbook and unit in
 * a dialog. onCreate finds the views, fills the mastery display from fixed counts and binds the
 * back and choose buttons. Each time the dialog opens it loads the text and unit lists from
 * SampleDataFactory. It tracks the choice in selectedText and selectedUnit as the two grids are
 * tapped, then either restores the values held before opening (cancel) or writes the choice into
 * the label (confirm). Picking text 9B switches the unit grid to the short unit list; any other
 * text restores the default units.
 */
package com.brivetro.student1.activity;

import android.app.AlertDialog;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.brivetro.student1.R;
import com.brivetro.student1.entity.Text;
import com.brivetro.student1.entity.Unit;
import com.brivetro.student1.utils.RoundProgressBar;
import com.brivetro.student1.utils.SampleDataFactory;

import app.adapter.TextAdapter;
import app.adapter.UnitAdapter;

import java.util.ArrayList;
import java.util.List;

public class MyPointActivity extends ActivityManager implements View.OnClickListener {

    /**
     * 显示掌握度
     */
    private RoundProgressBar progressBar;
    /**
     * 选择课本
     */
    private TextView chooseButton;
    private TextView selectedLabel;
    private TextView masteryText;
    private int totalScore; // 题目总数
    private int correctScore; // 正确题目数量
    private int masteryPercent; // 掌握度百分比
    private int maxProgress = 100; // 进度条最大值
    private ImageView backButton;

    /**
     * The current choice, preset to 7A and U1 before the dialog is first opened. The dialog's
     * listeners write these fields directly.
     */
    private String selectedText = "7A";
    private String selectedUnit = "U1";
    private SampleDataFactory dataManager;
    private TextAdapter textAdapter;
    private UnitAdapter unitAdapter;
    private List<Text> textList;
    private List<Unit> unitList;
    /**
     * Separate copy of the full unit list, taken when the data loads. It restores the grid after
     * 9B has swapped in the short list.
     */
    private List<Unit> defaultUnits;
    private List<Unit> specialUnits;
    /**
     * Holds the dialog returned by builder.show(); the cancel and confirm buttons dismiss it.
     */
    private AlertDialog selectionDialog;

    private void showSelectionDialog() {
        View dialogView = LayoutInflater.from(this).inflate(R.layout.dialog_select_textbook, null);
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setView(dialogView).create();
        selectionDialog = builder.show();
        // Snapshot of the choice taken before any tap, so cancel can undo grid taps made while the
        // dialog was open.
        final String previousText = selectedText;
        final String previousUnit = selectedUnit;

        GridView textGrid = (GridView) dialogView.findViewById(R.id.dialog_grid_text);
        GridView unitGrid = (GridView) dialogView.findViewById(R.id.dialog_grid_unit);
        Button cancelButton = (Button) dialogView.findViewById(R.id.dialog_select_cancel);
        Button confirmButton = (Button) dialogView.findViewById(R.id.dialog_select_ok);

        // The course lists are fetched again on every opening, before the adapters are built over
        // them.
        dataManager = SampleDataFactory.create();
        loadCourseData();

        textAdapter = new TextAdapter(textList, this);
        unitAdapter = new UnitAdapter(unitList, this);

        textGrid.setAdapter(textAdapter);
        unitGrid.setAdapter(unitAdapter);
        textGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (!selectedText.equals(textList.get(position).getStr())) {
                    selectedText = textList.get(position).getStr(); //获取被选中的课本
                }
                // 选中效果
                for (int i = 0; i < textList.size(); i++) {
                    // Every flag is cleared first, so only the tapped text stays marked as
                    // current.
                    textList.get(i).setCurrent(false);
                }
                textList.get(position).setCurrent(true);
                if (textAdapter != null) {
                    textAdapter.notifyDataSetChanged();
                }
                // 9B gets the short unit list and every other text the default list. The list is
                // cleared and refilled in place, so unitList stays the same object that was passed
                // to UnitAdapter.
                if ("9B".equals(textList.get(position).getStr())) {
                    if (unitAdapter != null) {
                        unitList.clear();
                        unitList.addAll(specialUnits);
                        unitAdapter.notifyDataSetChanged();
                    }
                } else {
                    if (unitAdapter != null) {
                        unitList.clear();
                        unitList.addAll(defaultUnits);
                        unitAdapter.notifyDataSetChanged();
                    }
                }
            }
        });

        unitGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // selectedUnit is kept when the text changes; only a tap on this grid changes it.
                if (!selectedUnit.equals(unitList.get(position).getStr())) {
                    //获取被选中的单元
                    selectedUnit = unitList.get(position).getStr();
                }
                // 选中效果
                for (int i = 0; i < unitList.size(); i++) {
                    // Every unit flag is cleared first, so only the tapped unit stays marked as
                    // current.
                    unitList.get(i).setCurrent(false);
                }
                unitList.get(position).setCurrent(true);
                if (unitAdapter != null) {
                    unitAdapter.notifyDataSetChanged();
                }
            }
        });

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectionDialog.dismiss();
                // Restores the values from before the dialog opened. For example, picking 8B and
                // then cancelling puts selectedText back to 7A.
                selectedText = previousText;
                selectedUnit = previousUnit;
                if (textAdapter != null) {
                    // Nulling the adapters makes the grid listeners' null checks skip list updates
                    // from here on.
                    textAdapter = null;
                }
                if (unitAdapter != null) {
                    unitAdapter = null;
                }
            }
        });

        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectionDialog.dismiss();
                if (textAdapter != null) {
                    textAdapter = null;
                }
                if (unitAdapter != null) {
                    unitAdapter = null;
                }
                Toast.makeText(MyPointActivity.this, selectedText + "--" + selectedUnit, Toast.LENGTH_SHORT).show();
                // With the default choice the label reads "7A - U1".
                selectedLabel.setText(selectedText +" - "+ selectedUnit);
            }
        });
    }

    private void loadCourseData() {
        textList = dataManager.getTexts();
        unitList = dataManager.getUnits();

        // 备份默认单元集合
        defaultUnits = new ArrayList<>();
        // A separate list is needed because unitList is later cleared in place; a plain reference
        // would empty the backup as well.
        defaultUnits.addAll(unitList);

        specialUnits = dataManager.getShortUnits();
    }

    private void updateMastery() {
        // Fixed counts: 159 questions in total, 132 of them correct.
        totalScore = 159;
        correctScore = 132;
        progressBar.setMax(maxProgress); // 设置进度的最大值100
        // 计算一下题目对应进度（correctScore/totalScore）
        masteryPercent = correctScore * maxProgress / totalScore;
        // masteryPercent multiplies before dividing so integer division keeps the percentage: 132
        // * 100 / 159 = 13200 / 159 = 83, whereas 132 / 159 alone would be 0.
        progressBar.setProgress(masteryPercent);
        // Values of 60 or more use the first font color and lower values use red; 83 here takes
        // the first branch.
        if (masteryPercent >= 60) {
            masteryText.setText(Html.fromHtml("掌握 <font color='#18b83a'>" + masteryPercent + "</font> %"));
        } else {
            masteryText.setText(Html.fromHtml("掌握 <font color='red'>" + masteryPercent + "</font> %"));
        }
    }

    private void initViews() {
        progressBar = (RoundProgressBar) findViewById(R.id.my_point_mastery_progress);
        chooseButton = (TextView) findViewById(R.id.btn_choose_text_book);
        selectedLabel = (TextView) findViewById(R.id.tv_current_textbook);
        masteryText = (TextView) findViewById(R.id.tv_my_point_percent);
        TextView correctCount = (TextView) findViewById(R.id.tv_my_point_correct_number);
        ImageView upIcon = (ImageView) findViewById(R.id.iv_my_point_up_arrow);
        TextView wrongCount = (TextView) findViewById(R.id.tv_my_point_wrong_number);
        ImageView downIcon = (ImageView) findViewById(R.id.iv_my_point_down_arrow);
        TextView todayCorrectCount = (TextView) findViewById(R.id.tv_my_point_today_number);
        Button btnListen = (Button) findViewById(R.id.btn_listen_correct);
        Button btnTest = (Button) findViewById(R.id.btn_test_wrong);
        backButton = (ImageView) findViewById(R.id.iv_back_main);
    }

    private void bindClickListeners() {
        // Both views route to this activity's onClick, which dispatches on view id.
        backButton.setOnClickListener(this);
        chooseButton.setOnClickListener(this);
    }

    /***********************************************************************************
     * 点击事件
     ********************************************************************************/
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back_main:
                finish();
                break;
            case R.id.btn_choose_text_book:
                //显示选择课本对话框
                showSelectionDialog();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_point);
        // Views must be found before updateMastery writes to the progress bar and the percentage
        // text.
        initViews();
        updateMastery();
        bindClickListeners();
    }
}
