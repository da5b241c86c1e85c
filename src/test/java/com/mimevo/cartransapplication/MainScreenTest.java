/*
 * Exercises the signed-in main screen under Robolectric against the seeded test server that
 * AppTestSupport exposes as server, which tests also switch off, re-seed and query for what the
 * app uploaded. Each test signs a driver in, then works the tabs, their nested list fragments,
 * dialogs and started activities through the helpers here, which find a list by fragment class and
 * list type, read one text per shown row, tap rows and drain the main looper. Started screens are
 * checked through the intent the shadow activity recorded, unless a test launches that intent
 * itself. Checks that depend on a server answer poll with waitFor instead of asserting at once.
 */
package com.mimevo.cartransapplication;

import android.app.*;
import android.content.*;
import android.content.pm.PackageInfo;
import android.os.*;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.FileProvider;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.*;
import android.widget.*;

import com.afollestad.materialdialogs.MaterialDialog;
import com.mimevo.cartransapplication.activity.*;
import com.mimevo.cartransapplication.fragment.*;
import com.mimevo.cartransapplication.util.Utils;

import androidx.test.platform.app.InstrumentationRegistry;
import in.srain.cube.views.ptr.PtrHandler;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.*;

import java.io.*;
import java.net.URL;
import java.nio.file.Files;
import java.time.Duration;
import java.util.*;
import java.util.concurrent.TimeUnit;

import static com.afollestad.materialdialogs.DialogAction.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h4000dp") // tall enough to show a page of rows
public class MainScreenTest extends AppTestSupport {

    /**
     * Phone numbers of seeded driver accounts, all signing in with PWD: DRIVER has tasks, orders
     * and hall orders, NEW_DRIVER is not yet certified, and REFUSED is one whose certification the
     * server turns down until setCertState changes it.
     */
    private static final String DRIVER = "13800000001", NEW_DRIVER = "13800000002", REFUSED = "13800000008", PWD = "abc123";
    private static final String[] TO_LOAD = {"广州市", "深圳市"}; // start cities of orders 1002, 1001
    /**
     * Id of the start-city text in a task or hall row; rows() reads it to compare a list with the
     * expected cities in order.
     */
    private static final int START = R.id.itsl_start_tv;

    /**
     * Finds the first fragment of the given class breadth-first through the activity's fragments
     * and their children; a negative listType accepts any instance, otherwise the fragment's
     * "type" argument must equal it, e.g. TaskItemFragment with 2 is the task tab's second list.
     */
    private static Fragment fragment(Activity main, Class<?> type, int listType) {
        List<Fragment> all = new ArrayList<>(((FragmentActivity) main).getSupportFragmentManager().getFragments());
        // The condition re-reads all.size() on every pass, so children appended below are visited
        // in turn; copying first leaves the manager's own list untouched.
        for (int i = 0; i < all.size(); i++) { // the tabs' lists are their children
            Fragment f = all.get(i);
            if (type.isInstance(f) && (listType < 0 || f.getArguments().getInt("type") == listType)) return f;
            all.addAll(f.getChildFragmentManager().getFragments());
        }
        // The failure names the class and wanted type run together, e.g. "TaskItemFragment2", so
        // the missing list is plain in the test output.
        throw new AssertionError(type.getSimpleName() + listType);
    }

    /**
     * Each list fragment keeps its RecyclerView under base_fragment_rv in its own view, so the
     * fragment's view must already exist.
     */
    private static RecyclerView list(Activity main, Class<?> type, int listType) {
        return fragment(main, type, listType).getView().findViewById(R.id.base_fragment_rv);
    }

