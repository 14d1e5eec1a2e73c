/*
 * Holds a tag for a task whose result type is FzHttpResponseObject. The constructor stores the
 * tag. The getters and setter pass the instance to NativeBridge and cast what comes back.
 */
package com.renvivel.netlib.base;

import com.cyvenor.mi.ad.TaskResult;
import com.cyvenor.nativebridge.NativeBridge;

public class ApiTask extends TaskResult<FzHttpResponseObject> {
  private String tag;
  private int    retryCount;

  public ApiTask(String paramString) {
    this.tag = paramString;
  }

  public int getRetryCount() {
    return NativeBridge.mi(new Object[]{8543, this});
  }

  public ApiTask setRetryCount(int paramInt) {
    return (ApiTask) NativeBridge.mo(new Object[]{8544, this, paramInt});
  }

  public String getTag() {
    return (String) NativeBridge.mo(new Object[]{8545, this});
  }
}
