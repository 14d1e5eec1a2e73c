package com.ralnoto.v380pro.sdk.manager;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.SurfaceTexture;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraDevice;
import android.hardware.camera2.CameraManager;
import android.hardware.camera2.CaptureRequest;
import android.hardware.camera2.params.StreamConfigurationMap;
import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaFormat;
import android.os.Handler;
import android.os.HandlerThread;
import android.util.Size;
import android.view.Surface;
import android.view.TextureView;

import androidx.annotation.NonNull;

import com.ralnoto.sdk.defines.Defines;
import com.ralnoto.v380pro.ui.AutoFitTextureView;
import com.ralnoto.v380pro.utils.LogUtil;

import java.nio.ByteBuffer;
import java.util.Arrays;

/**
 * 视频通话用的手机摄像头：Camera2 预览到 {@link AutoFitTextureView}，同时用 MediaCodec 编成 H.264，
 * 每编出一帧回调 {@link FrameCallBack#onCamera}。关键帧前带上 SPS/PPS。
 * <p>
 * 默认前置摄像头，{@link #changeCamera()} 前后切换。回调在编码线程。
 */
public class Camera2Manager {
    private static final String TAG = "Camera2Manager";
    private static final String MIME = MediaFormat.MIMETYPE_VIDEO_AVC;
    private static final int FRAME_RATE = 15;

    /** 帧类型：关键帧 / 普通帧 */
    public static final int FRAME_TYPE_I = 1;
    public static final int FRAME_TYPE_P = 0;

    public interface FrameCallBack {
        /**
         * @param data      编码后的一帧（关键帧含 SPS/PPS），长度即 data.length
         * @param type      帧类型 {@link #FRAME_TYPE_I} / {@link #FRAME_TYPE_P}
         * @param frameId   帧序号，逐帧加一（见 {@link #setTargetFrameId(int)}）
         * @param width     宽
         * @param height    高
         * @param extLen    扩展数据长度（无，为 0）
         * @param nCodeType 编码类型 {@link Defines#VIDEO_TYPE_H264}
         * @param fullFlag  整帧标记（总是 1）
         * @param timeTemp  时间戳（毫秒）
         */
        void onCamera(byte[] data, int type, int frameId, int width, int height, int extLen, int nCodeType, int fullFlag,
                      long timeTemp);
    }

    private final Activity mActivity;
    private final AutoFitTextureView mTextureView;
    private final int mRequestWidth;
    private final int mRequestHeight;

    private FrameCallBack mFrameCallBack;
    private volatile int mFrameId = 0;
    private boolean mUseFront = true;
    private boolean mStarted = false;

    private HandlerThread mCameraThread;
    private Handler mCameraHandler;
    private CameraDevice mCameraDevice;
    private CameraCaptureSession mSession;
    private MediaCodec mEncoder;
    private Surface mEncoderSurface;
    private Surface mPreviewSurface;
    private Thread mDrainThread;
    private volatile boolean mDraining;
    private Size mFrameSize;
    private byte[] mConfigData;

    /**
     * densityDpi、x、y 是预览窗的显示参数，由窗口自己处理，这里不用
     */
    public Camera2Manager(Activity activity, AutoFitTextureView textureView, int frameWidth, int frameHeight,
                          int densityDpi, int x, int y) {
        mActivity = activity;
        mTextureView = textureView;
        mRequestWidth = frameWidth > 0 ? frameWidth : 640;
        mRequestHeight = frameHeight > 0 ? frameHeight : 480;
    }

    public void setFrameCallBack(FrameCallBack frameCallBack) {
        mFrameCallBack = frameCallBack;
    }

    /** 下一帧的序号从 frameId + 1 接着算 */
    public void setTargetFrameId(int frameId) {
        mFrameId = frameId;
    }

    public synchronized void start() {
        mStarted = true;
        if (mTextureView.isAvailable()) {
            openCamera();
        } else {
            mTextureView.setSurfaceTextureListener(new TextureView.SurfaceTextureListener() {
                @Override
                public void onSurfaceTextureAvailable(@NonNull SurfaceTexture surface, int width, int height) {
                    synchronized (Camera2Manager.this) {
                        if (mStarted) {
                            openCamera();
                        }
                    }
                }

                @Override
                public void onSurfaceTextureSizeChanged(@NonNull SurfaceTexture surface, int width, int height) {
                }

                @Override
                public boolean onSurfaceTextureDestroyed(@NonNull SurfaceTexture surface) {
                    return true;
                }

                @Override
                public void onSurfaceTextureUpdated(@NonNull SurfaceTexture surface) {
                }
            });
        }
    }

