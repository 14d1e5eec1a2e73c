/*
 * An abstract view helper that inflates a layout when constructed, finds its countdown TextView,
 * and keeps a Timer, a main-looper Handler and flags for readiness and cancellation. Show, hide,
 * pause, resume, countdown updates and release all forward to NativeBridge with this, as do the
 * Timer task and the Handler, which reach back to the view through weak references. Subclasses
 * supply onCountdownEnd.
 */
package com.cyvenor.mi.ad;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.teltenix.R;
import com.teltenix.ads.api.AdPlayerBase;
import com.cyvenor.nativebridge.NativeBridge;

import java.lang.ref.WeakReference;
import java.util.Timer;
import java.util.TimerTask;

public abstract class PrepareAdView {
    private View prepareView;
    private ViewGroup container;
    private TextView countdownText;
    private Context context;
    private AdPlayerBase adListener;

    private long elapsed = 0L;
    private boolean ready = false;
    private boolean cancelled = false;
    private Timer timer;
    private Handler handler;
    public String adId;

    public PrepareAdView(Context context, ViewGroup container, String adId) {
        // Bound to the main looper whatever thread calls the constructor, so its messages are
        // handled on the UI thread.
        handler = new MsgHandler(Looper.getMainLooper(), this);
        this.container = container;
        this.context = context;
        this.adId = adId;
        // Inflating with a null root means the view is not attached to container here, and the
        // layout root's own LayoutParams are not applied.
        prepareView = LayoutInflater.from(context).inflate(R.layout.mgmi_pacth_ad_prepare_layout, null);
        // findViewById returns null if the inflated layout has no view with this id, which would
        // leave countdownText null.
        countdownText = (TextView) prepareView.findViewById(R.id.prepare_ad_countdown);
        // Construction leaves cancelled false and ready true, replacing the ready field's false
        // initializer; elapsed stays 0 and timer is still null.
        cancelled = false;
        ready = true;
    }

    private void startCountdown() { NativeBridge.mv(new Object[]{474, this}); }
    private void stopCountdown() { NativeBridge.mv(new Object[]{475, this}); }

    public void show() { NativeBridge.mv(new Object[]{476, this}); }
    public void updateCountdown(int remaining) { NativeBridge.mv(new Object[]{477, this, remaining}); }
    public void setAdListener(AdPlayerBase listener) { NativeBridge.mv(new Object[]{478, this, listener}); }
    public void setFinished(boolean finished) { NativeBridge.mv(new Object[]{479, this, finished}); }
    public void hide() { NativeBridge.mv(new Object[]{480, this}); }

    public abstract void onCountdownEnd();

    public boolean isPlaying() { return NativeBridge.mz(new Object[]{481, this}); }
    public void resume() { NativeBridge.mv(new Object[]{482, this}); }
    public void pause() { NativeBridge.mv(new Object[]{483, this}); }
    public void reset() { NativeBridge.mv(new Object[]{484, this}); }
    public void release() { NativeBridge.mv(new Object[]{485, this}); }

    /**
     * A TimerTask runs on its Timer's background thread, not the main thread, and it holds the
     * view weakly so that a pending task does not keep the view reachable.
     */
    private static class CountdownTask extends TimerTask {
        private WeakReference<PrepareAdView> presenterRef;
        public CountdownTask(PrepareAdView p) { presenterRef = new WeakReference<>(p); }
        @Override
        public void run() { NativeBridge.mv(new Object[]{6867, this}); }
    }

    /**
     * Messages run on the looper passed in, which the constructor sets to the main looper;
     * presenterRef.get() may return null once the view has been collected.
     */
    private static class MsgHandler extends Handler {
        WeakReference<PrepareAdView> presenterRef;
        public MsgHandler(Looper looper, PrepareAdView view) { super(looper); presenterRef = new WeakReference<>(view); }
        @Override
        public void handleMessage(Message message) { NativeBridge.mv(new Object[]{7214, this, message}); }
    }
}
