/*
 * Settings screen that shows the app version and sends a logout request when the logout button is
 * tapped. The logout reply is sorted by code: session timeout and forced update go to BaseActivity
 * handlers. A plain "success" message clears the stored login and the request cache, closes every
 * tracked activity and opens LoginActivity; any other message is shown as a toast and the user
 * stays on this screen.
 */
package com.fenranex.jnqd.ui.activities.personal;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.fenranex.jnqd.R;
import com.fenranex.jnqd.application.MyApplication;
import com.fenranex.jnqd.net.cases.LoginCase;
import com.fenranex.jnqd.net.extension.BaseSubscriber;
import com.fenranex.jnqd.net.models.EmptyModel;
import com.fenranex.jnqd.net.retrofit.NetMgr;
import com.fenranex.jnqd.ui.activities.login.LoginActivity;
import com.fenranex.jnqd.ui.base.BaseActivity;
import com.fenranex.jnqd.utils.PreferenceUtil;
import com.fenranex.jnqd.utils.ToastUtil;
import com.fenranex.jnqd.utils.Utility;

public class SettingActivity extends BaseActivity {
    @BindView(R.id.tv_version)
    TextView tv_version;

    @Override
    protected void iniView() {
        initToolBar("设置");
        // The version name is read from MyApplication each time the view is set up, with "v"
        // prepended (for example "1.2.0" becomes "v1.2.0").
        tv_version.setText("v" + MyApplication.getInstance().getVersionName());
    }

    @Override
    protected void initPresenter() {
    }

    @Override
    protected void initIntent() {

    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_setting;
    }


    @OnClick({R.id.btn_logout})
    public void onClick(View view) {
        // Taps that Utility.isFastDoubleClick reports as too quick are dropped before the switch,
        // so a burst of taps does not start several logout requests.
        if (Utility.isFastDoubleClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.btn_logout:
                logout();
                break;

            default:
                break;
        }
    }

    /**
     * 退出登录
     */
    private void logout() {
        // The wait dialog opened here is closed in both onError and onNext, so every outcome of
        // the request dismisses it.
        waitDialogShow();
        new LoginCase()
                .logout()
                .compose(bindToLifecycle())
                .subscribe(new BaseSubscriber<EmptyModel>() {

                    @Override
                    public void onError(Throwable e) {
                        waitDialogClose();
                        ToastUtil.showToast(e.getMessage());
                    }

                    @Override
                    public void onNext(EmptyModel data) {
                        waitDialogClose();
                        // EmptyModel's code is compared as a string, so "20002" and "-9999" match
                        // only as exact text.
                        if ("20002".equals(data.getCode())) { //登录超时
                            isLoginToken();
                        } else if ("-9999".equals(data.getCode())) { //有必须要更新的版本
                            isMustUpdate();
                        } else {
                            // Only the exact message "success" counts as a completed logout;
                            // anything else leaves the stored login in place.
                            if ("success".equals(data.getMessage())) {
                                PreferenceUtil.getInstance(mActivity)
                                        .removeLogout();

                                NetMgr.getInstance().clearCache(); //清空请求缓存
                                // The top activity is taken before clearActivity empties the list,
                                // so it can still serve as the context that starts LoginActivity.
                                // This relies on the list holding at least one activity.
                                Activity at = MyApplication.getInstance().activities.get(MyApplication.getInstance().activities.size() - 1);
                                MyApplication.getInstance().clearActivity(); //清空所有Activity
                                at.startActivity(new Intent(at, LoginActivity.class));
                            } else {
                                ToastUtil.showToast(data.getMessage());
                            }
                        }
                    }

                });

    }
}
