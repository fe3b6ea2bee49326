/*
 * Wraps another OkHttp RequestBody and reports upload progress by counting the bytes that pass
 * through the sink while the delegate writes itself. Length and media type come straight from the
 * delegate.
 */
package com.brivetro.student1.utils;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import okio.Buffer;
import okio.BufferedSink;
import okio.ForwardingSink;
import okio.Okio;

public class ProgressRequestBody extends RequestBody {
    private RequestBody delegate;
    private ProgressCallback listener;

    private long contentLength;
    /**
     * This count is never reset, so if writeTo runs again on the same instance, for example on a
     * retry, counting continues from the earlier total.
     */
    private long bytesWritten;

    public ProgressRequestBody(RequestBody delegate, ProgressCallback listener) {
        this.delegate = delegate;
        this.listener = listener;
    }

    @Override
    public long contentLength() throws IOException {
        return delegate.contentLength();
    }

    @Override
    public MediaType contentType() {
        return delegate.contentType();
    }

    @Override
    public void writeTo(BufferedSink sink) throws IOException {
        // This can be -1 when the delegate does not know its length, and the listener then gets -1
        // as the total.
        contentLength = contentLength();  // Store total content length to calculate progress.

        // Using a custom sink to track progress.
        BufferedSink bufferedSink = Okio.buffer(new ForwardingSink(sink) {
            @Override
            public void write(Buffer source, long byteCount) throws IOException {
                bytesWritten += byteCount;
                if (listener != null) {
                    listener.onProgress(contentLength, bytesWritten);
                }
                super.write(source, byteCount);
            }
        });

        delegate.writeTo(bufferedSink);
        // Okio.buffer holds bytes until flushed. Without this the last chunk would neither reach
        // sink nor trigger a progress report.
        bufferedSink.flush();
    }
}
