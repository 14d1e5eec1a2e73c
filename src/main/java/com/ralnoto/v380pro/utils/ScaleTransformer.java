/*
 * Shrinks and fades ViewPager pages as they move from the centre (position 0, full size and
 * opacity) toward a neighbour slot (|position| 1, minScale and minAlpha); pages farther away stay
 * at those minimums.
 */
package com.ralnoto.v380pro.utils;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

public class ScaleTransformer implements ViewPager.PageTransformer {

    private float minScale = 0.8f;
    private float minAlpha = 0.6f;

    public ScaleTransformer() {
    }

    public ScaleTransformer(float minScale, float minAlpha) {
        this.minScale = minScale;
        this.minAlpha = minAlpha;
    }

    @Override
    public void transformPage(View view, float position) {
        if (position < -1 || position > 1) {
            view.setAlpha(minAlpha);
            view.setScaleX(minScale);
            view.setScaleY(minScale);
        } else if (position <= 1) {
            // With minScale of 1 or more, only alpha changes; at position 0.5 with minAlpha 0.6,
            // alpha is 0.8.
            if (minScale >= 1) {
                view.setScaleX(1);
                view.setScaleY(1);
                view.setAlpha(minAlpha + (1 - Math.abs(position)) * (1.0f - minAlpha));
            } else {
                float scaleFactor;
                // Both branches below compute 1 - (1 - minScale) * |position|. Alpha follows the
                // clamped scale, so with the defaults, position 0.1 gives scale 0.9 and alpha 0.8,
                // while position 0.5 already reaches alpha 0.6.
                float scale = Math.max(minScale, 1 - Math.abs(position));
                if (position < 0) {
                    scaleFactor = (1 - minScale) * position + 1;
                    view.setScaleX(scaleFactor);
                    view.setScaleY(scaleFactor);
                } else {
                    scaleFactor = 1 - (1 - minScale) * position;
                    view.setScaleX(scaleFactor);
                    view.setScaleY(scaleFactor);
                }
                // This is reached only when minScale < 1, so the divisor is never zero.
                view.setAlpha(minAlpha + (scale - minScale) / (1 - minScale) * (1.0f - minAlpha));
            }
        }
    }
}
