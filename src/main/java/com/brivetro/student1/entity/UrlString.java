/*
 * Holds the addresses the app uses to reach its servers, plus a set of process-wide boolean flags.
 * Final string fields are bare path suffixes with no host, and a caller must add a base to them
 * itself. The static methods return full addresses by appending a literal suffix to one of several
 * ServerConfig base fields, which they read on every call. A few non-final string fields are
 * complete addresses, built once when the class initialises. The flags are shared mutable state,
 * and cleanFlag returns most of them to their starting values; no member here performs a request.
 */
package com.brivetro.student1.entity;

import com.brivetro.student1.utils.ServerConfig;

/**
 * Every member is static, so the class is used through its name. Any object made with the implicit
 * constructor carries no state of its own, and each read or write of a flag below touches the
 * single copy shared by the whole process.
 */
public class UrlString {

    /**
     * Bare path suffixes follow, with no host or base, so a caller must prepend a base to use one.
     * Many share a name with a method further down. Java allows this because fields and methods
     * occupy separate namespaces, so UrlString.BOUND is the suffix while UrlString.BOUND() is the
     * full address.
     */
    public static final String ADD_MING_SHI_FOR_USER = "addMingshiForUser";
    /**
     * Keeps the ".html" ending, matching what BOUND() appends to ServerConfig.apiBaseUrl. It is a
     * different path from the plain "bound" suffix used by GET_BOUND_MOBILE().
     */
    public static final String BOUND = "bound.html";
    public static final String DEL_COMPOSITION_AI_NUM = "delCompositionAiNum";
    public static final String DEL_COMPOSITION_AI_NUM_SELF = "delCompositionAiNumSelf";
    public static final String EDIT_COMPETITION_USER = "editCompetitionUser";
    public static final String FAN_WEN_ADD = "fanwenAdd";
    public static final String FAN_WEN_LIST = "fanwenList";
    /**
     * Its value matches what GET_ALL_ADVERTISING_IN_USE() appends, even though the names differ,
     * so searching by name alone will not link the field to that method.
     */
    public static final String GET_ADVERTISING_MAININUSE = "getAdvertisingMainInUse";
    /**
     * These four suffixes contain slashes, so they name nested paths rather than one segment. With
     * a base that ends in a slash, the result is that base followed by
     * mongoHomework/stu/addrecord, three segments deep. No method appends them, so the caller
     * chooses the base.
     */
    public static final String GET_ALL_SUBJECT_ADD_RECORD = "mongoHomework/stu/addrecord";
    public static final String GET_ALL_SUBJECT_UPDATE_RECORD = "mongoHomework/stu/updaterecord";
    public static final String GET_All_HOMEWORK_LIST = "mongoHomework/stu/homeworks";
    public static final String GET_All_HOMEWORK_PRACTICES = "mongoHomework/stu/practices";
    public static final String GET_CLASS_COMPOSITION_SCORE = "getClassCompositionScore";
    public static final String GET_COM_HOMEWORK_PRACTICE_LIST = "getComHomeworkPracticeInfo";
    public static final String GET_GAO_TU_GIFT_LOG = "getGaotuGiftLog";
    public static final String GET_GRADE_SINGLE_ITEM_TESTS = "getGradeSingleItemTests";
    public static final String GET_JUMP_BANNERS = "getJumpBanners";
    public static final String GET_KNOWLEDGES_LEVELS_BY_KIDS = "getKnowledgesLevelsByKids";
    public static final String GET_MAINTYPE_AND_KNOWLEDGE_TESTS = "getMaintypeAndKnowledgeTests";
    /**
     * Unlike the other same-named pairs, the method GET_MAINTYPE_WEAK_TESTS() returns a different
     * path: this field holds "getStudyMainTypeWeakTests", while the method appends
     * "mainTypeWeakTests". Choosing the field or the method therefore selects different endpoints.
     */
    public static final String GET_MAINTYPE_WEAK_TESTS = "getStudyMainTypeWeakTests";
    public static final String GET_MING_SHI_TAO_CAN_INFO = "getMingshiTaoCanInfo";
    public static final String GET_PAPER_PACKAGES_FOR_COURSE = "getPaperPackagesForCourse";
    public static final String GET_PAPER_PRACTICE_INFO = "getPaperPracticeInfo";
    public static final String GET_PAPER_SINGLE_ITEM_TESTS = "getPaperSingleItemTests";
    public static final String GET_PRACTICE_KNOWLEDGES = "getPracticeKnowledges";
    public static final String GET_PRACTICE_KNOWLEDGES_FRO_APP = "getPracticeKnowledgesForApp";
    public static final String GET_PRACTICE_TESTS = "getPracticeTests";
    public static final String GET_PRACTICE_WEIKE = "getPracticeWeike";
    public static final String GET_PRACTICE_WEIKES = "getPracticeWeikes";
    public static final String GET_REPORT_WEAK_TESTS = "getReportWeakTests";
    /**
     * Suffixes that end in ".html", such as this one, SET_PHONE_TO_PASSWORD_LOGIN and
     * UPLOAD_COMPETITION_VIDEO, already carry the extension, so a caller must not add it again.
     */
    public static final String GET_SENIOR_TRAIL_COURSE_MSG = "getSeniorTrailCourseMsg.html";
    public static final String GET_SINGLE_ITEMS = "getSingleItems";
    /**
     * Holds the same path that GET_TESTS_RESORD_BY_PRACTICEIDS() appends, although the two names
     * are spelled differently.
     */
    public static final String GET_TESTS_RECORD_BY_PRACTICE_IDS = "getTestsRecordByPracticeids";
    public static final String GET_UNIT_SINGLE_ITEM_TESTS = "getUnitSingleItemTests";
    public static final String GET_USER_DETAL_INFO = "getUserDetailInfo";
    public static final String GET_USER_ONLINE_INFO = "getUserOnlineInfo";
    public static final String GET_USER_PRACTICE_DETAIL = "getUserPracticeDetail";
    public static final String GET_USER_STATUS = "getUserStatus";
    public static final String GET_USER_WORD_PART_LEVELS = "getUserWordpartLevels";
    public static final String GET_WEIKE_COURSE = "getWeikeCourse";
    public static final String GET_WORD_WEIKE_AND_LEVEL = "getWordWeikeAndLevel";
    public static final String GET_WYT_HOMEWORK_LIST = "getWytHomeworkList";
    public static final String GET_WYT_PAPERR_LIST = "getWytPaperList";
    /**
     * This suffix and OSS_CONF begin with "StudentPen/", a prefix that no method here appends. The
     * base a caller joins them with alone decides the host.
     */
    public static final String GET_ZW_PAGES = "StudentPen/getZWPages";
    public static final String LISTENING_CLASSROOM_INFO = "listeningClassroomInfo";
    /**
     * The "new_" prefix makes this a different path from the "submitHomework" suffix of
     * SUBMIT_HOMEWORK().
     */
    public static final String NEW_SUBMIT_HOMEWORK = "new_submitHomework";
    public static final String OSS_CONF = "StudentPen/OssConf";
    public static final String RECEIVE_GAO_TU_GIFT = "receiveGaotuGift";
    public static final String SELF_SUBMIT_CHECK_ONLY_AI = "selfSubmitCheckOnlyAi";
    public static final String SET_PHONE_TO_PASSWORD_LOGIN = "setPhoneToPasswordLogin.html";
    public static final String SUBMIT_ALL_SUBJECT_RECORD = "mongoHomework/stu/submitrecord";
    public static final String SUBMIT_COMPOSITION_CHECK_ONLY_AI = "submitCompositionCheckOnlyAi";
    public static final String UPLOAD_COMPETITION_VIDEO = "uploadCompetitionVideo.html";
    /**
     * Holds the same "uploadPracticeRecord" suffix that UPLOAD_PRACTICE_RECORD() appends, despite
     * the word-practice wording of the name.
     */
    public static final String UPLOAD_WORD_PRACTICE_RECORD = "uploadPracticeRecord";

