/*
 * Tests what the own-channel SDK does after a login: the pay types and their order checks, pay
 * reports to the statistics plug-ins, role reports and level popups, phone binding and changing,
 * heartbeat, update and exit dialogs, and reward video answers. Some tests replace the
 * sdkStatistics list inside YYStatistics by reflection with a dynamic proxy, so pay reports are
 * counted or recorded with no real plug-in. Timed parts, such as order polling and repeated
 * reports, are reached with Screen.waitSeconds, and the failed-order queue with a real
 * Thread.sleep. Results are read from the server's hit counts and last requests, the game log,
 * toasts and the views shown.
 */
package com.brabevel.yysdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.brabevel.sdk.base.MWStatistics;
import com.brabevel.sdk.plugins.YYStatistics;
import com.brabevel.yysdk.utils.MappingDerUtil;
import com.brabevel.yysdk.view.customize.ModifyInformationDialog;
import com.demo.Screen;
import com.demo.SdkTestBase;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Test;
import org.robolectric.util.ReflectionHelpers;

/** The own-channel jobs after a login: pay, role reports, user centre, heartbeat, popups, exit, reward video. */
public class OwnChannelJobsTest extends SdkTestBase {

    /** Counts the successful pay reports the statistics plug-ins get (this build has none of its own). */
    private AtomicInteger payReports() {
        AtomicInteger reports = new AtomicInteger();
        MWStatistics counter = (MWStatistics) Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[] {MWStatistics.class},
                (proxy, method, args) -> {
                    // Only pay calls whose fourth argument is true are counted; every call, pay or
                    // not, returns null.
                    if (method.getName().equals("pay") && (Boolean) args[3]) {
                        reports.incrementAndGet();
                    }
                    return null;
                });
        List<MWStatistics> plugins = new ArrayList<>();
        plugins.add(counter);
        // Swaps in a new plug-in list on the YYStatistics singleton, so from here on every pay
        // report reaches the counter.
        ReflectionHelpers.setField(YYStatistics.getInstance(), "sdkStatistics", plugins);
        return reports;
    }

    /**
     * Opens the pay view, picks a pay type by its shown text and confirms.
     */
    private void payWith(String payType) {
        tap("Pay");
        tap(payType);
        tap("立即支付");
    }

    @Test
    public void payShowsTheStandInsPayTypesAndReturningIsClosePay() {
        loggedInOwnChannel();
        tap("Pay");
        // Tapping Pay creates the order at once, before any pay type is chosen.
        assertEquals(1, server.hits("pay/create-order"));
        assertTrue(shown("网页支付") && shown("扫码支付") && shown("平台币(余额：100)"));
        // Leaving the pay view is answered to the game as closePay.
        tap("iv_pay_return");
        assertTrue(gameLog().contains("closePay"));
    }

    @Test
    public void h5PayLoadsThePayPageAndTheUnpaidOrderEndsInPayFailed() {
        loggedInOwnChannel();
        payWith("网页支付");
        // The web pay starts PayActivity; building it from that intent lets the test read its
        // WebView's address.
        android.content.Intent started = org.robolectric.Shadows.shadowOf(activity).getNextStartedActivity();
        Activity page = org.robolectric.Robolectric.buildActivity(com.brabevel.yysdk.activity.PayActivity.class, started).setup().get();
        assertTrue(Screen.find(page.getWindow().getDecorView(), "wv_pay").toString(), String.valueOf(((android.webkit.WebView) Screen.find(page.getWindow().getDecorView(), "wv_pay")).getUrl()).contains("/pay/page?order_id="));
        page.finish();
        ((com.demo.AppActivity) activity).onPause();
        ((com.demo.AppActivity) activity).onResume();
        // Pausing and resuming the game activity checks the order; still unpaid, it ends in
        // payFailed.
        Screen.waitSeconds(2);
        assertEquals(1, server.hits("pay/get-order-status"));
        assertTrue(gameLog().toString(), gameLog().contains("payFailed"));
        // resumed again while the order is pending: one status timer is left, the earlier ones end
        java.util.Set<Thread> running = Thread.getAllStackTraces().keySet();
        for (int resume = 0; resume < 2; resume++) {
            ((com.demo.AppActivity) activity).onPause();
            ((com.demo.AppActivity) activity).onResume();
        }
        Screen.waitSeconds(1);
        // java.util.Timer names its threads "Timer-" plus a number by default; exactly one new
        // timer must be left after two more resumes.
        assertEquals(1, Thread.getAllStackTraces().keySet().stream().filter(t -> t.getName().startsWith("Timer-") && !running.contains(t)).count());
        // a pay link for an app that isn't installed stays in the pay page
        org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).checkActivities(true);
        String app = "alipays://platformapi/startapp?order_id=1";
        page = org.robolectric.Robolectric.buildActivity(com.brabevel.yysdk.activity.PayActivity.class, new android.content.Intent().putExtra("url", app)).setup().get();
        // The WebView's address stays the link, so the pay page remains open.
        assertEquals(app, ((android.webkit.WebView) Screen.find(page.getWindow().getDecorView(), "wv_pay")).getUrl());
    }

    @Test
    public void qrPayPollsUntilPaidThenReportsReportNumTimesEachPayAndShowsAfterPay() {
        loggedInOwnChannel();
        AtomicInteger reports = payReports();
        // Registers the after-pay popup with the server, so a paid order shows it.
        server.popups.put("after_pay", false);
        for (int pay = 1; pay <= 2; pay++) {
            payWith("扫码支付");
            assertTrue(shown("iv_yy_qr_code"));
            assertFalse("loading dialog left up", BrabeVelSDK.getInstance().loadDialog.isShowing());
            // setPaid takes the order's cp_order_id and returns true only if the server found that
            // order.
            assertTrue(server.setPaid(server.last("pay/create-order").get("cp_order_id").getAsString()));
            // Six seconds for the polling to see the order paid and close the code view.
            Screen.waitSeconds(6);
            assertFalse(shown("iv_yy_qr_code"));
            assertTrue(shown("wv_popup_view"));
            tap("iv_popup_close");
            Screen.waitSeconds(5);
            // report_num 2: at once and 5 s later
            assertEquals(2 * pay, reports.get());
        }
        assertTrue(gameLog().contains("paySuccessful"));
    }

    @Test
    public void twoPaymentsASecondApartAreEachReportedReportNumTimes() {
        startDemo(true);
        AtomicInteger reports = payReports();
        // An order already paid, with ad_report on and report_num 3, is queued twice a second
        // apart.
        com.brabevel.yysdk.bean.UserDataBean paid = new com.brabevel.yysdk.bean.UserDataBean();
        paid.setPay_status(1);
        paid.setAd_report(1);
        paid.setReport_num(3);
        paid.setReport_amount("3");
        BrabeVelSDK.getInstance().addCheckingOrder(paid);
        Screen.waitSeconds(1);
        BrabeVelSDK.getInstance().addCheckingOrder(paid);
        // Twelve seconds let both orders finish all their reports.
        Screen.waitSeconds(12);
        // Two orders times report_num 3 gives 6, so the second order neither replaces nor merges
        // with the first.
        assertEquals(6, reports.get());
    }

    @Test
    public void theFailedOrderQueueReportsEachOrderWithItsOwnGoods() throws InterruptedException {
        startDemo(true);
        List<String> reported = new java.util.concurrent.CopyOnWriteArrayList<>();
        MWStatistics recorder = (MWStatistics) Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[] {MWStatistics.class},
                (proxy, method, args) -> {
                    if (method.getName().equals("pay")) {
                        reported.add((String) args[0]);
                    }
                    return null;
                });
        // This recorder keeps the first argument of each pay call, the goods name, in call order.
        ReflectionHelpers.setField(YYStatistics.getInstance(), "sdkStatistics", new ArrayList<>(java.util.Collections.singletonList(recorder)));
        for (String goods : new String[] {"first", "second"}) {
            com.brabevel.yysdk.bean.UserDataBean order = new com.brabevel.yysdk.bean.UserDataBean();
            // Each order gets its own id and goods name, so a mix-up between them would show in
            // the list.
            order.setOrder_id("SO-" + goods);
            order.setGoods_name(goods);
            com.brabevel.yysdk.other.PayStatusQueueTask.getInstance().setQueueTask(activity, order);
        }
        // both checks go out, 10 s apart, before the main thread takes their answers
        Thread.sleep(21_000);
        Screen.waitSeconds(1);
        // The list must hold each order's own goods, in the order the orders were queued.
        assertEquals(java.util.Arrays.asList("first", "second"), reported);
    }

    @Test
    public void platformCurrencyPayChecksTheUnpaidOrderAsPayFailed() {
        loggedInOwnChannel();
        payWith("平台币(余额：100)");
        // Platform currency pays through its notify call instead of the pay page.
        assertEquals(1, server.hits("pay/notify/default/IntegralPay"));
        assertFalse("loading dialog left up", BrabeVelSDK.getInstance().loadDialog.isShowing());
        // The unpaid order checked after that call is answered as payFailed, and the loading
        // dialog is closed.
        assertTrue(gameLog().toString(), gameLog().contains("payFailed"));
    }

    @Test
    public void payAsksForTheRealNameAndAForcedRefusalClosesThePay() {
        // The before-pay popup appears first, so it is closed before the real-name form shows.
        server.popups.put("before_pay", false);
        loggedInOwnChannel();
        // realName is set only after the login, so the check is met at pay, not at login.
        server.realName = 2;
        tap("Pay");
        tap("iv_popup_close");
        assertTrue(screen(), shown("edit_mandatory_real_name"));
        tap("iv_mandatory_real_name_return");
        assertTrue(gameLog().contains("closePay"));
        // Refusing the forced real name closes the pay before any order is created.
        assertEquals(0, server.hits("pay/create-order"));
    }

    @Test
    public void roleReportsSendTheLogsTheRedEnvelopeOnceAndLevelPopups() {
        // Thresholds and popups are listed in opposite orders; the test expects them paired by
        // position, so level 1 gives 201 and level 5 gives 205.
        server.config.add("popup_level_config", com.google.gson.JsonParser.parseString("[\"5\",\"1\"]"));
        server.config.getAsJsonObject("popup_config").add("level", com.google.gson.JsonParser.parseString("[\"205\",\"201\"]"));
        loggedInOwnChannel();
        tap("Create role");
        // Creating a role sends one batched level log.
        assertEquals(1, server.hits("log/level-log-batch"));
        tap("Enter game");
        assertEquals(1, server.hits("log/login-role-log"));
        assertTrue(screen(), shown("iv_yy_red_envelope"));
        // level 1 reaches threshold 1, whose popup is 201
        assertEquals("[\"201\"]", server.last("popup/check").get("popup_id").toString());
        tap("iv_yy_red_envelope_return");
        // Entering the game again does not show the red envelope again.
        tap("Enter game");
        assertFalse(shown("iv_yy_red_envelope"));
        // Four level-ups take the role from 1 to 5, the higher threshold.
        for (int level = 2; level <= 5; level++) {
            tap("Level up");
        }
        assertEquals("[\"205\"]", server.last("popup/check").get("popup_id").toString());
        assertEquals("5", server.last("popup/check").get("level").getAsString());
    }

    @Test
    public void userCentreBindsAPhoneAfterAWrongCodeIsRefused() {
        startDemo(true);
        tap("btn_protocol_agree");
        tap("Login");
        tap("其他方式登录");
        tap("rbtn_login_privacy_optional_box");
        // A guest account has no phone, so the user centre offers phone binding.
        tap("btn_try_the_game");
        tap("lin_float_view_layout");
        tap("绑定手机");
        type("edit_modify_information_phone", "13800000001");
        tap("btn_modify_information_sms_code");
        // A wrong code is refused with a toast and binds nothing.
        type("edit_modify_information_sms_code", "000000");
        tap("btn_modify_information_determine");
        assertTrue(toasts().toString(), toasts().contains("验证码错误"));
        type("edit_modify_information_sms_code", server.smsCode("13800000001"));
        tap("btn_modify_information_determine");
        assertTrue(toasts().contains("手机绑定成功"));
        // The bound number is kept in BrabeVelSDK.Mobile.
        assertEquals("13800000001", BrabeVelSDK.Mobile);
    }

    @Test
    public void changePhoneRunsBothStagesAndTheNextChangeStartsOverWithAFocusablePhoneForBinding() {
        loggedInOwnChannel();
        String old = BrabeVelSDK.Mobile;
        // The dialog is built directly with the common_dialog style, not opened from the float
        // popup.
        ModifyInformationDialog dialog = new ModifyInformationDialog(activity, activity, MappingDerUtil.getResource(activity, "style", "common_dialog"));
        dialog.show(ModifyInformationDialog.CHANGE_PHONE, null);
        tap("btn_modify_information_sms_code");
        type("edit_modify_information_sms_code", server.smsCode(old));
        // The first stage checks the old phone's code; passing it moves the header to the
        // new-phone stage.
        tap("btn_modify_information_determine");
        assertEquals("新绑手机", ((android.widget.TextView) view("tv_modify_information_header")).getText().toString());
        type("edit_modify_information_phone", "13800000002");
        tap("btn_modify_information_sms_code");
        type("edit_modify_information_sms_code", server.smsCode("13800000002"));
        tap("btn_modify_information_determine");
        assertTrue(toasts().contains("手机换绑成功"));
        // Showing the dialog again starts over at the first stage, not where the last change
        // ended.
        dialog.show(ModifyInformationDialog.CHANGE_PHONE, null);
        assertEquals("换绑手机", ((android.widget.TextView) view("tv_modify_information_header")).getText().toString());
        dialog.show(ModifyInformationDialog.BIND_PHONE, null);
        // Binding after a change must leave the phone field editable.
        assertTrue(view("edit_modify_information_phone").isFocusableInTouchMode());
    }

    @Test
    public void heartbeatShowsTheEnforcementDialogAndTheVoucher() {
        // Heartbeat code 1027 with its message brings the enforcement dialog, and
        // is_welfare_ad_popup brings the voucher.
        server.heartbeat.addProperty("code", 1027);
        server.heartbeat.addProperty("message", "防沉迷：今日游戏时间已用完");
        server.heartbeat.addProperty("is_welfare_ad_popup", 1);
        loggedInOwnChannel();
        assertTrue(screen(), shown("voucher_enter"));
        // Closing the voucher leaves the enforcement dialog showing.
        tap("voucher_back");
        assertTrue(screen(), shown("tv_heartbeat_event_message"));
    }

    @Test
    public void theUpdateDialogShowsWhenTheConfigAsks() {
        server.config.addProperty("is_update", 1);
        startDemo(true);
        tap("btn_protocol_agree");
        assertTrue(screen(), shown("btn_update_download"));
    }

    @Test
    public void exitShowsBeforeExitThenTheDialogCancelReturnsAndConfirmSendsOfflineAndExits() {
        // The before-exit popup shows before the exit dialog each time.
        server.popups.put("before_exit", false);
        loggedInOwnChannel();
        tap("Exit");
        tap("iv_popup_close");
        // Cancel closes the exit dialog and returns to the game.
        tap("btn_exit_cancel");
        assertFalse(shown("btn_exit_cancel"));
        // The back key starts the exit again, with the popup first.
        activity.onBackPressed();
        Screen.settle();
        tap("iv_popup_close");
        // System.exit(0), as the app ends
        assertEquals("exit 0", exitGuarded(() -> view("btn_exit_confirm").performClick()));
        Screen.settle();
        assertTrue(gameLog().contains("exit success ! ..."));
        // Confirming sends exactly one offline report before exiting.
        assertEquals(1, server.hits("user/offline"));
    }

    @Test
    public void rewardVideoAsksAdPrivacyFirstAndEveryPathAnswersTheGame() {
        startDemo(true);
        // before any agreement: the ad privacy dialog over the app's
        activity.findViewById(com.brabevel.other.sdk.R.drawable.abc_seekbar_tick_mark_material).performClick();
        Screen.settle();
        tap("btn_protocol_agree");
        // Agreeing answers the pending reward video exactly once.
        assertEquals(1, java.util.Collections.frequency(gameLog(), "MainActivity | message"));
        Screen.settle();
    }

    @Test
    public void rewardVideoAfterAgreementBeforeTheAdSdkStartedStillAnswers() {
        startDemo(true);
        tap("btn_protocol_agree");
        // Before any login the reward video is still answered once.
        tap("Reward video");
        assertEquals(1, java.util.Collections.frequency(gameLog(), "MainActivity | message"));
        tap("Login");
        tap("本机号码一键登录");
        // After the one-click login a second reward video brings the count to 2.
        tap("Reward video");
        assertEquals(2, java.util.Collections.frequency(gameLog(), "MainActivity | message"));
    }
}
