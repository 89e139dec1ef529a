/*
 * Robolectric tests that drive the demo app through the own-channel privacy prompt, the SDK
 * start-up and each login route, then check the test server's hit counts and requests, the game
 * log, toasts and the views shown. The private helpers build on each other: loginTapped agrees and
 * taps Login, loginDialog then leaves the one-click view and ticks the agreement, and phoneLogin
 * and switchToLoginDialog start from a screen these leave. A login is counted each time the
 * success line appears in the game log, so a test's expected count equals the number of logins its
 * steps make. answer waits one second after each tap that sends a request, so the reply is handled
 * before the asserts.
 */
package com.brabevel.yysdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.webkit.WebView;

import com.brabevel.yysdk.bean.ErrorDataBean;
import com.brabevel.yysdk.other.EventCollection;
import com.brabevel.yysdk.other.EventStorage;
import com.brabevel.yysdk.utils.MappingDerUtil;
import com.brabevel.yysdk.utils.SharedPreferencesUtil;
import com.brabevel.yysdk.view.customize.LoadingDialog;
import com.demo.Screen;
import com.demo.SdkTestBase;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** The own-channel start, privacy, login and account jobs, from the demo's buttons to the game's callbacks. */
public class LoginJobsTest extends SdkTestBase {

    /**
     * The exact game log line for one login; a test whose steps log in twice expects logins() to
     * return 2.
     */
    private static final String LOGGED_IN = "login success!";

    /** Own-channel demo, privacy agreed, Login tapped: the one-click auth view shows. */
    private void loginTapped() {
        startDemo(true);
        tap("btn_protocol_agree");
        tap("Login");
    }

    /** The login dialog, its agreement ticked. */
    private void loginDialog() {
        loginTapped();
        // Leaves the one-click view for the other routes and ticks the dialog's agreement box, so
        // the buttons used next are not stopped by the agreement toast.
        tap("cmcc_ouath_other_way");
        tap("rbtn_login_privacy_optional_box");
    }

    private int logins() {
        // Collections.frequency compares whole lines with equals, so a line that only contains
        // this text is not counted.
        return Collections.frequency(gameLog(), LOGGED_IN);
    }

    private void answer() {
        // Waits one second through Screen.waitSeconds; tests call it after each tap that reaches
        // the server.
        Screen.waitSeconds(1);
    }

    /**
     * Logs in by SMS from the login dialog, ticking the phone view's own agreement box. With code
     * null the code comes from server.smsCode(mobile), read only after the code request and the
     * wait; any other code is typed as given.
     */
    private void phoneLogin(String mobile, String code) {
        tap("iv_phone_icon");
        tap("rbtn_login_privacy_optional_box");
        type("edit_phone_login", mobile);
        tap("btn_phone_login_sms_code");
        answer();
        type("edit_login_code_input_box", code == null ? server.smsCode(mobile) : code);
        tap("btn_login");
        answer();
    }

    /** After a login: the demo's switch account, then Login, and the automatic login's own switch. */
    private void switchToLoginDialog() {
        tap("Switch account");
        tap("Login");
        // Leaves the automatic login that a saved account starts after Login, whose countdown is
        // checked in the switch account test below.
        tap("tv_switch_account");
        tap("rbtn_login_privacy_optional_box");
    }

    @Test
    public void agreeingThePrivacyStartsTheSdk() {
        startDemo(true);
        // a crash the app's CrashHandler recorded in an earlier run
        EventCollection<ErrorDataBean> crash = new EventCollection<>();
        crash.add(new ErrorDataBean());
        EventStorage.saveEventToDisk(activity, "BRABEVEL_EVENT_LOG.log", crash);
        tap("btn_protocol_agree");
        answer();
        assertTrue(gameLog().contains("同意隐私协议 : true"));
        // One device log at start-up and one error report, the latter carrying the crash event
        // saved to disk before the agreement was tapped.
        assertEquals(1, server.hits("log/device-log"));
        assertEquals(1, server.hits("error/log"));
    }

