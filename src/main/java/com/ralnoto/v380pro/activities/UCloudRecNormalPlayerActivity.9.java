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
import com.ralnoto.v380pro.databinding.ActivityCloudStorageNormalPlayerBinding;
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
import java.util.Timer;
import java.util.TimerTask;

public class UCloudRecNormalPlayerActivity extends BaseActivity<ActivityCloudStorageNormalPlayerBinding> implements View.OnTouchListener, SeekBar.OnSeekBarChangeListener {

    private String mEcsIP;
    private int mEcsPort;
    private List<UCloudRecFileJsonParse.DataBean> mContinueRecInfoList;
    private List<Integer> mContinuePosList;

    private int mCurPlayType;
    private UCloudRecFileJsonParse.DataBean mUCloudRecFileInfo;

    private boolean isOnPause;
    private int mRecListPosition;
    private ArrayList<UCloudRecFileInfo> mRecInfoList;
    private UCloudRecFileListAdapter mRecEventAggregateAdapter;

    private SimpleDateFormat mDateFormatPlayer;
    private long lRecStartTimestamp;
    private static boolean isPortrait = true;

    private HSMediaPlayer mPanoPlayer;
    private Timer disTimestampTimer;
    private Timer delayPlayTimer;
    private int mCurrentFistPosition;
    private int mCurrentLastPosition;
    private float mPlaySpeed;// 播放速度
    private boolean isDelayPlay;

    private boolean isTimeRulerMode=true;

    private void refreshCurrentUCloudRec() {
        if (mPanoPlayer == null  || mRecInfoList == null || mRecEventAggregateAdapter == null || mUCloudRecFileInfo == null) {
            return;
        }
        // 倒序播放
        mRecListPosition--;
        if (mRecListPosition < mRecInfoList.size() && mRecListPosition >= 0) {
            int dataBeans = mRecListPosition;
            UCloudRecFileJsonParse.DataBean dataBean = mRecInfoList.get(dataBeans).getDataBean();
            if (dataBean == null) {
                return;
            }
            LogUtil.i("UCloudRecNormalPlayerActivity", "refreshCurrentUCloudRec: ");
            binding.rlCloudRecPlayerTopBar.tvTextTopBar.setText(dataBean.getFile_name());
            mRecEventAggregateAdapter.setSelectPosition(mRecListPosition);
            mRecEventAggregateAdapter.notifyDataSetChanged();

            lRecStartTimestamp = DatetimeUtils.dateToTimestamp(dataBean.getDate(), dataBean.getTime());
            LogUtil.i("UCloudRecNormalPlayerActivity", "refreshCurrentUCloudRec: quest date = " + DatetimeUtils.timestampToDate(lRecStartTimestamp));
            long time = dataBean.getRec_time_length();

            // rec_time_length is in seconds and is turned into milliseconds for the Date, e.g. 90
            // s becomes new Date(90000), shown as the end time on both seek bars.
            String endTime = mDateFormatPlayer.format(new Date(time * 1000));
            binding.txtCloudRecPlayerVertiialEndTime.setText(endTime);
            binding.txtCloudRecPlayerHorizontalEndTime.setText(endTime);
            int playType = 1;
            if (isMiniaturePlay(dataBean)) {
                playType =3;
            }
            // A null or empty share key means no key is passed; otherwise it is Base64-decoded
            // without line wrapping.
            byte[] sKey = null;
            if (dataBean.getShare_key() != null && dataBean.getShare_key().length() > 0) {
                sKey = Base64.decode(dataBean.getShare_key(), Base64.NO_WRAP);
            }
            // Same bucket and same play type lets the running player take the next file in place;
            // anything else restarts playback of this clip from offset 0.
            if (dataBean.getBucket_index() == mUCloudRecFileInfo.getBucket_index() && playType == mCurPlayType) {
                mUCloudRecFileInfo = dataBean;
                mPanoPlayer.continuePlayNextUCloudRec(dataBean.getId(), dataBean.getServer_time(), sKey);
            } else {
                startPlayUCloudRec(dataBean, 0);
            }
        }
        // Walking past index 0 ends the sequence: the position is clamped back to 0 and playback
        // stops.
        if (mRecListPosition < 0) {
            mRecListPosition = 0;
            LogUtil.i("UCloudRecNormalPlayerActivity", "stopPlayUCloudRec: 9");
            stopLoadingUI();
            stopPlayUCloudRec();
        }
    }


