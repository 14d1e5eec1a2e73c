/*
 * An abstract base for a player that an ad layer queries and notifies. Every query (definition,
 * positions, duration, speed, video size and format, screen states, snapshot, parent views) and
 * every notification (status, size changes, completion, load and event callbacks, mini-program
 * jumps) forwards the receiver and its arguments to NativeBridge under a fixed integer selector.
 * Primitive results come straight from mi, mf or mz. Object results from mo are cast, so a result
 * of the wrong type raises ClassCastException.
 */
package com.teltenix.ads.api;

import android.graphics.Bitmap;
import android.view.ViewGroup;

import com.teltenix.net.bean.CustomBootAdBean;
import com.cyvenor.mi.ad.AdProvider;
import com.cyvenor.mi.ad.AdRenderer2;
import com.cyvenor.nativebridge.NativeBridge;

import java.util.List;

public abstract class AdPlayerBase{

    /**
     * This getter and the two content timing getters return whatever int NativeBridge.mi yields
     * for the selector and receiver; no unit or range is checked in Java.
     */
    public int getDefinition() {
        return NativeBridge.mi(new Object[]{1467, this});
    }
    public int getContentCurrentPosition() {
        return NativeBridge.mi(new Object[]{1465, this});
    }
    public int getContentDuration() {
        return NativeBridge.mi(new Object[]{1466, this});
    }
    /**
     * The speed comes from NativeBridge.mf as a float and is not validated here.
     */
    public float getPlaySpeed() {
        return NativeBridge.mf(new Object[]{1468, this});
    }
    /**
     * Boolean state queries return NativeBridge.mz's result for the receiver unchanged.
     */
    public boolean isOpenBarrage() {
        return NativeBridge.mz(new Object[]{1479, this});
    }
    public boolean isVideoFullScreenSwitchOn() {
        return NativeBridge.mz(new Object[]{1480, this});
    }
    /**
     * Both arguments are boxed into the array in declaration order; fullRatio is passed as given,
     * with no range check.
     */
    public void requestChangeSize(boolean portrait, float fullRatio) {
        NativeBridge.mv(new Object[]{1487, this, portrait, fullRatio});
    }
    public void onUpdateStatus(boolean isPlaying, boolean isShowBarrage, boolean isLand) {
        NativeBridge.mv(new Object[]{1486, this, isPlaying, isShowBarrage, isLand});
    }
    /**
     * The name reads like a query, but the method returns nothing and only forwards the completion
     * flag.
     */
    public void isAdComplete(boolean isComplete) {
        NativeBridge.mv(new Object[]{1474, this, isComplete});
    }
    /**
     * The three onAdListener overloads differ only in the type of the second parameter, and each
     * uses its own selector. Java picks the overload at compile time from the static argument
     * type, so a bare null second argument is ambiguous and will not compile without a cast.
     */
    public void onAdListener(AdEvent adEvent, List barrageItemList) {
        NativeBridge.mv(new Object[]{1484, this, adEvent, barrageItemList});
    }
    public void onAdListener(AdEvent adEvent, CustomBootAdBean customBootAdBean) {
        NativeBridge.mv(new Object[]{1483, this, adEvent, customBootAdBean});
    }
    public void onAdListener(AdEvent tag, AdWidgetInfoImp infoImp) {
        NativeBridge.mv(new Object[]{1482, this, tag, infoImp});
    }
    /**
     * The raw List is forwarded without looking at its elements.
     */
    public void onADLoaded(List imageBeans) {
        NativeBridge.mv(new Object[]{1481, this, imageBeans});
    }
    public boolean isContentPlaying() {
        return NativeBridge.mz(new Object[]{1475, this});
    }
    public boolean isContentResourceAvailable() {
        return NativeBridge.mz(new Object[]{1476, this});
    }
    /**
     * The overload chosen decides the selector: the two-argument form also hands over the
     * AdProvider. Both cast the bridge result to ViewGroup, and null passes that cast.
     */
    public ViewGroup getAdViewParentCover(AdEvent adEvent, AdProvider mgLivePlayer) {
        return (ViewGroup) NativeBridge.mo(new Object[]{1464, this, adEvent, mgLivePlayer});
    }
    public ViewGroup getAdViewParentCover(AdEvent adEvent) {
        return (ViewGroup) NativeBridge.mo(new Object[]{1463, this, adEvent});
    }
    public void onPCornerPrepared(AdRenderer2 adRenderer2) {
        NativeBridge.mv(new Object[]{1485, this, adRenderer2});
    }
    public boolean isMutilScreen() {
        return NativeBridge.mz(new Object[]{1478, this});
    }
    /**
     * cache and quality are boxed as Integers and passed on without validation; the returned
     * object is cast to Bitmap.
     */
    public Bitmap getSnapshot(int cache, int quality) {
        return (Bitmap) NativeBridge.mo(new Object[]{1469, this, cache, quality});
    }
    public int getVideoFormat() {
        return NativeBridge.mi(new Object[]{1470, this});
    }
    /**
     * All four arguments, including both enums, are forwarded as given; appId and path are not
     * checked for null or empty.
     */
    public void gotoMiniProgram(MiniProgramType miniProgramType, String appId, String path, AwayAppType awayAppType) {
        NativeBridge.mv(new Object[]{1473, this, miniProgramType, appId, path, awayAppType});
    }
    public int getVideoHeight() {
        return NativeBridge.mi(new Object[]{1471, this});
    }
    public int getVideoWidth() {
        return NativeBridge.mi(new Object[]{1472, this});
    }
    public boolean isFullScreen() {
        return NativeBridge.mz(new Object[]{1477, this});
    }
    public boolean canDisplayFloatAd() {
        return NativeBridge.mz(new Object[]{1462, this});
    }

