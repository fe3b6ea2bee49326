// Stand-in for the Aliyun push SDK's com.alibaba.sdk.android.push.CloudPushService. There is no
// push server here: the account, aliases and channel state are kept locally and each call
// answers onSuccess at once.
package com.alibaba.sdk.android.push;

import java.util.LinkedHashSet;
import java.util.Set;

public class CloudPushService {
    private final Set<String> aliases = new LinkedHashSet<>();
    private String account;
    private boolean pushChannelOn = true;

    public synchronized void bindAccount(String account, CommonCallback callback) {
        this.account = account;
        callback.onSuccess(account);
    }

    public synchronized void unbindAccount(CommonCallback callback) {
        String old = account;
        account = null;
        callback.onSuccess(old);
    }

    public synchronized void addAlias(String alias, CommonCallback callback) {
        aliases.add(alias);
        callback.onSuccess(alias);
    }

    public synchronized void removeAlias(String alias, CommonCallback callback) {
        aliases.remove(alias);
        callback.onSuccess(alias);
    }

    public synchronized void turnOnPushChannel(CommonCallback callback) {
        pushChannelOn = true;
        callback.onSuccess("on");
    }

    public synchronized void turnOffPushChannel(CommonCallback callback) {
        pushChannelOn = false;
        callback.onSuccess("off");
    }
}
