// Stand-in for xUtils3's org.xutils.http.request.UriRequest: the request being sent, giving the
// response headers once the response arrived.
package org.xutils.http.request;

import okhttp3.Response;

public class UriRequest {
    private Response response;

    public void setResponse(Response response) {
        this.response = response;
    }

    public String getResponseHeader(String name) {
        return response == null ? null : response.header(name);
    }
}
