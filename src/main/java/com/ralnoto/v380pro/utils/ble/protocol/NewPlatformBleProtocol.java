/*
 * Runs the BLE network-configuration and binding exchange with a device that speaks the SHDR
 * message format. connectV2 records the target device, bind info and fast pin, then hands the
 * connection to the delegate. The caller sends an HS_REQ that is chained to an empty NC_REQ. The
 * handler from getNewPlatformMessageHandle parses each response, queues ACKs and dispatches on the
 * response action. HS_RSP fills curNewPlatformParam, picks PIN-code or WPS binding, and writes and
 * splits the NC_REQ payload. NC_RSP results move the PIN/WPS state and are reported to the
 * callback, and PIN-code mode can start a repeating timer that re-sends PIN requests. curMsgId,
 * curDevice and curNewPlatformParam are shared across all of these steps, and onClose stops the
 * timer.
 */
package com.ralnoto.v380pro.utils.ble.protocol;

import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.ralnoto.sdk.GlobalConfiguration;
import com.ralnoto.sdk.defines.IoTDevAbilityDefines;
import com.ralnoto.sdk.defines.Protocol;
import com.ralnoto.sdk.tools.Functions;
import com.ralnoto.v380pro.utils.GlobalDefines;
import com.ralnoto.v380pro.utils.LogUtil;
import com.ralnoto.v380pro.utils.ble.BleConnectCallback;
import com.ralnoto.v380pro.utils.ble.BluetoothResponseInfo;
import com.ralnoto.v380pro.utils.ble.ErrorInfo;
import com.ralnoto.v380pro.utils.ble.LogLevel;
import com.ralnoto.v380pro.utils.ble.message.BleMessage;
import com.ralnoto.v380pro.utils.ble.message.MessageHandler;
import com.ralnoto.v380pro.utils.ble.message.MessageResponseAction;
import com.ralnoto.v380pro.utils.ble.message.PacketBleMessage;

import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONObject;

public class NewPlatformBleProtocol {
    private final static String TAG = "BluetoothManager_NewPlatformBleProtocol";
    /**
     * Milliseconds used both as the start delay after a successful PIN request and as the repeat
     * period of the PIN broadcast timer.
     */
    private final static int PIN_CODE_TIMER_MILLIS_INTERVAL = 10000;


    /**
     * Per-session message id counter; getNextMsgId post-increments it, so the first request after
     * a reset carries msgId 1.
     */
    private int curMsgId = 1;
    // 当前配网设备
    private BluetoothDevice curDevice = null;
    /**
     * Delegate that owns the BLE link and the per-address send queue; every outgoing request here
     * goes through its connect or enqueue methods.
     */
    public ProtocolNeedAction bleActionDelegate;
    /**
     * Parameters negotiated from the last valid HS_RSP; null until one arrives or after connectV2
     * starts a fresh handshake, and read by every later request for its sid and packet size.
     */
    public NewPlatformParam curNewPlatformParam;
    /**
     * Handler whose queued messages are tokened by their obj, so
     * removeCallbacksAndMessages(message) drops timeouts posted for a given BleMessage and
     * postDelay tasks tagged with an address.
     */
    private final Handler mHandler;
    private final BleConnectCallback wrapperConnectCallback;
    private final ProtocolCommonParam protocolCommonParam;
    /**
     * Bind info and fast pin from the latest connectV2 call; getNewPlatformMessageHandle captures
     * their values at the moment it is called.
     */
    private String mBindInfo = "";
    private String mFastPin = null;  //快捷绑定码
    /**
     * Repeating PIN broadcast timer; created and cancelled only inside the synchronized start and
     * stop methods, so at most one is live.
     */
    private Timer mBroadcastPinCodeTimer;

    /**
     * Only stores its collaborators; the handshake state is set later by connectV2.
     */
    public NewPlatformBleProtocol(ProtocolNeedAction action,
                                  Handler handler,
                                  BleConnectCallback callback,
                                  ProtocolCommonParam param) {
        this.bleActionDelegate = action;
        this.mHandler = handler;
        this.wrapperConnectCallback = callback;
        this.protocolCommonParam = param;
    }

    /**
     * Keeps the current session (sid and msgId counter) only when isQueryState is set and the
     * address matches the stored parameters; in that case it flags a state query instead of a new
     * handshake. Example: reconnecting to the same address with curMsgId at 5 leaves it at 5,
     * while any other device resets it to 1 and clears the parameters. The return value comes
     * straight from the delegate's connect.
     */
    public boolean connectV2(Context context, BluetoothDevice device, String bindInfo, BleConnectCallback connectCallback, boolean isQueryState, String fastPinCode) {
        LogUtil.i(TAG, "connectV2 device:" + device.getName() + " bindInfo:" + bindInfo +
                " isQueryState[" + isQueryState + "]");
        if (isQueryState
                && curNewPlatformParam != null
                && device.getAddress().equals(curNewPlatformParam.address)) {
            // 重新连接且是同一个设备，需要先查询状态查询配网
            curNewPlatformParam.isSendQueryState = true;
        } else {
            // 需要重新握手，重置信息
            curMsgId = 1;
            // With the parameters cleared, an NC_RSP that arrives before the next HS_RSP is
            // reported as ErrorNewPlatformParamLoss.
            curNewPlatformParam = null;
        }
        mBindInfo = bindInfo;
        mFastPin = fastPinCode;
        curDevice = device;
        return bleActionDelegate.connect(context, device, connectCallback);
    }

