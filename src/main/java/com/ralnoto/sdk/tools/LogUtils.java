/*
 * Routes SDK log text by level to Android logcat and to a disk log through SaveLogToDisk, each
 * gated by its own GlobalConfiguration flag, and separately forwards feedback logs to
 * FeedbackLogUtils through one shared feedback instance. Level methods prefix the tag with
 * "NV_SDK_" and build text with buildMessage only when at least one flag is on. Check-status
 * logging adds a tag suffix and runs only while CHECK_STATUS_VERBOSE is set.
 */
package com.ralnoto.sdk.tools;

import android.util.Log;

import com.ralnoto.sdk.GlobalConfiguration;

public class LogUtils {

    public static final String TAG_CHECK_STATUS = "CheckStatus";
    public static volatile boolean CHECK_STATUS_VERBOSE;
    public static final feedback feedbackLogger = new feedback();

    private static native void cout(String tag, String text);

    public static void writeNativeLog(String tag, String strMsg) {
        if (GlobalConfiguration.sIsOutputSDKLog || GlobalConfiguration.sIsSaveSDKLog) {
            cout(tag, strMsg);
        }
    }

    /**
     * Null or empty gives "CheckStatus"; a tag already ending in "CheckStatus" comes back
     * unchanged, so "NetCheckStatus" stays as is, while "Net" becomes "Net_CheckStatus".
     */
    public static String getCheckStatusTag(String strTag) {
        if (strTag == null || strTag.length() == 0) {
            return TAG_CHECK_STATUS;
        }

        if (strTag.endsWith(TAG_CHECK_STATUS)) {
            return strTag;
        } else {
            return strTag.concat("_CheckStatus");
        }
    }

    /**
     * Joins items with no separator; append(Object) writes null as "null", so ("id=", 7, null)
     * gives "id=7null". Null or empty input gives "".
     */
    public static String buildMessage(Object... info) {
        String rst;
        if (info == null || info.length == 0) {
            rst = "";
        } else {
            StringBuilder strBuf = new StringBuilder();
            for (Object o : info) {
                try {
                    strBuf.append(o);
                } catch (Exception e) {
                    strBuf.append("LogUtils buildMsg exception: ").append(e);
                }
            }

            rst = strBuf.toString();
        }

        return rst;
    }

    public static feedback feedback() {
        return feedbackLogger;
    }

    /**
     * Forwards straight to FeedbackLogUtils with the tag unchanged; unlike the static level
     * methods it adds no prefix and checks no flag itself.
     */
    public static class feedback {

        public void d(String strTag, String strMsg) {
            FeedbackLogUtils.feedbackD(strTag, strMsg);
        }

        public void d(String strTag, Object... info) {
            FeedbackLogUtils.feedbackD(strTag, buildMessage(info));
        }

        public void e(String strTag, String strMsg) {
            FeedbackLogUtils.feedbackE(strTag, strMsg);
        }

        public void i(String strTag, String strMsg) {
            FeedbackLogUtils.feedbackI(strTag, strMsg);
        }

        public void v(String strTag, String strMsg) {
            FeedbackLogUtils.feedbackV(strTag, strMsg);
        }

        public void w(String strTag, String strMsg) {
            FeedbackLogUtils.feedbackW(strTag, strMsg);
        }
    }

    public static void dCheckStatusVerbose(String strTag, Object ...info) {
        if (CHECK_STATUS_VERBOSE) {
            // info is passed as an array, so this binds to the Object... overload and the items
            // are joined by buildMessage.
            feedback().d(getCheckStatusTag(strTag), info);
        }
    }

    public static void e(String strTag, Object... info) {
        strTag = "NV_SDK_" + strTag;
        // Skips building the string when both outputs are off; the empty result is then never
        // written.
        final String strMsg = (GlobalConfiguration.sIsOutputSDKLog || GlobalConfiguration.sIsSaveSDKLog) ?
                buildMessage(info) : "";
        if (GlobalConfiguration.sIsOutputSDKLog) {
            Log.e(strTag, strMsg);
        }
        if (GlobalConfiguration.sIsSaveSDKLog) {
            SaveLogToDisk.getInstance().addLogInfo("[ERROR]->" + strTag + ": " + strMsg);
        }
    }

    /**
     * i, v, w and d follow the same steps as e; only the logcat call and the disk label ([INFO],
     * [VERBOSE], [WARN], [DEBUG]) differ.
     */
    public static void i(String strTag, Object... info) {
        strTag = "NV_SDK_" + strTag;
        final String strMsg = (GlobalConfiguration.sIsOutputSDKLog || GlobalConfiguration.sIsSaveSDKLog) ?
                buildMessage(info) : "";
        if (GlobalConfiguration.sIsOutputSDKLog) {
            Log.i(strTag, strMsg);
        }
        if (GlobalConfiguration.sIsSaveSDKLog) {
            SaveLogToDisk.getInstance().addLogInfo("[INFO]->" + strTag + ": " + strMsg);
        }
    }

    public static void v(String strTag, Object... info) {
        strTag = "NV_SDK_" + strTag;
        final String strMsg = (GlobalConfiguration.sIsOutputSDKLog || GlobalConfiguration.sIsSaveSDKLog) ?
                buildMessage(info) : "";
        if (GlobalConfiguration.sIsOutputSDKLog) {
            Log.v(strTag, strMsg);
        }
        if (GlobalConfiguration.sIsSaveSDKLog) {
            SaveLogToDisk.getInstance().addLogInfo("[VERBOSE]->" + strTag + ": " + strMsg);
        }
    }

    public static void w(String strTag, Object... info) {
        strTag = "NV_SDK_" + strTag;
        final String strMsg = (GlobalConfiguration.sIsOutputSDKLog || GlobalConfiguration.sIsSaveSDKLog) ?
                buildMessage(info) : "";
        if (GlobalConfiguration.sIsOutputSDKLog) {
            Log.w(strTag, strMsg);
        }
        if (GlobalConfiguration.sIsSaveSDKLog) {
            SaveLogToDisk.getInstance().addLogInfo("[WARN]->" + strTag + ": " + strMsg);
        }
    }

    public static void d(String strTag, Object... info) {
        strTag = "NV_SDK_" + strTag;
        final String strMsg = (GlobalConfiguration.sIsOutputSDKLog || GlobalConfiguration.sIsSaveSDKLog) ?
                buildMessage(info) : "";
        if (GlobalConfiguration.sIsOutputSDKLog) {
            Log.d(strTag, strMsg);
        }
        if (GlobalConfiguration.sIsSaveSDKLog) {
            SaveLogToDisk.getInstance().addLogInfo("[DEBUG]->" + strTag + ": " + strMsg);
        }
    }

    /**
     * Index 0 is this method and 1 its caller, so index 2 is the caller's caller: a helper calling
     * this learns who called the helper. The result is the text "null" when the stack has fewer
     * than three frames or capture fails.
     */
    public static String getCallStackTraceInfo() {
        String result = "null";
        try {
            Throwable e = new Throwable();
            StackTraceElement[] stack = e.getStackTrace();
            if (stack.length > 2) {
                result = String.valueOf(stack[2]);
            }
        } catch (Exception e) {
        }
        return result;
    }

}
