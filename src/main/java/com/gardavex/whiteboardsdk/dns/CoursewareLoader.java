/*
 * Turns a DocumentPage into a download URL and a local cache file, then hands both to a shared
 * CoursewareDownloader. loadCustom takes the page address straight from the page's address list.
 * loadFromDomain builds it from the client's domain list, its scheme and the page's swf path.
 * startDownload moves the downloader's result onto the activity's UI thread, calls the load
 * listener and reports the outcome through BuriedPointReporter and WhiteboardClient logging.
 * Because one downloader is reused, starting a new load cancels any load still in flight.
 */
package com.gardavex.whiteboardsdk.dns;

import android.app.Activity;
import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

import com.gardavex.whiteboardsdk.command.CoursewareJson;
import com.gardavex.whiteboardsdk.command.WhiteboardClient;
import com.gardavex.whiteboardsdk.model.CoursewareEventType;
import com.gardavex.whiteboardsdk.model.DocumentPage;
import com.gardavex.whiteboardsdk.web.BuriedPointReporter;

import java.io.File;
import java.net.URLEncoder;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class CoursewareLoader {

  /**
   * Created on the first download and reused after that.
   */
  public CoursewareDownloader downloader = null;
  public CoursewareLoadListener listener;
  private Activity activity;

  /**
   * 缓存模式
   */
  private static final int CACHE_MODE_INTERNAL = 2;
  /**
   * Shared by all instances: 0 means not yet chosen, 1 means external cache and 2 means internal
   * cache. Once it is set to 2, the external directory is never tried again.
   */
  public static int cacheMode;


  public CoursewareLoader(CoursewareLoadListener listener, Activity activity) {
    this.listener = listener;
    this.activity = activity;
  }

  public interface CoursewareLoadListener {

    /**
     * 文件已本地化，可传入所在路径
     *
     * @param tag 课件标识
     * @param coursewarePath 课件文件
     */
    void onLoaded(String tag, File coursewarePath, DocumentPage doc);

    /**
     * 课件加载失败
     */
    void onLoadFailed(String tag, DocumentPage doc);

  }

  /**
   * 获取课件的缓存文件
   *
   * @param context 上下文
   * @return 课件的缓存文件路径
   */

  public static File getCacheDir(Context context) {
    // startsWith accepts both the mounted and the mounted read-only states.
    if (cacheMode == 1
        || (cacheMode == 0 && Environment.getExternalStorageState().startsWith("mounted"))) {
      cacheMode = 1;
      File cache = context.getExternalCacheDir();
      if (cache != null) {
        if (cache.exists() || cache.mkdirs()) {
          return cache;
        }
      }
    }
    cacheMode = CACHE_MODE_INTERNAL;
    return context.getCacheDir();
  }

  /**
   * 下载课件
   *
   * @param dest    存放路径
   * @param url     地址
   * @param tag     课件tag
   * @param context 上下文
   */
  private void startDownload(final File dest, final String url, final String tag, final DocumentPage doc,
                             Context context) {
    if (downloader == null) {
      downloader = new CoursewareDownloader();
    }
    downloader.download(url, dest, tag, doc ,context, new CoursewareDownloader.DownloadListener() {
      @Override
      public void onSuccess(String tag, File fileDownloaded, DocumentPage doc) {
        // With no activity the result is dropped, because there is no UI thread to post it to.
        if (activity != null) {

          activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
              // The downloader hands back the same tag it was given. A null tag suppresses both
              // the listener and the reporting.
              if (tag != null) {
                listener.onLoaded(tag, fileDownloaded, doc);
                JSONObject object =  CoursewareJson.toJson(doc);
                BuriedPointReporter.getInstance().report(CoursewareEventType.courseware_load,"课件加载成功","");
                WhiteboardClient.getInstance().log(CoursewareEventType.courseware_load.name(),"课件加载成功  数据"+object.toString());

              }
            }
          });
        }
      }

      @Override
      public void onError(Exception e, String tag, DocumentPage doc) {
        if (activity != null) {

          activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
              if (tag != null) {
                listener.onLoadFailed(tag, doc);
                JSONObject object = null;
                try {
                  object = new JSONObject();
                  object.put("error_message",e.getMessage());
                  object.put("error_toString",e.toString());
                  // This is the URL before any address rewrite, so the failure record shows which
                  // domain was requested.
                  object.put("download_url",url);
                  object.put("doc",CoursewareJson.toJson(doc));
                  BuriedPointReporter.getInstance().report(CoursewareEventType.courseware_load,"课件加载失败","");
                  WhiteboardClient.getInstance().log(CoursewareEventType.courseware_load.name(),"课件加载失败__错误：+:"+object.toString());
                } catch (JSONException jsonException) {
                  jsonException.printStackTrace();
                }

              }
            }
          });
        }


      }

      @Override
      public void onProgress(int current) {

      }
    });
  }

  /**
   * 加载自定义课件
   *
   * @param context 上下文
   * @param doc     课件
   */
  public void loadCustom(Context context, DocumentPage doc) {
    if (context == null) {
      return;
    }
    // currPage is one-based, so page 1 reads index 0 of getPageAddrs.
    int currentPage = doc.getCurrPage();
    ArrayList<String> list = doc.getPageAddrs();
    String tag = doc.getFileId() + "-" + doc.getCurrPage();
    if (list == null || list.size() <= 0 || currentPage > list.size()) {
      return;
    }
    String url = list.get(doc.getCurrPage() - 1);
    if (url == null) return;
    // The URL is split on every dot: arr[0] is everything before the first dot, and the extension
    // is the text after the last one.
    String[] arr = url.split("\\.");
    if (arr == null || arr.length < 0) {
      return;
    }
    String ext = arr[arr.length - 1];
    String name = URLEncoder.encode(arr[0]) + tag + "." + ext;
    File dest = new File(getCacheDir(context), name);
    if (name != null) {
      JSONObject object =  CoursewareJson.toJson(doc);
      BuriedPointReporter.getInstance().report(CoursewareEventType.courseware_load,"自定义课件加载","");
      WhiteboardClient.getInstance().log(CoursewareEventType.courseware_load.name(),"自定义课件下载  数据"+object.toString());
      startDownload(dest, url, tag,doc, context);
    }


  }

  /**
   * 从域名列表加载课件
   *
   * @param context 上下文
   * @param doc     课件
   * @param count   域名列表中的下标
   */
  public void loadFromDomain(Context context, DocumentPage doc, int count) {
    if (context == null) {
      return;
    }
    String pdfFileName;
    String apk;
    String name = doc.getSwfPath();
    String fileId = doc.getFileId();
    String tag = fileId + "-" + doc.getCurrPage();
    // The swf path must contain exactly one dot, as in abc.jpg. Any other name is skipped without
    // a callback.
    String[] arr = name.split("\\.");
    if (arr.length != 2) {
      return;
    }
    // A non-empty cos pdf path switches both the remote and the local file to .pdf, whatever the
    // swf extension is.
    if (!TextUtils.isEmpty(doc.getCosPdfPath())) {
      pdfFileName = arr[0] + "-" + (doc.getCurrPage()) + ".pdf";
      String pname = URLEncoder.encode(arr[0]) + tag + ".pdf";
      apk = pname;
    } else {
      // For example, swf path abc.jpg on page 2 requests abc-2.jpg, and with file id 7 it is
      // stored locally as abc7-2.jpg.
      pdfFileName = arr[0] + "-" + doc.getCurrPage() + "." + arr[1];
      String pname = URLEncoder.encode(arr[0]) + tag + "." + arr[1];
      apk = pname;
    }
    ArrayList<String> addressList = WhiteboardClient.getInstance().getAddressList();

    // count indexes the client's address list. An index past its end ends the load silently.
    if (addressList.size() > count) {
      String pdfUrl = WhiteboardClient.getInstance().getScheme() + addressList.get(count) + "/" + pdfFileName;
      File dest = new File(getCacheDir(context), apk);
      if (pdfUrl != null && apk != null) {
        JSONObject object =  CoursewareJson.toJson(doc);
        BuriedPointReporter.getInstance().report(CoursewareEventType.courseware_load,"课件加载",addressList.get(count));
        WhiteboardClient.getInstance().log(CoursewareEventType.courseware_load.name(),"课件开始下载  域名"+addressList.get(count)+"数据"+object.toString());
        startDownload(dest, pdfUrl, tag,doc,context);

      }

    }

  }


}
