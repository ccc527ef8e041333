/*
 * Tests that call the app's request cases and helpers directly, without screens, against the test
 * server from AppTestBase. await turns an rx Observable into its first delivered value, or into a
 * failed assertion. smsCode fetches a captcha and then a fresh SMS code for a phone, so the cases
 * can be called with valid input. The other tests cover bitmap scaling by area averaging and the
 * building and upload of multipart parts.
 */
package com.fenranex.jnqd;

import android.graphics.Bitmap;

import com.fenranex.jnqd.net.cases.ADPlanCase;
import com.fenranex.jnqd.net.cases.LoginCase;
import com.fenranex.jnqd.net.cases.UploadProgressCase;
import com.fenranex.jnqd.net.models.LoginModel;
import com.fenranex.jnqd.net.models.UploadModel;
import com.fenranex.jnqd.utils.BitmapHelp;
import com.fenranex.jnqd.utils.PreferenceUtil;

import org.junit.Test;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import rx.Observable;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class PublicCallsTest extends AppTestBase {

    /**
     * Subscribes once and parks the first value or error in a one-element array, waiting until it
     * is filled. An error is rethrown as AssertionError, so the test fails with its cause.
     */
    @SuppressWarnings("unchecked")
    private <T> T await(Observable<T> call) {
        final Object[] box = new Object[1];
        call.subscribe(v -> box[0] = v, e -> box[0] = e);
        waitFor(() -> box[0] != null);
        if (box[0] instanceof Throwable) {
            throw new AssertionError((Throwable) box[0]);
        }
        return (T) box[0];
    }

    /**
     * Builds the two form fields sent by the SMS-code validation call and by the phone change
     * call.
     */
    private static Map<String, String> form(String phone, String code) {
        Map<String, String> map = new HashMap<>();
        map.put("phoneNumber", phone);
        map.put("smsCode", code);
        return map;
    }

    /**
     * Requests a captcha for the phone, sends it back to ask for an SMS code, and returns the code
     * the server recorded.
     */
    private String smsCode(String phone) throws Exception {
        get("user/kaptcha?phone=" + phone);
        post("user/sendSmsCode", new FormBody.Builder().add("phoneNumber", phone).add("validCode", server.captcha(phone)).build());
        return server.lastSmsCode(phone);
    }

    @Test
    public void smsCodeValidationAndModifyPhone() throws Exception {
        String oldToken = loggedIn("13800000004").getData().getData1().getTokenData().getToken();
        String code = smsCode("13800000004");
        // A code that differs from the one sent gets 20027; the code that was sent gets 0.
        assertEquals("20027", await(new LoginCase().smsCodeValidation(form("13800000004", code.equals("000000") ? "111111" : "000000"))).getCode());
        assertEquals("0", await(new LoginCase().smsCodeValidation(form("13800000004", code))).getCode());

        // Moving the logged-in user to a number that already has an account is refused with 20028
        // and the registered-number message.
        LoginModel taken = await(new LoginCase().modifyPhone(form("13800000001", smsCode("13800000001"))));
        assertEquals("20028", taken.getCode());
        assertEquals("该手机号已注册", taken.getMessage());

        // A successful change keeps user id 4 and returns the new phone and a new token. The old
        // stored token is then refused with 20002 until setLogin stores the new one; after that,
        // the balance shows this user's userNo.
        LoginModel changed = await(new LoginCase().modifyPhone(form("13900000055", smsCode("13900000055"))));
        assertEquals("0", changed.getCode());
        assertEquals("13900000055", changed.getData().getData1().getAppUser().getPhoneNumber());
        assertEquals(4, changed.getData().getData1().getAppUser().getId());
        assertNotEquals(oldToken, changed.getData().getData1().getTokenData().getToken());
        assertTrue(post("user/balance", new FormBody.Builder().build()).contains("20002"));
        PreferenceUtil.getInstance(app).setLogin(changed);
        assertTrue(post("user/balance", new FormBody.Builder().build()).contains("\"userNo\":\"10004\""));
    }

    /**
     * Scales a w by h ARGB bitmap to toW by toH and waits for the callback. It checks the size and
     * returns the pixels row by row.
     */
    private int[] scaled(int[] colors, int w, int h, int toW, int toH) {
        final Bitmap[] out = new Bitmap[1];
        BitmapHelp.scaleBitmap(Bitmap.createBitmap(colors, w, h, Bitmap.Config.ARGB_8888), toW, toH, b -> out[0] = b);
        waitFor(() -> out[0] != null);
        assertEquals(toW, out[0].getWidth());
        assertEquals(toH, out[0].getHeight());
        int[] px = new int[toW * toH];
        out[0].getPixels(px, 0, toW, 0, 0, toW, toH);
        return px;
    }

    /**
     * Worked check of the first case, left pixel. Red is (0x00 + 0x5A/2 + 0x3C + 0x5A/2) / 3 = (0
     * + 45 + 60 + 45) / 3 = 50 = 0x32. Green is (0 + 15 + 0 + 45) / 3 = 20 = 0x14, and blue is (0
     * + 75 + 120 + 45) / 3 = 80 = 0x50.
     */
    @Test
    public void scaleBitmapAveragesCoveredAreas() {
        // 3x2 -> 2x1: each target pixel takes one whole source column and half of the middle one, both rows.
        assertArrayEquals(new int[]{0xFF321450, 0xFFC869D2}, scaled(new int[]{
                0xFF000000, 0xFF5A1E96, 0xFFFFFFFF,
                0xFF3C0078, 0xFF5A5A5A, 0xFFFF00FF}, 3, 2, 2, 1));
        // One column of three rows into two rows: each target row takes 1.5 source rows. So (0 +
        // 0x5A/2) / 1.5 = 30 = 0x1E and (0x5A/2 + 0xFF) / 1.5 = 200 = 0xC8.
        assertArrayEquals(new int[]{0xFF1E1E1E, 0xFFC8C8C8}, scaled(new int[]{0xFF000000, 0xFF5A5A5A, 0xFFFFFFFF}, 1, 3, 1, 2));
        // Upscaling a single pixel copies its colour to all four target pixels.
        assertArrayEquals(new int[]{0xFF102030, 0xFF102030, 0xFF102030, 0xFF102030}, scaled(new int[]{0xFF102030}, 1, 1, 2, 2));
    }

    @Test
    public void uploadPartsReachTheServer() throws Exception {
        byte[] data = "photo bytes".getBytes("UTF-8");
        File a = new File(app.getCacheDir(), "a.png"), b = new File(app.getCacheDir(), "b.jpg");
        Files.write(a.toPath(), data);
        Files.write(b.toPath(), data);
        RequestBody body = RequestBody.create(MediaType.parse("image/png"), data);
        // One part per file; the Content-Disposition carries the field name and the file's own
        // name.
        List<MultipartBody.Part> parts = UploadProgressCase.upload("file", Arrays.asList(a, b), body);
        assertEquals(2, parts.size());
        assertEquals("form-data; name=\"file\"; filename=\"b.jpg\"", parts.get(1).headers().get("Content-Disposition"));
        // An empty or null file list yields null rather than an empty list.
        assertNull(UploadProgressCase.upload("file", new ArrayList<File>(), body));
        assertNull(UploadProgressCase.upload("file", (List<File>) null, body));

        loggedIn("13800000001");
        // Uploads one file. The server answers with a photo URL under its own address that keeps
        // the .png extension, and fetching that URL returns the exact bytes.
        UploadModel up = await(new ADPlanCase().uploadFile(0, UploadProgressCase.upload("file", a, body)));
        assertEquals("0", up.getCode());
        String url = up.getData().getData1().getPhotoUrl();
        assertTrue(url.startsWith(server.url()) && url.endsWith(".png"));
        assertArrayEquals(data, new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute().body().bytes());
    }
}
