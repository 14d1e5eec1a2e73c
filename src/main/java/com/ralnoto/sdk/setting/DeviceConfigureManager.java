/*
 * Fetches a device's configuration over a TCP socket and turns the reply into one
 * DeviceConfigInfo. It can talk straight to the device on the local network, or go through a
 * server socket opened by connectToMRServer. getDeviceConfigure checks the input, takes a fresh
 * operation number and picks the path; on the LAN, a direct attempt that returns null or result
 * -257 falls back to the server path. Both fetch methods send a 256-byte request from the shared
 * static buffer and read a 12-byte reply header. They then loop over pieces, each a 5-byte header
 * plus a payload that a type byte routes to one of the parse methods. The read loops keep going
 * only while no newer operation number has been issued, and a fetch ends with 256 on the last
 * piece, 2001 on a rejected header, or its starting -257 when it stops early.
 */
package com.ralnoto.sdk.setting;

import android.util.Log;

import com.ralnoto.sdk.custom.DeviceInfo;
import com.ralnoto.sdk.media.LoginHandle;
import com.ralnoto.sdk.media.LoginHelperEX;
import com.ralnoto.sdk.objects.DeviceXParam;
import com.ralnoto.sdk.tools.Functions;
import com.ralnoto.sdk.tools.IOManager;
import com.ralnoto.sdk.defines.ResultCode;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * Has no per-instance state: every field and method is static, so buffer and sOperationID are
 * shared by all callers in the process.
 */
public class DeviceConfigureManager {
	/*-- 发送和接收的数据缓存大小 ----------------------------------*/
	private static final int COMMUNICATIONS_BUFFER_SIZE_12 = 12;
	/**
	 * Length of every outgoing request. Both fetch methods write the first 256 bytes of buffer,
	 * and bytes they don't set stay zero because of the fill before the request is built.
	 */
	private static final int COMMUNICATIONS_BUFFER_SIZE_256 = 256;
	/**
	 * Size of buffer and the largest payload length a piece may declare, so a payload read from
	 * offset 0 always fits.
	 */
	private static final int COMMUNICATIONS_BUFFER_SIZE_512 = 512;
	/**
	 * Size of the per-piece header: a sequence byte, a split index byte, a type byte and a
	 * two-byte length.
	 */
	private static final int COMMUNICATIONS_BUFFER_SIZE_5 = 5;
	/**
	 * Holds requests, reply headers and payloads in turn, and the parse methods read it directly,
	 * so its contents belong to one fetch until that fetch's parser returns. It is zero-filled
	 * before each payload read, so parser fields past the end of a short payload read back as 0.
	 */
	private static byte[] buffer = new byte[COMMUNICATIONS_BUFFER_SIZE_512];
	/**
	 * Incremented once per getDeviceConfigure call. The read loops compare it with their own nOPID
	 * to notice that a newer call has started, and volatile lets them see the new value without
	 * taking sOperationLock.
	 */
	private static volatile int sOperationID = 0;
	private static final Object sOperationLock = new Object();

	/**
	 * Increments under sOperationLock so two concurrent calls never get the same number; the first
	 * call in the process gets 1.
	 */
	private static int nextOperationID() {
		synchronized (sOperationLock) {
			return ++sOperationID;
		}
	}

	/**
	 * Returns null for a null device, or for a device id or port of zero or less. For a null or
	 * empty username it returns a result carrying RESULT_CODE_FAIL_USER_NULL without opening a
	 * socket. Otherwise loginHandle.isbInLan() chooses between the direct path with server
	 * fallback and the server path alone.
	 */
	public static DeviceConfigInfo getDeviceConfigure(DeviceInfo customDeviceInfo, LoginHandle loginHandle) {
		Log.w("Test_4", "getDeviceConfigure start+++");
		// Taken before any check, so even a call that is rejected below makes a fetch already in
		// its read loop stop at its next loop check.
		int nOPID = nextOperationID();
		DeviceConfigInfo deviceConfigure = null;
		if (customDeviceInfo == null) {
			deviceConfigure = null;
		} else if (customDeviceInfo.getnDevID() <= 0 || customDeviceInfo.getnPort() <= 0) {
			deviceConfigure = null;
		} else if (customDeviceInfo.getStrUsername() == null || customDeviceInfo.getStrUsername().length() <= 0) {
			deviceConfigure = new DeviceConfigInfo();
			deviceConfigure.setnResult(ResultCode.RESULT_CODE_FAIL_USER_NULL);
			return deviceConfigure;
		} else {
			Log.w("Test_4", "getDeviceConfigure 1");
			if (loginHandle.isbInLan()) {
				Log.w("Test_4", "getDeviceConfigure 2");
				deviceConfigure = getDeviceConfigureFromDevice(loginHandle, customDeviceInfo.getStrIP(),
						customDeviceInfo.getnPort(), customDeviceInfo.getnDevID(), nOPID);
				// Only null or the untouched -257 starts the fallback. A header rejected with
				// 2001, or a finished 256 from the device, is returned as it is. The same nOPID
				// goes to the fallback, so a newer call stops it as well.
				if (deviceConfigure == null || deviceConfigure.getnResult() == -257) {
					Log.w("Test_4", "getDeviceConfigure 3");
					// The server path gets the domain string instead of the IP, and a null server
					// IP with port 0 is passed to connectToMRServer as given.
					deviceConfigure = getDeviceConfigureFromMRServer(loginHandle, customDeviceInfo.getStrDomain(),
							customDeviceInfo.getnPort(), null, 0, customDeviceInfo.getStrUsername(),
							customDeviceInfo.getStrPassword(), customDeviceInfo.getnDevID(), nOPID);
				}
			} else {
				Log.w("Test_4", "getDeviceConfigureMR 4");
				deviceConfigure = getDeviceConfigureFromMRServer(loginHandle, customDeviceInfo.getStrDomain(),
						customDeviceInfo.getnPort(), null, 0, customDeviceInfo.getStrUsername(),
						customDeviceInfo.getStrPassword(), customDeviceInfo.getnDevID(), nOPID);
			}
		}
		Log.w("Test_4", "getDeviceConfigure end: "
				+ (deviceConfigure == null ? "null" : String.valueOf(deviceConfigure.getnResult())));
		return deviceConfigure;
	}

