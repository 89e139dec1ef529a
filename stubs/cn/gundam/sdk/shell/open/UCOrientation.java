// A plain stand-in for the UC game SDK's screen orientation, so the project's UC channel runs.
package cn.gundam.sdk.shell.open;

public enum UCOrientation {
    PORTRAIT, LANDSCAPE
}
