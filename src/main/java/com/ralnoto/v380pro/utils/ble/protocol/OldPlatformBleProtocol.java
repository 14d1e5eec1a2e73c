/*
 * Drives a Wi-Fi provisioning exchange over BLE. connectV1 stores the target device and
 * credentials and asks the delegate to connect. generateNetworkInfoMessage builds a linked chain
 * of handshake, network-config and two end messages from those credentials. The handler from
 * getOldPlatformMessageHandler reads each response's leading command code and decides whether the
 * chain sends its next link or keeps waiting. The handshake and separate-config branches read and
 * rewrite curBleMessage in the ProtocolCommonParam shared with the caller, and packet sizes come
 * from its curMtuSize; failures are reported against curDevice, which onClose clears.
 */
package com.ralnoto.v380pro.utils.ble.protocol;

import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.os.Handler;

import com.ralnoto.sdk.tools.Functions;
import com.ralnoto.v380pro.utils.Aes;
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
import java.security.SecureRandom;
import java.util.Arrays;
import java.util.List;

public class OldPlatformBleProtocol {
    private static final String TAG = "BluetoothManager_OldPlatformBleProtocol";
    private final ProtocolNeedAction bleActionDelegate;
    private final BleConnectCallback wrapperConnectCallback;
    /**
     * Only used to drop callbacks and messages posted with a message object as token once that
     * message's response arrives.
     */
    private final Handler mHandler;
    /**
     * Shared with the caller: the handshake branch sizes packets from curMtuSize, and both the
     * handshake and separate-config branches move curBleMessage.
     */
    private final ProtocolCommonParam protocolCommonParam;
    /**
     * Device passed to every failure callback in this class; set by connectV1 and cleared by
     * onClose.
     */
    private BluetoothDevice curDevice = null;
    /**
     * Credentials kept from connectV1 for generateNetworkInfoMessage(address); they stay empty
     * strings until connectV1 runs.
     */
    private String wifiSsid = "";
    private String wifiPwd = "";

    public OldPlatformBleProtocol(ProtocolNeedAction bleActionDelegate, Handler mHandler, BleConnectCallback wrapperConnectCallback, ProtocolCommonParam protocolCommonParam) {
        this.bleActionDelegate = bleActionDelegate;
        this.wrapperConnectCallback = wrapperConnectCallback;
        this.mHandler = mHandler;
        this.protocolCommonParam = protocolCommonParam;
    }

    /**
     * Must run before generateNetworkInfoMessage(address) so the chain carries these credentials;
     * the return value is whatever the delegate's connect reports.
     */
    public boolean connectV1(Context context, BluetoothDevice device, String ssid, String pwd, BleConnectCallback connectCallback) {
        LogUtil.i(TAG, "connectV1 device:" + device.getName() + " ssid:" + ssid + " pwd:***");
        wifiSsid = ssid;
        wifiPwd = pwd;
        curDevice = device;
        return bleActionDelegate.connect(context, device, connectCallback);
    }

    /**
     * Builds the chain from the credentials saved by the most recent connectV1 call, or from empty
     * strings if it has not run.
     */
    public BleMessage generateNetworkInfoMessage(String address) {
        return generateNetworkInfoMessage(address, this.wifiSsid, this.wifiPwd);
    }


