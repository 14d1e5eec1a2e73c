/*
 * Holds a result made of an int code, a text msg and a list of AITagPointData entries, each
 * pairing a tag string with a list of Long pts values. Fields are filled through setters and read
 * through getters with no checks, so each stays zero or null until it is set.
 */
package com.ralnoto.sdk.objects;

import java.util.List;

public class AITagPointInfo {
    private int code;
    private String msg;
    private List<AITagPointData> data;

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

    /**
     * Returns the stored list itself rather than a copy, so edits made through it change this
     * object.
     */
    public List<AITagPointData> getData() {
        return data;
    }

    public void setData(List<AITagPointData> data) {
        this.data = data;
    }

    @Override
    public String toString() {
        return "AITagPointInfo{" +
                "code=" + code +
                ", msg='" + msg + '\'' +
                ", data=" + data +
                '}';
    }

    /**
     * Declared static, so an entry can be built without an outer AITagPointInfo instance.
     */
    public static class AITagPointData {
        private String tag;
        private List<Long> pts;

        public String getTag() {
            return tag;
        }

        public void setTag(String tag) {
            this.tag = tag;
        }

        public List<Long> getPts() {
            return pts;
        }

        public void setPts(List<Long> pts) {
            this.pts = pts;
        }

        @Override
        public String toString() {
            // Labels itself "Data", not the class name, and a null tag prints as 'null'.
            return "Data{" +
                    "tag='" + tag + '\'' +
                    ", pts=" + pts +
                    '}';
        }
    }
}
