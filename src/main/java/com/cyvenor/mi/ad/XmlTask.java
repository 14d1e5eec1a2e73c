/*
 * LoadTask taking String input and producing an AdSessionState, with Float progress values, that
 * reports to a Listener held only weakly. The constructor wires in two anonymous objects: a
 * TaskCallback for start, success, error, progress and cancel, and a TaskWorker whose call yields
 * the AdSessionState. Each of their methods forwards to NativeBridge with the anonymous object
 * itself as target.
 */
package com.cyvenor.mi.ad;

import com.renvivel.mgutil.LoadTask;
import com.teltenix.model.AdSessionState;
import com.cyvenor.nativebridge.NativeBridge;

import java.lang.ref.WeakReference;

// Member bodies run in NativeBridge, selected by the leading method index.
public class XmlTask extends LoadTask<String, Float, AdSessionState> {

    private WeakReference<Listener> listenerRef;


    public XmlTask(Listener callback) {
        super(null, null, "XmlTask", 1);

        // listenerRef.get() returns null once nothing else holds the caller's listener strongly.
        this.listenerRef = new WeakReference<Listener>(callback);
        final XmlTask task = this;

        this.setCallbacks(new TaskCallback() {
            @Override
            public void onStart() {
                // Inside the anonymous class this is the callback object, not the XmlTask, and
                // that is what NativeBridge receives.
                NativeBridge.mv(new Object[]{2799, this});
            }

            public void onSuccess(AdSessionState state) {
                NativeBridge.mv(new Object[]{2800, this, state});
            }

            @Override
            public void onError(Exception e) {
                NativeBridge.mv(new Object[]{2801, this, e});
            }

            @Override
            public void onSuccess(Object o) {
                NativeBridge.mv(new Object[]{2802, this, o});
            }

            public void onProgress(Float... values) {
                NativeBridge.mv(new Object[]{2803, this, values});
            }

            @Override
            public void onProgress(Object[] values) {
                NativeBridge.mv(new Object[]{2804, this, values});
            }

            @Override
            public void onCancel() {
                NativeBridge.mv(new Object[]{2805, this});
            }
        }, new TaskWorker() {
            public AdSessionState call(String... input) {
                // Here too, this is the anonymous worker; the cast throws ClassCastException on a
                // wrong type and lets null through.
                return (AdSessionState) NativeBridge.mo(new Object[]{2758, this, input});
            }

            @Override
            public Object call(Object[] input) {
                return NativeBridge.mo(new Object[]{2759, this, input});
            }
        });

    }

    /**
     * Static, taking the task explicitly, and returns a raw WeakReference.
     */
    static WeakReference access$21500(XmlTask task) {
        return (WeakReference) NativeBridge.mo(new Object[]{293, task});
    }

    /**
     * One callback that receives the loaded AdSessionState.
     */
    public interface Listener {
        void onResult(AdSessionState state);
    }
}
