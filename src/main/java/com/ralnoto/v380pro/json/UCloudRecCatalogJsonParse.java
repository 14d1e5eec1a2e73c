package com.ralnoto.v380pro.json;

import com.ralnoto.sdk.json.S3TokenJsonParse;
import java.util.List;

public class UCloudRecCatalogJsonParse {
    private int result;
    private List<DataBean> data;

    public int getResult() {
        return result;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private int device_id;
        private int channel;
        private int type;
        private String date;
        private List<S3TokenJsonParse.BucketConfig> dateBucketConfigList;

        public int getDevice_id() {
            return device_id;
        }

        public void setDevice_id(int device_id) {
            this.device_id = device_id;
        }

        public int getChannel() {
            return channel;
        }

        public void setChannel(int channel) {
            this.channel = channel;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public String getDate() {
            return date;
        }

        public void setDate(String date) {
            this.date = date;
        }

        public List<S3TokenJsonParse.BucketConfig> getDateBucketConfigList() {
            return dateBucketConfigList;
        }

        public void setDateBucketConfigList(List<S3TokenJsonParse.BucketConfig> dateBucketConfigList) {
            this.dateBucketConfigList = dateBucketConfigList;
        }
    }
}