    /**
     * Returns the current id and then increments it, so ids are consecutive within a session.
     */
    private int getNextMsgId() {
        return curMsgId++;
    }

    /**
     * Builds a STATE_REQ with an empty payload under the session id of curNewPlatformParam, so it
     * requires a completed handshake. The handler answers it in handleStateRsp, and the message
     * times out after 4 s.
     */
    public BleMessage generateQueryNetworkStateMessage(String address) {
        SHDRInfo stateReqInfo = new SHDRInfo();
        // Header arguments follow the same order as the other requests here; only the action, sid,
        // payload length and msgId differ between them.
        stateReqInfo.header = new SHDRHeader(
                SHDRHeader.SHDRAction.STATE_REQ,
                0,
                (short) curNewPlatformParam.sid,
                0,
                getNextMsgId(),
                1,
                1
        );
        stateReqInfo.payload = new byte[]{};
        wrapperConnectCallback.onRecord("StateReq " + stateReqInfo, LogLevel.i);
        BleMessage queryMessage = BleMessage.createMessage("StateReq",
                address,
                stateReqInfo.toBytes());
        queryMessage.isNeedResponse = true;
        queryMessage.timeoutMillis = 1000 * 4;
        return queryMessage;
    }

    /**
     * Status report for the callback; state is left null so listeners read newPlatformState, and
     * newPlatformParam is filled from copy() only when a session exists.
     */
    private BluetoothResponseInfo createNewPlatformBluetoothInfo(BluetoothResponseInfo.NewPlatformState state) {
        BluetoothResponseInfo info = new BluetoothResponseInfo();
        info.type = BluetoothResponseInfo.Type.Status;
        info.newPlatformState = state;
        info.state = null;
        if (curNewPlatformParam != null) {
            info.newPlatformParam = curNewPlatformParam.copy();
        }
        return info;
    }

    /**
     * Cancels any running timer first, then schedules a new one with a fixed delay between runs.
     * Example: startDelayTime 10000 fires first at 10 s and then every 10 s, while 0 fires at
     * once. curDevice must be non-null when this is called, because its address is read while the
     * task is built.
     */
    private synchronized void startBroadcastPinCodeTimer(int startDelayTime) {
        stopSendPinCodeTimer();

        mBroadcastPinCodeTimer = new Timer();
        mBroadcastPinCodeTimer.schedule(new TimerTask() {
            // Field initialiser runs when the task is constructed on the calling thread, so it
            // pins the address of the device current at start time.
            final String address = curDevice.getAddress();

            @Override
            public void run() {
                BluetoothDevice device = curDevice;
                // A device change or onClose clears or replaces curDevice, and the next tick then
                // cancels the timer itself.
                if (device == null || !address.equals(device.getAddress())) {
                    // 当前设备已变更，结束定时器
                    LogUtil.e(TAG, "BroadcastTimer address:" + address + " 结束定时器");
                    stopSendPinCodeTimer();
                    return;
                }

                // Moves the send from the timer thread onto the handler thread, tagged with the
                // address; a false result from sendPinCode (no link or no session) ends the
                // broadcast.
                postDelay(() -> {
                    if (sendPinCode(0, true)) {
                        LogUtil.d(TAG, "BroadcastTimer result=true");
                    } else {
                        stopSendPinCodeTimer();
                        LogUtil.e(TAG, "BroadcastTimer result=false 结束定时器");
                    }
                }, address, 0);
            }
        }, startDelayTime, PIN_CODE_TIMER_MILLIS_INTERVAL);
    }

    /**
     * Synchronized with start because it is also called from the timer thread and the handler
     * thread; nulling the field makes repeated calls harmless.
     */
    private synchronized void stopSendPinCodeTimer() {
        if (mBroadcastPinCodeTimer != null) {
            mBroadcastPinCodeTimer.cancel();
            mBroadcastPinCodeTimer = null;
        }
    }

    /**
     * HS_REQ payload is 9 bytes: byte 0 is 1, and bytes 1 onward hold the login user id widened to
     * long. The sid is 0 because no session exists yet. The returned message carries a chained
     * NC_REQ with no request bytes; handleHsRsp fills that request and may swap the chain to its
     * first packet slice.
     */
    public BleMessage generateNewPlatformNetworkInfoMessage(String address) {
        int clientId = GlobalDefines.sLoginUserId;

        SHDRInfo stateReqInfo = new SHDRInfo();
        byte[] payload = new byte[9];
        payload[0] = 1;
        Functions.LongToBytes((long) clientId, payload, 1);
        stateReqInfo.header = new SHDRHeader(
                SHDRHeader.SHDRAction.HS_REQ,
                0,
                (short) 0,
                payload.length,
                getNextMsgId(),
                1,
                1
        );
        stateReqInfo.payload = payload;
        wrapperConnectCallback.onRecord("待发送(" + stateReqInfo.header.msgId + ") hsReqInfo:" + stateReqInfo,
                LogLevel.i);
        BleMessage hsReqMessage = BleMessage.createMessage("hsReq(协议协商请求)",
                address,
                stateReqInfo.toBytes());
        hsReqMessage.setTimeoutMillis(1000 * 5);
        // 需要设备回包，过五秒超时
        hsReqMessage.isNeedResponse = true;

        // Placeholder only: its request is written in handleHsRsp once the binding way and sid are
        // known.
        BleMessage ncReqMessage = BleMessage.createMessage("ncReq(配网绑定请求)",
                address,
                null);
        ncReqMessage.setTimeoutMillis(1000 * 10); // 10秒超时
        ncReqMessage.isNeedResponse = true;
        // The NC_REQ is reachable only through this link, which handleHsRsp reads and may replace.
        hsReqMessage.nextMessage = ncReqMessage;
        return hsReqMessage;
    }

