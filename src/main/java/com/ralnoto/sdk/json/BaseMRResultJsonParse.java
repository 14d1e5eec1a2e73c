/*
 * Common reply fields made of a request_id string, an integer code and a msg string.
 * CallSignalHttpsJsonParse and DeviceCloudInfoJsonParse extend this class and append its toString
 * after their own.
 */
package com.ralnoto.sdk.json;

public class BaseMRResultJsonParse {
    private String request_id;
    private int code;
    private String msg;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getRequest_id() {
        return request_id;
    }

    public void setRequest_id(String request_id) {
        this.request_id = request_id;
    }

    @Override
    public String toString() {
        final StringBuilder stringBuilder = new StringBuilder();
        // request_id and msg are wrapped in single quotes, so a null value prints as 'null'
        // instead of throwing.
        stringBuilder
                .append("BaseMRResultJsonParse{")
                .append("request_id=")
                .append('\'').append(request_id).append('\'')
                .append(", code=").append(code)
                .append(", msg=")
                .append('\'').append(msg).append('\'')
                .append('}');
        return stringBuilder.toString();
    }
}
