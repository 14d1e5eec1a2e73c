/*
 * Base for the unsharp shader filters. The constructor checks its Context and shader names, then
 * hands them, together with the static enabled flag, to initFilter. Later matrix uploads go
 * through this class's own native selector instead of ShaderProgram's. The static flags and the
 * shader map belong to the class, so every instance shares them.
 */
package com.rallerel.media.player.shader.filter;

import android.content.Context;

import com.rallerel.media.player.shader.ShaderProgram;
import com.cyvenor.nativebridge.NativeBridge;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public class UnsharpFilter extends ShaderProgram {
    public static boolean debugEnabled;
    /**
     * Read once per constructor call, so flipping it changes only filters created afterwards.
     */
    public static boolean enabled = true;
    public static boolean fallbackMode;
    private static Map<String, String> shaderCache = new HashMap<>();
    public String appKey = "123456";
    public String appSecret = "123456";
    private String fragmentShaderName = null;
    private String vertexShaderName = null;

    public UnsharpFilter(Context context, String vertex, String fragment) throws IOException {
        // Any null argument aborts construction with an IOException whose message lists all three
        // values, for example [null,a.sh,b.sh].
        if (context == null || vertex == null || fragment == null) {
            throw new IOException("filter params [" + context + "," + vertex + "," + fragment + "]");
        }
        initFilter(context, vertex, fragment, enabled);
    }

    private void prepareFilter(Context context, String vertex, String fragment, boolean enabled) {
        NativeBridge.mv(new Object[]{1082, this, context, vertex, fragment, enabled});
    }

    private void updateFilter(Context context, String vertex, String fragment, boolean enabled) {
        NativeBridge.mv(new Object[]{1083, this, context, vertex, fragment, enabled});
    }

    @Override
    public void setUniformMatrix(int handle, float[] matrix) {
        NativeBridge.mv(new Object[]{1084, this, handle, matrix});
    }

    protected void initFilter(Context context, String vertex, String fragment, boolean enabled) {
        NativeBridge.mv(new Object[]{1085, this, context, vertex, fragment, enabled});
    }
}
