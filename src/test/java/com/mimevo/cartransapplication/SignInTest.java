/*
 * Robolectric tests that walk through the app's sign-in screens using the helpers of
 * AppTestSupport and its server field. Each test checks which activity a flow lands on, which
 * toasts appear and what the "user" preferences hold. Each test first launches the app and follows
 * it to the first screen. SMS flows read the last code the server issued for a number and type it
 * back. Stored-token tests sign in first and then launch again, so they depend on what the first
 * sign-in left behind.
 */
package com.mimevo.cartransapplication;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.mimevo.cartransapplication.activity.LoginActivity;
import com.mimevo.cartransapplication.activity.SetPwdActivity;
import com.mimevo.cartransapplication.activity.WebActivity;
import com.mimevo.cartransapplication.util.Sp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SignInTest extends AppTestSupport {

    /**
     * The server accepts this driver with PASSWORD, and SMS login for it leads to MainActivity
     * with the profile name 张建国.
     */
    private static final String DRIVER = "13800000001";
    private static final String PASSWORD = "abc123";

    /**
     * Opens the "user" preferences, where the app keeps mobile, name and token; cleared keys read
     * back as "".
     */
    private static Sp user(Activity activity) {
        return Sp.getSp(activity, "user");
    }

    @Test
    public void startWithoutTokenOpensLogin() {
        assertTrue(follow(launchApp()) instanceof LoginActivity);
    }

    @Test
    public void startWithStoredTokenSignsInAutomatically() {
        // The first sign-in must leave a token behind, so that the next launch skips
        // LoginActivity.
        assertTrue(loginWithPassword(DRIVER, PASSWORD) instanceof MainActivity);
        assertTrue(follow(launchApp()) instanceof MainActivity);
    }

    @Test
    public void smsLoginOpensMainAndStoresProfile() {
        Activity login = follow(launchApp());
        type(login, R.id.login_phone_et, DRIVER);
        click(login, R.id.login_getCode_tv);
        // The code arrives asynchronously, so the test waits until the server holds a code for
        // this number before it checks the countdown.
        waitFor(() -> server.lastSmsCode(DRIVER) != null);
        TextView getCode = login.findViewById(R.id.login_getCode_tv);
        // While the countdown runs, the button text ends in "s后重发" and the button is disabled.
        assertTrue(getCode.getText().toString().endsWith("s后重发"));
        assertFalse(getCode.isEnabled());
        type(login, R.id.login_code_et, server.lastSmsCode(DRIVER));
        click(login, R.id.login_tv);
        Activity main = follow(login);
        assertTrue(main instanceof MainActivity);
        assertEquals(DRIVER, user(main).get("mobile"));
        assertEquals("张建国", user(main).get("name"));
        // The stored-token tests rely on this token when they launch again.
        assertFalse(user(main).get("token").isEmpty());
    }

    @Test
    public void loginFormRefusesInvalidPhoneAndEmptyCode() {
        Activity login = follow(launchApp());
        // Five digits is not a valid mobile, so both buttons only show a toast.
        type(login, R.id.login_phone_et, "12345");
        click(login, R.id.login_getCode_tv);
        assertEquals("请输入有效手机号", ShadowToast.getTextOfLatestToast());
        click(login, R.id.login_tv);
        assertEquals(login.getString(R.string.phone_invalid_tip), ShadowToast.getTextOfLatestToast());
        type(login, R.id.login_phone_et, DRIVER);
        click(login, R.id.login_tv);
        // The code check comes after the phone check, so its toast appears only once the phone is
        // valid.
        assertEquals(login.getString(R.string.code_invalid_tip), ShadowToast.getTextOfLatestToast());
        // None of the refused clicks started an activity.
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void wrongPasswordShowsTheServersMessage() {
        Activity login = follow(launchApp());
        // The form switches to password mode, so login_pwd_et is read instead of the SMS code.
        click(login, R.id.switch_login_tv);
        type(login, R.id.login_phone_et, DRIVER);
        type(login, R.id.login_pwd_et, "wrong123");
        click(login, R.id.login_tv);
        // The toast text comes from the server's reply, so the test waits for it instead of
        // reading it at once.
        waitForToast("密码错误");
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void newDriverSetsPasswordThenReachesMain() {
        // Unlike DRIVER, SMS login with this number opens SetPwdActivity instead of MainActivity.
        String mobile = "13900000009";
        Activity login = follow(launchApp());
        type(login, R.id.login_phone_et, mobile);
        click(login, R.id.login_getCode_tv);
        waitFor(() -> server.lastSmsCode(mobile) != null);
        type(login, R.id.login_code_et, server.lastSmsCode(mobile));
        click(login, R.id.login_tv);
        Activity setPwd = follow(login);
        assertTrue(setPwd instanceof SetPwdActivity);

        type(setPwd, R.id.asp_pwd_et, "newpw123");
        type(setPwd, R.id.asp_rePwd_et, "newpw124");
        click(setPwd, R.id.asp_confirm_tv);
        assertEquals("两次输入内容应保持一致", ShadowToast.getTextOfLatestToast());

        // Only the confirmation is retyped; the first field still holds newpw123.
        type(setPwd, R.id.asp_rePwd_et, "newpw123");
        click(setPwd, R.id.asp_confirm_tv);
        assertTrue(follow(setPwd) instanceof MainActivity);
    }

    @Test
    public void storedTokenOfDriverWithoutPasswordOpensSetPassword() {
        String mobile = "13800000004";
        Activity login = follow(launchApp());
        type(login, R.id.login_phone_et, mobile);
        click(login, R.id.login_getCode_tv);
        waitFor(() -> server.lastSmsCode(mobile) != null);
        type(login, R.id.login_code_et, server.lastSmsCode(mobile));
        click(login, R.id.login_tv);
        assertTrue(follow(login) instanceof SetPwdActivity);

        // Launching again with this driver's stored token opens SetPwdActivity directly, with the
        // "type" extra set to "openlogin".
        Activity next = follow(launchApp());
        assertTrue(next instanceof SetPwdActivity);
        assertEquals("openlogin", next.getIntent().getStringExtra("type"));
    }

    @Test
    public void forgottenPasswordIsResetInlineThenLogsIn() {
        Activity login = follow(launchApp());
        click(login, R.id.login_forgetPwd_tv);
        // In forgot-password mode the screen stays on LoginActivity, and login_tv, relabelled
        // reset_pwd, sends the phone, the SMS code and the new password together.
        assertEquals(login.getString(R.string.reset_pwd), ((TextView) login.findViewById(R.id.login_tv)).getText().toString());
        type(login, R.id.login_phone_et, DRIVER);
        click(login, R.id.login_getCode_tv);
        waitFor(() -> server.lastSmsCode(DRIVER) != null);
        type(login, R.id.login_code_et, server.lastSmsCode(DRIVER));
        type(login, R.id.login_pwd_et, "reset456");
        click(login, R.id.login_tv);
        TextView button = login.findViewById(R.id.login_tv);
        // The button label returning to enter marks that the reset has finished and the form has
        // left reset mode.
        waitFor(() -> login.getString(R.string.enter).equals(button.getText().toString()));

        // The phone and reset456 are still typed in, so this click signs in with the new password.
        click(login, R.id.switch_login_tv);
        click(login, R.id.login_tv);
        assertTrue(follow(login) instanceof MainActivity);
    }

    @Test
    public void agreementLinkOpensWebPage() {
        Activity login = follow(launchApp());
        click(login, R.id.login_protocal_tv);
        // The intent is checked before anything runs it; launch then starts it to confirm that
        // WebActivity opens.
        Intent intent = shadowOf(login).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), intent.getComponent().getClassName());
        assertTrue(intent.getStringExtra("url").endsWith("driver/driver_user/register_agreement"));
        assertTrue(launch(intent) instanceof WebActivity);
    }

    @Test
    public void expiredTokenSendsDriverBackToLoginWithProfileCleared() throws Exception {
        Activity main = loginWithPassword(DRIVER, PASSWORD);
        // After server.reset the stored token is refused, so the next launch lands on
        // LoginActivity with the token cleared.
        server.reset();
        Activity next = follow(launchApp());
        assertTrue(next instanceof LoginActivity);
        assertEquals("", user(next).get("token"));
        // Read through the first activity, the mobile is also "", so the clearing shows there too.
        assertEquals("", user(main).get("mobile"));
    }
}