    /**
     * Unlike the final suffixes above, this field and the address fields below are not final and
     * hold complete addresses with scheme and host, so they can be reassigned at run time.
     */
    public static String TEST_RESOURCE_URL = "https://static.learning-platform.example/";

    /**
     * Computed once during class initialisation by joining TEST_RESOURCE_URL with "book/". If
     * TEST_RESOURCE_URL is later set to another host, this field keeps pointing at the old one
     * until it is reassigned too.
     */
    public static String TEST_RESOURCE_BOOK_URL = TEST_RESOURCE_URL+"book/";

    /**
     * A mutable process-wide flag that starts false. cleanFlag does not touch it, so a value set
     * here survives a flag reset.
     */
    public static boolean SAVE_PERSIONINFO =false;

    /**
     * The base for the three speech addresses below. It is read only once, during class
     * initialisation, to build them.
     */
    public  static String SPOKE_BASE_URL = "http://asr.learning-platform.example/Mp3/";

    /**
     * Each of these three is SPOKE_BASE_URL plus a suffix, fixed when the class initialises, so a
     * later reassignment of SPOKE_BASE_URL does not reach them. They must stay below
     * SPOKE_BASE_URL, because naming it by its simple name before its declaration is a
     * compile-time error.
     */
    public  static String NEW_ASR = SPOKE_BASE_URL + "newAsr";
    public  static String UPLOAD_MP3 = SPOKE_BASE_URL + "uploadMp3";

    public  static String RECOGNIZE_MP3 = SPOKE_BASE_URL + "recognize";

    /**
     * Plain statics with no volatile and no locking. The Java memory model does not guarantee that
     * a write on one thread is seen on another without synchronization supplied elsewhere. Each
     * starts at the value cleanFlag restores.
     */
    public static boolean ZUOYE_IS_UPDATA =false;
    public static boolean TIKU_IS_UPDATA = false;
    public static boolean KAOYUFA_IS_UPDATA = false;
    public static boolean IS_MY_UPDATE = false;
    /**
     * The five FRAGMENT flags start true, while the update flags around them start false.
     * cleanFlag restores exactly these starting values.
     */
    public static boolean FRAGMENTSTUDY = true;
    public static boolean FRAGMENTEXAM = true;
    public static boolean FRAGMENTTEACHTARGET = true;
    public static boolean FRAGMENTQUESTIONTHROUGH = true;
    public static boolean FRAGMENTUNITTEST=true;
    public static boolean BASIC_KYXL_UPDATA=false;
    public static boolean BASIC_CHXL_UPDATA=false;
    /**
     * cleanFlag does not reset this flag, so once it is set false it stays false for the rest of
     * the process unless other code sets it again.
     */
    public static boolean isComboPastDue = true;

    /**
     * Reset to true by cleanFlag, unlike isComboPastDue just above.
     */
    public static boolean isComboVersionHint = true;

    /**
     * Assigns twelve flags their declared starting values: the *_IS_UPDATA, IS_MY_UPDATE and
     * BASIC_* flags become false, and the FRAGMENT* flags and isComboVersionHint become true.
     * Calling it twice gives the same result. It leaves SAVE_PERSIONINFO and isComboPastDue as
     * they are. Because it writes one field at a time with no lock, another thread may see some
     * flags reset and others not yet.
     */
    public static void cleanFlag() {
        ZUOYE_IS_UPDATA = false;
        TIKU_IS_UPDATA = false;
        KAOYUFA_IS_UPDATA = false;
        IS_MY_UPDATE = false;
        FRAGMENTSTUDY = true;
        FRAGMENTEXAM = true;
        FRAGMENTTEACHTARGET = true;
        FRAGMENTQUESTIONTHROUGH = true;
        FRAGMENTUNITTEST = true;
        BASIC_KYXL_UPDATA = false;
        BASIC_CHXL_UPDATA = false;
        isComboVersionHint = true;

    }

    /**
     * Each method from here on builds its address by concatenation when called, so it reflects
     * whatever ServerConfig holds at that moment, unlike the precomputed fields above. The suffix
     * is joined with no separator, so any slash must already end the base. A null base yields the
     * text "null" plus the suffix, as in "nullbound.html".
     */
    public static String BOUND() { return ServerConfig.apiBaseUrl + "bound.html";}
    /**
     * The only method that uses ServerConfig.authBaseUrl, so changing apiBaseUrl does not move
     * this login address.
     */
    public static String LOGIN_BY_WAIYUTONG_TOKEN() { return ServerConfig.authBaseUrl+ "login-by-waiyutong-token";}

    public static String NORMAL_REGISTER() { return ServerConfig.apiBaseUrl+ "normalRegister";}

    public static String GET_IS_USERNAME_EXIST() { return ServerConfig.apiBaseUrl + "isUsernameExist";}//判断用户是否存在
    /**
     * Appends the same suffix that the SET_PHONE_TO_PASSWORD_LOGIN field holds, this time prefixed
     * with apiBaseUrl.
     */
    public static String SET_PHONE_TO_PASSWORD_LOGIN() {return ServerConfig.apiBaseUrl + "setPhoneToPasswordLogin.html";}//手机号密码登录

    public static String LOGIN() { return ServerConfig.apiBaseUrl + "login";}//登录
    public static String LOGOUT() { return ServerConfig.apiBaseUrl + "logout";}//注销
    public static String IS_READ_RULE() { return ServerConfig.apiBaseUrl + "isReadRule";}

    /**
     * The suffix is written as its own literal rather than read from the GET_JUMP_BANNERS field,
     * and every method here works this way, so editing a field never changes a method's address.
     * The literals match for every same-named pair except GET_MAINTYPE_WEAK_TESTS.
     */
    public static String GET_JUMP_BANNERS() { return ServerConfig.apiBaseUrl + "getJumpBanners";}
    public static String GET_USER_COMPOSITION_COURSE() { return ServerConfig.apiBaseUrl + "getUserCompositionCourse";}
    public static String GET_USER_COMPOSITION_COURSE_USE_RECORD() { return ServerConfig.apiBaseUrl + "getUserCompositionCourseUseRecord";}

