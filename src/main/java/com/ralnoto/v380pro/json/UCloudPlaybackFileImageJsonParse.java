package com.ralnoto.v380pro.json;

import java.util.List;

public class UCloudPlaybackFileImageJsonParse {
    private int result;
    private int count;
    private List<DataBean> data;

    public int getResult() {
        return result;
    }

    public int getCount() {
        return count;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private int id;
        private String url;

        public int getId() {
            return id;
        }

        public String getUrl() {
            return url;
        }
    }
}
