/*
 * Holds a device cloud-storage info reply: result, error code, bind status, the leisure, free and
 * passivity values, one BucketData endpoint record, an s3_url, an AiObject, a list of
 * BuckListJsonParse entries, and mini and norm. Get/set pairs expose every field. toString prints
 * them all, calling the nested toString for bucket, buck_list and ai_obj.
 */
package com.ralnoto.v380pro.json;

import java.util.List;

public class DeviceUCloudInfoParse {

    private int result;
    private int error_code;
    private int bind_status;
    private int leisure;
    private int free;
    private int passivity;
    /**
     * A single bucket record. buck_list below holds further entries of a separate type, and
     * nothing here keeps the two in step.
     */
    private BucketData bucket;
    private String s3_url;
    private AiObject ai_obj;
    private List<BuckListJsonParse> buck_list;
    /**
     * mini and norm start at -1, while every other int starts at 0. A -1 therefore shows the value
     * was never set, whereas 0 may be a real value.
     */
    private int mini = -1;
    private int norm = -1;

    public int getResult() {
        return result;
    }

    public void setResult(int result) {
        this.result = result;
    }

    public int getError_code() {
        return error_code;
    }

    public void setError_code(int error_code) {
        this.error_code = error_code;
    }

    public int getBind_status() {
        return bind_status;
    }

    public void setBind_status(int bind_status) {
        this.bind_status = bind_status;
    }

    public int getLeisure() {
        return leisure;
    }

    public void setLeisure(int leisure) {
        this.leisure = leisure;
    }

    public int getFree() {
        return free;
    }

    public void setFree(int free) {
        this.free = free;
    }

    public int getPassivity() {
        return passivity;
    }

    public void setPassivity(int passivity) {
        this.passivity = passivity;
    }

    public BucketData getBucket() {
        return bucket;
    }

    public void setBucket(BucketData bucket) {
        this.bucket = bucket;
    }

    public String getS3_url() {
        return s3_url;
    }

    public void setS3_url(String s3_url) {
        this.s3_url = s3_url;
    }

    /**
     * Returns the stored list reference itself, so callers that change it change this object's
     * list.
     */
    public List<BuckListJsonParse> getBuck_list() {
        return buck_list;
    }

    public void setBuck_list(List<BuckListJsonParse> buck_list) {
        this.buck_list = buck_list;
    }

    public AiObject getAiObj() {
        return ai_obj;
    }

    public void setAiObj(AiObject ai_obj) {
        this.ai_obj = ai_obj;
    }

    public int getMini() {
        return mini;
    }

    public void setMini(int mini) {
        this.mini = mini;
    }

    public int getNorm() {
        return norm;
    }

    public void setNorm(int norm) {
        this.norm = norm;
    }

    @Override
    public String toString() {
        return "DeviceUCloudInfoParse{" +
                "result=" + result +
                ", error_code=" + error_code +
                ", bind_status=" + bind_status +
                ", leisure=" + leisure +
                ", free=" + free +
                ", passivity=" + passivity +
                ", bucket=" + bucket +
                ", s3_url='" + s3_url + '\'' +
                ", buck_list=" + buck_list +
                ", ai_obj=" + ai_obj +
                ", mini=" + mini +
                ", norm=" + norm +
                '}';
    }

    /**
     * Holds one storage bucket's endpoints: list, video, download and miniature as strings, a
     * bucket_index, and separate ports for video and miniature. The hosts and ports are stored as
     * separate fields, and nothing here joins them into an address.
     */
    public static class BucketData {

        private String list;
        private int bucket_index;
        private String video;
        private int video_port;
        private String download;
        private String miniature;
        private int miniature_port;

        public String getList() {
            return list;
        }

        public void setList(String list) {
            this.list = list;
        }

        public int getBucket_index() {
            return bucket_index;
        }

        public void setBucket_index(int bucket_index) {
            this.bucket_index = bucket_index;
        }

        public String getVideo() {
            return video;
        }

        public void setVideo(String video) {
            this.video = video;
        }

        public int getVideo_port() {
            return video_port;
        }

        public void setVideo_port(int video_port) {
            this.video_port = video_port;
        }

        public String getDownload() {
            return download;
        }

        public void setDownload(String download) {
            this.download = download;
        }

        public String getMiniature() {
            return miniature;
        }

        public void setMiniature(String miniature) {
            this.miniature = miniature;
        }

        public int getMiniature_port() {
            return miniature_port;
        }

        public void setMiniature_port(int miniature_port) {
            this.miniature_port = miniature_port;
        }

        /**
         * Host-like strings are printed in single quotes and ports as plain numbers, so a null
         * host shows as 'null'.
         */
        @Override
        public String toString() {
            return "BucketData{" +
                    "list='" + list + '\'' +
                    ", bucket_index=" + bucket_index +
                    ", video='" + video + '\'' +
                    ", video_port=" + video_port +
                    ", download='" + download + '\'' +
                    ", miniature='" + miniature + '\'' +
                    ", miniature_port=" + miniature_port +
                    '}';
        }
    }
}
