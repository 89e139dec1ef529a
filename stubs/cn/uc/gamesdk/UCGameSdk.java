// A plain sign-in and billing stand-in for the UC game SDK, so the project's UC channel runs: each call
// posts its result event on the main thread to the registered receivers; pay creates the order and is
// closed unpaid, never paid.
package cn.uc.gamesdk;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import cn.gundam.sdk.shell.even.SDKEventReceiver;
import cn.gundam.sdk.shell.even.Subscribe;
import cn.gundam.sdk.shell.exception.AliLackActivityException;
import cn.gundam.sdk.shell.exception.AliNotInitException;
import cn.gundam.sdk.shell.open.OrderInfo;
import cn.gundam.sdk.shell.param.SDKParams;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

public class UCGameSdk {
    private static final int INIT_SUCC = 1;
    private static final int LOGIN_SUCC = 4;
    private static final int CREATE_ORDER_SUCC = 7;
    private static final int PAY_USER_EXIT = 8;
    private static final int LOGOUT_SUCC = 13;
    private static final int LOGOUT_FAILED = 14;
    private static final int EXIT_SUCC = 15;

    private static final UCGameSdk instance = new UCGameSdk();
    private final List<SDKEventReceiver> receivers = new CopyOnWriteArrayList<>();
    private boolean isInit = false;
    private boolean isLogin = false;
    private int orderCount = 0;

    public static UCGameSdk defaultSdk() {
        return instance;
    }

    public void registerSDKEventReceiver(SDKEventReceiver receiver) {
        receivers.add(receiver);
    }

    public void unregisterSDKEventReceiver(SDKEventReceiver receiver) {
        receivers.remove(receiver);
    }

    public void initSdk(Activity activity, SDKParams params) throws AliLackActivityException {
        if (activity == null) {
            throw new AliLackActivityException();
        }
        isInit = true;
        post(INIT_SUCC);
    }

    /**
     * Unlike the UC SDK, whose login has the player sign in on its own screens, this one shows
     * nothing and, once initSdk has run, always posts LOGIN_SUCC with a sid made from a random
     * UUID.
     */
    public void login(Activity activity, SDKParams params) throws AliLackActivityException, AliNotInitException {
        check(activity);
        isLogin = true;
        post(LOGIN_SUCC, "uc_sid_" + UUID.randomUUID().toString().replace("-", ""));
    }

    public void pay(Activity activity, SDKParams params) throws AliLackActivityException, AliNotInitException {
        check(activity);
        // The pay screen is closed without paying: the order stays unpaid.
        orderCount++;
        OrderInfo orderInfo = new OrderInfo("uc_order_" + orderCount, String.valueOf(params.get("amount")));
        post(CREATE_ORDER_SUCC, orderInfo);
        post(PAY_USER_EXIT, orderInfo);
    }

    public void logout(Activity activity, SDKParams params) throws AliLackActivityException, AliNotInitException {
        check(activity);
        // Nobody to log out before a login.
        post(isLogin ? LOGOUT_SUCC : LOGOUT_FAILED);
        isLogin = false;
    }

    public void exit(Activity activity, SDKParams params) throws AliLackActivityException, AliNotInitException {
        check(activity);
        post(EXIT_SUCC);
    }

    private void check(Activity activity) throws AliLackActivityException, AliNotInitException {
        if (!isInit) {
            throw new AliNotInitException();
        }
        if (activity == null) {
            throw new AliLackActivityException();
        }
    }

    /**
     * Calls, on the main thread, each registered receiver's methods annotated with this event.
     */
    private void post(final int event, final Object... args) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                for (SDKEventReceiver receiver : receivers) {
                    for (Method method : receiver.getClass().getDeclaredMethods()) {
                        Subscribe subscribe = method.getAnnotation(Subscribe.class);
                        if (subscribe == null || subscribe.event() != event) {
                            continue;
                        }
                        try {
                            method.setAccessible(true);
                            method.invoke(receiver, args);
                        } catch (IllegalAccessException e) {
                            throw new IllegalStateException(e);
                        } catch (InvocationTargetException e) {
                            throw new RuntimeException(e.getCause());
                        }
                    }
                }
            }
        });
    }
}
