/*
 * Robolectric tests of the points recharge screen, reached the way a user reaches it: log in, open
 * Mine, wait for its balance, then tap the points row. Package rows live in a RecyclerView and the
 * total sits beside the pay button. Paying proceeds only when a package is chosen and the Alipay
 * package is installed, and in these tests every payment attempt ends with the failure toast. The
 * ledger helper reads balanceLog/list straight from the server, so each test can check what the
 * pay attempt recorded; the ledger test drives the transaction list's type and date pickers and
 * its paging.
 */
package com.fenranex.jnqd;

import android.app.Activity;
import android.content.pm.PackageInfo;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.fenranex.jnqd.alipay.PayResult;
import com.fenranex.jnqd.ui.activities.main.MineActivity;
import com.fenranex.jnqd.ui.activities.personal.RechangeActivity;
import com.fenranex.jnqd.ui.activities.personal.TransactionDetailsActivity;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import okhttp3.FormBody;

public class RechargeTest extends AppTestBase {

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** The total beside the pay button (the package rows reuse the id tv_score). */
    private static String total(Activity a) {
        return ((TextView) ((View) a.findViewById(R.id.bt_commit).getParent()).findViewById(R.id.tv_score)).getText().toString();
    }

    /** Recharge opened from Mine's points row, with what Mine read from user/balance. */
    private RechangeActivity openRecharge(String phone) throws Exception {
        loggedIn(phone);
        MineActivity mine = start(MineActivity.class);
        // Waits for Mine's balance request to fill the points text before tapping through to
        // recharge.
        waitFor(() -> text(mine, R.id.tv_mine_score).length() > 0);
        tap(mine.findViewById(R.id.ll_mine_score));
        // Launches the recharge screen with the exact intent Mine started, so its extras are the
        // ones Mine built.
        return start(RechangeActivity.class, nextStarted());
    }

