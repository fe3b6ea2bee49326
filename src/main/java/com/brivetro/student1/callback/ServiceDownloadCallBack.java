/*
 * Listener for a download's lifecycle: progress updates, terminal success, pause, cancel or
 * failure, and error or zip-result reports carrying counts, a path and an int code.
 */
package com.brivetro.student1.callback;

public interface ServiceDownloadCallBack {
	   public void onProgress(int currentSize, int totalSize, int percent);
       public void onSuccess();
       public void onPaused();
       public void onCanceled();
       public void onFailed();
       public void onError(int zipSize, int downLoadCount);
       public void onZipError(int downLoadCount, int unFinish, String path, int e);
       public void onZipSuccess(int downLoadCount, int unFinish, String path, int e);
}
