/*
 * Holds image-loading settings built through the nested Builder. The private constructor copies
 * every field it has from a builder. builderFor copies a looked-up instance back into a fresh
 * builder so callers can change a few settings and rebuild. Apart from the three target getters
 * and setSimpleTarget, each getter, builder setter and build passes this and any argument to
 * NativeBridge under a numeric id instead of touching the fields in Java.
 */
package com.cyvenor.mi.ad;

import android.graphics.Bitmap;

import com.bumptech.glide.request.target.AppWidgetTarget;
import com.bumptech.glide.request.target.NotificationTarget;
import com.bumptech.glide.request.target.SimpleTarget;
import com.cyvenor.nativebridge.NativeBridge;

public class ImageOptions {

    private String key;
    /**
     * Boxed, so width, height and timeout stay null unless a value is copied in from the builder.
     */
    private Integer width;
    private Integer height;
    /**
     * Resource ids default to 0, which Android treats as no resource.
     */
    private int placeholderRes = 0;
    private int errorRes = 0;
    private int fallbackRes = 0;
    private int radius;
    private boolean centerCrop;
    private boolean crossFade;
    private boolean skipMemoryCache;
    private boolean diskCacheEnabled;
    private boolean dontAnimate;
    private float thumbnailMultiplier;
    /**
     * These are null on a raw instance, but the builder starts them at ALL and HIGH, so built
     * options carry those values unless changed.
     */
    private DiskCacheStrategy2 diskCacheStrategy;
    private Priority2 priority;
    private String cacheTag;
    /**
     * The three targets are object references; builder and options share the same target instances
     * rather than copies.
     */
    private SimpleTarget<Bitmap> simpleTarget;
    private NotificationTarget notificationTarget;
    private AppWidgetTarget appWidgetTarget;
    private Integer timeout;
    private ImageSize size;
    private boolean onlyFromCache;
    private int maxRetries;
    private int sampleSize;
    private boolean lazy;
    private boolean asBitmap;
    private boolean asGif;
    private boolean preload;
    private boolean circular;
    private boolean animate;
    private int rotation;

    // 默认的设置
    public static ImageOptions DEFAULT = new Builder().setPlaceholderRes(2)
        .setSkipMemoryCache(true).setCenterCrop(false).setCrossFade(false)
        .setDiskCacheStrategy(DiskCacheStrategy2.ALL).setPriority(Priority2.HIGH).build();

    /**
     * Being private, this constructor can be called only by code in this class or in its Builder.
     */
    private ImageOptions(Builder builder) {
        this.key = builder.key;

        this.width = builder.width;
        this.height = builder.height;

        this.centerCrop = builder.centerCrop;
        this.radius = builder.radius;

        this.size = builder.size;
        this.placeholderRes = builder.placeholderRes;
        this.errorRes = builder.errorRes;
        this.fallbackRes = builder.fallbackRes;
        this.crossFade = builder.crossFade;
        this.skipMemoryCache = builder.skipMemoryCache;
        this.diskCacheEnabled = builder.diskCacheEnabled;
        this.dontAnimate = builder.dontAnimate;

        this.diskCacheStrategy = builder.diskCacheStrategy;
        this.thumbnailMultiplier = builder.thumbnailMultiplier;

        this.cacheTag = builder.cacheTag;
        this.simpleTarget = builder.simpleTarget;
        this.notificationTarget = builder.notificationTarget;
        this.appWidgetTarget = builder.appWidgetTarget;
        this.timeout = builder.timeout;
        this.priority = builder.priority;
        this.onlyFromCache = builder.onlyFromCache;
        this.sampleSize = builder.sampleSize;

        this.asBitmap = builder.asBitmap;
        this.asGif = builder.asGif;

        this.maxRetries = builder.maxRetries;
        this.preload = builder.preload;
        this.animate = builder.animate;
        this.rotation = builder.rotation;
        this.circular = builder.circular;
        this.lazy = builder.lazy;
    }

    public static ImageOptions findByKey(String oldKey, ImageOptions defaultOption) {
        // NativeBridge.mo with id 7766 resolves options from the key, given the fallback default,
        // and the result is cast to ImageOptions.
        ImageOptions newOption = (ImageOptions) NativeBridge.mo(new Object[]{7766, oldKey, defaultOption});
        return newOption;
    }

