/*
 * Inflates a layout holding a RecyclerView and fills it with micro-lecture entries. setData hands
 * raw beans to bindItems, which converts each one into a MicroLectureStudyData by parsing its
 * numeric string fields. Only after the whole list converts does it attach a new adapter and a
 * vertical LinearLayoutManager.
 */
package com.brivetro.student1.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.MicroLectureStudyAdapter;

import com.brivetro.student1.entity.MicroLectureStudyData;
import com.brivetro.student1.entity.MicroLectureStudyDataNew;
import com.brivetro.student11.R;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description: 微课详细信息
 */
public class MicroLectureItemView extends LinearLayout {

    private RecyclerView recyclerView;
    private Context context;

    public MicroLectureItemView(Context context) {
        super(context);
        initView(context);
    }

    public MicroLectureItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public MicroLectureItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.course_recommend_item_layout, this);
        recyclerView = (RecyclerView) findViewById(R.id.reyclerview);

    }

    private void bindItems(List<MicroLectureStudyDataNew.ExpandWeikesBean> list) {
        List<MicroLectureStudyData> strings = new ArrayList<>();
        // A null list leaves the RecyclerView as it was, with no adapter set or replaced.
        if (list != null)
            try {
                for (int i = 0; i < list.size(); i++) {
                    MicroLectureStudyData microLectureStudyData = new MicroLectureStudyData();
                    // Any id, core, difficult or freeWeike value that is not a plain integer
                    // throws here. The catch below then drops the whole list, so even the items
                    // converted before it are never shown.
                    microLectureStudyData.setId(Integer.parseInt(list.get(i).getId()));
                    microLectureStudyData.setTitle(list.get(i).getFileName());
                    microLectureStudyData.setTags(list.get(i).getTags());
                    microLectureStudyData.setMd5(list.get(i).getMd5());
                    // The thumbnail URL uses the parsed id, so an id of "0012" yields a file named
                    // 12.png.
                    microLectureStudyData.setImageUrl("http://static.lessons.example/book/micro_lecture/thumbnail/" + Integer.parseInt(list.get(i).getId()) + ".png");
                    microLectureStudyData.setCore(Integer.parseInt(list.get(i).getCore()));
                    microLectureStudyData.setDifficult(Integer.parseInt(list.get(i).getDifficult()));
                    microLectureStudyData.setFreeWeike(Integer.parseInt(list.get(i).getFreeWeike()));
                    microLectureStudyData.setIntroduction(String.valueOf(list.get(i).getIntroduction()));
                    strings.add(microLectureStudyData);
                }
                // Each successful call builds a fresh adapter and layout manager, replacing
                // whatever was shown before.
                MicroLectureStudyAdapter homeWorkAdapter = new MicroLectureStudyAdapter(context, strings);
                recyclerView.setAdapter(homeWorkAdapter);
                recyclerView.setLayoutManager(new LinearLayoutManager(context));
            } catch (Exception e) {
                e.printStackTrace();
            }

    }

    /**
     * 传递数据到控件中
     *
     * @param list
     * @return
     */
    public boolean setData(List<MicroLectureStudyDataNew.ExpandWeikesBean> list) {
        // Returns true whether or not the conversion succeeded.
        bindItems(list);
        return true;
    }

}
