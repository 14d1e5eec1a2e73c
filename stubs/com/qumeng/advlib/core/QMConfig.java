// Stand-in for com.qumeng.advlib.core.QMConfig (QuMeng ad SDK, not on Maven Central): no ad is filled here.
package com.qumeng.advlib.core;

import android.content.Context;

/** The ad SDK's init settings. */
public class QMConfig {

    public static class Builder {

        public Builder customControl(QMCustomControl control) {
            return this;
        }

        public QMConfig build(Context context) {
            return new QMConfig();
        }
    }
}
