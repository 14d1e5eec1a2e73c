package com.ralnoto.v380pro.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Base64;
import android.view.View;
import android.widget.SeekBar;
import com.ralnoto.sdk.media.HSMediaPlayer;
import com.ralnoto.sdk.objects.UCloudPlayInfo;
import com.ralnoto.sdk.tools.DatetimeUtils;
import com.ralnoto.v380pro.R;
import com.ralnoto.v380pro.adapters.UCloudRecFileListAdapter;
import com.ralnoto.v380pro.databinding.ActivityCloudStoragePanoPlayerBinding;
import com.ralnoto.v380pro.entities.UCloudRecFileInfo;
import com.ralnoto.v380pro.fragments.dialogfragments.ConfirmAndCancelDialog;
import com.ralnoto.v380pro.json.UCloudRecFileJsonParse;
import com.ralnoto.v380pro.utils.GlobalDefines;
import com.ralnoto.v380pro.utils.LogUtil;
import com.ralnoto.v380pro.utils.httpDownload.HttpDownloader;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class UCloudRecPanoPlayerActivity extends BaseActivity<ActivityCloudStoragePanoPlayerBinding> implements
        View.OnTouchListener, SeekBar.OnSeekBarChangeListener {
    /**
     * Static, so the orientation flag is shared by every instance of this activity and outlives
     * any one of them.
     */
    private static boolean isPortrait = true;
    private UCloudRecFileListAdapter mRecEventAggregateAdapter;

    private ArrayList<UCloudRecFileInfo> mRecInfoList;
    private UCloudRecFileJsonParse.DataBean mUCloudRecFileInfo;
    private int mRecListPosition; // 云录播放文件列表索引（在 mRecInfoList 中）
    private List<UCloudRecFileJsonParse.DataBean> mContinueRecInfoList; // 性能优化，用于记录连播下一个文件信息，避免递归
    private List<Integer> mContinuePosList; // 性能优化，用于记录连播下一个文件在 mRecInfoList 中的索引值
    private long lRecStartTimestamp; // 云录开始时间戳
    private long lLastSaveAxisTime; // 用于记录上一次返回的时间戳
    private boolean isPlayCompleted; // 云录是否播放完成，自动连播使用

    private String mEcsIP;
    private int mEcsPort;
    private int mCurPlayType; // 1：正常播放，3：缩略图播放
    private HSMediaPlayer mPanoPlayer;
    private SimpleDateFormat mDateFormatPlayer;
    private float mPlaySpeed;

    /**
     * All extras are nested in one Bundle under "msgData". The receiving side must read the same
     * keys, including the spelling "recordFilePostion".
     */
    public static void actionStart(Context context, int iDeviceID, int iRecFilePosition, String sDecodeKey, String sHost, String sDate, int iCamType, boolean miniatureStatus) {
        Intent intent = new Intent(context, UCloudRecPanoPlayerActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt("recordFilePostion", iRecFilePosition);
        bundle.putInt("device_id", iDeviceID);
        bundle.putString("key_decode_key", sDecodeKey);
        bundle.putString("host", sHost);
        bundle.putString("key_date", sDate);
        bundle.putInt("key_cam_type_key", iCamType);
        bundle.putBoolean("key_miniature_status", miniatureStatus);
        intent.putExtra("msgData", bundle);
        context.startActivity(intent);
    }


    /**
     * Advances playback to the next file in the list, which sits at the next lower index. Files
     * parsed ahead by continueNextUCloudRec are used first. Otherwise it walks down mRecInfoList
     * itself. Does nothing until the player, the list, the adapter and the current file are all
     * set.
     */
    private void gotoNextUCloudRec() {
        if (mPanoPlayer == null || mRecInfoList == null || mRecEventAggregateAdapter == null || mUCloudRecFileInfo == null) {
            return;
        }
        // Cached branch: the player was already handed this file by continueNextUCloudRec. So this
        // only pops the head of both lists and syncs the UI and state, and starts no new stream.
        // The two lists are taken from in step and must stay the same length.
        if (mContinueRecInfoList != null && mContinueRecInfoList.size() > 0 && mContinuePosList != null && mContinuePosList.size() > 0) {
            UCloudRecFileJsonParse.DataBean showBean = mContinueRecInfoList.get(0);
            mContinueRecInfoList.remove(0);
            int tempPos = mContinuePosList.get(0);
            mContinuePosList.remove(0);

            LogUtil.i("UCloudRecPanoPlayerActivity", "gotoNextUCloudRec: showBean =  " + showBean.getFile_name());

            binding.rlCloudRecPlayerTopBar.tvTextTopBar.setText(showBean.getFile_name());
            mRecEventAggregateAdapter.setSelectPosition(tempPos);
            mRecEventAggregateAdapter.notifyDataSetChanged();

            // The start timestamp, the last saved axis time and the completion flag belong to the
            // file being played. They are reset on every switch.
            lLastSaveAxisTime = 0;
            isPlayCompleted = false;
            lRecStartTimestamp = (DatetimeUtils.dateToTimestamp(showBean.getDate(), showBean.getTime()));

            LogUtil.i("UCloudRecPanoPlayerActivity", "gotoNextUCloudRec: lRecStartTimestamp = " + DatetimeUtils.timestampToDate(lRecStartTimestamp));

            long lRecListEndTimeSeconds = (long) showBean.getRec_time_length();
            mRecListPosition = tempPos;
            // The end label shows the file's length, not a wall-clock end. Rec_time_length is in
            // seconds, so 300 becomes new Date(300000) and is formatted by mDateFormatPlayer.
            String sRecListEndTime = mDateFormatPlayer.format(new Date(lRecListEndTimeSeconds * 1000));
            binding.txtCloudRecPlayerVertiialEndTime.setText(sRecListEndTime);
            binding.txtCloudRecPlayerHorizontalEndTime.setText(sRecListEndTime);
            mUCloudRecFileInfo = showBean;
            int nTempPlayType = UCloudRecPanoPlayerActivity.this.isMiniaturePlay(showBean) ? 3 : 1;
            mPanoPlayer.setDisplayType(nTempPlayType);
            return;
        }

        // Moving to the next file means moving toward index 0. Once below 0, the check at the end
        // of the method stops playback.
        UCloudRecPanoPlayerActivity.this.mRecListPosition--;
        if (UCloudRecPanoPlayerActivity.this.mRecListPosition < mRecInfoList.size() && UCloudRecPanoPlayerActivity.this.mRecListPosition >= 0) {
            UCloudRecFileJsonParse.DataBean dataBean = mRecInfoList.get(UCloudRecPanoPlayerActivity.this.mRecListPosition).getDataBean();
            if (dataBean == null) {
                return;
            }

            LogUtil.i("UCloudRecPanoPlayerActivity", "gotoNextUCloudRec: ");

            // End of the current file in milliseconds: its start plus length × 1000. Example: a
            // start of 10:00:00 with a length of 300 ends at 10:05:00.
            long reciprocalTime = (DatetimeUtils.dateToTimestamp(mUCloudRecFileInfo.getDate(), mUCloudRecFileInfo.getTime()) + (mUCloudRecFileInfo.getRec_time_length() * 1000));
            long nextTime;
            // With that end, a candidate starting at 10:04:30 overlaps by 30 s and is kept. One
            // starting at 10:03:00 overlaps by 2 min and is skipped. A candidate starting at or
            // after the end always stops the loop.
            while ((nextTime = DatetimeUtils.dateToTimestamp(dataBean.getDate(), dataBean.getTime())) < reciprocalTime && (reciprocalTime - nextTime) >= (60 * 1000)) {// 60000 毫秒，跳过与当前录像重叠 1 分钟以上的录播文件
                UCloudRecPanoPlayerActivity.this.mRecListPosition--;
                if (UCloudRecPanoPlayerActivity.this.mRecListPosition >= mRecInfoList.size()) {// 没有下一个节目，停播
                    break;
                }
                if (UCloudRecPanoPlayerActivity.this.mRecListPosition < 0) {
                    break;
                }
                dataBean = mRecInfoList.get(UCloudRecPanoPlayerActivity.this.mRecListPosition).getDataBean();
            }

            binding.rlCloudRecPlayerTopBar.tvTextTopBar.setText(dataBean.getFile_name()); // 更新顶层text
            mRecEventAggregateAdapter.setSelectPosition(UCloudRecPanoPlayerActivity.this.mRecListPosition);
            mRecEventAggregateAdapter.notifyDataSetChanged();

            lLastSaveAxisTime = 0;
            isPlayCompleted = false;

            lRecStartTimestamp = (DatetimeUtils.dateToTimestamp(dataBean.getDate(), dataBean.getTime()));

            long lRecListEndTimeSeconds = (long) dataBean.getRec_time_length();
            String sRecListEndTime = mDateFormatPlayer.format(new Date(lRecListEndTimeSeconds * 1000));
            LogUtil.i("UCloudRecPanoPlayerActivity", "gotoNextUCloudRec: quest date = " + DatetimeUtils.timestampToDate(lRecStartTimestamp));

            binding.txtCloudRecPlayerVertiialEndTime.setText(sRecListEndTime);
            binding.txtCloudRecPlayerHorizontalEndTime.setText(sRecListEndTime);

            String host = GlobalDefines.getTargetPlayBackIP(dataBean.getBucket_index());
            int port = GlobalDefines.getTargetPlayBackPort(dataBean.getBucket_index());
            int playType = isMiniaturePlay(dataBean) ? 3 : 1;
            byte[] keyBuff = null;
            // A null or empty share key leaves keyBuff null. A non-empty one is Base64-decoded
            // without line wrapping.
            if (dataBean.getShare_key() != null && dataBean.getShare_key().length() > 0) {
                keyBuff = Base64.decode(dataBean.getShare_key(), Base64.NO_WRAP);
            }

            LogUtil.i("UCloudRecPanoPlayerActivity", "gotoNextUCloudRec: parse next " + host + " " + port + " " + playType + " " + mCurPlayType);

            // The running stream is only continued when the target host resolved to a non-zero
            // port and the play type is unchanged. Any other case restarts playback from offset 0
            // with the new file.
            if (host != null && port != 0 && playType == mCurPlayType) {
                mUCloudRecFileInfo = dataBean;
                mPanoPlayer.continuePlayNextUCloudRec(mUCloudRecFileInfo.getId(), mUCloudRecFileInfo.getServer_time(), keyBuff);
            } else {
                UCloudRecPanoPlayerActivity.this.startPlayUCloudRec(dataBean, 0);
            }
        }

        // Reached both after a normal step and when the walk ran past index 0. The position is
        // clamped back to 0 before stopping.
        if (UCloudRecPanoPlayerActivity.this.mRecListPosition < 0) {// 没有更早的节目
            UCloudRecPanoPlayerActivity.this.mRecListPosition = 0;
            // 停止播放
            stopPlayUCloudRec();
        }
    }

    /**
     * Steps one index down and plays that file with no overlap skipping. Unlike gotoNextUCloudRec,
     * it decides whether to continue by comparing bucket indexes rather than by resolving a host.
     * Does nothing while no file is current.
     */
    private void refreshCurrentUCloudRec() {
        if (mPanoPlayer == null || mRecInfoList == null || mRecEventAggregateAdapter == null) {
            return;
        }
        int playType;
        if (mUCloudRecFileInfo != null) {
            UCloudRecPanoPlayerActivity.this.mRecListPosition--;
            if (UCloudRecPanoPlayerActivity.this.mRecListPosition < mRecInfoList.size() && UCloudRecPanoPlayerActivity.this.mRecListPosition >= 0) {
                UCloudRecFileJsonParse.DataBean dataBean = mRecInfoList.get(UCloudRecPanoPlayerActivity.this.mRecListPosition).getDataBean();
                if (dataBean != null) {

                    LogUtil.i("UCloudRecPanoPlayerActivity", "refreshCurrentUCloudRec: ");

                    binding.rlCloudRecPlayerTopBar.tvTextTopBar.setText(dataBean.getFile_name());
                    mRecEventAggregateAdapter.setSelectPosition(UCloudRecPanoPlayerActivity.this.mRecListPosition);
                    mRecEventAggregateAdapter.notifyDataSetChanged();

                    lRecStartTimestamp = (DatetimeUtils.dateToTimestamp(dataBean.getDate(), dataBean.getTime()));
                    long lRecListEndTimeSeconds = (long) dataBean.getRec_time_length();
                    String sRecListEndTime = mDateFormatPlayer.format(new Date(lRecListEndTimeSeconds * 1000));
                    LogUtil.i("UCloudRecPanoPlayerActivity", "refreshCurrentUCloudRec: quest date = " + DatetimeUtils.timestampToDate(lRecStartTimestamp));
                    binding.txtCloudRecPlayerVertiialEndTime.setText(sRecListEndTime);
                    binding.txtCloudRecPlayerHorizontalEndTime.setText(sRecListEndTime);
                    playType = isMiniaturePlay(dataBean) ? 3 : 1;

                    byte[] keyBuff = null;
                    if (dataBean.getShare_key() != null && dataBean.getShare_key().length() > 0) {
                        keyBuff = Base64.decode(dataBean.getShare_key(), Base64.NO_WRAP);
                    }

                    if (dataBean.getBucket_index() == mUCloudRecFileInfo.getBucket_index() && playType == mCurPlayType) {
                        mUCloudRecFileInfo = dataBean;
                        mPanoPlayer.continuePlayNextUCloudRec(mUCloudRecFileInfo.getId(), mUCloudRecFileInfo.getServer_time(), keyBuff);
                    } else {
                        UCloudRecPanoPlayerActivity.this.startPlayUCloudRec(dataBean, 0);
                    }
                }
            }
            if (UCloudRecPanoPlayerActivity.this.mRecListPosition < 0) {// 没有更早的节目
                UCloudRecPanoPlayerActivity.this.mRecListPosition = 0;
                stopLoadingUI();
                // 停止播放
                stopPlayUCloudRec();
            }
        }
    }

    /**
     * Parses the file after the last cached one and queues it in mContinueRecInfoList and
     * mContinuePosList. The player can then chain to it without gotoNextUCloudRec recursing. With
     * isAutoPlayer false and a non-empty cache, nothing new is parsed and the last cached file is
     * sent again.
     */
    private void continueNextUCloudRec(boolean isAutoPlayer) {
        if (mPanoPlayer == null || mRecInfoList == null || mRecEventAggregateAdapter == null || mUCloudRecFileInfo == null) {
            return;
        }
        // 预先解析下一个连播文件并缓存，避免递归

        if (mContinueRecInfoList == null) {
            mContinueRecInfoList = new ArrayList<>();
            LogUtil.i("UCloudRecPanoPlayerActivity", "continueNextUCloudRec: mContinueRecInfoList == null");
        }
        if (mContinuePosList == null) {
            mContinuePosList = new ArrayList<>();
            LogUtil.i("UCloudRecPanoPlayerActivity", "continueNextUCloudRec: mContinuePosList == null");

        }
        LogUtil.i("UCloudRecPanoPlayerActivity", "continueNextUCloudRec: list size = " + mContinueRecInfoList.size() + " " + mContinuePosList.size());

        UCloudRecFileJsonParse.DataBean beforeDataBean;
        UCloudRecFileJsonParse.DataBean dataBean;
        int pos = 0;
        if (isAutoPlayer || mContinueRecInfoList.size() == 0) {
            beforeDataBean = mContinueRecInfoList.size() == 0 ? mUCloudRecFileInfo : mContinueRecInfoList.get(mContinueRecInfoList.size() - 1);
            // Indexes mContinuePosList by the size of mContinueRecInfoList. This is only valid
            // while both lists grow and shrink together.
            int beforePos = mContinuePosList.size() == 0 ? mRecListPosition : mContinuePosList.get(mContinueRecInfoList.size() - 1);
            pos = beforePos - 1;

            if (pos < mRecInfoList.size() && pos >= 0) {
                LogUtil.i("UCloudRecPanoPlayerActivity", "continueNextUCloudRec: parse info start " + beforeDataBean.getFile_name());
                dataBean = mRecInfoList.get(pos).getDataBean();
                if (dataBean == null) {
                    return;
                }
            } else {
                return;
            }
            long reciprocalTime = (DatetimeUtils.dateToTimestamp(beforeDataBean.getDate(), beforeDataBean.getTime()) + (beforeDataBean.getRec_time_length() * 1000));
            long nextTime;
            // Same 60 000 ms overlap rule as gotoNextUCloudRec, measured against the previously
            // queued file rather than the one on screen.
            while ((nextTime = DatetimeUtils.dateToTimestamp(dataBean.getDate(), dataBean.getTime())) < reciprocalTime && (reciprocalTime - nextTime) >= (60 * 1000)) {// 60000 毫秒，跳过与上一个录像重叠 1 分钟以上的录播文件
                pos = pos - 1;
                if (pos >= mRecInfoList.size() || pos < 0) {
                    break;
                }
                dataBean = mRecInfoList.get(pos).getDataBean();
            }

            // The chosen file is queued even if the walk stopped at a list bound.
            mContinueRecInfoList.add(dataBean);
            mContinuePosList.add(pos);
            LogUtil.i("UCloudRecPanoPlayerActivity", "continueNextUCloudRec: parse info end " + pos + " " + beforePos);
        } else {
            dataBean = mContinueRecInfoList.get(mContinueRecInfoList.size() - 1);
        }

        if (dataBean == null) {
            return;
        }
        int bucketIndex = dataBean.getBucket_index();
        mEcsIP = GlobalDefines.getTargetPlayBackIP(bucketIndex);
        mEcsPort = GlobalDefines.getTargetPlayBackPort(bucketIndex);
        // If no playback host is known for the bucket, the host list is requested and this call
        // ends. The file stays queued.
        if (mEcsIP == null || mEcsPort == 0) {
            LogUtil.i("UCloudRecPanoPlayerActivity", "continueNextUCloudRec: getTargetBucketIndexHostList-> " + bucketIndex);
            getTargetBucketIndexHostList(3, dataBean, 0, 0);
            return;
        }
        UCloudPlayInfo tempPlayInfo = new UCloudPlayInfo();
        tempPlayInfo.setFileId(dataBean.getId());
        tempPlayInfo.setPlayTimestamp(dataBean.getServer_time());
        tempPlayInfo.setIp(mEcsIP);
        tempPlayInfo.setPort(mEcsPort);
        // Speed and play type are carried over so the chained file plays like the current one.
        tempPlayInfo.setPlayType(1); //1：正常播放，3：缩略图播放
        tempPlayInfo.setSpeed(mPlaySpeed);
        if (isMiniaturePlay(dataBean)) {
            tempPlayInfo.setPlayType(3);
        }
        if (dataBean.getShare_key() != null && dataBean.getShare_key().length() > 0) {
            tempPlayInfo.setsKey(Base64.decode(dataBean.getShare_key(), Base64.NO_WRAP));
        }
        LogUtil.i("UCloudRecPanoPlayerActivity", "continuePlayNextUCloudRec: quest date = " + DatetimeUtils.timestampToDate(DatetimeUtils.dateToTimestamp(dataBean.getDate(), dataBean.getTime())));
        mPanoPlayer.continuePlayNextUCloudRec(tempPlayInfo);
    }


    /**
     * The progress bar is only touched when its visibility actually differs.
     */
    private void startLoadingUI() {
        if (binding.pbCloudRecPlayerProgressbar == null) {
            return;
        }
        if (binding.pbCloudRecPlayerProgressbar.getVisibility() == View.GONE) {
            binding.pbCloudRecPlayerProgressbar.setVisibility(View.VISIBLE);
        }
    }

    private void stopLoadingUI() {
        if (binding.pbCloudRecPlayerProgressbar == null) {
            return;
        }
        if (binding.pbCloudRecPlayerProgressbar.getVisibility() == View.VISIBLE) {
            binding.pbCloudRecPlayerProgressbar.setVisibility(View.GONE);
        }

    }

    /**
     * Both seek bars use a 0–100 range and share this activity as listener. Progress is therefore
     * a percentage of the file, not seconds.
     */
    private void initPlayBackSeekBar() {
        binding.seekbarCloudRecPlayerVertiial.setOnSeekBarChangeListener(this);
        binding.seekbarCloudRecPlayerVertiial.setMax(100);
        binding.seekbarCloudRecPlayerVertiial.setProgress(0);

        binding.seekbarCloudRecPlayerHorizontal.setOnSeekBarChangeListener(this);
        binding.seekbarCloudRecPlayerHorizontal.setMax(100);
        binding.seekbarCloudRecPlayerHorizontal.setProgress(0);
    }

    /**
     * Back in landscape only returns to portrait. In portrait, an active download must be
     * confirmed as cancelled first, and leaving takes a second back press.
     */
    private void back() {
        if (!isPortrait) {
            toggleScreen();
        } else {
            if (HttpDownloader.getInstance().isDownloading()) {
                showConfirmAndCancelDialog(false, true, true, null, getString(R.string.str_rec_file_cancel), true, new ConfirmAndCancelDialog.OnDialogButtonClickListener() {
                    @Override
                    public void onConfirmClick() {
                        HttpDownloader.getInstance().cancelAll();
                    }

                    @Override
                    public void onCancelClick() {

                    }
                });
                return;
            }
            // On confirm, playback stops before the player is released. Speed returns to 1.0, and
            // the time callback is cleared so no callback reaches a released player. The field is
            // nulled so the null checks elsewhere turn later calls into no-ops.
            showConfirmAndCancelDialog(false, true, true, getString(R.string.str_stop_play_title), getString(R.string.str_stop_play_content), true, new ConfirmAndCancelDialog.OnDialogButtonClickListener() {
                @Override
                public void onConfirmClick() {
                    stopPlayUCloudRec();
                    if (mPanoPlayer != null) {
                        mPanoPlayer.setPlayBackSpeed(1.0f);
                        mPanoPlayer.setTimeCallback(null);
                        mPanoPlayer.release();
                        mPanoPlayer = null;
                    }
                    finish();
                }

                @Override
                public void onCancelClick() {

                }
            });
        }

    }

}
