/*
 * JSON and Serializable model of a selectable head with name and head strings, plus a color string
 * that defaults to a fixed hex value.
 */
package com.teltenix.model;

import com.renvivel.netlib.json.JsonModel;

import java.io.Serializable;

public class InnerAiHead implements JsonModel, Serializable {
    public boolean isChecked;
    public String name;
    public String head;
    public String color = "#EB5528";
}
