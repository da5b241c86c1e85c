/*
 * Walks an uncertified driver through the certification form and its sub-screens under
 * Robolectric, then reads back what the server stored. Each sub-screen is launched by hand from
 * the intent its parent started, and back gives its result to the parent once it finishes. steps
 * holds the nine form entries in the same order as CHECKS, so a test can fill them one at a time
 * and see the next check's toast. Uploaded photos land in a new temporary folder for each test,
 * named by a system property that is cleared afterwards, so tests can count the stored files. The
 * very tall screen qualifier lets a whole short list be laid out at once, which the check for six
 * car-length children relies on.
 */
package com.mimevo.cartransapplication;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.lzy.imagepicker.bean.ImageItem;
import com.mimevo.cartransapplication.activity.DriverCertActivity;
import com.mimevo.cartransapplication.bean.DriverCertBean;
import com.mimevo.cartransapplication.net.Novate;
import com.mimevo.cartransapplication.net.UserApi;
import com.mimevo.cartransapplication.util.Sp;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h4000dp")
public class DriverCertTest extends AppTestSupport {

    /**
     * After signing in with this account the main screen shows the 请认证 prompt, so the account
     * counts as uncertified.
     */
    private static final String DRIVER = "13800000002";
    /** The toasts of submitting, in the order the form checks its entries. */
    private static final List<String> CHECKS = Arrays.asList("请填写司机姓名", "请填写车牌号", "请完善行驶证图片",
            "请完善驾驶证图片", "请完善车辆保险图片", "请填写公司名称", "请完善身份证图片", "请选择车厂/车型", "请完善银行信息");

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private File qiniu;

    @Before
    public void qiniuFolder() throws Exception {
        // A new folder for each test, so the count of stored photos starts at zero.
        qiniu = folder.newFolder("qiniu");
        System.setProperty("cartrans.qiniu.dir", qiniu.getPath());
    }

    @After
    public void defaultQiniuFolder() {
        // Cleared so other tests fall back to their default photo folder.
        System.clearProperty("cartrans.qiniu.dir");
    }

    private static void tapDialog(int buttonId) {
        tap(ShadowDialog.getLatestDialog().findViewById(buttonId));
    }

    /** Signs in as the uncertified driver and follows the main screen's 去认证 prompt. */
    private static Activity fromPrompt() {
        // Tapping the prompt's confirm button starts the certification screen from the main
        // activity, and that start is launched here.
        Activity main = loginWithPassword(DRIVER, "abc123");
        waitForDialog("您还不是认证司机,请认证!");
        tapDialog(R.id.customDialog_sure_bt);
        return launch(shadowOf(main).getNextStartedActivity());
    }

    private static Activity open(Activity from, int id) {
        click(from, id);
        // Nothing waits here, so the click must start the screen while click idles the main
        // looper.
        return launch(shadowOf(from).getNextStartedActivity());
    }

    /** The finished screen hands its result to the one that started it. */
    private static void back(Activity to, Activity sub) {
        assertTrue(sub.isFinishing());
        // sub.getIntent() serves as the request intent, and the result code and data come from
        // what the sub-screen set before it finished.
        shadowOf(to).receiveResult(sub.getIntent(), shadowOf(sub).getResultCode(), shadowOf(sub).getResultIntent());
        waitFor(() -> true);
    }

    /** Takes a photo with the picker's camera cell. */
    private static void photo(Activity screen, int id) {
        Activity grid = open(screen, id);
        // The picker's grid is the second child of its content root; position 0 is the camera
        // cell, and no view is passed to the click.
        ViewGroup root = (ViewGroup) ((ViewGroup) grid.findViewById(android.R.id.content)).getChildAt(0);
        ((GridView) root.getChildAt(1)).performItemClick(null, 0, 0);
        back(screen, grid);
    }

