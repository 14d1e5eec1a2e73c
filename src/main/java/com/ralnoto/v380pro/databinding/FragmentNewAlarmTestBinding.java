/*
 * Gives typed access to the views of the fragment_new_alarm_test layout: two buttons, an edit text
 * and a top bar. inflate builds the tree and passes its root to bind, which looks up each child by
 * id, wraps the top bar view in its own binding, and either constructs the binding or throws
 * naming the first missing id.
 */
package com.ralnoto.v380pro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralnoto.v380pro.R;

public final class FragmentNewAlarmTestBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final Button btnGet;

    @NonNull
    public final Button btnSet;

    @NonNull
    public final EditText etConfig;

    /**
     * A binding for the top bar, built by bind from the view at rl_common_top_bar.
     */
    @NonNull
    public final CommonTopBarNewBinding rlCommonTopBar;

    private FragmentNewAlarmTestBinding(@NonNull LinearLayout rootView, @NonNull Button btnGet,
            @NonNull Button btnSet, @NonNull EditText etConfig,
            @NonNull CommonTopBarNewBinding rlCommonTopBar) {
        this.rootView = rootView;
        this.btnGet = btnGet;
        this.btnSet = btnSet;
        this.etConfig = etConfig;
        this.rlCommonTopBar = rlCommonTopBar;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentNewAlarmTestBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentNewAlarmTestBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // parent only supplies layout params here; attaching happens below and needs a non-null
        // parent when attachToParent is true.
        View root = inflater.inflate(R.layout.fragment_new_alarm_test, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentNewAlarmTestBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first view that is not found.
        int id;
        // A full set of lookups returns inside the block; breaking out leaves id on the view that
        // was missing, e.g. R.id.et_config if both buttons exist but the edit text does not.
        missingId: {
            id = R.id.btn_get;
            Button btnGet = ViewBindings.findChildViewById(rootView, id);
            if (btnGet == null) {
                break missingId;
            }

            id = R.id.btn_set;
            Button btnSet = ViewBindings.findChildViewById(rootView, id);
            if (btnSet == null) {
                break missingId;
            }

            id = R.id.et_config;
            EditText etConfig = ViewBindings.findChildViewById(rootView, id);
            if (etConfig == null) {
                break missingId;
            }

            id = R.id.rl_common_top_bar;
            View rlCommonTopBar = ViewBindings.findChildViewById(rootView, id);
            if (rlCommonTopBar == null) {
                break missingId;
            }
            CommonTopBarNewBinding binding_rlCommonTopBar = CommonTopBarNewBinding.bind(rlCommonTopBar);

            // The cast requires the layout root to be a LinearLayout.
            return new FragmentNewAlarmTestBinding((LinearLayout) rootView, btnGet, btnSet, etConfig,
                    binding_rlCommonTopBar);
        }
        // Turns the int id into its resource name so the message shows the layout id.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
