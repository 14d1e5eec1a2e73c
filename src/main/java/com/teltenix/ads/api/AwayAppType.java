/*
 * A two-valued flag passed to AdPlayerBase.gotoMiniProgram alongside the target identifiers.
 */
package com.teltenix.ads.api;

public enum AwayAppType
{
    AWAY_APP_TYPE_YES,//跳转到第三方app下载
    AWAY_APP_TYPE_NO,//不下载
}
