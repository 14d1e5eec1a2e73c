/*
 * Turns the outcome of an OkHttp request for the alarm message list into one call on an
 * IAlarmMessageCallback. Failure codes are 1 for a network error, 2 for an empty or unreadable
 * body, 3 for a non-2xx status and 4 for JSON that does not parse. A parsed reply goes to
 * onSuccess with its desc value.
 */
package com.ralnoto.sdk.push;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.ralnoto.sdk.GlobalConfiguration;
import com.ralnoto.sdk.objects.AlarmMsgResponse;
import com.ralnoto.sdk.objects.ObjectAlarmMessage;
import com.ralnoto.sdk.tools.LogUtils;

import java.io.IOException;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

class AlarmMsgListCallback implements Callback {

    private final IAlarmMessageCallback callback;

    AlarmMsgListCallback(IAlarmMessageCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        LogUtils.e("PushMessageUtils", "getAlarmMsgListV2-onFailure() called with: call = [" + call + "], e = ["+e+"]");

        // A cancelled call reaches no callback at all. The caller is never told about it.
        if (!call.isCanceled()) {

            LogUtils.e( "PushMessageUtils",
                    "getAlarmMsgListV2-doReconnectionOnFail() called with: call = [" + call
                            + "], url = [" + call.request().url().toString()
                            + "]");
            String betaSmallVersion = GlobalConfiguration.sBetaSmallVersion;
            callback.onFailure(1, e.toString());
        }
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        LogUtils.d("PushMessageUtils", "getAlarmMsgListV2-onResponse() called with: call = [" + call
                + "], response = [" + response + "]");

        // A cancelled call gets no callback on this path either; the response is closed so its
        // connection is released.
        if (call.isCanceled()) {
            response.close();
            return;
        }
        if (response.isSuccessful()) {

            String responseResult = null;
            try {
                if (response.body() != null) {
                    // string() reads the whole body and closes it; if reading throws,
                    // responseResult stays null and the call ends in failure code 2.
                    responseResult = response.body().string();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            LogUtils.d("PushMessageUtils", "getAlarmMsgListV2: responseResult = " + responseResult);
            if (!TextUtils.isEmpty(responseResult)) {
                AlarmMsgResponse alarmMsgResponse = null;
                try {
                    // Parse exceptions are caught and leave the value null, so malformed JSON is
                    // reported as failure 4.
                    alarmMsgResponse = new Gson().fromJson(responseResult, AlarmMsgResponse.class);
                } catch (JsonSyntaxException | IllegalStateException e) {
                    e.printStackTrace();
                }
                if (alarmMsgResponse == null) {
                    callback.onFailure(4, "");
                    return;
                }
                int result = alarmMsgResponse.getResult();
                int desc = alarmMsgResponse.getDesc();
                List<AlarmMsgResponse.DataBean> dataBeans = alarmMsgResponse.getValue();
                // A message list is built only when result is positive, desc is 100 and value has
                // entries; otherwise onSuccess still fires, but with a null list. Example: result
                // 1, desc 100 and an empty value give onSuccess(100, null), so callers must check
                // both desc and the list.
                if (result > 0 && desc == 100 && dataBeans != null && dataBeans.size() > 0) {

                    List<ObjectAlarmMessage> messageList = AlarmMsgResponse.convertDataBeanToObjectAlarmMessage(dataBeans);
                    callback.onSuccess(desc, messageList);
                } else {
                    callback.onSuccess(desc, null);
                }
            } else {
                callback.onFailure(2, "body of response is null");
            }
        } else {
            // The body is never read on this path, so it is closed explicitly.
            response.close();
            LogUtils.e( "PushMessageUtils",
                    "getAlarmMsgListV2-doReconnectionOnFail() called with: call = [" + call
                            + "], url = [" + call.request().url().toString()
                            + "]");
            String betaSmallVersion = GlobalConfiguration.sBetaSmallVersion;
            // The HTTP status goes out as the message text; for example, a 404 reply becomes
            // onFailure(3, "404").
            callback.onFailure(3, String.valueOf(response.code()));
        }
    }
}
