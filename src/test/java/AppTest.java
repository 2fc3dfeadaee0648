/*
 * Robolectric tests that drive the app from MainActivity through its screens against a SiteServer
 * on port 18080, started fresh before each test and stopped after it. The helpers click a control,
 * fill fields, or follow a click to the activity it starts. Each one waits through Launch.settle,
 * so the app's requests have been answered and their callbacks have run before anything is
 * asserted. Toast texts, started Intents and SharedPreferences are checked through Robolectric's
 * shadows.
 */
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.evrorex.tcp001.activity.ForgetpasswordActivity;
import com.evrorex.tcp001.activity.LoginActivity;
import com.evrorex.tcp001.activity.MainActivity;
import com.evrorex.tcp001.activity.RegisterEmailActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The app's jobs, each from MainActivity on, against the stub site server. */
@RunWith(RobolectricTestRunner.class)
public class AppTest {

    /**
     * The ad page every screen's iv_ad web view is expected to load. It comes from the stub's ad.2
     * entry, which noAdKeepsThePanelsHidden removes to hide the panels.
     */
    private static final String AD = "http://localhost:18080/ad/2.html";
    private SiteServer site;

    @Before
    public void startSite() throws Exception {
        // A new server per test reloads site.properties, so removed keys, registered users and
        // changed passwords do not carry over. Stopping it afterwards frees the port.
        site = new SiteServer(18080);
    }

    @After
    public void stopSite() {
        site.stop();
    }

    @Test
    public void mainScreenShowsTheSiteAndDialsItsNumber() throws Exception {
        MainActivity main = Launch.launch();
        assertEquals("TCP001", Launch.text(main, "textView1"));
        assertEquals("400-800-8000", Launch.text(main, "textView2"));
        assertAd(main);
        click(main, "ymhphone");
        Intent call = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:400-800-8000", call.getDataString());
    }

