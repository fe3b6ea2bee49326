/*
 * Provides helpers for request code. They turn string arrays and maps into Gson JSON trees, wrap a
 * JSON string in the common form-field map that ObservableAPI's POST endpoints take, and check
 * connectivity with an optional toast. That map carries the JSON encrypted with
 * MyApplication.appName, an MD5 of the plaintext and a fixed set of client fields. The error
 * constants include the messages RootObserver passes to onFailure and the one toasted here.
 */
package com.brivetro.student1.data.remote.base;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.brivetro.student1.app.MyApplication;
import com.brivetro.student1.utils.Md5Utils;
import com.brivetro.student1.utils.NetworkUtils;
import com.brivetro.student1.utils.ResponseDecryptor;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class ObservableManager {


  public static String ERROR_0x0101 = "网络连接不可用，请检查您的网络！0x0101";
  public static String ERROR_0x0102 = "网络连接不可用，请检查您的网络！0x0102";
  public static String ERROR_0x0103 = "网络连接不可用，请检查您的网络！0x0103";
  public static String ERROR_0x0104 = "返回数据为空！0x0104";
  public static String ERROR_0x0105 = "无法同步练习数据，请检查您的网络连接 0x0105";
  public static String ERROR_0x0106 = "服务器返回数据出错 0x0106";
  public static String ERROR_0x0107 = "服务器返回数据出错 0x0107";


  /**
   * A null or empty array gives an empty JsonArray rather than null, and elements keep their array
   * order.
   */
  protected static JsonArray arrayToJson(String[] array) {
    JsonArray json = new JsonArray();

    if (array != null && array.length > 0) {
      for (int i = 0; i < array.length; i++) {
        json.add(array[i]);

      }
    }
    return json;
  }

  /**
   * Copies each entry as a string property in the map's iteration order, and a null map gives {}.
   * For a HashMap that order is unspecified.
   */
  protected static JsonObject mapToJson(Map<String, String> map) {

    JsonObject json = new JsonObject();

    if (map != null) {
      Iterator<Map.Entry<String, String>> iterator = map.entrySet().iterator();
      while (iterator.hasNext()) {
        Map.Entry<String, String> entry = iterator.next();
        json.addProperty(entry.getKey(), entry.getValue());
      }
    }
    return json;
  }

  /**
   * Produces the same JsonObject as mapToJson, entry for entry; it differs only in being public.
   */
  public static JsonObject mapToJsonForConfig(Map<String, String> map) {

    JsonObject json = new JsonObject();

    if (map != null) {
      Iterator<Map.Entry<String, String>> iterator = map.entrySet().iterator();
      while (iterator.hasNext()) {
        Map.Entry<String, String> entry = iterator.next();
        String value = entry.getValue();
        String key = entry.getKey();

        json.addProperty(entry.getKey(), value);
      }
    }
    return json;
  }

  // Builds the common request parameters around the encrypted JSON payload
  protected Map<String, Object> getPublicParametersMap(String json) {
    // An empty or null JSON string returns null instead of a map, so callers must check before
    // handing the result to an endpoint.
    if (TextUtils.isEmpty(json)) {
      return null;
    }
    Map<String, Object> map = new HashMap<>();

    // The MD5 covers the plaintext JSON, while the json field carries the encrypted form;
    // jsonLength counts characters of the encrypted string, not the original.
    String md5 = Md5Utils.getMd5(json);
    String encrypt = null;
    try {
      encrypt = ResponseDecryptor.encrypt(MyApplication.appName,json);
    } catch (Exception e) {
      e.printStackTrace();
    }

    String NotForceUpdate = "0";
    String SpecialVersion = "0";
    String _productVersion;
    try {
      // If the version name can't be read, productVersion is sent as an empty string instead of
      // failing the request.
      _productVersion = MyApplication.getInstance().getVersionName();
    } catch (Exception e) {
      e.printStackTrace();
      _productVersion = "";
    }

    String origin = "Android";
    String requestType = "GET";


    map.put("json", encrypt);
    map.put("jsonLength", encrypt.length());
    map.put("md5", md5);
    map.put("fileNum", 0);
    map.put("createTime", 0);
    map.put("NotForceUpdate", NotForceUpdate);
    map.put("SpecialVersion", SpecialVersion);
    map.put("productVersion", _productVersion);
    map.put("origin", origin);
    map.put("requestType", requestType);
    // This overload always sends appName tsStudyingJunior, independent of MyApplication.appName,
    // which keys the encryption.
    map.put("appName", "tsStudyingJunior");


    return map;
  }

  protected Map<String, Object> getPublicParametersMap(int type, String json) {
    if (TextUtils.isEmpty(json)) {
      return null;
    }
    Map<String, Object> map = new HashMap<>();

    String md5 = Md5Utils.getMd5(json);
    String encrypt = null;
    try {
      encrypt = ResponseDecryptor.encrypt(MyApplication.appName,json);
    } catch (Exception e) {
      e.printStackTrace();
    }

    String NotForceUpdate = "0";
    String SpecialVersion = "0";
    String productVersion;
    try {
      productVersion = MyApplication.getInstance().getVersionName();
    } catch (Exception e) {
      e.printStackTrace();
      productVersion = "";
    }

    String origin = "Android";
    String requestType = "GET";

    map.put("json", encrypt);
    map.put("jsonLength", encrypt.length());
    map.put("md5", md5);
    map.put("fileNum", 0);
    map.put("createTime", 0);
    map.put("NotForceUpdate", NotForceUpdate);
    map.put("SpecialVersion", SpecialVersion);
    map.put("productVersion", productVersion);
    map.put("origin", origin);
    map.put("requestType", requestType);

    // type chooses the appName field: 1 gives tsStudyingPrimary, 2 gives tsStudyingJunior, 3 gives
    // tsStudyingSenior. Type 2 gives the same map as the one-argument overload, and any other type
    // leaves appName out.
    if(type==1){
      map.put("appName", "tsStudyingPrimary");
    }else if(type==2){
      map.put("appName", "tsStudyingJunior");
    }else if(type==3){
      map.put("appName", "tsStudyingSenior");
    }

    return map;
  }

  // 网络连接状态判断
  public boolean isNetworkConnected(Context context, boolean showNotification) {
    if (context == null) {
      return false;
    }

    boolean result = NetworkUtils.isNetworkAvailable(context);

    // The toast shows only when showNotification is set and the network is unavailable. Any
    // exception while showing it is swallowed, so the result is still returned.
    if (showNotification && !result) {
      try {
        Toast.makeText(context, ERROR_0x0101, Toast.LENGTH_SHORT).show();
      } catch (Exception e) {

      }
    }
    return result;
  }
}
