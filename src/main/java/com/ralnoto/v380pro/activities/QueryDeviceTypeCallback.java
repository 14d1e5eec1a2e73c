/*
 * OkHttp callback for a device-type query. On a successful reply it parses the JSON body and logs
 * DevId and ProductName for each object in "Devices". When that array is non-empty and
 * fl_container holds a DeviceListFragment, it posts an UpdateDeviceListRunnable through the
 * activity's handler. A failed call, non-zero errcode, empty array or JSON error only logs or
 * prints.
 */
package com.ralnoto.v380pro.activities;

import androidx.fragment.app.Fragment;

import com.ralnoto.v380pro.R;
import com.ralnoto.v380pro.fragments.DeviceListFragment;
import com.ralnoto.v380pro.utils.LogUtil;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class QueryDeviceTypeCallback implements Callback {
    final boolean isShare;
    final HomePageActivity activity;

    QueryDeviceTypeCallback(final HomePageActivity activity, final boolean isShare) {
        this.activity = activity;
        this.isShare = isShare;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        LogUtil.d("HomePageActivity", "queryDeviceType onFailure: " + e.toString());
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        LogUtil.d("HomePageActivity", "queryDeviceType onResponse: " + response.toString());
        // On failure the response is closed without reading it. On success, body().string() reads
        // the body and closes it.
        if (response.isSuccessful()) {
            String strResponse = null;
            if (response.body() != null) {
                strResponse = response.body().string();
            }
            LogUtil.d("HomePageActivity", "queryDeviceType strResponse = " + strResponse);
            if (strResponse != null) {
                try {
                    JSONObject obResponse = new JSONObject(strResponse);
                    // getInt throws JSONException if "errcode" is absent; that is caught below.
                    if (obResponse.getInt("errcode") == 0) {
                        JSONArray arrDevices = obResponse.getJSONArray("Devices");
                        if (arrDevices.length() > 0) {
                            for (int i = 0; i < arrDevices.length(); i++) {
                                Object o = arrDevices.get(i);
                                if (o instanceof JSONObject) {
                                    // Both getters throw if a key is missing. That skips the
                                    // remaining entries and the list refresh, because control
                                    // jumps to the catch.
                                    LogUtil.d("HomePageActivity", "queryDeviceType onResponse: devId = " + ((JSONObject) o).getInt("DevId") + " " + ((JSONObject) o).getString("ProductName"));
                                }
                            }
                            Fragment fragment = activity.getSupportFragmentManager().findFragmentById(R.id.fl_container);
                            if (null != fragment) {
                                if(fragment instanceof DeviceListFragment) {
                                    if (null != activity.mBaseActivityHandler) {
                                        // onResponse runs on an OkHttp worker thread, so the
                                        // fragment update is handed to the activity's handler
                                        // instead of being run here.
                                        activity.mBaseActivityHandler.post(new UpdateDeviceListRunnable(this,fragment));
                                    }
                                }
                            }

                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        } else {
            response.close();
        }
    }
}
