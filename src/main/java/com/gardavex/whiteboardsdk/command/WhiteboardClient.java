/*
 * Singleton wrapper around the native RtcEnginePlus engine and an RtcEventRelay listener object.
 * init must run first: it creates the main-thread Handler, stores the context and serial, and
 * initializes the engine. Publish, delete and report calls are forwarded to RtcEnginePlus through
 * runOnMainThread. Address and id queries read from the relay, and host and port come from the
 * shared ApiEndpoint. release detaches the relay and clears the handler and the singleton, so the
 * next getInstance builds a new client.
 */
package com.gardavex.whiteboardsdk.command;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import gardavex.rtc.RtcEnginePlus;

import com.gardavex.whiteboardsdk.dns.HttpClientHolder;
import com.gardavex.whiteboardsdk.listener.WhiteboardListener;
import com.gardavex.whiteboardsdk.web.ApiEndpoint;

import java.io.IOException;
import java.util.ArrayList;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class WhiteboardClient {
    private static final Object handlerLock = new Object();
    private static volatile Handler mainHandler = null;
    private static WhiteboardClient instance;
    protected ApiEndpoint serverConfig;
    private String sessionId;
    private final RtcEventRelay engine;
    private Context context;
    private WhiteboardListener listener;
    private String serial;

    public WhiteboardClient() {
        this.listener = null;
        this.sessionId = "";
        this.engine = RtcEventRelay.getInstance();
        this.serverConfig = ApiEndpoint.getInstance();
    }

    /**
     * With no handler (before init or after release), or when already on the main thread, the
     * runnable runs inline on the caller. Otherwise the handler is checked again under the lock,
     * because release may clear it after the first check; in that case the runnable is dropped
     * without running.
     */
    static void runOnMainThread(final Runnable runnable) {
        if (mainHandler == null || Thread.currentThread() == Looper.getMainLooper().getThread()) {
            runnable.run();
        } else {
            synchronized (handlerLock) {
                if (mainHandler != null) {
                    mainHandler.post(runnable);
                }
            }
        }
    }

    /**
     * Double-checked lazy creation. After release sets instance to null, the next call constructs
     * a new client.
     */
    public static WhiteboardClient getInstance() {
        if (WhiteboardClient.instance == null) {
            synchronized (WhiteboardClient.class) {
                if (WhiteboardClient.instance == null) {
                    WhiteboardClient.instance = new WhiteboardClient();
                }
            }
        }
        return WhiteboardClient.instance;
    }

    /**
     * When flag is true the engine gets a JSON config, for example
     * {"server":"h","port":80,"secure":false}; when false it gets a null config. Context and
     * serial must already be set.
     */
    private void initEngine(boolean flag) {

        final JSONObject jSONObject = new JSONObject();
        try {
            jSONObject.put("server", this.serverConfig.host);
            jSONObject.put("port", this.serverConfig.port);
            jSONObject.put("secure", false);
            String conf = null;
            if (flag) {
                conf = jSONObject.toString();
            }
            RtcEnginePlus.initEngine2(this.context, this.engine, conf, this.serial);
        } catch (JSONException object) {
            object.printStackTrace();
        }

    }

    public void deleteMsg(final String fromId, final String msgId, final String name, final String to) {
        WhiteboardClient.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                RtcEnginePlus.delMsg(msgId, fromId, name, to);
            }
        });
    }

    /**
     * The handler is cleared as well, so calls made after release run inline on whatever thread
     * makes them.
     */
    public void release() {
        if (this.engine != null) {
            RtcEnginePlus.removeListener2(this.engine);
            this.engine.release();
        }
        WhiteboardClient.mainHandler = null;
        WhiteboardClient.instance = null;
    }

    public void reportEvent(final String jsonString) {
        WhiteboardClient.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                RtcEnginePlus.eventReport(jsonString);
            }
        });
    }

    public ArrayList<String> getAddressList() {
        if (this.engine != null) {
            return this.engine.getDocAddrList();
        }
        return null;
    }

    public final String getRoomId() {
        if (this.engine != null) {
            return this.engine.getUserId();
        }
        return null;
    }

    public String getSessionId() {
        return this.sessionId;
    }

    public int getPort() {
        return this.serverConfig.port;
    }

    public String getScheme() {
        if (this.serverConfig.port == 80) {
            return "http://";
        }
        return "https://";
    }

    public String getUserId() {
        if (this.engine != null) {
            return this.engine.getDocAddr();
        }
        return null;
    }

    public String getServer() {
        return this.serverConfig.host;
    }

    /**
     * The handler is installed before initEngine, so calls from other threads are posted from then
     * on; context and serial are stored before initEngine reads them.
     */
    public void init(Context context, String serial, boolean flag) {
        WhiteboardClient.mainHandler = new Handler(context.getMainLooper());
        this.serial = serial;
        this.context = context;
        this.initEngine(flag);
    }

    public int log(String who, String what) {
        StackTraceElement[] stElements = Thread.currentThread().getStackTrace();
        // Index 0 is getStackTrace itself and index 1 is log, so index 2 is the frame that called
        // log; its line number is passed to the engine.
        StackTraceElement ste = stElements[2];
        return RtcEnginePlus.logMessage(2, what, who, ste.getLineNumber());
    }

    public void publishMessage(final String fromId, final String toId, final String msgType, final String jsonContent, boolean to, final String order, final String name) {
        WhiteboardClient.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                // pubMsg receives toId before fromId, and an empty id; publishMessageWithId is the
                // same call with a caller-supplied id.
                RtcEnginePlus.pubMsg(toId, fromId, msgType, jsonContent, name, order, to, "");
            }
        });
    }

    public void publishMessageWithId(final String fromId, final String toId, final String msgType, final String jsonContent, final boolean to, final String order, final String name, final String id) {
        WhiteboardClient.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                RtcEnginePlus.pubMsg(toId, fromId, msgType, jsonContent, name, order, to, id);
            }
        });
    }

    public void setListener(WhiteboardListener listener) {
        this.listener = listener;
        if (this.engine != null) {
            this.engine.setListener(listener);
        }
    }

    public void setServer(String host) {
        this.serverConfig.host = host;
    }

    /**
     * Posts the serial to getroomfile. The callback runs on OkHttp's thread and is not posted to
     * the main thread, and network failures are ignored.
     */
    protected void fetchRoomFile(String serial) {
        final String url = this.serverConfig.buildUrl("/ClientAPI/getroomfile");
        final FormBody body = new FormBody.Builder().add("serial", serial).build();
        final Request build = new Request.Builder().url(url).post(body).build();
        HttpClientHolder.getClient().newCall(build).enqueue(new Callback() {
            public void onFailure(final Call call, final IOException ex) {
            }

            public void onResponse(final Call call, final Response response) {
                try {
                    final String string = response.body().string();
                    final JSONObject jsonObject = new JSONObject(string);
                    // A missing "result" counts as -1, so it also produces onRoomFile(null).
                    // Result 0 without "roomfile" and any other code call nothing.
                    final int result = jsonObject.optInt("result", -1);
                    if (result == 0) {
                        if (jsonObject.has("roomfile")) {
                            final Object value = jsonObject.get("roomfile");
                            if (WhiteboardClient.this.listener != null) {
                                WhiteboardClient.this.listener.onRoomFile(value);
                            }
                        }
                        return;
                    }
                    if (result == -1 && WhiteboardClient.this.listener != null) {
                        WhiteboardClient.this.listener.onRoomFile(null);
                    }
                } catch (JSONException | IOException ex) {
                    ex.printStackTrace();
                }
            }
        });
    }
}
