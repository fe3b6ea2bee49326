/*
 * Runs a drop-down popup in which the user picks a grade, then a textbook unit inside that grade,
 * plus a tip mode and a vowel/consonant switch. The selection lives as flags on the GradeInfo and
 * UnitInfo objects themselves: loadData marks the initial pair, every click handler changes flags
 * and then notifies the two grid adapters, which draw from those same lists. show() snapshots the
 * current grade and unit into savedGradeId/savedUnitId. Cancel, or a dismiss without confirm,
 * rolls back to that snapshot and re-reads the radio choices from PreferenceStore. Confirm writes
 * the radio choices to prefs, then checks the grade against the user's course on an io thread
 * before updating the server and calling SelectionListener.
 */
package com.brivetro.student1.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.PopupWindow.OnDismissListener;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RadioGroup.OnCheckedChangeListener;

import com.brivetro.student1.R;
import com.brivetro.student1.app.MyApplication;
import com.brivetro.student1.entity.GradeInfo;
import com.brivetro.student1.entity.UnitInfo;
import com.brivetro.student1.utils.CourseAuthUtils;
import com.brivetro.student1.utils.PreferenceStore;
import com.brivetro.student1.utils.StuHttpManager;
import app.adapter.GradeUnitAdapter;

import io.reactivex.Single;
import io.reactivex.SingleEmitter;
import io.reactivex.SingleObserver;
import io.reactivex.SingleOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class GradeUnitPopup {
	
	private static final String TAG= "com.brivetro.student1.view.k0";
	
	Context context;

	/**
	 * -1 means no grade position is known, so the grade click handler has no old flag to clear.
	 */
	private int selectedGradeIndex = -1;			//已经选择的年级在列表中的下标位置
	private int selectedGradeId;					//当前选择的年级
	private String selectedUnitId;					//当前选择的课本
	PreferenceStore prefs;

	private String versionId = "1";					//当前的教材版本id
	
	private boolean confirmed = false;				//对话框中是否点击了确认按钮
	
	/**
	 * Snapshot taken in show(). Cancel, a dismiss without confirm and the mismatch dialog's cancel
	 * all roll back to this pair, and refreshIfChanged compares prefs against it.
	 */
	int savedGradeId;
	String savedUnitId;
	/**
	 * Written only by unit clicks and passed straight to selectUnit; no other method reads it.
	 */
	private int selectedUnitPosition;
	
	private GridView gradeGrid,unitGrid;			//年级列表和年级下边的选择课本列表
	private List<GradeInfo> gradeList;				//年级列表
	private List<UnitInfo> unitList;				//课本列表

	private View contentView;						//弹窗的显示内容布局
	
	private GradeUnitAdapter<GradeInfo> gradeAdapter;	//年级的适配器
	private GradeUnitAdapter<UnitInfo> unitAdapter;	//课本的适配器
	
	PopupWindow popup;
	
	private RadioGroup tipGroup,symbolGroup;
	private RadioButton tipVocabRadio,tipPhoneticRadio,symbolNativeRadio,symbolAssistRadio;
	
	/**
	 * A single shared instance: release() only drops this reference, so the next getInstance
	 * builds a new popup with the context and ids passed at that call.
	 */
	private static GradeUnitPopup instance;

	private GradeUnitPopup(Context context,int gradeId,String UnitName){
		this.context=context;
		// unitList must exist before loadData, which clears and refills it, and loadData must run
		// before createPopup, because the adapters are built on gradeList and unitList.
		prefs=new PreferenceStore(context);
		this.unitList = new ArrayList<UnitInfo>();
		loadData(context,gradeId, UnitName);
		popup = createPopup();
	}
	
	/**
	 * Double-checked creation: gradeId and UnitName only take effect on the first call, and later
	 * calls return the existing popup with its current selection untouched.
	 */
	public static GradeUnitPopup getInstance(Context context,int gradeId,String UnitName) {
		if (instance == null) {
			synchronized (GradeUnitPopup.class){
				if (instance == null) {
					instance = new GradeUnitPopup(context,gradeId,UnitName);
				}
			}
		}
		return instance;
	}
	
	
	/**
	 * 页面被销毁时调用
	 */
	public static void release(){
		if (instance != null) {
			synchronized (GradeUnitPopup.class) {
				if (instance != null) {
					instance=null;
				}
			}
		}
	}
	
	
	/**
	 * The selected ids are set even when no grade list is available; in that case it returns early
	 * and unitList keeps its old contents. unitList is cleared and refilled, never replaced, so an
	 * adapter already built on it sees the new units.
	 */
	public void loadData(Context context,int gradeId,String UnitName){

		this.selectedGradeId=gradeId;
		this.selectedUnitId=UnitName;
		
		// Remembered so refreshIfChanged can notice that the textbook version in prefs has
		// changed.
		versionId = prefs.getString3("versionId");
		// This is the application's list object, so the selection flags set here and the removals
		// in removeEmptyGrades act on it directly.
		this.gradeList = MyApplication.getInstance().getGradeInfos();

		// 此处避免空指针出错
		if (gradeList == null) {
			Log.i(TAG, "没有查到年级信息");
			return;
		}
		// 年级集合不为空, 则查此年级内的课本集合
		unitList.clear();
		// For example, gradeId 3 yields the unit array of the first grade whose id is 3, or null
		// when no grade matches.
		List<UnitInfo> unitInfos = this.findUnitsForGrade(gradeId, gradeList);
				
		if (unitInfos != null) {
			unitList.addAll(unitInfos);
		}
		// 初始时标记已选择的年级和课本
		this.applyInitialSelection(gradeList, gradeId,
				UnitName);
	}
	
	/**
	 * 创建弹框popuwindow，同时建立监听事件，让已选择的年级、课本和展示的选中状态统一起来
	 */
	private PopupWindow createPopup(){
		
		//		创建控件、弹窗对象
		contentView = LayoutInflater.from(context).inflate(
				R.layout.layout_grade_unit, null);
		// The third argument and setFocusable make the popup take focus, so key events such as
		// back go to it rather than to the page.
		PopupWindow popup = new PopupWindow(contentView,
				ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT,
				true);
		popup.setFocusable(true);
		popup.setOutsideTouchable(false);
		popup.setAnimationStyle(R.style.state_choice_dialog);
		Button btCancel = (Button) contentView
				.findViewById(R.id.bt_select_cancel);
		Button btConfirm = (Button) contentView
				.findViewById(R.id.bt_select_confirm);
		gradeGrid = (GridView) contentView.findViewById(R.id.gv_select_book);
		unitGrid = (GridView) contentView	.findViewById(R.id.gv_select_lesson);
		
		// Transparent selectors leave the selected flags drawn by the adapters as the only
		// highlight.
		gradeGrid.setSelector(new ColorDrawable(Color.TRANSPARENT));
		unitGrid.setSelector(new ColorDrawable(Color.TRANSPARENT));
		// 设置适配器
		gradeAdapter = new GradeUnitAdapter<GradeInfo>(context, gradeList);
		gradeGrid.setAdapter(gradeAdapter);
		unitAdapter = new GradeUnitAdapter<UnitInfo>(context, unitList);
		unitGrid.setAdapter(unitAdapter);
		
		tipGroup=(RadioGroup) contentView.findViewById(R.id.rg_test_tip_type);
		symbolGroup=(RadioGroup) contentView.findViewById(R.id.rg_test_sy_type);

		tipVocabRadio=(RadioButton) contentView
				.findViewById(R.id.rbt_microVocab);
		tipPhoneticRadio=(RadioButton) contentView.findViewById(R.id.rbt_microPhonetic); 
		symbolNativeRadio=(RadioButton) contentView.findViewById(R.id.rbt_nativeSymbol);
		symbolAssistRadio=(RadioButton) contentView.findViewById(R.id.rbt_assistSymbol);
		
		final LinearLayout symbolLayout=(LinearLayout) contentView.findViewById(R.id.ll_micro_symbol);
		final LinearLayout gradeTitle=(LinearLayout) contentView.findViewById(R.id.ll_grade_unit);
		final LinearLayout unitTitle=(LinearLayout) contentView.findViewById(R.id.ll_lesson_unit);
		
		
		// Vocabulary mode shows both grids and their titles and hides the vowel/consonant
		// controls, and phonetic mode does the reverse. Because show() and cancel call setChecked
		// from prefs, this listener also resets the layout whenever the restored button differs
		// from the one currently checked.
		tipGroup.setOnCheckedChangeListener(new OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group,
					int checkedId) {
				switch (checkedId) {
				case R.id.rbt_microVocab:

				    gradeGrid.setVisibility(View.VISIBLE);//年级选择框显示
				    unitGrid.setVisibility(View.VISIBLE);//课本选择框显示
				    gradeTitle.setVisibility(View.VISIBLE);//年级选择标题显示
				    unitTitle.setVisibility(View.VISIBLE);//课本选择标题显示
					symbolLayout.setVisibility(View.GONE);//元辅音选择框隐藏
					symbolGroup.setVisibility(View.GONE);//元辅音选择框隐藏
					
					break;
				case R.id.rbt_microPhonetic://音标选项被选中,隐藏年级和课本选择界面
					symbolLayout.setVisibility(View.VISIBLE);//元辅音选择框显示
					symbolGroup.setVisibility(View.VISIBLE);//元辅音选择框显示
					gradeGrid.setVisibility(View.GONE);//年级选择框隐藏
				    unitGrid.setVisibility(View.GONE);//课本选择框隐藏
				    gradeTitle.setVisibility(View.GONE);//年级选择标题隐藏
				    unitTitle.setVisibility(View.GONE);//课本选择标题隐藏
				    
					break;
				}
			}
		});
		
	    // Clicking the grade that is already selected does nothing. Otherwise the old grade is
	    // unflagged, the new one flagged, unitList is refilled with its units and the first unit
	    // is selected. For example, moving to a grade whose units are [A, B] leaves A flagged and
	    // selectedUnitId set to A's id.
	    gradeGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
				Log.i(TAG, "position" + position);
				Log.i(TAG, "selectedGrade" + gradeList.get(position).getGradeId());

				// 上次选择的年级和此次选择的年级不相等，才会设置选中,其他时候无效。
				if (selectedGradeId != gradeList.get(position).getGradeId()) {

					// 先置为未选择
					if (selectedGradeIndex != -1) {
						// The old flag is found by position, so selectedGradeIndex must match
						// gradeList positions; this is why applyInitialSelection recomputes it
						// after empty grades are removed.
						gradeList.get(selectedGradeIndex).setSelected(false);
					}

					// 此处为已选择的下标
					selectedGradeIndex = position;
					//换年级更新已选择年级信息（selectedGrade）
					selectedGradeId = gradeList.get(position).getGradeId();
					
					// 设置为选中
					gradeList.get(position).setSelected(true);

					// 年级变化时，课本全部置未选择
					unitList = clearUnitSelection(unitList);
					unitList.clear();
					List<UnitInfo> unitInfos = gradeList.get(position)
							.getContainUnitArray();
					if (unitInfos != null) {
						unitList.addAll(unitInfos);
					}
					// 点击更换年级时，选择第一个课本
					unitList = selectUnit(0, unitList);

					gradeAdapter.notifyDataSetChanged();
					unitAdapter.notifyDataSetChanged();
				}
			}
		});
	    
	    unitGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
             
				// 上次选择的课本和此次选择的课本不相等，才会设置选中，其他时候无效。
				if (selectedUnitId != unitList.get(position).getUnitId()) {

			        //换课本更新已选择课本信息（selectedUnit）
					selectedUnitId = unitList.get(position).getUnitId();

					// 单独点击课本切换时,记录当前已选择的课本下標
					selectedUnitPosition = position;
					
					// selectUnit clears every flag in unitList before setting one, so at most one
					// unit of the current grade is marked.
					unitList = selectUnit(selectedUnitPosition, unitList);
					
					unitAdapter.notifyDataSetChanged();
				}
			}
		});

	    // 弹窗消失时，没有点击确认则恢复之前的选择
	    popup.setOnDismissListener(new OnDismissListener() {
			@Override
			public void onDismiss() {
				// The listener runs on every dismissal, including the ones that cancel and confirm
				// trigger. After cancel it restores the same snapshot a second time; after
				// confirm, confirmed is true, so the new choice is kept.
				if (!confirmed) {
					restoreSelection(savedGradeId,savedUnitId);
					
					// 恢复功能选项的选择状态
					String selectedTipFunction="词汇";
					//没有保存的值时使用默认值
					if (prefs.getString3("microCenterTip")!=null) {
						selectedTipFunction=prefs.getString3("microCenterTip");
					}else {
						selectedTipFunction="词汇";
					}
					
					// A stored value that matches neither known value leaves whichever radio is
					// already checked.
					if ("词汇".equals(selectedTipFunction)) {
						tipVocabRadio.setChecked(true);
						
					}else if("音标学习".equals(selectedTipFunction)){
						tipPhoneticRadio.setChecked(true);
					}
					
					String selectedSymbolSwitch="元音";
					//没有保存的值时使用默认值
					if (prefs.getString3("microCenterSymbol")!=null) {
						selectedSymbolSwitch=prefs.getString3("microCenterSymbol");
					}else {
						selectedSymbolSwitch="元音";
					}
					
					//同理获取元辅音开关选项
					if ("元音".equals(selectedSymbolSwitch)) {
						symbolNativeRadio.setChecked(true);
						
					}else if("辅音".equals(selectedSymbolSwitch)){
						symbolAssistRadio.setChecked(true);
					}
					
				}
				// Reset so the next showing starts unconfirmed.
				confirmed=false;
				
				// 背景比例调回
				setWindowAlpha(1f);
				
				if (dismissListener != null) {
					dismissListener.onPopupDismissed();
				}
			}
		});
	    
	    // 取消按钮
	    btCancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Rolls back grade and unit, re-reads both radio groups from prefs, dismisses,
				// then reports the restored pair to unitChangeListener even though nothing was
				// saved.
				restoreSelection(savedGradeId,savedUnitId);
				
				String selectedTipFunction="词汇";
				//没有保存的值时使用默认值
				if (prefs.getString3("microCenterTip")!=null) {
					selectedTipFunction=prefs.getString3("microCenterTip");
				}else {
					selectedTipFunction="词汇";
				}
				
				if ("词汇".equals(selectedTipFunction)) {
					tipVocabRadio.setChecked(true);
					
				}else if("音标学习".equals(selectedTipFunction)){
					tipPhoneticRadio.setChecked(true);
				}
				
				String selectedSymbolSwitch="元音";
				//没有保存的值时使用默认值
				if (prefs.getString3("microCenterSymbol")!=null) {
					selectedSymbolSwitch=prefs.getString3("microCenterSymbol");
				}else {
					selectedSymbolSwitch="元音";
				}
				
				//同理获取元辅音开关选项
				if ("元音".equals(selectedSymbolSwitch)) {
					symbolNativeRadio.setChecked(true);
					
				}else if("辅音".equals(selectedSymbolSwitch)){
					symbolAssistRadio.setChecked(true);
				}
				
				if (popup != null && popup.isShowing()) {
					popup.dismiss();
				}
				
				if (unitChangeListener!=null) {
					unitChangeListener.onUnitChanged(savedGradeId,savedUnitId);
				}
			}
		});
	    // 确定按钮
	    btConfirm.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Set before the asynchronous check so the dismiss that follows does not roll the
				// choice back.
				confirmed = true;
				
				//判断微课是展示敲词还是发音
				
				RadioButton selectedTipType=(RadioButton) contentView.findViewById(tipGroup.getCheckedRadioButtonId());//找到已选type的标签显示值
				// Both groups need a checked button here, because the label text is read directly
				// from the views found by the checked ids.
				RadioButton selectedSymbolType=(RadioButton) contentView.findViewById(symbolGroup.getCheckedRadioButtonId());//找到已选symbol的标签显示值
				
				String selectedTipFunction=selectedTipType.getText().toString();
				String selectedSymbolSwitch=selectedSymbolType.getText().toString();
                //保存选中的功能，以及辅音元音开关
				//词汇语法
				if ("词汇语法".equals(selectedTipFunction)) {
					prefs.putString2("microCenterTip", "词汇");
				}else if ("音标".equals(selectedTipFunction)) {
					prefs.putString2("microCenterTip", "音标学习");
				}
				
				//元音和辅音
				if ("元音".equals(selectedSymbolSwitch)) {
					prefs.putString2("microCenterSymbol", "元音");
				}else if ("辅音".equals(selectedSymbolSwitch)) {
					prefs.putString2("microCenterSymbol", "辅音");
				}
				
				// ids[0] is null when no grade is flagged; confirm is then undone and the popup
				// stays open. ids[1] can still be null when the grade has no flagged unit, and it
				// is passed on as is.
				String[] ids = getSelectedIds(gradeList);
				if (ids[0] == null) {
					confirmed = false;
					return;
				}
				// ids[0] came from String.valueOf of an int, so it parses back to the same grade
				// id.
				checkLessonMatch(Integer.parseInt(ids[0]), ids[1], selectedTipFunction, selectedSymbolSwitch);
				// 保存年级列表
				MyApplication.getInstance().setGradeInfos(gradeList);
			
			}
		});
		return popup;
	}
	@SuppressLint("CheckResult")
	private void checkLessonMatch(final int gradeId, final String unitId, final String tipType, final String symbolType) {
		// Emits 1 when the user has an active exam course and the chosen grade is not allowed for
		// it, otherwise -1. Both auth checks run on the io scheduler, and the result is handled on
		// the main thread.
		Single<Integer> single = Single.create(new SingleOnSubscribe<Integer>() {
			@Override
			public void subscribe(SingleEmitter<Integer> singleEmitter) throws Exception {
				int chooseGrade = gradeId;
				boolean isContinue = CourseAuthUtils.hasActiveExamCourse(context,MyApplication.getUserId())
						&& !CourseAuthUtils.isVersionAllowed(context,chooseGrade);
				if (isContinue) {
					singleEmitter.onSuccess(1);//提示
				} else {
					singleEmitter.onSuccess(-1);//不提示
				}
			}
		});
		single.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new SingleObserver<Integer>() {
					@Override
					public void onSubscribe(Disposable disposable) {
					}
					@Override
					public void onSuccess(Integer integer) {
						// With no mismatch it updates the default book on the server, notifies the
						// listener and dismisses; confirmed is still true, so onDismiss keeps the
						// choice.
						if (integer==-1) {//不提示
							new StuHttpManager(context).changeDefaultBook(String.valueOf(MyApplication.getUserId()),
									prefs.getString3("versionId"), String.valueOf(gradeId), unitId,MyApplication.getInstance().getVersionAliasId(),null);
							if (selectionListener != null) {
								selectionListener.onSelected(gradeId, unitId, tipType, symbolType);
							}
							if (popup != null && popup.isShowing()) {
								popup.dismiss();
							}
						} else {//提示
							// The popup is closed before the warning appears. The dialog's confirm
							// repeats the no-mismatch path without the dismiss, and its cancel
							// rolls back to the snapshot taken at show.
							if (popup != null && popup.isShowing()) {
								popup.dismiss();
							}
							MessageDialogBuilder messageDialog = new MessageDialogBuilder(context);
							messageDialog.setTitle("您选择的适用教材和套餐不匹配");
							messageDialog.setMessage("可能影响某些功能的正常使用，点击“确定”按钮切换到此年级。");
							messageDialog.setFirstText("取消");
							messageDialog.setSecondText("确定");
							messageDialog.setSecondListener(new ActionCallback() {
								@Override
								public void onAction() {
									new StuHttpManager(context).changeDefaultBook(String.valueOf(MyApplication.getUserId()),
											prefs.getString3("versionId"), String.valueOf(gradeId), unitId,MyApplication.getInstance().getVersionAliasId(),null);
									if (selectionListener != null) {
										selectionListener.onSelected(gradeId, unitId, tipType, symbolType);
									}
								}
							});
							messageDialog.setFirstListener(new ActionCallback() {
								@Override
								public void onAction() {
									restoreSelection(savedGradeId, savedUnitId);
									if (unitChangeListener != null) {
										unitChangeListener.onUnitChanged(savedGradeId, savedUnitId);
									}
								}
							});
							messageDialog.build();
							messageDialog.show();
						}
					}
					@Override
					public void onError(Throwable throwable) {
						// On error the popup only closes; prefs and the grade list were already
						// written by the confirm handler, and confirmed stays true, so no rollback
						// happens.
						if (popup != null && popup.isShowing()) {
							popup.dismiss();
						}
					}
				});
	}
	/**
	 * 给每个年级的UnitList，初始化选择
	 * 
	 * @param list
	 * @param selectGradeId
	 * @param selectUnitId
	 */
	private void applyInitialSelection(List<GradeInfo> list,int selectGradeId, String selectUnitId) {

		// 初始化已选择的年级和课本(查询到的对应下标)

		if (list != null && list.size() > 0) {
			// 先清除之前的年级和课本选择状态
			for (int i = 0; i < list.size(); i++) {
				// Flags on every grade and on all of its units are cleared first, so only the
				// requested pair ends up marked. The outer loop stops only at a matching grade
				// that has units, and selectUnitId must be non-null once such a grade is reached.
				list.get(i).setSelected(false);
				clearUnitSelection(list.get(i).getContainUnitArray());
			}
			for (int i = 0; i < list.size(); i++) {
				if (selectGradeId == list.get(i).getGradeId()) {
					this.selectedGradeIndex = i;
					list.get(i).setSelected(true);
					// 查找对应的课本数组
					List<UnitInfo> unitInfos = list.get(i).getContainUnitArray();
					if (unitInfos != null && unitInfos.size() > 0) {
						for (int j = 0; j < unitInfos.size(); j++) {
							if (selectUnitId.equals(unitInfos.get(j).getUnitId())) {
								unitInfos.get(j).setSelect(true);
								break;
							}
						}
						break;
					}
				}
			}
			
			
		}
		// 遍历删除名称为空的年级
		gradeList = removeEmptyGrades(gradeList);
		// 删除后重新定位已选择年级的下标
		this.selectedGradeIndex = -1;
		if (gradeList != null) {
			for (int i = 0; i < gradeList.size(); i++) {
				if (gradeList.get(i).isSelected()) {
					this.selectedGradeIndex = i;
					break;
				}
			}
		}
	}
	
	
	/**
	 * 弹窗已创建时，检查教材版本、年级和课本是否有变化，有则重新加载
	 */
	private void refreshIfChanged(){
		// Compares prefs against the values saved at the last show. The stored gradeId must parse
		// as an int.
		if (!TextUtils.equals(this.versionId, prefs.getString3("versionId"))||
				this.savedGradeId !=Integer.parseInt(prefs.getString3("gradeId"))||
				!TextUtils.equals(this.savedUnitId, prefs.getString3("unitId"))) {
			
			// loadData also updates versionId, and it may take a different list object from the
			// application, so both adapters are rebuilt rather than just notified.
			this.loadData(context,Integer.parseInt(prefs.getString3("gradeId")),prefs.getString3("unitId"));
			// 年级内有变化。 重新设置适配器
			gradeAdapter = new GradeUnitAdapter<GradeInfo>(context, gradeList);
			gradeGrid.setAdapter(gradeAdapter);
			unitAdapter = new GradeUnitAdapter<UnitInfo>(context, unitList);
			unitGrid.setAdapter(unitAdapter);
		}
	}
	
	/**
	 * 删除名称为空的年级，按下标遍历，删除后下标回退一位
	 * @param gradeInfos
	 * @return
	 */
	private List<GradeInfo> removeEmptyGrades(List<GradeInfo> gradeInfos){

		// 遍历删除名称为空的年级
		if (gradeInfos != null) {
			// Removes in place from the shared list and steps the index back after each removal so
			// the item that shifted into that slot is checked. For [A, "", "", B] the loop removes
			// both empty names and returns [A, B].
			for (int i = 0; i < gradeInfos.size(); i++) {
				if (TextUtils.isEmpty(gradeInfos.get(i).getGradeName())) {
					gradeInfos.remove(i);
					i--;
				}
			}
		}
		return gradeInfos;
	}
	
	/**
	 * 
	 * 用户选择确认,记录已经选择的年级的课本的，从而获取到选择对应的内容包
	 */
	public interface SelectionListener{
		void onSelected(int gradeId,String unitId,String tipType,String symbolType);
	};
	
	/**
	 * Each listener is checked for null before it is called, so leaving any of them unset is
	 * allowed.
	 */
	SelectionListener selectionListener; 
	
	/**
	 * 取消选择时回调恢复后的年级和课本
	 */
	public interface UnitChangeListener{
		void onUnitChanged(int gradeId,String unitId);
	};
	
	UnitChangeListener unitChangeListener;
	
	public interface DismissListener{
		void onPopupDismissed();
	};
	
	private DismissListener dismissListener;
	
	/**
	 * 设置监听,确认点击时回调
	 */
	public void setSelectionListener(SelectionListener listener){
		this.selectionListener = listener;
	}
	
	public void show(Context context,View anchorView){
		// The context is replaced on each showing, so setWindowAlpha dims the window of the
		// Activity passed here; it must be an Activity because of that cast.
		this.context=context;
		//如果没有被初始化
		if (popup==null) {
			popup = createPopup();
		}else{
			//如果被初始化了，则检查年级和课本是否有更新，有则更新
			refreshIfChanged();
			// 每次展示，重新设置年级和课本样式
			gradeAdapter.notifyDataSetChanged();
			unitAdapter.notifyDataSetChanged();
		}
		// 背景比例设置0.5
		setWindowAlpha(0.5f);
		
		// Taken after refreshIfChanged, so a rollback returns to the state the user sees when the
		// popup opens.
		savedGradeId=selectedGradeId;
		savedUnitId=selectedUnitId;
		
		String selectedTipFunction="词汇";
		//没有保存的值时使用默认值
		if (prefs.getString3("microCenterTip")!=null) {
			selectedTipFunction=prefs.getString3("microCenterTip");
		}else {
			selectedTipFunction="词汇";
		}
		
		if ("词汇".equals(selectedTipFunction)) {
			tipVocabRadio.setChecked(true);
			
		}else if("音标学习".equals(selectedTipFunction)){
			tipPhoneticRadio.setChecked(true);
		}
		
		String selectedSymbolSwitch="元音";
		//没有保存的值时使用默认值
		if (prefs.getString3("microCenterSymbol")!=null) {
			selectedSymbolSwitch=prefs.getString3("microCenterSymbol");
		}else {
			selectedSymbolSwitch="元音";
		}
		
		//同理获取元辅音开关选项
		if ("元音".equals(selectedSymbolSwitch)) {
			symbolNativeRadio.setChecked(true);
			
		}else if("辅音".equals(selectedSymbolSwitch)){
			symbolAssistRadio.setChecked(true);
		}
		
		// Shows the popup below anchorView, after the radios have been set from prefs.
		popup.showAsDropDown(anchorView);

	}
	
	/**
	 * Clears the flags in place and returns the same list; null is returned unchanged.
	 */
	protected List<UnitInfo> clearUnitSelection(List<UnitInfo> unitInfos){
		
		if (unitInfos != null) {
			for (int i = 0; i < unitInfos.size(); i++) {
				unitInfos.get(i).setSelect(false);
			}
		}
		return unitInfos;
	}
	
	/**
	 * The grade whose id matches is flagged, unitList is refilled with its units, and the saved
	 * unit is selected, which also resets selectedUnitId. If no grade matches, every grade flag is
	 * cleared and unitList is left as it was. A null unitId throws once that grade has units.
	 */
	final void restoreSelection(int gradeId,String unitId){
		if (gradeList != null) {
			// 按照记录的值恢复，取出记录的值
			for (int i = 0; i < gradeList.size(); i++) {
				// 遍历找到存储的年级
				if (gradeId==gradeList.get(i).getGradeId()) {
					selectedGradeIndex = i;
					gradeList.get(i).setSelected(true);

					// 清除已选择的课本
					unitList = this.clearUnitSelection(unitList);
					unitList.clear();

					List<UnitInfo> unitInfoList = gradeList.get(i)	.getContainUnitArray();
					if (unitInfoList != null) {
						unitList.addAll(unitInfoList);
					}
					// 遍历找到年级下存储的课本
					for (int j = 0; j < unitList.size(); j++) {
						if (unitId.equals(unitList.get(j).getUnitId())) {
							unitList = this.selectUnit(j, unitList);
							break;
						}
					}
					selectedGradeId = gradeId;
				}else {
					gradeList.get(i).setSelected(false);
				}
			}
			gradeAdapter.notifyDataSetChanged();
			unitAdapter.notifyDataSetChanged();
		}
	}
	
	/**
	 * An index outside the list, such as 0 on an empty list, changes nothing, including
	 * selectedUnitId.
	 */
	private List<UnitInfo> selectUnit(int unitIndex,List<UnitInfo> unitInfos){
		if (unitInfos != null) {
			if (unitIndex >= 0&&unitIndex<unitInfos.size()) {
				unitInfos = clearUnitSelection(unitInfos);
				unitInfos.get(unitIndex).setSelect(true);
				this.selectedUnitId = unitInfos.get(unitIndex).getUnitId();
			}
		}
		return unitInfos;
	}
	
	/**
	 * 获取选中的课本和年级。
	 * 返回0为gradeId 1为unitId
	 *
	 */
	private String [] getSelectedIds(List<GradeInfo> list){
		// Takes the first flagged grade and the first flagged unit inside it; either slot stays
		// null when nothing is flagged.
		String[] ids = new String [2];
		if(list != null && list.size()>0){
			for(int i = 0; i<list.size(); i++){
				// 找到选中的年级
				if(list.get(i).isSelected()){
					ids[0] = String.valueOf(list.get(i).getGradeId());

					List<UnitInfo> unitList = list.get(i).getContainUnitArray();
					if(unitList != null && unitList.size()>0){
						for(int j=0; j<unitList.size(); j++){
							// 找到选中的课本
							if(unitList.get(j).isSelected()){
								ids[1] = unitList.get(j).getUnitId();
								break;
							}
						}
					}
					break;
				}
			}
		}
		return ids;
	}
	
	/**
	 * 找到此年级下的课本信息
	 * 
	 * @param gradeId
	 * @param list
	 * @return
	 */
	private List<UnitInfo> findUnitsForGrade(int gradeId,List<GradeInfo> list) {
		// Returns the unit array of the first grade with this id, or null when the list is null or
		// no grade matches.
		if (list != null) {
			for (int i = 0; i < list.size(); i++) {
				if (gradeId == list.get(i).getGradeId()) {
					return list.get(i).getContainUnitArray();
				}
			}
		}
		return null;
	}
	/**
	 * 调整窗口外的透明度
	 * 
	 * @param istrue 透明度
	 */
	public void setWindowAlpha(float istrue) {
		// Alpha applies to the whole Activity window. Exactly 1.0, as passed from onDismiss,
		// clears the dim flag, and 0.5 from show() sets it.
		WindowManager.LayoutParams lp = ((Activity) context).getWindow()
				.getAttributes();
		lp.alpha = istrue; // 0.0-1.0
		
		// 完全不透明时背景不暗
		if (istrue == 1.0) {
			((Activity) context).getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
		} else {
			((Activity) context).getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
		}
		((Activity) context).getWindow().setAttributes(lp);
	}

}
