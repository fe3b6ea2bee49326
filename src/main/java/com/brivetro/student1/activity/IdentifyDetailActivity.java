/*
 * Shows the user's OCR recognition count and history, plus a checkbox for automatic recognition.
 * The checkbox value is kept under "type" in the "my_prefs" preferences. It is sent to the server
 * through OcrApiClient.requestAutoOcr both when the screen opens and on each toggle. initData
 * restores the checkbox before bindListeners attaches the change listener, so the restore does not
 * fire the listener and calls saveCheckType itself.
 */
package com.brivetro.student1.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.RecognitionListAdapter;

import gardavex.rtc.R;

import com.brivetro.student1.entity.MyRecognitionListBean;
import com.brivetro.student1.utils.OcrApiClient;

public class IdentifyDetailActivity extends AppCompatActivity implements View.OnClickListener{

    private CheckBox checkBox;
    private TextView countText;
    private RecyclerView recyclerView;
    private TextView ruleButton;
    private TextView helpText;
    /**
     * 1 when the checkbox is checked and 0 otherwise, mirroring the stored preference.
     */
    private int checkType = 0;
    private OcrApiClient presenter;
    private ImageView backButton;



    public static void start(Context context) {
        Intent intent = new Intent(context, IdentifyDetailActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_identify_detail);

        initView();

        initData();

        bindListeners();

    }

    private void initView() {
        backButton = (ImageView) findViewById(R.id.iv_meal_back);
        backButton.setOnClickListener(this);
        checkBox = (CheckBox) findViewById(R.id.checkbox);
        countText = (TextView) findViewById(R.id.count_text);
        recyclerView = (RecyclerView) findViewById(R.id.rv_meal_info);
        ruleButton = (TextView) findViewById(R.id.tv_buy);
        helpText = (TextView) findViewById(R.id.help_text);
    }

    private void bindListeners() {
        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {

                // Both branches store the new value with apply, which writes in the background,
                // and then post it. They differ only in 1 versus 0.
                if (b) {
                    checkType = 1;

                    SharedPreferences preferences = getSharedPreferences("my_prefs", Context.MODE_PRIVATE);
                    SharedPreferences.Editor editor = preferences.edit();
                    editor.putInt("type", checkType);
                    editor.apply();

                    saveCheckType();
                } else {
                    checkType = 0;

                    SharedPreferences preferences = getSharedPreferences("my_prefs", Context.MODE_PRIVATE);
                    SharedPreferences.Editor editor = preferences.edit();
                    editor.putInt("type", checkType);
                    editor.apply();

                    saveCheckType();
                }
            }
        });
        ruleButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CompositionBuyCourseRuleActivity.launch(IdentifyDetailActivity.this, 0);
            }
        });
        helpText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_meal_back:
                finish();
                break;
            default:
                break;
        }
    }

    private void initData() {
        // presenter must exist before saveCheckType and loadRecognitionList run below.
        presenter = new OcrApiClient(this);

        SharedPreferences preferences = getSharedPreferences("my_prefs", Context.MODE_PRIVATE);
        // Defaults to 0, unchecked, when nothing has been stored yet.
        checkType = preferences.getInt("type", 0);

        // The server receives the stored value on every open, even if the user changes nothing.
        if (checkType == 1) {
            checkBox.setChecked(true);
            saveCheckType();
        } else {
            checkBox.setChecked(false);
            saveCheckType();
        }
        loadRecognitionList();
    }

    private void saveCheckType() {
        // Both callbacks are empty. A failed update changes nothing on screen, and the local
        // preference keeps the new value.
        presenter.requestAutoOcr(checkType, new OcrApiClient.OcrCallback() {
            @Override
            public void onSuccess(String message) {
            }

            @Override
            public void onError(String error) {
            }
        });
    }

    private void loadRecognitionList() {
        presenter.requestMyCourseOcr(new OcrApiClient.RecognitionListCallback() {
            @Override
            public void onRecognitionListLoaded(MyRecognitionListBean response) {
                // The count is shown as decimal text. Each successful response sets a new adapter
                // and a vertical LinearLayoutManager, while an error leaves the screen as it was.
                countText.setText(response.getOcrNum() + "");
                RecognitionListAdapter adapter = new RecognitionListAdapter(IdentifyDetailActivity.this, response.getList());
                recyclerView.setAdapter(adapter);
                recyclerView.setLayoutManager(new LinearLayoutManager(IdentifyDetailActivity.this));
            }

            @Override
            public void onError(String error) {
            }
        });
    }
}
