// Stand-in for com.huawei.hms.hmsscankit.RemoteView (HMS scan kit, not on Maven Central): the camera preview that scans codes. No camera here, so nothing is found and there is no flashlight.
package com.huawei.hms.hmsscankit;

import android.content.Context;
import android.graphics.Rect;
import android.os.Bundle;
import android.widget.FrameLayout;

/** The scanning camera preview, with the activity's lifecycle calls. */
public class RemoteView extends FrameLayout {

    private OnResultCallback callback;

    private RemoteView(Context context) {
        super(context);
    }

    public void setOnResultCallback(OnResultCallback callback) {
        this.callback = callback;
    }

    public void onCreate(Bundle savedInstanceState) {
    }

    public void onStart() {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onStop() {
    }

    public void onDestroy() {
        callback = null;
    }

    public void pauseContinuouslyScan() {
    }

    public void resumeContinuouslyScan() {
    }

    /** False: no flashlight to switch. */
    public boolean switchLight() {
        return false;
    }

    public boolean getLightStatus() {
        return false;
    }

    public static class Builder {
        private Context context;

        public Builder setContext(Context context) {
            this.context = context;
            return this;
        }

        public Builder setBoundingBox(Rect rect) {
            return this;
        }

        public Builder setFormat(int type, int... moreTypes) {
            return this;
        }

        public Builder setContinuouslyScan(boolean continuously) {
            return this;
        }

        public RemoteView build() {
            return new RemoteView(context);
        }
    }
}
