package com.ralnoto.sdk.setting;

import com.google.gson.Gson;
import com.ralnoto.sdk.defines.Protocol;
import com.ralnoto.sdk.json.ActionResultJsonParse;
import com.ralnoto.sdk.json.GetConfigResultJsonParse;
import com.ralnoto.sdk.json.RepeaterStationDeviceListJsonParse;
import com.ralnoto.sdk.media.LoginHandle;
import com.ralnoto.sdk.media.LoginHelper;
import com.ralnoto.sdk.format.ExceptionToBuilder;
import com.ralnoto.sdk.format.JsonObjectAppender;
import com.ralnoto.sdk.format.IoExceptionAppender;
import com.ralnoto.sdk.format.JsonExceptionAppender;
import com.ralnoto.sdk.format.JsonExceptionPrinter;
import com.ralnoto.sdk.format.StringIntPairConcat;
import com.ralnoto.sdk.format.StringConcat;
import com.ralnoto.sdk.format.IntStringConcat;
import com.ralnoto.sdk.format.StringIntJoiner;
import com.ralnoto.sdk.format.StringIntStringBuilderFactory;
import com.ralnoto.sdk.format.BuilderIntStringAppender;
import com.ralnoto.sdk.format.SocketConcat;
import com.ralnoto.sdk.format.SocketCloseBuilder;
import com.ralnoto.sdk.format.ByteHexAppender;
import com.ralnoto.sdk.objects.ActionResult;
import com.ralnoto.sdk.objects.CallSignalHttpsResult;
import com.ralnoto.sdk.objects.DeviceInfo;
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
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DeviceConfigSetting {
    public static final byte[] scratchBuffer = new byte[512];

    public static DeviceConfigInfo getRepeaterStationConfig2(boolean bIsMR, int nThreadID, LoginHandle loginHandle) {
        LogUtils.d("DeviceConfigSetting", "startGetRepeaterStationConfig() called with: isMR = [" + bIsMR + "], threadID = ["
                       + nThreadID + "], loginHandle = [" + loginHandle+"]");
        String strTRSIP;
        int    nTRSPort = 8089;
        DeviceConfigInfo deviceConfig3Info = new DeviceConfigInfo();
        deviceConfig3Info.setnResult(-257);
        if (loginHandle == null) {
            LogUtils.e("DeviceConfigSetting", "startGetRepeaterStationConfig: loginHandle is null!");
            return deviceConfig3Info;
        }
        strTRSIP = loginHandle.getStrLanIP();
        CallSignalHttpsResult signalHttpsResult = null;
        String strTRSDomain = null;
        if (bIsMR) {
            signalHttpsResult = LoginHelper.callSignalFromHttpsSync(GlobalDefines.sAccessToken, loginHandle.getnDeviceID(), loginHandle.getModel(), (byte) 10, 30000);
            if (null == signalHttpsResult || signalHttpsResult.getResult() != 256) {
                LogUtils.e("DeviceConfigSetting", "startGetRepeaterStationConfig: call signal fail! result=" + (null == signalHttpsResult ? null : signalHttpsResult.getResult()));
                return deviceConfig3Info;
            }
            strTRSDomain = signalHttpsResult.getDomain();
            strTRSIP = signalHttpsResult.getTRSIP();
            nTRSPort = signalHttpsResult.getTRSPort();
        }

        Socket socket;
        if (null == strTRSDomain || strTRSDomain.length() == 0) {
            socket = Functions.connectToServer(strTRSIP, nTRSPort, 5000);
        } else {
            socket = Functions.connectToServer(strTRSDomain, nTRSPort, 5000);
            if (null == socket) {
                socket = Functions.connectToServer(strTRSIP, nTRSPort, 5000);
            }
        }

        LogUtils.d("DeviceConfigSetting", SocketConcat.concat("startGetRepeaterStationConfig: socket=", socket));
        if (socket == null) {
            LogUtils.e("DeviceConfigSetting", "startGetRepeaterStationConfig: socket is null!");
            return deviceConfig3Info;
        }

        boolean connected = false;
        InputStream inputStream = null;
        OutputStream outputStream = null;

        try {
            if (socket.isConnected()) {
                outputStream = socket.getOutputStream();
                inputStream = socket.getInputStream();
                connected = true;
            }
        } catch (IOException e) {
            // Do nothing.
        }

        if (connected) {
            if (bIsMR) {
                byte[] bytesFowardReq = Protocol.createForwardRequestBuffer(loginHandle.getnDeviceID(), signalHttpsResult.getChannelHandle(), signalHttpsResult.getChannelToken());
                if (null == bytesFowardReq) {
                    Functions.closeSocket(socket, inputStream, outputStream);
                    LogUtils.e("DeviceConfigSetting", "startGetRepeaterStationConfig: createFrowardRequestBuffer is null!");
                    return deviceConfig3Info;
                }
                try {
                    outputStream.write(bytesFowardReq, 0, bytesFowardReq.length);
                    outputStream.flush();
                } catch (IOException e2) {
                    LogUtils.e("DeviceConfigSetting", IoExceptionAppender.appendIoException(e2, SocketCloseBuilder.closeSocketToBuilder(socket, inputStream, outputStream, "startGetRepeaterStationConfig: send forward req fail! e=")));
                    return deviceConfig3Info;
                }

                byte[] bytesForwardResponse = new byte[64];
                Arrays.fill(bytesForwardResponse, (byte) 0);
                int nReadLength = Functions.readBuffer(inputStream, bytesForwardResponse, 0, 64, 5000);
                LogUtils.d("DeviceConfigSetting", IntStringConcat.concat(nReadLength, "startGetRepeaterStationConfig: read forward resp size="));
                ForwardResponse forwardResponse = Protocol.parseForwardResponseHeader(bytesForwardResponse);
                LogUtils.d("DeviceConfigSetting", "startGetRepeaterStationConfig: forwardResp=" + (null != forwardResponse ? forwardResponse.toString() : null));
                if (forwardResponse == null || forwardResponse.cmd != 1101) {
                    Functions.closeSocket(socket, inputStream, outputStream);
                    // fail.
                    return deviceConfig3Info;
                }
                if (forwardResponse.result != 1000) {
                    Functions.closeSocket(socket, inputStream, outputStream);
                    // forward failed.
                    return deviceConfig3Info;
                }
            }

            RepeaterStationAccessPointInfo repeaterStationAccessPointInfo = new RepeaterStationAccessPointInfo();
            repeaterStationAccessPointInfo.setResult(-257);

            int nCmd, nOperationCode, nSequence, nRandomID;
            byte nSID   = (byte) loginHandle.getSid();
            nCmd        = 939722776;
            nOperationCode = 197376;
            nSequence = 1;
            nRandomID = Protocol.createRandomId();

            JSONObject JSONObjectPut = new JSONObject();
            JSONArray jsonArray = new JSONArray();
            try {
                jsonArray.put(Protocol.DPID_NET_NETWORK_MODE);
                jsonArray.put(Protocol.DPID_BS_BASIC_ACCESS_POINT);
                jsonArray.put(Protocol.DPID_BS_DEVSCR_WAN_CUTOFF_SCHEDULE);
                jsonArray.put(Protocol.DPID_BS_DEVSCR_WAN_CUTOFF_STATE);
                JSONObjectPut.put("dplist", jsonArray);
            } catch (JSONException jsonException) {
                LogUtils.e("DeviceConfigSetting", JsonExceptionAppender.appendJsonException(jsonException, JsonExceptionPrinter.printJsonExceptionTrace(jsonException, "startGetRepeaterStationConfig: put TR data json fail! e=")));
            }

            byte[] bSendData = Protocol.createCommonJsonRequestBuffer(bIsMR, 1, nCmd,
                    nOperationCode, (short) nSequence, (byte) 2, nSID, (byte) 0, nRandomID,
                    JSONObjectPut, loginHandle.getsKey());
            LogUtils.d("DeviceConfigSetting", JsonObjectAppender.appendJsonObject(JSONObjectPut, StringIntJoiner.join("startGetRepeaterStationConfig: param version=1, secure=2, sid=",
                    ", magic=0, randId=", ", json=", nSID, nRandomID)));
            if (bSendData == null) {
                Functions.closeSocket(socket, inputStream, outputStream);
                LogUtils.e("DeviceConfigSetting", "startGetRepeaterStationConfig: create send data buffer is null!");
                deviceConfig3Info.setnResult(-257);
                return deviceConfig3Info;
            }
            try {
                outputStream.write(bSendData, 0, bSendData.length);
                outputStream.flush();
            } catch (IOException e3) {
                LogUtils.e("DeviceConfigSetting", IoExceptionAppender.appendIoException(e3, SocketCloseBuilder.closeSocketToBuilder(socket, inputStream, outputStream, "startGetRepeaterStationConfig: send TR data fail! e=")));
                deviceConfig3Info.setnResult(-257);
                return deviceConfig3Info;
            }
            byte[] bytesResponse = new byte[16];
            Arrays.fill(bytesResponse, (byte) 0);

            int nReadLength = Functions.readBuffer(inputStream, bytesResponse, 0, 16, 8000);
            LogUtils.d("DeviceConfigSetting", IntStringConcat.concat(nReadLength, "startGetRepeaterStationConfig: read TR header size="));
            ResponseHeader respHeader = Protocol.parseResponseHeader(bytesResponse);
            LogUtils.d("DeviceConfigSetting", "startGetRepeaterStationConfig: TR respHeader=" + (null != respHeader ? respHeader.toString() : null));
            if (null == respHeader || respHeader.cmd != 939722776) {
                Functions.closeSocket(socket, inputStream, outputStream);
                LogUtils.e("DeviceConfigSetting", "startGetRepeaterStationConfig: TR respHeader is error!");
                deviceConfig3Info.setnResult(-257);
                return deviceConfig3Info;
            }

            int nDataSize = respHeader.dataSize;
            String strResultJson;
            if (nDataSize > 0) {
                byte[] bytesData = new byte[nDataSize];
                Arrays.fill(bytesData, (byte) 0);
                nReadLength    = Functions.readBuffer(inputStream, bytesData, 0, respHeader.dataSize, 8000);
                LogUtils.d("DeviceConfigSetting", ByteHexAppender.appendHex(bytesData, StringIntStringBuilderFactory.newBuilderWithIntAndString("startGetRepeaterStationConfig: read TR data size=",nReadLength, ", dataHex=")));

                if (nReadLength < respHeader.dataSize) {
                    // fail.
                    LogUtils.e("DeviceConfigSetting", BuilderIntStringAppender.appendIntAndString(StringIntStringBuilderFactory.newBuilderWithIntAndString("startGetRepeaterStationConfig: read TR data size error. (", nReadLength, ", "), respHeader.dataSize, ")"));
                    Functions.closeSocket(socket, inputStream, outputStream);
                    deviceConfig3Info.setnResult(-257);
                    return deviceConfig3Info;
                }

                strResultJson = Protocol.decryptJsonData(bytesData, respHeader.dataSize, respHeader.secureType, loginHandle.getsKey());
                LogUtils.d("DeviceConfigSetting", StringConcat.concatStrings("startGetRepeaterStationConfig: TR jsonData=", strResultJson));

                GetConfigResultJsonParse getConfigResultJsonParse = null;
                try {
                    Gson gson = new Gson();
                    getConfigResultJsonParse = gson.fromJson(strResultJson, GetConfigResultJsonParse.class);
                } catch (Exception e4) {
                    LogUtils.e("DeviceConfigSetting", ExceptionToBuilder.appendExceptionString(e4, new StringBuilder("startGetRepeaterStationConfig: parse record json fail! e=")));
                }

                if (getConfigResultJsonParse != null) {
                    if (Protocol.isResultOk(getConfigResultJsonParse, 1, nRandomID, respHeader, 197377)) {
                        if (getConfigResultJsonParse.getResult().getCode() != 1000) {
                            if (deviceConfig3Info.getRepeaterStationInfo() == null) {
                                deviceConfig3Info.setRepeaterStationInfo(new RepeaterStationInfo());
                            }
                            if (deviceConfig3Info.getRepeaterStationInfo().getAccessPointInfo() == null) {
                                deviceConfig3Info.getRepeaterStationInfo().setAccessPointInfo(new RepeaterStationAccessPointInfo());
                            }
                            deviceConfig3Info.getRepeaterStationInfo().getAccessPointInfo().setResult(getConfigResultJsonParse.getResult().getCode());
                        } else if (getConfigResultJsonParse.getData() != null) {
                            // Success.
                            deviceConfig3Info = parseDeviceConfig2(deviceConfig3Info, getConfigResultJsonParse.getData().getDplist_result());
                        }
                    }
                } else {
                    // fail.
                    LogUtils.e("DeviceConfigSetting", "startGetRepeaterStationConfig: json parse is null!");
                    Functions.closeSocket(socket, inputStream, outputStream);
                    deviceConfig3Info.setnResult(-257);
                    return deviceConfig3Info;
                }
            }

            // 准备获取设备所在保修站设备列表
            RepeaterStationDeviceListInfo deviceListInfo = new RepeaterStationDeviceListInfo();
            deviceListInfo.setResult(-257);
            ArrayList<RepeaterStationDeviceInfo> deviceInfoList = new ArrayList<>();
            deviceListInfo.setDeviceInfoList(deviceInfoList);
            Gson gson = new Gson();
            int nPageSize = 8; // 一页8个
            int nPageIndex = 1; // 第一页
            int nPageCount = 1; // 总页数
            int nFailCount = 0;

            while (true) {
                nFailCount++;
                JSONObject DplistValue;
                nSID = (byte) loginHandle.getSid();
                nCmd = 939722776;
                nOperationCode = 197384;
                nSequence = 1;
                nRandomID = Protocol.createRandomId();

                JSONObject JSONObjectInput = new JSONObject();
                try {
                    JSONObjectInput.put("cpp", nPageSize);
                    JSONObjectInput.put("page", nPageIndex);
                    DplistValue = createActionJsonObj(Protocol.DAID_BS_DEVMGM_DEVLIST, JSONObjectInput);
                } catch (JSONException jsonException) {
                    DplistValue = null;
                    LogUtils.e("DeviceConfigSetting", JsonExceptionAppender.appendJsonException(jsonException, JsonExceptionPrinter.printJsonExceptionTrace(jsonException, "startGetRepeaterStationConfig: put TR data json fail! e=")));
                }
                byte[] sendData = Protocol.createCommonJsonRequestBuffer(bIsMR, 1, nCmd, nOperationCode, (short) nSequence, (byte) 2, nSID,
                        (byte) 0, nRandomID, DplistValue, loginHandle.getsKey());
                LogUtils.d("DeviceConfigSetting", JsonObjectAppender.appendJsonObject(DplistValue, StringIntJoiner.join("getRepeaterStationAccessPointInfoAndDeviceList: param version=1, secure=2, sid=",
                        ", magic=0, randId=", ", json=", nSID, nRandomID)));
                if (sendData == null) {
                    Functions.closeSocket(socket, inputStream, outputStream);
                    LogUtils.e("DeviceConfigSetting", "startGetRepeaterStationConfig: create send data buffer is null!");
                    return deviceConfig3Info;
                }
                try {
                    outputStream.write(sendData, 0, sendData.length);
                    outputStream.flush();
                } catch (IOException e5) {
                    LogUtils.e("DeviceConfigSetting", IoExceptionAppender.appendIoException(e5, SocketCloseBuilder.closeSocketToBuilder(socket, inputStream, outputStream, "startGetRepeaterStationConfig: send TR data fail! e=")));
                    return deviceConfig3Info;
                }

                byte[] respHeadercBuf = new byte[16];
                Arrays.fill(respHeadercBuf, (byte) 0);

                nReadLength = Functions.readBuffer(inputStream, respHeadercBuf, 0, 16, 8000);
                LogUtils.d("DeviceConfigSetting", IntStringConcat.concat(nReadLength, "startGetRepeaterStationConfig: read TR header size="));
                respHeader = Protocol.parseResponseHeader(respHeadercBuf);
                LogUtils.d("DeviceConfigSetting", "getRepeaterStationAccessPointInfoAndDeviceList: TR respHeader=" + (null != respHeader ? respHeader.toString() : null));
                if (null == respHeader || respHeader.cmd != 939722776) {
                    Functions.closeSocket(socket, inputStream, outputStream);
                    LogUtils.e("DeviceConfigSetting", "startGetRepeaterStationConfig: TR respHeader is error!");
                    return deviceConfig3Info;
                }

                int nRespDataSize2 = respHeader.dataSize;
                if (nRespDataSize2 > 0) {
                    byte[] bytesData2 = new byte[nRespDataSize2];
                    Arrays.fill(bytesData2, (byte) 0);

                    nReadLength = Functions.readBuffer(inputStream, bytesData2, 0, respHeader.dataSize, 8000);
                    LogUtils.d("DeviceConfigSetting", ByteHexAppender.appendHex(bytesData2, StringIntStringBuilderFactory.newBuilderWithIntAndString("startGetRepeaterStationConfig: read TR data size=",nReadLength, ", dataHex=")));

                    if (nReadLength < respHeader.dataSize) {
                        // fail.
                        LogUtils.e("DeviceConfigSetting", BuilderIntStringAppender.appendIntAndString(StringIntStringBuilderFactory.newBuilderWithIntAndString("startGetRepeaterStationConfig: read TR data size error. (", nReadLength, ", "), respHeader.dataSize, ")"));
                        Functions.closeSocket(socket, inputStream, outputStream);
                        return deviceConfig3Info;
                    }
                    strResultJson = Protocol.decryptJsonData(bytesData2, respHeader.dataSize, respHeader.secureType, loginHandle.getsKey());
                    LogUtils.d("DeviceConfigSetting", StringConcat.concatStrings("startGetRepeaterStationConfig: TR jsonData=", strResultJson));

                    ActionResultJsonParse actionResultJsonParse = null;
                    try {
                        actionResultJsonParse = gson.fromJson(strResultJson, ActionResultJsonParse.class);
                    } catch (Exception e4) {
                        LogUtils.e("DeviceConfigSetting", ExceptionToBuilder.appendExceptionString(e4, new StringBuilder("startGetRepeaterStationConfig: parse record json fail! e=")));
                    }

                    if (actionResultJsonParse == null) {
                        // fail.
                        LogUtils.e("DeviceConfigSetting", "startGetRepeaterStationConfig: json parse is null!");
                        Functions.closeSocket(socket, inputStream, outputStream);
                        return deviceConfig3Info;
                    }

                    if (Protocol.isResultOk(actionResultJsonParse, 1, nRandomID, respHeader, 197385)) {
                        if (actionResultJsonParse.getResult().getCode() != 1000) {
                            deviceListInfo.setResult(actionResultJsonParse.getResult().getCode());
                        } else if (actionResultJsonParse.getData() != null && actionResultJsonParse.getData().getOut() != null) {
                            // Device list info.
                            String strOut = gson.toJson(actionResultJsonParse.getData().getOut());
                            LogUtils.d("DeviceConfigSetting", StringConcat.concatStrings("startGetRepeaterStationConfig: strOut=", strOut));
                            RepeaterStationDeviceListJsonParse repeaterStationDeviceListJsonParse = null;
                            try {
                                repeaterStationDeviceListJsonParse = gson.fromJson(strOut, RepeaterStationDeviceListJsonParse.class);
                            } catch (Exception e6) {
                                LogUtils.e("DeviceConfigSetting", "startGetRepeaterStationConfig: repeater station device list info parse fail!");
                            }
                            if (repeaterStationDeviceListJsonParse != null) {
                                deviceListInfo.setResult(256);
                                nFailCount = 0;
                                nPageIndex++;
                                nPageCount = repeaterStationDeviceListJsonParse.getCol() / 8;
                                if (repeaterStationDeviceListJsonParse.getCol() % 8 > 0) {
                                    nPageCount++;
                                }

                                if (repeaterStationDeviceListJsonParse.getList() != null) {
                                    List<RepeaterStationDeviceListJsonParse.ListBean> listBeans = repeaterStationDeviceListJsonParse.getList();
                                    for (int i = 0; i < listBeans.size(); i++) {
                                        RepeaterStationDeviceInfo deviceInfo = new RepeaterStationDeviceInfo();
                                        deviceInfo.setDid(listBeans.get(i).getDid());
                                        deviceInfo.setPlat(listBeans.get(i).getPlat());
                                        deviceInfo.setSeri(listBeans.get(i).getSeri());
                                        deviceInfo.setFlags(listBeans.get(i).getFlags());
                                        deviceInfo.setMac(listBeans.get(i).getMac());
                                        deviceInfo.setHostname(listBeans.get(i).getHn());
                                        deviceInfoList.add(deviceInfo);
                                    }
                                }
                            }
                        }
                        if (deviceConfig3Info.getRepeaterStationInfo() == null) {
                            deviceConfig3Info.setRepeaterStationInfo(new RepeaterStationInfo());
                        }
                        deviceConfig3Info.getRepeaterStationInfo().setDeviceListInfo(deviceListInfo);
                    }
                }

                if (nPageIndex > nPageCount || nFailCount >= 3) {
                    break;
                }
            }
            deviceConfig3Info.setnResult(256);
        }
        // Not connected, or all pages read.
        if (bIsMR) {
            Protocol.sendShutDown(outputStream, (byte) loginHandle.getSid());
        }
        Functions.closeSocket(socket, inputStream, outputStream);
        return deviceConfig3Info;
    }

    public static ActionResult startActionNewPlatformV3(final DeviceInfo deviceInfo, final LoginHandle loginHandle, final long accessToken, final int nThreadID, final JSONObject inputParamStr, final boolean isMR) {
        return startActionNewPlatformV3(deviceInfo, loginHandle, accessToken, nThreadID, inputParamStr, isMR, null, null, null);
    }

    public static ActionResult startActionNewPlatformV3(final DeviceInfo deviceInfo, final LoginHandle loginHandle, final long accessToken, final JSONObject inputParamStr, final boolean isMR) {
        return startActionNewPlatformV3(deviceInfo, loginHandle, accessToken, 0, inputParamStr, isMR, null, null, null);
    }

    public static ActionResult startActionNewPlatformV3(final DeviceInfo deviceInfo, final LoginHandle loginHandle, final long accessToken, final JSONObject inputParamStr, final boolean isMR, final Socket socket, final InputStream inputStream, final OutputStream outputStream) {
        return startActionNewPlatformV3(deviceInfo, loginHandle, accessToken, 0, inputParamStr, isMR, socket, inputStream, outputStream);
    }


    public static AIHumanDetectConfigInfo parseAIHumanDetectConfig(byte[] bDataBuffer, int nBufferLength) {
        List<AlarmTimeInfo> alarmTimeList = null;
        ArrayList<AIHumanDetectConfigInfo.AlarmAreaIndex> alarmAreaList;
        byte bAreaRow;

        if (nBufferLength <= 0) {
            return null;
        }

        AIHumanDetectConfigInfo aiHumanDetectConfigInfo = new AIHumanDetectConfigInfo();
        int offset = 0;

        /*
         byte iCfgAiDownIsEnable;
         byte iCfgAiDownIsIndex;
         byte iCfgAiDownAiSensitive;
         byte iCfgAiDownIsSoundEnable;
         byte iCfgAiDownIsTimer;
         byte iCfgAiDownIsTimeNum;
         sDAAIDownTimerCfg_Index sTimerList[3];
         sDAAIDownTimerCfg_AreaSet sDaAIDownAreaSet;
         byte iAIVoiceType;
         */
        byte iCfgAiDownIsEnable = bDataBuffer[offset++];
        byte iCfgAiDownIsIndex = bDataBuffer[offset++];
        byte iCfgAiDownAiSensitive = bDataBuffer[offset++];
        byte iCfgAiDownIsSoundEnable = bDataBuffer[offset++];
        byte iCfgAiDownIsTimer = bDataBuffer[offset++];
        byte iCfgAiDownIsTimeNum = bDataBuffer[offset++];

        for (int i = 0; i < 3; i++) {
            if (null == alarmTimeList) {
                alarmTimeList = new ArrayList<>();
            }
            int off = 7 * i;
            final byte bisOpen = bDataBuffer[offset + off];
            final byte startHour = bDataBuffer[offset + 1 + off];
            final byte startMin = bDataBuffer[offset + 2 + off];
            final byte startSec = bDataBuffer[offset + 3 + off];
            final byte endHour = bDataBuffer[offset + 4 + off];
            final byte endMin = bDataBuffer[offset + 5 + off];
            final byte endSec = bDataBuffer[offset + 6 + off];
            AlarmTimeInfo alarmTimeInfoTmp = new AlarmTimeInfo();
            alarmTimeInfoTmp.setValid(bisOpen==1);
            alarmTimeInfoTmp.setStartHour(startHour);
            alarmTimeInfoTmp.setStartMin(startMin);
            alarmTimeInfoTmp.setStartSec(startSec);
            alarmTimeInfoTmp.setEndHour(endHour);
            alarmTimeInfoTmp.setEndMin(endMin);
            alarmTimeInfoTmp.setEndSec(endSec);
            alarmTimeList.add(alarmTimeInfoTmp);
        }
        offset += 3 * 7;

        final byte bAreaColumn = bDataBuffer[offset + 1];
        bAreaRow = bDataBuffer[offset];
        alarmAreaList = new ArrayList<>();
        final int nAreaNum = bAreaColumn * bAreaRow;
        for (int i = 0; i < nAreaNum; i++) {
            final byte index = bDataBuffer[offset + 2 + i];
            AIHumanDetectConfigInfo.AlarmAreaIndex alarmAreaIndex = new AIHumanDetectConfigInfo.AlarmAreaIndex();
            alarmAreaIndex.setIndex(index);
            alarmAreaList.add(alarmAreaIndex);
        }
        // The area block has a fixed size, whatever the row and column count.
        offset += 2 + 48;

        final byte aiVoiceType = bDataBuffer[offset++];

        LogUtils.i("DeviceConfigSetting", "offset = "+offset);
        byte AILightDetection = bDataBuffer[offset++];
        LogUtils.d("DeviceConfigSetting", StringIntPairConcat.concat("lightDetection = ", AILightDetection, ", humanSensitivity = ", iCfgAiDownAiSensitive));

        aiHumanDetectConfigInfo.setHumanDetectEnable(iCfgAiDownIsEnable);
        aiHumanDetectConfigInfo.setHumanFrameEnable(iCfgAiDownIsIndex);
        aiHumanDetectConfigInfo.setHumanSensitivity(iCfgAiDownAiSensitive);
        aiHumanDetectConfigInfo.setSoundNoticeEnable(iCfgAiDownIsSoundEnable);
        aiHumanDetectConfigInfo.setTimeCtrlEnable(iCfgAiDownIsTimer);
        aiHumanDetectConfigInfo.setTimeSettingCount(iCfgAiDownIsTimeNum);
        aiHumanDetectConfigInfo.setAlarmTimeInfoList(alarmTimeList);
        aiHumanDetectConfigInfo.setAreaRow(bAreaRow);
        aiHumanDetectConfigInfo.setAreaColumn(bAreaColumn);
        aiHumanDetectConfigInfo.setAlarmAreaList(alarmAreaList);
        aiHumanDetectConfigInfo.setAIVoiceType(aiVoiceType);
        aiHumanDetectConfigInfo.setAILightDetection(AILightDetection);
        LogUtils.i("DeviceConfigSetting", "parseAIHumanDetectInfo: " + aiHumanDetectConfigInfo.toString());
        return aiHumanDetectConfigInfo;
    }


}
