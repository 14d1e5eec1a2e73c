/*
 * Searches a device's TF-card recordings over a time range and delivers them either as a
 * Bundle-carrying Message to a Handler or to an IRecFileCallback. One path asks HSMediaLibrary for
 * a single JSON reply; the other opens a device socket, sends one list request keyed with the
 * session key and reads reply chunks until the last one. Both paths yield Detail entries that
 * become RecordFileInfo or RecordVideoInfo objects. A shared sequence counter and the current
 * socket let cancel stop a running search, and a search whose sequence changed returns -257
 * instead of delivering.
 */
package com.ralnoto.sdk.media;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.ralnoto.sdk.defines.Defines;
import com.ralnoto.sdk.defines.Protocol;
import com.ralnoto.sdk.json.RecordResultJsonParse;
import com.ralnoto.sdk.objects.HSRecFileInfo;
import com.ralnoto.sdk.objects.RecSegment;
import com.ralnoto.sdk.objects.RecordFileInfo;
import com.ralnoto.sdk.objects.RecordFileParam;
import com.ralnoto.sdk.objects.RecordVideoInfo;
import com.ralnoto.sdk.objects.ResponseHeader;
import com.ralnoto.sdk.setting.DeviceConfigSetting;
import com.ralnoto.sdk.tools.Functions;
import com.ralnoto.sdk.tools.LogUtils;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * 搜索设备TF卡上的录像：旧平台设备由hsMediaLibrary搜索，新平台设备经设备通道发送录像列表请求。
 * 结果按文件（RecordFileInfo）或录像段（RecordVideoInfo）交给Handler或回调。
 */
public class RecordFileHelper {
    private static final String TAG = "RecordFileHelper";

    /** 设备上没有录像 */
    public static final int NO_REC_VALUE = -999;

    /** 录像文件列表消息：what=MSG_WHAT_REC_FILE_LIST，arg1=MSG_ARG1_REC_FILE_LIST，arg2为文件数 */
    private static final int MSG_WHAT_REC_FILE_LIST = 10600;
    private static final int MSG_ARG1_REC_FILE_LIST = 262;
    /** 录像段列表消息：arg1=MSG_ARG1_REC_SEGMENT_LIST，arg2为本批的段数 */
    private static final int MSG_ARG1_REC_SEGMENT_LIST = 272;
    /**
     * Bundle key under which every list message carries its ArrayList; receivers must read the
     * list with this same key.
     */
    private static final String KEY_DEVICE_PARAM = "device_param";

    /**
     * getRecordFiles passes the file type to HSMediaLibrary.searchRecord, and the segment searches
     * pass the segment type.
     */
    private static final int SEARCH_TYPE_FILE = 0;
    private static final int SEARCH_TYPE_SEGMENT = 1;
    /**
     * Reply code that marks success on both search paths: the library path returns null for any
     * other code, while the device path returns that code.
     */
    private static final int RESULT_CODE_OK = 1000;

    /** 每次搜索取一个新的编号，cancel使之前开始的搜索不再交出结果 */
    private static volatile int sSearchSeq = 0;
    /**
     * Socket of the device search in progress, or null; it is guarded by the class lock and
     * cleared by cancel or by the search's finally block.
     */
    private static Socket sSearchSocket = null;

    /**
     * 取消正在进行的搜索：关闭其连接，之后到达的结果被丢弃。
     */
    public static void cancel() {
        Socket socket;
        synchronized (RecordFileHelper.class) {
            // Each search captured the old counter value when it began and compares it before
            // delivering, so any search started before this call ends with -257.
            sSearchSeq++;
            socket = sSearchSocket;
            sSearchSocket = null;
        }
        // The device config socket belongs to LoginHelper and stays open; only a socket opened for
        // this search is closed.
        if (socket != null && socket != LoginHelper.getDeviceConfigSocket()) {
            Functions.closeSocket(socket, null, null);
        }
    }

    /**
     * 云录像切片类型转为录像类型：事件录像为3，其余为1。
     */
    public static int coverRecType(int rType) {
        // Example: rType 2 gives 3, while 0, 1 or any other value gives 1.
        return rType == 2 ? 3 : 1;
    }

