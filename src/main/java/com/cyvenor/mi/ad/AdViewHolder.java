/*
 * Abstract holder that pairs a context and container with an ad view, listener, loader and
 * callback, and exposes playback controls such as start, pause, seekTo, skip and replay. Only the
 * constructor runs in plain Java. Every other concrete method, including those of the anonymous
 * AdHost in callback, sends a numeric id, the receiving object and its arguments to
 * com.cyvenor.g.d. Subclasses provide initView, initPlayer and onStart. The fields carry the state
 * those runtime bodies read and write.
 */
package com.cyvenor.mi.ad;

import android.content.Context;
import android.view.ViewGroup;

import com.renvivel.mgutil.ViewRect;
import com.teltenix.ads.api.AdSize;
import com.teltenix.model.VASTMediaFile;
import com.teltenix.model.VASTStaticResource;

import java.util.List;

// Method bodies run inside the protected runtime com.cyvenor.g.d, selected by the numeric id.
public abstract class AdViewHolder<T>
{
    /**
     * Typed AdController2, the same type that setListener takes and getHelper returns.
     */
    protected AdController2 topBar;
    protected AdViewBuilder tracker;
    protected AdLoader2 adHelper;
    protected ViewGroup container;
    protected int count;
    protected String title;
    protected VASTMediaFile mediaFile;
    protected T data;
    protected AdViewBase viewBase;
    /**
     * started and ended both begin false for every new holder, before any runtime body runs.
     */
    protected boolean started = false;
    protected Context context;
    protected VASTStaticResource staticResource;
    protected AdCallback adView;
    protected boolean ended = false;

    /**
     * Java runs the field initialisers before this body, so callback already exists while context
     * and container are still null. Code reached from the AdHost constructor must not rely on
     * them.
     */
    public AdViewHolder(Context context, ViewGroup adView)
    {
        this.context = context;
        this.container = adView;
        // Each holder gets its own AdViewBuilder, so tracker is non-null once construction
        // finishes.
        tracker = new AdViewBuilder();
    }

    public void start()
    {
        com.cyvenor.g.d.mv(new Object[]{2283, this});
    }

    public void setPosition(int paramInt)
    {
        com.cyvenor.g.d.mv(new Object[]{2284, this, paramInt});
    }

    protected abstract void initView(Context paramContext);

    /**
     * Like initView, initPlayer and onStart have no body here, so each concrete holder must define
     * how its player is created and started.
     */
    protected abstract void initPlayer(Context paramContext);

    /**
     * Unlike the abstract hooks, canPlay has a default, which returns the boolean that runtime
     * body 2298 yields for the given context.
     */
    protected boolean canPlay(Context paramContext)
    {
        return com.cyvenor.g.d.mz(new Object[]{2298, this, paramContext});
    }

    protected abstract void onStart();

    protected void onEnd()
    {
        com.cyvenor.g.d.mv(new Object[]{2301, this});
    }

    protected void onError()
    {
        com.cyvenor.g.d.mv(new Object[]{2303, this});
    }

    public void bindAds(Context context, List objects)
    {
        com.cyvenor.g.d.mv(new Object[]{2285, this, context, objects});
    }

    public void setCallback(AdCallback adView)
    {
        com.cyvenor.g.d.mv(new Object[]{2286, this, adView});
    }

    public void setListener(AdController2 paramAdController2)
    {
        com.cyvenor.g.d.mv(new Object[]{2287, this, paramAdController2});
    }

    public void setTitle(String title)
    {
        com.cyvenor.g.d.mv(new Object[]{2288, this, title});
    }

    /**
     * This holder-level reportEvent uses id 2289. The AdHost reportEvent with the same parameters
     * uses 2847, so the two are separate bodies.
     */
    public void reportEvent(String event, int state, String data)
    {
        com.cyvenor.g.d.mv(new Object[]{2289, this, event, state, data});
    }

    public void setMuted(boolean paramBoolean)
    {
        com.cyvenor.g.d.mv(new Object[]{2290, this, paramBoolean});
    }

