// A plain sign-in stand-in for the RichAuth one-click login SDK, so the project's one-click login runs: preLogin
// succeeds, login shows the given auth view with a login button and the protocol links in a full-screen dialog and
// answers a token it makes.
package com.rich.oauth.core;

import android.app.Activity;
import android.app.Dialog;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rich.oauth.callback.PreLoginCallback;
import com.rich.oauth.callback.TokenCallback;

import java.util.UUID;

public class RichAuth {
    private static final RichAuth instance = new RichAuth();
    private Dialog authPage;
    // The callback of the shown page until it has had its answer.
    private TokenCallback tokenCallback;

    public static RichAuth getInstance() {
        return instance;
    }

    public void init(Activity activity, String appId) {
    }

    public void preLogin(Activity activity, final PreLoginCallback callback) {
        new Handler(Looper.getMainLooper()).post(callback::onPreLoginSuccess);
    }

    /**
     * "1" China Mobile, "2" China Unicom, "3" China Telecom: the stand-in's number is always a China Mobile one.
     */
    public String getOperatorType(Activity activity) {
        return "1";
    }

    public void login(Activity activity, TokenCallback callback, final UIConfigBuild config) {
        closePage();
        FrameLayout page = new FrameLayout(activity);
        page.addView(config.authContentView, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        Button loginBtn = new Button(activity);
        loginBtn.setText(config.loginBtnText);
        loginBtn.setOnClickListener(v -> {
            TokenCallback answered = tokenCallback;
            if (answered == null) {
                return;
            }
            tokenCallback = null;
            if (config.autoClosAuthPage) {
                closePage();
            }
            answered.onTokenSuccessResult("token_" + UUID.randomUUID().toString().replace("-", ""),
                    "code_" + UUID.randomUUID().toString().replace("-", ""));
        });
        page.addView(loginBtn, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        LinearLayout links = new LinearLayout(activity);
        links.setOrientation(LinearLayout.VERTICAL);
        for (int i = 0; i < 4; i += 2) {
            TextView link = new TextView(activity);
            link.setText(config.protocols[i] + " " + config.protocols[i + 1]);
            links.addView(link);
        }
        page.addView(links, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        authPage = new Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        authPage.setContentView(page);
        // The back key leaves the page.
        authPage.setOnCancelListener(dialog -> {
            TokenCallback answered = tokenCallback;
            tokenCallback = null;
            authPage = null;
            if (answered != null) {
                answered.onBackPressedListener();
            }
        });
        tokenCallback = callback;
        authPage.show();
    }

    /**
     * Closing the page before its login button is the user taking another way to log in.
     */
    public void closeOauthPage() {
        TokenCallback answered = tokenCallback;
        tokenCallback = null;
        closePage();
        if (answered != null) {
            answered.onOtherLoginWayResult();
        }
    }

    private void closePage() {
        if (authPage != null) {
            authPage.dismiss();
            authPage = null;
        }
    }
}
