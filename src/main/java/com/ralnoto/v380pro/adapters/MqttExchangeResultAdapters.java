/*
 * Shows MQTT-to-P2P exchange diagnostics as a table in a RecyclerView. Row 0 is a header of fixed
 * column labels, and each later row binds one MqExchangeInfo from the list given to the
 * constructor. Adapter position is shifted by one to reach the list index.
 */
package com.ralnoto.v380pro.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ralnoto.sdk.objects.MqExchangeInfo;
import com.ralnoto.sdk.tools.DatetimeUtils;
import com.ralnoto.v380pro.R;

import java.util.List;

public class MqttExchangeResultAdapters extends RecyclerView.Adapter<MqttExchangeResultAdapters.MqttExchangeResultViewHolder> {
	private List<MqExchangeInfo> mDataList;
	/**
	 * Date pattern passed to DatetimeUtils when formatting each entry's request timestamp.
	 */
	private final String DATE_FORMAT = "yyyy-MM-dd HH:mm:ss";

	public MqttExchangeResultAdapters(List<MqExchangeInfo> dataList) {
		this.mDataList = dataList;
	}

	@NonNull
	@Override
	public MqttExchangeResultViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
		Context context = parent.getContext();
		View view = LayoutInflater.from(context)
				.inflate(R.layout.item_mqtt_exchange_info, parent, false);
		return new MqttExchangeResultViewHolder(view);
	}

	/**
	 * Every bind rewrites all twelve text views, so a recycled holder never keeps text from an
	 * earlier row.
	 */
	@Override
	public void onBindViewHolder(@NonNull MqttExchangeResultViewHolder holder, int position) {
		// Position 0 is the header row: each column gets its label instead of data.
		if (position == 0) {
			holder.tvTime.setText("mq:p2p");
			holder.tvPortResult.setText("端口状态");
			holder.tvSocketResult.setText("socket状态");
			holder.tvMqDeliverResult.setText("MQ发布情况");
			holder.tvRespondResult.setText("响应结果");
			holder.tvRequestResult.setText("请求结果");
			holder.tvExchangeResult.setText("交换结果");
			holder.tvTimeStamp.setText("请求时间");
			holder.tvPortTime.setText("获取端口时间");
			holder.tvSocketMqTime.setText("socket:mq");
			holder.tvUrlTime.setText("集群连接时长");
			holder.tvExchangeTime.setText("密钥交换时间");
		}
		// The header row stops here, and so does any position with no matching entry, so data rows
		// never overwrite the labels.
		if (position <= 0 || position > mDataList.size() + 1) return;
		// List index is the position minus one for the header, e.g. position 1 shows the first
		// entry.
		MqExchangeInfo info = mDataList.get(position - 1);
		holder.tvTime.setText(info.getMqP2pTime());
		holder.tvPortResult.setText(info.getPortCode());
		holder.tvSocketResult.setText(info.getSocketCode());
		holder.tvMqDeliverResult.setText(info.getMqCode());
		holder.tvRespondResult.setText(info.getRespondCode());
		holder.tvRequestResult.setText(info.getRequestCode());
		holder.tvExchangeResult.setText(info.getExchangeCode());
		// A timestamp of zero or less is shown as a not-requested label rather than being
		// formatted as a date.
		if (info.getMqTimestamp() > 0) {
			String formatTime = DatetimeUtils.timestampToDateZone(DATE_FORMAT,info.getMqTimestamp());
			holder.tvTimeStamp.setText(formatTime);
		} else {
			holder.tvTimeStamp.setText("未请求");
		}
		holder.tvPortTime.setText(info.getPortTime() + "ms");
		holder.tvSocketMqTime.setText(info.getSocketTime() + ":" + info.getMqTime() + "ms");
		// The URL connect time picks one of three texts: above 2 it is shown in milliseconds (e.g.
		// 150 gives "150ms"), -1 shows a timeout label, and any other value (0 to 2 or other
		// negatives) shows a connected label.
		if (info.getMqConnectUrlTime() > 2) {
			holder.tvUrlTime.setText(info.getMqConnectUrlTime() + "ms");
		} else if (info.getMqConnectUrlTime() == -1) {
			holder.tvUrlTime.setText("连接超时");
		} else {
			holder.tvUrlTime.setText("已连接");
		}
		holder.tvExchangeTime.setText(info.getExchangeTime() + "ms");
	}

	@Override
	public int getItemCount() {
		// The count includes the header row, so a null list still yields 1 and shows only the
		// labels.
		return mDataList == null ? 1 : 1 + mDataList.size();
	}

	/**
	 * Caches the twelve column views looked up once from the inflated row layout.
	 */
	static class MqttExchangeResultViewHolder extends RecyclerView.ViewHolder {
		TextView tvTime;
		TextView tvPortResult;
		TextView tvSocketResult;
		TextView tvMqDeliverResult;
		TextView tvRespondResult;
		TextView tvRequestResult;
		TextView tvExchangeResult;
		TextView tvTimeStamp;
		TextView tvPortTime;
		TextView tvSocketMqTime;
		TextView tvUrlTime;
		TextView tvExchangeTime;


		public MqttExchangeResultViewHolder(View itemView) {
			super(itemView);
			tvTime = itemView.findViewById(R.id.tv_time);
			tvPortResult = itemView.findViewById(R.id.tv_port_result);
			tvSocketResult = itemView.findViewById(R.id.tv_socket_result);
			tvMqDeliverResult = itemView.findViewById(R.id.tv_mq_deliver_result);
			tvRespondResult = itemView.findViewById(R.id.tv_respond_result);
			tvRequestResult = itemView.findViewById(R.id.tv_request_result);
			tvExchangeResult = itemView.findViewById(R.id.tv_exchange_result);
			tvTimeStamp = itemView.findViewById(R.id.tv_timestamp);
			tvPortTime = itemView.findViewById(R.id.tv_port_time);
			tvSocketMqTime = itemView.findViewById(R.id.tv_socket_mq_time);
			tvUrlTime = itemView.findViewById(R.id.tv_url_time);
			tvExchangeTime = itemView.findViewById(R.id.tv_exchange_time);
		}
	}
}
