/*
 * Callback reporting completion, or failure with a message string.
 */
package app.net.callback;

public interface ResultListener {
	public void onComplete();

	public void onFail(String msg);
}
