/*
 * Uncaught-exception handler that writes the stack trace of the exception and of each of its
 * causes to a string, sends it in a CrashReportRequest, and waits briefly. It then passes the
 * exception to the previous default handler and ends the process. Reporting runs under lock, so
 * concurrent crashes are reported one at a time.
 */
package com.pelvavik.plugin;

import android.content.Context;
import android.os.Process;

import java.io.PrintWriter;
import java.io.StringWriter;

import org.json.JSONObject;

public class CrashHandler implements Thread.UncaughtExceptionHandler {

    public static CrashHandler instance;
    public Context context;
    public Thread.UncaughtExceptionHandler defaultHandler;
    public final Object lock = new Object();
    public JSONObject crashInfo =new JSONObject();

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        try {
            synchronized (lock) {
                StringWriter stackTrace = new StringWriter();
                PrintWriter printWriter = new PrintWriter(stackTrace);
                ex.printStackTrace(printWriter);
                Throwable cause = ex.getCause();
                // Each cause in the chain is printed after the top-level trace, walking outward to
                // inward until getCause() returns null.
                while (cause != null) {
                    cause.printStackTrace(printWriter);
                    Throwable next = cause.getCause();
                    if (next == null) {
                        // record the class of the innermost cause
                        try {
                            crashInfo.put("causeClass",cause.getClass().getSimpleName());
                        }catch (Exception e){

                        }

                    }
                    cause = next;
                }
                printWriter.close();
                String data = stackTrace.toString();
                AdSdkUtils.executeRequest(new CrashReportCallback(this), new CrashReportRequest(context, FusionSdkState.getAppId(), data));
                try {
                    synchronized (lock) {
                        // Waits at most 2500 ms so the report request has time to go out; a notify
                        // on lock ends the wait early.
                        lock.wait(2500L);
                    }
                } catch (Exception ignore) {
                }
            }
        } catch (Exception ignore) {
        }
        // The previous handler runs even if reporting threw, and the process is then killed and
        // exits, whatever that handler did.
        if (defaultHandler != null) {
            defaultHandler.uncaughtException(thread, ex);
        }
        Process.killProcess(Process.myPid());
        System.exit(0);


    }
}
