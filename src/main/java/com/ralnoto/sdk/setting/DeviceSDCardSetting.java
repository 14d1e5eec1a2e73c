/*
 * Asks a device to format its SD card and returns the integer the device sends back. Old-platform
 * devices are first tried over a direct TCP connection to their IP. When that yields 0 or -1, the
 * request goes through a relay server connection instead. New-platform devices go through
 * DeviceConfigSetting.startActionNewPlatform. Requests and replies are built in two shared static
 * byte buffers, which is why the method is synchronized on the class and each path zero-fills a
 * buffer before building a request and again before reading a reply. The login handle's version
 * selects between a handle-based format request and username/password request layouts.
 */
package com.ralnoto.sdk.setting;

import com.ralnoto.sdk.defines.Defines;
import com.ralnoto.sdk.defines.Protocol;
import com.ralnoto.sdk.media.LoginHandle;
import com.ralnoto.sdk.media.LoginHelper;
import com.ralnoto.sdk.objects.ActionResult;
import com.ralnoto.sdk.objects.DeviceInfo;
import com.ralnoto.sdk.tools.Functions;
import com.ralnoto.sdk.tools.GlobalDefines;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;
import java.util.Arrays;

public class DeviceSDCardSetting {
	/**
	 * Shared 412-byte scratch buffer for the credential-based and relay requests and for their
	 * replies; its length also sets how many reply bytes those paths wait for.
	 */
	public static final byte[] settingBuffer = new byte[412];
	/**
	 * Shared 256-byte scratch buffer for the handle-based direct format request; its first 32
	 * bytes also receive that request's reply.
	 */
	public static final byte[] formatBuffer = new byte[256];

