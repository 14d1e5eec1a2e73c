/*
 * Draws a circular progress ring: a full background circle plus a clockwise arc that starts at the
 * top and sweeps in proportion to mCurrent / mMax, with filled round caps at both ends. onMeasure
 * records the centre point, then onSizeChanged has the inner CustomCircleAttribute compute the
 * oval that both arcs use, and onDraw reads the oval, the centre and the paints that attribute
 * object holds. setMax and setProgress clamp the two values against each other and request a
 * redraw. The two colour fields are static, so a constructor that reassigns them changes the
 * colours every instance draws from then on.
 */
package com.ralnoto.v380pro.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import com.ralnoto.sdk.GlobalConfiguration;
import com.ralnoto.v380pro.R;
import com.ralnoto.v380pro.utils.DimenUtil;
import com.ralnoto.v380pro.utils.LogUtil;
import com.ralnoto.v380pro.utils.OkHttpUtil;

public class OtaProgressBar extends View {
  private static final int DEFAULT_MAX_VALUE = 100;


  private static final int DEFAULT_INSIDE_INDENT = 4;

  private static final int DEFAULT_PAINT_WIDTH = 6;
  private static int DEFAULT_PAINT_COLOR = 0xFF409EFF;
  private static int PROGRES_PAINT_COLOR = 0xFFF5F7FA;
  /**
   * Diameter of the round end caps; the two-argument constructor gives it the same value as the
   * stroke width so the caps match the ring's thickness.
   */
  private int progressBarWidth = DEFAULT_PAINT_WIDTH;
  /**
   * Centre of the view in pixels (x, y), taken from the measured size and used only to place the
   * end caps.
   */
  private int[] centerPoint;

  /**
   * Built during field initialisation, before any constructor body runs, so its paintColor holds
   * whatever DEFAULT_PAINT_COLOR was at that moment.
   */
  private CustomCircleAttribute mCircleAttribute = new CustomCircleAttribute();


  /**
   * Refreshed in every onMeasure from getBackground(); while non-null, onDraw skips the background
   * ring and measurement uses the drawable's minimum size.
   */
  private Drawable mBackgroundPicture = null;


  private int mMax;
  private int mCurrent = 0;

  /**
   * Unlike the two-argument constructor, this one does not call setPaintWidth or setPaintColor, so
   * the paints keep the attribute object's initial stroke width of 0.
   */
  public OtaProgressBar(Context context) {
    super(context);
    centerPoint = new int[2];
    mMax = DEFAULT_MAX_VALUE;
    if (GlobalConfiguration.sIsCustomized) {
      DEFAULT_PAINT_COLOR = context.getColor(R.color.ColorBlue);
    }
  }

  public OtaProgressBar(Context context, AttributeSet attrs) {
    super(context, attrs);
    centerPoint = new int[2];
    mMax = DEFAULT_MAX_VALUE;
    if (GlobalConfiguration.sIsCustomized) {
      DEFAULT_PAINT_COLOR = context.getColor(R.color.ColorBlue);
    }
    // The assignment inside the argument keeps the cap diameter equal to the ring's stroke width.
    mCircleAttribute.setPaintWidth(progressBarWidth =
        DimenUtil.dp2pxInt(context, 8f));
    mCircleAttribute.setPaintColor(DEFAULT_PAINT_COLOR);
    mCircleAttribute.insideIndent = DEFAULT_INSIDE_INDENT;
    // The dark background colour applies only when all three checks pass; because it is written to
    // the static field, onDraw keeps using it on later frames.
    if (OkHttpUtil.getDarkModeStatusString(context).equals("dark") && GlobalConfiguration.sIsCustomized
        && context.getPackageName().equals("com.ralnoto.lws380")) {
      PROGRES_PAINT_COLOR = 0xFF333333;
      mCircleAttribute.backgroundPainter.setColor(PROGRES_PAINT_COLOR);
    }
  }