    /** The text of one view in each row the list shows. */
    private static List<String> rows(RecyclerView list, int textId) {
        List<String> texts = new ArrayList<>();
        // Only laid-out children are read, so the result holds just the rows on screen, which the
        // tall test screen makes a whole page; rows without the text view are skipped.
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView text = list.getChildAt(i).findViewById(textId);
            if (text != null) texts.add(text.getText().toString());
        }
        return texts;
    }

    private static void waitForRows(RecyclerView list, int textId, String... expected) {
        // Passes only when the shown texts equal the expected ones in order and count, so extra,
        // missing or reordered rows keep it waiting.
        waitFor(() -> rows(list, textId).equals(Arrays.asList(expected)));
    }

    private static void tapRow(RecyclerView list, int position, int childId) {
        // The row at that position must be laid out, since findViewHolderForAdapterPosition gives
        // null for one that is not; a childId of 0 clicks the whole row.
        View row = list.findViewHolderForAdapterPosition(position).itemView;
        (childId == 0 ? row : row.findViewById(childId)).performClick();
        // Runs the work the click posted to the main looper before the caller looks at the result.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Waits for the activity to start another one; checks its class when one is given. */
    private static Intent next(Activity activity, Class<?> expected) {
        // A one-element array carries the intent out of the lambda, which may only capture
        // effectively final locals; getNextStartedActivity also removes it from the shadow's
        // queue, so each call sees the next start.
        Intent[] started = new Intent[1];
        waitFor(() -> (started[0] = shadowOf(activity).getNextStartedActivity()) != null);
        // With a null class only the start itself is awaited, as for the implicit install and map
        // intents.
        if (expected != null) assertEquals(expected.getName(), started[0].getComponent().getClassName());
        return started[0];
    }

    /**
     * On a MaterialDialog, 0 presses the positive action and any other id the negative one; on any
     * other dialog the view with that id is clicked.
     */
    private static void press(Dialog dialog, int customId) {
        (dialog instanceof MaterialDialog ? ((MaterialDialog) dialog).getActionButton(customId == 0 ? POSITIVE : NEGATIVE)
                : dialog.findViewById(customId)).performClick();
    }

    @Test
    public void tabsSwitchPagerAndColours() {
        Activity main = loginWithPassword(DRIVER, PWD);
        ViewPager pager = main.findViewById(R.id.main_vp);
        int[] tabs = {R.id.main_task_layout, R.id.main_order_layout, R.id.main_hall_layout, R.id.main_detail_layout, R.id.main_mine_layout};
        int blue = main.getResources().getColor(R.color.blue_2c9bfa);
        // Walks from the last tab down to the first, so each click moves the pager off the page it
        // is on.
        for (int i = 4; i >= 0; i--) {
            click(main, tabs[i]);
            assertEquals(i, pager.getCurrentItem());
            // After every click exactly one tab is selected and only its label, the layout's
            // second child, has the blue colour.
            for (int j = 0; j < 5; j++) {
                assertEquals(i == j, main.findViewById(tabs[j]).isSelected());
                assertEquals(i == j, ((TextView) ((ViewGroup) main.findViewById(tabs[j])).getChildAt(1)).getCurrentTextColor() == blue);
            }
        }
        // The detail tab has been shown by now, so its fragment's view holds its visible heading
        // text.
        assertTrue(visibleTexts(fragment(main, DetailFragment.class, -1).getView()).contains("明细"));
        click(main, tabs[4]);
        // Delivering a new MainActivity intent to the running screen while the last tab is shown
        // returns the pager to page 0.
        InstrumentationRegistry.getInstrumentation().callActivityOnNewIntent(main, new Intent(main, MainActivity.class));
        assertEquals(0, pager.getCurrentItem());
    }

    @Test
    public void gpsFixIsUploadedAndTracked() {
        Activity main = loginWithPassword(DRIVER, PWD);
        // Polls until the server holds the driver's position and one track entry each for 1003 and
        // 1004; 1003 is in the second task list (see taskTabListsAndOpensOrders), while 1001, a
        // to-load order, gets none.
        waitFor(() -> server.driverLocation(DRIVER).equals("31.2397,121.4998 上海市浦东新区")
                && server.track(1003).size() == 1 && server.track(1004).size() == 1);
        // The track entry is the full street address, while the driver's location above holds
        // coordinates and district.
        assertEquals("上海市浦东新区陆家嘴环路1000号", server.track(1003).get(0));
        assertTrue(server.track(1001).isEmpty());
        // Destroying the screen must leave its task handler with nothing queued, so the location
        // work stops with the activity.
        InstrumentationRegistry.getInstrumentation().callActivityOnDestroy(main);
        assertFalse(((MainActivity) main).taskhandler.hasMessagesOrCallbacks());
    }

    @Test
    public void certificationPromptFollowsTheReview() throws Exception {
        // Signs in by hand on the login screen, rather than through loginWithPassword, so the test
        // can act between the sign-in request and the next screen.
        Activity login = follow(launchApp());
        click(login, R.id.switch_login_tv);
        type(login, R.id.login_phone_et, REFUSED);
        type(login, R.id.login_pwd_et, PWD);
        click(login, R.id.login_tv);
        // peek leaves the started intent queued for follow() below; seeing it means sign-in has
        // finished but the main screen has not started.
        waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);
        server.setCertState(REFUSED, 1); // passed while the app was signing in
        follow(login);
        // The main screen reads the changed state, so it shows the success dialog, whose confirm
        // button closes it.
        press(waitForDialog("司机认证成功!"), R.id.customDialog_sure_bt);

        server.reset(); // refused again
        Activity main = loginWithPassword(REFUSED, PWD);
        press(waitForDialog("认证失败,请重新认证!"), R.id.customDialog_sure_bt);
        // Confirming the refusal dialog sends the driver to the certification screen.
        next(main, DriverCertActivity.class);
    }

    @Test
    public void newerVersionIsDownloadedAndInstalled() throws Exception {
        // The server advertises version "2"; with 1 as the second argument the prompt keeps both
        // actions, unlike the forced prompt that 2 gives in forcedUpdateAllowsNothingElse.
        server.setVersion("2", 1);
        // Makes the package manager report that the app may install packages, so the flow can
        // reach the install intent.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setCanRequestPackageInstalls(true);
        // FileProvider caches the file roots of an earlier test's phone, whose files lived elsewhere.
        java.lang.reflect.Field roots = FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
        Activity main = loginWithPassword(DRIVER, PWD);
        // 0 presses the prompt's positive action, which starts the download and its toast.
        press(waitForDialog("检测到最新版本，请及时更新"), 0);
        assertEquals("开始下载更新...", ShadowToast.getTextOfLatestToast());
        // The install intent is implicit, so only its start is awaited before its type and content
        // URI are checked.
        Intent install = next(main, null);
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The content URI carries the app's file-provider authority, the "apk" root and the file
        // name cartrans_update.apk.
        assertTrue(install.getData().toString().endsWith(".fileprovider/apk/cartrans_update.apk"));
        ByteArrayOutputStream served = new ByteArrayOutputStream();
        // Fetches the served file directly, byte by byte until read() returns -1, to compare it
        // with what the app saved at Utils.getApkPath.
        try (InputStream in = new URL(server.baseUrl() + "download/app.apk").openStream()) {
            for (int b; (b = in.read()) >= 0; ) served.write(b);
        }
        assertArrayEquals(served.toByteArray(), Files.readAllBytes(new File(Utils.getApkPath(main)).toPath()));
    }

    @Test
    public void forcedUpdateAllowsNothingElse() {
        server.setVersion("2", 2);
        loginWithPassword(DRIVER, PWD);
        MaterialDialog must = (MaterialDialog) waitForDialog("你只能升级到最新版本才能享受服务");
        // The forced prompt offers no way out: its negative button is gone and back leaves it
        // showing.
        assertEquals(View.GONE, must.getActionButton(NEGATIVE).getVisibility());
        must.onBackPressed();
        assertTrue(must.isShowing());
        server.setDown(true); // the download fails: the update is asked for again
        press(must, 0);
        // Pressing update hands over to another dialog, so the latest one is no longer the prompt;
        // after the failed download the same prompt object shows again.
        assertNotSame(must, ShadowDialog.getLatestDialog());
        waitFor(must::isShowing);
        // Every other dialog shown in this test is closed by then, so the prompt is the only thing
        // the driver can act on.
        assertFalse(ShadowDialog.getShownDialogs().stream().anyMatch(d -> d != must && d.isShowing()));
    }

    @Test
    public void notificationsOffPromptOpensSettings() {
        // The shadow notification manager reports notifications off, which leads the app to show
        // its prompt after sign-in.
        shadowOf((NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE))
                .setNotificationsEnabled(false);
        Activity main = loginWithPassword(DRIVER, PWD);
        press(waitForDialog("开启通知以便接收消息"), 0);
        // The intent is read without waiting, so pressing the button must start the settings
        // screen at once.
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals("android.settings.APP_NOTIFICATION_SETTINGS", intent.getAction());
        assertEquals(main.getPackageName(), intent.getStringExtra(Settings.EXTRA_APP_PACKAGE));
    }

    @Test
    public void taskTabListsAndOpensOrders() {
        Activity main = loginWithPassword(DRIVER, PWD);
        // The first task list (type 1) must show exactly the two to-load rows in order before the
        // tab is switched.
        waitForRows(list(main, TaskItemFragment.class, 1), START, TO_LOAD);
        click(main, R.id.task_two_item_tv);
        RecyclerView onWay = list(main, TaskItemFragment.class, 2);
        waitForRows(onWay, START, "佛山市", "东莞市");
        // The second row of the on-the-way list opens order 1003's detail, with its id in the "id"
        // extra.
        tapRow(onWay, 1, 0);
        assertEquals(1003, next(main, OrderDetailActivity.class).getIntExtra("id", 0));

        click(main, R.id.task_three_item_tv);
        RecyclerView done = list(main, TaskItemFragment.class, 3);
        waitFor(() -> rows(done, START).size() >= 10); // a page of ten rows
        // Showing the tenth row loaded the next page (the list's own paging may add a page twice,
        // or show its empty state on an empty later page, when its first loads race the load-more).
        waitFor(() -> {
            // Each poll scrolls again, so a load-more that did not run is asked for again until an
            // eleventh item exists.
            done.scrollToPosition(10);
            return done.getAdapter().getItemCount() >= 11;
        });

        // The task tab's toolbar icon opens the message list.
        fragment(main, TaskFragment.class, -1).getView().findViewById(R.id.iv_toolbar_right_img).performClick();
        next(main, MessageActivity.class);
    }

    /**
     * Fakes a finger pull on a list page's refresh layout, then runs the main looper until the
     * header's animation has finished.
     */
    private static void pullToRefresh(View page) {
        View ptr = page.findViewById(R.id.base_ptr_refresh_layout);
        assertTrue(ptr.isShown());
        long t = SystemClock.uptimeMillis();
        for (int y = 0; y <= 600; y += 20) { // down, drag, up
            // Actions 0, 2 and 1 are ACTION_DOWN, ACTION_MOVE and ACTION_UP; 31 events take y from
            // 0 to 600 in steps of 20, so the touch goes down at 50, moves through 70 to 630 and
            // lifts at 650, all stamped at time t.
            ptr.dispatchTouchEvent(MotionEvent.obtain(t, t, y == 0 ? 0 : y < 600 ? 2 : 1, 100, 50 + y, 0));
        }
        // The header's scroller reposts itself until its time is up: let time pass as tasks run.
        ShadowPausedLooper looper = (ShadowPausedLooper) shadowOf(Looper.getMainLooper());
        // Runs scheduled tasks due within 4000 ms of now; a next-task time of zero means the queue
        // is empty and ends the loop.
        long end = SystemClock.uptimeMillis() + 4000;
        for (long next; (next = looper.getNextScheduledTaskTime().toMillis()) > 0 && next <= end; ) {
            long before = SystemClock.uptimeMillis();
            looper.runOneTask();
            // A task that leaves the clock unchanged moves it on by 1 ms, so a task reposting
            // itself for the same instant cannot hold the loop at one time.
            if (SystemClock.uptimeMillis() == before) ShadowSystemClock.advanceBy(Duration.ofMillis(1));
        }
    }

    @Test
    public void turnedPhoneKeepsOneListPerTab() throws Exception {
        Activity main = loginWithPassword(DRIVER, PWD);
        Fragment toLoad = fragment(main, TaskItemFragment.class, 1);
        // Once the list shows its rows, a refresh is started on it as a released pull would, by
        // calling its handler directly; the screen is recreated while that refresh is still
        // waiting.
        waitFor(() -> visibleTexts(toLoad.getView()).contains(TO_LOAD[1]));
        ((PtrHandler) toLoad).onRefreshBegin(toLoad.getView().findViewById(R.id.base_ptr_refresh_layout));
        click(main, R.id.main_hall_layout);
        // The car-condition menu is opened here and kept, so its item can be chosen after the area
        // pick.
        click(main, R.id.fh_car_condition_layout);
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        pickArea(main, R.id.fh_select_start_layout, "广东省", "深圳市"); // the hall lists reload
        // Choosing the full-load item sends a car-condition change to the server.
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().findItem(R.id.menu_wm_full));
        Thread.sleep(500); // the server has answered
        java.lang.reflect.Field screen = ShadowActivity.class.getDeclaredField("controller");
        screen.setAccessible(true);
        // ShadowActivity keeps its controller in a private field; recreate() rebuilds the activity
        // as a configuration change does, and get() returns the new instance.
        Activity turned = ((ActivityController<?>) screen.get(shadowOf(main))).recreate().get(); // during the pull's wait
        // Lets the delayed work started before the recreation run on the main looper.
        ShadowLooper.idleMainLooper(1800, TimeUnit.MILLISECONDS);
        // Each tab's container must hold a single list after recreation, not a restored one beside
        // a newly added one.
        assertEquals(1, ((ViewGroup) turned.findViewById(R.id.task_content_layout)).getChildCount());
        assertEquals(1, ((ViewGroup) turned.findViewById(R.id.order_content_layout)).getChildCount());
        click(turned, R.id.main_hall_layout); // the turned hall follows a picked area
        pickArea(turned, R.id.fh_select_start_layout, "广东省", "深圳市");
        // The turned screen's first hall list shows the two orders from the picked start, by end
        // city.
        waitForRows(list(turned, HallItemFragment.class, 1), R.id.itsl_end_tv, "株洲市", "长沙市");
    }

    @Test
    public void taskListRetryAndPullToRefresh() {
        Activity main = loginWithPassword(DRIVER, PWD);
        View page = fragment(main, TaskItemFragment.class, 1).getView();
        waitFor(() -> visibleTexts(page).contains(TO_LOAD[1]));
        // With the server down the pull's reload fails, so the page shows its retry text and a
        // toast.
        server.setDown(true);
        pullToRefresh(page);
        waitFor(() -> visibleTexts(page).contains("加载失败，点击重试"));
        assertEquals("网络连接异常", ShadowToast.getTextOfLatestToast());
        server.setDown(false);
        // With the server back, a second pull restores both to-load rows.
        pullToRefresh(page);
        waitForRows(page.findViewById(R.id.base_fragment_rv), START, TO_LOAD);
    }

    @Test
    public void newDriverIsAskedToCertifyAndHasNothingYet() {
        Activity main = loginWithPassword(NEW_DRIVER, PWD);
        // A driver without certification gets the certify dialog, whose confirm button opens the
        // certification screen.
        press(waitForDialog("您还不是认证司机,请认证!"), R.id.customDialog_sure_bt);
        next(main, DriverCertActivity.class);
        View tasks = fragment(main, TaskItemFragment.class, 1).getView();
        View orders = fragment(main, OrderItemFragment.class, 0).getView();
        // Both the first task list and the first order list reach their empty state, as this
        // driver has no orders.
        waitFor(() -> visibleTexts(tasks).contains("暂无数据") && visibleTexts(orders).contains("暂无数据"));
        click(main, R.id.main_mine_layout);
        // The bank-card entry is refused with a toast for an uncertified driver and starts
        // nothing.
        click(main, R.id.fm_bankcard_layout);
        waitForToast("请先完成司机认证");
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void navigationLinksOpenRouteOrOfferMapApp() {
        Activity main = loginWithPassword(DRIVER, PWD);
        RecyclerView toLoad = list(main, TaskItemFragment.class, 1);
        waitForRows(toLoad, START, TO_LOAD);
        // With no map app in the shadow package manager, the row's start navigation link asks to
        // install it, and the positive button opens its store page by market URI.
        tapRow(toLoad, 0, R.id.itsl_navigation_start_layout);
        ((AlertDialog) waitForDialog("您尚未安装百度地图app或app版本过低，点击确认安装？")).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals("market://details?id=com.baidu.BaiduMap", next(main, null).getData().toString());

        // Registering the map app's package makes the next navigation tap find it installed.
        PackageInfo baiduMap = new PackageInfo();
        baiduMap.packageName = "com.baidu.BaiduMap";
        shadowOf(main.getPackageManager()).installPackage(baiduMap);
        tapRow(toLoad, 0, R.id.itsl_navigation_end_layout);
        // The direction link starts at the driver position seen in gpsFixIsUploadedAndTracked and
        // ends at the order's destination, in driving mode.
        assertEquals("baidumap://map/direction?origin=31.2397,121.4998&destination=30.274085,120.15507&mode=driving",
                next(main, null).getData().toString());
    }

    @Test
    public void orderTabListsAndOpensOrders() {
        Activity main = loginWithPassword(DRIVER, PWD);
        click(main, R.id.main_order_layout);
        RecyclerView all = list(main, OrderItemFragment.class, 0);
        // The first order list (type 0) must show at least 15 rows, which a single page of ten
        // cannot hold.
        waitFor(() -> rows(all, R.id.item_homeorder_no).size() >= 15); // both pages, as above
        assertEquals("已转单", rows(all, R.id.item_homeorder_status).get(0)); // 1008, now driver 5's
        // Twenty orders: scrolled to the end twice, the third page is empty and the rows stay.
        BlankFragment<?> pages = (BlankFragment<?>) fragment(main, OrderItemFragment.class, 0);
        // The order list is a BlankFragment; each poll scrolls to the current last item, so each
        // new page is followed to its end, until its mPATE_START reaches 2.
        waitFor(() -> {
            all.scrollToPosition(all.getAdapter().getItemCount() - 1);
            return pages.mPATE_START >= 2;
        });
        // Waits two seconds of wall-clock time, so the reply for the third page has time to come
        // in before the rows are checked.
        long answered = System.currentTimeMillis() + 2000;
        waitFor(() -> System.currentTimeMillis() > answered);
        // The empty page leaves the list shown with all twenty rows rather than its empty state.
        assertTrue(all.isShown() && all.getAdapter().getItemCount() >= 20);
        click(main, R.id.order_four_item_tv);
        RecyclerView underWay = list(main, OrderItemFragment.class, 1);
        // The fourth order tab's list (type 1) shows these statuses in order, and its second row
        // opens order 1003.
        waitForRows(underWay, R.id.item_homeorder_status, "运输中", "运输中", "已签到", "待签到");
        tapRow(underWay, 1, 0);
        assertEquals(1003, next(main, OrderDetailActivity.class).getIntExtra("id", 0));
    }

    /** Picks a province, then a city, on the address screen the hall opens, and hands back the result. */
    private static void pickArea(Activity main, int layout, String province, String city) {
        click(main, layout);
        // The hall starts the address screen for a result; the recorded intent is launched by hand
        // and its result handed back at the end.
        ShadowActivity.IntentForResult started = shadowOf(main).getNextStartedActivityForResult();
        Activity select = launch(started.intent);
        for (String zone : new String[]{province, city}) {
            // The province comes from aas_zone_rv and the city from aas_second_rv, which fills
            // only after the province tap.
            RecyclerView zones = select.findViewById(zone.equals(city) ? R.id.aas_second_rv : R.id.aas_zone_rv);
            waitFor(() -> rows(zones, R.id.item_zone_name_tv).contains(zone));
            // Taps the row by the name's position among the shown rows, once the name has
            // appeared.
            tapRow(zones, rows(zones, R.id.item_zone_name_tv).indexOf(zone), 0);
        }
        // Picking the city finishes the address screen with its result set.
        assertTrue(select.isFinishing());
        // receiveResult hands the address screen's result code and data to the main screen as if
        // it had returned.
        shadowOf(main).receiveResult(started.intent, shadowOf(select).getResultCode(), shadowOf(select).getResultIntent());
    }

    @Test
    public void hallListsFollowPickedAreas() {
        Activity main = loginWithPassword(DRIVER, PWD);
        click(main, R.id.main_hall_layout);
        // The hall shows two lists, of types 1 and 2; the first lists the four orders in the
        // comment below.
        RecyclerView partners = list(main, HallItemFragment.class, 1);
        View others = fragment(main, HallItemFragment.class, 2).getView();
        waitForRows(partners, START, "广州市", "深圳市", "广州市", "深圳市"); // 2006 2005 2002 2001
        waitFor(() -> visibleTexts(others).contains("东莞市"));

        // Picking Shenzhen as start leaves two orders in the first hall list, shown by end city,
        // and the empty state in the second.
        pickArea(main, R.id.fh_select_start_layout, "广东省", "深圳市");
        waitForRows(partners, R.id.itsl_end_tv, "株洲市", "长沙市");
        waitFor(() -> visibleTexts(others).contains("暂无数据"));
        // Adding Changsha as end narrows the first list to one order, 2001, whose detail opens
        // with the order in the "oid" extra.
        pickArea(main, R.id.fh_select_end_layout, "湖南省", "长沙市");
        assertEquals("深圳市长沙市", text(main, R.id.fh_start_tv) + text(main, R.id.fh_end_tv));
        waitForRows(partners, R.id.itsl_end_tv, "长沙市");
        tapRow(partners, 0, 0);
        assertEquals(2001, next(main, OrderDetailFromHallActivity.class).getIntExtra("oid", 0));
    }

    @Test
    public void carConditionMenuUpdatesServerAndLabel() {
        Activity main = loginWithPassword(DRIVER, PWD);
        click(main, R.id.main_hall_layout);
        // The hall shows the driver's car condition; choosing the full-load item sends the change,
        // and the label follows once the server confirms it with a toast.
        assertEquals("空车", text(main, R.id.fh_car_condition_tv));
        click(main, R.id.fh_car_condition_layout);
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().findItem(R.id.menu_wm_full));
        waitFor(() -> "满载".equals(text(main, R.id.fh_car_condition_tv)));
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        assertEquals("满载", text(follow(launchApp()), R.id.fh_car_condition_tv)); // kept by the server
    }
}
