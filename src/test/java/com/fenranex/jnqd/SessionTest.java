/*
 * Robolectric tests of session-wide behaviour: logout, bottom tab navigation with double back to
 * exit, expired tokens, forced updates, and how BaseModelSubscriber routes reply codes. The app
 * starts activities itself, so started() drains Robolectric's started-activity queue until the
 * wanted intent appears, and the tests launch screens from those intents. The login token lives in
 * PreferenceUtil under Constant.TOKEN; several tests check that it is cleared and that the server
 * then refuses it. The test server's version and token-life fields are set before the screens
 * under test start.
 */
package com.fenranex.jnqd;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenranex.jnqd.application.MyApplication;
import com.fenranex.jnqd.net.extension.BaseModelSubscriber;
import com.fenranex.jnqd.net.models.TokenModel;
import com.fenranex.jnqd.ui.activities.login.LoginActivity;
import com.fenranex.jnqd.ui.activities.main.ClientActivity;
import com.fenranex.jnqd.ui.activities.main.HomeActivity;
import com.fenranex.jnqd.ui.activities.main.MineActivity;
import com.fenranex.jnqd.ui.activities.personal.SettingActivity;
import com.fenranex.jnqd.utils.Constant;
import com.fenranex.jnqd.utils.PreferenceUtil;
import com.google.gson.Gson;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

