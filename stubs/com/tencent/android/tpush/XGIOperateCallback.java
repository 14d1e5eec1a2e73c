// Stand-in for com.tencent.android.tpush.XGIOperateCallback (Tencent push TPNS, not served on Maven Central).
package com.tencent.android.tpush;

/** The answer to a Tencent push operation. */
public interface XGIOperateCallback {

    void onSuccess(Object data, int flag);

    void onFail(Object data, int errCode, String msg);
}
