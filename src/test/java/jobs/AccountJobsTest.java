/*
 * Tests the account screens end to end against the ShopServer that AppTestBase starts for each
 * test. The screens covered are the older login, the newer login, registration, password reset,
 * the web page shown after login, and the static and instance header builders in OkHttpUtil. Each
 * flow types into views by id, clicks, then drives the main looper through waitFor until the
 * server's reply has been handled. Results are read from toasts, from started-activity intents,
 * and from the token kept in SPManager or SpUtils. Tests that register an EventBus subscriber
 * remove it in a finally block, because the default bus outlives the test.
 */
package jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import activity.ForgetpwdActivity;
import activity.LoginAc;
import activity.LoginActivity;
import activity.RegisnActivity;
import activity.WebViewActivity;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.KeyEvent;
import android.webkit.WebView;
import android.widget.TextView;

import bean.Info;

import com.example.administrator.yimuniaoran.MainActivity;
import com.example.administrator.yimuniaoran.R;

import de.greenrobot.event.EventBus;

import java.time.Duration;
import java.util.Map;

import manager.SPManager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import util.OkHttpUtil;
import util.SpUtils;

/**
 * Logging in on both screens, registering, resetting a password, the page after login and the
 * header builders, against the server stand-in.
 */
public class AccountJobsTest extends AppTestBase {

    private static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    private static void click(Activity activity, int id) {
        // Drains the main looper before every click, so a click that comes right after another one
        // in the same test is not swallowed by the click debouncing.
        idle();
        activity.findViewById(id).performClick();
    }

    private static String token() {
        // Returns null when no login has stored a token, which the failure tests rely on.
        return SPManager.getString(RuntimeEnvironment.getApplication(), "token", null);
    }