	/**
	 * Direct path. Sends request 365 to the device, reads the header and the pieces, and fills a
	 * fresh DeviceConfigInfo whose result starts at -257 so that any early return reports that
	 * value. It and getDeviceConfigureFromMRServer are static synchronized, so both lock the class
	 * and never run at once, which gives buffer one user at a time.
	 */
	private static synchronized DeviceConfigInfo getDeviceConfigureFromDevice(LoginHandle loginHandle, String strDeviceIP,
			int nDevicePort, int nDeviceID, int nOPID) {
		DeviceConfigInfo deviceConfigure = new DeviceConfigInfo();
		deviceConfigure.setnResult(-257);
		Log.w("Test_4", "getDeviceConfigure to connect socket");
		// The timeout argument is 2000 here against 8000 on the server path. A null socket is
		// treated as a failed connect and returns -257 without closing anything.
		Socket clientSocket = Functions.connectToServer(strDeviceIP, nDevicePort, 2000);
		if (clientSocket == null) {
			return deviceConfigure;
		} else {
			Log.w("Test_4", "getDeviceConfigure connect socket ok");
		}
		OutputStream outputStream = null;
		InputStream inputStream = null;
		boolean isConnectOK = false;
		try {
			if (clientSocket.isConnected()) {
				outputStream = clientSocket.getOutputStream();
				inputStream = clientSocket.getInputStream();
				isConnectOK = true;
			} else {
				IOManager.closeSocket(clientSocket);
				return deviceConfigure;
			}
		} catch (IOException e) {
			isConnectOK = false;
			IOManager.closeSocket(clientSocket);
		}
		if (isConnectOK) {
			// Request layout: int 365 at offset 0, the device id at 4, the byte 1 at 8 and the
			// login handle at 9. The rest of the 256 bytes stays zero.
			Arrays.fill(buffer, (byte) 0);
			Functions.IntToBytes(365, buffer, 0); // 请求码
			Functions.IntToBytes(nDeviceID, buffer, 4); // 设备ID号
			buffer[8] = 1;
			Functions.IntToBytes(loginHandle.getlHandle(), buffer, 9); // 登录句柄
			Log.w("Test_4", "SEND:(" + nDeviceID + ", 365, " + loginHandle.getlHandle() + ")");
			// A failed write closes both streams and the socket and returns -257. The same
			// close-and-return step repeats at every failed wait or read below.
			try {
				// 下发设备配置命令
				outputStream.write(buffer, 0, COMMUNICATIONS_BUFFER_SIZE_256);
				outputStream.flush();
			} catch (IOException e) {
				IOManager.closeOutStream(outputStream);
				IOManager.closeInStream(inputStream);
				IOManager.closeSocket(clientSocket);
				return deviceConfigure;
			}

			// 接收设备属性
			Arrays.fill(buffer, (byte) 0);
			// The count returned for a request of 12 bytes is compared with 12. Anything less,
			// such as no reply within the wait, ends the fetch with -257. The count is kept in
			// nCanReadSize so later reads can skip a fresh wait while enough bytes are counted as
			// available.
			int nCanReadSize = IOManager.checkReadForDataSize(inputStream, COMMUNICATIONS_BUFFER_SIZE_12, 4000);
			if (nCanReadSize < COMMUNICATIONS_BUFFER_SIZE_12) {
				IOManager.closeOutStream(outputStream);
				IOManager.closeInStream(inputStream);
				IOManager.closeSocket(clientSocket);
				return deviceConfigure;
			}
			try {
				inputStream.read(buffer, 0, COMMUNICATIONS_BUFFER_SIZE_12);
			} catch (IOException e) {
				IOManager.closeOutStream(outputStream);
				IOManager.closeInStream(inputStream);
				IOManager.closeSocket(clientSocket);
				return deviceConfigure;
			}
			// nCanReadSize now counts the bytes beyond the header. For example, a count of 40
			// leaves 28, which covers a 5-byte piece header and a 23-byte payload with no new
			// wait.
			nCanReadSize -= COMMUNICATIONS_BUFFER_SIZE_12;
			// Reply header: int command at 0, int error at 4, short sequence at 8 and short piece
			// count at 10.
			int nCMD = Functions.BytesToInt(buffer, 0);
			int nError = Functions.BytesToInt(buffer, 4);
			int nSENO = Functions.BytesToShort(buffer, 8);
			int nSplitNum = Functions.BytesToShort(buffer, 10);
			Log.w("Test_4", "RECV:(" + nCMD + ", " + nError + ", " + nSENO + ", " + nSplitNum + ")");
			// Only command 465 with error 1001 and at least one piece goes on. Any other header
			// gives 2001, which getDeviceConfigure returns without trying the server.
			if (nCMD != 465 || nError != 1001 || nSplitNum <= 0) {
				IOManager.closeOutStream(outputStream);
				IOManager.closeInStream(inputStream);
				IOManager.closeSocket(clientSocket);
				deviceConfigure.setnResult(2001);
				return deviceConfigure;
			}
			// Boxed Bytes, unboxed again by the switch and by the split-index comparison; each is
			// overwritten for every piece.
			Byte byCmdType = 0;
			Byte bySeNo = 0;
			Byte bySplitIndex = 0;
			// Runs piece by piece until the last piece is seen or another call changes
			// sOperationID. Leaving through the condition skips the 256 below, so the result stays
			// -257.
			while (sOperationID == nOPID) {
				// A new wait happens only when fewer than 5 bytes are still counted. For example,
				// 3 leftover bytes force a wait, while 28 do not.
				if (nCanReadSize < COMMUNICATIONS_BUFFER_SIZE_5) {
					nCanReadSize = IOManager.checkReadForDataSize(inputStream, COMMUNICATIONS_BUFFER_SIZE_5, 4000);
				}
				if (nCanReadSize < COMMUNICATIONS_BUFFER_SIZE_5) {
					IOManager.closeOutStream(outputStream);
					IOManager.closeInStream(inputStream);
					IOManager.closeSocket(clientSocket);
					return deviceConfigure;
				}
				try {
					Arrays.fill(buffer, (byte) 0);
					inputStream.read(buffer, 0, COMMUNICATIONS_BUFFER_SIZE_5);
				} catch (IOException e) {
					IOManager.closeOutStream(outputStream);
					IOManager.closeInStream(inputStream);
					IOManager.closeSocket(clientSocket);
					return deviceConfigure;
				}
				nCanReadSize -= COMMUNICATIONS_BUFFER_SIZE_5;
				// Piece header: sequence at byte 0, split index at byte 1, type at byte 2 and a
				// short payload length at 3.
				bySeNo = buffer[0];
				bySplitIndex = buffer[1];
				byCmdType = buffer[2];
				int nCmdLength = Functions.BytesToShort(buffer, 3);
				Log.w("Test_4", "PH:(" + bySeNo + ", " + bySplitIndex + ", " + byCmdType + ", " + nCmdLength + ")");
				// The length is limited to 0..512 so the payload fits buffer. A length of 0
				// passes, but every parser returns null for it, and that null is then stored for
				// its part of the result.
				if (nCmdLength < 0 || nCmdLength > COMMUNICATIONS_BUFFER_SIZE_512) {
					IOManager.closeOutStream(outputStream);
					IOManager.closeInStream(inputStream);
					IOManager.closeSocket(clientSocket);
					return deviceConfigure;
				}
				// The same rule as for the header: wait only when fewer bytes than the payload
				// needs are counted, then give up with -257 if the wait still reports too few.
				if (nCanReadSize < nCmdLength) {
					nCanReadSize = IOManager.checkReadForDataSize(inputStream, nCmdLength, 4000);
				}
				if (nCanReadSize < nCmdLength) {
					IOManager.closeOutStream(outputStream);
					IOManager.closeInStream(inputStream);
					IOManager.closeSocket(clientSocket);
					return deviceConfigure;
				}
				try {
					Arrays.fill(buffer, (byte) 0);
					inputStream.read(buffer, 0, nCmdLength);
				} catch (IOException e) {
					IOManager.closeOutStream(outputStream);
					IOManager.closeInStream(inputStream);
					IOManager.closeSocket(clientSocket);
					return deviceConfigure;
				}
				nCanReadSize -= nCmdLength;
				// Types 1 to 7 go to the network, record, alarm, version, IP, date-time and
				// X-param parsers in that order. On this path an unknown type is skipped and the
				// loop reads the next piece.
				switch (byCmdType) {
					case 1:
						Log.w("Test_4", "Type INFO_NETWORK");
						NetworkConfigInfo networkInformation = parseNetwordInfo(buffer, nCmdLength, nSENO);
						deviceConfigure.setmNetworkInfo(networkInformation);
						break;
					case 2:
						Log.w("Test_4", "Type INFO_RECORD");
						RecordConfigInfo recordInfo = parseRecordInfo(buffer, nCmdLength, nSENO);
						deviceConfigure.setmRecordInfo(recordInfo);
						break;
					case 5:
						Log.w("Test_4", "Type INFO_IP");
						IPConfigInfo ipConfigInfo = parseIPInfo(buffer, nCmdLength, nSENO);
						deviceConfigure.setmIPInfo(ipConfigInfo);
						break;
					case 6:
						Log.w("Test_4", "Type INFO_DATETIME");
						DateTimeConfigInfo dateTimeInfo = parseDatetimeInfo(buffer, nCmdLength, nSENO);
						deviceConfigure.setmDateTimeInfo(dateTimeInfo);
						break;
					case 3:
						Log.w("Test_4", "Type INFO_ALARM");
						AlarmConfigInfo alarmAndPromptInfo = parseAlarmInfo(buffer, nCmdLength, nSENO);
						deviceConfigure.setAlarmInfo(alarmAndPromptInfo);
						break;
					case 4:
						Log.w("Test_4", "Type INFO_VERSION");
						VersionConfigInfo versionInfoAndUpdateInfo = parseVersionInfo(buffer, nCmdLength, nSENO);
						deviceConfigure.setmVersionInfo(versionInfoAndUpdateInfo);
						break;
					case 7:
						Log.w("Test_4", "Type INFO_MOTION_SENSITIVITY");
						DeviceXParam deviceXParam = parseDeviceXParamInfo(buffer, nCmdLength, nSENO);
						deviceConfigure.setDeviceXParam(deviceXParam);
						break;
					default:
						break;
				}
				// The piece whose split index equals the header's count minus one ends the fetch
				// with 256. With a count of 3, index 2 finishes it whichever earlier indexes were
				// seen. The signed byte is widened to int before the comparison.
				if (bySplitIndex == (nSplitNum - 1)) {
					Log.w("Test_4", "Recv OK");
					deviceConfigure.setnResult(256);
					break;
				}
			}
			// Reached after 256 or after the loop condition fails; in both cases the streams and
			// socket are closed here.
			IOManager.closeOutStream(outputStream);
			IOManager.closeInStream(inputStream);
			IOManager.closeSocket(clientSocket);
		}
		Log.w("Test_4", "**** End");
		return deviceConfigure;
	}

