/*
 * Declares static helpers whose signatures take a Context, AdRequest2 requests, render and view
 * configuration, and view state. They return URL strings, parameter maps, JSON objects,
 * StringBuilders or ints. Every body is one NativeBridge call under a literal code from 5157 to
 * 5189. It uses mi for int results, mv for void methods, and mo for object results cast to String,
 * Map, JSONObject or StringBuilder. A mismatch between the bridge result and the cast type raises
 * ClassCastException at the caller.
 */
package com.cyvenor.mi.ad;

import android.content.Context;

import java.util.Map;

import org.json.JSONObject;

import com.teltenix.model.AdRenderConfig;
import com.teltenix.platform.view.AdViewState;
import com.cyvenor.nativebridge.NativeBridge;

public class AdUrlBuilder {
  private static final String TAG="com.cyvenor.mi.obf.fl";
  /**
   * mi returns an int directly, so no cast is applied and no null can come back.
   */
  private static int getPlaybackTime() {
    return NativeBridge.mi(new Object[]{5157});
  }

  /**
   * Public counterpart to getViewDuration. It passes only the config, where getViewDuration also
   * passes an AdViewState, under codes 5158 and 5159.
   */
  public static int getAdDuration(AdViewConfig config) {
    return NativeBridge.mi(new Object[]{5158, config});
  }

  private static int getViewDuration(AdViewConfig config, AdViewState state) {
    return NativeBridge.mi(new Object[]{5159, config, state});
  }

  private static String getAdUrl(AdRenderConfig config) {
    return (String) NativeBridge.mo(new Object[]{5160, config});
  }

  public static String getAdParams(AdRequest2 req) {
    return (String) NativeBridge.mo(new Object[]{5161, req});
  }

  private static String getViewParams(AdRequest2 req, AdViewState state) {
    return (String) NativeBridge.mo(new Object[]{5162, req, state});
  }


  /**
   * tag, type and adSource are boxed to Integer. The array keeps the parameter order url, ctx,
   * request, state, tag, type, adSource, config, so changing the parameter list requires the same
   * change inside the array.
   */
  public static String buildUrl(String url, Context ctx, AdRequest2 request, AdViewState state,
                                int tag, int type,int adSource,
                                AdViewConfig config) {
    return (String) NativeBridge.mo(new Object[]{5163, url, ctx, request, state, tag, type, adSource, config});
  }

  /**
   * The returned builder is whatever the bridge call yields, cast to StringBuilder, so callers
   * should use the return value rather than assume sb itself was modified.
   */
  public static StringBuilder appendParams(StringBuilder sb, int width, int height, String adParams,
                                           int tt, int sessionId, String sessionKey, Context ctx) {
    return (StringBuilder) NativeBridge.mo(new Object[]{5164, sb, width, height, adParams, tt, sessionId, sessionKey, ctx});
  }

  /**
   * Has the same layout as appendParams, with adExtras inserted right after adParams, under code
   * 5165 instead of 5164.
   */
  public static StringBuilder appendExtraParams(StringBuilder sb, int width, int height, String adParams, String adExtras,
                                                int tt, int sessionId, String sessionKey, Context ctx) {
    return (StringBuilder) NativeBridge.mo(new Object[]{5165, sb, width, height, adParams, adExtras, tt, sessionId, sessionKey, ctx});
  }

  public static Map getRequestParams(Context ctx, AdRenderConfig adRenderConfig) {
    return (Map) NativeBridge.mo(new Object[]{5166, ctx, adRenderConfig});
  }

  /**
   * Takes the arguments of getRequestParams plus an AdViewConfig, under 5167 rather than 5166.
   */
  public static Map getRequestParamsWithCw(Context ctx, AdRenderConfig adRenderConfig, AdViewConfig adViewConfig) {
    return (Map) NativeBridge.mo(new Object[]{5167, ctx, adRenderConfig, adViewConfig});
  }

  public static Map getCwParams(Context ctx, AdViewConfig config, String sk) {
    return (Map) NativeBridge.mo(new Object[]{5168, ctx, config, sk});
  }

  public static Map getFqParams(Context ctx, AdRequest2 request, String params, int extra) {
    return (Map) NativeBridge.mo(new Object[]{5169, ctx, request, params, extra});
  }

