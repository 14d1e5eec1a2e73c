/*
 * Wraps a single rdsc string in a DataBean, under a response object whose other fields come from
 * BaseMRResultJsonParse; setters and getters store and return values unchanged.
 */
package com.ralnoto.sdk.json;

public class ResetLanPassHttpJsonParse extends BaseMRResultJsonParse {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("resetLanPassHttpJsonParse{");
        sb.append("data=").append(data);
        // Appends the base class's toString after the closing brace and a space, so the base
        // fields follow the data part on one line.
        sb.append("} ").append(super.toString());
        return sb.toString();
    }


    public static class DataBean {

        private String rdsc;

        public String getRdsc() {
            return rdsc;
        }

        public void setRdsc(String rdsc) {
            this.rdsc = rdsc;
        }

        @Override
        public String toString() {
            final StringBuilder sb = new StringBuilder("DataBean{");
            sb.append("rdsc='").append(rdsc).append('\'');
            sb.append('}');
            return sb.toString();
        }
    }
}
