package com.fenranex.jnqd;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;

import com.fenranex.jnqd.application.MyApplication;
import com.fenranex.jnqd.net.models.LoginModel;
import com.fenranex.jnqd.utils.Constant;
import com.fenranex.jnqd.utils.PreferenceUtil;
import com.fenranex.jnqd.utils.Utility;
import com.google.gson.Gson;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.net.ServerSocket;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import stubserver.StubServer;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** Each test gets a fresh stub server with the app's settings pointed at it, and no stored login. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    protected StubServer server;
    protected Application app;
    private final OkHttpClient http = new OkHttpClient();
    private final List<ActivityController<?>> task = new ArrayList<>();

    @Before
    public void startServer() throws Exception {
        server = StubServer.start(0);
        Constant.BaseUrl = server.url();
        Constant.BasePhotoUrl = server.url();
        app = RuntimeEnvironment.getApplication();
        PreferenceUtil.getInstance(app).clear();
        MyApplication.activities.clear();
        // Robolectric's clock starts again for each test; the last tap of the previous test is no double tap
        Field lastTap = Utility.class.getDeclaredField("lastClickTime");
        lastTap.setAccessible(true);
        lastTap.set(null, -10000L);
        MyApplication.isMustUpdate = false;
        MyApplication.update = false;
        MyApplication.province = MyApplication.city = MyApplication.sortField = MyApplication.sortValue = null;
        MyApplication.home_loan_amount = MyApplication.home_payroll = MyApplication.home_has_house = null;
        MyApplication.home_has_car = MyApplication.home_has_insurance = MyApplication.home_has_credit_card = null;
        MyApplication.home_has_social_insurance = MyApplication.home_has_accumulation_fund = MyApplication.home_has_wl_loan = null;
        MyApplication.client_loan_amount = MyApplication.client_payroll = MyApplication.client_has_house = null;
        MyApplication.client_has_car = MyApplication.client_has_insurance = MyApplication.client_has_credit_card = null;
        MyApplication.client_has_social_insurance = MyApplication.client_has_accumulation_fund = MyApplication.client_has_wl_loan = null;
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Runs the action with the app pointed at a port of this machine where nothing listens, as with no network, and waits for the error toast. */
    protected void failing(Runnable action) throws Exception {
        ShadowToast.reset();
        try (ServerSocket closed = new ServerSocket(0)) {
            Constant.BaseUrl = "http://127.0.0.1:" + closed.getLocalPort() + "/";
        }
        action.run();
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        Constant.BaseUrl = server.url();
        settle();
    }

    /** Runs the main looper (and its clock) until the condition holds, as replies arrive from the server. */
    protected void waitFor(Callable<Boolean> condition) {
        long end = System.currentTimeMillis() + 10000;
        try {
            while (System.currentTimeMillis() < end) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
                if (Boolean.TRUE.equals(condition.call())) {
                    return;
                }
                Thread.sleep(20);
            }
        } catch (Exception e) {
            throw new AssertionError(e);
        }
        fail("condition not met in time");
    }

    /** Lets the pending replies arrive and the main looper run them. */
    protected void settle() {
        for (int i = 0; i < 15; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    protected <T extends Activity> T start(Class<T> type) {
        return start(type, new Intent(app, type));
    }

    /**
     * Android's part, which Robolectric leaves out: an intent to a singleTask activity already in the task
     * reaches that instance (onNewIntent, resume) and finishes the activities above it.
     */
    protected <T extends Activity> T start(Class<T> type, Intent intent) {
        for (int i = 0; i < task.size(); i++) {
            Activity old = task.get(i).get();
            if (old.getClass() == type && !old.isFinishing() && launchMode(type) == ActivityInfo.LAUNCH_SINGLE_TASK) {
                while (task.size() > i + 1) {
                    ActivityController<?> above = task.remove(i + 1);
                    above.get().finish();
                    above.pause().stop().destroy();
                }
                task.get(i).pause().newIntent(intent).resume();
                return type.cast(old);
            }
        }
        ActivityController<T> controller = Robolectric.buildActivity(type, intent);
        task.add(controller);
        return controller.setup().get();
    }

    private int launchMode(Class<?> type) {
        try {
            return app.getPackageManager().getActivityInfo(new ComponentName(app, type), 0).launchMode;
        } catch (PackageManager.NameNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** The next activity the app started, skipping system screens such as the permission dialog. */
    protected Intent nextStarted() {
        Intent intent;
        while ((intent = shadowOf(app).getNextStartedActivity()) != null && intent.getComponent() == null) {
        }
        return intent;
    }

    /** The user allows what the system's permission dialog asks, if the activity asked. */
    protected void allowPermissions(Activity activity) {
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        if (request != null) {
            shadowOf(app).grantPermissions(request.requestedPermissions);
            activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                    new int[request.requestedPermissions.length]);
        }
    }

    /** Taps as a user does, after a pause, so that the app's double-tap guard (Utility.isFastDoubleClick) lets it through. */
    protected void tap(Activity activity, int id) {
        tap(activity.findViewById(id));
    }

    protected void tap(View view) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Logs the phone in against the server the way LoginActivity does, and stores the login (PreferenceUtil.setLogin). */
    protected LoginModel loggedIn(String phone) throws Exception {
        get("user/kaptcha?phone=" + phone);
        post("user/sendSmsCode", new FormBody.Builder().add("phoneNumber", phone).add("type", "2")
                .add("validCode", server.captcha(phone)).build());
        String reply = post("user/login", new FormBody.Builder().add("phoneNumber", phone)
                .add("smsCode", server.lastSmsCode(phone)).build());
        LoginModel model = new Gson().fromJson(reply, LoginModel.class);
        PreferenceUtil.getInstance(app).setLogin(model);
        return model;
    }

    protected String get(String path) throws Exception {
        return http.newCall(new Request.Builder().url(server.url() + path).build()).execute().body().string();
    }

    protected String post(String path, FormBody body) throws Exception {
        Request.Builder request = new Request.Builder().url(server.url() + path).post(body)
                .header("version", MyApplication.versionName);
        String token = PreferenceUtil.getInstance(app).getStringValue(Constant.TOKEN);
        if (token != null && !token.isEmpty()) {
            request.header("token", token);
        }
        return http.newCall(request.build()).execute().body().string();
    }
}
