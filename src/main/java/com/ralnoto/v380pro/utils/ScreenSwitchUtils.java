/*
 * Switches an Activity between portrait and landscape and toggles immersive system-UI flags,
 * driven either by explicit calls or by the accelerometer. start registers a sensor listener that
 * turns each reading into an angle from 0 to 359 degrees and posts it through a Handler to
 * handleMessage, which maps angle ranges to cutScreenLandscape or cutScreenPortrait. Both
 * switchers share isFull, the current mode, and isSensor, which records whether the last change
 * came from the sensor so that a manual choice is not immediately undone. toggleScreen is the
 * manual path; it also applies or restores the system-UI flags through setFullScreen.
 */
package com.ralnoto.v380pro.utils;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Point;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;

import com.ralnoto.v380pro.activities.BaseActivity;

import java.lang.ref.WeakReference;

public class ScreenSwitchUtils {

    private static final String TAG = "ScreenSwitchUtils";

    private OnSensorListener onSensorListener;// 监听重力事件类
    private SensorManager mSensorManager; // 重力
    private Activity mActivity;
    private WrapHandler mHandler;
    private Sensor mSensor;
    /**
     * True while the landscape (full-screen) mode is in effect; read and written by both
     * switchers, toggleScreen and resume.
     */
    private boolean isFull = false;
    private boolean isStart = false;
    /**
     * False after a manual switch. A sensor event in the opposite direction is then ignored until
     * the sensor first reports the orientation matching the current mode, which sets this back to
     * true.
     */
    private boolean isSensor = true;
    private boolean isLetterBox = false;
    /**
     * Captured once in the constructor and written back whenever full screen is left.
     */
    private int originalOption;//原始界面的可见性和全屏标志
    private int option = 0;//全屏时的可见性和全屏标志


    /**
     * The decor view's flags are captured before any change so they can be restored later. If the
     * activity is already in landscape, changeScreen(false) marks it not full and requests
     * portrait.
     */
    public ScreenSwitchUtils(Activity mActivity) {
        this.mActivity = mActivity;
        originalOption = mActivity.getWindow().getDecorView().getSystemUiVisibility();
        isDarkMode = BaseActivity.getDarkModeStatus(mActivity);
        changeScreen(false);
    }

    /**
     * 开始监听重力感应
     */
    public void start() {
        // Safe to call repeatedly: the manager, sensor, listener and handler are each created only
        // once, and isStart blocks double registration. The handler is created after registration,
        // and the listener checks it for null before posting.
        if (isStart) return;
        isStart = true;
        if (mSensorManager == null) {
            mSensorManager = (SensorManager) mActivity.getSystemService(Context.SENSOR_SERVICE);
        }
        if (mSensorManager != null && mSensor == null) {
            mSensor = mSensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        }
        if (mSensorManager != null && onSensorListener == null) {
            onSensorListener = new OnSensorListener();
        }
        if (mSensorManager != null) {
            mSensorManager.registerListener(onSensorListener, mSensor, SensorManager.SENSOR_DELAY_UI);
        }
        if (mHandler == null) {
            mHandler = new WrapHandler(this);
        }
    }

    /**
     * 继续监听重力感应
     */
    public void resume() {
        // Acts only when not full: it marks full and at once calls the manual portrait switch.
        // That requests portrait again and leaves isSensor false, so the sensor must first report
        // portrait before it can switch to landscape.
        if (!isFull) {
            isFull = true;
            cutScreenPortrait(false);
        }
    }

    /**
     * 停止监听重力感应
     */
    public void stop() {
        // Only unregisters the listener; the handler is kept, and messages already posted are
        // still delivered.
        if (!isStart) return;
        isStart = false;
        if (mSensorManager != null && onSensorListener != null) {
            mSensorManager.unregisterListener(onSensorListener);
        }
    }