    /**
     * 搜索旧平台设备某天的录像文件，结果以what=10600、arg1=262发给handler：arg2为文件数，没有录像时为NO_REC_VALUE。
     * 返回值：已发出结果时为256，搜索失败为-257。
     */
    public static int getRecordFiles(LoginHandle loginHandle, Handler handler, int nChannel, int nSearchID, short year, short month, short day,
                                     short startHour, short startMin, short startSec, short endHour, short endMin, short endSec,
                                     int deviceId, int p2pIdx) {
        // Captured before the blocking library call; if cancel runs meanwhile, the check below
        // drops the result.
        int seq = sSearchSeq;
        RecordResultJsonParse.Data data = searchByLibrary(loginHandle, SEARCH_TYPE_FILE, nChannel, year, month, day,
                startHour, startMin, startSec, endHour, endMin, endSec, p2pIdx);
        // A failed search and a cancelled one both return -257 and send nothing to the handler.
        if (data == null || seq != sSearchSeq) {
            return -257;
        }
        ArrayList<RecordFileInfo> fileList = new ArrayList<>();
        // A null list from the reply leaves fileList empty rather than failing.
        if (data.getList() != null) {
            for (RecordResultJsonParse.Data.Detail detail : data.getList()) {
                fileList.add(createRecordFileInfo(detail));
            }
        }
        LogUtils.d(TAG, "getRecordFiles: did=" + deviceId + ", searchID=" + nSearchID + ", count=" + fileList.size());
        // An empty day is reported as arg2 = NO_REC_VALUE (-999) rather than 0, with the empty
        // list still in the bundle; otherwise arg2 is the list size.
        sendListMessage(handler, MSG_WHAT_REC_FILE_LIST, MSG_ARG1_REC_FILE_LIST, fileList.isEmpty() ? NO_REC_VALUE : fileList.size(), fileList);
        // 256 is returned even when handler is null and nothing was sent.
        return 256;
    }

    /**
     * 搜索旧平台设备某天的录像段，结果以arg1=272发给handler。返回256为成功，-257为失败。
     */
    public static int getRecordFilesSegment(LoginHandle loginHandle, Handler handler, int nChannel, int nSearchID, short year, short month, short day,
                                            short startHour, short startMin, short startSec, short endHour, short endMin, short endSec, int p2pIdx) {
        int seq = sSearchSeq;
        RecordResultJsonParse.Data data = searchByLibrary(loginHandle, SEARCH_TYPE_SEGMENT, nChannel, year, month, day,
                startHour, startMin, startSec, endHour, endMin, endSec, p2pIdx);
        if (data == null || seq != sSearchSeq) {
            return -257;
        }
        ArrayList<RecordVideoInfo> segmentList = createRecordVideoInfoList(data.getList(), HSRecFileInfo.FS_TF_CARD_SEGMENT);
        LogUtils.d(TAG, "getRecordFilesSegment: searchID=" + nSearchID + ", count=" + segmentList.size());
        // Here what is 0, unlike the file list, and arg2 is 0 when nothing was found; the message
        // is told apart by arg1 = 272.
        sendListMessage(handler, 0, MSG_ARG1_REC_SEGMENT_LIST, segmentList.size(), segmentList);
        return 256;
    }

    /**
     * 搜索新平台设备某天的录像段（月份从0开始），结果以arg1=272发给handler。
     * 返回256为成功，设备拒绝时为设备的应答码（如1104会话过期），连接失败为-257。
     */
    public static int getRecordFilesSegmentNewPlatform(LoginHandle loginHandle, int searchMode, int searchType, short year, short month, short day,
                                                       short startHour, short startMin, short startSec, short endHour, short endMin, short endSec,
                                                       Handler handler) {
        Calendar calendar = Calendar.getInstance();
        // clear resets every field, including milliseconds, so both instants fall on whole seconds
        // in the default time zone; month goes straight to Calendar, so 0 is January.
        calendar.clear();
        calendar.set(year, month, day, startHour, startMin, startSec);
        long startMillis = calendar.getTimeInMillis();
        // Reusing the calendar only overwrites the date and time fields; an end earlier than the
        // start is not checked here.
        calendar.set(year, month, day, endHour, endMin, endSec);
        long endMillis = calendar.getTimeInMillis();
        List<RecordResultJsonParse.Data.Detail> details = new ArrayList<>();
        // Searches channel 0 only; any code other than 256, including a device refusal code, is
        // returned unchanged and nothing is sent.
        int result = searchByDevice(loginHandle, 0, searchMode, searchType, startMillis, endMillis, details);
        if (result != 256) {
            return result;
        }
        // Segments are tagged FS_TF_CARD_NEW_PLATFORM, unlike the FS_TF_CARD_SEGMENT tag used for
        // library results.
        ArrayList<RecordVideoInfo> segmentList = createRecordVideoInfoList(details, HSRecFileInfo.FS_TF_CARD_NEW_PLATFORM);
        sendListMessage(handler, 0, MSG_ARG1_REC_SEGMENT_LIST, segmentList.size(), segmentList);
        return 256;
    }

