/*
 * Maps a recording list response through Gson: result holds a status code, and data holds a list
 * of Data entries. Each entry carries endpoint, bucket and path strings, a thumb_url, two grids of
 * integers and an array of SliceInf entries with a type, start and end times and a filename.
 * @SerializedName binds every field to a short JSON key, so keys must stay as written while Java
 * names may change. Getters return the stored arrays and lists themselves, so changes made through
 * them reach this object.
 */
package com.ralnoto.sdk.json;

import com.google.gson.annotations.SerializedName;

import java.util.Arrays;
import java.util.List;

public class S3RecListJsonParse {

    /**
     * Holds the same -1002 as S3DateListJsonParse.RESULT_NO_DATA; compare getResult against it
     * before using getData.
     */
    public static final int RESULT_NO_DATA = -1002;

    @SerializedName("result")
    private int result;
    /**
     * Filled from a JSON array under key data: it stays null when the key is missing and is an
     * empty list when the array is [].
     */
    @SerializedName("data")
    private List<Data> data;

    public List<Data> getData() {
        return data;
    }

    public int getResult() {
        return result;
    }

    public void setData(List<Data> data) {
        this.data = data;
    }

    public void setResult(int result) {
        this.result = result;
    }

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("S3RecListJsonParse{");
        sb.append("result=").append(result);
        sb.append(", data=").append(data);
        sb.append('}');
        return sb.toString();
    }

    public static class Data {

        /**
         * Stored as the int read from key du, with no unit conversion in this class.
         */
        @SerializedName("du")
        private int total_time;
        @SerializedName("ep")
        private String endpoint;
        @SerializedName("bnm")
        private String bucket_name;
        @SerializedName("bdx")
        private int bucket_index;
        @SerializedName("zn")
        private int zone;
        @SerializedName("dst")
        private int dst;
        @SerializedName("pth")
        private String prefix_path;
        @SerializedName("fth")
        private String file_path;
        @SerializedName("tbl")
        private String thumb_url;
        /**
         * Arrays of int arrays, so inner rows may differ in length; Gson fills series and pano
         * from nested JSON arrays such as [[1,2],[3]].
         */
        @SerializedName("ser")
        private int[][] series;
        @SerializedName("pao")
        private int[][] pano;
        /**
         * Key vps fills vsPos; its camel-case name differs from the snake_case fields around it,
         * but binding goes by the key alone.
         */
        @SerializedName("vps")
        private int vsPos;
        /**
         * An array rather than a List, so toString needs Arrays.toString to show its elements.
         */
        @SerializedName("slf")
        private SliceInf[] slice_inf;

        public int getBucket_index() {
            return bucket_index;
        }

        public String getBucket_name() {
            return bucket_name;
        }

        public int getDst() {
            return dst;
        }

        public String getEndpoint() {
            return endpoint;
        }

        public String getFile_path() {
            return file_path;
        }

        public int[][] getPano() {
            return pano;
        }

        public String getPrefix_path() {
            return prefix_path;
        }

        public int[][] getSeries() {
            return series;
        }

        public SliceInf[] getSlice_inf() {
            return slice_inf;
        }

        public String getThumb_url() {
            return thumb_url;
        }

        public int getTotal_time() {
            return total_time;
        }

        public int getVsPos() {
            return vsPos;
        }

        public int getZone() {
            return zone;
        }

        public void setBucket_index(int bucket_index) {
            this.bucket_index = bucket_index;
        }

        public void setBucket_name(String bucket_name) {
            this.bucket_name = bucket_name;
        }

        public void setDst(int dst) {
            this.dst = dst;
        }

        public void setEndpoint(String endpoint) {
            this.endpoint = endpoint;
        }

        public void setFile_path(String file_path) {
            this.file_path = file_path;
        }

        public void setPano(int[][] pano) {
            this.pano = pano;
        }

        public void setPrefix_path(String prefix_path) {
            this.prefix_path = prefix_path;
        }

        public void setSeries(int[][] series) {
            this.series = series;
        }

        public void setSlice_inf(SliceInf[] slice_inf) {
            this.slice_inf = slice_inf;
        }

        public void setThumb_url(String thumb_url) {
            this.thumb_url = thumb_url;
        }

        public void setTotal_time(int total_time) {
            this.total_time = total_time;
        }

        public void setVsPos(int vsPos) {
            this.vsPos = vsPos;
        }

        public void setZone(int zone) {
            this.zone = zone;
        }

        @Override
        public String toString() {
            final StringBuilder sb = new StringBuilder("Data{");
            sb.append("total_time=").append(total_time);
            sb.append(", endpoint='").append(endpoint).append('\'');
            sb.append(", bucket_name='").append(bucket_name).append('\'');
            sb.append(", bucket_index=").append(bucket_index);
            sb.append(", zone=").append(zone);
            sb.append(", dst=").append(dst);
            sb.append(", prefix_path='").append(prefix_path).append('\'');
            sb.append(", file_path='").append(file_path).append('\'');
            sb.append(", thumb_url='").append(thumb_url).append('\'');
            // deepToString prints nested contents, so series [[1,2],[3,4]] prints as [[1, 2], [3,
            // 4]] where plain toString would print type and hash codes; a null array prints null.
            sb.append(", series=").append(Arrays.deepToString(series));
            sb.append(", pano=").append(Arrays.deepToString(pano));
            sb.append(", vsPos=").append(vsPos);
            // Arrays.toString calls each SliceInf.toString, so every slice prints in full.
            sb.append(", slice_inf=").append(Arrays.toString(slice_inf));
            sb.append('}');
            return sb.toString();
        }
    }

    public static class SliceInf {

        /**
         * The accessors are named getRType and setRType, but Gson binds through this field and key
         * rte, not through those methods.
         */
        @SerializedName("rte")
        private int rtype;
        /**
         * Both times are long, so values past 2147483647 fit without overflow.
         */
        @SerializedName("ste")
        private long start_time;
        @SerializedName("ede")
        private long end_time;
        @SerializedName("fne")
        private String filename;

        public long getEnd_time() {
            return end_time;
        }

        public String getFilename() {
            return filename;
        }

        public int getRType() {
            return rtype;
        }

        public long getStart_time() {
            return start_time;
        }

        public void setEnd_time(long end_time) {
            this.end_time = end_time;
        }

        public void setFilename(String filename) {
            this.filename = filename;
        }

        public void setRType(int rtype) {
            this.rtype = rtype;
        }

        public void setStart_time(long start_time) {
            this.start_time = start_time;
        }

        @Override
        public String toString() {
            final StringBuilder sb = new StringBuilder("SliceInf{");
            sb.append("rtype=").append(rtype);
            sb.append(", start_time=").append(start_time);
            sb.append(", end_time=").append(end_time);
            sb.append(", filename='").append(filename).append('\'');
            sb.append('}');
            return sb.toString();
        }
    }

}
