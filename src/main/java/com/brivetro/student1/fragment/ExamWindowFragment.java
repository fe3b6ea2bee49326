/*
 * Shows the exam window: a header with the saved paper type and category, a cover picture, a
 * download entry and a child page chosen from that type and category. onAttach keeps the host,
 * which must be a MainActivity since the context is cast to it. onViewCreated binds views, creates
 * the prefs helper and then restores the saved choice, because the picker and initExamWindow both
 * read those prefs. A new choice from TextbookSelectPopup arrives in onSwitch, which saves it and
 * runs initExamWindow again. initExamWindow fills the fields and showChildFragment reads them to
 * place one child page in fragment_container.
 */
package com.brivetro.student1.fragment;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.brivetro.student1.R;
import com.brivetro.student1.activity.DataAnalysisActivity;
import com.brivetro.student1.activity.MainActivity;
import com.brivetro.student1.app.MyApplication;
import com.brivetro.student1.entity.MineFragmentWindowEvent;
import com.brivetro.student1.utils.ResourceDownloader;
import com.brivetro.student1.utils.SharedPrefsHelper;
import com.brivetro.student1.utils.UserRoleManager;
import com.brivetro.student1.view.TextbookSelectPopup;
import de.greenrobot.event.EventBus;

import java.util.ArrayList;

