// A plain stand-in for the UC game SDK's exception, so the project's UC channel runs:
// thrown when a call is given no activity.
package cn.gundam.sdk.shell.exception;

public class AliLackActivityException extends Exception {
    public AliLackActivityException() {
        super("activity is null");
    }
}
