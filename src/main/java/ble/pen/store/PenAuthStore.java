package ble.pen.store;

import ble.pen.BlePenManager;
import ble.pen.util.PreferenceHelper;

/** 记录每支笔（按同步号）升级成功后的固件版本 */
public class PenAuthStore {

    public static void save(String softVersion, String penSyncNum) {
        PreferenceHelper.getInstance(BlePenManager.getInstance().getAppContext())
                .putString("penVersion_" + penSyncNum, softVersion);
    }
}
