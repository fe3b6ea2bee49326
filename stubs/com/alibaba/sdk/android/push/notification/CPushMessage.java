// Stand-in for the Aliyun push SDK's com.alibaba.sdk.android.push.notification.CPushMessage: a
// pushed message (the setters are what the SDK fills it with).
package com.alibaba.sdk.android.push.notification;

public class CPushMessage {
    private String title;
    private String content;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
