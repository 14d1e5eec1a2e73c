/*
 * Binds the language settings layout, a LinearLayout root holding one RecyclerView, to typed
 * fields. The inflate methods build the view tree from the layout resource and pass its root to
 * bind, which looks up the list by ID and either returns a binding holding both views or throws an
 * exception naming the missing ID.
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

public final class FragmentCommonSettingLanguageBinding implements ViewBinding {
  private final LinearLayout rootView;

  public final RecyclerView rvLanguageList;

  private FragmentCommonSettingLanguageBinding(LinearLayout rootView,
      RecyclerView rvLanguageList) {
    this.rootView = rootView;
    this.rvLanguageList = rvLanguageList;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCommonSettingLanguageBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root is never attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCommonSettingLanguageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is done by hand below, so parent must be non-null whenever attachToParent is
    // true, or addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.fragment_common_setting_language, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCommonSettingLanguageBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The labeled block lets a failed lookup skip the return and reach the error path, with id
    // still holding the ID that was searched for.
    missingId: {
      id = R.id.rv_language_list;
      RecyclerView rvLanguageList = ViewBindings.findChildViewById(rootView, id);
      if (rvLanguageList == null) {
        break missingId;
      }

      // The cast requires the root view to be a LinearLayout; any other root type throws a
      // ClassCastException.
      return new FragmentCommonSettingLanguageBinding((LinearLayout) rootView, rvLanguageList);
    }
    // Turns the numeric ID into its full resource name so the error message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
