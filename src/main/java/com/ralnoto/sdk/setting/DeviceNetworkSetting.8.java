package com.ralnoto.sdk.setting;

import android.util.Base64;

import com.ralnoto.sdk.defines.Defines;
import com.ralnoto.sdk.defines.Protocol;
import com.ralnoto.sdk.media.LoginHandle;
import com.ralnoto.sdk.format.DeviceInfoHandleAppender;
import com.ralnoto.sdk.objects.ActionResult;
import com.ralnoto.sdk.objects.DeviceInfo;
import com.ralnoto.sdk.tools.Functions;
import com.ralnoto.sdk.tools.GlobalDefines;
import com.ralnoto.sdk.tools.LogUtils;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.Socket;
import java.util.Arrays;

import org.json.JSONObject;

/**
 * 此类封装了对设备的网络设置接口
 */
public class DeviceNetworkSetting {

	/**
	 * Both buffers are static, so every call fills and reads the same arrays. Their sizes match
	 * the 412 and 256 byte packets written below.
	 */
	public static final byte[] packetBuffer = new byte[412];
	public static final byte[] packetBuffer2 = new byte[256];

	/**
	 * <pre class="prettyprint">
	 * 该接口可以通过指定的DeviceInfo对象设置设备网络类型，在进行此设置之前请确保已经获取过了LoginHandle句柄
	 * </pre>
	 *
	 * @param deviceInfo
	 *            设备信息，在此函数内必须包含用户名、密码、IP、端口和设备ID信息
	 * @param netType
	 *            要设置的网络类型
	 * @param ssid
	 *            WIFI名称
	 * @param wifiPriKey
	 *            WIFI密码
	 * @param macAddress
	 *            不是必填，可传空值null
	 * @param loginHandle
	 *            登录句柄
	 * @return 返回NetworkConfigInfo对象，nResult为具体错误码；参数无效时返回null
	 */
	public static NetworkConfigInfo setNetworkWithBSSID(final DeviceInfo deviceInfo, final int netType, final String ssid, final String wifiPriKey, final String macAddress, final LoginHandle loginHandle) {
		Socket socketSetNetwork = null;
		OutputStream outputStream = null;
		InputStream inputStream = null;
		int nTryTime = 5;
		NetworkConfigInfo networkConfigInfoRet = null;
		byte[] acThirdParam = null;

		// Returns null, not a result object, for a missing device or a non-positive ID or port.
		if (deviceInfo == null || deviceInfo.getnDevID() <= 0 || deviceInfo.getnPort() <= 0) {
			return null;
		}
		// The converted password is used by the older layout and by both fallbacks.
		String strPass = GlobalDefines.changeDevPwd(deviceInfo.getStrPassword());
		// An empty username is reported as -273 before any connection is made.
		if (deviceInfo.getStrUsername() == null || deviceInfo.getStrUsername().length() <= 0) {
			networkConfigInfoRet = new NetworkConfigInfo();
			networkConfigInfoRet.setnResult(-273);
			return networkConfigInfoRet;
		}
		// The login handle version picks the packet layout: a 256-byte packet with the login
		// handle at or above SETTING_VERSION, otherwise a 412-byte packet with username and
		// password.
		if (loginHandle.getVersion() >= Functions.SETTING_VERSION) {
			if (Functions.isIpAddress(deviceInfo.getStrIP())) {
				// -257 is preset so that any connection or reply failure leaves a value the
				// fallback check recognises.
				int nResult = -257;
				String strServerIP = deviceInfo.getStrIP();
				int nPort = deviceInfo.getnPort();
				int nDevID = deviceInfo.getnDevID();
				networkConfigInfoRet = new NetworkConfigInfo();
				networkConfigInfoRet.setnResult(nResult);
				socketSetNetwork = Functions.connectToServer(strServerIP, nPort, 2000);
				if (socketSetNetwork != null) {
					boolean bIsRead = true;
					try {
						if (!socketSetNetwork.isConnected()) {
							bIsRead = false;
						}
						else {
							outputStream = socketSetNetwork.getOutputStream();
							inputStream = socketSetNetwork.getInputStream();
						}
					} catch (IOException e) {
						bIsRead = false;
					}
					if (bIsRead) {
						// Zero fill keeps unused bytes and string terminators at zero, since
						// strings are copied without padding.
						Arrays.fill(packetBuffer2, (byte) 0);
						Functions.IntToBytes(320, packetBuffer2, 0);
						Functions.IntToBytes(nDevID, packetBuffer2, 4);
						packetBuffer2[8] = 0x1;
						Functions.IntToBytes(loginHandle.getlHandle(), packetBuffer2, 9);
						Functions.IntToBytes(netType, packetBuffer2, 13);
						byte[] acSSID = null;
						if(ssid != null){
							try {
								// The SSID is sent as GBK. If that charset is missing, the
								// platform default is used instead.
								acSSID = ssid.getBytes("GBK");
							} catch (UnsupportedEncodingException e) {
								acSSID = ssid.getBytes();
							}
						}
						byte[] acWiFiPass = null;
						if (wifiPriKey != null) {
							try {
								acWiFiPass = wifiPriKey.getBytes("GBK");
							} catch (UnsupportedEncodingException e) {
								acWiFiPass = wifiPriKey.getBytes();
							}
						} 
						if (acSSID != null) {
							// SSID starts at byte 17 and the password at 81 (17 + 64), which gives
							// the SSID a 64-byte field.
							System.arraycopy(acSSID, 0, packetBuffer2, 17, acSSID.length);
						}
						if (acWiFiPass != null) {
							System.arraycopy(acWiFiPass, 0, packetBuffer2, 17 + 64, acWiFiPass.length);
						}
						// MAC flag goes at 117 and the MAC string from 118. With no MAC, the flag
						// field is written as zero.
						if (bIsRead && macAddress != null && macAddress.length() > 0) {
							Functions.IntToBytes(1L, packetBuffer2, 117);
							System.arraycopy(macAddress.getBytes(), 0, packetBuffer2, 118, macAddress.getBytes().length);
						}
						else {
							Functions.IntToBytes(0L, packetBuffer2, 117);
						}
						try {
							outputStream.write(packetBuffer2, 0, 256);
							outputStream.flush();
						} catch (IOException ex) {
							// On a failed write, everything is closed and nulled, so the reply
							// loop is skipped and the result stays -257.
							if ( null != outputStream)
								try{
									outputStream.close();
							}
							catch(IOException ioe)
							{}
							if ( null != inputStream)
								try{
									inputStream.close();
							}
							catch(IOException ioe)
							{}
							if ( null != socketSetNetwork)
								try{
									socketSetNetwork.close();
							}
							catch(IOException ioe)
							{}
							socketSetNetwork = null;
							inputStream = null;
							outputStream = null;
						}
						// Clears the buffer so reply fields are not read from the request just
						// sent.
						Arrays.fill(packetBuffer2, (byte) 0);
						// Polls up to 5 times with a one second sleep, so it waits about 5 seconds
						// for a 32-byte reply before giving up with -257.
						while (nTryTime > 0 && inputStream != null) {
							try {
								if (inputStream.available() >= 32) {
									inputStream.read(packetBuffer2, 0, 32);
									int nRead = Functions.BytesToInt(packetBuffer2, 0);
									int nType = Functions.BytesToInt(packetBuffer2, 4);
									int result = Functions.BytesToInt(packetBuffer2, 8);
									// A 420 reply with type 1001 means success (256). Other
									// replies map the device code in the third int, and a code not
									// listed leaves -257 in place, which sends the call on to the
									// domain fallback below.
									if (nRead == 420) {
										if (nType == 1001) {
											networkConfigInfoRet.setnResult(256);
										}
										else {
											switch (result) {
												case 1011:
													networkConfigInfoRet.setnResult(-260);
													break;
												case 1012:
													networkConfigInfoRet.setnResult(-261);
													break;
												case 1013:
													networkConfigInfoRet.setnResult(-259);
													break;
												case 1015:
													networkConfigInfoRet.setnResult(-264);
													break;
												case 1016:
													networkConfigInfoRet.setnResult(-265);
													break;
												case 1017:
													networkConfigInfoRet.setnResult(-263);
													break;
											}
										}
									}
									else {
										// Device codes -12 and -11 both map to -276.
										if (result == -12) {
											networkConfigInfoRet.setnResult(-276);
										}
										else if (result == -11) {
											networkConfigInfoRet.setnResult(-276);
										}
										else {
											switch (result) {
												case 1011:
													networkConfigInfoRet.setnResult(-260);
													break;
												case 1012:
													networkConfigInfoRet.setnResult(-261);
													break;
												case 1013:
													networkConfigInfoRet.setnResult(-259);
													break;
												case 1015:
													networkConfigInfoRet.setnResult(-264);
													break;
												case 1016:
													networkConfigInfoRet.setnResult(-265);
													break;
												case 1017:
													networkConfigInfoRet.setnResult(-263);
													break;
											}
										}
									}
									// Only the first complete reply is used.
									break;
								}
								else {
									// 等待1秒钟
									try {
										Thread.sleep(1000);
									} catch (InterruptedException e) {
										e.printStackTrace();
									}
									nTryTime--;
								}
							} catch (IOException e) {
								e.printStackTrace();
								break;
							}
						}
						try
						{
							if ( null != outputStream)
								outputStream.close();
							if ( null != inputStream)
								inputStream.close();
							if (  null != socketSetNetwork)
								socketSetNetwork.close();
							socketSetNetwork = null;
							inputStream = null;
							outputStream = null;
						}
						catch(IOException e)
						{
							e.printStackTrace();
						}
					}
				}
			}
			// The result is still null when the IP field is not a literal address, and still -257
			// when the connection, write or reply failed. Either way the call is retried through
			// the domain with setNetworkMRServer.
			if (networkConfigInfoRet == null || networkConfigInfoRet.getnResult() == -257) {
				String strServerIP = deviceInfo.getStrDomain();
				int nPort = deviceInfo.getnPort();
				String strDevName = deviceInfo.getStrUsername();
				int nDevID = deviceInfo.getnDevID();
				networkConfigInfoRet = setNetworkMRServer(nPort, nDevID, netType, strServerIP, strDevName, strPass, ssid, wifiPriKey);
			}
		}
		else {
			if (Functions.isIpAddress(deviceInfo.getStrIP())) {
				int nResult = -257;
				String strServerIP = deviceInfo.getStrIP();
				int nPort = deviceInfo.getnPort();
				String strDevName = deviceInfo.getStrUsername();
				int nDevID = deviceInfo.getnDevID();
				networkConfigInfoRet = new NetworkConfigInfo();
				networkConfigInfoRet.setnResult(nResult);
				socketSetNetwork = Functions.connectToServer(strServerIP, nPort, 2000);
				if (socketSetNetwork != null) {
					boolean bIsRead = true;
					try {
						if (!socketSetNetwork.isConnected()) {
							bIsRead = false;
						}
						else {
							outputStream = socketSetNetwork.getOutputStream();
							inputStream = socketSetNetwork.getInputStream();
						}
					} catch (IOException e) {
						bIsRead = false;
					}
					if (bIsRead) {
						Arrays.fill(packetBuffer, (byte) 0);
						// Older layout: username at 4, password at 36 (a 32-byte field), network
						// type at 68, SSID at 72, key at 136 (a 64-byte SSID field), device ID at
						// 168, MAC flag at 172, MAC from 173.
						Functions.IntToBytes(120, packetBuffer, 0);
						System.arraycopy(strDevName.getBytes(), 0, packetBuffer, 4, strDevName.getBytes().length);
						System.arraycopy(strPass.getBytes(), 0, packetBuffer, 36, strPass.getBytes().length);
						Functions.IntToBytes(netType, packetBuffer, 68);
						acThirdParam = null;
						if (ssid != null) {
							try {
								acThirdParam = ssid.getBytes("GBK");
							} catch (UnsupportedEncodingException e) {
								acThirdParam = ssid.getBytes();
							}
						}
						byte[] acForthParam = null;
						if (wifiPriKey != null) {
							try {
								acForthParam = wifiPriKey.getBytes("GBK");
							} catch (UnsupportedEncodingException e) {
								acForthParam = wifiPriKey.getBytes();
							}
						}
						if (acThirdParam != null) {
							System.arraycopy(acThirdParam, 0, packetBuffer, 72, acThirdParam.length);
						}
						if (acForthParam != null) {
							System.arraycopy(acForthParam, 0, packetBuffer, 136, acForthParam.length);
						}
						Functions.IntToBytes((long) nDevID, packetBuffer, 168);
						if (bIsRead && macAddress != null && macAddress.length() > 0) {
							Functions.IntToBytes(1L, packetBuffer, 172);
							System.arraycopy(macAddress.getBytes(), 0, packetBuffer, 173, macAddress.getBytes().length);
						}
						else {
							Functions.IntToBytes(0L, packetBuffer, 172);
						}
						try {
							outputStream.write(packetBuffer, 0, 412);
							outputStream.flush();
						} catch (IOException ex) {
							if ( null != outputStream)
								try{
									outputStream.close();
								}
								catch(IOException ioe)
								{}
							if ( null != inputStream)
								try{
									inputStream.close();
								}
								catch(IOException ioe)
								{}
							if ( null != socketSetNetwork)
								try{
									socketSetNetwork.close();
								}
								catch(IOException ioe)
								{}
							socketSetNetwork = null;
							inputStream = null;
							outputStream = null;
						}
						Arrays.fill(packetBuffer, (byte) 0);
						while (nTryTime > 0 && inputStream != null) {
							try {
								// The older reply is read only once all 412 bytes are available,
								// under the same 5 × 1 second polling.
								if (inputStream.available() >= 412) {
									inputStream.read(packetBuffer, 0, 412);
									int nRead = Functions.BytesToInt(packetBuffer, 0);
									int nType = Functions.BytesToInt(packetBuffer, 4);
									int result = Functions.BytesToInt(packetBuffer, 8);
									// In the older protocol the success reply is 220 with type
									// 1001.
									if (nRead == 220) {
										if (nType == 1001) {
											networkConfigInfoRet.setnResult(256);
										}
										else {
											switch (result) {
												case 1011:
													networkConfigInfoRet.setnResult(-260);
													break;
												case 1012:
													networkConfigInfoRet.setnResult(-261);
													break;
												case 1013:
													networkConfigInfoRet.setnResult(-259);
													break;
												case 1015:
													networkConfigInfoRet.setnResult(-264);
													break;
												case 1016:
													networkConfigInfoRet.setnResult(-265);
													break;
												case 1017:
													networkConfigInfoRet.setnResult(-263);
													break;
											}
										}
									}
									else {
										switch (result) {
											case 1011:
												networkConfigInfoRet.setnResult(-260);
												break;
											case 1012:
												networkConfigInfoRet.setnResult(-261);
												break;
											case 1013:
												networkConfigInfoRet.setnResult(-259);
												break;
											case 1015:
												networkConfigInfoRet.setnResult(-264);
												break;
											case 1016:
												networkConfigInfoRet.setnResult(-265);
												break;
											case 1017:
												networkConfigInfoRet.setnResult(-263);
												break;
										}
									}
									break;
								}
								else {
									// 等待1秒钟
									try {
										Thread.sleep(1000);
									} catch (InterruptedException e) {
										e.printStackTrace();
									}
									nTryTime--;
								}
							} catch (IOException e) {
								e.printStackTrace();
								break;
							}
						}
						try
						{
							if ( null != outputStream)
								outputStream.close();
							if ( null != inputStream)
								inputStream.close();
							if (  null != socketSetNetwork)
								socketSetNetwork.close();
							socketSetNetwork = null;
							inputStream = null;
							outputStream = null;
						}
						catch(IOException e)
						{
							e.printStackTrace();
						}
					}
				}
			}
			// Same fallback rule for the older layout, retried through setNetworkConfig2.
			if (networkConfigInfoRet == null || networkConfigInfoRet.getnResult() == -257) {
				String strServerIP = deviceInfo.getStrDomain();
				int nPort = deviceInfo.getnPort();
				String strDevName = deviceInfo.getStrUsername();
				int nDevID = deviceInfo.getnDevID();
				networkConfigInfoRet = setNetworkConfig2(nPort, nDevID, netType, strServerIP, strDevName, strPass, ssid, wifiPriKey);
			}
		}
		return networkConfigInfoRet;

	}
	
