/*
 * One ad entry of a boot response, inheriting BootBaseReport's fields. Most list fields hold
 * strings grouped per event: impression, click, close, the quartiles, complete, win and loss
 * notices, download and install stages, and landing-page clicks and closes. These sit next to
 * creative URLs and sizes, jump settings and interaction settings. Entries can nest through
 * ad_list.
 */
package com.teltenix.net.bean;

import com.renvivel.netlib.json.JsonModel;

import java.util.List;

public class BootDataItem extends BootBaseReport implements JsonModel {
    public List<String> impression;
    public List<String> click;
    public List<String> close;
    public List<String> jump_val;
    public List<String> delayImpression;
    public List<String> complete;
    public List<String> midpoint;
    public List<String> firstQuartile;
    public List<String> thirdQuartile;
    public List<String> loss_notice;
    public List<String> win_notice;
    public List<String> backup_url;
    public List<String> backup_video_url;
    public String type;
    public String url;
    public String realUrl;
    public int duration;
    public boolean hasExposed;
    public boolean hasTimeOut = false;
    public int jump_time;
    public String webviewClickUrl;
    public String jump_type;
    public FlashVideo flash_video;
    public FlashPic flash_pic;
    public FlashPic thumbnail_pic;
    public String update_url;
    public int transfer;
    public int voice_state;
    public int interact_tpid;
    public String childId;
    //前贴背景色
    public String pre_bg_color;
    public String adstyle;
    //交互预览图
    public String interact_preview;
    public int cf;
    public int confirm;
    public int real_time_switch;
    //判断是否用了备份数据
    public boolean isBackUp;
    public String ad_type;
    public String interact_online;
    public String interact_json;
    /**
     * The four sec_ coordinates are floats, unlike the int cWidth and cHeight, so fractional
     * values are kept.
     */
    public float sec_x1;
    public float sec_x2;
    public float sec_y1;
    public float sec_y2;
    public int sec_show_time;
    public int sec_out_time;
    public int dl_wind;
    public String btn_txt;
    public int sec_action;
    public String ssp_win_price;
    public int mid;
    public String tkid;
    public int tkct;
    public List<String> interactTrace;
    public List<String> creativeTrack;
    public List<String> dlSt;
    public List<String> dlFin;
    public List<String> insSt;
    public List<String> insFin;
    public List<String> landClick;
    public List<String> landClose;
    public String trace;
    /**
     * Holds further entries of the same type, so one item can carry a nested list; code walking it
     * must handle recursion and a null list.
     */
    public List<BootDataItem> ad_list;
    public int click_style;
    public int cWidth;
    public int cHeight;
    public int landAdLog = 0;
    public String err;
    public String pageUrl;
    public int clk_area;

    public int hideLog;

    public String resInfo;

    public String cre_md5;

    public boolean isFromCAClick;
    public int expand = 0;

    public String jumpKind;
    public String jumpId;

    public String clk_trac_macro;
    public String clk_trac_value;

    /**
     * Starts at -1 instead of 0, so a stored 0 can be told apart from a value that was never
     * assigned.
     */
    public int sah = -1;
    public String clk_macro;
    public String title;
    public String advertiser;
    public String bid;
}
