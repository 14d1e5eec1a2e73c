/*
 * Binds a list of recording entries, each a map of named values, into RecyclerView rows that show
 * start time, duration, size and a download-status label. Each row falls into one of three cases
 * using the same views: cloud recordings, local recordings from devices with a version below 3,
 * and local recordings from version 3 or later, which take their duration from millisecond
 * timestamps and hide the size. The adapter keeps one selected position in mPosition, which row
 * clicks, setSelectedPosition and resetSelectedPosition change, and each bind picks the selected
 * or unselected background from it. Row clicks go to an OnClickListener the host registers, while
 * taps on the download label call back into the hosting NormalPlayerActivity or PanoPlayerActivity
 * to start a download or to confirm stopping one.
 */
package com.ralnoto.v380pro.adapters;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ralnoto.v380pro.R;
import com.ralnoto.v380pro.activities.NormalPlayerActivity;
import com.ralnoto.v380pro.activities.PanoPlayerActivity;
import com.ralnoto.v380pro.fragments.dialogfragments.ConfirmAndCancelDialog;
import com.ralnoto.v380pro.utils.LogUtil;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Rows read their fields from the list passed to the constructor, held by reference, so edits the
 * caller makes to that list are what later binds and getItemCount see.
 */
public class RecordPlayBackListAdapter extends RecyclerView.Adapter<RecordPlayBackListAdapter.ViewHolder> {

    private static final String TAG = "RecordPlayBackListAdapter";
    /**
     * Used as the inflater context and for string lookups, and tested with instanceof in the
     * download-label handler to decide which player activity to call back.
     */
    private Activity mActivity;
    /**
     * Each map must hold every key the chosen bind branch reads; a missing key or a value boxed as
     * another type fails at the direct unboxing casts with a NullPointerException or
     * ClassCastException. The constructor replaces this empty list with its argument, which may be
     * null.
     */
    private ArrayList<HashMap<String, Object>> mDataList = new ArrayList<>();
    /**
     * Adapter position of the highlighted row, or -1 for none; adapter positions start at 0, so -1
     * matches no row and every row draws its unselected background.
     */
    private int mPosition = -1;
    public OnCheckedChangeListener mCheckListener;
    /**
     * Receives the position of each row click; while it is null, bind installs no row click
     * handler at all.
     */
    public OnClickListener mListener;

    /**
     * Keeps the activity and the list exactly as given, without copying either.
     */
    public RecordPlayBackListAdapter(Activity activity, ArrayList<HashMap<String, Object>> data) {
        mActivity = activity;
        mDataList = data;
    }

