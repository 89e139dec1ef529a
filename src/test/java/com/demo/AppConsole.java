/*
 * Boots the app under Robolectric and drives it from commands typed on standard input. main sets
 * system properties and starts the SdkServer on the manifest's port. It then runs one Host test
 * method by name through JUnitCore, which builds the first activity and reads commands until quit
 * or end of input. After each command, settle runs the main looper, follows activities that were
 * started or finished using two parallel stacks, and prints any new toasts.
 */
package com.demo;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import java.io.BufferedReader;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayDeque;
import java.util.Deque;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Request;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;

/**
 * The start: boots the app in Robolectric, its host here, and takes typed commands from standard input.
 * mvn -q test-compile exec:java -Dexec.args="demo"   (or "demo own", "unity", "unity own")
 * Not a test: it asserts nothing and surefire leaves it alone.
 */
public final class AppConsole {

    /**
     * args[0] names the Host method to run ("demo" or "unity"). Only a second argument equal to
     * "own" sets ShadowDexFile.OWN to true; any other value gives false.
     */
    public static void main(String[] args) throws Exception {
        String app = args.length > 0 ? args[0] : "demo";
        // as on a device: Retrofit then answers on the main looper
        System.setProperty("java.vm.name", "Dalvik");
        System.setProperty(ShadowDexFile.OWN, String.valueOf(args.length > 1 && "own".equals(args[1])));
        String arch = System.getProperty("os.arch");
        // Native graphics are turned on only for these two architectures. Elsewhere the shot
        // command prints a message and saves nothing.
        boolean nativeGraphics = "amd64".equals(arch) || "x86_64".equals(arch);
        if (nativeGraphics) {
            System.setProperty("robolectric.graphicsMode", "NATIVE");
        }
        // The server listens on the port named in the manifest, so the app's configured domain
        // reaches it.
        new standin.SdkServer(serverPort()).start();
        Result result = new JUnitCore().run(Request.method(Host.class, app));
        // The process exit code is 0 only when the Host run reported no failures.
        for (Failure f : result.getFailures()) {
            System.out.println("FAILED: " + f.getTrace());
        }
        // Robolectric leaves a non-daemon thread behind: exit, or exec:java waits forever
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    /** The port of the brabevel_domain meta-data the manifest names. */
    static int serverPort() throws Exception {
        // The path is relative, so the program must run from the project root.
        String manifest = new String(Files.readAllBytes(Paths.get("src/main/AndroidManifest.xml")), "UTF-8");
        Matcher m = Pattern.compile("brabevel_domain\"\\s+android:value=\"http://127\\.0\\.0\\.1:(\\d+)").matcher(manifest);
        if (!m.find()) {
            throw new IllegalStateException("no brabevel_domain on 127.0.0.1 in the manifest");
        }
        return Integer.parseInt(m.group(1));
    }

    @RunWith(RobolectricTestRunner.class)
    @Config(shadows = ShadowDexFile.class)
    public static class Host {
        /**
         * Stack of live activities with the front one on top. getLast is the first activity
         * started, which is never popped.
         */
        private final Deque<ActivityController<? extends Activity>> activities = new ArrayDeque<>();
        /**
         * Holds one start record for each activity above the bottom one. It is pushed and popped
         * together with activities, so the two stacks stay in step.
         */
        private final Deque<IntentForResult> starts = new ArrayDeque<>();
        /**
         * The front activity that commands act on. It is refreshed at the end of each
         * followActivities call.
         */
        private Activity activity;
        /**
         * Number of shown toasts already printed. It is an index into the growing list of shown
         * toasts.
         */
        private int toasts;

        @Before
        public void logToStdout() {
            ShadowLog.stream = System.out;
        }

        @Test
        public void demo() throws Exception {
            run(Robolectric.buildActivity(AppActivity.class).setup());
        }

        @Test
        @Config(application = com.fast.mixsdk.FastApplication.class)
        public void unity() throws Exception {
            run(Robolectric.buildActivity(com.evvonor.bridge.FastUnityContext.class).setup());
        }

        /**
         * Pushes the first activity, settles, then loops. An exception from a command is printed
         * and the loop goes on. settle runs after every command, failed or not.
         */
        private void run(ActivityController<? extends Activity> started) throws Exception {
            activities.push(started);
            activity = started.get();
            settle();
            System.out.println("> ready: screen, tap X [right], type X TEXT, back, wait N, shot FILE, unity METHOD [ARG], quit");
            BufferedReader in = new BufferedReader(new InputStreamReader(System.in, "UTF-8"));
            String line;
            while ((line = in.readLine()) != null) {
                line = line.trim();
                if (line.isEmpty()) {
                    continue;
                }
                System.out.println("> " + line);
                // The limit of 2 keeps the spaces in the rest. For example, "type phone 123 45"
                // gives "type" and "phone 123 45".
                String[] words = line.split("\\s+", 2);
                String rest = words.length > 1 ? words[1] : "";
                if ("quit".equals(words[0])) {
                    // Returning ends the test method, after which main exits.
                    return;
                }
                try {
                    command(words[0], rest);
                } catch (Exception e) {
                    System.out.println("error: " + e);
                }
                settle();
            }
        }

        private void command(String name, String rest) throws Exception {
            switch (name) {
                case "screen":
                    View root = Screen.front(activity);
                    StringBuilder out = new StringBuilder("front window: ")
                            .append(root == activity.getWindow().getDecorView() ? activity.getClass().getName() : root.getClass().getName()).append('\n');
                    Screen.describe(root, out);
                    System.out.print(out);
                    break;
                case "tap":
                    // " right" is 6 characters long. "Login right" becomes the name "Login",
                    // tapped at its right end.
                    boolean rightEnd = rest.endsWith(" right");
                    if (!Screen.tap(activity, rightEnd ? rest.substring(0, rest.length() - 6) : rest, rightEnd)) {
                        System.out.println("not shown: " + rest);
                    }
                    break;
                case "type":
                    String[] parts = rest.split("\\s+", 2);
                    // The first word is the field's name and the rest is the text. With no text,
                    // the field is cleared.
                    View field = Screen.find(Screen.front(activity), parts[0]);
                    if (field instanceof EditText) {
                        ((EditText) field).setText(parts.length > 1 ? parts[1] : "");
                    } else {
                        System.out.println("no text field shown: " + parts[0]);
                    }
                    break;
                case "back":
                    View window = Screen.front(activity);
                    // Sends a down and then an up event to the front window, as a key press does.
                    window.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
                    window.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
                    break;
                case "wait":
                    // For example, "wait 1.5" runs 15 steps of 100 ms, both in real time and in
                    // looper time.
                    Screen.waitSeconds(Double.parseDouble(rest));
                    break;
                case "shot":
                    shot(rest);
                    break;
                case "unity":
                    String[] call = rest.split("\\s+", 2);
                    Object returned = null;
                    boolean found = false;
                    // Calls go to the bottom activity, the first one started, and not to whatever
                    // is in front.
                    Activity game = activities.getLast().get();
                    for (Method m : game.getClass().getMethods()) {
                        // Matches by name and by parameter count: one parameter when an argument
                        // is given, otherwise none. The first match in getMethods order is used,
                        // and the argument is always passed as a String.
                        if (m.getName().equals(call[0]) && m.getParameterCount() == (call.length > 1 ? 1 : 0)) {
                            returned = call.length > 1 ? m.invoke(game, call[1]) : m.invoke(game);
                            found = true;
                            break;
                        }
                    }
                    System.out.println(found ? call[0] + " returned: " + returned : "no public method " + rest);
                    break;
                default:
                    System.out.println("unknown command: " + name);
            }
        }

        private void shot(String file) throws Exception {
            // Relies on the property that main set. Without native graphics, no bitmap is drawn.
            if (!"NATIVE".equals(System.getProperty("robolectric.graphicsMode"))) {
                System.out.println("shot: this machine (" + System.getProperty("os.arch") + ") has no native graphics for Robolectric; no picture taken");
                return;
            }
            View root = Screen.front(activity);
            // Clamped to at least 1 by 1, because createBitmap rejects a zero width or height, as
            // from an unmeasured view.
            Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            try (FileOutputStream out = new FileOutputStream(file)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("shot: " + file + " (" + bitmap.getWidth() + "x" + bitmap.getHeight() + ")");
        }

        /**
         * As a device does: an activity the app starts comes to the front; when it finishes, the one below
         * gets its result and resumes.
         */
        private void followActivities() throws ClassNotFoundException {
            IntentForResult next;
            // Drains every start recorded by the front activity. The front may change inside the
            // loop.
            while ((next = shadowOf(activities.peek().get()).getNextStartedActivityForResult()) != null) {
                // A permission request is granted in full. The answer carries a results array of
                // zeros, which is PERMISSION_GRANTED for each name.
                if ("android.content.pm.action.REQUEST_PERMISSIONS".equals(next.intent.getAction())) {
                    String[] names = next.intent.getStringArrayExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES");
                    shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(names);
                    System.out.println("permissions allowed, as the user would: " + String.join(", ", names));
                    // as the system does: the answer goes to the activity that asked, which may then ask again
                    Intent answer = new Intent().putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", names)
                            .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", new int[names.length]);
                    // Each stacked activity with a permission request pending gets the answer.
                    for (ActivityController<? extends Activity> asking : activities) {
                        if (ReflectionHelpers.<Boolean>getField(asking.get(), "mHasCurrentPermissionsRequest")) {
                            shadowOf(asking.get()).receiveResult(next.intent, Activity.RESULT_OK, answer);
                        }
                    }
                    // Loops again on the same front activity, which picks up any repeated request.
                    continue;
                }
                // An intent with no component is printed and not followed.
                if (next.intent.getComponent() == null) {
                    System.out.println("started outside the app: " + next.intent);
                    continue;
                }
                // The current front is paused and the start is recorded before the new activity is
                // set up and pushed on top.
                activities.peek().pause();
                starts.push(next);
                Class<? extends Activity> type = Class.forName(next.intent.getComponent().getClassName()).asSubclass(Activity.class);
                activities.push(Robolectric.buildActivity(type, next.intent).setup());
                System.out.println("activity: " + type.getName());
            }
            // Unwinds finished activities from the top. The bottom one stays even when it is
            // finishing.
            while (activities.size() > 1 && activities.peek().get().isFinishing()) {
                ActivityController<? extends Activity> done = activities.pop();
                IntentForResult start = starts.pop();
                done.pause().stop().destroy();
                // A plain startActivity records requestCode -1, so only starts made for a result
                // deliver the finished activity's result code and data.
                if (start.requestCode >= 0) {
                    shadowOf(activities.peek().get()).receiveResult(start.intent, shadowOf(done.get()).getResultCode(), shadowOf(done.get()).getResultIntent());
                }
                // The activity below is resumed only after it has received any result.
                activities.peek().resume();
                System.out.println("back to: " + activities.peek().get().getClass().getName());
            }
            activity = activities.peek().get();
        }

        /** Runs the main looper until quiet, follows started activities, then prints new toasts. */
        private void settle() throws ClassNotFoundException {
            // Settles before following starts, so pending messages run, and again afterwards, so
            // the work posted by a new activity also runs.
            Screen.settle();
            followActivities();
            Screen.settle();
            List<Toast> shown = Screen.toasts();
            // Because toasts persists between calls, each toast is printed only once.
            for (; toasts < shown.size(); toasts++) {
                System.out.println("toast: " + Screen.toastText(shown.get(toasts)));
            }
        }
    }
}
