/*
 * Sends one PTZX point setting for a logged-in device over a short-lived TCP connection and
 * reports whether the device confirmed it. setPTZXPoint is the only public entry point. It picks
 * the EX request format or the older one from the handle's version, tries the direct LAN address
 * first, and falls back to the MR-server route only when that attempt returns -257. Each of the
 * four senders opens its own socket, builds a fixed-layout request in the shared static buffer,
 * writes it, polls for a reply for up to five one-second rounds, then closes its streams and
 * socket. A static counter bumped on every call lets a sender skip its work once a newer call has
 * begun.
 */
package com.ralnoto.sdk.media;

import com.ralnoto.sdk.tools.Functions;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;
import java.util.Arrays;

class PTZXCotrollerEX {
    private static final int COMMUNICATIONS_BUFFER_SIZE_EX = 256;
    /**
     * Shared request and response buffer for all four senders, sized for the largest request (412
     * bytes on the MR routes). Every use clears it first, and because it is static, two calls
     * running at once write into the same bytes.
     */
    private static byte[] mBuffer = new byte[412];
    /**
     * Counter raised once per setPTZXPoint call. Each sender compares it with the value it was
     * handed, so only the most recent call goes on to talk to the device.
     */
    private static int mnPTZXID;

    /**
     * Returns 256 when the device answers with the expected confirmation, 0 when the request was
     * written but no matching reply arrived or a newer call superseded this one, and a negative
     * code on failure (-274 for a null handle, -257 when both routes fail). nType travels into the
     * senders' nPoint parameter and PTZX into their PTZXID parameter.
     */
    public static int setPTZXPoint(LoginHandle loginHandle, int PTZX, int nType, int nMRID) {
        // The counter is bumped even for a null handle, so that call still supersedes any sender
        // already in progress.
        mnPTZXID++;
        if (loginHandle == null) {
            return -274;
        }
        // Handles at or above Functions.SETTING_VERSION use the EX request layouts, and older
        // handles use the original ones.
        if (loginHandle.getVersion() >= Functions.SETTING_VERSION) {
            int nret = setPTZXConfigFromServerEX(loginHandle, PTZX, nType, mnPTZXID);
            // Only -257 triggers the MR fallback. A 0 result (sent but unconfirmed) is returned as
            // is, without trying the second route.
            if (nret == -257) {
                return setPTZXConfigFromMRServerEX(loginHandle, PTZX, nType, mnPTZXID, nMRID);
            }
            return nret;
        }
        int nret3 = setPTZXConfigFromServer(loginHandle, PTZX, nType, mnPTZXID);
        if (nret3 == -257) {
            return setPTZXConfigFromMRServer(loginHandle, PTZX, nType, mnPTZXID, nMRID);
        }
        return nret3;
    }

