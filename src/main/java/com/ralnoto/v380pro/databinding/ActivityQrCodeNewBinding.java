/*
 * Holds typed references to the views of the activity_qr_code_new layout, so callers can reach
 * them without their own findViewById lookups. Callers either inflate the layout through one of
 * the two inflate overloads or pass an already-inflated root to bind, and both paths end in bind.
 * bind looks up each required child by resource id in a fixed order, wraps the included top bar in
 * its own binding class, and hands everything to the private constructor, which only stores the
 * references. If a lookup finds nothing, bind stops there and throws a NullPointerException naming
 * that id, so a binding that does get built never holds a null view.
 */
package com.ralnoto.v380pro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextSwitcher;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralnoto.v380pro.R;
import com.ralnoto.v380pro.ui.textview.AutoTextView;
import com.ralnoto.v380pro.widgets.ScrollableGridView;
import com.ralnoto.v380pro.widgets.ScrollableScrollView;
import com.ralnoto.v380pro.widgets.TouchFoldConstraintLayout;

/**
 * Instances can only come from bind, because the constructor is private and both inflate overloads
 * route through bind. Every field is final and set exactly once, so a binding reflects the view
 * tree at the moment bind ran. Views added or replaced later under the same ids are not picked up
 * unless bind is called again.
 */
