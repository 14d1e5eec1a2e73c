/*
 * Parses a Bluetooth configuration response made of an 8-byte header of four 16-bit values
 * (command, type, state, payload size) followed by the payload. A Status payload yields a flag
 * byte, and a Device payload yields a device id, an IP string and a port.
 * parseResponseWithoutException wraps the parser and turns any exception into null. The parser
 * never sets newPlatformState or newPlatformParam, so the queries that read them answer false or
 * -1 until a caller fills them.
 */
package com.ralnoto.v380pro.utils.ble;

import com.ralnoto.sdk.tools.Functions;
import com.ralnoto.v380pro.utils.ble.protocol.NewPlatformParam;

import java.util.Arrays;

public class BluetoothResponseInfo {
    public short CMD;
    public Type type;
    /**
     * Stays null until set; parseResponse always assigns it, falling back to Unknown.
     */
    public State state = null;
    /**
     * A non-null value marks a new-platform response, but parseResponse leaves it null, so
     * isNewPlatform is false for every parsed packet until a caller assigns it.
     */
    public NewPlatformState newPlatformState = null;
    /**
     * Payload length after the clamp in parseResponse, which can be smaller than the size declared
     * in the header.
     */
    public short size;
    public byte[] data;
    public boolean isNewPlatform() {
        return newPlatformState != null;
    }
    /**
     * Each query from here to isFastPin delegates to newPlatformParam and answers false when it is
     * null (getPerformCode answers -1).
     */
    public boolean isPinCode() {
        if (newPlatformParam == null) {
            return false;
        }
        return newPlatformParam.isPinCode();
    }
    public boolean isWPS() {
        if (newPlatformParam == null) {
            return false;
        }
        return newPlatformParam.isWPS();
    }
    public boolean isSupportBleQuery() {
        if (newPlatformParam == null) {
            return false;
        }
        return newPlatformParam.isSupportBleQuery();
    }
    public int getPerformCode() {
        if (newPlatformParam == null) {
            return -1;
        } else {
            return newPlatformParam.code;
        }
    }
    public boolean isFastPin() {
        if (newPlatformParam == null) {
            return false;
        }
        return newPlatformParam.isFastPin();
    }

    /**
     * deviceId, ip and port are filled only for a non-empty Device payload; otherwise they keep 0,
     * null and 0.
     */
    public int deviceId;
    public String ip;
    public int port;
    /**
     * Flag taken from the first byte of a Status payload, read unsigned; it is 0 when that payload
     * is empty or the type is not Status.
     */
    public int notBtcom;
    public NewPlatformParam newPlatformParam;

    /**
     * Tests only the lowest bit: notBtcom 3 gives true, 2 gives false.
     */
    public boolean notSupportBtcom() {
        return (notBtcom & 0x01) == 1;
    }

    @Override
    public String toString() {
        return "BluetoothResponseInfo{" +
                "CMD=" + CMD +
                ", type=" + type +
                ", state=" + state +
                ", newPlatformState=" + newPlatformState +
                ", size=" + size +
                ", data=" + Arrays.toString(data) +
                ", deviceId=" + deviceId +
                ", ip='" + ip + '\'' +
                ", port=" + port +
                ", notBtcom=" + notBtcom +
                ", newPlatformParam=" + newPlatformParam +
                '}';
    }

    /**
     * Returns null both for packets parseResponse rejects and for any exception, such as a null
     * array failing at the length check, so callers cannot tell the two apart.
     */
    public static BluetoothResponseInfo parseResponseWithoutException( byte[] response ) {
        BluetoothResponseInfo info = null;
        try {
            info = parseResponse(response);
        } catch (Exception ignored) {}
        return info;
    }

    /**
     * Returns null when the array is shorter than the 8-byte header or a Device payload is too
     * short for its fields; otherwise returns a filled instance.
     */
    public static BluetoothResponseInfo parseResponse(byte[] response) {
        BluetoothResponseInfo info = new BluetoothResponseInfo();
        if (response.length < 8)
            return null;

        int CMD = Functions.BytesToShort(response, 0);
        int type = Functions.BytesToShort(response, 2);
        int state = Functions.BytesToShort(response, 4);
        int size = Functions.BytesToShort(response, 6);

        // Clamps a negative or oversized declared size to the bytes actually present: with a
        // 20-byte response, a declared 30 or -1 both become 12, while a declared 5 stays 5 and the
        // remaining 7 bytes are ignored.
        if (size < 0 || size + 8 > response.length) {
            size = response.length - 8;
        }

        byte[] data = new byte[size];

        info.size = (short) size;
        System.arraycopy(response, 8, data, 0, size);

        info.CMD = (short) CMD;
        info.type = Type.parseFromInt(type);
        info.state = State.parseFromInt(state);
        info.newPlatformState = null;
        info.data = data;


        // Device payload layout: int device id at offset 0, an unsigned length byte at 4, IP bytes
        // from 5 and an int port at 20, so at least 24 bytes are required.
        if (size > 0 && info.type == Type.Device) {
            if (size < 24) {
                return null;
            }
            int deviceID = Functions.BytesToInt(data, 0);
            int stringSize = (data[4] & 0xff);
            // Rejects a length byte that runs past the payload: with 24 bytes, length 13 passes
            // since 5 + 13 = 18, while length 30 returns null.
            if (5 + stringSize > size) {
                return null;
            }
            byte[] ipArray = new byte[stringSize];
            System.arraycopy(data, 5, ipArray, 0, stringSize);
            // Decoded with the platform default charset.
            String ip = new String(ipArray);
            int port = Functions.BytesToInt(data, 20);

            info.deviceId = deviceID;
            info.ip = ip;
            info.port = port;
        }
        if(info.type == Type.Status){
            if (size > 0) {
                info.notBtcom = (data[0] & 0xff);
            } else {
                info.notBtcom = 0;
            }
        }
        return info;
    }

