/*
 * A touch-editable rectangle over a grid of alarm cells: it is drawn on a dimmed background and
 * converted to and from a row-major list of 0/1 cell flags. On construction the view reads its
 * visible window size, rebuilds the rectangle from DeviceAlarmSettingFragment.sLocalAreaArray and
 * copies those flags into its own list. During a gesture the rectangle is resized from a corner or
 * moved whole. On release it is snapped to the grid cells it covers by at least half, and the
 * flags are refilled and inverted when reverse mode is on. Besides the flag list, the pixel
 * rectangle is kept as a "left,right,top,bottom" string and as fractions of the window size, so
 * resumeRectArea can rebuild it.
 */
package com.ralnoto.v380pro.ui;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import androidx.annotation.Nullable;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import com.ralnoto.v380pro.fragments.DeviceAlarmSettingFragment;
import com.ralnoto.v380pro.ui.rulerview.utils.CUtils;
import com.ralnoto.v380pro.utils.LogUtil;

import java.util.ArrayList;

public class AreaSelectionView extends View {

    public static final String TAG = "AreaSelectionView";
    private Paint mPaint = new Paint();
    private Activity mActivity;
    private int mScreenHeight;
    private int mScreenWidth;
    private int mStrokeWidth = CUtils.dip2px(4);//画笔宽度
    private int mLineLength = CUtils.dip2px(40);//线的长度
    /**
     * Start fields hold the rectangle as drawn and edited during a drag. End fields hold it as of
     * the last finished gesture, and each move computes the Start values as End plus the total
     * drag offset since the finger went down.
     */
    private int mRectStartLeft = 100;//矩形框开始点left
    private int mRectStartRight = 500;//矩形框开始点right
    private int mRectStartTop = 100;//矩形框开始点top
    private int mRectStartBottom = 400;//矩形框开始点bottom
    private int mRectEndLeft = 100;//矩形框结束点left
    private int mRectEndRight = 500;//矩形框结束点right
    private int mRectEndTop = 100;//矩形框结束点top
    private int mRectEndBottom = 400;//矩形框结束点bottom
    /**
     * Format is "left,right,top,bottom" in pixels of the committed rectangle; it is rebuilt on
     * each release, in measureRectArea and in resumeRectArea.
     */
    private String mRectIndex; // 坐标整型绝对值值
    private final int AREA_SELECT = 1;
    private final int AREA_NOT_SELECT = 0;
    /**
     * One entry per grid cell in row-major order, index (row-1)*sAlarmAreaColumns + (column-1),
     * with 1 for an armed cell; getAreaList hands out this same list, not a copy.
     */
    private ArrayList<Integer> mAreaArray = new ArrayList<Integer>();
    /**
     * 1-based inclusive column and row bounds of the cells covered by the rectangle, computed on
     * release; a bound keeps its old value if no grid slice matches.
     */
    private int mAreaColumnsLeftRange = 0;
    private int mAreaColumnsRightRange = 0;
    private int mAreaRowsTopRange = 0;
    private int mAreaRowsBottomRange = 0;
    /**
     * When true the armed region is everything outside the rectangle: onDraw swaps the two fill
     * colours and the cell flags are inverted.
     */
    private boolean mIsReverse = false;
    private final int mDefaultBgColor = Color.parseColor("#B3000000");
    private final int mDefaultRectBgColor = Color.parseColor("#ffffffff");
    /**
     * Rectangle edges as fractions of the window size, written by intToPercent and read back by
     * percentToInt.
     */
    private double mRectLeftPercent = 0;
    private double mRectRightPercent = 1.0;
    private double mRectTopPercent = 0;
    private double mRectBottomPercent = 1.0;
    private String mDeviceID;

    /**
     * The context is cast to Activity, so any other Context throws ClassCastException; the window
     * size must be read before measureRectArea, because it scales grid cells to pixels.
     */
    public AreaSelectionView(Context context) {
        super(context);
        mActivity = (Activity) context;
        getWindowWidthAndHeight(mActivity);
        measureRectArea();
    }

