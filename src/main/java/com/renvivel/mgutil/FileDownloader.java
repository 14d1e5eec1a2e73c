/*
 * Downloads a URL into a file using a shared OkHttpClient whose connect and read timeouts are 30
 * seconds. download returns early when the target already exists, creates an empty file, runs the
 * request on the calling thread and streams the body in 4096-byte chunks. On a non-success status
 * or an IOException during the request or copy, the file is deleted before returning.
 */
package com.renvivel.mgutil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.ConnectException;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class FileDownloader {
    /**
     * Shared by all calls, so its connection pool and timeouts apply to every download.
     */
    public static OkHttpClient client = new OkHttpClient.Builder().connectTimeout(30, TimeUnit.SECONDS).readTimeout(30, TimeUnit.SECONDS).build();

    // Returns 0 if the file already exists, 1 on success, -1 on failure and -2 when the connection fails.
    public static int download(String url, String filePath) {
        File file = new File(filePath);
        // Any existing file counts as done, whatever its size, so a later call returns 0 without
        // contacting the server.
        if (file.exists()) {
            return 0;
        }
        try {
            // The empty file is created before the request and is deleted again when the request
            // or the copy fails.
            file.createNewFile();
        } catch (IOException e) {
            return -1;
        }
        InputStream inputStream = null;
        FileOutputStream fileOutputStream = null;
        try {
            // execute() blocks until the response headers arrive, so on Android this must run off
            // the main thread.
            Response response = client.newCall(new Request.Builder().url(url).build()).execute();
            // isSuccessful covers status codes 200 to 299; anything else closes the response and
            // removes the empty file.
            if (!response.isSuccessful()) {
                response.close();
                file.delete();
                return -1;
            }
            byte[] buffer = new byte[4096];
            inputStream = response.body().byteStream();
            fileOutputStream = new FileOutputStream(file);
            while (true) {
                int read = inputStream.read(buffer);
                if (read == -1) {
                    fileOutputStream.flush();
                    // Returning from inside the loop still runs the finally block, which closes
                    // both streams.
                    return 1;
                }
                fileOutputStream.write(buffer, 0, read);
            }
        } catch (ConnectException e) {
            file.delete();
            return -2;
        } catch (IOException e) {
            Logger2.logVerbose("xyz", "下载失败");
            file.delete();
            return -1;
        } finally {
            // Close errors are swallowed so they cannot replace the result already chosen above.
            try {
                if (inputStream != null) {
                    inputStream.close();
                }
                if (fileOutputStream != null) {
                    fileOutputStream.close();
                }
            } catch (IOException e) {
            }
        }
    }
}
