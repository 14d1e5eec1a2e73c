package com.ralnoto.sdk.setting;

import android.content.Context;

import com.google.gson.Gson;
import com.ralnoto.sdk.defines.Protocol;
import com.ralnoto.sdk.json.GetConfigResultJsonParse;
import com.ralnoto.sdk.media.LoginHandle;
import com.ralnoto.sdk.media.LoginHelper;
import com.ralnoto.sdk.format.DeviceInfoHandleAppender;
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
import com.ralnoto.sdk.format.ByteHexAppender;
import com.ralnoto.sdk.objects.DeviceInfo;
import com.ralnoto.sdk.objects.KeyExchangeHttpsResult;
import com.ralnoto.sdk.objects.KeyExchangeLanResult;
import com.ralnoto.sdk.objects.ResponseHeader;
import com.ralnoto.sdk.org.eclipse.paho.mqttv5.util.MqttHelper;
import com.ralnoto.sdk.org.eclipse.paho.mqttv5.util.ObserverHelper;
import com.ralnoto.sdk.tools.Functions;
import com.ralnoto.sdk.tools.GlobalDefines;
import com.ralnoto.sdk.tools.LockObj;
import com.ralnoto.sdk.tools.LogUtils;
import com.ralnoto.sdk.tools.OkHttpUtils;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DeviceConfigSetting {
    private static final String TAG = "DeviceConfigSetting";
    public static int m_nIndex = 0;
    public static final byte SZTEMP[] = new byte[512];

	public static DeviceConfigInfo getDeviceSDCardInfo(LoginHandle loginHandle, DeviceConfigInfo tmpConfigInfo, DeviceInfo deviceInfo,final Context context) {
        LogUtils.d(TAG, "getDeviceSDCardInfo() called with: deviceInfo = [" + tmpConfigInfo + "], loginHandle = [" + loginHandle + "]");
        DeviceConfigInfo getInfo;
        if (tmpConfigInfo== null || loginHandle == null) {
            return null;
        }
        m_nIndex ++;
        final int reqSeq = m_nIndex;
        getInfo = null;
        final LockObj lockObj = new LockObj();
        int tryCount = 3;
        int leftExchangeKey = 2;
        boolean p2pMode = false;
        while (tryCount > 0) {
            final boolean startP2P = MqttHelper.getInstance().isStartActiveP2P(deviceInfo.getnDevID()) || p2pMode;
            // P2P is used for this attempt only while the device is offline on MQ
            final boolean useP2p = startP2P && MqttHelper.getInstance().isMQOffLine(deviceInfo.getDeviceMQStatus(), deviceInfo.getnDevID(), deviceInfo.getDeviceModel());
            if(context != null) {
            	ObserverHelper.getDefault().post(1000, deviceInfo.getnDevID() + "     " + (useP2p ? "当前为P2P" : "当前为MQ"));
            }

            tryCount --;
            if (loginHandle.getPver() >= 5 && !useP2p) {
            	if(loginHandle.isMRMode()) {
            		getInfo = getSDCardConfigInfoFromMq2(true, reqSeq, loginHandle, tmpConfigInfo);
            	} else {
            		getInfo = getSDCardConfigInfoFromMq2(false, reqSeq, loginHandle, tmpConfigInfo);
            		if(getInfo.getnResult() == -257) {
            			getInfo = getSDCardConfigInfoFromMq2(true, reqSeq, loginHandle, tmpConfigInfo);
            		}
            	}

            } else {
            	if(loginHandle.isMRMode()) {
            		getInfo = getSdCardConfigInfo(true, reqSeq, loginHandle, tmpConfigInfo);
            		if(getInfo.getnResult() == -257) {
            			getInfo = getSdCardConfigInfo(false, reqSeq, loginHandle, tmpConfigInfo);
            		}
            	} else {
            		getInfo = getSdCardConfigInfo(false, reqSeq, loginHandle, tmpConfigInfo);
            		if(getInfo.getnResult() == -257) {
            			getInfo = getSdCardConfigInfo(true, reqSeq, loginHandle, tmpConfigInfo);
            		}
            	}
            }

            if (getInfo.getnResult() == 256 && p2pMode) {
	        	MqttHelper.getInstance().setP2pStatus(loginHandle.getnDeviceID(), 1);
	        }

            if (getInfo.getnResult() == 1104 && leftExchangeKey > 0) {
                leftExchangeKey--;
                if(tryCount <= 0){
                    tryCount = 1;
                }
                if (loginHandle.isLanPassMode()) {
                    KeyExchangeLanResult tempLanResult = LoginHelper.keyExchangeByLanSync(loginHandle.getStrLanIP(),
                            loginHandle.getnPort(), deviceInfo.getStrPassword());
                    if (tempLanResult != null && tempLanResult.getResult() == 256) {
                        loginHandle.setSid(tempLanResult.getSid());
                        loginHandle.setsKey(tempLanResult.getsKey());
                        loginHandle.setPermission(tempLanResult.getPerm());
                    }
                } else {
                    KeyExchangeHttpsResult tempResult;
                    if (loginHandle.getPver() >= 5) {
                    	tempResult = LoginHelper.keyExchangeFromMqSync(deviceInfo);
        			} else {
        				tempResult = LoginHelper.keyExchangeFromHttpsSync(GlobalDefines.sAccessToken, deviceInfo.getnDevID(),
                                1, deviceInfo.getpKey(), 30000);
        			}
                    if (tempResult.getResult() == 256) {
                        loginHandle.setSid(tempResult.getSid());
                        loginHandle.setsKey(tempResult.getsKey());
                    } else if (tempResult.getResult() == 1103) {
                        OkHttpUtils.getDevicePKey(deviceInfo.getnDevID(), new Callback() {
                            @Override
                            public void onFailure(Call call, IOException e) {
                                LogUtils.d(TAG, "setConfigInfoNewPlatform-getDevicePKey-onFailure() called with: call = [" + call + "], e = [" + e + "]");
                                //进行一次唤醒即可
                                lockObj.notifyUnlock();
                            }

                            @Override
                            public void onResponse(Call call, Response response) throws IOException {
                                LogUtils.d(TAG, "setConfigInfoNewPlatform-getDevicePKey-onResponse() called with: call = [" + call + "], response = [" + response + "]");
                                String pkey = OkHttpUtils.parseDevicePKeyResp(call, response);
                                if (pkey != null) {
                                    if (lockObj.isUnlock()) {
                                        return;
                                    }
                                    deviceInfo.setpKey(pkey);
                                    KeyExchangeHttpsResult httpsResult;
                                    if (loginHandle.getPver() >= 5) {
                                    	httpsResult = LoginHelper.keyExchangeFromMqSync(deviceInfo);
                        			} else {
                        				httpsResult = LoginHelper.keyExchangeFromHttpsSync(GlobalDefines.sAccessToken, deviceInfo.getnDevID(),
                                                1, deviceInfo.getpKey(), 30000);
                        			}

                                    if (httpsResult.getResult() == 256) {
                                        if (loginHandle != null) {
                                            loginHandle.setSid(httpsResult.getSid());
                                            loginHandle.setsKey(httpsResult.getsKey());
                                        }
                                    }
                                }
                                lockObj.notifyUnlock();
                            }
                        });
                        lockObj.waitLock(30000);
                    }
                }
            }
            if (getInfo.getnResult() != -257 && getInfo.getnResult() != 2001 && getInfo.getnResult() != 1104) {
                break;
            } else {
                if(loginHandle.getPver() >= 5 && getInfo.getnResult() == -257){
                    boolean tmp = MqttHelper.getInstance().isMQOffLine(deviceInfo.getDeviceMQStatus(), deviceInfo.getnDevID(), deviceInfo.getDeviceModel());
                    if(tmp){
                        p2pMode = p2pMode ? false : true;
                    }
                }
            }
        }
        LogUtils.d(TAG, "getDeviceStatusNewMQPlatform() returned: "  + getInfo);
        return getInfo;
    }

    public static DeviceConfigInfo getDeviceStatusFromMqSocket(
			Socket mqSocket, LoginHandle loginHandle) {
		LogUtils.d(TAG, "getDeviceStatusFromMqSocket() called with: socket = [" + mqSocket + "], loginHandle = [" + loginHandle + "]");
		if (mqSocket == null || loginHandle == null) {
			return null;
		}
		boolean isMrMode = loginHandle.isMRMode();
		List<Long> dpIdList = DeviceConfigSetting.ptzLightDpIdList;
		DeviceConfigInfo tmpConfigInfo = new DeviceConfigInfo();
		tmpConfigInfo.setnResult(-257);

        boolean isConnect = false;
        OutputStream outputStream = null;
   	    InputStream inputStream = null;

		//连接
		try {
			if(mqSocket.isConnected()) {
				outputStream = mqSocket.getOutputStream();
	   			inputStream = mqSocket.getInputStream();
	   			isConnect = true;
			}
		} catch (IOException e) {
			isConnect = false;
		}
		
		if(isConnect) {
			//以10为单位获取dpId的状态
			int count = dpIdList.size() / 10;
			int yushu = dpIdList.size() % 10;
			if(yushu > 0) {
				count  = count + 1;
			}
			for(int i = 0; i < count; i++) {
				JSONArray getDpList = new JSONArray();
				if(i == (count - 1)) {
					if(yushu > 0) {
						for(int j = 0; j < yushu; j++) {
							getDpList.put(dpIdList.get(i * 10 + j));
						}
					} else {
						for(int j = 0; j < 10; j++) {
							getDpList.put(dpIdList.get(i * 10 + j));
						}
					}
				} else {
					for(int j = 0; j < 10; j++) {
						getDpList.put(dpIdList.get(i * 10 + j));
					}
				}
				
				byte sId = (byte) loginHandle.getSid();
				int randId = Protocol.createRandomId();
				JSONObject getDpListJsonObject = new JSONObject();
		   		try {
					getDpListJsonObject.put("dplist", getDpList);
				} catch (JSONException e) {
					LogUtils.e(TAG, JsonExceptionPrinter.printJsonExceptionTrace(e, JsonExceptionAppender.appendJsonException(e, "getDeviceStatusFromMqSocket: put TR data json fail! e=")));
				}
				final byte[] getCmdBuffer = Protocol.createCommonJsonRequestBuffer(
						isMrMode,
						1,
						939722776,
						197376,
						(short) 1,
						(byte) 2,
						sId,
						(byte) 0,
						randId,
						getDpListJsonObject,
						loginHandle.getsKey());
				LogUtils.d(TAG, JsonObjectAppender.appendJsonObject(getDpListJsonObject,
						StringIntJoiner.joinStringsAndInts("getDeviceStatusFromMqSocket: param version=1, secure=2, sid=", ", magic=0, randId=", ", json=",
								sId, randId)));

				if (getCmdBuffer == null) {
					LogUtils.e(TAG, "getDeviceStatusFromMqSocket: create send data buffer is null!");
					tmpConfigInfo.setnResult(-257);
					return tmpConfigInfo;
				}

				// 发送出去
				try {
					outputStream.write(getCmdBuffer, 0, getCmdBuffer.length);
					outputStream.flush();
				} catch (IOException e) {
					LogUtils.e(TAG, IoExceptionAppender.appendIoException(e, new StringBuilder("getDeviceStatusFromMqSocket: send TR data fail! e=")));
					tmpConfigInfo.setnResult(-257);
					return tmpConfigInfo;
				}

				final byte[] respBuffer = new byte[16];
				Arrays.fill(respBuffer, (byte) 0);
				int readCount = Functions.readBuffer(inputStream, respBuffer, 0, 16, 8000);
				LogUtils.d(TAG, IntStringConcat.concatIntString(readCount, "getDeviceStatusFromMqSocket: read TR header size="));
				ResponseHeader respHeader = Protocol.parseResponseHeader(respBuffer);
				LogUtils.d(TAG, "getDeviceStatusFromMqSocket: TR respHeader=" + (respHeader != null ? respHeader.toString() : null));
				if (respHeader == null || respHeader.cmd != 939722776) {
					LogUtils.e(TAG, "getDeviceStatusFromMqSocket: TR respHeader is error!");
					tmpConfigInfo.setnResult(-257);
					return tmpConfigInfo;
				}

				if (respHeader.dataSize > 0) {
					final byte[] respExpendBuffer = new byte[respHeader.dataSize];
					Arrays.fill(respExpendBuffer, (byte) 0);
					int dataReadCount = Functions.readBuffer(inputStream, respExpendBuffer, 0, respHeader.dataSize, 8000);
					LogUtils.d(TAG, ByteHexAppender.appendHex(respExpendBuffer, StringIntStringBuilderFactory.newBuilderWithIntAndString("getDeviceStatusFromMqSocket: read TR data size=", dataReadCount, ", dataHex=")));
					if (dataReadCount < respHeader.dataSize) {
						LogUtils.e(TAG, BuilderIntStringAppender.appendIntAndString(StringIntStringBuilderFactory.newBuilderWithIntAndString("getDeviceStatusFromMqSocket: read TR data size error. (", dataReadCount, ", "), respHeader.dataSize, ")"));
						tmpConfigInfo.setnResult(-257);
						return tmpConfigInfo;
					}

					String jsonStr = Protocol.decryptJsonData(respExpendBuffer, respExpendBuffer.length, respHeader.secureType, loginHandle.getsKey());
					LogUtils.d(TAG, StringConcat.concatStrings("getDeviceStatusFromMqSocket: TR jsonData=", jsonStr));
					GetConfigResultJsonParse resultObj = null;
					try {
						resultObj = new Gson().fromJson(jsonStr, GetConfigResultJsonParse.class);
					} catch (Exception e) {
						LogUtils.e(TAG, ExceptionToBuilder.appendExceptionString(e, new StringBuilder("getDeviceStatusFromMqSocket: parse record json fail! e=")));
					}
					if (resultObj == null) {
						LogUtils.e(TAG, "getDeviceStatusFromMqSocket: json parse is null!");
						tmpConfigInfo.setnResult(-257);
						return tmpConfigInfo;
					}

					if (!Protocol.isResultOk(resultObj, 1, randId, respHeader, 197377)) {
						continue;
					}
					if (resultObj.getResult().getCode() != 1000) {
						tmpConfigInfo.setnResult(resultObj.getResult().getCode());
						continue;
					}
					if(resultObj.getData() != null) {
						tmpConfigInfo = parseDeviceConfig2(tmpConfigInfo, resultObj.getData().getDplist_result());
					} else {
						continue;
					}
					
					tmpConfigInfo.setnResult(256);
				}
			}
		}
		
		LogUtils.d(TAG, "getDeviceStatusFromMqSocket() returned: " + tmpConfigInfo);
		return tmpConfigInfo;
	}

    public static DeviceConfigInfo getDeviceStatusNewPlatform(DeviceInfo device, LoginHandle loginHandle) {
    	LogUtils.d(TAG, "getDeviceStatusNewPlatform() called with: device = [" + device + "], loginHandle = [" + loginHandle + "]");
    	if (device == null || loginHandle == null) {
    		return null;
    	}

    	DeviceConfigInfo tmpConfigInfo = null;
    	m_nIndex ++;
    	int reqSeq = m_nIndex;

    	List<Long> dpIdList = new ArrayList<>(DeviceConfigSetting.ptzLightDpIdList);
    	//将传感器MQTT数据添加到list中
    	if(loginHandle.getAlarmV3SensorSupport() != null) {
    		dpIdList.add(Long.valueOf(Protocol.DPID_EVTLKG_SENAEVT_SW));
    	}
		int tryCount = 3;
		while (tryCount > 0) {
			tryCount --;

			if(loginHandle.isMRMode()) {
				tmpConfigInfo = getConfigInfoFromNewPlatform2(true, reqSeq, loginHandle, dpIdList);
				if(tmpConfigInfo.getnResult() == -257) {
					tmpConfigInfo = getConfigInfoFromNewPlatform2(false, reqSeq, loginHandle, dpIdList);
				}
			} else {
				tmpConfigInfo = getConfigInfoFromNewPlatform2(false, reqSeq, loginHandle, dpIdList);
				if(tmpConfigInfo.getnResult() == -257) {
					tmpConfigInfo = getConfigInfoFromNewPlatform2(true, reqSeq, loginHandle, dpIdList);
				}
			}

			if (tmpConfigInfo.getnResult() != -257
					&& tmpConfigInfo.getnResult() != 2001) {
				break;
			}
		}

    	LogUtils.d(TAG, "getDeviceStatusNewPlatform() returned: " + tmpConfigInfo);
    	return tmpConfigInfo;
    }

	public static int getIntValue(Object udpJsonData) {
		int value = 0;
		if (udpJsonData instanceof Integer) {
			value = (Integer) udpJsonData;
		} else if (udpJsonData instanceof Float) {
			value = ((Float) udpJsonData).intValue();
		} else if (udpJsonData instanceof Double) {
			value = ((Double) udpJsonData).intValue();
		}
		return value;
	}

	public static long getLongValue(Object udpJsonData) {
		long value = 0;
		if (udpJsonData instanceof Integer) {
			value = ((Integer) udpJsonData).longValue();
		} else if (udpJsonData instanceof Long) {
			value = (Long) udpJsonData;
		} else if (udpJsonData instanceof Float) {
			value = ((Float) udpJsonData).longValue();
		} else if (udpJsonData instanceof Double) {
			value = ((Double) udpJsonData).longValue();
		}
		return value;
	}

	// 新平台获取配置信息
    public static DeviceConfigInfo getNewPlatformDeviceConfig(DeviceInfo device, LoginHandle loginHandle,
    		List<Long> dpIdList) {
    	LogUtils.d(TAG, DeviceInfoHandleAppender.appendDeviceInfoAndHandle("getNewPlatformDeviceConfig() called with: device = [", device, "], loginHandle = [", loginHandle, "], dpList = [").append(dpIdList).append("]").toString());
    	if (device == null || loginHandle == null) {
    		return null;
    	}

    	DeviceConfigInfo tmpConfigInfo = null;
    	m_nIndex ++;
    	int reqSeq = m_nIndex;

		int tryCount = 3;
		while (tryCount > 0) {
			tryCount --;
			if(loginHandle.isMRMode()) {
				tmpConfigInfo = getConfigInfoFromNewPlatform2(true, reqSeq, loginHandle, dpIdList);
				if(tmpConfigInfo.getnResult() == -257) {
					tmpConfigInfo = getConfigInfoFromNewPlatform2(false, reqSeq, loginHandle, dpIdList);
				}
			} else {
				tmpConfigInfo = getConfigInfoFromNewPlatform2(false, reqSeq, loginHandle, dpIdList);
				if(tmpConfigInfo.getnResult() == -257) {
					tmpConfigInfo = getConfigInfoFromNewPlatform2(true, reqSeq, loginHandle, dpIdList);
				}
			}
			if (tmpConfigInfo.getnResult() != -257
					&& tmpConfigInfo.getnResult() != 2001) {
				break;
			}
		}

    	LogUtils.d(TAG, "getNewPlatformDeviceConfig() returned: " + tmpConfigInfo);
    	return tmpConfigInfo;
    }

}