    /**
     * Direct LAN request in the original layout: it sends 256 bytes and expects a 64-byte reply.
     * Returns 0 without connecting when mnPTZXID no longer equals nPTZXID.
     */
    private static int setPTZXConfigFromServer(LoginHandle logonHandle, int PTZXID, int nPoint, int nPTZXID) {
        int nResult;
        int nRec = 0;
        if (mnPTZXID == nPTZXID) {
            // Starts as -257, so any early exit before a successful write reports failure.
            nResult = -257;
            // Connects to the handle's LAN IP and port with 2000 as the last argument. A null
            // socket is reported as -257 straight away.
            Socket cmdSocket = Functions.connectToServer(logonHandle.getStrLanIP(), logonHandle.getnPort(), 2000);
            if (cmdSocket == null) {
                return -257;
            }
            OutputStream outputStream = null;
            InputStream inputStream = null;
            try {
                if (cmdSocket.isConnected()) {
                    outputStream = cmdSocket.getOutputStream();
                    inputStream = cmdSocket.getInputStream();
                    nRec = 0;
                } else {
                    nRec = -257;
                }
            } catch (IOException e) {
                // If getting a stream fails, whatever was opened is closed and nulled, and nRec =
                // -257 later skips the send and becomes the result.
                if (outputStream != null) {
                    try {
                        outputStream.close();
                    } catch (IOException e1) {
                    }
                }
                if (cmdSocket != null) {
                    try {
                        cmdSocket.close();
                    } catch (IOException e2) {
                    }
                }
                outputStream = null;
                inputStream = null;
                cmdSocket = null;
                nRec = -257;
            }
            // The counter is checked again after connecting, because a newer call may have started
            // while the connection was being set up.
            if (mnPTZXID == nPTZXID && nRec == 0) {
                Arrays.fill(mBuffer, (byte) 0);
                // Layout: command 129 at bytes 0-3, username truncated to 32 bytes at 4-35,
                // password truncated to 32 bytes at 36-67, nPoint at 68, PTZXID at 72, device ID
                // at 76. A 40-byte username, for example, keeps only its first 32 bytes.
                Functions.IntToBytes(129, mBuffer, 0);
                if (logonHandle.getStrUsername() != null) {
                    byte[] username = logonHandle.getStrUsername().getBytes();
                    System.arraycopy(username, 0, mBuffer, 4, Math.min(username.length, 32));
                }
                if (logonHandle.getStrPassword() != null) {
                    byte[] password = logonHandle.getStrPassword().getBytes();
                    System.arraycopy(password, 0, mBuffer, 36, Math.min(password.length, 32));
                }
                Functions.IntToBytes(nPoint, mBuffer, 64 + 4);
                Functions.IntToBytes(PTZXID, mBuffer, 64 + 8);
                Functions.IntToBytes(logonHandle.getnDeviceID(), mBuffer, 64 + 12);
                try {
                    // Only the first 256 of the buffer's 412 bytes go out. A write failure sets
                    // -257, but the polling below still runs on the same streams.
                    outputStream.write(mBuffer, 0, 256);
                    outputStream.flush();
                    nResult = 0;
                } catch (IOException e3) {
                    try {
                        outputStream.close();
                        inputStream.close();
                    } catch (IOException e4) {
                        e4.printStackTrace();
                    }
                    nResult = -257;
                }
                // The buffer is cleared before the reply is read, so a short or absent reply never
                // leaves request bytes to be parsed as a response.
                Arrays.fill(mBuffer, (byte) 0);
                boolean bReceived = false;
                int nTimes = 0;
                // wait up to 5 seconds for the response
                while (true) {
                    // Polls up to five times with a one-second sleep after each miss, so about
                    // five seconds pass before giving up. An IOException from available() or
                    // read() ends the wait at once.
                    if (nTimes >= 5) {
                        break;
                    }
                    try {
                        // Reads only once at least 64 bytes are waiting. One read of 64 is then
                        // taken as the whole reply.
                        if (inputStream.available() >= 64) {
                            inputStream.read(mBuffer, 0, 64);
                            bReceived = true;
                            break;
                        }
                        try {
                            Thread.sleep(1000L);
                        } catch (InterruptedException e5) {
                            e5.printStackTrace();
                        }
                        nTimes++;
                    } catch (IOException e6) {
                        e6.printStackTrace();
                        break;
                    }
                }
                // A reply counts as a confirmation only when its first int is 229 and its second
                // is 1001. Any other reply leaves nResult at 0 from the successful write.
                if (bReceived) {
                    int nCmd = Functions.BytesToInt(mBuffer, 0);
                    int nResp = Functions.BytesToInt(mBuffer, 0 + 4);
                    if (nCmd == 229 && nResp == 1001) {
                        nResult = 256;
                    }
                }
            } else {
                // The connection failed or the call was superseded after connecting, so nRec
                // (either -257 or 0) becomes the result.
                nResult = nRec;
            }
            // Streams and socket are closed on every path that connected. An exception from one
            // close skips the remaining closes.
            try {
                if (outputStream != null) {
                    outputStream.close();
                }
                if (inputStream != null) {
                    inputStream.close();
                }
                if (cmdSocket != null) {
                    cmdSocket.close();
                }
            } catch (IOException e8) {
                e8.printStackTrace();
            }
        } else {
            // A newer call has started, so this one reports 0 without opening a connection.
            nResult = 0;
        }
        return nResult;
    }

