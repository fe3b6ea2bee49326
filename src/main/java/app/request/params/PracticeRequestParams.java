package app.request.params;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.brivetro.student1.app.MyApplication;
import com.brivetro.student1.data.remote.base.ObservableManager;
import com.brivetro.student1.utils.SharedPrefsHelper;

import e.d.a.i_2;
import e.d.a.o;

import java.util.Map;

/**
 * Every builder here ends in the overridden getPublicParametersMap, so each result carries the
 * current userId as a string.
 */
public class PracticeRequestParams extends ObservableManager {

    private String  gradeId;//年级id
    private String  versionId;//版本id
    private String  unitId;//单元id

    /**
     * Version, grade and unit are read once here. Later changes to the stored settings reach
     * getPaperParams and getSingleTypeParams only through a new instance. sharedPrefs is static,
     * so this replaces the helper for every instance.
     */
    public PracticeRequestParams(Context context) {
        sharedPrefs = new SharedPrefsHelper(context);
        versionId = sharedPrefs.getString3("versionId");
        gradeId = sharedPrefs.getString3("gradeId");
        unitId = sharedPrefs.getString3("unitId");
    }

    private static SharedPrefsHelper sharedPrefs;

    public Map<String,Object> getTypeParams(int type){
        o params = new o();
        try {
            int userId = MyApplication.getUserId();
            params.n("userId",userId);
            params.n("type",type);
        } catch (Exception e){
            e.printStackTrace();
        }
        return getPublicParametersMap(params.toString());
    }

    public Map<String,Object> getTidParams(String tid){
        o params = new o();
        try {
            int userId = MyApplication.getUserId();
            params.o("tid",tid);
            // userId+"" sends the id as text, e.g. 42 becomes "42", where getTypeParams passes the
            // int itself.
            params.o("userId",userId+"");
        } catch (Exception e){
            e.printStackTrace();
        }
        return getPublicParametersMap(params.toString());
    }

    public Map<String,Object> getVersionGradeParams(String version, String grade){
        o params = new o();
        try {
            int userId = MyApplication.getUserId();
            params.o("version",version);
            params.o("grade",grade);
            params.o("userId",userId+"");
        } catch (Exception e){
            e.printStackTrace();
        }
        return getPublicParametersMap(params.toString());
    }

    public Map<String,Object> getHidPridParams(String hid, String prid, boolean setting){
        o params = new o();
        try {
            int userId = MyApplication.getUserId();
            params.o("hid",hid);
            params.o("prid",prid);
            params.o("userId",userId+"");
            // false leaves setting out altogether instead of sending 0.
            if(setting){
                params.n("setting",1);
            }
        } catch (Exception e){
            e.printStackTrace();
        }
        return getPublicParametersMap(params.toString());
    }

    public Map<String,Object> getIdParams(String id){
        o params = new o();
        try {
            int userId = MyApplication.getUserId();
            params.o("id",id);
            params.o("userId",userId+"");
        } catch (Exception e){
            e.printStackTrace();
        }
        return getPublicParametersMap(params.toString());
    }

    /**
     * 试卷参数,版本与年级取自本地设置
     */
    public Map<String,Object> getPaperParams(int type, String mainType){
        // versionId and gradeId are the values read at construction; the no-argument constructor
        // leaves them null.
        o params = new o();
        try {
            int userId = MyApplication.getUserId();
            params.n("paper_type",type);
            params.o("version_id",versionId);
            params.o("grade_id",gradeId);
            params.o("main_type",mainType);
            params.o("userId",userId+"");
        } catch (Exception e){
            e.printStackTrace();
        }
        return getPublicParametersMap(params.toString());
    }

    public Map<String,Object> getTypeIdParams(String type, String id){
        o params = new o();
        try {
            int userId = MyApplication.getUserId();
            params.o("type",type);
            params.o("id",id);
            params.o("userId",userId+"");
        } catch (Exception e){
            e.printStackTrace();
        }
        return getPublicParametersMap(params.toString());
    }

    // 公共参数中再加入userId
    @Override
    protected Map<String, Object> getPublicParametersMap(String json) {
        // This runs after the body is built and sets userId to MyApplication's current id. In
        // getUnitParams the body uses the caller's userId instead, so the two can differ.
        Map<String, Object> map = super.getPublicParametersMap(json);
        map.put("userId",MyApplication.getUserId()+"");
        return map;
    }

