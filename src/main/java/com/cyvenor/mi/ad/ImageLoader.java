/*
 * Static entry points for preloading a URL and for loading an image into an ImageView from a Uri,
 * a File or a string. Each one forwards its arguments under its own id to NativeBridge.mv and
 * returns nothing, so callers learn the outcome only through the listener or callback they pass
 * in.
 */
package com.cyvenor.mi.ad;

import android.content.Context;
import android.net.Uri;
import android.widget.ImageView;

import com.cyvenor.nativebridge.NativeBridge;

import java.io.File;

public class ImageLoader {

    public static void preload(Context context, String url, PreloadListener preloadListener) {
        NativeBridge.mv(new Object[]{8448, context, url, preloadListener});
    }

    public static void loadFromUri(ImageView target, Uri uri, ImageOptions options,
        AdMediaCallback monitorCallback) {
        NativeBridge.mv(new Object[]{8449, target, uri, options, monitorCallback});
    }

    public static void loadFromFile(ImageView target, File file, ImageOptions options,
        AdMediaCallback monitorCallback) {
        NativeBridge.mv(new Object[]{8450, target, file, options, monitorCallback});
    }

    public static void loadFromString(ImageView target, String url, ImageOptions options,
        AdMediaCallback monitorCallback) {
        NativeBridge.mv(new Object[]{8451, target, url, options, monitorCallback});
    }
}
