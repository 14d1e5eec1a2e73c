/*
 * Displays login records in a RecyclerView. Each row shows the message text and its time,
 * formatted with GlobalDefines.getOSDSimpleDateFormat(). The list is held by reference and read
 * again on every bind.
 */
package com.ralnoto.v380pro.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ralnoto.v380pro.R;
import com.ralnoto.v380pro.entities.network.MyMessageResponse;
import com.ralnoto.v380pro.utils.GlobalDefines;

import java.util.List;

// 常规设置登录记录列表适配器
public class CommonSettingLoginRecordAdapter extends RecyclerView.Adapter<CommonSettingLoginRecordAdapter.LoginRecordViewHolder> {

    private List<MyMessageResponse.Message> mMessageList;

    public CommonSettingLoginRecordAdapter(List<MyMessageResponse.Message> messageList) {
        mMessageList = messageList;
    }

    @NonNull
    @Override
    public LoginRecordViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_login_record, parent, false);
        return new LoginRecordViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull LoginRecordViewHolder holder, int position) {
        MyMessageResponse.Message message = mMessageList.get(position);
        holder.mTvRecordFrom.setText(message.getMessage());
        // Message time is in seconds and is scaled by 1000L to milliseconds in long arithmetic
        // before formatting. A time of 1, for example, formats as the instant 1000 ms after the
        // epoch.
        holder.mTvRecordTime.setText(GlobalDefines.getOSDSimpleDateFormat().format(message.getTime() * 1000L));
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows.
        return mMessageList == null ? 0 : mMessageList.size();
    }

    static class LoginRecordViewHolder extends RecyclerView.ViewHolder {
        /**
         * View references are looked up once per inflated row and reused across binds.
         */
        TextView mTvRecordFrom;
        TextView mTvRecordTime;
        public LoginRecordViewHolder(@NonNull View itemView) {
            super(itemView);
            mTvRecordFrom = itemView.findViewById(R.id.tv_login_record_from);
            mTvRecordTime = itemView.findViewById(R.id.tv_login_record_time);
        }
    }
}