    /**
     * Uses the fast pin and bind info as they are now; a later connectV2 does not change handlers
     * already created.
     */
    public MessageHandler getNewPlatformMessageHandle(String address) {
        return getNewPlatformMessageHandle(address, mFastPin, mBindInfo);
    }

    // region Message Handler
    private MessageHandler getNewPlatformMessageHandle(String address,
                                                       String fastPinCode,
                                                       String bindInfo) {
        // Messages that expect no response let the queue move on. An unparsable response reports
        // ErrorWrongResponse but keeps waiting. An ACK is queued for any response flagged for one,
        // whatever its action, and actions other than the four handled ones are ignored while
        // waiting continues.
        return message -> {
            if (!message.isNeedResponse) {
                return MessageResponseAction.Action_SendNext;
            }
            SHDRInfo shdrInfo = SHDRInfo.parseFromBytesWithoutException(message.response);
            if (shdrInfo == null) {
                wrapperConnectCallback.onConnectFailed(curDevice, new ErrorInfo(BleConnectCallback.ErrorWrongResponse));
                return MessageResponseAction.Action_WaitingResponse;
            }
            // 发送ACK
            if (shdrInfo.isNeedAck()) {
                enqueueAckInfo(address, shdrInfo);
            }
            switch (shdrInfo.header.act) {
                case STATE_RSP: //新平台状态回包
                    return handleStateRsp(message, shdrInfo);

                case HS_RSP:  //新平台HS回包
                    return handleHsRsp(address, message, shdrInfo, fastPinCode, bindInfo);

                case NC_RSP:   //新平台NC回包
                    return handleNcRsp(message, shdrInfo);

                case ACK:     //新平台Ack回包
                    return handleAck(message, shdrInfo);

                default:
                    return MessageResponseAction.Action_WaitingResponse;
            }
        };
    }

    // endregion

    // region Handle Message

    //处理分包后的消息
    private MessageResponseAction handleAck(BleMessage message, SHDRInfo shdrInfo) {
        SHDRInfo requestSHDRInfo = SHDRInfo.parseFromBytesWithoutException(message.request);
        if (requestSHDRInfo == null) {
            wrapperConnectCallback.onConnectFailed(curDevice, new ErrorInfo(BleConnectCallback.ErrorWrongRequestState));
            return MessageResponseAction.Action_WaitingResponse;
        }
        boolean isPacketSliceMessage = message instanceof PacketBleMessage;  //bleMessage是否分包报文
        boolean isMsgIdSame = requestSHDRInfo.header.msgId == shdrInfo.header.msgId; //当前回包的Msgid和请求包的Msgid是否相同
        boolean isAck = SHDRHeader.FlagEnum.FLAG_IS_ACK.in(shdrInfo.header.flag); //当前SHDR的Ack标志位是否有值
        if (isPacketSliceMessage && isMsgIdSame && isAck) {
            wrapperConnectCallback.onRecord(message.tag + " response:" + shdrInfo, LogLevel.i);
            // 回包了，去掉定时器
            mHandler.removeCallbacksAndMessages(message);
            message.isSending = false;
            mHandler.removeCallbacksAndMessages(((PacketBleMessage) message).originMessage);
            int totalPacketCount = ((PacketBleMessage) message).totalCount;
            if (((PacketBleMessage) message).index == totalPacketCount - 1) {
                // 最后一个包，填入当前消息等待其他回包
                protocolCommonParam.curBleMessage = ((PacketBleMessage) message).originMessage;
                return MessageResponseAction.Action_WaitingResponse;
            }
            return MessageResponseAction.Action_SendNext;
        }
        // Any mismatch is only logged, and the handler keeps waiting for the right reply.
        wrapperConnectCallback.onRecord(message.tag + " wrongResponse:" + shdrInfo +
                        " isPacketSliceMessage[" + isPacketSliceMessage + "]" +
                        " isAck[" + isAck + "]" +
                        " msgIdSame[" + isMsgIdSame + "]",
                LogLevel.e);
        return MessageResponseAction.Action_WaitingResponse;
    }

