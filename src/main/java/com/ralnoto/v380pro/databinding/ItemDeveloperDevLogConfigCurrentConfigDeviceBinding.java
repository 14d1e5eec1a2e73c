/*
 * Gives typed access to the children of a ConstraintLayout-rooted row: two AutoCompleteTextView
 * fields, four image views, two nested ConstraintLayout containers and three text views. inflate
 * loads one layout resource and hands the tree to bind. bind checks eleven IDs one after another
 * and constructs the holder only when every one resolves. On the first unresolved ID it throws
 * NullPointerException naming that ID, so a partly built holder never exists. getRoot returns the
 * root view passed to bind.
 */
package com.ralnoto.v380pro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralnoto.v380pro.R;

public final class ItemDeveloperDevLogConfigCurrentConfigDeviceBinding implements ViewBinding {
    @NonNull
    public final AutoCompleteTextView actvSelectLogLevel;

    @NonNull
    public final AutoCompleteTextView actvSelectModelName;

    @NonNull
    public final ImageView ivAddNewItem;

    @NonNull
    public final ImageView ivDeleteItem;

    @NonNull
    public final ImageView ivSelectLogLevel;

    @NonNull
    public final ImageView ivSelectModelName;

    @NonNull
    public final ConstraintLayout llSelectLogLevel;

    @NonNull
    public final ConstraintLayout llSelectModelName;

    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final TextView tvColon;

    @NonNull
    public final TextView tvSelectLogLevel;

    @NonNull
    public final TextView tvSelectModelName;

    /**
     * After the root, parameters arrive in groups of one type: two AutoCompleteTextView, four
     * ImageView, two ConstraintLayout and three TextView. Within a group only position decides
     * which field gets which view, so any reordering here must be mirrored in bind's call.
     */
    private ItemDeveloperDevLogConfigCurrentConfigDeviceBinding(@NonNull ConstraintLayout constraintLayout, @NonNull AutoCompleteTextView autoCompleteTextView, @NonNull AutoCompleteTextView autoCompleteTextView2, @NonNull ImageView imageView, @NonNull ImageView imageView2, @NonNull ImageView imageView3, @NonNull ImageView imageView4, @NonNull ConstraintLayout constraintLayout2, @NonNull ConstraintLayout constraintLayout3, @NonNull TextView textView, @NonNull TextView textView2, @NonNull TextView textView3) {
        this.rootView = constraintLayout;
        this.actvSelectLogLevel = autoCompleteTextView;
        this.actvSelectModelName = autoCompleteTextView2;
        this.ivAddNewItem = imageView;
        this.ivDeleteItem = imageView2;
        this.ivSelectLogLevel = imageView3;
        this.ivSelectModelName = imageView4;
        this.llSelectLogLevel = constraintLayout2;
        this.llSelectModelName = constraintLayout3;
        this.tvColon = textView;
        this.tvSelectLogLevel = textView2;
        this.tvSelectModelName = textView3;
    }

    @NonNull
    public static ItemDeveloperDevLogConfigCurrentConfigDeviceBinding inflate(@NonNull LayoutInflater layoutInflater) {
        // With no parent and attach false, the addView branch never runs, so the null parent is
        // not dereferenced.
        return inflate(layoutInflater, null, false);
    }

    @NonNull
    public static ItemDeveloperDevLogConfigCurrentConfigDeviceBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent) {
        // The parent supplies layout parameters for the root only. Attach is false so the single
        // attach happens in addView below, which requires viewGroup to be non-null when
        // attachToParent is true.
        View inflate = layoutInflater.inflate(R.layout.item_developer_dev_log_config_current_config_device, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    @NonNull
    public static ItemDeveloperDevLogConfigCurrentConfigDeviceBinding bind(@NonNull View view) {
        // Lookups run in the constructor's parameter order after the root, each preceded by an
        // update of id so the error can name the failing child.
        int id = R.id.actv_select_log_level;
        AutoCompleteTextView autoCompleteTextView = (AutoCompleteTextView) ViewBindings.findChildViewById(view, id);
        if (autoCompleteTextView != null) {
            id = R.id.actv_select_model_name;
            AutoCompleteTextView autoCompleteTextView2 = (AutoCompleteTextView) ViewBindings.findChildViewById(view, id);
            if (autoCompleteTextView2 != null) {
                id = R.id.iv_add_new_item;
                ImageView imageView = (ImageView) ViewBindings.findChildViewById(view, id);
                if (imageView != null) {
                    id = R.id.iv_delete_item;
                    ImageView imageView2 = (ImageView) ViewBindings.findChildViewById(view, id);
                    if (imageView2 != null) {
                        id = R.id.iv_select_log_level;
                        ImageView imageView3 = (ImageView) ViewBindings.findChildViewById(view, id);
                        if (imageView3 != null) {
                            id = R.id.iv_select_model_name;
                            ImageView imageView4 = (ImageView) ViewBindings.findChildViewById(view, id);
                            if (imageView4 != null) {
                                id = R.id.ll_select_log_level;
                                // The nested container IDs are fetched after all four image views.
                                // If the image views resolve but ll_select_log_level does not, the
                                // chain stops here and the message names ll_select_log_level, even
                                // if later IDs are also absent.
                                ConstraintLayout constraintLayout = (ConstraintLayout) ViewBindings.findChildViewById(view, id);
                                if (constraintLayout != null) {
                                    id = R.id.ll_select_model_name;
                                    ConstraintLayout constraintLayout2 = (ConstraintLayout) ViewBindings.findChildViewById(view, id);
                                    if (constraintLayout2 != null) {
                                        id = R.id.tv_colon;
                                        TextView textView = (TextView) ViewBindings.findChildViewById(view, id);
                                        if (textView != null) {
                                            id = R.id.tv_select_log_level;
                                            TextView textView2 = (TextView) ViewBindings.findChildViewById(view, id);
                                            if (textView2 != null) {
                                                id = R.id.tv_select_model_name;
                                                TextView textView3 = (TextView) ViewBindings.findChildViewById(view, id);
                                                if (textView3 != null) {
                                                    // Reached only when all eleven lookups returned
                                                    // non-null; the root is cast to ConstraintLayout, so
                                                    // binding a view of another class throws
                                                    // ClassCastException.
                                                    return new ItemDeveloperDevLogConfigCurrentConfigDeviceBinding((ConstraintLayout) view, autoCompleteTextView, autoCompleteTextView2, imageView, imageView2, imageView3, imageView4, constraintLayout, constraintLayout2, textView, textView2, textView3);
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // getResourceName maps id back to a resource name for the message and throws
        // Resources.NotFoundException if no resource has that ID.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    @Override // androidx.viewbinding.ViewBinding
    @NonNull
    public ConstraintLayout getRoot() {
        // Returns the view given to bind rather than performing a new lookup.
        return rootView;
    }
}
