/*
 * Lists cloud recording files for download, one row per map entry handed over by
 * CloudStorageActivity. Binding reads the start time, duration, size and download state from fixed
 * map keys, formats them into the row, and uses the state to choose between a download button and
 * a progress area. Download taps on the button and on the progress area both call the activity's
 * downloadFileV2 with the row position. Taps on the rest of the row go to the optional
 * CloudRecCallBack set through setCloudRecOnClickListenter.
 */
package com.ralnoto.v380pro.adapters;

import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.ralnoto.sdk.tools.DatetimeUtils;
import com.ralnoto.v380pro.R;
import com.ralnoto.v380pro.activities.CloudStorageActivity;
import com.ralnoto.v380pro.utils.GlobalDefines;
import com.ralnoto.v380pro.utils.LogUtil;

import java.util.ArrayList;
import java.util.HashMap;

public class CloudStorageRecListAdapter extends RecyclerView.Adapter<CloudStorageRecListAdapter.CloudRecViewHolder> {

    private static final String TAG = "CloudStorageRecListAdapter";
    private CloudStorageActivity mActivity;
    private final int NOT_DOWNLOAD = 0;
    private final int DOWNLOADING = 1;
    private final int DOWNLOADED = 2;
    private final int PAUSE_DOWNLOAD = 3;
    /**
     * Values of the FileDownloadState map entry that the bind switch acts on.
     */
    private static final int FILE_DOWNLOAD_STATE_ERROR = -1;
    private static final int FILE_DOWNLOAD_STATE_DOWNLOADING = 0;
    private static final int FILE_DOWNLOAD_STATE_SUCCESS = 1;
    private static final int FILE_DOWNLOAD_STATE_NORMAL = 2;
    private static final int FILE_DOWNLOAD_STATE_CONNECTING = -2;
    private CloudRecCallBack mListenter;
    /**
     * Kept by reference as passed to the constructor; each map describes one recording.
     */
    ArrayList<HashMap<String, Object>> mCloudRecDownLoadDatalist;

    public CloudStorageRecListAdapter(ArrayList<HashMap<String, Object>> cloudRecDownLoadDatalist, CloudStorageActivity activity) {
        this.mActivity = activity;
        mCloudRecDownLoadDatalist = cloudRecDownLoadDatalist;
    }

    /**
     * Until this is called, taps on a row body do nothing.
     */
    public void setCloudRecOnClickListenter(CloudRecCallBack listenter) {
        this.mListenter = listenter;
    }

