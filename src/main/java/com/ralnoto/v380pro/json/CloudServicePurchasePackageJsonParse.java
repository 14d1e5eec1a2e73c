package com.ralnoto.v380pro.json;

public class CloudServicePurchasePackageJsonParse extends BaseJsonParse {
    private int order_id;
    private int service_id;
    /**
     * Web pay page of the order.
     */
    private String link;
    /**
     * Order text handed to the pay SDK.
     */
    private String string;

    public int getOrder_id() {
        return order_id;
    }

    public int getService_id() {
        return service_id;
    }

    public String getLink() {
        return link;
    }

    public String getString() {
        return string;
    }
}
