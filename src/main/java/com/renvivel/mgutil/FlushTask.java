/*
 * A timer task that holds a raw list and passes itself to the native bridge when the timer runs.
 */
package com.renvivel.mgutil;

import java.util.List;
import java.util.TimerTask;

import com.cyvenor.nativebridge.NativeBridge;

final class FlushTask extends TimerTask {
  final List files;

  FlushTask(List files) {
    this.files = files;
  }

  @Override
  public void run() {
    NativeBridge.mv(new Object[]{2653, this});
  }
}