    public static boolean isKeyValid(String oldKey) {
        // Returns the boolean from NativeBridge.mz for id 7767 and the key.
        return NativeBridge.mz(new Object[]{7767, oldKey});
    }

    public static Builder builderFor(String oldKey, ImageOptions defaultOption) {
        // The builder starts with its own defaults, but every field that follows is then
        // overwritten from the looked-up options.
        Builder builder = new Builder();
        // If the lookup returns null, the first field read below throws NullPointerException.
        ImageOptions options = findByKey(oldKey, defaultOption);
        // Fields are copied one by one, so a new setting needs lines here, in the constructor and
        // in Builder, or it is silently lost on rebuild.
        builder.key = options.key;
        builder.width = options.width;
        builder.height = options.height;
        builder.centerCrop = options.centerCrop;
        builder.radius = options.radius;
        builder.size = options.size;
        builder.placeholderRes = options.placeholderRes;
        builder.errorRes = options.errorRes;
        builder.fallbackRes = options.fallbackRes;
        builder.crossFade = options.crossFade;
        builder.skipMemoryCache = options.skipMemoryCache;
        builder.diskCacheEnabled = options.diskCacheEnabled;
        builder.dontAnimate = options.dontAnimate;
        builder.diskCacheStrategy = options.diskCacheStrategy;
        builder.thumbnailMultiplier = options.thumbnailMultiplier;
        builder.cacheTag = options.cacheTag;
        builder.simpleTarget = options.simpleTarget;
        builder.notificationTarget = options.notificationTarget;
        builder.appWidgetTarget = options.appWidgetTarget;
        builder.timeout = options.timeout;
        builder.priority = options.priority;
        builder.onlyFromCache = options.onlyFromCache;
        builder.sampleSize = options.sampleSize;

        builder.asBitmap = options.asBitmap;
        builder.asGif = options.asGif;

        builder.maxRetries = options.maxRetries;
        builder.preload = options.preload;
        builder.animate = options.animate;
        builder.rotation = options.rotation;
        builder.circular = options.circular;
        builder.lazy = options.lazy;
        return builder;
    }

    public static boolean isKeyEmpty(String oldKey) {
        // Returns the boolean from NativeBridge.mz for id 7768 and the key.
        return NativeBridge.mz(new Object[]{7768, oldKey});
    }

    public Integer getWidth() {
        // This getter and the ones through getRotation each pass this with ids 7769 to 7787 to
        // NativeBridge: mo for objects, mi for ints, mz for booleans and mf for floats. Object
        // results are cast to the declared type.
        return (Integer) NativeBridge.mo(new Object[]{7769, this});
    }

    public Integer getHeight() {
        return (Integer) NativeBridge.mo(new Object[]{7770, this});
    }

    public ImageSize getSize() {
        return (ImageSize) NativeBridge.mo(new Object[]{7771, this});
    }

    public int getRadius() {
        return NativeBridge.mi(new Object[]{7772, this});
    }

    public boolean isCenterCrop() {
        return NativeBridge.mz(new Object[]{7773, this});
    }

    public boolean isCrossFade() {
        return NativeBridge.mz(new Object[]{7774, this});
    }

    public boolean isSkipMemoryCache() {
        return NativeBridge.mz(new Object[]{7775, this});
    }

    public DiskCacheStrategy2 getDiskCacheStrategy() {
        return (DiskCacheStrategy2) NativeBridge.mo(new Object[]{7776, this});
    }

    public Priority2 getPriority() {
        return (Priority2) NativeBridge.mo(new Object[]{7777, this});
    }

    public float getThumbnailMultiplier() {
        return NativeBridge.mf(new Object[]{7778, this});
    }

    public String getCacheTag() {
        return (String) NativeBridge.mo(new Object[]{7779, this});
    }

    public SimpleTarget<Bitmap> getSimpleTarget() {
        // The three target getters read the fields directly and return null when no target was
        // set.
        return this.simpleTarget;
    }

    public NotificationTarget getNotificationTarget() {
        return this.notificationTarget;
    }

    public AppWidgetTarget getAppWidgetTarget() {
        return this.appWidgetTarget;
    }

    public boolean isDontAnimate() {
        return NativeBridge.mz(new Object[]{7780, this});
    }

