package com.ralnoto.v380pro.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.widget.GridView;

/**
 * 报警区域选择用的网格：在各格之间画细线。枪球模式（画面上下两路拼接）另在中间画一条粗分隔线。
 */
public class LineGridView extends GridView {
    private final Paint mLinePaint = new Paint();
    private final Paint mSplitPaint = new Paint();
    private boolean mIsGunBallMode = false;

    public LineGridView(Context context) {
        this(context, null);
    }

    public LineGridView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.gridViewStyle);
    }

    public LineGridView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mLinePaint.setColor(Color.parseColor("#80FFFFFF"));
        mLinePaint.setStrokeWidth(1);
        mSplitPaint.setColor(Color.WHITE);
        // The split line is 2 dp, which is 6 px at density 3, while the cell lines stay at 1 px.
        mSplitPaint.setStrokeWidth(context.getResources().getDisplayMetrics().density * 2);
    }

    public void setIsGunBallMode(boolean isGunBallMode) {
        mIsGunBallMode = isGunBallMode;
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        int count = getChildCount();
        if (count == 0) {
            return;
        }
        // Keeps the modulo below away from a zero column count.
        int columns = Math.max(1, getNumColumns());
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            // 每格画右边和下边，最后一列不画右边
            if ((i + 1) % columns != 0) {
                canvas.drawLine(child.getRight(), child.getTop(), child.getRight(), child.getBottom(), mLinePaint);
            }
            // With 3 columns and 7 children, cell 3 gets a bottom line because cell 6 exists, but
            // cell 4 does not.
            if (i + columns < count) {
                canvas.drawLine(child.getLeft(), child.getBottom(), child.getRight(), child.getBottom(), mLinePaint);
            }
        }
        if (mIsGunBallMode) {
            View first = getChildAt(0);
            View last = getChildAt(count - 1);
            // Only attached children count, so when the grid scrolls, the line splits the visible
            // cells rather than the whole data set.
            float middle = (first.getTop() + last.getBottom()) / 2f;
            canvas.drawLine(0, middle, getWidth(), middle, mSplitPaint);
        }
    }
}