    /**
     * 生成网络配置的消息链（【握手消息】、【网络信息】和两条【断开连接】消息）
     */
    private BleMessage generateNetworkInfoMessage(String address, String ssid, String pwd) {
        // A fresh 16-byte random IV is made for each chain and carried inside the network message
        // next to the ciphertext.
        SecureRandom random = new SecureRandom();
        byte[] ivBuffer = new byte[16];
        random.nextBytes(ivBuffer);

        byte[] realSsidBuffer = ssid.getBytes(StandardCharsets.UTF_8);
        // Only the password is encrypted; the SSID goes out as plain UTF-8 bytes.
        byte[] pwdBuffer = Aes.encodeCBC(pwd.getBytes(StandardCharsets.UTF_8), ivBuffer);
        // Decrypts the ciphertext again only to log the recovered password's character count, not
        // the password itself.
        wrapperConnectCallback.onRecord("pwd length:" + new String(Aes.decodeCBC(pwdBuffer, ivBuffer)).length(), LogLevel.d);

        //填充「握手消息」
        byte[] handShakeMessage = new byte[16];
        Arrays.fill(handShakeMessage, (byte) 0);
        // Handshake body: command 380 and then value 1 as shorts, with the remaining 12 bytes left
        // zero.
        Functions.ShortToBytes((short) 380, handShakeMessage, 0);
        Functions.ShortToBytes((short) 1, handShakeMessage, 2);
        //填充「网络信息」
        byte[] networkConfigMessage = new byte[256];
        Arrays.fill(networkConfigMessage, (byte) 0);
        // Network body layout in the 256-byte buffer: command 381 at 0, SSID bytes from 2,
        // ciphertext length byte at 66, ciphertext from 67, IV at 195 through 210; untouched bytes
        // stay zero. Offsets 67 to 194 leave 128 bytes for the ciphertext.
        Functions.ShortToBytes((short) 381, networkConfigMessage, 0);
        System.arraycopy(realSsidBuffer, 0, networkConfigMessage, 2, realSsidBuffer.length);
        networkConfigMessage[66] = (byte) pwdBuffer.length;
        System.arraycopy(pwdBuffer, 0, networkConfigMessage, 67, pwdBuffer.length);
        System.arraycopy(ivBuffer, 0, networkConfigMessage, 195, ivBuffer.length);

        //填充「断开连接」
        byte[] disconnectMessage = new byte[8];
        Arrays.fill(disconnectMessage, (byte) 0);
        // End body: command 382, then the Status type value and the CloseBluetooth state value as
        // shorts; the last 2 bytes stay zero.
        Functions.ShortToBytes((short) 382, disconnectMessage, 0);
        Functions.ShortToBytes((short) BluetoothResponseInfo.Type.Status.getValue(), disconnectMessage, 2);
        Functions.ShortToBytes((short) BluetoothResponseInfo.State.CloseBluetooth.getValue(), disconnectMessage, 4);

        BleMessage handShakeBleMessage = BleMessage.createMessage("HandShake", address, handShakeMessage);
        // Only the handshake and network messages get a 4-second timeout; the end messages need no
        // response, so the handler moves past them directly.
        handShakeBleMessage.setTimeoutMillis(4 * 1000);
        BleMessage networkConfigBleMessage = BleMessage.createMessage("NetworkConfig", address, networkConfigMessage);
        networkConfigBleMessage.setTimeoutMillis(4 * 1000);
        BleMessage closeBleMessage = BleMessage.createMessage("EndConnect", address, disconnectMessage);
        closeBleMessage.isNeedResponse = false;
        // Both end messages share one byte array, so the same end body goes out twice.
        BleMessage closeBleMessage2 = BleMessage.createMessage("EndConnect1", address, disconnectMessage);
        closeBleMessage2.isNeedResponse = false;

        // Link order is send order: handshake, network config, then the two end messages; the
        // handshake handler may later swap the network link for split packets.
        handShakeBleMessage.setNextMessage(networkConfigBleMessage);
        networkConfigBleMessage.setNextMessage(closeBleMessage);
        closeBleMessage.setNextMessage(closeBleMessage2);

        return handShakeBleMessage;
    }

    /**
     * One handler serves every response: it dispatches on the first two bytes as command 480, 481
     * or 483, and any other code or a body under 2 bytes reports ErrorWrongResponse and keeps
     * waiting.
     */
    public MessageHandler getOldPlatformMessageHandler() {
        return message -> {
            // Clears anything posted to mHandler with this message as token and marks it no longer
            // sending before the response is judged.
            mHandler.removeCallbacksAndMessages(message);
            message.isSending = false;
            // Messages with isNeedResponse false, such as the two end messages, advance the chain
            // without reading a response.
            if (!message.isNeedResponse) {
                return MessageResponseAction.Action_SendNext;
            }
            byte[] response = message.response;
            if (response.length < 2) {
                wrapperConnectCallback.onConnectFailed(curDevice, new ErrorInfo(BleConnectCallback.ErrorWrongResponse));
                return MessageResponseAction.Action_WaitingResponse;
            }
            int cmd = Functions.BytesToShort(response, 0);
            switch (cmd) {
                case 480:// Handshake
                    return handleHandShake(response);
                case 481:// NetworkConfig
                    return handleNetworkConfig(response);
                case 483: // SeparateConfig
                    return handleSeparateConfig(message, response);
                default:
                    wrapperConnectCallback.onConnectFailed(curDevice, new ErrorInfo(BleConnectCallback.ErrorWrongResponse));
                    return MessageResponseAction.Action_WaitingResponse;
            }
        };
    }

