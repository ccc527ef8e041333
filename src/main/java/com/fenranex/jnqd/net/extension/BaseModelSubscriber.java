/*
 * Rx subscriber for single-object responses, with the same dialog handling as the list variant: a
 * wait dialog may open in onStart and closes in onCompleted or onError. onNext casts the value to
 * BaseModelsData and dispatches on code. Code 0 succeeds, 20002 clears the login via isLoginToken,
 * -9999 runs isMustUpdate1, and other codes reach onError(String) with the server message.
 */
package com.fenranex.jnqd.net.extension;

import android.content.Context;

import com.google.gson.JsonObject;
import com.fenranex.jnqd.net.models.base.BaseModelsData;

import java.util.List;

public abstract class BaseModelSubscriber<T> extends BaseSubscriber<T> implements ResultSubscriber<T> {
    /**
     * Stays false with the no-arg constructor, which also leaves no context, so no dialog can
     * show.
     */
    private boolean isWaitDialog = false;

    public BaseModelSubscriber() {
    }

    public BaseModelSubscriber(Context context, boolean isWaitDialog) {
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
        BaseModelsData model = (BaseModelsData) data;
        if (model.getCode() == 0) {
            // String or JsonObject payloads hand over the whole response object, not getData(),
            // as does any other payload that is not a list.
            if (model.getData() instanceof String) {
                onSuccessData(model.getMsg(), (T) data);
            } else if (model.getData() instanceof JsonObject) {
                onSuccessData(model.getMsg(), (T) data);
            } else if (model.getData() instanceof List) {
                // The List<T> cast selects the list overload, which this class leaves empty below,
                // so a subclass sees list payloads only if it overrides that overload as well.
                onSuccessData(model.getMsg(), (List<T>) model.getData());
            } else {
                onSuccessData(model.getMsg(), (T) data);
            }

        } else if (model.getCode() == 20002) {
            isLoginToken();
        } else if (model.getCode() == -9999) {
            isMustUpdate1();
        } else {
            // The wait dialog is not closed on this path; onCompleted closes it.
            onError(model.getMsg());
        }
    }

    /**
     * Empty default; concrete subclasses still owe onSuccessData(String, T) and onError(String)
     * from ResultSubscriber.
     */
    @Override
    public void onSuccessData(String msg, List<T> data) {
    }
}
