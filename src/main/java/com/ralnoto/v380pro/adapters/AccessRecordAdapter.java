/*
 * Shows DeviceConfigSettingActivity.AccessRecordInfo entries as rows of account, time and IP, in
 * one of two styles chosen by isNewPlatform. The logged-in user name is read once from the app's
 * shared preferences in the constructor. It stands in for records whose userName is "-1". Only the
 * last row shows the time-limit text.
 */
package com.ralnoto.v380pro.adapters;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ralnoto.v380pro.R;
import com.ralnoto.v380pro.activities.DeviceConfigSettingActivity;
import com.ralnoto.v380pro.utils.SPUtil;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class AccessRecordAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context mContext;
    private List<DeviceConfigSettingActivity.AccessRecordInfo> accessRecords;
    private boolean isNewPlatform;
    /**
     * Null when the "login_user_name" key is absent; such a null is then passed into the account
     * string.
     */
    private String account;

    public AccessRecordAdapter(Context context, List<DeviceConfigSettingActivity.AccessRecordInfo> accessRecords, boolean isNewPlatform) {
        this.mContext = context;
        this.accessRecords = accessRecords;
        this.isNewPlatform = isNewPlatform;
        SharedPreferences spf = SPUtil.getAppSharePreferences(context);
        account = spf.getString("login_user_name", null);
    }

    /**
     * The timestamp is in seconds and is scaled to milliseconds for Date. For example, 60 becomes
     * 60000 ms, printed in the device's default locale and time zone. If formatting throws, the
     * raw number is returned as text.
     */
    private String formatTimestamp(long timestamp) {
        try {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
            return sdf.format(new Date(timestamp * 1000L));
        } catch (Exception e) {
            return String.valueOf(timestamp);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_access_record, parent, false);
        return new AccessRecordViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        AccessRecordViewHolder viewHolder = (AccessRecordViewHolder) holder;
        DeviceConfigSettingActivity.AccessRecordInfo info = accessRecords.get(position);

        if (isNewPlatform) {
            viewHolder.tvAccount.setVisibility(View.VISIBLE);
            // userName must be non-null, because equals is called on it.
            String name = info.userName.equals("-1")?account:info.userName;
            viewHolder.tvAccount.setText(mContext.getString(R.string.str_access_record_account, name));

            // Both branches set the text colours, so a recycled row never keeps the other style's
            // colour.
            viewHolder.tvTime.setTextColor(mContext.getColor(R.color.color_999999));
            viewHolder.tvIp.setTextColor(mContext.getColor(R.color.color_999999));
        }else {
            viewHolder.tvAccount.setVisibility(View.GONE);

            viewHolder.tvTime.setTextColor(mContext.getColor(R.color.color_333333));
            viewHolder.tvIp.setTextColor(mContext.getColor(R.color.color_333333));
        }
        viewHolder.tvTime.setText(mContext.getString(R.string.str_access_record_time, formatTimestamp(info.timeStamp)));
        viewHolder.tvIp.setText(mContext.getString(R.string.str_access_record_ip, info.ip));

        // With 3 records, only position 2 shows the time-limit text.
        viewHolder.tvTimeLimit.setVisibility(position == accessRecords.size() - 1?View.VISIBLE:View.GONE);
    }

    @Override
    public int getItemCount() {
        // accessRecords must be non-null; unlike the other adapters here, this one has no null
        // check.
        return accessRecords.size();
    }

    public static class AccessRecordViewHolder extends RecyclerView.ViewHolder {
        public TextView tvAccount;
        public TextView tvTime;
        public TextView tvIp;
        public TextView tvTimeLimit;

        public AccessRecordViewHolder(@NonNull View itemView) {
            super(itemView);
            tvAccount = itemView.findViewById(R.id.tv_account);
            tvTime = itemView.findViewById(R.id.tv_time);
            tvIp = itemView.findViewById(R.id.tv_ip);
            tvTimeLimit = itemView.findViewById(R.id.tv_time_limit);

        }
    }

}
