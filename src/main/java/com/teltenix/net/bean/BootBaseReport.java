/*
 * Base of BootDataItem holding its int fields, the sdk_domain strings and an enc block of tracking
 * lists.
 */
package com.teltenix.net.bean;

import com.renvivel.netlib.json.JsonModel;

import java.util.List;

public class BootBaseReport implements JsonModel {
    public int sdk;
    public int mk;
    public List<String> sdk_domain;
    public BootEncTrace enc;
}
