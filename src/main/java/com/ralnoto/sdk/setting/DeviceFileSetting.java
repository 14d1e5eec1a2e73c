/*
 * Moves files between the app and a device over TCP: it downloads and uploads files and runs
 * file-list queries and control commands. Each public method is one blocking exchange that opens
 * its own socket and closes it before returning. The address comes from the login handle, from a
 * relay returned by a signalling HTTPS call, or, for the MQ variants, from an exchange service
 * whose MQTT publish runs on another thread and reports back through a callback, lock and
 * one-element array. On relay paths a forward request must be answered with cmd 1101 and result
 * 1000 before any JSON request is sent. Every request is framed with the handle's sid and session
 * key, and every reply (a 16-byte header plus an encrypted body) is decrypted, parsed with Gson
 * and matched to its request by random id. File bytes travel in frames run through
 * HSMediaLibrary.cipherFileData, and transfers end with a report of 1000 or a failure code,
 * mapping device success to 256.
 */
package com.ralnoto.sdk.setting;

import com.google.gson.Gson;
import com.ralnoto.sdk.defines.Protocol;
import com.ralnoto.sdk.json.DownloadFileRespJsonParse;
import com.ralnoto.sdk.json.FileNotifyJsonParse;
import com.ralnoto.sdk.media.HSMediaLibrary;
import com.ralnoto.sdk.media.LoginHandle;
import com.ralnoto.sdk.media.LoginHelper;
import com.ralnoto.sdk.format.BuilderIntStringAppender;
import com.ralnoto.sdk.format.ByteHexAppender;
import com.ralnoto.sdk.format.ExceptionToBuilder;
import com.ralnoto.sdk.format.IntStringConcat;
import com.ralnoto.sdk.format.IoExceptionAppender;
import com.ralnoto.sdk.format.JsonExceptionAppender;
import com.ralnoto.sdk.format.JsonExceptionPrinter;
import com.ralnoto.sdk.format.JsonObjectAppender;
import com.ralnoto.sdk.format.SocketCloseBuilder;
import com.ralnoto.sdk.format.SocketConcat;
import com.ralnoto.sdk.format.StringConcat;
import com.ralnoto.sdk.format.StringIntJoiner;
import com.ralnoto.sdk.format.StringIntStringBuilderFactory;
import com.ralnoto.sdk.objects.CallSignalHttpsResult;
import com.ralnoto.sdk.objects.CipherHeader;
import com.ralnoto.sdk.objects.ForwardResponse;
import com.ralnoto.sdk.objects.ResponseHeader;
import com.ralnoto.sdk.tools.Functions;
import com.ralnoto.sdk.tools.GlobalDefines;
import com.ralnoto.sdk.tools.LogUtils;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;
import java.util.Arrays;
import org.json.JSONException;
import org.json.JSONObject;
import java.util.List;
import com.ralnoto.sdk.objects.CallMqServiceHttpsResult;
import com.ralnoto.sdk.org.eclipse.paho.mqttv5.MqttCallInterface;
import com.ralnoto.sdk.org.eclipse.paho.mqttv5.util.MqttHelper;
import com.ralnoto.sdk.tools.LockObj;
import java.util.UUID;
import com.ralnoto.sdk.format.StringPairAppender;
import com.ralnoto.sdk.json.IoTFileListCtrlResJsonParse;
import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import org.json.JSONArray;
import com.ralnoto.sdk.format.SocketCloser;
import com.ralnoto.sdk.format.IoExceptionLogger;
import com.ralnoto.sdk.json.IoTFileListQueryResJsonParse;
import com.ralnoto.sdk.json.IoTFileUploadResJsonParse;
import com.ralnoto.sdk.format.StringIntPairConcat;
import java.io.FileInputStream;

/**
 * Every method declared directly here is static, so the class is used without instances. Each call
 * keeps its socket, buffers and derived keys in locals, and nothing persists between calls except
 * what MqttHelper and the login handle hold.
 */
public class DeviceFileSetting {
    /**
     * 下载视频文件
     * @param isMR 是否为mr设备,若是mr设备，则为true
     * @param loginHandle    登录handle
     * @param resolution     要下载的视频文件所在的分辨率
     * @param dfid           文件id
     * @param videoFilePath  要下载的文件路径
     * @param fOff           下载起始偏移
     * @param exTi 下载附加数据信息 字典值
     * @param filePath 保存下载文件的绝对路径
     * @return 下载成功则返回256，否则返回错误码
     */
    public static int downloadFile(boolean isMR, LoginHandle loginHandle, int resolution, long dfid, String videoFilePath, long fOff, JSONObject exTi, String filePath) {
        // The log labels the resolution argument as fid. The other labels match the parameters
        // they print.
        LogUtils.d("DeviceFileSetting", "downloadFile() called with: " + "isMR = [" + isMR + "], loginHandle = [" + loginHandle + "], " +
                "fid = [" + resolution + "], dfid = [" + dfid + "], vFp = [" + videoFilePath + "], fOff = [" + fOff + "], exTi = [" + exTi + "], filePath = [" + filePath + "]");
        // A request needs a file reference, either a nonzero dfid or a non-empty videoFilePath,
        // and it always needs a destination path. Otherwise -257 is returned before any network
        // work, and the destination is never touched.
        if ((dfid == 0 && (videoFilePath == null || "".equals(videoFilePath))) ||
                (filePath == null || "".equals(filePath))) {
            return -257;
        }
        // Only a File object is made here. The destination is opened for writing later, after the
        // device has accepted the request and announced a positive size, so a refused download
        // leaves an existing file as it was.
        File file = new File(filePath);

        // result stays -257 on every local failure. It takes the device's code when the first
        // reply refuses the request, and it becomes 256 only after a complete, MD5-verified file
        // and a report that was written to the socket.
        int result = -257;
        // The resolution is folded into 0 to 25. Values up to 0 become 1 and values above 25 wrap
        // modulo 25, so 0 gives 1, 30 gives 5 and 50 gives 0. Because the <= 0 check has already
        // run, 50 stays at 0.
        if (resolution <= 0)
            resolution = 1;
        else if (resolution > 25)
            resolution %= 25;
        // method is the virtual file id sent as vfid and expected in every cipher header and
        // notify. Adding 225 (0xE1) to the folded value gives a range of 225 to 250: resolution 30
        // gives 230, 50 gives 225 and 25 gives 250.
        int method = resolution + 0xE1;
        // A negative start offset is sent as 0, the start of the file.
        if (fOff < 0)
            fOff = 0;

        // This check comes after the argument checks, so a missing handle and a missing path both
        // end in -257 before any socket is made.
        if (loginHandle == null) {
            LogUtils.e("DeviceFileSetting", "downloadFile: loginHandle is null!");
            return -257;
        }

        // The handle's LAN address and port are the direct route. The MR branch below overwrites
        // both with the relay's address and port.
        String sTrsIp = loginHandle.getStrLanIP();
        int nTrsPort = loginHandle.getnPort();
        String CLIENT_IP = null;
        CallSignalHttpsResult signalRet = null;

        // The sid travels in every frame header as a single byte, so only its low 8 bits reach the
        // device.
        int sid = loginHandle.getSid();

        // In MR mode the signalling call, with type byte 9 and up to 30 s, must return 256. It
        // supplies the relay IP, port and an optional domain, and its channel handle and token are
        // used again for the forward request, so signalRet is non-null from here on whenever isMR
        // is true.
        if (isMR) {
            signalRet = LoginHelper.callSignalFromHttpsSync(GlobalDefines.sAccessToken, loginHandle.getnDeviceID(), loginHandle.getModel(), (byte) 9, 30000);
            if (signalRet == null || signalRet.getResult() != 256) {
                LogUtils.e("DeviceFileSetting", "downloadFile: call signal fail! result=" + (signalRet != null ? signalRet.getResult() : null));
                return -257;
            }

            sTrsIp = signalRet.getTRSIP();
            nTrsPort = signalRet.getTRSPort();
            CLIENT_IP = signalRet.getDomain();
        }

        // Try the domain first and fall back to the IP
        Socket socket = null;
        if (CLIENT_IP == null || CLIENT_IP.length() == 0) {
            // Without a domain, which is always the case when isMR is false, only the IP is tried,
            // once, with a 5 s connect timeout.
            socket = Functions.connectToServer(sTrsIp, nTrsPort, 5000);
        } else {
            socket = Functions.connectToServer(CLIENT_IP, nTrsPort, 5000);
            if (socket == null) {
                socket = Functions.connectToServer(sTrsIp, nTrsPort, 5000);
            }
        }
        LogUtils.d("DeviceFileSetting", SocketConcat.concatSocket("downloadFile: socket=", socket));
        // connectToServer returns null when no connection could be made. Nothing else is open yet,
        // so the method can return without closing anything.
        if (socket == null) {
            LogUtils.e("DeviceFileSetting", "downloadFile: socket is null!");
            return -257;
        }

        // isReady gates the whole exchange. When the socket is not connected or fetching a stream
        // throws, every transfer step is skipped, and the method goes to the shutdown and close at
        // the end and returns -257.
        boolean isReady = true;
        OutputStream out = null;
        InputStream in = null;

        try {
            if (!socket.isConnected()) {
                isReady = false;
            } else {
                out = socket.getOutputStream();
                in = socket.getInputStream();
            }
        } catch (IOException e) {
            isReady = false;
            in = null;
        }

        if (isReady) {
            // A relay connection must be bound to the device before any request is sent. The
            // forward reply is read into 64 zeroed bytes within 5 s, and it must parse and carry
            // cmd 1101 and result 1000. Any other outcome closes the socket and returns -257.
            if (isMR) {
                // The channel handle and token from the signalling result go into the forward
                // request together with the device id.
                byte[] dataFloward = Protocol.createForwardRequestBuffer(loginHandle.getnDeviceID(), signalRet.getChannelHandle(), signalRet.getChannelToken());
                if (dataFloward == null) {
                    Functions.closeSocket(socket, in, out);
                    LogUtils.e("DeviceFileSetting", "downloadFile: createFrowardRequestBuffer is null!");
                    return -257;
                }

                // Send request to TRS
                try {
                    out.write(dataFloward, 0, dataFloward.length);
                    out.flush();
                } catch (IOException e) {
                    LogUtils.e("DeviceFileSetting", IoExceptionAppender.appendIoException(e, SocketCloseBuilder.closeSocketToBuilder(socket, in, out, "downloadFile: send forward req fail! e=")));
                    return -257;
                }

                // HEAD FOR RESPONSE
                byte[] headRes = new byte[64];
                // Zero-filling leaves zeros, not stale bytes, in whatever part of the buffer a
                // short read does not reach.
                Arrays.fill(headRes, (byte) 0);
                // The returned byte count is only logged. Whether the reply is accepted depends
                // only on the parsed header fields below.
                int pktSize = Functions.readBuffer(in, headRes, 0, 64, 5000);
                LogUtils.d("DeviceFileSetting", IntStringConcat.concatIntString(pktSize, "downloadFile: read forward resp size="));
                // parseForwardResponseHeader returns null when the 64 bytes do not form a forward
                // reply, and that case is handled like a wrong cmd.
                ForwardResponse forwardResponse = Protocol.parseForwardResponseHeader(headRes);
                LogUtils.d("DeviceFileSetting", "downloadFile: forwardResp=" + (forwardResponse != null ? forwardResponse.toString() : null));
                if (forwardResponse == null) {
                    Functions.closeSocket(socket, in, out);
                    return -257;
                }

                if (forwardResponse.cmd != 1101) {
                    Functions.closeSocket(socket, in, out);
                    return -257;
                }

                if (forwardResponse.result != 1000) {
                    Functions.closeSocket(socket, in, out);
                    return -257;
                }
            }

            // These framing values are shared by both JSON messages of this exchange: magic 0,
            // secure type 2 and version 1. The same randId is reused by the report sent after the
            // data, so the device can pair the two.
            byte magic = 0;
            byte secureType = 2;
            int version = 1;
            int randId = Protocol.createRandomId();
            byte[] dataBuffer = null;

            JSONObject json = null;
            json = new JSONObject();
            try {
                // The body carries the folded vfid, dfid, the device path vfp and the byte offset
                // off. exti is added only when the caller gave one.
                json.put("vfid", method);
                json.put("dfid", dfid);
                json.put("vfp", videoFilePath);
                json.put("off", fOff);
                if (exTi != null) {
                    json.put("exti", exTi);
                }
            } catch (JSONException e) {
                // A JSON error is only logged. The partly filled object is still framed and sent.
                LogUtils.e("DeviceFileSetting", JsonExceptionAppender.appendJsonException(e, JsonExceptionPrinter.printJsonExceptionTrace(e, "downloadFile: put TR data json fail! e=")));
            }
            // The session key encrypts the request and later decrypts the replies. Its two halves
            // also become the cipher keys for the data frames.
            byte[] key = loginHandle.getsKey();

            // Download request
            dataBuffer = Protocol.createCommonJsonRequestBuffer(isMR, version, 939722776, 197184, (short) 1, secureType, (byte) sid, magic, randId, json, key);
            LogUtils.d("DeviceFileSetting", JsonObjectAppender.appendJsonObject(json, StringIntJoiner.joinStringsAndInts("downloadFile: req param version=1, secure=2, sid=", ", magic=0, randId=", ", json=", (byte) sid, randId)));
            // A null buffer means the request could not be framed or encrypted, so nothing is sent
            // and -257 is returned.
            if (dataBuffer == null) {
                Functions.closeSocket(socket, in, out);
                LogUtils.e("DeviceFileSetting", "downloadFile: create send data buffer is null!");
                return -257;
            }

            // Send request to TRS
            try {
                out.write(dataBuffer, 0, dataBuffer.length);
                out.flush();
            } catch (IOException e) {
                LogUtils.e("DeviceFileSetting", IoExceptionAppender.appendIoException(e, SocketCloseBuilder.closeSocketToBuilder(socket, in, out, "downloadFile: send TR data fail! e=")));
                return -257;
            }

            // HEAD FOR RESPONSE
            byte[] headBuffer = new byte[16];
            // A fresh zeroed 16-byte buffer holds the reply header. Its length is what
            // parseResponseHeader reads.
            Arrays.fill(headBuffer, (byte) 0);
            // The first reply header gets 8 s to arrive. As with the forward reply, the byte count
            // is only logged.
            int pktSize = Functions.readBuffer(in, headBuffer, 0, 16, 8000);
            LogUtils.d("DeviceFileSetting", IntStringConcat.concatIntString(pktSize, "downloadFile: read TR header size="));
            ResponseHeader responseHeader = Protocol.parseResponseHeader(headBuffer);
            LogUtils.d("DeviceFileSetting", "downloadFile: TR respHeader=" + (responseHeader != null ? responseHeader.toString() : null));
            if (responseHeader == null) {
                Functions.closeSocket(socket, in, out);
                LogUtils.e("DeviceFileSetting", "downloadFile: TR respHeader is error!");
                return -257;
            }

            // A header that parses but carries another cmd is rejected. Only a reply to the
            // request's 939722776 is taken as the answer.
            if (responseHeader.cmd != 939722776) {
                Functions.closeSocket(socket, in, out);
                LogUtils.e("DeviceFileSetting", "downloadFile: TR respHeader is error!");
                return -257;
            }

            // dataSize is the length of the encrypted JSON body. tSize and tMD5 take the file size
            // and digest announced by the device, and tResult becomes 1000 only when the reply is
            // accepted, says 1000 and carries data.
            int pItlvBufferSize = responseHeader.dataSize;
            long tSize = 0;
            String tMD5 = null;
            int tResult = 0;

            // Read body bytes
            if (pItlvBufferSize > 0) {
                // With a positive dataSize, a buffer of exactly that size is filled in one read
                // with an 8 s timeout. With no body at all, tResult stays 0 and the method returns
                // -257 below.
                byte[] bodyBuffer = new byte[pItlvBufferSize];
                Arrays.fill(bodyBuffer, (byte) 0);
                int rc = Functions.readBuffer(in, bodyBuffer, 0, responseHeader.dataSize, 8000);
                LogUtils.d("DeviceFileSetting", ByteHexAppender.appendHex(bodyBuffer, StringIntStringBuilderFactory.newBuilderWithIntAndString("downloadFile: read TR data size=", rc, ", dataHex=")));
                // A short body is never decrypted. The socket is closed and -257 returned.
                if (rc < responseHeader.dataSize) {
                    LogUtils.e("DeviceFileSetting", BuilderIntStringAppender.appendIntAndString(StringIntStringBuilderFactory.newBuilderWithIntAndString("downloadFile: read TR data size error. (", rc, ", "), responseHeader.dataSize, ")"));
                    Functions.closeSocket(socket, in, out);
                    return -257;
                }

                // decryptJsonData uses the header's secure type and the session key to turn the
                // body into a JSON string.
                String jsonStr = Protocol.decryptJsonData(bodyBuffer, pItlvBufferSize, responseHeader.secureType, loginHandle.getsKey());
                LogUtils.d("DeviceFileSetting", StringConcat.concatStrings("downloadFile: TR jsonData=", jsonStr));

                DownloadFileRespJsonParse jsonParse = null;
                try {
                    // Gson errors are caught and only logged. A null parse, whether from an
                    // exception or from empty input, closes the socket and returns -257.
                    jsonParse = new Gson().fromJson(jsonStr, DownloadFileRespJsonParse.class);
                } catch (Exception e) {
                    LogUtils.e("DeviceFileSetting", ExceptionToBuilder.appendExceptionString(e, new StringBuilder("downloadFile: parse record json fail! e=")));
                }
                if (jsonParse == null) {
                    LogUtils.e("DeviceFileSetting", "downloadFile: json parse is null!");
                    Functions.closeSocket(socket, in, out);
                    return -257;
                }

                // isResultOk ties the reply to this request through version 1, randId, the header
                // and method 197185. If it fails, tResult stays 0 and -257 is returned. An
                // accepted reply with any code other than 1000 makes that code the result.
                if (Protocol.isResultOk(jsonParse, version, randId, responseHeader, 197185)) {
                    if (jsonParse.getResult().getCode() == 1000) {
                        // A success reply without a data object also leaves tResult at 0, so the
                        // download stops before a file is opened.
                        if (jsonParse.getData() != null) {
                            tSize = jsonParse.getData().getSize();
                            tMD5 = jsonParse.getData().getMd5();
                            tResult = 1000;
                        }
                    } else {
                        result = jsonParse.getResult().getCode();
                    }
                }
            }

            // Every path where the device did not accept the transfer closes here. It returns the
            // device code when one was set, and -257 otherwise.
            if (tResult != 1000) {
                Functions.closeSocket(socket, in, out);
                return result;
            }

            // A zero or negative announced size is refused before the destination is created, with
            // the current result, -257.
            if (tSize <= 0) {
                Functions.closeSocket(socket, in, out);
                return result;
            }

            FileOutputStream outFile = null;
            // subBuffer holds one frame, first its 16-byte header and then a body of at most 24576
            // bytes, the limit enforced in the loop. cipherData is 100 bytes larger and receives
            // the decoded output, whose file bytes start after a 32-byte cipher header.
            byte[] subBuffer = new byte[24576];
            byte[] cipherData = new byte[24676];
            CipherHeader cipherHeader = new CipherHeader();
            // Bytes 0 to 15 and 16 to 31 of the session key become the two cipher keys. A key
            // shorter than 32 bytes makes arraycopy throw.
            byte[] cipherKey = new byte[16];
            System.arraycopy(loginHandle.getsKey(), 0, cipherKey, 0, 16);
            byte[] sessionKey = new byte[16];
            System.arraycopy(loginHandle.getsKey(), 16, sessionKey, 0, 16);

            try {
                // Opening a FileOutputStream creates the file or truncates an existing one. If the
                // path cannot be opened, outFile stays null and the method returns -257.
                outFile = new FileOutputStream(file);
            } catch (FileNotFoundException e) {
            }

            if (outFile == null) {
                Functions.closeSocket(socket, in, out);
                LogUtils.e("DeviceFileSetting", "downloadFile: inputStream is null!");
                return result;
            }

            // totalRecvSize counts decoded bytes written to the file. isEnd becomes true once a
            // notify frame has arrived that does not end the transfer on its own. The loop exits
            // normally only when both the announced size is reached and such a frame has been
            // seen.
            long totalRecvSize = 0;
            boolean isEnd = false;
            while (true) {
                // This test runs before each read, so after the last data frame one more frame,
                // the notify, must still arrive before the loop can end.
                if (totalRecvSize >= tSize && isEnd) {
                    break;
                }
                Arrays.fill(subBuffer, (byte) 0);
                // The 16-byte header of each frame is read into the front of subBuffer, and the
                // body then overwrites the same buffer.
                pktSize = Functions.readBuffer(in, subBuffer, 0, 16, 8000);
                LogUtils.d("DeviceFileSetting", IntStringConcat.concatIntString(pktSize, "downloadFile: read TR header size="));
                // A header that fails to parse ends the loop. The size and MD5 check after it
                // decides what is reported.
                responseHeader = Protocol.parseResponseHeader(subBuffer);
                LogUtils.d("DeviceFileSetting", "downloadFile: TR respHeader=" + (responseHeader != null ? responseHeader.toString() : null));
                if (responseHeader == null) {
                    break;
                }

                // Only media data and file notify packets with a body are accepted
                if ((responseHeader.cmd != 939722784 && responseHeader.cmd != 939722786) || responseHeader.dataSize <= 0
                        || responseHeader.dataSize > subBuffer.length) {
                    // A body that would overflow the 24576-byte buffer also ends the loop instead
                    // of being read in parts.
                    break;
                }

                Arrays.fill(subBuffer, (byte) 0);
                // Each body gets one read with an 8 s timeout and must fill dataSize exactly. A
                // short read stops the transfer and leaves the file short.
                pktSize = Functions.readBuffer(in, subBuffer, 0, responseHeader.dataSize, 8000);
                LogUtils.d("DeviceFileSetting", IntStringConcat.concatIntString(pktSize, "downloadFile: read TR data size="));

                if (pktSize != responseHeader.dataSize) {
                    break;
                }

                if (responseHeader.cmd == 939722784) {
                    // Media data
                    int offsetTmp = 0;
                    // cipherFileData is called with 0 in the first position and zeros in the last
                    // three, decoding the frame into cipherData. Its return value is then used as
                    // the number of file bytes that follow the 32-byte header, and a negative
                    // value ends the transfer.
                    pktSize = HSMediaLibrary.cipherFileData(offsetTmp, responseHeader.secureType, subBuffer, pktSize, cipherData, cipherKey, sessionKey, 0, 0, 0);
                    if (pktSize < 0) {
                        LogUtils.e("DeviceFileSetting", "downloadFile: cipherFileData error!");
                        break;
                    }
                    // The cipher header at the start of cipherData carries quality_id, which must
                    // equal the vfid sent. A frame for any other virtual file stops the download.
                    cipherHeader.parseCipherHeader(cipherData, offsetTmp);
                    LogUtils.d("DeviceFileSetting", "downloadFile: cipherHeader=" + cipherHeader);
                    if (cipherHeader.quality_id != method) {
                        LogUtils.e("DeviceFileSetting", "downloadFile: vFid error! " + cipherHeader.quality_id + ", " + method);
                        break;
                    }

                    try {
                        // Only bytes after the 32-byte cipher header are written to the file. The
                        // stream is flushed per frame, and the count grows only after a successful
                        // write.
                        outFile.write(cipherData, 32, pktSize);
                        outFile.flush();

                        totalRecvSize += pktSize;
                    } catch (IOException e) {
                        e.printStackTrace();
                        LogUtils.e("DeviceFileSetting", IoExceptionAppender.appendIoException(e, new StringBuilder("downloadFile: write file error=")));
                        break;
                    }
                } else {
                    // File notify
                    String jsonStr = Protocol.decryptJsonData(subBuffer, pktSize, responseHeader.secureType, loginHandle.getsKey());
                    // A notify frame, cmd 939722786, is decrypted and parsed the same way as the
                    // first reply.
                    LogUtils.d("DeviceFileSetting", StringConcat.concatStrings("downloadFile: TR jsonData=", jsonStr));

                    FileNotifyJsonParse jsonParse = null;
                    try {
                        jsonParse = new Gson().fromJson(jsonStr, FileNotifyJsonParse.class);
                    } catch (Exception e) {
                        LogUtils.e("DeviceFileSetting", ExceptionToBuilder.appendExceptionString(e, new StringBuilder("downloadFile: parse json fail! e=")));
                    }
                    // An unreadable notify ends the loop, and the size and MD5 check then decides
                    // the report.
                    if (jsonParse == null) {
                        LogUtils.e("DeviceFileSetting", "downloadFile: json parse is null!");
                        break;
                    }
                    LogUtils.d("DeviceFileSetting", "downloadFile: jsonParse=" + jsonParse.toString());

                    // A notify for this vfid ends the loop at once, whatever its result, when it
                    // comes in an unencrypted frame, from channel 0 or with method 197188. Any
                    // other parsable notify sets isEnd instead, so the loop stops once the byte
                    // count is reached.
                    if ((responseHeader.secureType == 0 || jsonParse.getChn() == 0 || jsonParse.getMethodId() == 197188)
                            && jsonParse.getParams() != null && jsonParse.getParams().getVfid() == method) {
                        if (jsonParse.getParams().getResult() != 1000) {
                        }

                        break;
                    }

                    // A notify that passed the test above without matching marks the end of the
                    // stream. Reading goes on until the byte count is also complete.
                    isEnd = true;
                }
            }

            try {
                // The file is closed before getFileMD5 reads it back from disk.
                outFile.close();
            } catch (IOException ioException) {
                ioException.printStackTrace();
            }
            LogUtils.d("DeviceFileSetting", "downloadFile: size=" + totalRecvSize + ", " + tSize + ", md5=" + tMD5 + ", " + GlobalDefines.getFileMD5(filePath));
            int recvResult;
            // 1000 needs an exact byte count and a case-insensitive MD5 match with the device's
            // digest. A null digest from the device always gives 1119. For example, 1048576 bytes
            // announced and 1024000 received gives 1119 even though the notify arrived.
            if (totalRecvSize == tSize && tMD5 != null && tMD5.equalsIgnoreCase(GlobalDefines.getFileMD5(filePath))) {
                recvResult = 1000;
            } else {
                recvResult = 1119;
            }

            // The report tells the device the outcome for this vfid. It is sent for failed
            // downloads too, as cmd 939722786 with method 197188 and the request's randId.
            json = new JSONObject();
            try {
                json.put("vfid", method);
                json.put("result", recvResult);
            } catch (JSONException e) {
                LogUtils.e("DeviceFileSetting", JsonExceptionAppender.appendJsonException(e, JsonExceptionPrinter.printJsonExceptionTrace(e, "downloadFile: put TR data json fail! e=")));
            }

            // Receive status report
            dataBuffer = Protocol.createCommonJsonRequestBuffer(isMR, version, 939722786, 197188, (short) 1, secureType, (byte) sid, magic, randId, json, loginHandle.getsKey());
            LogUtils.d("DeviceFileSetting", JsonObjectAppender.appendJsonObject(json, StringIntJoiner.joinStringsAndInts("downloadFile: res param version=1, secure=2, sid=", ", magic=0, randId=", ", json=", (byte) sid, randId)));
            // If the report cannot be built or sent, the current result, -257, is returned even
            // for a complete file.
            if (dataBuffer == null) {
                Functions.closeSocket(socket, in, out);
                LogUtils.e("DeviceFileSetting", "downloadFile: create send data buffer is null!");
                return result;
            }

            // Send request to TRS
            try {
                out.write(dataBuffer, 0, dataBuffer.length);
                out.flush();
            } catch (IOException e1) {
                LogUtils.e("DeviceFileSetting", IoExceptionAppender.appendIoException(e1, SocketCloseBuilder.closeSocketToBuilder(socket, in, out, "downloadFile: send TR data fail! e=")));
                return result;
            }

            // 256 is returned only when the file verified and the report was written. A 1119
            // outcome leaves -257.
            if (recvResult == 1000) {
                result = 256;
            }
        }
        // On the relay a shutdown carrying the sid is written before the socket is closed. This
        // step also runs when isReady was false.
        if (isMR) {
            Protocol.sendShutDown(out, (byte) sid);
        }

        Functions.closeSocket(socket, in, out);
        LogUtils.d("DeviceFileSetting", "downloadFile() returned: " + result);
        return result;
    }