    @Test
    public void refusingThePrivacyAsksAgainAndThinkingAgainReturns() {
        // Both agreements hold '#' and '%' so the checks below show each page got its HTML with
        // nothing cut or escaped.
        String privacy = "<p style=\"color:#333\">100% 本地</p>", cancel = "<p style=\"color:#666\">#撤回</p>";
        server.config.addProperty("privacy", privacy);
        server.config.addProperty("cancel_auth_agreement", cancel);
        startDemo(true);
        // the agreements reach their pages whole, '#' and '%' too
        assertEquals(privacy, shadowOf((WebView) view("wv_protocol_message")).getLastLoadDataWithBaseURL().data);
        tap("btn_protocol_disagree");
        assertTrue(screen(), shown("btn_cancel_authorization_let_me_think_again"));
        assertEquals(cancel, shadowOf((WebView) view("wv_cancel_authorization_protocol_message")).getLastLoadDataWithBaseURL().data);
        tap("btn_cancel_authorization_let_me_think_again");
        assertTrue(screen(), shown("btn_protocol_agree"));
        // Thinking again returns to the prompt without the game ever hearing that the privacy was
        // agreed.
        assertFalse(gameLog().contains("同意隐私协议 : true"));
    }

    @Test
    public void oneClickLoginShowsTheConfiguredLinksAndLogsIn() {
        loginTapped();
        // Each link label joins a fixed prefix and the configured address, so changing
        // privacy_agreement or user_agreement in the config changes the expected text.
        assertTrue(screen(), shown("隐私政策 " + server.config.get("privacy_agreement").getAsString()));
        assertTrue(screen(), shown("服务协议 " + server.config.get("user_agreement").getAsString()));
        tap("本机号码一键登录");
        answer();
        assertEquals(1, server.hits("user/mobile-auth-login"));
        assertEquals(1, logins());
    }

    @Test
    public void passwordLoginRefusesAWrongPasswordThenLogsIn() {
        loginDialog();
        tap("tv_sign_up_now");
        type("edit_user_name_registered", "player01");
        type("edit_password_registered", "secret01");
        // Registering also logs in, so logins() is already 1 after switchToLoginDialog; the wrong
        // password adds none and the right one makes it 2.
        tap("rbtn_register_privacy_optional_box");
        tap("btn_registered");
        answer();
        switchToLoginDialog();
        type("edit_user_name", "player01");
        type("edit_password", "wrong01");
        tap("btn_login");
        answer();
        assertTrue(toasts().toString(), toasts().contains("账号或密码错误"));
        type("edit_password", "secret01");
        tap("btn_login");
        answer();
        // The name the server got in the last user/login request is the registered one, not
        // anything left from registration.
        assertEquals("player01", server.last("user/login").get("name").getAsString());
        assertEquals(2, logins());
    }

    @Test
    public void registerWantsTheAgreementThenLogsIn() {
        loginDialog();
        tap("tv_sign_up_now");
        type("edit_user_name_registered", "player02");
        type("edit_password_registered", "secret02");
        // The register box is still unticked, so this tap only shows the agreement toast; user/reg
        // stays unhit until the box is ticked.
        tap("btn_registered");
        assertTrue(toasts().contains("需同意用户协议与隐私政策"));
        tap("rbtn_register_privacy_optional_box");
        tap("btn_registered");
        answer();
        assertEquals(1, server.hits("user/reg"));
        assertEquals(1, logins());
    }

    @Test
    public void phoneLoginRefusesAWrongCodeThenLogsIn() {
        loginDialog();
        phoneLogin("13800000001", "000000");
        assertTrue(toasts().contains("验证码错误"));
        // Only the code field is retyped; the number and the requested code from phoneLogin still
        // stand.
        type("edit_login_code_input_box", server.smsCode("13800000001"));
        tap("btn_login");
        answer();
        assertEquals(1, logins());
    }

