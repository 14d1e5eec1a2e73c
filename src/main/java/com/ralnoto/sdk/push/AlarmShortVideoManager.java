/*
 * Downloads an alarm short video over HTTP and feeds it, frame by frame, into HSMediaLibrary,
 * either to be merged into an MP4 file at a given path or to be handed over for playback. Each
 * mode runs on its own worker thread and parses the response body as a stream of frames, each with
 * a 16-byte header. The file mode is governed by the shared downloading flag, while the play mode
 * is governed by getDataActive together with requestSeq, so a later start or a stop call retires
 * an older worker. Progress, completion and errors reach callers through the two listener
 * interfaces.
 */
package com.ralnoto.sdk.push;

import com.ralnoto.sdk.defines.Defines;
import com.ralnoto.sdk.media.HSMediaLibrary;
import com.ralnoto.sdk.objects.ObjectAlarmMessage;
import com.ralnoto.sdk.tools.Functions;
import com.ralnoto.sdk.tools.LogUtils;
import com.ralnoto.sdk.tools.OkHttpUtils;

import java.io.InputStream;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONObject;

/**
 * Lazily created singleton that holds the state of one merge download and one play stream, shared
 * between the calling threads and the worker threads.
 */
public class AlarmShortVideoManager {

    /**
     * volatile so that the double-checked locking in getInstance publishes a fully constructed
     * object to other threads.
     */
    public static volatile AlarmShortVideoManager instance;

    /** 读取到的数据放进缓冲的结果：放进去了 */
    public static final int PUT_DOWNLOAD_DATA_RESULT_QUEUE_OP_OK = 1;
    /** 读取到的数据放进缓冲的结果：为空队列 */
    public static final int PUT_DOWNLOAD_DATA_RESULT_QUEUE_OP_EMPTY = 0;
    /** 读取到的数据放进缓冲的结果：队列满 */
    public static final int PUT_DOWNLOAD_DATA_RESULT_QUEUE_OP_FULL = -1;
    /** 读取到的数据放进缓冲的结果：参数错误 */
    public static final int PUT_DOWNLOAD_DATA_RESULT_QUEUE_OP_PARAM_ERR = -2;
    /** 读取到的数据放进缓冲的结果：队列大小错误 */
    public static final int PUT_DOWNLOAD_DATA_RESULT_QUEUE_SIZE_ERR = -3;
    /** 读取到的数据放进缓冲的结果：没有可用的缓冲 */
    public static final int PUT_DOWNLOAD_DATA_RESULT_QUEUE_OP_NO_BUFFER = -4;
    /** 读取到的数据放进缓冲的结果：传进来的数据空 */
    public static final int PUT_DOWNLOAD_DATA_RESULT_DATA_NULL = -20;
    /** 读取到的数据放进缓冲的结果：传进来的数据大小错误 */
    public static final int PUT_DOWNLOAD_DATA_RESULT_DATA_SIZE_ERROR = -21;

    private static final String TAG = "AlarmShortVideoManager";
    
    /**
     * Set by startDownloadAlarmShortVideo before its worker starts and cleared on completion, on
     * error or by stopDownloadAlarmShortVideo; the worker loops poll it to stop early, and every
     * listener call in file mode is guarded by it.
     */
    public volatile boolean downloading = false;
    /**
     * Target MP4 path for the current merge, passed to the media library and returned in
     * onDownloadFinish.
     */
    public String downloadPath = null;
    
