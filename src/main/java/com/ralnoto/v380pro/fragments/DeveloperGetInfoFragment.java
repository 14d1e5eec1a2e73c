/*
 * Fills a developer screen with diagnostic values and lets the user copy them or toggle a floating
 * window. The push registration ID comes from SPUtil, the push tag and a phone-info JSON string
 * come from GlobalDefines statics, and the MQTT state comes from the first entry of MqttHelper's
 * info list. Each row either shows its value with a visible copy icon or shows a "not found" text
 * with the icon hidden. mActivity is set in onAttach and then used by the init methods and by
 * copyInfo, so those run only after the fragment is attached.
 */
package com.ralnoto.v380pro.fragments;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.Toast;

import com.ralnoto.sdk.GlobalConfiguration;
import com.ralnoto.sdk.org.eclipse.paho.mqttv5.util.MqttHelper;
import com.ralnoto.v380pro.R;
import com.ralnoto.v380pro.activities.DeveloperOptionActivity;
import com.ralnoto.v380pro.databinding.FragmentDeveloperGetInfoBinding;
import com.ralnoto.v380pro.ui.floatwindow.ExchangeWayFloatWindow;
import com.ralnoto.v380pro.utils.GlobalDefines;
import com.ralnoto.v380pro.utils.LogUtil;
import com.ralnoto.v380pro.utils.SPUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class DeveloperGetInfoFragment extends BaseFragment<FragmentDeveloperGetInfoBinding> {
    private static final String TAG = "DeveloperGetInfoFragment";

    /**
     * Request code used to recognise, in onActivityResult, that the result comes from the
     * overlay-permission settings screen.
     */
    private static final int REQUEST_OVERLAY_PERMISSION = 1001;
    /**
     * Overwritten with a new plain-text clip on every copy.
     */
    private ClipData mClipData;
    /**
     * Looked up lazily on the first copy and reused for later copies.
     */
    private ClipboardManager mClipboardManager;
    private DeveloperOptionActivity mActivity;


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast throws ClassCastException if the fragment is attached to any other activity
        // type, because the code relies on DeveloperOptionActivity methods such as showToast.
        mActivity = (DeveloperOptionActivity) context;
    }

    @Override
    protected int[] bindClickId() {
        // Each ID listed here needs a matching branch in onClicked, or clicking that view does
        // nothing.
        return new int[]{R.id.iv_push_reg_id_copy, R.id.iv_push_tag_copy,
                R.id.iv_phone_android_id_copy, R.id.iv_phone_gaid_copy, R.id.btn_show_exchange_way};
    }

    @Override
    protected void onClicked(View view) {
        int id = view.getId();
        if (id == R.id.iv_push_reg_id_copy) {
            // Text is trimmed and copied only when non-empty; for a missing value the copy icon is
            // INVISIBLE, so in practice it is never clicked.
            String regId = binding.tvPushRegId.getText().toString().trim();
            if (!TextUtils.isEmpty(regId)) {
                copyInfo(regId);
            }
        } else if (id == R.id.iv_push_tag_copy) {
            String pushTag = binding.tvPushTag.getText().toString().trim();
            if (!TextUtils.isEmpty(pushTag)) {
                copyInfo(pushTag);
            }
        } else if (id == R.id.iv_phone_android_id_copy) {
            String androidId = binding.tvPhoneAndroidId.getText().toString().trim();
            if (!TextUtils.isEmpty(androidId)) {
                copyInfo(androidId);
            }
        } else if (id == R.id.iv_phone_gaid_copy) {
            String gaid = binding.tvPhoneGaid.getText().toString().trim();
            if (!TextUtils.isEmpty(gaid)) {
                copyInfo(gaid);
            }
        }
        else if (id == R.id.btn_show_exchange_way){
            // The button toggles: it hides the window if it is showing, otherwise shows it, asking
            // for overlay permission first when the app cannot draw overlays.
            ExchangeWayFloatWindow exchangeWayFloatWindow = ExchangeWayFloatWindow.getInstance(getContext());
            if(exchangeWayFloatWindow.isShowing()){
                exchangeWayFloatWindow.hide();
            }else {
                if (!Settings.canDrawOverlays(getContext())) {
                    // Opens the system overlay-permission screen for this package; showing then
                    // continues in onActivityResult under REQUEST_OVERLAY_PERMISSION.
                    Intent intent = new Intent(
                            Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                            Uri.parse("package:" + getContext().getPackageName()));
                    startActivityForResult(intent, REQUEST_OVERLAY_PERMISSION);
                } else {
                    exchangeWayFloatWindow.show();
                }
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // resultCode is ignored; the permission itself is checked again to decide whether to show
        // the window or a toast.
        if (requestCode == REQUEST_OVERLAY_PERMISSION) {
            if (Settings.canDrawOverlays(getContext())) {
                ExchangeWayFloatWindow exchangeWayFloatWindow = ExchangeWayFloatWindow.getInstance(getContext());
                exchangeWayFloatWindow.show();
            } else {
                Toast.makeText(getContext(), "需要悬浮窗权限才能显示", Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void initViews(View root) {
        initPushInfo();
        initPhoneInfo();
        initMqttStatus();
    }

    public static DeveloperGetInfoFragment newInstance() {
        return new DeveloperGetInfoFragment();
    }

    /**
     * Puts the value on the clipboard as a plain-text clip labelled "text", then shows a short
     * success toast through the activity.
     */
    private void copyInfo(String info) {
        if (mClipboardManager == null) {
            mClipboardManager = (ClipboardManager) mActivity.getSystemService(Context.CLIPBOARD_SERVICE);
        }
        mClipData = ClipData.newPlainText("text", info);
        mClipboardManager.setPrimaryClip(mClipData);
        mActivity.showToast(getResources().getString(R.string.copy_successed), Toast.LENGTH_SHORT);
    }

    private void initPushInfo() {
        // A null or empty ID shows the "not found" text; INVISIBLE hides the copy icon while
        // keeping its place in the layout.
        String regId = SPUtil.getJPushRegID(mActivity);
        if (TextUtils.isEmpty(regId)) {
            binding.ivPushRegIdCopy.setVisibility(View.INVISIBLE);
            binding.tvPushRegId.setText(mActivity.getResources().getString(R.string.developer_get_info_no_found));
        } else {
            LogUtil.i(TAG, "initViews regId: " + regId);
            binding.ivPushRegIdCopy.setVisibility(View.VISIBLE);
            binding.tvPushRegId.setText(regId);
        }
        // The push tag is read from a static field, so it shows whatever value was set there
        // before this view was built.
        if (TextUtils.isEmpty(GlobalDefines.sPushTag)) {
            binding.ivPushTagCopy.setVisibility(View.INVISIBLE);
            binding.tvPushTag.setText(mActivity.getResources().getString(R.string.developer_get_info_no_found));
        } else {
            binding.ivPushTagCopy.setVisibility(View.VISIBLE);
            binding.tvPushTag.setText(GlobalDefines.sPushTag);
        }
    }

    private void initPhoneInfo() {
        // Both start empty, so a parse failure leaves each row showing "not found" unless it was
        // read before the exception.
        String androidId = "";
        String gaid = "";
        // sPhoneInfo is expected to be a JSON object string with "GAID" and "AndroidID" keys.
        if (TextUtils.isEmpty(GlobalDefines.sPhoneInfo)) {
            binding.ivPhoneAndroidIdCopy.setVisibility(View.INVISIBLE);
            binding.tvPhoneAndroidId.setText(mActivity.getResources().getString(R.string.developer_get_info_no_found));
            binding.ivPhoneGaidCopy.setVisibility(View.INVISIBLE);
            binding.tvPhoneGaid.setText(mActivity.getResources().getString(R.string.developer_get_info_no_found));
        } else {
            try {
                JSONObject jsonObject = new JSONObject(GlobalDefines.sPhoneInfo);
                // A missing GAID reads as empty. getString throws when AndroidID is absent, and
                // that row then shows "not found".
                gaid = jsonObject.optString("GAID");
                // Because GAID is read first, it survives an exception here: for {"GAID":"x"} the
                // GAID row shows x and the AndroidID row shows "not found".
                androidId = jsonObject.getString("AndroidID");
            } catch (JSONException e) {
                // Malformed JSON throws in the constructor, leaving both values empty.
                LogUtil.e(TAG, "exception: " + e.toString());
            }
            if (TextUtils.isEmpty(androidId)) {
                binding.ivPhoneAndroidIdCopy.setVisibility(View.INVISIBLE);
                binding.tvPhoneAndroidId.setText(mActivity.getResources().getString(R.string.developer_get_info_no_found));
            } else {
                binding.ivPhoneAndroidIdCopy.setVisibility(View.VISIBLE);
                binding.tvPhoneAndroidId.setText(androidId);
            }
            if (TextUtils.isEmpty(gaid)) {
                binding.ivPhoneGaidCopy.setVisibility(View.INVISIBLE);
                binding.tvPhoneGaid.setText(mActivity.getResources().getString(R.string.developer_get_info_no_found));
            } else {
                binding.ivPhoneGaidCopy.setVisibility(View.VISIBLE);
                binding.tvPhoneGaid.setText(gaid);
            }
        }
    }

    private void initMqttStatus() {
        // Defaults to "not connected"; it is replaced only on the branch where the request
        // succeeded.
        binding.tvMqttConnectStatus.setText(mActivity.getResources().getString(R.string.developer_get_info_mqtt_not_connect));
        // Only the first entry of the MQTT info list is inspected. If MQTT is not needed or the
        // list is empty, the request row shows "not requested". Otherwise it shows requesting,
        // success or failure, in that order of checks.
        if (!DeveloperOptionActivity.isNeedConnectMQ || MqttHelper.getInstance().getMqttInfoList().isEmpty()) {
            binding.tvMqttRequestStatus.setText(mActivity.getResources().getString(R.string.developer_get_info_mqtt_not_request));
        } else {
            if (MqttHelper.getInstance().getMqttInfoList().get(0).isRequesting()) {
                binding.tvMqttRequestStatus.setText(mActivity.getResources().getString(R.string.developer_get_info_mqtt_requesting));
            } else {
                if (MqttHelper.getInstance().getMqttInfoList().get(0).isRequestResult()) {
                    binding.tvMqttRequestStatus.setText(mActivity.getResources().getString(R.string.developer_get_info_mqtt_request_successful));
                    // On success, the connect row shows connecting while a connection is in
                    // progress, otherwise success or failure from isConnected(0).
                    if (MqttHelper.getInstance().getMqttInfoList().get(0).isConnecting()) {
                        binding.tvMqttConnectStatus.setText(mActivity.getResources().getString(R.string.developer_get_info_mqtt_connecting));
                    } else {
                        binding.tvMqttConnectStatus.setText(mActivity.getResources()
                                .getString(MqttHelper.getInstance().isConnected(0) ? R.string.developer_get_info_mqtt_connect_successful
                                        : R.string.developer_get_info_mqtt_connect_failure));
                    }
                } else {
                    binding.tvMqttRequestStatus.setText(mActivity.getResources().getString(R.string.developer_get_info_mqtt_request_failure));
                }
            }
        }
        // The checkbox is set before the listener is attached, so restoring the initial state does
        // not trigger a write back to storage.
        binding.cbMqttShowStatus.setChecked(GlobalConfiguration.sIsShowMqttStatus);
        binding.cbMqttShowStatus.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // Updates the in-memory flag and persists it, so the choice holds for this run and
                // is saved via SPUtil.
                GlobalConfiguration.sIsShowMqttStatus = b;
                SPUtil.setShowMQTTStatus(mActivity, b);
            }
        });
    }
}
