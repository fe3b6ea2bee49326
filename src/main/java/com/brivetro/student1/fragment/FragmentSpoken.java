/*
 * Shows one unit's spoken-practice texts and launches practice on the chosen one. The version,
 * grade and unit ids come from stored preferences, and BasicPartUtils supplies that unit's texts.
 * At most four texts are offered, plus an "其他" placeholder when there are more. The selected
 * text's XML content is flattened into scrollable plain text. A popup list changes the selection,
 * a chooser sets the practice mode, and the start button checks that the tests' resources are
 * present before opening SpokenBasicActivity with the list, the current testId and the mode.
 */
package com.brivetro.student1.fragment;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import android.text.method.ScrollingMovementMethod;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.brivetro.student1.activity.SpokenBasicActivity;
import com.brivetro.student1.adapter.BasicSpokenPopLVAdapter;
import com.brivetro.student1.callback.DownFileOK;
import com.brivetro.student1.entity.BasicInfo;
import com.brivetro.student1.utils.BasicPartUtils;
import com.brivetro.student1.utils.CheckResource;
import com.brivetro.student1.utils.DensityUtil;
import com.brivetro.student1.utils.SharedPreferences;
import com.brivetro.student1.utils.SpeakExamHtml;
import com.brivetro.student1.view.BasicChoiceView;
import com.brivetro.student11.R;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.dom4j.Document;
import org.dom4j.DocumentHelper;
import org.dom4j.Element;

public class FragmentSpoken extends Fragment {
	private TextView name;
	private RelativeLayout rl;
	private TextView text;
	/**
	 * kwList1 holds every text returned for the unit. kwList is what the screen and popup use: the
	 * first four texts, plus a nameless-test placeholder when kwList1 is longer.
	 */
	private List<BasicInfo> kwList1, kwList;
	private PopupWindow kwPopupWindow;

	private BasicPartUtils basicUtils;
	private CheckResource checkResource;