    /**
     * 按param搜索TF卡录像，结果交给callback。isP2PStart时经P2P通道、旧平台设备都由hsMediaLibrary搜索。
     * 返回256为成功，设备拒绝时为设备的应答码，失败为-257。
     */
    public static int getRecordVideoInTFCard(LoginHandle loginHandle, int p2pIdx, RecordFileParam param, boolean isP2PStart, IRecFileCallback callback) {
        // Missing input fails at once, and the callback is not called.
        if (loginHandle == null || param == null) {
            return -257;
        }
        List<RecordResultJsonParse.Data.Detail> details = new ArrayList<>();
        int result;
        int fileSource = HSRecFileInfo.FS_TF_CARD_NEW_PLATFORM;
        // The library path is taken when isP2PStart is set or the platform type is below
        // DEVICE_PLATFORM_TYPE_NEW; otherwise the device socket is used with the UTC range from
        // param.
        if (isP2PStart || loginHandle.getPlatformType() < Defines.DEVICE_PLATFORM_TYPE_NEW) {
            int seq = sSearchSeq;
            // Every param field is cast to short, so values outside the short range would wrap.
            RecordResultJsonParse.Data data = searchByLibrary(loginHandle, SEARCH_TYPE_SEGMENT, param.getSearchChn(), (short) param.getSearchYear(),
                    (short) param.getSearchMonth(), (short) param.getSearchDay(), (short) param.getSearchStartHour(), (short) param.getSearchStartMin(),
                    (short) param.getSearchStartSec(), (short) param.getSearchEndHour(), (short) param.getSearchEndMin(), (short) param.getSearchEndSec(), p2pIdx);
            // Only the library path checks the sequence here; searchByDevice checks it itself.
            if (data == null || seq != sSearchSeq) {
                return -257;
            }
            if (data.getList() != null) {
                details.addAll(data.getList());
            }
            result = 256;
            fileSource = HSRecFileInfo.FS_TF_CARD_SEGMENT;
        } else {
            // range[0] and range[1] are start and end in milliseconds, since searchByDevice
            // divides both by 1000.
            long[] range = param.getSearchUtcRange();
            result = searchByDevice(loginHandle, param.getSearchChn(), param.getSearchMode(), param.getSearchType(), range[0], range[1], details);
        }
        if (result == 256 && callback != null) {
            ArrayList<RecordVideoInfo> videoInfoList = createRecordVideoInfoList(details, fileSource);
            // All results arrive in one call, so both counts are the full list size; a failure
            // code skips the callback, while an empty result still calls it with 0.
            callback.onReceiveFile(videoInfoList.size(), videoInfoList.size(), videoInfoList);
        }
        return result;
    }

    private static void sendListMessage(Handler handler, int what, int arg1, int arg2, ArrayList<? extends android.os.Parcelable> list) {
        // With no handler the search result is simply discarded.
        if (handler == null) {
            return;
        }
        Message msg = handler.obtainMessage();
        msg.what = what;
        msg.arg1 = arg1;
        msg.arg2 = arg2;
        Bundle data = new Bundle();
        data.putParcelableArrayList(KEY_DEVICE_PARAM, list);
        // The list travels in a Bundle under KEY_DEVICE_PARAM and is queued with sendMessage for
        // the handler's thread.
        msg.setData(data);
        handler.sendMessage(msg);
    }

