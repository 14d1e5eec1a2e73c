package com.ralnoto.sdk.setting;

import com.ralnoto.sdk.defines.Defines;
import com.ralnoto.sdk.media.LoginHelper;
import com.ralnoto.sdk.tools.Functions;
import com.ralnoto.sdk.tools.IOManager;
import com.ralnoto.sdk.tools.LogUtils;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.Socket;
import java.util.ArrayList;
import java.util.Arrays;

public class DeviceNetworkSetting {
    // cleared to stop a running Wi-Fi query
    public static boolean running;

    // shared buffer for request and reply packets
    public static final byte[] packetBuffer = new byte[412];

    public static ArrayList<WifiInfo> queryWifiList(String deviceId,
	    String deviceUser, String devicePwd, int channel, int serverType) {
	ArrayList<WifiInfo> wifiInfoList = new ArrayList<WifiInfo>();

	Socket socket = Functions.connectToMRServer(null, 0,
		5000, serverType);
	if (socket == null) {
	    return null;
	}

	OutputStream outputStream = null;
	InputStream inputStream = null;
	boolean succeed = false;

	try {
	    if (!socket.isConnected()) {
		return null;
	    }
	    outputStream = socket.getOutputStream();
	    inputStream = socket.getInputStream();
	    succeed = true;
	} catch (IOException e) {
	    succeed = false;
	    inputStream = null;
	}

	if (succeed) {
	    succeed = false;
	    Arrays.fill(packetBuffer, (byte) 0);

	    // cmd
	    long cmd = 110;
	    Functions.IntToBytes(cmd, packetBuffer, 0);

	    // user name
	    System.arraycopy(deviceUser.getBytes(), 0, packetBuffer, 4,
		    deviceUser.getBytes().length);

	    // user password
	    System.arraycopy(devicePwd.getBytes(), 0, packetBuffer, 36,
		    devicePwd.getBytes().length);

	    // cmd
	    Arrays.fill(packetBuffer, (byte) 0);
	    Functions.IntToBytes(cmd, packetBuffer, 0);

	    // device type
	    int deviceType = Defines.OS_PHONE_TYPE;
	    Functions.IntToBytes(deviceType, packetBuffer, 4);

	    // device id
	    if (deviceId != null) {
		System.arraycopy(deviceId.getBytes(), 0, packetBuffer, 8,
			deviceId.getBytes().length);
	    }

	    // channel id
	    Functions.IntToBytes(channel, packetBuffer, 58);

	    // device user
	    System.arraycopy(deviceUser.getBytes(), 0, packetBuffer, 62,
		    deviceUser.getBytes().length);

	    // device user password
	    System.arraycopy(devicePwd.getBytes(), 0, packetBuffer, 94,
		    devicePwd.getBytes().length);

	    // connect type
	    Functions.IntToBytes(serverType, packetBuffer, 126);

	    try {
		outputStream.write(packetBuffer, 0, 256);
		outputStream.flush();
	    } catch (IOException e) {
		if (outputStream != null) {
		    try {
			outputStream.close();
		    } catch (IOException ee) {
		    }
		}
		if (inputStream != null) {
		    try {
			inputStream.close();
		    } catch (IOException ee) {
		    }
		}
		try {
		    socket.close();
		} catch (IOException ee) {
		}
		socket = null;
		outputStream = null;
		inputStream = null;
	    }

	    int index = 0;
	    while (running && socket != null && index < 50 && !socket.isClosed()
		    && !socket.isInputShutdown() && !socket.isOutputShutdown()) {
		Arrays.fill(packetBuffer, (byte) 0);
		succeed = false;
		try {
		    if (inputStream.available() >= packetBuffer.length) {
			inputStream.read(packetBuffer, 0, packetBuffer.length);
			succeed = true;
		    } else {
			try {
			    Thread.sleep(200);
			} catch (InterruptedException e) {
			    e.printStackTrace();
			}
			index = index + 1;
			if (index >= 50 || socket.isClosed()
				|| socket.isInputShutdown()
				|| socket.isOutputShutdown() || !running) {
			    succeed = false;
			    break;
			}
			continue;
		    }
		} catch (IOException e) {
		    continue;
		}

		int nCmd = Functions.BytesToInt(packetBuffer, 0);
		int nResult = Functions.BytesToInt(packetBuffer, 4);
		// a password error or an unexpected reply is skipped; waiting goes on until the timeout
		if (nCmd == 310) {
		    continue;
		} else if (nCmd == 210) {
		    if (nResult > 0 && nResult <= 20) {
			int nResultIndex = Functions.BytesToInt(packetBuffer, 8);
			int strQuality = Functions.BytesToInt(packetBuffer, 12 + 20);
			int strChannelNo = Functions.BytesToInt(packetBuffer, 12 + 24);
			int strEncType = Functions.BytesToInt(packetBuffer, 12 + 28);
			String strSSID, strWifiPW;
			byte[] strEssBuf;
			int essLen = 0;
			for (int i = 0; i < 20; i++) {
			    if ((char) packetBuffer[12 + i] == '\0') {
				break;
			    }
			    essLen++;
			}
			strEssBuf = new byte[essLen];
			Arrays.fill(strEssBuf, (byte) 0);
			System.arraycopy(packetBuffer, 12, strEssBuf, 0,
				strEssBuf.length);

			int ssidLen = 0;
			for (int i = 0; i < 64; i++) {
			    if ((char) packetBuffer[44 + i] == '\0') {
				break;
			    }
			    ssidLen++;
			}
			byte[] strSSIDBuf = new byte[ssidLen];
			Arrays.fill(strSSIDBuf, (byte) 0);
			System.arraycopy(packetBuffer, 44, strSSIDBuf, 0,
				strSSIDBuf.length);

			if (strEncType == 1) {
			    int pwLen = 0;
			    for (int i = 0; i < 128; i++) {
				if ((char) packetBuffer[108 + i] == '\0') {
				    break;
				}
				pwLen++;
			    }
			    byte[] strPWBuf = new byte[pwLen];
			    Arrays.fill(strPWBuf, (byte) 0);
			    System.arraycopy(packetBuffer, 108, strPWBuf, 0,
				    strPWBuf.length);
			    strWifiPW = new String(strPWBuf);
			} else {
			    strWifiPW = null;
			}

			strSSID = new String(strEssBuf);
			String strSSID_utf_8 = "";
			try {
				strSSID_utf_8 = new String(strSSIDBuf, "UTF-8");
				LogUtils.i("getWifiList-->getNetwordWifiMRServer", "strSSID_utf_8 = " + strSSID_utf_8);
			} catch (UnsupportedEncodingException e) {
				strSSID_utf_8 = new String(strSSIDBuf);
			}

			if ("".equals(strSSID_utf_8)) {
				LogUtils.i("DeviceNetworkSettingEX",
						"getWifiList-->getNetwordWifiMRServer。strSSID_utf_8:空了");
			} else {
			    WifiInfo itemWifiInfo = new WifiInfo(strSSID,
					    strQuality, strChannelNo, strEncType, strSSID_utf_8,
					    strWifiPW);
				wifiInfoList.add(itemWifiInfo);
				LogUtils.i("DeviceNetworkSettingEX",
						"getNetwordWifiMRServer: add = " + itemWifiInfo.toString());
			}

			if (nResult == nResultIndex + 1) {
			    break;
			}
			continue;
		    } else {
			continue;
		    }
		}
	    }
	}
	try {
	    if (outputStream != null) {
		outputStream.close();
	    }
	    if (inputStream != null) {
		inputStream.close();
	    }
	    if (socket != null) {
		socket.close();
	    }
	} catch (IOException e) {
	    e.printStackTrace();
	}

	return wifiInfoList;
    }

