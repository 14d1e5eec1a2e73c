/*
 * Shows the MQTT exchange results stored for one device as a vertical list. actionStart puts the
 * device id into the intent extras, and doInOnCreateMethod reads it back and passes it to
 * initMqttStatus. initMqttStatus loads a JSON string from the app's shared preferences under a key
 * built from that id. It parses the string with Gson and gives the adapter up to five entries,
 * newest first.
 */
package com.ralnoto.v380pro.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.google.gson.Gson;
import com.ralnoto.sdk.objects.MqExchangeInfo;
import com.ralnoto.v380pro.adapters.MqttExchangeResultAdapters;
import com.ralnoto.v380pro.databinding.ActivityMqttExchangeInfoBinding;
import com.ralnoto.v380pro.utils.LogUtil;
import com.ralnoto.v380pro.utils.SPUtil;

import java.util.ArrayList;
import java.util.List;

public class MqttExchangeInfoActivity extends BaseActivity<ActivityMqttExchangeInfoBinding> {

    private void initMqttStatus(int deviceId) {
        // The key is the prefix followed by the id, so device 42 reads "KEY_MQTT_RESULT42"; a
        // missing key yields "" and takes the else branch.
        String exchangeResult = SPUtil.getAppSharePreferences(this).getString("KEY_MQTT_RESULT" + deviceId, "");
        LogUtil.d(TAG, "exchangeResult=" + exchangeResult);
        if (!exchangeResult.isEmpty()) {
            BaseActivity.MqExchangInfoList mqExchangeInfoList = new Gson().fromJson(exchangeResult, BaseActivity.MqExchangInfoList.class);
            List<MqExchangeInfo> mInfoList = mqExchangeInfoList.getMqExchangeInfos();
            // A separate list is filled so the parsed list keeps its stored order.
            List<MqExchangeInfo> mqExchangeInfos = new ArrayList<>();
            // Newest entries first, at most five
            for (int i = mInfoList.size() - 1; i > -1; i--) {
                mqExchangeInfos.add(mInfoList.get(i));
                // With 7 stored entries (indices 0–6), the loop adds 6, 5, 4, 3 and 2, then stops;
                // fewer than five stored entries are all added.
                if (mqExchangeInfos.size() == 5) {
                    break;
                }
            }
            MqttExchangeResultAdapters adapters = new MqttExchangeResultAdapters(mqExchangeInfos);
            binding.rvMqttResult.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
            binding.rvMqttResult.setAdapter(adapters);
        } else {
            // With no stored result, the adapter is built with null rather than an empty list.
            MqttExchangeResultAdapters adapters = new MqttExchangeResultAdapters(null);
            binding.rvMqttResult.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
            binding.rvMqttResult.setAdapter(adapters);

        }
    }

    @Override
    protected void onClicked(View pView) {

    }

    @Override
    protected int[] bindClickId() {
        return new int[0];
    }

    @Override
    protected void doInOnCreateMethod(Bundle savedInstanceState, Intent inIntent) {
        if (inIntent != null) {
            Bundle mBundle = inIntent.getExtras();
            if (mBundle != null) {
                // Bundle.getInt returns 0 when "deviceId" is absent, so such a launch reads the
                // key for id 0.
                initMqttStatus(mBundle.getInt("deviceId"));
            }
            // The back button gets its listener only when an intent is present.
            binding.topBar.btnLeftCommonTopBar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    activity().finish();
                }
            });

        }
    }

    public static void actionStart(Context context, int deviceId) {
        Intent intent = new Intent(context, MqttExchangeInfoActivity.class);
        Bundle data = new Bundle();
        // This key must match the one read in doInOnCreateMethod.
        data.putInt("deviceId", deviceId);
        intent.putExtras(data);
        context.startActivity(intent);
    }
}
