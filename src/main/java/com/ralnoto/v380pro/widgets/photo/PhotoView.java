/*
 * Shows a drawable through two matrices. mBaseMatrix fits it centered inside the padded bounds,
 * and mSuppMatrix holds the user's zoom and pan. The drawn matrix is base followed by supp. Pinch,
 * drag and the animated double tap all edit mSuppMatrix and then call checkAndApply, which
 * recenters or closes gaps before applying the result. resetMatrix clears the zoom whenever the
 * drawable or the size changes. Touches call requestDisallowInterceptTouchEvent so the parent can
 * take over at the image's edges.
 */
package com.ralnoto.v380pro.widgets.photo;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.ViewParent;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

/**
 * 可缩放查看的图片：默认居中完整显示，双指缩放（1~4 倍），放大后单指拖动，双击在 1 倍 / 2 倍间切换（带动画）。
 * 放大后拖到图片边缘时把手势还给父控件（如 {@link CustomViewPager} 翻页）。
 */
public class PhotoView extends AppCompatImageView {
    /**
     * Zoom bounds relative to the fitted size, so 1 means fully fitted.
     */
    private static final float MIN_SCALE = 1f;
    private static final float MID_SCALE = 2f;
    private static final float MAX_SCALE = 4f;

    /**
     * Recomputed only by resetMatrix.
     */
    private final Matrix mBaseMatrix = new Matrix();
    private final Matrix mSuppMatrix = new Matrix();
    /**
     * Scratch result of getDrawMatrix, reused on each call.
     */
    private final Matrix mDrawMatrix = new Matrix();
    private final RectF mDisplayRect = new RectF();
    private final float[] mValues = new float[9];
    private ScaleGestureDetector mScaleDetector;
    private GestureDetector mGestureDetector;
    /**
     * Set by onScroll: true when the parent may take the horizontal drag.
     */
    private boolean mAllowParentIntercept = true;

