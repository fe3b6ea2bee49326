/*
 * Binds one numbered cell per question inside a group of the card grid. Each cell shows the
 * question number and is coloured from the owning group adapter's mode, showCorrect and checkFlag,
 * together with the activity's answer list and score helper. Tapping a cell reads the number back
 * from its text and asks the activity to jump to that question.
 */
package com.brivetro.student1.allobject;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.brivetro.student1.R;
import com.brivetro.student1.entity.PracticeAllObjectBean;
import com.brivetro.student1.view.holder.BaseListAdapter;
import com.brivetro.student1.view.holder.ListViewHolder;

import java.util.List;

class QuestionCardAdapter extends BaseListAdapter<PracticeAllObjectBean.TestArrBean.TestListBean> {
    /**
     * Owning group adapter; its flags and its activity reference drive both the colouring and the
     * navigation.
     */
    final TestGroupAdapter group;

    QuestionCardAdapter(TestGroupAdapter group, Context activity, List list, int resLayoutId) {
        super(activity, list, resLayoutId);
        this.group = group;
    }

    /**
     * Mode 0 marks answered questions only, mode 1 colours by question type, and any other mode
     * colours nothing. A cell that matches no rule gets no background or text-colour call here.
     */
    @Override
    public void convert(final ListViewHolder holder, PracticeAllObjectBean.TestArrBean.TestListBean item, int position) {
        holder.setText2(R.id.tv_question_sort, item.getNum() + "");

        if (group.mode == 0) {
            if (group.activity.userAnswerList != null) {
                // Answers are looked up by number, not by position in this group: after a group of
                // 5, the third question of the next group has num 8 and reads entry 7, so numbers
                // must start at 1 and run across all groups.
                PracticeAllObjectBean.TestArrBean.TestListBean answerBean = group.activity.userAnswerList.get(item.getNum() - 1);
                boolean isAnswered = true;
                // A question counts as answered when any entry is non-empty. {"", "B"} is
                // answered, while {"", null} and an empty array are not. The loop stops at the
                // first non-empty entry, so later empty entries cannot reset the flag.
                String[] localUserAnswer = answerBean.getLocalUserAnswer();
                if (localUserAnswer == null || localUserAnswer.length <= 0) {
                    isAnswered = false;
                } else {
                    for (int i = 0; i < localUserAnswer.length; i++) {
                        if (!TextUtils.isEmpty(localUserAnswer[i])) {
                            isAnswered = true;
                            break;
                        } else {
                            isAnswered = false;
                        }
                    }
                }
                if (isAnswered) {
                    holder.setBackground(R.id.tv_question_sort, R.drawable.question_bg_new_answer);
                    holder.setTextColor2(R.id.tv_question_sort, Color.parseColor("#ffffff"));
                }
            }
        } else if (group.mode == 1) {
            // Types 1 to 3 are always graded: with showCorrect, a correct answer is green and a
            // wrong one red; without it, the cell turns blue once any text or photo answer exists.
            // Types not listed get no colour.
            switch (item.getLocalType()) {
                case 1:
                case 2:
                case 3:
                    if (group.activity.answerChecker != null) {
                        boolean isCorrect = group.activity.answerChecker.isScoreCorrect(item);
                        if (group.showCorrect) {
                            if (isCorrect) {
                                holder.setBackground(R.id.tv_question_sort, R.drawable.question_bg_green);
                                holder.setTextColor2(R.id.tv_question_sort, Color.parseColor("#ffffff"));
                            } else {
                                holder.setBackground(R.id.tv_question_sort, R.drawable.question_bg_red);
                                holder.setTextColor2(R.id.tv_question_sort, Color.parseColor("#ffffff"));
                            }
                        } else {
                            if (group.activity.answerChecker.hasAnyText(group.activity.userAnswerList.get(item.getNum() - 1).getUser_answer_text(), group.activity.userAnswerList.get(item.getNum() - 1).getUser_answer_photo())) {
                                holder.setBackground(R.id.tv_question_sort, R.drawable.question_bg_blue);
                                holder.setTextColor2(R.id.tv_question_sort, Color.parseColor("#ffffff"));
                            }
                        }
                    }
                    break;
                case 4:
                    // For type 4, checkFlag "1" grades as for types 1 to 3. Otherwise only
                    // answer_type "2" is graded. The rest are blue whenever showCorrect is set, or
                    // blue once answered when it is not.
                    if (!TextUtils.isEmpty(group.checkFlag) && "1".equals(group.checkFlag)) {
                        if (group.activity.answerChecker != null) {
                            boolean isCorrect = group.activity.answerChecker.isScoreCorrect(item);
                            if (group.showCorrect) {
                                if (isCorrect) {
                                    holder.setBackground(R.id.tv_question_sort, R.drawable.question_bg_green);
                                    holder.setTextColor2(R.id.tv_question_sort, Color.parseColor("#ffffff"));
                                } else {
                                    holder.setBackground(R.id.tv_question_sort, R.drawable.question_bg_red);
                                    holder.setTextColor2(R.id.tv_question_sort, Color.parseColor("#ffffff"));
                                }
                            } else {
                                if (group.activity.answerChecker.hasAnyText(group.activity.userAnswerList.get(item.getNum() - 1).getUser_answer_text(), group.activity.userAnswerList.get(item.getNum() - 1).getUser_answer_photo())) {
                                    holder.setBackground(R.id.tv_question_sort, R.drawable.question_bg_blue);
                                    holder.setTextColor2(R.id.tv_question_sort, Color.parseColor("#ffffff"));
                                }
                            }
                        }
                    } else {
                        String answer_type = item.getAnswer_type();
                        if (!TextUtils.isEmpty(answer_type) && "2".equals(answer_type)) {
                            if (group.activity.answerChecker != null) {
                                boolean isCorrect = group.activity.answerChecker.isScoreCorrect(item);
                                if (group.showCorrect) {
                                    if (isCorrect) {
                                        holder.setBackground(R.id.tv_question_sort, R.drawable.question_bg_green);
                                        holder.setTextColor2(R.id.tv_question_sort, Color.parseColor("#ffffff"));
                                    } else {
                                        holder.setBackground(R.id.tv_question_sort, R.drawable.question_bg_red);
                                        holder.setTextColor2(R.id.tv_question_sort, Color.parseColor("#ffffff"));
                                    }
                                } else {
                                    if (group.activity.answerChecker.hasAnyText(group.activity.userAnswerList.get(item.getNum() - 1).getUser_answer_text(), group.activity.userAnswerList.get(item.getNum() - 1).getUser_answer_photo())) {
                                        holder.setBackground(R.id.tv_question_sort, R.drawable.question_bg_blue);
                                        holder.setTextColor2(R.id.tv_question_sort, Color.parseColor("#ffffff"));
                                    }
                                }
                            }
                        } else {
                            if (group.showCorrect) {
                                holder.setBackground(R.id.tv_question_sort, R.drawable.question_bg_blue);
                                holder.setTextColor2(R.id.tv_question_sort, Color.parseColor("#ffffff"));
                            } else {
                                if (group.activity.answerChecker.hasAnyText(group.activity.userAnswerList.get(item.getNum() - 1).getUser_answer_text(), group.activity.userAnswerList.get(item.getNum() - 1).getUser_answer_photo())) {
                                    holder.setBackground(R.id.tv_question_sort, R.drawable.question_bg_blue);
                                    holder.setTextColor2(R.id.tv_question_sort, Color.parseColor("#ffffff"));
                                }
                            }
                        }
                    }
                    break;
                case 5:
                    // Type 5 is graded only when checkFlag is "1"; otherwise it follows the
                    // ungraded blue rule described for type 4.
                    if (!TextUtils.isEmpty(group.checkFlag) && "1".equals(group.checkFlag)) {
                        if (group.activity.answerChecker != null) {
                            boolean isCorrect = group.activity.answerChecker.isScoreCorrect(item);
                            if (group.showCorrect) {
                                if (isCorrect) {
                                    holder.setBackground(R.id.tv_question_sort, R.drawable.question_bg_green);
                                    holder.setTextColor2(R.id.tv_question_sort, Color.parseColor("#ffffff"));
                                } else {
                                    holder.setBackground(R.id.tv_question_sort, R.drawable.question_bg_red);
                                    holder.setTextColor2(R.id.tv_question_sort, Color.parseColor("#ffffff"));
                                }
                            } else {
                                if (group.activity.answerChecker.hasAnyText(group.activity.userAnswerList.get(item.getNum() - 1).getUser_answer_text(), group.activity.userAnswerList.get(item.getNum() - 1).getUser_answer_photo())) {
                                    holder.setBackground(R.id.tv_question_sort, R.drawable.question_bg_blue);
                                    holder.setTextColor2(R.id.tv_question_sort, Color.parseColor("#ffffff"));
                                }
                            }
                        }
                    } else {
                        if (group.showCorrect) {
                            holder.setBackground(R.id.tv_question_sort, R.drawable.question_bg_blue);
                            holder.setTextColor2(R.id.tv_question_sort, Color.parseColor("#ffffff"));
                        } else {
                            if (group.activity.answerChecker.hasAnyText(group.activity.userAnswerList.get(item.getNum() - 1).getUser_answer_text(), group.activity.userAnswerList.get(item.getNum() - 1).getUser_answer_photo())) {
                                holder.setBackground(R.id.tv_question_sort, R.drawable.question_bg_blue);
                                holder.setTextColor2(R.id.tv_question_sort, Color.parseColor("#ffffff"));
                            }
                        }
                    }
                    break;
            }
        }

        holder.setOnClickListener2(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The target comes from the displayed number rather than the adapter position,
                // because positions restart in each group while numbers run across groups: number
                // 8 opens question index 7.
                String position1 = ((TextView) holder.findView(R.id.tv_question_sort)).getText().toString();
                if (!TextUtils.isEmpty(position1)) {
                    int po = Integer.parseInt(position1);
                    group.activity.onCardClick(po - 1);
                } else {
                    // A cell with no number shows a toast and does not navigate.
                    group.activity.doToast("空序号");
                }
            }
        });
    }
}
