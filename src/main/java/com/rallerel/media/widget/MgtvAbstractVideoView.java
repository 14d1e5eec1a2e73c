package com.rallerel.media.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Base of the video views: the view that holds the render view, and the player set-up that each video
 * view does for itself.
 */
public abstract class MgtvAbstractVideoView extends FrameLayout implements IVideoView {
    /** render into a TextureView (else a SurfaceView) */
    protected boolean mEnableTexture;

    public MgtvAbstractVideoView(Context context) {
        super(context);
    }

    public MgtvAbstractVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MgtvAbstractVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public MgtvAbstractVideoView(Context context, IVideoView.Configuration configuration) {
        super(context);
    }

    protected abstract void configImgoPlayer();
}
