package com.ralnoto.sdk.setting;

import com.google.gson.Gson;
import com.ralnoto.sdk.defines.Protocol;
import com.ralnoto.sdk.json.ActionResultJsonParse;
import com.ralnoto.sdk.json.SetConfigResultJsonParse;
import com.ralnoto.sdk.media.LoginHandle;
import com.ralnoto.sdk.media.LoginHelper;
import com.ralnoto.sdk.objects.ActionResult;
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
import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DeviceConfigSetting {
    public static final byte[] scratchBuffer = new byte[512];

    public static DeviceConfigInfo setConfigInfoFromNewPlatform2(boolean isMR, int threadID, LoginHandle loginHandle, List<JSONObject> plist, Socket socket, InputStream in, OutputStream out) {
        LogUtils.feedback().i("DeviceConfigSetting", "setConfigInfoFromNewPlatform() called with: isMR = [" + isMR + "], threadID = [" + threadID + "], loginHandle = [" + loginHandle + "], plist = [" + plist + "]");

        DeviceConfigInfo deviceConfigInfo = new DeviceConfigInfo();
        deviceConfigInfo.setnResult(-257);

        if (loginHandle == null) {
            LogUtils.feedback().e("DeviceConfigSetting", "setConfigInfoFromNewPlatform: loginHandle is null!");
            return deviceConfigInfo;
        }

        boolean shouldSetState = false;

        if (socket == null || !socket.isConnected()) {
            shouldSetState = true;
        }

        String strIp = loginHandle.getStrLanIP();
        int nPort = 8089;
        CallSignalHttpsResult callSignalHttpsResult = null;
        if (socket == null) {
            LogUtils.feedback().i("DeviceConfigSetting", "setConfigInfoFromNewPlatform : sockt is null");
            if (isMR) {
                callSignalHttpsResult = LoginHelper.callSignalFromHttpsSync(GlobalDefines.sAccessToken, loginHandle.getnDeviceID(), loginHandle.getModel(), (byte) 7, 30000);
                if (callSignalHttpsResult == null || callSignalHttpsResult.getResult() != 256) {
                    LogUtils.feedback().e("DeviceConfigSetting", "setConfigInfoFromNewPlatform: call signal fail! result=" + (callSignalHttpsResult != null ? callSignalHttpsResult.getResult() : null));
                    return deviceConfigInfo;
                }

                LogUtils.feedback().i("DeviceConfigSetting", "setConfigInfoFromNewPlatform : callSignalHttpsResult=" + callSignalHttpsResult);
                String domain = callSignalHttpsResult.getDomain();
                strIp = callSignalHttpsResult.getTRSIP();
                nPort = callSignalHttpsResult.getTRSPort();
                if (domain != null && domain.length() != 0) {
                    socket = Functions.connectToServer(domain, nPort, 5000);
                    if (socket == null) {
                        socket = Functions.connectToServer(strIp, nPort, 5000);
                    }
                } else {
                    socket = Functions.connectToServer(strIp, nPort, 5000);
                }
            } else {
                socket = Functions.connectToServer(strIp, nPort, 5000);
            }
            LogUtils.d("DeviceConfigSetting", "setConfigInfoFromNewPlatform: soceket=" + socket);
        }

        if (socket != null) {
            boolean bFunResult = false;
            boolean bWriteSuccessful = false;
            if (socket.isConnected()) {
                bFunResult = true;
                if (out == null) {
                    try {
                        out = socket.getOutputStream();
                        bWriteSuccessful = true;
                    } catch (IOException e) {
                        bWriteSuccessful = false;
                        LogUtils.feedback().e("DeviceConfigSetting", "setConfigInfoFromNewPlatform: connect socket fail! e=" + e.toString());
                    }
                } else {
                    bWriteSuccessful = true;
                }

                boolean bReadSuccessful = true;

                if (bWriteSuccessful && in == null) {
                    try {
                        in = socket.getInputStream();
                        bReadSuccessful = true;
                    } catch (IOException e) {
                        bReadSuccessful = false;
                        LogUtils.feedback().e("DeviceConfigSetting", "setConfigInfoFromNewPlatform: connect socket fail! e=" + e.toString());
                    }
                }

                bFunResult = bWriteSuccessful && bReadSuccessful;
            }

            if (bFunResult) {
                byte[] forwardReqData;
                if (isMR) {
                    forwardReqData = Protocol.createForwardRequestBuffer(loginHandle.getnDeviceID(), callSignalHttpsResult.getChannelHandle(), callSignalHttpsResult.getChannelToken());
                    if (forwardReqData != null) {
                        boolean bRequestSuccessful = true;
                        try {
                            out.write(forwardReqData, 0, forwardReqData.length);
                            out.flush();
                        } catch (IOException e) {
                            bRequestSuccessful = false;
                            Functions.closeSocket(socket, in, out);
                            LogUtils.feedback().e("DeviceConfigSetting", "setConfigInfoFromNewPlatform: send forward req fail! e=" + e.toString());
                        }

                        if (bRequestSuccessful) {
                            byte[] respBuffer = new byte[64];
                            Arrays.fill(respBuffer, (byte) 0);
                            int respSize = Functions.readBuffer(in, respBuffer, 0, 64, 5000);
                            LogUtils.d("DeviceConfigSetting", "setConfigInfoFromNewPlatform: read forward resp size=" + respSize);
                            ForwardResponse forwardResponse = Protocol.parseForwardResponseHeader(respBuffer);
                            LogUtils.d("DeviceConfigSetting", "setConfigInfoFromNewPlatform: forwardResp=" + (forwardResponse != null ? forwardResponse.toString() : null));
                            if (forwardResponse == null || forwardResponse.cmd != 1101) {
                                bRequestSuccessful = false;
                                Functions.closeSocket(socket, in, out);
                                LogUtils.feedback().e("DeviceConfigSetting", "setConfigInfoFromNewPlatform: forward is error" + (forwardResponse != null ? forwardResponse.cmd : null));
                            } else if (forwardResponse.result != 1000) {
                                bRequestSuccessful = false;
                                Functions.closeSocket(socket, in, out);
                                LogUtils.feedback().e("DeviceConfigSetting", "setConfigInfoFromNewPlatform: forward is error" + forwardResponse.result);
                            }

                            if (!bRequestSuccessful) {
                                return deviceConfigInfo;
                            }
                        } else {
                            return deviceConfigInfo;
                        }
                    } else {
                        Functions.closeSocket(socket, in, out);
                        LogUtils.feedback().e("DeviceConfigSetting", "setConfigInfoFromNewPlatform: createFrowardRequestBuffer is null!");
                        return deviceConfigInfo;
                    }
                }

                byte sid = (byte) loginHandle.getSid();
                int randomKey = Protocol.createRandomId();
                boolean bSendBufferSuccess = false;

                JSONArray jsonArray1 = new JSONArray();
                for (JSONObject jsonObject : plist) {
                    jsonArray1.put(jsonObject);
                }
                JSONObject jsonObject2 = new JSONObject();
                try {
                    jsonObject2.put("dplist", jsonArray1);
                } catch (JSONException e) {
                    e.printStackTrace();
                    LogUtils.feedback().e("DeviceConfigSetting", "setConfigInfoFromNewPlatform: put TR data json fail! e=" + e.toString());
                }

                // version 1, secure type 2, magic 0
                byte[] sendData = Protocol.createCommonJsonRequestBuffer(isMR, 1, 939722776, 197378, (short) 1, (byte) 2, sid, (byte) 0, randomKey, jsonObject2, loginHandle.getsKey());
                LogUtils.d("DeviceConfigSetting", "setConfigInfoFromNewPlatform: param version=1, secure=2, sid=" + sid + ", magic=0, randId=" + randomKey + ", json=" + jsonObject2);

                if (sendData != null) {
                    try {
                        out.write(sendData, 0, sendData.length);
                        out.flush();
                        bSendBufferSuccess = true;
                    } catch (IOException e) {
                        bSendBufferSuccess = false;
                        Functions.closeSocket(socket, in, out);
                        LogUtils.feedback().e("DeviceConfigSetting", "setConfigInfoFromNewPlatform: send TR data fail! e=" + e.toString());
                    }

                    if (bSendBufferSuccess) {
                        byte[] buffer = new byte[16];
                        Arrays.fill(buffer, (byte) 0);
                        int nResult = Functions.readBuffer(in, buffer, 0, 16, 8000);
                        LogUtils.d("DeviceConfigSetting", "setConfigInfoFromNewPlatform: read TR header size=" + nResult);
                        ResponseHeader responseHeader = Protocol.parseResponseHeader(buffer);
                        LogUtils.d("DeviceConfigSetting", "setConfigInfoFromNewPlatform: TR respHeader=" + (responseHeader != null ? responseHeader.toString() : null));
                        if (responseHeader == null || responseHeader.cmd != 939722776) {
                            Functions.closeSocket(socket, in, out);
                            LogUtils.feedback().e("DeviceConfigSetting", "setConfigInfoFromNewPlatform: TR responseHeader is error" + (responseHeader != null ? responseHeader.cmd : null));
                            return deviceConfigInfo;
                        } else if (responseHeader.dataSize > 0) {
                            byte[] bodyBuffer = new byte[responseHeader.dataSize];
                            Arrays.fill(bodyBuffer, (byte) 0);
                            nResult = Functions.readBuffer(in, bodyBuffer, 0, responseHeader.dataSize, 8000);
                            LogUtils.d("DeviceConfigSetting", "setConfigInfoFromNewPlatform: read TR data size=" + nResult + ", dataHex=" + Functions.bytesToHex(bodyBuffer));
                            if (nResult >= responseHeader.dataSize) {
                                String str = Protocol.decryptJsonData(bodyBuffer, responseHeader.dataSize, responseHeader.secureType, loginHandle.getsKey());
                                LogUtils.feedback().d("DeviceConfigSetting", "setConfigInfoFromNewPlatform: TR jsonData=" + str);
                                SetConfigResultJsonParse setConfigResultJsonParse;
                                try {
                                    setConfigResultJsonParse = new Gson().fromJson(str, SetConfigResultJsonParse.class);
                                } catch (Exception e) {
                                    setConfigResultJsonParse = null;
                                    LogUtils.feedback().e("DeviceConfigSetting", "setConfigInfoFromNewPlatform: parse record json fail! e=" + e.toString());
                                }

                                if (setConfigResultJsonParse != null) {
                                    if (Protocol.isResultOk(setConfigResultJsonParse, 1, randomKey, responseHeader, 197379)) {
                                        boolean bResultOK = false;
                                        if (setConfigResultJsonParse.getResult().getCode() != 1000) {
                                            deviceConfigInfo.setnResult(setConfigResultJsonParse.getResult().getCode());
                                        } else {
                                            int newResult = 2001;
                                            if (setConfigResultJsonParse.getData() != null && setConfigResultJsonParse.getData().getDplist_result() != null && setConfigResultJsonParse.getData().getDplist_result().size() > 0) {
                                                // successful only if every entry reports 1000
                                                bResultOK = true;
                                                for (SetConfigResultJsonParse.Data.PObject pObject : setConfigResultJsonParse.getData().getDplist_result()) {
                                                    if (pObject.getCode() != 1000) {
                                                        bResultOK = false;
                                                        newResult = pObject.getCode();
                                                        break;
                                                    }
                                                }
                                            }
                                            LogUtils.feedback().d("DeviceConfigSetting", "setConfigInfoFromNewPlatform: result=" + bResultOK);
                                            if (bResultOK) {
                                                deviceConfigInfo.setnResult(256);
                                            } else {
                                                deviceConfigInfo.setnResult(newResult);
                                            }
                                        }
                                    }
                                } else {
                                    LogUtils.feedback().e("DeviceConfigSetting", "setConfigInfoFromNewPlatform: json parse is null!");
                                    Functions.closeSocket(socket, in, out);
                                    return deviceConfigInfo;
                                }
                            } else {
                                LogUtils.feedback().e("DeviceConfigSetting", "setConfigInfoFromNewPlatform: read TR data size error. (" + nResult + ", " + responseHeader.dataSize + ")");
                                Functions.closeSocket(socket, in, out);
                                return deviceConfigInfo;
                            }
                        }
                    } else {
                        return deviceConfigInfo;
                    }
                } else {
                    Functions.closeSocket(socket, in, out);
                    LogUtils.feedback().e("DeviceConfigSetting", "setConfigInfoFromNewPlatform: create send data buffer is null!");
                    return deviceConfigInfo;
                }
            }
        } else {
            LogUtils.feedback().e("DeviceConfigSetting", "setConfigInfoFromNewPlatform: socket is null!");
            return deviceConfigInfo;
        }

        if (shouldSetState) {
            if (isMR) {
                Protocol.sendShutDown(out, (byte) loginHandle.getSid());
            }
            Functions.closeSocket(socket, in, out);
        }

        return deviceConfigInfo;
    }

    public static ActionResult startActionFromNewPlatformV32(boolean isMR, int threadID, LoginHandle loginHandle, long daid, int vsBmp, JSONObject in, boolean isContinuousOutput, Socket socket, InputStream inputStream, OutputStream outputStream) {
        OutputStream out;
        InputStream inputStream1;
        LogUtils.d("DeviceConfigSetting", "startActionFromNewPlatformV3() called with: isMR = [" + isMR + "], threadID = [" + threadID + "], loginHandle = [" + loginHandle + "], daid = [" + daid + "], vsBmp = [" + vsBmp + "], in = [" + in + "], noRsp=[" + isContinuousOutput + "]");
        ActionResult actionResult = new ActionResult();
        actionResult.setResult(-257);

        if (loginHandle == null) {
            LogUtils.e("DeviceConfigSetting", "startActionFromNewPlatformV3: loginHandle is null!");
            return actionResult;
        }

        boolean shouldSetState = false;

        if (socket == null || !socket.isConnected()) {
            shouldSetState = true;
        }

        String strIp = loginHandle.getStrLanIP();
        int nPort = 8089;
        CallSignalHttpsResult callSignalHttpsResult = null;

        if (socket == null) {
            if (isMR) {
                callSignalHttpsResult = LoginHelper.callSignalFromHttpsSync(GlobalDefines.sAccessToken, loginHandle.getnDeviceID(), loginHandle.getModel(), (byte) 10, 30000);
                if (callSignalHttpsResult == null || callSignalHttpsResult.getResult() != 256) {
                    LogUtils.e("DeviceConfigSetting", "setConfigInfoFromNewPlatformV3: call signal fail! result=" + (callSignalHttpsResult != null ? callSignalHttpsResult.getResult() : null));
                    return actionResult;
                }
                String domain = callSignalHttpsResult.getDomain();
                strIp = callSignalHttpsResult.getTRSIP();
                nPort = callSignalHttpsResult.getTRSPort();
                if ((domain == null || domain.length() == 0)) {
                    socket = Functions.connectToServer(strIp, nPort, 5000);
                } else {
                    socket = Functions.connectToServer(domain, nPort, 5000);
                    if (socket == null) {
                        socket = Functions.connectToServer(strIp, nPort, 5000);
                    }
                }
            } else {
                socket = Functions.connectToServer(strIp, nPort, 5000);
            }
        }

        //连接
        LogUtils.d("DeviceConfigSetting", "startActionFromNewPlatformV3: socket=" + socket);
        boolean bFunResult = false;
        if (socket != null) {
            boolean bWriteSuccessful = false;
            if (socket.isConnected()) {
                bFunResult = true;
                if (outputStream == null) {
                    try {
                        out = socket.getOutputStream();
                        bWriteSuccessful = true;
                    } catch (IOException e) {
                        out = outputStream;
                    }
                } else {
                    out = outputStream;
                    bWriteSuccessful = true;
                }

                boolean bReadSuccessful = true;
                if (bWriteSuccessful && inputStream == null) {
                    try {
                        inputStream1 = socket.getInputStream();
                    } catch (IOException e) {
                        inputStream1 = inputStream;
                        bReadSuccessful = false;
                    }
                } else {
                    inputStream1 = inputStream;
                }

                bFunResult = bWriteSuccessful && bReadSuccessful;
            } else {
                out = outputStream;
                inputStream1 = inputStream;
            }
        } else {
            LogUtils.e("DeviceConfigSetting", "startActionFromNewPlatformV3: socket is null!");
            return actionResult;
        }

        //转发
        if (bFunResult) {
            byte[] forwardReqData;
            boolean bRequestSuccessful;
            if (isMR) {
                forwardReqData = Protocol.createForwardRequestBuffer(loginHandle.getnDeviceID(), callSignalHttpsResult.getChannelHandle(), callSignalHttpsResult.getChannelToken());
                if (forwardReqData != null) {
                    try {
                        out.write(forwardReqData, 0, forwardReqData.length);
                        out.flush();
                        bRequestSuccessful = true;
                    } catch (IOException e) {
                        bRequestSuccessful = false;
                        Functions.closeSocket(socket, inputStream1, out);
                        LogUtils.e("DeviceConfigSetting", "startActionFromNewPlatformV3: send forward req fail! e=" + e.toString());
                    }

                    if (bRequestSuccessful) {
                        byte[] respBuffer = new byte[64];
                        Arrays.fill(respBuffer, (byte) 0);
                        int respSize = Functions.readBuffer(inputStream1, respBuffer, 0, 64, 5000);
                        LogUtils.d("DeviceConfigSetting", "startActionFromNewPlatformV3: read forward resp size=" + respSize);
                        ForwardResponse forwardResponse = Protocol.parseForwardResponseHeader(respBuffer);
                        Object[] logArgs = new Object[1];
                        logArgs[0] = "startActionFromNewPlatformV3: forwardResp=" + (forwardResponse != null ? forwardResponse.toString() : null);
                        LogUtils.d("DeviceConfigSetting", logArgs);
                        if (forwardResponse == null || forwardResponse.cmd != 1101) {
                            bRequestSuccessful = false;
                            Functions.closeSocket(socket, inputStream1, out);
                        } else if (forwardResponse.result != 1000) {
                            bRequestSuccessful = false;
                            Functions.closeSocket(socket, inputStream1, out);
                        }

                        if (!bRequestSuccessful) {
                            return actionResult;
                        }
                    } else {
                        return actionResult;
                    }
                } else {
                    LogUtils.e("DeviceConfigSetting", "startActionFromNewPlatformV3: createFrowardRequestBuffer is null!");
                    Functions.closeSocket(socket, inputStream1, out);
                    return actionResult;
                }
            }

            byte sid = (byte) loginHandle.getSid();
            int randomKey = Protocol.createRandomId();
            JSONObject jsonObject2 = createActionJsonObj(daid, vsBmp, isContinuousOutput, in);
            // version 1, secure type 2, magic 0
            byte[] sendData = Protocol.createCommonJsonRequestBuffer(isMR, 1, 939722776, 197384, (short) 1, (byte) 2, sid, (byte) 0, randomKey, jsonObject2, loginHandle.getsKey());
            LogUtils.d("DeviceConfigSetting", "startActionFromNewPlatformV3: param version=1, secure=2, sid=" + sid + ", magic=0, randId=" + randomKey + ", json=" + jsonObject2);

            if (sendData != null) {
                boolean bSendBufferSuccess = false;
                try {
                    out.write(sendData, 0, sendData.length);
                    out.flush();
                    bSendBufferSuccess = true;
                } catch (IOException e) {
                    bSendBufferSuccess = false;
                    Functions.closeSocket(socket, inputStream1, out);
                    Object[] logArgs = new Object[1];
                    logArgs[0] = "startActionFromNewPlatformV3: send TR data fail! e=" + e;
                    LogUtils.e("DeviceConfigSetting", logArgs);
                }

                if (bSendBufferSuccess) {
                    byte[] buffer = new byte[16];
                    Arrays.fill(buffer, (byte) 0);
                    int nResult = Functions.readBuffer(inputStream1, buffer, 0, 16, 8000);
                    LogUtils.d("DeviceConfigSetting", "startActionFromNewPlatformV3: read TR header size=" + nResult);
                    ResponseHeader responseHeader = Protocol.parseResponseHeader(buffer);
                    LogUtils.d("DeviceConfigSetting", "startActionFromNewPlatformV3: TR respHeader=" + (responseHeader != null ? responseHeader.toString() : null));

                    if (responseHeader == null || responseHeader.cmd != 939722776) {
                        Functions.closeSocket(socket, inputStream1, out);
                        LogUtils.e("DeviceConfigSetting", "startActionFromNewPlatformV3: TR respHeader is error!");
                        return actionResult;
                    } else if (responseHeader.dataSize > 0) {
                        byte[] bodyBuffer = new byte[responseHeader.dataSize];
                        Arrays.fill(bodyBuffer, (byte) 0);
                        nResult = Functions.readBuffer(inputStream1, bodyBuffer, 0, responseHeader.dataSize, 8000);
                        LogUtils.d("DeviceConfigSetting", "startActionFromNewPlatformV3: read TR data size=" + nResult + ", dataHex=" + Functions.bytesToHex(bodyBuffer));
                        if (nResult >= responseHeader.dataSize) {
                            String jsonResString = Protocol.decryptJsonData(bodyBuffer, responseHeader.dataSize, responseHeader.secureType, loginHandle.getsKey());
                            LogUtils.d("DeviceConfigSetting", "startActionFromNewPlatformV3: TR jsonData=" + jsonResString);
                            ActionResultJsonParse actionResultJsonParse;
                            try {
                                actionResultJsonParse = new Gson().fromJson(jsonResString, ActionResultJsonParse.class);
                            } catch (Exception e) {
                                actionResultJsonParse = null;
                                LogUtils.e("DeviceConfigSetting", "startActionFromNewPlatformV3: parse record json fail! e=" + e.toString());
                            }

                            if (actionResultJsonParse == null) {
                                LogUtils.e("DeviceConfigSetting", "startActionFromNewPlatformV3: json parse is null!");
                                Functions.closeSocket(socket, inputStream1, out);
                                return actionResult;
                            }
                            if (Protocol.isResultOk(actionResultJsonParse, 1, randomKey, responseHeader, 197385)) {
                                int resultCode = actionResultJsonParse.getResult().getCode();
                                if (resultCode != 1000) {
                                    actionResult.setResult(resultCode);
                                } else {
                                    actionResult.setResult(256);
                                    actionResult.setData(actionResultJsonParse.getData());
                                }
                            }
                        } else {
                            LogUtils.e("DeviceConfigSetting", "startActionFromNewPlatformV3: read TR data size error. (" + nResult + ", " + responseHeader.dataSize + ")");
                            Functions.closeSocket(socket, inputStream1, out);
                            return actionResult;
                        }
                    }
                } else {
                    return actionResult;
                }
            } else {
                Functions.closeSocket(socket, inputStream1, out);
                LogUtils.e("DeviceConfigSetting", "startActionFromNewPlatformV3: create send data buffer is null!");
                return actionResult;
            }
        }

        if (shouldSetState) {
            if (isMR) {
                Protocol.sendShutDown(out, (byte) loginHandle.getSid());
            }
            Functions.closeSocket(socket, inputStream1, out);
        }

        return actionResult;
    }

}
