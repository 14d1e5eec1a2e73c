/*
 * Displays image frames (raw buffers or bitmaps) on an OpenGL ES 2 surface and turns touch
 * gestures into view changes and listener callbacks. The drawing, layout and hit testing for each
 * display mode are done by HSOpenGLESDisplayLibrary, which this class configures and feeds. Frames
 * enter through setYUVImage or setImage and go to the library at once. They also set the static
 * renderPending and renderRequested flags, which Renderer.onDrawFrame reads on the GL thread to
 * decide whether to render, clear or do nothing. Touches pass from onTouchEvent to a
 * ScaleGestureDetector and a GestureDetector that share one GestureListener; onPause and onResume
 * toggle clearData so frames are dropped while paused. Surface size, layout values and render
 * flags are static, so every instance in the process shares them.
 */
package com.example.hyfisheyepano;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.opengl.GLSurfaceView;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import com.ralnoto.sdk.tools.LogUtils;

import java.util.ArrayList;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.egl.EGLDisplay;
import javax.microedition.khronos.opengles.GL10;

public class GLFisheyeView extends GLSurfaceView  {

	/**
	 * Written by Renderer.onSurfaceChanged on the GL thread and read by getClickPosition to turn
	 * touch pixels into 0..1 fractions; zero until the first surface change.
	 */
	public static int surfaceWidth = 0;
	public static int surfaceHeight = 0;
	/**
	 * Width of the last bitmap given to setImage, also used as its row stride when its pixels are
	 * read.
	 */
	public static int bitmapWidth = 0;
	/**
	 * Scratch pixel buffer for setImage, allocated on first use with room for 1920 × 9000 =
	 * 17,280,000 pixels; a bitmap with more pixels does not fit.
	 */
	public int mBuffer[] = null;
	private final static String TAG = "GLFisheyeView";

	/**
	 * True whenever the fisheye view is off, that is, before setFisheyeON and after setFisheyeOFF.
	 */
	public boolean isMulti() {
		return ! fisheyeEnabled;
	}

	public GestureListener gestureListener = null;
	public GestureDetector gestureDetector = null;
	public ScaleGestureDetector scaleDetector = null;
	public OnCustomClickListener clickListener;
	public OnSwipeListener swipeListener;
	public OnSurfaceChangedListener surfaceChangedListener;
	public OnGLFisheyeChangeLister fisheyeChangeListener;
	public OnPicInPicClickListener picInPicClickListener;
	public OnSelectedChangeListener selectedChangeListener;
	public OnScaleChangeListener scaleChangeListener;
	public Paint boxPaint;
	public Renderer renderer;

	public int horizontal_cell_count = 1;
	public int vertical_cell_count = 1;
	
	public boolean fisheyeEnabled = false;
	public int fisheyeIndex = 0;
	public int selectedIndex = 0;
	/**
	 * One Boolean per grid cell, filled with false only by the grid constructor and changed by
	 * setPositionON; setSelect acts on a cell only when its flag is true.
	 */
	public final ArrayList selectFlags = new ArrayList();

	/**
	 * Set while a frame is being handed over; setImage and setYUVImage drop a frame rather than
	 * wait when it is set. It is volatile so the check made outside the lock sees writes from
	 * other threads.
	 */
	public volatile boolean imageBusy = false;
	/**
	 * True between onPause and onResume (through clearData); while it is set, setYUVImage and
	 * onRenderCall return at once.
	 */
	public boolean dataCleared = false;
	
	/**
	 * Last value given to setDisplayMode; compared with the DISPLAY_MODE_ constants to choose the
	 * hit-testing and gesture rules.
	 */
	public int mDisplayMode = 0;
	/**
	 * Written by both setDoulChannelMode and setSubViewType, so it holds whichever was called
	 * last.
	 */
	public int mDoubleModeType = DOUL_MODE_SEPARATE_VERTICAL;
	public int mMode = 0;

	
	public void setClickListener(OnCustomClickListener clickListener) {
		this.clickListener = clickListener;
	}

	/**
	 * Detaches the picture-in-picture, fisheye, selection, scale and swipe listeners, the
	 * surface-changed listener on both this view and its renderer, and any touch listener;
	 * clickListener is kept.
	 */
	public void removeAllListener(){
		if (picInPicClickListener != null) {
			picInPicClickListener = null;
		}
		if(fisheyeChangeListener!=null){
			fisheyeChangeListener = null;
		}
		if(selectedChangeListener!=null){
			selectedChangeListener = null;
		}
		if(scaleChangeListener!=null){
			scaleChangeListener = null;
		}
		if (swipeListener != null) {
			swipeListener = null;
		}
		setSurfaceChangedListener(null);
		setOnTouchListener(null);
	}
	/**
	 * Drops the gesture objects so onTouchEvent only logs from now on, and removes every queued
	 * handler message so no busy reset, direct image or scale update runs afterwards.
	 */
	public  void onDestroy(){
		LogUtils.d(TAG,"onDestroy: ");
		gestureDetector = null;
		scaleDetector = null;
		gestureListener = null;
		handler.removeCallbacksAndMessages(null);
	}

	public void setSwipeListener(OnSwipeListener listener) {
		this.swipeListener = listener;
	}
	
	/**
	 * Also stores the listener on the renderer, which calls it from onSurfaceChanged on the GL
	 * thread; renderer is set because every constructor runs setupGL first.
	 */
	public void setSurfaceChangedListener(OnSurfaceChangedListener l) {
		this.surfaceChangedListener = l;
		renderer.surfaceListener = l;
	}

	public void setViewerChangedListener(onRenderInfoChangeListener listener) {
		renderer.renderInfoListener = listener;
	}

	@Override
	public final void onDetachedFromWindow(){
		super.onDetachedFromWindow();
		LogUtils.w(TAG, "onDetachedFromWindow");
	}
	
	public  void setGLFisheyeChangeLister(OnGLFisheyeChangeLister linstener){
		this.fisheyeChangeListener = linstener;
	}
	
	public  void setPicInPicClickListener(OnPicInPicClickListener listener) {
		this.picInPicClickListener = listener;
	}
	
	public void setSelectedChangeListener(OnSelectedChangeListener linstener){
		this.selectedChangeListener = linstener;
	}

	public void setScaleChangeListener(OnScaleChangeListener linstener){
		this.scaleChangeListener = linstener;
	}

	/**
	 * Values for mDoubleModeType. The DOUL_ group is tested mainly with DISPLAY_MODE_PINP, the
	 * THREE_CAM_ group with DISPLAY_MODE_3_4_BLOCK and the FOUR_CAM_ group with
	 * DISPLAY_MODE_4_LINE, in getClickPosition and the gesture callbacks.
	 */
	public static final int DOUL_MODE_SEPARATE_VERTICAL = 0;
	public static final int DOUL_MODE_SEPARATE_HORIZONTAL = 1;
	public static final int DOUL_MODE_PICINPIC = 2;

