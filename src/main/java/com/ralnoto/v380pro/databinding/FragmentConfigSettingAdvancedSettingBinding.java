/*
 * Holds typed references to the views of the fragment_config_setting_advanced_setting layout, so
 * callers can reach them as fields instead of looking each one up. An instance comes from one of
 * the two inflate methods, which inflate the layout and pass its root to bind, or from calling
 * bind directly on a root that is already inflated. bind looks up every required child by its
 * resource ID, one after another, and builds the object only once all of them are found. The first
 * absent view stops the search and raises a NullPointerException naming that ID. Every reference
 * is final after construction, so an instance is a fixed set of references into one inflated view
 * tree.
 */
package com.ralnoto.v380pro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralnoto.v380pro.R;

/**
 * Each instance belongs to one view tree: the stored root and every child reference come from the
 * same bind call, so a second copy of the layout needs its own inflate or bind. The fields are
 * final and assigned only in the private constructor, so no reference can be swapped later,
 * although the views they point to can still be changed through them.
 */
public final class FragmentConfigSettingAdvancedSettingBinding implements ViewBinding {
    /**
     * The CheckBox fields are filled in bind by casting the looked-up View. If the layout ever
     * declares a view that is not a CheckBox under one of these IDs, the cast throws
     * ClassCastException from bind instead of producing the missing-view message.
     */
    @NonNull
    public final CheckBox cbDevLogUploadSwitch;
    @NonNull
    public final CheckBox cbDeviceVocieSwitch;
    @NonNull
    public final CheckBox cbRtspAudioSwitch;
    /**
     * Each ConstraintLayout field is a container found by ID in bind, and its type is fixed by the
     * cast there. Changing the container type in the layout without changing this field and its
     * cast makes bind throw ClassCastException.
     */
    @NonNull
    public final ConstraintLayout clAudioCodeSetting;
    @NonNull
    public final ConstraintLayout clCalibrateAutoZoom;
    @NonNull
    public final ConstraintLayout clDeviceIpSetting;
    @NonNull
    public final ConstraintLayout clDeviceVoiceTips;
    @NonNull
    public final ConstraintLayout clDeviceVoiceTipsLayout;
    @NonNull
    public final ConstraintLayout clEncodingSetting;
    @NonNull
    public final ConstraintLayout clHdr;
    @NonNull
    public final ConstraintLayout clIndicatorLight;
    @NonNull
    public final ConstraintLayout clManagePromptSounds;
    @NonNull
    public final ConstraintLayout clOnvifSetting;
    @NonNull
    public final ConstraintLayout clRtspAudioSetting;
    @NonNull
    public final ConstraintLayout clSetting1;
    @NonNull
    public final ConstraintLayout clSetting2;
    @NonNull
    public final ConstraintLayout clVideoStandard;
    /**
     * Unlike the other fields, this holds another binding object rather than a View. bind finds
     * the child with ID common_top_bar and wraps it with CommonTopBarNewBinding.bind before this
     * object is constructed.
     */
    @NonNull
    public final CommonTopBarNewBinding commonTopBar;
    /**
     * The only EditText reference: bind casts to EditText, so the layout entry behind
     * et_dev_log_config must be an EditText or a subclass of it.
     */
    @NonNull
    public final EditText etDevLogConfig;
    /**
     * ImageView fields, each cast in bind. Like every field here, they are never null once the
     * constructor has run, so callers can use them without null checks.
     */
    @NonNull
    public final ImageView ivAudioCodeSetting;
    @NonNull
    public final ImageView ivCalibrateAutoZoom;
    @NonNull
    public final ImageView ivDeviceVoiceTips;
    @NonNull
    public final ImageView ivEncodingSetting;
    @NonNull
    public final ImageView ivHdr;
    @NonNull
    public final ImageView ivIndicatorLight;
    @NonNull
    public final ImageView ivOnvifSwitch;
    @NonNull
    public final ImageView ivVideoStandard;
    /**
     * llDevLogConfig and llDevLogUpload are typed ConstraintLayout, and bind casts their lookups
     * to ConstraintLayout. The layout entries for ll_dev_log_config and ll_dev_log_upload must
     * therefore be ConstraintLayout instances.
     */
    @NonNull
    public final ConstraintLayout llDevLogConfig;
    @NonNull
    public final ConstraintLayout llDevLogUpload;
    /**
     * The four splitLine fields are typed plain View, and bind stores their lookups without any
     * cast. The layout may use any View subclass for them without breaking bind.
     */
    @NonNull
    public final View splitLine1;
    @NonNull
    public final View splitLine2;
    @NonNull
    public final View splitLine3;
    @NonNull
    public final View splitLine4;
    /**
     * TextView fields. bind's casts to TextView also accept TextView subclasses such as EditText
     * or Button, so only an entry that is not a TextView under one of these IDs makes the cast
     * fail.
     */
    @NonNull
    public final TextView tvAudioCodeContent;
    @NonNull
    public final TextView tvAudioCodeSetting;
    @NonNull
    public final TextView tvCalibrateAutoZoom;
    @NonNull
    public final TextView tvCalibrateAutoZoomContent;
    @NonNull
    public final TextView tvDevLogConfigSave;
    @NonNull
    public final TextView tvDevLogConfigTitle;
    @NonNull
    public final TextView tvDeviceVoiceTips;
    @NonNull
    public final TextView tvDeviceVoiceTipsContent;
    @NonNull
    public final TextView tvEncodingSetting;
    @NonNull
    public final TextView tvEncodingSettingContent;
    @NonNull
    public final TextView tvHdr;
    @NonNull
    public final TextView tvHdrContent;
    @NonNull
    public final TextView tvHdrDescribe;
    @NonNull
    public final TextView tvTipVideoStandard;
    @NonNull
    public final TextView tvVideoStandard;
    @NonNull
    public final TextView tvVideoStandardContent;
    /**
     * Root of the inflated tree, kept private and exposed only through getRoot. It is the same
     * object that was passed to bind, cast to ConstraintLayout.
     */
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Private, so bind is the only way to build an instance, and bind calls it only after every
     * lookup has returned non-null. Many parameters share a type, so swapping two arguments of the
     * same type, such as two TextViews, compiles without error but wires the wrong view to a
     * field. The argument list in bind must therefore stay in exactly this parameter order.
     */
    private FragmentConfigSettingAdvancedSettingBinding(@NonNull ConstraintLayout rootView, @NonNull CheckBox cbDevLogUploadSwitch, @NonNull CheckBox cbDeviceVocieSwitch, @NonNull CheckBox cbRtspAudioSwitch, @NonNull ConstraintLayout clAudioCodeSetting, @NonNull ConstraintLayout clCalibrateAutoZoom, @NonNull ConstraintLayout clDeviceIpSetting, @NonNull ConstraintLayout clDeviceVoiceTips, @NonNull ConstraintLayout clDeviceVoiceTipsLayout, @NonNull ConstraintLayout clEncodingSetting, @NonNull ConstraintLayout clHdr, @NonNull ConstraintLayout clIndicatorLight, @NonNull ConstraintLayout clManagePromptSounds, @NonNull ConstraintLayout clOnvifSetting, @NonNull ConstraintLayout clRtspAudioSetting, @NonNull ConstraintLayout clSetting1, @NonNull ConstraintLayout clSetting2, @NonNull ConstraintLayout clVideoStandard, @NonNull CommonTopBarNewBinding commonTopBar, @NonNull EditText etDevLogConfig, @NonNull ImageView ivAudioCodeSetting, @NonNull ImageView ivCalibrateAutoZoom, @NonNull ImageView ivDeviceVoiceTips, @NonNull ImageView ivEncodingSetting, @NonNull ImageView ivHdr, @NonNull ImageView ivIndicatorLight, @NonNull ImageView ivOnvifSwitch, @NonNull ImageView ivVideoStandard, @NonNull ConstraintLayout llDevLogConfig, @NonNull ConstraintLayout llDevLogUpload, @NonNull View splitLine1, @NonNull View splitLine2, @NonNull View splitLine3, @NonNull View splitLine4, @NonNull TextView tvAudioCodeContent, @NonNull TextView tvAudioCodeSetting, @NonNull TextView tvCalibrateAutoZoom, @NonNull TextView tvCalibrateAutoZoomContent, @NonNull TextView tvDevLogConfigSave, @NonNull TextView tvDevLogConfigTitle, @NonNull TextView tvDeviceVoiceTips, @NonNull TextView tvDeviceVoiceTipsContent, @NonNull TextView tvEncodingSetting, @NonNull TextView tvEncodingSettingContent, @NonNull TextView tvHdr, @NonNull TextView tvHdrContent, @NonNull TextView tvHdrDescribe, @NonNull TextView tvTipVideoStandard, @NonNull TextView tvVideoStandard, @NonNull TextView tvVideoStandardContent) {
        // No null checks happen here. The @NonNull annotations are upheld by bind's chain of if
        // tests, so any other caller of this constructor would need the same checks.
        this.rootView = rootView;
        this.cbDevLogUploadSwitch = cbDevLogUploadSwitch;
        this.cbDeviceVocieSwitch = cbDeviceVocieSwitch;
        this.cbRtspAudioSwitch = cbRtspAudioSwitch;
        this.clAudioCodeSetting = clAudioCodeSetting;
        this.clCalibrateAutoZoom = clCalibrateAutoZoom;
        this.clDeviceIpSetting = clDeviceIpSetting;
        this.clDeviceVoiceTips = clDeviceVoiceTips;
        this.clDeviceVoiceTipsLayout = clDeviceVoiceTipsLayout;
        this.clEncodingSetting = clEncodingSetting;
        this.clHdr = clHdr;
        this.clIndicatorLight = clIndicatorLight;
        this.clManagePromptSounds = clManagePromptSounds;
        this.clOnvifSetting = clOnvifSetting;
        this.clRtspAudioSetting = clRtspAudioSetting;
        this.clSetting1 = clSetting1;
        this.clSetting2 = clSetting2;
        this.clVideoStandard = clVideoStandard;
        // commonTopBar receives the nested binding object already built in bind, not the raw View,
        // so the top bar view is reachable only through that object.
        this.commonTopBar = commonTopBar;
        this.etDevLogConfig = etDevLogConfig;
        this.ivAudioCodeSetting = ivAudioCodeSetting;
        this.ivCalibrateAutoZoom = ivCalibrateAutoZoom;
        this.ivDeviceVoiceTips = ivDeviceVoiceTips;
        this.ivEncodingSetting = ivEncodingSetting;
        this.ivHdr = ivHdr;
        this.ivIndicatorLight = ivIndicatorLight;
        this.ivOnvifSwitch = ivOnvifSwitch;
        this.ivVideoStandard = ivVideoStandard;
        this.llDevLogConfig = llDevLogConfig;
        this.llDevLogUpload = llDevLogUpload;
        this.splitLine1 = splitLine1;
        this.splitLine2 = splitLine2;
        this.splitLine3 = splitLine3;
        this.splitLine4 = splitLine4;
        this.tvAudioCodeContent = tvAudioCodeContent;
        this.tvAudioCodeSetting = tvAudioCodeSetting;
        this.tvCalibrateAutoZoom = tvCalibrateAutoZoom;
        this.tvCalibrateAutoZoomContent = tvCalibrateAutoZoomContent;
        this.tvDevLogConfigSave = tvDevLogConfigSave;
        this.tvDevLogConfigTitle = tvDevLogConfigTitle;
        this.tvDeviceVoiceTips = tvDeviceVoiceTips;
        this.tvDeviceVoiceTipsContent = tvDeviceVoiceTipsContent;
        this.tvEncodingSetting = tvEncodingSetting;
        this.tvEncodingSettingContent = tvEncodingSettingContent;
        this.tvHdr = tvHdr;
        this.tvHdrContent = tvHdrContent;
        this.tvHdrDescribe = tvHdrDescribe;
        this.tvTipVideoStandard = tvTipVideoStandard;
        this.tvVideoStandard = tvVideoStandard;
        this.tvVideoStandardContent = tvVideoStandardContent;
    }

