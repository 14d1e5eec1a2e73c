package com.ralnoto.v380pro.entities;

import com.ralnoto.v380pro.json.BuckListJsonParse;
import java.util.List;

/**
 * What the live view needs to poll a device's latest cloud recordings: the record host and S3 address and the device's buckets.
 */
public class RecentRecPollingParams {
    private int did;
    private String host;
    private String s3Url;
    private List<BuckListJsonParse> buckList;

    public RecentRecPollingParams(int did, String host, String s3Url, List<BuckListJsonParse> buckList) {
        this.did = did;
        this.host = host;
        this.s3Url = s3Url;
        this.buckList = buckList;
    }

    public String getHost() {
        return host;
    }

    public List<BuckListJsonParse> getBuckList() {
        return buckList;
    }
}
