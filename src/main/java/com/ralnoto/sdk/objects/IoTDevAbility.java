/*
 * Holds a device's capability report as integer slot lists grouped by area (stream, image,
 * control, light, network, alert, detection, misc, special type, low power), plus optional
 * per-camera control lists, and answers feature questions from them. Nearly every query reads one
 * slot, using the ordinal of an ability-code enum constant as the list index. It first checks that
 * the list is non-null and long enough, then returns the raw value or tests a bitmask against it,
 * and falls back to 0, -1 or false. PTZ and zoom queries prefer the per-camera list msc and use
 * the top-level ctrl list when msc is null or empty. Instances are filled through setters and
 * coverMsc, and cross component boundaries as a Parcelable whose write order and read order must
 * match.
 */
package com.ralnoto.sdk.objects;

import android.os.Parcel;
import android.os.Parcelable;

import com.ralnoto.sdk.defines.IoTDevAbilityDefines._abl_alert_cfg_bmpc32;
import com.ralnoto.sdk.defines.IoTDevAbilityDefines._abl_alert_event_bmcp32;
import com.ralnoto.sdk.defines.IoTDevAbilityDefines._abl_alert_object_bmcp32;
import com.ralnoto.sdk.defines.IoTDevAbilityDefines._abl_alert_sound_bmpc32;
import com.ralnoto.sdk.defines.IoTDevAbilityDefines._abl_audio_bmpc32;
import com.ralnoto.sdk.defines.IoTDevAbilityDefines._abl_audio_codec_bmpc32;
import com.ralnoto.sdk.defines.IoTDevAbilityDefines._abl_base_station_bmpc32;
import com.ralnoto.sdk.defines.IoTDevAbilityDefines._abl_binding_bmpc32;
import com.ralnoto.sdk.defines.IoTDevAbilityDefines._abl_cam_rotate_bmpc32;
import com.ralnoto.sdk.defines.IoTDevAbilityDefines._abl_com_object_state_bmpc32;
import com.ralnoto.sdk.defines.IoTDevAbilityDefines._abl_com_zone_bmpc32;
import com.ralnoto.sdk.defines.IoTDevAbilityDefines._abl_contacts_bmpc32;
import com.ralnoto.sdk.defines.IoTDevAbilityDefines._abl_detect_app_trig_bmpc32;
import com.ralnoto.sdk.defines.IoTDevAbilityDefines._abl_detect_object_bmpc32;
import com.ralnoto.sdk.defines.IoTDevAbilityDefines._abl_detect_objopts_bmpc32;
import com.ralnoto.sdk.defines.IoTDevAbilityDefines._abl_detect_sensor_bmpc32;
import com.ralnoto.sdk.defines.IoTDevAbilityDefines._abl_detect_sound_bmpc32;
import com.ralnoto.sdk.defines.IoTDevAbilityDefines._abl_doorbell_bmpc32;
import com.ralnoto.sdk.defines.IoTDevAbilityDefines._abl_extprotocol_bmpc32;
import com.ralnoto.sdk.defines.IoTDevAbilityDefines._abl_light_ctrl_bmpc32;
import com.ralnoto.sdk.defines.IoTDevAbilityDefines._abl_lowpower_mode_bmpc32;
import com.ralnoto.sdk.defines.IoTDevAbilityDefines._abl_maintenance_bmpc32;
import com.ralnoto.sdk.defines.IoTDevAbilityDefines._abl_multi_sensor_vspos;
import com.ralnoto.sdk.defines.IoTDevAbilityDefines._abl_network_cfg_bmpc32;
import com.ralnoto.sdk.defines.IoTDevAbilityDefines._abl_network_if_bmpc32;
import com.ralnoto.sdk.defines.IoTDevAbilityDefines._abl_nightvision_bmpc32;
import com.ralnoto.sdk.defines.IoTDevAbilityDefines._abl_prompt_bmpc32;
import com.ralnoto.sdk.defines.IoTDevAbilityDefines._abl_pt_ctrl_bmpc32;
import com.ralnoto.sdk.defines.IoTDevAbilityDefines._abl_schedule;
import com.ralnoto.sdk.defines.IoTDevAbilityDefines._abl_spec_devtype;
import com.ralnoto.sdk.defines.IoTDevAbilityDefines._abl_video_bmpc32;
import com.ralnoto.sdk.defines.IoTDevAbilityDefines._abl_video_quality_bmpc32;
import com.ralnoto.sdk.defines.IoTDevAbilityDefines._abl_zoom_bmpc32;
import com.ralnoto.sdk.defines.IoTDevAbilityDefines._dev_alert_ability_code;
import com.ralnoto.sdk.defines.IoTDevAbilityDefines._dev_ctrl_ability_code;
import com.ralnoto.sdk.defines.IoTDevAbilityDefines._dev_detect_ability_code;
import com.ralnoto.sdk.defines.IoTDevAbilityDefines._dev_image_ability_code;
import com.ralnoto.sdk.defines.IoTDevAbilityDefines._dev_light_ability_code;
import com.ralnoto.sdk.defines.IoTDevAbilityDefines._dev_lp_ability_code;
import com.ralnoto.sdk.defines.IoTDevAbilityDefines._dev_misc_ability_code;
import com.ralnoto.sdk.defines.IoTDevAbilityDefines._dev_net_ability_code;
import com.ralnoto.sdk.defines.IoTDevAbilityDefines._dev_spec_ability_code;
import com.ralnoto.sdk.defines.IoTDevAbilityDefines._dev_stream_ability_code;
import com.ralnoto.sdk.json.IoTDevAbilityJsonParse;

import java.util.ArrayList;
import java.util.List;

/**
 * Every list getter hands back the stored list reference itself, so a caller that edits a returned
 * list changes what the queries of this object report.
 */
public class IoTDevAbility implements Parcelable {
    /**
     * Android's Parcelable machinery calls this to rebuild instances. createFromParcel delegates
     * to the Parcel constructor, which must read fields in exactly the sequence writeToParcel
     * writes them.
     */
    public static final Creator<IoTDevAbility> CREATOR = new Creator<IoTDevAbility>() {
        @Override
        public IoTDevAbility createFromParcel(Parcel in) {
            return new IoTDevAbility(in);
        }

        @Override
        public IoTDevAbility[] newArray(int size) {
            return new IoTDevAbility[size];
        }
    };
    /**
     * Opaque result code that is stored, parcelled and printed unchanged; none of the feature
     * queries read it.
     */
    private int result;
    /**
     * Version number carried alongside the slots; like result, no query consults it.
     */
    private int ver;
    /**
     * Stream slots indexed by _dev_stream_ability_code ordinals, read by the video, audio,
     * decoder-limit and multi-sensor layout queries. A slot past the end of the list is treated
     * the same as not supported.
     */
    private List<Integer> stream;
    /**
     * Image slots indexed by _dev_image_ability_code ordinals; the night-vision and rotation
     * queries read from it.
     */
    private List<Integer> image;
    /**
     * Device-wide control slots. Most PTZ and zoom queries read them only when msc is null or
     * empty; the getPTZMaxSpeed variants can also fall back to them when msc has entries.
     */
    private List<Integer> ctrl;
    /**
     * Light slots indexed by _dev_light_ability_code ordinals, holding both a bitmask slot and a
     * schedule slot.
     */
    private List<Integer> light;
    /**
     * Network slots: one holds an interface bitmask, another a configuration value.
     */
    private List<Integer> net;
    /**
     * Alert slots indexed by _dev_alert_ability_code ordinals; some features are tested here and
     * separately in detect, so the two can disagree for one device.
     */
    private List<Integer> alert;
    /**
     * Detection slots indexed by _dev_detect_ability_code ordinals; several queries share one slot
     * and differ only in the mask.
     */
    private List<Integer> detect;
    /**
     * Miscellaneous slots, including the special device type, binding, prompt, maintenance, record
     * quality, lens and extended protocol values.
     */
    private List<Integer> misc;
    /**
     * Special-device slots for the doorbell, base station and contacts features.
     */
    private List<Integer> spec;
    /**
     * Low-power slots: a mode bitmask plus raw wakeup and AOV source values.
     */
    private List<Integer> lp;
    /**
     * One entry per camera, each with its own control slot list; its size also decides
     * getCamCount.
     */
    private List<MscBean> msc;
    /**
     * Leaves every list null. All queries tolerate that and return their defaults until setters or
     * coverMsc supply data.
     */
    public IoTDevAbility() {
    }

    /**
     * Converts JSON parse beans into parcelable MscBean entries, one per input element and in the
     * same order, so index i still refers to the same camera. Null input returns null rather than
     * an empty list; the per-camera queries treat both the same way. A null element yields an
     * entry whose ctrl is null, and the queries skip such entries.
     */
    public static List<MscBean> coverMsc(List<IoTDevAbilityJsonParse.DataBean.MscBean> msc) {
        if (msc == null) {
            return null;
        }
        List<MscBean> bean = new ArrayList<MscBean>();
        for (int i = 0; i < msc.size(); i++) {
            bean.add(new MscBean(msc.get(i)));
        }
        return bean;
    }

    /**
     * Reads the misc extended-protocol slot and requires every bit of the ONVIF mask. With a
     * hypothetical mask of 0b0100, a slot of 0b0110 ANDs to 0b0100, which is equal, so true; a
     * slot of 0b0010 ANDs to 0, so false. It is only called by isSupportOnvifAndRTSP.
     */
    private boolean isSupportOnvif() {
        // The ordinal-below-size check guards against devices that report shorter lists; without
        // it get would throw IndexOutOfBoundsException. For example, ordinal 4 with a four-entry
        // misc list (indexes 0 to 3) fails the check and the method returns false.
        if (misc != null && _dev_misc_ability_code.MVS_DMISC_ABLC_EXTPROT.ordinal() < misc.size()) {
            if ((misc.get(_dev_misc_ability_code.MVS_DMISC_ABLC_EXTPROT.ordinal()) &
                    _abl_extprotocol_bmpc32.ABL_EXTPROT_ONVIF) == _abl_extprotocol_bmpc32.ABL_EXTPROT_ONVIF) {
                return true;
            }
        }
        return false;
    }

    /**
     * Same test as isSupportOnvif against the RTSP mask in the same slot. isSupportOnvifAndRTSP
     * needs both to hold.
     */
    private boolean isSupportRTSP() {
        if (misc != null && _dev_misc_ability_code.MVS_DMISC_ABLC_EXTPROT.ordinal() < misc.size()) {
            if ((misc.get(_dev_misc_ability_code.MVS_DMISC_ABLC_EXTPROT.ordinal()) &
                    _abl_extprotocol_bmpc32.ABL_EXTPROT_RTSP) == _abl_extprotocol_bmpc32.ABL_EXTPROT_RTSP) {
                return true;
            }
        }
        return false;
    }

    public List<Integer> getAlert() {
        return alert;
    }

    public void setAlert(List<Integer> alert) {
        this.alert = alert;
    }

    /**
     * Returns the raw AOV source slot from lp, not a flag. A null or short list gives 0, so
     * callers cannot tell a missing slot from a reported 0.
     */
    public int getAovIntSrc() {
        int value = 0;
        if (lp != null && _dev_lp_ability_code.MVS_DLP_ABLC_AOV_INT_SRC.ordinal() < lp.size()) {
            value = lp.get(_dev_lp_ability_code.MVS_DLP_ABLC_AOV_INT_SRC.ordinal());
        }
        return value;
    }

    /**
     * Raw binding-preference value from misc, 0 when the slot is absent.
     */
    public int getBindFirstWay() {
        int value = 0;
        if (misc != null && _dev_misc_ability_code.MVS_DMISC_ABLC_BINDING_PREFS.ordinal() < misc.size()) {
            value = misc.get(_dev_misc_ability_code.MVS_DMISC_ABLC_BINDING_PREFS.ordinal());
        }
        return value;

    }

    /**
     * Returns the whole binding bitmask as one int. It is the same slot that
     * isSupportConfigNetByQRCode, isSupportConfigNetVerifyByPinCode and
     * isSupportConfigNetVerifyByWPS test bit by bit.
     */
    public int getBindWayList() {
        int value = 0;
        if (misc != null && _dev_misc_ability_code.MVS_DMISC_ABLC_BINDING.ordinal() < misc.size()) {
            value = misc.get(_dev_misc_ability_code.MVS_DMISC_ABLC_BINDING.ordinal());
        }
        return value;


    }

    /**
     * Starts at 1 and replaces that with msc.size() only when msc has more than one entry, so
     * null, empty and single-entry lists all report one camera. For example, three entries give 3,
     * while one entry gives 1 because the test 1 < 1 fails.
     */
    public int getCamCount() {
        int value = 1;
        if (msc != null && msc.isEmpty() == false && value < msc.size()) {
            value = msc.size();
        }
        return value;
    }

    /**
     * Raw lens slot from misc, 0 when absent.
     */
    public int getCamType() {
        int value = 0;
        if (misc != null && _dev_misc_ability_code.MVS_DMISC_ABLC_LENS.ordinal() < misc.size()) {
            value = misc.get(_dev_misc_ability_code.MVS_DMISC_ABLC_LENS.ordinal());
        }
        return value;
    }

    public List<Integer> getCtrl() {
        return ctrl;
    }

    public void setCtrl(List<Integer> ctrl) {
        this.ctrl = ctrl;
    }

    public List<Integer> getDetect() {
        return detect;
    }

    public void setDetect(List<Integer> detect) {
        this.detect = detect;
    }