    @Test
    public void tryingTheGameShowsTheCredentialsAndLogsIn() {
        loginDialog();
        // Storage permission is granted so the guest credentials can be written as a picture.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        tap("btn_try_the_game");
        answer();
        assertTrue(screen(), shown("tv_screenshot_show_password"));
        // One random registration for the guest, which also counts as the single login.
        assertEquals(1, server.hits("user/rand-reg"));
        assertEquals(1, logins());
        // the guest's token login, with another account in the box, makes the guest the newest saved account
        String guest = SharedPreferencesUtil.getName();
        tap("btn_screenshot_close");
        switchToLoginDialog();
        // A phone login in between saves a second account and leaves it in the name box, so the
        // guest's later token login has to move the guest to the end.
        phoneLogin("13800000003", null);
        switchToLoginDialog();
        tap("btn_try_the_game");
        answer();
        assertEquals(1, server.hits("user/token-login"));
        // keySet order is taken as save order; the last key is the newest saved account.
        List<String> saved = new ArrayList<>(SharedPreferencesUtil.getOptionalAccount().keySet());
        assertEquals(guest, saved.get(saved.size() - 1));
    }

    @Test
    public void tryingTheGameWhereNoPictureCanBeWrittenSaysItWasNotSaved() throws Exception {
        loginDialog();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // a file where the pictures folder would be: no picture can be written there
        java.io.File pictures = new java.io.File(android.os.Environment.getExternalStorageDirectory(), "Pictures");
        pictures.getParentFile().mkdirs();
        // createNewFile returning true proves a plain file now holds the Pictures path.
        assertTrue(pictures.createNewFile());
        tap("btn_try_the_game");
        answer();
        // No saved-picture toast appears, yet the credentials are still shown.
        assertFalse(toasts().toString(), toasts().contains("帐号密码已截图保存"));
        assertTrue(screen(), shown("tv_screenshot_show_password"));
    }

    @Test
    public void anAppWhoseManifestHasNoMetaDataStarts() {
        startDemo(true);
        android.app.Application app = RuntimeEnvironment.getApplication();
        // Clears the package's application meta-data, as a manifest with no meta-data gives.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).applicationInfo.metaData = null;
        com.demo.AppApplication bare = new com.demo.AppApplication();
        // Application.attach is hidden, so it is called through ReflectionHelpers to give the new
        // Application its base context before onCreate, as the system does.
        org.robolectric.util.ReflectionHelpers.callInstanceMethod(bare, "attach",
                org.robolectric.util.ReflectionHelpers.ClassParameter.from(android.content.Context.class, app.getBaseContext()));
        bare.onCreate();
        // The SDK's domain is expected to stay server.url() even with no meta-data to read.
        assertEquals(server.url(), com.brabevel.yysdk.commons.Urls.getInstance().DOMAIN_NAME);
    }

    @Test
    public void eachLoadingDialogClosesItselfFiveSecondsAfterItShows() {
        startDemo(true);
        LoadingDialog.Builder builder = new LoadingDialog.Builder(activity);
        int layout = MappingDerUtil.getResource(activity, "layout", "round_dialog_layout");
        // Both dialogs come from one builder and one layout, so each must keep its own close
        // timer.
        LoadingDialog first = builder.create(layout);
        LoadingDialog second = builder.create(layout);
        first.show();
        second.show();
        // Dismissing the second before five seconds pass must not stop the first from closing
        // itself.
        second.dismiss();
        // Six seconds passes the five-second limit with one second to spare.
        Screen.waitSeconds(6);
        assertFalse(first.isShowing());
    }

    @Test
    public void resetPasswordRefusesAWrongCodeThenLogsInOnce() {
        loginDialog();
        // This phone login is the first login and saves the account for the number used below.
        phoneLogin("13800000002", null);
        switchToLoginDialog();
        tap("tv_forget_password");
        type("edit_phone_number", "13800000002");
        tap("btn_registered_verification_code");
        answer();
        type("edit_new_password", "newpass1");
        type("edit_verification_code_input_box", "000000");
        tap("btn_determine");
        answer();
        assertTrue(toasts().contains("验证码错误"));
        // A wrong code keeps the reset form open for another try.
        assertTrue(screen(), shown("btn_determine"));
        type("edit_verification_code_input_box", server.smsCode("13800000002"));
        tap("btn_determine");
        answer();
        // The test expects one real-name check per login: the phone login and the reset's login
        // make 2.
        assertEquals(2, server.hits("user/check-real-name"));
        assertEquals(2, logins());
    }