    /**
     * Receives file-mode callbacks; stopDownloadAlarmShortVideo sets it to null, so callers copy
     * it to a local before use where they can.
     */
    public DownloadMergerListener downloadListener = null;
    /**
     * The WRITE_ERR_* values share numbers with the STATE_* values; jniCallOnDownloadStateChange
     * treats an incoming state of -1, -2 or -3 as a write error and forwards it as STATE_ERR_WRITE
     * with the code in the progress argument.
     */
    public interface DownloadMergerListener{
    	/** 进度状态：下载中 */
        int STATE_DOWNLOADING                   = 0;
        /** 错误状态：下载报文错误 */
        int STATE_ERR_DOWNLOAD_FILE             = -1;
        /** 错误状态：写入文件错误 */
        int STATE_ERR_WRITE                     = -2;
        /** 写入文件错误细分：开始*/
        int WRITE_ERR_START                     = 0;
        /** 写入文件错误细分：创建合成句柄错误*/
        int WRITE_ERR_MAKE_MP4_HANDLE 			= -1;
        /** 写入文件错误细分：创建缓冲错误*/
        int WRITE_ERR_MALLOC_BUFFER 			= -2;
        /** 写入文件错误细分：创建MP4文件错误*/
        int WRITE_ERR_CREATE_MP4_FILE 			= -3;

        /** 监听进度 */
        void onStateChange(int state, int progress);
        /** 下载完成 */
        void onDownloadFinish(String path);
    }
    
    /**
     * True while a play stream is wanted; cleared only by stopGetAlarmShortVideoDataForPlay,
     * because a new start just sets it again.
     */
    public volatile boolean getDataActive = false;
    /**
     * Session counter for play mode: each start takes ++requestSeq as its id, and each stop
     * increments it too, so a worker whose captured id no longer matches quits its loops and sends
     * no callbacks.
     */
    public volatile int requestSeq = 0;
    /**
     * Play-mode listener; it is replaced on each start and set to null on stop.
     */
    public GetPlayDataStateListener playDataListener = null;
    /**
     * Play mode reports errors only; a successful end is signalled to the media library, not to
     * this listener.
     */
    public interface GetPlayDataStateListener{
        /** 进度状态：下载中 */
        int STATE_DOWNLOADING			= 0;
        /** 错误状态：下载文件错误 */
        int STATE_ERR_DOWNLOAD_FILE		= -1;
        
        /** 监听进度 */
        void onStateChange(int state);
    }

    /**
     * Double-checked locking: the unsynchronized check avoids taking the lock once the instance
     * exists, and the second check inside the lock stops two threads that both saw null from
     * creating two instances.
     */
    public static AlarmShortVideoManager getInstance() {
        if(instance == null) {
            synchronized (AlarmShortVideoManager.class) {
                if(instance == null) {
                    instance = new AlarmShortVideoManager();
                }
            }
        }

        return instance;
    }

    /**
     * Maps merge state reports to the listener. With state 0, progress 100 ends the session by
     * stopping the merge, calling onDownloadFinish and then clearing downloading; any other
     * progress is forwarded. Write error codes are forwarded as STATE_ERR_WRITE. Callbacks fire
     * only if downloading is still true, so nothing is reported after a stop.
     */
    private void jniCallOnDownloadStateChange(int state, int progress){
        LogUtils.d(TAG, "jniCallOnDownloadStateChange() called with: state = [" + state + "], progress = [" + progress + "]");
        if(state == DownloadMergerListener.STATE_DOWNLOADING){
            if(progress == 100){ //下载完成
                // The merge session is stopped before onDownloadFinish, so the file at
                // downloadPath is handed to the listener only after the library has been told to
                // stop.
                HSMediaLibrary.stopAlarmShortVideoDownloadMerge();
                if(downloading && downloadListener != null) {
                    downloadListener.onDownloadFinish(downloadPath);
                }
                // Cleared after the callback, so startDownloadAlarmShortVideo keeps rejecting a
                // new download with -2 until the finish callback has returned.
                downloading = false;
            }else{
                if(downloading && downloadListener != null) {
                    downloadListener.onStateChange(DownloadMergerListener.STATE_DOWNLOADING,progress);
                }
            }
            return;
        }
        //写入错误
        if(state == DownloadMergerListener.WRITE_ERR_MAKE_MP4_HANDLE ||
           state == DownloadMergerListener.WRITE_ERR_MALLOC_BUFFER ||
           state == DownloadMergerListener.WRITE_ERR_CREATE_MP4_FILE){
            if(downloading && downloadListener != null) {
                downloadListener.onStateChange(DownloadMergerListener.STATE_ERR_WRITE,state);
            }
            downloading = false;
            return;
        }
        // Any other state value, for example a positive one, is ignored and leaves downloading
        // unchanged.
        return;
    }