    /**
     * Raw video decoder value from stream; 0 doubles as the absent default.
     */
    public int getDeviceDecodeType() {
        int value = 0;
        if (stream != null && _dev_stream_ability_code.MVS_DSTREAM_ABLC_VIDEO_DECODER.ordinal() < stream.size()) {
            value = stream.get(_dev_stream_ability_code.MVS_DSTREAM_ABLC_VIDEO_DECODER.ordinal());
        }
        return value;
    }

    /**
     * Returns the raw special device type slot. isCPEDevice and isLowPowerDevice test this same
     * value by bitmask, and isNormalIPCDevice compares it with ABL_SPEC_DT_INVALID.
     */
    public int getDeviceModelType() {
        int value = 0;
        if (misc != null && _dev_misc_ability_code.MVS_DMISC_ABLC_SPEC_DEVTYPE.ordinal() < misc.size()) {
            value = misc.get(_dev_misc_ability_code.MVS_DMISC_ABLC_SPEC_DEVTYPE.ordinal());
        }
        return value;
    }

    /**
     * The four decoder-limit getters (height, max bitrate, max frame rate, width) each return one
     * raw stream slot, with 0 standing for a slot the device did not report.
     */
    public int getDeviceScreenHeight() {
        int value = 0;
        if (stream != null && _dev_stream_ability_code.MVS_DSTREAM_ABLC_VDEC_HMAX.ordinal() < stream.size()) {
            value = stream.get(_dev_stream_ability_code.MVS_DSTREAM_ABLC_VDEC_HMAX.ordinal());
        }
        return value;
    }

    public int getDeviceScreenMaxBps() {
        int value = 0;
        if (stream != null && _dev_stream_ability_code.MVS_DSTREAM_ABLC_VDEC_BRMAX.ordinal() < stream.size()) {
            value = stream.get(_dev_stream_ability_code.MVS_DSTREAM_ABLC_VDEC_BRMAX.ordinal());
        }
        return value;
    }

    public int getDeviceScreenMaxFps() {
        int value = 0;
        if (stream != null && _dev_stream_ability_code.MVS_DSTREAM_ABLC_VDEC_FPSMAX.ordinal() < stream.size()) {
            value = stream.get(_dev_stream_ability_code.MVS_DSTREAM_ABLC_VDEC_FPSMAX.ordinal());
        }
        return value;
    }

    /**
     * Width counterpart of getDeviceScreenHeight; the two come from separate slots, so one can be
     * present while the other is 0.
     */
    public int getDeviceScreenWidth() {
        int value = 0;
        if (stream != null && _dev_stream_ability_code.MVS_DSTREAM_ABLC_VDEC_WMAX.ordinal() < stream.size()) {
            value = stream.get(_dev_stream_ability_code.MVS_DSTREAM_ABLC_VDEC_WMAX.ordinal());
        }
        return value;
    }

    /**
     * Raw multi-sensor HD count from stream, 0 when absent.
     */
    public int getHDVsNum() {
        int value = 0;
        if (stream != null && _dev_stream_ability_code.MVS_DSTREAM_ABLC_MSC_HDVSNUM.ordinal() < stream.size()) {
            value = stream.get(_dev_stream_ability_code.MVS_DSTREAM_ABLC_MSC_HDVSNUM.ordinal());
        }
        return value;
    }

    public List<Integer> getImage() {
        return image;
    }

    public void setImage(List<Integer> image) {
        this.image = image;
    }

    public List<Integer> getLight() {
        return light;
    }

    public void setLight(List<Integer> light) {
        this.light = light;
    }

    /**
     * Raw wakeup-source value from lp, 0 when absent.
     */
    public int getLowPowerWakeupSource() {
        int value = 0;
        if (lp != null && _dev_lp_ability_code.MVS_DLP_ABLC_WAKEUP_SRC.ordinal() < lp.size()) {
            value = lp.get(_dev_lp_ability_code.MVS_DLP_ABLC_WAKEUP_SRC.ordinal());
        }
        return value;
    }

    public List<Integer> getLp() {
        return lp;
    }

    public void setLp(List<Integer> lp) {
        this.lp = lp;
    }

    public List<Integer> getMisc() {
        return misc;
    }

    public void setMisc(List<Integer> misc) {
        this.misc = misc;
    }

    public List<MscBean> getMsc() {
        return msc;
    }

    public void setMsc(List<MscBean> msc) {
        this.msc = msc;
    }

    public List<Integer> getNet() {
        return net;
    }

    public void setNet(List<Integer> net) {
        this.net = net;
    }

    /**
     * Returns the raw interface bitmask that isSupport5GNetFreq and isSupportLTE test mask by
     * mask.
     */
    public int getNetInterface() {
        int value = 0;
        if (net != null && _dev_net_ability_code.MVS_DNET_ABLC_NETWORK_IF.ordinal() < net.size()) {
            value = net.get(_dev_net_ability_code.MVS_DNET_ABLC_NETWORK_IF.ordinal());
        }
        return value;
    }

    /**
     * Returns the raw low-power mode bitmask that the isSupportLowPower* queries test one mask at
     * a time.
     */
    public int getNewLowPowerSupportList() {
        int value = 0;
        if (lp != null && _dev_lp_ability_code.MVS_DLP_ABLC_LOWPOWER.ordinal() < lp.size()) {
            value = lp.get(_dev_lp_ability_code.MVS_DLP_ABLC_LOWPOWER.ordinal());
        }
        return value;
    }

    /**
     * Scans cameras in order and returns the first positive speed slot, skipping entries whose
     * ctrl is null or too short or whose value is 0 or below. If no camera qualifies, even with
     * msc non-empty, it falls back to the top-level ctrl slot and returns that value as is,
     * possibly 0. For example, cameras reporting 0 and 6 yield 6.
     */
    public int getPTZMaxSpeed() {
        if (msc != null && msc.isEmpty() == false) {
            for (int i = 0; i < msc.size(); i++) {
                if (msc.get(i).ctrl != null && _dev_ctrl_ability_code.MVS_DCTRL_ABLC_PT_SPEED.ordinal() < msc.get(i).ctrl.size()
                        && msc.get(i).ctrl.get(_dev_ctrl_ability_code.MVS_DCTRL_ABLC_PT_SPEED.ordinal()) > 0) {
                    return msc.get(i).ctrl.get(_dev_ctrl_ability_code.MVS_DCTRL_ABLC_PT_SPEED.ordinal());
                }
            }
        }
        // -1 rather than 0, so a caller can tell that neither msc nor ctrl held the slot apart
        // from a device that reported 0 in ctrl.
        int value = -1;
        if (ctrl != null && _dev_ctrl_ability_code.MVS_DCTRL_ABLC_PT_SPEED.ordinal() < ctrl.size()) {
            value = ctrl.get(_dev_ctrl_ability_code.MVS_DCTRL_ABLC_PT_SPEED.ordinal());
        }
        return value;
    }

    /**
     * Returns the first positive preset count among cameras. Unlike getPTZMaxSpeed, the top-level
     * ctrl list is read only when msc is null or empty: a non-empty msc whose entries all report 0
     * or lack the slot yields 0 without looking at ctrl.
     */
    public int getPresetCount() {
        if (msc != null && msc.isEmpty() == false) {
            for (int i = 0; i < msc.size(); i++) {
                if (msc.get(i).ctrl != null && _dev_ctrl_ability_code.MVS_DCTRL_ABLC_PT_PRESETS.ordinal() < msc.get(i).ctrl.size()
                        && msc.get(i).ctrl.get(_dev_ctrl_ability_code.MVS_DCTRL_ABLC_PT_PRESETS.ordinal()) > 0) {
                    return msc.get(i).ctrl.get(_dev_ctrl_ability_code.MVS_DCTRL_ABLC_PT_PRESETS.ordinal());
                }
            }
        } else {
            if (ctrl != null && _dev_ctrl_ability_code.MVS_DCTRL_ABLC_PT_PRESETS.ordinal() < ctrl.size()) {
                return ctrl.get(_dev_ctrl_ability_code.MVS_DCTRL_ABLC_PT_PRESETS.ordinal());
            }
        }
        return 0;
    }

    /**
     * Counts cameras whose control slot differs from ABL_PT_CTRL_NOT_SUPPORT and carries at least
     * one of the horizontal or vertical bits. For example, three cameras, one with only
     * horizontal, one with both and one equal to NOT_SUPPORT, give 2. Without msc the result is 0
     * or 1, from the top-level ctrl list.
     */
    public int getPtzCount() {
        int value = 0;
        if (msc != null && msc.isEmpty() == false) {
            for (int i = 0; i < msc.size(); i++) {
                if (msc.get(i).ctrl != null && _dev_ctrl_ability_code.MVS_DCTRL_ABLC_PT_CTRL.ordinal() < msc.get(i).ctrl.size()
                        && msc.get(i).ctrl.get(_dev_ctrl_ability_code.MVS_DCTRL_ABLC_PT_CTRL.ordinal()) != _abl_pt_ctrl_bmpc32.ABL_PT_CTRL_NOT_SUPPORT) {
                    // Masking with both direction constants and OR-ing the parts keeps only those
                    // bits, so a slot carrying only other control bits such as
                    // ABL_PT_CTRL_OBJTRACK or ABL_PT_CTRL_RECAL produces 0 and is not counted.
                    int type = (msc.get(i).ctrl.get(_dev_ctrl_ability_code.MVS_DCTRL_ABLC_PT_CTRL.ordinal()) &
                            _abl_pt_ctrl_bmpc32.ABL_PT_CTRL_HORIZONTAL)
                            | (msc.get(i).ctrl.get(_dev_ctrl_ability_code.MVS_DCTRL_ABLC_PT_CTRL.ordinal()) &
                            _abl_pt_ctrl_bmpc32.ABL_PT_CTRL_VERTICAL);
                    if (type > 0) {
                        value++;
                    }
                }
            }
        } else {
            // This fallback runs only when msc is null or empty and skips the NOT_SUPPORT
            // comparison that the per-camera branch applies.
            if (ctrl != null && _dev_ctrl_ability_code.MVS_DCTRL_ABLC_PT_CTRL.ordinal() < ctrl.size()) {
                int type = (ctrl.get(_dev_ctrl_ability_code.MVS_DCTRL_ABLC_PT_CTRL.ordinal()) &
                        _abl_pt_ctrl_bmpc32.ABL_PT_CTRL_HORIZONTAL) | (ctrl.get(_dev_ctrl_ability_code.MVS_DCTRL_ABLC_PT_CTRL.ordinal()) &
                        _abl_pt_ctrl_bmpc32.ABL_PT_CTRL_VERTICAL);
                if (type > 0) {
                    value++;
                }
            }
        }
        return value;
    }

    /**
     * Returns the direction bits of the first camera whose slot is not ABL_PT_CTRL_NOT_SUPPORT and
     * then stops. A later camera is never consulted, even when that first qualifying one has
     * neither direction bit and yields 0. Without msc, the top-level ctrl slot is masked the same
     * way.
     */
    public int getPtzType() {
        int value = 0;
        if (msc != null && msc.isEmpty() == false) {
            for (int index = 0; index < msc.size(); index++) {
                if (msc.get(index).ctrl != null && _dev_ctrl_ability_code.MVS_DCTRL_ABLC_PT_CTRL.ordinal() < msc.get(index).ctrl.size()
                        && msc.get(index).ctrl.get(_dev_ctrl_ability_code.MVS_DCTRL_ABLC_PT_CTRL.ordinal()) !=
                        _abl_pt_ctrl_bmpc32.ABL_PT_CTRL_NOT_SUPPORT) {
                    value = (msc.get(index).ctrl.get(_dev_ctrl_ability_code.MVS_DCTRL_ABLC_PT_CTRL.ordinal()) &
                            _abl_pt_ctrl_bmpc32.ABL_PT_CTRL_HORIZONTAL)
                            | (msc.get(index).ctrl.get(_dev_ctrl_ability_code.MVS_DCTRL_ABLC_PT_CTRL.ordinal()) &
                            _abl_pt_ctrl_bmpc32.ABL_PT_CTRL_VERTICAL);
                    break;
                }
            }
        } else {
            if (ctrl != null && _dev_ctrl_ability_code.MVS_DCTRL_ABLC_PT_CTRL.ordinal() < ctrl.size()) {
                value = (ctrl.get(_dev_ctrl_ability_code.MVS_DCTRL_ABLC_PT_CTRL.ordinal()) & _abl_pt_ctrl_bmpc32.ABL_PT_CTRL_HORIZONTAL)
                        | (ctrl.get(_dev_ctrl_ability_code.MVS_DCTRL_ABLC_PT_CTRL.ordinal()) & _abl_pt_ctrl_bmpc32.ABL_PT_CTRL_VERTICAL);
            }
        }
        return value;
    }

    public int getResult() {
        return result;
    }

    public void setResult(int result) {
        this.result = result;
    }

    public List<Integer> getSpec() {
        return spec;
    }

    public void setSpec(List<Integer> spec) {
        this.spec = spec;
    }

    public List<Integer> getStream() {
        return stream;
    }

    public void setStream(List<Integer> stream) {
        this.stream = stream;
    }

    public int getVer() {
        return ver;
    }

    public void setVer(int ver) {
        this.ver = ver;
    }

