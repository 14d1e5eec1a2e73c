package com.ralnoto.sdk.setting;

import android.util.Base64;

import com.ralnoto.sdk.defines.Defines;
import com.ralnoto.sdk.defines.Protocol;
import com.ralnoto.sdk.media.LoginHandle;
import com.ralnoto.sdk.objects.ActionResult;
import com.ralnoto.sdk.objects.DeviceInfo;
import com.ralnoto.sdk.tools.Functions;
import com.ralnoto.sdk.tools.GlobalDefines;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.Socket;
import java.util.Arrays;

import org.json.JSONObject;

/**
 * Both buffers are static and shared by every call, so two settings requests must never run at the
 * same time or they overwrite each other's packets. Every request and every reply uses the full
 * 412 bytes of packetBuffer, whatever length its header states.
 */
public class DeviceNetworkSetting
{
	// shared send/receive buffer for the network setting packets
	public static final byte[] packetBuffer = new byte[412];
	// secondary buffer holding device ID and protocol version
	public static final byte[] packetBuffer2 = new byte[256];

	// -------------------------------------- AP设置接口 ------------------------------------------------
	public static NetworkConfigInfo setNetworkAP(DeviceInfo deviceInfo,
			boolean bUseWireless, String strWirelessSSID,
			String strWirelessPwd, boolean bUseWired, String strWiredSSID,
			String strWiredPwd, LoginHandle loginHandle) {
		// Stays null when the device ID or port is not positive. Callers must handle a null result
		// as well as the result codes.
		NetworkConfigInfo networkConfigRet = null;
		if (deviceInfo != null && deviceInfo.getnDevID() > 0
				&& deviceInfo.getnPort() > 0) {
			String strPwd = GlobalDefines.changeDevPwd(deviceInfo
					.getStrPassword());
			String strDeviceUsername = deviceInfo.getStrUsername();
			if (strDeviceUsername == null || strDeviceUsername.length() <= 0) {
				NetworkConfigInfo userNameErrorRet = new NetworkConfigInfo();
				userNameErrorRet.setnResult(-273);
				return userNameErrorRet;
			}

			// The login version picks the packet layout. Newer devices take a layout without
			// credentials; older ones expect user name and password at offsets 4 and 36.
			if (loginHandle.getVersion() >= Functions.SETTING_VERSION) {
				String strDeviceIP = deviceInfo.getStrIP();
				int nPort = deviceInfo.getnPort();
				int nDevID = deviceInfo.getnDevID();
				networkConfigRet = new NetworkConfigInfo();
				// -257 is the result whenever the device gives no usable answer: connect, write or
				// read fails, or the reply length does not match. setNetworkConfig falls back to
				// the next route only on this code.
				networkConfigRet.setnResult(-257);

				Socket socket = Functions.connectToServer(strDeviceIP,
						nPort, 2000);

				if (socket != null && socket.isConnected()) {
					OutputStream outputStream = null;
					InputStream inputStream = null;
					boolean bConnectSuccess = false;
					try {
						outputStream = socket.getOutputStream();
						inputStream = socket.getInputStream();
						bConnectSuccess = true;
					} catch (IOException e) {
						bConnectSuccess = false;
					}
					if (bConnectSuccess) {
						boolean bCanOperate = true;
						byte[] buffer = null;
						// Slot sizes in this layout are wireless SSID 17..80 (64 bytes), wireless
						// password 81..167, wired SSID 172..235 (64 bytes), wired password
						// 236..267. arraycopy does not check slots, so a longer string runs into
						// the next field. Past 412 bytes it throws. A string must not be null when
						// its flag is set.
						Arrays.fill(packetBuffer, (byte) 0);
						Functions.IntToBytes(312, packetBuffer, 0);
						Functions.IntToBytes(nDevID, packetBuffer2, 4);
						packetBuffer2[8] = 1;
						Functions.IntToBytes(loginHandle.getVersion(),
								packetBuffer2, 9);
						if (bUseWireless) {
							// 1001 marks the interface as enabled and 1000 as disabled. The reply
							// uses the same 1001 to signal success.
							Functions.IntToBytes(1001, packetBuffer, 13);
							buffer = strWirelessSSID.getBytes();
							System.arraycopy(buffer, 0, packetBuffer, 17,
									buffer.length);
							buffer = strWirelessPwd.getBytes();
							System.arraycopy(buffer, 0, packetBuffer, 81,
									buffer.length);
						} else {
							Functions.IntToBytes(1000, packetBuffer, 13);
						}

						if (bUseWired) {
							Functions.IntToBytes(1001, packetBuffer, 168);
							buffer = strWiredSSID.getBytes();
							System.arraycopy(buffer, 0, packetBuffer, 172,
									buffer.length);
							buffer = strWiredPwd.getBytes();
							System.arraycopy(buffer, 0, packetBuffer, 236,
									buffer.length);
						} else {
							Functions.IntToBytes(1000, packetBuffer, 168);
						}

						Functions.IntToBytes(nDevID, packetBuffer, 268);
						try {
							outputStream.write(packetBuffer, 0,
									packetBuffer.length);
							outputStream.flush();
						} catch (IOException e) {
							// After a failed write everything is closed and set to null, so the
							// final cleanup skips them and the result stays -257.
							bCanOperate = false;
							if (outputStream != null) {
								try {
									outputStream.close();
								} catch (IOException e1) {
								}
							}
							if (inputStream != null) {
								try {
									inputStream.close();
								} catch (IOException e1) {
								}
							}
							try {
								socket.close();
							} catch (IOException e1) {
							}
							inputStream = null;
							outputStream = null;
							socket = null;
						}

						// Cleared before reading, so bytes the reply does not supply read as zero
						// and are not mistaken for request data.
						Arrays.fill(packetBuffer, (byte) 0);
						if (bCanOperate) {
							boolean bReadSuccess = false;
							// Polls up to five times, one second apart, so a silent device costs
							// about five seconds. The read runs only once the whole 412-byte reply
							// is buffered.
							int nRepeatCount = 5;
							for (int i = 0; i < nRepeatCount; i++) {
								try {
									if (inputStream.available() >= packetBuffer.length) {
										inputStream.read(packetBuffer, 0,
												packetBuffer.length);
										bReadSuccess = true;
										break;
									} else {
										try {
											Thread.sleep(1000);
										} catch (InterruptedException e) {
											e.printStackTrace();
										}
									}
								} catch (IOException e) {
									e.printStackTrace();
									break;
								}
							}
							if (bReadSuccess) {
								int nReadByteCount = Functions.BytesToInt(
										packetBuffer, 0);
								int nBufValue = Functions.BytesToInt(
										packetBuffer, 4);
								int nErrorCode = Functions.BytesToInt(
										packetBuffer, 8);
								// Reply layout: length at 0, status at 4, error code at 8. Only a
								// reply whose length is 412 is trusted here. Error codes not
								// listed leave the result at -257.
								if (nReadByteCount == 412) {
									if (nBufValue == 1001) {
										networkConfigRet.setnResult(256);
									} else {
										switch (nErrorCode) {
										case 1011:
											networkConfigRet.setnResult(-260);
											break;
										case 1012:
											networkConfigRet.setnResult(-261);
											break;
										case 1013:
											networkConfigRet.setnResult(-259);
											break;
										case 1015:
											networkConfigRet.setnResult(-264);
											break;
										case 1016:
											networkConfigRet.setnResult(-265);
											break;
										case 1017:
											networkConfigRet.setnResult(-263);
											break;
										default:
											break;
										}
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
					}
				}
			} else {
				// legacy packet layout with user name and password
				String strDeviceIP = deviceInfo.getStrIP();
				int nPort = deviceInfo.getnPort();
				String strUsername = deviceInfo.getStrUsername();
				int nDevID = deviceInfo.getnDevID();
				networkConfigRet = new NetworkConfigInfo();
				networkConfigRet.setnResult(-257);

				Socket socket = Functions.connectToServer(strDeviceIP,
						nPort, 2000);
				if (socket != null && socket.isConnected()) {
					OutputStream outputStream = null;
					InputStream inputStream = null;
					boolean bConnectSuccess = false;
					try {
						outputStream = socket.getOutputStream();
						inputStream = socket.getInputStream();
						bConnectSuccess = true;
					} catch (IOException e) {
						bConnectSuccess = false;
					}
					if (bConnectSuccess) {
						boolean bCanOperate = true;
						byte[] buffer = null;
						// Legacy layout: user name 4..35 and password 36..67 (32 bytes each),
						// wireless flag at 68, SSID 72..135, password 136..167. The wired fields
						// and device ID share offsets 168..271 with the newer layout.
						Arrays.fill(packetBuffer, (byte) 0);
						Functions.IntToBytes(112, packetBuffer, 0);
						buffer = strUsername.getBytes();
						System.arraycopy(buffer, 0, packetBuffer, 4,
								buffer.length);
						buffer = strPwd.getBytes();
						System.arraycopy(buffer, 0, packetBuffer, 36,
								buffer.length);
						if (bUseWireless) {
							Functions.IntToBytes(1001, packetBuffer, 68);
							buffer = strWirelessSSID.getBytes();
							System.arraycopy(buffer, 0, packetBuffer, 72,
									buffer.length);
							buffer = strWirelessPwd.getBytes();
							System.arraycopy(buffer, 0, packetBuffer, 136,
									buffer.length);
						} else {
							Functions.IntToBytes(1000, packetBuffer, 68);
						}

						if (bUseWired) {
							Functions.IntToBytes(1001, packetBuffer, 168);
							buffer = strWiredSSID.getBytes();
							System.arraycopy(buffer, 0, packetBuffer, 172,
									buffer.length);
							buffer = strWiredPwd.getBytes();
							System.arraycopy(buffer, 0, packetBuffer, 236,
									buffer.length);
						} else {
							Functions.IntToBytes(1000, packetBuffer, 168);
						}
						Functions.IntToBytes(nDevID, packetBuffer, 268);

						try {
							outputStream.write(packetBuffer, 0,
									packetBuffer.length);
							outputStream.flush();
						} catch (IOException e) {
							bCanOperate = false;
							if (outputStream != null) {
								try {
									outputStream.close();
								} catch (IOException e1) {
								}
							}
							if (inputStream != null) {
								try {
									inputStream.close();
								} catch (IOException e1) {
								}
							}
							try {
								socket.close();
							} catch (IOException e1) {
							}
							socket = null;
							inputStream = null;
							outputStream = null;
						}

						Arrays.fill(packetBuffer, (byte) 0);
						if (bCanOperate) {
							boolean bReadSuccess = false;
							int nRepeatCount = 5;
							for (int i = 0; i < nRepeatCount; i++) {
								try {
									if (inputStream.available() >= packetBuffer.length) {
										inputStream.read(packetBuffer, 0,
												packetBuffer.length);
										bReadSuccess = true;
										break;
									} else {
										try {
											Thread.sleep(1000);
										} catch (InterruptedException e) {
											e.printStackTrace();
										}
									}
								} catch (IOException e) {
									e.printStackTrace();
									break;
								}
							}
							if (bReadSuccess) {
								int nReadByteCount = Functions.BytesToInt(
										packetBuffer, 0);
								int nBufValue = Functions.BytesToInt(
										packetBuffer, 4);
								int nErrorCode = Functions.BytesToInt(
										packetBuffer, 8);
								// The legacy AP reply must report length 212. Any other length
								// leaves the result at -257.
								if (nReadByteCount == 212) {
									if (nBufValue == 1001) {
										networkConfigRet.setnResult(256);
									} else {
										switch (nErrorCode) {
										case 1011:
											networkConfigRet.setnResult(-260);
											break;
										case 1012:
											networkConfigRet.setnResult(-261);
											break;
										case 1013:
											networkConfigRet.setnResult(-259);
											break;
										case 1015:
											networkConfigRet.setnResult(-264);
											break;
										case 1016:
											networkConfigRet.setnResult(-265);
											break;
										case 1017:
											networkConfigRet.setnResult(-263);
											break;
										default:
											break;
										}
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
					}
				}
			}
		}

		return networkConfigRet;
	}

	public static NetworkConfigInfo setNetworkConfig(LoginHandle loginHandle,
			DeviceInfo deviceInfo, int nMode, String strSSID, String strSSIDPwd) {
		NetworkConfigInfo networkConfigRet = null;
		if (deviceInfo != null && deviceInfo.getnDevID() > 0
				&& deviceInfo.getnPort() > 0) {
			// New-platform devices take a JSON action instead of a binary packet. The request is
			// sent even if building the JSON fails part way.
			if (loginHandle != null
					&& loginHandle.getPlatformType() >= Defines.DEVICE_PLATFORM_TYPE_NEW) {
				networkConfigRet = new NetworkConfigInfo();
				networkConfigRet.setnResult(-257);
				JSONObject jsonParams = new JSONObject();
				try {
					jsonParams.put("mode", 2);
					// SSID and password are Base64-encoded with NO_WRAP so the JSON values carry
					// no line breaks. getBytes() uses the platform default charset.
					jsonParams.put("ssid", Base64.encodeToString(
							strSSID.getBytes(), Base64.NO_WRAP));
					jsonParams.put("pwd", Base64.encodeToString(
							strSSIDPwd.getBytes(), Base64.NO_WRAP));
				} catch (Exception e) {
					e.printStackTrace();
				}
				ActionResult actionResult = DeviceConfigSetting
						.startActionNewPlatform(deviceInfo, loginHandle,
								Protocol.DAID_NET_CONFIG, jsonParams);
				if (actionResult != null) {
					networkConfigRet.setnResult(actionResult.getResult());
				}
			} else {
				String strPwd = GlobalDefines.changeDevPwd(deviceInfo
						.getStrPassword());
				if (deviceInfo.getStrUsername() != null
						&& deviceInfo.getStrUsername().length() > 0) {
					// Here loginHandle must not be null, because the new-platform check above lets
					// a null handle reach this call.
					if (loginHandle.getVersion() >= Functions.SETTING_VERSION) {
						// In the LAN the order is LAN IP, then the stored device IP, then the
						// domain. Each later route runs only if the one before gave nothing or
						// -257. A definite device error, such as -260, stops the chain.
						if (loginHandle.isbInLan()) {
							if (Functions.isIpAddress(loginHandle.getStrLanIP())) {
								String strLanIP = loginHandle.getStrLanIP();
								networkConfigRet = setNetworkConfigByIP(
										loginHandle.getnPort(),
										deviceInfo.getnDevID(), nMode,
										loginHandle, strLanIP, strSSID,
										strSSIDPwd);
							}
							if ((networkConfigRet == null || networkConfigRet
									.getnResult() == -257)
									&& Functions.isIpAddress(deviceInfo
											.getStrIP())) {
								String strIP = deviceInfo.getStrIP();
								networkConfigRet = setNetworkConfigByIP(
										deviceInfo.getnPort(),
										deviceInfo.getnDevID(), nMode,
										loginHandle, strIP, strSSID,
										strSSIDPwd);
							}
							if (networkConfigRet == null
									|| networkConfigRet.getnResult() == -257) {
								String strDomain = deviceInfo.getStrDomain();
								int nPort = deviceInfo.getnPort();
								String strUsername = deviceInfo
										.getStrUsername();
								networkConfigRet = setNetworkConfigByDomainV2(
										nPort, deviceInfo.getnDevID(), nMode,
										strDomain, strUsername, strPwd,
										strSSID, strSSIDPwd);
							}
						} else {
							String strDomain = deviceInfo.getStrDomain();
							int nPort = deviceInfo.getnPort();
							String strUsername = deviceInfo.getStrUsername();
							networkConfigRet = setNetworkConfigByDomainV2(
									nPort, deviceInfo.getnDevID(), nMode,
									strDomain, strUsername, strPwd, strSSID,
									strSSIDPwd);
							if (networkConfigRet.getnResult() == -257
									&& Functions.isIpAddress(deviceInfo
											.getStrIP())) {
								String strIP = deviceInfo.getStrIP();
								networkConfigRet = setNetworkConfigByIP(
										deviceInfo.getnPort(),
										deviceInfo.getnDevID(), nMode,
										loginHandle, strIP, strSSID,
										strSSIDPwd);
							}
						}
					} else {
						// Versions below SETTING_VERSION try the stored IP with the legacy binary
						// layout first, then the older domain route.
						if (Functions.isIpAddress(deviceInfo.getStrIP())) {
							// legacy packet layout sent directly to the device IP
							String strDeviceIP = deviceInfo.getStrIP();
							int nPort = deviceInfo.getnPort();
							String strUsername = deviceInfo.getStrUsername();
							int nDevID = deviceInfo.getnDevID();
							networkConfigRet = new NetworkConfigInfo();
							networkConfigRet.setnResult(-257);
							Socket socket = Functions.connectToServer(
									strDeviceIP, nPort, 2000);
							if (socket != null && socket.isConnected()) {
								OutputStream outputStream = null;
								InputStream inputStream = null;
								boolean bConnectSuccess = false;
								try {
									outputStream = socket.getOutputStream();
									inputStream = socket.getInputStream();
									bConnectSuccess = true;
								} catch (IOException e) {
									bConnectSuccess = false;
								}
								if (bConnectSuccess) {
									boolean bCanOperate = true;
									byte[] buffer = null;
									Arrays.fill(packetBuffer, (byte) 0);
									// In this layout the mode is written at 68 and the device ID
									// at 168, right after the 32-byte password slot at 136.
									Functions.IntToBytes(120, packetBuffer, 0);
									buffer = strUsername.getBytes();
									System.arraycopy(buffer, 0, packetBuffer,
											4, buffer.length);
									buffer = strPwd.getBytes();
									System.arraycopy(buffer, 0, packetBuffer,
											36, buffer.length);
									Functions.IntToBytes(nMode, packetBuffer, 68);
									byte[] ssidBytes;
									// The SSID is sent as UTF-8 and the password as GBK. Each
									// falls back to the default charset only if that charset is
									// missing. A null SSID or password leaves its slot zeroed.
									if (strSSID != null) {
										try {
											ssidBytes = strSSID
													.getBytes("UTF-8");
										} catch (UnsupportedEncodingException e) {
											ssidBytes = strSSID.getBytes();
										}
									} else {
										ssidBytes = null;
									}
									if (ssidBytes != null) {
										System.arraycopy(ssidBytes, 0,
												packetBuffer, 72,
												ssidBytes.length);
									}
									byte[] ssidPwdBytes;
									if (strSSIDPwd != null) {
										try {
											ssidPwdBytes = strSSIDPwd
													.getBytes("GBK");
										} catch (UnsupportedEncodingException e) {
											ssidPwdBytes = strSSIDPwd
													.getBytes();
										}
									} else {
										ssidPwdBytes = null;
									}
									if (ssidPwdBytes != null) {
										System.arraycopy(ssidPwdBytes, 0,
												packetBuffer, 136,
												ssidPwdBytes.length);
									}
									Functions.IntToBytes(nDevID, packetBuffer,
											168);
									try {
										outputStream.write(packetBuffer, 0,
												packetBuffer.length);
										outputStream.flush();
									} catch (IOException e) {
										bCanOperate = false;
										if (outputStream != null) {
											try {
												outputStream.close();
											} catch (IOException e1) {
											}
										}
										if (inputStream != null) {
											try {
												inputStream.close();
											} catch (IOException e1) {
											}
										}
										try {
											socket.close();
										} catch (IOException e1) {
										}
										socket = null;
										outputStream = null;
										inputStream = null;
									}

									Arrays.fill(packetBuffer, (byte) 0);
									if (bCanOperate) {
										boolean bReadSuccess = false;
										int nRepeatCount = 5;
										for (int i = 0; i < nRepeatCount; i++) {
											try {
												if (inputStream.available() >= packetBuffer.length) {
													inputStream.read(
															packetBuffer, 0,
															packetBuffer.length);
													bReadSuccess = true;
													break;
												} else {
													try {
														Thread.sleep(1000);
													} catch (InterruptedException e) {
														e.printStackTrace();
													}
												}
											} catch (IOException e) {
												e.printStackTrace();
												break;
											}
										}
										if (bReadSuccess) {
											int nReadByteCount = Functions
													.BytesToInt(packetBuffer, 0);
											int nBufValue = Functions
													.BytesToInt(packetBuffer, 4);
											int nErrorCode = Functions
													.BytesToInt(packetBuffer, 8);
											// The reply must report length 220 to count as
											// success. The error code is mapped even when the
											// length differs, unlike in setNetworkAP.
											if (nReadByteCount == 220) {
												if (nBufValue == 1001) {
													networkConfigRet
															.setnResult(256);
												} else {
													switch (nErrorCode) {
													case 1011:
														networkConfigRet
																.setnResult(-260);
														break;
													case 1012:
														networkConfigRet
																.setnResult(-261);
														break;
													case 1013:
														networkConfigRet
																.setnResult(-259);
														break;
													case 1015:
														networkConfigRet
																.setnResult(-264);
														break;
													case 1016:
														networkConfigRet
																.setnResult(-265);
														break;
													case 1017:
														networkConfigRet
																.setnResult(-263);
														break;
													default:
														break;
													}
												}
											} else {
												switch (nErrorCode) {
												case 1011:
													networkConfigRet
															.setnResult(-260);
													break;
												case 1012:
													networkConfigRet
															.setnResult(-261);
													break;
												case 1013:
													networkConfigRet
															.setnResult(-259);
													break;
												case 1015:
													networkConfigRet
															.setnResult(-264);
													break;
												case 1016:
													networkConfigRet
															.setnResult(-265);
													break;
												case 1017:
													networkConfigRet
															.setnResult(-263);
													break;
												default:
													break;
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
								}
							}
						}
						// Also reached when the IP is not a valid address, since networkConfigRet
						// is then still null.
						if (networkConfigRet == null
								|| networkConfigRet.getnResult() == -257) {
							String strDomain = deviceInfo.getStrDomain();
							int nPort = deviceInfo.getnPort();
							String strUsername = deviceInfo.getStrUsername();
							networkConfigRet = setNetworkConfigByDomain(nPort,
									deviceInfo.getnDevID(), nMode, strDomain,
									strUsername, strPwd, strSSID, strSSIDPwd);
						}
					}
				} else {
					// -273 signals a missing user name, checked before any connection is made.
					networkConfigRet = new NetworkConfigInfo();
					networkConfigRet.setnResult(-273);
				}
			}
		}
		return networkConfigRet;
	}

}
