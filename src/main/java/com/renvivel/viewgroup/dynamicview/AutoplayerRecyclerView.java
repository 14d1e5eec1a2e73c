/*
 * A RecyclerView that plays the same corner-scheme and adapter-click roles as AutoplayerLayout and
 * forwards calls the same way: each public or overridden method puts an id, this view and its
 * arguments into an array for MethodDispatcher. Unlike the layout, its constructors do real work.
 * Each one calls setupRecycler, which builds the layout manager, adapter, item animator and scroll
 * task, so these exist before any other method of the view is called. The nested ViewRefRunnable
 * reaches the view only through a weak reference and forwards its run to the dispatcher.
 */
package com.renvivel.viewgroup.dynamicview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.RecyclerView;

import com.teltenix.model.VASTFloatAd;
import com.cyvenor.dispatch.MethodDispatcher;

import java.lang.ref.WeakReference;
import java.util.List;

public class AutoplayerRecyclerView extends RecyclerView implements BubbleRecyclerViewAdapter.OnAutoplayerAdaperClick,
        CornerSchemeView {

    private MgmiLinearLayoutManager layoutManager;
    private BubbleRecyclerViewAdapter adapter;
    private AutoplayerRecyclerView.ViewRefRunnable scrollTask;
    private boolean ready;
    private List<AdElement> visibleItems;
    private List<AdElement> items;
    private List<AdElement> pendingItems;
    private boolean autoplayEnabled;
    private List<AdElement> cachedItems;
    private int firstVisiblePosition = 0;
    private int lastVisiblePosition = 0;

    public AutoplayerRecyclerView(Context context) {
        super(context);
        // Every constructor must end with this call; a new constructor without it would leave
        // layoutManager, adapter and scrollTask null.
        setupRecycler(context);
    }

    public AutoplayerRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setupRecycler(context);
    }

    public AutoplayerRecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setupRecycler(context);
    }

    private void setupRecycler(Context context) {
        layoutManager = new MgmiLinearLayoutManager(context);
        // The manager is stored in a field as well as installed, which keeps the concrete
        // MgmiLinearLayoutManager type available without casting getLayoutManager.
        setLayoutManager(layoutManager);
        adapter = new BubbleRecyclerViewAdapter(context);
        setAdapter(adapter);
        DefaultItemAnimator defaultItemAnimator = new DefaultItemAnimator();
        // setAddDuration takes milliseconds, so items inserted through the adapter fade in over
        // 0.8 s; other animations keep the DefaultItemAnimator defaults.
        defaultItemAnimator.setAddDuration(800);
        setItemAnimator(defaultItemAnimator);
        // Created once per view and held in a field; it refers to the view only weakly.
        scrollTask = new ViewRefRunnable(this);
        ready = false;
    }

    public void startAutoplay() {
        MethodDispatcher.mv(new Object[]{2661, this});
    }

    public void bindFloatAd(VASTFloatAd floatAd) {
        MethodDispatcher.mv(new Object[]{2662, this, floatAd});
    }

    public boolean canPlayItem(int position) {
        // The boolean answer for the given adapter position comes from mz under id 2663; this
        // method itself does no bounds check.
        return MethodDispatcher.mz(new Object[]{2663, this, position});
    }

    @Override
    public void appear(boolean fading) {
        MethodDispatcher.mv(new Object[]{2664, this, fading});
    }

    public void resetAutoplay() {
        MethodDispatcher.mv(new Object[]{2665, this});
    }

    @Override
    public void bindData(Object element) {
        MethodDispatcher.mv(new Object[]{2666, this, element});
    }

    @Override
    public void disappear(boolean animate) {
        MethodDispatcher.mv(new Object[]{2667, this, animate});
    }

    @Override
    public View getSchemeView() {
        return (View) MethodDispatcher.mo(new Object[]{2668, this});
    }

    public AutoplayerRecyclerView getSchemeView_2() {
        return (AutoplayerRecyclerView) MethodDispatcher.mo(new Object[]{2669, this});
    }

    @Override
    public boolean isVisiblity() {
        return MethodDispatcher.mz(new Object[]{2670, this});
    }

    @Override
    public void leftClick() {
        MethodDispatcher.mv(new Object[]{2671, this});
    }

    @Override
    public void onAddItem(int num) {
        MethodDispatcher.mv(new Object[]{2672, this, num});
    }

    @Override
    public void onBindComplete() {
        MethodDispatcher.mv(new Object[]{2673, this});
    }

    @Override
    public void onCloseClick() {
        MethodDispatcher.mv(new Object[]{2674, this});
    }

    @Override
    public void onImageClick(AdElement adElement) {
        MethodDispatcher.mv(new Object[]{2675, this, adElement});
    }

    @Override
    public CornerSchemeView prepareContainer(ViewGroup container, ViewGroup.MarginLayoutParams margin) {
        return (CornerSchemeView) MethodDispatcher.mo(new Object[]{2676, this, container, margin});
    }

    @Override
    public void rightClick() {
        MethodDispatcher.mv(new Object[]{2677, this});
    }

    @Override
    public void setEventListener(CornerViewImp.CornerEventListener eventListener) {
        MethodDispatcher.mv(new Object[]{2678, this, eventListener});
    }

    @Override
    public CornerViewImp setInterectAnimation(Animation startAnimation, Animation endAnimation) {
        return (CornerViewImp) MethodDispatcher.mo(new Object[]{2679, this, startAnimation, endAnimation});
    }

    public void setOnAutoplayerAdaperClick(BubbleRecyclerViewAdapter.OnAutoplayerAdaperClick onAutoplayerAdaperClick) {
        // Receives a separate click callback, distinct from this view's own implementation of the
        // interface, and passes it on under id 2680.
        MethodDispatcher.mv(new Object[]{2680, this, onAutoplayerAdaperClick});
    }

    @Override
    public void startTurning() {
        MethodDispatcher.mv(new Object[]{2681, this});
    }

    @Override
    public void stopTurning() {
        MethodDispatcher.mv(new Object[]{2682, this});
    }

    /**
     * Declared static so it holds no implicit reference to the outer view; its only link is the
     * WeakReference, which lets the view be garbage collected while this runnable is still
     * referenced elsewhere.
     */
    static class ViewRefRunnable implements Runnable {

        private final WeakReference<AutoplayerRecyclerView> viewRef;

        ViewRefRunnable(AutoplayerRecyclerView view) {
            viewRef = new WeakReference<>(view);
        }

        @Override
        public void run() {
            // Only the runnable is passed, so reaching the view means reading viewRef, which
            // returns null once the view has been collected.
            MethodDispatcher.mv(new Object[]{780, this});
        }
    }
}
