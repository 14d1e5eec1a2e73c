/*
 * Subclass of FlipFramelayout that replaces most of its behavior. It overrides the lifecycle,
 * touch and gesture methods under new dispatcher ids and adds inflateContent, setCloseAnimation
 * and getSchemeView_3. It keeps its own private listener, ad, title, container and layout fields
 * apart from the inherited protected ones. Overriding is virtual, so a FlipFramelayout reference
 * to a FlipRelative reaches these ids. onFling, showFloatAd, onClose, getPlayerViewParent,
 * setFullScreen and setOnFlipTouchEvent still run under the parent's ids.
 */
package com.renvivel.viewgroup.dynamicview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.TextView;

import com.teltenix.model.VASTFloatAd;
import com.cyvenor.dispatch.MethodDispatcher;

// Method bodies run through MethodDispatcher, keyed by a numeric id.
public class FlipRelative
        extends FlipFramelayout {
    /**
     * relativeEventListener, relativeFloatAd, relativeTitleView and relativeParentContainer are
     * separate storage from the parent's protected eventListener, floatAd, titleView and
     * parentContainer. Setting one leaves the other unchanged.
     */
    private CornerViewImp.CornerEventListener relativeEventListener;
    /**
     * These initializers run only after the FlipFramelayout constructor has returned.
     */
    private boolean closed = false;
    private boolean animationRunning = false;
    private ImageView closeIconView;
    private TextView relativeTitleView;
    private ViewGroup relativeParentContainer;
    /**
     * A second GestureDetector with this as listener. The parent's gestureDetector was also given
     * this same instance, so both report to the gesture overrides below.
     */
    GestureDetector relativeGestureDetector = new GestureDetector(this);
    private View contentView;
    private VASTFloatAd relativeFloatAd;
    private ViewGroup.MarginLayoutParams relativeLayoutParams;
    private boolean flipped;

    public FlipRelative(Context paramContext) {
        super(paramContext);
        // The parent constructor has already registered this same object as touch listener, so
        // this call leaves the receiver of touches unchanged.
        setOnTouchListener(this);
    }

    public FlipRelative(Context paramContext, AttributeSet paramAttributeSet) {
        super(paramContext, paramAttributeSet);
        setOnTouchListener(this);
    }

    public FlipRelative(Context paramContext, AttributeSet paramAttributeSet, int paramInt) {
        super(paramContext, paramAttributeSet, paramInt);
        setOnTouchListener(this);
    }

    /**
     * Static, so the array holds only the id and the given FlipRelative, with no separate
     * receiver.
     */
    static CornerViewImp.CornerEventListener access$21500(FlipRelative paramFlipRelative) {
        return (CornerViewImp.CornerEventListener) MethodDispatcher.invokeObject(new Object[]{7813, paramFlipRelative});
    }

    @Override
    public void appear(boolean paramBoolean) {
        MethodDispatcher.invokeVoid(new Object[]{7816, this, paramBoolean});
    }

    @Override
    public void bindData(Object paramObject) {
        MethodDispatcher.invokeVoid(new Object[]{7818, this, paramObject});
    }

    @Override
    public void disappear(boolean paramBoolean) {
        MethodDispatcher.invokeVoid(new Object[]{7821, this, paramBoolean});
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent paramMotionEvent) {
        // Replaces the parent's id 3690. The result still tells the parent view whether the event
        // was consumed.
        return MethodDispatcher.invokeBoolean(new Object[]{7822, this, paramMotionEvent});
    }

    @Override
    public View getSchemeView() {
        return (View) MethodDispatcher.invokeObject(new Object[]{7824, this});
    }

    @Override
    public FlipFramelayout getSchemeView_2() {
        // Keeps the FlipFramelayout return type but runs under 7825 instead of the parent's 3694.
        return (FlipFramelayout) MethodDispatcher.invokeObject(new Object[]{7825, this});
    }

    public FlipRelative getSchemeView_3() {
        // Same kind of lookup, with the result cast to FlipRelative so callers need no cast of
        // their own.
        return (FlipRelative) MethodDispatcher.invokeObject(new Object[]{7826, this});
    }

    @Override
    public void hide() {
        MethodDispatcher.invokeVoid(new Object[]{7814, this});
    }

    public boolean inflateContent() {
        // The result comes straight from invokeBoolean with no cast. It is new in this class, so
        // the parent has no id for it.
        return MethodDispatcher.invokeBoolean(new Object[]{7823, this});
    }

    @Override
    public boolean isVisiblity() {
        return MethodDispatcher.invokeBoolean(new Object[]{7827, this});
    }

    @Override
    public boolean onDown(MotionEvent paramMotionEvent) {
        return MethodDispatcher.invokeBoolean(new Object[]{7828, this, paramMotionEvent});
    }

    @Override
    protected void onFinishInflate() {
        MethodDispatcher.invokeVoid(new Object[]{7829, this});
    }

    @Override
    public void onLongPress(MotionEvent paramMotionEvent) {
        MethodDispatcher.invokeVoid(new Object[]{7830, this, paramMotionEvent});
    }

    @Override
    public boolean onScroll(MotionEvent paramMotionEvent1, MotionEvent paramMotionEvent2, float paramFloat1, float paramFloat2) {
        return MethodDispatcher.invokeBoolean(new Object[]{7831, this, paramMotionEvent1, paramMotionEvent2, paramFloat1, paramFloat2});
    }

    @Override
    public void onShowPress(MotionEvent paramMotionEvent) {
        MethodDispatcher.invokeVoid(new Object[]{7832, this, paramMotionEvent});
    }

    @Override
    public boolean onSingleTapUp(MotionEvent paramMotionEvent) {
        return MethodDispatcher.invokeBoolean(new Object[]{7833, this, paramMotionEvent});
    }

    @Override
    public boolean onTouch(View paramView, MotionEvent paramMotionEvent) {
        return MethodDispatcher.invokeBoolean(new Object[]{7834, this, paramView, paramMotionEvent});
    }

    @Override
    public CornerSchemeView prepareContainer(ViewGroup paramViewGroup, ViewGroup.MarginLayoutParams paramMarginLayoutParams) {
        return (CornerSchemeView) MethodDispatcher.invokeObject(new Object[]{7835, this, paramViewGroup, paramMarginLayoutParams});
    }

    @Override
    public void refresh() {
        MethodDispatcher.invokeVoid(new Object[]{7819, this});
    }

    @Override
    public void reset() {
        MethodDispatcher.invokeVoid(new Object[]{7820, this});
    }

    public void setCloseAnimation(boolean paramBoolean2) {
        // The flag is boxed to Boolean before dispatch. FlipFramelayout has no such method.
        MethodDispatcher.invokeVoid(new Object[]{7836, this, paramBoolean2});
    }

    @Override
    public void setEventListener(CornerViewImp.CornerEventListener paramListener) {
        MethodDispatcher.invokeVoid(new Object[]{7837, this, paramListener});
    }

    @Override
    public void setFloatAd(VASTFloatAd paramVASTFloatAd) {
        MethodDispatcher.invokeVoid(new Object[]{7815, this, paramVASTFloatAd});
    }

    @Override
    public CornerViewImp setInterectAnimation(Animation paramAnimation1, Animation paramAnimation2) {
        return (CornerViewImp) MethodDispatcher.invokeObject(new Object[]{7838, this, paramAnimation1, paramAnimation2});
    }

    @Override
    public void setScropContainerHeight(int paramInt) {
        // Height uses 7839 and width uses 7840, replacing the parent's 3709 and 3710.
        MethodDispatcher.invokeVoid(new Object[]{7839, this, paramInt});
    }

    @Override
    public void setScropContainerWidth(int paramInt) {
        MethodDispatcher.invokeVoid(new Object[]{7840, this, paramInt});
    }

    @Override
    public void show() {
        MethodDispatcher.invokeVoid(new Object[]{7817, this});
    }

    @Override
    public void startTurning() {
        // startTurning and stopTurning run under 7841 and 7842 here instead of the parent's 3711
        // and 3712.
        MethodDispatcher.invokeVoid(new Object[]{7841, this});
    }

    @Override
    public void stopTurning() {
        MethodDispatcher.invokeVoid(new Object[]{7842, this});
    }
}
