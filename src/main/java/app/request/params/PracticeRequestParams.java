/*
 * Builds the request parameters for practice, test-paper, message and directory calls. Each public
 * method fills a Gson JsonObject with its own fields plus the current user id, turns it into a
 * JSON string and hands that to getPublicParametersMap. This class overrides that method to run
 * the inherited wrapping and then put userId into the resulting map as a string. Version, grade
 * and unit ids are read from shared preferences once, in the Context constructor, and only
 * getPaperParams and getSingleTypeParams use them; getTestParams and getPracticeTestsParams read
 * them from the application instance at call time instead. Every builder catches exceptions,
 * prints them and still sends whatever fields were added before the failure.
 */
package app.request.params;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.brivetro.student1.app.MyApplication;
import com.brivetro.student1.data.remote.base.ObservableManager;
import com.brivetro.student1.utils.SharedPrefsHelper;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.Map;

public class PracticeRequestParams extends ObservableManager {

    /**
     * Read from shared preferences by the Context constructor and left null by the no-argument
     * constructor; only getPaperParams and getSingleTypeParams send these three.
     */
    private String  gradeId;//年级id
    private String  versionId;//版本id
    private String  unitId;//单元id

    public PracticeRequestParams(Context context) {
        // The helper goes into a static field, so each construction with a Context replaces the
        // helper seen by all instances; the three ids are snapshots taken here and do not follow
        // later preference changes.
        sharedPrefs = new SharedPrefsHelper(context);
        versionId = sharedPrefs.getString3("versionId");
        gradeId = sharedPrefs.getString3("gradeId");
        unitId = sharedPrefs.getString3("unitId");
    }

    /**
     * Static, so shared by every instance; it is assigned only by the Context constructor and is
     * not read anywhere else in this class.
     */
    private static SharedPrefsHelper sharedPrefs;

    /**
     * Unlike most builders here, userId goes into the JSON as a number rather than a string; the
     * map-level userId added by the override is still a string.
     */
    public Map<String,Object> getTypeParams(int type){
        JsonObject params = new JsonObject();
        try {
            // If getUserId throws, the catch below swallows it and the map is built from an empty
            // JSON object "{}".
            int userId = MyApplication.getUserId();
            params.addProperty("userId",userId);
            params.addProperty("type",type);
        } catch (Exception e){
            e.printStackTrace();
        }
        return getPublicParametersMap(params.toString());
    }

    public Map<String,Object> getTidParams(String tid){
        JsonObject params = new JsonObject();
        try {
            int userId = MyApplication.getUserId();
            params.addProperty("tid",tid);
            params.addProperty("userId",userId+"");
        } catch (Exception e){
            e.printStackTrace();
        }
        return getPublicParametersMap(params.toString());
    }

    public Map<String,Object> getVersionGradeParams(String version, String grade){
        JsonObject params = new JsonObject();
        try {
            int userId = MyApplication.getUserId();
            params.addProperty("version",version);
            params.addProperty("grade",grade);
            params.addProperty("userId",userId+"");
        } catch (Exception e){
            e.printStackTrace();
        }
        return getPublicParametersMap(params.toString());
    }

    public Map<String,Object> getHidPridParams(String hid, String prid, boolean setting){
        JsonObject params = new JsonObject();
        try {
            int userId = MyApplication.getUserId();
            params.addProperty("hid",hid);
            params.addProperty("prid",prid);
            params.addProperty("userId",userId+"");
            // When setting is false the key is left out entirely rather than sent as 0.
            if(setting){
                params.addProperty("setting",1);
            }
        } catch (Exception e){
            e.printStackTrace();
        }
        return getPublicParametersMap(params.toString());
    }

    public Map<String,Object> getIdParams(String id){
        JsonObject params = new JsonObject();
        try {
            int userId = MyApplication.getUserId();
            params.addProperty("id",id);
            params.addProperty("userId",userId+"");
        } catch (Exception e){
            e.printStackTrace();
        }
        return getPublicParametersMap(params.toString());
    }

