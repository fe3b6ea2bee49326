package com.gardavex.whiteboardsdk.model;

/**
 * Values go on the wire via name(), so renaming a constant changes what is sent.
 */
public enum ReceiverScope {
    __all,//所有人
    __allExceptSender,//除自己外所有人
    __none,//无人
    __allSuperUsers//所有具有更高权限用户
}
