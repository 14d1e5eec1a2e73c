/*
 * FlipFramelayout variant that adds an AdEventRelay, an ImgoAdWebView, a loaded flag and an
 * adjustable icon count. It overrides only showFloatAd and onClose and inherits every other method
 * with its dispatcher id. Each constructor calls the matching parent constructor and then initView
 * with the context. Field initializers run between the two, so initView already sees loaded false
 * and maxIconCount 4.
 */
package com.renvivel.viewgroup.dynamicview;

import android.content.Context;
import android.util.AttributeSet;

import com.renvivel.brower.ImgoAdWebView;
import com.teltenix.model.VASTFloatAd;
import com.cyvenor.dispatch.MethodDispatcher;
import com.cyvenor.mi.ad.AdEventRelay;

// Method bodies run through MethodDispatcher, keyed by a numeric id.
public class LargeIconCornerView
        extends FlipFramelayout {
    protected AdEventRelay bridge;
    private ImgoAdWebView webView;
    private boolean loaded = false;
    /**
     * Public and preset to 4. setIconCount also goes through the dispatcher rather than writing
     * this field directly here.
     */
    public int maxIconCount = 4;

    public LargeIconCornerView(Context paramContext) {
        super(paramContext);
        initView(paramContext);
    }

    public LargeIconCornerView(Context paramContext, AttributeSet paramAttributeSet) {
        super(paramContext, paramAttributeSet);
        initView(paramContext);
    }

    public LargeIconCornerView(Context paramContext, AttributeSet paramAttributeSet, int paramInt) {
        super(paramContext, paramAttributeSet, paramInt);
        initView(paramContext);
    }

    private void initView(Context paramContext) {
        MethodDispatcher.invokeVoid(new Object[]{5278, this, paramContext});
    }

    private void setUpViews() {
        MethodDispatcher.invokeVoid(new Object[]{5279, this});
    }

    private void resetState() {
        MethodDispatcher.invokeVoid(new Object[]{5280, this});
    }

    public LargeIconCornerView setIconCount(int count) {
        // Declared to return LargeIconCornerView, so the result can take further calls without a
        // cast.
        return (LargeIconCornerView) MethodDispatcher.invokeObject(new Object[]{5281, this, count});
    }

    @Override
    protected void showFloatAd(VASTFloatAd floatAd2) {
        MethodDispatcher.invokeVoid(new Object[]{5282, this, floatAd2});
    }

    @Override
    protected void onClose() {
        MethodDispatcher.invokeVoid(new Object[]{5283, this});
    }
}
