/*
 * Binds R.layout.fragment_add_device_single_device to one final field per required view, plus the
 * root. The required views are a ScrollView, six ConstraintLayouts, a nested top-bar binding, ten
 * ImageViews in icon and arrow pairs, a LinearLayout and four TextViews. inflate builds the tree
 * and hands its root to bind. bind resolves the twenty-three ids in the fixed order of its body
 * and passes the top bar to CommonTopBarNewBinding.bind. It calls the private constructor only
 * after every lookup succeeds. Each instance holds references into the tree it was bound to and
 * nothing else.
 */
package com.ralnoto.v380pro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralnoto.v380pro.R;

public final class FragmentAddDeviceSingleDeviceBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * This field is typed as ScrollView. The layout element with id
     * cl_add_single_device_selection_layout must be a ScrollView or a subclass, or the assignment
     * in bind throws ClassCastException.
     */
    @NonNull
    public final ScrollView clAddSingleDeviceSelectionLayout;

    @NonNull
    public final ConstraintLayout clApSelection;

    @NonNull
    public final ConstraintLayout clBleSelection;

    @NonNull
    public final ConstraintLayout clConnectedSelection;

    @NonNull
    public final ConstraintLayout clNoVoicePromptsLayout;

    @NonNull
    public final ConstraintLayout clQrSelection;

    @NonNull
    public final ConstraintLayout clStationSelection;

    /**
     * This field holds a nested binding for the top bar rather than the bar's View, so the bar's
     * inner views are reached through that binding.
     */
    @NonNull
    public final CommonTopBarNewBinding commonTopBar;

    /**
     * The ten ImageView fields come as icon and arrow pairs for the ap, ble, connected, qr and
     * station prefixes, the same prefixes used by the ConstraintLayout fields above. Each one is a
     * separate required lookup in bind.
     */
    @NonNull
    public final ImageView ivIconAp;

    @NonNull
    public final ImageView ivIconApArrow;

    @NonNull
    public final ImageView ivIconBle;

    @NonNull
    public final ImageView ivIconBleArrow;

    @NonNull
    public final ImageView ivIconConnected;

    @NonNull
    public final ImageView ivIconConnectedArrow;

    @NonNull
    public final ImageView ivIconQr;

    @NonNull
    public final ImageView ivIconQrArrow;

    @NonNull
    public final ImageView ivIconStation;

    @NonNull
    public final ImageView ivIconStationArrow;

    @NonNull
    public final LinearLayout llAddSingleDeviceTipsLayot;

    @NonNull
    public final TextView tvAddDeviceNoVoice1;

    @NonNull
    public final TextView tvAddDeviceNoVoice2;

    @NonNull
    public final TextView tvAddDeviceNoVoice3;

    @NonNull
    public final TextView tvNoVoicePrompts;

    /**
     * Private, so instances come only from bind, which passes views it has checked for null. The
     * parameter order here must match the argument order of the call at the end of bind, because
     * several neighbouring parameters share a type and a swap would still compile.
     */
    private FragmentAddDeviceSingleDeviceBinding(
            @NonNull
            LinearLayout rootView,
            @NonNull
            ScrollView clAddSingleDeviceSelectionLayout,
            @NonNull
            ConstraintLayout clApSelection,
            @NonNull
            ConstraintLayout clBleSelection,
            @NonNull
            ConstraintLayout clConnectedSelection,
            @NonNull
            ConstraintLayout clNoVoicePromptsLayout,
            @NonNull
            ConstraintLayout clQrSelection,
            @NonNull
            ConstraintLayout clStationSelection,
            @NonNull
            CommonTopBarNewBinding commonTopBar,
            @NonNull
            ImageView ivIconAp,
            @NonNull
            ImageView ivIconApArrow,
            @NonNull
            ImageView ivIconBle,
            @NonNull
            ImageView ivIconBleArrow,
            @NonNull
            ImageView ivIconConnected,
            @NonNull
            ImageView ivIconConnectedArrow,
            @NonNull
            ImageView ivIconQr,
            @NonNull
            ImageView ivIconQrArrow,
            @NonNull
            ImageView ivIconStation,
            @NonNull
            ImageView ivIconStationArrow,
            @NonNull
            LinearLayout llAddSingleDeviceTipsLayot,
            @NonNull
            TextView tvAddDeviceNoVoice1,
            @NonNull
            TextView tvAddDeviceNoVoice2,
            @NonNull
            TextView tvAddDeviceNoVoice3,
            @NonNull
            TextView tvNoVoicePrompts) {
        this.rootView = rootView;
        this.clAddSingleDeviceSelectionLayout = clAddSingleDeviceSelectionLayout;
        this.clApSelection = clApSelection;
        this.clBleSelection = clBleSelection;
        this.clConnectedSelection = clConnectedSelection;
        this.clNoVoicePromptsLayout = clNoVoicePromptsLayout;
        this.clQrSelection = clQrSelection;
        this.clStationSelection = clStationSelection;
        this.commonTopBar = commonTopBar;
        this.ivIconAp = ivIconAp;
        this.ivIconApArrow = ivIconApArrow;
        this.ivIconBle = ivIconBle;
        this.ivIconBleArrow = ivIconBleArrow;
        this.ivIconConnected = ivIconConnected;
        this.ivIconConnectedArrow = ivIconConnectedArrow;
        this.ivIconQr = ivIconQr;
        this.ivIconQrArrow = ivIconQrArrow;
        this.ivIconStation = ivIconStation;
        this.ivIconStationArrow = ivIconStationArrow;
        this.llAddSingleDeviceTipsLayot = llAddSingleDeviceTipsLayot;
        this.tvAddDeviceNoVoice1 = tvAddDeviceNoVoice1;
        this.tvAddDeviceNoVoice2 = tvAddDeviceNoVoice2;
        this.tvAddDeviceNoVoice3 = tvAddDeviceNoVoice3;
        this.tvNoVoicePrompts = tvNoVoicePrompts;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentAddDeviceSingleDeviceBinding inflate(@NonNull LayoutInflater inflater) {
        // Uses a null parent and no attachment, so the root's layout_ attributes are not applied
        // against any container here.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentAddDeviceSingleDeviceBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater gets the parent for layout params but does not attach, so it returns the
        // layout root rather than the parent. A true attachToParent requires a non-null parent for
        // the addView call.
        View root = inflater.inflate(R.layout.fragment_add_device_single_device, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentAddDeviceSingleDeviceBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        int id;
        // Each step writes its id before looking it up, so a break leaves id pointing at the
        // missing view. Lookups stop at the first miss. Example: if the seven containers and the
        // top bar are found but iv_icon_ap is not, id equals R.id.iv_icon_ap. The remaining
        // fourteen lookups and the constructor are skipped, and only iv_icon_ap is named even if
        // later views are also absent.
        missingId: {
            id = R.id.cl_add_single_device_selection_layout;
            ScrollView clAddSingleDeviceSelectionLayout = ViewBindings.findChildViewById(rootView, id);
            if (clAddSingleDeviceSelectionLayout == null) {
                break missingId;
            }

            id = R.id.cl_ap_selection;
            ConstraintLayout clApSelection = ViewBindings.findChildViewById(rootView, id);
            if (clApSelection == null) {
                break missingId;
            }

            id = R.id.cl_ble_selection;
            ConstraintLayout clBleSelection = ViewBindings.findChildViewById(rootView, id);
            if (clBleSelection == null) {
                break missingId;
            }

            id = R.id.cl_connected_selection;
            ConstraintLayout clConnectedSelection = ViewBindings.findChildViewById(rootView, id);
            if (clConnectedSelection == null) {
                break missingId;
            }

            id = R.id.cl_no_voice_prompts_layout;
            ConstraintLayout clNoVoicePromptsLayout = ViewBindings.findChildViewById(rootView, id);
            if (clNoVoicePromptsLayout == null) {
                break missingId;
            }

            id = R.id.cl_qr_selection;
            ConstraintLayout clQrSelection = ViewBindings.findChildViewById(rootView, id);
            if (clQrSelection == null) {
                break missingId;
            }

            id = R.id.cl_station_selection;
            ConstraintLayout clStationSelection = ViewBindings.findChildViewById(rootView, id);
            if (clStationSelection == null) {
                break missingId;
            }

            id = R.id.common_top_bar;
            // This is fetched as a plain View because only the binding built from it is kept.
            View commonTopBar = ViewBindings.findChildViewById(rootView, id);
            if (commonTopBar == null) {
                break missingId;
            }
            // This runs before the icon lookups, so whatever CommonTopBarNewBinding.bind checks
            // inside the bar happens before any ImageView here is searched for.
            CommonTopBarNewBinding binding_commonTopBar = CommonTopBarNewBinding.bind(commonTopBar);

            id = R.id.iv_icon_ap;
            ImageView ivIconAp = ViewBindings.findChildViewById(rootView, id);
            if (ivIconAp == null) {
                break missingId;
            }

            id = R.id.iv_icon_ap_arrow;
            ImageView ivIconApArrow = ViewBindings.findChildViewById(rootView, id);
            if (ivIconApArrow == null) {
                break missingId;
            }

            id = R.id.iv_icon_ble;
            ImageView ivIconBle = ViewBindings.findChildViewById(rootView, id);
            if (ivIconBle == null) {
                break missingId;
            }

            id = R.id.iv_icon_ble_arrow;
            ImageView ivIconBleArrow = ViewBindings.findChildViewById(rootView, id);
            if (ivIconBleArrow == null) {
                break missingId;
            }

            id = R.id.iv_icon_connected;
            ImageView ivIconConnected = ViewBindings.findChildViewById(rootView, id);
            if (ivIconConnected == null) {
                break missingId;
            }

            id = R.id.iv_icon_connected_arrow;
            ImageView ivIconConnectedArrow = ViewBindings.findChildViewById(rootView, id);
            if (ivIconConnectedArrow == null) {
                break missingId;
            }

            id = R.id.iv_icon_qr;
            ImageView ivIconQr = ViewBindings.findChildViewById(rootView, id);
            if (ivIconQr == null) {
                break missingId;
            }

            id = R.id.iv_icon_qr_arrow;
            ImageView ivIconQrArrow = ViewBindings.findChildViewById(rootView, id);
            if (ivIconQrArrow == null) {
                break missingId;
            }

            id = R.id.iv_icon_station;
            ImageView ivIconStation = ViewBindings.findChildViewById(rootView, id);
            if (ivIconStation == null) {
                break missingId;
            }

            id = R.id.iv_icon_station_arrow;
            ImageView ivIconStationArrow = ViewBindings.findChildViewById(rootView, id);
            if (ivIconStationArrow == null) {
                break missingId;
            }

            id = R.id.ll_add_single_device_tips_layot;
            LinearLayout llAddSingleDeviceTipsLayot = ViewBindings.findChildViewById(rootView, id);
            if (llAddSingleDeviceTipsLayot == null) {
                break missingId;
            }

            // Each of the three numbered TextViews has its own id and is required on its own; a
            // layout lacking any one of them fails at that step.
            id = R.id.tv_add_device_no_voice1;
            TextView tvAddDeviceNoVoice1 = ViewBindings.findChildViewById(rootView, id);
            if (tvAddDeviceNoVoice1 == null) {
                break missingId;
            }

            id = R.id.tv_add_device_no_voice2;
            TextView tvAddDeviceNoVoice2 = ViewBindings.findChildViewById(rootView, id);
            if (tvAddDeviceNoVoice2 == null) {
                break missingId;
            }

            id = R.id.tv_add_device_no_voice3;
            TextView tvAddDeviceNoVoice3 = ViewBindings.findChildViewById(rootView, id);
            if (tvAddDeviceNoVoice3 == null) {
                break missingId;
            }

            id = R.id.tv_no_voice_prompts;
            TextView tvNoVoicePrompts = ViewBindings.findChildViewById(rootView, id);
            if (tvNoVoicePrompts == null) {
                break missingId;
            }

            // Reached only when all twenty-three lookups returned non-null. The LinearLayout cast
            // requires the root of the view given to bind to be a LinearLayout, else it throws
            // ClassCastException.
            return new FragmentAddDeviceSingleDeviceBinding((LinearLayout) rootView,
                    clAddSingleDeviceSelectionLayout, clApSelection, clBleSelection, clConnectedSelection,
                    clNoVoicePromptsLayout, clQrSelection, clStationSelection, binding_commonTopBar, ivIconAp,
                    ivIconApArrow, ivIconBle, ivIconBleArrow, ivIconConnected, ivIconConnectedArrow, ivIconQr,
                    ivIconQrArrow, ivIconStation, ivIconStationArrow, llAddSingleDeviceTipsLayot,
                    tvAddDeviceNoVoice1, tvAddDeviceNoVoice2, tvAddDeviceNoVoice3, tvNoVoicePrompts);
        }
        // id still holds the last value assigned, which is the id whose lookup returned null.
        // getResourceName turns it into package:id/name so the message identifies the view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
