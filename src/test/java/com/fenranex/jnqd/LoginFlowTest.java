/*
 * Robolectric tests that drive the login screen against the test server held by AppTestBase:
 * asking for an SMS code through the captcha dialog, logging in, and opening the agreement and
 * rules pages. Each test types into views and taps them. It then waits on a condition that reads
 * both the UI and the server's recorded captcha and SMS codes, so assertions run only after the
 * asynchronous calls finish. The box helpers treat the dialog's four captcha fields as one string,
 * one character per field.
 */
package com.fenranex.jnqd;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenranex.jnqd.application.MyApplication;
import com.fenranex.jnqd.ui.activities.client.UpdateStatusActivity;
import com.fenranex.jnqd.ui.activities.login.LoginActivity;
import com.fenranex.jnqd.ui.activities.main.HomeActivity;
import com.fenranex.jnqd.ui.activities.personal.UserAgreementActivity;
import com.fenranex.jnqd.utils.Constant;
import com.fenranex.jnqd.utils.PreferenceUtil;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;

import okhttp3.FormBody;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class LoginFlowTest extends AppTestBase {
    /**
     * Eleven digits. The tests show that ten digits, or eleven digits starting with "12", keep the
     * buttons disabled.
     */
    private static final String PHONE = "13912345678";

    private void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /**
     * Maps index 0 to 3 onto the four captcha fields in order; any other index throws
     * ArrayIndexOutOfBoundsException.
     */
    private EditText box(View dialog, int i) {
        return (EditText) dialog.findViewById(new int[]{R.id.vcodeOne, R.id.vcodeTwo, R.id.vcodeThree, R.id.vcodeFour}[i]);
    }

    /**
     * Writes character i of code into field i, for i from from up to but not including to, so code
     * needs at least to characters. For example, typeBoxes(view, "1234", 1, 3) puts "2" in field 1
     * and "3" in field 2.
     */
    private void typeBoxes(View dialog, String code, int from, int to) {
        for (int i = from; i < to; i++) {
            box(dialog, i).setText(code.substring(i, i + 1));
        }
    }

    /**
     * Adds a bar after every field, so four empty fields give "||||" and a lone "7" in field 0
     * gives "7||||".
     */
    private String boxes(View dialog) {
        String all = "";
        for (int i = 0; i < 4; i++) {
            all += box(dialog, i).getText().toString() + "|";
        }
        return all;
    }

    @Test
    public void smsCodeThroughCaptchaDialog() throws Exception {
        LoginActivity login = start(LoginActivity.class);
        final View getCode = login.findViewById(R.id.bt_get_code);
        type(login, R.id.et_phone, "1391234567");
        assertFalse(getCode.isEnabled());
        type(login, R.id.et_phone, PHONE);
        assertTrue(getCode.isEnabled());
        tap(getCode);
        final Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        final View view = dialog.getWindow().getDecorView();
        final ImageView image = (ImageView) view.findViewById(R.id.iv_kaptcha);
        // The captcha exists on the server, and the image is drawn, only after the dialog's
        // request returns, so both are awaited before the code is read.
        waitFor(() -> server.captcha(PHONE) != null && image.getDrawable() != null);
        final String first = server.captcha(PHONE);

        // Picks four equal digits whose first differs from the captcha's first character, so the
        // answer is always wrong. Filling the fourth field submits it without any tap.
        typeBoxes(view, first.charAt(0) == '9' ? "0000" : "9999", 0, 4);
        waitFor(() -> "图形验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(dialog.isShowing());
        assertNull(server.lastSmsCode(PHONE));

        // Tapping the image must clear all four fields and fetch a new captcha that differs from
        // the first.
        tap(image);
        assertEquals("||||", boxes(view));
        waitFor(() -> !first.equals(server.captcha(PHONE)) && server.captcha(PHONE) != null);
        String code = server.captcha(PHONE);
        typeBoxes(view, code, 0, 3);
        // After the delete key in field 1, the check expects fields 1 to 3 empty while field 0
        // keeps its character.
        box(view, 1).dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL));
        assertEquals(code.charAt(0) + "||||", boxes(view));
        // Refilling fields 1 to 3 completes the code and submits it; the dialog closes once the
        // server accepts it.
        typeBoxes(view, code, 1, 4);
        waitFor(() -> !dialog.isShowing());
        assertEquals("短信验证码发送成功！", ShadowToast.getTextOfLatestToast());
        assertTrue(server.lastSmsCode(PHONE).matches("\\d{6}"));
        final TextView button = (TextView) getCode;
        // The countdown label starts at "59s". While it runs, retyping a valid phone must not
        // re-enable the button.
        waitFor(() -> "59s".equals(button.getText().toString()));
        type(login, R.id.et_phone, PHONE);
        assertFalse(button.isEnabled());

        // Sets the private countdown field to 1 through reflection, so the test need not wait out
        // the full minute. The label then returns to its idle text and the button is enabled
        // again.
        Field count = LoginActivity.class.getDeclaredField("count");
        count.setAccessible(true);
        count.setInt(login, 1);
        waitFor(() -> "获取验证码".equals(button.getText().toString()));
        assertTrue(button.isEnabled());
    }

    @Test
    public void loginNeedsPhoneCodeAndAgreement() throws Exception {
        get("user/kaptcha?phone=" + PHONE);
        post("user/sendSmsCode", new FormBody.Builder().add("phoneNumber", PHONE).add("type", "2")
                .add("validCode", server.captcha(PHONE)).build());
        // The wrong code is six zeros, or six ones when the real code is six zeros.
        String code = server.lastSmsCode(PHONE), wrong = code.equals("000000") ? "111111" : "000000";
        LoginActivity login = start(LoginActivity.class);
        View button = login.findViewById(R.id.bt_login), agree = login.findViewById(R.id.cb_agree);
        type(login, R.id.et_phone, PHONE);
        type(login, R.id.et_verification_code, wrong);
        // The login button needs a valid phone, a non-empty code and the agreement box ticked.
        // Each step below removes one of these and then restores it.
        assertFalse(button.isEnabled());
        tap(agree);
        assertTrue(button.isEnabled());
        tap(agree);
        assertFalse(button.isEnabled());
        tap(agree);
        type(login, R.id.et_phone, "12912345678");
        assertFalse(button.isEnabled());
        type(login, R.id.et_phone, PHONE);
        type(login, R.id.et_verification_code, "");
        assertFalse(button.isEnabled());
        type(login, R.id.et_verification_code, wrong);
        assertTrue(button.isEnabled());

        // A rejected code shows the server's message, starts no activity and stores no token.
        tap(button);
        waitFor(() -> "短信验证码错误或已过期".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(nextStarted());
        assertEquals("", PreferenceUtil.getInstance(app).getStringValue(Constant.TOKEN));

        // With the right code, login opens HomeActivity and finishes itself. It stores a token
        // with a future expiry and the phone, and a balance call then answers with code 0.
        type(login, R.id.et_verification_code, code);
        tap(button);
        final Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = nextStarted()) != null);
        assertEquals(HomeActivity.class.getName(), next[0].getComponent().getClassName());
        assertTrue(login.isFinishing());
        assertFalse(PreferenceUtil.getInstance(app).getStringValue(Constant.TOKEN).isEmpty());
        assertTrue(PreferenceUtil.getInstance(app).getLongValue(Constant.EXPIRE_TIME) > System.currentTimeMillis());
        assertEquals(PHONE, MyApplication.phone);
        assertTrue(post("user/balance", new FormBody.Builder().build()).contains("\"code\":0"));
    }

    /**
     * Taps link on from and expects the resulting intent to target UserAgreementActivity. It then
     * launches that screen with the same intent and checks the title text and the URL its WebView
     * loaded.
     */
    private void opensPage(Activity from, int link, String title, String url) {
        tap(from.findViewById(link));
        Intent intent = nextStarted();
        assertEquals(UserAgreementActivity.class.getName(), intent.getComponent().getClassName());
        UserAgreementActivity page = start(UserAgreementActivity.class, intent);
        assertEquals(title, ((TextView) page.findViewById(R.id.tv_title)).getText().toString());
        assertEquals(url, shadowOf((WebView) page.findViewById(R.id.web_view)).getLastLoadedUrl());
    }

    @Test
    public void agreementAndRulesPages() {
        LoginActivity login = start(LoginActivity.class);
        opensPage(login, R.id.tv_yhxy, "用户服务协议", "http://www.loanapp.example/qd/rule/agreement.html");
        opensPage(login, R.id.tv_jlgy, "信贷经理公约", "http://www.loanapp.example/qd/rule/convention.html");
        UpdateStatusActivity giveBack = start(UpdateStatusActivity.class,
                new Intent(app, UpdateStatusActivity.class).putExtra("type", 1).putExtra("order_id", "1"));
        opensPage(giveBack, R.id.tv_right, "退单规则", "http://www.rules-host.example/qd/rule/chargebackRule.html");
    }
}