	/**
	 * Read from preferences in initData and only used there to query texts.
	 */
	private String versionId;
	private String gradeId;
	private String unitId;
	private String testId;
	private List<String> testList;
	private SpeakExamHtml kyXml;
	private String textStr;
	/**
	 * Index reported by the mode chooser; it stays 0 until the user picks a mode, and is passed
	 * unchanged to the practice activity.
	 */
	private int testMode;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_spoken, null);
		// initView must run before setKw(0) because setKw writes into name and text. initData must
		// run before it too, since it fills kwList.
		initView(view);
		initData();
		setKw(0);
		return view;
	}

	private void initData() {
		checkResource = new CheckResource(getActivity());
		SharedPreferences mypref = new SharedPreferences(getActivity());
		kyXml = new SpeakExamHtml(getActivity());
		// 版本
		versionId = mypref.Read_Data("versionId");
		// 年级
		gradeId = mypref.Read_Data("gradeId");
		// 单元
		unitId = mypref.Read_Data("unitId");
		basicUtils = new BasicPartUtils();
		kwList = new ArrayList<BasicInfo>();
		// Example: six texts come back, so kwList gets texts 0 to 3 plus the placeholder at index
		// 4, five entries in all. With three texts, all three are copied and no placeholder is
		// added.
		kwList1 = basicUtils.getKwData(versionId, gradeId, unitId, Integer.MAX_VALUE);
		if (kwList1.size() > 0) {
			if (kwList1.size() > 4) {
				for (int i = 0; i < 4; i++) {
					kwList.add(kwList1.get(i));
				}
				BasicInfo kwInfo = new BasicInfo();
				kwInfo.setName("其他");
				kwList.add(kwInfo);
			} else {
				for (int i = 0; i < kwList1.size(); i++) {
					kwList.add(kwList1.get(i));
				}
			}
			// Marking the first entry selected lets the no-argument setKw find it when the popup
			// closes without a new choice.
			kwList.get(0).setSelected(true);
		}
	}

	/**
	 * @engine: 初始化控件  
	 * @param:view 
	 * @return:无
	 */
	private void initView(final View view) {
		name = (TextView) view.findViewById(R.id.basic_spoken_name);
		rl = (RelativeLayout) view.findViewById(R.id.basic_spoken_rl);
		text = (TextView) view.findViewById(R.id.basic_spoken_text);

		BasicChoiceView choice1 = (BasicChoiceView) view
				.findViewById(R.id.basic_spoken_choice1);

		Button start = (Button) view.findViewById(R.id.basic_spoken_start);

		text.setMovementMethod(ScrollingMovementMethod.getInstance());// 让文本滚动
		choice1.setTitle("选择练习模式：");
		choice1.setOptions(0, "朗读", "跟读", "点读", "点说");
		choice1.setRGChange(new BasicChoiceView.ChoiceChangeListener() {
			@Override
			public void onChoiceSelected(int which) {
				testMode = which;
			}
		});

		// 当所属的listview也监听了touch事件，让listview先让开
		text.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// 按下去和滑动的时候不让parent去响应，其他事件parent该干啥就干啥
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					v.getParent().requestDisallowInterceptTouchEvent(true);
				}
				if (event.getAction() == MotionEvent.ACTION_MOVE) {
					v.getParent().requestDisallowInterceptTouchEvent(true);
				}
				if (event.getAction() == MotionEvent.ACTION_UP) {
					v.getParent().requestDisallowInterceptTouchEvent(false);
				}
				// Returning false leaves the event to the TextView, so it still scrolls after the
				// parent has been told not to intercept.
				return false;
			}
		});

		start.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// testId stays null until setKw has shown a text, so this also blocks starting
				// before any text is loaded.
				if (kwList.size() > 0 && testId != null) {
					if (testList == null) {
						testList = new ArrayList<String>();
					} else {
						testList.clear();
					}
					// Every entry's test id is collected, including the placeholder's, so the
					// resource check covers the whole list handed to the activity.
					for (int i = 0; i < kwList.size(); i++) {
						testList.add(kwList.get(i).getTestId());
					}
					checkResource.checkTestID(testList, new DownFileOK() {
						@Override
						public void downOk(boolean isok) {
							// The activity is started only when the check reports success; on
							// failure nothing happens here.
							if (isok) {
								Intent intent = new Intent(getActivity(), SpokenBasicActivity.class);
								intent.putExtra("kwList", (Serializable) (kwList));
								intent.putExtra("testId", testId);
								intent.putExtra("testMode", testMode);
								System.out.println("口语，testId:"+testId+"---练习模式:"+testMode);
								startActivity(intent);
							}
						}
					});
				} else {
					Toast.makeText(getActivity(), "请先选择课文", 2000).show();
				}
			}
		});

		rl.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (kwList.size() == 0) {
					Toast.makeText(getActivity(), "该单元没有资源，请重新选择单元！", 3000).show();
				} else if (kwList.size() > 0) {
					// The popup is built on first use and reused afterwards, so its adapter keeps
					// pointing at this same kwList.
					if (kwPopupWindow == null) {
						initKwSelectPop();
					}
					// The background is dimmed to half opacity while the popup is up; the dismiss
					// listener restores it.
					kwPopupWindow.showAtLocation(view, Gravity.CENTER, 0, 0);
					backgroundAlpha(0.5f);
				}
			}
		});
	}

	/**
	 * @engine: 初始化课文选择界面  
	 * @param: 无 
	 * @return:无
	 */
	private void initKwSelectPop() {
		View kwPopupView = LayoutInflater.from(getActivity()).inflate(R.layout.basic_spoken_pop, null);
		// Popup width is the screen width minus 30dp. Passing true makes it focusable, so outside
		// touches and back can dismiss it.
		kwPopupWindow = new PopupWindow(kwPopupView, DensityUtil.getDevicePx(getActivity())[0] - DensityUtil.dip2px(getActivity(), 30), ViewGroup.LayoutParams.WRAP_CONTENT, true);
		kwPopupWindow.setBackgroundDrawable(new BitmapDrawable());
		kwPopupWindow.setOutsideTouchable(true);
		ListView lv = (ListView) kwPopupView.findViewById(R.id.basic_spoken_pop_lv);
		final BasicSpokenPopLVAdapter kwAdapter = new BasicSpokenPopLVAdapter(kwList, getActivity());
		lv.setAdapter(kwAdapter);
		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Index 4 is the placeholder only when there are more than four texts. With four
				// or fewer, no row has that position, so every tap selects a text.
				if (position != 4) {
					// Exactly one entry ends up selected, which the no-argument setKw relies on.
					for (int i = 0; i < kwList.size(); i++) {
						if (i == position) {
							kwList.get(i).setSelected(true);
						} else {
							kwList.get(i).setSelected(false);
						}
					}
					setKw(position);
					kwAdapter.notifyDataSetChanged();
					kwPopupWindow.dismiss();
				} else {
					Toast.makeText(getActivity(), "更多练习请选择智能练习", 2000).show();
				}
			}
		});

		kwPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				backgroundAlpha(1f);
				// Dismissal re-reads the selected entry, so a selection made just before dismiss()
				// is loaded twice.
				setKw();
			}
		});
	}

	/**
	 * @engine: 初始化课文界面  
	 * @param: 无 
	 * @return:无
	 */
	private void setKw() {
		// Walks the list for selected entries and shows the last one found. If none is selected,
		// the views keep their previous content.
		if (kwList.size() > 0) {
			for (int i = 0; i < kwList.size(); i++) {
				if (kwList.get(i).isSelected()) {
					name.setText(kwList.get(i).getName());
					testId = kwList.get(i).getTestId();
					String qsContent = basicUtils.getQsContent(testId);
					// The stored content is wrapped in a synthetic root so several top-level
					// elements still parse as one document.
					String kwStr = parseXml("<My>" + qsContent + "</My>");
					text.setText(kwStr);
				}
			}
		} else {
			name.setText("暂无数据");
			text.setText("暂无数据");
		}
	}

	/**
	 * @engine: 初始化课文界面2 
	 * @param: position 
	 * @return:无
	 */
	private void setKw(int position) {
		// Reads the entry at position directly, ignoring selection flags; the caller must pass an
		// index below kwList.size().
		if (kwList.size() > 0) {
			name.setText(kwList.get(position).getName());
			testId = kwList.get(position).getTestId();
			String qsContent = basicUtils.getQsContent(testId);
			String kwStr = parseXml("<My>" + qsContent + "</My>");
			text.setText(kwStr);
		} else {
			name.setText("暂无数据");
			text.setText("暂无数据");
		}
	}

	/**
	 * @engine: 解析课文xml数据  
	 * @param: qsContent 
	 * @return:String
	 */
	@SuppressWarnings("unchecked")
	private String parseXml(String qsContent) {
		String kwStr = "";
		try {
			Document document = DocumentHelper.parseText(qsContent);
			Element root = document.getRootElement();
			List<Element> my = root.elements();
			for (int i = 0; i < my.size(); i++) {
				Element element = my.get(i);
				// Only the path root → Qs → T → p is followed. Under each p, each child's children
				// are read first, then that child's own text, and finally the p's own text.
				if (element.getName().equals("Qs")) {
					List<Element> qsList = element.elements();
					for (int m = 0; m < qsList.size(); m++) {
						if (qsList.get(m).getName().equals("T")) {
							List<Element> tLists = qsList.get(m).elements();
							for (int j = 0; j < tLists.size(); j++) {
								if (tLists.get(j).getName().equals("p")) {
									List<Element> pLists = tLists.get(j).elements();
									for (int k = 0; k < pLists.size(); k++) {
										List<Element> otherList = pLists.get(k).elements();
										for (int l = 0; l < otherList.size(); l++) {
											String text = otherList.get(l).getTextTrim();
											if (text != null && !text.equals("")) {
												// getTextTrim returns an element's own trimmed text.
												// Blank results are skipped, so each kept piece
												// becomes exactly one line.
												kwStr += (text + "\n");
											}
										}
										if (pLists.get(k).getTextTrim() != null && !pLists.get(k).getTextTrim().equals("")) {
											kwStr += (pLists.get(k).getTextTrim() + "\n");
										}
									}
									if (tLists.get(j).getTextTrim() != null && !tLists.get(j).getTextTrim().equals("")) {
										kwStr += (tLists.get(j).getTextTrim() + "\n");
									}
								}
							}
						}
					}
				}
			}
		} catch (Exception e) {
			// Any parse or traversal failure replaces partial output with the no-data message
			// rather than showing half a text.
			kwStr = "暂无数据";
		}
		return kwStr;
	}

	/**
	 * @engine: 设置窗口背景透明度  
	 * @param: bgAlpha 
	 * @return:无
	 */
	public void backgroundAlpha(float bgAlpha) {
		WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
		// Alpha applies to the whole activity window. 0.5 dims it behind the popup, and 1 restores
		// it.
		lp.alpha = bgAlpha;
		getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
		getActivity().getWindow().setAttributes(lp);
	}
}
