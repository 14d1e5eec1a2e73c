/*
 * Shows the recording download queue in a RecyclerView: each UCloudRecFileInfo row gets a
 * thumbnail loaded through Glide, a time title, a status text, a percent label and a read-only
 * progress bar. The download status decides which of these appear, and status 1 hides the row's
 * content. Cancel and re-download taps look up the row's current position in the shared list at
 * click time and hand that entry to the ItemClickListener, which does the actual work.
 */
package com.ralnoto.v380pro.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.ralnoto.v380pro.R;
import com.ralnoto.v380pro.entities.UCloudRecFileInfo;
import com.ralnoto.v380pro.utils.LogUtil;
import com.ralnoto.v380pro.widgets.CustomRoundAngleImageView;

import java.util.List;

public class ReplayRecDownloadListAdapter extends RecyclerView.Adapter<ReplayRecDownloadListAdapter.ViewHolder> {
    private final String TAG = "ReplayRecDownloadListAdapter";
    private Context mContext;
    private List<UCloudRecFileInfo> mRecDownloadList;
    private ItemClickListener mListener;

    public ReplayRecDownloadListAdapter(Context context, List<UCloudRecFileInfo> recDownloadList, ItemClickListener listener) {
        mContext = context;
        mRecDownloadList = recDownloadList;
        mListener = listener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_rec_download_list, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // A null or empty list, a position out of range or a null entry leave the reused row as it
        // was and attach no new click handlers.
        if (mRecDownloadList != null && mRecDownloadList.size() > 0 && position >= 0 && position < mRecDownloadList.size()) {
            UCloudRecFileInfo ucloudRecFileInfo = mRecDownloadList.get(position);
            if (null != ucloudRecFileInfo) {
                int downloadStatus = ucloudRecFileInfo.getDownloadStatus();
                LogUtil.d(TAG, "downloadStatus = " + downloadStatus);

                // 下载状态为 1 时隐藏 item
                if (downloadStatus == 1) {
                    holder.clRecDownloadItem.setVisibility(View.GONE);
                } else {
                    holder.clRecDownloadItem.setVisibility(View.VISIBLE);
                    // 展示缩略图，缩略图与录像类型有关
                    int recType = ucloudRecFileInfo.getDataBean().getRec_type();
                    LogUtil.i(TAG, "rec type = " + recType);
                    // The options ask for full ARGB_8888 decoding, no animation, no hardware
                    // bitmaps and disk caching of both source and resized images, then get a
                    // placeholder chosen by record type.
                    RequestOptions requestOptions = new RequestOptions();
                    requestOptions.format(DecodeFormat.PREFER_ARGB_8888);
                    requestOptions.dontAnimate();
                    requestOptions.disallowHardwareConfig();
                    requestOptions.diskCacheStrategy(DiskCacheStrategy.ALL);

                    // Types 1, 3 and 4 get their own placeholder and error image; any other type
                    // falls back to the same image as type 1.
                    switch (recType) {
                        case 1:
                            requestOptions.error(R.drawable.replay_icon_auto_video_bg);
                            requestOptions.placeholder(R.drawable.replay_icon_auto_video_bg);
                            break;
                        case 3:
                            requestOptions.error(R.drawable.replay_icon_alarm_video_bg);
                            requestOptions.placeholder(R.drawable.replay_icon_alarm_video_bg);
                            break;
                        case 4:
                            requestOptions.error(R.drawable.replay_icon_concentrate_video_bg);
                            requestOptions.placeholder(R.drawable.replay_icon_concentrate_video_bg);
                            break;
                        default: // 保底方案
                            requestOptions.error(R.drawable.replay_icon_auto_video_bg);
                            requestOptions.placeholder(R.drawable.replay_icon_auto_video_bg);
                            break;
                    }

                    String url = ucloudRecFileInfo.getDataBean().getImage_link();
                    LogUtil.i(TAG, "加载缩略图 link: " + url);
                    // Glide ties the load to mContext, and loading into the same ImageView
                    // replaces any request left from the view's earlier binding.
                    Glide.with(mContext)
                            .load(url)
                            .apply(requestOptions)
                            .into(holder.ivRecBitmap);

                    // 设置录像时间（展示在缩略图上）
                    holder.tvRecTime.setText(ucloudRecFileInfo.getDownloadTitle());

                    // Only failure (-1) swaps the downloading icon for the re-download button.
                    holder.ivReDownload.setVisibility(downloadStatus == -1 ?
                            View.VISIBLE : View.GONE);
                    holder.ivDownloading.setVisibility(downloadStatus == -1 ?
                            View.GONE : View.VISIBLE);
                    // 0 and -2 both show the downloading text with the percent, 3 shows the
                    // waiting text with the percent, and -1 shows failure and hides the percent;
                    // other values keep the text from the view's previous use.
                    switch (downloadStatus) {
                        case 0:
                            holder.tvDownloadStatus.setText(mContext.getResources().getString(R.string.is_downloading));
                            holder.tvDownloadProgress.setVisibility(View.VISIBLE);
                            break;
                        case -2:
                            holder.tvDownloadStatus.setText(mContext.getResources().getString(R.string.is_downloading));
                            holder.tvDownloadProgress.setVisibility(View.VISIBLE);
                            break;
                        case -1:
                            holder.tvDownloadStatus.setText(mContext.getResources().getString(R.string.str_down_fail));
                            holder.tvDownloadProgress.setVisibility(View.GONE);
                            break;
                        case 3:
                            holder.tvDownloadStatus.setText(mContext.getResources().getString(R.string.replay_rec_file_download_wait));
                            holder.tvDownloadProgress.setVisibility(View.VISIBLE);
                            break;
                    }

                    // One value feeds both the label and the bar, so 42 shows as "42%" with the
                    // bar at 42 of its max.
                    int ratio = ucloudRecFileInfo.getDownloadProgress();
                    holder.tvDownloadProgress.setText(ratio + "%");
                    holder.seekbarDownloadProgress.setProgress(ratio);
                    // Turning off click, enabled and focus makes the bar display only, so a touch
                    // can't move it.
                    holder.seekbarDownloadProgress.setClickable(false);
                    holder.seekbarDownloadProgress.setEnabled(false);
                    holder.seekbarDownloadProgress.setFocusable(false);
                }

                // 点击取消下载
                holder.ivDownloadCancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (null != mListener) {
                            // The position is read at click time so moves after binding still
                            // reach the right entry; -1 for an unbound holder, or a list that
                            // shrank, ends the click with no callback.
                            int position = holder.getBindingAdapterPosition();
                            if (position < 0 || position >= mRecDownloadList.size()) {
                                return;
                            }
                            mListener.onDownloadCancel(mRecDownloadList.get(position));
                        }
                    }
                });

