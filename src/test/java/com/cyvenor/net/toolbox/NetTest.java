/*
 * Starts a loopback HTTP server before each test that serves one 10,000-byte resource and counts
 * every request it gets, then checks what FileDownloader.download returns for a fresh file, a file
 * already on disk, a 404, a refused connection and a retry. The last two tests feed byte arrays
 * and Content-Type headers through ParamsStringRequest.a and compare the decoded result text. Each
 * test gets its own server on a free port, and stopPeer shuts it down afterwards.
 */
package com.cyvenor.net.toolbox;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.cyvenor.mi.ad.ParamsStringRequest;
import com.cyvenor.net.h;
import com.renvivel.mgutil.FileDownloader;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * The modules' HTTP work against a local peer: resource downloads and the decoding of a request's
 * response body.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class NetTest {
    /**
     * Filled in startPeer with (byte) i, so the values run 0..127, then -128..-1, and repeat every
     * 256 bytes; with a pattern, a truncated or shifted file fails assertArrayEquals where an
     * all-zero one might not.
     */
    private static final byte[] VIDEO = new byte[10_000];

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private HttpServer server;
    /**
     * Counts every request, 404s included; a second download that returns 0 while this stays at 1
     * shows the file was not fetched again.
     */
    private final AtomicInteger requests = new AtomicInteger();

    @Before
    public void startPeer() throws Exception {
        for (int i = 0; i < VIDEO.length; i++) {
            VIDEO[i] = (byte) i;
        }
        // Port 0 lets the system pick a free port, and url reads the real one back; a backlog of 0
        // takes the system default.
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            requests.incrementAndGet();
            boolean known = exchange.getRequestURI().getPath().equals("/ad/video.mp4");
            // Only /ad/video.mp4 exists; a length of -1 tells HttpServer there is no body, so the
            // 404 sends headers only.
            exchange.sendResponseHeaders(known ? 200 : 404, known ? VIDEO.length : -1);
            try (OutputStream out = exchange.getResponseBody()) {
                if (known) {
                    out.write(VIDEO);
                }
            }
        });
        server.start();
    }

    @After
    public void stopPeer() {
        // A delay of 0 stops the server at once without waiting for open exchanges.
        server.stop(0);
    }

    private String url(String path) {
        return "http://127.0.0.1:" + server.getAddress().getPort() + path;
    }

    @Test
    public void adResourceIsDownloadedOnce() throws Exception {
        File target = new File(folder.getRoot(), "video.mp4");
        // The test expects 1 for a fresh download, with the file matching VIDEO byte for byte.
        assertEquals(1, FileDownloader.download(url("/ad/video.mp4"), target.getPath()));
        assertArrayEquals(VIDEO, Files.readAllBytes(target.toPath()));

        // Same URL and same target: the expected 0 comes with no new request, so the counter still
        // reads 1.
        assertEquals(0, FileDownloader.download(url("/ad/video.mp4"), target.getPath()));
        assertEquals(1, requests.get());
    }

    @Test
    public void downloadTellsAMissingResourceFromAnUnreachableServer() throws Exception {
        // A 404 from a live server must give -1, distinct from the -2 of an unreachable server.
        assertEquals(-1, FileDownloader.download(url("/ad/gone.mp4"), new File(folder.getRoot(), "gone.mp4").getPath()));

        int closedPort;
        // Binding to port 0 and closing the socket at once gives a loopback port that nothing
        // listens on, so the connect fails.
        try (ServerSocket socket = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            closedPort = socket.getLocalPort();
        }
        assertEquals(-2, FileDownloader.download("http://127.0.0.1:" + closedPort + "/ad/video.mp4",
                new File(folder.getRoot(), "late.mp4").getPath()));
    }

    @Test
    public void aFailedDownloadIsFetchedAgainOnRetry() throws Exception {
        File target = new File(folder.getRoot(), "video.mp4");
        int closedPort;
        try (ServerSocket socket = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            closedPort = socket.getLocalPort();
        }
        // The failed attempt must leave nothing at the target that makes the next call report 0;
        // the retry returns 1 and the full bytes.
        assertEquals(-2, FileDownloader.download("http://127.0.0.1:" + closedPort + "/ad/video.mp4", target.getPath()));

        assertEquals(1, FileDownloader.download(url("/ad/video.mp4"), target.getPath()));
        assertArrayEquals(VIDEO, Files.readAllBytes(target.toPath()));
    }

    @Test
    public void responseBodyIsReadInTheCharsetTheServerNames() {
        ParamsStringRequest request = new ParamsStringRequest(null, url("/report"));
        // The CJK characters only round-trip if the bytes are decoded as the UTF-8 that the header
        // names.
        String text = "广告 ok";
        assertEquals(text, request.a(new h(text.getBytes(StandardCharsets.UTF_8),
                Map.of("Content-Type", "text/plain; charset=UTF-8"))).result);
        // With no charset, é is the single byte 0xE9 and must come back as é, so the default
        // decoding maps bytes as ISO-8859-1 does.
        byte[] latin = "caf\u00e9".getBytes(StandardCharsets.ISO_8859_1);
        assertEquals("caf\u00e9", request.a(new h(latin, Map.of("Content-Type", "text/plain"))).result);
    }

    @Test
    public void responseBodyIsReadWhenTheCharsetIsQuotedOrUnknown() {
        ParamsStringRequest request = new ParamsStringRequest(null, url("/report"));
        String text = "广告 ok";
        // The quotes around UTF-8 must be removed before the charset is looked up, or the text
        // would not match.
        assertEquals(text, request.a(new h(text.getBytes(StandardCharsets.UTF_8),
                Map.of("Content-Type", "text/plain; charset=\"UTF-8\""))).result);
        byte[] latin = "caf\u00e9".getBytes(StandardCharsets.ISO_8859_1);
        // A charset name that Java does not know must not throw; the result still reads café, as
        // with no charset at all.
        assertEquals("caf\u00e9", request.a(new h(latin, Map.of("Content-Type", "text/plain; charset=x-unknown"))).result);
    }
}
