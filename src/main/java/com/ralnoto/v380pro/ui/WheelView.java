/*
 * Draws a vertical list of strings with the selected row centred between two lines, lets the user
 * drag it, then animates to the nearest whole row. Drags go through moveBy, which changes selected
 * each time the drag passes half a row and reports it through selecting. On release, snapTo
 * animates the rest of the way, plus extra rows for a fast fling, through the same moveBy.
 * finishScroll then reports endSelect. offset and selected together give the drawn position.
 */
package com.ralnoto.v380pro.ui;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

import com.ralnoto.v380pro.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 滚轮选择器：上下拖动在一列文字中选择一项，停下后对齐到最近的一项。
 * 拖动中选中项变化时回调 selecting，停稳后回调 endSelect。
 */
public class WheelView extends View {
    private static final int SNAP_DURATION = 200;

    protected final List<String> dataList = new ArrayList<>();
    protected int selected = 0;
    // 显示的行数（奇数，选中行在中间）
    protected int itemNumber = 5;
    /**
     * Row height in pixels. It defaults to 40 dp and also sets how far a drag must go per row.
     */
    protected float unitHeight;
    protected float normalTextSize;
    protected float selectedTextSize;
    protected int normalTextColor = 0xFF999999;
    protected int selectedTextColor = 0xFF333333;
    protected int lineColor = 0xFFE5E5E5;
    protected float lineHeight;
    protected boolean isEnable = true;
    protected boolean isCyclic = false;

    protected final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    // 拖动的偏移（像素），正值表示内容向下
    private float offset = 0;
    private float lastY;
    private boolean isScrolling = false;
    private VelocityTracker velocityTracker;
    private ValueAnimator snapAnimator;
    private OnSelectListener onSelectListener;

    public interface OnSelectListener {
        void endSelect(int id, String text);

