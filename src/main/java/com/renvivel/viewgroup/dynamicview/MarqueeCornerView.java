/*
 * ContainerLayout subclass that holds a VASTFloatAd, an anchor container and its own children (a
 * RelativeLayout, a ParentClickHorizontalScrollView, three TextViews and an ImageView), and acts
 * as its own gesture and touch listener. The only work written in Java is in the constructors,
 * which wire the GestureDetector and the OnTouchListener. Every other method hands this object and
 * its arguments to NativeBridge: mv for void, mi for int, mo for object results that are cast
 * afterwards, and mz for boolean results. The numbered companion classes hand this same instance
 * to NativeBridge from animation, click, media and Runnable callbacks.
 */
package com.renvivel.viewgroup.dynamicview;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.teltenix.model.VASTFloatAd;
import com.cyvenor.nativebridge.NativeBridge;

import java.lang.ref.WeakReference;

// Method bodies are dispatched to NativeBridge by numeric method id.
public class MarqueeCornerView extends ContainerLayout implements GestureDetector.OnGestureListener,
        View.OnTouchListener, CornerSchemeView, FlipViewGroup {

    private VASTFloatAd ad;
    private ViewGroup adContainer;
    private RelativeLayout marqueeLayout;
    private ParentClickHorizontalScrollView scrollView;
    private TextView titleView;
    private TextView subtitleView;
    private TextView actionView;
    private ImageView imageView;
    /**
     * WeakHandler keeps this view only through a WeakReference, so a message still queued does not
     * by itself keep a detached view reachable.
     */
    private WeakHandler messageHandler;
    private boolean paused;
    private OnFlipTouchEvent flipTouchEvent;
    private ViewGroup.MarginLayoutParams marginParams;
    private int targetWidth;
    private int targetHeight;

    protected ViewGroup container;
    protected CornerViewImp.CornerEventListener eventListener;
    /**
     * Built in each constructor with this view as its listener; the single-argument
     * GestureDetector constructor uses the calling thread's Looper, so the view must be created on
     * a Looper thread such as the UI thread.
     */
    GestureDetector gestureDetector;
    int scrollDistance;
    protected boolean turning = false;
    /**
     * No Java code in this class assigns repeatCount or duration after these initializers.
     */
    private int repeatCount = 2;
    private int duration = 1200;
    int scrollOffset = 0;

    /**
     * All three constructors repeat the same two steps after super, so the view is wired alike
     * whether it is built in code or inflated, and setOnTouchListener(this) makes onTouch below
     * its touch listener.
     */
    public MarqueeCornerView(Context context) {
        super(context);
        gestureDetector = new GestureDetector(this);
        setOnTouchListener(this);
    }

    public MarqueeCornerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        gestureDetector = new GestureDetector(this);
        setOnTouchListener(this);
    }

    public MarqueeCornerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        gestureDetector = new GestureDetector(this);
        setOnTouchListener(this);
    }

    /**
     * Static helpers that take the view as an argument and forward it to NativeBridge under their
     * own ids, returning an int, a RelativeLayout, an ImageView or nothing.
     */
    static int access$21500(MarqueeCornerView view) {
        return NativeBridge.mi(new Object[]{7353, view});
    }

    static RelativeLayout access$22200(MarqueeCornerView view) {
        return (RelativeLayout) NativeBridge.mo(new Object[]{7354, view});
    }

    static void access$25300(MarqueeCornerView view) {
        NativeBridge.mv(new Object[]{7357, view});
    }

    static void access$30700(MarqueeCornerView view) {
        NativeBridge.mv(new Object[]{7359, view});
    }

    static void access$31700(MarqueeCornerView view) {
        NativeBridge.mv(new Object[]{7361, view});
    }

    static void access$37700(MarqueeCornerView view) {
        NativeBridge.mv(new Object[]{7363, view});
    }

    static ImageView access$37800(MarqueeCornerView view) {
        return (ImageView) NativeBridge.mo(new Object[]{7364, view});
    }

    private void initViews() {
        NativeBridge.mv(new Object[]{7355, this});
    }

    private void initListeners() {
        NativeBridge.mv(new Object[]{7356, this});
    }

    /**
     * The no-argument Handler constructor binds to the Looper of the constructing thread. The
     * native code behind handleMessage receives the handler rather than the view, so viewRef.get()
     * can return null once the view has been collected.
     */
    public static class WeakHandler extends Handler {
        public WeakReference<MarqueeCornerView> viewRef;

        public WeakHandler(MarqueeCornerView view) {
            viewRef = new WeakReference<>(view);
        }

        @Override
        public void handleMessage(Message msg) {
            NativeBridge.mv(new Object[]{6776, this, msg});
        }
    }


    private void startAnimation() {
        NativeBridge.mv(new Object[]{7358, this});
    }


    private void stopAnimation() {
        NativeBridge.mv(new Object[]{7360, this});
    }


    private void updateProgress() {
        NativeBridge.mv(new Object[]{7362, this});
    }


    private void showCorner() {
        NativeBridge.mv(new Object[]{7365, this});
    }


    private void hideCorner() {
        NativeBridge.mv(new Object[]{7366, this});
    }


    private void resetState() {
        NativeBridge.mv(new Object[]{7367, this});
    }


    private void scheduleNext() {
        NativeBridge.mv(new Object[]{7368, this});
    }


    private void releaseResources() {
        NativeBridge.mv(new Object[]{7369, this});
    }


    public void dismiss() {
        NativeBridge.mv(new Object[]{7370, this});
    }


    /**
     * ViewDestory here is the same type that the Runnables MarqueeCornerView$1, $10 and $11
     * capture alongside this view.
     */
    protected void setDestroyCallback(final ViewDestory destroyCallback) {
        NativeBridge.mv(new Object[]{7371, this, destroyCallback});
    }


    public void showAd(VASTFloatAd ad) {
        NativeBridge.mv(new Object[]{7372, this, ad});
    }

    public void showAdAnimated(boolean disableInterectAnimation, final ViewDestory destroyCallback) {
        NativeBridge.mv(new Object[]{7373, this, disableInterectAnimation, destroyCallback});
    }


    @Override
    public void appear(boolean b) {
        NativeBridge.mv(new Object[]{7374, this, b});
    }


    @Override
    public void bindData(Object object) {
        NativeBridge.mv(new Object[]{7375, this, object});
    }


    @Override
    public void disappear(boolean b) {
        NativeBridge.mv(new Object[]{7376, this, b});
    }


    /**
     * Overrides ViewGroup dispatch, so children and the OnTouchListener see an event only if the
     * native handler passes it on; returning false for ACTION_DOWN stops the parent from sending
     * the rest of that gesture here.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        return NativeBridge.mz(new Object[]{7377, this, ev});
    }


    /**
     * Object results are cast at this point: a null passes through, while a value of another type
     * fails with ClassCastException.
     */
    @Override
    public View getSchemeView() {
        return (View) NativeBridge.mo(new Object[]{7378, this});
    }


    public MarqueeCornerView getMarqueeSchemeView() {
        return (MarqueeCornerView) NativeBridge.mo(new Object[]{7379, this});
    }


    @Override
    public boolean isVisiblity() {
        return NativeBridge.mz(new Object[]{7380, this});
    }


    /**
     * GestureDetector returns this value for ACTION_DOWN; if onTouch returns it and it is false,
     * later events of the gesture are not delivered.
     */
    @Override
    public boolean onDown(MotionEvent e) {
        return NativeBridge.mz(new Object[]{7381, this, e});
    }


    /**
     * GestureDetector reports velocityX and velocityY in pixels per second.
     */
    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        return NativeBridge.mz(new Object[]{7382, this, e1, e2, velocityX, velocityY});
    }


    @Override
    public void onLongPress(MotionEvent e) {
        NativeBridge.mv(new Object[]{7383, this, e});
    }


    /**
     * distanceX and distanceY count from the previous onScroll, not from e1: a finger moving from
     * x 300 to x 280 between two events gives distanceX 20, which is positive for a leftward move.
     */
    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        return NativeBridge.mz(new Object[]{7384, this, e1, e2, distanceX, distanceY});
    }


    @Override
    public void onShowPress(MotionEvent e) {
        NativeBridge.mv(new Object[]{7385, this, e});
    }


    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        return NativeBridge.mz(new Object[]{7386, this, e});
    }


    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return NativeBridge.mz(new Object[]{7387, this, v, event});
    }


    @Override
    public CornerSchemeView prepareContainer(ViewGroup anchorView, ViewGroup.MarginLayoutParams defaultMargin) {
        return (CornerSchemeView) NativeBridge.mo(new Object[]{7388, this, anchorView, defaultMargin});
    }


    @Override
    public void setEventListener(CornerViewImp.CornerEventListener watcher) {
        NativeBridge.mv(new Object[]{7389, this, watcher});
    }


    @Override
    public CornerViewImp setInterectAnimation(Animation inAnimation, Animation outAnimation) {
        return (CornerViewImp) NativeBridge.mo(new Object[]{7390, this, inAnimation, outAnimation});
    }


    /**
     * touchListener is the same OnFlipTouchEvent type that MarqueeCornerView$6 holds next to this
     * view.
     */
    @Override
    public void setOnFlipTouchEvent(boolean notify, OnFlipTouchEvent touchListener) {
        NativeBridge.mv(new Object[]{7391, this, notify, touchListener});
    }


    @Override
    public void startTurning() {
        NativeBridge.mv(new Object[]{7392, this});
    }


    @Override
    public void stopTurning() {
        NativeBridge.mv(new Object[]{7393, this});
    }


}