    /**
     * Raw multi-sensor layout code. isFourChannelDevice, isTripleChannelDevice and
     * isVerticalDoubleChnDevice compare this same slot against ABL_MSC_* constants as plain
     * numbers, not as bits.
     */
    public int getVsPos() {
        int value = 0;
        if (stream != null && _dev_stream_ability_code.MVS_DSTREAM_ABLC_MSC_VSPOS.ordinal() < stream.size()) {
            value = stream.get(_dev_stream_ability_code.MVS_DSTREAM_ABLC_MSC_VSPOS.ordinal());
        }
        return value;
    }

    /**
     * Tests the CPE mask within the special device type slot, so the slot can hold this and other
     * type bits together. isNormalIPCDevice instead needs the slot to equal ABL_SPEC_DT_INVALID
     * exactly.
     */
    public boolean isCPEDevice() {
        if (misc != null && _dev_misc_ability_code.MVS_DMISC_ABLC_SPEC_DEVTYPE.ordinal() < misc.size()) {
            if ((misc.get(_dev_misc_ability_code.MVS_DMISC_ABLC_SPEC_DEVTYPE.ordinal()) & _abl_spec_devtype.ABL_SPEC_DT_CPE_IPC) == _abl_spec_devtype.ABL_SPEC_DT_CPE_IPC) {
                return true;
            }
        }
        return false;
    }

    /**
     * Requires the basic-inform doorbell mask in the spec doorbell slot; other doorbell bits alone
     * do not make this true.
     */
    public boolean isDoorBellDevice() {
        if (spec != null && _dev_spec_ability_code.MVS_DSPEC_ABLC_DOORBELL.ordinal() < spec.size()) {
            if ((spec.get(_dev_spec_ability_code.MVS_DSPEC_ABLC_DOORBELL.ordinal()) &
                    _abl_doorbell_bmpc32.ABL_DOORBELL_BASIC_INFORM) == _abl_doorbell_bmpc32.ABL_DOORBELL_BASIC_INFORM) {
                return true;
            }
        }
        return false;
    }

    /**
     * Treats the layout slot as an ordered code, so any value in the inclusive range from
     * ABL_MSC_VSPOS_S0LT_S1RT_S2LB_S3RB to ABL_MSC_VSPOS_S3LT_S2RT_S1LB_S0RB counts. The result
     * therefore depends on the numeric placement of those constants. The short-circuit order makes
     * both gets run only after the length check.
     */
    public boolean isFourChannelDevice() {
        if (stream != null && _dev_stream_ability_code.MVS_DSTREAM_ABLC_MSC_VSPOS.ordinal() < stream.size() &&
                stream.get(_dev_stream_ability_code.MVS_DSTREAM_ABLC_MSC_VSPOS.ordinal()) >= _abl_multi_sensor_vspos.ABL_MSC_VSPOS_S0LT_S1RT_S2LB_S3RB
                && stream.get(_dev_stream_ability_code.MVS_DSTREAM_ABLC_MSC_VSPOS.ordinal()) <= _abl_multi_sensor_vspos.ABL_MSC_VSPOS_S3LT_S2RT_S1LB_S0RB) {
            return true;
        }
        return false;
    }

    /**
     * True only when the special type slot is absent or equals ABL_SPEC_DT_INVALID and the
     * low-power slot carries the AOV mask. A device whose type slot holds the low-power or CPE
     * bits therefore never qualifies.
     */
    public boolean isLongPowerAOVRecDevice() {
        return isNormalIPCDevice() && isSupportLowPowerAOV();
    }

    /**
     * Same bitmask test as isCPEDevice on the special type slot, with the low-power IPC mask.
     */
    public boolean isLowPowerDevice() {
        if (misc != null && _dev_misc_ability_code.MVS_DMISC_ABLC_SPEC_DEVTYPE.ordinal() < misc.size()) {
            if ((misc.get(_dev_misc_ability_code.MVS_DMISC_ABLC_SPEC_DEVTYPE.ordinal()) & _abl_spec_devtype.ABL_SPEC_DT_LOWPOWER_IPC) == _abl_spec_devtype.ABL_SPEC_DT_LOWPOWER_IPC) {
                return true;
            }
        }
        return false;
    }

    /**
     * Reads the stream video bitmask rather than the layout slot, so it is independent of the
     * channel-layout queries.
     */
    public boolean isNoSplicingMultiChannelDevice() {
        if (stream != null && _dev_stream_ability_code.MVS_DSTREAM_ABLC_VIDEO.ordinal() < stream.size()) {
            if ((stream.get(_dev_stream_ability_code.MVS_DSTREAM_ABLC_VIDEO.ordinal()) &
                    _abl_video_bmpc32.ABL_VIDEO_MULTI_CAPTURE_NOSPILCING) == _abl_video_bmpc32.ABL_VIDEO_MULTI_CAPTURE_NOSPILCING) {
                return true;
            }
        }
        return false;
    }

    /**
     * Defaults to true, so missing misc data counts as a normal camera. Any value other than
     * ABL_SPEC_DT_INVALID, including any combination of type bits, makes it false.
     */
    public boolean isNormalIPCDevice() {
        boolean isNormal = true;
        if (misc != null && _dev_misc_ability_code.MVS_DMISC_ABLC_SPEC_DEVTYPE.ordinal() < misc.size()) {
            if (misc.get(_dev_misc_ability_code.MVS_DMISC_ABLC_SPEC_DEVTYPE.ordinal()) != _abl_spec_devtype.ABL_SPEC_DT_INVALID) {
                isNormal = false;
            }
        }
        return isNormal;
    }

    /**
     * Tests the maintenance slot for the OTA-only-with-SD-card mask; isSupportReset and
     * isSupportRestart read other masks of the same slot.
     */
    public boolean isOnlySDCardExistSupportOTA() {
        if (misc != null && _dev_misc_ability_code.MVS_DMISC_ABLC_MAINT.ordinal() < misc.size()) {
            if ((misc.get(_dev_misc_ability_code.MVS_DMISC_ABLC_MAINT.ordinal()) &
                    _abl_maintenance_bmpc32.ABL_MAINT_OTA_ONLY_SDCARD_EXIST) == _abl_maintenance_bmpc32.ABL_MAINT_OTA_ONLY_SDCARD_EXIST) {
                return true;
            }
        }
        return false;
    }

    /**
     * Either of the two 5 GHz band masks is enough. Each is checked for all of its own bits, so a
     * device reporting only the 5.8G mask still returns true.
     */
    public boolean isSupport5GNetFreq() {
        if (net != null && _dev_net_ability_code.MVS_DNET_ABLC_NETWORK_IF.ordinal() < net.size()) {
            if ((net.get(_dev_net_ability_code.MVS_DNET_ABLC_NETWORK_IF.ordinal()) &
                    _abl_network_if_bmpc32.ABL_NETWORK_IF_WIFI_5_2G) == _abl_network_if_bmpc32.ABL_NETWORK_IF_WIFI_5_2G
                    || (net.get(_dev_net_ability_code.MVS_DNET_ABLC_NETWORK_IF.ordinal()) &
                    _abl_network_if_bmpc32.ABL_NETWORK_IF_WIFI_5_8G) == _abl_network_if_bmpc32.ABL_NETWORK_IF_WIFI_5_8G) {
                return true;
            }
        }
        return false;
    }

    /**
     * Reads the detect app-trigger slot for the manual-alarm mask. isSupportTouchAlarm tests a
     * different slot, the alert common-config one, so the two can disagree.
     */
    public boolean isSupportActiveAlarm() {
        if (detect != null && _dev_detect_ability_code.MVS_DDETECT_ABLC_DET_APP_TRIGGER.ordinal() < detect.size()) {
            if ((detect.get(_dev_detect_ability_code.MVS_DDETECT_ABLC_DET_APP_TRIGGER.ordinal()) &
                    _abl_detect_app_trig_bmpc32.ABL_DETECT_DET_APP_TRIG_MANUAL_ALARM) == _abl_detect_app_trig_bmpc32.ABL_DETECT_DET_APP_TRIG_MANUAL_ALARM) {
                return true;
            }
        }
        return false;
    }

    /**
     * Shares the detect sensor slot with isSupportPIR, isSupportHumidity and isSupportTemperature;
     * only the mask differs, so a device can report animal PIR without plain PIR.
     */
    public boolean isSupportAnimalPIR() {
        if (detect != null && _dev_detect_ability_code.MVS_DDETECT_ABLC_DET_SENSOR.ordinal() < detect.size()) {
            if ((detect.get(_dev_detect_ability_code.MVS_DDETECT_ABLC_DET_SENSOR.ordinal()) &
                    _abl_detect_sensor_bmpc32.ABL_DETECT_DET_SENS_ANIMAL_PIR) == _abl_detect_sensor_bmpc32.ABL_DETECT_DET_SENS_ANIMAL_PIR) {
                return true;
            }
        }
        return false;
    }

    /**
     * Tests the detect object slot with the ABL_DETECT_DET_OBJ_ANYMOUS mask; isSupportHumanObject
     * reads the same slot.
     */
    public boolean isSupportAnymousObject() {
        if (detect != null && _dev_detect_ability_code.MVS_DDETECT_ABLC_DET_OBJECT.ordinal() < detect.size()) {
            if ((detect.get(_dev_detect_ability_code.MVS_DDETECT_ABLC_DET_OBJECT.ordinal()) &
                    _abl_detect_object_bmpc32.ABL_DETECT_DET_OBJ_ANYMOUS) == _abl_detect_object_bmpc32.ABL_DETECT_DET_OBJ_ANYMOUS) {
                return true;
            }
        }
        return false;
    }

    /**
     * Reads the alert detect-event slot for the EFENCE mask; it is unrelated to the detect area
     * slot that the isSupportArea* shape queries use.
     */
    public boolean isSupportAreaDetect() {
        if (alert != null && _dev_alert_ability_code.MVS_DALERT_ABLC_DETECT_EVENT.ordinal() < alert.size()) {
            if ((alert.get(_dev_alert_ability_code.MVS_DALERT_ABLC_DETECT_EVENT.ordinal()) &
                    _abl_alert_event_bmcp32.ABL_ALERT_DETECT_EFENCE) == _abl_alert_event_bmcp32.ABL_ALERT_DETECT_EFENCE) {
                return true;
            }
        }
        return false;
    }

    /**
     * The line, multi-coordinate, rectangle and matrix queries all test the same detect area slot
     * with different _abl_com_zone_bmpc32 masks, so one device can report several zone shapes at
     * once.
     */
    public boolean isSupportAreaLine() {
        if (detect != null && _dev_detect_ability_code.MVS_DDETECT_ABLC_DET_AREA.ordinal() < detect.size()) {
            if ((detect.get(_dev_detect_ability_code.MVS_DDETECT_ABLC_DET_AREA.ordinal()) &
                    _abl_com_zone_bmpc32.ABL_ZONE_LINE) == _abl_com_zone_bmpc32.ABL_ZONE_LINE) {
                return true;
            }
        }
        return false;
    }

    public boolean isSupportAreaMultiCoor() {
        if (detect != null && _dev_detect_ability_code.MVS_DDETECT_ABLC_DET_AREA.ordinal() < detect.size()) {
            if ((detect.get(_dev_detect_ability_code.MVS_DDETECT_ABLC_DET_AREA.ordinal()) &
                    _abl_com_zone_bmpc32.ABL_ZONE_MULTI_COOR) == _abl_com_zone_bmpc32.ABL_ZONE_MULTI_COOR) {
                return true;
            }
        }
        return false;
    }

    public boolean isSupportAreaRect() {
        if (detect != null && _dev_detect_ability_code.MVS_DDETECT_ABLC_DET_AREA.ordinal() < detect.size()) {
            if ((detect.get(_dev_detect_ability_code.MVS_DDETECT_ABLC_DET_AREA.ordinal()) &
                    _abl_com_zone_bmpc32.ABL_ZONE_RECTANGLE) == _abl_com_zone_bmpc32.ABL_ZONE_RECTANGLE) {
                return true;
            }
        }

        return false;
    }

    public boolean isSupportAreaXY() {
        if (detect != null && _dev_detect_ability_code.MVS_DDETECT_ABLC_DET_AREA.ordinal() < detect.size()) {
            if ((detect.get(_dev_detect_ability_code.MVS_DDETECT_ABLC_DET_AREA.ordinal()) &
                    _abl_com_zone_bmpc32.ABL_ZONE_MATRIX) == _abl_com_zone_bmpc32.ABL_ZONE_MATRIX) {
                return true;
            }
        }
        return false;
    }

    /**
     * Tests the capture mask in the stream audio slot. isSupportSpeak reads the play mask and
     * isSupportAudioCode the encoder-change mask of the same slot.
     */
    public boolean isSupportAudio() {
        if (stream != null && _dev_stream_ability_code.MVS_DSTREAM_ABLC_AUDIO.ordinal() < stream.size()) {
            if ((stream.get(_dev_stream_ability_code.MVS_DSTREAM_ABLC_AUDIO.ordinal()) &
                    _abl_audio_bmpc32.ABL_AUDIO_CAPTURE) == _abl_audio_bmpc32.ABL_AUDIO_CAPTURE) {
                return true;
            }
        }
        return false;
    }

    /**
     * The codec queries (ADPCM, ADTS AAC, G711A, G711U, PCM) share the stream audio-encoder slot,
     * and each needs every bit of its own codec mask.
     */
    public boolean isSupportAudioADPCM() {
        if (stream != null && _dev_stream_ability_code.MVS_DSTREAM_ABLC_AUDIO_ENCODER.ordinal() < stream.size()) {
            if ((stream.get(_dev_stream_ability_code.MVS_DSTREAM_ABLC_AUDIO_ENCODER.ordinal()) &
                    _abl_audio_codec_bmpc32.ABL_AUDIO_CODEC_ADPCM) == _abl_audio_codec_bmpc32.ABL_AUDIO_CODEC_ADPCM) {
                return true;
            }
        }
        return false;
    }

