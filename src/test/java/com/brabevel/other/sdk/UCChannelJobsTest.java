/*
 * Drives the demo app through SdkTestBase. startDemo launches it, tap presses a button by its
 * label, and Screen.waitSeconds lets queued and delayed work run. Each test then checks two
 * things. The first is the requests the test server recorded: hits counts the requests to a path,
 * and last gives the newest request's fields. The second is the lines the game logged through its
 * callbacks.
 */
package com.brabevel.other.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.brabevel.yysdk.callback.LoginCallBack;
import com.demo.Screen;
import com.demo.SdkTestBase;

import java.util.Arrays;

import org.junit.Test;

/** The demo as built: the routers are found, UCSDK is the channel, and each button runs through the UC stand-in. */
public class UCChannelJobsTest extends SdkTestBase {

    @Test
    public void startInitsUCAndTellsTheGameTheAgreementHolds() {
        startDemo(false);
        // The log is passed as the assertion message, so a failure prints everything the game
        // heard.
        assertTrue(gameLog().toString(), gameLog().contains("同意隐私协议 : true"));
    }

    @Test
    public void loginGoesThroughUCToTheChannelTokenLogin() {
        startDemo(false);
        tap("Login");
        Screen.waitSeconds(1);
        // The token-login body must carry channel_id 11, and a data JSON that starts with a sid
        // field whose value begins uc_sid_.
        assertEquals("11", server.last("channel-user/token-login").get("channel_id").getAsString());
        assertTrue(server.last("channel-user/token-login").get("data").getAsString().startsWith("{\"sid\":\"uc_sid_"));
        assertTrue(gameLog().toString(), gameLog().contains("login success!"));
        // through BrabeVel's bridge, which marks the game logged in: a second login is refused
        tap("Login");
        Screen.waitSeconds(1);
        // The count stays at one after the second tap, so the repeated login never reached the
        // server.
        assertEquals(1, server.hits("channel-user/token-login"));
    }

    @Test
    public void aLoginBeforeUCInitOnlyKeepsTheCallback() {
        startDemo(false);
        boolean[] called = new boolean[1];
        // This is a fresh UCSDK object, not the one the demo initialised. Its login should only
        // keep the callback: loginData never fires and no token-login request goes out.
        new UCSDK().login(activity, new LoginCallBack() {
            @Override
            public void login(String oauth_token) {
            }

            @Override
            public void switchAccount() {
            }

            @Override
            public void loginData(String channelId, String channelSonId, String json) {
                called[0] = true;
            }
        });
        Screen.waitSeconds(1);
        assertFalse(called[0]);
        assertEquals(0, server.hits("channel-user/token-login"));
    }

    @Test
    public void payCreatesTheChannelOrderAndChecksItAfterUCCloses() {
        startDemo(false);
        tap("Login");
        Screen.waitSeconds(1);
        tap("Pay");
        Screen.waitSeconds(1);
        // Exactly one channel order is created, and the game already hears closePay once the pay
        // flow closes.
        assertEquals(1, server.hits("channel-pay/create-order"));
        assertTrue(gameLog().toString(), gameLog().contains("closePay"));
        // The longer wait lets the delayed order-status check run. The order was never marked
        // paid, so the game ends with payFailed.
        Screen.waitSeconds(9);
        assertEquals(1, server.hits("pay/get-order-status"));
        assertTrue(gameLog().toString(), gameLog().contains("payFailed"));
    }

    @Test
    public void payConfigOfOneOpensTheSdksOwnPayScreens() {
        // Setting channelOwnPay to 1 before start makes pay open the SDK's own pay screen, found
        // by its view id. No channel order is created.
        server.channelOwnPay = 1;
        startDemo(false);
        tap("Login");
        Screen.waitSeconds(1);
        tap("Pay");
        Screen.waitSeconds(1);
        assertEquals(0, server.hits("channel-pay/create-order"));
        assertTrue(screen(), shown("btn_pay_detail_immediately"));
    }

    @Test
    public void aChannelNotifyTheServerAcceptsGoesOnToTheOrderCheck() {
        startDemo(false);
        tap("Login");
        Screen.waitSeconds(1);
        tap("Pay");
        Screen.waitSeconds(1);
        // The order is marked paid before the verification arrives, so the order check that
        // follows finds it paid.
        server.setPaid(server.last("channel-pay/create-order").get("cp_order_id").getAsString());
        // Sends a channel payment result through the callback UCCode holds, as the channel would
        // after paying.
        UCCode.getInstance().getPayStatusCallBack().verificationData(1, "{\"sign\":\"uc\"}");
        Screen.waitSeconds(1);
        // The channel notify request must carry path_son 8 before the order check goes on.
        assertEquals("8", server.last("channel-pay/notify").get("path_son").getAsString());
        assertEquals(1, server.hits("pay/get-order-status"));
        assertTrue(gameLog().toString(), gameLog().contains("paySuccessful"));
    }

    @Test
    public void switchAccountLogsOutOfUCAndLogsInAfresh() {
        startDemo(false);
        tap("Switch account"); // before a login: UC has nobody to log out
        tap("Login");
        Screen.waitSeconds(1);
        tap("Switch account");
        Screen.waitSeconds(1);
        assertTrue(gameLog().toString(), gameLog().contains("switchAccount success ! ..."));
        // Two token-logins are expected: one from Login and one from the login the switch starts
        // afresh.
        assertEquals(2, server.hits("channel-user/token-login"));
    }

    @Test
    public void exitAndTheBackKeyBeforeLoginGoOfflineAndExitTheGame() {
        startDemo(false);
        // exitGuarded returns the exit the action triggered. Both the Exit button and the back key
        // must end in exit 0.
        assertEquals("exit 0", exitGuarded(() -> tap("Exit")));
        assertEquals("exit 0", exitGuarded(() -> activity.onBackPressed()));
        Screen.waitSeconds(1);
        // Each exit path sends its own offline report and logs exit success once, so both counts
        // are two.
        assertEquals(2, server.hits("user/offline"));
        assertEquals(2, gameLog().stream().filter("exit success ! ..."::equals).count());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void roleLevelAndRewardVideoButtonsReport() {
        startDemo(false);
        tap("Login");
        Screen.waitSeconds(1);
        // Login comes first, role creation before level-up, and Enter game last, so one wait
        // covers every report.
        for (String button : Arrays.asList("Create role", "Level up", "Reward video", "Reward video", "Enter game")) {
            tap(button);
        }
        Screen.waitSeconds(1);
        // One Level up makes the first entry of the level batch show level 2. The role login log
        // must carry start_server_time spare.
        assertEquals(2, server.last("log/level-log-batch").getAsJsonArray("data").get(0).getAsJsonObject().get("level").getAsInt());
        assertEquals("spare", server.last("log/login-role-log").get("start_server_time").getAsString());
        // the first ad request only starts the ad SDK; the second finds no ad plug-in in this build
        assertTrue(gameLog().toString(), gameLog().contains("MainActivity | message"));
    }
}
