package com.ralnoto.sdk.setting;

import com.google.gson.Gson;
import com.ralnoto.sdk.defines.Protocol;
import com.ralnoto.sdk.json.GetConfigResultJsonParse;
import com.ralnoto.sdk.media.LoginHandle;
import com.ralnoto.sdk.media.LoginHelper;
import com.ralnoto.sdk.format.ExceptionToBuilder;
import com.ralnoto.sdk.format.StringConcat;
import com.ralnoto.sdk.format.IntStringConcat;
import com.ralnoto.sdk.format.StringIntJoiner;
import com.ralnoto.sdk.format.StringIntStringBuilderFactory;
import com.ralnoto.sdk.format.BuilderIntStringAppender;
import com.ralnoto.sdk.format.SocketConcat;
import com.ralnoto.sdk.format.ByteHexAppender;
import com.ralnoto.sdk.format.IoExceptionLogger;
import com.ralnoto.sdk.objects.CallMqServiceHttpsResult;
import com.ralnoto.sdk.objects.ForwardResponse;
import com.ralnoto.sdk.objects.ResponseHeader;
import com.ralnoto.sdk.org.eclipse.paho.mqttv5.util.MqttHelper;
import com.ralnoto.sdk.tools.Functions;
import com.ralnoto.sdk.tools.GlobalDefines;
import com.ralnoto.sdk.tools.LockObj;
import com.ralnoto.sdk.tools.LogUtils;
import com.ralnoto.sdk.tools.MqExchangeMap;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DeviceConfigSetting {
	private static final String TAG = "DeviceConfigSetting";
	public static final byte[] scratchBuffer = new byte[512];

	public static DeviceConfigInfo getSDCardConfigInfoFromMq(boolean isMR, int threadID, LoginHandle loginHandle, DeviceConfigInfo deviceconfigInfo) {
		LogUtils.feedback().i(TAG, "getSDCardConfigInfoFromMq() called with: isMR = [" + isMR + "], threadID = [" + threadID + "], loginHandle = [" + loginHandle + "]");
		Socket socket = null;
		InputStream reader = null;
		OutputStream writer = null;
		List<Long> dpidList = new ArrayList<>();

		long tmpDpid = Protocol.DPID_SD_STATUS;
		LogUtils.d(TAG, "getSDCardConfigInfoFromMq" + tmpDpid);
		dpidList.add(tmpDpid);
		tmpDpid = Protocol.DPID_SD_CAPACITY;
		dpidList.add(tmpDpid);
		tmpDpid = Protocol.DPID_SD_FORMAT_STATE;
		dpidList.add(tmpDpid);

		tmpDpid = Protocol.DPID_RECORD_MODE;
		dpidList.add(tmpDpid);
		tmpDpid = Protocol.DPID_RECORD_QUALITY;
		dpidList.add(tmpDpid);
		tmpDpid = Protocol.DPID_RECORD_AUDIO;
		dpidList.add(tmpDpid);
		tmpDpid = Protocol.DPID_RECORD_LOOP;
		dpidList.add(tmpDpid);
		// Failure is preset, so every early return reports -257. Only a parsed reply with code
		// 1000 and non-null data sets 256.
		deviceconfigInfo.setnResult(-257);

		if (loginHandle == null) {
			LogUtils.e(TAG, "getSDCardConfigInfoFromMq: loginHandle is null!");
			return deviceconfigInfo;
		}
		// A cached config socket is reused when present. Only when it is absent is a new one
		// opened through the MQ exchange.
		socket = LoginHelper.getDeviceConfigSocket();
		LogUtils.d(TAG, SocketConcat.concatSocket("getSDCardConfigInfoFromMq: socket=", socket));

		if (socket == null) {
			LogUtils.feedback().e(TAG, "getSDCardConfigInfoFromMq: socket is null!");
			// region 通过MQ通道通讯
			// MQ交换相关参数
			String mmtsFuncString = "setting";

			int timeOut;
			MqttHelper.getInstance();
			threadID = MqttHelper.incrementAndGetmThreadId();
			// 增加线程和设备的映射关系
			MqttHelper.getInstance().putControlThreadMap(mmtsFuncString, threadID, loginHandle.getnDeviceID());
			int index = MqttHelper.getInstance().getDeviceMqInfoMapItem(loginHandle.getnDeviceID()).getPosition();
			// The device has no MQ position, so there is no channel to use.
			if (index == -1) {
				return deviceconfigInfo;
			}

			timeOut = 0;
			// Polls every 50 ms; after 200 polls (about 10 s) without an MQ connection it returns
			// with the preset failure.
			while (MqttHelper.getInstance().isConnected(index) == false) {
				try {
					Thread.sleep(50);
					if (timeOut >= 200)
						return deviceconfigInfo;
					timeOut++;
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			// 连接设备
			System.currentTimeMillis();

			CallMqServiceHttpsResult callMqServiceHttpsResult = null;
			String tmpSession = null;
			String tmpip = null;
			int tmpport = 0;
			// In MR mode the session, relay address and port come from the HTTPS service call, and
			// only a result of 256 continues. A failure code is stored on loginHandle, not on the
			// returned info. Otherwise a fresh random session is used with the device IP on port
			// 8089.
			if (isMR == true) {

				callMqServiceHttpsResult = LoginHelper.callMqServiceFromHttpsSync(GlobalDefines.sAccessToken, loginHandle.getnDeviceID(), loginHandle.getDeviceIp(), 10 * 1000);
				if (callMqServiceHttpsResult == null) {
					LogUtils.feedback().e(TAG, "getSDCardConfigInfoFromMq: callMqServiceHttpsResult is null!");
					return deviceconfigInfo;
				}
				if (callMqServiceHttpsResult.getResult() != 256) {
					LogUtils.feedback().e(TAG, "getSDCardConfigInfoFromMq: callMqServiceHttpsResult.getResult() error =" + callMqServiceHttpsResult.getResult());
					loginHandle.setnResult(callMqServiceHttpsResult.getResult());
					return deviceconfigInfo;
				}
				tmpSession = callMqServiceHttpsResult.getUuid();
				tmpip = callMqServiceHttpsResult.getApp_trs_ip();
				tmpport = callMqServiceHttpsResult.getApp_trs_port();
				LogUtils.feedback().i(TAG, "getSDCardConfigInfoFromMq: callMqServiceHttpsResult=" + callMqServiceHttpsResult);
			} else {
				tmpSession = UUID.randomUUID().toString();
				tmpip = loginHandle.getStrIP();
				tmpport = 8089;
				LogUtils.feedback().i(TAG, "getSDCardConfigInfoFromMq: ip=" + tmpip + ", port=" + tmpport);
			}

			final LockObj lock = new LockObj();
			// A one-element array lets the callback write the state: 0 is no reply yet, 1 is
			// dev_on, 2 is dev_off. It is written under lock before notifyLock.
			final int mqTempType[] = { 0, };
			MqttCallInterface mqttCallInterface = new MqttCallInterface() {

				@Override
				public void recvData(int threadID, String session, String tag, byte[] data) {
					if (tag.equals("dev_on") == true) {
						synchronized (lock) {
							mqTempType[0] = 1;
							lock.notifyLock();
						}
					} else if (tag.equals("dev_off") == true) {
						synchronized (lock) {
							mqTempType[0] = 2;
							lock.notifyLock();
						}
					}

				}

				@Override
				public void recvData(int threadID, String session, String tag, byte[] data, int dataLen) {

				}

			};
			// The callback is registered before the exchange publish thread starts, so a dev_on or
			// dev_off that comes back quickly is not missed.
			MqttHelper.getInstance().putMqttCallInterfaceMap(mqttCallInterface, threadID);

			// 启动打开MQ交换线程
			long mqDeviceTime2 = System.currentTimeMillis();
			MqExchangeMap.setMqExchangeTimeInfo(loginHandle.getnDeviceID(), mqDeviceTime2, 6);
			MqttHelper.getInstance().mqExchangePublish(loginHandle.getnDeviceID(), tmpSession, callMqServiceHttpsResult, threadID, mmtsFuncString).start();

			LogUtils.d(TAG, "getSDCardConfigInfoFromMq: Start connect mqExchange socket");

			System.currentTimeMillis();
			socket = Functions.connectToServer(tmpip, tmpport, 8000);
			if (socket == null) {
				LogUtils.feedback().e(TAG, "getSDCardConfigInfoFromMq: connect mqExchange socket null");
				return deviceconfigInfo;
			}

			LogUtils.d(TAG, "getSDCardConfigInfoFromMq: finish connect mqExchange socket");
			socket.isConnected();
			try {
				if (socket.isConnected() == true && socket.isClosed() == false) {
					writer = socket.getOutputStream();
					reader = socket.getInputStream();
				}
			} catch (IOException ex) {
				Functions.newCloseSocket(socket, null, writer, loginHandle);
				LogUtils.feedback().e(TAG, "getSDCardConfigInfoFromMq: connect mqExchange socket error");
				ex.printStackTrace();
				return deviceconfigInfo;
			}

			if (writer == null || reader == null) {
				Functions.newCloseSocket(socket, reader, writer, loginHandle);
				LogUtils.feedback().e(TAG, "getSDCardConfigInfoFromMq: connect mqExchange writer or reader null");
				return deviceconfigInfo;
			}

			// 需要发送Mq主动请求
			if (isMR == true) {

				// region 发送Mq主动请求
				byte[] forwardRequestBuffer = Protocol.createForwardRequestBuffer(loginHandle.getnDeviceID(), callMqServiceHttpsResult.getChannel_handle(), callMqServiceHttpsResult.getChannel_token());
				if (forwardRequestBuffer == null) {
					Functions.newCloseSocket(socket, reader, writer, loginHandle);
					LogUtils.e(TAG, "getSDCardConfigInfoFromMq: createFrowardRequestBuffer is null!");
					return deviceconfigInfo;
				}
				try {
					writer.write(forwardRequestBuffer, 0, forwardRequestBuffer.length);
					writer.flush();
				} catch (IOException e) {
					Functions.newCloseSocket(socket, reader, writer, loginHandle);
					LogUtils.feedback feedbackLogger = LogUtils.feedback();
					IoExceptionLogger.logError(e, new StringBuilder("getSDCardConfigInfoFromMq: send forward req fail! e="), feedbackLogger, TAG);
					return deviceconfigInfo;
				}

				byte[] forwardRespBuffer = new byte[64];
				Arrays.fill(forwardRespBuffer, (byte) 0);
				int fowardRespSize = Functions.readBuffer(reader, forwardRespBuffer, 0, 64, 5000);
				LogUtils.d(TAG, IntStringConcat.concatIntString(fowardRespSize, "getSDCardConfigInfoFromMq: read forward resp size="));
				ForwardResponse forwardResponse = Protocol.parseForwardResponseHeader(forwardRespBuffer);
				LogUtils.feedback().d(TAG, new StringBuilder("getSDCardConfigInfoFromMq: forwardResp=").append(forwardResponse != null ? forwardResponse.toString() : null).toString());

				if (forwardResponse == null || forwardResponse.cmd != 1101) {
					Functions.newCloseSocket(socket, reader, writer, loginHandle);
					return deviceconfigInfo;
				}
				if (forwardResponse.result != 1000) {
					Functions.newCloseSocket(socket, reader, writer, loginHandle);
					return deviceconfigInfo;
				}

			}
			// endregion

			if (mqTempType[0] == 0) {
				// Waits up to 10 s for the device's dev_on or dev_off reply. If a reply arrived
				// before this point, no wait happens; dev_off closes the socket and gives up.
				lock.waitLock(1000 * 10);
			} else if (mqTempType[0] == 2) {
				try {
					socket.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
				return deviceconfigInfo;
			}

			if (mqTempType[0] == 0) {
				return deviceconfigInfo;
			}
			LogUtils.d(TAG, "getSDCardConfigInfoFromMq: wait mq result finish.");
		}

		// Streams are fetched again here so the cached-socket path and the MQ path share the
		// request loop. A disconnected socket leaves both null, which skips all requests.
		try {
			if (socket.isConnected() == true) {
				writer = socket.getOutputStream();
				reader = socket.getInputStream();
			} else {
				writer = null;
				reader = null;
			}
		} catch (IOException e2) {
			writer = null;
			reader = null;
		}

		if (writer != null && reader != null) {
			int totalSize = dpidList.size();
			// Requests go out at most 10 dpids per page. The 7 dpids here make pageCount 1 and
			// pageMod 7; 25 dpids would make 3 pages, with 5 on the last.
			int pageCount = totalSize / 10;
			int pageMod = totalSize % 10;
			if (pageMod > 0) {
				pageCount++;
			}

			for (int index = 0; index < pageCount; index++) {
				JSONArray dataArray = new JSONArray();
				if (index == (pageCount - 1) && pageMod > 0) {
					for (int i = 0; i < pageMod; i++) {
						dataArray.put(dpidList.get(index * 10 + i));
					}
				} else {
					for (int j = 0; j < 10; j++) {
						dataArray.put(dpidList.get(index * 10 + j));
					}
				}

				byte version = 1;
				byte secure = 2;
				int cmdType = 939722776;
				int device_subtype = 0x030300;
				short api_ver = 1;
				// The sid is narrowed to a byte, keeping only its low 8 bits.
				byte sessionLen = (byte) loginHandle.getSid();
				byte magicNum = 0;
				int randID = Protocol.createRandomId();

				JSONObject jsonObject = new JSONObject();
				// If the put fails, the request still goes out with an empty JSON object.
				try {
					jsonObject.put("dplist", dataArray);
				} catch (JSONException e1) {
					e1.printStackTrace();
					LogUtils.feedback().e(TAG, "getSDCardConfigInfoFromMq: put TR data json fail! e=" + e1.toString());
				}

				byte[] buffer = Protocol.createCommonJsonRequestBuffer(isMR, version, cmdType, device_subtype, api_ver, secure, sessionLen, magicNum, randID, jsonObject, loginHandle.getsKey());
				LogUtils.feedback().d(TAG, StringIntJoiner.joinStringsAndInts("getSDCardConfigInfoFromMq: param version=1, secure=2, sid=", ", magic=0, randId=", ", json=", sessionLen, randID).append(jsonObject.toString()).toString());
				if (buffer == null) {
					LoginHelper.closeDeviceConfigSocket(isMR);
					LogUtils.feedback().e(TAG, "getSDCardConfigInfoFromMq: create send data buffer is null!");
					deviceconfigInfo.setnResult(-257);
					return deviceconfigInfo;
				}

				try {
					writer.write(buffer, 0, buffer.length);
					writer.flush();
				} catch (IOException e) {
					LoginHelper.closeDeviceConfigSocket(isMR);
					LogUtils.feedback feedbackLogger = LogUtils.feedback();
					IoExceptionLogger.logError(e, new StringBuilder("getSDCardConfigInfoFromMq: send TR data fail! e="), feedbackLogger, TAG);
					deviceconfigInfo.setnResult(-257);
					return deviceconfigInfo;
				}

				int dataSize = 0;
				byte[] respBuffer = new byte[16];
				Arrays.fill(respBuffer, (byte) 0);
				dataSize = Functions.readBuffer(reader, respBuffer, 0, 16, 8000);
				LogUtils.d(TAG, IntStringConcat.concatIntString(dataSize, "getSDCardConfigInfoFromMq: read TR header size="));
				ResponseHeader respHeader = Protocol.parseResponseHeader(respBuffer);
				LogUtils.feedback().d(TAG, new StringBuilder("getSDCardConfigInfoFromMq: TR respHeader=").append(respHeader != null ? respHeader.toString() : null).toString());

				// The reply header is a fixed 16 bytes, and its cmd must echo the request's
				// cmdType. Anything else drops the cached socket.
				if (respHeader == null || respHeader.cmd != 939722776) {
					LoginHelper.closeDeviceConfigSocket(isMR);
					LogUtils.e(TAG, "getSDCardConfigInfoFromMq: TR respHeader is error!");
					deviceconfigInfo.setnResult(-257);
					return deviceconfigInfo;
				}

				if (respHeader.dataSize > 0) {
					byte[] dataBuffer = readResponseData(reader, respHeader.dataSize, 8000);
					dataSize = dataBuffer.length;
					LogUtils.d(TAG, ByteHexAppender.appendHex(dataBuffer, StringIntStringBuilderFactory.newBuilderWithIntAndString("getSDCardConfigInfoFromMq: read TR data size=", dataSize, ", dataHex=")));

					// A short body means the stream is out of step, so the cached socket is closed
					// rather than reused.
					if (dataSize < respHeader.dataSize) {
						LogUtils.e(TAG, BuilderIntStringAppender.appendIntAndString(StringIntStringBuilderFactory.newBuilderWithIntAndString("getSDCardConfigInfoFromMq: read TR data size error. (", dataSize, ", "), respHeader.dataSize, ")"));
						LoginHelper.closeDeviceConfigSocket(isMR);
						deviceconfigInfo.setnResult(-257);
						return deviceconfigInfo;
					}

					String strJson = Protocol.decryptJsonData(dataBuffer, respHeader.dataSize, respHeader.secureType, loginHandle.getsKey());
					LogUtils.d(TAG, StringConcat.concatStrings("getSDCardConfigInfoFromMq: TR jsonData=", strJson));
					Gson gson = new Gson();
					GetConfigResultJsonParse data = null;
					try {
						data = gson.fromJson(strJson, GetConfigResultJsonParse.class);
					} catch (Exception e2) {
						LogUtils.e(TAG, ExceptionToBuilder.appendExceptionString(e2, new StringBuilder("getSDCardConfigInfoFromMq: parse record json fail! e=")));
						data = null;
					}
					if (data == null) {
						LogUtils.e(TAG, "getSDCardConfigInfoFromMq: json parse is null!");
						LoginHelper.closeDeviceConfigSocket(isMR);
						deviceconfigInfo.setnResult(-257);
						return deviceconfigInfo;
					}

					// 继续解析json包
					if (Protocol.isResultOk(data, version, randID, respHeader, 197377)) {
						if (data.getResult().getCode() != 1000) {
							deviceconfigInfo.setnResult(data.getResult().getCode());
						} else {
							if (data.getData() != null) {
								deviceconfigInfo = parseDeviceConfig2(deviceconfigInfo, data.getData().getDplist_result());
								deviceconfigInfo.setnResult(256);
							}
						}
					}
				}
			}
		}

		// On success the socket is cached, together with the session key and sid, for the next
		// config call. Error paths inside the loop close it instead.
		LoginHelper.setDeviceConfigSocket(socket, isMR, loginHandle.getsKey(), loginHandle.getSid());

		return deviceconfigInfo;
	}

	/**
	 * Reads up to size bytes into a buffer that starts at min(size, 4096) and doubles, capped at
	 * size. For size 10000 it grows 4096, 8192, 10000. It stops early on a read of zero or less,
	 * or on a short read, and returns only the bytes received, so the caller must compare the
	 * length with the expected size.
	 */
	private static byte[] readResponseData(InputStream reader, int size, int timeout) {
		byte[] data = new byte[Math.min(size, 4096)];
		int total = 0;
		while (total < size) {
			if (total == data.length) {
				data = Arrays.copyOf(data, (int) Math.min((long) size, (long) data.length * 2));
			}
			int wanted = data.length - total;
			int n = Functions.readBuffer(reader, data, total, wanted, timeout);
			if (n <= 0) {
				break;
			}
			total += n;
			if (n < wanted) {
				break;
			}
		}
		// Trims to the bytes actually read, so a short result is never padded.
		return total == data.length ? data : Arrays.copyOf(data, total);
	}

}
