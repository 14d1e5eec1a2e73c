/*
 * Binds the fragment's two view fields to their views by id, and clears them again in unbind.
 */
package com.ralnoto.v380pro.fragments;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralnoto.v380pro.R;
import com.ralnoto.v380pro.widgets.RecyclerViewEmptySupport;
import com.ralnoto.v380pro.widgets.SwipeToLoadLayoutRecyclerEmptyViewSupport;

public class CommonSettingLoginRecordFragment_ViewBinding implements Unbinder {
  private CommonSettingLoginRecordFragment target;

  @UiThread
  public CommonSettingLoginRecordFragment_ViewBinding(CommonSettingLoginRecordFragment target,
      View source) {
    this.target = target;

    // findRequiredViewAsType fails with the quoted field description if the id is missing or the
    // view has a different type.
    target.mRecyclerEmptySupportRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_empty_support_recycler_view, "field 'mRecyclerEmptySupportRecyclerView'", RecyclerViewEmptySupport.class);
    target.mSwipeToLoadLayoutMyMessage = Utils.findRequiredViewAsType(source, R.id.swipe_to_load_layout_login_record, "field 'mSwipeToLoadLayoutMyMessage'", SwipeToLoadLayoutRecyclerEmptyViewSupport.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CommonSettingLoginRecordFragment target = this.target;
    // A second unbind throws, because target is set to null after the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, so the state stays cleared for any later call.
    this.target = null;

    target.mRecyclerEmptySupportRecyclerView = null;
    target.mSwipeToLoadLayoutMyMessage = null;
  }
}
