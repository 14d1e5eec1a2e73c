/*
 * Reads and changes a device's IP addressing, network mode, Wi-Fi credentials and list of nearby
 * Wi-Fi networks. It does this by sending fixed-size binary request packets over a TCP socket and
 * decoding replies at fixed offsets. Most public methods first check the DeviceInfo. They use the
 * newer packet format when the login handle's version is at least Functions.SETTING_VERSION, try
 * the device directly when its stored address is an IP, and fall back to a relay socket from
 * Functions.connectToMRServer when the direct try yields null, an empty list or the preset -257.
 * The private workers share one pattern: connect, zero and fill one of two shared static arrays,
 * write it, poll available() until a whole reply is buffered, decode integers with
 * Functions.BytesToInt, map the device status to SDK result codes, then close the streams and
 * socket. The Wi-Fi list workers instead read a stream of one-entry packets and stop early when
 * the volatile flag bWifiSwitchs turns false.
 */
package com.ralnoto.sdk.setting;

import com.ralnoto.sdk.objects.DeviceInfo;
import com.ralnoto.sdk.media.LoginHandle;
import com.ralnoto.sdk.media.LoginHelperEX;
import com.ralnoto.sdk.tools.Functions;
import com.ralnoto.sdk.defines.ResultCode;
import com.ralnoto.v380pro.utils.LogUtil;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.Socket;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * All members are static, so every call works on the same two work arrays and the same scan flag.
 */
public class DeviceNetworkSettingEX {
	/**
	 * Number of bytes written for each older-format direct request, and also for the AP request in
	 * both formats. It is also the amount of buffered input that most poll loops wait for before
	 * reading a reply, including the relay replies.
	 */
	private static final int COMMUNICATIONS_BUFFER_SIZE = 412;		//发送缓冲区大小
	/**
	 * Holds the same 412 and is used only as the read length in setNetwordServerWithBSSID.
	 */
	private static final int SERVER_RETURN_BUFFER_SIZE = 412;		//接收缓冲区大小	
	
	/**
	 * Number of bytes written for each newer-format direct request except the AP one. The newer
	 * get and Wi-Fi list replies are also read in blocks of this size.
	 */
	private static final int COMMUNICATIONS_BUFFER_SIZE_EX = 256;		//发送缓冲区大小
	/**
	 * Reply length for the newer-format direct setters. Only the command, value and error-code
	 * integers at offsets 0, 4 and 8 are read from these 32 bytes.
	 */
	private static final int SERVER_RETURN_BUFFER_SIZE_EX = 32;			//接收缓冲区大小
	/**
	 * Number of bytes written for every relay request. The work array is 412 bytes long, so the
	 * relay layouts must put their fields below offset 256 for them to be sent. Relay replies are
	 * still awaited as 412-byte blocks.
	 */
	private static final int MR_COMMUNICATIONS_BUFFER_SIZE = 256;		//发送缓冲区大小 物联网服务器
	
	/**
	 * Work array shared by the 412-byte direct requests and by all relay requests and replies.
	 * Each worker zero-fills it before composing a request and again before receiving. That way no
	 * bytes from an earlier exchange survive into the next parse, and unused string space is
	 * already zero.
	 */
	private static byte[] buffer = new byte[COMMUNICATIONS_BUFFER_SIZE];
	/**
	 * Work array for the newer-format direct requests and replies, sized to the 256 bytes those
	 * requests send. It is zero-filled before building each request and before each read, like the
	 * 412-byte array.
	 */
	private static byte[] buffer_EX = new byte[COMMUNICATIONS_BUFFER_SIZE_EX];
	private static final String TAG = "DeviceNetworkSettingEX";
	
	/**
	 * 查询设备IP信息
	 * @param objDevInfo 设备信息
	 * @param loginHandle 登陆句柄
	 * @return 返回IP信息
	 */
	public static IPConfigInfo getIPConfig(DeviceInfo objDevInfo, LoginHandle loginHandle) {
		int nDevID = 0;
		String strDomain = null;
		String strIP = null;
		String strUsername = null;
		String strPassword = null;
		int nPort = 0;

		IPConfigInfo ipConfig = null;
		
		// The method needs a device, a positive device ID and a positive port, or it returns null.
		// Callers must treat null as "nothing attempted", which is different from an object that
		// carries a failure code.
		if (objDevInfo != null && objDevInfo.getnDevID() > 0 && objDevInfo.getnPort() > 0) {
			nDevID = objDevInfo.getnDevID();
			strDomain = objDevInfo.getStrDomain();
			strIP = objDevInfo.getStrIP();
			strUsername = objDevInfo.getStrUsername();
			strPassword = objDevInfo.getStrPassword();
			nPort = objDevInfo.getnPort();
			
			// An empty or missing user name yields an object that carries
			// RESULT_CODE_FAIL_USER_NULL instead of null. This lets the caller tell a credential
			// problem apart from invalid device data.
			if (strUsername == null || strUsername.length() <= 0) {
				IPConfigInfo ipConfigError = new IPConfigInfo();
				ipConfigError.setnResult(ResultCode.RESULT_CODE_FAIL_USER_NULL);
				return ipConfigError;
			}
			// The protocol version of the login handle selects the packet family. At or above
			// Functions.SETTING_VERSION the direct request carries the login handle's value in its
			// header instead of the user name and password.
			if (loginHandle.getVersion() >= Functions.SETTING_VERSION) {
				// A direct connection is tried only when the stored address parses as an IP. For a
				// domain-only device ipConfig stays null, so the check below goes straight to the
				// relay.
				if (Functions.isIpAddress(strIP)) {
					ipConfig = getIPConfigServerEX(strIP, nPort, loginHandle, nDevID);
				}
				// -257 is the code each configuration worker presets before connecting, so it
				// means no usable reply was understood. Only that code or a null result triggers
				// the relay attempt. A device-reported failure such as -260 is returned as it is.
				if (ipConfig == null || ipConfig.getnResult() == -257) {
					// The relay worker gets the domain, device port and credentials to put inside
					// its request. It passes a null relay host and port 0, together with the
					// device ID, on to Functions.connectToMRServer.
					ipConfig = getIPConfigMRServerEX(strDomain, nPort, null, 0, strUsername, strPassword, nDevID);
				}
			}
			else {
				if (Functions.isIpAddress(strIP)) {//如果是IP地址
					ipConfig = getIPConfigServer(strIP, nPort, strUsername, strPassword, nDevID);
				}
				if (ipConfig == null || ipConfig.getnResult() == -257) {
					ipConfig = getIPConfigMRServer(strDomain, nPort, null, 0, strUsername, strPassword, nDevID);
				}
			}
			if (ipConfig == null || ipConfig.getnResult() == -257) {
				getIPConfigMRServer(strDomain, nPort, null, 0, strUsername, strPassword, nDevID);
						
				ipConfig = getIPConfigMRServerEX(strDomain, nPort, null, 0, strUsername, strPassword, nDevID);
			}
		}
		return ipConfig;
	}
	
	/**
	 * 设置设备ip信息
	 * @param objDevInfo 设备信息
	 * @param ipConfig IP信息
	 * @param loginHandle 登陆句柄
	 * @return 结果码，未执行设置时为0
	 */
	public static int setIPConfig(DeviceInfo objDevInfo, IPConfigInfo ipConfig, LoginHandle loginHandle) {
		String strIP = null;
		String strUsername = null;
		
		// 0 is returned unchanged when the device checks fail or the user name is empty. So 0
		// means nothing was sent, while -257 means a send was attempted but no reply was
		// understood.
		int nResult = 0;
		if (objDevInfo != null && objDevInfo.getnDevID() > 0 && objDevInfo.getnPort() > 0) {
			strIP = objDevInfo.getStrIP();
			strUsername = objDevInfo.getStrUsername();
			
			if (strUsername == null || strUsername.length() <= 0) {
				return nResult;
			}
			
			LogUtil.i("LYQ", "loginHandle.getVersion() = " + loginHandle.getVersion());
			
			if (loginHandle.getVersion() >= Functions.SETTING_VERSION) {
				LogUtil.i("LYQ", "新协议设备");
				
				// A device known only by its domain skips the direct attempt. For an IP device the
				// relay is tried only if the direct worker returned -257; any other code, success
				// or device error, is final.
				if (Functions.isIpAddress(strIP)) {
					// The setters take the whole DeviceInfo and read the address, port, device ID
					// and credentials from it themselves. Only the request family differs between
					// the two branches.
					nResult = setIPConfigServerEX(objDevInfo, ipConfig, loginHandle);
				}
				if (!Functions.isIpAddress(strIP) || nResult == -257) {
					// The relay setters connect through the device's own stored relay host and
					// port (getStrMRServer, getnMRPort). The query paths above instead pass null
					// and 0.
					nResult = setIPConfigMRServerEX(objDevInfo, ipConfig);
				}
			}else {
				LogUtil.i("LYQ", "旧协议设备");
				if (Functions.isIpAddress(strIP)) {
					nResult = setIPConfigServer(objDevInfo, ipConfig);
				}
				if (!Functions.isIpAddress(strIP) || nResult == -257) {
					nResult = setIPConfigMRServer(objDevInfo, ipConfig);
				}
			}
		}
		return nResult;
	}
	
	/**
	 * 查询设备网络信息
	 * @param objDevInfo 设备信息
	 * @param loginHandle 登陆句柄
	 * @return 设备网络信息（详见class NetworkInformation）
	 */
	public static NetworkConfigInfo getNetword(DeviceInfo objDevInfo, LoginHandle loginHandle) {
		int nDevID = 0;
		String strDomain = null;
		String strIP = null;
		String strUsername = null;
		String strPassword = null;
		int nPort = 0;
		
		NetworkConfigInfo networkInformation = null;
		// Same guards as getIPConfig: null comes back for unusable device data, and an error
		// object comes back when the user name is missing.
		if (objDevInfo != null && objDevInfo.getnDevID() > 0 && objDevInfo.getnPort() > 0) {
			nDevID = objDevInfo.getnDevID();
			strDomain = objDevInfo.getStrDomain();
			strIP = objDevInfo.getStrIP();
			strUsername = objDevInfo.getStrUsername();
			strPassword = objDevInfo.getStrPassword();
			nPort = objDevInfo.getnPort();
			
			if (strUsername == null || strUsername.length() <= 0) {
				NetworkConfigInfo networkInformationError = new NetworkConfigInfo();
				networkInformationError.setnResult(ResultCode.RESULT_CODE_FAIL_USER_NULL);
				return networkInformationError;
			}
			
			
			if (loginHandle.getVersion() >= Functions.SETTING_VERSION) {
				if (Functions.isIpAddress(strIP)) {
					// The newer direct query sends only the header, which holds the device ID and
					// the login handle value. No user name or password goes on the wire in this
					// branch.
					networkInformation = getNetwordServerEX(strIP, nPort, loginHandle, nDevID);
				}
				// The relay is used only after a null result or -257. Other negative codes are
				// device answers, and they are returned without a second attempt.
				if (networkInformation == null || networkInformation.getnResult() == -257) {
					networkInformation = getNetwordMRServerEX(strDomain, nPort, null, 0, strUsername, strPassword, nDevID);
				}
			}
			else {
				if (Functions.isIpAddress(strIP)) {
					// The older direct query puts the user name and password into the request as
					// raw bytes from getBytes().
					networkInformation = getNetwordServer(strIP, nPort, strUsername, strPassword, nDevID);
				}
				
				if (networkInformation == null || networkInformation.getnResult() == -257) {
					networkInformation = getNetwordMRServer(strDomain, nPort, null, 0, strUsername, strPassword, nDevID);
				}
			}
			
		}
		return networkInformation;
	}
	
	/**
	 * Cancellation flag for Wi-Fi scans. It is written only at the start of getNetwordWifiList and
	 * polled on each pass of the four list-reading loops. So a second call with false from another
	 * thread makes a running scan stop at its next 200-step check. volatile makes that write
	 * visible to the scanning thread without locking.
	 */
	private static volatile boolean bWifiSwitchs;//调用关闭标识
	
	/**
	 * 获取wifi列表
	 * @param objDevInfo 设备信息
	 * @param bSwitch 是否扫描（false：不扫描，true：扫描）
	 * @param loginHandle 登陆句柄
	 * @return WIFI列表（详见class WifiInfo）
	 */
	public static List<WifiInfo> getNetwordWifiList(DeviceInfo objDevInfo, boolean bSwitch, LoginHandle loginHandle) {
		int nDevID = 0;
		String strDomain = null;
		String strIP = null;
		String strUsername = null;
		String strPassword = null;
		int nPort = 0;
		
		List<WifiInfo> listWifi = null;

		// The flag is stored before any guard is checked. So even a call that returns at once with
		// false still cancels a scan that is running on another thread.
		bWifiSwitchs = bSwitch;
		// When bSwitch is false, no socket is opened and the result is null.
		if (objDevInfo != null && objDevInfo.getnDevID() > 0 && objDevInfo.getnPort() > 0 && bWifiSwitchs) {
			nDevID = objDevInfo.getnDevID();
			strDomain = objDevInfo.getStrDomain();
			strIP = objDevInfo.getStrIP();
			strUsername = objDevInfo.getStrUsername();
			strPassword = objDevInfo.getStrPassword();
			nPort = objDevInfo.getnPort();
			// Unlike the other public methods, a missing user name returns null here rather than
			// an error object.
			if (strUsername == null || strUsername.length() <= 0) {
				return listWifi;
			}
			if (loginHandle.getVersion() >= Functions.SETTING_VERSION) {
				if (Functions.isIpAddress(strIP)) {
					listWifi = getNetwordWifiServerEX(strIP, nPort, loginHandle, nDevID);
				}
				// An empty list counts as failure too. A direct scan that timed out with no
				// entries is therefore followed by a relay scan, which can take up to another 50
				// waits.
				if (listWifi == null || listWifi.size() <= 0) {
					listWifi = getNetwordWifiMRServerEX(strDomain, nPort, null, 0, strUsername, strPassword, nDevID);
				}
			}
			else {
				if (Functions.isIpAddress(strIP)) {//若果是IP地址
					// Among the four list workers this is the only one that takes no device ID.
					// Its request carries just the command and the plain credentials.
					listWifi = getNetwordWifiServer(strIP, nPort, strUsername, strPassword);						
				}
				
				if (listWifi == null || listWifi.size() <= 0) {
					listWifi = getNetwordWifiMRServer(strDomain, nPort, null, 0, strUsername, strPassword, nDevID);
				}
			}
		}
		return listWifi;
	}
	
	/**
	 * 设置网络信息
	 * @param objDevInfo 设备信息
	 * @param nSlectedMode 网络模式
	 * @param strWiFiName WIFI名称
	 * @param strWiFiPassword WIFI密码
	 * @param loginHandle 登陆句柄
	 * @return 网络设置结果
	 */
	public static NetworkConfigInfo setNetword(DeviceInfo objDevInfo, int nSlectedMode, String strWiFiName, String strWiFiPassword, LoginHandle loginHandle) {
		// Local copies of the DeviceInfo fields. They keep their zero or null defaults when the
		// guard below fails, and the method then returns null.
		int nDevID = 0;
		String strDomain = null;
		String strIP = null;
		String strUsername = null;
		String strPassword = null;
		int nPort = 0;
		
		NetworkConfigInfo networkInformation = null;
		if (objDevInfo != null && objDevInfo.getnDevID() > 0 && objDevInfo.getnPort() > 0) {
			nDevID = objDevInfo.getnDevID();
			strDomain = objDevInfo.getStrDomain();
			strIP = objDevInfo.getStrIP();
			strUsername = objDevInfo.getStrUsername();
			strPassword = objDevInfo.getStrPassword();
			nPort = objDevInfo.getnPort();
			
			if (strUsername == null || strUsername.length() <= 0) {
				NetworkConfigInfo networkInformationError = new NetworkConfigInfo();
				networkInformationError.setnResult(ResultCode.RESULT_CODE_FAIL_USER_NULL);
				return networkInformationError;
			}
			
			// As in the queries, the newer direct request sends the login handle value instead of
			// credentials. Both relay fallbacks carry the user name and password in the request
			// body.
			if (loginHandle.getVersion() >= Functions.SETTING_VERSION) {
				if (Functions.isIpAddress(strIP)) {
					// nSlectedMode is written as a raw int. This class passes it through unchanged
					// and does not check it against any list of modes.
					networkInformation = setNetwordServerEX(strIP, nPort, loginHandle, nDevID, nSlectedMode, strWiFiName, strWiFiPassword);
				}
				// Fallback happens only when nothing usable came back (null or -257). A
				// device-reported error from the direct try is returned to the caller as it is.
				if (networkInformation == null || networkInformation.getnResult() == -257) {
					networkInformation = setNetwordMRServerEX(strDomain, nPort, null, 0, strUsername, strPassword, nDevID, nSlectedMode, strWiFiName, strWiFiPassword);
				}
			}
			else {
				if (Functions.isIpAddress(strIP)) {
					networkInformation = setNetwordServer(strIP, nPort, strUsername, strPassword, nDevID, nSlectedMode, strWiFiName, strWiFiPassword);	
				}				
				if (networkInformation == null || networkInformation.getnResult() == -257) {
					networkInformation = setNetwordMRServer(strDomain, nPort, null, 0, strUsername, strPassword, nDevID, nSlectedMode, strWiFiName, strWiFiPassword);
				}
			}
			
		}
		return networkInformation;
	}
	
	/**
	 * 设置无线网络信息
	 * @param objDevInfo 设备信息
	 * @param nSlectedMode 网络模式
	 * @param strWiFiName WIFI名称
	 * @param strWiFiPassword WIFI密码
	 * @param strWiFiBSSID MAC
	 * @param loginHandle 登陆句柄
	 * @return 网络设置结果
	 */
	public static NetworkConfigInfo setNetwordWithBSSID(DeviceInfo objDevInfo, int nSlectedMode, String strWiFiName, String strWiFiPassword, String strWiFiBSSID, LoginHandle loginHandle) {
		int nDevID = 0;
		String strDomain = null;
		String strIP = null;
		String strUsername = null;
		String strPassword = null;
		int nPort = 0;
		
		NetworkConfigInfo networkInformation = null;
		if (objDevInfo != null && objDevInfo.getnDevID() > 0 && objDevInfo.getnPort() > 0) {
			nDevID = objDevInfo.getnDevID();
			strDomain = objDevInfo.getStrDomain();
			strIP = objDevInfo.getStrIP();
			strUsername = objDevInfo.getStrUsername();
			strPassword = objDevInfo.getStrPassword();
			nPort = objDevInfo.getnPort();
			if (strUsername == null || strUsername.length() <= 0) {
				NetworkConfigInfo networkInformationError = new NetworkConfigInfo();
				networkInformationError.setnResult(ResultCode.RESULT_CODE_FAIL_USER_NULL);
				return networkInformationError;
			}
			// The newer format is chosen from the handle version, exactly as in setNetword. Only
			// the direct workers differ, because they append the BSSID.
			if (loginHandle.getVersion() >= Functions.SETTING_VERSION) {
				if (Functions.isIpAddress(strIP)) {
					// Only the direct workers send the BSSID. Both relay fallbacks below reuse the
					// plain setNetword relay workers, so a relay attempt carries no BSSID.
					networkInformation = setNetwordServerWithBSSIDEX(strIP, nPort, loginHandle, nDevID, nSlectedMode, strWiFiName, strWiFiPassword, strWiFiBSSID);
				}
				if (networkInformation == null || networkInformation.getnResult() == -257) {
					networkInformation = setNetwordMRServerEX(strDomain, nPort, null, 0, strUsername, strPassword, nDevID, nSlectedMode, strWiFiName, strWiFiPassword);
				}
			}
			else {
				if (Functions.isIpAddress(strIP)) {	
					networkInformation = setNetwordServerWithBSSID(strIP, nPort, strUsername, strPassword, nDevID, nSlectedMode, strWiFiName, strWiFiPassword, strWiFiBSSID);
				}			
				if (networkInformation == null || networkInformation.getnResult() == -257) {
					networkInformation = setNetwordMRServer(strDomain, nPort, null, 0, strUsername, strPassword, nDevID, nSlectedMode, strWiFiName, strWiFiPassword);
				}
			}
		}
		return networkInformation;
	}

	/**
	 * 网络设置
	 * @param objDevInfo 设备信息
	 * @param bUseAPName 是否切换热点
	 * @param strAPName 热点名称
	 * @param strAPPassword 热点密码
	 * @param bUseWiFi 是否切换wifi
	 * @param strWiFiName wifi名称
	 * @param strWiFiPassword wifi密码
	 * @param loginHandle 登陆句柄
	 * @return 网络信息（详见class NetworkInformation）
	 */
	public static NetworkConfigInfo setNetwordAP(DeviceInfo objDevInfo, boolean bUseAPName, String strAPName, String strAPPassword, boolean bUseWiFi, String strWiFiName, String strWiFiPassword, LoginHandle loginHandle) {
		int nDevID = 0;
		String strIP = null;
		String strUsername = null;
		String strPassword = null;
		int nPort = 0;
		
		NetworkConfigInfo networkInformation = null;
		// strDomain is not read here because this path never uses the relay.
		if (objDevInfo != null && objDevInfo.getnDevID() > 0 && objDevInfo.getnPort() > 0) {
			nDevID = objDevInfo.getnDevID();
			strIP = objDevInfo.getStrIP();
			strUsername = objDevInfo.getStrUsername();
			strPassword = objDevInfo.getStrPassword();
			nPort = objDevInfo.getnPort();
			if (strUsername == null || strUsername.length() <= 0) {
				NetworkConfigInfo networkInformationError = new NetworkConfigInfo();
				networkInformationError.setnResult(ResultCode.RESULT_CODE_FAIL_USER_NULL);
				return networkInformationError;
			}
			// There is no IP check and no relay fallback here. The AP and Wi-Fi switch request
			// goes only to strIP directly, and a failed connection comes back as an object with
			// result -257.
			if (loginHandle.getVersion() >= Functions.SETTING_VERSION) {
				networkInformation = setNetwordApEX(strIP, nPort, loginHandle, nDevID, bUseAPName, strAPName, strAPPassword, bUseWiFi, strWiFiName, strWiFiPassword);
			}
			else {
				networkInformation = setNetwordAp(strIP, nPort, strUsername, strPassword, nDevID, bUseAPName, strAPName, strAPPassword, bUseWiFi, strWiFiName, strWiFiPassword);
			}
		}
		return networkInformation;
	}

