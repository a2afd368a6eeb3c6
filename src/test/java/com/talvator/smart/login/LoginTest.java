/*
 * Robolectric tests of the login screen's password, code, register and reset flows, and of two
 * refused inputs, each test starting on a freshly reset cloud. The tests fill fields with type and
 * tap buttons with tap, which idles the main looper after each click. awaitHome treats success as
 * the login activity starting MainActivity and finishing itself. Some tests also inspect the user
 * and device SDK singletons, the saved current home and the log that signing in leaves behind.
 */
package com.talvator.smart.login;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.talvator.smart.AppTestSupport;
import com.talvator.smart.R;
import com.talvator.smart.device.bean.GatewayParam;
import com.talvator.smart.sdk.TalvaTorSdk;
import com.talvator.smart.user.TalvaTorUser;
import com.talvator.smart.user.bean.bean.User;
import com.talvator.smart.utils.FbSPUtils;
import com.talvator.smart.view.activity.MainActivity;
import com.talvator.smart.view.activity.login_register.LoginActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    private LoginActivity activity;

    @Before
    public void setUp() {
        // Resets the cloud so that accounts registered or passwords changed by an earlier test
        // don't carry over.
        AppTestSupport.resetCloud();
        activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
    }

    @After
    public void tearDown() {
        AppTestSupport.idleMain();
    }

    @Test
    public void passwordSignInOpensHomeWithGateway() throws Exception {
        signIn("demo@talvator.test", "demo1234");
        // The saved current home must be the user's first home, and its first bind must be the one
        // handed to the device SDK.
        User.HomeInfo home = FbSPUtils.getInstance().getCurrentHomeInfo();
        User.HomeInfo.Bind bind = home.getBind().get(0);
        assertEquals(home.getHomeid(), TalvaTorUser.getInstance().getUser().getHomeInfo().get(0).getHomeid());
        assertNotNull(TalvaTorUser.getInstance().getUser().getUserInfo().getObjectid());
        GatewayParam gateway = gatewayParam();
        assertEquals(bind.getBindid(), gateway.getBindid());
        assertEquals(bind.getBindstr(), gateway.getBindstr());
        // the notice WebSocket logs in with that gateway
        AppTestSupport.idleUntil(() -> AppTestSupport.cloud().sessions() > 0, 10_000);
        // this build is no debuggable one: neither the password nor the bind key reaches the log
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            // Each log message is checked and also used as the failure text, so a failing run
            // shows the line that leaked.
            assertFalse(item.msg, item.msg.contains("demo1234") || item.msg.contains(bind.getBindstr()));
        }
    }

    @Test
    public void codeSignInWithIssuedCode() {
        // Switches to code login; the code card must then be visible.
        tap(R.id.tv_login_mode);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.cv_code_login).getVisibility());
        type(R.id.et_phone, "13800000000");
        tap(R.id.btn_code);
        // The code is read from the cloud's issued codes for this number, not from the UI.
        AppTestSupport.idleUntil(() -> AppTestSupport.cloud().lastCode("13800000000") != null, 10_000);
        type(R.id.et_code, AppTestSupport.cloud().lastCode("13800000000"));
        tap(R.id.btn_code_login);
        awaitHome();
        // Code login with this number lands on the "demo" account.
        assertEquals("demo", TalvaTorUser.getInstance().getUser().getUserInfo().getUsername());
    }

    @Test
    public void registerThenSignIn() {
        type(R.id.et_account, "new@talvator.test");
        type(R.id.et_password, "secret99");
        // A single tap on register both creates the account and opens home, which is why awaitHome
        // follows directly.
        tap(R.id.tv_register);
        awaitHome();
        String objectid = TalvaTorUser.getInstance().getUser().getUserInfo().getObjectid();
        assertNotNull(objectid);
        // The new account must receive an objectid of its own, not the fixed one compared here.
        assertNotEquals("6c2f81a0e4b94f5a", objectid);
    }

    @Test
    public void resetThenSignInWithNewPassword() {
        type(R.id.et_phone, "13800000000");
        tap(R.id.btn_code);
        AppTestSupport.idleUntil(() -> AppTestSupport.cloud().lastCode("13800000000") != null, 10_000);
        type(R.id.et_account, "13800000000");
        type(R.id.et_password, "fresh5678");
        type(R.id.et_code, AppTestSupport.cloud().lastCode("13800000000"));
        // The reset takes the account, the new password and the issued code together. Signing in
        // afterwards with the new password proves the change took effect.
        tap(R.id.tv_forget_password);
        String done = activity.getString(R.string.login_password_reset);
        AppTestSupport.idleUntil(() -> done.equals(ShadowToast.getTextOfLatestToast()), 10_000);
        signIn("13800000000", "fresh5678");
    }

    @Test
    public void emptyFieldShowsHintAndSendsNothing() throws Exception {
        type(R.id.et_account, "demo@talvator.test");
        // The password field is left empty, so the hint toast appears and no request is sent.
        tap(R.id.btn_login);
        assertEquals(activity.getString(R.string.hint_not_null), ShadowToast.getTextOfLatestToast());
        // Gives any background work time to run before idling, so a wrongly sent request would
        // show up as a started activity or a second toast.
        Thread.sleep(300);
        AppTestSupport.idleMain();
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals(1, ShadowToast.shownToastCount());
    }

    @Test
    public void wrongPasswordIsRefused() throws Exception {
        type(R.id.et_account, "demo@talvator.test");
        type(R.id.et_password, "wrong-password");
        tap(R.id.btn_login);
        AppTestSupport.idleUntil(() -> ShadowToast.getTextOfLatestToast() != null, 10_000);
        // the stand-in refuses a wrong password with ret 401
        assertEquals("账号、密码或验证码错误", ShadowToast.getTextOfLatestToast());
        // The refused login must neither open home nor save a current home.
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertNull(FbSPUtils.getInstance().getCurrentHomeInfo());
    }

    private void signIn(String account, String password) {
        type(R.id.et_account, account);
        type(R.id.et_password, password);
        tap(R.id.btn_login);
        awaitHome();
    }

    private void awaitHome() {
        // Peek leaves the intent queued, so the next line can still take it and check where it
        // goes.
        AppTestSupport.idleUntil(() -> shadowOf(activity).peekNextStartedActivity() != null, 10_000);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // Starting home must also finish the login screen.
        assertEquals(true, activity.isFinishing());
    }

    private void tap(int id) {
        activity.findViewById(id).performClick();
        // Idles after the click so that posted work and callbacks run before the caller checks
        // results.
        AppTestSupport.idleMain();
    }

    private void type(int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    /**
     * Reads the SDK's private mGatewayParam by reflection. If that field is renamed, this fails at
     * run time, not at compile time.
     */
    private static GatewayParam gatewayParam() throws Exception {
        Field field = TalvaTorSdk.getDeviceInstance().getClass().getDeclaredField("mGatewayParam");
        field.setAccessible(true);
        return (GatewayParam) field.get(TalvaTorSdk.getDeviceInstance());
    }
}