    /**
     * Taps the clickable row inside the holder at position. The holder is null if that row has not
     * been laid out, and the call then throws.
     */
    private void tapPackage(RechangeActivity a, int position) {
        RecyclerView rv = a.findViewById(R.id.recycler_view);
        tap(rv.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.ll_score));
    }

    /**
     * Registers a package under the Alipay name so the screen's install check passes. Without it,
     * the pay button only shows the not-installed toast.
     */
    private void installAlipay() {
        PackageInfo info = new PackageInfo();
        info.packageName = "com.eg.android.AlipayGphone";
        shadowOf(app.getPackageManager()).installPackage(info);
    }

    /**
     * Turns "k=v&k=v" into form fields and returns the reply's list.list array. Every pair needs a
     * non-empty value, since split drops a trailing empty string and index 1 would then be
     * missing.
     */
    private JsonArray ledger(String query) throws Exception {
        FormBody.Builder b = new FormBody.Builder();
        for (String kv : query.split("&")) {
            b.add(kv.split("=")[0], kv.split("=")[1]);
        }
        return new JsonParser().parse(post("balanceLog/list", b.build())).getAsJsonObject()
                .getAsJsonObject("list").getAsJsonArray("list");
    }

    @Test
    public void rechargeEndsUnpaid() throws Exception {
        RechangeActivity a = openRecharge("13800000001");
        // This user holds 645 points and gets no first-recharge offer: the 100-point row is hidden
        // and four packages remain.
        assertEquals("645", text(a, R.id.tv_myscore));
        assertEquals(View.GONE, a.findViewById(R.id.ll_score_100).getVisibility());
        assertEquals(4, ((RecyclerView) a.findViewById(R.id.recycler_view)).getAdapter().getItemCount());
        // Package 1 costs 50.00 for 500 points.
        tapPackage(a, 1);
        assertEquals("总计¥ 50.00", total(a));
        installAlipay();
        tap(a.findViewById(R.id.bt_commit));
        waitFor(() -> "支付失败".equals(ShadowToast.getTextOfLatestToast()));
        // The failed payment still leaves a type-1 ledger row for 500 points with status 0, and
        // the balance stays at 645.
        JsonObject row = ledger("searchTransType=1&pageNum=1&pageSize=20").get(0).getAsJsonObject();
        assertEquals(500, row.get("points").getAsInt());
        assertEquals(0, row.get("transStatus").getAsInt());
        assertTrue(post("user/balance", new FormBody.Builder().build()).contains("\"curPoints\":645"));
    }

    @Test
    public void firstRechargePackagesAndChecks() throws Exception {
        // A new account sees the first-recharge row, 100 points for 9.90, beside the four
        // packages.
        RechangeActivity a = openRecharge("13900000055");
        assertEquals(View.VISIBLE, a.findViewById(R.id.ll_score_100).getVisibility());
        assertEquals("100积分", text(a, R.id.tv_score_100));
        assertEquals("¥ 9.90", text(a, R.id.tv_100));
        assertEquals(4, ((RecyclerView) a.findViewById(R.id.recycler_view)).getAdapter().getItemCount());
        // With nothing chosen, the screen refuses to pay a zero amount.
        tap(a.findViewById(R.id.bt_commit));
        assertEquals("充值金额不能为0", ShadowToast.getTextOfLatestToast());
        tap(a.findViewById(R.id.ll_score_100));
        assertEquals("总计¥ 9.90", total(a));
        // Choosing a package replaces the first-recharge choice rather than adding to it: the
        // total becomes 100.00, not 109.90.
        tapPackage(a, 2);
        assertEquals("总计¥ 100.00", total(a));
        // Without Alipay installed nothing is recorded, so the ledger stays empty. Once it is
        // installed, the attempt records 1000 points for 100.00.
        tap(a.findViewById(R.id.bt_commit));
        assertEquals("您还没有安装支付宝！", ShadowToast.getTextOfLatestToast());
        assertEquals(0, ledger("pageNum=1&pageSize=20").size());
        installAlipay();
        tap(a.findViewById(R.id.bt_commit));
        waitFor(() -> "支付失败".equals(ShadowToast.getTextOfLatestToast()));
        JsonObject row = ledger("pageNum=1&pageSize=20").get(0).getAsJsonObject();
        assertEquals(1000, row.get("points").getAsInt());
        assertEquals(100.0, row.get("amount").getAsDouble(), 0.001);
    }

    /**
     * Opens the picker dialog behind the field with the given id, turns the wheel tagged wheel1 to
     * index and confirms. Index 0 is the "全部" entry in both pickers.
     */
    private void pick(Activity a, int id, int index) {
        tap(a.findViewById(id));
        View root = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        ((NumberPicker) root.findViewWithTag("wheel1")).setValue(index);
        root.findViewWithTag("submit").performClick();
    }

    @Test
    public void ledgerFiltersAndPages() throws Exception {
        RechangeActivity r = openRecharge("13800000001");
        // Adds fifteen unpaid 300-point orders over HTTP, so the ledger holds more than one page
        // of 20.
        for (int i = 0; i < 15; i++) {
            post("alipay/order", new FormBody.Builder().add("totalAmount", "30.0").add("points", "300").build());
        }
        tap(r.findViewById(R.id.tv_right));
        TransactionDetailsActivity a = start(TransactionDetailsActivity.class, nextStarted());
        RecyclerView rv = a.findViewById(R.id.recycler_view);
        // The first page holds 20 rows. The first scroll to the bottom runs inside failing(...),
        // and only the second one, after scrolling back up, grows the list to 27 rows.
        waitFor(() -> rv.getAdapter().getItemCount() == 20);
        failing(() -> rv.scrollBy(0, 100000));
        rv.scrollBy(0, -300);
        rv.scrollBy(0, 100000);
        waitFor(() -> rv.getAdapter().getItemCount() == 27);
        // Type index 2 matches searchTransType=2 on the server. It shows six rows, the first with
        // amount "-25".
        pick(a, R.id.ll_transtype, 2);
        waitFor(() -> rv.getAdapter().getItemCount() == 6);
        assertEquals("抢单", text(a, R.id.tv_transtype));
        TextView amount = rv.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_transtype_amount);
        assertEquals("-25", amount.getText().toString());
        pick(a, R.id.ll_daterange, 2);
        // Reads the second dateRange entry (data index 1), because wheel index 2 sits one past the
        // leading "全部" entry. The expected count comes from the ledger filtered by type 2 and that
        // key.
        int month = new JsonParser().parse(post("balanceLog/dateRange", new FormBody.Builder().build())).getAsJsonObject()
                .getAsJsonObject("data").getAsJsonArray("data").get(1).getAsJsonObject().get("key").getAsInt();
        int expected = ledger("searchTransType=2&dateRange=" + month + "&pageNum=1&pageSize=20").size();
        waitFor(() -> rv.getAdapter().getItemCount() == expected && text(a, R.id.tv_daterange).endsWith("月"));
        // Resetting both pickers to index 0 brings back the unfiltered first page of 20, and both
        // labels read "全部".
        pick(a, R.id.ll_daterange, 0);
        pick(a, R.id.ll_transtype, 0);
        waitFor(() -> rv.getAdapter().getItemCount() == 20 && "全部".equals(text(a, R.id.tv_transtype)));
        assertEquals("全部", text(a, R.id.tv_daterange));
    }

    @Test
    public void payResultReadsStatus() {
        // The status is read from the braces after resultStatus wherever that field sits in the
        // string. A null result string gives a null status.
        assertEquals("9000", new PayResult("resultStatus={9000};memo={};result={ok}").getResultStatus());
        assertEquals("6001", new PayResult("memo={用户取消};resultStatus={6001};result={}").getResultStatus());
        assertNull(new PayResult(null).getResultStatus());
    }
}
