// Stand-in for xUtils3's org.xutils.http.app.RequestInterceptListener: a callback that also
// implements this is called before the request is sent and after its response arrived.
package org.xutils.http.app;

import org.xutils.http.request.UriRequest;

public interface RequestInterceptListener {
    void beforeRequest(UriRequest request) throws Throwable;

    void afterRequest(UriRequest request) throws Throwable;
}
