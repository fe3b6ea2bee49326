/*
 * Shows WrongQuestionPopup dialogs for seven actions and reacts to what they report back. Each
 * button gets a ButtonClickListener with an action code from 1 to 7. The listener builds a fresh
 * popup and passes that code as the second constructor argument, matching the coType values
 * documented on onErrorQuestionReturn. The activity is itself the popup's listener, so every popup
 * calls back into onErrorQuestionReturn. That method dims the window for coType 0 and otherwise
 * shows a fixed toast chosen by coType and content. A rule popup is shown as soon as the screen is
 * created.
 */
package com.brivetro.student1.activity;

import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.Toast;

import com.brivetro.student1.R;
import com.brivetro.student1.utils.WrongQuestionPopup;

import java.util.ArrayList;
import java.util.List;

/**
 * 错题会战 文章填词
 */
public class TextFillingActivity extends ActivityManager implements WrongQuestionPopup.ErrorReturnListener {
    private Button btnRule; //错题会战规则
    private Button btnResult; //错题会战结果
    private Button btnMove1; //一键下一题
    private Button btnMove2; //一键终止
    private Button btnMove3; //切换至人机对话
    private Button btnMove4; //切换至笔试
    private Button btnMove5; //一键继续

    //弹框
    private WrongQuestionPopup questionDialog; //错题弹出框

