package com.ralnoto.sdk.setting;

import com.google.gson.Gson;
import com.ralnoto.sdk.defines.Protocol;
import com.ralnoto.sdk.json.ActionResultJsonParse;
import com.ralnoto.sdk.media.LoginHandle;
import com.ralnoto.sdk.media.LoginHelper;
import com.ralnoto.sdk.objects.ActionResult;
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
import org.json.JSONObject;

public class DeviceConfigSetting {

    public static final byte[] BUFFER = new byte[512];
	
    public static AlarmConfigInfo parseAlarmInfo(byte[] buffer, int buffer_len, int verison) {
        if(buffer_len <= 0){return null;}
        byte nHasVoicePromptsConfig = buffer[0] ;
        byte nVoicePromptsMainSwitch = buffer[1] ;
        byte nAlarmVoiceSwitch = buffer[2];
        LogUtils.w("Test_5", "nVLanguage := " + buffer[3]);
        byte nHasExIOConfig = buffer[4];
        byte nIOMode = buffer[5];
        byte nHasAlarmConfig = buffer[6];
        byte nMainAlarmSwitch = buffer[7];
        LogUtils.w("Test_5", "nMotionAlarmSwitch = "+buffer[8]);
        byte nMotionAlarmSwitch = buffer[8];
        byte nPirAlarmSwitch = buffer[9];
        byte nSmokeAlarmSwitch = buffer[10];
        byte nCanSetTimeAndArea = buffer[11];
        byte customAlarmTimeNumber = buffer[12];
        byte nServerAlarmSwitch1 = buffer[13];
        LogUtils.w("Test_5", "starthour1 := " + buffer[14]);
        byte nStartHour1 = buffer[14];
        LogUtils.w("Test_5", "startmin1 := " + buffer[15]);
        byte nStartMin1 = buffer[15];
        byte nStartSec1 = buffer[16];
        LogUtils.w("Test_5", "endhour1 := " + buffer[17]);
        byte nEndHour1 = buffer[17];
        LogUtils.w("Test_5", "endmin1 := " + buffer[18]);
        byte nEndMin1 = buffer[18];
        byte nEndSec1 = buffer[19];
        byte nServerAlarmSwitch2 = buffer[20];
        byte nStartHour2 = buffer[21];
        byte nStartMin2 = buffer[22];
        byte nStartSec2 = buffer[23];
        byte nEndHour2 = buffer[24];
        byte nEndMin2 = buffer[25];
        byte nEndSec2 = buffer[26];
        byte nServerAlarmSwitch3 = buffer[27];
        byte nStartHour3 = buffer[28];
        byte nStartMin3 = buffer[29];
        byte nStartSec3 = buffer[30];
        byte nEndHour3 = buffer[31];
        byte nEndMin3 = buffer[32];
        byte nEndSec3 = buffer[33];
        byte nAlarmrows = buffer[34];
        byte nAlarmcolumns = buffer[35];
        LogUtils.w("Test_5", "alarmrows := " + nAlarmrows);
        LogUtils.w("Test_5", "alarmcolumns := " + nAlarmcolumns);
        ArrayList<Integer> nAlarmAreaList= new ArrayList<Integer>();
        int nAlarmAreaEnd = Math.min(36 + nAlarmrows * nAlarmcolumns, Math.min(buffer_len, buffer.length));
        for (int i = 36; i < nAlarmAreaEnd; i++) {
            nAlarmAreaList.add(i-36, (int)buffer[i]);
        }
        LogUtils.w("Test_5", "alarmarea := "+nAlarmAreaList);
        LogUtils.w("Test_5", "nHasVoicePromptsConfig := " + nHasVoicePromptsConfig);
        byte aiEnable = buffer[100];
        byte aiSwitch = buffer[101];
        LogUtils.w("Test_5", "aiEnable = " + aiEnable + ",aiSwitch = " + aiSwitch);
        DeviceAlarmSetting.ServerAlarmAreaList = nAlarmAreaList;
        AlarmConfigInfo alarmInfo = new AlarmConfigInfo();
        LogUtils.i("TEST_alarm", "run: parseAlarmInfo -> verison: " + verison);
        if(verison < 2){
            byte nHasHeightTemperature = buffer[102];
            byte nHeightTemperatureAlarmSwitch = buffer[103];
            int nHeightTemperatureValues = Functions.BytesToShort(buffer, 104);
            byte nHeigthTemperatureAlarmSoundSwitch = buffer[106];
            byte nHasLowTemperatureConfig = buffer[107];
            byte nLowTemperatureAlarmSwitch = buffer[108];
            int nLowTemperatureValues = Functions.BytesToShort(buffer, 109);
            byte nLowTemperatureAlarmSoundSwitch = buffer[111];
            byte nHasCryDetectionConfig = buffer[112];
            byte nCryDetectionSwitch = buffer[113];
            LogUtils.i("TEST_alarm", "run: parseAlarmInfo -> hasHeightTemperatureAlarmConfig = " + nHasHeightTemperature + " ,\n" +
                    "heightTemperatureAlarmSwitch = " + nHeightTemperatureAlarmSwitch + " ,\n" +
                    "heightTemperatrueValues = " + nHeightTemperatureValues + " ,\n" +
                    "heightTemperatureAlarmSoundSwitch =" + nHeigthTemperatureAlarmSoundSwitch + " ,\n" +
                    "hasLowTemperatureAlarmConfig = " + nHasLowTemperatureConfig + " ,\n" +
                    "lowTemperatureAlarmSwitch = " + nLowTemperatureAlarmSwitch + " ,\n" +
                    "lowTemperatureValues = " + nLowTemperatureValues + " ,\n" +
                    "lowTemperatureAlarmSoundSwitch = " + nLowTemperatureAlarmSoundSwitch + " ,\n" +
                    "hasCryDetectionConfig = " + nHasCryDetectionConfig + " ,\n" +
                    "cryDetectionSwitch = " + nCryDetectionSwitch);
            alarmInfo.setHasHeightTemperatureConfig(Functions.isValueTrue(nHasHeightTemperature));
            alarmInfo.setHeightTemperatureAlarmSwitch(Functions.isValueTrue(nHeightTemperatureAlarmSwitch));
            alarmInfo.setHeightTemperatureValue(nHeightTemperatureValues);
            alarmInfo.setHightTemperatureAlarmSoundSwitch(Functions.isValueTrue(nHeigthTemperatureAlarmSoundSwitch));
            alarmInfo.setHasLowTemperatureConfig(Functions.isValueTrue(nHasLowTemperatureConfig));
            alarmInfo.setLowTemperatureAlarmSwitch(Functions.isValueTrue(nLowTemperatureAlarmSwitch));
            alarmInfo.setLowTemperatureValue(nLowTemperatureValues);
            alarmInfo.setLowTemperatureAlarmSoundSwitch(Functions.isValueTrue(nLowTemperatureAlarmSoundSwitch));
            alarmInfo.setHasCryDetectionConfig(Functions.isValueTrue(nHasCryDetectionConfig));
            alarmInfo.setCryDetectionSwitch(Functions.isValueTrue(nCryDetectionSwitch));
        }
        byte nMotionAlarmFrame = buffer[114];
        LogUtils.i("DeviceConfigSetting", "motionAlarmFrame: " + nMotionAlarmFrame);
        alarmInfo.setMotionAlarmFrame(nMotionAlarmFrame);
        byte motionLightDetection = buffer[115];
        LogUtils.i("DeviceConfigSetting", "motionLightDetection = " + motionLightDetection);
        int supportLanguage = Functions.BytesToInt(buffer, 116);
        byte nCustomSpeechFlag = buffer[120];
        LogUtils.i("DeviceConfigSetting", "supportLanguage:" + supportLanguage + ", customSpeechFlag = " + nCustomSpeechFlag);
        alarmInfo.setCustomAlarmTimeNumber(customAlarmTimeNumber);
        alarmInfo.setnResult(256);
        alarmInfo.setCanSetTimeAndArea(nCanSetTimeAndArea);
        alarmInfo.setAlarmcolumns(nAlarmcolumns);
        alarmInfo.setAlarmrows(nAlarmrows);
        alarmInfo.setServerAlarmSwitch1(nServerAlarmSwitch1);
        alarmInfo.setServerAlarmSwitch2(nServerAlarmSwitch2);
        alarmInfo.setServerAlarmSwitch3(nServerAlarmSwitch3);
        alarmInfo.setStarthour1(nStartHour1);
        alarmInfo.setStarthour2(nStartHour2);
        alarmInfo.setStarthour3(nStartHour3);
        alarmInfo.setStartmin1(nStartMin1);
        alarmInfo.setStartmin2(nStartMin2);
        alarmInfo.setStartmin3(nStartMin3);
        alarmInfo.setStartsec1(nStartSec1);
        alarmInfo.setStartsec2(nStartSec2);
        alarmInfo.setStartsec3(nStartSec3);
        alarmInfo.setEndhour1(nEndHour1);
        alarmInfo.setEndhour2(nEndHour2);
        alarmInfo.setEndhour3(nEndHour3);
        alarmInfo.setEndmin1(nEndMin1);
        alarmInfo.setEndmin2(nEndMin2);
        alarmInfo.setEndmin3(nEndMin3);
        alarmInfo.setEndsec1(nEndSec1);
        alarmInfo.setEndsec2(nEndSec2);
        alarmInfo.setEndsec3(nEndSec3);
        alarmInfo.setHasVoicePromptsConfig(Functions.isValueTrue(nHasVoicePromptsConfig));
        alarmInfo.setbVoicePromptsMainSwitch(Functions.isValueTrue(nVoicePromptsMainSwitch));
        alarmInfo.setbAlarmVoiceSwitch(Functions.isValueTrue(nAlarmVoiceSwitch));
        alarmInfo.setHasExIOConfig(Functions.isValueTrue(nHasExIOConfig));
        alarmInfo.setnLanguage( buffer[3]);
        alarmInfo.setnIOMode(nIOMode);
        alarmInfo.setHasAlarmConfig(Functions.isValueTrue(nHasAlarmConfig));
        alarmInfo.setbMainAlarmSwitch(Functions.isValueTrue(nMainAlarmSwitch));
        alarmInfo.setHasMotionAlarmConfig(Functions.isValueSupport(nMotionAlarmSwitch));
        alarmInfo.setbMotionAlarmSwitch(Functions.isValueTrue(nMotionAlarmSwitch));
        alarmInfo.setbPIRAlarmSwitch(Functions.isValueTrue(nPirAlarmSwitch));
        alarmInfo.setbSmokeAlarmSwitch(Functions.isValueTrue(nSmokeAlarmSwitch));
        alarmInfo.setAlarmAreaList(nAlarmAreaList);
        alarmInfo.setAiEnable(aiEnable);
        alarmInfo.setAiSwitch(aiSwitch);
        alarmInfo.setMotionLightDetection(motionLightDetection);
        alarmInfo.setSupportLanguage(supportLanguage);
        alarmInfo.setCustomSpeechFlag(nCustomSpeechFlag);
        return alarmInfo;
    }
    
