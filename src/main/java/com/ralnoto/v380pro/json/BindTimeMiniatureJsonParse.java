/*
 * Adds a disk_life_id to the billing response fields inherited from BillingSystemBaseJsonParse,
 * and its toString appends the parent's output after its own.
 */
package com.ralnoto.v380pro.json;

public class BindTimeMiniatureJsonParse extends BillingSystemBaseJsonParse {
    private int disk_life_id;

    public int getDisk_life_id() {
        return disk_life_id;
    }

    public void setDisk_life_id(int disk_life_id) {
        this.disk_life_id = disk_life_id;
    }

    @Override
    public String toString() {
        return "BindTimeMiniatureJsonParse{" +
                "disk_life_id=" + disk_life_id +
                "} " + super.toString();
    }
}