    /**
     * 测卷参数,按type附加版本、年级、单元
     * @param id 测卷id
     */
    public Map<String,Object> getTestParams(String type, String id, String flag,Integer star_source){
        // Types are matched as exact strings, so "06" matches nothing. 121 adds version and grade.
        // The 6 to 30 group and 50/55 add version, grade and unit. 142/152 add version only. These
        // come from MyApplication at call time, not from the fields read in the constructor.
        o params = new o();
        try {
            int userId = MyApplication.getUserId();
            params.o("type",type);
            params.o("id",id);
            params.o("mode",flag);
            params.o("userId",userId+"");
            // A null type throws here. The catch then sends only the keys set above, and origin is
            // dropped too.
            if(type.equals("121")){
                params.o("version",MyApplication.getInstance().getVersionId());
                params.o("grade",MyApplication.getInstance().getGradeId());
            }
            if(type.equals("6")||type.equals("7")||type.equals("8")||type.equals("9")||type.equals("13")||type.equals("19")
                    ||type.equals("16")||type.equals("18")||type.equals("10")||type.equals("30")){
                params.o("version",MyApplication.getInstance().getVersionId());
                params.o("grade",MyApplication.getInstance().getGradeId());
                params.o("unit",MyApplication.getInstance().getUnitId());
            }
            if(type.equals("55") || type.equals("50")){
                params.o("version",MyApplication.getInstance().getVersionId());
                params.o("grade",MyApplication.getInstance().getGradeId());
                params.o("unit",MyApplication.getInstance().getUnitId());
            }
            if(type.equals("142")||type.equals("152")){
                params.o("version",MyApplication.getInstance().getVersionId());
            }
            // Only null leaves origin out; 0 is still sent.
            if(star_source != null) params.n("origin",star_source);
        } catch (Exception e){
            e.printStackTrace();
        }
        return getPublicParametersMap(params.toString());
    }

    /**
     * 测卷参数,按type附加版本、年级、单元
     * @param id 测卷id
     * @param packageId 题包id,为空时不传
     */
    public Map<String,Object> getPracticeTestsParams(String type, String id, String flag, Integer star_source, String packageId){
        // Same type rules as getTestParams, plus package_id.
        o params = new o();
        try {
            int userId = MyApplication.getUserId();
            params.o("type",type);
            params.o("id",id);
            params.o("mode",flag);
            params.o("userId",userId+"");
            if(type.equals("121")){
                params.o("version",MyApplication.getInstance().getVersionId());
                params.o("grade",MyApplication.getInstance().getGradeId());
            }
            if(type.equals("6")||type.equals("7")||type.equals("8")||type.equals("9")||type.equals("13")||type.equals("19")
                    ||type.equals("16")||type.equals("18")||type.equals("10")||type.equals("30")){
                params.o("version",MyApplication.getInstance().getVersionId());
                params.o("grade",MyApplication.getInstance().getGradeId());
                params.o("unit",MyApplication.getInstance().getUnitId());
            }
            if(type.equals("55") || type.equals("50")){
                params.o("version",MyApplication.getInstance().getVersionId());
                params.o("grade",MyApplication.getInstance().getGradeId());
                params.o("unit",MyApplication.getInstance().getUnitId());
            }
            if(type.equals("142")||type.equals("152")){
                params.o("version",MyApplication.getInstance().getVersionId());
            }
            if(star_source != null) params.n("origin",star_source);
            // Only null leaves package_id out; an empty string is still sent.
            if(packageId != null) params.o("package_id",packageId);
        } catch (Exception e){
            e.printStackTrace();
        }
        String map=params.toString();
        // Logs the body before the public parameters are added.
        Log.d("getPracticeTests", "getPracticeTestsMap: "+map);
        return getPublicParametersMap(map);
    }

    /**
     * type为1时附带单元id
     */
    public Map<String,Object> getSingleTypeParams(int type){
        o params = new o();
        try {
            int userId = MyApplication.getUserId();
            params.n("single_type",type);
            params.o("version_id",versionId);
            params.o("grade_id",gradeId);
            params.o("userId",userId+"");
            // unit_id is sent only for type 1, using the value read at construction.
            if(type == 1){
                params.o("unit_id",unitId);
            }
        } catch (Exception e){
            e.printStackTrace();
        }
        return getPublicParametersMap(params.toString());
    }

    public Map<String,Object> getTestsRecordByPracticeIdsParams(String[] type) {
        o params = new o();
        try {
            int userId = MyApplication.getUserId();
            i_2 array = new i_2();
            // A null array still sends practice_ids, just empty. Ids are added in array order.
            if((type!=null)) {
                for (int i = 0; i < type.length; i++) {
                    array.n(type[i]);
                }
            }
            params.m("practice_ids", array);
            params.o("userId", userId + "");
            params.o("group", "S");
        } catch (Exception e) {
            e.printStackTrace();
        }
        String s=params.toString();
        Log.d("TAG", "getTestsRecordByPracticeIdsMap: "+s);
        return getPublicParametersMap(s);

    }

