/*
 * Splash-ad presenter that extends AdPresenter and implements AdViewCallback. Its constructor only
 * delegates to the base constructor, and its field initializer creates a single-thread executor.
 * It overrides the base lifecycle and loading methods with its own NativeBridge ids, so virtual
 * calls on a boot presenter, including those made by AdPresenter$1, reach those ids. It adds
 * private boot helpers and boot event callbacks, plus an inner BootAdRequester whose JSON
 * callbacks carry a URL and index per request.
 */
package com.cyvenor.mi.ad;

import android.content.Context;

import com.teltenix.net.bean.BootAdBean;

import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import com.renvivel.netlib.base.JsonCallback;
import com.cyvenor.nativebridge.NativeBridge;

// Method bodies are dispatched through NativeBridge by numeric id.
public class BootAdPresenter extends AdPresenter
        implements AdViewCallback
{
    /**
     * bootAdView, bootRequest and bootAdBean start null, bootStartTime starts at 0 and
     * isBootAdShown starts false; only bridged code assigns them.
     */
    protected BootAdView bootAdView;
    protected JsonCallback bootRequest;
    BootAdBean bootAdBean;
    long bootStartTime;
    boolean isBootAdShown;
    /**
     * One executor per presenter, so tasks submitted to it run one at a time, in order, on a
     * background thread.
     */
    private final ExecutorService executor = Executors.newSingleThreadExecutor();

    public BootAdPresenter(Context paramContext)
    {
        // Java runs the field initializers only after this super call returns, so the executor is
        // still null while the base constructor runs.
        super(paramContext);
    }

    private void showBootAd(BootAdBean paramBootAdBean, AdViewConfig paramAdViewConfig, String paramString, JsonCallback paramJsonCallback, long paramLong)
    {
        NativeBridge.mv(new Object[]{Integer.valueOf(3452), this, paramBootAdBean, paramAdViewConfig, paramString, paramJsonCallback, Long.valueOf(paramLong)});
    }

    /**
     * Takes any Runnable; the bridge decides where it runs, since the shared main Handler and this
     * executor are both reachable through this.
     */
    private void postTask(Runnable paramRunnable)
    {
        NativeBridge.mv(new Object[]{Integer.valueOf(3453), this, paramRunnable});
    }

    /**
     * Unlike showBootAd, this takes an extra boolean as its first argument, boxed in the array
     * before the bean.
     */
    private void showBootAdIfNeeded(boolean paramBoolean, BootAdBean paramBootAdBean, AdViewConfig paramAdViewConfig, String paramString, JsonCallback paramJsonCallback, long paramLong)
    {
        NativeBridge.mv(new Object[]{Integer.valueOf(3454), this, Boolean.valueOf(paramBoolean), paramBootAdBean, paramAdViewConfig, paramString, paramJsonCallback, Long.valueOf(paramLong)});
    }

    private void loadBootAd(Context paramContext, String paramString)
    {
        NativeBridge.mv(new Object[]{Integer.valueOf(3455), this, paramContext, paramString});
    }

    private boolean isBootAdValid(BootAdBean paramBootAdBean)
    {
        return NativeBridge.mz(new Object[]{Integer.valueOf(3456), this, paramBootAdBean});
    }

    private void playBootAd(BootAdBean paramBootAdBean)
    {
        NativeBridge.mv(new Object[]{Integer.valueOf(3457), this, paramBootAdBean});
    }

    private boolean isBootAdEnabled()
    {
        return NativeBridge.mz(new Object[]{Integer.valueOf(3458), this});
    }

    @Override
    protected String buildUrl(Context paramContext, String paramString)
    {
        // Replaces the base buildUrl's id 3513 with 3459.
        return (String)NativeBridge.mo(new Object[]{Integer.valueOf(3459), this, paramContext, paramString});
    }

    @Override
    public void onStart()
    {
        NativeBridge.mv(new Object[]{Integer.valueOf(3460), this});
    }

    @Override
    public void onBootEvent(int paramInt, Object paramObject)
    {
        // AdViewCallback entry point that carries an int event code and an untyped payload.
        NativeBridge.mv(new Object[]{Integer.valueOf(3461), this, Integer.valueOf(paramInt), paramObject});
    }

    protected void onBootBeanReady(BootAdBean paramBootAdBean)
    {
        NativeBridge.mv(new Object[]{Integer.valueOf(3462), this, paramBootAdBean});
    }

    protected void onBootError(BootAdBean paramBootAdBean, int paramInt, String paramString1, String paramString2)
    {
        NativeBridge.mv(new Object[]{Integer.valueOf(3463), this, paramBootAdBean, Integer.valueOf(paramInt), paramString1, paramString2});
    }

    protected void onBootLoaded(BootAdBean paramBootAdBean, JsonCallback paramJsonCallback)
    {
        NativeBridge.mv(new Object[]{Integer.valueOf(3464), this, paramBootAdBean, paramJsonCallback});
    }

    /**
     * The int argument is boxed at the end of the array, after the bean, string and callback.
     */
    protected void onBootRetry(BootAdBean paramBootAdBean, String paramString, JsonCallback paramJsonCallback, int paramInt)
    {
        NativeBridge.mv(new Object[]{Integer.valueOf(3465), this, paramBootAdBean, paramString, paramJsonCallback, Integer.valueOf(paramInt)});
    }

    @Override
    public void onConfigSet(AdViewConfig paramAdViewConfig)
    {
        NativeBridge.mv(new Object[]{Integer.valueOf(3466), this, paramAdViewConfig});
    }

    /**
     * Takes the base AdPresenter.Listener type, the same listener type that setListener uses.
     */
    public void setBootListener(AdViewConfig paramAdViewConfig, AdPresenter.Listener paramListener)
    {
        NativeBridge.mv(new Object[]{Integer.valueOf(3467), this, paramAdViewConfig, paramListener});
    }

    @Override
    public void onBootResult(String paramString1, int paramInt, String paramString2)
    {
        NativeBridge.mv(new Object[]{Integer.valueOf(3468), this, paramString1, Integer.valueOf(paramInt), paramString2});
    }

    @Override
    protected void onResult(boolean paramBoolean, int paramInt)
    {
        // Overrides only the boolean-and-int onResult; calls to onResult(AdSessionState) still use
        // the base id 3530.
        NativeBridge.mv(new Object[]{Integer.valueOf(3469), this, Boolean.valueOf(paramBoolean), Integer.valueOf(paramInt)});
    }

    @Override
    public void onLoadFinished(boolean paramBoolean, BidResult paramBidResult)
    {
        NativeBridge.mv(new Object[]{Integer.valueOf(3470), this, Boolean.valueOf(paramBoolean), paramBidResult});
    }

    @Override
    public void onStop()
    {
        NativeBridge.mv(new Object[]{Integer.valueOf(3471), this});
    }

    protected void onBootClicked(BootAdBean paramBootAdBean)
    {
        NativeBridge.mv(new Object[]{Integer.valueOf(3472), this, paramBootAdBean});
    }

    protected void onBootClosed(BootAdBean paramBootAdBean, JsonCallback paramJsonCallback)
    {
        NativeBridge.mv(new Object[]{Integer.valueOf(3473), this, paramBootAdBean, paramJsonCallback});
    }

    @Override
    public void onDestroy()
    {
        NativeBridge.mv(new Object[]{Integer.valueOf(3474), this});
    }

    @Override
    public void onResume()
    {
        NativeBridge.mv(new Object[]{Integer.valueOf(3475), this});
    }

    @Override
    protected void onTimeout()
    {
        NativeBridge.mv(new Object[]{Integer.valueOf(3476), this});
    }

    /**
     * AdPresenter$1.parseElement calls onLoadStart first, so on a boot presenter that call
     * dispatches id 3477.
     */
    @Override
    protected void onLoadStart()
    {
        NativeBridge.mv(new Object[]{Integer.valueOf(3477), this});
    }

    @Override
    public void onBootError2()
    {
        NativeBridge.mv(new Object[]{Integer.valueOf(3478), this});
    }

    @Override
    public void onBootPause()
    {
        NativeBridge.mv(new Object[]{Integer.valueOf(3479), this});
    }

    @Override
    public void onBootSkip()
    {
        NativeBridge.mv(new Object[]{Integer.valueOf(3480), this});
    }

    @Override
    public void onBootFinish()
    {
        NativeBridge.mv(new Object[]{Integer.valueOf(3481), this});
    }

    /**
     * A non-static inner class, so each requester is bound to one BootAdPresenter instance.
     */
    protected final class BootAdRequester
    {
        /**
         * Stores the enclosing presenter in a named field; the field gets a name rather than
         * relying on the hidden enclosing reference.
         */
        final BootAdPresenter outer = BootAdPresenter.this;

        /**
         * Both the boolean and the int are boxed after the context; which of the two requester
         * callbacks is used is decided in the bridge.
         */
        public void requestBootAd(String paramString, Map paramMap, AdViewConfig paramAdViewConfig, Context paramContext, boolean paramBoolean, int paramInt) {
            NativeBridge.mv(new Object[]{Integer.valueOf(8059), this, paramString, paramMap, paramAdViewConfig, paramContext, Boolean.valueOf(paramBoolean), Integer.valueOf(paramInt)});
        }
    }
}
