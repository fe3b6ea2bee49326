/*
 * Callback for a book download, covering preparation, percent progress, stopping, the final result
 * with book id, name and speed, errors with an error type, and success.
 */
package app.net.callback;

public interface DownloadListener {

	/**
	 * 当前下载进度
	 */
	public void onProgress(int total, int current,int percent);

	/**
	 * 准备开始下载
	 * */
	public void onStart();

	/**
	 * 停止下载
	 * */
	public void onStop();

	/**
	 * 下载结果
	 */
	public void onResult(int type, int bookId, String bookName, int networkSpeed);

	/**
	 * 下载发生错误
	 */
	public void onError(int bookId, int errorType);

	/**
	 * 下载成功
	 */
	public void onSuccess();
}