    /**
     * Accepts the reply only when the pending request is an NC_REQ. It reads a 4-byte result code,
     * where 1000 means success, and passes it through the PIN or WPS state of the session. It
     * returns SendNext only when the delegate still holds messages for this address.
     */
    private MessageResponseAction handleNcRsp(BleMessage message, SHDRInfo shdrInfo) {
        SHDRInfo requestSHDRInfo = SHDRInfo.parseFromBytesWithoutException(message.request);
        if (requestSHDRInfo == null || requestSHDRInfo.header.act != SHDRHeader.SHDRAction.NC_REQ) {
            // 不是对应的回包, 直接断开
            wrapperConnectCallback.onConnectFailed(curDevice, new ErrorInfo(BleConnectCallback.ErrorWrongRequestState));
            return MessageResponseAction.Action_WaitingResponse;
        }
        // 有回包, 从等待回包的队列中删除
        mHandler.removeCallbacksAndMessages(message);
        message.isSending = false;

        byte[] payload = shdrInfo.payload;
        if (payload == null || payload.length < 4) {
            wrapperConnectCallback.onConnectFailed(curDevice, new ErrorInfo(BleConnectCallback.ErrorWrongResponse));
            return MessageResponseAction.Action_WaitingResponse;
        }
        int netConnResult = Functions.BytesToInt(payload, 0);
        wrapperConnectCallback.onRecord("ncRspInfo:" + shdrInfo + " code[" + netConnResult + "]", LogLevel.i);

        if (curNewPlatformParam == null) {
            wrapperConnectCallback.onConnectFailed(curDevice, new ErrorInfo(BleConnectCallback.ErrorNewPlatformParamLoss));
            return MessageResponseAction.Action_WaitingResponse;
        }
        // Code is stored before the state transition so that status copies sent by the response
        // handlers carry it.
        curNewPlatformParam.code = netConnResult;
        // The pinCodeState read by handlePinCodeResponse is whatever these fail/success calls
        // produce from the current state.
        if (curNewPlatformParam.isPinCode()) {  //如果是PinCode绑定方式，根据结果进入不同的状态
            if (netConnResult != 1000) {  //没有获取到PinCode
                curNewPlatformParam.pinCodeFail(); //PinCode设置失败
            } else {
                curNewPlatformParam.pinCodeSuccess();  //PinCode设置成功
            }
            handlePinCodeResponse();
        } else {
            if (curNewPlatformParam.isWPS()) { //WPS连接方式
                if (netConnResult != 1000) {
                    curNewPlatformParam.wpsFail(); //设置WPS失败
                } else {
                    curNewPlatformParam.wpsSuccess(); //WPS设置成功
                }
                handleWpsResponse();
            } else {
                wrapperConnectCallback.onConnectFailed(curDevice,
                        new ErrorInfo(BleConnectCallback.ErrorUnknownBindWay));
                return MessageResponseAction.Action_WaitingResponse;
            }
        }
        // The PIN or WPS handling may have queued new requests, such as a resent WPS request, so
        // the queue is checked after it.
        if (bleActionDelegate.isExistsCurDeviceMessage(message.address)) {
            return MessageResponseAction.Action_SendNext;
        }
        return MessageResponseAction.Action_WaitingResponse;
    }

