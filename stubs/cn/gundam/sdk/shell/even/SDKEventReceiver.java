// A plain stand-in for the UC game SDK's event receiver, so the project's UC channel runs:
// subclasses declare @Subscribe methods, which UCGameSdk calls by reflection.
package cn.gundam.sdk.shell.even;

public class SDKEventReceiver {
}
