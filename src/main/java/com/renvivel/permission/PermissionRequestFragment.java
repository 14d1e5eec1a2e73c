/*
 * A framework Fragment whose activity-created hook, activity and permission result callbacks and
 * Runnable run all forward to NativeBridge.mv. Each forward passes a fixed tag, the fragment
 * itself and the callback's arguments, so the request state kept in its fields goes with every
 * call. The private startRequest forwards in the same way.
 */
package com.renvivel.permission;

import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;

import com.cyvenor.nativebridge.NativeBridge;

import java.util.HashMap;

/**
 * 用于请求权限, 该 fragment 作为权限请求的载体
 */
public final class PermissionRequestFragment extends Fragment implements Runnable {

    /**
     * Collected states keyed by permission string, the same shape of map that PermissionCallback
     * receives.
     */
    private HashMap<String, PermissionState> results = new HashMap<>();
    private RequestSequence sequence = new RequestSequence();
    private PermissionCallback callback;
    private boolean requesting;
    private int requestCode;

    private void startRequest() {
        NativeBridge.mv(new Object[]{8706, this});
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        NativeBridge.mv(new Object[]{8707, this, savedInstanceState});
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        NativeBridge.mv(new Object[]{8708, this, requestCode, resultCode, data});
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        NativeBridge.mv(new Object[]{8709, this, requestCode, permissions, grantResults});
    }

    @Override
    public void run() {
        NativeBridge.mv(new Object[]{8710, this});
    }

    private static class RequestSequence {
        /**
         * Static and volatile, so a single value is shared by every RequestSequence and every
         * fragment.
         */
        private static volatile int sequenceValue = 0;

        public int nextSequence() {
            return NativeBridge.mi(new Object[]{6181, this});
        }
    }
}
