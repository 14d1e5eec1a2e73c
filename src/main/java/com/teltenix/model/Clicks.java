/*
 * Parcelable record of a click target, holding click, tracking, landing, deeplink, fallback and
 * download URLs, app identity fields, display text and a map from keys to URL lists. Some fields
 * are public and can be assigned directly, while others change only through bridged setters. Every
 * method here, the Parcelable ones included, forwards this object and its arguments with a fixed
 * integer tag to NativeBridge and returns what the bridge returns. Because writeToParcel and
 * CREATOR.createFromParcel both go through the bridge, the fields written and their order must
 * match what is read back.
 */
package com.teltenix.model;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import com.cyvenor.nativebridge.NativeBridge;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Clicks implements Parcelable {
    public String clickUrl;
    /**
     * Starts as the string "0" rather than null, so a click whose type is never set still has a
     * non-null value.
     */
    public String clickType = "0";

    /**
     * Starts at 1 and is private, so code outside this class cannot read it directly.
     */
    private int clickMode = 1;

    /**
     * 默认 -1
     */
    private int stateNone = -1;
    /**
     * 默认 0
     */
    private int stateIdle = 0;
    /**
     * These state values are instance fields, not static constants, running -1, 0, 1, 2, 3 from
     * stateNone to statePaused. setState takes a plain int, so nothing here ties its argument to
     * these values.
     */
    private int stateReady = 1;
    private int statePlaying = 2;
    private int statePaused = 3;

    private boolean openInApp;
    private boolean openInBrowser;
    /**
     * Created empty with each instance, so it is non-null even if nothing is ever put into it.
     */
    private Map<String, List<String>> urlsByKey = new HashMap<String, List<String>>();
    public String trackingUrl;
    public String title;
    private String subtitle;
    private String deeplinkUrl;
    private String fallbackUrl;
    public String packageName;
    public String appName;
    public String appId;
    private String extra;
    public String landingUrl;
    private String reportUrl;
    private String monitorUrl;
    private boolean hidden;
    private String actionText;
    /**
     * Held as a CharSequence rather than a String, the same type that getLabel returns.
     */
    private CharSequence label;
    private int position;
    private boolean shouldReport;
    public String downloadUrl;
    private String sourceId;

    /**
     * Takes the map and the key as arguments rather than reading a field, so any map of the right
     * shape can be passed in.
     */
    private List findUrls(Map map, String key) {
        return (List) NativeBridge.invokeObject(new Object[]{2102, this, map, key});
    }

    private void openUrl(Context context, String str) {
        NativeBridge.invokeVoid(new Object[]{2104, this, context, str});
    }

    public List getUrls(String str) {
        return (List) NativeBridge.invokeObject(new Object[]{2114, this, str});
    }

    public void putParam(String str, String str2) {
        NativeBridge.invokeVoid(new Object[]{2109, this, str, str2});
    }

    public void setLandingUrl(String str) {
        NativeBridge.invokeVoid(new Object[]{2121, this, str});
    }

    /**
     * The int is boxed with Integer.valueOf so it can ride in the Object array the bridge takes;
     * the same boxing applies to every primitive argument in this class.
     */
    public void setState(int state) {
        NativeBridge.invokeVoid(new Object[]{2107, this, Integer.valueOf(state)});
    }

    public void setTitle(String str) {
        NativeBridge.invokeVoid(new Object[]{2112, this, str});
    }

    public void setTrackingUrl(String str) {
        NativeBridge.invokeVoid(new Object[]{2123, this, str});
    }

    public void setUrl(String str) {
        NativeBridge.invokeVoid(new Object[]{2108, this, str});
    }
    /**
     * Takes a Context, unlike the plain getters, so its boolean is not drawn from this object's
     * fields alone.
     */
    public boolean canOpen(Context context) {
        return NativeBridge.invokeBoolean(new Object[]{2118, this, context});
    }

    public void setAppId(String str) {
        NativeBridge.invokeVoid(new Object[]{2117, this, str});
    }

    /**
     * Android looks up CREATOR by name to rebuild a Clicks from a Parcel. Both of its methods pass
     * the anonymous creator itself, not a Clicks, to the bridge.
     */
    public static final Parcelable.Creator<Clicks> CREATOR = new Parcelable.Creator<Clicks>() {
        public Clicks createFromParcel(Parcel parcel) {
            return (Clicks) NativeBridge.invokeObject(new Object[]{774, this, parcel});
        }

        public Clicks[] newArray(int size) {
            // Under the Parcelable contract, the returned array should have exactly size slots so
            // that Parcel's array readers can fill it.
            return (Clicks[]) NativeBridge.invokeObject(new Object[]{775, this, Integer.valueOf(size)});
        }
    };

    public String getAppId() {
        return (String) NativeBridge.invokeObject(new Object[]{2116, this});
    }

    public int getClickMode() {
        return NativeBridge.invokeInt(new Object[]{2120, this});
    }

    /**
     * Part of the Parcelable contract; its int comes from the bridge rather than from a constant.
     */
    public int describeContents() {
        return NativeBridge.invokeInt(new Object[]{2119, this});
    }

    public String getUrl() {
        return (String) NativeBridge.invokeObject(new Object[]{2105, this});
    }

    public String getSubtitle() {
        return (String) NativeBridge.invokeObject(new Object[]{2113, this});
    }

    /**
     * Unlike getTitle and getSubtitle, this getter needs a Context.
     */
    public CharSequence getLabel(Context context) {
        return (CharSequence) NativeBridge.invokeObject(new Object[]{2110, this, context});
    }

    public List getTrackingUrls() {
        return (List) NativeBridge.invokeObject(new Object[]{2122, this});
    }

    public String getTitle() {
        return (String) NativeBridge.invokeObject(new Object[]{2111, this});
    }

    public void setPackageName(String str) {
        NativeBridge.invokeVoid(new Object[]{2124, this, str});
    }

    public void setAppName(String str) {
        NativeBridge.invokeVoid(new Object[]{2125, this, str});
    }

    public void setClickType(String str) {
        NativeBridge.invokeVoid(new Object[]{2126, this, str});
    }

    public boolean isInstalled(Context context) {
        return NativeBridge.invokeBoolean(new Object[]{2115, this, context});
    }

    /**
     * Needs a Context where getUrl does not, so the two calls are separate bridged routines with
     * different tags.
     */
    public String resolveUrl(Context context) {
        return (String) NativeBridge.invokeObject(new Object[]{2106, this, context});
    }

    @Override
    public String toString() {
        return (String) NativeBridge.invokeObject(new Object[]{2127, this});
    }

    /**
     * flags is boxed like the other int arguments; what goes into parcel here is what CREATOR must
     * read back, field for field.
     */
    public void writeToParcel(Parcel parcel, int flags) {
        NativeBridge.invokeVoid(new Object[]{2128, this, parcel, Integer.valueOf(flags)});
    }
}
