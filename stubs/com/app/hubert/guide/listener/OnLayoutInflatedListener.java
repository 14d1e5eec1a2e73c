// Stand-in for com.app.hubert.guide.listener.OnLayoutInflatedListener (NewbieGuide, not on Maven Central).
package com.app.hubert.guide.listener;

import android.view.View;

import com.app.hubert.guide.core.Controller;

/** A guide layout was inflated. */
public interface OnLayoutInflatedListener {

    void onLayoutInflated(View view, Controller controller);
}
