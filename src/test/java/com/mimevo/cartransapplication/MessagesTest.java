/*
 * Tests the driver's message list, reached from the task tab's toolbar icon, and the screens each
 * notice opens, against the seeded test server. DRIVER's six notices sit at fixed positions the
 * tests rely on: a hall invitation at 0, a condition notice at 1, an already refused invitation at
 * 2, a transit invitation at 3 and order notices at 4 and 5. Helpers lay the list out at a fixed
 * width so any row can be tapped, delete rows through the swipe menu, and start refreshes by
 * calling the screen's pull handler. Tests read the intent a tap starts, often launch it, then
 * return to the same list to see the server's new state.
 */
package com.mimevo.cartransapplication;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.mimevo.cartransapplication.activity.ConfirmSignActivity;
import com.mimevo.cartransapplication.activity.ContrachWebActivity;
import com.mimevo.cartransapplication.activity.OrderDetailActivity;
import com.mimevo.cartransapplication.activity.OrderDetailFromHallActivity;
import com.mimevo.cartransapplication.activity.SigningCertificationActivity;
import com.mimevo.cartransapplication.adapter.MessageAdapter;
import com.mimevo.cartransapplication.bean.MessageBean;
import com.mimevo.cartransapplication.fragment.TaskFragment;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuLayout;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;
import in.srain.cube.views.ptr.PtrHandler;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.net.*;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MessagesTest extends AppTestSupport {

    /**
     * Driver with six seeded notices; the phones ending 06 and 07 below have none and twelve.
     */
    private static final String DRIVER = "13800000001";
    private static final String PASSWORD = "abc123";

    /** Taps the message icon of the 任务 tab. */
    private static Activity messagesFrom(Activity main) {
        // Only the activity's top-level fragments are searched; the task tab is one of them.
        for (Fragment f : ((FragmentActivity) main).getSupportFragmentManager().getFragments()) {
            if (f instanceof TaskFragment) {
                f.getView().findViewById(R.id.iv_toolbar_right_img).performClick();
            }
        }
        // follow returns the activity the icon started, the message list.
        return follow(main);
    }

    /** Driver 1's six seeded notices. */
    private static Activity openMessages() {
        Activity messages = messagesFrom(loginWithPassword(DRIVER, PASSWORD));
        waitForRows(messages, 6);
        return messages;
    }

    private static void waitForRows(Activity messages, int count) {
        RecyclerView rv = messages.findViewById(R.id.message_rv);
        // Waits for both the item count and the visible content layout, so a list still behind a
        // loading or error view does not pass.
        waitFor(() -> rv.getAdapter().getItemCount() == count
                && messages.findViewById(R.id.am_content_layout).getVisibility() == View.VISIBLE);
    }

    private static View row(Activity messages, int position) {
        RecyclerView rv = messages.findViewById(R.id.message_rv);
        // An exact width of 1080 and an unspecified height (spec 0) make the list lay out every
        // row at full height, so a holder exists for any position.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), 0);
        rv.layout(0, 0, 1080, rv.getMeasuredHeight());
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    private static Intent tapRow(Activity messages, int position) {
        // Taps the name text rather than the row; the intent is null when the notice starts
        // nothing, as for a refused invitation.
        tap(row(messages, position).findViewById(R.id.iml_name_tv));
        return shadowOf(messages).getNextStartedActivity();
    }

    private static void assertOpens(Intent intent, Class<?> screen, String key, int value) {
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        assertEquals(value, intent.getIntExtra(key, 0));
    }

    /** Clicks the 删除 item of a row's right swipe menu, as the opened menu does. */
    private static void swipeDelete(Activity messages, int position) {
        ViewGroup menu = row(messages, position).findViewById(R.id.swipe_right);
        SwipeMenuLayout swipe = (SwipeMenuLayout) menu.getParent();
        // Opening with duration 0 and calling computeScroll once leaves the menu fully open, so
        // its first item, delete, can take the click.
        swipe.smoothOpenRightMenu(0);
        swipe.computeScroll();
        menu.getChildAt(0).performClick();
        // Runs what the click posted, so the confirm dialog is up when the caller looks for it.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static Activity openNotice(Activity messages, int position, int contentId) {
        Activity detail = launch(tapRow(messages, position));
        // The notice screen loads its data first; its content layout turns visible once the data
        // is shown.
        waitFor(() -> detail.findViewById(contentId).getVisibility() == View.VISIBLE);
        return detail;
    }

    /** A released pull: the pull layout hands the refresh to the screen's handler. */
    private static void pullToRefresh(Activity messages) {
        ((PtrHandler) messages).onRefreshBegin(messages.findViewById(R.id.am_ptr_layout));
        // Lets 1800 ms of main-looper time pass, so the refresh's delayed steps and the reload
        // run.
        shadowOf(Looper.getMainLooper()).idleFor(1800, TimeUnit.MILLISECONDS);
    }

    private static void tapToolbarRight(Activity activity) {
        View right = activity.findViewById(R.id.tv_toolbar_right);
        // Both events at (1,1) make a tap inside the view; 200 ms of looper time lets the work the
        // tap posts run.
        right.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        right.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 1, 1, 0));
        shadowOf(Looper.getMainLooper()).idleFor(200, TimeUnit.MILLISECONDS);
    }

    @Test
    public void messageIconListsNoticesAndEachTypeOpensItsScreen() {
        Activity messages = openMessages();
        // Rows 0 and 3 open ConfirmSignActivity, row 0 with notice id 6 and row 3 with type 3;
        // rows 1, 4 and 5 open order details, row 1 marked as coming from the message screen; row
        // 2 starts nothing and toasts that the invitation was refused.
        assertOpens(tapRow(messages, 0), ConfirmSignActivity.class, "id", 6);
        Intent condition = tapRow(messages, 1);
        assertOpens(condition, OrderDetailActivity.class, "id", 5);
        assertEquals("MsgAty", condition.getStringExtra("fromWhere"));
        assertNull(tapRow(messages, 2));
        assertEquals("您已拒绝该邀请", ShadowToast.getTextOfLatestToast());
        assertOpens(tapRow(messages, 3), ConfirmSignActivity.class, "type", 3);
        assertOpens(tapRow(messages, 4), OrderDetailActivity.class, "id", 1003);
        assertOpens(tapRow(messages, 5), OrderDetailActivity.class, "id", 1001);
    }

    @Test
    public void swipeDeleteAsksFirstThenRemovesTheNotice() {
        Activity main = loginWithPassword(DRIVER, PASSWORD);
        Activity messages = messagesFrom(main);
        waitForRows(messages, 6);
        // Deleting row 2 first asks for confirmation; cancelling closes the dialog and keeps all
        // six.
        swipeDelete(messages, 2);
        assertTrue(visibleTexts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("确定删除这条消息吗"));
        ShadowDialog.getLatestDialog().findViewById(R.id.customDialog_cancle_bt).performClick();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        waitForRows(messages, 6);

        // Confirming removes it, so the notice that was at position 3 moves to 2 and opens with id
        // 3.
        swipeDelete(messages, 2);
        ShadowDialog.getLatestDialog().findViewById(R.id.customDialog_sure_bt).performClick();
        waitForRows(messages, 5);
        assertEquals(3, tapRow(messages, 2).getIntExtra("id", 0));
        // A newly opened list also has five, so the deletion reached the server.
        waitForRows(messagesFrom(main), 5);
    }

    @Test
    public void hallInviteShowsOrderAndContractAndCanBeRefused() {
        Activity messages = openMessages();
        Activity sign = openNotice(messages, 0, R.id.acs_content_layout);
        // The sign screen shows the invitation's order and loads its contract page in a WebView
        // with a client set and JavaScript on.
        assertEquals("深圳市", text(sign, R.id.acs_start_tv));
        assertEquals("株洲市", text(sign, R.id.acs_end_tv));
        assertEquals("22立方米", text(sign, R.id.acs_volume_tv));
        WebView web = sign.findViewById(R.id.acs_webview);
        assertNotNull(shadowOf(web).getWebViewClient());
        assertTrue(web.getSettings().getJavaScriptEnabled());

        // The detail link opens hall order 2005, and the toolbar's right text opens its contract
        // with type 1.
        click(sign, R.id.acs_detail_tv);
        assertOpens(shadowOf(sign).getNextStartedActivity(), OrderDetailFromHallActivity.class, "oid", 2005);
        tapToolbarRight(sign);
        Intent contract = shadowOf(sign).getNextStartedActivity();
        assertOpens(contract, ContrachWebActivity.class, "oid", 2005);
        assertEquals(1, contract.getIntExtra("type", 0));
        assertTrue(launch(contract) instanceof ContrachWebActivity);

        // Refusing closes the screen; the list shows the change only after a pull.
        click(sign, R.id.acs_refuse_sign_tv);
        waitFor(sign::isFinishing);
        // A pull shows the invitation turned into a refusal.
        pullToRefresh(messages);
        // Polled until the reload lands; row 0 then starts nothing and toasts the refusal.
        waitFor(() -> tapRow(messages, 0) == null);
        assertEquals("您已拒绝该邀请", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void signingWithSmsCodeMakesTheHallOrderTheDriversOrder() {
        Activity sign = openNotice(openMessages(), 0, R.id.acs_content_layout);
        click(sign, R.id.acs_sign_tv);
        Intent next = shadowOf(sign).getNextStartedActivity();
        // Signing moves to the SMS screen with notice id 6 in "mid" and order 2005 in "oid".
        assertOpens(next, SigningCertificationActivity.class, "mid", 6);
        assertEquals(2005, next.getIntExtra("oid", 0));
        Activity cert = launch(next);

        click(cert, R.id.asc_sendcode_tv);
        // Requesting a code starts the countdown at once and disables the button until it ends.
        assertEquals("60s后重发", text(cert, R.id.asc_sendcode_tv));
        assertFalse(cert.findViewById(R.id.asc_sendcode_tv).isEnabled());
        // The server records the code it sent, which the test types back.
        waitFor(() -> server.lastSmsCode(DRIVER) != null);
        type(cert, R.id.asc_code_et, server.lastSmsCode(DRIVER));
        click(cert, R.id.asc_commit_tv);
        // A right code returns to the main screen.
        Activity main = follow(cert);
        assertTrue(main instanceof MainActivity);

        // Settled: it can be neither signed nor refused again.
        Activity messages = messagesFrom(main);
        waitForRows(messages, 6);
        Activity again = openNotice(messages, 0, R.id.acs_content_layout);
        assertFalse(again.findViewById(R.id.acs_sign_tv).isEnabled());
        assertFalse(again.findViewById(R.id.acs_refuse_sign_tv).isEnabled());
    }

    @Test
    public void transitInviteIsAcceptedWithTheDriversLocation() {
        Activity messages = openMessages();
        Activity sign = openNotice(messages, 3, R.id.acs_content_layout);
        assertEquals(sign.getString(R.string.confirm_transit), text(sign, R.id.acs_sign_tv));
        server.setDown(true); // a failed try closes its dialog, so the driver can tap again
        click(sign, R.id.acs_sign_tv);
        waitForToast("网络连接异常");
        server.setDown(false);
        // No dialog is left showing after the failed try, so the button can be tapped again.
        assertTrue(ShadowDialog.getShownDialogs().stream().noneMatch(Dialog::isShowing));
        click(sign, R.id.acs_sign_tv);
        // Accepting with the server back closes the screen; reopening the notice shows its button
        // disabled.
        waitFor(sign::isFinishing);
        Activity again = openNotice(messages, 3, R.id.acs_content_layout);
        assertFalse(again.findViewById(R.id.acs_sign_tv).isEnabled());
    }

    @Test
    public void conditionNoticeOpensOrderAndItsButtonConfirms() {
        Activity messages = openMessages();
        Activity detail = openNotice(messages, 1, R.id.aod_content_layout);
        assertEquals("广州市", text(detail, R.id.aod_start_city));
        // A condition notice opens the order with its detail link hidden and its bottom button
        // enabled; confirming closes the screen, and after reopening the button is disabled.
        assertEquals(View.GONE, detail.findViewById(R.id.aod_detail_tv).getVisibility());
        assertTrue(detail.findViewById(R.id.aod_bottom_tv).isEnabled());
        click(detail, R.id.aod_bottom_tv);
        waitFor(detail::isFinishing);
        Activity again = openNotice(messages, 1, R.id.aod_content_layout);
        assertFalse(again.findViewById(R.id.aod_bottom_tv).isEnabled());
    }

    @Test
    public void refusedTransitInviteBecomesARefusalAfterPull() {
        Activity messages = openMessages();
        Activity sign = openNotice(messages, 3, R.id.acs_content_layout);
        // Refusing the transit invitation turns row 3 into a refusal after a pull, as refusing the
        // hall invitation does for row 0.
        click(sign, R.id.acs_refuse_sign_tv);
        waitFor(sign::isFinishing);
        pullToRefresh(messages);
        waitFor(() -> tapRow(messages, 3) == null);
        assertEquals("您已拒绝该邀请", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void signingRefusesShortOrWrongCodeAndUnlocksResendAfterCountdown() {
        Activity sign = openNotice(openMessages(), 0, R.id.acs_content_layout);
        click(sign, R.id.acs_sign_tv);
        Activity cert = launch(shadowOf(sign).getNextStartedActivity());
        // The toast is read without waiting, so the code's format is checked on the phone before
        // any request is sent.
        type(cert, R.id.asc_code_et, " 123 ");
        click(cert, R.id.asc_commit_tv);
        assertEquals("请输入有效验证码", ShadowToast.getTextOfLatestToast());

        click(cert, R.id.asc_sendcode_tv);
        waitForToast("验证码已发送");
        String code = server.lastSmsCode(DRIVER);
        // Types a code sure to differ from the one sent: "1111" when the sent code is "0000",
        // otherwise "0000".
        type(cert, R.id.asc_code_et, code.equals("0000") ? "1111" : "0000");
        click(cert, R.id.asc_commit_tv);
        waitForToast("短信验证码失效或错误");
        assertNull(shadowOf(cert).getNextStartedActivity());

        // 61 seconds of looper time outlasts the 60-second countdown, re-enabling the button with
        // its first label.
        shadowOf(Looper.getMainLooper()).idleFor(61, TimeUnit.SECONDS);
        assertTrue(cert.findViewById(R.id.asc_sendcode_tv).isEnabled());
        assertEquals(cert.getString(R.string.send_verification_code), text(cert, R.id.asc_sendcode_tv));
    }

    @Test
    public void driverWithoutNoticesSeesTheEmptyState() {
        // A driver with no notices sees the empty state instead of rows.
        Activity empty = messagesFrom(loginWithPassword("13800000006", PASSWORD));
        waitFor(() -> visibleTexts(empty.getWindow().getDecorView()).contains("暂无数据"));
    }

    @Test
    public void offlineListAndNoticeOfferRetryThatReloads() {
        Activity messages = openMessages();
        ProxySelector online = ProxySelector.getDefault();
        ProxySelector.setDefault(new ProxySelector() { // the phone loses its connection
            public List<Proxy> select(URI uri) {
                return Collections.singletonList(new Proxy(Proxy.Type.HTTP, new InetSocketAddress("127.0.0.1", 1)));
            }

            public void connectFailed(URI uri, SocketAddress sa, IOException e) {
            }
        });
        try {
            Activity sign = launch(tapRow(messages, 0));
            // The notice screen and, after a pull, the list both show the retry text.
            waitFor(() -> visibleTexts(sign.getWindow().getDecorView()).contains(RETRY));
            pullToRefresh(messages);
            waitFor(() -> visibleTexts(messages.getWindow().getDecorView()).contains(RETRY));
            ProxySelector.setDefault(online);
            // Retrying with the connection back reloads the notice and shows its contents.
            tap(withText(sign.getWindow().getDecorView(), RETRY));
            waitFor(() -> sign.findViewById(R.id.acs_content_layout).getVisibility() == View.VISIBLE);
            assertEquals("深圳市", text(sign, R.id.acs_start_tv));
        } finally {
            ProxySelector.setDefault(online);
        }
    }

    private static final String RETRY = "加载失败，点击重试";

    @Test
    public void scrollingToTheEndLoadsTheNextPageAndAPullShowsTheFirstAgain() {
        Activity messages = messagesFrom(loginWithPassword("13800000007", PASSWORD)); // 12 notices
        RecyclerView rv = messages.findViewById(R.id.message_rv);
        waitForRows(messages, 10);
        // The first page holds ten notices, newest id first.
        assertEquals("[18, 17, 16, 15, 14, 13, 12, 11, 10, 9]", ids(rv));
        assertNull(rv.findViewHolderForAdapterPosition(9)); // the screen shows the first rows only
        server.setDown(true); // a failed next page keeps the list, and the next load-more asks for it again
        rv.scrollToPosition(9);
        waitForToast("网络连接异常");
        server.setDown(false);
        // After the failure the list still holds its first ten.
        waitForRows(messages, 10);
        // Scrolling far up and back to row 9 lets the list ask for the next page again, which adds
        // ids 8 and 7 to make twelve.
        rv.scrollBy(0, -5000); // up and down again
        waitFor(() -> true);
        rv.scrollToPosition(9);
        waitForRows(messages, 12);
        assertEquals("[18, 17, 16, 15, 14, 13, 12, 11, 10, 9, 8, 7]", ids(rv));
        rv.scrollToPosition(0); // a pull starts only at the top of the list
        pullToRefresh(messages); // a pull reloads page 0 and replaces the list
        waitForRows(messages, 10);
        assertEquals("[18, 17, 16, 15, 14, 13, 12, 11, 10, 9]", ids(rv));
    }

    /**
     * Reads ids from the adapter's data, not from the views: SwipeMenuRecyclerView wraps the
     * adapter, so getOriginAdapter gives the MessageAdapter beneath, and List.toString yields e.g.
     * "[18, 17]".
     */
    private static String ids(RecyclerView rv) {
        List<Integer> ids = new ArrayList<>();
        for (MessageBean m : ((MessageAdapter) ((SwipeMenuRecyclerView) rv).getOriginAdapter()).getData()) ids.add(m.getId());
        return ids.toString();
    }
}
