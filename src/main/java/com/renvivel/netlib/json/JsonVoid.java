package com.renvivel.netlib.json;

/**
 * The result type of a JsonCallback whose response carries no data.
 */
public class JsonVoid implements JsonModel {
}
