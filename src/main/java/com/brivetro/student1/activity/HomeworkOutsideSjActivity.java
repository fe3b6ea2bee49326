/*
 * Lists test-paper packages in a two-column grid, or shows the empty view when the request fails
 * or returns none. The package kind comes from the "type" extra, which is saved to the
 * "packMessages" preferences so a later launch without it reuses the last value. onCreate,
 * onResume and onActivityResult each rerun initView and initData. So one start loads twice, and
 * every return to the screen fetches again.
 */
package com.brivetro.student1.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.TestPaperBagAdapter;

import gardavex.rtc.R;
import com.brivetro.student1.entity.ObtainTestPaperPackageBean;
import com.brivetro.student1.utils.StudyDataRequester;

public class HomeworkOutsideSjActivity extends AppCompatActivity {
	private ImageView iv_back;
	private String type;

	private RecyclerView recyclerView;
	private RelativeLayout contentView;
	private TestPaperBagAdapter adapter;
	private ProgressDialog progressDialog;

	
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_homework_outside_sj);
		
		initView();
		initData();
		setBackInterface();
		

	}
	
	@Override
	protected void onResume(){
		super.onResume();

		initView();
		initData();
	}
	
	
	private void initData() {
		Intent intent = getIntent();
		
		type = intent.getStringExtra("type");

		SharedPreferences preferences = getSharedPreferences("packMessages", MODE_PRIVATE);
		SharedPreferences.Editor editor = preferences.edit();
		// A missing or empty extra falls back to the stored value. A present one is written with
		// commit, which saves synchronously before continuing.
		if(type==null||type.equals("")){
			type = preferences.getString("type",null);
		} else {
			editor.putString("type", type);
			editor.commit();
		}

		loadData();
	}
	
	
	private void setBackInterface() {
		iv_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
                HomeworkOutsideSjActivity.this.finish();
			}
		});

	}
	
	private void loadData() {
		showLoading();
		StudyDataRequester sjBusiness = new StudyDataRequester(this);
		// Maps "1" to "book_bs" and any other value to "book_ts". The field is overwritten here,
		// but initData resets it from the intent or preferences before each call, so the raw value
		// is what gets stored.
		if(type.equals("1")) {
			type = "book_bs";
		} else {
			type = "book_ts";
		}
		
		/**
		 * 获取数据内容回调
		 */
		sjBusiness.fetchPaperPackages(type, 0, new StudyDataRequester.PaperPackageCallback() {
			@Override
			public void OnHttpError(final String error) {
				recyclerView.setVisibility(View.GONE);
				contentView.setVisibility(View.VISIBLE);

				dismissLoading();
				Toast.makeText(HomeworkOutsideSjActivity.this, error, Toast.LENGTH_LONG).show();
			}

			@Override
			public void onPackagesLoaded(ObtainTestPaperPackageBean body) {
				// A null body, a null list and an empty list all lead to the empty view, as a
				// network error does.
				if(body!=null&&body.getPackageList()!=null&&body.getPackageList().size()>0){
					adapter = new TestPaperBagAdapter(HomeworkOutsideSjActivity.this,body.getPackageList());
					recyclerView.setAdapter(adapter);

					LinearLayoutManager ms = new LinearLayoutManager(HomeworkOutsideSjActivity.this);
					GridLayoutManager gs = new GridLayoutManager(HomeworkOutsideSjActivity.this, 2);
					ms.setOrientation(LinearLayoutManager.VERTICAL);
					recyclerView.setLayoutManager(gs);
					recyclerView.setVisibility(View.VISIBLE);
				} else {
					recyclerView.setVisibility(View.GONE);
					contentView.setVisibility(View.VISIBLE);
				}
				dismissLoading();
			}
		});
	}
	
	/**
	 * Non-cancelable, so the dialog stays until dismissLoading runs from either callback.
	 */
	private void initProgressDialog(){
		if (progressDialog == null) {
			progressDialog = new ProgressDialog(this);
			progressDialog.setTitle("请稍等");
			progressDialog.setMessage("数据加载中！");
			progressDialog.setCancelable(false);
		}
	}
	
	private void initView() {
		iv_back = (ImageView) findViewById(R.id.iv_back);
		recyclerView = (RecyclerView) findViewById(R.id.ryc_all_pack);
		contentView = (RelativeLayout) findViewById(R.id.rl_content_view);


	}
	
	/**
	 * Creates the dialog lazily and skips showing it again while a load is still running.
	 */
	private void showLoading(){
		if(progressDialog==null){
			initProgressDialog();
		}
		if(!progressDialog.isShowing()){
			progressDialog.show();
		}
	}
	
	private void dismissLoading(){
		if(progressDialog!=null && progressDialog.isShowing()){
			progressDialog.dismiss();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		
		super.onActivityResult(requestCode, resultCode, data);
		
		initView();
		
		initData();
	}
}
