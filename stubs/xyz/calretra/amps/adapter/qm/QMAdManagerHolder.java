// Stand-in for xyz.calretra.amps.adapter.qm.QMAdManagerHolder (the QM adapter's helper that reports bid outcomes to the QuMeng ad SDK; not in the tree). Plain: the QuMeng SDK is a stand-in that fills no ad, so no outcome is sent.
package xyz.calretra.amps.adapter.qm;

import com.qumeng.advlib.core.IMultiAdObject;

public class QMAdManagerHolder {
    public static void sendWinNotification(IMultiAdObject ad, int ecpm) {
    }

    public static void sendLossNotification(IMultiAdObject ad, int ecpm, int reason) {
    }
}