  /**
   * Differs from getFqParams only in the last argument: the boolean isDelayReq is boxed to
   * Boolean, where getFqParams boxes an int extra to Integer.
   */
  public static Map getFqFlagParams(Context ctx, AdRequest2 request, String params, boolean isDelayReq) {
    return (Map) NativeBridge.mo(new Object[]{5170, ctx, request, params, isDelayReq});
  }

  private static JSONObject getContextJson(Context ctx) {
    return (JSONObject) NativeBridge.mo(new Object[]{5171, ctx});
  }

  private static JSONObject getContextIndexJson(Context ctx, int index) {
    return (JSONObject) NativeBridge.mo(new Object[]{5172, ctx, index});
  }

  private static JSONObject getFqJson(AdRequest2 request, String fqParams, int extra) {
    return (JSONObject) NativeBridge.mo(new Object[]{5173, request, fqParams, extra});
  }

  /**
   * Codes are not assigned in declaration order here. getFqExtJson uses 5184, while the next
   * method, getSizeJson, uses 5174.
   */
  private static JSONObject getFqExtJson(AdRequest2 request) {
    return (JSONObject) NativeBridge.mo(new Object[]{5184, request});
  }

  /**
   * Six arguments go into the array, with ot, tt, tv and td boxed to Integer, between type and
   * state.
   */
  private static JSONObject getSizeJson(String type, int ot, int tt, int tv, int td, AdViewState state) {
    return (JSONObject) NativeBridge.mo(new Object[]{5174, type, ot, tt, tv, td, state});
  }

  private static JSONObject wrapJson(JSONObject value) {
    return (JSONObject) NativeBridge.mo(new Object[]{5175, value});
  }

  private static void putContextInfo(Context ctx, JSONObject target) {
    NativeBridge.mv(new Object[]{5176, ctx, target});
  }

  /**
   * The long time is boxed to Long before the call.
   */
  private static void putTimeInfo(JSONObject target, long time) {
    NativeBridge.mv(new Object[]{5177, target, time});
  }

  /**
   * Takes the target JSON first and the Context second, the reverse of putContextInfo, so swapping
   * the arguments at a call site would not compile.
   */
  private static void putDeviceInfo(JSONObject dst, Context ctx) {
    NativeBridge.mv(new Object[]{5178, dst, ctx});
  }

  /**
   * This is a separate method from AdPlatformInfo.getUserAgent, using code 5179 instead of 4926.
   */
  private static String getUserAgent() {
    return (String) NativeBridge.mo(new Object[]{5179});
  }

  private static String getFqId(AdRequest2 request) {
    return (String) NativeBridge.mo(new Object[]{5180, request});
  }

  /**
   * getFqName and getFqType use 5188 and 5189, the highest codes in this class, despite appearing
   * mid-file.
   */
  private static String getFqName(AdRequest2 request) {
    return (String) NativeBridge.mo(new Object[]{5188, request});
  }

  private static String getFqType(AdRequest2 request) {
    return (String) NativeBridge.mo(new Object[]{5189, request});
  }

  private static int getScreenWidth() {
    return NativeBridge.mi(new Object[]{5185});
  }

  /**
   * Takes a context, render config and view config, under code 5181.
   */
  public static Map getFullParams(Context ctx, AdRenderConfig req, AdViewConfig config) {
    return (Map) NativeBridge.mo(new Object[]{5181, ctx, req, config});
  }

  private static JSONObject getCwJson(AdViewConfig config) {
    return (JSONObject) NativeBridge.mo(new Object[]{5182, config});
  }
  
  /**
   * Returns a String from code 5183, while appendParams receives its sessionId as an int.
   */
  private static String getSessionId(){
    return (String) NativeBridge.mo(new Object[]{5183});
  }

  private static JSONObject getFqExtraJson(AdRequest2 request) {
    return (JSONObject) NativeBridge.mo(new Object[]{5186, request});
  }

  /**
   * The last method, using code 5187, one below getFqName at 5188.
   */
  private static JSONObject getFqMetaJson(AdRequest2 request) {
    return (JSONObject) NativeBridge.mo(new Object[]{5187, request});
  }
}
