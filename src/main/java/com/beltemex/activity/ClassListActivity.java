/*
 * Shows the lessons scheduled on one day for the signed-in user, and lets the user open a lesson's
 * details or enter its live classroom. onCreate reads the day from the "data" extra, sets the
 * title and the list, and calls loadClassList, which posts a signed request and refills classItems
 * for the adapter. Pressing a row's enter button stores that button in clickedTextView and starts
 * a chain: enterClassroom fetches room parameters, enterRoom checks the room type and calls the
 * room manager's login, and the outcome arrives through onSelected, onModeChanged, onLayoutChanged
 * and onVolumeChanged. setLoadingState dims and disables the stored button while requests run, and
 * the failure paths restore it.
 */
package com.beltemex.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.daldatia.callback.OnSelectListener;
import com.daldatia.callback.OnStateChangeListener;
import com.daldatia.config.ConnectionConfig;
import com.daldatia.config.ServerUrls;
import com.daldatia.dialog.HintDialog;
import com.daldatia.dialog.PasswordDialog;
import com.daldatia.manage.LiveRoomManager;
import com.daldatia.view.CHLoading;
import com.daldatia.view.barview.TitleBar;
import com.quabetra.dialog.BaseDialog;
import com.quabetra.http.HttpCallback;
import com.quabetra.http.HttpClient;
import com.quabetra.util.ResourceHelper;
import com.quabetra.parse.toast.ToastUtil;
import com.beltemex.ApiConfig;
import com.beltemex.R;
import com.beltemex.adapter.ClassListAdapter;
import com.beltemex.base.BaseActivity;
import com.beltemex.model.ClassListItem;
import com.beltemex.sign.SessionManager;
import com.beltemex.sign.SignUtils;
import com.ralvovo.role.RoomConfig;
import com.ralvovo.util.KeyboardUtils;
import com.ralvovo.util.NetworkUtils;

import com.loopj.android.http.RequestParams;

import java.io.Serializable;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 课程信息列表
 */
public class ClassListActivity extends BaseActivity implements OnSelectListener, OnStateChangeListener {

    private TitleBar titleBar;
    private ImageView placeholderImage;
    private TextView placeholderText;
    private RecyclerView recyclerView;
    private FrameLayout loadingFrame;
    private CHLoading loadingView;

    private ClassListAdapter adapter;
    /**
     * The enter button pressed most recently. setLoadingState changes nothing while this is null,
     * so the overlay never shows before the first press.
     */
    private TextView clickedTextView;

    /**
     * Login parameters that enterRoom rebuilds and passes to the room manager. showPasswordDialog
     * adds a password to this same map and logs in again, so it relies on the serial, nickname,
     * userid, port, host and role left here by the last enterRoom call.
     */
    private HashMap<String, Object> params = new HashMap<>();
    /**
     * The same list instance is handed to the adapter in onCreate. loadClassList clears and
     * refills it in place, then passes it to setItems.
     */
    private List<ClassListItem> classItems = new ArrayList<>();
    /**
     * The day string from the intent, parsed as yyyy-MM-dd. It is sent as the request's date and
     * passed on to ClassDetailsActivity.
     */
    private String date;
    /**
     * Counts failed room-type requests in enterRoom. It goes up on each failure and is set back to
     * 0 after a third failure or after a response other than 4007.
     */
    private int retryCount;
    /**
     * The urlParam ts value multiplied from seconds to milliseconds; for example, 1,500 becomes
     * 1,500,000.
     */
    private long serverTimeMillis;