    public AreaSelectionView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        mActivity = (Activity) context;
        getWindowWidthAndHeight(mActivity);
        measureRectArea();
    }

    public AreaSelectionView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mActivity = (Activity) context;
        getWindowWidthAndHeight(mActivity);
        measureRectArea();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        LogUtil.i(TAG, "onMeasure");
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        LogUtil.i(TAG, "onDraw");
        mPaint.setAntiAlias(true);
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setStrokeWidth(mStrokeWidth);

        // In reverse mode the canvas gets the light tint and the rectangle the dark one, so the
        // dark area marks what is left unarmed in either mode.
        if (mIsReverse) {
            canvas.drawColor(0x4dffffff);
            mPaint.setColor(mDefaultBgColor); //画笔颜色
        } else {
            canvas.drawColor(mDefaultBgColor);
            mPaint.setColor(0x4dffffff); //画笔颜色
        }

        //绘制边框
        canvas.drawRect(mRectStartLeft, mRectStartTop, mRectStartRight, mRectStartBottom, mPaint);
        mPaint.setColor(Color.WHITE);//画笔颜色
        // Eight segments, two per corner, four floats each. The vertical segment of each corner
        // starts half a stroke beyond the horizontal one, so the thick strokes meet in a square
        // corner instead of leaving a notch.
        float[] pts = {mRectStartLeft, mRectStartTop, mRectStartLeft + mLineLength, mRectStartTop, mRectStartLeft, mRectStartTop - mStrokeWidth / 2, mRectStartLeft, mRectStartTop + mLineLength,//左上
                mRectStartRight, mRectStartTop, mRectStartRight - mLineLength, mRectStartTop, mRectStartRight, mRectStartTop - mStrokeWidth / 2, mRectStartRight, mRectStartTop + mLineLength,//右上
                mRectStartLeft, mRectStartBottom, mRectStartLeft + mLineLength, mRectStartBottom, mRectStartLeft, mRectStartBottom + mStrokeWidth / 2, mRectStartLeft, mRectStartBottom - mLineLength,//左下
                mRectStartRight, mRectStartBottom + mStrokeWidth / 2, mRectStartRight, mRectStartBottom - mLineLength, mRectStartRight, mRectStartBottom, mRectStartRight - mLineLength, mRectStartBottom};//右下

        canvas.drawLines(pts, mPaint);
    }

    /**
     * Gesture mode chosen on ACTION_DOWN; at most one of these is true, and all are cleared on
     * release.
     */
    boolean isLeftTop = false;
    boolean isRightTop = false;
    boolean isLeftBottom = false;
    boolean isRightBottom = false;
    boolean isInParent = false;

    /**
     * Touch point at ACTION_DOWN; every move measures its offset from here, not from the previous
     * move.
     */
    float startX = 0;
    float startY = 0;

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Always returns true so the view keeps receiving the rest of the gesture after
        // ACTION_DOWN.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                startX = event.getX();
                startY = event.getY();
                // Each corner handle is a square of side mLineLength centred on the corner;
                // corners are tested before the interior, so a touch near a corner resizes rather
                // than moves. Start and End are equal between gestures, so mixing them in these
                // tests reads the same rectangle.
                if (startX > mRectStartLeft - mLineLength / 2 && startX < mRectStartLeft + mLineLength / 2 && startY > mRectEndTop - mLineLength / 2 && startY < mRectEndTop + mLineLength / 2) {
                    isLeftTop = true;
                    isRightTop = false;
                    isLeftBottom = false;
                    isRightBottom = false;
                    isInParent = false;
                    Log.i("DrawRect", "LeftTop");
                } else if (startX > mRectEndRight - mLineLength / 2 && startX < mRectEndRight + mLineLength / 2 && startY > mRectEndTop - mLineLength / 2 && startY < mRectEndTop + mLineLength / 2) {
                    isLeftTop = false;
                    isRightTop = true;
                    isLeftBottom = false;
                    isRightBottom = false;
                    isInParent = false;
                    Log.i("DrawRect", "RightTop");
                } else if (startX > mRectStartLeft - mLineLength / 2 && startX < mRectStartLeft + mLineLength / 2 && startY > mRectEndBottom - mLineLength / 2 && startY < mRectEndBottom + mLineLength / 2) {
                    isLeftTop = false;
                    isRightTop = false;
                    isLeftBottom = true;
                    isRightBottom = false;
                    isInParent = false;
                    Log.i("DrawRect", "LeftBottom");
                } else if (startX > mRectEndRight - mLineLength / 2 && startX < mRectEndRight + mLineLength / 2 && startY > mRectEndBottom - mLineLength / 2 && startY < mRectEndBottom + mLineLength / 2) {
                    isLeftTop = false;
                    isRightTop = false;
                    isLeftBottom = false;
                    isRightBottom = true;
                    isInParent = false;
                    Log.i("DrawRect", "RightBottom");
                } else if (startX > mRectStartLeft && startX < mRectEndRight && startY > mRectEndTop && startY < mRectEndBottom) {
                    isLeftTop = false;
                    isRightTop = false;
                    isLeftBottom = false;
                    isRightBottom = false;
                    isInParent = true;
                    Log.i("DrawRect", "InParent");
                }
                // 清空数组并按网格数重新填充0
                if (mAreaArray != null) {
                    mAreaArray.clear();
                    for (int i = 0; i < DeviceAlarmSettingFragment.sAlarmAreaRows * DeviceAlarmSettingFragment.sAlarmAreaColumns; i++) {
                        mAreaArray.add(i, 0);
                    }
                }
                break;
            case MotionEvent.ACTION_MOVE:
                float moveX = event.getX();
                float moveY = event.getY();
                // Offsets are cumulative from the down point and are added to the End edges, so
                // rounding does not build up over many move events.
                float setXDistance = moveX - startX;
                float setYDistance = moveY - startY;
                if (isLeftTop) {
                    mRectStartLeft = mRectEndLeft + (int) setXDistance;
                    mRectStartTop = mRectEndTop + (int) setYDistance;
                    Log.i("DrawRect", "LeftTop" + " mRectStartLeft = " + mRectStartLeft + " mRectStartRight = " + mRectStartRight + " distanceY = " + setYDistance);
                    // Minimum side is two bracket lengths plus one stroke, so opposite corner
                    // brackets never overlap; with a line of 80 px and a stroke of 8 px a side
                    // cannot shrink below 168 px.
                    if (mRectStartLeft + mLineLength * 2 + mStrokeWidth >= mRectStartRight) {
                        mRectStartLeft = mRectStartRight - (mLineLength * 2 + mStrokeWidth);
                    }
                    if (mRectStartTop + mLineLength * 2 + mStrokeWidth >= mRectStartBottom) {
                        mRectStartTop = mRectStartBottom - (mLineLength * 2 + mStrokeWidth);
                    }
                    // Border clamps run after the minimum-size clamps, so at a border the border
                    // wins even if that makes the side smaller than the minimum.
                    if (mRectStartLeft <= 0) {
                        mRectStartLeft = 0;//防止超过左边界
                    }
                    if (mRectStartTop <= 0) {
                        mRectStartTop = 0;//防止超过上边界
                    }
                    invalidate();
                } else if (isRightTop) {
                    mRectStartRight = mRectEndRight + (int) setXDistance;
                    mRectStartTop = mRectEndTop + (int) setYDistance;
                    if (mRectStartRight <= mRectStartLeft + mLineLength * 2 + mStrokeWidth) {
                        mRectStartRight = mRectStartLeft + mLineLength * 2 + mStrokeWidth;
                    }
                    if (mRectStartTop + mLineLength * 2 + mStrokeWidth >= mRectStartBottom) {
                        mRectStartTop = mRectStartBottom - (mLineLength * 2 + mStrokeWidth);
                    }
                    if (mRectStartRight >= mScreenWidth) {
                        mRectStartRight = mScreenWidth;//防止超过右边界
                    }
                    if (mRectStartTop <= 0) {
                        mRectStartTop = 0;//防止超过上边界
                    }
                    invalidate();
                } else if (isLeftBottom) {
                    mRectStartLeft = mRectEndLeft + (int) setXDistance;
                    mRectStartBottom = mRectEndBottom + (int) setYDistance;
                    if (mRectStartLeft + mLineLength * 2 + mStrokeWidth >= mRectStartRight) {
                        mRectStartLeft = mRectStartRight - (mLineLength * 2 + mStrokeWidth);
                    }
                    if (mRectStartBottom <= mRectStartTop + mLineLength * 2 + mStrokeWidth) {
                        mRectStartBottom = mRectStartTop + mLineLength * 2 + mStrokeWidth;
                    }

                    if (mRectStartLeft <= 0) {
                        mRectStartLeft = 0;//防止超过左边界
                    }
                    if (mRectStartBottom >= mScreenHeight) {
                        mRectStartBottom = mScreenHeight;//防止超过下边界
                    }
                    invalidate();
                } else if (isRightBottom) {
                    mRectStartRight = mRectEndRight + (int) setXDistance;
                    mRectStartBottom = mRectEndBottom + (int) setYDistance;
                    if (mRectStartRight <= mRectStartLeft + mLineLength * 2 + mStrokeWidth) {
                        mRectStartRight = mRectStartLeft + mLineLength * 2 + mStrokeWidth;
                    }
                    if (mRectStartBottom <= mRectStartTop + mLineLength * 2 + mStrokeWidth) {
                        mRectStartBottom = mRectStartTop + mLineLength * 2 + mStrokeWidth;
                    }

                    if (mRectStartRight >= mScreenWidth) {
                        mRectStartRight = mScreenWidth;//防止超过右边界
                    }
                    if (mRectStartBottom >= mScreenHeight) {
                        mRectStartBottom = mScreenHeight;//防止超过下边界
                    }
                    invalidate();
                } else if (isInParent) {
                    // Both edges on each axis move by the same offset, so the size is kept unless
                    // a border clamp trims it.
                    mRectStartLeft = mRectEndLeft + (int) setXDistance;
                    mRectStartRight = mRectEndRight + (int) setXDistance;

                    mRectStartTop = mRectEndTop + (int) setYDistance;
                    mRectStartBottom = mRectEndBottom + (int) setYDistance;

                    if (mRectStartLeft <= 0) {
                        mRectStartLeft = 0;//防止超过左边界
                        // Pinned to the left border, the right edge is set to the committed width,
                        // keeping the size; the other three borders do the same on their own axis.
                        mRectStartRight = mRectEndRight - mRectEndLeft;//防止超过左边界
                    }
                    if (mRectStartRight >= mScreenWidth) {
                        mRectStartRight = mScreenWidth;//防止超过右边界
                        mRectStartLeft = mScreenWidth - (mRectEndRight - mRectEndLeft);//防止超过右边界
                    }
                    if (mRectStartTop <= 0) {
                        mRectStartTop = 0;//防止超过上边界
                        mRectStartBottom = mRectEndBottom - mRectEndTop;//防止超过上边界
                    }
                    if (mRectStartBottom >= mScreenHeight) {
                        mRectStartBottom = mScreenHeight;//防止超过下边界
                        mRectStartTop = mScreenHeight - (mRectEndBottom - mRectEndTop);//防止超过下边界
                    }
                    invalidate();
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Committing Start into End makes the next gesture start from this rectangle.
                mRectEndLeft = mRectStartLeft;
                mRectEndRight = mRectStartRight;
                mRectEndTop = mRectStartTop;
                mRectEndBottom = mRectStartBottom;

                isLeftTop = false;
                isRightTop = false;
                isLeftBottom = false;
                isRightBottom = false;
                isInParent = false;
                // alarmAreaRows receives the column count and alarmAreaColumns the row count, so
                // the first two loops split the width into sAlarmAreaColumns slices and the last
                // two split the height into sAlarmAreaRows slices.
                int alarmAreaRows = DeviceAlarmSettingFragment.sAlarmAreaColumns;
                int alarmAreaColumns = DeviceAlarmSettingFragment.sAlarmAreaRows;
                // The first slice whose right boundary is at or past the left edge is found; it
                // counts only if the edge is at or left of the slice midpoint, otherwise the next
                // slice is used. With width 1000 and 10 columns, left 130 is at or before midpoint
                // 150 of column 2, giving 2; left 170 gives 3.
                for (int i = 1; i <= alarmAreaRows; i++) {
                    if (mRectEndLeft <= (i * mScreenWidth / alarmAreaRows)) {
                        if (mRectEndLeft <= (((i * 2) - 1) * mScreenWidth / (alarmAreaRows * 2))) {
                            mAreaColumnsLeftRange = i;
                        } else {
                            if (i == alarmAreaRows) {
                                mAreaColumnsLeftRange = i;
                            } else {
                                mAreaColumnsLeftRange = i + 1;
                            }
                        }
                        break;
                    };
                }

                // Mirror of the left search: the slice holding the right edge counts only if the
                // edge reaches its midpoint, otherwise the one before it. With width 1000 and 10
                // columns, right 870 gives 9 and right 830 gives 8.
                for (int i = 1; i <= alarmAreaRows; i++) {
                    if (mRectEndRight <= (i * mScreenWidth / alarmAreaRows)) {
                        if (mRectEndRight >= (((i * 2) - 1) * mScreenWidth / (alarmAreaRows * 2))) {
                            mAreaColumnsRightRange = i;
                        } else {
                            if (i == 1) {
                                mAreaColumnsRightRange = i;
                            } else {
                                mAreaColumnsRightRange = i - 1;
                            }
                        }
                        break;
                    }
                }
                for (int i = 1; i <= alarmAreaColumns; i++) {
                    if (mRectEndTop <= (i * mScreenHeight / alarmAreaColumns)) {
                        if (mRectEndTop <= (((i * 2) - 1) * mScreenHeight / (alarmAreaColumns * 2))) {
                            mAreaRowsTopRange = i;
                        } else {
                            if (i == alarmAreaColumns) {
                                mAreaRowsTopRange = i;
                            } else {
                                mAreaRowsTopRange = i + 1;
                            }
                        }
                        break;
                    }
                }
                for (int i = 1; i <= alarmAreaColumns; i++) {
                    if (mRectEndBottom <= (i * mScreenHeight / alarmAreaColumns)) {
                        if (mRectEndBottom >= (((i * 2) - 1) * mScreenHeight / (alarmAreaColumns * 2))) {
                            mAreaRowsBottomRange = i;
                        } else {
                            if (i == 1) {
                                mAreaRowsBottomRange = i;
                            } else {
                                mAreaRowsBottomRange = i - 1;
                            }
                        }
                        break;
                    }
                }
                // If the rectangle covers less than half of every cell, the bounds cross and
                // nothing is set: left 170 gives column 3 and right 230 gives column 2, so the
                // inner loop never runs.
                for (int m = mAreaRowsTopRange; m <= mAreaRowsBottomRange; m++) {
                    for (int n = mAreaColumnsLeftRange; n <= mAreaColumnsRightRange; n++) {
                        mAreaArray.set(((m - 1) * DeviceAlarmSettingFragment.sAlarmAreaColumns + n) - 1, 1);
                    }
                }

                // The inversion swaps only values that are exactly 0 or 1.
                if (mIsReverse) {
                    for (int i = 0; i < mAreaArray.size(); i++) {
                        if (mAreaArray.get(i) == 0) {
                            mAreaArray.set(i, 1);
                        } else if (mAreaArray.get(i) == 1) {
                            mAreaArray.set(i, 0);
                        }
                    }
                }
                // The string and the fractions come from the End fields, which now equal the
                // released rectangle.
                String rectIndex = mRectEndLeft + "," + mRectEndRight + "," + mRectEndTop + "," + mRectEndBottom;
                setRectIndexString(rectIndex);
                intToPercent(mRectEndLeft, mRectEndRight, mRectEndTop, mRectEndBottom);
                break;
        }
        return true;
    }

    /**
     * @param area 布防区域
     */
    private void areaArray2rectIndex(ArrayList<Integer> area) {
        // The pixel rectangle is rebuilt from cell flags by finding a first and a last cell in
        // row-major order. For a solid block of 1s they are its top-left and bottom-right cells.
        // If a 0 lies inside the bounding box of the 1s, the rectangle is taken to be the unarmed
        // block and mIsReverse is set. This method only ever sets mIsReverse to true and never
        // clears it.
        int firstRows = 1;
        int firstColums = 1;
        int lastRows = DeviceAlarmSettingFragment.sAlarmAreaRows;
        int lastColums = DeviceAlarmSettingFragment.sAlarmAreaColumns;
        // Row-major scan for the first armed cell; the defaults 1,1 remain if none is found.
        for (int i = 1; i <= DeviceAlarmSettingFragment.sAlarmAreaRows; i++) {
            for (int j = 1; j <= DeviceAlarmSettingFragment.sAlarmAreaColumns; j++) {
                int location = ((j + (i - 1) * DeviceAlarmSettingFragment.sAlarmAreaColumns)) - 1;
                if (location >= area.size()) {
                    // 越界停止查找
                    break;
                }
                if (area.get(location) == 1) {
                    firstRows = i;
                    firstColums = j;
                    break;
                }
            }
            // The inner loop only breaks the row loop through this re-check of the recorded cell,
            // so the scan stops at the first row holding a 1.
            if (area.get(((firstColums - 1) + (firstRows - 1) * DeviceAlarmSettingFragment.sAlarmAreaColumns)) == 1) {
                break;
            }
        }
        LogUtil.i("LYQ", "areaArray2rectIndex()_1_firstRow=" + firstRows + " firstColumns=" + firstColums + " mIsReverse=" + mIsReverse);
        // Backward row-major scan for the last armed cell; its column becomes the right edge.
        outerLast : for (int i = DeviceAlarmSettingFragment.sAlarmAreaRows; i > 0; i--) {
            for (int j = DeviceAlarmSettingFragment.sAlarmAreaColumns; j > 0; j--) {
                int location = (((j) + (i - 1) * DeviceAlarmSettingFragment.sAlarmAreaColumns) - 1);
                if (location >= area.size()) {
                    break outerLast;
                }
                if (area.get(location) == 1) {
                    lastRows = i;
                    lastColums = j;
                    break outerLast;
                }
            }
        }
        LogUtil.i("LYQ", "areaArray2rectIndex()_2_lastRow=" + lastRows + " lastColumns=" + lastColums + " mIsReverse=" + mIsReverse);

        // A 0 inside the box of 1s means the 1s surround a hole. For example, a full grid with an
        // unarmed 2×2 block in the middle gives a box covering the whole grid, and this scan finds
        // the block's top-left cell.
        for (int i = firstRows; i <= lastRows; i++) {
            for (int j = firstColums; j <= lastColums; j++) {
                int location = ((j + (i - 1) * DeviceAlarmSettingFragment.sAlarmAreaColumns)) - 1;
                if (location >= area.size()) {
                    break;
                }
                if (area.get(location) == 0) {
                    firstRows = i;
                    firstColums = j;
                    mIsReverse = true;
                    break;
                }
            }
            if (area.get(((firstColums - 1) + (firstRows - 1) * DeviceAlarmSettingFragment.sAlarmAreaColumns)) == 0) {
                break;
            }
        }
        LogUtil.i("LYQ", "areaArray2rectIndex()_3_firstRow=" + firstRows + " firstColumns=" + firstColums + " mIsReverse=" + mIsReverse);

        // In reverse mode the last unarmed cell in the whole grid becomes the bottom-right corner
        // of the rectangle.
        if (mIsReverse) {
            outerReverse : for (int i = DeviceAlarmSettingFragment.sAlarmAreaRows; i > 0; i--) {
                for (int j = DeviceAlarmSettingFragment.sAlarmAreaColumns; j > 0; j--) {
                    int location = (((j + (i - 1) * DeviceAlarmSettingFragment.sAlarmAreaColumns)) - 1);
                    if (location >= area.size()) {
                        break outerReverse;
                    }
                    if (area.get(location) == 0) {
                        lastRows = i;
                        lastColums = j;
                        break outerReverse;
                    }
                }
            }
        }
        LogUtil.i("LYQ", "areaArray2rectIndex()_4_lastRow=" + lastRows + " lastColumns=" + lastColums + " mIsReverse=" + mIsReverse);
        // 首格未选中、首行末格与末行首格选中时，按反选区域处理
        if (DeviceAlarmSettingFragment.sLocalAreaArray.get(0) == 0
                && DeviceAlarmSettingFragment.sLocalAreaArray
                        .get(((lastRows - 1) * DeviceAlarmSettingFragment.sAlarmAreaColumns)) == 1
                && DeviceAlarmSettingFragment.sLocalAreaArray
                        .get(DeviceAlarmSettingFragment.sAlarmAreaColumns - 1) == 1) {

            // The test above reads sLocalAreaArray rather than the argument. When it passes, first
            // and last become the first and last unarmed cells of the whole grid, overriding the
            // earlier results.
            mIsReverse = true;
            outer : for (int i = 1; i <= DeviceAlarmSettingFragment.sAlarmAreaRows; i++) {
                for (int j = 1; j <= DeviceAlarmSettingFragment.sAlarmAreaColumns; j++) {
                    int location = (j + (i - 1) * DeviceAlarmSettingFragment.sAlarmAreaColumns) - 1;
                    if (location >= area.size()) {
                        break outer;
                    }
                    if (area.get(location) == 0) {
                        firstRows = i;
                        firstColums = j;
                        break outer;
                    }
                }
            }

            outer2 : for (int i = DeviceAlarmSettingFragment.sAlarmAreaRows; i > 0; i--) {
                for (int j = DeviceAlarmSettingFragment.sAlarmAreaColumns; j > 0; j--) {
                    int location = (j + (i - 1) * DeviceAlarmSettingFragment.sAlarmAreaColumns) - 1;
                    if (location >= area.size()) {
                        break outer2;
                    }
                    if (area.get(location) == 0) {
                        lastRows = i;
                        lastColums = j;
                        break outer2;
                    }
                }
            }
        }
        LogUtil.i("LYQ", "areaArray2rectIndex()_5_firstRow=" + firstRows + " firstColums=" + firstColums + " lastRow=" + lastRows + " lastColumns=" + lastColums + " mIsReverse=" + mIsReverse);

        // 末格未选中、首选行末格与末行首格选中时，按反选区域处理
        if (DeviceAlarmSettingFragment.sLocalAreaArray.get(DeviceAlarmSettingFragment.sLocalAreaArray.size() - 1) == 0
                && DeviceAlarmSettingFragment.sLocalAreaArray
                        .get(DeviceAlarmSettingFragment.sAlarmAreaColumns * firstRows - 1) == 1
                && DeviceAlarmSettingFragment.sLocalAreaArray
                        .get(((DeviceAlarmSettingFragment.sAlarmAreaRows - 1) * DeviceAlarmSettingFragment.sAlarmAreaColumns)) == 1) {
            // Same override as the previous case, but tested on the last cell, the end of the
            // first armed row and the start of the last row.
            mIsReverse = true;
            outer2 : for (int i = 1; i <= DeviceAlarmSettingFragment.sAlarmAreaRows; i++) {
                for (int j = 1; j <= DeviceAlarmSettingFragment.sAlarmAreaColumns; j++) {
                    int location = (j + (i - 1) * DeviceAlarmSettingFragment.sAlarmAreaColumns) - 1;
                    if (location >= area.size()) {
                        break outer2;
                    }
                    if (area.get(location) == 0) {
                        firstRows = i;
                        firstColums = j;
                        break outer2;
                    }
                }
            }

            outer2 : for (int i = DeviceAlarmSettingFragment.sAlarmAreaRows; i > 0; i--) {
                for (int j = DeviceAlarmSettingFragment.sAlarmAreaColumns; j > 0; j--) {
                    int location = (j + (i - 1) * DeviceAlarmSettingFragment.sAlarmAreaColumns) - 1;
                    if (location >= area.size()) {
                        break outer2;
                    }
                    if (area.get(location) == 0) {
                        lastRows = i;
                        lastColums = j;
                        break outer2;
                    }
                }
            }
        }
        LogUtil.i("LYQ", "areaArray2rectIndex()_6_firstRow=" + firstRows + " firstColums=" + firstColums + " lastRow=" + lastRows + " lastColumns=" + lastColums + " mIsReverse=" + mIsReverse);
        LogUtil.i("LYQ", "areaArray2rectIndex()_firstRow=" + firstRows + " firstColums=" + firstColums + " lastRow=" + lastRows + " lastColumns=" + lastColums);
        // Cells map back to pixels by integer division: with width 1000 and 4 columns, first
        // column 2 and last column 3 give left 250 and right 750.
        mRectStartLeft = mScreenWidth * (firstColums - 1) / DeviceAlarmSettingFragment.sAlarmAreaColumns;
        mRectStartRight = mScreenWidth * lastColums / DeviceAlarmSettingFragment.sAlarmAreaColumns;
        mRectStartTop = mScreenHeight * (firstRows - 1) / DeviceAlarmSettingFragment.sAlarmAreaRows;
        mRectStartBottom = mScreenHeight * (lastRows) / DeviceAlarmSettingFragment.sAlarmAreaRows;
        // End is synced with Start so the first touch works from the rebuilt rectangle.
        mRectEndLeft = mRectStartLeft;
        mRectEndRight = mRectStartRight;
        mRectEndTop = mRectStartTop;
        mRectEndBottom = mRectStartBottom;
    }

    /**
     * Called from every constructor, after the window size is known. Reads the shared cell list,
     * or falls back to a rectangle inset 20 dp from each window edge when the list is null or
     * empty.
     */
    public void measureRectArea() {
        LogUtil.i("LYQ", "measureRectArea()_mIsReverse=" + mIsReverse);
        ArrayList<Integer> area = DeviceAlarmSettingFragment.sLocalAreaArray;
        if (area != null && area.size() > 0) {
            areaArray2rectIndex(area);
            // Appends rather than replaces, so the list starts empty only because this runs from a
            // constructor.
            mAreaArray.addAll(DeviceAlarmSettingFragment.sLocalAreaArray);
        } else {
            mRectStartLeft = CUtils.dip2px(20);
            mRectStartTop = CUtils.dip2px(20);
            mRectStartRight = mScreenWidth - CUtils.dip2px(20);
            mRectStartBottom = mScreenHeight - CUtils.dip2px(20);
            mRectEndLeft = mRectStartLeft;
            mRectEndTop = mRectStartTop;
            mRectEndRight = mRectStartRight;
            mRectEndBottom = mRectStartBottom;
            LogUtil.i("LYQ", "measureRectArea()_rectIndex.length() <= 0");
        }
        // Fractions and the string are derived from the End fields, so both reflect the same
        // rectangle, whichever branch ran.
        intToPercent(mRectEndLeft, mRectEndRight, mRectEndTop, mRectEndBottom);
        String rectIndex = mRectEndLeft + "," + mRectEndRight + "," + mRectEndTop + "," + mRectEndBottom;
        setRectIndexString(rectIndex);
        LogUtil.i("LYQ", "measureRectArea()_rectIndex = " + rectIndex);
    }

    /**
     * Width and height come from the decor view's visible display frame, which excludes the status
     * bar; the DisplayMetrics lookup does not feed these values. Edges are clamped and scaled
     * against these numbers, not against the view's own measured size.
     */
    public void getWindowWidthAndHeight(Activity activity) {
        DisplayMetrics dm = new DisplayMetrics();
        WindowManager wm = (activity).getWindowManager();
        if (wm != null) {
            wm.getDefaultDisplay().getMetrics(dm);
        }

        // 获取屏幕显示区域大小，去掉了状态栏的高度
        Rect rect = new Rect();
        activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
        mScreenWidth = rect.width();
        mScreenHeight = rect.height();
    }

    /**
     * Redraws with the swapped colours and inverts the current cell flags.
     */
    public void setAreaReverse(boolean isReverse) {
        mIsReverse = isReverse;
        this.invalidate();

        // The flip runs on every call whatever the argument, so two calls restore the original
        // flags.
        for (int i = 0; i < mAreaArray.size(); i++) {
            if (mAreaArray.get(i) == 0) {
                mAreaArray.set(i, 1);
            } else if (mAreaArray.get(i) == 1) {
                mAreaArray.set(i, 0);
            }
        }
    }

    public boolean getAreaReverse() {
        return mIsReverse;
    }

    private void setRectIndexString(String string) {
        mRectIndex = string;
    }

    public String getRectIndexString() {
        return mRectIndex;
    }

    /**
     * Returns the live list; later touches clear and refill it in place.
     */
    public ArrayList<Integer> getAreaList() {
        return mAreaArray;
    }

    /**
     * Rebuilds the pixel rectangle from the stored fractions and the current
     * mScreenWidth/mScreenHeight, so the window size must be updated first for a new size to take
     * effect; the cell flags are not recomputed.
     */
    public void resumeRectArea() {
        percentToInt();
        String rectIndex = mRectEndLeft + "," + mRectEndRight + "," + mRectEndTop + "," + mRectEndBottom;
        setRectIndexString(rectIndex);
    }

    /**
     * Floating-point division, so a zero window size gives Infinity or NaN rather than throwing.
     */
    private void intToPercent(int left, int right, int top, int bottom) {
        mRectLeftPercent = (double) left / mScreenWidth;
        mRectRightPercent = (double) right / mScreenWidth;

        mRectTopPercent = (double) top / mScreenHeight;
        mRectBottomPercent = (double) bottom / mScreenHeight;
    }

    private void percentToInt() {
        // Adding 0.5 before the int cast rounds to nearest for non-negative values: a fraction of
        // 0.25 against width 1202 gives 300.5 + 0.5 = 301.
        mRectStartLeft = (int) (mRectLeftPercent * mScreenWidth + 0.5);
        mRectStartRight = (int) (mRectRightPercent * mScreenWidth + 0.5);

        mRectStartTop = (int) (mRectTopPercent * mScreenHeight + 0.5);
        mRectStartBottom = (int) (mRectBottomPercent * mScreenHeight + 0.5);

        mRectEndLeft = mRectStartLeft;
        mRectEndTop = mRectStartTop;
        mRectEndRight = mRectStartRight;
        mRectEndBottom = mRectStartBottom;
    }
}
