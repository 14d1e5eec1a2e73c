package com.ralnoto.sdk.setting;

import com.google.gson.Gson;
import com.ralnoto.sdk.defines.Protocol;
import com.ralnoto.sdk.json.IoTFileListQueryResJsonParse;
import com.ralnoto.sdk.media.LoginHandle;
import com.ralnoto.sdk.media.LoginHelper;
import com.ralnoto.sdk.objects.CallMqServiceHttpsResult;
import com.ralnoto.sdk.objects.CallSignalHttpsResult;
import com.ralnoto.sdk.objects.ForwardResponse;
import com.ralnoto.sdk.objects.ResponseHeader;
import com.ralnoto.sdk.org.eclipse.paho.mqttv5.MqttCallInterface;
import com.ralnoto.sdk.org.eclipse.paho.mqttv5.util.MqttHelper;
import com.ralnoto.sdk.tools.Functions;
import com.ralnoto.sdk.tools.GlobalDefines;
import com.ralnoto.sdk.tools.LockObj;
import com.ralnoto.sdk.tools.LogUtils;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.UUID;
import org.json.JSONObject;

public class DeviceFileSetting {

    private static final int READ_CHUNK_SIZE = 4096;

    /**
     * read data of the given size in chunks, so that memory grows only with the bytes actually received.
     */
    private static byte[] readDataBuffer(InputStream is, int dataSize, int timeout) {
        // Initial capacity and chunk size are capped at 4096, so a large dataSize in a header does
        // not reserve that much memory before any bytes arrive. Callers only pass sizes above 0.
        ByteArrayOutputStream out = new ByteArrayOutputStream(Math.min(dataSize, READ_CHUNK_SIZE));
        byte[] chunk = new byte[Math.min(dataSize, READ_CHUNK_SIZE)];
        int total = 0;
        while (total < dataSize) {
            // Each read asks for at most one chunk and never past dataSize. For example, dataSize
            // 10000 reads 4096, 4096, then 1808.
            int len = Math.min(chunk.length, dataSize - total);
            int n = Functions.readBuffer(is, chunk, 0, len, timeout);
            if (n <= 0) {
                break;
            }
            // The count is clamped to what was requested, so out.write never copies past len even
            // if readBuffer reports more.
            n = Math.min(n, len);
            out.write(chunk, 0, n);
            total += n;
            // A short read is taken as the end of the available data. The result may then be
            // shorter than dataSize, and callers compare its length.
            if (n < len) {
                break;
            }
        }
        return out.toByteArray();
    }

