/*
 * Carries the parameters for a dynamic view: content, icon URL, package name, title, URL and an
 * int type. Each getter and setter forwards this object and any new value to NativeBridge and
 * casts the result. Setters are declared to return ViewParams, so values can be set in one chained
 * expression.
 */
package com.renvivel.viewgroup.dynamicview;

import com.cyvenor.nativebridge.NativeBridge;

public class ViewParams {

    private String content;
    private String iconUrl;
    private String packageName;
    private String title;
    private String url;
    private int type;


    public int getType() {
        return NativeBridge.invokeInt(new Object[]{6843, this});
    }

    /**
     * The returned ViewParams comes from the bridge and is cast; chaining calls rely on it being
     * non-null.
     */
    public ViewParams setType(int type) {
        return (ViewParams) NativeBridge.invokeObject(new Object[]{6844, this, type});
    }

    public ViewParams setPackageName(String packageName) {
        return (ViewParams) NativeBridge.invokeObject(new Object[]{6845, this, packageName});
    }


    public ViewParams setUrl(String url) {
        return (ViewParams) NativeBridge.invokeObject(new Object[]{6846, this, url});
    }

    /**
     * The result is cast to String, so a null from the bridge reaches the caller as null.
     */
    public String getUrl() {
        return (String) NativeBridge.invokeObject(new Object[]{6847, this});
    }

    public ViewParams setTitle(String title) {
        return (ViewParams) NativeBridge.invokeObject(new Object[]{6848, this, title});
    }

    public String getTitle() {
        return (String) NativeBridge.invokeObject(new Object[]{6849, this});
    }

    public ViewParams setContent(String content) {
        return (ViewParams) NativeBridge.invokeObject(new Object[]{6850, this, content});
    }

    public String getContent() {
        return (String) NativeBridge.invokeObject(new Object[]{6851, this});
    }

    public ViewParams setIconUrl(String iconUrl) {
        return (ViewParams) NativeBridge.invokeObject(new Object[]{6852, this, iconUrl});
    }

    public String getIconUrl() {
        return (String) NativeBridge.invokeObject(new Object[]{6853, this});
    }

    public String getPackageName() {
        return (String) NativeBridge.invokeObject(new Object[]{6854, this});
    }


}
