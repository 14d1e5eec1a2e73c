/*
 * Binds the item_letter_index layout, whose root is a single TextView with no child lookups. The
 * inflate overloads inflate the layout and pass the result to bind. bind only checks for null and
 * casts, so a layout root of any other type fails with ClassCastException.
 */
package com.ralnoto.v380pro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ralnoto.v380pro.R;

public final class ItemLetterIndexBinding implements ViewBinding {
    @NonNull
    private final TextView rootView;

    /**
     * Private; bind is the only way to create an instance.
     */
    private ItemLetterIndexBinding(@NonNull TextView rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public TextView getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemLetterIndexBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemLetterIndexBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Attachment is deferred so the returned root is the TextView itself; attachToParent true
        // requires a non-null parent.
        View root = inflater.inflate(R.layout.item_letter_index, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemLetterIndexBinding bind(@NonNull View rootView) {
        // The root is the only view in this binding, so the null check stands in for the per-ID
        // checks the other bindings make.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        return new ItemLetterIndexBinding((TextView) rootView);
    }
}