    /**
     * query record file list.
     * @param isMR             whether use mr mode or not.
     * @param loginHandle      login handle.
     * @param dfid             device file id.
     * @param fi               file index start.
     * @param max              file count max.
     * @param spec             file type, create time start or end(timestamp).
     * @return                 IoTFileListQueryRes.
     */
    public static IoTFileListQueryRes fileListQuery(boolean isMR, LoginHandle loginHandle, long dfid, int fi, int max, JSONObject spec) {
        LogUtils.d("DeviceFileSetting", "fileListQuery() called with: isMR = [" + isMR + "], loginHandle = [" + loginHandle + "], dfid = [" + dfid + "], fi = [" + fi + "], max = [" + max + "], spec = [" + spec + "]");
        IoTFileListQueryRes res = new IoTFileListQueryRes();
        // -257 is the default failure result. Every early return below keeps it unless a more
        // specific code is set.
        res.setResult(-257);

        if(loginHandle == null){
            LogUtils.e("DeviceFileSetting", "fileListQuery: loginHandle is null!");
            // A missing login handle reports -274, unlike fileListQueryByMq, which returns -257 in
            // the same case.
            res.setResult(-274);
            return res;
        }

        // 连接设备
        Socket socket = null;
        InputStream inputStream = null;
        OutputStream outputStream = null;
        boolean connected = false;
        String ip = loginHandle.getStrLanIP();
        int port = loginHandle.getnPort();
        CallSignalHttpsResult result = null;

        if (!isMR) {
            // 2. 连接服务器
            socket = Functions.connectToServer(ip, port, 5000);
        } else {
            result = LoginHelper.callSignalFromHttpsSync(GlobalDefines.sAccessToken, loginHandle.getnDeviceID(), loginHandle.getModel(),
                    (byte) 11, 30000);
            String mr_domain = null;
            // Only 256 from the signal call is success. It supplies the relay domain, IP and port
            // that replace the LAN address read above.
            if (result != null && result.getResult() == 256) {
                mr_domain = result.getDomain();
                ip = result.getTRSIP();
                port = result.getTRSPort();
                LogUtils.d("DeviceFileSetting", "fileListQuery: mr domain=" + mr_domain + ", ip=" + ip + ", port=" + port);
            } else {
                LogUtils.e("DeviceFileSetting", "fileListQuery: call signal fail! result=" + (result != null ? result.getResult() : null));
                return res;
            }

            // The domain is tried first when one is given. The relay IP is the fallback if that
            // connect returns null.
            if (mr_domain == null || mr_domain.length() == 0) {
                // 2. 连接服务器
                socket = Functions.connectToServer(ip, port, 5000);
            } else {
                // 2. 连接服务器 (域名)
                socket = Functions.connectToServer(mr_domain, port, 5000);
                if (socket == null) {
                    // 2. 连接服务器 (IP, if domain failed)
                    socket = Functions.connectToServer(ip, port, 5000);
                }
            }
        }
        LogUtils.d("DeviceFileSetting", "fileListQuery: socket=" + socket);

        if (socket == null) {
            LogUtils.e("DeviceFileSetting", "fileListQuery: socket is null!");
            return res;
        }

        try {
            // If the socket is not connected, no request is sent and the method falls through to
            // closeSocket with result -257.
            if(socket.isConnected()){
                outputStream = socket.getOutputStream();
                inputStream = socket.getInputStream();
                connected = true;
            }
        } catch (IOException ignored) {
        }

        if (connected) {
            // mr mode use forward
            if (isMR) {
                // 3-1. send mr forward request
                byte[] mr_forward_req_buffer = Protocol.createForwardRequestBuffer(loginHandle.getnDeviceID(), result.getChannelHandle(), result.getChannelToken());
                if (mr_forward_req_buffer == null) {
                    LogUtils.e("DeviceFileSetting", "fileListQuery: createFrowardRequestBuffer is null!");
                    // 关闭socket
                    Functions.closeSocket(socket, inputStream, outputStream);
                    return res;
                }

                try {
                    outputStream.write(mr_forward_req_buffer, 0, mr_forward_req_buffer.length);
                    outputStream.flush();
                } catch (IOException e) {
                    LogUtils.e("DeviceFileSetting", "fileListQuery: send forward req fail! e=" + e);
                    // 关闭socket
                    Functions.closeSocket(socket, inputStream, outputStream);
                    return res;
                }

                // 3-2. get mr forward response
                byte[] mr_forward_buffer = new byte[64];
                Arrays.fill(mr_forward_buffer, (byte) 0);
                int size = Functions.readBuffer(inputStream, mr_forward_buffer, 0,
                        64, 5000);
                LogUtils.d("DeviceFileSetting", "fileListQuery: read forward resp size=" + size);
                // 3-3. parse mr forward response buffer
                ForwardResponse forwardResp = Protocol.parseForwardResponseHeader(mr_forward_buffer);
                LogUtils.d("DeviceFileSetting", "fileListQuery: forwardResp=" + (forwardResp != null ? forwardResp.toString() : null));

                // The forward reply must carry cmd 1101 before its result is read. Any other
                // reply, or none, closes the socket with -257.
                if (forwardResp == null || forwardResp.cmd != 1101) {
                    // 关闭socket
                    Functions.closeSocket(socket, inputStream, outputStream);
                    return res;
                }

                // A forward result other than 1000 is passed to the caller as the result code.
                if (forwardResp.result != 1000) {
                    res.setResult(forwardResp.result);
                    // 关闭socket
                    Functions.closeSocket(socket, inputStream, outputStream);
                    return res;
                }
            }

            // 3-4. create common json string
            byte sid = (byte) loginHandle.getSid();
            int rid = Protocol.createRandomId();
            JSONObject jsonObject = Protocol.createCommonFileListQueryJsonHeader(dfid, fi, max, spec);

            byte secureType = (byte) 0x02;
            // The log below labels the third argument as version 1 and the (byte) 0 as magic. The
            // reply cmd is checked against the same 939722776.
            byte[] common_json_buffer = Protocol.createCommonJsonRequestBuffer(isMR,
                    1,
                    939722776,
                    197190,
                    (short) 1,
                    secureType,
                    sid,
                    (byte) 0,
                    rid,
                    jsonObject,
                    loginHandle.getsKey());
            LogUtils.d("DeviceFileSetting", "fileListQuery: param version=" + 1 +
                    ", secure=" + secureType +
                    ", sid=" + sid +
                    ", magic=" + 0 +
                    ", randId=" + rid +
                    ", json=" + jsonObject.toString() +
                    ", bufferHex=" + (common_json_buffer != null ? Functions.byte2hex(common_json_buffer) : null));

            if (common_json_buffer == null) {
                // 关闭socket
                Functions.closeSocket(socket, inputStream, outputStream);
                LogUtils.e("DeviceFileSetting", "fileListQuery: create send data buffer is null!");
                return res;
            }

            // 3-5. send common json string
            try {
                outputStream.write(common_json_buffer, 0, common_json_buffer.length);
                outputStream.flush();
            } catch (IOException e) {
                LogUtils.e("DeviceFileSetting", "fileListQuery: send TR data fail! e=" + e);
                // 关闭socket
                Functions.closeSocket(socket, inputStream, outputStream);
                return res;
            }

            // 3-6. get common response
            int lastSlice = 0;
            while (true) {
                // 3-6-1. get TR response header buffer
                byte[] response_header_buffer = new byte[16];
                Arrays.fill(response_header_buffer, (byte) 0);
                int respHeaderSize = Functions.readBuffer(inputStream, response_header_buffer, 0,
                        16, 8000);
                LogUtils.d("DeviceFileSetting", "fileListQuery: read TR header size=" + respHeaderSize);
                // 3-6-2. parse response header buffer
                ResponseHeader respHeader = Protocol.parseResponseHeader(response_header_buffer);
                LogUtils.d("DeviceFileSetting", "fileListQuery: TR respHeader=" + (respHeader != null ? respHeader.toString() : null));

                // Any header whose cmd differs from the request's 939722776 ends the exchange and
                // closes the socket at once.
                if (respHeader == null || respHeader.cmd != 939722776) {
                    // 关闭socket
                    Functions.closeSocket(socket, inputStream, outputStream);
                    LogUtils.e("DeviceFileSetting", "fileListQuery: TR respHeader is error!");
                    // The socket and streams were already closed just above. Nulling them makes
                    // the closeSocket call after the loop receive nulls rather than the same
                    // objects a second time.
                    outputStream = null;
                    inputStream = null;
                    socket = null;
                    break;
                }

                // 3-7-3. get TR response data
                if (respHeader.dataSize <= 0) {
                    break;
                }
                byte[] response_data_buffer = readDataBuffer(inputStream, respHeader.dataSize, 8000);
                int respDataSize = response_data_buffer.length;
                LogUtils.d("DeviceFileSetting", "fileListQuery: read TR data size=" + respDataSize +
                        ", dataHex=" + Functions.byte2hex(response_data_buffer));
                // readDataBuffer returns fewer bytes than the header promised when the peer stops
                // or times out. A short payload is never decrypted.
                if (respDataSize < respHeader.dataSize) {
                    LogUtils.e("DeviceFileSetting", "fileListQuery: read TR data size error. (" +
                            respDataSize + ", " + respHeader.dataSize + ")");
                    break;
                }

                // 3-7-4. get TR response json string
                String jsonData = Protocol.decryptJsonData(response_data_buffer, respHeader.dataSize, respHeader.secureType, loginHandle.getsKey());
                LogUtils.d("DeviceFileSetting", "fileListQuery: TR jsonData=" + jsonData);

                // 3-7. parse json string to record list
                IoTFileListQueryResJsonParse fileListQueryResJsonParse = null;
                try {
                    fileListQueryResJsonParse = new Gson().fromJson(jsonData, IoTFileListQueryResJsonParse.class);
                } catch (Exception e) {
                    LogUtils.e("DeviceFileSetting", "fileListQuery: parse record json fail! e=" + e);
                }

                if (fileListQueryResJsonParse == null) {
                    LogUtils.e("DeviceFileSetting", "fileListQuery: json parse is null!");
                    break;
                }

                // The reply must match the request: version 1, the same random id rid, and 197191,
                // which is one above the 197190 sent in the request. Replies to another request
                // are not taken as results.
                if (!Protocol.isResultOk(fileListQueryResJsonParse, 1, rid, respHeader, 197191)) {
                    break;
                }

                // A device code of 1000 is mapped to the SDK success value 256. Any other code is
                // handed back to the caller unchanged as the result.
                if (fileListQueryResJsonParse.getResult().getCode() != 1000) {
                    res.setResult(fileListQueryResJsonParse.getResult().getCode());
                    break;
                } else {
                    res.setResult(256);
                }

                if (fileListQueryResJsonParse.getData() == null) {
                    break;
                }

                if (fileListQueryResJsonParse.getData().getAttr() != null) {
                    if (res.getAttr() == null) {
                        res.setAttr(new IoTFileListQueryRes.Attr());
                    }
                    res.getAttr().setActs(fileListQueryResJsonParse.getData().getAttr().getActs());
                    res.getAttr().setCtrls(fileListQueryResJsonParse.getData().getAttr().getCtrls());
                    res.getAttr().setFtypes(fileListQueryResJsonParse.getData().getAttr().getFtypes());
                }

                if (fileListQueryResJsonParse.getData().getSpec() != null) {
                    res.setSpec(fileListQueryResJsonParse.getData().getSpec());
                }

                if (fileListQueryResJsonParse.getData().getList() != null) {
                    if (res.getList() == null) {
                        res.setList(new ArrayList<>());
                    }
                    // Lists from every slice are appended, so the caller gets all slices' entries
                    // in arrival order. By contrast, attr and spec are overwritten, so the last
                    // slice carrying them wins.
                    res.getList().addAll(fileListQueryResJsonParse.getData().getList());
                }

                // Slices must arrive numbered 1, 2, 3 and so on with no gap or repeat. A mismatch
                // turns the whole call into -257, even though earlier slices already went into the
                // list and the result had been set to 256.
                if (fileListQueryResJsonParse.getData().getSlice() != lastSlice + 1) {
                    LogUtils.e("DeviceFileSetting", "fileListQuery: lost slice " + lastSlice + ", " + fileListQueryResJsonParse.getData().getSlice());
                    res.setResult(-257);
                    break;
                }
                else {
                    lastSlice = fileListQueryResJsonParse.getData().getSlice();
                }

                // The END flag is the only normal exit after a good slice. Without it the loop
                // goes on to read another header.
                if (fileListQueryResJsonParse.getData().getFlag() == Protocol.FileListFlag.END.getValue()) {
                    LogUtils.d("DeviceFileSetting", "fileListQuery: recv finish. size=" + (res.getList() != null ? res.getList().size() : "null"));
                    break;
                }
            }
        }
        // 关闭socket
        Functions.closeSocket(socket, inputStream, outputStream);
        return res;
    }


