/*
 * Wraps a GL shader program as a RenderFilter: construction hands vertex and fragment sources to
 * createProgram, and the use, viewport, uniform, draw and release calls are forwarded to
 * NativeBridge along with this instance. The no-argument constructor supplies a pass-through pair
 * that samples sTexture at the interpolated texture coordinate. The protected handles, getHandle
 * and bindAttributes serve subclasses that draw with their own shaders.
 */
package com.rallerel.media.player.shader;

import java.util.HashMap;

import com.cyvenor.nativebridge.NativeBridge;

public class ShaderProgram implements RenderFilter {
    protected static final int COORDS_PER_VERTEX = 4;
    // Full-screen quad, five floats per vertex: x, y, z, u, v.
    protected static final float[] QUAD_VERTICES = new float[]{-1.0f, 1.0f, 0.0f, 0.0f, 1.0f, 1.0f, 1.0f, 0.0f, 1.0f, 1.0f, -1.0f, -1.0f, 0.0f, 0.0f, 0.0f, 1.0f, -1.0f, 0.0f, 1.0f, 0.0f};
    protected int positionHandle;
    protected int programHandle;
    protected int textureCoordHandle;
    private String vertexShaderSource;
    private String fragmentShaderSource;
    private int viewportWidth;
    private int viewportHeight;
    private int textureUnit;
    /**
     * Initialized before either constructor body runs, so the map already exists when
     * createProgram is called from the constructor.
     */
    private final HashMap<String, Integer> handleCache = new HashMap<>();

    public ShaderProgram() {
        // Subclasses whose constructors call no other super constructor, such as UnsharpFilter,
        // run this one. The default pair therefore reaches createProgram before the subclass
        // constructor body runs.
        this("attribute vec4 aPosition;\nattribute vec4 aTextureCoord;\nvarying highp vec2 vTextureCoord;\nvoid main() {\ngl_Position = aPosition;\nvTextureCoord = aTextureCoord.xy;\n}\n", "precision mediump float;\nvarying highp vec2 vTextureCoord;\nuniform lowp sampler2D sTexture;\nvoid main() {\ngl_FragColor = texture2D(sTexture, vTextureCoord);\n}\n");
    }

    public ShaderProgram(String vs, String fs) {
        // Runs before any subclass field initializers, so an override of createProgram would see
        // subclass fields still at their defaults.
        createProgram(vs, fs);
    }

    protected final int getHandle(String name) {
        return NativeBridge.mi(new Object[]{8692, this, name});
    }

    public void useProgram() {
        NativeBridge.mv(new Object[]{8693, this});
    }

    public void setTextureUnit(int unit) {
        NativeBridge.mv(new Object[]{8694, this, unit});
    }

    public void setViewport(int width, int height) {
        NativeBridge.mv(new Object[]{8695, this, width, height});
    }

    public void setUniformMatrix(int handle, float[] matrix) {
        NativeBridge.mv(new Object[]{8696, this, handle, matrix});
    }

    public void createProgram(String vs, String fs) {
        NativeBridge.mv(new Object[]{8697, this, vs, fs});
    }

    protected String getShaderSource() {
        return (String) NativeBridge.mo(new Object[]{8698, this});
    }

    public void setResolution(int width, int height) {
        NativeBridge.mv(new Object[]{8699, this, width, height});
    }

    public void release() {
        NativeBridge.mv(new Object[]{8700, this});
    }

    protected void onDraw() {
        NativeBridge.mv(new Object[]{8701, this});
    }

    protected final void bindAttributes() {
        NativeBridge.mv(new Object[]{8702, this});
    }

    protected final int getProgramHandle() {
        return NativeBridge.mi(new Object[]{8703, this});
    }

    public String getName() {
        return (String) NativeBridge.mo(new Object[]{8704, this});
    }

    public int getType() {
        return NativeBridge.mi(new Object[]{8705, this});
    }
}