    public boolean isSupportAudioADTSAAC() {
        if (stream != null && _dev_stream_ability_code.MVS_DSTREAM_ABLC_AUDIO_ENCODER.ordinal() < stream.size()) {
            if ((stream.get(_dev_stream_ability_code.MVS_DSTREAM_ABLC_AUDIO_ENCODER.ordinal()) &
                    _abl_audio_codec_bmpc32.ABL_AUDIO_CODEC_ADTS_AAC) == _abl_audio_codec_bmpc32.ABL_AUDIO_CODEC_ADTS_AAC) {
                return true;
            }
        }
        return false;
    }

    /**
     * Encoder-change mask in the audio slot, not the audio-encoder slot that the codec queries
     * read.
     */
    public boolean isSupportAudioCode() {
        if (stream != null && _dev_stream_ability_code.MVS_DSTREAM_ABLC_AUDIO.ordinal() < stream.size()) {
            if ((stream.get(_dev_stream_ability_code.MVS_DSTREAM_ABLC_AUDIO.ordinal()) &
                    _abl_audio_bmpc32.ABL_AUDIO_ENCODER_CHANGE) == _abl_audio_bmpc32.ABL_AUDIO_ENCODER_CHANGE) {
                return true;
            }
        }
        return false;
    }

    public boolean isSupportAudioG711A() {
        if (stream != null && _dev_stream_ability_code.MVS_DSTREAM_ABLC_AUDIO_ENCODER.ordinal() < stream.size()) {
            if ((stream.get(_dev_stream_ability_code.MVS_DSTREAM_ABLC_AUDIO_ENCODER.ordinal()) &
                    _abl_audio_codec_bmpc32.ABL_AUDIO_CODEC_G711A) == _abl_audio_codec_bmpc32.ABL_AUDIO_CODEC_G711A) {
                return true;
            }
        }
        return false;
    }

    public boolean isSupportAudioG711U() {
        if (stream != null && _dev_stream_ability_code.MVS_DSTREAM_ABLC_AUDIO_ENCODER.ordinal() < stream.size()) {
            if ((stream.get(_dev_stream_ability_code.MVS_DSTREAM_ABLC_AUDIO_ENCODER.ordinal()) &
                    _abl_audio_codec_bmpc32.ABL_AUDIO_CODEC_G711U) == _abl_audio_codec_bmpc32.ABL_AUDIO_CODEC_G711U) {
                return true;
            }
        }
        return false;
    }

    /**
     * Manual-play mask in the misc prompt slot, the slot that isSupportChangePromptLanguage and
     * isSupportCustomPromptSounds also read.
     */
    public boolean isSupportAudioManuallyPlay() {
        if (misc != null && _dev_misc_ability_code.MVS_DMISC_ABLC_PROMPT.ordinal() < misc.size()) {
            if ((misc.get(_dev_misc_ability_code.MVS_DMISC_ABLC_PROMPT.ordinal()) & _abl_prompt_bmpc32.ABL_PROMPT_AUDIO_MANUALLY_PLAY) == _abl_prompt_bmpc32.ABL_PROMPT_AUDIO_MANUALLY_PLAY) {
                return true;
            }
        }
        return false;
    }

    public boolean isSupportAudioPCM() {
        if (stream != null && _dev_stream_ability_code.MVS_DSTREAM_ABLC_AUDIO_ENCODER.ordinal() < stream.size()) {
            if ((stream.get(_dev_stream_ability_code.MVS_DSTREAM_ABLC_AUDIO_ENCODER.ordinal()) &
                    _abl_audio_codec_bmpc32.ABL_AUDIO_CODEC_PCM) == _abl_audio_codec_bmpc32.ABL_AUDIO_CODEC_PCM) {
                return true;
            }
        }
        return false;
    }

    /**
     * Tests the block-control mask in the spec base-station slot; isSupportHomeBaseSetting reads
     * the WAN-cutoff mask of that slot.
     */
    public boolean isSupportBlock() {
        if (spec != null && _dev_spec_ability_code.MVS_DSPEC_ABLC_BASE_STATION.ordinal() < spec.size()) {
            if ((spec.get(_dev_spec_ability_code.MVS_DSPEC_ABLC_BASE_STATION.ordinal()) &
                    _abl_base_station_bmpc32.ABL_BS_DEVMGN_BLOCK_CTRL) == _abl_base_station_bmpc32.ABL_BS_DEVMGN_BLOCK_CTRL) {
                return true;
            }
        }
        return false;
    }

