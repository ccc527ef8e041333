/*
 * Rx subscriber for list responses. It can show a loading dialog from onStart until onCompleted or
 * onError, and onNext reads each response as BaseModelsListData and routes it by code. Code 0
 * passes getData() as a list to onSuccessData, 401 goes to isLoginToken, -9999 to isMustUpdate1,
 * and any other code to onError with the response message.
 */
package com.fenranex.jnqd.net.extension;

import android.content.Context;

import com.fenranex.jnqd.net.models.base.BaseModelsListData;

import java.util.List;

public abstract class BaseModelListSubscriber<T> extends BaseSubscriber<T> implements ResultSubscriber<T> {
    private boolean isWaitDialog = false;

    public BaseModelListSubscriber() {
    }

    public BaseModelListSubscriber(Context context, boolean isWaitDialog) {
        super(context);
        this.isWaitDialog = isWaitDialog;
    }

    @Override
    public void onStart() {
        super.onStart();
        if (isWaitDialog) {
            showWaitDialog();
        }
    }

    @Override
    public void onCompleted() {
        super.onCompleted();
        closeWaitDialog();
    }

    @Override
    public void onError(Throwable e) {
        closeWaitDialog();
        onError(e.getMessage());
    }

    @Override
    public void onNext(T data) {
        BaseModelsListData model = (BaseModelsListData) data;
        if (model.getCode() == 0) {
            onSuccessData(model.getMsg(), (List<T>) model.getData());
        } else if (model.getCode() == 401) {
            isLoginToken();
        } else if (model.getCode() == -9999) {
            isMustUpdate1();
        } else {
            // This path does not close the wait dialog itself; that is left to onCompleted.
            onError(model.getMsg());
        }
    }

    /**
     * Left empty because onNext in this class calls only the list overload, so subclasses need
     * implement just that one.
     */
    @Override
    public void onSuccessData(String msg, T data) {
    }
}
