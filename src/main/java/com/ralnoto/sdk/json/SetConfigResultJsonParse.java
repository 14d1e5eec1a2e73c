/*
 * Holds the outcome of a set-config request as a plain bean: Data wraps a list of PObject entries,
 * each carrying a dpid, a code and a vs value. The top-level toString prints data first and then
 * appends the superclass string, so base result fields follow the list in log output.
 */
package com.ralnoto.sdk.json;

import com.ralnoto.sdk.format.BuilderIntCharAppender;
import com.ralnoto.sdk.format.ListCharAppender;

import java.util.List;

public class SetConfigResultJsonParse extends BaseResultJsonParse {
    /**
     * Stays null until setData runs, and toString then prints data=null.
     */
    private Data data;

    public SetConfigResultJsonParse() {
    }

    public Data getData() {
        return this.data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    @Override
    public String toString() {
        return "SetConfigResultJsonParse{data=" + this.data + "} " + super.toString();
    }

    public static class Data {
        /**
         * Left null until setDplist_result runs; the setter stores the list reference as passed,
         * so later changes the caller makes to that list show through here.
         */
        private List<PObject> dplist_result;

        public Data() {
        }

        public List<PObject> getDplist_result() {
            return this.dplist_result;
        }

        public void setDplist_result(List<PObject> plist_result) {
            this.dplist_result = plist_result;
        }

        @Override
        public String toString() {
            return ListCharAppender.appendListAndChar(new StringBuilder("Data{plist_result="), this.dplist_result, '}');
        }

        public static class PObject {
            private int code;
            private long dpid;
            private int vs;

            public PObject() {
            }

            public int getCode() {
                return this.code;
            }

            public long getDpid() {
                return this.dpid;
            }

            public int getVs() {
                return this.vs;
            }

            public void setCode(int code) {
                this.code = code;
            }

            public void setDpid(long dpid) {
                this.dpid = dpid;
            }

            public void setVs(int vs) {
                this.vs = vs;
            }

            @Override
            public String toString() {
                // Fields print in the order dpid, code, vs; with dpid=7, code=0 and vs=2 the text
                // reads PObject{dpid=7, code=0, vs=2} when the helper appends vs and the closing
                // brace.
                return BuilderIntCharAppender.appendIntAndChar(new StringBuilder("PObject{dpid=").append(this.dpid).append(", code=").append(this.code).append(", vs="), this.vs, '}');
            }
        }
    }
}
