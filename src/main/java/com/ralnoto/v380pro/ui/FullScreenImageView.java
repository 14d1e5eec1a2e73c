package com.ralnoto.v380pro.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * setImageBitmap stores the bitmap and requests a layout pass, which shows a copy scaled to the
 * view size.
 */
public class FullScreenImageView extends AppCompatImageView {
    public static final String TAG = "FullScreenImageView";
    private Bitmap mBitmap;
    private boolean mLock;

    public FullScreenImageView(Context context) {
        this(context, null);
    }

    public FullScreenImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FullScreenImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (mBitmap != null && mLock) {
            // Cleared first so that later layout passes do not rescale the bitmap again.
            mLock = false;
            float width = getWidth();
            float height = getHeight();
            float bitmapWidth = mBitmap.getWidth();
            float bitmapHeight = mBitmap.getHeight();
            Matrix matrix = new Matrix();
            // x scales by view width over bitmap width, and y by view height over bitmap height.
            // For example, a 1080x1920 view with a 540x960 bitmap gives 2 and 2.
            matrix.postScale(width / bitmapWidth, height / bitmapHeight);
            Bitmap newBitmap = Bitmap.createBitmap(mBitmap, 0, 0, mBitmap.getWidth(), mBitmap.getHeight(), matrix, true);
            super.setImageBitmap(newBitmap);
        }
    }

    @Override
    public void setImageBitmap(Bitmap bitmap) {
        mBitmap = bitmap;
        mLock = true;
        requestLayout();
    }
}
