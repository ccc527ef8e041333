/*
 * Supplies NetMgr's client settings: request logging on, no extra interceptors or cookie jar, and
 * 15, 30 and 60 second connect, read and write timeouts. Its handler adds the saved token and the
 * app version as headers to each request and turns each non-2xx response into an ApiException.
 */
package com.fenranex.jnqd.net.extension;

import android.text.TextUtils;

import com.fenranex.jnqd.application.MyApplication;
import com.fenranex.jnqd.net.exception.ApiException;
import com.fenranex.jnqd.net.retrofit.NetProvider;
import com.fenranex.jnqd.net.retrofit.RequestHandler;
import com.fenranex.jnqd.utils.Constant;
import com.fenranex.jnqd.utils.PreferenceUtil;

import java.io.IOException;

import okhttp3.CookieJar;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 网络配置：每个请求带上登录token和版本号，HTTP错误转为ApiException
 */
public class BaseNetProvider implements NetProvider {

    @Override
    public boolean configLogEnable() {
        return true;
    }

    @Override
    public Interceptor[] configInterceptors() {
        // Null here makes NetMgr add no extra interceptors; configCookie's null likewise leaves
        // the builder's cookie jar untouched.
        return null;
    }

    @Override
    public CookieJar configCookie() {
        return null;
    }

    @Override
    public RequestHandler configHandler() {
        return new RequestHandler() {
            @Override
            public Request onBeforeRequest(Request request, Interceptor.Chain chain) {
                Request.Builder builder = request.newBuilder();
                String token = PreferenceUtil.getInstance(MyApplication.getInstance()).getStringValue(Constant.TOKEN);
                // Each header is added only when its value is non-empty, so with no saved token
                // the request carries no token header.
                if (!TextUtils.isEmpty(token)) {
                    builder.header("token", token);
                }
                if (!TextUtils.isEmpty(MyApplication.versionName)) {
                    builder.header("version", MyApplication.versionName);
                }
                return builder.build();
            }

            @Override
            public Response onAfterRequest(Response response, Interceptor.Chain chain) throws IOException {
                if (!response.isSuccessful()) {
                    // The body is closed before throwing so the connection is released; the status
                    // code stays readable, so a 404 gives 网络请求失败(404).
                    response.close();
                    throw new ApiException("网络请求失败(" + response.code() + ")");
                }
                return response;
            }
        };
    }

    @Override
    public long configConnectTimeoutSecs() {
        return 15;
    }

    @Override
    public long configReadTimeoutSecs() {
        return 30;
    }

    @Override
    public long configWriteTimeoutSecs() {
        return 60;
    }

    @Override
    public void configHttps(OkHttpClient.Builder builder) {
    }
}
