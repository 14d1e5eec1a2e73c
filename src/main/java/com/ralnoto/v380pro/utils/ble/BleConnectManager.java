/*
 * Runs one Bluetooth LE session for device network setup and passes outgoing protocol messages
 * through it one at a time. A connect request from either protocol object goes through
 * ProtocolNeedActionImp.connect, and then the GATT callbacks run in a fixed chain: connection, MTU
 * request, onMtuChanged, service discovery, enabling notifications, and onDescriptorWrite. After a
 * 100 ms pause, the first message is built by NewPlatformBleProtocol or OldPlatformBleProtocol.
 * After that, each write acknowledgement or notification goes to handleResponseAndSendNext, which
 * asks the chosen MessageHandler what to do and then writes the next chained or queued message.
 * protocolCommonParam.curBleMessage, curDevice and the per-address maps are shared by the
 * callbacks, the protocols and close(). Delayed work runs on a main-looper Handler with address,
 * message or timeout tokens so that close() can cancel it.
 */
package com.ralnoto.v380pro.utils.ble;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.ralnoto.sdk.GlobalConfiguration;
import com.ralnoto.v380pro.utils.LogUtil;
import com.ralnoto.v380pro.utils.ble.message.BleMessage;
import com.ralnoto.v380pro.utils.ble.message.MessageHandler;
import com.ralnoto.v380pro.utils.ble.message.MessageResponseAction;
import com.ralnoto.v380pro.utils.ble.message.PacketBleMessage;
import com.ralnoto.v380pro.utils.ble.protocol.NewPlatformBleProtocol;
import com.ralnoto.v380pro.utils.ble.protocol.OldPlatformBleProtocol;
import com.ralnoto.v380pro.utils.ble.protocol.ProtocolCommonParam;
import com.ralnoto.v380pro.utils.ble.protocol.ProtocolNeedAction;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class BleConnectManager {

    /**
     * Log tag used for LogUtil output and LogLevel.log records from this class.
     */
    private static final String TAG = "BluetoothManager";

    //连接超时时间
    private static final long TIME_OUT = 30 * 1000L;

    /**
     * Requested right after connecting and requested again whenever negotiation fails; the value
     * actually used for packets is stored in protocolCommonParam.curMtuSize.
     */
    public static final int MTU_SIZE = 512;

    public static final int MIN_MTU = 23;
    /**
     * Evaluates to 517, five above MTU_SIZE.
     */
    public static final int MAX_MTU = 512 + 5;

    /**
     * volatile so that the double-checked locking in getInstance publishes a fully constructed
     * instance to other threads.
     */
    private static volatile BleConnectManager INSTANCE;

    /**
     * Every connect timeout is posted with this one token, so removing it cancels the pending
     * timeout no matter which device it was for.
     */
    private static final String CONNECT_TIMEOUT_TOKEN = "CONNECT_TIMEOUT_TOKEN_SUFFIX";

    /**
     * Looked up through UUID.fromString, so the uppercase hex here does not matter for that
     * lookup.
     */
    private static final String UUID_SERVICE = "0000181C-0000-1000-8000-00805f9b34fb";

    private static final String UUID_WRITE_CHARACTERISTIC = "00002a8a-0000-1000-8000-00805f9b34fb";

    /**
     * onCharacteristicChanged compares this string with characteristic.getUuid().toString(), which
     * gives lowercase hex, so this constant must stay lowercase for responses to be recognised.
     */
    private static final String UUID_NOTIFY_CHARACTERISTIC = "00002a90-0000-1000-8000-00805f9b34fb";
    /**
     * Descriptor on the notify characteristic that setNotifyCharacteristicDescriptor writes
     * ENABLE_NOTIFICATION_VALUE into.
     */
    private static final String UUID_NOTIFY_CHARACTERISTIC_DESCRIPTOR = "00002902-0000-1000-8000-00805f9b34fb";

    /**
     * Appended to an address to keep a second timestamp in beginTimeMap: the moment the link
     * connected, used to time the setup up to the descriptor write.
     */
    private static final String PRESETTING_KEY = "_preSettingTime";

    /**
     * Posting to the main looper makes every forwarded callback and every delayed send or timeout
     * run on the main thread.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    /**
     * All per-device maps and the list below are keyed by MAC address, and close(address) clears
     * the entry in each of them.
     */
    private final HashMap<String, BluetoothGatt> mGattMap = new HashMap<>();

    /**
     * Filled only after the notification descriptor write succeeds, so no message can be written
     * before notifications are on.
     */
    private final HashMap<String, BluetoothGattCharacteristic> mWriteCharacteristicMap = new HashMap<>();

    private final HashMap<String, BluetoothGattCharacteristic> mNotifyCharacteristicMap = new HashMap<>();

    private final HashMap<String, BluetoothDeviceWrapper> mBluetoothDeviceMap = new HashMap<>();

    /**
     * Addresses that reached STATE_CONNECTED; isExistsBleConnection reads this list to decide
     * whether a failure should close the link.
     */
    private final ArrayList<String> connectedAddressList = new ArrayList<>();

    /**
     * Holds two kinds of key: the plain address for the moment connect started, and address plus
     * PRESETTING_KEY for the moment the link connected.
     */
    private final HashMap<String, Long> beginTimeMap = new HashMap<>();

    /**
     * Messages waiting behind the current chain for each address; enqueue appends here and
     * handleResponseAndSendNext takes the head once a chain ends.
     */
    private final ConcurrentHashMap<String, CopyOnWriteArrayList<BleMessage>> bleMessageQueueMap = new ConcurrentHashMap<>();

    /**
     * Device of the latest connect; responses for another address are ignored, and close() resets
     * the send state only when it closes this device.
     */
    private BluetoothDevice curDevice = null;

    /**
     * Set by connectV1 and connectV2, and read in onDescriptorWrite to choose which protocol
     * builds the first message and supplies the MessageHandler.
     */
    private boolean isNewPlatform = false;

    /**
     * Never called directly; wrapperConnectCallback posts to it on the main thread and checks it
     * for null at run time.
     */
    private BleConnectCallback connectCallback;

    /**
     * The same instance is passed to both protocol objects, so curBleMessage and curMtuSize are
     * shared between them and this class.
     */
    private final ProtocolCommonParam protocolCommonParam = new ProtocolCommonParam();

    /**
     * Chosen when the first message is sent after setup; each later response goes through its
     * onResponse.
     */
    private MessageHandler messageHandler;

    /**
     * Passed to both protocols so they can queue messages and open connections through this class.
     */
    private final ProtocolNeedActionImp protocolNeedActionImp = new ProtocolNeedActionImp();

    /**
     * Becomes true when the first message after setup is written; until then enqueue only queues.
     */
    private boolean beginSend;
    /**
     * True while a delayed send is pending, so enqueue treats the link as busy during that gap.
     */
    private boolean isInSendInterval;
    /**
     * Gap of 100 ms inserted before the first message and before every later message.
     */
    private final static long SEND_DELAY = 100L;

    /**
     * Pairs a device with a connection state; the state starts as
     * BluetoothProfile.STATE_DISCONNECTED, which has the same value 0 as DISCONNECT.
     */
    private static class BluetoothDeviceWrapper {

        public final static int DISCONNECT = 0;
        public final static int CONNECTING = 1;
        public final static int CONNECTED = 2;

        public BluetoothDeviceWrapper(BluetoothDevice blueToothDevice) {
            mBlueToothDevice = blueToothDevice;
        }

        private BluetoothDevice mBlueToothDevice;

        private int mConnectionState = BluetoothProfile.STATE_DISCONNECTED;

        public void setBlueToothDevice(BluetoothDevice blueToothDevice) {
            mBlueToothDevice = blueToothDevice;
        }

        public int getConnectionState() {
            return mConnectionState;
        }

        public void setConnectionState(int connectionState) {
            mConnectionState = connectionState;
        }

        @Override
        public String toString() {
            return "BluetoothDeviceWrapper{" + "mBlueToothDevice=" + mBlueToothDevice.getName() + " -- " + mBlueToothDevice.getAddress() + ", mConnectionState=" + mConnectionState + '}';
        }
    }

    /**
     * Used only to look up the remote device by address in connect.
     */
    private final BluetoothAdapter mBluetoothAdapter;

    /**
     * Private so that getInstance is the only way to get the manager.
     */
    private BleConnectManager() {
        mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
    }

    /**
     * Every protocol and GATT event is reported through this callback: cleanup on this side runs
     * at once on the calling thread, and forwarding to connectCallback is posted to the main
     * thread, so after release() clears the callback any pending posts do nothing.
     */
    private final BleConnectCallback wrapperConnectCallback = new BleConnectCallback() {
        @Override
        public void onConnectStateChange(BluetoothDevice device, int newState) {
            // 30002: 已断开
            if(newState == 30002) {
                close(device.getAddress());
            }
            mHandler.post(() -> {
                if (connectCallback != null) {
                    connectCallback.onConnectStateChange(device, newState);
                }
            });
        }

        @Override
        public void onConnectFailed(BluetoothDevice device, ErrorInfo errorInfo) {
            // Failures without a device are dropped and not forwarded.
            if (device == null) {
                return;
            }
            int errorCode = errorInfo.code;
            String address = device.getAddress();
            BluetoothDeviceWrapper blueToothDeviceWrapper = mBluetoothDeviceMap.get(address);
            LogUtil.e(TAG, "onConnectFailed call " + errorCode + " " + LogUtil.getCallStackTraceInfo());
            // Any code other than 10006, 10007 or 10008 marks the wrapper DISCONNECT and tears
            // down a connected link; those three codes are only forwarded and leave the link as it
            // is.
            if (errorCode != 10006 && errorCode != 10007 && errorCode != 10008) {
                if (blueToothDeviceWrapper != null) {
                    blueToothDeviceWrapper.setConnectionState(BluetoothDeviceWrapper.DISCONNECT);
                }
                // Only addresses in connectedAddressList are closed, so a failure before
                // STATE_CONNECTED, such as the 30 s timeout, leaves the gatt in mGattMap until the
                // next connect runs closeAll.
                if (protocolNeedActionImp.isExistsBleConnection(device.getAddress())) {
                    close(address);
                }
            }

            // The forwarded ErrorInfo is rebuilt from the code alone.
            mHandler.post(() -> {
                if (connectCallback != null) {
                    connectCallback.onConnectFailed(device, new ErrorInfo(errorCode));
                }
            });

        }

        @Override
        public void onNetworkConfigStateChange(BluetoothDevice device, BluetoothResponseInfo responseInfo) {
            mHandler.post(() -> {
                if (connectCallback != null) {
                    connectCallback.onNetworkConfigStateChange(device, responseInfo);
                }
            });
        }

        @Override
        public void onRecord(String log, LogLevel level) {
            // Logged at once on the calling thread; only the copy sent to connectCallback is
            // posted.
            level.log(TAG, log);
            mHandler.post(() -> {
                if (connectCallback != null) {
                    connectCallback.onRecord(log, level);
                }
            });
        }
    };

    /**
     * Callbacks that drive setup and message flow; each step starts the next, and a failed or
     * missing step logs and stops the chain.
     */
    private final BluetoothGattCallback mGattCallback = new BluetoothUtils.BaseBluetoothGattCallback() {
        @Override
        public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
            super.onConnectionStateChange(gatt, status, newState);
            BluetoothDevice blueToothDevice = gatt.getDevice();
            if (blueToothDevice == null) {
                return;
            }

            String address = blueToothDevice.getAddress();
            String deviceName = blueToothDevice.getName();
            // 移除连接超时token
            mHandler.removeCallbacksAndMessages(CONNECT_TIMEOUT_TOKEN);
            // A non-success status goes to onConnectFailed with the raw GATT status as its error
            // code, whatever newState says.
            if (status == BluetoothGatt.GATT_SUCCESS) {
                BluetoothDeviceWrapper bluetoothDeviceWrapper = mBluetoothDeviceMap.get(address);
                if (newState == BluetoothProfile.STATE_CONNECTED) {
                    // Example: connect began at 1000 and this runs at 1450, so "450ms" is logged
                    // and 1450 is kept under address plus PRESETTING_KEY to time the setup.
                    Long beginTime = beginTimeMap.remove(address);
                    long currentTime = System.currentTimeMillis();
                    beginTimeMap.put(address + PRESETTING_KEY, currentTime);
                    if(beginTime != null) {
                        currentTime -= beginTime;
                        wrapperConnectCallback.onRecord(deviceName + "连接耗时：" + currentTime +  "ms", LogLevel.d);
                    }

                    // After this, isExistsBleConnection is true for the address, so later failures
                    // will close the link.
                    connectedAddressList.add(address);
                    if (bluetoothDeviceWrapper != null) {
                        bluetoothDeviceWrapper.setConnectionState(BluetoothDeviceWrapper.CONNECTED);
                    }

                    wrapperConnectCallback.onRecord("connected >> " + deviceName, LogLevel.d);
                    // 30001: 已连接
                    wrapperConnectCallback.onConnectStateChange(blueToothDevice, 30001);

                    // Starts the setup chain; service discovery waits for a successful
                    // onMtuChanged.
                    gatt.requestMtu(MTU_SIZE);
                } else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
                    wrapperConnectCallback.onRecord(deviceName + "disconnect >> ", LogLevel.d);
                    wrapperConnectCallback.onConnectStateChange(blueToothDevice, 30002);
                }

            } else {
                LogUtil.e(TAG, "onConnectionStateChange----: " + "Connection status is abnormal:" + status);
                wrapperConnectCallback.onConnectFailed(blueToothDevice, new ErrorInfo(status));
            }
        }

        /**
         * MTU 协商结果回调
         * @param gatt GATT客户端。
         * @param mtuSize 协商后的新 MTU 值。 默认23  若请求的 MTU 值小于 23，则使用 23。
         * @param status 请求操作的结果。
         */
        @Override
        public void onMtuChanged(BluetoothGatt gatt, int mtuSize, int status) {
            super.onMtuChanged(gatt, mtuSize, status);
            // A failed negotiation only requests the MTU again; discovery starts only after a
            // successful result.
            if (status != BluetoothGatt.GATT_SUCCESS) {
                // MTU协商失败，重新尝试请求：
                gatt.requestMtu(BleConnectManager.MTU_SIZE);
            }

            if (status == BluetoothGatt.GATT_SUCCESS) {
                // With separate packets on, the size is capped, e.g. mtuSize 512 with a limit of
                // 185 gives curMtuSize 185; with them off, 512 is used as is.
                if(GlobalConfiguration.sActiveSeparateBlePacket) {
                    protocolCommonParam.curMtuSize = Math.min(mtuSize, GlobalConfiguration.sBlePacketSizeLimit);
                } else {
                    protocolCommonParam.curMtuSize = mtuSize;
                }
                wrapperConnectCallback.onRecord("成功设置mtu：" + mtuSize + "  curMtuSize:" + protocolCommonParam.curMtuSize, LogLevel.d);
                // 需要 连接后需要 discoverServices 调用 onServicesDiscovered 才能进行 write 操作
                gatt.discoverServices();
            }
        }

        /**
         * 服务发现完成后回调
         */
        @Override
        public void onServicesDiscovered(BluetoothGatt gatt, int status) {
            super.onServicesDiscovered(gatt, status);
            // Logs the whole service, characteristic and descriptor tree before looking for the
            // target.
            List<BluetoothGattService> services = gatt.getServices();
            for (BluetoothGattService service : services) {
                wrapperConnectCallback.onRecord("service：" + service.getUuid(), LogLevel.d);
                List<BluetoothGattCharacteristic> characteristics = service.getCharacteristics();
                for(BluetoothGattCharacteristic characteristic : characteristics) {
                    wrapperConnectCallback.onRecord("\tcharacteristic：" + characteristic.getUuid(), LogLevel.d);
                    List<BluetoothGattDescriptor> descriptors = characteristic.getDescriptors();
                    for(BluetoothGattDescriptor descriptor : descriptors) {
                        wrapperConnectCallback.onRecord("\t\tdescriptor：" + descriptor.getUuid(), LogLevel.d);
                    }
                }
            }
            // 需要 蓝牙设备 BluetoothDevice
            BluetoothDevice blueToothDevice = gatt.getDevice();
            if (blueToothDevice == null) {
                return;
            }

            String address = blueToothDevice.getAddress();
            // 获取 目标service
            BluetoothGattService service = gatt.getService(UUID.fromString(UUID_SERVICE));
            // A missing service or notify characteristic only logs an error; no failure is
            // reported, and setup stops here.
            if (service == null) {
                wrapperConnectCallback.onRecord("目标service未发现， target uuid=" + UUID_SERVICE, LogLevel.e);
                return;
            }

            // 找到通知的目标特征
            BluetoothGattCharacteristic notifyCharacteristic = service.getCharacteristic(UUID.fromString(UUID_NOTIFY_CHARACTERISTIC));
            if (notifyCharacteristic == null) {
                wrapperConnectCallback.onRecord("notifyCharacteristic 未找到，" + " target uuid=" + UUID_NOTIFY_CHARACTERISTIC, LogLevel.e);
                return;
            }

            // Stored so that a failed descriptor write can retry with it and so that
            // writeMessageToDevice can find it.
            mNotifyCharacteristicMap.put(address, notifyCharacteristic);

            // The result comes back in onDescriptorWrite, which continues setup.
            setNotifyCharacteristicDescriptor(gatt, notifyCharacteristic);
        }

        @Override
        public void onDescriptorWrite(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
            super.onDescriptorWrite(gatt, descriptor, status);
            // 需要重新设置一遍 notifyCharacteristicDescriptor
            if (status != BluetoothGatt.GATT_SUCCESS) {
                wrapperConnectCallback.onRecord("onDescriptorWriteFail:" + status, LogLevel.e);

                BluetoothGattCharacteristic notifyCharacteristic = mNotifyCharacteristicMap.get(gatt.getDevice().getAddress());
                setNotifyCharacteristicDescriptor(gatt, notifyCharacteristic);
                return;
            }

            String address = gatt.getDevice().getAddress();
            // 获取 目标service
            BluetoothGattService service = gatt.getService(UUID.fromString(UUID_SERVICE));
            // 找到写入的目标特征
            BluetoothGattCharacteristic writeCharacteristic = service.getCharacteristic(UUID.fromString(UUID_WRITE_CHARACTERISTIC));
            if (writeCharacteristic != null) {
                mWriteCharacteristicMap.put(address, writeCharacteristic);
            }

            // Example: connected at 1450 and this runs at 1900, so 450 ms of setup is logged.
            Long beginTime = beginTimeMap.remove(address + PRESETTING_KEY);
            if(beginTime != null) {
                long usedTime = System.currentTimeMillis() - beginTime;
                wrapperConnectCallback.onRecord(gatt.getDevice().getName() + "连接后的前置设置耗时 usedTime:" + usedTime + " ms", LogLevel.d);
            }

            //初始化需要延迟发送指令
            isInSendInterval = true;
            // Posted with the address as token so that close(address) cancels it if the link drops
            // during the delay.
            postDelay(() -> {
                isInSendInterval = false;

                BleMessage bleMessage;
                // On the new platform, a set isSendQueryState sends the network-state query;
                // otherwise network info is sent. The old platform always sends network info.
                if (isNewPlatform) {
                    if (newPlatformBleProtocol.curNewPlatformParam != null && newPlatformBleProtocol.curNewPlatformParam.isSendQueryState) {
                        bleMessage = newPlatformBleProtocol.generateQueryNetworkStateMessage(address);
                    } else {
                        bleMessage = newPlatformBleProtocol.generateNewPlatformNetworkInfoMessage(address);
                    }
                    messageHandler = newPlatformBleProtocol.getNewPlatformMessageHandle(address);
                } else {
                    bleMessage = oldPlatformBleProtocol.generateNetworkInfoMessage(address);
                    messageHandler = oldPlatformBleProtocol.getOldPlatformMessageHandler();
                }
                // Set before the write so that later enqueue calls can send directly once the link
                // is idle.
                beginSend = true;
                writeMessageToDeviceWithTimeout(gatt.getDevice(), bleMessage);
            }, address, SEND_DELAY);
        }

        /**
         * 当调用 characteristic 的 Write 操作时，会调用此回调方法。
         * @param gatt 调用回调的GATT客户端。
         * @param characteristic 已经写入的特征。
         * @param status 写入操作的结果。GATT_SUCCESS 表示成功。
         */
        @Override
        public void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
            super.onCharacteristicWrite(gatt, characteristic, status);
            // 写操作返回结果状态
            BluetoothDevice device = gatt.getDevice();
            // Each failed write increments retryTime and rewrites the same message; once retryTime
            // is 3, WriteFail is reported instead. With a counter starting at 0, that means four
            // writes at most.
            if (status != BluetoothGatt.GATT_SUCCESS) {
                wrapperConnectCallback.onRecord("写入失败" + status + " " + Arrays.toString(characteristic.getValue()), LogLevel.e);
                if(protocolCommonParam.curBleMessage.retryTime >= 3) {
                    wrapperConnectCallback.onConnectFailed(device, new ErrorInfo(BleConnectCallback.WriteFail));
                    return;
                }

                protocolCommonParam.curBleMessage.retryTime += 1;
                writeMessageToDeviceWithTimeout(device, protocolCommonParam.curBleMessage);
            } else {
                wrapperConnectCallback.onRecord("写入成功" + Arrays.toString(characteristic.getValue()), LogLevel.d);
                // Messages that need no response move on with an empty response as soon as the
                // write is acknowledged; the others wait for a notification.
                if(!protocolCommonParam.curBleMessage.isNeedResponse) {
                    handleResponseAndSendNext(new byte[0]);
                }
            }
        }

        /**
         * 当设备返回数据时，会调用此回调方法。
         * @param gatt 调用回调的GATT客户端。
         * @param characteristic 接收到数据的特征。
         */
        @Override
        public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
            LogUtil.d(TAG, "onCharacteristicChanged " + " characteristic:" + characteristic.getUuid() + "  protocolCommonParam.curBleMessage:" + (protocolCommonParam.curBleMessage == null ? "null" : protocolCommonParam.curBleMessage.tag) + " 收到的Value" + Arrays.toString(characteristic.getValue()));
            // 操作的特征是通知特征的话
            if (!characteristic.getUuid().toString().equals(UUID_NOTIFY_CHARACTERISTIC)) {
                return;
            }

            // Notifications that arrive when no message is current are dropped.
            if (protocolCommonParam.curBleMessage == null) {
                return;
            }

            // 成功接收到消息
            wrapperConnectCallback.onRecord("收到响应：" + protocolCommonParam.curBleMessage.tag + "  收到的Value" + Arrays.toString(characteristic.getValue()), LogLevel.d);

            handleResponseAndSendNext(characteristic.getValue());

        }
    };

    /**
     * Double-checked locking: the lock is taken only while INSTANCE is still null, and the second
     * check stops two threads from both creating an instance.
     */
    public static BleConnectManager getInstance() {
        if (INSTANCE == null) {
            synchronized (BleConnectManager.class) {
                if (INSTANCE == null) {
                    INSTANCE = new BleConnectManager();
                }
            }
        }
        return INSTANCE;
    }

    /**
     * Sets the platform flag before delegating, because onDescriptorWrite reads it later to choose
     * the protocol; returns the protocol's result.
     */
    public boolean connectV2(Context context, BluetoothDevice device, String pinCode, BleConnectCallback callback, boolean isSendFamilyId, String familyId) {
        isNewPlatform = true;
        return newPlatformBleProtocol.connectV2(context, device, pinCode, callback, isSendFamilyId, familyId);
    }

    public boolean sendPinCode(int pinCode) {
        return newPlatformBleProtocol.sendPinCode(pinCode);
    }

    /**
     * False until the new-platform protocol has parameters for a session.
     */
    public boolean isSupportBleQuery() {
        if (newPlatformBleProtocol.curNewPlatformParam == null) {
            return false;
        }
        return newPlatformBleProtocol.curNewPlatformParam.isSupportBleQuery();
    }

    /**
     * Clears the platform flag so that setup uses the old protocol; returns that protocol's
     * result.
     */
    public boolean connectV1(Context context, BluetoothDevice device, String ssid, String password, BleConnectCallback callback) {
        isNewPlatform = false;
        return oldPlatformBleProtocol.connectV1(context, device, ssid, password, callback);
    }

    /**
     * Closes every address that has a gatt in mGattMap.
     */
    public void closeAll() {
        LogUtil.e(TAG, "关闭蓝牙连接:  " + LogUtil.getCallStackTraceInfo());
        for(String address : mGattMap.keySet()) {
            close(address);
        }
    }

    /**
     * After this, any posted callbacks find connectCallback null and do nothing.
     */
    public void release() {
        closeAll();
        connectCallback = null;
    }

    /**
     * Tears down everything held for one address, and also resets the send state when the address
     * is the current device.
     */
    public void close(String address) {
        String stackTraceInfo = LogUtil.getCallStackTraceInfo();
        BluetoothGatt gatt = mGattMap.get(address);

        if (gatt != null) {
            if(gatt.getDevice() != null) {
                LogUtil.e(TAG, "关闭蓝牙连接:" + gatt.getDevice().getName() + "  " + stackTraceInfo);
            }
            // disconnect() comes before close(), and then the gatt is dropped from the map.
            gatt.disconnect();
            gatt.close();
            mGattMap.remove(address);
        }
        mNotifyCharacteristicMap.remove(address);
        mWriteCharacteristicMap.remove(address);
        connectedAddressList.remove(address);
        mBluetoothDeviceMap.remove(address);
        // Walks the chain from curBleMessage through nextMessage and removes every delayed timeout
        // posted with one of those messages as token.
        for(BleMessage bleMessage = protocolCommonParam.curBleMessage; bleMessage != null; bleMessage = bleMessage.nextMessage) {
            mHandler.removeCallbacksAndMessages(bleMessage);
        }
        // Cancels delayed sends posted with this address as token.
        mHandler.removeCallbacksAndMessages(address);
        bleMessageQueueMap.remove(address);

        // Both protocols are told about the close, whichever one is in use.
        newPlatformBleProtocol.onClose(address);
        oldPlatformBleProtocol.onClose(address);

        LogUtil.d(TAG, "close [" + address + "] --> curDevice[" + curDevice + "]");
        // Closing an address other than curDevice leaves curBleMessage, beginSend and
        // messageHandler as they are.
        if(curDevice != null && address.equals(curDevice.getAddress())) {
            curDevice = null;
            protocolCommonParam.curBleMessage = null;
            isInSendInterval = false;
            beginSend = false;
            messageHandler = null;
            mHandler.removeCallbacksAndMessages(CONNECT_TIMEOUT_TOKEN);
        }
    }

    /**
     * Stores the response on the current message, lets messageHandler judge it, then schedules the
     * next chained or queued message after SEND_DELAY.
     */
    private void handleResponseAndSendNext(byte[] response) {
        protocolCommonParam.curBleMessage.response = response;

        // The response is stored before this check, but nothing more happens for a message
        // addressed to another device.
        if(curDevice != null && !curDevice.getAddress().equals(protocolCommonParam.curBleMessage.address)) {
            LogUtil.e(TAG, "handleResponseAndSendNext curDevice:" + curDevice + " message address:" + protocolCommonParam.curBleMessage.address);
            return;
        }

        if (messageHandler == null) {
            LogUtil.e(TAG, "handleResponseAndSendNext messageHandler == null ");
            return;
        }


        MessageResponseAction responseAction = messageHandler.onResponse(protocolCommonParam.curBleMessage);
        LogUtil.d(TAG, "handleResponseAndSendNext responseAction[" + responseAction + "]");
        // Action_WaitingResponse keeps the current message in place, so the next notification goes
        // to the same message.
        if (responseAction == MessageResponseAction.Action_WaitingResponse) {
            return;
        }

        // When the chain ends, the head of that address's queue is taken; an empty queue clears
        // curBleMessage and leaves the link idle, so the next enqueue sends straight away.
        if(protocolCommonParam.curBleMessage.nextMessage == null) {

            CopyOnWriteArrayList<BleMessage> bleMessages = bleMessageQueueMap.get(protocolCommonParam.curBleMessage.address);
            if(bleMessages == null || bleMessages.isEmpty()) {
                protocolCommonParam.curBleMessage = null;
                return;
            }
            wrapperConnectCallback.onRecord("handleResponseAndSendNext 队列剩余消息 [" + bleMessages.size() + "]", LogLevel.d);
            // The queued message is linked as nextMessage, which also lets close() find and cancel
            // its timeout.
            protocolCommonParam.curBleMessage.nextMessage = bleMessages.remove(0);
        }
        wrapperConnectCallback.onRecord("handleResponseAndSendNext 准备发送下一条消息 " + protocolCommonParam.curBleMessage.nextMessage, LogLevel.d);
        // Device and message are captured so the delayed send can check that neither close nor
        // another write changed them during the 100 ms.
        final BluetoothDevice device = curDevice;
        final BleMessage lastMessage = protocolCommonParam.curBleMessage;
        isInSendInterval = true;
        postDelay(() -> {
            isInSendInterval = false;
            if(protocolCommonParam.curBleMessage == lastMessage && curDevice == device) {
                writeMessageToDeviceWithTimeout(device, protocolCommonParam.curBleMessage.nextMessage);
            }
        }, device.getAddress(), SEND_DELAY);
    }

    /**
     * A retransmit timer is armed only for messages that need a response and have a positive
     * timeout; with timeoutTimes starting at 0 and a timeout T, it resends at T, 2T and 3T and
     * reports ErrorGetResponseTimeout at 4T.
     */
    private void writeMessageToDeviceWithTimeout(final BluetoothDevice device, final BleMessage bleMessage) {
        if(bleMessage.getTimeoutMillis() > 0 && bleMessage.isNeedResponse) {
            // 超时重传机制，如果需要
            postDelay(() -> {
                wrapperConnectCallback.onRecord("message 超时重传：" + bleMessage, LogLevel.w);
                if(bleMessage.timeoutTimes >= 3) {
                    wrapperConnectCallback.onConnectFailed(device, new ErrorInfo(BleConnectCallback.ErrorGetResponseTimeout));
                } else {
                    bleMessage.timeoutTimes++;
                    writeMessageToDeviceWithTimeout(device, bleMessage);
                }
            }, bleMessage, bleMessage.getTimeoutMillis());
        }

        // The write is issued right after the timer is armed, so the timer counts from the send.
        writeMessageToDevice(device, bleMessage);
    }

    // 写入数据
    private void writeMessageToDevice(final BluetoothDevice device, BleMessage bleMessage) {

        // A write needs all four entries for the address; if any is missing, or the message
        // belongs to another device, WriteFail is reported.
        String address = device.getAddress();

        BluetoothDeviceWrapper blueToothDeviceWrapper = mBluetoothDeviceMap.get(address);
        BluetoothGatt bluetoothGatt = mGattMap.get(address);
        BluetoothGattCharacteristic writeCharacteristic = mWriteCharacteristicMap.get(address);
        BluetoothGattCharacteristic notifyCharacteristic = mNotifyCharacteristicMap.get(address);

        // 当前设备蓝牙连接状态
        boolean hasConnect = bluetoothGatt != null && blueToothDeviceWrapper != null;
        boolean canWrite = writeCharacteristic != null;
        boolean canGetNotify = notifyCharacteristic != null;

        // 当前蓝牙消息是否属于该address
        boolean messageIsBelongToDevice = device.getAddress().equals(bleMessage.address);
        wrapperConnectCallback.onRecord("writeMessageToDevice hasConnect:[" + hasConnect + "] canWrite:[" + canWrite + "] canGetNotify:[" + canGetNotify + "] messageIsBelongToDevice:[" + messageIsBelongToDevice + "]\n" + Arrays.toString(bleMessage.request), LogLevel.d);
        if (hasConnect && canWrite && canGetNotify && messageIsBelongToDevice) {
            wrapperConnectCallback.onRecord("开始写入：" + bleMessage.tag + " " + Arrays.toString(bleMessage.request), LogLevel.d);
            // The message becomes current only when a write is actually issued.
            protocolCommonParam.curBleMessage = bleMessage;
            bleMessage.isSending = true;
            if(bleMessage instanceof PacketBleMessage) {
                PacketBleMessage packetBleMessage = (PacketBleMessage) bleMessage;
                // On the first slice of a split message, the original message is marked as sending
                // and its beforeSend runs once, before the slice's own beforeSend.
                if(packetBleMessage.index == 0) {
                    if(packetBleMessage.originMessage != null) {
                        packetBleMessage.originMessage.isSending = true;
                        if(packetBleMessage.originMessage.beforeSendCallback != null) {
                            packetBleMessage.originMessage.beforeSendCallback.beforeSend();
                        }
                    }
                }
            }
            if(bleMessage.beforeSendCallback != null) {
                bleMessage.beforeSendCallback.beforeSend();
            }
            // The characteristic is filled with the message bytes, then the write is queued; the
            // result comes back in onCharacteristicWrite.
            writeCharacteristic.setValue(bleMessage.request);
            bluetoothGatt.writeCharacteristic(writeCharacteristic);
        } else {
            wrapperConnectCallback.onConnectFailed(device, new ErrorInfo(BleConnectCallback.WriteFail));
        }
    }

    // 使 NotifyCharacteristic 的 Descriptor 生效，开启通知
    private void setNotifyCharacteristicDescriptor(BluetoothGatt gatt, BluetoothGattCharacteristic notifyCharacteristic) {
        // Notifications need both this local switch and the descriptor write below.
        gatt.setCharacteristicNotification(notifyCharacteristic, true);

        // 获取通知特征的描述符
        BluetoothGattDescriptor notifyDescriptor = notifyCharacteristic.getDescriptor(UUID.fromString(UUID_NOTIFY_CHARACTERISTIC_DESCRIPTOR));
        // Without the descriptor there is no descriptor write, so onDescriptorWrite never runs and
        // setup stops here.
        if (notifyDescriptor == null) {
            wrapperConnectCallback.onRecord("notifyDescriptor未找到， notifyCharacteristic:" + notifyCharacteristic.getUuid() + " 中未发现 descriptor:" + UUID_NOTIFY_CHARACTERISTIC_DESCRIPTOR, LogLevel.e);
            return;
        }
        notifyDescriptor.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
        gatt.writeDescriptor(notifyDescriptor);
    }

    /**
     * Closes every gatt except the one for the given address.
     */
    private void closeExcept(final String address) {
        for (String key : mGattMap.keySet()) {
            if (!key.equals(address)) {
                close(key);
            }
        }
    }

    /**
     * Message.obtain with the runnable, plus obj set to the token, lets
     * removeCallbacksAndMessages(token) cancel exactly the work posted with that token.
     */
    private void postDelay(final Runnable runnable, final Object token, long delayMillis) {
        Message message = Message.obtain(mHandler, runnable);
        message.obj = token;
        mHandler.sendMessageDelayed(message, delayMillis);
    }

    /**
     * Uses reflection to call connectGatt with the LE transport constant; if the method or field
     * lookup or the call fails, it falls back to the plain three-argument connectGatt. autoConnect
     * is false both ways.
     */
    private BluetoothGatt connectInLollipop(Context context, BluetoothDevice device) {
        BluetoothGatt bluetoothGatt;
        try {
            Method connectGatt = device.getClass().getDeclaredMethod("connectGatt", Context.class, boolean.class, BluetoothGattCallback.class, int.class);

            int transportLe = (int) device.getClass().getDeclaredField("TRANSPORT_LE").get(null);
            LogUtil.i(TAG, "Android 5 手机， connectGatt.invoke(device, context, true, mGattCallback, BluetoothDevice.TRANSPORT_LE)");
            bluetoothGatt = (BluetoothGatt) connectGatt.invoke(device, context, false, mGattCallback, transportLe);

        } catch (NoSuchMethodException | InvocationTargetException | IllegalAccessException | NoSuchFieldException | NullPointerException e) {
            LogUtil.e(TAG, "Android 5 手机， bluetoothGatt = device.connectGatt(context, true, mGattCallback)" + e);
            bluetoothGatt = device.connectGatt(context, false, mGattCallback);
        }
        return bluetoothGatt;
    }

    private class ProtocolNeedActionImp implements ProtocolNeedAction {

        /**
         * True when the address has messages waiting beyond the current chain.
         */
        @Override
        public boolean isExistsCurDeviceMessage(String address) {
            CopyOnWriteArrayList<BleMessage> messages = bleMessageQueueMap.get(address);
            return messages != null && !messages.isEmpty();
        }

        @Override
        public void enqueue(String address, BleMessage bleMessage) {
            ArrayList<BleMessage> bleMessages = new ArrayList<>();
            bleMessages.add(bleMessage);
            enqueue(address, bleMessages);
        }

        @Override
        public void enqueue(String address, List<BleMessage> bleMessages) {
            // A null or empty list is ignored and creates no queue.
            if (bleMessages == null || bleMessages.isEmpty()) {
                return;
            }

            CopyOnWriteArrayList<BleMessage> messages = bleMessageQueueMap.get(address);
            if(messages == null) {
                messages = new CopyOnWriteArrayList<>();
                bleMessageQueueMap.put(address, messages);
            }
            // A split message counts as busy while its original is marked sending, even between
            // slices.
            boolean isSlicePacketSending = false;
            if(protocolCommonParam.curBleMessage instanceof PacketBleMessage) {
                PacketBleMessage packetBleMessage = (PacketBleMessage) protocolCommonParam.curBleMessage;
                if(packetBleMessage.originMessage.isSending) {
                    isSlicePacketSending = true;
                }
            }
            // Example: beginSend true and curBleMessage null gives canSend, so the first message
            // goes out after 100 ms and the rest are queued; while a message is sending, all are
            // queued for handleResponseAndSendNext.
            boolean isBusy = protocolCommonParam.curBleMessage != null && (protocolCommonParam.curBleMessage.isSending || isSlicePacketSending || isInSendInterval);
            boolean canSend = beginSend && !isBusy;
            if(protocolCommonParam.curBleMessage != null) {
                LogUtil.i(TAG, "enqueue protocolCommonParam.curBleMessage:" + protocolCommonParam.curBleMessage.tag + " canSend[" + canSend + "] isSending:" + protocolCommonParam.curBleMessage.isSending + " isSlicePacketSending[" + isSlicePacketSending + "] isInSendInterval[" + isInSendInterval + "] beginSend[" + beginSend + "]");
            }
            if(canSend) {
                LogUtil.d(TAG, "enqueue 马上发送");
                // The first message skips ahead of anything already queued; the rest go to the
                // back of the queue.
                final BleMessage sendMessage = bleMessages.get(0);
                messages.addAll(bleMessages.subList(1, bleMessages.size()));
                final BluetoothDevice device = curDevice;
                final BleMessage lastMessage = protocolCommonParam.curBleMessage;
                isInSendInterval = true;
                postDelay(() -> {
                    isInSendInterval = false;
                    if(protocolCommonParam.curBleMessage == lastMessage && curDevice == device) {
                        writeMessageToDeviceWithTimeout(device, sendMessage);
                    }
                }, sendMessage.address, SEND_DELAY);
            } else {
                messages.addAll(bleMessages);
            }
        }

        @Override
        public boolean isExistsBleConnection(String address) {
            return connectedAddressList.contains(address);
        }

        @Override
        public boolean connect(Context context, BluetoothDevice device, BleConnectCallback connectCallback) {
            // curDevice is set after closeAll, since close() clears it when the closed address
            // equals the current device.
            closeAll();
            BleConnectManager.this.curDevice = device;
            String address = device.getAddress();
            BluetoothDeviceWrapper blueToothDeviceWrapper = mBluetoothDeviceMap.get(address);
            BluetoothGatt gatt;

            // 设置连接回调
            BleConnectManager.this.connectCallback = connectCallback;
            // 当前设备是否正在连接中
            if (blueToothDeviceWrapper != null && blueToothDeviceWrapper.getConnectionState() == BluetoothDeviceWrapper.CONNECTING) {
                LogUtil.e(TAG, "该设备连接中");
                wrapperConnectCallback.onConnectFailed(device, new ErrorInfo(BleConnectCallback.ErrorConnecting));
                return true;
            }

            // 1. 检查蓝牙是否可用
            if (!BluetoothUtils.isBlueToothOpen()) {
                LogUtil.e(TAG, "设备不可用");
                wrapperConnectCallback.onConnectFailed(device, new ErrorInfo(BleConnectCallback.ErrorNotAvailable));
                return false;
            }

            // 2. 检查蓝牙Mac地址是否合法
            if (!BluetoothAdapter.checkBluetoothAddress(address)) {
                LogUtil.e(TAG, "该设备地址不合法 : " + address);
                wrapperConnectCallback.onConnectFailed(device, new ErrorInfo(BleConnectCallback.ErrorInvalidAddress));
                return false;
            }

            // 3. 根据Mac地址找蓝牙设备
            BluetoothDevice remoteDevice = mBluetoothAdapter.getRemoteDevice(address);
            if (remoteDevice == null) {
                LogUtil.e(TAG, "该设备不存在 : " + BluetoothUtils.prettyPrintBluetoothDevice(device));
                wrapperConnectCallback.onConnectFailed(device, new ErrorInfo(BleConnectCallback.ErrorDeviceNotFound));
                return false;
            }

            // 如果蓝牙设备没有Wrapper 则创建Wrapper并添加到队列中
            if (blueToothDeviceWrapper == null) {
                blueToothDeviceWrapper = new BluetoothDeviceWrapper(remoteDevice);
                mBluetoothDeviceMap.put(address, blueToothDeviceWrapper);
            }
            // The wrapper always gets the adapter's current device object and is marked CONNECTING
            // before the timeout is armed.
            blueToothDeviceWrapper.setBlueToothDevice(remoteDevice);
            blueToothDeviceWrapper.setConnectionState(BluetoothDeviceWrapper.CONNECTING);

            final BluetoothDeviceWrapper wrapperForTimeout = blueToothDeviceWrapper;
            // 连接超时回调
            postDelay(() -> wrapperConnectCallback.onConnectFailed(wrapperForTimeout.mBlueToothDevice, new ErrorInfo(BleConnectCallback.ErrorTimeout)), CONNECT_TIMEOUT_TOKEN, TIME_OUT);

            // Start time that onConnectionStateChange uses to log how long the connection took.
            beginTimeMap.put(address, System.currentTimeMillis());


            // 4. 真正连接设备（经典蓝牙设备不连接）
            int type = device.getType();
            wrapperConnectCallback.onRecord(device.getName() + " 开始连接 type[" + type +  "]", LogLevel.d);
            // Classic-only devices get no gatt and fall through to ErrorConnectFail; all other
            // types connect over the LE transport.
            if (type != BluetoothDevice.DEVICE_TYPE_CLASSIC) {
                gatt = device.connectGatt(context, false, mGattCallback, BluetoothDevice.TRANSPORT_LE);
            } else {
                gatt = null;
            }
            if (gatt != null) {
                // Stored so that close and writeMessageToDevice can find the gatt; the rest
                // happens in mGattCallback.
                mGattMap.put(address, gatt);
                LogUtil.d(TAG, "正在尝试连接蓝牙设备");
                return true;
            } else {
                LogUtil.e(TAG, "connect fail 尝试连接蓝牙设备失败");
            }
            wrapperConnectCallback.onConnectFailed(device, new ErrorInfo(BleConnectCallback.ErrorConnectFail));
            return false;
        }
    }


    /**
     * Declared last because Java runs field initialisers in order, so protocolNeedActionImp,
     * mHandler, wrapperConnectCallback and protocolCommonParam are already set when these
     * constructors receive them.
     */
    private final NewPlatformBleProtocol newPlatformBleProtocol = new NewPlatformBleProtocol(protocolNeedActionImp, mHandler, wrapperConnectCallback, protocolCommonParam);
    private final OldPlatformBleProtocol oldPlatformBleProtocol = new OldPlatformBleProtocol(protocolNeedActionImp, mHandler, wrapperConnectCallback, protocolCommonParam);

}