    /**
     * Builds the title from the wx_calender format string and the day, and wires the back and
     * refresh actions. When the device language is "en", the day is shown as "MMM dd, yyyy".
     * Otherwise it uses the year, month and day characters, and if the date is empty or does not
     * parse, the raw string is shown instead.
     */
    private void initData() {
        String language = this.getResources().getConfiguration().locale.getLanguage();
        String classListHeader = getResources().getString(R.string.wx_calender);

        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        Date date = null;
        try {
            if (!TextUtils.isEmpty(this.date)) {
                date = format.parse(this.date);
            }
        } catch (ParseException e) {
            // A parse failure only logs the trace and leaves date null, so the raw string is used
            // below.
            e.printStackTrace();
        }

        String dateStr = null;
        if (date != null) {
            if (language.equals("en")) {
                SimpleDateFormat formatter = new SimpleDateFormat("MMM dd, yyyy", Locale.ENGLISH);
                dateStr = formatter.format(date);
            } else {
                SimpleDateFormat formatter = new SimpleDateFormat("yyyy年MM月dd日");
                dateStr = formatter.format(date);
            }
        }
        if (dateStr == null) {
            dateStr = this.date;
        }
        // The formatted day, or the raw string, is substituted into the resource's format
        // specifier.
        classListHeader = String.format(classListHeader, dateStr);

        titleBar.setTitle(classListHeader);
        titleBar.setTitleColor(this.getResources().getColor(R.color.pub_grey));
        titleBar.setLeftImageResource(R.mipmap.icon_activity_back);
        titleBar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ClassListActivity.this.finish();
            }
        });
        // The refresh action reruns loadClassList for the same day, with a new signature and start
        // time.
        ImageView refresh = (ImageView) titleBar.addAction(new TitleBar.ImageAction(R.mipmap.icon_refresh) {
            @Override
            public void performAction(View view) {
                ClassListActivity.this.loadClassList();
            }
        });
    }

    /**
     * Requests the first page of the day's lessons and replaces the list with the result. With no
     * network it shows a toast and leaves the current list as it is. The map is signed by
     * SignUtils using the key, the current time in milliseconds and the token; the signature, time
     * and token go as headers on the shared HttpClient.
     */
    private void loadClassList() {
        if (NetworkUtils.isNetworkDisconnected(this)) {
            ToastUtil.show(this, this.getResources().getString(R.string.unable_connect_network));
            return;
        }

        HashMap<String, Object> map = new HashMap<>();
        map.put("date", date);
        // For user type 2 the uid is sent as teacherid and the teacher URL is used below; for any
        // other type it is sent as studentid with the student URL.
        if (ApiConfig.getUserType(this) == 2) {
            map.put("teacherid", ApiConfig.getUid(this));
        } else {
            map.put("studentid", ApiConfig.getUid(this));
        }
        map.put("pagenum", 1);
        RequestParams requestParams = HttpClient.getInstance().toRequestParams(map);

        // One millisecond string feeds both the signature and the starttime header, so both carry
        // the same value.
        String startTime = String.valueOf(System.currentTimeMillis());
        String sign = SignUtils.sign(map, ApiConfig.getKey(this), startTime, ApiConfig.getToken(this));

        String url;
        if (ApiConfig.getUserType(this) == 2) {
            url = ApiConfig.getTeacherLessonsByDateUrl(this);
        } else {
            url = ApiConfig.getStudentLessonsByDateUrl(this);
        }
        HttpClient.getInstance().getHeaders().addHeader("sign", sign);
        HttpClient.getInstance().getHeaders().addHeader("starttime", startTime);
        HttpClient.getInstance().getHeaders().addHeader("token", ApiConfig.getToken(this));
        HttpClient.getInstance().post(url, requestParams, new HttpCallback() {
            @Override
            public void failure(int statusCode, Throwable throwable, JSONObject jsonObject) {
                ToastUtil.show(ClassListActivity.this, "getClassListData error: " + statusCode + " _ " + throwable.getMessage());
            }

            @Override
            public void success(int statusCode, JSONObject jsonObject) {
                if (jsonObject == null) {
                    ToastUtil.show(ClassListActivity.this, "getClassListData:  no response");
                    return;
                }
                // optInt reads a missing code as 0, so a response without a code takes the success
                // branch.
                int code = jsonObject.optInt("code");
                String info = jsonObject.optString("info");
                // For -40666 the kickout message is shown and SessionManager ends the session; the
                // list is not touched.
                if (code == -40666) {
                    ToastUtil.show(ClassListActivity.this, getString(R.string.kickout));
                    SessionManager.getInstance().logout();
                }
                else if (code != 0) {
                    ToastUtil.show(ClassListActivity.this, "getClassListData: " + code + " _ " + info);
                } else {
                    // A missing data object, a missing inner array or an empty array each show the
                    // placeholder and return before classItems is cleared, so the old items stay
                    // in the list behind the hidden view.
                    JSONObject data = jsonObject.optJSONObject("data");
                    if (data == null) {
                        setEmptyState(true);
                        return;
                    }
                    JSONArray array = data.optJSONArray("data");
                    if (array == null) {
                        setEmptyState(true);
                        return;
                    }
                    if (array.length() == 0) {
                        setEmptyState(true);
                        return;
                    } else {
                        setEmptyState(false);
                    }

                    // The list is cleared only once a non-empty array has arrived, so every item
                    // is replaced at once.
                    classItems.clear();
                    for (int j = 0; j < array.length(); j++) {
                        JSONObject object = array.optJSONObject(j);
                        ClassListItem item = null;
                        if (object != null) {
                            // Absent fields read as 0 or as an empty string through optInt and
                            // optString, so no field is required.
                            int organid = object.optInt("organid");
                            int curriculumid = object.optInt("curriculumid");
                            String gradename = object.optString("gradename");
                            String starttime = object.optString("starttime");
                            String endtime = object.optString("endtime");
                            int schedulingid = object.optInt("schedulingid");
                            String intime = object.optString("intime");
                            String timekey = object.optString("timekey");
                            String coursename = object.optString("coursename");
                            int type = object.optInt("type");
                            int teacherid = object.optInt("teacherid");
                            int toteachid = object.optInt("toteachid");
                            String periodname = object.optString("periodname");
                            int periodsort = object.optInt("periodsort");
                            String classhour = object.optString("classhour");
                            int lessonsid = object.optInt("lessonsid");
                            String imageurl = object.optString("imageurl");
                            String generalize = object.optString("generalize");
                            String teachername = object.optString("teachername");
                            int buttonstatus = object.optInt("buttonstatus");
                            String organname = object.optString("organname");
                            int id = object.optInt("id");
                            int status = object.optInt("status");
                            String hourslong = object.optString("hourslong");
                            int classstatus = object.optInt("classstatus");
                            String statusinfo = object.optString("statusinfo");
                            int sum = object.optInt("sum");
                            String nickname = object.optString("nickname");
                            String courseimage = object.optString("courseimage");
                            // User type 2 builds the 18-argument form of ClassListItem; any other
                            // type builds the 21-argument form from a different set of fields.
                            if (ApiConfig.getUserType(ClassListActivity.this) == 2) {
                                item = new ClassListItem(id, schedulingid, lessonsid, status, coursename, type,
                                        teacherid, starttime, hourslong, periodname, periodsort, curriculumid,
                                        endtime, classstatus, statusinfo, sum, nickname, courseimage);
                            } else {
                                item = new ClassListItem(organid, curriculumid, gradename, starttime, endtime,
                                        schedulingid, intime, timekey, coursename, type, teacherid, toteachid,
                                        periodname, periodsort, classhour, lessonsid, imageurl, generalize,
                                        teachername, buttonstatus, organname);
                            }
                        }
                        classItems.add(item);
                    }
                    // The adapter is given the same list it was constructed with, which now holds
                    // the new items.
                    adapter.setItems(classItems);
                }
            }
        });
    }

    /**
     * Asks the server for the classroom parameters of one lesson and passes them to joinRoom. It
     * first shows the overlay and disables the pressed button; each error branch of the callback
     * restores them before returning. The value sent as toteachid is the item's status for user
     * type 2 and its capacity for any other type.
     */
    private void enterClassroom(final int position, final ClassListItem info) {
        if (NetworkUtils.isNetworkDisconnected(this)) {
            ToastUtil.show(this, getResources().getString(R.string.unable_connect_network));
            return;
        } else {
            setLoadingState(false);
        }
        int role;
        if (ApiConfig.getUserType(this) == 2) {
            role = info.getStatus();
        } else {
            role = info.getCapacity() ;
        }

        HashMap<String, Object> map = new HashMap<>();
        map.put("toteachid", role);

        RequestParams requestParams = HttpClient.getInstance().toRequestParams(map);

        String url;
        if (ApiConfig.getUserType(this) == 2) {
            url = ApiConfig.getTeacherClassroomUrl(this);
        } else {
            url = ApiConfig.getStudentClassroomUrl(this);
        }
        // Uses the same signing and header scheme as loadClassList, with a new start time.
        String startTime = String.valueOf(System.currentTimeMillis());
        String sign = SignUtils.sign(map, ApiConfig.getKey(this), startTime, ApiConfig.getToken(this));
        HttpClient.getInstance().getHeaders().addHeader("sign", sign);
        HttpClient.getInstance().getHeaders().addHeader("starttime", startTime);
        HttpClient.getInstance().getHeaders().addHeader("token", ApiConfig.getToken(this));
        HttpClient.getInstance().post(url, requestParams, new HttpCallback() {
            @Override
            public void failure(int statusCode, Throwable throwable, JSONObject jsonObject) {
                ToastUtil.show(ClassListActivity.this, "intoClassroom: failure: " + statusCode + " _ " + throwable.getMessage());
                setLoadingState(true);
            }

            @Override
            public void success(int statusCode, JSONObject jsonObject) {
                if (jsonObject == null) {
                    ToastUtil.show(ClassListActivity.this, "intoClassroom:  no response");
                    setLoadingState(true);
                    return;
                }
                int code = jsonObject.optInt("code");
                String message = jsonObject.optString("info");
                // -40666 logs out as in loadClassList. -60016, 23001 and -1 each show their own
                // string resource, and any other non-zero code shows the raw code and info.
                if (code == -40666) {
                    setLoadingState(true);
                    ToastUtil.show(ClassListActivity.this, getString(R.string.kickout));
                    SessionManager.getInstance().logout();
                }
                else if (code == -60016) {
                    setLoadingState(true);
                    ToastUtil.show(ClassListActivity.this, getString(R.string.wait_teacher));
                }
                else if (code == 23001) {
                    setLoadingState(true);
                    ToastUtil.show(ClassListActivity.this, getString(R.string.sys_busy));
                }
                else if (code == -1) {
                    setLoadingState(true);
                    ToastUtil.show(ClassListActivity.this, getString(R.string.tip_after_meg));
                }
                else if (code != 0) {
                    setLoadingState(true);
                    ToastUtil.show(ClassListActivity.this, "intoClassroom: " + code + " _ " + message);
                } else {
                    JSONObject data = jsonObject.optJSONObject("data");
                    if (data == null) {
                        ToastUtil.show(ClassListActivity.this, "intoClassroom: " + code + " no data");
                        setLoadingState(true);
                        return;
                    }
                    // Both data and urlParam must be present; otherwise a toast names the missing
                    // one and the button is restored.
                    JSONObject urlParam = data.optJSONObject("urlParam");
                    if (urlParam == null) {
                        ToastUtil.show(ClassListActivity.this, "intoClassroom: " + code + " no urlParam");
                        setLoadingState(true);
                        return;
                    }
                    // ts is in seconds, so 1,700 becomes 1,700,000 milliseconds.
                    serverTimeMillis = urlParam.optLong("ts") * 1000;
                    joinRoom(urlParam, position, info);
                }
            }
        });
    }

    /**
     * Passes urlParam on to enterRoom, which reads serial, userpassword, username and usertype
     * from it.
     */
    private void joinRoom(JSONObject urlParam, final int position, final ClassListItem info) {
        enterRoom(urlParam);
    }

    private void showErrorDialog(String error) {
        BaseDialog hintDialog = new HintDialog(this);
        hintDialog.setTitle(error);
        hintDialog.show();
    }

    /**
     * Prompts for a room password with PasswordDialog mode 3 and retries the room manager login
     * with it. The dialog returns JSON text, and its password field is added to params. If the
     * text does not parse, only the trace is logged and no login happens.
     */
    private void showPasswordDialog() {
        PasswordDialog passwordDialog = new PasswordDialog(this);
        passwordDialog.setMode(3);
        passwordDialog.setListener(new BaseDialog.OnConfirmListener() {
            @Override
            public void onConfirm(String msg) {
                try {
                    JSONObject jsonObject = new JSONObject(msg);
                    // 登录房间
                    params.put("password", jsonObject.optString("password"));
                    LiveRoomManager.getInstance().login(ClassListActivity.this, params);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
        passwordDialog.show();
    }

    /**
     * Switches between the list and the placeholder image and text, so either the list or the
     * placeholder is visible.
     */
    private void setEmptyState(boolean isEmpty) {
        recyclerView.setVisibility(isEmpty? View.GONE: View.VISIBLE);
        placeholderImage.setVisibility(isEmpty? View.VISIBLE: View.GONE);
        placeholderText.setVisibility(isEmpty? View.VISIBLE: View.GONE);
    }

    /**
     * true makes the stored button clickable at full opacity and hides the loading overlay. false
     * makes it unclickable at 40% opacity and shows the overlay. All three views must be non-null,
     * or nothing changes.
     */
    private void setLoadingState(boolean lock) {
        if (clickedTextView != null && loadingView != null && loadingFrame != null) {
            if (lock) {
                clickedTextView.setClickable(true);
                clickedTextView.setAlpha(1.0f);
                loadingFrame.setVisibility(View.GONE);
                loadingView.hide();
            } else {
                clickedTextView.setClickable(false);
                clickedTextView.setAlpha(0.4f);
                loadingFrame.setVisibility(View.VISIBLE);
                loadingView.show();
            }
        }
    }

    /**
     * Receives the room login result code. It first restores the button and hides the keyboard,
     * then shows an error dialog for each listed code. 4110 opens the password prompt instead,
     * 4999 reuses the 104 message, and an unlisted code shows nothing.
     */
    @Override
    public void onSelected(int i) {
        setLoadingState(true);
        KeyboardUtils.hideKeyboardInActivity(ClassListActivity.this);
        switch (i) {
            case -1:
                showErrorDialog(getString(R.string.error__1));
                break;
            case 104:
                showErrorDialog(getString(R.string.error_104));
                break;
            case 900:
                showErrorDialog(getString(R.string.error_900));
                break;
            case 3001:
                showErrorDialog(getString(R.string.error_3001));
                break;
            case 3002:
                showErrorDialog(getString(R.string.error_3002));
                break;
            case 3003:
                showErrorDialog(getString(R.string.error_3003));
                break;
            case 4001:
                showErrorDialog(getString(R.string.error_4001));
                break;
            case 4007:
                showErrorDialog(getString(R.string.error_4007));
                break;
            case 4008:
                showErrorDialog(getString(R.string.error_4008));
                break;
            case 4012:
                showErrorDialog(getString(R.string.error_4012));
                break;
            case 4109:
                showErrorDialog(getString(R.string.error_4109));
                break;
            case 4110:
                showPasswordDialog();
                break;
            case 4111:
                showErrorDialog(getString(R.string.error_4111));
                break;
            case 4112:
                showErrorDialog(getString(R.string.error_4112));
                break;
            case 4999:
                showErrorDialog(getString(R.string.error_104));
                break;
        }
    }

    @Override
    public void onModeChanged(int mode) {
        // runOnUiThread keeps the toast on the main thread whichever thread calls this listener.
        // Modes 3, 4 and 6 pick the class, live and meeting closed messages, and any other mode
        // shows nothing.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                String tip = null;
                if (mode == 3) {
                    tip = getString(R.string.class_closeed);
                } else if (mode == 4) {
                    tip = getString(R.string.live_closeed);
                } else if (mode == 6) {
                    tip = getString(R.string.meeting_closeed);
                }
                if (!TextUtils.isEmpty(tip)) {
                    ToastUtil.showWithDuration(ClassListActivity.this, tip, Toast.LENGTH_LONG);
                }
            }
        });
    }

    @Override
    public void onLayoutChanged(int mode) {
        // Mode equal to ConnectionConfig.sdkType shows the kick-out toast. Mode equal to pushMode
        // shows the meeting chairman message when the stored room type is 6, or the general
        // chairman message otherwise. The two checks are independent ifs, not else-if.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mode == ConnectionConfig.sdkType) {
                    ToastUtil.showWithDuration(ClassListActivity.this, getString(R.string.kick_out_tip), Toast.LENGTH_LONG);
                }
                if (mode == ConnectionConfig.pushMode) {
                    if (RoomConfig.getInstance().getRoomType() == 6) {
                        ToastUtil.showWithDuration(ClassListActivity.this, getString(R.string.meeting_chairman_kick_out), Toast.LENGTH_LONG);
                    } else {
                        ToastUtil.showWithDuration(ClassListActivity.this, getString(R.string.chairman_kick_out), Toast.LENGTH_LONG);
                    }
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result 102 for request 101 acts here: it puts the button back into its disabled
        // state with the overlay shown.
        if (requestCode == 101 && resultCode == 102) {
            setLoadingState(false);
        }
    }

    /**
     * The order matters. The views must be found before initData sets the title, and the adapter
     * must exist before loadClassList's callback calls setItems. This activity is registered as
     * listener on both room managers before any enter press can start a login.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_class_list);

        titleBar = (TitleBar) findViewById(R.id.title_bar);
        placeholderImage = (ImageView) findViewById(R.id.class_list_placeholder);
        placeholderText = (TextView) findViewById(R.id.class_list_tv_placeholder);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerview);
        loadingFrame = (FrameLayout) findViewById(R.id.frame_loading);
        loadingView = (CHLoading) findViewById(R.id.loading);

        // The day arrives under the key "data" and is passed on to the details screen under
        // "date".
        date = getIntent().getStringExtra("data");

        // Two separately packaged LiveRoomManager classes get this activity as listener; onDestroy
        // clears one and releases the other.
        com.beltemex.LiveRoomManager.getInstance().setListener(this, this);
        com.daldatia.manage.LiveRoomManager.getInstance().addListener(this, this);

        this.applyImmersiveBar(titleBar);

        initData();

        LinearLayoutManager manager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(manager);

        adapter = new ClassListAdapter(this, classItems);
        recyclerView.setAdapter(adapter);

        adapter.setOnItemClickListener(new ClassListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                Intent intent = new Intent(ClassListActivity.this, ClassDetailsActivity.class);
                // The cast requires ClassListItem to be Serializable.
                intent.putExtra("data", (Serializable) classItems.get(position));
                intent.putExtra("date", date);
                startActivity(intent);
            }

            @Override
            public void onEnterClick(TextView v, int position, ClassListItem info) {
                // The button is stored before the request so setLoadingState can dim it and later
                // restore it.
                clickedTextView = v;
                enterClassroom(position, info);
            }
        });

        loadClassList();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Undoes the two registrations made in onCreate.
        com.beltemex.LiveRoomManager.getInstance().clearListener();
        com.daldatia.manage.LiveRoomManager.getInstance().release();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Restores the button and hides the overlay when the screen is left, so they are not found
        // stuck on return.
        setLoadingState(true);
    }

    /**
     * Checks the room type for the serial in urlParam, then logs into the room manager with
     * params. params is rebuilt from scratch: serial, username as nickname, the user type and uid
     * joined by an underscore (type 2 and uid 15 give "2_15"), port 443 and the ServerUrls host.
     * The room-type request carries only the serial.
     */
    public void enterRoom(JSONObject info) {
        if (NetworkUtils.isNetworkDisconnected(this)) {
            setLoadingState(true);
            ToastUtil.show(ClassListActivity.this, getResources().getString(R.string.unable_connect_network));
            return;
        }

        final String serial = info.optString("serial");
        final String password = info.optString("userpassword");

        params.clear();
        params.put("serial", serial);
        params.put("nickname", info.optString("username"));
        params.put("userid", ApiConfig.getUserType(this) + "_" + ApiConfig.getUid(this));
        params.put("port", 443);
        params.put("host", ServerUrls.getHost());

        // The URL is the ServerUrls protocol and host, fixed port 443, then the checkroomtype
        // path.
        String url = ServerUrls.protocol + ServerUrls.getHost() + ":443/ClientAPI/checkroomtype";
        RequestParams requestParams = new RequestParams();
        requestParams.put("serial", serial);
        HttpClient.getInstance().post(url, requestParams, new HttpCallback() {
            @Override
            public void success(int statusCode, JSONObject jsonObject) {
                Log.e("@@@", "getRoomType success: " + jsonObject);
                if (jsonObject == null) {
                    ToastUtil.show(ClassListActivity.this, "getRoomType:  no response");
                    setLoadingState(true);
                    return;
                }
                int result = jsonObject.optInt("result");
                // Result 4007 shows its own dialog and returns before retryCount is reset.
                if (result == 4007) {
                    setLoadingState(true);
                    BaseDialog dialog = new HintDialog(ClassListActivity.this);
                    dialog.setTitle(getString(R.string.roomtype_4007));
                    dialog.show();
                    return;
                }
                // Any other answer counts as a response, so the retry count starts over.
                retryCount = 0;
                if (result != 0) {
                    ToastUtil.show(ClassListActivity.this, "getRoomType: " + result);
                    setLoadingState(true);
                } else {
                    JSONObject data = jsonObject.optJSONObject("data");
                    if (data == null) {
                        ToastUtil.show(ClassListActivity.this, "getRoomType: " + result + " no data");
                        setLoadingState(true);
                        return;
                    }
                    int roomType = data.optInt("roomtype");
                    int needPwd = data.optInt("needpwd");
                    // 登录房间
                    if (roomType == 4) {
                        params.put("userrole", 2);
                        if (!TextUtils.isEmpty(password)) {
                            params.put("password", password);
                        }
                    } else {
                        params.put("userrole", info.optString("usertype"));
                        if (needPwd == 1) {
                            params.put("password", password);
                        } else {
                            params.remove("password");
                        }
                    }
                    // The room type is stored in RoomConfig before login, so onLayoutChanged can
                    // read it later. Types 3 and 4 set resource mode 0, type 6 sets mode 1, and
                    // other types leave the mode unchanged.
                    RoomConfig.getInstance().setRoomType(roomType);
                    if (roomType == 4 || roomType == 3) {
                        ResourceHelper.setMode(0);
                    } else if (roomType == 6) {
                        ResourceHelper.setMode(1);
                    }
                    com.daldatia.manage.LiveRoomManager.getInstance().login(ClassListActivity.this, params);
                }
            }

            @Override
            public void failure(int statusCode, Throwable throwable, JSONObject jsonObject) {
                // Retries with the same info: counts 1 and 2 call enterRoom again, which rechecks
                // the network and rebuilds params. Count 3 resets the count, restores the button
                // and shows the status code followed by the roomtype_3 message.
                retryCount ++;
                if (retryCount < 3) {
                    enterRoom(info);
                } else {
                    setLoadingState(true);
                    retryCount = 0;
                    BaseDialog dialog = new HintDialog(ClassListActivity.this);
                    dialog.setTitle(statusCode + getString(R.string.roomtype_3));
                    dialog.show();
                }
            }
        });
    }

    @Override
    public void onVolumeChanged(int mode) {
        // Works like onModeChanged, but shows the started messages for modes 3, 4 and 6.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                String tip = null;
                if (mode == 3) {
                    tip = getString(R.string.class_started);
                } else if (mode == 4) {
                    tip = getString(R.string.live_started);
                } else if (mode == 6) {
                    tip = getString(R.string.meeting_started);
                }
                if (!TextUtils.isEmpty(tip)) {
                    ToastUtil.showWithDuration(ClassListActivity.this, tip, Toast.LENGTH_LONG);
                }
            }
        });
    }

}
