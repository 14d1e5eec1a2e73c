/*
 * Implements a touch-driven view that draws a stack of rectangles and lets the user pick, drag,
 * resize and delete them. Each rectangle is stored in `mRateRectAmountList` as fractions (0..1) of
 * the drawable area, which is the view size minus the outside padding, and `onDraw` turns those
 * fractions into pixels. The list order is also the drawing order, and `setSelectIndex` always
 * moves the single selected entry to the end so it is painted on top and hit-tested first. A touch
 * sequence runs DOWN → `calTouchAreaPointAndInvalidate` (pick a corner or body), MOVE →
 * `rectMoveOrScale` (clamped update), UP → optional delete through the top-right corner. Add,
 * select, move and remove events are reported through the optional `OnRectAreaChange` listener.
 */
package com.ralnoto.v380pro.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import androidx.core.content.res.ResourcesCompat;

import com.ralnoto.sdk.tools.LogUtils;
import com.ralnoto.v380pro.R;
import com.ralnoto.v380pro.utils.LogUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 矩形区域选择
 */
public class RectAreaSelectorView extends View {

    private static final String TAG = "RectAreaSelectorView";

    /**
     * 矩形区域改变事件
     */
    public interface OnRectAreaChange {
        /**
         * 添加区域
         *
         * @param index 区域index
         * @param id    区域id
         */
        default void onAreaAdded(int index, int id) {

        }

        /**
         * 选中区域
         *
         * @param index 区域index
         * @param id    区域id
         */
        default void onAreaSelected(int index, int id) {

        }

        /**
         * 位置改变
         *
         * @param index 区域index
         * @param id    区域id
         */
        default void onPositionChanged(int index, int id) {

        }

        /**
         * 区域移除
         *
         * @param index 区域index
         * @param id    区域id
         */
        void onAreaRemoved(int index, int id);
    }

    /**
     * 矩形区域点
     */
    public static class RectPoint {
        // left点, 位置比例
        private float left;
        // top点, 位置比例
        private float top;
        // right点, 位置比例
        private float right;
        // bottom点, 位置比例
        private float bottom;
        // 区域id
        private int id;
        // 是否选中
        private boolean isSelect;

        /**
         * Values are stored as given, with no range check; the drawing and touch code treat them
         * as fractions of the drawable area, where 0 is the padded left/top edge and 1 is the
         * padded right/bottom edge.
         */
        public RectPoint(float left, float top, float right, float bottom, int id, boolean isSelect) {
            this.left = left;
            this.top = top;
            this.right = right;
            this.bottom = bottom;
            this.id = id;
            this.isSelect = isSelect;
        }

        public float getLeft() {
            return left;
        }

        public void setLeft(float left) {
            this.left = left;
        }

        public float getTop() {
            return top;
        }

        public void setTop(float top) {
            this.top = top;
        }

        public float getRight() {
            return right;
        }

        public void setRight(float right) {
            this.right = right;
        }

        public float getBottom() {
            return bottom;
        }

        public void setBottom(float bottom) {
            this.bottom = bottom;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public boolean isSelect() {
            return isSelect;
        }

        public void setSelect(boolean select) {
            isSelect = select;
        }

        @Override
        public String toString() {
            return "RectPoint{" +
                    "left=" + left +
                    ", top=" + top +
                    ", right=" + right +
                    ", bottom=" + bottom +
                    ", id=" + id +
                    ", isSelect=" + isSelect +
                    '}';
        }
    }

