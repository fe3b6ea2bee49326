package app.net.callback;

/**
 * The common xUtils callback of the backend requests: logs, and syncs cookies after a success
 * (all of it done by OssUploadCallback).
 */
public class q<ResultType> extends OssUploadCallback<ResultType> {
}
