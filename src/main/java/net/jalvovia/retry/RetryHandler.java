/*
 * Tells the HTTP client whether a failed request should be sent again, sleeping retryIntervalMs on
 * the calling thread before each retry. Past retryCount attempts nothing is retried; within the
 * limit, exceptions in the retry set or in neither set are retried, while those in the no-retry
 * set are not. A retry also needs the original request stored in the HttpContext.
 */
package net.jalvovia.retry;

import android.os.SystemClock;

import cz.msebera.android.httpclient.NoHttpResponseException;
import cz.msebera.android.httpclient.client.HttpRequestRetryHandler;
import cz.msebera.android.httpclient.client.methods.HttpUriRequest;
import cz.msebera.android.httpclient.protocol.HttpContext;

import java.io.IOException;
import java.io.InterruptedIOException;
import java.net.SocketException;
import java.net.UnknownHostException;
import java.util.HashSet;
import java.util.Iterator;

import javax.net.ssl.SSLException;

class RetryHandler implements HttpRequestRetryHandler {


    private final int retryCount;
    private final int retryIntervalMs;

    /**
     * Static and filled once by the static block, so every handler shares the same two sets.
     */
    private static final HashSet<Class<?>> retryOnExceptions = new HashSet();
    private static final HashSet<Class<?>> noRetryExceptions = new HashSet();

    public RetryHandler(int retryCount, int retryIntervalMs) {
        this.retryCount = retryCount;
        this.retryIntervalMs = retryIntervalMs;
    }

    @Override
    public boolean retryRequest(IOException exception, int executionCount, HttpContext context) {
        Boolean b = (Boolean) context.getAttribute("http.request_sent");
        boolean sent = (b != null && b.booleanValue());
        boolean retry = true;

        // executionCount counts attempts made so far; with retryCount 3, failures on attempts 1 to
        // 3 may retry and the fourth failure stops, giving at most four attempts.
        if (executionCount > retryCount) {
            retry = false;
        } else if (this.containsInstance(retryOnExceptions, exception)) {
            retry = true;
        } else if (this.containsInstance(noRetryExceptions, exception)) {
            retry = false;
        }

        // Without the original request in the context there is nothing to resend
        if (retry && (HttpUriRequest) context.getAttribute("http.request") == null) {
            return false;
        }

        if (retry) {
            SystemClock.sleep(retryIntervalMs);
        } else {
            exception.printStackTrace();
        }

        return retry;
    }

    static {
        
        retryOnExceptions.add(NoHttpResponseException.class);
        retryOnExceptions.add(UnknownHostException.class);
        retryOnExceptions.add(SocketException.class);

        
        noRetryExceptions.add(InterruptedIOException.class);
        noRetryExceptions.add(SSLException.class);
    }

    /**
     * Matches subclasses too through isInstance: a ConnectException is a SocketException, so it
     * counts as retryable.
     */
    protected boolean containsInstance(HashSet<Class<?>> set, Throwable throwable) {
        Iterator iterator = set.iterator();

        Class c;
        do {
            if (!iterator.hasNext()) {
                return false;
            }

            c = (Class) iterator.next();
        } while (!c.isInstance(throwable));

        return true;
    }
}
