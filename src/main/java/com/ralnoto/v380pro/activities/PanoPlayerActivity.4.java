package com.ralnoto.v380pro.activities;

import android.view.View;
import android.widget.SeekBar;
import android.widget.Toast;

import com.ralnoto.sdk.GlobalConfiguration;
import com.ralnoto.sdk.defines.Defines;
import com.ralnoto.sdk.media.HSMediaPlayer;
import com.ralnoto.sdk.objects.DeviceInfo;
import com.ralnoto.sdk.tools.DatetimeUtils;
import com.ralnoto.v380pro.R;
import com.ralnoto.v380pro.databinding.ActivityPanoPlayerBinding;
import com.ralnoto.v380pro.utils.GlobalDefines;
import com.ralnoto.v380pro.utils.LogUtil;

/**
 * Player screen with a live view and a recorded-playback view, each laid out for vertical and
 * horizontal orientation; it also receives touch and seek-bar events.
 */
public class PanoPlayerActivity extends BaseActivity<ActivityPanoPlayerBinding> implements View.OnTouchListener, SeekBar.OnSeekBarChangeListener {

    private DeviceInfo mDeviceInfo;
    private HSMediaPlayer mPanoPlayer;
    private boolean mIsPlaying = false;
    private boolean mIsReplaying = false;
    private int mSensitivityStatus = 0;
    private int mStarLightStatus;
    private boolean mReversePRI;
    private boolean mIsReverse;
    private int mPlayMode = 0;
    private int mMode;
    private int mLightStatus;
    private boolean mIsPlayVoice = true;
    private boolean mIsRecordMode = false;
    /**
     * Wires the play-mode popup cells and syncs their icons to the current mPlayMode, mIsReverse
     * and mReversePRI, so those fields must be set before this runs.
     */
    private void initPlayModeStatus() {
        ((ActivityPanoPlayerBinding)binding).ivPopupHorizontalPlaymodeSettingCell1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A live-popup cell refreshes only the live popup cells and the vertical icon; the
                // recording popup cells keep their old icons until this method runs again.
                mPlayMode = 0;
                // Requires mPanoPlayer to be non-null by the time a cell is tapped.
                mPanoPlayer.getGLFisheyeView().setMode(mPlayMode);
                ((ActivityPanoPlayerBinding)binding).ivPopupHorizontalPlaymodeSettingCell1.setImageResource(R.drawable.preview_btn_displaymode1);
                ((ActivityPanoPlayerBinding)binding).ivPopupHorizontalPlaymodeSettingCell2.setImageResource(R.drawable.preview_btn_displaymode6_white);
                ((ActivityPanoPlayerBinding)binding).ivVerticalPlayPlaymode.setImageResource(R.drawable.preview_btn_displaymode1_gray);
            }
        });
        ((ActivityPanoPlayerBinding)binding).ivPopupHorizontalPlaymodeSettingCell2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mPlayMode = 4;
                mPanoPlayer.getGLFisheyeView().setMode(mPlayMode);
                ((ActivityPanoPlayerBinding)binding).ivPopupHorizontalPlaymodeSettingCell1.setImageResource(R.drawable.preview_btn_displaymode1_white);
                ((ActivityPanoPlayerBinding)binding).ivPopupHorizontalPlaymodeSettingCell2.setImageResource(R.drawable.preview_btn_displaymode6);
                ((ActivityPanoPlayerBinding)binding).ivVerticalPlayPlaymode.setImageResource(R.drawable.preview_btn_displaymode6_gray);
            }
        });
        ((ActivityPanoPlayerBinding)binding).ivPopupRecHorizontalPlaymodeSettingCell1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A recording-popup cell refreshes only the recording popup cells and the vertical
                // icon, not the live popup cells.
                mPlayMode = 0;
                mPanoPlayer.getGLFisheyeView().setMode(mPlayMode);
                ((ActivityPanoPlayerBinding)binding).ivPopupRecHorizontalPlaymodeSettingCell1.setImageResource(R.drawable.preview_btn_displaymode1);
                ((ActivityPanoPlayerBinding)binding).ivPopupRecHorizontalPlaymodeSettingCell2.setImageResource(R.drawable.preview_btn_displaymode6_white);
                ((ActivityPanoPlayerBinding)binding).ivVerticalPlayPlaymode.setImageResource(R.drawable.preview_btn_displaymode1_gray);
            }
        });
        ((ActivityPanoPlayerBinding)binding).ivPopupRecHorizontalPlaymodeSettingCell2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mPlayMode = 4;
                mPanoPlayer.getGLFisheyeView().setMode(mPlayMode);
                ((ActivityPanoPlayerBinding)binding).ivPopupRecHorizontalPlaymodeSettingCell1.setImageResource(R.drawable.preview_btn_displaymode1_white);
                ((ActivityPanoPlayerBinding)binding).ivPopupRecHorizontalPlaymodeSettingCell2.setImageResource(R.drawable.preview_btn_displaymode6);
                ((ActivityPanoPlayerBinding)binding).ivVerticalPlayPlaymode.setImageResource(R.drawable.preview_btn_displaymode6_gray);
            }
        });
        ((ActivityPanoPlayerBinding)binding).ivPopupHorizontalPlaymodeSettingCellUpsideDown.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Flipping is allowed only while live play or replay is running; otherwise
                // mIsReverse stays unchanged and a toast explains the limit.
                if (null != mPanoPlayer && (mIsPlaying || mIsReplaying)){
                    // The flag flips before the call, so the icon chosen below reflects the new
                    // state.
                    mIsReverse = !mIsReverse;
                    // The same value is sent whether flipping on or off, so mIsReverse alone
                    // tracks the current orientation.
                    mPanoPlayer.setCamImageOrientation(1000);
                    if (mIsReverse) {
                        ((ActivityPanoPlayerBinding)binding).ivPopupHorizontalPlaymodeSettingCellUpsideDown.setImageResource(R.drawable.preview_btn_invert);
                    } else {
                        ((ActivityPanoPlayerBinding)binding).ivPopupHorizontalPlaymodeSettingCellUpsideDown.setImageResource(R.drawable.preview_btn_invert_white);
                    }
                } else {
                    showToast(getString(R.string.str_upside_down_limit), Toast.LENGTH_SHORT);
                }
            }
        });
        // Only modes 0 and 4 also sync the popup cells, since the cell listeners above only ever
        // set those two; the other modes update just the vertical icon.
        switch (mPlayMode) {
            case 0:
                ((ActivityPanoPlayerBinding)binding).ivVerticalPlayPlaymode.setImageResource(R.drawable.preview_btn_displaymode1_gray);
                ((ActivityPanoPlayerBinding)binding).ivPopupHorizontalPlaymodeSettingCell1.setImageResource(R.drawable.preview_btn_displaymode1);
                ((ActivityPanoPlayerBinding)binding).ivPopupHorizontalPlaymodeSettingCell2.setImageResource(R.drawable.preview_btn_displaymode6_white);
                ((ActivityPanoPlayerBinding)binding).ivPopupRecHorizontalPlaymodeSettingCell1.setImageResource(R.drawable.preview_btn_displaymode1);
                ((ActivityPanoPlayerBinding)binding).ivPopupRecHorizontalPlaymodeSettingCell2.setImageResource(R.drawable.preview_btn_displaymode6_white);
                break;
            case 3:
                ((ActivityPanoPlayerBinding)binding).ivVerticalPlayPlaymode.setImageResource(R.drawable.preview_btn_displaymode3_gray);
                break;
            case 4:
                ((ActivityPanoPlayerBinding)binding).ivVerticalPlayPlaymode.setImageResource(R.drawable.preview_btn_displaymode6_gray);
                ((ActivityPanoPlayerBinding)binding).ivPopupHorizontalPlaymodeSettingCell1.setImageResource(R.drawable.preview_btn_displaymode1_white);
                ((ActivityPanoPlayerBinding)binding).ivPopupHorizontalPlaymodeSettingCell2.setImageResource(R.drawable.preview_btn_displaymode6);
                ((ActivityPanoPlayerBinding)binding).ivPopupRecHorizontalPlaymodeSettingCell1.setImageResource(R.drawable.preview_btn_displaymode1_white);
                ((ActivityPanoPlayerBinding)binding).ivPopupRecHorizontalPlaymodeSettingCell2.setImageResource(R.drawable.preview_btn_displaymode6);
                break;
            case 6:
                ((ActivityPanoPlayerBinding)binding).ivVerticalPlayPlaymode.setImageResource(R.drawable.preview_btn_displaymode4_gray);
                break;
            case 11:
                ((ActivityPanoPlayerBinding)binding).ivVerticalPlayPlaymode.setImageResource(R.drawable.preview_btn_displaymode2_gray);
                break;
            case 7:
                ((ActivityPanoPlayerBinding)binding).ivVerticalPlayPlaymode.setImageResource(R.drawable.preview_btn_displaymode5_gray);
                break;
        }
        // The upside-down cell is shown only when mReversePRI is true, and its icon starts out
        // matching mIsReverse.
        if (mReversePRI) {
            ((ActivityPanoPlayerBinding)binding).ivPopupHorizontalPlaymodeSettingCellUpsideDown.setVisibility(View.VISIBLE);
            if (mIsReverse) {
                ((ActivityPanoPlayerBinding)binding).ivPopupHorizontalPlaymodeSettingCellUpsideDown.setImageResource(R.drawable.preview_btn_invert);
            } else {
                ((ActivityPanoPlayerBinding)binding).ivPopupHorizontalPlaymodeSettingCellUpsideDown.setImageResource(R.drawable.preview_btn_invert_white);
            }
        } else {
            ((ActivityPanoPlayerBinding)binding).ivPopupHorizontalPlaymodeSettingCellUpsideDown.setVisibility(View.GONE);
        }
    }

    private void initModeStatus() {
        LogUtil.d("PanoPlayerActivity", "initModeStatus mMode = " + mMode);
        // Only mMode 0 or 1 changes the icons; any other value leaves them as they were.
        if (mMode == 0) {
            ((ActivityPanoPlayerBinding)binding).ivVerticalPlayMode.setImageResource(R.drawable.preview_btn_installmode1_gray);
            ((ActivityPanoPlayerBinding)binding).ivVerticalPlaybackMode.setImageResource(R.drawable.preview_btn_installmode1_gray);
        } else if (mMode == 1) {
            ((ActivityPanoPlayerBinding)binding).ivVerticalPlayMode.setImageResource(R.drawable.preview_btn_installmode2_gray);
            ((ActivityPanoPlayerBinding)binding).ivVerticalPlaybackMode.setImageResource(R.drawable.preview_btn_installmode2_gray);
        }
    }

    private void initLightStatus(){
        LogUtil.d("PanoPlayerActivity", "initLightStatus mStarLightStatus = "+mStarLightStatus +" mLightStatus = "+mLightStatus);
        // Values other than 0, 1001, 1002 and 1003 leave the light buttons' visibility as it was.
        if (mLightStatus == 0){
            ((ActivityPanoPlayerBinding)binding).ivVerticalLightControl.setVisibility(View.GONE);
            ((ActivityPanoPlayerBinding)binding).ivHorizontalLightControl.setVisibility(View.GONE);
        }  else if (mLightStatus == 1001 || mLightStatus == 1002
                || mLightStatus == 1003){
            ((ActivityPanoPlayerBinding)binding).ivVerticalLightControl.setVisibility(View.VISIBLE);
            ((ActivityPanoPlayerBinding)binding).ivHorizontalLightControl.setVisibility(View.VISIBLE);
        }
        // Any non-zero value shows the image controls, unlike the light and sensitivity checks,
        // which accept only listed values.
        if (mStarLightStatus == 0){
            ((ActivityPanoPlayerBinding)binding).ivVerticalImageControl.setVisibility(View.GONE);
            ((ActivityPanoPlayerBinding)binding).ivHorizontalImageControl.setVisibility(View.GONE);
        } else {
            ((ActivityPanoPlayerBinding)binding).ivVerticalImageControl.setVisibility(View.VISIBLE);
            ((ActivityPanoPlayerBinding)binding).ivHorizontalImageControl.setVisibility(View.VISIBLE);
        }
        // Values other than 0 to 3 leave the sensitivity buttons' visibility as it was.
        if (mSensitivityStatus == 0){
            ((ActivityPanoPlayerBinding)binding).ivVerticalSensitivityControl.setVisibility(View.GONE);
            ((ActivityPanoPlayerBinding)binding).ivHorizontalSensitivityControl.setVisibility(View.GONE);
        } else if (mSensitivityStatus == 1 || mSensitivityStatus == 2
                || mSensitivityStatus == 3){
            ((ActivityPanoPlayerBinding)binding).ivVerticalSensitivityControl.setVisibility(View.VISIBLE);
            ((ActivityPanoPlayerBinding)binding).ivHorizontalSensitivityControl.setVisibility(View.VISIBLE);
        }
    }


    /**
     * Leaves mIsRecordMode unchanged; only showVerticalPlaybackView sets it.
     */
    private void showVerticalPlayView() {
        ((ActivityPanoPlayerBinding)binding).llVerticalBottomPlay.setVisibility(View.VISIBLE);
        ((ActivityPanoPlayerBinding)binding).llVerticalBottomPlayback.setVisibility(View.GONE);
        ((ActivityPanoPlayerBinding)binding).llVerticalLightAndImageSettingMenu.setVisibility(View.VISIBLE);
        ((ActivityPanoPlayerBinding)binding).constraintHorizontalBottomMenuPlay.setVisibility(View.GONE);
        ((ActivityPanoPlayerBinding)binding).constraintHorizontalLeftMenu.setVisibility(View.GONE);
        ((ActivityPanoPlayerBinding)binding).llHorizontalRightMenu.setVisibility(View.GONE);
        ((ActivityPanoPlayerBinding)binding).llVerticalPlaybackProgressControl.setVisibility(View.GONE);
    }

    /**
     * Switches the vertical layout to record playback, hides the live menus and starts either the
     * cloud-record check or the TF-card flow.
     */
    private void showVerticalPlaybackView() {
        // Set before the rest of the switch so that later code sees record mode.
        mIsRecordMode = true;
        stopScreenSwitch();
        ((ActivityPanoPlayerBinding)binding).ivVerticalPlaybackViewHorizontal.setClickable(false);
        final String strCurrentDate = DatetimeUtils.getDateByCurrentTiem(System.currentTimeMillis());
        ((ActivityPanoPlayerBinding)binding).tvRecordDate.setText(strCurrentDate);
        ((ActivityPanoPlayerBinding)binding).txtRecordDatetime.setText(DatetimeUtils.getYearDateFormat(System.currentTimeMillis()));
        ((ActivityPanoPlayerBinding)binding).llVerticalBottomPlay.setVisibility(View.GONE);
        ((ActivityPanoPlayerBinding)binding).llVerticalBottomPlayback.setVisibility(View.VISIBLE);
        ((ActivityPanoPlayerBinding)binding).llSelectCloudOrSdcardRec.setVisibility(View.VISIBLE);

        ((ActivityPanoPlayerBinding)binding).llVerticalLightAndImageSettingMenu.setVisibility(View.GONE);
        ((ActivityPanoPlayerBinding)binding).constraintHorizontalBottomMenuPlay.setVisibility(View.GONE);
        ((ActivityPanoPlayerBinding)binding).constraintHorizontalLeftMenu.setVisibility(View.GONE);
        ((ActivityPanoPlayerBinding)binding).llHorizontalRightMenu.setVisibility(View.GONE);
        ((ActivityPanoPlayerBinding)binding).lyWifiSignalInfo.setVisibility(View.GONE);

        // All three playback voice buttons follow mIsPlayVoice, so they show the same on/off state
        // across both orientations.
        if (mIsPlayVoice) {
            ((ActivityPanoPlayerBinding)binding).ivHorizontalPlaybackVoice.setImageResource(R.drawable.preview_btn_openvoice_white);
            ((ActivityPanoPlayerBinding)binding).ivVerticalPlaybackVoice.setImageResource(R.drawable.preview_btn_openvoice_gray);
            ((ActivityPanoPlayerBinding)binding).ivHorizontalPlaybackTimeAxisVoice.setImageResource(R.drawable.preview_btn_openvoice_white);
        } else {
            ((ActivityPanoPlayerBinding)binding).ivHorizontalPlaybackVoice.setImageResource(R.drawable.preview_btn_closevoice_white);
            ((ActivityPanoPlayerBinding)binding).ivVerticalPlaybackVoice.setImageResource(R.drawable.preview_btn_closevoice_gray);
            ((ActivityPanoPlayerBinding)binding).ivHorizontalPlaybackTimeAxisVoice.setImageResource(R.drawable.preview_btn_closevoice_white);
        }
        LogUtil.i("PanoPlayerActivity", "run: showVerticalPlaybackView deviceModel = " + mDeviceInfo.getDeviceModel() + ", sIsOversea = " + GlobalConfiguration.sIsOversea + ", area = " + GlobalDefines.sArea);
        // A device shared from another account (save type SERVER_SAVE_TYPE_SHARE) always goes to
        // the TF-card flow. Otherwise the cloud check is skipped only when the device is 4G or has
        // model "HsXMPlCD", the build is not overseas and the account is domestic.
        if (!((GlobalDefines.is4GDevice(mDeviceInfo.getDeviceModel()) || "HsXMPlCD".equals(mDeviceInfo.getModel())) && !GlobalConfiguration.sIsOversea && GlobalDefines.isDomesticAccount()) && mDeviceInfo.getnSaveType() != Defines.SERVER_SAVE_TYPE_SHARE) {
            startCheckCloudBind();
        } else {
            clickTFCardListener();
        }
    }
}
