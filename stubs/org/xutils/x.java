// Stand-in for xUtils3's org.xutils.x: the entry point the app initialises in
// MyApplication (Ext.init/setDebug) and whose http() sends requests over OkHttp.
package org.xutils;

import android.app.Application;

public final class x {
    private static Application app;
    private static boolean debug;
    private static HttpManager httpManager;

    private x() {
    }

    public static Application app() {
        return app;
    }

    public static boolean isDebug() {
        return debug;
    }

    public static synchronized HttpManager http() {
        if (httpManager == null) {
            httpManager = new HttpManager();
        }
        return httpManager;
    }

    public static class Ext {
        private Ext() {
        }

        public static void init(Application application) {
            app = application;
        }

        public static void setDebug(boolean isDebug) {
            debug = isDebug;
        }
    }
}
