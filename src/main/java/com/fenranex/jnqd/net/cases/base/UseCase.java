/*
 * Base of the request cases: creates the Retrofit api T against the main or the photo base url
 * through NetMgr's per-url cache, and supplies a transformer that subscribes on io threads and
 * observes on the main thread.
 */
package com.fenranex.jnqd.net.cases.base;

import com.fenranex.jnqd.net.retrofit.NetMgr;
import com.fenranex.jnqd.utils.Constant;

import java.lang.reflect.ParameterizedType;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * T is the case's Retrofit Api interface, read from the generic superclass.
 */
public abstract class UseCase<T> {

    protected T ApiClient() {
        return create(Constant.BaseUrl);
    }

    protected T ApiClient1() {
        return create(Constant.BasePhotoUrl);
    }

    @SuppressWarnings("unchecked")
    private T create(String baseUrl) {
        // T comes from this class's generic superclass, so a case must extend UseCase<SomeApi>
        // directly; otherwise the casts fail.
        Class<T> api = (Class<T>) ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
        return NetMgr.getInstance().getRetrofit(baseUrl).create(api);
    }

    protected <R> Observable.Transformer<R, R> normalSchedulers() {
        return new Observable.Transformer<R, R>() {
            @Override
            public Observable<R> call(Observable<R> observable) {
                return observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
            }
        };
    }
}
