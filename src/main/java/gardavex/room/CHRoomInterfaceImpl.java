/*
 * Joins a video room on the server's approval. joinRoom builds a fresh RoomUser with device
 * properties, adds a server-name restriction from shared preferences and posts a room check. When
 * the check returns result 0, setRoomInfo fills roomInfo and the user's role, name and peer id.
 * joinChannel then starts the RTC engine on the UI thread and joins with the user's properties as
 * JSON. init supplies the context that joinRoom and engine setup read. destroy clears the user,
 * room info and observer and resets the URL settings.
 */
package gardavex.room;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import gardavex.bean.CHRoomInfo;
import gardavex.bean.RoomUser;
import gardavex.rtc.RtcEnginePlus;
import gardavex.utils.SPUtils;
import gardavex.utils.Tool;

import com.quabetra.http.HttpCallback;
import com.quabetra.http.HttpClient;
import com.quabetra.util.CommonUtils;

import com.loopj.android.http.RequestParams;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

public class CHRoomInterfaceImpl {

    /**
     * Captured once when the singleton is built, so after CHUrl.destroy this field still points at
     * the reset instance rather than a new one.
     */
    protected CHUrl mUrl = CHUrl.getmInstance();
    private static CHRoomInterfaceImpl mInstance;
    /**
     * Set by init; read by joinRoom for preferences and pad detection, and later on the UI thread
     * for engine setup.
     */
    private static volatile Context mContext;
    public CHRoomInfo roomInfo;
    protected CHRoomObserver mRoomObserver = null;
    private RoomUser roomUser = new RoomUser();
    /**
     * Decides whether setsetLocalStatus records every local camera or only the first, and is also
     * passed to engine setup.
     */
    protected boolean enableMultiCamera = false;

    /**
     * Posts the room check. Only result 0 loads the room info and starts joining, but the observer
     * hears every result that arrives with a body. A failed request reports 2001 (no connection to
     * the server) with its error body. A null body never calls the observer.
     */
    private void checkRoom(Map<String, Object> map) {
        final String url = mUrl.getUrl(mUrl.WEBFUNC_CHECHROOM);

        RequestParams param = Tool.getParam(map);
        HttpClient.getInstance().sendRequest(url, param, new HttpCallback() {
            @Override
            public void success(int ret, JSONObject body) {
                if (body != null) {
                    int result = body.optInt("result");
                    // Room info is stored before the observer is told, so the observer already
                    // sees roomInfo; the channel join itself is only posted to the UI thread and
                    // may not have run yet.
                    if (result == 0) {
                        setRoomInfo(body);
                        joinChannel();
                    }
                    if (mRoomObserver != null) mRoomObserver.onCheckRoom(result, body);
                }
            }

            @Override
            public void failure(int statusCode, Throwable throwable, JSONObject errorBody) {
                if (mRoomObserver != null) mRoomObserver.onCheckRoom(2001, errorBody);
            }
        });
    }

    /**
     * Lazily creates the one shared instance under a class lock.
     */
    public static CHRoomInterfaceImpl getInstance() {
        if (mInstance == null) {
            synchronized (CHRoomInterfaceImpl.class) {
                if (mInstance == null) {
                    mInstance = new CHRoomInterfaceImpl();
                }
            }
        }
        return mInstance;
    }

    private void joinChannel() {
        if (roomUser != null) {
            roomUser.properties.put("role", roomUser.role);
            roomUser.properties.put("nickname", roomUser.nickName);
            roomUser.properties.put("publishstate", 0);
            roomUser.properties.put("candraw", roomUser.canDraw);
            roomUser.properties.put("roomtype", roomInfo.mRoomType);
            roomUser.properties.put("id", roomUser.peerId);
            // This string form is replaced by a mic JSON object in setsetLocalStatus before the
            // properties are sent.
            roomUser.properties.put("mic", roomUser.mic.toString());
            roomUser.properties.put("unreleasedCameras", "");
            // RoomListener gets these same objects, so later changes to them are visible there.
            RoomListener.getInstance().mRoomUser = roomUser;
            RoomListener.getInstance().mRoomInfo = roomInfo;
            JSONObject temp;
            temp = new JSONObject();
            try {
                temp.put("server", mUrl.mHost);
                temp.put("port", mUrl.mPort);
                // HTTP was set from the port when the check URL was built: port 443 gives true,
                // port 80 gives false, and other ports keep whatever scheme was set before.
                temp.put("secure", "https://".equals(mUrl.HTTP));
            } catch (JSONException e) {
                e.printStackTrace();
            }
            final String configKeyValues = temp.toString();
            CHRoomInterface.RunOnUIThread(new Runnable() {
                @Override
                public void run() {
                    // The engine must exist before the camera ids are read in setsetLocalStatus,
                    // which must in turn run before prop is built because it writes cameras and
                    // mic into the properties.
                    RtcEnginePlus.initEngine(mContext, RoomListener.getInstance(), configKeyValues, "", enableMultiCamera);
                    RtcEnginePlus.enableAudioVolumeIndication(300);
                    RtcEnginePlus.enableLocalAudio(true);
                    RtcEnginePlus.enableLocalVideo(null, true);
                    CHRoomInterfaceImpl.this.setsetLocalStatus();
                    // Takes the properties as they are at this moment; later changes to the map
                    // are not sent with the join.
                    JSONObject prop = new JSONObject(roomUser.properties);
                    Log.e("room", "joinChannel");
                    RtcEnginePlus.joinChannel(roomInfo.mRoomId, CHRoomInterfaceImpl.this.roomUser.peerId, "", prop.toString());
                }
            });
        }
    }

