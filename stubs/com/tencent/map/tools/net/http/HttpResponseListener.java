package com.tencent.map.tools.net.http;

/** Stand-in for the Tencent SDKs' HttpResponseListener: the answer to a web service call, on the main thread. */
public interface HttpResponseListener<T> {
    void onSuccess(int statusCode, T result);

    /** statusCode is the service's status, or -1 when the call itself failed (then t says why). */
    void onFailure(int statusCode, String message, Throwable t);
}