	public static ActionResult startActionFromNewPlatform2(boolean isMR, LoginHandle loginHandle, long daid,
			int threadID, int vsBmp, JSONObject in) {
		LogUtils.feedback().d("DeviceConfigSetting", "startActionFromNewPlatform() called with: " +
				"isMR = [" + isMR + "], threadID = [" + threadID + "], loginHandle = [" + loginHandle
				+ "], daid = [" + daid + "], vsBmp = [" + vsBmp + "], in = [" + in + "]");
		
		ActionResult execResult = new ActionResult();
		execResult.setResult(-257);
		if (loginHandle == null) {
			LogUtils.feedback().e("DeviceConfigSetting", "startActionFromNewPlatform: loginHandle is null!");
			return execResult;
		}
		
		String domain = null, ip = loginHandle.getStrLanIP();
		int port = 8089;
		CallSignalHttpsResult callResult = null;
		
		if (isMR) {
			callResult = LoginHelper.callSignalFromHttpsSync(GlobalDefines.sAccessToken, loginHandle.getnDeviceID(),
					loginHandle.getModel(), (byte) 10, 30000);
			
			if (callResult == null || callResult.getResult() != 256) {
				LogUtils.feedback().e("DeviceConfigSetting", "setConfigInfoFromNewPlatform: call signal fail! result=" + (callResult != null ? callResult.getResult() : null));
				
				return execResult;
			}
			
			domain = callResult.getDomain();
			ip = callResult.getTRSIP();
			port = callResult.getTRSPort();
			
			LogUtils.feedback().d("DeviceConfigSetting", "startActionFromNewPlatform: domain=" + domain + " ip=" + ip + " port=" + port);
		}
		
		// 先域名再IP 域名连接失败就IP连接
		Socket socket = null;
		if (domain == null || domain.length() == 0) {
			socket = Functions.connectToServer(ip, port, 5000);
		} else {
			socket = Functions.connectToServer(domain, port, 5000);
			if (socket == null) {
				socket = Functions.connectToServer(ip, port, 5000);
			}
		}
		
		LogUtils.d("DeviceConfigSetting", "startActionFromNewPlatform: socket=" + socket);
		if (socket == null) {
			LogUtils.feedback().e("DeviceConfigSetting", "startActionFromNewPlatform: socket is null!");
			return execResult;
		}
		
		OutputStream out = null;
		InputStream in1 = null;
		boolean isConnected = true;
		
		try {
			if (socket.isConnected()) {
				out = socket.getOutputStream();
				in1 = socket.getInputStream();
				isConnected = true;
			}
			else {
				isConnected = false;
			}
		} catch (IOException e) {
			LogUtils.feedback().e("DeviceConfigSetting", "startActionFromNewPlatform: connect to server fail! e=" + e);
			isConnected = false;
		}
		
		if (isConnected) {
			// 魔方 转发请求
			if (isMR) {
				byte[] forwardBuffer = Protocol.createForwardRequestBuffer(loginHandle.getnDeviceID(),
						callResult.getChannelHandle(), callResult.getChannelToken());
				if (forwardBuffer == null) {
					Functions.closeSocket(socket, in1, out);
					LogUtils.feedback().e("DeviceConfigSetting", "startActionFromNewPlatform: createFrowardRequestBuffer is null!");
					return execResult;
				}
				
				try {
					out.write(forwardBuffer, 0, forwardBuffer.length);
					out.flush();
				} catch (IOException e) {
					Functions.closeSocket(socket, in1, out);
					LogUtils.feedback().e("DeviceConfigSetting", "startActionFromNewPlatform: send forward req fail! e=" + e);
					return execResult;
				}
				
				byte[] forwardHeaderBuffer = new byte[64];
				Arrays.fill(forwardHeaderBuffer, (byte) 0);
				int len = Functions.readBuffer(in1, forwardHeaderBuffer, 0, forwardHeaderBuffer.length, 5000);
				LogUtils.d("DeviceConfigSetting", "startActionFromNewPlatform: read forward resp size=" + len);
				
				ForwardResponse forwardResp = Protocol.parseForwardResponseHeader(forwardHeaderBuffer);
				LogUtils.feedback().i("DeviceConfigSetting", "startActionFromNewPlatform: forwardResp=" + (forwardResp != null ? forwardResp.toString() : null));
				
				if (forwardResp == null || forwardResp.cmd != 1101) {
					Functions.closeSocket(socket, in1, out);
					LogUtils.feedback().e("DeviceConfigSetting", "startActionFromNewPlatform: forwardResp is error" + (forwardResp != null ? forwardResp.cmd : null));
					return execResult;
				}
				
				if (forwardResp.result != 1000) {
					Functions.closeSocket(socket, in1, out);
					LogUtils.feedback().e("DeviceConfigSetting", "startActionFromNewPlatform: forwardResp result is error" + forwardResp.result);
					return execResult;
				}
			}
			
			byte sid = (byte) loginHandle.getSid();
			int randomID = Protocol.createRandomId();
			JSONObject jo = createActionJsonObj(daid, vsBmp, false, in);
			byte secureType = 2;
			byte [] sendBuffer = Protocol.createCommonJsonRequestBuffer(isMR, 1, 939722776, 0x00030308, (short) 1, secureType, sid, (byte)0, randomID, jo, loginHandle.getsKey());
			LogUtils.d("DeviceConfigSetting", "startActionFromNewPlatform: param" + " version=1"
					+ ", secure=" + secureType + ", sid=" + sid + ", magic=0" + ", randId=" + randomID + ", json=" + jo);
			
			if (sendBuffer == null) {
				Functions.closeSocket(socket, in1, out);
				LogUtils.feedback().e("DeviceConfigSetting", "startActionFromNewPlatform: create send data buffer is null!");
				return execResult;
			}
			
			try {
				out.write(sendBuffer, 0, sendBuffer.length);
				out.flush();
			} catch (IOException e) {
				Functions.closeSocket(socket, in1, out);
				LogUtils.feedback().e("DeviceConfigSetting", "startActionFromNewPlatform: send TR data fail! e=" + e);
				return execResult;
			}
			
			byte[] headBuffer = new byte[16];
			Arrays.fill(headBuffer, (byte) 0);
			int len = Functions.readBuffer(in1, headBuffer, 0, headBuffer.length, 8000);
			LogUtils.d("DeviceConfigSetting", "startActionFromNewPlatform: read TR header size=" + len);
			
			ResponseHeader respHeader = Protocol.parseResponseHeader(headBuffer);
			LogUtils.d("DeviceConfigSetting", "startActionFromNewPlatform: TR respHeader=" + (respHeader != null ? respHeader.toString() : null));
			
			if (respHeader == null || respHeader.cmd != 939722776) {
				Functions.closeSocket(socket, in1, out);
				LogUtils.feedback().e("DeviceConfigSetting", "startActionFromNewPlatform: TR respHeader is error!");
				return execResult;
			}
			
			if (respHeader.dataSize > 0) {
				ByteArrayOutputStream received = new ByteArrayOutputStream();
				byte[] chunk = new byte[4096];
				int total = 0;
				while (total < respHeader.dataSize) {
					int want = Math.min(chunk.length, respHeader.dataSize - total);
					int n = Functions.readBuffer(in1, chunk, 0, want, 8000);
					if (n <= 0) {
						break;
					}
					received.write(chunk, 0, n);
					total += n;
					if (n < want) {
						break;
					}
				}
				byte[] dataBuffer = received.toByteArray();
				len = total;
				// hex dump of the received data for the debug log
				StringBuilder dataHex = new StringBuilder();
				for (byte value : dataBuffer) {
					dataHex.append(String.format("%02x", value));
				}
				LogUtils.d("DeviceConfigSetting", "startActionFromNewPlatform: read TR data size=" + len + ", dataHex=" + dataHex);
				
				if (len < respHeader.dataSize) {
					LogUtils.e("DeviceConfigSetting", "startActionFromNewPlatform: read TR data size error. (" +
							len + ", " + respHeader.dataSize + ")");
					LogUtils.feedback().e("DeviceConfigSetting", "startActionFromNewPlatform: read TR data size error. (" +
							len + ", " + respHeader.dataSize + ")");
					Functions.closeSocket(socket, in1, out);
					return execResult;
				}
				
				String json = Protocol.decryptJsonData(dataBuffer, respHeader.dataSize, respHeader.secureType, loginHandle.getsKey());
				LogUtils.feedback().i("DeviceConfigSetting", "startActionFromNewPlatform: TR jsonData=" + json);
				
				ActionResultJsonParse jsonParse = null;
				try {
					Gson gson = new Gson();
					jsonParse = gson.fromJson(json, ActionResultJsonParse.class);
				} catch (Exception e) {
					LogUtils.feedback().e("DeviceConfigSetting", "startActionFromNewPlatform: parse record json fail! e=" + e.toString());
				}
				
				if (jsonParse == null) {
					LogUtils.feedback().e("DeviceConfigSetting", "startActionFromNewPlatform: json parse is null!");
					Functions.closeSocket(socket, in1, out);
					return execResult;
				}
				
				if (Protocol.isResultOk(jsonParse, 1, randomID, respHeader, 197385)) {
					if(jsonParse.getResult().getCode() == 1000) {
						execResult.setResult(256);
					}else {
						execResult.setResult(jsonParse.getResult().getCode());
					}
				}
			}
		}
		
		// 魔方关闭tcp连接
		if (isMR) {
			Protocol.sendShutDown(out, (byte)loginHandle.getSid());
		}
		
		Functions.closeSocket(socket, in1, out);
		LogUtils.feedback().i("DeviceConfigSetting", "startActionFromNewPlatform: TR response=" + execResult);
		return execResult;
	}
}
