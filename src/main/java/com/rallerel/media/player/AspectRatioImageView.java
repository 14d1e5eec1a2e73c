/*
 * An image view whose construction, measuring and sizing setters each hand the view and their
 * arguments to NativeBridge under ids 4657 to 4661. The single constructor runs super(context)
 * before init, so the base view is built before init sees it.
 */
package com.rallerel.media.player;

import android.content.Context;

import androidx.appcompat.widget.AppCompatImageView;

import com.rallerel.media.player.render.RenderState;
import com.cyvenor.nativebridge.NativeBridge;

/**
 * Method bodies are dispatched through {@link NativeBridge} by numeric id.
 */
public class AspectRatioImageView extends AppCompatImageView {

    private RenderState renderer;

    public AspectRatioImageView(Context context) {
        super(context);
        this.init(context);
    }

    private void init(Context context) {
        NativeBridge.mv(new Object[]{4657, this, context});
    }

    public void setVideoSize(int width, int height) {
        NativeBridge.mv(new Object[]{4658, this, width, height});
    }

    /**
     * Android throws IllegalStateException if onMeasure returns without setMeasuredDimension
     * having been called. Both specs arrive packed as mode plus size, readable with
     * View.MeasureSpec.getMode and getSize.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        NativeBridge.mv(new Object[]{4659, this, widthMeasureSpec, heightMeasureSpec});
    }

    public void setAspectRatio(int aspectRatio) {
        NativeBridge.mv(new Object[]{4660, this, aspectRatio});
    }

    public void setVideoRotation(int degree) {
        NativeBridge.mv(new Object[]{4661, this, degree});
    }
}
