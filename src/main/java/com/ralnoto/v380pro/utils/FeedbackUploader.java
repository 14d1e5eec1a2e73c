/*
 * Sends feedback to the backend as multipart POSTs through one shared OkHttpClient held by a
 * lazily created singleton. The ad path sends a JSON "form" part plus an optional picture and log
 * and reports success as a boolean. The app path sends plain form fields, a required log file and
 * an MD5 signature built from those fields, optionally reporting upload progress, and returns a
 * numeric result code. Both calls run synchronously and block the calling thread until the
 * exchange finishes or times out.
 */
package com.ralnoto.v380pro.utils;

import com.google.gson.Gson;
import com.ralnoto.sdk.GlobalConfiguration;
import com.ralnoto.sdk.tools.feedback.defines.FeedbackAppearScene;
import com.ralnoto.sdk.tools.feedback.defines.FeedbackType;
import com.ralnoto.v380pro.defines.HttpUrlDefines;
import com.ralnoto.v380pro.json.FeedbackAppUploadJsonParse;
import com.ralnoto.v380pro.json.FeedbackUploadJsonParse;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import okio.Buffer;
import okio.BufferedSink;
import okio.ForwardingSink;
import okio.Okio;

import org.json.JSONException;
import org.json.JSONObject;

public class FeedbackUploader {
    private static final String TAG = "FeedbackUploader";
    /**
     * One client is shared by both upload paths, with a 30 s connect timeout and 60 s read and
     * write timeouts.
     */
    private final OkHttpClient httpClient;

    private FeedbackUploader() {
        httpClient = new OkHttpClient.Builder()
                .connectTimeout(30, TimeUnit.SECONDS)
                .readTimeout(60, TimeUnit.SECONDS)
                .writeTimeout(60, TimeUnit.SECONDS)
                .build();
    }

    /**
     * volatile together with the second null check inside the lock makes sure only one instance is
     * built and other threads see it fully constructed.
     */
    private static volatile FeedbackUploader instance;

    public static FeedbackUploader getInstance() {
        if (instance == null) {
            synchronized (FeedbackUploader.class) {
                if (instance == null) {
                    instance = new FeedbackUploader();
                }
            }
        }
        return instance;
    }

    /**
     * Returns true only when the HTTP status is successful, the body parses, and its code equals
     * 8100. A missing type or scene, any other code, an unparseable body or any thrown exception
     * yields false.
     */
    public boolean uploadAdFeedbackSync(int uid, FeedbackType type, FeedbackAppearScene scene,
                                        String desc, File picFile, File logFile) {
        Request request = buildAdRequest(uid, type, scene, desc, picFile, logFile);
        if (request == null) {
            LogUtil.e(TAG, "uploadAdFeedbackSync: request null.");
            return false;
        }
        // try-with-resources closes the response, and with it the body stream, on every return
        // path.
        try (Response response = httpClient.newCall(request).execute()) {
            LogUtil.d(TAG, "uploadAdFeedbackSync: response=" + response);
            if (!response.isSuccessful()) {
                return false;
            }
            String responseBody = response.body() != null ? response.body().string() : null;
            LogUtil.d(TAG, "uploadAdFeedbackSync: Upload success, responseBody=" + responseBody);
            if (responseBody == null) {
                LogUtil.e(TAG, "uploadAdFeedbackSync: response body null.");
                return false;
            }
            FeedbackUploadJsonParse jsonParse = null;
            // A parse exception is only logged; it then falls into the null check below and is
            // treated as failure.
            try {
                jsonParse = new Gson().fromJson(responseBody, FeedbackUploadJsonParse.class);
            } catch (Exception e) {
                LogUtil.e(TAG, "uploadAdFeedbackSync: json parse e=" + e);
            }
            if (jsonParse == null) {
                LogUtil.e(TAG, "uploadAdFeedbackSync: json parse null.");
                return false;
            }
            if (jsonParse.getCode() != 8100) {
                return false;
            }
        } catch (Exception e) {
            LogUtil.e(TAG, "uploadAdFeedbackSync: e=" + e);
            return false;
        }
        return true;
    }

