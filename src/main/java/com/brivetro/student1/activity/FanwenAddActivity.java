/*
 * Lets a student type a model essay and submit it for a test. onCreate binds the views, reads the
 * launch extras and builds the request helper, then wires the buttons. Submitting counts the words
 * separated by whitespace and rejects any count outside 20 to 500 with a toast. Otherwise it
 * passes the text and test id to FanwenRequest.addFanwen and closes the screen when the callback
 * reports success. The back button just finishes the activity.
 */
package com.brivetro.student1.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.brivetro.student1.R;
import com.brivetro.student1.entity.FanwenListBean;
import com.brivetro.student1.utils.FanwenRequest;

/**
 * 添加范文界面
 */
public class FanwenAddActivity extends AppCompatActivity {
    private EditText contentEdit;
    private String testId;
    private TextView submitButton;
    private FanwenListBean fanwenBean;
    private String structureId;
    private ImageView backButton;
    private FanwenRequest repository;

    private void setUpListeners() {
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FanwenAddActivity.this.finish();
            }
        });
        this.submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String addFanwenText = FanwenAddActivity.this.contentEdit.getText().toString().trim();
                // 将文本按空格和换行符分割成单词数组
                String[] words = addFanwenText.split("\\s+");
                // 计算单词数量
                int length = (words.length != 0 && (words.length != 1 || !words[0].isEmpty())) ? words.length : 0;
                // Both limits are inclusive: 20 and 500 words pass, while 19 or 501 show the
                // current count and stop before any request is made.
                if (length < 20 || length > 500) {
                    Toast.makeText(FanwenAddActivity.this, "单词数量不符合要求，目前有 " + length + "个", Toast.LENGTH_SHORT).show();
                    return;
                }
                FanwenAddActivity.this.repository.addFanwen(FanwenAddActivity.this.contentEdit.getText().toString(), FanwenAddActivity.this.testId, new FanwenRequest.AddFanwenCallback() {
                    @Override
                    public void onSuccess() {
                        Toast.makeText(FanwenAddActivity.this, "添加成功", Toast.LENGTH_SHORT).show();
                        FanwenAddActivity.this.finish();
                    }

                    @Override
                    public void onError(String errorMsg) {
                    }
                });
            }
        });
    }

    private void initData() {
        Intent intent = getIntent();
        this.structureId = intent.getStringExtra("structureId");
        this.testId = intent.getStringExtra("test_id");
        // getBundleExtra returns null when no "testBundle" extra was attached, and this line then
        // throws, so the launching intent has to carry that bundle.
        this.fanwenBean = (FanwenListBean) intent.getBundleExtra("testBundle").getSerializable("FanwenListBean");
        this.repository = new FanwenRequest(this);
        getWindow().setStatusBarColor(0);
    }

    private void initView() {
        this.submitButton = findViewById(R.id.tv_fw_add_submit);
        this.backButton = findViewById(R.id.fw_add_back);
        this.contentEdit = findViewById(R.id.edt_fw_add);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_funwen_add);
        // initView has to run before setUpListeners, which dereferences the button and edit fields
        // that initView assigns.
        initView();
        initData();
        setUpListeners();
    }
}