	/**
	 * Relay path. Builds a request that names the device by domain, port, username, encrypted
	 * password, login handle and id, sends it through a socket from connectToMRServer, and then
	 * skips interim 2000 headers before handling the reply like the direct path. Its result also
	 * starts at -257 so early exits report that value.
	 */
	private static synchronized DeviceConfigInfo getDeviceConfigureFromMRServer(LoginHandle loginHandleEx, String strDomain,
			int nPort, String strMRServerIP, int nMRServerPort, String strUsername, String strPassword, int nDeviceID,
			int nOPID) {
		DeviceConfigInfo deviceConfigure = new DeviceConfigInfo();
		deviceConfigure.setnResult(-257);
		Log.w("Test_4",
				"getDeviceConfigureFromMRServer ：loginHandle.toString() = " + loginHandleEx.toString() + " strDomain = "
						+ strDomain + " nPort = " + nPort + " strMRServerIP = " + strMRServerIP + " strUsername = "
						+ strUsername + " strPassword = ****** nDeviceID = " + nDeviceID + " nOPID = "
						+ nOPID);

		// Passes the server IP and port exactly as received, a timeout argument of 8000 and the
		// device id; a null socket returns -257.
		Socket clientSocket = Functions.connectToMRServer(strMRServerIP, nMRServerPort, 8000, nDeviceID);
		if (clientSocket == null) {
			return deviceConfigure;
		}
		OutputStream outputStream = null;
		InputStream inputStream = null;
		boolean isConnectOK = false;
		try {
			if (clientSocket.isConnected()) {
				outputStream = clientSocket.getOutputStream();
				inputStream = clientSocket.getInputStream();
				isConnectOK = true;
			} else {
				IOManager.closeSocket(clientSocket);
				return deviceConfigure;
			}
		} catch (IOException e) {
			isConnectOK = false;
			IOManager.closeSocket(clientSocket);
		}
		Log.w("Test_4", "getDeviceConfigureFromMRServer   isConnectOK = " + isConnectOK);
		if (isConnectOK) {
			// Request layout: int 365 at 0, 1002 at 4, domain bytes from 8, port at 58, username
			// bytes from 62, the password block from 94, the login handle at 222 and the device id
			// at 226.
			Arrays.fill(buffer, (byte) 0);
			Functions.IntToBytes(365, buffer, 0); // 请求码
			Functions.IntToBytes(1002L, buffer, 4); // 请求码
			if (strDomain != null) {
				// String bytes are copied with the platform default charset and no terminator, so
				// the zero fill supplies the end when the text is shorter than its slot. A null
				// domain or username leaves its slot zero.
				System.arraycopy(strDomain.getBytes(), 0, buffer, 8, strDomain.getBytes().length); // 域名
			}
			Functions.IntToBytes(nPort, buffer, 58); // 端口号
			if (strUsername != null) {
				System.arraycopy(strUsername.getBytes(), 0, buffer, 62, strUsername.getBytes().length); // 用户名
			}
			byte[] byTemp = new byte[COMMUNICATIONS_BUFFER_SIZE_12 + 100];
			Arrays.fill(byTemp, (byte) 0);

			// With a password present, four fixed bytes go at 94 to 97 and the string from
			// getCharAndNumr(16) at 98. The password, encrypted first with
			// LoginHelperEX.sRandomKey and then with that string, goes at 114. A null password
			// leaves the whole block zero.
			if (strPassword != null) {
				buffer[94] = 127;
				buffer[95] = 111;
				buffer[96] = 95;
				buffer[97] = 100;
				String strOringin = Functions.getCharAndNumr(16);
				System.arraycopy(strOringin.getBytes(), 0, buffer, 98, strOringin.getBytes().length);
				// An exception during encryption is swallowed, so the request still goes out with
				// the fixed bytes and random string but a zero password field.
				try {
					byte[] encryptBytes = LoginHelperEX.sRandomKey.getBytes();
					encryptBytes = Functions.encrypt(strPassword.getBytes(), encryptBytes);
					encryptBytes = Functions.encrypt(encryptBytes, strOringin.getBytes());
					System.arraycopy(encryptBytes, 0, buffer, 114, encryptBytes.length);
				} catch (Exception e) {
				}
			}
			Functions.IntToBytes(loginHandleEx.getlHandle(), buffer, 222);// 句柄
			Functions.IntToBytes(nDeviceID, buffer, 222 + 4);// 设备ID
			try {
				// 下发设备配置命令
				outputStream.write(buffer, 0, COMMUNICATIONS_BUFFER_SIZE_256);
				outputStream.flush();
			} catch (IOException e) {
				IOManager.closeOutStream(outputStream);
				IOManager.closeInStream(inputStream);
				IOManager.closeSocket(clientSocket);
				return deviceConfigure;
			}
			// 接收设备属性
			Arrays.fill(buffer, (byte) 0);
			// Starts at 0 so the first pass through the loop below always waits for a header.
			int nCanReadSize = 0;
			Log.w("Test_4", "getDeviceConfigureFromMRServer connect to recv");
			int nCMD = 0;
			int nError = 0;
			int nSENO = 0;
			int nSplitNum = 0;
			// Reads 12-byte headers and throws away those with command 2000, waiting again after
			// each one; the first header with any other command ends the loop. If a newer call
			// stops the loop first, nCMD is 0 or 2000 and the check below turns that into 2001.
			while (sOperationID == nOPID) {
				Log.w("Test_4", " 1 nCanReadSize = " + nCanReadSize);
				if (nCanReadSize < COMMUNICATIONS_BUFFER_SIZE_12) {
					nCanReadSize = IOManager.checkReadForDataSize(inputStream, COMMUNICATIONS_BUFFER_SIZE_12, 4000);
					Log.w("Test_4", " 2 nCanReadSize = " + nCanReadSize);
					if (nCanReadSize < COMMUNICATIONS_BUFFER_SIZE_12) {
						IOManager.closeOutStream(outputStream);
						IOManager.closeInStream(inputStream);
						IOManager.closeSocket(clientSocket);
						return deviceConfigure;
					}
				}
				Log.w("Test_4", "getDeviceConfigureFromMRServer can recv:" + nCanReadSize);
				try {
					inputStream.read(buffer, 0, COMMUNICATIONS_BUFFER_SIZE_12);
				} catch (IOException e) {
					IOManager.closeOutStream(outputStream);
					IOManager.closeInStream(inputStream);
					IOManager.closeSocket(clientSocket);
					return deviceConfigure;
				}
				nCanReadSize -= COMMUNICATIONS_BUFFER_SIZE_12;
				nCMD = Functions.BytesToInt(buffer, 0);
				nError = Functions.BytesToInt(buffer, 4);
				nSENO = Functions.BytesToShort(buffer, 8);
				nSplitNum = Functions.BytesToShort(buffer, 10);
				Log.w("Test_4", "RECV++:  (" + nCMD + ", 2000, " + nSENO + ", " + nSplitNum + ")");
				if (!(nCMD == 2000)) {
					break;
				} else {
					Log.w("Test_4", "RECV: wait(" + nCMD + ", 2000, " + nSENO + ", " + nSplitNum + ")");
				}
			}

			Log.w("Test_4", "RECV: (" + nCMD + ", " + nError + ", " + nSENO + ", " + nSplitNum + ")");
			// Same acceptance rule as the direct path: command 465, error 1001 and a positive
			// piece count, otherwise 2001.
			if (nCMD != 465 || nError != 1001 || nSplitNum <= 0) {

				IOManager.closeOutStream(outputStream);
				IOManager.closeInStream(inputStream);
				IOManager.closeSocket(clientSocket);
				deviceConfigure.setnResult(2001);
				return deviceConfigure;
			}
			nCanReadSize -= COMMUNICATIONS_BUFFER_SIZE_12;
			Byte byCmdType = 0;
			Byte bySeNo = 0;
			Byte bySplitIndex = 0;
			// Set by an unknown piece type. Unlike the direct path, that ends this fetch with the
			// result still -257.
			boolean isUncodeError = false;

			// Same piece loop as the direct path: a 5-byte header, a length check against 512, a
			// payload read into buffer from 0, then dispatch by type.
			while (sOperationID == nOPID) {
				if (nCanReadSize < COMMUNICATIONS_BUFFER_SIZE_5) {
					nCanReadSize = IOManager.checkReadForDataSize(inputStream, COMMUNICATIONS_BUFFER_SIZE_5, 4000);
				}
				if (nCanReadSize < COMMUNICATIONS_BUFFER_SIZE_5) {
					IOManager.closeOutStream(outputStream);
					IOManager.closeInStream(inputStream);
					IOManager.closeSocket(clientSocket);
					return deviceConfigure;
				}
				try {
					Arrays.fill(buffer, (byte) 0);
					inputStream.read(buffer, 0, COMMUNICATIONS_BUFFER_SIZE_5);
				} catch (IOException e) {
					IOManager.closeOutStream(outputStream);
					IOManager.closeInStream(inputStream);
					IOManager.closeSocket(clientSocket);
					return deviceConfigure;
				}
				nCanReadSize -= COMMUNICATIONS_BUFFER_SIZE_5;
				bySeNo = buffer[0];
				bySplitIndex = buffer[1];
				byCmdType = buffer[2];
				int nCmdLength = Functions.BytesToShort(buffer, 3);
				Log.w("Test_4", "PH:(" + bySeNo + ", " + bySplitIndex + ", " + byCmdType + ", " + nCmdLength + ")");
				if (nCmdLength < 0 || nCmdLength > COMMUNICATIONS_BUFFER_SIZE_512) {
					IOManager.closeOutStream(outputStream);
					IOManager.closeInStream(inputStream);
					IOManager.closeSocket(clientSocket);
					return deviceConfigure;
				}
				if (nCanReadSize < nCmdLength) {
					nCanReadSize = IOManager.checkReadForDataSize(inputStream, nCmdLength, 4000);

				}
				if (nCanReadSize < nCmdLength) {
					IOManager.closeOutStream(outputStream);
					IOManager.closeInStream(inputStream);
					IOManager.closeSocket(clientSocket);
					return deviceConfigure;
				}
				try {
					Arrays.fill(buffer, (byte) 0);
					inputStream.read(buffer, 0, nCmdLength);
				} catch (IOException e) {
					IOManager.closeOutStream(outputStream);
					IOManager.closeInStream(inputStream);
					IOManager.closeSocket(clientSocket);
					return deviceConfigure;
				}
				nCanReadSize -= nCmdLength;
				// Same type-to-parser mapping as the direct path, except that the default branch
				// flags an error.
				switch (byCmdType) {
					case 1:
						Log.w("Test_4", "Type INFO_NETWORK");
						NetworkConfigInfo networkInformation = parseNetwordInfo(buffer, nCmdLength, nSENO);
						deviceConfigure.setmNetworkInfo(networkInformation);
						break;
					case 2:
						Log.w("Test_4", "Type INFO_RECORD");
						RecordConfigInfo recordInfo = parseRecordInfo(buffer, nCmdLength, nSENO);
						deviceConfigure.setmRecordInfo(recordInfo);
						break;
					case 5:
						Log.w("Test_4", "Type INFO_IP");
						IPConfigInfo ipConfigInfo = parseIPInfo(buffer, nCmdLength, nSENO);
						deviceConfigure.setmIPInfo(ipConfigInfo);
						break;
					case 6:
						Log.w("Test_4", "Type INFO_DATETIME");
						DateTimeConfigInfo dateTimeInfo = parseDatetimeInfo(buffer, nCmdLength, nSENO);
						deviceConfigure.setmDateTimeInfo(dateTimeInfo);
						break;
					case 3:
						Log.w("Test_4", "Type INFO_ALARM");
						AlarmConfigInfo alarmAndPromptInfo = parseAlarmInfo(buffer, nCmdLength, nSENO);
						deviceConfigure.setAlarmInfo(alarmAndPromptInfo);
						break;
					case 4:
						Log.w("Test_4", "Type INFO_VERSION");
						VersionConfigInfo versionInfoAndUpdateInfo = parseVersionInfo(buffer, nCmdLength, nSENO);
						deviceConfigure.setmVersionInfo(versionInfoAndUpdateInfo);
						break;
					case 7:
						Log.w("Test_4", "Type INFO_MOTION_SENSITIVITY");
						DeviceXParam deviceXParam = parseDeviceXParamInfo(buffer, nCmdLength, nSENO);
						deviceConfigure.setDeviceXParam(deviceXParam);
						break;
					default:
						Log.w("Test_4", "Type ERROR");
						isUncodeError = true;
						break;
				}
				if (isUncodeError) {
					break;
				}
				// As in the direct path, the index equal to the piece count minus one marks the
				// end and sets 256.
				if (bySplitIndex == (nSplitNum - 1)) {
					Log.w("Test_4", "Recv OK");
					deviceConfigure.setnResult(256);
					break;
				}
			}
			// Reached after 256, after an unknown type, or after the loop condition fails; the
			// streams and socket are closed in every case.
			IOManager.closeOutStream(outputStream);
			IOManager.closeInStream(inputStream);
			IOManager.closeSocket(clientSocket);
		}
		return deviceConfigure;
	}

