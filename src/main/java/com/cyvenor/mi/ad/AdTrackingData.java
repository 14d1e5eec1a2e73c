/*
 * Holds a media URL along with per-event lists of tracking URLs covering impression, click, start,
 * quartiles, complete, pause, skip and error. Only the constructor writes a field directly. Every
 * getter and setter instead sends this object and its argument to NativeBridge under a literal
 * code from 5359 to 5385, using mo for getters and mv for setters. The accessors take and return
 * raw List, so the String element type of the fields is not enforced at compile time.
 */
package com.cyvenor.mi.ad;

import java.util.List;

import com.cyvenor.nativebridge.NativeBridge;

public class AdTrackingData {
  private String url;
  /**
   * This is a boxed Long, so it can hold null. Unboxing a null getDuration result into a long
   * would throw NullPointerException.
   */
  private Long duration;
  private String title;
  private String type;

  private List<String> impressUrls;
  private List<String> clickUrls;
  private List<String> startUrls;
  private List<String> firstQuartileUrls;
  private List<String> midpointUrls;
  private List<String> thirdQuartileUrls;
  private List<String> completeUrls;
  private List<String> pauseUrls;
  private List<String> skipUrls;
  private List<String> errorUrls;

  private String channel;

  /**
   * The constructor assigns url directly. Even straight after construction, getUrl still obtains
   * its value from the bridge under code 5359 rather than from this field.
   */
  public AdTrackingData(String url) {
    this.url = url;
  }

  public String getUrl() {
    return (String) NativeBridge.mo(new Object[]{5359, this});
  }

  /**
   * Codes follow method order, not field order. For example, setImpressUrls at 5362 comes after
   * setUrl at 5361, even though url precedes impressUrls among the fields.
   */
  public void setImpressUrls(List impressUrls) {
    NativeBridge.mv(new Object[]{5362, this, impressUrls});
  }

  /**
   * Duration is passed as a Long object, and null is placed into the array unchanged.
   */
  public void setDuration(Long duration) {
    NativeBridge.mv(new Object[]{5360, this, duration});
  }

  public void setUrl(String url) {
    NativeBridge.mv(new Object[]{5361, this, url});
  }

  public String getTitle() {
    return (String) NativeBridge.mo(new Object[]{5363, this});
  }

  public void setClickUrls(List clickUrls) {
    NativeBridge.mv(new Object[]{5365, this, clickUrls});
  }

  public void setTitle(String title) {
    NativeBridge.mv(new Object[]{5364, this, title});
  }

  /**
   * The impression-list getter uses 5366, four codes after its setter at 5362.
   */
  public List getImpressUrls() {
    return (List) NativeBridge.mo(new Object[]{5366, this});
  }

  public void setStartUrls(List startUrls) {
    NativeBridge.mv(new Object[]{5368, this, startUrls});
  }

  public void setType(String type) {
    NativeBridge.mv(new Object[]{5367, this, type});
  }

  public List getClickUrls() {
    return (List) NativeBridge.mo(new Object[]{5369, this});
  }

  /**
   * The quartile setters use 5370, 5372 and 5374, each followed one or more codes later by the
   * matching getter at 5373, 5375 and 5377.
   */
  public void setFirstQuartileUrls(List firstQuartileUrls) {
    NativeBridge.mv(new Object[]{5370, this, firstQuartileUrls});
  }

  public List getStartUrls() {
    return (List) NativeBridge.mo(new Object[]{5371, this});
  }

  public void setMidpointUrls(List midpointUrls) {
    NativeBridge.mv(new Object[]{5372, this, midpointUrls});
  }

  public List getFirstQuartileUrls() {
    return (List) NativeBridge.mo(new Object[]{5373, this});
  }

  public void setThirdQuartileUrls(List thirdQuartileUrls) {
    NativeBridge.mv(new Object[]{5374, this, thirdQuartileUrls});
  }

  public List getMidpointUrls() {
    return (List) NativeBridge.mo(new Object[]{5375, this});
  }

  public void setCompleteUrls(List completeUrls) {
    NativeBridge.mv(new Object[]{5376, this, completeUrls});
  }

  public List getThirdQuartileUrls() {
    return (List) NativeBridge.mo(new Object[]{5377, this});
  }

  public void setPauseUrls(List pauseUrls) {
    NativeBridge.mv(new Object[]{5378, this, pauseUrls});
  }

  public List getCompleteUrls() {
    return (List) NativeBridge.mo(new Object[]{5379, this});
  }

  public void setSkipUrls(List skipUrls) {
    NativeBridge.mv(new Object[]{5380, this, skipUrls});
  }

  public List getPauseUrls() {
    return (List) NativeBridge.mo(new Object[]{5381, this});
  }

  /**
   * setErrorUrls uses 5382, and its getter is the last code of this class, 5385.
   */
  public void setErrorUrls(List errorUrls) {
    NativeBridge.mv(new Object[]{5382, this, errorUrls});
  }

  public List getSkipUrls() {
    return (List) NativeBridge.mo(new Object[]{5383, this});
  }

  /**
   * getDuration uses 5384, far from setDuration at 5360, so the pairs cannot be inferred from
   * adjacency.
   */
  public Long getDuration() {
    return (Long) NativeBridge.mo(new Object[]{5384, this});
  }

  public List getErrorUrls() {
    return (List) NativeBridge.mo(new Object[]{5385, this});
  }
}
