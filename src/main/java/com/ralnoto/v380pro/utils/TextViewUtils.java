/*
 * Estimates the space a TextView's current text needs on a single line: width from measureText
 * plus start and end padding, height from the font's top-to-bottom extent plus top and bottom
 * padding, returned as (width, height).
 */
package com.ralnoto.v380pro.utils;

import android.graphics.Paint;
import android.text.TextPaint;
import android.util.Pair;
import android.widget.TextView;

public class TextViewUtils {
    public static Pair<Integer, Integer> getTextViewSize(TextView textView) {

        TextPaint paint = textView.getPaint();

        String text = textView.getText().toString();//得到总的文字

        Paint.FontMetrics fm = paint.getFontMetrics();

        int textHeight = (int) Math.ceil(fm.bottom - fm.top);

        int textHeight1 = (textHeight + textView.getPaddingTop() + textView.getPaddingBottom());

        // The width is truncated, while the height is rounded up, and wrapping is not taken into
        // account.
        int textWidth = (int) paint.measureText(text);

        int textWidth1 = (textWidth + textView.getPaddingStart() + textView.getPaddingEnd());

        return Pair.create(textWidth1, textHeight1);
    }
}
