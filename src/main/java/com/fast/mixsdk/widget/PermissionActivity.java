package com.fast.mixsdk.widget;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;

import com.fast.mixsdk.FastMixSDK;
import com.fast.mixsdk.utils.PermissionUtil;

/**
 * Asks for the still-denied permissions of the developer param "permissions" and hands the answer
 * to EvvoNorImpl's permission loop as request code 170. A permission denied for good sends the user
 * to the app's settings page; coming back is handed on as request code 180.
 */
public class PermissionActivity extends Activity {
    private static final int REQUEST_PERMISSIONS = 170;
    private static final int REQUEST_SETTINGS = 180;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String[] denied = PermissionUtil.getPermissionsDenied(
                PermissionUtil.getPermissions(FastMixSDK.getInstance().getSDKParams().getString("permissions")));
        if (denied.length > 0 && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            requestPermissions(denied, REQUEST_PERMISSIONS);
        } else {
            FastMixSDK.getInstance().onRequestPermissionsResult(REQUEST_PERMISSIONS, denied, new int[denied.length]);
            finish();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        for (int i = 0; i < grantResults.length; i++) {
            // Denied without a rationale to show: the system will not ask again.
            if (grantResults[i] != PackageManager.PERMISSION_GRANTED
                    && !shouldShowRequestPermissionRationale(permissions[i])) {
                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                        Uri.fromParts("package", getPackageName(), null));
                startActivityForResult(intent, REQUEST_SETTINGS);
                return;
            }
        }
        FastMixSDK.getInstance().onRequestPermissionsResult(REQUEST_PERMISSIONS, permissions, grantResults);
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_SETTINGS) {
            FastMixSDK.getInstance().onActivityResult(REQUEST_SETTINGS, resultCode, data);
            finish();
        }
    }
}
