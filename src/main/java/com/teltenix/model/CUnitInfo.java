/*
 * JSON model of a string list u and an int t that starts at 0 on construction.
 */
package com.teltenix.model;

import com.renvivel.netlib.json.JsonModel;

import java.util.List;

public class CUnitInfo implements JsonModel {
    public List<String> u;
    public int t = 0;
}
