/*
 * HTTP helpers that pick service URL prefixes once, at class load, from GlobalConfiguration flags,
 * and that make blocking requests with HttpURLConnection. They also lazily create one shared
 * OkHttpClient. The form POST helpers build a body with getRequestData (values URL-encoded) or
 * getRequestDataAlarmMsg (values raw), write it, and on status 200 read the reply through
 * dealResponseResult. The GET and form POST helpers return null on an IOException or a non-200
 * status, while sendPostHttps returns the string codes "2" or "-999" instead. Every request blocks
 * the calling thread for up to its connect and read timeouts.
 */
package com.ralnoto.sdk.tools;

import com.ralnoto.sdk.GlobalConfiguration;
import com.ralnoto.sdk.format.ExceptionToBuilder;
import com.ralnoto.sdk.format.IoExceptionAppender;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.URLEncoder;
import java.net.UnknownHostException;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.HttpsURLConnection;

import okhttp3.OkHttpClient;

public class HttpUtils {

    /**
     * Shared client, null until initialize or getInstance first runs; it is public, so other code
     * can also replace it.
     */
    public static OkHttpClient httpClient;
    public static String sEncryptionKey = "1234567890123456"; // 16位
    public static final String BILLING_SYSTEM_REQUEST_PREFIX_HS_HTTP = "http://mapi.cloud.example:8002/";
    public static final String BILLING_SYSTEM_REQUEST_PREFIX_HS_HTTPS = "https://mapi.cloud.example/";
    /**
     * Chosen once during class initialization, so changing sIsUseHttps later does not change this
     * value.
     */
    public static final String BILLING_SYSTEM_REQUEST_PREFIX_HS =
            GlobalConfiguration.sIsUseHttps ? BILLING_SYSTEM_REQUEST_PREFIX_HS_HTTPS : BILLING_SYSTEM_REQUEST_PREFIX_HS_HTTP;
    public static final String BILLING_SYSTEM_HTTP_REQUEST_PREFIX_CUSTOMIZED_HTTP = "";
    public static final String BILLING_SYSTEM_HTTP_REQUEST_PREFIX_CUSTOMIZED_HTTPS = "";
    /**
     * Chosen once during class initialization, like the prefix above.
     */
    public static final String BILLING_SYSTEM_HTTP_REQUEST_PREFIX_CUSTOMIZED =
            GlobalConfiguration.sIsUseHttps ? BILLING_SYSTEM_HTTP_REQUEST_PREFIX_CUSTOMIZED_HTTPS : BILLING_SYSTEM_HTTP_REQUEST_PREFIX_CUSTOMIZED_HTTP;

    /**
     * Static initializers run in textual order, so this default is set before the static block
     * below, which may overwrite it.
     */
    public static String BILLING_SYSTEM_REQUEST_PREFIX = BILLING_SYSTEM_REQUEST_PREFIX_HS;


    public static String IOT_HTTP_REQUEST_BIND_DEVICE_PREFIX = "http://tmpalive.cloud.example"; // 安防物联网无论是否采用https协议，都采用http协议，不变
    public static String IOT_HTTPS_KEY_EXCHANGE_PREFIX = "http://secret.cloud.example"; // 安防物联网无论是否采用https协议，都采用http协议，不变
    public static String IOT_HTTP_DISPATCH_PREFIX_NEW = "http://dispatch.cloud.example:8001";
    public static String IOT_HTTP_DEV_MODEL_PREFIX = "https://ability.cloud.example";
    public static String IOT_HTTPS_DEV_OTA_PREFIX = "https://mobota.cloud.example"; // 设备升级

    public static final int HTTP_REQUEST_PREFIX_PORT = 8002;
    public static final String VIDEO_DELAY_INFO_SUBMIT_PREFIX = "http://adstatistics.cloud.example/video_delay/statistics.php"; // 视频延时信息提交地址前缀

    static {
        // An explicitly assigned prefix takes precedence over the customized one, and without
        // either flag the default from above stays. GlobalConfiguration must be set before
        // HttpUtils is first touched, because this block runs only once.
        if (GlobalConfiguration.sIsAssignHttpRequestPrefix) {
            BILLING_SYSTEM_REQUEST_PREFIX = GlobalConfiguration.sAssignHttpRequestPrefix;
        } else if (GlobalConfiguration.sIsCustomized) {
            BILLING_SYSTEM_REQUEST_PREFIX = BILLING_SYSTEM_HTTP_REQUEST_PREFIX_CUSTOMIZED; // 若为定制版，采用定制版前缀
        }
    }