    /**
     * Payload layout is bytes 0-3 result code, 4 protocol version, 5-6 max packet size, 7-8 max
     * slice count, 9 btCom, 10-13 binding support bitmap and 14-17 binding preference bitmap. A
     * success therefore needs at least 18 bytes. It builds a fresh session from these values,
     * picks the binding way, writes the chained NC_REQ and splits it into slices.
     */
    private MessageResponseAction handleHsRsp(String address,
                                              BleMessage message,
                                              SHDRInfo shdrInfo,
                                              String fastPinCode,
                                              String bindInfo) {
        SHDRInfo requestSHDRInfo = SHDRInfo.parseFromBytesWithoutException(message.request);
        if (requestSHDRInfo == null || requestSHDRInfo.header.act != SHDRHeader.SHDRAction.HS_REQ) {
            // 不是对应的回包, 直接断开
            wrapperConnectCallback.onConnectFailed(curDevice, new ErrorInfo(BleConnectCallback.ErrorWrongRequestState));
            return MessageResponseAction.Action_WaitingResponse;
        }
        // 有回包, 从等待回包的队列中删除
        mHandler.removeCallbacksAndMessages(message);
        message.isSending = false;

        byte[] payload = shdrInfo.payload;
        if (payload == null || payload.length < 4) {
            wrapperConnectCallback.onConnectFailed(curDevice, new ErrorInfo(BleConnectCallback.ErrorWrongResponse));
            return MessageResponseAction.Action_WaitingResponse;
        }
        int code = Functions.BytesToInt(payload, 0);
        wrapperConnectCallback.onRecord("hsRsp:" + shdrInfo + "  code[" + code + "]", LogLevel.i);
        // Any code other than 1000 is passed on with the response action, so the caller sees the
        // device's own failure code.
        if (code != 1000) {
            // 握手失败，回调连接失败
            wrapperConnectCallback.onConnectFailed(curDevice,
                    new ErrorInfo(code, shdrInfo.header.act));
            return MessageResponseAction.Action_WaitingResponse;
        }
        if (payload.length < 18) {
            wrapperConnectCallback.onConnectFailed(curDevice, new ErrorInfo(BleConnectCallback.ErrorWrongResponse));
            return MessageResponseAction.Action_WaitingResponse;
        }
        // Masks read the fields as unsigned, so a size stored as 0xFFFF becomes 65535 rather than
        // -1.
        int protocolVersion = payload[4] & 0xff;
        int maxSizePerPacket = Functions.BytesToShort(payload, 5) & 0xffff;
        int maxSliceNum = Functions.BytesToShort(payload, 7) & 0xffff;
        int btCom = payload[9] & 0xff;
        long bindingSupportBmp = Functions.BytesToInt(payload, 10) & 0xffffffffL;
        long bindingPreferSupportBmp = Functions.BytesToInt(payload, 14) & 0xffffffffL;
        NewPlatformParam newPlatformParam = new NewPlatformParam(address);
        newPlatformParam.sid = shdrInfo.header.sid;
        newPlatformParam.protocolVersion = protocolVersion;
        newPlatformParam.maxSizePerPacket = maxSizePerPacket;
        newPlatformParam.maxSliceNum = maxSliceNum;
        newPlatformParam.btCom = btCom;
        newPlatformParam.bindingSupport = bindingSupportBmp;
        newPlatformParam.bindingPrefer = bindingPreferSupportBmp;
        newPlatformParam.code = code;
        //绑定配置方式支持获取二维码    如果优先的绑定配置方式是二维码，那么就进入PinCode或WPS方式
        if ((IoTDevAbilityDefines._abl_binding_bmpc32.ABL_BINDING_QRCODE & bindingPreferSupportBmp) == IoTDevAbilityDefines._abl_binding_bmpc32.ABL_BINDING_QRCODE) {
            if (newPlatformParam.isSupportPinCode()) {
                newPlatformParam.bindingPrefer = IoTDevAbilityDefines._abl_binding_bmpc32.ABL_BINDING_PINCODE;
            } else if (newPlatformParam.isSupportWPS()) {
                newPlatformParam.bindingPrefer = IoTDevAbilityDefines._abl_binding_bmpc32.ABL_BINDING_WPS;
            }
        }

        // Both global flags must be set before the preference is forced, and it is forced only to
        // a way the device reports as supported.
        if (GlobalConfiguration.sNewPlatformBleForceWay && GlobalConfiguration.sIsBetaMode) { //在beta模式下可以强制开启新平台协议的特殊绑定方式
            if (GlobalConfiguration.sIsNewPlatformBlePinCodeFirst) {
                if (newPlatformParam.isSupportPinCode()) {
                    newPlatformParam.bindingPrefer = IoTDevAbilityDefines._abl_binding_bmpc32.ABL_BINDING_PINCODE;
                }
            } else {
                if (newPlatformParam.isSupportWPS()) {
                    newPlatformParam.bindingPrefer = IoTDevAbilityDefines._abl_binding_bmpc32.ABL_BINDING_WPS;
                }
            }
        }

        // Session is published before the JSON is built, so the state callbacks and later sends
        // use the new sid and packet size.
        curNewPlatformParam = newPlatformParam;
        JSONObject jsonObject;

        boolean isPinCode = false;
        boolean isHaveFastPinCode = false;
        boolean isWps = false;
        wrapperConnectCallback.onRecord("NewPlatformParam:" + curNewPlatformParam, LogLevel.i);
        //如果是PinCode绑定方式，根据是否需要快捷绑定码来构造Json
        if (newPlatformParam.isPinCode()) {
            // PIN mode with a fast pin sends type 2 with the bind info; without one it sends type
            // 1 with an empty bind info. WPS below sends type 3 in both cases.
            if (fastPinCode != null && !fastPinCode.isEmpty()) {
                jsonObject = Protocol.createBindInfoJsonObj(2, fastPinCode, 0, bindInfo, GlobalDefines.sLoginUserId, 0);
                isHaveFastPinCode = true;
            } else {
                jsonObject = Protocol.createBindInfoJsonObj(1, null, 0, "", GlobalDefines.sLoginUserId, 0);
            }
            isPinCode = true;
            wrapperConnectCallback.onRecord("createPinCodeInfo: fastPin[" + fastPinCode + "] bindInfo[" + bindInfo + "]", LogLevel.i);
        } else {
            //如果是WPS方式，根据是否需要快捷绑定码来构造Json
            if (newPlatformParam.isWPS()) {
                if (fastPinCode != null && !fastPinCode.isEmpty()) {
                    jsonObject = Protocol.createBindInfoJsonObj(3, fastPinCode, 0, bindInfo, GlobalDefines.sLoginUserId, 120);
                    isHaveFastPinCode = true;
                } else {
                    jsonObject = Protocol.createBindInfoJsonObj(3, null, 0, bindInfo, GlobalDefines.sLoginUserId, 120);
                }

                isWps = true;
                wrapperConnectCallback.onRecord("createWpsInfo: fastPin[" + fastPinCode + "] bindInfo[" + bindInfo + "]", LogLevel.i);
            } else {
                wrapperConnectCallback.onConnectFailed(curDevice,
                        new ErrorInfo(BleConnectCallback.ErrorUnknownBindWay));
                return MessageResponseAction.Action_WaitingResponse;
            }
        }
        // Reported after curNewPlatformParam is set, so the status copy includes the negotiated
        // values.
        wrapperConnectCallback.onNetworkConfigStateChange(curDevice,
                createNewPlatformBluetoothInfo(BluetoothResponseInfo.NewPlatformState.BLE_HS_RSP_RECV));
        SHDRInfo ncReqInfo = new SHDRInfo();

        byte[] content = jsonObject.toString().getBytes(StandardCharsets.UTF_8);
        ncReqInfo.header = new SHDRHeader(
                SHDRHeader.SHDRAction.NC_REQ,
                0,
                (short) newPlatformParam.sid,
                content.length,
                getNextMsgId(),
                1,
                1
        );
        ncReqInfo.payload = content;
        // Requires the HS_REQ to have been built by generateNewPlatformNetworkInfoMessage, whose
        // chained NC_REQ receives these bytes.
        BleMessage ncReqMessage = message.nextMessage;
        ncReqMessage.request = ncReqInfo.toBytes();

        final boolean finalIsPinCode = isPinCode;
        final boolean finalHaveFastPinCode = isHaveFastPinCode;
        final boolean finalIsWps = isWps;
        // The request state is chosen now but applied only through the message's
        // beforeSendCallback, and it is written to this session object.
        ncReqMessage.beforeSendCallback = () -> {
            if (finalIsPinCode) {
                newPlatformParam.setPinCodeState(
                        finalHaveFastPinCode ?
                                NewPlatformParam.PinCodeState.FastPinReq
                                : NewPlatformParam.PinCodeState.PinCodeReq
                );
            } else if (finalIsWps) {
                newPlatformParam.setWpsState(
                        finalHaveFastPinCode ?
                                NewPlatformParam.WpsState.FastPinReq
                                : NewPlatformParam.WpsState.WpsReq
                );
            }
        };
        wrapperConnectCallback.onRecord("待发送(" + ncReqInfo.header.msgId + ") ncReqInfo:" + ncReqInfo,
                LogLevel.i);
        // Slice size is the smaller of the link MTU and the device limit. Example: an MTU of 185
        // with maxSizePerPacket 512 gives 185-byte slices.
        final int separateBaseOnMtu = Math.min(protocolCommonParam.curMtuSize, maxSizePerPacket);
        List<PacketBleMessage> packetMessages = separateConfigPacketV2(ncReqMessage, separateBaseOnMtu);
        // When splitting returns null or nothing, the chain keeps the unsplit NC_REQ; null has
        // already been reported as ErrorSeparatePacketWrong.
        if (packetMessages != null && !packetMessages.isEmpty()) {
            message.nextMessage = packetMessages.get(0);
        }
        wrapperConnectCallback.onRecord("配置包 mtu:" + separateBaseOnMtu + "  配置包是否分包：" + (packetMessages != null), LogLevel.w);
        return MessageResponseAction.Action_SendNext;
    }

