/*
 * Follows a client from the clients list into OrderTarackDetailsActivity and from there into
 * UpdateStatusActivity, for status updates and give-back requests. openFirstClient logs in,
 * switches to the wanted tab, taps its first row and builds the details screen from the intent the
 * app fired; openForm does the same for the form, through AppTestBase.start. On the form, pick
 * fills the status wheel dialog, addPhoto answers the image picker with a file in the cache, and
 * commitAndToast taps commit and returns the toast. Outcomes are checked on screen and again by
 * asking the stub server with post.
 */
package com.fenranex.jnqd;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.fenranex.jnqd.ui.activities.client.OrderTarackDetailsActivity;
import com.fenranex.jnqd.ui.activities.client.UpdateStatusActivity;
import com.fenranex.jnqd.ui.activities.main.ClientActivity;
import com.fenranex.jnqd.ui.activities.personal.ClientServiceActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import okhttp3.FormBody;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class FollowUpTest extends AppTestBase {

    private static String text(Activity a, int id) {
        return text(a.getWindow().getDecorView(), id);
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The user opens my clients, picks the tab and taps its first row; the details screen opens with the app's intent. */
    private ActivityController<OrderTarackDetailsActivity> openFirstClient(int tab, String name) throws Exception {
        // Stores a login so the clients list can load.
        loggedIn("13800000001");
        ClientActivity clients = start(ClientActivity.class);
        // Waiting for tab 0's four rows makes sure the first load is over before another tab is
        // picked.
        waitFor(() -> ClientsTest.names(clients, 0).size() == 4);
        tap(((ViewGroup) ((ViewGroup) clients.findViewById(R.id.indicator)).getChildAt(0)).getChildAt(tab));
        waitFor(() -> ClientsTest.names(clients, tab).size() > 0);
        RecyclerView rv = clients.mLists.get(tab).getView().findViewById(R.id.recycler_view);
        // findViewHolderForAdapterPosition returns null until the row is laid out, so the tap
        // waits for it.
        waitFor(() -> rv.findViewHolderForAdapterPosition(0) != null);
        tap(rv.findViewHolderForAdapterPosition(0).itemView);
        Intent intent = nextStarted();
        assertEquals(OrderTarackDetailsActivity.class.getName(), intent.getComponent().getClassName());
        // The details screen learns from client_type which tab it was opened from, here the same
        // index as the tab.
        assertEquals(tab, intent.getIntExtra("client_type", -1));
        // Built directly rather than through start, so it is not in the base class's simulated
        // task and no later start finishes it.
        ActivityController<OrderTarackDetailsActivity> details = Robolectric.buildActivity(OrderTarackDetailsActivity.class, intent).setup();
        // The details reply has arrived once the name label shows the expected client.
        waitFor(() -> name.equals(text(details.get(), R.id.tv_order_name)));
        return details;
    }

    private static String trace(ListView lv, int pos, int id) {
        // getView with no convertView inflates a new row each call, so any position of the trace
        // list can be read.
        return text(lv.getAdapter().getView(pos, null, lv), id);
    }

    private UpdateStatusActivity openForm(OrderTarackDetailsActivity details, int id, int type) {
        tap(details, id);
        Intent intent = nextStarted();
        assertEquals(UpdateStatusActivity.class.getName(), intent.getComponent().getClassName());
        // type 0 opens the form for a status update and type 1 for a give-back, as the two tests
        // show.
        assertEquals(type, intent.getIntExtra("type", -1));
        return start(UpdateStatusActivity.class, intent);
    }

    private void pick(UpdateStatusActivity form, int index) {
        tap(form, R.id.tv_status);
        // The wheel dialog is the latest dialog; its wheel and submit button are found by tag.
        View picker = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        ((NumberPicker) picker.findViewWithTag("wheel1")).setValue(index);
        picker.findViewWithTag("submit").performClick();
    }

    private void addPhoto(UpdateStatusActivity form) throws Exception {
        // Seven bytes: a PNG-style header followed by three filler bytes.
        addPhoto(form, new byte[]{(byte) 0x89, 'P', 'N', 'G', 1, 2, 3});
    }

    private void addPhoto(UpdateStatusActivity form, byte[] content) throws Exception {
        // The first image slot launches an ACTION_GET_CONTENT picker; the result is handed back by
        // hand below.
        tap(form, R.id.tip_image1);
        Intent request = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_GET_CONTENT, request.getAction());
        // Always the same cache file, so a later call overwrites the earlier content.
        File file = new File(app.getCacheDir(), "proof.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(content);
        }
        shadowOf(form).receiveResult(request, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        // The form shows the picked image in fiv1 once it takes the result.
        assertEquals(View.VISIBLE, form.findViewById(R.id.fiv1).getVisibility());
    }

    private String commitAndToast(UpdateStatusActivity form) {
        // Without the reset an earlier toast would end the wait before this commit answers.
        ShadowToast.reset();
        tap(form, R.id.bt_commit);
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void givenBackDetailsShowTimelinesDialAndService() throws Exception {
        // Tab 1 holds the given-back clients, whose first row is expected to be 周婷.
        OrderTarackDetailsActivity d = openFirstClient(1, "周婷").get();
        assertEquals("退单详情", text(d, R.id.tv_title));
        // The details of a given-back client offer no give-back action and no bottom bar.
        assertEquals(View.GONE, d.findViewById(R.id.tv_right).getVisibility());
        assertEquals(View.GONE, d.findViewById(R.id.ll_bottom).getVisibility());
        // lvTrace holds the follow-up history and lvTrace1 the give-back history.
        ListView tracks = d.findViewById(R.id.lvTrace), backs = d.findViewById(R.id.lvTrace1);
        assertEquals(1, tracks.getAdapter().getCount());
        assertEquals("已联系", trace(tracks, 0, R.id.tv_status));
        assertEquals("电话无法接通", trace(tracks, 0, R.id.tv_status_remark));
        assertEquals("审核中", trace(backs, 0, R.id.tv_status));
        assertEquals("客户电话为空号", trace(backs, 0, R.id.tv_status_remark));
        tap(d, R.id.ll_call);
        Intent dial = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        // The call row opens the dialer with the client's full number.
        assertEquals("tel:13911110007", dial.getDataString());
        tap(d, R.id.iv_right);
        assertEquals(ClientServiceActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void updateStatusWithPhotoReachesServerAndDetails() throws Exception {
        ActivityController<OrderTarackDetailsActivity> details = openFirstClient(0, "孙磊");
        OrderTarackDetailsActivity d = details.get();
        assertEquals("跟单详情", text(d, R.id.tv_title));
        // This client has no follow-up yet, so the no-data view shows.
        assertEquals(View.VISIBLE, d.findViewById(R.id.ll_no_data).getVisibility());
        UpdateStatusActivity form = openForm(d, R.id.bt_update_status, 0);
        assertEquals("更新状态", text(form, R.id.tv_title));
        // Committing with no status picked is refused first.
        assertEquals("请选择跟单状态", commitAndToast(form));
        // Wheel index 3 gives 有意向 in the update form.
        pick(form, 3);
        assertEquals("有意向", text(form, R.id.tv_status));
        addPhoto(form);
        ((EditText) form.findViewById(R.id.et_remark)).setText("已约面谈");
        assertEquals("更新状态成功！", commitAndToast(form));
        // The form closes itself a little after the success toast; 1100 ms of looper time covers
        // that.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        assertTrue(form.isFinishing());
        assertFalse(d.isFinishing());
        // Order 6 is the one opened here; its server record must hold the picked status, the
        // remark and an image URL under this server's files/ path.
        String order = post("orderTrack/detail", new FormBody.Builder().add("id", "6").build());
        assertTrue(order, order.contains("\"trackStatus\":3") && order.contains("\"trackRemark\":\"已约面谈\"")
                && order.contains("\"imgUrl\":\"" + server.url() + "files/"));
        // Pausing and resuming the details screen is what makes it load the track list again.
        details.pause().resume();
        ListView tracks = d.findViewById(R.id.lvTrace);
        waitFor(() -> tracks.getAdapter() != null && tracks.getAdapter().getCount() == 1);
        assertEquals("有意向", trace(tracks, 0, R.id.tv_status));
        assertEquals("已约面谈", trace(tracks, 0, R.id.tv_status_remark));
        assertEquals(View.VISIBLE, tracks.getAdapter().getView(0, null, tracks).findViewById(R.id.hs_status_pic).getVisibility());
    }

    @Test
    public void giveBackChecksFormThenMovesOrderAndClosesDetails() throws Exception {
        OrderTarackDetailsActivity d = openFirstClient(0, "孙磊").get();
        UpdateStatusActivity form = openForm(d, R.id.tv_right, 1);
        assertEquals("退单", text(form, R.id.tv_title));
        // The give-back form checks in this order: reason, then an image, then a non-empty file,
        // then the remark.
        assertEquals("请选择退单原因", commitAndToast(form));
        pick(form, 1);
        assertEquals("联系不上客户", text(form, R.id.tv_status));
        assertEquals("请至少上传一张图片", commitAndToast(form));
        // An empty file passes the image check but is refused before upload, and no dialog stays
        // open afterwards.
        addPhoto(form, new byte[0]);
        assertEquals("请选择要上传的文件", commitAndToast(form));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        addPhoto(form);
        EditText remark = form.findViewById(R.id.et_remark);
        // The remark ends in a surrogate pair (an emoji), which the form refuses.
        remark.setText("打了三次都不接\uD83D\uDE20");
        assertEquals("文本中不能含有表情符号", commitAndToast(form));
        // The refusals so far left the order in the grabbed list on the server.
        assertTrue(post("order/snatchList", new FormBody.Builder().build()).contains("孙磊"));
        remark.setText("打了三次都不接");
        assertEquals("退单申请已成功提交！", commitAndToast(form));
        // After success both the form and the details screen close.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        assertTrue(form.isFinishing() && d.isFinishing());
        assertFalse(post("order/snatchList", new FormBody.Builder().build()).contains("孙磊"));
        String back = post("order/giveBackList", new FormBody.Builder().build());
        // The reason sent is the wheel index picked above, 1.
        assertTrue(back, back.contains("孙磊") && back.contains("\"giveBackReason\":1"));
        String detail = post("orderGiveBack/detail", new FormBody.Builder().add("id", "6").build());
        assertTrue(detail, detail.contains("\"remark\":\"打了三次都不接\""));
    }
}
