package com.renvivel.mgutil;

import android.text.TextUtils;

import com.cyvenor.nativebridge.NativeBridge;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * A thread factory that can specify the thread name when the thread is created.
 */
public class NamedThreadFactory implements ThreadFactory {
  /**
   * Shared by every factory, so each new factory takes the next pool number: the first gets 1, the
   * second 2.
   */
  private static final AtomicInteger poolNumber = new AtomicInteger(1);
  private final ThreadGroup group;
  /**
   * Per-factory counter that starts at 1; newThread leaves it to the bridge.
   */
  private final AtomicInteger threadNumber = new AtomicInteger(1);
  private final String namePrefix;

  NamedThreadFactory(String name) {
    SecurityManager s = System.getSecurityManager();
    // Uses the installed SecurityManager's thread group if there is one, otherwise the group of
    // the thread running the constructor.
    this.group = (s != null) ? s.getThreadGroup() : Thread.currentThread().getThreadGroup();

    // TextUtils.isEmpty is true for both null and "", so either gets the built-in prefix, for
    // example "mgmi_a-1-thread-"; the name "io" in the second factory yields "io-2-thread-".
    if (TextUtils.isEmpty(name)) {
      namePrefix = "mgmi_a-" +
          poolNumber.getAndIncrement() +
          "-thread-";
    } else {
      namePrefix = name + "-" +
          poolNumber.getAndIncrement() + "-thread-";
    }
  }

  @Override
  public Thread newThread(Runnable runnable) {
    return (Thread) NativeBridge.mo(new Object[]{2656, this, runnable});
  }
}
