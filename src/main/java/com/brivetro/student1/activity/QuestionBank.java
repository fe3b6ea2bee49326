/*
 * Runs a two-page question bank screen whose pages can be filtered by time and by unit, and which
 * first brings local practice data up to date with the server. onCreate either builds the pages at
 * once, when UrlString.TIKU_IS_UPDATA is already true, or shows a blocking dialog and starts
 * syncPracticeData; the sync callbacks post a message to uiHandler, which then builds the pages.
 * Each filter popup writes its choice to SharedPrefsHelper under a key ending in the current
 * ViewPager index and then calls loadData(true) on that page's QuestionFragment. Because the
 * labels are re-read from those keys whenever the page changes, each page keeps its own filters.
 */
package com.brivetro.student1.activity;

import android.app.ProgressDialog;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnKeyListener;
import android.view.ViewGroup.LayoutParams;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.PopupWindow.OnDismissListener;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RadioGroup.OnCheckedChangeListener;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.brivetro.student1.R;
import com.brivetro.student1.entity.UrlString;
import com.brivetro.student1.entity.UserWrongCountChangeBean;
import com.brivetro.student1.fragment.QuestionFragment;
import com.brivetro.student1.utils.BookDbHelper;
import com.brivetro.student1.utils.SharedPrefsHelper;
import com.brivetro.student1.utils.StringUtils;
import com.brivetro.student1.utils.StuHttpManager;
import com.brivetro.student1.view.MessageDialogBuilder;
import com.brivetro.student1.view.MyGridView;
import com.brivetro.student1.view.WrongQuestionPopup;

import app.adapter.ChoiceAdapter;
import app.adapter.FragmentTabAdapter;
import app.data.dao.GradeUnitDao;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as the one click listener for every header control, and routes each click by view id in
 * onClick.
 */
public class QuestionBank extends ActivityManager implements OnClickListener{
	/**筛选框控件*/
    private LinearLayout filterTimeLayout,filterUnitLayout;
    /**
     * Its current item, 0 or 1, is appended to every per-page preference key, so the page index
     * must be read at the moment a filter is saved or shown.
     */
    private ViewPager viewPager;
    private ImageView backButton;
    private LinearLayout tabLayoutOne,tabLayoutZero;
    private Button tabButtonOne,tabButtonZero;
    private TextView timeLabel,unitLabel;
    private TextView actionLabel;
    private TextView statsButton;
    /**
     * Reloaded from repository.getGradeIds() each time the unit popup opens. gradeChecked is kept
     * index-aligned with it, one flag per grade.
     */
    private List<String> gradeNames;
    /**单元集合*/
    private List<String> unitNames;
    /**年级是否选中标记__*/
    private List<Boolean> gradeChecked;
    /**单元是否选中标记__*/
    private List<Boolean> unitChecked;
    /**
     * Rebuilt by initPages. Index i holds the fragment for ViewPager position i, and callers cast
     * entries to QuestionFragment.
     */
    private List<Fragment> fragments;
    /**
     * Holds only the startup sync dialog; syncUserData uses its own local dialog instead.
     */
    private ProgressDialog progressDialog;
    private SharedPrefsHelper prefs;
    private BookDbHelper repository;
    /** 用于存储时间选择的模式：0 为全部，1 为一周内，2 为今日内,3为三日内*/
    private int selectedTimeMode;
    /**
     * Created on the first tap of the action label and reused after that.
     */
    private WrongQuestionPopup actionPopup;

    
    /**
     * Receives the startup sync result: arg1 100 means the sync completed and 200 means it failed.
     * After onDestroy the field is null, and the sync callbacks check for that before posting.
     */
    private Handler uiHandler = new Handler() {
          public void handleMessage(Message msg) {
             switch (msg.arg1) {
                 case 100:
                     boolean temp =  (progressDialog == null ? false : true);
                     if(temp & progressDialog.isShowing())
                     	progressDialog.dismiss();
                     
                     // Setting the flag means a later onCreate skips the sync, and it lets page 1
                     // selection run syncUserData. initPages(2) builds the pages without the
                     // failure dialog, because only the argument 1 shows it.
                     UrlString.TIKU_IS_UPDATA=true;
                     initPages(2);
                     break;
                 case 200:
                	 boolean temp2 =  (progressDialog == null ? false : true);
                     if(temp2 & progressDialog.isShowing())
                     	progressDialog.dismiss();
                     
                     // On failure, initPages(1) shows the failure dialog and still builds both
                     // pages, and then the server's error text, when present, is shown as a toast.
                     initPages(1);
                     if (msg.obj!=null) {
                    	 StringUtils.showToast(QuestionBank.this, String.valueOf(msg.obj));
                    	 
                     }
                     break;
                 default :
          }
          }
     };
    
