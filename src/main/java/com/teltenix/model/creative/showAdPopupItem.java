/*
 * Holds ints x and y plus a list of nested item entries, each of which has a label and a type
 * string.
 */
package com.teltenix.model.creative;

import com.renvivel.netlib.json.JsonModel;

import java.io.Serializable;
import java.util.ArrayList;

public class showAdPopupItem implements JsonModel, Serializable {
    public int x;
    public int y;
    public ArrayList<item> items;
    public static class item implements JsonModel, Serializable{
        public String label;
        public String type;
    }
}
