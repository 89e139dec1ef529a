/*
 * Calls the SDK entry points that plug-ins and games reach without a demo button. These are the
 * BrabeVelChannel getters, login, pay and ad order; BrabeVelSDK channel pay and report; and
 * BrabeVel's game queries and the statistics fan-out. Most tests log in first because uid, token
 * and pay need a logged-in user. Results are read from the test server's hit counts and last
 * request bodies, from callbacks captured in one-element arrays, and from the screen's view ids.
 */
package com.brabevel.yysdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.brabevel.sdk.base.MWStatistics;
import com.brabevel.sdk.base.ReportData;
import com.brabevel.sdk.connector.IRouteLoad;
import com.brabevel.sdk.plugins.PluginFactory;
import com.brabevel.sdk.plugins.YYStatistics;
import com.brabevel.yysdk.callback.ADDataCallBack;
import com.brabevel.yysdk.callback.LoginCallBack;
import com.brabevel.yysdk.callback.PayStatusCallBack;
import com.bun.miitmdid.core.MdidSdkHelper;
import com.demo.Screen;
import com.demo.SdkTestBase;

import java.lang.reflect.Proxy;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.TreeMap;

import org.junit.Test;

/** The calls a channel plug-in or a game makes that the demo has no button for. */
public class ChannelCallsTest extends SdkTestBase {

    /**
     * A login callback that ignores every answer, for tests that only watch which screen opens.
     */
    private static final LoginCallBack NO_LOGIN = new LoginCallBack() {
        @Override
        public void login(String loginData) {
        }

        @Override
        public void switchAccount() {
        }
    };

    @Test
    public void channelCallsReadWhatTheSdkHolds() throws Exception {
        startDemo(false);
        tap("Login");
        Screen.waitSeconds(1);
        BrabeVelChannel channel = BrabeVelChannel.getInstance();
        assertEquals(server.url(), channel.getUrl());
        // After the demo login, the protocol status reads true and the token is not empty.
        assertTrue(channel.getprotocolStatu());
        assertEquals("100001", channel.getUid());
        assertFalse(channel.getToken().isEmpty());
        assertEquals("1", channel.getMsgData().get("vest_id"));
        // TreeMap sorts the keys, so the text to sign is a=1&b=2 whatever the insertion order. The
        // integer joins by its string form.
        TreeMap<String, Object> map = new TreeMap<>();
        map.put("b", "2");
        map.put("a", 1);
        // The expected signature is the MD5 of a=1&b=2 followed by YOUR_APP_KEY. It is written as
        // 32 lowercase hex digits, and %032x puts back any leading zeros BigInteger drops.
        byte[] md5 = MessageDigest.getInstance("MD5").digest("a=1&b=2YOUR_APP_KEY".getBytes(StandardCharsets.UTF_8));
        assertEquals(String.format("%032x", new BigInteger(1, md5)), channel.getMsg(map));
    }

    @Test
    public void loadADOrderAsksTheServerForAnAdOrder() {
        startDemo(false);
        tap("Login");
        Screen.waitSeconds(1);
        // Two slots capture the order id and channel name from the ad order callback.
        String[] answer = new String[2];
        BrabeVelChannel.getInstance().loadADOrder(new ADDataCallBack() {
            @Override
            public void adOrder(String order, String channel) {
                answer[0] = order;
                answer[1] = channel;
            }
        });
        Screen.waitSeconds(1);
        // One ad-pay request must go out, and the order id must start with SO.
        assertEquals(1, server.hits("ad-pay/get-order-id"));
        assertTrue(answer[0], answer[0].startsWith("SO"));
        assertEquals("topon", answer[1]);
    }

    @Test
    public void aPluginsLoginOpensTheSdksOwnLogin() {
        startDemo(false);
        // With no Login tap before it, a plug-in's login opens the SDK's own login screen, found
        // by its view id.
        BrabeVelChannel.getInstance().login(activity, NO_LOGIN);
        Screen.waitSeconds(1);
        assertTrue(screen(), shown("cmcc_ouath_other_way"));
    }

    /** A game's pay callback that notes the last answer it hears. */
    private static PayStatusCallBack noting(String[] heard) {
        return new PayStatusCallBack() {
            @Override
            public void paySuccessful() {
                heard[0] = "paid";
            }

            @Override
            public void payFailed() {
                heard[0] = "failed";
            }

            @Override
            public void closePay() {
                heard[0] = "closed";
            }
        };
    }

    @Test
    public void aPluginsPayOpensTheSdksOwnPayForItsOwnOrderAndAnswersItsCallback() {
        startDemo(false);
        tap("Login");
        Screen.waitSeconds(1);
        String[] heard = new String[1];
        // The plug-in's own order id and amount pass straight into pay/create-order instead of a
        // generated order.
        BrabeVelChannel.getInstance().pay("cpFirst01", "12", "g1", "goods", "r1", "role", "s1", "server", 1, "ext", null, noting(heard));
        Screen.waitSeconds(1);
        assertEquals("cpFirst01", server.last("pay/create-order").get("cp_order_id").getAsString());
        assertEquals("12", server.last("pay/create-order").get("amount").getAsString());
        // Pressing the pay screen's return button must reach the plug-in's callback as closePay.
        tap("iv_pay_return");
        assertEquals("closed", heard[0]);
    }

