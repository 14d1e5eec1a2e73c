/*
 * Models a recent-recording reply made of an int result and an array of Data entries. Each entry
 * pairs an int device id with an array of S3RecListJsonParse.Data. Gson maps the JSON keys to
 * fields through @SerializedName, so the Java field names can differ from the keys.
 */
package com.ralnoto.v380pro.json;

import com.google.gson.annotations.SerializedName;
import com.ralnoto.sdk.json.S3RecListJsonParse;

import java.util.Arrays;

public class S3RecentRecListJsonParse {

    public static final int RESULT_NO_DATA = -1002;

    /**
     * result : 1
     * data : [{"did":"****","m8tt":[{"begin":"****","url":"****","s3_info":"****"}]}]
     */

    @SerializedName("result")
    private int result;
    @SerializedName("data")
    private Data[] data;

    public int getResult() {
        return result;
    }

    public void setResult(int result) {
        this.result = result;
    }

    public Data[] getData() {
        return data;
    }

    public void setData(Data[] data) {
        this.data = data;
    }

    @Override
    public String toString() {
        // Arrays.toString prints each element's toString, and prints null when the array is null.
        return "S3RecentRecListJsonParse{" +
                "result=" + result +
                ", data=" + Arrays.toString(data) +
                '}';
    }

    public static class Data {
        /**
         * did : ****
         * m8tt : [{"begin":"****","url":"****","s3_info":"****"}]
         */

        @SerializedName("did")
        private int dev_id;
        /**
         * The annotations bind the keys did and m8tt to dev_id and m3u8_entities. Renaming the
         * Java fields keeps the binding, but editing the annotation strings changes which keys are
         * read.
         */
        @SerializedName("m8tt")
        private S3RecListJsonParse.Data[] m3u8_entities;

        public int getDev_id() {
            return dev_id;
        }

        public void setDev_id(int dev_id) {
            this.dev_id = dev_id;
        }

        public S3RecListJsonParse.Data[] getM3u8_entities() {
            return m3u8_entities;
        }

        public void setM3u8_entities(S3RecListJsonParse.Data[] m3u8_entities) {
            this.m3u8_entities = m3u8_entities;
        }

        @Override
        public String toString() {
            return "Data{" +
                    "dev_id=" + dev_id +
                    ", m3u8_entities=" + Arrays.toString(m3u8_entities) +
                    '}';
        }
    }
}