    public static String QueryIpLocationServer = "https://ipapi.co/json/";// 获取IP信息

    /**
     * Double-checked creation: the outer null test skips the lock once the client exists.
     */
    public static void initialize() {
        if (null == httpClient) {
            // Locking on the class object makes concurrent first callers create a single client,
            // because the inner test repeats the check after the lock is taken.
            synchronized (HttpUtils.class) {
                if (null == httpClient) {
                    httpClient = new OkHttpClient();
                    // 此处配置的 Builder 未被构建，客户端保持默认配置
                    if (GlobalConfiguration.sIsUseHttps) {
                        httpClient.newBuilder().connectTimeout(10000, TimeUnit.MILLISECONDS)
                                .readTimeout(10000, TimeUnit.MILLISECONDS).
                                        writeTimeout(10000, TimeUnit.MILLISECONDS);
                    } else {
                        httpClient.newBuilder().connectTimeout(10000, TimeUnit.MILLISECONDS)
                                .readTimeout(10000, TimeUnit.MILLISECONDS).
                                        writeTimeout(10000, TimeUnit.MILLISECONDS);
                    }
                }
            }
        }
    }

    /**
     * Returns the shared client, creating it on first use through initialize.
     */
    public static OkHttpClient getInstance() {
        if (null == httpClient) {
            initialize();
        }

        return httpClient;
    }

    /**
     * get请求的封装
     *
     * @param strHost       IP
     * @param nPort         端口
     * @param strRequestURL 请求的API
     */
    public static String submitGetData(String strHost, int nPort, String strRequestURL) {

        // GET helper: returns the whole body with each line ending in "\n", or null on any
        // IOException, including error statuses.
        URL userURL;
        HttpURLConnection httpUrlConnection = null;
        BufferedReader reader = null;

        try {
            userURL = new URL("http", strHost, nPort, strRequestURL);
            LogUtils.w("HTTP", "URL:" + userURL.toString()); // 注：关键日志，慎删

            httpUrlConnection = (HttpURLConnection) userURL.openConnection();
            if (null == httpUrlConnection) {
                return null;
            }

            httpUrlConnection.setDoInput(true);
            httpUrlConnection.setConnectTimeout(10 * 1000); //单位：毫秒
            httpUrlConnection.setReadTimeout(30 * 1000);  //数据交互过程中，读取远程服务器数据最长时间,单位：毫秒
            httpUrlConnection.setUseCaches(false);

            // For a status of 400 or more, HttpURLConnection.getInputStream throws an IOException,
            // so such replies end in the catch and give null. The reader decodes with the platform
            // default charset.
            reader = new BufferedReader(new InputStreamReader(httpUrlConnection.getInputStream()));
            String line = "";
            String strResult = "";
            // readLine strips "\r\n" or "\n", and the loop appends "\n" after each line. An empty
            // body therefore returns "" rather than null, and "a\r\nb" comes back as "a\nb\n".
            while ((line = reader.readLine()) != null) {
                strResult += line + "\n";
            }
            reader.close();
            httpUrlConnection.disconnect();
            return strResult;

        } catch (IOException e) {
            // The failure is logged, the reader and connection are released if they were opened,
            // and control falls through to the null return below.
            LogUtils.e("HttpUtils", IoExceptionAppender.appendIoException(e, new StringBuilder("submitGetData: exception=")));
            try {
                if (null != reader) {
                    reader.close();
                }
                if (null != httpUrlConnection) {
                    httpUrlConnection.disconnect();
                }
            } catch (IOException ex2) {
                ex2.printStackTrace();
            }
        }

        return null;
    }

