/*
 * JSON model of an int code and a data field kept as a String, not a parsed object.
 */
package com.teltenix.model;

import com.renvivel.netlib.json.JsonModel;

public class CSessionResponse implements JsonModel {
    public int code;

    public String data;
}
