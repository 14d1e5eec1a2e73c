package com.ralnoto.v380pro.activities;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.util.Base64;
import android.view.GestureDetector;
import android.view.View;
import android.widget.SeekBar;

import com.example.hyfisheyepano.GLFisheyeView;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.ralnoto.sdk.defines.Defines;
import com.ralnoto.sdk.media.HSMediaLibrary;
import com.ralnoto.sdk.media.HSMediaPlayer;
import com.ralnoto.sdk.media.IPlaybackCallback;
import com.ralnoto.sdk.media.ITimeTextCallback;
import com.ralnoto.sdk.media.Player;
import com.ralnoto.sdk.objects.UCloudPlayInfo;
import com.ralnoto.sdk.tools.DatetimeUtils;
import com.ralnoto.sdk.tools.Functions;
import com.ralnoto.v380pro.R;
import com.ralnoto.v380pro.adapters.UCloudRecFileListAdapter;
import com.ralnoto.v380pro.databinding.ActivityCloudStoragePanoPlayerBinding;
import com.ralnoto.v380pro.json.UCloudRecFileJsonParse;
import com.ralnoto.v380pro.json.UCloudRecHostListJsonParse;
import com.ralnoto.v380pro.utils.GlobalDefines;
import com.ralnoto.v380pro.utils.LogUtil;
import com.ralnoto.v380pro.utils.OkHttpUtil;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class UCloudRecPanoPlayerActivity extends BaseActivity<ActivityCloudStoragePanoPlayerBinding> implements View.OnTouchListener, SeekBar.OnSeekBarChangeListener {
    private UCloudRecFileJsonParse.DataBean mUCloudRecFileInfo;
    private GestureDetector mGestureDetector;
    private int mPlayMode = 0;
    private boolean mIsPlaying;
    private boolean mPlaySound = true;
    private boolean mIsPlayVoice = true;
    private HSMediaPlayer mPanoPlayer;
    private boolean isTimeruler;
    private int mRecListPosition;
    private UCloudRecFileListAdapter mRecEventAggregateAdapter;
    private long lLastSaveAxisTime;
    private long lRecStartTimestamp;
    private String mEcsIP;
    private int mEcsPort;
    private boolean isPlayCompleted;
    private boolean isVideoShow;
    private int mCurPlayType;
    private List<UCloudRecFileJsonParse.DataBean> mContinueRecInfoList;
    private List<Integer> mContinuePosList;
    private SimpleDateFormat mDateFormatPlayer;
    private float mPlaySpeed;

    private void initPlayer() {
        mPanoPlayer = new HSMediaPlayer(this.getApplicationContext(), false);
        GLFisheyeView surfaceView = new GLFisheyeView(this);

        surfaceView.setDisplayMode(5);
        surfaceView.setMode(mPlayMode);
        surfaceView.setOnTouchListener(this);
        mGestureDetector = new GestureDetector(this, new GestureListener(this));
        mPanoPlayer.setGlFishView(surfaceView);
        surfaceView.setKeepScreenOn(true);
        binding.flCloudRecPlayerContainer.addView(mPanoPlayer.getGLFisheyeView());
        mPanoPlayer.GetHandler(mBaseActivityHandler);
        // Both hardware decode options are turned off, so decoding is done in software.
        mPanoPlayer.setHWDecodeStatus(false, false);

        // Window 0 here matches SelectWindow(0) and setPlayWnd(0) used when starting a file.
        HSMediaLibrary.SetContext(mPanoPlayer, null, null, null);
        Player.SelectWindow(0);
 /* 时间戳水印回调 */
      mPanoPlayer.setTvTimeOSD(new ITimeTextCallback() {
            @Override
            public void setTimeText(String strTime) {
                // Player callbacks may arrive off the UI thread, and views must be updated on it.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (binding.tvPlayerTime != null) {
                            binding.tvPlayerTime.setText(strTime);
                        }
                    }
                });
            }
        });
        //设置播放回调
        mPanoPlayer.setTimeCallback(new IPlaybackCallback() {
            @Override
            public void setTime(long time) {
                updateUCloudRecRuleViewUI(time);
            }

            @Override
            public void onReceiveFinishMSG(int type) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        LogUtil.i("UCloudRecPanoPlayerActivity", "onReceiveFinishMSG: ");
                        binding.seekbarCloudRecPlayerVertiial.setProgress(0);
                        binding.seekbarCloudRecPlayerHorizontal.setProgress(0);

                        binding.txtCloudRecPlayerVertiialStartTime.setText("00:00");
                        binding.txtCloudRecPlayerHorizontalStartTime.setText("00:00");

                        // In timeline mode completion chains to the next recording. Otherwise it
                        // stops, but only while still marked as playing.
                        isPlayCompleted = true;
                        if (isTimeruler) {
                            gotoNextUCloudRec();
                        } else {
                            if (mIsPlaying) {
                                stopLoadingUI();
                                stopPlayUCloudRec();
                            }
                        }
                        //横屏进度条控制栏
                        if (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                            binding.llCloudRecPlayerHorizontalProgressControl.setVisibility(View.VISIBLE);
                        }
                    }
                });
            }

        });
    }

    private void startPlayUCloudRec(UCloudRecFileJsonParse.DataBean recFileInfo, int seekTime) {
        // Without a player or file info nothing changes, including the title and the loading UI.
        if (mPanoPlayer == null || recFileInfo == null) {
            return;
        }
        binding.rlCloudRecPlayerTopBar.tvTextTopBar.setText(recFileInfo.getFile_name());
        startLoadingUI();
        // Stopping first also clears the continuation lists, timers and audio cache. This happens
        // even when the host lookup below bails out.
        stopPlayUCloudRec();
        mRecEventAggregateAdapter.setSelectPosition(mRecListPosition);
        mRecEventAggregateAdapter.notifyDataSetChanged();
        int bucket_index = recFileInfo.getBucket_index();
        // The host choice depends on isPlayMiniature(), while the play type below depends on
        // isMiniaturePlay(recFileInfo).
        if(isPlayMiniature()){
            mEcsIP = GlobalDefines.getMiniaturePlayBackIP(bucket_index);
            mEcsPort = GlobalDefines.getMiniaturePlayBackPort(bucket_index);
            LogUtil.e("UCloudRecPanoPlayerActivity", "run: startPlayUCloudRec -> 缩影录像 mEcsIP: " + mEcsIP + ", mEcsPort: " + mEcsPort);
        }else {
            mEcsIP = GlobalDefines.getTargetPlayBackIP(bucket_index);
            mEcsPort = GlobalDefines.getTargetPlayBackPort(bucket_index);
            LogUtil.e("UCloudRecPanoPlayerActivity", "run: startPlayUCloudRec -> 普通录像 mEcsIP: " + mEcsIP + ", mEcsPort: " + mEcsPort);
        }

        // No host is known yet for this bucket index, so the host list is fetched asynchronously
        // and this call returns. Playback is already stopped at this point, and the stored file
        // info, timestamps and completion flag keep their previous values.
        if (mEcsIP == null || mEcsPort == 0) {
            LogUtil.i("UCloudRecPanoPlayerActivity", "run: startPlayUCloudRec ,获取不到bucket index对应的Host，重新请求获取");
            getTargetBucketIndexHostList(0, recFileInfo, seekTime, 0);
            return;
        }
        // These are reset only once a host is available, so a pending host lookup leaves them
        // untouched.
        lLastSaveAxisTime = 0;
        isPlayCompleted = false;
        mUCloudRecFileInfo = recFileInfo;

        binding.ivCloudRecPlayerPauseVideoVertical.setVisibility(View.GONE);
        Defines._capWidth = 0;
        Defines._capHeight = 0;


        lRecStartTimestamp = DatetimeUtils.dateToTimestamp(recFileInfo.getDate(),recFileInfo.getTime());
        LogUtil.i("UCloudRecPanoPlayerActivity", "startPlayUCloudRec: quest date = " + DatetimeUtils.timestampToDate(lRecStartTimestamp));
        long endTimeLength = recFileInfo.getRec_time_length();
        // rec_time_length is multiplied by 1000 because Date takes milliseconds, e.g. 125 becomes
        // 125000 before formatting.
        String endTime = mDateFormatPlayer.format(new Date(endTimeLength * 1000));
        binding.txtCloudRecPlayerVertiialEndTime.setText(endTime);
        binding.txtCloudRecPlayerHorizontalEndTime.setText(endTime);


        Player.setPlaying(Player.CurrentSelPlayer(), true);
        mPanoPlayer.EnableRender();

        LogUtil.i("UCloudRecPanoPlayerActivity", "startPlayUCloudRec: userID = " + ",deviceID = " + recFileInfo.getDevice_id() +
                ",channel = " + recFileInfo.getChannel() + ",IP = " + mEcsIP +
                ",端口 = " + mEcsPort + "，主键 = " + recFileInfo.getId() + "，Server_time = " + recFileInfo.getServer_time() +
                "，横坐标 = " + recFileInfo.getPano_center_x() + "，纵坐标 = " + recFileInfo.getPano_center_y() + "，半径 = " + recFileInfo.getPano_radius() +
                " " + recFileInfo.getRec_type());

        UCloudPlayInfo playInfo = new UCloudPlayInfo();
        playInfo.setPlayWnd(0);
        playInfo.setAccountId(recFileInfo.getUser_id());
        playInfo.setAccessToken(GlobalDefines.sAccessToken);
        playInfo.setDeviceId(recFileInfo.getDevice_id());
        playInfo.setChannel(recFileInfo.getChannel());
        playInfo.setIp(mEcsIP);
        playInfo.setPort(mEcsPort);
        playInfo.setFileId(recFileInfo.getId());

        // The start position is an offset from the file's server time, e.g. server_time 1000 with
        // seekTime 30 starts at 1030.
        playInfo.setPlayTimestamp(recFileInfo.getServer_time() + seekTime);

        playInfo.setAudio(mPlaySound);
        playInfo.setCamType(recFileInfo.getCam_type());
        playInfo.setPanoX(recFileInfo.getPano_center_x());
        playInfo.setPanoY(recFileInfo.getPano_center_y());
        playInfo.setPanoR(recFileInfo.getPano_radius());
        playInfo.setSpeed(mPlaySpeed);
        //普通录像 回放类型=1
        playInfo.setPlayType(1);

        //缩影录像 回放类型=3
        if(isMiniaturePlay(recFileInfo)){
            playInfo.setPlayType(3);
        }

        // The key is only set for a non-empty share_key. Base64.decode throws
        // IllegalArgumentException on malformed input.
        if (recFileInfo.getShare_key() != null && recFileInfo.getShare_key().length() > 0) {
            playInfo.setsKey(Base64.decode(recFileInfo.getShare_key(), Base64.NO_WRAP));
            LogUtil.d("UCloudRecPanoPlayerActivity", "startPlayUCloudRec: sKey=" + recFileInfo.getShare_key() +
                    ", hex=" + Functions.byte2hex(Base64.decode(recFileInfo.getShare_key(), Base64.NO_WRAP)));
        }
        // This is read after the miniature override, so it holds 1 or 3.
        mCurPlayType = playInfo.getPlayType();

        mPanoPlayer.startPlayUCloudRecFile(playInfo);
        // A non-zero seek keeps the current time text and seekbar position instead of resetting
        // them to the start.
        if (seekTime == 0) {
            binding.txtCloudRecPlayerVertiialStartTime.setText("00:00");
            binding.txtCloudRecPlayerHorizontalStartTime.setText("00:00");
            binding.seekbarCloudRecPlayerVertiial.setProgress(0);
            binding.seekbarCloudRecPlayerHorizontal.setProgress(0);
        }
        // Audio is started only when voice is on, but enableAudio always mirrors the flag.
        if (mIsPlayVoice){
            mPanoPlayer.playAudio();
        }
        mPanoPlayer.enableAudio(mIsPlayVoice);
        mIsPlaying = true;

        binding.ivCloudRecPlayerPauseVideoVertical.setImageResource(R.drawable.ucloud_btn_stop);
        binding.ivCloudRecPlayerPauseVideoVertical2.setImageResource(R.drawable.ucloud_playbar_btn_stop);
        binding.ivCloudRecPlayerPauseVideoHorizontal2.setImageResource(R.drawable.ucloud_playbar_btn_stop);
    }

    /**
     * The outcome reaches the handler as message 10306. 10000 carries a bundle with everything
     * needed to start again, and 10001 carries an error code. A non-success HTTP status, an empty
     * body, a cancelled call, or a result without data sends no message at all.
     */
    private void getTargetBucketIndexHostList(final int type, final UCloudRecFileJsonParse.DataBean dataBean, final int seekTime, final int nDownloadPosition) {
        if (dataBean == null) {
            return;
        }
        int bucketIndex = dataBean.getBucket_index();
        OkHttpUtil.accordingBucketIndexGetHostList(bucketIndex, new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // A cancelled request reports nothing.
                if (!call.isCanceled()) {
                    sendFailureMsg(-1);
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String responseText = null;
                if (response.isSuccessful()) {
                    if (response.body() != null) {
                        responseText = response.body().string();
                    }
                    LogUtil.i("UCloudRecPanoPlayerActivity", "run: getBucketIndexHsotList: " + responseText);
                    if (responseText != null) {
                        if (!call.isCanceled()) {
                            LogUtil.i("UCloudRecPanoPlayerActivity", "run: getBucketIndexHsotList -> pass");
                            Gson gson = new Gson();
                            UCloudRecHostListJsonParse data = null;
                            try {
                                data = gson.fromJson(responseText, UCloudRecHostListJsonParse.class);
                            } catch (JsonSyntaxException e) {
                                LogUtil.i("UCloudRecPanoPlayerActivity", "run: getBucketIndexHsotList -> pass -> exception = " + e);
                                e.printStackTrace();
                                // data stays null after a parse error, so only this one failure
                                // message is sent.
                                sendFailureMsg(-1);
                            }
                            if (data != null) {
                                LogUtil.i("UCloudRecPanoPlayerActivity", "run: getTargetBucketIndexHostList -> result = " + data.getResult() + ",errorCode = " + data.getError_code());
                                if (data.getResult() == 0 && data.getError_code() == 0) {
                                    if (data.getData() != null) {
                                        // Each successful lookup appends to the shared host list
                                        // without checking for duplicates.
                                        GlobalDefines.sUCloudRecHostList.add(data.getData());
                                        Bundle bundle = new Bundle();
                                        bundle.putInt("TYPE", type);
                                        bundle.putParcelable("REC_DATA", dataBean);
                                        bundle.putInt("SEEK_TIME", seekTime);
                                        bundle.putInt("DOWNLOAD_POSITION", nDownloadPosition);
                                        sendMsgWithBundle(10306, 10000, data.getError_code(), bundle);
                                    }
                                } else {
                                    sendFailureMsg(data.getError_code());
                                }
                            }
                        }
                    }
                }
            }

            // -1 marks a network or parse failure, as opposed to a server error code.
            private void sendFailureMsg(int errorCode) {
                sendMsg(10306, 10001, errorCode);
            }
        });
    }

    /**
     * This returns early without a player. Otherwise it can be called when nothing is playing, and
     * it always leaves the play icons and flags in the stopped state.
     */
    private void stopPlayUCloudRec() {
        LogUtil.i("UCloudRecPanoPlayerActivity", "stopPlayUCloudRec: ");
        if (mPanoPlayer == null) {
            return;
        }
        // The continuation lists are emptied on every stop, including the stop at the start of
        // each new file.
        if(mContinueRecInfoList != null){
            mContinueRecInfoList.clear();
        }
        if(mContinuePosList != null){
            mContinuePosList.clear();
        }
        stopDelayPlayTimer();
        stopDisTimestampTimer();
        mPanoPlayer.stopPlayUCloudRecFile();
        clearAudioCache();
        binding.ivCloudRecPlayerPauseVideoVertical.setVisibility(View.VISIBLE);
        mIsPlaying = false;
        isVideoShow = false;
        binding.ivCloudRecPlayerPauseVideoVertical.setImageResource(R.drawable.ucloud_btn_play);
        binding.ivCloudRecPlayerPauseVideoVertical2.setImageResource(R.drawable.ucloud_playbar_btn_play);
        binding.ivCloudRecPlayerPauseVideoHorizontal2.setImageResource(R.drawable.ucloud_playbar_btn_play);
    }

    private void clearAudioCache() {
        if(mPanoPlayer != null){
            mPanoPlayer.clearAudioCache();
        }
    }


}
