/*
 * Applies one of a fixed set of button styles to an existing TextView at runtime by reading the
 * chosen style resource once and copying each attribute it defines onto the view. The private Attr
 * enum and ATTR_IDS form one lookup table: ATTR_IDS is filled in enum order, so each Attr's
 * ordinal is its index into the TypedArray returned for the style. apply() sets layout size, min
 * height, padding, gravity, background, state animator, then text size, color, typeface and caps;
 * any attribute the style leaves out keeps the view's current value.
 */
package com.ralnoto.v380pro.utils;

import android.animation.AnimatorInflater;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.view.ContextThemeWrapper;

import com.ralnoto.v380pro.R;

public class ButtonStyleApplier {
    private static final String TAG = "ButtonStyleApplier";
    // 定义一个taylist，去多次读取theme的属性，避免多次读取theme
    // Declared in ascending attribute id order, as obtainStyledAttributes expects a sorted array.
    private enum Attr {
        TextSize(android.R.attr.textSize),
        TextStyle(android.R.attr.textStyle),
        TextColor(android.R.attr.textColor),
        Gravity(android.R.attr.gravity),
        Background(android.R.attr.background),
        LayoutWidth(android.R.attr.layout_width),
        LayoutHeight(android.R.attr.layout_height),
        MinHeight(android.R.attr.minHeight),
        TextAllCaps(android.R.attr.textAllCaps),
        FontFamily(android.R.attr.fontFamily),
        PaddingStart(android.R.attr.paddingStart),
        PaddingEnd(android.R.attr.paddingEnd),
        StateListAnimator(android.R.attr.stateListAnimator);

        final int attrId;

        Attr(int attrId) {
            this.attrId = attrId;
        }

    }

    private static final int[] ATTR_IDS;

    static {
        // Copies the ids in enum order so that ATTR_IDS[i] belongs to the constant with ordinal i.
        Attr[] attrs = Attr.values();
        ATTR_IDS = new int[attrs.length];

        for (int i = 0; i < attrs.length; i++) {
            ATTR_IDS[i] = attrs[i].attrId;
        }
    }
    /**
     * Each constant maps to a style resource whose attributes apply() reads; the style decides
     * which attributes are overridden.
     */
    public enum ButtonStyle {
        EmphasizeBlueBgWhiteFont(R.style.BtnEmphasizeBlueBgWhiteFontStyle),
        EmphasizeGreenBgWhiteFont(R.style.BtnEmphasizeGreenBgWhiteFontStyle),
        EmphasizeOrangeBgWhiteFont(R.style.BtnEmphasizeOrangeBgWhiteFontStyle),
        EmphasizeRedBgWhiteFont(R.style.BtnEmphasizeRedBgWhiteFontStyle),

        NormalGrayBgGrayFont(R.style.BtnNormalGrayBgGrayFontStyle),
        NormalGrayBgBlueFont(R.style.BtnNormalGrayBgBlueFontStyle),
        NormalGrayBgRedFont(R.style.BtnNormalGrayBgRedFontStyle),
        NormalWhiteBgGrayFont(R.style.BtnNormalWhiteBgGrayFontStyle),
        NormalWhiteBgBlueFont(R.style.BtnNormalWhiteBgBlueFontStyle),
        NormalWhiteBgRedFont(R.style.BtnNormalWhiteBgRedFontStyle);

        final int styleResId;

        ButtonStyle(int styleResId) {
            this.styleResId = styleResId;
        }

