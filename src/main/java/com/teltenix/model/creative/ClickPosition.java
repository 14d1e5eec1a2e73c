/*
 * Carries a type string, ints x and y, and two boolean flags.
 */
package com.teltenix.model.creative;

import com.renvivel.netlib.json.JsonModel;

import java.io.Serializable;

public class ClickPosition implements JsonModel, Serializable {
    public String type;
    public int x;
    public int y;
    public boolean autoOpen;
    public boolean noClickReport;
}