    /**
     * Takes one photo for each picture id, then the upload button returns the photos to the form.
     */
    private static void pictures(Activity cert, int layout, int uploadId, int... pictureIds) {
        Activity screen = open(cert, layout);
        for (int id : pictureIds) {
            photo(screen, id);
        }
        click(screen, uploadId);
        back(cert, screen);
    }

    private static void tapRow(Activity screen, int listId, int position) {
        RecyclerView list = screen.findViewById(listId);
        // The list fills asynchronously, so the holder at the position is awaited before the tap.
        waitFor(() -> list.findViewHolderForAdapterPosition(position) != null);
        tap(list.findViewHolderForAdapterPosition(position).itemView);
    }

    private static void carType(Activity cert) {
        Activity screen = open(cert, R.id.adc_carsize_layout);
        // Length row 1 and type row 0 give the 6.8米/厢式 summary that the first test checks.
        tapRow(screen, R.id.act_length_rv, 1);
        tapRow(screen, R.id.act_type_rv, 0);
        click(screen, R.id.act_confirm_tv);
        back(cert, screen);
    }

    private static void bankCard(Activity cert) {
        Activity screen = open(cert, R.id.adc_bankcard_layout);
        type(screen, R.id.abc_name_et, "李明");
        type(screen, R.id.abc_idno_tv, "440301199001011234");
        type(screen, R.id.abc_bank_name_tv, "招商银行");
        type(screen, R.id.abc_bank_no_tv, "6225880123456789");
        click(screen, R.id.abc_confirm_tv);
        back(cert, screen);
    }

    /**
     * Entry k meets check k of CHECKS, so once entries 0 to k are done, submitting shows check
     * k+1.
     */
    private static Runnable[] steps(Activity cert) {
        return new Runnable[]{
                () -> type(cert, R.id.adc_drivername_tv, "李明"),
                () -> type(cert, R.id.adc_carno_tv, "粤B67890"),
                () -> pictures(cert, R.id.adc_xingshilicence_layout, R.id.adl_upload_tv, R.id.adl_front_iv, R.id.adl_back_iv),
                () -> pictures(cert, R.id.adc_jiashilicence_layout, R.id.adl_upload_tv, R.id.adl_front_iv, R.id.adl_back_iv),
                () -> pictures(cert, R.id.adc_insurance_layout, R.id.aiu_upload_tv, R.id.aiu_iv),
                () -> type(cert, R.id.adc_company_et, "安运物流"),
                () -> pictures(cert, R.id.adc_id_layout, R.id.aid_id_upload_tv, R.id.aiu_id_iv, R.id.aiu_second_iv),
                () -> carType(cert),
                () -> bankCard(cert)};
    }

    private static void submitted(Activity cert) {
        waitFor(cert::isFinishing);
        assertEquals("提交成功，请耐心等待", toast());
    }

    /** The driver's certification as driver_authentication_msg answers it. */
    private static DriverCertBean certInfo(Activity activity) {
        // Calls the app's own API client with the token kept in the user preferences and blocks
        // for the first reply.
        return new Novate.NetworkApiBuilder(activity).build().getRetrofit().create(UserApi.class)
                .getDriverCertInfo(Sp.getSp(activity, "user").get("token")).toBlocking().first().getData();
    }

