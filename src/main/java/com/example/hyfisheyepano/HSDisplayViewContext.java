package com.example.hyfisheyepano;

/**
 * Here is the class HSOpenGLESDisplayLibrary interface encapsulation
 * Facilitate the use of the calling side
 */
public class HSDisplayViewContext {
    /**
     * Set the expand mode
     * @param mode 0：Original; 1-(1*1); 2-(2*2); 3-(3*3); 4-(4*4); 5-Fisheye Pano; 6-Single View 4X; 7-4-Split Screen; 11-Plane
     */
    public static void setMode(int mode){
        // Forwards the value unchanged with no range check, so any int reaches the native library.
        HSOpenGLESDisplayLibrary.GLYUVFisheyeSetExpandMode(mode);
    }

    public static void setSubViewPosiotion(int pos){
        HSOpenGLESDisplayLibrary.GLYUVSetPINPPosition(pos);
    }

    /**
     * 设置视频画面的拉伸态
     * @param isStretch
     */
    public static void setDisplayImageStretch(boolean isStretch) {
        // Goes straight to native code; this class keeps no copy of the stretch flag.
        HSOpenGLESDisplayLibrary.GLYUVSetStretch(isStretch);
    }

    /**
    * @param mode
    * 0 双通道前后对比模式，根据屏幕大小，自动纵向或横向布局盖住窗口里的全部区域；
    * 1 双通道画中画模式，前后置两个画面的大小比例为1：1.5；2 双通道覆盖模式，0通道的画面覆盖在1通道上面；
    * 3 双通道画中画模式，前后置两个画面的大小比例为1：2；4 双通道前后对比模式，根据屏幕大小，自动纵向或横向布局是否留边，等比例缩小
    *
    */
    public static void setDoulChannelMode(int mode) {
        // Display modes 13 to 15 depend on the mode set here being 2, 3 or 4.
        HSOpenGLESDisplayLibrary.GLYUVSetDoulMode(mode);
    }

    /**
     * @param mode disp_mode
     * 1：鱼眼，2:1单环回绕模式；
     * 2：鱼眼，4:1单环回绕模式；
     * 3：鱼眼，4:2双环模式；
     * 4：鱼眼，1拖1模式；
     * 5：鱼眼，1拖3模式；
     * 6：鱼眼，1拖8模式；
     * 7：鱼眼，360全景模式；
     * 11：平板 360全景模式；
     * 12：平板 360全景模式 经纬图；
     * 以下3种模式 在setDoulChannelMode 设置为2\3\4的时候，显示其中某一个通道的画面
     * 13：双环模式下，0通道的平板全景；
     * 14：双环模式下，0通道原始画面；
     * 15：双环模式下，1通道原始画面；
     */
    public static void setDisplayMode(int mode) {
        HSOpenGLESDisplayLibrary.GLYUVSetDisplayMode(mode);
    }

    /**
     * @param isFull 是否全屏
     * @param channel 当前的显示通道
     * 默认为0
     */
    public static void setFullScreen(boolean isFull, int channel) {
        HSOpenGLESDisplayLibrary.SetFullScreen(isFull, channel);
    }

    public static float[] getPicInPicLocationInfo() {
        // Returns the native array as it is, with no copy made here. Its length and layout come
        // from the native side.
        return HSOpenGLESDisplayLibrary.getPicInPicLocationInfo();
    }

    public static boolean isFullScreen() {
        // Read from native state, so it also reflects SetFullScreen calls made directly on
        // HSOpenGLESDisplayLibrary.
        return HSOpenGLESDisplayLibrary.isFullScreen();
    }
}