	//SubViewType for DOUL_MODE_SINGLE_SCREEN
	public static final int DOUL_MODE_SINGLE_SCREEN = 3;

	public static final int THREE_CAM_MODE_SINGLE_SCREEN = 16;
	public static final int THREE_CAM_MODE_SEPARATE_VERTICAL_3VIEW = 17;
	public static final int THREE_CAM_MODE_SINGLE_SCREEN_REVERSE = 18;
	public static final int THREE_CAM_MODE_SEPARATE_VERTICAL_REVERSE = 19;
	public static final int THREE_CAM_MODE_SEPARATE_VERTICAL_RATIO_16_9 = 20;
	public static final int THREE_CAM_MODE_SEPARATE_VERTICAL_RATIO_16_9_REVERSE = 21;
	public static final int FOUR_CAM_MODE_PORTRAIT_GRID = 22;
	public static final int FOUR_CAM_MODE_VERTICAL_4VIEW = 23;
	public static final int FOUR_CAM_MODE_LANDSCAPE_GRID = 24;
	public static final int FOUR_CAM_MODE_PICINPIC = 25;
	public static final int FOUR_CAM_MODE_SINGLE_SCREEN = 26;

	public static final int THREE_CAM_MODE_PICINPIC = 12;
	public static final int THREE_CAM_MODE_PICINPIC_REVERSE = 13;
	public static final int THREE_CAM_MODE_PICINPIC_VERSION_2 = 14;
	public static final int THREE_CAM_MODE_PICINPIC_REVERSE_VERSION_2 = 15;

	public static final int THREE_CAM_MODE_SEPARATE_VERTICAL = 10;
	public static final int THREE_CAM_MODE_SEPARATE_HORIZONTAL = 11;

	public static final int PICNPIC_SET_CUSTOM = 0;
	public static final int PICNPIC_LEFT_TOP = 1;
	public static final int PICNPIC_LEFT_CENTER = 2;
	public static final int PICNPIC_LEFT_BOTTOM = 3;
	public static final int PICNPIC_CENTER_TOP = 4;
	public static final int PICNPIC_CENTER = 5;
	public static final int PICNPIC_CENTER_BOTTOM = 6;
	public static final int PICNPIC_RIGHT_TOP = 7;
	public static final int PICNPIC_RIGHT_CENTER = 8;
	public static final int PICNPIC_RIGHT_BOTTOM = 9;
	/**
	 * Private display-mode values matched against mDisplayMode; any other value, such as the 1 set
	 * by the first constructor, falls to the generic grid hit test and gesture handling.
	 */
	private static final int DISPLAY_MODE_PINP = 2;
	private static final int DISPLAY_MODE_3_4_BLOCK = 3;
	private static final int DISPLAY_MODE_FULL_SCREEN = 5;
	private static final int DISPLAY_MODE_4_LINE = 6;

	public static final int FOUR_PORTRAIT_GRID_TYPE_DEFAULT = 0;
	public static final int FOUR_PORTRAIT_GRID_TYPE_LIVE = 1;

	public int getMode() {
		return  mMode;
	}

	/**
	 * Kept locally for getMode and forwarded to the library as the fisheye expand mode.
	 */
	public void setMode(int mode) {
		mMode = mode;
		HSOpenGLESDisplayLibrary.GLYUVFisheyeSetExpandMode(mode);
	}

	/**
	 * Single-cell view. The library is set up for a 1×1 grid, stretched, in display mode 1 with
	 * zoom reset and full screen off. The detectors are created last so that both share one
	 * listener.
	 */
	public GLFisheyeView(Context context) {
		super(context);

		horizontal_cell_count = 1;
		vertical_cell_count = 1;

		// These layout fields are static, so constructing any instance overwrites the values every
		// other instance passes to GLYUVResize.
		surfaceLayoutMode = 0;
		surfaceLayoutThird = 0;
		surfaceLayoutFirst = 0;
		surfaceLayoutFourth = 0;
		surfaceLayoutSecond = 0;

		setupGL(0,0,false);
		LogUtils.d(TAG,"GLFisheyeView: init result = " + HSOpenGLESDisplayLibrary.GLYUVInit(1, 1));
		HSOpenGLESDisplayLibrary.SelectedBoxColor(0.29F, 0.54F, 1.0F, 1.0F);

		HSOpenGLESDisplayLibrary.GLYUVSetStretch(true);
		HSOpenGLESDisplayLibrary.GLYUVSetDisplayMode(1);
		HSOpenGLESDisplayLibrary.ResetZoomView();
		HSOpenGLESDisplayLibrary.SetFullScreen(false, 0);
		HSOpenGLESDisplayLibrary.SetDrawBorderChannel(-1, true);
		
		gestureListener = new GestureListener();
		gestureDetector = new GestureDetector(context, gestureListener);
		scaleDetector = new ScaleGestureDetector(context, gestureListener);
	}
	
