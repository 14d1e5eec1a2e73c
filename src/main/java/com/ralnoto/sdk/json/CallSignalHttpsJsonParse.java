/*
 * Extends BaseMRResultJsonParse with an mr object. Its result holds a channel handle, a channel
 * token, an IP string and a port. toString prints the mr part first and then the base class
 * string, so request_id, code and msg appear after it.
 */
package com.ralnoto.sdk.json;

public class CallSignalHttpsJsonParse extends BaseMRResultJsonParse {

    private MRObject mr;

    /**
     * The accessor is named getMR rather than getMr, so JavaBeans-style property naming sees a
     * property called MR, not mr.
     */
    public MRObject getMR() {
        return mr;
    }

    public void setMR(MRObject mr) {
        this.mr = mr;
    }

    public static class MRObject {
        private ResultObject result;

        public ResultObject getResult() {
            return result;
        }

        public void setResult(ResultObject result) {
            this.result = result;
        }

        public static class ResultObject {
            private int channel_handle;
            private String channel_token;
            private String trs_ip;
            private int trs_port;

            public String getChannelToken() {
                return channel_token;
            }

            public int getChannelHandle() {
                return channel_handle;
            }

            public void setChannelHandle(int channel_handle) {
                this.channel_handle = channel_handle;
            }

            public void setChannelToken(String channel_token) {
                this.channel_token = channel_token;
            }

            @Override
            public String toString() {
                // Only the handle and the token are printed, giving output such as
                // ResultObject{channel_handle=5, channel_token='abc'}.
                return "ResultObject{" +
                        "channel_handle=" + channel_handle +
                        ", channel_token='" + channel_token + '\'' +
                        '}';
            }
        }

        @Override
        public String toString() {
            return "MRObject{" +
                    "result=" + result +
                    '}';
        }
    }

    @Override
    public String toString() {
        // Produces CallSignalHttpsJsonParse{mr=MRObject{result=...}}, then a space and the base
        // class string; a null mr prints as mr=null.
        return "CallSignalHttpsJsonParse{" +
                "mr=" + mr +
                "} " + super.toString();
    }
}
