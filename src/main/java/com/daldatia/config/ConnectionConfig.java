/*
 * Holds the connection settings for one session in static fields, so every part of the program
 * reads the same values whether or not it goes through the singleton. loadParams fills these
 * fields from a parameter map and chooses the URL scheme from the resulting port. reset blanks the
 * per-session fields and destroy also drops the singleton. Because the state is static, a later
 * getInstance after destroy returns a new object that still sees the values reset left behind.
 */
package com.daldatia.config;

import java.util.HashMap;
import java.util.Map;

public class ConnectionConfig {
    public static int pushMode = 1;
    public static String clientType;
    public static String deviceSerial;
    /**
     * Shared mutable map; reset empties it in place rather than replacing it, so any holder of
     * this reference sees the cleared contents.
     */
    public static HashMap<String, Object> extras = new HashMap<>();

    public static String appKey = "";
    public static String roomParam = "";
    public static String domain = "";
    public static int userRole = 2;
    public static String scheme = "https://";
    public static int sdkType;

    public static String host = "";
    public static int port = 443;
    public static String password = "";
    public static String userId = "";
    public static String nickname = "";

    private static ConnectionConfig instance = null;

    /**
     * Creation and the null check happen inside one lock on the class, so concurrent first calls
     * build only one instance.
     */
    public static ConnectionConfig getInstance() {
        synchronized (ConnectionConfig.class) {
            if (instance == null) {
                instance = new ConnectionConfig();
            }
            return instance;
        }
    }

    /**
     * Clears the session values before releasing the singleton, so the static fields are already
     * blank when the next instance is created.
     */
    public void destroy() {
        reset();

        if (instance != null) {
            instance = null;
        }
    }

    /**
     * Leaves appKey, pushMode, sdkType and scheme untouched, and sets port to 80 rather than to
     * its initial 443.
     */
    public void reset() {
        clientType = "";
        roomParam = "";
        domain = "";
        userRole = 2;

        host = "";
        port = 80;
        password = "";
        userId = "";
        nickname = "";
        deviceSerial = "";
        extras.clear();
    }

    /**
     * Each string key that is missing or not a String becomes "", except clientType, which becomes
     * "2"; userrole and port change only when the value is an Integer or an all-digit String, and
     * otherwise keep their previous values.
     */
    public void loadParams(Map<String, Object> params) {
        host = (params.get("host") instanceof String) ? (String) params.get("host") : "";
        deviceSerial = (params.get("serial") instanceof String) ? (String) params.get("serial") : "";
        nickname = (params.get("nickname") instanceof String) ? (String) params.get("nickname") : "";
        userId = (params.get("userid") instanceof String) ? (String) params.get("userid") : "";
        password = (params.get("password") instanceof String) ? (String) params.get("password") : "";
        roomParam = (params.get("param") instanceof String) ? (String) params.get("param") : "";
        domain = (params.get("domain") instanceof String) ? (String) params.get("domain") : "";
        clientType = (params.get("clientType") instanceof String) ? (String) params.get("clientType") : "2";
        if (params.get("userrole") instanceof Integer) {
            userRole = (int) params.get("userrole");
        } else if (params.get("userrole") instanceof String && ((String) params.get("userrole")).matches("[0-9]+")) {
            userRole = Integer.parseInt((String) params.get("userrole"));
        }

        if (params.containsKey("port")) {
            if (params.get("port") instanceof Integer) {
                port = (int) params.get("port");
            } else if (params.get("port") instanceof String && ((String) params.get("port")).matches("[0-9]+")) {
                port = Integer.parseInt((String) params.get("port"));
            }
        }

        // Only 80 and 443 pick a scheme; for a port such as 8080 the scheme keeps whatever it held
        // before. This switch also runs when no port key was given, using the previous port.
        switch (port) {
            case 80:
                scheme = "http://";
                break;
            case 443:
                scheme = "https://";
                break;
        }
    }
}