    private void waitForToast(String text) {
        waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    private LoginActivity oldLogin(String name, String password) {
        LoginActivity activity = start(LoginActivity.class, null);
        type(activity, R.id.userName, name);
        type(activity, R.id.password, password);
        click(activity, R.id.login);
        return activity;
    }

    @Test
    public void oldLoginSavesTokenAndOpensMain() {
        LoginActivity activity = oldLogin("demo", "123456");
        waitFor(activity::isFinishing);
        assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
        assertEquals(MainActivity.class.getName(), started(activity));
        // A successful login stores the token the server issued, which is expected to be 32
        // characters long.
        assertEquals(32, token().length());
    }

    @Test
    public void savedTokenOpensMainAtOnce() {
        SPManager.saveString(RuntimeEnvironment.getApplication(), "token", "saved");
        // With a token already saved, LoginActivity starts MainActivity during setup, with no
        // typing or clicking.
        assertEquals(MainActivity.class.getName(), started(start(LoginActivity.class, null)));
    }

    @Test
    public void oldLoginRefusesEmptyFieldAndWrongPassword() {
        // With an empty password the check fails locally, so the toast is already there and there
        // is nothing to wait for.
        LoginActivity activity = oldLogin("demo", "");
        assertEquals("账号或密码為空", ShadowToast.getTextOfLatestToast());

        activity = oldLogin("13800138000", "wrong");
        waitForToast("账号或密码错误");
        assertNull(started(activity));
        assertNull(token());
    }

    @Test
    public void oldLoginSurvivesAReplyThatIsNotJson() throws Exception {
        // Every request now gets an HTML body, so parsing the reply fails; the app must show the
        // network toast and stay on the login screen.
        serve("<html>502 Bad Gateway</html>");
        LoginActivity activity = oldLogin("demo", "123456");
        waitForToast("请检查网络");
        assertNull(started(activity));
    }

    /**
     * Counts the Info events posted on the default EventBus, which delivers them by calling the
     * public onEvent method.
     */
    public static class InfoCounter {
        int count;

        public void onEvent(Info info) {
            count++;
        }
    }

    private LoginAc newLogin(String name, String password) {
        LoginAc activity = start(LoginAc.class, null);
        type(activity, R.id.edt_name, name);
        type(activity, R.id.edt_pwd, password);
        click(activity, R.id.btn_login);
        return activity;
    }

    @Test
    public void newLoginSavesTokenPostsInfoAndOpensWebView() {
        InfoCounter counter = new InfoCounter();
        EventBus.getDefault().register(counter);
        try {
            LoginAc activity = newLogin("13800138000", "123456");
            waitFor(activity::isFinishing);
            assertEquals(WebViewActivity.class.getName(), started(activity));
            // The new login screen writes the same token to both preference stores.
            assertEquals(token(), SpUtils.getInstance(activity).getString("token", null));
            assertNotNull(token());
            // One login posts exactly one Info event.
            assertEquals(1, counter.count);
        } finally {
            EventBus.getDefault().unregister(counter);
        }
    }

    @Test
    public void newLoginChecksFieldsAndNetwork() {
        newLogin("", "123456");
        assertEquals("不能为空值", ShadowToast.getTextOfLatestToast());

        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, LoginAc must refuse before it sends anything.
        shadowOf(manager).setActiveNetworkInfo(null);
        LoginAc activity = newLogin("demo", "123456");
        assertEquals("请检查网络", ShadowToast.getTextOfLatestToast());
        idle();
        // Even after the looper drains, the screen must stay open and no token may be saved.
        assertTrue(!activity.isFinishing() && token() == null);
    }

    @Test
    public void newLoginLinksLogoAndBackKey() {
        InfoCounter counter = new InfoCounter();
        EventBus.getDefault().register(counter);
        try {
            LoginAc activity = start(LoginAc.class, null);
            click(activity, R.id.tv_forget_pwd);
            // getNextStartedActivity removes the forgot-password intent, so the following started
            // call sees the register intent.
            assertEquals(ForgetpwdActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
                click(activity, R.id.tv_regisn);
            assertEquals(RegisnActivity.class.getName(), started(activity));
            activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
            assertTrue(activity.isFinishing());

            activity = start(LoginAc.class, null);
            click(activity, R.id.img_logo);
            assertTrue(activity.isFinishing());
            // Two Info events are expected over the whole sequence: the back key on the first
            // screen and the logo tap on the second.
            assertEquals(2, counter.count);
        } finally {
            EventBus.getDefault().unregister(counter);
        }
    }

    @Test
    public void registerWithSentCodeThenLogIn() {
        RegisnActivity activity = start(RegisnActivity.class, null);
        click(activity, R.id.tv_Send_codes);
        assertEquals("联系方式不能为空", ShadowToast.getTextOfLatestToast());
        type(activity, R.id.edt_contact, "1391234567");
        click(activity, R.id.tv_Send_codes);
        assertEquals("请输入正确的手机号码", ShadowToast.getTextOfLatestToast());
        // A ten-digit number is rejected before any request goes out, so the server has recorded
        // no code for it.
        assertNull(server.lastCode("1391234567"));

        type(activity, R.id.edt_contact, "13912345678");
        click(activity, R.id.tv_Send_codes);
        waitForToast("验证码已发送");
        // Once a code is sent, the button label becomes a countdown that ends in the seconds
        // character.
        assertTrue(((TextView) activity.findViewById(R.id.tv_Send_codes)).getText().toString().endsWith("秒"));
        type(activity, R.id.edt_name, "lamp");
        type(activity, R.id.edt_Company_name, "灯具公司");
        type(activity, R.id.edt_pwd, "secret");
        click(activity, R.id.llayout_login);
        // The code field is still empty, so submitting is refused locally.
        assertEquals("不能有空值", ShadowToast.getTextOfLatestToast());

        // Picks a code that cannot match the one the server sent: if the server's code is 000000,
        // it types 111111, and otherwise 000000.
        type(activity, R.id.edt_codes, "000000".equals(server.lastCode("13912345678")) ? "111111" : "000000");
        click(activity, R.id.llayout_login);
        waitForToast("验证码错误");
        assertTrue(!activity.isFinishing());

        type(activity, R.id.edt_codes, server.lastCode("13912345678"));
        click(activity, R.id.llayout_login);
        waitFor(activity::isFinishing);
        assertEquals("注册成功", ShadowToast.getTextOfLatestToast());

        // Logging in with the newly registered name and password shows that the server stored the
        // account.
        LoginActivity login = oldLogin("lamp", "secret");
        waitFor(login::isFinishing);
        assertEquals(MainActivity.class.getName(), started(login));
    }

    @Test
    public void registerReportsAMissingCodeAndAFailedRequest() throws Exception {
        RegisnActivity activity = start(RegisnActivity.class, null);
        String[] fields = {"lamp", "灯具公司", "13912345678", "123456", "secret"};
        int[] ids = {R.id.edt_name, R.id.edt_Company_name, R.id.edt_contact, R.id.edt_codes, R.id.edt_pwd};
        for (int i = 0; i < ids.length; i++) type(activity, ids[i], fields[i]);
        click(activity, R.id.llayout_login); // no code was sent
        waitForToast("验证码错误");
        // From here on, requests go to a free port that was closed again, so the second submit
        // fails in the network layer.
        unreachable();
        click(activity, R.id.llayout_login);
        waitForToast("请检查网络");
        assertTrue(!activity.isFinishing());
    }

    @Test
    public void leavingRegisterStopsTheCountdown() {
        ActivityController<RegisnActivity> controller = Robolectric.buildActivity(RegisnActivity.class).setup();
        type(controller.get(), R.id.edt_contact, "13912345678");
        click(controller.get(), R.id.tv_Send_codes);
        // The activity is torn down while the countdown started by the send-code click is still
        // running.
        controller.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(7)); // a tick after destroy would throw
    }

    @Test
    public void resetForgottenPasswordThenLogIn() {
        ForgetpwdActivity activity = start(ForgetpwdActivity.class, null);
        type(activity, R.id.edt_contact, "12345678901");
        click(activity, R.id.tv_Send_codes);
        // The number is refused before sending, and submitting with empty fields is refused too.
        assertEquals("请输入正确的手机号码", ShadowToast.getTextOfLatestToast());
        click(activity, R.id.llayout_login);
        assertEquals("不能有空值", ShadowToast.getTextOfLatestToast());

        type(activity, R.id.edt_contact, "13800138000");
        click(activity, R.id.tv_Send_codes);
        waitForToast("验证码已发送");
        type(activity, R.id.edt_codes, server.lastCode("13800138000"));
        type(activity, R.id.edt_pwd, "newpass");
        click(activity, R.id.llayout_login);
        waitFor(activity::isFinishing);
        assertEquals("密码修改成功", ShadowToast.getTextOfLatestToast());

        // The old password must now fail and the new one must succeed, which shows the reset
        // changed the password on the server.
        LoginActivity login = oldLogin("demo", "123456");
        waitForToast("账号或密码错误");
        login = oldLogin("demo", "newpass");
        waitFor(login::isFinishing);
    }

    @Test
    public void webViewLoadsTheAppInfoUrl() {
        WebViewActivity activity = start(WebViewActivity.class, null);
        WebView webView = (WebView) activity.findViewById(R.id.webview);
        waitFor(() -> shadowOf(webView).getLastLoadedUrl() != null);
        // The page is loaded from the server base URL followed by /h5/index.
        assertEquals(server.baseUrl() + "/h5/index", shadowOf(webView).getLastLoadedUrl());
    }

    @Test
    public void headerBuildersNameTheirRequestAndCarryTheToken() {
        // Before any token is saved, the map has no token entry.
        assertNull(OkHttpUtil.getAliPay().get("token"));
        // Maps built after this save carry t1, so the builders read the token each time they are
        // called, not once.
        SpUtils.getInstance(RuntimeEnvironment.getApplication()).save("token", "t1");
        Map<String, String> ali = OkHttpUtil.getAliPay();
        Map<String, String> wx = OkHttpUtil.getWXPay();
        assertEquals("t1", ali.get("token"));
        assertEquals("t1", wx.get("token"));
        assertEquals("AliPaySubmitForOrder", ali.get("type"));
        assertEquals("WxPaySubmitForOrder", wx.get("type"));
        // getLoginHeaders and getPowerShopHeaders are instance methods; the other builders are
        // static.
        OkHttpUtil util = new OkHttpUtil();
        assertEquals("AppLogin", util.getLoginHeaders().get("type"));
        assertEquals("powerShop", util.getPowerShopHeaders().get("sys"));
        assertEquals("UserGetUrlForArticleDetailById", OkHttpUtil.getImgsUrl().get("type"));
        assertEquals("UserRegisterByMobile", OkHttpUtil.getMobile().get("type"));
        assertEquals("UserRegister", OkHttpUtil.getRegister().get("type"));
        assertEquals("UserResetPwdByMobile", OkHttpUtil.getPwdMobile().get("type"));
        assertEquals("UserResetPwd", OkHttpUtil.getResetPwd().get("type"));
        assertEquals("AppInfo", OkHttpUtil.getWEBload().get("type"));
    }
}
