/*
 * Holds the parameters a device reports for BLE binding, keyed by its address, together with the
 * progress of a pin code or WPS binding. The binding modes come from testing two bitmasks,
 * bindingSupport and bindingPrefer, against ABL_BINDING flags. pinCodeState and wpsState are small
 * state machines. pinCodeFail/pinCodeSuccess and wpsFail/wpsSuccess resolve their pending request
 * states, and isFastPin reads them according to the preferred mode. Each state change is logged
 * with the caller's stack.
 */
package com.ralnoto.v380pro.utils.ble.protocol;

import com.ralnoto.sdk.defines.IoTDevAbilityDefines;
import com.ralnoto.v380pro.utils.LogUtil;

@SuppressWarnings("WeakerAccess")
public class NewPlatformParam implements Cloneable {

    private static final String TAG = "BluetoothManager";

    public String address;

    public int protocolVersion;

    public long sid;

    public int maxSizePerPacket;

    public int maxSliceNum;

    public int btCom;

    public boolean isSendQueryState;

    public long bindingSupport;

    public long bindingPrefer;

    /**
     * Wall-clock time in milliseconds, set when the object is built.
     */
    public long receiveTimestamp;

    public int code;

    /**
     * Both start null, so isFastPin is false until a state is set.
     */
    public PinCodeState pinCodeState;
    public WpsState wpsState;

    /**
     * True only when every bit of the pin code flag is set in bindingPrefer; other bits set
     * alongside don't change the result.
     */
    public boolean isPinCode() {
        return (bindingPrefer & IoTDevAbilityDefines._abl_binding_bmpc32.ABL_BINDING_PINCODE)
                == IoTDevAbilityDefines._abl_binding_bmpc32.ABL_BINDING_PINCODE;
    }

    public boolean isWPS() {
        return (bindingPrefer & IoTDevAbilityDefines._abl_binding_bmpc32.ABL_BINDING_WPS)
                == IoTDevAbilityDefines._abl_binding_bmpc32.ABL_BINDING_WPS;
    }

    public boolean isSupportPinCode() {
        return (bindingSupport & IoTDevAbilityDefines._abl_binding_bmpc32.ABL_BINDING_PINCODE)
                == IoTDevAbilityDefines._abl_binding_bmpc32.ABL_BINDING_PINCODE;
    }

    public boolean isSupportWPS() {
        return (bindingSupport & IoTDevAbilityDefines._abl_binding_bmpc32.ABL_BINDING_WPS)
                == IoTDevAbilityDefines._abl_binding_bmpc32.ABL_BINDING_WPS;
    }

    /**
     * Query support is signalled only by btCom equal to exactly 1.
     */
    public boolean isSupportBleQuery() {
        return btCom == 1;
    }

    public void setPinCodeState(PinCodeState pinCodeState) {
        // Logs the old and new state with the caller's stack before assigning; pinCodeFail and
        // pinCodeSuccess assign the field directly and do their own logging.
        LogUtil.d(TAG, "pinCodeStateChange: " + this.pinCodeState + " -> " + pinCodeState + "  in " + LogUtil.getCallStackTraceInfo());
        this.pinCodeState = pinCodeState;
    }

    public void setWpsState(WpsState wpsState) {
        LogUtil.d(TAG, "WpsStateChange: " + this.wpsState + " -> " + wpsState + "  in " + LogUtil.getCallStackTraceInfo());
        this.wpsState = wpsState;
    }

    /**
     * Reads the pin code state when pin code is preferred, and the WPS state only otherwise, so if
     * both prefer bits are set the WPS state is ignored. True only in one of the three FastPin
     * states.
     */
    public boolean isFastPin() {
        if (isPinCode()) {
            return pinCodeState == PinCodeState.FastPinReq ||
                    pinCodeState == PinCodeState.FastPinVerifyFail ||
                    pinCodeState == PinCodeState.FastPinVerifySuccess;
        }
        if (isWPS()) {
            return wpsState == WpsState.FastPinReq ||
                    wpsState == WpsState.FastPinVerifyFail ||
                    wpsState == WpsState.FastPinVerifySuccess;
        }
        return false;
    }

    /**
     * Each flow (FastPin, PinCode, PinCodeTimer, PinCodeVerify) has a Req state that pinCodeFail
     * or pinCodeSuccess turns into its Fail or Success state.
     */
    public enum PinCodeState {
        Unknown, FastPinReq, FastPinVerifyFail, FastPinVerifySuccess,
        PinCodeReq, PinCodeFail, PinCodeSuccess,
        PinCodeTimerReq, PinCodeTimerFail, PinCodeTimerSuccess,
        PinCodeVerifyReq, PinCodeVerifyFail, PinCodeVerifySuccess
    }

    /**
     * WpsReq resolves to WpsReqFail or WpsReqSuccess; the FastPin states behave as in
     * PinCodeState.
     */
    public enum WpsState {
        Unknown, FastPinReq, FastPinVerifyFail, FastPinVerifySuccess,
        WpsReq, WpsReqFail, WpsReqSuccess
    }