    /**
     * Must be set before rows are bound, because the row click handler is attached only inside
     * onBindViewHolder when mListener is non-null; rows bound earlier get a handler only when
     * bound again.
     */
    public void setOnClickChangeListener(OnClickListener listener) {
        mListener = listener;
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates against parent so the row gets layout params from the RecyclerView, with
        // attachToRoot false because RecyclerView attaches the view itself.
        View view = LayoutInflater.from(mActivity).inflate(R.layout.item_record_playback, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }


    /**
     * Fills a recycled holder from the map at position, choosing a branch from IsCloudRec and then
     * DeviceVersion; each branch rewrites start time, duration and background and reattaches both
     * click handlers for this position, replacing what the holder showed for its previous row.
     */
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // A null map leaves the holder exactly as it was last bound.
        final HashMap<String, Object> mHashMap = mDataList.get(position);
        if (mHashMap != null) {
            // Unboxed straight to boolean, so every entry, local ones included, must carry
            // IsCloudRec as a Boolean.
            boolean bIsCloudRec = (boolean) mHashMap.get("IsCloudRec"); //云录像
            if (bIsCloudRec) { //云录像
                // Only the row whose position equals mPosition gets the selected alarm-video
                // background; every other row gets the unselected one, which also clears a
                // highlight left on a recycled holder.
                if (mPosition == position) {
                    holder.mRlRecPlayback.setBackgroundResource(R.drawable.previw_img_alarmvideo_select);
                } else {
                    holder.mRlRecPlayback.setBackgroundResource(R.drawable.previw_img_alarmvideo_unselect);
                }

                // Cloud entries store these fields as Integer; the version 3 branch reads the same
                // time keys as Short.
                int startHour = (int) mHashMap.get("FileStartHour");
                int startMin = (int) mHashMap.get("FileStartMin");
                int startSecond = (int) (mHashMap.get("FileStartSec"));
                int FileTimeLen = (int) (mHashMap.get("FileTimeLen"));
                int FileSize = (int) (mHashMap.get("FileSize"));

                // All three strings start empty, so a zero duration leaves the duration label
                // blank.
                String startTime = "";
                String FileTimeLenTemp = "";
                String FileSizeTemp = "";
                // Each part below 10 gets a leading zero to form HH:MM:SS, so hour 9, minute 5,
                // second 3 gives "09:05:03" and 14, 30, 45 gives "14:30:45".
                if (startHour < 10) {
                    startTime = "0" + startHour;
                } else {
                    startTime = startHour + "";
                }
                if (startMin < 10) {
                    startTime = startTime + ":0" + startMin;
                } else {
                    startTime = startTime + ":" + startMin;
                }
                if (startSecond < 10) {
                    startTime = startTime + ":0" + startSecond;
                } else {
                    startTime = startTime + ":" + startSecond;
                }

                // Seconds become minutes followed by ' and seconds followed by '', dropping the
                // minute part under one minute: 125 gives "2'5''", 45 gives "45''", and 0 skips
                // this block.
                if (FileTimeLen != 0) {
                    int minutes = FileTimeLen / 60;
                    if (minutes >= 1) {
                        FileTimeLenTemp = minutes + "'";
                    }
                    int sec = (FileTimeLen % 60);
                    FileTimeLenTemp = FileTimeLenTemp + sec + "''";
                }

                holder.mTxtStartTime.setText(startTime);
                holder.mTxtTimeLen.setText(FileTimeLenTemp);

                // The MB branch starts above 1,024,000 bytes but divides by 1,048,576, so sizes
                // just over the threshold show below one: 1,030,000 bytes gives about 0.98 and is
                // shown as "0.98 MB". Bigger values get fewer decimals, e.g. 5,242,880 gives "5.0
                // MB" and 209,715,200 gives "200 MB".
                if (FileSize > 1024000) {
                    double tempS = FileSize / (1024.0 * 1024.0);
                    if (tempS >= 100.0) {
                        FileSizeTemp = String.format("%.0f", tempS) + " MB";//MB
                    } else if (tempS >= 1.0) {
                        FileSizeTemp = String.format("%.1f", tempS) + " MB";//MB
                    } else {
                        FileSizeTemp = String.format("%.2f", tempS) + " MB";//MB
                    }
                } else if (FileSize > 1024) {
                    // From 1,025 to 1,024,000 bytes the size is rounded to whole KB, e.g. 2,048
                    // gives "2 KB"; 1,024 and below stay in bytes, e.g. "1024 B".
                    FileSizeTemp = String.format("%.0f", (FileSize / (1024.0))) + " KB";
                } else {
                    FileSizeTemp = FileSize + " B";
                }
                holder.mTxtSize.setText(FileSizeTemp);
                holder.mTxtSize.setVisibility(View.VISIBLE);

                // The state picks the label: 2 hides it, 1 shows the finished text, 0 and -1 show
                // the stored percentage, -2 shows the connecting text. Any other value leaves
                // whatever text and visibility the recycled holder already had.
                final int fileDownloadState = (int) mHashMap.get("FileDownloadState"); // 0:downloading；1：download finish; 2:not download;
                final  int fileDownloadProgress = (int) mHashMap.get("FileDownloadProgress");
                if (fileDownloadState == 2) {
                    holder.mTxtDownProgress.setText(mActivity.getString(R.string.str_rec_file_showDown));
                    holder.mTxtDownProgress.setVisibility(View.GONE);
                } else if (fileDownloadState == 1) {
                    holder.mTxtDownProgress.setText(mActivity.getString(R.string.str_rec_file_download_finish));
                    holder.mTxtDownProgress.setVisibility(View.VISIBLE);
                } else if (fileDownloadState == 0) {
                    // The percentage is FileDownloadProgress as stored, e.g. 37 shows "37%"; for
                    // -1 the last reached percentage stays visible.
                    holder.mTxtDownProgress.setText(fileDownloadProgress + "%");
                    holder.mTxtDownProgress.setVisibility(View.VISIBLE);
                } else if (fileDownloadState == -1) { //下载失败
                    holder.mTxtDownProgress.setText(fileDownloadProgress + "%");
                    holder.mTxtDownProgress.setVisibility(View.VISIBLE);
                } else if (fileDownloadState == -2) {
                    holder.mTxtDownProgress.setText(mActivity.getString(R.string.str_rec_file_download_connecting));
                    holder.mTxtDownProgress.setVisibility(View.VISIBLE);

                }

                // Replaced on every bind while a listener exists, so the handler reports the
                // position this holder was last bound to.
                if (mListener != null) {
                    holder.mRlRecPlayback.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The listener is told first, so the host sees the click even when the
                            // highlight below is then refused.
                            mListener.OnClickListener(position);

                            // While either player's static downloader reports a download in
                            // progress, the click ends here and neither the background nor
                            // mPosition changes.
                            if ((null != PanoPlayerActivity.mRecFileDownloader && PanoPlayerActivity.mRecFileDownloader.isDownloading())
                                    || (null != NormalPlayerActivity.mRecFileDownloader && NormalPlayerActivity.mRecFileDownloader.isDownloading())) {
                                return;
                            }
                            // Only this holder's background changes; the row highlighted before
                            // keeps its selected look until it is bound again, since nothing is
                            // notified here.
                            holder.mRlRecPlayback.setBackgroundResource(R.drawable.previw_img_alarmvideo_select);
                            mPosition = position;
                        }
                    });
                }
                // Attached on every cloud bind whatever mListener is; the state and position it
                // acts on are the values captured at this bind.
                holder.mTxtDownProgress.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Only NormalPlayerActivity and PanoPlayerActivity hosts are handled;
                        // under any other activity a tap does nothing.
                        if (mActivity instanceof NormalPlayerActivity) { //普通
                            // States 2, -1 and 1 start a download of this position, so a failed or
                            // finished file can be fetched again; 0 and -2 ask before stopping the
                            // running transfer, and any other state falls through both checks.
                            if (fileDownloadState == 2 || fileDownloadState == -1 || fileDownloadState == 1) { //开始下载
                                LogUtil.i("DownLoad", "普通设备 未下载，直接下载");
                                ((NormalPlayerActivity)mActivity).downloadNormalRecFile(position);
                            } else if (fileDownloadState == 0 || fileDownloadState == -2) {
                                LogUtil.i("DownLoad", "普通设备 正在下载弹出提示框");
                                ((NormalPlayerActivity)mActivity).showConfirmAndCancelDialog(false, true, true, mActivity.getString(R.string.str_stop_play_title), mActivity.getString(R.string.str_rec_file_cancel), true, new ConfirmAndCancelDialog.OnDialogButtonClickListener() {
                                    // Confirming stops the download at this position; cancelling
                                    // only dismisses the activity's loading dialog and leaves the
                                    // transfer running.
                                    @Override
                                    public void onConfirmClick() {
                                        ((NormalPlayerActivity)mActivity).stopDownLoadRec(position);
                                    }

                                    @Override
                                    public void onCancelClick() {
                                        ((NormalPlayerActivity)mActivity).dismissLoadingDialog();

                                    }
                                });
                            }
                        } else if(mActivity instanceof  PanoPlayerActivity){ //鱼眼
                            // Same state rules as the NormalPlayerActivity branch, routed to
                            // PanoPlayerActivity's download, stop and dismiss methods.
                            if (fileDownloadState == 2 || fileDownloadState == -1 || fileDownloadState == 1) { //开始下载
                                LogUtil.i("DownLoad", "鱼眼设备 未下载，直接下载");
                                ((PanoPlayerActivity)mActivity).downloadPanoRecFile(position);
                            } else if (fileDownloadState == 0 || fileDownloadState == -2) {
                                LogUtil.i("DownLoad", "鱼眼设备 正在下载弹出提示框");
                                ((PanoPlayerActivity)mActivity).showConfirmAndCancelDialog(false, true, true, mActivity.getString(R.string.str_stop_play_title), mActivity.getString(R.string.str_rec_file_cancel), true, new ConfirmAndCancelDialog.OnDialogButtonClickListener() {
                                    @Override
                                    public void onConfirmClick() {
                                        ((PanoPlayerActivity)mActivity).stopDownLoadRec(position);
                                    }

                                    @Override
                                    public void onCancelClick() {
                                        ((PanoPlayerActivity)mActivity).dismissLoadingDialog();

                                    }
                                });
                            }

                        }


                    }
                });

            } else { //本地录像回放
                // Unboxed as Integer for every local entry; below 3 the map carries the same
                // length and size fields as cloud entries, while 3 and above carry start and end
                // clock fields plus timestamps instead.
                int deviceVersion = (int) mHashMap.get("DeviceVersion");
                if (deviceVersion < 3) { //小于3的认为第一代协议
                    int startHour = (int) mHashMap.get("FileStartHour");
                    int startMin = (int) mHashMap.get("FileStartMin");
                    int startSecond = (int) (mHashMap.get("FileStartSec"));
                    int FileTimeLen = (int) (mHashMap.get("FileTimeLen"));
                    int FileSize = (int) (mHashMap.get("FileSize"));
                    // Local rows of this kind use the auto-video backgrounds rather than the
                    // alarm-video ones used for cloud rows.
                    if (mPosition == position) {
                        holder.mRlRecPlayback.setBackgroundResource(R.drawable.previw_img_autovideo_select);
                    } else {
                        holder.mRlRecPlayback.setBackgroundResource(R.drawable.previw_img_autovideo_unselect);
                    }
                    String startTime = "";
                    String FileTimeLenTemp = "";
                    String FileSizeTemp = "";
                    // Padded exactly as in the cloud branch, so 9, 5, 3 again gives "09:05:03".
                    if (startHour < 10) {
                        startTime = "0" + startHour;
                    } else {
                        startTime = startHour + "";
                    }
                    if (startMin < 10) {
                        startTime = startTime + ":0" + startMin;
                    } else {
                        startTime = startTime + ":" + startMin;
                    }
                    if (startSecond < 10) {
                        startTime = startTime + ":0" + startSecond;
                    } else {
                        startTime = startTime + ":" + startSecond;
                    }

                    if (FileTimeLen != 0) {
                        int minutes = FileTimeLen / 60;
                        if (minutes >= 1) {
                            FileTimeLenTemp = minutes + "'";
                        }
                        int sec = (FileTimeLen % 60);
                        FileTimeLenTemp = FileTimeLenTemp + sec + "''";
                    }
                    holder.mTxtStartTime.setText(startTime);
                    holder.mTxtTimeLen.setText(FileTimeLenTemp);

                    // Same size thresholds as cloud rows, e.g. 512 bytes shows "512 B" and 3,000
                    // bytes shows "3 KB".
                    if (FileSize > 1024000) {
                        double tempS = FileSize / (1024.0 * 1024.0);
                        if (tempS >= 100.0) {
                            FileSizeTemp = String.format("%.0f", tempS) + " MB";//MB
                        } else if (tempS >= 1.0) {
                            FileSizeTemp = String.format("%.1f", tempS) + " MB";//MB
                        } else {
                            FileSizeTemp = String.format("%.2f", tempS) + " MB";//MB
                        }

                    } else if (FileSize > 1024) {
                        FileSizeTemp = String.format("%.0f", (FileSize / (1024.0))) + " KB";
                    } else {
                        FileSizeTemp = FileSize + " B";
                    }

                    holder.mTxtSize.setText(FileSizeTemp);
                    holder.mTxtSize.setVisibility(View.VISIBLE);

                    // Follows the cloud rules: 2 hides the label, 0 and -1 show the percentage, 1
                    // and -2 show fixed texts, and other values leave the label untouched.
                    final int fileDownloadState = (int) mHashMap.get("FileDownloadState"); // 0:downloading；1：download finish; 2:not download;
                    final int fileDownloadProgress = (int) mHashMap.get("FileDownloadProgress");
                    if (fileDownloadState == 2) {
                        holder.mTxtDownProgress.setText(mActivity.getString(R.string.str_rec_file_showDown));
                        holder.mTxtDownProgress.setVisibility(View.GONE);
                    } else if (fileDownloadState == 1) {
                        holder.mTxtDownProgress.setText(mActivity.getString(R.string.str_rec_file_download_finish));
                        holder.mTxtDownProgress.setVisibility(View.VISIBLE);
                    } else if (fileDownloadState == 0) {
                        holder.mTxtDownProgress.setText(fileDownloadProgress + "%");
                        holder.mTxtDownProgress.setVisibility(View.VISIBLE);
                    } else if (fileDownloadState == -1) { //下载失败
                        holder.mTxtDownProgress.setText(fileDownloadProgress + "%");
                        holder.mTxtDownProgress.setVisibility(View.VISIBLE);
                    } else if (fileDownloadState == -2) {
                        holder.mTxtDownProgress.setText(mActivity.getString(R.string.str_rec_file_download_connecting));
                        holder.mTxtDownProgress.setVisibility(View.VISIBLE);

                    }

                    if (mListener != null) {
                        holder.mRlRecPlayback.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                mListener.OnClickListener(position);
                                // Same guard as cloud rows: the host is notified, but the
                                // selection stays put while either player is downloading.
                                if ((null != PanoPlayerActivity.mRecFileDownloader && PanoPlayerActivity.mRecFileDownloader.isDownloading())
                                        || (null != NormalPlayerActivity.mRecFileDownloader && NormalPlayerActivity.mRecFileDownloader.isDownloading())) {
                                    return;
                                }
                                holder.mRlRecPlayback.setBackgroundResource(R.drawable.previw_img_autovideo_select);
                                mPosition = position;
                            }
                        });
                    }

                    // Identical to the cloud handler; which download method runs depends only on
                    // the host activity's class, not on the device version.
                    holder.mTxtDownProgress.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (mActivity instanceof NormalPlayerActivity) { //普通
                                if (fileDownloadState == 2 || fileDownloadState == -1 || fileDownloadState == 1) { //开始下载
                                    LogUtil.i("DownLoad", "普通设备 未下载，直接下载");
                                    ((NormalPlayerActivity)mActivity).downloadNormalRecFile(position);
                                } else if (fileDownloadState == 0 || fileDownloadState == -2) {
                                    LogUtil.i("DownLoad", "普通设备 正在下载弹出提示框");
                                    ((NormalPlayerActivity)mActivity).showConfirmAndCancelDialog(false, true, true, mActivity.getString(R.string.str_stop_play_title), mActivity.getString(R.string.str_rec_file_cancel), true, new ConfirmAndCancelDialog.OnDialogButtonClickListener() {
                                        @Override
                                        public void onConfirmClick() {
                                            ((NormalPlayerActivity)mActivity).stopDownLoadRec(position);
                                        }

                                        @Override
                                        public void onCancelClick() {
                                            ((NormalPlayerActivity)mActivity).dismissLoadingDialog();

                                        }
                                    });
                                }
                            } else if(mActivity instanceof  PanoPlayerActivity){ //鱼眼
                                if (fileDownloadState == 2 || fileDownloadState == -1 || fileDownloadState == 1) { //开始下载
                                    LogUtil.i("DownLoad", "鱼眼设备 未下载，直接下载");
                                    ((PanoPlayerActivity)mActivity).downloadPanoRecFile(position);
                                } else if (fileDownloadState == 0 || fileDownloadState == -2) {
                                    LogUtil.i("DownLoad", "鱼眼设备 正在下载弹出提示框");
                                    ((PanoPlayerActivity)mActivity).showConfirmAndCancelDialog(false, true, true, mActivity.getString(R.string.str_stop_play_title), mActivity.getString(R.string.str_rec_file_cancel), true, new ConfirmAndCancelDialog.OnDialogButtonClickListener() {
                                        @Override
                                        public void onConfirmClick() {
                                            ((PanoPlayerActivity)mActivity).stopDownLoadRec(position);
                                        }

                                        @Override
                                        public void onCancelClick() {
                                            ((PanoPlayerActivity)mActivity).dismissLoadingDialog();

                                        }
                                    });
                                }

                            }
                        }
                    });
                } else if (deviceVersion >= 3) {
                    // These entries must box the clock fields as Short and the timestamps as Long;
                    // an Integer here throws ClassCastException at the cast.
                    short startHour = (short) mHashMap.get("FileStartHour");
                    short startMin = (short) (mHashMap.get("FileStartMin"));
                    short startSecond = (short) (mHashMap.get("FileStartSec"));
                    // The end clock fields must be present because they are unboxed, but only the
                    // timestamps feed the duration shown.
                    short endHour = (short) mHashMap.get("FileEndHour");
                    short endMin = (short) (mHashMap.get("FileEndMin"));
                    short endsSecond = (short) (mHashMap.get("FileEndSec"));
                    long startTimestamp = (long) (mHashMap.get("StartTimestamp"));
                    long endTimestamp = (long) (mHashMap.get("EndTimestamp"));
                    // RecordType is optional; without it the -1 default picks the auto-video
                    // backgrounds, and only the value 3 picks the alarm-video ones.
                    int recordType = -1;
                    if (mHashMap.containsKey("RecordType")) {
                        recordType = (int) (mHashMap.get("RecordType"));
                    }
                    if (mPosition == position) {
                        if (recordType == 3) {
                            holder.mRlRecPlayback.setBackgroundResource(R.drawable.previw_img_alarmvideo_select);
                        } else {
                            holder.mRlRecPlayback.setBackgroundResource(R.drawable.previw_img_autovideo_select);
                        }
                    } else {
                        if (recordType == 3) {
                            holder.mRlRecPlayback.setBackgroundResource(R.drawable.previw_img_alarmvideo_unselect);
                        } else {
                            holder.mRlRecPlayback.setBackgroundResource(R.drawable.previw_img_autovideo_unselect);
                        }
                    }
                    String startTime = "";
                    String FileTimeLenTemp = "";
                    if (startHour < 10) {
                        startTime = "0" + startHour;
                    } else {
                        startTime = startHour + "";
                    }
                    if (startMin < 10) {
                        startTime = startTime + ":0" + startMin;
                    } else {
                        startTime = startTime + ":" + startMin;
                    }
                    if (startSecond < 10) {
                        startTime = startTime + ":0" + startSecond;
                    } else {
                        startTime = startTime + ":" + startSecond;
                    }
                    // The timestamps are milliseconds and the division truncates, e.g. start 1,000
                    // and end 126,500 give 125 s and "2'5''"; a zero or negative span skips the
                    // formatting.
                    int intTimeLen = (int) ((endTimestamp - startTimestamp) / 1000);
                    if (intTimeLen > 0) {
                        int minutes = intTimeLen / 60;
                        if (minutes > 0) {
                            FileTimeLenTemp = minutes + "'";
                        }
                        int sec = (intTimeLen % 60);
                        FileTimeLenTemp = FileTimeLenTemp + sec + "''";

                    }
                    // "".endsWith(x) holds only when x is empty, so a span under one second or an
                    // end before the start shows "0''" instead of a blank label.
                    if ("".endsWith(FileTimeLenTemp)) {
                        FileTimeLenTemp = "0''";
                    }

                    holder.mTxtStartTime.setText(startTime);
                    holder.mTxtTimeLen.setText(FileTimeLenTemp);

                    // Size is never shown for these rows; the progress label is hidden here and
                    // shown again below only for states 1, 0, -1 and -2, so an unmatched state
                    // leaves it hidden.
                    holder.mTxtSize.setVisibility(View.GONE);
                    holder.mTxtDownProgress.setVisibility(View.GONE);


                    final int fileDownloadState = (int) mHashMap.get("FileDownloadState"); // 0:downloading；1：download finish; 2:not download;
                    final int fileDownloadProgress = (int) mHashMap.get("FileDownloadProgress");
                    if (fileDownloadState == 2) {
                        holder.mTxtDownProgress.setText(mActivity.getString(R.string.str_rec_file_showDown));
                        holder.mTxtDownProgress.setVisibility(View.GONE);
                    } else if (fileDownloadState == 1) {
                        holder.mTxtDownProgress.setText(mActivity.getString(R.string.str_rec_file_download_finish));
                        holder.mTxtDownProgress.setVisibility(View.VISIBLE);
                    } else if (fileDownloadState == 0) {
                        holder.mTxtDownProgress.setText(fileDownloadProgress + "%");
                        holder.mTxtDownProgress.setVisibility(View.VISIBLE);
                    } else if (fileDownloadState == -1) { //下载失败
                        holder.mTxtDownProgress.setText(fileDownloadProgress + "%");
                        holder.mTxtDownProgress.setVisibility(View.VISIBLE);
                    } else if (fileDownloadState == -2) {
                        holder.mTxtDownProgress.setText(mActivity.getString(R.string.str_rec_file_download_connecting));
                        holder.mTxtDownProgress.setVisibility(View.VISIBLE);

                    }

                    // Copied into a final local because the anonymous handler can capture only
                    // effectively final variables, and recordType is reassigned above.
                    if (mListener != null) {
                        final int finalRecordType = recordType;
                        holder.mRlRecPlayback.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Unlike the older branches there is no downloader check, so the
                                // click always moves the highlight and mPosition once the listener
                                // returns.
                                mListener.OnClickListener(position);
                                if (finalRecordType == 3) {
                                    holder.mRlRecPlayback.setBackgroundResource(R.drawable.previw_img_alarmvideo_select);
                                } else {
                                    holder.mRlRecPlayback.setBackgroundResource(R.drawable.previw_img_autovideo_select);
                                }
                                mPosition = position;
                            }
                        });
                    }

                    // Same download and stop handling as the other branches; for state 2 the label
                    // stays hidden, so this handler is reachable only while it is visible.
                    holder.mTxtDownProgress.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (mActivity instanceof NormalPlayerActivity) { //普通
                                if (fileDownloadState == 2 || fileDownloadState == -1 || fileDownloadState == 1) { //开始下载
                                    LogUtil.i("DownLoad", "普通设备 未下载，直接下载");
                                    ((NormalPlayerActivity)mActivity).downloadNormalRecFile(position);
                                } else if (fileDownloadState == 0 || fileDownloadState == -2) {
                                    LogUtil.i("DownLoad", "普通设备 正在下载弹出提示框");
                                    ((NormalPlayerActivity)mActivity).showConfirmAndCancelDialog(false, true, true, mActivity.getString(R.string.str_stop_play_title), mActivity.getString(R.string.str_rec_file_cancel), true, new ConfirmAndCancelDialog.OnDialogButtonClickListener() {
                                        @Override
                                        public void onConfirmClick() {
                                            ((NormalPlayerActivity)mActivity).stopDownLoadRec(position);
                                        }

                                        @Override
                                        public void onCancelClick() {
                                            ((NormalPlayerActivity)mActivity).dismissLoadingDialog();

                                        }
                                    });
                                }
                            } else if(mActivity instanceof  PanoPlayerActivity){ //鱼眼
                                if (fileDownloadState == 2 || fileDownloadState == -1 || fileDownloadState == 1) { //开始下载
                                    LogUtil.i("DownLoad", "鱼眼设备 未下载，直接下载");
                                    ((PanoPlayerActivity)mActivity).downloadPanoRecFile(position);
                                } else if (fileDownloadState == 0 || fileDownloadState == -2) {
                                    LogUtil.i("DownLoad", "鱼眼设备 正在下载弹出提示框");
                                    ((PanoPlayerActivity)mActivity).showConfirmAndCancelDialog(false, true, true, mActivity.getString(R.string.str_stop_play_title), mActivity.getString(R.string.str_rec_file_cancel), true, new ConfirmAndCancelDialog.OnDialogButtonClickListener() {
                                        @Override
                                        public void onConfirmClick() {
                                            ((PanoPlayerActivity)mActivity).stopDownLoadRec(position);
                                        }

                                        @Override
                                        public void onCancelClick() {
                                            ((PanoPlayerActivity)mActivity).dismissLoadingDialog();

                                        }
                                    });
                                }

                            }


                        }
                    });

                }
            }
        }

    }

    /**
     * Clears the selection so each row draws unselected on its next bind; rows already on screen
     * keep their look until rebound.
     */
    public void resetSelectedPosition() {
        mPosition = -1;
    }

    /**
     * Marks pos as selected for the next bind; the caller must trigger a rebind for it to show,
     * since nothing is notified here.
     */
    public void setSelectedPosition(int pos) {
        mPosition = pos;
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the adapter shows no rows instead of failing.
        return mDataList == null ? 0 : mDataList.size();// 条目数
    }

    /**
     * Finds the five row views once per inflated layout so later binds reuse them.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView mTxtStartTime;
        TextView mTxtTimeLen;
        TextView mTxtSize;
        RelativeLayout mRlRecPlayback;
        TextView mTxtDownProgress;


        /**
         * The casts assume item_record_playback holds these ids with these view types; a mismatch
         * fails here when the holder is created.
         */
        public ViewHolder(View itemView) {
            super(itemView);
            mTxtStartTime = (TextView) itemView.findViewById(R.id.txt_record_starttime);
            mTxtTimeLen = (TextView) itemView.findViewById(R.id.txt_time_len);
            mTxtSize = (TextView) itemView.findViewById(R.id.txt_record_size);
            mRlRecPlayback = (RelativeLayout) itemView.findViewById(R.id.rl_record_playback);
            mTxtDownProgress = (TextView) itemView.findViewById(R.id.txt_record_download_progress);
        }
    }

    /**
     * Receives the adapter position of a tapped row, and is called before the adapter decides
     * whether to move the highlight.
     */
    public interface OnClickListener {
        void OnClickListener(int position);
    }

    /**
     * Callback taking a position and a checked flag; an instance can be held in the public
     * mCheckListener field.
     */
    public interface OnCheckedChangeListener {
        void OnCheckedChangeListener(int position, boolean bIsChecked);
    }


}
