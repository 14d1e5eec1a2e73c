/*
 * Provides screen and status-bar sizes, text-width and point-distance helpers for custom views. It
 * also provides helpers that mark a substring of a Spannable or TextView text with a color, a
 * click handler or both. The click helpers wrap the caller's ClickableSpan in one that forwards
 * taps but draws its own color with no underline. The TextView variants install LinkMovementMethod
 * and a transparent highlight so the span receives taps without a press flash. Every method is
 * static and stateless and works on the first match only, except setPortionTextColor2, which can
 * mark every match.
 */
package com.ralnoto.v380pro.utils;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.SpannableString;
import android.text.Spannable;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

/**
 * 自定义控件用到的尺寸、文字测量与部分文字着色/点击
 */
public class CustomViewUtil {

    public static int getScreenW(Context context) {
        return getDisplayMetrics(context).widthPixels;
    }

    public static int getScreenH(Context context) {
        return getDisplayMetrics(context).heightPixels;
    }

    private static DisplayMetrics getDisplayMetrics(Context context) {
        DisplayMetrics dm = new DisplayMetrics();
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        if (wm != null) {
            // getRealMetrics fills dm with the full physical display size, including areas taken
            // by system bars; the fallback below uses the resources' metrics, which can be
            // smaller, so the two branches can report different sizes on the same device.
            wm.getDefaultDisplay().getRealMetrics(dm);
        } else {
            dm = context.getResources().getDisplayMetrics();
        }
        return dm;
    }

    public static int getStatusBarHeight(Context context) {
        // The platform's status_bar_height dimension is looked up by name; getIdentifier returns 0
        // when no such resource exists, so the method then returns 0 instead of throwing.
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return resourceId > 0 ? context.getResources().getDimensionPixelSize(resourceId) : 0;
    }

    public static int getTextWidth(Paint paint, String text) {
        Rect rect = new Rect();
        // getTextBounds gives the tight bounds of the drawn glyphs, not the advance width from
        // measureText, so spaces at either end add nothing and an empty string measures 0.
        paint.getTextBounds(text, 0, text.length(), rect);
        return rect.width();
    }

    /**
     * 两点间距离
     */
    public static float lineSpace(float x1, float y1, float x2, float y2) {
        float dx = x1 - x2;
        float dy = y1 - y2;
        // Example: (0, 0) to (3, 4) gives dx = -3, dy = -4, and sqrt(9 + 16) = 5; the order of the
        // two points does not matter because both differences are squared.
        return (float) Math.sqrt(dx * dx + dy * dy);
    }