    public NewPlatformParam(String address) {
        this.address = address;
        this.receiveTimestamp = System.currentTimeMillis();


        // Both masks start at ABL_BINDING_NOT_SUPPORT, so isPinCode, isWPS and the support checks
        // depend on that flag's bits until new masks are assigned.
        this.bindingSupport = IoTDevAbilityDefines._abl_binding_bmpc32.ABL_BINDING_NOT_SUPPORT;
        this.bindingPrefer = IoTDevAbilityDefines._abl_binding_bmpc32.ABL_BINDING_NOT_SUPPORT;
    }

    /**
     * Object.clone gives a field-by-field copy; the strings and enum states it shares are
     * immutable, so reassigning the copy's fields leaves this one unchanged. Returns null only if
     * clone throws.
     */
    public NewPlatformParam copy() {
        try {
            return (NewPlatformParam)this.clone();
        } catch (CloneNotSupportedException e) {
            LogUtil.e(TAG, e);
        }
        return null;
    }

    @Override
    public String toString() {
        String preferBindWay = "";
        // Pin code wins when both prefer bits are set, matching the order in isFastPin.
        if (isPinCode())
            preferBindWay = "preferPinCode";
        else if (isWPS())
            preferBindWay = "preferWPS";

        return "NewPlatformProtocolNeedParam{" +
                "address='" + address + '\'' +
                ", protocolVersion=" + protocolVersion +
                ", sid=" + sid +
                ", maxSizePerPacket=" + maxSizePerPacket +
                ", maxSliceNum=" + maxSliceNum +
                ", btCom=" + btCom +
                ", isSendQueryState=" + isSendQueryState +
                ", bindingSupport=" + bindingSupport +
                ", bindingPrefer=" + bindingPrefer +
                ", preferBindWay=" + preferBindWay +
                ", supportPinCode=" + isSupportPinCode() +
                ", supportWPS=" + isSupportWPS() +
                ", receiveTimestamp=" + receiveTimestamp +
                '}';
    }

    /**
     * Moves a pending Req state to its Fail state. Any other state, including null or one already
     * settled, stays as it is but is still logged. The stack is captured before the change.
     */
    public void pinCodeFail() {
        final String stackMsg = LogUtil.getCallStackTraceInfo();
        final PinCodeState before = pinCodeState;
        if (pinCodeState == PinCodeState.FastPinReq) {
            pinCodeState = PinCodeState.FastPinVerifyFail;
        } else if (pinCodeState == PinCodeState.PinCodeReq) {
            pinCodeState = PinCodeState.PinCodeFail;
        } else if (pinCodeState == PinCodeState.PinCodeVerifyReq) {
            pinCodeState = PinCodeState.PinCodeVerifyFail;
        } else if (pinCodeState == PinCodeState.PinCodeTimerReq) {
            pinCodeState = PinCodeState.PinCodeTimerFail;
        }
        final PinCodeState after = pinCodeState;

        LogUtil.d(TAG, "pinCodeFail " + before + " -> " + after + " " + stackMsg);
    }

    /**
     * Same mapping as pinCodeFail but to the Success states; for example, PinCodeTimerReq becomes
     * PinCodeTimerSuccess.
     */
    public void pinCodeSuccess() {
        final String stackMsg = LogUtil.getCallStackTraceInfo();
        final PinCodeState before = pinCodeState;
        if (pinCodeState == PinCodeState.FastPinReq) {
            pinCodeState = PinCodeState.FastPinVerifySuccess;
        } else if (pinCodeState == PinCodeState.PinCodeReq) {
            pinCodeState = PinCodeState.PinCodeSuccess;
        } else if (pinCodeState == PinCodeState.PinCodeVerifyReq) {
            pinCodeState = PinCodeState.PinCodeVerifySuccess;
        } else if (pinCodeState == PinCodeState.PinCodeTimerReq) {
            pinCodeState = PinCodeState.PinCodeTimerSuccess;
        }
        final PinCodeState after = pinCodeState;

        LogUtil.d(TAG, "pinCodeSuccess " + before + " -> " + after + " " + stackMsg);
    }

    /**
     * Resolves only FastPinReq and WpsReq; any other state stays as it is, and the call is just
     * logged.
     */
    public void wpsFail() {
        final String stackMsg = LogUtil.getCallStackTraceInfo();
        final WpsState before = wpsState;
        if (wpsState == WpsState.FastPinReq) {
            wpsState = WpsState.FastPinVerifyFail;
        } else if (wpsState == WpsState.WpsReq) {
            wpsState = WpsState.WpsReqFail;
        }
        final WpsState after = wpsState;

        LogUtil.d(TAG, "wpsFail " + before + " -> " + after + " " + stackMsg);
    }

    /**
     * WpsReq becomes WpsReqSuccess and FastPinReq becomes FastPinVerifySuccess; other states are
     * left unchanged.
     */
    public void wpsSuccess() {
        final String stackMsg = LogUtil.getCallStackTraceInfo();
        final WpsState before = wpsState;
        if (wpsState == WpsState.FastPinReq) {
            wpsState = WpsState.FastPinVerifySuccess;
        } else if (wpsState == WpsState.WpsReq) {
            wpsState = WpsState.WpsReqSuccess;
        }
        final WpsState after = wpsState;

        LogUtil.d(TAG, "wpsSuccess " + before + " -> " + after + " " + stackMsg);
    }
}
