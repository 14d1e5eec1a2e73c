/*
 * Holds camera and projection state for rendering: surface and texture sizes, a scale factor,
 * 16-float matrix buffers and two SurfaceSize records. The constructor does the only Java-side
 * work. Every other method passes this object and its arguments to NativeBridge under its own
 * integer selector, so its effect depends on that call.
 */
package com.rallerel.media.player.render2;

import com.rallerel.media.player.shader.ProjectionMatrix;
import com.rallerel.media.player.shader.ShaderProgram;
import com.cyvenor.nativebridge.NativeBridge;

public class CameraState {
    private int type;
    /**
     * Volatile, so a write made on one thread is seen by the next read on another; texWidth and
     * texHeight share this and start at 0.
     */
    private volatile int width;
    private volatile int height;
    private volatile int texWidth;
    private volatile int texHeight;
    private float scale = 1.0F;
    private ShaderProgram transform;
    private ProjectionMatrix projector;
    /**
     * Sixteen floats, the size of a 4x4 matrix; these four buffers are allocated once per
     * instance.
     */
    private float[] projectionMatrix = new float[16];
    private float[] viewMatrix = new float[16];
    private float[] modelMatrix = new float[16];
    private float[] tempMatrix = new float[16];
    private ShaderProgram modelTransform;
    private SurfaceSize bufferSize;
    private SurfaceSize targetSize;
    /**
     * Null after construction, since the constructor does not set it.
     */
    private int[] viewport;

    public CameraState(int type, int width, int height) {
        this.type = type;
        this.width = width;
        this.height = height;
        this.projector = new ProjectionMatrix();
        this.modelTransform = new ShaderProgram();
        this.bufferSize = new SurfaceSize();
        this.targetSize = new SurfaceSize();
        // Runs last, so projector, modelTransform and both SurfaceSize objects are already
        // assigned when the bridged resize sees this object.
        resize(width, height);
    }

    public void update() {
        NativeBridge.mv(new Object[]{3098, this});
    }

    public void setSize(int width, int height) {
        NativeBridge.mv(new Object[]{3099, this, width, height});
    }

    public void setTransform(ShaderProgram transform) {
        NativeBridge.mv(new Object[]{3100, this, transform});
    }

    public void setMatrix(float[] matrix) {
        NativeBridge.mv(new Object[]{3101, this, matrix});
    }

    public void reset() {
        NativeBridge.mv(new Object[]{3102, this});
    }

    public void resize(int width, int height) {
        NativeBridge.mv(new Object[]{3103, this, width, height});
    }

    protected String describe() {
        return (String) NativeBridge.mo(new Object[]{3104, this});
    }
}
