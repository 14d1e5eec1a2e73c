/*
 * Image ad player on AdImageBase that keeps its own MySimpleDraweeView. getView, attach and render
 * go to Dispatcher with ids 1867 to 1869. In its own body render does not call the base render.
 */
package com.cyvenor.mi.ad;

import android.content.Context;
import android.view.View;

import com.teltenix.ads.api.render.MySimpleDraweeView;
import com.cyvenor.dispatch.Dispatcher;

// Method bodies run through Dispatcher, keyed by a method id.
public class FrescoImagePlayer extends AdImageBase {

    /**
     * A separate field from the inherited protected imageView, though both have the same type.
     */
    private MySimpleDraweeView draweeView;

    @Override
    public View getView() {
        return (View) Dispatcher.mo(new Object[]{1867, this});
    }

    @Override
    public void attach(Context context) {
        Dispatcher.mv(new Object[]{1868, this, context});
    }

    @Override
    public void render() {
        Dispatcher.mv(new Object[]{1869, this});
    }
}
