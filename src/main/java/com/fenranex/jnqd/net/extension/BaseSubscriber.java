/*
 * Base RxJava subscriber that owns an optional Context and the loading dialog shown against it,
 * plus two shared reactions to server codes. isLoginToken wipes stored login data and the network
 * cache, sends the top tracked activity to the login screen and shows an expiry toast.
 * isMustUpdate1 sets the application's update flags and opens the home screen.
 */
package com.fenranex.jnqd.net.extension;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.fenranex.jnqd.application.MyApplication;
import com.fenranex.jnqd.net.retrofit.NetMgr;
import com.fenranex.jnqd.ui.activities.login.LoginActivity;
import com.fenranex.jnqd.ui.activities.main.HomeActivity;
import com.fenranex.jnqd.utils.PreferenceUtil;
import com.fenranex.jnqd.utils.ToastUtil;
import com.fenranex.jnqd.widget.LoadingDialog;

import rx.Subscriber;

public abstract class BaseSubscriber<T> extends Subscriber<T> {
    /**
     * Null when built with the no-arg constructor; showWaitDialog then does nothing.
     */
    private Context context;

    private LoadingDialog loadingDialog;

    public BaseSubscriber() {

    }

    public BaseSubscriber(Context context) {
        this.context = context;
    }

    public void onCompleted() {
    }

    /**
     * Each call builds a new dialog and replaces loadingDialog, so closeWaitDialog reaches only
     * the latest one.
     */
    public void showWaitDialog() {
        if (context != null) {
            loadingDialog = LoadingDialog.createLoadingDialog(context, null);
            loadingDialog.show();
        }
    }

    /**
     * Does nothing when no dialog was created or it is already hidden.
     */
    public void closeWaitDialog() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
            loadingDialog.cancel();
        }
    }

    /**
     * 清除缓存，跳转到登录页
     */
    public void isLoginToken() {
        PreferenceUtil.getInstance(MyApplication.getInstance()).removeLogout();
        NetMgr.getInstance().clearCache();
        // The top tracked activity launches login; with none left an earlier reply already did.
        if (!MyApplication.activities.isEmpty()) {
            // Taken from the list before clearActivity is called, and it is this reference that
            // then launches login.
            Activity activity = MyApplication.activities.get(MyApplication.activities.size() - 1);
            MyApplication.getInstance().clearActivity();
            activity.startActivity(new Intent(activity, LoginActivity.class));
        }
        ToastUtil.showCenterToast("账号登录过期");
    }

    /**
     * 标记需要更新并返回首页
     */
    public void isMustUpdate1() {
        ToastUtil.showToast("检测到更新！");
        MyApplication.isMustUpdate = true;
        MyApplication.update = true;
        // With the no-arg constructor there is no context, and the application starts home.
        Context from = context != null ? context : MyApplication.getInstance();
        // FLAG_ACTIVITY_NEW_TASK is required when the sender is the application context rather
        // than an activity.
        from.startActivity(new Intent(from, HomeActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }


}
