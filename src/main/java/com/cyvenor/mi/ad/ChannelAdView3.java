/*
 * Concrete AdViewBase for VASTChannelAd data that adds text views, an image view, a progress
 * wheel, an animator, a popup window and a main-thread handler. Like its base, each method passes
 * an id, the instance or view and its arguments to com.cyvenor.g.d. Its overrides of initView,
 * onDataReady, onDataChanged and show use ids distinct from the base ones, so those base bodies
 * run only if an override's body calls them. Static access$ helpers take the view explicitly and
 * return its controller, popup window, views or data.
 */
package com.cyvenor.mi.ad;

import android.animation.ValueAnimator;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.renvivel.viewgroup.dynamicview.ContainerLayout;
import com.teltenix.model.VASTAd;
import com.teltenix.model.VASTChannelAd;
import com.teltenix.platform.view.ViewGroup.widget.ProgressWheel;

// Method bodies run inside the protected runtime com.cyvenor.g.d, selected by the numeric id.
public class ChannelAdView3 extends AdViewBase<VASTChannelAd> {
    private View containerView;
    /**
     * No value is assigned in the shown Java, so the animator stays null until a runtime body or
     * subclass sets it.
     */
    protected ValueAnimator animator;
    private View skipView;
    private TextView timeView;
    private TextView labelView;
    private TextView descriptionView;
    private ProgressWheel progressWheel;
    private TextView countdownView;
    private TextView ctaView;
    private ClosablePopupWindow adController;
    /**
     * position starts at -1 and visible at false for each new view.
     */
    protected int position = -1;
    boolean visible = false;
    protected ImageView imageView;
    protected TextView titleView;
    /**
     * Created while the object is constructed, after the AdViewBase part is built, with the main
     * Looper. Messages sent from any thread are handled on the main thread by ChannelAdView3$3.
     */
    protected Handler handler = new ChannelAdView3$3(this, Looper.getMainLooper());

    /**
     * Returns the mo result cast to ViewGroup. The attach flag travels as a boxed Boolean.
     */
    private ViewGroup createAdLayout(LayoutInflater inflater, VASTAd ad, boolean attach) {
        return (ViewGroup) com.cyvenor.g.d.mo(new Object[]{2535, this, inflater, ad, attach});
    }

    /**
     * The access$ helpers are static and take the view as their first argument instead of this.
     * Each has its own id, so helpers with the same signature, such as the many that return
     * AdController2, are still separate bodies.
     */
    static ClosablePopupWindow access$21500(ChannelAdView3 adView, ClosablePopupWindow window) {
        return (ClosablePopupWindow) com.cyvenor.g.d.mo(new Object[]{2536, adView, window});
    }

    static AdController2 access$22200(ChannelAdView3 adView) {
        return (AdController2) com.cyvenor.g.d.mo(new Object[]{2537, adView});
    }

    private void inflateAd(LayoutInflater inflater, VASTAd ad) {
        com.cyvenor.g.d.mv(new Object[]{2538, this, inflater, ad});
    }

    private void bindAdView(View view, VASTAd ad) {
        com.cyvenor.g.d.mv(new Object[]{2539, this, view, ad});
    }

    private void addAdContent(VASTAd ad, ViewGroup group, int index) {
        com.cyvenor.g.d.mv(new Object[]{2540, this, ad, group, index});
    }

    private void bindContainer(VASTAd ad, ContainerLayout layout) {
        com.cyvenor.g.d.mv(new Object[]{2541, this, ad, layout});
    }

    private void updateAd(VASTAd ad, boolean show) {
        com.cyvenor.g.d.mv(new Object[]{2542, this, ad, show});
    }

    static AdController2 access$25300(ChannelAdView3 adView) {
        return (AdController2) com.cyvenor.g.d.mo(new Object[]{2543, adView});
    }

    private void inflateAdLayout(LayoutInflater inflater, VASTAd ad, boolean attach) {
        com.cyvenor.g.d.mv(new Object[]{2544, this, inflater, ad, attach});
    }

    private void bindAd(VASTAd ad) {
        com.cyvenor.g.d.mv(new Object[]{2545, this, ad});
    }

    /**
     * Static, so the array carries only the id and the ad with no instance element. The int result
     * comes from mi.
     */
    private static int getLayoutType(VASTAd ad) {
        return com.cyvenor.g.d.mi(new Object[]{2546, ad});
    }

    static AdController2 access$30700(ChannelAdView3 adView) {
        return (AdController2) com.cyvenor.g.d.mo(new Object[]{2547, adView});
    }

    static AdController2 access$31700(ChannelAdView3 adView) {
        return (AdController2) com.cyvenor.g.d.mo(new Object[]{2548, adView});
    }

