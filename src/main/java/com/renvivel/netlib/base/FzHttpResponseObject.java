/*
 * Models a JSON-serializable response envelope: a raw data element plus a code, an error code,
 * messages and an exception. Its accessors hand the instance and argument to NativeBridge instead
 * of reading or writing the fields in Java.
 */
package com.renvivel.netlib.base;

import com.google.gson.JsonElement;
import com.renvivel.netlib.json.JsonModel;
import com.cyvenor.nativebridge.NativeBridge;

import java.io.Serializable;

public class FzHttpResponseObject implements JsonModel, Serializable {
  /**
   * The data is kept as a raw JsonElement so that JsonCallback.parseResponse can read it directly
   * and convert it to the callback's declared type.
   */
  public JsonElement data;
  private int err_code = 0;
  private int code = 0;
  private String msg;
  private String err_msg;
  private Exception exception;

  public int getCode() {
    return NativeBridge.mi(new Object[]{762, this});
  }

  public Exception getException() {
    return (Exception) NativeBridge.mo(new Object[]{763, this});
  }

  public String getMsg() {
    return (String) NativeBridge.mo(new Object[]{764, this});
  }

  public void setCode(int code) {
    NativeBridge.mv(new Object[]{765, this, code});
  }

  public void setErrorCode(int paramInt) {
    NativeBridge.mv(new Object[]{766, this, paramInt});
  }

  public void setErrorMsg(String paramString) {
    NativeBridge.mv(new Object[]{767, this, paramString});
  }

  public FzHttpResponseObject setException(Exception paramException) {
    return (FzHttpResponseObject) NativeBridge.mo(new Object[]{768, this, paramException});
  }

  public void setMsg(String paramString) {
    NativeBridge.mv(new Object[]{769, this, paramString});
  }
}
