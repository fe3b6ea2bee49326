/*
 * Lists listening-classroom lessons for one grade, starting with grade id 13, and offers a
 * dropdown to switch grades. onCreate wires the views, asks ListeningClassroomLoader for the grade
 * options, then requests lessons; both requests run with no set order between them. Each lesson
 * response stores the lessons, sets the title and cover, and rebuilds ListeningClassroomFragment,
 * passing the lessons in its arguments. The grade dropdown does nothing until the grade options
 * have arrived; picking a grade updates gradeType and reloads the lessons.
 */
package com.brivetro.student1.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.brivetro.student1.R;
import com.brivetro.student1.entity.ListeningClassroomBean;
import com.brivetro.student1.entity.ListeningClassroomGradeBean;
import com.brivetro.student1.fragment.ListeningClassroomFragment;
import com.brivetro.student1.utils.ListeningClassroomLoader;
import com.brivetro.student1.view.RadioPopup;

import java.io.Serializable;
import java.util.List;

public class ListenClassRoomActivity extends ActivityManager {
    private ImageView backButton,arrowIcon,coverImage;

    private TextView titleText;
    private RelativeLayout gradeLayout;
    private TextView gradeNameText;
    private ListeningClassroomFragment listFragment;
    private ListeningClassroomLoader dataService;
    private ListeningClassroomGradeBean gradeBean;
    /**
     * Starts at 13 and is replaced by the chosen grade's id; the fragment receives it as
     * "gradeType".
     */
    private int gradeType=13;
    /**
     * Holds the most recent lesson list; showLessonFragment passes it to the fragment as a
     * Serializable argument.
     */
    private List<ListeningClassroomBean.DataBean> lessons;
    private Bundle fragmentArgs;

    //页面入口
    public static void start(Context context) {
        Intent intent = new Intent(context, ListenClassRoomActivity.class);
        context.startActivity(intent);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_listen_classroom);