    @Test
    public void channel111PayChecksTheGamesOrderWhenTheChannelAsksForAVerification() {
        startDemo(false);
        tap("Login");
        Screen.waitSeconds(1);
        // a build's channel 111, whose pay asks at once for the order check
        com.brabevel.sdk.base.MWChannels channel111 = (com.brabevel.sdk.base.MWChannels) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[] {com.brabevel.sdk.base.MWChannels.class}, (proxy, method, args) -> {
                    if (method.getName().equals("pay")) {
                        ((PayStatusCallBack) args[11]).verificationData(0, "");
                    }
                    return method.getName().equals("sdkChannelNumber") ? "111" : method.getReturnType() == boolean.class ? false : null;
                });
        // Puts the proxy in the first slot of YYChannels' private sdkChannels list by reflection,
        // so channelPay reaches it.
        List<com.brabevel.sdk.base.MWChannels> channels = org.robolectric.util.ReflectionHelpers.getField(com.brabevel.sdk.plugins.YYChannels.getInstance(), "sdkChannels");
        channels.set(0, channel111);
        String[] heard = new String[1];
        BrabeVelSDK.getInstance().channelPay("cp111order", "6", "g1", "goods", "r1", "role", "s1", "server", 1, "ext", noting(heard));
        Screen.waitSeconds(1);
        // order_id is compared in its JSON form with the quotes, so it must be the game's order id
        // sent as a string.
        assertEquals("\"cp111order\"", String.valueOf(server.last("pay/get-order-status").get("order_id")));
        // the stand-in's orders stay unpaid
        assertEquals("failed", heard[0]);
    }

    @Test
    public void protocolStatusAndAgreementReachTheGame() {
        startDemo(false);
        BrabeVelChannel.getInstance().protocolStatus(false);
        assertFalse(BrabeVelChannel.getInstance().getprotocolStatu());
        BrabeVelChannel.getInstance().agreement();
        Screen.settle();
        assertTrue(screen(), shown("btn_protocol_agree"));
    }

    @Test
    public void aPluginReportGoesToItsLogType() {
        startDemo(false);
        tap("Login");
        Screen.waitSeconds(1);
        HashMap<String, String> map = new HashMap<>();
        map.put("event", "open");
        ((ReportData) BrabeVelSDK.getInstance()).report("report", map);
        Screen.waitSeconds(1);
        assertEquals("open", server.last("report").get("event").getAsString());
        // The report must carry the logged-in uid as cp_uid.
        assertEquals(BrabeVelChannel.getInstance().getUid(), server.last("report").get("cp_uid").getAsString());
    }

    @Test
    public void gameCallsAnswerFromTheConfigAndTheDevice() {
        startDemo(false);
        assertEquals("1", BrabeVel.getInstance().getVestId());
        // getWXId must return the wx_appid of the config the test server serves.
        assertEquals(server.config.getAsJsonObject("config").get("wx_appid").getAsString(), BrabeVel.getInstance().getWXId());
        String[] oaid = new String[1];
        // The OAID is read straight from MdidSdkHelper, and getOaid must return the same value.
        // The assertion follows at once, so the helper's callback is expected to run before
        // InitSdk returns.
        MdidSdkHelper.InitSdk(activity, false, true, false, false, supplier -> oaid[0] = supplier.getOAID());
        assertEquals(oaid[0], BrabeVel.getInstance().getOaid());
    }

    /** A router, as a build's would be, with two statistics plug-ins that note the agreement status they hear. */
    public static class TwoStatisticsRouter implements IRouteLoad {
        /**
         * Static, because PluginFactory loads the router by class name rather than through an
         * object the test holds.
         */
        static final List<String> heard = new ArrayList<>();

        @Override
        public void onInitStatistics(HashMap<String, Object> statistics) {
            for (String name : new String[]{"first", "second"}) {
                // Each proxy records its agreementStatus calls tagged with its name, and answers
                // null to every method.
                statistics.put(name, Proxy.newProxyInstance(MWStatistics.class.getClassLoader(), new Class<?>[]{MWStatistics.class}, (proxy, method, args) -> {
                    if (method.getName().equals("agreementStatus")) {
                        heard.add(name + " " + args[0]);
                    }
                    return null;
                }));
            }
        }
    }

    @Test
    public void theAgreementStatusReachesEveryStatisticsPlugin() throws Exception {
        startDemo(true);
        // The router is registered by class name for MWStatistics. attachBaseContext must then
        // load both plug-ins before agreementStatus fans out to them.
        PluginFactory.registerPlugin(MWStatistics.class, Collections.singleton(TwoStatisticsRouter.class.getName()));
        YYStatistics.getInstance().attachBaseContext(activity.getApplication());
        YYStatistics.getInstance().agreementStatus(true);
        // The sort makes the assertion independent of the order in which the plug-ins are called.
        Collections.sort(TwoStatisticsRouter.heard);
        assertEquals(Arrays.asList("first true", "second true"), TwoStatisticsRouter.heard);
    }

    @Test
    public void closeDeviceReportBeforeInitSendsNoDeviceLog() {
        // closeDeviceReport runs before startDemo, so it is set when init runs: the config is
        // still fetched once, but no device log is sent.
        BrabeVel.getInstance().closeDeviceReport();
        startDemo(false);
        assertEquals(1, server.hits("game/config"));
        assertEquals(0, server.hits("log/device-log"));
    }

    @Test
    public void theOwnChannelLetsEveryServerIn() {
        startDemo(true);
        boolean[] canEnter = new boolean[1];
        // The answer arrives through a lambda, and the assertion right after it expects the
        // callback to have already run.
        BrabeVel.getInstance().serverCanEnter("1", "server", enter -> canEnter[0] = enter);
        assertTrue(canEnter[0]);
    }
}