    public static String GET_LTS_CHECK_AUTH() { return ServerConfig.apiBaseUrl + "getLtsCheckAuth";}
    public static String GET_LTS_MENUS() { return ServerConfig.apiBaseUrl + "getLtsMenus";}
    public static String SUBMIT_COMPOSITION_CHECK() { return ServerConfig.apiBaseUrl + "submitCompositionCheck";}//提交作文检测
    public static String GET_COMPOSITION_LIST() { return ServerConfig.apiBaseUrl + "getCompositionList";}//获取习作列表
    public static String GET_COMPOSITION_STATUS() { return ServerConfig.apiBaseUrl + "getCompositionStatus";}//获取习作状态
    public static String GET_COMPOSITION_IMAGE_INFO() { return ServerConfig.apiBaseUrl + "getCompositionImageInfo";}//获取图片信息
    public static String SUBMIT_COMPOSITION() { return ServerConfig.apiBaseUrl + "submitComposition";}//提交作文
    public static String GET_COMPOSITION_SCORE_DETAIL() { return ServerConfig.apiBaseUrl + "getCompositionScoreDetail";}//获取评阅详情
    public static String SUBMIT_COMPOSITION_EVALUATE() { return ServerConfig.apiBaseUrl + "submitCompositionEvaluate";}//提交评价内容
    public static String EDIT_COMPETITION_USER() { return ServerConfig.apiBaseUrl + "editCompetitionUser";}
    public static String COMPOSITION_LINE_INFO() { return ServerConfig.apiBaseUrl + "compositionLineInfo";}
    public static String ADD_TEST_BANK() { return ServerConfig.apiBaseUrl + "addTestToBank";}//加入题库
    public static String REMOVE_TEST_BANK() { return ServerConfig.apiBaseUrl + "removeTestFromBank";}//移出题库
    public static String CHANGE_DEFAULT_BOOK() { return ServerConfig.apiBaseUrl + "changeDefaultBook";}//设置默认课本
    public static String GET_USER_BUY_INFO() { return ServerConfig.apiBaseUrl + "getUserTypeAndInfo";}
    public static String GET_COMPOSITION_WORD_LIST() { return ServerConfig.apiBaseUrl + "getCompositionWordList";}
    public static String TEST() { return ServerConfig.apiBaseUrl + "conncetionTest";}

    public static String GET_IS_CHECK_CODE() { return ServerConfig.apiBaseUrl + "isCodeExit";}

    public static String RECEIVE_GAO_TU_GIFT() { return ServerConfig.apiBaseUrl + "receiveGaotuGift";}
    public static String GET_GAO_TU_GIFT_LOG() { return ServerConfig.apiBaseUrl + "getGaotuGiftLog";}

    public static String ADD_SAVE_COMPOSITION_TEST() { return ServerConfig.apiBaseUrl + "addSaveCompositionTest";}
    /**
     * Appends the same "getResourceList" suffix as GET_RESOURCE_LISTS(), which differs only in
     * using ServerConfig.apiBaseUrlHttps as its base. The two give one address only when both base
     * fields hold the same string.
     */
    public static String GET_RESOURCE_LIST() { return ServerConfig.apiBaseUrl + "getResourceList";}

    public static String ADD_COMPOSITION_COURSE_ORDER() { return ServerConfig.apiBaseUrl + "addCompositionCourseOrder";}
    /**
     * The version check, the update patch and the data-update record all sit on apiBaseUrl, so all
     * three move together whenever that base changes.
     */
    public static String CHECK_VERSION() { return ServerConfig.apiBaseUrl + "checkVersion";}//检测版本更新
    public static String GET_APP_UPDATE_PATCH() { return ServerConfig.apiBaseUrl + "getAppUpdatePatch";}
    public static String GET_APP_DATA_UPDATE_RECORD() { return ServerConfig.apiBaseUrl + "getAppDataUpdateRecord";}
    public static String GET_PAY_PARAMS() { return ServerConfig.apiBaseUrl + "getPayParams";}
    public static String JUMP_TO_GANGYAO() { return ServerConfig.apiBaseUrl + "jumpToGangYao";}
    public static String GET_USER_RECORDS() { return ServerConfig.apiBaseUrl + "getUserRecords";}
    public static String GET_USER_TEST_RECORDS() { return ServerConfig.apiBaseUrl + "getUserTestRecords";}
    public static String GET_VERIFY_RESET_PASSWORD_SUBMIT() { return ServerConfig.apiBaseUrl + "verifyResetPasswordCode";}//验证重置密码验证码
    public static String GET_MODIFY_USERINFO_CODE() { return ServerConfig.apiBaseUrl + "sendModifyUserInfoCode";}//修改用户信息验证码接口

    public static String GET_USER_AGREEMENT() { return ServerConfig.apiBaseUrl + "getUserAgreement";}//查看用户协议

    public static String SUBMIT_COMPOSITION_CHECK_ONLY_AI() { return ServerConfig.apiBaseUrl + "submitCompositionCheckOnlyAi";}

    public static String SELF_SUBMIT_CHECK_ONLY_AI() { return ServerConfig.apiBaseUrl + "selfSubmitCheckOnlyAi";}

    public static String GET_KNOWLEDGE_AND_LEVEL_COUNT() { return ServerConfig.apiBaseUrl + "knowledgeAndLevelCount";}
    public static String GET_KNOWLEDGE_LIST_AND_LEVELS() { return ServerConfig.apiBaseUrl + "getKnowledgesForData";}
    public static String GET_SYLLABUS_Test_BY_MAIN_TYPE() { return ServerConfig.apiBaseUrl + "getSyllabusTestByMainType";}

    public static String GET_WRONG_TEST_RECORD() { return ServerConfig.apiBaseUrl + "getWrongTestRecord";}
    public static String GET_DATA_BY_UID_AND_HID_AND_CID() { return ServerConfig.apiBaseUrl + "getDatasByUidAndHidAndCid";}

    public static String GET_USER_COURSE_LIST_BY_UID() { return ServerConfig.apiBaseUrl + "getUserCourseListByUserId";}
    public static String GET_USER_COURSE_INFO() { return ServerConfig.apiBaseUrl + "getUserCourseInfoByUserId";}

    public static String GET_TEACHING_LIST() { return ServerConfig.apiBaseUrl + "getTeachingList";}

    public static String IS_HAVED_TEACHING() { return ServerConfig.apiBaseUrl + "isHavedTeaching";}

    public static String GET_HOT_COURSE_LIST() { return ServerConfig.apiBaseUrl + "getHotCourseList";}

    public static String GET_IS_PAY_COURSE_LIST() { return ServerConfig.apiBaseUrl + "getIsPayCourseList";}

