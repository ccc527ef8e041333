/*
 * Two hooks that receive the interceptor chain: one can return a replacement Request before
 * sending, and the other can return a replacement Response afterwards.
 */
package com.fenranex.jnqd.net.retrofit;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public interface RequestHandler {
    Request onBeforeRequest(Request request, Interceptor.Chain chain);

    Response onAfterRequest(Response response, Interceptor.Chain chain) throws IOException;
}
