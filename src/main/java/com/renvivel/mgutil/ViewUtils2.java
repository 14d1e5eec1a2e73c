/*
 * View helpers that box float and int arguments and pass views, view groups and layout params to
 * NativeBridge. setAlpha, addView, addViewWithParams and removeView return nothing, while
 * isVisible, containsPoint and isViewVisibility return the boolean from NativeBridge.mz.
 */
package com.renvivel.mgutil;

import android.view.View;
import android.view.ViewGroup;

import com.cyvenor.nativebridge.NativeBridge;

public class ViewUtils2 {
    public static void setAlpha(View view, float f) {
        // The alpha float is boxed with Float.valueOf; no range check on it happens in Java.
        NativeBridge.mv(new Object[]{1343, view, Float.valueOf(f)});
    }

    public static void addView(ViewGroup viewGroup, View view) {
        NativeBridge.mv(new Object[]{1344, viewGroup, view});
    }

    /**
     * The layout params are passed unchanged alongside the parent and child.
     */
    public static void addViewWithParams(ViewGroup viewGroup, View view, ViewGroup.LayoutParams layoutParams) {
        NativeBridge.mv(new Object[]{1345, viewGroup, view, layoutParams});
    }

    public static boolean isVisible(View view) {
        return NativeBridge.mz(new Object[]{1346, view});
    }

    /**
     * Both floats are boxed with Float.valueOf; which coordinate space they use is decided inside
     * NativeBridge.
     */
    public static boolean containsPoint(View view, float f, float f2) {
        return NativeBridge.mz(new Object[]{1347, view, Float.valueOf(f), Float.valueOf(f2)});
    }

    public static boolean isViewVisibility(View view, int i) {
        // The visibility int is boxed with Integer.valueOf and passed unchanged.
        return NativeBridge.mz(new Object[]{1348, view, Integer.valueOf(i)});
    }

    public static void removeView(ViewGroup viewGroup, View view) {
        NativeBridge.mv(new Object[]{1349, viewGroup, view});
    }
}
