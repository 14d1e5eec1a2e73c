package com.ralnoto.v380pro.fragments;

import android.os.Message;
import android.view.View;
import com.example.hyfisheyepano.HSOpenGLESDisplayLibrary;
import com.ralnoto.sdk.media.HSMultiPlayer;
import com.ralnoto.sdk.media.LoginHandle;
import com.ralnoto.sdk.objects.DeviceInfo;
import com.ralnoto.v380pro.activities.MediaPlayerActivity;
import com.ralnoto.v380pro.databinding.FragmentLivePlayerBinding;
import com.ralnoto.v380pro.sdk.manager.DeviceTimezoneRepository;
import com.ralnoto.v380pro.utils.GlobalDefines;
import com.ralnoto.v380pro.utils.LogUtil;
import com.ralnoto.v380pro.utils.MathUtil;
import java.lang.ref.WeakReference;

/**
 *
 * 有关直播（实时视频预览等）的 UI 逻辑
 *
 */

public class LivePlayerFragment extends BaseFragment<FragmentLivePlayerBinding> {
    /**
     * Static, so this value is shared by every fragment instance and outlives each one.
     */
    private static  boolean mIsDeviceZoomMax;
    private MediaPlayerActivity mActivity;
    private DeviceInfo mDeviceInfo;
    private LoginHandle mLoginHandle;
    private HSMultiPlayer mMultiPlayer;
    private int mSelectedWindowIndex;
    private boolean mIsMultiMode;
    private boolean mSettingZoom;
    private boolean mEnlarge;
    private boolean mNarrow;
    private boolean mIsYtLeftPressed, mIsYtRightPressed, mIsYtUpPressed, mIsYtDownPressed, mIsTouchAlarming;
    private int mPTZControlThreadID;
    private boolean mSettingZoomMultiple, mMultipleEnlarge, mMultipleNarrow;
    /**
     * Static and shared across instances. It starts at 1.0 and is the base factor of the zoom
     * label.
     */
    private static float mDeviceCurrentZoom = 1.0f;
    private int mYzwSetThreadID;

    /**
     * Background loop that turns the fragment's pressed, zoom and alarm flags into repeated player
     * actions. The weak reference is checked only once, when the thread starts.
     */
    private static class DeviceControlThread extends Thread {
        private final WeakReference<LivePlayerFragment> mWeakReference;
        private int mThreadID;

        public DeviceControlThread(int mThreadID, LivePlayerFragment livePlayerFragment) {
            this.mThreadID = mThreadID;
            this.mWeakReference = new WeakReference<>(livePlayerFragment);
        }