    /**
     * Appends the suffix held by the GET_ADVERTISING_MAININUSE field, though the names differ.
     */
    public static String GET_ALL_ADVERTISING_IN_USE() { return ServerConfig.apiBaseUrl + "getAdvertisingMainInUse";}

    public static String GET_TEACHERS() { return ServerConfig.apiBaseUrl+ "getTeachers";}
    public static String GET_STATIC_CLASSES() { return ServerConfig.apiBaseUrl+  "getStaticClasses";}
    public static String GET_WEIKE_COURSE() { return ServerConfig.apiBaseUrl+  "getWeikeCourse";}

    /**
     * The AllSubject methods (practice list, submit, paper record, homework list and save answer)
     * form one family on apiBaseUrl. A parallel Outside family appears further down; the two
     * families use separate paths and are not aliases.
     */
    public static String GET_PRACTICE_LIST_ALL_SUBJECT() { return ServerConfig.apiBaseUrl + "getPracticeListAllSubject";}

    public static String SUBMIT_HOMEWORK_ALL_SUBJECT() { return ServerConfig.apiBaseUrl + "submitHomeworkAllSubject";}

    public static String PAPER_RECORD_ALL_SUBJECT() { return ServerConfig.apiBaseUrl + "paperRecordAllSubject";}

    public static String GET_CORRECT_RECORD_BY_TYPE() { return ServerConfig.apiBaseUrl + "getCorrectRecordByType";}

    public static String GET_HOMEWORK_LIST_ALL_SUBJECT() { return ServerConfig.apiBaseUrl + "getHomeworkListAllSubject";}

    public static String SAVE_ANSWER_ALL_SUBJECT() { return ServerConfig.apiBaseUrl + "saveAnswerAllSubject";}
    public static String ENGLISH_OCR() { return ServerConfig.apiBaseUrl + "EnglishOCR";}
    public static String GENERAL_BASIC_OCR() { return ServerConfig.apiBaseUrl + "GeneralBasicOCR";}
    public static String GET_USER_QUESTION() { return ServerConfig.apiBaseUrl  +"getUserQuestions";}
    public static String ENGLISH_OCR_BY_URL() { return ServerConfig.apiBaseUrl  +"EnglishOcrByUrl";}
    public static String OCRZIDONG() { return ServerConfig.apiBaseUrl  +"OcrZidong";}
    public static String MYCOURSEOCR() { return ServerConfig.apiBaseUrl  +"myCourseOcr";}

    public static String GET_PRACTICE_TESTS() { return ServerConfig.apiBaseUrl  +"getPracticeTests";}

    public static String GET_JUMP_ICON() { return ServerConfig.apiBaseUrl + "getJumpIcon";}

    public static String GET_COM_HOMEWORK_PRACTICE_LIST() { return ServerConfig.apiBaseUrl + "getComHomeworkPracticeInfo";}
    public static String GET_COM_HOMEWORK_INFO() { return ServerConfig.apiBaseUrl + "getComHomeworkInfo";}
    public static String GET_VERIFY_MODIFY_USERINFO_SUBMIT() { return ServerConfig.apiBaseUrl + "verifyModifyUserInfoCode";}//验证修改个人信息验证码接口

    public static String QUERY_MICRO_COUNT() { return ServerConfig.apiBaseUrl + "getViewCountsByWidAndUid";}//根据微课id和用户id取得观看数
    public static String UPDATE_MICRO_COUNT() { return ServerConfig.apiBaseUrl + "updateViewCountsByWidAndUid";}//根据微课id和用户id更新观看数
    public static String QUERY_TEACHER() { return ServerConfig.apiBaseUrl + "getTeacherInfo";}
    public static String QUERY_MICRO_COURSE_PLAY() { return ServerConfig.apiBaseUrl + "WeikePlayAuthAndUserCourseAuth";}
    public static String UPLOAD_COMPETITION_PHOTO() { return ServerConfig.apiBaseUrl + "uploadCompetitionPhoto";}

    /**
     * These District and User addresses are built on ServerConfig.studentBaseUrl and already carry
     * the query "?mode=app". Further parameters must be added with "&", as in GET_PROVINCE() +
     * "&id=3"; starting with "?" would put a second question mark in the address.
     */
    public static String GET_PROVINCE() { return ServerConfig.studentBaseUrl + "District/province.html?mode=app";}//省
    public static String GET_CITY() { return ServerConfig.studentBaseUrl + "District/city.html?mode=app";}//市
    public static String GET_ZONE() { return ServerConfig.studentBaseUrl + "District/zone.html?mode=app";}//区县
    public static String GET_CLASS() { return ServerConfig.studentBaseUrl + "District/classes.html?mode=app";}//班级
    public static String GET_SCHOOL() { return ServerConfig.studentBaseUrl + "District/schools.html?mode=app";}//学校
    public static String GET_REGISTER() { return ServerConfig.studentBaseUrl + "User/registerBySn.html?mode=app";}//注册
    public static String GET_USERNAME() { return ServerConfig.studentBaseUrl + "User/checkUsername.html?mode=app";}//判断用户名是否可用
    public static String GET_SN() { return ServerConfig.studentBaseUrl + "User/snValidate.html?mode=app";}//判断sn是否有效
    /**
     * Ends in a bare "?" with no parameter yet, so parameters go on directly, as in
     * GET_RANDOM_SEQUENCE() + "n=5", with no leading "&" or "?".
     */
    public static String GET_RANDOM_SEQUENCE() { return ServerConfig.studentBaseUrl + "Util/randomSequence.html?";}
    /**
     * Sits beside the studentBaseUrl addresses, but this one is built on apiBaseUrl and carries no
     * "?mode=app" query.
     */
    public static String GET_SUBMITLOG_MENUS() { return ServerConfig.apiBaseUrl + "submitLog.html";}

    public static String GET_MESSAGE_TYPE_LIST() { return ServerConfig.apiBaseUrl + "getMessageTypeList";}

    /**
     * Returns the same string as GET_JOIN_COMPETITION() further down, so both methods reach one
     * path.
     */
    public static String JOIN_COMPETITION(){return ServerConfig.apiBaseUrl+ "joinCompetition";}

    public static String GET_TRAIL_COURSE() { return ServerConfig.apiBaseUrl  +"getTrailCourses";}//体验课程
    public static String GET_GROUP_QRCODE() { return ServerConfig.apiBaseUrl  +"getGroupQrcode";}
    public static String GET_MESSAGE_LIST() { return ServerConfig.apiBaseUrl  +"getMessage";}
    public static String READ_MESSAGE() { return ServerConfig.apiBaseUrl  +"readMessage";}//阅读消息