    /*文件下载*/
    public static class DownloadFileParams {
        /**
         * Resolution slot. It is folded into 0 to 25 and then 225 is added before sending, as in
         * downloadFile.
         */
        public int fid = 0;
        /**
         * Device file id. When it is 0, vFp must name the file or the entry is skipped.
         */
        public long dfid = 0;
        /**
         * Path of the file on the device. It is needed only when dfid is 0.
         */
        public String vFp = null;
        /**
         * Start offset in bytes. Negative values are sent as 0.
         */
        public long fOff = 0;
        /**
         * Extra JSON sent as exti, and only when non-null.
         */
        public JSONObject exTi = null;
        /**
         * Local destination. It may be null or empty when a callback takes the data, but at least
         * one of the two must be set or the entry is skipped.
         */
        public String filePath = null;
        /**
         * Receives each decoded chunk. With no filePath, its last return value is the local MD5
         * checked against the device's digest.
         */
        public DownloadFileCallback callback = null;

        @Override
        public String toString() {
            // Prints every field, including the callback object's own toString.
            return "DownloadFileParams{" +
                    "fid=" + fid +
                    ", dfid=" + dfid +
                    ", vFp='" + vFp + '\'' +
                    ", fOff=" + fOff +
                    ", exTi=" + exTi +
                    ", filePath='" + filePath + '\'' +
                    ", callback=" + callback +
                    '}';
        }
    }

    /**
     * The array passed to onRecvData is reused for the next frame, so the data must be copied out
     * before returning if it is needed later. The index is the entry's position in the list,
     * totalSize is the size the device announced, and the data starts at offset 32.
     */
    public interface DownloadFileCallback {
        /*文件下载接收到数据块回调
          @param         index 在参数列表中的序号
          @param         totalSize 要下载的文件总长度
          @param         dataBuff 接收实际文件数据
          @param         offset 文件数据在dataBuff中的起始位置
          @param         dataLen 接收实际文件数据长度
          @return        String 已接收文件的md5值
        */
        String onRecvData(int index, long totalSize, byte[] dataBuff, int offset, int dataLen);
    }

    /*下载文件，isMR为true时先请求信令，再经转发服务器连接设备*/
    public static int downloadFile2(boolean isMR, LoginHandle loginHandle, List<DownloadFileParams> paramsList) {
        // The whole list is logged through its toString, which prints each entry.
        LogUtils.d("DeviceFileSetting", "downloadFile2() called with: isMR = [" + isMR + "], loginHandle = [" + loginHandle + "], paramsList = [" + paramsList + "]");

        // Unlike downloadFile, argument errors here give -274. Only the handle and the list as a
        // whole are checked here, and each entry is checked inside the loop.
        if (loginHandle == null || paramsList == null || paramsList.isEmpty()) {
            LogUtils.e("DeviceFileSetting", "downloadFile2: params is err.");
            return -274; //参数错误
        }

        String strDomainName = null;
        String strLanIP = loginHandle.getStrLanIP();
        int nPort = loginHandle.getnPort();
        CallSignalHttpsResult callSignalResult = null;
        int result;

        //请求信令,获取连接需要的域名或者IP和端口
        if (isMR) {
            // 0x7530 is 30000 ms, the same signalling wait as downloadFile, with type byte 9.
            callSignalResult = LoginHelper.callSignalFromHttpsSync(GlobalDefines.sAccessToken, loginHandle.getnDeviceID(), loginHandle.getModel(), (byte) 9, 0x7530);
            if (callSignalResult == null || callSignalResult.getResult() != 256) {
                LogUtils.e("DeviceFileSetting", "downloadFile: call signal fail! result=" + (callSignalResult != null ? callSignalResult.getResult() : null));
                return -257;
            }
            strDomainName = callSignalResult.getDomain();
            strLanIP = callSignalResult.getTRSIP();
            nPort = callSignalResult.getTRSPort();
        }

        Socket socket = null;
        // A domain exists only after the MR signalling call. Without one, the LAN IP is tried
        // once.
        if (strDomainName != null && strDomainName.length() != 0) {
            socket = Functions.connectToServer(strDomainName, nPort, 5000); //连接超时5s
            if (socket == null) {
                socket = Functions.connectToServer(strLanIP, nPort, 5000); //连接超时5s
            }

        } else {
            socket = Functions.connectToServer(strLanIP, nPort, 5000); //连接超时5s
        }
        LogUtils.d("DeviceFileSetting", "downloadFile2: socket=" + socket);
        // No connection means nothing to close, and the whole batch fails with -257.
        if (socket == null) {
            LogUtils.e("DeviceFileSetting", "downloadFile2: socket is null!");
            return -257;
        }

        // When isOk is false no entry is processed. The method goes to the shutdown and close and
        // returns -257.
        boolean isOk = true;
        OutputStream outputStream = null;
        InputStream inputStream = null;
        try {
            if (socket.isConnected()) {
                outputStream = socket.getOutputStream();
                inputStream = socket.getInputStream();
            } else {
                isOk = false;
            }
        } catch (IOException e2) {
            isOk = false;
        }
        if (isOk) {
            if (isMR) {
                byte[] request = Protocol.createForwardRequestBuffer(loginHandle.getnDeviceID(), callSignalResult.getChannelHandle(), callSignalResult.getChannelToken());
                if (request == null) {
                    Functions.closeSocket(socket, inputStream, outputStream);
                    LogUtils.e("DeviceFileSetting", "downloadFile2: createFrowardRequestBuffer is null!");
                    return -257;
                }
                try {
                    outputStream.write(request, 0, request.length);
                    outputStream.flush();
                } catch (IOException e) {
                    Functions.closeSocket(socket, inputStream, outputStream);
                    LogUtils.e("DeviceFileSetting", "downloadFile2: send forward req fail! e=" + e);
                    return -257;
                }

                //读取响应头
                byte[] tmpRecvBuff = new byte[64];
                Arrays.fill(tmpRecvBuff, (byte) 0);
                int recvSize = Functions.readBuffer(inputStream, tmpRecvBuff, 0, 64, 5000);
                LogUtils.d("DeviceFileSetting", "downloadFile2: read forward resp size=" + recvSize);

                //解析接收到的帧头内容，判断得到的请求应答内容
                ForwardResponse forwardResp = Protocol.parseForwardResponseHeader(tmpRecvBuff);
                LogUtils.d("DeviceFileSetting", "downloadFile2: forwardResp=" + (forwardResp != null ? forwardResp.toString() : null));
                // The three forward checks are combined: no reply, a cmd other than 1101 or a
                // result other than 1000 closes the socket and returns -257.
                if (forwardResp == null || forwardResp.cmd != 1101 || forwardResp.result != 1000) {
                    Functions.closeSocket(socket, inputStream, outputStream);
                    return -257;
                }
            }

            // One sid and chn value 0 frame every request of the batch. Each entry gets its own
            // randId inside the loop.
            byte sessionId = (byte)loginHandle.getSid();
            byte chn = 0;

            // result is reset for each entry, so the value returned reflects the last entry
            // handled. Any early return inside the loop abandons the remaining entries and closes
            // the shared socket.
            result = -257;
            for(int i = 0; i < paramsList.size(); i++) {
                int fid = paramsList.get(i).fid;
                long dfid = paramsList.get(i).dfid;
                String videoFilePath = paramsList.get(i).vFp;
                long vfOff = paramsList.get(i).fOff;
                JSONObject extraInfo = paramsList.get(i).exTi;
                String filePath = paramsList.get(i).filePath;
                DownloadFileCallback callback = paramsList.get(i).callback;
                // An entry needs a file reference (dfid or vFp) and a sink (filePath or callback).
                // An entry missing either is skipped with result -257, and the loop goes on.
                if ((0 != dfid || (videoFilePath != null && !"".equals(videoFilePath)))
                        && ((filePath != null && !"".equals(filePath))|| callback != null))
                {
                    // The fresh randId pairs this entry's request, its reply and its report, so
                    // later frames cannot be taken as answers to an earlier entry.
                    int randId = Protocol.createRandomId();
                    // Folding as in downloadFile: fid 0 becomes 1 and then 226, 26 becomes 1 and
                    // then 226, and 50 becomes 0 and then 225.
                    if (fid <= 0) {
                        fid = 1;
                    }
                    if (fid > 0x19) {
                        fid %= 0x19;
                    }
                    // From here fid holds the vfid. The request, the cipher header check and the
                    // report all use this value, not the caller's slot number.
                    fid += 0xE1;
                    // A negative offset is sent as 0.
                    if (vfOff < 0) {
                        vfOff = 0;
                    }
                    // The body fields match downloadFile: vfid, dfid, vfp, off and an optional
                    // exti.
                    JSONObject trDataJson = new JSONObject();
                    try {
                        trDataJson.put("vfid", fid);
                        trDataJson.put("dfid", dfid);
                        trDataJson.put("vfp", videoFilePath);
                        trDataJson.put("off", vfOff);
                        if(extraInfo != null) {
                            trDataJson.put("exti", extraInfo);
                        }
                    } catch (JSONException e3) {
                        // A JSON error is only logged, and the partly filled body is still sent.
                        LogUtils.e("DeviceFileSetting", "downloadFile2: put TR data json fail! e=" + e3);
                    }
                    byte[] senssionKey = loginHandle.getsKey();
                    // The request uses cmd 939722776 and method 197184 with version 1 and secure
                    // type 2, and the reply must answer with method 197185.
                    byte[] trRequest = Protocol.createCommonJsonRequestBuffer(isMR, 1, 939722776, 197184,
                            (short) 1, (byte) 2, sessionId, chn, randId, trDataJson, senssionKey);
                    LogUtils.d("DeviceFileSetting", "downloadFile2: req param version=1, secure=2, sid=" + sessionId + ", magic=0, randId="
                            + randId + ", json=" + (trDataJson != null ? trDataJson.toString() : null));
                    // A framing failure aborts the whole batch, not just this entry.
                    if (trRequest == null) {
                        Functions.closeSocket(socket, inputStream, outputStream);
                        LogUtils.e("DeviceFileSetting", "downloadFile2: create send data buffer is null!");
                        return -257; //发送失败
                    }
                    try {
                        outputStream.write(trRequest, 0, trRequest.length);
                        outputStream.flush();
                    } catch (IOException e) {
                        Functions.closeSocket(socket, inputStream, outputStream);
                        LogUtils.e("DeviceFileSetting", "downloadFile2: send TR data fail! e=" + e);
                        return -257; //发送失败
                    }

                    //读取响应头
                    byte[] tmpRecvBuff = new byte[16];
                    Arrays.fill(tmpRecvBuff, (byte) 0);
                    // The reply header gets 8 s. Its byte count is only logged.
                    int recvSize = Functions.readBuffer(inputStream, tmpRecvBuff, 0, 16, 8000);
                    LogUtils.d("DeviceFileSetting", "downloadFile2: read TR header size=" + recvSize);

                    //解析接收到的帧头内容，判断得到的请求应答内容
                    ResponseHeader respHeader = Protocol.parseResponseHeader(tmpRecvBuff);
                    LogUtils.d("DeviceFileSetting", "downloadFile2: TR respHeader=" + (respHeader != null ? respHeader.toString() : null));
                    // A missing header or one with another cmd aborts the batch with -257.
                    if (respHeader == null || respHeader.cmd != 939722776) {
                        Functions.closeSocket(socket, inputStream, outputStream);
                        LogUtils.e("DeviceFileSetting", "downloadFile2: TR respHeader is error!");
                        return -257;
                    }

                    // code, fileDataSize and fileMd5 come only from an accepted reply. result is
                    // reset to -257 so that a refusal code from this entry can replace it.
                    int code = 0;
                    long fileDataSize = 0;
                    String fileMd5 = null;
                    result = -257;
                    // With an empty body, code stays 0 and the batch ends at the check after this
                    // block.
                    if(respHeader.dataSize > 0) {
                        byte[] tmpData = new byte[respHeader.dataSize];
                        Arrays.fill(tmpData , (byte) 0);
                        int realCount = Functions.readBuffer(inputStream, tmpData, 0, respHeader.dataSize, 8000); //一次接收所有的数据,超时8s
                        LogUtils.d("DeviceFileSetting", ByteHexAppender.appendHex(tmpData,
                                new StringBuilder("downloadFile2: read TR data size=").append(realCount).append(", dataHex=")));
                        // A short body closes the shared socket and ends the batch with -257.
                        if (realCount < respHeader.dataSize) {
                            LogUtils.e("DeviceFileSetting", "downloadFile2: read TR data size error. (" + realCount + ", " + respHeader.dataSize + ")");
                            Functions.closeSocket(socket, inputStream, outputStream);
                            return -257;
                        } else {
                            // The body is decrypted with the header's secure type and the session
                            // key.
                            String jsonData = Protocol.decryptJsonData(tmpData, respHeader.dataSize, respHeader.secureType, loginHandle.getsKey());
                            LogUtils.d("DeviceFileSetting", "downloadFile2: TR jsonData=" + jsonData);
                            DownloadFileRespJsonParse jsonParse = null;
                            try {
                                jsonParse = new Gson().fromJson(jsonData, DownloadFileRespJsonParse.class);
                            } catch (Exception e) {
                                LogUtils.e("DeviceFileSetting", "downloadFile2: parse record json fail! e=" + e);
                            }
                            // An unparsable reply ends the batch with -257.
                            if (jsonParse == null) {
                                LogUtils.e("DeviceFileSetting", "downloadFile2: json parse is null!");
                                Functions.closeSocket(socket, inputStream, outputStream);
                                return -257;
                            }

                            //校验应答和回显校验
                            if(Protocol.isResultOk(jsonParse, 1, randId, respHeader, 197185)) {
                                // Only code 1000 lets the entry go on to the data stage. A success
                                // reply without data leaves fileDataSize at 0, which ends the
                                // batch below.
                                if (jsonParse.getResult().getCode() == 1000) {
                                    code = 1000;
                                    if(jsonParse.getData() != null) {
                                        fileDataSize = jsonParse.getData().getSize();
                                        fileMd5 = jsonParse.getData().getMd5();
                                    }
                                } else {
                                    // A device refusal for this entry becomes the result, and the
                                    // batch ends at the next check.
                                    result = jsonParse.getResult().getCode();
                                }
                            }
                        }
                    }

                    // A refused entry ends the whole batch, not just this entry. The socket is
                    // closed and the current result returned.
                    if(code != 1000) {
                        Functions.closeSocket(socket, inputStream, outputStream);
                        return result;
                    }
                    // A size of 0 or less also ends the batch, before any file is created.
                    if (fileDataSize <= 0) {
                        Functions.closeSocket(socket, inputStream, outputStream);
                        return result;
                    }

                    long getLength = 0;
                    // Fresh buffers for each entry: 24576 bytes for a frame and 100 bytes more for
                    // the decoded output.
                    byte[] dataRec = new byte[24576];
                    byte[] outBuff = new byte[24676];
                    CipherHeader cipherHeader = new CipherHeader();

                    // The first and second 16-byte halves of the session key are the two cipher
                    // keys. A shorter key makes arraycopy throw.
                    byte[] ndrKey = new byte[16];
                    System.arraycopy(loginHandle.getsKey(), 0, ndrKey, 0, 16);
                    byte[] tencentKey = new byte[16];
                    System.arraycopy(loginHandle.getsKey(), 16, tencentKey, 0, 16);

                    // Without a file path no file is opened, the file writes below are skipped,
                    // and only the callback sees the data.
                    FileOutputStream fileOutputStream = null;
                    boolean isFileComplete = false;
                    String localMd5 = null;
                    if(filePath != null && !filePath.isEmpty()) {
                        File file = new File(filePath);
                        try {
                            // Opening the stream creates or truncates the destination. Failure
                            // ends the batch with the current result.
                            fileOutputStream = new FileOutputStream(file);
                        } catch (FileNotFoundException e3) {
                            fileOutputStream = null;
                        }
                        if (null == fileOutputStream) {
                            Functions.closeSocket(socket, inputStream, outputStream);
                            LogUtils.e("DeviceFileSetting", "downloadFile2: inputStream is null!");
                            return result;
                        }
                    }

                    // The loop runs until the announced size has arrived and a non-final notify
                    // has set isFileComplete. Header, size, cipher, vfid and write errors break
                    // out early, leaving the count short.
                    while (getLength < fileDataSize || !isFileComplete) {
                        Arrays.fill(dataRec , (byte) 0);
                        // The header read is done inside the log call, and its byte count is only
                        // printed. The parsed header decides what follows.
                        LogUtils.d("DeviceFileSetting", "downloadFile2: read TR header size=" + Functions.readBuffer(inputStream, dataRec, 0, 16, 8000));

                        //解析接收到的帧头内容，判断得到的请求应答内容
                        ResponseHeader outRespHeader = Protocol.parseResponseHeader(dataRec);
                        LogUtils.d("DeviceFileSetting", "downloadFile2: TR respHeader=" + (outRespHeader != null ? outRespHeader.toString() : null));
                        // A header that does not parse, or that carries neither frame cmd, stops
                        // reading for this entry.
                        if (outRespHeader == null
                                || (outRespHeader.cmd != 939722784
                                && outRespHeader.cmd != 939722786)) {
                            break;
                        }
                        // Bodies larger than the 24576-byte frame buffer, or empty ones, stop the
                        // loop instead of being read in parts.
                        if (outRespHeader != null && outRespHeader.dataSize > 0 && outRespHeader.dataSize <= dataRec.length) {
                            Arrays.fill(dataRec , (byte) 0);
                            int realCount = Functions.readBuffer(inputStream, dataRec, 0, outRespHeader.dataSize, 8000); //一次接收所有的数据,超时8s
                            LogUtils.d("DeviceFileSetting", "downloadFile2: read TR data size=" + realCount);
                            // The body must arrive in full within one 8 s read. Otherwise the
                            // inner else ends the loop.
                            if(realCount == outRespHeader.dataSize) {
                                if(outRespHeader.cmd == 939722784) {
                                    // The frame is decoded with 0 in the first position and zeros
                                    // in the last three. The decoded file bytes start at offset 32
                                    // of outBuff.
                                    int dataLen = HSMediaLibrary.cipherFileData(0, outRespHeader.secureType, dataRec, outRespHeader.dataSize,
                                            outBuff, ndrKey, tencentKey, 0, 0, 0);
                                    // Besides a negative result, a length that would not fit after
                                    // the 32-byte header in the 24676-byte outBuff, that is more
                                    // than 24644, stops the transfer.
                                    if (dataLen < 0 || dataLen > outBuff.length - 32) {
                                        LogUtils.e("DeviceFileSetting", "downloadFile2: cipherFileData error!");
                                        break;
                                    }
                                    // The cipher header parsed from the start of outBuff carries
                                    // quality_id.
                                    cipherHeader.parseCipherHeader(outBuff, 0);
                                    LogUtils.d("DeviceFileSetting", "downloadFile2: cipherHeader=" + cipherHeader);
                                    // A frame whose quality_id is not this entry's folded vfid
                                    // stops the transfer.
                                    if(cipherHeader.quality_id != fid) {
                                        LogUtils.e("DeviceFileSetting", "downloadFile2: vFid error! " + cipherHeader.quality_id + ", " + fid);
                                        break;
                                    }

                                    if(null != fileOutputStream) {
                                        try {
                                            // Only the bytes after the 32-byte header go to the
                                            // file, and each frame is flushed.
                                            fileOutputStream.write(outBuff, 32, dataLen);
                                            fileOutputStream.flush();
                                        } catch (IOException e) {
                                            e.printStackTrace();
                                            LogUtils.e("DeviceFileSetting", "downloadFile2: write file error=" + e);
                                            break;
                                        }
                                    }

                                    if(null != callback) {
                                        //文件下载接收到数据块回调
                                        localMd5 = callback.onRecvData(i, fileDataSize, outBuff, 32, dataLen);
                                    }
                                    // getLength counts decoded bytes whether they went to the
                                    // file, to the callback or to both.
                                    getLength += dataLen;
                                } else if(outRespHeader.cmd == 939722786) {
                                    // A notify frame is decrypted like the first reply.
                                    String jsonData = Protocol.decryptJsonData(dataRec, outRespHeader.dataSize, outRespHeader.secureType, loginHandle.getsKey());
                                    LogUtils.d("DeviceFileSetting", "downloadFile2: TR jsonData=" + jsonData);
                                    FileNotifyJsonParse jsonParse = null;
                                    try {
                                        jsonParse = new Gson().fromJson(jsonData, FileNotifyJsonParse.class);
                                    } catch (Exception e) {
                                        LogUtils.e("DeviceFileSetting", "downloadFile2: parse json fail! e=" + e);
                                    }
                                    // An unparsable notify stops reading for this entry, and the
                                    // size and MD5 check decides the report.
                                    if (jsonParse == null) {
                                        LogUtils.e("DeviceFileSetting", "downloadFile2: json parse is null!");
                                        break;
                                    }
                                    LogUtils.d("DeviceFileSetting", "downloadFile2: jsonParse=" + jsonParse.toString());

                                    //非加密情况，chn和methodId可能为0，其他就要校验了
                                    if(((outRespHeader.secureType == 0
                                            || jsonParse.getChn() == 0
                                            || 197188 == jsonParse.getMethodId())
                                    && jsonParse.getParams() != null && jsonParse.getParams().getVfid() == fid)) {
                                        if(jsonParse.getParams().getResult() != 1000) {
                                            jsonParse.getParams().getResult();
                                        }
                                        // A matching notify ends this entry's loop at once, as in
                                        // downloadFile.
                                        break;
                                    }

                                    // Any other notify marks the stream complete, and the loop
                                    // ends once the byte count is also reached.
                                    isFileComplete = true;
                                }
                            } else {
                                break;
                            }
                        } else {
                            break;
                        }
                    }

                    //写入数据完成，回复服务器，收到数据结果
                    if (fileOutputStream != null) {
                        try {
                            // The file is closed before its MD5 is read back from disk.
                            fileOutputStream.close();
                        } catch (IOException e2) {
                            e2.printStackTrace();
                        }
                    }

                    // With a file path the MD5 is recomputed from disk, replacing anything the
                    // callback returned.
                    if(filePath != null && !filePath.isEmpty()) {
                        localMd5 = GlobalDefines.getFileMD5(filePath);
                    }

                    LogUtils.d("DeviceFileSetting", "downloadFile2: size=" + getLength + ", " + fileDataSize + ", md5=" + fileMd5 + ", " + localMd5);
                    int downloadResult;
                    // An exact byte count and a case-insensitive digest match give 1000. With only
                    // a callback, a null return from it, or no chunk at all, gives 1119.
                    if (getLength != fileDataSize || fileMd5 == null || !fileMd5.equalsIgnoreCase(localMd5)) {
                        downloadResult = 1119; //文件下载失败
                    } else {
                        downloadResult = 1000; //文件下载完成
                    }

                    // The report reuses this entry's randId, with cmd 939722786 and method 197188,
                    // to give the device the outcome for this vfid.
                    trDataJson = new JSONObject();
                    try {
                        trDataJson.put("vfid", fid);
                        trDataJson.put("result", downloadResult); //结果
                    } catch (JSONException e) {
                        LogUtils.e("DeviceFileSetting", "downloadFile2: put TR data json fail! e=" + e);
                    }

                    senssionKey = loginHandle.getsKey();
                    trRequest = Protocol.createCommonJsonRequestBuffer(isMR, 1, 939722786, 197188,
                            (short) 1, (byte) 2, sessionId, chn, randId, trDataJson, senssionKey);
                    LogUtils.d("DeviceFileSetting", "downloadFile2: res param version=1, secure=2, sid=" + sessionId + ", magic=0, randId="
                            + randId + ", json=" + (trDataJson != null ? trDataJson.toString() : null));
                    // A report that cannot be built or sent ends the batch, and this entry's
                    // result is still -257.
                    if (trRequest == null) {
                        Functions.closeSocket(socket, inputStream, outputStream);
                        LogUtils.e("DeviceFileSetting", "downloadFile2: create send data buffer is null!");
                        return result; //发送失败
                    }
                    try {
                        outputStream.write(trRequest, 0, trRequest.length);
                        outputStream.flush();
                    } catch (IOException e) {
                        Functions.closeSocket(socket, inputStream, outputStream);
                        LogUtils.e("DeviceFileSetting", "downloadFile2: send TR data fail! e=" + e);
                        return result; //发送失败
                    }

                    // 256 is set only after the report was written. The next entry resets it to
                    // -257.
                    if (downloadResult == 1000) {
                        result = 256;
                    }
                } else {
                    // A skipped entry leaves -257, which becomes the return value if it is the
                    // last one.
                    result = -257;
                }
            }
        } else {
            result = -257;
        }

        // The sid is read again from the handle for the shutdown, which is also sent when isOk was
        // false.
        if (isMR) {
            Protocol.sendShutDown(outputStream, (byte)loginHandle.getSid());
        }

        Functions.closeSocket(socket, inputStream, outputStream);
        LogUtils.d("DeviceFileSetting", "downloadFile2() returned: " + result);
        return result;
    }