    /**
     * Returns null when type or scene is null or the JSON cannot be built. A null desc is dropped
     * from the JSON, because org.json's put with a null value removes the key.
     */
    private Request buildAdRequest(int uid, FeedbackType type, FeedbackAppearScene scene,
                                   String desc, File picFile, File logFile) {
        if (type == null || scene == null) {
            LogUtil.e(TAG, "buildRequest: params null, type=" + type + ", scene=" + scene);
            return null;
        }
        MultipartBody.Builder requestBuilder = new MultipartBody.Builder()
                .setType(MultipartBody.FORM);
        JSONObject formObject = new JSONObject();
        try {
            formObject.put("uid", uid);
            formObject.put("type", type.getCode());
            formObject.put("scene", scene.getCode());
            formObject.put("desc", desc);
        } catch (JSONException e) {
            LogUtil.e(TAG, "buildAdRequest: Failed to create JSON object: ", e);
            return null;
        }
        LogUtil.d(TAG, "buildAdRequest: formObject=" + formObject.toString());
        // The JSON travels as a form part named "form" with no file name and an application/json
        // content type.
        requestBuilder.addFormDataPart("form", null,
                RequestBody.create(MediaType.parse("application/json; charset=utf-8"), formObject.toString()));
        // A missing picture or log file is skipped silently; the request still goes out with the
        // remaining parts.
        if (picFile != null && picFile.exists()) {
            RequestBody fileBody = RequestBody.create(getMediaType(picFile), picFile);
            requestBuilder.addFormDataPart("pic", picFile.getName(), fileBody);
        }
        if (logFile != null && logFile.exists()) {
            RequestBody fileBody = RequestBody.create(getMediaType(logFile), logFile);
            requestBuilder.addFormDataPart("log", logFile.getName(), fileBody);
        }
        RequestBody requestBody = requestBuilder.build();
        String url;
        // A server address set in GlobalConfiguration overrides the default prefix, and the same
        // path is appended in both cases.
        if (GlobalConfiguration.sIsAssignAdLogUploadServer) {
            url = GlobalConfiguration.sAssignAdLogUploadServer;
        } else {
            url = HttpUrlDefines.FEEDBACK_LOG_UPLOAD_PREFIX;
        }
        url += "/v1/app/upload";
        return new Request.Builder()
                .url(url)
                .post(requestBody)
                .build();
    }

    /**
     * Returns 8008 when the request cannot be built, that is, with no log key or no existing log
     * file. It returns 8016 for an HTTP failure, an empty or unparseable body, or any exception.
     * Otherwise it returns whatever code the server sent.
     */
    public int uploadAppFeedbackSync(int uid, File logFile, String feedbackDesc, String logKey, UploadProgressListener listener) {
        Request request = buildAppRequest(uid, feedbackDesc, logFile, logKey, listener);
        if (request == null) {
            LogUtil.e(TAG, "uploadAppFeedbackSync: request null.");
            return 8008;
        }
        try (Response response = httpClient.newCall(request).execute()) {
            LogUtil.d(TAG, "uploadAppFeedbackSync: response=" + response);
            if (!response.isSuccessful()) {
                return 8016;
            }
            String responseBody = response.body() != null ? response.body().string() : null;
            LogUtil.d(TAG, "uploadAppFeedbackSync: Upload success, responseBody=" + responseBody);
            if (responseBody == null) {
                LogUtil.e(TAG, "uploadAppFeedbackSync: response body null.");
                return 8016;
            }
            FeedbackAppUploadJsonParse jsonParse = null;
            try {
                jsonParse = new Gson().fromJson(responseBody, FeedbackAppUploadJsonParse.class);
                LogUtil.d(TAG, "uploadAppFeedbackSync: jsonParse=" + jsonParse);
            } catch (Exception e) {
                LogUtil.e(TAG, "uploadAppFeedbackSync: json parse e=" + e);
            }
            if (jsonParse == null) {
                LogUtil.e(TAG, "uploadAppFeedbackSync: json parse null.");
                return 8016;
            }
            return jsonParse.getCode();
        } catch (Exception e) {
            LogUtil.e(TAG, "uploadAppFeedbackSync: e=" + e);
            return 8016;
        }
    }