    public static String GET_KNOWLEDGE_REPORT_DETAIL() { return ServerConfig.apiBaseUrl +"getKnowledgeReportDetail";}//获取知识点报告详情
    public static String GET_MAIN_TYPE_REPORT_DETAIL() { return ServerConfig.apiBaseUrl +"getMainTypeReportDetail";}//获取题型报告详情
    public static String PUBLISH_STU_SELF_WRONG_TEST() { return ServerConfig.apiBaseUrl +"publicStuSelfWrongTest";}
    public static String SELF_APPLY_LIST() { return ServerConfig.apiBaseUrl +"selfApplyList";}
    public static String SELF_APPLY_DEL() { return ServerConfig.apiBaseUrl +"selfApplyDel";}
    public static String BOUND_WECHAT() { return ServerConfig.apiBaseUrl +"boundWeixin";}//绑定微信
    public static String GET_TESTIS_FAMILY_CHILD() { return ServerConfig.apiBaseUrl +"testIsFamilyChild";}
    public static String GET_TESTIS_BOUND_WEIXIN() { return ServerConfig.apiBaseUrl +"testIsBindWeixin";}

    public static String GET_TASK_COUNTS() { return ServerConfig.apiBaseUrl +"getTaskCounts";}//查询各类任务状态

    public static String GET_OUTSIDE_TEACHER_INFO() { return ServerConfig.apiBaseUrl+ "getOutsideTeacherInfo";}

    public static String COMPOSITION_STATISTIC_INFO() { return ServerConfig.apiBaseUrl+"compositionStatisticsInfo";}

    public static String GET_SCHOOL_TYPES_AND_VERSIONS() { return ServerConfig.apiBaseUrl+"getSchoolTypesAndVersions";}
    public static String GET_DISTRICT_VERSIONS() { return ServerConfig.apiBaseUrl+"getDistrictVersions";}
    public static String GET_SCHOOL_BY_ID() { return ServerConfig.apiBaseUrl+"getSchoolById";}
    public static String GET_JOINED_COMPETITIONS_BY_UID() { return ServerConfig.apiBaseUrl+"getJoinedCompetitionsByUid";}//参与的比赛
    public static String GET_COMPETITION_LIST() { return ServerConfig.apiBaseUrl+"competitionList";}//比赛列表
    /**
     * The only method that uses ServerConfig.apiBaseUrlHttps. GET_RESOURCE_LIST() appends the same
     * suffix to apiBaseUrl.
     */
    public static String GET_RESOURCE_LISTS() { return ServerConfig.apiBaseUrlHttps+"getResourceList";}

    public static String GET_USER_ARUCO() { return ServerConfig.apiBaseUrl + "getUserAruco";}
    public static String GET_COMPETITION_RULES() { return ServerConfig.apiBaseUrl + "getCompetitionRuls";}//获取比赛规则
    public static String GET_COMPETITION_BANNER() { return ServerConfig.apiBaseUrl + "getCompetitionBanner";}
    public static String GET_USER_ABLE_COMPETITIONS() { return ServerConfig.apiBaseUrl + "getUserAbleCompetitions";}//可报名的比赛
    /**
     * The "new_" prefix is part of the path, as in the NEW_SUBMIT_HOMEWORK field; without it a
     * different path is addressed.
     */
    public static String GET_START_COMPETITION() { return ServerConfig.apiBaseUrl + "new_startCompetition";}//开始比赛
    public static String CHECK_COMPETITION_TIME() { return ServerConfig.apiBaseUrl + "checkCompetitionTime";}
    public static String DEL_COMPOSITION_AI_NUM() { return ServerConfig.apiBaseUrl + "delCompositionAiNum";}
    public static String DEL_COMPOSITION_AI_NUM_SELF() { return ServerConfig.apiBaseUrl + "delCompositionAiNumSelf";}

    public static String GET_KNOWLEDGES_LEVELS_BY_KIDS() { return ServerConfig.apiBaseUrl + "getKnowledgesLevelsByKids";}

    /**
     * The path is "bound" with no extension, so it is distinct from the "bound.html" of BOUND().
     * GET_REMOVE_BOUND_MOBILE() pairs with it through "unBound".
     */
    public static String GET_BOUND_MOBILE() { return ServerConfig.apiBaseUrl+ "bound";}//绑定手机
    public static String GET_REMOVE_BOUND_MOBILE() { return ServerConfig.apiBaseUrl+ "unBound";}//解绑手机

    public static String GET_COMPETITION_SCORE() { return ServerConfig.apiBaseUrl+"competitionScore";}
    public static String GET_PRACTICE_ALL_SUBJECT() { return ServerConfig.apiBaseUrl+"getPracticeAllSubject";}

    public static String GET_MINGSHI_DATA() { return ServerConfig.apiBaseUrl+"getMingshiData";}

    public static String GET_RECOMMEND_DATA() { return ServerConfig.apiBaseUrl + "getRecommendData";}
    public static String GET_DYNAMIC_LOGIN() { return ServerConfig.apiBaseUrl + "dynamicLogin";}//动态登录

    /**
     * Appends the suffix held by the GET_TESTS_RECORD_BY_PRACTICE_IDS field, despite the different
     * spelling of this method's name.
     */
    public static String GET_TESTS_RESORD_BY_PRACTICEIDS() { return ServerConfig.apiBaseUrl + "getTestsRecordByPracticeids";}
    public static String GET_PRACTICE_RESULT_INFO() { return ServerConfig.apiBaseUrl + "getPracticeResult";}

    /**
     * The Outside family mirrors the AllSubject methods above with separate paths, such as
     * paperRecordOutside alongside paperRecordAllSubject.
     */
    public static String PAPER_RECORD_OUTSIDE() { return ServerConfig.apiBaseUrl + "paperRecordOutside";}
    public static String GET_PRACTICE_LIST_OUTSIDE() { return ServerConfig.apiBaseUrl + "getPracticeListOutside";}
    public static String GET_PRACTICE_MAICTYPE_BY_ID_AND_TYPE() { return ServerConfig.apiBaseUrl + "getPracticeMainTypeByIdAndType";}
    public static String GET_PRACTICE_MAINTYPE_BY_BOOK_AND_TYPE() { return ServerConfig.apiBaseUrl + "getPracticeMainTypeByBookAndType";}
    public static String GET_PRACTICE_OUTSIDE() { return ServerConfig.apiBaseUrl + "getPracticeOutside";}
    public static String GET_ADD_PLAY_HISTORY() { return ServerConfig.apiBaseUrl + "addPlayHistory";}//记录播放历史
    /**
     * The only method on ServerConfig.syncBaseUrl, so changing apiBaseUrl leaves the data-sync
     * address where it is.
     */
    public static String SYNC_DATA() { return ServerConfig.syncBaseUrl + "syncData";}

    public static String EDIT_USER() { return ServerConfig.apiBaseUrl + "editUser";}

    public static String FAN_WEN_ADD() { return ServerConfig.apiBaseUrl + "fanwenAdd";}

    public static String FAN_WEN_LIST() { return ServerConfig.apiBaseUrl + "fanwenList";}