	/**
	 * @param cmdBuff
	 *          命令
	 * @param nCmdLength
	 *          命令长度
	 * @param bySeNo
	 *          命令序列号
	 * @return 得到网络设置对象
	 */
	private static NetworkConfigInfo parseNetwordInfo(byte[] cmdBuff, int nCmdLength, int bySeNo) {
		// Returns null for a null buffer or a length of zero or less. Layout: int mode at 0, AP
		// name at 4 with a 64-byte limit, AP password at 68 with 32, station name at 100 with 64,
		// and station password at 164 with 32. A field with nothing found stays an empty string,
		// not null.
		NetworkConfigInfo networkInformation = null;
		if (cmdBuff != null && nCmdLength > 0) {
			int nMode = Functions.BytesToInt(cmdBuff, 0);
			int nLen = 0;
			String strAPName = "", strAPPassword = "";
			String strStrationName = "", strStrationPassword = "";
			// Holds one copied field at a time and is zero-filled before each copy, so a short
			// string keeps no bytes from the field before it.
			byte[] byTemp = new byte[COMMUNICATIONS_BUFFER_SIZE_12 + 52];
			nLen = Functions.getStringLenghtInBuffer(cmdBuff, 4, COMMUNICATIONS_BUFFER_SIZE_12 + 52);
			Log.w("Test_4", "Type INFO_NETWORK strAPName len = " + nLen);
			if (nLen > 0) {
				Arrays.fill(byTemp, (byte) 0);
				System.arraycopy(cmdBuff, 4, byTemp, 0, nLen);
				strAPName = Functions.stringFormBuffer(byTemp, nLen);
				Log.w("Test_4", "Type INFO_NETWORK strAPName = " + strAPName);
			}
			nLen = Functions.getStringLenghtInBuffer(cmdBuff, 68, COMMUNICATIONS_BUFFER_SIZE_12 + 20);
			Log.w("Test_4", "Type INFO_NETWORK strAPPassword len = " + nLen);
			if (nLen > 0) {
				Arrays.fill(byTemp, (byte) 0);
				System.arraycopy(cmdBuff, 68, byTemp, 0, nLen);
				strAPPassword = Functions.stringFormBuffer(byTemp, nLen);
			}
			nLen = Functions.getStringLenghtInBuffer(cmdBuff, 100, COMMUNICATIONS_BUFFER_SIZE_12 + 52);
			Log.w("Test_4", "Type INFO_NETWORK strStrationName len = " + nLen);
			if (nLen > 0) {
				Arrays.fill(byTemp, (byte) 0);
				System.arraycopy(cmdBuff, 100, byTemp, 0, nLen);
				strStrationName = Functions.stringFormBuffer(byTemp, nLen);
				Log.w("Test_4", "Type INFO_NETWORK strStrationName = " + strStrationName);
			}
			nLen = Functions.getStringLenghtInBuffer(cmdBuff, 164, COMMUNICATIONS_BUFFER_SIZE_12 + 20);
			Log.w("Test_4", "Type INFO_NETWORK strStrationPassword len = " + nLen);
			if (nLen > 0) {
				Arrays.fill(byTemp, (byte) 0);
				System.arraycopy(cmdBuff, 164, byTemp, 0, nLen);
				strStrationPassword = Functions.stringFormBuffer(byTemp, nLen);
			}
			// The device version is fixed at 10. bWifiSet is set only when a non-empty station
			// name was found and is otherwise left at the object's default.
			networkInformation = new NetworkConfigInfo();
			networkInformation.setnResult(256);
			networkInformation.setnMode(nMode);
			networkInformation.setStrApName(strAPName);
			networkInformation.setStrApPassword(strAPPassword);
			networkInformation.setStrWifiName(strStrationName);
			networkInformation.setStrWifiPassword(strStrationPassword);
			networkInformation.setnDeviceVersion(10);
			if (strStrationName != null && strStrationName.length() > 0) {
				networkInformation.setbWifiSet(true);
			}
			Log.w("Test_4",
					"Network(" + networkInformation.getnMode() + ", " + networkInformation.getStrApName() + ", ******, "
							+ networkInformation.getStrWifiName() + ", ******)");
		}
		return networkInformation;
	}