    /**
     * Builds a form body of key=value pairs joined by "&", URL-encoding only the values with the
     * given charset. For example, {a="x y", b="1"} gives "a=x+y&b=1", with the pairs in the map's
     * iteration order.
     */
    public static StringBuffer getRequestData(Map<String, String> params, String encode) {
        StringBuffer stringBuffer = new StringBuffer();        //存储封装好的请求体信息
        try {
            // A null map, a null value or an unknown charset name throws inside this try. The
            // exception is caught, and the buffer is returned holding whatever had been appended
            // so far.
            for (Map.Entry<String, String> entry : params.entrySet()) {
                stringBuffer.append(entry.getKey())
                        .append("=")
                        .append(URLEncoder.encode(entry.getValue(), encode))
                        .append("&");
            }
            // With an empty map the length is 0, so deleteCharAt(-1) throws. The exception is
            // caught and an empty body is returned.
            stringBuffer.deleteCharAt(stringBuffer.length() - 1);    //删除最后的一个"&"
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Logs the complete body, values included, at info level.
        LogUtils.i("PARAMSTEST", "stringBuffer = " + stringBuffer);

        return stringBuffer;
    }

    /**
     * Same pairs-and-ampersand layout as getRequestData, but the values go in unencoded and the
     * encode argument is not used. Callers must pass values that are already safe in a form body,
     * because an "&" or "=" inside a value changes the pairs the server parses.
     */
    public static StringBuffer getRequestDataAlarmMsg(Map<String, String> params, String encode) {
        StringBuffer stringBuffer = new StringBuffer();        //存储封装好的请求体信息
        try {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                stringBuffer.append(entry.getKey())
                        .append("=")
                        .append(entry.getValue())
                        .append("&");
            }
            stringBuffer.deleteCharAt(stringBuffer.length() - 1);    //删除最后的一个"&"
        } catch (Exception e) {
            e.printStackTrace();
        }

        LogUtils.i("PARAMSTEST", "stringBuffer = " + stringBuffer);

        return stringBuffer;
    }


    /**
     * POSTs a JSON string to a full URL over HTTPS. It returns the body on status 200, "-999" on a
     * timeout or an unresolved host, and "2" for any other status or exception. An http URL fails
     * the cast below and also yields "2".
     */
    public static String sendPostHttps(String strRequestURL, String strDataToBeSent) {
        // Stays "2" when the server answers with any status other than 200.
        String strResponse = "2";
        HttpsURLConnection httpsUrlConnection = null;
        try {
            URL userURL = new URL(strRequestURL);
            httpsUrlConnection = (HttpsURLConnection) userURL.openConnection();
            httpsUrlConnection.setDoOutput(true);
            httpsUrlConnection.setDoInput(true);
            httpsUrlConnection.setUseCaches(false);
            httpsUrlConnection.setRequestMethod("POST");
            // getBytes uses the platform default charset, so non-ASCII JSON is encoded with that
            // charset.
            byte[] bPOSTDataBinary = strDataToBeSent.getBytes();
            httpsUrlConnection.setRequestProperty("Content-Type", "application/json");
            httpsUrlConnection.setRequestProperty("Authorization", "your token");
            httpsUrlConnection.setRequestProperty("User-Agent", "imgfornote");
            httpsUrlConnection.setConnectTimeout(8 * 1000); //单位：毫秒
            httpsUrlConnection.setReadTimeout(8 * 1000);  //数据交互过程中，读取远程服务器数据最长时间,单位：毫秒
            OutputStream output = httpsUrlConnection.getOutputStream();
            output.write(bPOSTDataBinary);
            output.close();
            // The body must be written and its stream closed before getResponseCode, which sends
            // the request and reads the status line.
            if (HttpsURLConnection.HTTP_OK == httpsUrlConnection.getResponseCode()) {
                StringBuffer bufferResult = new StringBuffer();
                BufferedReader stdin = new BufferedReader(new InputStreamReader(httpsUrlConnection.getInputStream()));
                String strLine = "";
                while (null != (strLine = stdin.readLine())) {
                    bufferResult.append(strLine).append("\n");
                }
                stdin.close();
                LogUtils.d("HttpPOST", bufferResult.toString());
                strResponse = bufferResult.toString();
            }
        } catch (SocketTimeoutException | UnknownHostException err1) {
            strResponse = "-999";
        } catch (Exception err2) {
            LogUtils.e("HttpUtils", ExceptionToBuilder.appendExceptionString(err2, new StringBuilder("Exception=")));
            strResponse = "2";

        } finally {
            // Runs on every path, including the early returns.
            if (null != httpsUrlConnection) {
                httpsUrlConnection.disconnect();
            }
        }
        return strResponse;
    }



