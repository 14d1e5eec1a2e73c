/*
 * Describes a static resource by type, url, size, scale, order, start delay, mime type, id and
 * clicks, and implements Parcelable so it can be sent through an Android Parcel. Each accessor
 * passes its int key and this to NativeBridge, with mi, mf, mz or mo chosen by return type. order
 * starts at 0 and startDelay at -100, the only explicit initial values. The CREATOR passes itself,
 * not a resource, to the bridge.
 */
package com.teltenix.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.cyvenor.nativebridge.NativeBridge;

/**
 * 静态资源
 */
public class VASTStaticResource implements Parcelable {

    private String type;
    private String url;
    private int width;
    private int height;
    private Clicks clicks;
    /**
     * The class has no scalable field; isScalable is answered by the bridge, not computed from
     * scale in Java.
     */
    private float scale;
    private int order = 0;
    private int startDelay = -100;
    private String mimeType;
    private String id;
    private String apiFramework;

    /**
     * Static and takes the resource explicitly. Its key differs from that of VASTMediaFile's
     * method of the same name, so the two are separate bridge calls.
     */
    static Clicks access$21500(VASTStaticResource resource, Clicks clicks) {
        return (Clicks) NativeBridge.mo(new Object[]{223, resource, clicks});
    }

    private void clearState() {
        NativeBridge.mv(new Object[]{224, this});
    }

    public int getWidth() {
        return NativeBridge.mi(new Object[]{225, this});
    }

    public void setScale(float scale) {
        NativeBridge.mv(new Object[]{226, this, scale});
    }

    public void setWidth(int w) {
        NativeBridge.mv(new Object[]{227, this, w});
    }

    public void setClicks(Clicks clicks) {
        NativeBridge.mv(new Object[]{228, this, clicks});
    }

    public void setApiFramework(String val) {
        NativeBridge.mv(new Object[]{229, this, val});
    }

    public float getScale() {
        return NativeBridge.mf(new Object[]{230, this});
    }

    public void setHeight(int height) {
        NativeBridge.mv(new Object[]{231, this, height});
    }

    public void setUrl(String url) {
        NativeBridge.mv(new Object[]{232, this, url});
    }

    public int getHeight() {
        return NativeBridge.mi(new Object[]{233, this});
    }

    public void setOrder(int order) {
        NativeBridge.mv(new Object[]{234, this, order});
    }

    public void setMimeType(String type) {
        NativeBridge.mv(new Object[]{235, this, type});
    }

    public int getOrder() {
        return NativeBridge.mi(new Object[]{236, this});
    }

    public void setId(String id) {
        NativeBridge.mv(new Object[]{237, this, id});
    }

    /**
     * The flags value comes from the bridge rather than from a constant in Java.
     */
    @Override
    public int describeContents() {
        return NativeBridge.mi(new Object[]{238, this});
    }

    public String getType() {
        return (String) NativeBridge.mo(new Object[]{239, this});
    }

    public void setType(String type) {
        NativeBridge.mv(new Object[]{240, this, type});
    }

    public String getUrl() {
        return (String) NativeBridge.mo(new Object[]{241, this});
    }

    public Clicks getClicks() {
        return (Clicks) NativeBridge.mo(new Object[]{242, this});
    }

    public String getApiFramework() {
        return (String) NativeBridge.mo(new Object[]{243, this});
    }

    public String getId() {
        return (String) NativeBridge.mo(new Object[]{244, this});
    }

    public boolean isScalable() {
        return NativeBridge.mz(new Object[]{245, this});
    }

    public String getMimeType() {
        return (String) NativeBridge.mo(new Object[]{246, this});
    }

    /**
     * Must stay in step with createFromParcel: a Parcel is read back in the order it was written,
     * so a mismatch would shift every later value.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        NativeBridge.mv(new Object[]{247, this, dest, flags});
    }

    /**
     * Declared after the other members, but Android still finds it by the static field name
     * CREATOR.
     */
    public static final Parcelable.Creator<VASTStaticResource> CREATOR = new Parcelable.Creator() {
        public VASTStaticResource createResource(Parcel in) {
            return (VASTStaticResource) NativeBridge.mo(new Object[]{6779, this, in});
        }

        public VASTStaticResource[] newResourceArray(int size) {
            return (VASTStaticResource[]) NativeBridge.mo(new Object[]{6780, this, size});
        }

        // The framework calls this with the Parcel. Because the Creator is raw, the return type is
        // Object, so a caller sees a VASTStaticResource only after a cast.
        @Override
        public Object createFromParcel(Parcel in) {
            return NativeBridge.mo(new Object[]{6781, this, in});
        }

        @Override
        public Object[] newArray(int size) {
            return (Object[]) NativeBridge.mo(new Object[]{6782, this, size});
        }
    };
}
