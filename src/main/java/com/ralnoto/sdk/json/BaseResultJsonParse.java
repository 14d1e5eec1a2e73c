/*
 * Holds a reply header like the notification one, plus a nested Result with an int code and an int
 * desc. No field here has a setter, so each keeps its default value unless written from outside
 * the class. toString adds the Result's own string, or null when no Result is present.
 */
package com.ralnoto.sdk.json;

import com.ralnoto.sdk.format.BuilderIntCharAppender;

public class BaseResultJsonParse {
    private int id;
    private int chn;
    private int method_id;
    private long ts;
    private Result result;

    public int getChn() {
        return chn;
    }

    public int getId() {
        return id;
    }

    public int getMethodId() {
        return method_id;
    }

    public long getTs() {
        return ts;
    }

    public Result getResult() {
        return result;
    }

    @Override
    public String toString() {
        return "BaseResultJsonParse{" +
                "id=" + id +
                ", chn=" + chn +
                ", method_id=" + method_id +
                "(0x" + Integer.toHexString(method_id) + ')' +
                ", ts=" + ts +
                ", result=" + result +
                '}';
    }

    public static class Result{
        private int code;
        private int desc;

        public int getCode() {
            return code;
        }

        public int getDesc() {
            return desc;
        }

        @Override
        public String toString() {
            // For a default object the builder starts as Result{code=0, desc=, and
            // BuilderIntCharAppender adds desc and the closing brace.
            return BuilderIntCharAppender.appendIntAndChar(new StringBuilder("Result{code=").append(code).append(", desc="), desc, '}');
        }
    }
}
