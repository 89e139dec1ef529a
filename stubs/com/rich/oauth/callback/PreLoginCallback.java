// A plain stand-in for the RichAuth one-click login SDK's pre-login callback, so the project's one-click login runs.
package com.rich.oauth.callback;

public interface PreLoginCallback {
    void onPreLoginSuccess();

    void onPreLoginFailure(String message);
}