  @Override
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    int defaultWidth = MeasureSpec.getSize(widthMeasureSpec);
    int defaultHeight = MeasureSpec.getSize(heightMeasureSpec);
    mBackgroundPicture = getBackground();
    if (mBackgroundPicture != null) {
      defaultWidth = mBackgroundPicture.getMinimumWidth();
      defaultHeight = mBackgroundPicture.getMinimumHeight();
    }
    // resolveSize uses the spec size for EXACTLY and the smaller of the two for AT_MOST, so a
    // background drawable's minimum size only matters when the parent leaves room for it.
    setMeasuredDimension(
        resolveSize(defaultWidth, widthMeasureSpec),
        resolveSize(defaultHeight, heightMeasureSpec));
    // The centre must be known before onDraw places the end caps.
    initValues();
  }

  private void initValues() {
    centerPoint[0] = getMeasuredWidth() / 2;
    centerPoint[1] = getMeasuredHeight() / 2;
  }

  @Override
  protected void onSizeChanged(int w, int h, int oldw, int oldh) {
    super.onSizeChanged(w, h, oldw, oldh);
    // Recomputes the drawing oval whenever the size changes; the stroke width must already be set,
    // since the inset depends on it.
    mCircleAttribute.resize(w, h);
  }

  @Override
  public void onDraw(Canvas canvas) {
    super.onDraw(canvas);
    // Once progress is complete the background ring switches to the progress colour, so a full
    // circle stands in for a 360° arc.
    if (mBackgroundPicture == null) {
      if (mCurrent >= mMax) {
        mCircleAttribute.backgroundPainter.setColor(DEFAULT_PAINT_COLOR);
      } else {
        mCircleAttribute.backgroundPainter.setColor(PROGRES_PAINT_COLOR);
      }
      canvas.drawArc(mCircleAttribute.roundOval, 0, 360, false,
          mCircleAttribute.backgroundPainter);
    }

    LogUtil.e("ADSTs", "mCurrent = " + mCurrent + ", mMax = " + mMax);
    // setProgress keeps mCurrent within 0..mMax, so entering this branch means mMax is at least 1
    // and the division cannot be by zero. Example: 25 of 100 gives a sweep of 90°, from -90 (top)
    // to 0 (right).
    if (mCurrent < mMax) {
      float sweep = (float) mCurrent / mMax * 360;
      canvas.drawArc(mCircleAttribute.roundOval, mCircleAttribute.startDegrees, sweep,
          false, mCircleAttribute.progressPainter);
      // round caps at the start and the end of the arc
      drawArcRoune((int) (mCircleAttribute.roundOval.right - mCircleAttribute.roundOval.left) / 2,
          mCircleAttribute.startDegrees, progressBarWidth, canvas);
      // The end cap goes at startDegrees plus the truncated sweep: -90 + 90 = 0 for a quarter,
      // which is the rightmost point of the circle.
      drawArcRoune((int) (mCircleAttribute.roundOval.right - mCircleAttribute.roundOval.left) /
              2,
          mCircleAttribute.startDegrees + (int) sweep, progressBarWidth, canvas);
    } else {
      LogUtil.e("ADSTs", "else");
    }
  }

  /**
   * Paints a filled dot of diameter paintWidth centred on the arc at the given angle. The stroke
   * width and style are saved and then restored, so the shared progress paint still strokes the
   * ring on the next frame.
   */
  private void drawArcRoune(int r, int angle, int paintWidth, Canvas canvas) {
    int[] topPoint = getPointFromAngleAndRadius(angle, r);
    float widthTmp = mCircleAttribute.progressPainter.getStrokeWidth();
    Paint.Style paintStyleTmp = mCircleAttribute.progressPainter.getStyle();
    mCircleAttribute.progressPainter.setStrokeWidth(0f);
    mCircleAttribute.progressPainter.setStyle(Paint.Style.FILL);
    canvas.drawCircle(topPoint[0], topPoint[1], paintWidth / 2,
        mCircleAttribute.progressPainter);
    mCircleAttribute.progressPainter.setStrokeWidth(widthTmp);
    mCircleAttribute.progressPainter.setStyle(paintStyleTmp);
  }

  /**
   * Converts degrees to radians. Because canvas y grows downward, positive angles run clockwise
   * and -90 is the top. The radius is derived from the oval's width, so the caps sit on the arc
   * only when the oval is a circle.
   */
  private int[] getPointFromAngleAndRadius(int angle, int r) {
    int[] point = new int[2];
    double x = r * Math.cos(angle * Math.PI / 180) + centerPoint[0];
    double y = r * Math.sin(angle * Math.PI / 180) + centerPoint[1];
    point[0] = (int) x;
    point[1] = (int) y;
    return point;
  }


  /**
   * Negative values become 0, and the max is never allowed below the current progress. Example:
   * with progress at 100, setMax(50) leaves mMax at 100.
   */
  public synchronized void setMax(int max) {
    mMax = max;
    if (max < 0) {
      mMax = 0;
    }
    if (mMax < mCurrent) {
      mMax = mCurrent;
    }
    invalidate();
  }

  public synchronized int getMax() {
    return mMax;
  }

  /**
   * Clamped into 0..mMax. Example: with a max of 100, setProgress(150) stores 100 and
   * setProgress(-5) stores 0.
   */
  public synchronized void setProgress(int current) {
    mCurrent = current;
    if (current < 0) {
      mCurrent = 0;
    }
    if (mCurrent > mMax) {
      mCurrent = mMax;
    }
    invalidate();
  }

  public synchronized int getProgress() {
    return mCurrent;
  }

  @Override
  protected void onDisplayHint(int hint) {
    super.onDisplayHint(hint);
  }

  /**
   * This is an inner (non-static) class, so resize can read the enclosing view's padding.
   */
  class CustomCircleAttribute {

    public RectF roundOval = new RectF();


    public int insideIndent = DEFAULT_INSIDE_INDENT;


    public int paintWidth = 0;


    public int paintColor = DEFAULT_PAINT_COLOR;


    /**
     * Canvas angle -90 is the top of the circle, where the progress arc begins.
     */
    public int startDegrees = -90;

    public Paint progressPainter = null;


    public Paint backgroundPainter = null;


    /**
     * Both paints start with a stroke width of 0 because paintWidth is still 0 here; setPaintWidth
     * later updates both of them together.
     */
    public CustomCircleAttribute() {
      progressPainter = new Paint();
      progressPainter.setAntiAlias(true);
      progressPainter.setStyle(Paint.Style.STROKE);
      progressPainter.setStrokeWidth(paintWidth);
      progressPainter.setColor(paintColor);
      backgroundPainter = new Paint();
      backgroundPainter.setAntiAlias(true);
      backgroundPainter.setStyle(Paint.Style.STROKE);
      backgroundPainter.setStrokeWidth(paintWidth);
      backgroundPainter.setColor(PROGRES_PAINT_COLOR);
    }


    public void setPaintWidth(int paintWidth) {
      this.paintWidth = paintWidth;
      progressPainter.setStrokeWidth(paintWidth);
      backgroundPainter.setStrokeWidth(paintWidth);
    }


    /**
     * Only the progress paint takes this colour; onDraw sets the background paint's colour on
     * every frame.
     */
    public void setPaintColor(int paintColor) {
      this.paintColor = paintColor;
      progressPainter.setColor(paintColor);
    }


    /**
     * Insets by half the stroke so the stroke stays inside the bounds. Example: w = h = 100,
     * indent 4, stroke 24 gives an oval from 16 to 84. The view's padding is used only when
     * insideIndent is 0.
     */
    public void resize(int w, int h) {
      if (insideIndent != 0) {
        roundOval.set(
            insideIndent + paintWidth / 2,
            insideIndent + paintWidth / 2,
            w - paintWidth / 2 - insideIndent,
            h - paintWidth / 2 - insideIndent);
      } else {
        int paddingLeft = getPaddingLeft();
        int paddingRight = getPaddingRight();
        int paddingTop = getPaddingTop();
        int paddingBottom = getPaddingBottom();
        roundOval.set(
            paddingLeft + paintWidth / 2,
            paddingTop + paintWidth / 2,
            w - paddingRight - paintWidth / 2,
            h - paddingBottom - paintWidth / 2);
      }
    }
  }
}