	/**
	 * Returns null for a null buffer or a length of zero or less. Layout: record state byte at 0,
	 * reserved byte at 1, int disk size at 2, int remaining size at 6, auto and alarm record bytes
	 * at 10 and 11, int full-record option at 12, seven resolution flags from 16 to 22, reserved
	 * byte 23, audio at 24 and SD-format flag at 25.
	 */
	private static RecordConfigInfo parseRecordInfo(byte[] cmdBuff, int nCmdLength, int bySeNo) {
		RecordConfigInfo recordInfo = null;
		if (cmdBuff != null && nCmdLength > 0) {
			byte byRecordStat = cmdBuff[0];
			byte byReserved = cmdBuff[1];
			int nDiskSize = Functions.BytesToInt(cmdBuff, 2);
			int nDiskRemainSize = Functions.BytesToInt(cmdBuff, 6);
			byte byAutoRecord = cmdBuff[10];
			byte byAlarmRecord = cmdBuff[11];
			int nFullRecordOP = Functions.BytesToInt(cmdBuff, 12);

			byte by1080p = cmdBuff[16];
			Log.w("Test_5", "by1080p = " + by1080p);
			byte by720p = cmdBuff[17];
			Log.w("Test_5", "by720p = " + by720p);

			byte byD1 = cmdBuff[18];
			byte byVGA = cmdBuff[19];
			byte byCIF = cmdBuff[20];
			byte byQVGA = cmdBuff[21];
			byte byQCIF = cmdBuff[22];
			// 扩展
			byte byResver = cmdBuff[23];
			// 音频
			byte byhasAudio = cmdBuff[24];
			// 是否可以SD卡格式化
			byte byFormatingSDcard = cmdBuff[25];
			recordInfo = new RecordConfigInfo();
			recordInfo.setnResult(256);
			recordInfo.setnDiskSize(nDiskSize);
			recordInfo.setnDiskRemainSize(nDiskRemainSize);
			recordInfo.setnFullRecordOP(nFullRecordOP);
			recordInfo.setnRecordStat(byRecordStat);
			// Each flag byte is tested with Functions.isValueTrue, and both branches call the
			// setter, so each flag is set explicitly either way.
			if (Functions.isValueTrue(by1080p)) {
				recordInfo.setIs1080PEnable(true);
			} else {
				recordInfo.setIs1080PEnable(false);
			}
			if (Functions.isValueTrue(by720p)) {
				recordInfo.setIs720Enable(true);
			} else {
				recordInfo.setIs720Enable(false);
			}
			if (Functions.isValueTrue(byD1)) {
				recordInfo.setD1Enable(true);
			} else {
				recordInfo.setD1Enable(false);
			}
			if (Functions.isValueTrue(byVGA)) {
				recordInfo.setVGAEnable(true);
			} else {
				recordInfo.setVGAEnable(false);
			}
			if (Functions.isValueTrue(byCIF)) {
				recordInfo.setCIFEnable(true);
			} else {
				recordInfo.setCIFEnable(false);
			}
			if (Functions.isValueTrue(byQVGA)) {
				recordInfo.setQVGAEnable(true);
			} else {
				recordInfo.setQVGAEnable(false);
			}
			if (Functions.isValueTrue(byQCIF)) {
				recordInfo.setQCIFEnable(true);
			} else {
				recordInfo.setQCIFEnable(false);
			}
			if (Functions.isValueTrue(byAutoRecord)) {
				Log.w("Test_4", "byAutoRecord = true");
				recordInfo.setbAutoRecord(true);
			} else {
				Log.w("Test_4", "byAutoRecord = false");
				recordInfo.setbAutoRecord(false);
			}
			if (Functions.isValueTrue(byAlarmRecord)) {
				Log.w("Test_4", "byAlarmRecord = true");
				recordInfo.setbAlarmRecord(true);
			} else {
				Log.w("Test_4", "byAlarmRecord = false");
				recordInfo.setbAlarmRecord(false);
			}
			if (Functions.isValueTrue(byhasAudio)) {
				recordInfo.setAudioEnable(true);
			} else {
				recordInfo.setAudioEnable(false);
			}
			if (Functions.isValueTrue(byFormatingSDcard)) {
				recordInfo.setSDCardFormatting(true);
			} else {
				recordInfo.setSDCardFormatting(false);
			}
		}
		return recordInfo;
	}