    /**
     * Runs only when the reply has a room object. A missing roomrole reads as 0, and canDraw is
     * true for roles 0 and 1; role 2 gives false. A missing or empty thirdid is replaced by a
     * random UUID, so the peer id is never empty.
     */
    private void setRoomInfo(JSONObject body) {
        try {
            if (body.has("room") && roomUser != null) {
                roomInfo = new CHRoomInfo(body.getJSONObject("room"));
                roomUser.role = body.optInt("roomrole");
                roomUser.canDraw = roomUser.role < 2;
                roomUser.nickName = CommonUtils.optStringSafe(body, "nickname");
                roomUser.peerId = CommonUtils.optStringSafe(body, "thirdid");
                if (TextUtils.isEmpty(roomUser.peerId) || roomUser.peerId == null)
                    roomUser.peerId = UUID.randomUUID().toString();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds a camera map keyed by id, each entry holding mute and vfail. With ids ["0","1"] and
     * multi-camera off, only "0" is recorded. The camera list is only appended to, but joinRoom
     * starts each join with a new RoomUser.
     */
    private void setsetLocalStatus() {
        JSONObject mic;
        mic = new JSONObject();
        JSONObject cameras = new JSONObject();
        String[] ids = RtcEnginePlus.getLocalCameraIds();
        if (roomUser != null && ids != null && ids.length > 0) {
            for (int i = 0; i < ids.length; i++) {
                RoomUser.CameraInfo cameraInfo = new RoomUser.CameraInfo();
                roomUser.mCameraIds.add(ids[i]);
                roomUser.mCameraInfos.put(ids[i], cameraInfo);
                try {
                    JSONObject tmp = new JSONObject();
                    tmp.put("mute", cameraInfo.mute);
                    tmp.put("vfail", cameraInfo.vfail);
                    cameras.put(ids[i], tmp);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // only the first camera unless multi-camera is enabled
                if (!enableMultiCamera) break;
            }
        }

        if (roomUser != null) {
            try {
                mic.put("afail", roomUser.mic.afail);
                mic.put("mute", roomUser.mic.mute);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // The user keeps a string copy of the camera map, while the properties hold the JSON
            // object itself.
            roomUser.mCameras = cameras.toString();
            roomUser.properties.put("SDKVersion", RtcEnginePlus.getSdkVersion());
            roomUser.properties.put("cameras", cameras);
            roomUser.properties.put("mic", mic);
        }
    }

    public void destroy()
    {
        roomUser = null;
        roomInfo = null;
        if(mUrl != null){
            CHRoomInterfaceImpl.this.mUrl.destroy();
        }
        if(mRoomObserver != null){
            mRoomObserver = null;
        }
    }

    public void init(Context context, HashMap<String, Object> object) {
        mContext = context;
    }

    /**
     * Writes into the caller's map: restrict becomes the stored server name when one is saved,
     * otherwise 0.
     */
    public void joinRoom(Map<String, Object> parameters) {

        roomUser = new RoomUser();
        if (Tool.isPad(mContext)) {
            roomUser.properties.put("devicetype", "AndroidPad");
        } else {
            roomUser.properties.put("devicetype", "AndroidPhone");
        }
        roomUser.properties.put("systemversion", Build.VERSION.SDK_INT + "");
        roomUser.properties.put("appType", "mobileApp");

        if (SPUtils.contains(mContext, "classroom", "servername")) {
            parameters.put("servername", SPUtils.get(mContext, "classroom", "servername", ""));
            parameters.put("restrict", parameters.get("servername"));
        } else {
            parameters.put("restrict", 0);
        }
        checkRoom(parameters);
    }
}
