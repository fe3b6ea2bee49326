/*
 * Builds request parameter maps for smart pen calls. Each method fills a Gson JsonObject, adds the
 * numeric user id and passes the JSON string to the inherited getPublicParametersMap; exceptions
 * are printed and the partly filled object is still used.
 */
package app.request.params;

import android.util.Log;

import com.brivetro.student1.app.MyApplication;
import com.brivetro.student1.data.remote.base.ObservableManager;

import com.google.gson.JsonObject;

import java.util.Map;

/**
 * 智能笔请求数据参数
 */
public class SmartPenParams extends ObservableManager {

    public Map<String,Object> getFileUploadParams(String file_name, int is_rand_name, int origin){
        JsonObject params = new JsonObject();
        try {
            params.addProperty("file_name",file_name);
            // is_rand_name and origin are passed through as the given integers with no check on
            // their values.
            params.addProperty("is_rand_name",is_rand_name);
            params.addProperty("origin",origin);
            params.addProperty("userId", MyApplication.getUserId());
        } catch (Exception e){
            e.printStackTrace();
        }
        return getPublicParametersMap(params.toString());
    }

    public Map<String,Object> getZWPagesParams(){
        JsonObject params = new JsonObject();
        try {
            params.addProperty("userId",MyApplication.getUserId());
            // The same user id is sent under both userId and uid, and the JSON is logged before
            // wrapping.
            params.addProperty("uid",MyApplication.getUserId());
        } catch (Exception e){
            e.printStackTrace();
        }
        String s = params.toString();
        Log.d("SmartPenData", "getZWPagesMap: "+s);
        return getPublicParametersMap(s);
    }

}
