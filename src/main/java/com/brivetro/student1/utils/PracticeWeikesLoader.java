package com.brivetro.student1.utils;

import android.content.Context;

import com.brivetro.student1.app.MyApplication;
import com.brivetro.student1.data.remote.base.BaseObserver;
import com.brivetro.student1.data.remote.base.RetrofitHandler;
import com.brivetro.student1.data.remote.base.RxDisposableManagerImpl;
import com.brivetro.student1.data.remote.base.RxTransformerHelper;
import com.brivetro.student1.entity.MicroLectureStudyDataNew;
import app.net.callback.ResultCallback;

import java.util.Map;

/**
 * Fetches practice data for a type and id as MicroLectureStudyDataNew and hands it to a callback.
 */
public class PracticeWeikesLoader {
    private Context context;

    public PracticeWeikesLoader(Context context) {
        this.context = context;
    }

    /**
     * type and id are sent as "type" and "id". resultCallback must be non-null, since both the
     * success and failure paths call it unguarded.
     */
    public void fetchPracticeWeikes(String type, String id, final ResultCallback resultCallback) {
        RetrofitHandler.init().getPracticeWeikes(buildRequestParams(type, id)).compose(RxTransformerHelper.observableIO2Main(this.context)).subscribe(new BaseObserver<MicroLectureStudyDataNew>() {

            @Override
            protected void onMySubscribe(io.reactivex.disposables.Disposable disposable) {
                // Registered under the key "getPracticeWeikes"; other code that refers to this
                // request must use the same key.
                RxDisposableManagerImpl.getInstance().add("getPracticeWeikes", disposable);
            }

            @Override
            protected void onSuccess(MicroLectureStudyDataNew microLectureStudyDataNew) {
                resultCallback.onSuccess(microLectureStudyDataNew);
            }

            @Override
            protected void onFailure(String msg) {
                resultCallback.onFail(msg);
            }
        });
    }

    public Map<String, Object> buildRequestParams(String type, String id) {
        com.google.gson.JsonObject jsonBuilder = new com.google.gson.JsonObject();
        int userId = MyApplication.getUserId();
        try {
            // The user id is sent as a string, so 42 becomes "42".
            jsonBuilder.addProperty("userId", "" + userId);
            jsonBuilder.addProperty("type", type);
            jsonBuilder.addProperty("id", id);
            // Only type "0" adds version, grade and unit from the application state. A null type
            // throws here, and the catch keeps only userId, type and id in the request.
            if (type.equals("0")) {
                jsonBuilder.addProperty("version", MyApplication.getInstance().getVersionId());
                jsonBuilder.addProperty("grade", MyApplication.getInstance().getGradeId());
                jsonBuilder.addProperty("unit", MyApplication.getInstance().getUnitId());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return StuHttpManager.buildRequestParams(jsonBuilder.toString());
    }
}
