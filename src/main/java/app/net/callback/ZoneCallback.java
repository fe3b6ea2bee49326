/*
 * Callback giving a start notice, then the loaded list of zones.
 */
package app.net.callback;

import com.brivetro.student1.entity.ZoneBean;

import java.util.List;

/**
 * 模块说明：ZoneCallback 地区数据回调
 */
public interface ZoneCallback {
    void onStart();

    void onZones(List<ZoneBean> parserZones);
}
