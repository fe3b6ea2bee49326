/*
 * Lets the user choose a school grade from a fixed list and returns the choice to the calling
 * screen as a display name plus a numeric id string. onCreate binds every row, label and check
 * icon, then reads the current grade and school type from the launching Intent to highlight the
 * current choice and hide the grade sections for other school types. Each row's click handler
 * reads that row's label text, maps it to an id through gradeToId, puts both into a result Intent
 * and finishes. The handler for the first row also persists the id through the DAO and only
 * returns after the DAO call reports 1.
 */
package com.brivetro.student1.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.brivetro.student1.R;
import com.brivetro.student1.app.MyApplication;

import app.data.dao.UserInfoDao;

public class EditGradeActivity extends ActivityManager {
    /**
     * Created in initViews with this activity as context; the first-grade row handler is the only
     * place that calls it.
     */
    private UserInfoDao requestHelper;
    
    // 返回按钮
    private ImageView backButton;
    
    // 年级布局
    private LinearLayout primaryGradeLayout, juniorGradeLayout, seniorGradeLayout;
    
    // 年级选项行
    private RelativeLayout grade1Row, grade2Row, grade3Row, grade4Row, grade5Row, grade6Row, grade6ExtraRow;
    /**
     * Rows, labels and check icons form parallel sets, one of each per grade; a handler and a
     * highlight branch must use the matching members of a set.
     */
    private RelativeLayout grade7Row, grade8Row, grade9Row;
    private RelativeLayout highSchool1Row, highSchool2Row, highSchool3Row;
    
    // 年级文本
    private TextView grade1Text, grade2Text, grade3Text, grade4Text, grade5Text, grade6Text, grade6ExtraText;
    private TextView grade7Text, grade8Text, grade9Text;
    private TextView highSchool1Text, highSchool2Text, highSchool3Text;
    
    // 年级选中图标
    private ImageView grade1Check, grade2Check, grade3Check, grade4Check, grade5Check, grade6Check, grade6ExtraCheck;
    private ImageView grade7Check, grade8Check, grade9Check;
    private ImageView highSchool1Check, highSchool2Check, highSchool3Check;
    