    /**
     * Payload kind from the header; any value other than 0x0A or 0x0B, zero included, parses to
     * Unknown.
     */
    public enum Type {
        Status(0x0A),
        Device(0x0B),
        Unknown(0);

        private final int value;

        Type(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }

        public static Type parseFromInt(int value) {
            switch (value) {
                case 0x0A:
                    return Status;
                case 0x0B:
                    return Device;
                default:
                    return Unknown;
            }
        }
    }
    /**
     * Configuration progress from the header's state field; any code outside 1 to 5 and 100 to
     * 101, such as 6, parses to Unknown.
     */
    public enum State {
        Configuring(1),         // 配网中
        ReceiveConfigInfo(2),   // 收到配网信息
        ConnectingWifi(3),      // WIFI 连接中
        ConfigFinish(4),        // 配网完成
        CloseBluetooth(5),      // 配网完成，需要关闭蓝牙
        CmdError(100),          // 蓝牙指令错误
        WifiPwdWrong(101),      // 密码错误
        Unknown(-1);            // 未知状态

        private final int value;

        State(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }

        public static State parseFromInt(int value) {
            switch (value) {
                case 1:
                    return Configuring;
                case 2:
                    return ReceiveConfigInfo;
                case 3:
                    return ConnectingWifi;
                case 4:
                    return ConfigFinish;
                case 5:
                    return CloseBluetooth;
                case 100:
                    return CmdError;
                case 101:
                    return WifiPwdWrong;
                default:
                    return Unknown;
            }
        }
    }
    /**
     * parseFromInt maps only 0 to 5 and 101 to 104, so the handshake, PIN-code and WPS codes from
     * 1000 up, and -1, all parse to Unknown; parseFromInt(1003), for example, returns Unknown.
     */
    public enum NewPlatformState {
        Unknown(-1),
        BLE_NC_SC_INVALID(0),        // 配网无效
        BLE_NC_SC_DATA_COLLECTING(1),        // 配网正在收集数据
        BLE_NC_SC_NET_CONNECTING(2),        // 设备正在连接网络
        BLE_NC_SC_NET_CONNECTED(3),        // 配网已连接网络
        BLE_NC_SC_BINDING(4),        // 配网正在绑定
        BLE_NC_SC_CFG_FIN(5),        // 配网成功后，告知APP关闭蓝牙配网

        BLE_NC_SC_NET_ERR_PWD(101),        // 配网错误，密码错误
        BLE_NC_SC_NET_ERR_TIMEOUT(102),        // 配网错误，网络连接超时
        BLE_NC_SC_BIND_ERR_FAILED(103),        // 绑定失败
        BLE_NC_SC_BIND_ERR_TIMEOUT(104),        // 绑定超时

        BLE_HS_RSP_RECV(1000),     // !< 收到握手同步包应答
        BLE_NC_RSP_RECV_PINCODE_REQ_SUC(1001),       // !< PINCODE请求包应答成功
        BLE_NC_RSP_RECV_PINCODE_REQ_FAIL(1002),      // !< PINCODE请求包应答失败
        BLE_NC_RSP_RECV_PINCODE_VERIFY_SUC(1003),    // !< PINCODE验证成功
        BLE_NC_RSP_RECV_PINCODE_VERIFY_FAIL(1004),   // !< PINCODE验证失败
        BLE_NC_RSP_RECV_WPS_VERIFY_SUCCESS(1005),    // !< WPS连接成功
        BLE_NC_RSP_RECV_WPS_VERIFY_FAIL(1006),       // !< WPS连接失败

        ;
        private final int value;

        /**
         * True for PIN-code or WPS success and for the codes 2 to 5; false for 0, 1, every error
         * code, the other 1000-range codes and Unknown.
         */
        public static boolean isRecvMessageState (NewPlatformState state) {
            return state == BLE_NC_RSP_RECV_PINCODE_VERIFY_SUC
                    || state == BLE_NC_RSP_RECV_WPS_VERIFY_SUCCESS
                    || state == BLE_NC_SC_NET_CONNECTING
                    || state == BLE_NC_SC_NET_CONNECTED
                    || state == BLE_NC_SC_BINDING
                    || state == BLE_NC_SC_CFG_FIN;
        }

        NewPlatformState(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }

        public static NewPlatformState parseFromInt(int value) {
            switch (value) {
                case 0:
                    return BLE_NC_SC_INVALID;
                case 4:
                    return BLE_NC_SC_BINDING;
                case 5:
                    return BLE_NC_SC_CFG_FIN;
                case 3:
                    return BLE_NC_SC_NET_CONNECTED;
                case 2:
                    return BLE_NC_SC_NET_CONNECTING;

                case 1:
                    return BLE_NC_SC_DATA_COLLECTING;

                case 101:
                    return BLE_NC_SC_NET_ERR_PWD;
                case 102:
                    return BLE_NC_SC_NET_ERR_TIMEOUT;
                case 103:
                    return BLE_NC_SC_BIND_ERR_FAILED;
                case 104:
                    return BLE_NC_SC_BIND_ERR_TIMEOUT;

                default:
                    return Unknown;
            }
        }
    }
}
