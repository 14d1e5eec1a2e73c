/*
 * Describes one node of a device topology: its own id, MAC and type, the id and type of the node
 * it hangs on, and the ids of the nodes hanging on it. Parent and children are plain integer ids,
 * not object links, so walking the tree means looking each id up in some other collection.
 */
package com.ralnoto.v380pro.entities;

import java.util.ArrayList;

/**
 * A device in a suit's network topology and the device it hangs on.
 */
public class DeviceTopoInfo {
    private int device_id;
    private String mac;
    private int cam_type;
    private int parent_id;
    private int parent_type;
    /**
     * Ids of the devices that hang on this one.
     */
    private ArrayList<Integer> childIdList = new ArrayList<>();

    public int getDevice_id() {
        return device_id;
    }

    public void setDevice_id(int device_id) {
        this.device_id = device_id;
    }

    public String getMac() {
        return mac;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public int getCam_type() {
        return cam_type;
    }

    public void setCam_type(int cam_type) {
        this.cam_type = cam_type;
    }

    public int getParent_id() {
        return parent_id;
    }

    public void setParent_id(int parent_id) {
        this.parent_id = parent_id;
    }

    public int getParent_type() {
        return parent_type;
    }

    public void setParent_type(int parent_type) {
        this.parent_type = parent_type;
    }

    /**
     * Returns the live list itself, not a copy, so a caller adds child ids straight into it; it
     * starts empty, and there is no setter that could replace it.
     */
    public ArrayList<Integer> getChildIdList() {
        return childIdList;
    }
}
