/*
 * An UnsharpFilter variant that passes the edge vertex and edge fragment shader asset names and
 * forwards drawing, name and type queries to NativeBridge under its own selectors.
 */
package com.rallerel.media.player.shader.filter;

import android.content.Context;

import com.cyvenor.nativebridge.NativeBridge;

import java.io.IOException;

public class UnsharpEdgeFilter extends UnsharpFilter {
    /**
     * Like any field initializer, these take effect after the superclass constructor, so
     * initFilter runs while both are still 0.0f.
     */
    private float strength = 0.8f;
    private float threshold = 1.05f;

    public UnsharpEdgeFilter(Context context) throws IOException {
        super(context, "unsharp_edge_vertex.sh", "unsharp_edge_fragment.sh");
    }

    @Override
    protected void onDraw() {
        NativeBridge.mv(new Object[]{1219, this});
    }

    @Override
    public String getName() {
        return (String) NativeBridge.mo(new Object[]{1220, this});
    }

    @Override
    public int getType() {
        return NativeBridge.mi(new Object[]{1221, this});
    }
}
