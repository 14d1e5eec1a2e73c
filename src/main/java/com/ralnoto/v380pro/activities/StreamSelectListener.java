/*
 * Handles a stream choice made in a MultiPlayActivity's popup. It closes the popup and switches
 * the stream of the currently selected window. It refreshes the stream view only for platform
 * types at or above DEVICE_PLATFORM_TYPE_NEW.
 */
package com.ralnoto.v380pro.activities;

import com.ralnoto.sdk.defines.Defines;
import com.ralnoto.v380pro.widgets.StreamSelectPopupWindow;

class StreamSelectListener implements StreamSelectPopupWindow.IOnClickListener {
    final MultiPlayActivity multiPlayActivity;

    StreamSelectListener(final MultiPlayActivity multiPlayActivity) {
        this.multiPlayActivity = multiPlayActivity;
    }

    @Override
    public void onStreamClick(int streamType) {
        multiPlayActivity.mStreamSelectPopupWindow.dismiss();
        multiPlayActivity.mMultiPlayer.changeStream(multiPlayActivity.mSelectedWindowIndex, streamType);
        if (this.multiPlayActivity.mLoginHandle.getPlatformType() >= Defines.DEVICE_PLATFORM_TYPE_NEW) {
            multiPlayActivity.changeStreamView(false, streamType);
        }
    }
}
