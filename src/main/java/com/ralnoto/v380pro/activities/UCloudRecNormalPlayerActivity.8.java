package com.ralnoto.v380pro.activities;

import android.os.Bundle;
import android.util.Base64;
import android.view.View;
import android.widget.SeekBar;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.ralnoto.sdk.defines.Defines;
import com.ralnoto.sdk.media.HSMediaPlayer;
import com.ralnoto.sdk.media.Player;
import com.ralnoto.sdk.objects.UCloudPlayInfo;
import com.ralnoto.sdk.tools.DatetimeUtils;
import com.ralnoto.v380pro.R;
import com.ralnoto.v380pro.adapters.UCloudRecFileListAdapter;
import com.ralnoto.v380pro.databinding.ActivityCloudStorageNormalPlayerBinding;
import com.ralnoto.v380pro.entities.UCloudRecFileInfo;
import com.ralnoto.v380pro.json.UCloudRecFileJsonParse;
import com.ralnoto.v380pro.json.UCloudRecHostListJsonParse;
import com.ralnoto.v380pro.utils.GlobalDefines;
import com.ralnoto.v380pro.utils.LogUtil;
import com.ralnoto.v380pro.utils.OkHttpUtil;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public class UCloudRecNormalPlayerActivity extends BaseActivity<ActivityCloudStorageNormalPlayerBinding> implements View.OnTouchListener, SeekBar.OnSeekBarChangeListener {

    private HSMediaPlayer     mPanoPlayer;
    private ArrayList<UCloudRecFileInfo> mRecInfoList;
    private UCloudRecFileJsonParse.DataBean  mUCloudRecFileInfo;
    private int mRecListPosition;

    private boolean                 mPlaySound            = true;
    private boolean                 isPlayCompleted;
    private boolean                 isPlayFirstFrame;
    private UCloudRecFileListAdapter mRecEventAggregateAdapter;
    private float                   mPlaySpeed;

    private int mCurPlayType;
    private boolean mIsPlayVoice     = true;
    private boolean mIsPlaying;
    private SimpleDateFormat mDateFormatPlayer;
    private long                    lLastSaveAxisTime;
    private List<UCloudRecFileJsonParse.DataBean> mContinueRecInfoList;
    private List<Integer>       mContinuePosList;

    private String mEcsIP;
    // ECS 的回放端口
    private int mEcsPort;
    private long lRecStartTimestamp;

    /** 开始云存储录像录像文件回放 */
    private void startPlayUCloudRec(UCloudRecFileJsonParse.DataBean dataBean, int seekTime) {
        LogUtil.d("UCloudRecNormalPlayerActivity", "startPlayUCloudRec() called with: dataBean = [" + dataBean + "], seekTime = [" + seekTime + "]");

        // With no player or no file, nothing changes, including the title and loading UI.
        if (mPanoPlayer == null || dataBean == null) {
            return;
        }

        binding.rlCloudRecPlayerTopBar.tvTextTopBar.setText(dataBean.getFile_name());
        startLoadingUI();

        // 停止播放
        LogUtil.i("UCloudRecNormalPlayerActivity", "stopPlayUCloudRec: 7");
        // Stopping first clears the continuation queues and timers, so a new start never inherits
        // the previous file's queue.
        stopPlayUCloudRec();

        mRecEventAggregateAdapter.setSelectPosition(mRecListPosition);
        mRecEventAggregateAdapter.notifyDataSetChanged();
        isPlayFirstFrame = false;
        checkShouldShowCamTextView();

        int bucketIndex = dataBean.getBucket_index();

        // 增加缩影录像的bucket index
        if (isPlayMiniature()) { // 缩影录像
            mEcsIP = GlobalDefines.getMiniaturePlayBackIP(bucketIndex);
            mEcsPort = GlobalDefines.getMiniaturePlayBackPort(bucketIndex);
            LogUtil.e("UCloudRecNormalPlayerActivity", "run: startPlayUCloudRec -> 缩影录像 mEcsIP: " + mEcsIP + ", mEcsPort: " + mEcsPort);
        }else {
            mEcsIP = GlobalDefines.getTargetPlayBackIP(bucketIndex);
            mEcsPort = GlobalDefines.getTargetPlayBackPort(bucketIndex);
            LogUtil.e("UCloudRecNormalPlayerActivity", "run: startPlayUCloudRec -> 普通录像 mEcsIP: " + mEcsIP + ", mEcsPort: " + mEcsPort);
        }
        // With no host known for this bucket, the host list is fetched and this call ends.
        // Playback was already stopped above, so the screen stays in the loading state until the
        // 10306 message arrives.
        if (mEcsIP == null || mEcsPort == 0) {
            LogUtil.i("UCloudRecNormalPlayerActivity","run: startPlayUCloudRec ,获取不到bucket index对应的Host，重新请求获取");
            // 根据bucket index获取host
            getTargetBucketIndexHostList(0, dataBean, seekTime, 0);
            return;
        }

        lLastSaveAxisTime = 0;
        isPlayCompleted = false;

        // 隐藏暂停图标
        binding.ivCloudRecPlayerPauseVideoVertical.setVisibility(View.GONE);
        Defines._capWidth  = 0;
        Defines._capHeight = 0;
        lRecStartTimestamp = DatetimeUtils.dateToTimestamp(dataBean.getDate(), dataBean.getTime());
        LogUtil.i("UCloudRecNormalPlayerActivity", "startPlayUCloudRec: quest date = " + DatetimeUtils.timestampToDate(lRecStartTimestamp));
        long timeLength    = dataBean.getRec_time_length();
        // The file length in seconds is formatted as a duration. For example, 125 s becomes
        // Date(125000 ms).
        String strEndTime  = mDateFormatPlayer.format(new Date(timeLength * 1000L));
        binding.txtCloudRecPlayerVertiialEndTime.setText(strEndTime);
        binding.txtCloudRecPlayerHorizontalEndTime.setText(strEndTime);

        Player.setPlaying(Player.CurrentSelPlayer(), true);

        mPanoPlayer.EnableRender();

        mUCloudRecFileInfo = dataBean;

        LogUtil.i("UCloudRecNormalPlayerActivity",
                "startPlayUCloudRec: " + dataBean.getDevice_id() + " " + dataBean.getChannel() + " " + mEcsIP + " "
                        + mEcsPort + " " + dataBean.getId() + " " + dataBean.getServer_time() + " "
                        + dataBean.getPano_center_x() + " " + dataBean.getPano_center_y() + " "
                        + dataBean.getPano_radius() + " " + dataBean.getRec_type());

        UCloudPlayInfo playInfo = new UCloudPlayInfo();

        playInfo.setPlayWnd(0);
        playInfo.setAccountId(dataBean.getUser_id());
        playInfo.setAccessToken(GlobalDefines.sAccessToken);
        playInfo.setDeviceId(dataBean.getDevice_id());
        playInfo.setChannel(dataBean.getChannel());
        playInfo.setIp(mEcsIP);
        playInfo.setPort(mEcsPort);
        playInfo.setFileId(dataBean.getId());
        // The start point is the file's server time plus the seek offset, in the same unit as
        // server_time. For example, 1000 plus a seek of 30 gives 1030.
        playInfo.setPlayTimestamp(dataBean.getServer_time() + seekTime);
        // 配置声音播放或 mute
        playInfo.setAudio(mPlaySound);

        // 设置相机类型（鱼眼/枪机）
        playInfo.setCamType(dataBean.getCam_type());
        playInfo.setPanoX(dataBean.getPano_center_x());
        playInfo.setPanoY(dataBean.getPano_center_y());
        playInfo.setPanoR(dataBean.getPano_radius());
        playInfo.setSpeed(mPlaySpeed);
        playInfo.setPlayType(1);

        // 分享的录像带有解密密钥
        if (dataBean.getShare_key() != null && dataBean.getShare_key().length() > 0) {
            // A share key is sent to the player only when present and non-empty. It must be Base64
            // without line wraps.
            playInfo.setsKey(Base64.decode(dataBean.getShare_key(), Base64.NO_WRAP));
            LogUtil.d("UCloudRecNormalPlayerActivity", "startPlayUCloudRec: sKey set");
        }

        /** 增加缩影录像功能，1 全景播放，3 缩影播放 */
        if (isMiniaturePlay(dataBean)) {
            // Play type defaults to 1 (panorama) and becomes 3 for miniature files.
            playInfo.setPlayType(3);
        }

        // Kept so gotoNextUCloudRec can tell whether the next file needs the same play type.
        mCurPlayType = playInfo.getPlayType();
        mPanoPlayer.startPlayUCloudRecFile(playInfo);

        // A nonzero seek keeps the current time label and seekbar position instead of resetting
        // them to zero.
        if (seekTime == 0) {
            binding.txtCloudRecPlayerVertiialStartTime.setText("00:00");
            binding.txtCloudRecPlayerHorizontalStartTime.setText("00:00");

            binding.seekbarCloudRecPlayerVertiial.setProgress(0);
            binding.seekbarCloudRecPlayerHorizontal.setProgress(0);
        }

        if (mIsPlayVoice) {
            mPanoPlayer.playAudio();
        }
        mPanoPlayer.enableAudio(mIsPlayVoice);

        mIsPlaying = true;

        binding.ivCloudRecPlayerPauseVideoVertical.setImageResource(R.drawable.ucloud_btn_stop);
        binding.ivCloudRecPlayerPauseVideoVertical2.setImageResource(R.drawable.ucloud_playbar_btn_stop);
        binding.ivCloudRecPlayerPauseVideoHorizontal2.setImageResource(R.drawable.ucloud_playbar_btn_stop);
    }

    private void getTargetBucketIndexHostList(int type, UCloudRecFileJsonParse.DataBean dataBean, int seekTime, int downloadPositio) {
        if (dataBean == null) return;
        // The 10306 message carries 10000 in the first argument on success, with the request
        // bundle, and 10001 on failure, with an error code or -1.
        final int errorCode10000 = 10000;

        OkHttpUtil.accordingBucketIndexGetHostList(dataBean.getBucket_index(), new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // 如果调用是cancel引发的异常，不是网络错误导致的异常，则不用处理异常
                if (!call.isCanceled()) {
                    sendFailureMsg(-1);// 网络异常
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response.isSuccessful()) {
                    // 获得返回的字符串
                    String resultStr = null;
                    if (response.body() != null) {
                        resultStr = response.body().string();
                    }

                    LogUtil.i("UCloudRecNormalPlayerActivity","run: getBucketIndexHsotList: " + resultStr);

                    // The response is also dropped if the call was cancelled after it arrived.
                    if (resultStr != null && !call.isCanceled()) {
                        LogUtil.i("UCloudRecNormalPlayerActivity","run: getBucketIndexHsotList -> pass");
                        Gson gson = new Gson();
                        UCloudRecHostListJsonParse uCloudRecHostListJsonParse = null;
                        try {
                            uCloudRecHostListJsonParse = gson.fromJson(resultStr, UCloudRecHostListJsonParse.class);
                        } catch (JsonSyntaxException e) {
                            LogUtil.i("UCloudRecNormalPlayerActivity","run: getBucketIndexHsotList -> pass -> exception = " + e);
                            e.printStackTrace();
                            // After a parse failure the result stays null, so nothing further is
                            // sent.
                            sendFailureMsg(-1);// 解析异常
                        }
                        if (uCloudRecHostListJsonParse != null) {
                            LogUtil.i("UCloudRecNormalPlayerActivity","run: getTargetBucketIndexHostList -> result = " + uCloudRecHostListJsonParse.getResult() + ",errorCode = " + uCloudRecHostListJsonParse.getError_code());
                            if (uCloudRecHostListJsonParse.getResult() == 0 && uCloudRecHostListJsonParse.getError_code() == 0) {
                                if (uCloudRecHostListJsonParse.getData() != null) {
                                    // The fetched host is added to the shared list before the
                                    // retry message is posted.
                                    GlobalDefines.sUCloudRecHostList.add(uCloudRecHostListJsonParse.getData());
                                    Bundle bundle = new Bundle();
                                    bundle.putInt("TYPE", type);
                                    bundle.putParcelable("REC_DATA", dataBean);
                                    bundle.putInt("SEEK_TIME", seekTime);
                                    // type and downloadPositio are only echoed back in the bundle.
                                    // This class always passes 0 for both.
                                    bundle.putInt("DOWNLOAD_POSITION", downloadPositio);
                                    sendMsgWithBundle(10306, errorCode10000, uCloudRecHostListJsonParse.getError_code(), bundle);
                                }
                            }else {
                                sendFailureMsg(uCloudRecHostListJsonParse.getError_code());// 错误码
                            }
                        }
                    }
                }
            }

            private void sendFailureMsg(int errorCode) {
                sendMsg(10306, 10001, errorCode);
            }
        });
    }

    private void stopPlayUCloudRec() {
        if (mPanoPlayer == null) return;
        // Once cleared, gotoNextUCloudRec falls back to walking mRecInfoList.
        if (mContinueRecInfoList != null) mContinueRecInfoList.clear();
        if (mContinuePosList != null) mContinuePosList.clear();

        stopDelayPlayTimer();
        stopDisTimestampTimer();

        mPanoPlayer.stopPlayUCloudRecFile();
        clearAudioCache();

        binding.ivCloudRecPlayerPauseVideoVertical.setVisibility(View.VISIBLE);
        mIsPlaying = false;
        binding.ivCloudRecPlayerPauseVideoVertical.setImageResource(R.drawable.ucloud_btn_play);
        binding.ivCloudRecPlayerPauseVideoVertical2.setImageResource(R.drawable.ucloud_playbar_btn_play);
        binding.ivCloudRecPlayerPauseVideoHorizontal2.setImageResource(R.drawable.ucloud_playbar_btn_play);
    }

    private void clearAudioCache() {
        if (mPanoPlayer != null) {
            mPanoPlayer.clearAudioCache();
        }
    }

    /**
     * Advances to the next recording. Queued continuation entries are taken first, and the two
     * queues are consumed together from index 0. Without a queue, the list is walked toward lower
     * indexes, so index 0 is the last file.
     */
    private void gotoNextUCloudRec() {
        if (mPanoPlayer == null || mRecInfoList == null || mRecEventAggregateAdapter == null || mUCloudRecFileInfo == null) return;

        UCloudRecFileJsonParse.DataBean dataBean;
        int downloadPositio;
        if (mContinueRecInfoList != null && mContinueRecInfoList.size() > 0 && mContinuePosList != null && mContinuePosList.size() > 0) {
            dataBean = mContinueRecInfoList.get(0);
            mContinueRecInfoList.remove(0);
            downloadPositio = mContinuePosList.get(0);
            mContinuePosList.remove(0);
            LogUtil.i("UCloudRecNormalPlayerActivity", "gotoNextUCloudRec: showBean =  " + dataBean.getFile_name());
            binding.rlCloudRecPlayerTopBar.tvTextTopBar.setText(dataBean.getFile_name());
            mRecEventAggregateAdapter.setSelectPosition(downloadPositio);
            mRecEventAggregateAdapter.notifyDataSetChanged();
            lLastSaveAxisTime = 0;
            isPlayCompleted = false;
            lRecStartTimestamp = DatetimeUtils.dateToTimestamp(dataBean.getDate(), dataBean.getTime());
            LogUtil.i("UCloudRecNormalPlayerActivity", "gotoNextUCloudRec: lRecStartTimestamp = " + DatetimeUtils.timestampToDate(lRecStartTimestamp));
            long timeLength = dataBean.getRec_time_length();
            String strEndTime = mDateFormatPlayer.format(new Date(timeLength * 1000L));
            binding.txtCloudRecPlayerVertiialEndTime.setText(strEndTime);
            binding.txtCloudRecPlayerHorizontalEndTime.setText(strEndTime);
            mRecListPosition = downloadPositio;
            mUCloudRecFileInfo = dataBean;

            /** 增加缩影录像功能，1 全景播放，3 缩影播放 */
            int type = 1;
            if (isMiniaturePlay(dataBean)) {
                type = 3;
            }
            mPanoPlayer.setDisplayType(type);
            // The queued branch only updates the UI, the current file and the display type. It
            // sends no play or continue command to the player.
            return;
        }

        mRecListPosition--;
        // The bounds check also guards a position left out of range by earlier changes to the
        // list.
        if (mRecListPosition < mRecInfoList.size() && mRecListPosition >= 0) {
            dataBean = mRecInfoList.get(mRecListPosition).getDataBean();
            if (dataBean == null) return;
            LogUtil.i("UCloudRecNormalPlayerActivity", "gotoNextUCloudRec: " );

            // 跳过开始时间早于当前录像结束时间1分钟及以上的录像
            long lCurRecEndTimestamp = DatetimeUtils.dateToTimestamp(mUCloudRecFileInfo.getDate(), mUCloudRecFileInfo.getTime()) + mUCloudRecFileInfo.getRec_time_length() * 1000;
            // Overlap rule: a next file starting at or after the current end is played; one
            // starting under 60 s before the end is played; one starting 60 s or more before it is
            // skipped. With the current end at 10:05:00, a start of 10:04:30 plays and a start of
            // 10:03:00 is skipped.
            while (true) {
                long lNextRecStartTimestamp = DatetimeUtils.dateToTimestamp(dataBean.getDate(), dataBean.getTime());
                if (lNextRecStartTimestamp >= lCurRecEndTimestamp) break;
                // A file that overlaps the current one by a minute or more is stepped past.
                // Running off either end of the list ends the walk with the last file read.
                if (lCurRecEndTimestamp - lNextRecStartTimestamp >= 60000L) {
                    mRecListPosition--;
                    if (mRecListPosition < mRecInfoList.size() && mRecListPosition >= 0) {
                        dataBean = mRecInfoList.get(mRecListPosition).getDataBean();
                    } else {
                        break;
                    }
                } else {
                    break;
                }
            }

            binding.rlCloudRecPlayerTopBar.tvTextTopBar.setText(dataBean.getFile_name());
            mRecEventAggregateAdapter.setSelectPosition(mRecListPosition);
            mRecEventAggregateAdapter.notifyDataSetChanged();
            lLastSaveAxisTime = 0;
            isPlayCompleted = false;
            lRecStartTimestamp = DatetimeUtils.dateToTimestamp(dataBean.getDate(), dataBean.getTime());
            LogUtil.i("UCloudRecNormalPlayerActivity", "gotoNextUCloudRec: quest date = " + DatetimeUtils.timestampToDate(lRecStartTimestamp));
            long timeLength = dataBean.getRec_time_length();
            String strEndTime = mDateFormatPlayer.format(new Date(timeLength * 1000L));
            binding.txtCloudRecPlayerVertiialEndTime.setText(strEndTime);
            binding.txtCloudRecPlayerHorizontalEndTime.setText(strEndTime);
            String ip = GlobalDefines.getTargetPlayBackIP(dataBean.getBucket_index());
            int port = GlobalDefines.getTargetPlayBackPort(dataBean.getBucket_index());

            /** 增加缩影录像功能，1 全景播放，3 缩影播放 */
            int type = 1;
            if (isMiniaturePlay(dataBean)) {
                type = 3;
            }

            byte[] sKey = null;
            if (dataBean.getShare_key() != null && dataBean.getShare_key().length() > 0) {
                sKey = Base64.decode(dataBean.getShare_key(), Base64.NO_WRAP);
            }

            LogUtil.i("UCloudRecNormalPlayerActivity", "gotoNextUCloudRec: parse next " + ip + " " + port + " " + type + " " + mCurPlayType);

            //在切换录像时，前后两个视频播放类型，以及Host都匹配，只发送切换视频命令；如果播放类型有切换或者Host不匹配，暂停当前视频，然后取服务器播放当前视频
            if (ip == null || port == 0 || type != mCurPlayType) {
                startPlayUCloudRec(dataBean, 0);
            } else {
                mUCloudRecFileInfo = dataBean;
                mPanoPlayer.continuePlayNextUCloudRec(dataBean.getId(), dataBean.getServer_time(), sKey);
            }
        }
        // A position below zero means no earlier entry is left. It is clamped to 0 so the adapter
        // selection stays in range, and playback stops.
        if (mRecListPosition < 0) {
            mRecListPosition = 0;
            LogUtil.i("UCloudRecNormalPlayerActivity", "stopPlayUCloudRec: 8");
            stopPlayUCloudRec();
        }
    }

}