                // 点击重新下载
                holder.ivReDownload.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (null != mListener) {
                            // Same lookup as cancel; the button shows only for failed downloads,
                            // but this handler itself does not check the status.
                            int position = holder.getBindingAdapterPosition();
                            if (position < 0 || position >= mRecDownloadList.size()) {
                                return;
                            }
                            mListener.onReDownload(mRecDownloadList.get(position));
                        }
                    }
                });
            }

        }
    }

    @Override
    public int getItemCount() {
        return mRecDownloadList != null ? mRecDownloadList.size() : 0;
    }

    @Override
    public long getItemId(int position) {
        // Delegates to the default, which returns NO_ID because this adapter provides no ids of
        // its own.
        return super.getItemId(position);
    }

    /**
     * Holds each row view, looked up once when the row is created.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        ConstraintLayout clRecDownloadItem;
        CustomRoundAngleImageView ivRecBitmap;
        TextView tvRecTime;
        TextView tvDownloadStatus;
        TextView tvDownloadProgress;
        SeekBar seekbarDownloadProgress;
        ImageView ivDownloadCancel;
        ImageView ivDownloading;
        ImageView ivReDownload;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            clRecDownloadItem = itemView.findViewById(R.id.cl_rec_download_item);
            ivRecBitmap = itemView.findViewById(R.id.iv_rec_bitmap);
            tvRecTime = itemView.findViewById(R.id.tv_rec_time);
            tvDownloadStatus = itemView.findViewById(R.id.tv_download_status);
            tvDownloadProgress = itemView.findViewById(R.id.tv_download_progress);
            seekbarDownloadProgress = itemView.findViewById(R.id.seekbar_download_progress);
            ivDownloadCancel = itemView.findViewById(R.id.iv_download_cancel);
            ivDownloading = itemView.findViewById(R.id.iv_downloading);
            ivReDownload = itemView.findViewById(R.id.iv_re_download);
        }
    }

    /**
     * Both callbacks receive the list entry, not its position; the adapter does no download work
     * itself.
     */
    public interface ItemClickListener {
        void onDownloadCancel(UCloudRecFileInfo ucloudRecFileInfo);

        void onReDownload(UCloudRecFileInfo ucloudRecFileInfo);
    }
}
