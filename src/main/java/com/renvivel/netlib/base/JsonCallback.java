/*
 * Turns a response envelope's data element into the type argument a concrete subclass gives
 * JsonCallback, and leaves success and error handling to that subclass. The target type is found
 * at parse time by walking the generic superclass chain, so every concrete subclass needs a real
 * type argument somewhere above it. Lifecycle calls (onResult, onFailure, cancel, attachRequest,
 * detachRequest) and the tag and timing accessors go to NativeBridge with the instance.
 */
package com.renvivel.netlib.base;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.internal.$Gson$Types;
import com.renvivel.netlib.json.JsonModel;
import com.renvivel.netlib.json.JsonUtils;
import com.renvivel.netlib.json.JsonVoid;
import com.cyvenor.mi.ad.ResultCallback;
import com.cyvenor.nativebridge.NativeBridge;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.List;

public abstract class JsonCallback<jsonclasstype extends Object> extends ResultCallback {
  private long    endTime;
  private long    startTime;
  private String  requestUrl;
  private jsonclasstype result;
  private boolean cancelled =false;
  private String requestTag="";

  /**
   * Chooses a conversion by the resolved type. JsonVoid yields a new anonymous JsonVoid and
   * ignores the data. String yields the element's JSON text. JsonObject casts the element. A List
   * of a JsonModel class reads an array. Any other type goes to JsonUtils.fromJsonNullable.
   */
  private jsonclasstype parseElement(JsonElement json) {
    Type mType = getResponseType(getClass());
    if (mType == JsonVoid.class) {
      return (jsonclasstype)new JsonVoid() { };

    }
    if (mType == String.class) {
      // toString gives serialized JSON, so a string primitive ok comes back as the text "ok",
      // quotes included.
      return (jsonclasstype)json.toString();
    }
    if (mType == JsonObject.class) {
      return (jsonclasstype)json.getAsJsonObject();
    }
    if ((mType instanceof ParameterizedType)) {
      ParameterizedType type = (ParameterizedType)mType;
      Type rawType = type.getRawType();
      Type[] types = type.getActualTypeArguments();
      // isAssignableFrom(List.class) matches List itself or a supertype such as Collection, but
      // not ArrayList. This branch is taken only when there is exactly one type argument and it is
      // a JsonModel class.
      if ((rawType instanceof Class)&&((Class)rawType).isAssignableFrom(List.class)&&types.length == 1) {
        if ((types[0] instanceof Class)&&JsonModel.class.isAssignableFrom((Class)types[0])) {
          if (json.isJsonArray())
            return (jsonclasstype)JsonUtils.fromJsonArray(json.getAsJsonArray(), types[0]);
          // When data is an object rather than an array, the list is read from the member whose
          // key equals getRequestUrl(). A missing key makes get return null, and the next call
          // then throws a NullPointerException.
          return (jsonclasstype)JsonUtils.fromJsonArray(json.getAsJsonObject().get(getRequestUrl()).getAsJsonArray(),
              types[0]);
        }
      }
    }
    return (jsonclasstype)JsonUtils.fromJsonNullable(json, mType);
  }

  // Resolves the type argument given to the nearest parameterized superclass.
  public static Type getResponseType(Class<?> paramClass) {
    Type type;
    Type typeArgument;
    // Steps past plain Class superclasses until a ParameterizedType appears. For example, with A
    // extends B and B extends JsonCallback<Foo>, it passes B, stops at JsonCallback<Foo> and
    // returns Foo. Reaching Object means no type argument was given, so it throws.
    for (type= paramClass.getGenericSuperclass(); (type instanceof Class); type = ((Class)type).getGenericSuperclass()) {
      if (type != Object.class) {
      } else {
        throw new RuntimeException(paramClass.getName() + " extends " + paramClass.getSuperclass().getName() + ": missing type parameter.");
      }
    }
    typeArgument = ((ParameterizedType) type).getActualTypeArguments()[0];
    // canonicalize returns a plain class unchanged, so the identity checks against JsonVoid,
    // String and JsonObject in parseElement still work.
    return $Gson$Types.canonicalize(typeArgument);
  }

  protected jsonclasstype parseResponse(FzHttpResponseObject paramFzHttpResponseObject) {
    return parseElement(paramFzHttpResponseObject.data);
  }


  public void attachRequest(ApiTask paramApiTask) {
    NativeBridge.mv(new Object[]{8712, this, paramApiTask});
  }

  @Override
  protected void onResult(Object paramObject) {
    NativeBridge.mv(new Object[]{8713, this, paramObject});
  }

  public void setRequestTag(String paramString) {
    NativeBridge.mv(new Object[]{8714, this, paramString});
  }

  public void setCancelled(boolean paramBoolean) {
    NativeBridge.mv(new Object[]{8715, this, paramBoolean});
  }

  protected String getRequestUrl() {
    return (String)NativeBridge.mo(new Object[]{8716, this});
  }

  protected void detachRequest(ApiTask paramApiTask) {
    NativeBridge.mv(new Object[]{8717, this, paramApiTask});
  }

  public abstract void onError(int paramInt1, int paramInt2, String paramString1, Throwable paramThrowable, String paramString2);

  public abstract void onSuccess(jsonclasstype paramJsonType);

  public long getStartTime() {
    return NativeBridge.mj(new Object[]{8718, this});
  }

  @Override
  public void onFailure(Object paramObject) {
    NativeBridge.mv(new Object[]{8719, this, paramObject});
  }

  public void cancel() {
    NativeBridge.mv(new Object[]{8720, this});
  }

  public long getEndTime() {
    return NativeBridge.mj(new Object[]{8721, this});
  }

  public long getDuration() {
    return NativeBridge.mj(new Object[]{8722, this});
  }

  public String getRequestTag() {
    return (String) NativeBridge.mo(new Object[]{8723, this});
  }

  public String getBaseUrl(){
    return (String) NativeBridge.mo(new Object[]{8724, this});
  }

  public boolean isCancelled() {
    return NativeBridge.mz(new Object[]{8725, this});
  }
}
