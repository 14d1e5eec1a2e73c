package com.ralnoto.sdk.setting;

import com.google.gson.Gson;
import com.ralnoto.sdk.defines.Protocol;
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
import com.ralnoto.sdk.json.ActionResultJsonParse;
import com.ralnoto.sdk.json.RepeaterStationDeviceListJsonParse;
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
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DeviceConfigSetting {
    public static final byte[] scratchBuffer = new byte[512];

    /**
     * 获取指定登录句柄的中继设备数据列表
     * @param isMR                  是否属于中继数据
     * @param threadID              监听线程ID
     * @param loginHandle           登录句柄
     */
    public static RepeaterStationDeviceListInfo getRepeaterStationDeviceList(boolean isMR, int threadID, LoginHandle loginHandle){
        LogUtils.d("DeviceConfigSetting", "startActionGetRepeaterStationDevList() called with: isMR = ["
                + isMR + "], threadID = [" + threadID + "], loginHandle = [" + loginHandle + "]");
        RepeaterStationDeviceListInfo listInfo = new RepeaterStationDeviceListInfo();
        listInfo.setResult(-257);
        ArrayList<RepeaterStationDeviceInfo> list = new ArrayList<>();
        listInfo.setDeviceInfoList(list);

        if(null == loginHandle){
            LogUtils.e("DeviceConfigSetting", "startActionGetRepeaterStationDevList: loginHandle is null!");
            return listInfo;
        }

        String TRSAddr = loginHandle.getStrLanIP();
        int tRSPort = 8089;
        CallSignalHttpsResult callSignalHttpsResult = null;
        String domain = null;

        if(isMR){
            callSignalHttpsResult = LoginHelper.callSignalFromHttpsSync(GlobalDefines.sAccessToken, loginHandle.getnDeviceID(), loginHandle.getModel(), (byte) 10, 30000);
            if((null == callSignalHttpsResult) || (256 != callSignalHttpsResult.getResult())){
                LogUtils.e("DeviceConfigSetting", "startActionGetRepeaterStationDevList: call signal fail! result=" + (callSignalHttpsResult != null ? callSignalHttpsResult.getResult() : null));
                return listInfo;
            }

            domain = callSignalHttpsResult.getDomain();
            TRSAddr = callSignalHttpsResult.getTRSIP();
            tRSPort = callSignalHttpsResult.getTRSPort();
        }

        Socket socket = null;
        if(null != domain && domain.length() != 0){
            socket = Functions.connectToServer(domain, tRSPort, 5000);
            if(null == socket){
                socket = Functions.connectToServer(TRSAddr, tRSPort, 5000);
            }
        }else{
            socket = Functions.connectToServer(TRSAddr, tRSPort, 5000);
        }

        LogUtils.d("DeviceConfigSetting", new Object[]{SocketConcat.concat("startActionGetRepeaterStationDevList: socket=", socket)});
        if(null == socket){
            LogUtils.e("DeviceConfigSetting", "startActionGetRepeaterStationDevList: socket is null!");
            return listInfo;
        }

        boolean flag = true;
        OutputStream outputStream = null;
        InputStream inputStream = null;
        try {
            flag = socket.isConnected();
            if(flag){
                outputStream = socket.getOutputStream();
                inputStream = socket.getInputStream();
            }
        }catch (IOException e){
            flag = false;
        }

        if(flag){
            if(isMR){
                byte[] buffer = Protocol.createForwardRequestBuffer(loginHandle.getnDeviceID(), callSignalHttpsResult.getChannelHandle(), callSignalHttpsResult.getChannelToken());
                if(null == buffer){
                    Functions.closeSocket(socket, inputStream, outputStream);
                    LogUtils.e("DeviceConfigSetting", "startActionForRecOpt: createFrowardRequestBuffer is null!");
                    return listInfo;
                }

                try {
                    outputStream.write(buffer, 0, buffer.length);
                    outputStream.flush();
                }catch (IOException e){
                    LogUtils.e("DeviceConfigSetting", IoExceptionAppender.append(e, SocketCloseBuilder.closeAndBuild(socket, inputStream, outputStream, "startActionForRecOpt: send forward req fail! e=")));
                    return listInfo;
                }

                byte[] readBuffer = new byte[64];
                Arrays.fill(readBuffer, (byte) 0);
                int readSize = Functions.readBuffer(inputStream, readBuffer, 0, 64, 5000);
                LogUtils.d("DeviceConfigSetting", new Object[]{IntStringConcat.concat(readSize, "startActionForRecOpt: read forward resp size=")});

                ForwardResponse forwardResp = Protocol.parseForwardResponseHeader(readBuffer);
                LogUtils.d("DeviceConfigSetting", "startActionForRecOpt: forwardResp=" + (null != forwardResp ? forwardResp.toString() : null));
                if(null == forwardResp || forwardResp.cmd != 1101){
                    Functions.closeSocket(socket, inputStream, outputStream);
                    return listInfo;
                }
                if(forwardResp.result != 1000){
                    Functions.closeSocket(socket, inputStream, outputStream);
                    return listInfo;
                }
            }

            Gson gson = new Gson();
            int times = 0;
            int page = 1;
            int count = 1;

            // Request page by page; stop after three attempts without a parsed page
            do {
                times++;
                byte sid = (byte) loginHandle.getSid();
                int threadId = Protocol.createRandomId();

                JSONObject jsonObj = new JSONObject();
                JSONObject jsonObject;
                try {
                    jsonObj.put("cpp", 8);
                    jsonObj.put("page", page);
                    jsonObject = createActionJsonObj(Protocol.DAID_BS_DEVMGM_DEVLIST, jsonObj);
                } catch (JSONException e) {
                    LogUtils.e("DeviceConfigSetting", JsonExceptionAppender.append(e, JsonExceptionPrinter.printAndBuild(e, "startActionGetRepeaterStationDevList: put TR data json fail! e=")));
                    jsonObject = null;
                }

                byte[] sendBuffer = Protocol.createCommonJsonRequestBuffer(isMR, 1, 939722776, 197384, (short) 1, (byte) 2, sid, (byte) 0, threadId, jsonObject, loginHandle.getsKey());
                LogUtils.d("DeviceConfigSetting", new Object[]{JsonObjectAppender.append(jsonObject, StringIntJoiner.join("startActionGetRepeaterStationDevList: param version=1, secure=2, sid=", ", magic=0, randId=", ", json=", sid, threadId))});

                if (null == sendBuffer) {
                    Functions.closeSocket(socket, inputStream, outputStream);
                    LogUtils.e("DeviceConfigSetting", "startActionGetRepeaterStationDevList: create send data buffer is null!");
                    return listInfo;
                }

                try {
                    outputStream.write(sendBuffer, 0, sendBuffer.length);
                    outputStream.flush();
                } catch (IOException e) {
                    LogUtils.e("DeviceConfigSetting", IoExceptionAppender.append(e, SocketCloseBuilder.closeAndBuild(socket, inputStream, outputStream, "startActionGetRepeaterStationDevList: send TR data fail! e=")));
                    return listInfo;
                }

                byte[] readHeader = new byte[16];
                Arrays.fill(readHeader, (byte) 0);
                int readSize1 = Functions.readBuffer(inputStream, readHeader, 0, 16, 8000);
                LogUtils.d("DeviceConfigSetting", new Object[]{IntStringConcat.concat(readSize1, "startActionGetRepeaterStationDevList: read TR header size=")});

                ResponseHeader header = Protocol.parseResponseHeader(readHeader);
                LogUtils.d("DeviceConfigSetting", "startActionGetRepeaterStationDevList: TR respHeader=" + (null != header ? header.toString() : null));
                if((null == header) || (939722776 != header.cmd)){
                    Functions.closeSocket(socket, inputStream, outputStream);
                    LogUtils.e("DeviceConfigSetting", "startActionGetRepeaterStationDevList: TR respHeader is error!");
                    return listInfo;
                }

                if(header.dataSize > 0){
                    byte[] data = new byte[header.dataSize];
                    Arrays.fill(data, (byte) 0);
                    readSize1 = Functions.readBuffer(inputStream, data, 0, header.dataSize, 8000);
                    LogUtils.d("DeviceConfigSetting", new Object[]{ByteHexAppender.append(data, StringIntStringBuilderFactory.create("startActionGetRepeaterStationDevList: read TR data size=", readSize1, ", dataHex="))});

                    if(readSize1 < header.dataSize ){
                        LogUtils.e("DeviceConfigSetting", BuilderIntStringAppender.append(StringIntStringBuilderFactory.create("startActionGetRepeaterStationDevList: read TR data size error. (", readSize1, ", "), header.dataSize, ")"));
                        Functions.closeSocket(socket, inputStream, outputStream);
                        return listInfo;
                    }

                    String jsonData = Protocol.decryptJsonData(data, header.dataSize, header.secureType, loginHandle.getsKey());
                    LogUtils.d("DeviceConfigSetting", new Object[]{StringConcat.concat("startActionGetRepeaterStationDevList: TR jsonData=", jsonData)});

                    ActionResultJsonParse actionResultJsonParse = null;
                    try {
                        Gson gson1 = new Gson();
                        actionResultJsonParse = gson1.fromJson(jsonData, ActionResultJsonParse.class);
                    }catch (Exception e){
                        LogUtils.e("DeviceConfigSetting", ExceptionToBuilder.append(e, new StringBuilder("startActionGetRepeaterStationDevList: parse record json fail! e=")));
                        actionResultJsonParse = null;
                    }

                    if(null == actionResultJsonParse){
                        LogUtils.e("DeviceConfigSetting", "startActionGetRepeaterStationDevList: json parse is null!");
                        Functions.closeSocket(socket, inputStream, outputStream);
                        return listInfo;
                    }

                    if(!Protocol.isResultOk(actionResultJsonParse, 1, threadId, header, 197385)){
                        continue;
                    }

                    if(actionResultJsonParse.getResult().getCode() != 1000){
                        listInfo.setResult(actionResultJsonParse.getResult().getCode());
                        continue;
                    }else{
                        if((null == actionResultJsonParse.getData()) || (null == actionResultJsonParse.getData().getOut())){
                            continue;
                        }

                        Object out = actionResultJsonParse.getData().getOut();
                        String outJson = gson.toJson(out);
                        LogUtils.d("DeviceConfigSetting", new Object[]{StringConcat.concat("startActionGetRepeaterStationDevList: strOut=", outJson)});

                        RepeaterStationDeviceListJsonParse repeaterStationDeviceListJsonParse = null;
                        try{
                            repeaterStationDeviceListJsonParse = gson.fromJson(outJson, RepeaterStationDeviceListJsonParse.class);
                        }catch (Exception e){
                            LogUtils.e("DeviceConfigSetting", "startActionGetRepeaterStationDevList: repeater station device list info parse fail!");
                            repeaterStationDeviceListJsonParse = null;
                        }

                        if(null == repeaterStationDeviceListJsonParse){
                            continue;
                        }else{
                            listInfo.setResult(256);
                            page++;
                            count = repeaterStationDeviceListJsonParse.getCol() / 8;
                            if ((repeaterStationDeviceListJsonParse.getCol() % 8) > 0){
                                count = count + 1;
                            }
                            if(repeaterStationDeviceListJsonParse.getList() != null){
                                List<RepeaterStationDeviceListJsonParse.ListBean> tempList = repeaterStationDeviceListJsonParse.getList();
                                for (int i = 0; i < tempList.size(); i++) {
                                    RepeaterStationDeviceInfo info = new RepeaterStationDeviceInfo();
                                    info.setDid(tempList.get(i).getDid());
                                    info.setPlat(tempList.get(i).getPlat());
                                    info.setSeri(tempList.get(i).getSeri());
                                    info.setFlags(tempList.get(i).getFlags());
                                    info.setMac(tempList.get(i).getMac());
                                    info.setHostname(tempList.get(i).getHn());
                                    list.add(info);
                                }
                            }
                            times = 0;
                        }
                    }
                }
            }while (page <= count && times < 3);
        }

        if(isMR){
            Protocol.sendShutDown(outputStream, (byte) loginHandle.getSid());
        }
        Functions.closeSocket(socket, inputStream, outputStream);
        return listInfo;
    }

    /**
     * 发送录像计划表
     * @param isMR                  是否属于中继数据
     * @param threadID              监听线程ID
     * @param loginHandle           登录句柄
     * @param deviceDaId            daid
     * @param recOptList            录像计划表
     */
    public static ActionResult sendRecOptList(boolean isMR, int threadID, LoginHandle loginHandle, long deviceDaId, List recOptList){
        LogUtils.d("DeviceConfigSetting", "startActionForRecOpt() called with: isMR = ["
                + isMR + "], threadID = [" + threadID + "], loginHandle = [" + loginHandle + "], daid = [" + deviceDaId + "], recOptList = [" + recOptList + "]");
        ActionResult result = new ActionResult();
        result.setResult(-257);

        if(null == recOptList || recOptList.size() == 0){
            return result;
        }

        if(null == loginHandle){
            LogUtils.e("DeviceConfigSetting", "startActionForRecOpt: loginHandle is null!");
            return result;
        }

        String TRSAddr = loginHandle.getStrLanIP();
        int tRSPort = 8089;
        CallSignalHttpsResult callSignalHttpsResult = null;
        String domain = null;

        if(isMR){
            callSignalHttpsResult = LoginHelper.callSignalFromHttpsSync(GlobalDefines.sAccessToken, loginHandle.getnDeviceID(), loginHandle.getModel(), (byte) 10, 30000);
            if((null == callSignalHttpsResult) || (256 != callSignalHttpsResult.getResult())){
                LogUtils.e("DeviceConfigSetting", "startActionForRecOpt: call signal fail! result=" + (callSignalHttpsResult != null ? callSignalHttpsResult.getResult() : null));
                return result;
            }

            domain = callSignalHttpsResult.getDomain();
            TRSAddr = callSignalHttpsResult.getTRSIP();
            tRSPort = callSignalHttpsResult.getTRSPort();
        }

        Socket socket = null;
        if(null != domain && domain.length() != 0){
            socket = Functions.connectToServer(domain, tRSPort, 5000);
            if(null == socket){
                socket = Functions.connectToServer(TRSAddr, tRSPort, 5000);
            }
        }else{
            socket = Functions.connectToServer(TRSAddr, tRSPort, 5000);
        }

        LogUtils.d("DeviceConfigSetting", new Object[]{SocketConcat.concat("startActionForRecOpt: socket=", socket)});
        if(null == socket){
            LogUtils.e("DeviceConfigSetting", "startActionForRecOpt: socket is null!");
            return result;
        }

        boolean flag = true;
        OutputStream outputStream = null;
        InputStream inputStream = null;
        try {
            flag = socket.isConnected();
            if(flag){
                outputStream = socket.getOutputStream();
                inputStream = socket.getInputStream();
            }
        }catch (IOException e){
            flag = false;
        }

        if(flag){
            if(isMR){
                byte[] buffer = Protocol.createForwardRequestBuffer(loginHandle.getnDeviceID(), callSignalHttpsResult.getChannelHandle(), callSignalHttpsResult.getChannelToken());
                if(null == buffer){
                    Functions.closeSocket(socket, inputStream, outputStream);
                    LogUtils.e("DeviceConfigSetting", "startActionForRecOpt: createFrowardRequestBuffer is null!");
                    return result;
                }

                try {
                    outputStream.write(buffer, 0, buffer.length);
                    outputStream.flush();
                }catch (IOException e){
                    LogUtils.e("DeviceConfigSetting", IoExceptionAppender.append(e, SocketCloseBuilder.closeAndBuild(socket, inputStream, outputStream, "startActionForRecOpt: send forward req fail! e=")));
                    return result;
                }

                byte[] readBuffer = new byte[64];
                Arrays.fill(readBuffer, (byte) 0);
                int readSize = Functions.readBuffer(inputStream, readBuffer, 0, 64, 5000);
                LogUtils.d("DeviceConfigSetting", new Object[]{IntStringConcat.concat(readSize, "startActionForRecOpt: read forward resp size=")});

                ForwardResponse forwardResp = Protocol.parseForwardResponseHeader(readBuffer);
                LogUtils.d("DeviceConfigSetting", "startActionForRecOpt: forwardResp=" + (null != forwardResp ? forwardResp.toString() : null));
                if(null == forwardResp || forwardResp.cmd != 1101){
                    Functions.closeSocket(socket, inputStream, outputStream);
                    return result;
                }
                if(forwardResp.result != 1000){
                    Functions.closeSocket(socket, inputStream, outputStream);
                    return result;
                }
            }

            // Send the list in batches of ten entries
            int count = 10;
            int noFullTen = recOptList.size() % count;
            int size = recOptList.size() / count;
            if (noFullTen > 0) {
                size++;
            }

            Gson gson = new Gson();
            for (int i = 0;i < size; i++){
                JSONArray listArray = new JSONArray();

                if(i == (size - 1) && noFullTen > 0){
                    for (int j = 0; j < noFullTen; j++) {
                        try {
                            listArray.put(new JSONObject(gson.toJson(recOptList.get(i * count + j))));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }else{
                    for (int j = 0; j < count; j++) {
                        try {
                            listArray.put(new JSONObject(gson.toJson(recOptList.get(i * count + j))));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }

                byte sid = (byte) loginHandle.getSid();
                int threadId = Protocol.createRandomId();

                JSONObject jsonObj = new JSONObject();
                JSONObject jsonObject;
                try {
                    jsonObj.put("list", listArray);
                    jsonObject = createActionJsonObj(deviceDaId, jsonObj);
                } catch (JSONException e) {
                    LogUtils.e("DeviceConfigSetting", JsonExceptionAppender.append(e, JsonExceptionPrinter.printAndBuild(e, "startActionForRecOpt: put TR data json fail! e=")));
                    jsonObject = null;
                }

                byte[] sendBuffer = Protocol.createCommonJsonRequestBuffer(isMR, 1, 939722776, 197384, (short) 1, (byte) 2, sid, (byte) 0, threadId, jsonObject, loginHandle.getsKey());
                LogUtils.d("DeviceConfigSetting", new Object[]{JsonObjectAppender.append(jsonObject, StringIntJoiner.join("startActionForRecOpt: param version=1, secure=2, sid=", ", magic=0, randId=", ", json=", sid, threadId))});

                if (null == sendBuffer) {
                    Functions.closeSocket(socket, inputStream, outputStream);
                    LogUtils.e("DeviceConfigSetting", "startActionForRecOpt: create send data buffer is null!");
                    return result;
                }

                try {
                    outputStream.write(sendBuffer, 0, sendBuffer.length);
                    outputStream.flush();
                } catch (IOException e) {
                    LogUtils.e("DeviceConfigSetting", IoExceptionAppender.append(e, SocketCloseBuilder.closeAndBuild(socket, inputStream, outputStream, "startActionForRecOpt: send TR data fail! e=")));
                    return result;
                }

                byte[] readHeader = new byte[16];
                Arrays.fill(readHeader, (byte) 0);
                int readSize1 = Functions.readBuffer(inputStream, readHeader, 0, 16, 8000);
                LogUtils.d("DeviceConfigSetting", new Object[]{IntStringConcat.concat(readSize1, "startActionForRecOpt: read TR header size=")});

                ResponseHeader header = Protocol.parseResponseHeader(readHeader);
                LogUtils.d("DeviceConfigSetting", "startActionForRecOpt: TR respHeader=" + (null != header ? header.toString() : null));
                if((null == header) || (939722776 != header.cmd)){
                    Functions.closeSocket(socket, inputStream, outputStream);
                    LogUtils.e("DeviceConfigSetting", "startActionForRecOpt: TR respHeader is error!");
                    return result;
                }

                if(header.dataSize > 0){
                    byte[] data = new byte[header.dataSize];
                    Arrays.fill(data, (byte) 0);
                    readSize1 = Functions.readBuffer(inputStream, data, 0, header.dataSize, 8000);
                    LogUtils.d("DeviceConfigSetting", new Object[]{ByteHexAppender.append(data, StringIntStringBuilderFactory.create("startActionForRecOpt: read TR data size=", readSize1, ", dataHex="))});

                    if(readSize1 < header.dataSize ){
                        LogUtils.e("DeviceConfigSetting", BuilderIntStringAppender.append(StringIntStringBuilderFactory.create("startActionForRecOpt: read TR data size error. (", readSize1, ", "), header.dataSize, ")"));
                        Functions.closeSocket(socket, inputStream, outputStream);
                        return result;
                    }

                    String jsonData = Protocol.decryptJsonData(data, header.dataSize, header.secureType, loginHandle.getsKey());
                    LogUtils.d("DeviceConfigSetting", new Object[]{StringConcat.concat("startActionForRecOpt: TR jsonData=", jsonData)});

                    ActionResultJsonParse actionResultJsonParse = null;
                    try {
                        Gson gson2 = new Gson();
                        actionResultJsonParse = gson2.fromJson(jsonData, ActionResultJsonParse.class);
                    }catch (Exception e){
                        LogUtils.e("DeviceConfigSetting", ExceptionToBuilder.append(e, new StringBuilder("startActionForRecOpt: parse record json fail! e=")));
                        actionResultJsonParse = null;
                    }

                    if(null == actionResultJsonParse){
                        LogUtils.e("DeviceConfigSetting", "startActionForRecOpt: json parse is null!");
                        Functions.closeSocket(socket, inputStream, outputStream);
                        return result;
                    }

                    if(!Protocol.isResultOk(actionResultJsonParse, 1, threadId, header, 197385)){
                        continue;
                    }

                    if(actionResultJsonParse.getResult().getCode() != 1000){
                        result.setResult(actionResultJsonParse.getResult().getCode());
                        continue;
                    }else{
                        result.setResult(256);
                    }

                    if((null == actionResultJsonParse.getData()) || (null == actionResultJsonParse.getData().getOut())){
                        continue;
                    }

                    Object out = actionResultJsonParse.getData().getOut();
                    String outJson = gson.toJson(out);
                    LogUtils.d("DeviceConfigSetting", StringConcat.concat("startActionForRecOpt: strOut=", outJson));
                }
            }
        }

        if(isMR){
            Protocol.sendShutDown(outputStream, (byte) loginHandle.getSid());
        }
        Functions.closeSocket(socket, inputStream, outputStream);
        return result;
    }
}