    @NonNull
    @Override
    public CloudRecViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_cloud_service_rec_list, parent, false);
        CloudRecViewHolder viewHolder = new CloudRecViewHolder(itemView);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(CloudRecViewHolder holder, int position) {
        // A null map skips the whole binding, leaving the recycled holder's texts and listeners as
        // they were.
        HashMap<String, Object> mHashMap = mCloudRecDownLoadDatalist.get(position);
        if (mHashMap != null) {
            // Each map must hold Integer values under these keys; a missing key or a value of
            // another type throws when the cast unboxes it.
            int mStartH = (int) mHashMap.get("FileStartHour");
            int mStartM = (int) mHashMap.get("FileStartMin");
            int mStartS = (int) mHashMap.get("FileStartSec");
            int mDurSec = (int) mHashMap.get("FileTimeLen");
            int mFileSize = (int) mHashMap.get("FileSize");
            String mFileTimeHour = "";
            String mFileTimeMinutue = "";
            String mFileTimeSecond = "";

            // Each part below 10 gets a leading zero, so 9, 5 and 30 become "09:05:30".
            if (mStartH < 10) {
                mFileTimeHour = "0" + mStartH;
            } else {
                mFileTimeHour = "" + mStartH;
            }
            if (mStartM < 10) {
                mFileTimeMinutue = mFileTimeHour + ":0" + mStartM;
            } else {
                mFileTimeMinutue = mFileTimeHour + ":" + mStartM;
            }
            if (mStartS < 10) {
                mFileTimeSecond = mFileTimeMinutue + ":0" + mStartS;
            } else {
                mFileTimeSecond = mFileTimeMinutue + ":" + mStartS;
            }

            // Logs DatetimeUtils.strTimetoTimeTamp of the start time plus the duration in seconds;
            // nothing on screen uses this value.
            LogUtil.i("Test_xhm", "文件时长 = " + (DatetimeUtils.strTimetoTimeTamp(mStartH, mStartM, mStartS) + mDurSec));
            holder.mTxtRecStartTime.setText(mFileTimeSecond);
            String a;
            double m = 0;
            // Above 1,024,000 bytes the size is shown in units of 1,048,576 bytes, with fewer
            // decimals as it grows: 157,286,400 gives "150 MB", 2,097,152 gives "2.0 MB", and
            // 1,030,000 gives "0.98 MB" because the threshold sits below one such unit.
            // String.format uses the default locale, so the decimal separator follows the device
            // settings.
            if (mFileSize > 1024000) {
                m = mFileSize / (1024.0 * 1024.0);
                if (m >= 100)
                    a = String.format("%.0f", m) + " MB";
                else if (m >= 1)
                    a = String.format("%.1f", m) + " MB";
                else
                    a = String.format("%.2f", m) + " MB";
            } else if (mFileSize > 1024) {
                // Sizes from 1,025 to 1,024,000 bytes round to whole units of 1,024 bytes, so
                // 5,000 gives "5 KB".
                a = String.format("%.0f", (mFileSize / 1024.0)) + " KB";
            } else {
                a = mFileSize + " B";
            }

            holder.mTxtRecSize.setText(a);
            holder.mTxtRecTimeLen.setText(GlobalDefines.getCheckTimeBySeconds((long) mDurSec, "00:00:00"));

            // Final so that the click and touch listeners below can log the state seen at bind
            // time.
            final int mDownLoadState = (int) mHashMap.get("FileDownloadState");
            int mProgress = (int) mHashMap.get("FileDownloadProgress");
            // Any unlisted value has no case. The holder then keeps the
            // button and progress visibility from its previous binding.
            switch (mDownLoadState) {
                case FILE_DOWNLOAD_STATE_CONNECTING://下载未开始
                    holder.mBtnDownLoad.setVisibility(View.VISIBLE);
                    holder.mLlDowmLoadLayout.setVisibility(View.GONE);
                    holder.mBtnDownLoad.setBackgroundResource(R.drawable.shape_gray_corners_rectangle_bg);
                    holder.mBtnDownLoad.setText(mActivity.getString(R.string.str_rec_file_download_connecting));
                    break;
                // Only this state shows the progress area, with the percentage taken from
                // FileDownloadProgress; the other listed states hide it.
                case FILE_DOWNLOAD_STATE_DOWNLOADING:
                    holder.mLlDowmLoadLayout.setVisibility(View.VISIBLE);
                    holder.mBtnDownLoad.setVisibility(View.GONE);
                    holder.mTxtDowmLoadProgress.setText(mProgress + "%");
                    break;
                case FILE_DOWNLOAD_STATE_SUCCESS:
                    holder.mBtnDownLoad.setVisibility(View.VISIBLE);
                    holder.mLlDowmLoadLayout.setVisibility(View.GONE);
                    holder.mBtnDownLoad.setBackgroundResource(R.drawable.shape_gray_corners_rectangle_bg);
                    holder.mBtnDownLoad.setText(mActivity.getString(R.string.str_download_finish));
                    break;
                // Only the not-yet-downloaded and error states show the blue download button.
                case FILE_DOWNLOAD_STATE_ERROR:
                case FILE_DOWNLOAD_STATE_NORMAL:
                    holder.mLlDowmLoadLayout.setVisibility(View.GONE);
                    holder.mBtnDownLoad.setVisibility(View.VISIBLE);
                    holder.mBtnDownLoad.setBackgroundResource(R.drawable.selector_rounded_corner_btn_blue_bg);
                    holder.mBtnDownLoad.setText(mActivity.getString(R.string.str_rec_file_showDown));
                    break;
            }


            // Row taps pass the position captured at bind time, and mListenter is read at click
            // time.
            holder.mLlCloudRecMainLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mListenter != null) {
                        mListenter.onClick(position);
                    }
                }
            });

            // The button calls the activity in every state, including connecting and finished;
            // only its label and background differ between states.
            holder.mBtnDownLoad.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    LogUtil.i("cloudServiceDownloadTest", "run: onSettingClick -> status: " + mDownLoadState);
                    mActivity.downloadFileV2(position);
                }
            });

            // The progress area reacts on ACTION_DOWN rather than on a click and calls the same
            // activity method; returning false leaves the event unconsumed, so later touch
            // handling still runs.
            holder.mLlDowmLoadLayout.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        LogUtil.i("cloudServiceDownloadTest", "run: onSettingClick -> ACTION_DOWN -> status: " + mDownLoadState);
                        mActivity.downloadFileV2(position);
                    }
                    return false;
                }
            });

        }

    }

    @Override
    public int getItemCount() {
        return mCloudRecDownLoadDatalist != null ? mCloudRecDownLoadDatalist.size() : 0;
    }

    static
    class CloudRecViewHolder extends RecyclerView.ViewHolder {

        ImageView mIvDownloadGif;
        RelativeLayout mLlCloudRecMainLayout;
        LinearLayout mLlDowmLoadLayout;
        TextView mTxtRecStartTime, mTxtRecTimeLen, mTxtRecSize, mTxtDowmLoadProgress;
        Button mBtnDownLoad;
        RelativeLayout mRlDownloadLayout;
        public CloudRecViewHolder(View itemView) {
            super(itemView);
            mTxtRecStartTime = itemView.findViewById(R.id.cloud_rec_start_time);
            mTxtRecTimeLen = itemView.findViewById(R.id.cloud_rec_time_length);
            mTxtRecSize = itemView.findViewById(R.id.cloud_rec_size);
            mBtnDownLoad = itemView.findViewById(R.id.btn_download_cloud_rec);
            mIvDownloadGif = itemView.findViewById(R.id.iv_cloud_service_download_rec);
            // The downloading animation is loaded once per holder, so rebinding never reloads it.
            Glide.with(itemView).asGif().load(R.drawable.cloudstorage_gif_downloading).into(mIvDownloadGif);
            mLlDowmLoadLayout = itemView.findViewById(R.id.ll_cloud_service_download_progress_layout);
            mTxtDowmLoadProgress = itemView.findViewById(R.id.txt_cloud_service_download_progress);
            mLlCloudRecMainLayout = itemView.findViewById(R.id.ll_cloud_rec_list_main_layout);
            mRlDownloadLayout = itemView.findViewById(R.id.rl_download_rec);
        }
    }

    public interface CloudRecCallBack {
        void onClick(int position);
    }
}