    private static RecordFileInfo createRecordFileInfo(RecordResultJsonParse.Data.Detail detail) {
        Calendar start = Calendar.getInstance();
        // s is the start in epoch seconds and d the length in seconds, converted in the default
        // time zone; for example, s at 08:00:00 local time with d = 125 ends at 08:02:05.
        start.setTimeInMillis(detail.getS() * 1000L);
        Calendar end = Calendar.getInstance();
        end.setTimeInMillis((detail.getS() + detail.getD()) * 1000L);
        RecordFileInfo info = new RecordFileInfo();
        info.nFileSource = HSRecFileInfo.FS_TF_CARD_FILE;
        info.setnFileID(detail.getX());
        // The file name is the numeric id as text, so id 42 gives "42".
        info.setStrFileName(String.valueOf(detail.getX()));
        // A size of zero or less is stored as 0.
        info.setnFileSize(detail.getR() > 0 ? (int) detail.getR() : 0);
        info.setuFileTimeLen(detail.getD());
        info.setFileTimestamp(detail.getS() * 1000L);
        info.setuStartHour(start.get(Calendar.HOUR_OF_DAY));
        info.setuStartMin(start.get(Calendar.MINUTE));
        info.setuStartSec(start.get(Calendar.SECOND));
        info.setuEndHour(end.get(Calendar.HOUR_OF_DAY));
        info.setuEndMin(end.get(Calendar.MINUTE));
        info.setuEndSec(end.get(Calendar.SECOND));
        return info;
    }

    private static ArrayList<RecordVideoInfo> createRecordVideoInfoList(List<RecordResultJsonParse.Data.Detail> details, int fileSource) {
        ArrayList<RecordVideoInfo> list = new ArrayList<>();
        // Null details yield an empty list, so callers never get null.
        if (details == null) {
            return list;
        }
        for (RecordResultJsonParse.Data.Detail detail : details) {
            // Each segment keeps its id, the type from coverRecType, and its start and end in
            // seconds, while the timestamp is in milliseconds; for example, s = 1000 and d = 60
            // give segment 1000 to 1060 and timestamp 1000000.
            long startMillis = detail.getS() * 1000L;
            RecordVideoInfo info = new RecordVideoInfo();
            info.nFileSource = fileSource;
            info.setuFileTimeLen(detail.getD());
            info.setFileTimestamp(startMillis);
            info.setRecSegment(new RecSegment(detail.getX(), coverRecType(detail.getT()), detail.getS(), detail.getS() + detail.getD()));
            list.add(info);
        }
        return list;
    }

