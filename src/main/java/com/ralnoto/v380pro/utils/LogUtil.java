/*
 * Routes log calls to Android's logcat and, separately, to an on-disk log, each gated by its own
 * GlobalConfiguration flag that is read on every call. Each level method first joins its varargs
 * through parseMsg, which skips string building when both outputs are off. It then writes to
 * logcat and, for the disk copy, prefixes a level tag such as "[DEBUG]->" and the tag. The nested
 * FeedbackLog, reached through feedback(), first sends each message to the feedback manager's
 * running log and then hands it to the matching level method. Helper methods turn throwables, the
 * current call stack and a Handler's queue into text.
 */
package com.ralnoto.v380pro.utils;

import android.os.Handler;
import android.util.Log;
import android.util.StringBuilderPrinter;

import com.ralnoto.sdk.GlobalConfiguration;
import com.ralnoto.sdk.tools.SaveLogToDisk;
import com.ralnoto.sdk.tools.feedback.FeedbackLogManager;

import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;

public class LogUtil {

    /**
     * Single shared instance returned by feedback(); it holds no fields, so every caller gets the
     * same stateless object.
     */
    private static final FeedbackLog FEEDBACK_LOG = new FeedbackLog();

    public static void v(String tag, Object... msg) {
        String info = parseMsg(msg);
        if (GlobalConfiguration.sIsOutputLog) {
            Log.v(tag, info);
        }
        if (GlobalConfiguration.sIsSaveLog) {
            SaveLogToDisk.getInstance().addLogInfo("[VERBOSE]->" + tag + ": " + info);
        }
    }

    public static void d(String tag, Object... msg) {
        String info = parseMsg(msg);
        if (GlobalConfiguration.sIsOutputLog) {
            Log.d(tag, info);
        }
        if (GlobalConfiguration.sIsSaveLog) {
            SaveLogToDisk.getInstance().addLogInfo("[DEBUG]->" + tag + ": " + info);
        }
    }

    public static void i(String tag, Object... msg) {
        String info = parseMsg(msg);
        if (GlobalConfiguration.sIsOutputLog) {
            Log.i(tag, info);
        }
        if (GlobalConfiguration.sIsSaveLog) {
            SaveLogToDisk.getInstance().addLogInfo("[INFO]->" + tag + ": " + info);
        }
    }

    public static void w(String tag, Object... msg) {
        String info = parseMsg(msg);
        if (GlobalConfiguration.sIsOutputLog) {
            Log.w(tag, info);
        }
        if (GlobalConfiguration.sIsSaveLog) {
            SaveLogToDisk.getInstance().addLogInfo("[WARN]->" + tag + ": " + info);
        }
    }

    public static void e(String tag, Object... msg) {
        String info = parseMsg(msg);
        if (GlobalConfiguration.sIsOutputLog) {
            Log.e(tag, info);
        }
        if (GlobalConfiguration.sIsSaveLog) {
            SaveLogToDisk.getInstance().addLogInfo("[ERROR]->" + tag + ": " + info);
        }
    }

    public static void e(String tag, Throwable thr, Object... msg) {
        String info = parseMsg(msg);
        if (GlobalConfiguration.sIsOutputLog) {
            Log.e(tag, info, thr);
        }
        if (GlobalConfiguration.sIsSaveLog) {
            // Reassigns info, so the disk line holds the stack trace alone and the joined message
            // reaches only logcat.
            info = throwableToString(thr);
            SaveLogToDisk.getInstance().addLogInfo("[ERROR]->" + tag + ": " + info);
        }
    }

    /**
     * Prints the full trace, including causes, into an in-memory writer and returns it as one
     * string; the IOException from close is ignored because closing a StringWriter has no effect.
     */
    public static String throwableToString(Throwable throwable) {
        StringWriter mStringWriter = new StringWriter();
        PrintWriter mPrintWriter = new PrintWriter(mStringWriter);
        throwable.printStackTrace(mPrintWriter);
        String trace = mStringWriter.toString();
        try {
            mStringWriter.close();
            mPrintWriter.close();
        } catch (IOException e) {
        }
        return trace;
    }

    /**
     * Index 0 of a fresh Throwable's trace is this method and index 1 its caller, so the loop
     * starts at 2 and stops before 5. That gives up to three frames above the caller, one per
     * line. With a trace of only 3 elements, just index 2 is emitted. On any exception the literal
     * text "null" is returned.
     */
    public static String getCallStackTraceInfo() {
        try {
            StackTraceElement[] stackTraceElements = (new Throwable()).getStackTrace();
            StringBuilder builder = new StringBuilder();
            for (int i = 2; i < Math.min(stackTraceElements.length, 5);  ++i) {
                builder.append(stackTraceElements[i].toString());
                builder.append("\n");
            }
            return builder.toString();
        } catch (Exception e) {
        }
        return "null";
    }

    /**
     * Handler.dump writes the handler and its looper's queue into the builder, with each line
     * prefixed by prefix.
     */
    public static String getHandleMessageDump(String prefix, Handler handler) {
        StringBuilder builder = new StringBuilder();
        handler.dump(new StringBuilderPrinter(builder),prefix);
        return builder.toString();
    }

    /**
     * Returns "" without building anything when neither logcat nor disk output is enabled, and
     * also for a null or empty array. Elements are appended by their string form with no
     * separator, so ("id=", 5) gives "id=5" and a null element becomes "null". If an element's
     * toString throws, the error text is appended in its place and the remaining elements are
     * still joined.
     */
    private static String parseMsg(Object... msg) {
        if (!GlobalConfiguration.sIsOutputLog && !GlobalConfiguration.sIsSaveLog) {
            return "";
        }
        if (msg == null || msg.length <= 0) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        for (Object o : msg) {
            try {
                sb.append(o);
            } catch (Exception e) {
                sb.append("LogUtil parseMsg exception: ").append(e.toString());
            }
        }
        return sb.toString();
    }

    /**
     * Each method writes first to the feedback manager's running log, then through the matching
     * LogUtil level, where the logcat and disk flags apply.
     */
    public static class FeedbackLog {

        public void d(String tag, String msg) {
            FeedbackLogManager.getInstance().getAppRunningLog().d(tag, msg);
            LogUtil.d(tag, msg);
        }

        public void e(String tag, String msg) {
            FeedbackLogManager.getInstance().getAppRunningLog().e(tag, msg);
            LogUtil.e(tag, msg);
        }

        public void i(String tag, String msg) {
            FeedbackLogManager.getInstance().getAppRunningLog().i(tag, msg);
            LogUtil.i(tag, msg);
        }

        public void w(String tag, String msg) {
            FeedbackLogManager.getInstance().getAppRunningLog().w(tag, msg);
            LogUtil.w(tag, msg);
        }

        public void v(String tag, String msg) {
            FeedbackLogManager.getInstance().getAppRunningLog().v(tag, msg);
            LogUtil.v(tag, msg);
        }
    }

    public static FeedbackLog feedback() {
        return FEEDBACK_LOG;
    }
}