    @Test
    public void noNumberToastsInsteadOfDialing() throws Exception {
        // Without a tel entry the stub answers with an empty number, and the main screen should
        // then toast instead of dialing.
        site.data.remove("tel");
        MainActivity main = Launch.launch();
        click(main, "ymhphone");
        assertNull(shadowOf(main).getNextStartedActivity());
        assertEquals("暂无电话号", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void categoryOpensItsItems() throws Exception {
        MainActivity main = Launch.launch();
        ListView categories = main.findViewById(Launch.id("lv"));
        assertEquals(2, categories.getCount());
        // The recorded Intent carries the first category's title and ids, so the opened screen
        // shows its name and that catid's items.
        categories.performItemClick(null, 0, 0);
        Activity news = start(shadowOf(main).getNextStartedActivity());
        assertEquals("新闻", Launch.text(news, "tv_title"));
        ListView items = news.findViewById(Launch.id("lv"));
        assertEquals(2, items.getCount());
        assertEquals("开业公告", items.getItemAtPosition(0));
        categories.performItemClick(null, 1, 1);
        items = start(shadowOf(main).getNextStartedActivity()).findViewById(Launch.id("lv"));
        // The second category has no items, so the stub returns [] and the list is empty.
        assertEquals(0, items.getCount());
    }

    @Test
    public void adPanelOnLoginAndForgetScreensAndItsClearButton() throws Exception {
        LoginActivity login = follow(Launch.launch(), "btn_main_login");
        assertAd(login);
        click(login, "btn_right_clearad");
        assertEquals(View.GONE, login.findViewById(Launch.id("rl_right_ad")).getVisibility());
        assertAd(follow(login, "tv_login_forget_password"));
    }

    @Test
    public void noAdKeepsThePanelsHidden() throws Exception {
        site.data.remove("ad.2");
        MainActivity main = Launch.launch();
        LoginActivity login = follow(main, "btn_main_login");
        for (Activity screen : new Activity[] {main, login, follow(login, "tv_login_forget_password")}) {
            assertEquals(View.GONE, screen.findViewById(Launch.id("rl_right_ad")).getVisibility());
        }
    }

    @Test
    public void siteDownToastsWithoutACrash() throws Exception {
        // With the server down, every request fails on connect, so BaseActivity's onFinish toasts
        // the failure.
        site.stop();
        LoginActivity login = follow(Launch.launch(), "btn_main_login");
        // Clears the failure toasts left by the startup requests, so the assertion sees only the
        // login attempt's toast.
        ShadowToast.reset();
        logIn(login, "admin", "123456");
        assertEquals("网络连接失败", ShadowToast.getTextOfLatestToast());
        assertFalse(login.isFinishing());
    }

    @Test
    public void loginSavesTheUserAndCloses() throws Exception {
        LoginActivity login = follow(Launch.launch(), "btn_main_login");
        logIn(login, "admin", "123456");
        assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
        assertTrue(login.isFinishing());
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
        // The key names must match the ones the app writes, spelled as they stand.
        assertTrue(prefs.getBoolean("isLogion", false));
        // One assertion covers four stored values, which come from the stub's admin entry: id,
        // name, email and cz.
        assertEquals("1 admin admin@example.com 100", prefs.getString("userid", null) + " " + prefs.getString("username", null)
                + " " + prefs.getString("email", null) + " " + prefs.getString("Integration", null));
        assertTrue(prefs.contains("userbean"));
    }

    @Test
    public void unknownNameFailsAndStays() throws Exception {
        LoginActivity login = follow(Launch.launch(), "btn_main_login");
        logIn(login, "nobody", "123456");
        assertEquals("登录失败", ShadowToast.getTextOfLatestToast());
        assertFalse(login.isFinishing());
    }

    @Test
    public void loginScreenLinksAndBack() throws Exception {
        LoginActivity login = follow(Launch.launch(), "btn_main_login");
        assertTrue(follow(login, "tv_login_forget_password") instanceof ForgetpasswordActivity);
        assertTrue(follow(login, "btn_register") instanceof RegisterEmailActivity);
        click(login, "btn_back");
        assertTrue(login.isFinishing());
    }

    @Test
    public void registerByEmailThenLogIn() throws Exception {
        LoginActivity login = follow(Launch.launch(), "btn_main_login");
        Activity register = follow(login, "btn_register");
        // The tries run in this order because the last one, a new user, succeeds and finishes the
        // screen. The empty name is answered -2 and admin -1.
        String[][] tries = {{"", "请填写用户名、密码和邮箱"}, {"admin", "用户名已存在"}, {"lily", "注册成功"}};
        for (String[] name : tries) {
            fill(register, "btn_submit", "et_register_username", name[0], "et_register_pswd", "secret", "et_register_email", "lily@example.com");
            assertEquals(name[1], ShadowToast.getTextOfLatestToast());
        }
        ((RegisterEmailActivity) register).onFinish(true, "<html>", "");
        assertEquals("注册失败", ShadowToast.getTextOfLatestToast());
        // Still true from the successful third try.
        assertTrue(register.isFinishing());
        // The login screen is still open under the register screen, and logging in shows the stub
        // kept the new user.
        logIn(login, "lily", "secret");
        assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void forgottenPasswordIsMailedAndLogsIn() throws Exception {
        LoginActivity login = follow(Launch.launch(), "btn_main_login");
        askPassword(follow(login, "tv_login_forget_password"), "admin", "admin@example.com");
        assertEquals("新密码发送到邮箱成功", ShadowToast.getTextOfLatestToast());
        // The old password no longer works once a new one has been mailed.
        logIn(login, "admin", "123456");
        assertEquals("登录失败", ShadowToast.getTextOfLatestToast());
        logIn(login, "admin", site.data.getProperty("user.admin").split("\\|")[1]);
        assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void forgottenPasswordRefusalsAndBack() throws Exception {
        Activity forget = follow(follow(Launch.launch(), "btn_main_login"), "tv_login_forget_password");
        // Empty fields look up a user entry with an empty name, find none, and get the
        // unknown-user answer before the email is compared.
        String[][] tries = {{"nobody", "admin@example.com", "用户名不存在"}, {"admin", "x@example.com", "邮箱错误"}, {"", "", "用户名不存在"}};
        for (String[] given : tries) {
            // Reset each round, so a missing toast is not hidden by the previous round's identical
            // text.
            ShadowToast.reset();
            askPassword(forget, given[0], given[1]);
            assertEquals(given[2], ShadowToast.getTextOfLatestToast());
        }
        ((ForgetpasswordActivity) forget).onFinish(true, "<html>error</html>", "");
        assertEquals("操作失败", ShadowToast.getTextOfLatestToast());
        click(forget, "btn_back");
        assertTrue(forget.isFinishing());
    }

    private static void assertAd(Activity screen) {
        assertEquals(View.VISIBLE, screen.findViewById(Launch.id("rl_right_ad")).getVisibility());
        assertEquals(AD, shadowOf((WebView) screen.findViewById(Launch.id("iv_ad"))).getLastLoadedUrl());
    }

    private static void click(Activity screen, String id) throws InterruptedException {
        screen.findViewById(Launch.id(id)).performClick();
        // Waits until any request the click started has answered and its toast or screen change is
        // in place.
        Launch.settle();
    }

    /** Fills the fields (id, text, id, text…), then clicks the button. */
    private static void fill(Activity screen, String button, String... fields) throws InterruptedException {
        for (int i = 0; i < fields.length; i += 2) {
            ((TextView) screen.findViewById(Launch.id(fields[i]))).setText(fields[i + 1]);
        }
        click(screen, button);
    }

    private static void logIn(Activity login, String name, String password) throws InterruptedException {
        fill(login, "btn_login", "et_login_username", name, "et_login_pswd", password);
    }

    private static void askPassword(Activity forget, String name, String email) throws InterruptedException {
        fill(forget, "btn_submit", "et_forgetpswd_username", name, "et_forgetpswd_email", email);
    }

    /** Clicks the control, then opens the screen that it starts, as the system would. */
    private static <T extends Activity> T follow(Activity screen, String id) throws Exception {
        click(screen, id);
        // Robolectric records the Intent but does not start it; start opens it.
        return start(shadowOf(screen).getNextStartedActivity());
    }

    @SuppressWarnings("unchecked")
    private static <T extends Activity> T start(Intent intent) throws Exception {
        // setup() takes the activity through create, start and resume with the Intent, so extras
        // such as title and catid reach getIntent(). The class comes from the Intent's component.
        T activity = Robolectric.buildActivity((Class<T>) Class.forName(intent.getComponent().getClassName()), intent).setup().get();
        Launch.settle();
        return activity;
    }
}
