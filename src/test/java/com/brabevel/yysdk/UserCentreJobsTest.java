/*
 * Tests the float icon's popup and the user-centre pages opened from it after an own-channel
 * login: account rows, password change, real-name checks, the customer-service and voucher pages,
 * and log-out. Each test starts from loggedInOwnChannel and taps the float icon, then checks
 * toasts, server hits and requests, saved account data and the views shown. The customer-service
 * test also drives the page's file chooser through ImageChooserActivity and the page's link
 * handling with Robolectric shadows.
 */
package com.brabevel.yysdk;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContextWrapper;
import android.content.Intent;
import android.net.Uri;
import android.webkit.ValueCallback;
import android.webkit.WebView;
import android.widget.TextView;

import com.brabevel.yysdk.activity.ImageChooserActivity;
import com.brabevel.yysdk.utils.MappingDerUtil;
import com.brabevel.yysdk.utils.SharedPreferencesUtil;
import com.brabevel.yysdk.view.customize.FloatViewDetailedPopupWindow;
import com.brabevel.yysdk.view.customize.VoucherDialog;
import com.demo.Screen;
import com.demo.SdkTestBase;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

/** The own-channel float window and user centre after a login. */
public class UserCentreJobsTest extends SdkTestBase {

    /**
     * Reads a TextView's current text by view name; the caller must name a TextView or the cast
     * fails.
     */
    private String text(String name) {
        return ((TextView) view(name)).getText().toString();
    }

    @Test
    public void theFloatIconOpensThePopupWithTheAccountRowsAndTheConfigsRows() {
        // a row with no icon
        server.config.getAsJsonArray("sdk_list").get(1).getAsJsonObject().addProperty("img", "");
        loggedInOwnChannel();
        tap("lin_float_view_layout");
        // The id row shows the logged-in uId after a fixed UID: prefix.
        assertEquals("UID:" + BrabeVelSDK.uId, text("tv_floating_user_id"));
        // Account rows: the saved name, the change-phone row with the number, and the unverified
        // state.
        assertTrue(screen(), shown(SharedPreferencesUtil.getName()) && shown("换绑手机") && shown(BrabeVelSDK.Mobile) && shown("未认证"));
        // Rows built from the config, shown whether or not a row has an icon.
        assertTrue(screen(), shown("修改密码") && shown("客服中心") && shown("礼包福利") && shown("隐私协议") && shown("退出登录"));
    }

    @Test
    public void aNewGameActivityGetsItsOwnUserCentreAndVoucherDialog() {
        loggedInOwnChannel();
        tap("lin_float_view_layout");
        FloatViewDetailedPopupWindow first = FloatViewDetailedPopupWindow.getInstance();
        int theme = MappingDerUtil.getResource(activity, "style", "common_dialog");
        VoucherDialog.getInstance(activity, theme);
        // Finishes the first activity so a new one stands in for the game's next activity.
        activity.finish();
        Activity next = Robolectric.buildActivity(Activity.class).setup().get();
        // getInstance for the new activity must give a new popup, not the one tied to the finished
        // activity.
        assertNotSame(first, FloatViewDetailedPopupWindow.getInstance(next, null));
        // A Dialog built with a theme wraps its context in a ContextThemeWrapper, so the base
        // context is compared with the new activity.
        assertSame(next, ((ContextWrapper) VoucherDialog.getInstance(next, theme).getContext()).getBaseContext());
    }

    @Test
    public void changePasswordRefusesTwoDifferentPasswordsThenStoresTheNewOne() {
        loggedInOwnChannel();
        tap("lin_float_view_layout");
        tap("修改密码");
        type("edit_modify_information_password", "pass1234");
        // The two fields differ, so the dialog refuses before any request.
        type("edit_modify_information_password1", "pass1235");
        tap("btn_modify_information_determine");
        assertTrue(toasts().contains("输入密码不一致，请重新输入密码!"));
        assertEquals(0, server.hits("user/change-password"));
        type("edit_modify_information_password1", "pass1234");
        tap("btn_modify_information_determine");
        assertTrue(toasts().contains("密码修改成功"));
        assertEquals("pass1234", server.last("user/change-password").get("password").getAsString());
        // The saved account, keyed by the phone number, now holds the new password.
        assertEquals("pass1234", SharedPreferencesUtil.getOptionalAccount().get(BrabeVelSDK.Mobile).getPassword());
        // After the change the float popup is shown again.
        assertTrue(shown("tv_floating_user_id"));
    }