    /**
     * Form POST over plain http to host, port and path. It returns the body on status 200, and
     * null for other statuses or an IOException.
     */
    public static String submitPostData(String strHost, int nPort, String strRequestURL, Map<String, String> params) {
        String strResponse = null;
        // The body is built outside the try, so a failure inside getRequestData only produces an
        // empty body here. URL-encoded output is ASCII, so the default-charset getBytes yields the
        // same bytes on ASCII-compatible platforms.
        byte[] data = getRequestData(params, "utf-8").toString().getBytes();
        URL userURL = null;
        HttpURLConnection httpUrlConnection = null;
        try {
            userURL = new URL("http", strHost, nPort, strRequestURL);
            httpUrlConnection = (HttpURLConnection) userURL.openConnection();
            httpUrlConnection.setConnectTimeout(10 * 1000); //单位：毫秒
            httpUrlConnection.setReadTimeout(30 * 1000);  //数据交互过程中，读取远程服务器数据最长时间,单位：毫秒
            httpUrlConnection.setDoInput(true);
            httpUrlConnection.setDoOutput(true);
            httpUrlConnection.setRequestMethod("POST");
            httpUrlConnection.setUseCaches(false);
            //设置请求体的类型是文本类型
            httpUrlConnection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            //设置请求体的长度
            httpUrlConnection.setRequestProperty("Content-Length", String.valueOf(data.length));
            //获得输出流，向服务器输出数据
            OutputStream outputStream = httpUrlConnection.getOutputStream();
            outputStream.write(data);
            outputStream.close();
            // HTTP_OK is the 200 constant inherited from HttpURLConnection, so this check works on
            // the plain connection too.
            if (httpUrlConnection.getResponseCode() == HttpsURLConnection.HTTP_OK) {// 判断是否成功的返回值
                InputStream inputStream = httpUrlConnection.getInputStream();
                strResponse = dealResponseResult(inputStream); // 处理返回的响应结果
                inputStream.close();
            }
            // Returning from inside the try still runs the finally block, so the connection is
            // disconnected before the caller gets the result.
            return strResponse;
        } catch (IOException e) {
            LogUtils.e("HttpUtils", IoExceptionAppender.appendIoException(e, new StringBuilder("submitPostData: exception=")));
        } finally {
            if (null != httpUrlConnection) {
                httpUrlConnection.disconnect();
            }
        }

        return null;
    }

    /**
     * POSTs a ready-made form string to a full URL. Because the cast is to HttpURLConnection, both
     * http and https URLs work.
     */
    public static String submitPostData2(String strRequestURL, String data) {
        HttpURLConnection httpUrlConnection = null;
        try {
            URL userURL = new URL(strRequestURL);
            httpUrlConnection = (HttpURLConnection) userURL.openConnection();
            httpUrlConnection.setConnectTimeout(10 * 1000); //单位：毫秒
            httpUrlConnection.setReadTimeout(30 * 1000);  //数据交互过程中，读取远程服务器数据最长时间,单位：毫秒
            httpUrlConnection.setDoInput(true);
            httpUrlConnection.setDoOutput(true);
            httpUrlConnection.setRequestMethod("POST");
            httpUrlConnection.setUseCaches(false);
            //设置请求体的类型是文本类型
            httpUrlConnection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            //设置请求体的长度
            httpUrlConnection.setRequestProperty("Content-Length", String.valueOf(data.getBytes().length));
            //获得输出流，向服务器输出数据
            OutputStream outputStream = httpUrlConnection.getOutputStream();
            // The length header above and this write both call data.getBytes() with the default
            // charset, so the declared length matches the bytes sent. A null data throws a
            // NullPointerException, which is not an IOException and so propagates after the
            // finally block disconnects.
            outputStream.write(data.getBytes());
            outputStream.close();

            String strResponse = null;
            if (httpUrlConnection.getResponseCode() == HttpsURLConnection.HTTP_OK) {// 判断是否成功的返回值
                InputStream inputStream = httpUrlConnection.getInputStream();
                strResponse = dealResponseResult(inputStream); // 处理返回的响应结果
                inputStream.close();
            }
            return strResponse;
        } catch (IOException e) {
            LogUtils.e("HttpUtils", IoExceptionAppender.appendIoException(e, new StringBuilder("submitPostData2: exception=")));
        } finally {
            if (null != httpUrlConnection) {
                httpUrlConnection.disconnect();
            }
        }

        return null;
    }