    public boolean isSame(Object paramObject)
    {
        return com.cyvenor.g.d.mz(new Object[]{2291, this, paramObject});
    }

    /**
     * The list is passed unchanged. Its element type is unchecked here because the parameter is a
     * raw List.
     */
    public boolean hasAds(List objects)
    {
        return com.cyvenor.g.d.mz(new Object[]{2292, this, objects});
    }

    public void pause()
    {
        com.cyvenor.g.d.mv(new Object[]{2293, this});
    }

    public void setVolume(int paramInt)
    {
        com.cyvenor.g.d.mv(new Object[]{2294, this, paramInt});
    }

    public void setUrl(String paramString)
    {
        com.cyvenor.g.d.mv(new Object[]{2295, this, paramString});
    }

    public void seekTo(int position)
    {
        com.cyvenor.g.d.mv(new Object[]{2296, this, position});
    }

    public void setCover(String paramString)
    {
        com.cyvenor.g.d.mv(new Object[]{2297, this, paramString});
    }

    public void resume()
    {
        com.cyvenor.g.d.mv(new Object[]{2299, this});
    }

    public void setClickUrl(String data)
    {
        com.cyvenor.g.d.mv(new Object[]{2300, this, data});
    }

    public void stop()
    {
        com.cyvenor.g.d.mv(new Object[]{2302, this});
    }

    public boolean isPlaying()
    {
        return com.cyvenor.g.d.mz(new Object[]{2304, this});
    }

    public boolean isCompleted()
    {
        return com.cyvenor.g.d.mz(new Object[]{2305, this});
    }

    public void skip()
    {
        com.cyvenor.g.d.mv(new Object[]{2306, this});
    }

    public void replay()
    {
        com.cyvenor.g.d.mv(new Object[]{2307, this});
    }

    public Context getContext()
    {
        return (Context) com.cyvenor.g.d.mo(new Object[]{2308, this});
    }

    /**
     * Durations and counts come back through mi as plain ints, so no unboxing or null check
     * happens in this class.
     */
    public int getDuration()
    {
        return com.cyvenor.g.d.mi(new Object[]{2309, this});
    }

    /**
     * Unlike the other getters, getData returns the mo result without a cast. Callers get Object
     * rather than T and must cast it themselves.
     */
    public Object getData()
    {
        return com.cyvenor.g.d.mo(new Object[]{2310, this});
    }

    public String getTitle()
    {
        return (String) com.cyvenor.g.d.mo(new Object[]{2311, this});
    }

    public boolean isReady()
    {
        return com.cyvenor.g.d.mz(new Object[]{2312, this});
    }

    /**
     * The ids are not in member order: getContainer uses 2314, while release, declared after it,
     * uses 2313. Check each id against its method when moving or copying these stubs.
     */
    public ViewGroup getContainer()
    {
        return (ViewGroup) com.cyvenor.g.d.mo(new Object[]{2314, this});
    }

    public AdController2 getHelper()
    {
        return (AdController2) com.cyvenor.g.d.mo(new Object[]{2315, this});
    }

    public void release()
    {
        com.cyvenor.g.d.mv(new Object[]{2313, this});
    }

    public int getCount()
    {
        return com.cyvenor.g.d.mi(new Object[]{2316, this});
    }

