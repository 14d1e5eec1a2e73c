/*
 * Keeps screen-orientation state for a FrameLayout: its fields record the original, pause and lock
 * orientations, full-screen and lock flags, sensor registration, and margins and size. Each
 * constructor calls init(). Every method body other than a constructor sends NativeBridge an
 * Object array of a numeric id, the receiver and the arguments, and this includes the nested
 * handler, sensor listener and rotation observer. It uses mv for void, mz for boolean, mi for int
 * and mo for objects. The handler and the sensor listener hold the container through a
 * WeakReference, and the activity is kept in a static WeakReference.
 */
package com.renvivel.viewgroup.dynamicview;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.database.ContentObserver;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.cyvenor.nativebridge.NativeBridge;

import java.lang.ref.WeakReference;

// 方法体由 NativeBridge 按编号分派执行
public class ScreenOrientationContainer extends FrameLayout {

    /**
     * Public message code with value 1. OrientationHandler passes each Message whole to the
     * bridge, so no Java code here compares msg.what with it.
     */
    public static final int MSG_CHANGE_TO_SENSOR = 1;

    /**
     * Starts as SCREEN_ORIENTATION_PORTRAIT, like mPauseOrientation and mLockOrientation.
     */
    private int mOriginScreenOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
    private boolean mIsFullScreen;

    /**
     * Set to false explicitly; the other boolean fields get false as the Java default.
     */
    private boolean mIsOritationLocked = false;
    private boolean mIsViewRenderFinish;
    private boolean mIsSensorRegistered;
    private boolean mSystemRotationLock;
    private SensorListener mSensorListener;
    private SensorManager mSensorManager;

    private Sensor mSensor;
    private OrientationHandler mHandler;
    private boolean mIsSensorRegisteredBeforePause;
    private boolean mIsSensorRegisteredBeforeLock;
    // 记录 activity pause 时的 设备方向
    private int mPauseOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;

    /**
     * Static, so one Activity reference is shared by every container in the process; being weak,
     * it does not stop that Activity from being garbage-collected, and get() returns null once it
     * has been.
     */
    private static WeakReference<Activity> activityWeakReference;

    private OnScreenOrientationChangeListener mOnScreenOrientationChangeListener;
    private int mLockOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
    /**
     * Public and mutable, so other classes can read or change these two flags without calling a
     * method.
     */
    public boolean mScreenLocked;
    public boolean mFromUser;
    private ContentObserver observer;
    /**
     * Package-private margin and size fields that hold 0 until assigned.
     */
    int mMarginLeft;
    int mMarginTop;
    int mMarginRight;
    int mMarginBottom;
    int mWidth;
    int mHeight;

    /**
     * Each constructor calls init only after super returns, so the FrameLayout is fully set up
     * before the bridge call with id 6363 runs.
     */
    public ScreenOrientationContainer(Context context) {
        super(context);
        init();
    }

    public ScreenOrientationContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ScreenOrientationContainer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Static accessor that takes the container as an argument and casts the bridge result to
     * OrientationHandler; a result of any other type throws ClassCastException.
     */
    static OrientationHandler access$000(ScreenOrientationContainer container) {
        return (OrientationHandler) NativeBridge.mo(new Object[]{6357, container});
    }

    /**
     * Passes the boolean along with the container and returns the boolean that NativeBridge.mz
     * gives back.
     */
    static boolean access$102(ScreenOrientationContainer container, boolean value) {
        return NativeBridge.mz(new Object[]{6358, container, value});
    }

    static void access$200(ScreenOrientationContainer container) {
        NativeBridge.mv(new Object[]{6359, container});
    }

    static boolean access$302(ScreenOrientationContainer container, boolean value) {
        return NativeBridge.mz(new Object[]{6360, container, value});
    }

    private void autoFixedOrientation() {
        NativeBridge.mv(new Object[]{6361, this});
    }

    private void changeRequestOrientation() {
        NativeBridge.mv(new Object[]{6362, this});
    }

    private void init() {
        NativeBridge.mv(new Object[]{6363, this});
    }

