/*
 * Holds the wire protocol shared by the SDK's device channel: numeric command, method, result and
 * capability constants; data-point ids packed from a group, a kind and an index while the class
 * initializes; JSON request builders; binary frame builders; and header parsers. An outgoing
 * request flows through createCommonJsonHeader, then cipherJsonData when secureType is 1 or 2, and
 * is then packed behind a 16-byte common header, optionally preceded by a 64-byte forward header.
 * An incoming reply goes the other way: parseResponseHeader reads the fixed header,
 * decryptJsonData recovers the JSON text, and isResultOk matches the parsed reply against the
 * request. All encryption goes through the native HSMediaLibrary.cipherJsonData. The data-point
 * ids depend on static initializer order, because each group's counter fields advance as the ids
 * are assigned line by line.
 */
package com.ralnoto.sdk.defines;

import com.ralnoto.sdk.json.BaseResultJsonParse;
import com.ralnoto.sdk.media.HSMediaLibrary;
import com.ralnoto.sdk.format.ExceptionToBuilder;
import com.ralnoto.sdk.format.JsonObjectAppender;
import com.ralnoto.sdk.format.IoExceptionAppender;
import com.ralnoto.sdk.format.JsonExceptionAppender;
import com.ralnoto.sdk.format.JsonExceptionPrinter;
import com.ralnoto.sdk.format.IntStringConcat;
import com.ralnoto.sdk.format.IntStringIntStringAppender;
import com.ralnoto.sdk.objects.ForwardResponse;
import com.ralnoto.sdk.objects.ResponseHeader;
import com.ralnoto.sdk.tools.Functions;
import com.ralnoto.sdk.tools.LogUtils;