    /**
     * 试卷参数,版本与年级取自本地设置
     */
    public Map<String,Object> getPaperParams(int type, String mainType){
        // Version and grade come from the values cached at construction, not from the application
        // instance, so an object made with the no-argument constructor adds them as JSON nulls.
        JsonObject params = new JsonObject();
        try {
            int userId = MyApplication.getUserId();
            params.addProperty("paper_type",type);
            params.addProperty("version_id",versionId);
            params.addProperty("grade_id",gradeId);
            params.addProperty("main_type",mainType);
            params.addProperty("userId",userId+"");
        } catch (Exception e){
            e.printStackTrace();
        }
        return getPublicParametersMap(params.toString());
    }

    public Map<String,Object> getTypeIdParams(String type, String id){
        JsonObject params = new JsonObject();
        try {
            int userId = MyApplication.getUserId();
            params.addProperty("type",type);
            params.addProperty("id",id);
            params.addProperty("userId",userId+"");
        } catch (Exception e){
            e.printStackTrace();
        }
        return getPublicParametersMap(params.toString());
    }

    // 公共参数中再加入userId
    @Override
    protected Map<String, Object> getPublicParametersMap(String json) {
        // The parent builds the common map from the JSON string; the userId then put here replaces
        // any userId key already in that map. Every builder's map therefore carries
        // MyApplication.getUserId, even when getUnitParams put a different id into the JSON.
        Map<String, Object> map = super.getPublicParametersMap(json);
        map.put("userId",MyApplication.getUserId()+"");
        return map;
    }