    @Test
    public void uncertifiedDriverSubmitsFromMainPrompt() {
        Activity cert = fromPrompt();
        assertTrue(cert instanceof DriverCertActivity);
        for (Runnable step : steps(cert)) {
            step.run();
        }
        assertEquals("6.8米/厢式", text(cert, R.id.adc_carsize_tip_tv));
        assertEquals("已完善银行卡", text(cert, R.id.adc_bankcard_tip_tv));
        type(cert, R.id.adc_invitecode_et, "AY2024");
        click(cert, R.id.adc_submit_tv);
        // While the submit runs, the button shows this progress text.
        assertEquals("资料正在提交,请稍等...", text(cert, R.id.adc_submit_tv));
        submitted(cert);

        DriverCertBean info = certInfo(cert);
        assertEquals(0, info.getState());
        assertEquals(Arrays.asList("李明", "粤B67890", "安运物流", "6.8", "厢式", "AY2024", "李明", "440301199001011234", "招商银行", "6225880123456789"),
                Arrays.asList(info.getReal_name(), info.getPlate_number(), info.getCompany_name(), info.getCar_length(), info.getCar_type(),
                        info.getInvite_code(), info.getBank_real_name(), info.getCard_num(), info.getBank_name(), info.getBank_num()));
        // Seven photos under seven keys; the pictures the server names are among them.
        List<String> stored = Arrays.asList(qiniu.list());
        // Two driving-licence, two driver's-licence, one insurance and two ID photos make seven
        // files.
        assertEquals(7, stored.size());
        List<String> keys = Arrays.asList(info.getDriving_license_front_short(), info.getDriving_license_reverse_short(),
                info.getCar_insurance_short(), info.getPerson_pic_short(), info.getCard_pic_short());
        // The five keys the server reports are all different and each names a stored file.
        assertEquals(5, new HashSet<>(keys).size());
        assertTrue(stored.containsAll(keys));
    }

    @Test
    public void failedUploadWhileOthersRunAsksToRetry() {
        Activity cert = fromPrompt();
        Runnable[] steps = steps(cert);
        for (int k = 0; k < steps.length; k++) {
            steps[k].run();
            if (k == 2) dropPhotos(cert); // the first two photos fail to upload
        }
        click(cert, R.id.adc_submit_tv);
        // By the time the fifth photo's upload toast is shown, the failed uploads have already
        // reset the button for another try.
        waitFor(() -> ShadowToast.showedToast("正在上传第5张图片"));
        assertEquals("重试", text(cert, R.id.adc_submit_tv));
        assertTrue(cert.findViewById(R.id.adc_submit_tv).isEnabled());
    }

    @Test
    public void subScreensRefuseIncompleteInputAndKeepEarlierChoices() {
        Activity cert = fromPrompt();
        Activity licence = open(cert, R.id.adc_jiashilicence_layout);
        // The screen is shared by both licences; its visible title shows which one it is.
        assertTrue(visibleTexts(licence.getWindow().getDecorView()).contains("驾驶证"));
        photo(licence, R.id.adl_front_iv);
        click(licence, R.id.adl_upload_tv);
        // One photo is refused; both sides are needed.
        assertEquals("请选择上传两张图片", toast());
        photo(licence, R.id.adl_back_iv);
        click(licence, R.id.adl_upload_tv);
        back(cert, licence);
        assertEquals("已选择", text(cert, R.id.adc_jiashi_tip_tv));
        // Opened again, it shows the two photos and hands them back as they were.
        List<ImageItem> first = shadowOf(licence).getResultIntent().getParcelableArrayListExtra("jiashi");
        Activity again = open(cert, R.id.adc_jiashilicence_layout);
        // The back-photo prompt is hidden because a photo is already in place.
        assertEquals(View.GONE, again.findViewById(R.id.adl_back_tip_layout).getVisibility());
        click(again, R.id.adl_upload_tv);
        List<ImageItem> second = shadowOf(again).getResultIntent().getParcelableArrayListExtra("jiashi");
        assertEquals(first.get(0).path + first.get(1).path, second.get(0).path + second.get(1).path);

        click(open(cert, R.id.adc_insurance_layout), R.id.aiu_upload_tv);
        assertEquals("请选择要上传的图片", toast());
        Activity id = open(cert, R.id.adc_id_layout);
        photo(id, R.id.aiu_second_iv);
        click(id, R.id.aid_id_upload_tv);
        assertEquals("请选择上传两张图片", toast());

        // Car lengths and types are the server's tags; one of each must be picked.
        Activity car = open(cert, R.id.adc_carsize_layout);
        RecyclerView lengths = car.findViewById(R.id.act_length_rv);
        // Six length tags come from the server; the last, at index 5, is 17.5.
        waitFor(() -> lengths.getChildCount() == 6);
        assertEquals("17.5", ((TextView) lengths.getChildAt(5).findViewById(R.id.item_zone_name_tv)).getText());
        // Confirming with nothing picked asks for a length first, then for a type.
        click(car, R.id.act_confirm_tv);
        assertEquals("请选择车长", toast());
        tapRow(car, R.id.act_length_rv, 5);
        click(car, R.id.act_confirm_tv);
        assertEquals("请选择车型", toast());

        // The bank card form checks its four fields in order, blanks trimmed; opened again it is filled.
        Activity bank = open(cert, R.id.adc_bankcard_layout);
        String[] toasts = {"姓名不能为空", "请填写身份证号", "请填写开户行名称", "请填写银行卡号"};
        int[] fields = {R.id.abc_name_et, R.id.abc_idno_tv, R.id.abc_bank_name_tv, R.id.abc_bank_no_tv};
        // Each field in turn is set to a single space, which counts as blank once trimmed, so the
        // toast names that field; then it gets X plus k. For example k = 0 leaves the name blank
        // and shows 姓名不能为空, then sets X0. The last field ends as X3, hence X0X3 below.
        for (int k = 0; k < 4; k++) {
            type(bank, fields[k], " ");
            click(bank, R.id.abc_confirm_tv);
            assertEquals(toasts[k], toast());
            type(bank, fields[k], "X" + k);
        }
        click(bank, R.id.abc_confirm_tv);
        back(cert, bank);
        Activity bankAgain = open(cert, R.id.adc_bankcard_layout);
        assertEquals("X0X3", text(bankAgain, R.id.abc_name_et) + text(bankAgain, R.id.abc_bank_no_tv));
    }

