/*
 * Bottom dialog that lets the user pick a grade and then a class in two steps, showing both
 * choices as a pair of radio tabs above one shared list. mode records which list is on screen:
 * loadGradeList fills it with four fixed grades (mode 1), and loadClassList fetches classes
 * through StuHttpManager (mode 2). Both loaders rebuild the shared areas list and install a new
 * adapter, and item clicks read areas and classes by position. Choosing a grade moves on to the
 * class list; choosing a class stores the grade code and class id, closes the dialog and reports
 * both names to the listener.
 */
package com.brivetro.student1.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import com.brivetro.student1.R;
import com.brivetro.student1.entity.SelectAreaBean;
import com.brivetro.student1.entity.StaticClassesBean;
import com.brivetro.student1.utils.StuHttpManager;

import app.adapter.SelectAreaAdapter2;

import java.util.ArrayList;
import java.util.List;

import org.xutils.common.util.DensityUtil;

/*
 * 年级班级选择器
 */
public class GradeClassDialog extends Dialog {
    private StuHttpManager api;
    private SelectAreaAdapter2 adapter;
    private OnSelectListener selectListener;

    public interface OnSelectListener{
       void onSelected(String section, String districtName);
    }

    private RadioButton gradeButton;
    private RadioButton classButton;
    private RadioGroup modeGroup;
    private ListView listView;
    private ImageView closeButton;
    private List<String> gradeNames = new ArrayList<>();
    private List<String> classNames = new ArrayList<>();
    /**
     * Rows currently shown; rebuilt by whichever loader ran last and indexed by list position in
     * the click handler.
     */
    private List<SelectAreaBean> areas = new ArrayList<>();
    /**
     * Class records in the same order as the class rows in areas, so a clicked position also picks
     * the class id.
     */
    private List<StaticClassesBean.StaticClass> classes = new ArrayList<>();
    private SelectAreaBean tempArea;
    private String pendingGradeLevel ="";
    private int mode = 1;  // 1=年级, 2=班级
    private String gradeLevel = "";
    private String classId = "";
    private String gradeName = "";
    private String className = "";
    /**
     * Static, so the one-second click window is shared by every instance of this dialog.
     */
    private static long lastClickTime;
    private Context context;
    public GradeClassDialog(Context context) {
        this(context, R.style.DialogTheme);
    }
    public GradeClassDialog(Context context, int themeResId) {
        super(context, themeResId);
        this.context = context;
        api = new StuHttpManager(context);
    }