        public int getStyleResId() {
            return styleResId;
        }
    }
    public static void apply(TextView view, ButtonStyle style) {
        Context context = view.getContext();
        Context themedContext = new ContextThemeWrapper(context, style.getStyleResId());

        // Reads the attributes directly from the style resource; try-with-resources releases the
        // TypedArray when apply() ends, including after an exception.
        try (TypedArray ta = themedContext.obtainStyledAttributes(style.getStyleResId(), ATTR_IDS)) {
            // Layout params are only changed for a view that already has a parent, so a detached
            // view keeps its width and height.
            if ((ViewGroup) view.getParent() != null) {
                ViewGroup.LayoutParams params = view.getLayoutParams();
                if (params != null) {
                    boolean update = false;
                    if (ta.hasValue(Attr.LayoutWidth.ordinal())) {
                        // getLayoutDimension accepts either a pixel size or
                        // MATCH_PARENT/WRAP_CONTENT; passing the current width as the fallback
                        // leaves it unchanged if the value can't be read.
                        params.width = ta.getLayoutDimension(Attr.LayoutWidth.ordinal(), params.width);
                        update = true;
                    }
                    if (ta.hasValue(Attr.LayoutHeight.ordinal())) {
                        params.height = ta.getLayoutDimension(Attr.LayoutHeight.ordinal(), params.height);
                        update = true;
                    }
                    if (update) {
                        view.setLayoutParams(params); // 更新布局参数 trigger requestLayout()
                    }
                }
            }

            // -1 marks an absent value, so a style that sets minHeight to 0 still applies it.
            int minHeight = ta.getDimensionPixelSize(Attr.MinHeight.ordinal(), -1);
            if (minHeight >= 0) {
                // minHeight 更新需要重新布局
                view.setMinHeight(minHeight);
            }
            // start end 是 main xml 坐标关系左，右
            int paddingStart = ta.getDimensionPixelSize(Attr.PaddingStart.ordinal(), -1);
            int paddingEnd = ta.getDimensionPixelSize(Attr.PaddingEnd.ordinal(), -1);
            // Only the side the style defines is replaced: a style with paddingStart 16px and no
            // paddingEnd gives start 16px and keeps the view's current end padding.
            if(paddingStart >= 0 || paddingEnd >= 0){
                // paddingStart 、paddingEnd 是增量更新
                view.setPaddingRelative(
                        paddingStart >= 0 ? paddingStart : view.getPaddingStart(),
                        view.getPaddingTop(),// 不变
                        paddingEnd >= 0 ? paddingEnd : view.getPaddingEnd(),
                        view.getPaddingBottom()// 不变
                );
            }
            // gravity
            if (ta.hasValue(Attr.Gravity.ordinal())) {
                view.setGravity(ta.getInt(Attr.Gravity.ordinal(), -1));
            }
            if (ta.hasValue(Attr.Background.ordinal())) {
                Drawable background = ta.getDrawable(Attr.Background.ordinal());
                if (background != null) {
                    // background 更新不需要重新布局
                    view.setBackground(background);
                }
            }

            if (ta.hasValue(Attr.StateListAnimator.ordinal())) {
                // 设置状态动画，无资源时清除
                int animatorResId = ta.getResourceId(Attr.StateListAnimator.ordinal(), 0);
                // A resource id of 0 means the attribute exists but isn't a resource reference,
                // and then any existing animator is removed.
                if (animatorResId != 0) {
                    view.setStateListAnimator(AnimatorInflater.loadStateListAnimator(context, animatorResId));
                } else {
                    view.setStateListAnimator(null);
                }
            }

            if (ta.hasValue(Attr.TextSize.ordinal())) {
                int textSize = ta.getDimensionPixelSize(Attr.TextSize.ordinal(), 0);
                // getDimensionPixelSize has already converted the value to pixels, so it is set in
                // PX units to avoid scaling it a second time.
                view.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
            }
            // 设置字体颜色
            if (ta.hasValue(Attr.TextColor.ordinal())) {
                ColorStateList textColor = ta.getColorStateList(Attr.TextColor.ordinal());
                if (textColor != null) {
                    view.setTextColor(textColor);
                }
            }
            // 设置字体样式
            if (ta.hasValue(Attr.TextStyle.ordinal()) || ta.hasValue(Attr.FontFamily.ordinal())) {
                // -1 marks textStyle as absent so the code below can tell it apart from NORMAL
                // (0).
                int textStyle = ta.getInt(Attr.TextStyle.ordinal(), -1);
                String fontFamily = ta.getString(Attr.FontFamily.ordinal());
                Typeface oldTypeface = view.getTypeface();
                Typeface newTypeface;
                if (fontFamily != null) {
                    // With a font family but no textStyle, the old typeface's style is kept, so a
                    // bold button stays bold after a family change.
                    int finalStyle = (textStyle >= 0) ? textStyle
                            : (oldTypeface != null ? oldTypeface.getStyle() : Typeface.NORMAL);
                    newTypeface = Typeface.create(fontFamily, finalStyle);
                } else if (textStyle >= 0) {
                    // Only the style changes here; the family comes from the view's current
                    // typeface.
                    newTypeface = Typeface.create(oldTypeface, textStyle);
                } else {
                    newTypeface = oldTypeface;
                }
                // 始终设置 Typeface
                view.setTypeface(newTypeface);
            }

            if (ta.hasValue(Attr.TextAllCaps.ordinal())) {
                boolean isAllCaps = ta.getBoolean(Attr.TextAllCaps.ordinal(), false);
                view.setAllCaps(isAllCaps);
            }
        }catch (Exception e) {
            // Any failure is logged and swallowed, so attributes applied before the failing step
            // stay on the view.
            LogUtil.e(TAG, "apply: e=" + e);
        }
    }

}
