/*
 * Lists composition papers loaded from TestDataRepository and opens either practice or a test for
 * the one the user taps. init shows a progress dialog and loads the papers. It then binds them to
 * SixInterfacesAdapter, whose two click kinds ask the presenter for that paper's tests with mode 1
 * or 2 and the list position. The presenter answers through showPracticeTests, which checks the
 * auth status and that tests exist, downloads the practice resources, and then starts
 * WriteCompositionRecordActivity or TestActivity. Load errors are sent through a Handler and shown
 * as a toast.
 */
package com.brivetro.student1.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import app.adapter.SixInterfacesAdapter;
import app.net.callback.SimpleCallback;

import com.brivetro.student1.R;
import com.brivetro.student1.entity.PracticeTestsBean;
import com.brivetro.student1.entity.SixInterfacesBean;
import com.brivetro.student1.entity.WytPaperListBean;
import com.brivetro.student1.utils.ExpiryPromptHelper;
import com.brivetro.student1.utils.ResourceDownloader;
import com.brivetro.student1.utils.StuHttpManager;
import com.brivetro.student1.utils.TestDataRepository;
import com.brivetro.student1.utils.mvp.BaseMvpActivity;
import com.brivetro.student1.utils.mvp.contract.WytPaperListContract;
import com.brivetro.student1.utils.mvp.contract.WytPaperListView;
import com.brivetro.student1.utils.mvp.presenter.WytPaperListPresenter;

import java.util.ArrayList;
import java.util.List;

