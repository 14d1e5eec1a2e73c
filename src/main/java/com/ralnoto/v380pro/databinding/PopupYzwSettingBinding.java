/*
 * Binds the popup_yzw_setting layout, giving typed access to its single RecyclerView under a
 * LinearLayout root. Inflation funnels into bind, which requires that view and throws if it is
 * absent.
 */
package com.ralnoto.v380pro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralnoto.v380pro.R;

public final class PopupYzwSettingBinding implements ViewBinding {
    /**
     * Layout root; bind casts the given view to LinearLayout, so the top element must be one.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final RecyclerView recyclerNormalPlayerVerticalYzw;

    private PopupYzwSettingBinding(@NonNull LinearLayout rootView,
                                   @NonNull RecyclerView recyclerNormalPlayerVerticalYzw) {
        this.rootView = rootView;
        this.recyclerNormalPlayerVerticalYzw = recyclerNormalPlayerVerticalYzw;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static PopupYzwSettingBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PopupYzwSettingBinding inflate(@NonNull LayoutInflater inflater,
                                                 @Nullable ViewGroup parent, boolean attachToParent) {
        // false returns the layout root for bind to cast; when attachToParent is true, parent must
        // be non-null for addView.
        View root = inflater.inflate(R.layout.popup_yzw_setting, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PopupYzwSettingBinding bind(@NonNull View rootView) {
        int id;
        // The only required view; if it is missing, the break skips construction and the throw
        // below reports recycler_normal_player_vertical_yzw.
        missingId:
        {
            id = R.id.recycler_normal_player_vertical_yzw;
            RecyclerView recyclerNormalPlayerVerticalYzw = ViewBindings.findChildViewById(rootView, id);
            if (recyclerNormalPlayerVerticalYzw == null) {
                break missingId;
            }

            return new PopupYzwSettingBinding((LinearLayout) rootView,
                    recyclerNormalPlayerVerticalYzw);
        }
        // id can only hold recycler_normal_player_vertical_yzw here, as it is the single lookup.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
