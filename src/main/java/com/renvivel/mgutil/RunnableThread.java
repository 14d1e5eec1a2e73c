/*
 * A Thread that keeps a Runnable and passes itself to the native bridge when run executes.
 */
package com.renvivel.mgutil;

import com.cyvenor.nativebridge.NativeBridge;

final class RunnableThread extends Thread {
  final Runnable runnable;

  RunnableThread(Runnable runnable) {
    this.runnable = runnable;
  }

  @Override
  public void run() {
    NativeBridge.mv(new Object[]{4667, this});
  }
}
