/*
 * Models a boot ad response: a success string, error code and message, trace, the ad payload in
 * data, config and roll time. It also holds creative track info, SDK cost timing, a unique id, a
 * warm-boot flag and a bid result.
 */
package com.teltenix.net.bean;

import com.renvivel.netlib.json.JsonModel;
import com.cyvenor.mi.ad.BidResult;

import java.io.Serializable;

public class BootAdBean extends MgmiBaseBean implements JsonModel, Serializable {
    private static final long serialVersionUID = 5051054885087539681L;
    public String success;
    public int err_code;
    public String trace;
    public BootDataItem data;
    public SdkConfigData config;
    public int roll_time;
    public String platform;
    public String err_msg;//错误信息
    public CreativeTrackInfo reportCreativeTrackInfo;
    public ThirdPartSdkCostItem thirdPartSdkCostItem;
    public String uniqueId;
    public boolean isWarmBoot;
    public BidResult bidResult;
}
