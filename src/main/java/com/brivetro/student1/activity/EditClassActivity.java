/*
 * Shows a list of classes fetched from the server. When the user taps one, it asks the server for
 * a class id matching the school, grade and chosen class, then returns the class name and that id
 * to the caller. initData reads the caller's extras and fills the adapter. A tap stores the chosen
 * name and id and starts submitClass, which blocks the screen with a progress dialog until the
 * request succeeds or fails.
 */
package com.brivetro.student1.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.brivetro.student1.R;
import com.brivetro.student1.entity.StaticClassesBean;
import com.brivetro.student1.utils.StuHttpManager;

import app.adapter.ClassListAdapter;

import java.util.ArrayList;
import java.util.List;

public class EditClassActivity extends ActivityManager {

    private ListView classListView;
    private ImageView backButton;
    /**
     * Name of the selected class. It starts as the caller's value and is given to the adapter,
     * then replaced on each tap.
     */
    private String className = "";
    private List<StaticClassesBean.StaticClass> classes = new ArrayList<>();
    private ClassListAdapter classAdapter;
    private TextView classNameText;
    private String schoolId;
    private String gradeId;
    private String classId;
    /**
     * Overwritten from the "school_refix" extra in both initData and submitClass, so the default
     * only holds before initData runs; it becomes null if the extra is missing.
     */
    private String schoolRefix = "1";


    private void initViews(){
        backButton = (ImageView) findViewById(R.id.image_back);
        ImageView confirmButton = (ImageView) findViewById(R.id.image_select_right);
        classListView = (ListView)findViewById(R.id.list_all_class);
        classNameText = (TextView) findViewById(R.id.text_class_name);
    }

    private void submitClass(){
        // Not cancelable, so the user cannot leave or tap again while the request runs; both
        // callbacks close it.
        final ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setMessage("正在获取数据，请稍等");
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();

        StuHttpManager stuHttpManager = new StuHttpManager(this);

        schoolRefix = getIntent().getStringExtra("school_refix");

        // The first argument joins the prefix and schoolId with a comma, for example "1,42".
        stuHttpManager.getOriginClassId(
                schoolRefix +","+schoolId,
                gradeId,
                classId,
                        new StuHttpManager.ErrorStringSuccessCallback() {

            @Override
            public void onFailure(int code, String msg) {
                if (progressDialog != null && progressDialog.isShowing()){
                    progressDialog.cancel();
                }
                Toast.makeText(EditClassActivity.this, msg, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onClassIdReceived(String classId) {
                if (progressDialog != null && progressDialog.isShowing()){
                    progressDialog.cancel();
                }
                EditClassActivity.this.classId = classId;
                // The explicit target does not matter here, because the intent is used only as
                // result data for setResult.
                Intent intent = new Intent(EditClassActivity.this, PersonInfomationActivity.class);
                intent.putExtra("mClass", className);
                intent.putExtra("classId", EditClassActivity.this.classId);
                setResult(RESULT_OK,intent);
                finish();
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

        classListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes classes, the same list the adapter was built on.
                StaticClassesBean.StaticClass sc = classes.get(position);
                className = sc.getName();
                classId = sc.getId();
                classNameText.setText(className);
                classAdapter.notifyDataSetChanged();

                submitClass();
            }
        });

    }
    private void initData() {

        className = getIntent().getStringExtra("mClass");
        schoolId = getIntent().getStringExtra("schoolId");
        gradeId = getIntent().getStringExtra("gradeId");

        schoolRefix = getIntent().getStringExtra("school_refix");

        classNameText.setText(className);

        StuHttpManager stuHttpManager = new StuHttpManager(this);

        // The adapter is created only after a non-null reply, so the list stays empty and
        // untappable until then. An error leaves it empty and shows no message.
        stuHttpManager.fetchStaticClasses(new StuHttpManager.StaticClassesCallback() {
            @Override
            public void onSuccess(StaticClassesBean staticClassesBean) {
                if (staticClassesBean != null) {
                    List<StaticClassesBean.StaticClass> incomeClasses = staticClassesBean.getClasses();
                    classes.clear();
                    classes.addAll(incomeClasses);
                    classAdapter = new ClassListAdapter(EditClassActivity.this, classes, className);
                    classListView.setAdapter(classAdapter);
                }
            }

            @Override
            public void onError(String error) {

            }
        });
    }
    /**
     * initViews must run first, because initData and setListeners use the bound views.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_class_layout);
        initViews();
        initData();
        setListeners();
    }
}
