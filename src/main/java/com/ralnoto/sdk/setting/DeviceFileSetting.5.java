package com.ralnoto.sdk.setting;

import com.google.gson.Gson;
import com.ralnoto.sdk.defines.Protocol;
import com.ralnoto.sdk.json.IoTFileListCtrlResJsonParse;
import com.ralnoto.sdk.media.LoginHandle;
import com.ralnoto.sdk.media.LoginHelper;
import com.ralnoto.sdk.objects.CallSignalHttpsResult;
import com.ralnoto.sdk.objects.ForwardResponse;
import com.ralnoto.sdk.objects.ResponseHeader;
import com.ralnoto.sdk.tools.Functions;
import com.ralnoto.sdk.tools.GlobalDefines;
import com.ralnoto.sdk.tools.LogUtils;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;
import java.util.ArrayList;
import java.util.Arrays;

import org.json.JSONArray;
import org.json.JSONObject;

public class DeviceFileSetting {

    public static IoTFileListCtrlRes fileListCtrl(boolean isMR,
                                                  LoginHandle loginHandle, long dfid, Protocol.FileListCtrl fctrl,
                                                  JSONArray list) {
        IoTFileListCtrlRes fileListCtrlRes = new IoTFileListCtrlRes();
        // -257 is the generic failure code, returned by every early exit that does not set a more
        // specific one.
        fileListCtrlRes.setResult(-257);
        LogUtils.feedback().d("DeviceFileSetting", "fileListCtrl() called with: isMR = [" + isMR + "], loginHandle = [" + loginHandle + "], dfid = [" + dfid + "], ctrl = [" + fctrl + "], list = [" + list + "]");
        if (loginHandle == null) {
            LogUtils.feedback().e("DeviceFileSetting", "fileListCtrl: loginHandle is null!");
            // A missing handle is the only case reported as -274.
            fileListCtrlRes.setResult(-274);
            return fileListCtrlRes;
        }
        String domain = null;
        String host = loginHandle.getStrLanIP();
        int port = loginHandle.getnPort();

        CallSignalHttpsResult mrCallSignalHttpsRes = null;

        // In MR mode the signalling service supplies a relay domain, IP and port that replace the
        // handle's LAN address. 256 is the only accepted result, and the call may block for up to
        // 30 seconds.
        if (isMR) {
            mrCallSignalHttpsRes = LoginHelper.callSignalFromHttpsSync(GlobalDefines.sAccessToken,
                    loginHandle.getnDeviceID(), loginHandle.getModel(), (byte) 12,
                    30000);
            if (mrCallSignalHttpsRes == null || mrCallSignalHttpsRes.getResult() != 256) {
                //失败
                LogUtils.feedback().e("DeviceFileSetting", "fileListCtrl: call signal fail! result=" + (mrCallSignalHttpsRes != null ? Integer.valueOf(mrCallSignalHttpsRes.getResult()) : null));
                return fileListCtrlRes;
            }

            domain = mrCallSignalHttpsRes.getDomain();
            host = mrCallSignalHttpsRes.getTRSIP();
            port = mrCallSignalHttpsRes.getTRSPort();

            LogUtils.d("DeviceFileSetting", new Object[]{"fileListCtrl: mr domain=" + domain + ", ip=" + host + ", port=" + port});
        }

        Socket socket = null;
        // The domain is tried first, and the IP is tried only if that connect fails. Both use the
        // same port and a 5 second timeout each.
        if ((domain != null) && (domain.length() != 0)){
            socket = Functions.connectToServer(domain, port, 5000);
            if (socket == null) {
                socket = Functions.connectToServer(host, port, 5000);
            }
        } else {
            socket = Functions.connectToServer(host, port, 5000);
        }
        LogUtils.d("DeviceFileSetting", new Object[]{"fileListCtrl: socket=" + socket});
        if (socket == null) {
            LogUtils.feedback().e("DeviceFileSetting", "fileListCtrl: socket is null!");
            return fileListCtrlRes;
        }

        OutputStream outputStream = null;
        InputStream inputStream = null;
        boolean isSocketFail = true;
        try {
            // Streams are fetched only for a connected socket. Otherwise isSocketFail stays true
            // and the method falls through to the final close, returning -257.
            if (socket.isConnected()) {
                isSocketFail = false;
                outputStream = socket.getOutputStream();
                inputStream = socket.getInputStream();
            }
        } catch (IOException e) {
            LogUtils.e("DeviceFileSetting", "fileListCtrl: IOException=" + e);
            isSocketFail = true;
            inputStream = null;
        }
        if (!isSocketFail) {
            if (isMR) {
                // On the relay the forward request must be sent and acknowledged before the JSON
                // request, so this handshake comes first.
                byte[] sendBuffer = Protocol.createForwardRequestBuffer(loginHandle.getnDeviceID(),
                        mrCallSignalHttpsRes.getChannelHandle(), mrCallSignalHttpsRes.getChannelToken());
                if (sendBuffer == null) {
                    Functions.closeSocket(socket, inputStream, outputStream);
                    LogUtils.feedback().e("DeviceFileSetting", "fileListCtrl: createFrowardRequestBuffer is null!");
                    return fileListCtrlRes;
                }
                try {
                    outputStream.write(sendBuffer, 0, sendBuffer.length);
                    outputStream.flush();
                } catch (IOException e) {
                    Functions.closeSocket(socket, inputStream, outputStream);
                    LogUtils.feedback().e("DeviceFileSetting", "fileListCtrl: send forward req fail! e=" + e);
                    return fileListCtrlRes;
                }// 发送数据结束
                byte[] resposnseHeaderBuffer = new byte[64];
                Arrays.fill(resposnseHeaderBuffer, (byte) 0);
                // The number of bytes read is only logged. Acceptance depends solely on the parsed
                // header and its cmd and result fields.
                LogUtils.d("DeviceFileSetting", new Object[]{"fileListCtrl: read forward resp size=" + Functions.readBuffer(inputStream, resposnseHeaderBuffer, 0, 64, 5000)});
                final ForwardResponse forwardResponse = Protocol.parseForwardResponseHeader(resposnseHeaderBuffer);
                LogUtils.d("DeviceFileSetting", "fileListCtrl: forwardResp=" + (forwardResponse != null ? forwardResponse.toString() : null));
                if ((forwardResponse == null) || (forwardResponse.cmd != Protocol.CMD_DATA_FORWARD_PHONE_RESPONSE)) {
                    Functions.closeSocket(socket, inputStream, outputStream);
                    LogUtils.feedback().e("DeviceFileSetting", "forwardResponse == null || forwardResponse.cmd != Protocol.CMD_DATA_FORWARD_PHONE_RESPONSE");
                    return fileListCtrlRes;
                }

                // A relay rejection is passed to the caller as its own result code instead of
                // -257.
                if (forwardResponse.result != Protocol.RESULT_CODE_OK) {
                    fileListCtrlRes.setResult(forwardResponse.result);
                    Functions.closeSocket(socket, inputStream, outputStream);
                    LogUtils.feedback().e("DeviceFileSetting", "forwardResponse.result != Protocol.RESULT_CODE_OK");
                    return fileListCtrlRes;
                }
            }
            byte[] sendBuffer;
            final byte SID = (byte) loginHandle.getSid();
            short version = 1;
            byte secureType = 2;
            byte magic = 0;
            // The random id is sent with the request and checked against each reply by isResultOk.
            final int RAND_ID = Protocol.createRandomId();

            JSONObject jsonObject = Protocol.createCommonFileListCtrlJsonHeader(dfid, fctrl, list);
            // Command 939722776 must come back in every response header. Request code 197192 is
            // answered with 197193 (197192 + 1), which isResultOk checks.
            sendBuffer = Protocol.createCommonJsonRequestBuffer(isMR,
                    1,
                    939722776,
                    197192,
                    version,
                    secureType,
                    SID,
                    magic,
                    RAND_ID,
                    jsonObject,
                    loginHandle.getsKey());
            LogUtils.d("DeviceFileSetting", "fileListCtrl: param version=" + version + ", secure=" + secureType + ", sid=" + SID + ", magic=" + magic + ", randId=" + RAND_ID
                    + ", json=" + jsonObject.toString() + ", bufferHex=" + (sendBuffer != null ? Functions.byte2hex(sendBuffer) : null));
            if (sendBuffer == null) {
                Functions.closeSocket(socket, inputStream, outputStream);
                LogUtils.feedback().e("DeviceFileSetting", "fileListCtrl: create send data buffer is null!");
                return fileListCtrlRes;
            }
            try {
                outputStream.write(sendBuffer, 0, sendBuffer.length);
                outputStream.flush();
            } catch (IOException e) {
                Functions.closeSocket(socket, inputStream, outputStream);
                LogUtils.feedback().e("DeviceFileSetting", "fileListCtrl: send TR data fail! e=" + e);
                return fileListCtrlRes;
            }// 发送数据结束
            // Replies arrive as numbered slices. The first must be 1 and each next one exactly the
            // previous plus 1.
            int slice = 0;
            while (true) {
                byte[] resposnseHeaderBuffer = new byte[16];
                Arrays.fill(resposnseHeaderBuffer, (byte) 0);
                // Each slice starts with a fixed 16-byte header, read with an 8 second timeout.
                int recvLen = Functions.readBuffer(inputStream, resposnseHeaderBuffer, 0, 16, 8000);
                LogUtils.d("DeviceFileSetting", new Object[]{"fileListCtrl: read TR header size=" + recvLen});
                final ResponseHeader respHeader = Protocol.parseResponseHeader(resposnseHeaderBuffer);
                LogUtils.d("DeviceFileSetting", "fileListCtrl: TR respHeader=" + (respHeader != null ? respHeader.toString() : null));
                // The socket is closed here and the references are nulled, so the shared close
                // after the loop receives nulls. The result keeps whatever earlier slices set,
                // which can be 256.
                if ((respHeader == null) || (respHeader.cmd != 939722776)) {
                    Functions.closeSocket(socket, inputStream, outputStream);
                    LogUtils.feedback().e("DeviceFileSetting", "fileListCtrl: TR respHeader is error!");
                    // already closed above
                    inputStream = null;
                    outputStream = null;
                    socket = null;
                    break;
                }
                // An empty payload ends the loop without changing the result.
                if (respHeader.dataSize <= 0) {
                    break;
                }

                // readData can return fewer bytes than requested, which the size check below
                // catches.
                byte[] readBuffer = readData(inputStream, respHeader.dataSize, 8000);
                recvLen = readBuffer.length;
                LogUtils.d("DeviceFileSetting", new Object[]{"fileListCtrl: read TR data size=" + recvLen + ", dataHex=" + Functions.byte2hex(readBuffer)});
                if (recvLen < respHeader.dataSize) {
                    LogUtils.e("DeviceFileSetting", "fileListCtrl: read TR data size error. (" + recvLen + ", " + respHeader.dataSize + ")");
                    break;
                }
                String jsonData = Protocol.decryptJsonData(readBuffer, respHeader.dataSize, respHeader.secureType,
                        loginHandle.getsKey());
                LogUtils.d("DeviceFileSetting", new Object[]{"fileListCtrl: TR jsonData=" + jsonData});
                IoTFileListCtrlResJsonParse ioTFileListCtrlResJsonParse = null;
                try {
                    ioTFileListCtrlResJsonParse = new Gson().fromJson(jsonData, IoTFileListCtrlResJsonParse.class);
                } catch (Exception e) {
                    LogUtils.e("DeviceFileSetting", "fileListCtrl: parse record json fail! e=" + e);
                    ioTFileListCtrlResJsonParse = null;
                }
                if (ioTFileListCtrlResJsonParse == null) {
                    LogUtils.feedback().e("DeviceFileSetting", "fileListCtrl: json parse is null!");
                    break;
                }
                if (!Protocol.isResultOk(ioTFileListCtrlResJsonParse, version, RAND_ID, respHeader, 197193)) {
                    break;
                }
                // A device-side error code is handed to the caller unchanged.
                if (ioTFileListCtrlResJsonParse.getResult().getCode() != Protocol.RESULT_CODE_OK) {
                    fileListCtrlRes.setResult(ioTFileListCtrlResJsonParse.getResult().getCode());
                    break;
                }
                // Success is recorded before the data checks, so a reply without data still counts
                // as 256 with no errs.
                fileListCtrlRes.setResult(256);
                if (ioTFileListCtrlResJsonParse.getData() == null) {
                    break;
                }
                // Errors from all slices are collected into one list. It stays null if no slice
                // carried any.
                if (ioTFileListCtrlResJsonParse.getData().getErrs() != null) {
                    if (fileListCtrlRes.getErrs() == null) {
                        fileListCtrlRes.setErrs(new ArrayList<>());
                    }
                    fileListCtrlRes.getErrs().addAll(ioTFileListCtrlResJsonParse.getData().getErrs());
                }
                // The errs of an out-of-order slice have already been added when this check sets
                // -257.
                if (ioTFileListCtrlResJsonParse.getData().getSlice() != (slice + 1)) {
                    LogUtils.e("DeviceFileSetting", "fileListCtrl: lost slice " + slice + ", " + ioTFileListCtrlResJsonParse.getData().getSlice());
                    fileListCtrlRes.setResult(-257);
                    break;
                }
                slice = ioTFileListCtrlResJsonParse.getData().getSlice();
                if (ioTFileListCtrlResJsonParse.getData().getFlag() == Protocol.FileListFlag.END.getValue()) {
                    LogUtils.d("DeviceFileSetting", "fileListCtrl: recv finish. size=" + (fileListCtrlRes.getErrs() != null ? (Object) Integer.valueOf(fileListCtrlRes.getErrs().size()) : "null"));
                    break;
                }
            }
        }
        // This is the single close point for every path that leaves the loop or skips it.
        Functions.closeSocket(socket, inputStream, outputStream);
        LogUtils.feedback().d("DeviceFileSetting", "fileListCtrl: fileListCtrlRes=" + fileListCtrlRes);
        return fileListCtrlRes;
    }

    /**
     * Reads until size bytes are collected, a read returns 0 or less, or a read times out, with
     * the timeout applying to each read. For example, size 20000 is read as 8192, 8192 and 3616
     * bytes. The caller only passes sizes above 0.
     */
    private static byte[] readData(InputStream inputStream, int size, int timeout) {
        ByteArrayOutputStream data = new ByteArrayOutputStream();
        byte[] chunk = new byte[Math.min(size, 8192)];
        while (data.size() < size) {
            int len = Functions.readBuffer(inputStream, chunk, 0, Math.min(chunk.length, size - data.size()), timeout);
            if (len <= 0) {
                break;
            }
            data.write(chunk, 0, len);
        }
        return data.toByteArray();
    }
}
