/*
 * Maps a date list response through Gson: result holds a status code, and data holds a cursor plus
 * a list of Dates, each with a filename and a list of FirmList entries carrying one bucket index.
 * @SerializedName ties each field to a JSON key, so Java names can change while the keys must stay
 * as written. A caller checks getResult, for example against RESULT_NO_DATA, before reading
 * getData, which is null when the JSON has no data key.
 */
package com.ralnoto.sdk.json;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class S3DateListJsonParse {

    /**
     * Compare getResult against this; a body of {"result":-1002} leaves result at -1002 and data
     * null.
     */
    public static final int RESULT_NO_DATA = -1002;

    @SerializedName("result")
    private int result;
    @SerializedName("data")
    private Data data;

    public Data getData() {
        return data;
    }

    public int getResult() {
        return result;
    }

    public void setData(Data data) {
        this.data = data;
    }

    public void setResult(int result) {
        this.result = result;
    }

    public static class Data {
        @SerializedName("cursor")
        private int cursor;
        @SerializedName("dates")
        private List<Dates> dates;

        public int getCursor() {
            return cursor;
        }

        public List<Dates> getDates() {
            return dates;
        }

        public void setCursor(int cursor) {
            this.cursor = cursor;
        }

        public void setDates(List<Dates> dates) {
            this.dates = dates;
        }

        @Override
        public String toString() {
            final StringBuilder sb = new StringBuilder("Data{");
            sb.append("cursor=").append(cursor);
            sb.append(", dates=").append(dates);
            sb.append('}');
            return sb.toString();
        }
    }

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("S3RecListJsonParse{");
        sb.append("result=").append(result);
        sb.append(", data=").append(data);
        sb.append('}');
        return sb.toString();
    }

    public static class Dates {

        /**
         * Key fne fills filename and key flt fills firm_list; the Java names differ from the keys,
         * so only the annotation values bind them.
         */
        @SerializedName("fne")
        private String filename;
        @SerializedName("flt")
        private List<FirmList> firm_list;

        public String getFilename() {
            return filename;
        }

        public void setFilename(String filename) {
            this.filename = filename;
        }

        public List<FirmList> getFirm_list() {
            return firm_list;
        }

        public void setFirm_list(List<FirmList> firm_list) {
            this.firm_list = firm_list;
        }

        @Override
        public String toString() {
            final StringBuilder sb = new StringBuilder("Dates{");
            sb.append("filename='").append(filename).append('\'');
            sb.append(", firm_list=").append(firm_list);
            sb.append('}');
            return sb.toString();
        }
    }

    public static class FirmList{
        /**
         * Read from key bdx; S3RecListJsonParse.Data maps the same key onto its own bucket_index.
         */
        @SerializedName("bdx")
        private int bucket_index;

        public int getBucket_index() {
            return bucket_index;
        }

        public void setBucket_index(int bucket_index) {
            this.bucket_index = bucket_index;
        }

        @Override
        public String toString() {
            final StringBuilder sb = new StringBuilder("FirmList{");
            sb.append("bucket_index=").append(bucket_index);
            sb.append('}');
            return sb.toString();
        }
    }


}
