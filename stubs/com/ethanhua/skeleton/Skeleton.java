// Stand-in for com.ethanhua.skeleton.Skeleton (skeleton by ethanhua, not served on Maven Central).
package com.ethanhua.skeleton;

import android.view.View;

/** Entry point: a placeholder for a view. */
public class Skeleton {

    public static ViewSkeletonScreen.Builder bind(View view) {
        return new ViewSkeletonScreen.Builder(view);
    }
}
