/*
 * Plain holder for a cloud service's name, description text and integer price, filled in through
 * setters after the no-argument constructor.
 */
package com.ralnoto.v380pro.entities;

public class CloudServiceInfo {
    private String mServiceName;
    private String mServiceInfo;
    /**
     * Stays 0 until setServicePrice is called.
     */
    private int mServicePrice;

    public CloudServiceInfo() {
    }

    public void setServicePrice(int price) {
        mServicePrice = price;
    }

    public int getServicePrice() {
        return mServicePrice;
    }

    public String getServiceName() {
        return mServiceName;
    }

    public void setServiceName(String serviceName) {
        mServiceName = serviceName;
    }

    public String getServiceInfo() {
        return mServiceInfo;
    }

    public void setServiceInfo(String serviceInfo) {
        mServiceInfo = serviceInfo;
    }
}