    @Test
    public void submitChecksEachEntryInOrderAndWrongInviteCodeAsksAgain() {
        Activity main = loginWithPassword(DRIVER, "abc123");
        waitForDialog("您还不是认证司机,请认证!");
        tapDialog(R.id.customDialog_cancle_bt);
        click(main, R.id.main_mine_layout);
        // Without the upload token nothing is checked: the screen asks to retry and fetches it again.
        server.setDown(true);
        Activity cert = open(main, R.id.fm_cert_layout);
        waitForToast("网络连接异常");
        server.setDown(false);
        click(cert, R.id.adc_submit_tv);
        assertEquals("图片准备上传中...请重试", toast());
        // Keeps submitting until the token has arrived and the first entry check replies.
        waitFor(() -> {
            click(cert, R.id.adc_submit_tv);
            return CHECKS.get(0).equals(toast());
        });
        Runnable[] steps = steps(cert);
        // Each pass submits first, sees check k, then fills entry k.
        for (int k = 0; k < steps.length; k++) {
            click(cert, R.id.adc_submit_tv);
            assertEquals(CHECKS.get(k), toast());
            steps[k].run();
        }
        type(cert, R.id.adc_invitecode_et, "XX0000");
        click(cert, R.id.adc_submit_tv);
        // The rejected code shows a dialog and leaves the button enabled for another submit.
        waitForDialog("邀请码填写错误!");
        assertEquals("重新提交", text(cert, R.id.adc_submit_tv));
        assertTrue(cert.findViewById(R.id.adc_submit_tv).isEnabled());
        tapDialog(R.id.customDialog_sure_bt);
        assertFalse(cert.isFinishing());

        // Each try uploads the seven photos again, under seven new keys; a failed request may be
        // sent again too.
        type(cert, R.id.adc_invitecode_et, "");
        server.setDown(true);
        click(cert, R.id.adc_submit_tv);
        waitForToast("网络连接异常");
        server.setDown(false);
        assertEquals("重新提交", text(cert, R.id.adc_submit_tv));
        click(cert, R.id.adc_submit_tv);
        submitted(cert);
        // Twenty-one is three tries of seven photos each: the wrong code, the failed request and
        // the accepted one.
        assertEquals(21, qiniu.list().length);
        assertEquals("", certInfo(cert).getInvite_code());
    }
}
