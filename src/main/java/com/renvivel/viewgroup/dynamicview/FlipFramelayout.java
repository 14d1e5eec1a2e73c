/*
 * View group that holds a VASTFloatAd and acts as its own touch listener, gesture listener and
 * flip view. Each constructor registers it with setOnTouchListener, and a field initializer gives
 * a GestureDetector the same instance. Every method body passes an id, this instance and its
 * arguments to MethodDispatcher. Callers hand in a parent and layout through prepareContainer and
 * the ad through setFloatAd or bindData, then use appear, show, hide, disappear, startTurning and
 * stopTurning. FlipRelative and LargeIconCornerView extend it; they share its protected fields but
 * cannot reach its private ones.
 */
package com.renvivel.viewgroup.dynamicview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.teltenix.model.VASTFloatAd;
import com.cyvenor.dispatch.MethodDispatcher;

// Method bodies run through MethodDispatcher, keyed by a numeric id.
public class FlipFramelayout extends ContainerLayout implements GestureDetector.OnGestureListener, View.OnTouchListener, CornerSchemeView, FlipViewGroup {

    protected VASTFloatAd floatAd;
    protected ViewGroup parentContainer;

    protected int width;
    protected int height;
    /**
     * Explicit false is the Java default anyway. closing and flipping are protected, so subclasses
     * read and write these same flags.
     */
    protected boolean closing = false;

    protected TextView titleView;
    protected FrameLayout playerViewParent;
    protected FrameLayout container;
    protected ImageView iconView;

    protected boolean flipping = false;
    /**
     * turning, animating and layoutParams are private, so FlipRelative and LargeIconCornerView
     * cannot reach them directly.
     */
    private boolean turning;
    private boolean animating;

    private MarginLayoutParams layoutParams;
    /**
     * Built in the field initializer, after the ContainerLayout constructor returns and before
     * setOnTouchListener runs. Passing this makes the onDown, onScroll, onFling and related
     * methods below the gesture callbacks.
     */
    GestureDetector gestureDetector = new GestureDetector(this);
    protected CornerViewImp.CornerEventListener eventListener;
    private OnFlipTouchEvent flipTouchEvent;

    /**
     * Each constructor ends by registering this instance as its own OnTouchListener, so onTouch
     * sees every touch before the view's own onTouchEvent does.
     */
    public FlipFramelayout(Context context) {
        super(context);
        setOnTouchListener(this);
    }

