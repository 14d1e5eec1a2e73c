/*
 * Shows a device's live video full screen in a fisheye GL view under an area-selection overlay,
 * where the user picks the cells for alarm detection. actionStart packs the login handle, device
 * ID and grid size into the intent. doInOnCreateMethod reads them back, publishes the grid size to
 * DeviceAlarmSettingFragment and builds the player. Playback starts in every onResume and stops in
 * onPause, and the player is released in onDestroy. Saving hands the chosen cells back through
 * static fields of DeviceAlarmSettingFragment and DeviceSettingActivity, not through an activity
 * result.
 */
package com.ralnoto.v380pro.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import butterknife.BindView;
import butterknife.OnClick;

import com.example.hyfisheyepano.GLFisheyeView;
import com.ralnoto.sdk.defines.Defines;
import com.ralnoto.sdk.media.LibContext;
import com.ralnoto.sdk.media.LoginHandle;
import com.ralnoto.sdk.media.NVPanoPlayer;
import com.ralnoto.sdk.media.Player;
import com.ralnoto.v380pro.R;
import com.ralnoto.v380pro.fragments.DeviceAlarmSettingFragment;
import com.ralnoto.v380pro.ui.AreaSelectionView;
import com.ralnoto.v380pro.utils.LogUtil;

import java.io.File;

public class AlarmAreaSelectionlPlayerActivity extends BaseActivity implements View.OnTouchListener {
    /**
     * These keys are shared by actionStart and doInOnCreateMethod. The login handle travels inside
     * the 'msgData' bundle, and the rest travel as plain intent extras.
     */
    private static final String KEY_LOGINHANDLE = "loginHandle";
    private static final String KEY_DEVICE_ID = "device_id";
    private static final String KEY_AREA_COLUMNS = "area_columns";
    private static final String KEY_AREA_ROWS = "area_rows";
    private FrameLayout mContentFragmentLayout;
    private final String TAG = AlarmAreaSelectionlPlayerActivity.class.getSimpleName();
    @BindView(R.id.fl_alarm_area_selection_player_container)
    FrameLayout mFlPlayerContainer;
    @BindView(R.id.pb_alarm_area_selection_player_progressbar)
    ProgressBar mPbProgressBar;
    @BindView(R.id.view_alarm_area_selection)
    AreaSelectionView mAreaView;
    @BindView(R.id.btn_alarm_area_reverse_selection)
    Button mBtnReverseArea;
    @BindView(R.id.btn_alarm_area_exit)
    Button mBtnExit;

    private NVPanoPlayer mPanoPlayer;
    private LoginHandle mLoginHandle;
    private int mStreamType = 0;
    private boolean mIsPlayVoice = true;
    private int mPlayMode = 13;
    private boolean mIsReverse = false;
    /**
     * Set by actionStart before the activity starts, so it holds the ID of the device most
     * recently opened here.
     */
    public static int sDeviceID;