    /**
     * Reports the state byte only when the 4-byte code is 1000. A payload shorter than 4 bytes
     * leaves ret at -1 and fails the connection with -1, and a 4-byte payload reports Unknown.
     * Timeouts are cancelled only when the pending request is a STATE_REQ, but the state is
     * reported either way.
     */
    private MessageResponseAction handleStateRsp(BleMessage message, SHDRInfo shdrInfo) {
        BluetoothResponseInfo.NewPlatformState newPlatformState = BluetoothResponseInfo.NewPlatformState.Unknown;
        int ret = -1;
        if (shdrInfo.payload != null && shdrInfo.payload.length >= 4) {
            ret = Functions.BytesToInt(shdrInfo.payload, 0);
            if (shdrInfo.payload.length >= 5) {
                // 负载包含状态字节时才解析状态
                newPlatformState = BluetoothResponseInfo.NewPlatformState.parseFromInt(shdrInfo.payload[4]);
            }
        }
        if (ret == 1000) {
            SHDRInfo requestSHDRInfo = SHDRInfo.parseFromBytesWithoutException(message.request);
            if (requestSHDRInfo == null || requestSHDRInfo.header.act != SHDRHeader.SHDRAction.STATE_REQ) {
                // 不是对应的回包, 或其他情况，不处理
            } else {
                // 有回包, 从等待回包的队列中删除
                mHandler.removeCallbacksAndMessages(message);
                message.isSending = false;
            }
            wrapperConnectCallback.onRecord("StateRsp " + shdrInfo + " code[" + ret + "] status[" + newPlatformState + "]", LogLevel.i);
            BluetoothResponseInfo info = createNewPlatformBluetoothInfo(newPlatformState);
            wrapperConnectCallback.onNetworkConfigStateChange(curDevice, info);
        } else {
            wrapperConnectCallback.onConnectFailed(curDevice, new ErrorInfo(ret));
        }

        return MessageResponseAction.Action_WaitingResponse;
    }

    // endregion

    // region Util Functions
    private void enqueueAckInfo(String address, SHDRInfo requestInfo) {
        SHDRInfo ackInfo = SHDRInfo.generateAckInfo(requestInfo);
        wrapperConnectCallback.onRecord("待发送ack(" + ackInfo.header.msgId + ") " + ackInfo, LogLevel.i);
        BleMessage message = BleMessage.createMessage(requestInfo.header.act + "[Ack]",
                address, ackInfo.toBytes());
        message.isNeedResponse = false;
        bleActionDelegate.enqueue(address, message);
    }

