/*
 * JSON model for an ad event: a type string, string-to-string parameters and a full-screen flag.
 */
package com.teltenix.model;

import com.renvivel.netlib.json.JsonModel;

import java.util.Map;

public class ADEventBean implements JsonModel {

    /**
     * 事件类型
     */
    public String type;

    /**
     * 事件参数
     */
    public Map<String, String> params;

    /**
     * 全屏状态
     */
    public boolean isFullScreen;
}
