package app.request.params;

import android.util.Log;

import com.brivetro.student1.app.MyApplication;
import com.brivetro.student1.data.remote.base.ObservableManager;

import e.d.a.o;

import java.util.Map;

/**
 * 智能笔请求数据参数
 */
public class SmartPenParams extends ObservableManager {

    public Map<String,Object> getFileUploadParams(String file_name, int is_rand_name, int origin){
        o params = new o();
        try {
            params.o("file_name",file_name);
            params.n("is_rand_name",is_rand_name);
            params.n("origin",origin);
            params.n("userId", MyApplication.getUserId());
        } catch (Exception e){
            e.printStackTrace();
        }
        return getPublicParametersMap(params.toString());
    }

    public Map<String,Object> getZWPagesParams(){
        o params = new o();
        try {
            // The same id is sent as both userId and uid.
            params.n("userId",MyApplication.getUserId());
            params.n("uid",MyApplication.getUserId());
        } catch (Exception e){
            e.printStackTrace();
        }
        String s = params.toString();
        // Logs the body before the public parameters are added, so the log shows only these two
        // keys.
        Log.d("SmartPenData", "getZWPagesMap: "+s);
        return getPublicParametersMap(s);
    }

}
