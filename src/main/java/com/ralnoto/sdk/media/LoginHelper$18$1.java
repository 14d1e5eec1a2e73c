/*
 * Retries the MQ signal request across the dispatch entries after an attempt fails, and forwards
 * the final outcome to the signal callback of the enclosing LoginHelper$18. It shares
 * val$nextDispatchTransInfo with that object as a one-element cursor, so each retry moves the
 * position that later calls see. Every retry passes this same object as the HTTP callback, so a
 * failed retry comes back into onFailure or onResponse here and advances again, until
 * callMqSignalFromHttpsAsync starts a request or the entries run out.
 */
package com.ralnoto.sdk.media;

import com.ralnoto.sdk.format.CallIoExceptionConcat;
import com.ralnoto.sdk.format.TimestampedLogger;
import com.ralnoto.sdk.objects.CallMqServiceHttpsResult;
import com.ralnoto.sdk.objects.DispatchTransInfo;
import com.ralnoto.sdk.tools.DispatchUtils;
import com.ralnoto.sdk.tools.LogUtils;

import java.io.IOException;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

class LoginHelper$18$1 implements Callback {
    public final LoginHelper$18 this$0;
    public final List val$dispatchList;
    public final DispatchTransInfo[] val$nextDispatchTransInfo;

    public LoginHelper$18$1(LoginHelper$18 loginHelper$18, DispatchTransInfo[] dispatchTransInfoArr, List list) {
        this.this$0 = loginHelper$18;
        this.val$nextDispatchTransInfo = dispatchTransInfoArr;
        this.val$dispatchList = list;
    }

    @Override
    public void onFailure(Call call, IOException ioException) {
        LogUtils.e("LoginHelper", CallIoExceptionConcat.concatCallAndIoException("callMqServiceFromHttpsWithDispatch-onResponse()-onFailure() called with: call = [", call, "], e = [", ioException, "]"));
        LogUtils.writeNativeLog("AI_TEST_DISPATCH_FAIL", this.this$0.val$requestId+ "_" + System.currentTimeMillis()+ "_create失败," +ioException.toString()+ ",nextDispatchTransInfo =" +String.valueOf(this.val$nextDispatchTransInfo[0]));
        boolean bool = false;
        // Each pass replaces the cursor with what DispatchUtils.getNextDispatchTransInfo returns
        // for it, and a null cursor ends the search. A true result from callMqSignalFromHttpsAsync
        // means a request is under way and its outcome will arrive back here, so the loop stops.
        do {
            this.val$nextDispatchTransInfo[0] = DispatchUtils.getNextDispatchTransInfo(this.val$nextDispatchTransInfo[0], this.val$dispatchList);
            if (this.val$nextDispatchTransInfo[0] != null) {
                bool = LoginHelper.callMqSignalFromHttpsAsync(this.this$0.val$server, this.this$0.val$requestId, this.this$0.val$userName, this.val$nextDispatchTransInfo[0].getHost(), this.val$nextDispatchTransInfo[0].getCallPort(), this, this.this$0.val$traceCallback, this.this$0.val$signalCallback);
            }
            if (bool) {
                break;
            }
        } while (this.val$nextDispatchTransInfo[0] != null);
        // Reached with a set callback only when no retry started; -257 with no result object is
        // then the failure given to the caller.
        if (!(bool || this.this$0.val$signalCallback == null)) {
            TimestampedLogger.logWithTimestampAndTag(new StringBuilder().append(this.this$0.val$requestId).append(" _"), "_create失败（重试失败）", "AI_TEST_DISPATCH_FAIL");
            this.this$0.val$signalCallback.onCallSignal(-257, null);
        }
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        CallMqServiceHttpsResult parseCallMQSignalResponse = LoginHelper.parseCallMQSignalResponse(call, response);
        boolean bool = false;
        LoginHelper.reportPreviewCallMqSignalResponse(this.this$0.val$traceCallback, parseCallMQSignalResponse);
        // A null parse or a -257 result is handled like a transport failure and moves on to the
        // next entry; returning after a retry has started leaves the report to that retry's
        // callback.
        if (parseCallMQSignalResponse == null || parseCallMQSignalResponse.getResult() == -257) {
            TimestampedLogger.logWithTimestampAndTag(new StringBuilder().append(this.this$0.val$requestId).append("_"), "_create重试（结果为空）", "AI_TEST_DISPATCH_FAIL");
            do {
                this.val$nextDispatchTransInfo[0] = DispatchUtils.getNextDispatchTransInfo(this.val$nextDispatchTransInfo[0], this.val$dispatchList);
                if (this.val$nextDispatchTransInfo[0] != null) {
                    bool = LoginHelper.callMqSignalFromHttpsAsync(this.this$0.val$server, this.this$0.val$requestId, this.this$0.val$userName, this.val$nextDispatchTransInfo[0].getHost(), this.val$nextDispatchTransInfo[0].getCallPort(), this, this.this$0.val$traceCallback, this.this$0.val$signalCallback);
                }
                if (bool) {
                    break;
                }
            } while (this.val$nextDispatchTransInfo[0] != null);
            if (bool) {
                return;
            }
        } else {
            // Any other parsed result takes its trs_ip as the domain before it is reported.
            parseCallMQSignalResponse.setDomain(parseCallMQSignalResponse.getTrs_ip());
        }
        // Only 256 counts as success. For example, a parsed result of 0 still ends as
        // onCallSignal(-257, null), as does a null result after every retry failed to start.
        if (this.this$0.val$signalCallback != null) {
            if (parseCallMQSignalResponse != null && parseCallMQSignalResponse.getResult() == 256) {
                TimestampedLogger.logWithTimestampAndTag(new StringBuilder().append(this.this$0.val$requestId).append("_"), " create结束（成功）", "AI_TEST_CREATE_END");
                this.this$0.val$signalCallback.onCallSignal(256, parseCallMQSignalResponse);
                return;
            }
            this.this$0.val$signalCallback.onCallSignal(-257, null);
        }
    }
}