    public static String USER_HAS_MONTH_COUNT_REPORT() { return ServerConfig.apiBaseUrl + "userHasMonthCountReport";}

    public static String ADD_RECORD_COURSE_ORDER() { return ServerConfig.apiBaseUrl + "addRecordCourseOrder";}

    public static String GET_ORDER_INFO() { return ServerConfig.apiBaseUrl + "orderInfo";}

    /**
     * Returns apiBaseUrl plus "getCompositionScoreDetail2", a path distinct from the
     * "getCompositionScoreDetail" that GET_COMPOSITION_SCORE_DETAIL() appends.
     */
    public static String GET_MORE_RELATED() { return ServerConfig.apiBaseUrl + "getCompositionScoreDetail2";}
    public static String INSERT_PRACTICE_ALL_TESTS() { return ServerConfig.apiBaseUrl + "insertPracticeAlltests";}
    public static String GET_USER_MOBILE() { return ServerConfig.apiBaseUrl + "getUserMobile";}

    public static String MODIFY_USERNAME()  { return ServerConfig.apiBaseUrl + "modifyUsername";}

    public static String GET_TEST_COMPOSITION() { return ServerConfig.apiBaseUrl + "getTestComposition";}

    public static String SELF_SUBMIT() { return ServerConfig.apiBaseUrl + "selfSubmit";}

    public static String SELF_SUBMIT_CHECK() { return ServerConfig.apiBaseUrl + "selfSubmitCheck";}

    public static String GET_USER_WRONG_COUNT_CHANGED()  { return ServerConfig.apiBaseUrl+  "getUserWrongCountChanged";}
public static String FILL_BASE()  { return ServerConfig.apiBaseUrl+  "fillBase";}

    /**
     * On its own host, ServerConfig.uploadBaseUrl, not on the student or API base, so switching
     * servers with applyEnvironment does not move this request.
     */
    public static String UPLOAD_ANSWER_IMG()  { return ServerConfig.uploadBaseUrl + "Practice/uploadAnswerImg";}

    public static String SUBMIT_ANSWER()  { return ServerConfig.apiBaseUrl+  "submitAnswer";}


    /**
     * This method and the next use ServerConfig.studentBaseUrlHttps, a field separate from the
     * studentBaseUrl behind the District and User addresses, so updating one base does not move
     * the other group. Their paths are nested under "Composition/" and "Practice/".
     */
    public static String UPLOAD_TEST_IMG()  { return  ServerConfig.studentBaseUrlHttps+  "Composition/uploadTestImg";}

    public static String COMPOSITION_UPLOAD_IMG()  { return  ServerConfig.studentBaseUrlHttps+  "Practice/compositionUploadImg";}

/**
 * The find-account methods come in get and confirm pairs for order, login and outside. Each
 * returns a plain apiBaseUrl address, and nothing here enforces calling the get form before the
 * confirm form.
 */
public static String FIND_ACCOUNT_GET_ORDER()  { return  ServerConfig.apiBaseUrl+  "findAccountGetOrder";}

public static String FIND_ACCOUNT_CONFIRM_ORDER()  { return  ServerConfig.apiBaseUrl+  "findAccountConfirmOrder";}

    public static String FIND_ACCOUNT_GET_LOGIN()  { return  ServerConfig.apiBaseUrl+  "findAccountGetLogin";}
    public static String FIND_ACCOUNT_CONFIRM_LOGIN()  { return  ServerConfig.apiBaseUrl+  "findAccountConfirmLogin";}
    public static String FIND_ACCOUNT_GET_OUTSIDE()  { return  ServerConfig.apiBaseUrl+  "findAccountGetOutside";}
    public static String FIND_ACCOUNT_CONFIRM_OUTSIDE()  { return  ServerConfig.apiBaseUrl+  "findAccountConfirmOutside";}

    public static String BOUND_SN_FOR_APP() {return ServerConfig.apiBaseUrl+  "boundSnForApp";}

    public static String ADD_MING_SHI_FOR_USER() {return ServerConfig.apiBaseUrl+  "addMingshiForUser";}
    public static String GET_MING_SHI_TAO_CAN_INFO() {return ServerConfig.apiBaseUrl+  "getMingshiTaoCanInfo";}
    public static String GET_COURSE_CITY_ALIAS() {return ServerConfig.apiBaseUrl+  "getCourseCityAlias";}
    public static String SYNC_COURSE_ALIAS() {return ServerConfig.apiBaseUrl+  "syncCourseAlias";}
    public static String SYNC_VERSION_ALIAS() {return ServerConfig.apiBaseUrl+  "syncVersionAlias";}

    /**
     * The path has no extension, unlike GET_COMPOSITION_COURSE2(), whose path ends in ".html".
     */
    public static String GET_COMPOSITION_COURSE() {return ServerConfig.apiBaseUrl+  "getCompositionCourse";}
    public static String GET_KNOWLEDGES_BY_UNIT() {return ServerConfig.apiBaseUrl+  "getKnowledgesByUnit";}
    public static String GET_PAPER_PACKAGE() {return ServerConfig.apiBaseUrl+  "getPaperPackage";}

    public static String GET_COURSE_TYPE_LIST() {return ServerConfig.apiBaseUrl+  "getCourseTypeList";}

    public static String GET_PAPER_BY_PACKAGE() {return ServerConfig.apiBaseUrl+  "getPaperByPackage";}

    public static String GET_PAPER_PACKAGES_FOR_COURSE() {return ServerConfig.apiBaseUrl+  "getPaperPackagesForCourse";}

    public static String NEW_PHONE_REGISTER() {return ServerConfig.apiBaseUrl+  "newPhoneRegister";}

    public static String GET_NOT_PAY_DIKOU_ORDER() {return ServerConfig.apiBaseUrl+  "getNotpayDikouOrder";}

    public static String GET_AWARD_RECORDS_BY_ID() {return ServerConfig.apiBaseUrl+  "getAwardRecordsById";}

    public static String GET_DEDUCTION_ORDER() {return ServerConfig.apiBaseUrl+  "getDeductionOrder";}

    public static String GET_REG_PHONE_CODE() {return ServerConfig.apiBaseUrl+  "getRegPhoneCode";}
    public static String EDIT_ANSWER() {return ServerConfig.apiBaseUrl+  "editAnwser";}

    public static String GET_REVOKE_JOIN_CLASS() {return ServerConfig.apiBaseUrl+  "revokeClass";}

    public static String GET_USERCLASS_AND_KEFU_QRCODE() { return ServerConfig.apiBaseUrl + "getUserClassAndKefuQrcode";}
    public static String GET_USER_CLASS_APPLY_QRCODE() { return ServerConfig.apiBaseUrl + "getUserClassApplyQrcode";}

    public static String GET_MY_ORDERS_LIST() {return ServerConfig.apiBaseUrl+  "myOrders";}

    /**
     * Appends the same suffix as the UPLOAD_WORD_PRACTICE_RECORD field.
     */
    public static String UPLOAD_PRACTICE_RECORD() {return ServerConfig.apiBaseUrl+  "uploadPracticeRecord";}

