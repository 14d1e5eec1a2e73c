/*
 * Gives every RecyclerView item the same fixed pixel insets, set once in the constructor;
 * RecyclerView calls getItemOffsets for each item and adds those insets around it.
 */
package com.ralnoto.v380pro.ui;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 给每一项留出固定的边距（像素）
 */
public class CustomizedItemDecoration extends RecyclerView.ItemDecoration {
    private final int left;
    private final int top;
    private final int bottom;
    private final int right;

    /**
     * The parameters run left, top, bottom, right, while Rect.set below takes left, top, right,
     * bottom, so callers must pass bottom third.
     */
    public CustomizedItemDecoration(int left, int top, int bottom, int right) {
        this.left = left;
        this.top = top;
        this.bottom = bottom;
        this.right = right;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        outRect.set(left, top, right, bottom);
    }
}
