// A plain stand-in for the RichAuth one-click login SDK's auth page settings, so the project's one-click login runs:
// only the auth view, the login button's text, the protocol links and the auto close are used; the other settings
// are taken and ignored.
package com.rich.oauth.core;

import android.view.View;

public class UIConfigBuild {
    final View authContentView;
    final String loginBtnText;
    final boolean autoClosAuthPage;
    final String[] protocols;

    private UIConfigBuild(Builder builder) {
        authContentView = builder.authContentView;
        loginBtnText = builder.loginBtnText;
        autoClosAuthPage = builder.autoClosAuthPage;
        protocols = builder.protocols;
    }

    public static class Builder {
        private View authContentView;
        private String loginBtnText = "一键登录";
        private boolean autoClosAuthPage = true;
        // name and address of the first and the second protocol
        private final String[] protocols = new String[4];

        public Builder setAuthContentView(View view) {
            authContentView = view;
            return this;
        }

        public Builder setLoginBtnText(String text) {
            loginBtnText = text;
            return this;
        }

        public Builder setAutoClosAuthPage(boolean autoClose) {
            autoClosAuthPage = autoClose;
            return this;
        }

        public Builder setStatusBar(int color, boolean lightColor) { return this; }
        public Builder setNumberColor(int color) { return this; }
        public Builder setNumberSize(int size, boolean bold) { return this; }
        public Builder setNumberOffsetX(int offset) { return this; }
        public Builder setNumFieldOffsetY(int offset) { return this; }
        public Builder setLoginBtnBg(int resId) { return this; }
        public Builder setLoginBtnTextSize(int size) { return this; }
        public Builder setLoginBtnTextBold(boolean bold) { return this; }
        public Builder setLoginBtnWidth(int width) { return this; }
        public Builder setLoginBtnHight(int height) { return this; }
        public Builder setLoginBtnTextColor(int color) { return this; }
        public Builder setLogBtnOffsetY_B(int offset) { return this; }
        public Builder setLogBtnOffsetY(int offset) { return this; }
        public Builder setLogBtnMarginLeft(int margin) { return this; }
        public Builder setLogBtnMarginRight(int margin) { return this; }
        public Builder setProtocolSelected(boolean selected) { return this; }
        public Builder setProtocol(String name, String url) {
            protocols[0] = name;
            protocols[1] = url;
            return this;
        }

        public Builder setSecondProtocol(String name, String url) {
            protocols[2] = name;
            protocols[3] = url;
            return this;
        }

        public Builder setPrivacyContentText(String text) { return this; }
        public Builder setPrivacyColor(int clauseColor, int baseColor) { return this; }
        public Builder setPrivacyOffsetY(int offset) { return this; }
        public Builder setPrivacyOffsetY_B(int offset) { return this; }
        public Builder setPrivacyMarginLeft(int margin) { return this; }
        public Builder setPrivacyMarginRight(int margin) { return this; }
        public Builder setPrivacyTextSize(int size) { return this; }
        public Builder setClauseBaseColor(int color) { return this; }
        public Builder setClauseColor(int color) { return this; }
        public Builder setIsGravityCenter(boolean center) { return this; }
        public Builder setPrivacyNavBgColor(int color) { return this; }
        public Builder setPrivacyNavTextColor(int color) { return this; }
        public Builder setPrivacyNavTextSize(int size) { return this; }
        public Builder setCheckBoxLocation(int location) { return this; }
        public Builder setCheckBoxImageWidth(int width) { return this; }
        public Builder setCheckBoxImageheight(int height) { return this; }
        public Builder setAuthPageWindowMode(boolean windowMode) { return this; }
        public Builder setAuthPageWindowWith(int width) { return this; }
        public Builder setAuthPageWindowHight(int height) { return this; }
        public Builder setAuthPageWindowOffsetX(int offset) { return this; }
        public Builder setAuthPageWindowOffsetY(int offset) { return this; }
        public Builder setAuthPageWindowThemeId(int themeId) { return this; }
        public Builder setAuthPageWindowBottom(int bottom) { return this; }
        public Builder setAuthPageActIn(String enterAnim, String exitAnim) { return this; }
        public Builder setAuthPageActOut(String enterAnim, String exitAnim) { return this; }

        public UIConfigBuild build() {
            return new UIConfigBuild(this);
        }
    }
}