    /**
     * Kept so that onDestroy can cancel a stats load that is still running.
     */
    private AsyncTask task;
    /**
     * Styles the two tab buttons as a pair: 0 makes tabButtonZero blue with its active icon and
     * tabButtonOne grey, and 1 does the reverse. Any other value leaves both unchanged. This only
     * restyles the buttons; callers move the ViewPager themselves.
     */
    private void setTabSelected(int n){
        switch(n){
        case 0:
        	Drawable drawable = getResources().getDrawable(R.drawable.yuandui);
            // setCompoundDrawables draws with the drawable's own bounds, so bounds are set to its
            // minimum size first; without them the icon would not show.
            drawable.setBounds(0,0,drawable.getMinimumWidth(),drawable.getMinimumHeight());//绘制大小
        	tabButtonZero.setCompoundDrawables(drawable, null, null, null);
        	tabButtonZero.setTextColor(Color.parseColor("#0fa2ff"));
        	
        	Drawable drawable2 = getResources().getDrawable(R.drawable.mingdangzhong1);
            drawable2.setBounds(0,0,drawable2.getMinimumWidth(),drawable2.getMinimumHeight());//绘制大小
        	tabButtonOne.setCompoundDrawables(drawable2, null, null, null);
        	tabButtonOne.setTextColor(Color.parseColor("#646464"));
            break;
        case 1:
        	Drawable drawable3 = getResources().getDrawable(R.drawable.yuanwei);
            drawable3.setBounds(0,0,drawable3.getMinimumWidth(),drawable3.getMinimumHeight());//绘制大小
        	tabButtonZero.setCompoundDrawables(drawable3, null, null, null);
        	tabButtonZero.setTextColor(Color.parseColor("#646464"));
        	
        	Drawable drawable4 = getResources().getDrawable(R.drawable.mingdangzhong);
            drawable4.setBounds(0,0,drawable4.getMinimumWidth(),drawable4.getMinimumHeight());//绘制大小
        	tabButtonOne.setCompoundDrawables(drawable4, null, null, null);
        	tabButtonOne.setTextColor(Color.parseColor("#0fa2ff"));
            break;
            
        }
    }
    
    /**
     * Gives a filter label its open look (blue text, shuaxin1 icon on the right) or its closed
     * look (dark grey text, shuaxin icon). It is called with true when a popup opens and with
     * false from each popup's dismiss listener.
     */
    private void setFilterTextStyle(TextView textView, boolean isSelected) {
        if (isSelected) {
            textView.setTextColor(Color.parseColor("#0fa2ff")); // 选中时的颜色
            Drawable arrowUpDrawable = getResources().getDrawable(R.drawable.shuaxin1);
            arrowUpDrawable.setBounds(0, 0, arrowUpDrawable.getMinimumWidth(), arrowUpDrawable.getMinimumHeight());
            
            textView.setCompoundDrawables(null,null,arrowUpDrawable ,null);
        } else {
        	textView.setTextColor(Color.parseColor("#323232")); // 未选中时的颜色
            Drawable arrowDownDrawable = getResources().getDrawable(R.drawable.shuaxin);
            arrowDownDrawable.setBounds(0, 0, arrowDownDrawable.getMinimumWidth(), arrowDownDrawable.getMinimumHeight());
            textView.setCompoundDrawables(null, null, arrowDownDrawable, null);
        }
    }
    
    
    
    /**
     * Every listener is this activity, so views must already be bound by bindViews before this
     * runs.
     */
    private void bindClickListeners() {
        filterTimeLayout.setOnClickListener(this);
        filterUnitLayout.setOnClickListener(this);
        backButton.setOnClickListener(this);
        tabLayoutZero.setOnClickListener(this);
        tabLayoutOne.setOnClickListener(this);
        statsButton.setOnClickListener(this);
        actionLabel.setOnClickListener(this);
    }
    /**
     * Shows the current page's saved filters in the two header labels. The stored time value is a
     * code rather than a mode: 0, 7, 14 and 30 map to their labels, and any other value shows
     * "全部". For example, "selectTime1" = 7 shows "三日内" while page 1 is current. A missing or empty
     * unit text also shows "全部".
     */
    private void refreshFilterLabels(){
    	String select="";
    	
    	int selectTime = prefs.getInt2("selectTime"+viewPager.getCurrentItem(), 0);
    	String selectUnit = prefs.getString3("unitText"+viewPager.getCurrentItem());
    	switch (selectTime) {
		case 0:
			select="全部";
			break;
		case 7:
			select="三日内";
			break;
		case 14:
			select="一周内";
			break;
		case 30:
			select="今日内";
			break;
		default:
			select="全部";
			break;
		}
    	if (selectUnit==null || "".equals(selectUnit)) {
    		selectUnit="全部";
		}
    	timeLabel.setText(select);
    	unitLabel.setText(selectUnit);
    }
    
