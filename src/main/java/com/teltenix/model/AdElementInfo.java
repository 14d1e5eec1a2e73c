/*
 * Plain holder of five public String fields; it has no methods.
 */
package com.teltenix.model;

public class AdElementInfo {
    public String text;
    public String label;
    public String linkUrl;
    public String imageUrl;
    public String iconUrl;
}
