/*
 * Holds two AiDataBean values in fields named h264 and h265, either of which may be null.
 */
package com.teltenix.model;

import com.renvivel.netlib.json.JsonModel;
import java.io.Serializable;

public class NewAiDataBean implements JsonModel, Serializable {

    public AiDataBean h264;
    public AiDataBean h265;
}
