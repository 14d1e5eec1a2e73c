/*
 * Dialog click listener for a JavaScript prompt, holding a chrome client and a JsPromptResult;
 * onClick sends a fixed integer, this listener, the dialog and the boxed button index to
 * NativeBridge.
 */
package com.renvivel.brower;

import android.content.DialogInterface;
import android.webkit.JsPromptResult;
import com.cyvenor.nativebridge.NativeBridge;

class BrowserChromeClient$2 implements DialogInterface.OnClickListener {
    final BrowserChromeClient chromeClient;
    final JsPromptResult result;

    BrowserChromeClient$2(BrowserChromeClient chromeClient, JsPromptResult result) {
        this.chromeClient = chromeClient;
        this.result = result;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        NativeBridge.mv(new Object[]{3447, this, dialog, which});
    }
}
