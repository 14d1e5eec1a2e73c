/*
 * Groups a list of ClipBean entries with a year string, exposed both as public fields and through
 * accessors.
 */
package com.teltenix.model;

import com.renvivel.netlib.json.JsonModel;
import java.io.Serializable;
import java.util.List;

public class PerformingBean implements JsonModel, Serializable {

    public List<ClipBean> clips;
    public String year;

    /**
     * Returns the raw List type, so callers get no compile-time element type.
     */
    public List getClips() {
        return clips;
    }

    public void setClips(List clips) {
        this.clips = clips;
    }

    public String getYear() {
        return year;
    }

    public void setYear(String year) {
        this.year = year;
    }
}