	/**
	 * Returns 0 when deviceInfo is null or has a non-positive ID or port, when the username is
	 * empty on the old platform, or when no reply is read. Returns -1 when the relay socket cannot
	 * be opened or its streams obtained. Otherwise it returns the int at offset 4 of a recognised
	 * reply, or the new-platform action result with 256 mapped to 1001.
	 */
	public static synchronized int setSDCardFormat(DeviceInfo deviceInfo, LoginHandle loginHandle) {
		int iResult = 0;
		if(null != deviceInfo && deviceInfo.getnDevID() > 0 && deviceInfo.getnPort() > 0) {
			// A null handle is treated as old platform; only a non-null handle at or above
			// DEVICE_PLATFORM_TYPE_NEW takes the new-platform branch.
			if(null == loginHandle || loginHandle.getPlatformType() < Defines.DEVICE_PLATFORM_TYPE_NEW) {
				// The converted password is computed once and reused by every old-platform request
				// below.
				String strOldDevPwd = GlobalDefines.changeDevPwd(deviceInfo.getStrPassword());
				if(null != deviceInfo.getStrUsername() && deviceInfo.getStrUsername().length() > 0) {
					// -1 means the direct attempt was not made: a device without an IP address
					// skips it, and this value then triggers the relay fallback.
					iResult = -1;
					// A handle at or above SETTING_VERSION authorises the format with its login
					// handle value; otherwise the requests carry the username and password.
					if(loginHandle != null && loginHandle.getVersion() >= Functions.SETTING_VERSION) {
						if(Functions.isIpAddress(deviceInfo.getStrIP())) {
							iResult = 0;
							String strDeviceIP = deviceInfo.getStrIP();
							int iPort = deviceInfo.getnPort();
							int iDeviceId = deviceInfo.getnDevID();

							// Direct attempt with a 2000 ms connect timeout; a null socket leaves
							// iResult at 0, which also triggers the relay fallback.
							Socket socket = Functions.connectToServer(strDeviceIP, iPort, 2000);
							if(socket != null) {
								OutputStream os = null;
								InputStream is = null;
								boolean bLinkStatus = true;
								try {
									if(socket.isConnected()) {
										os = socket.getOutputStream();
										is = socket.getInputStream();
									} else {
										bLinkStatus = false;
									}
								} catch(IOException e) {
									bLinkStatus = false;
								}
								// The socket is closed here because the send and close blocks
								// below are skipped when streams could not be obtained.
								if(!bLinkStatus) {
									try {
										socket.close();
									} catch(IOException e) {
									}
								}
								if(bLinkStatus) {
									byte[] writeData = formatBuffer;
									Arrays.fill(writeData, (byte) 0);
									// Format request layout: command 341 at offset 0, device ID at
									// 4, the byte 1 at 8 and the login handle value from 9; all
									// 256 bytes are sent.
									Functions.IntToBytes(341, writeData, 0);
									Functions.IntToBytes(iDeviceId, writeData, 4);
									writeData[8] = 1;
									Functions.IntToBytes(loginHandle.getlHandle(), writeData, 9);
									try {
										os.write(writeData, 0, writeData.length);
										os.flush();
									} catch(IOException e) {
										try {
											if(os != null) {
												os.close();
											}
										} catch(IOException e1) {
										}
										try {
											if(is != null) {
												is.close();
											}
										} catch(IOException e1) {
										}
										try {
											if(socket != null) {
												socket.close();
											}
										} catch(IOException e1) {
										}
										// Clearing the references after a failed write makes the
										// reply loop see a null stream and skip, and leaves the
										// final close block nothing to close.
										socket = null;
										os = null;
										is = null;
									}
									Arrays.fill(formatBuffer, (byte) 0);
									int iTryReceiveTimes = 0;
									// Polls up to five times, one second apart, until 32 bytes are
									// available, and reads at most once. For example, if nothing
									// arrives in five polls, the loop ends after about five
									// seconds with iResult still 0.
									while(is != null && iTryReceiveTimes < 5) {
										try {
											byte[] readData;
											if(is.available() < 32) {
												try {
													Thread.sleep(1000);
												} catch(InterruptedException e) {
													e.printStackTrace();
												}
												iTryReceiveTimes++;
												continue;
											}
											readData = formatBuffer;
											is.read(readData, 0, 32);
											// Only a reply headed 441 sets the result; any other
											// header leaves 0, which sends the call on to the
											// relay.
											if(Functions.BytesToInt(readData, 0) == 441) {
												iResult = Functions.BytesToInt(readData, 4);
											}
											break;
										} catch(IOException e) {
											e.printStackTrace();
										}
										break;
									}
									try {
										if(os != null) {
											os.close();
										}
										if(is != null) {
											is.close();
										}
										if(socket != null) {
											socket.close();
										}
									} catch(IOException e) {
										e.printStackTrace();
									}
								}
							}
						}
						// Fall back to the relay server when the direct connection gave no result
						if(iResult == -1 || iResult == 0) {
							// A direct reply of 0 also reaches this branch. Resetting to -1 means
							// a relay socket that cannot be opened or used makes the method return
							// -1.
							iResult = -1;
							String strDomainName = deviceInfo.getStrDomain();
							int iMRServerPort = deviceInfo.getnPort();
							String strUserName = deviceInfo.getStrUsername();
							int iDeviceId = deviceInfo.getnDevID();

							// Relay connection with an 8000 ms timeout, located by device ID
							// alone; the address and port arguments are null and 0.
							Socket socket = Functions.connectToMRServer(null, 0, 8000, iDeviceId);
							if(socket != null) {
								OutputStream os = null;
								InputStream is = null;
								boolean bLinkStatus = true;
								try {
									if(socket.isConnected()) {
										os = socket.getOutputStream();
										is = socket.getInputStream();
									} else {
										bLinkStatus = false;
									}
								} catch(IOException e) {
									bLinkStatus = false;
								}
								if(!bLinkStatus) {
									try {
										socket.close();
									} catch(IOException e) {
									}
								}
								if(bLinkStatus) {
									byte[] sendBytes = settingBuffer;
									Arrays.fill(sendBytes, (byte) 0);
									// Relay request layout: command 881 at 0, phone OS type at 4,
									// domain bytes from 8, device port at 58, username from 62, a
									// credential block at 94–125, device ID at 126 and command 141
									// at 130.
									Functions.IntToBytes(881, sendBytes, 0);
									Functions.IntToBytes(Defines.OS_PHONE_TYPE, sendBytes, 4);
									if(strDomainName != null) {
										System.arraycopy(strDomainName.getBytes(), 0, sendBytes, 8,
												strDomainName.getBytes().length);
									}
									Functions.IntToBytes(iMRServerPort, sendBytes, 58);
									if(strUserName != null) {
										System.arraycopy(strUserName.getBytes(), 0, sendBytes, 62,
												strUserName.getBytes().length);
									}
									// Stays 112 zero bytes when there is no password or encryption
									// throws, so the copy to offset 216 then writes 100 zeros.
									byte[] encryptBytes = new byte[112];
									Arrays.fill(encryptBytes, (byte) 0);
									if(strOldDevPwd != null) {
										// Four fixed bytes come first, then a 16-character random
										// string at 98–113; that string is also the key for the
										// second encryption pass.
										sendBytes[94] = (byte) 127;
										sendBytes[95] = (byte) 111;
										sendBytes[96] = (byte) 95;
										sendBytes[97] = (byte) 100;
										String strRand = Functions.getCharAndNumr(16);
										System.arraycopy(strRand.getBytes(), 0, sendBytes, 98, strRand.getBytes().length);
										try {
											encryptBytes = Functions.encrypt(
													Functions.encrypt(strOldDevPwd.getBytes(), LoginHelper.sRandomKey.getBytes()), strRand.getBytes());
											// The password is encrypted with
											// LoginHelper.sRandomKey, and that result again with
											// the random string. The first 12 cipher bytes fill
											// 114–125; the remainder is copied from offset 216.
											System.arraycopy(encryptBytes, 0, sendBytes, 114, 12);
										} catch(Exception e) {
											e.printStackTrace();
										}
									}

									Functions.IntToBytes(iDeviceId, sendBytes, 126);
									Functions.IntToBytes(141, sendBytes, 130);
									System.arraycopy(encryptBytes, 12, sendBytes, 216, encryptBytes.length - 12);
									try {
										// Only the first 256 of the buffer's 412 bytes are
										// written.
										os.write(sendBytes, 0, 256);
										os.flush();
									} catch(IOException e) {
										try {
											if(os != null) {
												os.close();
											}
										} catch(IOException e1) {
										}
										try {
											if(is != null) {
												is.close();
											}
										} catch(IOException e1) {
										}
										try {
											if(socket != null) {
												socket.close();
											}
										} catch(IOException e1) {
										}
										is = null;
										socket = null;
										os = null;
									}
									Arrays.fill(settingBuffer, (byte) 0);
									int iTryReceiveTimes = 0;
									boolean bReceiveSuccess = false;
									// Waits for a full 412-byte reply (sendBytes.length), polling
									// up to five times one second apart, and reads at most once.
									while(is != null && iTryReceiveTimes < 5) {
										try {
											byte[] readData;
											if(is.available() < sendBytes.length) {
												try {
													Thread.sleep(1000);
												} catch(InterruptedException e) {
													e.printStackTrace();
												}
												iTryReceiveTimes++;
												continue;
											}
											readData = settingBuffer;
											is.read(readData, 0, sendBytes.length);
											bReceiveSuccess = true;
											// A 241 header makes the int at offset 4 the result;
											// any other header yields 0.
											if(Functions.BytesToInt(readData, 0) == 241) {
												int iReceiveDeviceId = Functions.BytesToInt(readData, 4);
												iResult = iReceiveDeviceId;
											} else {
												iResult = 0;
											}
											break;
										} catch(IOException e) {
											e.printStackTrace();
										}
										break;
									}
									// A timeout or read error ends with 0 rather than the -1 set
									// before connecting.
									if(!bReceiveSuccess) {
										iResult = 0;
									}
									try {
										if(os != null) {
											os.close();
										}
										if(is != null) {
											is.close();
										}
										if(socket != null) {
											socket.close();
										}
									} catch(IOException e) {
										e.printStackTrace();
									}
								}
							}
						}
					} else {
						// Path without a handle at SETTING_VERSION: a direct attempt with the same
						// 2000 ms timeout, sending username and password instead of a handle.
						if(Functions.isIpAddress(deviceInfo.getStrIP())) {
							iResult = 0;
							String strDeviceIP = deviceInfo.getStrIP();
							int iPort = deviceInfo.getnPort();
							String strUserName = deviceInfo.getStrUsername();
							int iDeviceId = deviceInfo.getnDevID();
							Socket socket = Functions.connectToServer(strDeviceIP, iPort, 2000);
							if(socket != null) {
								OutputStream os = null;
								InputStream is = null;
								boolean bLinkStatus = true;
								try {
									if(socket.isConnected()) {
										os = socket.getOutputStream();
										is = socket.getInputStream();
									} else {
										bLinkStatus = false;
									}
								} catch(IOException e) {
									bLinkStatus = false;
								}
								if(!bLinkStatus) {
									try {
										socket.close();
									} catch(IOException e) {
									}
								}
								if(bLinkStatus) {
									byte[] sendBytes = settingBuffer;
									Arrays.fill(sendBytes, (byte) 0);
									// Direct credential request: command 141 at 0, username from
									// 4, password from 36 and device ID at 68; all 412 bytes are
									// written.
									Functions.IntToBytes(141, sendBytes, 0);
									System.arraycopy(strUserName.getBytes(), 0, sendBytes, 4,
											strUserName.getBytes().length);
									System.arraycopy(strOldDevPwd.getBytes(), 0, sendBytes, 36,
											strOldDevPwd.getBytes().length);
									Functions.IntToBytes(iDeviceId, sendBytes, 68);
									try {
										os.write(sendBytes, 0, sendBytes.length);
										os.flush();
									} catch(IOException e) {
										try {
											if(os != null) {
												os.close();
											}
										} catch(IOException e1) {
										}
										try {
											if(is != null) {
												is.close();
											}
										} catch(IOException e1) {
										}
										try {
											if(socket != null) {
												socket.close();
											}
										} catch(IOException e1) {
										}
										os = null;
										socket = null;
										is = null;
									}
									Arrays.fill(settingBuffer, (byte) 0);
									int iTryReceiveTimes = 0;
									boolean bReceiveSuccess = false;
									// Same polling as the relay loops: up to five one-second waits
									// for 412 bytes, then a single read.
									while(is != null && iTryReceiveTimes < 5) {
										try {
											byte[] readData;
											if(is.available() < sendBytes.length) {
												try {
													Thread.sleep(1000);
												} catch(InterruptedException e) {
													e.printStackTrace();
												}
												iTryReceiveTimes++;
												continue;
											}
											readData = settingBuffer;
											is.read(readData, 0, sendBytes.length);
											bReceiveSuccess = true;
											if(Functions.BytesToInt(readData, 0) == 241) {
												int iReceiveDeviceId = Functions.BytesToInt(readData, 4);
												iResult = iReceiveDeviceId;
											} else {
												iResult = 0;
											}
											break;
										} catch(IOException e) {
											e.printStackTrace();
										}
										break;
									}
									if(!bReceiveSuccess) {
										iResult = 0;
									}
									try {
										if(os != null) {
											os.close();
										}
										if(is != null) {
											is.close();
										}
										if(socket != null) {
											socket.close();
										}
									} catch(IOException e) {
										e.printStackTrace();
									}
								}
							}
						}
						// Fall back to the relay server when the direct connection gave no result
						if(iResult == -1 || iResult == 0) {
							iResult = -1;
							String strDomainName = deviceInfo.getStrDomain();
							int iMRServerPort = deviceInfo.getnPort();
							String strUserName = deviceInfo.getStrUsername();
							int iDeviceId = deviceInfo.getnDevID();
							// An empty array is passed as the receipt argument of this
							// connectToMRServer overload.
							int[] receiptResult = new int[0];
							Socket socket = Functions.connectToMRServer(null, 0, 8000, iDeviceId, receiptResult);
							if(socket != null) {
								OutputStream os = null;
								InputStream is = null;
								boolean bLinkStatus = true;
								try {
									if(socket.isConnected()) {
										os = socket.getOutputStream();
										is = socket.getInputStream();
									} else {
										bLinkStatus = false;
									}
								} catch(IOException e) {
									bLinkStatus = false;
								}
								if(!bLinkStatus) {
									try {
										socket.close();
									} catch(IOException e) {
									}
								}
								if(bLinkStatus) {
									byte[] sendBytes = settingBuffer;
									Arrays.fill(sendBytes, (byte) 0);
									Functions.IntToBytes(881, sendBytes, 0);
									Functions.IntToBytes(Defines.OS_PHONE_TYPE, sendBytes, 4);
									if(strDomainName != null) {
										System.arraycopy(strDomainName.getBytes(), 0, sendBytes, 8,
												strDomainName.getBytes().length);
									}
									Functions.IntToBytes(iMRServerPort, sendBytes, 58);
									if(strUserName != null) {
										System.arraycopy(strUserName.getBytes(), 0, sendBytes, 62,
												strUserName.getBytes().length);
									}
									// This relay request copies the converted password as plain
									// bytes into 94–125, in place of the random string and
									// encrypted block.
									if(strOldDevPwd != null) {
										System.arraycopy(strOldDevPwd.getBytes(), 0, sendBytes, 94,
												strOldDevPwd.getBytes().length);
									}
									Functions.IntToBytes(iDeviceId, sendBytes, 126);
									Functions.IntToBytes(141, sendBytes, 130);
									try {
										// As in the other relay request, 256 bytes are sent while
										// a 412-byte reply is awaited.
										os.write(sendBytes, 0, 256);
										os.flush();
									} catch(IOException e) {
										try {
											if(os != null) {
												os.close();
											}
										} catch(IOException e1) {
										}
										try {
											if(is != null) {
												is.close();
											}
										} catch(IOException e1) {
										}
										try {
											if(socket != null) {
												socket.close();
											}
										} catch(IOException e1) {
										}
										is = null;
										socket = null;
										os = null;
									}
									Arrays.fill(settingBuffer, (byte) 0);
									int iTryReceiveTimes = 0;
									boolean bReceiveSuccess = false;
									while(is != null && iTryReceiveTimes < 5) {
										try {
											byte[] readData;
											if(is.available() < sendBytes.length) {
												try {
													Thread.sleep(1000);
												} catch(InterruptedException e) {
													e.printStackTrace();
												}
												iTryReceiveTimes++;
												continue;
											}
											readData = settingBuffer;
											is.read(readData, 0, sendBytes.length);
											bReceiveSuccess = true;
											if(Functions.BytesToInt(readData, 0) == 241) {
												int iReceiveDeviceId = Functions.BytesToInt(readData, 4);
												iResult = iReceiveDeviceId;
											} else {
												iResult = 0;
											}
											break;
										} catch(IOException e) {
											e.printStackTrace();
										}
										break;
									}
									if(!bReceiveSuccess) {
										iResult = 0;
									}
									try {
										if(os != null) {
											os.close();
										}
										if(is != null) {
											is.close();
										}
										if(socket != null) {
											socket.close();
										}
									} catch(IOException e) {
										e.printStackTrace();
									}
								}
							}
						}
					}
				}
			} else {
				// New-platform devices use the generic action call; a null ActionResult leaves the
				// result at 0.
				ActionResult actionResult = DeviceConfigSetting.startActionNewPlatform(deviceInfo, loginHandle, Protocol.DAID_SD_FORMAT, null);
				if(actionResult != null) {
					iResult = actionResult.getResult();
					// An action result of 256 is returned to callers as 1001; every other value
					// passes through unchanged.
					if(iResult == 256) {
						iResult = 1001;
					}
				}
			}
		}
		return iResult;
	}
}
