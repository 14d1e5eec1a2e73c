/*
 * Retries the signal request over the remaining dispatch entries for LoginHelper$22 and turns the
 * reply into the final onCallSignal report. It advances the one-element cursor
 * val$nextDispatchTransInfo shared with that object and passes itself as the callback of each
 * retry. Every attempt's failure or reply therefore re-enters this object until
 * callSignalFromHttpsAsync starts a request or the entries run out. The byte flag, server and
 * request id come from this$0 unchanged on every attempt.
 */
package com.ralnoto.sdk.media;

import com.ralnoto.sdk.format.CallIoExceptionConcat;
import com.ralnoto.sdk.format.CallResponseConcat;
import com.ralnoto.sdk.objects.CallSignalHttpsResult;
import com.ralnoto.sdk.objects.DispatchTransInfo;
import com.ralnoto.sdk.tools.DispatchUtils;
import com.ralnoto.sdk.tools.LogUtils;

import java.io.IOException;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

class LoginHelper$22$1 implements Callback {
    public final LoginHelper$22 this$0;
    public final List val$dispatchList;
    public final DispatchTransInfo[] val$nextDispatchTransInfo;

    public LoginHelper$22$1(LoginHelper$22 loginHelper$22, DispatchTransInfo[] dispatchTransInfoArr, List list) {
        this.this$0 = loginHelper$22;
        this.val$nextDispatchTransInfo = dispatchTransInfoArr;
        this.val$dispatchList = list;
    }

    @Override
    public void onFailure(Call call, IOException ioException) {
        LogUtils.e("LoginHelper", CallIoExceptionConcat.concatCallAndIoException("callSignalFromHttpsAsyncWithDispatch-onResponse()-onFailure() called with: call = [", call, "], e = [", ioException, "]"));
        boolean bool = false;
        // Each pass takes the next value for the cursor; true from callSignalFromHttpsAsync means
        // a request is running with this object as its callback, so nothing is reported here.
        do {
            this.val$nextDispatchTransInfo[0] = DispatchUtils.getNextDispatchTransInfo(this.val$nextDispatchTransInfo[0], this.val$dispatchList);
            if (this.val$nextDispatchTransInfo[0] != null){
                bool = LoginHelper.callSignalFromHttpsAsync(this.this$0.val$server, this.this$0.val$requestId, this.val$nextDispatchTransInfo[0].getHost(), this.val$nextDispatchTransInfo[0].getCallPort(), this.this$0.val$flag, this);
            }
            if (bool) {
                return;
            }
        } while (this.val$nextDispatchTransInfo[0] != null);
        if (!(bool || this.this$0.val$signalCallback == null)) {
            this.this$0.val$signalCallback.onCallSignal(-257, null);
        }
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        CallSignalHttpsResult result = LoginHelper.parseCallSignalResponse(call, response);
        LogUtils.d("LoginHelper", CallResponseConcat.concatCallAndResponse("callSignalFromHttpsAsyncWithDispatch-onResponse()-onResponse() called with: call = [", call, "], response = [", response, "]"));
        boolean resent;
        // Unlike the MQ signal path, any parsed result other than -257 counts as success here, not
        // only 256.
        if (result != null && result.getResult() != -257) {
            resent = false;
            // The cursor still holds the entry this request was sent to, because it moves only
            // before a send, so its domain, IP and transport port describe the server that
            // answered.
            result.setDomain(this.val$nextDispatchTransInfo[0].getDomain());
            result.setTRSIP(this.val$nextDispatchTransInfo[0].getIp());
            result.setTRSPort(this.val$nextDispatchTransInfo[0].getTransPort());
        } else {
            // A null or -257 reply moves on to the next entry; if none starts a request, -257 with
            // no result is reported and the method returns.
            do {
                this.val$nextDispatchTransInfo[0] = DispatchUtils.getNextDispatchTransInfo(this.val$nextDispatchTransInfo[0], this.val$dispatchList);
                if (this.val$nextDispatchTransInfo[0] != null) {
                    resent = LoginHelper.callSignalFromHttpsAsync(this.this$0.val$server, this.this$0.val$requestId, this.val$nextDispatchTransInfo[0].getHost(), this.val$nextDispatchTransInfo[0].getCallPort(), this.this$0.val$flag, this);
                } else {
                    resent = false;
                }

                if (resent) {
                    return;
                }
            } while (this.val$nextDispatchTransInfo[0] != null);
            if (this.this$0.val$signalCallback != null) {
                this.this$0.val$signalCallback.onCallSignal(-257, null);
            }
            return;
        }

        if (!resent && this.this$0.val$signalCallback != null) {
            this.this$0.val$signalCallback.onCallSignal(256, result);
        }

    }
}