    private Request buildAppRequest(int uid, String feedbackDesc, File logFile, String logKey, UploadProgressListener listener) {
        // Read once, so the "ts" form field and the signed string carry the same timestamp.
        long ts = System.currentTimeMillis();
        MultipartBody.Builder requestBuilder = new MultipartBody.Builder()
                .setType(MultipartBody.FORM);
        requestBuilder.addFormDataPart("uid", String.valueOf(uid));
        // An empty or null description is omitted from both the form and the signed string, so the
        // two stay consistent.
        if (feedbackDesc != null && !feedbackDesc.isEmpty()) {
            requestBuilder.addFormDataPart("fb", feedbackDesc);
        }
        // The key is required: without it the method returns null before any file check.
        if (logKey != null && !logKey.isEmpty()) {
            requestBuilder.addFormDataPart("key", logKey);
            requestBuilder.addFormDataPart("ts", String.valueOf(ts));
        } else {
            return null;
        }
        // A missing log file also aborts the request; the log file is the only part that is a
        // file.
        if (logFile == null || !logFile.exists()) {
            return null;
        }
        LogUtil.d(TAG, "buildAppRequest: logFile=" + logFile);
        MediaType mediaType = getMediaType(logFile);
        if (mediaType == null) {
            mediaType = MediaType.parse("application/zip");
        }
        RequestBody fileBody = RequestBody.create(mediaType, logFile);
        requestBuilder.addFormDataPart("file", logFile.getName(), fileBody);
        String sign;
        String params;
        // Fields are joined in alphabetical key order (fb, file, key, ts, uid) followed by the
        // fixed suffix, then hashed with MD5. For example, with uid 7, key "k", ts 1000, file
        // "a.zip" and no description, the string starts "file=a.zip&key=k&ts=1000&uid=7". The
        // description goes in raw, exactly as in its form field.
        if (feedbackDesc != null && !feedbackDesc.isEmpty()) {
            params = "fb=" + feedbackDesc + "&file=" + logFile.getName() + "&key=" + logKey + "&ts=" + ts + "&uid=" + uid + "&YOUR_SIGN_SALT";
        } else {
            params = "file=" + logFile.getName() + "&key=" + logKey + "&ts=" + ts + "&uid=" + uid + "&YOUR_SIGN_SALT";
        }
        sign = GlobalDefines.md5(params);
        requestBuilder.addFormDataPart("sign", sign);
        LogUtil.d(TAG, "buildAppRequest: uid=" + uid + ", feedbackDesc=" + feedbackDesc + ", logFile=" + logFile + ", logKey2=" + logKey);
        RequestBody requestBody = requestBuilder.build();
        // The whole multipart body is wrapped, so progress counts form fields and boundaries as
        // well as file bytes.
        if (listener != null) {
            requestBody = new ProgressRequestBody(requestBody, listener);
        }
        String url;
        if (GlobalConfiguration.sIsAssignUploadLogServer) {
            url = GlobalConfiguration.sAssignUploadLogServer;
        } else {
            url = HttpUrlDefines.FEEDBACK_APP_LOG_UPLOAD_PREFIX;
        }
        // The base comes from the GlobalConfiguration override when enabled, otherwise from the
        // default prefix; the path is appended either way.
        url += "/api/v1/upload";
        return new Request.Builder()
                .url(url)
                .post(requestBody)
                .build();
    }

    /**
     * percent runs from 0 to 100; totalSent and totalBytes are byte counts of the full request
     * body.
     */
    public interface UploadProgressListener {
        void onProgress(int percent, long totalSent, long totalBytes);
    }

    /**
     * Keeps the wrapped body's content type and length, and intercepts only writeTo to count bytes
     * on their way to the network.
     */
    private static class ProgressRequestBody extends RequestBody {
        private final RequestBody requestBody;
        private final UploadProgressListener listener;

