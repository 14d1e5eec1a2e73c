/*
 * Extends AdItem with public star fields. Only the name has a setter, and it goes through
 * NativeBridge.
 */
package com.teltenix.model;

import com.cyvenor.nativebridge.NativeBridge;

public class StarAdItem extends AdItem {
    public int fanCount;
    public StarInfoJson starInfo;
    public boolean starFlag;
    public int rank;
    public String starName;

    public void setStarName(String name) {
        NativeBridge.mv(new Object[]{486, this, name});
    }
}
