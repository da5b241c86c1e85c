/*
 * Robolectric tests drive the 我的 tab of a signed-in driver through its settings, name, phone,
 * password, route and bank-card screens against the test server. They check toasts, dialogs and
 * shown texts. Helpers at the top build the navigation: mineTab signs in and taps the tab, open
 * and forResult tap a row and check which screen follows, pick drives the zone picker inside
 * forResult, and routeScreen keeps an ActivityController so a test can pause and resume the route
 * list. Several tests clear the "user" preferences and sign in again, showing that a change
 * outlives the local login.
 */
package com.mimevo.cartransapplication;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.mimevo.cartransapplication.activity.*;
import com.mimevo.cartransapplication.base.BaseActivity;
import com.mimevo.cartransapplication.util.Sp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.function.Consumer;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MineTabTest extends AppTestSupport {

    /**
     * Default driver account and its password; the route-limit test uses a second account, and the
     * phone and password tests sign in with new values afterwards.
     */
    private static final String DRIVER = "13800000001";
    private static final String PASSWORD = "abc123";

    /**
     * Signs in with the shared password and taps the tab's layout. It returns the main activity
     * itself, from which the tests then read the tab's views.
     */
    private static Activity mineTab(String mobile) {
        Activity main = loginWithPassword(mobile, PASSWORD);
        click(main, R.id.main_mine_layout);
        return main;
    }

    /**
     * Taps the view and checks that the screen it started has exactly the expected class. The
     * check is getClass equality, so a subclass would fail it.
     */
    private static Activity open(Activity from, int id, Class<?> expected) {
        click(from, id);
        Activity next = follow(from);
        assertEquals(expected, next.getClass());
        return next;
    }

    /** The toolbar's right text reacts to a finger's touch, after a short delay. */
    private static void touch(View view) {
        // Down and up both carry the current uptime, with the up 50 ms later in event time, so the
        // view sees a real tap. The main looper is then advanced 100 ms so the delayed reaction
        // runs before the test reads its effect.
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, 1, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 1, 1, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    /** Taps a row that starts a screen for a result, works on it, and hands its result back. */
    private static void forResult(Activity from, int row, Class<?> expected, Consumer<Activity> job) {
        click(from, row);
        // The request is taken before launching so the same intent can be passed to receiveResult,
        // which ties the result to what the caller started.
        Intent request = shadowOf(from).getNextStartedActivity();
        Activity screen = launch(request);
        assertEquals(expected, screen.getClass());
        job.accept(screen);
        // The screen sets its result before finishing, so reading it only after that point avoids
        // getting the default code and no intent.
        waitFor(screen::isFinishing);
        shadowOf(from).receiveResult(request, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
        // Idling runs the work posted by the result handling, so the caller's views show the
        // returned value.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Picks zones in AddressSelectActivity: a province, then a city when it has any. */
    private static void pick(Activity addRoute, int id, String... names) {
        forResult(addRoute, id, AddressSelectActivity.class, select -> {
            for (int i = 0; i < names.length; i++) {
                // The first name is looked for in the province list and each later name in the
                // second list. With one name, as for 上海市, only the province list is used.
                RecyclerView list = select.findViewById(i == 0 ? R.id.aas_zone_rv : R.id.aas_second_rv);
                String name = names[i];
                // The list may still be loading, so the test waits for the row. It then finds the
                // row again for the click, because the lambda cannot hand the row out.
                waitFor(() -> row(list, R.id.item_zone_name_tv, name) != null);
                row(list, R.id.item_zone_name_tv, name).performClick();
                shadowOf(Looper.getMainLooper()).idle();
            }
        });
    }

    /**
     * Scans only attached children, so a row scrolled off screen is not found and null is
     * returned. The first child whose text matches exactly wins.
     */
    private static View row(RecyclerView list, int textId, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (text.equals(((TextView) list.getChildAt(i).findViewById(textId)).getText().toString())) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    /** Opens the routes screen from the 我的 tab, keeping its controller to come back to it. */
    private static ActivityController<RouteActivity> routeScreen(String mobile) {
        Activity main = mineTab(mobile);
        click(main, R.id.fm_route_layout);
        // The started intent is built into a controller rather than followed, so the test can
        // later pause and resume this same RouteActivity.
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(RouteActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(RouteActivity.class, intent).setup();
    }

    private static String routes(Activity route) {
        // Joins every visible text of the route list with spaces: start, arrow, end and the 删除
        // label for each row, in order.
        return String.join(" ", visibleTexts(route.findViewById(R.id.ar_route_tv)));
    }

    private static void deleteRoute(Activity route, String end) {
        // Finds the row by its end-point text and taps its delete label. If that row is not on
        // screen, row returns null and this throws NullPointerException.
        row(route.findViewById(R.id.ar_route_tv), R.id.item_route_end_tv, end).findViewById(R.id.item_route_delete_tv).performClick();
    }

    @Test
    public void versionRowChecksForUpdates() {
        // At version 1.0 the check reports the app is up to date. Once the server announces
        // version "2", the same tap offers an update dialog instead.
        Activity set = open(mineTab(DRIVER), R.id.fm_set_layout, SetActivity.class);
        assertEquals("当前版本：1.0", text(set, R.id.as_version_code_tv));
        click(set, R.id.as_version_layout);
        waitForToast("当前已是最新版本");
        server.setVersion("2", 1);
        click(set, R.id.as_version_layout);
        MaterialDialog offer = (MaterialDialog) waitForDialog("检测到最新版本，请及时更新");
        server.setDown(true); // the download fails, and may be tried again
        offer.getActionButton(DialogAction.POSITIVE).performClick();
        waitForToast("下载失败,请重试");
        server.setDown(false);
        click(set, R.id.as_version_layout);
        // A later check builds a fresh dialog rather than reusing the one whose download failed.
        assertNotSame(offer, waitForDialog("检测到最新版本，请及时更新"));
    }

    @Test
    public void cacheSizeShownAndCleared() throws Exception {
        Activity main = mineTab(DRIVER);
        // A 3 KB file in the cache dir makes the shown size 3.xx KB; the regex accepts any two
        // decimals.
        File cached = new File(main.getCacheDir(), "a.jpg");
        Files.write(cached.toPath(), new byte[3 * 1024]);
        Activity set = open(main, R.id.fm_set_layout, SetActivity.class);
        assertTrue(text(set, R.id.as_version_clearcache_tv).matches("3\\.\\d\\dKB"));
        click(set, R.id.as_clearcache_layout);
        // Confirming the custom dialog clears the cache. The size then reads 0K, the file is gone,
        // and the latest dialog reports the cache as cleared.
        ShadowDialog.getLatestDialog().findViewById(R.id.customDialog_sure_bt).performClick();
        assertEquals("0K", text(set, R.id.as_version_clearcache_tv));
        assertFalse(cached.exists());
        assertTrue(visibleTexts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("缓存已清理完毕"));
    }

    @Test
    public void feedbackIsSentAndEmptyTextRefused() {
        Activity set = open(mineTab(DRIVER), R.id.fm_set_layout, SetActivity.class);
        Activity feedback = open(set, R.id.as_feedback_layout, FeedbackActivity.class);
        // Whitespace alone counts as empty. The refusal toast is read at once, with no wait for
        // the server.
        type(feedback, R.id.feedback_et, "   ");
        click(feedback, R.id.af_commit_tv);
        assertEquals("请输入反馈内容", ShadowToast.getTextOfLatestToast());
        type(feedback, R.id.feedback_et, "希望增加夜间模式");
        click(feedback, R.id.af_commit_tv);
        // Accepted text goes through the server, so its toast is waited for; the screen then
        // finishes.
        waitForToast("提交成功");
        assertTrue(feedback.isFinishing());
    }

    @Test
    public void logoutOpensLoginAndEndsTheToken() {
        Activity set = open(mineTab(DRIVER), R.id.fm_set_layout, SetActivity.class);
        // The token is kept so it can be put back later, showing that logout ended it for the
        // server as well.
        String token = Sp.getSp(set, "user").get("token");
        open(set, R.id.as_logout_tv, LoginActivity.class);
        assertEquals("", Sp.getSp(set, "user").get("token"));
        // The old token, were it kept, no longer signs in.
        Sp.getSp(set, "user").put("token", token);
        // Even with the stale token restored, a fresh start of the app still ends on the login
        // screen.
        assertTrue(follow(launchApp()) instanceof LoginActivity);
    }

    @Test
    public void newNameShowsOnMineTab() {
        Activity main = mineTab(DRIVER);
        forResult(main, R.id.fm_name_layout, ModifyNameActivity.class, name -> {
            type(name, R.id.amn_name_et, "张国强");
            // The save action is the toolbar's right text, which needs the touch helper rather
            // than a click.
            touch(name.findViewById(R.id.tv_toolbar_right));
        });
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        assertEquals("张国强", text(main, R.id.fm_name_tv));
        Sp.getSp(main, "user").clear(); // signed in again with the password, on a new phone
        assertEquals("张国强", text(mineTab(DRIVER), R.id.fm_name_tv));
    }

    @Test
    public void newPhoneIsVerifiedShowsAndLogsIn() {
        Activity main = mineTab(DRIVER);
        String phone = "13900000077";
        forResult(main, R.id.fm_phone_layout, EditPhoneSecondActivity.class, edit -> {
            // A seven-digit number is refused locally, both when asking for a code and when
            // confirming.
            type(edit, R.id.aeps_phone_et, "1390000");
            click(edit, R.id.aeps_get_code_tv);
            assertEquals("请输入有效手机号", ShadowToast.getTextOfLatestToast());
            click(edit, R.id.aeps_sure_tv);
            assertEquals(edit.getString(R.string.phone_invalid_tip), ShadowToast.getTextOfLatestToast());
            type(edit, R.id.aeps_phone_et, "13800000002");
            click(edit, R.id.aeps_get_code_tv);
            // The server refuses a number that is already registered, and the code button stays
            // enabled for another try.
            waitForToast("该手机号已被注册");
            assertTrue(edit.findViewById(R.id.aeps_get_code_tv).isEnabled());
            type(edit, R.id.aeps_phone_et, phone);
            click(edit, R.id.aeps_get_code_tv);
            waitForToast("验证码已发送");
            click(edit, R.id.aeps_sure_tv);
            assertEquals("验证码不能为空", ShadowToast.getTextOfLatestToast());
            // A wrong code is refused; the real code is then read from the test server's SMS
            // record for this number.
            type(edit, R.id.aeps_input_code_et, "000000");
            click(edit, R.id.aeps_sure_tv);
            waitForToast("短信验证码失效或错误");
            type(edit, R.id.aeps_input_code_et, server.lastSmsCode(phone));
            click(edit, R.id.aeps_sure_tv);
        });
        // The returned result updates the phone number shown on the tab, and the new number signs
        // in with the unchanged password.
        assertEquals(phone, text(main, R.id.fm_phone_tv));
        Sp.getSp(main, "user").clear();
        assertTrue(loginWithPassword(phone, PASSWORD) instanceof MainActivity);
    }

    @Test
    public void newPasswordLogsInAfterMismatchAndWrongOldAreRefused() {
        Activity pwd = open(mineTab(DRIVER), R.id.fm_pwd_layout, ModifyPwdActivity.class);
        // Mismatched new passwords are refused before the old password is checked. After that, a
        // wrong old password is refused by the server.
        type(pwd, R.id.amp_oldpwd_et, "wrong123");
        type(pwd, R.id.amp_pwd_et, "newpw456");
        type(pwd, R.id.amp_second_pwd_et, "newpw457");
        click(pwd, R.id.amp_sure_tv);
        assertEquals("两次密码输入不一致", ShadowToast.getTextOfLatestToast());
        type(pwd, R.id.amp_second_pwd_et, "newpw456");
        click(pwd, R.id.amp_sure_tv);
        waitForToast("原密码错误");
        type(pwd, R.id.amp_oldpwd_et, PASSWORD);
        click(pwd, R.id.amp_sure_tv);
        waitForToast("密码修改成功");
        assertTrue(pwd.isFinishing());
        // With the stored login cleared, a fresh password sign-in shows the new password is in
        // effect.
        Sp.getSp(pwd, "user").clear();
        assertTrue(loginWithPassword(DRIVER, "newpw456") instanceof MainActivity);
    }

    @Test
    public void routeIsDeletedAndAddedWithPickedZones() {
        ActivityController<RouteActivity> screen = routeScreen(DRIVER);
        Activity route = screen.get();
        // The driver starts with two routes, each shown as start ——> end plus a delete label.
        // Deleting the Hangzhou route leaves a count of 1.
        waitFor(() -> routes(route).equals("广东省深圳市 ——> 湖南省长沙市 删除 广东省广州市 ——> 浙江省杭州市 删除"));
        assertEquals("2", text(route, R.id.ar_route_notv));
        deleteRoute(route, "浙江省杭州市");
        waitFor(() -> "1".equals(text(route, R.id.ar_route_notv)));

        Activity add = open(route, R.id.ar_add_route_tv, AddRouteActivity.class);
        // Picking 广东省 then 深圳市 shows only the city as the start. 上海市 needs a single pick, and the
        // two ends give two new routes that share the start.
        pick(add, R.id.aar_start_layout, "广东省", "深圳市");
        assertEquals("深圳市", text(add, R.id.aar_start_tv));
        pick(add, R.id.aar_add_end_tv, "上海市");
        pick(add, R.id.aar_add_end_tv, "浙江省", "宁波市");
        click(add, R.id.aar_confirm_tv);
        waitForToast("添加成功");
        assertTrue(add.isFinishing());
        // Pausing and resuming the kept controller must reload the list without adding an active
        // activity, so the count stays the same.
        int active = BaseActivity.getActiveActivitySize();
        screen.pause().resume();
        assertEquals(active, BaseActivity.getActiveActivitySize());
        // The remaining route plus the two added ones: 3 in all.
        waitFor(() -> routes(route).equals("广东省深圳市 ——> 湖南省长沙市 删除 广东省深圳市 ——> 上海市 删除 广东省深圳市 ——> 浙江省宁波市 删除"));
        assertEquals("3", text(route, R.id.ar_route_notv));
    }

    @Test
    public void tenRoutesAtMostAndAddFormChecks() {
        Activity route = routeScreen("13800000006").get(); // a driver with ten routes
        // At ten routes the add button only shows a toast and starts nothing. After one deletion,
        // the form opens.
        waitFor(() -> "10".equals(text(route, R.id.ar_route_notv)));
        click(route, R.id.ar_add_route_tv);
        assertEquals("路线最多十条,请先删除无用的路线", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(route).getNextStartedActivity());
        deleteRoute(route, "湖南省长沙市");
        waitFor(() -> "9".equals(text(route, R.id.ar_route_notv)));

        Activity add = open(route, R.id.ar_add_route_tv, AddRouteActivity.class);
        // With nothing picked, the form asks for a start first. With a start but no end, it asks
        // for a destination.
        click(add, R.id.aar_confirm_tv);
        assertEquals("请选择出发地", ShadowToast.getTextOfLatestToast());
        pick(add, R.id.aar_start_layout, "广东省", "深圳市");
        click(add, R.id.aar_confirm_tv);
        assertEquals("请添加目的地", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void bankCardShowsTheDriversBankDetails() {
        Activity bank = open(mineTab(DRIVER), R.id.fm_bankcard_layout, BankCardActivity.class);
        // Name, ID number, bank and card number are joined with spaces so one assertion checks all
        // four.
        assertEquals("张建国 440301198501011234 中国工商银行 6222020200112233445", text(bank, R.id.abc_name_et) + " "
                + text(bank, R.id.abc_idno_tv) + " " + text(bank, R.id.abc_bank_name_tv) + " " + text(bank, R.id.abc_bank_no_tv));
        // The card is read-only: the number field is disabled, the confirm button is gone, and
        // changing the card only shows a not-available toast.
        assertFalse(bank.findViewById(R.id.abc_bank_no_tv).isEnabled());
        assertEquals(View.GONE, bank.findViewById(R.id.abc_confirm_tv).getVisibility());
        click(bank, R.id.abc_changebank_tv);
        assertEquals("暂未开放该功能", ShadowToast.getTextOfLatestToast());
    }
}
