// A plain stand-in for Unity's player activity, so the project's Unity bridge activity runs: a bare Activity.
package com.unity3d.player;

import android.app.Activity;

public class UnityPlayerActivity extends Activity {
}
