package com.ralnoto.sdk.setting;

import com.ralnoto.sdk.defines.Defines;
import com.ralnoto.sdk.defines.ResultCode;
import com.ralnoto.sdk.media.LoginHandle;
import com.ralnoto.sdk.media.LoginHelper;
import com.ralnoto.sdk.objects.DeviceInfo;
import com.ralnoto.sdk.tools.Functions;
import com.ralnoto.sdk.tools.GlobalDefines;
import com.ralnoto.sdk.tools.LogUtils;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;
import java.util.Arrays;

public class DeviceAccountSetting {
	/**
	 * Request and reply buffer for the direct 317/318 exchanges: 256 bytes are written, and the
	 * reply is read back into the same array after it has been zero-filled again.
	 */
	public static final byte[] shortBuffer = new byte[256];  //短包
	/**
	 * Buffer for the 117/118 exchanges; its 412-byte length matches the reply size every read loop
	 * waits for, while some requests send only its first 256 bytes.
	 */
	public static final byte[] longBuffer = new byte[412];  //长包

	/**
	 * 通过设备直连设置账号信息
	 * @param strIP 设备IP
	 * @param nPort 设备端口
	 * @param devHandle
	 * @param strNewAccount 新账号
	 * @param strPwd 新密码
	 * @param deviceId 设备id
	 */
	public static AccountConfigInfo setAccountViaServer(String strIP, int nPort, LoginHandle devHandle, String strNewAccount, String strPwd, int deviceId){
		// Makes exactly one direct connection and one request/reply round trip, so the caller owns
		// the fallback logic; the returned object is never null and keeps nResult -257 unless a
		// 418 reply arrives.
		LogUtils.i("APSETTEST", "run: setAccountMessageServerEX");
		AccountConfigInfo accountMessage= new AccountConfigInfo();
		Socket socket = null;
		OutputStream os = null;
		InputStream is = null;
		boolean bConnected = false;
		boolean bReadOK = false;
		int requestCmd = 318;
		// -257 is the "no answer" marker that setAccountConfig tests before trying another route.
		accountMessage.setnResult(-257);
		// When no socket comes back, the method returns at once with -257, and the shared buffer
		// is left untouched.
		socket = Functions.connectToServer(strIP, nPort, 2000);
		if (socket == null)
		{
			LogUtils.i("APSETTEST", "run: setAccountMessageServerEX socket is null");
			return accountMessage;
		}

		try {
			// A socket that is not connected also returns -257 right away, before any stream is
			// opened.
			if (!socket.isConnected()) {
				return accountMessage;
			}
			os = socket.getOutputStream();
			is = socket.getInputStream();
			bConnected = true;
		} catch (IOException e1) {
			bConnected = false;
		}
		
		if (bConnected)
		{
			// Short request layout: command at 0, device id at 4, a flag byte at 8, the login
			// handle at 9, the new account from 13, a 16-character random string at 45, and the
			// encrypted password from 61; offsets 0, 4 and 9 leave four bytes for each int.
			Arrays.fill(shortBuffer, (byte)0);
			Functions.IntToBytes(requestCmd, shortBuffer, 0);
			Functions.IntToBytes(deviceId, shortBuffer, 4);
			// The getAccountConfig 317 request sets the same byte, so both short requests share a
			// 13-byte header before their own fields.
			shortBuffer[8] = 1;
			Functions.IntToBytes(devHandle.getlHandle(), shortBuffer, 9);
			// The account sits between offset 13 and the random string at 45, which leaves it 32
			// bytes; a null or empty account leaves that area zero.
			if (strNewAccount != null && strNewAccount.length() > 0) {
				System.arraycopy(strNewAccount.getBytes(), 0, shortBuffer, 13, strNewAccount.getBytes().length);
			}
			byte[] byKey = new byte[112];
			Arrays.fill(byKey, (byte)0);
			// With a null password, bytes 45 onward stay zero and no random string is sent; an
			// empty password is still encrypted.
			if (strPwd != null) {
				// The same random string is sent in clear at 45 and used as the second encryption
				// key, so the receiver gets what it needs to undo the outer layer.
				String sRandomString = Functions.getCharAndNumr(16);
				System.arraycopy(sRandomString.getBytes(), 0, shortBuffer, 45, sRandomString.getBytes().length);
				try {
					// Two layers: first with LoginHelper.sRandomKey, then with the per-request
					// random string; an exception at either step is printed and leaves bytes 61
					// onward as they were.
					byKey = Functions.encrypt(strPwd.getBytes(), LoginHelper.sRandomKey.getBytes());

					byKey = Functions.encrypt(byKey, sRandomString.getBytes());
					// Everything encrypt returned is copied, so the ciphertext must fit in the 195
					// bytes from 61 to the end of the 256-byte buffer.
					System.arraycopy(byKey, 0, shortBuffer, 61, byKey.length);
					byKey = Functions.decrypt(byKey, sRandomString.getBytes());
					byKey  = Functions.decrypt(byKey, LoginHelper.sRandomKey.getBytes());
					Functions.byte2hex(byKey);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			try {
				// The full 256-byte buffer is sent no matter how many fields were filled.
				os.write(shortBuffer, 0, 256);
				os.flush();
			} catch (IOException e) {
				// On a write failure all three resources are closed and set to null, and the null
				// input stream then skips the read loop and the closing block below, leaving
				// nResult at -257.
				if (os != null) {
					try {
						os.close();
					} catch (IOException e1) {

					}
				}
				if (is != null) {
					try {
						is.close();
					} catch (IOException e1) {

					}
				}
				if (socket != null) {
					try {
						socket.close();
					} catch (IOException e1) {

					}
				}
				os = null;
				is = null;
				socket = null;
			}

			// The buffer is cleared so stale request bytes cannot be mistaken for reply fields;
			// the loop then checks up to 12 times with a 500 ms sleep between checks, about 6
			// seconds in all.
			Arrays.fill(shortBuffer, (byte)0);
			for (int i = 0; is != null && i < 12; ++i) {
				try {
					// Reading waits until a full 32-byte reply is available, so a shorter reply is
					// never parsed and the method returns -257 once the 12 checks run out.
					if (is.available() >= 32) {
						is.read(shortBuffer, 0, 32);
						bReadOK = true;
						break;
					} else {
						try {
							Thread.sleep(500);
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
					}
				} catch (IOException e) {
					e.printStackTrace();
					break;
				}
			}
			if (bReadOK) {
				// The reply carries three ints: the answering command at 0, a status at 4 and a
				// detail code at 8, and the detail code is read only when the status is not
				// success.
				int requestCmdBack = Functions.BytesToInt(shortBuffer, 0);
				int res = Functions.BytesToInt(shortBuffer, 4);
				int nDesc = Functions.BytesToInt(shortBuffer, 8);
				LogUtils.i("APSETTEST", "run: setAccountMessageServerEX cmd = " + requestCmdBack + " ,value = "+ res + " ,Desc = " + nDesc);

				// Any command other than 418 is ignored, and nResult stays -257.
				if (requestCmdBack == 418) {
					Functions.changeMRParam(deviceId, false);
					// With status 1001 nResult becomes 256, and the object echoes the account and
					// password that were sent, since this reply carries none.
					if (res == 1001) {
						accountMessage.setnResult(256);
						accountMessage.setStrUserName(strNewAccount);
						accountMessage.setStrPassword(strPwd);
					} else	{
						// The detail code is turned into the SDK's negative result codes; a code
						// not listed here, such as 1010, leaves nResult at -257, so callers treat
						// it like no answer and may try the next route.
						switch (nDesc) {
							case 1011:
								accountMessage.setnResult(-260);
								break;
							case 1012:
								accountMessage.setnResult(-261);
								break;
							case 1013:
								accountMessage.setnResult(-259);
								break;
							case -12:
							case -11:
								accountMessage.setnResult(-276);
							default:
								break;
						}
					}
				}
			}

			// Normal close path, reached only when the write succeeded; a failure while closing is
			// printed and does not change the result.
			try {
				if (os != null) {
					os.close();
				}
				if (is != null) {
					is.close();
				}
				if (socket != null) {
					socket.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}

		}
		return accountMessage;
	}

	/**
	 * 获取的账号信息
	 * @param deviceInfo 设备信息
	 * @param devHandle
	 * @return
	 */
	public static AccountConfigInfo getAccountConfig(DeviceInfo deviceInfo, LoginHandle devHandle)
	{
		// Null is returned, not an AccountConfigInfo, when deviceInfo is null or its device id or
		// port is zero or less, so callers must check for null.
		AccountConfigInfo accountMessage = null;
		if (deviceInfo == null || deviceInfo.getnDevID() <= 0
				|| deviceInfo.getnPort() <= 0) {
			return accountMessage;
		}
		// The stored device password is converted once and used by every route below that sends
		// it.
		String deviceClearPwd = GlobalDefines.changeDevPwd(deviceInfo.getStrPassword());
		// An empty username stops the method before any network work, with
		// RESULT_CODE_FAIL_USER_NULL.
		if (deviceInfo.getStrUsername() == null || deviceInfo.getStrUsername().length() <= 0) {
			accountMessage = new AccountConfigInfo();
			accountMessage.setnResult(ResultCode.RESULT_CODE_FAIL_USER_NULL);
			return accountMessage;
		}
		// devHandle is read here without a null check, so it must not be null; its version picks
		// the encrypted-password protocol or the older cleartext one.
		if (devHandle.getVersion() >= Functions.SETTING_VERSION) // 新版本
		{
			// accountMessage is still null at this point, so only the IP check decides whether the
			// direct route is tried.
			if ((accountMessage == null || accountMessage.getnResult() == -257)
					&& Functions.isIpAddress(deviceInfo.getStrIP())) {
				// 通过局域网直连设备获取
				String strIP = deviceInfo.getStrIP();
				int nPort = deviceInfo.getnPort();
				int deviceId = deviceInfo.getnDevID();
				accountMessage = new AccountConfigInfo();
				// Set before connecting so that every failure below leaves -257 and lets the MR
				// route run next.
				accountMessage.setnResult(-257);
				Socket socket = Functions.connectToServer(strIP, nPort, 2000);
				if (socket != null) {
					OutputStream os = null;
					InputStream is = null;
					boolean bConnected = false;
					boolean bReadOK = false;
					try {
						if (socket.isConnected()) {
							os = socket.getOutputStream();
							is = socket.getInputStream();
							bConnected = true;
						}
					} catch (IOException e1) {
						bConnected = false;
					}

					if (bConnected) {
						Arrays.fill(shortBuffer, (byte)0);
						// Request 317 uses the same 13-byte header as setAccountViaServer's 318
						// (command, device id, flag byte, handle) and carries no account data.
						Functions.IntToBytes(317, shortBuffer, 0);
						Functions.IntToBytes(deviceId, shortBuffer, 4);
						shortBuffer[8] = 1;
						Functions.IntToBytes(devHandle.getlHandle(), shortBuffer, 9);
						try {
							os.write(shortBuffer, 0, 256);
							os.flush();
						} catch (IOException e) {
							if (os != null) {
								try {
									os.close();
								} catch (IOException e1) {

								}
							}
							if (is != null) {
								try {
									is.close();
								} catch (IOException e1) {

								}
							}
							if (socket != null) {
								try {
									socket.close();
								} catch (IOException e1) {

								}
							}
							os = null;
							is = null;
							socket = null;
						}

						// Up to 5 checks, 1 second apart, for a full 256-byte reply; the reply is
						// read into the same shortBuffer that held the request.
						Arrays.fill(shortBuffer, (byte)0);
						for (int i = 0; is != null && i < 5; ++i) {
							try {
								if (is.available() >= 256) {
									is.read(shortBuffer, 0, 256);
									bReadOK = true;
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

						if (bReadOK) {
							int cmd = Functions.BytesToInt(shortBuffer, 0);
							int res = Functions.BytesToInt(shortBuffer, 4);
							// Only a 417 answer is parsed; any other command leaves -257 and the
							// MR route below runs.
							if (cmd == 417) {
								Functions.changeMRParam(deviceId, false);
								if (res == 1001) {
									accountMessage.setnResult(256);
									// In this reply the group id is at 17, the account at 21 and
									// the password at 53, each text field holding up to 32 bytes.
									int nGroupId = Functions.BytesToInt(shortBuffer, 17);

									int i = 0;
									// Counts bytes up to the first zero but stops at 32: bytes
									// 'a','d','m',0 give i = 3 and the account "adm", while a
									// field with no zero yields all 32 bytes.
									while(i < 32 && (char)shortBuffer[21 + i] != '\0') {
										++i;
									}
									byte[] accountArray = new byte[i];
									Arrays.fill(accountArray, (byte)0);
									System.arraycopy(shortBuffer, 21, accountArray, 0, accountArray.length);
									String account = new String(accountArray);

									String password = "";
									i = 0;
									// Same scan for the password, which starts at 53, right after
									// the 32-byte account field.
									while(i < 32 && (char)shortBuffer[53 + i] != '\0') {
										++i;
									}
									byte[] passwordArray = new byte[i];
									Arrays.fill(passwordArray, (byte)0);
									System.arraycopy(shortBuffer, 53, passwordArray, 0, passwordArray.length);
									password = new String(passwordArray);
									accountMessage.setnUserID(nGroupId);
									accountMessage.setStrUserName(account);
									accountMessage.setStrPassword(password);
								} else {
									// Same detail-code mapping as setAccountViaServer, including
									// -11 and -12 mapping to -276.
									int desc = Functions.BytesToInt(shortBuffer, 8);
									switch (desc) {
										case 1011:
											accountMessage.setnResult(-260);
											break;
										case 1012:
											accountMessage.setnResult(-261);
											break;
										case 1013:
											accountMessage.setnResult(-259);
											break;
										case -12:
										case -11:
											accountMessage.setnResult(-276);
										default:
											break;
									}
								}
							}
						}
						try {
							if (os != null) {
								os.close();
							}
							if (is != null) {
								is.close();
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
			// Runs when the direct route was skipped because the IP was not an address, or when it
			// left -257; a fresh object replaces the earlier one.
			if (accountMessage == null || accountMessage.getnResult() == -257) {
				String strMRServer = deviceInfo.getStrDomain();
				int nMRPort = deviceInfo.getnPort();
				String strAccount = deviceInfo.getStrUsername();
				int nMachineID = deviceInfo.getnDevID();
				accountMessage = new AccountConfigInfo();
				accountMessage.setnResult(-257);
				// The domain and port are not used to open this connection; they travel inside the
				// request packet instead.
				Socket socket = Functions.connectToMRServer(null, 0, 8000, nMachineID);
				if (socket != null) {
					OutputStream os = null;
					InputStream is = null;
					boolean bConnected = false;
					boolean bReadOK = false;
					try {
						// An unconnected socket returns here with -257, so no further route is
						// tried.
						if (!socket.isConnected()) {
							return accountMessage;
						}
						os = socket.getOutputStream();
						is = socket.getInputStream();
						bConnected = true;
					} catch (IOException e1) {
						bConnected = false;
					}

					if (bConnected) {
						Arrays.fill(longBuffer, (byte)0);
						// MR request 117 layout: command at 0, OS type at 4, domain from 8 (50
						// bytes up to 58), port at 58, account from 62 (32 bytes up to 94), then
						// password material from 94 and the machine id at 126.
						Functions.IntToBytes(117, longBuffer, 0);
						Functions.IntToBytes(Defines.OS_PHONE_TYPE, longBuffer, 4);
						if (strMRServer != null) {
							System.arraycopy(strMRServer.getBytes(), 0, longBuffer, 8, strMRServer.getBytes().length);
						}
						Functions.IntToBytes(nMRPort, longBuffer, 58);
						if (strAccount != null) {
							System.arraycopy(strAccount.getBytes(), 0, longBuffer, 62, strAccount.getBytes().length);
						}
						byte[] byKey = new byte[112];
						Arrays.fill(byKey, (byte)0);
						if (deviceClearPwd != null) {
							// These four fixed bytes at 94-97 are written only when a password is
							// present and come before the random string at 98-113.
							longBuffer[94] = 127;
							longBuffer[95] = 111;
							longBuffer[96] = 95;
							longBuffer[97] = 100;
							String sRandomString = Functions.getCharAndNumr(16);
							System.arraycopy(sRandomString.getBytes(), 0, longBuffer, 98, sRandomString.getBytes().length);
							try {
								// Same two-layer encryption as the direct set request, but the
								// ciphertext is split: its first 12 bytes go to 114-125 and the
								// rest go after the machine id.
								byKey = Functions.encrypt(deviceClearPwd.getBytes(), LoginHelper.sRandomKey.getBytes());
								byKey = Functions.encrypt(byKey, sRandomString.getBytes());
								System.arraycopy(byKey, 0, longBuffer, 114, 12);
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
						long lMachineID = nMachineID;
						// The machine id at 126 sits between the two parts of the ciphertext.
						Functions.IntToBytes(lMachineID, longBuffer, 126);
						// Copies from byte 12 of byKey to 130; if byKey is still the 112-byte zero
						// array (null password or a failed encryption), 100 zero bytes land at 130
						// to 229.
						System.arraycopy(byKey, 12, longBuffer, 130, byKey.length - 12);
						
						try {
							// Only the first 256 bytes of the 412-byte buffer are written, though
							// the reply is expected to be 412 bytes.
							os.write(longBuffer, 0, 256);
							os.flush();
						} catch (IOException e) {
							if (os != null) {
								try {
									os.close();
								} catch (IOException e1) {

								}
							}
							if (is != null) {
								try {
									is.close();
								} catch (IOException e1) {

								}
							}
							if (socket != null) {
								try {
									socket.close();
								} catch (IOException e1) {

								}
							}
							os = null;
							is = null;
							socket = null;
						}
						
						// Up to 5 checks, 1 second apart, for a full 412-byte reply.
						Arrays.fill(longBuffer, (byte)0);
						for (int i = 0; is != null && i < 5; ++i) {
							try {
								if (is.available() >= 412) {
									is.read(longBuffer, 0, 412);
									bReadOK = true;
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
						if (bReadOK) {
							int cmd = Functions.BytesToInt(longBuffer, 0);
							int res = Functions.BytesToInt(longBuffer, 4);
							// A 217 reply puts its fields one byte earlier than the 417 reply:
							// group id at 16, account at 20 and password at 52.
							if (cmd == 217) {
								// The direct and MR get paths both pass false here, while the MR
								// set paths pass true.
								Functions.changeMRParam(nMachineID, false);
								if (res == 1001) {
									accountMessage.setnResult(256);
									int nGroupId = Functions.BytesToInt(longBuffer, 16);

									int i = 0;
									while(i < 32 && (char)longBuffer[20 + i] != '\0') {
										++i;
									}
									byte[] accountArray = new byte[i];
									Arrays.fill(accountArray, (byte)0);
									System.arraycopy(longBuffer, 20, accountArray, 0, accountArray.length);
									String account = new String(accountArray);

									String password = "";
									i = 0;
									while(i < 32 && (char)longBuffer[52 + i] != '\0') {
										++i;
									}
									byte[] passwordArray = new byte[i];
									Arrays.fill(passwordArray, (byte)0);
									System.arraycopy(longBuffer, 52, passwordArray, 0, passwordArray.length);
									password = new String(passwordArray);
									accountMessage.setnUserID(nGroupId);
									accountMessage.setStrUserName(account);
									accountMessage.setStrPassword(password);
								} else {
									// Unlike the direct route, this mapping has no case for -11 or
									// -12, so those leave nResult at -257.
									switch (Functions.BytesToInt(longBuffer, 8)) {
										case 1011:
											accountMessage.setnResult(-260);
											break;
										case 1012:
											accountMessage.setnResult(-261);
											break;
										case 1013:
											accountMessage.setnResult(-259);
											break;
										default:
											break;
									}
								}
							}
						}
						try {
							if (os != null) {
								os.close();
							}
							if (is != null) {
								is.close();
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
		}  //旧版本
		else {

			// Older devices get the cleartext 117 request sent straight to their IP first, with no
			// version-specific header.
			if (Functions.isIpAddress(deviceInfo.getStrIP())) {
				// 通过局域网直连设备获取
				String strIP = deviceInfo.getStrIP();
				int nPort = deviceInfo.getnPort();
				String strUserName = deviceInfo.getStrUsername();
				int deviceId = deviceInfo.getnDevID();
				accountMessage = new AccountConfigInfo();
				accountMessage.setnResult(-257);
				Socket socket = Functions.connectToServer(strIP, nPort, 2000);
				if (socket != null) {
					OutputStream os = null;
					InputStream is = null;
					boolean bConnected = false;
					boolean bReadOK = false;
					try {
						if (socket.isConnected()) {
							os = socket.getOutputStream();
							is = socket.getInputStream();
							bConnected = true;
						}
					} catch (IOException e1) {
						bConnected = false;
					}
					if (bConnected) {
						// Older direct layout: command at 0, username from 4 (32 bytes), cleartext
						// password from 36 (32 bytes), device id at 68; all 412 bytes are sent.
						Arrays.fill(longBuffer, (byte)0);
						Functions.IntToBytes(117, longBuffer, 0);
						if (strUserName != null && strUserName.length() > 0) {
							System.arraycopy(strUserName.getBytes(), 0, longBuffer, 4, strUserName.getBytes().length);
						}
						if (deviceClearPwd != null && deviceClearPwd.length() > 0) {
							System.arraycopy(deviceClearPwd.getBytes(), 0, longBuffer, 36, deviceClearPwd.getBytes().length);
						}
						Functions.IntToBytes(deviceId, longBuffer, 68);
						try {
							os.write(longBuffer, 0, 412);
							os.flush();
						} catch (IOException e) {
							if (os != null) {
								try {
									os.close();
								} catch (IOException e1) {

								}
							}
							if (is != null) {
								try {
									is.close();
								} catch (IOException e1) {

								}
							}
							if (socket != null) {
								try {
									socket.close();
								} catch (IOException e1) {

								}
							}
							os = null;
							is = null;
							socket = null;
						}
						// Cleared before reading; the reply must reach 412 available bytes within
						// 5 one-second checks.
						Arrays.fill(longBuffer, (byte)0);
						for (int i = 0; is != null && i < 5; ++i) {
							try {
								if (is.available() >= 412) {
									is.read(longBuffer, 0, 412);
									bReadOK = true;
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
						if (bReadOK) {
							int cmd = Functions.BytesToInt(longBuffer, 0);
							int res = Functions.BytesToInt(longBuffer, 4);
							// Same 217 reply layout as the MR route: group at 16, account at 20,
							// password at 52.
							if (cmd == 217) {
								Functions.changeMRParam(deviceId, false);
								if (res == 1001) {
									accountMessage.setnResult(256);
									Functions.BytesToInt(longBuffer, 8);
									Functions.BytesToInt(longBuffer, 12);

									int nGroupId = Functions.BytesToInt(longBuffer, 16);

									int i = 0;
									while(i < 32 && (char)longBuffer[20 + i] != '\0') {
										++i;
									}
									byte[] accountArray = new byte[i];
									Arrays.fill(accountArray, (byte)0);
									System.arraycopy(longBuffer, 20, accountArray, 0, accountArray.length);
									String account = new String(accountArray);

									String password = "";
									i = 0;
									while(i < 32 && (char)longBuffer[52 + i] != '\0') {
										++i;
									}
									byte[] passwordArray = new byte[i];
									Arrays.fill(passwordArray, (byte)0);
									System.arraycopy(longBuffer, 52, passwordArray, 0, passwordArray.length);
									password = new String(passwordArray);
									accountMessage.setnUserID(nGroupId);
									accountMessage.setStrUserName(account);
									accountMessage.setStrPassword(password);
								} else {
									switch (Functions.BytesToInt(longBuffer, 8)) {
										case 1011:
											accountMessage.setnResult(-260);
											break;
										case 1012:
											accountMessage.setnResult(-261);
											break;
										case 1013:
											accountMessage.setnResult(-259);
											break;
										default:
											break;
									}
								}
							}
						}
						try {
							if (os != null) {
								os.close();
							}
							if (is != null) {
								is.close();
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
			// Also runs when the device IP is not an address, since accountMessage is then still
			// null.
			if (accountMessage == null || accountMessage.getnResult() == -257) {
				String strMRServer = deviceInfo.getStrDomain();
				int nMRPort = deviceInfo.getnPort();
				String strAccount = deviceInfo.getStrUsername();
				int nMachineID = deviceInfo.getnDevID();
				accountMessage = new AccountConfigInfo();
				accountMessage.setnResult(-257);
				// This call passes an extra empty int array, unlike the other connectToMRServer
				// calls in this class.
				Socket socket = Functions.connectToMRServer(null, 0, 8000, nMachineID, new int[]{});
				if (socket != null) {
					OutputStream os = null;
					InputStream is = null;
					boolean bConnected = false;
					boolean bReadOK = false;
					try {
						if (!socket.isConnected()) {
							return accountMessage;
						}
						os = socket.getOutputStream();
						is = socket.getInputStream();
						bConnected = true;
					} catch (IOException e1) {
						bConnected = false;
					}
					if (bConnected) {
						// Same header as the newer MR request, but the converted password goes in
						// clear from 94 and the machine id sits at 126 with nothing after it.
						Arrays.fill(longBuffer, (byte)0);
						Functions.IntToBytes(117, longBuffer, 0);
						Functions.IntToBytes(Defines.OS_PHONE_TYPE, longBuffer, 4);
						if (strMRServer != null) {
							System.arraycopy(strMRServer.getBytes(), 0, longBuffer, 8, strMRServer.getBytes().length);
						}
						Functions.IntToBytes(nMRPort, longBuffer, 58);
						if (strAccount != null) {
							System.arraycopy(strAccount.getBytes(), 0, longBuffer, 62, strAccount.getBytes().length);
						}
						if (deviceClearPwd != null) {
							System.arraycopy(deviceClearPwd.getBytes(), 0, longBuffer, 94, deviceClearPwd.getBytes().length);
						}
						Functions.IntToBytes(nMachineID, longBuffer, 126);
						try {
							// Again only the first 256 bytes are sent.
							os.write(longBuffer, 0, 256);
							os.flush();
						} catch (IOException e) {
							if (os != null) {
								try {
									os.close();
								} catch (IOException e1) {

								}
							}
							if (is != null) {
								try {
									is.close();
								} catch (IOException e1) {

								}
							}
							if (socket != null) {
								try {
									socket.close();
								} catch (IOException e1) {

								}
							}
							os = null;
							is = null;
							socket = null;
						}
						Arrays.fill(longBuffer, (byte)0);
						// Polls up to 5 times, 1 second apart, for a full 412-byte reply; a write
						// failure has already nulled is and skips this loop.
						for (int i = 0; is != null && i < 5; ++i) {
							try {
								if (is.available() >= 412) {
									is.read(longBuffer, 0, 412);
									bReadOK = true;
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
						// The 217 reply is parsed exactly as in the older direct route above.
						if (bReadOK) {
							int cmd = Functions.BytesToInt(longBuffer, 0);
							int res = Functions.BytesToInt(longBuffer, 4);
							if (cmd == 217) {
								Functions.changeMRParam(nMachineID, false);
								if (res == 1001) {
									accountMessage.setnResult(256);
									int nGroupId = Functions.BytesToInt(longBuffer, 16);

									int i = 0;
									while(i < 32 && (char)longBuffer[20 + i] != '\0') {
										++i;
									}
									byte[] accountArray = new byte[i];
									Arrays.fill(accountArray, (byte)0);
									System.arraycopy(longBuffer, 20, accountArray, 0, accountArray.length);
									String account = new String(accountArray);

									String password = "";
									i = 0;
									while(i < 32 && (char)longBuffer[52 + i] != '\0') {
										++i;
									}
									byte[] passwordArray = new byte[i];
									Arrays.fill(passwordArray, (byte)0);
									System.arraycopy(longBuffer, 52, passwordArray, 0, passwordArray.length);
									password = new String(passwordArray);
									accountMessage.setnUserID(nGroupId);
									accountMessage.setStrUserName(account);
									accountMessage.setStrPassword(password);
								} else {
									switch (Functions.BytesToInt(longBuffer, 8)) {
										case 1011:
											accountMessage.setnResult(-260);
											break;
										case 1012:
											accountMessage.setnResult(-261);
											break;
										case 1013:
											accountMessage.setnResult(-259);
											break;
										default:
											break;
									}
								}
							}
						}

						try {
							if (os != null) {
								os.close();
							}
							if (is != null) {
								is.close();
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
		// Null only for invalid deviceInfo; otherwise the last route tried decides the result, and
		// -257 means no route got an answer.
		return accountMessage;
	}

	/**
	 * 2.设置设备的登录信息
	 * @param deviceInfo 设备信息
	 * @param strNewAccount 新的账号
	 * @param strPwd   新的密码
	 * @param nGroupID   用户组
	 * @param devHandle
	 */
	public static AccountConfigInfo setAccountConfig(DeviceInfo deviceInfo, String strNewAccount, String strPwd, int nGroupID, LoginHandle devHandle)
	{
		LogUtils.i("APSETTEST", "run: setAccountConfig");
		// Stays null, and is returned as null, when deviceInfo fails the basic checks below.
		AccountConfigInfo accountMessage = null;
		if (deviceInfo == null || deviceInfo.getnDevID() <= 0
				|| deviceInfo.getnPort() <= 0)
		{
			return accountMessage;
		}
		String deviceClearPwd = GlobalDefines.changeDevPwd(deviceInfo.getStrPassword());
		// The new password goes through the same changeDevPwd conversion as the stored one before
		// any route uses it.
		String strNewClearPwd = GlobalDefines.changeDevPwd(strPwd);
		// Both the stored username and the new account must be non-empty; this check also lets the
		// code below use strNewAccount without a null test.
		if (deviceInfo.getStrUsername() == null || deviceInfo.getStrUsername().length() <= 0 ||  
			strNewAccount == null || strNewAccount.length() <= 0) //需要旧的账号
		{
			accountMessage = new AccountConfigInfo();
			accountMessage.setnResult(ResultCode.RESULT_CODE_FAIL_USER_NULL);
			return accountMessage;
		}
		// devHandle must not be null; the newer protocol hands off to the two helper methods, and
		// the older one is written inline below.
		if(devHandle.getVersion() >= Functions.SETTING_VERSION)   //新版本
		{
			LogUtils.i("APSETTEST", "run: setAccountConfig 新 -> device.getStrIP() " + devHandle.isbInLan() + ", " + deviceInfo.getStrIP() + ", " + devHandle.getStrIP() + ", " + devHandle.getStrLanIP() + ", " + devHandle.getStrMRServer());
			// In the LAN case the order is the handle's LAN IP, then the device IP, then the MR
			// server, and each later step runs only while nResult is -257.
			if (devHandle.isbInLan()) {
				if (Functions.isIpAddress(devHandle.getStrLanIP()))
				{

					// Uses the handle's port with its LAN IP, while the device IP attempt below
					// uses deviceInfo's port.
					accountMessage = setAccountViaServer(devHandle.getStrLanIP(), devHandle.getnPort(), devHandle, strNewAccount, strNewClearPwd, deviceInfo.getnDevID());
				}
				if ((accountMessage == null || accountMessage.getnResult() == -257)
						&& Functions.isIpAddress(deviceInfo.getStrIP())) {
					accountMessage = setAccountViaServer(deviceInfo.getStrIP(), deviceInfo.getnPort(), devHandle, strNewAccount, strNewClearPwd, deviceInfo.getnDevID());
				}
				// The MR route gets the stored password for authentication and the new one to set;
				// both were converted by changeDevPwd.
				if (accountMessage == null || accountMessage.getnResult() == -257) {
					String strMRServer = deviceInfo.getStrDomain();
					int nMRPort = deviceInfo.getnPort();
					String strAccount = deviceInfo.getStrUsername();
					accountMessage = setAccountViaMRServer(nMRPort, deviceInfo.getnDevID(), nGroupID, strMRServer, strAccount, strNewAccount, deviceClearPwd, strNewClearPwd);
				}
			} else {

				// Outside the LAN the order is reversed: MR server first, then the device IP if
				// the MR route left -257.
				String strMRServer = deviceInfo.getStrDomain();
				int nMRPort = deviceInfo.getnPort();
				String strAccount = deviceInfo.getStrUsername();
				accountMessage = setAccountViaMRServer(nMRPort, deviceInfo.getnDevID(), nGroupID, strMRServer, strAccount, strNewAccount, deviceClearPwd, strNewClearPwd);
				// setAccountViaMRServer always returns an object, so no null test is needed here.
				if (accountMessage.getnResult() == -257 && Functions.isIpAddress(deviceInfo.getStrIP())) {
					accountMessage = setAccountViaServer(deviceInfo.getStrIP(), deviceInfo.getnPort(), devHandle, strNewAccount, strNewClearPwd, deviceInfo.getnDevID());
				}
			}
		}
		else  //旧版本
		{
			// The older protocol starts from -257 so that the MR fallback below runs when the
			// direct exchange gets no answer.
			accountMessage = new AccountConfigInfo();
			accountMessage.setnResult(-257);
			String strIP = deviceInfo.getStrIP();
			int nPort = deviceInfo.getnPort();
			String strUserName = deviceInfo.getStrUsername();
			int nDevID = deviceInfo.getnDevID();
			Socket socket = Functions.connectToServer(strIP, nPort, 2000);
			if (socket != null)
			{
				OutputStream os = null;
				InputStream is = null;
				boolean bConnected = false;
				boolean bReadOK = false;
				try {
					if (socket.isConnected()) {
						os = socket.getOutputStream();
						is = socket.getInputStream();
						bConnected = true;
					}
				} catch (IOException e1) {
					bConnected = false;
				}

				if (bConnected) {
					Arrays.fill(longBuffer, (byte) 0);
					// Older direct 118 layout: command at 0, username 4-35, current password
					// 36-67, group at 68, new account 72-103, new password 104-135, device id at
					// 136; all 412 bytes are sent.
					int requestCmd = 118;
					Functions.IntToBytes(requestCmd, longBuffer, 0);
					if (strUserName != null && strUserName.length() > 0) {
						System.arraycopy(strUserName.getBytes(), 0, longBuffer, 4, strUserName.getBytes().length);
					}
					if (deviceClearPwd != null && deviceClearPwd.length() > 0) {
						System.arraycopy(deviceClearPwd.getBytes(), 0, longBuffer, 36, deviceClearPwd.getBytes().length);
					}
					Functions.IntToBytes(nGroupID, longBuffer, 68);
					if (strNewAccount.length() > 0) {
						System.arraycopy(strNewAccount.getBytes(), 0, longBuffer, 72, strNewAccount.getBytes().length);
					}
					if (strNewClearPwd != null && strNewClearPwd.length() > 0) {
						System.arraycopy(strNewClearPwd.getBytes(), 0, longBuffer, 104, strNewClearPwd.getBytes().length);
					}
					Functions.IntToBytes(nDevID, longBuffer, 136);
					try {
						os.write(longBuffer, 0, 412);
						os.flush();
					} catch (IOException e) {
						if (os != null) {
							try {
								os.close();
							} catch (IOException e1) {

							}
						}
						if (is != null) {
							try {
								is.close();
							} catch (IOException e1) {

							}
						}
						if (socket != null) {
							try {
								socket.close();
							} catch (IOException e1) {

							}
						}
						os = null;
						is = null;
						socket = null;
					}
					// Reply expected in full within 5 one-second checks.
					Arrays.fill(longBuffer, (byte) 0);
					for (int i = 0; is != null && i < 5; ++i) {
						try {
							if (is.available() >= 412) {
								is.read(longBuffer, 0, 412);
								bReadOK = true;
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
					if (bReadOK) {
						int cmd = Functions.BytesToInt(longBuffer, 0);
						int res = Functions.BytesToInt(longBuffer, 4);
						int nDesc = Functions.BytesToInt(longBuffer, 8);
						// Only a 218 reply counts; on status 1001 the sent account and converted
						// password are echoed back.
						if (cmd == 218) {
							Functions.changeMRParam(nDevID, false);
							if (res == 1001) {
								accountMessage.setnResult(256);
								accountMessage.setStrUserName(strNewAccount);
								accountMessage.setStrPassword(strNewClearPwd);
							} else {
								switch (nDesc) {
									case 1011:
										accountMessage.setnResult(-260);
										break;
									case 1012:
										accountMessage.setnResult(-261);
										break;
									case 1013:
										accountMessage.setnResult(-259);
										break;
									default:
										break;
								}
							}
						}
					}
					try {
						if (os != null) {
							os.close();
						}
						if (is != null) {
							is.close();
						}
						if (socket != null) {
							socket.close();
						}
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}

			// Falls back to the MR route with a fresh object whenever the direct attempt left
			// -257.
			if (accountMessage.getnResult() == -257) {
				String strMRServer = deviceInfo.getStrDomain();
				int nMRPort = deviceInfo.getnPort();
				String strAccount = deviceInfo.getStrUsername();
				int nMachineID = deviceInfo.getnDevID();
				accountMessage = new AccountConfigInfo();
				accountMessage.setnResult(-257);
				Socket mrSocket = Functions.connectToMRServer(null, 0, 8000, nMachineID);
				if (mrSocket != null)
				{
					OutputStream os = null;
					InputStream is = null;
					boolean bConnected = false;
					boolean bReadOK = false;
					try {
						// An unconnected socket returns -257 here.
						if (!mrSocket.isConnected()) {
							return accountMessage;
						}
						os = mrSocket.getOutputStream();
						is = mrSocket.getInputStream();
						bConnected = true;
					} catch (IOException e1) {
						bConnected = false;
					}
					if (bConnected)
					{
						Arrays.fill(longBuffer, (byte)0);
						int requestCmd = 118;
						// Older MR 118 layout: the 117 header up to the cleartext password at 94,
						// then group at 126, new account 130-161, new password 162-193 and machine
						// id at 194; only 256 bytes are sent.
						Functions.IntToBytes(requestCmd, longBuffer, 0);
						Functions.IntToBytes(Defines.OS_PHONE_TYPE, longBuffer, 4);
						if (strMRServer != null) {
							System.arraycopy(strMRServer.getBytes(), 0, longBuffer, 8, strMRServer.getBytes().length);
						}
						Functions.IntToBytes(nMRPort, longBuffer, 58);
						if (strAccount != null) {
							System.arraycopy(strAccount.getBytes(), 0, longBuffer, 62, strAccount.getBytes().length);
						}
						if (deviceClearPwd != null) {
							System.arraycopy(deviceClearPwd.getBytes(), 0, longBuffer, 94, deviceClearPwd.getBytes().length);
						}
						Functions.IntToBytes(nGroupID, longBuffer, 126);
						
						if (strNewAccount.length() > 0) {
							System.arraycopy(strNewAccount.getBytes(), 0, longBuffer, 130, strNewAccount.getBytes().length);
						}
						if (strNewClearPwd != null && strNewClearPwd.length() > 0) {
							System.arraycopy(strNewClearPwd.getBytes(), 0, longBuffer, 162, strNewClearPwd.getBytes().length);
						}
						
						Functions.IntToBytes(nMachineID, longBuffer, 194);
						
						try {
							os.write(longBuffer, 0, 256);
							os.flush();
						} catch (IOException e) {
							if (os != null) {
								try {
									os.close();
								} catch (IOException e1) {

								}
							}
							if (is != null) {
								try {
									is.close();
								} catch (IOException e1) {

								}
							}
							if (mrSocket != null) {
								try {
									mrSocket.close();
								} catch (IOException e1) {

								}
							}
							os = null;
							is = null;
							mrSocket = null;
						}
						// Polls up to 5 times, 1 second apart, for a full 412-byte reply.
						Arrays.fill(longBuffer, (byte)0);
						for (int i = 0; is != null && i < 5; ++i) {
							try {
								if (is.available() >= 412) {
									is.read(longBuffer, 0, 412);
									bReadOK = true;
									break;
								} else {
									try {
										Thread.sleep(1000);
									} catch (InterruptedException e) {
										e.printStackTrace();
									}
								}
							} catch (IOException e) 
							{
								e.printStackTrace();
								break;
							}
						}
						if (bReadOK) {
							int cmd = Functions.BytesToInt(longBuffer, 0);
							int res = Functions.BytesToInt(longBuffer, 4);
							int nDesc = Functions.BytesToInt(longBuffer, 8);
							LogUtils.i("APSETTEST", "run: setAccountMessageMRServer cmd = " + cmd + " ,value = "+ res + " ,Desc = " + nDesc);
							
							if (cmd == 218) {
								// The MR set routes pass true here, unlike the direct routes,
								// which pass false.
								Functions.changeMRParam(nMachineID, true);
								if (res == 1001) {
									accountMessage.setnResult(256);
									accountMessage.setStrUserName(strNewAccount);
									accountMessage.setStrPassword(strNewClearPwd);
								} else {
									switch (nDesc) {
									case 1011:
										accountMessage.setnResult(-260);
										break;
									case 1012:
										accountMessage.setnResult(-261);
										break;
									case 1013:
										accountMessage.setnResult(-259);
										break;
									default:
										break;
									}
								}
							}
						}
						
						try {
							if (os != null) {
								os.close();
							}
							if (is != null) {
								is.close();
							}
							if (mrSocket != null) {
								mrSocket.close();
							}
						} catch (IOException e) {
							e.printStackTrace();
						}
					}
				}
			}
		}
		
		// Never null past the initial deviceInfo check; -257 means no route answered.
		return accountMessage;
	}

	/**
	 * 通过MR服务器设置设备的账号信息
	 * @param nPort 设备端口号
	 * @param nMachineID 设备id
	 * @param nGroupID 用户组
	 * @param strMRServer  mr服务器
	 * @param strAccount 用户名
	 * @param strNewAccount 新用户名
	 * @param strPassword 当前密码
	 * @param strNewPassword 新密码
	 */
	public static AccountConfigInfo setAccountViaMRServer(int nPort, int nMachineID, int nGroupID, String strMRServer, String strAccount, String strNewAccount, String strPassword, String strNewPassword){
		LogUtils.i("APSETTEST", "run: setAccountMessageMRServerEX");
		// One MR connection and one round trip with the encrypted-password 118 request; the result
		// starts at -257 and becomes something else only after a 218 reply.
		AccountConfigInfo accountMessage= new AccountConfigInfo();
		Socket socket = null;
		OutputStream os = null;
		InputStream is = null;
		boolean bConnected = false;
		boolean bReadOK = false;

		accountMessage.setnResult(-257);
		// A null socket returns -257 at once, so setAccountConfig can go on to the device IP.
		socket = Functions.connectToMRServer(null, 0, 8000, nMachineID);
		if(socket == null)
		{
			LogUtils.i("APSETTEST", "run: setAccountMessageMRServerEX socket is null!");
			return accountMessage;
		}


		try {
			if (!socket.isConnected()) {
				return accountMessage;
			}
			os = socket.getOutputStream();
			is = socket.getInputStream();
			bConnected = true;
		} catch (IOException e1) {
			bConnected = false;
		}

		if (bConnected)
		{
			Arrays.fill(longBuffer, (byte)0);
			// Layout: command 118 at 0, OS type at 4, domain 8-57, port at 58, account 62-93,
			// password block 94-125, group at 126, new account 130-161, encrypted new password
			// 162-193, machine id at 194, and the rest of the current-password ciphertext from
			// 198.
			Functions.IntToBytes(118, longBuffer, 0);
			Functions.IntToBytes(Defines.OS_PHONE_TYPE, longBuffer, 4);
			if (strMRServer != null) {
				System.arraycopy(strMRServer.getBytes(), 0, longBuffer, 8, strMRServer.getBytes().length);
			}
			Functions.IntToBytes(nPort, longBuffer, 58);
			if (strAccount != null) {
				System.arraycopy(strAccount.getBytes(), 0, longBuffer, 62, strAccount.getBytes().length);
			}

			byte[] byKey = new byte[112];
			Arrays.fill(byKey, (byte)0);
			// One random string serves as the second key for both the current and the new
			// password, and it is sent in clear only when strPassword is non-null.
			String sRandomString = Functions.getCharAndNumr(16);
			if (strPassword != null) {
				// Same four fixed bytes as the 117 MR request, written only when a current
				// password is given.
				longBuffer[94] = 127;
				longBuffer[95] = 111;
				longBuffer[96] = 95;
				longBuffer[97] = 100;
				System.arraycopy(sRandomString.getBytes(), 0, longBuffer, 98, sRandomString.getBytes().length);
				try {
					byKey = Functions.encrypt(strPassword.getBytes(), LoginHelper.sRandomKey.getBytes()); // 加密账户密码
					byKey = Functions.encrypt(byKey, sRandomString.getBytes());
					System.arraycopy(byKey, 0, longBuffer, 114, 12);            //复制其中的12个字节
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			long lGroupId = nGroupID;
			// The group id here takes offset 126, which the 117 request uses for the machine id.
			Functions.IntToBytes(lGroupId, longBuffer, 126);


			// The new account gets 32 bytes, from 130 up to the new-password field at 162.
			if (strNewAccount != null && strNewAccount.length() > 0) {
				System.arraycopy(strNewAccount.getBytes(), 0, longBuffer, 130, strNewAccount.getBytes().length); //新用户名
			}

			// The new password is double-encrypted like the current one, and exactly 32 bytes of
			// the result are copied; if encryption fails, 162-193 stay zero.
			byte[] encodeNewPwdBuffer1 = new byte[32];
			Arrays.fill(encodeNewPwdBuffer1, (byte)0);
			if (strNewPassword != null && strNewPassword.length() > 0) {
				try {
					encodeNewPwdBuffer1 = Functions.encrypt(strNewPassword.getBytes(), LoginHelper.sRandomKey.getBytes());
					encodeNewPwdBuffer1 = Functions.encrypt(encodeNewPwdBuffer1, sRandomString.getBytes());
					System.arraycopy(encodeNewPwdBuffer1, 0, longBuffer, 162, 32);   // 新密码复制 32个字节
				} catch (Exception e) {
					e.printStackTrace();
				}
			}



			long lMachineID = nMachineID;
			// The machine id moves to 194 because the new-account fields fill 130-193.
			Functions.IntToBytes(lMachineID, longBuffer, 194);

			// Copies byKey from byte 12 on: with the default 112-byte zero array that is 100 bytes
			// at 198 to 297, which fits the 412-byte buffer, though only bytes 0-255 are written
			// below.
			System.arraycopy(byKey, 12, longBuffer, 198, byKey.length - 12);

			try {
				os.write(longBuffer, 0, 256);
				os.flush();
			} catch (IOException e) {
				if (os != null) {
					try {
						os.close();
					} catch (IOException e1) {

					}
				}
				if (is != null) {
					try {
						is.close();
					} catch (IOException e1) {

					}
				}
				if (socket != null) {
					try {
						socket.close();
					} catch (IOException e1) {

					}
				}
				os = null;
				is = null;
				socket = null;
			}
			LogUtils.i("APSETTEST", "run: setAccountMessageMRServerEX read start!");
			Arrays.fill(longBuffer, (byte)0);
			// Up to 12 checks, 500 ms apart (about 6 seconds), for a full 412-byte reply.
			for (int i = 0; is != null && i < 12; ++i) {
				try {
					if (is.available() >= 412) {
						is.read(longBuffer, 0, 412);
						bReadOK = true;
						break;
					} else {
						try {
							Thread.sleep(500); // 每0.5秒检查一次，最多12次
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
					}
				} catch (IOException e) {
					LogUtils.e("APSETTEST", "run: setAccountMessageMRServerEX e = " + e);
					e.printStackTrace();
					break;
				}
			}
			LogUtils.i("APSETTEST", "run: setAccountMessageMRServerEX bReadOK = " + bReadOK);
			if (bReadOK) {
				LogUtils.i("APSETTEST", "run: setAccountMessageMRServerEX cmd = " + Functions.BytesToInt(longBuffer, 0) + " ,value = "+ Functions.BytesToInt(longBuffer, 4) + " ,Desc = " + Functions.BytesToInt(longBuffer, 8));
				
				int requestBack = Functions.BytesToInt(longBuffer, 0);
				int res = Functions.BytesToInt(longBuffer, 4);
				int nDesc = Functions.BytesToInt(longBuffer, 8);
				// Only a 218 reply changes the result; on status 1001 the returned object holds
				// the new account and new password as the caller passed them.
				if (requestBack == 218) {
					Functions.changeMRParam(nMachineID, true);
					if (res == 1001) {
						accountMessage.setnResult(256);
						accountMessage.setStrUserName(strNewAccount);
						accountMessage.setStrPassword(strNewPassword);
					} else {
						switch (nDesc) {
						case 1011:
							accountMessage.setnResult(-260);
							break;
						case 1012:
							accountMessage.setnResult(-261);
							break;
						case 1013:
							accountMessage.setnResult(-259);
							break;
						default:
							break;
						}
					}
				}
			}




			try {
				if (os != null) {
					os.close();
				}
				if (is != null) {
					is.close();
				}
				if (socket != null) {
					socket.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		// The caller gets -257 for no socket, a failed write, a short or missing reply, a wrong
		// command or an unmapped detail code.
		return accountMessage;
	}

}
