/*
 * Handles the reply to a dispatch request for the signal path, then sends the signal request,
 * carrying the byte flag, to the listed entries in turn. A transport failure, an unparsable reply,
 * a result other than 256 or a null or empty list each end in onCallSignal(-257, null) when a
 * callback is set. Otherwise a LoginHelper$22$1 shares the cursor array and takes over once a
 * request starts.
 */
package com.ralnoto.sdk.media;

import com.ralnoto.sdk.format.CallIoExceptionConcat;
import com.ralnoto.sdk.format.CallResponseConcat;
import com.ralnoto.sdk.objects.DispatchHttpResult;
import com.ralnoto.sdk.objects.DispatchTransInfo;
import com.ralnoto.sdk.tools.DispatchUtils;
import com.ralnoto.sdk.tools.LogUtils;

import java.io.IOException;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

class LoginHelper$22 implements Callback {
    public final byte val$flag;
    public final String val$server;
    public final int val$requestId;
    public final ICallSignalCallback val$signalCallback;

    public LoginHelper$22(ICallSignalCallback iCallSignalCallback, int i, String str, byte b) {
        this.val$signalCallback = iCallSignalCallback;
        this.val$requestId = i;
        this.val$server = str;
        this.val$flag = b;
    }

    @Override
    public void onFailure(Call call, IOException iOException) {
        LogUtils.e("LoginHelper", CallIoExceptionConcat.concatCallAndIoException("callSignalFromHttpsAsyncWithDispatch-onFailure() called with: call = [", call, "], e = [", iOException, "]"));
        if (this.val$signalCallback != null){
            this.val$signalCallback.onCallSignal(-257, null);
        }
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        LogUtils.d("LoginHelper", CallResponseConcat.concatCallAndResponse("callSignalFromHttpsAsyncWithDispatch-onResponse() called with: call = [", call, "], response = [", response, "]"));
        DispatchHttpResult parseDispatchRespNew = DispatchUtils.parseDispatchRespNew(this.val$requestId, true, call, response);
        if (parseDispatchRespNew == null || parseDispatchRespNew.getResult() != 256 || parseDispatchRespNew.getDispatchList() == null || parseDispatchRespNew.getDispatchList().size() <= 0) {
            if (this.val$signalCallback != null) {
                this.val$signalCallback.onCallSignal(-257, null);
                return;
            }
            return;
        }

        List<DispatchHttpResult.Dispatch> dispatchList = parseDispatchRespNew.getDispatchList();
        // The one-element array lets the retry callback advance the same position; it starts as a
        // fresh DispatchTransInfo that is passed to getNextDispatchTransInfo on the first pass.
        DispatchTransInfo[] nextDispatchTransInfo = new DispatchTransInfo[]{new DispatchTransInfo()};
        LoginHelper$22$1 retryCallback = new LoginHelper$22$1(this, nextDispatchTransInfo, dispatchList);
        boolean z = false;
        // The loop stops at the first entry for which callSignalFromHttpsAsync returns true; later
        // failures and replies for that request go to retryCallback, which continues from the same
        // cursor.
        do {
            nextDispatchTransInfo[0] = DispatchUtils.getNextDispatchTransInfo(nextDispatchTransInfo[0], dispatchList);
            if (nextDispatchTransInfo[0] != null){
                z = LoginHelper.callSignalFromHttpsAsync(this.val$server, this.val$requestId, nextDispatchTransInfo[0].getHost(), nextDispatchTransInfo[0].getCallPort(), this.val$flag, retryCallback);
            }
            if (z) {
                return;
            }
        } while (nextDispatchTransInfo[0] != null);
        // A two-entry list where both sends return false leaves the cursor null and reports -257
        // here.
        if (!z && this.val$signalCallback != null) {
            this.val$signalCallback.onCallSignal(-257, null);
        }

    }
}
