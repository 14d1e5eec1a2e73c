/*
 * A tab container that can draw a rounded underline beneath the first line of the child TextView
 * tv_tab_title, spanning the text's width rather than the view's width. setIndicatorVisible stores
 * a flag and redraws. The underline is drawn after the children, so it sits on top of them.
 */
package com.ralnoto.v380pro.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.Layout;
import android.util.AttributeSet;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.ralnoto.v380pro.R;

public class MessageTabView extends ConstraintLayout {
    private final Paint indicatorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private boolean indicatorVisible;

    public MessageTabView(@NonNull Context context) {
        this(context, null);
    }

    public MessageTabView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MessageTabView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        indicatorPaint.setColor(context.getColor(R.color.ColorBlue));
        setWillNotDraw(false);
    }

    /**
     * [方法说明] 设置是否显示指示条并重绘
     */
    public void setIndicatorVisible(boolean visible) {
        this.indicatorVisible = visible;
        invalidate();
    }

    /**
     * [回调说明] 在标题文字下方绘制圆角指示条
     */
    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (!indicatorVisible) {
            return;
        }
        // Each early return covers a case where the line bounds cannot be worked out yet: the
        // title is missing, it is not measured, or its text has no Layout.
        TextView title = findViewById(R.id.tv_tab_title);
        if (title == null || title.getWidth() == 0) {
            return;
        }
        Layout layout = title.getLayout();
        if (layout == null || layout.getLineCount() == 0) {
            return;
        }
        // Line bounds from Layout are relative to the text area. Adding the title's left edge and
        // total left padding moves them into this view's coordinates, so centered text gets an
        // underline of matching width and position.
        float left = title.getLeft() + title.getTotalPaddingLeft() + layout.getLineLeft(0);
        float right = title.getLeft() + title.getTotalPaddingLeft() + layout.getLineRight(0);
        float density = getResources().getDisplayMetrics().density;
        float height = 2f * density;
        // The bar sits 4 dp below the title but is pulled up so it never runs past this view's
        // bottom. Example: density 3, title bottom 120 and view height 126 give min(132, 120) =
        // 120, so the bar spans 120 to 126.
        float top = Math.min(title.getBottom() + 4f * density, getHeight() - height);
        float radius = 1.5f * density;
        canvas.drawRoundRect(left, top, right, top + height, radius, radius, indicatorPaint);
    }
}