    /**
     * Must run after setContentView, since every lookup below needs the inflated layout.
     */
    private void findView() {
        btnRule = findViewById(R.id.btn_rule);
        btnResult = findViewById(R.id.btn_result);
        btnMove1 = findViewById(R.id.btn_move1);
        btnMove2 = findViewById(R.id.btn_move2);
        btnMove3 = findViewById(R.id.btn_move3);
        btnMove4 = findViewById(R.id.btn_move4);
        btnMove5 = findViewById(R.id.btn_move5);

        // The codes follow the button order, 1 for btnRule through 7 for btnMove5, and select the
        // matching case in ButtonClickListener.onClick.
        btnRule.setOnClickListener(new ButtonClickListener(1));
        btnResult.setOnClickListener(new ButtonClickListener(2));
        btnMove1.setOnClickListener(new ButtonClickListener(3));
        btnMove2.setOnClickListener(new ButtonClickListener(4));
        btnMove3.setOnClickListener(new ButtonClickListener(5));
        btnMove4.setOnClickListener(new ButtonClickListener(6));
        btnMove5.setOnClickListener(new ButtonClickListener(7));

        //进入时弹出规则弹框
        questionDialog = new WrongQuestionPopup(btnRule, 1, 1, this, this,
                "\u89c4\u5219", "", new ArrayList<>());
        // The startup popup is anchored to btnRule and built with the same arguments as action 1.
        // questionDialog then refers to it until a button click replaces it.
        questionDialog.show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_text_filling);
        findView();
    }

    /**
     * 错题会战回调
     *
     * @param coType  弹框类型 0-透明 1-规则入口 2-结果 3-下一题 4-一键终止 5-切换人机对话 6-切换笔试 7-继续剩余
     * @param isBtn   是否是按钮点击后走的回调 0-不是 1-是
     * @param content 回调内容
     */
    @Override
    public void onErrorQuestionReturn(int coType, int isBtn, int content) {
        // Only coType 0 changes state; every other case only shows a toast, and only when isBtn is
        // 1.
        switch (coType) {
            case 0://弹框透明度
                // content is scaled by setBackground; e.g. content 5 gives window alpha 0.5.
                setBackground(content);
                break;
            case 1://错题会战规则
                // Closing the rule popup toasts only when isBtn and content are both 1; any other
                // pair is silent.
                if (isBtn == 1 && content == 1) {
                    Toast.makeText(this, "\u9519\u9898\u4f1a\u6218\u89c4\u5219\u5173\u95ed", Toast.LENGTH_SHORT).show();
                }
                break;
            case 2://错题会战结果
                if (isBtn == 1 && content == 1) {
                    Toast.makeText(this, "\u9519\u9898\u4f1a\u6218\u7ed3\u679c\u5173\u95ed", Toast.LENGTH_SHORT).show();
                }
                break;
            // For coType 3, content 1 and content 2 each show their own fixed message; other
            // content values show nothing.
            case 3:
                //一键下一题
                if (isBtn == 1) {
                    //如果是按钮点击触发的回调
                    if (content == 1) {
                        Toast.makeText(this, "\u5f00\u59cb\u72d9\u6740\u4e0b\u4e00\u9898", Toast.LENGTH_SHORT).show();
                    } else if (content == 2) {
                        Toast.makeText(this, "\u7ed3\u675f\u72d9\u6740\uff0c\u9000\u51fa", Toast.LENGTH_SHORT).show();
                    }
                }
                break;
            //一键终止
            case 4:
                // For coType 4 only content 1 produces a toast.
                if (isBtn == 1) {
                    //如果是按钮点击触发的回调
                    if (content == 1) {
                        Toast.makeText(this, "\u72d9\u6740\u5931\u8d25\uff0c\u7ed3\u675f\u72d9\u6740", Toast.LENGTH_SHORT).show();
                    }
                }
                break;
            //切换至人机对话
            case 5:
                // For coType 5, content 1 and 2 give different messages; any other content is
                // ignored.
                if (isBtn == 1) {
                    if (content == 1) {
                        Toast.makeText(this, "\u6682\u4e0d\u5207\u6362\u4eba\u673a\u5bf9\u8bdd", Toast.LENGTH_SHORT).show();
                    } else if (content == 2) {
                        Toast.makeText(this, "\u5207\u6362\u5230\u4eba\u673a\u5bf9\u8bdd\u8003\u573a", Toast.LENGTH_SHORT).show();
                    }
                }
                break;
            //切换至笔试
            case 6:
                // For coType 6, content 1 and 2 select different messages and other values do
                // nothing.
                if (isBtn == 1) {
                    //如果是按钮点击触发的回调
                    if (content == 1) {
                        Toast.makeText(this, "\u6682\u4e0d\u5207\u6362\u7b14\u8bd5", Toast.LENGTH_SHORT).show();
                    } else if (content == 2) {
                        Toast.makeText(this, "\u5207\u6362\u5230\u7b14\u8bd5\u8003\u573a", Toast.LENGTH_SHORT).show();
                    }
                }
                break;
            //一键继续
            case 7:
                // For coType 7, content 1 and 2 give different messages; any other content shows
                // no toast.
                if (isBtn == 1) {
                    //如果是按钮点击触发的回调
                    if (content == 1) {
                        Toast.makeText(this, "\u72d9\u6740\u6210\u529f\uff0c\u505c\u6b62\u505a\u9898", Toast.LENGTH_SHORT).show();
                    } else if (content == 2) {
                        Toast.makeText(this, "\u7ee7\u7eed\u5b8c\u6210\u5269\u4f59\u9898\u76ee", Toast.LENGTH_SHORT).show();
                    }
                }
                break;
            // A coType outside 0 to 7 is ignored.
            default:
                break;
        }
    }

    /**
     * Takes the int content widened to float and divides by 10, so 0 gives alpha 0, 7 gives 0.7
     * and 10 gives 1.0. The new attributes are written back through setAttributes.
     */
    private void setBackground(float alpha) {
        WindowManager.LayoutParams attributes = getWindow().getAttributes();
        attributes.alpha = alpha / 10f;
        getWindow().setAttributes(attributes);
    }

    /**
     * An inner class, so it can reassign the activity's questionDialog and pass the activity as
     * both context and listener; each button gets its own instance.
     */
    private class ButtonClickListener implements View.OnClickListener {
        /**
         * The action code fixed at construction, from 1 to 7 as wired in findView.
         */
        private int action;

        public ButtonClickListener(int i) {
            this.action = i;
        }

        @Override
        public void onClick(View v) {
            // Each case anchors a new popup to the tapped view and drops the reference to the
            // previous popup.
            switch (action) {
                case 1://规则
                    // Uses the same arguments as the popup shown at startup; only the anchor view
                    // differs.
                    questionDialog = new WrongQuestionPopup(v, 1, 1,
                            TextFillingActivity.this, TextFillingActivity.this,
                            "\u89c4\u5219", "", new ArrayList<>());
                    questionDialog.show();
                    break;
                case 2://结果
                    // The result popup is the only one given data: a fixed list of three score
                    // strings, "20", "20" and "5". Every other case passes an empty list.
                    List<String> scores = new ArrayList<>();
                    scores.add("20");
                    scores.add("20");
                    scores.add("5");
                    questionDialog = new WrongQuestionPopup(v, 2, 1,
                            TextFillingActivity.this, TextFillingActivity.this,
                            "\u7ed3\u679c\u5c55\u793a", "", scores);
                    questionDialog.show();
                    break;
                case 3://一键下一题
                    // Cases 3 to 7 pass empty title and text strings, so those popups get their
                    // content only from their type.
                    questionDialog = new WrongQuestionPopup(v, 3, 1,
                            TextFillingActivity.this, TextFillingActivity.this,
                            "", "", new ArrayList<>());
                    questionDialog.show();
                    break;
                case 4://一键终止
                    questionDialog = new WrongQuestionPopup(v, 4, 1,
                            TextFillingActivity.this, TextFillingActivity.this,
                            "", "", new ArrayList<>());
                    questionDialog.show();
                    break;
                case 5://切换人机对话
                    questionDialog = new WrongQuestionPopup(v, 5, 1,
                            TextFillingActivity.this, TextFillingActivity.this,
                            "", "", new ArrayList<>());
                    questionDialog.show();
                    break;
                case 6://切换笔试
                    questionDialog = new WrongQuestionPopup(v, 6, 1,
                            TextFillingActivity.this, TextFillingActivity.this,
                            "", "", new ArrayList<>());
                    questionDialog.show();
                    break;
                case 7://一键继续
                    questionDialog = new WrongQuestionPopup(v, 7, 1,
                            TextFillingActivity.this, TextFillingActivity.this,
                            "", "", new ArrayList<>());
                    questionDialog.show();
                    break;
                // Not reachable through findView, which only wires codes 1 to 7.
                default:
                    break;
            }
        }
    }
}