    /**
     * Direct LAN request in the EX layout. It shares the connection, polling and cleanup steps
     * above, but uses a shorter request and a 32-byte reply.
     */
    private static int setPTZXConfigFromServerEX(LoginHandle logonHandle, int PTZXID, int nPoint, int nPTZXID) {
        int nResult;
        int nRec = 0;
        if (mnPTZXID == nPTZXID) {
            nResult = -257;
            Socket cmdSocket = Functions.connectToServer(logonHandle.getStrLanIP(), logonHandle.getnPort(), 2000);
            if (cmdSocket == null) {
                return -257;
            }
            OutputStream outputStream = null;
            InputStream inputStream = null;
            try {
                if (cmdSocket.isConnected()) {
                    outputStream = cmdSocket.getOutputStream();
                    inputStream = cmdSocket.getInputStream();
                    nRec = 0;
                } else {
                    nRec = -257;
                }
            } catch (IOException e) {
                if (outputStream != null) {
                    try {
                        outputStream.close();
                    } catch (IOException e1) {
                    }
                }
                if (cmdSocket != null) {
                    try {
                        cmdSocket.close();
                    } catch (IOException e2) {
                    }
                }
                outputStream = null;
                inputStream = null;
                cmdSocket = null;
                nRec = -257;
            }
            if (mnPTZXID == nPTZXID && nRec == 0) {
                Arrays.fill(mBuffer, (byte) 0);
                // Layout: command 329 at 0-3, device ID at 4-7, the single byte 1 at 8, the
                // handle's lHandle at 9-12, nPoint at 13-16, PTZXID at 17-20. No credentials are
                // sent in this format.
                Functions.IntToBytes(329, mBuffer, 0);
                Functions.IntToBytes(logonHandle.getnDeviceID(), mBuffer, 4);
                mBuffer[8] = 1;
                Functions.IntToBytes(logonHandle.getlHandle(), mBuffer, 8 + 1);
                Functions.IntToBytes(nPoint, mBuffer, 8 + 5);
                Functions.IntToBytes(PTZXID, mBuffer, 8 + 9);
                try {
                    outputStream.write(mBuffer, 0, 256);
                    outputStream.flush();
                    nResult = 0;
                } catch (IOException e3) {
                    try {
                        outputStream.close();
                        inputStream.close();
                    } catch (IOException e4) {
                        e4.printStackTrace();
                    }
                    nResult = -257;
                }
                Arrays.fill(mBuffer, (byte) 0);
                boolean bReceived = false;
                int nTimes = 0;
                // wait up to 5 seconds for the response
                while (true) {
                    if (nTimes >= 5) {
                        break;
                    }
                    try {
                        // The EX reply is read as 32 bytes rather than 64.
                        if (inputStream.available() >= 32) {
                            inputStream.read(mBuffer, 0, 32);
                            bReceived = true;
                            break;
                        }
                        try {
                            Thread.sleep(1000L);
                        } catch (InterruptedException e5) {
                            e5.printStackTrace();
                        }
                        nTimes++;
                    } catch (IOException e6) {
                        e6.printStackTrace();
                        break;
                    }
                }
                if (bReceived) {
                    int nCmd = Functions.BytesToInt(mBuffer, 0);
                    int nResp = Functions.BytesToInt(mBuffer, 0 + 4);
                    // The EX confirmation pair is 429 with 1001, unlike the 229 that the other
                    // three senders check.
                    if (nCmd == 429 && nResp == 1001) {
                        nResult = 256;
                    }
                }
            } else {
                nResult = nRec;
            }
            try {
                if (outputStream != null) {
                    outputStream.close();
                }
                if (inputStream != null) {
                    inputStream.close();
                }
                if (cmdSocket != null) {
                    cmdSocket.close();
                }
            } catch (IOException e7) {
                e7.printStackTrace();
            }
        } else {
            // Superseded by a newer call, so 0 is returned without connecting.
            nResult = 0;
        }
        return nResult;
    }

