/*
 * Drives FastUnityContext through each job a game script would call, and checks three things: the
 * result messages recorded in UnityPlayer.sent, the mock server's hits and request bodies, and the
 * views on screen. Each helper builds on the one before it. started() launches the activity and
 * accepts the agreement, and loggedIn() adds the one-tap login, so most tests begin from one of
 * them. heard(code) reads back the newest message with a given code. Screen.settle() and
 * Screen.waitSeconds() stand between each action and the check that depends on it.
 */
package com.evvonor.bridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;

import com.demo.Screen;
import com.demo.SdkTestBase;
import com.brabevel.sdk.base.MWADs;
import com.brabevel.sdk.plugins.YYADs;
import com.brabevel.yysdk.bean.ADDataBean;
import com.brabevel.yysdk.callback.ADCallBack;
import com.brabevel.yysdk.callback.ADDataCallBack;
import com.fast.mixsdk.FastApplication;
import com.fast.mixsdk.FastMixSDK;
import com.fast.mixsdk.dialog.PrivacyAgrDialog;
import com.fast.mixsdk.plugin.FastAD;
import com.fast.mixsdk.utils.ZxUtils;
import com.unity3d.player.UnityPlayer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowVibrator;

/** Each job the game's scripts call on FastUnityContext, as the Unity app joins it, with what Unity hears. */
@Config(application = FastApplication.class)
public class UnityJobsTest extends SdkTestBase {
    /**
     * The orderId "cp-1" is the part the second pay in payOpensTheSdkPay... swaps for "cp-2", so
     * the two orders differ. The price of 600 is expected to reach pay/create-order as the amount
     * "6.0".
     */
    private static final String PAY = "{\"productId\":\"p1\",\"productName\":\"Gem\",\"productDesc\":\"60 gems\",\"price\":600,"
            + "\"buyNum\":1,\"coinNum\":60,\"serverId\":\"s1\",\"serverName\":\"S1\",\"roleId\":\"r1\",\"roleName\":\"Hero\","
            + "\"roleLevel\":5,\"vip\":\"0\",\"orderId\":\"cp-1\",\"cpExtra\":\"x\",\"extension\":{}}";

    /**
     * Set by started() or by a test's own start call; the helpers return it so a test can chain a
     * call onto them.
     */
    private FastUnityContext unity;

    /** The Unity app started and its privacy agreement accepted. */
    private FastUnityContext started() {
        // Init reaches Unity only after the agreement is accepted, so tests that begin here
        // already have the 101 message behind them.
        unity = start(FastUnityContext.class, true);
        tap("同意");
        return unity;
    }

    /**
     * Builds on started(): the one-tap login follows the SDK's login screen. The one-second wait
     * gives the login result time to reach Unity before any check of 111.
     */
    private FastUnityContext loggedIn() {
        started().login();
        Screen.settle();
        tap("本机号码一键登录");
        Screen.waitSeconds(1);
        return unity;
    }

    /** The last message Unity heard with this code, or null. */
    private static String heard(int code) {
        // Keeps the last match rather than the first, so a code heard twice gives the newest
        // message. The trailing comma in the prefix keeps codes apart: heard(12) looks for
        // "code":12, which "code":121, does not start with.
        String found = null;
        for (String message : UnityPlayer.sent) {
            if (message.startsWith(FastUnityContext.CALLBACK_GAMEOBJECT_NAME + "." + FastUnityContext.CALLBACK_NOR_RESULT
                    + ": {\"code\":" + code + ",")) {
                found = message;
            }
        }
        return found;
    }

    /**
     * Only dataType and level vary; roleLevel goes out as a string, so level 9 gives "9". The test
     * sends types 2 and 3 first, and then type 4 with the new level.
     */
    private static String role(int dataType, int level) {
        return "{\"dataType\":" + dataType + ",\"roleId\":\"r1\",\"roleName\":\"Hero\",\"roleLevel\":\"" + level + "\",\"serverId\":\"s1\","
                + "\"serverName\":\"S1\",\"moneyNum\":0,\"createRoleTime\":\"1\",\"power\":10,\"vip\":\"0\",\"professionId\":\"1\","
                + "\"profession\":\"p\",\"gender\":\"m\",\"partyId\":\"\",\"partyName\":\"\",\"partyRoleId\":\"\",\"partyRoleName\":\"\",\"friends\":\"\"}";
    }

