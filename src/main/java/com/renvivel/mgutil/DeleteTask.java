/*
 * A timer task that keeps one path and passes itself to the native bridge each time the timer
 * fires.
 */
package com.renvivel.mgutil;

import java.util.TimerTask;

import com.cyvenor.nativebridge.NativeBridge;

final class DeleteTask extends TimerTask {
  final String path;

  DeleteTask(String path) {
    this.path = path;
  }

  @Override
  public void run() {
    NativeBridge.mv(new Object[]{2250, this});
  }
}
