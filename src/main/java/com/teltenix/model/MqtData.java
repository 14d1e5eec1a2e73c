/*
 * Four public fields: req and req_rand read 0 when unset, cid and mid read null.
 */
package com.teltenix.model;

import com.renvivel.netlib.json.JsonModel;

/**
 * mqt数据
 */
public class MqtData implements JsonModel {
    public int req;
    public int req_rand;
    public String cid;
    public String mid;
}
