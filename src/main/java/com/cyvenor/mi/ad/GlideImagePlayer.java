/*
 * Image ad player on AdImageBase that shows the ad in a MySimpleDraweeView through ImageLoader,
 * with Glide targets for bitmaps. render is the one method with a visible body. After the base
 * render, it either reloads from the URL once loadingStarted is set, shows a local file stored for
 * the URL, or falls back to loadImage. Every other member goes to Dispatcher by id, including two
 * static helpers that take the player as an argument.
 */
package com.cyvenor.mi.ad;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.renvivel.mgutil.Logger2;
import com.teltenix.ads.api.AdContext;
import com.teltenix.ads.api.render.MySimpleDraweeView;
import com.teltenix.model.VASTAd;
import com.cyvenor.dispatch.Dispatcher;

import java.io.File;

// Method bodies run through Dispatcher, keyed by a method id.
public class GlideImagePlayer extends AdImageBase {

    protected boolean imageReady;
    private FrameLayout container;
    private MySimpleDraweeView draweeView;
    private ImageView imageView2;
    /**
     * Read in render: when true, render asks ImageLoader for the URL again instead of looking up a
     * stored path.
     */
    private boolean loadingStarted = false;
    private boolean cacheHit = false;

    /**
     * Static helper that takes the player explicitly and casts the object from id 1956 to
     * ImageView.
     */
    static ImageView access$21500(GlideImagePlayer player) {
        return (ImageView) Dispatcher.mo(new Object[]{1956, player});
    }

    private String buildCachePath(File base, String url) {
        return (String) Dispatcher.mo(new Object[]{1957, this, base, url});
    }

    /**
     * Static helper like the one above, casting the result of id 1958 to MySimpleDraweeView.
     */
    static MySimpleDraweeView access$22200(GlideImagePlayer player) {
        return (MySimpleDraweeView) Dispatcher.mo(new Object[]{1958, player});
    }

    /**
     * Static, so it needs no instance; render uses it to choose between the GIF and bitmap load
     * paths.
     */
    public static boolean  isGifUrl(String url ) {
        return Dispatcher.mz(new Object[]{1959, url});
    }

    private ImageOptions createRequest(String url) {
        return (ImageOptions) Dispatcher.mo(new Object[]{1960, this, url});
    }

    @Override
    public View getView() {
        return (View) Dispatcher.mo(new Object[]{1961, this});
    }

    @Override
    public void attach(Context context) {
        Dispatcher.mv(new Object[]{1962, this, context});
    }

    protected void loadImage(Context context,ImageView view) {
        Dispatcher.mv(new Object[]{1963, this, context, view});
    }

    protected void showFile(ImageView view, File file) {
        Dispatcher.mv(new Object[]{1964, this, view, file});
    }

    /**
     * Takes a VASTAd and a candidate width and height; the boolean verdict comes from id 1965.
     */
    protected boolean checkSize(VASTAd adInfo, int cWidth, int cHeight) {
        return Dispatcher.mz(new Object[]{1965, this, adInfo, cWidth, cHeight});
    }

    @Override
    public boolean checkUrl(String url) {
        return Dispatcher.mz(new Object[]{1966, this, url});
    }

    @Override
    public void render() {
        // Runs the base render first, so its dispatched work happens even when this method returns
        // early below.
        super.render();

        // Nothing can load without a view and a URL; TextUtils.isEmpty treats null and "" alike.
        if (draweeView == null || TextUtils.isEmpty(imageUrl)) {
            return;
        }
        // Once loading has started, the image is requested again from the URL and the method
        // returns without checking the stored path.
        if (loadingStarted) {
            // The listener gets onHide before the reload; a null listener is skipped.
            if (listener != null) {
                listener.onHide();
            }

            // A true result takes the plain load path; otherwise a SimpleTarget is added to
            // receive the decoded Bitmap.
            boolean isGif = isGifUrl(imageUrl);
            MySimpleDraweeView view = draweeView;
            if(isGif){
                // Options start from ImageOptions.DEFAULT for this URL; the callback sends success
                // and failure to ids 2230 and 2231.
                ImageLoader.loadFromUri(view, Uri.parse(imageUrl), ImageOptions.builderFor(imageUrl, ImageOptions.DEFAULT).build(), new AdMediaCallback() {
                    @Override
                    public void onSuccess() {
                        Dispatcher.mv(new Object[]{2230, this});
                    }

                    @Override
                    public void onFailure() {
                        Dispatcher.mv(new Object[]{2231, this});
                    }
                });
            }else {
                // The decoded bitmap and its transition go to id 2168, and the load result goes to
                // ids 1854 and 1855.
                ImageLoader.loadFromUri(view, Uri.parse(imageUrl), ImageOptions.builderFor(imageUrl, ImageOptions.DEFAULT).setSimpleTarget(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                        Dispatcher.mv(new Object[]{2168, this, resource, transition});
                    }
                }).build(), new AdMediaCallback() {
                    @Override
                    public void onSuccess() {
                        Dispatcher.mv(new Object[]{1854, this});
                    }

                    @Override
                    public void onFailure() {
                        Dispatcher.mv(new Object[]{1855, this});
                    }
                });
            }


            return;
        }
        // Looks up a local path stored under the image URL; if it is empty or missing, the code
        // falls through to loadImage.
        String path = AdConfigStore.getInstance().getString(imageUrl);
        if (!TextUtils.isEmpty(path)) {
            File file = new File(path);
            // A stored path whose file no longer exists is ignored, so a stale entry still leads
            // to loadImage rather than an error.
            if (file.exists()) {
                Logger2.logVerbose("SspImagePlayer", "AdsRender exists exists");
                showFile(draweeView, file);
                return;
            }
        }
        // loadImage gets the application context from AdContext, not a context taken from the
        // view.
        Context context = AdContext.getAppContext();
        loadImage(context,draweeView);
    }

    public void setImageReady(boolean ready) {
        Dispatcher.mv(new Object[]{1967, this, ready});
    }

    @Override
    protected void reset() {
        Dispatcher.mv(new Object[]{1968, this});
    }

    @Override
    public boolean isReady() {
        return Dispatcher.mz(new Object[]{1969, this});
    }

    @Override
    public void onRelease() {
        Dispatcher.mv(new Object[]{1970, this});
    }

    public String getImageUrl2(){
        return (String) Dispatcher.mo(new Object[]{1971, this});
    }

}