    /**
     * Fallback route through the MR server identified by nMRID. It sends a 412-byte request in the
     * original layout, with the device's domain and port added, and expects the same 64-byte reply
     * as the LAN sender.
     */
    private static int setPTZXConfigFromMRServer(LoginHandle loginHandle, int PTZXID, int nPoint, int nPTZXID, int nMRID) {
        int nResult;
        int nRec = 0;
        if (mnPTZXID == nPTZXID) {
            nResult = -257;
            // The route is chosen by nMRID alone: null and 0 are passed for address and port, with
            // 8000 as the third argument.
            Socket cmdSocket = Functions.connectToMRServer(null, 0, 8000, nMRID);
            if (cmdSocket == null) {
                return -257;
            }
            OutputStream outputStream = null;
            InputStream inputStream = null;
            try {
                if (cmdSocket.isConnected()) {
                    outputStream = cmdSocket.getOutputStream();
                    inputStream = cmdSocket.getInputStream();
                    nRec = 0;
                } else {
                    nRec = -257;
                }
            } catch (IOException e) {
                if (outputStream != null) {
                    try {
                        outputStream.close();
                    } catch (IOException e1) {
                    }
                }
                if (cmdSocket != null) {
                    try {
                        cmdSocket.close();
                    } catch (IOException e2) {
                    }
                }
                outputStream = null;
                inputStream = null;
                cmdSocket = null;
                nRec = -257;
            }
            if (mnPTZXID == nPTZXID && nRec == 0) {
                Arrays.fill(mBuffer, (byte) 0);
                // Layout: command 129 at 0-3, the value 1002 at 4-7, domain truncated to 50 bytes
                // at 8-57, port at 58-61, username at 62-93, password at 94-125, nPoint at 126,
                // PTZXID at 130, device ID at 134.
                Functions.IntToBytes(129, mBuffer, 0);
                Functions.IntToBytes(1002L, mBuffer, 4);
                if (loginHandle.getStrDomain() != null) {
                    byte[] mrAddr = loginHandle.getStrDomain().getBytes();
                    System.arraycopy(mrAddr, 0, mBuffer, 8, Math.min(mrAddr.length, 50));
                }
                Functions.IntToBytes(loginHandle.getnPort(), mBuffer, 8 + 50);
                if (loginHandle.getStrUsername() != null) {
                    byte[] username = loginHandle.getStrUsername().getBytes();
                    System.arraycopy(username, 0, mBuffer, 62, Math.min(username.length, 32));
                }
                if (loginHandle.getStrPassword() != null) {
                    byte[] password = loginHandle.getStrPassword().getBytes();
                    System.arraycopy(password, 0, mBuffer, 94, Math.min(password.length, 32));
                }
                Functions.IntToBytes(nPoint, mBuffer, 126);
                Functions.IntToBytes(PTZXID, mBuffer, 130);
                Functions.IntToBytes(loginHandle.getnDeviceID(), mBuffer, 134);
                try {
                    // The full 412-byte buffer is sent. Everything past offset 137 stays zero in
                    // this layout.
                    outputStream.write(mBuffer, 0, 412);
                    outputStream.flush();
                    nResult = 0;
                } catch (IOException e3) {
                    try {
                        outputStream.close();
                        inputStream.close();
                    } catch (IOException e4) {
                        e4.printStackTrace();
                    }
                    nResult = -257;
                }
                Arrays.fill(mBuffer, (byte) 0);
                boolean bReceived = false;
                int nTimes = 0;
                // wait up to 5 seconds for the response
                while (true) {
                    if (nTimes >= 5) {
                        break;
                    }
                    try {
                        if (inputStream.available() >= 64) {
                            inputStream.read(mBuffer, 0, 64);
                            bReceived = true;
                            break;
                        }
                        try {
                            Thread.sleep(1000L);
                        } catch (InterruptedException e5) {
                            e5.printStackTrace();
                        }
                        nTimes++;
                    } catch (IOException e6) {
                        e6.printStackTrace();
                        break;
                    }
                }
                if (bReceived) {
                    int nCmd = Functions.BytesToInt(mBuffer, 0);
                    int nResp = Functions.BytesToInt(mBuffer, 0 + 4);
                    if (nCmd == 229 && nResp == 1001) {
                        nResult = 256;
                    }
                }
            } else {
                nResult = nRec;
            }
            try {
                if (outputStream != null) {
                    outputStream.close();
                }
                if (inputStream != null) {
                    inputStream.close();
                }
                if (cmdSocket != null) {
                    cmdSocket.close();
                }
            } catch (IOException e8) {
                e8.printStackTrace();
            }
        } else {
            nResult = 0;
        }
        return nResult;
    }

