package com.ralnoto.v380pro.activities;

import android.view.GestureDetector;
import android.view.View;
import android.widget.SeekBar;
import com.example.hyfisheyepano.GLFisheyeView;
import com.ralnoto.sdk.defines.Defines;
import com.ralnoto.sdk.media.HSMediaLibrary;
import com.ralnoto.sdk.media.HSMediaPlayer;
import com.ralnoto.sdk.media.IPlayStatusCallback;
import com.ralnoto.sdk.media.IPlaybackCallback;
import com.ralnoto.sdk.media.ITimeTextCallback;
import com.ralnoto.sdk.media.LoginHandle;
import com.ralnoto.sdk.media.LoginHelper;
import com.ralnoto.sdk.media.Player;
import com.ralnoto.sdk.objects.DeviceInfo;
import com.ralnoto.sdk.objects.KeyExchangeHttpsResult;
import com.ralnoto.sdk.objects.KeyExchangeLanResult;
import com.ralnoto.sdk.objects.RecSegment;
import com.ralnoto.sdk.tools.DatetimeUtils;
import com.ralnoto.sdk.tools.LockObj;
import com.ralnoto.sdk.tools.OkHttpUtils;
import com.ralnoto.v380pro.databinding.ActivityPanoPlayerBinding;
import com.ralnoto.v380pro.sdk.manager.DatabaseManager;
import com.ralnoto.v380pro.utils.DateFormatUtils;
import com.ralnoto.v380pro.utils.GlobalDefines;
import com.ralnoto.v380pro.utils.LogUtil;
import java.io.IOException;

import okhttp3.Call;
import okhttp3.Response;

/**
 * Plays live video and recorded playback from one device through an HSMediaPlayer that renders
 * into a GLFisheyeView. It also listens to touches and to the playback seek bars.
 */
