/*
 * Builds request frames with Protocol.createCommonJsonRequestBuffer and checks them by reading
 * them back with Protocol's own header parser and decryptor, plain and behind the relay header.
 * Then checks when Protocol.isResultOk accepts a reply, using replies built by Gson from a JSON
 * string, and that Functions encodes numbers little-endian.
 */
package com.ralnoto.sdk.defines;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.google.gson.Gson;
import com.ralnoto.sdk.json.BaseResultJsonParse;
import com.ralnoto.sdk.objects.ResponseHeader;
import com.ralnoto.sdk.tools.Functions;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Arrays;

/** The device channel's frames: little-endian header, session cipher, forward header, and reply matching. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ProtocolTest {
    /**
     * 32 ASCII bytes; a 16-byte prefix of it must make the builder return null.
     */
    private static final byte[] SESSION_KEY = "0123456789abcdef0123456789ABCDEF".getBytes();

    @Test
    public void requestFrameCarriesEncryptedJsonBehindItsHeader() throws Exception {
        JSONObject params = new JSONObject().put("dplist", 7);
        byte[] frame = Protocol.createCommonJsonRequestBuffer(false, 0, Protocol.CMD_COMMON_IOT, Protocol.METHOD_ID_GET_PROPERTIES_REQUEST,
                (short) 1, (byte) Protocol.SECURE_TYPE_AES128_CBC, (byte) 3, (byte) 9, 4242, params, SESSION_KEY);

        ResponseHeader header = Protocol.parseResponseHeader(frame);
        assertEquals(Protocol.CMD_COMMON_IOT, header.cmd);
        assertEquals(Protocol.SECURE_TYPE_AES128_CBC, header.secureType);
        // dataSize is the body after the 16-byte header and a multiple of 16, the AES block size.
        assertEquals(frame.length - 16, header.dataSize);
        assertEquals(0, header.dataSize % 16);
        // Only the bytes after the header are decrypted.
        JSONObject json = new JSONObject(Protocol.decryptJsonData(Arrays.copyOfRange(frame, 16, frame.length), header.dataSize,
                header.secureType, SESSION_KEY));
        assertEquals(4242, json.getInt("id"));
        assertEquals(Protocol.METHOD_ID_GET_PROPERTIES_REQUEST, json.getInt("method_id"));
        assertEquals(7, json.getJSONObject("params").getInt("dplist"));

        // through the relay server a 64-byte forward header comes first
        byte[] relayed = Protocol.createCommonJsonRequestBuffer(true, 0, Protocol.CMD_COMMON_IOT, Protocol.METHOD_ID_GET_PROPERTIES_REQUEST,
                (short) 1, (byte) Protocol.SECURE_TYPE_AES128_CBC, (byte) 3, (byte) 9, 4242, params, SESSION_KEY);
        // The relay frame: the forward command at offset 0, at offset 4 the length of the inner
        // frame (total minus 64), and at 64 the inner frame's own command.
        assertEquals(Protocol.CMD_DATA_FORWARD_DATA_TRANSPORT, Functions.BytesToInt(relayed, 0));
        assertEquals(relayed.length - 64, Functions.BytesToInt(relayed, 4));
        assertEquals(Protocol.CMD_COMMON_IOT, Functions.BytesToInt(relayed, 64));

        // an encrypted frame needs the full 32-byte session key (key and iv)
        assertNull(Protocol.createCommonJsonRequestBuffer(false, 0, Protocol.CMD_COMMON_IOT, Protocol.METHOD_ID_GET_PROPERTIES_REQUEST,
                (short) 1, (byte) Protocol.SECURE_TYPE_AES128_CBC, (byte) 3, (byte) 9, 4242, params, Arrays.copyOf(SESSION_KEY, 16)));
    }

    @Test
    public void replyMustMatchRequestUnlessSessionFailed() {
        ResponseHeader encrypted = new ResponseHeader();
        encrypted.secureType = 2;
        ResponseHeader plain = new ResponseHeader();
        int response = Protocol.METHOD_ID_GET_PROPERTIES_RESPONSE;
        // With an encrypted header, both the request id 5 and the expected method id must match:
        // id 6 or method + 2 is rejected.
        assertTrue(Protocol.isResultOk(reply(5, response, 1000), 0, 5, encrypted, response));
        assertFalse(Protocol.isResultOk(reply(6, response, 1000), 0, 5, encrypted, response));
        assertFalse(Protocol.isResultOk(reply(5, response + 2, 1000), 0, 5, encrypted, response));
        // plain replies are not held to the method id
        assertTrue(Protocol.isResultOk(reply(5, response + 2, 1000), 0, 5, plain, response));
        // an expired session is reported whatever the reply answers
        assertTrue(Protocol.isResultOk(reply(6, response + 2, Protocol.RESULT_CODE_SESSION_EXPIRED), 0, 5, encrypted, response));
    }

    @Test
    public void numbersAreLittleEndianAndShortsSigned() {
        byte[] buffer = new byte[8];
        Functions.IntToBytes(0x11223344, buffer, 0);
        // The low byte 0x44 comes first.
        assertEquals(0x44, buffer[0]);
        assertEquals(0x11223344, Functions.BytesToInt(buffer, 0));
        // -2 is stored as 0xFFFE and read back as -2, so shorts keep their sign.
        Functions.ShortToBytes((short) -2, buffer, 0);
        assertEquals(-2, Functions.BytesToShort(buffer, 0));
        Functions.LongToBytes(0x0102030405060708L, buffer, 0);
        // The lowest byte, 0x08, comes first.
        assertEquals(0x08, buffer[0]);
        assertEquals(0x0102030405060708L, Functions.BytesToLong(buffer, 0));
    }

    private static BaseResultJsonParse reply(int id, int methodId, int code) {
        // Built by concatenation, with chn fixed at 0 and the code nested under result.
        return new Gson().fromJson("{\"id\":" + id + ",\"chn\":0,\"method_id\":" + methodId + ",\"result\":{\"code\":" + code + "}}",
                BaseResultJsonParse.class);
    }
}
