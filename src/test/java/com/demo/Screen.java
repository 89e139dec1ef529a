package com.demo;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;
import android.widget.Toast;

import java.time.Duration;
import java.util.List;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

/** What a person sees and does, for the console and the tests: the front window, its views, taps, time. */
public final class Screen {

    private Screen() {
    }

    /** The front window: the top dialog or popup window shown, else the activity. */
    @SuppressWarnings("unchecked")
    public static View front(Activity activity) {
        try {
            Object global = Class.forName("android.view.WindowManagerGlobal").getMethod("getInstance").invoke(null);
            List<View> views = (List<View>) ReflectionHelpers.getField(global, "mViews");
            for (int i = views.size() - 1; i >= 0; i--) {
                if (views.get(i).getVisibility() == View.VISIBLE) {
                    return views.get(i);
                }
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        return activity.getWindow().getDecorView();
    }

    public static String idName(View view) {
        if (view.getId() == View.NO_ID) {
            return null;
        }
        try {
            return view.getResources().getResourceEntryName(view.getId());
        } catch (Exception e) {
            return null;
        }
    }

    static String text(View view) {
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            CharSequence hint = ((TextView) view).getHint();
            String shown = text == null || text.length() == 0 ? "" : "\"" + text + "\"";
            return hint == null || hint.length() == 0 ? shown : shown + " [hint: " + hint + "]";
        }
        if (view instanceof WebView) {
            return "url=" + ((WebView) view).getUrl();
        }
        return "";
    }

    /** Each shown view with an id or a text: its id name, class and text or hint. */
    public static void describe(View view, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        String id = idName(view);
        String text = text(view);
        if (id != null || !text.isEmpty()) {
            out.append("  ").append(id == null ? "-" : id).append("  ").append(view.getClass().getSimpleName())
                    .append("  ").append(text).append('\n');
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                describe(group.getChildAt(i), out);
            }
        }
    }

    /** The shown view whose id name, text or hint is the given name, or null. */
    public static View find(View view, String name) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (name.equals(idName(view)) || (view instanceof TextView
                && (name.equals(String.valueOf(((TextView) view).getText()).trim()) || name.equals(String.valueOf(((TextView) view).getHint()))))) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = find(group.getChildAt(i), name);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Touches the view as a finger does, down and up at its middle; false when none is shown in the window. */
    public static boolean tap(Activity activity, String name) {
        return tap(activity, name, false);
    }

    /**
     * Touches the view as a finger does, down and up at its middle, or with rightEnd at the middle of
     * the square at its right end (where a field keeps its buttons); false when none is shown in the window.
     */
    public static boolean tap(Activity activity, String name, boolean rightEnd) {
        settle();
        View root = front(activity);
        View view = find(root, name);
        if (view == null) {
            return false;
        }
        int[] at = new int[2];
        int[] rootAt = new int[2];
        view.getLocationInWindow(at);
        root.getLocationInWindow(rootAt);
        float x = at[0] - rootAt[0] + (rightEnd ? view.getWidth() - Math.min(view.getWidth(), view.getHeight()) / 2f : view.getWidth() / 2f);
        float y = at[1] - rootAt[1] + view.getHeight() / 2f;
        if (x < 0 || y < 0 || x >= root.getWidth() || y >= root.getHeight()) {
            return false;
        }
        long now = SystemClock.uptimeMillis();
        root.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        root.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, y, 0));
        settle();
        return true;
    }

    /** Runs the main looper until quiet, with a little real time for the server's answers. */
    public static void settle() {
        for (int i = 0; i < 10; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            sleep(50);
        }
    }

    /** Lets the given seconds pass, for the code's timers (looper time) and the server's answers (real time). */
    public static void waitSeconds(double seconds) {
        for (int i = 0; i < seconds * 10; i++) {
            sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        settle();
    }

    public static List<Toast> toasts() {
        return shadowOf(RuntimeEnvironment.getApplication()).getShownToasts();
    }

    public static String toastText(Toast toast) {
        return ReflectionHelpers.getField(shadowOf(toast), "text");
    }

    private static void sleep(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }
}
