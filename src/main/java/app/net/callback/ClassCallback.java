/*
 * Callback giving a start notice, then the loaded list of classes.
 */
package app.net.callback;

import com.brivetro.student1.entity.ClassBean;

import java.util.List;

/**
 * 模块说明：ClassCallback 班级数据回调
 */
public interface ClassCallback {
    void onStart();

    void onClasses(List<ClassBean> parserClass);
}
