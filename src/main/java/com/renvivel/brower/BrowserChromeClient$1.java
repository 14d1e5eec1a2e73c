/*
 * Dialog click listener holding a chrome client and a pending JsResult; each click hands
 * NativeBridge a fixed integer, this listener, the dialog and the boxed button index.
 */
package com.renvivel.brower;

import android.content.DialogInterface;
import android.webkit.JsResult;
import com.cyvenor.nativebridge.NativeBridge;

class BrowserChromeClient$1 implements DialogInterface.OnClickListener {
    final BrowserChromeClient chromeClient;
    final JsResult result;

    BrowserChromeClient$1(BrowserChromeClient chromeClient, JsResult result) {
        this.chromeClient = chromeClient;
        this.result = result;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        NativeBridge.mv(new Object[]{3391, this, dialog, which});
    }
}
