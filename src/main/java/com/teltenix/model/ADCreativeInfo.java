/*
 * JSON model holding one ad creative's type string and its duration as an int.
 */
package com.teltenix.model;

import com.renvivel.netlib.json.JsonModel;

/**
 * 广告信息
 */
public class ADCreativeInfo implements JsonModel {
    public String creativeType;//创意类型
    public int duration;//创意时长
}
