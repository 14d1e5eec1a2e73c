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
import com.ralnoto.sdk.format.RequestParamLogBuilder;
import com.ralnoto.sdk.format.SocketCloseBuilder;
import com.ralnoto.sdk.format.SocketConcat;
import com.ralnoto.sdk.format.StringConcat;
import com.ralnoto.sdk.format.StringIntJoiner;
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

	public static RepeaterStationInfo getRepeaterStationAccessPointInfoAndDeviceList(LoginHandle loginHandle) {
		RepeaterStationInfo repeaterStationInfo = new RepeaterStationInfo();
		repeaterStationInfo.setResult(-257);
		if (loginHandle == null) {
			LogUtils.e("DeviceConfigSetting", "getRepeaterStationAccessPointInfoAndDeviceList: loginHandle is null!");
			return repeaterStationInfo;
		}
		boolean isServerForward = loginHandle.isMRMode();
		boolean isLanMode = loginHandle.isLanPassMode();
		String trsIPStr = loginHandle.getStrLanIP();
		String trsDomain = null;
		int trsPort = 8089;
		Socket socket = null;
		CallSignalHttpsResult callSignalHttpsResult = null;
		for (int loopcount = 0; loopcount < 2; loopcount++) {
			if (isServerForward) { //需要中转
				callSignalHttpsResult = LoginHelper.callSignalFromHttpsSync(GlobalDefines.sAccessToken,
						loginHandle.getnDeviceID(), loginHandle.getModel(), (byte) 6, 30000);
				if (callSignalHttpsResult == null || callSignalHttpsResult.getResult() != 256) {
					LogUtils.e("DeviceConfigSetting", "getRepeaterStationAccessPointInfoAndDeviceList: call signal fail! result="
							+ (callSignalHttpsResult != null ? callSignalHttpsResult.getResult() : null));
					continue;
				}
				trsDomain = callSignalHttpsResult.getDomain();
				trsIPStr = callSignalHttpsResult.getTRSIP();
				trsPort = callSignalHttpsResult.getTRSPort();
			}
			if (trsDomain != null && trsDomain.length() != 0) { //有域名时需要尝试域名和IP
				socket = Functions.connectToServer(trsDomain, trsPort, 5000);
				if (socket == null) {
					socket = Functions.connectToServer(trsIPStr, trsPort, 5000);
				}
			} else {
				socket = Functions.connectToServer(trsIPStr, trsPort, 5000);
			}
			if (socket != null || isServerForward || isLanMode) {
				break;
			}
			isServerForward = true; //公网IP连接失败，尝试通信服务器中转
		}
		LogUtils.d("DeviceConfigSetting",
				SocketConcat.concatSocket("getRepeaterStationAccessPointInfoAndDeviceList: socket=", socket));
		if (socket == null) {
			LogUtils.e("DeviceConfigSetting", "getRepeaterStationAccessPointInfoAndDeviceList: socket is null!");
			return repeaterStationInfo;
		}

		InputStream inputStream = null;
		OutputStream outputStream = null;
		boolean bConnected = false;
		try {
			if (socket.isConnected()) {
				outputStream = socket.getOutputStream();
				inputStream = socket.getInputStream();
				bConnected = true;
			}
		} catch (IOException e) {
		}
		if (bConnected) {
			int iReadCount;
			if (isServerForward) {
				byte[] conCmdBuffer = Protocol.createForwardRequestBuffer(loginHandle.getnDeviceID(),
						callSignalHttpsResult.getChannelHandle(), callSignalHttpsResult.getChannelToken());
				if(conCmdBuffer == null) {
					Functions.closeSocket(socket, inputStream, outputStream);
					LogUtils.e("DeviceConfigSetting", "getRepeaterStationAccessPointInfoAndDeviceList: createFrowardRequestBuffer is null!");
					return repeaterStationInfo;
				}
				try {
					outputStream.write(conCmdBuffer, 0, conCmdBuffer.length);
					outputStream.flush();
				} catch (IOException e) {
					LogUtils.e("DeviceConfigSetting", IoExceptionAppender.appendIoException(e,
							SocketCloseBuilder.closeSocketToBuilder(socket, inputStream, outputStream,
									"getRepeaterStationAccessPointInfoAndDeviceList: send forward req fail! e=")));
					return repeaterStationInfo;
				}
				byte[] forwardRespBuffer = new byte[64];
				Arrays.fill(forwardRespBuffer, (byte) 0);
				iReadCount = Functions.readBuffer(inputStream, forwardRespBuffer, 0, 64, 5000);
				LogUtils.d("DeviceConfigSetting", IntStringConcat.concatIntString(iReadCount,
						"getRepeaterStationAccessPointInfoAndDeviceList: read forward resp size="));
				ForwardResponse pForwardResponse = Protocol.parseForwardResponseHeader(forwardRespBuffer);
				LogUtils.d("DeviceConfigSetting", "getRepeaterStationAccessPointInfoAndDeviceList: forwardResp="
						+ (pForwardResponse != null ? pForwardResponse.toString() : null));
				if (pForwardResponse == null || pForwardResponse.cmd != 1101) {
					Functions.closeSocket(socket, inputStream, outputStream);
					return repeaterStationInfo;
				}
				if (pForwardResponse.result != 1000) {
					Functions.closeSocket(socket, inputStream, outputStream);
					return repeaterStationInfo;
				}
			}

			int accessPointGetSeq = 1;
			byte[] sKey;
			byte sid;
			int randId;
			JSONObject contentObject;
			byte[] requestBuf;
			JSONArray dpListArray;
			RepeaterStationAccessPointInfo repeaterStationAccessPointInfo = new RepeaterStationAccessPointInfo();
			repeaterStationAccessPointInfo.setResult(-257);
			sid = (byte) loginHandle.getSid();
			randId = Protocol.createRandomId();
			contentObject = new JSONObject();

			dpListArray = new JSONArray();
			try {
				dpListArray.put(Protocol.DPID_BS_BASIC_ACCESS_POINT);
				contentObject.put("dplist", dpListArray);
			} catch (JSONException e) {
				LogUtils.e("DeviceConfigSetting", JsonExceptionAppender.appendJsonException(e, JsonExceptionPrinter.printJsonExceptionTrace(e,
						"getRepeaterStationAccessPointInfoAndDeviceList: put TR data json fail! e=")));
			}
			sKey = loginHandle.getsKey();
			requestBuf = Protocol.createCommonJsonRequestBuffer(isServerForward, accessPointGetSeq, 939722776,
					197376, (short) 1, (byte) 2, sid, (byte) 0, randId, contentObject, sKey);
			LogUtils.d("DeviceConfigSetting", JsonObjectAppender.appendJson(contentObject,
					RequestParamLogBuilder.createBuilder(
							"getRepeaterStationAccessPointInfoAndDeviceList: param version=1, secure=2, sid=",
							", magic=0, randId=", ", json=", sid, randId)));
			if (requestBuf == null) {
				Functions.closeSocket(socket, inputStream, outputStream);
				LogUtils.e("DeviceConfigSetting", "getRepeaterStationAccessPointInfoAndDeviceList: create send data buffer is null!");
				repeaterStationInfo.setResult(-257);
				return repeaterStationInfo;
			}

			try {
				outputStream.write(requestBuf, 0, requestBuf.length);
				outputStream.flush();
			} catch (IOException e) {
				LogUtils.e("DeviceConfigSetting", IoExceptionAppender.appendIoException(
						e,
						SocketCloseBuilder.closeSocketToBuilder(socket, inputStream, outputStream,
								"getRepeaterStationAccessPointInfoAndDeviceList: send TR data fail! e=")));
				repeaterStationInfo.setResult(-257);
				return repeaterStationInfo;
			}

			byte[] headerBuffer = new byte[16];
			Arrays.fill(headerBuffer, (byte) 0);
			iReadCount = Functions.readBuffer(inputStream, headerBuffer, 0, 16, 8000);
			LogUtils.d("DeviceConfigSetting", IntStringConcat.concatIntString(iReadCount,
					"getRepeaterStationAccessPointInfoAndDeviceList: read TR header size="));

			ResponseHeader respHeader = Protocol.parseResponseHeader(headerBuffer);
			LogUtils.d("DeviceConfigSetting", "getRepeaterStationAccessPointInfoAndDeviceList: TR respHeader="
					+ (respHeader != null ? respHeader.toString() : null));
			if (respHeader == null || respHeader.cmd != 939722776) {
				Functions.closeSocket(socket, inputStream, outputStream);
				LogUtils.e("DeviceConfigSetting", "getRepeaterStationAccessPointInfoAndDeviceList: TR respHeader is error!");
				repeaterStationInfo.setResult(-257);
				return repeaterStationInfo;
			}
			if (respHeader.dataSize > 0) {
				byte[] byteBuffer = new byte[respHeader.dataSize];
				Arrays.fill(byteBuffer, (byte) 0);
				iReadCount = Functions.readBuffer(inputStream, byteBuffer, 0, respHeader.dataSize, 8000);
				LogUtils.d("DeviceConfigSetting", ByteHexAppender.appendHex(byteBuffer,
						StringIntJoiner.joinToBuilder("getRepeaterStationAccessPointInfoAndDeviceList: read TR data size=",
								iReadCount, ", dataHex=")));
				if (iReadCount < respHeader.dataSize) {
					LogUtils.e("DeviceConfigSetting", BuilderIntStringAppender.appendIntString(
							StringIntJoiner.joinToBuilder(
									"getRepeaterStationAccessPointInfoAndDeviceList: read TR data size error. (",
									iReadCount, ", "),
							respHeader.dataSize, ")"));
					Functions.closeSocket(socket, inputStream, outputStream);
					repeaterStationInfo.setResult(-257);
					return repeaterStationInfo;
				}
				String jsonData = Protocol.decryptJsonData(byteBuffer, respHeader.dataSize, respHeader.secureType,
						loginHandle.getsKey());
				LogUtils.d("DeviceConfigSetting",
						StringConcat.concatStrings("getRepeaterStationAccessPointInfoAndDeviceList: TR jsonData=", jsonData));

				GetConfigResultJsonParse parseResult = null;
				try {
					parseResult = new Gson().fromJson(jsonData, GetConfigResultJsonParse.class);
				} catch (Exception e) {
					LogUtils.e("DeviceConfigSetting", ExceptionToBuilder.appendException(e,
							new StringBuilder("getRepeaterStationAccessPointInfoAndDeviceList: parse record json fail! e=")));
				}
				if (parseResult == null) {
					LogUtils.e("DeviceConfigSetting", "getRepeaterStationAccessPointInfoAndDeviceList: json parse is null!");
					Functions.closeSocket(socket, inputStream, outputStream);
					repeaterStationInfo.setResult(-257);
					return repeaterStationInfo;
				}
				if (Protocol.isResultOk(parseResult, accessPointGetSeq, randId, respHeader, 197377)) {
					if (parseResult.getResult().getCode() != 1000) {
						repeaterStationAccessPointInfo.setResult(parseResult.getResult().getCode());
					} else {
						if(parseResult.getData() != null) {
							DeviceConfigInfo deviceConfigInfo = parseDeviceConfig2(new DeviceConfigInfo(), parseResult.getData().getDplist_result());
							if (deviceConfigInfo.getRepeaterStationInfo() != null) {
								if (deviceConfigInfo.getRepeaterStationInfo().getAccessPointInfo() != null) {
									repeaterStationAccessPointInfo = deviceConfigInfo.getRepeaterStationInfo().getAccessPointInfo();
								} else {
									repeaterStationAccessPointInfo.setResult(deviceConfigInfo.getRepeaterStationInfo().getResult());
								}
							} else {
								repeaterStationAccessPointInfo.setResult(deviceConfigInfo.getnResult());
							}
						}
					}
					repeaterStationInfo.setAccessPointInfo(repeaterStationAccessPointInfo);
				}
			}

			RepeaterStationDeviceListInfo repeaterStationDeviceListInfo;
			int deviceListGetSeq;
			repeaterStationDeviceListInfo = new RepeaterStationDeviceListInfo();
			repeaterStationDeviceListInfo.setResult(-257);
			List<RepeaterStationDeviceInfo> deviceList = new ArrayList<RepeaterStationDeviceInfo>();
			repeaterStationDeviceListInfo.setDeviceInfoList(deviceList);

			deviceListGetSeq = 1;
			int collectGetErrorCount = 0;
			int cpp = 1;
			int cpp_count = 1;
			Gson gson = new Gson();
			while (true) {
				collectGetErrorCount++;
				sid = (byte) loginHandle.getSid();
				randId = Protocol.createRandomId();
				JSONObject json = new JSONObject();
				JSONObject actionJson;
				try {
					json.put("cpp", 8);
					json.put("page", cpp);
					actionJson = createActionJsonObj(Protocol.DAID_BS_DEVMGM_DEVLIST, json);
				} catch (JSONException e) {
					LogUtils.e("DeviceConfigSetting", JsonExceptionAppender.appendJsonException(e, JsonExceptionPrinter.printJsonExceptionTrace(e,
							"getRepeaterStationAccessPointInfoAndDeviceList: put TR data json fail! e=")));
					actionJson = null;
				}
				sKey = loginHandle.getsKey();
				requestBuf = Protocol.createCommonJsonRequestBuffer(isServerForward, deviceListGetSeq, 939722776,
						197384, (short) 1, (byte) 2, sid, (byte) 0, randId, actionJson, sKey);
				LogUtils.d("DeviceConfigSetting", JsonObjectAppender.appendJson(actionJson,
						RequestParamLogBuilder.createBuilder(
								"getRepeaterStationAccessPointInfoAndDeviceList: param version=1, secure=2, sid=",
								", magic=0, randId=", ", json=", sid, randId)));
				if (requestBuf == null) {
					Functions.closeSocket(socket, inputStream, outputStream);
					LogUtils.e("DeviceConfigSetting", "getRepeaterStationAccessPointInfoAndDeviceList: create send data buffer is null!");
					return repeaterStationInfo;
				}

				try {
					outputStream.write(requestBuf, 0, requestBuf.length);
					outputStream.flush();
				} catch (IOException e) {
					LogUtils.e("DeviceConfigSetting", IoExceptionAppender.appendIoException(
							e,
							SocketCloseBuilder.closeSocketToBuilder(socket, inputStream, outputStream,
									"getRepeaterStationAccessPointInfoAndDeviceList: send TR data fail! e=")));
					return repeaterStationInfo;
				}

				byte[] pageHeaderBuffer = new byte[16];
				Arrays.fill(pageHeaderBuffer, (byte) 0);
				iReadCount = Functions.readBuffer(inputStream, pageHeaderBuffer, 0, 16, 8000);
				LogUtils.d("DeviceConfigSetting", IntStringConcat.concatIntString(iReadCount,
						"getRepeaterStationAccessPointInfoAndDeviceList: read TR header size="));

				respHeader = Protocol.parseResponseHeader(pageHeaderBuffer);
				LogUtils.d("DeviceConfigSetting", "getRepeaterStationAccessPointInfoAndDeviceList: TR respHeader="
						+ (respHeader != null ? respHeader.toString() : null));
				if (respHeader == null || respHeader.cmd != 939722776) {
					Functions.closeSocket(socket, inputStream, outputStream);
					LogUtils.e("DeviceConfigSetting",
							"getRepeaterStationAccessPointInfoAndDeviceList: TR respHeader is error!");
					return repeaterStationInfo;
				}
				if (respHeader.dataSize > 0) {
					byte[] byteBuffer = new byte[respHeader.dataSize];
					Arrays.fill(byteBuffer, (byte) 0);
					iReadCount = Functions.readBuffer(inputStream, byteBuffer, 0, respHeader.dataSize, 8000);
					LogUtils.d("DeviceConfigSetting", ByteHexAppender.appendHex(byteBuffer,
							StringIntJoiner.joinToBuilder("getRepeaterStationAccessPointInfoAndDeviceList: read TR data size=",
									iReadCount, ", dataHex=")));
					if (iReadCount < respHeader.dataSize) {
						LogUtils.e("DeviceConfigSetting", BuilderIntStringAppender.appendIntString(
								StringIntJoiner.joinToBuilder(
										"getRepeaterStationAccessPointInfoAndDeviceList: read TR data size error. (",
										iReadCount, ", "),
								respHeader.dataSize, ")"));
						Functions.closeSocket(socket, inputStream, outputStream);
						return repeaterStationInfo;
					}
					String jsonData = Protocol.decryptJsonData(byteBuffer, respHeader.dataSize, respHeader.secureType,
							loginHandle.getsKey());
					LogUtils.d("DeviceConfigSetting",
							StringConcat.concatStrings("getRepeaterStationAccessPointInfoAndDeviceList: TR jsonData=", jsonData));

					ActionResultJsonParse actionResultJsonParse = null;
					try {
						actionResultJsonParse = new Gson().fromJson(jsonData, ActionResultJsonParse.class);
					} catch (Exception e) {
						LogUtils.e("DeviceConfigSetting", ExceptionToBuilder.appendException(e,
								new StringBuilder("getRepeaterStationAccessPointInfoAndDeviceList: parse record json fail! e=")));
					}

					if (actionResultJsonParse == null) {
						LogUtils.e("DeviceConfigSetting", "getRepeaterStationAccessPointInfoAndDeviceList: json parse is null!");
						Functions.closeSocket(socket, inputStream, outputStream);
						return repeaterStationInfo;
					}
					if (Protocol.isResultOk(actionResultJsonParse, deviceListGetSeq, randId, respHeader, 197385)) {
						if (actionResultJsonParse.getResult().getCode() != 1000) {
							repeaterStationDeviceListInfo.setResult(actionResultJsonParse.getResult().getCode());
						} else {
							if (actionResultJsonParse.getData() != null && actionResultJsonParse.getData().getOut() != null) {
								String strOut = gson.toJson(actionResultJsonParse.getData().getOut());
								LogUtils.d("DeviceConfigSetting",
										StringConcat.concatStrings("getRepeaterStationAccessPointInfoAndDeviceList: strOut=",
												strOut));
								RepeaterStationDeviceListJsonParse repeaterStationDeviceListJsonParse = null;
								try {
									repeaterStationDeviceListJsonParse = gson.fromJson(strOut, RepeaterStationDeviceListJsonParse.class);
								} catch (Exception e) {
									LogUtils.e("DeviceConfigSetting",
											"getRepeaterStationAccessPointInfoAndDeviceList: repeater station device list info parse fail!");
								}
								if (repeaterStationDeviceListJsonParse != null) {
									collectGetErrorCount = 0;
									repeaterStationDeviceListInfo.setResult(256);
									cpp++;
									// col is the total device count, 8 devices per page
									cpp_count = repeaterStationDeviceListJsonParse.getCol() / 8;
									if (repeaterStationDeviceListJsonParse.getCol() % 8 > 0) {
										cpp_count++;
									}
									if (repeaterStationDeviceListJsonParse.getList() != null) {
										List<RepeaterStationDeviceListJsonParse.ListBean> tempList = repeaterStationDeviceListJsonParse.getList();
										for (int i = 0; i < tempList.size(); i++) {
											RepeaterStationDeviceInfo tempDevInfo = new RepeaterStationDeviceInfo();
											tempDevInfo.setDid(tempList.get(i).getDid());
											tempDevInfo.setPlat(tempList.get(i).getPlat());
											tempDevInfo.setSeri(tempList.get(i).getSeri());
											tempDevInfo.setFlags(tempList.get(i).getFlags());
											tempDevInfo.setMac(tempList.get(i).getMac());
											tempDevInfo.setHostname(tempList.get(i).getHn());
											deviceList.add(tempDevInfo);
										}
									}
								}
							}
						}
						repeaterStationInfo.setDeviceListInfo(repeaterStationDeviceListInfo);
					}
				}

				// keep paging until all pages are read or a page has failed three times in a row
				if (cpp <= cpp_count && collectGetErrorCount < 3) {
					continue;
				}
				repeaterStationInfo.setResult(256);
				break;
			}
		}
		if (isServerForward) {
			Protocol.sendShutDown(outputStream, (byte) loginHandle.getSid());
		}
		Functions.closeSocket(socket, inputStream, outputStream);
		return repeaterStationInfo;
	}
}
