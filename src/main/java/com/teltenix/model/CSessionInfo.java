/*
 * JSON model pairing an int ntm with a list d of CUnitInfo entries.
 */
package com.teltenix.model;

import com.renvivel.netlib.json.JsonModel;

import java.util.List;

public class CSessionInfo implements JsonModel {
    public int ntm;
    public List<CUnitInfo> d;
}
