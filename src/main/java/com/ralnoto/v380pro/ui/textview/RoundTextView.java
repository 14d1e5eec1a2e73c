/*
 * TextView with a solid-colour GradientDrawable background with rounded corners, and centred text,
 * configured from its own styleable attributes. The constructor reads every attribute before
 * recycling the TypedArray, then applies text, gravity, corner radius and background.
 */
package com.ralnoto.v380pro.ui.textview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;

import androidx.appcompat.widget.AppCompatTextView;

import com.ralnoto.v380pro.R;

/**
 * 圆角背景的 TextView（按钮样式）。布局属性：Background 背景色、CornerSize 圆角、Text、TextColor、TextSize。
 */
public class RoundTextView extends AppCompatTextView {
    private final GradientDrawable mBackground = new GradientDrawable();

    public RoundTextView(Context context) {
        this(context, null);
    }

    public RoundTextView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.textViewStyle);
    }

    public RoundTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.RoundTextView);
        // Transparent is both the default and the value the background check below treats as no
        // colour given.
        int background = a.getColor(R.styleable.RoundTextView_Background, Color.TRANSPARENT);
        // Default radius of 15 dp, converted to px for GradientDrawable.
        float defaultCorner = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 15,
                context.getResources().getDisplayMetrics());
        float corner = a.getDimension(R.styleable.RoundTextView_CornerSize, defaultCorner);
        String text = a.getString(R.styleable.RoundTextView_Text);
        // Colour and size are overridden only when the attribute is present, so theme or style
        // values stay otherwise.
        if (a.hasValue(R.styleable.RoundTextView_TextColor)) {
            setTextColor(a.getColor(R.styleable.RoundTextView_TextColor, Color.WHITE));
        }
        if (a.hasValue(R.styleable.RoundTextView_TextSize)) {
            // The dimension is already in px, so it is applied as COMPLEX_UNIT_PX to avoid a
            // second dp/sp scaling; the fallback is the current size.
            setTextSize(TypedValue.COMPLEX_UNIT_PX, a.getDimension(R.styleable.RoundTextView_TextSize, getTextSize()));
        }
        a.recycle();
        if (text != null) {
            setText(text);
        }
        setGravity(Gravity.CENTER);
        mBackground.setCornerRadius(corner);
        // The rounded drawable is installed when a colour was given or the view has no background;
        // a transparent colour over an existing background leaves that background in place.
        if (background != Color.TRANSPARENT || getBackground() == null) {
            mBackground.setColor(background);
            setBackground(mBackground);
        }
    }
}