public class WriteCompositionActivity extends
		BaseMvpActivity<WytPaperListView, WytPaperListContract>implements View.OnClickListener, WytPaperListView {

	private ImageView backButton;
	private ListView listView;
	private TextView recordButton;

	/**
	 * Replaced with the loaded data. Adapter positions index into this list, both when clicked and
	 * again when downloads complete.
	 */
	private List<SixInterfacesBean.DataBean> papers = new ArrayList<>();

	private ProgressDialog progressDialog;

	private ExpiryPromptHelper helper;

	@Override
	public int getLayoutId() {
		return R.layout.activity_composition_topic_detail;
	}

	@Override
	public void init() {
		initData();
		setupListeners();
	}

	private void initData() {
		new StuHttpManager(this);
		helper = new ExpiryPromptHelper(this);
		loadPapers();
	}

	@Override
	public WytPaperListContract createPresenter() {
		return new WytPaperListPresenter(this);
	}

	@Override
	public void initViews() {
		backButton = findViewById(R.id.iv_back);
		listView = findViewById(R.id.lv_composition_topic);
		recordButton = findViewById(R.id.tv_see_history);
	}

	/**
	 * Left empty, because the paper list is filled by loadPapers.
	 */
	@Override
	public void showPapers(List<WytPaperListBean.PapersBean> paperList) {
	}

	private void initProgressDialog() {
		// Builds the dialog only once, so repeated loads reuse the same instance.
		if (progressDialog == null) {
			progressDialog = new ProgressDialog(this);
			progressDialog.setTitle("数据加载");
			progressDialog.setMessage("数据加载中......");
			progressDialog.setCancelable(false);
			progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		}
	}

	private void showProgressDialog() {
		if (progressDialog != null && !progressDialog.isShowing()) {
			progressDialog.show();
		}
	}

	private void dismissProgress() {
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
	}

	private void loadPapers() {
		initProgressDialog();
		showProgressDialog();
		TestDataRepository repository = new TestDataRepository(this);
		// The kind value 8 used here is also passed as the string "8" to getPaperTests.
		repository.loadSixInterfaces(8, new TestDataRepository.SixInterfacesCallback() {
			@Override
			public void onSixInterfacesData(SixInterfacesBean Papers) {
				dismissProgress();
				papers = Papers.getData();
				SixInterfacesAdapter adapter = new SixInterfacesAdapter(WriteCompositionActivity.this, papers);
				listView.setAdapter(adapter);
				// A kind click requests practice (mode 1) and a title click requests a test (mode
				// 2). The position is passed through so showPracticeTests can find the same paper.
				adapter.setListener(new SixInterfacesAdapter.OnKindActionListener() {
					@Override
					public void onKindClick(int pos) {
						// 进入写作练习
						presenter.getPaperTests("8", papers.get(pos).getTestId(), "0", 1, pos, null);
					}
					@Override
					public void onTitleClick(int pos) {
						// 进入写作测试
						presenter.getPaperTests("8", papers.get(pos).getTestId() , "0" ,2,pos,null);
					}
				});
			}

			@Override
			public void onError(String msg) {
				dismissProgress();
				// The error is sent to the handler with what = -1000, which is the only case it
				// turns into a toast.
				Message message = handler.obtainMessage();
				message.what = -1000;
				message.obj = msg;
				handler.sendMessage(message);
			}
		});
	}

	@Override
	public void showPracticeTests(PracticeTestsBean practiceTests, int type, int position) {
		// Any auth status other than 1 goes to the expiry prompt and stops here.
		if (practiceTests.getInfo().getAuth().getStatus() != 1) {
			helper.handleExpiryCheck(0);
			return;
		}

		// A missing info, missing tests or empty parent list ends with a "no matching questions"
		// toast.
		if (practiceTests.getInfo() == null ||
				practiceTests.getInfo().getTests() == null ||
				practiceTests.getInfo().getTests().getTestParentList() == null ||
				practiceTests.getInfo().getTests().getTestParentList().size() <= 0) {
			Toast.makeText(this, "没有对应试题", Toast.LENGTH_SHORT).show();
			return;
		}
		if(type ==1){
			ResourceDownloader resourceDownloader = new ResourceDownloader(this);
			resourceDownloader.downloadPractice(practiceTests, new SimpleCallback() {
				@Override
				public void onComplete() {
					// Navigation is skipped while ActivityManager.isActive is true.
					if(ActivityManager.isActive){
						return;
					}
					// The paper id is read from papers at completion time, using the position
					// passed from the click.
					WriteCompositionRecordActivity.start(WriteCompositionActivity.this, papers.get(position).getTestId(), practiceTests);
				}

				@Override
				public void onFail(String reason) {
					Toast.makeText(WriteCompositionActivity.this, reason, Toast.LENGTH_SHORT).show();
				}
			});

		} else if(type==2) {
			ResourceDownloader resourceDownloader = new ResourceDownloader(this);
			resourceDownloader.downloadPractice(practiceTests, new SimpleCallback() {
				@Override
				public void onComplete() {
					if(ActivityManager.isActive){
						return;
					}
					// TestActivity takes a list of test ids. Here it always holds just the tapped
					// paper's id.
					ArrayList<String> testIdLists = new ArrayList<>();
					testIdLists.add(papers.get(position).getTestId());
					TestActivity.startActivityForSixComposition(WriteCompositionActivity.this, testIdLists, practiceTests);
				}

				@Override
				public void onFail(String reason) {
					Toast.makeText(WriteCompositionActivity.this, reason, Toast.LENGTH_SHORT).show();
				}
			});
		}
	}

	private void setupListeners() {
		backButton.setOnClickListener(this);
		recordButton.setOnClickListener(this);
	}

	/**
	 * Created in a field initializer, so it uses the looper of the thread that builds the
	 * activity. Returning false lets Handler's own handleMessage run after this callback.
	 */
	private Handler handler = new Handler(new Handler.Callback() {
		@Override
		public boolean handleMessage(Message msg) {
			switch (msg.what) {
			case -1000:
				showToast((String) msg.obj);
				break;
			}
			return false;
		}
	});

	private void showToast(String info) {
		Toast.makeText(this, info, Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.iv_back:
				finish();
				break;
			case R.id.tv_see_history:
				// The history button opens CompositionBatchActivity.
				CompositionBatchActivity.launch(this);
				break;
		}
	}

	/**
	 * Starts the screen with no extras, since everything it needs is loaded in init.
	 */
	public static void startActivity(Context context) {
		Intent intent = new Intent(context, WriteCompositionActivity.class);
		context.startActivity(intent);
	}
}
