/*
 * Gives typed access to the views of activity_country_select, including an EditText, a
 * RecyclerView, a ScrollView and an included top bar. inflate produces the view tree and passes
 * its root to bind. bind finds each required view by id and builds the included top bar's binding
 * before constructing the object. The instance keeps only final references, each set once, and
 * bind throws rather than return a binding with a missing view.
 */
package com.ralnoto.v380pro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralnoto.v380pro.R;

public final class ActivityCountrySelectBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clLocationFound;

  @NonNull
  public final EditText etSearch;

  @NonNull
  public final ImageView ivClean;

  @NonNull
  public final ImageView ivLocationFound;

  @NonNull
  public final LinearLayout llAreaIndex;

  @NonNull
  public final LinearLayout llAreaSearch;

  @NonNull
  public final LinearLayout llSearchAreaList;

  /**
   * Holds a CommonTopBarNew2Binding built from the view with id rl_common_top_bar, not that view
   * itself.
   */
  @NonNull
  public final CommonTopBarNew2Binding rlCommonTopBar;

  @NonNull
  public final RecyclerView rvAreaList;

  @NonNull
  public final ScrollView svSearchAreaList;

  @NonNull
  public final TextView tvHighlightedLetter;

  @NonNull
  public final TextView tvLocationFound;

  @NonNull
  public final TextView tvUseLocationFound;

  /**
   * Private; bind is the only caller and passes only views it has already checked for null.
   */
  private ActivityCountrySelectBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clLocationFound, @NonNull EditText etSearch,
      @NonNull ImageView ivClean, @NonNull ImageView ivLocationFound,
      @NonNull LinearLayout llAreaIndex, @NonNull LinearLayout llAreaSearch,
      @NonNull LinearLayout llSearchAreaList, @NonNull CommonTopBarNew2Binding rlCommonTopBar,
      @NonNull RecyclerView rvAreaList, @NonNull ScrollView svSearchAreaList,
      @NonNull TextView tvHighlightedLetter, @NonNull TextView tvLocationFound,
      @NonNull TextView tvUseLocationFound) {
    this.rootView = rootView;
    this.clLocationFound = clLocationFound;
    this.etSearch = etSearch;
    this.ivClean = ivClean;
    this.ivLocationFound = ivLocationFound;
    this.llAreaIndex = llAreaIndex;
    this.llAreaSearch = llAreaSearch;
    this.llSearchAreaList = llSearchAreaList;
    this.rlCommonTopBar = rlCommonTopBar;
    this.rvAreaList = rvAreaList;
    this.svSearchAreaList = svSearchAreaList;
    this.tvHighlightedLetter = tvHighlightedLetter;
    this.tvLocationFound = tvLocationFound;
    this.tvUseLocationFound = tvUseLocationFound;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCountrySelectBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attachment, so the caller decides where the root goes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCountrySelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false keeps the returned view as the layout root that bind
    // casts, while a non-null parent still lends its layout params.
    View root = inflater.inflate(R.layout.activity_country_select, parent, false);
    if (attachToParent) {
      // Requires a non-null parent, because addView is invoked on it directly.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCountrySelectBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id still held in "id".
    int id;
    missingId: {
      id = R.id.cl_location_found;
      // findChildViewById searches only below rootView, and a null from any of these thirteen
      // lookups ends binding.
      ConstraintLayout clLocationFound = ViewBindings.findChildViewById(rootView, id);
      if (clLocationFound == null) {
        break missingId;
      }

      id = R.id.et_search;
      // An element with this id but a different view class fails with ClassCastException at this
      // assignment rather than yielding null.
      EditText etSearch = ViewBindings.findChildViewById(rootView, id);
      if (etSearch == null) {
        break missingId;
      }

      id = R.id.iv_clean;
      ImageView ivClean = ViewBindings.findChildViewById(rootView, id);
      if (ivClean == null) {
        break missingId;
      }

      id = R.id.iv_location_found;
      ImageView ivLocationFound = ViewBindings.findChildViewById(rootView, id);
      if (ivLocationFound == null) {
        break missingId;
      }

      id = R.id.ll_area_index;
      LinearLayout llAreaIndex = ViewBindings.findChildViewById(rootView, id);
      if (llAreaIndex == null) {
        break missingId;
      }

      id = R.id.ll_area_search;
      LinearLayout llAreaSearch = ViewBindings.findChildViewById(rootView, id);
      if (llAreaSearch == null) {
        break missingId;
      }

      id = R.id.ll_search_area_list;
      LinearLayout llSearchAreaList = ViewBindings.findChildViewById(rootView, id);
      if (llSearchAreaList == null) {
        break missingId;
      }

      id = R.id.rl_common_top_bar;
      // Fetched as a plain View so the null check comes before conversion, and
      // CommonTopBarNew2Binding.bind then receives an existing view.
      View rlCommonTopBar = ViewBindings.findChildViewById(rootView, id);
      if (rlCommonTopBar == null) {
        break missingId;
      }
      CommonTopBarNew2Binding binding_rlCommonTopBar = CommonTopBarNew2Binding.bind(rlCommonTopBar);

      id = R.id.rv_area_list;
      RecyclerView rvAreaList = ViewBindings.findChildViewById(rootView, id);
      if (rvAreaList == null) {
        break missingId;
      }

      id = R.id.sv_search_area_list;
      ScrollView svSearchAreaList = ViewBindings.findChildViewById(rootView, id);
      if (svSearchAreaList == null) {
        break missingId;
      }

      id = R.id.tv_highlighted_letter;
      TextView tvHighlightedLetter = ViewBindings.findChildViewById(rootView, id);
      if (tvHighlightedLetter == null) {
        break missingId;
      }

      id = R.id.tv_location_found;
      TextView tvLocationFound = ViewBindings.findChildViewById(rootView, id);
      if (tvLocationFound == null) {
        break missingId;
      }

      id = R.id.tv_use_location_found;
      TextView tvUseLocationFound = ViewBindings.findChildViewById(rootView, id);
      if (tvUseLocationFound == null) {
        break missingId;
      }

      // Reached only when all thirteen views exist; the cast throws ClassCastException when bind
      // gets a root that is not a ConstraintLayout.
      return new ActivityCountrySelectBinding((ConstraintLayout) rootView, clLocationFound,
          etSearch, ivClean, ivLocationFound, llAreaIndex, llAreaSearch, llSearchAreaList,
          binding_rlCommonTopBar, rvAreaList, svSearchAreaList, tvHighlightedLetter,
          tvLocationFound, tvUseLocationFound);
    }
    // The message carries the full resource name, for example
    // "com.ralnoto.v380pro:id/et_search" when the search field is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