	/**
	 * Returns null for a null buffer or a length of zero or less. Layout: time type at 0,
	 * time-zone enable at 1, short zone index at 2 and a time string at 4 with a 32-byte limit.
	 */
	private static DateTimeConfigInfo parseDatetimeInfo(byte[] cmdBuff, int nCmdLength, int bySeNo) {
		DateTimeConfigInfo dateTimeInfo = null;
		if (cmdBuff != null && nCmdLength > 0) {
			byte byTimeType = cmdBuff[0];
			byte byTimeZoneEnable = cmdBuff[1];
			int nTimeZoneIndex = Functions.BytesToShort(cmdBuff, 2);
			byte[] byTemp = new byte[COMMUNICATIONS_BUFFER_SIZE_12 + 20];
			// Stays null, not empty, when no string is found at offset 4, and that null is passed
			// to setStrTime.
			String strTime = null;
			int nLen = Functions.getStringLenghtInBuffer(cmdBuff, 4, COMMUNICATIONS_BUFFER_SIZE_12 + 20);
			if (nLen > 0) {
				Arrays.fill(byTemp, (byte) 0);
				System.arraycopy(cmdBuff, 4, byTemp, 0, nLen);
				strTime = Functions.stringFormBuffer(byTemp, nLen);
			}
			dateTimeInfo = new DateTimeConfigInfo();
			dateTimeInfo.setnResult(256);
			dateTimeInfo.setnTimeType(byTimeType);
			dateTimeInfo.setTimeZoneEnable(Functions.isValueTrue(byTimeZoneEnable));
			dateTimeInfo.setnTimeZoneIndex(nTimeZoneIndex);
			dateTimeInfo.setStrTime(strTime);
			Log.w("Test_4", "Datetime(" + byTimeType + ", " + byTimeType + ", " + nTimeZoneIndex + ", " + strTime + ")");
		}
		return dateTimeInfo;
	}

