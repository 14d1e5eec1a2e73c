/*
 * Plays demo course videos in a VideoView, starting at the list index taken from saved state or
 * the launching intent, and shows the remaining courses in a horizontal list below the player.
 * onStart loads the current course's link and onStop stops it, so playback follows the visible
 * lifecycle. Static listener classes hold the activity only weakly; the prepared listener starts
 * playback and stores the MediaPlayer, whose presence the click, mute and volume code treat as
 * "ready". Full-screen toggling goes through ScreenSwitchUtils, and onConfigurationChanged turns
 * the resulting landscape/portrait change into a view swap plus the static isPortrait flag that
 * back presses read.
 */
package com.ralnoto.v380pro.activities;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.hardware.SensorManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;
import android.provider.Settings;
import android.view.GestureDetector;
import android.view.OrientationEventListener;
import android.view.View;
import android.widget.Toast;

import com.ralnoto.v380pro.R;
import com.ralnoto.v380pro.adapters.DemoPointAdapter;
import com.ralnoto.v380pro.databinding.ActivityDemoCoursePlayerBinding;
import com.ralnoto.v380pro.entities.DemoVideoInfo;
import com.ralnoto.v380pro.utils.LogUtil;
import com.ralnoto.v380pro.utils.ScreenSwitchUtils;
import com.ralnoto.v380pro.widgets.CustomLinearLayoutManager;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class DemoCoursePlayerActivity extends BaseActivity<ActivityDemoCoursePlayerBinding> {
    private static final String TAG = "DemoCoursePlayerActivity";

    /**
     * Course currently loaded or about to load; replaced by playCourse and read by the play button
     * when no player is prepared.
     */
    private DemoVideoInfo mDemoVideoInfo;
    private List<DemoVideoInfo> mDemoVideoInfoList;
    /**
     * Set only in onPrepared and cleared on stop or error, so non-null means a prepared player
     * exists that setVolume and the play button may use.
     */
    private MediaPlayer mMediaPlayer;
    /**
     * Index into mDemoVideoInfoList; -1 marks an index that was not supplied and makes onCreate
     * finish.
     */
    private int mPosition;
    //是否播放声音
    private boolean mIsPlayVoice = true;
    //横竖屏切换类
    private ScreenSwitchUtils mScreenSwitchUtils;
    //屏幕切换监听
    private static boolean isPortrait = true; //初始状态是竖屏
    private OrientationEventListener mOrientationListener;
    private GestureDetector mGestureDetector;

    /**
     * The sensor flags below are written by changePlayerOrientation and consumed by the
     * orientation listener in initScreenSensorListener; mCatchSensor means a forced orientation is
     * waiting to be handed back to the sensor.
     */
    private boolean mCatchSensor;
    private boolean mInitOrientation;
    private int mScreenSensorFlag;
    private boolean mOpenSensor;
    private boolean mSetOrientationWhileSensorClosed;
    private boolean mIsPortrait;
    private boolean mIsLandscape;
    private boolean mIsPause;

    @Override
    protected void doInOnCreateMethod(Bundle savedInstanceState, Intent intentReceived) {
        // Saved state wins over the intent so a recreated activity keeps the course the user
        // switched to via playCourse, not the one it was launched with.
        if(savedInstanceState != null){
            mPosition = savedInstanceState.getInt("SELECTED_INDEX", -1);
            mDemoVideoInfoList = savedInstanceState.getParcelableArrayList("SELECTED_LIST_DATA");
        } else if (intentReceived != null && intentReceived.getExtras() != null) {
            final Bundle bundle = intentReceived.getExtras();
            mPosition = bundle.getInt("SELECTED_INDEX", -1);
            mDemoVideoInfoList = bundle.getParcelableArrayList("SELECTED_LIST_DATA");
        }
        // Only -1 is rejected here; any other index must still be within the list or get throws.
        if(mPosition != -1 && mDemoVideoInfoList != null && mDemoVideoInfoList.size() != 0) {
            LogUtil.d(TAG, "position = " + mPosition);
            LogUtil.d(TAG, "LIST -> " + mDemoVideoInfoList.toString());
            mDemoVideoInfo = mDemoVideoInfoList.get(mPosition);
            initViews();
        } else {
            finish();
        }
    }

    @Override
    protected int[] bindClickId() {
        return new int[]{R.id.iv_demo_course_play_pause, R.id.iv_demo_course_change_orientation, R.id.iv_demo_course_voice, R.id.btn_left_common_top_bar, R.id.fl_demo_course_player_container};
    }

    @Override
    protected void onClicked(View view) {
        if (view.getId() == R.id.iv_demo_course_play_pause) {
            // A null mMediaPlayer means nothing is prepared (stopped, errored or still loading),
            // so the tap reloads the course instead of toggling the VideoView.
            if(binding.videoViewDemoCourse != null && mMediaPlayer != null) {
                LogUtil.d(TAG, "iv_demo_course_play_pause -> mVideoViewDemoCourse.isPlaying() = " + binding.videoViewDemoCourse.isPlaying());
                if (!binding.videoViewDemoCourse.isPlaying()) {
                    LogUtil.d(TAG, "START");
                    binding.videoViewDemoCourse.start();
                    binding.ivDemoCoursePlayPause.setImageResource(R.drawable.demo_btn_stop);
                } else {
                    binding.videoViewDemoCourse.pause();
                    LogUtil.d(TAG, "PAUSE");
                    binding.ivDemoCoursePlayPause.setImageResource(R.drawable.demo_btn_play);
                }
            } else {
                LogUtil.e(TAG, "CLICK mMediaPlayer == NULL ");
                startPlayCourse2(mDemoVideoInfo);
            }
        } else if (view.getId() == R.id.iv_demo_course_change_orientation) {
            toggleScreen();
        } else if (view.getId() == R.id.iv_demo_course_voice) {
            voiceToggle();
        } else if(view.getId() == R.id.btn_left_common_top_bar) {
            onBackPressed();
        } else if(view.getId() == R.id.fl_demo_course_player_container) {
            // Tapping the player area shows or hides the bottom control menu.
            if(binding.rlDemoCourseBottomMenu.getVisibility() == View.VISIBLE){
                binding.rlDemoCourseBottomMenu.setVisibility(View.GONE);
            } else {
                binding.rlDemoCourseBottomMenu.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("SELECTED_INDEX", mPosition);
        // The list comes from getParcelableArrayList, so it is an ArrayList and the cast holds;
        // the keys match those read in doInOnCreateMethod.
        outState.putParcelableArrayList("SELECTED_LIST_DATA", (ArrayList<? extends Parcelable>) mDemoVideoInfoList);
    }

    /**
     * Playback itself is not started here; onStart does that after these views and listeners
     * exist.
     */
    private void initViews(){
        binding.commonTopBar.tvTextCommonTopBar.setText(mDemoVideoInfo.getName());
        binding.tvDemoCourseDesc.setText(mDemoVideoInfo.getMsg());
        initList();
        initVideoView();
        initScreenSwitch();
    }


    /**
     * Static nested class with a WeakReference so the VideoView holding the listener does not keep
     * a finished activity reachable. On prepare it starts playback, publishes the player to the
     * activity and reapplies the user's mute choice to it, since each preparation yields a player
     * that has not yet received setVolume.
     */
    private static class PreparedListener implements MediaPlayer.OnPreparedListener {
        private WeakReference<DemoCoursePlayerActivity> mWeakReference;
        public PreparedListener(DemoCoursePlayerActivity imp) {
            mWeakReference = new WeakReference<DemoCoursePlayerActivity>(imp);
        }

        @Override
        public void onPrepared(MediaPlayer mp) {
            DemoCoursePlayerActivity activity = mWeakReference.get();
            if(activity != null) {
                LogUtil.d(TAG, "onPrepared");
                mp.start();
                activity.mMediaPlayer = mp;
                if(activity.mIsPlayVoice) {
                    activity.unMute();
                } else {
                    activity.mute();
                }
            }
        }
    }

    private void initVideoView() {
        binding.videoViewDemoCourse.setOnPreparedListener(new PreparedListener(this));
        binding.videoViewDemoCourse.setOnCompletionListener(new CompletionListener(this));
        binding.videoViewDemoCourse.setOnErrorListener(new ErrorListener(this));
        binding.videoViewDemoCourse.setOnInfoListener(new InfoListener(this));
    }

    /**
     * Only resets the button icon; mMediaPlayer stays set, so the next play tap calls
     * VideoView.start rather than reloading the URI.
     */
    private static class CompletionListener implements MediaPlayer.OnCompletionListener {
        private WeakReference<DemoCoursePlayerActivity> mWeakReference;
        public CompletionListener(DemoCoursePlayerActivity imp) {
            mWeakReference = new WeakReference<DemoCoursePlayerActivity>(imp);
        }
        @Override
        public void onCompletion(MediaPlayer mp) {
            DemoCoursePlayerActivity activity = mWeakReference.get();
            if(activity != null) {
                LogUtil.d(TAG, "onCompletion");
                activity.binding.ivDemoCoursePlayPause.setImageResource(R.drawable.demo_btn_play);
            }
        }
    }

    /**
     * Shows an error dialog and stops playback. Returning true tells MediaPlayer the error was
     * handled, so the VideoView neither shows its own error dialog nor calls the completion
     * listener.
     */
    private static class ErrorListener implements MediaPlayer.OnErrorListener {
        private WeakReference<DemoCoursePlayerActivity> mWeakReference;
        public ErrorListener(DemoCoursePlayerActivity imp) {
            mWeakReference = new WeakReference<DemoCoursePlayerActivity>(imp);
        }
        @Override
        public boolean onError(MediaPlayer mp, final int what, final int extra) {
            DemoCoursePlayerActivity activity = mWeakReference.get();
            if(activity != null) {
                LogUtil.e(TAG, "onError  what = " + what + " extra = " + extra);
                LogUtil.e(TAG, "onError  mp.getCurrentPosition() = " + mp.getCurrentPosition());
                activity.showConfirmAndCancelDialog(false, true, false, null,
                        activity.getString(R.string.str_video_square_play_error),
                        true, null);
                activity.stopPlayCourse2();
                activity.mMediaPlayer = null;
            }
            return true;
        }
    }

    /**
     * The spinner stays visible only between BUFFERING_START and BUFFERING_END; any other info
     * code, such as the rendering-start notice after a load, hides the spinner that
     * startPlayCourse2 showed. Returning false leaves the info unconsumed.
     */
    private static class InfoListener implements MediaPlayer.OnInfoListener {
        private WeakReference<DemoCoursePlayerActivity> mWeakReference;
        public InfoListener(DemoCoursePlayerActivity imp) {
            mWeakReference = new WeakReference<DemoCoursePlayerActivity>(imp);
        }

        @Override
        public boolean onInfo(MediaPlayer mediaPlayer, int i, int i1) {
            DemoCoursePlayerActivity activity = mWeakReference.get();
            if(activity != null) {
                LogUtil.w(TAG, "onInfo what = " +  i + " extra =" + i1);
                switch (i) {
                    case MediaPlayer.MEDIA_INFO_BUFFERING_START:
                        activity.binding.pbDemoCourse.setVisibility(View.VISIBLE);
                        break;
                    case MediaPlayer.MEDIA_INFO_BUFFERING_END:
                        activity.binding.pbDemoCourse.setVisibility(View.GONE);
                        break;
                    default:
                        activity.binding.pbDemoCourse.setVisibility(View.GONE);
                        break;
                }
            }
            return false;
        }
    }

    private void showPortraitView() {
        binding.commonTopBar.rlCommonTopBar.setVisibility(View.VISIBLE);
        binding.llDemoCourseBottom.setVisibility(View.VISIBLE);
        binding.rlDemoCourseOthers.setVisibility(View.VISIBLE);
        binding.llDemoCourseDesc.setVisibility(View.VISIBLE);
        binding.ivDemoCourseChangeOrientation.setImageResource(R.drawable.alarmnewslist_btn_fullscreen_white);
    }

    /**
     * Full-screen layout: hides the top bar, bottom area, description and other-courses list, and
     * swaps the orientation button icon.
     */
    private void showLandscapeView() {
        binding.commonTopBar.rlCommonTopBar.setVisibility(View.GONE);
        binding.llDemoCourseBottom.setVisibility(View.GONE);
        binding.llDemoCourseDesc.setVisibility(View.GONE);
        binding.rlDemoCourseOthers.setVisibility(View.GONE);
        binding.ivDemoCourseChangeOrientation.setImageResource(R.drawable.preview_btn_fullscreen_white);

    }

    /**
     * Each callback rereads the system auto-rotate setting (0 off, 1 on). Off locks the current
     * orientation; on, with a pending flag set, returns control to SCREEN_ORIENTATION_SENSOR and
     * toggles that flag off.
     */
    private void initScreenSensorListener() {
        mOrientationListener = new OrientationEventListener(this, SensorManager.SENSOR_DELAY_NORMAL) {
            @Override
            public void onOrientationChanged(int rotation) {

                mScreenSensorFlag = Settings.System.getInt(getContentResolver(), Settings.System.ACCELEROMETER_ROTATION, 0);
                if(mScreenSensorFlag == 0) {
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LOCKED);
                    // Flips on every callback while auto-rotate is off; when it is true once
                    // auto-rotate returns, the block further down goes back to the sensor.
                    mOpenSensor = !mOpenSensor;
                }
                if(mScreenSensorFlag == 1 && mInitOrientation) {
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
                    mInitOrientation = !mInitOrientation;
                }

                if(mSetOrientationWhileSensorClosed && mScreenSensorFlag == 1) {
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
                    mSetOrientationWhileSensorClosed = !mSetOrientationWhileSensorClosed;
                    LogUtil.d("Screen_run", "mSetOrientationWhileSensorClosed:" + mSetOrientationWhileSensorClosed);
                }

                if (mOpenSensor && mScreenSensorFlag == 1) {
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
                    mOpenSensor = !mOpenSensor;
                    LogUtil.d("Screen_run", "重新跟随Sensor");
                }

                LogUtil.d("Screen_run", "监听里的mCatchSensor:" + mCatchSensor);
                // After a forced landscape from portrait, the device reaching about 270° (261–279)
                // releases the lock and clears mIsPortrait; about 90° (81–99) releases it but
                // leaves mIsPortrait set.
                if(mIsPortrait && mCatchSensor && mScreenSensorFlag == 1) {
                    if (rotation > 260 && rotation < 280) {
                        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
                        mCatchSensor = !mCatchSensor;
                        mIsPortrait = !mIsPortrait;
                    } else if (rotation > 80 && rotation < 100) {
                        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
                        mCatchSensor = !mCatchSensor;
                    }
                    LogUtil.d("Screen_run", "catchSensor:" + mCatchSensor);
                }

                if(mIsLandscape && mCatchSensor && mScreenSensorFlag == 1) {
                    // After a forced portrait, the device reaching about 0° releases the lock;
                    // ORIENTATION_UNKNOWN (-1, device flat) also falls inside this range.
                    if (rotation > -10 && rotation < 10) {
                        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
                        mCatchSensor = !mCatchSensor;
                        mIsLandscape = !mIsLandscape;
                    }
                }
            }
        };

        // The listener is enabled only when the device can report orientation; otherwise no
        // callbacks arrive and the flags stay as set.
        if (mOrientationListener.canDetectOrientation()) {
            mOrientationListener.enable();
            LogUtil.d("Screen_run", "可用");
        } else {
            mOrientationListener.disable();
            LogUtil.d("Screen_run", "不可用");
        }
    }


    private void initList() {
        // 0: horizontal
        CustomLinearLayoutManager linearLayoutManager = new CustomLinearLayoutManager(this, 0, false);
        binding.recyclerDemoCourseOthers.setLayoutManager(linearLayoutManager);
        // The adapter receives this activity along with the list; playCourse is the public entry
        // for switching to another course.
        DemoPointAdapter demoPointAdapter = new DemoPointAdapter(mDemoVideoInfoList, this);
        binding.recyclerDemoCourseOthers.setAdapter(demoPointAdapter);
    }

    /**
     * Forces the opposite of the current configuration's orientation and swaps the views, then
     * arms the listener flags. Example: in portrait with auto-rotate on, landscape is forced and
     * mCatchSensor and mIsPortrait become true, so turning the device to 270° later hands rotation
     * back to the sensor; with auto-rotate off, mSetOrientationWhileSensorClosed is set so the
     * sensor takes over once auto-rotate is enabled.
     */
    private void changePlayerOrientation() {
        int orientation = getResources().getConfiguration().orientation;
        if(orientation == Configuration.ORIENTATION_PORTRAIT) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            showLandscapeView();
            mScreenSensorFlag = Settings.System.getInt(getContentResolver(), Settings.System.ACCELEROMETER_ROTATION, 0);
            if(mScreenSensorFlag == 1) {
                // Each if-then-negate pair only ever sets the flag to true.
                if(!mCatchSensor) {
                    mCatchSensor = !mCatchSensor;
                }
                if(!mIsPortrait) {
                    mIsPortrait = !mIsPortrait;
                }
            } else if (mScreenSensorFlag == 0) {
                if (!mSetOrientationWhileSensorClosed) {
                    mSetOrientationWhileSensorClosed = !mSetOrientationWhileSensorClosed;
                }
            }
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            showPortraitView();
            mScreenSensorFlag = Settings.System.getInt(getContentResolver(), Settings.System.ACCELEROMETER_ROTATION, 0);
            if(mScreenSensorFlag == 1) {
                if(!mCatchSensor) {
                    mCatchSensor = !mCatchSensor;
                }
                if(!mIsLandscape) {
                    mIsLandscape = !mIsLandscape;
                }
            } else if (mScreenSensorFlag == 0) {
                if (!mSetOrientationWhileSensorClosed) {
                    mSetOrientationWhileSensorClosed = !mSetOrientationWhileSensorClosed;
                }
            }
        }
    }

    private void initScreenSwitch() {
        mScreenSwitchUtils = new ScreenSwitchUtils(this);
    }

    /**
     * Paired with stopScreenSwitch in onStop so ScreenSwitchUtils runs only while the activity is
     * started.
     */
    private void startScreenSwitch() {
        if(mScreenSwitchUtils != null) {
            mScreenSwitchUtils.start();
        }
    }

    private void stopScreenSwitch() {
        if(mScreenSwitchUtils != null) {
            mScreenSwitchUtils.stop();
        }
    }

    private void toggleScreen() {
        if(mScreenSwitchUtils != null) {
            mScreenSwitchUtils.toggleScreen();
        }
    }

    /**
     * Updates the static flag before swapping layouts so back presses act on the new orientation.
     */
    private void portrait(boolean isPortrait) {
        DemoCoursePlayerActivity.isPortrait = isPortrait;
        if(isPortrait) {
            showPortraitView();
        } else {
            showLandscapeView();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        startScreenSwitch();
        // Reloads the current course each time the activity becomes visible, because onStop
        // released the player with stopPlayback.
        startPlayCourse2(mDemoVideoInfo);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
        stopScreenSwitch();
        stopPlayCourse2();
        // Only when finishing are listeners detached and the VideoView suspended; a plain stop
        // keeps them for the next onStart.
        if(isFinishing() && binding.videoViewDemoCourse != null){
            LogUtil.d(TAG, "onStop mVideoViewDemoCourse.suspend()");
            binding.videoViewDemoCourse.setOnCompletionListener(null);
            binding.videoViewDemoCourse.setOnErrorListener(null);
            binding.videoViewDemoCourse.setOnPreparedListener(null);
            binding.videoViewDemoCourse.setOnInfoListener(null);
            binding.videoViewDemoCourse.suspend();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        LogUtil.i(TAG, "onConfigurationChanged: " + newConfig.orientation);
        System.gc();
        // Landscape means full screen; portrait and any other value, including undefined, are
        // treated as normal view.
        boolean isFullScreen = false;
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) { //横屏改为全屏
            isFullScreen = true;
        } else { //竖屏
            isFullScreen = false;
        }
        if(mScreenSwitchUtils != null) {
            mScreenSwitchUtils.setFullScreen(isFullScreen);
        }
        //执行切换操作
        portrait(!isFullScreen);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * position must be a valid index into the list; a null entry is ignored and the current course
     * keeps playing.
     */
    public void playCourse(int position) {
        DemoVideoInfo demoVideoInfo = this.mDemoVideoInfoList.get(position);
        if(demoVideoInfo != null) {
            this.mDemoVideoInfo = demoVideoInfo;
            this.mPosition = position;
            startPlayCourse2(demoVideoInfo);
        }
    }

    /**
     * Only sets the URI and shows the spinner; playback starts in PreparedListener once the
     * VideoView has prepared. A null or empty link shows a toast and leaves the current video and
     * its state untouched.
     */
    private void startPlayCourse2(DemoVideoInfo demoVideoInfo) {
        if (binding.videoViewDemoCourse == null || demoVideoInfo == null) {
            return;
        }
        LogUtil.d(TAG, "startPlayCourse2");
        if (demoVideoInfo.getLink() != null && demoVideoInfo.getLink().length() != 0) {
            binding.videoViewDemoCourse.setVideoURI(Uri.parse(demoVideoInfo.getLink()));
            binding.videoViewDemoCourse.requestFocus();
            binding.ivDemoCoursePlayPause.setImageResource(R.drawable.demo_btn_stop);
            binding.pbDemoCourse.setVisibility(View.VISIBLE);
            binding.commonTopBar.tvTextCommonTopBar.setText(demoVideoInfo.getName());
            binding.tvDemoCourseDesc.setText(mDemoVideoInfo.getMsg());
        } else {
            showToast(getString(R.string.str_video_square_error), Toast.LENGTH_SHORT);
        }
    }

    private void stopPlayCourse2() {
        LogUtil.d(TAG, "stopPlayCourse2");
        // stopPlayback releases the underlying player, so mMediaPlayer is cleared to force a
        // reload on the next play tap.
        binding.videoViewDemoCourse.stopPlayback();
        mMediaPlayer = null;
        binding.ivDemoCoursePlayPause.setImageResource(R.drawable.demo_btn_play);
        binding.pbDemoCourse.setVisibility(View.GONE);
    }

    @Override
    public void onBackPressed() {
        // In full screen the back key first returns to portrait; only in portrait does it leave
        // the activity.
        if (!isPortrait) {
            toggleScreen();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Ignored until a player is prepared, so a tap while loading neither changes nor records the
     * mute choice.
     */
    private void voiceToggle() {
        LogUtil.w(TAG, "voiceToggle 1");
        if (mMediaPlayer != null) {
            mIsPlayVoice = !mIsPlayVoice;
            if (mIsPlayVoice) {
                unMute();
            } else {
                mute();
            }
        }
    }

    private void mute() {
        setVolume(0);
    }

    private void unMute() {
        setVolume(100);
    }

    /**
     * Maps 0–100 onto MediaPlayer's 0.0–1.0 range with a logarithmic curve: volume = 1 - ln(100 -
     * value) / ln(100), taking the log term as 0 when value is 100. Worked values: 100 gives 1.0,
     * 0 gives 1 - 4.605/4.605 = 0.0, and 50 gives 1 - 3.912/4.605 ≈ 0.15.
     */
    private void setVolume(int value) {
        if(mMediaPlayer != null) {
            float volume = (float) (1 - (100 - value > 0 ? Math.log(100 - value) : 0) / Math.log(100));
            // setVolume throws IllegalStateException if the player is in a state that rejects it;
            // the exception is caught, and in that case the icon is not changed.
            try {
                mMediaPlayer.setVolume(volume, volume);
                if (value == 0) {
                    binding.ivDemoCourseVoice.setImageResource(R.drawable.preview_btn_closevoice_white);
                } else {
                    binding.ivDemoCourseVoice.setImageResource(R.drawable.preview_btn_openvoice_white);
                }
            } catch (IllegalStateException e) {
                e.printStackTrace();
            }
        }
    }

}