    /**
     * The body carries the passed userId, but getPublicParametersMap still puts MyApplication's id
     * in the outer map.
     */
    public Map<String,Object> getUnitParams(String mainType, String verionId, String gradeId, String unitId, int userId){
        o params = new o();
        try {
            params.o("version_id",verionId);
            params.o("grade_id",gradeId);
            params.o("unit_id",unitId);
            params.o("main_type",mainType);
            params.o("userId",userId+"");
        } catch (Exception e){
            e.printStackTrace();
        }
        return getPublicParametersMap(params.toString());
    }

    public Map<String,Object> getTypeAndIdParams(String type, String id){
        o params = new o();
        try {
            int userId = MyApplication.getUserId();
            params.o("type",type);
            params.o("id",id);
            params.o("userId",userId+"");
        } catch (Exception e){
            e.printStackTrace();
        }
        return getPublicParametersMap(params.toString());
    }

    public Map<String,Object> getPagedListParams(String schoolType, int time_type, int origin, String grade, String unit, int type, String page, int pageSize) {
        o params = new o();
        try {
            int userId = MyApplication.getUserId();
            params.o("school_type",schoolType);
            params.n("time_type",time_type);
            params.n("origin",origin);
            params.o("grade",grade);
            params.o("unit",unit);
            params.n("type",type);
            params.o("page",page);
            params.n("page_size",pageSize);
            params.o("userId",userId+"");
        } catch (Exception e){
            e.printStackTrace();
        }
        return getPublicParametersMap(params.toString());
    }

    //消息列表参数
    public Map<String,Object> getMessageListParams(String time_type, String sender_type, String status, String page, String page_size, String start_time) {
        o params = new o();
        try {
            int userId = MyApplication.getUserId();
            params.o("time_type",time_type);
            params.o("sender_type",sender_type);
            params.o("status", status);
            params.o("page",page);
            params.o("page_size",page_size);
            // start_time is left out when null or empty.
            if(!TextUtils.isEmpty(start_time)){
                params.o("start_time",start_time);
            }
            params.o("userId",userId+"");
        } catch (Exception e){
            e.printStackTrace();
        }
        return getPublicParametersMap(params.toString());
    }

    //目录查询参数
    public Map<String,Object> getDirectoryParams(String type, String mode, String version, String grades, String unit, String page, String page_size,String is_nation_ky ) {
        o params = new o();
        try {
            int userId = MyApplication.getUserId();
            params.o("type",type);
            params.o("mode",mode);
            params.o("version",version);
            params.o("grades",grades);
            // "2".equals keeps a null type from throwing here, and the null check below guards the
            // type 11 test the same way. unit is sent only for type 2.
            if("2".equals(type)){
                params.o("unit",unit);
            }
            params.o("page",page);
            params.o("page_size",page_size);
            params.o("userId",userId+"");
            params.o("is_nation_ky",is_nation_ky);
            // Type 11 always pins directory_id to "1".
            if(type!=null && type.equals("11")){
                params.o("directory_id","1");
            }
        } catch (Exception e){
            e.printStackTrace();
        }
        return getPublicParametersMap(params.toString());
    }

    public Map<String, Object> getModuleParams() {
        o params = new o();
        try {
            params.n("userId",MyApplication.getUserId());
            params.n("module_id",1);
        } catch (Exception e){
            e.printStackTrace();
        }
        return getPublicParametersMap(params.toString());
    }

    public Map<String, Object> getGradeModuleParams(int mGradeId) {
        o params = new o();
        try {
            params.n("userId",MyApplication.getUserId());
            params.n("module_id",1);
            params.n("grade_id",mGradeId);
        } catch (Exception e){
            e.printStackTrace();
        }
        return getPublicParametersMap(params.toString());
    }

    /**
     * 只带userId的默认参数
     */
    public Map<String,Object> getDefaultParams(){
        o params = new o();
        try {
            params.n("userId",MyApplication.getUserId());
            params.o("aaa","aaa");
        } catch (Exception e){
            e.printStackTrace();
        }
        return getPublicParametersMap(params.toString());
    }

    /**
     * 通过id获取参数
     * @param id id
     * @return 拼写好公共的参数
     */
    public Map<String, Object> getIdOnlyParams(String id) {
        o params = new o();
        try {
            params.n("userId",MyApplication.getUserId());
            params.o("id",id);
        } catch (Exception e){
            e.printStackTrace();
        }
        return getPublicParametersMap(params.toString());
    }

    public PracticeRequestParams() {}
}
