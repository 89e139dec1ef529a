/*
 * Records an uncaught exception as an ErrorDataBean, saves it to a log file on disk, then passes
 * the exception on to the handler it wraps.
 */
package com.brabevel.yysdk.other;

import android.content.Context;

import com.brabevel.yysdk.bean.ErrorDataBean;
import com.brabevel.yysdk.utils.PhoneParameterUtils;

public class CrashHandler implements Thread.UncaughtExceptionHandler {

    private Context context;
    /**
     * The handler that was active before this one; every crash is forwarded to it after saving.
     */
    private Thread.UncaughtExceptionHandler defaultHandler;

    public CrashHandler(Context context, Thread.UncaughtExceptionHandler defaultHandler) {
        this.context = context;
        this.defaultHandler = defaultHandler;
    }

    @Override
    public void uncaughtException(Thread t, Throwable e) {

        StringBuilder sb = new StringBuilder();
        ErrorDataBean errorDataBean = new ErrorDataBean();

        sb.append(e + "\n");
        // Set before the message and stack are appended, so the error field holds only the
        // exception's toString, such as "java.lang.IllegalStateException: x".
        errorDataBean.setError(sb.toString());
        sb.append(e.getMessage() + "\n");
        StackTraceElement[] traceElements = e.getStackTrace();
        for (StackTraceElement ste : traceElements) {
            sb.append(ste.toString());
            sb.append("\n");
        }
        errorDataBean.setMsg(sb.toString());
        errorDataBean.setGv(PhoneParameterUtils.gameVersion);
        errorDataBean.setSv(PhoneParameterUtils.getInstance().getSDK_VERSION());
        EventCollection<ErrorDataBean> errorEventCollection = new EventCollection<>();
        errorEventCollection.add(errorDataBean);
        // Saving comes before forwarding because the default handler usually ends the process.
        EventStorage.saveEventToDisk(context, "BRABEVEL_EVENT_LOG.log", errorEventCollection);
        defaultHandler.uncaughtException(t, e);
    }
}
