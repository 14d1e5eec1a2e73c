/*
 * Binds the dialog_qr_config_net_bottom layout, a LinearLayout root with two Buttons and three
 * TextViews, to typed fields. Callers reach it through inflate, which passes the newly inflated
 * root to bind, or by calling bind on an existing tree. bind checks all five children in order and
 * only then calls the private constructor, so every instance has all fields set.
 */
package com.ralnoto.v380pro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralnoto.v380pro.R;

public final class DialogQrConfigNetBottomBinding implements ViewBinding {
    @NonNull
    public final Button btnTryAgain;

    @NonNull
    public final Button btnUseApConfig;

    /**
     * Unlike the public fields, the root is private and reached through getRoot. It still must be
     * a LinearLayout for bind's cast to succeed.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView tvContent;

    /**
     * Bound to the id tv_content_2, so the field name and the id name differ by the underscore
     * before the digit.
     */
    @NonNull
    public final TextView tvContent2;

    @NonNull
    public final TextView tvTitle;

    private DialogQrConfigNetBottomBinding(@NonNull LinearLayout rootView, @NonNull Button btnTryAgain, @NonNull Button btnUseApConfig, @NonNull TextView tvContent, @NonNull TextView tvContent2, @NonNull TextView tvTitle) {
        this.rootView = rootView;
        this.btnTryAgain = btnTryAgain;
        this.btnUseApConfig = btnUseApConfig;
        this.tvContent = tvContent;
        this.tvContent2 = tvContent2;
        this.tvTitle = tvTitle;
    }

    @Override // androidx.viewbinding.ViewBinding
    @NonNull
    public LinearLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static DialogQrConfigNetBottomBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Attach is false so bind receives the layout's own root. parent must be non-null when
        // attachToParent is true, because addView is then called on it.
        View inflate = inflater.inflate(R.layout.dialog_qr_config_net_bottom, parent, false);
        if (attachToParent) {
            parent.addView(inflate);
        }
        return bind(inflate);
    }

    @NonNull
    public static DialogQrConfigNetBottomBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent is given, so the root stays detached and carries no parent-derived layout
        // parameters.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogQrConfigNetBottomBinding bind(@NonNull View view) {
        // Each found view moves id on to the next one, so the exception names whichever of the
        // five is absent first. For example, with both buttons present but tv_content missing, the
        // message names tv_content, and tv_content_2 and tv_title are not searched.
        int id = R.id.btn_try_again;
        Button button = (Button) ViewBindings.findChildViewById(view, R.id.btn_try_again);
        if (button != null) {
            id = R.id.btn_use_ap_config;
            Button button2 = (Button) ViewBindings.findChildViewById(view, R.id.btn_use_ap_config);
            if (button2 != null) {
                id = R.id.tv_content;
                TextView textView = (TextView) ViewBindings.findChildViewById(view, R.id.tv_content);
                if (textView != null) {
                    id = R.id.tv_content_2;
                    TextView textView2 = (TextView) ViewBindings.findChildViewById(view, R.id.tv_content_2);
                    if (textView2 != null) {
                        id = R.id.tv_title;
                        TextView textView3 = (TextView) ViewBindings.findChildViewById(view, R.id.tv_title);
                        if (textView3 != null) {
                            return new DialogQrConfigNetBottomBinding((LinearLayout) view, button, button2, textView, textView2, textView3);
                        }
                    }
                }
            }
        }
        // Throwing instead of returning null keeps the @NonNull promise of bind, so callers never
        // get a binding with empty fields.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
}
