package com.example.hyfisheyepano;

import android.util.Log;

/**
 * Static bindings only. Every call goes into the HYFisheyePano library loaded below, and no
 * Java-side state is kept here.
 */
public class HSOpenGLESDisplayLibrary {
    public static native boolean GLYUVInit(int width, int height);

    public static native void ClearData(boolean isClearFishData);
    /**
     * Clear Surface
     */
    public static native void GLYUVClearSurface();

    public static native void SelectedBoxColor(float red, float green, float blue, float alpha);
    /**
     * @param colorType 0-(1+1); 1-(1+3); 2-(1+5)
     */
    public static native void GLYUVSetSubViewType(int colorType);

    /**
     * Flip Screen
     * @param x_SetFlipAngle If output parameters of flip x, y is the flip angle
     * @param y_SetFlipAngle
     */
    public static native void GLYUVFisheyeFlipView(float x_SetFlipAngle, float y_SetFlipAngle);

    /**
     * Set the mode to make new View
     * @param mode 0：Original; 1-(1*1); 2-(2*2); 3-(3*3); 4-(4*4); 5-Fisheye Pano; 6-Single View 4X; 7-4-Split Screen; 11-panoramic plane
     */
    public static native void GLYUVFisheyeSetExpandMode(int mode);

    public static native void GLYUVFisheyeON(int iDestViewIndex);
    public static native void GLYUVFisheyeOFF();

    public static native void GLYUVFisheyeZoomView(float addNumber);

    public static native void GLYUVFisheyeMoveView(float x, float y);

    /**
     * Double click switcher
     * @param x, y View where the coordinates x, y
     * @return true Double click valid, 1. Whether in the OFF state has been double-click the latter switching status
     * 	       		2. (single View)
     *                 
     */
    public static native boolean GLYUVFisheyeDblClickView(float x, float y);

    /**
     * LongPress Fisheye View
     * @param pressStartFlag true long start, false longclick over
     * @param x Interface click x
     * @param y Interface click y
     * @return View in the coordinates
     */
    public static native int GLYUVFisheyePressView(boolean pressStartFlag, float x, float y);

	public static native void GLYUVFisheyeHoverView(float x, float y, float Width, float Height);

    /**
     * Set the display window's private area and rectangle position parameters for the interface
     * Control the picture at the right side offset display
     * @param x : view x offset in the interface in percentage, rang [0, 1.0]
     * @param y
     * @param Width Width of view in the interface in percentage, rang [0, 1.0]
     * @param Height
     * @param X_Resize If out par in pixels x, y, is out of the display area length
     * @param Y_Resize
     * @param ChannelId User specified resolution port
     */
    public static native void GLYUVResize(int x, int y, int Width, int Height, int X_Resize, int Y_Resize, int ChannelId);

    /**
     * Set the current selected View
     * @param selected View nSelectedId
     */
    public static native void GLYUVSetSelected(int nSelectedId);

    // 0非往复式，1往复式，2拖4往复式（4块1080P）,3四鱼眼平铺模式，4三鱼眼平铺模式
    public static native void GLYUVSetFourPortraitGridType(int type);

    /**
     * HSDisplayViewContext.setDisplayMode wraps this call and lists the accepted mode values.
     */
    public static native void GLYUVSetDisplayMode(int mode);

    public static native void GLYUVSetPINPPosition(int position);

    public static native void GLYUVSetStretch(boolean processType);

    public static native void GLYUVClearAll();

    /**
     * Returns an int rather than a boolean. The meaning of each value is set by the native side.
     */
    public static native int IsClickPinInPic(float x, float y);

    /**
     *
     * @param x_RotateAngle x orientation offset
     * @param y_RotateAngle y orientation offset
     */
    public static native void SetOffset(float x_RotateAngle, float y_RotateAngle);

    /**
     * Amplify the display for Fish Panoramic mode
     */
    public static native void ZoomView();
    public static native void ResetZoomView();

    public static native float GetDisplayScale();

    /***
     * Save image buffer
     * @param channelId Character port
     * @param colorType Type of color picture
     * @param imgBuf Body
     * @param viewWidth Image width
     * @param viewHeight Image height
     * @param Angle Current angle of buffer for the position (angle = 0-2 meaning; 1: along the positive y axis below M, turn 90 degrees 2: 180 degrees,
      *                                                          3-270 degrees, Angle- 360)
     */
    public static native void GLYUVSetImage(int channelId, int colorType, byte[] imgBuf, int viewWidth, int viewHeight, int Angle);

        /**
     * Initialize the library address
     */
    static {
        try {
            // Runs once, when the class is first initialized.
            System.loadLibrary("HYFisheyePano");
        } catch (UnsatisfiedLinkError e) {
            // A failed load is only logged, so the class still initializes. The first native call
            // after that throws UnsatisfiedLinkError instead.
            Log.e("HYFisheyePano","Can't  link the lib.");
        }
    }

    /**
     * After the call ZoomView apply to click on a spot (View), setting the area: VIEW_OPERATE_POINT,
      * VIEW_OPERATE_STANDARD, VIEW_OPERATE_ZOOM,  VIEW_OPERATE_UNSTANARD.
     * @param nViewId View index
     * @param centerX X coordinates get a single point
     * @param centerY Y-coordinate values for single point Buffer[0] = 4 * MaxFisheyeCount;
      *                                         In Buffer[1] = 1, respectively two times the result of each point,
                      0 indicates the double-click, button HOVER events, the result is saved point;
                                     3 selected View Image Screen, respectively, the display level recovery, and non-clicked View hidden
     * @param stateIndex State value to set selected View, respectively, 0 double-click, button HOVER event 3, non-clicked
     * @param stateData
     */
    public static native void GLYUVSetPanoParam(int nViewId, int centerX, float centerY, float stateIndex, float stateData);
    /**
     * At the end of Destroy window at the same time
     */
    public static native void GLYUVClear(int nViewId);

    /*
    * select widow
    */
    public static native void GLYUVSetPositionON(int nViewId,boolean posisionFlag);

    /*
    Get the current 6 path in full-screen line of information
    */
    public static native Object GLYUVRender();

    /**
     * Per-view zoom is kept apart from the SetZoom/GetZoom pair below.
     */
    public static native float GetZoomOfView(int view_id);
    public static native void SetZoomOfView(int view_id, float zoom);
    public static native void SetZoom(float zoom);
    public static native float GetZoom();

    public static native float[] getPicInPicLocationInfo();
    public static native boolean isFullScreen();

    /**
     * HSDisplayViewContext.setFullScreen passes through to this, and isFullScreen reads the state
     * back.
     */
    public static native void SetFullScreen(boolean isFullScreen, int channel_index);

    public static native int getFullScreenIndex();

    public static native void SetDoubleChannelIndex(int channel1,int channel2);
    public static native void DeleteGLBuffer();

    //draw border
    public static native void SetDrawBorderChannel(int view_count,boolean draw);

    public static native void setFixType(int nViewIndex,int type);

    public static native void setDoubleChannelMainWindowChn(int chn);

    // Prints the copyright notice
    public static native void printCopyRight();
    // Returns the copyright notice
    public static native String getCopyRight();

    /**
     * HSDisplayViewContext.setDoulChannelMode wraps this and documents modes 0 to 4.
     */
    public static native void GLYUVSetDoulMode(int doulMode);
}
