/*
 * Callback giving a start notice, then the school list plus a second string argument.
 */
package app.net.callback;

import com.brivetro.student1.entity.SchoolBean;

import java.util.List;

/**
 * 模块说明：SchoolCallback 学校数据回调
 */
public interface SchoolCallback {
    void onStart();

    void onSchools(List<SchoolBean> parserSchool, String ai);
}
