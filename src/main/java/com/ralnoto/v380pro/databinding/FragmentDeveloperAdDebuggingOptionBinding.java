/*
 * Gives typed access to the views of the fragment_developer_ad_debugging_option layout: a
 * LinearLayout root holding buttons, checkboxes, text fields, two inner LinearLayouts and labels
 * for ad debugging settings. Callers get an instance through inflate, which builds the view tree
 * from the layout resource, or through bind, which takes a tree that already exists. Both paths
 * end in bind. It looks up every child view by its R.id in a fixed order and throws a
 * NullPointerException naming the first one it cannot find, so a returned object never holds a
 * null view. The object only stores references: it reads no checkbox state, parses no text and
 * attaches no listeners.
 */
package com.ralnoto.v380pro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralnoto.v380pro.R;

/**
 * Final, with a private constructor, so the only way to get an instance is bind, called directly
 * or through inflate. getRoot meets the ViewBinding contract, so code that works with any binding
 * can take this one too.
 */
public final class FragmentDeveloperAdDebuggingOptionBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot. It is typed as LinearLayout because bind casts
   * the view it is given. The child fields below are public and final instead, so callers read
   * them directly and cannot replace them.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * The btnClear* buttons come first, in the same order used by the constructor's parameters and
   * by the lookups in bind. Keeping these three lists aligned matters: the constructor takes its
   * arguments by position, so two same-typed parameters swapped by mistake would still compile but
   * put the wrong view in a field.
   */
  @NonNull
  public final Button btnClearAlarmEventExpiredCache;

  @NonNull
  public final Button btnClearAlarmEventExpiringSoonCache;

  @NonNull
  public final Button btnClearBottomNativeAdData;

  @NonNull
  public final Button btnClearCloudReplayExpiredCache;

  @NonNull
  public final Button btnClearCloudReplayExpiringSoonCache;

  @NonNull
  public final Button btnClearInterstitialAdData;

  @NonNull
  public final Button btnClearNotifyMsgOpenedSplashAdData;

  @NonNull
  public final Button btnClearRewardVideoAdData;

  /**
   * The cb* fields start here and end with cbToponDebugVungleSwitch. Several share a name stem
   * with an et* field, for example cbCustomizedAdIntervalSwitch and etCustomizedAdInterval. This
   * class ties no behaviour between such pairs, so any link, such as enabling a text field when
   * its box is checked, must come from the code that uses the binding.
   */
  @NonNull
  public final CheckBox cbCustomizedAdIntervalSwitch;

  @NonNull
  public final CheckBox cbCustomizedBottomNativeAdFreeIntervalSwitch;

  @NonNull
  public final CheckBox cbCustomizedBottomNativeAdRefreshIntervalSwitch;

  @NonNull
  public final CheckBox cbCustomizedBottomNativeAdShowMaxCountSwitch;

  /**
   * Bound alongside llGdprSkipRegionAndLanguageJudgmentLayout and
   * tvGdprSkipRegionAndLanguageJudgmentLayout. All three are required, so removing any one of them
   * from the layout makes bind throw for that id.
   */
  @NonNull
  public final CheckBox cbCustomizedGdprSkipRegionAndLanguageJudgmentSwitch;

  @NonNull
  public final CheckBox cbCustomizedInterstitialAdShowIntervalSwitch;

  @NonNull
  public final CheckBox cbCustomizedInterstitialAdShowMaxCountSwitch;

  @NonNull
  public final CheckBox cbCustomizedInterstitialAdSwitch;

  @NonNull
  public final CheckBox cbCustomizedNotifyMsgOpenedSplashAdShowIntervalSwitch;

  @NonNull
  public final CheckBox cbCustomizedNotifyMsgOpenedSplashAdShowMaxCountSwitch;

  @NonNull
  public final CheckBox cbCustomizedRewardVideoAdRewardDurationSwitch;

  @NonNull
  public final CheckBox cbCustomizedRewardVideoAdShowIntervalSwitch;

  @NonNull
  public final CheckBox cbCustomizedRewardVideoAdShowMaxCountSwitch;

  @NonNull
  public final CheckBox cbCustomizedRewardVideoAdSwitch;

  @NonNull
  public final CheckBox cbCustomizedSwitchBackgroundIntervalSwitch;

  @NonNull
  public final CheckBox cbCustomizedThirdAdSwitch;

  /**
   * Like every checkbox here, this is a plain reference. Its checked state is whatever the layout
   * or restored instance state set, because neither bind nor the constructor touches view
   * properties.
   */
  @NonNull
  public final CheckBox cbShowAdChannelToastSwitch;

  @NonNull
  public final CheckBox cbShowBottomNativeAdToastSwitch;

  /**
   * The cbToponDebug* boxes share a name with the llToponDebug container and the tvToponDebug
   * label. The binding does not record whether the boxes sit inside that container, because each
   * lookup searches the whole subtree under the root.
   */
  @NonNull
  public final CheckBox cbToponDebugAdmobSwitch;

  @NonNull
  public final CheckBox cbToponDebugBigoSwitch;

  @NonNull
  public final CheckBox cbToponDebugMetaSwitch;

  @NonNull
  public final CheckBox cbToponDebugMintegralSwitch;

  @NonNull
  public final CheckBox cbToponDebugPangleSwitch;

  @NonNull
  public final CheckBox cbToponDebugVungleSwitch;

  /**
   * The et* fields are plain EditText references. The binding applies no input type, range or
   * parsing, so an empty or non-numeric entry in, say, etCustomizedAdInterval reaches whatever
   * code reads getText unchanged, and that code must handle it.
   */
  @NonNull
  public final EditText etAlarmEventExpiredClearId;

  @NonNull
  public final EditText etAlarmEventExpiringSoonClearId;

  @NonNull
  public final EditText etCloudReplayExpiredClearId;

  @NonNull
  public final EditText etCloudReplayExpiringSoonClearId;

  /**
   * The etCustomized* fields start here and run through etCustomizedSwitchBackgroundInterval. They
   * come after the four *ClearId fields, matching the order of their lookups in bind.
   */
  @NonNull
  public final EditText etCustomizedAdInterval;

  @NonNull
  public final EditText etCustomizedBottomNativeAdFreeInterval;

  @NonNull
  public final EditText etCustomizedBottomNativeAdRefreshInterval;

  @NonNull
  public final EditText etCustomizedBottomNativeAdShowMaxCount;

  @NonNull
  public final EditText etCustomizedInterstitialAdShowInterval;

  @NonNull
  public final EditText etCustomizedInterstitialAdShowMaxCount;

  @NonNull
  public final EditText etCustomizedNotifyMsgOpenedSplashAdShowInterval;

  @NonNull
  public final EditText etCustomizedNotifyMsgOpenedSplashAdShowMaxCount;

  @NonNull
  public final EditText etCustomizedRewardVideoAdRewardDuration;

  @NonNull
  public final EditText etCustomizedRewardVideoAdShowInterval;

  @NonNull
  public final EditText etCustomizedRewardVideoAdShowMaxCount;

  @NonNull
  public final EditText etCustomizedSwitchBackgroundInterval;

  /**
   * Typed as LinearLayout because bind assigns the lookup result to this type. findChildViewById
   * is generic and its cast is unchecked, so if the layout gives this id to a different view
   * class, the error shows up inside bind as a ClassCastException, not as the missing-view
   * exception.
   */
  @NonNull
  public final LinearLayout llGdprSkipRegionAndLanguageJudgmentLayout;

  @NonNull
  public final LinearLayout llToponDebug;

  /**
   * Held as a TextView even though its name ends in Layout; the field type is what bind checks
   * against at runtime. This field and the two after it are bound last, so they are found only
   * after every earlier lookup has succeeded.
   */
  @NonNull
  public final TextView tvGdprSkipRegionAndLanguageJudgmentLayout;

  @NonNull
  public final TextView tvShowAdChannel;

  @NonNull
  public final TextView tvToponDebug;

  private FragmentDeveloperAdDebuggingOptionBinding(@NonNull LinearLayout rootView,
      @NonNull Button btnClearAlarmEventExpiredCache,
      @NonNull Button btnClearAlarmEventExpiringSoonCache,
      @NonNull Button btnClearBottomNativeAdData, @NonNull Button btnClearCloudReplayExpiredCache,
      @NonNull Button btnClearCloudReplayExpiringSoonCache,
      @NonNull Button btnClearInterstitialAdData,
      @NonNull Button btnClearNotifyMsgOpenedSplashAdData,
      @NonNull Button btnClearRewardVideoAdData, @NonNull CheckBox cbCustomizedAdIntervalSwitch,
      @NonNull CheckBox cbCustomizedBottomNativeAdFreeIntervalSwitch,
      @NonNull CheckBox cbCustomizedBottomNativeAdRefreshIntervalSwitch,
      @NonNull CheckBox cbCustomizedBottomNativeAdShowMaxCountSwitch,
      @NonNull CheckBox cbCustomizedGdprSkipRegionAndLanguageJudgmentSwitch,
      @NonNull CheckBox cbCustomizedInterstitialAdShowIntervalSwitch,
      @NonNull CheckBox cbCustomizedInterstitialAdShowMaxCountSwitch,
      @NonNull CheckBox cbCustomizedInterstitialAdSwitch,
      @NonNull CheckBox cbCustomizedNotifyMsgOpenedSplashAdShowIntervalSwitch,
      @NonNull CheckBox cbCustomizedNotifyMsgOpenedSplashAdShowMaxCountSwitch,
      @NonNull CheckBox cbCustomizedRewardVideoAdRewardDurationSwitch,
      @NonNull CheckBox cbCustomizedRewardVideoAdShowIntervalSwitch,
      @NonNull CheckBox cbCustomizedRewardVideoAdShowMaxCountSwitch,
      @NonNull CheckBox cbCustomizedRewardVideoAdSwitch,
      @NonNull CheckBox cbCustomizedSwitchBackgroundIntervalSwitch,
      @NonNull CheckBox cbCustomizedThirdAdSwitch, @NonNull CheckBox cbShowAdChannelToastSwitch,
      @NonNull CheckBox cbShowBottomNativeAdToastSwitch,
      @NonNull CheckBox cbToponDebugAdmobSwitch, @NonNull CheckBox cbToponDebugBigoSwitch,
      @NonNull CheckBox cbToponDebugMetaSwitch, @NonNull CheckBox cbToponDebugMintegralSwitch,
      @NonNull CheckBox cbToponDebugPangleSwitch, @NonNull CheckBox cbToponDebugVungleSwitch,
      @NonNull EditText etAlarmEventExpiredClearId,
      @NonNull EditText etAlarmEventExpiringSoonClearId,
      @NonNull EditText etCloudReplayExpiredClearId,
      @NonNull EditText etCloudReplayExpiringSoonClearId,
      @NonNull EditText etCustomizedAdInterval,
      @NonNull EditText etCustomizedBottomNativeAdFreeInterval,
      @NonNull EditText etCustomizedBottomNativeAdRefreshInterval,
      @NonNull EditText etCustomizedBottomNativeAdShowMaxCount,
      @NonNull EditText etCustomizedInterstitialAdShowInterval,
      @NonNull EditText etCustomizedInterstitialAdShowMaxCount,
      @NonNull EditText etCustomizedNotifyMsgOpenedSplashAdShowInterval,
      @NonNull EditText etCustomizedNotifyMsgOpenedSplashAdShowMaxCount,
      @NonNull EditText etCustomizedRewardVideoAdRewardDuration,
      @NonNull EditText etCustomizedRewardVideoAdShowInterval,
      @NonNull EditText etCustomizedRewardVideoAdShowMaxCount,
      @NonNull EditText etCustomizedSwitchBackgroundInterval,
      @NonNull LinearLayout llGdprSkipRegionAndLanguageJudgmentLayout,
      @NonNull LinearLayout llToponDebug,
      @NonNull TextView tvGdprSkipRegionAndLanguageJudgmentLayout,
      @NonNull TextView tvShowAdChannel, @NonNull TextView tvToponDebug) {
    // The fields are final, so these assignments are the only time they are set. An instance never
    // switches to another view tree; a new tree needs a new bind call and a new object.
    this.rootView = rootView;
    this.btnClearAlarmEventExpiredCache = btnClearAlarmEventExpiredCache;
    this.btnClearAlarmEventExpiringSoonCache = btnClearAlarmEventExpiringSoonCache;
    this.btnClearBottomNativeAdData = btnClearBottomNativeAdData;
    this.btnClearCloudReplayExpiredCache = btnClearCloudReplayExpiredCache;
    this.btnClearCloudReplayExpiringSoonCache = btnClearCloudReplayExpiringSoonCache;
    this.btnClearInterstitialAdData = btnClearInterstitialAdData;
    this.btnClearNotifyMsgOpenedSplashAdData = btnClearNotifyMsgOpenedSplashAdData;
    this.btnClearRewardVideoAdData = btnClearRewardVideoAdData;
    this.cbCustomizedAdIntervalSwitch = cbCustomizedAdIntervalSwitch;
    this.cbCustomizedBottomNativeAdFreeIntervalSwitch = cbCustomizedBottomNativeAdFreeIntervalSwitch;
    this.cbCustomizedBottomNativeAdRefreshIntervalSwitch = cbCustomizedBottomNativeAdRefreshIntervalSwitch;
    this.cbCustomizedBottomNativeAdShowMaxCountSwitch = cbCustomizedBottomNativeAdShowMaxCountSwitch;
    this.cbCustomizedGdprSkipRegionAndLanguageJudgmentSwitch = cbCustomizedGdprSkipRegionAndLanguageJudgmentSwitch;
    this.cbCustomizedInterstitialAdShowIntervalSwitch = cbCustomizedInterstitialAdShowIntervalSwitch;
    this.cbCustomizedInterstitialAdShowMaxCountSwitch = cbCustomizedInterstitialAdShowMaxCountSwitch;
    this.cbCustomizedInterstitialAdSwitch = cbCustomizedInterstitialAdSwitch;
    this.cbCustomizedNotifyMsgOpenedSplashAdShowIntervalSwitch = cbCustomizedNotifyMsgOpenedSplashAdShowIntervalSwitch;
    this.cbCustomizedNotifyMsgOpenedSplashAdShowMaxCountSwitch = cbCustomizedNotifyMsgOpenedSplashAdShowMaxCountSwitch;
    this.cbCustomizedRewardVideoAdRewardDurationSwitch = cbCustomizedRewardVideoAdRewardDurationSwitch;
    this.cbCustomizedRewardVideoAdShowIntervalSwitch = cbCustomizedRewardVideoAdShowIntervalSwitch;
    this.cbCustomizedRewardVideoAdShowMaxCountSwitch = cbCustomizedRewardVideoAdShowMaxCountSwitch;
    this.cbCustomizedRewardVideoAdSwitch = cbCustomizedRewardVideoAdSwitch;
    this.cbCustomizedSwitchBackgroundIntervalSwitch = cbCustomizedSwitchBackgroundIntervalSwitch;
    this.cbCustomizedThirdAdSwitch = cbCustomizedThirdAdSwitch;
    this.cbShowAdChannelToastSwitch = cbShowAdChannelToastSwitch;
    this.cbShowBottomNativeAdToastSwitch = cbShowBottomNativeAdToastSwitch;
    this.cbToponDebugAdmobSwitch = cbToponDebugAdmobSwitch;
    this.cbToponDebugBigoSwitch = cbToponDebugBigoSwitch;
    this.cbToponDebugMetaSwitch = cbToponDebugMetaSwitch;
    this.cbToponDebugMintegralSwitch = cbToponDebugMintegralSwitch;
    this.cbToponDebugPangleSwitch = cbToponDebugPangleSwitch;
    this.cbToponDebugVungleSwitch = cbToponDebugVungleSwitch;
    this.etAlarmEventExpiredClearId = etAlarmEventExpiredClearId;
    this.etAlarmEventExpiringSoonClearId = etAlarmEventExpiringSoonClearId;
    this.etCloudReplayExpiredClearId = etCloudReplayExpiredClearId;
    this.etCloudReplayExpiringSoonClearId = etCloudReplayExpiringSoonClearId;
    this.etCustomizedAdInterval = etCustomizedAdInterval;
    this.etCustomizedBottomNativeAdFreeInterval = etCustomizedBottomNativeAdFreeInterval;
    this.etCustomizedBottomNativeAdRefreshInterval = etCustomizedBottomNativeAdRefreshInterval;
    this.etCustomizedBottomNativeAdShowMaxCount = etCustomizedBottomNativeAdShowMaxCount;
    this.etCustomizedInterstitialAdShowInterval = etCustomizedInterstitialAdShowInterval;
    this.etCustomizedInterstitialAdShowMaxCount = etCustomizedInterstitialAdShowMaxCount;
    this.etCustomizedNotifyMsgOpenedSplashAdShowInterval = etCustomizedNotifyMsgOpenedSplashAdShowInterval;
    this.etCustomizedNotifyMsgOpenedSplashAdShowMaxCount = etCustomizedNotifyMsgOpenedSplashAdShowMaxCount;
    this.etCustomizedRewardVideoAdRewardDuration = etCustomizedRewardVideoAdRewardDuration;
    this.etCustomizedRewardVideoAdShowInterval = etCustomizedRewardVideoAdShowInterval;
    this.etCustomizedRewardVideoAdShowMaxCount = etCustomizedRewardVideoAdShowMaxCount;
    this.etCustomizedSwitchBackgroundInterval = etCustomizedSwitchBackgroundInterval;
    this.llGdprSkipRegionAndLanguageJudgmentLayout = llGdprSkipRegionAndLanguageJudgmentLayout;
    this.llToponDebug = llToponDebug;
    this.tvGdprSkipRegionAndLanguageJudgmentLayout = tvGdprSkipRegionAndLanguageJudgmentLayout;
    this.tvShowAdChannel = tvShowAdChannel;
    this.tvToponDebug = tvToponDebug;
  }

  /**
   * Returns the root stored by the constructor, typed as LinearLayout instead of the View that
   * ViewBinding declares, so callers need no cast.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Passes no parent and attachToParent false. Because the inflater then has no parent, layout
   * parameters on the layout's root element are not turned into real LayoutParams, and the caller
   * must add the returned root to a container itself.
   */
  @NonNull
  public static FragmentDeveloperAdDebuggingOptionBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent may be null only when attachToParent is false. With attachToParent true and parent
   * null, the call fails at parent.addView with a NullPointerException after the layout has
   * already been inflated.
   */
  @NonNull
  public static FragmentDeveloperAdDebuggingOptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here even when attachToParent is true matters. When asked to attach,
    // LayoutInflater.inflate returns the parent instead of the inflated view, but bind needs the
    // layout's own root. parent is still passed so the root's layout parameters are generated from
    // it.
    View root = inflater.inflate(R.layout.fragment_developer_ad_debugging_option, parent, false);
    // Attaching by hand after inflation has the same effect as letting the inflater attach: root
    // is appended as the last child of parent.
    if (attachToParent) {
      parent.addView(root);
    }
    // If the layout resource lacks a required id, bind throws here, and when attachToParent was
    // true the half-usable root has already been added to parent.
    return bind(root);
  }

  /**
   * Accepts any view, but it must be the root of this layout or an equal tree. The final cast to
   * LinearLayout throws ClassCastException otherwise. The lookups search only the descendants of
   * rootView, never rootView itself, so passing a child of the real root fails the lookups for
   * views outside that child.
   */
  @NonNull
  public static FragmentDeveloperAdDebuggingOptionBinding bind(@NonNull View rootView) {
    // Declared outside the labelled block so the throw after it can read the id of the lookup that
    // failed. Inside the block it is set again before every lookup, so it always holds the id
    // being tried.
    int id;
    // The labelled block works as a single exit. A failed lookup breaks out of it, skipping the
    // return, and control falls through to the exception. Example: if cb_topon_debug_bigo_switch
    // is missing, id holds R.id.cb_topon_debug_bigo_switch at the break, and the message names
    // that view even if later views are missing too.
    missingId: {
      // Lookups run in field order, buttons first. The order changes nothing when all views exist;
      // it only decides which missing view is reported first.
      id = R.id.btn_clear_alarm_event_expired_cache;
      Button btnClearAlarmEventExpiredCache = ViewBindings.findChildViewById(rootView, id);
      if (btnClearAlarmEventExpiredCache == null) {
        break missingId;
      }

      id = R.id.btn_clear_alarm_event_expiring_soon_cache;
      Button btnClearAlarmEventExpiringSoonCache = ViewBindings.findChildViewById(rootView, id);
      if (btnClearAlarmEventExpiringSoonCache == null) {
        break missingId;
      }

      id = R.id.btn_clear_bottom_native_ad_data;
      Button btnClearBottomNativeAdData = ViewBindings.findChildViewById(rootView, id);
      if (btnClearBottomNativeAdData == null) {
        break missingId;
      }

      id = R.id.btn_clear_cloud_replay_expired_cache;
      Button btnClearCloudReplayExpiredCache = ViewBindings.findChildViewById(rootView, id);
      if (btnClearCloudReplayExpiredCache == null) {
        break missingId;
      }

      id = R.id.btn_clear_cloud_replay_expiring_soon_cache;
      Button btnClearCloudReplayExpiringSoonCache = ViewBindings.findChildViewById(rootView, id);
      if (btnClearCloudReplayExpiringSoonCache == null) {
        break missingId;
      }

      id = R.id.btn_clear_interstitial_ad_data;
      Button btnClearInterstitialAdData = ViewBindings.findChildViewById(rootView, id);
      if (btnClearInterstitialAdData == null) {
        break missingId;
      }

      id = R.id.btn_clear_notify_msg_opened_splash_ad_data;
      Button btnClearNotifyMsgOpenedSplashAdData = ViewBindings.findChildViewById(rootView, id);
      if (btnClearNotifyMsgOpenedSplashAdData == null) {
        break missingId;
      }

      id = R.id.btn_clear_reward_video_ad_data;
      Button btnClearRewardVideoAdData = ViewBindings.findChildViewById(rootView, id);
      if (btnClearRewardVideoAdData == null) {
        break missingId;
      }

      // From here the lookups are typed as CheckBox. The declared type of each local is where the
      // unchecked generic result is checked at runtime, so a view of another class under this id
      // fails here with ClassCastException.
      id = R.id.cb_customized_ad_interval_switch;
      CheckBox cbCustomizedAdIntervalSwitch = ViewBindings.findChildViewById(rootView, id);
      if (cbCustomizedAdIntervalSwitch == null) {
        break missingId;
      }

      id = R.id.cb_customized_bottom_native_ad_free_interval_switch;
      CheckBox cbCustomizedBottomNativeAdFreeIntervalSwitch = ViewBindings.findChildViewById(rootView, id);
      if (cbCustomizedBottomNativeAdFreeIntervalSwitch == null) {
        break missingId;
      }

      id = R.id.cb_customized_bottom_native_ad_refresh_interval_switch;
      CheckBox cbCustomizedBottomNativeAdRefreshIntervalSwitch = ViewBindings.findChildViewById(rootView, id);
      if (cbCustomizedBottomNativeAdRefreshIntervalSwitch == null) {
        break missingId;
      }

      id = R.id.cb_customized_bottom_native_ad_show_max_count_switch;
      CheckBox cbCustomizedBottomNativeAdShowMaxCountSwitch = ViewBindings.findChildViewById(rootView, id);
      if (cbCustomizedBottomNativeAdShowMaxCountSwitch == null) {
        break missingId;
      }

      id = R.id.cb_customized_gdpr_skip_region_and_language_judgment_switch;
      CheckBox cbCustomizedGdprSkipRegionAndLanguageJudgmentSwitch = ViewBindings.findChildViewById(rootView, id);
      if (cbCustomizedGdprSkipRegionAndLanguageJudgmentSwitch == null) {
        break missingId;
      }

      id = R.id.cb_customized_interstitial_ad_show_interval_switch;
      CheckBox cbCustomizedInterstitialAdShowIntervalSwitch = ViewBindings.findChildViewById(rootView, id);
      if (cbCustomizedInterstitialAdShowIntervalSwitch == null) {
        break missingId;
      }

      id = R.id.cb_customized_interstitial_ad_show_max_count_switch;
      CheckBox cbCustomizedInterstitialAdShowMaxCountSwitch = ViewBindings.findChildViewById(rootView, id);
      if (cbCustomizedInterstitialAdShowMaxCountSwitch == null) {
        break missingId;
      }

      id = R.id.cb_customized_interstitial_ad_switch;
      CheckBox cbCustomizedInterstitialAdSwitch = ViewBindings.findChildViewById(rootView, id);
      if (cbCustomizedInterstitialAdSwitch == null) {
        break missingId;
      }

      id = R.id.cb_customized_notify_msg_opened_splash_ad_show_interval_switch;
      CheckBox cbCustomizedNotifyMsgOpenedSplashAdShowIntervalSwitch = ViewBindings.findChildViewById(rootView, id);
      if (cbCustomizedNotifyMsgOpenedSplashAdShowIntervalSwitch == null) {
        break missingId;
      }

      id = R.id.cb_customized_notify_msg_opened_splash_ad_show_max_count_switch;
      CheckBox cbCustomizedNotifyMsgOpenedSplashAdShowMaxCountSwitch = ViewBindings.findChildViewById(rootView, id);
      if (cbCustomizedNotifyMsgOpenedSplashAdShowMaxCountSwitch == null) {
        break missingId;
      }

      id = R.id.cb_customized_reward_video_ad_reward_duration_switch;
      CheckBox cbCustomizedRewardVideoAdRewardDurationSwitch = ViewBindings.findChildViewById(rootView, id);
      if (cbCustomizedRewardVideoAdRewardDurationSwitch == null) {
        break missingId;
      }

      id = R.id.cb_customized_reward_video_ad_show_interval_switch;
      CheckBox cbCustomizedRewardVideoAdShowIntervalSwitch = ViewBindings.findChildViewById(rootView, id);
      if (cbCustomizedRewardVideoAdShowIntervalSwitch == null) {
        break missingId;
      }

      id = R.id.cb_customized_reward_video_ad_show_max_count_switch;
      CheckBox cbCustomizedRewardVideoAdShowMaxCountSwitch = ViewBindings.findChildViewById(rootView, id);
      if (cbCustomizedRewardVideoAdShowMaxCountSwitch == null) {
        break missingId;
      }

      id = R.id.cb_customized_reward_video_ad_switch;
      CheckBox cbCustomizedRewardVideoAdSwitch = ViewBindings.findChildViewById(rootView, id);
      if (cbCustomizedRewardVideoAdSwitch == null) {
        break missingId;
      }

      id = R.id.cb_customized_switch_background_interval_switch;
      CheckBox cbCustomizedSwitchBackgroundIntervalSwitch = ViewBindings.findChildViewById(rootView, id);
      if (cbCustomizedSwitchBackgroundIntervalSwitch == null) {
        break missingId;
      }

      id = R.id.cb_customized_third_ad_switch;
      CheckBox cbCustomizedThirdAdSwitch = ViewBindings.findChildViewById(rootView, id);
      if (cbCustomizedThirdAdSwitch == null) {
        break missingId;
      }

      id = R.id.cb_show_ad_channel_toast_switch;
      CheckBox cbShowAdChannelToastSwitch = ViewBindings.findChildViewById(rootView, id);
      if (cbShowAdChannelToastSwitch == null) {
        break missingId;
      }

      id = R.id.cb_show_bottom_native_ad_toast_switch;
      CheckBox cbShowBottomNativeAdToastSwitch = ViewBindings.findChildViewById(rootView, id);
      if (cbShowBottomNativeAdToastSwitch == null) {
        break missingId;
      }

      // These lookups search the whole subtree under rootView, so they succeed wherever the
      // checkboxes sit in the hierarchy, inside llToponDebug or not.
      id = R.id.cb_topon_debug_admob_switch;
      CheckBox cbToponDebugAdmobSwitch = ViewBindings.findChildViewById(rootView, id);
      if (cbToponDebugAdmobSwitch == null) {
        break missingId;
      }

      id = R.id.cb_topon_debug_bigo_switch;
      CheckBox cbToponDebugBigoSwitch = ViewBindings.findChildViewById(rootView, id);
      if (cbToponDebugBigoSwitch == null) {
        break missingId;
      }

      id = R.id.cb_topon_debug_meta_switch;
      CheckBox cbToponDebugMetaSwitch = ViewBindings.findChildViewById(rootView, id);
      if (cbToponDebugMetaSwitch == null) {
        break missingId;
      }

      id = R.id.cb_topon_debug_mintegral_switch;
      CheckBox cbToponDebugMintegralSwitch = ViewBindings.findChildViewById(rootView, id);
      if (cbToponDebugMintegralSwitch == null) {
        break missingId;
      }

      id = R.id.cb_topon_debug_pangle_switch;
      CheckBox cbToponDebugPangleSwitch = ViewBindings.findChildViewById(rootView, id);
      if (cbToponDebugPangleSwitch == null) {
        break missingId;
      }

      id = R.id.cb_topon_debug_vungle_switch;
      CheckBox cbToponDebugVungleSwitch = ViewBindings.findChildViewById(rootView, id);
      if (cbToponDebugVungleSwitch == null) {
        break missingId;
      }

      // EditText lookups begin here. Each field found keeps whatever text the layout or restored
      // state gave it, because bind changes no view properties.
      id = R.id.et_alarm_event_expired_clear_id;
      EditText etAlarmEventExpiredClearId = ViewBindings.findChildViewById(rootView, id);
      if (etAlarmEventExpiredClearId == null) {
        break missingId;
      }

      id = R.id.et_alarm_event_expiring_soon_clear_id;
      EditText etAlarmEventExpiringSoonClearId = ViewBindings.findChildViewById(rootView, id);
      if (etAlarmEventExpiringSoonClearId == null) {
        break missingId;
      }

      id = R.id.et_cloud_replay_expired_clear_id;
      EditText etCloudReplayExpiredClearId = ViewBindings.findChildViewById(rootView, id);
      if (etCloudReplayExpiredClearId == null) {
        break missingId;
      }

      id = R.id.et_cloud_replay_expiring_soon_clear_id;
      EditText etCloudReplayExpiringSoonClearId = ViewBindings.findChildViewById(rootView, id);
      if (etCloudReplayExpiringSoonClearId == null) {
        break missingId;
      }

      id = R.id.et_customized_ad_interval;
      EditText etCustomizedAdInterval = ViewBindings.findChildViewById(rootView, id);
      if (etCustomizedAdInterval == null) {
        break missingId;
      }

      id = R.id.et_customized_bottom_native_ad_free_interval;
      EditText etCustomizedBottomNativeAdFreeInterval = ViewBindings.findChildViewById(rootView, id);
      if (etCustomizedBottomNativeAdFreeInterval == null) {
        break missingId;
      }

      id = R.id.et_customized_bottom_native_ad_refresh_interval;
      EditText etCustomizedBottomNativeAdRefreshInterval = ViewBindings.findChildViewById(rootView, id);
      if (etCustomizedBottomNativeAdRefreshInterval == null) {
        break missingId;
      }

      id = R.id.et_customized_bottom_native_ad_show_max_count;
      EditText etCustomizedBottomNativeAdShowMaxCount = ViewBindings.findChildViewById(rootView, id);
      if (etCustomizedBottomNativeAdShowMaxCount == null) {
        break missingId;
      }

      id = R.id.et_customized_interstitial_ad_show_interval;
      EditText etCustomizedInterstitialAdShowInterval = ViewBindings.findChildViewById(rootView, id);
      if (etCustomizedInterstitialAdShowInterval == null) {
        break missingId;
      }

      id = R.id.et_customized_interstitial_ad_show_max_count;
      EditText etCustomizedInterstitialAdShowMaxCount = ViewBindings.findChildViewById(rootView, id);
      if (etCustomizedInterstitialAdShowMaxCount == null) {
        break missingId;
      }

      id = R.id.et_customized_notify_msg_opened_splash_ad_show_interval;
      EditText etCustomizedNotifyMsgOpenedSplashAdShowInterval = ViewBindings.findChildViewById(rootView, id);
      if (etCustomizedNotifyMsgOpenedSplashAdShowInterval == null) {
        break missingId;
      }

      id = R.id.et_customized_notify_msg_opened_splash_ad_show_max_count;
      EditText etCustomizedNotifyMsgOpenedSplashAdShowMaxCount = ViewBindings.findChildViewById(rootView, id);
      if (etCustomizedNotifyMsgOpenedSplashAdShowMaxCount == null) {
        break missingId;
      }

      id = R.id.et_customized_reward_video_ad_reward_duration;
      EditText etCustomizedRewardVideoAdRewardDuration = ViewBindings.findChildViewById(rootView, id);
      if (etCustomizedRewardVideoAdRewardDuration == null) {
        break missingId;
      }

      id = R.id.et_customized_reward_video_ad_show_interval;
      EditText etCustomizedRewardVideoAdShowInterval = ViewBindings.findChildViewById(rootView, id);
      if (etCustomizedRewardVideoAdShowInterval == null) {
        break missingId;
      }

      id = R.id.et_customized_reward_video_ad_show_max_count;
      EditText etCustomizedRewardVideoAdShowMaxCount = ViewBindings.findChildViewById(rootView, id);
      if (etCustomizedRewardVideoAdShowMaxCount == null) {
        break missingId;
      }

      id = R.id.et_customized_switch_background_interval;
      EditText etCustomizedSwitchBackgroundInterval = ViewBindings.findChildViewById(rootView, id);
      if (etCustomizedSwitchBackgroundInterval == null) {
        break missingId;
      }

      // The two containers are looked up like any leaf view. Finding them says nothing about
      // whether the views bound earlier are inside them.
      id = R.id.ll_gdpr_skip_region_and_language_judgment_layout;
      LinearLayout llGdprSkipRegionAndLanguageJudgmentLayout = ViewBindings.findChildViewById(rootView, id);
      if (llGdprSkipRegionAndLanguageJudgmentLayout == null) {
        break missingId;
      }

      id = R.id.ll_topon_debug;
      LinearLayout llToponDebug = ViewBindings.findChildViewById(rootView, id);
      if (llToponDebug == null) {
        break missingId;
      }

      id = R.id.tv_gdpr_skip_region_and_language_judgment_layout;
      TextView tvGdprSkipRegionAndLanguageJudgmentLayout = ViewBindings.findChildViewById(rootView, id);
      if (tvGdprSkipRegionAndLanguageJudgmentLayout == null) {
        break missingId;
      }

      id = R.id.tv_show_ad_channel;
      TextView tvShowAdChannel = ViewBindings.findChildViewById(rootView, id);
      if (tvShowAdChannel == null) {
        break missingId;
      }

      // Last required lookup. Reaching the return below means every earlier lookup found a view of
      // the declared type.
      id = R.id.tv_topon_debug;
      TextView tvToponDebug = ViewBindings.findChildViewById(rootView, id);
      if (tvToponDebug == null) {
        break missingId;
      }

      // The cast assumes rootView is a LinearLayout and throws ClassCastException if it is not,
      // even after every child was found. The argument list must match the constructor's parameter
      // order exactly, because many parameters share a type and a swap would compile but put the
      // wrong view in a field.
      return new FragmentDeveloperAdDebuggingOptionBinding((LinearLayout) rootView,
          btnClearAlarmEventExpiredCache, btnClearAlarmEventExpiringSoonCache,
          btnClearBottomNativeAdData, btnClearCloudReplayExpiredCache,
          btnClearCloudReplayExpiringSoonCache, btnClearInterstitialAdData,
          btnClearNotifyMsgOpenedSplashAdData, btnClearRewardVideoAdData,
          cbCustomizedAdIntervalSwitch, cbCustomizedBottomNativeAdFreeIntervalSwitch,
          cbCustomizedBottomNativeAdRefreshIntervalSwitch,
          cbCustomizedBottomNativeAdShowMaxCountSwitch,
          cbCustomizedGdprSkipRegionAndLanguageJudgmentSwitch,
          cbCustomizedInterstitialAdShowIntervalSwitch,
          cbCustomizedInterstitialAdShowMaxCountSwitch, cbCustomizedInterstitialAdSwitch,
          cbCustomizedNotifyMsgOpenedSplashAdShowIntervalSwitch,
          cbCustomizedNotifyMsgOpenedSplashAdShowMaxCountSwitch,
          cbCustomizedRewardVideoAdRewardDurationSwitch,
          cbCustomizedRewardVideoAdShowIntervalSwitch,
          cbCustomizedRewardVideoAdShowMaxCountSwitch, cbCustomizedRewardVideoAdSwitch,
          cbCustomizedSwitchBackgroundIntervalSwitch, cbCustomizedThirdAdSwitch,
          cbShowAdChannelToastSwitch, cbShowBottomNativeAdToastSwitch, cbToponDebugAdmobSwitch,
          cbToponDebugBigoSwitch, cbToponDebugMetaSwitch, cbToponDebugMintegralSwitch,
          cbToponDebugPangleSwitch, cbToponDebugVungleSwitch, etAlarmEventExpiredClearId,
          etAlarmEventExpiringSoonClearId, etCloudReplayExpiredClearId,
          etCloudReplayExpiringSoonClearId, etCustomizedAdInterval,
          etCustomizedBottomNativeAdFreeInterval, etCustomizedBottomNativeAdRefreshInterval,
          etCustomizedBottomNativeAdShowMaxCount, etCustomizedInterstitialAdShowInterval,
          etCustomizedInterstitialAdShowMaxCount, etCustomizedNotifyMsgOpenedSplashAdShowInterval,
          etCustomizedNotifyMsgOpenedSplashAdShowMaxCount,
          etCustomizedRewardVideoAdRewardDuration, etCustomizedRewardVideoAdShowInterval,
          etCustomizedRewardVideoAdShowMaxCount, etCustomizedSwitchBackgroundInterval,
          llGdprSkipRegionAndLanguageJudgmentLayout, llToponDebug,
          tvGdprSkipRegionAndLanguageJudgmentLayout, tvShowAdChannel, tvToponDebug);
    }
    // Turns the numeric id back into its full resource name for the message, e.g.
    // "com.ralnoto.v380pro:id/tv_topon_debug" when the last lookup fails. This is reached only
    // from a break, so id is always one of the R.id values above.
    String missingId = rootView.getResources().getResourceName(id);
    // Only the first missing view is named. Once that view is added to the layout, a later run may
    // report the next missing one, so several absent ids surface one at a time.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
