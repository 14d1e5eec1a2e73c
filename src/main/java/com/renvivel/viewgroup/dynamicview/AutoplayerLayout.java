/*
 * A ContainerLayout that serves both as a corner scheme view and as the click callback of a bubble
 * adapter. Its constructors only call the matching super constructor. Every other method puts a
 * fixed numeric id, this layout and its own arguments into an Object array and passes it to
 * MethodDispatcher. Void methods use mv, object results come from mo and are cast to the declared
 * return type, and the one boolean result comes from mz. No code in this class body reads or
 * writes the fields below, so their values depend only on what runs behind the dispatcher.
 */
package com.renvivel.viewgroup.dynamicview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.TextView;

import com.teltenix.model.VASTFloatAd;
import com.cyvenor.dispatch.MethodDispatcher;

public class AutoplayerLayout extends ContainerLayout implements BubbleRecyclerViewAdapter.OnAutoplayerAdaperClick,
        CornerSchemeView {

    protected TextView labelView;
    private CornerViewImp.CornerEventListener eventListener;
    private View contentView;
    private AutoplayerRecyclerView recyclerView;
    private VASTFloatAd floatAd;
    private boolean paused = false;
    private ViewGroup.MarginLayoutParams marginParams;
    private ViewGroup containerGroup;

    public AutoplayerLayout(Context context) {
        super(context);
    }

    public AutoplayerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AutoplayerLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Static, so it takes the layout as a parameter instead of using this; the dispatcher supplies
     * the listener, and the cast throws ClassCastException if it returns a different type.
     */
    static CornerViewImp.CornerEventListener access$21500(AutoplayerLayout layout) {
        return (CornerViewImp.CornerEventListener) MethodDispatcher.mo(new Object[]{951, layout});
    }

    @Override
    protected void onFinishInflate() {
        // The framework calls this after inflating the layout from XML; all of its work happens in
        // the dispatched handler.
        MethodDispatcher.mv(new Object[]{964, this});
    }

    public void refreshView() {
        MethodDispatcher.mv(new Object[]{952, this});
    }

    public void bindFloatAd(VASTFloatAd floatAd) {
        MethodDispatcher.mv(new Object[]{953, this, floatAd});
    }

    @Override
    public void appear(boolean fading) {
        MethodDispatcher.mv(new Object[]{954, this, fading});
    }

    @Override
    public void bindData(Object element) {
        MethodDispatcher.mv(new Object[]{955, this, element});
    }

    @Override
    public void disappear(boolean animate) {
        MethodDispatcher.mv(new Object[]{956, this, animate});
    }

    @Override
    public View getSchemeView() {
        return (View) MethodDispatcher.mo(new Object[]{957, this});
    }

    /**
     * Uses the same dispatcher route as getSchemeView but with its own id, 958, and is typed as
     * AutoplayerLayout so callers need no cast.
     */
    public AutoplayerLayout getSchemeView_2() {
        return (AutoplayerLayout) MethodDispatcher.mo(new Object[]{958, this});
    }

    @Override
    public boolean isVisiblity() {
        return MethodDispatcher.mz(new Object[]{959, this});
    }

    @Override
    public void leftClick() {
        MethodDispatcher.mv(new Object[]{960, this});
    }

    @Override
    public void onAddItem(int num) {
        MethodDispatcher.mv(new Object[]{961, this, num});
    }

    @Override
    public void onBindComplete() {
        MethodDispatcher.mv(new Object[]{962, this});
    }

    @Override
    public void onCloseClick() {
        MethodDispatcher.mv(new Object[]{963, this});
    }

    @Override
    public void onImageClick(AdElement adElement) {
        MethodDispatcher.mv(new Object[]{965, this, adElement});
    }

    @Override
    public CornerSchemeView prepareContainer(ViewGroup container, ViewGroup.MarginLayoutParams margin) {
        // Returns whatever the dispatcher yields, cast to CornerSchemeView; a null result passes
        // the cast unchanged.
        return (CornerSchemeView) MethodDispatcher.mo(new Object[]{966, this, container, margin});
    }

    @Override
    public void rightClick() {
        MethodDispatcher.mv(new Object[]{967, this});
    }


    @Override
    public void setEventListener(CornerViewImp.CornerEventListener eventListener) {
        MethodDispatcher.mv(new Object[]{968, this, eventListener});
    }

    @Override
    public CornerViewImp setInterectAnimation(Animation startAnimation, Animation endAnimation) {
        return (CornerViewImp) MethodDispatcher.mo(new Object[]{969, this, startAnimation, endAnimation});
    }

    @Override
    public void startTurning() {
        MethodDispatcher.mv(new Object[]{970, this});
    }

    @Override
    public void stopTurning() {
        MethodDispatcher.mv(new Object[]{971, this});
    }
}
