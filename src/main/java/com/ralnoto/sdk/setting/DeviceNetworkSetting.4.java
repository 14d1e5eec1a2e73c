package com.ralnoto.sdk.setting;

import com.ralnoto.sdk.defines.Defines;
import com.ralnoto.sdk.media.LoginHandle;
import com.ralnoto.sdk.media.LoginHelper;
import com.ralnoto.sdk.objects.DeviceInfo;
import com.ralnoto.sdk.tools.Functions;
import com.ralnoto.sdk.tools.GlobalDefines;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.Socket;
import java.util.Arrays;

public class DeviceNetworkSetting {
	public static final byte[] packetBuffer = new byte[412];
	public static final byte[] packetBuffer2 = new byte[256];
	
	public static boolean running;
	/**
	 * 获取设备网络状况
	 * @param devInfo	设备信息
	 * @param loginHandle	登录信息
	 * @return	网络参数
	 */
	public static NetworkConfigInfo getNetworkConfig(DeviceInfo devInfo, LoginHandle loginHandle) {
		if (devInfo == null || devInfo.getnDevID() <= 0 || devInfo.getnPort() <= 0) {
			return null;
		}
		
		NetworkConfigInfo result = null;
		String strSettingPassword = GlobalDefines.changeDevPwd(devInfo.getStrPassword());
		if (devInfo.getStrUsername() == null || devInfo.getStrUsername().length() <= 0) {
			result = new NetworkConfigInfo();
			result.setnResult(-273);
			return result;
		}
		if (loginHandle.getVersion() >= Functions.SETTING_VERSION) {
			
			if (Functions.isIpAddress(devInfo.getStrIP()))
			{
				String strIP = devInfo.getStrIP();
				int nPort = devInfo.getnPort();
				int nDevID = devInfo.getnDevID();
				byte[] headBuffer = packetBuffer2;

				result = new NetworkConfigInfo();
				result.setnResult(-257);
				System.out.println("get server IP:" + strIP + "Port: " + nPort);
				Socket socket = Functions.connectToServer(strIP, nPort, 2000);
				if (socket != null) {
					InputStream is = null;
					OutputStream os = null;
					boolean flag = true;
					try {
						if (socket.isConnected()) {
							os = socket.getOutputStream();
							is = socket.getInputStream();
						} else {
							flag = false;
						}
					} catch (IOException e1) {
						flag = false;
					}
					if (flag) {
						// 先发命令过去
						Arrays.fill(headBuffer, (byte) 0);
						// 协议号
						Functions.IntToBytes(311, headBuffer, 0);
						// 设备ID
						Functions.IntToBytes(nDevID, headBuffer, 4);
						headBuffer[8] = 1;
						// 登录句柄
						Functions.IntToBytes(loginHandle.getlHandle(), headBuffer, 9);
						
						try {
							os.write(headBuffer, 0, 256);
							os.flush();
						} catch (IOException e) {
							try {
								if (os != null) {
									os.close();
								}
							} catch (IOException e2) {
							}
							try {
								if (is != null) {
									is.close();
								}
							} catch (IOException e2) {
							}
							try {
								if (socket != null) {
									socket.close();
								}
							} catch (IOException e2) {
							}
							os = null;
							is = null;
							socket = null;
						}
						// 结束发命令
						Arrays.fill(headBuffer, (byte) 0);
						int nReadTryCount = 0;
						
						while (is != null && nReadTryCount < 5) 
						{
							try {
								if (is.available() < 256)
								{
									try {
										Thread.sleep(1000);
									} catch (InterruptedException e) {
										e.printStackTrace();
									}
									nReadTryCount++;
									continue;
								}
								is.read(headBuffer, 0, 256);
							} catch (IOException e) {
								e.printStackTrace();
								break;
							}

							int nCMD = Functions.BytesToInt(headBuffer, 0);
							int nResult = Functions.BytesToInt(headBuffer, 4);
							if (nCMD == 411)
							{
								Functions.changeMRParam(nDevID, false);
								if (nResult == 1001) {
									result.setnResult(256);
									int nTransMode = 0;
									nTransMode = headBuffer[8];
									result.setnMode(Functions.BytesToInt(headBuffer, 9));
									int nNameLength;
									for (nNameLength = 0; nNameLength < 64 && (char) headBuffer[nNameLength + 13] != '\0'; nNameLength++) {
									}
									byte[] nameBuffer = new byte[nNameLength];
									Arrays.fill(nameBuffer, (byte) 0);
									System.arraycopy(headBuffer, 13, nameBuffer, 0, nNameLength);
									try {
										result.setStrApName(new String(nameBuffer, "GBK"));
									} catch (UnsupportedEncodingException e) {
										result.setStrApName(new String(nameBuffer));
									}
									for (nNameLength = 0; nNameLength < 32 && (char) headBuffer[nNameLength + 77] != '\0'; nNameLength++) {
									}
									nameBuffer = new byte[nNameLength];
									Arrays.fill(nameBuffer, (byte) 0);
									System.arraycopy(headBuffer, 77, nameBuffer, 0, nNameLength);
									try {
										result.setStrApPassword(new String(nameBuffer, "GBK"));
									} catch (UnsupportedEncodingException e) {
										result.setStrApPassword(new String(nameBuffer));
									}
									int nIfWifiSetted = Functions.BytesToInt(headBuffer, 109);
									if (nIfWifiSetted == 1001)
									{
										result.setbWifiSet(true);
									}
									if (result.isbWifiSet())
									{
										for (nNameLength = 0; nNameLength < 64 && (char) headBuffer[nNameLength + 113] != '\0'; nNameLength++) {
										}
										nameBuffer = new byte[nNameLength];
										Arrays.fill(nameBuffer, (byte) 0);
										System.arraycopy(headBuffer, 113, nameBuffer, 0, nNameLength);
										try {
											result.setStrWifiName(new String(nameBuffer, "GBK"));
										} catch (UnsupportedEncodingException e) {
											result.setStrWifiName(new String(nameBuffer));
										}
										for (nNameLength = 0; nNameLength < 32 && (char) headBuffer[nNameLength + 177] != '\0'; nNameLength++) {
										}
										nameBuffer = new byte[nNameLength];
										Arrays.fill(nameBuffer, (byte) 0);
										System.arraycopy(headBuffer, 177, nameBuffer, 0, nNameLength);
										try {
											result.setStrWifiPassword(new String(nameBuffer, "GBK"));
										} catch (UnsupportedEncodingException e) {
											result.setStrWifiPassword(new String(nameBuffer));
										}
										
									}
									result.setnDeviceVersion(nTransMode);
								} else {
									nResult = Functions.BytesToInt(headBuffer, 8);
									switch (nResult) {
									case -12:
									case -11:
										result.setnResult(-276);
										break;
									case 1011:
										result.setnResult(-260);
										break;
									case 1012:
										result.setnResult(-261);
										break;
									case 1013:
										result.setnResult(-259);
										break;
									default:
									}
								}
							}
							try {
								if (os != null) {
									os.close();
								}
								is.close();
								if (socket != null) {
									socket.close();
								}
							} catch (IOException e) {
								e.printStackTrace();
							}
							break;
						}
					}
				}
			}
		
			if (null == result || result.getnResult() == -257) {
				String strServerDomain = devInfo.getStrDomain();
				int nPort = devInfo.getnPort();
				String strUsername = devInfo.getStrUsername();
				int nDevID = devInfo.getnDevID();
				byte[] sendBuffer = packetBuffer;

				result = new NetworkConfigInfo();
				result.setnResult(-257);
				Socket mrSocket = Functions.connectToMRServer(null, 0, 8000, nDevID);
				if (mrSocket != null) {
					InputStream is = null;
					OutputStream os = null;
					boolean flag = true;
					try {
						if (mrSocket.isConnected()) {
							os = mrSocket.getOutputStream();
							is = mrSocket.getInputStream();
						} else {
							flag = false;
						}
					} catch (IOException e1) {
						flag = false;
					}
					if (flag) {
						// 先发命令过去
						Arrays.fill(sendBuffer, (byte) 0);
						// 协议号
						Functions.IntToBytes(111, sendBuffer, 0);
						// 源
						Functions.IntToBytes(Defines.OS_PHONE_TYPE, sendBuffer, 4);
						if (strServerDomain != null) {
							// 域名
							System.arraycopy(strServerDomain.getBytes(), 0, sendBuffer, 8, strServerDomain.getBytes().length);
						}
						// 端口
						Functions.IntToBytes(nPort, sendBuffer, 58);
						if (strUsername != null) {
							System.arraycopy(strUsername.getBytes(), 0, sendBuffer, 62, strUsername.getBytes().length);
						}
						byte[] tempResult = new byte[112];
						Arrays.fill(tempResult, (byte) 0);
						if (strSettingPassword != null) {
							sendBuffer[94] = 127;
							sendBuffer[95] = 111;
							sendBuffer[96] = 95;
							sendBuffer[97] = 100;
							// 16字节随机密钥
							String sRandomKey = Functions.getCharAndNumr(16);
							System.arraycopy(sRandomKey.getBytes(), 0, sendBuffer, 98, sRandomKey.getBytes().length);
							try {
								tempResult = Functions
										.encrypt(Functions.encrypt(strSettingPassword.getBytes(), LoginHelper.sRandomKey.getBytes()),
												sRandomKey.getBytes());
								System.arraycopy(tempResult, 0, sendBuffer, 114, 12);
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
						// 设备ID
						Functions.IntToBytes((long) nDevID, sendBuffer, 126);

						System.arraycopy(tempResult, 12, sendBuffer, 130, tempResult.length - 12);

						try {
							os.write(sendBuffer, 0, 256);
							os.flush();
						} catch (IOException e) {
							try {
								if (os != null) {
									os.close();
								}
							} catch (IOException e2) {
							}
							try {
								if (is != null) {
									is.close();
								}
							} catch (IOException e2) {
							}
							try {
								if (mrSocket != null) {
									mrSocket.close();
								}
							} catch (IOException e2) {
							}
							os = null;
							is = null;
							mrSocket = null;
						}
						// 结束发命令
						Arrays.fill(sendBuffer, (byte) 0);
						int nReadTryCount = 0;
						while (is != null && nReadTryCount < 5) {
							try {
								if (is.available() < 412)
								{
									try {
										Thread.sleep(1000);
									} catch (InterruptedException e) {
										e.printStackTrace();
									}
									nReadTryCount++;
									continue;
								}
								is.read(sendBuffer, 0, 412);
							} catch (IOException e) {
								e.printStackTrace();
								break;
							}

							int nCMD = Functions.BytesToInt(sendBuffer, 0);
							int nResult = Functions.BytesToInt(sendBuffer, 4);
							if (nCMD == 211) {
								Functions.changeMRParam(nDevID, false);
								if (nResult == 1001) {
									result.setnResult(256);
									result.setnMode(Functions.BytesToInt(sendBuffer, 8));
									int nNameLength;
									for (nNameLength = 0; nNameLength < 64 && (char) sendBuffer[nNameLength + 12] != '\0'; nNameLength++) {
									}
									byte[] nameBuffer = new byte[nNameLength];
									Arrays.fill(nameBuffer, (byte) 0);
									System.arraycopy(sendBuffer, 12, nameBuffer, 0, nNameLength);
									try {
										result.setStrApName(new String(nameBuffer, "GBK"));
									} catch (UnsupportedEncodingException e) {
										result.setStrApName(new String(nameBuffer));
									}
									for (nNameLength = 0; nNameLength < 32 && (char) sendBuffer[nNameLength + 76] != '\0'; nNameLength++) {
									}
									nameBuffer = new byte[nNameLength];
									Arrays.fill(nameBuffer, (byte) 0);
									System.arraycopy(sendBuffer, 76, nameBuffer, 0, nNameLength);
									try {
										result.setStrApPassword(new String(nameBuffer, "GBK"));
									} catch (UnsupportedEncodingException e) {
										result.setStrApPassword(new String(nameBuffer));
									}
									if (Functions.BytesToInt(sendBuffer, 108) == 1001) {
										result.setbWifiSet(true);
									}
									if (result.isbWifiSet()) {
										for (nNameLength = 0; nNameLength < 64 && (char) sendBuffer[nNameLength + 112] != '\0'; nNameLength++) {
										}
										nameBuffer = new byte[nNameLength];
										Arrays.fill(nameBuffer, (byte) 0);
										System.arraycopy(sendBuffer, 112, nameBuffer, 0, nNameLength);
										try {
											result.setStrWifiName(new String(nameBuffer, "GBK"));
										} catch (UnsupportedEncodingException e) {
											result.setStrWifiName(new String(nameBuffer));
										}
										for (nNameLength = 0; nNameLength < 32 && (char) sendBuffer[nNameLength + 176] != '\0'; nNameLength++) {
										}
										nameBuffer = new byte[nNameLength];
										Arrays.fill(nameBuffer, (byte) 0);
										System.arraycopy(sendBuffer, 176, nameBuffer, 0, nNameLength);
										try {
											result.setStrWifiPassword(new String(nameBuffer, "GBK"));
										} catch (UnsupportedEncodingException e) {
											result.setStrWifiPassword(new String(nameBuffer));
										}
									}
									result.setnDeviceVersion(sendBuffer[208]);
								} else {
									switch (Functions.BytesToInt(sendBuffer, 8)) {
									case 1011:
										result.setnResult(-260);
										break;
									case 1012:
										result.setnResult(-261);
										break;
									case 1013:
										result.setnResult(-259);
										break;
									default:
									}
								}
							}
							try {
								if (os != null) {
									os.close();
								}
								is.close();
								if (mrSocket != null) {
									mrSocket.close();
								}
							} catch (IOException e) {
								e.printStackTrace();
							}
							break;
						}
					}
				}
			}
		} else {
		    if (Functions.isIpAddress(devInfo.getStrIP()))
            {
				String strIP = devInfo.getStrIP();
				int nPort = devInfo.getnPort();
				String strUsername = devInfo.getStrUsername();
				int nDevID = devInfo.getnDevID();
				byte[] sendBuffer = packetBuffer;

				result = new NetworkConfigInfo();
				result.setnResult(-257);
				System.out.println("get server IP:" + strIP + "Port: " + nPort);
				Socket socket = Functions.connectToServer(strIP, nPort, 2000);
				if (socket != null) {
					InputStream is = null;
					OutputStream os = null;
					boolean flag = true;
					try {
						if (socket.isConnected()) {
							os = socket.getOutputStream();
							is = socket.getInputStream();
						} else {
							flag = false;
						}
					} catch (IOException e1) {
						flag = false;
					}
					if (flag) {
						// 先发命令过去
						Arrays.fill(sendBuffer, (byte) 0);
						// 协议号
						Functions.IntToBytes(111, sendBuffer, 0);
						System.arraycopy(strUsername.getBytes(), 0, sendBuffer, 4, strUsername.getBytes().length);
						System.arraycopy(strSettingPassword.getBytes(), 0, sendBuffer, 36, strSettingPassword.getBytes().length);
						// 设备ID
						Functions.IntToBytes(nDevID, sendBuffer, 68);
						try {
							os.write(sendBuffer, 0, 412);
							os.flush();
						} catch (IOException e) {
							try {
								if (os != null) {
									os.close();
								}
							} catch (IOException e2) {
							}
							try {
								if (is != null) {
									is.close();
								}
							} catch (IOException e2) {
							}
							try {
								if (socket != null) {
									socket.close();
								}
							} catch (IOException e2) {
							}
							os = null;
							is = null;
							socket = null;
						}
						// 结束发命令
						Arrays.fill(sendBuffer, (byte) 0);
						int nReadTryCount = 0;
						while (is != null && nReadTryCount < 5) {
							try {
								if (is.available() < 412)
								{
									try {
										Thread.sleep(1000);
									} catch (InterruptedException e) {
										e.printStackTrace();
									}
									nReadTryCount++;
									continue;
								}
								is.read(sendBuffer, 0, 412);
							} catch (IOException e) {
								e.printStackTrace();
								break;
							}

							int nCMD = Functions.BytesToInt(sendBuffer, 0);
							int nResult = Functions.BytesToInt(sendBuffer, 4);
							if (nCMD == 211) {
								Functions.changeMRParam(nDevID, false);
								if (nResult == 1001) {
									result.setnResult(256);
									result.setnMode(Functions.BytesToInt(sendBuffer, 8));
									int nNameLength;
									for (nNameLength = 0; nNameLength < 64 && (char) sendBuffer[nNameLength + 12] != '\0'; nNameLength++) {
									}
									byte[] nameBuffer = new byte[nNameLength];
									Arrays.fill(nameBuffer, (byte) 0);
									System.arraycopy(sendBuffer, 12, nameBuffer, 0, nNameLength);
									try {
										result.setStrApName(new String(nameBuffer, "GBK"));
									} catch (UnsupportedEncodingException e) {
										result.setStrApName(new String(nameBuffer));
									}
									for (nNameLength = 0; nNameLength < 32 && (char) sendBuffer[nNameLength + 76] != '\0'; nNameLength++) {
									}
									nameBuffer = new byte[nNameLength];
									Arrays.fill(nameBuffer, (byte) 0);
									System.arraycopy(sendBuffer, 76, nameBuffer, 0, nNameLength);
									try {
										result.setStrApPassword(new String(nameBuffer, "GBK"));
									} catch (UnsupportedEncodingException e) {
										result.setStrApPassword(new String(nameBuffer));
									}
									if (Functions.BytesToInt(sendBuffer, 108) == 1001) {
										result.setbWifiSet(true);
									}
									if (result.isbWifiSet()) {
										for (nNameLength = 0; nNameLength < 64 && (char) sendBuffer[nNameLength + 112] != '\0'; nNameLength++) {
										}
										nameBuffer = new byte[nNameLength];
										Arrays.fill(nameBuffer, (byte) 0);
										System.arraycopy(sendBuffer, 112, nameBuffer, 0, nNameLength);
										try {
											result.setStrWifiName(new String(nameBuffer, "GBK"));
										} catch (UnsupportedEncodingException e) {
											result.setStrWifiName(new String(nameBuffer));
										}
										for (nNameLength = 0; nNameLength < 32 && (char) sendBuffer[nNameLength + 176] != '\0'; nNameLength++) {
										}
										nameBuffer = new byte[nNameLength];
										Arrays.fill(nameBuffer, (byte) 0);
										System.arraycopy(sendBuffer, 176, nameBuffer, 0, nNameLength);
										try {
											result.setStrWifiPassword(new String(nameBuffer, "GBK"));
										} catch (UnsupportedEncodingException e) {
											result.setStrWifiPassword(new String(nameBuffer));
										}
									}
									result.setnDeviceVersion(sendBuffer[208]);
								} else {
									switch (Functions.BytesToInt(sendBuffer, 8)) {
									case 1011:
										result.setnResult(-260);
										break;
									case 1012:
										result.setnResult(-261);
										break;
									case 1013:
										result.setnResult(-259);
										break;
									default:
									}
								}
							}
							try {
								if (os != null) {
									os.close();
								}
								is.close();
								if (socket != null) {
									socket.close();
								}
							} catch (IOException e) {
								e.printStackTrace();
							}
							break;
						}
					}
				}
            }
			if (null == result || result.getnResult() == -257) {
				result = queryNetworkConfig(devInfo.getStrDomain(), devInfo.getStrUsername(),
						strSettingPassword, devInfo.getnPort(), devInfo.getnDevID());
			}
		}
		
		return result;
	}
}
