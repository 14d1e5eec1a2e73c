// Stand-in for com.bigkoo.pickerview.OptionsPickerView (Android-PickerView, com.contrarywind/bigkoo, not served on Maven Central): a picker of options on WheelViews.
package com.bigkoo.pickerview;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.bigkoo.pickerview.lib.WheelView;
import com.bigkoo.pickerview.listener.CustomListener;

import java.util.ArrayList;
import java.util.List;

/**
 * A picker built from a layout whose WheelViews (in layout order) are the option columns.
 * Items are shown by their toString(). returnData() hands the selection to the listener.
 */
public class OptionsPickerView {

    public interface OnOptionsSelectListener {
        void onOptionsSelect(int options1, int options2, int options3, View v);
    }

    private final Builder builder;
    private final View contentView;
    private final List<WheelView> wheels = new ArrayList<>();
    private Dialog dialog;

    private OptionsPickerView(Builder builder) {
        this.builder = builder;
        contentView = LayoutInflater.from(builder.context).inflate(builder.layoutRes, null);
        if (builder.customListener != null) {
            builder.customListener.customLayout(contentView);
        }
        // Every WheelView found in the inflated layout becomes a column, in layout order and with
        // no limit of three, unlike the library, which looks up its wheels by its own view ids in
        // the custom layout.
        collectWheels(contentView);
        for (int i = 0; i < wheels.size(); i++) {
            WheelView wheel = wheels.get(i);
            wheel.setTextColorCenter(builder.textColorCenter);
            wheel.setLineSpacingMultiplier(builder.lineSpacingMultiplier);
            wheel.setTextSize(builder.contentTextSize);
            wheel.setLabel(i < builder.labels.length ? builder.labels[i] : "");
        }
    }

    private void collectWheels(View view) {
        if (view instanceof WheelView) {
            wheels.add((WheelView) view);
        } else if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collectWheels(group.getChildAt(i));
            }
        }
    }

    /** One column of options: the first wheel shows them, the other wheels are hidden. */
    public void setPicker(List<?> options) {
        for (int i = 0; i < wheels.size(); i++) {
            if (i == 0) {
                wheels.get(i).setItems(options);
            } else {
                wheels.get(i).setVisibility(View.GONE);
            }
        }
    }

    public void setSelectOptions(int option1) {
        if (!wheels.isEmpty()) {
            wheels.get(0).setCurrentItem(option1);
        }
    }

    /** Hands the current selection to the listener. */
    public void returnData() {
        if (builder.listener != null) {
            builder.listener.onOptionsSelect(selected(0), selected(1), selected(2), contentView);
        }
    }

    private int selected(int column) {
        return column < wheels.size() && wheels.get(column).getVisibility() == View.VISIBLE
                ? wheels.get(column).getCurrentItem() : 0;
    }

    public void show() {
        if (isShowing()) {
            return;
        }
        if (builder.isDialog) {
            if (dialog == null) {
                // A plain Dialog with the default theme and no enter or exit animation, unlike the
                // library, whose dialog picker uses its own style and animation.
                dialog = new Dialog(builder.context);
                dialog.setContentView(contentView);
            }
            dialog.show();
        } else {
            ViewGroup content = ((Activity) builder.context).findViewById(android.R.id.content);
            content.addView(contentView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        }
    }

    public boolean isShowing() {
        return dialog != null ? dialog.isShowing() : contentView.getParent() != null;
    }

    /**
     * Takes the picker away at once, while the library first plays an exit animation.
     */
    public void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
        } else if (contentView.getParent() != null) {
            ((ViewGroup) contentView.getParent()).removeView(contentView);
        }
    }

    public static class Builder {
        private final Context context;
        private final OnOptionsSelectListener listener;
        private int layoutRes;
        private CustomListener customListener;
        private boolean isDialog;
        private String[] labels = new String[0];
        private int textColorCenter = 0xff2a2a2a;
        private float lineSpacingMultiplier = 1.6f;
        private int contentTextSize = 18;

        public Builder(Context context, OnOptionsSelectListener listener) {
            this.context = context;
            this.listener = listener;
        }

        /** The picker's layout; customListener sets it up once inflated. */
        public Builder setLayoutRes(int layoutRes, CustomListener customListener) {
            this.layoutRes = layoutRes;
            this.customListener = customListener;
            return this;
        }

        public Builder isDialog(boolean isDialog) {
            this.isDialog = isDialog;
            return this;
        }

        public Builder setLabels(String label1, String label2, String label3) {
            labels = new String[]{label1, label2, label3};
            return this;
        }

        public Builder setTextColorCenter(int color) {
            textColorCenter = color;
            return this;
        }

        public Builder setLineSpacingMultiplier(float multiplier) {
            lineSpacingMultiplier = multiplier;
            return this;
        }

        /** Size in sp. */
        public Builder setContentTextSize(int size) {
            contentTextSize = size;
            return this;
        }

        public OptionsPickerView build() {
            return new OptionsPickerView(this);
        }
    }
}
