/*
 * JSON model of two public fields, a string addr and an int t.
 */
package com.teltenix.model;

import com.renvivel.netlib.json.JsonModel;

public class CInitInfo implements JsonModel {
    public String addr;
    public int t;
}