    /**
     * Shows question count and average proficiency for the current page. loadQuestions runs on a
     * background thread, and only once it returns are the values read from preferences and the
     * popup shown. Nothing appears before the task finishes.
     */
    private void showStatsPopup(){
        //加载题 数、平均熟练度布局
        View view = LayoutInflater.from(getApplicationContext()).inflate(R.layout.activity_tiku_getview, null);
        final TextView statsCountView = (TextView) view.findViewById(R.id.getview_tishu);
        final TextView statsRateView = (TextView) view.findViewById(R.id.getview_pingjun);
        //题 数、平均熟练度PopupWindow配置
         final PopupWindow popup = new PopupWindow(view, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, true){
             @Override
             public void showAsDropDown(View anchor) {
                 // On API 24 and above, the popup height is set to the space between the anchor's
                 // visible bottom and the screen bottom before showing. For example, with a 1920
                 // px screen and an anchor ending at 300 px, the height becomes 1620. Below API 24
                 // the MATCH_PARENT height is kept.
                 if (Build.VERSION.SDK_INT >= 24) {
                     Rect visibleFrame = new Rect();
                     anchor.getGlobalVisibleRect(visibleFrame);
                     int height = anchor.getResources().getDisplayMetrics().heightPixels - visibleFrame.bottom;
                     setHeight(height);
                 }
                 super.showAsDropDown(anchor);
             }
         };
         
         task = new AsyncTask(){
			@Override
			protected Object doInBackground(Object... params) {
				/**通过fragment中的loadQuestions加载题型*/
				((QuestionFragment) fragments.get(viewPager.getCurrentItem())).loadQuestions();
				
				return null;
			}
			
			@Override
			protected void onPostExecute(Object result) {
				super.onPostExecute(result);
		        int timeZoning =0;
		        // Maps page 0 to 2 and page 1 to 3, the same numbers initPages passes to
		        // QuestionFragment.newInstance. Any other index leaves 0.
		        switch (viewPager.getCurrentItem()) {
				case 0:
					timeZoning=2;
					break;
					case 1:
						timeZoning=3;
						break;
				}
		        
		        // Reads "mode2"/"avglevel2" for page 0 or "mode3"/"avglevel3" for page 1. The
		        // count defaults to 0 when the key is absent.
		        String count = prefs.getInt2("mode"+timeZoning, 0)+"";
		        String rate = prefs.getString3("avglevel"+timeZoning);
		        statsCountView.setText("题 数: "+count);
		        statsRateView.setText("平均熟练度: "+rate+"%");
				//设置点击外部和返回键关闭PopupWindow
		         setupPopupDismiss(view, popup);
		         //添加PopupWindow相对挂载控件
		         popup.showAsDropDown(statsButton);
				
			}
			 
	 		}.execute();
    }
    
    
    