	/**
	 * <pre class="prettyprint">
	 * 此方法用于设置设备所连接的WIFI
	 * </pre>
	 *
	 * @param deviceInfo
	 *            设备信息
	 * @param loginHandle
	 *            登录设备后的loginHandle
	 * @param ssid
	 *            wifi名称
	 * @param wifiKey
	 *            wifi密码
	 * @return 小于0表示错误，旧平台直接返回0，否则返回设备的处理结果
	 */
	@SuppressWarnings("unused")
	public static int setWiFiAPConfig(DeviceInfo deviceInfo, LoginHandle loginHandle, String ssid, String wifiKey){
		// The Wi-Fi password is masked as *** in the log.
		LogUtils.d("DeviceNetworkSettingEX", DeviceInfoHandleAppender.appendDeviceInfoAndHandle("setWiFiAPConfig() called with: deviceInfo = [", deviceInfo, "], loginHandle = [", loginHandle, "], ssid = [").append(ssid).append("], password = [").append(wifiKey == null ? null : "***").append("]").toString());
		// Any null argument gives -274 without contacting the device.
		if (deviceInfo == null || loginHandle == null || ssid == null || wifiKey == null) {
			return -274;
		}
		if (loginHandle.getPlatformType() >= Defines.DEVICE_PLATFORM_TYPE_NEW) {
			JSONObject jsonObject = new JSONObject();
			try {
				jsonObject.put("mode", 1);
				String ssidBase64 = "";
				// SSID and key are Base64 encoded with NO_WRAP from default-charset bytes, unlike
				// the GBK bytes used by the socket path.
				ssidBase64 = Base64.encodeToString(ssid.getBytes(), Base64.NO_WRAP);
				jsonObject.put("ssid", ssidBase64);
				String wifiKeyBase64 = "";
				wifiKeyBase64 = Base64.encodeToString(wifiKey.getBytes(), Base64.NO_WRAP);
				jsonObject.put("pwd", wifiKeyBase64);
			} catch (Exception e) {
				return -274;
			}
			ActionResult actionResult = DeviceConfigSetting.startActionNewPlatform(deviceInfo, loginHandle, Protocol.DAID_NET_CONFIG, jsonObject);
			// A null action result is reported as -257.
			return actionResult!=null?actionResult.getResult():-257;
		} else {
			// Older platforms return 0 without sending anything to the device.
			return 0;
		}
	}

}
