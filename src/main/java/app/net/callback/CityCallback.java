/*
 * Callback giving a start notice, then the loaded list of cities.
 */
package app.net.callback;

import com.brivetro.student1.entity.CityBean;

import java.util.List;

/**
 * 模块说明：CityCallback 城市数据回调
 */
public interface CityCallback {
    void onStart();

    void onCities(List<CityBean> cityList);
}