    /**
     * Uses Handler's no-argument constructor, which binds to the Looper of the thread that creates
     * it and throws if that thread has none.
     */
    protected class OrientationHandler extends Handler {
        private WeakReference<ScreenOrientationContainer> containerRef;

        public OrientationHandler(ScreenOrientationContainer container) {
            containerRef = new WeakReference<ScreenOrientationContainer>(container);
        }

        @Override
        public void handleMessage(Message msg) {
            // The whole Message goes to the bridge with id 1, not just its what code.
            NativeBridge.mv(new Object[]{1, this, msg});
        }
    }

    /**
     * Static nested class, so it reaches the container only through containerRef, whose get()
     * returns null after the container is collected.
     */
    private static class SensorListener implements SensorEventListener {

        private WeakReference<ScreenOrientationContainer> containerRef;

        public SensorListener(ScreenOrientationContainer container) {
            containerRef = new WeakReference<ScreenOrientationContainer>(container);
        }

        @Override
        public void onAccuracyChanged(Sensor sensor, int accuracy) {
            NativeBridge.mv(new Object[]{745, this, sensor, accuracy});
        }

        @Override
        public void onSensorChanged(SensorEvent event) {
            NativeBridge.mv(new Object[]{746, this, event});
        }
    }

    public void destroy() {
        NativeBridge.mv(new Object[]{6366, this});
    }

    public void clickFullScreenView() {
        NativeBridge.mv(new Object[]{6364, this});
    }

    public boolean contain(View v) {
        return NativeBridge.mz(new Object[]{6365, this, v});
    }

    public boolean isScreenLocked() {
        return NativeBridge.mz(new Object[]{6371, this});
    }

    public void resume() {
        NativeBridge.mv(new Object[]{6379, this});
    }

    public void pause() {
        NativeBridge.mv(new Object[]{6376, this});
    }

    protected void onPortrait() {
        NativeBridge.mv(new Object[]{6375, this});
    }

    protected void onLandScape() {
        NativeBridge.mv(new Object[]{6374, this});
    }

    public void lockToLandScape() {
        NativeBridge.mv(new Object[]{6372, this});
    }

    public boolean isOritationLocked() {
        return NativeBridge.mz(new Object[]{6370, this});
    }

    /**
     * Returns Context, not Activity, even though setCurentActivity takes an Activity; callers that
     * need Activity methods must cast the result.
     */
    public Context getCurentActivity() {
        return (Context) NativeBridge.mo(new Object[]{6367, this});
    }

    public void setCurentActivity(Activity mCurentActivity) {
        NativeBridge.mv(new Object[]{6380, this, mCurentActivity});
    }

    public int getDisplayRotation() {
        return NativeBridge.mi(new Object[]{6368, this});
    }

    public void setOnScreenOrientationChangeListener(OnScreenOrientationChangeListener onScreenOrientationChangeListener) {
        NativeBridge.mv(new Object[]{6382, this, onScreenOrientationChangeListener});
    }

    /**
     * Single callback that receives the new orientation as an int.
     */
    public interface OnScreenOrientationChangeListener {
        public void onScreenOrientationChange(int orientation);
    }

    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        NativeBridge.mv(new Object[]{6373, this, newConfig});
    }

    public void setPortrait() {
        NativeBridge.mv(new Object[]{6383, this});
    }

    public void setLandScape() {
        NativeBridge.mv(new Object[]{6381, this});
    }

    /**
     * Inner ContentObserver; because a Handler is passed to super, onChange is delivered on that
     * Handler's thread.
     */
    public class RotationObserver extends ContentObserver {
        public RotationObserver(Handler handler) {
            super(handler);
        }

        @Override
        public void onChange(boolean selfChange) {
            NativeBridge.mv(new Object[]{694, this, selfChange});
        }
    }

    public boolean isFullScreen() {
        return NativeBridge.mz(new Object[]{6369, this});
    }

    public void registerSensor() {
        NativeBridge.mv(new Object[]{6377, this});
    }

    public void unRegisterSensor() {
        NativeBridge.mv(new Object[]{6384, this});
    }

    /**
     * The Java body only forwards the view to NativeBridge.mv with id 6378.
     */
    @Override
    public void removeView(View view) {
        NativeBridge.mv(new Object[]{6378, this, view});
    }
}
