/*
 * Reply holder for a LAN key exchange: the parent's result fields plus a data block whose verify
 * object carries two strings, dK and dS, and three numbers, sid, perm and origin. Each level is a
 * plain bean with getters and setters. A missing level leaves its reference null, so a chain like
 * getData().getVerify().getSid() needs a null check at each step.
 */
package com.ralnoto.sdk.json;

public class KeyExchangeLanJsonParse extends BaseResultJsonParse {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    @Override
    public String toString() {
        return "KeyExchangeLanJsonParse{" +
                "data=" + data +
                "} " + super.toString();
    }

    public static class DataBean {
        private VerifyBean verify;

        public VerifyBean getVerify() {
            return verify;
        }

        public void setVerify(VerifyBean verify) {
            this.verify = verify;
        }

        @Override
        public String toString() {
            return "DataBean{" +
                    "verify=" + verify +
                    '}';
        }

        public static class VerifyBean {
            private int origin;
            /**
             * The only long among these numbers, so a value above Integer.MAX_VALUE (2147483647)
             * fits here but would not fit in sid or origin.
             */
            private long perm;
            private int sid;
            private String dK;
            private String dS;

            public int getOrigin() {
                return origin;
            }

            public long getPerm() {
                return perm;
            }

            public int getSid() {
                return sid;
            }

            /**
             * The accessor names keep the field's exact case, getdK and setdK, so the bean
             * property name derived from them is dK, the same as the field.
             */
            public String getdK() {
                return dK;
            }

            public String getdS() {
                return dS;
            }

            public void setOrigin(int origin) {
                this.origin = origin;
            }

            public void setPerm(long perm) {
                this.perm = perm;
            }

            public void setSid(int sid) {
                this.sid = sid;
            }

            public void setdK(String dK) {
                this.dK = dK;
            }

            public void setdS(String dS) {
                this.dS = dS;
            }

            @Override
            public String toString() {
                // Lists dK and dS first, not in declaration order.
                return "VerifyBean{" +
                        "dK='" + dK + '\'' +
                        ", dS='" + dS + '\'' +
                        ", sid=" + sid +
                        ", perm=" + perm +
                        ", origin=" + origin +
                        '}';
            }
        }
    }

}