	public static ArrayList<WifiInfo> queryWifiListEXV2(String deviceId,
														String deviceUser, String devicePwd, int channel, int serverType){
		LogUtils.i("DeviceNetworkSettingEX","getNetwordWifiMRServerEXV2: start");
		ArrayList<WifiInfo> wifiInfoList = new ArrayList<WifiInfo>();

		Socket socket = null;
		OutputStream outputStream = null;
		InputStream inputStream = null;
		boolean succeed = false;
		int nQuestCount = 6;
		while (nQuestCount > 0 && !succeed && running) {
			try {
				nQuestCount--;
				LogUtils.i("DeviceNetworkSettingEX","getNetwordWifiMRServerEXV2: nQuestCount = " + (6 - nQuestCount));
				socket = Functions.connectToMRServer(null, 0,
						5000, serverType);

				if (socket == null) {
					LogUtils.i("DeviceNetworkSettingEX", "getNetwordWifiMRServerEXV2: sSocket == null --> " + null + " " + channel);
					continue;
				}

				for (int i = 0; i < 3; i++) {
					if (socket.isConnected()) {
						outputStream = socket.getOutputStream();
						inputStream = socket.getInputStream();
						break;
					} else {
						Thread.sleep(50);
					}
				}
				if (outputStream != null && inputStream != null) {
					Arrays.fill(packetBuffer, (byte) 0);

					// cmd
					long cmd = 110;
					Functions.IntToBytes(cmd, packetBuffer, 0);

					// device user
					System.arraycopy(deviceUser.getBytes(), 0, packetBuffer, 4,
							deviceUser.getBytes().length);

					// device user password
					System.arraycopy(devicePwd.getBytes(), 0, packetBuffer, 36,
							devicePwd.getBytes().length);

					// cmd
					Arrays.fill(packetBuffer, (byte)0);
					Functions.IntToBytes(cmd, packetBuffer, 0);

					// device type
					int deviceType = Defines.OS_PHONE_TYPE;
					Functions.IntToBytes(deviceType, packetBuffer, 4);

					// device id
					if (deviceId != null) {
						System.arraycopy(deviceId.getBytes(), 0, packetBuffer, 8,
								deviceId.getBytes().length);
					}

					// channel id
					Functions.IntToBytes(channel, packetBuffer, 58);

					// device user
					System.arraycopy(deviceUser.getBytes(), 0, packetBuffer, 62,
							deviceUser.getBytes().length);

					// device user password, sent encrypted
					byte[] send_bytes = new byte[112];
					Arrays.fill(send_bytes, (byte)0);
					packetBuffer[94] = 0x7F;
					packetBuffer[95] = 0x6F;
					packetBuffer[96] = 0x5F;
					packetBuffer[97] = 0x64;
					String strRandomString = Functions.getCharAndNumr(16);
					System.arraycopy(strRandomString.getBytes(), 0, packetBuffer, 98, strRandomString.getBytes().length);
					byte [] passwordEntry = Functions.encrypt(devicePwd.getBytes(), LoginHelper.sRandomKey.getBytes());
					passwordEntry = Functions.encrypt(passwordEntry, strRandomString.getBytes());

					System.arraycopy(passwordEntry , 0, packetBuffer, 114, 12);

					// connect type
					Functions.IntToBytes(serverType, packetBuffer, 126);

					System.arraycopy(passwordEntry , 12,  packetBuffer, 130, passwordEntry.length - 12);
					LogUtils.i("DeviceNetworkSettingEX", "getNetwordWifiMRServerEXV2: write NV_IPC_WIFI_SEARCH_REQUEST cmd = " + cmd);
					outputStream.write(packetBuffer, 0, 256);
					outputStream.flush();
					Arrays.fill(packetBuffer, (byte)0);
					int recvTimeoutCount = 60;
					int wifiTimeoutCount = 20;
					while(running && recvTimeoutCount > 0 && wifiTimeoutCount > 0) {
						int readSize = inputStream.available();
						LogUtils.i("DeviceNetworkSettingEX", "getNetwordWifiMRServerEXV2: reader available = " + readSize);
						if (readSize < packetBuffer.length) {
							Thread.sleep(200);
							recvTimeoutCount--;
							continue;
						} else {
							int readCount = inputStream.read(packetBuffer, 0, packetBuffer.length);
							LogUtils.i("DeviceNetworkSettingEX", "getNetwordWifiMRServerEXV2: reader readSize = " + readCount);
							recvTimeoutCount = 60;
						}

						int nCmd = Functions.BytesToInt(packetBuffer, 0);
						int nResult = Functions.BytesToInt(packetBuffer, 4);
						LogUtils.i("DeviceNetworkSettingEX", "getNetwordWifiMRServerEXV2: read header cmd = " + nCmd + " count = " + nResult);
						if (nCmd == 310) {
							wifiTimeoutCount--;
							continue;
						} else if (nCmd == 210) {
							if (nResult > 0) {
								int nResultIndex = Functions.BytesToInt(packetBuffer, 8);
								int nGetWifiCount = nResultIndex + 1;
								LogUtils.i("DeviceNetworkSettingEX", "getNetwordWifiMRServerEXV2: nGetWifiCount = " + nGetWifiCount);
								int strQuality = Functions.BytesToInt(packetBuffer, 12+20);
								int strChannelNo = Functions.BytesToInt(packetBuffer, 12+24);
								int strEncType = Functions.BytesToInt(packetBuffer, 12+28);
								String strSSID, strWifiPW;
								byte[] strEssBuf;

								int essLen = 0;
								for (int i = 0; i < 20; i++) {
									if ((char) packetBuffer[12 + i] == '\0') {
										break;
									}
									essLen++;
								}

								strEssBuf = new byte[essLen];
								Arrays.fill(strEssBuf, (byte) 0);
								System.arraycopy(packetBuffer, 12, strEssBuf, 0,
										strEssBuf.length);

								int ssidLen = 0;
								for (int i = 0; i < 64; i++) {
									if ((char) packetBuffer[44 + i] == '\0') {
										break;
									}
									ssidLen++;
								}
								byte[] strSSIDBuf = new byte[ssidLen];
								Arrays.fill(strSSIDBuf, (byte) 0);
								System.arraycopy(packetBuffer, 44, strSSIDBuf, 0,
										strSSIDBuf.length);

								int pwLen = 0;
								if (strEncType == 1) {

									for (int i = 0; i < 128; i++) {
										if ((char) packetBuffer[108 + i] == '\0') {
											break;
										}
										pwLen++;
									}
									byte[] strPWBuf = new byte[pwLen];
									Arrays.fill(strPWBuf, (byte) 0);
									System.arraycopy(packetBuffer, 108, strPWBuf, 0,
											strPWBuf.length);
									strWifiPW = new String(strPWBuf);
								} else {
									strWifiPW = null;
								}

								strSSID = new String(strEssBuf);
								String strSSID_utf_8 = "";
								try {
									strSSID_utf_8 = new String(strSSIDBuf, "UTF-8");
									LogUtils.i("getWifiList-->getNetwordWifiMRServerEXV2", "strSSID_utf_8 = " + strSSID_utf_8);
								} catch (UnsupportedEncodingException e) {
									LogUtils.i("DeviceNetworkSettingEX", "getNetwordWifiMRServerEXV2: UnsupportedEncodingException = " + e.toString());
									strSSID_utf_8 = new String(strSSIDBuf);
								}

								if ("".equals(strSSID_utf_8)) {
									LogUtils.i("DeviceNetworkSettingEX",
											"getWifiList-->getNetwordWifiMRServerEXV2。strSSID_utf_8:空了");
								} else {

									WifiInfo itemWifiInfo = new WifiInfo(strSSID,
											strQuality, strChannelNo, strEncType, strSSID_utf_8,
													strWifiPW);
									wifiInfoList.add(itemWifiInfo);
									LogUtils.i("DeviceNetworkSettingEX",
											"getNetwordWifiMRServerEXV2: add = " + itemWifiInfo.toString());
								}
								if (nResult == nResultIndex + 1) {
									// 获取数量=总数量-1（nResultIndex）,也就是结束的下标
									succeed = true;
									LogUtils.i("DeviceNetworkSettingEX", "getNetwordWifiMRServerEXV2: get wifi list succeed");
									break;
								} else if (nGetWifiCount >= 30) {
									succeed = true;
									LogUtils.i("DeviceNetworkSettingEX", "getNetwordWifiMRServerEXV2: get wifi list succeed");
									break;
								}
							} else {
								break;
							}
						} else {
							break;
						}
					}
				}

				IOManager.closeSocket(socket);
				if (outputStream != null) {
					outputStream.close();
					outputStream = null;
				}
				if (inputStream != null) {
					inputStream.close();
					inputStream = null;
				}
				if (wifiInfoList.isEmpty()) {
					Thread.sleep(150);
				}

			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				try {
					if (socket != null) {
						IOManager.closeSocket(socket);
					}
					if (outputStream != null) {
						outputStream.close();
						outputStream = null;
					}
					if (inputStream != null) {
						inputStream.close();
						inputStream = null;
					}
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}

		if (wifiInfoList.isEmpty()) {
			return null;
		} else {
			return wifiInfoList;
		}
	}
}
