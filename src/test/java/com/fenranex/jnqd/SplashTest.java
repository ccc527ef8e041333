package com.fenranex.jnqd;

import com.fenranex.jnqd.ui.activities.login.LoginActivity;
import com.fenranex.jnqd.ui.activities.login.WelcomeActivity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

public class SplashTest extends AppTestBase {
    @Test
    public void withoutTokenOpensLogin() {
        allowPermissions(start(WelcomeActivity.class));
        final android.content.Intent[] next = new android.content.Intent[1];
        waitFor(() -> (next[0] = nextStarted()) != null);
        assertEquals(LoginActivity.class.getName(), next[0].getComponent().getClassName());
    }
}
