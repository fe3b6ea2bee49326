/*
 * Callback giving a start notice, then the loaded list of provinces.
 */
package app.net.callback;

import com.brivetro.student1.entity.ProvinceBean;

import java.util.List;

/**
 * 模块说明：ProvinceCallback 省市数据回调
 */
public interface ProvinceCallback {
    void onStart();

    void onProvinces(List<ProvinceBean> beans);

}
