/*
 * Lists cloud recording segments as rows with start time, length, size and a download control.
 * Each segment is a HashMap of boxed ints, and the download control's look follows the segment's
 * FileDownloadState. A tap on a row goes to an optional CloudRecCallBack. A tap on the download
 * button or the progress area goes to DeviceCloudActivity, which either starts a download or,
 * through a confirm dialog, stops one in progress. The adapter holds the caller's list reference,
 * so state and progress written into those maps show on the next bind.
 */
package com.ralnoto.v380pro.adapters;

import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.ralnoto.sdk.tools.DatetimeUtils;
import com.ralnoto.v380pro.R;
import com.ralnoto.v380pro.activities.DeviceCloudActivity;
import com.ralnoto.v380pro.fragments.dialogfragments.ConfirmAndCancelDialog;
import com.ralnoto.v380pro.utils.GlobalDefines;
import com.ralnoto.v380pro.utils.LogUtil;

import java.util.ArrayList;
import java.util.HashMap;

public class CloudServiceRecListAdapter extends RecyclerView.Adapter<CloudServiceRecListAdapter.CloudRecViewHolder> {

    private DeviceCloudActivity mActivity;
    /**
     * Each map needs Integer values for FileStartHour, FileStartMin, FileStartSec, FileTimeLen,
     * FileSize, FileDownloadState and FileDownloadProgress. A missing key unboxes null and throws
     * NullPointerException, and a non-Integer value throws ClassCastException.
     */
    ArrayList<HashMap<String, Object>> mCloudRecDownLoadDatalist;

    private final int NOT_DOWNLOAD = 0;              //未下载
    private final int DOWNLOADING = 1;               //下载中
    private final int DOWNLOADED = 2;                //已下载
    private final int PAUSE_DOWNLOAD = 3;            //暂停下载
    /**
     * The FILE_DOWNLOAD_STATE_* codes are the ones the bind switch and the click handlers test:
     * error -1, connecting -2, downloading 0, success 1 and normal 2.
     */
    private static final int FILE_DOWNLOAD_STATE_ERROR = -1;
    private static final int FILE_DOWNLOAD_STATE_SUCCESS = 1;
    private static final int FILE_DOWNLOAD_STATE_CONNECTING = -2;
    private static final int FILE_DOWNLOAD_STATE_DOWNLOADING = 0;
    private static final int FILE_DOWNLOAD_STATE_NORMAL = 2;

    /**
     * This may stay null; the row click checks for it before calling.
     */
    private CloudRecCallBack mListenter;

    public CloudServiceRecListAdapter(ArrayList<HashMap<String, Object>> cloudRecDownLoadDatalist, DeviceCloudActivity activity) {
        this.mActivity = activity;
        this.mCloudRecDownLoadDatalist = cloudRecDownLoadDatalist;
    }

    static class CloudRecViewHolder extends RecyclerView.ViewHolder {
        TextView mTxtRecStartTime;                //录像开始时间
        TextView mTxtRecTimeLen;                //录像时长
        TextView mTxtRecSize;                //当前段录像文件的大小
        Button mBtnDownLoad;                     //下载按钮
        TextView mTxtDowmLoadProgress;           //当前下载进度
        ImageView mIvDownloadGif;
        LinearLayout mLlDowmLoadLayout;          //显示下载进度控件
        RelativeLayout mLlCloudRecMainLayout;

        public CloudRecViewHolder(View itemView) {
            super(itemView);
            mTxtRecStartTime = (TextView) itemView.findViewById(R.id.cloud_rec_start_time);
            mTxtRecTimeLen = (TextView) itemView.findViewById(R.id.cloud_rec_time_length);
            mTxtRecSize = (TextView) itemView.findViewById(R.id.cloud_rec_size);
            mBtnDownLoad = (Button) itemView.findViewById(R.id.btn_download_cloud_rec);
            mIvDownloadGif = (ImageView) itemView.findViewById(R.id.iv_cloud_service_download_rec);
            // The GIF is loaded once per created holder rather than on each bind, so recycled rows
            // keep their animation target.
            Glide.with(itemView).asGif().load(R.drawable.gif_download_cloud_rec).into(mIvDownloadGif);
            mLlDowmLoadLayout = (LinearLayout) itemView.findViewById(R.id.ll_cloud_service_download_progress_layout);
            mTxtDowmLoadProgress = (TextView) itemView.findViewById(R.id.txt_cloud_service_download_progress);
            mLlCloudRecMainLayout = (RelativeLayout) itemView.findViewById(R.id.ll_cloud_rec_list_main_layout);
        }
    }