        // initData creates dataService, so it must run before loadLessons, which calls it.
        initViews();
        initData();
        setListeners();
        loadLessons(gradeType);
    }
    private void initData() {
        dataService = new ListeningClassroomLoader(this);
        // Errors are ignored, so gradeBean stays null and the grade popup never opens.
        dataService.loadListeningClassroomGrade(new ListeningClassroomLoader.ListeningClassroomGradeCallback() {
            @Override
            public void onListeningClassroomGrades(ListeningClassroomGradeBean gb) {
                gradeBean=gb;
            }
            @Override
            public void onError(String error) {

            }
        });
    }
    private void initViews() {
        backButton = findViewById(R.id.back_button);
        titleText = findViewById(R.id.title_text);
        gradeLayout = findViewById(R.id.rl_grade);
        gradeNameText = findViewById(R.id.name_choose);
        arrowIcon = findViewById(R.id.iv_xiala);
        coverImage = findViewById(R.id.iv_head);
    }

    private void loadLessons(int grade) {
        dataService.loadListeningClassroom(grade, new ListeningClassroomLoader.ListeningClassroomCallback() {
            @Override
            public void onListeningClassroom(ListeningClassroomBean resp) {
                // A null response and any error leave the current title, cover and fragment
                // unchanged.
                if(resp!=null){
                    lessons=resp.getData();
                    // The title shows the number of lessons returned, for example "(共12节)" for
                    // twelve.
                    titleText.setText("听力课堂  (共"+resp.getData().size()+"节)");
                    if(resp.getCover()!=null){
                        com.bumptech.glide.Glide.with(ListenClassRoomActivity.this)
                                .load(resp.getCover())
                                .into(coverImage);
                    }
                    // The fragment is rebuilt only after data arrives, so it always gets this
                    // response's lessons.
                    showLessonFragment();
                }
            }
            @Override
            public void onError(String errorMessage) {
            }
        });
    }

    private void setListeners() {
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        gradeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Returns until the grade options have loaded, because each option reads its name
                // and id from gradeBean.
                if (gradeBean == null) {
                    return;
                }
                // The arrow points up while the popup is open and is set back to down once a grade
                // is picked.
                arrowIcon.setImageDrawable(getResources().getDrawable(R.drawable.shang));
                RadioPopup radioPop = new RadioPopup(ListenClassRoomActivity.this);
                // The four options map to grade0 through grade3. Each handler sets all four check
                // states itself, so only the tapped option stays checked.
                radioPop.radioFirst.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v1) {
                        gradeNameText.setText(gradeBean.getGrade0().getGradeName());
                        radioPop.radioFirst.setChecked(true);
                        radioPop.radioSecond.setChecked(false);
                        radioPop.radioThird.setChecked(false);
                        radioPop.radioFourth.setChecked(false);
                        gradeType = gradeBean.getGrade0().getGradeId();
                        // loadLessons runs asynchronously. The showLessonFragment call below
                        // therefore shows the new gradeType with the lessons held so far, and the
                        // fragment is replaced again when the new lessons arrive.
                        loadLessons(gradeBean.getGrade0().getGradeId());
                        radioPop.dismiss();
                        arrowIcon.setImageDrawable(getResources().getDrawable(R.drawable.xia));
                        showLessonFragment();
                    }
                });
                radioPop.radioSecond.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v1) {
                        gradeNameText.setText(gradeBean.getGrade1().getGradeName());
                        radioPop.radioFirst.setChecked(false);
                        radioPop.radioSecond.setChecked(true);
                        radioPop.radioThird.setChecked(false);
                        radioPop.radioFourth.setChecked(false);
                        gradeType = gradeBean.getGrade1().getGradeId();
                        loadLessons(gradeBean.getGrade1().getGradeId());
                        radioPop.dismiss();
                        arrowIcon.setImageDrawable(getResources().getDrawable(R.drawable.xia));
                        showLessonFragment();
                    }
                });
                radioPop.radioThird.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v1) {
                        gradeNameText.setText(gradeBean.getGrade2().getGradeName());
                        radioPop.radioFirst.setChecked(false);
                        radioPop.radioSecond.setChecked(false);
                        radioPop.radioThird.setChecked(true);
                        radioPop.radioFourth.setChecked(false);
                        gradeType = gradeBean.getGrade2().getGradeId();
                        loadLessons(gradeBean.getGrade2().getGradeId());
                        radioPop.dismiss();
                        arrowIcon.setImageDrawable(getResources().getDrawable(R.drawable.xia));
                        showLessonFragment();
                    }
                });
                radioPop.radioFourth.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v1) {
                        gradeNameText.setText(gradeBean.getGrade3().getGradeName());
                        radioPop.radioFirst.setChecked(false);
                        radioPop.radioSecond.setChecked(false);
                        radioPop.radioThird.setChecked(false);
                        radioPop.radioFourth.setChecked(true);
                        gradeType = gradeBean.getGrade3().getGradeId();
                        loadLessons(gradeBean.getGrade3().getGradeId());
                        radioPop.dismiss();
                        arrowIcon.setImageDrawable(getResources().getDrawable(R.drawable.xia));
                        showLessonFragment();
                    }
                });
                // Anchors the popup directly below the grade row.
                radioPop.showAsDropDown(gradeLayout);
            }
        });
    }

    /**
     * Each call creates a new fragment and a new arguments Bundle, then replaces whatever the
     * container holds.
     */
    private void showLessonFragment() {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        listFragment = new ListeningClassroomFragment();
        fragmentArgs = new Bundle();
        // The fragment receives fixed values for type, mode, grades and is_nation_ky, plus the
        // current grade id and lesson list.
        fragmentArgs.putString("type", "11");            //进入听力课堂传11
        fragmentArgs.putString("mode", "0");
        fragmentArgs.putString("grades", "");
        fragmentArgs.putString("is_nation_ky","0");
        fragmentArgs.putInt("gradeType",gradeType);
        fragmentArgs.putSerializable("ListeningClassroomBean",(Serializable)lessons);
        listFragment.setArguments(fragmentArgs);
        // 添加Fragment到容器
        if (listFragment != null) {
            transaction.replace(R.id.lesson_fragment_container, listFragment);
        }
        transaction.commit();
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
