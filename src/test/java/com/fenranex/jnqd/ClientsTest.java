/*
 * Drives ClientActivity against the stub server that AppTestBase starts, checking the
 * grabbed-client tab (0) and the given-back tab (1), the count label above them, loading more
 * after a failed page, the sort headers and the filter drawer. Each test stores a login with
 * loggedIn before it opens the activity. Rows are read by binding view holders straight from each
 * tab fragment's adapter, so every loaded row can be compared, whether or not it is on screen.
 * Waits go through waitNames, which on timeout reports the expected and actual name lists.
 */
package com.fenranex.jnqd;

import android.graphics.Canvas;
import android.os.Looper;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenranex.jnqd.application.MyApplication;
import com.fenranex.jnqd.ui.activities.main.ClientActivity;

import org.junit.Test;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import okhttp3.FormBody;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ClientsTest extends AppTestBase {

    /** Binds the row the way the list does (rows off screen included) and reads one of its texts. */
    static String rowText(ClientActivity a, int tab, int pos, int id) {
        // The tab fragment's view must already exist, or getView() returns null and this throws;
        // id must name a TextView in the row layout.
        RecyclerView rv = a.mLists.get(tab).getView().findViewById(R.id.recycler_view);
        // Creating and binding a holder by hand skips RecyclerView layout, so a position far below
        // the visible rows still gets its texts.
        RecyclerView.ViewHolder h = rv.getAdapter().createViewHolder(rv, rv.getAdapter().getItemViewType(pos));
        rv.getAdapter().bindViewHolder(h, pos);
        return ((TextView) h.itemView.findViewById(id)).getText().toString();
    }

    static List<String> names(ClientActivity a, int tab) {
        RecyclerView rv = a.mLists.get(tab).getView().findViewById(R.id.recycler_view);
        List<String> names = new ArrayList<>();
        // Counts the rows the adapter holds, not the server's total: with more rows than one page,
        // only the loaded ones appear.
        for (int i = 0; i < rv.getAdapter().getItemCount(); i++) {
            names.add(rowText(a, tab, i, R.id.tv_order_name));
        }
        return names;
    }

    private void waitNames(ClientActivity a, int tab, String... expected) {
        List<String> want = Arrays.asList(expected);
        // waitFor ends with an AssertionError on timeout, so the catch turns that into an
        // assertEquals whose message shows the wanted list beside the actual one.
        try {
            waitFor(() -> names(a, tab).equals(want));
        } catch (AssertionError e) {
            assertEquals(want, names(a, tab));
        }
    }

    @Test
    public void grabbedAndGivenBackTabs() throws Exception {
        loggedIn("13800000001");
        ClientActivity a = start(ClientActivity.class);
        waitNames(a, 0, "孙磊", "赵敏", "郑爽", "胡军");
        assertEquals("4", a.tv_order_count.getText().toString());
        assertEquals("状态：有意向", rowText(a, 0, 1, R.id.tv_status));
        // The indicator's first child is the row of tab views; child 1 is the given-back tab.
        tap(((ViewGroup) ((ViewGroup) a.findViewById(R.id.indicator)).getChildAt(0)).getChildAt(1));
        waitNames(a, 1, "周婷", "吴昊", "郑爽");
        assertEquals("3", a.tv_order_count.getText().toString());
        assertEquals("审核中", rowText(a, 1, 0, R.id.btn_giveback_status));
        assertEquals("退单成功", rowText(a, 1, 1, R.id.btn_giveback_status));
        assertEquals("订单驳回", rowText(a, 1, 2, R.id.btn_giveback_status));
        tap(((ViewGroup) ((ViewGroup) a.findViewById(R.id.indicator)).getChildAt(0)).getChildAt(0));
        // Going back to tab 0 must restore its count of 4, so the label follows the selected tab
        // rather than the last reply.
        assertEquals("4", a.tv_order_count.getText().toString());
    }

    @Test
    public void failedLoadMoreIsAskedAgain() throws Exception {
        loggedIn("13800000001");
        // Grabbing orders 1 to 16 makes the grabbed list longer than one page, so the first load
        // stops at 10 rows.
        for (int id = 1; id <= 16; id++) {
            post("order/snatch", new FormBody.Builder().add("id", "" + id).build());
        }
        ClientActivity a = start(ClientActivity.class);
        RecyclerView rv = a.mLists.get(0).getView().findViewById(R.id.recycler_view);
        waitFor(() -> rv.getAdapter().getItemCount() == 10);
        int total = Integer.parseInt(a.tv_order_count.getText().toString());
        // failing points the app at a closed port while the scroll to the end asks for the next
        // page, and waits for the error toast.
        failing(() -> rv.scrollBy(0, 100000));
        // Scrolling up and down again must ask for that page once more, now from the restored
        // server, until every row the label counts is loaded.
        rv.scrollBy(0, -300);
        rv.scrollBy(0, 100000);
        waitFor(() -> rv.getAdapter().getItemCount() == total);
    }

    private void frames(ClientActivity a) {
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            // The drawer's slide moves forward during draw passes, so looper time alone would
            // leave it half open.
            a.getWindow().getDecorView().draw(new Canvas());
        }
    }

    private int icon(ClientActivity a, int id) {
        // getCreatedFromResId gives the resource the drawable was loaded from, which is compared
        // with the sort icons.
        return shadowOf(((ImageView) a.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void sortHeadersCycleNormalAscDesc() throws Exception {
        loggedIn("13800000001");
        ClientActivity a = start(ClientActivity.class);
        waitNames(a, 0, "孙磊", "赵敏", "郑爽", "胡军");
        tap(a.findViewById(R.id.ll_point));
        assertEquals(R.mipmap.icon_sort_asc, icon(a, R.id.iv_point));
        // The sort order also reorders the given-back tab, as the next waits show.
        assertEquals("points asc", MyApplication.sortField + " " + MyApplication.sortValue);
        waitNames(a, 0, "孙磊", "胡军", "赵敏", "郑爽");
        waitNames(a, 1, "吴昊", "郑爽", "周婷");
        tap(a.findViewById(R.id.ll_point));
        assertEquals(R.mipmap.icon_sort_desc, icon(a, R.id.iv_point));
        waitNames(a, 0, "郑爽", "赵敏", "胡军", "孙磊");
        tap(a.findViewById(R.id.ll_create_time));
        // Tapping another header puts the points icon back to normal and starts the new header at
        // ascending.
        assertEquals(R.mipmap.icon_sort_normal, icon(a, R.id.iv_point));
        assertEquals(R.mipmap.icon_sort_asc, icon(a, R.id.iv_create_time));
        assertEquals("create_time asc", MyApplication.sortField + " " + MyApplication.sortValue);
        waitNames(a, 0, "胡军", "郑爽", "赵敏", "孙磊");
        tap(a.findViewById(R.id.ll_create_time));
        waitNames(a, 0, "孙磊", "赵敏", "郑爽", "胡军");
        tap(a.findViewById(R.id.ll_snatch_time));
        waitNames(a, 0, "胡军", "郑爽", "赵敏", "孙磊");
        tap(a.findViewById(R.id.ll_snatch_time));
        waitNames(a, 0, "孙磊", "赵敏", "郑爽", "胡军");
        // A third tap on the same header clears the sort.
        tap(a.findViewById(R.id.ll_snatch_time));
        assertEquals(R.mipmap.icon_sort_normal, icon(a, R.id.iv_snatch_time));
        // The result is "" only if both fields are empty strings; null would print as "null".
        assertEquals("", MyApplication.sortField + MyApplication.sortValue);
        waitNames(a, 0, "孙磊", "赵敏", "郑爽", "胡军");
    }

    @Test
    public void filterDrawerNarrowsBothTabsAndResets() throws Exception {
        loggedIn("13800000001");
        ClientActivity a = start(ClientActivity.class);
        waitNames(a, 0, "孙磊", "赵敏", "郑爽", "胡军");
        DrawerLayout drawer = a.findViewById(R.id.drawerlayout);
        tap(a.findViewById(R.id.ll_screen));
        frames(a);
        assertTrue(drawer.isDrawerOpen(Gravity.RIGHT));
        a.chk1.performClick();
        a.chk2.performClick();
        // chk2 takes the loan-amount choice from chk1, which the next assert shows; chk4 sets the
        // social-insurance flag.
        a.chk4.performClick();
        assertFalse(a.chk1.isChecked());
        assertEquals("5-10万", MyApplication.client_loan_amount);
        assertEquals("1", MyApplication.client_has_social_insurance);
        tap(a.findViewById(R.id.bt_screen_ok));
        waitNames(a, 0, "赵敏");
        frames(a);
        assertFalse(drawer.isDrawerOpen(Gravity.RIGHT));
        assertEquals("1", a.tv_order_count.getText().toString());
        // With this filter the given-back tab has no rows, so its no-data view shows.
        waitFor(() -> a.mLists.get(1).getView().findViewById(R.id.ll_no_data).getVisibility() == View.VISIBLE);
        // Unticking chk4 leaves only the loan amount, which widens tab 0 to two rows and tab 1 to
        // one.
        a.chk4.performClick();
        tap(a.findViewById(R.id.bt_screen_ok));
        waitNames(a, 0, "赵敏", "胡军");
        waitNames(a, 1, "吴昊");
        a.chk8.performClick();
        tap(a.findViewById(R.id.bt_screen_reset));
        assertFalse(a.chk2.isChecked() || a.chk8.isChecked());
        // Reset must leave both fields as empty strings; any null would show up in the
        // concatenation.
        assertEquals("", MyApplication.client_loan_amount + MyApplication.client_payroll);
        waitNames(a, 0, "孙磊", "赵敏", "郑爽", "胡军");
        assertEquals("4", a.tv_order_count.getText().toString());
    }
}
