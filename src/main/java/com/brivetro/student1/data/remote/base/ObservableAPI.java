/*
 * Declares the Retrofit service that RetrofitHandler turns into the shared ObservableAPI object.
 * Every endpoint but downloadFile is a form-encoded POST. Its fields come from a Map<String,
 * Object>, the same shape ObservableManager.getPublicParametersMap returns. Gson converts the
 * reply into a BaseResponseEntity. Each method returns a cold RxJava2 Observable, so nothing is
 * sent until subscription, and each new subscription issues a new request. Paths are relative to
 * the base URL the handler was built with, so changing that URL redirects all of them.
 */
package com.brivetro.student1.data.remote.base;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Streaming;
import retrofit2.http.POST;
import retrofit2.http.GET;
import retrofit2.http.Url;

import okhttp3.ResponseBody;

public interface ObservableAPI {

  @FormUrlEncoded
  @POST("getPracticeKnowledges")
  Observable<BaseResponseEntity> getPracticeKnowledges(@FieldMap Map<String, Object> params);

  @FormUrlEncoded
  @POST("getPracticeTests")
  Observable<BaseResponseEntity> getPracticeTests(@FieldMap Map<String, Object> params);

  @FormUrlEncoded
  @POST("getUserPracticeDetail")
  Observable<BaseResponseEntity> getUserPracticeDetail(@FieldMap Map<String, Object> params);

  @FormUrlEncoded
  @POST("uploadPracticeRecord")
  Observable<BaseResponseEntity> uploadPracticeRecord(@FieldMap Map<String, Object> params);

  @FormUrlEncoded
  @POST("getSingleItems")
  Observable<BaseResponseEntity> getSingleItems(@FieldMap Map<String, Object> params);

  @FormUrlEncoded
  @POST("getMaintypeAndKnowledgeTests")
  Observable<BaseResponseEntity> getMaintypeAndKnowledgeTests(@FieldMap Map<String, Object> params);

  /**
   * The posted path keeps lower-case practiceids even though the method name capitalises Ids; only
   * the path string is sent.
   */
  @FormUrlEncoded
  @POST("getTestsRecordByPracticeids")
  Observable<BaseResponseEntity> getTestsRecordByPracticeIds(@FieldMap Map<String, Object> params);

  /**
   * Posts to getSeniorTrailCourseMsg.html, a path unrelated to the method name, so searching by
   * server path needs that string.
   */
  @FormUrlEncoded
  @POST("getSeniorTrailCourseMsg.html")
  Observable<BaseResponseEntity> getPresenterStudentMenuList(@FieldMap Map<String, Object> params);

  @FormUrlEncoded
  @POST("new_submitHomework")
  Observable<BaseResponseEntity> newSubmitHomework(@FieldMap Map<String, Object> params);

  @FormUrlEncoded
  @POST("getUnitSingleItemTests")
  Observable<BaseResponseEntity> getUnitSingleItemTests(@FieldMap Map<String, Object> params);

  @FormUrlEncoded
  @POST("fanwenList")
  Observable<BaseResponseEntity> fanwenList(@FieldMap Map<String, Object> params);

  @FormUrlEncoded
  @POST("fanwenAdd")
  Observable<BaseResponseEntity> fanwenAdd(@FieldMap Map<String, Object> params);

  @FormUrlEncoded
  @POST("getPracticeWeikes")
  Observable<BaseResponseEntity> getPracticeWeikes(@FieldMap Map<String, Object> params);

  @FormUrlEncoded
  @POST("getPaperPackagesForCourse")
  Observable<BaseResponseEntity> getPaperPackagesForCourse(@FieldMap Map<String, Object> params);

  @FormUrlEncoded
  @POST("getPaperPracticeInfo")
  Observable<BaseResponseEntity> getPaperPracticeInfo(@FieldMap Map<String, Object> params);

  @FormUrlEncoded
  @POST("getPaperSingleItemTests")
  Observable<BaseResponseEntity> getPaperSingleItemTests(@FieldMap Map<String, Object> params);

  @FormUrlEncoded
  @POST("getKnowledgesLevelsByKids")
  Observable<BaseResponseEntity> getKnowledgesLevelsByKids(@FieldMap Map<String, Object> params);

  @FormUrlEncoded
  @POST("getUserWordpartLevels")
  Observable<BaseResponseEntity> getUserWordpartLevels(@FieldMap Map<String, Object> params);

