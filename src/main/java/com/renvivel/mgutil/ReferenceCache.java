/*
 * Tracks references to objects of type T, with queries, cleanup and clearing all done by the
 * native bridge on this instance.
 */
package com.renvivel.mgutil;

import java.lang.ref.Reference;
import java.lang.ref.ReferenceQueue;
import java.util.LinkedList;
import java.util.List;

import com.cyvenor.nativebridge.NativeBridge;

public class ReferenceCache<T> {
  /**
   * A ReferenceQueue is where the garbage collector enqueues references registered with it once
   * their referents are cleared.
   */
  private final ReferenceQueue<T> referenceQueue = new ReferenceQueue();
  /**
   * The class itself only creates this list and the queue; every method passes the instance to the
   * bridge.
   */
  private final List<Reference<T>> references = new LinkedList();

  public ReferenceCache() {
  }

  public List getReferences() {
    return (List) NativeBridge.mo(new Object[]{2869, this});
  }

  public boolean contains(Object objectToFetch) {
    return NativeBridge.mz(new Object[]{2870, this, objectToFetch});
  }

  public void cleanUp() {
    NativeBridge.mv(new Object[]{2871, this});
  }

  public void clear() {
    NativeBridge.mv(new Object[]{2872, this});
  }
}
