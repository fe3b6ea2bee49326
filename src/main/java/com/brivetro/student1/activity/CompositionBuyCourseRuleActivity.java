/*
 * Shows the purchase rules for a composition course: three tables of rule text fetched from
 * CompositionCorrectionApi, plus an agree button whose state depends on the integer "type" extra.
 * initData reads the extras the two static launchers put, and it runs after initViews has bound
 * the widgets, because both the type switch and the rule request write to them. Types 0 and 3
 * enable the button at once, type 1 holds it disabled through a five-second countdown, and type 2
 * hides it. Pressing agree clears a local record through CompositionRepository; for type 1 this
 * waits for a server read check, and back on type 1 asks for confirmation before closing.
 */
package com.brivetro.student1.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.brivetro.student1.R;
import com.brivetro.student1.entity.CompositionBuyRuleInfoBean;
import com.brivetro.student1.utils.CompositionCorrectionApi;
import com.brivetro.student1.utils.CompositionDialogHelper;
import com.brivetro.student1.utils.CompositionRepository;

import io.reactivex.Observable;

import java.util.concurrent.TimeUnit;

public class CompositionBuyCourseRuleActivity extends ActivityManager implements View.OnClickListener {
    private TextView agreeButton;
    /**
     * Created in initData; onClick uses it only for the type 1 back confirmation, with no null
     * check, so it must exist before any click.
     */
    private CompositionDialogHelper exitHelper;
    //规则数据
    private CompositionCorrectionApi ruleRepository;
    //参数接收成员变量
    private int courseType;
    /**
     * Mode from the "correct_mode" extra, defaulted in initData when absent; every agree branch
     * parses it to an int for clearLocalRecord.
     */
    private String correctMode;
    private ImageView backButton;
    /**
     * Cells filled by fillRules: table 1 has one row of two values, table 2 four rows of two,
     * table 3 two rows of three.
     */
    private TextView table1Value1, table1Value2;
    private TextView table2Row0Value1, table2Row0Value2;
    private TextView table2Row1Value1, table2Row1Value2;
    private TextView table2Row2Value1, table2Row2Value2;
    private TextView table2Row3Value1, table2Row3Value2;
    private TextView table3Row0Value1, table3Row0Value2, table3Row0Value3;
    private TextView table3Row1Value1, table3Row1Value2, table3Row1Value3;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_buy_rule);
        // initViews must run first, because initData writes to agreeButton and the rule callback
        // writes to the table cells.
        initViews();
        initData();
        setListeners();
    }

    private void initViews() {
        agreeButton = findViewById(R.id.agree_btn);
        backButton = findViewById(R.id.back);
        table1Value1 = findViewById(R.id.table1_value1);
        table1Value2 = findViewById(R.id.table1_value2);

        table2Row0Value1 = findViewById(R.id.table2_row0_value1);
        table2Row0Value2 = findViewById(R.id.table2_row0_value2);
        table2Row1Value1 = findViewById(R.id.table2_row1_value1);
        table2Row1Value2 = findViewById(R.id.table2_row1_value2);
        table2Row2Value1 = findViewById(R.id.table2_row2_value1);
        table2Row2Value2 = findViewById(R.id.table2_row2_value2);
        table2Row3Value1 = findViewById(R.id.table2_row3_value1);
        table2Row3Value2 = findViewById(R.id.table2_row3_value2);

        table3Row0Value1 = findViewById(R.id.table3_row0_value1);
        table3Row0Value2 = findViewById(R.id.table3_row0_value2);
        table3Row0Value3 = findViewById(R.id.table3_row0_value3);
        table3Row1Value1 = findViewById(R.id.table3_row1_value1);
        table3Row1Value2 = findViewById(R.id.table3_row1_value2);
        table3Row1Value3 = findViewById(R.id.table3_row1_value3);
        agreeButton = findViewById(R.id.agree_btn);
    }

    private void setListeners() {
        backButton.setOnClickListener(this);
        agreeButton.setOnClickListener(this);
    }

    /**
     * Copies fixed rows by index, so the bean must carry at least one row in table1, four in
     * table2 and two in table3; a shorter list throws IndexOutOfBoundsException, a null table
     * throws NullPointerException, and extra rows are ignored.
     */
    private void fillRules(CompositionBuyRuleInfoBean ruleInfo){
        table1Value1.setText(ruleInfo.getTable1().get(0).getList1());
        table1Value2.setText(ruleInfo.getTable1().get(0).getList2());

        table2Row0Value1.setText(ruleInfo.getTable2().get(0).getList1());
        table2Row0Value2.setText(ruleInfo.getTable2().get(0).getList2());

        table2Row1Value1.setText(ruleInfo.getTable2().get(1).getList1());
        table2Row1Value2.setText(ruleInfo.getTable2().get(1).getList2());

        table2Row2Value1.setText(ruleInfo.getTable2().get(2).getList1());
        table2Row2Value2.setText(ruleInfo.getTable2().get(2).getList2());

        table2Row3Value1.setText(ruleInfo.getTable2().get(3).getList1());
        table2Row3Value2.setText(ruleInfo.getTable2().get(3).getList2());

        table3Row0Value1.setText(ruleInfo.getTable3().get(0).getList1());
        table3Row0Value2.setText(ruleInfo.getTable3().get(0).getList2());
        table3Row0Value3.setText(ruleInfo.getTable3().get(0).getList3());

        table3Row1Value1.setText(ruleInfo.getTable3().get(1).getList1());
        table3Row1Value2.setText(ruleInfo.getTable3().get(1).getList2());
        table3Row1Value3.setText(ruleInfo.getTable3().get(1).getList3());
    }

    /**
     * Puts only "type", so the opened screen takes the default correct mode, and a later agree
     * click parses that default.
     */
    public static void launch(Context context, int courseType) {
        Intent intent = new Intent(context, CompositionBuyCourseRuleActivity.class);
        intent.putExtra("type", courseType);
        context.startActivity(intent);
    }

    //跳转并传递参数
    public static void launchWithParams(Context context, int type, String correctMode, boolean isUploadImg, int lastNum) {
        // Key names here must match the getXxxExtra calls in initData; a mismatched key yields the
        // default there, 0 for type and null for mode.
        Intent intent = new Intent(context, CompositionBuyCourseRuleActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("correct_mode", correctMode);
        intent.putExtra("isUploadImg", isUploadImg);
        intent.putExtra("last_num", lastNum);
        context.startActivity(intent);
    }

    private void initData() {
        // 获取传入参数
        Intent intent = getIntent();
        // A missing "type" extra gives 0, so such a launch behaves like type 0 with the button
        // enabled at once.
        courseType = intent.getIntExtra("type", 0);//课程类型
        correctMode = intent.getStringExtra("correct_mode");
        if (correctMode == null) {
            // The simple launch sets no mode; like BuyEssayZwActivity, it falls back to "3".
            correctMode = "3";
        }
        intent.getBooleanExtra("isUploadImg", false);
        intent.getIntExtra("last_num", -1);
        // Types outside 0 to 3 match no branch and leave the button as the layout defines it;
        // their agree clicks fall to the final else in onClick.
        if (courseType == 0) {
            agreeButton.setText("我已了解规则，通知家长自愿购买套餐");
            agreeButton.setBackgroundResource(R.drawable.shape_btn_material_48dp_radius);
            agreeButton.setEnabled(true);
        } else if (courseType == 1) {  //倒计时结束后才可点击
            // Disabling is left to the countdown, whose first value, 5, is emitted with zero delay
            // and sets the button disabled.
            startCountdown();
        } else if (courseType == 2) {
            // With the button gone, type 2 can only leave through back, which closes without a
            // dialog.
            agreeButton.setVisibility(View.GONE);
        }else if (courseType==3){
            agreeButton.setText("我已了解规则，通知家长自愿购买套餐");
            agreeButton.setBackgroundResource(R.drawable.shape_btn_material_48dp_radius);
            agreeButton.setEnabled(true);
        }
        exitHelper = new CompositionDialogHelper(this);
        //规则加载逻辑
        ruleRepository = new CompositionCorrectionApi(this);
        // The result arrives through the callback; a null bean leaves the table cells unchanged,
        // and onError only shows the message as a toast.
        ruleRepository.getCompositionBuyRuleInfo(new CompositionCorrectionApi.BuyRuleInfoCallback() {
            @Override
            public void onBuyRuleInfo(CompositionBuyRuleInfoBean ruleInfo) {
                if (ruleInfo != null) {
                    fillRules(ruleInfo);
                }
            }

            @Override
            public void onError(String msg) {
                Toast.makeText(CompositionBuyCourseRuleActivity.this, msg, Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void startCountdown() {
        final int countTime = 5; // 倒计时总秒数

        // interval emits 0, 1, 2, … one per second starting now; take(6) keeps 0 to 5 and map
        // turns them into 5, 4, 3, 2, 1, 0, so the button shows 5s down to 1s while disabled and
        // is enabled on the sixth value, about five seconds in.
        Observable.interval(0, 1,
                TimeUnit.SECONDS)
                .take(countTime + 1) // 发送 countTime+1 次数据
                .map(new io.reactivex.functions.Function<Long, Long>() {
                    @Override
                    public Long apply(Long aLong) throws Exception {
                        return countTime - aLong; // 倒计时逻辑
                    }
                })
                .subscribeOn(io.reactivex.schedulers.Schedulers.computation()) // 切换到子线程
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()) // 切换到主线程
                .subscribe(new io.reactivex.functions.Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        // Zero is the last value, since take limits the stream to countTime + 1
                        // items.
                        if (0 == aLong) {
                            agreeButton.setText("我已了解规则，通知家长自愿购买套餐");
                            agreeButton.setBackgroundResource(R.drawable.shape_btn_material_48dp_radius);
                            agreeButton.setEnabled(true);
                        } else { //更新UI
                            agreeButton.setText("我已了解规则，通知家长自愿购买套餐（" + aLong + "s）");
                            agreeButton.setBackgroundResource(R.drawable.btn_countdown_bg);
                            agreeButton.setEnabled(false);
                        }
                    }
                });
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.back) {
            // Only type 1 asks before closing; the dialog's confirm callback finishes the screen,
            // and until then the screen stays open.
            if (courseType == 1) {
                exitHelper.showRuleReadDialog(new CompositionDialogHelper.ContinueReadingCallback() {
                    @Override
                    public void onConfirm() {
                        finish();
                    }
                });
            }else {
                finish();
            }
        } else if (id == R.id.agree_btn) {
            //点击协议按钮，进行清理操作
            if (courseType==1){
                // For type 1 the local record is cleared only after the server read check
                // succeeds; on error only a toast is shown and nothing is cleared.
                ruleRepository.checkReadRule(new CompositionCorrectionApi.IsReadRuleCallback() {
                    @Override
                    public void onError(String msg) {
                        Toast.makeText(CompositionBuyCourseRuleActivity.this, msg, Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onSuccess(String msg) {
                        CompositionRepository localDataRepository = new CompositionRepository(CompositionBuyCourseRuleActivity.this);
                        // correct_mode must be a decimal integer string, because other text
                        // makes parseInt throw NumberFormatException. Every type except 3
                        // passes 0 as the second argument.
                        localDataRepository.clearLocalRecord(Integer.parseInt(correctMode), 0);
                    }
                });
            } else if (courseType==3){
                // A new repository is built per click, and unlike type 1 nothing is checked with
                // the server first.
                CompositionRepository localDataRepository = new CompositionRepository(CompositionBuyCourseRuleActivity.this);
                localDataRepository.clearLocalRecord(Integer.parseInt(correctMode), courseType);
            }else {
                // Reached for type 0 and any type other than 1 and 3; type 2 never gets here
                // because its button is hidden.
                CompositionRepository localDataRepository = new CompositionRepository(CompositionBuyCourseRuleActivity.this);
                localDataRepository.clearLocalRecord(Integer.parseInt(correctMode), 0);
            }
        }
    }
}
