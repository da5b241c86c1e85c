/*
 * Drives the bill screens and exception reports of in-transit orders through the app's own
 * activities under Robolectric, checking what the screens show, what the server keeps and which
 * toasts appear. Most tests start from openOrder, which signs in, taps the order in the task list
 * and records both the detail activity and the intent that opened it, so reopenOrder can later
 * load the server's current data. Screens started for a result are launched by hand from the
 * recorded intent, and answer or handBack then deliver their result code and intent to the caller.
 * settle waits out each screen's loading dialog before a test reads it. server.setDown and
 * dropPhotos each make one request or photo upload fail, so a test can check that the submit
 * button is left usable.
 */
package com.mimevo.cartransapplication;

import android.app.Activity;
import android.content.ContextWrapper;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.*;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lzy.imagepicker.ui.ImageGridActivity;
import com.mimevo.cartransapplication.activity.ManageBillActivity;
import com.mimevo.cartransapplication.bean.TaskBean;
import com.mimevo.cartransapplication.view.HorseLodingDialog;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuLayout;

import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.*;

import java.io.File;
import java.util.*;
import java.util.concurrent.TimeUnit;
import java.util.function.*;

import static com.mimevo.cartransapplication.R.id.*;
import static java.util.Arrays.asList;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class BillsAndExceptionsTest extends AppTestSupport {

    /**
     * The intent that opened the detail screen in the last openOrder call; reopenOrder launches it
     * again so the detail reloads from the server.
     */
    private Intent detailIntent;
    /**
     * The detail screen from the last openOrder. reportScreen and the exception tests click it
     * again after a sub-screen finishes, so openOrder must run before them.
     */
    private Activity detail;

    /** Signs in and taps the order in the task list's 运输中 tab. */
    private Activity openOrder(int oid) {
        Activity main = loginWithPassword("13800000001", "abc123");
        click(main, task_two_item_tv);
        View[] row = new View[1];
        // The list loads asynchronously, and several fragments may hold a list with the same id,
        // so only the shown one is searched. Until it exists its data counts as empty and the wait
        // goes on. row() lays the list out so the holder for the matching index exists.
        waitFor(() -> {
            RecyclerView rv = (RecyclerView) find(main.findViewById(task_content_layout), v -> v.getId() == base_fragment_rv && v.isShown());
            List<?> data = rv == null ? asList() : ((BaseQuickAdapter<?, ?>) rv.getAdapter()).getData();
            for (int i = 0; i < data.size(); i++) if (((TaskBean) data.get(i)).getId() == oid) row[0] = row(rv, i);
            return row[0] != null;
        });
        tap(row[0]);
        // peek leaves the intent queued, so follow below can still take it; the copy lets
        // reopenOrder start the same screen later.
        detailIntent = shadowOf(main).peekNextStartedActivity();
        return detail = loaded(follow(main));
    }

    /**
     * A detail screen counts as loaded once the express field has text; settle then waits for its
     * loading dialog to close.
     */
    private static Activity loaded(Activity detail) {
        waitFor(() -> text(detail, aod_express_tv).length() > 0);
        return settle(detail);
    }

    private Activity reopenOrder() {
        return loaded(launch(detailIntent));
    }

    private Activity manageBills() {
        return manageBills(openOrder(1004));
    }

    /**
     * Confirming arrival opens the bill list, and the class check makes any other screen fail the
     * test at once.
     */
    private static Activity manageBills(Activity detail) {
        click(detail, aod_confirm_arrive_tv);
        Activity bills = follow(detail);
        assertEquals(ManageBillActivity.class, bills.getClass());
        return bills;
    }

    /**
     * The loading dialog's context is a wrapper, so its base context is compared with the activity
     * by identity. That leaves dialogs that belong to other screens still open out of the check.
     */
    private static Activity settle(Activity a) {
        waitFor(() -> ShadowDialog.getShownDialogs().stream().noneMatch(
                d -> d instanceof HorseLodingDialog && d.isShowing() && ((ContextWrapper) d.getContext()).getBaseContext() == a));
        return a;
    }

    /**
     * Collects texts row by row, with ids inner. For two ids and two rows the order is row 0 id 1,
     * row 0 id 2, row 1 id 1, row 1 id 2, which is the order
     * exceptionListOpensDetailWithPhotosAndComments expects.
     */
    private static List<String> rowTexts(RecyclerView rv, int... ids) {
        List<String> all = new ArrayList<>();
        for (int i = 0; i < rv.getAdapter().getItemCount(); i++) for (int id : ids) all.add(text(row(rv, i), id));
        return all;
    }

    /**
     * Waits until the adapter holds exactly count rows, so an empty list can also be awaited with
     * count 0.
     */
    private static RecyclerView rows(Activity a, int id, int count) {
        RecyclerView rv = a.findViewById(id);
        waitFor(() -> rv.getAdapter().getItemCount() == count);
        return rv;
    }

    private static List<?> data(Activity a, int id) {
        return ((BaseQuickAdapter<?, ?>) ((RecyclerView) a.findViewById(id)).getAdapter()).getData();
    }

    private static View dialog() {
        return ShadowDialog.getLatestDialog().getWindow().getDecorView();
    }

    /**
     * Takes the caller's next for-result start off its queue and checks that it targets type. It
     * runs that screen, lets act drive it, then passes its result code and intent to the caller.
     * The final waitFor idles the main looper once so the caller handles the result.
     */
    private static void answer(Activity caller, Class<?> type, Consumer<Activity> act) {
        Intent started = shadowOf(caller).getNextStartedActivityForResult().intent;
        assertEquals(type.getName(), started.getComponent().getClassName());
        Activity screen = launch(started);
        act.accept(screen);
        shadowOf(caller).receiveResult(started, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
        waitFor(() -> true);
    }

    /**
     * Opens the picker the caller started and hands its result back without touching the picker
     * screen.
     */
    private static void takePhoto(Activity caller) {
        answer(caller, ImageGridActivity.class, camera -> { });
    }

    private static Activity addBill(Activity bills) {
        click(bills, fub_add_tv);
        // peek keeps the for-result record queued; handBack consumes it later when it returns the
        // result.
        return settle(launch(shadowOf(bills).peekNextStartedActivityForResult().intent));
    }

    /**
     * Opens the first row by tapping its name, then waits until the form shows the bill name it
     * loaded.
     */
    private static Activity openBill(Activity bills, RecyclerView rv) {
        tap(row(rv, 0).findViewById(item_bill_tv));
        Activity bill = follow(bills);
        waitFor(() -> text(bill, abd_bill_et).length() > 0);
        return settle(bill);
    }

    private static void submitBill(Activity bill) {
        // The screen finishes only after the server accepts, so finishing is the signal to check
        // the success toast.
        click(bill, abd_upload_tv);
        waitFor(bill::isFinishing);
        assertEquals("单据提交成功", toast());
    }

    /** Hands the finished bill screen's result back to the list, as the phone does. */
    private static void handBack(Activity bills, Activity bill) {
        // getNext consumes the record that addBill's peek or openBill left queued, pairing the
        // result with the request that started the screen.
        shadowOf(bills).receiveResult(shadowOf(bills).getNextStartedActivityForResult().intent,
                shadowOf(bill).getResultCode(), shadowOf(bill).getResultIntent());
    }

    private static void swipeDelete(RecyclerView rv) {
        SwipeMenuLayout item = (SwipeMenuLayout) row(rv, 0);
        // Opening with duration 0 and calling computeScroll at once moves the row to its open
        // state without running the animation, so the 删除 button is in place to tap.
        item.smoothOpenRightMenu(0);
        item.computeScroll();
        tap(withText(item, "删除"));
        assertEquals("确定删除这条单据吗", text(dialog(), customDialog_titleTv));
    }

    private Activity reportScreen() {
        // Order 1003 carries the exception entries; follow reads the detail field that openOrder
        // has just set.
        click(openOrder(1003), aod_exception_report_tv);
        return settle(follow(detail));
    }

    private static void pickType(Activity report, int index) {
        click(report, aer_choose_type_layout);
        ((ListView) find(dialog(), v -> v instanceof ListView)).setItemChecked(index, true);
        tap(withText(dialog(), "确定"));
    }

    private static void addCell(Activity report, int choice) {
        RecyclerView rv = report.findViewById(aer_pic_rv);
        // The last cell of the photo grid is the add cell. In these tests choice 0 leads to the
        // camera (answered by takePhoto) and choice 1 to the album.
        tap(row(rv, rv.getAdapter().getItemCount() - 1));
        AdapterView<?> list = (AdapterView<?>) find(dialog(), v -> v instanceof ListView);
        // performItemClick needs a view, so the adapter builds one for the chosen position.
        list.performItemClick(list.getAdapter().getView(choice, null, list), choice, choice);
        waitFor(() -> true);
    }

    @Test
    public void billScreenShowsTwoTabsWithIndicator() {
        Activity bills = manageBills();
        View tabs = bills.findViewById(amb_indicator);
        View signLine = ((View) withText(tabs, "签收单据").getParent()).findViewById(view_underline);
        View outLine = ((View) withText(tabs, "出库单据").getParent()).findViewById(view_underline);
        assertEquals(View.VISIBLE, signLine.getVisibility());
        // Tapping the second tab moves the pager to page 1 and moves the underline from the first
        // tab to the second.
        tap(withText(tabs, "出库单据"));
        assertEquals(1, ((ViewPager) bills.findViewById(amb_vp)).getCurrentItem());
        assertEquals(View.GONE, signLine.getVisibility());
        assertEquals(View.VISIBLE, outLine.getVisibility());
        assertEquals(asList("株洲收货签收单"), rowTexts(rows(bills, fub_rv, 1), item_bill_tv));
        assertEquals(asList("佛山仓出库单"), rowTexts(rows(bills, bill_list_rv, 1), item_bill_tv));
    }

    @Test
    public void addBillWithNameAndPhoto() {
        Activity bills = manageBills();
        rows(bills, fub_rv, 1);
        Activity add = addBill(bills);
        assertEquals("新增单据", text(add, tv_toolbar_title));
        type(add, abd_bill_et, "株洲回单二");
        click(add, abd_iv);
        takePhoto(add);
        dropPhotos(add); // the upload fails; the button takes another try with a new photo
        click(add, abd_upload_tv);
        waitForToast("图片上传失败,请重试");
        assertTrue(add.findViewById(abd_upload_tv).isEnabled());
        click(add, abd_iv);
        takePhoto(add);
        server.setDown(true); // so does a failed request
        click(add, abd_upload_tv);
        waitForToast("网络连接异常");
        server.setDown(false);
        assertTrue(add.findViewById(abd_upload_tv).isEnabled());
        submitBill(add);
        handBack(bills, add);
        // The handed-back result makes the list reload, and the new bill follows the existing one.
        assertEquals(asList("株洲收货签收单", "株洲回单二"), rowTexts(rows(bills, fub_rv, 2), item_bill_tv));
    }

    @Test
    public void editBillWithAndWithoutNewPhoto() {
        Activity bills = manageBills();
        RecyclerView rv = rows(bills, fub_rv, 1);
        Activity edit = openBill(bills, rv);
        assertEquals("编辑单据", text(edit, tv_toolbar_title));
        assertEquals("株洲收货签收单", text(edit, abd_bill_et));
        type(edit, abd_bill_et, "签收单(改名)");
        submitBill(edit);
        handBack(bills, edit);
        // The reload after handBack is asynchronous, so the rows are polled until they show the
        // new name.
        waitFor(() -> rowTexts(rv, item_bill_tv).equals(asList("签收单(改名)")));
        edit = openBill(bills, rv);
        assertEquals("签收单(改名)", text(edit, abd_bill_et));
        type(edit, abd_bill_et, "签收单(补)");
        click(edit, abd_iv);
        takePhoto(edit);
        submitBill(edit);
        // This edit is not handed back; opening the bill again reads it from the server, which
        // shows that the edit with a photo was saved.
        assertEquals("签收单(补)", text(openBill(bills, rv), abd_bill_et));
    }

    @Test
    public void swipeDeleteAsksThenRemovesBill() {
        Activity bills = manageBills();
        RecyclerView rv = rows(bills, fub_rv, 1);
        swipeDelete(rv);
        tap(dialog().findViewById(customDialog_cancle_bt));
        // Cancel closes the dialog and leaves the row in place.
        assertEquals(1, rv.getAdapter().getItemCount());
        swipeDelete(rv);
        tap(dialog().findViewById(customDialog_sure_bt));
        waitFor(() -> rv.getAdapter().getItemCount() == 0);
        // Reopening the order and its bill screen shows no rows, so the delete reached the server
        // and not just the adapter.
        rows(settle(manageBills(reopenOrder())), fub_rv, 0);
    }

    /** Pulls each list of the bill screen and lets the pull's wait pass. */
    private static void pullBoth(Activity bills) {
        // Each fragment of the bill screen is cast to PtrHandler, and onRefreshBegin is called
        // with its pull frame in place of a drag gesture.
        for (android.support.v4.app.Fragment f : ((FragmentActivity) bills).getSupportFragmentManager().getFragments()) {
            ((PtrHandler) f).onRefreshBegin((PtrFrameLayout) find(f.getView(), v -> v instanceof PtrFrameLayout));
        }
    }

    @Test
    public void pullThenTapOrLeaveBills() throws Exception {
        click(openOrder(1004), aod_confirm_arrive_tv);
        // Built with its own controller so the test can later take the screen through pause, stop
        // and destroy.
        ActivityController<?> screen = Robolectric.buildActivity(ManageBillActivity.class, shadowOf(detail).getNextStartedActivity()).setup();
        Activity bills = screen.get();
        // The row views are kept from before the reload so they can be clicked after the failed
        // reload has emptied the lists.
        View signed = row(rows(bills, fub_rv, 1), 0), dispatched = row(rows(bills, bill_list_rv, 1), 0);
        server.setDown(true);
        pullBoth(bills);
        // Advances the main looper's clock 1800 ms so the pull's delay passes and the reload
        // request is sent.
        ShadowLooper.idleMainLooper(1800, TimeUnit.MILLISECONDS);
        waitForToast("网络连接异常");
        signed.performClick(); // rows the failed reload has cleared
        dispatched.performClick();
        // Neither click on a cleared row may start a screen.
        assertNull(shadowOf(bills).getNextStartedActivity());
        server.setDown(false);
        pullBoth(bills);
        ShadowLooper.idleMainLooper(1800, TimeUnit.MILLISECONDS);
        pullBoth(bills);
        Thread.sleep(500); // the reloads may have answered
        screen.pause().stop().destroy(); // the user leaves
        // Nothing is asserted after this point; the test passes if replies that arrive after the
        // screen is destroyed raise no exception.
        ShadowLooper.idleMainLooper(1800, TimeUnit.MILLISECONDS);
    }

    @Test
    public void finishOrderCompletesIt() {
        Activity bills = manageBills();
        click(bills, fub_commit_tv);
        tap(dialog().findViewById(customDialog_sure_bt));
        waitFor(bills::isFinishing);
        assertEquals("订单结束成功", toast());
        // A fresh load of the order shows the confirmed-arrival label on the button that led to
        // the bills.
        assertEquals("已确认到达", text(reopenOrder(), aod_confirm_arrive_tv));
    }

    @Test
    public void dispatchBillOpensReadOnly() {
        Activity bills = manageBills();
        tap(withText(bills.findViewById(amb_indicator), "出库单据"));
        Activity bill = openBill(bills, rows(bills, bill_list_rv, 1));
        assertEquals("出库单据", text(bill, tv_toolbar_title));
        assertEquals("佛山仓出库单", text(bill, abd_bill_et));
        // The dispatch bill's name field is disabled and it has no upload button, so it cannot be
        // changed.
        assertFalse(bill.findViewById(abd_bill_et).isEnabled());
        assertEquals(View.GONE, bill.findViewById(abd_upload_tv).getVisibility());
    }

    @Test
    public void reportExceptionWithTypePhotosAndText() {
        Activity report = reportScreen();
        // Type index 0 is the one the detail later shows as 货物破损.
        pickType(report, 0);
        addCell(report, 0);
        takePhoto(report);
        addCell(report, 1);
        answer(report, ImageGridActivity.class, album -> {
            GridView grid = (GridView) find(album.getWindow().getDecorView(), v -> v instanceof GridView);
            grid.performItemClick(grid.getAdapter().getView(0, null, grid), 0, 0);
        });
        type(report, aer_exception_detail_et, "后厢门受损");
        server.setDown(true); // a failed request leaves the button for another try
        click(report, aer_submit_tv);
        waitForToast("网络连接异常");
        server.setDown(false);
        assertTrue(report.findViewById(aer_submit_tv).isEnabled());
        click(report, aer_submit_tv);
        waitFor(report::isFinishing);
        assertEquals("异常提交成功", toast());

        click(detail, aod_exception_more_layout);
        Activity list = follow(detail);
        // The new report is row 0 of three, ahead of the order's two existing entries.
        tap(row(rows(list, ael_list_tv, 3), 0));
        Activity shown = settle(follow(list));
        assertEquals("货物破损", text(shown, aed_exceptype_tv));
        assertEquals("后厢门受损", text(shown, aed_excepdescribe_tv));
        List<?> pics = data(shown, aed_img_rv);
        assertEquals(2, pics.size());
        assertNotEquals(pics.get(0), pics.get(1));
        // Photo files are looked for in the folder the system property names, or in a folder under
        // java.io.tmpdir when it is unset. Each URL's host prefix is removed to get the file name.
        String dir = System.getProperty("cartrans.qiniu.dir", System.getProperty("java.io.tmpdir") + "/qiniu");
        for (Object url : pics) assertTrue(new File(dir, ((String) url).replace("http://cdn.example/", "")).isFile());
    }

    @Test
    public void failedPhotoUploadLetsTheReportBeSentAgain() {
        Activity report = reportScreen();
        pickType(report, 0);
        addCell(report, 0);
        takePhoto(report);
        type(report, aer_exception_detail_et, "后厢门受损");
        // The picture file is removed after it was taken, so its upload fails.
        dropPhotos(report);
        click(report, aer_submit_tv);
        waitForToast("图片上传失败,请重试");
        assertTrue(report.findViewById(aer_submit_tv).isEnabled());
        // After the failure the button shows its starting text again and stays enabled.
        assertEquals("提交汇报", text(report, aer_submit_tv));
    }

    @Test
    public void exceptionListOpensDetailWithPhotosAndComments() {
        click(openOrder(1003), aod_exception_more_layout);
        Activity list = follow(detail);
        RecyclerView rv = rows(list, ael_list_tv, 2);
        // Two rows times two ids give four texts, type then user for each row.
        assertEquals(asList("物流", "交通拥堵", "司机", "车辆故障"),
                rowTexts(rv, item_exceplist_type_tv, item_exceplist_user_tv));
        tap(row(rv, 1));
        Activity shown = settle(follow(list));
        assertEquals("车辆故障", text(shown, aed_exceptype_tv));
        // Index 1 is the second photo of the second exception.
        assertEquals("http://cdn.example/exception/1003_tyre_2.jpg", data(shown, aed_img_rv).get(1));
        assertEquals("备胎已换好，继续出发。", rowTexts(rows(shown, aed_comment_rv, 3), item_ec_content_tv).get(1));
    }

    private static void refused(Activity a, int submit, String message) {
        // Clearing earlier toasts keeps an old message from passing the check below.
        ShadowToast.reset();
        click(a, submit);
        assertEquals(message, toast());
        // A refused submit must leave the screen open.
        assertFalse(a.isFinishing());
    }

    @Test
    public void billWithoutPhotoIsRefused() {
        Activity add = addBill(manageBills());
        type(add, abd_bill_et, "只有名称");
        refused(add, abd_upload_tv, "请完善信息");
    }

    @Test
    public void reportWithBlankTextIsRefused() {
        Activity report = reportScreen();
        pickType(report, 1);
        // Spaces only count as blank, so the text check refuses the report even with a type and a
        // photo.
        type(report, aer_exception_detail_et, "   ");
        addCell(report, 0);
        takePhoto(report);
        refused(report, aer_submit_tv, "请完善异常汇报");
    }
}