    /**
     * query record file list by mq.
     * @param isMR             whether use mr mode or not.
     * @param loginHandle      login handle.
     * @param dfid             device file id.
     * @param fi               file index start.
     * @param max              file count max.
     * @param spec             file type, create time start or end(timestamp).
     * @return                 IoTFileListQueryRes.
     */
    public static IoTFileListQueryRes fileListQueryByMq(boolean isMR, LoginHandle loginHandle, long dfid, int fi, int max, JSONObject spec) {
        LogUtils.d("DeviceFileSetting", "fileListQueryByMq() called with: isMR = [" + isMR + "], loginHandle = [" + loginHandle + "], dfid = [" + dfid + "], fi = [" + fi + "], max = [" + max + "], spec = [" + spec + "]");
        IoTFileListQueryRes res = new IoTFileListQueryRes();
        res.setResult(-257);

        if(loginHandle == null){
            LogUtils.e("DeviceFileSetting", "fileListQueryByMq: loginHandle is null!");
            return res;
        }

        // Position -1 means there is no MQ entry for this device, so nothing is attempted.
        int index = MqttHelper.getInstance().getDeviceMqInfoMapItem(loginHandle.getnDeviceID()).getPosition();
        if (index == -1) {
            return res;
        }

        int threadId = MqttHelper.getInstance().incrementAndGetmThreadId();
        MqttHelper.getInstance().putControlThreadMap("search", threadId, loginHandle.getnDeviceID());
        int tryCount = 0;
        // 等待Mqtt连接成功
        while (!MqttHelper.getInstance().isConnected(index)) {
            try {
                Thread.sleep(50);
                if (tryCount >= 200) {
                    return res;
                }
                tryCount++;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        long start = System.currentTimeMillis();
        String app_uuid = null;
        String app_trs_ip = null;
        int app_trs_port = -1;
        CallMqServiceHttpsResult callMqService_result = null;
        // 0-1-1. 获取信息
        if (isMR) {
            callMqService_result = LoginHelper.callMqServiceFromHttpsSync(GlobalDefines.sAccessToken, loginHandle.getnDeviceID(),
                    loginHandle.getDeviceIp(), 10000);
            if (callMqService_result == null) {
                return res;
            }
            if (callMqService_result.getResult() != 256) {
                // A failed service call stores its result in the login handle for the caller to
                // inspect. The return value stays -257.
                loginHandle.setnResult(callMqService_result.getResult());
                return res;
            }
            app_uuid = callMqService_result.getUuid();
            app_trs_ip = callMqService_result.getApp_trs_ip();
            app_trs_port = callMqService_result.getApp_trs_port();
        } else {
            // Without MR a fresh UUID is made per call, and the device's own IP and port are used
            // in place of a relay.
            app_uuid = UUID.randomUUID().toString();
            app_trs_ip = loginHandle.getStrIP();
            app_trs_port = loginHandle.getnPort();
        }

        // 0-3. 设置Mqtt等待回调接口
        final LockObj lockObj = new LockObj();
        // A one-element array lets the anonymous callback write a value the method can read, since
        // captured locals must be effectively final. 0 means no answer yet, 1 success and 2
        // failure.
        final int [] callResult = {0};
        MqttCallInterface mqttCallInterface = new MqttCallInterface() {
            @Override
            public void CallComplete(int code) {
                // Any non-zero code counts as failure. The lock is released in both cases so
                // waitLock returns early.
                if(code != 0) {
                    if (!lockObj.isUnlock()) {
                        lockObj.notifyUnlock();
                    }
                    callResult[0] = 2;

                }
                else {
                    if (!lockObj.isUnlock()) {
                        lockObj.notifyUnlock();
                    }
                    callResult[0] = 1;
                }
            }
        };
        // 0-4. 保存Mqtt等待回调接口
        MqttHelper.getInstance().putMqttCallInterfaceMap(mqttCallInterface, threadId);
        Thread mqExchangePublish = MqttHelper.getInstance().mqExchangePublish(loginHandle.getnDeviceID(), app_uuid, callMqService_result,
                threadId, "search");
        // The publish runs on its own thread while this thread connects the socket, so both waits
        // overlap.
        mqExchangePublish.start();

        // connect server
        LogUtils.d("DeviceFileSetting", "fileListQueryByMq: Start connect mqExchange socket");
        start = System.currentTimeMillis();
        Socket socket = Functions.connectToServer(app_trs_ip, app_trs_port, 8000);
        if (socket == null) {
            LogUtils.e("DeviceFileSetting", "fileListQueryByMq: connect mqExchange socket error");
            return res;
        } else {
            LogUtils.d("DeviceFileSetting", "fileListQueryByMq: finish connect mqExchange socket");
            boolean isConnected = socket.isConnected();
        }
        InputStream socket_is = null;
        OutputStream socket_os = null;

        try {
            if (socket.isConnected() && !socket.isClosed()) {
                socket_os = socket.getOutputStream();
                socket_is = socket.getInputStream();
            }
        } catch (IOException e) {
            // The input stream may not have been obtained yet when the exception is thrown, so
            // null is passed for it.
            Functions.newCloseSocket(socket, null, socket_os, loginHandle);
            e.printStackTrace();
            return res;
        }

        if (socket_os != null && socket_is != null) {
            // mr mode use forward
            if (isMR) {
                // 3-1. send mr forward request
                byte[] mr_forward_req_buffer = Protocol.createForwardRequestBuffer(loginHandle.getnDeviceID(), callMqService_result.getChannel_handle(), callMqService_result.getChannel_token());
                if (mr_forward_req_buffer == null) {
                    // 关闭socket
                    Functions.newCloseSocket(socket, socket_is, socket_os, loginHandle);
                    LogUtils.e("DeviceFileSetting", "fileListQueryByMq: createFrowardRequestBuffer is null!");
                    return res;
                }

                try {
                    socket_os.write(mr_forward_req_buffer, 0, mr_forward_req_buffer.length);
                    socket_os.flush();
                } catch (IOException e) {
                    // 关闭socket
                    Functions.newCloseSocket(socket, socket_is, socket_os, loginHandle);
                    LogUtils.e("DeviceFileSetting", "fileListQueryByMq: send forward req fail! e=" + e);
                    return res;
                }

                // 3-2. get mr forward response
                byte[] mr_forward_buffer = new byte[64];
                Arrays.fill(mr_forward_buffer, (byte) 0);
                int size = Functions.readBuffer(socket_is, mr_forward_buffer, 0,
                        64, 5000);
                LogUtils.d("DeviceFileSetting", "fileListQueryByMq: read forward resp size=" + size);
                // 3-3. parse mr forward response buffer
                ForwardResponse forwardResp = Protocol.parseForwardResponseHeader(mr_forward_buffer);
                LogUtils.d("DeviceFileSetting", "fileListQueryByMq: forwardResp=" + (forwardResp != null ? forwardResp.toString() : null));

                if (forwardResp == null || forwardResp.cmd != 1101) {
                    // 关闭socket
                    Functions.newCloseSocket(socket, socket_is, socket_os, loginHandle);
                    return res;
                }

                if (forwardResp.result != 1000) {
                    // 关闭socket
                    Functions.newCloseSocket(socket, socket_is, socket_os, loginHandle);
                    return res;
                }
            }

            // 接收回复信号
            if (callResult[0] == 0) {
                lockObj.waitLock(10000L);
            } else if (callResult[0] == 2) {//连接异常
                // 关闭socket
                try {
                    socket.close();
                } catch (Exception e){
                    e.printStackTrace();
                }
                return res;
            }

            // A value still 0 after the wait is treated as a timeout, and -257 is returned.
            if (callResult[0] == 0) {
                return res;
            }
            LogUtils.d("DeviceFileSetting", "fileListQueryByMq: wait mq result finish.");

            // 3-4. create common json string
            byte sid = (byte) loginHandle.getSid();
            int rid = Protocol.createRandomId();
            JSONObject jsonObject = Protocol.createCommonFileListQueryJsonHeader(dfid, fi, max, spec);

            byte secureType = (byte) 0x02;
            byte[] common_json_buffer = Protocol.createCommonJsonRequestBuffer(isMR,
                    1,
                    939722776,
                    197190,
                    (short) 1,
                    secureType,
                    sid,
                    (byte) 0,
                    rid,
                    jsonObject,
                    loginHandle.getsKey());
            LogUtils.d("DeviceFileSetting", "fileListQueryByMq: param version=" + 1 +
                    ", secure=" + secureType +
                    ", sid=" + sid +
                    ", magic=" + 0 +
                    ", randId=" + rid +
                    ", json=" + jsonObject.toString() +
                    ", bufferHex=" + (common_json_buffer != null ? Functions.byte2hex(common_json_buffer) : null));

            if (common_json_buffer == null) {
                // 关闭socket
                Functions.closeSocket(socket, socket_is, socket_os);
                LogUtils.e("DeviceFileSetting", "fileListQueryByMq: create send data buffer is null!");
                return res;
            }

            // 3-5. send common json string
            try {
                socket_os.write(common_json_buffer, 0, common_json_buffer.length);
                socket_os.flush();
            } catch (IOException e) {
                // 关闭socket
                Functions.closeSocket(socket, socket_is, socket_os);
                LogUtils.e("DeviceFileSetting", "fileListQueryByMq: send TR data fail! e=" + e);
                return res;
            }

            // 3-6. get common response
            int lastSlice = 0;
            while (true) {
                // 3-6-1. get TR response header buffer
                byte[] response_header_buffer = new byte[16];
                Arrays.fill(response_header_buffer, (byte) 0);
                int respHeaderSize = Functions.readBuffer(socket_is, response_header_buffer, 0,
                        16, 8000);
                LogUtils.d("DeviceFileSetting", "fileListQueryByMq: read TR header size=" + respHeaderSize);
                // 3-6-2. parse response header buffer
                ResponseHeader respHeader = Protocol.parseResponseHeader(response_header_buffer);
                LogUtils.d("DeviceFileSetting", "fileListQueryByMq: TR respHeader=" + (respHeader != null ? respHeader.toString() : null));

                // A header with a different cmd closes the socket here, and the nulls keep later
                // code from using the closed objects.
                if (respHeader == null || respHeader.cmd != 939722776) {
                    // 关闭socket
                    Functions.closeSocket(socket, socket_is, socket_os);
                    LogUtils.e("DeviceFileSetting", "fileListQueryByMq: TR respHeader is error!");
                    socket_is = null;
                    socket_os = null;
                    socket = null;
                    break;
                }

                // 3-7-3. get TR response data
                if (respHeader.dataSize <= 0) {
                    break;
                }
                // The payload is read in chunks. A short read leaves the buffer smaller than
                // dataSize, and the check below catches it.
                byte[] response_data_buffer = readDataBuffer(socket_is, respHeader.dataSize, 8000);
                int respDataSize = response_data_buffer.length;
                LogUtils.d("DeviceFileSetting", "fileListQueryByMq: read TR data size=" + respDataSize +
                        ", dataHex=" + Functions.byte2hex(response_data_buffer));
                if (respDataSize < respHeader.dataSize) {
                    LogUtils.e("DeviceFileSetting", "fileListQueryByMq: read TR data size error. (" +
                            respDataSize + ", " + respHeader.dataSize + ")");
                    break;
                }

                // 3-7-4. get TR response json string
                String jsonData = Protocol.decryptJsonData(response_data_buffer, respHeader.dataSize, respHeader.secureType, loginHandle.getsKey());
                LogUtils.d("DeviceFileSetting", "fileListQueryByMq: TR jsonData=" + jsonData);

                // 3-7. parse json string to record list
                IoTFileListQueryResJsonParse fileListQueryResJsonParse = null;
                try {
                    fileListQueryResJsonParse = new Gson().fromJson(jsonData, IoTFileListQueryResJsonParse.class);
                } catch (Exception e) {
                    LogUtils.e("DeviceFileSetting", "fileListQueryByMq: parse record json fail! e=" + e);
                }

                if (fileListQueryResJsonParse == null) {
                    LogUtils.e("DeviceFileSetting", "fileListQueryByMq: json parse is null!");
                    break;
                }

                // Same match rule as in fileListQuery: version 1, rid, and reply 197191 answering
                // request 197190.
                if (!Protocol.isResultOk(fileListQueryResJsonParse, 1, rid, respHeader, 197191)) {
                    break;
                }

                if (fileListQueryResJsonParse.getResult().getCode() != 1000) {
                    res.setResult(fileListQueryResJsonParse.getResult().getCode());
                    break;
                } else {
                    res.setResult(256);
                }

                if (fileListQueryResJsonParse.getData() == null) {
                    break;
                }

                if (fileListQueryResJsonParse.getData().getAttr() != null) {
                    if (res.getAttr() == null) {
                        res.setAttr(new IoTFileListQueryRes.Attr());
                    }
                    res.getAttr().setActs(fileListQueryResJsonParse.getData().getAttr().getActs());
                    res.getAttr().setCtrls(fileListQueryResJsonParse.getData().getAttr().getCtrls());
                    res.getAttr().setFtypes(fileListQueryResJsonParse.getData().getAttr().getFtypes());
                }

                if (fileListQueryResJsonParse.getData().getSpec() != null) {
                    res.setSpec(fileListQueryResJsonParse.getData().getSpec());
                }

                if (fileListQueryResJsonParse.getData().getList() != null) {
                    if (res.getList() == null) {
                        res.setList(new ArrayList<>());
                    }
                    res.getList().addAll(fileListQueryResJsonParse.getData().getList());
                }

                // Slices must be consecutive from 1. A gap sets -257 even though earlier entries
                // stay in the list.
                if (fileListQueryResJsonParse.getData().getSlice() != lastSlice + 1) {
                    LogUtils.e("DeviceFileSetting", "fileListQueryByMq: lost slice " + lastSlice + ", " + fileListQueryResJsonParse.getData().getSlice());
                    res.setResult(-257);
                    break;
                }
                else {
                    lastSlice = fileListQueryResJsonParse.getData().getSlice();
                }

                if (fileListQueryResJsonParse.getData().getFlag() == Protocol.FileListFlag.END.getValue()) {
                    LogUtils.d("DeviceFileSetting", "fileListQueryByMq: recv finish. size=" + (res.getList() != null ? res.getList().size() : "null"));
                    break;
                }
            }
            // In MR mode a shutdown carrying the sid is sent on the relay link before the socket
            // is closed.
            if (isMR) {
                Protocol.sendShutDown(socket_os, (byte) loginHandle.getSid());
            }
            // 关闭socket
            Functions.closeSocket(socket, socket_is, socket_os);
        } else {
            Functions.newCloseSocket(socket, socket_is, socket_os, loginHandle);
            return res;
        }
        return res;
    }
}
