/*
 * Splash screen that decides where the user goes next. It first checks coarse location permission
 * and, if that is missing, requests the three location permissions. Otherwise, or once the
 * permission dialog returns, it waits two seconds and routes on the stored token. No stored token
 * opens login, an expiry later than now opens home, and an expired token triggers refreshToken,
 * whose network result opens home or login. Every route ends by finishing this activity, so back
 * does not return to the splash.
 */
package com.fenranex.jnqd.ui.activities.login;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.util.Log;
import android.view.WindowManager;

import com.fenranex.jnqd.net.cases.LoginCase;
import com.fenranex.jnqd.net.extension.BaseModelSubscriber;
import com.fenranex.jnqd.net.models.TokenModel;
import com.fenranex.jnqd.ui.activities.main.HomeActivity;
import com.fenranex.jnqd.utils.Constant;
import com.fenranex.jnqd.utils.PreferenceUtil;
import com.fenranex.jnqd.utils.Tools;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;

import java.util.HashMap;
import java.util.Map;

public class WelcomeActivity extends RxAppCompatActivity {
    private static final String KEY_DEFAULT_SRC = "6";
    private static final String TAG = "WelcomeActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Lets the window draw under a translucent system navigation bar.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        // Starts the routing. On this path the only work before navigation is the permission check
        // and the two-second delay.
        verifyLocationPermissions(this);

        PreferenceUtil.getInstance(this).getBooleanValue("is_first", true);
    }

    private final String mPageName = TAG;
    private final int REQUEST_CODE_ADDRESS = 100;
    private static String[] PERMISSIONS_LOCATION={Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_LOCATION_EXTRA_COMMANDS};

    /**
     * Takes one of two paths. With permission already granted it schedules the routing directly;
     * otherwise the routing waits for onRequestPermissionsResult, which schedules the same delayed
     * block.
     */
    public void verifyLocationPermissions(Activity activity) {
            //检测是否有定位权限
            int permission = ActivityCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_COARSE_LOCATION);
            // Only coarse location is checked, so a granted coarse permission alone skips the
            // request even though PERMISSIONS_LOCATION lists three permissions.
            if (permission != PackageManager.PERMISSION_GRANTED) {
                // 没有定位权限，需要请求权限
                ActivityCompat.requestPermissions(activity, PERMISSIONS_LOCATION,REQUEST_CODE_ADDRESS);
            }else{
                // The Handler binds to the main looper because this runs on the UI thread, so the
                // block can start activities directly. The 2000 is milliseconds of splash time.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // The user may have left with back before the delay ended.
                        if (isFinishing()) return;
                        // Token and expiry are read when the delay ends, not when the block was
                        // scheduled.
                        String token = PreferenceUtil.getInstance(WelcomeActivity.this).getStringValue(Constant.TOKEN);
                        // expire_time is compared with System.currentTimeMillis, so it is in epoch
                        // milliseconds. For example, an expiry 5000 ms after now opens home. The
                        // test is strictly greater, so an expiry equal to now counts as expired.
                        long expire_time = PreferenceUtil.getInstance(WelcomeActivity.this).getLongValue(Constant.EXPIRE_TIME);
                        if (Tools.isNull(token)) {
                            startActivity(new Intent(WelcomeActivity.this, LoginActivity.class));
                            finish();
                        } else {
                            //本地token过期
                            if (expire_time > System.currentTimeMillis()) {
                                startActivity(new Intent(WelcomeActivity.this, HomeActivity.class));
                                finish();
                            } else {
                                // Refresh is tried only when a token exists but has expired. This
                                // activity stays open until a refresh callback navigates.
                                refreshToken();
                            }
                        }
                    }
                }, 2000);
            }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Only REQUEST_CODE_ADDRESS schedules routing. grantResults is never read, so a denial
        // still leads to login or home after the same delay.
        switch(requestCode){
            case REQUEST_CODE_ADDRESS:
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // The user may have left with back before the delay ended.
                        if (isFinishing()) return;
                        String token = PreferenceUtil.getInstance(WelcomeActivity.this).getStringValue(Constant.TOKEN);
                        long expire_time = PreferenceUtil.getInstance(WelcomeActivity.this).getLongValue(Constant.EXPIRE_TIME);
                        if (Tools.isNull(token)) {
                            startActivity(new Intent(WelcomeActivity.this, LoginActivity.class));
                            finish();
                        } else {
                            //本地token过期
                            if (expire_time > System.currentTimeMillis()) {
                                startActivity(new Intent(WelcomeActivity.this, HomeActivity.class));
                                finish();
                            } else {
                                refreshToken();
                            }
                        }
                    }
                }, 2000);
                break;
        }
        // Every request code, handled or not, is still passed to the superclass.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * Exchanges the stored refresh token for a new token. bindToLifecycle ties the subscription to this
     * activity, so neither callback runs after it is destroyed. Both outcomes finish this screen:
     * an error leads to login, and success saves the new token data before opening home.
     */
    private void refreshToken() {
        Map<String, String> data = new HashMap<>();
        data.put("refreshToken", PreferenceUtil.getInstance(this).getStringValue(Constant.REFRESH_TOKEN));
        new LoginCase().refreshToken(data)
                .compose(this.<TokenModel>bindToLifecycle())
                .subscribe(new BaseModelSubscriber<TokenModel>(this, true) {
                    @Override
                    public void onError(String msg) {
                        Log.e(TAG, "onError: " + msg);
                        startActivity(new Intent(WelcomeActivity.this, LoginActivity.class));
                        finish();
                    }

                    @Override
                    public void onSuccessData(String msg, TokenModel tokenModel) {
                        Log.e(TAG, "onSuccessData: " + msg);
                        PreferenceUtil.getInstance(WelcomeActivity.this).setToken(tokenModel.getTokenData());
                        startActivity(new Intent(WelcomeActivity.this, HomeActivity.class));
                        finish();
                    }
                });
    }

    /**
     * Both lifecycle overrides only delegate to the superclass.
     */
    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }
}