        @Override
        public void run() {
            LivePlayerFragment fragment = mWeakReference.get();
            if (fragment != null) {
                boolean isYtLeftPressed_in,  isYtUpPressed_in, isYtDownPressed_in, mTouchAlarming_in;
                long Tstart_ptz, Tstart_touchAlarm;
                int count_ptz=0, count_touchAlarm=0;
                boolean mIsZooming = false;
                int nLastZoomCode = 0;
                Tstart_ptz = 0;
                Tstart_touchAlarm = 0;
                // The loop runs only while this thread's ID matches the fragment's
                // mPTZControlThreadID, so changing that field stops the thread. The fragment
                // reference taken above is held for the whole loop.
                while (mThreadID == fragment.mPTZControlThreadID) {
                    // The pressed and zoom flags are copied once per pass, so every check in this
                    // pass sees the same values.
                    isYtLeftPressed_in = fragment.mIsYtLeftPressed;
                    boolean isYtRightPressed_in = fragment.mIsYtRightPressed;
                    isYtUpPressed_in = fragment.mIsYtUpPressed;
                    isYtDownPressed_in = fragment.mIsYtDownPressed;
                    // Opposite directions pressed together cancel out, so no movement is sent on
                    // that axis.
                    if (isYtLeftPressed_in && isYtRightPressed_in) {
                        isYtLeftPressed_in = false;
                        isYtRightPressed_in = false;
                    }
                    if (isYtUpPressed_in && isYtDownPressed_in) {
                        isYtUpPressed_in = false;
                        isYtDownPressed_in = false;
                    }
                    boolean mSettingZoom_in = fragment.mSettingZoom;
                    boolean mEnlarge_in = fragment.mEnlarge;
                    boolean mNarrow_in = fragment.mNarrow;
                    boolean isSettingZoomMultiple_in = fragment.mSettingZoomMultiple;
                    boolean isMultipleEnlarge_in = fragment.mMultipleEnlarge;
                    boolean isMultipleNarrow_in = fragment.mMultipleNarrow;
                    mTouchAlarming_in= fragment.mIsTouchAlarming;

                    if (!isYtLeftPressed_in && !isYtRightPressed_in && !isYtUpPressed_in && !isYtDownPressed_in) {
                        // When nothing is active, the loop sleeps 50 ms and resets both counters,
                        // so the next press or alarm is sent on its first pass.
                        if (!mSettingZoom_in && !isSettingZoomMultiple_in && mIsZooming == false && !mTouchAlarming_in) {
                            try {
                                sleep(50);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                            count_ptz = 0;
                            count_touchAlarm = 0;
                        }
                    }

                    if (isYtLeftPressed_in || isYtRightPressed_in || isYtUpPressed_in || isYtDownPressed_in) {
                        // The PTZ action is sent on every second pass. With the 50 ms sleep at the
                        // end of each pass, that is about every 100 ms plus call time.
                        if(count_ptz%2 == 0){
                            if (fragment.mMultiPlayer != null) {
                                LogUtil.d("LivePlayerFragment", "PTZControlThread-run: ptz " + (System.currentTimeMillis() - Tstart_ptz));
                                int nChannel = fragment.getControlChannel();
                                fragment.mMultiPlayer.setPTZAction(fragment.mSelectedWindowIndex, nChannel, isYtLeftPressed_in, isYtRightPressed_in, isYtUpPressed_in, isYtDownPressed_in, 0);
                                Tstart_ptz = System.currentTimeMillis();
                            }
                        }
                        count_ptz++;
                    }
                    // Each pass that zooms sets mIsZooming. The first pass with no zoom flag then
                    // sends one 0x44C zoom action and clears it.
                    if (mSettingZoom_in) {
                        if (fragment.mMultiPlayer != null) {
                            // If neither mEnlarge nor mNarrow is set, the previous nLastZoomCode
                            // is sent again, which is 0 on the first pass.
                            if (mEnlarge_in) {
                                nLastZoomCode = 0x3EA;
                            } else if (mNarrow_in) {
                                nLastZoomCode = 0x3EB;
                            }
                            fragment.mMultiPlayer.sendZoomAction(fragment.mSelectedWindowIndex, nLastZoomCode, 1);
                        }
                        try {
                            sleep(200);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                        mIsZooming = true;
                    } else if (isSettingZoomMultiple_in) {
                        if (GlobalDefines.isSupportZoomMultiple(fragment.mLoginHandle)) {
                            if (isMultipleEnlarge_in) {
                                // When the device zoom is at its maximum, enlarging continues
                                // locally. Each pass lowers the display library zoom by 0.01,
                                // every 75 ms.
                                if (mIsDeviceZoomMax) {
                                    float zoom = HSOpenGLESDisplayLibrary.GetZoom();
                                    LogUtil.d("LivePlayerFragment", "PTZControlThread run: zoomChange=" + 0.01);
                                    zoom = MathUtil.subtractFloat(zoom, 0.01F);
                                    // The zoom is kept within 0.1 to 1.001. SetZoom receives 1.001
                                    // whenever the value went above 1.0.
                                    if (zoom < 0.1) {
                                        zoom = 0.1f;
                                    }

                                    if (zoom > 1.0) {
                                        zoom = 1.001f;
                                    }
                                    HSOpenGLESDisplayLibrary.SetZoom(zoom);
                                    // It is capped back to 1.0 after SetZoom, so the label math
                                    // and the AF check below see exactly 1.0.
                                    if (zoom > 1.0) {
                                        zoom = 1.0f;
                                    }
                                    float scale =  mDeviceCurrentZoom;
                                    // scale = mDeviceCurrentZoom * (1.1 - zoom) * 10. With a
                                    // device zoom of 1.0: zoom 1.0 gives 1.0, zoom 0.5 gives 6.0
                                    // and zoom 0.1 gives 10.0. With a device zoom of 2.0 and zoom
                                    // 0.9, it gives 4.0.
                                    scale = MathUtil.multiplyFloat(scale, (MathUtil.multiplyFloat(MathUtil.subtractFloat(1.1f, zoom), 10.0f)));
                                    final float finalZoom = zoom;
                                    final float finalScale = getScale(scale);
                                    final String finalStrScale;
                                    String mStrScaleAF = " AF " + finalScale + "X ";
                                    String mStrScaleNormal = " " + finalScale + "X ";
                                    // The " AF " prefix appears only when the local zoom is fully
                                    // out at 1.0.
                                    if (finalZoom == 1.0f) {
                                        finalStrScale = mStrScaleAF;
                                    } else {
                                        finalStrScale = mStrScaleNormal;
                                    }
                                    // The label is updated on the handler's thread, not this
                                    // worker thread. Binding is checked because the view may
                                    // already be gone. The label is made visible only outside
                                    // multi mode.
                                    fragment.mBaseFragmentHandler.post( new Runnable() {
                                        @Override
                                        public void run() {
                                            if (fragment.binding != null) {
                                                fragment.binding.tvZoomScale.setText(finalStrScale);
                                                if (!fragment.mIsMultiMode) {
                                                    if (fragment.binding.tvZoomScale.getVisibility() == View.GONE) {
                                                        fragment.binding.tvZoomScale.setVisibility(View.VISIBLE);
                                                    }
                                                }

                                            }
                                        }
                                    });
                                    try {
                                        sleep(75);
                                    } catch (InterruptedException e) {
                                        e.printStackTrace();
                                    }
                                } else {
                                    if (fragment.mMultiPlayer != null) {
                                        nLastZoomCode = 0x3E8;
                                        fragment.mMultiPlayer.sendZoomAction(fragment.mSelectedWindowIndex, nLastZoomCode, 1);
                                    }
                                    try {
                                        sleep(200);
                                    } catch (InterruptedException e) {
                                        e.printStackTrace();
                                    }
                                }
                            } else if (isMultipleNarrow_in) {
                                float zoom = HSOpenGLESDisplayLibrary.GetZoom();
                                // Narrowing first undoes any local zoom in 0.01 steps until it
                                // reaches 1.0. Only after that is the device zoom code sent.
                                if (zoom < 1.0f) {
                                    LogUtil.d("LivePlayerFragment", "PTZControlThread run: zoomChange=" + 0.01);
                                    zoom = MathUtil.addFloat(zoom, 0.01F);
                                    if (zoom < 0.1) {
                                        zoom = 0.1f;
                                    }

                                    if (zoom > 1.0) {
                                        zoom = 1.001f;
                                    }
                                    HSOpenGLESDisplayLibrary.SetZoom(zoom);
                                    if (zoom > 1.0) {
                                        zoom = 1.0f;
                                    }
                                    float scale =  mDeviceCurrentZoom;
                                    scale = MathUtil.multiplyFloat(scale, (MathUtil.multiplyFloat(MathUtil.subtractFloat(1.1f, zoom), 10.0f)));
                                    final float finalZoom = zoom;
                                    final float finalScale = getScale(scale);
                                    final String finalStrScale;
                                    String mStrScaleAF = " AF " + finalScale + "X ";
                                    String mStrScaleNormal = " " + finalScale + "X ";
                                    if (finalZoom == 1.0f) {
                                        finalStrScale = mStrScaleAF;
                                    } else {
                                        finalStrScale = mStrScaleNormal;
                                    }
                                    fragment.mBaseFragmentHandler.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            if (fragment.binding != null) {
                                                fragment.binding.tvZoomScale.setText(finalStrScale);
                                                if (!fragment.mIsMultiMode) {
                                                    if (fragment.binding.tvZoomScale.getVisibility() == View.GONE) {
                                                        fragment.binding.tvZoomScale.setVisibility(View.VISIBLE);
                                                    }
                                                }

                                            }
                                        }
                                    });
                                    try {
                                        sleep(75);
                                    } catch (InterruptedException e) {
                                        e.printStackTrace();
                                    }
                                } else {
                                    if (fragment.mMultiPlayer != null) {
                                        nLastZoomCode = 0x3E9;
                                        fragment.mMultiPlayer.sendZoomAction(fragment.mSelectedWindowIndex, nLastZoomCode, 1);
                                    }
                                    try {
                                        sleep(200);
                                    } catch (InterruptedException e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                        } else {
                            // Devices without multiple-zoom support get only the device zoom
                            // codes, sent every 200 ms.
                            if (fragment.mMultiPlayer != null) {
                                if (isMultipleEnlarge_in) {
                                    nLastZoomCode = 0x3E8;
                                } else if (isMultipleNarrow_in) {
                                    nLastZoomCode = 0x3E9;
                                }
                                fragment.mMultiPlayer.sendZoomAction(fragment.mSelectedWindowIndex, nLastZoomCode, 1);
                            }
                            try {
                                sleep(200);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                        }
                        mIsZooming = true;
                    } else {
                        if (mIsZooming) {
                            if (fragment.mMultiPlayer != null) {
                                fragment.mMultiPlayer.sendZoomAction(fragment.mSelectedWindowIndex, 0x44C, 1);
                            }
                        }
                        mIsZooming = false;
                    }

                    if(mTouchAlarming_in){
                        // The touch alarm is resent on every tenth pass, about every 500 ms given
                        // the 50 ms sleep per pass.
                        if (count_touchAlarm % 10 == 0) {
                            if (fragment.mMultiPlayer != null) {
                                LogUtil.d("LivePlayerFragment", "PTZControlThread-run: touchAlarm " + (System.currentTimeMillis() - Tstart_touchAlarm));
                                // The last argument is true only when the login handle's active
                                // alarm state is 0.
                                fragment.mMultiPlayer.sendTouchAlarmAction(fragment.mSelectedWindowIndex, true, 2, fragment.mLoginHandle.getActiveAlarmState() == 0);
                                Tstart_touchAlarm = System.currentTimeMillis();
                            }
                        }
                        count_touchAlarm++;
                    }

                    // This sleep paces direction and alarm passes. Zoom passes are already paced
                    // by their own sleeps above.
                    if (isYtLeftPressed_in || isYtRightPressed_in || isYtUpPressed_in || isYtDownPressed_in || mTouchAlarming_in) {
                        try {
                            sleep(50);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        }
    }

    /**
     * One-shot thread that sets a PTZX location through the player. It posts the result as message
     * 10112.
     */
    private static class YzwSetThread extends Thread {
        private final String TAG = "YzwSetThread";
        private int mChannel, mYzwPTZXID, mYzwSetThreadID;
        private WeakReference<LivePlayerFragment> mWeakReference;
        private int mDeviceID;
        private LoginHandle mLoginHandle;

        public YzwSetThread(int mYzwSetThreadID, LivePlayerFragment livePlayerFragment, int mChannel, int mYzwPTZXID, int mDeviceID, LoginHandle mLoginHandle) {
            super();
            this.mYzwSetThreadID = mYzwSetThreadID;
            this.mWeakReference = new WeakReference<>(livePlayerFragment);
            this.mChannel = mChannel;
            this.mYzwPTZXID = mYzwPTZXID;
            this.mDeviceID = mDeviceID;
            this.mLoginHandle = mLoginHandle;
        }

        @Override
        public void run() {
            LivePlayerFragment fragment = mWeakReference.get();
            if (fragment == null) {
                return;
            }
            // -1 is reported when there is no player.
            int result = -1;
            if (fragment.mMultiPlayer != null) {
                result = fragment.mMultiPlayer.setPTZXLocation(fragment.mSelectedWindowIndex, mChannel, mYzwPTZXID, mLoginHandle, mDeviceID);
            }
            LogUtil.d(TAG, "run: " + result);
            // If a newer request changed mYzwSetThreadID meanwhile, this result is dropped and
            // nothing is posted.
            if (fragment.mYzwSetThreadID != mYzwSetThreadID) {

            } else if (result == 256) {
                Message message = fragment.mBaseFragmentHandler.obtainMessage();
                message.what = 10112;
                message.arg1 = result;
                message.arg2 = mYzwPTZXID;
                fragment.mBaseFragmentHandler.sendMessage(message);
            } else {
                Message message = fragment.mBaseFragmentHandler.obtainMessage();
                message.what = 10112;
                message.arg1 = result;
                fragment.mBaseFragmentHandler.sendMessage(message);
            }
        }
    }

    /**
     * Inner class, so it uses the enclosing fragment's mActivity.
     */
    private class GetDevConfigureThread extends Thread {
        private LoginHandle mLoginHandle = null;
        private int type;
        private final int mThreadID;
        private DeviceInfo mDeviceInfo;
        private final DeviceTimezoneRepository timezoneRepository;
        private final DeviceTimezoneRepository.ConfigUpdateToken timezoneUpdateToken;

        public GetDevConfigureThread(int nThreadID, DeviceInfo deviceInfo, LoginHandle login, int nType) {
            this.mThreadID = nThreadID;
            this.mDeviceInfo = deviceInfo;
            this.timezoneRepository = DeviceTimezoneRepository.getInstance(mActivity);
            // The timezone config update begins as soon as the thread object is built, before the
            // thread is started.
            this.timezoneUpdateToken = timezoneRepository.beginConfigUpdate(this.mDeviceInfo);
            this.mLoginHandle = login;
            this.type = nType;
        }

    }

}
