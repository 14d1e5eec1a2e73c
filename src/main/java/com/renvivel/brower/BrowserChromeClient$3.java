/*
 * Dialog click listener that holds an EditText alongside the client and JsPromptResult; onClick
 * passes a fixed integer, itself, the dialog and the boxed button index to NativeBridge, so input
 * and result travel only inside the listener.
 */
package com.renvivel.brower;

import android.content.DialogInterface;
import android.webkit.JsPromptResult;
import android.widget.EditText;
import com.cyvenor.nativebridge.NativeBridge;

class BrowserChromeClient$3 implements DialogInterface.OnClickListener {
    final BrowserChromeClient chromeClient;
    final JsPromptResult result;
    final EditText input;

    BrowserChromeClient$3(BrowserChromeClient chromeClient, JsPromptResult result, EditText input) {
        this.chromeClient = chromeClient;
        this.result = result;
        this.input = input;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        NativeBridge.mv(new Object[]{3489, this, dialog, which});
    }
}