    /**
     * Anonymous AdHost created once per holder by a field initialiser. Each of its methods passes
     * this anonymous instance, not the holder, as the second array element. The instance keeps an
     * implicit reference to its enclosing AdViewHolder.
     */
    protected AdHost callback = new AdHost<T>()
    {
        @Override
        public int getPosition()
        {
            return com.cyvenor.g.d.mi(new Object[]{2861, this});
        }

        @Override
        public ViewGroup getContainer(int paramAnonymousInt)
        {
            return (ViewGroup) com.cyvenor.g.d.mo(new Object[]{2840, this, paramAnonymousInt});
        }

        @Override
        public String resolveUrl(String paramAnonymousString)
        {
            return (String) com.cyvenor.g.d.mo(new Object[]{2855, this, paramAnonymousString});
        }

        @Override
        public String getTitle()
        {
            return (String) com.cyvenor.g.d.mo(new Object[]{2862, this});
        }

        @Override
        public void track(String paramAnonymousString)
        {
            com.cyvenor.g.d.mv(new Object[]{2858, this, paramAnonymousString});
        }

        @Override
        public Context getContext()
        {
            return (Context) com.cyvenor.g.d.mo(new Object[]{2860, this});
        }

        @Override
        public void onReady()
        {
            com.cyvenor.g.d.mv(new Object[]{2841, this});
        }

        @Override
        public void onError(int paramAnonymousInt, String paramAnonymousString)
        {
            com.cyvenor.g.d.mv(new Object[]{2843, this, paramAnonymousInt, paramAnonymousString});
        }

        @Override
        public void openUrl(String paramAnonymousString)
        {
            com.cyvenor.g.d.mv(new Object[]{2850, this, paramAnonymousString});
        }

        @Override
        public void openDeepLink(String paramAnonymousString)
        {
            com.cyvenor.g.d.mv(new Object[]{2852, this, paramAnonymousString});
        }

        @Override
        public void onComplete()
        {
            com.cyvenor.g.d.mv(new Object[]{2856, this});
        }

        @Override
        public boolean isVisible()
        {
            return com.cyvenor.g.d.mz(new Object[]{2864, this});
        }

        // There are two onClick overloads. This one also carries an Object and uses id 2845, while
        // the ViewRect-only overload below uses 2844.
        @Override
        public void onClick(Object paramAnonymousObject, ViewRect paramAnonymousViewRect)
        {
            com.cyvenor.g.d.mv(new Object[]{2845, this, paramAnonymousObject, paramAnonymousViewRect});
        }

        @Override
        public void onEvent(String paramAnonymousString)
        {
            com.cyvenor.g.d.mv(new Object[]{2846, this, paramAnonymousString});
        }

        @Override
        public void onShow()
        {
            com.cyvenor.g.d.mv(new Object[]{2849, this});
        }

        @Override
        public void onHide()
        {
            com.cyvenor.g.d.mv(new Object[]{2851, this});
        }

        @Override
        public void onFail(String paramAnonymousString)
        {
            com.cyvenor.g.d.mv(new Object[]{2854, this, paramAnonymousString});
        }

        @Override
        public void onRelease()
        {
            com.cyvenor.g.d.mv(new Object[]{2859, this});
        }

        @Override
        public void onSkip()
        {
            com.cyvenor.g.d.mv(new Object[]{2857, this});
        }

        @Override
        public AdSize getAdSize()
        {
            // The cast throws ClassCastException if the runtime returns something other than an
            // AdSize.
            return (AdSize) com.cyvenor.g.d.mo(new Object[]{2863, this});
        }

        @Override
        public void onClose()
        {
            com.cyvenor.g.d.mv(new Object[]{2853, this});
        }

        @Override
        public void reportEvent(String paramAnonymousString, int paramAnonymousInt, String paramAnonymousString1)
        {
            com.cyvenor.g.d.mv(new Object[]{2847, this, paramAnonymousString, paramAnonymousInt, paramAnonymousString1});
        }

        @Override
        public void onSizeChanged(int paramAnonymousInt1, int paramAnonymousInt2)
        {
            com.cyvenor.g.d.mv(new Object[]{2842, this, paramAnonymousInt1, paramAnonymousInt2});
        }

        @Override
        public void onClick(ViewRect paramAnonymousViewRect)
        {
            com.cyvenor.g.d.mv(new Object[]{2844, this, paramAnonymousViewRect});
        }

        // The three booleans enter the array in parameter order, so only their positions tell them
        // apart.
        @Override
        public void onStateChanged(boolean paramAnonymousBoolean1, boolean paramAnonymousBoolean2, boolean paramAnonymousBoolean3)
        {
            com.cyvenor.g.d.mv(new Object[]{2848, this, paramAnonymousBoolean1, paramAnonymousBoolean2, paramAnonymousBoolean3});
        }
    };
}