	/**
	 * Sends the older-format combined AP and Wi-Fi switch request (command 112) directly and maps
	 * a reply with command 212. The result starts at -257. It becomes 256 when the reply value is
	 * 1001, or one of six negative codes for known device error codes. It stays -257 if the
	 * connection, write or five-poll wait fails, or if the reply carries another command.
	 */
	private static NetworkConfigInfo setNetwordAp(String strIP, int nPort, String strUsername, String strPassword, int nDevID, boolean bUseAPName, String strAPName,
			String strAPPassword, boolean bUseWiFi, String strWiFiName, String strWiFiPassword) {
		NetworkConfigInfo resInfo = new NetworkConfigInfo();
		// Preset code returned on any path that never parses a matching reply.
		resInfo.setnResult(-257);

		// 2000 is passed as the connect timeout. A null return means no socket was obtained, and
		// the preset code goes back at once.
		Socket sSocket = Functions.connectToServer(strIP, nPort, 2000);
	
		if (sSocket == null) {
			return resInfo;
		}
		OutputStream out = null;
		InputStream in = null;
		boolean bConnected = true;
		try {
			// A socket that reports not connected leaves bConnected false, so the whole exchange
			// is skipped and the preset code is returned.
			if (sSocket.isConnected()) {
				out = sSocket.getOutputStream();
				in = sSocket.getInputStream();
			} else {
				bConnected = false;
			}
		} catch (IOException e1) {
			bConnected = false;
		}
		if (bConnected) {
			// Zeroing first means each copied string is followed by zero bytes up to the next
			// field, because the copies below write no terminator of their own.
			Arrays.fill(buffer, (byte) 0);
			// Older direct layout: command at 0, user name at 4 and password at 36, each given 32
			// bytes by the next field's offset, then request data from 68. Credentials longer than
			// 32 bytes would run into the following field.
			Functions.IntToBytes(112, buffer, 0);
			System.arraycopy(strUsername.getBytes(), 0, buffer, 4, strUsername.getBytes().length);
			System.arraycopy(strPassword.getBytes(), 0, buffer, 36, strPassword.getBytes().length);
			// 1001 is written at 68 when bUseAPName is true, and 1000 when false. With 1000 the
			// name and password slots at 72 (64 bytes) and 136 (32 bytes) stay zero.
			if (bUseAPName) {
				Functions.IntToBytes(1001, buffer, 68);
				System.arraycopy(strAPName.getBytes(), 0, buffer, 72, strAPName.getBytes().length);
				System.arraycopy(strAPPassword.getBytes(), 0, buffer, 136, strAPPassword.getBytes().length);
			} else {
				Functions.IntToBytes(1000, buffer, 68);
			}
			// The Wi-Fi block repeats the AP pattern at a different place: the flag at 168, the
			// name at 172 (64 bytes up to 236) and the password at 236 (32 bytes up to 268).
			// Strings here use the platform default charset, not GBK.
			if (bUseWiFi) {
				Functions.IntToBytes(1001, buffer, 168);
				System.arraycopy(strWiFiName.getBytes(), 0, buffer, 172, strWiFiName.getBytes().length);
				System.arraycopy(strWiFiPassword.getBytes(), 0, buffer, 236, strWiFiPassword.getBytes().length);
			} else {
				Functions.IntToBytes(1000, buffer, 168);
			}

			// The device ID at 268 is the last field, ending at 272. The full 412-byte array is
			// written whatever was filled.
			Functions.IntToBytes(nDevID, buffer, 268);
			try {
				out.write(buffer, 0, COMMUNICATIONS_BUFFER_SIZE);
				out.flush();
			} catch (IOException e) {
				// On a failed write all three handles are closed and set to null. With in null the
				// receive loop below is skipped and the normal close block has nothing to do, so
				// the preset -257 is returned.
				if (out != null) {
					try {
						out.close();
					} catch (IOException e2) {
					}
				}
				if (in != null) {
					try {
						in.close();
					} catch (IOException e2) {
					}
				}
				if (sSocket != null) {
					try {
						sSocket.close();
					} catch (IOException e2) {
					}
				}
				out = null;
				in = null;
				sSocket = null;
			}
			// Cleared so that a reply shorter than requested leaves zeros, not request bytes, in
			// the header that is decoded below.
			Arrays.fill(buffer, (byte) 0);
			int count = 0;
			boolean bReceived = false;
			// Polls up to five times, sleeping 1000 ms whenever fewer than 412 bytes are buffered,
			// so the wait is about five seconds at most. A single read then takes the reply,
			// relying on available() already covering the whole block.
			while (in != null && count < 5) {
				try {
					if (in.available() < COMMUNICATIONS_BUFFER_SIZE) {
						try {
							Thread.sleep(1000);
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
						count++;
					} else {
						in.read(buffer, 0, COMMUNICATIONS_BUFFER_SIZE);
						bReceived = true;
						break;
					}
				} catch (IOException e1) {
					// An I/O error while polling ends the wait with bReceived still false, so the
					// preset code stands.
					e1.printStackTrace();
					break;
				}
			}

			// Skipped entirely when nothing arrived, which is how a timeout ends up returning
			// -257.
			if (bReceived) {
				// Reply header: command at 0, result value at 4 and device error code at 8, each
				// decoded by Functions.BytesToInt.
				int nResultCmd = Functions.BytesToInt(buffer, 0);
				int nResultValue = Functions.BytesToInt(buffer, 4);
				int nErrCode = Functions.BytesToInt(buffer, 8);
				// Only a reply with command 212 is trusted. Any other command leaves -257.
				if (nResultCmd == 212) {
					// The value 1001 maps to 256, the success code these workers return.
					if (nResultValue == 1001) {
						resInfo.setnResult(256);
					} else {
						// Device codes 1011, 1012, 1013, 1015, 1016 and 1017 become -260, -261,
						// -259, -264, -265 and -263. Any other code keeps -257. For example, a
						// reply of 212 with value 1000 and error 1016 returns -265.
						switch (nErrCode) {
						case 1011:
							resInfo.setnResult(-260);
							break;
						case 1012:
							resInfo.setnResult(-261);
							break;
						case 1013:
							resInfo.setnResult(-259);
							break;
						case 1015:
							resInfo.setnResult(-264);
							break;
						case 1016:
							resInfo.setnResult(-265);
							break;
						case 1017:
							resInfo.setnResult(-263);
							break;
						default:
							break;
						}
					}
				}
			}
			// Normal close path, reached whether or not a reply was parsed. Handles already closed
			// and nulled by the write-failure path are skipped by the null checks.
			try {
				if (out != null) {
					out.close();
					out = null;
				}
				if (in != null) {
					in.close();
					in = null;
				}
				if (sSocket != null) {
					sSocket.close();
					sSocket = null;
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return resInfo;
	}

	/**
	 * Newer-format AP and Wi-Fi switch request: command 312 with the device ID and login handle in
	 * the header. It expects reply command 412 and uses the same status table as setNetwordAp.
	 */
	private static NetworkConfigInfo setNetwordApEX(String strIP, int nPort, LoginHandle loginHandle, int nDevID, boolean bUseAPName, String strAPName,
			String strAPPassword, boolean bUseWiFi, String strWiFiName, String strWiFiPassword) {
		NetworkConfigInfo resInfo = new NetworkConfigInfo();
		resInfo.setnResult(-257);

		Socket sSocket = Functions.connectToServer(strIP, nPort, 2000);
		
		if (sSocket == null) {
			return resInfo;
		}
		OutputStream out = null;
		InputStream in = null;
		boolean bConnected = true;
		
		try {
			if (sSocket.isConnected()) {
				out = sSocket.getOutputStream();
				in = sSocket.getInputStream();
			} else {
				bConnected = false;
			}
		} catch (IOException e1) {
			bConnected = false;
		}
		if (bConnected) {
			Arrays.fill(buffer, (byte) 0);
			// Newer header: command at 0, device ID at 4, a single byte 0x01 at 8 and the login
			// handle value as an int at 9, so request data starts at 13.
			Functions.IntToBytes(312, buffer, 0);
			Functions.IntToBytes(nDevID, buffer, 4);
			buffer[8] = (byte) 0x01;
			Functions.IntToBytes(loginHandle.getlHandle(), buffer, 9);

			// In this format the AP flag and strings move to 13, 17 and 81. The Wi-Fi block below
			// keeps the older offsets 168, 172 and 236.
			if (bUseAPName) {
				Functions.IntToBytes(1001, buffer, 13);
				System.arraycopy(strAPName.getBytes(), 0, buffer, 17, strAPName.getBytes().length);
				System.arraycopy(strAPPassword.getBytes(), 0, buffer, 81, strAPPassword.getBytes().length);
			} else {
				Functions.IntToBytes(1000, buffer, 13);
			}
			if (bUseWiFi) {
				Functions.IntToBytes(1001, buffer, 168);
				System.arraycopy(strWiFiName.getBytes(), 0, buffer, 172, strWiFiName.getBytes().length);
				System.arraycopy(strWiFiPassword.getBytes(), 0, buffer, 236, strWiFiPassword.getBytes().length);
			} else {
				Functions.IntToBytes(1000, buffer, 168);
			}
			// The device ID is written again at 268, and the 412-byte buffer is sent whole, not
			// the 256-byte buffer_EX used by the other newer requests.
			Functions.IntToBytes(nDevID, buffer, 268);
			try {
				out.write(buffer, 0, COMMUNICATIONS_BUFFER_SIZE);
				out.flush();
			} catch (IOException e) {
				if (out != null) {
					try {
						out.close();
					} catch (IOException e2) {
					}
				}
				if (in != null) {
					try {
						in.close();
					} catch (IOException e2) {
					}
				}
				if (sSocket != null) {
					try {
						sSocket.close();
					} catch (IOException e2) {
					}
				}
				out = null;
				in = null;
				sSocket = null;
			}
			Arrays.fill(buffer, (byte) 0);
			int count = 0;
			boolean bReceived = false;
			// This reply is also awaited as a full 412-byte block, five one-second polls at most.
			while (in != null && count < 5) {
				try {
					if (in.available() < COMMUNICATIONS_BUFFER_SIZE) {
						try {
							Thread.sleep(1000);
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
						count++;
					} else {
						in.read(buffer, 0, COMMUNICATIONS_BUFFER_SIZE);
						bReceived = true;
						break;
					}
				} catch (IOException e1) {
					e1.printStackTrace();
					break;
				}
			}

			if (bReceived) {
				int nResultCmd = Functions.BytesToInt(buffer, 0);
				int nResultValue = Functions.BytesToInt(buffer, 4);
				int nErrCode = Functions.BytesToInt(buffer, 8);
				// The expected reply command is 412, which is the request command 312 plus 100.
				// Other commands leave -257.
				if (nResultCmd == 412) {
					if (nResultValue == 1001) {
						resInfo.setnResult(256);
					} else {
						switch (nErrCode) {
						case 1011:
							resInfo.setnResult(-260);
							break;
						case 1012:
							resInfo.setnResult(-261);
							break;
						case 1013:
							resInfo.setnResult(-259);
							break;
						case 1015:
							resInfo.setnResult(-264);
							break;
						case 1016:
							resInfo.setnResult(-265);
							break;
						case 1017:
							resInfo.setnResult(-263);
							break;
						default:
							break;
						}
					}
				}
			}
			try {
				if (out != null) {
					out.close();
					out = null;
				}
				if (in != null) {
					in.close();
					in = null;
				}
				if (sSocket != null) {
					sSocket.close();
					sSocket = null;
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return resInfo;
	}

	/**
	 * Sends the older direct request that sets the network mode and Wi-Fi credentials (command
	 * 120) and parses reply command 220. Unlike the AP request, the error-code table is also
	 * applied when the reply carries another command. So a known error is reported whatever the
	 * command field holds.
	 */
	private static NetworkConfigInfo setNetwordServer(String strIP, int nPort, String strUsername, String strPassword, int nDevID,int nSlectedMode, String strWiFiName,
			String strWiFiPassword) {
		NetworkConfigInfo resInfo = new NetworkConfigInfo();
		resInfo.setnResult(-257);
		
		Socket sSocket = Functions.connectToServer(strIP, nPort, 2000);
		if (sSocket == null) {
			return resInfo;
		}
		OutputStream out = null;
		InputStream in = null;
		boolean bConnected = true;
		
		try {
			if (sSocket.isConnected()) {
				out = sSocket.getOutputStream();
				in = sSocket.getInputStream();
			} else {
				bConnected = false;
			}
		} catch (IOException e1) {
			bConnected = false;
		}
		if (bConnected) {
			Arrays.fill(buffer, (byte) 0);
			// Layout after the credentials: mode int at 68, Wi-Fi name at 72 (64 bytes up to 136),
			// Wi-Fi password at 136 (32 bytes up to 168), device ID at 168.
			Functions.IntToBytes(120, buffer, 0);
			System.arraycopy(strUsername.getBytes(), 0, buffer, 4, strUsername.getBytes().length);
			System.arraycopy(strPassword.getBytes(), 0, buffer, 36, strPassword.getBytes().length);
			Functions.IntToBytes(nSlectedMode, buffer, 68);
			byte[] byWiFiName = null;
			// The Wi-Fi name is encoded as GBK, the same charset the queries use to decode it. If
			// the runtime lacks GBK, the platform default is used. A null name leaves its slot all
			// zero.
			if (strWiFiName != null) {
				try {
					byWiFiName = strWiFiName.getBytes("GBK");
				} catch (UnsupportedEncodingException e) {
					byWiFiName = strWiFiName.getBytes();
				}
			}
			if (byWiFiName != null) {
				System.arraycopy(byWiFiName, 0, buffer, 72, byWiFiName.length);
			}
			byte[] byWiFiPassword = null;
			// Same GBK rule for the password. A null password is not an error; its slot simply
			// stays zero.
			if (strWiFiPassword != null) {
				try {
					byWiFiPassword = strWiFiPassword.getBytes("GBK");
				} catch (UnsupportedEncodingException e) {
					byWiFiPassword = strWiFiPassword.getBytes();
				}
			}
			if (byWiFiPassword != null) {
				System.arraycopy(byWiFiPassword, 0, buffer, 136, byWiFiPassword.length);
			}
			Functions.IntToBytes(nDevID, buffer, 168);
			try {
				out.write(buffer, 0, COMMUNICATIONS_BUFFER_SIZE);
				out.flush();
			} catch (IOException e) {
				if (out != null) {
					try {
						out.close();
					} catch (IOException e2) {
					}
				}
				if (in != null) {
					try {
						in.close();
					} catch (IOException e2) {
					}
				}
				if (sSocket != null) {
					try {
						sSocket.close();
					} catch (IOException e2) {
					}
				}
				out = null;
				in = null;
				sSocket = null;
			}
			Arrays.fill(buffer, (byte) 0);
			int count = 0;
			boolean bReceived = false;
			// Up to five one-second polls for a 412-byte reply. A failed write leaves in null, so
			// the loop is skipped and -257 is returned.
			while (in != null && count < 5) {
				try {
					if (in.available() < COMMUNICATIONS_BUFFER_SIZE) {
						try {
							Thread.sleep(1000);
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
						count++;
					} else {
						in.read(buffer, 0, COMMUNICATIONS_BUFFER_SIZE);
						bReceived = true;
						break;
					}
				} catch (IOException e1) {
					e1.printStackTrace();
					break;
				}
			}

			if (bReceived) {
				int nResultCmd = Functions.BytesToInt(buffer, 0);
				int nResultValue = Functions.BytesToInt(buffer, 4);
				int nErrCode = Functions.BytesToInt(buffer, 8);
				// With command 220 the value decides: 1001 gives 256, and anything else goes
				// through the error table.
				if (nResultCmd == 220) {
					if (nResultValue == 1001) {
						resInfo.setnResult(256);
					} else {
						switch (nErrCode) {
						case 1011:
							resInfo.setnResult(-260);
							break;
						case 1012:
							resInfo.setnResult(-261);
							break;
						case 1013:
							resInfo.setnResult(-259);
							break;
						case 1015:
							resInfo.setnResult(-264);
							break;
						case 1016:
							resInfo.setnResult(-265);
							break;
						case 1017:
							resInfo.setnResult(-263);
							break;
						default:
							break;
						}
					}
				} else {
					// Other commands still go through the same error table. An error code outside
					// the table leaves -257, which makes setNetword try the relay.
					switch (nErrCode) {
					case 1011:
						resInfo.setnResult(-260);
						break;
					case 1012:
						resInfo.setnResult(-261);
						break;
					case 1013:
						resInfo.setnResult(-259);
						break;
					case 1015:
						resInfo.setnResult(-264);
						break;
					case 1016:
						resInfo.setnResult(-265);
						break;
					case 1017:
						resInfo.setnResult(-263);
						break;
					default:
						break;
					}
				}
			}
			try {
				if (out != null) {
					out.close();
					out = null;
				}
				if (in != null) {
					in.close();
					in = null;
				}
				if (sSocket != null) {
					sSocket.close();
					sSocket = null;
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return resInfo;
	}

	/**
	 * Newer direct form of the mode and Wi-Fi request: command 320 in the 256-byte buffer_EX with
	 * the login handle in the header. It expects reply command 420, which is read from a 32-byte
	 * block.
	 */
	private static NetworkConfigInfo setNetwordServerEX(String strIP, int nPort, LoginHandle loginHandle, int nDevID,int nSlectedMode, String strWiFiName,
			String strWiFiPassword) {
		NetworkConfigInfo resInfo = new NetworkConfigInfo();
		resInfo.setnResult(-257);
		
		Socket sSocket = Functions.connectToServer(strIP, nPort, 2000);
		if (sSocket == null) {
			return resInfo;
		}
		OutputStream out = null;
		InputStream in = null;
		boolean bConnected = true;
		
		try {
			if (sSocket.isConnected()) {
				out = sSocket.getOutputStream();
				in = sSocket.getInputStream();
			} else {
				bConnected = false;
			}
		} catch (IOException e1) {
			bConnected = false;
		}
		if (bConnected) {
			Arrays.fill(buffer_EX, (byte) 0);
			// Header as in the other newer requests: command, device ID at 4, the byte 0x01 at 8
			// and the handle value at 9.
			Functions.IntToBytes(320, buffer_EX, 0);
			Functions.IntToBytes(nDevID, buffer_EX, 4);
			buffer_EX[8] = (byte) 0x01;
			Functions.IntToBytes(loginHandle.getlHandle(), buffer_EX, 9);
			// Request data: mode at 13, Wi-Fi name at 17 (64 bytes up to 81) and password from 81,
			// all inside the 256 bytes that are sent.
			Functions.IntToBytes(nSlectedMode, buffer_EX, 13);
			byte[] byWiFiName = null;
			if (strWiFiName != null) {
				try {
					byWiFiName = strWiFiName.getBytes("GBK");
				} catch (UnsupportedEncodingException e) {
					byWiFiName = strWiFiName.getBytes();
				}
			}
			if (byWiFiName != null) {
				System.arraycopy(byWiFiName, 0, buffer_EX, 17, byWiFiName.length);
			}
			byte[] byWiFiPassword = null;
			if (strWiFiPassword != null) {
				try {
					byWiFiPassword = strWiFiPassword.getBytes("GBK");
				} catch (UnsupportedEncodingException e) {
					byWiFiPassword = strWiFiPassword.getBytes();
				}
			}
			if (byWiFiPassword != null) {
				System.arraycopy(byWiFiPassword, 0, buffer_EX, 81, byWiFiPassword.length);
			}
			try {
				out.write(buffer_EX, 0, COMMUNICATIONS_BUFFER_SIZE_EX);
				out.flush();
			} catch (IOException e) {
				if (out != null) {
					try {
						out.close();
					} catch (IOException e2) {
					}
				}
				if (in != null) {
					try {
						in.close();
					} catch (IOException e2) {
					}
				}
				if (sSocket != null) {
					try {
						sSocket.close();
					} catch (IOException e2) {
					}
				}
				out = null;
				in = null;
				sSocket = null;
			}
			Arrays.fill(buffer_EX, (byte) 0);
			int count = 0;
			boolean bReceived = false;
			while (in != null && count < 5) {
				try {
					// Waits for only 32 buffered bytes, the size of the short status reply, before
					// reading.
					if (in.available() < SERVER_RETURN_BUFFER_SIZE_EX) {
						try {
							Thread.sleep(1000);
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
						count++;
					} else {
						in.read(buffer_EX, 0, SERVER_RETURN_BUFFER_SIZE_EX);
						bReceived = true;
						break;
					}
				} catch (IOException e1) {
					e1.printStackTrace();
					break;
				}
			}

			if (bReceived) {
				int nResultCmd = Functions.BytesToInt(buffer_EX, 0);
				int nResultValue = Functions.BytesToInt(buffer_EX, 4);
				int nErrCode = Functions.BytesToInt(buffer_EX, 8);
				if (nResultCmd == 420) {
					if (nResultValue == 1001) {
						resInfo.setnResult(256);
					} else {
						switch (nErrCode) {
						case 1011:
							resInfo.setnResult(-260);
							break;
						case 1012:
							resInfo.setnResult(-261);
							break;
						case 1013:
							resInfo.setnResult(-259);
							break;
						case 1015:
							resInfo.setnResult(-264);
							break;
						case 1016:
							resInfo.setnResult(-265);
							break;
						case 1017:
							resInfo.setnResult(-263);
							break;
						default:
							break;
						}
					}
				} else {
					// -12 and -11 from the device both map to -276. These two codes are mapped
					// only in the newer direct workers. The rest of the table is the same as the
					// older one.
					switch (nErrCode) {
					case -12:
					case -11:
						resInfo.setnResult(-276);
						break;
					case 1011:
						resInfo.setnResult(-260);
						break;
					case 1012:
						resInfo.setnResult(-261);
						break;
					case 1013:
						resInfo.setnResult(-259);
						break;
					case 1015:
						resInfo.setnResult(-264);
						break;
					case 1016:
						resInfo.setnResult(-265);
						break;
					case 1017:
						resInfo.setnResult(-263);
						break;
					default:
						break;
					}
				}
			}
			try {
				if (out != null) {
					out.close();
					out = null;
				}
				if (in != null) {
					in.close();
					in = null;
				}
				if (sSocket != null) {
					sSocket.close();
					sSocket = null;
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return resInfo;
	}

	/**
	 * Same request and reply handling as setNetwordServer, with an optional BSSID block written
	 * after the device ID at 168.
	 */
	private static NetworkConfigInfo setNetwordServerWithBSSID(String strIP, int nPort, String strUsername, String strPassword, int nDevID,int nSlectedMode, String strWiFiName,
			String strWiFiPassword, String strWiFiBSSID) {
		NetworkConfigInfo resInfo = new NetworkConfigInfo();
		resInfo.setnResult(-257);

		Socket sSocket = Functions.connectToServer(strIP, nPort, 2000);
		if (sSocket == null) {
			return resInfo;
		}
		OutputStream out = null;
		InputStream in = null;
		boolean bConnected = true;
		
		try {
			if (sSocket.isConnected()) {
				out = sSocket.getOutputStream();
				in = sSocket.getInputStream();
			} else {
				bConnected = false;
			}
		} catch (IOException e1) {
			bConnected = false;
		}
		if (bConnected) {
			Arrays.fill(buffer, (byte) 0);
			Functions.IntToBytes(120, buffer, 0);
			System.arraycopy(strUsername.getBytes(), 0, buffer, 4, strUsername.getBytes().length);
			System.arraycopy(strPassword.getBytes(), 0, buffer, 36, strPassword.getBytes().length);
			Functions.IntToBytes(nSlectedMode, buffer, 68);
			byte[] byWiFiName = null;
			if (strWiFiName != null) {
				try {
					byWiFiName = strWiFiName.getBytes("GBK");
				} catch (UnsupportedEncodingException e) {
					byWiFiName = strWiFiName.getBytes();
				}
			}
			if (byWiFiName != null) {
				System.arraycopy(byWiFiName, 0, buffer, 72, byWiFiName.length);
			}
			byte[] byWiFiPassword = null;
			if (strWiFiPassword != null) {
				try {
					byWiFiPassword = strWiFiPassword.getBytes("GBK");
				} catch (UnsupportedEncodingException e) {
					byWiFiPassword = strWiFiPassword.getBytes();
				}
			}
			if (byWiFiPassword != null) {
				System.arraycopy(byWiFiPassword, 0, buffer, 136, byWiFiPassword.length);
			}
			Functions.IntToBytes(nDevID, buffer, 168);
			// A non-empty BSSID writes an int flag of 1 at 172 and copies the BSSID's
			// default-charset bytes from 173. An empty or null BSSID writes 0 at 172 and leaves
			// the rest zero.
			if (strWiFiBSSID != null && strWiFiBSSID.length() > 0) {
				Functions.IntToBytes(1, buffer, 172);
				System.arraycopy(strWiFiBSSID.getBytes(), 0, buffer, 173, strWiFiBSSID.getBytes().length);
			} else {
				Functions.IntToBytes(0, buffer, 172);
			}
			try {
				out.write(buffer, 0, COMMUNICATIONS_BUFFER_SIZE);
				out.flush();
			} catch (IOException e) {
				if (out != null) {
					try {
						out.close();
					} catch (IOException e2) {
					}
				}
				if (in != null) {
					try {
						in.close();
					} catch (IOException e2) {
					}
				}
				if (sSocket != null) {
					try {
						sSocket.close();
					} catch (IOException e2) {
					}
				}
				out = null;
				in = null;
				sSocket = null;
			}
			Arrays.fill(buffer, (byte) 0);
			int count = 0;
			boolean bReceived = false;
			// Same five one-second polls, waiting for 412 buffered bytes before one read.
			while (in != null && count < 5) {
				try {
					if (in.available() < COMMUNICATIONS_BUFFER_SIZE) {
						try {
							Thread.sleep(1000);
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
						count++;
					} else {
						// Reads SERVER_RETURN_BUFFER_SIZE bytes, which is the same 412 as the
						// availability threshold above.
						in.read(buffer, 0, SERVER_RETURN_BUFFER_SIZE);
						bReceived = true;
						break;
					}
				} catch (IOException e1) {
					e1.printStackTrace();
					break;
				}
			}

			if (bReceived) {
				int nResultCmd = Functions.BytesToInt(buffer, 0);
				int nResultValue = Functions.BytesToInt(buffer, 4);
				int nErrCode = Functions.BytesToInt(buffer, 8);
				if (nResultCmd == 220) {
					if (nResultValue == 1001) {
						resInfo.setnResult(256);
					} else {
						switch (nErrCode) {
						case 1011:
							resInfo.setnResult(-260);
							break;
						case 1012:
							resInfo.setnResult(-261);
							break;
						case 1013:
							resInfo.setnResult(-259);
							break;
						case 1015:
							resInfo.setnResult(-264);
							break;
						case 1016:
							resInfo.setnResult(-265);
							break;
						case 1017:
							resInfo.setnResult(-263);
							break;
						default:
							break;
						}
					}
				} else {
					switch (nErrCode) {
					case 1011:
						resInfo.setnResult(-260);
						break;
					case 1012:
						resInfo.setnResult(-261);
						break;
					case 1013:
						resInfo.setnResult(-259);
						break;
					case 1015:
						resInfo.setnResult(-264);
						break;
					case 1016:
						resInfo.setnResult(-265);
						break;
					case 1017:
						resInfo.setnResult(-263);
						break;
					default:
						break;
					}
				}
			}
			try {
				if (out != null) {
					out.close();
					out = null;
				}
				if (in != null) {
					in.close();
					in = null;
				}
				if (sSocket != null) {
					sSocket.close();
					sSocket = null;
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return resInfo;
	}

	/**
	 * Newer-format form of the BSSID request: command 320 with the mode, name and password at 13,
	 * 17 and 81. It expects reply 420 in a 32-byte block and maps -11/-12 like setNetwordServerEX.
	 */
	private static NetworkConfigInfo setNetwordServerWithBSSIDEX(String strIP, int nPort, LoginHandle loginHandle, int nDevID,int nSlectedMode, String strWiFiName,
			String strWiFiPassword, String strWiFiBSSID) {
		NetworkConfigInfo resInfo = new NetworkConfigInfo();
		resInfo.setnResult(-257);
		
		Socket sSocket = Functions.connectToServer(strIP, nPort, 2000);
		if (sSocket == null) {
			return resInfo;
		}
		OutputStream out = null;
		InputStream in = null;
		boolean bConnected = true;
		
		try {
			if (sSocket.isConnected()) {
				out = sSocket.getOutputStream();
				in = sSocket.getInputStream();
			} else {
				bConnected = false;
			}
		} catch (IOException e1) {
			bConnected = false;
		}
		if (bConnected) {
			Arrays.fill(buffer_EX, (byte) 0);
			Functions.IntToBytes(320, buffer_EX, 0);
			Functions.IntToBytes(nDevID, buffer_EX, 4);
			buffer_EX[8] = (byte) 0x01;
			Functions.IntToBytes(loginHandle.getlHandle(), buffer_EX, 9);
			Functions.IntToBytes(nSlectedMode, buffer_EX, 13);
			byte[] byWiFiName = null;
			if (strWiFiName != null) {
				try {
					byWiFiName = strWiFiName.getBytes("GBK");
				} catch (UnsupportedEncodingException e) {
					byWiFiName = strWiFiName.getBytes();
				}
			}
			if (byWiFiName != null) {
				System.arraycopy(byWiFiName, 0, buffer_EX, 17, byWiFiName.length);
			}
			byte[] byWiFiPassword = null;
			if (strWiFiPassword != null) {
				try {
					byWiFiPassword = strWiFiPassword.getBytes("GBK");
				} catch (UnsupportedEncodingException e) {
					byWiFiPassword = strWiFiPassword.getBytes();
				}
			}
			if (byWiFiPassword != null) {
				System.arraycopy(byWiFiPassword, 0, buffer_EX, 81, byWiFiPassword.length);
			}
			// The BSSID flag is written at 117 and the BSSID text from 118, inside the 256-byte
			// packet. An empty BSSID writes 0 at 117.
			if (strWiFiBSSID != null && strWiFiBSSID.length() > 0) {
				Functions.IntToBytes(1, buffer_EX, 117);
				System.arraycopy(strWiFiBSSID.getBytes(), 0, buffer_EX, 118, strWiFiBSSID.getBytes().length);
			} else {
				Functions.IntToBytes(0, buffer_EX, 117);
			}
			try {
				out.write(buffer_EX, 0, COMMUNICATIONS_BUFFER_SIZE_EX);
				out.flush();
			} catch (IOException e) {
				if (out != null) {
					try {
						out.close();
					} catch (IOException e2) {
					}
				}
				if (in != null) {
					try {
						in.close();
					} catch (IOException e2) {
					}
				}
				if (sSocket != null) {
					try {
						sSocket.close();
					} catch (IOException e2) {
					}
				}
				out = null;
				in = null;
				sSocket = null;
			}
			Arrays.fill(buffer_EX, (byte) 0);
			int count = 0;
			boolean bReceived = false;
			while (in != null && count < 5) {
				try {
					// Only 32 bytes are awaited here, in contrast to the 412 of the older BSSID
					// reply.
					if (in.available() < SERVER_RETURN_BUFFER_SIZE_EX) {
						try {
							Thread.sleep(1000);
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
						count++;
					} else {
						in.read(buffer_EX, 0, SERVER_RETURN_BUFFER_SIZE_EX);
						bReceived = true;
						break;
					}
				} catch (IOException e1) {
					e1.printStackTrace();
					break;
				}
			}

			if (bReceived) {
				int nResultCmd = Functions.BytesToInt(buffer_EX, 0);
				int nResultValue = Functions.BytesToInt(buffer_EX, 4);
				int nErrCode = Functions.BytesToInt(buffer_EX, 8);
				if (nResultCmd == 420) {
					if (nResultValue == 1001) {
						resInfo.setnResult(256);
					} else {
						switch (nErrCode) {
						case 1011:
							resInfo.setnResult(-260);
							break;
						case 1012:
							resInfo.setnResult(-261);
							break;
						case 1013:
							resInfo.setnResult(-259);
							break;
						case 1015:
							resInfo.setnResult(-264);
							break;
						case 1016:
							resInfo.setnResult(-265);
							break;
						case 1017:
							resInfo.setnResult(-263);
							break;
						default:
							break;
						}
					}
				} else {
					switch (nErrCode) {
					case -12:
					case -11:
						resInfo.setnResult(-276);
						break;
					case 1011:
						resInfo.setnResult(-260);
						break;
					case 1012:
						resInfo.setnResult(-261);
						break;
					case 1013:
						resInfo.setnResult(-259);
						break;
					case 1015:
						resInfo.setnResult(-264);
						break;
					case 1016:
						resInfo.setnResult(-265);
						break;
					case 1017:
						resInfo.setnResult(-263);
						break;
					default:
						break;
					}
				}
			}
			try {
				if (out != null) {
					out.close();
					out = null;
				}
				if (in != null) {
					in.close();
					in = null;
				}
				if (sSocket != null) {
					sSocket.close();
					sSocket = null;
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return resInfo;
	}

	/**
	 * Relay version of the mode and Wi-Fi request in the older credential form. Its 256-byte
	 * packet carries routing fields first and then the command 120 data. The reply is awaited as a
	 * 412-byte block and parsed like setNetwordServer. It is package-private, while the other
	 * workers are private.
	 */
	static NetworkConfigInfo setNetwordMRServer(String strDomain, int nPort, String strMRServer, int nMRPort, String strUsername, String strPassword, int nDevID,
			int nSlectedMode, String strWiFiName, String strWiFiPassword) {
		NetworkConfigInfo resInfo = new NetworkConfigInfo();
		resInfo.setnResult(-257);
		
		// 8000 is passed as the timeout, four times the 2000 used for direct sockets, along with
		// the device ID. A null socket returns -257 at once.
		Socket sSocket = Functions.connectToMRServer(strMRServer, nMRPort, 8000, nDevID);
		if (sSocket == null) {
			return resInfo;
		}
		OutputStream out = null;
		InputStream in = null;
		boolean bConnected = true;
		try {
			if (sSocket.isConnected()) {
				out = sSocket.getOutputStream();
				in = sSocket.getInputStream();
			} else {
				bConnected = false;
			}
		} catch (IOException e1) {
			bConnected = false;
		}
		if (bConnected) {
			Arrays.fill(buffer, (byte) 0);
			// Relay layout: command at 0, the int 1002 at 4, domain at 8 (50 bytes up to 58),
			// device port at 58, user name at 62 and password at 94 (32 bytes each), then request
			// data from 126. Null domain or credentials leave their slots zero.
			Functions.IntToBytes(120, buffer, 0);
			Functions.IntToBytes(1002, buffer, 4);

			if (strDomain != null) {
				System.arraycopy(strDomain.getBytes(), 0, buffer, 8, strDomain.getBytes().length);
			}

			Functions.IntToBytes(nPort, buffer, 58);
			if (strUsername != null) {
				System.arraycopy(strUsername.getBytes(), 0, buffer, 62, strUsername.getBytes().length);
			}
			if (strPassword != null) {
				System.arraycopy(strPassword.getBytes(), 0, buffer, 94, strPassword.getBytes().length);
			}

			// Mode at 126, Wi-Fi name at 130 (64 bytes), password at 194 (32 bytes) and device ID
			// at 226. The ID ends at 230, inside the 256 bytes sent.
			Functions.IntToBytes(nSlectedMode, buffer, 126);
			byte[] byWiFiName = null;
			if (strWiFiName != null) {
				try {
					byWiFiName = strWiFiName.getBytes("GBK");
				} catch (UnsupportedEncodingException e) {
					byWiFiName = strWiFiName.getBytes();
				}
			}
			if (byWiFiName != null) {
				System.arraycopy(byWiFiName, 0, buffer, 130, byWiFiName.length);
			}
			byte[] byWiFiPassword = null;
			if (strWiFiPassword != null) {
				try {
					byWiFiPassword = strWiFiPassword.getBytes("GBK");
				} catch (UnsupportedEncodingException e) {
					byWiFiPassword = strWiFiPassword.getBytes();
				}
			}
			if (byWiFiPassword != null) {
				System.arraycopy(byWiFiPassword, 0, buffer, 194, byWiFiPassword.length);
			}	
			Functions.IntToBytes(nDevID, buffer, 226);
			try {
				out.write(buffer, 0, MR_COMMUNICATIONS_BUFFER_SIZE);
				out.flush();
			} catch (IOException e) {
				if (out != null) {
					try {
						out.close();
					} catch (IOException e2) {
					}
				}
				if (in != null) {
					try {
						in.close();
					} catch (IOException e2) {
					}
				}
				if (sSocket != null) {
					try {
						sSocket.close();
					} catch (IOException e2) {
					}
				}
				out = null;
				in = null;
				sSocket = null;
			}
			Arrays.fill(buffer, (byte) 0);
			int count = 0;
			boolean bReceived = false;
			while (in != null && count < 5) {
				try {
					// The relay reply is awaited as a full 412-byte block, even though the relay
					// request was only 256 bytes.
					if (in.available() < COMMUNICATIONS_BUFFER_SIZE) {
						try {
							Thread.sleep(1000);
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
						count++;
					} else {
						in.read(buffer, 0, COMMUNICATIONS_BUFFER_SIZE);
						bReceived = true;
						break;
					}
				} catch (IOException e1) {
					e1.printStackTrace();
					break;
				}
			}

			if (bReceived) {
				int nResultCmd = Functions.BytesToInt(buffer, 0);
				int nResultValue = Functions.BytesToInt(buffer, 4);
				int nErrCode = Functions.BytesToInt(buffer, 8);
				if (nResultCmd == 220) {
					if (nResultValue == 1001) {
						resInfo.setnResult(256);
					} else {
						switch (nErrCode) {
						case 1011:
							resInfo.setnResult(-260);
							break;
						case 1012:
							resInfo.setnResult(-261);
							break;
						case 1013:
							resInfo.setnResult(-259);
							break;
						case 1015:
							resInfo.setnResult(-264);
							break;
						case 1016:
							resInfo.setnResult(-265);
							break;
						case 1017:
							resInfo.setnResult(-263);
							break;
						default:
							break;
						}
					}
				} else {
					switch (nErrCode) {
					case 1011:
						resInfo.setnResult(-260);
						break;
					case 1012:
						resInfo.setnResult(-261);
						break;
					case 1013:
						resInfo.setnResult(-259);
						break;
					case 1015:
						resInfo.setnResult(-264);
						break;
					case 1016:
						resInfo.setnResult(-265);
						break;
					case 1017:
						resInfo.setnResult(-263);
						break;
					default:
						break;
					}
				}
			}
			try {
				if (out != null) {
					out.close();
					out = null;
				}
				if (in != null) {
					in.close();
					in = null;
				}
				if (sSocket != null) {
					sSocket.close();
					sSocket = null;
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return resInfo;
	}

	/**
	 * Relay mode and Wi-Fi request in the newer credential form. The layout is that of
	 * setNetwordMRServer, except the password slot at 94. That slot holds four marker bytes, a
	 * fresh key and the head of a doubly encrypted password, and the rest of the ciphertext
	 * follows the device ID.
	 */
	private static NetworkConfigInfo setNetwordMRServerEX(String strDomain, int nPort, String strMRServer, int nMRPort, String strUsername, String strPassword, int nDevID,
			int nSlectedMode, String strWiFiName, String strWiFiPassword) {
		NetworkConfigInfo resInfo = new NetworkConfigInfo();
		resInfo.setnResult(-257);
		
		Socket sSocket = Functions.connectToMRServer(strMRServer, nMRPort, 8000, nDevID);
		if (sSocket == null) {
			return resInfo;
		}
		OutputStream out = null;
		InputStream in = null;
		boolean bConnected = true;
		try {
			if (sSocket.isConnected()) {
				out = sSocket.getOutputStream();
				in = sSocket.getInputStream();
			} else {
				bConnected = false;
			}
		} catch (IOException e1) {
			bConnected = false;
		}
		if (bConnected) {
			Arrays.fill(buffer, (byte) 0);
			Functions.IntToBytes(120, buffer, 0);
			Functions.IntToBytes(1002, buffer, 4);

			if (strDomain != null) {
				System.arraycopy(strDomain.getBytes(), 0, buffer, 8, strDomain.getBytes().length);
			}

			Functions.IntToBytes(nPort, buffer, 58);
			if (strUsername != null) {
				System.arraycopy(strUsername.getBytes(), 0, buffer, 62, strUsername.getBytes().length);
			}

			// Default ciphertext of 112 zero bytes. It is what gets copied when there is no
			// password or encryption throws, so the packet is still sent in those cases.
			byte[] bytesEncrypt = new byte[112];
			Arrays.fill(bytesEncrypt, (byte) 0);
			// Without a password the whole 32-byte slot at 94 stays zero, including the marker.
			if (strPassword != null) {
				//加密密码					
				buffer[94] = (byte) 0x7F;
				buffer[95] = (byte) 'o';																	//标识码
				buffer[96] = (byte) '_';
				buffer[97] = (byte) 'd';
				
				// A new 16-character key string from Functions.getCharAndNumr is made for each
				// request and written at 98 as plain bytes. 4 marker bytes + 16 key bytes + 12
				// ciphertext bytes = 32, exactly filling the password slot from 94 to 126.
				String strAESKey = Functions.getCharAndNumr(16);
				System.arraycopy(strAESKey.getBytes(), 0, buffer, 98, strAESKey.getBytes().length);	//添加随机码				
				try {
					// The password is encrypted first with the bytes of LoginHelperEX.sRandomKey,
					// and that output is encrypted again with the new key. If the field is null or
					// either step throws, the exception is printed and the zero default is kept.
					bytesEncrypt = Functions.encrypt(Functions.encrypt(strPassword.getBytes(), LoginHelperEX.sRandomKey.getBytes()), strAESKey.getBytes());					
					
					// Only the first 12 ciphertext bytes fit in the password slot. The remainder
					// is placed later, after the device ID.
					System.arraycopy(bytesEncrypt, 0, buffer, 114, 12);//添加加密后的密码
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			Functions.IntToBytes(nSlectedMode, buffer, 126);
			byte[] byWiFiName = null;
			if (strWiFiName != null) {
				try {
					byWiFiName = strWiFiName.getBytes("GBK");
				} catch (UnsupportedEncodingException e) {
					byWiFiName = strWiFiName.getBytes();
				}
			}
			if (byWiFiName != null) {
				System.arraycopy(byWiFiName, 0, buffer, 130, byWiFiName.length);
			}
			byte[] byWiFiPassword = null;
			if (strWiFiPassword != null) {
				try {
					byWiFiPassword = strWiFiPassword.getBytes("GBK");
				} catch (UnsupportedEncodingException e) {
					byWiFiPassword = strWiFiPassword.getBytes();
				}
			}
			if (byWiFiPassword != null) {
				System.arraycopy(byWiFiPassword, 0, buffer, 194, byWiFiPassword.length);
			}
			Functions.IntToBytes(nDevID, buffer, 226);
			
			// The remaining ciphertext, from byte 12 on, starts at 230, right after the device ID
			// at 226.
			System.arraycopy(bytesEncrypt, 12, buffer, 230, bytesEncrypt.length - 12);//添加加密后的密码
			try {
				out.write(buffer, 0, MR_COMMUNICATIONS_BUFFER_SIZE);
				out.flush();
			} catch (IOException e) {
				if (out != null) {
					try {
						out.close();
					} catch (IOException e2) {
					}
				}
				if (in != null) {
					try {
						in.close();
					} catch (IOException e2) {
					}
				}
				if (sSocket != null) {
					try {
						sSocket.close();
					} catch (IOException e2) {
					}
				}
				out = null;
				in = null;
				sSocket = null;
			}
			Arrays.fill(buffer, (byte) 0);
			int count = 0;
			boolean bReceived = false;
			while (in != null && count < 5) {
				try {
					if (in.available() < COMMUNICATIONS_BUFFER_SIZE) {
						try {
							Thread.sleep(1000);
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
						count++;
					} else {
						in.read(buffer, 0, COMMUNICATIONS_BUFFER_SIZE);
						bReceived = true;
						break;
					}
				} catch (IOException e1) {
					e1.printStackTrace();
					break;
				}
			}

			if (bReceived) {
				int nResultCmd = Functions.BytesToInt(buffer, 0);
				int nResultValue = Functions.BytesToInt(buffer, 4);
				int nErrCode = Functions.BytesToInt(buffer, 8);
				if (nResultCmd == 220) {
					if (nResultValue == 1001) {
						resInfo.setnResult(256);
					} else {
						switch (nErrCode) {
						case 1011:
							resInfo.setnResult(-260);
							break;
						case 1012:
							resInfo.setnResult(-261);
							break;
						case 1013:
							resInfo.setnResult(-259);
							break;
						case 1015:
							resInfo.setnResult(-264);
							break;
						case 1016:
							resInfo.setnResult(-265);
							break;
						case 1017:
							resInfo.setnResult(-263);
							break;
						default:
							break;
						}
					}
				} else {
					switch (nErrCode) {
					case 1011:
						resInfo.setnResult(-260);
						break;
					case 1012:
						resInfo.setnResult(-261);
						break;
					case 1013:
						resInfo.setnResult(-259);
						break;
					case 1015:
						resInfo.setnResult(-264);
						break;
					case 1016:
						resInfo.setnResult(-265);
						break;
					case 1017:
						resInfo.setnResult(-263);
						break;
					default:
						break;
					}
				}
			}
			try {
				if (out != null) {
					out.close();
					out = null;
				}
				if (in != null) {
					in.close();
					in = null;
				}
				if (sSocket != null) {
					sSocket.close();
					sSocket = null;
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return resInfo;
	}

	/**
	 * Older direct IP-configuration query: command 142 with plain credentials and the device ID at
	 * 68. Reply command 242 carries a static-address flag and up to five 16-byte text fields. Like
	 * the other workers, the result starts at -257.
	 */
	private static IPConfigInfo getIPConfigServer(String strIP, int nPort, String strUsername, String strPassword, int nDevID) {
		IPConfigInfo resInfo = new IPConfigInfo();
		resInfo.setnResult(-257);
		
		Socket sSocket = Functions.connectToServer(strIP, nPort, 2000);
		if (sSocket == null) {
			return resInfo;
		}
		OutputStream out = null;
		InputStream in = null;
		boolean bConnected = true;
		try {
			if (sSocket.isConnected()) {
				out = sSocket.getOutputStream();
				in = sSocket.getInputStream();
			} else {
				bConnected = false;
			}
		} catch (IOException e1) {
			bConnected = false;
		}
		if (bConnected) {
			Arrays.fill(buffer, (byte) 0);
			// Only the command, the credentials and the device ID are sent. The rest of the 412
			// bytes are zero.
			Functions.IntToBytes(142, buffer, 0);
			System.arraycopy(strUsername.getBytes(), 0, buffer, 4, strUsername.getBytes().length);
			System.arraycopy(strPassword.getBytes(), 0, buffer, 36, strPassword.getBytes().length);
			Functions.IntToBytes(nDevID, buffer, 68);
			try {
				out.write(buffer, 0, COMMUNICATIONS_BUFFER_SIZE);
				out.flush();
			} catch (IOException e) {
				if (out != null) {
					try {
						out.close();
					} catch (IOException e2) {
					}
				}
				if (in != null) {
					try {
						in.close();
					} catch (IOException e2) {
					}
				}
				if (sSocket != null) {
					try {
						sSocket.close();
					} catch (IOException e2) {
					}
				}
				out = null;
				in = null;
				sSocket = null;
			}
			Arrays.fill(buffer, (byte) 0);
			int count = 0;
			boolean bReceived = false;
			while (in != null && count < 5) {
				try {
					if (in.available() < COMMUNICATIONS_BUFFER_SIZE) {
						try {
							Thread.sleep(1000);
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
						count++;
					} else {
						in.read(buffer, 0, COMMUNICATIONS_BUFFER_SIZE);
						bReceived = true;
						break;
					}
				} catch (IOException e1) {
					e1.printStackTrace();
					break;
				}
			}

			if (bReceived) {
				int nResultCmd = Functions.BytesToInt(buffer, 0);
				int nResultValue = Functions.BytesToInt(buffer, 4);
				// On a 242 reply, Functions.changeMRParam(nDevID, false) is called before the
				// value is checked, so it also runs for failure replies.
				if (nResultCmd == 242) {
					Functions.changeMRParam(nDevID, false);
					if (nResultValue == 1001) {
						resInfo.setnResult(256);
						// When byte 8 equals 1, isDisableDHCP becomes true and the five strings
						// are read. Any other value gives false with all five strings set to null.
						if (buffer[8] == 1) {
							resInfo.setDisableDHCP(true);
							int nLength = 0;
							// Each field is read up to its first zero byte, at most 16 bytes. A
							// 12-character value followed by 0 gives nLength 12, and a field with
							// no zero in its 16 bytes gives 16. Fields start at 9, 25, 41, 57 and
							// 73 for IP, mask, gateway, DNS1 and DNS2.
							for (nLength = 0; nLength < 16; nLength++) {
								if ((char) buffer[nLength + 9] == '\0') {
									break;
								}
							}
							byte[] byIP = new byte[nLength];
							Arrays.fill(byIP, (byte) 0);
							System.arraycopy(buffer, 9, byIP, 0, nLength);
							// The text is decoded as GBK, or with the platform default if the
							// runtime lacks GBK.
							try {
								resInfo.setStrIP(new String(byIP, "GBK"));
							} catch (UnsupportedEncodingException e) {
								resInfo.setStrIP(new String(byIP));
							}

							for (nLength = 0; nLength < 16; nLength++) {
								if ((char) buffer[nLength + 25] == '\0') {
									break;
								}
							}
							byte[] byMask = new byte[nLength];
							Arrays.fill(byIP, (byte) 0);
							System.arraycopy(buffer, 25, byMask, 0, nLength);
							try {
								resInfo.setStrMask(new String(byMask, "GBK"));
							} catch (UnsupportedEncodingException e) {
								resInfo.setStrMask(new String(byMask));
							}
							for (nLength = 0; nLength < 16; nLength++) {
								if ((char) buffer[nLength + 41] == '\0') {
									break;
								}
							}
							byte[] byGateway = new byte[nLength];
							Arrays.fill(byIP, (byte) 0);
							System.arraycopy(buffer, 41, byGateway, 0, nLength);
							try {
								resInfo.setStrGateway(new String(byGateway, "GBK"));
							} catch (UnsupportedEncodingException e) {
								resInfo.setStrGateway(new String(byGateway));
							}
							for (nLength = 0; nLength < 16; nLength++) {
								if ((char) buffer[nLength + 57] == '\0') {
									break;
								}
							}
							byte[] byDNS1 = new byte[nLength];
							Arrays.fill(byIP, (byte) 0);
							System.arraycopy(buffer, 57, byDNS1, 0, nLength);
							try {
								resInfo.setStrDNS1(new String(byDNS1, "GBK"));
							} catch (UnsupportedEncodingException e) {
								resInfo.setStrDNS1(new String(byDNS1));
							}
							for (nLength = 0; nLength < 16; nLength++) {
								if ((char) buffer[nLength + 73] == '\0') {
									break;
								}
							}
							byte[] byDNS2 = new byte[nLength];
							Arrays.fill(byIP, (byte) 0);
							System.arraycopy(buffer, 73, byDNS2, 0, nLength);
							try {
								resInfo.setStrDNS2(new String(byDNS2, "GBK"));
							} catch (UnsupportedEncodingException e) {
								resInfo.setStrDNS2(new String(byDNS2));
							}
						} else {
							resInfo.setDisableDHCP(false);
							resInfo.setStrDNS1(null);
							resInfo.setStrDNS2(null);
							resInfo.setStrIP(null);
							resInfo.setStrGateway(null);
							resInfo.setStrMask(null);
						}
					} else {
						// On failure this reply's error code is read at offset 9. Only 1011, 1012
						// and 1013 are mapped; other codes keep -257 and so allow the relay
						// fallback.
						int nErrCode = Functions.BytesToInt(buffer, 9);
						switch (nErrCode) {
						case 1011:
							resInfo.setnResult(-260);
							break;
						case 1012:
							resInfo.setnResult(-261);
							break;
						case 1013:
							resInfo.setnResult(-259);
							break;
						default:
							break;
						}
					}
				} else if (nResultCmd == -100) {
					resInfo.setnResult(-275);
				}
			}
			try {
				if (out != null) {
					out.close();
					out = null;
				}
				if (in != null) {
					in.close();
					in = null;
				}
				if (sSocket != null) {
					sSocket.close();
					sSocket = null;
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return resInfo;
	}

	/**
	 * Newer direct IP query, command 342, expecting reply 442. The reply is read as a 256-byte
	 * block, and its address fields sit one byte later than in the older reply.
	 */
	private static IPConfigInfo getIPConfigServerEX(String strIP, int nPort, LoginHandle loginHandle, int nDevID) {
		IPConfigInfo resInfo = new IPConfigInfo();
		resInfo.setnResult(-257);
		
		Socket sSocket = Functions.connectToServer(strIP, nPort, 2000);
		if (sSocket == null) {
			return resInfo;
		}
		OutputStream out = null;
		InputStream in = null;
		boolean bConnected = true;
		try {
			if (sSocket.isConnected()) {
				out = sSocket.getOutputStream();
				in = sSocket.getInputStream();
			} else {
				bConnected = false;
			}
		} catch (IOException e1) {
			bConnected = false;
		}
		if (bConnected) {
			Arrays.fill(buffer_EX, (byte) 0);
			// Only the header is sent: command, device ID, the byte 0x01 and the login handle
			// value at 9.
			Functions.IntToBytes(342, buffer_EX, 0);
			Functions.IntToBytes(nDevID, buffer_EX, 4);
			buffer_EX[8] = (byte) 0x01;
			Functions.IntToBytes(loginHandle.getlHandle(), buffer_EX, 9);
			
			try {
				out.write(buffer_EX, 0, COMMUNICATIONS_BUFFER_SIZE_EX);
				out.flush();
			} catch (IOException e) {
				if (out != null) {
					try {
						out.close();
					} catch (IOException e2) {
					}
				}
				if (in != null) {
					try {
						in.close();
					} catch (IOException e2) {
					}
				}
				if (sSocket != null) {
					try {
						sSocket.close();
					} catch (IOException e2) {
					}
				}
				out = null;
				in = null;
				sSocket = null;
			}
			Arrays.fill(buffer_EX, (byte) 0);
			int count = 0;
			boolean bReceived = false;
			while (in != null && count < 5) {
				try {
					// Waits for the full 256 bytes, not the 32-byte status size that the newer
					// setters use.
					if (in.available() < COMMUNICATIONS_BUFFER_SIZE_EX) {
						try {
							Thread.sleep(1000);
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
						count++;
					} else {
						in.read(buffer_EX, 0, COMMUNICATIONS_BUFFER_SIZE_EX);
						bReceived = true;
						break;
					}
				} catch (IOException e1) {
					e1.printStackTrace();
					break;
				}
			}

			if (bReceived) {
				int nResultCmd = Functions.BytesToInt(buffer_EX, 0);
				int nResultValue = Functions.BytesToInt(buffer_EX, 4);
				if (nResultCmd == 442) {
					// As in the older query, changeMRParam(nDevID, false) runs for every 442
					// reply, successful or not.
					Functions.changeMRParam(nDevID, false);
					if (nResultValue == 1001) {
						resInfo.setnResult(256);
						// The static flag is at 9 and the five 16-byte strings at 10, 26, 42, 58
						// and 74, each cut at its first zero byte.
						if (buffer_EX[9] == 1) {
							resInfo.setDisableDHCP(true);
							int nLength = 0;
							for (nLength = 0; nLength < 16; nLength++) {
								if ((char) buffer_EX[nLength + 10] == '\0') {
									break;
								}
							}
							byte[] byIP = new byte[nLength];
							Arrays.fill(byIP, (byte) 0);
							System.arraycopy(buffer_EX, 10, byIP, 0, nLength);
							try {
								resInfo.setStrIP(new String(byIP, "GBK"));
							} catch (UnsupportedEncodingException e) {
								resInfo.setStrIP(new String(byIP));
							}

							for (nLength = 0; nLength < 16; nLength++) {
								if ((char) buffer_EX[nLength + 26] == '\0') {
									break;
								}
							}
							byte[] byMask = new byte[nLength];
							Arrays.fill(byIP, (byte) 0);
							System.arraycopy(buffer_EX, 26, byMask, 0, nLength);
							try {
								resInfo.setStrMask(new String(byMask, "GBK"));
							} catch (UnsupportedEncodingException e) {
								resInfo.setStrMask(new String(byMask));
							}
							for (nLength = 0; nLength < 16; nLength++) {
								if ((char) buffer_EX[nLength + 42] == '\0') {
									break;
								}
							}
							byte[] byGateway = new byte[nLength];
							Arrays.fill(byIP, (byte) 0);
							System.arraycopy(buffer_EX, 42, byGateway, 0, nLength);
							try {
								resInfo.setStrGateway(new String(byGateway, "GBK"));
							} catch (UnsupportedEncodingException e) {
								resInfo.setStrGateway(new String(byGateway));
							}
							for (nLength = 0; nLength < 16; nLength++) {
								if ((char) buffer_EX[nLength + 58] == '\0') {
									break;
								}
							}
							byte[] byDNS1 = new byte[nLength];
							Arrays.fill(byIP, (byte) 0);
							System.arraycopy(buffer_EX, 58, byDNS1, 0, nLength);
							try {
								resInfo.setStrDNS1(new String(byDNS1, "GBK"));
							} catch (UnsupportedEncodingException e) {
								resInfo.setStrDNS1(new String(byDNS1));
							}
							for (nLength = 0; nLength < 16; nLength++) {
								if ((char) buffer_EX[nLength + 74] == '\0') {
									break;
								}
							}
							byte[] byDNS2 = new byte[nLength];
							Arrays.fill(byIP, (byte) 0);
							System.arraycopy(buffer_EX, 74, byDNS2, 0, nLength);
							try {
								resInfo.setStrDNS2(new String(byDNS2, "GBK"));
							} catch (UnsupportedEncodingException e) {
								resInfo.setStrDNS2(new String(byDNS2));
							}
						} else {
							resInfo.setDisableDHCP(false);
							resInfo.setStrDNS1(null);
							resInfo.setStrDNS2(null);
							resInfo.setStrIP(null);
							resInfo.setStrGateway(null);
							resInfo.setStrMask(null);
						}
					} else {
						// The error code is at 8. -11 and -12 map to -276, and 1011–1013 map as in
						// the older table.
						int nErrCode = Functions.BytesToInt(buffer_EX, 8);
						switch (nErrCode) {
						case -12:
						case -11:
							resInfo.setnResult(-276);
							break;
						case 1011:
							resInfo.setnResult(-260);
							break;
						case 1012:
							resInfo.setnResult(-261);
							break;
						case 1013:
							resInfo.setnResult(-259);
							break;
						default:
							break;
						}
					}
				} else if (nResultCmd == -100) {
					resInfo.setnResult(-275);
				}
			}
			try {
				if (out != null) {
					out.close();
					out = null;
				}
				if (in != null) {
					in.close();
					in = null;
				}
				if (sSocket != null) {
					sSocket.close();
					sSocket = null;
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return resInfo;
	}

	/**
	 * Relay IP query: outer command 880 with the older inner command 142 at offset 130. The reply
	 * is parsed like the older direct 242 reply, except that the failure error code is read at
	 * offset 8.
	 */
	private static IPConfigInfo getIPConfigMRServer(String strDomain, int nPort, String strMRServer, int nMRPort, String strUsername, String strPassword, int nDevID) {
		IPConfigInfo resInfo = new IPConfigInfo();
		resInfo.setnResult(-257);
		
		Socket sSocket = Functions.connectToMRServer(strMRServer, nMRPort, 8000, nDevID);
		if (sSocket == null) {
			return resInfo;
		}
		OutputStream out = null;
		InputStream in = null;
		boolean bConnected = true;
		try {
			if (sSocket.isConnected()) {
				out = sSocket.getOutputStream();
				in = sSocket.getInputStream();
			} else {
				bConnected = false;
			}
		} catch (IOException e1) {
			bConnected = false;
		}
		if (bConnected) {
			Arrays.fill(buffer, (byte) 0);
			// Routing fields as in the other relay requests: 1002 at 4, domain at 8, port at 58,
			// credentials at 62 and 94.
			Functions.IntToBytes(880, buffer, 0);
			Functions.IntToBytes(1002, buffer, 4);

			if (strDomain != null) {
				System.arraycopy(strDomain.getBytes(), 0, buffer, 8, strDomain.getBytes().length);
			}

			Functions.IntToBytes(nPort, buffer, 58);
			if (strUsername != null) {
				System.arraycopy(strUsername.getBytes(), 0, buffer, 62, strUsername.getBytes().length);
			}
			if (strPassword != null) {
				System.arraycopy(strPassword.getBytes(), 0, buffer, 94, strPassword.getBytes().length);
			}

			// The device ID is at 126, and the inner command 142 is at 130, ending at 134.
			Functions.IntToBytes(nDevID, buffer, 126);
			Functions.IntToBytes(142, buffer, 130);

			try {
				out.write(buffer, 0, MR_COMMUNICATIONS_BUFFER_SIZE);
				out.flush();
			} catch (IOException e) {
				if (out != null) {
					try {
						out.close();
					} catch (IOException e2) {
					}
				}
				if (in != null) {
					try {
						in.close();
					} catch (IOException e2) {
					}
				}
				if (sSocket != null) {
					try {
						sSocket.close();
					} catch (IOException e2) {
					}
				}
				out = null;
				in = null;
				sSocket = null;
			}
			Arrays.fill(buffer, (byte) 0);
			int count = 0;
			boolean bReceived = false;
			while (in != null && count < 5) {
				try {
					if (in.available() < COMMUNICATIONS_BUFFER_SIZE) {
						try {
							Thread.sleep(1000);
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
						count++;
					} else {
						in.read(buffer, 0, COMMUNICATIONS_BUFFER_SIZE);
						bReceived = true;
						break;
					}
				} catch (IOException e1) {
					e1.printStackTrace();
					break;
				}
			}

			// A reply is parsed only when a full 412 bytes arrived within the five polls.
			// Otherwise -257 is returned.
			if (bReceived) {
				int nResultCmd = Functions.BytesToInt(buffer, 0);
				int nResultValue = Functions.BytesToInt(buffer, 4);
				if (nResultCmd == 242) {
					Functions.changeMRParam(nDevID, false);
					if (nResultValue == 1001) {
						resInfo.setnResult(256);
						if (buffer[8] == 1) {
							resInfo.setDisableDHCP(true);
							int nLength = 0;
							for (nLength = 0; nLength < 16; nLength++) {
								if ((char) buffer[nLength + 9] == '\0') {
									break;
								}
							}
							byte[] byIP = new byte[nLength];
							Arrays.fill(byIP, (byte) 0);
							System.arraycopy(buffer, 9, byIP, 0, nLength);
							try {
								resInfo.setStrIP(new String(byIP, "GBK"));
							} catch (UnsupportedEncodingException e) {
								resInfo.setStrIP(new String(byIP));
							}

							for (nLength = 0; nLength < 16; nLength++) {
								if ((char) buffer[nLength + 25] == '\0') {
									break;
								}
							}
							byte[] byMask = new byte[nLength];
							Arrays.fill(byIP, (byte) 0);
							System.arraycopy(buffer, 25, byMask, 0, nLength);
							try {
								resInfo.setStrMask(new String(byMask, "GBK"));
							} catch (UnsupportedEncodingException e) {
								resInfo.setStrMask(new String(byMask));
							}
							for (nLength = 0; nLength < 16; nLength++) {
								if ((char) buffer[nLength + 41] == '\0') {
									break;
								}
							}
							byte[] byGateway = new byte[nLength];
							Arrays.fill(byIP, (byte) 0);
							System.arraycopy(buffer, 41, byGateway, 0, nLength);
							try {
								resInfo.setStrGateway(new String(byGateway, "GBK"));
							} catch (UnsupportedEncodingException e) {
								resInfo.setStrGateway(new String(byGateway));
							}
							for (nLength = 0; nLength < 16; nLength++) {
								if ((char) buffer[nLength + 57] == '\0') {
									break;
								}
							}
							byte[] byDNS1 = new byte[nLength];
							Arrays.fill(byIP, (byte) 0);
							System.arraycopy(buffer, 57, byDNS1, 0, nLength);
							try {
								resInfo.setStrDNS1(new String(byDNS1, "GBK"));
							} catch (UnsupportedEncodingException e) {
								resInfo.setStrDNS1(new String(byDNS1));
							}
							for (nLength = 0; nLength < 16; nLength++) {
								if ((char) buffer[nLength + 73] == '\0') {
									break;
								}
							}
							byte[] byDNS2 = new byte[nLength];
							Arrays.fill(byIP, (byte) 0);
							System.arraycopy(buffer, 73, byDNS2, 0, nLength);
							try {
								resInfo.setStrDNS2(new String(byDNS2, "GBK"));
							} catch (UnsupportedEncodingException e) {
								resInfo.setStrDNS2(new String(byDNS2));
							}
						} else {
							resInfo.setDisableDHCP(false);
							resInfo.setStrDNS1(null);
							resInfo.setStrDNS2(null);
							resInfo.setStrIP(null);
							resInfo.setStrGateway(null);
							resInfo.setStrMask(null);
						}
					} else {
						// Failure code read at offset 8, one byte earlier than in
						// getIPConfigServer. Only 1011–1013 are mapped.
						int nErrCode = Functions.BytesToInt(buffer, 8);
						switch (nErrCode) {
						case 1011:
							resInfo.setnResult(-260);
							break;
						case 1012:
							resInfo.setnResult(-261);
							break;
						case 1013:
							resInfo.setnResult(-259);
							break;
						default:
							break;
						}
					}
				} else if (nResultCmd == -100) {
					resInfo.setnResult(-275);
				}
			}
			try {
				if (out != null) {
					out.close();
					out = null;
				}
				if (in != null) {
					in.close();
					in = null;
				}
				if (sSocket != null) {
					sSocket.close();
					sSocket = null;
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return resInfo;
	}

	/**
	 * Relay IP query with the encrypted password block in place of the plain password. The routing
	 * fields, inner command and reply parsing are the same as in getIPConfigMRServer.
	 */
	private static IPConfigInfo getIPConfigMRServerEX(String strDomain, int nPort, String strMRServer, int nMRPort, String strUsername, String strPassword, int nDevID) {
		IPConfigInfo resInfo = new IPConfigInfo();
		resInfo.setnResult(-257);
		
		Socket sSocket = Functions.connectToMRServer(strMRServer, nMRPort, 8000, nDevID);
		if (sSocket == null) {
			return resInfo;
		}
		OutputStream out = null;
		InputStream in = null;
		boolean bConnected = true;
		try {
			if (sSocket.isConnected()) {
				out = sSocket.getOutputStream();
				in = sSocket.getInputStream();
			} else {
				bConnected = false;
			}
		} catch (IOException e1) {
			bConnected = false;
		}
		if (bConnected) {
			Arrays.fill(buffer, (byte) 0);
			Functions.IntToBytes(880, buffer, 0);
			Functions.IntToBytes(1002, buffer, 4);

			if (strDomain != null) {
				System.arraycopy(strDomain.getBytes(), 0, buffer, 8, strDomain.getBytes().length);
			}

			Functions.IntToBytes(nPort, buffer, 58);
			if (strUsername != null) {
				System.arraycopy(strUsername.getBytes(), 0, buffer, 62, strUsername.getBytes().length);
			}

			// Zero default for the ciphertext. It is copied when no password is present or
			// encryption fails.
			byte[] bytesEncrypt = new byte[112];
			Arrays.fill(bytesEncrypt, (byte) 0);
			if (strPassword != null) {
				//加密密码					
				buffer[94] = (byte) 0x7F;
				buffer[95] = (byte) 'o';																	//标识码
				buffer[96] = (byte) '_';
				buffer[97] = (byte) 'd';
				
				String strAESKey = Functions.getCharAndNumr(16);
				System.arraycopy(strAESKey.getBytes(), 0, buffer, 98, strAESKey.getBytes().length);	//添加随机码				
				try {
					bytesEncrypt = Functions.encrypt(Functions.encrypt(strPassword.getBytes(), LoginHelperEX.sRandomKey.getBytes()), strAESKey.getBytes());					
					
					System.arraycopy(bytesEncrypt, 0, buffer, 114, 12);//添加加密后的密码
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			Functions.IntToBytes(nDevID, buffer, 126);
			// The inner command 142 sits at 130, between the device ID and the ciphertext tail.
			Functions.IntToBytes(142, buffer, 130);
			// The ciphertext tail starts at 134. With the 112-byte default, 112 - 12 = 100 bytes
			// go to offsets 134 through 233, inside the 256 bytes sent.
			System.arraycopy(bytesEncrypt, 12, buffer, 134, bytesEncrypt.length - 12);//添加加密后的密码

			try {
				out.write(buffer, 0, MR_COMMUNICATIONS_BUFFER_SIZE);
				out.flush();
			} catch (IOException e) {
				if (out != null) {
					try {
						out.close();
					} catch (IOException e2) {
					}
				}
				if (in != null) {
					try {
						in.close();
					} catch (IOException e2) {
					}
				}
				if (sSocket != null) {
					try {
						sSocket.close();
					} catch (IOException e2) {
					}
				}
				out = null;
				in = null;
				sSocket = null;
			}
			Arrays.fill(buffer, (byte) 0);
			int count = 0;
			boolean bReceived = false;
			while (in != null && count < 5) {
				try {
					if (in.available() < COMMUNICATIONS_BUFFER_SIZE) {
						try {
							Thread.sleep(1000);
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
						count++;
					} else {
						in.read(buffer, 0, COMMUNICATIONS_BUFFER_SIZE);
						bReceived = true;
						break;
					}
				} catch (IOException e1) {
					e1.printStackTrace();
					break;
				}
			}

			if (bReceived) {
				int nResultCmd = Functions.BytesToInt(buffer, 0);
				int nResultValue = Functions.BytesToInt(buffer, 4);
				if (nResultCmd == 242) {
					Functions.changeMRParam(nDevID, false);
					if (nResultValue == 1001) {
						resInfo.setnResult(256);
						if (buffer[8] == 1) {
							resInfo.setDisableDHCP(true);
							int nLength = 0;
							for (nLength = 0; nLength < 16; nLength++) {
								if ((char) buffer[nLength + 9] == '\0') {
									break;
								}
							}
							byte[] byIP = new byte[nLength];
							Arrays.fill(byIP, (byte) 0);
							System.arraycopy(buffer, 9, byIP, 0, nLength);
							try {
								resInfo.setStrIP(new String(byIP, "GBK"));
							} catch (UnsupportedEncodingException e) {
								resInfo.setStrIP(new String(byIP));
							}

							for (nLength = 0; nLength < 16; nLength++) {
								if ((char) buffer[nLength + 25] == '\0') {
									break;
								}
							}
							byte[] byMask = new byte[nLength];
							Arrays.fill(byIP, (byte) 0);
							System.arraycopy(buffer, 25, byMask, 0, nLength);
							try {
								resInfo.setStrMask(new String(byMask, "GBK"));
							} catch (UnsupportedEncodingException e) {
								resInfo.setStrMask(new String(byMask));
							}
							for (nLength = 0; nLength < 16; nLength++) {
								if ((char) buffer[nLength + 41] == '\0') {
									break;
								}
							}
							byte[] byGateway = new byte[nLength];
							Arrays.fill(byIP, (byte) 0);
							System.arraycopy(buffer, 41, byGateway, 0, nLength);
							try {
								resInfo.setStrGateway(new String(byGateway, "GBK"));
							} catch (UnsupportedEncodingException e) {
								resInfo.setStrGateway(new String(byGateway));
							}
							for (nLength = 0; nLength < 16; nLength++) {
								if ((char) buffer[nLength + 57] == '\0') {
									break;
								}
							}
							byte[] byDNS1 = new byte[nLength];
							Arrays.fill(byIP, (byte) 0);
							System.arraycopy(buffer, 57, byDNS1, 0, nLength);
							try {
								resInfo.setStrDNS1(new String(byDNS1, "GBK"));
							} catch (UnsupportedEncodingException e) {
								resInfo.setStrDNS1(new String(byDNS1));
							}
							for (nLength = 0; nLength < 16; nLength++) {
								if ((char) buffer[nLength + 73] == '\0') {
									break;
								}
							}
							byte[] byDNS2 = new byte[nLength];
							Arrays.fill(byIP, (byte) 0);
							System.arraycopy(buffer, 73, byDNS2, 0, nLength);
							try {
								resInfo.setStrDNS2(new String(byDNS2, "GBK"));
							} catch (UnsupportedEncodingException e) {
								resInfo.setStrDNS2(new String(byDNS2));
							}
						} else {
							resInfo.setDisableDHCP(false);
							resInfo.setStrDNS1(null);
							resInfo.setStrDNS2(null);
							resInfo.setStrIP(null);
							resInfo.setStrGateway(null);
							resInfo.setStrMask(null);
						}
					} else {
						int nErrCode = Functions.BytesToInt(buffer, 8);
						switch (nErrCode) {
						case 1011:
							resInfo.setnResult(-260);
							break;
						case 1012:
							resInfo.setnResult(-261);
							break;
						case 1013:
							resInfo.setnResult(-259);
							break;
						default:
							break;
						}
					}
				} else if (nResultCmd == -100) {
					resInfo.setnResult(-275);
				}
			}
			try {
				if (out != null) {
					out.close();
					out = null;
				}
				if (in != null) {
					in.close();
					in = null;
				}
				if (sSocket != null) {
					sSocket.close();
					sSocket = null;
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return resInfo;
	}

	/**
	 * Older direct network query, command 111 with plain credentials, expecting reply 211. The
	 * reply gives the mode, the AP name and password, whether Wi-Fi is configured, the Wi-Fi name
	 * and password, and a version byte.
	 */
	private static NetworkConfigInfo getNetwordServer(String strIP, int nPort, String strUsername, String strPassword, int nDevID) {
		NetworkConfigInfo resInfo = new NetworkConfigInfo();
		resInfo.setnResult(-257);
		System.out.println("get server IP:" + strIP + "Port: " + nPort);
		Socket sSocket = Functions.connectToServer(strIP, nPort, 2000);
		if (sSocket == null) {
			return resInfo;
		}
		OutputStream out = null;
		InputStream in = null;
		boolean bConnected = true;
		try {
			if (sSocket.isConnected()) {
				out = sSocket.getOutputStream();
				in = sSocket.getInputStream();
			} else {
				bConnected = false;
			}
		} catch (IOException e1) {
			bConnected = false;
		}
		if (bConnected) {
			Arrays.fill(buffer, (byte) 0);
			// The request holds only the command, the credentials and the device ID at 68.
			Functions.IntToBytes(111, buffer, 0);
			System.arraycopy(strUsername.getBytes(), 0, buffer, 4, strUsername.getBytes().length);
			System.arraycopy(strPassword.getBytes(), 0, buffer, 36, strPassword.getBytes().length);
			Functions.IntToBytes(nDevID, buffer, 68);
			try {
				out.write(buffer, 0, COMMUNICATIONS_BUFFER_SIZE);
				out.flush();
			} catch (IOException e) {
				if (out != null) {
					try {
						out.close();
					} catch (IOException e2) {
					}
				}
				if (in != null) {
					try {
						in.close();
					} catch (IOException e2) {
					}
				}
				if (sSocket != null) {
					try {
						sSocket.close();
					} catch (IOException e2) {
					}
				}
				out = null;
				in = null;
				sSocket = null;
			}
			Arrays.fill(buffer, (byte) 0);
			int count = 0;
			boolean bReceived = false;
			while (in != null && count < 5) {
				try {
					if (in.available() < COMMUNICATIONS_BUFFER_SIZE) {
						try {
							Thread.sleep(1000);
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
						count++;
					} else {
						in.read(buffer, 0, COMMUNICATIONS_BUFFER_SIZE);
						bReceived = true;
						break;
					}
				} catch (IOException e1) {
					e1.printStackTrace();
					break;
				}
			}

			if (bReceived) {
				
				int nResultCmd = Functions.BytesToInt(buffer, 0);
				int nResultValue = Functions.BytesToInt(buffer, 4);
				// changeMRParam(nDevID, false) runs on every 211 reply before the value is
				// checked.
				if (nResultCmd == 211) {
					Functions.changeMRParam(nDevID, false);
					if (nResultValue == 1001) {
						resInfo.setnResult(256);
						// Mode int at 8, AP name at 12 cut at the first zero within 64 bytes, then
						// the AP password at 76 cut within 32 bytes.
						resInfo.setnMode(Functions.BytesToInt(buffer, 8));					
						int nLength = 0;
						for (nLength = 0; nLength < 64; nLength++) {
							if ((char) buffer[nLength + 12] == '\0') {
								break;
							}
						}
						byte[] strAPName = new byte[nLength];
						Arrays.fill(strAPName, (byte) 0);
						System.arraycopy(buffer, 12, strAPName, 0, nLength);
						try {
							resInfo.setStrApName(new String(strAPName, "GBK"));
						} catch (UnsupportedEncodingException e) {
							resInfo.setStrApName(new String(strAPName));
						}											
						// The AP password scan stops at 32 bytes, so it never reaches the flag at
						// 108.
						for (nLength = 0; nLength < 32; nLength++) {
							if ((char) buffer[nLength + 76] == '\0') {
								break;
							}
						}
						byte[] strAPPassword = new byte[nLength];
						Arrays.fill(strAPPassword, (byte) 0);
						System.arraycopy(buffer, 76, strAPPassword, 0, nLength);
						try {
							resInfo.setStrApPassword(new String(strAPPassword, "GBK"));
						} catch (UnsupportedEncodingException e) {
							resInfo.setStrApPassword(new String(strAPPassword));
						}
					
						// The int at 108 equal to 1001 sets the Wi-Fi flag. Only then are the
						// Wi-Fi name (64 bytes at 112) and password (32 bytes at 176) read.
						// Otherwise their setters are not called.
						if (Functions.BytesToInt(buffer, 108) == 1001) {
							resInfo.setbWifiSet(true);
						}
						if (resInfo.isbWifiSet()) {		
							for (nLength = 0; nLength < 64; nLength++) {
								if ((char) buffer[nLength + 112] == '\0') {
									break;
								}
							}
							byte[] strWiFiName = new byte[nLength];
							Arrays.fill(strWiFiName, (byte) 0);
							System.arraycopy(buffer, 112, strWiFiName, 0, nLength);
							try {
								resInfo.setStrWifiName(new String(strWiFiName, "GBK"));
							} catch (UnsupportedEncodingException e) {
								resInfo.setStrWifiName(new String(strWiFiName));
							}
							for (nLength = 0; nLength < 32; nLength++) {
								if ((char) buffer[nLength + 176] == '\0') {
									break;
								}
							}
							byte[] strWiFiPassword = new byte[nLength];
							Arrays.fill(strWiFiPassword, (byte) 0);
							System.arraycopy(buffer, 176, strWiFiPassword, 0, nLength);
							try {
								resInfo.setStrWifiPassword(new String(strWiFiPassword, "GBK"));
							} catch (UnsupportedEncodingException e) {
								resInfo.setStrWifiPassword(new String(strWiFiPassword));
							}
						}
						// Byte 208 is passed to setnDeviceVersion as a signed Java byte, so values
						// above 127 come out negative.
						resInfo.setnDeviceVersion(buffer[208]);
					} else {
						// On failure the code at 8 goes through the 1011–1013 table. A reply with
						// another command leaves -257.
						int nErrCode = Functions.BytesToInt(buffer, 8);
						switch (nErrCode) {
						case 1011:
							resInfo.setnResult(-260);
							break;
						case 1012:
							resInfo.setnResult(-261);
							break;
						case 1013:
							resInfo.setnResult(-259);
							break;
						default:
							break;
						}
					}
				}
			}
			try {
				if (out != null) {
					out.close();
					out = null;
				}
				if (in != null) {
					in.close();
					in = null;
				}
				if (sSocket != null) {
					sSocket.close();
					sSocket = null;
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return resInfo;
	}

	/**
	 * Newer direct network query, command 311, expecting reply 411. The fields sit one byte later
	 * than in the older reply because byte 8 holds the version.
	 */
	private static NetworkConfigInfo getNetwordServerEX(String strIP, int nPort, LoginHandle loginHandle, int nDevID) {
		NetworkConfigInfo resInfo = new NetworkConfigInfo();
		resInfo.setnResult(-257);
		System.out.println("get server IP:" + strIP + "Port: " + nPort);
		Socket sSocket = Functions.connectToServer(strIP, nPort, 2000);
		if (sSocket == null) {
			return resInfo;
		}
		OutputStream out = null;
		InputStream in = null;
		boolean bConnected = true;
		try {
			if (sSocket.isConnected()) {
				out = sSocket.getOutputStream();
				in = sSocket.getInputStream();
			} else {
				bConnected = false;
			}
		} catch (IOException e1) {
			bConnected = false;
		}
		if (bConnected) {
			Arrays.fill(buffer_EX, (byte) 0);
			// The header only, with the login handle value at 9, is sent as a 256-byte packet.
			Functions.IntToBytes(311, buffer_EX, 0);
			Functions.IntToBytes(nDevID, buffer_EX, 4);
			buffer_EX[8] = (byte) 0x01;
			Functions.IntToBytes(loginHandle.getlHandle(), buffer_EX, 9);
			try {
				out.write(buffer_EX, 0, COMMUNICATIONS_BUFFER_SIZE_EX);
				out.flush();
			} catch (IOException e) {
				if (out != null) {
					try {
						out.close();
					} catch (IOException e2) {
					}
				}
				if (in != null) {
					try {
						in.close();
					} catch (IOException e2) {
					}
				}
				if (sSocket != null) {
					try {
						sSocket.close();
					} catch (IOException e2) {
					}
				}
				out = null;
				in = null;
				sSocket = null;
			}
			Arrays.fill(buffer_EX, (byte) 0);
			int count = 0;
			boolean bReceived = false;
			while (in != null && count < 5) {
				try {
					if (in.available() < COMMUNICATIONS_BUFFER_SIZE_EX) {
						try {
							Thread.sleep(1000);
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
						count++;
					} else {
						in.read(buffer_EX, 0, COMMUNICATIONS_BUFFER_SIZE_EX);
						bReceived = true;
						break;
					}
				} catch (IOException e1) {
					e1.printStackTrace();
					break;
				}
			}

			if (bReceived) {
				int nResultCmd = Functions.BytesToInt(buffer_EX, 0);
				int nResultValue = Functions.BytesToInt(buffer_EX, 4);
				
				// The reply is read as a 256-byte block. Its last field read, the Wi-Fi password
				// at 177, ends by 209.
				if (nResultCmd == 411) {
					Functions.changeMRParam(nDevID, false);
					if (nResultValue == 1001) {
						resInfo.setnResult(256);
						// The version byte is read first at 8. The mode is at 9, the AP name at 13
						// and the AP password at 77, with the same 64- and 32-byte limits as
						// before.
						byte byVersion = buffer_EX[8];
						resInfo.setnMode(Functions.BytesToInt(buffer_EX, 9));					
						int nLength = 0;
						for (nLength = 0; nLength < 64; nLength++) {
							if ((char) buffer_EX[nLength + 13] == '\0') {
								break;
							}
						}
						byte[] strAPName = new byte[nLength];
						Arrays.fill(strAPName, (byte) 0);
						System.arraycopy(buffer_EX, 13, strAPName, 0, nLength);
						try {
							resInfo.setStrApName(new String(strAPName, "GBK"));
						} catch (UnsupportedEncodingException e) {
							resInfo.setStrApName(new String(strAPName));
						}											
						for (nLength = 0; nLength < 32; nLength++) {
							if ((char) buffer_EX[nLength + 77] == '\0') {
								break;
							}
						}
						byte[] strAPPassword = new byte[nLength];
						Arrays.fill(strAPPassword, (byte) 0);
						System.arraycopy(buffer_EX, 77, strAPPassword, 0, nLength);
						try {
							resInfo.setStrApPassword(new String(strAPPassword, "GBK"));
						} catch (UnsupportedEncodingException e) {
							resInfo.setStrApPassword(new String(strAPPassword));
						}
					
						// The 1001 flag at 109 gates the Wi-Fi name at 113 and the password at
						// 177.
						if (Functions.BytesToInt(buffer_EX, 109) == 1001) {
							resInfo.setbWifiSet(true);
						}
						if (resInfo.isbWifiSet()) {		
							for (nLength = 0; nLength < 64; nLength++) {
								if ((char) buffer_EX[nLength + 113] == '\0') {
									break;
								}
							}
							byte[] strWiFiName = new byte[nLength];
							Arrays.fill(strWiFiName, (byte) 0);
							System.arraycopy(buffer_EX, 113, strWiFiName, 0, nLength);
							try {
								resInfo.setStrWifiName(new String(strWiFiName, "GBK"));
							} catch (UnsupportedEncodingException e) {
								resInfo.setStrWifiName(new String(strWiFiName));
							}
							for (nLength = 0; nLength < 32; nLength++) {
								if ((char) buffer_EX[nLength + 177] == '\0') {
									break;
								}
							}
							byte[] strWiFiPassword = new byte[nLength];
							Arrays.fill(strWiFiPassword, (byte) 0);
							System.arraycopy(buffer_EX, 177, strWiFiPassword, 0, nLength);
							try {
								resInfo.setStrWifiPassword(new String(strWiFiPassword, "GBK"));
							} catch (UnsupportedEncodingException e) {
								resInfo.setStrWifiPassword(new String(strWiFiPassword));
							}
						}
						resInfo.setnDeviceVersion(byVersion);
					} else {
						// The error code is read at 8, the same byte that holds the version on
						// success, and -11/-12 map to -276.
						int nErrCode = Functions.BytesToInt(buffer_EX, 8);	
						switch (nErrCode) {
						case -12:
						case -11:
							resInfo.setnResult(-276);
							break;
						case 1011:
							resInfo.setnResult(-260);
							break;
						case 1012:
							resInfo.setnResult(-261);
							break;
						case 1013:
							resInfo.setnResult(-259);
							break;
						default:
							break;
						}
					}
				}
			}
			try {
				if (out != null) {
					out.close();
					out = null;
				}
				if (in != null) {
					in.close();
					in = null;
				}
				if (sSocket != null) {
					sSocket.close();
					sSocket = null;
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return resInfo;
	}

	/**
	 * Relay network query with command 111 and plain credentials in the routing fields. The device
	 * ID at 126 is its only request data. The reply is parsed at the same offsets as the older
	 * direct 211 reply.
	 */
	private static NetworkConfigInfo getNetwordMRServer(String strDomain, int nPort, String strMRServer, int nMRPort, String strUsername, String strPassword, int nDevID) {
		NetworkConfigInfo resInfo = new NetworkConfigInfo();
		resInfo.setnResult(-257);
		
		Socket sSocket = Functions.connectToMRServer(strMRServer, nMRPort, 8000, nDevID);
		if (sSocket == null) {
			return resInfo;
		}
		OutputStream out = null;
		InputStream in = null;
		boolean bConnected = true;
		try {
			if (sSocket.isConnected()) {
				out = sSocket.getOutputStream();
				in = sSocket.getInputStream();
			} else {
				bConnected = false;
			}
		} catch (IOException e1) {
			bConnected = false;
		}
		if (bConnected) {
			Arrays.fill(buffer, (byte) 0);
			// Unlike the relay IP query, no inner command is written. The outer command 111 is the
			// same as the direct one.
			Functions.IntToBytes(111, buffer, 0);
			Functions.IntToBytes(1002, buffer, 4);

			if (strDomain != null) {
				System.arraycopy(strDomain.getBytes(), 0, buffer, 8,strDomain.getBytes().length);
			}
			Functions.IntToBytes(nPort, buffer, 58);
			if (strUsername != null) {
				System.arraycopy(strUsername.getBytes(), 0, buffer, 62,strUsername.getBytes().length);
			}
			if (strPassword != null) {
				System.arraycopy(strPassword.getBytes(), 0, buffer, 94,strPassword.getBytes().length);
			}
			Functions.IntToBytes(nDevID, buffer, 126);
			try {
				out.write(buffer, 0, MR_COMMUNICATIONS_BUFFER_SIZE);
				out.flush();
			} catch (IOException e) {
				if (out != null) {
					try {
						out.close();
					} catch (IOException e2) {
					}
				}
				if (in != null) {
					try {
						in.close();
					} catch (IOException e2) {
					}
				}
				if (sSocket != null) {
					try {
						sSocket.close();
					} catch (IOException e2) {
					}
				}
				out = null;
				in = null;
				sSocket = null;
			}
			Arrays.fill(buffer, (byte) 0);
			int count = 0;
			boolean bReceived = false;
			while (in != null && count < 5) {
				try {
					if (in.available() < COMMUNICATIONS_BUFFER_SIZE) {
						try {
							Thread.sleep(1000);
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
						count++;
					} else {
						in.read(buffer, 0, COMMUNICATIONS_BUFFER_SIZE);
						bReceived = true;
						break;
					}
				} catch (IOException e1) {
					e1.printStackTrace();
					break;
				}
			}

			if (bReceived) {
				int nResultCmd = Functions.BytesToInt(buffer, 0);
				int nResultValue = Functions.BytesToInt(buffer, 4);
				// Same 211 handling as the direct query, including the changeMRParam call and the
				// version byte at 208.
				if (nResultCmd == 211) {
					Functions.changeMRParam(nDevID, false);
					if (nResultValue == 1001) {
						resInfo.setnResult(256);
						resInfo.setnMode(Functions.BytesToInt(buffer, 8));
						int nLength = 0;
						for (nLength = 0; nLength < 64; nLength++) {
							if ((char) buffer[nLength + 12] == '\0') {
								break;
							}
						}
						byte[] strAPName = new byte[nLength];
						Arrays.fill(strAPName, (byte) 0);
						System.arraycopy(buffer, 12, strAPName, 0, nLength);
						try {
							resInfo.setStrApName(new String(strAPName, "GBK"));
						} catch (UnsupportedEncodingException e) {
							resInfo.setStrApName(new String(strAPName));
						}
						for (nLength = 0; nLength < 32; nLength++) {
							if ((char) buffer[nLength + 76] == '\0') {
								break;
							}
						}
						byte[] strAPPassword = new byte[nLength];
						Arrays.fill(strAPPassword, (byte) 0);
						System.arraycopy(buffer, 76, strAPPassword, 0, nLength);
						try {
							resInfo.setStrApPassword(new String(strAPPassword, "GBK"));
						} catch (UnsupportedEncodingException e) {
							resInfo.setStrApPassword(new String(strAPPassword));
						}
						if (Functions.BytesToInt(buffer, 108) == 1001) {
							resInfo.setbWifiSet(true);
						}
						if (resInfo.isbWifiSet()) {
							for (nLength = 0; nLength < 64; nLength++) {
								if ((char) buffer[nLength + 112] == '\0') {
									break;
								}
							}
							byte[] strWiFiName = new byte[nLength];
							Arrays.fill(strWiFiName, (byte) 0);
							System.arraycopy(buffer, 112, strWiFiName, 0, nLength);
							try {
								resInfo.setStrWifiName(new String(strWiFiName, "GBK"));
							} catch (UnsupportedEncodingException e) {
								resInfo.setStrWifiName(new String(strWiFiName));
							}
							for (nLength = 0; nLength < 32; nLength++) {
								if ((char) buffer[nLength + 176] == '\0') {
									break;
								}
							}
							byte[] strWiFiPassword = new byte[nLength];
							Arrays.fill(strWiFiPassword, (byte) 0);
							System.arraycopy(buffer, 176, strWiFiPassword, 0, nLength);
							try {
								resInfo.setStrWifiPassword(new String(strWiFiPassword, "GBK"));
							} catch (UnsupportedEncodingException e) {
								resInfo.setStrWifiPassword(new String(strWiFiPassword));
							}
						}
						resInfo.setnDeviceVersion(buffer[208]);
					} else {
						int nErrCode = Functions.BytesToInt(buffer, 8);
						switch (nErrCode) {
						case 1011:
							resInfo.setnResult(-260);
							break;
						case 1012:
							resInfo.setnResult(-261);
							break;
						case 1013:
							resInfo.setnResult(-259);
							break;
						default:
							break;
						}
					}
				}
			}
			try {
				if (out != null) {
					out.close();
					out = null;
				}
				if (in != null) {
					in.close();
					in = null;
				}
				if (sSocket != null) {
					sSocket.close();
					sSocket = null;
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return resInfo;
	}

	/**
	 * Encrypted-credential form of the relay network query. Only the password slot and the
	 * ciphertext tail differ from getNetwordMRServer.
	 */
	private static NetworkConfigInfo getNetwordMRServerEX(String strDomain, int nPort, String strMRServer, int nMRPort, String strUsername, String strPassword, int nDevID) {
		NetworkConfigInfo resInfo = new NetworkConfigInfo();
		resInfo.setnResult(-257);
		
		Socket sSocket = Functions.connectToMRServer(strMRServer, nMRPort, 8000, nDevID);
		if (sSocket == null) {
			return resInfo;
		}
		OutputStream out = null;
		InputStream in = null;
		boolean bConnected = true;
		try {
			if (sSocket.isConnected()) {
				out = sSocket.getOutputStream();
				in = sSocket.getInputStream();
			} else {
				bConnected = false;
			}
		} catch (IOException e1) {
			bConnected = false;
		}
		if (bConnected) {
			Arrays.fill(buffer, (byte) 0);
			Functions.IntToBytes(111, buffer, 0);
			Functions.IntToBytes(1002, buffer, 4);

			if (strDomain != null) {
				System.arraycopy(strDomain.getBytes(), 0, buffer, 8,strDomain.getBytes().length);
			}
			Functions.IntToBytes(nPort, buffer, 58);
			if (strUsername != null) {
				System.arraycopy(strUsername.getBytes(), 0, buffer, 62,strUsername.getBytes().length);
			}
			
			// Zero default for the ciphertext, so that the tail copy below always has 100 bytes to
			// write when nothing was encrypted.
			byte[] bytesEncrypt = new byte[112];
			Arrays.fill(bytesEncrypt, (byte) 0);
			if (strPassword != null) {//加密密码					
				buffer[94] = (byte) 0x7F;
				buffer[95] = (byte) 'o';				
				buffer[96] = (byte) '_';
				buffer[97] = (byte) 'd';
				
				String strAESKey = Functions.getCharAndNumr(16);
				System.arraycopy(strAESKey.getBytes(), 0, buffer, 98, strAESKey.getBytes().length);	//添加随机码				
				try {
					bytesEncrypt = Functions.encrypt(Functions.encrypt(strPassword.getBytes(), LoginHelperEX.sRandomKey.getBytes()), strAESKey.getBytes());					
					
					System.arraycopy(bytesEncrypt, 0, buffer, 114, 12);//添加加密后的密码
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			
			Functions.IntToBytes(nDevID, buffer, 126);
			// The ciphertext tail starts at 130, right after the device ID. With the default 112
			// bytes, the 100 tail bytes end at 229.
			System.arraycopy(bytesEncrypt, 12, buffer, 130, bytesEncrypt.length - 12);//添加加密后的密码
			
			try {
				out.write(buffer, 0, MR_COMMUNICATIONS_BUFFER_SIZE);
				out.flush();
			} catch (IOException e) {
				if (out != null) {
					try {
						out.close();
					} catch (IOException e2) {
					}
				}
				if (in != null) {
					try {
						in.close();
					} catch (IOException e2) {
					}
				}
				if (sSocket != null) {
					try {
						sSocket.close();
					} catch (IOException e2) {
					}
				}
				out = null;
				in = null;
				sSocket = null;
			}
			Arrays.fill(buffer, (byte) 0);
			int count = 0;
			boolean bReceived = false;
			while (in != null && count < 5) {
				try {
					if (in.available() < COMMUNICATIONS_BUFFER_SIZE) {
						try {
							Thread.sleep(1000);
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
						count++;
					} else {
						in.read(buffer, 0, COMMUNICATIONS_BUFFER_SIZE);
						bReceived = true;
						break;
					}
				} catch (IOException e1) {
					e1.printStackTrace();
					break;
				}
			}

			if (bReceived) {
				int nResultCmd = Functions.BytesToInt(buffer, 0);
				int nResultValue = Functions.BytesToInt(buffer, 4);
				if (nResultCmd == 211) {
					Functions.changeMRParam(nDevID, false);
					if (nResultValue == 1001) {
						resInfo.setnResult(256);
						resInfo.setnMode(Functions.BytesToInt(buffer, 8));
						int nLength = 0;
						for (nLength = 0; nLength < 64; nLength++) {
							if ((char) buffer[nLength + 12] == '\0') {
								break;
							}
						}
						byte[] strAPName = new byte[nLength];
						Arrays.fill(strAPName, (byte) 0);
						System.arraycopy(buffer, 12, strAPName, 0, nLength);
						try {
							resInfo.setStrApName(new String(strAPName, "GBK"));
						} catch (UnsupportedEncodingException e) {
							resInfo.setStrApName(new String(strAPName));
						}
						for (nLength = 0; nLength < 32; nLength++) {
							if ((char) buffer[nLength + 76] == '\0') {
								break;
							}
						}
						byte[] strAPPassword = new byte[nLength];
						Arrays.fill(strAPPassword, (byte) 0);
						System.arraycopy(buffer, 76, strAPPassword, 0, nLength);
						try {
							resInfo.setStrApPassword(new String(strAPPassword, "GBK"));
						} catch (UnsupportedEncodingException e) {
							resInfo.setStrApPassword(new String(strAPPassword));
						}
						if (Functions.BytesToInt(buffer, 108) == 1001) {
							resInfo.setbWifiSet(true);
						}
						if (resInfo.isbWifiSet()) {
							for (nLength = 0; nLength < 64; nLength++) {
								if ((char) buffer[nLength + 112] == '\0') {
									break;
								}
							}
							byte[] strWiFiName = new byte[nLength];
							Arrays.fill(strWiFiName, (byte) 0);
							System.arraycopy(buffer, 112, strWiFiName, 0, nLength);
							try {
								resInfo.setStrWifiName(new String(strWiFiName, "GBK"));
							} catch (UnsupportedEncodingException e) {
								resInfo.setStrWifiName(new String(strWiFiName));
							}
							for (nLength = 0; nLength < 32; nLength++) {
								if ((char) buffer[nLength + 176] == '\0') {
									break;
								}
							}
							byte[] strWiFiPassword = new byte[nLength];
							Arrays.fill(strWiFiPassword, (byte) 0);
							System.arraycopy(buffer, 176, strWiFiPassword, 0, nLength);
							try {
								resInfo.setStrWifiPassword(new String(strWiFiPassword, "GBK"));
							} catch (UnsupportedEncodingException e) {
								resInfo.setStrWifiPassword(new String(strWiFiPassword));
							}
						}
						resInfo.setnDeviceVersion(buffer[208]);
					} else {
						int nErrCode = Functions.BytesToInt(buffer, 8);
						switch (nErrCode) {
						case 1011:
							resInfo.setnResult(-260);
							break;
						case 1012:
							resInfo.setnResult(-261);
							break;
						case 1013:
							resInfo.setnResult(-259);
							break;
						default:
							break;
						}
					}
				}
			}
			try {
				if (out != null) {
					out.close();
					out = null;
				}
				if (in != null) {
					in.close();
					in = null;
				}
				if (sSocket != null) {
					sSocket.close();
					sSocket = null;
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return resInfo;
	}
	
	/**
	 * Older direct Wi-Fi scan. It sends command 110 with plain credentials, then collects one
	 * WifiInfo per reply packet with command 210. The scan ends at the last index, after 50 waits,
	 * on a socket problem or an I/O error, or on cancellation through bWifiSwitchs.
	 */
	private static List<WifiInfo> getNetwordWifiServer(String strIP, int nPort, String strUsername, String strPassword) {
		// The list is null if the socket could not be made, or if it was not connected or its
		// streams failed. Otherwise it is empty or holds the entries received before the loop
		// ended.
		List<WifiInfo> listWifi = new ArrayList<WifiInfo>();
		Socket sSocket = Functions.connectToServer(strIP, nPort, 2000);
		if (sSocket == null) {
			listWifi = null;
			return listWifi;
		}
		OutputStream out = null;
		InputStream in = null;
		boolean bConnected = true;
		try {
			if (sSocket.isConnected()) {
				out = sSocket.getOutputStream();
				in = sSocket.getInputStream();
			} else {
				// A socket that reports not connected returns null immediately.
				return null;
			}
		} catch (IOException e1) {
			// A failure getting the streams also ends with null, after the socket is closed by the
			// block at the end.
			bConnected = false;
			listWifi = null;
		}
		if (bConnected) {
			Arrays.fill(buffer, (byte) 0);
			// Only the command and the user name and password are sent; no device ID goes in this
			// request.
			Functions.IntToBytes(110, buffer, 0);
			System.arraycopy(strUsername.getBytes(), 0, buffer, 4, strUsername.getBytes().length);
			System.arraycopy(strPassword.getBytes(), 0, buffer, 36, strPassword.getBytes().length);
			try {
				out.write(buffer, 0, COMMUNICATIONS_BUFFER_SIZE);
				out.flush();
			} catch (IOException e) {
				if (out != null) {
					try {
						out.close();
					} catch (IOException e2) {
					}
				}
				if (in != null) {
					try {
						in.close();
					} catch (IOException e2) {
					}
				}
				if (sSocket != null) {
					try {
						sSocket.close();
					} catch (IOException e2) {
					}
				}
				out = null;
				in = null;
				sSocket = null;
			}

			int count = 0;
			// count grows only while waiting, not for each packet, so the 50 sleeps of 200 ms
			// cover the whole scan rather than each gap. A write failure nulls sSocket, so the
			// loop is never entered.
			while (sSocket != null && bWifiSwitchs && count < 50 && !sSocket.isClosed() && !sSocket.isInputShutdown() && !sSocket.isOutputShutdown()) {
				Arrays.fill(buffer, (byte) 0);
				boolean bReceived = false;

				try {
					// A packet is read once 412 bytes are buffered. After each empty wait, the
					// socket state and bWifiSwitchs are checked again.
					if (in.available() < COMMUNICATIONS_BUFFER_SIZE) {
						try {
							Thread.sleep(200);
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
						count++;
						if (count >= 50) { //超时时间为10秒
							break;
						}
						if (sSocket.isClosed())
							break;
						if (sSocket.isInputShutdown())
							break;
						if(sSocket.isOutputShutdown())
							if (sSocket.isOutputShutdown() && bWifiSwitchs)
								continue;
							else
								break;
						if (bWifiSwitchs == false) {
							break;
						}
					} else {
						// One 412-byte read per packet. The array was cleared at the top of this
						// pass, so stale entries cannot be decoded twice.
						in.read(buffer, 0, COMMUNICATIONS_BUFFER_SIZE);
						bReceived = true;
					}
				} catch (IOException e1) {
					bReceived = false;
					break;
				}
				
				if (bReceived) {
					int nResultCmd = Functions.BytesToInt(buffer, 0);
					int nIndex = Functions.BytesToInt(buffer, 4);

					// Only packets with command 210 are taken. Any other packet is read and
					// dropped.
					if (nResultCmd != 310 && nResultCmd == 210) {
						// The index must be from 1 to 20, and packets outside that range are
						// dropped. Indexes are not de-duplicated, so a repeated packet adds a
						// second entry.
						if (nIndex > 0 && nIndex <= 20) {
							// Entry fields: total count at 8, signal at 32, channel at 36,
							// need-password flag at 40.
							int nCounts = Functions.BytesToInt(buffer, 8);
							int nSignal = Functions.BytesToInt(buffer, 32);
							int nChannel = Functions.BytesToInt(buffer, 36);
							int nNeedPass = Functions.BytesToInt(buffer, 40);						

							String strName = "";
							
							int nLength = 0;
							// The name at 12 is cut at its first zero byte or after 20 bytes. It
							// is decoded with the platform default charset, unlike the GBK text at
							// 44.
							for (nLength = 0; nLength < 20; nLength++) {
								if ((char) buffer[nLength + 12] == '\0') {
									break;
								}
							}
							byte[] byName = new byte[nLength];
							Arrays.fill(byName, (byte) 0);
							System.arraycopy(buffer, 12, byName, 0, nLength);
							String strTempName = new String(byName);
						
							// The text at 44 (up to 64 bytes) becomes the WifiInfo's service
							// string, decoded as GBK.
							for (nLength = 0; nLength < 64; nLength++) {
								if ((char) buffer[nLength + 44] == '\0') {
									break;
								}
							}
							byte[] byAlService = new byte[nLength];
							Arrays.fill(byAlService, (byte) 0);
							System.arraycopy(buffer, 44, byAlService, 0, nLength);
							String strService = "";

							// A password of up to 128 bytes at 108 is read only when the flag is
							// exactly 1. Otherwise null is stored as the password.
							if (nNeedPass == 1) {
								for (nLength = 0; nLength < 128; nLength++) {
									if ((char) buffer[nLength + 108] == '\0') {
										break;
									}
								}
								byte[] byPassword = new byte[nLength];
								Arrays.fill(byPassword, (byte) 0);
								System.arraycopy(buffer, 108, byPassword, 0, nLength);
								String strPass = new String(byPassword);

								strName = strTempName;
								try {
									strService = new String(byAlService,"GBK");
								} catch (UnsupportedEncodingException e) {
									strService = new String(byAlService);
								}
								listWifi.add(new WifiInfo(strName, nSignal, nChannel, nNeedPass, strService, strPass));
							} else {

								strName = strTempName;
								try {
									strService = new String(byAlService,"GBK");
								} catch (UnsupportedEncodingException e) {
									strService = new String(byAlService);
								}
								listWifi.add(new WifiInfo(strName, nSignal, nChannel, nNeedPass, strService, null));
							}

							// The scan ends after the packet whose index is one more than the
							// count. With a count of 3, packets 1 to 4 are all added and the
							// fourth stops the loop.
							if (nIndex == nCounts + 1) {
								break;
							}
						}
					}
				}
			}
		}
		// Runs on every path that got past the connection step, including cancellation, timeout
		// and the stream-failure path.
		try {
			if (out != null) {
				out.close();
				out = null;
			}
			if (in != null) {
				in.close();
				in = null;
			}
			if (sSocket != null) {
				sSocket.close();
				sSocket = null;
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		return listWifi;
	}

	/**
	 * Newer direct Wi-Fi scan: command 310 with the login handle in the header. Packets with
	 * command 410 are read as 256-byte blocks, and entries use the same offsets as the older
	 * packets.
	 */
	private static List<WifiInfo> getNetwordWifiServerEX(String strIP, int nPort, LoginHandle loginHandle, int nDevID) {
		List<WifiInfo> listWifi = new ArrayList<WifiInfo>();
		Socket sSocket = Functions.connectToServer(strIP, nPort, 2000);
		if (sSocket == null) {
			listWifi = null;
			return listWifi;
		}
		OutputStream out = null;
		InputStream in = null;
		boolean bConnected = true;
		try {
			if (sSocket.isConnected()) {
				out = sSocket.getOutputStream();
				in = sSocket.getInputStream();
			} else {
				return null;
			}
		} catch (IOException e1) {
			bConnected = false;
			listWifi = null;
		}
		if (bConnected) {
			Arrays.fill(buffer_EX, (byte) 0);
			// Header only: command, device ID, the byte 0x01 and the handle value at 9.
			Functions.IntToBytes(310, buffer_EX, 0);
			Functions.IntToBytes(nDevID, buffer_EX, 4);
			buffer_EX[8] = (byte) 0x01;
			Functions.IntToBytes(loginHandle.getlHandle(), buffer_EX, 9);	
			
			try {
				out.write(buffer_EX, 0, COMMUNICATIONS_BUFFER_SIZE_EX);
				out.flush();
			} catch (IOException e) {
				if (out != null) {
					try {
						out.close();
					} catch (IOException e2) {
					}
				}
				if (in != null) {
					try {
						in.close();
					} catch (IOException e2) {
					}
				}
				if (sSocket != null) {
					try {
						sSocket.close();
					} catch (IOException e2) {
					}
				}
				out = null;
				in = null;
				sSocket = null;
			}

			int count = 0;
			// Same 50 waits of 200 ms and the same cancellation checks as the older scan. Here
			// each wait is for 256 bytes.
			while (sSocket != null && bWifiSwitchs && count < 50 && !sSocket.isClosed() && !sSocket.isInputShutdown() && !sSocket.isOutputShutdown()) {
				Arrays.fill(buffer_EX, (byte) 0);
				boolean bReceived = false;

				try {
					if (in.available() < COMMUNICATIONS_BUFFER_SIZE_EX) {
						try {
							Thread.sleep(200);
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
						count++;
						if (count >= 50) { //超时时间为10秒
							break;
						}
						if (sSocket.isClosed())
							break;
						if (sSocket.isInputShutdown())
							break;
						if(sSocket.isOutputShutdown())
							if (sSocket.isOutputShutdown() && bWifiSwitchs)
								continue;
							else
								break;
						if (bWifiSwitchs == false) {
							break;
						}
					} else {
						in.read(buffer_EX, 0, COMMUNICATIONS_BUFFER_SIZE_EX);
						bReceived = true;
					}
				} catch (IOException e1) {
					bReceived = false;
					break;
				}
				
				if (bReceived) {
					int nResultCmd = Functions.BytesToInt(buffer_EX, 0);
					int nIndex = Functions.BytesToInt(buffer_EX, 4);

					// Only command 410 packets become entries. With a password up to 128 bytes at
					// 108, every field read ends by 236, inside the block.
					if (nResultCmd != 510 && nResultCmd == 410) {
						if (nIndex > 0 && nIndex <= 20) {
							int nCounts = Functions.BytesToInt(buffer_EX, 8);
							int nLength = 0;
							for (nLength = 0; nLength < 20; nLength++) {
								if ((char) buffer_EX[nLength + 12] == '\0') {
									break;
								}
							}
							byte[] byName = new byte[nLength];
							Arrays.fill(byName, (byte) 0);
							System.arraycopy(buffer_EX, 12, byName, 0, nLength);
							String strTempName = new String(byName);

							int nSignal = Functions.BytesToInt(buffer_EX, 32);
							int nChannel = Functions.BytesToInt(buffer_EX, 36);
							int nNeedPass = Functions.BytesToInt(buffer_EX, 40);			

							String strName = "";
							for (nLength = 0; nLength < 64; nLength++) {
								if ((char) buffer_EX[nLength + 44] == '\0') {
									break;
								}
							}
							byte[] byAlService = new byte[nLength];
							Arrays.fill(byAlService, (byte) 0);
							System.arraycopy(buffer_EX, 44, byAlService, 0, nLength);
							String strService = "";

							if (nNeedPass == 1) {
								for (nLength = 0; nLength < 128; nLength++) {
									if ((char) buffer_EX[nLength + 108] == '\0') {
										break;
									}
								}
								byte[] byPassword = new byte[nLength];
								Arrays.fill(byPassword, (byte) 0);
								System.arraycopy(buffer_EX, 108, byPassword, 0, nLength);
								String strPass = new String(byPassword);

								strName = strTempName;
								try {
									strService = new String(byAlService,"GBK");
								} catch (UnsupportedEncodingException e) {
									strService = new String(byAlService);
								}
								listWifi.add(new WifiInfo(strName, nSignal, nChannel, nNeedPass, strService, strPass));
							} else {

								strName = strTempName;
								try {
									strService = new String(byAlService,"GBK");
								} catch (UnsupportedEncodingException e) {
									strService = new String(byAlService);
								}
								listWifi.add(new WifiInfo(strName, nSignal, nChannel, nNeedPass, strService, null));
							}

							// The same end rule: the packet whose index equals the count plus one
							// is added and then stops the scan.
							if (nIndex == nCounts + 1) {
								break;
							}
						}
					}
				}
			}
		}
		try {
			if (out != null) {
				out.close();
				out = null;
			}
			if (in != null) {
				in.close();
				in = null;
			}
			if (sSocket != null) {
				sSocket.close();
				sSocket = null;
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		return listWifi;
	}

	/**
	 * Relay Wi-Fi scan with plain credentials in the routing fields and the device ID at 126.
	 * Entries arrive as 210 packets in 412-byte blocks and are parsed like the older direct scan.
	 */
	private static List<WifiInfo> getNetwordWifiMRServer(String strDomain, int nPort, String strMRServer, int nMRPort, String strUsername, String strPassword, int nDevID) {
		List<WifiInfo> listWifi = new ArrayList<WifiInfo>();
		// 5000 is passed as the timeout here, shorter than the 8000 used by the relay setters and
		// queries.
		Socket sSocket = Functions.connectToMRServer(strMRServer, nMRPort, 5000, nDevID);
		if (sSocket == null) {
			listWifi = null;
			return listWifi;
		}
		OutputStream out = null;
		InputStream in = null;
		boolean bConnected = true;
		try {
			if (sSocket.isConnected()) {
				out = sSocket.getOutputStream();
				in = sSocket.getInputStream();
			} else {
				return null;
			}
		} catch (IOException e1) {
			// A failure getting the streams skips the exchange but returns the empty list, not
			// null.
			bConnected = false;
		}
		if (bConnected) {
			Arrays.fill(buffer, (byte) 0);
			Functions.IntToBytes(110, buffer, 0);
			System.arraycopy(strUsername.getBytes(), 0, buffer, 4, strUsername.getBytes().length);
			System.arraycopy(strPassword.getBytes(), 0, buffer, 36, strPassword.getBytes().length);

			Arrays.fill(buffer, (byte) 0);
			Functions.IntToBytes(110, buffer, 0);
			// The relay packet uses 110 as its outer command, together with the routing fields.
			Functions.IntToBytes(1002, buffer, 4);

			if (strDomain != null) {
				System.arraycopy(strDomain.getBytes(), 0, buffer, 8,strDomain.getBytes().length);
			}
			Functions.IntToBytes(nPort, buffer, 58);
			if (strUsername != null) {
				System.arraycopy(strUsername.getBytes(), 0, buffer, 62,strUsername.getBytes().length);
			}
			if (strPassword != null) {
				System.arraycopy(strPassword.getBytes(), 0, buffer, 94,strPassword.getBytes().length);
			}
			Functions.IntToBytes(nDevID, buffer, 126);
			try {
				out.write(buffer, 0, MR_COMMUNICATIONS_BUFFER_SIZE);
				out.flush();
			} catch (IOException e) {
				if (out != null) {
					try {
						out.close();
					} catch (IOException e2) {
					}
				}
				if (in != null) {
					try {
						in.close();
					} catch (IOException e2) {
					}
				}
				if (sSocket != null) {
					try {
						sSocket.close();
					} catch (IOException e2) {
					}
				}
				out = null;
				in = null;
				sSocket = null;
			}

			int count = 0;
			while (sSocket != null && bWifiSwitchs && count < 50 && !sSocket.isClosed() && !sSocket.isInputShutdown() && !sSocket.isOutputShutdown()) {
				Arrays.fill(buffer, (byte) 0);
				boolean bReceived = false;

				try {
					if (in.available() < COMMUNICATIONS_BUFFER_SIZE) {
						try {
							Thread.sleep(200);
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
						count++;
						if (count >= 50) { //超时时间为10秒
							break;
						}
						if (sSocket.isClosed())
							break;
						if (sSocket.isInputShutdown())
							break;
						if(sSocket.isOutputShutdown())
							if (sSocket.isOutputShutdown() && bWifiSwitchs)
								continue;
							else
								break;
						if (bWifiSwitchs == false) {
							break;
						}
					} else {
						in.read(buffer, 0, COMMUNICATIONS_BUFFER_SIZE);
						bReceived = true;
					}
				} catch (IOException e1) {
					bReceived = false;
					break;
				}
				
				if (bReceived) {
					int nResultCmd = Functions.BytesToInt(buffer, 0);
					int nIndex = Functions.BytesToInt(buffer, 4);

					// Only 210 packets are parsed. The loop shares the older scan's 50-wait budget
					// and its cancellation checks.
					if (nResultCmd != 310 && nResultCmd == 210) {
						if (nIndex > 0 && nIndex <= 20) {
							int nCounts = Functions.BytesToInt(buffer, 8);
							int nSignal = Functions.BytesToInt(buffer, 32);
							int nChannel = Functions.BytesToInt(buffer, 36);
							int nNeedPass = Functions.BytesToInt(buffer, 40);
						
							int nLength = 0;
							String strName = "";
							for (nLength = 0; nLength < 20; nLength++) {
								if ((char) buffer[nLength + 12] == '\0') {
									break;
								}
							}
							byte[] byName = new byte[nLength];
							Arrays.fill(byName, (byte) 0);
							System.arraycopy(buffer, 12, byName, 0, nLength);
							String strTempName = new String(byName);

							for (nLength = 0; nLength < 64; nLength++) {
								if ((char) buffer[nLength + 44] == '\0') {
									break;
								}
							}
							byte[] byAlService = new byte[nLength];
							Arrays.fill(byAlService, (byte) 0);
							System.arraycopy(buffer, 44, byAlService, 0, nLength);
							String strService = "";
							if (nNeedPass == 1) {
								for (nLength = 0; nLength < 128; nLength++) {
									if ((char) buffer[nLength + 108] == '\0') {
										break;
									}
								}
								byte[] byPassword = new byte[nLength];
								Arrays.fill(byPassword, (byte) 0);
								System.arraycopy(buffer, 108, byPassword, 0, nLength);
								String strPass = new String(byPassword);

								strName = strTempName;
								try {
									strService = new String(byAlService,"GBK");
								} catch (UnsupportedEncodingException e) {
									strService = new String(byAlService);
								}
								listWifi.add(new WifiInfo(strName, nSignal, nChannel, nNeedPass, strService, strPass));
							} else {
								strName = strTempName;
								try {
									strService = new String(byAlService,"GBK");
								} catch (UnsupportedEncodingException e) {
									strService = new String(byAlService);
								}
								listWifi.add(new WifiInfo(strName, nSignal, nChannel, nNeedPass, strService, null));
							}

							// The scan ends after the packet whose index is the count plus one, as
							// in the direct scans.
							if (nIndex == nCounts + 1) {
								break;
							}
						}
					}
				}
			}
		}
		try {
			if (out != null) {
				out.close();
				out = null;
			}
			if (in != null) {
				in.close();
				in = null;
			}
			if (sSocket != null) {
				sSocket.close();
				sSocket = null;
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		return listWifi;
	}	

	/**
	 * Relay Wi-Fi scan with encrypted credentials. The ciphertext tail starts at 130, and entries
	 * are parsed as in getNetwordWifiMRServer.
	 */
	private static List<WifiInfo> getNetwordWifiMRServerEX(String strDomain, int nPort, String strMRServer, int nMRPort, String strUsername, String strPassword, int nDevID) {
		List<WifiInfo> listWifi = new ArrayList<WifiInfo>();
		// The timeout is the same 5000 as the plain relay scan.
		Socket sSocket = Functions.connectToMRServer(strMRServer, nMRPort, 5000, nDevID);
		if (sSocket == null) {
			listWifi = null;
			return listWifi;
		}
		OutputStream out = null;
		InputStream in = null;
		boolean bConnected = true;
		
		try {
			if (sSocket.isConnected()) {
				out = sSocket.getOutputStream();
				in = sSocket.getInputStream();
			} else {
				return null;
			}
		} catch (IOException e1) {
			bConnected = false;
		}
		if (bConnected) {
			Arrays.fill(buffer, (byte) 0);
			Functions.IntToBytes(110, buffer, 0);
			System.arraycopy(strUsername.getBytes(), 0, buffer, 4, strUsername.getBytes().length);
			System.arraycopy(strPassword.getBytes(), 0, buffer, 36, strPassword.getBytes().length);

			Arrays.fill(buffer, (byte) 0);
			Functions.IntToBytes(110, buffer, 0);
			Functions.IntToBytes(1002, buffer, 4);

			if (strDomain != null) {
				System.arraycopy(strDomain.getBytes(), 0, buffer, 8,strDomain.getBytes().length);
			}
			Functions.IntToBytes(nPort, buffer, 58);
			if (strUsername != null) {
				System.arraycopy(strUsername.getBytes(), 0, buffer, 62,strUsername.getBytes().length);
			}
			
			// Zero default for the ciphertext when there is no password or encryption throws.
			byte[] bytesEncrypt = new byte[112];
			Arrays.fill(bytesEncrypt, (byte) 0);
			if (strPassword != null) {//加密密码					
				buffer[94] = (byte) 0x7F;
				buffer[95] = (byte) 'o';																	//标识码
				buffer[96] = (byte) '_';
				buffer[97] = (byte) 'd';
				
				String strAESKey = Functions.getCharAndNumr(16);
				System.arraycopy(strAESKey.getBytes(), 0, buffer, 98, strAESKey.getBytes().length);	//添加随机码				
				try {
					bytesEncrypt = Functions.encrypt(Functions.encrypt(strPassword.getBytes(), LoginHelperEX.sRandomKey.getBytes()), strAESKey.getBytes());					
					
					System.arraycopy(bytesEncrypt, 0, buffer, 114, 12);//添加加密后的密码
				} catch (Exception e) {
					e.printStackTrace();
				}
			}			
			
			Functions.IntToBytes(nDevID, buffer, 126);
			// The tail follows the device ID at 126. With the default, 100 bytes go to offsets 130
			// through 229.
			System.arraycopy(bytesEncrypt, 12, buffer, 130, bytesEncrypt.length - 12);//添加加密后的密码
			
			try {
				out.write(buffer, 0, MR_COMMUNICATIONS_BUFFER_SIZE);
				out.flush();
			} catch (IOException e) {
				if (out != null) {
					try {
						out.close();
					} catch (IOException e2) {
					}
				}
				if (in != null) {
					try {
						in.close();
					} catch (IOException e2) {
					}
				}
				if (sSocket != null) {
					try {
						sSocket.close();
					} catch (IOException e2) {
					}
				}
				out = null;
				in = null;
				sSocket = null;
			}

			int count = 0;
			while (sSocket != null && bWifiSwitchs && count < 50 && !sSocket.isClosed() && !sSocket.isInputShutdown() && !sSocket.isOutputShutdown()) {
				Arrays.fill(buffer, (byte) 0);
				boolean bReceived = false;

				try {
					if (in.available() < COMMUNICATIONS_BUFFER_SIZE) {
						try {
							Thread.sleep(200);
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
						count++;
						if (count >= 50) { //超时时间为10秒
							break;
						}
						if (sSocket.isClosed())
							break;
						if (sSocket.isInputShutdown())
							break;
						if(sSocket.isOutputShutdown())
							if (sSocket.isOutputShutdown() && bWifiSwitchs)
								continue;
							else
								break;
						if (bWifiSwitchs == false) {
							break;
						}
					} else {
						in.read(buffer, 0, COMMUNICATIONS_BUFFER_SIZE);
						bReceived = true;
					}
				} catch (IOException e1) {
					bReceived = false;
					break;
				}
				
				if (bReceived) {
					int nResultCmd = Functions.BytesToInt(buffer, 0);
					int nIndex = Functions.BytesToInt(buffer, 4);

					// Only 210 packets with an index from 1 to 20 become entries.
					if (nResultCmd != 310 && nResultCmd == 210) {
						if (nIndex > 0 && nIndex <= 20) {
							int nCounts = Functions.BytesToInt(buffer, 8);
							
							int nSignal = Functions.BytesToInt(buffer, 32);
							int nChannel = Functions.BytesToInt(buffer, 36);
							int nNeedPass = Functions.BytesToInt(buffer, 40);
						
							int nLength = 0;
							String strName = "";
							for (nLength = 0; nLength < 20; nLength++) {
								if ((char) buffer[nLength + 12] == '\0') {
									break;
								}
							}
							byte[] byName = new byte[nLength];
							Arrays.fill(byName, (byte) 0);
							System.arraycopy(buffer, 12, byName, 0, nLength);
							String strTempName = new String(byName);

							for (nLength = 0; nLength < 64; nLength++) {
								if ((char) buffer[nLength + 44] == '\0') {
									break;
								}
							}
							byte[] byAlService = new byte[nLength];
							Arrays.fill(byAlService, (byte) 0);
							System.arraycopy(buffer, 44, byAlService, 0, nLength);
							String strService = "";
							
							if (nNeedPass == 1) {
								
								for (nLength = 0; nLength < 128; nLength++) {									
									if ((char) buffer[nLength + 108] == '\0') {
										break;
									}
								}
								byte[] byPassword = new byte[nLength];
								Arrays.fill(byPassword, (byte) 0);
								System.arraycopy(buffer, 108, byPassword, 0, nLength);													
								String strPass = new String(byPassword);

								strName = strTempName;
								try {
									strService = new String(byAlService,"GBK");
								} catch (UnsupportedEncodingException e) {
									strService = new String(byAlService);
								}
								listWifi.add(new WifiInfo(strName, nSignal, nChannel, nNeedPass, strService, strPass));
							} else {
								strName = strTempName;
								try {
									strService = new String(byAlService,"GBK");
								} catch (UnsupportedEncodingException e) {
									strService = new String(byAlService);
								}
								listWifi.add(new WifiInfo(strName, nSignal, nChannel, nNeedPass, strService, null));
							}

							if (nIndex == nCounts + 1) {
								break;
							}
						}
					}
				}
			}
		}
		try {
			if (out != null) {
				out.close();
				out = null;
			}
			if (in != null) {
				in.close();
				in = null;
			}
			if (sSocket != null) {
				sSocket.close();
				sSocket = null;
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		return listWifi;
	}
	
	/**
	 * 设置静态IP地址(旧协议)
	 * @param objDevInfo 设备信息
	 * @param ipConfigInfo IP信息
	 * @return 详见错误码定义
	 */
	private static int setIPConfigServer(DeviceInfo objDevInfo, IPConfigInfo ipConfigInfo) {
		// A null or unconnected socket returns -257 at once, so setIPConfig falls back to the
		// relay.
		Socket sSocket = Functions.connectToServer(objDevInfo.getStrIP(), objDevInfo.getnPort(), 2000);
		int nResult = -257;
		if (sSocket == null) {
			LogUtil.i("LYQ", "setIPConfigServer : sSocket == null");
			return -257;
		}
		OutputStream out = null;
		InputStream in = null;
		boolean bConnected = true;
		try {
			LogUtil.i("LYQ", "setIPConfigServer : sSocket.isConnected() =" + sSocket.isConnected());
			if (sSocket.isConnected()) {
				out = sSocket.getOutputStream();
				in = sSocket.getInputStream();
			} else {
				return -257;
			}
		} catch (IOException e1) {
			bConnected = false;
		}
		if (bConnected) {//Server已连接
			Arrays.fill(buffer, (byte) 0);
			Functions.IntToBytes(143, buffer, 0); //根据协议要求将设置IP命令写入发送缓冲区
			// Here the user name and password are optional: a null value leaves its slot zero
			// instead of throwing.
			if (objDevInfo.getStrUsername() != null) {
				System.arraycopy(objDevInfo.getStrUsername().getBytes(), 0, buffer, 4,objDevInfo.getStrUsername().getBytes().length);
			}
			if (objDevInfo.getStrPassword() != null) {
				System.arraycopy(objDevInfo.getStrPassword().getBytes(), 0, buffer, 36, objDevInfo.getStrPassword().getBytes().length);
			}
			Functions.IntToBytes(objDevInfo.getnDevID(), buffer, 68);//写入设备ID
			if (ipConfigInfo.isDisableDHCP()) { //静态IP标识
				buffer[72] = (byte) 0x01;
				// The static settings follow the flag at 72: IP at 73, mask at 89, gateway at 105,
				// DNS1 at 121 and DNS2 at 137, 16 bytes apart. Each value is GBK-encoded, and a
				// null string leaves its slot zero.
				byte[] byIP = null;
				if (ipConfigInfo.getStrIP() != null) {
					try {
						byIP = ipConfigInfo.getStrIP().getBytes("GBK");
					} catch (UnsupportedEncodingException e) {
						byIP = ipConfigInfo.getStrIP().getBytes();
					}
				}
				if (byIP != null) {
					System.arraycopy(byIP, 0, buffer, 73, byIP.length);
				}
				byte[] byMask = null;
				if (ipConfigInfo.getStrMask() != null) {
					try {
						byMask = ipConfigInfo.getStrMask().getBytes("GBK");
					} catch (UnsupportedEncodingException e) {
						byMask = ipConfigInfo.getStrMask().getBytes();
					}
				}
				if (byMask != null) {
					System.arraycopy(byMask, 0, buffer, 89, byMask.length);
				}
				byte[] byGateway = null;
				if (ipConfigInfo.getStrGateway() != null) {
					try {
						byGateway = ipConfigInfo.getStrGateway().getBytes("GBK");
					} catch (UnsupportedEncodingException e) {
						byGateway = ipConfigInfo.getStrGateway().getBytes();
					}
				}
				if (byGateway != null) {
					System.arraycopy(byGateway, 0, buffer, 105, byGateway.length);
				}
				byte[] byDNS1 = null;
				if (ipConfigInfo.getStrDNS1() != null) {
					try {
						byDNS1 = ipConfigInfo.getStrDNS1().getBytes("GBK");
					} catch (UnsupportedEncodingException e) {
						byDNS1 = ipConfigInfo.getStrDNS1().getBytes();
					}
				}
				if (byDNS1 != null) {
					System.arraycopy(byDNS1, 0, buffer, 121, byDNS1.length);
				}
				byte[] byDNS2 = null;
				if (ipConfigInfo.getStrDNS2() != null) {
					try {
						byDNS2 = ipConfigInfo.getStrDNS2().getBytes("GBK");
					} catch (UnsupportedEncodingException e) {
						byDNS2 = ipConfigInfo.getStrDNS2().getBytes();
					}
				}
				if (byDNS2 != null) {
					System.arraycopy(byDNS2, 0, buffer, 137, byDNS2.length);
				}
			} else {
				// With the flag at 0, only the flag is sent and the address slots stay zero.
				buffer[72] = (byte) 0x00;
			}
			try {
				out.write(buffer, 0, COMMUNICATIONS_BUFFER_SIZE);
				out.flush();
			} catch (IOException e) {
				if (out != null) {
					try {
						out.close();
					} catch (IOException e2) {
					}
				}
				if (in != null) {
					try {
						in.close();
					} catch (IOException e2) {
					}
				}
				if (sSocket != null) {
					try {
						sSocket.close();
					} catch (IOException e2) {
					}
				}
				out = null;
				in = null;
				sSocket = null;
			}
			Arrays.fill(buffer, (byte) 0);
			int count = 0;
			boolean bReceived = false;
			// Five one-second polls for a 412-byte reply. With no reply, -257 is returned.
			while (in != null && count < 5) {
				try {
					if (in.available() < COMMUNICATIONS_BUFFER_SIZE) {
						try {
							Thread.sleep(1000);
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
						count++;
					} else { //数据达到接收包要求的大小，解析返回的数据，看是否设置成功

						in.read(buffer, 0, COMMUNICATIONS_BUFFER_SIZE);
						bReceived = true;
						break;
					}
				} catch (IOException e1) {
					e1.printStackTrace();
					break;
				}
			}

			if (bReceived) {
				int nResultCmd = Functions.BytesToInt(buffer, 0);
				int nResultValue = Functions.BytesToInt(buffer, 4);
				int nErrCode = Functions.BytesToInt(buffer, 8);
				LogUtil.i("LYQ", "setIPConfigServer : nResultCmd =" + nResultCmd);
				// The reply command must be 243. Value 1001 gives 256, and otherwise the error
				// table below runs.
				if (nResultCmd == 243) {
					LogUtil.i("LYQ", "setIPConfigServer : nResultValue =" + nResultValue);
					if (nResultValue == 1001) {
						nResult = 256;
					} else {
						// 1011 and 1012 map to -260 and -261, and any other code becomes -274. So
						// a 243 failure reply never leaves -257, and setIPConfig does not try the
						// relay after it.
						switch (nErrCode) {
						case 1011:
							nResult = -260;
							break;
						case 1012:
							nResult = -261;
							break;
						default:
							nResult = -274;
							break;
						}
					}
				}
			}
			try {
				if (out != null) {
					out.close();
					out = null;
				}
				if (in != null) {
					in.close();
					in = null;
				}
				if (sSocket != null) {
					sSocket.close();
					sSocket = null;
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return nResult;
	}
	
	/**
	 * Newer direct static-address setter: command 343 with the login handle. It expects reply 443
	 * in a 32-byte block.
	 */
	private static int setIPConfigServerEX(DeviceInfo objDevInfo, IPConfigInfo ipConfigInfo, LoginHandle loginHandle) {
		Socket sSocket = Functions.connectToServer(objDevInfo.getStrIP(), objDevInfo.getnPort(), 2000);
		int nResult = -257;
		if (sSocket == null) {
			LogUtil.i("LYQ", "setIPConfigServerEX : sSocket == null");
			return -257;
		}
		OutputStream out = null;
		InputStream in = null;
		boolean bConnected = true;
		try {
			LogUtil.i("LYQ", "setIPConfigServerEX : sSocket.isConnected() =" + sSocket.isConnected());
			if (sSocket.isConnected()) {
				out = sSocket.getOutputStream();
				in = sSocket.getInputStream();
			} else {
				return -257;
			}
		} catch (IOException e1) {
			bConnected = false;
		}
		if (bConnected) {//Server已连接
			Arrays.fill(buffer_EX, (byte) 0);
			Functions.IntToBytes(343, buffer_EX, 0); //根据协议要求将设置IP命令写入发送缓冲区
			Functions.IntToBytes(objDevInfo.getnDevID(), buffer_EX, 4);//写入设备ID
			buffer_EX[8] = (byte) 0x01;
			// Header as in the other newer requests. The static flag and address strings follow
			// from offset 13.
			Functions.IntToBytes(loginHandle.getlHandle(), buffer_EX, 9);				
			
			// When true, the flag at 13 is 1 and the strings go to 14, 30, 46, 62 and 78, 16 bytes
			// each and ending by 94.
			if (ipConfigInfo.isDisableDHCP()) { 
				//静态IP标识
				buffer_EX[13] = (byte) 0x01;
				byte[] byIP = null;
				if (ipConfigInfo.getStrIP() != null) {
					try {
						byIP = ipConfigInfo.getStrIP().getBytes("GBK");
					} catch (UnsupportedEncodingException e) {
						byIP = ipConfigInfo.getStrIP().getBytes();
					}
				}
				if (byIP != null) {
					System.arraycopy(byIP, 0, buffer_EX, 14, byIP.length);
				}
				byte[] byMask = null;
				if (ipConfigInfo.getStrMask() != null) {
					try {
						byMask = ipConfigInfo.getStrMask().getBytes("GBK");
					} catch (UnsupportedEncodingException e) {
						byMask = ipConfigInfo.getStrMask().getBytes();
					}
				}
				if (byMask != null) {
					System.arraycopy(byMask, 0, buffer_EX, 30, byMask.length);
				}
				byte[] byGateway = null;
				if (ipConfigInfo.getStrGateway() != null) {
					try {
						byGateway = ipConfigInfo.getStrGateway().getBytes("GBK");
					} catch (UnsupportedEncodingException e) {
						byGateway = ipConfigInfo.getStrGateway().getBytes();
					}
				}
				if (byGateway != null) {
					System.arraycopy(byGateway, 0, buffer_EX, 46, byGateway.length);
				}
				byte[] byDNS1 = null;
				if (ipConfigInfo.getStrDNS1() != null) {
					try {
						byDNS1 = ipConfigInfo.getStrDNS1().getBytes("GBK");
					} catch (UnsupportedEncodingException e) {
						byDNS1 = ipConfigInfo.getStrDNS1().getBytes();
					}
				}
				if (byDNS1 != null) {
					System.arraycopy(byDNS1, 0, buffer_EX, 62, byDNS1.length);
				}
				byte[] byDNS2 = null;
				if (ipConfigInfo.getStrDNS2() != null) {
					try {
						byDNS2 = ipConfigInfo.getStrDNS2().getBytes("GBK");
					} catch (UnsupportedEncodingException e) {
						byDNS2 = ipConfigInfo.getStrDNS2().getBytes();
					}
				}
				if (byDNS2 != null) {
					System.arraycopy(byDNS2, 0, buffer_EX, 78, byDNS2.length);
				}
			} else {
				// With the flag at 0, the address slots are left zero in the 256 bytes sent.
				buffer_EX[13] = (byte) 0x00;
			}
			try {					
				out.write(buffer_EX, 0, COMMUNICATIONS_BUFFER_SIZE_EX);
				out.flush();
			} catch (IOException e) {
				if (out != null) {
					try {
						out.close();
					} catch (IOException e2) {
					}
				}
				if (in != null) {
					try {
						in.close();
					} catch (IOException e2) {
					}
				}
				if (sSocket != null) {
					try {
						sSocket.close();
					} catch (IOException e2) {
					}
				}
				out = null;
				in = null;
				sSocket = null;
			}
			Arrays.fill(buffer_EX, (byte) 0);
			int count = 0;
			boolean bReceived = false;
			while (in != null && count < 5) {
				try {
					// Only the 32-byte status reply is awaited.
					if (in.available() < SERVER_RETURN_BUFFER_SIZE_EX) {
						try {
							Thread.sleep(1000);
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
						count++;
					} else { //数据达到接收包要求的大小，解析返回的数据，看是否设置成功
						in.read(buffer_EX, 0, SERVER_RETURN_BUFFER_SIZE_EX);
						bReceived = true;
						break;
					}
				} catch (IOException e1) {
					e1.printStackTrace();
					break;
				}
			}

			if (bReceived) {
				int nResultCmd = Functions.BytesToInt(buffer_EX, 0);
				int nResultValue = Functions.BytesToInt(buffer_EX, 4);
				int nErrCode = Functions.BytesToInt(buffer_EX, 8);	
				
				LogUtil.i("LYQ", "setIPConfigServerEX : nResultCmd =" + nResultCmd);
				
				if (nResultCmd == 443) {
					LogUtil.i("LYQ", "setIPConfigServerEX : nResultValue =" + nResultValue);
					
					if (nResultValue == 1001) {
						nResult = 256;
					} else {
						// -11 and -12 give -276, 1011 and 1012 give -260 and -261, and any other
						// code gives -274.
						switch (nErrCode) {
						case -12:
						case -11:
							nResult = -276;
							break;
						case 1011:
							nResult = -260;
							break;
						case 1012:
							nResult = -261;
							break;
						default:
							nResult = -274;
							break;
						}
					}
				}
			}
			try {
				if (out != null) {
					out.close();
					out = null;
				}
				if (in != null) {
					in.close();
					in = null;
				}
				if (sSocket != null) {
					sSocket.close();
					sSocket = null;
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		
		return nResult;
	}
	
	/**
	 * 设置静态IP地址，通过IOT平台服务器(旧协议)
	 * @param objDevInfo 设备信息
	 * @param ipConfigInfo IP信息
	 * @return 详见错误码定义
	 */
	private static int setIPConfigMRServer(DeviceInfo objDevInfo, IPConfigInfo ipConfigInfo) {
		// Unlike the relay queries and the relay network setters, this setter connects through the
		// relay host and port stored in DeviceInfo.
		Socket sSocket = Functions.connectToMRServer(objDevInfo.getStrMRServer(), objDevInfo.getnMRPort(), 8000, objDevInfo.getnDevID());
		int nResult = -257;
		if (sSocket == null) {
			LogUtil.i("LYQ", "sSocket == null");
			return -257;
		}
		OutputStream out = null;
		InputStream in = null;
		boolean bConnected = true;
		try {
			LogUtil.i("LYQ", "sSocket.isConnected() =" + sSocket.isConnected());
			if (sSocket.isConnected()) {
				out = sSocket.getOutputStream();
				in = sSocket.getInputStream();
			} else {
				return -257;
			}
		} catch (IOException e1) {
			bConnected = false;
		}
		if (bConnected) {
			Arrays.fill(buffer, (byte) 0);
			Functions.IntToBytes(881, buffer, 0); //根据协议要求将设置IP命令写入发送缓冲区
			// Routing fields match the other relay requests. Here they are read straight from
			// objDevInfo, and a null domain leaves its slot zero.
			Functions.IntToBytes(1002, buffer, 4);
			if (objDevInfo.getStrDomain() != null) {
				System.arraycopy(objDevInfo.getStrDomain().getBytes(), 0, buffer, 8, objDevInfo.getStrDomain().getBytes().length);
			}
			Functions.IntToBytes(objDevInfo.getnPort(), buffer, 58);//写入设备端口号
			if (objDevInfo.getStrUsername() != null) {
				System.arraycopy(objDevInfo.getStrUsername().getBytes(), 0, buffer, 62, objDevInfo.getStrUsername().getBytes().length); //写入用户名
			}				
			if (objDevInfo.getStrPassword() != null) {
				System.arraycopy(objDevInfo.getStrPassword().getBytes(), 0, buffer, 94, objDevInfo.getStrPassword().getBytes().length); //写入密码
			}	
			Functions.IntToBytes(objDevInfo.getnDevID(), buffer, 126);//写入设备ID
			// The inner command 143 is at 130. The static flag follows at 134, with the strings at
			// 135, 151, 167, 183 and 199; the last 16-byte slot ends at 215.
			Functions.IntToBytes(143, buffer, 130);
			if (ipConfigInfo.isDisableDHCP()) { //静态IP标识
				buffer[134] = (byte) 0x01;
				byte[] byIP = null;
				if (ipConfigInfo.getStrIP() != null) {
					try {
						byIP = ipConfigInfo.getStrIP().getBytes("GBK");
					} catch (UnsupportedEncodingException e) {
						byIP = ipConfigInfo.getStrIP().getBytes();
					}
				}
				if (byIP != null) {
					System.arraycopy(byIP, 0, buffer, 135, byIP.length);
				}
				byte[] byMask = null;
				if (ipConfigInfo.getStrMask() != null) {
					try {
						byMask = ipConfigInfo.getStrMask().getBytes("GBK");
					} catch (UnsupportedEncodingException e) {
						byMask = ipConfigInfo.getStrMask().getBytes();
					}
				}
				if (byMask != null) {
					System.arraycopy(byMask, 0, buffer, 151, byMask.length);
				}
				byte[] byGateway = null;
				if (ipConfigInfo.getStrGateway() != null) {
					try {
						byGateway = ipConfigInfo.getStrGateway().getBytes("GBK");
					} catch (UnsupportedEncodingException e) {
						byGateway = ipConfigInfo.getStrGateway().getBytes();
					}
				}
				if (byGateway != null) {
					System.arraycopy(byGateway, 0, buffer, 167, byGateway.length);
				}
				byte[] byDNS1 = null;
				if (ipConfigInfo.getStrDNS1() != null) {
					try {
						byDNS1 = ipConfigInfo.getStrDNS1().getBytes("GBK");
					} catch (UnsupportedEncodingException e) {
						byDNS1 = ipConfigInfo.getStrDNS1().getBytes();
					}
				}
				if (byDNS1 != null) {
					System.arraycopy(byDNS1, 0, buffer, 183, byDNS1.length);
				}
				byte[] byDNS2 = null;
				if (ipConfigInfo.getStrDNS2() != null) {
					try {
						byDNS2 = ipConfigInfo.getStrDNS2().getBytes("GBK");
					} catch (UnsupportedEncodingException e) {
						byDNS2 = ipConfigInfo.getStrDNS2().getBytes();
					}
				}
				if (byDNS2 != null) {
					System.arraycopy(byDNS2, 0, buffer, 199, byDNS2.length);
				}
			} else {
				buffer[134] = (byte) 0x00;
			}
			try {
				out.write(buffer, 0, MR_COMMUNICATIONS_BUFFER_SIZE);
				out.flush();
			} catch (IOException e) {
				if (out != null) {
					try {
						out.close();
					} catch (IOException e2) {
					}
				}
				if (in != null) {
					try {
						in.close();
					} catch (IOException e2) {
					}
				}
				if (sSocket != null) {
					try {
						sSocket.close();
					} catch (IOException e2) {
					}
				}
				out = null;
				in = null;
				sSocket = null;
			}
			Arrays.fill(buffer, (byte) 0);
			int count = 0;
			boolean bReceived = false;
			while (in != null && count < 5) {
				try {
					if (in.available() < COMMUNICATIONS_BUFFER_SIZE) {
						try {
							Thread.sleep(1000);
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
						count++;
					} else { //数据达到接收包要求的大小，解析返回的数据，看是否设置成功
						in.read(buffer, 0, COMMUNICATIONS_BUFFER_SIZE);
						bReceived = true;
						break;
					}
				} catch (IOException e1) {
					e1.printStackTrace();
					break;
				}
			}

			if (bReceived) {
				int nResultCmd = Functions.BytesToInt(buffer, 0);
				int nResultValue = Functions.BytesToInt(buffer, 4);
				int nErrCode = Functions.BytesToInt(buffer, 8);
				LogUtil.i("LYQ", "nResultCmd = " + nResultCmd);
				// The reply uses the inner reply command 243, not a relay outer code.
				if (nResultCmd == 243) {
					LogUtil.i("LYQ", "nResultValue = " + nResultValue);
					if (nResultValue == 1001) {
						nResult = 256;
					} else {
						// Here 1013 also maps, to -259. Any other code gives -274.
						switch (nErrCode) {
						case 1011:
							nResult = -260;
							break;
						case 1012:
							nResult = -261;
							break;
						case 1013:
							nResult = -259;
							break;
						default:
							nResult = -274;
							break;
						}
					}
				}
			}
			try {
				if (out != null) {
					out.close();
					out = null;
				}
				if (in != null) {
					in.close();
					in = null;
				}
				if (sSocket != null) {
					sSocket.close();
					sSocket = null;
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}

		return nResult;
	}
	
	/**
	 * Relay static-address setter with encrypted credentials: the setIPConfigMRServer layout with
	 * the password slot replaced and the ciphertext tail placed after the DNS2 slot.
	 */
	private static int setIPConfigMRServerEX(DeviceInfo objDevInfo, IPConfigInfo ipConfigInfo) {
		int nResult = -257;
		// Connects through the relay host and port stored in DeviceInfo, with the 8000 timeout and
		// the device ID.
		Socket sSocket = Functions.connectToMRServer(objDevInfo.getStrMRServer(),
				objDevInfo.getnMRPort(), 8000, objDevInfo.getnDevID());
		if (sSocket == null) {
			LogUtil.i("LYQ", "setIPConfigMRServerEX : sSocket == null =");
			
			return -257;
		}
		
		OutputStream out = null;
		InputStream in = null;
		boolean bConnected = true;
		try {
			LogUtil.i("LYQ", "setIPConfigMRServerEX : sSocket.isConnected() = " + sSocket.isConnected());
			if (sSocket.isConnected()) {
				out = sSocket.getOutputStream();
				in = sSocket.getInputStream();
			} else {
				return -257;
			}
		} catch (IOException e1) {
			bConnected = false;
		}
		if (bConnected) {
			Arrays.fill(buffer, (byte) 0);
			Functions.IntToBytes(881, buffer, 0); //根据协议要求将设置IP命令写入发送缓冲区
			Functions.IntToBytes(1002, buffer, 4);
			if (objDevInfo.getStrDomain() != null) {
				System.arraycopy(objDevInfo.getStrDomain().getBytes(), 0, buffer, 8, objDevInfo.getStrDomain().getBytes().length);
			}
			Functions.IntToBytes(objDevInfo.getnPort(), buffer, 58);//写入设备端口号
			if (objDevInfo.getStrUsername() != null) {
				System.arraycopy(objDevInfo.getStrUsername().getBytes(), 0, buffer, 62, objDevInfo.getStrUsername().getBytes().length); //写入用户名
			}
			
			// Zero default for the ciphertext when the device has no password or encryption
			// throws.
			byte[] bytesEncrypt = new byte[112];
			Arrays.fill(bytesEncrypt, (byte) 0);
			// Marker, key and ciphertext head fill the slot from 94 to 126, as in the other
			// encrypted relay requests.
			if (objDevInfo.getStrPassword() != null) {//加密密码					
				buffer[94] = (byte) 0x7F;
				buffer[95] = (byte) 'o';																	//标识码
				buffer[96] = (byte) '_';
				buffer[97] = (byte) 'd';
				
				// A fresh key string is made for each call, so two sends of the same settings
				// produce different bytes.
				String strAESKey = Functions.getCharAndNumr(16);
				System.arraycopy(strAESKey.getBytes(), 0, buffer, 98, strAESKey.getBytes().length);	//添加随机码				
				try {
					bytesEncrypt = Functions.encrypt(Functions.encrypt(objDevInfo.getStrPassword().getBytes(), LoginHelperEX.sRandomKey.getBytes()), strAESKey.getBytes());					
					System.arraycopy(bytesEncrypt, 0, buffer, 114, 12);//添加加密后的密码
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			
			Functions.IntToBytes(objDevInfo.getnDevID(), buffer, 126);//写入设备ID
			// The inner command 143 is at 130. The static flag and strings from 134 follow the
			// plain relay setter.
			Functions.IntToBytes(143, buffer, 130);
					
			LogUtil.i("LYQ", "setIPConfigMRServerEX : ipConfig.isDisableDHCP() = " + ipConfigInfo.isDisableDHCP());
			
			if (ipConfigInfo.isDisableDHCP()) { //静态IP标识
				buffer[134] = (byte) 0x01;
				byte[] byIP = null;
				if (ipConfigInfo.getStrIP() != null) {
					try {
						byIP = ipConfigInfo.getStrIP().getBytes("GBK");
					} catch (UnsupportedEncodingException e) {
						byIP = ipConfigInfo.getStrIP().getBytes();
					}
				}
				if (byIP != null) {
					System.arraycopy(byIP, 0, buffer, 135, byIP.length);
				}
				byte[] byMask = null;
				if (ipConfigInfo.getStrMask() != null) {
					try {
						byMask = ipConfigInfo.getStrMask().getBytes("GBK");
					} catch (UnsupportedEncodingException e) {
						byMask = ipConfigInfo.getStrMask().getBytes();
					}
				}
				if (byMask != null) {
					System.arraycopy(byMask, 0, buffer, 151, byMask.length);
				}
				byte[] byGateway = null;
				if (ipConfigInfo.getStrGateway() != null) {
					try {
						byGateway = ipConfigInfo.getStrGateway().getBytes("GBK");
					} catch (UnsupportedEncodingException e) {
						byGateway = ipConfigInfo.getStrGateway().getBytes();
					}
				}
				if (byGateway != null) {
					System.arraycopy(byGateway, 0, buffer, 167, byGateway.length);
				}
				byte[] byDNS1 = null;
				if (ipConfigInfo.getStrDNS1() != null) {
					try {
						byDNS1 = ipConfigInfo.getStrDNS1().getBytes("GBK");
					} catch (UnsupportedEncodingException e) {
						byDNS1 = ipConfigInfo.getStrDNS1().getBytes();
					}
				}
				if (byDNS1 != null) {
					System.arraycopy(byDNS1, 0, buffer, 183, byDNS1.length);
				}
				byte[] byDNS2 = null;
				if (ipConfigInfo.getStrDNS2() != null) {
					try {
						byDNS2 = ipConfigInfo.getStrDNS2().getBytes("GBK");
					} catch (UnsupportedEncodingException e) {
						byDNS2 = ipConfigInfo.getStrDNS2().getBytes();
					}
				}
				if (byDNS2 != null) {
					System.arraycopy(byDNS2, 0, buffer, 199, byDNS2.length);
				}
			} else {
				buffer[134] = (byte) 0x00;
			}
			// The ciphertext tail starts at 215, right after the DNS2 slot, so it is written after
			// all address fields.
			System.arraycopy(bytesEncrypt, 12, buffer, 215, bytesEncrypt.length - 12);//添加加密后的密码
			try {
				out.write(buffer, 0, MR_COMMUNICATIONS_BUFFER_SIZE);
				out.flush();
			} catch (IOException e) {
				if (out != null) {
					try {
						out.close();
					} catch (IOException e2) {
					}
				}
				if (in != null) {
					try {
						in.close();
					} catch (IOException e2) {
					}
				}
				if (sSocket != null) {
					try {
						sSocket.close();
					} catch (IOException e2) {
					}
				}
				out = null;
				in = null;
				sSocket = null;
			}
			// Logs the int at 130 before the array is cleared. After a normal write it still holds
			// the inner command 143.
			LogUtil.i("LYQ", "setIPConfigMRServerEX : Functions.BytesToInt(buffer,130) = " + Functions.BytesToInt(buffer,130));
			
			Arrays.fill(buffer, (byte) 0);
			int count = 0;
			boolean bReceived = false;
			while (in != null && count < 5) {
				try {
					if (in.available() < COMMUNICATIONS_BUFFER_SIZE) {
						try {
							Thread.sleep(1000);
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
						count++;
					} else { //数据达到接收包要求的大小，解析返回的数据，看是否设置成功
						in.read(buffer, 0, COMMUNICATIONS_BUFFER_SIZE);
						bReceived = true;
						break;
					}
				} catch (IOException e1) {
					e1.printStackTrace();
					break;
				}
			}

			if (bReceived) {
				int nResultCmd = Functions.BytesToInt(buffer, 0);
				int nResultValue = Functions.BytesToInt(buffer, 4);
				int nErrCode = Functions.BytesToInt(buffer, 8);	
				LogUtil.i("LYQ", "setIPConfigMRServerEX : nResultCmd = " + nResultCmd);
				
				// Only an inner reply of 243 is mapped: 1001 gives 256, 1011–1013 map as in the
				// plain relay setter, and any other code gives -274.
				if (nResultCmd == 243) {
					LogUtil.i("LYQ", "setIPConfigMRServerEX : nResultValue = " + nResultValue);
					
					if (nResultValue == 1001) {
						nResult = 256;
					} else {
						switch (nErrCode) {
						case 1011:
							nResult = -260;
							break;
						case 1012:
							nResult = -261;
							break;
						case 1013:
							nResult = -259;
							break;
						default:
							nResult = -274;
							break;
						}
					}
				} else {
					// A reply with another command, no reply at all, or a failed stream setup each
					// set -257 explicitly. setIPConfig returns that code as is, since this is its
					// last attempt.
					nResult = -257;
				}
			} else {
				nResult = -257;
			}
			try {
				if (out != null) {
					out.close();
					out = null;
				}
				if (in != null) {
					in.close();
					in = null;
				}
				if (sSocket != null) {
					sSocket.close();
					sSocket = null;
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}else {
			// Reached when getting the streams threw. No request was sent.
			nResult = -257;
		}

		return nResult;
	}
}
