package com.ralnoto.sdk.setting;

import com.google.gson.Gson;
import com.ralnoto.sdk.defines.Protocol;
import com.ralnoto.sdk.json.ActionResultJsonParse;
import com.ralnoto.sdk.json.GetConfigResultJsonParse;
import com.ralnoto.sdk.json.RepeaterStationDeviceListJsonParse;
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
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DeviceConfigSetting {
	private static final String TAG = "DeviceConfigSetting";
	private static final int DATA_SIZE = 512;
	public static final byte[] data = new byte[DATA_SIZE];
	
	/**
	 * 获取TR基本接入点信息、设备列表和WAN口定时切断信息
	 * @param loginHandle
	 * @return RepeaterStationInfo
	 */
	public static RepeaterStationInfo getRepeaterStationAccessPointInfoAndDeviceListAndWanCutOff(LoginHandle loginHandle) {
		// -257 is the failure value used throughout; 256 marks success.
		RepeaterStationInfo repeaterStationInfo = new RepeaterStationInfo();
		repeaterStationInfo.setResult(-257);

		if (loginHandle == null) {
			LogUtils.e(TAG, "getRepeaterStationAccessPointInfoAndDeviceListAndWanCutOff: loginHandle is null!");
			return repeaterStationInfo;
		}
				
		boolean isMRMode = loginHandle.isMRMode();
		boolean isLanPassMode = loginHandle.isLanPassMode();
		String strServerIP = loginHandle.getStrLanIP();
		// The port used when no call signal overrides it.
		int nServerPort = 8089;
		String strDomain = null;

		CallSignalHttpsResult callSignalInfo = null;
		Socket socket = null;
		// At most two passes. A LAN pass that fails to connect switches to MR mode for the second
		// pass. In MR mode a failed call signal skips straight to the next pass, so the signal is
		// tried at most twice.
		for (int i = 0; i < 2; i++) {
			if (isMRMode) {
				callSignalInfo = LoginHelper.callSignalFromHttpsSync(GlobalDefines.sAccessToken, loginHandle.getnDeviceID(), loginHandle.getModel(), (byte) 6, 30000);
				if (callSignalInfo != null && callSignalInfo.getResult() == 256) {
					strDomain = callSignalInfo.getDomain();
					strServerIP = callSignalInfo.getTRSIP();
					nServerPort = callSignalInfo.getTRSPort();
				} else {
					LogUtils.e("DeviceConfigSetting", "getRepeaterStationAccessPointInfoAndDeviceListAndWanCutOff: call signal fail! result=" + (callSignalInfo != null ? Integer.valueOf(callSignalInfo.getResult()) : null));
					continue;
				}
			}
			// A domain is only ever set by a successful call signal. The domain is tried first and
			// the IP is used if it fails.
			if (strDomain != null && strDomain.length() != 0) {
				socket = Functions.connectToServer(strDomain, nServerPort, 5000);
				//域名连接失败则使用IP连接
				if (socket == null) {
					socket = Functions.connectToServer(strServerIP, nServerPort, 5000);
				}
			} else {
				socket = Functions.connectToServer(strServerIP, nServerPort, 5000);
			}

			// Stop after a connection, after any MR attempt, or in LAN pass mode, which never
			// falls back to MR. Only a failed plain LAN attempt reaches the switch below.
			if (socket != null || isMRMode || isLanPassMode) {
				break;
			}
			//LAN模式下也进行MR模式连接
			isMRMode = true;
		}

		LogUtils.d(TAG, "getRepeaterStationAccessPointInfoAndDeviceListAndWanCutOff: socket=" + socket);
		if (socket == null) {
			LogUtils.e(TAG, "getRepeaterStationAccessPointInfoAndDeviceListAndWanCutOff: socket is null!");
			return repeaterStationInfo;
		}

		OutputStream outputStream = null;
		InputStream inputStream = null;
		boolean isSocketConnectSuccessful = false;
		try {
			if (socket.isConnected()) {
				outputStream = socket.getOutputStream();
				inputStream = socket.getInputStream();
				isSocketConnectSuccessful = true;
			}
		} catch (IOException e) {
			isSocketConnectSuccessful = false;
			inputStream = null;
		}
		if (isSocketConnectSuccessful) {
			// Reaching here in MR mode means this pass got a socket after a call signal with
			// result 256, so callSignalInfo holds that pass's channel handle and token.
			if (isMRMode) {
				//发送转发请求
				byte[] buffer = Protocol.createForwardRequestBuffer(loginHandle.getnDeviceID(), callSignalInfo.getChannelHandle(), callSignalInfo.getChannelToken());
				if (buffer == null) {
					Functions.closeSocket(socket, inputStream, outputStream);
					LogUtils.e(TAG, "getRepeaterStationAccessPointInfoAndDeviceListAndWanCutOff: createFrowardRequestBuffer is null!");
					return repeaterStationInfo;
				}
				try {
					outputStream.write(buffer, 0, buffer.length);
					outputStream.flush();
				} catch (IOException e) {
					Functions.closeSocket(socket, inputStream, outputStream);
					LogUtils.e(TAG, "getRepeaterStationAccessPointInfoAndDeviceListAndWanCutOff: send forward req fail! e=" + e);
					return repeaterStationInfo;
				}
				// 解析forward req返回
				byte[] forwardRespBuffer = new byte[64];
				Arrays.fill(forwardRespBuffer, (byte) 0);
				int nReadSize = Functions.readBuffer(inputStream, forwardRespBuffer, 0, 64, 5000);
				LogUtils.d( "DeviceConfigSetting", "getRepeaterStationAccessPointInfoAndDeviceListAndWanCutOff: read forward resp size=" + nReadSize);
				ForwardResponse forwardResp = Protocol.parseForwardResponseHeader(forwardRespBuffer);
				LogUtils.d( "DeviceConfigSetting", "getRepeaterStationAccessPointInfoAndDeviceListAndWanCutOff: forwardResp=" + (forwardResp != null ? forwardResp.toString() : null));
				// Both the forward reply command and its result must match before any request is
				// sent through the relay. Otherwise the socket is closed and -257 is returned.
				if (forwardResp == null || forwardResp.cmd != 1101) {
					Functions.closeSocket(socket, inputStream, outputStream);
					return repeaterStationInfo;
				}
				if (forwardResp.result != 1000) {
					Functions.closeSocket(socket, inputStream, outputStream);
					return repeaterStationInfo;
				}
			}

			RepeaterStationAccessPointInfo accessPointInfo = new RepeaterStationAccessPointInfo();
			accessPointInfo.setResult(-257);
			RepeaterStationWanCutOffScheduleInfo wanCutOffScheduleInfo = new RepeaterStationWanCutOffScheduleInfo();
			wanCutOffScheduleInfo.setResult(-257);

			short version = 1;
			byte sid = (byte) loginHandle.getSid();
			int sequence = Protocol.createRandomId();
			//组装json数据
			JSONObject jsonObject = new JSONObject();
			JSONArray dplist = new JSONArray();
			try {
				dplist.put(Protocol.DPID_BS_BASIC_ACCESS_POINT);
				dplist.put(Protocol.DPID_BS_DEVSCR_WAN_CUTOFF_SCHEDULE);
				jsonObject.put("dplist", dplist);
			} catch (JSONException e) {
				e.printStackTrace();
				LogUtils.e(TAG, "getRepeaterStationAccessPointInfoAndDeviceListAndWanCutOff: put TR data json fail! e=" + e.getMessage());
			}

			byte[] sKey = loginHandle.getsKey();
			// The reply is matched against command 939722776. isResultOk below expects code
			// 197377, one more than the 197376 sent here. The device-list request follows the same
			// pairing, 197384 with 197385.
			byte[] buffer = Protocol.createCommonJsonRequestBuffer(isMRMode, 1, 939722776, 197376, version, (byte) 2, sid, (byte) 0, sequence, jsonObject, sKey);
			LogUtils.d( "DeviceConfigSetting", "getRepeaterStationAccessPointInfoAndDeviceListAndWanCutOff: param version=1, secure=2, sid=" + sid + ", magic=0, randId=" + sequence + ", json=" + jsonObject);
			if (buffer == null) {
				Functions.closeSocket(socket, inputStream, outputStream);
				LogUtils.e(TAG, "getRepeaterStationAccessPointInfoAndDeviceListAndWanCutOff: create send data buffer is null!");
				repeaterStationInfo.setResult(-257);
				return repeaterStationInfo;
			}
			try {
				outputStream.write(buffer, 0, buffer.length);
				outputStream.flush();
			} catch (IOException e) {
				Functions.closeSocket(socket, inputStream, outputStream);
				LogUtils.e(TAG, "getRepeaterStationAccessPointInfoAndDeviceListAndWanCutOff: send TR data fail! e=" + e);
				repeaterStationInfo.setResult(-257);
				return repeaterStationInfo;
			}
			byte[] headerBuffer = new byte[16];
			Arrays.fill(headerBuffer, (byte) 0);
			int nRead = Functions.readBuffer(inputStream, headerBuffer, 0, 16, 8000);
			LogUtils.d( "DeviceConfigSetting", "getRepeaterStationAccessPointInfoAndDeviceListAndWanCutOff: read TR header size=" + nRead);
			ResponseHeader respHeader = Protocol.parseResponseHeader(headerBuffer);
			LogUtils.d( "DeviceConfigSetting", "getRepeaterStationAccessPointInfoAndDeviceListAndWanCutOff: TR respHeader=" + (respHeader != null ? respHeader.toString() : null));
			if (respHeader == null || respHeader.cmd != 939722776) {
				Functions.closeSocket(socket, inputStream, outputStream);
				LogUtils.e(TAG, "getRepeaterStationAccessPointInfoAndDeviceListAndWanCutOff: TR respHeader is error!");
				repeaterStationInfo.setResult(-257);
				return repeaterStationInfo;
			}

			// With a zero data size, access point and WAN info are never set on the result, but
			// the device-list requests still go out on the same socket.
			if (respHeader.dataSize > 0) {
				byte[] dataBuffer = readDataBuffer(inputStream, respHeader.dataSize, 8000);
				nRead = dataBuffer.length;
				LogUtils.d( "DeviceConfigSetting", "getRepeaterStationAccessPointInfoAndDeviceListAndWanCutOff: read TR data size=" + nRead + ", dataHex=" + toHexString(dataBuffer));
				if (nRead < respHeader.dataSize) {
					LogUtils.e(TAG, "getRepeaterStationAccessPointInfoAndDeviceListAndWanCutOff: read TR data size error. (" + nRead + ", " + respHeader.dataSize + ")");
					Functions.closeSocket(socket, inputStream, outputStream);
					repeaterStationInfo.setResult(-257);
					return repeaterStationInfo;
				}

				//解密json串
				String decryptJsonData = Protocol.decryptJsonData(dataBuffer, respHeader.dataSize, respHeader.secureType, loginHandle.getsKey());
				LogUtils.d( "DeviceConfigSetting", "getRepeaterStationAccessPointInfoAndDeviceListAndWanCutOff: TR jsonData=" + decryptJsonData);
				GetConfigResultJsonParse jsonParse = null;
				try {
					Gson gson = new Gson();
					jsonParse = gson.fromJson(decryptJsonData, GetConfigResultJsonParse.class);
				} catch (Exception e) {
					LogUtils.e(TAG, "getRepeaterStationAccessPointInfoAndDeviceListAndWanCutOff: parse record json fail! e=" + e);
				}
				// Gson also yields null for a null or empty decrypted string, so this covers
				// decryption that produced nothing as well as malformed JSON.
				if (jsonParse == null) {
					LogUtils.e(TAG, "getRepeaterStationAccessPointInfoAndDeviceListAndWanCutOff: json parse is null!");
					Functions.closeSocket(socket, inputStream, outputStream);
					repeaterStationInfo.setResult(-257);
					return repeaterStationInfo;
				}
				// The sequence passed here is the random id of the request just sent, so a reply
				// must answer the latest request. Each page request draws a fresh id.
				boolean bIsOK = Protocol.isResultOk(jsonParse, 1, sequence, respHeader, 197377);
				if (bIsOK) {
					// A code other than 1000 is copied into both sub-results, so the caller sees
					// the device's error code instead of -257.
					if (jsonParse.getResult().getCode() != 1000) {
						accessPointInfo.setResult(jsonParse.getResult().getCode());
						wanCutOffScheduleInfo.setResult(jsonParse.getResult().getCode());
					} else {
						if (jsonParse.getData() != null) {
							DeviceConfigInfo deviceConfigInfo = parseDeviceConfig(new DeviceConfigInfo(), jsonParse.getData().getDplist_result());
							// When the parsed config has no repeater station part, both
							// sub-results take the overall parse result instead.
							if (deviceConfigInfo.getRepeaterStationInfo() != null) {
								if (deviceConfigInfo.getRepeaterStationInfo().getAccessPointInfo() != null) {
									accessPointInfo = deviceConfigInfo.getRepeaterStationInfo().getAccessPointInfo();
								} else {
									accessPointInfo.setResult(deviceConfigInfo.getRepeaterStationInfo().getResult());
								}
								//WAN口定时切断
								if (deviceConfigInfo.getRepeaterStationInfo() != null) {
									if (deviceConfigInfo.getRepeaterStationInfo().getWanCutOffScheduleInfo() != null) {
										wanCutOffScheduleInfo = deviceConfigInfo.getRepeaterStationInfo().getWanCutOffScheduleInfo();
									} else {
										wanCutOffScheduleInfo.setResult(deviceConfigInfo.getRepeaterStationInfo().getResult());
									}
								}
							} else {
								// Falls back to the top-level parse result for both access point
								// and WAN schedule.
								accessPointInfo.setResult(deviceConfigInfo.getnResult());
								wanCutOffScheduleInfo.setResult(deviceConfigInfo.getnResult());
							}
						}
					}

					repeaterStationInfo.setAccessPointInfo(accessPointInfo);
					repeaterStationInfo.setWanCutOffScheduleInfo(wanCutOffScheduleInfo);
				}
			}

			//控制发送3次获取列表
			boolean isDeviceListOK = false;
			int nCountSend = 0;
			int nCurPage = 1, nTotalPage = 1;
			RepeaterStationDeviceListInfo repeaterStationDeviceListInfo = new RepeaterStationDeviceListInfo();
			repeaterStationDeviceListInfo.setResult(-257);
			List<RepeaterStationDeviceInfo> repeaterStationDeviceInfoList = new ArrayList<>();
			repeaterStationDeviceListInfo.setDeviceInfoList(repeaterStationDeviceInfoList);
			Gson gson = new Gson();
			// Pages of 8 entries are requested from page 1. nCountSend counts sends since the last
			// page that parsed, and is reset to 0 on each success. So the loop ends after the last
			// page or after three sends in a row that yielded no list.
			while (true) {
				nCountSend += 1;		//控制循环次数
				// sid, sequence and key are read again for every page, so each request is built
				// from the handle's current values.
				version = 1;
				sid = (byte) loginHandle.getSid();
				sequence = Protocol.createRandomId();
				//组装json数据
				jsonObject = new JSONObject();
				JSONObject jsonData = null;
				try {
					jsonObject.put("cpp", 8);
					jsonObject.put("page", nCurPage);
					jsonData = createActionJsonObj(Protocol.DAID_BS_DEVMGM_DEVLIST, jsonObject);
				} catch (JSONException e) {
					e.printStackTrace();
					LogUtils.e(TAG, "getRepeaterStationAccessPointInfoAndDeviceListAndWanCutOff: put TR data json fail! e=" + e.getMessage());
				}

				sKey = loginHandle.getsKey();
				buffer = Protocol.createCommonJsonRequestBuffer(isMRMode, 1, 939722776, 197384, version, (byte) 2, sid, (byte) 0, sequence, jsonData, sKey);
				LogUtils.d( "DeviceConfigSetting", "getRepeaterStationAccessPointInfoAndDeviceList: param version=1, secure=2, sid=" + sid + ", magic=0, randId=" + sequence + ", json=" + jsonData);
				if (buffer == null) {
					Functions.closeSocket(socket, inputStream, outputStream);
					LogUtils.e(TAG, "getRepeaterStationAccessPointInfoAndDeviceListAndWanCutOff: create send data buffer is null!");
					return repeaterStationInfo;
				}
				try {
					outputStream.write(buffer, 0, buffer.length);
					outputStream.flush();
				} catch (IOException e) {
					Functions.closeSocket(socket, inputStream, outputStream);
					LogUtils.e(TAG, "getRepeaterStationAccessPointInfoAndDeviceListAndWanCutOff: send TR data fail! e=" + e);
					return repeaterStationInfo;
				}
				headerBuffer = new byte[16];
				Arrays.fill(headerBuffer, (byte) 0);
				nRead = Functions.readBuffer(inputStream, headerBuffer, 0, 16, 8000);
				LogUtils.d( "DeviceConfigSetting", "getRepeaterStationAccessPointInfoAndDeviceListAndWanCutOff: read TR header size=" + nRead);
				respHeader = Protocol.parseResponseHeader(headerBuffer);
				LogUtils.d( "DeviceConfigSetting", "getRepeaterStationAccessPointInfoAndDeviceListAndWanCutOff: TR respHeader=" + (respHeader != null ? respHeader.toString() : null));
				if (respHeader == null || respHeader.cmd != 939722776) {
					Functions.closeSocket(socket, inputStream, outputStream);
					LogUtils.e(TAG, "getRepeaterStationAccessPointInfoAndDeviceListAndWanCutOff: TR respHeader is error!");
					return repeaterStationInfo;
				}
				if (respHeader.dataSize > 0) {
					byte[] dataBuffer = readDataBuffer(inputStream, respHeader.dataSize, 8000);
					nRead = dataBuffer.length;
					LogUtils.d( "DeviceConfigSetting", "getRepeaterStationAccessPointInfoAndDeviceListAndWanCutOff: read TR data size=" + nRead + ", dataHex=" + toHexString(dataBuffer));
					if (nRead < respHeader.dataSize) {
						LogUtils.e(TAG, "getRepeaterStationAccessPointInfoAndDeviceListAndWanCutOff: read TR data size error. (" + nRead + ", " + respHeader.dataSize + ")");
						Functions.closeSocket(socket, inputStream, outputStream);
						return repeaterStationInfo;
					}

					//解密json串
					String decryptJsonData = Protocol.decryptJsonData(dataBuffer, respHeader.dataSize, respHeader.secureType, loginHandle.getsKey());
					LogUtils.d( "DeviceConfigSetting", "getRepeaterStationAccessPointInfoAndDeviceListAndWanCutOff: TR jsonData=" + decryptJsonData);

					ActionResultJsonParse jsonParse = null;
					try {
						jsonParse = gson.fromJson(decryptJsonData, ActionResultJsonParse.class);
					} catch (Exception e) {
						LogUtils.e(TAG, "getRepeaterStationAccessPointInfoAndDeviceListAndWanCutOff: parse record json fail! e=" + e);
					}
					if (jsonParse == null) {
						LogUtils.e(TAG, "getRepeaterStationAccessPointInfoAndDeviceListAndWanCutOff: json parse is null!");
						Functions.closeSocket(socket, inputStream, outputStream);
						return repeaterStationInfo;
					}
					//判断返回的json结果
					boolean bIsOK = Protocol.isResultOk(jsonParse, 1, sequence, respHeader, 197385);
					if (bIsOK) {
						//判断设备列表返回值的code是否是1000
						if (jsonParse.getResult().getCode() != 1000) {
							repeaterStationDeviceListInfo.setResult(jsonParse.getResult().getCode());
						} else {
							if (jsonParse.getData() != null && jsonParse.getData().getOut() != null) {
								//解析获取设备列表数据
								String strOut = gson.toJson(jsonParse.getData().getOut());
								LogUtils.d(TAG, "getRepeaterStationAccessPointInfoAndDeviceListAndWanCutOff: strOut=" + strOut);
								RepeaterStationDeviceListJsonParse repeaterStationDeviceListJsonParse = null;
								try {
									repeaterStationDeviceListJsonParse = gson.fromJson(strOut, RepeaterStationDeviceListJsonParse.class);
								} catch (Exception e) {
									LogUtils.e(TAG, "getRepeaterStationAccessPointInfoAndDeviceListAndWanCutOff: repeater station device list info parse fail!");
								}
								if (repeaterStationDeviceListJsonParse != null) {
									// Success is recorded per page. A later failed page does not
									// undo 256 or drop entries already collected, because the list
									// object is shared across pages.
									repeaterStationDeviceListInfo.setResult(256);
									//发送次数对应页码
									nCurPage += 1;

									// Total pages is col divided by 8, rounded up. For example,
									// col 17 gives 2 plus 1 for the remainder, so 3 pages. col 0
									// gives 0 pages, so only page 1 is ever requested.
									nTotalPage = repeaterStationDeviceListJsonParse.getCol() / 8;
									if (repeaterStationDeviceListJsonParse.getCol() % 8 > 0) {
										++nTotalPage;
									}
									if (repeaterStationDeviceListJsonParse.getList() != null) {
										//存储接收到的信息
										List<RepeaterStationDeviceListJsonParse.ListBean> listBeanList = repeaterStationDeviceListJsonParse.getList();
										for (int i = 0; i < listBeanList.size(); i++) {
											RepeaterStationDeviceInfo repeaterStationDeviceInfo = new RepeaterStationDeviceInfo();
											repeaterStationDeviceInfo.setDid(listBeanList.get(i).getDid());
											repeaterStationDeviceInfo.setPlat(listBeanList.get(i).getPlat());
											repeaterStationDeviceInfo.setSeri(listBeanList.get(i).getSeri());
											repeaterStationDeviceInfo.setFlags(listBeanList.get(i).getFlags());
											repeaterStationDeviceInfo.setMac(listBeanList.get(i).getMac());
											repeaterStationDeviceInfo.setHostname(listBeanList.get(i).getHn());
											repeaterStationDeviceInfoList.add(repeaterStationDeviceInfo);
										}
									}
									//数据获取成功后，将循环次数置为0
									nCountSend = 0;
								}
							}
						}
						// The same list object is set again on each page, so entries accumulate
						// across pages in page order.
						repeaterStationInfo.setDeviceListInfo(repeaterStationDeviceListInfo);
					}
				}

				//当前页大于总页数 或发送次数达到3次
				if (nCurPage > nTotalPage || nCountSend >= 3) {
					// Both exit conditions set this, so a top-level result of 256 means the paging
					// loop finished, not that every page arrived. Any early return leaves the
					// result at -257, though sub-results set before it stay attached.
					isDeviceListOK = true;
					break;
				}
			}
			if (isDeviceListOK) {
				repeaterStationInfo.setResult(256);
			}
		}
		// Only the MR path sends a shutdown before closing. The early returns above close the
		// socket without it.
		if (isMRMode) {
			Protocol.sendShutDown(outputStream, (byte) loginHandle.getSid());
		}
		Functions.closeSocket(socket, inputStream, outputStream);
		return repeaterStationInfo;
	}

	// 分块读取数据，缓冲区随实际收到的字节数增长
	private static byte[] readDataBuffer(InputStream inputStream, int size, int timeout) {
		// The initial capacity is capped at 512 and floored at 0, so a large or negative
		// advertised size is not preallocated. A negative size returns an empty array.
		ByteArrayOutputStream out = new ByteArrayOutputStream(Math.max(0, Math.min(size, DATA_SIZE)));
		byte[] chunk = new byte[DATA_SIZE];
		int remaining = size;
		// Reads in chunks of up to 512 bytes. For example, size 1300 gives 512, 512 and 276.
		// Reading stops at the first read of zero or fewer bytes or at a short chunk, so the
		// result may be shorter than size; callers compare lengths.
		while (remaining > 0) {
			int nChunk = Math.min(remaining, DATA_SIZE);
			int n = Functions.readBuffer(inputStream, chunk, 0, nChunk, timeout);
			if (n <= 0) {
				break;
			}
			// Clamps the count so a reported value above the request cannot write past the bytes
			// the chunk was asked to hold.
			n = Math.min(n, nChunk);
			out.write(chunk, 0, n);
			remaining -= n;
			if (n < nChunk) {
				break;
			}
		}
		return out.toByteArray();
	}

	// 字节数组转十六进制字符串，用于日志输出
	private static String toHexString(byte[] bytes) {
		StringBuilder builder = new StringBuilder();
		for (byte b : bytes) {
			// Formatting a negative byte with %02X gives its unsigned value, so each byte always
			// yields exactly two characters.
			builder.append(String.format("%02X", b));
		}
		return builder.toString();
	}
}
