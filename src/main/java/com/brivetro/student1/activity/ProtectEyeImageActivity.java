/*
 * Grid for choosing one of six eye-protection background images, with the choice stored in a
 * PreferenceStore under "image_position". initData builds six EyeImageBean entries named iv_eye_1
 * to iv_eye_6. It marks the saved position as selected, using 0 when nothing is saved, and binds
 * them through EyeImageAdapter. A tap moves the selection and saves it. A long press on any item
 * except the first opens ShowEyeImageActivity for that position and also saves it.
 */
package com.brivetro.student1.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;

import com.brivetro.student1.R;
import com.brivetro.student1.entity.EyeImageBean;
import com.brivetro.student1.utils.PreferenceStore;

import app.adapter.EyeImageAdapter;

import java.util.ArrayList;
import java.util.List;

public class ProtectEyeImageActivity extends ActivityManager {
    private ImageView backButton;
    private GridView imageGrid;

    private List<EyeImageBean> eyeImages ;
    private EyeImageAdapter imageAdapter;
    private EyeImageBean selectedImage;

    private PreferenceStore settingsStore;

    /**
     * The same key is used when reading the saved selection in initData and when writing it from
     * both grid listeners.
     */
    private String positionKey = "image_position";
    private int savedBrightness;

    private int selectedPosition = -1;

    /**
     * 监听器
     */
    private void setListeners(){
        imageGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                // Exactly one entry stays selected: tapping position 2 sets index 2 to true and
                // the other five to false.
                for(int i=0;i<eyeImages.size();i++){
                    if(position == i){
                        eyeImages.get(i).setSelect(true);
                    }else{
                        eyeImages.get(i).setSelect(false);
                    }
                }
                settingsStore.putInt2(positionKey,position);
                // Needed so the adapter redraws the changed selection flags.
                imageAdapter.notifyDataSetChanged();
            }
        });

        imageGrid.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> adapterView, View view, int position, long l) {
                // Position 0 never opens the preview. Every long press still saves the position
                // but does not change the select flags, so the highlight in the grid stays where
                // it was.
                if(position != 0){
                    Intent intent = new Intent(ProtectEyeImageActivity.this,ShowEyeImageActivity.class);
                    intent.putExtra("position",position);
                    startActivity(intent);
                }
                settingsStore.putInt2(positionKey,position);
                // Returning false leaves the long press unconsumed.
                return false;
            }
        });

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * 初始化数据
     */
    private void initData(){
        settingsStore = new PreferenceStore(this);

        // -1 means no saved choice; in that case the first image is selected.
        selectedPosition = settingsStore.getInt2(positionKey,-1);
        if(selectedPosition == -1){
            selectedPosition = 0;
        }
        eyeImages = new ArrayList<>();
        // The list always holds six entries, so a stored position outside 0–5 leaves no entry
        // selected.
        for(int i=0;i<6;i++){
            selectedImage = new EyeImageBean();
            selectedImage.setName("iv_eye_"+(i+1));
            if(i == selectedPosition){
                selectedImage.setSelect(true);
            }else{
                selectedImage.setSelect(false);
            }
            eyeImages.add(selectedImage);
        }
        imageAdapter = new EyeImageAdapter(eyeImages,this);
        imageGrid.setAdapter(imageAdapter);

        savedBrightness = settingsStore.getInt2(positionKey,-1);
        if(savedBrightness == -1){
            savedBrightness = 127;
        }
    }

    /**
     * 初始化界面控件
     */
    private void initView(){
        backButton = (ImageView)findViewById(R.id.iv_eye_image_back);
        imageGrid = (GridView)findViewById(R.id.gv_eye_image);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_eye_image);


        initView();
        initData();
        setListeners();
    }
}
