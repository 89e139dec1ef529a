/*
 * Checks EvvoNorImpl's permission loop, started by Unity's requestPermissions with request code
 * 170. When a permission named in the SDK's "permissions" parameter is denied, Unity hears 192 and
 * PermissionActivity is started. A second denial there leads to a settings page, and coming back
 * from it (180) while still denied starts the loop again. Once granted, the loop ends without a
 * second SDK callback and with a single exit on back. A denied permission that the parameter does
 * not name ends the loop at once.
 */
package com.fast.mixsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;

import com.demo.Screen;
import com.demo.SdkTestBase;
import com.evvonor.bridge.FastUnityContext;
import com.fast.mixsdk.widget.PermissionActivity;
import com.unity3d.player.UnityPlayer;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

/** EvvoNorImpl's permission loop (170/180) as Unity's requestPermissions starts it. */
@Config(application = FastApplication.class)
public class PermissionLoopTest extends SdkTestBase {
    private static final String PHONE = Manifest.permission.READ_PHONE_STATE;

    /** The last PermissionActivity started from there since the last look, or null. */
    private Intent asked(Activity from) {
        // Drains every activity started since the last call and keeps the last PermissionActivity,
        // so each call sees only newer intents. Intents without a component, such as implicit
        // ones, are passed over.
        Intent found = null;
        for (Intent next; (next = shadowOf(from).getNextStartedActivity()) != null; ) {
            if (next.getComponent() != null && PermissionActivity.class.getName().equals(next.getComponent().getClassName())) {
                found = next;
            }
        }
        return found;
    }

    @Test
    public void aDeniedConfiguredPermissionIsAskedAgainUntilGrantedThenTheSdkIsNotStartedTwice() {
        FastUnityContext unity = start(FastUnityContext.class, true);
        tap("同意");
        // Naming PHONE in the parameters makes its denial a configured one.
        FastMixSDK.getInstance().getSDKParams().put("permissions", PHONE);
        // Counted before the loop, to compare with the count after it ends.
        int listeners = com.fast.mixsdk.impl.EvvoNorImpl.getInstance().getSDKCallback().size();
        unity.requestPermissions(PHONE);
        Screen.settle();
        // -1 is PackageManager.PERMISSION_DENIED.
        unity.onRequestPermissionsResult(170, new String[] {PHONE}, new int[] {-1});
        Screen.settle();
        // The last message Unity heard carries code 192.
        assertTrue(String.valueOf(UnityPlayer.sent), UnityPlayer.sent.get(UnityPlayer.sent.size() - 1).contains("\"code\":192"));
        Intent ask = asked(unity);
        assertNotNull(ask);

        // denied for good: the settings page, and coming back (180) still denied asks again
        PermissionActivity asking = Robolectric.buildActivity(PermissionActivity.class, ask).setup().get();
        assertEquals(170, shadowOf(asking).getLastRequestedPermission().requestCode);
        asking.onRequestPermissionsResult(170, new String[] {PHONE}, new int[] {-1});
        // After the second denial, the activity starts the settings page.
        Intent settings = shadowOf(asking).getNextStartedActivity();
        // Returning from settings with RESULT_CANCELED and the permission still denied stands for
        // coming back unchanged.
        shadowOf(asking).receiveResult(settings, Activity.RESULT_CANCELED, null);
        Screen.settle();
        assertNotNull(asked(unity));

        // granted: the loop ends in beforeInit, which leaves the started channel SDK as it is
        shadowOf(unity.getApplication()).grantPermissions(PHONE);
        // Code 180 is delivered directly, now with the permission granted.
        FastMixSDK.getInstance().onActivityResult(180, Activity.RESULT_CANCELED, null);
        Screen.settle();
        // Once granted, no further PermissionActivity is started.
        assertNull(asked(unity));
        // re-entered, beforeInit adds no second 101 listener (which would start pay and the plugins twice)
        assertEquals(listeners, com.fast.mixsdk.impl.EvvoNorImpl.getInstance().getSDKCallback().size());
        unity.onBackPressed();
        Screen.settle();
        // Counts the "exit" entries under the SDK's log tag; exactly one shows the channel SDK was
        // not started twice.
        long exits = ShadowLog.getLogsForTag("BRABEVEL_SDK| BrabeVel").stream().filter(item -> "exit".equals(item.msg)).count();
        assertEquals(1, exits);
    }

    @Test
    public void aDeniedPermissionTheConfigDoesNotNameIsNotAskedAgain() {
        FastUnityContext unity = start(FastUnityContext.class, true);
        tap("同意");
        // CAMERA is not in the "permissions" parameter.
        unity.requestPermissions(Manifest.permission.CAMERA);
        Screen.settle();
        unity.onRequestPermissionsResult(170, new String[] {Manifest.permission.CAMERA}, new int[] {-1});
        Screen.settle();
        // Its denial starts no PermissionActivity.
        assertNull(asked(unity));
    }
}