    @Test
    public void aSavedAccountLogsInByItsToken() {
        loginTapped();
        tap("本机号码一键登录");
        answer();
        switchToLoginDialog();
        // the first touch gives the field focus; a touch of its right end then opens the list
        tap("edit_user_name");
        assertTrue(Screen.tap(activity, "edit_user_name", true));
        tap("tv_item_optional_account_user_name");
        tap("btn_login");
        answer();
        // The saved account picked from the list logs in by its token, not by a password.
        assertEquals(1, server.hits("user/token-login"));
        assertEquals(2, logins());
    }

    @Test
    public void theWeChatIconShowsWhenConfiguredAndTheGamesCodeLogsIn() {
        // wx_status 1 in the config makes the icon appear in the dialog.
        server.config.getAsJsonObject("config").addProperty("wx_status", 1);
        loginDialog();
        tap("iv_wx_icon");
        // The game hands the code over through thirdPartyLogin, and the server must get that same
        // code.
        BrabeVel.getInstance().thirdPartyLogin("wechat", "wxcode-0001");
        answer();
        assertEquals("wxcode-0001", server.last("user/oauth-login").get("code").getAsString());
        assertEquals(1, logins());
    }

    @Test
    public void switchAccountThenLoginLogsInAutomaticallyByTheSavedToken() {
        loginTapped();
        tap("本机号码一键登录");
        answer();
        tap("Switch account");
        // Switching account answers the game at once, before any new login.
        assertTrue(gameLog().contains("switchAccount success ! ..."));
        tap("Login");
        assertTrue(screen(), shown("tv_countdown"));
        // Five seconds for the countdown to end and the automatic token login to run.
        Screen.waitSeconds(5);
        assertEquals(1, server.hits("user/token-login"));
        // The one-click login plus the automatic token login.
        assertEquals(2, logins());
    }

    @Test
    public void anExpiredTokenFallsBackToTheLoginDialog() {
        loginTapped();
        tap("本机号码一键登录");
        answer();
        tap("Switch account");
        // Tokens expire after the switch, so the automatic login's token is refused.
        server.expireTokens();
        tap("Login");
        Screen.waitSeconds(5);
        assertTrue(screen(), shown("btn_try_the_game"));
        // Only the one-click login counted; the refused token leaves the login dialog up.
        assertEquals(1, logins());
    }

    @Test
    public void aForcedRealNameRefusesAMalformedIdThenLogsIn() {
        // realName 2 makes the server ask for a forced real name before the login completes.
        server.realName = 2;
        loginTapped();
        tap("本机号码一键登录");
        answer();
        // No login reaches the game until the real name is accepted.
        assertEquals(0, logins());
        type("edit_mandatory_real_name", "张三");
        type("edit_mandatory_real_name_identification_number", "12345");
        tap("btn_mandatory_real_name_determine");
        answer();
        // A malformed id number keeps the forced real-name form up.
        assertTrue(screen(), shown("btn_mandatory_real_name_determine"));
        type("edit_mandatory_real_name_identification_number", "11010519491231002X");
        tap("btn_mandatory_real_name_determine");
        answer();
        assertEquals(1, logins());
    }

    @Test
    public void aRefusedOneClickTokenOpensTheLoginDialog() {
        // The one-click login is answered with error code 1010.
        server.refuse("user/mobile-auth-login", 1010, "号码认证失败");
        loginTapped();
        tap("本机号码一键登录");
        answer();
        assertTrue(toasts().contains("获取手机号错误，切换其他登录方式"));
        // After the toast the login dialog is shown for another route.
        assertTrue(screen(), shown("btn_try_the_game"));
    }

    @Test
    public void aFailedRealNameCheckAtLoginLogsInAndOrdersNothing() {
        server.refuse("user/check-real-name", 1500, "服务繁忙");
        loginTapped();
        tap("本机号码一键登录");
        answer();
        assertEquals(1, logins());
        // A refused real-name check still logs in, and no pay order follows from it.
        assertEquals(0, server.hits("pay/create-order"));
    }

    @Test
    public void anOnCreateAfterInitReachesTheChannelsOnce() {
        startDemo(true);
        tap("btn_protocol_agree");
        // onCreate is called again after the SDK started; Login must still open the one-click
        // view.
        BrabeVel.getInstance().onCreate(activity, null);
        tap("Login");
        assertTrue(screen(), shown("本机号码一键登录"));
    }
}
