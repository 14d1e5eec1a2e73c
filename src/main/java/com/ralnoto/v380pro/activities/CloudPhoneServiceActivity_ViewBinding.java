/*
 * Connects CloudPhoneServiceActivity's layout views to its fields, sends clicks on nine of those
 * views to the activity's onClick, and undoes both in unbind. The constructor finds each view
 * under the source view, casts it to the field's type and stores it in the activity. Each view
 * that takes clicks is also stored in this binder's own view fields, because unbind clears the
 * activity's fields before it removes the listeners. The binder must be built after the activity's
 * layout is in place, and unbind may run only once.
 */
package com.ralnoto.v380pro.activities;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralnoto.v380pro.R;

public class CloudPhoneServiceActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields are filled. It is non-null from construction until unbind, which
   * sets it to null to mark the binding as cleared.
   */
  private CloudPhoneServiceActivity target;

  /**
   * This field and each view field after it holds one clickable view. That lets unbind remove the
   * view's listener after the activity's field for the same view has already been set to null.
   */
  private View view2131230833;

  private View view2131232281;

  private View view2131231887;

  private View view2131230846;

  private View view2131231432;

  private View view2131231434;

  private View view2131231888;

  private View view2131231890;

  private View view2131231886;

  @UiThread
  public CloudPhoneServiceActivity_ViewBinding(CloudPhoneServiceActivity activity) {
    // Searches from the window's decor view, so any view in the activity's content can be found.
    // If this runs before the layout is set, the required lookups find nothing and throw.
    this(activity, activity.getWindow().getDecorView());
  }

  @UiThread
  public CloudPhoneServiceActivity_ViewBinding(final CloudPhoneServiceActivity target, View source) {
    // Each required lookup throws IllegalStateException when the id is absent under source or the
    // view is not of the expected class. The message quotes the description string, so a layout
    // edit that drops or retypes a view fails here rather than later as a null field.
    this.target = target;

    View view;
    // One local view is reused for each clickable view: it is found, cast into the activity's
    // field, kept in this binder, and then given a listener.
    view = Utils.findRequiredView(source, R.id.btn_left_common_top_bar, "field 'mBtnLeftCommonTopBar' and method 'onClick'");
    target.mBtnLeftCommonTopBar = Utils.castView(view, R.id.btn_left_common_top_bar, "field 'mBtnLeftCommonTopBar'", Button.class);
    view2131230833 = view;
    // DebouncingOnClickListener ignores further clicks, on this or any other such listener, until
    // the main thread has run the task it posts after a click. A quick double tap therefore calls
    // onClick only once. All clickable views here go to the same onClick, which has to tell them
    // apart by v.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // A view bound with findRequiredViewAsType gets no listener, so it needs no reference of its
    // own in this binder.
    target.mTvTextCommonTopBar = Utils.findRequiredViewAsType(source, R.id.tv_text_common_top_bar, "field 'mTvTextCommonTopBar'", TextView.class);
    target.mLlMainLayout = Utils.findRequiredViewAsType(source, R.id.ll_phone_servie_main_layout, "field 'mLlMainLayout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.txt_phone_service_add_contact, "field 'mTxtAddContact' and method 'onClick'");
    target.mTxtAddContact = Utils.castView(view, R.id.txt_phone_service_add_contact, "field 'mTxtAddContact'", TextView.class);
    view2131232281 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mLlAddContactLayout = Utils.findRequiredViewAsType(source, R.id.ll_phone_service_add_contact_layout, "field 'mLlAddContactLayout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.rl_phone_service_add_second_number_layout, "field 'mRlAddSecondContacrNumber' and method 'onClick'");
    target.mRlAddSecondContacrNumber = Utils.castView(view, R.id.rl_phone_service_add_second_number_layout, "field 'mRlAddSecondContacrNumber'", RelativeLayout.class);
    view2131231887 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mTxtAddContactHint = Utils.findRequiredViewAsType(source, R.id.txt_phone_service_add_contact_hint, "field 'mTxtAddContactHint'", TextView.class);
    target.mEtAddContact = Utils.findRequiredViewAsType(source, R.id.et_phone_service_add_contact, "field 'mEtAddContact'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_phone_service_confirm_add_contact, "field 'mBtnConfirmAddContact' and method 'onClick'");
    target.mBtnConfirmAddContact = Utils.castView(view, R.id.btn_phone_service_confirm_add_contact, "field 'mBtnConfirmAddContact'", Button.class);
    view2131230846 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // mBtnTryToCall is bound as a field only; this binder gives it no click listener.
    target.mBtnTryToCall = Utils.findRequiredViewAsType(source, R.id.btn_phone_service_try_to_call_contact, "field 'mBtnTryToCall'", Button.class);
    target.mIvAddContactIcon = Utils.findRequiredViewAsType(source, R.id.iv_phone_service_add_contact_icon, "field 'mIvAddContactIcon'", ImageView.class);
    target.mTxtAddSecondContact = Utils.findRequiredViewAsType(source, R.id.txt_phone_service_add_second_contact, "field 'mTxtAddSecondContact'", TextView.class);
    target.mTxtMainContact = Utils.findRequiredViewAsType(source, R.id.txt_phone_service_main_contact, "field 'mTxtMainContact'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_phone_service_delete_contact, "field 'mIvDeleteContact' and method 'onClick'");
    target.mIvDeleteContact = Utils.castView(view, R.id.iv_phone_service_delete_contact, "field 'mIvDeleteContact'", ImageView.class);
    view2131231432 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_phone_service_delete_second_contact, "field 'mIvDeleteSecondContact' and method 'onClick'");
    target.mIvDeleteSecondContact = Utils.castView(view, R.id.iv_phone_service_delete_second_contact, "field 'mIvDeleteSecondContact'", ImageView.class);
    view2131231434 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_phone_service_all_day_notification, "field 'mRlAllDayNotification' and method 'onClick'");
    target.mRlAllDayNotification = Utils.castView(view, R.id.rl_phone_service_all_day_notification, "field 'mRlAllDayNotification'", RelativeLayout.class);
    view2131231888 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_phone_service_custom_time_notification, "field 'mRlCustomTimeNotification' and method 'onClick'");
    target.mRlCustomTimeNotification = Utils.castView(view, R.id.rl_phone_service_custom_time_notification, "field 'mRlCustomTimeNotification'", RelativeLayout.class);
    view2131231890 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mIvCheckAllDay = Utils.findRequiredViewAsType(source, R.id.iv_phone_service_all_day_notification_check, "field 'mIvCheckAllDay'", ImageView.class);
    target.mIvCheckCustomTime = Utils.findRequiredViewAsType(source, R.id.iv_phone_service_custom_time_notification_check, "field 'mIvCheckCustomTime'", ImageView.class);
    target.mRlDisplayCustomTime = Utils.findRequiredViewAsType(source, R.id.rl_phone_service_display_custom_time_layout, "field 'mRlDisplayCustomTime'", RelativeLayout.class);
    // This is the last view given a listener, and it is the ninth view stored in the binder's
    // fields.
    view = Utils.findRequiredView(source, R.id.rl_phone_service_add_custom_time_layout, "field 'mRlAddCustomTime' and method 'onClick'");
    target.mRlAddCustomTime = Utils.castView(view, R.id.rl_phone_service_add_custom_time_layout, "field 'mRlAddCustomTime'", RelativeLayout.class);
    view2131231886 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mTxtCustomTimeText = Utils.findRequiredViewAsType(source, R.id.txt_phone_service_custom_time_text, "field 'mTxtCustomTimeText'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copies target to a local and sets this.target to null before clearing anything. A second
    // call then throws "Bindings already cleared." at once instead of repeating the work.
    CloudPhoneServiceActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Sets every activity field assigned in the constructor back to null, so the activity keeps no
    // references to views after unbinding.
    target.mBtnLeftCommonTopBar = null;
    target.mTvTextCommonTopBar = null;
    target.mLlMainLayout = null;
    target.mTxtAddContact = null;
    target.mLlAddContactLayout = null;
    target.mRlAddSecondContacrNumber = null;
    target.mTxtAddContactHint = null;
    target.mEtAddContact = null;
    target.mBtnConfirmAddContact = null;
    target.mBtnTryToCall = null;
    target.mIvAddContactIcon = null;
    target.mTxtAddSecondContact = null;
    target.mTxtMainContact = null;
    target.mIvDeleteContact = null;
    target.mIvDeleteSecondContact = null;
    target.mRlAllDayNotification = null;
    target.mRlCustomTimeNotification = null;
    target.mIvCheckAllDay = null;
    target.mIvCheckCustomTime = null;
    target.mRlDisplayCustomTime = null;
    target.mRlAddCustomTime = null;
    target.mTxtCustomTimeText = null;

    // Removes each listener through the binder's own references, since the activity's fields were
    // just nulled. Each anonymous listener holds the activity as target, so removing it drops that
    // hold. The binder's reference is then cleared too.
    view2131230833.setOnClickListener(null);
    view2131230833 = null;
    view2131232281.setOnClickListener(null);
    view2131232281 = null;
    view2131231887.setOnClickListener(null);
    view2131231887 = null;
    view2131230846.setOnClickListener(null);
    view2131230846 = null;
    view2131231432.setOnClickListener(null);
    view2131231432 = null;
    view2131231434.setOnClickListener(null);
    view2131231434 = null;
    view2131231888.setOnClickListener(null);
    view2131231888 = null;
    view2131231890.setOnClickListener(null);
    view2131231890 = null;
    view2131231886.setOnClickListener(null);
    view2131231886 = null;
  }
}
