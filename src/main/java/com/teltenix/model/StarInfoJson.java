/*
 * Holds public stars and base fields; only base has a getter, and neither has a setter.
 */
package com.teltenix.model;

import com.renvivel.netlib.json.JsonModel;
import java.io.Serializable;
import java.util.List;

public class StarInfoJson implements JsonModel, Serializable {

    public List<StarsBean> stars;
    public EntranceBean base;

    public EntranceBean getBase() {
        return base;
    }
}