    public static String UPLOAD_WORD_LEVEL() {return ServerConfig.apiBaseUrl+  "uploadWordLevel";}

    public static String CANCEL_COURSE_ORDER() {return ServerConfig.apiBaseUrl+  "courseCancelOrder";}

    public static String JOIN_CLASS() {return ServerConfig.apiBaseUrl+  "joinClass";}
    public static String JOIN_CLASS_FOR_REGISTER() {return ServerConfig.apiBaseUrl+  "joinClassForRegister";}

    public static String LEAVE_CLASS() {return ServerConfig.apiBaseUrl+  "leaveClass";}


    public static String GET_CANCEL_USER()  { return ServerConfig.apiBaseUrl + "cancelUser";}//注销账号

    public static String LISTENINGCLASSROOM() {return ServerConfig.apiBaseUrl+  "listeningClassroom";}
    public static String LISTENINGCLASSROOMGRADE() {return ServerConfig.apiBaseUrl+  "listeningClassroomGrade";}

    /**
     * Despite the pay wording of the name, the path returned is "addCourseForUser".
     */
    public static String GET_COURSE_PAY_INFO() {return ServerConfig.apiBaseUrl+  "addCourseForUser";}

    public static String SUBMIT_HOMEWORK() {return ServerConfig.apiBaseUrl+  "submitHomework";}
        public static String SUBMIT_WEI_KE_HOMEWORK() {return ServerConfig.apiBaseUrl+  "weikeHomework";}
    public static String GET_ITEM_TEST_LIST() {return ServerConfig.apiBaseUrl+  "getItemTestList";}

    public static String GET_RESOURCE_BY_TEST_ID() {return ServerConfig.apiBaseUrl + "getResourceByTestid";}
    public static String GET_GENERAL_PRACTICES() {return ServerConfig.apiBaseUrl + "getGeneralPractices";}
    public static String GET_GENERAL_LISTS() {return ServerConfig.apiBaseUrl + "getGeneralLists";}
    public static String GET_MY_COMPETITION_LIST() {return ServerConfig.apiBaseUrl + "myCompetition";}
    public static String GET_COMPETITION_SCORES_BY_UID_AND_CID() {return ServerConfig.apiBaseUrl + "getCompetitionScoresByUidAndCid";}

    public static String GET_LIVE_LIST() {return ServerConfig.apiBaseUrl + "getLiveList";}
    public static String GET_LIVE_COMMON_LIST() {return ServerConfig.apiBaseUrl + "getCommonLiveList ";}
    public static String GET_OUTSIDE_CLASS_APPLY() {return ServerConfig.apiBaseUrl + "getOutsideClassApply";}
    public static String CANCEL_OUTSIDE_CLASS_APPLY() {return ServerConfig.apiBaseUrl + "cancelOutsideClassApply";}
    public static String GET_LIVE_APPLY_INFO() {return ServerConfig.apiBaseUrl + "submitLiveApplyInfo";}
    public static String JOIN_OUTSIDE_CLASS() {return ServerConfig.apiBaseUrl + "joinOutsideClass";}
    public static String LEAVE_OUTSIDE_CLASS() {return ServerConfig.apiBaseUrl + "leaveOutsideClass";}

    /**
     * Returns the "updatePersonalData" path, which is separate from the "updateBaseInfo" of
     * UPDATE_BASE_INFO() and the "editUser" of EDIT_USER().
     */
    public static String UP_DATA_USER()  { return ServerConfig.apiBaseUrl + "updatePersonalData";}

    public static String GET_LIVE_DOWN() {return ServerConfig.apiBaseUrl + "liveDown";}
    public static String GET_LIVE_RECORD() {return ServerConfig.apiBaseUrl + "getLiveRecord";}

    public static String GET_TASK_TESTS() {return ServerConfig.apiBaseUrl + "getTaskTests";}
    public static String GET_TASK_RECORD() {return ServerConfig.apiBaseUrl + "taskRecord";}

    public static String GET_WX_BOUND_URL() {return ServerConfig.apiBaseUrl + "getWxBoundUrl";}

    public static String GET_KGXX() {return ServerConfig.apiBaseUrl + "getGyList";}

    public static String COMPOSITIONOCRNUMCHECK() {return ServerConfig.apiBaseUrl + "compositionOcrNumCheck";}

