package com.ralnoto.sdk.setting;

import com.google.gson.Gson;
import com.ralnoto.sdk.defines.Protocol;
import com.ralnoto.sdk.json.GetConfigResultJsonParse;
import com.ralnoto.sdk.media.LoginHandle;
import com.ralnoto.sdk.media.LoginHelper;
import com.ralnoto.sdk.format.ExceptionToBuilder;
import com.ralnoto.sdk.format.JsonObjectAppender;
import com.ralnoto.sdk.format.IoExceptionAppender;
import com.ralnoto.sdk.format.JsonExceptionAppender;
import com.ralnoto.sdk.format.JsonExceptionPrinter;
import com.ralnoto.sdk.format.StringConcat;
import com.ralnoto.sdk.format.IntStringConcat;
import com.ralnoto.sdk.format.StringIntJoiner;
import com.ralnoto.sdk.format.StringIntStringBuilderFactory;
import com.ralnoto.sdk.format.BuilderIntStringAppender;
import com.ralnoto.sdk.format.SocketConcat;
import com.ralnoto.sdk.format.SocketCloseBuilder;
import com.ralnoto.sdk.format.ByteHexAppender;
import com.ralnoto.sdk.objects.CallSignalHttpsResult;
import com.ralnoto.sdk.objects.ForwardResponse;
import com.ralnoto.sdk.objects.ResponseHeader;
import com.ralnoto.sdk.tools.Functions;
import com.ralnoto.sdk.tools.GlobalDefines;
import com.ralnoto.sdk.tools.LogUtils;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;
import java.util.ArrayList;
import java.util.Arrays;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DeviceConfigSetting {
    private static final String TAG = "DeviceConfigSetting";
    private static final int TR_RWTIME_OUT = 8000;
    private static final int TCP_CONNECT_TIME_OUT = 5000;
    private static final int GET_SURVEILLANCE_SIMPLE_LIST_TIME_OUT = 30 * 1000;
    private static final int COMMON_REQUEST_PARAM_VERSION = 1;
    private static final int COMMON_REQUEST_PARAM_SECURE = 2;
    private static final int COMMON_REQUEST_PARAM_MAGIC = 0;
    private static final int DEVICE_CONFIG_DP_PAGE_SIZE = 10;
    public static final byte[] buffer = new byte[512];
    //new platform
    public static DeviceConfigInfo getSdCardConfigInfo(boolean isMR, int nThreadID, LoginHandle loginHandle,
                                                       DeviceConfigInfo deviceConfigInfo) {
        LogUtils.d(TAG, "getSDCardConfigInfoFromNewPlatform() called with: isMR = [" + isMR + "], threadID = ["
                + nThreadID + "], loginHandle = [" + loginHandle + "]");
        ArrayList<Long> dpidList = new ArrayList<>();
        dpidList.add(Protocol.DPID_SD_STATUS);
        dpidList.add(Protocol.DPID_SD_CAPACITY);
        dpidList.add(Protocol.DPID_SD_FORMAT_STATE);
        dpidList.add(Protocol.DPID_RECORD_MODE);
        dpidList.add(Protocol.DPID_RECORD_QUALITY);
        dpidList.add(Protocol.DPID_RECORD_AUDIO);
        dpidList.add(Protocol.DPID_RECORD_LOOP);

        deviceConfigInfo.setnResult(-257);
        if (loginHandle == null) {
            LogUtils.e(TAG, "getSDCardConfigInfoFromNewPlatform: loginHandle is null!");
            return deviceConfigInfo;
        }

        String serverIP = loginHandle.getStrLanIP();
        int serverPort = 8089;
        CallSignalHttpsResult callSignalHttpsResult = null;
        String serverDomain = null;

        if (isMR) {
            callSignalHttpsResult = LoginHelper.callSignalFromHttpsSync(GlobalDefines.sAccessToken, loginHandle.getnDeviceID(),
                    loginHandle.getModel(), (byte) 6, GET_SURVEILLANCE_SIMPLE_LIST_TIME_OUT);
            if (callSignalHttpsResult != null && callSignalHttpsResult.getResult() == 256) {
                serverDomain = callSignalHttpsResult.getDomain();
                serverIP = callSignalHttpsResult.getTRSIP();
                serverPort = callSignalHttpsResult.getTRSPort();
            } else {
                LogUtils.e(TAG, "getSDCardConfigInfoFromNewPlatform: call signal fail! result=" +
                        (callSignalHttpsResult != null ? callSignalHttpsResult.getResult() : null));
                return deviceConfigInfo;
            }
        }


        Socket socket;
        if (serverDomain != null && serverDomain.length() != 0) {
            socket = Functions.connectToServer(serverDomain, serverPort, TCP_CONNECT_TIME_OUT);
            if (socket == null) {
                socket = Functions.connectToServer(serverIP, serverPort, TCP_CONNECT_TIME_OUT);
            }
        } else {
            socket = Functions.connectToServer(serverIP, serverPort, TCP_CONNECT_TIME_OUT);
        }
        LogUtils.d(TAG, SocketConcat.concat("getSDCardConfigInfoFromNewPlatform: socket=", socket));
        if (socket == null) {
            LogUtils.e(TAG, "getSDCardConfigInfoFromNewPlatform: socket is null!");
            return deviceConfigInfo;
        }

        boolean result = false;
        InputStream is = null;
        OutputStream os = null;

        try {
            if (socket.isConnected()) {
                os = socket.getOutputStream();
                is = socket.getInputStream();
                result = true;
            }

        } catch (IOException ignored) {
        }

        if (result) {
            if (isMR) {
                //FORWARD
                byte[] forwardReq = Protocol.createForwardRequestBuffer(loginHandle.getnDeviceID(),
                        callSignalHttpsResult.getChannelHandle(), callSignalHttpsResult.getChannelToken());
                if (forwardReq == null) {
                    Functions.closeSocket(socket, is, os);
                    LogUtils.e(TAG, "getSDCardConfigInfoFromNewPlatform: createFrowardRequestBuffer is null!");
                    return deviceConfigInfo;
                }

                try {
                    os.write(forwardReq, 0, forwardReq.length);
                    os.flush();
                } catch (IOException e) {
                    LogUtils.e(TAG, IoExceptionAppender.appendIoException(e,
                            SocketCloseBuilder.closeSocketToBuilder(socket, is, os,
                                    "getSDCardConfigInfoFromNewPlatform: send forward req fail! e=")));
                    return deviceConfigInfo;
                }

                byte[] recvData = new byte[64];
                Arrays.fill(recvData, (byte) 0);
                int recvLength = Functions.readBuffer(is, recvData, 0, recvData.length, TCP_CONNECT_TIME_OUT);
                LogUtils.d(TAG, IntStringConcat.concat(recvLength, "getSDCardConfigInfoFromNewPlatform: read forward resp size="));

                ForwardResponse forwardResp = Protocol.parseForwardResponseHeader(recvData);
                LogUtils.d(TAG, "getSDCardConfigInfoFromNewPlatform: forwardResp=" + (forwardResp != null ? forwardResp.toString() : null));
                if (forwardResp == null || forwardResp.cmd != 1101) {
                    Functions.closeSocket(socket, is, os);
                    return deviceConfigInfo;
                }

                if (forwardResp.result != 1000) {
                    Functions.closeSocket(socket, is, os);
                    return deviceConfigInfo;
                }
            }


            int dataSegment = dpidList.size() / DEVICE_CONFIG_DP_PAGE_SIZE;
            int segmentTemp = dpidList.size() % DEVICE_CONFIG_DP_PAGE_SIZE;
            if (segmentTemp > 0) {
                dataSegment++;
            }

            for (int i = 0; i < dataSegment; i++) {
                JSONArray dpIDList = new JSONArray();
                //last segment
                if (i == dataSegment - 1 && segmentTemp > 0) {
                    for (int j = 0; j < segmentTemp; j++) {
                        dpIDList.put(dpidList.get(i * DEVICE_CONFIG_DP_PAGE_SIZE + j));
                    }
                } else {
                    for (int j = 0; j < DEVICE_CONFIG_DP_PAGE_SIZE; j++) {
                        dpIDList.put(dpidList.get(i * DEVICE_CONFIG_DP_PAGE_SIZE + j));
                    }
                }

                byte secureType = (byte) loginHandle.getSid();
                int randId = Protocol.createRandomId();
                JSONObject json = new JSONObject();
                try {
                    json.put("dplist", dpIDList);
                } catch (JSONException e) {
                    LogUtils.e(TAG, JsonExceptionAppender.appendJsonException(e, JsonExceptionPrinter.printJsonExceptionTrace(e, "getSDCardConfigInfoFromNewPlatform: put TR data json fail! e=")));
                }

                byte[] sKey = loginHandle.getsKey();
                byte[] sendData = Protocol.createCommonJsonRequestBuffer(isMR, COMMON_REQUEST_PARAM_VERSION, 939722776, 197376,
                        (short) 1, (byte) COMMON_REQUEST_PARAM_SECURE, secureType, (byte) COMMON_REQUEST_PARAM_MAGIC, randId, json, sKey);
                LogUtils.d(TAG, JsonObjectAppender.appendJsonObject(json, StringIntJoiner.joinStringsAndInts("getSDCardConfigInfoFromNewPlatform: param version=" + COMMON_REQUEST_PARAM_VERSION + ", secure=" + COMMON_REQUEST_PARAM_SECURE + ", sid=", ", magic=" + COMMON_REQUEST_PARAM_MAGIC + ", randId=", ", json=", secureType, randId)));

                if (sendData == null) {
                    Functions.closeSocket(socket, is, os);
                    LogUtils.e(TAG, "getSDCardConfigInfoFromNewPlatform: create send data buffer is null!");
                    deviceConfigInfo.setnResult(-257);
                    return deviceConfigInfo;
                }

                try {
                    os.write(sendData, 0, sendData.length);
                    os.flush();

                } catch (IOException e) {
                    LogUtils.e(TAG, IoExceptionAppender.appendIoException(e,
                            SocketCloseBuilder.closeSocketToBuilder(socket, is, os,
                                    "getSDCardConfigInfoFromNewPlatform: send TR data fail! e=")));
                    deviceConfigInfo.setnResult(-257);
                    return deviceConfigInfo;
                }

                byte[] respHeaderData = new byte[16];
                Arrays.fill(respHeaderData, (byte) 0);
                int recvLength = Functions.readBuffer(is, respHeaderData, 0, respHeaderData.length, TR_RWTIME_OUT);
                LogUtils.d(TAG, IntStringConcat.concat(recvLength, "getSDCardConfigInfoFromNewPlatform: read TR header size="));

                ResponseHeader respHeader = Protocol.parseResponseHeader(respHeaderData);
                LogUtils.d(TAG, "getSDCardConfigInfoFromNewPlatform: TR respHeader=" + (respHeader != null ? respHeader.toString() : null));

                if (respHeader == null || respHeader.cmd != 939722776) {
                    //header error
                    Functions.closeSocket(socket, is, os);
                    LogUtils.e(TAG, "getSDCardConfigInfoFromNewPlatform: TR respHeader is error!");
                    deviceConfigInfo.setnResult(-257);
                    return deviceConfigInfo;
                }


                if (respHeader.dataSize <= 0) {
                    continue;
                }

                //response data
                byte[] recvData2 = new byte[respHeader.dataSize];
                Arrays.fill(recvData2, (byte) 0);
                recvLength = Functions.readBuffer(is, recvData2, 0, respHeader.dataSize, TR_RWTIME_OUT);
                LogUtils.d(TAG, ByteHexAppender.appendHex(recvData2, StringIntStringBuilderFactory.newBuilderWithIntAndString("getSDCardConfigInfoFromNewPlatform: read TR data size=", recvLength, ", dataHex=")));

                //Data recv error
                if (recvLength < respHeader.dataSize) {
                    LogUtils.e(TAG, BuilderIntStringAppender.appendIntAndString(StringIntStringBuilderFactory.newBuilderWithIntAndString("getSDCardConfigInfoFromNewPlatform: read TR data size error. (", recvLength, ", "), respHeader.dataSize, ")"));
                    Functions.closeSocket(socket, is, os);
                    deviceConfigInfo.setnResult(-257);
                    return deviceConfigInfo;
                }

                //get json
                String jsonData = Protocol.decryptJsonData(recvData2, respHeader.dataSize, respHeader.secureType, loginHandle.getsKey());
                LogUtils.d(TAG, StringConcat.concatStrings("getSDCardConfigInfoFromNewPlatform: TR jsonData=", jsonData));

                //create json obj
                GetConfigResultJsonParse configResultJsonParse;
                try {
                    configResultJsonParse = new Gson().fromJson(jsonData, GetConfigResultJsonParse.class);
                } catch (Exception e) {
                    LogUtils.e(TAG, ExceptionToBuilder.appendException(e,
                            new StringBuilder("getSDCardConfigInfoFromNewPlatform: parse record json fail! e=")));
                    configResultJsonParse = null;
                }

                if (configResultJsonParse == null) {
                    LogUtils.e(TAG, "getSDCardConfigInfoFromNewPlatform: json parse is null!");
                    Functions.closeSocket(socket, is, os);
                    deviceConfigInfo.setnResult(-257);
                    return deviceConfigInfo;
                }

                if (Protocol.isResultOk(configResultJsonParse, COMMON_REQUEST_PARAM_VERSION, randId, respHeader, 197377)) {
                    if (configResultJsonParse.getResult().getCode() != 1000) {
                        deviceConfigInfo.setnResult(configResultJsonParse.getResult().getCode());
                    } else {
                        if (configResultJsonParse.getData() != null) {
                            deviceConfigInfo = parseDeviceConfig2(deviceConfigInfo, configResultJsonParse.getData().getDplist_result());
                            deviceConfigInfo.setnResult(256);
                        }
                    }
                }

                if (deviceConfigInfo.getnResult() == 1104) {
                    break;
                }
            }
        }

        if (isMR) {
            Protocol.sendShutDown(os, (byte) loginHandle.getSid());
        }
        Functions.closeSocket(socket, is, os);
        return deviceConfigInfo;
    }
}