        void selecting(int id, String text);
    }

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        unitHeight = 40 * density;
        normalTextSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14, getResources().getDisplayMetrics());
        selectedTextSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 17, getResources().getDisplayMetrics());
        lineHeight = density;
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.WheelView);
            unitHeight = a.getDimension(R.styleable.WheelView_unitHeight, unitHeight);
            itemNumber = a.getInt(R.styleable.WheelView_itemNumber, itemNumber);
            normalTextSize = a.getDimension(R.styleable.WheelView_normalTextSize, normalTextSize);
            selectedTextSize = a.getDimension(R.styleable.WheelView_selectedTextSize, selectedTextSize);
            normalTextColor = a.getColor(R.styleable.WheelView_normalTextColor, normalTextColor);
            selectedTextColor = a.getColor(R.styleable.WheelView_selectedTextColor, selectedTextColor);
            lineColor = a.getColor(R.styleable.WheelView_lineColor, lineColor);
            lineHeight = a.getDimension(R.styleable.WheelView_lineHeight, lineHeight);
            isEnable = a.getBoolean(R.styleable.WheelView_isEnable, isEnable);
            isCyclic = a.getBoolean(R.styleable.WheelView_isCyclic, isCyclic);
            a.recycle();
        }
        textPaint.setTextAlign(Paint.Align.CENTER);
        // linePaint takes lineColor and lineHeight only here, so later changes to those fields do
        // not reach the lines.
        linePaint.setColor(lineColor);
        linePaint.setStrokeWidth(lineHeight);
    }

    public void setOnSelectListener(OnSelectListener onSelectListener) {
        this.onSelectListener = onSelectListener;
    }

    /**
     * 设置数据；原选中位置超出新数据时改选最后一项
     */
    public void setData(List<String> data) {
        dataList.clear();
        if (data != null) {
            dataList.addAll(data);
        }
        // Clamping here turns a stored 30 with 24 new items into 23, and empty data into 0.
        clampSelected();
        offset = 0;
        requestLayout();
        invalidate();
    }

    public void refreshData(ArrayList<String> data) {
        setData(data);
    }

    /**
     * 设置选中项；在数据之前给出的位置保留到 setData 时再按新数据校正
     */
    public void setDefault(int index) {
        // With no data yet, any non-negative index is stored and later clamped by setData. With
        // data present, an out-of-range index is ignored and the old selection is kept.
        if (index < 0 || !dataList.isEmpty() && index >= dataList.size()) {
            return;
        }
        // Cancels a running snap first, so its remaining steps do not move the wheel away from the
        // new index.
        stopSnap();
        selected = index;
        offset = 0;
        invalidate();
    }

    /**
     * 设置选中项并回调 endSelect
     */
    public void setDefaultAndCallEndSelect(int index) {
        setDefault(index);
        // The callback fires only when the index is within the current data, so a call made before
        // setData stores the index without a callback.
        if (onSelectListener != null && index >= 0 && index < dataList.size()) {
            onSelectListener.endSelect(selected, getSelectedText());
        }
    }

    public int getSelected() {
        return selected;
    }

    public String getSelectedText() {
        return selected >= 0 && selected < dataList.size() ? dataList.get(selected) : "";
    }

    public int getListSize() {
        return dataList.size();
    }

    public boolean isScrolling() {
        return isScrolling;
    }

    public void setEnable(boolean enable) {
        isEnable = enable;
        invalidate();
    }

    private void clampSelected() {
        if (selected >= dataList.size()) {
            selected = Math.max(0, dataList.size() - 1);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float maxTextWidth = 0;
        textPaint.setTextSize(selectedTextSize);
        for (String text : dataList) {
            maxTextWidth = Math.max(maxTextWidth, textPaint.measureText(text));
        }
        // The wanted width is the widest label at the selected text size plus one row height. The
        // wanted height fits itemNumber rows. resolveSize then fits both into the parent's limits.
        int desiredWidth = (int) (maxTextWidth + unitHeight) + getPaddingLeft() + getPaddingRight();
        int desiredHeight = (int) (unitHeight * itemNumber) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(desiredWidth, widthMeasureSpec), resolveSize(desiredHeight, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float centerY = getHeight() / 2f;
        drawSelectedBackground(canvas, centerY - unitHeight / 2, centerY + unitHeight / 2);
        if (dataList.isEmpty()) {
            return;
        }
        // One extra row beyond each visible end is drawn, so rows sliding in during a drag appear
        // at once. With itemNumber 5, half is 3, covering rows -3 to 3.
        int half = itemNumber / 2 + 1;
        for (int i = -half; i <= half; i++) {
            int index = selected + i;
            if (isCyclic) {
                // floorMod keeps cyclic indices non-negative: with 60 items, selected 0 and i -2,
                // the index is 58.
                index = Math.floorMod(index, dataList.size());
            } else if (index < 0 || index >= dataList.size()) {
                continue;
            }
            float y = centerY + i * unitHeight + offset;
            float distance = Math.abs(y - centerY) / unitHeight;
            boolean isCenter = distance < 0.5f;
            textPaint.setTextSize(isCenter ? selectedTextSize : normalTextSize);
            int color = isCenter && isEnable ? selectedTextColor : normalTextColor;
            // Opacity falls with distance from the centre but never goes below 20 percent. With
            // half 3, a row two rows out gets 1 - 2 / 3.5 = 0.43, which is alpha 109. The next
            // line swaps that alpha into the colour's top byte.
            int alpha = (int) (255 * Math.max(0.2f, 1 - distance / (half + 0.5f)));
            textPaint.setColor((color & 0x00FFFFFF) | (alpha << 24));
            Paint.FontMetrics fm = textPaint.getFontMetrics();
            // Subtracting the average of ascent and descent puts the text's vertical centre on y.
            canvas.drawText(dataList.get(index), getWidth() / 2f, y - (fm.ascent + fm.descent) / 2, textPaint);
        }
    }

    /**
     * 选中行的标示：上下两条线
     */
    protected void drawSelectedBackground(Canvas canvas, float top, float bottom) {
        canvas.drawLine(0, top, getWidth(), top, linePaint);
        canvas.drawLine(0, bottom, getWidth(), bottom, linePaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returns true even when disabled or empty, so the event is consumed instead of going to
        // the parent.
        if (!isEnable || dataList.isEmpty()) {
            return true;
        }
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // A touch during a snap stops the animation without endSelect, and the drag
                // continues from the current offset.
                stopSnap();
                lastY = event.getY();
                isScrolling = true;
                // Keeps a scrolling parent from taking over the vertical drag.
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_MOVE:
                moveBy(event.getY() - lastY);
                lastY = event.getY();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                velocityTracker.computeCurrentVelocity(1000);
                float velocity = velocityTracker.getYVelocity();
                velocityTracker.recycle();
                velocityTracker = null;
                // 快速滑动时按速度多滚几行
                int extraRows = (int) (velocity / (unitHeight * 8));
                snapTo(offset + extraRows * unitHeight);
                break;
            default:
                break;
        }
        return true;
    }

    /**
     * 移动 dy 像素；越过半行时改变选中项
     */
    private void moveBy(float dy) {
        offset += dy;
        int oldSelected = selected;
        // Each crossing of half a row moves selected by one and shifts offset a full row the other
        // way. With 120 px rows, offset 70 becomes -50 and selected drops by one. At a non-cyclic
        // end, offset is held at half a row instead.
        while (offset > unitHeight / 2) {
            if (!isCyclic && selected == 0) {
                offset = Math.min(offset, unitHeight / 2);
                break;
            }
            selected = isCyclic ? Math.floorMod(selected - 1, dataList.size()) : selected - 1;
            offset -= unitHeight;
        }
        while (offset < -unitHeight / 2) {
            if (!isCyclic && selected == dataList.size() - 1) {
                offset = Math.max(offset, -unitHeight / 2);
                break;
            }
            selected = isCyclic ? Math.floorMod(selected + 1, dataList.size()) : selected + 1;
            offset += unitHeight;
        }
        // selecting fires at most once per call, with the final row, even if several rows were
        // crossed.
        if (oldSelected != selected && onSelectListener != null) {
            onSelectListener.selecting(selected, getSelectedText());
        }
        invalidate();
    }

    /**
     * 动画移动到 target 所对应的整行位置，结束时回调 endSelect
     */
    private void snapTo(float target) {
        // target is rounded to whole rows. The animation runs from 0 to the distance between the
        // current offset and that row boundary.
        float rows = Math.round(target / unitHeight);
        final float distance = rows * unitHeight - offset;
        snapAnimator = ValueAnimator.ofFloat(0, distance);
        // Longer snaps run longer: 40 ms per row on top of 200 ms, with the extra capped at 600
        // ms. A 3-row snap takes 320 ms.
        snapAnimator.setDuration(SNAP_DURATION + (long) Math.min(Math.abs(rows) * 40, 600));
        snapAnimator.setInterpolator(new DecelerateInterpolator());
        // Each frame passes only the change since the last frame into moveBy. Selection changes
        // and selecting callbacks therefore follow the animation just as they follow a finger.
        final float[] last = {0};
        snapAnimator.addUpdateListener(animation -> {
            float value = (float) animation.getAnimatedValue();
            moveBy(value - last[0]);
            last[0] = value;
        });
        snapAnimator.addListener(new android.animation.AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(android.animation.Animator animation) {
                finishScroll();
            }
        });
        snapAnimator.start();
    }

    private void finishScroll() {
        // Clears any offset left from summing float steps or from the clamp at a non-cyclic end,
        // so the selected row is drawn centred.
        offset = 0;
        isScrolling = false;
        invalidate();
        if (onSelectListener != null && !dataList.isEmpty()) {
            onSelectListener.endSelect(selected, getSelectedText());
        }
    }

    private void stopSnap() {
        if (snapAnimator != null && snapAnimator.isRunning()) {
            // Listeners are removed before cancel because cancel also ends the animator. Otherwise
            // onAnimationEnd would run finishScroll and report endSelect.
            snapAnimator.removeAllListeners();
            snapAnimator.cancel();
            isScrolling = false;
        }
        snapAnimator = null;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        stopSnap();
    }
}