	/**
	 * Returns null for a null buffer or a length of zero or less. Bytes 0 to 12 are single flags
	 * and values: voice prompt, main switches, language, IO and alarm options.
	 */
	private static AlarmConfigInfo parseAlarmInfo(byte[] cmdBuff, int nCmdLength, int bySeNo) {
		AlarmConfigInfo alarmAndPromptInfo = null;
		if (cmdBuff != null && nCmdLength > 0) {
			Byte nHasVoicePromptsConfig = cmdBuff[0];
			Byte byVoicePromptsMainSwitch = cmdBuff[1];
			Byte byAlarmVoiceSwitch = cmdBuff[2];
			Byte nVLanguage = cmdBuff[3];
			Log.w("Test_5", "nVLanguage := " + nVLanguage);
			Byte byExIO = cmdBuff[4];
			Byte byIOMode = cmdBuff[5];
			Byte byHasAlarmConfig = cmdBuff[6];
			Byte byMainAlarmSwitch = cmdBuff[7];
			Byte byMotionAlarmSwitch = cmdBuff[8];
			Byte byPIRAlarmSwitch = cmdBuff[9];
			Byte bySmokeAlarmSwitch = cmdBuff[10];
			Byte byCanSetTimeAndArea = cmdBuff[11];
			Byte byCanReadServerAlarmSwiterAndTime = cmdBuff[12];
			// Three schedule slots of seven bytes start at 13, 20 and 27, each holding a switch,
			// then start hour, minute and second, then end hour, minute and second.
			Byte nServerAlarmSwitch1 = cmdBuff[13];
			Byte nstarthour1 = cmdBuff[14];
			Log.w("Test_5", "starthour1 := " + nstarthour1);
			Byte nstartmin1 = cmdBuff[15];
			Log.w("Test_5", "startmin1 := " + nstartmin1);
			Byte nstartsec1 = cmdBuff[16];
			Byte nendhour1 = cmdBuff[17];
			Log.w("Test_5", "endhour1 := " + nendhour1);
			Byte nendmin1 = cmdBuff[18];
			Log.w("Test_5", "endmin1 := " + nendmin1);
			Byte nendsec1 = cmdBuff[19];
			Byte nServerAlarmSwitch2 = cmdBuff[20];
			Byte nstarthour2 = cmdBuff[21];
			Byte nstartmin2 = cmdBuff[22];
			Byte nstartsec2 = cmdBuff[23];
			Byte nendhour2 = cmdBuff[24];
			Byte nendmin2 = cmdBuff[25];
			Byte nendsec2 = cmdBuff[26];
			Byte nServerAlarmSwitch3 = cmdBuff[27];
			Byte nstarthour3 = cmdBuff[28];
			Byte nstartmin3 = cmdBuff[29];
			Byte nstartsec3 = cmdBuff[30];
			Byte nendhour3 = cmdBuff[31];
			Byte nendmin3 = cmdBuff[32];
			Byte nendsec3 = cmdBuff[33];
			Byte alarmrows = cmdBuff[34];
			Byte alarmcolumns = cmdBuff[35];
			Log.w("Test_5", "alarmrows := " + alarmrows);

			Log.w("Test_5", "alarmcolumns := " + alarmcolumns);
			// 布防区域: rows * columns 个字节, 从偏移 36 开始
			ArrayList<Integer> alarmarea = new ArrayList<Integer>();
			// The area grid is rows times columns bytes from offset 36, limited to the buffer end.
			// Rows 4 and columns 6 read indexes 36 to 59, 24 entries. A zero or negative product,
			// which signed bytes allow, leaves the list empty. With the 512-byte buffer the limit
			// caps the list at 476 entries.
			int nAreaEnd = Math.min(36 + alarmrows * alarmcolumns, cmdBuff.length);
			for (int i = 36; i < nAreaEnd; i++) {
				// i - 36 always equals the list's current size, so each add appends in order; the
				// signed byte is widened to an Integer.
				alarmarea.add(i - 36, (int) cmdBuff[i]);
			}
			Log.w("Test_5", "alarmarea := " + alarmarea);
			Log.w("Test_5", "nHasVoicePromptsConfig := " + nHasVoicePromptsConfig);
			// The area list goes into the static DeviceAlarmAndPromptSettingEX.ServerAlarmAreaList
			// instead of the result object, replacing whatever an earlier parse stored there.
			DeviceAlarmAndPromptSettingEX.ServerAlarmAreaList = alarmarea;
			alarmAndPromptInfo = new AlarmConfigInfo();
			alarmAndPromptInfo.setnResult(256);
			alarmAndPromptInfo.setCanSetTimeAndArea(byCanSetTimeAndArea);
			alarmAndPromptInfo.setAlarmcolumns(alarmcolumns);
			alarmAndPromptInfo.setAlarmrows(alarmrows);

			alarmAndPromptInfo.setServerAlarmSwitch1(nServerAlarmSwitch1);
			alarmAndPromptInfo.setServerAlarmSwitch2(nServerAlarmSwitch2);
			alarmAndPromptInfo.setServerAlarmSwitch3(nServerAlarmSwitch3);

			alarmAndPromptInfo.setStarthour1(nstarthour1);
			alarmAndPromptInfo.setStarthour2(nstarthour2);
			alarmAndPromptInfo.setStarthour3(nstarthour3);

			alarmAndPromptInfo.setStartmin1(nstartmin1);
			alarmAndPromptInfo.setStartmin2(nstartmin2);
			alarmAndPromptInfo.setStartmin3(nstartmin3);

			alarmAndPromptInfo.setStartsec1(nstartsec1);
			alarmAndPromptInfo.setStartsec2(nstartsec2);
			alarmAndPromptInfo.setStartsec3(nstartsec3);

			alarmAndPromptInfo.setEndhour1(nendhour1);
			alarmAndPromptInfo.setEndhour2(nendhour2);
			alarmAndPromptInfo.setEndhour3(nendhour3);

			alarmAndPromptInfo.setEndmin1(nendmin1);
			alarmAndPromptInfo.setEndmin2(nendmin2);
			alarmAndPromptInfo.setEndmin3(nendmin3);

			alarmAndPromptInfo.setEndsec1(nendsec1);
			alarmAndPromptInfo.setEndsec2(nendsec2);
			alarmAndPromptInfo.setEndsec3(nendsec3);

			/**
			 * 语音提示
			 */
			alarmAndPromptInfo.setHasVoicePromptsConfig(Functions.isValueTrue(nHasVoicePromptsConfig));
			alarmAndPromptInfo.setbVoicePromptsMainSwitch(Functions.isValueTrue(byVoicePromptsMainSwitch));
			alarmAndPromptInfo.setbAlarmVoiceSwitch(Functions.isValueTrue(byAlarmVoiceSwitch));
			/**
			 * IO
			 */
			alarmAndPromptInfo.setHasExIOConfig(Functions.isValueTrue(byExIO));
			alarmAndPromptInfo.setnLanguage(nVLanguage);
			alarmAndPromptInfo.setnIOMode(byIOMode);
			alarmAndPromptInfo.setHasAlarmConfig(Functions.isValueTrue(byHasAlarmConfig));
			alarmAndPromptInfo.setbMainAlarmSwitch(Functions.isValueTrue(byMainAlarmSwitch));
			alarmAndPromptInfo.setbMotionAlarmSwitch(Functions.isValueTrue(byMotionAlarmSwitch));
			alarmAndPromptInfo.setbPIRAlarmSwitch(Functions.isValueTrue(byPIRAlarmSwitch));
			alarmAndPromptInfo.setbSmokeAlarmSwitch(Functions.isValueTrue(bySmokeAlarmSwitch));
		}
		return alarmAndPromptInfo;
	}

	/**
	 * Returns null for a null buffer or a length of zero or less. Layout: application version at
	 * 0, its date at 32, kernel version at 42, its date at 74, hardware version at 84, its date at
	 * 116, a flag byte at 126 and a new version name at 127. Version strings have a 32-byte limit
	 * and dates a 10-byte limit.
	 */
	private static VersionConfigInfo parseVersionInfo(byte[] cmdBuff, int nCmdLength, int bySeNo) {
		VersionConfigInfo versionInfoAndUpdateInfo = null;
		if (cmdBuff != null && nCmdLength > 0) {
			Byte nIsOldIPC = 0;
			int nLen = 0;
			// A 32-byte scratch copy, zero-filled before each field so a shorter string keeps
			// nothing from the field before it.
			byte[] byTemp = new byte[COMMUNICATIONS_BUFFER_SIZE_12 + 20];
			String strAPPVersion = null, strAPPVersionDate = null;
			String strKelVersion = null, strKelVersionDate = null;
			String strHWVersion = null, strHWVersionDate = null;
			nLen = Functions.getStringLenghtInBuffer(cmdBuff, 0, COMMUNICATIONS_BUFFER_SIZE_12 + 20);
			if (nLen > 0) {
				Arrays.fill(byTemp, (byte) 0);
				System.arraycopy(cmdBuff, 0, byTemp, 0, nLen);
				strAPPVersion = Functions.stringFormBuffer(byTemp, nLen);
			}
			nLen = Functions.getStringLenghtInBuffer(cmdBuff, 32, COMMUNICATIONS_BUFFER_SIZE_12 - 2);
			if (nLen > 0) {
				Arrays.fill(byTemp, (byte) 0);
				System.arraycopy(cmdBuff, 32, byTemp, 0, nLen);
				strAPPVersionDate = Functions.stringFormBuffer(byTemp, nLen);
			}
			nLen = Functions.getStringLenghtInBuffer(cmdBuff, 42, COMMUNICATIONS_BUFFER_SIZE_12 + 20);
			if (nLen > 0) {
				Arrays.fill(byTemp, (byte) 0);
				System.arraycopy(cmdBuff, 42, byTemp, 0, nLen);
				strKelVersion = Functions.stringFormBuffer(byTemp, nLen);
			}
			nLen = Functions.getStringLenghtInBuffer(cmdBuff, 74, COMMUNICATIONS_BUFFER_SIZE_12 - 2);
			if (nLen > 0) {
				Arrays.fill(byTemp, (byte) 0);
				System.arraycopy(cmdBuff, 74, byTemp, 0, nLen);
				strKelVersionDate = Functions.stringFormBuffer(byTemp, nLen);
			}
			nLen = Functions.getStringLenghtInBuffer(cmdBuff, 84, COMMUNICATIONS_BUFFER_SIZE_12 + 20);
			if (nLen > 0) {
				Arrays.fill(byTemp, (byte) 0);
				System.arraycopy(cmdBuff, 84, byTemp, 0, nLen);
				strHWVersion = Functions.stringFormBuffer(byTemp, nLen);
			}
			nLen = Functions.getStringLenghtInBuffer(cmdBuff, 116, COMMUNICATIONS_BUFFER_SIZE_12 - 2);
			if (nLen > 0) {
				Arrays.fill(byTemp, (byte) 0);
				System.arraycopy(cmdBuff, 116, byTemp, 0, nLen);
				strHWVersionDate = Functions.stringFormBuffer(byTemp, nLen);
			}
			nIsOldIPC = cmdBuff[126];
			String strNewVersionName = null;
			// 偏移 127 处若有字符串, 则为设备新版本名
			nLen = Functions.getStringLenghtInBuffer(cmdBuff, 127, COMMUNICATIONS_BUFFER_SIZE_12 + 20);
			if (nLen > 0) {
				Arrays.fill(byTemp, (byte) 0);
				System.arraycopy(cmdBuff, 127, byTemp, 0, nLen);
				strNewVersionName = Functions.stringFormBuffer(byTemp, nLen);
			}
			// Any string field with nothing found at its offset stays null in the result.
			versionInfoAndUpdateInfo = new VersionConfigInfo();
			versionInfoAndUpdateInfo.setnResult(256);
			versionInfoAndUpdateInfo.setStrAPPVersion(strAPPVersion);
			versionInfoAndUpdateInfo.setStrAPPVersionDate(strAPPVersionDate);
			versionInfoAndUpdateInfo.setStrHWVersion(strHWVersion);
			versionInfoAndUpdateInfo.setStrHWVersionDate(strHWVersionDate);
			versionInfoAndUpdateInfo.setStrKelVersion(strKelVersion);
			versionInfoAndUpdateInfo.setStrKelVersionDate(strKelVersionDate);
			Byte byHasUpdate = cmdBuff[126]; // 是否有更新
			versionInfoAndUpdateInfo.setStrDeviceNewVersionName(strNewVersionName);
			Log.w("Test_4",
					"Version: " + versionInfoAndUpdateInfo.getStrAPPVersion() + ", "
							+ versionInfoAndUpdateInfo.getStrAPPVersionDate() + ", "
							+ versionInfoAndUpdateInfo.getStrHWVersion() + ", "
							+ versionInfoAndUpdateInfo.getStrHWVersionDate() + ", "
							+ versionInfoAndUpdateInfo.getStrKelVersion() + ", "
							+ versionInfoAndUpdateInfo.getStrKelVersionDate() + ", " + byHasUpdate + ", "
							+ versionInfoAndUpdateInfo.getStrNewVersionName());
		}
		return versionInfoAndUpdateInfo;
	}

