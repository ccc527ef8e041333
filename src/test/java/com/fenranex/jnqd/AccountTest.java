/*
 * Robolectric tests for the account screens: the mine page, the verification form, the result page
 * and customer service. Each test logs in with a phone number, and different numbers lead to
 * different verification states. Tests drive views through taps, the city dialog, faked
 * file-chooser results and synthetic touches. They then check displayed text, started intents,
 * toasts and the stored detail fetched from the test server as JSON. Private helpers wrap the
 * repeated steps: reading a TextView, asserting the next started activity, pulling, fetching
 * detail, choosing a city and picking a file.
 */
package com.fenranex.jnqd;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.fenranex.jnqd.application.MyApplication;
import com.fenranex.jnqd.ui.activities.main.MineActivity;
import com.fenranex.jnqd.ui.activities.personal.AuthenticationActivity;
import com.fenranex.jnqd.ui.activities.personal.ClientServiceActivity;
import com.fenranex.jnqd.ui.activities.personal.SetSuccessActivity;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

import okhttp3.FormBody;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class AccountTest extends AppTestBase {

    private String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * Fails unless the next started intent targets type. When nothing was started, null is
     * compared with the class name, which also fails.
     */
    private Intent started(Class<?> type) {
        Intent i = nextStarted();
        assertEquals(type.getName(), i == null ? null : i.getComponent().getClassName());
        return i;
    }

    private void pull(View v) {
        // Runs queued main-looper work for 600 ms so that earlier delayed tasks finish before the
        // gesture.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        long t = SystemClock.uptimeMillis();
        // The finger moves 90 then 300 px. On a PullToRefreshLayout the halved moves give a pull
        // of 45 + 150 = 195 px, which passes its 50 dp threshold for any density up to 3.9, so UP
        // starts a refresh.
        for (int[] e : new int[][]{{MotionEvent.ACTION_DOWN, 10}, {MotionEvent.ACTION_MOVE, 100}, {MotionEvent.ACTION_MOVE, 400},
                {MotionEvent.ACTION_UP, 400}}) {
            v.dispatchTouchEvent(MotionEvent.obtain(t, t, e[0], 50, e[1], 0));
        }
    }

    /**
     * Unwraps the nested data.data object of the queryDetail response; the empty form sends no
     * parameters.
     */
    private JsonObject detail() throws Exception {
        return new JsonParser().parse(post("creditManager/queryDetail", new FormBody.Builder().build()))
                .getAsJsonObject().getAsJsonObject("data").getAsJsonObject("data");
    }

    /**
     * Opens the city dialog, sets both wheels found by tag, then confirms. The values are wheel
     * indices, e.g. 0 and 1 select 宁波市 in newUserSubmitsVerification.
     */
    private void pickCity(Activity a, int province, int city) {
        tap(a, R.id.ll_city);
        Dialog d = ShadowDialog.getLatestDialog();
        View root = d.getWindow().getDecorView();
        ((NumberPicker) root.findViewWithTag("wheel1")).setValue(province);
        ((NumberPicker) root.findViewWithTag("wheel2")).setValue(city);
        root.findViewWithTag("submit").performClick();
    }

    private void pickFile(Activity a, int id, String name) throws Exception {
        pickFile(a, id, name, "content of " + name);
    }

    /**
     * Writes content to a cache file and taps the view. It then skips started intents until the
     * GET_CONTENT request and answers it with RESULT_OK and the file URI.
     */
    private void pickFile(Activity a, int id, String name, String content) throws Exception {
        File f = new File(app.getCacheDir(), name);
        Files.write(f.toPath(), content.getBytes("UTF-8"));
        tap(a, id);
        Intent req;
        while (!Intent.ACTION_GET_CONTENT.equals((req = shadowOf(a).getNextStartedActivity()).getAction())) {
        }
        shadowOf(a).receiveResult(req, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(f)));
    }

    @Test
    public void mineShowsBalanceAndPullRefreshes() throws Exception {
        loggedIn("13800000001");
        MineActivity mine = start(MineActivity.class);
        // Waits until the asynchronous load fills the id before checking the other fields.
        waitFor(() -> "10001".equals(text(mine, R.id.tv_id)));
        assertEquals("645积分", text(mine, R.id.tv_mine_score));
        assertEquals("认证通过", text(mine, R.id.tv_mine_authentication));
        assertEquals(View.GONE, mine.findViewById(R.id.iv_authentication_arrow).getVisibility());
        assertEquals(R.mipmap.icon_user_logo2, shadowOf(mine.findViewById(R.id.iv_head_view).getBackground()).getCreatedFromResId());
        assertTrue(MyApplication.isAuthentication);
        // Snatching order 1 through the server costs 40 points (645 to 605), and the new total
        // appears only after the pull refresh.
        post("order/snatch", new FormBody.Builder().add("id", "1").build());
        pull(mine.findViewById(R.id.refresh_view));
        waitFor(() -> "605积分".equals(text(mine, R.id.tv_mine_score)));
        tap(mine, R.id.ll_mine_score);
        Intent recharge = nextStarted();
        assertEquals(605, recharge.getIntExtra("curPoints", 0));
        assertEquals(4, ((java.util.List<?>) recharge.getSerializableExtra("rechargePointList")).size());
        // For a verified user the verification row starts nothing.
        tap(mine, R.id.ll_authentication);
        assertNull(nextStarted());
    }

    @Test
    public void verificationRowFollowsState() throws Exception {
        loggedIn("13800000002");
        MineActivity rejected = start(MineActivity.class);
        waitFor(() -> "认证驳回".equals(text(rejected, R.id.tv_mine_authentication)));
        assertEquals(View.VISIBLE, rejected.findViewById(R.id.iv_authentication_arrow).getVisibility());
        assertEquals(R.mipmap.icon_user_logo3, shadowOf(rejected.findViewById(R.id.iv_head_view).getBackground()).getCreatedFromResId());
        // Rejected: the row opens the result page and passes the server's reason along.
        tap(rejected, R.id.ll_authentication);
        Intent fail = started(SetSuccessActivity.class);
        assertEquals("工牌照片不清晰，请重新上传", fail.getStringExtra("failReason"));
        loggedIn("13800000003");
        MineActivity review = start(MineActivity.class);
        waitFor(() -> "审核中".equals(text(review, R.id.tv_mine_authentication)));
        // Under review: the row starts nothing.
        tap(review, R.id.ll_authentication);
        assertNull(nextStarted());
        loggedIn("13900000077");
        MineActivity fresh = start(MineActivity.class);
        waitFor(() -> "去认证".equals(text(fresh, R.id.tv_mine_authentication)));
        assertEquals("0积分", text(fresh, R.id.tv_mine_score));
        // The new number has no verification, so the row opens the form.
        assertFalse(MyApplication.isAuthentication);
        tap(fresh, R.id.ll_authentication);
        started(AuthenticationActivity.class);
    }

    @Test
    public void newUserSubmitsVerification() throws Exception {
        loggedIn("13900000088");
        AuthenticationActivity a = start(AuthenticationActivity.class);
        settle();
        pickCity(a, 0, 1);
        assertEquals("宁波市", text(a, R.id.tv_city));
        ((EditText) a.findViewById(R.id.et_company_name)).setText("宁波某某金融");
        ((EditText) a.findViewById(R.id.et_company_addr)).setText("宁波市海曙区1号");
        // Slot 2 gets a video, which makes the play icon visible; slot 5 first gets an empty file.
        pickFile(a, R.id.tip_image, "id.png");
        pickFile(a, R.id.tip_image2, "work.mp4");
        assertEquals(View.VISIBLE, a.findViewById(R.id.iv_play).getVisibility());
        pickFile(a, R.id.tip_image5, "card.png", "");
        tap(a, R.id.bt_commit);
        // The empty file is refused with a toast, and the loading dialog must be closed
        // afterwards.
        waitFor(() -> "请选择要上传的文件".equals(ShadowToast.getTextOfLatestToast()));
        settle();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        pickFile(a, R.id.tip_image5, "card.png");
        tap(a, R.id.bt_commit);
        waitFor(() -> a.isFinishing());
        Intent done = started(SetSuccessActivity.class);
        assertTrue(done.getBooleanExtra("isCommit", false));
        JsonObject d = detail();
        assertEquals(0, d.get("verifyStatus").getAsInt());
        assertEquals("浙江省", d.get("province").getAsString());
        assertEquals("宁波市", d.get("city").getAsString());
        assertEquals("宁波某某金融", d.get("companyName").getAsString());
        JsonArray q = d.getAsJsonArray("qualifications");
        // Three qualifications are stored. licenseNo 1 is the video with type 1 and the others are
        // images. Each URL serves back the uploaded bytes.
        assertEquals(3, q.size());
        for (JsonElement e : q) {
            JsonObject o = e.getAsJsonObject();
            int no = o.get("licenseNo").getAsInt();
            String url = o.get("licenseUrl").getAsString();
            assertEquals(no == 1 ? 1 : 0, o.get("licenseType").getAsInt());
            assertTrue(url, url.endsWith(no == 1 ? ".mp4" : ".png"));
            // Strips the server base URL so the file can be fetched by its path.
            assertEquals("content of " + (no == 0 ? "id.png" : no == 1 ? "work.mp4" : "card.png"), get(url.substring(server.url().length())));
        }
        SetSuccessActivity result = start(SetSuccessActivity.class, done);
        assertEquals("认证申请已提交", text(result, R.id.tv_title1));
    }

    @Test
    public void formChecksBeforeUpload() throws Exception {
        loggedIn("13900000099");
        AuthenticationActivity a = start(AuthenticationActivity.class);
        settle();
        ((EditText) a.findViewById(R.id.et_company_name)).setText("某某金融");
        ((EditText) a.findViewById(R.id.et_company_addr)).setText("某地1号");
        tap(a, R.id.bt_commit);
        assertEquals("请选择城市", ShadowToast.getTextOfLatestToast());
        pickCity(a, 1, 0);
        ((EditText) a.findViewById(R.id.et_company_name)).setText("某某金融\uD83D\uDE00");
        tap(a, R.id.bt_commit);
        assertEquals("公司名称不能含有表情符号", ShadowToast.getTextOfLatestToast());
        ((EditText) a.findViewById(R.id.et_company_name)).setText("某某金融");
        pickFile(a, R.id.tip_image, "id.png");
        pickFile(a, R.id.tip_image2, "work.mp4");
        pickFile(a, R.id.tip_image3, "card.png");
        tap(a, R.id.iv_clear3);
        tap(a, R.id.bt_commit);
        // With slot 3 cleared, the at-least-one-document check fails even though slots 1 and 2
        // hold files.
        assertEquals("个人名片、个人工牌、劳动合同签字页、社保缴纳记录截图，请至少上传一项", ShadowToast.getTextOfLatestToast());
        settle();
        assertTrue(post("creditManager/queryDetail", new FormBody.Builder().build()).contains("20040"));
    }

    @Test
    public void rejectedUserEditsAndResubmits() throws Exception {
        loggedIn("13800000002");
        Intent reason = new Intent(app, SetSuccessActivity.class).putExtra("isAuthenticationFail", true)
                .putExtra("failReason", "工牌照片不清晰，请重新上传");
        SetSuccessActivity fail = start(SetSuccessActivity.class, reason);
        assertEquals("认证失败", text(fail, R.id.tv_title1));
        assertEquals("工牌照片不清晰，请重新上传", text(fail, R.id.tv_title2));
        tap(fail, R.id.bt_ok);
        Intent edit = started(AuthenticationActivity.class);
        // The recorded intent is launched by hand, because Robolectric only records startActivity
        // calls.
        AuthenticationActivity a = start(AuthenticationActivity.class, edit);
        // The form is pre-filled from the rejected submission: city and company text, fiv3 and the
        // play icon visible, fiv4 gone.
        waitFor(() -> "宁波市".equals(text(a, R.id.tv_city)));
        assertEquals("宁波融达信息咨询有限公司", text(a, R.id.et_company_name));
        assertEquals(View.VISIBLE, a.findViewById(R.id.fiv3).getVisibility());
        assertEquals(View.VISIBLE, a.findViewById(R.id.iv_play).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.fiv4).getVisibility());
        ((EditText) a.findViewById(R.id.et_company_name)).setText("宁波融达信息");
        // Only the name changes, and resubmitting keeps the existing files, e.g. qualification 1
        // still points at seed-2-1.mp4.
        tap(a, R.id.bt_commit);
        waitFor(() -> a.isFinishing());
        JsonObject d = detail();
        assertEquals(0, d.get("verifyStatus").getAsInt());
        assertEquals("宁波融达信息", d.get("companyName").getAsString());
        assertEquals("宁波市", d.get("city").getAsString());
        assertEquals(server.url() + "files/seed-2-1.mp4", d.getAsJsonArray("qualifications").get(1).getAsJsonObject().get("licenseUrl").getAsString());
    }

    @Test
    public void customerServiceCopiesIdAndDials() {
        ClientServiceActivity a = start(ClientServiceActivity.class);
        // A long press copies the service id and shows a toast.
        a.findViewById(R.id.tv_copy).performLongClick();
        ClipboardManager cb = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("example_service", cb.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("复制成功！", ShadowToast.getTextOfLatestToast());
        tap(a, R.id.ll_call);
        // ACTION_DIAL only fills in the dialer with the number, so no call permission is needed.
        Intent dial = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:10000000000", dial.getDataString());
    }
}
