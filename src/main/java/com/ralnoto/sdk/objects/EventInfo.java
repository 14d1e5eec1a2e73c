/*
 * Flat record of one reported event, mixing device, user and network state codes with the raw JSON
 * packet and a message. Every field is public and starts at 0 or null.
 */
package com.ralnoto.sdk.objects;

import org.json.JSONObject;

public class EventInfo {
    public int did = 0; // 设备唯一id
    public int uid = 0; // 用户id
    public int evt = 0; // 1：登录检测; 2：区域接入; 3：预览; 4：请求推流; 5：渲染推流; 6:获取布撤防状态 7:关闭推流; 8:退出登录; 9:end
    public long ets = 0; // 每次发起区域检测的开始时间戳（毫秒）
    public int ectx = 0; // 事件关联的id
    public int unet = 0; // 0：未插网线；1：wifi；2：4G；3：有线；4：其它
    public int uconn = 0; // 网络连接情况，0表示断网，1表示连接服务器失败，2表示正常连接服务器。（unet等于4的时候为0或者2，不等于4的时候为0或者1）
    public int eno = 0; // errorNO
    public int dnet = 0; // 设备网络类型，0：其他网络；1：公网；2：有线；3：无线AP；4：无线STA
    public int dplt = 0; // 设备平台，如：android
    public int lconn = 0; // 设备连接情况，0表示断网，1表示连接服务器失败，2表示连接服务器但设备不在线/连接中继服务器但设备直连失败，3表示直连/中继
    public JSONObject res = null; // 事件的原始数据包
    public String msg = null;

    /**
     * res is rendered through JSONObject.toString, so the whole packet appears inline; a null res
     * or msg prints as null.
     */
    @Override
    public String toString() {
        return "EventInfo{" +
                "did=" + did +
                ", uid=" + uid +
                ", evt=" + evt +
                ", ets=" + ets +
                ", ectx=" + ectx +
                ", unet=" + unet +
                ", uconn=" + uconn +
                ", eno=" + eno +
                ", dnet=" + dnet +
                ", dplt=" + dplt +
                ", lconn=" + lconn +
                ", res=" + res +
                ", msg='" + msg + '\'' +
                '}';
    }
}