    //检测是否显示Letterbox
    public boolean checkIsLetterBox() {
        //获取屏幕大小（可用）
        Display d = mActivity.getWindowManager().getDefaultDisplay();
        // Compares the usable display size with the real physical size; a ratio above 4/3 in
        // either dimension counts as letterboxed. Example: real height 2400 and usable height 1600
        // give 1.5, so the result is true.
        Point window = new Point();
        d.getSize(window);
        int w1 = window.x;
        int h1 = window.y;

        //获取物理大小
        DisplayMetrics dm = new DisplayMetrics();
        mActivity.getWindowManager().getDefaultDisplay().getRealMetrics(dm);
        int w2 = dm.widthPixels;
        int h2 = dm.heightPixels;

        double h3 = (double) w2 / w1;
        double h4 = (double) h2 / h1;
        if (h3 > 4d / 3d || h4 > 4d / 3d) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 切换屏幕
     */
    public void toggleScreen() {
        // The letterbox check is redone on every toggle; when it is true, the switchers request
        // free sensor orientation instead of a fixed landscape or portrait.
        isLetterBox = checkIsLetterBox();
        if (isFull) {
            cutScreenPortrait(false);
            setFullScreen(false);
        } else {
            cutScreenLandscape(false);
            setFullScreen(true);
        }
    }

    public boolean isFull() {
        return isFull;
    }

    // 0     portrait
    // 90    landscape
    // 180   portrait reverse
    // 270   landscape reverse

    private static class WrapHandler extends Handler {

        /**
         * A weak reference, so a queued message does not keep this object or its Activity
         * reachable; messages that arrive after it has been collected are dropped.
         */
        private WeakReference<ScreenSwitchUtils> mTarget;

        WrapHandler(ScreenSwitchUtils target) {
            mTarget = new WeakReference<>(target);
        }

        @Override
        public void handleMessage(Message msg) {
            ScreenSwitchUtils target = mTarget.get();
            if (target != null) target.handleMessage(msg);
        }
    }

    private void handleMessage(Message msg) {
        // Both landscape sides map to landscape and both portrait sides to portrait. Example: 100
        // or 300 selects landscape, and 200 or 10 selects portrait. The exact values 0, 45, 135,
        // 225 and 315 match no branch and change nothing.
        int orientation = msg.arg1;
        if (orientation > 45 && orientation < 135) {
            cutScreenLandscape(true);
        } else if (orientation > 135 && orientation < 225) {
            cutScreenPortrait(true);
        } else if (orientation > 225 && orientation < 315) {
            cutScreenLandscape(true);
        } else if ((orientation > 315 && orientation < 360) || (orientation > 0 && orientation < 45)) {
            cutScreenPortrait(true);
        }
    }

    /**
     * 切换为横屏
     */
    private void cutScreenLandscape(boolean isSensor) {
        // Example: after a manual switch to landscape, a sensor portrait event returns at the
        // check below. A sensor landscape event then only sets isSensor to true, after which a
        // sensor portrait event does switch.
        if (mActivity == null) return;
        if (isFull) {
            this.isSensor = isSensor;
            return;
        }
        if (!this.isSensor && isSensor) {
            return;
        }
        this.isSensor = isSensor;
        isFull = true;
        if (!isLetterBox) {
            mActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        } else {
            mActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
        }

    }

    /**
     * 切换为竖屏
     */
    private void cutScreenPortrait(boolean isSensor) {
        if (mActivity == null) return;
        if (!isFull) {
            this.isSensor = isSensor;
            return;
        }
        if (!this.isSensor && isSensor) {
            return;
        }
        this.isSensor = isSensor;
        isFull = false;
        if (!isLetterBox) {
            mActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
        } else {
            mActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
        }

    }

    /**
     * 切换成全屏
     */
    private void changeScreen(boolean bigScreen) {
        if (mActivity == null) return;
        // Returns early when the current configuration already matches the requested mode, so no
        // orientation is requested twice.
        int ori = mActivity.getResources().getConfiguration().orientation; //获取屏幕方向
        LogUtil.i(TAG, "changeScreen: ori = " + ori);
        if (ori == Configuration.ORIENTATION_LANDSCAPE) {//横屏
            if (bigScreen) return;
        } else {//竖屏
            if (!bigScreen) return;
        }
        isFull = bigScreen;
        if (bigScreen) {
            mActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        } else {
            mActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
        }
    }

    private View decorView = null;
    private boolean isDarkMode = false;

    /**
     * set landscape status bar full screen
     *
     * @param isFull true is full screen
     */
    public void setFullScreen(boolean isFull) {
        LogUtil.i(TAG, "setFullScreen isFull = " + isFull + ", isDarkMode = " + isDarkMode + ", originalOption = " + originalOption);
        // The decor view is looked up once and cached for later calls.
        if (decorView == null) {
            decorView = mActivity.getWindow().getDecorView();
        }
        // Starts from the flags currently set, so entering full screen adds the hide-navigation
        // and layout bits without dropping others.
        option = decorView.getSystemUiVisibility();
        if (isFull) {//在默认过程中将一些标志位隐藏。
            option |=
                    (View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                            | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    );
            LogUtil.i(TAG, "setFullScreen option = " + option);

            //隐藏虚拟按键，并且全屏
            decorView.setSystemUiVisibility(option);
        } else {
            // Leaving full screen writes back the whole value captured at construction rather than
            // clearing only the added bits.
            decorView.setSystemUiVisibility(originalOption);
        }
    }


    //重力感应监听
    private class OnSensorListener implements SensorEventListener {

        @Override
        public void onSensorChanged(SensorEvent event) {
            // The accelerometer axes are negated before the angle is computed.
            float X = -event.values[_DATA_X];
            float Y = -event.values[_DATA_Y];
            float Z = -event.values[_DATA_Z];
            // The condition below holds when the horizontal component is at least half the
            // vertical one, that is, when the device is tilted at least about 26.6 degrees from
            // flat; flatter readings post nothing.
            float magnitude = X * X + Y * Y;
            // 屏幕旋转时
            if (magnitude * 4 >= Z * Z) {
                // 当前屏幕旋转角度
                int orientation = 90 - Math.round((float) Math.atan2(-Y, X) * 57.29577957855f);
                // The constant converts radians to degrees, and the result is wrapped into 0 to
                // 359. Example: readings (9.8, 0, 0) give X = -9.8 and Y = 0; atan2 is 180, 90 -
                // 180 = -90, and adding 360 gives 270, which is landscape.
                if (orientation >= 360) {
                    orientation -= 360;
                } else if (orientation < 0) {
                    orientation += 360;
                }
                // Posts only when the system auto-rotate setting equals 1; if the setting is
                // missing, the value stays 0 and nothing is posted.
                int accelerometer_rotation = 0;
                try {
                    accelerometer_rotation = Settings.System.getInt(mActivity.getContentResolver(),
                            Settings.System.ACCELEROMETER_ROTATION);
                } catch (Settings.SettingNotFoundException e) {
                    e.printStackTrace();
                }
                if (mHandler != null && accelerometer_rotation == 1) {
                    mHandler.obtainMessage(100, orientation, 0).sendToTarget();
                }
            }
        }

        @Override
        public void onAccuracyChanged(Sensor sensor, int accuracy) {

        }

        private static final int _DATA_X = 0;
        private static final int _DATA_Y = 1;
        private static final int _DATA_Z = 2;
    }

    /**
     * Same flag handling as the instance method, except that the value restored on exit is
     * supplied by the caller and nothing is cached.
     */
    public static void setFullScreen(Activity activity, int orientationBeforeFullScreen, boolean isFull) {
        LogUtil.i(TAG, "setFullScreen isFull = " + isFull + ", portraitOption = " + orientationBeforeFullScreen);
        View decorView = activity.getWindow().getDecorView();
        int option = decorView.getSystemUiVisibility();
        if (isFull) {//在默认过程中将一些标志位隐藏。
            option |=
                    (View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                            | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    );
            LogUtil.i(TAG, "setFullScreen option = " + option);
            decorView.setSystemUiVisibility(option);
        } else {
            decorView.setSystemUiVisibility(orientationBeforeFullScreen);
        }
    }

}