    @Test
    public void initReachesUnityOnlyOnceTheAgreementIsAccepted() {
        unity = start(FastUnityContext.class, true);
        // Nothing with code 101 has been heard before the tap, which shows that init waits for the
        // agreement.
        assertNull(heard(101));
        tap("同意");
        assertTrue(heard(101), heard(101).contains("sdk init success"));
    }

    @Test
    public void loginSendsTheTokenWith111() {
        loggedIn();
        // Passing the whole message list as the failure text shows everything Unity heard when the
        // check fails.
        assertTrue(String.valueOf(UnityPlayer.sent), heard(111) != null && heard(111).contains("oauth_token"));
    }

    @Test
    public void logoutSends161AndTheNextLoginShowsTheLoginScreen() {
        loggedIn();
        // Logout is supported and switch login is not, so logout is the path that leads back to
        // the login screen.
        assertTrue(unity.isSupportLogout());
        assertFalse(unity.isSupportSwitchLogin());
        unity.logout();
        Screen.settle();
        assertTrue(String.valueOf(UnityPlayer.sent), heard(161).contains("switch account"));
        unity.login();
        Screen.settle();
        // The login after a logout shows the screen holding tv_switch_account.
        assertTrue(screen(), shown("tv_switch_account"));
    }

    @Test
    public void exitAndTheBackKeyOpenTheSdkExit() {
        started();
        assertTrue(unity.isSupportExit());
        unity.exit();
        Screen.settle();
        // Cancelling the dialog that exit() opened makes the back-key check below see a dialog
        // opened by the back key, not the one left over.
        tap("btn_exit_cancel");
        assertFalse(shown("btn_exit_confirm"));
        unity.onBackPressed();
        Screen.settle();
        assertTrue(screen(), shown("btn_exit_confirm"));
    }

    @Test
    public void payOpensTheSdkPayClosedSends122AndPaidSends121() {
        loggedIn().pay(PAY);
        Screen.waitSeconds(1);
        // The price 600 from PAY arrives at the server as "6.0".
        assertEquals("6.0", server.last("pay/create-order").get("amount").getAsString());
        tap("iv_pay_return");
        Screen.settle();
        assertTrue(String.valueOf(UnityPlayer.sent), heard(122).contains("pay close"));
        // an order the test sets paid ends in 121
        unity.pay(PAY.replace("cp-1", "cp-2"));
        Screen.waitSeconds(1);
        // The scan-code pay keeps the order open so that server.setPaid can mark it as paid.
        tap("扫码支付");
        tap("立即支付");
        server.setPaid("cp-2");
        // This wait is longer than the others, leaving room for the SDK to learn from the server
        // that cp-2 is paid before 121 is checked.
        Screen.waitSeconds(6);
        assertTrue(String.valueOf(UnityPlayer.sent), heard(121).contains("pay success"));
    }

    @Test
    public void roleReportsReachTheServer() {
        loggedIn();
        unity.submitExtraData(role(2, 1));
        unity.submitExtraData(role(3, 1));
        Screen.waitSeconds(1);
        // The type 2 and type 3 reports together give exactly one level-log-batch hit, and
        // login-role-log carries role_id r1.
        assertEquals(1, server.hits("log/level-log-batch"));
        assertEquals("r1", server.last("log/login-role-log").get("role_id").getAsString());
        unity.submitExtraData(role(4, 9));
        Screen.settle();
        // the level is kept for the batch the SDK's 60 s timer sends
        com.brabevel.yysdk.BrabeVelSDK.getInstance().batchLevel();
        Screen.waitSeconds(1);
        // The first batch entry carries level 9, from role(4, 9).
        assertEquals(9, server.last("log/level-log-batch").getAsJsonArray("data").get(0).getAsJsonObject().get("level").getAsInt());
    }