    public boolean isSupportChangePromptLanguage() {
        if (misc != null && _dev_misc_ability_code.MVS_DMISC_ABLC_PROMPT.ordinal() < misc.size()) {
            if ((misc.get(_dev_misc_ability_code.MVS_DMISC_ABLC_PROMPT.ordinal()) & _abl_prompt_bmpc32.ABL_PROMPT_LANGUAGE) == _abl_prompt_bmpc32.ABL_PROMPT_LANGUAGE) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns false whatever the lists hold; no slot is read.
     */
    public boolean isSupportChangePromptType() {
        return false;
    }

    /**
     * The QR code, PIN code and WPS queries read the binding slot that getBindWayList returns
     * whole, each testing its own mask.
     */
    public boolean isSupportConfigNetByQRCode() {
        if (misc != null && _dev_misc_ability_code.MVS_DMISC_ABLC_BINDING.ordinal() < misc.size()) {
            if ((misc.get(_dev_misc_ability_code.MVS_DMISC_ABLC_BINDING.ordinal()) & _abl_binding_bmpc32.ABL_BINDING_QRCODE) == _abl_binding_bmpc32.ABL_BINDING_QRCODE) {
                return true;
            }
        }
        return false;
    }

    public boolean isSupportConfigNetVerifyByPinCode() {
        if (misc != null && _dev_misc_ability_code.MVS_DMISC_ABLC_BINDING.ordinal() < misc.size()) {
            if ((misc.get(_dev_misc_ability_code.MVS_DMISC_ABLC_BINDING.ordinal()) & _abl_binding_bmpc32.ABL_BINDING_PINCODE) == _abl_binding_bmpc32.ABL_BINDING_PINCODE) {
                return true;
            }
        }
        return false;
    }

    public boolean isSupportConfigNetVerifyByWPS() {
        if (misc != null && _dev_misc_ability_code.MVS_DMISC_ABLC_BINDING.ordinal() < misc.size()) {
            if ((misc.get(_dev_misc_ability_code.MVS_DMISC_ABLC_BINDING.ordinal()) & _abl_binding_bmpc32.ABL_BINDING_WPS) == _abl_binding_bmpc32.ABL_BINDING_WPS) {
                return true;
            }
        }
        return false;
    }

    /**
     * Any value other than ABL_CONTACTS_NOT_SUPPORT counts here, whereas isSupportUserContact
     * needs the ABL_CONTACTS_USER mask. A slot with only other contact bits makes this true and
     * that one false.
     */
    public boolean isSupportContacts() {
        if (spec != null && _dev_spec_ability_code.MVS_DSPEC_ABLC_CONTACTS.ordinal() < spec.size()) {
            if (spec.get(_dev_spec_ability_code.MVS_DSPEC_ABLC_CONTACTS.ordinal()) != _abl_contacts_bmpc32.ABL_CONTACTS_NOT_SUPPORT) {
                return true;
            }
        }
        return false;
    }

    /**
     * Reads the SUPPORT_CONTROLLER detect slot but tests it with the sensor masks of
     * _abl_detect_sensor_bmpc32. isSupportHumidity applies the same mask to the DET_SENSOR slot,
     * so the two can differ for one device.
     */
    public boolean isSupportControllerHumidity() {
        if (detect != null && _dev_detect_ability_code.MVS_DDETECT_ABLC_SUPPORT_CONTROLLER.ordinal() < detect.size()) {
            if ((detect.get(_dev_detect_ability_code.MVS_DDETECT_ABLC_SUPPORT_CONTROLLER.ordinal()) & _abl_detect_sensor_bmpc32.ABL_DETECT_DET_SENS_HUMIDIY) == _abl_detect_sensor_bmpc32.ABL_DETECT_DET_SENS_HUMIDIY) {
                return true;
            }
        }
        return false;
    }

    /**
     * Temperature counterpart of isSupportControllerHumidity: same controller slot, sensor
     * temperature mask.
     */
    public boolean isSupportControllerTemperature() {
        if (detect != null && _dev_detect_ability_code.MVS_DDETECT_ABLC_SUPPORT_CONTROLLER.ordinal() < detect.size()) {
            if ((detect.get(_dev_detect_ability_code.MVS_DDETECT_ABLC_SUPPORT_CONTROLLER.ordinal()) & _abl_detect_sensor_bmpc32.ABL_DETECT_DET_SENS_TEMPERATURE) == _abl_detect_sensor_bmpc32.ABL_DETECT_DET_SENS_TEMPERATURE) {
                return true;
            }
        }
        return false;
    }

    /**
     * Reads the alert detect-event slot for the baby-cry mask. isSupportCrySound checks the detect
     * sound slot instead, so both are needed to see the full picture.
     */
    public boolean isSupportCryDetect() {
        if (alert != null && _dev_alert_ability_code.MVS_DALERT_ABLC_DETECT_EVENT.ordinal() < alert.size()) {
            if ((alert.get(_dev_alert_ability_code.MVS_DALERT_ABLC_DETECT_EVENT.ordinal()) & _abl_alert_event_bmcp32.ABL_ALERT_DETECT_BABYCRY) == _abl_alert_event_bmcp32.ABL_ALERT_DETECT_BABYCRY) {
                return true;
            }
        }
        return false;
    }

    public boolean isSupportCrySound() {
        if (detect != null && _dev_detect_ability_code.MVS_DDETECT_ABLC_DET_SOUND.ordinal() < detect.size()) {
            if ((detect.get(_dev_detect_ability_code.MVS_DDETECT_ABLC_DET_SOUND.ordinal()) & _abl_detect_sound_bmpc32.ABL_DETECT_DET_SND_CRY) == _abl_detect_sound_bmpc32.ABL_DETECT_DET_SND_CRY) {
                return true;
            }
        }
        return false;
    }

    /**
     * Custom-sound mask of the alert sound slot.
     */
    public boolean isSupportCustomAlarmVoice() {
        if (alert != null && _dev_alert_ability_code.MVS_DALERT_ABLC_SOUND.ordinal() < alert.size()) {
            if ((alert.get(_dev_alert_ability_code.MVS_DALERT_ABLC_SOUND.ordinal()) & _abl_alert_sound_bmpc32.ABL_ALERT_SOUND_CUSTOM) == _abl_alert_sound_bmpc32.ABL_ALERT_SOUND_CUSTOM) {
                return true;
            }
        }
        return false;
    }

    /**
     * Customise mask of the misc prompt slot.
     */
    public boolean isSupportCustomPromptSounds() {
        if (misc != null && _dev_misc_ability_code.MVS_DMISC_ABLC_PROMPT.ordinal() < misc.size()) {
            if ((misc.get(_dev_misc_ability_code.MVS_DMISC_ABLC_PROMPT.ordinal()) & _abl_prompt_bmpc32.ABL_PROMPT_CUSTOMISE) == _abl_prompt_bmpc32.ABL_PROMPT_CUSTOMISE) {
                return true;
            }
        }
        return false;
    }

    /**
     * Deprecated and hard-wired to false; no slot is read.
     */
    @Deprecated
    public boolean isSupportFocusSwitch() {
        return false;
    }

    /**
     * WAN-cutoff mask of the spec base-station slot.
     */
    public boolean isSupportHomeBaseSetting() {
        if (spec != null && _dev_spec_ability_code.MVS_DSPEC_ABLC_BASE_STATION.ordinal() < spec.size()) {
            if ((spec.get(_dev_spec_ability_code.MVS_DSPEC_ABLC_BASE_STATION.ordinal()) &
                    _abl_base_station_bmpc32.ABL_BS_DEVSCR_WAN_CUTOFF) == _abl_base_station_bmpc32.ABL_BS_DEVSCR_WAN_CUTOFF) {
                return true;
            }
        }
        return false;
    }

    /**
     * Reads the alert object slot, while isSupportHumanObject reads the detect object slot with
     * its own human mask.
     */
    public boolean isSupportHumanDetect() {
        if (alert != null && _dev_alert_ability_code.MVS_DALERT_ABLC_DETECT_OBJECT.ordinal() < alert.size()) {
            if ((alert.get(_dev_alert_ability_code.MVS_DALERT_ABLC_DETECT_OBJECT.ordinal()) &
                    _abl_alert_object_bmcp32.ABL_ALERT_DETECT_OBJ_PERSON) == _abl_alert_object_bmcp32.ABL_ALERT_DETECT_OBJ_PERSON) {
                return true;
            }
        }
        return false;
    }

    public boolean isSupportHumanObject() {
        if (detect != null && _dev_detect_ability_code.MVS_DDETECT_ABLC_DET_OBJECT.ordinal() < detect.size()) {
            if ((detect.get(_dev_detect_ability_code.MVS_DDETECT_ABLC_DET_OBJECT.ordinal()) &
                    _abl_detect_object_bmpc32.ABL_DETECT_DET_OBJ_HUMAN) == _abl_detect_object_bmpc32.ABL_DETECT_DET_OBJ_HUMAN) {
                return true;
            }
        }
        return false;
    }

    /**
     * Humidity mask on the detect sensor slot; compare isSupportControllerHumidity, which reads
     * the controller slot.
     */
    public boolean isSupportHumidity() {
        if (detect != null && _dev_detect_ability_code.MVS_DDETECT_ABLC_DET_SENSOR.ordinal() < detect.size()) {
            if ((detect.get(_dev_detect_ability_code.MVS_DDETECT_ABLC_DET_SENSOR.ordinal()) & _abl_detect_sensor_bmpc32.ABL_DETECT_DET_SENS_HUMIDIY) == _abl_detect_sensor_bmpc32.ABL_DETECT_DET_SENS_HUMIDIY) {
                return true;
            }
        }
        return false;
    }

    /**
     * Requires both the ABL_NIGHTVISION_NORMAL and ABL_NIGHTVISION_NORMAL_MANUAL masks in the
     * image night-vision slot; either one alone gives false.
     */
    public boolean isSupportIsp() {
        if (image != null && _dev_image_ability_code.MVS_DIMAGE_ABLC_NIGHTVISION.ordinal() < image.size()) {
            if ((image.get(_dev_image_ability_code.MVS_DIMAGE_ABLC_NIGHTVISION.ordinal()) &
                    _abl_nightvision_bmpc32.ABL_NIGHTVISION_NORMAL) == _abl_nightvision_bmpc32.ABL_NIGHTVISION_NORMAL
                    && (image.get(_dev_image_ability_code.MVS_DIMAGE_ABLC_NIGHTVISION.ordinal()) &
                    _abl_nightvision_bmpc32.ABL_NIGHTVISION_NORMAL_MANUAL) == _abl_nightvision_bmpc32.ABL_NIGHTVISION_NORMAL_MANUAL) {
                return true;
            }
        }
        return false;
    }

    /**
     * LTE mask of the network interface bitmask returned by getNetInterface.
     */
    public boolean isSupportLTE() {
        if (net != null && _dev_net_ability_code.MVS_DNET_ABLC_NETWORK_IF.ordinal() < net.size()) {
            if ((net.get(_dev_net_ability_code.MVS_DNET_ABLC_NETWORK_IF.ordinal()) &
                    _abl_network_if_bmpc32.ABL_NETWORK_IF_LTE) == _abl_network_if_bmpc32.ABL_NETWORK_IF_LTE) {
                return true;
            }
        }
        return false;
    }

    /**
     * Switch mask of the light slot, the slot that isWhiteLightAutoCloseWhenAov tests with its own
     * mask.
     */
    public boolean isSupportLight() {
        if (light != null && _dev_light_ability_code.MVS_DLIGHT_ABLC_WLIGHT.ordinal() < light.size()) {
            if ((light.get(_dev_light_ability_code.MVS_DLIGHT_ABLC_WLIGHT.ordinal()) & _abl_light_ctrl_bmpc32.ABL_LIGHT_CTRL_SWITCH) == _abl_light_ctrl_bmpc32.ABL_LIGHT_CTRL_SWITCH) {
                return true;
            }
        }
        return false;
    }

    /**
     * Compares the light schedule slot as a number, not a bitmask: only values greater than
     * ABL_SCHE_NOT_SUPPORT count, so any value at or below it reads as unsupported.
     */
    public boolean isSupportLightTimer() {
        if (light != null && _dev_light_ability_code.MVS_DLIGHT_ABLC_WLIGHT_SCHE.ordinal() < light.size()) {
            if (light.get(_dev_light_ability_code.MVS_DLIGHT_ABLC_WLIGHT_SCHE.ordinal()) > _abl_schedule.ABL_SCHE_NOT_SUPPORT) {
                return true;
            }
        }
        return false;
    }

    /**
     * Line-crossing mask of the alert detect-event slot.
     */
    public boolean isSupportLineCrossingDetect() {
        if (alert != null && _dev_alert_ability_code.MVS_DALERT_ABLC_DETECT_EVENT.ordinal() < alert.size()) {
            if ((alert.get(_dev_alert_ability_code.MVS_DALERT_ABLC_DETECT_EVENT.ordinal()) &
                    _abl_alert_event_bmcp32.ABL_ALERT_DETECT_LINE_CROSSING) == _abl_alert_event_bmcp32.ABL_ALERT_DETECT_LINE_CROSSING) {
                return true;
            }
        }
        return false;
    }

    /**
     * AOV mask of the low-power mode slot; isLongPowerAOVRecDevice combines it with the
     * normal-device test.
     */
    public boolean isSupportLowPowerAOV() {
        if (lp != null && _dev_lp_ability_code.MVS_DLP_ABLC_LOWPOWER.ordinal() < lp.size()) {
            if ((lp.get(_dev_lp_ability_code.MVS_DLP_ABLC_LOWPOWER.ordinal()) & _abl_lowpower_mode_bmpc32.ABL_LP_MODE_AOV) == _abl_lowpower_mode_bmpc32.ABL_LP_MODE_AOV) {
                return true;
            }
        }
        return false;
    }

    /**
     * The keep-power-on, power-saving, smart-switching and standby queries each test one mask of
     * the same low-power mode slot that getNewLowPowerSupportList returns.
     */
    public boolean isSupportLowPowerKeepPower() {
        if (lp != null && _dev_lp_ability_code.MVS_DLP_ABLC_LOWPOWER.ordinal() < lp.size()) {
            if ((lp.get(_dev_lp_ability_code.MVS_DLP_ABLC_LOWPOWER.ordinal()) &
                    _abl_lowpower_mode_bmpc32.ABL_LP_MODE_KEEP_POWER_ON) == _abl_lowpower_mode_bmpc32.ABL_LP_MODE_KEEP_POWER_ON) {
                return true;
            }
        }
        return false;
    }

    public boolean isSupportLowPowerMode() {
        if (lp != null && _dev_lp_ability_code.MVS_DLP_ABLC_LOWPOWER.ordinal() < lp.size()) {
            if ((lp.get(_dev_lp_ability_code.MVS_DLP_ABLC_LOWPOWER.ordinal()) & _abl_lowpower_mode_bmpc32.ABL_LP_MODE_NOT_SUPPORT) != _abl_lowpower_mode_bmpc32.ABL_LP_MODE_NOT_SUPPORT) {
                return true;
            }
        }
        return false;
    }

    public boolean isSupportLowPowerSaving() {
        if (lp != null && _dev_lp_ability_code.MVS_DLP_ABLC_LOWPOWER.ordinal() < lp.size()) {
            if ((lp.get(_dev_lp_ability_code.MVS_DLP_ABLC_LOWPOWER.ordinal()) &
                    _abl_lowpower_mode_bmpc32.ABL_LP_MODE_POWER_SAVING) == _abl_lowpower_mode_bmpc32.ABL_LP_MODE_POWER_SAVING) {
                return true;
            }
        }
        return false;
    }

    public boolean isSupportLowPowerSmartSwitching() {
        if (lp != null && _dev_lp_ability_code.MVS_DLP_ABLC_LOWPOWER.ordinal() < lp.size()) {
            if ((lp.get(_dev_lp_ability_code.MVS_DLP_ABLC_LOWPOWER.ordinal()) &
                    _abl_lowpower_mode_bmpc32.ABL_LP_MODE_SMART_SWITCHING) == _abl_lowpower_mode_bmpc32.ABL_LP_MODE_SMART_SWITCHING) {
                return true;
            }
        }
        return false;
    }

    public boolean isSupportLowPowerStanby() {
        if (lp != null && _dev_lp_ability_code.MVS_DLP_ABLC_LOWPOWER.ordinal() < lp.size()) {
            if ((lp.get(_dev_lp_ability_code.MVS_DLP_ABLC_LOWPOWER.ordinal()) &
                    _abl_lowpower_mode_bmpc32.ABL_LP_MODE_STANBY) == _abl_lowpower_mode_bmpc32.ABL_LP_MODE_STANBY) {
                return true;
            }
        }
        return false;
    }


    /**
     * Motion mask of the alert detect-event slot, shared with the area, cry and line-crossing
     * queries.
     */
    public boolean isSupportMotionDetect() {
        if (alert != null && _dev_alert_ability_code.MVS_DALERT_ABLC_DETECT_EVENT.ordinal() < alert.size()) {
            if ((alert.get(_dev_alert_ability_code.MVS_DALERT_ABLC_DETECT_EVENT.ordinal()) &
                    _abl_alert_event_bmcp32.ABL_ALERT_DETECT_MOTION) == _abl_alert_event_bmcp32.ABL_ALERT_DETECT_MOTION) {
                return true;
            }
        }
        return false;
    }

    /**
     * Any one camera carrying the ABL_PT_CTRL_OBJTRACK mask is enough. The top-level ctrl list is
     * read only when msc is null or empty; with msc present it is ignored even if no camera
     * qualifies.
     */
    public boolean isSupportMotionTrack() {
        if (msc != null && msc.isEmpty() == false) {
            for (int i = 0; i < msc.size(); i++) {
                if (msc.get(i).ctrl != null && _dev_ctrl_ability_code.MVS_DCTRL_ABLC_PT_CTRL.ordinal() < msc.get(i).ctrl.size()) {
                    if ((msc.get(i).ctrl.get(_dev_ctrl_ability_code.MVS_DCTRL_ABLC_PT_CTRL.ordinal()) &
                            _abl_pt_ctrl_bmpc32.ABL_PT_CTRL_OBJTRACK) == _abl_pt_ctrl_bmpc32.ABL_PT_CTRL_OBJTRACK) {
                        return true;
                    }
                }
            }
        } else {
            if (ctrl != null && _dev_ctrl_ability_code.MVS_DCTRL_ABLC_PT_CTRL.ordinal() < ctrl.size()) {
                if ((ctrl.get(_dev_ctrl_ability_code.MVS_DCTRL_ABLC_PT_CTRL.ordinal()) &
                        _abl_pt_ctrl_bmpc32.ABL_PT_CTRL_OBJTRACK) == _abl_pt_ctrl_bmpc32.ABL_PT_CTRL_OBJTRACK) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Defaults to true: a null or short net list counts as supported, and only a slot exactly
     * equal to ABL_NETWORK_NOT_SUPPORT returns false.
     */
    public boolean isSupportNetworkConfig() {
        if (net != null && _dev_net_ability_code.MVS_DNET_ABLC_NETWORK_CFG.ordinal() < net.size()) {
            if (net.get(_dev_net_ability_code.MVS_DNET_ABLC_NETWORK_CFG.ordinal()) == _abl_network_cfg_bmpc32.ABL_NETWORK_NOT_SUPPORT) {
                return false;
            }
        }
        return true;
    }

    /**
     * Confidence, mark-box, mark-tag and moving-sensitivity are four masks of the same object
     * detect-options slot.
     */
    public boolean isSupportObjectDetectConfidence() {
        if (detect != null && _dev_detect_ability_code.MVS_DDETECT_ABLC_OBJ_DETOPTS.ordinal() < detect.size()) {
            if ((detect.get(_dev_detect_ability_code.MVS_DDETECT_ABLC_OBJ_DETOPTS.ordinal()) &
                    _abl_detect_objopts_bmpc32.ABL_DETECT_OBJOPTS_CONFIDENCE) == _abl_detect_objopts_bmpc32.ABL_DETECT_OBJOPTS_CONFIDENCE) {
                return true;
            }
        }
        return false;
    }

    public boolean isSupportObjectDetectMarkBox() {
        if (detect != null && _dev_detect_ability_code.MVS_DDETECT_ABLC_OBJ_DETOPTS.ordinal() < detect.size()) {
            if ((detect.get(_dev_detect_ability_code.MVS_DDETECT_ABLC_OBJ_DETOPTS.ordinal()) &
                    _abl_detect_objopts_bmpc32.ABL_DETECT_OBJOPTS_OBJMARKBOX) == _abl_detect_objopts_bmpc32.ABL_DETECT_OBJOPTS_OBJMARKBOX) {
                return true;
            }
        }
        return false;
    }

    public boolean isSupportObjectDetectMarkTAG() {
        if (detect != null && _dev_detect_ability_code.MVS_DDETECT_ABLC_OBJ_DETOPTS.ordinal() < detect.size()) {
            if ((detect.get(_dev_detect_ability_code.MVS_DDETECT_ABLC_OBJ_DETOPTS.ordinal()) &
                    _abl_detect_objopts_bmpc32.ABL_DETECT_OBJOPTS_OBJMARKTAG) == _abl_detect_objopts_bmpc32.ABL_DETECT_OBJOPTS_OBJMARKTAG) {
                return true;
            }
        }
        return false;
    }

    public boolean isSupportObjectDetectMovingSensitivity() {
        if (detect != null && _dev_detect_ability_code.MVS_DDETECT_ABLC_OBJ_DETOPTS.ordinal() < detect.size()) {
            if ((detect.get(_dev_detect_ability_code.MVS_DDETECT_ABLC_OBJ_DETOPTS.ordinal()) &
                    _abl_detect_objopts_bmpc32.ABL_DETECT_OBJOPTS_MOVING_SENS) == _abl_detect_objopts_bmpc32.ABL_DETECT_OBJOPTS_MOVING_SENS) {
                return true;
            }
        }
        return false;
    }

    /**
     * True only when the extended-protocol slot carries both the RTSP and ONVIF masks; either
     * alone returns false.
     */
    public boolean isSupportOnvifAndRTSP() {
        if (isSupportRTSP() && isSupportOnvif()) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Plain PIR mask of the detect sensor slot, independent of the animal PIR mask.
     */
    public boolean isSupportPIR() {
        if (detect != null && _dev_detect_ability_code.MVS_DDETECT_ABLC_DET_SENSOR.ordinal() < detect.size()) {
            if ((detect.get(_dev_detect_ability_code.MVS_DDETECT_ABLC_DET_SENSOR.ordinal()) &
                    _abl_detect_sensor_bmpc32.ABL_DETECT_DET_SENS_PIR) == _abl_detect_sensor_bmpc32.ABL_DETECT_DET_SENS_PIR) {
                return true;
            }
        }
        return false;
    }

    /**
     * Hard-wired to false; no slot is read.
     */
    public boolean isSupportPIRDetect() {
        return false;
    }

    /**
     * True as soon as any camera's auto-cruise slot is numerically greater than
     * ABL_SCHE_NOT_SUPPORT. The top-level ctrl list is used only when msc is null or empty.
     */
    public boolean isSupportPTZXAutoCruise() {
        if (msc != null && msc.isEmpty() == false) {
            for (int i = 0; i < msc.size(); i++) {
                if (msc.get(i).ctrl != null && _dev_ctrl_ability_code.MVS_DCTRL_ABLC_PT_AUTO_CRUISE.ordinal() < msc.get(i).ctrl.size()) {
                    if (msc.get(i).ctrl.get(_dev_ctrl_ability_code.MVS_DCTRL_ABLC_PT_AUTO_CRUISE.ordinal()) >
                            _abl_schedule.ABL_SCHE_NOT_SUPPORT) {
                        return true;
                    }
                }
            }
        } else {
            if (ctrl != null && _dev_ctrl_ability_code.MVS_DCTRL_ABLC_PT_AUTO_CRUISE.ordinal() < ctrl.size()) {
                if (ctrl.get(_dev_ctrl_ability_code.MVS_DCTRL_ABLC_PT_AUTO_CRUISE.ordinal()) > _abl_schedule.ABL_SCHE_NOT_SUPPORT) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Same shape as isSupportPTZXAutoCruise but reads the separate cruise-schedule slot.
     */
    public boolean isSupportPTZXTimerCruise() {
        if (msc != null && msc.isEmpty() == false) {
            for (int i = 0; i < msc.size(); i++) {
                if (msc.get(i).ctrl != null && _dev_ctrl_ability_code.MVS_DCTRL_ABLC_PT_CRUISE_SCHE.ordinal() < msc.get(i).ctrl.size()) {
                    if (msc.get(i).ctrl.get(_dev_ctrl_ability_code.MVS_DCTRL_ABLC_PT_CRUISE_SCHE.ordinal()) >
                            _abl_schedule.ABL_SCHE_NOT_SUPPORT) {
                        return true;
                    }
                }
            }
        } else {
            if (ctrl != null && _dev_ctrl_ability_code.MVS_DCTRL_ABLC_PT_CRUISE_SCHE.ordinal() < ctrl.size()) {
                if (ctrl.get(_dev_ctrl_ability_code.MVS_DCTRL_ABLC_PT_CRUISE_SCHE.ordinal()) > _abl_schedule.ABL_SCHE_NOT_SUPPORT) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Any camera with the ABL_PT_CTRL_RECAL mask in its control slot; ctrl is the fallback only
     * when msc is absent or empty.
     */
    public boolean isSupportPtzCalibrate() {
        if (msc != null && msc.isEmpty() == false) {
            for (int i = 0; i < msc.size(); i++) {
                if (msc.get(i).ctrl != null && _dev_ctrl_ability_code.MVS_DCTRL_ABLC_PT_CTRL.ordinal() < msc.get(i).ctrl.size()) {
                    if ((msc.get(i).ctrl.get(_dev_ctrl_ability_code.MVS_DCTRL_ABLC_PT_CTRL.ordinal()) &
                            _abl_pt_ctrl_bmpc32.ABL_PT_CTRL_RECAL) == _abl_pt_ctrl_bmpc32.ABL_PT_CTRL_RECAL) {
                        return true;
                    }
                }
            }
        } else {
            if (ctrl != null && _dev_ctrl_ability_code.MVS_DCTRL_ABLC_PT_CTRL.ordinal() < ctrl.size()) {
                if ((ctrl.get(_dev_ctrl_ability_code.MVS_DCTRL_ABLC_PT_CTRL.ordinal()) &
                        _abl_pt_ctrl_bmpc32.ABL_PT_CTRL_RECAL) == _abl_pt_ctrl_bmpc32.ABL_PT_CTRL_RECAL) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Same scan as isSupportPtzCalibrate with the ABL_PT_CTRL_AUTO_RECAL mask.
     */
    public boolean isSupportPtzCalibrateTimer() {
        if (msc != null && msc.isEmpty() == false) {
            for (int i = 0; i < msc.size(); i++) {
                if (msc.get(i).ctrl != null && _dev_ctrl_ability_code.MVS_DCTRL_ABLC_PT_CTRL.ordinal() < msc.get(i).ctrl.size()) {
                    if ((msc.get(i).ctrl.get(_dev_ctrl_ability_code.MVS_DCTRL_ABLC_PT_CTRL.ordinal()) &
                            _abl_pt_ctrl_bmpc32.ABL_PT_CTRL_AUTO_RECAL) == _abl_pt_ctrl_bmpc32.ABL_PT_CTRL_AUTO_RECAL) {
                        return true;
                    }
                }
            }
        } else {
            if (ctrl != null && _dev_ctrl_ability_code.MVS_DCTRL_ABLC_PT_CTRL.ordinal() < ctrl.size()) {
                if ((ctrl.get(_dev_ctrl_ability_code.MVS_DCTRL_ABLC_PT_CTRL.ordinal()) &
                        _abl_pt_ctrl_bmpc32.ABL_PT_CTRL_AUTO_RECAL) == _abl_pt_ctrl_bmpc32.ABL_PT_CTRL_AUTO_RECAL) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * The FHD, HD and SD queries test three masks of the misc record-quality slot independently,
     * so any combination may be reported.
     */
    public boolean isSupportRecordFHD() {
        if (misc != null && _dev_misc_ability_code.MVS_DMISC_ABLC_RECORD_VQUALITY.ordinal() < misc.size()) {
            if ((misc.get(_dev_misc_ability_code.MVS_DMISC_ABLC_RECORD_VQUALITY.ordinal()) &
                    _abl_video_quality_bmpc32.ABL_VIDEO_QUAL_FHD) == _abl_video_quality_bmpc32.ABL_VIDEO_QUAL_FHD) {
                return true;
            }
        }
        return false;
    }

    public boolean isSupportRecordHD() {
        if (misc != null && _dev_misc_ability_code.MVS_DMISC_ABLC_RECORD_VQUALITY.ordinal() < misc.size()) {
            if ((misc.get(_dev_misc_ability_code.MVS_DMISC_ABLC_RECORD_VQUALITY.ordinal()) &
                    _abl_video_quality_bmpc32.ABL_VIDEO_QUAL_HD) == _abl_video_quality_bmpc32.ABL_VIDEO_QUAL_HD) {
                return true;
            }
        }
        return false;
    }

    public boolean isSupportRecordSD() {
        if (misc != null && _dev_misc_ability_code.MVS_DMISC_ABLC_RECORD_VQUALITY.ordinal() < misc.size()) {
            if ((misc.get(_dev_misc_ability_code.MVS_DMISC_ABLC_RECORD_VQUALITY.ordinal()) &
                    _abl_video_quality_bmpc32.ABL_VIDEO_QUAL_SD) == _abl_video_quality_bmpc32.ABL_VIDEO_QUAL_SD) {
                return true;
            }
        }
        return false;
    }

    /**
     * Tests the ABL_MAINT_AUTO_REBOOT mask of the maintenance slot; isSupportRestart tests
     * ABL_MAINT_REBOOT in the same slot.
     */
    public boolean isSupportReset() {
        if (misc != null && _dev_misc_ability_code.MVS_DMISC_ABLC_MAINT.ordinal() < misc.size()) {
            if ((misc.get(_dev_misc_ability_code.MVS_DMISC_ABLC_MAINT.ordinal()) &
                    _abl_maintenance_bmpc32.ABL_MAINT_AUTO_REBOOT) == _abl_maintenance_bmpc32.ABL_MAINT_AUTO_REBOOT) {
                return true;
            }
        }
        return false;
    }

    public boolean isSupportRestart() {
        if (misc != null && _dev_misc_ability_code.MVS_DMISC_ABLC_MAINT.ordinal() < misc.size()) {
            if ((misc.get(_dev_misc_ability_code.MVS_DMISC_ABLC_MAINT.ordinal()) &
                    _abl_maintenance_bmpc32.ABL_MAINT_REBOOT) == _abl_maintenance_bmpc32.ABL_MAINT_REBOOT) {
                return true;
            }
        }
        return false;
    }

    /**
     * Needs every bit of ABL_CAM_ROTATE_FLIP_AND_MIRROR in the rotate slot, so reporting only part
     * of that mask gives false.
     */
    public boolean isSupportReverse() {
        if (image != null && _dev_image_ability_code.MVS_DIMAGE_ABLC_CAM_ROTATE.ordinal() < image.size()) {
            if ((image.get(_dev_image_ability_code.MVS_DIMAGE_ABLC_CAM_ROTATE.ordinal()) &
                    _abl_cam_rotate_bmpc32.ABL_CAM_ROTATE_FLIP_AND_MIRROR) == _abl_cam_rotate_bmpc32.ABL_CAM_ROTATE_FLIP_AND_MIRROR) {
                return true;
            }
        }
        return false;
    }

    public boolean isSupportSpeak() {
        if (stream != null && _dev_stream_ability_code.MVS_DSTREAM_ABLC_AUDIO.ordinal() < stream.size()) {
            if ((stream.get(_dev_stream_ability_code.MVS_DSTREAM_ABLC_AUDIO.ordinal()) &
                    _abl_audio_bmpc32.ABL_AUDIO_PLAY) == _abl_audio_bmpc32.ABL_AUDIO_PLAY) {
                return true;
            }
        }
        return false;
    }

    /**
     * The enter, exit and stay queries test three masks of the same detect object-state slot.
     */
    public boolean isSupportStatusEnter() {
        if (detect != null && _dev_detect_ability_code.MVS_DDETECT_ABLC_DET_OBJ_STATE.ordinal() < detect.size()) {
            if ((detect.get(_dev_detect_ability_code.MVS_DDETECT_ABLC_DET_OBJ_STATE.ordinal()) &
                    _abl_com_object_state_bmpc32.ABL_OBJ_STATE_ENTER) == _abl_com_object_state_bmpc32.ABL_OBJ_STATE_ENTER) {
                return true;
            }
        }
        return false;
    }

    public boolean isSupportStatusExit() {
        if (detect != null && _dev_detect_ability_code.MVS_DDETECT_ABLC_DET_OBJ_STATE.ordinal() < detect.size()) {
            if ((detect.get(_dev_detect_ability_code.MVS_DDETECT_ABLC_DET_OBJ_STATE.ordinal()) &
                    _abl_com_object_state_bmpc32.ABL_OBJ_STATE_EXIT) == _abl_com_object_state_bmpc32.ABL_OBJ_STATE_EXIT) {
                return true;
            }
        }
        return false;
    }

    public boolean isSupportStatusStay() {
        if (detect != null && _dev_detect_ability_code.MVS_DDETECT_ABLC_DET_OBJ_STATE.ordinal() < detect.size()) {
            if ((detect.get(_dev_detect_ability_code.MVS_DDETECT_ABLC_DET_OBJ_STATE.ordinal()) &
                    _abl_com_object_state_bmpc32.ABL_OBJ_STATE_STAY) == _abl_com_object_state_bmpc32.ABL_OBJ_STATE_STAY) {
                return true;
            }
        }
        return false;
    }

    public boolean isSupportTemperature() {
        if (detect != null && _dev_detect_ability_code.MVS_DDETECT_ABLC_DET_SENSOR.ordinal() < detect.size()) {
            if ((detect.get(_dev_detect_ability_code.MVS_DDETECT_ABLC_DET_SENSOR.ordinal()) &
                    _abl_detect_sensor_bmpc32.ABL_DETECT_DET_SENS_TEMPERATURE) == _abl_detect_sensor_bmpc32.ABL_DETECT_DET_SENS_TEMPERATURE) {
                return true;
            }
        }
        return false;
    }

    /**
     * Manual-alert mask of the alert common-config slot.
     */
    public boolean isSupportTouchAlarm() {
        if (alert != null && _dev_alert_ability_code.MVS_DALERT_ABLC_COMMON_CFG.ordinal() < alert.size()) {
            if ((alert.get(_dev_alert_ability_code.MVS_DALERT_ABLC_COMMON_CFG.ordinal()) &
                    _abl_alert_cfg_bmpc32.ABL_ALERT_CFG_MANUALLY_ALERT) == _abl_alert_cfg_bmpc32.ABL_ALERT_CFG_MANUALLY_ALERT) {
                return true;
            }
        }
        return false;
    }

    /**
     * Reads the stream video bitmask, the slot that isSupportVideo and
     * isNoSplicingMultiChannelDevice also read.
     */
    public boolean isSupportTwoWayCall() {
        if (stream != null && _dev_stream_ability_code.MVS_DSTREAM_ABLC_VIDEO.ordinal() < stream.size()) {
            if ((stream.get(_dev_stream_ability_code.MVS_DSTREAM_ABLC_VIDEO.ordinal()) &
                    _abl_video_bmpc32.ABL_VIDEO_TWO_WAY_CALL) == _abl_video_bmpc32.ABL_VIDEO_TWO_WAY_CALL) {
                return true;
            }
        }
        return false;
    }

    public boolean isSupportUserContact() {
        if (spec != null && _dev_spec_ability_code.MVS_DSPEC_ABLC_CONTACTS.ordinal() < spec.size()) {
            if ((spec.get(_dev_spec_ability_code.MVS_DSPEC_ABLC_CONTACTS.ordinal()) &
                    _abl_contacts_bmpc32.ABL_CONTACTS_USER) == _abl_contacts_bmpc32.ABL_CONTACTS_USER) {
                return true;
            }
        }
        return false;
    }

    public boolean isSupportVideo() {
        if (stream != null && _dev_stream_ability_code.MVS_DSTREAM_ABLC_VIDEO.ordinal() < stream.size()) {
            if ((stream.get(_dev_stream_ability_code.MVS_DSTREAM_ABLC_VIDEO.ordinal()) &
                    _abl_video_bmpc32.ABL_VIDEO_DISPLAY) == _abl_video_bmpc32.ABL_VIDEO_DISPLAY) {
                return true;
            }
        }
        return false;
    }

    /**
     * Soft-AP mask of the network configuration slot, the slot that isSupportNetworkConfig
     * compares as a whole value.
     */
    public boolean isSupportWiFiAPConfig() {
        if (net != null && _dev_net_ability_code.MVS_DNET_ABLC_NETWORK_CFG.ordinal() < net.size()) {
            if ((net.get(_dev_net_ability_code.MVS_DNET_ABLC_NETWORK_CFG.ordinal()) &
                    _abl_network_cfg_bmpc32.ABL_NETWORK_SOFTAP_CFG) == _abl_network_cfg_bmpc32.ABL_NETWORK_SOFTAP_CFG) {
                return true;
            }
        }
        return false;
    }

    /**
     * Deprecated and hard-wired to false; isSupportZoomCtrl reads the real zoom slot.
     */
    @Deprecated
    public boolean isSupportZoom() {
        return false;
    }

    @Deprecated
    public boolean isSupportZoomMultiple() {
        return false;
    }

    /**
     * Any camera whose zoom slot carries ABL_ZOOM_SUPPORT is enough; ctrl is read only when msc is
     * null or empty.
     */
    public boolean isSupportZoomCtrl() {
        if (msc != null && msc.isEmpty() == false) {
            for (int i = 0; i < msc.size(); i++) {
                if (msc.get(i).ctrl != null && _dev_ctrl_ability_code.MVS_DCTRL_ABLC_ZOOM.ordinal() < msc.get(i).ctrl.size()) {
                    if ((msc.get(i).ctrl.get(_dev_ctrl_ability_code.MVS_DCTRL_ABLC_ZOOM.ordinal()) &
                            _abl_zoom_bmpc32.ABL_ZOOM_SUPPORT) == _abl_zoom_bmpc32.ABL_ZOOM_SUPPORT) {
                        return true;
                    }
                }
            }
        } else {
            if (ctrl != null && _dev_ctrl_ability_code.MVS_DCTRL_ABLC_ZOOM.ordinal() < ctrl.size()) {
                if ((ctrl.get(_dev_ctrl_ability_code.MVS_DCTRL_ABLC_ZOOM.ordinal()) &
                        _abl_zoom_bmpc32.ABL_ZOOM_SUPPORT) == _abl_zoom_bmpc32.ABL_ZOOM_SUPPORT) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Same scan as isSupportZoomCtrl with the hybrid-calibration mask.
     */
    public boolean isSupportZoomHybridCalibration() {
        if (msc != null && msc.isEmpty() == false) {
            for (int i = 0; i < msc.size(); i++) {
                if (msc.get(i).ctrl != null && _dev_ctrl_ability_code.MVS_DCTRL_ABLC_ZOOM.ordinal() < msc.get(i).ctrl.size()) {
                    if ((msc.get(i).ctrl.get(_dev_ctrl_ability_code.MVS_DCTRL_ABLC_ZOOM.ordinal()) &
                            _abl_zoom_bmpc32.ABL_ZOOM_HYBRID_CALIBRATION) == _abl_zoom_bmpc32.ABL_ZOOM_HYBRID_CALIBRATION) {
                        return true;
                    }
                }
            }
        } else {
            if (ctrl != null && _dev_ctrl_ability_code.MVS_DCTRL_ABLC_ZOOM.ordinal() < ctrl.size()) {
                if ((ctrl.get(_dev_ctrl_ability_code.MVS_DCTRL_ABLC_ZOOM.ordinal()) &
                        _abl_zoom_bmpc32.ABL_ZOOM_HYBRID_CALIBRATION) == _abl_zoom_bmpc32.ABL_ZOOM_HYBRID_CALIBRATION) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Inclusive numeric range from ABL_MSC_VSPOS_S0LT_S1RT_S2B to ABL_MSC_VSPOS_S2LB_S1RB_S0T, so,
     * like isFourChannelDevice, it relies on the ordering of those constants.
     */
    public boolean isTripleChannelDevice() {
        if (stream != null && _dev_stream_ability_code.MVS_DSTREAM_ABLC_MSC_VSPOS.ordinal() < stream.size() &&
                stream.get(_dev_stream_ability_code.MVS_DSTREAM_ABLC_MSC_VSPOS.ordinal()) >= _abl_multi_sensor_vspos.ABL_MSC_VSPOS_S0LT_S1RT_S2B
                && stream.get(_dev_stream_ability_code.MVS_DSTREAM_ABLC_MSC_VSPOS.ordinal()) <= _abl_multi_sensor_vspos.ABL_MSC_VSPOS_S2LB_S1RB_S0T) {
            return true;
        }
        return false;
    }

    /**
     * Exact match against six listed layout codes rather than a range; a new vertical layout code
     * makes this true only once it is added to the list.
     */
    public boolean isVerticalDoubleChnDevice() {
        if (stream != null && _dev_stream_ability_code.MVS_DSTREAM_ABLC_MSC_VSPOS.ordinal() < stream.size() &&
                (stream.get(_dev_stream_ability_code.MVS_DSTREAM_ABLC_MSC_VSPOS.ordinal()) == _abl_multi_sensor_vspos.ABL_MSC_SPLICING_TOP_GUN_BOTTOM_BALL
                        || stream.get(_dev_stream_ability_code.MVS_DSTREAM_ABLC_MSC_VSPOS.ordinal()) == _abl_multi_sensor_vspos.ABL_MSC_SPLICING_TOP_BALL_BOTTOM_GUN
                        || stream.get(_dev_stream_ability_code.MVS_DSTREAM_ABLC_MSC_VSPOS.ordinal()) == _abl_multi_sensor_vspos.ABL_MSC_VSPOS_S0T_S1B
                        || stream.get(_dev_stream_ability_code.MVS_DSTREAM_ABLC_MSC_VSPOS.ordinal()) == _abl_multi_sensor_vspos.ABL_MSC_VSPOS_S0B_S1T
                        || stream.get(_dev_stream_ability_code.MVS_DSTREAM_ABLC_MSC_VSPOS.ordinal()) == _abl_multi_sensor_vspos.ABL_MSC_SPLICING_THREE_TOP_GUN_BOTTOM_BALL
                        || stream.get(_dev_stream_ability_code.MVS_DSTREAM_ABLC_MSC_VSPOS.ordinal()) == _abl_multi_sensor_vspos.ABL_MSC_SPLICING_THREE_TOP_BALL_BOTTOM_GUN
                )) {
            return true;
        }
        return false;
    }

    /**
     * AOV-auto-off mask of the light slot, read separately from the switch mask.
     */
    public boolean isWhiteLightAutoCloseWhenAov() {
        if (light != null && _dev_light_ability_code.MVS_DLIGHT_ABLC_WLIGHT.ordinal() < light.size()) {
            if ((light.get(_dev_light_ability_code.MVS_DLIGHT_ABLC_WLIGHT.ordinal()) & _abl_light_ctrl_bmpc32.ABL_LIGHT_CTRL_AOV_AUTO_OFF) == _abl_light_ctrl_bmpc32.ABL_LIGHT_CTRL_AOV_AUTO_OFF) {
                return true;
            }
        }
        return false;
    }

    /**
     * Prints the raw lists as they are, so null fields show as "null" and empty ones as "[]".
     */
    @Override
    public String toString() {
        return "IoTDevAbility{" + "result=" + result + ", ver=" + ver + ", stream=" + stream + ", image=" + image + ", ctrl=" + ctrl + ", light=" + light + ", net=" + net + ", alert=" + alert + ", detect=" + detect + ", misc=" + misc + ", spec=" + spec + ", lp=" + lp + ", msc=" + msc + '}';
    }

    /**
     * Per-camera variant. With msc present, only entry index is read; an out-of-range index or a
     * count of 0 or below gives 0. Without msc, only index 0 maps to the top-level ctrl slot,
     * which is returned as is. Example: with two cameras, index 2 returns 0.
     */
    public int getPresetCount(int index) {
        if (msc != null && msc.isEmpty() == false) {
            if (index >= 0 && index < msc.size()) {
                if (msc.get(index).ctrl != null && _dev_ctrl_ability_code.MVS_DCTRL_ABLC_PT_PRESETS.ordinal() < msc.get(index).ctrl.size()
                        && msc.get(index).ctrl.get(_dev_ctrl_ability_code.MVS_DCTRL_ABLC_PT_PRESETS.ordinal()) > 0) {
                    return msc.get(index).ctrl.get(_dev_ctrl_ability_code.MVS_DCTRL_ABLC_PT_PRESETS.ordinal());
                }
            }
        } else {
            if (ctrl != null && _dev_ctrl_ability_code.MVS_DCTRL_ABLC_PT_PRESETS.ordinal() < ctrl.size()) {
                if (index == 0) {
                    return ctrl.get(_dev_ctrl_ability_code.MVS_DCTRL_ABLC_PT_PRESETS.ordinal());
                }
            }
        }
        return 0;
    }

    /**
     * With msc present, returns that camera's speed when it is positive. Otherwise, and also when
     * msc is absent, index 0 falls back to the top-level ctrl slot. So index 0 on a multi-camera
     * device reporting speed 0 still reads ctrl, while index 1 returns -1.
     */
    public int getPTZMaxSpeed(int index) {
        if (msc != null && msc.isEmpty() == false) {
            if (index >= 0 && index < msc.size()) {
                if (msc.get(index).ctrl != null && _dev_ctrl_ability_code.MVS_DCTRL_ABLC_PT_SPEED.ordinal() < msc.get(index).ctrl.size()
                        && msc.get(index).ctrl.get(_dev_ctrl_ability_code.MVS_DCTRL_ABLC_PT_SPEED.ordinal()) > 0) {
                    return msc.get(index).ctrl.get(_dev_ctrl_ability_code.MVS_DCTRL_ABLC_PT_SPEED.ordinal());
                }
            }
        }
        // Unlike getPresetCount(int), this fallback is not in an else branch, so it also runs
        // after a non-empty msc fails to give a positive speed.
        if (ctrl != null && _dev_ctrl_ability_code.MVS_DCTRL_ABLC_PT_SPEED.ordinal() < ctrl.size()) {
            if (index == 0) {
                return ctrl.get(_dev_ctrl_ability_code.MVS_DCTRL_ABLC_PT_SPEED.ordinal());
            }
        }
        return -1;
    }

    /**
     * Checks a single camera. A negative or too-large index gives false, and without msc only
     * index 0 is answered, from ctrl.
     */
    public boolean isSupportPTZXAutoCruise(int index) {
        if (msc != null && msc.isEmpty() == false) {
            if (index >= 0 && index < msc.size()) {
                if (msc.get(index).ctrl != null && _dev_ctrl_ability_code.MVS_DCTRL_ABLC_PT_AUTO_CRUISE.ordinal() < msc.get(index).ctrl.size()) {
                    if (msc.get(index).ctrl.get(_dev_ctrl_ability_code.MVS_DCTRL_ABLC_PT_AUTO_CRUISE.ordinal()) > _abl_schedule.ABL_SCHE_NOT_SUPPORT) {
                        return true;
                    }
                }
            }
        } else {
            if (ctrl != null && _dev_ctrl_ability_code.MVS_DCTRL_ABLC_PT_AUTO_CRUISE.ordinal() < ctrl.size()) {
                if (index == 0) {
                    if (ctrl.get(_dev_ctrl_ability_code.MVS_DCTRL_ABLC_PT_AUTO_CRUISE.ordinal()) > _abl_schedule.ABL_SCHE_NOT_SUPPORT) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * Per-camera form of isSupportPTZXTimerCruise, with the same index rules as
     * isSupportPTZXAutoCruise(int).
     */
    public boolean isSupportPTZXTimerCruise(int index) {
        if (msc != null && msc.isEmpty() == false) {
            if (index >= 0 && index < msc.size()) {
                if (msc.get(index).ctrl != null && _dev_ctrl_ability_code.MVS_DCTRL_ABLC_PT_CRUISE_SCHE.ordinal() < msc.get(index).ctrl.size()) {
                    if (msc.get(index).ctrl.get(_dev_ctrl_ability_code.MVS_DCTRL_ABLC_PT_CRUISE_SCHE.ordinal()) > _abl_schedule.ABL_SCHE_NOT_SUPPORT) {
                        return true;
                    }
                }
            }
        } else {
            if (ctrl != null && _dev_ctrl_ability_code.MVS_DCTRL_ABLC_PT_CRUISE_SCHE.ordinal() < ctrl.size()) {
                if (index == 0) {
                    if (ctrl.get(_dev_ctrl_ability_code.MVS_DCTRL_ABLC_PT_CRUISE_SCHE.ordinal()) > _abl_schedule.ABL_SCHE_NOT_SUPPORT) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * Per-camera ABL_PT_CTRL_OBJTRACK test; without msc only index 0 reads ctrl.
     */
    public boolean isSupportMotionTrack(int index) {
        if (msc != null && msc.isEmpty() == false) {
            if (index >= 0 && index < msc.size()) {
                if (msc.get(index).ctrl != null && _dev_ctrl_ability_code.MVS_DCTRL_ABLC_PT_CTRL.ordinal() < msc.get(index).ctrl.size()) {
                    if ((msc.get(index).ctrl.get(_dev_ctrl_ability_code.MVS_DCTRL_ABLC_PT_CTRL.ordinal()) &
                            _abl_pt_ctrl_bmpc32.ABL_PT_CTRL_OBJTRACK) == _abl_pt_ctrl_bmpc32.ABL_PT_CTRL_OBJTRACK) {
                        return true;
                    }
                }
            }
        } else {
            if (ctrl != null && _dev_ctrl_ability_code.MVS_DCTRL_ABLC_PT_CTRL.ordinal() < ctrl.size()) {
                if (index == 0) {
                    if ((ctrl.get(_dev_ctrl_ability_code.MVS_DCTRL_ABLC_PT_CTRL.ordinal()) &
                            _abl_pt_ctrl_bmpc32.ABL_PT_CTRL_OBJTRACK) == _abl_pt_ctrl_bmpc32.ABL_PT_CTRL_OBJTRACK) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * Per-camera ABL_PT_CTRL_RECAL test with the same index rules.
     */
    public boolean isSupportPtzCalibrate(int index) {
        if (msc != null && msc.isEmpty() == false) {
            if (index >= 0 && index < msc.size()) {
                if (msc.get(index).ctrl != null && _dev_ctrl_ability_code.MVS_DCTRL_ABLC_PT_CTRL.ordinal() < msc.get(index).ctrl.size()) {
                    if ((msc.get(index).ctrl.get(_dev_ctrl_ability_code.MVS_DCTRL_ABLC_PT_CTRL.ordinal()) &
                            _abl_pt_ctrl_bmpc32.ABL_PT_CTRL_RECAL) == _abl_pt_ctrl_bmpc32.ABL_PT_CTRL_RECAL) {
                        return true;
                    }
                }
            }
        } else {
            if (ctrl != null && _dev_ctrl_ability_code.MVS_DCTRL_ABLC_PT_CTRL.ordinal() < ctrl.size()) {
                if (index == 0) {
                    if ((ctrl.get(_dev_ctrl_ability_code.MVS_DCTRL_ABLC_PT_CTRL.ordinal()) &
                            _abl_pt_ctrl_bmpc32.ABL_PT_CTRL_RECAL) == _abl_pt_ctrl_bmpc32.ABL_PT_CTRL_RECAL) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * Per-camera ABL_PT_CTRL_AUTO_RECAL test with the same index rules.
     */
    public boolean isSupportPtzCalibrateTimer(int index) {
        if (msc != null && msc.isEmpty() == false) {
            if (index >= 0 && index < msc.size()) {
                if (msc.get(index).ctrl != null && _dev_ctrl_ability_code.MVS_DCTRL_ABLC_PT_CTRL.ordinal() < msc.get(index).ctrl.size()) {
                    if ((msc.get(index).ctrl.get(_dev_ctrl_ability_code.MVS_DCTRL_ABLC_PT_CTRL.ordinal()) &
                            _abl_pt_ctrl_bmpc32.ABL_PT_CTRL_AUTO_RECAL) == _abl_pt_ctrl_bmpc32.ABL_PT_CTRL_AUTO_RECAL) {
                        return true;
                    }
                }
            }
        } else {
            if (ctrl != null && _dev_ctrl_ability_code.MVS_DCTRL_ABLC_PT_CTRL.ordinal() < ctrl.size()) {
                if (index == 0) {
                    if ((ctrl.get(_dev_ctrl_ability_code.MVS_DCTRL_ABLC_PT_CTRL.ordinal()) &
                            _abl_pt_ctrl_bmpc32.ABL_PT_CTRL_AUTO_RECAL) == _abl_pt_ctrl_bmpc32.ABL_PT_CTRL_AUTO_RECAL) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * Per-camera ABL_ZOOM_SUPPORT test; an out-of-range index never falls back to ctrl.
     */
    public boolean isSupportZoomCtrl(int index) {
        if (msc != null && msc.isEmpty() == false) {
            if (index >= 0 && index < msc.size()) {
                if (msc.get(index).ctrl != null && _dev_ctrl_ability_code.MVS_DCTRL_ABLC_ZOOM.ordinal() < msc.get(index).ctrl.size()) {
                    if ((msc.get(index).ctrl.get(_dev_ctrl_ability_code.MVS_DCTRL_ABLC_ZOOM.ordinal()) &
                            _abl_zoom_bmpc32.ABL_ZOOM_SUPPORT) == _abl_zoom_bmpc32.ABL_ZOOM_SUPPORT) {
                        return true;
                    }
                }
            }
        } else {
            if (ctrl != null && _dev_ctrl_ability_code.MVS_DCTRL_ABLC_ZOOM.ordinal() < ctrl.size()) {
                if (index == 0) {
                    if ((ctrl.get(_dev_ctrl_ability_code.MVS_DCTRL_ABLC_ZOOM.ordinal()) &
                            _abl_zoom_bmpc32.ABL_ZOOM_SUPPORT) == _abl_zoom_bmpc32.ABL_ZOOM_SUPPORT) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * Per-camera hybrid-calibration zoom test with the same index rules.
     */
    public boolean isSupportZoomHybridCalibration(int index) {
        if (msc != null && msc.isEmpty() == false) {
            if (index >= 0 && index < msc.size()) {
                if (msc.get(index).ctrl != null && _dev_ctrl_ability_code.MVS_DCTRL_ABLC_ZOOM.ordinal() < msc.get(index).ctrl.size()) {
                    if ((msc.get(index).ctrl.get(_dev_ctrl_ability_code.MVS_DCTRL_ABLC_ZOOM.ordinal()) &
                            _abl_zoom_bmpc32.ABL_ZOOM_HYBRID_CALIBRATION) == _abl_zoom_bmpc32.ABL_ZOOM_HYBRID_CALIBRATION) {
                        return true;
                    }
                }
            }
        } else {
            if (ctrl != null && _dev_ctrl_ability_code.MVS_DCTRL_ABLC_ZOOM.ordinal() < ctrl.size()) {
                if (index == 0) {
                    if ((ctrl.get(_dev_ctrl_ability_code.MVS_DCTRL_ABLC_ZOOM.ordinal()) &
                            _abl_zoom_bmpc32.ABL_ZOOM_HYBRID_CALIBRATION) == _abl_zoom_bmpc32.ABL_ZOOM_HYBRID_CALIBRATION) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * Returns the direction bits of camera index, or 0 when that camera's slot equals
     * ABL_PT_CTRL_NOT_SUPPORT, is missing or the index is out of range. Without msc only index 0
     * reads ctrl, masked the same way.
     */
    public int getPtzType(int index) {
        if (msc != null && msc.isEmpty() == false) {
            if (index >= 0 && index < msc.size()) {
                if (msc.get(index).ctrl != null && _dev_ctrl_ability_code.MVS_DCTRL_ABLC_PT_CTRL.ordinal() < msc.get(index).ctrl.size()
                        && msc.get(index).ctrl.get(_dev_ctrl_ability_code.MVS_DCTRL_ABLC_PT_CTRL.ordinal()) !=
                        _abl_pt_ctrl_bmpc32.ABL_PT_CTRL_NOT_SUPPORT) {
                    return (msc.get(index).ctrl.get(_dev_ctrl_ability_code.MVS_DCTRL_ABLC_PT_CTRL.ordinal()) &
                            _abl_pt_ctrl_bmpc32.ABL_PT_CTRL_HORIZONTAL)
                            | (msc.get(index).ctrl.get(_dev_ctrl_ability_code.MVS_DCTRL_ABLC_PT_CTRL.ordinal()) &
                            _abl_pt_ctrl_bmpc32.ABL_PT_CTRL_VERTICAL);
                }
            }
        } else {
            if (index == 0 && ctrl != null && _dev_ctrl_ability_code.MVS_DCTRL_ABLC_PT_CTRL.ordinal() < ctrl.size()) {
                return (ctrl.get(_dev_ctrl_ability_code.MVS_DCTRL_ABLC_PT_CTRL.ordinal()) &
                        _abl_pt_ctrl_bmpc32.ABL_PT_CTRL_HORIZONTAL)
                        | (ctrl.get(_dev_ctrl_ability_code.MVS_DCTRL_ABLC_PT_CTRL.ordinal()) &
                        _abl_pt_ctrl_bmpc32.ABL_PT_CTRL_VERTICAL);
            }
        }
        return 0;
    }

    /**
     * Returns 0, so no CONTENTS_FILE_DESCRIPTOR flag is set; only ints and lists are written.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The sequence here (two ints, ten integer lists in field order, then msc) must match the
     * Parcel constructor read for read; swapping two lines would put each list's data into the
     * wrong field.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(result);
        dest.writeInt(ver);
        // writeList writes each element with a type tag; readList in the constructor rebuilds the
        // lists in the same sequence.
        dest.writeList(stream);
        dest.writeList(image);
        dest.writeList(ctrl);
        dest.writeList(light);
        dest.writeList(net);
        dest.writeList(alert);
        dest.writeList(detect);
        dest.writeList(misc);
        dest.writeList(spec);
        dest.writeList(lp);
        // writeTypedList calls MscBean.writeToParcel for each entry, to be read back by
        // createTypedArrayList with MscBean.CREATOR.
        dest.writeTypedList(msc);
    }

    /**
     * Fields are still null when this runs, so each null check always creates a fresh list for
     * readList to append into. After construction all ten integer lists are therefore non-null.
     */
    public IoTDevAbility(Parcel in) {
        result = in.readInt();
        ver = in.readInt();
        if (stream == null) {
            stream = new ArrayList<>();
        }
        in.readList(stream, List.class.getClassLoader());
        if (image == null) {
            image = new ArrayList<>();
        }
        in.readList(image, List.class.getClassLoader());
        if (ctrl == null) {
            ctrl = new ArrayList<>();
        }
        in.readList(ctrl, List.class.getClassLoader());
        if (light == null) {
            light = new ArrayList<>();
        }
        in.readList(light, List.class.getClassLoader());
        if (net == null) {
            net = new ArrayList<>();
        }
        in.readList(net, List.class.getClassLoader());
        if (alert == null) {
            alert = new ArrayList<>();
        }
        in.readList(alert, List.class.getClassLoader());
        if (detect == null) {
            detect = new ArrayList<>();
        }
        in.readList(detect, List.class.getClassLoader());
        if (misc == null) {
            misc = new ArrayList<>();
        }
        in.readList(misc, List.class.getClassLoader());
        if (spec == null) {
            spec = new ArrayList<>();
        }
        in.readList(spec, List.class.getClassLoader());
        if (lp == null) {
            lp = new ArrayList<>();
        }
        in.readList(lp, List.class.getClassLoader());
        // createTypedArrayList returns null when a null list was written, so unlike the other
        // lists msc can still be null after unparcelling.
        msc = in.createTypedArrayList(MscBean.CREATOR);
    }

    /**
     * Per-camera holder of control slots indexed by _dev_ctrl_ability_code ordinals. The outer
     * class reads its ctrl field directly in every PTZ and zoom query.
     */
    public static class MscBean implements Parcelable {
        /**
         * Rebuilds entries through the MscBean(Parcel) constructor; the outer class uses it in
         * createTypedArrayList.
         */
        public static final Creator<MscBean> CREATOR = new Creator<MscBean>() {
            @Override
            public MscBean createFromParcel(Parcel in) {
                return new MscBean(in);
            }

            @Override
            public MscBean[] newArray(int size) {
                return new MscBean[size];
            }
        };
        private List<Integer> ctrl;

        public MscBean() {
        }

        /**
         * Takes whatever the parse bean's getCtrl returns. A null bean gives a null ctrl, which
         * the outer queries skip when scanning cameras.
         */
        public MscBean(IoTDevAbilityJsonParse.DataBean.MscBean bean) {
            ctrl = bean == null ? null : bean.getCtrl();
        }

        public List<Integer> getCtrl() {
            return ctrl;
        }

        public void setCtrl(List<Integer> ctrl) {
            this.ctrl = ctrl;
        }

        @Override
        public String toString() {
            return "MscBean{" +
                    "ctrl=" + ctrl + '}';
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Only ctrl is written; MscBean(Parcel) reads it back as the single list.
            dest.writeList(ctrl);
        }

        /**
         * ctrl is null here, so a new list is always created and the entry comes back with a
         * non-null ctrl, even when the written list had no elements.
         */
        public MscBean(Parcel in) {
            if (ctrl == null) {
                ctrl = new ArrayList<>();
            }
            in.readList(ctrl, List.class.getClassLoader());
        }
    }
}
