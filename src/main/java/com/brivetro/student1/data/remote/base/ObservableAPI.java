package com.brivetro.student1.data.remote.base;

import g.a.g_2;

import java.util.Map;

import k.z.c_2;
import k.z.d_2;
import k.z.e_2;
import k.z.l;
import k.z.t;
import k.z.u;

import okhttp3.ResponseBody;

/**
 * Each method takes a caller-built parameter map and returns BaseResponseEntity, except
 * downloadFile, which returns the raw ResponseBody.
 */
public interface ObservableAPI {

  @d_2
  @l("getPracticeKnowledges")
  g_2<BaseResponseEntity> getPracticeKnowledges(@c_2 Map<String, Object> params);

  @d_2
  @l("getPracticeTests")
  g_2<BaseResponseEntity> getPracticeTests(@c_2 Map<String, Object> params);

  @d_2
  @l("getUserPracticeDetail")
  g_2<BaseResponseEntity> getUserPracticeDetail(@c_2 Map<String, Object> params);

  @d_2
  @l("uploadPracticeRecord")
  g_2<BaseResponseEntity> uploadPracticeRecord(@c_2 Map<String, Object> params);

  @d_2
  @l("getSingleItems")
  g_2<BaseResponseEntity> getSingleItems(@c_2 Map<String, Object> params);

  @d_2
  @l("getMaintypeAndKnowledgeTests")
  g_2<BaseResponseEntity> getMaintypeAndKnowledgeTests(@c_2 Map<String, Object> params);

  @d_2
  @l("getTestsRecordByPracticeids")
  g_2<BaseResponseEntity> getTestsRecordByPracticeIds(@c_2 Map<String, Object> params);

  /**
   * The annotation string differs from the method name here. Renaming the method does not change
   * the string, and the ".html" suffix is part of it.
   */
  @d_2
  @l("getSeniorTrailCourseMsg.html")
  g_2<BaseResponseEntity> getPresenterStudentMenuList(@c_2 Map<String, Object> params);

  @d_2
  @l("new_submitHomework")
  g_2<BaseResponseEntity> newSubmitHomework(@c_2 Map<String, Object> params);

  @d_2
  @l("getUnitSingleItemTests")
  g_2<BaseResponseEntity> getUnitSingleItemTests(@c_2 Map<String, Object> params);

  @d_2
  @l("fanwenList")
  g_2<BaseResponseEntity> fanwenList(@c_2 Map<String, Object> params);

  @d_2
  @l("fanwenAdd")
  g_2<BaseResponseEntity> fanwenAdd(@c_2 Map<String, Object> params);

  @d_2
  @l("getPracticeWeikes")
  g_2<BaseResponseEntity> getPracticeWeikes(@c_2 Map<String, Object> params);

  @d_2
  @l("getPaperPackagesForCourse")
  g_2<BaseResponseEntity> getPaperPackagesForCourse(@c_2 Map<String, Object> params);

  @d_2
  @l("getPaperPracticeInfo")
  g_2<BaseResponseEntity> getPaperPracticeInfo(@c_2 Map<String, Object> params);

  @d_2
  @l("getPaperSingleItemTests")
  g_2<BaseResponseEntity> getPaperSingleItemTests(@c_2 Map<String, Object> params);

  @d_2
  @l("getKnowledgesLevelsByKids")
  g_2<BaseResponseEntity> getKnowledgesLevelsByKids(@c_2 Map<String, Object> params);

  @d_2
  @l("getUserWordpartLevels")
  g_2<BaseResponseEntity> getUserWordpartLevels(@c_2 Map<String, Object> params);

  @d_2
  @l("getWordWeikeAndLevel")
  g_2<BaseResponseEntity> getWordWeikeAndLevel(@c_2 Map<String, Object> params);

  @d_2
  @l("getGradeSingleItemTests")
  g_2<BaseResponseEntity> getGradeSingleItemTests(@c_2 Map<String, Object> params);

  @d_2
  @l("getReportWeakTests")
  g_2<BaseResponseEntity> getReportWeakTests(@c_2 Map<String, Object> params);

  /**
   * The method name and the annotation string differ, so match server calls by the string, not the
   * name.
   */
  @d_2
  @l("getStudyMainTypeWeakTests")
  g_2<BaseResponseEntity> mainTypeWeakTests(@c_2 Map<String, Object> params);

  /**
   * The string says "Info" while the method says "List". Only the string is sent.
   */
  @d_2
  @l("getComHomeworkPracticeInfo")
  g_2<BaseResponseEntity> getComHomeworkPracticeList(@c_2 Map<String, Object> params);

  @d_2
  @l("getWytPaperList")
  g_2<BaseResponseEntity> getWytPaperList(@c_2 Map<String, Object> params);

  @d_2
  @l("getWytHomeworkList")
  g_2<BaseResponseEntity> getWytHomeworkList(@c_2 Map<String, Object> params);

  @d_2
  @l("getUserOnlineInfo")
  g_2<BaseResponseEntity> getUserOnlineInfo(@c_2 Map<String, Object> params);

  @d_2
  @l("getClassCompositionScore")
  g_2<BaseResponseEntity> getClassCompositionScore(@c_2 Map<String, Object> params);

  /**
   * The ".html" suffix belongs to the string, as in the other entries that carry it.
   */
  @d_2
  @l("uploadCompetitionVideo.html")
  g_2<BaseResponseEntity> uploadCompetitionVideo(@c_2 Map<String, Object> param);

  @d_2
  @l("editCompetitionUser")
  g_2<BaseResponseEntity> editCompetitionUser(@c_2 Map<String, Object> param);

  /**
   * The "StudentPen/" prefix is part of the string. It has no leading slash, like every other
   * entry.
   */
  @d_2
  @l("StudentPen/getZWPages")
  g_2<BaseResponseEntity> getZWPages(@c_2 Map<String, Object> param);

  @d_2
  @l("getPracticeKnowledgesForApp")
  g_2<BaseResponseEntity> getPracticeKnowledgesNew(@c_2 Map<String, Object> params);

  @d_2
  @l("listeningClassroomInfo")
  g_2<BaseResponseEntity> listeningClassroomInfo(@c_2 Map<String, Object> params);

  @d_2
  @l("getAdvertisingMainInUse")
  g_2<BaseResponseEntity> getAdvertisingMainInUse(@c_2 Map<String, Object> params);

  @d_2
  @l("getJumpBanners")
  g_2<BaseResponseEntity> getJumpBanners(@c_2 Map<String, Object> params);

  @d_2
  @l("getUserStatus")
  g_2<BaseResponseEntity> getUserStatus(@c_2 Map<String, Object> params);

  @d_2
  @l("setPhoneToPasswordLogin.html")
  g_2<BaseResponseEntity> setPhoneToPasswordLogin(@c_2 Map<String, Object> params);

  @d_2
  @l("StudentPen/OssConf")
  g_2<BaseResponseEntity> OssConf(@c_2 Map<String, Object> params);

  @d_2
  @l("bound.html")
  g_2<BaseResponseEntity> bound(@c_2 Map<String, Object> params);

  /**
   * The full address comes in per call, and the body is returned unparsed for the caller to read.
   */
  @e_2
  @t
  g_2<ResponseBody> downloadFile(@u String url);
}
