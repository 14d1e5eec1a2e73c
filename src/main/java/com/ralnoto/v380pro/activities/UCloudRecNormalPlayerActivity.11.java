package com.ralnoto.v380pro.activities;
import android.util.DisplayMetrics;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.SeekBar;
import com.ralnoto.sdk.defines.Defines;
import com.ralnoto.sdk.media.HSMediaPlayer;
import com.ralnoto.sdk.objects.DeviceInfo;
import com.ralnoto.v380pro.adapters.UCloudRecFileListAdapter;
import com.ralnoto.v380pro.databinding.ActivityCloudStorageNormalPlayerBinding;
import com.ralnoto.v380pro.utils.GlobalDefines;
import com.ralnoto.v380pro.utils.LogUtil;
import java.lang.ref.WeakReference;

public class UCloudRecNormalPlayerActivity extends BaseActivity<ActivityCloudStorageNormalPlayerBinding> implements View.OnTouchListener, SeekBar.OnSeekBarChangeListener {
    private DeviceInfo mDeviceInfo;
    private HSMediaPlayer mPanoPlayer;
    private boolean mIsPlaying;
    private int mVideoSplicing;
    private static boolean         isPortrait            = true;
    private                UCloudRecFileListAdapter mRecEventAggregateAdapter;
    private                int mDoubleChannelModeType;
    private                int mDoubleChannelMainWindowChn;
    /** 枪球切换 **/
    private int                     mDoubleChannelDisplayMode;
    private void initCamTextView() {
        setCamTextViewVisible(false);
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        int width = metrics.widthPixels;
        int height = metrics.heightPixels;
        int maxValue = Math.max(width, height);
        int minValue = Math.min(width, height);
        // Strip height for a 32:9 picture across the long edge; max/min keep the result the same
        // in either orientation. With 1920x1080: 1920/32*9 = 540, (1080-540)/2 - 5 = 265, 265/1080
        // ≈ 0.245.
        float wishHeight = maxValue / 32.0f * 9.0f;
        int margin = 5;
        float viewCenter = (minValue - wishHeight) / 2.0f - margin;
        float wishPercent = viewCenter / minValue;
        binding.glVideoHorizontalLandscapeTrinocularTop.setGuidelinePercent(wishPercent);
    }
    private void applyCamParam() {
        // Both the player and its fisheye view may be null; the channel settings are then not
        // applied.
        if (mPanoPlayer != null && mPanoPlayer.getGLFisheyeView() != null) {
            mPanoPlayer.getGLFisheyeView().setDoubleChannelMainWindowChn(mDoubleChannelMainWindowChn);
            mPanoPlayer.getGLFisheyeView().setSubViewType(mDoubleChannelModeType);
        }
    }

    private void checkShouldShowGunButtons() {

        LogUtil.d("UCloudRecNormalPlayerActivity","checkShouldShowGunButtons isDoubleMode:"
                +isDoubleMode()+" isThreeCam"+isRealThreeCam()+" isPlaying:"+mIsPlaying);
        // These buttons appear only in landscape with double mode; any other state removes all
        // three from the layout.
        if (( isDoubleMode()) && !isPortrait) {
            // For three-camera setups the display-mode button is removed, while switch and picture
            // control are always shown.
            if (isThreeCam() || isRealThreeCam()) {
                binding.ibtGunBallDisplayModeFull.setVisibility(View.GONE);
                binding.ibtSwitchFull.setVisibility(View.VISIBLE);
                binding.ibtPictureCtrlFull.setVisibility(View.VISIBLE);
            } else {
                binding.ibtGunBallDisplayModeFull.setVisibility(View.VISIBLE);
                if (mDoubleChannelDisplayMode == 2) {
                    binding.ibtSwitchFull.setVisibility(View.VISIBLE);
                    binding.ibtPictureCtrlFull.setVisibility(View.VISIBLE);
                } else {
                    // INVISIBLE rather than GONE keeps their space, so the display-mode button
                    // does not shift when mode 2 toggles them.
                    binding.ibtSwitchFull.setVisibility(View.INVISIBLE);
                    binding.ibtPictureCtrlFull.setVisibility(View.INVISIBLE);
                }
            }
        } else {
            binding.ibtGunBallDisplayModeFull.setVisibility(View.GONE);
            binding.ibtSwitchFull.setVisibility(View.GONE);
            binding.ibtPictureCtrlFull.setVisibility(View.GONE);
        }

    }


    private void updateUCloudRecFileListDeviceModal() {
        if(mRecEventAggregateAdapter == null){
            return;
        }
        int videoSplicing = mVideoSplicing;
        // Zeros stand in when no device info or ability is present, and are passed on to the
        // adapter as they are.
        int deviceModel = 0;
        int platformType = 0;
        int vsPos = 0;
        if (mDeviceInfo != null) {
            deviceModel = mDeviceInfo.getDeviceModel();
            platformType = mDeviceInfo.getPlatformType();
            if(mDeviceInfo.getDevAbility()!=null){
                vsPos = mDeviceInfo.getDevAbility().getVsPos();
            }
        }
        // Adapter fields are rewritten and the list refreshed only when a value differs, so repeat
        // calls do not rebind every row.
        if (GlobalDefines.isTripleChannelDevice(deviceModel)) {
            if (mRecEventAggregateAdapter.getDeviceModel() != deviceModel || mRecEventAggregateAdapter.getPlatformType() != platformType
                    || mRecEventAggregateAdapter.getVsPos() != vsPos) {
                mRecEventAggregateAdapter.setDeviceModel(deviceModel);
                mRecEventAggregateAdapter.setPlatformType(platformType);
                mRecEventAggregateAdapter.setVsPos(vsPos);
                mRecEventAggregateAdapter.notifyDataSetChanged();
            }
        } else {
            // A device that is not triple-channel but reports triple-eye splicing is shown in the
            // list as model 6; nothing is refreshed if the adapter already holds 6.
            if (Defines.IS_VIDEO_SPLICING_TRIPLE_EYE(videoSplicing)) {
                if (mRecEventAggregateAdapter.getDeviceModel() != 6) {
                    mRecEventAggregateAdapter.setDeviceModel(6);
                    mRecEventAggregateAdapter.notifyDataSetChanged();
                }

            }
        }

    }

    private void scorllToloadThumnail(int x,int y) {

    }


    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }
    private static class GestureListener extends GestureDetector.SimpleOnGestureListener {

        /**
         * Held weakly so the listener does not keep a finished activity alive; a tap after
         * collection is ignored.
         */
        private WeakReference<UCloudRecNormalPlayerActivity> mWeakReference;

        GestureListener(UCloudRecNormalPlayerActivity activity) {
            mWeakReference = new WeakReference<>(activity);
        }

        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {
            UCloudRecNormalPlayerActivity activity = mWeakReference.get();
            if (activity != null) {
                activity.showOrHideProgressControl();
            }
            return false;
        }
    }
}