    @Test
    public void realNameRefusesMalformedIdNumbersThenShowsVerifiedInThePopup() {
        loggedInOwnChannel();
        tap("lin_float_view_layout");
        tap("实名认证");
        type("edit_modify_information_name", "张三");
        // Ten characters are refused locally, so no real-name request is sent.
        type("edit_modify_information_identification_number", "1101011990");
        tap("btn_modify_information_determine");
        assertTrue(toasts().contains("身份证号码错误，请重新输入"));
        assertEquals(0, server.hits("user/real-name"));
        // 18 characters, but not a number the server accepts
        type("edit_modify_information_identification_number", "11010119900307ABCD");
        tap("btn_modify_information_determine");
        // The server's refusal shows its toast and closes the loading dialog.
        assertTrue(toasts().contains("身份证号码格式错误"));
        assertFalse(BrabeVelSDK.getInstance().loadDialog.isShowing());
        type("edit_modify_information_identification_number", "110101199003071234");
        tap("btn_modify_information_determine");
        assertTrue(toasts().contains("认证成功"));
        // isIdCard becomes 1 once the server accepts the id number.
        assertEquals(1, BrabeVelSDK.isIdCard);
        assertTrue(screen(), shown("已认证"));
        tap("实名认证");
        // Tapping the row again only shows the already-verified toast.
        assertTrue(toasts().contains("已实名认证"));
    }

    @Test
    public void customerServiceLoadsItsPageAndTheImageChooserAnswersThePage() {
        loggedInOwnChannel();
        tap("lin_float_view_layout");
        tap("客服中心");
        WebView page = (WebView) view("wv_customer_service_page");
        // The service page's address carries the saved access token.
        assertTrue(page.getUrl(), page.getUrl().contains("service?access_token=" + SharedPreferencesUtil.getToken()));
        // A one-element array lets the lambda store the chosen Uris, as a lambda cannot assign a
        // local.
        Uri[][] chosen = new Uri[1][];
        ValueCallback<Uri[]> fileInput = uris -> chosen[0] = uris;
        shadowOf(page).getWebChromeClient().onShowFileChooser(page, fileInput, null);
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(ImageChooserActivity.class.getName(), started.getComponent().getClassName());
        Activity chooser = Robolectric.buildActivity(ImageChooserActivity.class, started).setup().get();
        // The chooser asks the gallery for a result, which the shadow then answers.
        ShadowActivity.IntentForResult gallery = shadowOf(chooser).getNextStartedActivityForResult();
        Uri image = Uri.parse("content://media/external/images/media/7");
        shadowOf(chooser).receiveResult(gallery.intent, Activity.RESULT_OK, new Intent().setData(image));
        assertArrayEquals(new Uri[] {image}, chosen[0]);
        // After answering the page the chooser finishes itself.
        assertTrue(chooser.isFinishing());
        // a cancelled choice answers the page with nothing, so it may ask again
        shadowOf(page).getWebChromeClient().onShowFileChooser(page, fileInput, null);
        chooser = Robolectric.buildActivity(ImageChooserActivity.class, shadowOf(activity).getNextStartedActivity()).setup().get();
        shadowOf(chooser).receiveResult(shadowOf(chooser).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
        assertNull(chosen[0]);
        // a link on the service's own site stays in the page; another site opens in the browser, without the page's bridge
        String own = server.url() + "/page/faq";
        // Both calls return true: the page's own address is loaded in the WebView itself.
        assertTrue(shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, own));
        assertEquals(own, page.getUrl());
        assertTrue(shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, "https://outside.example/page"));
        assertEquals(own, page.getUrl());
        // The outside address goes to a new activity through its intent data, and the WebView
        // keeps its own address.
        assertEquals(Uri.parse("https://outside.example/page"), shadowOf(activity).getNextStartedActivity().getData());
    }

    @Test
    public void theVoucherRowOpensTheVoucherPage() {
        // is_welfare_ad in the heartbeat adds the voucher row.
        server.heartbeat.addProperty("is_welfare_ad", 1);
        loggedInOwnChannel();
        // One second for the heartbeat answer to arrive before the popup is opened.
        Screen.waitSeconds(1);
        tap("lin_float_view_layout");
        tap("代金券");
        WebView page = (WebView) view("wv_customer_service_page");
        assertTrue(page.getUrl(), page.getUrl().contains("voucher?access_token="));
    }

    @Test
    public void logOutAnswersSwitchAccountAndTheNextLoginShowsTheNewAccount() {
        loggedInOwnChannel();
        String first = BrabeVelSDK.uId;
        tap("lin_float_view_layout");
        tap("退出登录");
        assertTrue(gameLog().contains("switchAccount success ! ..."));
        // Log-out hides the game view.
        assertFalse(shown("iv_game"));
        // the login screen back: the saved account's automatic login, or another account
        tap("Login");
        // Switching account skips the saved account's automatic login.
        tap("切换账号");
        tap("rbtn_login_privacy_optional_box");
        tap("btn_try_the_game");
        // The new guest has a uId different from the first account's.
        assertFalse(first.equals(BrabeVelSDK.uId));
        tap("lin_float_view_layout");
        assertEquals("UID:" + BrabeVelSDK.uId, text("tv_floating_user_id"));
        // The new guest has no phone, so the popup offers binding one.
        assertTrue(screen(), shown("绑定手机"));
    }
}
