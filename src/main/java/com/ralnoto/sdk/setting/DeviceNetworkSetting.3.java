package com.ralnoto.sdk.setting;

import com.ralnoto.sdk.media.LoginHandle;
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

public class DeviceNetworkSetting
{
	public static final byte[] packetBuffer = new byte[412];
	public static final byte[] packetBuffer2 = new byte[256];

	// Reads the device's IP configuration, first over a direct socket to its IP address,
	// then through the domain-based queries when that connection fails.
	public static IPConfigInfo getIPConfig(DeviceInfo devInfo, LoginHandle login)
	{
		int nResult;
		int nDevID = 0;
		int nPort = 0;
		String strUsername = null, strPassword = null, strIP = null;
		IPConfigInfo ipConfig = null;

		if (devInfo == null || devInfo.getnDevID() <= 0 || devInfo.getnPort() <= 0)
		{
			return null;
		}
		strPassword = GlobalDefines.changeDevPwd(devInfo.getStrPassword());
		strIP = devInfo.getStrIP();
		nPort = devInfo.getnPort();
		nDevID = devInfo.getnDevID();

		if (devInfo != null && devInfo.getStrUsername() != null && devInfo.getStrUsername().length() > 0)
		{
			strUsername = devInfo.getStrUsername();
		}
		else
		{
			ipConfig = new IPConfigInfo();
			ipConfig.setnResult(-273);
			return ipConfig;
		}
		if (login.getVersion() >= Functions.SETTING_VERSION)
		{
			// 需要根据不同版本使用不同设置方式

			if (Functions.isIpAddress(strIP))
			{
				Socket socket = null;

				ipConfig = null;

				// 尝试IP的直接连接
				nResult = -257;

				ipConfig = new IPConfigInfo();
				ipConfig.setnResult(nResult);
				// 去连接服务器
				socket = Functions.connectToServer(strIP, nPort, 2 * 1000);// 2秒超时

				if (socket != null)
				{
					InputStream is = null;
					OutputStream os = null;
					boolean bIoFlag = true;
					try
					{
						if (socket.isConnected())
						{
							os = socket.getOutputStream();
							is = socket.getInputStream();
						}
						else
						{
							bIoFlag = false;
						}
					}
					catch (IOException e2)
					{
						bIoFlag = false;
					}
					if (bIoFlag)
					{
						byte[] buffer = packetBuffer2;
						int nLength = 256;
						int nItemp = 0;
						int nItemp1 = 0;

						Arrays.fill(buffer, (byte) 0);
						// nOpType
						nItemp = 342;
						Functions.IntToBytes(nItemp, buffer, 0);
						// lCameraID
						Functions.IntToBytes(nDevID, buffer, 4);
						// deviceIndex
						buffer[8] = 1;
						Functions.IntToBytes(login.getlHandle(), buffer, 9);
						try
						{
							os.write(buffer, 0, nLength);
							os.flush();
						}
						catch (IOException e)
						{
							if (os != null)
							{
								try
								{
									os.close();
								}
								catch (IOException e1)
								{
								}
							}
							if (is != null)
							{
								try
								{
									is.close();
								}
								catch (IOException e1)
								{
								}
							}
							if (socket != null)
							{
								try
								{
									socket.close();
								}
								catch (IOException e1)
								{
								}
								socket = null;
							}
							os = null;
							is = null;
							socket = null;
						}
						Arrays.fill(buffer, (byte) 0);
						for (int time = 0; time < 5 && is != null; time++)
						{
							try
							{
								if (is.available() >= nLength)
								{
									is.read(buffer, 0, nLength);
								}
								else
								{
									try
									{
										Thread.sleep(1000);
									}
									catch (InterruptedException e)
									{
										e.printStackTrace();
									}
									continue;
								}
							}
							catch (IOException e)
							{
								e.printStackTrace();
								break;
							}
							int tOpType = Functions.BytesToInt(buffer, 0);
							int tRet = Functions.BytesToInt(buffer, 4);
							if (tOpType == 442)
							{
								Functions.changeMRParam(nDevID, false);
								if (tRet == 1001)
								{
									nItemp1 = 9;
									ipConfig.setnResult(256);
									// 解码
									nItemp = buffer[nItemp1];
									if (nItemp == 1)
									{
										ipConfig.setDisableDHCP(true);
										nItemp1 += 1;
										// /IP
										int len = 0;
										for (len = 0; len < 16; len++)
										{
											nItemp = (char) packetBuffer2[len + nItemp1];
											if (nItemp == '\0')
											{
												break;
											}
										}
										byte[] strIPtemp = new byte[len];
										Arrays.fill(strIPtemp, (byte) 0);
										System.arraycopy(packetBuffer2, nItemp1, strIPtemp, 0, len);
										try
										{
											strIP = new String(strIPtemp, "GBK");
											ipConfig.setStrIP(strIP);
										}
										catch (UnsupportedEncodingException e1)
										{
											strIP = new String(strIPtemp);
											ipConfig.setStrIP(strIP);
										}
										nItemp1 += 16;
										// /Mask
										for (len = 0; len < 16; len++)
										{
											nItemp = (char) packetBuffer2[len + nItemp1];
											if (nItemp == '\0')
											{
												break;
											}
										}
										byte[] strMasktemp = new byte[len];
										Arrays.fill(strIPtemp, (byte) 0);
										System.arraycopy(packetBuffer2, nItemp1, strMasktemp, 0, len);
										try
										{
											strIP = new String(strMasktemp, "GBK");
											ipConfig.setStrMask(strIP);
										}
										catch (UnsupportedEncodingException e1)
										{
											strIP = new String(strMasktemp);
											ipConfig.setStrMask(strIP);
										}
										nItemp1 += 16;
										// /Gateway
										for (len = 0; len < 16; len++)
										{
											nItemp = (char) packetBuffer2[len + nItemp1];
											if (nItemp == '\0')
											{
												break;
											}
										}
										byte[] strGatewaytemp = new byte[len];
										Arrays.fill(strIPtemp, (byte) 0);
										System.arraycopy(packetBuffer2, nItemp1, strGatewaytemp, 0, len);
										try
										{
											strIP = new String(strGatewaytemp, "GBK");
											ipConfig.setStrGateway(strIP);
										}
										catch (UnsupportedEncodingException e1)
										{
											strIP = new String(strGatewaytemp);
											ipConfig.setStrGateway(strIP);
										}
										nItemp1 += 16;

										for (len = 0; len < 16; len++)
										{
											nItemp = (char) packetBuffer2[len + nItemp1];
											if (nItemp == '\0')
											{
												break;
											}
										}
										byte[] strDNS1temp = new byte[len];
										Arrays.fill(strIPtemp, (byte) 0);
										System.arraycopy(packetBuffer2, nItemp1, strDNS1temp, 0, len);
										try
										{
											strIP = new String(strDNS1temp, "GBK");
											ipConfig.setStrDNS1(strIP);
										}
										catch (UnsupportedEncodingException e1)
										{
											strIP = new String(strDNS1temp);
											ipConfig.setStrDNS1(strIP);
										}
										nItemp1 += 16;

										for (len = 0; len < 16; len++)
										{
											nItemp = (char) packetBuffer2[len + nItemp1];
											if (nItemp == '\0')
											{
												break;
											}
										}
										byte[] strDNS2temp = new byte[len];
										Arrays.fill(strIPtemp, (byte) 0);
										System.arraycopy(packetBuffer2, nItemp1, strDNS2temp, 0, len);
										try
										{
											strIP = new String(strDNS2temp, "GBK");
											ipConfig.setStrDNS2(strIP);
										}
										catch (UnsupportedEncodingException e1)
										{
											strIP = new String(strDNS2temp);
											ipConfig.setStrDNS2(strIP);
										}
									}
									else
									{
										ipConfig.setDisableDHCP(false);
										ipConfig.setStrDNS1(null);
										ipConfig.setStrDNS2(null);
										ipConfig.setStrIP(null);
										ipConfig.setStrGateway(null);
										ipConfig.setStrMask(null);
									}
								}
								else
								{
									nItemp1 = 8;
									nItemp = Functions.BytesToInt(buffer, nItemp1);
									switch (nItemp)
									{
										case -12:
										case -11:
											ipConfig.setnResult(-276);
											break;
										case 1012:
											// -261R
											ipConfig.setnResult(-261);
											break;
										case 1013:
											// -259R
											ipConfig.setnResult(-259);
											break;
										case 1011:
											// -260R
											ipConfig.setnResult(-260);
										break;
									}
								}
							}
							else
							{
								if (tOpType == -100)
								{
									ipConfig.setnResult(-275);
								}
							}
							try
							{
								if (os != null)
								{
									os.close();
								}
								if (is != null)
								{
									is.close();
								}
								if (socket != null)
								{
									socket.close();
									socket = null;
								}
							}
							catch (IOException e)
							{
								e.printStackTrace();
							}
							break;
						}
					}
				}
			}

			if (ipConfig == null || ipConfig.getnResult() == -257)
			{
				ipConfig = setIPConfigEncrypted(devInfo.getStrDomain(), devInfo.getStrUsername(), strPassword, devInfo.getnPort(), devInfo.getnDevID());
			}
		}
		else
		{
			if (Functions.isIpAddress(strIP))
			{
				Socket socket = null;

				ipConfig = null;
				// 尝试IP的直接连接
				nResult = -257;

				ipConfig = new IPConfigInfo();
				ipConfig.setnResult(nResult);
				// 去连接服务器
				socket = Functions.connectToServer(strIP, nPort, 2 * 1000);// 2秒超时

				if (socket != null)
				{
					InputStream is = null;
					OutputStream os = null;
					boolean bIoFlag = true;
					try
					{
						if (socket.isConnected())
						{
							os = socket.getOutputStream();
							is = socket.getInputStream();
						}
						else
						{
							bIoFlag = false;
						}
					}
					catch (IOException e2)
					{
						bIoFlag = false;
					}
					if (bIoFlag)
					{
						byte[] buffer = packetBuffer;
						int nLength = 412;
						int nItemp = 0;
						int nItemp1 = 0, len = 0;

						Arrays.fill(buffer, (byte) 0);
						// nCMD
						nItemp = 142;
						Functions.IntToBytes(nItemp, buffer, 0);
						// usrName
						System.arraycopy(strUsername.getBytes(), 0, buffer, 4, strUsername.getBytes().length);
						// psw
						System.arraycopy(strPassword.getBytes(), 0, buffer, 32 + 4, strPassword.getBytes().length);
						Functions.IntToBytes(nDevID, buffer, 68);
						try
						{
							os.write(buffer, 0, nLength);
							os.flush();
						}
						catch (IOException e)
						{
							if (os != null)
							{
								try
								{
									os.close();
								}
								catch (IOException e1)
								{
								}
							}
							if (is != null)
							{
								try
								{
									is.close();
								}
								catch (IOException e1)
								{
								}
							}
							if (socket != null)
							{
								try
								{
									socket.close();
								}
								catch (IOException e1)
								{
								}
								socket = null;
							}
							os = null;
							is = null;
							socket = null;
						}
						Arrays.fill(buffer, (byte) 0);
						for (int time = 0; time < 5 && is != null; time++)
						{
							try
							{
								if (is.available() >= nLength)
								{
									is.read(buffer, 0, nLength);
								}
								else
								{
									try
									{
										Thread.sleep(1000);
									}
									catch (InterruptedException e)
									{
										e.printStackTrace();
									}
									continue;
								}
							}
							catch (IOException e)
							{
								e.printStackTrace();
								break;
							}
							int tOpType = Functions.BytesToInt(buffer, 0);
							int tRet = Functions.BytesToInt(buffer, 4);
							if (tOpType == 242)
							{
								Functions.changeMRParam(nDevID, false);
								if (tRet == 1001)
								{
									nItemp1 = 8;
									ipConfig.setnResult(256);
									// 解码
									nItemp = buffer[nItemp1];
									nItemp1 += 1;
									if (nItemp == 1)
									{
										ipConfig.setDisableDHCP(true);
										// /IP
										for (len = 0; len < 16; len++)
										{
											nItemp = (char) packetBuffer[len + nItemp1];
											if (nItemp == '\0')
											{
												break;
											}
										}
										byte[] strIPtemp = new byte[len];
										Arrays.fill(strIPtemp, (byte) 0);
										System.arraycopy(packetBuffer, nItemp1, strIPtemp, 0, len);
										try
										{
											strIP = new String(strIPtemp, "GBK");
											ipConfig.setStrIP(strIP);
										}
										catch (UnsupportedEncodingException e1)
										{
											strIP = new String(strIPtemp);
											ipConfig.setStrIP(strIP);
										}
										nItemp1 += 16;
										// /Mask
										for (len = 0; len < 16; len++)
										{
											nItemp = (char) packetBuffer[len + nItemp1];
											if (nItemp == '\0')
											{
												break;
											}
										}
										byte[] strMasktemp = new byte[len];
										Arrays.fill(strIPtemp, (byte) 0);
										System.arraycopy(packetBuffer, nItemp1, strMasktemp, 0, len);
										try
										{
											strIP = new String(strMasktemp, "GBK");
											ipConfig.setStrMask(strIP);
										}
										catch (UnsupportedEncodingException e1)
										{
											strIP = new String(strMasktemp);
											ipConfig.setStrMask(strIP);
										}
										nItemp1 += 16;
										// /Gateway
										for (len = 0; len < 16; len++)
										{
											nItemp = (char) packetBuffer[len + nItemp1];
											if (nItemp == '\0')
											{
												break;
											}
										}
										byte[] strGatewaytemp = new byte[len];
										Arrays.fill(strIPtemp, (byte) 0);
										System.arraycopy(packetBuffer, nItemp1, strGatewaytemp, 0, len);
										try
										{
											strIP = new String(strGatewaytemp, "GBK");
											ipConfig.setStrGateway(strIP);
										}
										catch (UnsupportedEncodingException e1)
										{
											strIP = new String(strGatewaytemp);
											ipConfig.setStrGateway(strIP);
										}
										nItemp1 += 16;

										for (len = 0; len < 16; len++)
										{
											nItemp = (char) packetBuffer[len + nItemp1];
											if (nItemp == '\0')
											{
												break;
											}
										}
										byte[] strDNS1temp = new byte[len];
										Arrays.fill(strIPtemp, (byte) 0);
										System.arraycopy(packetBuffer, nItemp1, strDNS1temp, 0, len);
										try
										{
											strIP = new String(strDNS1temp, "GBK");
											ipConfig.setStrDNS1(strIP);
										}
										catch (UnsupportedEncodingException e1)
										{
											strIP = new String(strDNS1temp);
											ipConfig.setStrDNS1(strIP);
										}
										nItemp1 += 16;

										for (len = 0; len < 16; len++)
										{
											nItemp = (char) packetBuffer[len + nItemp1];
											if (nItemp == '\0')
											{
												break;
											}
										}
										byte[] strDNS2temp = new byte[len];
										Arrays.fill(strIPtemp, (byte) 0);
										System.arraycopy(packetBuffer, nItemp1, strDNS2temp, 0, len);
										try
										{
											strIP = new String(strDNS2temp, "GBK");
											ipConfig.setStrDNS2(strIP);
										}
										catch (UnsupportedEncodingException e1)
										{
											strIP = new String(strDNS2temp);
											ipConfig.setStrDNS2(strIP);
										}
									}
									else
									{
										ipConfig.setDisableDHCP(false);
										ipConfig.setStrDNS1(null);
										ipConfig.setStrDNS2(null);
										ipConfig.setStrIP(null);
										ipConfig.setStrGateway(null);
										ipConfig.setStrMask(null);
									}
								}
								else
								{
									nItemp1 = 9;
									nItemp = Functions.BytesToInt(buffer, nItemp1);
									switch (nItemp)
									{
										case 1012:
											// -261R
											ipConfig.setnResult(-261);
											break;
										case 1013:
											// -259R
											ipConfig.setnResult(-259);
											break;
										case 1011:
											// -260R
											ipConfig.setnResult(-260);
										break;
									}

								}
							}
							else
							{
								if (tOpType == -100)
								{
									ipConfig.setnResult(-275);
								}
							}
							try
							{
								if (os != null)
								{
									os.close();
								}
								if (is != null)
								{
									is.close();
								}
								if (socket != null)
								{
									socket.close();
									socket = null;
								}
							}
							catch (IOException e)
							{
								e.printStackTrace();
							}
							break;
						}
					}
				}
			}

			if (ipConfig == null || ipConfig.getnResult() == -257)
			{
				ipConfig = setIPConfig2(devInfo.getStrDomain(), devInfo.getStrUsername(), strPassword, devInfo.getnPort(), devInfo.getnDevID());
			}
		}
		if (ipConfig.getnResult() == -257)
		{
			LogUtils.i("DeviceNetworkSettingEX.getIPConfig", "ipConfig == null || ipConfig.getnResult() == ResultCode.RESULT_CODE_FAIL_SERVER_CONNECT_FAIL");
			ipConfig = setIPConfig2(devInfo.getStrDomain(), devInfo.getStrUsername(), strPassword, devInfo.getnPort(), devInfo.getnDevID());
			if (ipConfig.getnResult() == -257)
			{
				ipConfig = setIPConfigEncrypted(devInfo.getStrDomain(), devInfo.getStrUsername(), strPassword, devInfo.getnPort(), devInfo.getnDevID());
			}
		}
		else
		{
			LogUtils.i("DeviceNetworkSettingEX.getIPConfig", "ipConfig != null || ipConfig.getnResult() != ResultCode.RESULT_CODE_FAIL_SERVER_CONNECT_FAIL");
		}
		return ipConfig;
	}

}
