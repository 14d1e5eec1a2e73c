package com.ralnoto.v380pro.activities;

import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;
import com.ralnoto.sdk.defines.Defines;
import com.ralnoto.sdk.media.HSMediaPlayer;
import com.ralnoto.sdk.media.LoginHandle;
import com.ralnoto.sdk.objects.NVTime;
import com.ralnoto.sdk.objects.RecSegment;
import com.ralnoto.sdk.objects.RecordFileInfo;
import com.ralnoto.sdk.tools.ScreenUtils;
import com.ralnoto.v380pro.R;
import com.ralnoto.v380pro.databinding.ActivityPanoPlayerBinding;
import com.ralnoto.v380pro.utils.DimenUtil;
import com.ralnoto.v380pro.utils.GlobalDefines;
import com.ralnoto.v380pro.utils.LogUtil;
import com.ralnoto.v380pro.utils.SPUtil;

public class PanoPlayerActivity extends BaseActivity<ActivityPanoPlayerBinding> implements View.OnTouchListener,
        SeekBar.OnSeekBarChangeListener {

    private LoginHandle mLoginHandle;
    private long mTime;
    private int mRecType = -1;
    private RecordFileInfo mRecordFileInfo;
    private boolean mIsSeekBarTouch;
    private long mRecStartTime;
    private boolean mIsUseLastTime;

    private float mTimeLen;
    private HSMediaPlayer mPanoPlayer;
    private RecSegment mRecSegment;
    private boolean mIsTimeAxis;
    private GestureDetector mGestureDetector;



    @Override
    public boolean onTouch(View view, MotionEvent event) {
        // Fisheye view touches feed the gesture detector. Returning false leaves the event to the
        // view's own handling.
        if (mPanoPlayer.getGLFisheyeView() != null && view == mPanoPlayer.getGLFisheyeView()) {
            mGestureDetector.onTouchEvent(event);
            return false;
        }
        if(view == binding.ivVerticalPlaySpeak || view == binding.ivHorizontalPlaySpeak){
            return speakControl(view, event);
        }
        return false;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (!mIsTimeAxis) {
            if (progress == 100) {
                if (mRecType == 1) {
                    LogUtil.i("SeekBar", "progress == 100 stopPlayCloudBack");

                } else if (mRecType == 0) {
                    LogUtil.i("SeekBar", "progress == 100 stopPlayBack");

                }

            }
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        // Only version 3 or later marks a drag in progress. mLoginHandle must be set before the
        // user can touch the bar.
        if (mLoginHandle.getVersion() >= 3) {
            mIsSeekBarTouch = true;
        }
    }

    /**
     * Maps the released thumb position (0 to 100) to an offset into mTimeLen, then adds
     * mRecStartTime to get the absolute play time. For example, mTimeLen 3600 and progress 25 give
     * offset 900 and play time mRecStartTime + 900. The float result is truncated by the long
     * cast.
     */
    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        long nCurrentTime;
        long playInedxTime;
        LogUtil.w("XHM_LOG", "onStopTrackingTouch");
        // The flag is cleared before the null check, so a drag never leaves it set even when there
        // is no player.
        mIsSeekBarTouch = false;

        if (mPanoPlayer == null) {
            return;
        }
        // Only 0 takes the local path. Every other value, including the initial -1, takes the
        // cloud path.
        if (mRecType == 0) {
            //本地回放
            if (mLoginHandle.getVersion() < 3) {
                mIsUseLastTime = true;
                mTime = 0;
                int progress = seekBar.getProgress();
                // A progress of 99 or 100 counts as the end of the file and restarts the whole
                // file instead of seeking.
                if (progress < 99) {
                    mPanoPlayer.setPlayBackProgress(progress);
                    float currentTime = (mTimeLen * progress / 100);
                    LogUtil.w("XHM_LOG", "currentTime = " + currentTime);
                    nCurrentTime = (long) currentTime;
                    LogUtil.w("XHM_LOG", "nCurrentTime = " + nCurrentTime);
                    playInedxTime = (mRecStartTime + nCurrentTime);
                    LogUtil.w("XHM_LOG", "playInedxTime = " + playInedxTime);
                    binding.txtVertiialPlaybackStartTime.setText(GlobalDefines.getVideoDurationHourDateFormat().format(nCurrentTime));
                    binding.txtHorizontalPlaybackStartTime.setText(GlobalDefines.getVideoDurationHourDateFormat().format(nCurrentTime));
                } else {
                    startPlayBack(mRecordFileInfo);
                }
            } else {
                mIsUseLastTime = true;
                int tempProgress = 0;
                int progress = seekBar.getProgress();
                // On version 3 or later a release at 99 or 100 seeks to offset 0, the segment
                // start, instead of restarting the file.
                if (progress < 99) {
                    tempProgress = progress;
                }
                float currentTime = (mTimeLen * tempProgress / 100);
                LogUtil.w("XHM_LOG", "currentTime = " + currentTime);
                nCurrentTime = (long) currentTime;
                LogUtil.w("XHM_LOG", "nCurrentTime = " + nCurrentTime);
                playInedxTime = (mRecStartTime + nCurrentTime);
                LogUtil.w("XHM_LOG", "playInedxTime = " + playInedxTime);
                binding.txtVertiialPlaybackStartTime.setText(GlobalDefines.getVideoDurationHourDateFormat().format(nCurrentTime));
                binding.txtHorizontalPlaybackStartTime.setText(GlobalDefines.getVideoDurationHourDateFormat().format(nCurrentTime));
                if (mRecSegment != null) {

                    // Older platform types stop the current playback before starting the segment
                    // at the new time. Newer types start it directly.
                    if (mLoginHandle != null && mLoginHandle.getPlatformType() < Defines.DEVICE_PLATFORM_TYPE_NEW) {
                        stopPlayBack();
                    }
                    // The seek is sent as an absolute NVTime, not as a percentage. This is why
                    // mRecStartTime must hold the segment start.
                    NVTime nvTime = new NVTime(playInedxTime, true);
                    startSegmentPlayBack(mRecSegment, nvTime);
                }

            }
        } else {
            //云端回放
            mIsUseLastTime = true;
            mTime = 0;
            int progress = seekBar.getProgress();
            LogUtil.i("PanoPlayerActivity", "onStopTrackingTouch: progress = " + progress);
            // The cloud path passes the raw progress with no 99 cap, so 100 seeks to the very end.
            mPanoPlayer.setPlayBackProgress(progress);
            LogUtil.w("XHM_LOG", "nValue = " + progress);
            float currentTime = (mTimeLen * progress / 100);
            LogUtil.w("XHM_LOG", "currentTime = " + currentTime);
            nCurrentTime = (long) currentTime;
            LogUtil.w("XHM_LOG", "nCurrentTime = " + nCurrentTime);
            playInedxTime = (mRecStartTime + nCurrentTime);
            LogUtil.w("XHM_LOG", "playInedxTime = " + playInedxTime);

            binding.txtVertiialPlaybackStartTime.setText(GlobalDefines.getVideoDurationHourDateFormat().format(nCurrentTime));
            binding.txtHorizontalPlaybackStartTime.setText(GlobalDefines.getVideoDurationHourDateFormat().format(nCurrentTime));
        }
    }

    /**
     * A 401 goes only to token handling. Any other code hides the entry and subscribe panels and
     * shows the failure layout.
     */
    private void handleUserCloudServiceErrorCode(int errorCode) {
        if (errorCode == 401) {
            LogUtil.e("PanoPlayerActivity", "run 401-00");
            handleToken401();
        } else {
            // 其它错误
            if (binding.llEnterUcloudLayout.getVisibility() == View.VISIBLE) {
                binding.llEnterUcloudLayout.setVisibility(View.GONE);
            }

            if (binding.llSubscribeCloudServiceGuide.getVisibility() == View.VISIBLE) {
                // The no-open tips are hidden only when the subscribe guide was showing, because
                // they are shown together.
                binding.llSubscribeCloudServiceGuide.setVisibility(View.GONE);
                binding.llNoOpenUcloudTips.setVisibility(View.GONE);
            }
            binding.pbSearchRecProgressbar.setVisibility(View.GONE);

            binding.llCloudServiceFailedLayout.setVisibility(View.VISIBLE);
        }
    }

    private void handleGetHostListData(int errorCode) {
        // This runs before the code is checked, so every branch starts from the finished-search
        // state. The 21013 branch then also calls searchRecordFail.
        searchRecordSucceed();
        if (errorCode == 401) {
            LogUtil.e("PanoPlayerActivity", "run 401-01");
            handleToken401();
        } else if (errorCode == 21013) {
            // 未开通云端服务错误码
            if (binding.llEnterUcloudLayout.getVisibility() == View.VISIBLE) {
                binding.llEnterUcloudLayout.setVisibility(View.GONE);
            }

            if (binding.llCloudServiceFailedLayout.getVisibility() == View.VISIBLE) {
                binding.llCloudServiceFailedLayout.setVisibility(View.GONE);
            }
            binding.llSubscribeCloudServiceGuide.setVisibility(View.VISIBLE);
            // The banner loads at its original size so its real width and height can drive the
            // layout.
            Glide.with(this)
                    .asBitmap()
                    .load(R.drawable.banner_img_scro1)
                    .into(new SimpleTarget<Bitmap>(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL) {
                        @Override
                        public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                            int originalWidth = resource.getWidth();
                            int originalHeight = resource.getHeight();
                            int screenWidth = ScreenUtils.getScreenWidth(PanoPlayerActivity.this);
                            // The view width is the screen width less 18dp on each side. For
                            // example, a 1080 px screen at density 3 gives 1080 - 108 = 972.
                            int width = DimenUtil.dp2pxInt(PanoPlayerActivity.this,18f * 2);
                            int i = screenWidth - width;
                            // The height keeps the image ratio against the full screen width. A
                            // 750x300 image on a 1080 px screen gives 1080 * 300 / 750 = 432.
                            int height = screenWidth * originalHeight / originalWidth;
                            // The load finishes asynchronously, so the binding may already be gone
                            // when it arrives.
                            if(binding == null || binding.ivBottomAd == null){
                                return;
                            }
                            ViewGroup.LayoutParams layoutParams =  binding.ivBottomAd.getLayoutParams();
                            layoutParams.height = height;
                            layoutParams.width = i;
                            binding.ivBottomAd.setImageBitmap(resource);
                        }
                    });

            binding.tvTitle.setText(getString(R.string.str_ucloud_subscribe_cloud_disk));
            binding.tvContent.setText(getString(R.string.open_ucloud_tips_2));

            binding.llNoOpenUcloudTips.setVisibility(View.VISIBLE);
            binding.ivNoOpenUcloudTips.setImageResource(R.drawable.replay_icon_nouloud);
            binding.tvNoOpenUcloudTips.setText(getString(R.string.open_ucloud_tips_3));
            binding.llFailToSearchRec.setVisibility(View.GONE);
            binding.llNoSearchCloudRec.setVisibility(View.GONE);
            searchRecordFail();
        } else {
            // 其它错误
            if (binding.llEnterUcloudLayout.getVisibility() == View.VISIBLE) {
                binding.llEnterUcloudLayout.setVisibility(View.GONE);
            }
            if (binding.llSubscribeCloudServiceGuide.getVisibility() == View.VISIBLE) {
                binding.llSubscribeCloudServiceGuide.setVisibility(View.GONE);
                binding.llNoOpenUcloudTips.setVisibility(View.GONE);
            }

            binding.pbSearchRecProgressbar.setVisibility(View.GONE);
            binding.llCloudServiceFailedLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Code 2, not subscribed, is checked before 401. The two lead to different screens.
     */
    private void handleGetUCloudRecData(int errorCode) {
        searchRecordSucceed();
        if (errorCode == 2) {
            // 未开通云端服务
            if (binding.llEnterUcloudLayout.getVisibility() == View.VISIBLE) {
                binding.llEnterUcloudLayout.setVisibility(View.GONE);
            }

            if (binding.llCloudServiceFailedLayout.getVisibility() == View.VISIBLE) {
                binding.llCloudServiceFailedLayout.setVisibility(View.GONE);
            }
            binding.llSubscribeCloudServiceGuide.setVisibility(View.VISIBLE);
            Glide.with(this)
                    .asBitmap()
                    .load(R.drawable.banner_img_scro1)
                    .into(new SimpleTarget<Bitmap>(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL) {
                        @Override
                        public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                            int originalWidth = resource.getWidth();
                            int originalHeight = resource.getHeight();
                            int screenWidth = ScreenUtils.getScreenWidth(PanoPlayerActivity.this);
                            int width = DimenUtil.dp2pxInt(PanoPlayerActivity.this,18f * 2);
                            int i = screenWidth - width;
                            int height = screenWidth * originalHeight / originalWidth;
                            if(binding == null || binding.ivBottomAd == null){
                                return;
                            }
                            ViewGroup.LayoutParams layoutParams =  binding.ivBottomAd.getLayoutParams();
                            layoutParams.height = height;
                            layoutParams.width = i;
                            binding.ivBottomAd.setImageBitmap(resource);
                        }
                    });

            binding.tvTitle.setText(getString(R.string.str_ucloud_subscribe_cloud_disk));
            binding.tvContent.setText(getString(R.string.open_ucloud_tips_2));

            binding.llNoOpenUcloudTips.setVisibility(View.VISIBLE);
            binding.ivNoOpenUcloudTips.setImageResource(R.drawable.replay_icon_nouloud);
            binding.tvNoOpenUcloudTips.setText(getString(R.string.open_ucloud_tips_3));
            binding.llFailToSearchRec.setVisibility(View.GONE);
            binding.llNoSearchCloudRec.setVisibility(View.GONE);
            searchRecordFail();
        } else if (errorCode == 401) {
            LogUtil.e("PanoPlayerActivity", "run 401-02");
            handleToken401();
        } else {
            // 其它错误
            if (binding.llEnterUcloudLayout.getVisibility() == View.VISIBLE) {
                binding.llEnterUcloudLayout.setVisibility(View.GONE);
            }
            if (binding.llSubscribeCloudServiceGuide.getVisibility() == View.VISIBLE) {
                binding.llSubscribeCloudServiceGuide.setVisibility(View.GONE);
                binding.llNoOpenUcloudTips.setVisibility(View.GONE);
            }

            binding.pbSearchRecProgressbar.setVisibility(View.GONE);
            binding.llCloudServiceFailedLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Stores the current wall-clock millis under a key suffixed with the given string, so each
     * distinct string keeps its own timestamp.
     */
    private void updateLastCheckTime(String time){
        SharedPreferences sp = SPUtil.getAppSharePreferences(PanoPlayerActivity.this);
        SharedPreferences.Editor editor = sp.edit();
        editor.putLong("KEY_LAST_CHECK_DEVICE_UPGRADE_TIME_" + time, System.currentTimeMillis());
        // commit writes synchronously on the calling thread.
        editor.commit();
    }


}