    /**
     * 开始下载报警短视频并写入文件
     */
    public int startDownloadAlarmShortVideo(ObjectAlarmMessage alarmMessage, String token, String regionUrl, String accessUrl, String savePath, DownloadMergerListener listener){
        // Returns -1 when there is no message or no path; an empty listener is allowed, and then
        // the download runs without callbacks.
        if(alarmMessage == null || savePath == null || savePath.length() == 0){
            return -1;
        }
        // Only one merge download at a time: returns -2 while a previous one has not finished,
        // failed or been stopped.
        if(downloading){
            return -2;
        }
        // The flag is set on the calling thread before the worker exists, so a second call made
        // right after this one sees it and is rejected.
        downloading = true;
        this.downloadPath = savePath;
        this.downloadListener = listener;
        // Returns 0 at once; all network work, parsing and error reporting happen on this new
        // thread and reach the caller only through the listener.
        new Thread(new Runnable(){ 
            @Override
            public void run(){
                OkHttpClient client = null;
                Response response = null;
                // Header layout as parsed below: byte 0 is the frame type, bytes 1 to 4 the data
                // length and bytes 5 to 12 the timestamp; bytes 13 to 15 are read but not used.
                final int MAX_FRAME_HEADER = 16;

                // One buffer is used for both header and data; the frame data is read from offset
                // 0 over the header, which is safe because the header fields are parsed first.
                byte[] buffer = new byte[Defines.MAX_FRAME_SIZE];

                try {
                    int lastProgress = 0;
                    // Platform 1 selects the oversea URL form below.
                    boolean isOversea = alarmMessage.getPlatform() == 1;
                    //1、创建请求url
                    if(!HSMediaLibrary.startAlarmShortVideoDownloadMerge(AlarmShortVideoManager.this, alarmMessage.getnCamType(),
														                alarmMessage.getnCx(),
														                alarmMessage.getnCy(),
														                alarmMessage.getnCr(),
														                alarmMessage.getVideoSplice(),
														                alarmMessage.getWidth(),
														                alarmMessage.getHeight(),
														                alarmMessage.isHasAudio() ? alarmMessage.getAudioRate() : 0,
														                alarmMessage.getAudioBits(),
														                alarmMessage.getAudioChannel(),
														                downloadPath)){
						// If the media library cannot open a merge session for this format and
						// path, the download is abandoned before any network request, reported as
						// STATE_ERR_WRITE with WRITE_ERR_START.
						if(downloading && downloadListener != null)
						{
							downloadListener.onStateChange(DownloadMergerListener.STATE_ERR_WRITE, DownloadMergerListener.WRITE_ERR_START);
						}
						downloading = false;
                        return;
                    }
                    final JSONObject reqJson = PushMessageUtils.createGetAlarmShortVideoReqJson2(alarmMessage.getnDevID(), alarmMessage.getLSaveTime(), alarmMessage.getnOssId(), isOversea, token, regionUrl, accessUrl, false, false);
                    // Connecting may take up to 60 seconds, while each read or write may stall for
                    // at most 10 seconds before an exception ends the download.
                    client = new OkHttpClient.Builder()
                            .readTimeout(10_000, TimeUnit.MILLISECONDS)
                            .writeTimeout(10_000, TimeUnit.MILLISECONDS)
                            .connectTimeout(60_000, TimeUnit.MILLISECONDS)
                            .build();

                    // Oversea messages use https on _nAlarmPort_https with the domain, or the
                    // image IP if the domain is null. Otherwise a domain that is not an IP address
                    // also gets https on that port, while a null domain, or a domain that is an IP
                    // address, falls back to http on the image IP at port 8883.
                    String baseUrl = isOversea ?
                            "https://" + (alarmMessage.getStrDomain()!=null ? alarmMessage.getStrDomain() : alarmMessage.getStrImageIp()) + ":" + PushMessageUtils._nAlarmPort_https :
                            (alarmMessage.getStrDomain()!=null && !Functions.isIpAddress(alarmMessage.getStrDomain()) ? "https://" + alarmMessage.getStrDomain() + ":" + PushMessageUtils._nAlarmPort_https : //域名为https端口
                            "http://" + alarmMessage.getStrImageIp() + ":8883"); //非指定，使用IP访问接口：IP地址为http协议，端口为8883
                    LogUtils.d(TAG, "downloadAlarmShortVideo: 非指定=" + baseUrl);
					Request request = OkHttpUtils.createPostRequest(baseUrl + "/api/v2/data/alarm/video", reqJson);
					Call call = client.newCall(request);

                    //2、执行请求
                    response = call.execute();

                    //3、读取数据
                    if (response.code() != 200) {
                        // The error body is read only for logging; the listener just gets
                        // STATE_ERR_DOWNLOAD_FILE with progress 0.
                        String strBody = response.body() != null ? response.body().string() : null;
                        LogUtils.e(TAG, "downloadAlarmShortVideo strBody="+strBody);
						if(downloading && downloadListener != null)
						{
							downloadListener.onStateChange(DownloadMergerListener.STATE_ERR_DOWNLOAD_FILE,0);
						}
						HSMediaLibrary.stopAlarmShortVideoDownloadMerge();
						downloading = false;
                    } else if(null != response.body()){
                        // OkHttp reports -1 when the length is unknown, so a response without
                        // Content-Length is rejected below; the length is needed both for progress
                        // and for the completeness check.
                        long contentLength = response.body().contentLength();
                        LogUtils.d(TAG, "downloadAlarmShortVideo: contentLength="+contentLength);
                        if(contentLength <= 0) {
							if(downloading && downloadListener != null)
							{
								downloadListener.onStateChange(DownloadMergerListener.STATE_ERR_DOWNLOAD_FILE,0);
							}
							HSMediaLibrary.stopAlarmShortVideoDownloadMerge();
							downloading = false;
                        } else {
                            InputStream is = response.body().byteStream();
                            int readLen;
                            int readLen1;
                            int readLen2;
                            // packageLen counts header bytes collected for the current frame;
                            // readLen3 counts every body byte read, headers included, so it can be
                            // compared with contentLength.
                            int packageLen = 0;
                            long readLen3 = 0;

                            int percent;

                            boolean recvError = false;
                            int frameType;
                            long frameTime;
                            int frameDataLength;
                            int putRet;
                            // Runs until end of stream, a bad header, or until downloading is
                            // cleared by a stop or by a write error reported from the library.
                            while(downloading) {
                                // Asks only for the missing header bytes so a read never runs into
                                // frame data; for example, if the first read returns 10 bytes, the
                                // next one requests 6 at offset 10.
                                int needLen = MAX_FRAME_HEADER - packageLen;
                                readLen = is.read(buffer, packageLen,  needLen);
                                if(readLen == -1){
                                    break;
                                }
                                LogUtils.d(TAG, "downloadAlarmShortVideo: read frame header Length="+readLen+", "+packageLen+", "+readLen3);
                                readLen3 += readLen;
                                packageLen += readLen;
                                //1、读取帧头
                                if(packageLen < MAX_FRAME_HEADER){ //没有读满16字节
                                    continue;
                                }
                                //获取帧类型
                                frameType = buffer[0] & 0xff;
                                //获取帧数据长度
                                frameDataLength = Functions.BytesToInt(buffer, 1);
                                //获取帧时间戳
                                frameTime = Functions.BytesToLong(buffer, 5);

                                LogUtils.d(TAG, "downloadAlarmShortVideo: frame type="+frameType+", time="+frameTime+", len="+frameDataLength);

                                // A length below zero, larger than the whole body or larger than
                                // the buffer marks the stream as corrupt; a length of zero passes
                                // here, but that frame is skipped below.
                                if(frameDataLength < 0 || frameDataLength > contentLength ||
                                   frameDataLength > buffer.length){ //包头长度错误
                                    recvError = true;
                                    break;
                                }
                                //2、读取帧数据
                                readLen1 = 0;
                                // Fills the frame in pieces, since a single read may return fewer
                                // bytes than requested; the loop also stops early if the download
                                // is stopped.
                                while(downloading && readLen1 < frameDataLength) {
                                    readLen2 = is.read(buffer, readLen1, frameDataLength - readLen1);

                                    if(readLen2 != -1){
                                        LogUtils.d(TAG, "downloadAlarmShortVideo: read frame data Length="+readLen2+", ("+readLen1+", "+(readLen1+readLen2)+"), ("+readLen3+", "+(readLen3+readLen2)+")");
                                        readLen1 += readLen2;
                                        readLen3 += readLen2;
                                    } else {
                                        // End of stream inside a frame leaves readLen1 short; the
                                        // next header read then returns -1, and readLen3 is left
                                        // below contentLength, which leads to the error branch
                                        // after the loop.
                                        break;
                                    }
                                }
                                // Reset so that the next loop pass starts a new header at offset
                                // 0.
                                packageLen = 0;
                                //只处理完整读到的帧
                                if(frameDataLength > 0 && readLen1 == frameDataLength) {
                                    if(downloading) {
                                        // Mode 1, source 0 feeds the merger. QUEUE_OP_OK moves on;
                                        // a full queue or no free buffer waits 20 ms and retries
                                        // while downloading; any other result is logged and the
                                        // frame is dropped without ending the download.
                                        do{
                                            //调用MP4录制函数
                                            putRet = HSMediaLibrary.putAlarmShortVideoData(1, 0, frameType, frameTime, buffer, frameDataLength);
                                            if (putRet == PUT_DOWNLOAD_DATA_RESULT_QUEUE_OP_OK){
                                                break;
                                            }
                                            LogUtils.e(TAG, "downloadAlarmShortVideo: put data fail. ret="+putRet);
                                            if(putRet == PUT_DOWNLOAD_DATA_RESULT_QUEUE_OP_FULL || putRet == PUT_DOWNLOAD_DATA_RESULT_QUEUE_OP_NO_BUFFER){
                                                try {
                                                    Thread.sleep(20);
                                                } catch (InterruptedException e) {
                                                    e.printStackTrace();
                                                }
                                                continue;
                                            }
                                            break;
                                        }while(downloading);
                                    }
                                    // Counts header bytes too and uses float division; for
                                    // example, 5000 bytes read of a 20000 byte body gives 25.
                                    percent = (int) ((readLen3 / (float) contentLength) * 100f);
                                    // Only changed values below 100 are sent; completion is
                                    // reported through jniCallOnDownloadStateChange when it
                                    // receives progress 100, not from here.
                                    if (downloading && percent < 100 && percent != lastProgress) {
                                        if(downloadListener != null) {
                                            downloadListener.onStateChange(DownloadMergerListener.STATE_DOWNLOADING, percent);
                                        }
                                    }
                                    // Updated even when nothing was sent, so the same percent is
                                    // not reported twice.
                                    lastProgress = percent;
                                }
                            }
                            if(recvError){
								if(downloading && downloadListener != null) {
									downloadListener.onStateChange(DownloadMergerListener.STATE_ERR_DOWNLOAD_FILE, 0);
								}
								HSMediaLibrary.stopAlarmShortVideoDownloadMerge();
								downloading = false;
                            } else {
								// When the whole body was read, the library is only told that
								// input is finished; downloading stays true until the merger
								// reports progress 100 or a write error.
								if(readLen3 >= contentLength && downloading) {
									HSMediaLibrary.readAlarmShortVideoDataFinish(1, 0);
								} else if(downloading) {
									// Copied to a local because stopDownloadAlarmShortVideo may
									// set the field to null between the check and the call.
									DownloadMergerListener l = downloadListener;
									if(l != null) {
										l.onStateChange(DownloadMergerListener.STATE_ERR_DOWNLOAD_FILE, 0);
									}
									HSMediaLibrary.stopAlarmShortVideoDownloadMerge();
									downloading = false;
								}
                            }
                        }
                    } else {
                        LogUtils.e(TAG, "downloadAlarmShortVideo: body is null.");
						if(downloading && downloadListener != null) {
							downloadListener.onStateChange(DownloadMergerListener.STATE_ERR_DOWNLOAD_FILE, 0);
						}
						HSMediaLibrary.stopAlarmShortVideoDownloadMerge();
						downloading = false;
                    }
                }catch (Exception e){
                    // Any exception, such as a timeout, an I/O error or a failure while building
                    // the request, ends the session the same way as a download error.
                    LogUtils.e(TAG, "downloadAlarmShortVideo: e="+e);
					DownloadMergerListener l = downloadListener;
					if(downloading && l != null) {
						l.onStateChange(DownloadMergerListener.STATE_ERR_DOWNLOAD_FILE, 0);
					}
					HSMediaLibrary.stopAlarmShortVideoDownloadMerge();
					downloading = false;
                }finally {
                    // Closing the response releases the connection and body stream on every path,
                    // including the early return when no merge session could be opened.
                    if(response != null){
                        try {
                            response.close();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        }).start();
        // 0 only means the worker thread was started.
        return 0;
    }

    /**
     * 开始下载报警短视频，回调送出去播放
     */
    public int startGetAlarmShortVideoDataForPlay(int playIndex, ObjectAlarmMessage alarmMessage, String token, String regionUrl, String accessUrl, GetPlayDataStateListener listener){
        // Returns -1 only for a missing message; a play stream already running is not rejected but
        // replaced, because the new id makes the old worker stop.
        if(alarmMessage == null){
            return -1;
        }
		// Captured per call; every check in the worker compares it with the live requestSeq.
		final int requestId = ++requestSeq;
		getDataActive = true;
		playDataListener = listener;
        // playIndex is passed to the library as the source type of each frame and of the finish
        // call.
        final int sourceType = playIndex;
        new Thread(new Runnable(){ 
            @Override
            public void run(){
                OkHttpClient client = null;
                Response response = null;
                final int MAX_FRAME_HEADER = 16;

                byte[] buffer = new byte[Defines.MAX_FRAME_SIZE];

                try {
                    //1、创建请求url
                    boolean isOversea = alarmMessage.getPlatform() == 1;
                    final JSONObject reqJson = PushMessageUtils.createGetAlarmShortVideoReqJson2(alarmMessage.getnDevID(), alarmMessage.getLSaveTime(), alarmMessage.getnOssId(), isOversea, token, regionUrl, accessUrl, false, false);
                    client = new OkHttpClient.Builder()
                            .readTimeout(10_000, TimeUnit.MILLISECONDS)
                            .writeTimeout(10_000, TimeUnit.MILLISECONDS)
                            .connectTimeout(60_000, TimeUnit.MILLISECONDS)
                            .build();

                    // Same URL rules as in the file download: https with the domain or image IP
                    // for oversea, https for a non-IP domain, otherwise http on the image IP at
                    // port 8883.
                    String baseUrl = isOversea ?
                            "https://" + (alarmMessage.getStrDomain()!=null ? alarmMessage.getStrDomain() : alarmMessage.getStrImageIp()) + ":" + PushMessageUtils._nAlarmPort_https :
                            (alarmMessage.getStrDomain()!=null && !Functions.isIpAddress(alarmMessage.getStrDomain()) ? "https://" + alarmMessage.getStrDomain() + ":" + PushMessageUtils._nAlarmPort_https : //域名为https端口
                            "http://" + alarmMessage.getStrImageIp() + ":8883"); //非指定，使用IP访问接口：IP地址为http协议，端口为8883
                    LogUtils.d(TAG, "startGetAlarmShortVideoDataForPlay: 非指定=" + baseUrl);
					Request request = OkHttpUtils.createPostRequest(baseUrl + "/api/v2/data/alarm/video", reqJson);
					Call call = client.newCall(request);

                    //2、执行请求
                    response = call.execute();

                    //3、读取数据
                    if (response.code() != 200) {
                        String strBody = response.body() != null ? response.body().string() : null;
                        LogUtils.e(TAG, "startGetAlarmShortVideoDataForPlay strBody="+strBody);
						// In play mode, errors are reported only while this request is still
						// current and no cleanup call is made to the library.
						if(getDataActive && requestId == requestSeq && playDataListener != null) {
							playDataListener.onStateChange(GetPlayDataStateListener.STATE_ERR_DOWNLOAD_FILE);
						}
                    } else if(null != response.body()){
                        long contentLength = response.body().contentLength();
                        LogUtils.d(TAG, "startGetAlarmShortVideoDataForPlay: contentLength="+contentLength);
                        if(contentLength <= 0) {
							if(getDataActive && requestId == requestSeq && playDataListener != null) {
								playDataListener.onStateChange(GetPlayDataStateListener.STATE_ERR_DOWNLOAD_FILE);
							}
                        } else {
							//1、读取帧头
							//2、读取帧数据
							//3、播放
							InputStream is = response.body().byteStream();
							int readLen;
							int readLen1;
							int readLen2;
							int packageLen = 0;
							long readLen3 = 0;


							boolean recvError = false;
							int frameType;
							long frameTime;
							int frameDataLength;

							int putType;
							// Same frame parsing as the file download, but stopped by
							// stopGetAlarmShortVideoDataForPlay or by a newer start, through the
							// id check.
							while(getDataActive && requestId == requestSeq) {
								int needLen = MAX_FRAME_HEADER - packageLen;
								readLen = is.read(buffer, packageLen,  needLen);
								if(readLen == -1){
									break;
								}
								LogUtils.d(TAG, "startGetAlarmShortVideoDataForPlay: read frame header Length="+readLen+", "+packageLen+", "+readLen3);
								readLen3 += readLen;
								packageLen += readLen;
								//1、读取帧头
								if(packageLen < MAX_FRAME_HEADER){ //没有读满16字节
									continue;
								}
								//获取帧类型
								frameType = buffer[0] & 0xff;
								//获取帧数据长度
								frameDataLength = Functions.BytesToInt(buffer, 1);
								//获取帧时间戳
								frameTime = Functions.BytesToLong(buffer, 5);

								// Unlike the file download, the raw header is also logged in hex.
								LogUtils.d(TAG, "startGetAlarmShortVideoDataForPlay: frame type="+frameType+", time="+frameTime+", len="+frameDataLength+", hex="+Functions.byte2hex(buffer, 0, MAX_FRAME_HEADER));

								if(frameDataLength < 0 || frameDataLength > contentLength ||
										frameDataLength > buffer.length){ //包头长度错误
									recvError = true;
									break;
								}
								//2、读取帧数据
								readLen1 = 0;
								// Each read is rechecked against the current id, so a superseded
								// worker stops in the middle of a frame.
								while(getDataActive && requestId == requestSeq && readLen1 < frameDataLength) {
									readLen2 = is.read(buffer, readLen1, frameDataLength - readLen1);

									if(readLen2 != -1){
										LogUtils.d(TAG, "startGetAlarmShortVideoDataForPlay: read frame data Length="+readLen2+", ("+readLen1+", "+(readLen1+readLen2)+"), ("+readLen3+", "+(readLen3+readLen2)+")");
										readLen1 += readLen2;
										readLen3 += readLen2;
									} else {
										break;
									}
								}
								packageLen = 0;
								//只处理完整读到的帧
                                if(frameDataLength > 0 && readLen1 == frameDataLength) {
                                    // Logs the whole frame in hex, which for large frames produces
                                    // a large log line per frame.
                                    LogUtils.d(TAG, "startGetAlarmShortVideoDataForPlay: hex=" + Functions.byte2hex(buffer, 0, frameDataLength));
									//送去播放
									if(getDataActive && requestId == requestSeq) {
										// Mode 0 sends the frame for playback. A result of 2
										// counts as success and is not logged, 0 means try again
										// after 20 ms while this request is current, and any other
										// value drops the frame.
										do{
											putType = HSMediaLibrary.putAlarmShortVideoData(0, sourceType, frameType, frameTime, buffer, frameDataLength);
											if (putType != 2){
												LogUtils.e(TAG, "startGetAlarmShortVideoDataForPlay: put data fail. ret="+putType);
											}
											//返回0时稍后重试
											if(putType != 0){
												break;
											}
											try {
												Thread.sleep(20);
											} catch (InterruptedException e) {
												e.printStackTrace();
											}
										}while(getDataActive && requestId == requestSeq);
									}
                                }
							}
							// A corrupt header ends the stream with an error callback and the
							// library is not told that input finished.
							if(recvError){
                                if(getDataActive && requestId == requestSeq && playDataListener != null) {
                                    playDataListener.onStateChange(GetPlayDataStateListener.STATE_ERR_DOWNLOAD_FILE);
                                }
							} else {
								// A complete body only calls readAlarmShortVideoDataFinish for
								// this source; there is no success callback in play mode, and no
								// progress is reported.
								if(readLen3 >= contentLength) {
									if(getDataActive && requestId == requestSeq) {
										HSMediaLibrary.readAlarmShortVideoDataFinish(0, sourceType);
									}
								} else if(getDataActive && requestId == requestSeq && playDataListener != null) {
									playDataListener.onStateChange(GetPlayDataStateListener.STATE_ERR_DOWNLOAD_FILE);
								}
							}
						}
                    } else {
                        LogUtils.e(TAG, "startGetAlarmShortVideoDataForPlay: body is null.");
						if(getDataActive && requestId == requestSeq && playDataListener != null) {
							playDataListener.onStateChange(GetPlayDataStateListener.STATE_ERR_DOWNLOAD_FILE);
						}
                    }
                }catch (Exception e){
                    LogUtils.e(TAG, "startGetAlarmShortVideoDataForPlay: e="+e);
					// Local copy, because a stop may set playDataListener to null at the same
					// time.
					GetPlayDataStateListener l = playDataListener;
					if(getDataActive && requestId == requestSeq && l != null) {
						l.onStateChange(GetPlayDataStateListener.STATE_ERR_DOWNLOAD_FILE);
					}
                }finally {
                    if(response != null){
                        try {
                            response.close();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        }).start();
        return 0;
    }

    /**
     * 停止下载
     */
    public void stopDownloadAlarmShortVideo(){
        // Stops the merge session first; clearing the flag then makes the worker leave its loops
        // at the next check, and without a listener no further callbacks arrive.
        HSMediaLibrary.stopAlarmShortVideoDownloadMerge();
        downloading = false;
        downloadListener = null;
    }

    /**
     * 停止下载并回调送去播放的数据
     */
    public void stopGetAlarmShortVideoDataForPlay(){
        // Clearing the flag and bumping requestSeq both invalidate the running worker, so its
        // loops exit and its callbacks are suppressed; nothing is sent to the media library here.
        getDataActive = false;
        requestSeq++;
        playDataListener = null;
    }
}