	/**
	 * Like the single-cell constructor, but the caller chooses a translucent surface and the depth
	 * and stencil sizes. It sets neither stretch nor display mode and creates no gesture
	 * detectors, so onTouchEvent only logs touches.
	 */
	public GLFisheyeView(Context context, boolean translucent, int depth, int stencil) {
		super(context);

		horizontal_cell_count = 1;
		vertical_cell_count = 1;

		surfaceLayoutMode = 0;
		surfaceLayoutThird = 0;
		surfaceLayoutFirst = 0;
		surfaceLayoutFourth = 0;
		surfaceLayoutSecond = 0;

		setupGL(depth, stencil, translucent);
		
		HSOpenGLESDisplayLibrary.GLYUVInit(1, 1);
		HSOpenGLESDisplayLibrary.SelectedBoxColor(0.29F, 0.54F, 1.0F, 1.0F);
		HSOpenGLESDisplayLibrary.ResetZoomView();
		HSOpenGLESDisplayLibrary.SetFullScreen(false, 0);
		HSOpenGLESDisplayLibrary.SetDrawBorderChannel(-1, true);


	}
	@Override
	public void onResume() {
			
		// clearData(false) after the GL thread resumes lets frames through again; renderPending
		// stays false until the next frame or onRenderCall sets it.
		super.onResume();

		LogUtils.d(TAG,"onResume invokeIn " + LogUtils.getCallStackTraceInfo());
		clearData(false);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		boolean scaleInProgress = false;
		if (scaleDetector != null) {
			scaleDetector.onTouchEvent(event);
			scaleInProgress = scaleDetector.isInProgress();
			LogUtils.d(TAG, "onTouchEvent: isScaleInProgress:" + scaleInProgress);
		}
		if (gestureDetector != null && !scaleInProgress) {
			gestureDetector.onTouchEvent(event);
		}
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			LogUtils.d(TAG, "onTouchEvent: ACTION_DOWN");
			break;
		case MotionEvent.ACTION_UP:
			LogUtils.d(TAG, "onTouchEvent: ACTION_UP");
			// After a drag, the library gets the release form of the press call (false) at the
			// lift point, and scrolled is cleared so a later plain tap does not repeat it.
			if (gestureListener != null && gestureListener.scrolled) {
				LogUtils.d(TAG, "onTouchEvent: ACTION_UP after Scroll upIndex["
						+ HSOpenGLESDisplayLibrary.GLYUVFisheyePressView(false, event.getX(), event.getY()) + "]");
				gestureListener.scrolled = false;
			}
			break;
		default:
			break;
		}
		return true;
	}
	

	/**
	 * Handler ids: ID_ADD_IMAGE_TASK clears imageBusy after setImage, ID_ADD_Direct_IMAGE_TASK
	 * hands a bundled frame to the library, and ID_Update_ScaleChange notifies
	 * scaleChangeListener.
	 */
	private final static int ID_ADD_IMAGE_TASK = 1;
	private final static int ID_Update_ScaleChange = 13;
	private final static int ID_ADD_Direct_IMAGE_TASK = 11;
	/**
	 * Bundle keys read by the ID_ADD_Direct_IMAGE_TASK case.
	 */
	private final static String keyColorType = "Add_image_task_colorType";
	private final static String keyWidth = "Add_image_task_width";
	private final static String keyHeight = "Add_image_task_height";
	private final static String keyData = "Add_image_task_data";
	/**
	 * Built with the Looper of the thread that constructs the view, so every case runs on that
	 * thread. Returning false passes the message on to Handler.handleMessage, which is not
	 * overridden here.
	 */
	public final Handler handler = new Handler(new Handler.Callback() {
		@Override
		public boolean handleMessage(Message msg) {
			switch (msg.what) {
			case ID_ADD_IMAGE_TASK:
				imageBusy = false;
				break;
				case ID_ADD_Direct_IMAGE_TASK:
					Bundle data = msg.getData();
					// A message without a bundle is ignored; the frame's view index arrives in
					// arg1 and its stride in arg2.
					if (data == null){
						break;
					}
					int ycolorType = data.getInt(keyColorType);
					int yw = data.getInt(keyWidth);
					int yh = data.getInt(keyHeight);
					byte[] rdata = data.getByteArray(keyData);
					imageBusy = false;
					HSOpenGLESDisplayLibrary.GLYUVSetImage(msg.arg1, ycolorType, rdata, yw,yh,msg.arg2);
					// Same flag updates as setYUVImage, so the next onDrawFrame renders this
					// frame.
					renderPending = true;
					renderRequested = true;
				 	justAfterClearScreen = false;
					break;
				case ID_Update_ScaleChange:
					if(scaleChangeListener!=null){
						scaleChangeListener.onScaleChange(0);
					}
					break;
			default:
				break;
			}
			return false;
		}
	});
	
	/**
	 * Grid view. It takes the row count (vertical) before the column count (horizontal), while
	 * GLYUVInit receives columns first. It sets layout mode 2 with every part set to 1, turns
	 * stretching off and adds one false selection flag per cell, for example 6 for two rows of
	 * three.
	 */
	public GLFisheyeView(Context context,int vertical_cell_count,int horizontal_cell_count) {
		super(context);

		this.horizontal_cell_count = horizontal_cell_count;
		this.vertical_cell_count = vertical_cell_count;

		surfaceLayoutMode = 2;
		surfaceLayoutThird = 1;
		surfaceLayoutFirst = 1;
		surfaceLayoutFourth = 1;
		surfaceLayoutSecond = 1;
		
		setupGL(0, 0, false);
		LogUtils.d(TAG, "GLFisheyeView: init result = " + HSOpenGLESDisplayLibrary.GLYUVInit(horizontal_cell_count, vertical_cell_count) + " " + horizontal_cell_count + " " + vertical_cell_count);
		HSOpenGLESDisplayLibrary.SelectedBoxColor(0.29F, 0.54F, 1.0F, 1.0F);

		for (int i = 0; i < horizontal_cell_count * vertical_cell_count; ++i) {
			selectFlags.add(false);
		}
		HSOpenGLESDisplayLibrary.GLYUVSetStretch(false);
		HSOpenGLESDisplayLibrary.ResetZoomView();
		HSOpenGLESDisplayLibrary.SetFullScreen(false, 0);
		HSOpenGLESDisplayLibrary.SetDrawBorderChannel(-1, true);
		gestureListener = new GestureListener();
		gestureDetector = new GestureDetector(context, gestureListener);
		scaleDetector = new ScaleGestureDetector(context, gestureListener);
	}
	
 	/**
 	 * The stored value changes how getClickPosition and the double-tap and fling handlers treat
 	 * touches.
 	 */
 	public  void setDisplayMode( int displayMode){
		LogUtils.d(TAG,"setDisplayMode: displayMode " + displayMode);
		mDisplayMode = displayMode;
		HSOpenGLESDisplayLibrary.GLYUVSetDisplayMode(mDisplayMode);

	}
	
	/**
	 * The touch point is scaled to fractions of the surface size and mapped by display mode. The
	 * result is -1 in DISPLAY_MODE_4_LINE, 0 or 1 by top/bottom or left/right half in the two
	 * split modes, and 0 or 1 by left/right half in the three reversed three-camera modes. Other
	 * sub-modes of PINP and 3_4_BLOCK give -1, and every other display mode gives a grid index.
	 */
	public  int getClickPosition(float x,float y){
		int position = -1;
		float fx = x/surfaceWidth;
		float fy = y/surfaceHeight;
		LogUtils.d(TAG,"getClickPosition: "+ fx +" "+ fy);

		if (mDisplayMode == DISPLAY_MODE_4_LINE) {
			position = -1;
		} else if(mDisplayMode == DISPLAY_MODE_PINP) {
			if (mDoubleModeType == DOUL_MODE_SEPARATE_VERTICAL){
				// A tap exactly on the midline (0.5) matches neither branch and keeps -1.
				if (fy < 0.5) {
					position = 0;
				}else if (fy > 0.5){
					position = 1;
				}

			} else if (mDoubleModeType == DOUL_MODE_SEPARATE_HORIZONTAL){
				if (fx < 0.5) {
					position = 0;
				}else if (fx > 0.5){
					position = 1;
				}
			}
		}  else if (mDisplayMode == DISPLAY_MODE_3_4_BLOCK) {
			if ((mDoubleModeType == THREE_CAM_MODE_SINGLE_SCREEN_REVERSE) || (mDoubleModeType == THREE_CAM_MODE_PICINPIC_REVERSE) || (mDoubleModeType == THREE_CAM_MODE_PICINPIC_REVERSE_VERSION_2)){
				// Here the midline itself counts as the left half.
				if (fx <= 0.5)
				{
					position = 0;
				}else
				{
					position = 1;
				}
			}
		} else {
			// when no cell matches, the cell count is returned
			int i;
			// Cells are scanned row by row. With 2 columns and 2 rows, a tap at (0.7, 0.3) fails
			// cell 0 (x 0..0.5) and matches cell 1 (x 0.5..1, y 0..0.5), giving 1. The bounds are
			// inclusive, so a shared edge goes to the lower index.
			for(i =0;i< horizontal_cell_count * vertical_cell_count;i++){
				float left = i % horizontal_cell_count * (1f/horizontal_cell_count);
				float right = left + 1f / horizontal_cell_count;

				float top = i / horizontal_cell_count % vertical_cell_count * (1f/vertical_cell_count);
				float bottom = top + 1f/vertical_cell_count;
				LogUtils.d(TAG,"getClickPosition: "+ left +" "+ right + " " + top + " " + bottom);
				
				if( fx >= left && fx<= right && (fy >= top && fy <= bottom)){
					break;
				}
			}
			position = i;
		}
		return  position;
	}
	
	/**
	 * Acts only on cells whose selection flag is on. The index must lie within selectFlags or get
	 * throws IndexOutOfBoundsException, and the single-cell constructors leave that list empty.
	 * The library hears of the selection even when it is unchanged, but the listener hears only of
	 * a new index.
	 */
	public void setSelect(int index){
		LogUtils.d(TAG,"setSelect: index " + index + ", mDisplayMode = " + mDisplayMode);
		if ((Boolean)selectFlags.get(index)) {
			HSOpenGLESDisplayLibrary.GLYUVSetSelected(index);
			if (index == selectedIndex ) {
				return;
			}
			selectedIndex = index;
			if (selectedChangeListener != null) {
				selectedChangeListener.onSelectedChange(index);
			}
		}
	}
	
	/**
	 * Remembers the camera id so setFisheyeOFF can report it; the listener's second argument is
	 * false when turning on.
	 */
	public void setFisheyeON( int cameraID){
		LogUtils.d(TAG,"setFisheyeON: "+ cameraID);
		fisheyeEnabled = true;
		fisheyeIndex = cameraID;
		HSOpenGLESDisplayLibrary.GLYUVFisheyeON(cameraID);
		if(fisheyeChangeListener!=null){
			fisheyeChangeListener.onGLFisheyeChange(cameraID, false);
		}
	}
	/**
	 * Also raises both render flags so the next onDrawFrame redraws, then reports the last fisheye
	 * index with true.
	 */
	public void setFisheyeOFF(){
		LogUtils.d(TAG,"setFisheyeOFF: ");
		fisheyeEnabled = false;
		HSOpenGLESDisplayLibrary.GLYUVFisheyeOFF();
		justAfterClearScreen = false;
		renderRequested = true;
		renderPending = true;
		if(fisheyeChangeListener!=null){
			fisheyeChangeListener.onGLFisheyeChange(fisheyeIndex, true);
		}
	}
	
	/**
	 * Forwarded unchanged to the library's pano parameters for the given view index; the
	 * four-argument form uses index 0.
	 */
	public void setImageParam(int index, int xcenter, int ycenter, int R1, int R){
		LogUtils.d(TAG,"setImageParam: "+ index +" " + xcenter +" " + ycenter +" " + R1 +" " + R);
		HSOpenGLESDisplayLibrary.GLYUVSetPanoParam(index, xcenter, ycenter, R1, R);
	}
	
	public void setImageParam(int xcenter, int ycenter, int R1, int R){
		setImageParam(0, xcenter, ycenter,  R1,  R);
	}

	 /**
	  * Drops the bitmap if another hand-over is in progress. Otherwise it copies the pixels into
	  * mBuffer, packs them and passes them to the library, then posts ID_ADD_IMAGE_TASK. imageBusy
	  * is therefore cleared later on the handler's thread, and frames arriving before that message
	  * runs are dropped.
	  */
	 public void setImage( int index, Bitmap bitmap){
		 LogUtils.d(TAG,"setImage: "+ index);
		if (imageBusy) {
			return;
		}
		synchronized (this) {
			imageBusy = true;

			if (mBuffer == null) {
				mBuffer = new int[1920 * 9000];
			}

			bitmapWidth = bitmap.getWidth();
			int h = bitmap.getHeight();
			bitmap.getPixels(mBuffer, 0, bitmapWidth, 0, 0, bitmapWidth, h);
			// The library takes the pixels as RGB24 (colour type 0), three bytes each.
			byte[] rgb = new byte[bitmapWidth * h * 3];
			for (int i = 0; i < bitmapWidth * h; i++) {
				// Each ARGB int is split by shifts and byte casts and its alpha is dropped:
				// 0xFF336699 gives 0x33, 0x66, 0x99.
				rgb[i * 3] = (byte) (mBuffer[i] >> 16);
				rgb[i * 3 + 1] = (byte) (mBuffer[i] >> 8);
				rgb[i * 3 + 2] = (byte) mBuffer[i];
			}
			HSOpenGLESDisplayLibrary.GLYUVSetImage(index, 0, rgb, bitmapWidth, h, 0);
			renderPending = true;
			renderRequested = true;
			Message msg = handler.obtainMessage(ID_ADD_IMAGE_TASK);
			msg.obj = "Add image task";
			msg.arg1 = index;
			handler.sendMessage(msg);
		}
	}
	
	public void setImage(Bitmap bitmap){
		setImage(0, bitmap);
	}

	public void setYUVImage(byte[] data, int w, int h,int colorType) {
		setYUVImage(0,data,w,h,colorType,0);
	}

	/**
	 * Ignored while data is cleared or when either dimension is zero or negative. Because
	 * imageBusy is checked before locking, a second caller drops its frame instead of blocking.
	 * The flag is set and cleared within one synchronized block, and both render flags make the
	 * next onDrawFrame render.
	 */
	public void setYUVImage(final int index, final byte[] data, final int w, final int h, final int colorType,int stride) {
		if(dataCleared) return;
		if (w>0 && h>0 ) {
			if (imageBusy)
			{
				return;
			}
			synchronized (this) {
				imageBusy = true;
				HSOpenGLESDisplayLibrary.GLYUVSetImage(index,colorType,data, w, h, stride);
				renderPending = true;
				renderRequested = true;
				imageBusy = false;
			}
		}
	}

	/**
	 * Hands every entry to the library within one busy period and raises the render flags once; an
	 * empty list still requests a render.
	 */
	public void setYUVImage(ArrayList<YUVImageInfo> infos) {
		if(dataCleared) return;
		if (imageBusy) return;
		synchronized (this) {
			imageBusy = true;
			for (YUVImageInfo info  : infos) {
				HSOpenGLESDisplayLibrary.GLYUVSetImage(info.index, info.colorType, info.data, info.width, info.height, info.stride);
			}
			renderPending = true;
			renderRequested = true;
			imageBusy = false;
		}
	}

	/**
	 * The local flag changes only for an index inside selectFlags, but the library is told about
	 * any position.
	 */
	public  void setPositionON(int position, boolean open){
		if (position >= 0 && position < selectFlags.size()) {
			selectFlags.set(position, open);
		}
		HSOpenGLESDisplayLibrary.GLYUVSetPositionON(position, open);
	}
	public  void setPicInPicPosition(int position){
		HSOpenGLESDisplayLibrary.GLYUVSetPINPPosition(position);
	}
	/**
	 * Stores the mode for hit testing and gestures; the boolean argument is not read.
	 */
	public  void  setDoulChannelMode(boolean b, int doulMode)
	{
		mDoubleModeType = doulMode;
		HSOpenGLESDisplayLibrary.GLYUVSetDoulMode(doulMode);
	}

	/**
	 * Shares mDoubleModeType with setDoulChannelMode, so whichever is called later decides touch
	 * handling.
	 */
	public void setSubViewType(int subViewType)
	{
		LogUtils.d(TAG,"setSubViewType: subViewType " + subViewType);
		mDoubleModeType = subViewType;
		HSOpenGLESDisplayLibrary.GLYUVSetSubViewType(subViewType);
	}

	public void setFixType(int boolSetPinP, int fixNum)
	{
		HSOpenGLESDisplayLibrary.setFixType(boolSetPinP, fixNum);
	}

	public void setDoubleChannelIndex(int leftIndex, int rightIndex)
	{
		HSOpenGLESDisplayLibrary.SetDoubleChannelIndex(leftIndex, rightIndex);
	}

	/**
	 * 边框设置开关
	 */
	public void setDrawBorderChannel(int videoChannel,boolean switch1)
	{
		LogUtils.d(TAG,"setDrawBorderChannel: index="+videoChannel + ", cleanOther=" + switch1);
		HSOpenGLESDisplayLibrary.SetDrawBorderChannel(videoChannel, switch1);
	}

	/**
	 * 边框设置开关
	 */
	public void setDrawBorderChannel(int videoChannel)
	{
		setDrawBorderChannel(videoChannel,true);
	}

	public void setDoubleChannelMainWindowChn(int mainChn)
	{
		LogUtils.d(TAG,"setDoubleChannelMainWindowChn: chn " + mainChn);
		HSOpenGLESDisplayLibrary.setDoubleChannelMainWindowChn(mainChn);
	}

	public void setSingleChannelFullScreen(int videoChannel)
	{
		HSOpenGLESDisplayLibrary.SetFullScreen(true, videoChannel);
	}

	/**
	 * Indices out of range, including every index on a single-cell view, report false.
	 */
	public boolean getIndexON(int index){
		if (index >= 0 && index < selectFlags.size()) {
			return (Boolean)selectFlags.get(index);
		}
		return false;
	}
	
	/**
	 * Only marks the surface for clearing. onDrawFrame acts on the mark only while renderRequested
	 * is false, because its render branch resets the mark.
	 */
	public  void clearsurface(){
		justAfterClearScreen = true;
	}

	/**
	 * Pauses the GL thread first, which also clears data and buffers through onPause, then clears
	 * every channel in the library.
	 */
	public void clean() {
		onPause();
		HSOpenGLESDisplayLibrary.GLYUVClearAll();
	}

	public void clean(int index) {
		HSOpenGLESDisplayLibrary.GLYUVClear(index);
	}

	public void reStartRender(){
		renderRequested = true;
	}
	/**
	 * clear=true blocks setYUVImage and onRenderCall, discards queued direct-image messages and
	 * releases imageBusy, so the first frame after clearData(false) is not dropped.
	 */
	public void clearData(boolean clear) {
		this.dataCleared = clear;
		HSOpenGLESDisplayLibrary.ClearData(clear);
		if (clear) {
			handler.removeMessages(ID_ADD_Direct_IMAGE_TASK);
			imageBusy = false;
		}
	}
	@Override
	public void onPause() {
		super.onPause();
		LogUtils.d(TAG,"onPause invokeIn " + LogUtils.getCallStackTraceInfo());
		clearData(true);
		//forbid Rendering
		renderPending = false;
		renderer.resetViewerInfo();
		HSOpenGLESDisplayLibrary.DeleteGLBuffer();
	}
	/**
	 * Asks for a render of what the library already holds, unless data is cleared.
	 */
	public void onRenderCall(){
		if(dataCleared) return;
		renderRequested = true;
		renderPending = true;
	 	justAfterClearScreen = false;
	}

	/**
	 * Unlike clearsurface, this also drops renderRequested, so onDrawFrame keeps taking its clear
	 * branch. It then clears the library's surface directly and reports hasNewData=false through
	 * resetViewerInfo.
	 */
	public void  clearSurface( ) {
		renderRequested = false;
		justAfterClearScreen = true;
		HSOpenGLESDisplayLibrary.GLYUVClearSurface();
		renderer.resetViewerInfo();

	}

	public void setSelectedBoxColor(float a,float b,float c,float d){
		HSOpenGLESDisplayLibrary.SelectedBoxColor(a, b, c, d);
	}

	public void setFourPortraitGridType(int four_portrait_grid_type)
	{
		HSOpenGLESDisplayLibrary.GLYUVSetFourPortraitGridType(four_portrait_grid_type);
	}
	
	/**
	 * Posts a message rather than calling directly, so scaleChangeListener always runs on the
	 * handler's thread, with value 0.
	 */
	public void updateScale( ){
		handler.sendEmptyMessage(ID_Update_ScaleChange);
	}

	/**
	 * Gates the double-tap zoom only in the PINP, 3_4_BLOCK and 4_LINE display modes; other modes
	 * always forward a double tap to the library.
	 */
	public boolean mCanDoubleClick = true;

	public void setCanDoubleClick(boolean onoff) {
		mCanDoubleClick = onoff;
	}

	/**
	 * One instance serves both detectors. bScale and lastScaleTime stop scrolls from panning right
	 * after a pinch. touchInsidePic records whether onDown hit a picture-in-picture window, and
	 * scrolled tells onTouchEvent to send a release on ACTION_UP.
	 */
	public class GestureListener extends GestureDetector.SimpleOnGestureListener implements ScaleGestureDetector.OnScaleGestureListener {
		public long lastScaleTime = 0;
		public float lastScaleFactor = 1;
		public boolean bScale = false;
		public boolean touchInsidePic = false;

		/**
		 * Left wins when both flags are set. Returns true only when a swipe was delivered, and
		 * false when there is no listener.
		 */
		public final boolean notifySwipe(boolean swipeLeft, boolean swipeRight) {
			if (swipeListener != null) {
				if (swipeLeft) {
					swipeListener.onSwipe(OnSwipeListener.Direction.Left);
					return true;
				}
				if (swipeRight) {
					swipeListener.onSwipe(OnSwipeListener.Direction.Right);
					return true;
				}
			}
			return false;
		}

	    @Override
	    public boolean onSingleTapConfirmed(MotionEvent e){
	    	LogUtils.d(TAG,"GestureListener onSingleTapConfirmed ("+e.getX()  + ","+ e.getY() +")");
			int indexClicked = HSOpenGLESDisplayLibrary.GLYUVFisheyePressView(false,e.getX(), e.getY());
			int pinNum = HSOpenGLESDisplayLibrary.IsClickPinInPic(e.getX(), e.getY());
			boolean bInPic = (pinNum >= 0);
			int position = getClickPosition(e.getX(), e.getY());
			if (bInPic) {
				if (picInPicClickListener != null) {
					picInPicClickListener.onPicInPicClick(pinNum);
					if (mDoubleModeType == THREE_CAM_MODE_PICINPIC_REVERSE_VERSION_2) {
						if (clickListener != null)
							clickListener.onClick(position, indexClicked);
					}
					return true;
				}
			}
			if(clickListener!=null){
				clickListener.onClick(position, indexClicked);
			}
	        return true;
	    }
	    
	     @Override
	     public boolean onDoubleTap(MotionEvent e) {
			LogUtils.d(TAG,"GestureListener onDoubleTap ("+e.getX()  + ","+ e.getY() +")");
	         int indexClicked = HSOpenGLESDisplayLibrary.GLYUVFisheyePressView(false,e.getX(), e.getY());
			 int position = getClickPosition(e.getX(), e.getY());
			 int pinNum = HSOpenGLESDisplayLibrary.IsClickPinInPic(e.getX(), e.getY());
			 boolean bInPic = (pinNum >= 0);
			 if(mDisplayMode == DISPLAY_MODE_PINP) {
				 if (mCanDoubleClick && mDoubleModeType != DOUL_MODE_PICINPIC)
			 		HSOpenGLESDisplayLibrary.GLYUVFisheyeDblClickView(e.getX(), e.getY());
			 } else if (mDisplayMode == DISPLAY_MODE_3_4_BLOCK) {
			 		if (mCanDoubleClick &&  (mDoubleModeType != THREE_CAM_MODE_PICINPIC && mDoubleModeType != THREE_CAM_MODE_PICINPIC_REVERSE &&
							mDoubleModeType != THREE_CAM_MODE_PICINPIC_REVERSE_VERSION_2 && mDoubleModeType != THREE_CAM_MODE_PICINPIC_VERSION_2 && mDoubleModeType != THREE_CAM_MODE_SINGLE_SCREEN && mDoubleModeType != THREE_CAM_MODE_SINGLE_SCREEN_REVERSE))
						 HSOpenGLESDisplayLibrary.GLYUVFisheyeDblClickView(e.getX(), e.getY());
			 } else if (mDisplayMode == DISPLAY_MODE_4_LINE) {
		 			if (mCanDoubleClick && (mDoubleModeType != FOUR_CAM_MODE_LANDSCAPE_GRID && mDoubleModeType != FOUR_CAM_MODE_PICINPIC && mDoubleModeType != FOUR_CAM_MODE_SINGLE_SCREEN))
		 				HSOpenGLESDisplayLibrary.GLYUVFisheyeDblClickView(e.getX(), e.getY());
			 } else {
	        	 HSOpenGLESDisplayLibrary.GLYUVFisheyeDblClickView(e.getX(), e.getY());
			 }
			 bInPic = bInPic && (mDoubleModeType == THREE_CAM_MODE_PICINPIC_VERSION_2
			 || mDoubleModeType == FOUR_CAM_MODE_PICINPIC);
			 if(clickListener!= null&& !bInPic){
				 clickListener.onDoubleClick(position, indexClicked);
			 }
	         return true;
	     }

		@Override
		public boolean onDown(MotionEvent e) {
			LogUtils.d(TAG,"GestureListener onDown "+e.getX() + " " + e.getY());
			int indexClicked = HSOpenGLESDisplayLibrary.GLYUVFisheyePressView(true,e.getX(), e.getY());
			int pinNum = HSOpenGLESDisplayLibrary.IsClickPinInPic(e.getX(), e.getY());
			boolean bInPic = (pinNum >= 0);
			boolean isModePicInPic = mDoubleModeType == THREE_CAM_MODE_PICINPIC_REVERSE_VERSION_2;
			touchInsidePic = bInPic;
			int position = getClickPosition(e.getX(), e.getY());
			if(clickListener!=null&&(!bInPic||isModePicInPic)){
				clickListener.onTouch(position, indexClicked);
			}
			return false;
		}

		@Override
		public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
			LogUtils.d(TAG,"GestureListener onFling isScale:" +bScale+ " ("+e1.getX()  + ","+ e1.getY() +")"+" ("+ e2.getX() +","+e2.getY() +") velocity(" + velocityX +"," +velocityY+")");
			if (bScale)
				return false;
	         float touchSlope = 100;	         
	         boolean hMove = Math.abs(e2.getX() - e1.getX()) > Math.abs(e2.getY() - e1.getY());
	         boolean hFastMove = Math.abs(e2.getX() - e1.getX()) > touchSlope && Math.abs(velocityX) > touchSlope;
	         
	         boolean bDoScroll = hMove&& hFastMove;     
	         boolean bDoScrollRL = bDoScroll && (e2.getX() - e1.getX()) < 0;
	         boolean bDoScrollLR = bDoScroll && (e2.getX() - e1.getX()) > 0;
	         HSOpenGLESDisplayLibrary.GLYUVFisheyeFlipView(velocityX,velocityY);

			LogUtils.d(TAG, "GestureListener onFling mDisplayMode= " + mDisplayMode);
			// In the four-view layout, a touch that began inside a picture-in-picture window, or
			// any of views 0 to 3 zoomed below 1.0, stops the swipe.
			if (mDisplayMode == DISPLAY_MODE_4_LINE) {
				if (touchInsidePic) {
					return false;
				}
				for (int i = 0; i < 4; i++)
				{
					float zoom = getZoomOfView(i);
					if (zoom < 1.0f)
					{
						LogUtils.d(TAG,"GestureListener onFling isZoomNow: " + i + " " + zoom);
						return false;
					}
				}
				return notifySwipe(bDoScrollRL, bDoScrollLR);
			} else if (mDisplayMode == DISPLAY_MODE_3_4_BLOCK) {
				// In the three-camera layouts a zoomed view blocks the swipe. In the two
				// THREE_CAM_MODE_PICINPIC modes, a touch inside the picture-in-picture window
				// consumes the fling with no swipe. DISPLAY_MODE_FULL_SCREEN never swipes.
				boolean isZoomNow = false;
				for (int i = 0; i < 3; i++)
				{
					float zoom = getZoomOfView(i);
					if (zoom < 1.0f)
					{
						LogUtils.d(TAG,"GestureListener onFling isZoomNow: " + i + " " + zoom);
						isZoomNow = true;
						break;
					}
				}
				if ((mDoubleModeType == THREE_CAM_MODE_PICINPIC || mDoubleModeType == THREE_CAM_MODE_PICINPIC_REVERSE))
				{
					LogUtils.d(TAG,"GestureListener onFling mDoubleModeType= " + mDoubleModeType + "  mIsTouchDownInsidePic= " + touchInsidePic);
					if (touchInsidePic)
					{
						return true;
					}
				}
				if (!isZoomNow)
				{
					return notifySwipe(bDoScrollRL, bDoScrollLR);
				}
				return false;
			} else if (mDisplayMode == DISPLAY_MODE_PINP && mDoubleModeType == DOUL_MODE_PICINPIC) {
				if (touchInsidePic)
				{
					return true;
				}
			} else if (mDisplayMode == DISPLAY_MODE_FULL_SCREEN) {
				return true;
			}
	         return notifySwipe(bDoScrollRL, bDoScrollLR);
	     }

		@Override
		public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
			if(System.currentTimeMillis() - lastScaleTime> 500){
				bScale = false;
			}

			LogUtils.d(TAG,"GestureListener onScroll  bScale:" +bScale );
			if (!bScale) {
				HSOpenGLESDisplayLibrary.GLYUVFisheyeMoveView(e2.getX(),e2.getY());
				if (distanceX != 0 || distanceY != 0) {
					if (!touchInsidePic)
					{
						if (mDoubleModeType == THREE_CAM_MODE_SEPARATE_VERTICAL_3VIEW || mDoubleModeType == FOUR_CAM_MODE_VERTICAL_4VIEW || mDoubleModeType == FOUR_CAM_MODE_PICINPIC)
						{
							HSOpenGLESDisplayLibrary.SetOffset(-distanceX, -distanceY);
						}
					}
					else
					{
						HSOpenGLESDisplayLibrary.SetOffset(-distanceX, -distanceY);
					}
				}
			}
			// Set even while a pinch blocks panning, so ACTION_UP sends a release after any
			// scroll.
			scrolled = true;
			return true;
		}


		 public boolean scrolled = false;
	     @Override
	     public boolean onScale(ScaleGestureDetector detector) {
	         float scaleFactor = detector.getScaleFactor();
	         float  factorChange = lastScaleFactor - scaleFactor;
	         lastScaleFactor = scaleFactor;

	         LogUtils.d(TAG, "GestureListener onScale " + scaleFactor + " "+factorChange);
	         if(factorChange!=0){
	        	 HSOpenGLESDisplayLibrary.GLYUVFisheyeZoomView(factorChange);
	         }
	         lastScaleTime = System.currentTimeMillis();

	         // bScale and lastScaleTime feed the 500 ms guard in onScroll and the check in
	         // onFling; the listener is notified through the handler.
	         bScale = true;
				handler.sendEmptyMessage(ID_Update_ScaleChange);

	         return false;
	     }

	     @Override
	     public boolean onScaleBegin(ScaleGestureDetector detector) {
				LogUtils.d(TAG,"GestureListener onScaleBegin");
	         lastScaleFactor = 1.0f;
	         return true;
	     }

	     @Override
	     public void onScaleEnd(ScaleGestureDetector detector) {
				LogUtils.d(TAG,"GestureListener onScaleEnd");
	         lastScaleFactor = 1.0f;
				HSOpenGLESDisplayLibrary.GLYUVFisheyePressView(false, 0f, 0f);
	     }
	}   

	/**
	 * GLSurfaceView requires the context factory and config chooser to be set before setRenderer,
	 * which also starts the GL thread. A translucent surface requests 8-bit RGBA and a translucent
	 * holder format; other surfaces request RGB565 with no alpha.
	 */
	public final void setupGL(int depth, int stencil, boolean translucent) {
		if (translucent) {
			getHolder().setFormat(PixelFormat.TRANSLUCENT);
		}
		setEGLContextFactory(new ContextFactory());
		setEGLConfigChooser(translucent ? new ConfigChooser(8, 8, 8, 8, depth, stencil) 
				: new ConfigChooser(5, 6, 5, 0, depth, stencil));
		
		setRenderer( renderer  = new Renderer());
		boxPaint = new Paint();
		boxPaint.setAntiAlias(true);
		boxPaint.setColor(0xFFF21717);
		boxPaint.setStrokeWidth(10f);
	}

	// layout values handed to GLYUVResize and to the surface changed listener
	public static int surfaceLayoutMode;
	public static int surfaceLayoutFirst;
	public static int surfaceLayoutSecond;
	public static int surfaceLayoutThird;
	public static int surfaceLayoutFourth;
	
	/**
	 * Asks EGL for an OpenGL ES 2 context and logs any EGL errors raised before and after
	 * creation.
	 */
	public static class ContextFactory implements GLSurfaceView.EGLContextFactory {
		private static final int EGL_CONTEXT_CLIENT_VERSION = 0x3098;

		@Override
		public EGLContext createContext(EGL10 egl, EGLDisplay display, EGLConfig eglConfig) {
			LogUtils.d(TAG, "createContext() called with: "
					+ "egl = [" + egl + "], display = [" + display + "], eglConfig = [" + eglConfig + "]");
			checkEglError("Before eglCreateContext", egl);
			int[] attrib_list = {EGL_CONTEXT_CLIENT_VERSION, 2, EGL10.EGL_NONE};
			EGLContext context = egl.eglCreateContext(display, eglConfig, EGL10.EGL_NO_CONTEXT, attrib_list);
			checkEglError("After eglCreateContext", egl);
			return context;
		}

		@Override
		public void destroyContext(EGL10 egl, EGLDisplay display, EGLContext context) {
			LogUtils.d(TAG, "destroyContext() called with: "+ "egl = [" + egl + "], display = [" + display + "], context = [" + context + "]");
			egl.eglDestroyContext(display, context);
		}
	}

	/**
	 * eglGetError reports one error per call, so the loop drains and logs each pending error until
	 * EGL_SUCCESS.
	 */
	private static void checkEglError(String prompt, EGL10 egl) {
		int error;
		while ((error = egl.eglGetError()) != EGL10.EGL_SUCCESS) {
			LogUtils.e(TAG, String.format("%s: EGL error: 0x%x", prompt, error));
		}
	}

	/**
	 * Finds the configs with at least 4 bits per colour channel that can render OpenGL ES 2. From
	 * these it picks the first whose depth and stencil are at least the requested sizes and whose
	 * colour and alpha sizes match exactly.
	 */
	public static class ConfigChooser implements GLSurfaceView.EGLConfigChooser {
		private final static int EGL_OPENGL_ES2_BIT = 4;
		public final static int[] s_configAttributes2 = { EGL10.EGL_RED_SIZE, 4, EGL10.EGL_GREEN_SIZE, 4, EGL10.EGL_BLUE_SIZE, 4, 
			EGL10.EGL_RENDERABLE_TYPE, EGL_OPENGL_ES2_BIT, EGL10.EGL_NONE };
		/**
		 * Single-slot output buffer reused for every eglGetConfigAttrib query.
		 */
		public final int[] mValue = new int[1];
		
		public final int mRedSize;
		public final int mGreenSize;
		public final int mBlueSize;
		public final int mAlphaSize;
		public final int mDepthSize;
		public final int mStencilSize;
		
		public ConfigChooser(int r, int g, int b, int a, int depth, int stencil) {
			mRedSize = r;
			mGreenSize = g;
			mBlueSize = b;
			mAlphaSize = a;
			mDepthSize = depth;
			mStencilSize = stencil;
		}

		@Override
		public EGLConfig chooseConfig(EGL10 egl, EGLDisplay display) {
			int[] udata = new int[1];
			int configSpec[] = s_configAttributes2;
			// The first call, with a null array, only counts the matches; the second fills an
			// array of that size. No match throws IllegalArgumentException.
			egl.eglChooseConfig(display, configSpec, null, 0, udata);
			int numConfigs = udata[0];
			if (numConfigs <= 0) {
				throw new IllegalArgumentException("No configs match configSpec");
			}
			EGLConfig[] configs = new EGLConfig[numConfigs];
			egl.eglChooseConfig(display, configSpec, configs, numConfigs, udata);
			return chooseConfig(egl, display,configs);
		}
		
		/**
		 * Returns null when no config meets the sizes, for example a translucent request for
		 * 8/8/8/8 on a display that offers only 565.
		 */
		public EGLConfig chooseConfig(EGL10 egl, EGLDisplay display, EGLConfig[] configs) {
			for (EGLConfig config : configs) {
				// A failed attribute query counts as 0, so that config passes only when 0 was
				// requested.
				int depth = egl.eglGetConfigAttrib(display, config, EGL10.EGL_DEPTH_SIZE, mValue) ? mValue[0] : 0;
				int stencil = egl.eglGetConfigAttrib(display, config, EGL10.EGL_STENCIL_SIZE,mValue) ? mValue[0] : 0;
				if ( (depth >= mDepthSize) && (stencil >= mStencilSize)) {
					int r = egl.eglGetConfigAttrib(display, config, EGL10.EGL_RED_SIZE, mValue) ? mValue[0] : 0;
					int g = egl.eglGetConfigAttrib(display, config, EGL10.EGL_GREEN_SIZE, mValue) ? mValue[0] : 0;
					int b = egl.eglGetConfigAttrib(display, config, EGL10.EGL_BLUE_SIZE, mValue) ? mValue[0] : 0;
					int a = egl.eglGetConfigAttrib(display, config, EGL10.EGL_ALPHA_SIZE, mValue) ? mValue[0] : 0;
					if ( (r == mRedSize)	&& (g == mGreenSize) && (b == mBlueSize) && (a == mAlphaSize)) {
						return config;
					}
				}
			}
			return null;
		}

	}

	/**
	 * Pass-throughs to the library's zoom state; getZoomOfView is what onFling reads to block
	 * swipes.
	 */
	public float GetDisplayScale() {
		return HSOpenGLESDisplayLibrary.GetDisplayScale();
	}
	public void resetZoomView() {
		HSOpenGLESDisplayLibrary.ResetZoomView();
	}
	public void zoomView() {
		HSOpenGLESDisplayLibrary.ZoomView();
	}
	public void setZoom(float Zoom){
		HSOpenGLESDisplayLibrary.SetZoom(Zoom);
	}
	public float getZoom(){
		return HSOpenGLESDisplayLibrary.GetZoom();
	}
	public void setZoomOfView(int index,float Zoom){
		HSOpenGLESDisplayLibrary.SetZoomOfView(index, Zoom);

	}
	public float getZoomOfView(int index){
		return HSOpenGLESDisplayLibrary.GetZoomOfView(index);
	}
	/**
	 * Last RenderInfo seen by onDrawFrame, or null before the first render and after a clear or
	 * pause.
	 */
	public RenderInfo getCurViewerInfo(){
		return renderer.currentInfo;
	}

	public void setStretch(boolean isStretch) {
		LogUtils.d("GLFisheye", " TestGL setScale:" + isStretch);
		HSOpenGLESDisplayLibrary.GLYUVSetStretch(isStretch);
	}

	/**
	 * Handshake between the frame setters and onDrawFrame, shared by every instance.
	 * renderRequested chooses render over clear, and renderPending allows the library render call.
	 * justAfterClearScreen asks for a clear while no render is requested. At class load a clear is
	 * pending and no render is requested, so the first frames clear the surface.
	 */
	public static boolean justAfterClearScreen = true;
	public static boolean renderPending = false;
	public static boolean renderRequested = false;
	public static class Renderer implements GLSurfaceView.Renderer {

		public OnSurfaceChangedListener surfaceListener;
		public onRenderInfoChangeListener renderInfoListener;
		public RenderInfo currentInfo = null;
		@Override
		public final void finalize() throws Throwable {
			LogUtils.d(TAG, "finalize() called");
			super.finalize();
		}

		@Override
		public void onDrawFrame(GL10 gl) {

			if(renderRequested){
				justAfterClearScreen = false;
				if (renderPending) {
					Object renderInfo = HSOpenGLESDisplayLibrary.GLYUVRender();
					if (renderInfo instanceof RenderInfo){
						if (!renderInfo.equals(this.currentInfo)) {
							if (renderInfoListener != null) {
								renderInfoListener.onRenderInfoChange((RenderInfo) renderInfo);
							}
							this.currentInfo = (RenderInfo) renderInfo;

						}
					}
				}

			}else if (justAfterClearScreen) {
				HSOpenGLESDisplayLibrary.GLYUVClearSurface();
				// The clear branch notifies with hasNewData=false once, then nulls currentInfo so
				// later clear frames do not notify again.
				if (currentInfo != null){
					LogUtils.d(TAG, "Renderer ClearSurface");
					currentInfo.hasNewData = false;
					if (renderInfoListener != null) {
						renderInfoListener.onRenderInfoChange(currentInfo);
					}
					currentInfo = null;
				}
			}
		}

		@Override
		public void onSurfaceChanged(GL10 gl, int width, int height) {
			LogUtils.d(TAG, "onSurfaceChanged() called with: " + "gl = [" + gl + "], width = [" + width + "], height = ["
					+ height + "]");
			surfaceWidth = width;
			surfaceHeight = height;
			HSOpenGLESDisplayLibrary.GLYUVResize(width, height, surfaceLayoutMode, surfaceLayoutFirst, surfaceLayoutSecond, surfaceLayoutThird, surfaceLayoutFourth);

            if (surfaceListener != null) {
                surfaceListener.onSurfaceChangedListener(width, height, surfaceLayoutMode, surfaceLayoutThird, surfaceLayoutFirst, surfaceLayoutFourth, surfaceLayoutSecond);
            }
		}

		@Override
		public void  onSurfaceCreated(GL10 gl, EGLConfig config) {
			LogUtils.d(TAG, "onSurfaceCreated() called with: gl = [" + gl + "], config = [" + config + "]");
			HSOpenGLESDisplayLibrary.GLYUVClearSurface();
		}

		/**
		 * Tells the listener that the current info has no new data, then forgets it; does nothing
		 * if nothing was rendered since the last reset.
		 */
		public void resetViewerInfo(){

			LogUtils.d(TAG, "Renderer resetViewerInfo");
				if (currentInfo != null) {
					currentInfo.hasNewData = false;
					if (this.renderInfoListener != null) {
						renderInfoListener.onRenderInfoChange(currentInfo);
					}
					this.currentInfo = null;
				}
		}

	}
}