    /**
     * Downloads one file through the MQ exchange path. An MQTT publish, started on another thread,
     * and a socket to the exchange address run in parallel, and the request is sent only after the
     * publish callback reports success within 5 s. The socket exchange and the checks then follow
     * downloadFile: the request, the accepted reply, the data and notify frames, the MD5 check and
     * the report. The method returns 256, a device refusal code or -257.
     */
    public static int downloadFileFromMQ(boolean isMR, LoginHandle loginHandle, int channel, long vFid,
                                         String vFp, long fOff, JSONObject exTi, String filePath) {
        // The log labels channel as fid and vFid as dfid.
        LogUtils.d("DeviceFileSetting", "downloadFileFromMQ() called with: isMR = [" + isMR + "], loginHandle = [" + loginHandle + "], fid = [" + channel + "], dfid = [" + vFid + "], vFp = [" + vFp + "], fOff = [" + fOff + "], exTi = [" + exTi + "], filePath = [" + filePath + "]");
        int ret = -257;
        // vFid plays the role of dfid here: 0 with an empty vFp means there is no file reference,
        // and -257 is returned.
        if(vFid == 0 && (vFp == null || "".equals(vFp))){
            return ret;
        }
        // A destination path is required, since this variant has no callback sink.
        if (filePath == null || "".equals(filePath)) {
            return ret;
        }
        File f = new File(filePath);
        // The device must have an MQ entry. Position -1 means it has none, and nothing is
        // attempted.
        int posm = MqttHelper.getInstance().getDeviceMqInfoMapItem(loginHandle.getnDeviceID()).getPosition();
        if (posm == -1) {
            return ret;
        }
        // A new thread id keys both the control map entry, tagged download, and the callback
        // registered below, so both must use this same value.
        int threadId = MqttHelper.getInstance().incrementAndGetmThreadId();
        MqttHelper.getInstance().putControlThreadMap("download", threadId, loginHandle.getnDeviceID());
        int i = 0;
        // The MQTT connection is polled every 50 ms, and after 200 counted polls, about 10 s, the
        // method gives up with -257. An interrupted sleep is printed and not counted, so the wait
        // can last longer.
        while (!MqttHelper.getInstance().isConnected(posm)) {
            try {
                Thread.sleep(50);
                if(i >= 200){
                    return ret;
                }
                i++;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        Socket mqExchangeSocket;
        OutputStream outStream = null;
        InputStream inStream = null;
        long tBefore = System.currentTimeMillis();
        CallMqServiceHttpsResult httpsResult = null;
        String appTrsIp = "";
        int appTrsPort = 0;
        String connectId = "";
        // With MR the HTTPS service supplies the uuid and the exchange address, and any result
        // other than 256 is stored on the login handle before returning -257. Without MR a random
        // uuid and the device's own IP and port are used, and httpsResult stays null.
        if(isMR){
            httpsResult = LoginHelper.callMqServiceFromHttpsSync(GlobalDefines.sAccessToken,
                    loginHandle.getnDeviceID(),
                    loginHandle.getDeviceIp(),
                    10000);
            if (httpsResult == null) {
                return ret;
            }
            if (httpsResult.getResult() != 256) {
                loginHandle.setnResult(httpsResult.getResult());
                return ret;
            }
            appTrsIp = httpsResult.getApp_trs_ip();
            appTrsPort = httpsResult.getApp_trs_port();
            connectId = httpsResult.getUuid();
        }
        else{
            connectId = UUID.randomUUID().toString();
            appTrsIp = loginHandle.getStrIP();
            appTrsPort = loginHandle.getnPort();
        }
        // unlockObj and iCallComplete are shared with the MQTT callback thread. iCallComplete
        // holds 0 while the publish is pending, 1 after success and 2 after failure.
        final LockObj unlockObj = new LockObj();
        final int[] iCallComplete = {0};
        MqttHelper.getInstance().putMqttCallInterfaceMap(new MqttCallInterface() {
            @Override
            public void CallComplete(int result) {
                // Any non-zero result counts as failure. Both branches release a waiting thread
                // unless the lock is already released.
                if (result != 0) {
                    iCallComplete[0] = 2;
                    if (!unlockObj.isUnlock()) {
                        unlockObj.notifyUnlock();
                    }
                } else {
                    iCallComplete[0] = 1;
                    if (!unlockObj.isUnlock()) {
                        unlockObj.notifyUnlock();
                    }
                }
            }

        }, threadId);
        // The publish thread starts before the socket connects, so the two waits overlap. In
        // direct mode httpsResult is passed as null.
        MqttHelper.getInstance().mqExchangePublish(loginHandle.getnDeviceID(), connectId, httpsResult, threadId, "download").start();
        LogUtils.d("DeviceFileSetting", "downloadFileFromMQ: Start connect mqExchange socket");
        // One address with an 8 s timeout. This path has no domain to fall back to.
        mqExchangeSocket = Functions.connectToServer(appTrsIp, appTrsPort, 8000);
        if (mqExchangeSocket == null) {
            LogUtils.e("DeviceFileSetting", "downloadFileFromMQ: connect mqExchange socket error2");
            return ret;
        }
        LogUtils.d("DeviceFileSetting", "downloadFileFromMQ: finish connect mqExchange socket");
        OutputStream os = null;
        InputStream is = null;
        try {
            // Streams are taken only for a connected, open socket. Otherwise os and is stay null,
            // and the check below closes the socket and returns -257.
            if (mqExchangeSocket.isConnected()
                    && !mqExchangeSocket.isClosed()) {
                os = mqExchangeSocket.getOutputStream();
                is = mqExchangeSocket.getInputStream();
            }
        } catch (IOException e) {
            Functions.newCloseSocket(mqExchangeSocket, is, os, loginHandle);
            e.printStackTrace();
            return ret;
        }
        if (os == null || is == null) {
            Functions.newCloseSocket(mqExchangeSocket, is, os, loginHandle);
            return ret;
        }
        outStream = os;
        inStream = is;
        // On the relay, the forward request must be acknowledged with cmd 1101 and result 1000
        // before the publish result is even checked. The channel handle and token come from the
        // HTTPS result.
        if (isMR) {
            byte[] forwardReqBuf = Protocol.createForwardRequestBuffer(loginHandle.getnDeviceID(), httpsResult.getChannel_handle(), httpsResult.getChannel_token());
            if (forwardReqBuf == null) {
                Functions.newCloseSocket(mqExchangeSocket, is, os, loginHandle);
                LogUtils.e("DeviceFileSetting", "downloadFileFromMQ: createFrowardRequestBuffer is null!");
                return ret;
            }

            try {
                outStream.write(forwardReqBuf, 0, forwardReqBuf.length);
                outStream.flush();
            } catch (IOException e) {
                Functions.newCloseSocket(mqExchangeSocket, is, os, loginHandle);
                LogUtils.e("DeviceFileSetting", IoExceptionAppender.appendIoException(e, new StringBuilder("downloadFileFromMQ: send forward req fail2! e=")));
                return ret;
            }

            byte[] forwardRespBuf = new byte[64];
            Arrays.fill(forwardRespBuf, (byte) 0);
            // The forward reply gets 5 s and 64 zeroed bytes. The byte count is only logged.
            int readLen = Functions.readBuffer(inStream, forwardRespBuf, 0, 64, 5000);
            LogUtils.d("DeviceFileSetting", IntStringConcat.concatIntString(readLen, "downloadFileFromMQ: read forward resp size="));
            ForwardResponse forwardResp = Protocol.parseForwardResponseHeader(forwardRespBuf);
            LogUtils.d("DeviceFileSetting", "downloadFileFromMQ: forwardResp=" + (forwardResp == null ? null : forwardResp.toString()));
            if (forwardResp == null || forwardResp.cmd != 1101) {
                Functions.newCloseSocket(mqExchangeSocket, is, os, loginHandle);
                return ret;
            }

            if (forwardResp.result != 1000) {
                Functions.newCloseSocket(mqExchangeSocket, is, os, loginHandle);
                return ret;
            }
        }
        // The forward handshake runs before this check, so it overlaps the publish. The wait of at
        // most 5 s happens only while the publish is still pending. A reported failure closes the
        // socket directly and returns -257.
        if (iCallComplete[0] == 0){
            unlockObj.waitLock(5000);
        }
        else if(iCallComplete[0] == 2){
            try {
                mqExchangeSocket.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return ret;
        }
        // A value still 0 after the wait counts as a timeout, and nothing is sent to the device.
        if (iCallComplete[0] == 0) {
            Functions.closeSocket(mqExchangeSocket, inStream, outStream);
            return ret;
        }
        LogUtils.d("DeviceFileSetting", "downloadFileFromMQ: wait mq result finish.");
        // The sid goes out as one byte. randId ties the request, its reply and the final report
        // together.
        byte sid = (byte) loginHandle.getSid();
        int randId = Protocol.createRandomId();
        // virtual file id sent with the request and expected back in every frame
        if(channel <= 0){
            channel = 1;
        }
        else if(channel > 25){
            channel = channel % 25;
        }
        // 225 is added after folding: channel 30 becomes 5 and then 230, channel 0 becomes 1 and
        // then 226, and channel 50 becomes 0 and then 225.
        channel = 225 + channel;
        // A negative offset is sent as 0.
        if(fOff < 0){
            fOff = 0;
        }
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("vfid", channel);
            jsonObject.put("dfid", vFid);
            jsonObject.put("vfp", vFp);
            jsonObject.put("off", fOff);
            if(exTi != null){
                jsonObject.put("exti", exTi);
            }
        } catch (JSONException e1) {
            // A JSON error is only logged, and the partly filled object is still sent.
            LogUtils.e("DeviceFileSetting", JsonExceptionAppender.appendJsonException(e1, JsonExceptionPrinter.printJsonExceptionTrace(e1, "downloadFileFromMQ: put TR data json fail3! e=")));
        }
        // The request uses cmd 939722776 and method 197184 with version 1, secure type 2 and magic
        // 0, and is answered with method 197185.
        byte[] request = Protocol.createCommonJsonRequestBuffer(isMR,
                1,
                939722776,
                197184,
                (short)1,
                (byte) 2,
                sid, (byte) 0, randId, jsonObject, loginHandle.getsKey());

        LogUtils.d("DeviceFileSetting", JsonObjectAppender.appendJsonObject(jsonObject, StringIntJoiner.joinStringsAndInts("downloadFileFromMQ: req param version=1, secure=2, sid=", ", magic=0, randId=", ", json=", sid, randId)));
        if (request == null) {
            Functions.closeSocket(mqExchangeSocket, inStream, outStream);
            LogUtils.e("DeviceFileSetting", "downloadFileFromMQ: create send data buffer is null3!");
            return ret;
        }

        try {
            outStream.write(request, 0, request.length);
            outStream.flush();
        } catch (IOException e) {
            LogUtils.e("DeviceFileSetting", IoExceptionAppender.appendIoException(e, SocketCloseBuilder.closeSocketToBuilder(mqExchangeSocket, inStream, outStream, "downloadFileFromMQ: send TR data fail! e=")));
            return ret;
        }

        byte[] respHdrBuf = new byte[16];
        Arrays.fill(respHdrBuf, (byte) 0);
        // The header read happens inside the log call, with an 8 s timeout. Only the parsed header
        // decides acceptance.
        LogUtils.d("DeviceFileSetting", IntStringConcat.concatIntString(Functions.readBuffer(inStream, respHdrBuf, 0, 16, 8000), "downloadFileFromMQ: read TR header size="));
        ResponseHeader respHeaderTR = Protocol.parseResponseHeader(respHdrBuf);
        LogUtils.d("DeviceFileSetting", "downloadFileFromMQ: TR respHeader=" + (respHeaderTR == null ? null : respHeaderTR.toString()));
        // A reply that does not parse, or that carries any cmd but 939722776, closes the socket
        // with -257.
        if (respHeaderTR == null || respHeaderTR.cmd != 939722776) {
            Functions.closeSocket(mqExchangeSocket, inStream, outStream);
            LogUtils.e("DeviceFileSetting", "downloadFileFromMQ: TR respHeader is error3!");
            return ret;
        }

        // ok becomes 1000 only for an accepted reply with code 1000. pathCode starts at 1 and is
        // always replaced by 1000 or 1119 before it is sent.
        int ok = 1;
        int pathCode = 1;
        String fileMd5 = null;
        long fileSize = 0;
        // With no body, ok stays 1 and the check after this block returns -257.
        if(respHeaderTR.dataSize > 0) {
            byte[] jsonReadBuf = new byte[respHeaderTR.dataSize];
            Arrays.fill(jsonReadBuf, (byte) 0);
            // The body is read in one call with an 8 s timeout and must be complete before it is
            // decrypted.
            int readJsonDataLen = Functions.readBuffer(inStream, jsonReadBuf, 0, respHeaderTR.dataSize, 8000);
            LogUtils.d("DeviceFileSetting", ByteHexAppender.appendHex(jsonReadBuf, StringIntStringBuilderFactory.newBuilderWithIntAndString("downloadFileFromMQ: read TR data size=", readJsonDataLen, ", dataHex=")));
            if (readJsonDataLen < respHeaderTR.dataSize) {
                LogUtils.e("DeviceFileSetting", BuilderIntStringAppender.appendIntAndString(StringIntStringBuilderFactory.newBuilderWithIntAndString("downloadFileFromMQ: read TR data size error3. (", readJsonDataLen, ", "), respHeaderTR.dataSize, ")"));
                Functions.closeSocket(mqExchangeSocket, inStream, outStream);
                return ret;
            }
            String originalDecryptedData = Protocol.decryptJsonData(jsonReadBuf, respHeaderTR.dataSize, respHeaderTR.secureType, loginHandle.getsKey());
            LogUtils.d("DeviceFileSetting", StringConcat.concatStrings("downloadFileFromMQ: TR jsonData=", originalDecryptedData));
            DownloadFileRespJsonParse jsonParse = null;
            try {
                Gson gson = new Gson();
                jsonParse = gson.fromJson(originalDecryptedData, DownloadFileRespJsonParse.class);
            } catch (Exception e) {
                LogUtils.e("DeviceFileSetting", ExceptionToBuilder.appendExceptionString(e, new StringBuilder("downloadFileFromMQ: parse record json fail! e=")));
            }

            if (jsonParse == null) {
                LogUtils.e("DeviceFileSetting", "downloadFileFromMQ: json parse is null!");
                Functions.closeSocket(mqExchangeSocket, inStream, outStream);
                return ret;
            }

            // isResultOk checks version 1, randId, the header and reply method 197185. A mismatch
            // leaves ok at 1.
            if (Protocol.isResultOk(jsonParse,
                    1,
                    randId,
                    respHeaderTR,
                    197185)) {
                if(jsonParse.getResult().getCode() == 1000) {
                    ok = 1000;
                    if(jsonParse.getData() != null) {
                        fileSize = jsonParse.getData().getSize();
                        fileMd5 = jsonParse.getData().getMd5();
                    }
                }
                else{
                    // A device refusal code becomes the return value.
                    ret = jsonParse.getResult().getCode();
                }
            }
        }
        if(ok != 1000){
            Functions.closeSocket(mqExchangeSocket, inStream, outStream);
            return ret;
        }
        // No file is created unless the device announced a positive size.
        if(fileSize <= 0){
            Functions.closeSocket(mqExchangeSocket, inStream, outStream);
            return ret;
        }
        // A 24576-byte frame buffer and an output buffer 100 bytes larger for cipherFileData. key1
        // and key2 are the two 16-byte halves of the session key.
        byte[] bytes = new byte[24576];
        byte[] bytesCypher = new byte[24676];
        CipherHeader cipher_header = new CipherHeader();
        byte[] key1 = new byte[16];
        System.arraycopy(loginHandle.getsKey(), 0, key1, 0, 16);
        byte[] key2 = new byte[16];
        System.arraycopy(loginHandle.getsKey(), 16, key2, 0, 16);
        FileOutputStream fos = null;
        // Opening the stream creates or truncates the destination. If the path cannot be opened,
        // -257 is returned.
        try {
            fos = new FileOutputStream(f);
        } catch (FileNotFoundException ignored) {

        }
        if (fos == null) {
            Functions.closeSocket(mqExchangeSocket, inStream, outStream);
            LogUtils.e("DeviceFileSetting", "downloadFileFromMQ: inputStream is null2!");
            return ret;
        }
        // length counts decoded bytes written. isFileRespFrame becomes true once a notify arrives
        // that does not end the transfer on its own.
        long length = 0;
        boolean isFileRespFrame = false;
        // A do-while, so at least one frame is read. It repeats while bytes are missing or no
        // non-final notify has been seen.
        do {
            // read header
            Arrays.fill(bytes, (byte) 0);
            // Each frame starts with a 16-byte header read with an 8 s timeout.
            int readHdrLen = Functions.readBuffer(inStream, bytes, 0, 16, 8000);
            LogUtils.d("DeviceFileSetting", IntStringConcat.concatIntString(readHdrLen, "downloadFileFromMQ: read TR header size="));
            ResponseHeader currentResponseHeader = Protocol.parseResponseHeader(bytes);
            LogUtils.d("DeviceFileSetting", "downloadFileFromMQ: TR respHeader=" + (currentResponseHeader == null ? null : currentResponseHeader.toString()));
            if (currentResponseHeader == null) {
                break;
            }

            // && binds tighter than ||, so this rejects a cmd that is neither frame type, an empty
            // body, or a body larger than the 24576-byte buffer.
            if (currentResponseHeader.cmd != 939722784
                    && currentResponseHeader.cmd != 939722786
                    || currentResponseHeader.dataSize <= 0
                    || currentResponseHeader.dataSize > bytes.length) {
                break;
            }

            Arrays.fill(bytes, (byte) 0);
            int readDataLen = Functions.readBuffer(inStream, bytes, 0, currentResponseHeader.dataSize, 8000);
            LogUtils.d("DeviceFileSetting", IntStringConcat.concatIntString(readDataLen, "downloadFileFromMQ: read TR data size="));
            // A body that does not arrive in full within one read stops the transfer.
            if (readDataLen != currentResponseHeader.dataSize) {
                break;
            }

            if (currentResponseHeader.cmd == 939722784) {
                // The decoded file bytes start at offset 32 of bytesCypher, after the cipher
                // header parsed next.
                int len = HSMediaLibrary.cipherFileData(0, currentResponseHeader.secureType, bytes, readDataLen, bytesCypher, key1, key2, 0, 0, 0);
                if (len < 0) {
                    LogUtils.e("DeviceFileSetting", "downloadFileFromMQ: cipherFileData error!");
                    break;
                }
                cipher_header.parseCipherHeader(bytesCypher, 0);
                LogUtils.d("DeviceFileSetting", "downloadFileFromMQ: cipherHeader=" + cipher_header);
                // channel now holds the folded vfid, and a frame for another virtual file ends the
                // loop.
                if(cipher_header.quality_id != channel){
                    LogUtils.e("DeviceFileSetting", "downloadFileFromMQ: vFid error! " + cipher_header.quality_id + ", " + channel);
                    break;
                }
                try {
                    fos.write(bytesCypher, 32, len);
                    fos.flush();
                    // length grows only for bytes actually written.
                    length += len;
                } catch (IOException e) {
                    e.printStackTrace();
                    LogUtils.e("DeviceFileSetting", IoExceptionAppender.appendIoException(e, new StringBuilder("downloadFileFromMQ: write file error2=")));
                    break;
                }
            } else {
                int readJsonDataLen = readDataLen;
                // A notify frame is decrypted with the header's secure type and the session key.
                String originalDecryptedData = Protocol.decryptJsonData(bytes, readJsonDataLen, currentResponseHeader.secureType, loginHandle.getsKey());
                LogUtils.d("DeviceFileSetting", StringConcat.concatStrings("downloadFileFromMQ: TR jsonData=", originalDecryptedData));
                FileNotifyJsonParse jsonParse = null;
                try {
                    Gson gson = new Gson();
                    jsonParse = gson.fromJson(originalDecryptedData, FileNotifyJsonParse.class);

                } catch (Exception e) {
                    LogUtils.e("DeviceFileSetting", ExceptionToBuilder.appendExceptionString(e, new StringBuilder("downloadFileFromMQ: parse json fail! e=")));
                }
                if (jsonParse == null) {
                    LogUtils.e("DeviceFileSetting", "downloadFileFromMQ: json parse is null!");
                    break;
                }
                LogUtils.d("DeviceFileSetting", "downloadFileFromMQ: jsonParse=" + jsonParse.toString());
                // a notify for this virtual file ends the transfer
                if((currentResponseHeader.secureType == 0 || jsonParse.getChn() == 0 || jsonParse.getMethodId() == 197188)
                        && jsonParse.getParams() != null
                        && jsonParse.getParams().getVfid() == channel){
                    if (jsonParse.getParams().getResult() != 1000) {
                        jsonParse.getParams().getResult();
                    }
                    break;
                }
                // Any other notify marks the end frame, so the loop stops once length reaches
                // fileSize.
                isFileRespFrame = true;
            }
        }
        while (length < fileSize || !isFileRespFrame);
        try {
            // The file is closed before its MD5 is read back from disk for the check.
            fos.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        LogUtils.d("DeviceFileSetting", "downloadFileFromMQ: size=" + length + ", " + fileSize + ", md5=" + fileMd5 + ", " + GlobalDefines.getFileMD5(filePath));
        // Exact size and a case-insensitive MD5 match give 1000, anything else 1119. A null digest
        // from the device always gives 1119.
        if (length == fileSize && fileMd5 != null && fileMd5.equalsIgnoreCase(GlobalDefines.getFileMD5(filePath))) {
            pathCode = 1000;
        } else {
            pathCode = 1119;
        }
        // The outcome is reported even for a failed download.
        JSONObject jsonObject2 = new JSONObject();
        try {
            jsonObject2.put("vfid", channel);
            jsonObject2.put("result", pathCode);
        } catch (JSONException e1) {
            LogUtils.e("DeviceFileSetting", JsonExceptionAppender.appendJsonException(e1, JsonExceptionPrinter.printJsonExceptionTrace(e1, "downloadFileFromMQ: put TR data json fail4! e=")));
        }
        // The report uses cmd 939722786 and method 197188 with the request's randId.
        request = Protocol.createCommonJsonRequestBuffer(isMR,
                1,
                939722786,
                197188,
                (short)1,
                (byte) 2,
                sid, (byte) 0, randId, jsonObject2, loginHandle.getsKey());

        LogUtils.d("DeviceFileSetting", JsonObjectAppender.appendJsonObject(jsonObject2, StringIntJoiner.joinStringsAndInts("downloadFileFromMQ: res param version=1, secure=2, sid=", ", magic=0, randId=", ", json=", sid, randId)));
        // If the report cannot be built or sent, -257 is returned even for a verified file.
        if (request == null) {
            Functions.closeSocket(mqExchangeSocket, inStream, outStream);
            LogUtils.e("DeviceFileSetting", "downloadFileFromMQ: create send data buffer is null4!");
            return ret;
        }

        try {
            outStream.write(request, 0, request.length);
            outStream.flush();
        } catch (IOException e) {
            LogUtils.e("DeviceFileSetting", IoExceptionAppender.appendIoException(e, SocketCloseBuilder.closeSocketToBuilder(mqExchangeSocket, inStream, outStream, "downloadFileFromMQ: send TR data fail! e=")));
            return ret;
        }
        // 256 is returned only when the file verified and the report was written.
        if(pathCode == 1000){
            ret = 256;
        }
        // Only the relay path sends a shutdown carrying the sid before closing.
        if(isMR) {
            Protocol.sendShutDown(outStream, (byte) loginHandle.getSid());
        }
        Functions.closeSocket(mqExchangeSocket, inStream, outStream);
        LogUtils.d("DeviceFileSetting", "downloadFileFromMQ() returned: " + ret);
        return ret;
    }

    /**
     * Downloads a list of files over one MQ exchange socket. The MQTT wait, the address lookup,
     * the publish and the forward handshake happen once, and then each valid entry is requested,
     * received, verified and reported in turn, as in downloadFile2. The return value reflects the
     * last entry handled, and any error ends the batch early. The isMQ flag plays the part of isMR
     * in the other methods.
     */
    public static int downloadFileFromMQ2(boolean isMQ, LoginHandle loginHandle, List<DownloadFileParams> paramsList) {
        LogUtils.d("DeviceFileSetting", "downloadFileFromMQ2() called with: isMR = [" + isMQ + "], loginHandle = [" + loginHandle + "], paramsList = [" + paramsList + "]");
        // A null handle or an empty list gives -274. Entries are checked one by one inside the
        // loop.
        if (loginHandle == null || (paramsList == null || paramsList.isEmpty())) {
            LogUtils.e("DeviceFileSetting", "downloadFileFromMQ2: params is err.");
            return -274;
        }
        Socket socket = null;
        OutputStream optStream = null;
        InputStream inStream = null;
        int ret = -257;

        // Position -1 means the device has no MQ entry, and nothing is attempted.
        int index = MqttHelper.getInstance().getDeviceMqInfoMapItem(loginHandle.getnDeviceID()).getPosition();
        if (index == -1) {
            return ret;
        }
        // 1. 确保MQTT认证通过
        int i = 0;
        // The wait polls every 50 ms and gives up after 200 counted polls, about 10 s. Here the
        // control map entry is registered only after the connection is up.
        while (!MqttHelper.getInstance().isConnected(index)) {
            try {
                Thread.sleep(50);
                if (i < 200) {
                    i++;
                    continue;
                }
                return ret;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // 2. 获取交换中转服务器地址
        String uuid = null;
        String app_trs_ip = null;
        int app_trs_port = -1;
        CallMqServiceHttpsResult callMqServiceHttpsResult = null;
        if (isMQ) { // 通过HTTPS获取中转服务器信息
            callMqServiceHttpsResult = LoginHelper.callMqServiceFromHttpsSync(GlobalDefines.sAccessToken, loginHandle.getnDeviceID(), loginHandle.getDeviceIp(), 10000);
            if (callMqServiceHttpsResult == null) {
                return ret;
            }
            // A result other than 256 is stored on the handle, and -257 is returned.
            int result = callMqServiceHttpsResult.getResult();
            if (result != 256) {
                loginHandle.setnResult(result);
                return ret;
            }
            uuid = callMqServiceHttpsResult.getUuid();
            app_trs_ip = callMqServiceHttpsResult.getApp_trs_ip();
            app_trs_port = callMqServiceHttpsResult.getApp_trs_port();
        } else {// 直接连接设备地址
            uuid = UUID.randomUUID().toString();
            app_trs_ip = loginHandle.getStrIP();
            app_trs_port = loginHandle.getnPort();
        }
        // 通过MQ启动"交换通知线程"
        LockObj lock = new LockObj();
        // result[0] is written by the callback thread: 0 while pending, 1 on success and 2 on
        // failure.
        int[] result = {0};
        // The thread id keys both the control map entry tagged download and the callback
        // registration below.
        int threadId = MqttHelper.getInstance().incrementAndGetmThreadId();
        MqttHelper.getInstance().putControlThreadMap("download", threadId, loginHandle.getnDeviceID());
        MqttCallInterface mqttMapItem = new MqttCallInterface() {
            @Override
            public void CallComplete(int result_t) {
                if (result_t != 0) {
                    result[0] = 2;
                    if (!lock.isUnlock()) {
                        lock.notifyUnlock();
                    }
                } else {
                    result[0] = 1;
                    if (!lock.isUnlock()) {
                        lock.notifyUnlock();
                    }
                }
            }
        };
        MqttHelper.getInstance().putMqttCallInterfaceMap(mqttMapItem, threadId);
        // The publish runs on its own thread while this thread connects. In direct mode the HTTPS
        // result is passed as null.
        MqttHelper.getInstance().mqExchangePublish(loginHandle.getnDeviceID(), uuid, callMqServiceHttpsResult, threadId, "download").start();
        // 连接服务器
        LogUtils.d("DeviceFileSetting", "downloadFileFromMQ2: Start connect mqExchange socket");
        // One address with an 8 s timeout. There is no domain fallback on this path.
        socket = Functions.connectToServer(app_trs_ip, app_trs_port, 8000);
        if (socket == null) {
            LogUtils.e("DeviceFileSetting", "downloadFileFromMQ2: connect mqExchange socket error");
            return ret;
        }
        LogUtils.d("DeviceFileSetting", "downloadFileFromMQ2: finish connect mqExchange socket");
        try {
            // Streams are taken only for a connected, open socket. If either stays null, the
            // socket is closed below.
            if (socket.isConnected() && !socket.isClosed()) {
                optStream = socket.getOutputStream();
                inStream = socket.getInputStream();
            }
        } catch (IOException e) {
            Functions.newCloseSocket(socket, inStream, optStream, loginHandle);
            e.printStackTrace();
            return ret;
        }
        if (optStream == null || inStream == null) {
            Functions.newCloseSocket(socket, inStream, optStream, loginHandle);
            return ret;
        }

        byte[] createFrowardRequestBuffer = null;
        // On the relay, the forward request must be acknowledged before any entry is requested. A
        // missing reply, a cmd other than 1101 or a result other than 1000 gives -257.
        if (isMQ) {
            // 3. 发送中转请求，并接收中转应答packet，检查是否成功
            createFrowardRequestBuffer = Protocol.createForwardRequestBuffer(loginHandle.getnDeviceID(), callMqServiceHttpsResult.getChannel_handle(), callMqServiceHttpsResult.getChannel_token());

            if (createFrowardRequestBuffer == null) {
                Functions.newCloseSocket(socket, inStream, optStream, loginHandle);
                LogUtils.e("DeviceFileSetting", "downloadFileFromMQ2: createFrowardRequestBuffer is null!");
                return ret;
            }

            try {
                optStream.write(createFrowardRequestBuffer, 0, createFrowardRequestBuffer.length);
                optStream.flush();
            } catch (IOException e) {
                Functions.newCloseSocket(socket, inStream, optStream, loginHandle);
                LogUtils.e("DeviceFileSetting", IoExceptionAppender.appendIoException(e, new StringBuilder("downloadFileFromMQ2: send forward req fail! e=")));
                return ret;
            }
            byte[] readData = new byte[64];
            Arrays.fill(readData, (byte) 0);
            // The forward reply gets 5 s and 64 zeroed bytes. The byte count is only logged.
            int read = Functions.readBuffer(inStream, readData, 0, readData.length, 5000);
            LogUtils.d("DeviceFileSetting", IntStringConcat.concatIntString(read, "downloadFileFromMQ2: read forward resp size="));
            ForwardResponse forwardResponse = Protocol.parseForwardResponseHeader(readData);
            LogUtils.d("DeviceFileSetting", new StringBuilder("downloadFileFromMQ2: forwardResp=").append(forwardResponse == null ? null : forwardResponse.toString()).toString());
            if (forwardResponse == null || forwardResponse.cmd != 1101) {
                Functions.newCloseSocket(socket, inStream, optStream, loginHandle);
                return ret;
            }
            if (forwardResponse.result != 1000) {
                Functions.newCloseSocket(socket, inStream, optStream, loginHandle);
                return ret;
            }
        }

        // The wait of at most 5 s happens only while the publish is pending. A reported failure
        // closes the socket directly and returns -257.
        if (result[0] == 0) {
            lock.waitLock(5000);
        } else if (result[0] == 2) {
            try {
                socket.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return ret;
        }
        // Still pending after the wait counts as a timeout, and no entry is requested.
        if (result[0] == 0) {
            Functions.closeSocket(socket, inStream, optStream);
            return ret;
        }
        LogUtils.d("DeviceFileSetting", "downloadFileFromMQ2: wait mq result finish.");
        ret = -257;
        // All entries share this socket. Each one resets ret, so the final value is the last
        // entry's outcome, and any early return abandons the entries after it.
        for (int j = 0; j < paramsList.size(); j++) {
            // 每个文件的结果单独计算
            ret = -257;
            int fid = paramsList.get(j).fid;
            long dfid = paramsList.get(j).dfid;
            String videoFilePath = paramsList.get(j).vFp;
            long fOff = paramsList.get(j).fOff;
            JSONObject extraInfo = paramsList.get(j).exTi;
            String filePath = paramsList.get(j).filePath;
            DownloadFileCallback callback = paramsList.get(j).callback;
            // An entry without a file reference or without a sink is skipped, and its ret stays
            // -257.
            if ((dfid != 0 || (videoFilePath != null && !"".equals(videoFilePath)))
                    && ((filePath != null && !"".equals(filePath)) || callback != null)) {
                // recvResult becomes 1000 only for an accepted reply with code 1000. It later
                // carries the 1000 or 1119 outcome that is reported.
                int recvResult = -257;
                byte sid = (byte) loginHandle.getSid();
                // A fresh randId per entry pairs the request, the reply and the report.
                int randId = Protocol.createRandomId();
                // Folding as elsewhere: fid 3 gives vfid 228, and so does fid 28, since 28 modulo
                // 25 is 3.
                if (fid <= 0) {
                    fid = 1;
                } else if (fid > 25) {
                    fid %= 25;
                }
                int vfid = fid + 225;
                // A negative offset is sent as 0.
                if (fOff < 0) {
                    fOff = 0;
                }
                // 请求下载文件数据包
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("vfid", vfid);
                    jsonObject.put("dfid", dfid);
                    jsonObject.put("vfp", videoFilePath);
                    jsonObject.put("off", fOff);
                    if (extraInfo != null) {
                        jsonObject.put("exti", extraInfo);
                    }
                } catch (JSONException e) {
                    LogUtils.e("DeviceFileSetting", JsonExceptionAppender.appendJsonException(e,
                            JsonExceptionPrinter.printJsonExceptionTrace(e, "downloadFileFromMQ2: put TR data json fail! e=")));
                }
                byte[] sKey = loginHandle.getsKey();
                // The request uses cmd 939722776 and method 197184 with version 1 and secure type
                // 2. The reply must answer with method 197185.
                byte[] trRequest = Protocol.createCommonJsonRequestBuffer(isMQ, 1, 939722776, 197184,
                        (short) 1, (byte) 2, sid, (byte) 0,
                        randId, jsonObject, sKey);

                LogUtils.d("DeviceFileSetting", JsonObjectAppender.appendJsonObject(jsonObject,
                        StringIntJoiner.joinStringsAndInts("downloadFileFromMQ2: req param version=1, secure=2, sid=",
                                ", magic=0, randId=", ", json=", sid, randId)));
                // A framing or send failure aborts the batch with -257.
                if (trRequest == null) {
                    Functions.closeSocket(socket, inStream, optStream);
                    LogUtils.e("DeviceFileSetting", "downloadFileFromMQ2: create send data buffer is null!");
                    return ret;
                }
                try {
                    optStream.write(trRequest, 0, trRequest.length);
                    optStream.flush();
                } catch (IOException e) {
                    LogUtils.e("DeviceFileSetting", IoExceptionAppender.appendIoException(e, SocketCloseBuilder.closeSocketToBuilder(socket, inStream, optStream,
                            "downloadFileFromMQ2: send TR data fail! e=")));
                    return ret;
                }
                byte[] readData = new byte[16];
                Arrays.fill(readData, (byte) 0);
                // The reply header gets 8 s, and its byte count is only logged.
                int read = Functions.readBuffer(inStream, readData, 0, readData.length, 8000);
                LogUtils.d("DeviceFileSetting", IntStringConcat.concatIntString(read, "downloadFileFromMQ2: read TR header size="));
                ResponseHeader responseHeader = Protocol.parseResponseHeader(readData);
                LogUtils.d("DeviceFileSetting", new StringBuilder("downloadFileFromMQ2: TR respHeader=").append(responseHeader == null ? null : responseHeader.toString()).toString());
                // A missing or wrong header is handled by the else branch at the end of this
                // block, which aborts the batch.
                if (responseHeader != null && responseHeader.cmd == 939722776) {
                    long totalSize = 0;
                    String fileMd5 = null;
                    String decryptDataJsonMd5 = null;
                    // With an empty body nothing is parsed, recvResult stays -257 and the entry
                    // ends the batch below.
                    if (responseHeader.dataSize > 0) {
                        byte[] readDataA = new byte[responseHeader.dataSize];
                        Arrays.fill(readDataA, (byte) 0);
                        // The body is read in one 8 s call and must be complete before decryption.
                        read = Functions.readBuffer(inStream, readDataA, 0, responseHeader.dataSize, 8000);
                        LogUtils.d("DeviceFileSetting", ByteHexAppender.appendHex(readDataA,
                                StringIntStringBuilderFactory.newBuilderWithIntAndString("downloadFileFromMQ2: read TR data size=", read, ", dataHex=")));
                        if (read < responseHeader.dataSize) {
                            LogUtils.e("DeviceFileSetting", BuilderIntStringAppender.appendIntAndString(
                                    StringIntStringBuilderFactory.newBuilderWithIntAndString("downloadFileFromMQ2: read TR data size error. (", read, ", "),
                                    responseHeader.dataSize, ")"));
                            Functions.closeSocket(socket, inStream, optStream);
                            return ret;
                        }
                        String jsonData = Protocol.decryptJsonData(readDataA, responseHeader.dataSize, responseHeader.secureType, loginHandle.getsKey());
                        LogUtils.d("DeviceFileSetting", StringConcat.concatStrings("downloadFileFromMQ2: TR jsonData=", jsonData));
                        DownloadFileRespJsonParse jsonParse = null;
                        try {
                            jsonParse = new Gson().fromJson(jsonData, DownloadFileRespJsonParse.class);
                        } catch (Exception e) {
                            LogUtils.e("DeviceFileSetting", ExceptionToBuilder.appendExceptionString(e,
                                    new StringBuilder("downloadFileFromMQ2: parse record json fail! e=")));
                        }
                        if (jsonParse == null) {
                            LogUtils.e("DeviceFileSetting", "downloadFileFromMQ2: json parse is null!");
                            Functions.closeSocket(socket, inStream, optStream);
                            return ret;
                        }
                        // isResultOk checks version 1, randId, the header and method 197185. A
                        // mismatch leaves recvResult at -257.
                        if (Protocol.isResultOk(jsonParse, 1, randId, responseHeader, 197185)) {
                            if (jsonParse.getResult().getCode() == 1000) {
                                recvResult = jsonParse.getResult().getCode();
                                if (jsonParse.getData() != null) {
                                    totalSize = jsonParse.getData().getSize();
                                    fileMd5 = jsonParse.getData().getMd5();
                                }
                            } else {
                                // A device refusal code becomes ret, and the batch ends at the
                                // next check.
                                ret = jsonParse.getResult().getCode();
                            }
                        }
                    }

                    // A refused entry closes the socket and ends the batch, returning the device
                    // code or -257.
                    if (recvResult != 1000) {
                        Functions.closeSocket(socket, inStream, optStream);
                        return ret;
                    }
                    // A size of 0 or less ends the batch before any file is opened.
                    if (totalSize <= 0) {
                        Functions.closeSocket(socket, inStream, optStream);
                        return ret;
                    }
                    // 0x6000 is 24576 and 0x6064 is 24676, the same frame and output sizes as the
                    // other downloads.
                    byte[] dataChk = new byte[0x6000];
                    byte[] dataRet = new byte[0x6064];
                    CipherHeader cipherHeader = new CipherHeader();
                    // The two 16-byte halves of the session key are the cipher keys. A key shorter
                    // than 32 bytes makes arraycopy throw.
                    byte[] key1 = new byte[16];
                    System.arraycopy(loginHandle.getsKey(),
                            0, key1, 0, 16);
                    byte[] key2 = new byte[16];
                    System.arraycopy(loginHandle.getsKey(), 16, key2, 0, 16);
                    // fileSize counts decoded bytes received. bKIll becomes true once a non-final
                    // notify has been seen.
                    long fileSize = 0;
                    // 打开文件
                    boolean bKIll = false;
                    File file = null;
                    FileOutputStream fileOutputStream = null;
                    // A file is opened only when a path is given. Opening creates or truncates it,
                    // and failure ends the batch.
                    if (filePath != null && !filePath.isEmpty()) {
                        file = new File(filePath);
                        try {
                            fileOutputStream = new FileOutputStream(file);
                        } catch (FileNotFoundException e) {

                        }
                        if (fileOutputStream == null) {
                            Functions.closeSocket(socket, inStream, optStream);
                            LogUtils.e("DeviceFileSetting", "downloadFileFromMQ2: inputStream is null!");
                            return ret;
                        }
                    }
                    // Reading goes on until the announced size has arrived and a non-final notify
                    // has been seen, unless an error breaks out first.
                    while (fileSize < totalSize || !bKIll) {
                        Arrays.fill(dataChk, (byte) 0);
                        read = Functions.readBuffer(inStream, dataChk, 0, 16, 8000);
                        LogUtils.d("DeviceFileSetting", IntStringConcat.concatIntString(read, "downloadFileFromMQ2: read TR header size="));
                        responseHeader = Protocol.parseResponseHeader(dataChk);
                        LogUtils.d("DeviceFileSetting", new StringBuilder("downloadFileFromMQ2: TR respHeader=")
                                .append(responseHeader == null ? null : responseHeader.toString()).toString());
                        if (responseHeader == null) {
                            break;
                        }
                        // Only data frames (939722784) and notify frames (939722786) are read. Any
                        // other cmd ends this entry's loop.
                        if (responseHeader.cmd == 939722784 || responseHeader.cmd == 939722786) {
                            // The body must be non-empty and fit the 24576-byte buffer, and it
                            // must arrive in full within one 8 s read.
                            if (responseHeader.dataSize > 0 && responseHeader.dataSize <= dataChk.length) {
                                Arrays.fill(dataChk, (byte) 0);
                                read = Functions.readBuffer(inStream, dataChk, 0, responseHeader.dataSize, 8000);
                                LogUtils.d("DeviceFileSetting", IntStringConcat.concatIntString(read, "downloadFileFromMQ2: read TR data size="));
                                if (read == responseHeader.dataSize) {
                                    if (responseHeader.cmd == 939722784) {
                                        // 解码数据
                                        int pktSize = HSMediaLibrary.cipherFileData(0, responseHeader.secureType, dataChk, responseHeader.dataSize,
                                                dataRet, key1, key2, 0, 0, 0);
                                        // A negative length from cipherFileData stops the
                                        // transfer.
                                        if (pktSize < 0) {
                                            LogUtils.e("DeviceFileSetting", "downloadFileFromMQ2: cipherFileData error!");
                                            break;
                                        }
                                        cipherHeader.parseCipherHeader(dataRet, 0);
                                        LogUtils.d("DeviceFileSetting", "downloadFileFromMQ2: cipherHeader=" + cipherHeader);
                                        // A frame for this entry's vfid is written from offset 32
                                        // and handed to the callback. Any other quality_id stops
                                        // the transfer.
                                        if (cipherHeader.quality_id == vfid) {
                                            if (fileOutputStream != null) {
                                                try {
                                                    fileOutputStream.write(dataRet, 32, pktSize);
                                                    fileOutputStream.flush();
                                                } catch (IOException e) {
                                                    e.printStackTrace();
                                                    LogUtils.e("DeviceFileSetting", IoExceptionAppender.appendIoException(e, new StringBuilder("downloadFileFromMQ2: write file error=")));
                                                    break;
                                                }
                                            }
                                            // The callback's last return value serves as the local
                                            // digest only when no file path is set.
                                            if (callback != null) {
                                                decryptDataJsonMd5 = callback.onRecvData(j,
                                                        totalSize, dataRet, 32, pktSize);
                                            }
                                            // fileSize grows for every accepted frame, whether the
                                            // bytes went to the file, the callback or both.
                                            fileSize += pktSize;
                                        } else {
                                            LogUtils.e("DeviceFileSetting",
                                                    "downloadFileFromMQ2: vFid error! " + cipherHeader.quality_id + ", " + vfid);
                                            break;
                                        }
                                    } else {
                                        String jsonData = Protocol.decryptJsonData(dataChk, responseHeader.dataSize, responseHeader.secureType, loginHandle.getsKey());
                                        LogUtils.d("DeviceFileSetting", StringConcat.concatStrings("downloadFileFromMQ2: TR jsonData=", jsonData));
                                        FileNotifyJsonParse jsonParse = null;
                                        try {
                                            jsonParse = new Gson().fromJson(jsonData, FileNotifyJsonParse.class);
                                        } catch (Exception e) {
                                            LogUtils.e("DeviceFileSetting", ExceptionToBuilder.appendExceptionString(e, new StringBuilder("downloadFileFromMQ2: parse json fail! e=")));
                                        }
                                        if (jsonParse == null) {
                                            LogUtils.e("DeviceFileSetting", "downloadFileFromMQ2: json parse is null!");
                                            break;
                                        } else {
                                            LogUtils.d("DeviceFileSetting", "downloadFileFromMQ2: jsonParse=" + jsonParse.toString());
                                            // This is the negation of the matching test used in
                                            // the other download loops. A notify not for this
                                            // vfid, or an encrypted one from a nonzero channel
                                            // with a method other than 197188, sets bKIll and
                                            // keeps reading. A matching notify ends the loop.
                                            if (responseHeader.secureType != 0 && jsonParse.getChn() != 0
                                                    && jsonParse.getMethodId() != 197188 || jsonParse.getParams() == null
                                                    || jsonParse.getParams().getVfid() != vfid) {
                                                bKIll = true;
                                                continue;
                                            }
                                            break;
                                        }
                                    }
                                } else {
                                    break;
                                }
                            } else {
                                break;
                            }
                        } else {
                            break;
                        }
                    }
                    if (fileOutputStream != null) {
                        try {
                            fileOutputStream.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                    // With a file path the digest is recomputed from disk after closing, replacing
                    // the callback's value.
                    if (filePath != null && !filePath.isEmpty()) {
                        decryptDataJsonMd5 = GlobalDefines.getFileMD5(filePath);
                    }
                    LogUtils.d("DeviceFileSetting", StringPairAppender.appendStrings(
                            new StringBuilder("downloadFileFromMQ2: size=").append(
                                    fileSize).append(", ").append(totalSize).append(", md5=").append(fileMd5)
                            , ", ", decryptDataJsonMd5));
                    // Exact size and a case-insensitive MD5 match give 1000, anything else 1119. A
                    // null digest from the device always gives 1119.
                    if (fileSize != totalSize
                            || fileMd5 == null || !fileMd5.equalsIgnoreCase(decryptDataJsonMd5)) {
                        recvResult = 1119;
                    } else {
                        recvResult = 1000;
                    }

                    // 发送发送文件数据回应（文件接收结果）
                    jsonObject = new JSONObject();
                    try {
                        jsonObject.put("vfid", vfid);
                        jsonObject.put("result", recvResult);
                    } catch (JSONException e) {
                        LogUtils.e("DeviceFileSetting", JsonExceptionAppender.appendJsonException(e,
                                JsonExceptionPrinter.printJsonExceptionTrace(e, "downloadFileFromMQ2: put TR data json fail! e=")));
                    }
                    sKey = loginHandle.getsKey();
                    // The report uses cmd 939722786 and method 197188 with this entry's randId.
                    trRequest = Protocol.createCommonJsonRequestBuffer(isMQ, 1, 939722786, 197188,
                            (short) 1, (byte) 2, sid, (byte) 0,
                            randId, jsonObject, sKey);
                    LogUtils.d("DeviceFileSetting",
                            JsonObjectAppender.appendJsonObject(jsonObject, StringIntJoiner.joinStringsAndInts(
                                    "downloadFileFromMQ2: res param version=1, secure=2, sid=",
                                    ", magic=0, randId=", ", json=", sid, randId)));
                    // A report that cannot be built or sent ends the batch with this entry's -257.
                    if (trRequest == null) {
                        Functions.closeSocket(socket, inStream, optStream);
                        LogUtils.e("DeviceFileSetting", "downloadFileFromMQ2: create send data buffer is null!");
                        return ret;
                    }
                    try {
                        optStream.write(trRequest, 0, trRequest.length);
                        optStream.flush();
                    } catch (IOException e) {
                        LogUtils.e("DeviceFileSetting", IoExceptionAppender.appendIoException(e, SocketCloseBuilder.closeSocketToBuilder(socket, inStream, optStream,
                                "downloadFileFromMQ2: send TR data fail! e=")));
                        return ret;
                    }
                    // 256 only after the report was written. The next entry resets ret.
                    if (recvResult == 1000) {
                        ret = 256;
                    }
                } else {
                    // A bad reply header ends the batch with -257, the value ret was reset to for
                    // this entry.
                    Functions.closeSocket(socket, inStream, optStream);
                    LogUtils.e("DeviceFileSetting", "downloadFileFromMQ2: TR respHeader is error!");
                    return ret;
                }
            }
        }
        // The shutdown is sent only on the relay path, and it uses the sid read again from the
        // handle.
        if (isMQ) {
            Protocol.sendShutDown(optStream, (byte) loginHandle.getSid());
        }
        Functions.closeSocket(socket, inStream, optStream);
        LogUtils.d("DeviceFileSetting", "downloadFileFromMQ2() returned: " + ret);
        return ret;
    }

    /**
     * Sends one file-list control command and collects its replies. The connection is set up as in
     * downloadFile, through signalling and a forward handshake when isMR is true. The request is
     * answered by numbered slices that are read until the END flag or an error. The returned
     * object carries 256, a device or relay code, or -257, together with the errs gathered from
     * the slices.
     */
    public static IoTFileListCtrlRes fileListCtrl(boolean isMR,
                                                  LoginHandle loginHandle, long dfid, Protocol.FileListCtrl fctrl,
                                                  JSONArray list) {
        IoTFileListCtrlRes fileListCtrlRes = new IoTFileListCtrlRes();
        // -257 is the generic failure code, returned by every early exit that does not set a more
        // specific one.
        fileListCtrlRes.setResult(-257);
        // The full argument list, including the JSON array, goes to the feedback log.
        LogUtils.feedback().d("DeviceFileSetting", "fileListCtrl() called with: isMR = [" + isMR + "], loginHandle = [" + loginHandle + "], dfid = [" + dfid + "], ctrl = [" + fctrl + "], list = [" + list + "]");
        if (loginHandle == null) {
            LogUtils.feedback().e("DeviceFileSetting", "fileListCtrl: loginHandle is null!");
            // A missing handle is the only case reported as -274.
            fileListCtrlRes.setResult(-274);
            return fileListCtrlRes;
        }
        String domain = null;
        // The handle's LAN address and port are the direct route. In MR mode the signalling result
        // replaces both.
        String host = loginHandle.getStrLanIP();
        int port = loginHandle.getnPort();

        CallSignalHttpsResult mrCallSignalHttpsRes = null;

        // In MR mode the signalling service supplies a relay domain, IP and port that replace the
        // handle's LAN address. 256 is the only accepted result, and the call may block for up to
        // 30 seconds.
        if (isMR) {
            // This call passes signal type 12. The downloads pass 9, uploadFile 8 and
            // fileListQuery 11.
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

            // The relay address is logged before connecting.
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
        // No connection means nothing to close, and -257 is returned.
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
                // The 64 bytes are parsed whatever the read count. A short read leaves zeros for
                // the parser.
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
            // Framing values for the request: version 1, secure type 2 and magic 0, with the sid
            // cut to one byte.
            final byte SID = (byte) loginHandle.getSid();
            short version = 1;
            byte secureType = 2;
            byte magic = 0;
            // The random id is sent with the request and checked against each reply by isResultOk.
            final int RAND_ID = Protocol.createRandomId();

            // createCommonFileListCtrlJsonHeader builds the body from dfid, the control action and
            // the JSON array passed in.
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
            // The log includes the whole encrypted buffer in hex when it was built.
            LogUtils.d("DeviceFileSetting", "fileListCtrl: param version=" + version + ", secure=" + secureType + ", sid=" + SID + ", magic=" + magic + ", randId=" + RAND_ID
                    + ", json=" + jsonObject.toString() + ", bufferHex=" + (sendBuffer != null ? Functions.byte2hex(sendBuffer) : null));
            // A null buffer means the request could not be framed, and -257 is returned after
            // closing.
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
                // A fresh zeroed header buffer for each slice means a short read never reuses the
                // previous slice's bytes.
                byte[] resposnseHeaderBuffer = new byte[16];
                Arrays.fill(resposnseHeaderBuffer, (byte) 0);
                // Each slice starts with a fixed 16-byte header, read with an 8 second timeout.
                int recvLen = Functions.readBuffer(inputStream, resposnseHeaderBuffer, 0, 16, 8000);
                // The header byte count is only logged.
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
                // The actual length read is compared with the header's dataSize next.
                recvLen = readBuffer.length;
                LogUtils.d("DeviceFileSetting", new Object[]{"fileListCtrl: read TR data size=" + recvLen + ", dataHex=" + Functions.byte2hex(readBuffer)});
                if (recvLen < respHeader.dataSize) {
                    LogUtils.e("DeviceFileSetting", "fileListCtrl: read TR data size error. (" + recvLen + ", " + respHeader.dataSize + ")");
                    break;
                }
                // Each slice body is decrypted with its own header's secure type and the session
                // key.
                String jsonData = Protocol.decryptJsonData(readBuffer, respHeader.dataSize, respHeader.secureType,
                        loginHandle.getsKey());
                LogUtils.d("DeviceFileSetting", new Object[]{"fileListCtrl: TR jsonData=" + jsonData});
                IoTFileListCtrlResJsonParse ioTFileListCtrlResJsonParse = null;
                try {
                    // Gson errors are caught and logged, and a null parse ends the loop.
                    ioTFileListCtrlResJsonParse = new Gson().fromJson(jsonData, IoTFileListCtrlResJsonParse.class);
                } catch (Exception e) {
                    LogUtils.e("DeviceFileSetting", "fileListCtrl: parse record json fail! e=" + e);
                    ioTFileListCtrlResJsonParse = null;
                }
                if (ioTFileListCtrlResJsonParse == null) {
                    LogUtils.feedback().e("DeviceFileSetting", "fileListCtrl: json parse is null!");
                    break;
                }
                // isResultOk checks version 1, RAND_ID, the header and the expected reply method.
                // A mismatch ends the loop, keeping whatever result earlier slices set.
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
                // slice records the last accepted number for the next comparison.
                slice = ioTFileListCtrlResJsonParse.getData().getSlice();
                // The END flag ends the loop after a good slice. Otherwise another header is read,
                // with its own 8 s timeout.
                if (ioTFileListCtrlResJsonParse.getData().getFlag() == Protocol.FileListFlag.END.getValue()) {
                    LogUtils.d("DeviceFileSetting", "fileListCtrl: recv finish. size=" + (fileListCtrlRes.getErrs() != null ? (Object) Integer.valueOf(fileListCtrlRes.getErrs().size()) : "null"));
                    break;
                }
            }
        }
        // This is the single close point for every path that leaves the loop or skips it.
        Functions.closeSocket(socket, inputStream, outputStream);
        // The logged result includes the gathered errs.
        LogUtils.feedback().d("DeviceFileSetting", "fileListCtrl: fileListCtrlRes=" + fileListCtrlRes);
        return fileListCtrlRes;
    }

    /**
     * Reads until size bytes are collected, a read returns 0 or less, or a read times out, with
     * the timeout applying to each read. For example, size 20000 is read as 8192, 8192 and 3616
     * bytes. The caller only passes sizes above 0.
     */
    private static byte[] readData(InputStream inputStream, int size, int timeout) {
        // The stream grows only with the bytes that actually arrive, whatever size the header
        // claims.
        ByteArrayOutputStream data = new ByteArrayOutputStream();
        // The chunk is at most 8192 bytes, so a large size does not allocate a matching array up
        // front. A size of 100 gives a 100-byte chunk and one read.
        byte[] chunk = new byte[Math.min(size, 8192)];
        while (data.size() < size) {
            // Each read asks for no more than what is still missing, so the output never exceeds
            // size as long as readBuffer reports no more than it was asked for.
            int len = Functions.readBuffer(inputStream, chunk, 0, Math.min(chunk.length, size - data.size()), timeout);
            // A return of 0 or less ends reading. Unlike readDataBuffer, a short positive read
            // does not, and the loop asks again.
            if (len <= 0) {
                break;
            }
            data.write(chunk, 0, len);
        }
        // The result may be shorter than size, and the caller compares the lengths.
        return data.toByteArray();
    }

    /**
     * Sends a file-list control command through the MQ exchange path. The socket, forward
     * handshake and MQTT publish are set up as in downloadFileFromMQ, with module search and a
     * publish wait of up to 10 s. The same request as fileListCtrl then follows, and its numbered
     * slices are gathered the same way. Unlike fileListCtrl, every setup failure, including a null
     * handle or a relay refusal, returns -257.
     */
    public static IoTFileListCtrlRes fileListCtrlByMq(boolean isMR, final LoginHandle loginHandle, long dfid,
            Protocol.FileListCtrl ctrl, JSONArray list) {
        IoTFileListCtrlRes fileListCtrlRes = new IoTFileListCtrlRes();
        // -257 is kept by every setup failure. Only replies from the device can replace it.
        fileListCtrlRes.setResult(-257);

        LogUtils.feedback().d("DeviceFileSetting", "fileListCtrlByMq() called with: isMR = [" + isMR
                + "], loginHandle = [" + loginHandle + "], dfid = [" + dfid + "], ctrl = [" + ctrl + "], list = [" + list + "]");

        // 参数检查
        if (loginHandle == null) {
            // Unlike fileListCtrl, which reports -274 here, a null handle gives -257.
            LogUtils.feedback().e("DeviceFileSetting", "fileListCtrlByMq: loginHandle is null!");
            LogUtils.e("DeviceFileSetting", "fileListCtrlByMq: loginHandle is null!");
            return fileListCtrlRes;
        }

        // 通过deviceID获取设备MQ信息中的position
        int position = MqttHelper.getInstance().getDeviceMqInfoMapItem(loginHandle.getnDeviceID()).getPosition();
        // 找不到该设备对应的position
        if (-1 == position) {
            LogUtils.feedback().e("DeviceFileSetting", "fileListCtrlByMq: position == -1");
            return fileListCtrlRes;
        }

        // 获取本次请求的线程控制ID
        int threadControlID = MqttHelper.getInstance().incrementAndGetmThreadId();
        // 记录这个控制ID和调用这个MQTT的业务类型
        String module = "search";
        // The thread id and the module name search key the control map entry that the publish
        // below uses.
        MqttHelper.getInstance().putControlThreadMap(module, threadControlID, loginHandle.getnDeviceID());

        // 等待连接建立，默认等待最大时长为10秒，超过时长跳出
        int extSum = 0;
        // Up to 200 counted polls of 50 ms. An interrupted sleep is logged and not counted, so
        // interruptions can stretch the wait.
        while (!MqttHelper.getInstance().isConnected(position)) {
            try {
                Thread.sleep(50);
                if (extSum >= 200) {
                    return fileListCtrlRes;
                }
                extSum++;
            } catch (Exception e) {
                e.printStackTrace();
                LogUtils.feedback().e("DeviceFileSetting", "fileListCtrlByMq: Exception=" + e);
            }
        }

        System.currentTimeMillis();

        // 获取转发服务器信息
        CallMqServiceHttpsResult callMqServiceHttpsResult = null;
        String uuid = null;
        String serverIp = null;
        int serverPort = 0;
        // 从服务器获取数据，失败就跳出
        if (isMR) {
            // The HTTPS lookup waits up to 10 s.
            callMqServiceHttpsResult = LoginHelper.callMqServiceFromHttpsSync(GlobalDefines.sAccessToken, loginHandle.getnDeviceID(), loginHandle.getDeviceIp(), 10000);
            if(null == callMqServiceHttpsResult){
                LogUtils.feedback().e("DeviceFileSetting", "fileListCtrlByMq: callMqServiceHttpsResult == null");
                return fileListCtrlRes;
            }
            // A result other than 256 is stored on the login handle, and the method returns -257.
            if(callMqServiceHttpsResult.getResult() != 256){
                loginHandle.setnResult(callMqServiceHttpsResult.getResult());
                LogUtils.feedback().e("DeviceFileSetting", "fileListCtrlByMq: callMqServiceHttpsResult result not success");
                return fileListCtrlRes;
            }
            uuid = callMqServiceHttpsResult.getUuid();
            serverIp = callMqServiceHttpsResult.getApp_trs_ip();
            serverPort = callMqServiceHttpsResult.getApp_trs_port();
        }else{
            // Without MR a random uuid and the device's own IP and port are used, and the HTTPS
            // result passed to the publish stays null.
            uuid = UUID.randomUUID().toString();
            serverIp = loginHandle.getStrIP();
            serverPort = loginHandle.getnPort();
        }

        // 设置回调，记录publish的结果(publishComplete)并解锁等待
        final LockObj lockObj = new LockObj();
        // Written by the callback thread: 0 while pending, 1 on success and 2 on failure. The
        // one-element array lets the anonymous class update it.
        final int[] publishComplete = {0};
        MqttCallInterface mqttCallInterface = new MqttCallInterface() {
            @Override
            public void CallComplete(int result) {
                // Any non-zero code is a failure. Both branches release the waiting thread unless
                // the lock is already released.
                if (0 != result) {
                    publishComplete[0] = 2;
                    if (!lockObj.isUnlock()) {
                        lockObj.notifyUnlock();
                    }
                } else {
                    publishComplete[0] = 1;
                    if (!lockObj.isUnlock()) {
                        lockObj.notifyUnlock();
                    }
                }
            }

        };

        // 设置完成函数，控制ID为已经设置好的控制值
        MqttHelper.getInstance().putMqttCallInterfaceMap(mqttCallInterface, threadControlID);

        // 启动线程发布MQ交换消息
        Thread thread = MqttHelper.getInstance().mqExchangePublish(loginHandle.getnDeviceID(), uuid, callMqServiceHttpsResult, threadControlID, module);
        // The publish thread runs while this thread connects, so the two waits overlap.
        thread.start();

        // 连接服务器的socket
        LogUtils.d("DeviceFileSetting", "fileListCtrlByMq: Start connect mqExchange socket");
        System.currentTimeMillis();
        // 连接服务器
        Socket socket = Functions.connectToServer(serverIp, serverPort, 8000);
        // One address with an 8 s timeout, and no domain fallback.
        if (socket == null) {
            LogUtils.feedback().e("DeviceFileSetting", "fileListCtrlByMq: connect mqExchange socket error");
            return fileListCtrlRes;
        }
        LogUtils.d("DeviceFileSetting", "fileListCtrlByMq: finish connect mqExchange socket");

        socket.isConnected();

        OutputStream writer = null;
        InputStream reader = null;
        try {
            // Streams are taken only for a connected, open socket. Otherwise they stay null and
            // the check below closes it.
            if (socket.isConnected() && !socket.isClosed()) {
                writer = socket.getOutputStream();
                reader = socket.getInputStream();
            }
        } catch (IOException e) {
            // The input stream may not have been obtained when the exception is thrown, so only
            // the socket and writer are passed, with null for the reader.
            Functions.newCloseSocket(socket, null, writer, loginHandle);
            e.printStackTrace();
            LogUtils.feedback().e("DeviceFileSetting", "fileListCtrlByMq: IOException =" + e);
            return fileListCtrlRes;
        }
        if (writer == null || reader == null) {
            Functions.newCloseSocket(socket, reader, writer, loginHandle);
            LogUtils.feedback().e("DeviceFileSetting", "fileListCtrlByMq: writer == " + writer + ", reader == " + reader);
            return fileListCtrlRes;
        }

        // 发送pipe转发包，等待其完成转发
        if (isMR) {
            // The channel handle and token from the HTTPS result bind this socket on the relay.
            byte[] forwardReq = Protocol.createForwardRequestBuffer(loginHandle.getnDeviceID(), callMqServiceHttpsResult.getChannel_handle(),
                    callMqServiceHttpsResult.getChannel_token());
            if (forwardReq == null) {
                Functions.newCloseSocket(socket, reader, writer, loginHandle);
                LogUtils.e("DeviceFileSetting", "fileListCtrlByMq: createFrowardRequestBuffer is null!");
                LogUtils.feedback().e("DeviceFileSetting", "fileListCtrlByMq: createFrowardRequestBuffer is null!");
                return fileListCtrlRes;
            }

            try {
                writer.write(forwardReq, 0, forwardReq.length);
                writer.flush();
            } catch (IOException e) {
                Functions.newCloseSocket(socket, reader, writer, loginHandle);
                String logInfo = "fileListCtrlByMq: send forward req fail! e=";
                LogUtils.e("DeviceFileSetting", IoExceptionAppender.appendIoException(e, new StringBuilder(logInfo)));
                IoExceptionLogger.logIoException(e, new StringBuilder(logInfo), LogUtils.feedback(), "DeviceFileSetting");
                return fileListCtrlRes;
            }

            //读转发返回
            byte[] forwardRespBuf = new byte[64];
            Arrays.fill(forwardRespBuf, (byte) 0);
            // The forward reply gets 5 s, and its byte count is only logged.
            int forwardRespSize = Functions.readBuffer(reader, forwardRespBuf, 0, forwardRespBuf.length, 5000);
            LogUtils.d("DeviceFileSetting", IntStringConcat.concatIntString(forwardRespSize, "fileListCtrlByMq: read forward resp size="));

            ForwardResponse forwardResp = Protocol.parseForwardResponseHeader(forwardRespBuf);
            LogUtils.d("DeviceFileSetting", "fileListCtrlByMq: forwardResp=" + (forwardResp != null ? forwardResp.toString() : null));
            // A missing reply, or a cmd other than 1101, closes with -257.
            if (null == forwardResp || forwardResp.cmd != 1101) {
                Functions.newCloseSocket(socket, reader, writer, loginHandle);
                LogUtils.feedback().e("DeviceFileSetting", "fileListCtrlByMq: forwardResponse == null || forwardResponse.cmd != " +
                        "Protocol.CMD_DATA_FORWARD_PHONE_RESPONSE");
                return fileListCtrlRes;
            }
            // Unlike fileListCtrl, a relay refusal is not passed on. The result stays -257.
            if (forwardResp.result != 1000) {
                Functions.newCloseSocket(socket, reader, writer, loginHandle);
                LogUtils.feedback().e("DeviceFileSetting", "fileListCtrlByMq: forwardResponse.result != Protocol.RESULT_CODE_OK");
                return fileListCtrlRes;
            }
        }

        // 等待MQ发布结果，最多等待10秒
        if (0 == publishComplete[0]) {
            // The wait lasts up to 10 s, twice the 5 s used by the MQ downloads.
            lockObj.waitLock(10000);
        } else if (2 == publishComplete[0]) {
            // 发布失败，关闭socket后返回
            try {
                socket.close();
            } catch (Exception interruptedException) {
                interruptedException.printStackTrace();
            }
            LogUtils.feedback().e("DeviceFileSetting", "fileListCtrlByMq: publishComplete[0] == 2");
            return fileListCtrlRes;
        }

        // Still 0 after the wait means no publish result arrived in time, so nothing is sent to
        // the device.
        if (0 == publishComplete[0]) {
            // 等待超时仍未收到发布结果
            LogUtils.feedback().e("DeviceFileSetting", "fileListCtrlByMq: publishComplete[0] == 0");
            Functions.closeSocket(socket, reader, writer);
            return fileListCtrlRes;
        } else {
            // publishComplete[0] = 1 表示发布成功
            LogUtils.d("DeviceFileSetting", "fileListCtrlByMq: wait mq result finish.");
        }

        // The sid goes out as one byte. randId is checked against every reply slice.
        byte sid = (byte) loginHandle.getSid();
        int randId = Protocol.createRandomId();
        // The body comes from the same builder as in fileListCtrl, so both paths send the same
        // body for the same arguments.
        JSONObject json = Protocol.createCommonFileListCtrlJsonHeader(dfid, ctrl, list);
        // The request uses cmd 939722776 and method 197192 with version 1, secure type 2 and magic
        // 0. The replies must answer with method 197193.
        byte[] buffer = Protocol.createCommonJsonRequestBuffer(isMR, 1, 939722776, 197192, (short) 1,
                (byte) 2, sid, (byte) 0, randId, json, loginHandle.getsKey());
        LogUtils.d("DeviceFileSetting", "fileListCtrlByMq: param version=1, secure=2"
                + ", sid=" + sid + ", magic=0, randId=" + randId + ", json=" + json.toString() + ", bufferHex=" + (buffer != null ? Functions.byte2hex(buffer) : null));
        if (buffer == null) {
            // SocketCloser closes the socket and streams and logs the message as an error.
            SocketCloser.closeSocketAndLogError(socket, reader, writer, "DeviceFileSetting", "fileListCtrlByMq: create send data buffer is null!");
            return fileListCtrlRes;
        }

        try {
            writer.write(buffer, 0, buffer.length);
            writer.flush();
        } catch (IOException e) {
            Functions.closeSocket(socket, reader, writer);
            IoExceptionLogger.logIoException(e, new StringBuilder("fileListCtrlByMq: send TR data fail! e="), LogUtils.feedback(), "DeviceFileSetting");
            return fileListCtrlRes;
        }

        // lastSlice holds the number of the last accepted slice. The first slice must be 1.
        int lastSlice = 0;
        ResponseHeader responseHeader = null;
        while (true) {
            //读取返回包头
            byte[] responseHeaderBuf = new byte[16];
            Arrays.fill(responseHeaderBuf, (byte) 0);
            // Each slice header gets 8 s, and its byte count is only logged.
            int responseHeaderSize = Functions.readBuffer(reader, responseHeaderBuf, 0, responseHeaderBuf.length, 8000);

            LogUtils.d("DeviceFileSetting", IntStringConcat.concatIntString(responseHeaderSize, "fileListCtrlByMq: read TR header size="));
            responseHeader = Protocol.parseResponseHeader(responseHeaderBuf);
            LogUtils.d("DeviceFileSetting", "fileListCtrlByMq: TR respHeader=" + (responseHeader != null ? responseHeader.toString() : null));
            // On a bad header the socket is closed here and the references are nulled, so the
            // close after the loop receives nulls. The result keeps whatever earlier slices set.
            if (responseHeader == null || responseHeader.cmd != 939722776) {
                SocketCloser.closeSocketAndLogError(socket, reader, writer, "DeviceFileSetting",
                        "fileListCtrlByMq: responseHeader == null || responseHeader.cmd != Protocol.CMD_COMMON_IOT");
                socket = null;
                writer = null;
                reader = null;
                break;
            }

            // An empty body ends the loop without changing the result.
            if (responseHeader.dataSize <= 0) {
                break;
            }
            // The body is allocated at the size the header claims and read in one 8 s call.
            // fileListCtrl instead reads in chunks.
            byte[] dataBuf = new byte[responseHeader.dataSize];
            Arrays.fill(dataBuf, (byte) 0);
            int fileListSize = Functions.readBuffer(reader, dataBuf, 0, responseHeader.dataSize, 8000);
            LogUtils.d("DeviceFileSetting", ByteHexAppender.appendHex(dataBuf,
                    StringIntStringBuilderFactory.newBuilderWithIntAndString("fileListCtrlByMq: read TR data size=", fileListSize, ", " + "dataHex=")));

            // A short body is never decrypted, and the loop ends with the result earlier slices
            // left.
            if (fileListSize < responseHeader.dataSize) {
                LogUtils.e("DeviceFileSetting", BuilderIntStringAppender.appendIntAndString(
                        StringIntStringBuilderFactory.newBuilderWithIntAndString("fileListCtrlByMq: read TR data size error. (", fileListSize, ", "),
                        responseHeader.dataSize, ")"));
                break;
            }
            // 解析数据
            String jsonData = Protocol.decryptJsonData(dataBuf, responseHeader.dataSize, responseHeader.secureType, loginHandle.getsKey());
            // The decrypted JSON is logged in full.
            LogUtils.d("DeviceFileSetting", StringConcat.concatStrings("fileListCtrlByMq: TR jsonData=", jsonData));
            IoTFileListCtrlResJsonParse fileListCtrlResJsonParse = null;
            try {
                Gson gson = new Gson();
                // Gson errors are caught and logged, and a null parse ends the loop.
                fileListCtrlResJsonParse = gson.fromJson(jsonData, IoTFileListCtrlResJsonParse.class);
            } catch (Exception e) {
                LogUtils.feedback().e("DeviceFileSetting", "fileListCtrlByMq: parse record json fail! e=" + e.toString());
            }

            // 判断是否执行成功
            if (fileListCtrlResJsonParse == null) {
                LogUtils.feedback().e("DeviceFileSetting", "fileListCtrlByMq: json parse is null!");
                break;
            }

            // 判断错误码
            if (!Protocol.isResultOk(fileListCtrlResJsonParse, 1, randId, responseHeader, 197193)) {
                // A reply that fails the version, randId, header or 197193 check ends the loop
                // without changing the result.
                break;
            }
            // A device error code is passed to the caller unchanged.
            if (fileListCtrlResJsonParse.getResult().getCode() != 1000) {
                fileListCtrlRes.setResult(fileListCtrlResJsonParse.getResult().getCode());
                break;
            }
            // Success is recorded before the data checks, so a reply without data still returns
            // 256.
            fileListCtrlRes.setResult(256);

            if (fileListCtrlResJsonParse.getData() == null) {
                break;
            }

            // 保存返回的错误列表
            if (fileListCtrlResJsonParse.getData().getErrs() != null) {
                // The errs list is created only when a slice carries some, so it stays null if
                // none did.
                if (fileListCtrlRes.getErrs() == null) {
                    fileListCtrlRes.setErrs(new ArrayList<>());
                }
                fileListCtrlRes.getErrs().addAll(fileListCtrlResJsonParse.getData().getErrs());
            }

            // 判断是否接完所有包
            if (fileListCtrlResJsonParse.getData().getSlice() != (lastSlice + 1)) {
                LogUtils.e("DeviceFileSetting", StringIntStringBuilderFactory.newBuilderWithIntAndString(
                        "fileListQueryByMq: lost slice ", lastSlice, ", ").append(fileListCtrlResJsonParse.getData().getSlice()).toString());
                // The errs of the out-of-order slice have already been added when the result drops
                // to -257.
                fileListCtrlRes.setResult(-257);
                break;
            } else {
                // The accepted slice number becomes the base for the next comparison.
                lastSlice = fileListCtrlResJsonParse.getData().getSlice();
                // The END flag is the only normal exit after a good slice.
                if (fileListCtrlResJsonParse.getData().getFlag() == Protocol.FileListFlag.END.getValue()) {
                    LogUtils.d("DeviceFileSetting", "fileListCtrlByMq: recv finish. size="
                            + (fileListCtrlRes.getErrs() != null ? fileListCtrlRes.getErrs().size() : "null"));
                    break;
                }
            }
        }

        // On the relay a shutdown with the sid is sent before the final close.
        if (isMR) {
            Protocol.sendShutDown(writer, (byte) loginHandle.getSid());
        }
        Functions.closeSocket(socket, reader, writer);

        LogUtils.feedback().d("DeviceFileSetting", "fileListCtrlByMq: fileListCtrlRes=" + fileListCtrlRes);
        return fileListCtrlRes;
    }

    /**
     * Caps both the initial capacity and the chunk array in readDataBuffer at 4096 bytes.
     */
    private static final int READ_CHUNK_SIZE = 4096;

    /**
     * read data of the given size in chunks, so that memory grows only with the bytes actually received.
     */
    private static byte[] readDataBuffer(InputStream is, int dataSize, int timeout) {
        // Initial capacity and chunk size are capped at 4096, so a large dataSize in a header does
        // not reserve that much memory before any bytes arrive. Callers only pass sizes above 0.
        ByteArrayOutputStream out = new ByteArrayOutputStream(Math.min(dataSize, READ_CHUNK_SIZE));
        byte[] chunk = new byte[Math.min(dataSize, READ_CHUNK_SIZE)];
        // total counts the bytes kept so far and bounds the loop.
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
            // total never passes dataSize, because each write is clamped to the amount requested.
            total += n;
            // A short read is taken as the end of the available data. The result may then be
            // shorter than dataSize, and callers compare its length.
            if (n < len) {
                break;
            }
        }
        // The caller compares this length with dataSize.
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
        // Every argument, including spec, goes to the debug log.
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
        // The LAN address and port are the defaults. The MR branch replaces them with the relay's.
        String ip = loginHandle.getStrLanIP();
        int port = loginHandle.getnPort();
        CallSignalHttpsResult result = null;

        // Without MR only the LAN address is tried, once, with a 5 s timeout.
        if (!isMR) {
            // 2. 连接服务器
            socket = Functions.connectToServer(ip, port, 5000);
        } else {
            // This call passes signal type 11 and waits up to 30 s.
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
        // A null socket is logged before the check that returns -257.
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

        // When the socket was not connected, or its streams could not be taken, everything down to
        // the final close is skipped.
        if (connected) {
            // mr mode use forward
            if (isMR) {
                // 3-1. send mr forward request
                byte[] mr_forward_req_buffer = Protocol.createForwardRequestBuffer(loginHandle.getnDeviceID(), result.getChannelHandle(), result.getChannelToken());
                // A null forward buffer closes the socket and returns -257.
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
                // The forward reply gets 5 s and 64 zeroed bytes. The byte count is only logged.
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
            // rid is compared with every reply slice by isResultOk below.
            int rid = Protocol.createRandomId();
            // createCommonFileListQueryJsonHeader turns dfid, fi, max and spec into the request
            // body.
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
            // The log prints the whole encrypted buffer in hex when it was built.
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
            // Each pass handles one slice: a 16-byte header, then a body read by readDataBuffer,
            // each with an 8 s timeout.
            while (true) {
                // 3-6-1. get TR response header buffer
                byte[] response_header_buffer = new byte[16];
                Arrays.fill(response_header_buffer, (byte) 0);
                // The header byte count is only logged. Acceptance depends on the parsed header.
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
                // readDataBuffer stops at the first read that returns fewer bytes than asked for,
                // so a slice split across slow packets can come back short and end the loop.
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
                // The decrypted JSON is logged in full.
                LogUtils.d("DeviceFileSetting", "fileListQuery: TR jsonData=" + jsonData);

                // 3-7. parse json string to record list
                IoTFileListQueryResJsonParse fileListQueryResJsonParse = null;
                try {
                    // Gson errors are caught and logged, and a null parse ends the loop with
                    // whatever result earlier slices set.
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

                // A success reply with no data ends the loop, still with 256.
                if (fileListQueryResJsonParse.getData() == null) {
                    break;
                }

                // Acts, ctrls and ftypes are copied as a set from the latest slice that has attr.
                // The Attr object is created on first use.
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
                    // lastSlice becomes the base for the next slice's check.
                    lastSlice = fileListQueryResJsonParse.getData().getSlice();
                }

                // The END flag is the only normal exit after a good slice. Without it the loop
                // goes on to read another header.
                if (fileListQueryResJsonParse.getData().getFlag() == Protocol.FileListFlag.END.getValue()) {
                    // The log gives the total count of entries gathered over all slices.
                    LogUtils.d("DeviceFileSetting", "fileListQuery: recv finish. size=" + (res.getList() != null ? res.getList().size() : "null"));
                    break;
                }
            }
        }
        // 关闭socket
        Functions.closeSocket(socket, inputStream, outputStream);
        // The result reflects the last slice handled: 256, a device code, or -257 for setup errors
        // and out-of-order slices.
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
        // Every argument goes to the debug log.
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

        // The thread id and the tag search key the control map entry used by the publish below.
        int threadId = MqttHelper.getInstance().incrementAndGetmThreadId();
        MqttHelper.getInstance().putControlThreadMap("search", threadId, loginHandle.getnDeviceID());
        int tryCount = 0;
        // 等待Mqtt连接成功
        while (!MqttHelper.getInstance().isConnected(index)) {
            // Up to 200 counted polls of 50 ms, about 10 s. An interrupted sleep is printed and
            // not counted.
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
            // The HTTPS lookup waits up to 10 s and must return 256.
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
            // The uuid and the exchange address come from the same HTTPS result that is later
            // passed to the publish.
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
                    callResult[0] = 2;
                    if (!lockObj.isUnlock()) {
                        lockObj.notifyUnlock();
                    }

                }
                else {
                    callResult[0] = 1;
                    if (!lockObj.isUnlock()) {
                        lockObj.notifyUnlock();
                    }
                }
            }
        };
        // 0-4. 保存Mqtt等待回调接口
        MqttHelper.getInstance().putMqttCallInterfaceMap(mqttCallInterface, threadId);
        // In direct mode callMqService_result is null when handed to the publish.
        Thread mqExchangePublish = MqttHelper.getInstance().mqExchangePublish(loginHandle.getnDeviceID(), app_uuid, callMqService_result,
                threadId, "search");
        // The publish runs on its own thread while this thread connects the socket, so both waits
        // overlap.
        mqExchangePublish.start();

        // connect server
        LogUtils.d("DeviceFileSetting", "fileListQueryByMq: Start connect mqExchange socket");
        start = System.currentTimeMillis();
        // One address with an 8 s timeout. There is no domain fallback on the MQ path.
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
            // Streams are taken only for a connected, open socket. Otherwise both stay null and
            // the else branch at the end closes it.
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

        // Both streams must exist. If not, the else branch closes through newCloseSocket and
        // returns -257.
        if (socket_os != null && socket_is != null) {
            // mr mode use forward
            if (isMR) {
                // 3-1. send mr forward request
                byte[] mr_forward_req_buffer = Protocol.createForwardRequestBuffer(loginHandle.getnDeviceID(), callMqService_result.getChannel_handle(), callMqService_result.getChannel_token());
                // The channel handle and token from the HTTPS result bind this socket on the
                // relay.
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
                // The forward reply gets 5 s and 64 zeroed bytes.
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

                // Unlike fileListQuery, a relay refusal is not passed on, and the result stays
                // -257.
                if (forwardResp.result != 1000) {
                    // 关闭socket
                    Functions.newCloseSocket(socket, socket_is, socket_os, loginHandle);
                    return res;
                }
            }

            // 接收回复信号
            if (callResult[0] == 0) {
                // The wait lasts at most 10 s and happens only while the publish is pending.
                lockObj.waitLock(10000L);
            } else if (callResult[0] == 2) {//连接异常
                // 关闭socket
                try {
                    // A reported publish failure closes the socket directly and returns -257
                    // without sending a request.
                    socket.close();
                } catch (Exception e){
                    e.printStackTrace();
                }
                return res;
            }

            // A value still 0 after the wait is treated as a timeout, and -257 is returned.
            if (callResult[0] == 0) {
                Functions.closeSocket(socket, socket_is, socket_os);
                return res;
            }
            LogUtils.d("DeviceFileSetting", "fileListQueryByMq: wait mq result finish.");

            // 3-4. create common json string
            byte sid = (byte) loginHandle.getSid();
            // rid pairs the request with every reply slice.
            int rid = Protocol.createRandomId();
            // The body is built as in fileListQuery from dfid, fi, max and spec.
            JSONObject jsonObject = Protocol.createCommonFileListQueryJsonHeader(dfid, fi, max, spec);

            byte secureType = (byte) 0x02;
            // The request uses cmd 939722776 and method 197190 with version 1 and secure type 2,
            // the same framing as fileListQuery.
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

            // A framing failure closes the socket and returns -257.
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
                // Each slice header gets 8 s, and the byte count is only logged.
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
                // A short body is never decrypted, and the loop ends with the result earlier
                // slices left.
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
                    // Gson errors are caught and logged, and a null parse ends the loop.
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

                // A device error code is passed to the caller unchanged. Code 1000 becomes 256.
                if (fileListQueryResJsonParse.getResult().getCode() != 1000) {
                    res.setResult(fileListQueryResJsonParse.getResult().getCode());
                    break;
                } else {
                    res.setResult(256);
                }

                // A success reply with no data ends the loop, still with 256.
                if (fileListQueryResJsonParse.getData() == null) {
                    break;
                }

                // Attr fields and spec are overwritten by each slice that carries them, while list
                // entries accumulate below.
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
                    // Entries from all slices are appended in arrival order.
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

                // The END flag is the only normal exit after a good slice.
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
            // Without both streams no request is made. The socket is closed with the handle passed
            // along, and -257 is returned.
            Functions.newCloseSocket(socket, socket_is, socket_os, loginHandle);
            return res;
        }
        return res;
    }

    /**
     * Reads up to dataSize bytes in chunks of at most 4096. For example, 10000 bytes arrive as
     * 4096, 4096 and 1808. It can return fewer bytes, so callers must compare the length with
     * dataSize. Callers pass only positive sizes, because a negative size makes the
     * ByteArrayOutputStream constructor throw.
     */
    private static byte[] readResponseData(InputStream inputStream, int dataSize, int timeout) {
        // Chunk and initial capacity are capped at 4 KiB, so dataSize 100 gives a 100-byte chunk
        // and a single read.
        int chunkSize = Math.min(dataSize, 1024 * 4);
        ByteArrayOutputStream received = new ByteArrayOutputStream(chunkSize);
        byte[] chunk = new byte[chunkSize];
        while (received.size() < dataSize) {
            // Each read asks for at most one chunk and never past the remaining bytes.
            int len = Math.min(chunk.length, dataSize - received.size());
            int n = Functions.readBuffer(inputStream, chunk, 0, len, timeout);
            // A return of 0 or less ends reading with whatever arrived.
            if (n <= 0) {
                break;
            }
            // Capping at len keeps the output at dataSize even if readBuffer reports more than was
            // asked for.
            received.write(chunk, 0, Math.min(n, len));
            // A short read ends the loop instead of waiting again, so a stalled peer costs one
            // timeout, not one per remaining chunk.
            if (n < len) {
                break;
            }
        }
        // The caller compares this length with dataSize.
        return received.toByteArray();
    }

    /**
     * Uploads a local file to the device in three steps on one socket. A begin request announces
     * vfid, target, type, size and MD5, and must be accepted. The file then goes out in ciphered 4
     * KiB frames, and a finish message reports 1000 or 2001. The device's final notify sets the
     * result to 256 or a device code. Connection setup follows downloadFile, with signal type 8.
     */
    public static IoTFileUploadRes uploadFile(boolean isMR,
                                              LoginHandle loginHandle,
                                              int vfid,
                                              long dfid,
                                              String vfp,
                                              Protocol.FileListFt ftype,
                                              JSONObject exti,
                                              String filePath) {
        IoTFileUploadRes iotFileUploadRes = new IoTFileUploadRes();
        // -257 is the result on every early exit. It is replaced only by a code from the device,
        // or by 256 on success.
        iotFileUploadRes.setResult(-257);
        // Every argument, including exti, goes to the feedback log.
        LogUtils.feedback().d("DeviceFileSetting", "uploadFile() called with: isMR = [" + isMR + "], loginHandle = [" + loginHandle + "], fid = [" + vfid + "], dfid = [" + dfid + "], vFp = [" + vfp + "], fType = [" + ftype + "], exTi = [" + exti + "], filePath = [" + filePath + "]");
        // A target is needed: either a nonzero dfid or a non-empty vfp.
        if (dfid == 0 && (null == vfp || "".equals(vfp))) {
            // error file id
            LogUtils.feedback().d("DeviceFileSetting", "uploadFile() dfid == 0 && (null == vFp || \"\".equals(vFp))");
            return iotFileUploadRes;
        }
        if (null == filePath || "".equals(filePath)) {
            // error file path
            LogUtils.feedback().d("DeviceFileSetting", "uploadFile() null == filePath || \"\".equals(filePath)");
            return iotFileUploadRes;
        }
        // The file must exist and be a regular file. Directories and missing paths are refused.
        File file = new File(filePath);
        if (!file.exists() || !file.isFile()) {
            // error file path
            LogUtils.feedback().d("DeviceFileSetting", "uploadFile  !file.exists() || !file.isFile()");
            return iotFileUploadRes;
        }
        // The handle is checked after the file checks, so all of these failures return the same
        // -257.
        if (null == loginHandle) {
            LogUtils.feedback().e("DeviceFileSetting", "uploadFile: loginHandle is null!");
            return iotFileUploadRes;
        }
        // The handle's LAN address and data port are the direct route. In MR mode the signalling
        // result replaces both.
        String mediaServerLanIP = loginHandle.getStrLanIP();
        int mediaServerDataPort = loginHandle.getnPort();
        CallSignalHttpsResult callSignalHttpsResult = null;
        String mediaServerDataCID = null;
        // In MR mode the call signal must return 256. Its domain, TRS address and TRS port then
        // replace the LAN address and port from the login handle.
        if (isMR) {
            // 外网,而且是mr的,需要发送触发信令
            callSignalHttpsResult = LoginHelper.callSignalFromHttpsSync(GlobalDefines.sAccessToken, loginHandle.getnDeviceID(), loginHandle.getModel(), (byte) 8, 30000);
            if (callSignalHttpsResult == null || callSignalHttpsResult.getResult() != 256) {
                LogUtils.feedback().e("DeviceFileSetting", "uploadFile: call signal fail! result=" + (callSignalHttpsResult != null ? callSignalHttpsResult.getResult() : null));
                return iotFileUploadRes;
            }
            // mediaServerDataCID holds the relay domain, which is tried first below.
            mediaServerDataCID = callSignalHttpsResult.getDomain();
            mediaServerLanIP = callSignalHttpsResult.getTRSIP();
            mediaServerDataPort = callSignalHttpsResult.getTRSPort();
        }
        Socket socket_connect = null;
        // socket连接
        if (mediaServerDataCID == null || mediaServerDataCID.length() == 0) {
            // Without a domain the LAN or relay IP is tried once with a 5 s timeout.
            socket_connect = Functions.connectToServer(mediaServerLanIP, mediaServerDataPort, 5000);
        } else {
            socket_connect = Functions.connectToServer(mediaServerDataCID, mediaServerDataPort, 5000);
            // The fallback to the IP allows 8 s, longer than the 5 s given to the domain attempt.
            if (socket_connect == null) {
                // 如果域名不通，再用内网IP直连一次
                socket_connect = Functions.connectToServer(mediaServerLanIP, mediaServerDataPort, 8000);
            }
        }
        LogUtils.d("DeviceFileSetting", SocketConcat.concatSocket("uploadFile: socket=", socket_connect));
        // No connection means nothing to close, and -257 is returned.
        if (null == socket_connect) {
            LogUtils.feedback().e("DeviceFileSetting", "uploadFile: socket is null!");
            return iotFileUploadRes;
        }
        OutputStream outputStream = null;
        InputStream inputStream = null;
        boolean isSocketConnected = false;
        try {
            // If the socket is not connected, no streams are taken and the upload is skipped. The
            // method goes straight to the final close and returns -257.
            if (socket_connect.isConnected()) {
                outputStream = socket_connect.getOutputStream();
                inputStream = socket_connect.getInputStream();
                isSocketConnected = true;
            }
        } catch (IOException e) {
            LogUtils.feedback().e("DeviceFileSetting", "uploadFile: socket connect fail");
        }
        if (isSocketConnected) {
            // An MR connection must be bound to the device by a forward request before any request
            // is sent. Only a 1101 reply with result 1000 lets the upload go on.
            if (isMR) {
                // 公网需要发送转发包到mr
                byte[] sendBuffer_SocketForward = Protocol.createForwardRequestBuffer(loginHandle.getnDeviceID(), callSignalHttpsResult.getChannelHandle(), callSignalHttpsResult.getChannelToken());
                if (null == sendBuffer_SocketForward) {
                    // SocketCloser closes the socket and streams and logs the message as an error.
                    SocketCloser.closeSocketAndLogError(socket_connect, inputStream, outputStream, "DeviceFileSetting", "uploadFile: createFrowardRequestBuffer is null!");
                    return iotFileUploadRes;
                }
                try {
                    outputStream.write(sendBuffer_SocketForward, 0, sendBuffer_SocketForward.length);
                    outputStream.flush();
                } catch (IOException e) {
                    Functions.closeSocket(socket_connect, inputStream, outputStream);
                    LogUtils.feedback feedbackLogger = LogUtils.feedback();
                    IoExceptionLogger.logIoException(e, new StringBuilder("uploadFile: send forward req fail! e="), feedbackLogger, "DeviceFileSetting");
                    return iotFileUploadRes;
                }

                byte[] recvBuffer_ForwardResponseHeader = new byte[64];
                // The buffer is zero-filled so that a short read is parsed as zeros.
                Arrays.fill(recvBuffer_ForwardResponseHeader, (byte) 0);
                // The forward reply gets 5 s, and its byte count is only logged.
                int receivedDataSize = Functions.readBuffer(inputStream, recvBuffer_ForwardResponseHeader, 0,
                        64, 5000);
                LogUtils.d("DeviceFileSetting", IntStringConcat.concatIntString(receivedDataSize, "uploadFile: read forward resp size="));

                // 解析头部
                ForwardResponse forwardResponse = Protocol
                        .parseForwardResponseHeader(recvBuffer_ForwardResponseHeader);
                LogUtils.d("DeviceFileSetting", "uploadFile: forwardResp=" + (forwardResponse != null ? forwardResponse.toString() : null));
                // 判断回包
                if (null == forwardResponse || forwardResponse.cmd != 1101) {
                    Functions.closeSocket(socket_connect, inputStream, outputStream);
                    LogUtils.feedback().d("DeviceFileSetting", "uploadFile: forwardResponse == null || forwardResponse.cmd != Protocol.CMD_DATA_FORWARD_PHONE_RESPONSE");
                    return iotFileUploadRes;
                }

                // A relay refusal ends the upload with -257. Its code is not passed on.
                if (forwardResponse.result != 1000) {
                    Functions.closeSocket(socket_connect, inputStream, outputStream);
                    LogUtils.feedback().d("DeviceFileSetting", "uploadFile: forwardResponse.result != Protocol.RESULT_CODE_OK");
                    return iotFileUploadRes;
                }
            }
            // 发送TR请求
            final byte assignId_SendChannel = (byte) loginHandle.getSid();
            // Version 1, secure type 2 and magic 0 frame the begin request, every data frame and
            // the finish message alike.
            final short protocolVersion_0 = 1;
            final byte secure_Dat = 2;
            final byte magic_0 = 0;
            // One random id is used for both the upload request and the finish message. isResultOk
            // checks the reply against it.
            int randId = Protocol.createRandomId();
            // The slot is normalised before use. Values up to 0 become 1, values above 25 wrap
            // modulo 25, and then 200 is added, so the sent value is always between 200 and 225.
            // For example, 0 becomes 201, 30 becomes 205, 50 becomes 200 and 25 becomes 225. The
            // same adjusted value goes into the request, every cipher call, the finish message and
            // the final reply check.
            if (vfid <= 0) {
                vfid = 1;
            } else if (vfid > 25) {
                vfid %= 25;
            }
            vfid += 200;
            // The size and MD5 are taken once here and announced to the device. The loop below
            // stops at this size even if the file grows.
            long totalFileSize = file.length();
            // The digest is computed over the whole file before anything is sent, which reads the
            // file once more in full.
            String md5 = GlobalDefines.getFileMD5(filePath);
            JSONObject jsonObj_TR = new JSONObject();

            try {
                jsonObj_TR.put("vfid", vfid);
                jsonObj_TR.put("dfid", dfid);
                jsonObj_TR.put("vfp", vfp);
                // ftype.getValue() supplies the numeric type. ftype is dereferenced here, so it
                // must be non-null.
                jsonObj_TR.put("ftype", ftype.getValue());
                // The upload always starts at offset 0. There is no resume.
                jsonObj_TR.put("off", 0L);
                jsonObj_TR.put("size", totalFileSize);
                jsonObj_TR.put("md5", md5);
                if (exti != null) {
                    jsonObj_TR.put("exti", exti);
                }
            } catch (JSONException e) {
                e.printStackTrace();
                LogUtils.feedback().e("DeviceFileSetting", "uploadFile: put TR data json fail! e=" + e.toString());
            }

            // The begin request uses cmd 939722776 with method 197186, and the reply must answer
            // with method 197187.
            byte[] sendBuffer_TR = Protocol.createCommonJsonRequestBuffer(isMR,
                    protocolVersion_0, 939722776, 197186, (short) 1, secure_Dat,
                    assignId_SendChannel, magic_0, randId, jsonObj_TR, loginHandle.getsKey());
            LogUtils.d("DeviceFileSetting", JsonObjectAppender.appendJsonObject(jsonObj_TR, StringIntJoiner.joinStringsAndInts("uploadFile: param version=1, secure=2, sid=", ", magic=0, randId=", ", json=", assignId_SendChannel, randId)));
            if (null == sendBuffer_TR) {
                SocketCloser.closeSocketAndLogError(socket_connect, inputStream, outputStream, "DeviceFileSetting", "uploadFile: create send data buffer is null!");
                return iotFileUploadRes;
            }
            try {
                outputStream.write(sendBuffer_TR, 0, sendBuffer_TR.length);
                outputStream.flush();
            } catch (IOException e) {
                Functions.closeSocket(socket_connect, inputStream, outputStream);
                LogUtils.feedback feedbackLogger = LogUtils.feedback();
                IoExceptionLogger.logIoException(e, new StringBuilder("uploadFile: send TR data fail! e="), feedbackLogger, "DeviceFileSetting");
                return iotFileUploadRes;
            }
            //  读取回包头
            byte[] recvBuffer_TRBuf = new byte[16];
            Arrays.fill(recvBuffer_TRBuf, (byte) 0);
            // The begin reply header gets 8 s, and its byte count is only logged.
            int respHeaderSize = Functions.readBuffer(inputStream, recvBuffer_TRBuf, 0, recvBuffer_TRBuf.length, 8000);
            LogUtils.d("DeviceFileSetting", IntStringConcat.concatIntString(respHeaderSize, "uploadFile: read TR header size="));
            // 解析头部
            ResponseHeader respHeader = Protocol.parseResponseHeader(recvBuffer_TRBuf);
            LogUtils.d("DeviceFileSetting", "uploadFile: TR respHeader=" + (respHeader != null ? respHeader.toString() : null));
            // 判断回包
            if (null == respHeader || respHeader.cmd != 939722776) {
                Functions.closeSocket(socket_connect, inputStream, outputStream);
                LogUtils.e("DeviceFileSetting", "uploadFile: TR respHeader is error!");
                LogUtils.feedback().e("DeviceFileSetting", "uploadFile: TR respHeader is error!");
                return iotFileUploadRes;
            }
            // The header's data size is the body length, and an empty body is treated as failure.
            // This also keeps readResponseData from getting a size of zero or less.
            int respCode = respHeader.dataSize;
            if (respCode <= 0) {
                SocketCloser.closeSocketAndLogError(socket_connect, inputStream, outputStream, "DeviceFileSetting", "uploadFile: respCode != Protocol.RESULT_CODE_OK");
                return iotFileUploadRes;
            }
            // 读取包体json
            byte[] recvBuffer_TRData = readResponseData(inputStream, respHeader.dataSize, 8000);
            // readResponseData can return less than dataSize, and the check below catches that.
            int receivedDataSize = recvBuffer_TRData.length;
            LogUtils.d("DeviceFileSetting", ByteHexAppender.appendHex(recvBuffer_TRData, StringIntStringBuilderFactory.newBuilderWithIntAndString("uploadFile: read TR data size=", receivedDataSize, ", dataHex=")));
            if (receivedDataSize < respHeader.dataSize) {
                LogUtils.e("DeviceFileSetting", BuilderIntStringAppender.appendIntAndString(StringIntStringBuilderFactory.newBuilderWithIntAndString("uploadFile: read TR data size error. (", receivedDataSize, ", "), respHeader.dataSize, ")"));
                Functions.closeSocket(socket_connect, inputStream, outputStream);
                LogUtils.feedback().e("DeviceFileSetting", StringIntStringBuilderFactory.newBuilderWithIntAndString("uploadFile: read TR data size error. (", receivedDataSize, ", ").append(respHeader.dataSize).append(")").toString());
                return iotFileUploadRes;
            } else {
                // The reply body is decrypted with its header's secure type and the session key.
                String jsonData = Protocol.decryptJsonData(recvBuffer_TRData,
                        respHeader.dataSize, respHeader.secureType, loginHandle.getsKey());
                LogUtils.d("DeviceFileSetting", StringConcat.concatStrings("uploadFile: TR jsonData=", jsonData));

                /** 解析包体json **/
                IoTFileUploadResJsonParse objIoTFileUploadResJsonParse = null;
                try {
                    Gson gson = new Gson();
                    // Gson errors are caught and logged, and a null parse closes with -257.
                    objIoTFileUploadResJsonParse = gson.fromJson(jsonData, IoTFileUploadResJsonParse.class);
                } catch (Exception e) {
                    LogUtils.feedback().e("DeviceFileSetting", "uploadFile: parse json fail! e=" + e.toString());
                }
                if (null == objIoTFileUploadResJsonParse) {
                    // json isNull
                    SocketCloser.closeSocketAndLogError(socket_connect, inputStream, outputStream, "DeviceFileSetting", "uploadFile: json parse is null!");
                    return iotFileUploadRes;
                }

                // The reply must match the protocol version, the random id sent and method 197187.
                // Otherwise the upload stops before any file data is sent.
                if (!Protocol.isResultOk(objIoTFileUploadResJsonParse, protocolVersion_0, randId, respHeader, 197187)) {
                    SocketCloser.closeSocketAndLogError(socket_connect, inputStream, outputStream, "DeviceFileSetting", "uploadFile: respCode != Protocol.RESULT_CODE_OK");
                    return iotFileUploadRes;
                }
                // 处理返回
                int json_result = objIoTFileUploadResJsonParse.getResult().getCode();
                // A device error code replaces -257, so the caller sees why the device refused.
                if (json_result != 1000) {
                    iotFileUploadRes.setResult(json_result);
                    SocketCloser.closeSocketAndLogError(socket_connect, inputStream, outputStream, "DeviceFileSetting", "uploadFile: respCode != Protocol.RESULT_CODE_OK");
                    return iotFileUploadRes;
                }
                // exti from the reply's data is handed to the caller, or null when the reply has
                // no data. It is set even if the transfer fails later.
                iotFileUploadRes.setExTi(objIoTFileUploadResJsonParse.getData() != null ? objIoTFileUploadResJsonParse.getData().getExti() : null);

            }
            // Each buffer is 100 bytes larger than the one before, for the cipher output and then
            // the frame around it.
            byte[] fileDataBuffer = new byte[1024 * 4];
            byte[] encryptedDataBuffer = new byte[1024 * 4 + 100];
            byte[] sendFileBuffer = new byte[1024 * 4 + 100 + 100];

            // The value 1 is passed as the file id argument to cipherFileData and
            // initCommonDataSendBuffer for every chunk.
            final byte fileId_1 = 1;
            // The session key is split: bytes 0 to 15 and bytes 16 to 31 go to the cipher as two
            // keys. getsKey() must hold at least 32 bytes, or arraycopy throws.
            byte[] encryptKey_15 = new byte[16];
            System.arraycopy(loginHandle.getsKey(), 0, encryptKey_15, 0, 16);

            byte[] encryptFixKey = new byte[16];
            System.arraycopy(loginHandle.getsKey(), 16, encryptFixKey, 0, 16);

            FileInputStream fileInputStream = null;
            try {
                // If the file cannot be opened, -257 is returned after closing the socket, without
                // a finish message.
                fileInputStream = new FileInputStream(file);
            } catch (FileNotFoundException e) {
            }
            if (null == fileInputStream) {
                SocketCloser.closeSocketAndLogError(socket_connect, inputStream, outputStream, "DeviceFileSetting", "uploadFile: inputStream is null!");
                return iotFileUploadRes;
            }
            // 发送文件内容
            long totalSendSize = 0;
            // Chunk numbers start at 1 and rise by one per read, even after a failed write. Each
            // chunk is ciphered with its own number.
            int position = 0;
            // The loop runs until the announced length has been written, or until a read, cipher
            // or framing step fails.
            while (totalSendSize < totalFileSize) {
                position++;
                int readFileSize = 0;
                // The buffer is cleared every round, and only readFileSize bytes are passed to the
                // cipher.
                Arrays.fill(fileDataBuffer, (byte) 0);
                try {
                    // On a read error readFileSize stays 0, so the loop ends below and the finish
                    // message reports 2001.
                    readFileSize = fileInputStream.read(fileDataBuffer);
                } catch (IOException e) {
                    LogUtils.feedback().e("DeviceFileSetting", "uploadFile: inputStream.read(dataBuffer) IOException=" + e);
                }

                LogUtils.d("DeviceFileSetting", StringIntPairConcat.concatIntPair("uploadFile: seq=", position, ", readFileSize=", readFileSize));

                if (readFileSize <= 0) {
                    break;
                }

                Arrays.fill(encryptedDataBuffer, (byte) 0);
                // cipherFileData is given 1 in the first position, secure type 2, both keys, the
                // adjusted vfid, file id 1 and the chunk number, and writes into
                // encryptedDataBuffer. Its return is the ciphered length.
                int cipherFileSize = HSMediaLibrary.cipherFileData(1, secure_Dat, fileDataBuffer, readFileSize,
                        encryptedDataBuffer, encryptKey_15, encryptFixKey, vfid, fileId_1, position);
                // A failed cipher or framing call ends the loop early, so the shortfall is
                // reported as 2001.
                if (cipherFileSize < 0) {
                    // 加密失败
                    LogUtils.feedback().e("DeviceFileSetting", "uploadFile: cipherFileSize error!");
                    break;
                }

                Arrays.fill(sendFileBuffer, (byte) 0);
                // initCommonDataSendBuffer frames the ciphered bytes under cmd 939722784 with the
                // sid and magic, and returns the frame length, or a negative value on failure.
                int sendSize = Protocol.initCommonDataSendBuffer(isMR, sendFileBuffer,
                        939722784, fileId_1, secure_Dat, assignId_SendChannel,
                        magic_0, encryptedDataBuffer, cipherFileSize);
                if (sendSize < 0) {
                    LogUtils.feedback().e("DeviceFileSetting", "uploadFile: sendSize error!");
                    break;
                }

                try {
                    // Exactly the framed length is written and flushed.
                    outputStream.write(sendFileBuffer, 0, sendSize);
                    outputStream.flush();
                    // Only plaintext bytes that were written are counted. A failed write is logged
                    // and the loop goes on with the next chunk, so that chunk is never resent and
                    // the total stays short.
                    totalSendSize += readFileSize;
                } catch (IOException e) {
                    LogUtils.feedback feedbackLogger = LogUtils.feedback();
                    IoExceptionLogger.logIoException(e, new StringBuilder("uploadFile: write file error="), feedbackLogger, "DeviceFileSetting");
                }
                try {
                    // There is a 10 ms pause after each chunk of up to 4 KiB. A 1 MiB file (256
                    // chunks) therefore spends at least 2.56 s sleeping.
                    Thread.sleep(10);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
            try {
                // The file is closed before the finish message is sent.
                fileInputStream.close();
            } catch (IOException e) {
                e.printStackTrace();
                LogUtils.feedback().e("DeviceFileSetting", "uploadFile: inputStream.close(); IOException=" + e);
            }
            // 1000 is reported only when every byte of the file length taken at the start was
            // written. Any early break or failed write gives 2001 instead.
            int finalResultCode = 1000;
            if (totalSendSize < totalFileSize) {
                finalResultCode = 2001;
            }
            // The device always gets the finish message, even after a partial upload, with the
            // vfid and the 1000 or 2001 code.
            JSONObject jsonObject_UploadFinish = new JSONObject();
            try {
                jsonObject_UploadFinish.put("vfid", vfid);
                jsonObject_UploadFinish.put("result", finalResultCode);
            } catch (JSONException e) {
                e.printStackTrace();
                LogUtils.feedback().e("DeviceFileSetting", "uploadFile: put TR data json fail2! e=" + e.toString());
            }

            // The finish message uses cmd 939722786 and method 197188 with the same randId as the
            // begin request.
            byte[] sendBuffer_TR_uploadFinishJson = Protocol.createCommonJsonRequestBuffer(isMR,
                    protocolVersion_0, 939722786, 197188, (short) 1,
                    secure_Dat, assignId_SendChannel, magic_0, randId, jsonObject_UploadFinish,
                    loginHandle.getsKey());
            LogUtils.d("DeviceFileSetting", JsonObjectAppender.appendJsonObject(jsonObject_UploadFinish, StringIntJoiner.joinStringsAndInts("uploadFile: param version=1, secure=2, sid=", ", magic=0, randId=", ", json=", assignId_SendChannel, randId)));
            // A framing failure here closes with -257 even if every byte was sent.
            if (null == sendBuffer_TR_uploadFinishJson) {
                SocketCloser.closeSocketAndLogError(socket_connect, inputStream, outputStream, "DeviceFileSetting", "uploadFile: create send data buffer is null2!");
                return iotFileUploadRes;
            }

            try {
                outputStream.write(sendBuffer_TR_uploadFinishJson, 0, sendBuffer_TR_uploadFinishJson.length);
                outputStream.flush();
            } catch (IOException e) {
                Functions.closeSocket(socket_connect, inputStream, outputStream);
                LogUtils.feedback feedbackLogger = LogUtils.feedback();
                IoExceptionLogger.logIoException(e, new StringBuilder("uploadFile: send TR data fail2! e="), feedbackLogger, "DeviceFileSetting");
                return iotFileUploadRes;
            }
            //  读取回包头
            recvBuffer_TRBuf = new byte[16];
            Arrays.fill(recvBuffer_TRBuf, (byte) 0);
            // The finish reply header gets 8 s, and its byte count is only logged.
            respHeaderSize = Functions.readBuffer(inputStream, recvBuffer_TRBuf, 0, recvBuffer_TRBuf.length, 8000);
            LogUtils.d("DeviceFileSetting", IntStringConcat.concatIntString(respHeaderSize, "uploadFile: read TR header size="));
            // 解析头部
            respHeader = Protocol.parseResponseHeader(recvBuffer_TRBuf);
            LogUtils.d("DeviceFileSetting", "uploadFile: TR respHeader=" + (respHeader != null ? respHeader.toString() : null));
            // 判断回包
            if (null == respHeader || respHeader.cmd != 939722786) {
                SocketCloser.closeSocketAndLogError(socket_connect, inputStream, outputStream, "DeviceFileSetting", "uploadFile: TR respHeader is error2!");
                return iotFileUploadRes;
            }
            // The finish reply body is optional. With no body, the result stays -257 even though
            // the file was sent.
            if (respHeader.dataSize > 0) {
                // 读取包体json
                byte[] recvBuffer_TRData2 = readResponseData(inputStream, respHeader.dataSize, 8000);
                receivedDataSize = recvBuffer_TRData2.length;
                LogUtils.d("DeviceFileSetting", ByteHexAppender.appendHex(recvBuffer_TRData2, StringIntStringBuilderFactory.newBuilderWithIntAndString("uploadFile: read TR data size=", receivedDataSize, ", dataHex=")));
                // A short finish body closes the socket and returns -257.
                if (receivedDataSize < respHeader.dataSize) {
                    // 读取头文件包体异常
                    Functions.closeSocket(socket_connect, inputStream, outputStream);
                    LogUtils.feedback().e("DeviceFileSetting", StringIntStringBuilderFactory.newBuilderWithIntAndString("uploadFile: read TR data size error2. (", receivedDataSize, ", ").append(respHeader.dataSize).append(")").toString());
                    return iotFileUploadRes;
                }
                // The notify body is decrypted with its header's secure type and the session key.
                String jsonData = Protocol.decryptJsonData(recvBuffer_TRData2, respHeader.dataSize,
                        respHeader.secureType, loginHandle.getsKey());
                LogUtils.d("DeviceFileSetting", StringConcat.concatStrings("uploadFile: TR jsonData=", jsonData));

                /** 解析包体json **/
                FileNotifyJsonParse jsonParse = null;
                try {
                    Gson gson = new Gson();
                    // Gson errors are caught and logged, and a null parse closes with -257.
                    jsonParse = gson.fromJson(jsonData, FileNotifyJsonParse.class);
                } catch (Exception e) {
                    LogUtils.feedback().e("DeviceFileSetting", "uploadFile: parse json fail2! e=" + e.toString());
                }
                if (null == jsonParse) {
                    // json isNull
                    LogUtils.feedback().e("DeviceFileSetting", "uploadFile: json parse is null2!");
                    Functions.closeSocket(socket_connect, inputStream, outputStream);
                    return iotFileUploadRes;
                }
                LogUtils.d("DeviceFileSetting", "uploadFile: jsonParse=" + jsonParse.toString());
                // A reply with a nonzero secure type, a nonzero channel and a method other than
                // 197188 is ignored. Otherwise the result is copied only when the reply's vfid
                // matches the one sent.
                if (respHeader.secureType != 0 && jsonParse.getChn() != 0 && jsonParse.getMethodId() != 197188) {
                    // 参数错误
                } else if (null != jsonParse.getParams() && jsonParse.getParams().getVfid() == vfid) {
                    if (jsonParse.getParams().getResult() != 1000) {
                        iotFileUploadRes.setResult(jsonParse.getParams().getResult());
                    } else {
                        // Device code 1000 is turned into 256, the success value callers see. Any
                        // other device code is passed through unchanged.
                        iotFileUploadRes.setResult(256);
                    }
                }
            }
        }
        // An MR connection is shut down with the session id before the socket is closed.
        if (isMR) {
            // The relay shutdown is sent whenever isMR is true, including after a socket that was
            // never connected.
            Protocol.sendShutDown(outputStream, (byte) loginHandle.getSid());
        }
        Functions.closeSocket(socket_connect, inputStream, outputStream);
        LogUtils.feedback().d("DeviceFileSetting", "uploadFile() returned: " + iotFileUploadRes);
        // The logged value is the whole result object, exti included.
        return iotFileUploadRes;
    }

    /**
     * 通过MQ通道向设备上传文件; 该接口为同步式调用，注意规避ANR问题
     *
     * @return 返回执行结果
     */
    public static IoTFileUploadRes uploadFileFromMQ(boolean isMR, LoginHandle loginHandle, int vfid,
                                                    long dfid, final String vFp,
                                                    Protocol.FileListFt fType, JSONObject exTi,
                                                    final String filePath) {
        // -257 is the result for every early exit; only the final notification can replace it with
        // 256 or a device code. The method blocks for several seconds, so it must not be called on
        // the UI thread.
        IoTFileUploadRes returnResult = new IoTFileUploadRes();
        // Every early exit returns this object unchanged.
        returnResult.setResult(-257);
        LogUtils.feedback().d("DeviceFileSetting", "uploadFileFromMQ() called with: isMR = [" + isMR + "], loginHandle = [" + loginHandle + "], fid = [" + vfid + "], dfid = [" + dfid + "], vFp = [" + vFp + "], fType = [" + fType + "], exTi = [" + exTi + "], filePath = [" + filePath + "]");
        // At least one target is required: a nonzero dfid or a non-empty vFp.
        if (0 == dfid && (null == vFp || "".equals(vFp))) {
            LogUtils.feedback().d("DeviceFileSetting", "uploadFileFromMQ() dfid == 0 && (null == vFp || \"\".equals(vFp))");
            return returnResult;
        }
        if (null == filePath || "".equals(filePath)) {
            LogUtils.feedback().d("DeviceFileSetting", "uploadFileFromMQ() null == filePath || \"\".equals(filePath)");
            return returnResult;
        }
        // The file must exist and be a regular file.
        File file = new File(filePath);
        if ((!file.exists()) || (!file.isFile())) {
            LogUtils.feedback().d("DeviceFileSetting", "uploadFileFromMQ  !file.exists() || !file.isFile()");
            return returnResult;
        }

        // Position -1 means the device has no MQ entry, and nothing is sent.
        int mMqPosition = MqttHelper.getInstance().getDeviceMqInfoMapItem(loginHandle.getnDeviceID()).getPosition();
        if (mMqPosition == -1) {
            LogUtils.feedback().d("DeviceFileSetting", "uploadFileFromMQ position == -1");
            return returnResult;
        }

        // The thread id keys both the control-thread entry and the publish callback below, so both
        // must use the same id.
        int mThreadId = MqttHelper.getInstance().incrementAndGetmThreadId();
        MqttHelper.getInstance().putControlThreadMap("setting", mThreadId, loginHandle.getnDeviceID());
        // time counts completed polls. An interrupted sleep is logged and not counted.
        int time = 0;
        // Polls every 50 ms for at most 200 rounds, about 10 s, before giving up.
        while (!MqttHelper.getInstance().isConnected(mMqPosition)) {
            try {
                Thread.sleep(50);
                if (time >= 200) {
                    LogUtils.feedback().d("DeviceFileSetting", "uploadFileFromMQ time >= 200");
                    return returnResult;
                }
                time++;
            } catch (Exception e) {
                e.printStackTrace();
                LogUtils.feedback().e("DeviceFileSetting", "uploadFileFromMQ Exception=" + e);
            }
        }

        String strNoticeUUID = null;
        String app_trs_ip = null;
        int app_trs_port = 0;

        long beginTime = System.currentTimeMillis();
        CallMqServiceHttpsResult callMqServiceHttpsResult = null;
        // On the MR path the UUID and relay address come from the HTTPS call, and any code other
        // than 256 is stored on the login handle. Otherwise a random UUID, the device IP and port
        // 8089 are used, and callMqServiceHttpsResult stays null when passed to the publish.
        if (isMR) {
            // The HTTPS lookup waits up to 10 s.
            callMqServiceHttpsResult = LoginHelper.callMqServiceFromHttpsSync(GlobalDefines.sAccessToken, loginHandle.getnDeviceID(), loginHandle.getDeviceIp(), 10000);
            if (callMqServiceHttpsResult == null) {
                LogUtils.feedback().d("DeviceFileSetting", "uploadFileFromMQ returnResult");
                return returnResult;
            }
            if (callMqServiceHttpsResult.getResult() != 256) {
                loginHandle.setnResult(callMqServiceHttpsResult.getResult());
                LogUtils.feedback().d("DeviceFileSetting", "uploadFileFromMQ callMqServiceHttpsResult.getResult() != ResultCode.RESULT_CODE_SUCCESS");
                return returnResult;
            }

            // The uuid and the exchange address come from the same HTTPS result that is later
            // passed to the publish.
            strNoticeUUID = callMqServiceHttpsResult.getUuid();
            app_trs_ip = callMqServiceHttpsResult.getApp_trs_ip();
            app_trs_port = callMqServiceHttpsResult.getApp_trs_port();
        } else {
            strNoticeUUID = UUID.randomUUID().toString();
            app_trs_ip = loginHandle.getStrIP();
            app_trs_port = 8089;

        }


        // lockObj is released by the callback. publishComplete holds 0, 1 or 2 for pending,
        // success and failure.
        final LockObj lockObj = new LockObj();
        final int[] publishComplete = {0};
        MqttHelper.getInstance().putMqttCallInterfaceMap(new MqttCallInterface() {

            @Override
            public void CallComplete(int callResult) {
                // A callResult of 0 is the only success. Both branches release a waiting thread
                // unless the lock is already released.
                if (callResult == 0) {
                    publishComplete[0] = 1;
                    if (!lockObj.isUnlock())
                        lockObj.notifyUnlock();
                } else {
                    publishComplete[0] = 2;
                    if (!lockObj.isUnlock()) {
                        lockObj.notifyUnlock();
                    }
                }
            }
        }, mThreadId);

        // The publish runs on its own thread while the socket connects here. Its outcome reaches
        // this thread only through publishComplete and lockObj.
        MqttHelper.getInstance().mqExchangePublish(loginHandle.getnDeviceID(), strNoticeUUID, callMqServiceHttpsResult, mThreadId, "setting").start();

        OutputStream output = null;
        InputStream input = null;
        LogUtils.d("DeviceFileSetting", "uploadFileFromMQ: Start connect mqExchange socket");
        // One address with an 8 s timeout. There is no domain fallback on the MQ path.
        final Socket exchangeSocket = Functions.connectToServer(app_trs_ip, app_trs_port, 8000);
        if (exchangeSocket == null) {
            LogUtils.feedback().e("DeviceFileSetting", "uploadFileFromMQ: connect mqExchange socket error");
            return returnResult;
        }
        LogUtils.d("DeviceFileSetting", "uploadFileFromMQ: finish connect mqExchange socket");
        try {
            // Streams are taken only for a connected, open socket. Otherwise both stay null and
            // the check below closes it.
            if (exchangeSocket.isConnected() && !exchangeSocket.isClosed()) {
                output = exchangeSocket.getOutputStream();
                input = exchangeSocket.getInputStream();
            }
        } catch (IOException e) {
            // The input stream may not have been obtained when the exception is thrown, so null is
            // passed in its place.
            Functions.newCloseSocket(exchangeSocket, null, output, loginHandle);
            e.printStackTrace();
            LogUtils.e("DeviceFileSetting", "uploadFileFromMQ: IOException= " + e);
            return returnResult;
        }

        if (output == null || input == null) {
            Functions.newCloseSocket(exchangeSocket, input, output, loginHandle);
            LogUtils.e("DeviceFileSetting", "uploadFileFromMQ: writer == null || reader == null");
            return returnResult;
        }

        if (isMR) {
            // Only on the MR path must the relay accept the forward request, with cmd 1101 and
            // result 1000, before any device data is sent.
            byte[] forwardRequestBuffer = Protocol.createForwardRequestBuffer(loginHandle.getnDeviceID(), callMqServiceHttpsResult.getChannel_handle(), callMqServiceHttpsResult.getChannel_token());
            // A null forward buffer falls to the else branch, which closes the socket and returns
            // -257.
            if (forwardRequestBuffer != null) {
                // 向手机服务器即时通讯服务器发送链路建立请求消息
                try {
                    output.write(forwardRequestBuffer, 0, forwardRequestBuffer.length);
                    output.flush();
                } catch (IOException e) {
                    Functions.newCloseSocket(exchangeSocket, input, output, loginHandle);
                    LogUtils.feedback().e("DeviceFileSetting", "uploadFileFromMQ: send forward req fail! e=" + e.getMessage());
                    return returnResult;
                }

                // 接收手机服务器即时通讯服务器返回的链路建立响应消息
                byte[] recvDataBuffer = new byte[64];
                Arrays.fill(recvDataBuffer, (byte) 0);
                // Zeroed first so that a short read leaves the rest of the header buffer as zeros
                // for the parser.
                int readSize = Functions.readBuffer(input, recvDataBuffer, 0, 64, 5000);
                // The forward reply byte count is only logged.
                LogUtils.d("DeviceFileSetting", "uploadFileFromMQ: read forward resp size=" + readSize);

                ForwardResponse forwardResp = Protocol.parseForwardResponseHeader(recvDataBuffer);
                LogUtils.d("DeviceFileSetting", "uploadFileFromMQ: forwardResp=" + (forwardResp != null ? forwardResp.toString() : null));
                if (forwardResp == null || forwardResp.cmd != 1101) {
                    Functions.newCloseSocket(exchangeSocket, input, output, loginHandle);
                    LogUtils.feedback().d("DeviceFileSetting", "uploadFileFromMQ: forwardResponse == null || forwardResponse.cmd != Protocol.CMD_DATA_FORWARD_PHONE_RESPONSE");
                    return returnResult;
                }

                // A relay refusal is not passed on, and the result stays -257.
                if (forwardResp.result != 1000) {
                    Functions.newCloseSocket(exchangeSocket, input, output, loginHandle);
                    LogUtils.feedback().d("DeviceFileSetting", "uploadFileFromMQ: forwardResponse.result != Protocol.RESULT_CODE_OK");
                    return returnResult;
                }
            } else {
                Functions.newCloseSocket(exchangeSocket, input, output, loginHandle);
                LogUtils.feedback().e("DeviceFileSetting", "uploadFileFromMQ: createFrowardRequestBuffer is null!");
                return returnResult;
            }
        }

        // publishComplete is 0 while the MQ publish is pending, 1 on success and 2 on failure.
        // Wait at most 5 s only if it is still pending. If it is still 0 after the wait, the whole
        // transfer is skipped and the initial result is returned.
        if (publishComplete[0] == 0) {
            lockObj.waitLock(5000L);
        } else if (publishComplete[0] == 2) {
            // A failed publish closes the socket directly and returns -257 before any request is
            // sent.
            try {
                exchangeSocket.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
            LogUtils.feedback().d("DeviceFileSetting", "uploadFileFromMQ: publishComplete[0] == 2");
            return returnResult;
        }

        // If the publish result never arrived, the socket is closed here and the method falls to
        // its final return.
        if (publishComplete[0] == 0) {
            LogUtils.feedback().d("DeviceFileSetting", "uploadFileFromMQ: publishComplete[0] == 0");
            Functions.closeSocket(exchangeSocket, input, output);
        } else {
            LogUtils.d("DeviceFileSetting", "uploadFileFromMQ: wait mq result finish.");
            // The sid is cast to a byte, so only its low 8 bits go into each frame header.
            byte sid = (byte) loginHandle.getSid();
            // randId is shared by the begin and finish requests.
            int randId = Protocol.createRandomId();
            // vfid 映射到 200~225 范围
            final int iPrintId = vfid > 0 ? (vfid > 25 ? vfid % 25 : vfid) : 1;
            // For example, vfid 0 gives 201, 27 gives 202, 50 gives 200 and 25 gives 225.
            vfid = iPrintId + 200;
            // The size and MD5 are taken once before streaming. They describe the bytes sent, so
            // the file must not change during the upload; fileSize also bounds the send loop.
            final long fileSize = file.length();
            final String fileMD5 = GlobalDefines.getFileMD5(filePath);

            // begin 步骤
            JSONObject jsonObjectBegin = new JSONObject();
            // The begin body matches uploadFile: vfid, dfid, vfp, ftype, an offset of 0, size, MD5
            // and an optional exti.
            try {
                jsonObjectBegin.put("vfid", vfid);
                jsonObjectBegin.put("dfid", dfid);
                jsonObjectBegin.put("vfp", vFp);
                jsonObjectBegin.put("ftype", fType.getValue());
                jsonObjectBegin.put("off", 0L);
                jsonObjectBegin.put("size", fileSize);
                jsonObjectBegin.put("md5", fileMD5);
                if (null != exTi) {
                    jsonObjectBegin.put("exti", exTi);
                }
            } catch (JSONException e) {
                // A JSON error is only logged, and the partly filled body is still sent.
                e.printStackTrace();
                LogUtils.feedback().e("DeviceFileSetting", "uploadFileFromMQ: put TR data json fail! e=" + e.toString());
            }

            byte[] sKey = loginHandle.getsKey();
            // Begin request: method 197186, with the same randId that the final request reuses.
            byte[] sendDataBuffer = Protocol.createCommonJsonRequestBuffer(isMR, 1, 939722776, 197186, (short) 1, (byte) 2, sid, (byte) 0, randId, jsonObjectBegin, sKey);
            LogUtils.d("DeviceFileSetting", "uploadFileFromMQ: param version=1, secure=2, sid=" + sid + ", magic=0, randId=" + randId + ", json=" + jsonObjectBegin);

            // A framing failure closes the socket and returns -257.
            if (sendDataBuffer == null) {
                Functions.closeSocket(exchangeSocket, input, output);
                LogUtils.feedback().e("DeviceFileSetting", "uploadFileFromMQ: create send data buffer is null!");
                return returnResult;
            }

            // 发送json请求
            try {
                output.write(sendDataBuffer, 0, sendDataBuffer.length);
                output.flush();
            } catch (IOException e) {
                Functions.closeSocket(exchangeSocket, input, output);
                LogUtils.feedback().e("DeviceFileSetting", "uploadFileFromMQ: send TR data fail! e=" + e.getMessage());
                return returnResult;
            }

            // 接收服务器返回的TR数据
            byte[] recvDataBuffer = new byte[16];
            Arrays.fill(recvDataBuffer, (byte) 0);
            // Every reply starts with a 16-byte header; the 8 s limit applies to this read.
            int readSize = Functions.readBuffer(input, recvDataBuffer, 0, 16, 8000);
            LogUtils.d("DeviceFileSetting", "uploadFileFromMQ: read TR header size=" + readSize);

            ResponseHeader respHeader = Protocol.parseResponseHeader(recvDataBuffer);
            LogUtils.d("DeviceFileSetting", "uploadFileFromMQ: TR respHeader=" + (respHeader != null ? respHeader.toString() : null));

            // A missing header, or one with another cmd, ends the upload with -257 before any file
            // data is sent.
            if (respHeader == null || respHeader.cmd != 939722776) {
                Functions.closeSocket(exchangeSocket, input, output);
                LogUtils.feedback().e("DeviceFileSetting", "uploadFileFromMQ: TR respHeader is error!");
                return returnResult;

            }

            int dataSize = respHeader.dataSize;
            // The begin reply must carry a payload; an empty one is treated as failure.
            if (dataSize <= 0) {
                LogUtils.feedback().d("DeviceFileSetting", "uploadFileFromMQ: respCode != Protocol.RESULT_CODE_OK");
                Functions.closeSocket(exchangeSocket, input, output);
                return returnResult;
            }
            // 解析服务器返回的数据，
            recvDataBuffer = readPayload(input, dataSize, 8000);
            // The length read is compared with the header's dataSize below.
            readSize = recvDataBuffer.length;
            LogUtils.d("DeviceFileSetting", "uploadFileFromMQ: read TR data size=" + readSize + ", dataHex=" + Functions.byte2hex(recvDataBuffer));

            if (readSize < respHeader.dataSize) {
                LogUtils.feedback().e("DeviceFileSetting", "uploadFileFromMQ: read TR data size error. (" + readSize + ", " + respHeader.dataSize + ")");
                Functions.closeSocket(exchangeSocket, input, output);
                return returnResult;
            }

            // The reply body is decrypted with its header's secure type and the session key.
            String jsonDataStr = Protocol.decryptJsonData(recvDataBuffer, respHeader.dataSize, respHeader.secureType, loginHandle.getsKey());
            LogUtils.d("DeviceFileSetting", "uploadFileFromMQ: TR jsonData=" + jsonDataStr);
            IoTFileUploadResJsonParse jsonParse = null;
            try {
                // Gson errors are caught and logged, and a null parse closes with -257.
                jsonParse = new Gson().fromJson(jsonDataStr, IoTFileUploadResJsonParse.class);
            } catch (Exception e) {
                LogUtils.feedback().e("DeviceFileSetting", "uploadFileFromMQ: parse json fail! e=" + e.toString());
                jsonParse = null;
            }

            if (jsonParse == null) {
                LogUtils.feedback().e("DeviceFileSetting", "uploadFileFromMQ: json parse is null!");
                Functions.closeSocket(exchangeSocket, input, output);
                return returnResult;
            }
            // Checks the reply against the request version, randId and header, with 197187 as the
            // reply method for the 197186 request.
            boolean isResultOk = Protocol.isResultOk(jsonParse, 1, randId, respHeader, 197187);
            if (!isResultOk) {
                LogUtils.feedback().d("DeviceFileSetting", "uploadFileFromMQ: respCode != Protocol.RESULT_CODE_OK");
                Functions.closeSocket(exchangeSocket, input, output);
                return returnResult;
            }

            // A device code other than 1000 is handed back to the caller as the result, so callers
            // can tell device refusals apart from -257.
            if (jsonParse.getResult().getCode() != 1000) {
                returnResult.setResult(jsonParse.getResult().getCode());
                LogUtils.feedback().d("DeviceFileSetting", "uploadFileFromMQ: respCode != Protocol.RESULT_CODE_OK");
                Functions.closeSocket(exchangeSocket, input, output);
                return returnResult;

            }
            // exti from the begin reply is handed to the caller, or null when the reply has no
            // data.
            returnResult.setExTi(null != jsonParse.getData() ? jsonParse.getData().getExti() : null);

            // The plain chunk is 4096 bytes, the cipher buffer is 100 bytes larger and the send
            // frame another 100 bytes larger. cipherFileData and initCommonDataSendBuffer must
            // stay within these lengths.
            byte[] fileBuffer = new byte[4096];
            byte[] cipherFileBuffer = new byte[4196];

            byte[] sendBuffer = new byte[4296];
            byte[] mKey1 = new byte[16];
            // The session key must be at least 32 bytes. The first 16 bytes become mKey1 and the
            // next 16 become mKey2, and both are passed to cipherFileData for every chunk.
            System.arraycopy(loginHandle.getsKey(), 0, mKey1, 0, 16);
            byte[] mKey2 = new byte[16];
            System.arraycopy(loginHandle.getsKey(), 16, mKey2, 0, 16);
            // fileOffset counts plaintext bytes that were written to the socket, and the loop
            // stops once it reaches fileSize.
            long fileOffset = 0;

            FileInputStream inputStream = null;
            try {
                // If the file cannot be opened, the else branch below closes the socket and
                // returns -257 without a finish message.
                inputStream = new FileInputStream(file);
            } catch (FileNotFoundException e) {

            }
            if (inputStream != null) {
                int seq = 0;
                // The loop runs until fileSize bytes have been written or a read, cipher or
                // framing step fails.
                while (fileOffset < fileSize) {
                    seq++;
                    Arrays.fill(fileBuffer, (byte) 0);
                    int readFileSize = 0;
                    try {
                        // One read fills at most 4096 bytes. An I/O error is logged and treated as
                        // 0, which ends the loop.
                        readFileSize = inputStream.read(fileBuffer);
                    } catch (IOException e) {
                        LogUtils.feedback().e("DeviceFileSetting", "uploadFileFromMQ: IOException2=" + e);
                        readFileSize = 0;
                    }
                    LogUtils.d("DeviceFileSetting", "uploadFileFromMQ: seq=" + seq + ", readFileSize=" + readFileSize);

                    // A read of zero or less, either end of file or an I/O error, ends the loop.
                    // Any bytes still unsent are then reported through the 2001 result.
                    if (readFileSize <= 0) {
                        break;
                    }

                    Arrays.fill(cipherFileBuffer, (byte) 0);
                    // seq starts at 1 and increases once per chunk, so each chunk is ciphered with
                    // its own sequence number. A negative size stops the loop, and the shortfall
                    // is then reported as 2001.
                    int cipherFileSize = HSMediaLibrary.cipherFileData(1, 2, fileBuffer, readFileSize, cipherFileBuffer, mKey1, mKey2, vfid, 1, seq);

                    if (cipherFileSize < 0) {
                        LogUtils.feedback().e("DeviceFileSetting", "uploadFileFromMQ: cipherFileSize error!");
                        break;
                    }

                    Arrays.fill(sendBuffer, (byte) 0);
                    // The ciphered bytes are framed under cmd 939722784 with secure type 2, the
                    // sid and magic 0. A negative length ends the loop.
                    int sendSize = Protocol.initCommonDataSendBuffer(isMR, sendBuffer, 939722784, (short) 1, (byte) 2, sid, (byte) 0, cipherFileBuffer, cipherFileSize);
                    if (sendSize < 0) {
                        LogUtils.feedback().e("DeviceFileSetting", "uploadFileFromMQ: sendSize error!");
                        break;
                    }
                    try {
                        // Exactly the framed length is written and flushed.
                        output.write(sendBuffer, 0, sendSize);
                        output.flush();
                        // The offset advances only after a chunk is written. A chunk whose write
                        // throws is not counted, so the comparison with fileSize after the loop
                        // reports 2001 instead of 1000.
                        fileOffset += readFileSize;
                    } catch (IOException e) {
                        LogUtils.feedback().e("DeviceFileSetting", "uploadFileFromMQ: write file error=" + e.getMessage());
                    }
                    try {
                        // A 10 ms pause between chunks sets the pace of the stream.
                        Thread.sleep(10);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }

                try {
                    // The file is closed before the finish message is built.
                    inputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            } else {
                Functions.closeSocket(exchangeSocket, input, output);
                LogUtils.feedback().e("DeviceFileSetting", "uploadFileFromMQ: inputStream is null!");
                return returnResult;
            }

            int iFinalResult;
            // 1000 only when every announced byte was written, and 2001 otherwise. For example, a
            // 10000-byte file that stops after two 4096-byte chunks gives 2001.
            if (fileOffset < fileSize) {
                iFinalResult = 2001;
            } else {
                iFinalResult = 1000;
            }

            // 步骤3
            JSONObject json = new JSONObject();
            try {
                json.put("vfid", vfid);
                json.put("result", iFinalResult);
            } catch (JSONException e) {
                e.printStackTrace();
                LogUtils.feedback().e("DeviceFileSetting", "uploadFileFromMQ: put TR data json fail2! e=" + e.toString());
            }

            // Final request with method 197188, carrying 1000 when every byte was written and 2001
            // otherwise.
            sendDataBuffer = Protocol.createCommonJsonRequestBuffer(isMR, 1, 939722786, 197188, (short) 1, (byte) 2, sid, (byte) 0, randId, json, loginHandle.getsKey());

            LogUtils.d("DeviceFileSetting", "uploadFileFromMQ: param version=1, secure=2, sid=" + sid + ", magic=0, randId=" + randId + ", json=" + json);

            // A framing failure here returns -257 even if every byte was sent.
            if (sendDataBuffer == null) {
                Functions.closeSocket(exchangeSocket, input, output);
                LogUtils.feedback().e("DeviceFileSetting", "uploadFileFromMQ: create send data buffer is null2!");
                return returnResult;
            }

            // 发送json请求
            try {
                output.write(sendDataBuffer, 0, sendDataBuffer.length);
                output.flush();
            } catch (IOException e) {
                Functions.closeSocket(exchangeSocket, input, output);
                LogUtils.feedback().e("DeviceFileSetting", "uploadFileFromMQ: send TR data fail2! e=" + e.getMessage());
                return returnResult;
            }

            // 接收服务器返回的TR数据
            recvDataBuffer = new byte[16];
            Arrays.fill(recvDataBuffer, (byte) 0);
            // The finish reply header gets 8 s, and its byte count is only logged.
            readSize = Functions.readBuffer(input, recvDataBuffer, 0, 16, 8000);
            LogUtils.d("DeviceFileSetting", "uploadFileFromMQ: read TR header size=" + readSize);

            respHeader = Protocol.parseResponseHeader(recvDataBuffer);
            LogUtils.d("DeviceFileSetting", "uploadFileFromMQ: TR respHeader=" + (respHeader != null ? respHeader.toString() : null));

            // The finish reply must echo cmd 939722786. Anything else closes with -257.
            if (respHeader == null || respHeader.cmd != 939722786) {
                Functions.closeSocket(exchangeSocket, input, output);
                LogUtils.feedback().e("DeviceFileSetting", "uploadFileFromMQ: TR respHeader is error2!");
                return returnResult;
            }

            // 解析服务器返回的数据，
            dataSize = respHeader.dataSize;
            // An empty finish body leaves the result at -257 even though the file went out.
            if (dataSize > 0) {
                recvDataBuffer = readPayload(input, dataSize, 8000);
                readSize = recvDataBuffer.length;
                LogUtils.d("DeviceFileSetting", "uploadFileFromMQ: read TR data size=" + readSize + ", dataHex=" + Functions.byte2hex(recvDataBuffer));

                // A short finish body closes the socket and returns -257.
                if (readSize < respHeader.dataSize) {
                    LogUtils.feedback().e("DeviceFileSetting", "uploadFileFromMQ: read TR data size error2. (" + readSize + ", " + respHeader.dataSize + ")");
                    Functions.closeSocket(exchangeSocket, input, output);
                    return returnResult;
                }

                // The notify body is decrypted with its header's secure type and the session key.
                String notifyJsonStr = Protocol.decryptJsonData(recvDataBuffer, respHeader.dataSize, respHeader.secureType, loginHandle.getsKey());
                LogUtils.d("DeviceFileSetting", "uploadFileFromMQ: TR jsonData=" + notifyJsonStr);
                FileNotifyJsonParse notifyParse = null;
                try {
                    // Gson errors are caught and logged, and a null parse closes with -257.
                    notifyParse = new Gson().fromJson(notifyJsonStr, FileNotifyJsonParse.class);
                } catch (Exception e) {
                    LogUtils.feedback().e("DeviceFileSetting", "uploadFileFromMQ: parse json fail2! e=" + e.toString());
                    notifyParse = null;
                }

                if (notifyParse == null) {
                    LogUtils.feedback().e("DeviceFileSetting", "uploadFileFromMQ: json parse is null2!");
                    Functions.closeSocket(exchangeSocket, input, output);
                    return returnResult;
                }
                LogUtils.d("DeviceFileSetting", "uploadFileFromMQ: jsonParse=" + notifyParse.toString());

                // The outcome is taken only when vfid in the parameters equals the mapped vfid
                // sent earlier. Otherwise, or when the payload is empty, the result stays at -257.
                if (respHeader.secureType == 0 || notifyParse.getChn() == 0 || notifyParse.getMethodId() == 197188) {
                    if (null != notifyParse.getParams() && notifyParse.getParams().getVfid() == vfid) {
                        // Device code 1000 becomes 256. Any other code is passed through
                        // unchanged.
                        if (notifyParse.getParams().getResult() != 1000) {
                            returnResult.setResult(notifyParse.getParams().getResult());
                        } else {
                            returnResult.setResult(256);
                        }
                    }
                }
            }
            if (isMR) {
                // Only the MR path sends a shutdown frame before the socket is closed.
                Protocol.sendShutDown(output, (byte) loginHandle.getSid());
            }

            // The socket is closed once here for every path that reached the finish reply.
            Functions.closeSocket(exchangeSocket, input, output);
            LogUtils.feedback().d("DeviceFileSetting", "uploadFileFromMQFromMQ returned: " + returnResult);
            return returnResult;
        }
        // Reached only when the publish result never arrived in time. The socket was closed above,
        // and the result is -257.
        return returnResult;
    }

    /**
     * Reads up to size bytes in 4096-byte pieces and stops early on a read of zero or less, or on
     * a short read. The result can be shorter than size, so callers must compare its length with
     * dataSize.
     */
    private static byte[] readPayload(InputStream input, int size, int timeout) {
        // The initial capacity is capped at size, while the chunk array is always 4096 bytes.
        ByteArrayOutputStream out = new ByteArrayOutputStream(Math.min(size, 4096));
        byte[] chunk = new byte[4096];
        // remaining falls by the bytes kept. For example, size 9000 reads 4096, 4096 and then 808.
        int remaining = size;
        while (remaining > 0) {
            // Each read asks for the smaller of what is missing and one chunk.
            int len = Math.min(remaining, chunk.length);
            int n = Functions.readBuffer(input, chunk, 0, len, timeout);
            if (n <= 0) {
                break;
            }
            // Math.min guards against readBuffer reporting more bytes than were requested for this
            // piece.
            out.write(chunk, 0, Math.min(n, len));
            remaining -= Math.min(n, len);
            // A read shorter than requested ends the loop, so a stalled peer costs one timeout
            // rather than one per remaining piece.
            if (n < len) {
                break;
            }
        }
        // The result can be shorter than size, and callers check its length.
        return out.toByteArray();
    }
}
