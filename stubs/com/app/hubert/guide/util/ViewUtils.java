// Stand-in for com.app.hubert.guide.util.ViewUtils (NewbieGuide, not on Maven Central).
package com.app.hubert.guide.util;

import android.graphics.Rect;
import android.view.View;

/** View geometry helpers. */
public class ViewUtils {

    /** The child's bounds in the parent's coordinates (both in the same window). */
    public static Rect getLocationInView(View parent, View child) {
        int[] parentLocation = new int[2];
        int[] childLocation = new int[2];
        parent.getLocationInWindow(parentLocation);
        child.getLocationInWindow(childLocation);
        int left = childLocation[0] - parentLocation[0];
        int top = childLocation[1] - parentLocation[1];
        return new Rect(left, top, left + child.getWidth(), top + child.getHeight());
    }
}
