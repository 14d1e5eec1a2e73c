/*
 * An UnsharpFilter variant built on the edge vertex shader and the edge-compare fragment shader
 * asset names, with its own native selectors for drawing, name and type.
 */
package com.rallerel.media.player.shader.filter;

import android.content.Context;

import com.cyvenor.nativebridge.NativeBridge;

import java.io.IOException;

public class UnsharpEdgeCompareFilter extends UnsharpFilter {
    /**
     * Assigned only after the UnsharpFilter constructor returns, so both still read 0.0f while
     * initFilter runs.
     */
    private float strength = 0.8f;
    private float threshold = 1.05f;

    public UnsharpEdgeCompareFilter(Context context) throws IOException {
        super(context, "unsharp_edge_vertex.sh", "unsharp_edge_compare_fragment.sh");
    }

    @Override
    protected void onDraw() {
        NativeBridge.mv(new Object[]{1141, this});
    }

    @Override
    public String getName() {
        return (String) NativeBridge.mo(new Object[]{1142, this});
    }

    @Override
    public int getType() {
        return NativeBridge.mi(new Object[]{1143, this});
    }
}