    public FlipFramelayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnTouchListener(this);
    }

    public FlipFramelayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setOnTouchListener(this);
    }

    private void initViews() {
        MethodDispatcher.invokeVoid(new Object[]{3680, this});
    }

    protected void onClose() {
        MethodDispatcher.invokeVoid(new Object[]{3691, this});
    }

    @Override
    public CornerSchemeView prepareContainer(ViewGroup container, MarginLayoutParams lparams) {
        return (CornerSchemeView) MethodDispatcher.invokeObject(new Object[]{3704, this, container, lparams});
    }

    public void hide() {
        MethodDispatcher.invokeVoid(new Object[]{3681, this});
    }

    public void setFloatAd(VASTFloatAd floatAd) {
        MethodDispatcher.invokeVoid(new Object[]{3682, this, floatAd});
    }

    @Override
    public CornerViewImp setInterectAnimation(Animation intoanim, Animation outoanim) {
        return (CornerViewImp) MethodDispatcher.invokeObject(new Object[]{3707, this, intoanim, outoanim});
    }

    @Override
    public View getSchemeView() {
        return (View) MethodDispatcher.invokeObject(new Object[]{3693, this});
    }

    @Override
    public void appear(boolean ready) {
        // ready is boxed to Boolean before it goes into the array.
        MethodDispatcher.invokeVoid(new Object[]{3683, this, ready});
    }

    public void show() {
        MethodDispatcher.invokeVoid(new Object[]{3684, this});
    }

    protected void showFloatAd(VASTFloatAd floatAd) {
        MethodDispatcher.invokeVoid(new Object[]{3685, this, floatAd});
    }

    @Override
    public void bindData(Object data) {
        MethodDispatcher.invokeVoid(new Object[]{3686, this, data});
    }

    /**
     * The int is boxed to Integer. The width setter uses id 3710 and the height setter uses 3709.
     */
    public void setScropContainerWidth(int width) {
        MethodDispatcher.invokeVoid(new Object[]{3710, this, width});
    }

    public void setScropContainerHeight(int height) {
        MethodDispatcher.invokeVoid(new Object[]{3709, this, height});
    }

    public void reset() {
        MethodDispatcher.invokeVoid(new Object[]{3688, this});
    }

    public void refresh() {
        MethodDispatcher.invokeVoid(new Object[]{3687, this});
    }

    @Override
    public void disappear(boolean clear) {
        MethodDispatcher.invokeVoid(new Object[]{3689, this, clear});
    }

    /**
     * Same idea as getSchemeView but typed as FlipFramelayout. FlipRelative overrides it under its
     * own id and adds getSchemeView_3.
     */
    public FlipFramelayout getSchemeView_2() {
        return (FlipFramelayout) MethodDispatcher.invokeObject(new Object[]{3694, this});
    }

    @Override
    public void startTurning() {
        MethodDispatcher.invokeVoid(new Object[]{3711, this});
    }

    @Override
    public boolean isVisiblity() {
        return MethodDispatcher.invokeBoolean(new Object[]{3695, this});
    }

    @Override
    public void stopTurning() {
        MethodDispatcher.invokeVoid(new Object[]{3712, this});
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // The boolean returned tells the parent view whether this view consumed the event.
        // Returning false for ACTION_DOWN stops the rest of that gesture from being delivered
        // here.
        return MethodDispatcher.invokeBoolean(new Object[]{3690, this, event});
    }

    @Override
    public void onLongPress(MotionEvent e) {
        MethodDispatcher.invokeVoid(new Object[]{3699, this, e});
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        return MethodDispatcher.invokeBoolean(new Object[]{3700, this, e1, e2, distanceX, distanceY});
    }

    @Override
    public void onShowPress(MotionEvent e) {
        MethodDispatcher.invokeVoid(new Object[]{3701, this, e});
    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) { // singleclick
        return MethodDispatcher.invokeBoolean(new Object[]{3702, this, e});
    }

    @Override
    public boolean onDown(MotionEvent e) {
        return MethodDispatcher.invokeBoolean(new Object[]{3696, this, e});
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        // FlipRelative does not override onFling, so flings on a FlipRelative still run under id
        // 3698.
        return MethodDispatcher.invokeBoolean(new Object[]{3698, this, e1, e2, velocityX, velocityY});
    }

    @Override
    protected void onFinishInflate() {
        // Android calls this only after inflating the view and its children from XML, not for
        // views built in code.
        MethodDispatcher.invokeVoid(new Object[]{3697, this});
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Runs before this view's onTouchEvent. Returning true keeps onTouchEvent from seeing the
        // event.
        return MethodDispatcher.invokeBoolean(new Object[]{3703, this, v, event});
    }

    @Override
    public void setEventListener(CornerViewImp.CornerEventListener eventListener) {
        MethodDispatcher.invokeVoid(new Object[]{3705, this, eventListener});
    }

    public FrameLayout getPlayerViewParent() {
        return (FrameLayout) MethodDispatcher.invokeObject(new Object[]{3692, this});
    }

    public void setFullScreen(boolean fullScreen) {
        // Neither subclass overrides this, getPlayerViewParent or setOnFlipTouchEvent, so all
        // three keep these ids on any instance.
        MethodDispatcher.invokeVoid(new Object[]{3706, this, fullScreen});
    }

    @Override
    public void setOnFlipTouchEvent(boolean isFilpping, OnFlipTouchEvent event) {
        // isFilpping is boxed to Boolean and placed before the listener in the array.
        MethodDispatcher.invokeVoid(new Object[]{3708, this, isFilpping, event});
    }
}
