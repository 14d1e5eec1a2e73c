/*
 * Public-field holder with no logic; jumpType reads 0 when unset and the other fields read null.
 */
package com.teltenix.model;

import com.renvivel.netlib.json.JsonModel;
import java.util.List;

/**
 * 落地页
 */
public class LandPage implements JsonModel{
    public int  jumpType;// 跳转类型
    public String h5Url;//H5链接
    public String zipUrl;//ZIP链接
    public String fileName;//zip文件前缀名，不带后缀
    public String params;
    public List<ReportItem> report;

    /**
     * Static nested type, also used by JumpOtherAppBean for its report list.
     */
    public static class ReportItem implements JsonModel {
        public int sdk;
        public String eventType;
        public String value;
    }
}