    // 年级数据
    private String grade = "";
    /**
     * Seeded from the Intent in showSelectedGrade and overwritten on each row click with the
     * result of gradeToId, so it is empty when a clicked label matches none of the twelve names.
     */
    private String gradeId;
    private String schoolType = "";
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_grade);
        
        // initViews has to run first, because both following calls use the view fields and would
        // throw NullPointerException on still-null references.
        initViews();
        showSelectedGrade();
        setListeners();
    }
    
    /**
     * findViewById returns null for an id that is not in activity_edit_grade, so each id here must
     * exist in that layout before later calls touch the field.
     */
    private void initViews() {
        // 返回按钮
        backButton = (ImageView) findViewById(R.id.backButton);
        
        // 年级布局
        primaryGradeLayout = (LinearLayout) findViewById(R.id.primaryGradeLayout);
        juniorGradeLayout = (LinearLayout) findViewById(R.id.juniorGradeLayout);
        seniorGradeLayout = (LinearLayout) findViewById(R.id.seniorGradeLayout);
        
        // 年级选项行
        grade1Row = (RelativeLayout) findViewById(R.id.grade1Row);
        grade2Row = (RelativeLayout) findViewById(R.id.grade2Row);
        grade3Row = (RelativeLayout) findViewById(R.id.grade3Row);
        grade4Row = (RelativeLayout) findViewById(R.id.grade4Row);
        grade5Row = (RelativeLayout) findViewById(R.id.grade5Row);
        grade6Row = (RelativeLayout) findViewById(R.id.grade6Row);
        grade6ExtraRow = (RelativeLayout) findViewById(R.id.grade6ExtraRow);
        grade7Row = (RelativeLayout) findViewById(R.id.grade7Row);
        grade8Row = (RelativeLayout) findViewById(R.id.grade8Row);
        grade9Row = (RelativeLayout) findViewById(R.id.grade9Row);
        highSchool1Row = (RelativeLayout) findViewById(R.id.highSchool1Row);
        highSchool2Row = (RelativeLayout) findViewById(R.id.highSchool2Row);
        highSchool3Row = (RelativeLayout) findViewById(R.id.highSchool3Row);
        
        // 年级文本
        grade1Text = (TextView) findViewById(R.id.grade1Text);
        grade2Text = (TextView) findViewById(R.id.grade2Text);
        grade3Text = (TextView) findViewById(R.id.grade3Text);
        grade4Text = (TextView) findViewById(R.id.grade4Text);
        grade5Text = (TextView) findViewById(R.id.grade5Text);
        grade6Text = (TextView) findViewById(R.id.grade6Text);
        grade6ExtraText = (TextView) findViewById(R.id.grade6ExtraText);
        grade7Text = (TextView) findViewById(R.id.grade7Text);
        grade8Text = (TextView) findViewById(R.id.grade8Text);
        grade9Text = (TextView) findViewById(R.id.grade9Text);
        highSchool1Text = (TextView) findViewById(R.id.highSchool1Text);
        highSchool2Text = (TextView) findViewById(R.id.highSchool2Text);
        highSchool3Text = (TextView) findViewById(R.id.highSchool3Text);
        
        // 年级选中图标
        grade1Check = (ImageView) findViewById(R.id.grade1Check);
        grade2Check = (ImageView) findViewById(R.id.grade2Check);
        grade3Check = (ImageView) findViewById(R.id.grade3Check);
        grade4Check = (ImageView) findViewById(R.id.grade4Check);
        grade5Check = (ImageView) findViewById(R.id.grade5Check);
        grade6Check = (ImageView) findViewById(R.id.grade6Check);
        grade6ExtraCheck = (ImageView) findViewById(R.id.grade6ExtraCheck);
        grade7Check = (ImageView) findViewById(R.id.grade7Check);
        grade8Check = (ImageView) findViewById(R.id.grade8Check);
        grade9Check = (ImageView) findViewById(R.id.grade9Check);
        highSchool1Check = (ImageView) findViewById(R.id.highSchool1Check);
        highSchool2Check = (ImageView) findViewById(R.id.highSchool2Check);
        highSchool3Check = (ImageView) findViewById(R.id.highSchool3Check);
        requestHelper =new UserInfoDao(this);
    }
    
    /**
     * getStringExtra returns null for a missing extra, and each comparison below puts the literal
     * first, so a null grade or schoolType simply matches nothing: no row is highlighted and all
     * three sections stay visible.
     */
    private void showSelectedGrade() {
        // 从Intent中获取传递的年级信息
        grade = getIntent().getStringExtra("grade");
        gradeId=getIntent().getStringExtra("gradeId");
        schoolType = getIntent().getStringExtra("schoolType");
        
        // 根据年级显示选中状态
        if ("一年级".equals(grade)) {
            // Every branch applies the same highlight: tint the label, make it bold and show the
            // check icon, leaving all other rows in their layout defaults.
            grade1Text.setTextColor(Color.parseColor("#0fa2ff"));
            grade1Text.getPaint().setFakeBoldText(true);
            grade1Check.setVisibility(View.VISIBLE);
        } else if ("二年级".equals(grade)) {
            grade2Text.setTextColor(Color.parseColor("#0fa2ff"));
            grade2Text.getPaint().setFakeBoldText(true);
            grade2Check.setVisibility(View.VISIBLE);
        } else if ("三年级".equals(grade)) {
            grade3Text.setTextColor(Color.parseColor("#0fa2ff"));
            grade3Text.getPaint().setFakeBoldText(true);
            grade3Check.setVisibility(View.VISIBLE);
        } else if ("四年级".equals(grade)) {
            grade4Text.setTextColor(Color.parseColor("#0fa2ff"));
            grade4Text.getPaint().setFakeBoldText(true);
            grade4Check.setVisibility(View.VISIBLE);
        } else if ("五年级".equals(grade)) {
            grade5Text.setTextColor(Color.parseColor("#0fa2ff"));
            grade5Text.getPaint().setFakeBoldText(true);
            grade5Check.setVisibility(View.VISIBLE);
        } else if ("六年级".equals(grade)) {
            grade6Text.setTextColor(Color.parseColor("#0fa2ff"));
            grade6Text.getPaint().setFakeBoldText(true);
            grade6Check.setVisibility(View.VISIBLE);
            
            // The sixth-grade name is the only one that marks two rows, so this second row is
            // highlighted together with the first.
            grade6ExtraText.setTextColor(Color.parseColor("#0fa2ff"));
            grade6ExtraText.getPaint().setFakeBoldText(true);
            grade6ExtraCheck.setVisibility(View.VISIBLE);
        } else if ("七年级".equals(grade)) {
            grade7Text.setTextColor(Color.parseColor("#0fa2ff"));
            grade7Text.getPaint().setFakeBoldText(true);
            grade7Check.setVisibility(View.VISIBLE);
        } else if ("八年级".equals(grade)) {
            grade8Text.setTextColor(Color.parseColor("#0fa2ff"));
            grade8Text.getPaint().setFakeBoldText(true);
            grade8Check.setVisibility(View.VISIBLE);
        } else if ("九年级".equals(grade)) {
            grade9Text.setTextColor(Color.parseColor("#0fa2ff"));
            grade9Text.getPaint().setFakeBoldText(true);
            grade9Check.setVisibility(View.VISIBLE);
        } else if ("高一".equals(grade)) {
            highSchool1Text.setTextColor(Color.parseColor("#0fa2ff"));
            highSchool1Text.getPaint().setFakeBoldText(true);
            highSchool1Check.setVisibility(View.VISIBLE);
        } else if ("高二".equals(grade)) {
            highSchool2Text.setTextColor(Color.parseColor("#0fa2ff"));
            highSchool2Text.getPaint().setFakeBoldText(true);
            highSchool2Check.setVisibility(View.VISIBLE);
        } else if ("高三".equals(grade)) {
            highSchool3Text.setTextColor(Color.parseColor("#0fa2ff"));
            highSchool3Text.getPaint().setFakeBoldText(true);
            highSchool3Check.setVisibility(View.VISIBLE);
        }
        
        // 根据学校类型只显示对应的年级部分
        if ("1".equals(schoolType)) { // 小学
            // Only the listed codes hide anything; for example "2" hides the primary and senior
            // sections, while any other value, including null, leaves every section visible.
            juniorGradeLayout.setVisibility(View.GONE);
            seniorGradeLayout.setVisibility(View.GONE);
        } else if ("2".equals(schoolType)) { // 初中
            primaryGradeLayout.setVisibility(View.GONE);
            seniorGradeLayout.setVisibility(View.GONE);
        } else if ("3".equals(schoolType)) { // 高中
            primaryGradeLayout.setVisibility(View.GONE);
            juniorGradeLayout.setVisibility(View.GONE);
        }
    }
    
    /**
     * Every row handler follows one path: label text becomes grade, gradeToId turns it into
     * gradeId, both go into the result Intent, then the activity finishes.
     */
    private void setListeners() {
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Finishing without setResult leaves the caller with RESULT_CANCELED and no data,
                // so the stored grade is unchanged.
                finish();
            }
        });
        
        grade1Row.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The label text itself becomes the returned grade, so the layout strings must
                // equal the names gradeToId compares against; otherwise gradeId is returned as an
                // empty string.
                grade = grade1Text.getText().toString();
                gradeId=gradeToId(grade);
                // The id is written for the current user first; only a return value of 1 shows the
                // toast and returns the result, and any other value leaves the screen open with no
                // message.
                if( requestHelper.updateGradeId( gradeId ,MyApplication.getUserId())==1){
                    Toast.makeText(EditGradeActivity.this, "修改成功", Toast.LENGTH_SHORT).show();
                    Intent intent = new Intent(EditGradeActivity.this, PersonInfomationActivity.class);
                    intent.putExtra("grade", grade); // 将grade返回给上一个Activity
                    intent.putExtra("gradeId", gradeId);
                    // setResult must come before finish for the caller to receive the data with
                    // RESULT_OK.
                    setResult(RESULT_OK, intent);
                    finish();

                }
               
            }
        });
        
        grade2Row.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The choice goes straight back to the caller here; nothing is written through
                // requestHelper on this path.
                grade = grade2Text.getText().toString();
                gradeId=gradeToId(grade);
                Intent intent = new Intent(EditGradeActivity.this, PersonInfomationActivity.class);
                intent.putExtra("grade", grade); // 将grade返回给上一个Activity
                intent.putExtra("gradeId", gradeId);
                setResult(RESULT_OK, intent);
                finish();
            }
        });
        
        grade3Row.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                grade = grade3Text.getText().toString();
                gradeId=gradeToId(grade);
                Intent intent = new Intent(EditGradeActivity.this, PersonInfomationActivity.class);
                intent.putExtra("grade", grade); // 将grade返回给上一个Activity
                intent.putExtra("gradeId", gradeId);
                setResult(RESULT_OK, intent);
                finish();
            }
        });
        
        grade4Row.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                grade = grade4Text.getText().toString();
                gradeId=gradeToId(grade);
                Intent intent = new Intent(EditGradeActivity.this, PersonInfomationActivity.class);
                intent.putExtra("grade", grade); // 将grade返回给上一个Activity
                intent.putExtra("gradeId", gradeId);
                setResult(RESULT_OK, intent);
                finish();
            }
        });
        
        grade5Row.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                grade = grade5Text.getText().toString();
                gradeId=gradeToId(grade);
                Intent intent = new Intent(EditGradeActivity.this, PersonInfomationActivity.class);
                intent.putExtra("grade", grade); // 将grade返回给上一个Activity
                intent.putExtra("gradeId", gradeId);
                setResult(RESULT_OK, intent);
                finish();
            }
        });
        
        grade6Row.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                grade = grade6Text.getText().toString();
                gradeId=gradeToId(grade);
                Intent intent = new Intent(EditGradeActivity.this, PersonInfomationActivity.class);
                intent.putExtra("grade", grade); // 将grade返回给上一个Activity
                intent.putExtra("gradeId", gradeId);
                setResult(RESULT_OK, intent);
                finish();
            }
        });
        
        grade6ExtraRow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This row's label goes through the same lookup; if it is not one of the twelve
                // names, gradeId comes back as an empty string.
                grade = grade6ExtraText.getText().toString();
                gradeId=gradeToId(grade);
                Intent intent = new Intent(EditGradeActivity.this, PersonInfomationActivity.class);
                intent.putExtra("grade", grade); // 将grade返回给上一个Activity
                intent.putExtra("gradeId", gradeId);
                setResult(RESULT_OK, intent);
                finish();
            }
        });
        
        grade7Row.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                grade = grade7Text.getText().toString();
                gradeId=gradeToId(grade);
                Intent intent = new Intent(EditGradeActivity.this, PersonInfomationActivity.class);
                intent.putExtra("grade", grade); // 将grade返回给上一个Activity
                intent.putExtra("gradeId", gradeId);
                setResult(RESULT_OK, intent);
                finish();
            }
        });
        
        grade8Row.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                grade = grade8Text.getText().toString();
                gradeId=gradeToId(grade);
                Intent intent = new Intent(EditGradeActivity.this, PersonInfomationActivity.class);
                intent.putExtra("grade", grade); // 将grade返回给上一个Activity
                intent.putExtra("gradeId", gradeId);
                setResult(RESULT_OK, intent);
                finish();
            }
        });
        
        grade9Row.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                grade = grade9Text.getText().toString();
                gradeId=gradeToId(grade);
                Intent intent = new Intent(EditGradeActivity.this, PersonInfomationActivity.class);
                intent.putExtra("grade", grade); // 将grade返回给上一个Activity
                intent.putExtra("gradeId", gradeId);
                setResult(RESULT_OK, intent);
                finish();
            }
        });
        
        highSchool1Row.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The three senior rows map through gradeToId to "10", "11" and "12", continuing
                // after the nine numbered grades.
                grade = highSchool1Text.getText().toString();
                gradeId=gradeToId(grade);
                Intent intent = new Intent(EditGradeActivity.this, PersonInfomationActivity.class);
                intent.putExtra("grade", grade); // 将grade返回给上一个Activity
                intent.putExtra("gradeId", gradeId);
                setResult(RESULT_OK, intent);
                finish();
            }
        });
        
        highSchool2Row.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                grade = highSchool2Text.getText().toString();
                gradeId=gradeToId(grade);
                Intent intent = new Intent(EditGradeActivity.this, PersonInfomationActivity.class);
                intent.putExtra("grade", grade); // 将grade返回给上一个Activity
                intent.putExtra("gradeId", gradeId);
                setResult(RESULT_OK, intent);
                finish();
            }
        });
        
        highSchool3Row.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                grade = highSchool3Text.getText().toString();
               gradeId=gradeToId(grade);
                Intent intent = new Intent(EditGradeActivity.this, PersonInfomationActivity.class);
                intent.putExtra("grade", grade); // 将grade返回给上一个Activity
                intent.putExtra("gradeId", gradeId);
                setResult(RESULT_OK, intent);
                finish();
            }
        });
    }

    /**
     * 年级Id映射
     */
    private String gradeToId(String grade){
        // Maps a grade name to its id by exact string comparison: "三年级" gives "3", "高二" gives
        // "11", and null or any other text falls through every branch.
        String gradeId = "";
        if("一年级".equals(grade)){
            gradeId = "1";
        } else if("二年级".equals(grade)){
            gradeId = "2";
        } else if("三年级".equals(grade)){
            gradeId = "3";
        } else if("四年级".equals(grade)){
            gradeId = "4";
        } else if("五年级".equals(grade)){
            gradeId = "5";
        } else if("六年级".equals(grade)){
            gradeId = "6";
        } else if("七年级".equals(grade)){
            gradeId = "7";
        } else if("八年级".equals(grade)){
            gradeId = "8";
        } else if("九年级".equals(grade)){
            gradeId = "9";
        } else if ("高一".equals(grade)){
            gradeId = "10";
        } else if ("高二".equals(grade)){
            gradeId = "11";
        } else if ("高三".equals(grade)){
            gradeId = "12";
        }
        // An empty string, not null, is returned when nothing matched, so callers always get a
        // non-null value.
        return gradeId;
    }
}
