// A plain stand-in for the RichAuth one-click login SDK's token callback, so the project's one-click login runs.
package com.rich.oauth.callback;

public interface TokenCallback {
    void onTokenSuccessResult(String token, String accessCode);

    void onTokenFailureResult(String message);

    void onOtherLoginWayResult();

    void onBackPressedListener();
}