import okhttp3.FormBody;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SessionTest extends AppTestBase {

    /**
     * Each intent taken off the queue is consumed even when it does not match, so a later call
     * cannot see it. A match is by action or by component class name; because && binds tighter
     * than ||, the null check guards only the component test.
     */
    private Intent started(final String what) {
        final Intent[] found = new Intent[1];
        waitFor(() -> {
            Intent i;
            while ((i = shadowOf(app).getNextStartedActivity()) != null) {
                if (what.equals(i.getAction()) || i.getComponent() != null && what.equals(i.getComponent().getClassName())) {
                    found[0] = i;
                    return true;
                }
            }
            return false;
        });
        return found[0];
    }

    private String token() {
        return PreferenceUtil.getInstance(app).getStringValue(Constant.TOKEN);
    }

    @Test
    public void settingsShowVersionAndLogOut() throws Exception {
        // Keeps the token issued at login so it can be replayed after logout.
        String old = loggedIn("13800000001").getData().getData1().getTokenData().getToken();
        MineActivity mine = start(MineActivity.class);
        tap(mine, R.id.ll_settting);
        SettingActivity setting = start(SettingActivity.class, started(SettingActivity.class.getName()));
        // The app reports its own version as v1.0.0, below the 2.0.0 served in the update test.
        assertEquals("v1.0.0", ((TextView) setting.findViewById(R.id.tv_version)).getText().toString());
        // Logging out starts LoginActivity, finishes every open screen, and empties the activity
        // list and the stored token. Replaying the old token afterwards gets code 20002, so the
        // session ends on the server too.
        tap(setting, R.id.btn_logout);
        started(LoginActivity.class.getName());
        assertTrue(setting.isFinishing() && mine.isFinishing());
        assertTrue(MyApplication.activities.isEmpty());
        assertEquals("", token());
        PreferenceUtil.getInstance(app).setObjectValue(Constant.TOKEN, old);
        assertTrue(post("user/balance", new FormBody.Builder().build()).contains("\"code\":20002"));
    }

    /**
     * Returns the resource id the tab icon's drawable was created from, so pressed and default
     * icons can be told apart.
     */
    private int tab(Activity a, int id) {
        return shadowOf(((ImageView) a.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void bottomTabsAndDoubleBackToExit() throws Exception {
        loggedIn("13800000001");
        HomeActivity home = start(HomeActivity.class);
        // The current screen's tab shows its pressed icon and the other tab its default one. Each
        // tab tap starts the matching screen.
        assertEquals(R.mipmap.home_bottom_account_pressed, tab(home, R.id.img_account));
        assertEquals(R.mipmap.home_bottom_adput_default, tab(home, R.id.img_adput));
        tap(home, R.id.ll_material_bank);
        started(ClientActivity.class.getName());
        tap(home, R.id.ll_adput);
        MineActivity mine = start(MineActivity.class, started(MineActivity.class.getName()));
        assertEquals(R.mipmap.home_bottom_adput_pressed, tab(mine, R.id.img_adput));
        assertEquals(R.mipmap.home_bottom_account_default, tab(mine, R.id.img_account));
        tap(mine, R.id.ll_account);
        started(HomeActivity.class.getName());

        // The first back press shows the exit hint. After 2.1 seconds idle, a second press only
        // shows the hint again, so the window is shorter than that. A third press inside the
        // window finishes both screens and kills the process.
        mine.onBackPressed();
        assertEquals("再按一次退出应用", ShadowToast.getTextOfLatestToast());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
        settle();
        int toasts = ShadowToast.shownToastCount();
        mine.onBackPressed();
        assertEquals(toasts + 1, ShadowToast.shownToastCount());
        assertFalse(mine.isFinishing() || home.isFinishing());
        assertFalse(ShadowProcess.wasKilled(android.os.Process.myPid()));
        mine.onBackPressed();
        assertTrue(mine.isFinishing() && home.isFinishing());
        assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));
    }

    @Test
    public void expiredSessionReturnsToLogin() throws Exception {
        // A negative life makes every token the server issues expired at once.
        server.tokenLifeMillis = -1000;
        loggedIn("13800000001");
        HomeActivity home = start(HomeActivity.class);
        // Starting Home with an expired token sends the app back to login, finishes Home, clears
        // the token and shows the expiry toast.
        started(LoginActivity.class.getName());
        assertTrue(home.isFinishing());
        assertEquals("", token());
        assertEquals("账号登录过期", ShadowToast.getTextOfLatestToast());
    }

    /**
     * Collects the dialogs still showing whose tip text mentions 2.0.0; other shown dialogs are
     * skipped.
     */
    private List<Dialog> updateDialogs() {
        List<Dialog> shown = new ArrayList<>();
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            TextView tip = (TextView) d.findViewById(R.id.tv_tip);
            if (d.isShowing() && tip != null && tip.getText().toString().contains("2.0.0")) {
                shown.add(d);
            }
        }
        return shown;
    }

    @Test
    public void oldVersionForcesUpdate() throws Exception {
        loggedIn("13800000001");
        // Both the minimum and the current version exceed the app's 1.0.0, so the update is
        // mandatory.
        server.minVersion = "2.0.0";
        server.currentVersion = "2.0.0";
        final HomeActivity home = start(HomeActivity.class);
        // each of the five pages gets -9999 and starts HomeActivity: every start reaches this one
        final int[] starts = {0};
        // Launches each Home intent and requires it to reach the same Home instance. It is done
        // once at least one intent has arrived and an update dialog is up.
        Callable<Boolean> backHome = () -> {
            for (Intent i; (i = nextStarted()) != null; starts[0]++) {
                assertEquals(HomeActivity.class.getName(), i.getComponent().getClassName());
                assertSame(home, start(HomeActivity.class, i));
            }
            return starts[0] > 0 && !updateDialogs().isEmpty();
        };
        waitFor(backHome);
        // Settling and draining once more catches any starts that came after the dialog appeared.
        settle();
        backHome.call();
        assertTrue(MyApplication.isMustUpdate);
        final Dialog[] update = updateDialogs().toArray(new Dialog[0]);
        // Exactly one update dialog, with no cancel button and not cancelable.
        assertEquals(1, update.length);
        assertEquals(View.GONE, update[0].findViewById(R.id.btn_cancel).getVisibility());
        assertFalse(shadowOf(update[0]).isCancelable());
        // APK_SAVE_PATH was fixed when the first test of this JVM loaded Constant; a device's storage root does not move
        ShadowEnvironment.setExternalStorageDirectory(new File(Constant.APK_SAVE_PATH).getParentFile().getParentFile().toPath());
        // Confirming writes the served package to APK_SAVE_PATH and starts an install intent with
        // the APK media type, while the dialog stays up.
        update[0].findViewById(R.id.btn_ok).performClick();
        Intent install = started(Intent.ACTION_VIEW);
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals("stub install package 2.0.0", new String(Files.readAllBytes(new File(Constant.APK_SAVE_PATH).toPath()), "UTF-8"));
        assertTrue(update[0].isShowing());
    }

    /**
     * Gson parses leniently, so the unquoted keys and single-quoted strings below are accepted.
     */
    private <T> T json(Class<T> type, String text) {
        return new Gson().fromJson(text, type);
    }

    @Test
    public void subscribersHandleReplyCodes() throws Exception {
        loggedIn("13800000001");
        SettingActivity screen = start(SettingActivity.class);
        final List<String> seen = new ArrayList<>();
        BaseModelSubscriber<TokenModel> single = new BaseModelSubscriber<TokenModel>(screen, false) {
            @Override
            public void onError(String msg) {
                seen.add("error " + msg);
            }

            @Override
            public void onSuccessData(String msg, TokenModel data) {
                seen.add(msg + " " + data.getTokenData().getToken());
            }
        };
        // Code 0 reaches onSuccessData with the message and data. Other codes such as 20003 reach
        // onError with the message.
        single.onNext(json(TokenModel.class, "{code:0,msg:'success',data:'',tokenData:{token:'t1'}}"));
        single.onNext(json(TokenModel.class, "{code:20003,msg:'refreshToken已失效'}"));
        assertEquals(Arrays.asList("success t1", "error refreshToken已失效"), seen);

        // Code -9999 reaches neither callback: it starts Home and sets both update flags.
        single.onNext(json(TokenModel.class, "{code:-9999,msg:'x'}"));
        started(HomeActivity.class.getName());
        assertTrue(MyApplication.isMustUpdate && MyApplication.update);

        // Code 20002 reaches neither callback either: it starts login, finishes the screen and
        // clears the token, so seen keeps its two entries.
        single.onNext(json(TokenModel.class, "{code:20002,msg:'x'}"));
        started(LoginActivity.class.getName());
        assertTrue(screen.isFinishing());
        assertEquals("", token());
        assertEquals(2, seen.size());
    }
}