    // 直线画笔
    private Paint mLinePaint;
    // 区域背景画笔
    private Paint mAreaBgPaint;
    // 数字画笔
    private Paint mNumberPaint;
    /**
     * Text size in pixels derived from 12sp; `drawRectArea` also uses it to offset the id label
     * around the top-left corner.
     */
    private float mNumberSize;
    // 数字用的小圆画笔
    private Paint mNumberAreaPaint;
    private float mNumberAreaSize;
    // 删除图标
    private final Drawable mDeleteDrawableRes = ResourcesCompat.getDrawable(getResources(), R.drawable.preview_btn_closeyt_multi, null);
    /**
     * Rounded pixel size used both as the delete icon half-size and as the id badge radius; at
     * density 3, 12dp gives 12*3+0.5 = 36.5, truncated to 36px.
     */
    private final int mDeleteDrawableSize = dp2px(getContext(), 12);
    // 按下时的时间戳
    private long mPressTimestamp;
    // 矩形区域宽最小值的比例, 相对View的宽
    private float mMinRectWidthRate = 0.1F;
    // 矩形区域高最小值的比例, 相对View的高
    private float mMinRectHeightRate = 0.1F;
    // 可以存放多个矩形的list
    private final List<RectPoint> mRateRectAmountList = new ArrayList<>();
    // 线条
    // 宽度
    private int mLineStrokeW = dp2px(getContext(), 1);
    // 选中框线宽
    private int mSelLineStrokeW = dp2px(getContext(), 2);
    // 角点的线宽
    private int mAngleLineStrokeW = dp2px(getContext(), 4);
    // 角点的线长度
    private int mAngleLength = dp2px(getContext(), 10);
    // View绘制宽
    private int mDrawWidth;
    // View绘制高
    private int mDrawHeight;
    // 外间距, 横向
    private int mOutsidePaddingH = dp2px(getContext(), 20);
    // 外间距, 纵向
    private int mOutsidePaddingV = dp2px(getContext(), 20);

    /**
     * Last pointer position, so each MOVE applies only the delta since the previous event rather
     * than the total since DOWN.
     */
    private float mLastTouchX;
    private float mLastTouchY;
    // 按下时判断到点是否点击的是矩形框
    private boolean isTouchRectPoint = false;
    // 0为左上角, 1为右上角, 2为右下角, 3为左下角, 顺时针
    private int mTouchAngleDire = -1;

    // 记下矩形宽和高, 用于判断按下时和移动时, 矩形的宽高是否产生了变化
    private int mOldRectW;
    /**
     * Reset to 0 on every DOWN and filled in lazily by the first `rectMoveOrScale` call, giving
     * the pixel size at drag start for the 4px delete-cancel test.
     */
    private int mOldRectH;

    /**
     * May stay null; every callback site checks it before calling.
     */
    private OnRectAreaChange mOnRectAreaChange;

    public RectAreaSelectorView(Context context) {
        this(context, null);
    }

    public RectAreaSelectorView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RectAreaSelectorView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Field initializers such as `mDeleteDrawableSize` have already run at this point, so
        // `init` can copy their values.
        init();
    }

    /**
     * 添加矩形区域改变事件监听
     *
     * @param onRectAreaChange {@link OnRectAreaChange}
     */
    public void setOnRectAreaChange(OnRectAreaChange onRectAreaChange) {
        this.mOnRectAreaChange = onRectAreaChange;
    }

    /**
     * 添加矩形框
     *
     * @param left     左
     * @param top      上
     * @param right    右
     * @param bottom   下
     * @param id       id
     * @param isSelect 是否选中
     */
    public void addRectPoint(float left, float top, float right, float bottom, int id, boolean isSelect) {
        LogUtils.d(TAG, "addRectPoint: [" + left + "," + top + "],[" + right + "," + bottom + "], id=" + id + ", isSelect=" + isSelect);
        RectPoint rectPoint = new RectPoint(left, top, right, bottom, id, isSelect);
        int index;
        // A selected rectangle is appended and `setSelectIndex` clears the flag on all others, so
        // the reported index is the last position.
        if (isSelect) {
            mRateRectAmountList.add(rectPoint);
            setSelectIndex(mRateRectAmountList.size() - 1);

            index = mRateRectAmountList.size() - 1;
        } else {
            // 未选中的区域插入到末位(选中区域)之前
            index = Math.max(mRateRectAmountList.size() - 1, 0);
            // The new entry goes in front of the current last entry, which `setSelectIndex` keeps
            // as the selected one. With [A, B(selected)], it is inserted at 1, giving [A, new, B];
            // an empty list gives index 0.
            mRateRectAmountList.add(index, rectPoint);
            invalidate();
        }
        if (mOnRectAreaChange != null) {
            mOnRectAreaChange.onAreaAdded(index, id);
        }
    }