    /**
     * 测卷参数,按type附加版本、年级、单元
     * @param id 测卷id
     */
    public Map<String,Object> getTestParams(String type, String id, String flag,Integer star_source){
        JsonObject params = new JsonObject();
        try {
            int userId = MyApplication.getUserId();
            // The flag argument is sent under the key mode.
            params.addProperty("type",type);
            params.addProperty("id",id);
            params.addProperty("mode",flag);
            params.addProperty("userId",userId+"");
            // The type code decides which ids are added, each read from the application instance
            // at call time. "121" adds version and grade; the ten codes in the long list and
            // "50"/"55" add version, grade and unit; "142"/"152" add version only; any other code
            // adds none. For example, "7" adds all three, while "152" adds only version. A null
            // type throws at this first equals, and the catch leaves just type, id, mode and
            // userId, with no origin.
            if(type.equals("121")){
                params.addProperty("version",MyApplication.getInstance().getVersionId());
                params.addProperty("grade",MyApplication.getInstance().getGradeId());
            }
            if(type.equals("6")||type.equals("7")||type.equals("8")||type.equals("9")||type.equals("13")||type.equals("19")
                    ||type.equals("16")||type.equals("18")||type.equals("10")||type.equals("30")){
                params.addProperty("version",MyApplication.getInstance().getVersionId());
                params.addProperty("grade",MyApplication.getInstance().getGradeId());
                params.addProperty("unit",MyApplication.getInstance().getUnitId());
            }
            if(type.equals("55") || type.equals("50")){
                params.addProperty("version",MyApplication.getInstance().getVersionId());
                params.addProperty("grade",MyApplication.getInstance().getGradeId());
                params.addProperty("unit",MyApplication.getInstance().getUnitId());
            }
            if(type.equals("142")||type.equals("152")){
                params.addProperty("version",MyApplication.getInstance().getVersionId());
            }
            // origin is added, as a number, only when star_source is non-null.
            if(star_source != null) params.addProperty("origin",star_source);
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
        JsonObject params = new JsonObject();
        try {
            int userId = MyApplication.getUserId();
            params.addProperty("type",type);
            params.addProperty("id",id);
            params.addProperty("mode",flag);
            params.addProperty("userId",userId+"");
            // Same type branching as getTestParams, with the same null-type behaviour.
            if(type.equals("121")){
                params.addProperty("version",MyApplication.getInstance().getVersionId());
                params.addProperty("grade",MyApplication.getInstance().getGradeId());
            }
            if(type.equals("6")||type.equals("7")||type.equals("8")||type.equals("9")||type.equals("13")||type.equals("19")
                    ||type.equals("16")||type.equals("18")||type.equals("10")||type.equals("30")){
                params.addProperty("version",MyApplication.getInstance().getVersionId());
                params.addProperty("grade",MyApplication.getInstance().getGradeId());
                params.addProperty("unit",MyApplication.getInstance().getUnitId());
            }
            if(type.equals("55") || type.equals("50")){
                params.addProperty("version",MyApplication.getInstance().getVersionId());
                params.addProperty("grade",MyApplication.getInstance().getGradeId());
                params.addProperty("unit",MyApplication.getInstance().getUnitId());
            }
            if(type.equals("142")||type.equals("152")){
                params.addProperty("version",MyApplication.getInstance().getVersionId());
            }
            if(star_source != null) params.addProperty("origin",star_source);
            // Only null skips package_id, so an empty string is still sent under that key.
            if(packageId != null) params.addProperty("package_id",packageId);
        } catch (Exception e){
            e.printStackTrace();
        }
        String map=params.toString();
        // The finished JSON is logged before the common parameters are added.
        Log.d("getPracticeTests", "getPracticeTestsMap: "+map);
        return getPublicParametersMap(map);
    }

    /**
     * type为1时附带单元id
     */
    public Map<String,Object> getSingleTypeParams(int type){
        JsonObject params = new JsonObject();
        try {
            int userId = MyApplication.getUserId();
            params.addProperty("single_type",type);
            params.addProperty("version_id",versionId);
            params.addProperty("grade_id",gradeId);
            params.addProperty("userId",userId+"");
            // unit_id comes from the cached unitId and is added only for type 1; for example, type
            // 2 sends just the single_type, version, grade and user ids.
            if(type == 1){
                params.addProperty("unit_id",unitId);
            }
        } catch (Exception e){
            e.printStackTrace();
        }
        return getPublicParametersMap(params.toString());
    }

    public Map<String,Object> getTestsRecordByPracticeIdsParams(String[] type) {
        JsonObject params = new JsonObject();
        try {
            int userId = MyApplication.getUserId();
            JsonArray array = new JsonArray();
            // A null array still produces an empty practice_ids array rather than omitting the
            // key; each id is added as a JSON string, and group is always the fixed value "S".
            if((type!=null)) {
                for (int i = 0; i < type.length; i++) {
                    array.add(type[i]);
                }
            }
            params.add("practice_ids", array);
            params.addProperty("userId", userId + "");
            params.addProperty("group", "S");
        } catch (Exception e) {
            e.printStackTrace();
        }
        String s=params.toString();
        Log.d("TAG", "getTestsRecordByPracticeIdsMap: "+s);
        return getPublicParametersMap(s);

    }

    public Map<String,Object> getUnitParams(String mainType, String verionId, String gradeId, String unitId, int userId){
        JsonObject params = new JsonObject();
        try {
            // userId in the JSON comes from the argument here, but the override still sets the
            // map-level userId from MyApplication.
            params.addProperty("version_id",verionId);
            params.addProperty("grade_id",gradeId);
            params.addProperty("unit_id",unitId);
            params.addProperty("main_type",mainType);
            params.addProperty("userId",userId+"");
        } catch (Exception e){
            e.printStackTrace();
        }
        return getPublicParametersMap(params.toString());
    }

    public Map<String,Object> getTypeAndIdParams(String type, String id){
        JsonObject params = new JsonObject();
        try {
            int userId = MyApplication.getUserId();
            params.addProperty("type",type);
            params.addProperty("id",id);
            params.addProperty("userId",userId+"");
        } catch (Exception e){
            e.printStackTrace();
        }
        return getPublicParametersMap(params.toString());
    }

    public Map<String,Object> getPagedListParams(String schoolType, int time_type, int origin, String grade, String unit, int type, String page, int pageSize) {
        JsonObject params = new JsonObject();
        try {
            int userId = MyApplication.getUserId();
            params.addProperty("school_type",schoolType);
            params.addProperty("time_type",time_type);
            params.addProperty("origin",origin);
            params.addProperty("grade",grade);
            params.addProperty("unit",unit);
            params.addProperty("type",type);
            // page is sent as a JSON string while page_size is a number, following the parameter
            // types.
            params.addProperty("page",page);
            params.addProperty("page_size",pageSize);
            params.addProperty("userId",userId+"");
        } catch (Exception e){
            e.printStackTrace();
        }
        return getPublicParametersMap(params.toString());
    }

    //消息列表参数
    public Map<String,Object> getMessageListParams(String time_type, String sender_type, String status, String page, String page_size, String start_time) {
        JsonObject params = new JsonObject();
        try {
            int userId = MyApplication.getUserId();
            params.addProperty("time_type",time_type);
            params.addProperty("sender_type",sender_type);
            params.addProperty("status", status);
            params.addProperty("page",page);
            params.addProperty("page_size",page_size);
            // TextUtils.isEmpty is true for both null and "", so start_time is omitted in either
            // case; the other string fields are added as given.
            if(!TextUtils.isEmpty(start_time)){
                params.addProperty("start_time",start_time);
            }
            params.addProperty("userId",userId+"");
        } catch (Exception e){
            e.printStackTrace();
        }
        return getPublicParametersMap(params.toString());
    }

    //目录查询参数
    public Map<String,Object> getDirectoryParams(String type, String mode, String version, String grades, String unit, String page, String page_size,String is_nation_ky ) {
        JsonObject params = new JsonObject();
        try {
            int userId = MyApplication.getUserId();
            params.addProperty("type",type);
            params.addProperty("mode",mode);
            params.addProperty("version",version);
            params.addProperty("grades",grades);
            // "2".equals(type) tolerates a null type. unit is sent only for type "2" and
            // directory_id is fixed to "1" only for type "11"; every other field, including
            // is_nation_ky, is always added.
            if("2".equals(type)){
                params.addProperty("unit",unit);
            }
            params.addProperty("page",page);
            params.addProperty("page_size",page_size);
            params.addProperty("userId",userId+"");
            params.addProperty("is_nation_ky",is_nation_ky);
            if(type!=null && type.equals("11")){
                params.addProperty("directory_id","1");
            }
        } catch (Exception e){
            e.printStackTrace();
        }
        return getPublicParametersMap(params.toString());
    }

    public Map<String, Object> getModuleParams() {
        JsonObject params = new JsonObject();
        try {
            params.addProperty("userId",MyApplication.getUserId());
            // module_id is always the constant 1.
            params.addProperty("module_id",1);
        } catch (Exception e){
            e.printStackTrace();
        }
        return getPublicParametersMap(params.toString());
    }

    public Map<String, Object> getGradeModuleParams(int mGradeId) {
        JsonObject params = new JsonObject();
        try {
            params.addProperty("userId",MyApplication.getUserId());
            params.addProperty("module_id",1);
            // grade_id is the argument as a number, not the cached gradeId from preferences.
            params.addProperty("grade_id",mGradeId);
        } catch (Exception e){
            e.printStackTrace();
        }
        return getPublicParametersMap(params.toString());
    }

    /**
     * 只带userId的默认参数
     */
    public Map<String,Object> getDefaultParams(){
        JsonObject params = new JsonObject();
        try {
            params.addProperty("userId",MyApplication.getUserId());
            // A constant "aaa" pair is added next to the numeric userId.
            params.addProperty("aaa","aaa");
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
        JsonObject params = new JsonObject();
        try {
            // userId is added as a number here, whereas getIdParams adds it as a string.
            params.addProperty("userId",MyApplication.getUserId());
            params.addProperty("id",id);
        } catch (Exception e){
            e.printStackTrace();
        }
        return getPublicParametersMap(params.toString());
    }

    /**
     * Leaves the cached version, grade and unit ids null and does not touch the static helper, so
     * getPaperParams and getSingleTypeParams then add those fields as JSON nulls.
     */
    public PracticeRequestParams() {}
}