    static View access$37700(ChannelAdView3 adView) {
        return (View) com.cyvenor.g.d.mo(new Object[]{2549, adView});
    }

    static AdController2 access$37800(ChannelAdView3 adView) {
        return (AdController2) com.cyvenor.g.d.mo(new Object[]{2550, adView});
    }

    private void updateState(int state) {
        com.cyvenor.g.d.mv(new Object[]{2551, this, state});
    }

    static AdController2 access$37900(ChannelAdView3 adView) {
        return (AdController2) com.cyvenor.g.d.mo(new Object[]{2552, adView});
    }

    static AdController2 access$38000(ChannelAdView3 adView) {
        return (AdController2) com.cyvenor.g.d.mo(new Object[]{2553, adView});
    }

    static AdController2 access$38100(ChannelAdView3 adView) {
        return (AdController2) com.cyvenor.g.d.mo(new Object[]{2554, adView});
    }

    /**
     * The only void helper, which passes just the view to body 2555.
     */
    static void access$38200(ChannelAdView3 adView) {
        com.cyvenor.g.d.mv(new Object[]{2555, adView});
    }

    static ClosablePopupWindow access$38300(ChannelAdView3 adView) {
        return (ClosablePopupWindow) com.cyvenor.g.d.mo(new Object[]{2556, adView});
    }

    static AdController2 access$38400(ChannelAdView3 adView) {
        return (AdController2) com.cyvenor.g.d.mo(new Object[]{2557, adView});
    }

    private void resetViews() {
        com.cyvenor.g.d.mv(new Object[]{2558, this});
    }

    /**
     * Returns Object with no cast, unlike the other helpers.
     */
    static Object access$38500(ChannelAdView3 adView) {
        return com.cyvenor.g.d.mo(new Object[]{2559, adView});
    }

    static AdController2 access$38600(ChannelAdView3 adView) {
        return (AdController2) com.cyvenor.g.d.mo(new Object[]{2560, adView});
    }

    static View access$38700(ChannelAdView3 adView) {
        return (View) com.cyvenor.g.d.mo(new Object[]{2561, adView});
    }

    static View access$38800(ChannelAdView3 adView) {
        return (View) com.cyvenor.g.d.mo(new Object[]{2562, adView});
    }

    static View access$38900(ChannelAdView3 adView) {
        return (View) com.cyvenor.g.d.mo(new Object[]{2563, adView});
    }

    /**
     * Protected and not final, so a subclass can override it and supply a different layout id.
     */
    protected int getLayoutId() {
        return com.cyvenor.g.d.mi(new Object[]{2564, this});
    }

    /**
     * Fulfils the abstract initView of AdViewBase through body 2565.
     */
    @Override
    protected void initView(Context paramContext) {
        com.cyvenor.g.d.mv(new Object[]{2565, this, paramContext});
    }

    protected void setupView(View paramView) {
        com.cyvenor.g.d.mv(new Object[]{2566, this, paramView});
    }

    /**
     * Public entry point that takes a single VASTAd, while showChannelAd below takes the whole
     * VASTChannelAd.
     */
    public void showVastAd(VASTAd paramVASTAd) {
        com.cyvenor.g.d.mv(new Object[]{2567, this, paramVASTAd});
    }

    protected void showChannelAd(VASTChannelAd data) {
        com.cyvenor.g.d.mv(new Object[]{2568, this, data});
    }

    /**
     * Overrides the base onDataReady (id 2595) with body 2569.
     */
    @Override
    protected void onDataReady(Object data) {
        com.cyvenor.g.d.mv(new Object[]{2569, this, data});
    }

    /**
     * onShow, onHide and onPause are new public methods, not overrides, because AdViewBase
     * declares none of them.
     */
    public void onShow() {
        com.cyvenor.g.d.mv(new Object[]{2570, this});
    }

    protected void onChannelAdBound(VASTChannelAd data) {
        com.cyvenor.g.d.mv(new Object[]{2571, this, data});
    }

    /**
     * Overrides the base onDataChanged (id 2600) with body 2572.
     */
    @Override
    protected void onDataChanged(Object data) {
        com.cyvenor.g.d.mv(new Object[]{2572, this, data});
    }

    public void onHide() {
        com.cyvenor.g.d.mv(new Object[]{2573, this});
    }

    public void onPause() {
        com.cyvenor.g.d.mv(new Object[]{2574, this});
    }

    /**
     * Overrides AdViewBase.show (id 2605) with body 2575. Whether the base behaviour also runs
     * depends on that body.
     */
    @Override
    public void show() {
        com.cyvenor.g.d.mv(new Object[]{2575, this});
    }
}