    /**
     * 设置矩形框list
     *
     * @param list list
     */
    public void setRectPointList(List<RectPoint> list) {
        // Appends to the existing entries instead of replacing them, and fires no listener
        // callbacks.
        mRateRectAmountList.addAll(list);
        // Normalises selection: the first flagged entry stays selected and moves to the end, and
        // all other flags are cleared. If nothing is flagged, the index is -1 and this call
        // changes nothing and does not invalidate.
        setSelectIndex(getSelectIndex());
    }

    public List<RectPoint> getRectPointList() {
        // Returns the internal list itself, so changes made by the caller alter what this view
        // draws and hit-tests.
        return mRateRectAmountList;
    }

    /**
     * 清除所有矩形框
     */
    public void clearRectPoint() {
        // Fires no `onAreaRemoved` callbacks.
        mRateRectAmountList.clear();
        invalidate();
    }

    /**
     * 删除矩形框
     *
     * @param id 删除矩形框的id
     */
    public void deleteRectPoint(int id) {
        // Removes entries whose id matches without firing `onAreaRemoved` and without choosing a
        // new selection.
        for (int i = 0; i < mRateRectAmountList.size(); i++) {
            RectPoint rectPoint = mRateRectAmountList.get(i);
            if (rectPoint.getId() == id) {
                mRateRectAmountList.remove(i);
            }
        }
        invalidate();
    }

    /**
     * 设置外间距
     *
     * @param paddingH 横向外间距, 左右都设置
     * @param paddingV 纵向外间距, 上下都设置
     */
    public void setOutsidePadding(int paddingH, int paddingV) {
        // Only stored here; `onDraw` reads it to recompute the drawable area on the next draw.
        this.mOutsidePaddingH = paddingH;
        this.mOutsidePaddingV = paddingV;
    }

    /**
     * 获取选中的index
     *
     * @return index, -1为未找到
     */
    public int getSelectIndex() {
        // Returns the first flagged entry; after `setSelectIndex` there is at most one, and it is
        // the last element.
        int index = -1;
        for (int i = 0; i < mRateRectAmountList.size(); i++) {
            if (mRateRectAmountList.get(i).isSelect) {
                index = i;
                break;
            }
        }
        return index;
    }

    /**
     * 设置选中区域, 并讲选中区域放到末位
     *
     * @param index 要选的index
     */
    public void setSelectIndex(int index) {
        // An out-of-range index (including -1 from a failed lookup) leaves both the flags and the
        // order unchanged.
        if (index < 0 || index >= mRateRectAmountList.size()) {
            return;
        }
        // Rebuilds the list with unselected entries in their original order and the selected one
        // last. For example, [A, B, C] with index 0 becomes [B, C, A] with only A flagged.
        List<RectPoint> newList = new ArrayList<>();
        int selectPosition = -1;
        for (int i = 0; i < mRateRectAmountList.size(); i++) {
            RectPoint pRectPoint = mRateRectAmountList.get(i);
            pRectPoint.isSelect = (i == index);
            if (pRectPoint.isSelect) {
                selectPosition = i;
            } else {
                newList.add(pRectPoint);
            }
        }
        if (selectPosition >= 0) {
            newList.add(mRateRectAmountList.get(selectPosition));
        }
        // The same `RectPoint` objects are reinserted, so references held by callers stay valid
        // even though their indices change.
        mRateRectAmountList.clear();
        mRateRectAmountList.addAll(newList);
        invalidate();
    }

    /**
     * 设置选中区域
     *
     * @param id id
     */
    public void setSelectId(int id) {
        int index = -1;
        for (int i = 0; i < mRateRectAmountList.size(); i++) {
            if (mRateRectAmountList.get(i).id == id) {
                index = i;
                break;
            }
        }
        setSelectIndex(index);
    }