  @FormUrlEncoded
  @POST("getWordWeikeAndLevel")
  Observable<BaseResponseEntity> getWordWeikeAndLevel(@FieldMap Map<String, Object> params);

  @FormUrlEncoded
  @POST("getGradeSingleItemTests")
  Observable<BaseResponseEntity> getGradeSingleItemTests(@FieldMap Map<String, Object> params);

  @FormUrlEncoded
  @POST("getReportWeakTests")
  Observable<BaseResponseEntity> getReportWeakTests(@FieldMap Map<String, Object> params);

  /**
   * The path is getStudyMainTypeWeakTests, not the method name.
   */
  @FormUrlEncoded
  @POST("getStudyMainTypeWeakTests")
  Observable<BaseResponseEntity> mainTypeWeakTests(@FieldMap Map<String, Object> params);

  /**
   * The path ends in PracticeInfo, although the method name ends in PracticeList.
   */
  @FormUrlEncoded
  @POST("getComHomeworkPracticeInfo")
  Observable<BaseResponseEntity> getComHomeworkPracticeList(@FieldMap Map<String, Object> params);

  @FormUrlEncoded
  @POST("getWytPaperList")
  Observable<BaseResponseEntity> getWytPaperList(@FieldMap Map<String, Object> params);

  @FormUrlEncoded
  @POST("getWytHomeworkList")
  Observable<BaseResponseEntity> getWytHomeworkList(@FieldMap Map<String, Object> params);

  @FormUrlEncoded
  @POST("getUserOnlineInfo")
  Observable<BaseResponseEntity> getUserOnlineInfo(@FieldMap Map<String, Object> params);

  @FormUrlEncoded
  @POST("getClassCompositionScore")
  Observable<BaseResponseEntity> getClassCompositionScore(@FieldMap Map<String, Object> params);

  @FormUrlEncoded
  @POST("uploadCompetitionVideo.html")
  Observable<BaseResponseEntity> uploadCompetitionVideo(@FieldMap Map<String, Object> param);

  @FormUrlEncoded
  @POST("editCompetitionUser")
  Observable<BaseResponseEntity> editCompetitionUser(@FieldMap Map<String, Object> param);

  /**
   * The StudentPen/ prefix resolves under the base URL's path, so with a base ending in api/ the
   * request goes to api/StudentPen/getZWPages.
   */
  @FormUrlEncoded
  @POST("StudentPen/getZWPages")
  Observable<BaseResponseEntity> getZWPages(@FieldMap Map<String, Object> param);

  /**
   * Sent to getPracticeKnowledgesForApp, separate from the getPracticeKnowledges endpoint above.
   */
  @FormUrlEncoded
  @POST("getPracticeKnowledgesForApp")
  Observable<BaseResponseEntity> getPracticeKnowledgesNew(@FieldMap Map<String, Object> params);

  @FormUrlEncoded
  @POST("listeningClassroomInfo")
  Observable<BaseResponseEntity> listeningClassroomInfo(@FieldMap Map<String, Object> params);

  @FormUrlEncoded
  @POST("getAdvertisingMainInUse")
  Observable<BaseResponseEntity> getAdvertisingMainInUse(@FieldMap Map<String, Object> params);

  @FormUrlEncoded
  @POST("getJumpBanners")
  Observable<BaseResponseEntity> getJumpBanners(@FieldMap Map<String, Object> params);

  @FormUrlEncoded
  @POST("getUserDetailInfo")
  Observable<BaseResponseEntity> getUserDetailInfo(@FieldMap Map<String, Object> params);

  @FormUrlEncoded
  @POST("getUserStatus")
  Observable<BaseResponseEntity> getUserStatus(@FieldMap Map<String, Object> params);

  @FormUrlEncoded
  @POST("setPhoneToPasswordLogin.html")
  Observable<BaseResponseEntity> setPhoneToPasswordLogin(@FieldMap Map<String, Object> params);

  @FormUrlEncoded
  @POST("StudentPen/OssConf")
  Observable<BaseResponseEntity> OssConf(@FieldMap Map<String, Object> params);

  @FormUrlEncoded
  @POST("bound.html")
  Observable<BaseResponseEntity> bound(@FieldMap Map<String, Object> params);

  @Streaming
  @GET
  Observable<ResponseBody> downloadFile(@Url String url);
}