    public PhotoView(Context context) {
        this(context, null);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PhotoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Calls super directly because this class's override discards every scale type.
        super.setScaleType(ScaleType.MATRIX);
        mScaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                float factor = detector.getScaleFactor();
                if (Float.isNaN(factor) || Float.isInfinite(factor)) {
                    return false;
                }
                float scale = getScale();
                // At the maximum only shrinking passes, and at the minimum only growing. For
                // example, scale 3 with factor 1.5 gives 4.5, which clamps to 4, so f is 4/3.
                if ((scale < MAX_SCALE || factor < 1f) && (scale > MIN_SCALE || factor > 1f)) {
                    float target = Math.max(MIN_SCALE, Math.min(MAX_SCALE, scale * factor));
                    float f = target / scale;
                    mSuppMatrix.postScale(f, f, detector.getFocusX(), detector.getFocusY());
                    checkAndApply();
                }
                return true;
            }
        });
        mGestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDoubleTap(MotionEvent e) {
                // The 0.01 margin absorbs float error: scale 1 goes to 2, while scale 2 or 3 goes
                // back to 1.
                float target = getScale() < MID_SCALE - 0.01f ? MID_SCALE : MIN_SCALE;
                animateScale(target, e.getX(), e.getY());
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                return performClick();
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                if (mScaleDetector.isInProgress()) {
                    return false;
                }
                // The detector gives old minus new position, so negating it makes the image follow
                // the finger.
                mSuppMatrix.postTranslate(-distanceX, -distanceY);
                checkAndApply();
                // 已拖到左右边缘（或未放大）时允许父控件接管（翻页）
                RectF rect = getDisplayRect();
                // A 0.5 px tolerance. A negative distanceX means the finger moves right, so the
                // parent may take over once the left edge is showing.
                boolean atLeft = rect == null || rect.left >= -0.5f;
                boolean atRight = rect == null || rect.right <= getWidth() + 0.5f;
                mAllowParentIntercept = getScale() <= MIN_SCALE + 0.01f
                        || (distanceX < 0 && atLeft) || (distanceX > 0 && atRight);
                ViewParent parent = getParent();
                if (parent != null) {
                    parent.requestDisallowInterceptTouchEvent(!mAllowParentIntercept);
                }
                return true;
            }
        });
    }

    @Override
    public void setScaleType(ScaleType scaleType) {
        // 固定使用 MATRIX，显示方式由本类的矩阵决定
    }

    @Override
    public void setImageDrawable(@Nullable Drawable drawable) {
        super.setImageDrawable(drawable);
        // 父类构造期间可能先调用到这里，此时矩阵字段尚未初始化
        if (mBaseMatrix != null) {
            resetMatrix();
        }
    }

    @Override
    protected boolean setFrame(int l, int t, int r, int b) {
        boolean changed = super.setFrame(l, t, r, b);
        if (changed) {
            resetMatrix();
        }
        return changed;
    }

    /** 当前相对“完整显示”的缩放倍数 */
    public float getScale() {
        mSuppMatrix.getValues(mValues);
        // Supp only ever gets scales and translations, so this equals its x scale.
        return (float) Math.sqrt(mValues[Matrix.MSCALE_X] * mValues[Matrix.MSCALE_X]
                + mValues[Matrix.MSKEW_Y] * mValues[Matrix.MSKEW_Y]);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (getDrawable() == null) {
            return super.onTouchEvent(event);
        }
        ViewParent parent = getParent();
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN && parent != null) {
            // 放大状态下先拦住父控件，拖到边缘时在 onScroll 里放开
            parent.requestDisallowInterceptTouchEvent(getScale() > MIN_SCALE + 0.01f);
        }
        mScaleDetector.onTouchEvent(event);
        mGestureDetector.onTouchEvent(event);
        if (event.getActionMasked() == MotionEvent.ACTION_UP || event.getActionMasked() == MotionEvent.ACTION_CANCEL) {
            // Animates back to the fitted size if a gesture left the scale below 1.
            if (getScale() < MIN_SCALE) {
                animateScale(MIN_SCALE, getWidth() / 2f, getHeight() / 2f);
            }
        }
        // Always consumes the event so both detectors keep receiving the whole gesture.
        return true;
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    private void resetMatrix() {
        Drawable d = getDrawable();
        // Padding is excluded from the fit area.
        int viewW = getWidth() - getPaddingLeft() - getPaddingRight();
        int viewH = getHeight() - getPaddingTop() - getPaddingBottom();
        mBaseMatrix.reset();
        mSuppMatrix.reset();
        // Without a drawable, a size or intrinsic dimensions, the identity matrix is used, and the
        // zoom has already been cleared.
        if (d == null || viewW <= 0 || viewH <= 0 || d.getIntrinsicWidth() <= 0 || d.getIntrinsicHeight() <= 0) {
            setImageMatrix(mBaseMatrix);
            return;
        }
        RectF src = new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
        RectF dst = new RectF(0, 0, viewW, viewH);
        // CENTER keeps the aspect ratio: a 1000x500 drawable in a 500x500 area scales by 0.5 to
        // 500x250, with 125 px above and below.
        mBaseMatrix.setRectToRect(src, dst, Matrix.ScaleToFit.CENTER);
        applyMatrix();
    }

    private RectF getDisplayRect() {
        Drawable d = getDrawable();
        if (d == null) {
            return null;
        }
        // Maps the intrinsic bounds through the current draw matrix into view coordinates. The
        // rectangle is shared, so callers use it right away.
        mDisplayRect.set(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
        getDrawMatrix().mapRect(mDisplayRect);
        return mDisplayRect;
    }

    private Matrix getDrawMatrix() {
        mDrawMatrix.set(mBaseMatrix);
        mDrawMatrix.postConcat(mSuppMatrix);
        return mDrawMatrix;
    }

    /** 图片比控件小的方向居中，比控件大的方向不留空边 */
    private void checkAndApply() {
        RectF rect = getDisplayRect();
        if (rect != null) {
            float dx = 0;
            float dy = 0;
            int viewW = getWidth();
            int viewH = getHeight();
            // Height that fits is centered: height 400 in a 600 view with top 150 gives dy of 100
            // minus 150, so -50.
            if (rect.height() <= viewH) {
                dy = (viewH - rect.height()) / 2f - rect.top;
            } else if (rect.top > 0) {
                dy = -rect.top;
            } else if (rect.bottom < viewH) {
                dy = viewH - rect.bottom;
            }
            if (rect.width() <= viewW) {
                dx = (viewW - rect.width()) / 2f - rect.left;
            } else if (rect.left > 0) {
                dx = -rect.left;
            } else if (rect.right < viewW) {
                dx = viewW - rect.right;
            }
            mSuppMatrix.postTranslate(dx, dy);
        }
        applyMatrix();
    }

    private void applyMatrix() {
        setImageMatrix(getDrawMatrix());
    }

    private void animateScale(float target, float focusX, float focusY) {
        final float start = getScale();
        final long startTime = System.currentTimeMillis();
        final long duration = 200;
        SDK16.postOnAnimation(this, new Runnable() {
            @Override
            public void run() {
                // t runs linearly from 0 to 1 over 200 ms.
                float t = Math.min(1f, (System.currentTimeMillis() - startTime) / (float) duration);
                float scale = start + (target - start) * t;
                // A relative factor, so the total scale reaches the interpolated value whatever
                // the current scale is.
                float f = scale / getScale();
                mSuppMatrix.postScale(f, f, focusX, focusY);
                checkAndApply();
                // Reposts itself until t reaches 1.
                if (t < 1f) {
                    SDK16.postOnAnimation(PhotoView.this, this);
                }
            }
        });
    }
}