    /**
     * Reads the stream to its end in chunks of up to 1024 bytes and decodes everything with the
     * platform default charset. It never returns null, and an IOException part way through returns
     * the bytes read so far. The stream is not closed here, so callers close it.
     */
    public static String dealResponseResult(InputStream inputStream) {
        String strResponse = null;
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        byte[] buffer = new byte[1024];
        int len = 0;
        try {
            // read returns -1 only at end of stream, while a return of 0 just repeats the loop.
            while ((len = inputStream.read(buffer)) != -1) {
                byteArrayOutputStream.write(buffer, 0, len);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

        strResponse = new String(byteArrayOutputStream.toByteArray());

        return strResponse; // 返回读取到的响应内容
    }




    /**
     * post请求的封装
     *
     * @param strHost       IP
     * @param nPort         端口
     * @param strRequestURL 请求的API
     * @param strParams     请求参数
     */
    public static String submitPostDataHttpAlarmMsg(String strHost, int nPort, String strRequestURL, Map<String, String> strParams) {
        // Logs the host, port, path and every parameter value at debug level.
        LogUtils.d("HttpUtils", "submitPostDataHttpAlarmMsg() called with: strHost = [" + strHost + "], nPort = [" + nPort + "], requestURL = [" + strRequestURL + "], params = [" + strParams + "]");

        byte[] postData = null;
        HttpURLConnection httpUrlConnection = null;
        try {
            // Uses the raw-value builder, so the values must already be encoded as the server
            // expects.
            postData = getRequestDataAlarmMsg(strParams, "utf-8").toString().getBytes();
            // Plain http with an explicit port. The request setup below matches submitPostData
            // apart from how the body is built.
            URL userURL = new URL("http", strHost, nPort, strRequestURL);
            httpUrlConnection = (HttpURLConnection) userURL.openConnection();
            httpUrlConnection.setConnectTimeout(10 * 1000); //单位：毫秒
            httpUrlConnection.setReadTimeout(30 * 1000);  //数据交互过程中，读取远程服务器数据最长时间,单位：毫秒
            httpUrlConnection.setDoInput(true);
            httpUrlConnection.setDoOutput(true);
            httpUrlConnection.setRequestMethod("POST");
            httpUrlConnection.setUseCaches(false);
            httpUrlConnection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            httpUrlConnection.setRequestProperty("Content-Length", String.valueOf(postData.length));
            OutputStream oStream = httpUrlConnection.getOutputStream();
            oStream.write(postData);
            oStream.close();
            String strResponse = null;
            if (httpUrlConnection.getResponseCode() == HttpsURLConnection.HTTP_OK) {// 判断是否成功的返回值
                InputStream iStream = httpUrlConnection.getInputStream();
                strResponse = dealResponseResult(iStream);
                iStream.close();
            }
            return strResponse;
        } catch (IOException e) {
            LogUtils.e("HttpUtils", IoExceptionAppender.appendIoException(e, new StringBuilder("submitPostDataHttpAlarmMsg: exception=")));
        } finally {
            if (null != httpUrlConnection) {
                httpUrlConnection.disconnect();
            }
        }

        return null;
    }


    /**
     * post请求的封装
     *
     * @param strHost       IP
     * @param nPort         端口
     * @param strRequestURL 请求的API
     * @param strParams     请求参数
     */
    public static String submitPostDataHttps(String strHost, int nPort, String strRequestURL, Map<String, String> strParams) {
        // Logs the host, port, path and every parameter value at debug level.
        LogUtils.d("HttpUtils", "submitPostDataHttps() called with: strHost = [" + strHost + "], nPort = [" + nPort + "], requestURL = [" + strRequestURL + "], params = [" + strParams + "]");

        byte[] postData = null;
        HttpsURLConnection httpUrlConnection = null;
        try {
            postData = getRequestData(strParams, "utf-8").toString().getBytes();
            // The https scheme makes openConnection return an HttpsURLConnection, so the cast on
            // the next line succeeds. The TLS handshake happens on the first I/O call.
            URL userURL = new URL("https", strHost, nPort, strRequestURL);
            httpUrlConnection = (HttpsURLConnection) userURL.openConnection();
            httpUrlConnection.setConnectTimeout(10 * 1000); //单位：毫秒
            httpUrlConnection.setReadTimeout(30 * 1000);  //数据交互过程中，读取远程服务器数据最长时间,单位：毫秒
            httpUrlConnection.setDoInput(true);
            httpUrlConnection.setDoOutput(true);
            httpUrlConnection.setRequestMethod("POST");
            httpUrlConnection.setUseCaches(false);
            httpUrlConnection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            httpUrlConnection.setRequestProperty("Content-Length", String.valueOf(postData.length));
            OutputStream oStream = httpUrlConnection.getOutputStream();
            oStream.write(postData);
            oStream.close();
            String strResponse = null;
            // A non-200 status leaves strResponse null, and the body of an error reply is never
            // read.
            if (httpUrlConnection.getResponseCode() == HttpsURLConnection.HTTP_OK) {// 判断是否成功的返回值
                InputStream iStream = httpUrlConnection.getInputStream();
                strResponse = dealResponseResult(iStream);
                iStream.close();
            }
            return strResponse;
        } catch (IOException e) {
            LogUtils.e("HttpUtils", IoExceptionAppender.appendIoException(e, new StringBuilder("submitPostDataHttps: exception=")));
        } finally {
            if (null != httpUrlConnection) {
                httpUrlConnection.disconnect();
            }
        }

        return null;
    }


    /**
     * post请求的封装
     *
     * @param strHost       IP
     * @param nPort         端口
     * @param strRequestURL 请求的API
     * @param strParams     请求参数
     */
    public static String submitPostDataHttpsAlarmMsg(String strHost, int nPort, String strRequestURL, Map<String, String> strParams) {
        // Logs the host, port, path and every parameter value at debug level.
        LogUtils.d("HttpUtils", "submitPostDataHttpsAlarmMsg() called with: strHost = [" + strHost + "], nPort = [" + nPort + "], requestURL = [" + strRequestURL + "], params = [" + strParams + "]");

        byte[] postData = null;
        HttpsURLConnection httpUrlConnection = null;
        try {
            // HTTPS counterpart of submitPostDataHttpAlarmMsg, with the values sent unencoded.
            postData = getRequestDataAlarmMsg(strParams, "utf-8").toString().getBytes();
            URL userURL = new URL("https", strHost, nPort, strRequestURL);
            httpUrlConnection = (HttpsURLConnection) userURL.openConnection();
            httpUrlConnection.setConnectTimeout(10 * 1000); //单位：毫秒
            httpUrlConnection.setReadTimeout(30 * 1000);  //数据交互过程中，读取远程服务器数据最长时间,单位：毫秒
            httpUrlConnection.setDoInput(true);
            httpUrlConnection.setDoOutput(true);
            httpUrlConnection.setRequestMethod("POST");
            httpUrlConnection.setUseCaches(false);
            httpUrlConnection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            httpUrlConnection.setRequestProperty("Content-Length", String.valueOf(postData.length));
            OutputStream oStream = httpUrlConnection.getOutputStream();
            oStream.write(postData);
            oStream.close();
            String strResponse = null;
            if (httpUrlConnection.getResponseCode() == HttpsURLConnection.HTTP_OK) {// 判断是否成功的返回值
                InputStream iStream = httpUrlConnection.getInputStream();
                strResponse = dealResponseResult(iStream);
                iStream.close();
            }
            return strResponse;
        } catch (IOException e) {
            LogUtils.e("HttpUtils", IoExceptionAppender.appendIoException(e, new StringBuilder("submitPostDataHttpsAlarmMsg: exception=")));
        } finally {
            // Releases the connection whether the method returned a body, returned null or threw.
            if (null != httpUrlConnection) {
                httpUrlConnection.disconnect();
            }
        }

        return null;
    }
}