    /**
     * Maps the PIN state produced by handleNcRsp to callback events and timer actions.
     * PinCodeSuccess and PinCodeVerifyFail restart the broadcast after 10 s. FastPinVerifyFail
     * restarts it at once without reporting. PinCodeTimerSuccess only reports, because its timer
     * is already running. The success-verify and fail cases report without touching the timer.
     */
    private void handlePinCodeResponse() {
        BluetoothResponseInfo info = null;
        switch (curNewPlatformParam.pinCodeState) {
            case PinCodeSuccess:
                startBroadcastPinCodeTimer(PIN_CODE_TIMER_MILLIS_INTERVAL);  //PinCode请求成功后，10s后开始PinCode广播
                info = createNewPlatformBluetoothInfo(BluetoothResponseInfo.NewPlatformState.BLE_NC_RSP_RECV_PINCODE_REQ_SUC);
                wrapperConnectCallback.onNetworkConfigStateChange(curDevice, info);
                break;
            case PinCodeTimerSuccess:
                info = createNewPlatformBluetoothInfo(BluetoothResponseInfo.NewPlatformState.BLE_NC_RSP_RECV_PINCODE_REQ_SUC);
                wrapperConnectCallback.onNetworkConfigStateChange(curDevice, info);
                break;
            case PinCodeVerifySuccess:
            case FastPinVerifySuccess:
                info = createNewPlatformBluetoothInfo(BluetoothResponseInfo.NewPlatformState.BLE_NC_RSP_RECV_PINCODE_VERIFY_SUC);
                wrapperConnectCallback.onNetworkConfigStateChange(curDevice, info);
                break;
            case PinCodeVerifyFail: //PinCode认证失败
                startBroadcastPinCodeTimer(PIN_CODE_TIMER_MILLIS_INTERVAL);
                info = createNewPlatformBluetoothInfo(BluetoothResponseInfo.NewPlatformState.BLE_NC_RSP_RECV_PINCODE_VERIFY_FAIL);
                wrapperConnectCallback.onNetworkConfigStateChange(curDevice, info);
                break;
            case FastPinVerifyFail: //快捷绑定码认证失败,会进入快捷PinCode广播状态
                startBroadcastPinCodeTimer(0);
                break;
            case PinCodeFail:
            case PinCodeTimerFail:
                info = createNewPlatformBluetoothInfo(BluetoothResponseInfo.NewPlatformState.BLE_NC_RSP_RECV_PINCODE_REQ_FAIL);
                wrapperConnectCallback.onNetworkConfigStateChange(curDevice, info);
                break;
            default:
                break;
        }

    }

    //处理WPS方式的回包结果
    private void handleWpsResponse() {
        BluetoothResponseInfo info = null;
        switch (curNewPlatformParam.wpsState) {
            case WpsReqSuccess:
            case FastPinVerifySuccess:
                info = createNewPlatformBluetoothInfo(BluetoothResponseInfo.NewPlatformState.BLE_NC_RSP_RECV_WPS_VERIFY_SUCCESS);
                wrapperConnectCallback.onNetworkConfigStateChange(curDevice, info);
                break;
            case WpsReqFail:
                info = createNewPlatformBluetoothInfo(BluetoothResponseInfo.NewPlatformState.BLE_NC_RSP_RECV_WPS_VERIFY_FAIL);
                wrapperConnectCallback.onNetworkConfigStateChange(curDevice, info);
                break;
            case FastPinVerifyFail:
                sendWps();
                break;
            default:
                break;
        }
    }

    // 发送PIN码
    public boolean sendPinCode(int pinCode) {
        return sendPinCode(pinCode, false);
    }

    /**
     * 发送PIN码
     *
     * @param pinCode      输入的验证码
     * @param isTimerSend 是否为定时器发送
     * @return 是否发送成功
     */
    private boolean sendPinCode(int pinCode, boolean isTimerSend) {
        if (curDevice == null) {
            LogUtil.e(TAG, "sendPinCode curDevice is null!!");
            return false;
        }
        String address = curDevice.getAddress();
        if (!bleActionDelegate.isExistsBleConnection(address)) {
            LogUtil.e(TAG, "sendPinCode " + address + " 没有连接" + " pinCode:" + pinCode + " isTimerSend:" + isTimerSend);
            return false;
        }
        if (curNewPlatformParam == null) {
            LogUtil.e(TAG, "sendPinCode 新平台属性为空" + " " + pinCode + " isTimerSend:" + isTimerSend);
            return false;
        }
        int type;
        String bindInfo;
        JSONObject jsonObject;
        if (isTimerSend) {
            type = 1;
            bindInfo = "";
            jsonObject = Protocol.createBindInfoJsonObj(type, null, pinCode, bindInfo, GlobalDefines.sLoginUserId, 0);
        } else {
            stopSendPinCodeTimer();
            type = 2;
            bindInfo = mBindInfo;
            jsonObject = Protocol.createBindInfoJsonObj(type, null, pinCode, bindInfo, GlobalDefines.sLoginUserId, 0);
        }

        byte[] content = jsonObject.toString().getBytes(StandardCharsets.UTF_8);
        SHDRInfo ncReqInfo = new SHDRInfo();
        ncReqInfo.header = new SHDRHeader(
                SHDRHeader.SHDRAction.NC_REQ,
                0,
                (short) curNewPlatformParam.sid,
                content.length,
                getNextMsgId(),
                1,
                1
        );
        ncReqInfo.payload = content;
        BleMessage ncReqMessage = BleMessage.createMessage("SendPinCode",
                address,
                ncReqInfo.toBytes());
        final boolean finalIsTimerSend = isTimerSend;
        // Marks the session as waiting for either a timer or a verify reply just before sending,
        // which the NC_RSP success/fail transitions then build on.
        ncReqMessage.beforeSendCallback = () ->
                curNewPlatformParam.setPinCodeState(
                        finalIsTimerSend ?
                                NewPlatformParam.PinCodeState.PinCodeTimerReq
                                : NewPlatformParam.PinCodeState.PinCodeVerifyReq
                );
        wrapperConnectCallback.onRecord("createPinCodeInfo pinCode[" + pinCode + "] bindInfo[" + bindInfo + "]",
                LogLevel.d);
        wrapperConnectCallback.onRecord("待发送(" + ncReqInfo.header.msgId + ") sendPinCodeInfo:" + ncReqInfo,
                LogLevel.i);
        // Same slice sizing as the handshake, taken from the stored session.
        final int separateBaseOnMtu = Math.min(protocolCommonParam.curMtuSize, curNewPlatformParam.maxSizePerPacket);
        enqueueMessageWithSeparate(ncReqMessage, separateBaseOnMtu);
        return true;
    }