public final class ActivityQrCodeNewBinding implements ViewBinding {
/**
 * The root passed to bind, cast to ConstraintLayout. getRoot returns it, and bind throws a
 * ClassCastException before construction if the layout's root is some other view type.
 */
@NonNull
private final ConstraintLayout rootView;

@NonNull
public final ConstraintLayout cl4gSelection;

@NonNull
public final ConstraintLayout clAddDevice4g;

@NonNull
public final ConstraintLayout clAddDevice4gTips;

@NonNull
public final ConstraintLayout clBottomFunction;

/**
 * Typed as the custom TouchFoldConstraintLayout rather than a plain ConstraintLayout. If the
 * layout declares a different class for this id, assigning the result of findChildViewById fails
 * with a ClassCastException inside bind.
 */
@NonNull
public final TouchFoldConstraintLayout clFold;

@NonNull
public final ConstraintLayout clHomepage;

@NonNull
public final ConstraintLayout clHomepageNew;

@NonNull
public final ConstraintLayout clHomepageNewTips;

@NonNull
public final ConstraintLayout clInstruction;

@NonNull
public final ConstraintLayout clLocalNetworkSelection;

@NonNull
public final ConstraintLayout clRepeaterStationSelection;

/**
 * Not looked up by id: bind fills it with the same root object as rootView. Both fields therefore
 * point at one view, and changes made through either reference affect the same layout.
 */
@NonNull
public final ConstraintLayout clRootLayout;

@NonNull
public final ConstraintLayout clScannerNew;

@NonNull
public final ConstraintLayout clWifiConnectTips;

@NonNull
public final ConstraintLayout clWifiSelection;

@NonNull
public final ConstraintLayout clWiredSelection;

@NonNull
public final ConstraintLayout clWirelessSetSelection;

/**
 * Stores the binding of the included top bar layout, not its root view. Callers reach the bar's
 * own children through this object instead of through fields on this class.
 */
@NonNull
public final CommonTopBarNewBinding commonTopBar;

@NonNull
public final EditText etSeriesNumber;

@NonNull
public final FrameLayout flRemoteViewContainer;

/**
 * A ConstraintLayout Guideline is a layout helper rather than a visible widget. It is still a
 * required lookup here, so removing it from the XML makes bind throw even though nothing on screen
 * depends on it directly.
 */
@NonNull
public final Guideline glVerticalMiddle;

/**
 * Declared with the custom ScrollableGridView type. As with every other field, the XML element for
 * this id must be that class or a subclass, or the generic lookup in bind fails on assignment.
 */
@NonNull
public final ScrollableGridView gvDiscoveredDevices;

@NonNull
public final ImageView ivAddDevice4gLight;

@NonNull
public final ImageView ivAddDevice4gPicture;

@NonNull
public final ImageView ivAddDevice4gScanningTips;

@NonNull
public final ImageView ivFlashlight;

@NonNull
public final ImageView ivFlashlight2;

@NonNull
public final ImageView ivIcon4g;

@NonNull
public final ImageView ivIcon4gArrow;

@NonNull
public final ImageView ivIconLocalNetwork;

@NonNull
public final ImageView ivIconLocalNetworkArrow;

@NonNull
public final ImageView ivIconRepeaterStation;

@NonNull
public final ImageView ivIconRepeaterStationArrow;

@NonNull
public final ImageView ivIconWifi;

@NonNull
public final ImageView ivIconWifiArrow;

@NonNull
public final ImageView ivIconWired;

@NonNull
public final ImageView ivIconWiredArrow;

@NonNull
public final ImageView ivIconWirelessSet;

@NonNull
public final ImageView ivIconWirelessSetArrow;

@NonNull
public final ImageView ivInputIdAddDevice2;

@NonNull
public final ImageView ivInstructionLight;

@NonNull
public final ImageView ivInstructionPicture;

@NonNull
public final ImageView ivInstructionScanningTips;

@NonNull
public final ImageView ivLight;

@NonNull
public final ImageView ivPhotoAlbum;

@NonNull
public final ImageView ivPhotoAlbum2;

@NonNull
public final ImageView ivPicture;

@NonNull
public final ImageView ivScanningTips;

@NonNull
public final ImageView ivSeriesNumber;

@NonNull
public final ImageView ivUcloudBg;

@NonNull
public final LinearLayout llAddWays;

@NonNull
public final LinearLayout llAutoDiscovery;

@NonNull
public final LinearLayout llBottom;

@NonNull
public final LinearLayout llManualEnterCodeLayout;

@NonNull
public final LinearLayout llQrCodeCommonTopBar;

@NonNull
public final LinearLayout llSeriesNumber;

@NonNull
public final LinearLayout llUcloud;

@NonNull
public final LinearLayout llWifiConnect;

@NonNull
public final RelativeLayout rlScanHome;

@NonNull
public final ScrollableScrollView svAddWays;

/**
 * TextSwitcher is a standard widget that alternates between child views when its text changes.
 * This binding only holds the reference and does not add the child views or a factory for them.
 */
@NonNull
public final TextSwitcher tsDiscoveryTips;

/**
 * Declared as the custom AutoTextView, unlike most other tv fields, which are plain TextView. If
 * the XML type changes, this declaration must change to match.
 */
@NonNull
public final AutoTextView tvAddDevice;

@NonNull
public final TextView tvAddDevice4gManualInput;

@NonNull
public final TextView tvAddDevice4gScanningTips;

@NonNull
public final TextView tvAddDeviceTitle;

@NonNull
public final TextView tvConfirm;

@NonNull
public final TextView tvErCodeContent;

@NonNull
public final TextView tvFlashlight;

@NonNull
public final TextView tvInputDid;

@NonNull
public final TextView tvInputIdAddDevice;

@NonNull
public final TextView tvInstructionScanningTips;

@NonNull
public final AutoTextView tvManualInput;

@NonNull
public final TextView tvMoreAddWays;

@NonNull
public final TextView tvMoreDevices;

@NonNull
public final TextView tvNoUcloudCardTips;

@NonNull
public final TextView tvPhotoAlbum;

@NonNull
public final TextView tvScanningTips;

@NonNull
public final TextView tvUcloudTips;

@NonNull
public final TextView tvWifiConnectClose;

/**
 * Typed only as View, so the binding makes no assumption about the concrete class used in the XML
 * for this id. Callers that need a subtype must cast it themselves.
 */
@NonNull
public final View viewScanner;

@NonNull
public final View viewScannerNew;

/**
 * Parameters are positional and many share a type, for example dozens of ImageView and TextView
 * arguments. If two same-typed arguments were swapped at the call in bind, the code would still
 * compile and the fields would silently hold the wrong views. Any added or removed field must
 * therefore be matched in this signature, the assignments below and the argument list in bind, in
 * the same order.
 */
private ActivityQrCodeNewBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout cl4gSelection, @NonNull ConstraintLayout clAddDevice4g,
      @NonNull ConstraintLayout clAddDevice4gTips, @NonNull ConstraintLayout clBottomFunction,
      @NonNull TouchFoldConstraintLayout clFold, @NonNull ConstraintLayout clHomepage,
      @NonNull ConstraintLayout clHomepageNew, @NonNull ConstraintLayout clHomepageNewTips,
      @NonNull ConstraintLayout clInstruction, @NonNull ConstraintLayout clLocalNetworkSelection,
      @NonNull ConstraintLayout clRepeaterStationSelection,
      @NonNull ConstraintLayout clRootLayout, @NonNull ConstraintLayout clScannerNew,
      @NonNull ConstraintLayout clWifiConnectTips, @NonNull ConstraintLayout clWifiSelection,
      @NonNull ConstraintLayout clWiredSelection, @NonNull ConstraintLayout clWirelessSetSelection,
      @NonNull CommonTopBarNewBinding commonTopBar, @NonNull EditText etSeriesNumber,
      @NonNull FrameLayout flRemoteViewContainer, @NonNull Guideline glVerticalMiddle,
      @NonNull ScrollableGridView gvDiscoveredDevices, @NonNull ImageView ivAddDevice4gLight,
      @NonNull ImageView ivAddDevice4gPicture, @NonNull ImageView ivAddDevice4gScanningTips,
      @NonNull ImageView ivFlashlight, @NonNull ImageView ivFlashlight2,
      @NonNull ImageView ivIcon4g, @NonNull ImageView ivIcon4gArrow,
      @NonNull ImageView ivIconLocalNetwork, @NonNull ImageView ivIconLocalNetworkArrow,
      @NonNull ImageView ivIconRepeaterStation, @NonNull ImageView ivIconRepeaterStationArrow,
      @NonNull ImageView ivIconWifi, @NonNull ImageView ivIconWifiArrow,
      @NonNull ImageView ivIconWired, @NonNull ImageView ivIconWiredArrow,
      @NonNull ImageView ivIconWirelessSet, @NonNull ImageView ivIconWirelessSetArrow,
      @NonNull ImageView ivInputIdAddDevice2, @NonNull ImageView ivInstructionLight,
      @NonNull ImageView ivInstructionPicture, @NonNull ImageView ivInstructionScanningTips,
      @NonNull ImageView ivLight, @NonNull ImageView ivPhotoAlbum,
      @NonNull ImageView ivPhotoAlbum2, @NonNull ImageView ivPicture,
      @NonNull ImageView ivScanningTips, @NonNull ImageView ivSeriesNumber,
      @NonNull ImageView ivUcloudBg, @NonNull LinearLayout llAddWays,
      @NonNull LinearLayout llAutoDiscovery, @NonNull LinearLayout llBottom,
      @NonNull LinearLayout llManualEnterCodeLayout, @NonNull LinearLayout llQrCodeCommonTopBar,
      @NonNull LinearLayout llSeriesNumber, @NonNull LinearLayout llUcloud,
      @NonNull LinearLayout llWifiConnect, @NonNull RelativeLayout rlScanHome,
      @NonNull ScrollableScrollView svAddWays, @NonNull TextSwitcher tsDiscoveryTips,
      @NonNull AutoTextView tvAddDevice, @NonNull TextView tvAddDevice4gManualInput,
      @NonNull TextView tvAddDevice4gScanningTips, @NonNull TextView tvAddDeviceTitle,
      @NonNull TextView tvConfirm, @NonNull TextView tvErCodeContent,
      @NonNull TextView tvFlashlight, @NonNull TextView tvInputDid,
      @NonNull TextView tvInputIdAddDevice, @NonNull TextView tvInstructionScanningTips,
      @NonNull AutoTextView tvManualInput, @NonNull TextView tvMoreAddWays,
      @NonNull TextView tvMoreDevices, @NonNull TextView tvNoUcloudCardTips,
      @NonNull TextView tvPhotoAlbum, @NonNull TextView tvScanningTips,
      @NonNull TextView tvUcloudTips, @NonNull TextView tvWifiConnectClose,
      @NonNull View viewScanner, @NonNull View viewScannerNew) {
    // Plain assignments with no null checks. The non-null guarantee comes entirely from the checks
    // in bind, which runs before this constructor is reached.
    this.rootView = rootView;
    this.cl4gSelection = cl4gSelection;
    this.clAddDevice4g = clAddDevice4g;
    this.clAddDevice4gTips = clAddDevice4gTips;
    this.clBottomFunction = clBottomFunction;
    this.clFold = clFold;
    this.clHomepage = clHomepage;
    this.clHomepageNew = clHomepageNew;
    this.clHomepageNewTips = clHomepageNewTips;
    this.clInstruction = clInstruction;
    this.clLocalNetworkSelection = clLocalNetworkSelection;
    this.clRepeaterStationSelection = clRepeaterStationSelection;
    this.clRootLayout = clRootLayout;
    this.clScannerNew = clScannerNew;
    this.clWifiConnectTips = clWifiConnectTips;
    this.clWifiSelection = clWifiSelection;
    this.clWiredSelection = clWiredSelection;
    this.clWirelessSetSelection = clWirelessSetSelection;
    // Receives the CommonTopBarNewBinding that bind built from the included view, not the raw view
    // itself.
    this.commonTopBar = commonTopBar;
    this.etSeriesNumber = etSeriesNumber;
    this.flRemoteViewContainer = flRemoteViewContainer;
    this.glVerticalMiddle = glVerticalMiddle;
    this.gvDiscoveredDevices = gvDiscoveredDevices;
    this.ivAddDevice4gLight = ivAddDevice4gLight;
    this.ivAddDevice4gPicture = ivAddDevice4gPicture;
    this.ivAddDevice4gScanningTips = ivAddDevice4gScanningTips;
    this.ivFlashlight = ivFlashlight;
    this.ivFlashlight2 = ivFlashlight2;
    this.ivIcon4g = ivIcon4g;
    this.ivIcon4gArrow = ivIcon4gArrow;
    this.ivIconLocalNetwork = ivIconLocalNetwork;
    this.ivIconLocalNetworkArrow = ivIconLocalNetworkArrow;
    this.ivIconRepeaterStation = ivIconRepeaterStation;
    this.ivIconRepeaterStationArrow = ivIconRepeaterStationArrow;
    this.ivIconWifi = ivIconWifi;
    this.ivIconWifiArrow = ivIconWifiArrow;
    this.ivIconWired = ivIconWired;
    this.ivIconWiredArrow = ivIconWiredArrow;
    this.ivIconWirelessSet = ivIconWirelessSet;
    this.ivIconWirelessSetArrow = ivIconWirelessSetArrow;
    this.ivInputIdAddDevice2 = ivInputIdAddDevice2;
    this.ivInstructionLight = ivInstructionLight;
    this.ivInstructionPicture = ivInstructionPicture;
    this.ivInstructionScanningTips = ivInstructionScanningTips;
    this.ivLight = ivLight;
    this.ivPhotoAlbum = ivPhotoAlbum;
    this.ivPhotoAlbum2 = ivPhotoAlbum2;
    this.ivPicture = ivPicture;
    this.ivScanningTips = ivScanningTips;
    this.ivSeriesNumber = ivSeriesNumber;
    this.ivUcloudBg = ivUcloudBg;
    this.llAddWays = llAddWays;
    this.llAutoDiscovery = llAutoDiscovery;
    this.llBottom = llBottom;
    this.llManualEnterCodeLayout = llManualEnterCodeLayout;
    this.llQrCodeCommonTopBar = llQrCodeCommonTopBar;
    this.llSeriesNumber = llSeriesNumber;
    this.llUcloud = llUcloud;
    this.llWifiConnect = llWifiConnect;
    this.rlScanHome = rlScanHome;
    this.svAddWays = svAddWays;
    this.tsDiscoveryTips = tsDiscoveryTips;
    this.tvAddDevice = tvAddDevice;
    this.tvAddDevice4gManualInput = tvAddDevice4gManualInput;
    this.tvAddDevice4gScanningTips = tvAddDevice4gScanningTips;
    this.tvAddDeviceTitle = tvAddDeviceTitle;
    this.tvConfirm = tvConfirm;
    this.tvErCodeContent = tvErCodeContent;
    this.tvFlashlight = tvFlashlight;
    this.tvInputDid = tvInputDid;
    this.tvInputIdAddDevice = tvInputIdAddDevice;
    this.tvInstructionScanningTips = tvInstructionScanningTips;
    this.tvManualInput = tvManualInput;
    this.tvMoreAddWays = tvMoreAddWays;
    this.tvMoreDevices = tvMoreDevices;
    this.tvNoUcloudCardTips = tvNoUcloudCardTips;
    this.tvPhotoAlbum = tvPhotoAlbum;
    this.tvScanningTips = tvScanningTips;
    this.tvUcloudTips = tvUcloudTips;
    this.tvWifiConnectClose = tvWifiConnectClose;
    this.viewScanner = viewScanner;
    // All assignments are done here, and nothing else in this class writes these fields
    // afterwards.
    this.viewScannerNew = viewScannerNew;
  }

  /**
   * Implements ViewBinding.getRoot. It returns the stored root and does no lookup, so repeated
   * calls return the same object.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Convenience overload for inflating without a parent, for example as an activity's content
   * view.
   */
  @NonNull
  public static ActivityQrCodeNewBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing a null parent means the inflater has no container to build layout params from, so
    // the root keeps only what its own XML declares. attachToParent is false, so the addView
    // branch in the other overload is never taken.
    return inflate(inflater, null, false);
  }

  /**
   * A non-null parent is required whenever attachToParent is true, because the method then calls
   * parent.addView. With a null parent and true, that call throws a NullPointerException after the
   * layout has already been inflated.
   */
  @NonNull
  public static ActivityQrCodeNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, even when attachToParent is true. A non-null
    // parent is still used to generate layout params for the root, and the attaching is done
    // explicitly below.
    View root = inflater.inflate(R.layout.activity_qr_code_new, parent, false);
    // Attaching happens before bind, so if bind then throws for a missing view, the inflated root
    // is already a child of parent.
    if (attachToParent) {
      parent.addView(root);
    }
    // Both inflate paths end here, so the required-view checks in bind apply to freshly inflated
    // layouts just as they do to roots supplied directly by callers.
    return bind(root);
  }

  /**
   * Can be called on any view whose subtree holds all required ids, not only on a view produced by
   * the inflate methods. The root itself must be a ConstraintLayout for the casts further down.
   */
  @NonNull
  public static ActivityQrCodeNewBinding bind(@NonNull View rootView) {
    // Tracks the id of the lookup currently in progress. When a lookup fails, this value survives
    // the break and is used to build the error message.
    int id;
    // A labeled block used as a single exit for every failed lookup. Each break jumps past the
    // return to the throw at the end. The local String declared after the block reuses this name,
    // which Java allows because labels live in a separate namespace from variables.
    missingId: {
      // Each step sets id before the lookup, so that after a break, id names exactly the view that
      // was missing.
      id = R.id.cl_4g_selection;
      ConstraintLayout cl4gSelection = ViewBindings.findChildViewById(rootView, id);
      // Checks stop at the first missing view in this fixed order, so only one missing id is ever
      // reported. For example, if cl_4g_selection exists but cl_add_device_4g does not, the block
      // breaks with id set to R.id.cl_add_device_4g, and the later lookups never run.
      if (cl4gSelection == null) {
        break missingId;
      }

      id = R.id.cl_add_device_4g;
      ConstraintLayout clAddDevice4g = ViewBindings.findChildViewById(rootView, id);
      if (clAddDevice4g == null) {
        break missingId;
      }

      id = R.id.cl_add_device_4g_tips;
      ConstraintLayout clAddDevice4gTips = ViewBindings.findChildViewById(rootView, id);
      if (clAddDevice4gTips == null) {
        break missingId;
      }

      id = R.id.cl_bottom_function;
      ConstraintLayout clBottomFunction = ViewBindings.findChildViewById(rootView, id);
      if (clBottomFunction == null) {
        break missingId;
      }

      id = R.id.cl_fold;
      TouchFoldConstraintLayout clFold = ViewBindings.findChildViewById(rootView, id);
      if (clFold == null) {
        break missingId;
      }

      id = R.id.cl_homepage;
      ConstraintLayout clHomepage = ViewBindings.findChildViewById(rootView, id);
      if (clHomepage == null) {
        break missingId;
      }

      id = R.id.cl_homepage_new;
      ConstraintLayout clHomepageNew = ViewBindings.findChildViewById(rootView, id);
      if (clHomepageNew == null) {
        break missingId;
      }

      id = R.id.cl_homepage_new_tips;
      ConstraintLayout clHomepageNewTips = ViewBindings.findChildViewById(rootView, id);
      if (clHomepageNewTips == null) {
        break missingId;
      }

      id = R.id.cl_instruction;
      ConstraintLayout clInstruction = ViewBindings.findChildViewById(rootView, id);
      if (clInstruction == null) {
        break missingId;
      }

      id = R.id.cl_local_network_selection;
      ConstraintLayout clLocalNetworkSelection = ViewBindings.findChildViewById(rootView, id);
      if (clLocalNetworkSelection == null) {
        break missingId;
      }

      id = R.id.cl_repeater_station_selection;
      ConstraintLayout clRepeaterStationSelection = ViewBindings.findChildViewById(rootView, id);
      if (clRepeaterStationSelection == null) {
        break missingId;
      }

      // The root is taken directly instead of being searched for. ViewBindings.findChildViewById
      // only searches the root's children and would not find the root itself. The cast throws a
      // ClassCastException if the root is not a ConstraintLayout.
      ConstraintLayout clRootLayout = (ConstraintLayout) rootView;

      id = R.id.cl_scanner_new;
      ConstraintLayout clScannerNew = ViewBindings.findChildViewById(rootView, id);
      if (clScannerNew == null) {
        break missingId;
      }

      id = R.id.cl_wifi_connect_tips;
      ConstraintLayout clWifiConnectTips = ViewBindings.findChildViewById(rootView, id);
      if (clWifiConnectTips == null) {
        break missingId;
      }

      id = R.id.cl_wifi_selection;
      ConstraintLayout clWifiSelection = ViewBindings.findChildViewById(rootView, id);
      if (clWifiSelection == null) {
        break missingId;
      }

      id = R.id.cl_wired_selection;
      ConstraintLayout clWiredSelection = ViewBindings.findChildViewById(rootView, id);
      if (clWiredSelection == null) {
        break missingId;
      }

      id = R.id.cl_wireless_set_selection;
      ConstraintLayout clWirelessSetSelection = ViewBindings.findChildViewById(rootView, id);
      if (clWirelessSetSelection == null) {
        break missingId;
      }

      // Fetched as a plain View because it is the root of an included layout that has its own
      // binding class.
      id = R.id.common_top_bar;
      View commonTopBar = ViewBindings.findChildViewById(rootView, id);
      if (commonTopBar == null) {
        break missingId;
      }
      // Runs only after the null check above has passed. Any missing child inside the included bar
      // is handled by that binding's own bind, not by the id tracking in this method.
      CommonTopBarNewBinding binding_commonTopBar = CommonTopBarNewBinding.bind(commonTopBar);

      id = R.id.et_series_number;
      EditText etSeriesNumber = ViewBindings.findChildViewById(rootView, id);
      if (etSeriesNumber == null) {
        break missingId;
      }

      id = R.id.fl_remote_view_container;
      FrameLayout flRemoteViewContainer = ViewBindings.findChildViewById(rootView, id);
      if (flRemoteViewContainer == null) {
        break missingId;
      }

      // The Guideline is looked up and null-checked like any visible view, so it counts as a
      // required element of the layout.
      id = R.id.gl_vertical_middle;
      Guideline glVerticalMiddle = ViewBindings.findChildViewById(rootView, id);
      if (glVerticalMiddle == null) {
        break missingId;
      }

      // The generic lookup infers the target type from the declaration. A view found under this id
      // but of another class gives a ClassCastException here, not the NullPointerException that
      // the missingId path produces.
      id = R.id.gv_discovered_devices;
      ScrollableGridView gvDiscoveredDevices = ViewBindings.findChildViewById(rootView, id);
      if (gvDiscoveredDevices == null) {
        break missingId;
      }

      id = R.id.iv_add_device_4g_light;
      ImageView ivAddDevice4gLight = ViewBindings.findChildViewById(rootView, id);
      if (ivAddDevice4gLight == null) {
        break missingId;
      }

      id = R.id.iv_add_device_4g_picture;
      ImageView ivAddDevice4gPicture = ViewBindings.findChildViewById(rootView, id);
      if (ivAddDevice4gPicture == null) {
        break missingId;
      }

      id = R.id.iv_add_device_4g_scanning_tips;
      ImageView ivAddDevice4gScanningTips = ViewBindings.findChildViewById(rootView, id);
      if (ivAddDevice4gScanningTips == null) {
        break missingId;
      }

      id = R.id.iv_flashlight;
      ImageView ivFlashlight = ViewBindings.findChildViewById(rootView, id);
      if (ivFlashlight == null) {
        break missingId;
      }

      id = R.id.iv_flashlight_2;
      ImageView ivFlashlight2 = ViewBindings.findChildViewById(rootView, id);
      if (ivFlashlight2 == null) {
        break missingId;
      }

      id = R.id.iv_icon_4g;
      ImageView ivIcon4g = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon4g == null) {
        break missingId;
      }

      id = R.id.iv_icon_4g_arrow;
      ImageView ivIcon4gArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon4gArrow == null) {
        break missingId;
      }

      id = R.id.iv_icon_local_network;
      ImageView ivIconLocalNetwork = ViewBindings.findChildViewById(rootView, id);
      if (ivIconLocalNetwork == null) {
        break missingId;
      }

      id = R.id.iv_icon_local_network_arrow;
      ImageView ivIconLocalNetworkArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivIconLocalNetworkArrow == null) {
        break missingId;
      }

      id = R.id.iv_icon_repeater_station;
      ImageView ivIconRepeaterStation = ViewBindings.findChildViewById(rootView, id);
      if (ivIconRepeaterStation == null) {
        break missingId;
      }

      id = R.id.iv_icon_repeater_station_arrow;
      ImageView ivIconRepeaterStationArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivIconRepeaterStationArrow == null) {
        break missingId;
      }

      id = R.id.iv_icon_wifi;
      ImageView ivIconWifi = ViewBindings.findChildViewById(rootView, id);
      if (ivIconWifi == null) {
        break missingId;
      }

      id = R.id.iv_icon_wifi_arrow;
      ImageView ivIconWifiArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivIconWifiArrow == null) {
        break missingId;
      }

      id = R.id.iv_icon_wired;
      ImageView ivIconWired = ViewBindings.findChildViewById(rootView, id);
      if (ivIconWired == null) {
        break missingId;
      }

      id = R.id.iv_icon_wired_arrow;
      ImageView ivIconWiredArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivIconWiredArrow == null) {
        break missingId;
      }

      id = R.id.iv_icon_wireless_set;
      ImageView ivIconWirelessSet = ViewBindings.findChildViewById(rootView, id);
      if (ivIconWirelessSet == null) {
        break missingId;
      }

      id = R.id.iv_icon_wireless_set_arrow;
      ImageView ivIconWirelessSetArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivIconWirelessSetArrow == null) {
        break missingId;
      }

      id = R.id.iv_input_id_add_device_2;
      ImageView ivInputIdAddDevice2 = ViewBindings.findChildViewById(rootView, id);
      if (ivInputIdAddDevice2 == null) {
        break missingId;
      }

      id = R.id.iv_instruction_light;
      ImageView ivInstructionLight = ViewBindings.findChildViewById(rootView, id);
      if (ivInstructionLight == null) {
        break missingId;
      }

      id = R.id.iv_instruction_picture;
      ImageView ivInstructionPicture = ViewBindings.findChildViewById(rootView, id);
      if (ivInstructionPicture == null) {
        break missingId;
      }

      id = R.id.iv_instruction_scanning_tips;
      ImageView ivInstructionScanningTips = ViewBindings.findChildViewById(rootView, id);
      if (ivInstructionScanningTips == null) {
        break missingId;
      }

      id = R.id.iv_light;
      ImageView ivLight = ViewBindings.findChildViewById(rootView, id);
      if (ivLight == null) {
        break missingId;
      }

      id = R.id.iv_photo_album;
      ImageView ivPhotoAlbum = ViewBindings.findChildViewById(rootView, id);
      if (ivPhotoAlbum == null) {
        break missingId;
      }

      id = R.id.iv_photo_album_2;
      ImageView ivPhotoAlbum2 = ViewBindings.findChildViewById(rootView, id);
      if (ivPhotoAlbum2 == null) {
        break missingId;
      }

      id = R.id.iv_picture;
      ImageView ivPicture = ViewBindings.findChildViewById(rootView, id);
      if (ivPicture == null) {
        break missingId;
      }

      id = R.id.iv_scanning_tips;
      ImageView ivScanningTips = ViewBindings.findChildViewById(rootView, id);
      if (ivScanningTips == null) {
        break missingId;
      }

      id = R.id.iv_series_number;
      ImageView ivSeriesNumber = ViewBindings.findChildViewById(rootView, id);
      if (ivSeriesNumber == null) {
        break missingId;
      }

      id = R.id.iv_ucloud_bg;
      ImageView ivUcloudBg = ViewBindings.findChildViewById(rootView, id);
      if (ivUcloudBg == null) {
        break missingId;
      }

      id = R.id.ll_add_ways;
      LinearLayout llAddWays = ViewBindings.findChildViewById(rootView, id);
      if (llAddWays == null) {
        break missingId;
      }

      id = R.id.ll_auto_discovery;
      LinearLayout llAutoDiscovery = ViewBindings.findChildViewById(rootView, id);
      if (llAutoDiscovery == null) {
        break missingId;
      }

      id = R.id.ll_bottom;
      LinearLayout llBottom = ViewBindings.findChildViewById(rootView, id);
      if (llBottom == null) {
        break missingId;
      }

      id = R.id.ll_manual_enter_code_layout;
      LinearLayout llManualEnterCodeLayout = ViewBindings.findChildViewById(rootView, id);
      if (llManualEnterCodeLayout == null) {
        break missingId;
      }

      id = R.id.ll_qr_code_common_top_bar;
      LinearLayout llQrCodeCommonTopBar = ViewBindings.findChildViewById(rootView, id);
      if (llQrCodeCommonTopBar == null) {
        break missingId;
      }

      id = R.id.ll_series_number;
      LinearLayout llSeriesNumber = ViewBindings.findChildViewById(rootView, id);
      if (llSeriesNumber == null) {
        break missingId;
      }

      id = R.id.ll_ucloud;
      LinearLayout llUcloud = ViewBindings.findChildViewById(rootView, id);
      if (llUcloud == null) {
        break missingId;
      }

      id = R.id.ll_wifi_connect;
      LinearLayout llWifiConnect = ViewBindings.findChildViewById(rootView, id);
      if (llWifiConnect == null) {
        break missingId;
      }

      id = R.id.rl_scan_home;
      RelativeLayout rlScanHome = ViewBindings.findChildViewById(rootView, id);
      if (rlScanHome == null) {
        break missingId;
      }

      id = R.id.sv_add_ways;
      ScrollableScrollView svAddWays = ViewBindings.findChildViewById(rootView, id);
      if (svAddWays == null) {
        break missingId;
      }

      // The same lookup, check and break pattern repeats for each field in roughly alphabetical
      // order by id name. That order only affects which id is reported when several are missing at
      // once.
      id = R.id.ts_discovery_tips;
      TextSwitcher tsDiscoveryTips = ViewBindings.findChildViewById(rootView, id);
      if (tsDiscoveryTips == null) {
        break missingId;
      }

      // Declared as AutoTextView, so the view under tv_add_device must be that class or a subclass
      // for this assignment to work.
      id = R.id.tv_add_device;
      AutoTextView tvAddDevice = ViewBindings.findChildViewById(rootView, id);
      if (tvAddDevice == null) {
        break missingId;
      }

      id = R.id.tv_add_device_4g_manual_input;
      TextView tvAddDevice4gManualInput = ViewBindings.findChildViewById(rootView, id);
      if (tvAddDevice4gManualInput == null) {
        break missingId;
      }

      id = R.id.tv_add_device_4g_scanning_tips;
      TextView tvAddDevice4gScanningTips = ViewBindings.findChildViewById(rootView, id);
      if (tvAddDevice4gScanningTips == null) {
        break missingId;
      }

      id = R.id.tv_add_device_title;
      TextView tvAddDeviceTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvAddDeviceTitle == null) {
        break missingId;
      }

      id = R.id.tv_confirm;
      TextView tvConfirm = ViewBindings.findChildViewById(rootView, id);
      if (tvConfirm == null) {
        break missingId;
      }

      id = R.id.tv_er_code_content;
      TextView tvErCodeContent = ViewBindings.findChildViewById(rootView, id);
      if (tvErCodeContent == null) {
        break missingId;
      }

      id = R.id.tv_flashlight;
      TextView tvFlashlight = ViewBindings.findChildViewById(rootView, id);
      if (tvFlashlight == null) {
        break missingId;
      }

      id = R.id.tv_input_did;
      TextView tvInputDid = ViewBindings.findChildViewById(rootView, id);
      if (tvInputDid == null) {
        break missingId;
      }

      id = R.id.tv_input_id_add_device;
      TextView tvInputIdAddDevice = ViewBindings.findChildViewById(rootView, id);
      if (tvInputIdAddDevice == null) {
        break missingId;
      }

      id = R.id.tv_instruction_scanning_tips;
      TextView tvInstructionScanningTips = ViewBindings.findChildViewById(rootView, id);
      if (tvInstructionScanningTips == null) {
        break missingId;
      }

      // tv_manual_input is also resolved as AutoTextView, while the similarly named
      // tv_add_device_4g_manual_input above is a plain TextView. Each declaration must match its
      // own XML element.
      id = R.id.tv_manual_input;
      AutoTextView tvManualInput = ViewBindings.findChildViewById(rootView, id);
      if (tvManualInput == null) {
        break missingId;
      }

      id = R.id.tv_more_add_ways;
      TextView tvMoreAddWays = ViewBindings.findChildViewById(rootView, id);
      if (tvMoreAddWays == null) {
        break missingId;
      }

      id = R.id.tv_more_devices;
      TextView tvMoreDevices = ViewBindings.findChildViewById(rootView, id);
      if (tvMoreDevices == null) {
        break missingId;
      }

      id = R.id.tv_no_ucloud_card_tips;
      TextView tvNoUcloudCardTips = ViewBindings.findChildViewById(rootView, id);
      if (tvNoUcloudCardTips == null) {
        break missingId;
      }

      id = R.id.tv_photo_album;
      TextView tvPhotoAlbum = ViewBindings.findChildViewById(rootView, id);
      if (tvPhotoAlbum == null) {
        break missingId;
      }

      id = R.id.tv_scanning_tips;
      TextView tvScanningTips = ViewBindings.findChildViewById(rootView, id);
      if (tvScanningTips == null) {
        break missingId;
      }

      id = R.id.tv_ucloud_tips;
      TextView tvUcloudTips = ViewBindings.findChildViewById(rootView, id);
      if (tvUcloudTips == null) {
        break missingId;
      }

      id = R.id.tv_wifi_connect_close;
      TextView tvWifiConnectClose = ViewBindings.findChildViewById(rootView, id);
      if (tvWifiConnectClose == null) {
        break missingId;
      }

      // Resolved as a plain View, so this lookup cannot fail on type and only fails when the id is
      // absent.
      id = R.id.view_scanner;
      View viewScanner = ViewBindings.findChildViewById(rootView, id);
      if (viewScanner == null) {
        break missingId;
      }

      // This is the last required lookup. Reaching the next statement means every field found a
      // non-null view.
      id = R.id.view_scanner_new;
      View viewScannerNew = ViewBindings.findChildViewById(rootView, id);
      if (viewScannerNew == null) {
        break missingId;
      }

      // The rootView cast is repeated here for the first constructor argument, so rootView and
      // clRootLayout are passed as the same object. The argument order must match the constructor
      // signature position by position.
      return new ActivityQrCodeNewBinding((ConstraintLayout) rootView, cl4gSelection,
          clAddDevice4g, clAddDevice4gTips, clBottomFunction, clFold, clHomepage, clHomepageNew,
          clHomepageNewTips, clInstruction, clLocalNetworkSelection, clRepeaterStationSelection,
          clRootLayout, clScannerNew, clWifiConnectTips, clWifiSelection, clWiredSelection,
          clWirelessSetSelection, binding_commonTopBar, etSeriesNumber, flRemoteViewContainer,
          glVerticalMiddle, gvDiscoveredDevices, ivAddDevice4gLight, ivAddDevice4gPicture,
          ivAddDevice4gScanningTips, ivFlashlight, ivFlashlight2, ivIcon4g, ivIcon4gArrow,
          ivIconLocalNetwork, ivIconLocalNetworkArrow, ivIconRepeaterStation,
          ivIconRepeaterStationArrow, ivIconWifi, ivIconWifiArrow, ivIconWired, ivIconWiredArrow,
          ivIconWirelessSet, ivIconWirelessSetArrow, ivInputIdAddDevice2, ivInstructionLight,
          ivInstructionPicture, ivInstructionScanningTips, ivLight, ivPhotoAlbum, ivPhotoAlbum2,
          ivPicture, ivScanningTips, ivSeriesNumber, ivUcloudBg, llAddWays, llAutoDiscovery,
          llBottom, llManualEnterCodeLayout, llQrCodeCommonTopBar, llSeriesNumber, llUcloud,
          llWifiConnect, rlScanHome, svAddWays, tsDiscoveryTips, tvAddDevice, tvAddDevice4gManualInput,
          tvAddDevice4gScanningTips, tvAddDeviceTitle, tvConfirm, tvErCodeContent, tvFlashlight,
          tvInputDid, tvInputIdAddDevice, tvInstructionScanningTips, tvManualInput, tvMoreAddWays,
          tvMoreDevices, tvNoUcloudCardTips, tvPhotoAlbum, tvScanningTips, tvUcloudTips,
          tvWifiConnectClose, viewScanner, viewScannerNew);
    }
    // Reached only through a break, with id holding the lookup that failed. getResourceName turns
    // the numeric id into the package:type/entry form, for example package:id/cl_add_device_4g, so
    // the message names the resource and not a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    // A NullPointerException is thrown rather than returning null, so callers of bind and inflate
    // never receive a partially filled binding. A layout change that drops any required id will
    // fail here the first time the screen is built.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
