/*
 * Exercises HomeActivity's order list: paging, the five tabs, the filter drawer, city choice,
 * grabbing an order from OrderDetailsActivity, and the server's refusals. Most expected values
 * come from the stub server rather than being written in: call posts form pairs, page reads the
 * paged block of order/list, and shows waits until the count label and the first page agree with
 * the server's total for the same parameters. TAB_PARAM and CHK_PARAM map a tab or checkbox
 * position to the request parameter that narrows it. The amap.city system property that one test
 * sets is cleared after every test.
 */
package com.fenranex.jnqd;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.fenranex.jnqd.application.MyApplication;
import com.fenranex.jnqd.ui.activities.home.OrderDetailsActivity;
import com.fenranex.jnqd.ui.activities.home.SelectAddrActivity;
import com.fenranex.jnqd.ui.activities.main.ClientActivity;
import com.fenranex.jnqd.ui.activities.main.HomeActivity;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lcodecore.tkrefreshlayout.header.progresslayout.ProgressLayout;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import okhttp3.FormBody;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

public class HomeOrdersTest extends AppTestBase {

    /**
     * Tab 0 adds no parameter; call skips a null key, so page(TAB_PARAM[0], "1") is the same as
     * page().
     */
    private static final String[] TAB_PARAM = {null, "youdan", "hasSocialInsurance", "hasAccumulationFund", "hasWlLoan"};
    /**
     * Entry i belongs to checkbox chk4 + i, in the order of the chk array in
     * homeListPagesTabsAndFilters.
     */
    private static final String[] CHK_PARAM = {"hasSocialInsurance", "hasAccumulationFund", "hasWlLoan", "hasCreditCard", "payroll",
            "hasHouse", "hasCar", "hasInsurance"};

    @After
    public void clearLocation() {
        System.clearProperty("amap.city");
    }

    private JsonObject call(String path, String... kv) throws Exception {
        FormBody.Builder b = new FormBody.Builder();
        // kv holds key, value pairs; an odd count would read past the end of the array.
        for (int i = 0; i < kv.length; i += 2) {
            if (kv[i] != null) {
                b.add(kv[i], kv[i + 1]);
            }
        }
        return new JsonParser().parse(post(path, b.build())).getAsJsonObject();
    }

    private JsonObject page(String... kv) throws Exception {
        // The reply nests the page in data.data, which holds total, pages and list.
        return call("order/list", kv).getAsJsonObject("data").getAsJsonObject("data");
    }

    private int points() throws Exception {
        return call("user/balance").getAsJsonObject("data").getAsJsonObject("balance").get("curPoints").getAsInt();
    }

