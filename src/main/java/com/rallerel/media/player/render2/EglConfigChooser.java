/*
 * Builds an EGL attribute list for choosing a framebuffer configuration. A subclass constructor
 * packs component sizes into key/value pairs ending in EGL_NONE and passes them up. The base
 * constructor stores renderType, then runs buildAttribs on that list and keeps the result in
 * configAttribs. buildAttribs, chooseConfig and the component chooser's own helpers go through
 * NativeBridge, and subclasses must supply selectConfig to pick from candidate configs.
 */
package com.rallerel.media.player.render2;

import com.cyvenor.nativebridge.NativeBridge;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLDisplay;

public abstract class EglConfigChooser {

    public static class ComponentSizeChooser extends EglConfigChooser {
        private int[] valueBuffer = new int[1];

        protected int redSize;
        protected int greenSize;
        protected int blueSize;
        protected int alphaSize;
        protected int depthSize;
        protected int stencilSize;

        private int findConfigAttrib(EGL10 egl, EGLDisplay eglDisplay,
                EGLConfig eglConfig, int attribute, int value) {
            return NativeBridge.mi(new Object[]{Integer.valueOf(4893), this, egl, eglDisplay, eglConfig, Integer.valueOf(attribute), Integer.valueOf(value)});
        }

        @Override
        public EGLConfig selectConfig(EGL10 egl, EGLDisplay display, EGLConfig[] configs) {
            return (EGLConfig) NativeBridge.mo(new Object[]{Integer.valueOf(4894), this, egl, display, configs});
        }

        public ComponentSizeChooser(int redSize, int greenSize, int blueSize, int alphaSize, int depthSize, int stencilSize, int renderType) {
            // Six key/value pairs plus EGL_NONE make thirteen ints. super runs before the size
            // fields below are assigned and before valueBuffer is allocated, so while buildAttribs
            // runs in the base constructor those fields still read 0 and null.
            super(new int[] {
                    EGL10.EGL_RED_SIZE, redSize,
                    EGL10.EGL_GREEN_SIZE, greenSize,
                    EGL10.EGL_BLUE_SIZE, blueSize,
                    EGL10.EGL_ALPHA_SIZE, alphaSize,
                    EGL10.EGL_DEPTH_SIZE, depthSize,
                    EGL10.EGL_STENCIL_SIZE, stencilSize,
                    EGL10.EGL_NONE}, renderType
            );

            this.redSize = redSize;
            this.greenSize = greenSize;
            this.blueSize = blueSize;
            this.alphaSize = alphaSize;
            this.depthSize = depthSize;
            this.stencilSize = stencilSize;
        }
    }

    public static class DepthConfigChooser extends ComponentSizeChooser {
        public DepthConfigChooser(boolean depthEnabled, int renderType) {
            // Eight bits per colour channel, with no alpha or stencil. depthEnabled true yields
            // {RED 8, GREEN 8, BLUE 8, ALPHA 0, DEPTH 16, STENCIL 0, NONE}, and false puts 0 in
            // place of 16.
            super(8, 8, 8, 0, depthEnabled ? 16 : 0, 0, renderType);
        }
    }
    protected int[] configAttribs;
    private int renderType;

    private int[] buildAttribs(int[] attribs) {
        return (int[]) NativeBridge.mo(new Object[]{Integer.valueOf(2874), this, attribs});
    }

    public EGLConfig chooseConfig(EGL10 egl, EGLDisplay display) {
        return (EGLConfig) NativeBridge.mo(new Object[]{Integer.valueOf(2875), this, egl, display});
    }

    abstract EGLConfig selectConfig(EGL10 egl, EGLDisplay display, EGLConfig[] configs);

    public EglConfigChooser(int[] configOptions, int renderType) {
        // Assigned before buildAttribs runs, so the bridged call can already read renderType.
        this.renderType = renderType;
        this.configAttribs = buildAttribs(configOptions);
    }
}
