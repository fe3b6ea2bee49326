/*
 * Builds share links for upgrade, course-order and membership requests and passes each to a
 * ShareHelper as a web page, with the launcher icon as its thumbnail. Each public method decodes
 * the icon, encrypts the current user id with ResponseDecryptor.encrypt keyed by
 * MyApplication.appName, appends the query values to a confirm URL and calls shareWebPage.
 * shareCourseOrder also encrypts every other query value. If encryption throws, the stack trace is
 * printed and the URL is still built from whatever values were set before the failure.
 */
package com.brivetro.student1.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import com.brivetro.student1.R;
import com.brivetro.student1.app.MyApplication;

public class CourseSharePresenter {
    private static final String TAG = "com.brivetro.student1.utils.q0";
    private Context context;
    /**
     * Created once in the constructor and reused by all three share methods.
     */
    private DialogHelper.ShareHelper shareHelper;

    public CourseSharePresenter(Context context) {
        this.context = context;
        shareHelper = new DialogHelper.ShareHelper(context);
    }

    public void shareUpgradeCourse(int promoteSn, int type) {
        Bitmap icon = BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_launcher);
        // If encryption throws, uid stays null and the URL carries the text "uid=null".
        String uid = null;
        try {
            uid = ResponseDecryptor.encrypt(MyApplication.appName, MyApplication.getUserId() + "");
        } catch (Exception e) {
            e.printStackTrace();
        }
        Log.i(TAG, "promoteSn: " + promoteSn);
        String url;
        // Type 3 leaves the user id out of the link. For example, promoteSn 5 with type 3 gives
        // mallConfirmUrl + "comCourseType=5", and any other type adds "uid=<encrypted id>&" before
        // it.
        if (type==3){
            url = ServerConfig.mallConfirmUrl + "comCourseType=" + promoteSn;
        }else {
            url = ServerConfig.mallConfirmUrl + "uid=" + uid + "&comCourseType=" + promoteSn;
        }
        shareHelper.shareWebPage(url, "帮我升级学习资料", "我要学习,帮我升级!", icon);
    }

    public void shareCourseOrder(String strCourseType, String strCourseId, String strActionType, String strCourseGroupId, String strResultPrice) {
        Bitmap icon = BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_launcher);
        // The numeric user id is turned into a string first because encrypt takes strings.
        String uid = "" + MyApplication.getUserId();
        String isCourse = "" + "1";
        try {
            uid = ResponseDecryptor.encrypt(MyApplication.appName, uid);
            isCourse = ResponseDecryptor.encrypt(MyApplication.appName, isCourse);
            strCourseType = ResponseDecryptor.encrypt(MyApplication.appName, strCourseType);
            // An empty course id is sent as an encrypted "0" rather than an encrypted empty
            // string.
            if (strCourseId.equals("")) {
                strCourseId = ResponseDecryptor.encrypt(MyApplication.appName, "0");
            } else {
                strCourseId = ResponseDecryptor.encrypt(MyApplication.appName, strCourseId);
            }
            // The values are encrypted in order, so an exception here leaves the values after it
            // in plain text in the URL.
            strActionType = ResponseDecryptor.encrypt(MyApplication.appName, strActionType);
            strCourseGroupId = ResponseDecryptor.encrypt(MyApplication.appName, strCourseGroupId);
            strResultPrice = ResponseDecryptor.encrypt(MyApplication.appName, strResultPrice);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // This link uses a fixed host and path, while the other two methods build theirs from
        // ServerConfig.mallConfirmUrl.
        String url = "http://shop.example/Mobile/courseuserconfirm.html?uid=" + uid + "&courseType=" + strCourseType + "&isCourse=" + isCourse + "&courseId=" + strCourseId + "&actionType=" + strActionType + "&courseGroupId=" + strCourseGroupId + "&resultPrice=" + strResultPrice;
        shareHelper.shareWebPage(url, "帮我升级学习资料", "我要学习,帮我升级!", icon);
    }

    public void shareMembership(int mingshiCourseType) {
        Bitmap icon = BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_launcher);
        String uid = null;
        try {
            uid = ResponseDecryptor.encrypt(MyApplication.appName, MyApplication.getUserId() + "");
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Only uid is encrypted here; mingshiCourseType is appended as a plain integer.
        String url = ServerConfig.mallConfirmUrl + "uid=" + uid + "&mingshiCourseType=" + mingshiCourseType;
        shareHelper.shareWebPage(url, "微课会员一年期", "我要学习,帮我升级!", icon);
    }
}