    @Test
    public void gettersProductListAndCaches() {
        started();
        assertEquals("brabevel", unity.getChannelId());
        assertEquals("0", unity.getSubChannelId());
        assertEquals("Demo", unity.getEvvoNorParam("gameName"));
        // A key the parameters do not hold gives an empty string, not null.
        assertEquals("", unity.getEvvoNorParam("no_such_key"));
        assertEquals("http://127.0.0.1:18765/", unity.getInitUrl());
        assertEquals("{\"msg\":\"\"}", unity.getSDKExtension());
        unity.setLoginExtension("{}");
        unity.dealProductList("[\"p1\"]");
        Screen.settle();
        // The list reaches Unity inside the 1501 message with its quotes escaped. The Java literal
        // here is the text [\"p1\"].
        assertTrue(String.valueOf(UnityPlayer.sent), heard(1501).contains("[\\\"p1\\\"]"));
        // the server list (1201) and the login server (1401) are cached for the game-server id of later reports
        assertNull(unity.notifyNative(1201, "{\"server_list\":[{\"server_id\":\"s1\",\"game_server_id\":\"g1\"}]}"));
        unity.notifyNative(1401, "{\"server_id\":\"s1\"}");
        // Server s1 maps to game server g1 through the cached 1201 list.
        assertEquals("g1", com.fast.mixsdk.utils.FastUtils.getGameServerId("s1"));
        assertEquals("{\"server_id\":\"s1\"}", com.fast.mixsdk.FastMixSDK.getInstance().getChannelCache("EvvoNor_Login_Server"));
        // no fast_ext_config.xml ships
        assertNull(unity.extendFunc("any", "{}"));
    }

    @Test
    public void theWebViewDialogShowsThePageWithItsBarAndTheModalOneComesThroughTheNotchCallback() {
        // A config with isModal false shows the page as a dialog over this activity, not as a new
        // activity.
        started().setWebViewConfig(web(false));
        unity.createWebView();
        Screen.settle();
        android.webkit.WebView page = (android.webkit.WebView) view("fast_mixsdk_wv_cus");
        assertEquals(server.url() + "/page/gift", page.getUrl());
        // The page has a FastWebView JavaScript interface registered on it.
        assertNotNull(shadowOf(page).getJavascriptInterface("FastWebView"));
        // with the bridge there, an https page loads no http subresource
        assertEquals(WebSettings.MIXED_CONTENT_NEVER_ALLOW, page.getSettings().getMixedContentMode());
        // the page's file input: several files picked reach it
        List<Uri> picked = new ArrayList<>();
        // Collects every URI the chooser hands back, so the count below shows that all picked
        // files arrived.
        ValueCallback<Uri[]> input = uris -> picked.addAll(Arrays.asList(uris));
        // These parameters describe a multiple-file image input; createIntent supplies the
        // GET_CONTENT intent whose start is checked next.
        shadowOf(page).getWebChromeClient().onShowFileChooser(page, input, new WebChromeClient.FileChooserParams() {
            public int getMode() { return MODE_OPEN_MULTIPLE; }
            public String[] getAcceptTypes() { return new String[] {"image/*"}; }
            public boolean isCaptureEnabled() { return false; }
            public CharSequence getTitle() { return null; }
            public String getFilenameHint() { return null; }
            public Intent createIntent() { return new Intent(Intent.ACTION_GET_CONTENT); }
        });
        // Opening the chooser starts a GET_CONTENT activity from the Unity activity.
        assertEquals(Intent.ACTION_GET_CONTENT, shadowOf(unity).getNextStartedActivity().getAction());
        Intent files = new Intent();
        // Two content URIs are packed as ClipData items, the form in which a multiple pick comes
        // back.
        files.setClipData(ClipData.newRawUri("", Uri.parse("content://media/1")));
        files.getClipData().addItem(new ClipData.Item(Uri.parse("content://media/2")));
        // The result is routed through FastMixSDK with request code 3001, and the page's callback
        // gets both URIs.
        FastMixSDK.getInstance().onActivityResult(3001, Activity.RESULT_OK, files);
        assertEquals(2, picked.size());
        // The bar title comes from the config's "tittle" key.
        assertEquals("Gift", ((android.widget.TextView) view("fast_mixsdk_tv_tittle")).getText().toString());
        tap("fast_mixsdk_btn_refresh");
        tap("fast_mixsdk_btn_bar_cancel");
        // The cancel button closes the dialog, so the page is no longer shown.
        assertFalse(shown("fast_mixsdk_wv_cus"));

        // The same config with isModal true starts ModelWebViewAct instead of opening a dialog.
        unity.setWebViewConfig(web(true));
        unity.createWebView();
        Screen.settle();
        Intent modal = shadowOf(unity).getNextStartedActivity();
        assertEquals(com.fast.mixsdk.widget.webview.ModelWebViewAct.class.getName(), modal.getComponent().getClassName());
        // Builds and sets up the started activity from the very intent that was captured, so its
        // extras carry the web config.
        ActivityController<com.fast.mixsdk.widget.webview.ModelWebViewAct> act =
                Robolectric.buildActivity(com.fast.mixsdk.widget.webview.ModelWebViewAct.class, modal).setup();
        // shown from onCreate, before the activity's own window: this host stacks that window above it
        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        View shownPage = Screen.find(dialog.getWindow().getDecorView(), "fast_mixsdk_wv_cus");
        // The dialog holds the configured page.
        assertEquals(server.url() + "/page/gift", ((android.webkit.WebView) shownPage).getUrl());
        // back from the background: the same dialog, no second one
        act.pause().stop().restart().start().resume();
        Screen.settle();
        assertEquals(dialog, org.robolectric.shadows.ShadowDialog.getLatestDialog());
    }

