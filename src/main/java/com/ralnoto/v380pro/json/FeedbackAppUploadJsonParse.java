/*
 * Holds the reply to a feedback upload: a numeric code and a message. A fixed table of code
 * constants lets callers compare getCode() against named values instead of raw numbers.
 */
package com.ralnoto.v380pro.json;

public class FeedbackAppUploadJsonParse {
    /**
     * The codes form one run from 8000 to 8016, each one above the last. 8000 is success and every
     * other value is a named failure, with 8016 as the generic fail.
     */
    public static final int RESULT_CODE_SUCCESS = 8000;
    public static final int RESULT_CODE_MISSING_SIGN = 8001;
    public static final int RESULT_CODE_TIMESTAMP_FORMAT_ERROR = 8002;
    public static final int RESULT_CODE_REQUEST_EXPIRED = 8003;
    public static final int RESULT_CODE_MISSING_USER_ID_OR_FILE = 8004;
    public static final int RESULT_CODE_SIGNATURE_VERIFY_FAILED = 8005;
    public static final int RESULT_CODE_FEEDBACK_DESCRIPTION_EXCEED_MAX_LENGTH = 8006;
    public static final int RESULT_CODE_OPEN_FILE_FAILED = 8007;
    public static final int RESULT_CODE_FILE_EXISTS = 8008;
    public static final int RESULT_CODE_OSS_UPLOAD_FAILED = 8009;
    public static final int RESULT_CODE_FEEDBACK_FILE_UPLOAD_FAILED = 8010;
    public static final int RESULT_CODE_KEY_FILE_UPLOAD_FAILED = 8011;
    public static final int RESULT_CODE_CREATE_STATUS_RECORD_FAILED = 8012;
    public static final int RESULT_CODE_UPDATE_STATUS_FAILED = 8013;
    public static final int RESULT_CODE_SAVE_METADATA_FAILED = 8014;
    public static final int RESULT_CODE_MISSING_KEY = 8015;
    public static final int RESULT_CODE_FAIL = 8016;
    /**
     * Starts at 0, which matches none of the constants until a code is set.
     */
    private int code;
    private String msg;

    public void setCode(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getMsg() {
        return msg;
    }

    /**
     * Prints code inside single quotes even though it is an int, so 8000 appears as code='8000'.
     */
    @Override
    public String toString() {
        return "FeedbackAppUploadJsonParse{" +
                "code='" + code + '\'' +
                ", msg='" + msg + '\'' +
                '}';
    }
}
