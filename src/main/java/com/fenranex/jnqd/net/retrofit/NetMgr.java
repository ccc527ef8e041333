/*
 * Process-wide network setup. registerProvider stores the NetProvider and drops cached clients.
 * getRetrofit returns one Retrofit per base url, building it on first use with Gson conversion,
 * RxJava call adapting and an OkHttp client configured from the provider. A provider has to be
 * registered before the first getRetrofit, since createClient calls it directly. The cache and the
 * provider are shared by every caller, each UseCase included.
 */
package com.fenranex.jnqd.net.retrofit;

import android.content.Context;
import android.util.Log;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.CookieJar;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds and caches one Retrofit per base url from the registered NetProvider.
 */
public class NetMgr {
    private static final String TAG = "NetMgr";
    /**
     * Created eagerly with the class, so getInstance needs no locking.
     */
    private static final NetMgr instance = new NetMgr();

    private NetProvider provider;
    private final Map<String, Retrofit> retrofitMap = new HashMap<>();

    public static NetMgr getInstance() {
        return instance;
    }

    public void registerProvider(Context context, NetProvider provider) {
        this.provider = provider;
        // Clients built with the previous provider are dropped, so the next getRetrofit builds
        // with the new settings.
        clearCache();
    }

    /**
     * Synchronized so that two threads asking for the same url at once share one Retrofit; the map
     * is keyed by the exact url string, so urls that differ only by a trailing slash get separate
     * clients.
     */
    public synchronized Retrofit getRetrofit(String baseUrl) {
        Retrofit retrofit = retrofitMap.get(baseUrl);
        if (retrofit == null) {
            retrofit = new Retrofit.Builder()
                    .baseUrl(baseUrl)
                    .client(createClient())
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                    .build();
            retrofitMap.put(baseUrl, retrofit);
        }
        return retrofit;
    }

    private OkHttpClient createClient() {
        OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .connectTimeout(provider.configConnectTimeoutSecs(), TimeUnit.SECONDS)
                .readTimeout(provider.configReadTimeoutSecs(), TimeUnit.SECONDS)
                .writeTimeout(provider.configWriteTimeoutSecs(), TimeUnit.SECONDS);
        CookieJar cookieJar = provider.configCookie();
        if (cookieJar != null) {
            builder.cookieJar(cookieJar);
        }
        Interceptor[] interceptors = provider.configInterceptors();
        if (interceptors != null) {
            for (Interceptor interceptor : interceptors) {
                builder.addInterceptor(interceptor);
            }
        }
        // The handler wraps the call as an application interceptor added after the provider's own
        // ones: onBeforeRequest rewrites the request, and onAfterRequest sees the final response
        // once, after any redirects.
        final RequestHandler handler = provider.configHandler();
        if (handler != null) {
            builder.addInterceptor(new Interceptor() {
                @Override
                public Response intercept(Chain chain) throws IOException {
                    Request request = handler.onBeforeRequest(chain.request(), chain);
                    return handler.onAfterRequest(chain.proceed(request), chain);
                }
            });
        }
        if (provider.configLogEnable()) {
            // As a network interceptor, the logger sees the request already carrying the handler's
            // headers and logs every network hop, each redirect included.
            builder.addNetworkInterceptor(new Interceptor() {
                @Override
                public Response intercept(Chain chain) throws IOException {
                    Request request = chain.request();
                    Response response = chain.proceed(request);
                    Log.d(TAG, request.method() + " " + request.url() + " -> " + response.code());
                    return response;
                }
            });
        }
        // Called last, so the provider can still change anything set above before the client is
        // built.
        provider.configHttps(builder);
        return builder.build();
    }

    /**
     * 清空缓存的客户端，下次请求重新创建
     */
    public synchronized void clearCache() {
        retrofitMap.clear();
    }
}