    /**
     * There is a single constant, so any non-null MiniProgramType argument is TYPE_MINIPROGRAM.
     */
    public enum MiniProgramType
    {
        TYPE_MINIPROGRAM,
    }

    /**
     * The order of the constants fixes each value's ordinal and its place in values(); inserting
     * or moving a constant changes both for any code that uses them.
     */
    public enum AdEvent{
        /**-------------对外开发的事件---------------**/
        START_POSITIVE_REQUESTED,//播放右下角广告
        ON_CLICK_AUTOPLAYERVIEW, //点击内容窗口
        VIP_START_POSITIVE_REQUESTED, //正片开始播放
        PAUSE_POSITIVE_REQUESTED, //正片暂停
        START_PLAY_AD, //广告开始播放
        RESUME_POSITIVE_REQUESTED, //开始置右底的gif广告
        ON_FOCUSHEAD_COMPLETE, //焦点图播放完毕
        FULLSCREEN_REQUESTED, //全屏
        USER_CLICK_FREEICON_REQUESTED, //用户点击免广告
        BACK_BUTTON_REQUEST, //返回
        PLAYER_PROGRESS_UPDATE, //播放器进度更新通知广告层

        //事件由应用通知广告sdk内核，直接走pcv
        ON_RESUME_BYUSER,     //应用层调用resume方法
        ON_PAUSE_BYUSER,      //应用层调用pause方法
        AD_PLAYER_FREE_NOTICE, //禁止显示和启动所有的广告(不播放正片广告)
        AD_REQUEST_SUCCESS, //请求广告成功后，应用与广告层进行交互，此时广告层的后续工作（播放，显示什么广告）均交给播放层，播放层根据情况进行指定
        AD_REQUEST_FAIL,    //广告请求失败之后通知播放层进行处理
        AD_PRE_REQUEST_REACTDATA_SUCCESS, //广告前置请求数据返回
        AD_PLAYER_ON_FIRST_FRAME,   //视频帧首播之后，告知播放器，预加载下一视频资源
        AD_BACK_PICTURE_IS_SHOW,    //开机露底广告图显示
        AD_REQUEST_NET_CALLBACK,    //返回预请求 广告的接口

