/*
 * Installs itself as the process-wide uncaught exception handler and keeps the handler that was
 * there before. When a thread dies, it turns the stack trace into one line. It writes that line to
 * a crash file with a timestamp and passes it to LogCollectManager. It then closes the app's
 * activities and forwards the crash to the earlier handler. init must run before any crash,
 * because uncaughtException relies on the context and the saved handler that init sets.
 */
package com.ralnoto.v380pro.utils.informationCollection;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import com.ralnoto.sdk.tools.SaveLogToDisk;
import com.ralnoto.v380pro.activities.ActivityManager;
import com.ralnoto.v380pro.utils.LogUtil;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.text.SimpleDateFormat;
import java.util.concurrent.TimeoutException;

public class CrashHandler implements Thread.UncaughtExceptionHandler {
    /**
     * Gates both the logging and the crash persistence in uncaughtException; with false, a crash
     * is neither saved to disk nor submitted, only printed and forwarded.
     */
    public static final boolean DEBUG = true;
    private static final String TAG = "CrashHandler";
    /**
     * Created lazily on the first getInstance call and then reused, so every caller shares one
     * handler and one saved context.
     */
    private static CrashHandler sInstance;
    /**
     * The default handler that existed before init ran; null if none was set.
     */
    private Thread.UncaughtExceptionHandler mDefaultCrashHandler;
    private Context mContext;

    public static CrashHandler getInstance() {
        if (sInstance == null) {
            sInstance = new CrashHandler();
        }
        return sInstance;
    }

    /**
     * Holds the application context rather than the one passed in, so a crash report never keeps a
     * particular activity alive.
     */
    public void init(Context pContext) {
        if (DEBUG) LogUtil.e(TAG, "init");

        // 将当前对象设置成默认的捕获控制器（各种异常处理）
        mDefaultCrashHandler = Thread.getDefaultUncaughtExceptionHandler();
        // The earlier default is read first; reading it after this call would return this object,
        // and forwarding would call straight back into uncaughtException.
        Thread.setDefaultUncaughtExceptionHandler(this);    //对所有线程都设置

        // 上下文
        mContext = pContext.getApplicationContext();
    }

    // 当出现uncaught exception的时候回调函数
    @Override
    public void uncaughtException(Thread t, Throwable e) {
        if (DEBUG) {
            LogUtil.e(TAG, "uncaughtException");
        }
        // A TimeoutException on the finalizer watchdog thread is only logged: it returns before
        // the save, the exit and the forwarding, so the process keeps running.
        if (t.getName().equals("FinalizerWatchdogDaemon") && e instanceof TimeoutException) {
            LogUtil.e(TAG, "FinalizerWatchdogDaemon --> TimeoutException");
            return;
        }
        if (DEBUG) {
            String log = getStackTraceInfo(e);
            LogUtil.e(TAG, "uncaughtException: " + log);
            // Each tab, newline and carriage return becomes "+++", so a trace like "Boom\n\tat A"
            // is stored as the single line "Boom++++++at A".
            String one = log.replaceAll("[\\t\\n\\r]","+++");
            // Each saved entry is the local time in yyyy-MM-dd HH:mm:ss form, six colons, then the
            // flattened trace.
            SaveLogToDisk.getInstance().addCrashInfo(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(System.currentTimeMillis()) + "::::::" + one);
            LogCollectManager.submitAppCrashLogInfo(mContext, one);
        }
        e.printStackTrace();
        // In both branches the app's activities are closed first. Only the first branch hands the
        // crash on, so with no earlier handler, AppExit is the last step taken.
        if (mDefaultCrashHandler != null) {
            LogUtil.e(TAG, "mDefaultCrashHandler != null");
            // 关闭应用
            ActivityManager.getActivityManager().AppExit(mContext);
            //如果系统提供默认的异常处理器，则交给系统去结束程序，否则就自己结束自己
            mDefaultCrashHandler.uncaughtException(t, e);
        } else {
            LogUtil.e(TAG, "mDefaultCrashHandler == null");
            // 关闭应用
            ActivityManager.getActivityManager().AppExit(mContext);

        }
    }

    /**
     * Prints the whole trace, including causes, into an in-memory writer and returns it as text.
     * It returns an empty string if printing throws, and the finally block closes the writer on
     * both paths.
     */
    public static String getStackTraceInfo(Throwable e) {
        LogUtil.e(TAG, "getStackTraceInfo");
        StringWriter stringWriter = new StringWriter();
        PrintWriter printWriter = null;
        try {
            printWriter = new PrintWriter(stringWriter);
            e.printStackTrace(printWriter);
            return stringWriter.toString();
        } catch (Exception pE) {
            return "";
        } finally {
            if (printWriter != null) {
                printWriter.close();
            }
        }
    }

    /**
     * 手机信息
     */

    private void dumpPhoneInfo(PrintWriter pPrintWriter) throws PackageManager.NameNotFoundException {
        if (DEBUG) {
            LogUtil.e(TAG, "dumpPhoneInfo");
        }
        PackageManager pm = mContext.getPackageManager();
        PackageInfo pi = pm.getPackageInfo(mContext.getPackageName(), PackageManager.GET_ACTIVITIES);

        // Writes four labelled lines joined with underscores or single values, e.g. "App Version:
        // 2.1_21" and "OS Version: 10_29", then vendor, model and ABI lines.
        pPrintWriter.print("App Version: ");
        pPrintWriter.print(pi.versionName);
        pPrintWriter.print('_');
        pPrintWriter.println(pi.versionCode);

        pPrintWriter.print("OS Version: ");
        pPrintWriter.print(Build.VERSION.RELEASE);
        pPrintWriter.print("_");
        pPrintWriter.println(Build.VERSION.SDK_INT);

        pPrintWriter.print("Vendor: ");
        pPrintWriter.println(Build.MANUFACTURER);

        pPrintWriter.print("Model: ");
        pPrintWriter.println(Build.MODEL);

        pPrintWriter.print("CPU ABI: ");
        pPrintWriter.println(Build.SUPPORTED_ABIS);
    }
}
