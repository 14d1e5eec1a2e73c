/*
 * Wraps the data array of a playback list reply; with no setter the list arrives through
 * reflection and stays null when the key is missing.
 */
package com.ralnoto.v380pro.entities;

import com.ralnoto.v380pro.json.UCloudRecFileJsonParse;
import java.util.List;

/**
 * A list of cloud playback recordings.
 */
public class UcloudPlaybackVedioList {
    private List<UCloudRecFileJsonParse.DataBean> data;

    public List<UCloudRecFileJsonParse.DataBean> getData() {
        return data;
    }
}