    /**
     * 旧平台或P2P：由hsMediaLibrary搜索，应答为JSON。失败时返回null。
     */
    private static RecordResultJsonParse.Data searchByLibrary(LoginHandle loginHandle, int searchType, int nChannel, short year, short month, short day,
                                                              short startHour, short startMin, short startSec, short endHour, short endMin, short endSec,
                                                              int p2pIdx) {
        if (loginHandle == null) {
            return null;
        }
        // This call blocks until the library answers; the handle is cast to int before it is
        // passed.
        String json = HSMediaLibrary.searchRecord(loginHandle.getnDeviceID(), (int) loginHandle.getlHandle(), loginHandle.isMRMode(),
                loginHandle.getStrMRServer(), loginHandle.getnMRPort(), loginHandle.getStrLanIP(), loginHandle.getnPort(), p2pIdx,
                searchType, nChannel, year, month, day, startHour, startMin, startSec, endHour, endMin, endSec);
        // A null or empty reply counts as failure.
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            RecordResultJsonParse parse = new Gson().fromJson(json, RecordResultJsonParse.class);
            // Any code other than 1000 discards the reply, so library errors reach callers only as
            // -257.
            if (parse == null || parse.getResult() == null || parse.getResult().getCode() != RESULT_CODE_OK) {
                return null;
            }
            // A success reply without data becomes an empty Data, so callers see no recordings
            // rather than a failure.
            return parse.getData() != null ? parse.getData() : new RecordResultJsonParse.Data();
        } catch (Exception e) {
            LogUtils.e(TAG, "searchByLibrary: parse fail, e=" + e);
            return null;
        }
    }

    /**
     * 新平台：经设备通道发送录像列表请求，把录像段加入details。
     */
    private static int searchByDevice(LoginHandle loginHandle, int nChannel, int searchMode, int searchType, long startMillis, long endMillis,
                                      List<RecordResultJsonParse.Data.Detail> details) {
        // Without a session key the request cannot be built and replies cannot be decrypted, so
        // the search fails at once.
        if (loginHandle == null || loginHandle.getsKey() == null) {
            return -257;
        }
        int seq = sSearchSeq;
        // Protocol version 5 or higher gets its socket through MQ and older versions through the
        // common path; the result may be the shared config socket, which is checked below.
        Socket socket = loginHandle.getPver() >= 5
                ? DeviceConfigSetting.createSocketFromMQ(null, loginHandle, loginHandle.isMRMode())
                : DeviceConfigSetting.createSocketFromCommon(null, loginHandle, loginHandle.isMRMode());
        if (socket == null) {
            return -257;
        }
        synchronized (RecordFileHelper.class) {
            // Published under the lock so that cancel can find this socket and close it.
            sSearchSocket = socket;
        }
        // A shared socket belongs to LoginHelper, so neither the finally block nor cancel closes
        // it.
        boolean isSharedSocket = socket == LoginHelper.getDeviceConfigSocket();
        try {
            JSONObject params = new JSONObject();
            params.put("mode", searchMode);
            params.put("type", searchType);
            // The device gets seconds, so any sub-second part of the range is dropped.
            params.put("st", startMillis / 1000L);
            params.put("et", endMillis / 1000L);
            // randId goes into the request and is given to isResultOk to check each reply chunk
            // against.
            int randId = Protocol.createRandomId();
            byte[] request = Protocol.createCommonJsonRequestBuffer(loginHandle.isMRMode(), nChannel, Protocol.CMD_COMMON_IOT,
                    Protocol.METHOD_ID_REC_FILE_LIST_REQUEST, (short) 1, (byte) 2, (byte) loginHandle.getSid(), Protocol.createMagicNum(), randId,
                    params, loginHandle.getsKey());
            if (request == null) {
                return -257;
            }
            OutputStream out = socket.getOutputStream();
            InputStream in = socket.getInputStream();
            out.write(request, 0, request.length);
            out.flush();
            // 录像较多时设备分多片应答，flag为0表示最后一片
            while (seq == sSearchSeq) {
                byte[] headBuffer = new byte[Protocol.COMMON_HEADER_LENGTH];
                Functions.readBuffer(in, headBuffer, 0, headBuffer.length, 8000);
                ResponseHeader header = Protocol.parseResponseHeader(headBuffer);
                // A bad header, another command or an empty body fails the whole search, even when
                // earlier chunks already added details.
                if (header == null || header.cmd != Protocol.CMD_COMMON_IOT || header.dataSize <= 0) {
                    return -257;
                }
                byte[] body = new byte[header.dataSize];
                // A short body read is a failure.
                if (Functions.readBuffer(in, body, 0, header.dataSize, 8000) < header.dataSize) {
                    return -257;
                }
                // The body is decrypted with the session key according to the header's secureType.
                String json = Protocol.decryptJsonData(body, header.dataSize, header.secureType, loginHandle.getsKey());
                RecordResultJsonParse parse = new Gson().fromJson(json, RecordResultJsonParse.class);
                if (!Protocol.isResultOk(parse, nChannel, randId, header, Protocol.METHOD_ID_REC_FILE_LIST_RESPONSE)) {
                    return -257;
                }
                // A device refusal code is returned unchanged rather than as -257.
                if (parse.getResult().getCode() != RESULT_CODE_OK) {
                    return parse.getResult().getCode();
                }
                // A reply without data ends the loop as success, keeping whatever was gathered.
                if (parse.getData() == null) {
                    break;
                }
                if (parse.getData().getList() != null) {
                    details.addAll(parse.getData().getList());
                }
                if (parse.getData().getFlag() == 0) {
                    break;
                }
            }
            // A cancel during the last chunk still turns the result into -257, even though details
            // may already be filled.
            return seq == sSearchSeq ? 256 : -257;
        } catch (JSONException | IOException | RuntimeException e) {
            LogUtils.e(TAG, "searchByDevice: e=" + e);
            return -257;
        } finally {
            synchronized (RecordFileHelper.class) {
                // The field is cleared only if it still holds this socket, so a newer search's
                // socket is never dropped; cancel may already have set it to null.
                if (sSearchSocket == socket) {
                    sSearchSocket = null;
                }
            }
            // A socket opened only for this search is closed on every exit path, including early
            // returns.
            if (!isSharedSocket) {
                Functions.closeSocket(socket, null, null);
            }
        }
    }
}