    public void setCloudRecOnClickListenter(CloudRecCallBack listener) {
        this.mListenter = listener;
    }

    @Override
    public CloudServiceRecListAdapter.CloudRecViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_cloud_service_rec_list, parent, false);
        return new CloudServiceRecListAdapter.CloudRecViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final CloudServiceRecListAdapter.CloudRecViewHolder holder, final int position) {
        int recStartHour;
        int recStartMin;
        int recStartSec;
        int recTimeLength;
        int recSize;

        final HashMap<String, Object> cloudRecItem = mCloudRecDownLoadDatalist.get(position);
        // A null entry skips all binding, so the holder keeps whatever it last showed.
        if (cloudRecItem != null) {
            recStartHour = (int) cloudRecItem.get("FileStartHour");
            recStartMin = (int) cloudRecItem.get("FileStartMin");
            recStartSec = (int) cloudRecItem.get("FileStartSec");
            recTimeLength = (int) cloudRecItem.get("FileTimeLen");
            recSize = (int) cloudRecItem.get("FileSize");

            //录像文件开始时间
            String startTime;
            // Each field is zero-padded to two digits. For example, 9, 5 and 30 become "09:05:30".
            if (recStartHour < 10) {
                startTime = "0" + recStartHour;
            } else {
                startTime = recStartHour + "";
            }
            if (recStartMin < 10) {
                startTime = startTime + ":0" + recStartMin;
            } else {
                startTime = startTime + ":" + recStartMin;
            }
            if (recStartSec < 10) {
                startTime = startTime + ":0" + recStartSec;
            } else {
                startTime = startTime + ":" + recStartSec;
            }

            //录像文件结束时间
            long endTimeStamp = DatetimeUtils.strTimetoTimeTamp(recStartHour, recStartMin, recStartSec) + recTimeLength;

            LogUtil.i("Test_xhm", "文件时长 = " + endTimeStamp);
            holder.mTxtRecStartTime.setText(startTime);
            String recSizeInfo = null;
            // The MB threshold is 1000*1024 = 1,024,000 bytes, while the divisor is 1024*1024. So
            // 1,030,000 bytes shows "0.98 MB", 1,048,576 shows "1.0 MB" and 200,000,000 shows "191
            // MB". String.format uses the default locale, so the decimal separator can be a comma.
            if (recSize > 1000 * 1024) {
                double dRecSize = recSize / (1024.0 * 1024.0);
                if (dRecSize >= 100) {
                    recSizeInfo = String.format("%.0f", dRecSize) + " MB";
                } else if (dRecSize >= 1) {
                    recSizeInfo = String.format("%.1f", dRecSize) + " MB";
                } else {
                    recSizeInfo = String.format("%.2f", dRecSize) + " MB";
                }
            } else if (recSize > 1024) {
                double dRecSize = recSize / 1024.0;
                recSizeInfo = String.format("%.0f", dRecSize) + " KB";
            } else {
                recSizeInfo = recSize + " B";
            }
            holder.mTxtRecSize.setText(recSizeInfo);
            holder.mTxtRecTimeLen.setText(GlobalDefines.getCheckTimeBySeconds(recTimeLength, "00:00:00"));
            // Both values are captured as finals, so the click handlers below act on the state at
            // bind time. A state change needs a rebind before taps follow it.
            final int status = (int) cloudRecItem.get("FileDownloadState");
            final int downloadProgress = (int) cloudRecItem.get("FileDownloadProgress");
            // The error state shows the download button again. Any unlisted value changes no
            // views, so the row keeps whatever visibility and text the recycled holder had.
            switch (status) {
                // While connecting, the button stays visible on the grey background with the
                // connecting label, and a tap opens the stop dialog.
                case FILE_DOWNLOAD_STATE_CONNECTING:
                    holder.mBtnDownLoad.setVisibility(View.VISIBLE);
                    holder.mLlDowmLoadLayout.setVisibility(View.GONE);
                    holder.mBtnDownLoad.setBackgroundResource(R.drawable.shape_gray_corners_rectangle_bg);
                    holder.mBtnDownLoad.setText(mActivity.getString(R.string.str_rec_file_download_connecting));
                    break;
                case FILE_DOWNLOAD_STATE_ERROR:
                    holder.mLlDowmLoadLayout.setVisibility(View.GONE);
                    holder.mBtnDownLoad.setVisibility(View.VISIBLE);
                    holder.mBtnDownLoad.setBackgroundResource(R.drawable.selector_rounded_corner_btn_blue_bg);
                    holder.mBtnDownLoad.setText(mActivity.getString(R.string.str_rec_file_showDown));
                    break;
                // While downloading, the button is replaced by the progress layout. For example,
                // progress 42 shows "42%".
                case FILE_DOWNLOAD_STATE_DOWNLOADING:
                    holder.mLlDowmLoadLayout.setVisibility(View.VISIBLE);
                    holder.mBtnDownLoad.setVisibility(View.GONE);
                    holder.mTxtDowmLoadProgress.setText(downloadProgress + "%");
                    break;
                // A finished file shows the finish label on the grey background, but a tap still
                // calls downloadFile, as in the normal and error states.
                case FILE_DOWNLOAD_STATE_SUCCESS:
                    holder.mBtnDownLoad.setVisibility(View.VISIBLE);
                    holder.mLlDowmLoadLayout.setVisibility(View.GONE);
                    holder.mBtnDownLoad.setBackgroundResource(R.drawable.shape_gray_corners_rectangle_bg);
                    holder.mBtnDownLoad.setText(mActivity.getString(R.string.str_download_finish));
                    break;
                case FILE_DOWNLOAD_STATE_NORMAL:
                    holder.mLlDowmLoadLayout.setVisibility(View.GONE);
                    holder.mBtnDownLoad.setVisibility(View.VISIBLE);
                    holder.mBtnDownLoad.setBackgroundResource(R.drawable.selector_rounded_corner_btn_blue_bg);
                    holder.mBtnDownLoad.setText(mActivity.getString(R.string.str_rec_file_showDown));
                    break;
            }

            // Forwards the bind-time position only when a callback has been set.
            holder.mLlCloudRecMainLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mListenter != null) {
                        mListenter.onClick(position);
                    }
                }
            });

            // Normal, error and success states start a download, while downloading and connecting
            // ask for confirmation first. On confirm the activity stops the download for this
            // position; on cancel it dismisses its loading dialog. Any other status makes the tap
            // do nothing.
            holder.mBtnDownLoad.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (status == FILE_DOWNLOAD_STATE_NORMAL || status == FILE_DOWNLOAD_STATE_ERROR || status == FILE_DOWNLOAD_STATE_SUCCESS) {
                        mActivity.downloadFile(position);
                    } else if (status == FILE_DOWNLOAD_STATE_DOWNLOADING || status == FILE_DOWNLOAD_STATE_CONNECTING) {
                        mActivity.showConfirmAndCancelDialog(false, true, true,
                                mActivity.getString(R.string.str_stop_play_title), mActivity.getString(R.string.str_rec_file_cancel), true, new ConfirmAndCancelDialog.OnDialogButtonClickListener() {
                                    @Override
                                    public void onConfirmClick() {
                                        mActivity.stopDownLoadRec(position);
                                    }

                                    @Override
                                    public void onCancelClick() {
                                        mActivity.dismissLoadingDialog();
                                    }
                                });
                    }
                }
            });

            // The progress area repeats the button's dispatch, so tapping the percentage while
            // downloading opens the same stop dialog.
            holder.mLlDowmLoadLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (status == FILE_DOWNLOAD_STATE_NORMAL || status == FILE_DOWNLOAD_STATE_ERROR || status == FILE_DOWNLOAD_STATE_SUCCESS) {
                        mActivity.downloadFile(position);
                    } else if (status == FILE_DOWNLOAD_STATE_DOWNLOADING || status == FILE_DOWNLOAD_STATE_CONNECTING) {
                        mActivity.showConfirmAndCancelDialog(false, true, true,
                                mActivity.getString(R.string.str_stop_play_title), mActivity.getString(R.string.str_rec_file_cancel), true, new ConfirmAndCancelDialog.OnDialogButtonClickListener() {
                                    @Override
                                    public void onConfirmClick() {
                                        mActivity.stopDownLoadRec(position);
                                    }

                                    @Override
                                    public void onCancelClick() {
                                        mActivity.dismissLoadingDialog();
                                    }
                                });
                    }
                }
            });
        }

    }

    @Override
    public int getItemCount() {
        // A null list yields zero rows.
        return (mCloudRecDownLoadDatalist != null) ? mCloudRecDownLoadDatalist.size() : 0;

    }

    /**
     * Receives the position captured when the tapped row was bound.
     */
    public interface CloudRecCallBack {
        void onClick(int position);
    }
}