    /**
     * Handles the reply to one split packet; it needs at least 6 bytes and a PacketBleMessage,
     * otherwise it reports ErrorWrongResponse and waits. Example: with totalCount 3, indexes 0 and
     * 1 give SendNext, while index 2 points curBleMessage back at the unsplit originMessage and
     * waits.
     */
    private MessageResponseAction handleSeparateConfig(BleMessage message, byte[] response) {
        if (response.length < 6) {
            wrapperConnectCallback.onConnectFailed(curDevice, new ErrorInfo(BleConnectCallback.ErrorWrongResponse));
            return MessageResponseAction.Action_WaitingResponse;
        }
        if (!(message instanceof PacketBleMessage)) {
            wrapperConnectCallback.onConnectFailed(curDevice, new ErrorInfo(BleConnectCallback.ErrorWrongResponse));
            return MessageResponseAction.Action_WaitingResponse;
        }
        PacketBleMessage packetBleMessage = (PacketBleMessage) message;
        int packetCount = packetBleMessage.totalCount;
        int index = packetBleMessage.index;
        Functions.BytesToShort(response, 0);
        Functions.BytesToShort(response, 2);
        Functions.BytesToShort(response, 4);
        wrapperConnectCallback.onRecord("SeparateConfig response [" + message.tag + "响应] index:" + index + " packetCount:" + packetCount, LogLevel.i);
        if (index == packetCount - 1) {
            protocolCommonParam.curBleMessage = packetBleMessage.originMessage;//已经发送完所有配置分包内容
            return MessageResponseAction.Action_WaitingResponse;
        } else {
            return MessageResponseAction.Action_SendNext;
        }
    }

    /**
     * 处理「配置包」的响应
     */
    private MessageResponseAction handleNetworkConfig(byte[] response) {
        // A parse exception is only logged and keeps waiting, with no failure callback; a null
        // result or an Unknown state or type reports ErrorConfigSateParseFail and also waits.
        BluetoothResponseInfo responseInfo;
        try {
            responseInfo = BluetoothResponseInfo.parseResponse(response);
        } catch (Exception e) {
            wrapperConnectCallback.onRecord(LogUtil.throwableToString(e), LogLevel.e);
            return MessageResponseAction.Action_WaitingResponse;
        }
        if (responseInfo == null || responseInfo.state == BluetoothResponseInfo.State.Unknown
                || responseInfo.type == BluetoothResponseInfo.Type.Unknown) {
            wrapperConnectCallback.onConnectFailed(curDevice, new ErrorInfo(BleConnectCallback.ErrorConfigSateParseFail));
            wrapperConnectCallback.onRecord("NetworkConfig response 解析错误:" + Arrays.toString(response), LogLevel.e);
        } else {
            wrapperConnectCallback.onRecord("NetworkConfig response【配置包响应】：" + responseInfo, LogLevel.i);
            // Every parsed state reaches the callback, but only ConfigFinish advances to the end
            // messages; any other state keeps waiting for a later response.
            wrapperConnectCallback.onNetworkConfigStateChange(curDevice, responseInfo);
            if (responseInfo.state == BluetoothResponseInfo.State.ConfigFinish) {
                return MessageResponseAction.Action_SendNext;
            }
        }
        return MessageResponseAction.Action_WaitingResponse;
    }