import java.io.IOException;
import java.io.OutputStream;
import java.util.Arrays;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Protocol {
    /**
     * Log tag passed to every LogUtils call in this class.
     */
    private static final String TAG = "Protocol";
    /**
     * Values for the action field of a bind request; createBindInfoJsonObj writes whatever int it
     * gets without checking it against these.
     */
    public static final int BIND_ACTION_BIND_VERIFY = 2;
    public static final int BIND_ACTION_PIN_CODE = 1;
    public static final int BIND_ACTION_WPS = 3;
    /**
     * Equals the fixed size of the buffer that createForwardRequestBuffer allocates; every byte
     * after the device id slot stays zero.
     */
    public static final int CALL_FORWARD_REQ_HEADER_LENGTH = 1500;
    /**
     * Values for the opt argument of cipherJsonData: the request builders pass 1 to encrypt, and
     * decryptJsonData passes 0 to decrypt.
     */
    public static final int CIPHER_OPT_DECRYPT = 0;
    public static final int CIPHER_OPT_ENCRYPT = 1;
    /**
     * Values for the ctype argument of cipherJsonData. They line up with SECURE_TYPE_AES128_ECB
     * and SECURE_TYPE_AES128_CBC, so a header secureType of 1 selects ctype 1 and 2 selects ctype
     * 2.
     */
    public static final int CIPHER_TYPE_CBC = 2;
    public static final int CIPHER_TYPE_ECB = 1;
    /**
     * Command words written into the first four bytes of the 16-byte common header. Callers pass
     * these as cmd; within this class only CMD_COMMON_SHUTDOWN is used directly, by sendShutDown.
     */
    public static final int CMD_COMMON_FULL_TRANS = 939722896;
    public static final int CMD_COMMON_IOT = 939722776;
    public static final int CMD_COMMON_MEDIA = 939722784;
    public static final int CMD_COMMON_NOTIFY = 939722786;
    public static final int CMD_COMMON_SHUTDOWN = 199056;
    /**
     * Written at offset 0 of every 64-byte forward header built here: UDP request frames,
     * createForwardDataBuffer frames and the shutdown frame.
     */
    public static final int CMD_DATA_FORWARD_DATA_TRANSPORT = 1200;
    /**
     * Written at offset 0 of the 1500-byte buffer from createForwardRequestBuffer.
     */
    public static final int CMD_DATA_FORWARD_PHONE_REQUEST = 1100;
    public static final int CMD_DATA_FORWARD_PHONE_RESPONSE = 1101;
    /**
     * Sizes of the two fixed headers; the builders and parsers below use the literals 16 and 64
     * rather than these names, so the constants and the literals must change together.
     */
    public static final int COMMON_HEADER_LENGTH = 16;
    public static final int DATA_FORWARD_REQ_HEADER_LENGTH = 64;
    /**
     * Not final, so it is an ordinary static field that gets its value in textual order; it is
     * declared above the first initializer that reads it, at MVSPT_BASIC_DPAE_START.
     */
    private static int DGID_IOTC_BASIC_INFO = 1;
    /**
     * Dispatch result codes, 1400 to 1403, plus 2000 for a new-style success.
     */
    public static final int DISPATCH_ERR_QUERY_ARGS = 1401;
    public static final int DISPATCH_ERR_REQUEST_BODY = 1403;
    public static final int DISPATCH_ERR_SIGNATURE_INVALID = 1402;
    public static final int DISPATCH_NEW_OK = 2000;
    public static final int DISPATCH_OK = 1400;
    /**
     * Plain numbers, not built by the bit packing used for the grouped ids further down.
     */
    public static final long DPID_CONFIG_LIST = 10;
    public static final long DPID_PREFIX_IDENTIFIER = 30;
    public static final long DPID_SELECTED = 20;
    /**
     * Exchange result codes span 1001 to 1013. The numeric families here overlap (1010 is both
     * EXCH_ERR_NOT_FOUND_IPC_P2P and RESULT_ERR_CLIENT_INVALID), so a code can only be read
     * against the family of the reply it came in.
     */
    public static final int EXCH_ERR_BOUND_BY_OTHERS = 1013;
    public static final int EXCH_ERR_EXPIRED_TOKEN = 1007;
    public static final int EXCH_ERR_NOT_FOUND_IPC_P2P = 1010;
    public static final int EXCH_ERR_NOT_FOUND_IPC_VERIFY = 1009;
    public static final int EXCH_ERR_NO_TR_DATA = 1011;
    public static final int EXCH_ERR_PARAMS = 1002;
    public static final int EXCH_ERR_SERVER_PARAMS = 1008;
    public static final int EXCH_ERR_SESSION = 1005;
    public static final int EXCH_ERR_SIGNATURE_INVALID = 1001;
    public static final int EXCH_ERR_SYSTEM = 1003;
    public static final int EXCH_ERR_TIMEOUT = 1006;
    public static final int EXCH_ERR_TIMESTAMP = 1004;
    public static final int EXCH_OK_IPC_OFFLINE = 1012;
    /**
     * File transfer flags: 1 marks a data chunk and 2 marks the end of the file.
     */
    public static final int FILE_FLAG_DATA = 1;
    public static final int FILE_FLAG_EOF = 2;
    /**
     * Minimum length parseForwardResponseHeader requires before it reads anything.
     */
    public static final int FORWARD_RESP_HEADER_LENGTH = 64;
    public static final int IOT_PLATFORM_DEVICE_DEFAULT_PORT = 8089;
    public static final int LAN_PASS_ACT_CHANGE_PWD = 2;
    @Deprecated
    public static final int LAN_PASS_ACT_RESET_PWD_STEP_1 = 3;
    @Deprecated
    public static final int LAN_PASS_ACT_RESET_PWD_STEP_2 = 4;
    public static final int LAN_PASS_ACT_VERIFY = 1;
    public static final int LAN_PASS_TYPE_CHANGED = 0;
    public static final int LAN_PASS_TYPE_ORIGIN = 1;
    /**
     * Method ids go into the method_id field of the JSON header and are compared by isResultOk.
     * Each request id is followed by its response id, exactly one higher, e.g. 197386 and 197387
     * for the ability query.
     */
    public static final int METHOD_ID_ABILITY_REQUEST = 197386;
    public static final int METHOD_ID_ABILITY_RESPONSE = 197387;
    public static final int METHOD_ID_ACTION_REQUEST = 197384;
    public static final int METHOD_ID_ACTION_RESPONSE = 197385;
    public static final int METHOD_ID_BIND_ACK_REQUEST = 196864;
    public static final int METHOD_ID_BIND_ACK_RESPONSE = 196865;
    public static final int METHOD_ID_FILE_CTRL_REQUEST = 197192;
    public static final int METHOD_ID_FILE_CTRL_RESPONSE = 197193;
    public static final int METHOD_ID_FILE_DOWNLOAD_REQUEST = 197184;
    public static final int METHOD_ID_FILE_DOWNLOAD_RESPONSE = 197185;
    public static final int METHOD_ID_FILE_INFORMATION = 197188;
    public static final int METHOD_ID_FILE_LIST_REQUEST = 197190;
    public static final int METHOD_ID_FILE_LIST_RESPONSE = 197191;
    public static final int METHOD_ID_FILE_UPLOAD_REQUEST = 197186;
    public static final int METHOD_ID_FILE_UPLOAD_RESPONSE = 197187;
    public static final int METHOD_ID_GET_PROPERTIES_REQUEST = 197376;
    public static final int METHOD_ID_GET_PROPERTIES_RESPONSE = 197377;
    public static final int METHOD_ID_IOTC_BIND_ACK_REQUEST = 196868;
    public static final int METHOD_ID_IOTC_BIND_ACK_RESPONSE = 196869;
    public static final int METHOD_ID_IOTC_LANPASS_REQUEST = 196870;
    public static final int METHOD_ID_IOTC_LANPASS_RESPONSE = 196871;
    public static final int METHOD_ID_KEY_EXCHANGE_REQUEST = 196866;
    public static final int METHOD_ID_KEY_EXCHANGE_RESPONSE = 196867;
    public static final int METHOD_ID_LIVE_CTRL_REQUEST = 197122;
    public static final int METHOD_ID_LIVE_CTRL_RESPONSE = 197123;
    public static final int METHOD_ID_LIVE_INFORMATION = 197124;
    public static final int METHOD_ID_LIVE_P2P_PKG_ECHO = 197120;
    public static final int METHOD_ID_REC_FILE_LIST_REQUEST = 197152;
    public static final int METHOD_ID_REC_FILE_LIST_RESPONSE = 197153;
    public static final int METHOD_ID_REPLAY_CTRL_REQUEST = 197154;
    public static final int METHOD_ID_REPLAY_CTRL_RESPONSE = 197155;
    public static final int METHOD_ID_REPLAY_INFORMATION = 197156;
    public static final int METHOD_ID_SET_PROPERTIES_REQUEST = 197378;
    public static final int METHOD_ID_SET_PROPERTIES_RESPONSE = 197379;
    private static int MVSPT_IOTC_GPAEID_INVALID;
    /**
     * As a long, -1 has all 64 bits set, which is above every id the packing helpers can produce
     * only when compared unsigned.
     */
    public static final long MVSPT_IOTC_GPAEID_MAX = -1L;
    /**
     * Task exchange pair, following the same rule: the answer id is the question id plus one.
     */
    public static final int MVS_IOTC_MTHID_A_TSK_EXCHANGE = 196873;
    public static final int MVS_IOTC_MTHID_Q_TSK_EXCHANGE = 196872;
    /**
     * Codec ids fall into two blocks: video codecs use 1 to 5, audio codecs 100 to 109, and 0 is
     * invalid, so any value of 100 or more is an audio codec.
     */
    public static final int MV_MEDIA_CODEC_AUDIO_AAC = 107;
    public static final int MV_MEDIA_CODEC_AUDIO_ADPCM = 101;
    public static final int MV_MEDIA_CODEC_AUDIO_ADTS_AAC = 102;
    public static final int MV_MEDIA_CODEC_AUDIO_CUSTOM = 109;
    public static final int MV_MEDIA_CODEC_AUDIO_G711A = 103;
    public static final int MV_MEDIA_CODEC_AUDIO_G711U = 104;
    public static final int MV_MEDIA_CODEC_AUDIO_G726 = 105;
    public static final int MV_MEDIA_CODEC_AUDIO_MP3 = 106;
    public static final int MV_MEDIA_CODEC_AUDIO_PCM = 100;
    public static final int MV_MEDIA_CODEC_AUDIO_SPEEX = 108;
    public static final int MV_MEDIA_CODEC_INVALID = 0;
    public static final int MV_MEDIA_CODEC_VIDEO_H263 = 3;
    public static final int MV_MEDIA_CODEC_VIDEO_H264 = 4;
    public static final int MV_MEDIA_CODEC_VIDEO_HEVC = 5;
    public static final int MV_MEDIA_CODEC_VIDEO_MJPEG = 2;
    public static final int MV_MEDIA_CODEC_VIDEO_MPEG4 = 1;
    /**
     * Network mode values: 1 for soft AP, 2 for station.
     */
    public static final int NET_MODE_SOFT_AP = 1;
    public static final int NET_MODE_STATION = 2;
    /**
     * PTZ preset actions: 1 adds, 2 runs, 3 deletes.
     */
    public static final int PTZ_PRESET_ACTION_ADD = 1;
    public static final int PTZ_PRESET_ACTION_DEL = 3;
    public static final int PTZ_PRESET_ACTION_RUN = 2;
    /**
     * Recording quality levels, rising from SD at 1 to FHD at 3; 0 marks an invalid value.
     */
    public static final int RECORD_QUALITY_FHD = 3;
    public static final int RECORD_QUALITY_HD = 2;
    public static final int RECORD_QUALITY_INVALID = 0;
    public static final int RECORD_QUALITY_SD = 1;
    /**
     * Device result codes: 1000 is success, errors run from 1100 to 1122, and 2001 is undefined.
     * isResultOk accepts 1103 and 1104 without further checks.
     */
    public static final int RESULT_CODE_BOUND_BY_OTHER_USER = 1101;
    public static final int RESULT_CODE_CHANNEL_NOT_SUPPORT_CHANGE = 1113;
    public static final int RESULT_CODE_CHANNEL_UNAVAILABLE = 1112;
    public static final int RESULT_CODE_CLIENT_UPPER_LIMIT = 1108;
    public static final int RESULT_CODE_DEVICE_BUSY = 1107;
    public static final int RESULT_CODE_DEVICE_ID_ERROR = 1105;
    public static final int RESULT_CODE_DEVICE_UNBOUND = 1100;
    public static final int RESULT_CODE_ERR_LOW_POWRER_CAPACITY = 1122;
    public static final int RESULT_CODE_ERR_SESSION_NOTENCRPYT = 1120;
    public static final int RESULT_CODE_ERR_TIMEOUT = 1121;
    public static final int RESULT_CODE_INVALID_COMMAND = 1102;
    public static final int RESULT_CODE_NETWORK_NOT_SUPPORT_OPERATE = 1110;
    public static final int RESULT_CODE_OK = 1000;
    public static final int RESULT_CODE_PARAM_ILLEGAL = 1106;
    public static final int RESULT_CODE_PERMISSIONS_ERROR = 1109;
    public static final int RESULT_CODE_PROPERTY_NOT_SUPPORT = 1114;
    public static final int RESULT_CODE_PROPERTY_READ_ONLY = 1115;
    public static final int RESULT_CODE_PROPERTY_VALUE_ERROR = 1116;
    public static final int RESULT_CODE_PUBLIC_KEY_ERROR = 1103;
    public static final int RESULT_CODE_REC_NOT_EXIST = 1111;
    public static final int RESULT_CODE_REFUSE_OPT_OR_DATA = 1118;
    public static final int RESULT_CODE_RESOURCES_NOT_ENOUGH = 1117;
    public static final int RESULT_CODE_SESSION_EXPIRED = 1104;
    public static final int RESULT_CODE_UNDEFINE_ERROR = 2001;
    public static final int RESULT_CODE_VALUE_NOT_MATCH = 1119;
    /**
     * Session errors take 1001 to 1004 and client errors 1010 to 1012.
     */
    public static final int RESULT_ERR_CLIENT_INVALID = 1010;
    public static final int RESULT_ERR_CLIENT_OTHER = 1012;
    public static final int RESULT_ERR_CLIENT_RUNNING = 1011;
    public static final int RESULT_ERR_SESSION_INVALID_DEVICE_ID = 1003;
    public static final int RESULT_ERR_SESSION_INVALID_HANDLE = 1001;
    public static final int RESULT_ERR_SESSION_OTHER = 1004;
    public static final int RESULT_ERR_SESSION_RUNNING = 1002;
    /**
     * SD card states, numbered 1 to 8.
     */
    public static final int SD_CARD_STAT_CANCEL_MOUNT = 6;
    public static final int SD_CARD_STAT_FORMATTING = 4;
    public static final int SD_CARD_STAT_MOUNT_AGAIN = 7;
    public static final int SD_CARD_STAT_NEED_FORMAT = 8;
    public static final int SD_CARD_STAT_NORMAL = 1;
    public static final int SD_CARD_STAT_NO_CARD = 5;
    public static final int SD_CARD_STAT_READ_WRITE_ABNORMAL = 2;
    public static final int SD_CARD_STAT_SPACE_NOT_ENOUGH = 3;
    /**
     * Written to byte 5 of the common header and used to pick a branch in the request builders and
     * in decryptJsonData; any value other than 1 or 2 sends the payload as plain text.
     */
    public static final int SECURE_TYPE_AES128_CBC = 2;
    public static final int SECURE_TYPE_AES128_ECB = 1;
    public static final int SECURE_TYPE_NO = 0;
    /**
     * Shadow service result codes, 1200 to 1213; 1200 and 1212 are the success values.
     */
    public static final int SHADOW_ERR_BODY_INVALID = 1203;
    public static final int SHADOW_ERR_DEVICE_ID = 1205;
    public static final int SHADOW_ERR_NOT_FOUND_MODEL = 1206;
    public static final int SHADOW_ERR_NOT_FOUND_SHADOW = 1213;
    public static final int SHADOW_ERR_PARAMS = 1201;
    public static final int SHADOW_ERR_PIDS_COUNT_TOO_LONG = 1207;
    public static final int SHADOW_ERR_SERVICE_F_VERSION = 1209;
    public static final int SHADOW_ERR_SERVICE_MODEL = 1210;
    public static final int SHADOW_ERR_SIGNATURE_INVALID = 1202;
    public static final int SHADOW_ERR_SYSTEM = 1204;
    public static final int SHADOW_ERR_TYPE_OF_VALUE = 1208;
    public static final int SHADOW_ERR_UPDATE_MODEL = 1211;
    public static final int SHADOW_OK = 1200;
    public static final int SHADOW_OK_UPDATED = 1212;
    /**
     * Signal call types, one byte each, numbered 1 to 12.
     */
    public static final byte SIGNAL_CALL_TYPE_ACTION = 10;
    public static final byte SIGNAL_CALL_TYPE_DOWNLOAD = 5;
    public static final byte SIGNAL_CALL_TYPE_DOWNLOAD_FILE = 9;
    public static final byte SIGNAL_CALL_TYPE_FILE_CTRL = 12;
    public static final byte SIGNAL_CALL_TYPE_FILE_LIST = 11;
    public static final byte SIGNAL_CALL_TYPE_GET_CONFIG = 6;
    public static final byte SIGNAL_CALL_TYPE_KEY_EXCHANGE = 1;
    public static final byte SIGNAL_CALL_TYPE_LIVE = 2;
    public static final byte SIGNAL_CALL_TYPE_REC_SEARCH = 3;
    public static final byte SIGNAL_CALL_TYPE_REPLAY = 4;
    public static final byte SIGNAL_CALL_TYPE_SET_CONFIG = 7;
    public static final byte SIGNAL_CALL_TYPE_UPLOAD_FILE = 8;
    /**
     * Codes from 7400 to 7406; 7400 and 7406 are the success values.
     */
    public static final int TMPKA_ERR_ABNORMAL_CONNECT = 7404;
    public static final int TMPKA_ERR_INVALID_TIMESTAMP = 7405;
    public static final int TMPKA_ERR_NOT_FOUND_IPC = 7403;
    public static final int TMPKA_ERR_QUERY_PARAM = 7401;
    public static final int TMPKA_ERR_SYSTEM = 7402;
    public static final int TMPKA_OK = 7400;
    public static final int TMPKA_OK_FOUND_IPC = 7406;

    /**
     * Unlike the other file-list enums, which use BMPC bit values, this one uses plain 0 and 1, so
     * its values are not meant to be combined as a mask.
     */
    public enum FileListFlag {
        END(0),
        CONTINUOUS(1);
        
        private final int value;

        /**
         * Enum constructors are implicitly private; each constant just stores its wire value.
         */
        private FileListFlag(int value) {
            this.value = value;
        }

        public int getValue() {
            return this.value;
        }
    }

    /**
     * Returns one less than the first property id of the group. For group 1: MVSPT_IOTC_DPID(1, 0)
     * is 65792, so the result is 65791, which is (1 << 16) | 255.
     */
    private static long MVSPT_DPAE_START(int groupId) {
        return MVSPT_IOTC_DPID(groupId, 0) - 1;
    }

    /**
     * True only when vsPos lies within the inclusive range bounded by the two IoTDevAbilityDefines
     * constants; it doesn't check which position inside the range.
     */
    public static boolean IS_VIDEO_SPLICING_TRIPLE_EYE_IOT(int vsPos) {
        return vsPos >= IoTDevAbilityDefines._abl_multi_sensor_vspos.ABL_MSC_VSPOS_S0LT_S1RT_S2B && vsPos <= IoTDevAbilityDefines._abl_multi_sensor_vspos.ABL_MSC_VSPOS_S2LB_S1RB_S0T;
    }

    /**
     * Same inclusive range test as above, using the double-eye bounds.
     */
    public static boolean IS_VIDEO_SPLICING_DOUBLE_EYE_IOT(int vsPos) {
        return vsPos >= IoTDevAbilityDefines._abl_multi_sensor_vspos.ABL_MSC_VSPOS_S0T_S1B && vsPos <= IoTDevAbilityDefines._abl_multi_sensor_vspos.ABL_MSC_VSPOS_S0R_S1L;
    }

    /**
     * Same inclusive range test, using the four-eye bounds.
     */
    public static boolean IS_VIDEO_SPLICING_FOUR_EYE_IOT(int vsPos) {
        return vsPos >= IoTDevAbilityDefines._abl_multi_sensor_vspos.ABL_MSC_VSPOS_S0LT_S1RT_S2LB_S3RB && vsPos <= IoTDevAbilityDefines._abl_multi_sensor_vspos.ABL_MSC_VSPOS_S3LT_S2RT_S1LB_S0RB;
    }

    // Ids are built as: group in bits 16-23, kind (property/action/event/file) in bits 8-10, index in bits 0-7.
    private static long MVSPT_IOTC_DPID(int groupId, int index) {
        // Both arguments are masked to 8 bits, so group 256 packs the same as group 0 and index
        // 256 the same as index 0. Example: group 1, index 0 gives 65536 | 256 | 0 = 65792.
        return (((long) (255 & groupId)) << 16) | 256 | ((long) (255 & index));
    }

    private static long MVSPT_IOTC_DAID(int groupId, int index) {
        // Action ids use kind bits 512. For group 2, index 1: 131072 | 512 | 1 = 131585.
        return (((long) (255 & groupId)) << 16) | 512 | ((long) (255 & index));
    }

    private static long MVSPT_IOTC_DEID(int groupId, int index) {
        // Event ids use kind bits 768; with index 255 this builds the per-group EID_MAX values,
        // e.g. 66559 for group 1.
        return (((long) (255 & groupId)) << 16) | 768 | ((long) (255 & index));
    }

    private static long MVSPT_IOTC_DFID(int groupId, int index) {
        // File ids use kind bits 1024. For group 6, index 0: 393216 | 1024 = 394240.
        return (((long) (255 & groupId)) << 16) | 1024 | ((long) (255 & index));
    }

    private static int basicDEIDIndex;
    /**
     * Static fields initialize top to bottom, so each group's id field must stay below that
     * group's DGID field and counter. Reading one by simple name before its declaration fails to
     * compile.
     */
    public static final long MVSPT_BASIC_DPAE_START = MVSPT_DPAE_START(DGID_IOTC_BASIC_INFO);
    private static int basicDPIDIndex = 0;
    /**
     * Each post-increment hands out the current index and advances it, so the order of these lines
     * fixes the ids: RUNNING_STATE gets index 0 (65792) and DEV_VERSION_INFO gets index 1 (65793).
     * Inserting a line shifts every id after it.
     */
    public static final long DPID_BASIC_RUNNING_STATE = ((long) MVSPT_IOTC_DPID(DGID_IOTC_BASIC_INFO, basicDPIDIndex++));
    public static final long DPID_BASIC_DEV_VERSION_INFO = MVSPT_IOTC_DPID(DGID_IOTC_BASIC_INFO, basicDPIDIndex++);
    public static final long DPID_BASIC_MODULE_VERSION_INFO = MVSPT_IOTC_DPID(DGID_IOTC_BASIC_INFO, basicDPIDIndex++);
    public static final long DPID_BASIC_HW_VERSION_INFO = MVSPT_IOTC_DPID(DGID_IOTC_BASIC_INFO, basicDPIDIndex++);
    public static final long DPID_BASIC_DEV_MODEL_NAME = MVSPT_IOTC_DPID(DGID_IOTC_BASIC_INFO, basicDPIDIndex++);
    public static final long DPID_BASIC_LANPASS_PERMISSION = MVSPT_IOTC_DPID(DGID_IOTC_BASIC_INFO, basicDPIDIndex++);
    public static final long DPID_BASIC_MS_LINES_INFO = MVSPT_IOTC_DPID(DGID_IOTC_BASIC_INFO, basicDPIDIndex++);
    /**
     * Eighth property of group 1, index 7, giving 65799.
     */
    public static final long DPID_BASIC_LOG_PARAM = MVSPT_IOTC_DPID(DGID_IOTC_BASIC_INFO, basicDPIDIndex++);
    /**
     * Highest possible property id of group 1: 65536 | 256 | 255 = 66047.
     */
    public static final long MVSPT_IOTC_BASIC_PID_MAX = MVSPT_IOTC_DPID(DGID_IOTC_BASIC_INFO, 255);
    private static int basicDAIDIndex = 0;
    /**
     * Actions have their own counter starting at 0, so OTA, RESTORE and REBOOT get 66048, 66049
     * and 66050.
     */
    public static final long DAID_BASIC_OTA = MVSPT_IOTC_DAID(DGID_IOTC_BASIC_INFO, basicDAIDIndex++);
    public static final long DAID_BASIC_RESTORE = MVSPT_IOTC_DAID(DGID_IOTC_BASIC_INFO, basicDAIDIndex++);
    public static final long DAID_BASIC_REBOOT = MVSPT_IOTC_DAID(DGID_IOTC_BASIC_INFO, basicDAIDIndex++);
    public static final long MVSPT_IOTC_BASIC_AID_MAX = MVSPT_IOTC_DAID(DGID_IOTC_BASIC_INFO, 255);
    public static final long MVSPT_IOTC_BASIC_EID_MAX = MVSPT_IOTC_DEID(DGID_IOTC_BASIC_INFO, 255);
    private static int sdCardDPIDIndex = 0;
    private static int sdCardDAIDIndex = 0;
    private static int sdCardDEIDIndex = 0;
    private static int DGID_IOTC_SDCARD = 2;
    /**
     * Group 2 starts at 131327, so DPID_SD_STATUS below is 131328 and the seven SD properties take
     * indexes 0 to 6.
     */
    public static final long MVSPT_SD_DPAE_START = MVSPT_DPAE_START(DGID_IOTC_SDCARD);
    public static final long DPID_SD_STATUS = MVSPT_IOTC_DPID(DGID_IOTC_SDCARD, sdCardDPIDIndex++);
    public static final long DPID_SD_CAPACITY = MVSPT_IOTC_DPID(DGID_IOTC_SDCARD, sdCardDPIDIndex++);
    public static final long DPID_SD_FORMAT_STATE = MVSPT_IOTC_DPID(DGID_IOTC_SDCARD, sdCardDPIDIndex++);
    public static final long DPID_RECORD_MODE = MVSPT_IOTC_DPID(DGID_IOTC_SDCARD, sdCardDPIDIndex++);
    public static final long DPID_RECORD_QUALITY = MVSPT_IOTC_DPID(DGID_IOTC_SDCARD, sdCardDPIDIndex++);
    public static final long DPID_RECORD_AUDIO = MVSPT_IOTC_DPID(DGID_IOTC_SDCARD, sdCardDPIDIndex++);
    public static final long DPID_RECORD_LOOP = MVSPT_IOTC_DPID(DGID_IOTC_SDCARD, sdCardDPIDIndex++);
    public static final long MVSPT_IOTC_SDCARD_PID_MAX = MVSPT_IOTC_DPID(DGID_IOTC_SDCARD, 255);
    /**
     * SD actions restart at index 0 in the action kind: DAID_SD_FORMAT is 131072 | 512 = 131584
     * and DAID_RECORD_SEG_STATE_CTRL is 131585.
     */
    public static final long DAID_SD_FORMAT = MVSPT_IOTC_DAID(DGID_IOTC_SDCARD, sdCardDAIDIndex++);
    public static final long DAID_RECORD_SEG_STATE_CTRL = MVSPT_IOTC_DAID(DGID_IOTC_SDCARD, sdCardDAIDIndex++);
    public static final long MVSPT_IOTC_SDCARD_AID_MAX = MVSPT_IOTC_DAID(DGID_IOTC_SDCARD, 255);
    public static final long MVSPT_IOTC_SDCARD_EID_MAX = MVSPT_IOTC_DEID(DGID_IOTC_SDCARD, 255);
    private static int timeDPIDIndex = 0;
    private static int timeDAIDIndex = 0;
    private static int timeDEIDIndex = 0;
    private static int DGID_IOTC_TIME = 3;
    public static final long MVSPT_TIME_DPAE_START = MVSPT_DPAE_START(DGID_IOTC_TIME);
    /**
     * Group 3 ids start at (3 << 16) | 256 = 196864 for DPID_TIMEZONE. This group defines no
     * actions or events, only their MAX bounds.
     */
    public static final long DPID_TIMEZONE = MVSPT_IOTC_DPID(DGID_IOTC_TIME, timeDPIDIndex++);
    public static final long DPID_TIME_FORMAT = MVSPT_IOTC_DPID(DGID_IOTC_TIME, timeDPIDIndex++);
    public static final long DPID_CUR_TIME = MVSPT_IOTC_DPID(DGID_IOTC_TIME, timeDPIDIndex++);
    public static final long DPID_DST = MVSPT_IOTC_DPID(DGID_IOTC_TIME, timeDPIDIndex++);
    public static final long MVSPT_IOTC_TIME_PID_MAX = MVSPT_IOTC_DPID(DGID_IOTC_TIME, 255);
    public static final long MVSPT_IOTC_TIME_AID_MAX = MVSPT_IOTC_DAID(DGID_IOTC_TIME, 255);
    public static final long MVSPT_IOTC_TIME_EID_MAX = MVSPT_IOTC_DEID(DGID_IOTC_TIME, 255);
    private static int networkDPIDIndex = 0;
    private static int networkDAIDIndex = 0;
    private static int networkDEIDIndex = 0;
    private static int DGID_IOTC_NETWORK = 4;
    public static final long MVSPT_NET_DPAE_START = MVSPT_DPAE_START(DGID_IOTC_NETWORK);
    /**
     * Group 4 properties start at 262400; the single network action DAID_NET_CONFIG is 262656.
     */
    public static final long DPID_NET_STATIC_IP = MVSPT_IOTC_DPID(DGID_IOTC_NETWORK, networkDPIDIndex++);
    public static final long DPID_NET_NETWORK_MODE = MVSPT_IOTC_DPID(DGID_IOTC_NETWORK, networkDPIDIndex++);
    public static final long DPID_NET_MODULE_SIGNAL_LEVEL = MVSPT_IOTC_DPID(DGID_IOTC_NETWORK, networkDPIDIndex++);
    public static final long DPID_NET_WIFI_AP_SSID = MVSPT_IOTC_DPID(DGID_IOTC_NETWORK, networkDPIDIndex++);
    public static final long DPID_NET_WIFI_STA_SSID = MVSPT_IOTC_DPID(DGID_IOTC_NETWORK, networkDPIDIndex++);
    public static final long DPID_NET_WIFI_AP_PWD = MVSPT_IOTC_DPID(DGID_IOTC_NETWORK, networkDPIDIndex++);
    public static final long MVSPT_IOTC_NETWORK_PID_MAX = MVSPT_IOTC_DPID(DGID_IOTC_NETWORK, 255);
    public static final long DAID_NET_CONFIG = MVSPT_IOTC_DAID(DGID_IOTC_NETWORK, networkDAIDIndex++);
    public static final long MVSPT_IOTC_NETWORK_AID_MAX = MVSPT_IOTC_DAID(DGID_IOTC_NETWORK, 255);
    public static final long MVSPT_IOTC_NETWORK_EID_MAX = MVSPT_IOTC_DEID(DGID_IOTC_NETWORK, 255);
    private static int lightDPIDIndex = 0;
    private static int lightDAIDIndex = 0;
    private static int lightDEIDIndex = 0;
    private static int DGID_IOTC_LIGHT = 5;
    public static final long MVSPT_LIGHT_DPAE_START = MVSPT_DPAE_START(DGID_IOTC_LIGHT);
    /**
     * Group 5, six light properties at indexes 0 to 5, starting at 327936.
     */
    public static final long DPID_LIGHT_FLOODLIGHT_SW = MVSPT_IOTC_DPID(DGID_IOTC_LIGHT, lightDPIDIndex++);
    public static final long DPID_LIGHT_FLOODLIGHT_STATUS = MVSPT_IOTC_DPID(DGID_IOTC_LIGHT, lightDPIDIndex++);
    public static final long DPID_LIGHT_FLOODLIGHT_LIGHTNESS = MVSPT_IOTC_DPID(DGID_IOTC_LIGHT, lightDPIDIndex++);
    public static final long DPID_LIGHT_FLOODLIGHT_SENSITIVITY = MVSPT_IOTC_DPID(DGID_IOTC_LIGHT, lightDPIDIndex++);
    public static final long DPID_LIGHT_SCHEDULE = MVSPT_IOTC_DPID(DGID_IOTC_LIGHT, lightDPIDIndex++);
    public static final long DPID_LIGHT_INDICATOR_SW = MVSPT_IOTC_DPID(DGID_IOTC_LIGHT, lightDPIDIndex++);
    public static final long MVSPT_IOTC_LIGHT_PID_MAX = MVSPT_IOTC_DPID(DGID_IOTC_LIGHT, 255);
    public static final long MVSPT_IOTC_LIGHT_AID_MAX = MVSPT_IOTC_DAID(DGID_IOTC_LIGHT, 255);
    public static final long MVSPT_IOTC_LIGHT_EID_MAX = MVSPT_IOTC_DEID(DGID_IOTC_LIGHT, 255);
    private static int ptzDPIDIndex = 0;
    private static int ptzDAIDIndex = 0;
    private static int ptzDEIDIndex = 0;
    private static int ptzDFIDIndex = 0;
    private static int DGID_IOTC_PTZ = 6;
    public static final long MVSPT_PT_DPAE_START = MVSPT_DPAE_START(DGID_IOTC_PTZ);
    /**
     * Group 6 uses four counters, one per kind, so properties, actions and the file id all start
     * again from index 0.
     */
    public static final long DPID_PT_PRESETS_USED_NUM = MVSPT_IOTC_DPID(DGID_IOTC_PTZ, ptzDPIDIndex++);
    public static final long DPID_PT_CRUISE_INFO = MVSPT_IOTC_DPID(DGID_IOTC_PTZ, ptzDPIDIndex++);
    public static final long DPID_PT_AUTO_RECAL = MVSPT_IOTC_DPID(DGID_IOTC_PTZ, ptzDPIDIndex++);
    public static final long DPID_PT_SPEED_H = MVSPT_IOTC_DPID(DGID_IOTC_PTZ, ptzDPIDIndex++);
    public static final long DPID_PT_SPEED_V = MVSPT_IOTC_DPID(DGID_IOTC_PTZ, ptzDPIDIndex++);
    public static final long DPID_PT_OBJ_TRACKING_SW = MVSPT_IOTC_DPID(DGID_IOTC_PTZ, ptzDPIDIndex++);
    public static final long DPID_ZOOM_LENS_INFO = MVSPT_IOTC_DPID(DGID_IOTC_PTZ, ptzDPIDIndex++);
    public static final long DPID_HYBRID_ZOOM_CALIBRATION = MVSPT_IOTC_DPID(DGID_IOTC_PTZ, ptzDPIDIndex++);
    public static final long MVSPT_IOTC_PTZ_PID_MAX = MVSPT_IOTC_DPID(DGID_IOTC_PTZ, 255);
    public static final long DAID_PT_STEP_CTRL = MVSPT_IOTC_DAID(DGID_IOTC_PTZ, ptzDAIDIndex++);
    public static final long DAID_PT_PRESETS_CTRL = MVSPT_IOTC_DAID(DGID_IOTC_PTZ, ptzDAIDIndex++);
    public static final long DAID_PT_HOME_POSITION = MVSPT_IOTC_DAID(DGID_IOTC_PTZ, ptzDAIDIndex++);
    public static final long DAID_ZOOM_CTRL = MVSPT_IOTC_DAID(DGID_IOTC_PTZ, ptzDAIDIndex++);
    public static final long DAID_PT_RECAL = MVSPT_IOTC_DAID(DGID_IOTC_PTZ, ptzDAIDIndex++);
    public static final long DAID_PT_PHYSICAL_PRIVACY_MASK = MVSPT_IOTC_DAID(DGID_IOTC_PTZ, ptzDAIDIndex++);
    public static final long MVSPT_IOTC_PTZ_AID_MAX = MVSPT_IOTC_DAID(DGID_IOTC_PTZ, 255);
    public static final long MVSPT_IOTC_PTZ_EID_MAX = MVSPT_IOTC_DEID(DGID_IOTC_PTZ, 255);
    /**
     * The first file id of group 6 is 394240, and MVSPT_IOTC_PTZ_FID_MAX just below is 394495.
     */
    public static final long DFID_HYBRID_ZOOM_CAL_CAPTURE = MVSPT_IOTC_DFID(DGID_IOTC_PTZ, ptzDFIDIndex++);
    public static final long MVSPT_IOTC_PTZ_FID_MAX = MVSPT_IOTC_DFID(DGID_IOTC_PTZ, 255);
    private static int audioDPIDIndex = 0;
    private static int audioDAIDIndex = 0;
    private static int audioDEIDIndex = 0;
    private static int audioDFIDIndex = 0;
    private static int DGID_IOTC_AUDIO = 7;
    public static final long MVSPT_AUDIO_DPAE_START = MVSPT_DPAE_START(DGID_IOTC_AUDIO);
    /**
     * Group 7 volume, language, prompt and encoding properties take indexes 0 to 4, from 459008
     * upward.
     */
    public static final long DPID_AUDIO_DEV_AI_VOLUME = MVSPT_IOTC_DPID(DGID_IOTC_AUDIO, audioDPIDIndex++);
    public static final long DPID_AUDIO_DEV_AO_VOLUME = MVSPT_IOTC_DPID(DGID_IOTC_AUDIO, audioDPIDIndex++);
    public static final long DPID_AUDIO_LANGUAGE_TYPE = MVSPT_IOTC_DPID(DGID_IOTC_AUDIO, audioDPIDIndex++);
    public static final long DPID_AUDIO_TIPS_PROMPT_SW = MVSPT_IOTC_DPID(DGID_IOTC_AUDIO, audioDPIDIndex++);
    public static final long DPID_AUDIO_ENCODING_FORMAT = MVSPT_IOTC_DPID(DGID_IOTC_AUDIO, audioDPIDIndex++);
    public static final long MVSPT_IOTC_AUDIO_PID_MAX = MVSPT_IOTC_DPID(DGID_IOTC_AUDIO, 255);
    public static final long DAID_AUDIO_PROMPT_PLAY = MVSPT_IOTC_DAID(DGID_IOTC_AUDIO, audioDAIDIndex++);
    public static final long DAID_AUDIO_PROMPT_STOP = MVSPT_IOTC_DAID(DGID_IOTC_AUDIO, audioDAIDIndex++);
    public static final long MVSPT_IOTC_AUDIO_AID_MAX = MVSPT_IOTC_DAID(DGID_IOTC_AUDIO, 255);
    public static final long MVSPT_IOTC_AUDIO_EID_MAX = MVSPT_IOTC_DEID(DGID_IOTC_AUDIO, 255);
    /**
     * Audio file id with index 0: (7 << 16) | 1024 = 459776.
     */
    public static final long DFID_AUDIO_CUSTOM_PROMPT = MVSPT_IOTC_DFID(DGID_IOTC_AUDIO, audioDFIDIndex++);
    public static final long MVSPT_IOTC_AUDIO_FID_MAX = MVSPT_IOTC_DFID(DGID_IOTC_AUDIO, 255);
    private static int videoDPIDIndex = 0;
    private static int videoDAIDIndex = 0;
    private static int videoDEIDIndex = 0;
    private static int DGID_IOTC_VIDEO = 8;
    public static final long MVSPT_VIDEO_DPAE_START = MVSPT_DPAE_START(DGID_IOTC_VIDEO);
    /**
     * Group 8 properties take indexes 0 to 7, from 524544 upward.
     */
    public static final long DPID_VIDEO_FLIP_MODE = MVSPT_IOTC_DPID(DGID_IOTC_VIDEO, videoDPIDIndex++);
    public static final long DPID_VIDEO_ISP_SHARPNESS = MVSPT_IOTC_DPID(DGID_IOTC_VIDEO, videoDPIDIndex++);
    public static final long DPID_VIDEO_ISP_BRIGHTNESS = MVSPT_IOTC_DPID(DGID_IOTC_VIDEO, videoDPIDIndex++);
    public static final long DPID_VIDEO_ISP_CONTRAST = MVSPT_IOTC_DPID(DGID_IOTC_VIDEO, videoDPIDIndex++);
    public static final long DPID_VIDEO_ISP_SATURATION = MVSPT_IOTC_DPID(DGID_IOTC_VIDEO, videoDPIDIndex++);
    public static final long DPID_VIDEO_ISP_NIGHTVISION = MVSPT_IOTC_DPID(DGID_IOTC_VIDEO, videoDPIDIndex++);
    public static final long DPID_VIDEO_ISP_ANTI_FLICKER_MODE = MVSPT_IOTC_DPID(DGID_IOTC_VIDEO, videoDPIDIndex++);
    public static final long DPID_VIDEO_ENCODING_FORMAT = MVSPT_IOTC_DPID(DGID_IOTC_VIDEO, videoDPIDIndex++);
    public static final long MVSPT_IOTC_VIDEO_PID_MAX = MVSPT_IOTC_DPID(DGID_IOTC_VIDEO, 255);
    public static final long DAID_IMG_ROTATION = MVSPT_IOTC_DPID(DGID_IOTC_VIDEO, videoDAIDIndex++);
    public static final long MVSPT_IOTC_VIDEO_AID_MAX = MVSPT_IOTC_DAID(DGID_IOTC_VIDEO, 255);
    public static final long MVSPT_IOTC_VIDEO_EID_MAX = MVSPT_IOTC_DEID(DGID_IOTC_VIDEO, 255);
    private static int osdDPIDIndex = 0;
    private static int osdDAIDIndex = 0;
    private static int osdDEIDIndex = 0;
    private static int DGID_IOTC_OSD = 9;
    public static final long MVSPT_OSD_DPAE_START = MVSPT_DPAE_START(DGID_IOTC_OSD);
    /**
     * Group 9 has only one property, index 0, giving 590080.
     */
    public static final long DPID_OSD_TIME_MARK_SW = MVSPT_IOTC_DPID(DGID_IOTC_OSD, osdDPIDIndex++);
    public static final long MVSPT_IOTC_OSD_PID_MAX = MVSPT_IOTC_DPID(DGID_IOTC_OSD, 255);
    public static final long MVSPT_IOTC_OSD_AID_MAX = MVSPT_IOTC_DAID(DGID_IOTC_OSD, 255);
    public static final long MVSPT_IOTC_OSD_EID_MAX = MVSPT_IOTC_DEID(DGID_IOTC_OSD, 255);
    private static int alarmDPIDIndex = 0;
    private static int alarmDPADIndex = 0;
    private static int alarmDPEDIndex = 0;
    private static int DGID_IOTC_ALARM = 10;
    public static final long MVSPT_ALARM_DPAE_START = MVSPT_DPAE_START(DGID_IOTC_ALARM);
    /**
     * Group 10's ten alarm properties take indexes 0 to 9, from 655616 to 655625.
     */
    public static final long DPID_ALARM_MAIN_SW = MVSPT_IOTC_DPID(DGID_IOTC_ALARM, alarmDPIDIndex++);
    public static final long DPID_ALARM_SOUND_SW = MVSPT_IOTC_DPID(DGID_IOTC_ALARM, alarmDPIDIndex++);
    public static final long DPID_ALARM_SOUND_TYPE = MVSPT_IOTC_DPID(DGID_IOTC_ALARM, alarmDPIDIndex++);
    public static final long DPID_ALARM_MT_SENSITIVITY = MVSPT_IOTC_DPID(DGID_IOTC_ALARM, alarmDPIDIndex++);
    public static final long DPID_ALARM_MT_SW = MVSPT_IOTC_DPID(DGID_IOTC_ALARM, alarmDPIDIndex++);
    public static final long DPID_ALARM_TIMER_INFO = MVSPT_IOTC_DPID(DGID_IOTC_ALARM, alarmDPIDIndex++);
    public static final long DPID_ALARM_MT_AREA = MVSPT_IOTC_DPID(DGID_IOTC_ALARM, alarmDPIDIndex++);
    public static final long DPID_ALARM_FLIGHT_WARN_SW = MVSPT_IOTC_DPID(DGID_IOTC_ALARM, alarmDPIDIndex++);
    public static final long DPID_ALARM_PA_SW = MVSPT_IOTC_DPID(DGID_IOTC_ALARM, alarmDPIDIndex++);
    public static final long DPID_ALARM_PA_CUSTOM_ATTR = MVSPT_IOTC_DPID(DGID_IOTC_ALARM, alarmDPIDIndex++);
    public static final long MVSPT_IOTC_ALARM_PID_MAX = MVSPT_IOTC_DPID(DGID_IOTC_ALARM, 255);
    public static final long DAID_MANUALLY_ALARM = MVSPT_IOTC_DPID(DGID_IOTC_ALARM, alarmDPADIndex++);
    public static final long MVSPT_IOTC_ALARM_AID_MAX = MVSPT_IOTC_DAID(DGID_IOTC_ALARM, 255);
    public static final long MVSPT_IOTC_ALARM_EID_MAX = MVSPT_IOTC_DEID(DGID_IOTC_ALARM, 255);
    private static int powerDPIDIndex = 0;
    private static int powerDPADIndex = 0;
    private static int powerDPEDIndex = 0;
    private static int DGID_IOTC_POWER = 11;
    public static final long MVSPT_POWER_DPAE_START = MVSPT_DPAE_START(DGID_IOTC_POWER);
    /**
     * Group 11 has two properties: POWER_STATE at 721152 and BATTERY_SOC at 721153.
     */
    public static final long DPID_POWER_STATE = MVSPT_IOTC_DPID(DGID_IOTC_POWER, powerDPIDIndex++);
    public static final long DPID_BATTERY_SOC = MVSPT_IOTC_DPID(DGID_IOTC_POWER, powerDPIDIndex++);
    public static final long MVSPT_IOTC_POWER_PID_MAX = MVSPT_IOTC_DPID(DGID_IOTC_POWER, 255);
    public static final long MVSPT_IOTC_POWER_AID_MAX = MVSPT_IOTC_DAID(DGID_IOTC_POWER, 255);
    public static final long MVSPT_IOTC_POWER_EID_MAX = MVSPT_IOTC_DEID(DGID_IOTC_POWER, 255);
    private static int ipcFactoryDPIDIndex = 0;
    private static int ipcFactoryDPADIndex = 0;
    private static int ipcFactoryDPEDIndex = 0;
    private static int DGID_IOTC_FACTORY_TEST = 12;
    private static int cloudDPIDIndex = 0;
    private static int cloudDPADIndex = 0;
    private static int cloudDPEDIndex = 0;
    private static int DGID_IOTC_CLOUDS = 13;
    private static int alertV2DPIDIndex = 0;
    private static int alertV2DPADIndex = 0;
    private static int alertV2DPEDIndex = 0;
    private static int DGID_IOTC_ALERT_V2 = 14;
    public static final long MVSPT_ALERT_V2_DPAE_START = MVSPT_DPAE_START(DGID_IOTC_ALERT_V2);
    /**
     * Group 14's first five properties take indexes 0 to 4, from 917760 to 917764.
     */
    public static final long DPID_ALERT_V2_FILTER_SW = MVSPT_IOTC_DPID(DGID_IOTC_ALERT_V2, alertV2DPIDIndex++);
    public static final long DPID_ALERT_V2_SCHEDULE = MVSPT_IOTC_DPID(DGID_IOTC_ALERT_V2, alertV2DPIDIndex++);
    public static final long DPID_ALERT_V2_SOUND = MVSPT_IOTC_DPID(DGID_IOTC_ALERT_V2, alertV2DPIDIndex++);
    public static final long DPID_ALERT_V2_WARNING_LIGHT = MVSPT_IOTC_DPID(DGID_IOTC_ALERT_V2, alertV2DPIDIndex++);
    public static final long DPID_ALERT_V2_AREA = MVSPT_IOTC_DPID(DGID_IOTC_ALERT_V2, alertV2DPIDIndex++);
    // Jumps the index past the reserved summary properties; the following ids continue from here.
    public static final long DPID_ALERT_V2_SUM_PROPS_RESERVE_END = MVSPT_IOTC_DPID(DGID_IOTC_ALERT_V2, alertV2DPIDIndex = ((alertV2DPIDIndex - alertV2DPIDIndex) + 16) + 1);
    public static final long DPID_ALERT_V2_EVT_ATTR_MD = MVSPT_IOTC_DPID(DGID_IOTC_ALERT_V2, alertV2DPIDIndex++);
    public static final long DPID_ALERT_V2_EO_SOUND_MD = MVSPT_IOTC_DPID(DGID_IOTC_ALERT_V2, alertV2DPIDIndex++);
    public static final long DPID_ALERT_V2_EO_WL_MD = MVSPT_IOTC_DPID(DGID_IOTC_ALERT_V2, alertV2DPIDIndex++);
    public static final long DPID_ALERT_V2_EVT_ATTR_STAY = MVSPT_IOTC_DPID(DGID_IOTC_ALERT_V2, alertV2DPIDIndex++);
    public static final long DPID_ALERT_V2_EO_SOUND_STAY = MVSPT_IOTC_DPID(DGID_IOTC_ALERT_V2, alertV2DPIDIndex++);
    public static final long DPID_ALERT_V2_EO_WL_STAY = MVSPT_IOTC_DPID(DGID_IOTC_ALERT_V2, alertV2DPIDIndex++);
    public static final long DPID_ALERT_V2_EVT_ATTR_EFENCE_ENTER = MVSPT_IOTC_DPID(DGID_IOTC_ALERT_V2, alertV2DPIDIndex++);
    public static final long DPID_ALERT_V2_EO_SOUND_EFENCE_ENTER = MVSPT_IOTC_DPID(DGID_IOTC_ALERT_V2, alertV2DPIDIndex++);
    public static final long DPID_ALERT_V2_EO_WL_EFENCE_ENTER = MVSPT_IOTC_DPID(DGID_IOTC_ALERT_V2, alertV2DPIDIndex++);
    public static final long DPID_ALERT_V2_EVT_ATTR_EFENCE_EXIT = MVSPT_IOTC_DPID(DGID_IOTC_ALERT_V2, alertV2DPIDIndex++);
    public static final long DPID_ALERT_V2_EO_SOUND_EFENCE_EXIT = MVSPT_IOTC_DPID(DGID_IOTC_ALERT_V2, alertV2DPIDIndex++);
    public static final long DPID_ALERT_V2_EO_WL_EFENCE_EXIT = MVSPT_IOTC_DPID(DGID_IOTC_ALERT_V2, alertV2DPIDIndex++);
    public static final long DPID_ALERT_V2_EVT_ATTR_LC = MVSPT_IOTC_DPID(DGID_IOTC_ALERT_V2, alertV2DPIDIndex++);
    public static final long DPID_ALERT_V2_EO_SOUND_LC = MVSPT_IOTC_DPID(DGID_IOTC_ALERT_V2, alertV2DPIDIndex++);
    public static final long DPID_ALERT_V2_EO_WL_LC = MVSPT_IOTC_DPID(DGID_IOTC_ALERT_V2, alertV2DPIDIndex++);
    public static final long DPID_ALERT_V2_EVT_ATTR_BABYCRY = MVSPT_IOTC_DPID(DGID_IOTC_ALERT_V2, alertV2DPIDIndex++);
    public static final long DPID_ALERT_V2_OBJ_ATTR_ANYMOUS = MVSPT_IOTC_DPID(DGID_IOTC_ALERT_V2, alertV2DPIDIndex++);
    public static final long DPID_ALERT_V2_OBJ_ATTR_PERSON = MVSPT_IOTC_DPID(DGID_IOTC_ALERT_V2, alertV2DPIDIndex++);
    public static final long DPID_ALERT_V2_OBJ_ATTR_SMOKE = MVSPT_IOTC_DPID(DGID_IOTC_ALERT_V2, alertV2DPIDIndex++);
    public static final long MVSPT_IOTC_ALERT_V2_PID_MAX = MVSPT_IOTC_DPID(DGID_IOTC_ALERT_V2, 255);
    /**
     * Alert actions use their own counter, so the manual alarm action is 917504 | 512 = 918016.
     */
    public static final long DAID_ALERT_V2_MANUALLY_ALARM = MVSPT_IOTC_DAID(DGID_IOTC_ALERT_V2, alertV2DPADIndex++);
    public static final long MVSPT_IOTC_ALERT_V2_AID_MAX = MVSPT_IOTC_DAID(DGID_IOTC_ALERT_V2, 255);
    public static final long MVSPT_IOTC_ALERT_V2_EID_MAX = MVSPT_IOTC_DEID(DGID_IOTC_ALERT_V2, 255);
    private static int detectionDPIDIndex = 0;
    private static int detectionDAIDIndex = 0;
    private static int DGID_IOTC_DET = 14;
    public static final long MVSPT_DPDETECTON_START = MVSPT_DPAE_START(DGID_IOTC_DET);
    public static final long DPID_DET_OBJECT_SW = MVSPT_IOTC_DPID(DGID_IOTC_DET, detectionDPIDIndex++);
    public static final long DPID_DET_SOUND_SW = MVSPT_IOTC_DPID(DGID_IOTC_DET, detectionDPIDIndex++);
    public static final long DPID_DET_SENSOR_SW = MVSPT_IOTC_DPID(DGID_IOTC_DET, detectionDPIDIndex++);
    public static final long DPID_DET_MOVIING_SENS = MVSPT_IOTC_DPID(DGID_IOTC_DET, detectionDPIDIndex++);
    public static final long DPID_DET_OBJECT_MARK = MVSPT_IOTC_DPID(DGID_IOTC_DET, detectionDPIDIndex++);
    public static final long DPID_DET_AREA = MVSPT_IOTC_DPID(DGID_IOTC_DET, detectionDPIDIndex++);
    public static final long DPID_DET_TEMPERATURE_UOM = MVSPT_IOTC_DPID(DGID_IOTC_DET, detectionDPIDIndex++);
    public static final long DPID_DET_OBJECT_CONFIDENCE = MVSPT_IOTC_DPID(DGID_IOTC_DET, detectionDPIDIndex++);
    public static final long DPID_DET_TRIGSENSOR_SENS = MVSPT_IOTC_DPID(DGID_IOTC_DET, detectionDPIDIndex++);
    public static final long MVSPT_IOTC_DET_PID_MAX = MVSPT_IOTC_DPID(DGID_IOTC_DET, 255);
    public static final long DAID_DET_CONTROLLER_CALL = MVSPT_IOTC_DPID(DGID_IOTC_DET, detectionDAIDIndex++);
    public static final long MVSPT_IOTC_DET_AID_MAX = MVSPT_IOTC_DAID(DGID_IOTC_DET, 255);
    public static final long MVSPT_IOTC_DET_EID_MAX = MVSPT_IOTC_DEID(DGID_IOTC_DET, 255);
    private static int extDPIDIndex = 0;
    private static int extDPADIndex = 0;
    private static int extDPEDIndex = 0;
    private static int DGID_IOTC_EXTPROT = 15;
    /**
     * A field may share its name with the static method MVSPT_DPAE_START; calls with parentheses
     * still resolve to the method, and this field holds the group 15 value 983295.
     */
    public static final long MVSPT_DPAE_START = MVSPT_DPAE_START(DGID_IOTC_EXTPROT);
    public static final long DPID_EXTPROT_ONVIF_SW = MVSPT_IOTC_DPID(DGID_IOTC_EXTPROT, extDPIDIndex++);
    public static final long DPID_EXTPROT_RTSP_AUDIO_SW = MVSPT_IOTC_DPID(DGID_IOTC_EXTPROT, extDPIDIndex++);
    public static final long MVSPT_IOTC_EXTPROT_PID_MAX = MVSPT_IOTC_DPID(DGID_IOTC_EXTPROT, 255);
    public static final long MVSPT_IOTC_EXTPROT_AID_MAX = MVSPT_IOTC_DAID(DGID_IOTC_EXTPROT, 255);
    public static final long MVSPT_IOTC_EXTPROT_EID_MAX = MVSPT_IOTC_DEID(DGID_IOTC_EXTPROT, 255);
    private static int stationDPIDIndex = 0;
    private static int stationDPADIndex = 0;
    private static int stationDPEDIndex = 0;
    private static int DGID_IOTC_BASE_STATION = 16;
    public static final long MVSPT_BASE_STATION_DPAE_START = MVSPT_DPAE_START(DGID_IOTC_BASE_STATION);
    /**
     * Group 16 properties start at 1048832 and its actions at 1049088.
     */
    public static final long DPID_BS_BASIC_ACCESS_POINT = MVSPT_IOTC_DPID(DGID_IOTC_BASE_STATION, stationDPIDIndex++);
    public static final long DPID_BS_DEVSCR_WAN_CUTOFF_SCHEDULE = MVSPT_IOTC_DPID(DGID_IOTC_BASE_STATION, stationDPIDIndex++);
    public static final long DPID_BS_DEVSCR_WAN_CUTOFF_STATE = MVSPT_IOTC_DPID(DGID_IOTC_BASE_STATION, stationDPIDIndex++);
    public static final long MVSPT_IOTC_BASE_STATION_PID_MAX = MVSPT_IOTC_DPID(DGID_IOTC_BASE_STATION, 255);
    public static final long DAID_BS_DEVSET_PREINFO = MVSPT_IOTC_DAID(DGID_IOTC_BASE_STATION, stationDPADIndex++);
    public static final long DAID_BS_DEVMGM_DEVLIST = MVSPT_IOTC_DAID(DGID_IOTC_BASE_STATION, stationDPADIndex++);
    public static final long DAID_BS_DEVMGM_BLOCK = MVSPT_IOTC_DAID(DGID_IOTC_BASE_STATION, stationDPADIndex++);
    public static final long MVSPT_IOTC_BASE_STATION_AID_MAX = MVSPT_IOTC_DAID(DGID_IOTC_BASE_STATION, 255);
    public static final long MVSPT_IOTC_BASE_STATION_EID_MAX = MVSPT_IOTC_DEID(DGID_IOTC_BASE_STATION, 255);
    private static int smartDPIDIndex = 0;
    private static int smaetDPADIndex = 0;
    private static int smaetDPEDIndex = 0;
    private static int DGID_IOTC_SMART = 18;
    public static final long MVSPT_IOTC_SMART = MVSPT_DPAE_START(DGID_IOTC_SMART);
    public static final long DAID_SMART_COND_LIST = MVSPT_IOTC_DPID(DGID_IOTC_SMART, smaetDPADIndex++);
    public static final long DAID_SMART_RULE_LIST = MVSPT_IOTC_DPID(DGID_IOTC_SMART, smaetDPADIndex++);
    public static final long DAID_SMART_RULE_SETTING = MVSPT_IOTC_DPID(DGID_IOTC_SMART, smaetDPADIndex++);
    public static final long DAID_SMART_ACT_LIST = MVSPT_IOTC_DPID(DGID_IOTC_SMART, smaetDPADIndex++);
    public static final long MVSPT_IOTC_SMART_AID_MAX = MVSPT_IOTC_DPID(DGID_IOTC_SMART, 255);
    public static final long MVSPT_IOTC_SMART_EID_MAX = MVSPT_IOTC_DAID(DGID_IOTC_SMART, 255);
    private static int eventLinkageDPIDINdex = 0;
    private static int eventLinkageDAIDINdex = 0;
    private static int DGID_IOTC_EVENT_LINKAGE = 19;
    /**
     * Group 19 properties start at (19 << 16) | 256 = 1245440; its six actions run from 1245696 to
     * 1245701.
     */
    public static final long MVSPT_DPEVTLKGN_START = MVSPT_DPAE_START(DGID_IOTC_EVENT_LINKAGE);
    public static final long DPID_EVTLKG_ALARMEVENT_SW = MVSPT_IOTC_DPID(DGID_IOTC_EVENT_LINKAGE, eventLinkageDPIDINdex++);
    public static final long DPID_EVTLKG_OBJAEVT_SW = MVSPT_IOTC_DPID(DGID_IOTC_EVENT_LINKAGE, eventLinkageDPIDINdex++);
    public static final long DPID_EVTLKG_SNDAEVT_SW = MVSPT_IOTC_DPID(DGID_IOTC_EVENT_LINKAGE, eventLinkageDPIDINdex++);
    public static final long DPID_EVTLKG_SENAEVT_SW = MVSPT_IOTC_DPID(DGID_IOTC_EVENT_LINKAGE, eventLinkageDPIDINdex++);
    public static final long MVSPT_IOTC_EVTLKG_PID_MAX = MVSPT_IOTC_DPID(DGID_IOTC_EVENT_LINKAGE, 255);
    public static final long DAID_EVTLKG_OBJECT_AEVTCFG = MVSPT_IOTC_DAID(DGID_IOTC_EVENT_LINKAGE, eventLinkageDAIDINdex++);
    public static final long DAID_EVTLKG_SOUND_AEVTCFG = MVSPT_IOTC_DAID(DGID_IOTC_EVENT_LINKAGE, eventLinkageDAIDINdex++);
    public static final long DAID_EVTLKG_SENSOR_AEVTCFG = MVSPT_IOTC_DAID(DGID_IOTC_EVENT_LINKAGE, eventLinkageDAIDINdex++);
    public static final long DAID_EVTLKG_SENABNL_TEMP_SETPASS = MVSPT_IOTC_DAID(DGID_IOTC_EVENT_LINKAGE, eventLinkageDAIDINdex++);
    public static final long DAID_EVTLKG_APPTRIG_AEVTCFG = MVSPT_IOTC_DAID(DGID_IOTC_EVENT_LINKAGE, eventLinkageDAIDINdex++);
    public static final long DAID_EVTLKG_APPEVT_TRIGGER = MVSPT_IOTC_DAID(DGID_IOTC_EVENT_LINKAGE, eventLinkageDAIDINdex++);
    public static final long MVSPT_IOTC_EVTLKG_AID_MAX = MVSPT_IOTC_DAID(DGID_IOTC_EVENT_LINKAGE, 255);
    public static final long MVSPT_IOTC_EVTLKG_EID_MAX = MVSPT_IOTC_DEID(DGID_IOTC_EVENT_LINKAGE, 255);
    private static int DGID_IOTC_BASE_TEST = 249;
    private static int testDAIDIndex = 2;
    /**
     * The control id uses a literal index 1, and the counter starts at 2, so STATUS takes index 2.
     * With group 249 (16318464), CONTROL is 16318977 and STATUS is 16318978.
     */
    public static final long DAID_EVTLKG_TEST_CONTROL = MVSPT_IOTC_DAID(DGID_IOTC_BASE_TEST, 1);
    public static final long DAID_EVTLKG_TEST_STATUS = MVSPT_IOTC_DAID(DGID_IOTC_BASE_TEST, testDAIDIndex++);
    private static int customDPIDIndex = 0;
    private static int customDPADIndex = 0;
    private static int customDPEDIndex = 0;
    private static int DGID_IOTC_CUSTOM = 250;
    /**
     * Group 250 only has its range bounds: start 16384255 and property maximum 16384511.
     */
    public static final long MVSPT_CUSTOM_DPAE_START = MVSPT_DPAE_START(DGID_IOTC_CUSTOM);
    public static final long MVSPT_IOTC_CUSTOM_PID_MAX = MVSPT_IOTC_DPID(DGID_IOTC_CUSTOM, 255);
    public static final long MVSPT_IOTC_CUSTOM_AID_MAX = MVSPT_IOTC_DAID(DGID_IOTC_CUSTOM, 255);
    public static final long MVSPT_IOTC_CUSTOM_EID_MAX = MVSPT_IOTC_DEID(DGID_IOTC_CUSTOM, 255);
    private static int lowPowerDPIDIndex = 0;
    /**
     * Ids depend only on the group number, not on where the block sits, so declaring group 17
     * after group 250 changes nothing.
     */
    private static int DGID_IOTC_BASE_LOWPOWER = 17;
    public static final long MVSPT_DPAE_LOWPOWER_START = MVSPT_DPAE_START(DGID_IOTC_BASE_LOWPOWER);
    /**
     * Seven low-power properties at indexes 0 to 6, from 1114368 upward.
     */
    public static final long DPID_LOWPOWER_MODE = MVSPT_IOTC_DPID(DGID_IOTC_BASE_LOWPOWER, lowPowerDPIDIndex++);
    public static final long DPID_LOWPOWER_SMART_ATTR = MVSPT_IOTC_DPID(DGID_IOTC_BASE_LOWPOWER, lowPowerDPIDIndex++);
    public static final long DPID_LOWPOWER_AOV_INT_SOURCE = MVSPT_IOTC_DPID(DGID_IOTC_BASE_LOWPOWER, lowPowerDPIDIndex++);
    public static final long DPID_LOWPOWER_AOV_FRAME_MODE = MVSPT_IOTC_DPID(DGID_IOTC_BASE_LOWPOWER, lowPowerDPIDIndex++);
    public static final long DPID_LOWPOWER_WAKEUP_SOURCE = MVSPT_IOTC_DPID(DGID_IOTC_BASE_LOWPOWER, lowPowerDPIDIndex++);
    public static final long DPID_LOWPOWER_WAKEUP_PIR_INTERVAL = MVSPT_IOTC_DPID(DGID_IOTC_BASE_LOWPOWER, lowPowerDPIDIndex++);
    public static final long DPID_LOWPOWER_WAKEUP_PIR_WORKTIME = MVSPT_IOTC_DPID(DGID_IOTC_BASE_LOWPOWER, lowPowerDPIDIndex++);
    public static final long MVSPT_IOTC_LOWPOWER_PID_MAX = MVSPT_IOTC_DPID(DGID_IOTC_BASE_LOWPOWER, 255);
    public static final long MVSPT_IOTC_LOWPOWER_AID_MAX = MVSPT_IOTC_DAID(DGID_IOTC_BASE_LOWPOWER, 255);
    public static final long MVSPT_IOTC_LOWPOWER_EID_MAX = MVSPT_IOTC_DEID(DGID_IOTC_BASE_LOWPOWER, 255);
    private static int contactsDPIDIndex = 0;
    private static int contactsDFIDIndex = 0;
    private static int DGID_IOTC_CONTACTS = 20;
    public static final long MVSPT_DPAE_CONTACTS_START = MVSPT_DPAE_START(DGID_IOTC_CONTACTS);
    public static final long DPID_CONTACTS_CONTACT_LIST = MVSPT_IOTC_DPID(DGID_IOTC_CONTACTS, contactsDPIDIndex++);
    public static final long MVSPT_IOTC_CONTACTS_PID_MAX = MVSPT_IOTC_DPID(DGID_IOTC_CONTACTS, 255);
    public static final long MVSPT_IOTC_CONTACTS_AID_MAX = MVSPT_IOTC_DAID(DGID_IOTC_CONTACTS, 255);
    public static final long MVSPT_IOTC_CONTACTS_EID_MAX = MVSPT_IOTC_DEID(DGID_IOTC_CONTACTS, 255);
    /**
     * Group 20's single file id: 1310720 | 1024 = 1311744.
     */
    public static final long DFID_CONTACTS_NAME_PICTURE = MVSPT_IOTC_DFID(DGID_IOTC_CONTACTS, contactsDFIDIndex++);
    public static final long MVSPT_IOTC_CONTACTS_FID_MAX = MVSPT_IOTC_DFID(DGID_IOTC_CONTACTS, 255);

    /**
     * Turns a 1-based step into a single-bit mask: BMPC(1) = 1, BMPC(3) = 4. Java uses only the
     * low five bits of the shift count, so BMPC(0) shifts by 31 and returns Integer.MIN_VALUE.
     */
    public static int BMPC(int step) {
        return 1 << (step - 1);
    }

    /**
     * Splits the 32-byte session key into a 16-byte cipher key and a 16-byte second block, then
     * runs the native cipher. It returns exactly the bytes the library reports, or null if the
     * inputs are rejected or the library returns zero or less.
     */
    public static byte[] cipherJsonData(int opt, int ctype, byte[] m, int mlen, byte[] skey) {
        byte[] retC = null;
        // Only the first 32 bytes of skey are read; a longer key is accepted, and the bytes past
        // 32 are ignored.
        if (m == null || skey == null || skey.length < 32) {
            return null;
        }
        byte[] ciphKey = new byte[16];
        System.arraycopy(skey, 0, ciphKey, 0, 16);
        byte[] vstr = new byte[16];
        System.arraycopy(skey, 16, vstr, 0, 16);
        // The output buffer is sized from the whole array m, with 32 extra bytes of room for
        // padding, not from mlen.
        byte[] c = new byte[(m.length + 32)];
        int retCLen = HSMediaLibrary.cipherJsonData(opt, ctype, m, mlen, c, ciphKey, vstr);
        // The copy trims the buffer to the length the library reports, so callers never see the
        // spare room.
        if (retCLen > 0) {
            retC = new byte[retCLen];
            System.arraycopy(c, 0, retC, 0, retCLen);
        }
        return retC;
    }

    /**
     * Builds the bind parameters. A JSONException is printed and the partly filled object is
     * returned anyway, so the caller always gets a non-null object.
     */
    public static JSONObject createBindInfoJsonObj(int action, String fastPin, int pinCode, String bindInfo, long cliCode, long timeout) {
        JSONObject jsonParam = new JSONObject();
        try {
            jsonParam.put("action", action);
            // The fastpin key is omitted for a null or empty string, so the device sees no key
            // rather than an empty value.
            if (fastPin != null && fastPin.length() > 0) {
                jsonParam.put("fastpin", fastPin);
            }
            jsonParam.put("pincode", pinCode);
            // org.json's put with a null value removes the key, so a null bindInfo leaves bindinfo
            // out of the object.
            jsonParam.put("bindinfo", bindInfo);
            jsonParam.put("clicode", cliCode);
            jsonParam.put("timeout", timeout);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonParam;
    }

    /**
     * Wraps a file-control list; cnt is always list.length(), so the count can't drift from the
     * list. A null ctrl or list throws NullPointerException, which the JSONException handler
     * doesn't catch.
     */
    public static JSONObject createCommonFileListCtrlJsonHeader(long dfid, FileListCtrl ctrl, JSONArray list) {
        JSONObject jsonData = new JSONObject();
        try {
            jsonData.put("dfid", dfid);
            jsonData.put("ctrl", ctrl.getValue());
            jsonData.put("cnt", list.length());
            jsonData.put("list", list);
        } catch (JSONException e) {
            LogUtils.e(TAG, JsonExceptionAppender.appendJsonException(e, JsonExceptionPrinter.printJsonExceptionTrace(e, "createCommonFileListCtrlJsonHeader: jsonData put fail, exception=")));
        }
        return jsonData;
    }

    /**
     * Builds the file-list query parameters; on a JSONException the partly built object is logged
     * and still returned.
     */
    public static JSONObject createCommonFileListQueryJsonHeader(long dfid, int fi, int max, JSONObject spec) {
        JSONObject jsonData = new JSONObject();
        try {
            jsonData.put("dfid", dfid);
            jsonData.put("fi", fi);
            // A max of zero or less omits the key, leaving the limit to the device.
            if (max > 0) {
                jsonData.put("max", max);
            }
            jsonData.put("spec", spec);
            return jsonData;
        } catch (JSONException e1) {
            LogUtils.e(TAG, JsonExceptionAppender.appendJsonException(e1, JsonExceptionPrinter.printJsonExceptionTrace(e1, "createCommonFileListQueryJsonHeader: jsonData put fail, exception=")));
            return jsonData;
        }
    }

    /**
     * Produces the envelope every request shares: id, method_id, chn, a ts in whole seconds since
     * the epoch, and the caller's params. Callers pass a session id as randomId, and isResultOk
     * later compares the reply's id against it.
     */
    public static JSONObject createCommonJsonHeader(int chn, int methodId, int randomId, JSONObject jsonParam) {
        JSONObject jsonData = new JSONObject();
        long ts = System.currentTimeMillis() / 1000;
        try {
            jsonData.put("id", randomId);
            jsonData.put("method_id", methodId);
            jsonData.put("chn", chn);
            jsonData.put("ts", ts);
            jsonData.put("params", jsonParam);
        } catch (JSONException e) {
            LogUtils.e(TAG, JsonExceptionAppender.appendJsonException(e, JsonExceptionPrinter.printJsonExceptionTrace(e, "createCommonJsonHeader: jsonData put fail, exception=")));
        }
        return jsonData;
    }

    /**
     * Frames one JSON request. The JSON envelope is built, encrypted or left plain depending on
     * secureType, then prefixed by a 16-byte common header and, for UDP, by a 64-byte forward
     * header. Returns null if encryption throws or yields no bytes.
     */
    public static byte[] createCommonJsonRequestBuffer(boolean isUDP, int chn, int cmd, int methodId, short version, byte secureType, byte magicNum, byte randomId, int sessionId, JSONObject paramJsonObject, byte[] secureKeyByte) {
        LogUtils.d(TAG, IntStringIntStringAppender.appendIntStringIntString(magicNum, randomId, "], magicNum = [", "], randomId = [",
                IntStringIntStringAppender.appendIntStringIntString(version, secureType, "], secureType = [", "], sessionId = [",
                IntStringIntStringAppender.appendIntStringIntString(cmd, methodId, "], methodId = [", "], version = [",
                new StringBuilder("createCommonJsonRequestBuffer() called with: isMR = [").append(isUDP)
                .append("], chn = [").append(chn).append("], cmd = [")))).append(sessionId).append("], paramJsonObject = [")
                .append(paramJsonObject).append("], secureKeyByte = [***]").toString());
        // The JSON id is the sessionId argument; the randomId byte goes only into header byte 7.
        JSONObject jsonData = createCommonJsonHeader(chn, methodId, sessionId, paramJsonObject);
        LogUtils.d(TAG, new Object[]{JsonObjectAppender.appendJsonObject(jsonData, new StringBuilder("createCommonSendDataBuffer: jsonData="))});
        byte[] m = null;
        try {
            // secureType 1 encrypts with ctype 1 and 2 with ctype 2. The key must hold at least 32
            // bytes, or cipherJsonData returns null and the frame is dropped.
            if (secureType == 1) {
                m = cipherJsonData(1, 1, jsonData.toString().getBytes(), jsonData.toString().getBytes().length, secureKeyByte);
            } else if (secureType == 2) {
                m = cipherJsonData(1, 2, jsonData.toString().getBytes(), jsonData.toString().getBytes().length, secureKeyByte);
            } else {
                m = jsonData.toString().getBytes();
            }
        } catch (Exception e) {
            LogUtils.e(TAG, ExceptionToBuilder.appendExceptionString(e, new StringBuilder("createCommonJsonRequestBuffer: encrypt data exception=")));
            return null;
        }
        int mLen = m != null ? m.length : 0;
        // A null payload means the cipher failed, and no frame is built.
        if (m == null) {
            return null;
        }
        // Frame size example: a 100-byte payload over UDP gives 64 + 16 + 100 = 180 bytes; over
        // TCP it gives 116.
        byte[] sendBuf = new byte[((isUDP ? 64 : 0) + 16 + mLen)];
        Arrays.fill(sendBuf, (byte) 0);
        int offset = 0 + (isUDP ? 64 : 0);
        if (isUDP) {
            // The forward header carries 1200 at offset 0 and the length of what follows it at
            // offset 4: 116 in the example above.
            Functions.IntToBytes(1200, sendBuf, 0);
            Functions.IntToBytes(16 + mLen, sendBuf, 4);
        }
        // Common header layout: cmd at offset 0, version, secureType, magicNum and randomId in
        // bytes 4 to 7, bytes 8 to 11 left zero, payload length at offset 12, payload from offset
        // 16.
        Functions.IntToBytes(cmd, sendBuf, offset);
        sendBuf[offset + 4] = (byte) version;
        sendBuf[offset + 5] = secureType;
        sendBuf[offset + 6] = magicNum;
        sendBuf[offset + 7] = randomId;
        Functions.IntToBytes(mLen, sendBuf, offset + 12);
        System.arraycopy(m, 0, sendBuf, offset + 16, mLen);
        return sendBuf;
    }

    /**
     * Same framing as createCommonJsonRequestBuffer; the only difference is how the plain-text
     * payload is produced.
     */
    public static byte[] createCommonJsonRequestBuffer2(boolean isUDP, int chn, int cmd, int methodId, short version, byte secureType, byte magicNum, byte randomId, int sessionId, JSONObject paramJsonObject, byte[] secureKeyByte) {
        byte[] m;
        LogUtils.d(TAG, IntStringIntStringAppender.appendIntStringIntString(magicNum, randomId, "], magicNum = [", "], randomId = [",
                IntStringIntStringAppender.appendIntStringIntString(version, secureType, "], secureType = [", "], sessionId = [",
                IntStringIntStringAppender.appendIntStringIntString(cmd, methodId, "], methodId = [", "], version = [",
                new StringBuilder("createCommonJsonRequestBuffer() called with: isMR = [").append(isUDP)
                .append("], chn = [").append(chn).append("], cmd = [")))).append(sessionId).append("], paramJsonObject = [")
                .append(paramJsonObject).append("], secureKeyByte = [***]").toString());
        JSONObject jsonData = createCommonJsonHeader(chn, methodId, sessionId, paramJsonObject);
        LogUtils.d(TAG, new Object[]{JsonObjectAppender.appendJsonObject(jsonData, new StringBuilder("createCommonSendDataBuffer: jsonData="))});
        // Unencrypted payloads are sent without escape backslashes.
        String strMsg = jsonData.toString().replace("\\", "");
        try {
            // The encrypted branches still encrypt the unstripped JSON text; only the plain branch
            // sends strMsg.
            if (secureType == 1) {
                m = cipherJsonData(1, 1, jsonData.toString().getBytes(), jsonData.toString().getBytes().length, secureKeyByte);
            } else if (secureType == 2) {
                m = cipherJsonData(1, 2, jsonData.toString().getBytes(), jsonData.toString().getBytes().length, secureKeyByte);
            } else {
                // Every backslash is removed, including those escaping quotes inside string
                // values, so plain payloads rely on values that need no escaping.
                m = strMsg.getBytes();
            }
        } catch (Exception e) {
            LogUtils.e(TAG, ExceptionToBuilder.appendExceptionString(e, new StringBuilder("createCommonJsonRequestBuffer: encrypt data exception=")));
            return null;
        }
        int mLen = m != null ? m.length : 0;
        if (m == null) {
            return null;
        }
        byte[] sendBuf = new byte[((isUDP ? 64 : 0) + 16 + mLen)];
        Arrays.fill(sendBuf, (byte) 0);
        int offset = 0 + (isUDP ? 64 : 0);
        if (isUDP) {
            Functions.IntToBytes(1200, sendBuf, 0);
            Functions.IntToBytes(16 + mLen, sendBuf, 4);
        }
        Functions.IntToBytes(cmd, sendBuf, offset);
        sendBuf[offset + 4] = (byte) version;
        sendBuf[offset + 5] = secureType;
        sendBuf[offset + 6] = magicNum;
        sendBuf[offset + 7] = randomId;
        Functions.IntToBytes(mLen, sendBuf, offset + 12);
        System.arraycopy(m, 0, sendBuf, offset + 16, mLen);
        return sendBuf;
    }

    /**
     * Wraps raw bytes for the forward channel: 1200 at offset 0, sessionId at offset 4, the rest
     * of the 64-byte header zero, and the data from offset 64. A 10-byte input gives 74 bytes.
     * Returns null for null data.
     */
    public static byte[] createForwardDataBuffer(byte[] data, int sessionId) {
        if (data == null) {
            return null;
        }
        byte[] sendBuf = new byte[(64 + data.length)];
        Arrays.fill(sendBuf, (byte) 0);
        Functions.IntToBytes(1200, sendBuf, 0);
        // Unlike the UDP request frame, where offset 4 holds a length, this header puts the
        // session id there.
        Functions.IntToBytes(sessionId, sendBuf, 4);
        System.arraycopy(data, 0, sendBuf, 64, data.length);
        return sendBuf;
    }

    /**
     * Builds the fixed 1500-byte forward request: 1100 at offset 0, sessionId at 4, wantHandle at
     * 8, and the device id from offset 12. Returns null when the device id is null.
     */
    public static byte[] createForwardRequestBuffer(int sessionId, int wantHandle, String myDeviceId) {
        if (myDeviceId == null) {
            return null;
        }
        byte[] sendBuf = new byte[1500];
        Arrays.fill(sendBuf, (byte) 0);
        Functions.IntToBytes(1100, sendBuf, 0);
        Functions.IntToBytes(sessionId, sendBuf, 4);
        Functions.IntToBytes(wantHandle, sendBuf, 8);
        // The id is encoded with the platform default charset and cut to at most 36 bytes, so a
        // 40-byte id keeps its first 36; a shorter id leaves zeros after it.
        System.arraycopy(myDeviceId.getBytes(), 0, sendBuf, 12, Math.min(myDeviceId.getBytes().length, 36));
        return sendBuf;
    }

    /**
     * nextInt(127) yields 0 to 126, so the result is 1 to 127: never zero and never negative as a
     * signed byte.
     */
    public static byte createMagicNum() {
        return (byte) (new Random().nextInt(127) + 1);
    }

    /**
     * nextInt(999999) yields 0 to 999998, so ids range from 10 to 1000008.
     */
    public static int createRandomId() {
        return new Random().nextInt(999999) + 10;
    }

    /**
     * Writes a header and an optional payload into a caller-supplied buffer and returns the number
     * of bytes used, or -1 when the buffer is null or too small, the length is negative, or data
     * is missing or shorter than dataLength.
     */
    public static int initCommonDataSendBuffer(boolean isUDP, byte[] sendBuf, int cmdId, short version, byte secureType, byte magicNum, byte randomId, byte[] data, int dataLength) {
        // A dataLength of 0 accepts null data, which is how sendShutDown sends a header-only
        // frame.
        if (sendBuf == null || sendBuf.length < (isUDP ? 64 : 0) + 16 + dataLength || dataLength < 0 || (dataLength > 0 && (data == null || data.length < dataLength))) {
            return -1;
        }
        int offset = isUDP ? 64 : 0;
        if (isUDP) {
            Functions.IntToBytes(1200, sendBuf, 0);
            // Here the forward header's length field is dataLength + 16, i.e. the common header
            // plus payload.
            Functions.IntToBytes(dataLength + 16, sendBuf, 4);
        }
        Functions.IntToBytes(cmdId, sendBuf, offset);
        sendBuf[offset + 4] = (byte) version;
        sendBuf[offset + 5] = secureType;
        sendBuf[offset + 6] = magicNum;
        sendBuf[offset + 7] = randomId;
        Functions.IntToBytes(dataLength, sendBuf, offset + 12);
        if (dataLength > 0) {
            System.arraycopy(data, 0, sendBuf, offset + 16, dataLength);
        }
        // The return value is the frame's end offset: for UDP with no payload, 64 + 16 + 0 = 80.
        return offset + 16 + dataLength;
    }

    /**
     * Decides whether a parsed reply answers the given request. A null parse fails; codes 1104 and
     * 1103 pass outright. Any other result must be present and match the request id, and its
     * channel must match or be 0.
     */
    public static boolean isResultOk(BaseResultJsonParse jsonParse, int chn, int randomId, ResponseHeader responseHeader, int methodId) {
        LogUtils.d(TAG, "isResultOk() called with: jsonParse = [" + jsonParse + "], randomId = [" + randomId + "], responseHeader = [" + responseHeader + "], methodId = [" + methodId + "]");
        if (jsonParse == null) {
            return false;
        }
        // Session-expired and public-key errors are accepted regardless of id/channel matching.
        if (jsonParse.getResult() == null || (jsonParse.getResult().getCode() != 1104 && jsonParse.getResult().getCode() != 1103)) {
            // A reply channel of 0 matches any requested channel. The method id is only compared
            // when a response header is given and its secureType is non-zero, so plain-text
            // replies skip that check.
            return jsonParse.getResult() != null && jsonParse.getId() == randomId && (jsonParse.getChn() == chn || jsonParse.getChn() == 0) && (jsonParse.getMethodId() == methodId || responseHeader == null || responseHeader.secureType == 0);
        }
        return true;
    }

    /**
     * Requires the full 64-byte forward header, but only reads cmd from offset 0 and result from
     * offset 4.
     */
    public static ForwardResponse parseForwardResponseHeader(byte[] request) {
        if (request == null || request.length < 64) {
            return null;
        }
        ForwardResponse res = new ForwardResponse();
        res.cmd = Functions.BytesToInt(request, 0);
        res.result = Functions.BytesToInt(request, 4);
        return res;
    }

    /**
     * Reads the 16-byte common header back. Bytes 6 and 7 (magic number and random id) and bytes 8
     * to 11 are not copied into the result.
     */
    public static ResponseHeader parseResponseHeader(byte[] request) {
        if (request == null || request.length < 16) {
            return null;
        }
        ResponseHeader res = new ResponseHeader();
        res.cmd = Functions.BytesToInt(request, 0);
        // The version byte is sign-extended, so a raw 0xFF reads as -1.
        res.version = (short) request[4];
        res.secureType = request[5];
        // dataSize is the payload length that follows the 16 header bytes; it is copied as read,
        // with no check against the array length.
        res.dataSize = Functions.BytesToInt(request, 12);
        return res;
    }

    /**
     * Sends a header-only shutdown frame and then pauses briefly; a null stream does nothing.
     */
    public static void sendShutDown(OutputStream outputStream, byte magicNum) {
        if (outputStream == null) {
            return;
        }
        // 80 bytes is exactly 64 + 16 with no payload, the size initCommonDataSendBuffer needs for
        // a UDP frame.
        byte[] sendBuf = new byte[80];
        Arrays.fill(sendBuf, (byte) 0);
        // The frame uses the shutdown command, version 1, secureType 2 and random id 0, with the
        // caller's magic number.
        int sendSize = initCommonDataSendBuffer(true, sendBuf, 199056, (short) 1, (byte) 2, magicNum, (byte) 0, null, 0);
        if (sendSize < 0) {
            LogUtils.e(TAG, IntStringConcat.concatIntString(sendSize, "sendShutDown: sendSize error! "));
            return;
        }
        try {
            // Write failures are logged and swallowed, so callers can't tell whether the frame
            // went out.
            outputStream.write(sendBuf, 0, sendSize);
            outputStream.flush();
            LogUtils.d(TAG, "sendShutDown: ok.");
        } catch (IOException e) {
            LogUtils.e(TAG, IoExceptionAppender.appendIoException(e, new StringBuilder("sendShutDown: write error=")));
        }
        try {
            // The 10 ms pause runs whether or not the write succeeded; an interrupt during it is
            // caught and printed.
            Thread.sleep(10);
        } catch (InterruptedException e2) {
            e2.printStackTrace();
        }
    }

    /**
     * Returns the reply payload as text. For secureType 1 or 2 the bytes are decrypted with the
     * matching ctype; otherwise the first rblen bytes are decoded as they are, using the platform
     * default charset.
     */
    public static String decryptJsonData(byte[] rb, int rblen, byte secureType, byte[] mKeyByte) {
        String result;
        try {
            if (secureType == 1) {
                // If cipherJsonData returns null, constructing the String throws, and the catch
                // below turns that into an empty string.
                result = new String(cipherJsonData(0, 1, rb, rblen, mKeyByte));
            } else if (secureType == 2) {
                result = new String(cipherJsonData(0, 2, rb, rblen, mKeyByte));
            } else {
                // An rblen larger than rb also throws here and ends in the same empty-string
                // result.
                result = new String(rb, 0, rblen);
            }
            return result;
        } catch (Exception e) {
            // Callers get an empty string, never null, on any failure, so an empty result is how
            // they detect it.
            LogUtils.e(TAG, ExceptionToBuilder.appendExceptionString(e, new StringBuilder("decryptJsonData: decrypt data exception=")));
            return "";
        }
    }

    /**
     * File-list action flags from BMPC: 1, 2 and 4, distinct bits that can be ORed together.
     */
    public enum FileListAct {
        FILE_CTRL(Protocol.BMPC(1)),
        FILE_UPLOAD(Protocol.BMPC(2)),
        FILE_DOWNLOAD(Protocol.BMPC(3));

        private final int value;

        private FileListAct(int value) {
            this.value = value;
        }

        public int getValue() {
            return this.value;
        }
    }

    /**
     * Control operations as bits: DELETE is 1, RENAME is 2. createCommonFileListCtrlJsonHeader
     * writes the chosen value as ctrl.
     */
    public enum FileListCtrl {
        DELETE(Protocol.BMPC(1)),
        RENAME(Protocol.BMPC(2));

        private final int value;

        private FileListCtrl(int value) {
            this.value = value;
        }

        public int getValue() {
            return this.value;
        }
    }

    /**
     * Field-selection bits for a file-list query: FILE_SIZE | FILE_TYPE = 1 | 4 = 5.
     */
    public enum FileListFi {
        FILE_SIZE(Protocol.BMPC(1)),
        FILE_STORAGE(Protocol.BMPC(2)),
        FILE_TYPE(Protocol.BMPC(3));

        private final int value;

        private FileListFi(int value) {
            this.value = value;
        }

        public int getValue() {
            return this.value;
        }
    }

    /**
     * File type bits: MP3 1, JPEG 2, PNG 4.
     */
    public enum FileListFt {
        MP3(Protocol.BMPC(1)),
        JPEG(Protocol.BMPC(2)),
        PNG(Protocol.BMPC(3));

        private final int value;

        private FileListFt(int value) {
            this.value = value;
        }

        public int getValue() {
            return this.value;
        }
    }

    /**
     * Storage location bits: INTERNAL 1, EXTERNAL 2; both together make 3.
     */
    public enum FileListStorage {
        INTERNAL(Protocol.BMPC(1)),
        EXTERNAL(Protocol.BMPC(2));

        private final int value;

        private FileListStorage(int value) {
            this.value = value;
        }

        public int getValue() {
            return this.value;
        }
    }
}
