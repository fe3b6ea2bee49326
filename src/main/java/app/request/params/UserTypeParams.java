/*
 * Builds the parameter map for a user-type request, sending the numeric user id under both userId
 * and user_id together with the given type code, through the inherited getPublicParametersMap.
 */
package app.request.params;

import com.brivetro.student1.app.MyApplication;
import com.brivetro.student1.data.remote.base.ObservableManager;

import com.google.gson.JsonObject;

import java.util.Map;

public class UserTypeParams extends ObservableManager {

    public Map<String,Object> getUserTypeParams(int type){
        JsonObject params = new JsonObject();
        try {
            params.addProperty("userId",MyApplication.getUserId());
            params.addProperty("user_id",MyApplication.getUserId());
            params.addProperty("type",type);
        } catch (Exception e){
            e.printStackTrace();
        }
        return getPublicParametersMap(params.toString());
    }

}
