/*
 * Lists the thirteen activity lifecycle hooks a listener receives, with the same signatures as the
 * Activity methods, so the host can forward each one unchanged.
 */
package com.fast.mixsdk.interfaces;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

/**
 * Lifecycle events of the host activity, fanned out by EvvoNorImpl.
 */
public interface IActivityCallback {
    void onActivityResult(int requestCode, int resultCode, Intent data);
    void onBackPressed();
    void onConfigurationChanged(Configuration newConfig);
    void onCreate(Bundle savedInstanceState);
    void onDestroy();
    void onNewIntent(Intent intent);
    void onPause();
    /**
     * A cancelled request arrives with empty permissions and grantResults arrays.
     */
    void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);
    void onRestart();
    void onResume();
    void onStart();
    void onStop();
    void onWindowFocusChanged(boolean hasFocus);
}
