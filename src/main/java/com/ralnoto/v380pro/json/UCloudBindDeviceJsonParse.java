/*
 * Adds one int, disk_device_id, to what BaseJsonParse carries; it is 0 until set.
 */
package com.ralnoto.v380pro.json;

public class UCloudBindDeviceJsonParse extends BaseJsonParse
{
    private int disk_device_id;

    public int getDisk_device_id()
    {
        return disk_device_id;
    }

    public void setDisk_device_id(int disk_device_id)
    {
        this.disk_device_id = disk_device_id;
    }
}
