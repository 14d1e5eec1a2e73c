/*
 * An activity whose creation, resume, pause, stop, destroy and back-press handling each go to
 * NativeBridge.mv with a fixed integer selector and the activity itself, plus the saved state
 * bundle for creation; no lifecycle logic runs in Java here.
 */
package com.teltenix.activity;

import android.os.Bundle;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.cyvenor.nativebridge.NativeBridge;

/**
 * 激励视频详情activity
 */

public class IncentiveVideoActivity extends AppCompatActivity {

    private FrameLayout videoContainer;

    /**
     * Empty interface; IncentiveVideoManager keeps a field of this type.
     */
    public interface IncentiveListener {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        NativeBridge.mv(new Object[]{6240,this,savedInstanceState});
    }

    @Override
    protected void onStop() {
        NativeBridge.mv(new Object[]{6244,this});
    }

    @Override
    protected void onResume() {
        NativeBridge.mv(new Object[]{6243,this});
    }

    @Override
    public void onBackPressed() {
        NativeBridge.mv(new Object[]{6239,this});
    }

    @Override
    protected void onPause() {
        NativeBridge.mv(new Object[]{6242,this});
    }

    @Override
    protected void onDestroy() {
        NativeBridge.mv(new Object[]{6241,this});
    }
 }