public class ExamWindowFragment extends Fragment implements
		TextbookSelectPopup.OnSwitchListener {
	private Context context;
	private TextView typeText, divideText;
	private SmartSpecialtyFragment singleFragment;
	private ImageView pictureView;
	private RelativeLayout downloadLayout;
	private MainActivity activity;
	private TextbookSelectPopup pickerDialog;
	private String pendingTag = "";
	private Bundle arguments;
	private String windowType, windowDivide;
	private BannerPackageFragment bookFragment;
	private TextView hintView;
	private LinearLayout selectLayout, analysisLayout;
	private SwipeRefreshLayout refreshLayout;
	private SharedPrefsHelper prefs;

	@Override
	public void onAttach(final Context context) {
		super.onAttach(context);
		this.context = context;
		this.activity = (MainActivity) context;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_examwindow, container,
				false);
		// On the first creation windowType and windowDivide are still null here, so no branch in
		// showChildFragment matches and an empty transaction is committed; the real child is
		// placed when initExamWindow runs from onViewCreated.
		showChildFragment();
		return view;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		bindViews(view);
		prefs = new SharedPrefsHelper(getContext());
		loadUnitPicker();
		initExamWindow();
		initListeners();
	}

	/**
	 * Reads the saved type and category, falling back to 人机 and 同步模拟 when a key returns null, then
	 * rebuilds the child page. It runs again from onSwitch after a new choice is saved, so each
	 * saved change is reloaded from prefs rather than taken from the callback arguments.
	 */
	private void initExamWindow() {
		ArrayList<String> divideList = new ArrayList<>();
		if (prefs.getString3("examWindowType") != null) {
			windowType = prefs.getString3("examWindowType");
		} else {
			windowType = "人机";
		}
		if (prefs.getString3("examWindowDivide") != null) {
			windowDivide = prefs.getString3("examWindowDivide");
		} else {
			windowDivide = "同步模拟";
		}
		typeText.setText(windowType);
		divideText.setText(windowDivide);
		selectLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The popup is null when no gradeId is saved, and then this click does nothing.
				if (pickerDialog != null) pickerDialog.show(context, v);
			}
		});

		showChildFragment();
		downloadLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// On API 22 to 29 the write-storage permission is required, and on API 30 or
				// higher all-files access is required; without it a permission dialog opens
				// instead of the overlay. On API 21 or lower neither clause holds, so the overlay
				// always opens.
				if ((Build.VERSION.SDK_INT > 21 && Build.VERSION.SDK_INT < 30 && ContextCompat.checkSelfPermission(
						getContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) ||
				(Build.VERSION.SDK_INT >= 30 && !(Environment.isExternalStorageManager()))) {
					new ResourceDownloader(getActivity())
							.showPermissionDialog("1");
				} else {
					hintView.setVisibility(View.INVISIBLE);
					activity.showOverlayFragment();
				}

			}
		});
		// The hint is only ever made visible here; the download click is what hides it.
		if (UserRoleManager.hasAnyFlag()) {
			hintView.setVisibility(View.VISIBLE);
		}
		// 先检查存储权限，有权限才进行图片呈现
		if ((Build.VERSION.SDK_INT > 21 && Build.VERSION.SDK_INT < 30 && ContextCompat
				.checkSelfPermission(getContext(),
						Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) ||
				(Build.VERSION.SDK_INT >= 30 && Environment.isExternalStorageManager())) {
			// Uses the same API ranges as the click check, so on API 21 or lower the picture is
			// not loaded here.
			loadPicture();
		}
	}

	private void initListeners() {
		analysisLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				DataAnalysisActivity.start(context, 5);
			}
		});
		refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
			@Override
			public void onRefresh() {
				// The page event is posted and the child page rebuilt before the spinner stops, so
				// the spinner ends at once rather than after a delay like onSwitch.
				EventBus.getDefault().post(new MineFragmentWindowEvent());
				showChildFragment();
				refreshLayout.setRefreshing(false);
			}
		});
	}

	private void bindViews(View view) {
		typeText = view.findViewById(R.id.fragment_sheet_student_header_tv);
		divideText = view.findViewById(R.id.tv_select_book_name);
		ImageView headerImg = view
				.findViewById(R.id.fragment_sheet_student_header_img);
		downloadLayout = view.findViewById(R.id.rl_download);
		pictureView = view.findViewById(R.id.img_picture);
		hintView = view.findViewById(R.id.tv_download);
		selectLayout = view.findViewById(R.id.ll_select_book);
		analysisLayout = view.findViewById(R.id.ll_eaxam_analysis);
		refreshLayout = view.findViewById(R.id.swipeRefreshLayout);
	}

	/**
	 * Ends the spinner that onSwitch starts. onSwitch posts it to the main thread to run one second
	 * later.
	 */
	private void onRefreshDone() {
		EventBus.getDefault().post(new MineFragmentWindowEvent());
		refreshLayout.setRefreshing(false);
	}

	/**
	 * Builds the picker only when a gradeId is saved. The saved gradeId must parse as an int, or
	 * Integer.parseInt throws NumberFormatException. When no gradeId is saved, pickerDialog keeps
	 * its earlier value.
	 */
	private void loadUnitPicker() {
		if (!TextUtils.isEmpty(prefs.getString3("gradeId"))) {
			pickerDialog = TextbookSelectPopup.getInstance(activity,
					Integer.parseInt(prefs.getString3("gradeId")),
					prefs.getString3("unitId"));
			pickerDialog.setSwitchListener(this);
			pickerDialog
					.setDismissListener(new TextbookSelectPopup.OnPopupDismissListener() {
						@Override
						public void onPopupDismissed() {
						}
					});
		}
	}

	/**
	 * Type picks the paper family: "book_ts" for 人机, "book_bs" for 笔试. Divide 同步模拟 gives mode 0
	 * and 拓展试卷 gives mode 1. 智能专项 or 考纲学习 give SmartSpecialtyFragment with single_type 2 for 人机 or 3
	 * for 笔试. The four branches exclude each other, so at most one child is placed, and an unknown
	 * type places none.
	 */
	private void showChildFragment() {
		FragmentManager manager = getChildFragmentManager();
		FragmentTransaction transaction = manager
				.beginTransaction();
		// 按类型与分类切换子页面
		if ("人机".equals(windowType)
				&& !"智能专项".equals(windowDivide)
				&& !"考纲学习".equals(windowDivide)) {
			// When the category is none of the four known values, bookFragment is not rebuilt, so
			// whatever instance the field already holds is placed again, or nothing if none was
			// built yet.
			if ("同步模拟".equals(windowDivide)) {
				bookFragment = new BannerPackageFragment();
				arguments = new Bundle();
				arguments.putString("type", "book_ts");
				arguments.putInt("mode", 0);
				bookFragment.setArguments(arguments);
			} else if ("拓展试卷".equals(windowDivide)) {
				bookFragment = new BannerPackageFragment();
				arguments = new Bundle();
				arguments.putString("type", "book_ts");
				arguments.putInt("mode", 1);
				bookFragment.setArguments(arguments);
			}
			if (bookFragment != null) {
				transaction.replace(R.id.fragment_container,
						bookFragment);
			}
		}
		if ("人机".equals(windowType)
				&& ("智能专项".equals(windowDivide) || "考纲学习".equals(windowDivide))) {
			singleFragment = new SmartSpecialtyFragment();
			arguments = new Bundle();
			arguments.putInt("single_type", 2);
			singleFragment.setArguments(arguments);
			transaction.replace(R.id.fragment_container,
					singleFragment);
		}
		if ("笔试".equals(windowType)
				&& !"智能专项".equals(windowDivide)
				&& !"考纲学习".equals(windowDivide)) {
			if ("同步模拟".equals(windowDivide)) {
				bookFragment = new BannerPackageFragment();
				arguments = new Bundle();
				arguments.putString("type", "book_bs");
				arguments.putInt("mode", 0);
				bookFragment.setArguments(arguments);
			} else if ("拓展试卷".equals(windowDivide)) {
				bookFragment = new BannerPackageFragment();
				arguments = new Bundle();
				arguments.putString("type", "book_bs");
				arguments.putInt("mode", 1);
				bookFragment.setArguments(arguments);
			}
			if (bookFragment != null) {
				transaction.replace(R.id.fragment_container,
						bookFragment);
			}
		}
		if ("笔试".equals(windowType)
				&& ("智能专项".equals(windowDivide) || "考纲学习".equals(windowDivide))) {
			singleFragment = new SmartSpecialtyFragment();
			arguments = new Bundle();
			arguments.putInt("single_type", 3);
			singleFragment.setArguments(arguments);
			transaction.replace(R.id.fragment_container,
					singleFragment);
		}
		// The transaction is committed even when no branch added a replace.
		transaction.commit();
	}

	public void loadPicture() {
		Bitmap bitmap;
		// BitmapFactory.decodeFile returns null when the file can't be decoded, and
		// setImageBitmap(null) then leaves the view empty instead of showing the default cover.
		if (!TextUtils.isEmpty(prefs.getString3("pathString"))) {
			bitmap = BitmapFactory.decodeFile(prefs.getString3("pathString"));
			pictureView.setImageBitmap(bitmap);
		} else {
			pictureView.setImageResource(R.drawable.bg_cover_grid);
		}
	}

	/**
	 * Saves 人机 / 考纲学习 so the next initExamWindow restores that choice. It places
	 * KnowledgeGridFragment, not the SmartSpecialtyFragment that showChildFragment uses for that pair,
	 * and leaves the windowType and windowDivide fields unchanged.
	 */
	public void switchToListen() {
		typeText.setText("人机");
		divideText.setText("考纲学习");
		// The prefs helper is recreated here, so this method does not rely on onViewCreated having
		// set it.
		prefs = new SharedPrefsHelper(getContext());
		prefs.putString2("examWindowType", "人机");
		prefs.putString2("examWindowDivide", "考纲学习");
		FragmentManager manager = getChildFragmentManager();
		FragmentTransaction transaction = manager
				.beginTransaction();
		KnowledgeGridFragment knowledgeGridFragment = new KnowledgeGridFragment();
		Bundle bundle = new Bundle();
		bundle.putString("Question", "Listen");
		bundle.putString("tipListen", "tipListen");
		knowledgeGridFragment.setArguments(bundle);
		transaction.replace(R.id.fragment_container,
				knowledgeGridFragment);
		// Rebuilds the picker from the saved gradeId and unitId before the child page is
		// committed.
		loadUnitPicker();
		transaction.commit();
	}

	@Override
	public void onSwitch(int gradeID, String unitID, String windowType,
			String windowDivide) {
		// The call returns early only when the grade, type and category all equal the saved
		// values. The unit id is not compared, so choosing another unit with the same grade, type
		// and category saves nothing. For example, saved gradeId "7" with 人机 and 同步模拟, and a pick
		// of grade 7 with the same pair, returns here.
		String selectId = String.valueOf(gradeID);
		if (prefs.getString3("gradeId").equals(selectId)
				&& windowType.equals(prefs.getString3("examWindowType"))
				&& windowDivide.equals(prefs.getString3("examWindowDivide"))) {
			return;
		}

		prefs.putString2("gradeId", String.valueOf(gradeID));
		prefs.putString2("unitId", unitID);
		prefs.putString2("examWindowType", windowType);
		prefs.putString2("examWindowDivide", windowDivide);
		MyApplication.getInstance().setGradeId(String.valueOf(gradeID));
		MyApplication.getInstance().setUnitId(unitID);
		// initExamWindow reads the values just saved, so the header and child page follow the new
		// choice. The windowType and windowDivide parameters shadow the fields and are not
		// assigned to them directly.
		initExamWindow();
		refreshLayout.setRefreshing(true);
		// The spinner is turned on and then ended by onRefreshDone, posted on refreshLayout 1000
		// ms later.
		refreshLayout.postDelayed(new Runnable() {
			@Override
			public void run() {
				onRefreshDone();
			}
		}, 1000);
	}
}