    /**
     * Only isModal varies between the two configs; "tittle" is spelled as the title check above
     * reads it.
     */
    private String web(boolean modal) {
        return "{\"url\":\"" + server.url() + "/page/gift\",\"tittle\":\"Gift\",\"isModal\":" + modal + ",\"orientation\":0,"
                + "\"isNeedShowBar\":true,\"displayBtns\":[\"BACK\",\"FORWARD\",\"REFRESH\",\"CANCEL\"],\"absoluteWidth\":0,"
                + "\"absoluteHeight\":0,\"widthScale\":0.8,\"heightScale\":0.8,\"presetSize\":\"LARGE\"}";
    }

    @Test
    public void aRequestedPermissionIsAnsweredToUnity() {
        started();
        String phone = Manifest.permission.READ_PHONE_STATE;
        assertFalse(unity.checkPermission(phone));
        unity.requestPermissions(phone);
        Screen.settle();
        // Unity's requestPermissions asks with request code 170.
        assertEquals(170, shadowOf(unity).getLastRequestedPermission().requestCode);
        // The grant is made before the result arrives, so checkPermission is true after it.
        shadowOf(unity.getApplication()).grantPermissions(phone);
        // 0 is PackageManager.PERMISSION_GRANTED; 191 then carries the permission's name.
        unity.onRequestPermissionsResult(170, new String[] {phone}, new int[] {0});
        Screen.settle();
        assertTrue(String.valueOf(UnityPlayer.sent), heard(191).contains(phone));
        assertTrue(unity.checkPermission(phone));
    }

    @Test
    public void theAdPluginPreloadsShowsTheSdkRewardVideoAndKeepsItsStatus() throws Exception {
        started();
        String ad = "{\"cp_order_id\":\"c1\",\"goods_id\":\"g1\",\"goods_name\":\"Gem\",\"role_id\":\"r1\",\"role_name\":\"Hero\","
                + "\"server_id\":\"s1\",\"server_name\":\"S1\",\"level\":5,\"extendParams\":\"x\"}";
        // Preloading answers 901, and getAdStatus afterwards reports that same code.
        unity.callPluginFunc("FastAD", "preloadRewardedAD", ad);
        Screen.settle();
        assertNotNull(String.valueOf(UnityPlayer.sent), heard(901));
        assertTrue(unity.callPluginFuncWithReturn("FastAD", "getAdStatus", ad).contains("code=901"));
        // the own build has no ad network: the SDK's reward video answers its error code
        unity.callPluginFunc("FastAD", "showRewardedAD", ad);
        Screen.settle();
        assertNotNull(String.valueOf(UnityPlayer.sent), heard(918));
        assertTrue(unity.callPluginFuncWithReturn("FastAD", "getAdStatus", ad).contains("code=918"));
        // an ad network whose video the user closes: Unity hears the close
        java.lang.reflect.Field ads = YYADs.class.getDeclaredField("sdkADs");
        ads.setAccessible(true);
        ads.set(YYADs.getInstance(), new ArrayList<>(List.of(new MWADs() {
            @Override
            public void showRewardVideoAd(ADDataBean bean, ADCallBack callBack, ADDataCallBack data) {
                callBack.onAdClose();
            }
        })));
        unity.callPluginFunc("FastAD", "showRewardedAD", ad);
        Screen.settle();
        // The close reaches Unity under FastAD.AD_EARNED with the close message.
        assertTrue(String.valueOf(UnityPlayer.sent), heard(FastAD.AD_EARNED).contains("广告关闭"));
    }