    /**
     * 给 spannable 中 portion 所在的部分加上点击（portion 不在其中时不变）
     */
    public static void setPortionClickText(Context context, Spannable spannable, String portion, ClickableSpan clickableSpan) {
        // indexOf finds only the first match. For "Agree to Terms" with portion "Terms", start is
        // 9 and the span covers [9, 14). EXCLUSIVE_EXCLUSIVE keeps text inserted at either edge
        // outside the span.
        int start = spannable.toString().indexOf(portion);
        if (start >= 0) {
            spannable.setSpan(clickableSpan, start, start + portion.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
    }

    /**
     * 同上，portion 部分着 colorRes 色、无下划线
     */
    public static void setPortionClickText(Context context, Spannable spannable, String portion, ClickableSpan clickableSpan, int colorRes) {
        // Only reorders arguments into the (colorRes, clickableSpan) overload; Java chooses
        // between these two overloads by whether the fourth argument is an int or a span.
        setPortionClickText(context, spannable, portion, colorRes, clickableSpan);
    }

    public static void setPortionClickText(Context context, Spannable spannable, String portion, int colorRes, ClickableSpan clickableSpan) {
        int start = spannable.toString().indexOf(portion);
        if (start >= 0) {
            // The color resource is resolved to a fixed ARGB value now and captured in the
            // wrapper, so a later theme or night-mode change does not recolor existing text.
            spannable.setSpan(coloredSpan(ContextCompat.getColor(context, colorRes), clickableSpan), start,
                    start + portion.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
    }

    /**
     * textView 显示 text，其中 portion 部分可点击（链接色、无下划线）
     */
    public static void setPortionClickText(Context context, TextView textView, String text, String portion, ClickableSpan clickableSpan) {
        SpannableString spannable = new SpannableString(text);
        int start = text.indexOf(portion);
        if (start >= 0) {
            // The color is taken from the view's link color list (its textColorLink default)
            // rather than from a resource.
            spannable.setSpan(coloredSpan(textView.getLinkTextColors().getDefaultColor(), clickableSpan), start,
                    start + portion.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        textView.setText(spannable);
        // Without LinkMovementMethod a ClickableSpan never receives touch events; the transparent
        // highlight on the next line stops the selection background from being painted while the
        // span is pressed.
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        textView.setHighlightColor(android.graphics.Color.TRANSPARENT);
    }

    /**
     * updateDrawState is overridden so the caller's own drawing style is ignored: the text takes
     * the given color and the underline a plain ClickableSpan would draw is turned off, while
     * onClick is forwarded unchanged.
     */
    private static ClickableSpan coloredSpan(int color, ClickableSpan clickableSpan) {
        return new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                clickableSpan.onClick(widget);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                ds.setColor(color);
                ds.setUnderlineText(false);
            }
        };
    }

    /**
     * 显示 text，其中 portion 部分着 colorRes 色并可点击
     */
    public static void setPortionTextClick(Context context, TextView textView, String text, String portion, int colorRes, ClickableSpan clickableSpan) {
        SpannableString spannable = new SpannableString(text);
        int start = text.indexOf(portion);
        if (start >= 0) {
            // The color is resolved once, before the span is created, and the anonymous span below
            // captures that value.
            int color = ContextCompat.getColor(context, colorRes);
            spannable.setSpan(new ClickableSpan() {
                @Override
                public void onClick(@NonNull View widget) {
                    clickableSpan.onClick(widget);
                }

                @Override
                public void updateDrawState(@NonNull TextPaint ds) {
                    ds.setColor(color);
                    ds.setUnderlineText(false);
                }
            }, start, start + portion.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        textView.setText(spannable);
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        textView.setHighlightColor(android.graphics.Color.TRANSPARENT);
    }

    /**
     * 显示 text，其中 portion 部分着 colorRes 色
     */
    public static void setPortionTextColor(Context context, TextView textView, String text, String portion, int colorRes) {
        SpannableString spannable = new SpannableString(text);
        int start = text.indexOf(portion);
        if (start >= 0) {
            // Only a ForegroundColorSpan is added and no movement method is set, so the text is
            // not clickable; setText replaces the whole content, dropping any spans the view
            // showed before.
            spannable.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, colorRes)), start, start + portion.length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        textView.setText(spannable);
    }

    /**
     * 同 setPortionTextColor；isAll 为 true 时 portion 的每处出现都着色
     */
    public static void setPortionTextColor2(Context context, TextView textView, String text, String portion, int colorRes, boolean isAll) {
        SpannableString spannable = new SpannableString(text);
        // The empty-portion guard also keeps the loop below finite: searching for "" from start +
        // 0 would find the same position forever.
        if (portion != null && !portion.isEmpty()) {
            int color = ContextCompat.getColor(context, colorRes);
            int start = text.indexOf(portion);
            // Trace: text "a-b-a", portion "a", isAll true: start 0 is colored, the search resumes
            // at 1 and finds 4, then resumes at 5 and finds none, giving two spans. Matches never
            // overlap, so "aaa" with "aa" colors only [0, 2).
            while (start >= 0) {
                spannable.setSpan(new ForegroundColorSpan(color), start, start + portion.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                if (!isAll) {
                    break;
                }
                start = text.indexOf(portion, start + portion.length());
            }
        }
        textView.setText(spannable);
    }
}