    /**
     * 移除选中的区域
     */
    public void removeSelectRect() {
        // Because the selected entry is kept last, this index is normally `size - 1`.
        int index = getSelectIndex();
        if (index < 0 || index >= mRateRectAmountList.size()) {
            return;
        }
        RectPoint preRectPoint = mRateRectAmountList.get(index);
        mRateRectAmountList.remove(index);
        if (!mRateRectAmountList.isEmpty()) {
            // Selects the new last entry, which is the topmost remaining rectangle, so one stays
            // selected while any exist.
            setSelectIndex(mRateRectAmountList.size() - 1);
        } else {
            invalidate();
        }
        if (mOnRectAreaChange != null) {
            // Reports the index the rectangle had before removal, together with its id.
            mOnRectAreaChange.onAreaRemoved(index, preRectPoint.id);
        }
    }

    /**
     * 设置矩形宽度最小比例
     *
     * @param rate 比例
     */
    public void setMinRectWidthRate(float rate) {
        // Fraction of the drawable width; `rectMoveOrScale` refuses to shrink a rectangle below it
        // while dragging a corner. For example, 0.1 means 96px when the drawable width is 960px.
        mMinRectWidthRate = rate;
    }

    /**
     * 设置矩形高度最小比例
     *
     * @param rate 比例
     */
    public void setMinRectHeightRate(float rate) {
        mMinRectHeightRate = rate;
    }

    /**
     * 设置多个矩形框的线宽
     *
     * @param strokeW 线宽
     */
    public void setLineStrokeW(int strokeW) {
        // Stored only; it takes effect on the next draw, because this setter does not invalidate.
        mLineStrokeW = strokeW;
    }

    /**
     * 设置被选中矩形框的线宽
     *
     * @param strokeW 线宽
     */
    public void setSelLineStrokeW(int strokeW) {
        mSelLineStrokeW = strokeW;
    }

    /**
     * 设置被选中矩形框四角线的线宽
     *
     * @param strokeW 线宽
     */
    public void setAngleLineStrokeW(int strokeW) {
        mAngleLineStrokeW = strokeW;
    }

    /**
     * 设置被选中矩形框四角线的短线长度
     *
     * @param length 短线长度
     */
    public void setAngleLength(int length) {
        mAngleLength = length;
    }

    /**
     * Sets up four paints: outline stroke, translucent fill, id text, and the filled circle behind
     * the id.
     */
    private void init() {
        mLinePaint = new Paint();
        mLinePaint.setAntiAlias(true);
        mLinePaint.setColor(getContext().getResources().getColor(R.color.color_FFF94956_FFDF4551));
        mLinePaint.setStyle(Paint.Style.STROKE);

        mAreaBgPaint = new Paint();
        mAreaBgPaint.setAntiAlias(true);
        mAreaBgPaint.setColor(getContext().getResources().getColor(R.color.color_80F94956_80C83B28));
        mAreaBgPaint.setStyle(Paint.Style.FILL);

        mNumberPaint = new Paint();
        mNumberPaint.setAntiAlias(true);
        mNumberSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12, getResources().getDisplayMetrics());
        mNumberPaint.setTextSize(mNumberSize);
        mNumberPaint.setColor(getContext().getResources().getColor(R.color.color_invariant_ffffff));
        mNumberPaint.setStyle(Paint.Style.FILL);

        mNumberAreaPaint = new Paint();
        mNumberAreaPaint.setAntiAlias(true);
        mNumberAreaPaint.setColor(getContext().getResources().getColor(R.color.color_invariant_ffF94956));
        mNumberAreaPaint.setStyle(Paint.Style.FILL);

        // The id badge is tied to the delete icon size, so both top corner markers match.
        mNumberAreaSize = mDeleteDrawableSize;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = getMeasuredWidth();
        int height = getMeasuredHeight();
        // Recomputed on every draw and shared with the touch code, which scales fractions and
        // deltas by the size from the most recent draw. With a 1080px width and 60px padding, this
        // gives 1080 - 120 = 960.
        mDrawWidth = width - mOutsidePaddingH * 2;
        mDrawHeight = height - mOutsidePaddingV * 2;

