package com.ralnoto.sdk.setting;

import com.ralnoto.sdk.defines.Defines;
import com.ralnoto.sdk.media.LoginHelper;
import com.ralnoto.sdk.tools.Functions;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.Socket;
import java.util.Arrays;

public class DeviceNetworkSetting {
	private static final int BYTE_LEN = 412;
	private static final int BUFFER_LEN = 256;
	// shared buffer for the request and reply packets
	public static final byte[] packetBuffer = new byte[BYTE_LEN];
	public static final byte[] packetBuffer2 = new byte[BUFFER_LEN];

	private static void copyField(byte[] src, int destPos, int fieldLen) {
		System.arraycopy(src, 0, packetBuffer, destPos, Math.min(src.length, fieldLen));
	}

	public static synchronized IPConfigInfo setIPConfigEncrypted(String strUserName, String strUserPwd, String strNewUserPwd,
			int AllowIP, int nCamID) {
		IPConfigInfo mIPConfigInfo = new IPConfigInfo();
		mIPConfigInfo.setnResult(-257);
		Socket socket = Functions.connectToMRServer(null, 0, 8000, nCamID);
		
		if (socket == null) {
			return mIPConfigInfo;
		}

		OutputStream os = null;
		InputStream is = null;
		boolean needSendSocket = false;

		try {
			if (!socket.isConnected()) {
				return mIPConfigInfo;
			}
			os = socket.getOutputStream();
			is = socket.getInputStream();
			needSendSocket = true;
		} catch (IOException e2) {
			// streams unavailable: nothing is sent
		}
		
		if (needSendSocket) {
			Arrays.fill(packetBuffer, (byte) 0);
			Functions.IntToBytes(880, packetBuffer, 0);
			Functions.IntToBytes(Defines.OS_PHONE_TYPE, packetBuffer, 4);
			if (strUserName != null) {
				copyField(strUserName.getBytes(), 8, 50);
			}
			Functions.IntToBytes(AllowIP, packetBuffer, 58);
			if (strUserPwd != null) {
				copyField(strUserPwd.getBytes(), 62, 32);
			}
			byte[] bEncryptedPwd = new byte[112];
			Arrays.fill(bEncryptedPwd, (byte) 0);
			if (strNewUserPwd != null) {
				packetBuffer[256 - 162] = (byte) 0x7F;
				packetBuffer[256 - 161] = (byte) 0x6F;
				packetBuffer[256 - 160] = (byte) 0x5F;
				packetBuffer[256 - 159] = (byte) 0x64;
				String strRandomKey = Functions.getCharAndNumr(16);
				copyField(strRandomKey.getBytes(), 256 - 158, 16);
				try {
					byte[] temp = Functions.encrypt(strNewUserPwd.getBytes(), LoginHelper.sRandomKey.getBytes());
					bEncryptedPwd = Functions.encrypt(temp, strRandomKey.getBytes());
					System.arraycopy(bEncryptedPwd, 0, packetBuffer, 256 - 142, Math.min(bEncryptedPwd.length, 12));
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			long prefix = nCamID;
			Functions.IntToBytes(prefix, packetBuffer, BYTE_LEN - 286);
			Functions.IntToBytes(142, packetBuffer, BYTE_LEN - 282);
			// the rest of the encrypted password follows the length field
			if (bEncryptedPwd.length > 12) {
				System.arraycopy(bEncryptedPwd, 12, packetBuffer, BYTE_LEN - 282 + 4,
						Math.min(bEncryptedPwd.length - 12, 256 - (BYTE_LEN - 282 + 4)));
			}
			try {
				os.write(packetBuffer, 0, 256);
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
				socket = null;
				os = null;
				is = null;
				return mIPConfigInfo;
			}

			Arrays.fill(packetBuffer, (byte) 0);
			int nCount = 0;
			while (true) {
				try {
					if (is.available() >= BYTE_LEN) {
						is.read(packetBuffer, 0, 412);
						break;
					}
					try {
						Thread.sleep(1000);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
					nCount++;
					if (nCount >= 5) {
						return mIPConfigInfo;
					}
				} catch (IOException e) {
					e.printStackTrace();
					return mIPConfigInfo;
				}
			}
			int nStartFlag = Functions.BytesToInt(packetBuffer, 0);
			int nCmd = Functions.BytesToInt(packetBuffer, 4);
			if (nStartFlag == 0xF2) {
				Functions.changeMRParam(nCamID, false);
				if (nCmd == 1001) {
					mIPConfigInfo.setnResult(256);
					if (packetBuffer[8] == 1) {
						mIPConfigInfo.setDisableDHCP(true);
						// each field runs up to the first NUL, at most 16 bytes
						int nIPLen = 16;
						for (int i = 0; i < 16; i++) {
							if (((char) packetBuffer[9 + i]) == '\0') {
								nIPLen = i;
								break;
							}
						}
						byte[] szIP = new byte[nIPLen];
						Arrays.fill(szIP, (byte) 0);
						System.arraycopy(packetBuffer, 9, szIP, 0, nIPLen);
						try {
							mIPConfigInfo.setStrIP(new String(szIP, "GBK"));
						} catch (UnsupportedEncodingException e) {
							mIPConfigInfo.setStrIP(new String(szIP));
						}

						int nMaskLen = 16;
						for (int i = 0; i < 16; i++) {
							if (((char) packetBuffer[25 + i]) == '\0') {
								nMaskLen = i;
								break;
							}
						}
						byte[] szMask = new byte[nMaskLen];
						Arrays.fill(szIP, (byte) 0);
						System.arraycopy(packetBuffer, 25, szMask, 0, nMaskLen);
						try {
							mIPConfigInfo.setStrMask(new String(szMask, "GBK"));
						} catch (UnsupportedEncodingException e) {
							mIPConfigInfo.setStrMask(new String(szMask));
						}

						int nGatewayLen = 16;
						for (int i = 0; i < 16; i++) {
							if (((char) packetBuffer[41 + i]) == '\0') {
								nGatewayLen = i;
								break;
							}
						}
						byte[] szGateway = new byte[nGatewayLen];
						Arrays.fill(szIP, (byte) 0);
						System.arraycopy(packetBuffer, 41, szGateway, 0, nGatewayLen);
						try {
							mIPConfigInfo.setStrGateway(new String(szGateway, "GBK"));
						} catch (UnsupportedEncodingException e) {
							mIPConfigInfo.setStrGateway(new String(szGateway));
						}

						int nDNS1Len = 16;
						for (int i = 0; i < 16; i++) {
							if (((char) packetBuffer[57 + i]) == '\0') {
								nDNS1Len = i;
								break;
							}
						}
						byte[] szDNS1 = new byte[nDNS1Len];
						Arrays.fill(szIP, (byte) 0);
						System.arraycopy(packetBuffer, 57, szDNS1, 0, nDNS1Len);
						try {
							mIPConfigInfo.setStrDNS1(new String(szDNS1, "GBK"));
						} catch (UnsupportedEncodingException e) {
							mIPConfigInfo.setStrDNS1(new String(szDNS1));
						}

						int nDNS2Len = 16;
						for (int i = 0; i < 16; i++) {
							if (((char) packetBuffer[73 + i]) == '\0') {
								nDNS2Len = i;
								break;
							}
						}
						byte[] szDNS2 = new byte[nDNS2Len];
						Arrays.fill(szIP, (byte) 0);
						System.arraycopy(packetBuffer, 73, szDNS2, 0, nDNS2Len);
						try {
							mIPConfigInfo.setStrDNS2(new String(szDNS2, "GBK"));
						} catch (UnsupportedEncodingException e) {
							mIPConfigInfo.setStrDNS2(new String(szDNS2));
						}
					} else {
						mIPConfigInfo.setDisableDHCP(false);
						mIPConfigInfo.setStrDNS1(null);
						mIPConfigInfo.setStrDNS2(null);
						mIPConfigInfo.setStrIP(null);
						mIPConfigInfo.setStrGateway(null);
						mIPConfigInfo.setStrMask(null);
					}
				} else {
					nCmd = Functions.BytesToInt(packetBuffer, 8);
					switch (nCmd) {
					case 1011:
						mIPConfigInfo.setnResult(-260);
						break;
					case 1012:
						mIPConfigInfo.setnResult(-261);
						break;
					case 1013:
						mIPConfigInfo.setnResult(-259);
						break;
					default:
						break;
					}
				}
			} else if (nStartFlag == 0xFFFFFF9C) {
				mIPConfigInfo.setnResult(-275);
			}
			try {
				if (os != null) {
					os.close();
				}
				is.close();
				if (socket != null) {
					socket.close();
				}
				return mIPConfigInfo;
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return mIPConfigInfo;
	}
	
	public static synchronized NetworkConfigInfo setNetworkConfig2(int nChannelID, int nCamID, int nUseDhcp, String strUserName, String strNewUserPwd,
			String strDevID, String strIP, String strMask) {
		NetworkConfigInfo mNetworkConfigInfo = new NetworkConfigInfo();
		mNetworkConfigInfo.setnResult(-257);
		Socket socket = null;
		
		int[] ipsNum = new int[0];
		socket = Functions.connectToMRServer(null, 0, 8000, nCamID, ipsNum);
		
		
		if (socket == null) {
			return mNetworkConfigInfo;
		}

		OutputStream os = null;
		InputStream is = null;
		boolean needSendSocket = false;

		try {
			if (!socket.isConnected()) {
				return mNetworkConfigInfo;
			}
			os = socket.getOutputStream();
			is = socket.getInputStream();
			needSendSocket = true;
		} catch (IOException e2) {
			// streams unavailable: nothing is sent
		}
		if (needSendSocket) {
			Arrays.fill(packetBuffer, (byte) 0);
			Functions.IntToBytes(120, packetBuffer, 0);
			Functions.IntToBytes(Defines.OS_PHONE_TYPE, packetBuffer, 4);
			if (strUserName != null) {
				copyField(strUserName.getBytes(), 8, 50);
			}
			Functions.IntToBytes(nChannelID, packetBuffer, BYTE_LEN - 354);
			if (strNewUserPwd != null) {
				copyField(strNewUserPwd.getBytes(), BYTE_LEN - 350, 32);
			}
			if (strDevID != null) {
				copyField(strDevID.getBytes(), BYTE_LEN - 318, 32);
			}
			Functions.IntToBytes(nUseDhcp, packetBuffer, BYTE_LEN - 286);
			byte[] temp = null;
			if (strIP != null) {
				try {
					temp = strIP.getBytes("UTF-8");
				} catch (UnsupportedEncodingException e) {
					temp = strIP.getBytes();
				}
			}
			if (temp != null) {
				copyField(temp, BYTE_LEN - 282, 64);
			}
			temp = null;
			if (strMask != null) {
				try {
					temp = strMask.getBytes("GBK");
				} catch (UnsupportedEncodingException e) {
					temp = strMask.getBytes();
				}
			}
			if (temp != null) {
				copyField(temp, BYTE_LEN - 218, 32);
			}
			long prefix = nCamID;
			Functions.IntToBytes(prefix, packetBuffer, BYTE_LEN - 186);
			try {
				os.write(packetBuffer, 0, BUFFER_LEN);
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
				socket = null;
				os = null;
				is = null;
				return mNetworkConfigInfo;
			}

			Arrays.fill(packetBuffer, (byte) 0);
			int nCount = 0;
			while (true) {
				try {
					if (is.available() >= BYTE_LEN) {
						is.read(packetBuffer, 0, 412);
						break;
					}
					try {
						Thread.sleep(1000);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
					nCount++;
					if (nCount >= 5) {
						break;
					}
				} catch (IOException e) {
					e.printStackTrace();
					break;
				}
			}
			int nStartFlag = Functions.BytesToInt(packetBuffer, 0);
			int nCmd = Functions.BytesToInt(packetBuffer, 4);
			int nNetworkConfigResult = Functions.BytesToInt(packetBuffer, 8);
			if (nStartFlag == 0xDC) {
				if (nCmd == 1001) {
					mNetworkConfigInfo.setnResult(256);
				} else {
					switch (nNetworkConfigResult) {
					case 1011:
						mNetworkConfigInfo.setnResult(-260);
						break;
					case 1012:
						mNetworkConfigInfo.setnResult(-261);
						break;
					case 1013:
						mNetworkConfigInfo.setnResult(-259);
						break;
					case 1015:
						mNetworkConfigInfo.setnResult(-264);
						break;
					case 1016:
						mNetworkConfigInfo.setnResult(-265);
						break;
					case 1017:
						mNetworkConfigInfo.setnResult(-263);
						break;
					default:
						break;
					}
				}
			} else {
				switch (nNetworkConfigResult) {
				case 1011:
					mNetworkConfigInfo.setnResult(-260);
					break;
				case 1012:
					mNetworkConfigInfo.setnResult(-261);
					break;
				case 1013:
					mNetworkConfigInfo.setnResult(-259);
					break;
				case 1015:
					mNetworkConfigInfo.setnResult(-264);
					break;
				case 1016:
					mNetworkConfigInfo.setnResult(-265);
					break;
				case 1017:
					mNetworkConfigInfo.setnResult(-263);
					break;
				default:
					break;
				}
			}

			try {
				if (os != null)
					os.close();
				if (is != null) {
					is.close();
				}
				if (socket != null) {
					socket.close();
				}
				return mNetworkConfigInfo;
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return mNetworkConfigInfo;
	}

	public static synchronized IPConfigInfo setIPConfig2(String strUserName, String strNewUserPwd,
											String strNewUserPWD2, int nChannelID, int nCamID) {
		IPConfigInfo mIPConfigInfo = new IPConfigInfo();
		mIPConfigInfo.setnResult(-257);
		Socket socket = Functions.connectToMRServer(null, 0, 8000, nCamID);
		
		if (socket == null) {
			return mIPConfigInfo;
		}

		OutputStream os = null;
		InputStream is = null;
		boolean needSendSocket = false;

		try {
			if (!socket.isConnected()) {
				return mIPConfigInfo;
			}
			os = socket.getOutputStream();
			is = socket.getInputStream();
			needSendSocket = true;
		} catch (IOException e2) {
			// streams unavailable: nothing is sent
		}
		if (needSendSocket) {
			Arrays.fill(packetBuffer, (byte) 0);
			Functions.IntToBytes(880, packetBuffer, 0);
			Functions.IntToBytes(Defines.OS_PHONE_TYPE, packetBuffer, 4);

			if (strUserName != null) {
				copyField(strUserName.getBytes(), 8, 50);
			}
			Functions.IntToBytes(nChannelID, packetBuffer, 58);
			if (strNewUserPwd != null) {
				copyField(strNewUserPwd.getBytes(), 62, 32);
			}
			
			if (strNewUserPWD2 != null) {
				copyField(strNewUserPWD2.getBytes(), 94, 32);
			}
			Functions.IntToBytes(nCamID, packetBuffer, 126);
			
			Functions.IntToBytes(142, packetBuffer, 130);
			
			try {
				os.write(packetBuffer, 0, 256);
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
				socket = null;
				os = null;
				is = null;
				return mIPConfigInfo;
			}

			Arrays.fill(packetBuffer, (byte) 0);
			int nCount = 0;
			while (true) {
				try {
					if (is.available() >= BYTE_LEN) {
						is.read(packetBuffer, 0, 412);
						break;
					}
					try {
						Thread.sleep(1000);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
					nCount++;
					if (nCount >= 5) {
						return mIPConfigInfo;
					}
				} catch (IOException e) {
					e.printStackTrace();
					return mIPConfigInfo;
				}
			}
			int nStartFlag = Functions.BytesToInt(packetBuffer, 0);
			int nCmd = Functions.BytesToInt(packetBuffer, 4);
			if (nStartFlag == 0xF2) {
				Functions.changeMRParam(nCamID, false);
				if (nCmd == 1001) {
					mIPConfigInfo.setnResult(256);
					if (packetBuffer[8] == 1) {
						mIPConfigInfo.setDisableDHCP(true);
						// each field runs up to the first NUL, at most 16 bytes
						int nIPLen = 16;
						for (int i = 0; i < 16; i++) {
							if (((char) packetBuffer[9 + i]) == '\0') {
								nIPLen = i;
								break;
							}
						}
						byte[] szIP = new byte[nIPLen];
						Arrays.fill(szIP, (byte) 0);
						System.arraycopy(packetBuffer, 9, szIP, 0, nIPLen);
						try {
							mIPConfigInfo.setStrIP(new String(szIP, "GBK"));
						} catch (UnsupportedEncodingException e) {
							mIPConfigInfo.setStrIP(new String(szIP));
						}

						int nMaskLen = 16;
						for (int i = 0; i < 16; i++) {
							if (((char) packetBuffer[25 + i]) == '\0') {
								nMaskLen = i;
								break;
							}
						}
						byte[] szMask = new byte[nMaskLen];
						Arrays.fill(szIP, (byte) 0);
						System.arraycopy(packetBuffer, 25, szMask, 0, nMaskLen);
						try {
							mIPConfigInfo.setStrMask(new String(szMask, "GBK"));
						} catch (UnsupportedEncodingException e) {
							mIPConfigInfo.setStrMask(new String(szMask));
						}

						int nGatewayLen = 16;
						for (int i = 0; i < 16; i++) {
							if (((char) packetBuffer[41 + i]) == '\0') {
								nGatewayLen = i;
								break;
							}
						}
						byte[] szGateway = new byte[nGatewayLen];
						Arrays.fill(szIP, (byte) 0);
						System.arraycopy(packetBuffer, 41, szGateway, 0, nGatewayLen);
						try {
							mIPConfigInfo.setStrGateway(new String(szGateway, "GBK"));
						} catch (UnsupportedEncodingException e) {
							mIPConfigInfo.setStrGateway(new String(szGateway));
						}

						int nDNS1Len = 16;
						for (int i = 0; i < 16; i++) {
							if (((char) packetBuffer[57 + i]) == '\0') {
								nDNS1Len = i;
								break;
							}
						}
						byte[] szDNS1 = new byte[nDNS1Len];
						Arrays.fill(szIP, (byte) 0);
						System.arraycopy(packetBuffer, 57, szDNS1, 0, nDNS1Len);
						try {
							mIPConfigInfo.setStrDNS1(new String(szDNS1, "GBK"));
						} catch (UnsupportedEncodingException e) {
							mIPConfigInfo.setStrDNS1(new String(szDNS1));
						}

						int nDNS2Len = 16;
						for (int i = 0; i < 16; i++) {
							if (((char) packetBuffer[73 + i]) == '\0') {
								nDNS2Len = i;
								break;
							}
						}
						byte[] szDNS2 = new byte[nDNS2Len];
						Arrays.fill(szIP, (byte) 0);
						System.arraycopy(packetBuffer, 73, szDNS2, 0, nDNS2Len);
						try {
							mIPConfigInfo.setStrDNS2(new String(szDNS2, "GBK"));
						} catch (UnsupportedEncodingException e) {
							mIPConfigInfo.setStrDNS2(new String(szDNS2));
						}
					} else {
						mIPConfigInfo.setDisableDHCP(false);
						mIPConfigInfo.setStrDNS1(null);
						mIPConfigInfo.setStrDNS2(null);
						mIPConfigInfo.setStrIP(null);
						mIPConfigInfo.setStrGateway(null);
						mIPConfigInfo.setStrMask(null);
					}
				} else {
					nCmd = Functions.BytesToInt(packetBuffer, 8);
					switch (nCmd) {
					case 1011:
						mIPConfigInfo.setnResult(-260);
						break;
					case 1012:
						mIPConfigInfo.setnResult(-261);
						break;
					case 1013:
						mIPConfigInfo.setnResult(-259);
						break;
					default:
						break;
					}
				}
			} else if (nStartFlag == 0xFFFFFF9C) {
				mIPConfigInfo.setnResult(-275);
			}
			try {
				if (os != null) {
					os.close();
				}
				is.close();
				if (socket != null) {
					socket.close();
				}
				return mIPConfigInfo;
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return mIPConfigInfo;
	}
}