    public static String CHANGE_PASSWORD() {return ServerConfig.apiBaseUrl + "changePassword";}
    public static String CORRECT_RECORD() {return ServerConfig.apiBaseUrl + "correctRecord";}
    public static String FIND_ACCOUNT_GET_INFO() {return ServerConfig.apiBaseUrl + "findAccountGetInfo";}
    public static String FIND_ACCOUNT_GET_MOBILE_CODE() {return ServerConfig.apiBaseUrl + "findAccountGetMobileCode";}
    public static String FIND_ACCOUNT_MATCH_NAME() {return ServerConfig.apiBaseUrl + "findAccountMatchName";}
    public static String FIND_ACCOUNT_RECORD_MOBILE() {return ServerConfig.apiBaseUrl + "findAccountRecordMobile";}
    public static String FIND_ACCOUNT_RESET_PWD() {return ServerConfig.apiBaseUrl + "findAccountResetPassword";}
    public static String FIND_ACCOUNT_SEARCH_EXPAND() {return ServerConfig.apiBaseUrl + "findAccountSearchExpand";}
    public static String GET_BOOKCLASS_AND_GRADERANK() {return ServerConfig.apiBaseUrl + "getBookClassAndGradeRank";}
    public static String GET_BOUND_CODE() {return ServerConfig.apiBaseUrl + "getBoundCode";}
    public static String GET_CHANGE_AVATAR() {return ServerConfig.apiBaseUrl + "changeAvatar";}
    public static String GET_CLASS_COMPOSITION_SCORE() {return ServerConfig.apiBaseUrl + "getClassCompositionScore";}
    public static String GET_CLASS_ICLLDDWS() {return ServerConfig.apiBaseUrl + "getClassicLddws";}
    public static String GET_CLASS_ICLLDDW_TEST() {return ServerConfig.apiBaseUrl + "getClassicLddwTest";}
    public static String GET_COMPOSITION_BUY_RULE_INFO() {return ServerConfig.apiBaseUrl + "getCompositionBuyRuleInfo";}
    /**
     * The ".html" ending is part of the path and distinguishes it from GET_COMPOSITION_COURSE().
     */
    public static String GET_COMPOSITION_COURSE2() {return ServerConfig.apiBaseUrl + "getCompositionCourse2.html";}
    public static String GET_COMPOSITION_TEST_INFO() {return ServerConfig.apiBaseUrl + "getCompositionTestInfo";}
    public static String GET_DYNAMIC_PASSWORD_CODE() {return ServerConfig.apiBaseUrl + "getDynamicPasswordCode";}
    public static String GET_GENERAL_KNOWLEDGES() {return ServerConfig.apiBaseUrl + "getGeneralKnowledges";}
    public static String GET_GROUP_QRCODE_URL() {return ServerConfig.apiBaseUrl + "getGroupQrcodeUrl";}
    public static String GET_HOMEWORK_LIST_OUTSIDE() {return ServerConfig.apiBaseUrl + "getHomeworkListOutSide";}
    /**
     * Returns the same string as JOIN_COMPETITION().
     */
    public static String GET_JOIN_COMPETITION() {return ServerConfig.apiBaseUrl + "joinCompetition";}
    public static String GET_KNOWLEDGE_CLASS_AND_GRADELEVEL() {return ServerConfig.apiBaseUrl + "getKnowledgeClassAndGradeLevel";}
    public static String GET_KNOWLEDGE_WEAK_TESTS() {return ServerConfig.apiBaseUrl + "knowledgeWeakTests";}
    public static String GET_LIVE_IN_DATA() {return ServerConfig.apiBaseUrl + "getLiveInData";}
    public static String GET_MAINTYPE_LEVELS() {return ServerConfig.apiBaseUrl + "mainTypeLevels";}
    /**
     * Returns "mainTypeWeakTests", not the "getStudyMainTypeWeakTests" held by the field of the
     * same name. Likewise GET_KNOWLEDGE_WEAK_TESTS() returns "knowledgeWeakTests", with no "get"
     * prefix in the path.
     */
    public static String GET_MAINTYPE_WEAK_TESTS() {return ServerConfig.apiBaseUrl + "mainTypeWeakTests";}
    /**
     * The four GET_MICRO_* methods return paths containing "Weike" rather than the word in their
     * names, so a search for the server path finds them only by the literal.
     */
    public static String GET_MICRO_CENTRE_RANK() {return ServerConfig.apiBaseUrl + "getWeikeByVersionGradeUnitAndUser";}
    public static String GET_MICRO_HOMEWORK_PLAY_FINISH() {return ServerConfig.apiBaseUrl + "addWeikeHomeworkRecord";}
    public static String GET_MICRO_LOOK_MORE() {return ServerConfig.apiBaseUrl + "getMoreWeikePayContent";}
    public static String GET_MICRO_PLAY_STATUS() {return ServerConfig.apiBaseUrl + "getWeikePlayAuth";}
    public static String GET_ORIGIN_CLASSID() {return ServerConfig.apiBaseUrl + "getOriginClassId";}
    public static String GET_PAY_STATUS() {return ServerConfig.apiBaseUrl + "getPayStatus";}
    public static String GET_PROFILE_COURSE_LIST() {return ServerConfig.apiBaseUrl + "getProfileCourseList";}
    /**
     * The GET_RECORD_COURSE_* and GET_RECORD_GROUP_DETAIL methods return paths without the
     * "record" wording of their names: courseCheckPlay, getCourseList, coursePlay and groupDetail.
     */
    public static String GET_RECORD_COURSE_CHECK_PLAY() {return ServerConfig.apiBaseUrl + "courseCheckPlay";}
    public static String GET_RECORD_COURSE_LIST() {return ServerConfig.apiBaseUrl + "getCourseList";}
    public static String GET_RECORD_COURSE_PALY() {return ServerConfig.apiBaseUrl + "coursePlay";}
    public static String GET_RECORD_GROUP_DETAIL() {return ServerConfig.apiBaseUrl + "groupDetail";}
    public static String GET_REPORT_MONTH_COUNTS_AND_LISTS() {return ServerConfig.apiBaseUrl + "getReportMonthCountsAndlists";}
    public static String GET_RESET_PASSWORD_CODE() {return ServerConfig.apiBaseUrl + "getResetPasswordCode";}
    public static String GET_RESET_PASSWORD_SUBMIT() {return ServerConfig.apiBaseUrl + "resetPassword";}
    public static String GET_SUB_HOMEWORK_LIST() {return ServerConfig.apiBaseUrl + "getSubHomeworkList";}
    /**
     * "getTaskCount" differs by one letter from the "getTaskCounts" of GET_TASK_COUNTS(), so the
     * two methods reach different paths.
     */
    public static String GET_TASK_COUNT() {return ServerConfig.apiBaseUrl + "getTaskCount";}
    public static String GET_TEST_WORK_TIME() {return ServerConfig.apiBaseUrl + "getHomeworkTimeRemaining";}
    public static String GET_UNBOUD_CODE() {return ServerConfig.apiBaseUrl + "getUnBoundCode";}
    public static String GET_UNSUBMIT_HOMEWORK_NUM() {return ServerConfig.apiBaseUrl + "getUnsubmitHomeworkNum";}
    public static String IF_ORDER_PAYED() {return ServerConfig.apiBaseUrl + "ifOrderPayed";}
    public static String IS_PRACTICE_AND_BUY_COURSE() {return ServerConfig.apiBaseUrl + "isPracticeAndBuyCourse";}
    public static String MARK_COURSE_GROUP_ALL() {return ServerConfig.apiBaseUrl + "markCourseGroupAll";}
    public static String MARK_COURSE_SINGLE() {return ServerConfig.apiBaseUrl + "markCourseSingle";}
    public static String NEED_MODIFY_PASSWORD() {return ServerConfig.apiBaseUrl + "needModifyPassword";}
    public static String NEED_WX_TEMPLATE_SETTING() {return ServerConfig.apiBaseUrl + "needWeixinTemplateSetting";}
    public static String OCRCourseDetail() {return ServerConfig.apiBaseUrl + "ocrCourseDetail";}
    public static String PHONE_REGISTER() {return ServerConfig.apiBaseUrl + "phoneRegister";}
    public static String REMOVE_MESSAGE() {return ServerConfig.apiBaseUrl + "removeMessage";}
    public static String SAVE_AD_VIEW_HISTORY() {return ServerConfig.apiBaseUrl + "saveAdViewHistory.html";}
    public static String SAVE_ANSWER_OUTSIDE() {return ServerConfig.apiBaseUrl + "saveAnswerOutside";}
    public static String SUBMIT_HOMEWORK_OUTSIDE() {return ServerConfig.apiBaseUrl + "submitHomeworkOutside";}
    public static String SYNC_TO_TC() {return ServerConfig.apiBaseUrl + "syncToTc";}
    public static String TRAIL_COURSE_SUBMIT() {return ServerConfig.apiBaseUrl + "trailCourseSubmit";}
    public static String UPDATE_BASE_INFO() {return ServerConfig.apiBaseUrl + "updateBaseInfo";}
    /**
     * Like every method after cleanFlag, it holds no state and touches no flag. A new endpoint
     * follows the same form, using the ServerConfig base whose host serves it.
     */
    public static String VERIFY_PHONE_REGISTER_CODE() {return ServerConfig.apiBaseUrl + "verifyPhoneRegisterCode";}

}