    /**
     * Builds the unit filter popup. It has three radio modes: all, paper, and a grade grid plus
     * unit grid. The grade and unit lists are reloaded from repository on every open with index 0
     * checked. The previous choice is then restored from the unit label and the page's stored
     * grade index and unit indices before the popup is shown.
     */
    private void showUnitPopup() {
        // Inflate the unit selection popup view
        View popupView = LayoutInflater.from(getApplicationContext()).inflate(R.layout.activity_xuanze_getview, null);
        // Create and configure the unit popup window
        final PopupWindow unitPopup = new PopupWindow(popupView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, true) {
            @Override
            public void showAsDropDown(View anchor) {
                if (Build.VERSION.SDK_INT >= 24) {
                    Rect visibleFrame = new Rect();
                    anchor.getGlobalVisibleRect(visibleFrame);
                    int height = anchor.getResources().getDisplayMetrics().heightPixels - visibleFrame.bottom;
                    setHeight(height);
                }
                super.showAsDropDown(anchor);
            }
        };
        // Find views in the popup view
        TextView confirmButton = (TextView) popupView.findViewById(R.id.button2_xuan);
        TextView cancelButton = (TextView) popupView.findViewById(R.id.button1_xuan);
        RadioGroup unitTypeGroup = (RadioGroup) popupView.findViewById(R.id.xuanze_zhong);
        LinearLayout allUnitLayout = (LinearLayout) popupView.findViewById(R.id.xuanze_quanbu);
        RelativeLayout paperLayout = (RelativeLayout) popupView.findViewById(R.id.xuanze_rel2);
        RelativeLayout gradeLayout = (RelativeLayout) popupView.findViewById(R.id.xuanze_rel3);
        LinearLayout unitDetailLayout = (LinearLayout) popupView.findViewById(R.id.unit_detail);
        GridView gradeGrid = (MyGridView) popupView.findViewById(R.id.gradeGrid);
        GridView unitGrid = (MyGridView) popupView.findViewById(R.id.unitGrid);
        setupPopupDismiss(popupView, unitPopup);

        // The code needs at least one grade and at least one unit for the first grade. With an
        // empty list, get(0) or set(0, …) throws IndexOutOfBoundsException.
        gradeNames = repository.getGradeIds();
        gradeChecked = new ArrayList<>();
        unitNames = repository.getUnitNames(gradeNames.get(0));
        unitChecked = new ArrayList<>();
     
        // Initialize with default grade and unit
      for (int i = 0; i < gradeNames.size(); i++) {
          gradeChecked.add(false);
      }
      for (int i = 0; i < unitNames.size(); i++) {
          unitChecked.add(false);
      }
      gradeChecked.set(0, true);
      unitChecked.set(0, true);
        ChoiceAdapter gradeAdapter = new ChoiceAdapter(getApplicationContext(), 1, gradeNames, gradeChecked);
  
        // Takes the last checked grade. Right after the defaults above only index 0 is checked, so
        // this gives gradeNames.get(0).
        String gradeName = gradeNames.get(0);
        for (int i = 0; i < gradeChecked.size(); i++) {
            if (gradeChecked.get(i)) {
                gradeName = gradeNames.get(i);
            }
        }
        ChoiceAdapter unitAdapter = new ChoiceAdapter(getApplicationContext(), 2, unitNames, gradeName, unitChecked);
        gradeGrid.setAdapter(gradeAdapter);
        unitGrid.setAdapter(unitAdapter);
        // Tapping a grade toggles it in the grade adapter and then refills unitNames and
        // unitChecked in place for that grade, with its first unit checked. Clearing and refilling
        // the same list objects, instead of assigning new ones, keeps the lists already handed to
        // unitAdapter.
        gradeGrid.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                gradeAdapter.toggleItem(position);
                unitNames.clear();
                unitChecked.clear();
                unitNames.addAll(repository.getUnitNames(gradeNames.get(position)));
                for (int i = 0; i < unitNames.size(); i++) {
                    unitChecked.add(false);
                }
                // Requires the tapped grade to have at least one unit.
                unitChecked.set(0, true);
                unitAdapter.notifyDataSetChanged();
            }
        });

        unitGrid.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                unitAdapter.toggleItem(position);
            }
        });

        // Only the third option shows the grade and unit grids; the other two hide them.
        unitTypeGroup.setOnCheckedChangeListener(new OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.qb_xuanze_rb1:
                        unitDetailLayout.setVisibility(View.GONE);
                        break;
                    case R.id.qb_xuanze_rb2:
                        unitDetailLayout.setVisibility(View.GONE);
                        break;
                    case R.id.qb_xuanze_rb3:
                        unitDetailLayout.setVisibility(View.VISIBLE);
                        break;
                }
            }
        });

        // Saves the chosen mode for the current page. "全部" stores an empty selectUnit and "试卷"
        // stores "shijuan", and for both the label is the button's own text. The third mode stores
        // "njdy", the chosen grade, the unit ids and indices, and a label built from them. In
        // every mode it then saves the label, closes the popup and reloads the current page.
        confirmButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                String unitType = ((RadioButton) popupView.findViewById(unitTypeGroup.getCheckedRadioButtonId())).getText().toString();
                String unitText = unitType;
                String selectedUnitIds = "";

                if ("全部".equals(unitType)) {
                	
                    prefs.putString2("selectUnit"+viewPager.getCurrentItem(),"");
                } else if ("试卷".equals(unitType)) {
                    prefs.putString2("selectUnit"+viewPager.getCurrentItem(),"shijuan");
                } else if ("选择年级和单元".equals(unitType)) {
                	prefs.putString2("selectUnit"+viewPager.getCurrentItem(),"njdy");
                    unitText = "";
                    String selectedGradeId = "";

                    // When several grades are checked, the last one wins the label prefix, the
                    // stored grade ids and the "gradeLocal" index that the restore step below
                    // reads back.
                    for (int i = 0; i < gradeChecked.size(); i++) {
                        if (gradeChecked.get(i)) {
                           String   selectGrade = gradeNames.get(i);
                            unitText = GradeUnitDao.toClassLabel(selectGrade)+"-";
                            prefs.putString2("gradeId"+ viewPager.getCurrentItem(), selectGrade);
                            prefs.putString2("gradeIdJk", selectGrade);
                            prefs.putInt2("gradeLocal"+ viewPager.getCurrentItem(), i);
                            selectedGradeId = gradeNames.get(i);
                        }
                    }

                    List<Integer> selectedUnitIndices = new ArrayList<>();
                    for (int i = 0; i < unitChecked.size(); i++) {
                        if (unitChecked.get(i)) {
                            // Appends each checked unit's formatted label after the "grade-"
                            // prefix, using the stored "versionId". selectedUnitIds collects the
                            // unit names quoted with a trailing comma: units A and C checked give
                            // "'A','C',".
                            unitText = unitText + GradeUnitDao.formatUnitLabel(new SharedPrefsHelper(QuestionBank.this).getString3("versionId") ,unitNames.get(i), selectedGradeId);
                         
                            selectedUnitIds += "'" + unitNames.get(i) + "',";
                            selectedUnitIndices.add(i);
                        }
                        // The index list is serialised again on every pass, so the value left
                        // stored is the full list of checked indices, for example [0,2]. It is
                        // read back when the popup next opens.
                        String strUnitNames = new Gson().toJson(selectedUnitIndices);
                        prefs.putString2("listInteger"+ viewPager.getCurrentItem(), strUnitNames);
                    }
                    // Besides the per-page key, the ids also go to "unitIdJk", which is not tied
                    // to a page, as "gradeIdJk" is above.
                    prefs.putString2("unitId"+ viewPager.getCurrentItem(), selectedUnitIds);
                    prefs.putString2("unitIdJk",  selectedUnitIds);
                }
                
                prefs.putString2("unitText"+ viewPager.getCurrentItem(), unitText);
                unitPopup.dismiss();
                unitLabel.setText(unitText);
                
             // 在单元点击确定之后通知当前页更新数据
				((QuestionFragment) fragments.get(viewPager.getCurrentItem())).loadData(true);
            }
        });
        // Setting even a null listener makes these layouts clickable. Taps on them are then
        // consumed and never reach the root view's dismiss listener set in setupPopupDismiss.
        allUnitLayout.setOnClickListener(null);
        paperLayout.setOnClickListener(null);
        gradeLayout.setOnClickListener(null);
        
        cancelButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                unitPopup.dismiss();
             
            }
        });
        
        // 为弹窗设置消失监听器
        unitPopup.setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                // 弹窗消失时的处理逻辑
                setFilterTextStyle(unitLabel, false);
            }
        });
        
        RadioButton allUnitButton = (RadioButton) popupView.findViewById(R.id.qb_xuanze_rb1);
        RadioButton paperButton = (RadioButton) popupView.findViewById(R.id.qb_xuanze_rb2);
        RadioButton chooseButton = (RadioButton) popupView.findViewById(R.id.qb_xuanze_rb3);
        // Any label other than "全部" or "试卷" counts as grade-and-unit mode, including labels that
        // refreshFilterLabels filled in.
        String unitText = String.valueOf(unitLabel.getText());
        if ("全部".equals(unitText)) {
            allUnitButton.setChecked(true);
            unitDetailLayout.setVisibility(View.GONE);
        } else if ("试卷".equals(unitText)) {
            paperButton.setChecked(true);
            unitDetailLayout.setVisibility(View.GONE);
        } else {
            chooseButton.setChecked(true);
            unitDetailLayout.setVisibility(View.VISIBLE);
            
            int gradeLocal = prefs.getInt2("gradeLocal"+ viewPager.getCurrentItem(), 0);
            
            // gradeLocal is the index stored on confirm and must lie within gradeNames. Index 0
            // stays checked only when the stored index is 0; another grade brings its own units.
            gradeChecked.set(gradeLocal, true);
            if (gradeLocal!=0) {
                gradeChecked.set(0, false);
                unitNames.clear();
                unitChecked.clear();
                // The reloaded units start with nothing checked; the stored indices below decide
                // which units are checked.
                unitNames.addAll(repository.getUnitNames(gradeNames.get(gradeLocal)));
                for (int i = 0; i < unitNames.size(); i++) {
                    unitChecked.add(false);
                }
                unitAdapter.notifyDataSetChanged();
			}
            
            // Re-checks each stored unit index, which must lie within the current unitNames. Index
            // 0 stays checked only when the first stored index is 0: stored [2,4] checks units 2
            // and 4 and clears 0, while [0] keeps 0. If nothing parses to a non-empty list, the
            // defaults set above remain.
            String string2 = prefs.getString3("listInteger"+ viewPager.getCurrentItem());
            List<Integer> fromJson =new Gson().fromJson(string2, new TypeToken<List<Integer>>() {}.getType());
            if (fromJson!=null &&fromJson.size()>0) {
				for (int i = 0; i < fromJson.size(); i++) {
					unitChecked.set(fromJson.get(i), true);
					if (fromJson.get(0)==0) {//为0代表全部
						  unitChecked.set(0, true);
					}else {
						 unitChecked.set(0, false);
					}
				}							
			}
        }
        unitPopup.showAsDropDown(unitLabel);
    }
    /**
     * Builds the time filter popup, pre-checks the radio button matching the page's stored time
     * code, and wires each option to save its choice right away.
     */
    private void showTimePopup() {
        // Inflate the time selection popup view
        View popupView = LayoutInflater.from(getApplicationContext()).inflate(R.layout.activity_shijian_getview, null);

        // Create and configure the time popup window
        final PopupWindow timePopup = new PopupWindow(popupView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, true) {
            @Override
            public void showAsDropDown(View anchor) {
                if (Build.VERSION.SDK_INT >= 24) {
                    Rect visibleFrame = new Rect();
                    anchor.getGlobalVisibleRect(visibleFrame);
                    int height = anchor.getResources().getDisplayMetrics().heightPixels - visibleFrame.bottom;
                    setHeight(height);
                }
                super.showAsDropDown(anchor);
            }
        };

        final PopupWindow timePopupRef = timePopup;

        // Find views in the popup view
        TextView confirmButton = (TextView) popupView.findViewById(R.id.button2_zhou_shi);
        TextView cancelButton = (TextView) popupView.findViewById(R.id.button1_zhou_shi);
        RadioGroup timeGroup = (RadioGroup) popupView.findViewById(R.id.scbf_shijian);
        RadioButton allTimeButton = (RadioButton) popupView.findViewById(R.id.scbf_zhou_rb1);
        RadioButton threeDaysButton = (RadioButton) popupView.findViewById(R.id.scbf_zhou_rb4);
        RadioButton oneWeekButton = (RadioButton) popupView.findViewById(R.id.scbf_zhou_rb2);
        RadioButton todayButton = (RadioButton) popupView.findViewById(R.id.scbf_zhou_rb3);
        LinearLayout timePopupLayout = (LinearLayout) popupView.findViewById(R.id.scbf_zhou_linearLayout);
        setupPopupDismiss(popupView, timePopup);
       

        // Determine current time selection
        int currentTimeFilter = prefs.getInt2("selectTime"+ viewPager.getCurrentItem(), 0);
        switch (currentTimeFilter) {
            case 0:
                allTimeButton.setChecked(true);
                break;
            case 7:
                threeDaysButton.setChecked(true);
                break;
            case 14:
                oneWeekButton.setChecked(true);
                break;
            case 30:
                todayButton.setChecked(true);
                break;
            default:
                allTimeButton.setChecked(true);
                break;
        }
        // Makes the content area clickable so that taps inside it do not reach the root view's
        // dismiss listener.
        timePopupLayout.setOnClickListener(null);
        cancelButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                timePopupRef.dismiss();
            }
        });

       
        // Each time option saves its value, shows it on the time label and reloads the current page
        // as soon as it is tapped.
        // The popup stays open until it is cancelled or dismissed.
        allTimeButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedTimeMode = 0; // 全部
                prefs.putInt2("selectTimesJk", selectedTimeMode);
                prefs.putInt2("selectTime"+viewPager.getCurrentItem(), 0); // 全部
                timeLabel.setText("全部");
				((QuestionFragment) fragments.get(viewPager.getCurrentItem())).loadData(true);
            }
        });

        oneWeekButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Two values are written per choice. The page key gets the code that
                // refreshFilterLabels and this popup read (14 here), and "selectTimesJk" gets the
                // mode from the field comment (1 here). The other options pair 0/0, 2/30 and 3/7.
                selectedTimeMode = 1;
                prefs.putInt2("selectTime"+viewPager.getCurrentItem(), 14);
                prefs.putInt2("selectTimesJk", selectedTimeMode);
                timeLabel.setText("一周内");
				((QuestionFragment) fragments.get(viewPager.getCurrentItem())).loadData(true);
            }
        });

        todayButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedTimeMode = 2;
                prefs.putInt2("selectTime"+viewPager.getCurrentItem(), 30);
                prefs.putInt2("selectTimesJk", selectedTimeMode);
                timeLabel.setText("今日内");
				((QuestionFragment) fragments.get(viewPager.getCurrentItem())).loadData(true);
            }
        });
        
        threeDaysButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedTimeMode = 3;
                prefs.putInt2("selectTime"+viewPager.getCurrentItem(), 7);
                prefs.putInt2("selectTimesJk", selectedTimeMode);
                timeLabel.setText("三日内");
				((QuestionFragment) fragments.get(viewPager.getCurrentItem())).loadData(true);
            }
        });

        // Start translate animation
        TranslateAnimation animation = new TranslateAnimation(0, popupView.getHeight(), 0, 0);
        popupView.startAnimation(animation);
        
     // 为弹窗设置消失监听器
        timePopup.setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                // 弹窗消失时的处理逻辑
                setFilterTextStyle(timeLabel, false);
            }
        });
        

        timePopup.showAsDropDown(timeLabel);
    }
    
    /**
     * Shows its own wait dialog and asks the server whether the user's wrong-question count
     * changed. Only a change value of -1 opens the notice that mastered wrong questions are
     * removed automatically. An error closes the dialog and shows the message as a toast.
     */
    private void syncUserData() {
        // Show progress dialog
        final ProgressDialog progressDialog = StringUtils.showProgressDialog(QuestionBank.this, "请稍等", "正在加载数据...");
        
        // Call HTTP manager to get wrong count changes
        new StuHttpManager(this).getWrongCountChanged( new StuHttpManager.UserWrongCountCallback() {
            @Override
            public void OnHttpError(String errorMessage) {
                StringUtils.dismissDialog(progressDialog);
                StringUtils.showToast(QuestionBank.this, errorMessage);
            }

            @Override
            public void onSuccess(UserWrongCountChangeBean response) {
                StringUtils.dismissDialog(progressDialog);
                if (response.getCountChanged() == -1) {
                    MessageDialogBuilder messageDialogBuilder = new MessageDialogBuilder(QuestionBank.this);
                    messageDialogBuilder.setMessageHeight(114);
                    messageDialogBuilder.setMessageGravity(Gravity.CENTER_VERTICAL);
                    messageDialogBuilder.setMessage("因为你学习认真，错题已经掌握，将会自动从错题库移除！");
                    messageDialogBuilder.setPaddingLeft(40);
                    messageDialogBuilder.setPaddingRight(40);
                    messageDialogBuilder.setSecondText("关闭");
                    messageDialogBuilder.build();
                    messageDialogBuilder.show();
                }
            }
        });
    }

    /**
     * Shows a spinner dialog that cannot be cancelled, then starts syncPracticeData. Its callbacks
     * never touch views directly: they post a message to uiHandler, which closes this dialog and
     * builds the pages.
     */
    private void initProgressDialog() {
        progressDialog = new ProgressDialog(this);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);// 设置ProgressDialog样式为圆形
        progressDialog.setTitle("更新数据");
        progressDialog.setMessage("更新数据中......");
        progressDialog.setCancelable(false);
        progressDialog.show();
        
        new StuHttpManager(this).syncPracticeData(new StuHttpManager.HttpErrorActionCallback() {
            @Override
            public void OnHttpError(String errorMessage) {
            	  // The error text is passed to the handler, which shows it as a toast after the
            	  // failure dialog. Once the screen is destroyed there is no handler and nothing to show.
            	  Handler handler = uiHandler;
            	  if (handler == null) return;
            	  Message msg = handler.obtainMessage();
                  msg.arg1 = 200;
                  msg.obj= errorMessage;
                  handler.sendMessage(msg);
            }
            @Override
            public void onComplete() {
          	  // Posts the success code 100; the handler then sets the update flag and builds the
          	  // pages.
          	  Handler handler = uiHandler;
          	  if (handler == null) return;
          	  Message msg = handler.obtainMessage();
                msg.arg1 = 100;
                handler.sendMessage(msg);
            }
        });
    }
    
    /**
     * Gives a popup three ways to close: a touch outside it, the back key, or a tap on its root
     * view, which fills the popup area. The root view is made focusable in touch mode so that it
     * can receive the back key event.
     */
    private void setupPopupDismiss(View rootView, final PopupWindow popupWindow) {
        // 点击PopupWindow以外的区域退出
        popupWindow.setOutsideTouchable(true);
        rootView.setFocusable(true);
        rootView.setFocusableInTouchMode(true);
        rootView.setOnKeyListener(new OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    if (popupWindow != null) {
                        popupWindow.dismiss();
                    }
                }
                // Returning false leaves the key event unconsumed, so other handlers still see it.
                return false;
            }
        });
    
        rootView.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				 popupWindow.dismiss();
			}
		});
    }
    
  
    
    /**
     * Must run after setContentView, since every lookup searches the inflated activity layout.
     */
    private void bindViews() {
    	viewPager = (ViewPager) findViewById(R.id.viewPager);
    	 filterTimeLayout=(LinearLayout) findViewById(R.id.question_bank_shijian);
         filterUnitLayout=(LinearLayout) findViewById(R.id.question_bank_monodanyuan);
         backButton= (ImageView) findViewById(R.id.qest_back_img);
         tabLayoutZero = (LinearLayout) findViewById(R.id.view_tit_yuan_daan);
         tabLayoutOne = (LinearLayout) findViewById(R.id.view_tit_yuan_weida);
         timeLabel = (TextView) findViewById(R.id.question_bank_shijian_title);
         unitLabel = (TextView) findViewById(R.id.question_bank_monodanyuan_title);
         statsButton = (TextView) findViewById(R.id.title_tishu);
         tabButtonOne = (Button) findViewById(R.id.button_wei);
         tabButtonZero = (Button) findViewById(R.id.button_da);
         
         actionLabel = (TextView) findViewById(R.id.action);
    }
    
    /**
     * Builds the two pages, with fragment arguments 2 and 3, and opens page 1. Only the argument 1
     * first shows the update-failure dialog: onCreate passes 0, and the handler passes 2 on
     * success or 1 on failure.
     */
    private void initPages(int a) {
    	if (a==1) {
    	 MessageDialogBuilder messageDialogBuilder = new MessageDialogBuilder(QuestionBank.this);
            messageDialogBuilder.setMessage("更新服务器数据失败!");
            messageDialogBuilder.setFirstText("取消");
            messageDialogBuilder.setSecondText("确定");
            messageDialogBuilder.build();
            messageDialogBuilder.show();
		}
       
        fragments = new ArrayList<Fragment>();
        QuestionFragment fr1 = QuestionFragment.newInstance(2);
        QuestionFragment fr2 = QuestionFragment.newInstance(3);
        fragments.add(fr1);
        fragments.add(fr2);
        FragmentTabAdapter tabAdapter = new FragmentTabAdapter(getSupportFragmentManager(), fragments);
        // ViewPager raises any limit below 1 to 1, so with two pages both are kept alive.
        viewPager.setOffscreenPageLimit(0);
        viewPager.setAdapter(tabAdapter);
        // The listener is registered before setCurrentItem(1) below, so moving from the adapter's
        // initial page 0 to page 1 reaches onPageSelected. That refreshes the labels for page 1
        // and, when the update flag is set, runs syncUserData.
        viewPager.setOnPageChangeListener(new PageChangeListener());
        refreshFilterLabels();
        setTabSelected(1);
        viewPager.setCurrentItem(1);
		
	}

	/**
	 * The tab clicks restyle the buttons and move the pager. onPageSelected then calls
	 * performClick on the same tab, which reaches this method again; setCurrentItem to the page
	 * already shown reports no change, so this does not loop.
	 */
	@Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.question_bank_shijian:
        	setFilterTextStyle(timeLabel, true);
        	showTimePopup();
        	break;
        case R.id.question_bank_monodanyuan:
        	setFilterTextStyle(unitLabel, true);
        	showUnitPopup();
        	break;
        case R.id.qest_back_img:
        	finish();
        	break;
        case R.id.view_tit_yuan_daan:
            setTabSelected(0);
            viewPager.setCurrentItem(0);
            break;
        case R.id.view_tit_yuan_weida:
            setTabSelected(1);
            viewPager.setCurrentItem(1);
        	break;
        case R.id.title_tishu:
			showStatsPopup();
		  break;
        case R.id.action:
			if (actionPopup == null) {
				actionPopup = new WrongQuestionPopup(this);
			}
			// The shared popup is fetched again with argument 1 on every tap.
			actionPopup.fetch(1);
			break;
        }
    }

    /**
     * prefs must exist before initPages, because refreshFilterLabels reads from it. With the
     * update flag set the pages are built immediately; otherwise they are built only after the
     * sync reports back through uiHandler.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_question_bank);

        prefs = new SharedPrefsHelper(getApplicationContext());
        repository= new BookDbHelper(getApplicationContext());
        bindViews();
        bindClickListeners();

        if (UrlString.TIKU_IS_UPDATA) {
            initPages(0);
        } else {
           initProgressDialog();
        }


    }

   

    /**
     * Clearing queued messages and nulling uiHandler stops late sync callbacks from building pages
     * on a destroyed screen. Cancelling the stats task means AsyncTask skips onPostExecute, so its
     * popup is not shown.
     */
    @Override
    protected void onDestroy() {
    	 super.onDestroy();
         if (uiHandler != null) {
             uiHandler.removeCallbacksAndMessages(null);
             uiHandler = null;
         }
       
         if (task != null) {
             if (!task.isCancelled()) {
            	 task.cancel(true);
            	 task = null;
             }
         }
    }
    
    
    /**
     * When a page is selected by swipe or by code, it reloads that page's filter labels and
     * replays the matching tab's click so the tab styling follows. Selecting page 1 also runs
     * syncUserData once the update flag is set.
     */
    class PageChangeListener implements ViewPager.OnPageChangeListener {

		@Override
		public void onPageScrollStateChanged(int state) {
			
		}

		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			
		}

		@Override
		public void onPageSelected(int position) {
			refreshFilterLabels();
			switch (position) {
			case 0:
				tabLayoutZero.performClick();
				break;
			case 1:
				tabLayoutOne.performClick();
				if (UrlString.TIKU_IS_UPDATA) {
	                syncUserData();
	            }
				break;

			}
		}

	}
}
