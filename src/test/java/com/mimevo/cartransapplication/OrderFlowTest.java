/*
 * Robolectric tests walk a driver's orders from the 任务 tabs into the order detail and the screens
 * it opens: call, copy, contract page, sign-in with track uploads, arrival video, handover to
 * another truck and the hall detail. openTask finds an order by id in whichever task list is shown
 * and opens it. logged counts requests and answers in the app's "Retrofit" log, so a test can tell
 * whether a call was sent and answered. The WebPost shadow replaces WebView.postUrl so the
 * contract page's POST can be inspected. Time is driven by idling the main looper, for example ten
 * simulated seconds between track uploads.
 */
package com.mimevo.cartransapplication;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.test.platform.app.InstrumentationRegistry;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.mimevo.cartransapplication.activity.*;
import com.mimevo.cartransapplication.bean.TaskBean;
import com.mimevo.cartransapplication.bean.TimeLineBean;
import com.mimevo.cartransapplication.bean.TransitCarBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowWebView;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import in.srain.cube.views.ptr.PtrHandler;

import static android.Manifest.permission.*;
import static android.content.pm.PackageManager.PERMISSION_DENIED;
import static android.os.Looper.getMainLooper;
import static org.junit.Assert.*;
import static org.robolectric.RuntimeEnvironment.getApplication;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowToast.getTextOfLatestToast;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = OrderFlowTest.WebPost.class)
public class OrderFlowTest extends AppTestSupport {

    /** Keeps what a WebView posts (Robolectric's loads nothing). */
    @Implements(WebView.class)
    public static class WebPost extends ShadowWebView {
        /**
         * Shared statics, overwritten by each postUrl call. A test reads them right after the
         * contract screen launches.
         */
        static String url, body;

        @Implementation
        protected void postUrl(String url, byte[] postData) {
            WebPost.url = url;
            // Decoded with the platform default charset; the test checks only the ASCII end of the
            // form body.
            body = new String(postData);
        }
    }

    /** Picks the 任务 sub-tab, taps the order's row and waits for its detail. */
    private static Activity openTask(Activity main, int tab, int orderId) {
        click(main, tab);
        // Single-slot arrays let the waitFor lambda hand out the list and position it found, since
        // captured locals must be effectively final.
        RecyclerView[] rv = new RecyclerView[1];
        int[] pos = {-1};
        waitFor(() -> {
            // Several task lists may sit under the layout, and only the shown one belongs to the
            // picked tab. Until it appears, an empty list keeps the wait polling.
            rv[0] = (RecyclerView) find(main.findViewById(R.id.task_content_layout), v -> v instanceof RecyclerView && v.isShown());
            List<?> rows = rv[0] == null ? new ArrayList<>() : ((BaseQuickAdapter<?, ?>) rv[0].getAdapter()).getData();
            // An index of -1 means the order is not in the loaded rows yet, so waitFor keeps
            // polling.
            pos[0] = rows.stream().map(t -> ((TaskBean) t).getId()).collect(Collectors.toList()).indexOf(orderId);
            return pos[0] >= 0;
        });
        row(rv[0], pos[0]).performClick();
        Activity detail = follow(main);
        // The detail counts as loaded once its order number is filled.
        waitFor(() -> !text(detail, R.id.aod_no_tv).isEmpty());
        return detail;
    }

    /**
     * Signs in as the default driver each time. Tests that need two details in one session pass
     * main themselves.
     */
    private static Activity openTask(int tab, int orderId) {
        return openTask(loginWithPassword("13800000001", "abc123"), tab, orderId);
    }