    /**
     * Implements ViewBinding.getRoot with a narrower ConstraintLayout return type, which Java
     * allows for an overriding method. Code that holds the binding as a ViewBinding still sees a
     * View.
     */
    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        // Returns the stored root itself, so repeated calls give the same instance.
        return this.rootView;
    }

    /**
     * Shortcut for the three-argument form with no parent and no attaching, so the inflated root
     * is returned detached. With no parent, LayoutInflater has nothing to build LayoutParams from,
     * so the layout_ attributes on the root element of the XML are not turned into layout params.
     */
    @NonNull
    public static FragmentConfigSettingAdvancedSettingBinding inflate(@NonNull LayoutInflater inflater) {
        // Passing null together with false is the only combination that lets the three-argument
        // method run without a parent. Passing true here would make parent.addView throw.
        return inflate(inflater, null, false);
    }

    /**
     * Inflates the layout and binds it. parent may be null only when attachToParent is false. When
     * parent is non-null, it also supplies the LayoutParams that the inflater gives the new root.
     */
    @NonNull
    public static FragmentConfigSettingAdvancedSettingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is always false here, even when attachToParent is true. With true,
        // LayoutInflater.inflate returns the parent rather than the new root, and bind needs the
        // layout's own root both to find its children and to cast it to ConstraintLayout.
        View root = inflater.inflate(R.layout.fragment_config_setting_advanced_setting, parent, false);
        // Attaching is done by hand after inflation and appends the root as the last child of
        // parent. If attachToParent is true and parent is null, addView throws
        // NullPointerException before bind runs.
        if (attachToParent) {
            // The view is added before bind runs, so if bind later throws, the new root is already
            // inside parent.
            parent.addView(root);
        }
        // A missing child makes bind throw here, so both inflate forms share bind's failure
        // behavior.
        return bind(root);
    }

    /**
     * Walks the required IDs in a fixed order, one findChildViewById call per field, and nests
     * each following step inside a non-null test on the previous result. An instance is built and
     * returned only when the innermost test passes. A null at any depth falls out of all the open
     * blocks to the code after them, which reports the ID that failed. The root's own type is not
     * checked until the constructor call, where it is cast to ConstraintLayout.
     */
    @NonNull
    public static FragmentConfigSettingAdvancedSettingBinding bind(@NonNull View rootView) {
        // id is reassigned before each lookup and not after a successful one. Whenever control
        // falls through to the end, it therefore still holds the ID of the lookup that returned
        // null.
        int id = R.id.cb_dev_log_upload_switch;
        // ViewBindings.findChildViewById searches below rootView and returns null when no view
        // carries the ID, and that null is what the following if tests. A view of the wrong type
        // instead makes the cast throw ClassCastException at once.
        CheckBox cbDevLogUploadSwitch = (CheckBox) ViewBindings.findChildViewById(rootView, id);
        // From here on, each successful lookup opens one more nested block. Nothing is stored in a
        // field until every lookup has succeeded, so a failure leaves no partly built object.
        if (cbDevLogUploadSwitch != null) {
            id = R.id.cb_device_vocie_switch;
            CheckBox cbDeviceVocieSwitch = (CheckBox) ViewBindings.findChildViewById(rootView, id);
            if (cbDeviceVocieSwitch != null) {
                id = R.id.cb_rtsp_audio_switch;
                CheckBox cbRtspAudioSwitch = (CheckBox) ViewBindings.findChildViewById(rootView, id);
                if (cbRtspAudioSwitch != null) {
                    // Lookups run in the same order as the constructor parameters, and that order
                    // decides which ID is reported when several are missing: the earliest one
                    // wins. For example, if both cl_hdr and tv_hdr are absent, the message names
                    // cl_hdr, because tv_hdr is never searched.
                    id = R.id.cl_audio_code_setting;
                    ConstraintLayout clAudioCodeSetting = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
                    if (clAudioCodeSetting != null) {
                        id = R.id.cl_calibrate_auto_zoom;
                        ConstraintLayout clCalibrateAutoZoom = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
                        if (clCalibrateAutoZoom != null) {
                            id = R.id.cl_device_ip_setting;
                            ConstraintLayout clDeviceIpSetting = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
                            if (clDeviceIpSetting != null) {
                                id = R.id.cl_device_voice_tips;
                                ConstraintLayout clDeviceVoiceTips = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
                                if (clDeviceVoiceTips != null) {
                                    id = R.id.cl_device_voice_tips_layout;
                                    ConstraintLayout clDeviceVoiceTipsLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
                                    if (clDeviceVoiceTipsLayout != null) {
                                        id = R.id.cl_encoding_setting;
                                        ConstraintLayout clEncodingSetting = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
                                        if (clEncodingSetting != null) {
                                            id = R.id.cl_hdr;
                                            ConstraintLayout clHdr = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
                                            if (clHdr != null) {
                                                id = R.id.cl_indicatorLight;
                                                ConstraintLayout clIndicatorLight = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
                                                if (clIndicatorLight != null) {
                                                    id = R.id.cl_manage_prompt_sounds;
                                                    ConstraintLayout clManagePromptSounds = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
                                                    if (clManagePromptSounds != null) {
                                                        id = R.id.cl_onvif_setting;
                                                        ConstraintLayout clOnvifSetting = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
                                                        if (clOnvifSetting != null) {
                                                            id = R.id.cl_rtsp_audio_setting;
                                                            ConstraintLayout clRtspAudioSetting = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
                                                            if (clRtspAudioSetting != null) {
                                                                id = R.id.cl_setting_1;
                                                                ConstraintLayout clSetting1 = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
                                                                if (clSetting1 != null) {
                                                                    id = R.id.cl_setting_2;
                                                                    ConstraintLayout clSetting2 = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
                                                                    if (clSetting2 != null) {
                                                                        id = R.id.cl_video_standard;
                                                                        ConstraintLayout clVideoStandard = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
                                                                        if (clVideoStandard != null) {
                                                                            // The top bar is found as a plain View with no cast,
                                                                            // because it is handed to a binding of its own on
                                                                            // the next step.
                                                                            id = R.id.common_top_bar;
                                                                            View commonTopBar = ViewBindings.findChildViewById(rootView, id);
                                                                            if (commonTopBar != null) {
                                                                                // The nested binding is built as soon as its view is
                                                                                // found, before the later lookups. If
                                                                                // CommonTopBarNewBinding.bind throws, that exception
                                                                                // leaves this method directly and no missing-ID
                                                                                // message is produced for it. If a later lookup here
                                                                                // fails, this nested object is simply discarded.
                                                                                CommonTopBarNewBinding binding_commonTopBar = CommonTopBarNewBinding.bind(commonTopBar);
                                                                                // Once the top bar is bound, lookups continue with
                                                                                // et_dev_log_config. A miss from here on is still
                                                                                // reported through id, which has already moved past
                                                                                // common_top_bar.
                                                                                id = R.id.et_dev_log_config;
                                                                                EditText etDevLogConfig = (EditText) ViewBindings.findChildViewById(rootView, id);
                                                                                if (etDevLogConfig != null) {
                                                                                    id = R.id.iv_audio_code_setting;
                                                                                    ImageView ivAudioCodeSetting = (ImageView) ViewBindings.findChildViewById(rootView, id);
                                                                                    if (ivAudioCodeSetting != null) {
                                                                                        id = R.id.iv_calibrate_auto_zoom;
                                                                                        ImageView ivCalibrateAutoZoom = (ImageView) ViewBindings.findChildViewById(rootView, id);
                                                                                        if (ivCalibrateAutoZoom != null) {
                                                                                            id = R.id.iv_device_voice_tips;
                                                                                            ImageView ivDeviceVoiceTips = (ImageView) ViewBindings.findChildViewById(rootView, id);
                                                                                            if (ivDeviceVoiceTips != null) {
                                                                                                id = R.id.iv_encoding_setting;
                                                                                                ImageView ivEncodingSetting = (ImageView) ViewBindings.findChildViewById(rootView, id);
                                                                                                if (ivEncodingSetting != null) {
                                                                                                    id = R.id.iv_hdr;
                                                                                                    ImageView ivHdr = (ImageView) ViewBindings.findChildViewById(rootView, id);
                                                                                                    if (ivHdr != null) {
                                                                                                        id = R.id.iv_indicatorLight;
                                                                                                        ImageView ivIndicatorLight = (ImageView) ViewBindings.findChildViewById(rootView, id);
                                                                                                        if (ivIndicatorLight != null) {
                                                                                                            id = R.id.iv_onvif_switch;
                                                                                                            ImageView ivOnvifSwitch = (ImageView) ViewBindings.findChildViewById(rootView, id);
                                                                                                            if (ivOnvifSwitch != null) {
                                                                                                                id = R.id.iv_video_standard;
                                                                                                                ImageView ivVideoStandard = (ImageView) ViewBindings.findChildViewById(rootView, id);
                                                                                                                if (ivVideoStandard != null) {
                                                                                                                    // The ll_ lookups use the same ConstraintLayout cast
                                                                                                                    // as the earlier cl_ ones. Only the R.id value takes
                                                                                                                    // part in the lookup, not the field name.
                                                                                                                    id = R.id.ll_dev_log_config;
                                                                                                                    ConstraintLayout llDevLogConfig = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
                                                                                                                    if (llDevLogConfig != null) {
                                                                                                                        id = R.id.ll_dev_log_upload;
                                                                                                                        ConstraintLayout llDevLogUpload = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
                                                                                                                        if (llDevLogUpload != null) {
                                                                                                                            // The split lines need no cast because their fields
                                                                                                                            // are typed View. A miss is still fatal, so each of
                                                                                                                            // the four must exist in the layout.
                                                                                                                            id = R.id.splitLine_1;
                                                                                                                            View splitLine1 = ViewBindings.findChildViewById(rootView, id);
                                                                                                                            if (splitLine1 != null) {
                                                                                                                                id = R.id.splitLine_2;
                                                                                                                                View splitLine2 = ViewBindings.findChildViewById(rootView, id);
                                                                                                                                if (splitLine2 != null) {
                                                                                                                                    id = R.id.splitLine_3;
                                                                                                                                    View splitLine3 = ViewBindings.findChildViewById(rootView, id);
                                                                                                                                    if (splitLine3 != null) {
                                                                                                                                        id = R.id.splitLine_4;
                                                                                                                                        View splitLine4 = ViewBindings.findChildViewById(rootView, id);
                                                                                                                                        if (splitLine4 != null) {
                                                                                                                                            // The remaining lookups are all TextView casts.
                                                                                                                                            // Because the search order puts them last, a missing
                                                                                                                                            // TextView is reported only after every earlier view
                                                                                                                                            // has been found.
                                                                                                                                            id = R.id.tv_audio_code_content;
                                                                                                                                            TextView tvAudioCodeContent = (TextView) ViewBindings.findChildViewById(rootView, id);
                                                                                                                                            if (tvAudioCodeContent != null) {
                                                                                                                                                id = R.id.tv_audio_code_setting;
                                                                                                                                                TextView tvAudioCodeSetting = (TextView) ViewBindings.findChildViewById(rootView, id);
                                                                                                                                                if (tvAudioCodeSetting != null) {
                                                                                                                                                    id = R.id.tv_calibrate_auto_zoom;
                                                                                                                                                    TextView tvCalibrateAutoZoom = (TextView) ViewBindings.findChildViewById(rootView, id);
                                                                                                                                                    if (tvCalibrateAutoZoom != null) {
                                                                                                                                                        id = R.id.tv_calibrate_auto_zoom_content;
                                                                                                                                                        TextView tvCalibrateAutoZoomContent = (TextView) ViewBindings.findChildViewById(rootView, id);
                                                                                                                                                        if (tvCalibrateAutoZoomContent != null) {
                                                                                                                                                            // tv_dev_log_config_save is looked up like every
                                                                                                                                                            // other TextView. bind attaches no listeners and
                                                                                                                                                            // sets no text, leaving all behavior to the code
                                                                                                                                                            // that holds this binding.
                                                                                                                                                            id = R.id.tv_dev_log_config_save;
                                                                                                                                                            TextView tvDevLogConfigSave = (TextView) ViewBindings.findChildViewById(rootView, id);
                                                                                                                                                            if (tvDevLogConfigSave != null) {
                                                                                                                                                                id = R.id.tv_dev_log_config_title;
                                                                                                                                                                TextView tvDevLogConfigTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
                                                                                                                                                                if (tvDevLogConfigTitle != null) {
                                                                                                                                                                    id = R.id.tv_device_voice_tips;
                                                                                                                                                                    TextView tvDeviceVoiceTips = (TextView) ViewBindings.findChildViewById(rootView, id);
                                                                                                                                                                    if (tvDeviceVoiceTips != null) {
                                                                                                                                                                        id = R.id.tv_device_voice_tips_content;
                                                                                                                                                                        TextView tvDeviceVoiceTipsContent = (TextView) ViewBindings.findChildViewById(rootView, id);
                                                                                                                                                                        if (tvDeviceVoiceTipsContent != null) {
                                                                                                                                                                            id = R.id.tv_encoding_setting;
                                                                                                                                                                            TextView tvEncodingSetting = (TextView) ViewBindings.findChildViewById(rootView, id);
                                                                                                                                                                            if (tvEncodingSetting != null) {
                                                                                                                                                                                id = R.id.tv_encoding_setting_content;
                                                                                                                                                                                TextView tvEncodingSettingContent = (TextView) ViewBindings.findChildViewById(rootView, id);
                                                                                                                                                                                if (tvEncodingSettingContent != null) {
                                                                                                                                                                                    id = R.id.tv_hdr;
                                                                                                                                                                                    TextView tvHdr = (TextView) ViewBindings.findChildViewById(rootView, id);
                                                                                                                                                                                    if (tvHdr != null) {
                                                                                                                                                                                        id = R.id.tv_hdr_content;
                                                                                                                                                                                        TextView tvHdrContent = (TextView) ViewBindings.findChildViewById(rootView, id);
                                                                                                                                                                                        if (tvHdrContent != null) {
                                                                                                                                                                                            id = R.id.tv_hdr_describe;
                                                                                                                                                                                            TextView tvHdrDescribe = (TextView) ViewBindings.findChildViewById(rootView, id);
                                                                                                                                                                                            if (tvHdrDescribe != null) {
                                                                                                                                                                                                id = R.id.tv_tip_video_standard;
                                                                                                                                                                                                TextView tvTipVideoStandard = (TextView) ViewBindings.findChildViewById(rootView, id);
                                                                                                                                                                                                if (tvTipVideoStandard != null) {
                                                                                                                                                                                                    id = R.id.tv_video_standard;
                                                                                                                                                                                                    TextView tvVideoStandard = (TextView) ViewBindings.findChildViewById(rootView, id);
                                                                                                                                                                                                    if (tvVideoStandard != null) {
                                                                                                                                                                                                        // The last lookup: only when it also succeeds does
                                                                                                                                                                                                        // control reach the constructor call below.
                                                                                                                                                                                                        id = R.id.tv_video_standard_content;
                                                                                                                                                                                                        TextView tvVideoStandardContent = (TextView) ViewBindings.findChildViewById(rootView, id);
                                                                                                                                                                                                        if (tvVideoStandardContent != null) {
                                                                                                                                                                                                            // Builds the binding. rootView is cast to
                                                                                                                                                                                                            // ConstraintLayout only here, so a root of another
                                                                                                                                                                                                            // type passes every lookup and then fails with
                                                                                                                                                                                                            // ClassCastException. The arguments follow the
                                                                                                                                                                                                            // constructor's parameter order one for one, with
                                                                                                                                                                                                            // binding_commonTopBar in the place of the
                                                                                                                                                                                                            // commonTopBar parameter.
                                                                                                                                                                                                            return new FragmentConfigSettingAdvancedSettingBinding((ConstraintLayout) rootView, cbDevLogUploadSwitch, cbDeviceVocieSwitch, cbRtspAudioSwitch, clAudioCodeSetting, clCalibrateAutoZoom, clDeviceIpSetting, clDeviceVoiceTips, clDeviceVoiceTipsLayout, clEncodingSetting, clHdr, clIndicatorLight, clManagePromptSounds, clOnvifSetting, clRtspAudioSetting, clSetting1, clSetting2, clVideoStandard, binding_commonTopBar, etDevLogConfig, ivAudioCodeSetting, ivCalibrateAutoZoom, ivDeviceVoiceTips, ivEncodingSetting, ivHdr, ivIndicatorLight, ivOnvifSwitch, ivVideoStandard, llDevLogConfig, llDevLogUpload, splitLine1, splitLine2, splitLine3, splitLine4, tvAudioCodeContent, tvAudioCodeSetting, tvCalibrateAutoZoom, tvCalibrateAutoZoomContent, tvDevLogConfigSave, tvDevLogConfigTitle, tvDeviceVoiceTips, tvDeviceVoiceTipsContent, tvEncodingSetting, tvEncodingSettingContent, tvHdr, tvHdrContent, tvHdrDescribe, tvTipVideoStandard, tvVideoStandard, tvVideoStandardContent);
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
                        }
                    }
                }
            }
        }
        // Reached only after some lookup returned null, since the success path returns above, and
        // id names that lookup. For example, with every view present except splitLine_3, the
        // searches succeed through splitLine_2, the splitLine_3 test fails, and getResourceName
        // turns the stored id into a full name of the form package:id/splitLine_3. The resources
        // come from rootView, so the name is resolved against the resources of the view being
        // bound.
        String missingId = rootView.getResources().getResourceName(id);
        // The failure is a NullPointerException carrying the full resource name, so callers that
        // want to handle a missing view must catch that type. String.concat appends the name to
        // the fixed prefix.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