        // Later entries paint over earlier ones, so the selected entry at the end appears on top.
        for (int index = 0; index < mRateRectAmountList.size(); index++) {
            drawRectArea(canvas, mRateRectAmountList.get(index));
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float eventX = event.getX();
        float eventY = event.getY();

        // Compares the raw action, so secondary-pointer actions carrying index bits fall into
        // `default`.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mPressTimestamp = System.currentTimeMillis();
                mLastTouchX = eventX;
                mLastTouchY = eventY;
                mOldRectW = 0;
                mOldRectH = 0;
                // Decides whether this press grabbed a corner or a body, and may move the
                // selection to the touched rectangle.
                calTouchAreaPointAndInvalidate(eventX, eventY);
                LogUtil.i(TAG, "onTouchEvent: ACTION_DOWN " + isTouchRectPoint + " " + mTouchAngleDire);
                // The index is looked up again after the hit test, because `setSelectIndex` may
                // have reordered the list.
                if (isTouchRectPoint && mOnRectAreaChange != null) {
                    int index = getSelectIndex();
                    if (index >= 0) {
                        RectPoint rectPoint = mRateRectAmountList.get(index);
                        mOnRectAreaChange.onAreaSelected(index, rectPoint.id);
                    }
                }
                break;
            case MotionEvent.ACTION_MOVE:
                // Incremental delta since the previous event; `rectMoveOrScale` divides it by the
                // drawable size.
                float disX = eventX - mLastTouchX;
                float disY = eventY - mLastTouchY;
                mLastTouchX = eventX;
                mLastTouchY = eventY;
                rectMoveOrScale(disX, disY);
                break;
            case MotionEvent.ACTION_UP:
                // Corner 1 (top-right) is where the delete icon is drawn. A drag that resized the
                // rectangle by more than 4px has set `mPressTimestamp` to 0, which makes the
                // elapsed time huge and skips removal.
                if (mTouchAngleDire == 1) {
                    // 短按右上角的删除图标, 移除选中区域
                    if ((System.currentTimeMillis() - mPressTimestamp) <= 1000) {
                        removeSelectRect();
                    }
                }
                // Clearing these makes later MOVE events ignored until the next DOWN picks a
                // target.
                isTouchRectPoint = false;
                mTouchAngleDire = -1;
                break;
            default:
                break;
        }
        // Consumes every event, which keeps MOVE and UP events arriving for the whole gesture.
        return true;
    }

    /**
     * 绘制单个矩形框
     *
     * @param canvas {@link Canvas}
     */
    private void drawRectArea(Canvas canvas, RectPoint rectPoint) {
        // Converts fractions to pixels inside the drawable area; the padding offset is added at
        // each draw call.
        float left = rectPoint.left * mDrawWidth;
        float top = rectPoint.top * mDrawHeight;
        float right = rectPoint.right * mDrawWidth;
        float bottom = rectPoint.bottom * mDrawHeight;
        if (rectPoint.isSelect) {
            mLinePaint.setStrokeWidth(mSelLineStrokeW);
        } else {
            mLinePaint.setStrokeWidth(mLineStrokeW);
        }
        // Fill first, then outline on top; selected rectangles use the thicker stroke set above.
        canvas.drawRect(left + mOutsidePaddingH, top + mOutsidePaddingV,
                right + mOutsidePaddingH, bottom + mOutsidePaddingV, mAreaBgPaint);
        canvas.drawRect(left + mOutsidePaddingH, top + mOutsidePaddingV,
                right + mOutsidePaddingH, bottom + mOutsidePaddingV, mLinePaint);
        if (rectPoint.isSelect) {
            mLinePaint.setStrokeWidth(mAngleLineStrokeW);
            Path path = new Path();
            if (mDeleteDrawableRes != null) {
                // Bounds are centred on the top-right corner and extend `mDeleteDrawableSize` on
                // each side, so at 36px the icon is a 72px square.
                mDeleteDrawableRes.setBounds((int) (mOutsidePaddingH + right - mDeleteDrawableSize), (int) (mOutsidePaddingV + top - mDeleteDrawableSize),
                        (int) (mOutsidePaddingH + right + mDeleteDrawableSize), (int) (mOutsidePaddingV + top + mDeleteDrawableSize));
                mDeleteDrawableRes.draw(canvas);
            }
            // Only the two bottom corners get L marks, because the top-left holds the id badge and
            // the top-right holds the delete icon. The half-stroke shift extends each horizontal
            // arm so the thick strokes meet flush at the corner.
            path.reset();
            /*
                L型
                |__
             */
            path.moveTo(left + mOutsidePaddingH - mAngleLineStrokeW / 2F + mAngleLength, bottom + mOutsidePaddingV);
            path.lineTo(left + mOutsidePaddingH - mAngleLineStrokeW / 2F, bottom + mOutsidePaddingV);

            path.moveTo(left + mOutsidePaddingH, bottom + mOutsidePaddingV + mAngleLineStrokeW / 2F - mAngleLength);
            path.lineTo(left + mOutsidePaddingH, bottom + mOutsidePaddingV + mAngleLineStrokeW / 2F);
            canvas.drawPath(path, mLinePaint);

            path.reset();
            /*
               ＿|
             */
            path.moveTo(right + mOutsidePaddingH + mAngleLineStrokeW / 2F - mAngleLength, bottom + mOutsidePaddingV);
            path.lineTo(right + mOutsidePaddingH + mAngleLineStrokeW / 2F, bottom + mOutsidePaddingV);

            path.moveTo(right + mOutsidePaddingH, bottom + mOutsidePaddingV + mAngleLineStrokeW / 2F - mAngleLength);
            path.lineTo(right + mOutsidePaddingH, bottom + mOutsidePaddingV + mAngleLineStrokeW / 2F);
            canvas.drawPath(path, mLinePaint);

            // Badge circle centred on the top-left corner, with radius equal to the delete icon
            // half-size.
            canvas.drawCircle(left + mOutsidePaddingH, top + mOutsidePaddingV, mDeleteDrawableSize, mNumberAreaPaint);
            // Places the id roughly centred on the badge by shifting left and down by half the
            // text size, adjusted by half the corner stroke.
            canvas.drawText(String.valueOf(rectPoint.getId()), left + mOutsidePaddingH - mNumberSize / 2F + mAngleLineStrokeW / 2F,
                    top + mOutsidePaddingV + mNumberSize / 2F - mAngleLineStrokeW / 2F, mNumberPaint);
        }
    }

    // 移动和缩小/放大矩形
    private void rectMoveOrScale(float disX, float disY) {
        // Only acts when DOWN landed on a rectangle or one of its corners.
        if (!isTouchRectPoint) {
            // 不在区域内, 不处理
            return;
        }
        int index = getSelectIndex();
        if (index < 0) {
            LogUtils.e(TAG, "rectMoveOrScale: index err");
            return;
        }
        RectPoint rectPoint = mRateRectAmountList.get(index);
        // Converts the pixel delta to a fraction so it can be added straight to the stored edges.
        // For example, a 48px move across a 960px drawable width gives 0.05.
        disX = disX / mDrawWidth;
        disY = disY / mDrawHeight;

        float newLeft = rectPoint.left;
        float newTop = rectPoint.top;
        float newRight = rectPoint.right;
        float newBottom = rectPoint.bottom;
        // Captured once per gesture, on the first move after DOWN, and compared later against the
        // resized pixel size.
        if (mOldRectW <= 0) {
            mOldRectW = (int) ((newRight - newLeft) * mDrawWidth);
        }
        if (mOldRectH <= 0) {
            mOldRectH = (int) ((newBottom - newTop) * mDrawHeight);
        }

        // A corner drag moves only the two edges that meet at that corner; the opposite edges stay
        // fixed.
        if (mTouchAngleDire >= 0) {
            // 改变矩形大小 比例
            if (mTouchAngleDire == 0) {
                newLeft += disX;
                newTop += disY;
            } else if (mTouchAngleDire == 1) {
                newRight += disX;
                newTop += disY;
            } else if (mTouchAngleDire == 2) {
                newRight += disX;
                newBottom += disY;
            } else if (mTouchAngleDire == 3) {
                newLeft += disX;
                newBottom += disY;
            }
            // Each moved edge is clamped first to the view boundary, otherwise to the minimum
            // size. For example, with right 0.5 and left dragged to 0.45, the width 0.05 < 0.1, so
            // left becomes 0.4.
            if (mTouchAngleDire == 0 || mTouchAngleDire == 3) {
                // 左上 或 左下, 对左边做操作
                if (newLeft < 0) {
                    newLeft = 0;
                } else if ((newRight - newLeft) < mMinRectWidthRate) {
                    // 小于最小宽度
                    newLeft = newRight - mMinRectWidthRate;
                }
            }
            if (mTouchAngleDire == 0 || mTouchAngleDire == 1) {
                // 左上 或 右上, 对上边做操作
                if (newTop < 0) {
                    newTop = 0;
                } else if ((newBottom - newTop) < mMinRectHeightRate) {
                    // 小于最小高度
                    newTop = newBottom - mMinRectHeightRate;
                }
            }
            // The right and bottom edges are capped at 1, the far edge of the drawable area.
            if (mTouchAngleDire == 1 || mTouchAngleDire == 2) {
                // 右上 或 右下, 对右边做操作
                if (newRight > 1) {
                    newRight = 1;
                } else if ((newRight - newLeft) < mMinRectWidthRate) {
                    // 小于最小宽度
                    newRight = mMinRectWidthRate + newLeft;
                }
            }
            if (mTouchAngleDire == 2 || mTouchAngleDire == 3) {
                // 右下 或 左下, 对下边做操作
                if (newBottom > 1) {
                    newBottom = 1;
                } else if ((newBottom - newTop) < mMinRectHeightRate) {
                    // 小于最小高度
                    newBottom = mMinRectHeightRate + newTop;
                }
            }
        } else {
            // 移动矩形
            float width = newRight - newLeft;
            float height = newBottom - newTop;
            // A body drag keeps the width and height fixed and only shifts the rectangle.
            newLeft += disX;
            newTop += disY;
            // Shifts the rectangle back inside 0..1. For example, a width of 0.3 moved to left 0.8
            // would end at 1.1, so left becomes 0.7 and right 1.0.
            if (newLeft < 0) {
                newLeft = 0;
            } else if (newLeft + width > 1) {
                newLeft = 1 - width;
            }
            if (newTop < 0) {
                newTop = 0;
            } else if (newTop + height > 1) {
                newTop = 1 - height;
            }
            newRight = width + newLeft;
            newBottom = height + newTop;
        }

        // Skips the invalidate and the callback when clamping left every edge unchanged, such as
        // when pushing against a boundary.
        if (newLeft != rectPoint.getLeft() || newTop != rectPoint.getTop() ||
                newRight != rectPoint.getRight() || newBottom != rectPoint.getBottom()) {
            // Only a drag on the delete corner can cancel the delete on release.
            if (mTouchAngleDire == 1) {
                // 宽或高变化超过4px, 认为是改变了大小, 抬起时不再删除
                int width = (int) ((newRight - newLeft) * mDrawWidth);
                int height = (int) ((newBottom - newTop) * mDrawHeight);
                // A size change of more than 4px in either direction counts as a resize; zeroing
                // the press time makes the ACTION_UP elapsed-time test fail.
                if (Math.abs(width - mOldRectW) > 4 || Math.abs(height - mOldRectH) > 4) {
                    mPressTimestamp = 0;
                }
            }
            rectPoint.setLeft(newLeft);
            rectPoint.setTop(newTop);
            rectPoint.setRight(newRight);
            rectPoint.setBottom(newBottom);
            // The `RectPoint` is updated in place, so the list order and index stay the same while
            // dragging.
            invalidate();
            if (mOnRectAreaChange != null) {
                mOnRectAreaChange.onPositionChanged(index, rectPoint.id);
            }
        }
    }

    // 判断点击的是哪个区域(角点或矩形框), 或判断矩形框是否移动或改变大小
    private void calTouchAreaPointAndInvalidate(float px, float py) {
        LogUtil.i(TAG, "calTouchAreaPointAndInvalidate: " + px + " " + py);
        // Remembered so the list is reordered only when a different rectangle is hit.
        int oldSelectIndex = getSelectIndex();
        isTouchRectPoint = false;
        mTouchAngleDire = -1;
        // Bodies get a 10dp margin around their bounds; corners of the selected rectangle get a
        // 15dp square around each corner point.
        int outsideTouchValue = dp2px(getContext(), 10);
        int outsideSelValue = dp2px(getContext(), 15);
        // 循环点击区域(视觉方向), 判断角点 (改变大小)
        int newSelIndex = oldSelectIndex;
        // Walks from topmost to bottom, so the selected entry at the end has its corners checked
        // before any other rectangle.
        for (int index = mRateRectAmountList.size() - 1; index >= 0; index--) {
            RectPoint rectPoint = mRateRectAmountList.get(index);
            float left = rectPoint.left * mDrawWidth;
            float top = rectPoint.top * mDrawHeight;
            float right = rectPoint.right * mDrawWidth;
            float bottom = rectPoint.bottom * mDrawHeight;

            // Only the selected rectangle offers corner handles; a corner hit wins at once and
            // ends the search.
            if (rectPoint.isSelect) {
                // 选中区域
                // 左上
                if (px >= (left - outsideSelValue + mOutsidePaddingH) && px <= (left + outsideSelValue + mOutsidePaddingH)
                        && py >= (top - outsideSelValue + mOutsidePaddingV) && py <= (top + outsideSelValue + mOutsidePaddingV)) {
                    mTouchAngleDire = 0;
                    // 右上
                } else if (px >= (right - outsideSelValue + mOutsidePaddingH) && px <= (right + outsideSelValue + mOutsidePaddingH)
                        && py >= (top - outsideSelValue + mOutsidePaddingV) && py <= (top + outsideSelValue + mOutsidePaddingV)) {
                    mTouchAngleDire = 1;
                    // 右下
                } else if (px >= (right - outsideSelValue + mOutsidePaddingH) && px <= (right + outsideSelValue + mOutsidePaddingH)
                        && py >= (bottom - outsideSelValue + mOutsidePaddingV) && py <= (bottom + outsideSelValue + mOutsidePaddingV)) {
                    mTouchAngleDire = 2;
                    // 左下
                } else if (px >= (left - outsideSelValue + mOutsidePaddingH) && px <= (left + outsideSelValue + mOutsidePaddingH)
                        && py >= (bottom - outsideSelValue + mOutsidePaddingV) && py <= (bottom + outsideSelValue + mOutsidePaddingV)) {
                    mTouchAngleDire = 3;
                }
                if (mTouchAngleDire >= 0) {
                    isTouchRectPoint = true;
                    newSelIndex = index;
                    break;
                }
            }
            // After the first body hit, `isTouchRectPoint` is true, so lower rectangles are no
            // longer tested and the topmost hit keeps the selection.
            if (!isTouchRectPoint) {
                if (px >= (left - outsideTouchValue + mOutsidePaddingH) && px <= (right + outsideTouchValue + mOutsidePaddingH)
                        && py >= (top - outsideTouchValue + mOutsidePaddingV) && py <= (bottom + outsideTouchValue + mOutsidePaddingV)) {
                    // 点击的是某一矩形区域
                    isTouchRectPoint = true;
                    newSelIndex = index;
                }
            }
        }

        // A miss leaves the selection unchanged, and later MOVE events are ignored.
        if (isTouchRectPoint) {
            if (newSelIndex == oldSelectIndex) {
                LogUtil.i(TAG, "calTouchAreaPoint: touch area not change");
            } else {
                LogUtil.i(TAG, "calTouchAreaPoint: touch area is change");
                setSelectIndex(newSelIndex);
            }
        }
    }

    private static int dp2px(Context context, float dpValue) {
        // Multiplies by the display density and adds 0.5 before truncation, which rounds positive
        // values to the nearest pixel.
        return (int) (dpValue * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
