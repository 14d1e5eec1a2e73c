// Stand-in for com.ethanhua.skeleton.SkeletonScreen (skeleton by ethanhua, not served on Maven Central).
package com.ethanhua.skeleton;

/** A placeholder shown in place of content while it loads. */
public interface SkeletonScreen {

    void show();

    void hide();
}