    public boolean isDiskCacheEnabled() {
        return NativeBridge.mz(new Object[]{7781, this});
    }

    public int getPlaceholderRes() {
        return NativeBridge.mi(new Object[]{7782, this});
    }

    public boolean isAsBitmap() {
        return NativeBridge.mz(new Object[]{7783, this});
    }

    public boolean isAsGif() {
        return NativeBridge.mz(new Object[]{7784, this});
    }

    public int getErrorRes() {
        return NativeBridge.mi(new Object[]{7785, this});
    }

    public boolean isPreload() {
        return NativeBridge.mz(new Object[]{7786, this});
    }

    public int getRotation() {
        return NativeBridge.mi(new Object[]{7787, this});
    }

    /**
     * Mutable builder whose defaults are disk cache strategy ALL, priority HIGH, maxRetries 10 and
     * preload true. All other fields start at zero, false or null.
     */
    public static class Builder {
        private String key;
        private Integer width;
        private Integer height;
        private boolean centerCrop;
        private int radius;

        private ImageSize size;
        private int placeholderRes = 0;
        private int errorRes = 0;
        private int fallbackRes = 0;
        private boolean crossFade;
        private boolean skipMemoryCache;
        private boolean diskCacheEnabled;
        private boolean dontAnimate;
        private DiskCacheStrategy2 diskCacheStrategy = DiskCacheStrategy2.ALL;
        private float thumbnailMultiplier;
        private String cacheTag;
        private SimpleTarget<Bitmap> simpleTarget;
        private NotificationTarget notificationTarget;
        private AppWidgetTarget appWidgetTarget;
        private Integer timeout;
        private Priority2 priority = Priority2.HIGH;
        private boolean onlyFromCache;
        private int sampleSize;
        private boolean asBitmap;
        private boolean asGif;
        private int maxRetries = 10;
        private boolean preload = true;
        private boolean animate;
        private int rotation;
        private boolean circular;
        private boolean lazy;
        private boolean severWebpHeader;

        public Builder setRadius(int radius) {
            // Each setter except setSimpleTarget returns the Builder handed back by
            // NativeBridge.mo for ids 6301 to 6311. Chained calls go on with that object.
            return (Builder) NativeBridge.mo(new Object[]{6301, this, radius});
        }

        public Builder setSimpleTarget(SimpleTarget<Bitmap> simpleTarget) {
            // The only setter written in Java: it stores the reference and returns this for
            // chaining.
            this.simpleTarget = simpleTarget;
            return this;
        }

        public Builder setDiskCacheStrategy(DiskCacheStrategy2 diskCacheStrategy) {
            return (Builder) NativeBridge.mo(new Object[]{6302, this, diskCacheStrategy});
        }

        public Builder setPriority(Priority2 priority) {
            return (Builder) NativeBridge.mo(new Object[]{6303, this, priority});
        }

        public Builder setCenterCrop(boolean centerCrop) {
            return (Builder) NativeBridge.mo(new Object[]{6304, this, centerCrop});
        }

        public ImageOptions build() {
            // Builds through NativeBridge.mo with id 6305, casting the result to ImageOptions.
            return (ImageOptions) NativeBridge.mo(new Object[]{6305, this});
        }

        public Builder setPlaceholderRes(int placeholderRes) {
            return (Builder) NativeBridge.mo(new Object[]{6306, this, placeholderRes});
        }

        public Builder setCrossFade(boolean crossFade) {
            return (Builder) NativeBridge.mo(new Object[]{6307, this, crossFade});
        }

        public Builder setErrorRes(int errorRes) {
            return (Builder) NativeBridge.mo(new Object[]{6308, this, errorRes});
        }

        public Builder setSkipMemoryCache(boolean skipMemoryCache) {
            return (Builder) NativeBridge.mo(new Object[]{6309, this, skipMemoryCache});
        }

        public Builder setDontAnimate(boolean dontAnimate) {
            return (Builder) NativeBridge.mo(new Object[]{6310, this, dontAnimate});
        }

        public Builder setDiskCacheEnabled(boolean diskCacheEnabled) {
            return (Builder) NativeBridge.mo(new Object[]{6311, this, diskCacheEnabled});
        }

    }
}
