/*
 * Binds one row per device from a batch bind, showing the device's name, or "ID: " with its id,
 * and a message chosen from the result code. Only code 0 puts the result view in the selected
 * state.
 */
package com.ralnoto.v380pro.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ralnoto.v380pro.R;
import com.ralnoto.v380pro.entities.BindUCloudDeviceInfo;
import com.ralnoto.v380pro.entities.DeviceInfoWithAlarmMessage;

import java.util.List;

/**
 * 云存储批量绑定结果列表适配器：每台设备一行，显示设备名称与绑定结果
 */
public class BindUCloudServiceResultAdapter extends RecyclerView.Adapter<BindUCloudServiceResultAdapter.ResultViewHolder> {

    /**
     * Result codes handed over by the batch bind: 0 bound, 1 bound to another account, 4 the device
     * does not support the service, 6 the plan failed to activate; any other code is a failure.
     */
    private static final int RESULT_SUCCESS = 0;
    private static final int RESULT_BOUND_OTHER = 1;
    private static final int RESULT_NOT_SUPPORT = 4;
    private static final int RESULT_ACTIVATION_FAILURE = 6;

    private Context mContext;
    private List<BindUCloudDeviceInfo> mData;

    public BindUCloudServiceResultAdapter(Context context, List<BindUCloudDeviceInfo> data) {
        mContext = context;
        mData = data;
    }

    @NonNull
    @Override
    public ResultViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflates with the context given at construction rather than the parent's; that context
        // is used for nothing else.
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_bind_ucloud_service_result, parent, false);
        return new ResultViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ResultViewHolder holder, int position) {
        // No null check on the list is needed here, because getItemCount reports 0 rows for a null
        // list.
        BindUCloudDeviceInfo resultInfo = mData.get(position);
        DeviceInfoWithAlarmMessage deviceInfo = resultInfo.getDeviceInfo();
        // 名称为空或与ID相同时显示 "ID: <id>"
        if (deviceInfo != null) {
            // A name of "12345" on device 12345 shows as "ID: 12345", as does a null or empty
            // name; with no device info the name view is not touched.
            holder.tvDeviceName.setText(deviceInfo.getStrName() != null && deviceInfo.getStrName().length() != 0 && !deviceInfo.getStrName().equals(String.valueOf(deviceInfo.getnDevID())) ?
                    deviceInfo.getStrName() : "ID: " + deviceInfo.getnDevID());
        }
        int resultResId;
        // Codes 2, 3, 5 and any code above 6 fall to the default failure message.
        switch (resultInfo.getResult()) {
            case RESULT_SUCCESS:
                resultResId = R.string.bind_success;
                break;
            case RESULT_BOUND_OTHER:
                resultResId = R.string.device_had_bound_other;
                break;
            case RESULT_NOT_SUPPORT:
                resultResId = R.string.str_device_bind_service_fail_not_support;
                break;
            case RESULT_ACTIVATION_FAILURE:
                resultResId = R.string.str_package_activation_failure;
                break;
            default:
                resultResId = R.string.str_ucloud_bind_failure;
                break;
        }
        holder.tvBindResult.setText(resultResId);
        // Selection is set on every bind, so a recycled row that showed success is cleared for a
        // failure.
        holder.tvBindResult.setSelected(resultInfo.getResult() == RESULT_SUCCESS);
    }

    @Override
    public int getItemCount() {
        return mData != null ? mData.size() : 0;
    }

    static class ResultViewHolder extends RecyclerView.ViewHolder {
        TextView tvDeviceName;
        TextView tvBindResult;

        public ResultViewHolder(@NonNull View itemView) {
            super(itemView);
            tvDeviceName = itemView.findViewById(R.id.tv_device_name);
            tvBindResult = itemView.findViewById(R.id.tv_bind_result);
        }
    }
}