    private void continueNextUCloudRec(boolean result) {
        if (mPanoPlayer == null || mRecInfoList == null || mRecEventAggregateAdapter == null || mUCloudRecFileInfo == null) {
            return;
        }
        // 倒序播放
        if (mContinueRecInfoList == null) {
            mContinueRecInfoList = new ArrayList<>();
            LogUtil.i("UCloudRecNormalPlayerActivity", "continueNextUCloudRec: mContinueRecInfoList == null");
        }
        if (mContinuePosList == null) {
            mContinuePosList = new ArrayList<>();
            LogUtil.i("UCloudRecNormalPlayerActivity", "continueNextUCloudRec: mContinuePosList == null");
        }
        LogUtil.i("UCloudRecNormalPlayerActivity", "continueNextUCloudRec: list size = " + mContinueRecInfoList.size() + " " + mContinuePosList.size());
        UCloudRecFileJsonParse.DataBean parseBaen = null;
        // A fresh next clip is computed only after a successful hand-off or when nothing is queued
        // yet; otherwise the last queued clip is sent again.
        if (result || mContinueRecInfoList.size() == 0) {
            int mRecListTmpPosition = mRecListPosition;
            UCloudRecFileJsonParse.DataBean dataBean  = null;
            // The search starts after the last queued clip, or after the current clip when nothing
            // is queued, so repeated calls walk further down the list.
            if (mContinueRecInfoList.size() == 0) {
                dataBean = mUCloudRecFileInfo;
            } else {
                dataBean = mContinueRecInfoList.get(mContinueRecInfoList.size() - 1);
            }
            if (mContinuePosList.size() == 0) {
                mRecListTmpPosition = mRecListPosition;
            } else {
                // The index into mContinuePosList is taken from mContinueRecInfoList's size, so
                // both lists must always grow together, one entry each, as done below.
                mRecListTmpPosition = mContinuePosList.get(mContinueRecInfoList.size() - 1);
            }
            int startPosition = mRecListTmpPosition;
            mRecListTmpPosition --;
            if (mRecListTmpPosition >= mRecInfoList.size() || mRecListTmpPosition < 0) {
                parseBaen = null;
            } else {
                LogUtil.i("UCloudRecNormalPlayerActivity", "continueNextUCloudRec: parse info start " +  dataBean.getFile_name());
                UCloudRecFileJsonParse.DataBean parseInfo = mRecInfoList.get(mRecListTmpPosition).getDataBean();
                if (parseInfo == null) {
                    return;
                }
                long mRecStartTimestampTemp = DatetimeUtils.dateToTimestamp(dataBean.getDate(), dataBean.getTime());
                long mRecTimeLength = dataBean.getRec_time_length() * 1000; //ms
                long mRecStopTimestamp = mRecStartTimestampTemp + mRecTimeLength;
                long time = 60000;
                // 跳过开始时间早于当前录像结束时间且相差不少于1分钟的录像
                while (DatetimeUtils.dateToTimestamp(parseInfo.getDate(), parseInfo.getTime()) < mRecStopTimestamp && (mRecStopTimestamp - DatetimeUtils.dateToTimestamp(parseInfo.getDate(), parseInfo.getTime())) >= time) {
                    mRecListTmpPosition --;
                    if (mRecListTmpPosition  >= mRecInfoList.size() || mRecListTmpPosition < 0) {
                        break;
                    }
                    parseInfo = mRecInfoList.get(mRecListTmpPosition).getDataBean();
                }
                parseBaen = parseInfo;
                mContinueRecInfoList.add(parseInfo);
                mContinuePosList.add(mRecListTmpPosition);
                LogUtil.i("UCloudRecNormalPlayerActivity", "continueNextUCloudRec: parse info end " + mRecListTmpPosition + " " + startPosition);
            }
        } else {
            parseBaen = mContinueRecInfoList.get(mContinueRecInfoList.size() - 1);
        }

        if (parseBaen == null) {
            return;
        }


        int bucketIndex = parseBaen.getBucket_index();
        mEcsIP = GlobalDefines.getTargetPlayBackIP(bucketIndex);
        mEcsPort = GlobalDefines.getTargetPlayBackPort(bucketIndex);

        // With no known host for this bucket, the host list is fetched instead, and the clip is
        // handed over with play type 3 there.
        if (mEcsIP != null && mEcsPort != 0 ) {
            UCloudPlayInfo uCloudPlayInfo = new UCloudPlayInfo();
            uCloudPlayInfo.setFileId(parseBaen.getId());
            uCloudPlayInfo.setPlayTimestamp(parseBaen.getServer_time());
            uCloudPlayInfo.setIp(mEcsIP);
            uCloudPlayInfo.setPort(mEcsPort);
            // Play type 1 is normal playback and 3 is miniature playback, matching
            // refreshCurrentUCloudRec.
            uCloudPlayInfo.setPlayType(1);
            uCloudPlayInfo.setSpeed(mPlaySpeed);
            if (isMiniaturePlay(parseBaen)) {
                uCloudPlayInfo.setPlayType(3);
            }
            if (parseBaen.getShare_key() != null && parseBaen.getShare_key().length() > 0) {
                uCloudPlayInfo.setsKey(Base64.decode(parseBaen.getShare_key(), Base64.NO_WRAP));
            }

            LogUtil.i("UCloudRecNormalPlayerActivity", "continuePlayNextUCloudRec: quest date = " +  DatetimeUtils.timestampToDate(DatetimeUtils.dateToTimestamp(parseBaen.getDate(), parseBaen.getTime())));
            mPanoPlayer.continuePlayNextUCloudRec(uCloudPlayInfo);
        } else {
            LogUtil.i("UCloudRecNormalPlayerActivity", "continueNextUCloudRec: getTargetBucketIndexHostList-> "  + bucketIndex);
            getTargetBucketIndexHostList(3, parseBaen, 0, 0);
        }
    }

