/*
 * Handles the reply to a dispatch request and then starts the MQ signal request against the
 * dispatch entries that reply lists. The constructor captures the server, request id, user name,
 * signal callback and trace callback, which LoginHelper$18$1 reads through this$0 when it retries.
 * A transport failure, an unparsable reply, a result other than 256 or an empty list each end in
 * onCallSignal(-257, null) when a signal callback is set. Otherwise the first entry for which
 * callMqSignalFromHttpsAsync returns true carries the request, and its outcome goes to
 * LoginHelper$18$1.
 */
package com.ralnoto.sdk.media;

import com.ralnoto.sdk.media.preview.PreviewTraceCallback;
import com.ralnoto.sdk.format.CallIoExceptionConcat;
import com.ralnoto.sdk.format.CallResponseConcat;
import com.ralnoto.sdk.format.TimestampedLogger;
import com.ralnoto.sdk.objects.DispatchHttpResult;
import com.ralnoto.sdk.objects.DispatchTransInfo;
import com.ralnoto.sdk.tools.DispatchUtils;
import com.ralnoto.sdk.tools.LogUtils;

import java.io.IOException;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

class LoginHelper$18 implements Callback {
    public final ICallMqSignalCallback val$signalCallback;
    public final String val$server;
    public final int val$requestId;
    public final PreviewTraceCallback val$traceCallback;
    public final String val$userName;

    public LoginHelper$18(String str, int i, String str2, ICallMqSignalCallback iCallMqSignalCallback, PreviewTraceCallback previewTraceCallback) {
        this.val$server = str;
        this.val$requestId = i;
        this.val$signalCallback = iCallMqSignalCallback;
        this.val$userName = str2;
        this.val$traceCallback = previewTraceCallback;
    }

    @Override
    public void onFailure(Call call, IOException iOException) {
        LogUtils.e("LoginHelper", CallIoExceptionConcat.concatCallAndIoException("callMqServiceFromHttpsWithDispatch-onFailure() called with: call = [", call, "], e = [", iOException, "]"));
        LogUtils.writeNativeLog("AI_TEST_DIPATCH_FAIL_", this.val$requestId+ "_" + System.currentTimeMillis()+ "_调度失败" +iOException.toString());
        if (this.val$signalCallback != null){
            this.val$signalCallback.onCallSignal(-257, null);
        }
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        LogUtils.d("LoginHelper", CallResponseConcat.concatCallAndResponse("callMqServiceFromHttpsWithDispatch-onResponse() called with: call = [", call, "], response = [", response, "]"));
        DispatchHttpResult parseDispatchRespNew = DispatchUtils.parseDispatchRespNew(this.val$requestId, true, call, response);
        if (parseDispatchRespNew == null || parseDispatchRespNew.getResult() != 256 || parseDispatchRespNew.getDispatchList() == null || parseDispatchRespNew.getDispatchList().size() <= 0) {
            if (this.val$signalCallback != null) {
                TimestampedLogger.logWithTimestampAndTag(new StringBuilder().append(this.val$requestId).append(" _"), "_调度为空", "AI_TEST_DISPATCH_FAIL");
                this.val$signalCallback.onCallSignal(-257, null);
            }
            return;
        }
        LogUtils.writeNativeLog("AI_TEST_DIPATCH_END_", this.val$requestId+ "_" + System.currentTimeMillis()+ " 调度结束" +parseDispatchRespNew.toString());
        List<DispatchHttpResult.Dispatch> dispatchList = parseDispatchRespNew.getDispatchList();
        // The one-element array is the cursor shared with the retry callback; it starts as a fresh
        // DispatchTransInfo, which getNextDispatchTransInfo receives as the current entry on the
        // first pass.
        DispatchTransInfo[] dispatchTransInfoArr = new DispatchTransInfo[]{new DispatchTransInfo()};
        // One retry callback serves every attempt in this chain, so the cursor it advances is the
        // same one this loop sets.
        LoginHelper$18$1 retryCallback = new LoginHelper$18$1(this, dispatchTransInfoArr, dispatchList);
        boolean z = false;
        // A false return means no request was started for that entry, so the loop tries the next
        // one. A true return hands control to retryCallback and returns without reporting
        // anything.
        do {
            dispatchTransInfoArr[0] = DispatchUtils.getNextDispatchTransInfo(dispatchTransInfoArr[0], dispatchList);
            if (dispatchTransInfoArr[0] != null) {
                TimestampedLogger.logWithTimestampAndTag(new StringBuilder().append(this.val$requestId).append("_"), " create开始", "AI_TEST_CREATE_BEGIN");
                z = LoginHelper.callMqSignalFromHttpsAsync(this.val$server, this.val$requestId, this.val$userName, dispatchTransInfoArr[0].getHost(), dispatchTransInfoArr[0].getCallPort(), retryCallback, this.val$traceCallback, this.val$signalCallback);
            }
            if (z) {
                return;
            }
        } while (dispatchTransInfoArr[0] != null);
        // A two-entry list where both sends return false leaves the cursor null and ends here with
        // -257.
        if (!z && this.val$signalCallback != null) {
            this.val$signalCallback.onCallSignal(-257, null);
        }
    }
}