    /**
     * MR route in the EX form. Its layout matches setPTZXConfigFromMRServer except for the
     * password field, which is sent doubly encrypted instead of as plain bytes.
     */
    private static int setPTZXConfigFromMRServerEX(LoginHandle loginHandle, int PTZXID, int nPoint, int nPTZXID, int nMRID) {
        int nResult;
        int nRec = 0;
        if (mnPTZXID == nPTZXID) {
            nResult = -257;
            Socket cmdSocket = Functions.connectToMRServer(null, 0, 8000, nMRID);
            if (cmdSocket == null) {
                return -257;
            }
            OutputStream outputStream = null;
            InputStream inputStream = null;
            try {
                if (cmdSocket.isConnected()) {
                    outputStream = cmdSocket.getOutputStream();
                    inputStream = cmdSocket.getInputStream();
                    nRec = 0;
                } else {
                    nRec = -257;
                }
            } catch (IOException e) {
                if (outputStream != null) {
                    try {
                        outputStream.close();
                    } catch (IOException e1) {
                    }
                }
                if (cmdSocket != null) {
                    try {
                        cmdSocket.close();
                    } catch (IOException e2) {
                    }
                }
                outputStream = null;
                inputStream = null;
                cmdSocket = null;
                nRec = -257;
            }
            if (mnPTZXID == nPTZXID && nRec == 0) {
                Arrays.fill(mBuffer, (byte) 0);
                Functions.IntToBytes(129, mBuffer, 0);
                Functions.IntToBytes(1002L, mBuffer, 4);
                if (loginHandle.getStrDomain() != null) {
                    byte[] mrAddr = loginHandle.getStrDomain().getBytes();
                    System.arraycopy(mrAddr, 0, mBuffer, 8, Math.min(mrAddr.length, 50));
                }
                Functions.IntToBytes(loginHandle.getnPort(), mBuffer, 8 + 50);
                if (loginHandle.getStrUsername() != null) {
                    byte[] username = loginHandle.getStrUsername().getBytes();
                    System.arraycopy(username, 0, mBuffer, 62, Math.min(username.length, 32));
                }
                // byPassword starts as 112 zero bytes, so with no password, or if encryption
                // throws, the copy to offset 138 below writes 100 zero bytes instead of failing.
                byte[] byPassword = new byte[112];
                Arrays.fill(byPassword, (byte) 0);
                if (loginHandle.getStrPassword() != null) {
                    // marker for an encrypted password, followed by the random key
                    mBuffer[94] = Byte.MAX_VALUE;
                    mBuffer[95] = 111;
                    mBuffer[96] = 95;
                    mBuffer[97] = 100;
                    // A fresh random string is made for each request. It serves both as the second
                    // encryption key and as a value sent in the clear, so the receiver can use it.
                    String random = Functions.getCharAndNumr(16);
                    byte[] randomBytes = random.getBytes();
                    System.arraycopy(randomBytes, 0, mBuffer, 98, randomBytes.length);
                    try {
                        // The password is encrypted first with LoginHelperEX.sRandomKey, and that
                        // result is encrypted again with the per-request random string.
                        byte[] byPlainPassword = Functions.encrypt(loginHandle.getStrPassword().getBytes(), LoginHelperEX.sRandomKey.getBytes());
                        byPassword = Functions.encrypt(byPlainPassword, random.getBytes());
                        // The first 12 ciphertext bytes fill the old password slot up to offset
                        // 125, ahead of nPoint at 126. The rest is placed after the device ID.
                        System.arraycopy(byPassword, 0, mBuffer, 114, 12);
                    } catch (Exception e3) {
                        e3.printStackTrace();
                    }
                }
                Functions.IntToBytes(nPoint, mBuffer, 126);
                Functions.IntToBytes(PTZXID, mBuffer, 130);
                Functions.IntToBytes(loginHandle.getnDeviceID(), mBuffer, 134);
                // Copies the ciphertext from its byte 12 to offset 138, capped at the 274 bytes
                // left in the buffer. For a 48-byte ciphertext, 36 bytes land at 138-173.
                System.arraycopy(byPassword, 12, mBuffer, 138, Math.min(byPassword.length - 12, mBuffer.length - 138));
                try {
                    // Sends all 412 bytes, including the ciphertext tail written after the fixed
                    // fields.
                    outputStream.write(mBuffer, 0, 412);
                    outputStream.flush();
                    nResult = 0;
                } catch (IOException e4) {
                    try {
                        outputStream.close();
                        inputStream.close();
                    } catch (IOException e5) {
                        e5.printStackTrace();
                    }
                    nResult = -257;
                }
                Arrays.fill(mBuffer, (byte) 0);
                boolean bReceived = false;
                int nTimes = 0;
                // wait up to 5 seconds for the response
                while (true) {
                    if (nTimes >= 5) {
                        break;
                    }
                    try {
                        if (inputStream.available() >= 64) {
                            inputStream.read(mBuffer, 0, 64);
                            bReceived = true;
                            break;
                        }
                        try {
                            Thread.sleep(1000L);
                        } catch (InterruptedException e6) {
                            e6.printStackTrace();
                        }
                        nTimes++;
                    } catch (IOException e7) {
                        e7.printStackTrace();
                        break;
                    }
                }
                // This route expects the same 229 and 1001 confirmation as the non-EX senders.
                if (bReceived) {
                    int nCmd = Functions.BytesToInt(mBuffer, 0);
                    int nResp = Functions.BytesToInt(mBuffer, 0 + 4);
                    if (nCmd == 229 && nResp == 1001) {
                        nResult = 256;
                    }
                }
            } else {
                nResult = nRec;
            }
            try {
                if (outputStream != null) {
                    outputStream.close();
                }
                if (inputStream != null) {
                    inputStream.close();
                }
                if (cmdSocket != null) {
                    cmdSocket.close();
                }
            } catch (IOException e9) {
                e9.printStackTrace();
            }
        } else {
            // Superseded by a newer call, so 0 is returned and no request reaches the MR server.
            nResult = 0;
        }
        return nResult;
    }
}
