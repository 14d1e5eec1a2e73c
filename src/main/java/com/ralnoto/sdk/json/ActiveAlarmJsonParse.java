/*
 * Holds one alarm message: an encoding code, the message text, and a length limit that is only
 * ever read in. The Expose marks take effect only when Gson is built with
 * excludeFieldsWithoutExposeAnnotation; otherwise every non-transient field is handled.
 */
package com.ralnoto.sdk.json;

import com.google.gson.annotations.Expose;
import com.ralnoto.sdk.format.StringPairAppender;

public class ActiveAlarmJsonParse
{
    /** 字符编码 */
    @Expose
    private int char_encode;

    /** 消息最大长度（只读，不序列化） */
    @Expose(serialize = false)
    private int msg_maxlen;

    /** 报警消息内容 */
    @Expose
    private String msg_content;

    /** 构造方法
     * @param iCharEncode 字符编码
     * @param sAlarmMessageContet 报警消息内容 */
    public ActiveAlarmJsonParse(int iCharEncode, String sAlarmMessageContet)
    {
        // msg_maxlen stays 0 here; only setMsg_maxlen or deserialization sets it.
        this.char_encode = iCharEncode;
        this.msg_content = sAlarmMessageContet;
    }

    public int getChar_encode()
    {
        return char_encode;
    }

    public String getMsg_content()
    {
        return msg_content;
    }

    public int getMsg_maxlen()
    {
        return msg_maxlen;
    }

    public void setChar_encode(int char_encode)
    {
        this.char_encode = char_encode;
    }

    public void setMsg_content(String msg_content)
    {
        this.msg_content = msg_content;
    }

    public void setMsg_maxlen(int msg_maxlen)
    {
        this.msg_maxlen = msg_maxlen;
    }

    @Override
    public String toString()
    {
        return StringPairAppender.appendStrings(
            new StringBuilder("ActiveAlarmJsonParse{char_encode=").append(char_encode).append(", msg_maxlen=")
                .append(msg_maxlen).append(", msg_content='"), msg_content, "'}");
    }

    /**
     * When Gson builds this class it uses this no-argument constructor and then sets the fields,
     * so all three start at 0 or null.
     */
    public ActiveAlarmJsonParse()
    {
    }
}