        public ProgressRequestBody(RequestBody requestBody, UploadProgressListener listener) {
            this.requestBody = requestBody;
            this.listener = listener;
        }

        @Override
        public MediaType contentType() {
            return requestBody.contentType();
        }

        @Override
        public long contentLength() throws IOException {
            return requestBody.contentLength();
        }

        @Override
        public void writeTo(BufferedSink sink) throws IOException {
            if (listener == null) {
                requestBody.writeTo(sink);
                return;
            }
            // A ForwardingSink sees each chunk after it is passed downstream. The total length is
            // looked up on the first write and cached.
            BufferedSink bufferedSink = Okio.buffer(new ForwardingSink(sink) {
                private long bytesWritten = 0;
                private long contentLength = 0;

                @Override
                public void write(Buffer source, long byteCount) throws IOException {
                    super.write(source, byteCount);
                    if (contentLength == 0) {
                        contentLength = ProgressRequestBody.this.contentLength();
                    }
                    bytesWritten += byteCount;
                    // Multiplying before dividing keeps whole-percent precision in long
                    // arithmetic; for example, 250000 of 1000000 bytes gives 25.
                    int progress = (int) (100 * bytesWritten / contentLength);
                    listener.onProgress(progress, bytesWritten, contentLength);
                }
            });
            requestBody.writeTo(bufferedSink);
            // Flushing pushes the bytes still held in the wrapping buffer to the real sink, which
            // also triggers the final progress callback.
            bufferedSink.flush();
        }
    }

    /**
     * Takes the text after the last dot, lower-cased, so "a.tar.gz" maps to "gz". A name with no
     * dot, such as "LOG", uses the whole name and ends up in the default octet-stream branch.
     */
    private MediaType getMediaType(File file) {
        String fileName = file.getName();
        String extension = fileName.substring(fileName.lastIndexOf(".") + 1).toLowerCase();
        switch (extension) {
            case "jpg":
            case "jpeg":
                return MediaType.parse("image/jpeg");
            case "png":
                return MediaType.parse("image/png");
            case "gif":
                return MediaType.parse("image/gif");
            case "bmp":
                return MediaType.parse("image/bmp");
            case "webp":
                return MediaType.parse("image/webp");
            case "pdf":
                return MediaType.parse("application/pdf");
            case "doc":
                return MediaType.parse("application/msword");
            case "docx":
                return MediaType.parse("application/vnd.openxmlformats-officedocument.wordprocessingml.document");
            case "xls":
                return MediaType.parse("application/vnd.ms-excel");
            case "xlsx":
                return MediaType.parse("application/vnd.openxmlformats-officedocument.spreadsheetml.sheet");
            case "ppt":
                return MediaType.parse("application/vnd.ms-powerpoint");
            case "pptx":
                return MediaType.parse("application/vnd.openxmlformats-officedocument.presentationml.presentation");
            case "zip":
                return MediaType.parse("application/zip");
            case "rar":
                return MediaType.parse("application/x-rar-compressed");
            case "7z":
                return MediaType.parse("application/x-7z-compressed");
            case "tar":
                return MediaType.parse("application/x-tar");
            case "gz":
                return MediaType.parse("application/gzip");
            case "bz2":
                return MediaType.parse("application/x-bzip2");
            case "xz":
                return MediaType.parse("application/x-xz");
            case "txt":
                return MediaType.parse("text/plain");
            case "html":
            case "htm":
                return MediaType.parse("text/html");
            case "css":
                return MediaType.parse("text/css");
            case "js":
                return MediaType.parse("application/javascript");
            case "json":
                return MediaType.parse("application/json");
            case "xml":
                return MediaType.parse("application/xml");
            case "mp3":
                return MediaType.parse("audio/mpeg");
            case "wav":
                return MediaType.parse("audio/wav");
            case "mp4":
                return MediaType.parse("video/mp4");
            case "avi":
                return MediaType.parse("video/x-msvideo");
            case "mov":
                return MediaType.parse("video/quicktime");
            default:
                return MediaType.parse("application/octet-stream");
        }
    }
}