    @Override
    public void setContentView() {
        // 设置全屏
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }
        setContentView(R.layout.activity_alarm_area_selection_player);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // mPanoPlayer is null until initPlayer runs and after onDestroy, hence the checks. The GL
        // view's own pause and resume follow the activity's.
        if (mPanoPlayer != null) {
            mPanoPlayer.getGLFisheyeView().onResume();
        }
        startPlay();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mPanoPlayer != null) {
            mPanoPlayer.getGLFisheyeView().onPause();
        }
        stopPlay();
    }

    @Override
    public void doInOnCreateMethod(@Nullable Bundle savedInstanceState,
                                   @Nullable Intent intent) {
        mContentFragmentLayout = (FrameLayout)findViewById(android.R.id.content);
        // On each layout pass the area view re-reads the window size and restores its cells. This
        // keeps the grid aligned when the visible area changes, for example when on-screen
        // navigation keys appear.
        mContentFragmentLayout.getViewTreeObserver().addOnGlobalLayoutListener(mOnGlobalLayoutListener);
        Intent intentFromLastActivity = getIntent();
        if (intentFromLastActivity != null) {
            Bundle bundle = intentFromLastActivity.getBundleExtra("msgData");
            if (bundle != null) {
                mLoginHandle = (LoginHandle) bundle.getParcelable(KEY_LOGINHANDLE);
            }
            // Missing extras fall back to an 8 by 4 grid. actionStart always supplies both, so the
            // defaults apply only when the activity is started some other way.
            int areaColumns = intentFromLastActivity.getIntExtra(KEY_AREA_COLUMNS, 8);
            int areaRows = intentFromLastActivity.getIntExtra(KEY_AREA_ROWS, 4);
            // The grid size is shared through DeviceAlarmSettingFragment's static fields rather
            // than kept in this activity.
            DeviceAlarmSettingFragment.sAlarmAreaColumns = areaColumns;
            DeviceAlarmSettingFragment.sAlarmAreaRows = areaRows;
            LogUtil.i("test_xhm", "sAlarmAreaColumns := " + DeviceAlarmSettingFragment.sAlarmAreaColumns);
            LogUtil.i("test_xhm", "sAlarmAreaRows := " + DeviceAlarmSettingFragment.sAlarmAreaRows);
        }

        initPlayer();
    }

    ViewTreeObserver.OnGlobalLayoutListener mOnGlobalLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override
        public void onGlobalLayout() {
            LogUtil.i("LYQ", "屏幕虚拟按键正在造反！还有全面屏！");
            mAreaView.getWindowWidthAndHeight(AlarmAreaSelectionlPlayerActivity.this);
            mAreaView.resumeRectArea();
            mAreaView.invalidate();
        }
    };

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Both branches return false, so touches are never consumed here and reach the view's own
        // handling.
        if (v == mPanoPlayer.getGLFisheyeView()) {
            return false;
        }
        return false;
    }

    @OnClick({R.id.btn_alarm_area_reverse_selection, R.id.btn_alarm_area_save, R.id.btn_alarm_area_exit})
    public void OnClick(View v){
        switch (v.getId()){
            case R.id.btn_alarm_area_reverse_selection:
                if (mAreaView.getAreaReverse()) {
                    mAreaView.setAreaReverse(false);
                } else {
                    mAreaView.setAreaReverse(true);
                }
                break;
            case R.id.btn_alarm_area_save:
                // Clearing first makes the saved list exactly the current selection, with no cells
                // left over from before. sIsModify marks the settings as changed.
                DeviceAlarmSettingFragment.sLocalAreaArray.clear();
                DeviceAlarmSettingFragment.sLocalAreaArray.addAll(mAreaView.getAreaList());
                DeviceSettingActivity.sIsModify = true;
                // finish() only schedules closing, so the log line below still runs.
                finish();
                LogUtil.i("LYQ", "mAreaView.getAreaList() := " + mAreaView.getAreaList() + " mAreaView.getRectIndexString(): = " + mAreaView.getRectIndexString() + "mIsReverse=" + mIsReverse);
                break;
            case R.id.btn_alarm_area_exit:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    protected void handleMessage(Message msg) {
        super.handleMessage(msg);
        // initPlayer hands this handler to the player. An arg1 of 1 shows the progress bar, 0
        // hides it, and any other value leaves it unchanged.
        if (msg.arg1 == 1) {
            mPbProgressBar.setVisibility(View.VISIBLE);
        } else if (msg.arg1 == 0) {
            mPbProgressBar.setVisibility(View.GONE);
        }
    }

    @Override
    public void onBackPressed() {
        // Back behaves like the exit button: the screen closes without saving the selection.
        back();
    }

    private void initPlayer() {
        // Builds the player around a new fisheye view in mode mPlayMode, puts it in the container
        // and gives it the activity handler. It then selects window 0, which startPlay later reads
        // through Player.CurrentSelPlayer().
        mPanoPlayer = new NVPanoPlayer(this, false);
        GLFisheyeView glFisheyeView = new GLFisheyeView(this);
        glFisheyeView.setMode(mPlayMode);
        glFisheyeView.setOnTouchListener(this);
        mPanoPlayer.setGlFishView(glFisheyeView);
        mFlPlayerContainer.addView(mPanoPlayer.getGLFisheyeView());
        mPanoPlayer.GetHandler(mBaseActivityHandler);
        mPanoPlayer.setHWDecodeStatus(false, false);
        LibContext.SetContext(mPanoPlayer, null, null, null);
        Player.SelectWindow(0);
    }

    private void startPlay() {
        if (mPanoPlayer != null) {
            // The capture size is reset to 0 by 0 before each start.
            Defines._capWidth = 0;
            Defines._capHeight = 0;
            // The current window is marked as playing and rendering is enabled before StartPlay,
            // and audio starts after it.
            Player.setPlaying(Player.CurrentSelPlayer(), true);
            mPanoPlayer.EnableRender();
            mPanoPlayer.StartPlay(Player.CurrentSelPlayer(), 0, mStreamType,
                    mIsPlayVoice, mLoginHandle);
            mPanoPlayer.playAudio();
        }
    }

    private void stopPlay() {
        if (mPanoPlayer != null) {
            mPanoPlayer.StopPlay();
        }
    }

    private void handleSaveFileFailed(String filePath) {
        // A null path is ignored. An existing file is deleted, and any exception is printed rather
        // than thrown.
        if (filePath != null) {
            try {
                File file = new File(filePath);
                if (file.exists()) {
                    file.delete();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void back() {
        finish();
    }

    public static void actionStart(Context context, int deviceId, LoginHandle loginHandle,
                                   int areaColumns, int areaRows) {
        Intent intent = new Intent(context, AlarmAreaSelectionlPlayerActivity.class);
        Bundle bundle = new Bundle();
        bundle.putParcelable(KEY_LOGINHANDLE, loginHandle);
        intent.putExtra("msgData", bundle);
        // The device ID goes both into an extra and into the static sDeviceID.
        intent.putExtra(KEY_DEVICE_ID, deviceId);
        sDeviceID = deviceId;
        intent.putExtra(KEY_AREA_COLUMNS, areaColumns);
        intent.putExtra(KEY_AREA_ROWS, areaRows);
        context.startActivity(intent);
    }

    @Override
    protected void onDestroy() {
        if (mPanoPlayer != null) {
            // The player is released before the base class teardown. The layout listener is
            // removed afterwards, so it stops calling into mAreaView.
            mPanoPlayer.release();
            mPanoPlayer = null;
        }
        super.onDestroy();
        mContentFragmentLayout.getViewTreeObserver().removeOnGlobalLayoutListener(mOnGlobalLayoutListener);
    }
    /**
     * 声音开关
     */
    private void voiceToggle() {

    }
}
