/*
 * Extends BaseJsonParse with the fields of a share binding reply: device and share ids, the
 * sharing user's id, a permission value held as long, pver, and two strings mqsl and rk. The
 * getters and setters copy values in and out with no checks.
 */
package com.ralnoto.v380pro.json;

public class ShareBindCodeJsonParse extends BaseJsonParse {
  private int device_id;
  private int share_id;
  /**
   * permission is the only long field here, so values beyond the int range fit and pass through
   * getPermission unchanged.
   */
  private long permission;
  private int pver;
  private int from_user_id;
  private String mqsl;
  private String rk;

  public int getShare_id() {
    return share_id;
  }

  public void setShare_id(int share_id) {
    this.share_id = share_id;
  }

  public int getDevice_id() {
    return device_id;
  }

  public void setDevice_id(int device_id) {
    this.device_id = device_id;
  }

  public long getPermission() {
    return permission;
  }

  public void setPermission(long permission) {
    this.permission = permission;
  }

  public int getPver() {
    return pver;
  }

  public void setPver(int pver) {
    this.pver = pver;
  }
  public int getFrom_user_id() {
    return from_user_id;
  }

  public void setFrom_user_id(int from_user_id) {
    this.from_user_id = from_user_id;
  }
  public String getMqsl() {
    return mqsl;
  }

  public void setMqsl(String mqsl) {
    this.mqsl = mqsl;
  }
  public String getRk() {
    return rk;
  }

  public void setRk(String rk) {
    this.rk = rk;
  }

}