public class PanoPlayerActivity extends BaseActivity<ActivityPanoPlayerBinding>
                                                                       implements View.OnTouchListener,
        SeekBar.OnSeekBarChangeListener {
 private DeviceInfo mDeviceInfo;
 private LoginHandle mLoginHandle;
 private HSMediaPlayer mPanoPlayer;
 private float mTimeLen;
 private int mIsJpeg = 0;
 private int mCamType = 2; // 摄像头类型
 private GestureDetector mGestureDetector;
 private int mMode;
 private boolean mIsReplaying; // 判断是否在回放
 private boolean mIsTimeBarMoving;
 private int mPlayMode = 0;
 private boolean mIsReverse;
 private long mTime;
 private boolean mIsPlaying;  // 判断是否在播放
 private boolean mIsPlayVoice = true; // 判断是否播放语音
 private boolean mIsSeekBarTouch;
 private int mStreamType = 1; // 选择流类型
 private int mPlayType = 0; // 选择播放或回放

 private int mRecType = -1;
 private boolean mIsRecordMode;
 private int mRecPlayMode;
 private boolean mIsVideoClickable;

 private String mTimeRulerTime;

 private int mCurPlayBackPosition;
 RecSegment mPlayingRecSegment;
 long lStartTime;
 long lEndTime;

 private HSMediaPlayer.UpdateWifiSignalInfoListener mUpdateWifiSignalInfoListener;

  private void startPlay() {
    mPlayType = 0;
    LogUtil.d("PanoPlayerActivity", "startPlay");
    if (mPanoPlayer != null) {
      binding.tvTime.setText("");
      Defines._capWidth = 0;
      Defines._capHeight = 0;
      Player.setPlaying(Player.CurrentSelPlayer(), true);
      mPanoPlayer.EnableRender();

      // This passes -1 unless device info exists and its ability result is 256. Only then is the
      // cached ability version used.
      mPanoPlayer.setCachedDevAbilityVersion(
              mDeviceInfo!=null && mDeviceInfo.getDevAbility()!=null && mDeviceInfo.getDevAbility().getResult() == 256
                      ? mDeviceInfo.getDevAbility().getVer()
                      : -1);
      mPanoPlayer.startPlay(Player.CurrentSelPlayer(), 0, mStreamType, mIsPlayVoice, mLoginHandle,
              mDeviceInfo != null ? mDeviceInfo.getP2pIdx() : 0);
      mPanoPlayer.setReverse(mIsReverse);
      mPanoPlayer.playAudio();
      mIsPlaying = true;
      mIsReplaying = false;
      mIsRecordMode = false;
      mTime = 0;
      binding.ivVerticalRestartPlay.setVisibility(View.GONE);
      isSelectFilter = false;
      mIsVideoClickable = true;
    }
  }

  private void stopPlay() {
    LogUtil.d("PanoPlayerActivity", "stopPlay");
    // During replay this does nothing. Only live play is stopped here.
    if (mPanoPlayer != null && mIsPlaying && !mIsReplaying) {
      mPanoPlayer.stopPlay();
      mIsPlaying = false;
    }
  }

  /**
   * This converts the position kept in seconds into milliseconds, e.g. 30 becomes 30000.
   */
  private int getCurSeekBarPositionTime() {
    return mCurPlayBackPosition * 1000;
  }


  private void updateCloudSeerBarProgress(long lFrameTimestamp) {
    if(mIsSeekBarTouch) {
      return;
    }
    // The first positive frame timestamp only sets the baseline. No progress is shown for it.
    if(lCloudFirstFrameTime == 0 && lFrameTimestamp > 0) {
      lCloudFirstFrameTime = lFrameTimestamp;
      lCloudLastSaveFrameTime = lFrameTimestamp;
      return;
    }
    // The bar moves at most once per 1000 ms of frame time. The mTimeLen > 0 check keeps the
    // division from using a zero length.
    if(lFrameTimestamp - lCloudLastSaveFrameTime >= 1000 && mTimeLen > 0) {
      if(binding.txtVertiialPlaybackStartTime == null || binding.txtHorizontalPlaybackStartTime == null) {
        return;
      }
      lCloudLastSaveFrameTime = lFrameTimestamp;
      long lPlayTime = lFrameTimestamp - lCloudFirstFrameTime;
      // whole seconds played, as a percentage of the total length
      float fPlayProgress = lPlayTime / 1000 * 100 / mTimeLen;
      // Example: 12500 ms played with mTimeLen 60 gives 12 * 100 / 60 = 20.
      int progress = (int) fPlayProgress;
      LogUtil.i("PanoPlayerActivity", "updateCloudSeerBarProgress: progress = " + progress);
      // A value over 100 leaves both bars and labels unchanged.
      if(progress > 100) {
        return;
      }
      binding.seekbarVertiialPlayback.setProgress(progress);
      binding.seekbarHorizontalPlayback.setProgress(progress);
      binding.txtVertiialPlaybackStartTime.setText(GlobalDefines.getVideoDurationHourDateFormat().format(lPlayTime));
      binding.txtHorizontalPlaybackStartTime.setText(GlobalDefines.getVideoDurationHourDateFormat().format(lPlayTime));
    }
  }

  private void updateRuleViewUI(long lCurrentTimesMills) {
    if(lLastSaveAxisTime == 0) {
      lLastSaveAxisTime = lCurrentTimesMills;
    } else if(lCurrentTimesMills - lLastSaveAxisTime >= 1000 || lLastSaveAxisTime > lCurrentTimesMills) {
      lLastSaveAxisTime = lCurrentTimesMills;
      // 设置响应视图
      runOnUiThread(new Runnable() {
        @Override
        public void run() {
          // The rulers move only when the shown record date matches the frame's date, and never
          // while the user is dragging them.
          if (binding.tvRecordDate.getText().toString().equals(DatetimeUtils.getDateByCurrentTime(lCurrentTimesMills))) {
            if (!mIsTimeBarMoving) {
              binding.timerulerviewHorizontalPlayerPlayback.setCurrentTimeMillis(lCurrentTimesMills);
              binding.timerulerviewVertical.setCurrentTimeMillis(lCurrentTimesMills);
            }
          }
        }
      });
    }
  }

  private void updateTFCardPlayBackProgress(long lCurrentTimesMills) {
    // Version 3 and above map absolute frame times onto the lStartTime..lEndTime range. Older
    // versions only show time elapsed since the first frame seen, and that first call just records
    // it.
    if(mLoginHandle != null && mLoginHandle.getVersion() >= 3) {
      // The division only runs for a non-empty start/end range.
      if(lEndTime - lStartTime != 0) {
        // Example: 30000 ms past lStartTime in a 120000 ms range gives progress 25 and
        // mCurPlayBackPosition 30 (seconds).
        long lPlayProgress = (lCurrentTimesMills - lStartTime) * 100 / (lEndTime - lStartTime);
        mCurPlayBackPosition = (int) ((lCurrentTimesMills - lStartTime) / 1000);
        int progress = (int) lPlayProgress;
        binding.seekbarVertiialPlayback.setProgress(progress);
        binding.seekbarHorizontalPlayback.setProgress(progress);
        binding.txtVertiialPlaybackStartTime.setText(GlobalDefines.getVideoDurationHourDateFormat().format(lCurrentTimesMills - lStartTime));
        binding.txtHorizontalPlaybackStartTime.setText(GlobalDefines.getVideoDurationHourDateFormat().format(lCurrentTimesMills - lStartTime));
      }
      updateRuleViewUI(lCurrentTimesMills);
    } else if(mTimeLen != 0) {
      if(lFirstTimestamp == 0) {
        lFirstTimestamp = lCurrentTimesMills;
        return;
      }
      binding.txtVertiialPlaybackStartTime.setText(GlobalDefines.getVideoDurationHourDateFormat().format(lCurrentTimesMills - lFirstTimestamp));
      binding.txtHorizontalPlaybackStartTime.setText(GlobalDefines.getVideoDurationHourDateFormat().format(lCurrentTimesMills - lFirstTimestamp));
    }
  }

  private boolean isSelectFilter;
  private long lFirstTimestamp; // 第一帧时间戳
  private long lLastSaveAxisTime;
  private long lCloudLastSaveFrameTime;
  private long lCloudFirstFrameTime; // 云回放第一帧时间戳

  private void initPlayer() {
    // The fisheye view has to be attached to the player before getGLFisheyeView can be added to
    // the container.
    mPanoPlayer = new HSMediaPlayer(getApplicationContext(), false);

    GLFisheyeView glFisheyeView = new GLFisheyeView(this);
    glFisheyeView.setDisplayMode(5);
    glFisheyeView.setMode(mPlayMode);
    glFisheyeView.setOnTouchListener(this);
    mGestureDetector = new GestureDetector(this, new SingleTapGesture(this));

    mPanoPlayer.setGlFishView(glFisheyeView);
    binding.flContainer.addView(mPanoPlayer.getGLFisheyeView());

    // Camera type 2 uses mode 0 and fix type 0. Every other type uses mode 1 and fix type 1.
    if (mCamType == 2) {
      mMode = 0;
      mPanoPlayer.setFixType(0);
    } else {
      mMode = 1;
      mPanoPlayer.setFixType(1);
    }

    mPanoPlayer.setTvTimeOSD(new ITimeTextCallback() {

      @Override
      public void setTimeText(final String strTime) {
        runOnUiThread(new Runnable() {

          @Override
          public void run() {
            if (null != binding && null != binding.tvTime) {
              binding.tvTime.setText(strTime);
            }

            if (mLoginHandle != null && mLoginHandle.getVersion() >= 3) {
              if (null != binding && null != binding.timerulerviewVertical && null != binding.timerulerviewHorizontalPlayerPlayback) {
                if (!mIsTimeBarMoving && mIsReplaying) {
                  // When replay delivers the same OSD time text twice in a row, it calls closeMove
                  // on both rulers.
                  if (!strTime.equals(mTimeRulerTime)) {
                    mTimeRulerTime = strTime;
                  } else {
                    binding.timerulerviewVertical.closeMove();
                    binding.timerulerviewHorizontalPlayerPlayback.closeMove();
                  }
                }
              }
            }
          }
        });
      }
    });

    mPanoPlayer.setTimeCallback(new IPlaybackCallback() {
      @Override
      public void onReceiveFinishMSG(int nSegmenID) {
        LogUtil.i("PanoPlayerActivity", "onReceiveFinishMSG: nSegmenID = " + nSegmenID);
        runOnUiThread(new Runnable() {
          @Override
          public void run() {
            mCurPlayBackPosition = 0;
            binding.seekbarVertiialPlayback.setProgress(0);
            binding.seekbarHorizontalPlayback.setProgress(0);
            binding.txtVertiialPlaybackStartTime.setText("00:00:00");
            binding.txtHorizontalPlaybackStartTime.setText("00:00:00");
            LogUtil.i("PanoPlayerActivity", "onReceiveFinishMSG: " + mRecPlayMode + " " + mRecType + " " + mPlayingRecSegment);
            // In mode 1 the next segment starts only when the finish message names the segment now
            // playing. Finish messages for any other segment are ignored.
            if (mRecPlayMode == 1 && mPlayingRecSegment != null) {
              if (nSegmenID == mPlayingRecSegment.getnSegmentID()) {
                gotoTheNextSegment(getNextRecSegment(), false);
              }
            } else {
              // Cloud playback (mRecType 1) first shows the full length as elapsed time, then
              // stops. Type 0 stops card playback. Any other type only resets the bars.
              if (mRecType == 1) {
                if(mTimeLen > 0) {
                  String strElapsedTime = DateFormatUtils.formatPlayBackVideoTime((int) mTimeLen);
                  binding.txtVertiialPlaybackStartTime.setText(strElapsedTime);
                  binding.txtHorizontalPlaybackStartTime.setText(strElapsedTime);
                }
                stopPlayCloudBack();
              } else if (mRecType == 0) {
                stopPlayBack();
              }
            }
          }
        });

      }

      @Override
      public void setTime(final long time) {
        // Non-positive times are dropped before anything is posted to the UI thread.
        if (time <= 0) {
          return;
        }
        runOnUiThread(new Runnable() {

          @Override
          public void run() {
            if (mIsReplaying) {
              if (mRecType != 1) {
                // An exception while updating progress is only printed, so one bad timestamp does
                // not end the UI callback.
                try {
                  updateTFCardPlayBackProgress(time);
                } catch (Exception e) {
                  e.printStackTrace();
                }
              }
            }
          }
        });
      }
    });
    mPanoPlayer.GetHandler(mBaseActivityHandler);
    mPanoPlayer.setHWDecodeStatus(false, false);
    mPanoPlayer.setUpdateWifiSignalInfoListener(mUpdateWifiSignalInfoListener);
    mPanoPlayer.setUpdateIsJpegListener(new HSMediaPlayer.UpdateIsJpegListener() {
      @Override
      public void onUpdateIsJpeg(int nSegmenID, int isJpeg) {
        mIsJpeg = isJpeg;
      }
    });
    HSMediaLibrary.SetContext(mPanoPlayer, null, null, null);
    Player.SelectWindow(0);
    mPanoPlayer.setPlayStatusCallback(new IPlayStatusCallback() {
      @Override
      public void onSessionExpired(int playWnd, int did, int playType) {
        LogUtil.d("PanoPlayerActivity", "onSessionExpired() called with: playWnd = [" + playWnd + "], did = ["
                + did + "], playType = [" + playType + "]");
        LockObj lockObj = new LockObj();
        // The loop runs only while replay is active and getPlayID(2, false) still equals the id
        // taken here. A stopped or restarted replay therefore ends the refresh, and there are at
        // most 20 key-exchange attempts.
        int curPlayId = getPlayID(2, true);
        for (int count = 0; mIsReplaying && curPlayId == getPlayID(2, false) && count < 20; count++) {
          if(mDeviceInfo == null) {
            break;
          }
          if(mDeviceInfo.isLanPassMode()) {
            KeyExchangeLanResult keyExchangeLanResult = LoginHelper.keyExchangeByLanSync(mDeviceInfo.getStrIP(),
                    mDeviceInfo.getnPort(),
                    mDeviceInfo.getStrPassword());
            if (keyExchangeLanResult != null && keyExchangeLanResult.getResult() == 256) {
              // 更新SDKLoginHandle中的sid和skey
              if (mLoginHandle != null) {
                mLoginHandle.setSid(keyExchangeLanResult.getSid());
                mLoginHandle.setsKey(keyExchangeLanResult.getsKey());
              }
              if (mPanoPlayer != null) {
                mPanoPlayer.refreshSession(playWnd, playType, did, keyExchangeLanResult.getSid(), keyExchangeLanResult.getsKey());
              }
            } else {
              // A failed LAN exchange is retried on the next pass, up to the 20-attempt limit.
              continue;
            }
          } else {
            KeyExchangeHttpsResult keyExchangeRet = LoginHelper.keyExchangeFromHttpsSync(GlobalDefines.sAccessToken, did, 1, mDeviceInfo.getpKey(), 30000);
            if (keyExchangeRet.getResult() == 256) {
              // 更新SDKLoginHandle中的sid和skey
              if (mLoginHandle != null) {
                mLoginHandle.setSid(keyExchangeRet.getSid());
                mLoginHandle.setsKey(keyExchangeRet.getsKey());
              }
              if (mPanoPlayer != null) {
                mPanoPlayer.refreshSessionHandle(playWnd, playType, did, keyExchangeRet.getSid(), keyExchangeRet.getsKey());
              }
            } else {
              if(keyExchangeRet.getResult() == 1103) {
                // the device key is out of date: fetch a new one before retrying the exchange
                while (mIsReplaying && curPlayId == getPlayID(2, false)) {
                  if(mDeviceInfo == null) {
                    break;
                  }
                  // This is a one-element array so the anonymous callback can set the flag that
                  // the waiting thread reads.
                  final boolean[] isCanBreak = {false};
                  OkHttpUtils.getDevicePKey(did, new okhttp3.Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                      LogUtil.d("PanoPlayerActivity", "onFailure() called with: call = [" + call + "], e = [" + e + "]");
                      lockObj.notifyUnlock();
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                      LogUtil.d("PanoPlayerActivity", "onResponse() called with: call = [" + call + "], response = [" + response + "]");
                      String strPkey = OkHttpUtils.parseDevicePKeyResp(call, response);
                      if (strPkey != null) {
                        // 数据库保存pKey
                        LogUtil.d("PanoPlayerActivity", "getDevicePKey onResponse: updateDevicePKey=" + DatabaseManager.updateDevicePKey(did, strPkey));
                        // 更新DeviceInfo中的pKey
                        if(mDeviceInfo != null) {
                          mDeviceInfo.setpKey(strPkey);
                        }
                        isCanBreak[0] = true;
                      }
                      lockObj.notifyUnlock();
                    }
                  });
                  // Both callback paths call notifyUnlock. The wait is capped at 30 s, so a
                  // response that never arrives still lets the loop re-check its exit conditions.
                  // After onFailure, or a null pKey, isCanBreak stays false and the key is
                  // requested again.
                  lockObj.waitLock(30000L);
                  if(isCanBreak[0]) {
                    break;
                  }
                }
              }
              // Every HTTPS failure comes here, including the one just handled by a pKey refresh.
              // The exchange is retried on the next pass, which counts toward the 20-attempt
              // limit.
              continue;
            }
          }
          // This is reached only after a successful exchange has refreshed the session.
          break;

        }
      }
    });

  }

}