    /**
     * Sends a type 3 request with the stored bind info and last argument 120, which is the same as
     * the WPS branch of handleHsRsp without a fast pin. curDevice must be non-null because its
     * address is read before any check.
     */
    private boolean sendWps() {
        String address = curDevice.getAddress();
        if (!bleActionDelegate.isExistsBleConnection(address)) {
            LogUtil.e(TAG, "sendWps " + address + " 没有连接");
            return false;
        }
        if (curNewPlatformParam == null) {
            LogUtil.e(TAG, "sendWps 新平台属性为空");
            return false;
        }
        int type = 3;  //WPS连接方式
        String bindInfo = mBindInfo;
        JSONObject jsonObject = Protocol.createBindInfoJsonObj(type, null, 0, bindInfo, GlobalDefines.sLoginUserId, 120);
        byte[] content = jsonObject.toString().getBytes(StandardCharsets.UTF_8);
        SHDRInfo ncReqInfo = new SHDRInfo();
        ncReqInfo.header = new SHDRHeader(
                SHDRHeader.SHDRAction.NC_REQ,
                0,
                (short) curNewPlatformParam.sid,
                content.length,
                getNextMsgId(),
                1,
                1
        );
        ncReqInfo.payload = content;
        BleMessage ncReqMessage = BleMessage.createMessage("sendWpsReq",
                address,
                ncReqInfo.toBytes());
        ncReqMessage.beforeSendCallback = () -> curNewPlatformParam.setWpsState(NewPlatformParam.WpsState.WpsReq);
        wrapperConnectCallback.onRecord("createWpsInfo  bindInfo[" + bindInfo + "] clientId[" + GlobalDefines.sLoginUserId + "]",
                LogLevel.d);
        wrapperConnectCallback.onRecord("待发送(" + ncReqInfo.header.msgId + ") sendWpsInfo:" + ncReqInfo,
                LogLevel.i);
        final int separateBaseOnMtu = Math.min(protocolCommonParam.curMtuSize, curNewPlatformParam.maxSizePerPacket);
        enqueueMessageWithSeparate(ncReqMessage, separateBaseOnMtu);
        return true;
    }

    /**
     * Message.obtain with a Runnable makes the handler run it as the message callback; the flag
     * becomes obj so the message can be removed by that token.
     */
    private void postDelay(Runnable runnable, Object flag, long timerMillis) {
        Message msg = Message.obtain(mHandler, runnable);
        msg.obj = flag;
        mHandler.sendMessageDelayed(msg, timerMillis);
    }

    /**
     * Reports ErrorSeparatePacketWrong on null but still returns null, leaving each caller to fall
     * back to the unsplit message.
     */
    private List<PacketBleMessage> separateConfigPacketV2(BleMessage message, int mtu) {
        List<PacketBleMessage> result = message.separateConfigPacketV2(mtu);
        if (result == null) {
            wrapperConnectCallback.onConnectFailed(curDevice,
                    new ErrorInfo(BleConnectCallback.ErrorSeparatePacketWrong));
        }
        return result;
    }

    /**
     * Queues only the first slice here; after each non-final slice's ACK, handleAck answers
     * SendNext.
     */
    private void enqueueMessageWithSeparate(BleMessage message, int mtu) {
        List<PacketBleMessage> separatePackets = separateConfigPacketV2(message, mtu);
        if (separatePackets == null || separatePackets.isEmpty()) {
            bleActionDelegate.enqueue(message.address, message);
        } else {
            bleActionDelegate.enqueue(message.address, separatePackets.get(0));
        }
    }

    // endregion

    public void onClose(String address) {
        if (curDevice != null && address.equals(curDevice.getAddress())) {
            stopSendPinCodeTimer();
            curDevice = null;
        }
    }


}
