package com.demo;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;

import com.brabevel.yysdk.commons.Urls;

import java.io.IOException;
import java.security.Permission;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowLog;

import standin.SdkServer;

/**
 * The host's part for the tests: each test is a fresh process with the server stand-in running, and the
 * app starts (lazily) only once the test has chosen the build: own channel, or with the UC channel.
 * A JVM loads a native library for one class loader only, and each test here is a fresh process in one
 * JVM: so BrabeVelApplication and SupplementIds are instrumented, which makes their System.loadLibrary
 * Robolectric's no-op, as for framework code. The start, one process, loads the real library.
 */
@RunWith(FreshProcessRunner.class)
@Config(shadows = ShadowDexFile.class, instrumentedPackages = {"com.brabevel.yysdk.BrabeVelApplication", "com.brabevel.yysdk.other.SupplementIds"})
@LazyApplication(LazyApplication.LazyLoad.ON)
public abstract class SdkTestBase {
    protected SdkServer server;
    protected Activity activity;

    @Before
    public void startServer() throws IOException {
        // as on a device: Retrofit then answers on the main looper
        System.setProperty("java.vm.name", "Dalvik");
        server = new SdkServer(0);
        server.start();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Starts the app with the given activity, as a device would, pointed at this test's server. */
    protected <T extends Activity> T start(Class<T> activityClass, boolean ownChannel) {
        System.setProperty(ShadowDexFile.OWN, String.valueOf(ownChannel));
        RuntimeEnvironment.getApplication();
        Urls.getInstance().setDomain(server.url());
        T started = Robolectric.buildActivity(activityClass).setup().get();
        activity = started;
        Screen.settle();
        return started;
    }

    protected AppActivity startDemo(boolean ownChannel) {
        return start(AppActivity.class, ownChannel);
    }

    /** Own-channel demo, privacy agreed, logged in by one-click login. */
    protected void loggedInOwnChannel() {
        startDemo(true);
        tap("btn_protocol_agree");
        tap("Login");
        tap("本机号码一键登录");
        assertTrue(gameLog().contains("login success!"));
    }

    protected void tap(String name) {
        assertTrue("not shown: " + name + "\n" + screen(), Screen.tap(activity, name));
    }

    protected void type(String name, String text) {
        View field = Screen.find(Screen.front(activity), name);
        assertTrue("no text field shown: " + name + "\n" + screen(), field instanceof EditText);
        ((EditText) field).setText(text);
    }

    protected boolean shown(String name) {
        return Screen.find(Screen.front(activity), name) != null;
    }

    protected View view(String name) {
        View view = Screen.find(Screen.front(activity), name);
        assertNotNull("not shown: " + name + "\n" + screen(), view);
        return view;
    }

    /** The front window as the console's screen command prints it. */
    protected String screen() {
        StringBuilder out = new StringBuilder();
        Screen.describe(Screen.front(activity), out);
        return out.toString();
    }

    /** What the demo game logged of the SDK's answers (its callbacks log under AppActivity.TAG). */
    protected List<String> gameLog() {
        List<String> messages = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(AppActivity.TAG)) {
            messages.add(item.msg);
        }
        return messages;
    }

    protected List<String> toasts() {
        List<String> texts = new ArrayList<>();
        Screen.toasts().forEach(toast -> texts.add(Screen.toastText(toast)));
        return texts;
    }

    /** Runs the step with System.exit refused, and answers what it was asked: the app ends with System.exit. */
    protected static String exitGuarded(Runnable step) {
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission permission) {
            }

            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }
        });
        try {
            step.run();
            Screen.settle();
            return "no exit";
        } catch (RuntimeException e) {
            for (Throwable cause = e; cause != null; cause = cause.getCause()) {
                if (cause instanceof SecurityException) {
                    return cause.getMessage();
                }
            }
            throw e;
        } finally {
            System.setSecurityManager(null);
        }
    }
}