        /**--------------内部使用事件-----------------**/
        VIDEO_AD_START,
        AD_FINISH,
        CLOSE_AD,
        PRE_AD_PLAYER_ERROR,
        PRE_AD_PLAY_COMPLETE,
        NO_PRE_AD,
        JUMP_VIP,
        JUMP_SCHEMA,//跳转到第三方
        JUMP_HARFSCREEN_SCHEMA,//竖版jumpUrl 跳转
        JUMP_SHOWTIME_HARFSCREEN_SCHEMA,//竖版showUrl 跳转
        LOAD_HARFSCREEN_SCHEMA,
        AD_COUNTDOWN_NOTIFY, //广告播放倒计时通知
        /**
         * Referencing the next constant produces a deprecation warning at compile time.
         */
        @Deprecated
        RENDER_FLOAT_WEBVIEW_NOTIFY,//请求热区信息
        DESPEAR_FLOAT_SCHEME_NOTIFY,//隐藏浮层scheme 数据
        RENDER_FLOAT_SCHEME_NOTIFY, //请求热区scheme信息
        DESPEAR_FLOAT_NOTIFY,//消失热区
        ALL_FLOAT_DESPEAR_NOTIFY,//全部尽数消失
        APPEAR_FLOAT_NOTIFY,//展现热区
        AD_RENDER_READY,//内核渲染器执行前期准备完毕
        AD_RENDER_SUCCESS,//内核渲染器执行第一次渲染成功
        AD_RENDER_FAIL,//内核渲染器执行第一次渲染失败
        AD_PAUSED_SUCCESS, //内核渲染器通知播放器暂停（播放监测）
        AD_HAS_AIAD, //AI融合广告出现
        AD_NO_AIAD, //AI融合广告消失
        AD_HAS_ADS, //文字广告出现
        AD_NO_ADS, //文字广告消失
        AD_REQUEST_START_SHOWTIME, //秀场广告开始
        AD_REQUEST_FINISH_SHOWTIME, //秀场广告结束
        AD_REQUEST_CLOSE_CLICKURL, //点击秀场广告关闭按钮
        AD_HAS_FOCUS,//显示聚焦图
        START_PLAY_SLIDE_AD,//广告开始播放
        SLIDE_AD_FINISH,//广告播放完成
        SLIDE_AD_PLAY_ERROR,//广告播放异常
        CLOSE_PAUSE_AD,//暂停广告被关闭
        AD_REQUEST_HALF_COVER,//请求半屏暂停广告
        AD_REQUEST_FULL_COVER,//请求全屏暂停广告
        AD_COVER_FINISH,//暂停广告结束
        AD_COVER_START,//暂停广告开始
        AD_INTERACTION_START,//超清广告开始
        AD_INTERACTION_OVER,//超清广告结束

        SHOW_MANGO_WIKI_SCHEME_NOTIFY, // 显示百科入口
        DISPEAR_MANGO_WIKI_SCHEME_NOTIFY, // 隐藏百科入口
        AD_REQUEST_SHRINK_SIZE,//请求缩小半屏广告
        AD_REQUEST_RESUME_SIZE,//请求恢复半屏广告
        AD_REQUEST_TOUCH_EVENT,//内核开机广告请求用户点击
        AD_RELEASE_TOUCH_EVENT,//内核开机广告请求用户取消点击
        AD_VIP_TEXT_SHOW_EVENT,// 会员免广专用 -- 处理文字滚动角标的可见
        AD_NOTIFY_DIANA,// 会员免广专用 -- 通知diana不能上报曝光
        AD_NOTIFY_HIDE_HALF_WEB, //收藏，引流等按钮事件触发半屏隐藏
        IMAX_BOOT_JUMP,//imax开机跳转
        AD_BACK_PICTURE_IS_FINISH, //秀场开机封面结束
        HALFSCREEN_REQUESTED,//惊喜购展现
        AD_COUNT_CLICK,// 点击倒计时按钮
        AD_PAUSEAD_REPLAYER, // 已经休眠，又开始playSource
        AD_PREPARED,// 播放器启动完成事件
        IMAGE_AD_START ;// 图片广告开始

    }
}