    /**
     * 处理「握手包」的响应
     */
    private MessageResponseAction handleHandShake(byte[] response) {
        // The reply must hold five shorts: command, result, version, result info and max packet
        // size, at offsets 0, 2, 4, 6 and 8.
        if (response.length < 10) {
            wrapperConnectCallback.onConnectFailed(curDevice, new ErrorInfo(BleConnectCallback.ErrorWrongResponse));
            return MessageResponseAction.Action_WaitingResponse;
        }
        int cmd = Functions.BytesToShort(response, 0);
        int result = Functions.BytesToShort(response, 2);
        int version = Functions.BytesToShort(response, 4);
        int resultInfo = Functions.BytesToShort(response, 6);
        int maxpackageSize = Functions.BytesToShort(response, 8);

        // The device limit is kept only inside 23..curMtuSize, otherwise curMtuSize is used.
        // Example with curMtuSize 512: 180 stays 180, while 20, 0 or 600 become 512.
        int limitedPacketSize = maxpackageSize;
        if (maxpackageSize < 23 || maxpackageSize > protocolCommonParam.curMtuSize) {
            limitedPacketSize = protocolCommonParam.curMtuSize;
        }

        // Example: raw result 2, version 1 and max 180 become result 1, version 2; with max 0 the
        // raw order is kept.
        if (maxpackageSize > 0) {//maxPacketSize 大于 0 时，result 与 version 的位置互换
            int localV = result;
            result = version;
            version = localV;
        }

        wrapperConnectCallback.onRecord("Handshake response【握手包响应】：cmd：" + cmd + " result:" + result + " version:" + version
                + "  握手结果：" + (result == 1) + "  maxPacketSize=" + maxpackageSize, LogLevel.i);

        // A known state in the result-info field moves curBleMessage one link forward and waits
        // instead of sending, skipping the result check below.
        BluetoothResponseInfo.State parseStateFromInt = BluetoothResponseInfo.State.parseFromInt(resultInfo);
        if (parseStateFromInt != BluetoothResponseInfo.State.Unknown) {
            protocolCommonParam.curBleMessage = protocolCommonParam.curBleMessage.nextMessage;
            return MessageResponseAction.Action_WaitingResponse;
        }

        if (result == 1) {
            // 分包大小取设备限制与 mtu 的较小值
            int maxPackageSize = Math.min(limitedPacketSize, protocolCommonParam.curMtuSize);
            BleMessage currentMessage = protocolCommonParam.curBleMessage;
            BleMessage nextMessage = currentMessage.nextMessage;
            // With no next link there is nothing to send, so it waits.
            if (nextMessage != null) {
                this.wrapperConnectCallback.onRecord("(待发送)分包前的内容：[" + nextMessage.tag + "] " + Arrays.toString(nextMessage.request), LogLevel.i);
                // Splitting is tried for any version, but the packets replace the network message
                // only when version is 2 or more and at least one packet came back; otherwise the
                // unsplit message is sent next.
                List<PacketBleMessage> packagePackets = nextMessage.separateConfigPacketV1(maxPackageSize);
                boolean isNeedSeparateConfig = packagePackets != null && !packagePackets.isEmpty();
                if (version >= 2 && isNeedSeparateConfig) {
                    // 用分包替换配置包
                    currentMessage.nextMessage = packagePackets.get(0);
                }
                this.wrapperConnectCallback.onRecord("配置包 " + "mtu:" + maxPackageSize + "  配置包是否分包：" + isNeedSeparateConfig, LogLevel.w);
                return MessageResponseAction.Action_SendNext;
            } else {
                return MessageResponseAction.Action_WaitingResponse;
            }
        } else {
            // Any result other than 1 is a handshake failure, and the chain is not advanced.
            wrapperConnectCallback.onConnectFailed(curDevice, new ErrorInfo(BleConnectCallback.ErrorHandshakeFail));
            return MessageResponseAction.Action_WaitingResponse;
        }
    }

    /**
     * Forgets the current device only when the closed address matches it, so closing some other
     * device leaves curDevice in place for later failure reports.
     */
    public void onClose(String address) {
        if (curDevice != null) {
            if (address.equals(curDevice.getAddress())) {
                curDevice = null;
            }
        }
    }
}
