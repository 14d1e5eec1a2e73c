/*
 * Serves exactly one connection on a daemon thread: the constructor binds a free loopback port and
 * starts the loop, so a client may connect any time after construction. Each request is decrypted,
 * parsed, added to requests, then answered by every frame the responder returns, none included.
 * The responder therefore runs on the peer thread, and requests is a synchronized list so the test
 * thread can read it. close ends the loop by closing the server socket.
 */
package com.ralnoto.sdk;

import com.ralnoto.sdk.shadows.Camera;

import org.json.JSONObject;

import java.io.Closeable;
import java.io.DataInputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.Function;

import javax.crypto.Cipher;

/**
 * A camera for tests: a TCP peer on 127.0.0.1 that reads the SDK's common JSON frames (16-byte
 * little-endian header, then the JSON, plain or AES-128 with the session key) and writes back the
 * replies that the responder gives for each request, in the same framing and cipher.
 */
public final class DevicePeer implements Closeable {
    /**
     * Written as the first int of every reply header.
     */
    public static final int CMD_COMMON_IOT = 939722776;

    public final List<JSONObject> requests = Collections.synchronizedList(new ArrayList<>());
    private final ServerSocket server;
    private final byte[] key;
    private final Function<JSONObject, List<JSONObject>> responder;

    public DevicePeer(byte[] key, Function<JSONObject, List<JSONObject>> responder) throws IOException {
        this.key = key;
        this.responder = responder;
        // A backlog of 1 on a free loopback port; serve accepts only one connection.
        server = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
        Thread thread = new Thread(this::serve, "DevicePeer");
        thread.setDaemon(true);
        thread.start();
    }

    public int port() {
        return server.getLocalPort();
    }

    public Socket connect() throws IOException {
        return new Socket(InetAddress.getLoopbackAddress(), port());
    }

    /** A reply that answers request: same id, method_id + 1, the given result code and data. */
    public static JSONObject reply(JSONObject request, int code, JSONObject data) {
        // Checked exceptions from Camera.reply become IllegalStateException, so reply can be
        // called inside a responder lambda.
        try {
            return Camera.reply(request, code, data);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private void serve() {
        try (Socket socket = server.accept()) {
            DataInputStream in = new DataInputStream(socket.getInputStream());
            OutputStream out = socket.getOutputStream();
            while (true) {
                // Of the 16-byte header, this loop reads only byte 5, the secure type, and bytes
                // 12 to 15, the body length as a little-endian int.
                byte[] head = new byte[16];
                in.readFully(head);
                byte secureType = head[5];
                byte[] body = new byte[ByteBuffer.wrap(head, 12, 4).order(ByteOrder.LITTLE_ENDIAN).getInt()];
                in.readFully(body);
                // The secure type of the request is used both to decrypt it and to encrypt each
                // reply to it.
                JSONObject request = new JSONObject(new String(cipher(Cipher.DECRYPT_MODE, secureType, body)));
                requests.add(request);
                for (JSONObject reply : responder.apply(request)) {
                    byte[] data = cipher(Cipher.ENCRYPT_MODE, secureType, reply.toString().getBytes());
                    ByteBuffer frame = ByteBuffer.allocate(16 + data.length).order(ByteOrder.LITTLE_ENDIAN);
                    // 4 + 1 + 1 + 2 + 4 + 4 = 16 header bytes: command, a 1, the request's secure
                    // type, two zero fields, then the length of the encrypted body.
                    frame.putInt(CMD_COMMON_IOT).put((byte) 1).put(secureType).putShort((short) 0).putInt(0).putInt(data.length).put(data);
                    out.write(frame.array());
                    out.flush();
                }
            }
        } catch (EOFException ignored) {
            // the SDK closed the connection
        } catch (Exception e) {
            // A closed server socket means close() ended the loop, so no stack trace is printed.
            if (!server.isClosed()) {
                e.printStackTrace();
            }
        }
    }

    private byte[] cipher(int mode, byte secureType, byte[] data) throws Exception {
        return Camera.cipher(mode, secureType, key, data);
    }

    @Override
    public void close() throws IOException {
        server.close();
    }
}