    @Test
    public void theNotchPluginAnswersNotchDeviceInfoAndOpen() {
        // Points the notch plugin at the mock server's /notch path, which the hit counts below
        // read.
        started().callPluginFunc("FastYKNotch", "setCenterURl", server.url() + "/notch");
        unity.callPluginFunc("FastYKNotch", "getNotchScreen");
        Screen.waitSeconds(1);
        // The answer is JSON carried as a string inside the message, which is why its quotes show
        // up escaped.
        assertTrue(String.valueOf(UnityPlayer.sent), heard(700).contains("hasNotchScreen\\\":\\\"false"));
        unity.callPluginFunc("FastYKNotch", "getDeviceInfo");
        Screen.waitSeconds(1);
        assertTrue(String.valueOf(UnityPlayer.sent), heard(701).contains("out_time"));
        assertTrue(heard(701).contains("isEmulator"));
        // Two calls, two hits on /notch.
        assertEquals(2, server.hits("notch"));
        // a second ask is answered from the saved device info until out_time has passed
        UnityPlayer.sent.clear();
        unity.callPluginFunc("FastYKNotch", "getDeviceInfo");
        Screen.waitSeconds(1);
        assertNotNull(heard(701));
        assertEquals(2, server.hits("notch"));
        // Opening needs no server call; it answers 702.
        unity.callPluginFunc("FastYKNotch", "openNotchScreen");
        Screen.settle();
        assertTrue(heard(702).contains("open Notch Success"));
    }

    @Test
    public void zxUtilsVibratesAndRestarts() {
        started();
        new ZxUtils().vibrator(100, 500);
        ShadowVibrator vibrator = shadowOf((android.os.Vibrator) unity.getSystemService(android.content.Context.VIBRATOR_SERVICE));
        // The second entry of the vibration pattern is 500, the call's second argument.
        assertEquals(500, vibrator.getPattern()[1]);
        new ZxUtils().restartApp();
        Intent restart = shadowOf(unity).getNextStartedActivity();
        // restartApp starts an activity whose intent has FLAG_ACTIVITY_CLEAR_TOP set.
        assertTrue(String.valueOf(restart), (restart.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
    }

    @Test
    public void thePrivacyPageStaysWhenOneOfItsResourcesFails() {
        started();
        // Empty callbacks: this test checks only which page stays shown.
        PrivacyAgrDialog privacy = new PrivacyAgrDialog(unity, server.url() + "/page/privacy", new PrivacyAgrDialog.CallBack() {
            public void onAgree() { }
            public void onDenied() { }
        });
        privacy.show();
        android.webkit.WebView page = (android.webkit.WebView) Screen.find(privacy.getWindow().getDecorView(), "fast_mixsdk_wv_privacy");
        // A subresource request, not for the main frame, so its error must not replace the page.
        WebResourceRequest icon = new WebResourceRequest() {
            public Uri getUrl() { return Uri.parse(server.url() + "/favicon.ico"); }
            public boolean isForMainFrame() { return false; }
            public boolean isRedirect() { return false; }
            public boolean hasGesture() { return false; }
            public String getMethod() { return "GET"; }
            public Map<String, String> getRequestHeaders() { return Map.of(); }
        };
        // A 404 on the icon leaves the page URL on the privacy page.
        shadowOf(page).getWebViewClient().onReceivedHttpError(page, icon, new WebResourceResponse("image/x-icon", null, 404, "Not Found", null, null));
        assertEquals(server.url() + "/page/privacy", page.getUrl());
    }
}
