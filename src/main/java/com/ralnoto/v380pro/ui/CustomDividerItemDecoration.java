/*
 * Draws a solid divider between the items of a RecyclerView and leaves none after the last item.
 * getItemOffsets reserves dividerSize pixels beside each item, and onDraw paints a rectangle into
 * that gap using the one shared Paint. With HORIZONTAL the gap and the line sit under each item,
 * which suits a vertically stacked list. With VERTICAL they sit to the right of each item. Both
 * passes skip the item whose adapter position equals itemCount - 1.
 */
package com.ralnoto.v380pro.ui;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 支持：
 * 最后一条item 不绘制分隔线，支持垂直和水平列表方向，支持自定义边距和宽度
 */
public class CustomDividerItemDecoration extends RecyclerView.ItemDecoration {
    public static final int HORIZONTAL = LinearLayout.HORIZONTAL;
    public static final int VERTICAL = LinearLayout.VERTICAL;

    /**
     * Chosen once in the constructor, which rejects any value other than HORIZONTAL or VERTICAL,
     * so the later if/else branches only ever see these two.
     */
    private final int orientation;
    /**
     * The margins shorten the drawn line at each end but do not change the reserved gap, so the
     * space beside a shortened line stays empty.
     */
    private final int marginStart;
    private final int marginEnd;
    private final int dividerSize;
    private final Paint paint;


    public CustomDividerItemDecoration(int orientation, int marginStart, int marginEnd, int dividerSize, int color) {
        if (orientation != HORIZONTAL && orientation != VERTICAL) {
            throw new IllegalArgumentException("Invalid orientation. Use HORIZONTAL or VERTICAL");
        }
        this.orientation = orientation;
        this.marginStart = marginStart;
        this.marginEnd = marginEnd;
        this.dividerSize = dividerSize;
        paint = new Paint();
        paint.setColor(color);
        paint.setStyle(Paint.Style.FILL);
        paint.setAntiAlias(true); // 抗锯齿
    }


    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // The last item gets no offset, so the list ends flush with its content. With no adapter
        // the check is skipped and every item gets the gap.
        if (parent.getAdapter() != null && position == parent.getAdapter().getItemCount() - 1) {
            // 不给最后一条item设置分割线偏移，即不做任何处理
            return;
        }

        if (this.orientation == HORIZONTAL) {
            // The line sits under the item, so the space goes to the bottom. For VERTICAL it goes
            // to the right instead, where drawVerticalDividers paints.
            outRect.bottom = dividerSize;
        } else {
            outRect.right = dividerSize;
        }
    }

    @Override
    public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        if (this.orientation == HORIZONTAL) {
            drawHorizontalDividers(c, parent);
        } else {
            drawVerticalDividers(c, parent);
        }
    }

    /**
     * 水平分隔线绘制
     */
    private void drawHorizontalDividers(Canvas c, RecyclerView parent) {
        RecyclerView.Adapter<?> adapter = parent.getAdapter();
        if (adapter == null) {
            return;
        }

        int childCount = parent.getChildCount();
        // Only attached children are visited, so dividers are drawn just for the rows that are on
        // screen.
        for (int i = 0; i < childCount; i++) {
            View child = parent.getChildAt(i);

            int position = parent.getChildAdapterPosition(child);
            if (position == adapter.getItemCount() - 1) {
                // 不绘制最后一条 item的分割线
                continue;
            }

            // The line starts at the item's bottom edge and spans its width minus the margins. For
            // example, a child from x=0 to 1080 at bottom 200, with margins 48 and 0 and size 2,
            // gets the rectangle (48, 200, 1080, 202).
            int left = child.getLeft() + marginStart;
            int right = child.getRight() - marginEnd;
            int top = child.getBottom();
            int bottom = top + dividerSize;

            c.drawRect(left, top, right, bottom, paint);
        }
    }

    /**
     * 垂直分隔线绘制
     */
    private void drawVerticalDividers(Canvas c, RecyclerView parent) {
        RecyclerView.Adapter<?> adapter = parent.getAdapter();
        if (adapter == null) {
            return;
        }

        int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View view = parent.getChildAt(i);

            int position = parent.getChildAdapterPosition(view);
            if (position == adapter.getItemCount() - 1) {
                // 不绘制最后一条 item的分割线
                continue;
            }

            // Mirrors the horizontal case: the margins trim the top and bottom, and the line
            // starts at the item's right edge, filling the gap set in getItemOffsets.
            int top = view.getTop() + marginStart;
            int bottom = view.getBottom() - marginEnd;
            int left = view.getRight();
            int right = left + dividerSize;

            c.drawRect(left, top, right, bottom, paint);
        }
    }
}
