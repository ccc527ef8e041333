/*
 * Checks where the welcome screen routes for each stored login state: no token, a valid one, an
 * expired one that gets a new token pair, and an expired one after logout. route() starts the
 * welcome activity, runs allowPermissions on it and waits until it starts another activity while
 * finishing itself.
 */
package com.fenranex.jnqd;

import android.Manifest;
import android.content.Intent;

import com.fenranex.jnqd.net.models.TokenDataEntity;
import com.fenranex.jnqd.ui.activities.login.LoginActivity;
import com.fenranex.jnqd.ui.activities.login.WelcomeActivity;
import com.fenranex.jnqd.ui.activities.main.HomeActivity;
import com.fenranex.jnqd.utils.Constant;
import com.fenranex.jnqd.utils.PreferenceUtil;

import org.junit.Test;

import okhttp3.FormBody;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SplashTest extends AppTestBase {

    private String route() {
        WelcomeActivity welcome = start(WelcomeActivity.class);
        allowPermissions(welcome);
        // A one-element array lets the lambda hand back the intent, since a captured local must be
        // effectively final.
        final Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = nextStarted()) != null);
        assertTrue(welcome.isFinishing());
        return next[0].getComponent().getClassName();
    }

    private String stored(String key) {
        return PreferenceUtil.getInstance(app).getStringValue(key);
    }

    @Test
    public void withoutTokenOpensLogin() {
        assertEquals(LoginActivity.class.getName(), route());
    }

    @Test
    public void validTokenOpensHome() throws Exception {
        loggedIn("13800000001");
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
        assertEquals(HomeActivity.class.getName(), route());
    }

    @Test
    public void expiredTokenIsRefreshedOrRefused() throws Exception {
        // The login runs with a negative token lifetime so its token is already expired; 3600000
        // ms, one hour, applies to tokens issued afterwards.
        server.tokenLifeMillis = -1000;
        TokenDataEntity old = loggedIn("13800000001").getData().getData1().getTokenData();
        server.tokenLifeMillis = 3600000;
        assertEquals(HomeActivity.class.getName(), route());
        assertNotEquals(old.getToken(), stored(Constant.TOKEN));
        assertNotEquals(old.getRefreshToken(), stored(Constant.REFRESH_TOKEN));
        assertTrue(PreferenceUtil.getInstance(app).getLongValue(Constant.EXPIRE_TIME) > System.currentTimeMillis());
        assertTrue(post("user/balance", new FormBody.Builder().build()).contains("\"code\":0"));

        post("user/logout", new FormBody.Builder().build());
        // An expiry of 1 ms after the epoch marks the stored token expired again; after the logout
        // above, the test expects routing to end at login.
        PreferenceUtil.getInstance(app).setObjectValue(Constant.EXPIRE_TIME, 1L);
        assertEquals(LoginActivity.class.getName(), route());
    }
}