    public synchronized void stop() {
        mStarted = false;
        closeCamera();
    }

    /** 前台恢复：start 过且未 stop 时重新打开 */
    public synchronized void resume() {
        if (mStarted && mCameraDevice == null) {
            start();
        }
    }

    public synchronized void changeCamera() {
        mUseFront = !mUseFront;
        if (mStarted) {
            closeCamera();
            start();
        }
    }

    // ------------------------------------------------------------------ 内部

    private String findCamera(CameraManager manager) throws CameraAccessException {
        String fallback = null;
        int wanted = mUseFront ? CameraCharacteristics.LENS_FACING_FRONT : CameraCharacteristics.LENS_FACING_BACK;
        for (String id : manager.getCameraIdList()) {
            Integer facing = manager.getCameraCharacteristics(id).get(CameraCharacteristics.LENS_FACING);
            if (facing != null && facing == wanted) {
                return id;
            }
            if (fallback == null) {
                fallback = id;
            }
        }
        return fallback;
    }

    /** 支持的输出尺寸里与请求的宽高最接近的 */
    private Size chooseSize(StreamConfigurationMap map) {
        Size[] sizes = map != null ? map.getOutputSizes(MediaCodec.class) : null;
        if (sizes == null || sizes.length == 0) {
            return new Size(mRequestWidth, mRequestHeight);
        }
        Size best = sizes[0];
        long bestDiff = Long.MAX_VALUE;
        for (Size size : sizes) {
            long diff = Math.abs((long) size.getWidth() * size.getHeight() - (long) mRequestWidth * mRequestHeight)
                    + Math.abs(size.getWidth() - mRequestWidth);
            if (diff < bestDiff) {
                bestDiff = diff;
                best = size;
            }
        }
        return best;
    }

    @SuppressLint("MissingPermission")
    private void openCamera() {
        CameraManager manager = (CameraManager) mActivity.getSystemService(Context.CAMERA_SERVICE);
        if (manager == null) {
            return;
        }
        if (mCameraThread != null) {
            return;
        }
        final HandlerThread cameraThread = new HandlerThread("Camera2Manager");
        mCameraThread = cameraThread;
        mCameraThread.start();
        mCameraHandler = new Handler(mCameraThread.getLooper());
        try {
            String cameraId = findCamera(manager);
            if (cameraId == null) {
                LogUtil.e(TAG, "openCamera: no camera");
                closeCamera();
                return;
            }
            CameraCharacteristics characteristics = manager.getCameraCharacteristics(cameraId);
            mFrameSize = chooseSize(characteristics.get(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP));
            mActivity.runOnUiThread(() -> mTextureView.setAspectRatio(mFrameSize.getHeight(), mFrameSize.getWidth()));
            manager.openCamera(cameraId, new CameraDevice.StateCallback() {
                @Override
                public void onOpened(@NonNull CameraDevice camera) {
                    synchronized (Camera2Manager.this) {
                        if (!mStarted) {
                            camera.close();
                            return;
                        }
                        mCameraDevice = camera;
                        createSession();
                    }
                }

                @Override
                public void onDisconnected(@NonNull CameraDevice camera) {
                    camera.close();
                    synchronized (Camera2Manager.this) {
                        if (mCameraThread == cameraThread) {
                            closeCamera();
                        }
                    }
                }

                @Override
                public void onError(@NonNull CameraDevice camera, int error) {
                    LogUtil.e(TAG, "camera error " + error);
                    onDisconnected(camera);
                }
            }, mCameraHandler);
        } catch (CameraAccessException | SecurityException | IllegalArgumentException e) {
            LogUtil.e(TAG, "openCamera: " + e);
            closeCamera();
        }
    }

    private void createSession() {
        try {
            startEncoder();
            SurfaceTexture texture = mTextureView.getSurfaceTexture();
            if (texture == null) {
                return;
            }
            texture.setDefaultBufferSize(mFrameSize.getWidth(), mFrameSize.getHeight());
            mPreviewSurface = new Surface(texture);
            final CaptureRequest.Builder builder = mCameraDevice.createCaptureRequest(CameraDevice.TEMPLATE_RECORD);
            builder.addTarget(mPreviewSurface);
            builder.addTarget(mEncoderSurface);
            mCameraDevice.createCaptureSession(Arrays.asList(mPreviewSurface, mEncoderSurface),
                    new CameraCaptureSession.StateCallback() {
                        @Override
                        public void onConfigured(@NonNull CameraCaptureSession session) {
                            synchronized (Camera2Manager.this) {
                                if (mCameraDevice == null) {
                                    session.close();
                                    return;
                                }
                                mSession = session;
                                try {
                                    builder.set(CaptureRequest.CONTROL_MODE, CaptureRequest.CONTROL_MODE_AUTO);
                                    session.setRepeatingRequest(builder.build(), null, mCameraHandler);
                                } catch (CameraAccessException | IllegalStateException e) {
                                    LogUtil.e(TAG, "setRepeatingRequest: " + e);
                                }
                            }
                        }

                        @Override
                        public void onConfigureFailed(@NonNull CameraCaptureSession session) {
                            LogUtil.e(TAG, "onConfigureFailed");
                        }
                    }, mCameraHandler);
        } catch (Exception e) {
            LogUtil.e(TAG, "createSession: " + e);
        }
    }