    /** Requests ("POST ") or answers ("200 ") to the path, from the app's LogInterceptor. */
    private static int logged(String prefix, String path) {
        int n = 0;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Retrofit")) {
            // Matching "/path " with its trailing space keeps a longer path that starts with the
            // same name from being counted.
            if (item.msg.startsWith(prefix) && item.msg.contains("/" + path + " ")) n++;
        }
        return n;
    }

    private static ShadowActivity.PermissionsRequest asked(Activity activity) {
        // Discards the next started intent, if any, so a later check that nothing was started only
        // sees what comes after this point.
        shadowOf(activity).getNextStartedActivity();
        return shadowOf(activity).getLastRequestedPermission();
    }

    private static void pullToRefresh(Activity detail) {
        ((PtrHandler) detail).onRefreshBegin(detail.findViewById(R.id.aod_ptr_layout));
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(1800));
    }

    private static String started(Activity activity) {
        // Reads the class name of the next started intent without launching it.
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void orderDetailShowsOrderDriversExceptionAndActions() {
        // Order 1003 under the second tab has one driver and a latest-exception block, which opens
        // ExcepDetailActivity.
        Activity detail = openTask(R.id.task_two_item_tv, 1003);
        assertEquals("CY20240528003", text(detail, R.id.aod_no_tv));
        assertEquals("顺达物流", text(detail, R.id.aod_express_tv));
        RecyclerView drivers = detail.findViewById(R.id.aod_transit_rv);
        assertEquals(1, drivers.getAdapter().getItemCount());
        assertTrue(detail.findViewById(R.id.aod_latest_excep_layout).isShown());
        click(detail, R.id.aod_exception_car_layout);
        assertEquals(ExcepDetailActivity.class.getName(), started(detail));

        // Loads are counted before the refresh so the reload's answer can be told apart from the
        // first one.
        int loads = logged("POST ", "order_detail");
        View driverCall = row(drivers, 0).findViewById(R.id.iodl_call_layout);
        pullToRefresh(detail);
        driverCall.performClick(); // the old row, tapped before the reload returns
        waitFor(() -> logged("200 ", "order_detail") > loads && drivers.getAdapter().getItemCount() > 0);
        // After the reload, with the stale row tapped meanwhile, the list still holds exactly one
        // driver.
        assertEquals(1, drivers.getAdapter().getItemCount());

        // The first tap asks for CALL_PHONE. Once it is granted, a second tap shows the number in
        // a dialog whose confirm starts ACTION_CALL for that number.
        click(detail, R.id.aod_call_layout);
        assertEquals(CALL_PHONE, asked(detail).requestedPermissions[0]);
        shadowOf(getApplication()).grantPermissions(CALL_PHONE);
        click(detail, R.id.aod_call_layout);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("13700000001", ((TextView) dialog.findViewById(R.id.customDialog_contentTv)).getText().toString());
        dialog.findViewById(R.id.customDialog_sure_bt).performClick();
        Intent call = shadowOf(detail).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL + " tel:13700000001", call.getAction() + " " + call.getDataString());

        click(detail, R.id.aod_copy_tv);
        assertEquals("CY20240528003", detail.getSystemService(ClipboardManager.class).getPrimaryClip().getItemAt(0).getText());
        assertEquals("订单号已复制到剪切板", getTextOfLatestToast());

        View protocol = detail.findViewById(R.id.tv_toolbar_right);
        // Both events use time 0, and 100 ms of looper time lets the toolbar text's delayed
        // reaction open the contract page.
        protocol.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        protocol.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 1, 1, 0));
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100));
        assertTrue(launch(shadowOf(detail).getNextStartedActivity()) instanceof ContrachWebActivity);
        assertTrue(WebPost.url.endsWith("/driver/driver_notice/contract_web"));
        // The posted form ends with the order id, driver uid and type 3.
        assertTrue(WebPost.body.endsWith("&id=1003&driver_uid=1&type=3"));
    }

    @Test
    public void bottomAreaFollowsTheOrderState() {
        Activity main = loginWithPassword("13800000001", "abc123");
        // Order 1002 is waiting for dispatch, so its bottom button shows that text and is
        // disabled.
        Activity waiting = openTask(main, R.id.task_one_item_tv, 1002);
        TextView button = waiting.findViewById(R.id.aod_bottom_tv);
        assertEquals(waiting.getString(R.string.wait_dispatch_car), button.getText().toString());
        assertFalse(button.isEnabled());

        Activity settled = openTask(main, R.id.task_three_item_tv, 1006);
        // Settled order 1006 has a three-step timeline with only the first step selected, and its
        // arrival button reads as confirmed.
        List<?> steps = ((BaseQuickAdapter<?, ?>) ((RecyclerView) settled.findViewById(R.id.aod_timeline_rv)).getAdapter()).getData();
        assertEquals("[true, false, false]", steps.stream().map(t -> ((TimeLineBean) t).isSelected()).collect(Collectors.toList()).toString());
        assertEquals("已确认到达", text(settled, R.id.aod_confirm_arrive_tv));
    }

    @Test
    public void signInAtLoadingThenUploadsTrackEveryTenSeconds() {
        Activity detail = openTask(R.id.task_one_item_tv, 1001);
        // Points for order 1003 are counted before sign-in so each upload can be checked as adding
        // exactly one.
        int points = server.track(1003).size();
        click(detail, R.id.aod_bottom_tv);
        TextView button = detail.findViewById(R.id.aod_bottom_tv);
        // A single driver_sign request turns the button to wait-for-dispatch and disables it.
        waitFor(() -> detail.getString(R.string.wait_dispatch_car).equals(button.getText().toString()));
        assertFalse(button.isEnabled());
        assertEquals(1, logged("POST ", "driver_sign"));
        // The track goes to the order on the way, now and every 10 s.
        waitFor(() -> server.track(1003).size() == points + 1);
        // Advancing ten simulated seconds brings the second upload.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(10));
        waitFor(() -> server.track(1003).size() == points + 2);
        // Leaving the screen ends them: nothing is left to run in the next ten seconds.
        InstrumentationRegistry.getInstrumentation().callActivityOnDestroy(detail);
        shadowOf(getMainLooper()).idle();
        // The next scheduled task must be more than 10 s away, so no upload is left queued after
        // destroy.
        assertTrue(shadowOf(getMainLooper()).getNextScheduledTaskTime().toMillis() > SystemClock.uptimeMillis() + 10000);
    }

    @Test
    public void refusedPermissionsStopSignInAndCall() {
        Activity detail = openTask(R.id.task_one_item_tv, 1001);
        // With location denied, the sign-in tap asks for ACCESS_FINE_LOCATION, and a denied answer
        // shows the refusal toast.
        shadowOf(getApplication()).denyPermissions(ACCESS_FINE_LOCATION);
        click(detail, R.id.aod_bottom_tv);
        ShadowActivity.PermissionsRequest asked = asked(detail);
        assertEquals(ACCESS_FINE_LOCATION, asked.requestedPermissions[0]);
        detail.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{PERMISSION_DENIED});
        assertEquals("您已经拒绝了相应的权限", getTextOfLatestToast());

        click(detail, R.id.aod_call_layout);
        asked = asked(detail);
        assertEquals(CALL_PHONE, asked.requestedPermissions[0]);
        detail.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{PERMISSION_DENIED});
        // A refused CALL_PHONE starts no call, and no sign-in request was ever sent.
        assertNull(shadowOf(detail).getNextStartedActivity());
        assertEquals(0, logged("POST ", "driver_sign"));
    }

    @Test
    public void orderCancelledMeanwhileClosesTheDetail() {
        Activity detail = openTask(R.id.task_one_item_tv, 1001);
        // The server cancels the order while the screen is open; the next refresh finds this and
        // the detail finishes.
        server.cancelOrder(1001);
        pullToRefresh(detail);
        waitFor(detail::isFinishing);
    }

    @Test
    public void confirmArrivalRecordsVideoUploadsItAndOpensBills() {
        // A directory unique to this run is named through a system property, so the single file
        // counted below can only come from this upload.
        File qiniu = new File(System.getProperty("java.io.tmpdir"), "qiniu-order-" + System.nanoTime());
        System.setProperty("cartrans.qiniu.dir", qiniu.getPath());
        Activity main = loginWithPassword("13800000001", "abc123");
        Activity detail = openTask(main, R.id.task_two_item_tv, 1003);
        click(detail, R.id.aod_confirm_arrive_tv);
        Activity guide = follow(detail);
        assertTrue(guide instanceof ArriveGuideActivity);
        click(guide, R.id.aag_play_iv);
        VideoView video = guide.findViewById(R.id.aag_videoview);
        // The guide plays the arrive_guide raw resource, matched by its resource id at the end of
        // the URI.
        assertTrue(video.isShown() && video.isPlaying() && shadowOf(video).getVideoURIString().endsWith("/" + R.raw.arrive_guide));

        shadowOf(getApplication()).grantPermissions(WRITE_EXTERNAL_STORAGE, CAMERA, RECORD_AUDIO);
        click(guide, R.id.aag_takephoto_tv);
        Activity camera = follow(guide);
        // Recording waits for one qi_niu_token answer before the record button is tapped.
        waitFor(() -> logged("200 ", "qi_niu_token") == 1);
        find(camera.findViewById(R.id.jcameraview), v -> v instanceof TextView && "录制".equals(((TextView) v).getText().toString())).performClick();
        Activity bills = follow(camera);
        assertTrue(bills instanceof ManageBillActivity);
        // Exactly one file lands in the directory, and its name is the key sent as the video field
        // of order_video_upload.
        assertEquals(1, qiniu.listFiles().length);
        String key = qiniu.listFiles()[0].getName();
        assertTrue(ShadowLog.getLogsForTag("Retrofit").stream().anyMatch(i -> i.msg.contains("order_video_upload") && i.msg.contains("&video=" + key + "&")));

        // With the video on the server, 确认到达 opens the bills at once.
        Activity again = openTask(main, R.id.task_two_item_tv, 1003);
        click(again, R.id.aod_confirm_arrive_tv);
        assertEquals(ManageBillActivity.class.getName(), started(again));
    }

    @Test
    public void transitSearchesTrucksAndHandsTheOrderOver() {
        Activity detail = openTask(R.id.task_two_item_tv, 1003);
        click(detail, R.id.aod_transit_tv);
        Activity transit = follow(detail);
        RecyclerView trucks = transit.findViewById(R.id.at_car_rv);
        BaseQuickAdapter<?, ?> adapter = (BaseQuickAdapter<?, ?>) trucks.getAdapter();
        // The first page must show more than one truck before searching.
        waitFor(() -> adapter.getData().size() > 1);

        EditText search = transit.findViewById(R.id.at_search_et);
        search.setText("湘A");
        // Searching 湘A through the keyboard's search action narrows the list to one truck.
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitFor(() -> adapter.getData().size() == 1);
        assertEquals("刘洋", ((TransitCarBean) adapter.getData().get(0)).getNickname());

        row(trucks, 0).findViewById(R.id.itc_transit_tv).performClick();
        // The handover opens a screen whose "from" extra is transitaty, and order_driver_change is
        // answered once.
        assertEquals("transitaty", follow(transit).getIntent().getStringExtra("from"));
        assertEquals(1, logged("200 ", "order_driver_change"));
    }

    @Test
    public void transitLoadsTheNextPageOfTrucksAtTheEndOfTheFirst() {
        Activity detail = openTask(R.id.task_two_item_tv, 1003);
        click(detail, R.id.aod_transit_tv);
        Activity transit = follow(detail);
        RecyclerView trucks = transit.findViewById(R.id.at_car_rv);
        BaseQuickAdapter<?, ?> adapter = (BaseQuickAdapter<?, ?>) trucks.getAdapter();
        // Page 0 holds ten trucks.
        waitFor(() -> adapter.getData().size() == 10);
        server.setDown(true); // a failed page 1 is asked for again at the next load-more
        trucks.scrollToPosition(9);
        waitForToast("网络连接异常");
        server.setDown(false);
        // Scrolling back up moves the last row away, so showing it again below counts as a new
        // load-more.
        trucks.scrollBy(0, -5000);
        waitFor(() -> true);
        // Showing the page's last row asks for page 1, appended; being short, it ends the paging.
        trucks.scrollToPosition(9);
        row(trucks, 9);
        waitFor(() -> adapter.getData().size() == 11);
        // Page 1 holds one truck, appended after page 0: the first row is 陈伟 and the eleventh is
        // 韩磊.
        assertEquals("陈伟 韩磊", ((TransitCarBean) adapter.getData().get(0)).getNickname() + " " + ((TransitCarBean) adapter.getData().get(10)).getNickname());
        assertTrue(ShadowLog.getLogsForTag("Retrofit").stream().anyMatch(i -> i.msg.contains("/driver_search ") && i.msg.contains("page=1")));
        // Showing row 10 sends no further request because the short page ended the paging, so
        // three searches in all.
        trucks.scrollToPosition(10);
        row(trucks, 10);
        shadowOf(getMainLooper()).idle();
        assertEquals(3, logged("POST ", "driver_search")); // page 0, the failed page 1, page 1
        // A new search starts again from the first page and replaces the rows.
        EditText search = transit.findViewById(R.id.at_search_et);
        search.setText("湘A");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // The search result replaces the eleven rows with a single truck.
        waitFor(() -> adapter.getData().size() == 1);
        assertEquals("刘洋", ((TransitCarBean) adapter.getData().get(0)).getNickname());
    }

    @Test
    public void orderDetailFromHallShowsAddressesCallAndCopy() {
        Activity detail = openTask(R.id.task_one_item_tv, 1001);
        click(detail, R.id.aod_detail_tv);
        Activity hall = follow(detail);
        waitFor(() -> !text(hall, R.id.aodfh_no_tv).isEmpty());
        // The hall detail shows the start and end addresses, and its call and copy behave like the
        // order detail's.
        assertEquals("深圳市宝安区福永街道凤凰工业区3栋", text(hall, R.id.aodf_start_addr_tv));
        assertEquals("长沙市雨花区环保中路188号", text(hall, R.id.aodf_end_addr_tv));

        shadowOf(getApplication()).grantPermissions(CALL_PHONE);
        click(hall, R.id.aodf_call_layout);
        ShadowDialog.getLatestDialog().findViewById(R.id.customDialog_sure_bt).performClick();
        assertEquals("tel:13700000001", shadowOf(hall).getNextStartedActivity().getDataString());
        click(hall, R.id.aodfh_copy_tv);
        assertEquals("订单号已复制到剪切板", getTextOfLatestToast());
    }
}