    private void startLoadingUI() {
        // The visibility is changed only when it differs, so repeated calls do nothing.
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

    private void initPlayBackSeekBar() {
        binding.seekbarCloudRecPlayerVertiial.setOnSeekBarChangeListener(this);
        // Both seek bars use a 0–100 range, so progress is a percentage of the clip.
        binding.seekbarCloudRecPlayerVertiial.setMax(100);
        binding.seekbarCloudRecPlayerVertiial.setProgress(0);
        binding.seekbarCloudRecPlayerHorizontal.setOnSeekBarChangeListener(this);
        binding.seekbarCloudRecPlayerHorizontal.setMax(100);
        binding.seekbarCloudRecPlayerHorizontal.setProgress(0);
    }

    private void back() {
        // In landscape, back first returns to portrait instead of leaving.
        if (!isPortrait) {
            toggleScreen();
        } else {
            // While a download is running, back only offers to cancel the downloads, and the
            // activity stays open.
            if (HttpDownloader.getInstance().isDownloading()) {
                showConfirmAndCancelDialog(
                        false,
                        true,
                        true,
                        null,
                        getString(R.string.str_rec_file_cancel),
                        true,
                        new ConfirmAndCancelDialog.OnDialogButtonClickListener() {
                            @Override
                            public void onConfirmClick() {
                                HttpDownloader.getInstance().cancelAll();
                            }

                            @Override
                            public void onCancelClick() {
                            }
                        });
            }else {
                showConfirmAndCancelDialog(
                        false,
                        true,
                        true,
                        getString(R.string.str_stop_play_title),
                        getString(R.string.str_stop_play_content),
                        true,
                        new ConfirmAndCancelDialog.OnDialogButtonClickListener() {
                            @Override
                            public void onConfirmClick() {
                                LogUtil.i("UCloudRecNormalPlayerActivity", "stopPlayUCloudRec: 10");
                                // Playback is stopped and the speed reset to 1 before the player
                                // is released and the activity finishes.
                                stopPlayUCloudRec();
                                if (mPanoPlayer != null) {
                                    mPanoPlayer.setPlayBackSpeed(1);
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

    public static void actionStart(Context context, int deviceID, int recFileListPos, String name, String bucketIndex, String date, boolean isMiniature) {
        Intent intent = new Intent(context, UCloudRecNormalPlayerActivity.class);
        Bundle msgData = new Bundle();
        // These extra keys must match the ones read back from "msgData" when the activity starts.
        // name goes under "key_decode_key" and bucketIndex under "key_host".
        msgData.putInt("recordFilePostion", recFileListPos);
        msgData.putString("key_decode_key", name);
        msgData.putString("key_host", bucketIndex);
        msgData.putString("key_date", date);
        msgData.putInt("device_id", deviceID);
        msgData.putBoolean("key_miniature_status", isMiniature);
        intent.putExtra("msgData", msgData);
        context.startActivity(intent);
    }

    @Override
    protected void onDestroy() {
        // The player is released before super.onDestroy(), with speed reset and the time callback
        // detached first.
        if (mPanoPlayer != null) {
            mPanoPlayer.setPlayBackSpeed(1);
            mPanoPlayer.setTimeCallback(null);
            mPanoPlayer.release();
            mPanoPlayer = null;
        }
        // The shared global record lists are cleared only when this screen was entered from the
        // home page. The flag is reset so that a later entry from elsewhere keeps them.
        if ( GlobalDefines.sIsJumpFormHomePage) {
            LogUtil.i("UCloudRecNormalPlayerActivity", "run: onDestory clear");
            GlobalDefines.sIsJumpFormHomePage = false;
            GlobalDefines.sUCloudAllRecFileList.clear();
            GlobalDefines.sUCloudRecGroupList.clear();
            GlobalDefines.sUCloudGroupRecItemList.clear();
        }
        super.onDestroy();
    }

    private void stopDisTimestampTimer() {
        binding.seekbarCloudRecPlayerVertiial.setEnabled(true);
        binding.seekbarCloudRecPlayerHorizontal.setEnabled(true);
        if (disTimestampTimer != null) {
            disTimestampTimer.cancel();
            disTimestampTimer = null;
        }
    }

    /**
     * Both seek bars stay disabled for 1 s after a seek; calling stopDisTimestampTimer re-enables
     * them at once.
     */
    private void startDisTimestampTimer() {
        stopDisTimestampTimer();
        binding.seekbarCloudRecPlayerVertiial.setEnabled(false);
        binding.seekbarCloudRecPlayerHorizontal.setEnabled(false);
        // 1s后重新启用进度条
        disTimestampTimer = new Timer();
        disTimestampTimer.schedule(new TimerTask() {

            @Override
            public void run() {
                // The timer fires on its own thread, so the views are touched only through
                // runOnUiThread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        disTimestampTimer = null;
                        if (binding.seekbarCloudRecPlayerVertiial != null) {
                            binding.seekbarCloudRecPlayerVertiial.setEnabled(true);
                        }
                        if (binding.seekbarCloudRecPlayerHorizontal != null) {
                            binding.seekbarCloudRecPlayerHorizontal.setEnabled(true);
                        }
                    }
                });
            }

        }, 1000);

    }

    private void stopDelayPlayTimer() {
        isDelayPlay = false;
        if (delayPlayTimer != null) {
            delayPlayTimer.cancel();
            delayPlayTimer = null;
        }
    }

    /**
     * Each request cancels the pending one, so rapid requests within 500 ms collapse into a single
     * start with the last clip and seek time.
     */
    private void startDelayPlayTimer(final UCloudRecFileJsonParse.DataBean dataBean, final int seekTime) {
        stopDelayPlayTimer();
        isDelayPlay = true;
        startLoadingUI();
        // 500ms后开始播放
        delayPlayTimer = new Timer();
        delayPlayTimer.schedule(new TimerTask() {

            @Override
            public void run() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        isDelayPlay = false;
                        // If the activity was paused before the delay ran out, playback is not
                        // started.
                        if (isOnPause) {
                            return;
                        }
                        startPlayUCloudRec(dataBean, seekTime);
                    }
                });
            }

        }, 500);

    }
    private void changePlaySpeed() {
        if (mPanoPlayer == null) {
            return;
        }
        // The speed cycles 1 → 2 → 4 → 0.5 → 1. Exact float comparison holds because only these
        // literal values are assigned here; any other value is left unchanged.
        if (mPlaySpeed == 1.0f) {
            mPlaySpeed = 2f;
        } else if (mPlaySpeed == 2f) {
            mPlaySpeed = 4f;
        } else if (mPlaySpeed == 4f) {
            mPlaySpeed = 0.5f;
        } else if (mPlaySpeed == 0.5f) {
            mPlaySpeed = 1;
        }
        updatePlaySpeedUI();
        LogUtil.i("UCloudRecNormalPlayerActivity", "changePlaySpeed: " + mPlaySpeed);
        // Miniature playback is restarted at the current seek position to apply the speed; normal
        // playback changes speed on the running player.
        if (isMiniaturePlay(mUCloudRecFileInfo)) {
            startPlayUCloudRec(mUCloudRecFileInfo,getCurSeekBarPositionTime());
        } else {
            mPanoPlayer.setPlayBackSpeed(mPlaySpeed);
        }
    }
    private boolean isMiniaturePlay(UCloudRecFileJsonParse.DataBean uCloudRecFileInfo) {
        if (uCloudRecFileInfo == null) {
            return false;
        }
        // rec_type 4 is always miniature; rec_type 3 counts as miniature only in time-ruler mode
        // with the miniature button selected. A null record is never miniature.
        if (uCloudRecFileInfo.getRec_type() == 4 || (isTimeRulerMode && binding.btnSelectedMiniature.isSelected() && uCloudRecFileInfo.getRec_type() == 3)) {
            return true;
        } else{
            return false;
        }
    }

    private void updatePlaySpeedUI() {
        if (mPlaySpeed == 1.0f) {
            binding.btnPlaySpeed.setImageResource(R.drawable.ulcoud_btn_1x);
        } else if (mPlaySpeed == 2f) {
            binding.btnPlaySpeed.setImageResource(R.drawable.ulcoud_btn_2x);
        } else if (mPlaySpeed == 4f) {
            binding.btnPlaySpeed.setImageResource(R.drawable.ulcoud_btn_4x);
        } else if (mPlaySpeed == 0.5f) {
            binding.btnPlaySpeed.setImageResource(R.drawable.ulcoud_btn_05x);
        }
    }
    public int getCurrentFistPosition() {
        return mCurrentFistPosition;
    }

    public void setCurrentFistPosition(int mCurrentFistPosition) {
        this.mCurrentFistPosition = mCurrentFistPosition;
    }

    public int getCurrentLastPosition() {
        return mCurrentLastPosition;
    }

    public void setCurrentLastPosition(int mCurrentLastPosition) {
        this.mCurrentLastPosition = mCurrentLastPosition;
    }

    private void showDeleteRecFileDialog(final UCloudRecFileInfo recFileInfo) {
        showConfirmAndCancelDialog(
                false,
                true,
                true,
                "",
                getResources().getString(R.string.delete_rec_file_tips_content),
                false,
                getResources().getString(R.string.str_confirm),
                getResources().getString(R.string.str_cancel),
                new ConfirmAndCancelDialog.OnDialogButtonClickListener() {
            @Override
            public void onConfirmClick() {
                // Playback is stopped before the file is deleted.
                stopPlayUCloudRec();
                deleteRecFile(recFileInfo);
            }

            @Override
            public void onCancelClick() {
            }
        });
    }

}