    private void startEncoder() throws Exception {
        MediaFormat format = MediaFormat.createVideoFormat(MIME, mFrameSize.getWidth(), mFrameSize.getHeight());
        format.setInteger(MediaFormat.KEY_COLOR_FORMAT, MediaCodecInfo.CodecCapabilities.COLOR_FormatSurface);
        format.setInteger(MediaFormat.KEY_BIT_RATE, mFrameSize.getWidth() * mFrameSize.getHeight() * 2);
        format.setInteger(MediaFormat.KEY_FRAME_RATE, FRAME_RATE);
        format.setInteger(MediaFormat.KEY_I_FRAME_INTERVAL, 2);
        mEncoder = MediaCodec.createEncoderByType(MIME);
        mEncoder.configure(format, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
        mEncoderSurface = mEncoder.createInputSurface();
        mEncoder.start();
        mConfigData = null;
        mDraining = true;
        final MediaCodec encoder = mEncoder;
        final int width = mFrameSize.getWidth();
        final int height = mFrameSize.getHeight();
        mDrainThread = new Thread(() -> drain(encoder, width, height), "Camera2ManagerEncoder");
        mDrainThread.start();
    }

    private void drain(MediaCodec encoder, int width, int height) {
        MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
        while (mDraining) {
            int index;
            try {
                index = encoder.dequeueOutputBuffer(info, 10000);
            } catch (IllegalStateException e) {
                break;
            }
            if (index < 0) {
                continue;
            }
            try {
                ByteBuffer buffer = encoder.getOutputBuffer(index);
                if (buffer != null && info.size > 0) {
                    byte[] frame = new byte[info.size];
                    buffer.position(info.offset);
                    buffer.get(frame, 0, info.size);
                    if ((info.flags & MediaCodec.BUFFER_FLAG_CODEC_CONFIG) != 0) {
                        mConfigData = frame;
                    } else {
                        boolean key = (info.flags & MediaCodec.BUFFER_FLAG_KEY_FRAME) != 0;
                        if (key && mConfigData != null) {
                            byte[] withConfig = new byte[mConfigData.length + frame.length];
                            System.arraycopy(mConfigData, 0, withConfig, 0, mConfigData.length);
                            System.arraycopy(frame, 0, withConfig, mConfigData.length, frame.length);
                            frame = withConfig;
                        }
                        FrameCallBack callBack = mFrameCallBack;
                        if (callBack != null) {
                            callBack.onCamera(frame, key ? FRAME_TYPE_I : FRAME_TYPE_P, ++mFrameId, width, height, 0,
                                    Defines.VIDEO_TYPE_H264, 1, info.presentationTimeUs / 1000);
                        }
                    }
                }
                encoder.releaseOutputBuffer(index, false);
            } catch (IllegalStateException e) {
                break;
            } catch (Exception e) {
                LogUtil.e(TAG, "drain: " + e);
            }
        }
    }

    private void closeCamera() {
        if (mSession != null) {
            try {
                mSession.close();
            } catch (Exception ignored) {
            }
            mSession = null;
        }
        if (mCameraDevice != null) {
            mCameraDevice.close();
            mCameraDevice = null;
        }
        mDraining = false;
        if (mDrainThread != null) {
            try {
                mDrainThread.join(500);
            } catch (InterruptedException ignored) {
                Thread.currentThread().interrupt();
            }
            mDrainThread = null;
        }
        if (mEncoder != null) {
            try {
                mEncoder.stop();
            } catch (Exception ignored) {
            }
            mEncoder.release();
            mEncoder = null;
        }
        if (mEncoderSurface != null) {
            mEncoderSurface.release();
            mEncoderSurface = null;
        }
        if (mPreviewSurface != null) {
            mPreviewSurface.release();
            mPreviewSurface = null;
        }
        if (mCameraThread != null) {
            mCameraThread.quitSafely();
            mCameraThread = null;
            mCameraHandler = null;
        }
    }
}
