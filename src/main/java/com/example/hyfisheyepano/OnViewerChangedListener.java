/*
 * Single-method callback that receives a RenderInfo when it is invoked.
 */
package com.example.hyfisheyepano;

public interface OnViewerChangedListener {
    void onChange(RenderInfo arg);
}