	/**
	 * Returns null for a null buffer or a length of zero or less. Byte 0 feeds setDisableDHCP
	 * through Functions.isValueTrue, and five 16-byte text slots follow at 1, 17, 33, 49 and 65
	 * for IP, mask, gateway and two DNS entries.
	 */
	private static IPConfigInfo parseIPInfo(byte[] cmdBuff, int nCmdLength, int bySeNo) {
		IPConfigInfo ipConfigInfo = null;
		if (cmdBuff != null && nCmdLength > 0) {
			Byte byDisableDHCP = cmdBuff[0];
			String strIP = null, strMask = null, strGateway = null, strDNS1 = null, strDNS2 = null;
			// Sized to one 16-byte slot and zero-filled before each copy, so a shorter address
			// keeps no digits from the slot before it.
			byte[] byTemp = new byte[16];
			int nLen = Functions.getStringLenghtInBuffer(cmdBuff, 1, 16);
			if (nLen > 0) {
				Arrays.fill(byTemp, (byte) 0);
				System.arraycopy(cmdBuff, 1, byTemp, 0, nLen);
				strIP = Functions.stringFormBuffer(byTemp, nLen);
			}
			nLen = Functions.getStringLenghtInBuffer(cmdBuff, 17, 16);
			if (nLen > 0) {
				Arrays.fill(byTemp, (byte) 0);
				System.arraycopy(cmdBuff, 17, byTemp, 0, nLen);
				strMask = Functions.stringFormBuffer(byTemp, nLen);
			}
			nLen = Functions.getStringLenghtInBuffer(cmdBuff, 33, 16);
			if (nLen > 0) {
				Arrays.fill(byTemp, (byte) 0);
				System.arraycopy(cmdBuff, 33, byTemp, 0, nLen);
				strGateway = Functions.stringFormBuffer(byTemp, nLen);
			}
			nLen = Functions.getStringLenghtInBuffer(cmdBuff, 49, 16);
			if (nLen > 0) {
				Arrays.fill(byTemp, (byte) 0);
				System.arraycopy(cmdBuff, 49, byTemp, 0, nLen);
				strDNS1 = Functions.stringFormBuffer(byTemp, nLen);
			}
			nLen = Functions.getStringLenghtInBuffer(cmdBuff, 65, 16);
			if (nLen > 0) {
				Arrays.fill(byTemp, (byte) 0);
				System.arraycopy(cmdBuff, 65, byTemp, 0, nLen);
				strDNS2 = Functions.stringFormBuffer(byTemp, nLen);
			}
			ipConfigInfo = new IPConfigInfo();
			ipConfigInfo.setnResult(256);
			ipConfigInfo.setDisableDHCP(Functions.isValueTrue(byDisableDHCP));
			ipConfigInfo.setStrIP(strIP);
			ipConfigInfo.setStrMask(strMask);
			ipConfigInfo.setStrGateway(strGateway);
			ipConfigInfo.setStrDNS1(strDNS1);
			ipConfigInfo.setStrDNS2(strDNS2);
			Log.w("Test_4", "IP: " + ipConfigInfo.isDisableDHCP() + ", " + ipConfigInfo.getStrIP() + ", "
					+ ipConfigInfo.getStrMask() + ", " + ipConfigInfo.getStrGateway() + ", " + ipConfigInfo.getStrDNS1()
					+ ", " + ipConfigInfo.getStrDNS2());
		}
		return ipConfigInfo;
	}

	/**
	 * Returns null for a null buffer or a length of zero or less. Layout: PIR sensitivity byte at
	 * 0, light value at 1, short light time at 2, then bytes 4 and 5. Byte 4 is passed to
	 * setnPhotoSensitivity and byte 5 to setnLightSensitivity.
	 */
	private static DeviceXParam parseDeviceXParamInfo(byte[] cmdBuff, int nCmdLength, int bySeNo) {
		DeviceXParam deviceXParam = null;
		if (cmdBuff != null && nCmdLength > 0) {
			byte byPIRSensitivity = cmdBuff[0];
			byte byLightValue = cmdBuff[1];
			int nLightTime = Functions.BytesToShort(cmdBuff, 2);
			byte byPhotoBrightness = cmdBuff[4];
			byte byPhotoLimit = cmdBuff[5];
			deviceXParam = new DeviceXParam();
			deviceXParam.setnPIRSensitivity(byPIRSensitivity);
			deviceXParam.setnLightValue(byLightValue);
			deviceXParam.setnLightTime(nLightTime);
			deviceXParam.setnPhotoSensitivity(byPhotoBrightness);
			deviceXParam.setnLightSensitivity(byPhotoLimit);
			Log.w("Test_4", "parseDeviceXParamInfo -> " + deviceXParam.toString());
		}
		return deviceXParam;
	}
}
