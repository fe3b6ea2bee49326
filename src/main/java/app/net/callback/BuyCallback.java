/*
 * Callback reporting a completed purchase with its details, or an error code and message.
 */
package app.net.callback;

import com.brivetro.student1.entity.BuyComboBean;

/**
 * 模块说明：BuyCallback 购买回调
 */
public interface BuyCallback {
    void onBought(BuyComboBean info);

    void onError(int errorCode, String errorMsg);
}