    private RecyclerView list(HomeActivity home, int tab) {
        return (RecyclerView) home.mLists.get(tab).getView().findViewById(R.id.recycler_view);
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    private View row(HomeActivity home, int tab, int position) {
        // The row must be laid out, or the holder is null and this throws; callers scroll to it
        // and settle first.
        return list(home, tab).findViewHolderForAdapterPosition(position).itemView;
    }

    /** Waits until the shown tab's count label and its first page agree with the server's answer to these parameters. */
    private void shows(final HomeActivity home, final int tab, String... kv) throws Exception {
        final int total = page(kv).get("total").getAsInt();
        // The label must show the whole total while the list holds at most one page: for a total
        // of 25 that is "25" and 10 rows, for 3 it is "3" and 3 rows.
        waitFor(() -> text(home, R.id.tv_order_count).equals("" + total) && list(home, tab).getAdapter().getItemCount() == Math.min(10, total));
    }

    /** Waits until no page shows its refresh header, so that the next filter's refresh overlaps no earlier one. */
    private void loaded(final HomeActivity home) {
        waitFor(() -> {
            for (Fragment page : home.mLists) {
                ViewGroup layout = page.getView().findViewById(R.id.refresh_layout);
                for (int i = 0; i < layout.getChildCount(); i++) {
                    // A visible ProgressLayout child is the refresh header of a page still
                    // loading.
                    if (layout.getChildAt(i) instanceof ProgressLayout && layout.getChildAt(i).getVisibility() == View.VISIBLE) {
                        return false;
                    }
                }
            }
            return true;
        });
    }

    private void tab(HomeActivity home, int i) {
        ((ViewGroup) ((ViewGroup) home.findViewById(R.id.indicator)).getChildAt(0)).getChildAt(i).performClick();
        settle();
    }

    private HomeActivity home() {
        final HomeActivity home = start(HomeActivity.class);
        waitFor(() -> list(home, 0).getAdapter().getItemCount() > 0);
        return home;
    }

    private OrderDetailsActivity details(HomeActivity home, int position) {
        row(home, 0, position).performClick();
        final Intent[] next = new Intent[1];
        // The array lets the lambda hand out the intent it polled, since a lambda cannot assign a
        // local variable.
        waitFor(() -> (next[0] = nextStarted()) != null);
        assertEquals(OrderDetailsActivity.class.getName(), next[0].getComponent().getClassName());
        return start(OrderDetailsActivity.class, next[0]);
    }

    private Dialog dialog() {
        return ShadowDialog.getLatestDialog();
    }

    private void grab(OrderDetailsActivity details, String answer) {
        // settle first so that an earlier reply does not land during the confirm dialog.
        settle();
        tap(details, R.id.bt_commit);
        assertEquals("您确定抢单吗？", text(dialog().getWindow().getDecorView(), R.id.tv_tip));
        dialog().findViewById(R.id.btn_ok).performClick();
        waitFor(() -> answer.equals(ShadowToast.getTextOfLatestToast()));
    }

    private void pullDown(View layout) {
        long t = SystemClock.uptimeMillis();
        // A drag from y 20 to y 400 inside 20 ms, to pull the refresh header down.
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 20, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 100, 400, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, 100, 400, 0));
    }

    @Test
    public void homeListPagesTabsAndFilters() throws Exception {
        loggedIn("13800000001");
        final HomeActivity home = home();
        final RecyclerView rv = list(home, 0);
        shows(home, 0);
        JsonArray rows = new JsonArray();
        // Every server row is collected page by page, to compare with what the app shows at chosen
        // positions.
        int all = page().get("total").getAsInt();
        for (int n = 1; n <= page().get("pages").getAsInt(); n++) {
            rows.addAll(page("pageNum", "" + n).getAsJsonArray("list"));
        }
        // Each scroll to the end loads one more page; with 25 rows, n = 20 wants 20 rows, n = 30
        // wants 25, and the loop stops at 40.
        for (int n = 20; n <= all + 10; n += 10) {
            rv.scrollBy(0, 100000);
            final int want = Math.min(n, all);
            waitFor(() -> rv.getAdapter().getItemCount() == want);
        }
        settle();
        assertEquals(all, rv.getAdapter().getItemCount());
        for (int i : new int[]{0, 10, all - 1}) {
            rv.scrollToPosition(i);
            settle();
            assertEquals(rows.get(i).getAsJsonObject().get("fullName").getAsString(), text(row(home, 0, i), R.id.tv_order_name));
        }

        for (int i = 1; i < 5; i++) {
            tab(home, i);
            // Each tab's parameter must narrow the list, or the check after it would pass on an
            // unfiltered list too.
            assertNotEquals(all, page(TAB_PARAM[i], "1").get("total").getAsInt());
            shows(home, i, TAB_PARAM[i], "1");
        }
        tab(home, 0);

        tap(home, R.id.ll_screen);
        // chk2 takes the loan-amount choice from chk1, as the next assert shows.
        tap(home, R.id.chk1);
        tap(home, R.id.chk2);
        assertFalse(((CheckBox) home.findViewById(R.id.chk1)).isChecked());
        assertEquals("5-10万", MyApplication.home_loan_amount);
        tap(home, R.id.bt_screen_ok);
        shows(home, 0, "loanAmount", "5-10万");
        int[] chk = {R.id.chk4, R.id.chk5, R.id.chk6, R.id.chk7, R.id.chk8, R.id.chk9, R.id.chk10, R.id.chk11};
        for (int i = 0; i < chk.length; i++) {
            // Reset before each checkbox so only that one filter is sent.
            tap(home, R.id.bt_screen_reset);
            shows(home, 0);
            tap(home, chk[i]);
            tap(home, R.id.bt_screen_ok);
            assertNotEquals(all, page(CHK_PARAM[i], "1").get("total").getAsInt());
            shows(home, 0, CHK_PARAM[i], "1");
        }
        tap(home, R.id.bt_screen_reset);
        // Both fields must be empty strings after reset; a null would print as "null".
        assertEquals("", MyApplication.home_loan_amount + MyApplication.home_has_insurance);
        shows(home, 0);
        // Waits out every refresh so the next filter's replies do not mix with earlier ones.
        loaded(home);
        tap(home, R.id.chk3);
        tap(home, R.id.chk6);
        tap(home, R.id.bt_screen_ok);
        tab(home, 4);
        // The drawer filter applies to every tab; tab 4 adds hasWlLoan, the same flag chk6 sets.
        shows(home, 4, "loanAmount", "10万以上", "hasWlLoan", "1");
        tab(home, 2);
        // Tab 2 adds its own flag, and with all three this list is empty.
        shows(home, 2, "loanAmount", "10万以上", "hasWlLoan", "1", "hasSocialInsurance", "1");
        assertEquals(View.VISIBLE, home.mLists.get(2).getView().findViewById(R.id.ll_no_data).getVisibility());

        // 客户 then 首页 comes back to this HomeActivity, its filter ticked; 重置 clears it
        tap(home, R.id.ll_material_bank);
        ClientActivity client = start(ClientActivity.class, nextStarted());
        tap(client, R.id.ll_account);
        // start hands the intent to the HomeActivity already in the task and finishes the
        // ClientActivity above it, so the same instance and its ticked filter come back.
        assertSame(home, start(HomeActivity.class, nextStarted()));
        assertTrue(client.isFinishing());
        assertTrue(((CheckBox) home.findViewById(R.id.chk6)).isChecked());
        tap(home, R.id.bt_screen_reset);
        // After reset only tab 2's own parameter is left.
        shows(home, 2, TAB_PARAM[2], "1");
    }

    @Test
    public void failedLoadMoreIsAskedAgain() throws Exception {
        loggedIn("13800000001");
        final HomeActivity home = home();
        final RecyclerView rv = list(home, 0);
        // The row expected at position 10, the first of page 2.
        String eleventh = page("pageNum", "2").getAsJsonArray("list").get(0).getAsJsonObject().get("fullName").getAsString();
        failing(() -> rv.scrollBy(0, 100000));
        // The failed page adds no rows.
        assertEquals(10, rv.getAdapter().getItemCount());
        rv.scrollBy(0, -300);
        // Scrolling away and back must ask for page 2 again.
        rv.scrollBy(0, 100000);
        waitFor(() -> rv.getAdapter().getItemCount() == 20);
        rv.scrollToPosition(10);
        settle();
        assertEquals(eleventh, text(row(home, 0, 10), R.id.tv_order_name));
    }

    @Test
    public void selectedCityFiltersHomeList() throws Exception {
        // The select screen is expected to show this value as the local city.
        System.setProperty("amap.city", "宁波市");
        loggedIn("13800000001");
        // Built by hand rather than through start, so the test pauses and resumes it around the
        // city choice.
        ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class).setup();
        HomeActivity home = controller.get();
        shows(home, 0);
        // With no city chosen the label shows 全国.
        assertEquals("全国", text(home, R.id.tv_city));
        tap(home, R.id.ll_city);
        Intent next = nextStarted();
        assertEquals(SelectAddrActivity.class.getName(), next.getComponent().getClassName());
        controller.pause();
        SelectAddrActivity select = start(SelectAddrActivity.class, next);
        waitFor(() -> text(select, R.id.tv_local_city).equals("宁波市") && dialog().isShowing() && dialog().getWindow().getDecorView().findViewWithTag("wheel3") != null);
        View picker = dialog().getWindow().getDecorView();
        ((NumberPicker) picker.findViewWithTag("wheel1")).setValue(1);
        ((NumberPicker) picker.findViewWithTag("wheel2")).setValue(1);
        // Wheel indices 1 and 1 pick the province and city whose first district is 姑苏区.
        assertEquals("姑苏区", ((NumberPicker) picker.findViewWithTag("wheel3")).getDisplayedValues()[0]);
        picker.findViewWithTag("submit").performClick();
        assertTrue(select.isFinishing());
        assertEquals("江苏省苏州市", MyApplication.province + MyApplication.city);
        // Resuming must show the chosen city and reload the list with province and city.
        controller.resume();
        assertEquals("苏州市", text(home, R.id.tv_city));
        shows(home, 0, "province", "江苏省", "city", "苏州市");
        assertTrue(text(row(home, 0, 0), R.id.tv_order_info1).startsWith("苏州市"));
    }

    @Test
    public void tappedRowOpensDetailsAndGrabChargesPoints() throws Exception {
        loggedIn("13800000001");
        HomeActivity home = home();
        // The first server row is the one tapped, and its points are the price of grabbing it.
        JsonObject order = page().getAsJsonArray("list").get(0).getAsJsonObject();
        int before = points(), cost = order.get("points").getAsInt();
        OrderDetailsActivity details = details(home, 0);
        assertEquals(order.get("fullName").getAsString(), text(details, R.id.tv_order_name));
        // Before a grab the phone number shows masked.
        assertEquals("139****0001", text(details, R.id.tv_order_phone));
        assertEquals(cost + "积分", text(details, R.id.tv_score));

        settle();
        tap(details, R.id.iv_call);
        // Tapping the call icon before a grab offers to grab first; cancel must cost no points.
        assertEquals("抢单后可拨打客户电话", text(dialog().getWindow().getDecorView(), R.id.tv_tip));
        assertEquals("立即抢单", text(dialog().getWindow().getDecorView(), R.id.btn_ok));
        dialog().findViewById(R.id.btn_cancel).performClick();
        settle();
        assertEquals(before, points());

        grab(details, "抢单成功");
        assertEquals(before - cost, points());
        // A second grab of the same order is refused and charges nothing more.
        grab(details, "该订单已被抢");
        assertEquals(before - cost, points());

        details.finish();
        pullDown(home.mLists.get(0).getView().findViewById(R.id.refresh_layout));
        // After a pull-down refresh the grabbed row shows 已被抢 with its button disabled.
        waitFor(() -> list(home, 0).findViewHolderForAdapterPosition(0) != null && "已被抢".equals(text(row(home, 0, 0), R.id.btn_pay)));
        assertFalse(row(home, 0, 0).findViewById(R.id.btn_pay).isEnabled());
        assertEquals(1, page().getAsJsonArray("list").get(0).getAsJsonObject().get("selfSnatch").getAsInt());
    }

    @Test
    public void grabRefusalsShowTheServersAnswer() throws Exception {
        // An account the server answers with a verification refusal.
        loggedIn("13900000077");
        grab(details(home(), 0), "请先完成信贷员认证");
        // loggedIn replaces the stored login with another account, this one refused for too few
        // points.
        loggedIn("13800000004");
        int before = points();
        grab(details(home(), 0), "积分不足，请先充值");
        assertEquals(before, points());
        // The refused grab leaves the order's status at 1 on the server.
        assertEquals(1, page().getAsJsonArray("list").get(0).getAsJsonObject().get("orderStatus").getAsInt());

        // Setting the city before the list opens filters it to two orders, the second one voided.
        MyApplication.province = "广东省";
        MyApplication.city = "深圳市";
        HomeActivity home = home();
        waitFor(() -> list(home, 0).getAdapter().getItemCount() == 2);
        assertEquals("已作废", text(row(home, 0, 1), R.id.btn_pay));
        row(home, 0, 1).performClick();
        settle();
        assertEquals("该订单已作废", ShadowToast.getTextOfLatestToast());
        // Tapping a voided row only shows a toast and starts no screen.
        assertNull(nextStarted());
    }
}
