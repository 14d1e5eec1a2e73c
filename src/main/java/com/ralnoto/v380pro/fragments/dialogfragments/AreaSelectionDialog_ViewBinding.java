/*
 * Finds the required ListView in AreaSelectionDialog's layout and stores it in mLvRegion; unbind
 * clears that field and throws if it is called twice.
 */
package com.ralnoto.v380pro.fragments.dialogfragments;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralnoto.v380pro.R;

public class AreaSelectionDialog_ViewBinding implements Unbinder {
  private AreaSelectionDialog target;

  @UiThread
  public AreaSelectionDialog_ViewBinding(AreaSelectionDialog target, View source) {
    this.target = target;

    target.mLvRegion = Utils.findRequiredViewAsType(source, R.id.lv_region, "field 'mLvRegion'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AreaSelectionDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLvRegion = null;
  }
}
