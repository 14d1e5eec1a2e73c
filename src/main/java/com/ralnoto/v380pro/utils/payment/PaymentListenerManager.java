/*
 * Keeps a static list of payment result listeners shared by every caller of the lazily created
 * singleton, and broadcasts a success, cancel or error event to each listener in the order it was
 * added.
 */
package com.ralnoto.v380pro.utils.payment;

import android.content.Context;

import java.util.ArrayList;

public class PaymentListenerManager {
  private static PaymentListenerManager instance;
  private static ArrayList<PaymentResultListener> resultList;
  private Context mContext;

  static {
    resultList = new ArrayList<>();
  }

  private PaymentListenerManager(Context context) {
  }

  public static synchronized PaymentListenerManager getInstance(Context context) {
    if (instance == null) {
      instance = new PaymentListenerManager(context);
    }
    return instance;
  }

  /**
   * A listener already in the list (by equals) is not added again, so each one hears an event
   * once.
   */
  public void addListener(PaymentResultListener callback) {
    if (!resultList.contains(callback))
      resultList.add(callback);
  }

  public void removeListener(PaymentResultListener callback) {
    if (resultList.contains(callback))
      resultList.remove(callback);
  }

  public void addSuccess() {
    // The list is walked directly, so a callback that adds or removes a listener during the loop
    // may make the iterator throw ConcurrentModificationException.
    for (PaymentResultListener callback : resultList) {
      callback.onPaySuccess();
    }
  }

  public void addCancel() {
    for (PaymentResultListener callback : resultList) {
      callback.onPayCancel();
    }
  }

  public void addError() {
    for (PaymentResultListener callback : resultList) {
          callback.onPayError();
        }
    }
}
