package app.request.params;

import com.brivetro.student1.app.MyApplication;
import com.brivetro.student1.data.remote.base.ObservableManager;

import e.d.a.o;

import java.util.Map;

public class UserTypeParams extends ObservableManager {

    public Map<String,Object> getUserTypeParams(int type){
        o params = new o();
        try {
            // The same id goes out as both userId and user_id. If a put throws, later keys such as
            // type are skipped and the partial body is still sent.
            params.n("userId",MyApplication.getUserId());
            params.n("user_id",MyApplication.getUserId());
            params.n("type",type);
        } catch (Exception e){
            e.printStackTrace();
        }
        return getPublicParametersMap(params.toString());
    }

}
