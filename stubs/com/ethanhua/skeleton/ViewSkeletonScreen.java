// Stand-in for com.ethanhua.skeleton.ViewSkeletonScreen (skeleton by ethanhua, not served on Maven Central).
package com.ethanhua.skeleton;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

/**
 * Puts a placeholder layout in the place of a view (same parent, index and layout params) and puts the view back
 * on hide. With shimmer the placeholder pulses (fades) over the duration; colour and angle of the shimmer are not drawn.
 */
public class ViewSkeletonScreen implements SkeletonScreen {

    private final Builder builder;
    private View skeletonView;

    private ViewSkeletonScreen(Builder builder) {
        this.builder = builder;
    }

    @Override
    public void show() {
        ViewGroup parent = (ViewGroup) builder.view.getParent();
        if (parent == null || skeletonView != null) {
            return;
        }
        int index = parent.indexOfChild(builder.view);
        skeletonView = LayoutInflater.from(builder.view.getContext()).inflate(builder.layoutRes, parent, false);
        parent.removeView(builder.view);
        parent.addView(skeletonView, index, builder.view.getLayoutParams());
        if (builder.shimmer) {
            Animation pulse = new AlphaAnimation(1f, 0.4f);
            pulse.setDuration(builder.duration);
            pulse.setRepeatMode(Animation.REVERSE);
            pulse.setRepeatCount(Animation.INFINITE);
            skeletonView.startAnimation(pulse);
        }
    }

    @Override
    public void hide() {
        if (skeletonView == null) {
            return;
        }
        ViewGroup parent = (ViewGroup) skeletonView.getParent();
        skeletonView.clearAnimation();
        if (parent != null) {
            int index = parent.indexOfChild(skeletonView);
            parent.removeView(skeletonView);
            parent.addView(builder.view, index, skeletonView.getLayoutParams());
        }
        skeletonView = null;
    }

    public static class Builder {
        private final View view;
        private int layoutRes;
        private boolean shimmer = true;
        private int duration = 1000;

        Builder(View view) {
            this.view = view;
        }

        public Builder load(int layoutRes) {
            this.layoutRes = layoutRes;
            return this;
        }

        public Builder color(int colorRes) {
            return this;
        }

        public Builder shimmer(boolean shimmer) {
            this.shimmer = shimmer;
            return this;
        }

        public Builder angle(int angle) {
            return this;
        }

        public Builder duration(int duration) {
            this.duration = duration;
            return this;
        }

        /** Builds the placeholder and shows it. */
        public ViewSkeletonScreen show() {
            ViewSkeletonScreen screen = new ViewSkeletonScreen(this);
            screen.show();
            return screen;
        }
    }
}