    /**
     * The content view and window settings go to the dialog argument, while the views are stored
     * in this object's fields; section and districtName become the initial tab labels.
     */
    public void showDialog(String section, String districtName, GradeClassDialog dialog) {
        gradeName=section;
        className=districtName;
        View contentView = LayoutInflater.from(context).inflate(R.layout.dialog_grade_class, null);
        closeButton=contentView.findViewById(R.id.iv_close);
        modeGroup=contentView.findViewById(R.id.radio_group);
        gradeButton=contentView.findViewById(R.id.radio_button1);
        classButton=contentView.findViewById(R.id.radio_button2);
        listView=contentView.findViewById(R.id.lv);
        dialog.setContentView(contentView);
        dialog.show();
        Window window = dialog.getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            WindowManager.LayoutParams params = window.getAttributes();
            params.width = DensityUtil.getScreenWidth();
            params.y=0;
            window.setAttributes(params);
        }
        restoreSelection();
        bindListeners(dialog);
    }

    private void restoreSelection() {
        gradeButton.setText(gradeName);
        classButton.setText(className);
        // The placeholder class label means no class has been chosen yet, so the grade list opens;
        // any other label opens the class list. Listeners are bound only after this, so these
        // setChecked calls load a list once, through the direct call.
        if(!className.equals("选择班级")){
            classButton.setChecked(true);
            loadClassList();
        }else{
            gradeButton.setChecked(true);
            loadGradeList();
        }
    }

    /**
     * 避免快速双击事件，距上次点击不少于1秒时返回true
     */
    private static boolean isFastClick() {
        long time = System.currentTimeMillis();
        boolean flag;
        if (time - lastClickTime >= 1000) {
            flag = true;
        } else {
            flag = false;
        }
        lastClickTime = time;
        return flag;
    }

    private void bindListeners(GradeClassDialog dialog) {
        modeGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.radio_button1:
                        gradeButton.setChecked(true);
                        classButton.setChecked(false);
                        loadGradeList();
                        break;
                    case R.id.radio_button2:
                        gradeButton.setChecked(false);
                        classButton.setChecked(true);
                        loadClassList();
                        break;

                }
            }
        });

        //年级、班级选择
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener(){
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Ignores a tap within one second of the previous one; the timestamp is updated
                // either way, so a run of rapid taps keeps being ignored.
                if (!isFastClick()) {
                    return;
                }
                // Marks only the tapped row as selected, for the adapter to highlight.
                for (int i = 0; i < areas.size() ; i++) {
                    if(position == i){
                        areas.get(i).setSelect(true);
                    }else{
                        areas.get(i).setSelect(false);
                    }
                }
                if(mode ==1){
                    gradeButton.setText(areas.get(position).getName());
                    // Resets the class tab to the placeholder and switches to the class list for a
                    // fresh pick.
                    classButton.setText("选择班级");
                    classButton.setChecked(true);
                    loadClassList();
                }else if(mode ==2){
                    classButton.setText(areas.get(position).getName());
                    // Derives the grade code from the grade tab's text, e.g. "八年级" yields "8";
                    // classId comes from classes at the same position, because both lists were
                    // filled in one pass.
                    gradeLevel = gradeToCode(gradeButton.getText().toString());
                    classId = classes.get(position).getId();
                    gradeName=gradeButton.getText().toString();
                    className=classButton.getText().toString();
                    dialog.dismiss();
                    if(selectListener!=null)
                        selectListener.onSelected(gradeName,className);
                }
                // Refreshes the adapter that is in use at tap time; in mode 1 the class list
                // replaces it later, when the fetch returns.
                adapter.notifyDataSetChanged();

            }
        });

        closeButton.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                dialog.dismiss();

            }
        });
    }
    private void loadClassList(){
        // Mode 2 is set before the fetch starts, so item clicks are handled as class picks from
        // this point on.
        mode = 2;
        gradeButton.setVisibility(View.VISIBLE);
        classButton.setVisibility(View.VISIBLE);
        String gradeText = gradeButton.getText().toString();
        pendingGradeLevel =gradeToCode(gradeText);
        api.fetchStaticClasses(new StuHttpManager.StaticClassesCallback() {
           @Override
           public void onSuccess(StaticClassesBean bean) {

               classes.clear();
               classes.addAll(bean.getClasses());
               classNames.clear();
               // Appends the class suffix to each name, e.g. "3" becomes "3班", which is also the
               // form the class tab's text is compared against below.
               for(int i=0; i<bean.getClasses().size(); i++){
                   classNames.add(bean.getClasses().get(i).getName()+"班");
               }
               areas.clear();
               // Rows follow the order of classes, which keeps position-based lookups into classes
               // valid.
               for(int i=0; i<classNames.size(); i++){
                   tempArea = new SelectAreaBean();
                   if(classButton.getText().toString().equals(classNames.get(i))){
                       tempArea.setSelect(true);
                   }else{
                       tempArea.setSelect(false);
                   }
                   tempArea.setName(classNames.get(i));
                   areas.add(tempArea);
               }
               adapter = new SelectAreaAdapter2(context,areas);
               listView.setAdapter(adapter);
           }
           @Override
           public void onError(String message) {
               Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
           }
       });
    }

    /**
     * Maps the four grade labels to "6" through "9"; any other text gives an empty string.
     */
    private String gradeToCode(String gradeName) {
        if ("六年级".equals(gradeName)) return "6";
        if ("七年级".equals(gradeName)) return "7";
        if ("八年级".equals(gradeName)) return "8";
        if ("九年级".equals(gradeName)) return "9";
        return "";
    }

    /**
     * Grades are a fixed list built synchronously, so mode 1 makes no request.
     */
    private void loadGradeList() {
        mode = 1;

        gradeNames.clear();
        gradeNames.add("六年级");
        gradeNames.add("七年级");
        gradeNames.add("八年级");
        gradeNames.add("九年级");

        areas.clear();
        for(int i=0; i<gradeNames.size(); i++){
            tempArea = new SelectAreaBean();
            // Pre-selects the row whose label equals the grade tab's current text.
            if(gradeButton.getText().toString().equals(gradeNames.get(i))){
                tempArea.setSelect(true);
            }else{
                tempArea.setSelect(false);
            }
            tempArea.setName(gradeNames.get(i));
            areas.add(tempArea);
        }
        adapter = new SelectAreaAdapter2(context,areas);
        listView.setAdapter(adapter);
    }

    public String getGradeLevel() {
        // Never returns null; gradeLevel stays empty until a class has been picked.
        if (gradeLevel==null){
            gradeLevel = "";
        }
        return gradeLevel;
    }

    public String getClassId() {
        // Empty until a class is picked; a null id taken from the class record is turned into an
        // empty string here.
        if (classId==null){
            classId = "";
        }
        return classId;
    }

    public void setOnSelectListener(OnSelectListener listener){
        this.selectListener = listener;
    }
}
