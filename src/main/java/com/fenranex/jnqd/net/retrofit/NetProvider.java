/*
 * Interface that supplies the settings for building an OkHttp client: a logging switch,
 * interceptors, a cookie jar, a request handler, timeouts in seconds, and a hook that adjusts the
 * builder for HTTPS.
 */
package com.fenranex.jnqd.net.retrofit;

import okhttp3.CookieJar;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

public interface NetProvider {

    boolean configLogEnable();

    Interceptor[] configInterceptors();

    CookieJar configCookie();

    RequestHandler configHandler();

    long configConnectTimeoutSecs();

    long configReadTimeoutSecs();

    long configWriteTimeoutSecs();

    void configHttps(OkHttpClient.Builder builder);

}
