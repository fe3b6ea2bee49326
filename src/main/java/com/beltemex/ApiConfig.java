/*
 * Builds the server URLs and reads the session values that the activities need for signed
 * requests. Every value comes from the preference group named WX_CONFIG through
 * SharedPrefs.getPreference, with a default passed for each key. URL builders join the scheme
 * prefix, the stored host and a fixed path. Nothing is cached, so each call reads the preferences
 * again, and a host or token stored later takes effect on the next call. The getters turn a null
 * result into an empty string or zero, so callers never receive null.
 */
package com.beltemex;

import android.content.Context;

import com.quabetra.util.SharedPrefs;

public class ApiConfig {

    // scheme
    private static String schemePrefix = "https://";

    // host 的 key
    private static final String YS_HOST = "YS_HOST";

    // 课程列表的链接
    // https://host/student/Mycourse/studentCourseList
    public static String getStudentCourseListUrl(Context context) {
        // With a stored host H, this yields the scheme, then H, then the path. If no host is
        // stored, getHost gives an empty string and the path follows the scheme directly.
        return schemePrefix + getHost(context) + "/student/Mycourse/studentCourseList";
    }

    /**
     * Shared by every URL builder in this class. A null from the preference store becomes an empty
     * string, and any non-null value must be a String or the cast throws ClassCastException.
     */
    private static String getHost(Context context) {
        Object hValue = SharedPrefs.getPreference(context, "WX_CONFIG", YS_HOST, "");
        if (hValue == null) {
            return "";
        }
        return (String) hValue;
    }

    // img获取链接
    private static final String YS_IMGURL = "YS_IMGURL";

    public static String getImgUrl(Context context) {
        Object hValue = SharedPrefs.getPreference(context, "WX_CONFIG", YS_IMGURL, "");
        if (hValue == null) {
            return "";
        }
        return (String) hValue;
    }

    // 播放视频获取链接
    // https://host/student/Mycourse/getLessonsPlayback
    public static String getPlaybackUrl(Context context) {
        return schemePrefix + getHost(context) + "/student/Mycourse/getLessonsPlayback";
    }

    // 日历获取当日课程列表的链接
    // https://host/student/Mycourse/getLessonsByDate
    public static String getStudentLessonsByDateUrl(Context context) {
        return schemePrefix + getHost(context) + "/student/Mycourse/getLessonsByDate";
    }

    // 机构id
    private static final String YS_ORGANID = "YS_ORGANID";

    public static String getOrganId(Context context) {
        Object hValue = SharedPrefs.getPreference(context, "WX_CONFIG", YS_ORGANID, "");
        if (hValue == null) {
            return "";
        }
        return (String) hValue;
    }

    // 教师端 课程列表的链接
    // https://host/teacher/Personalcourse/teachCourseList
    public static String getTeachCourseListUrl(Context context) {
        return schemePrefix + getHost(context) + "/teacher/Personalcourse/teachCourseList";
    }

    // 教师端 请求回放列表的链接
    // https://host/teacher/Personalcourse/getPeriodinfo
    public static String getPeriodInfoUrl(Context context) {
        return schemePrefix + getHost(context) + "/teacher/Personalcourse/getPeriodinfo";
    }

    // 教师日历获取当日课程列表的链接
    // https://host/teacher/Personalcourse/getLessonsByDate
    public static String getTeacherLessonsByDateUrl(Context context) {
        return schemePrefix + getHost(context) + "/teacher/Personalcourse/getLessonsByDate";
    }


    // 做网络请求需要带上的token/uid等参数
    private static final String YS_TOKEN = "YS_TOKEN";

    public static String getToken(Context context) {
        // The same token is used twice per request: once as an input to SignUtils.sign and once as
        // the token header.
        Object hValue = SharedPrefs.getPreference(context, "WX_CONFIG", YS_TOKEN, "");
        if (hValue == null) {
            return "";
        }
        return (String) hValue;
    }

    private static final String YS_UID = "YS_UID";

    public static int getUid(Context context) {
        // The default here is the integer 0, not an empty string, because the value is cast to
        // int. A stored Integer unboxes, while any other stored type throws ClassCastException.
        Object hValue = SharedPrefs.getPreference(context, "WX_CONFIG", YS_UID, 0);
        if (hValue == null) {
            return 0;
        }
        return (int) hValue;
    }

    private static final String YS_USERNAME = "YS_USERNAME";

    public static String getUsername(Context context) {
        Object hValue = SharedPrefs.getPreference(context, "WX_CONFIG", YS_USERNAME, "");
        if (hValue == null) {
            return "";
        }
        return (String) hValue;
    }

    private static final String YS_USERTYPE = "YS_USERTYPE";

    public static int getUserType(Context context) {
        // Callers compare this against 2 to pick the teacher endpoints and request fields. Any
        // other value, including the default 0, takes the student path.
        Object hValue = SharedPrefs.getPreference(context, "WX_CONFIG", YS_USERTYPE, 0);
        if (hValue == null) {
            return 0;
        }
        return (int) hValue;
    }

    // 签名用的key
    private static final String YS_KEY = "YS_KEY";

    public static String getKey(Context context) {
        // Read afresh for each signed request, together with the token, by the activities that
        // call SignUtils.sign.
        Object hValue = SharedPrefs.getPreference(context, "WX_CONFIG", YS_KEY, "");
        if (hValue == null) {
            return "";
        }
        return (String) hValue;
    }

    // 进入教室
    //  https://host/student/Mycourse/intoClassroom
    // https://host/teacher/Personalcourse/intoClassroom
    public static String getStudentClassroomUrl(Context context) {
        return schemePrefix + getHost(context) + "/student/Mycourse/intoClassroom";
    }

    public static String getTeacherClassroomUrl(Context context) {
        return schemePrefix + getHost(context) + "/teacher/Personalcourse/intoClassroom";
    }


    // 退出登录
    public static String getExitLoginUrl(Context context) {
        return schemePrefix + getHost(context) + "/index/Login/exitLogin";
    }


    // 修改密码
    public static String getStudentUpdatePassUrl(Context context) {
        return schemePrefix + getHost(context) + "/student/User/updateUserPass";
    }

    public static String getTeacherUpdatePassUrl(Context context) {
        return schemePrefix + getHost(context) + "/teacher/Teacher/updatePass";
    }
}
