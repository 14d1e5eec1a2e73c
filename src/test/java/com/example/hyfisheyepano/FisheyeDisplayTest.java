/*
 * Runs GLFisheyeView and HSMediaPlayer under Robolectric, with the native calls of
 * HSOpenGLESDisplayLibrary shadowed by RecordingRenderer, which logs each image, pano parameter
 * and selection and returns a preset object from GLYUVRender. Tests push frames through the player
 * or the view, call renderer.onDrawFrame and onSurfaceChanged by hand with a null GL, and read the
 * logs and the listener callbacks. The last two tests check HSDisplayUtils' window and channel
 * lookups for every ABL_MSC_VSPOS_ layout, taking the expected order from each constant's name.
 * The recorder's lists are static, so setUp clears them before every test.
 */
package com.example.hyfisheyepano;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.graphics.Bitmap;

import com.ralnoto.sdk.defines.IoTDevAbilityDefines;
import com.ralnoto.sdk.media.HSMediaPlayer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The fisheye view as the SDK's players drive it (frames in, render info out, taps and selection) and the
 * window/channel layout tables of multi-lens cameras. The native renderer is replaced by a recorder.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class, shadows = FisheyeDisplayTest.RecordingRenderer.class)
public class FisheyeDisplayTest {

    /** Records what the view hands to the native renderer; GLYUVRender returns the prepared info. */
    @Implements(HSOpenGLESDisplayLibrary.class)
    public static class RecordingRenderer {
        /**
         * One entry per GLYUVSetImage call, in argument order; the tests read index 0 as the
         * channel, 1 as the color type, 2 as the buffer, 3 and 4 as width and height.
         */
        static final List<Object[]> images = new ArrayList<>();
        /**
         * Kept in argument order, so the test's indexes 2 to 4 are the third to fifth arguments;
         * the int centerX is widened to float here.
         */
        static final List<float[]> panoParams = new ArrayList<>();
        static final List<Integer> selected = new ArrayList<>();
        /**
         * What the next GLYUVRender call returns; null until a test sets it.
         */
        static Object nextRender;

        @Implementation
        protected static void GLYUVSetImage(int channelId, int colorType, byte[] imgBuf, int viewWidth, int viewHeight, int angle) {
            images.add(new Object[]{channelId, colorType, imgBuf, viewWidth, viewHeight, angle});
        }

        @Implementation
        protected static void GLYUVSetPanoParam(int nViewId, int centerX, float centerY, float stateIndex, float stateData) {
            panoParams.add(new float[]{nViewId, centerX, centerY, stateIndex, stateData});
        }

        @Implementation
        protected static void GLYUVSetSelected(int nSelectedId) {
            selected.add(nSelectedId);
        }

        @Implementation
        protected static Object GLYUVRender() {
            return nextRender;
        }
    }

    private Activity activity;

    @Before
    public void setUp() {
        // Static state outlives each test within the same class loader, so without these resets
        // the counts would carry over.
        RecordingRenderer.images.clear();
        RecordingRenderer.panoParams.clear();
        RecordingRenderer.selected.clear();
        RecordingRenderer.nextRender = null;
        // A created, started and resumed Activity gives the views a real context.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /**
     * A RenderInfo marked as new data, with per-camera arrays of length cams left at zero; two
     * calls with the same cams give distinct objects with equal content.
     */
    private static RenderInfo info(int cams) {
        RenderInfo info = new RenderInfo();
        info.hasNewData = true;
        info.usedCamNum = cams;
        info.viewerX = new int[cams];
        info.viewerY = new int[cams];
        info.viewerWidth = new int[cams];
        info.viewerHeight = new int[cams];
        return info;
    }

    @Test
    public void playerFrameReachesTheRendererAndItsInfoComesBack() {
        HSMediaPlayer player = new HSMediaPlayer(RuntimeEnvironment.getApplication(), false);
        GLFisheyeView view = new GLFisheyeView(activity);
        player.setGlFishView(view);
        // Window index 0, which the image assertion below expects as the channel id.
        player.playWindowIndex = 0;
        List<RenderInfo> infos = new ArrayList<>();
        view.setViewerChangedListener(infos::add);

        // A YUV 4:2:0 frame: 960 × 960 luma bytes plus half as much chroma, 921,600 × 3 / 2 =
        // 1,382,400 bytes.
        byte[] frame = new byte[960 * 960 * 3 / 2];
        player.renderYUVData(960, 960, frame, 0L);

        // a 960x960 fisheye frame without a device-given circle: centre (480, 480), radius 470
        assertEquals(1, RecordingRenderer.panoParams.size());
        float[] pano = RecordingRenderer.panoParams.get(0);
        // 480 is half of 960 and 470 is 10 below that.
        assertEquals(480f, pano[2], 0f);
        assertEquals(480f, pano[3], 0f);
        assertEquals(470f, pano[4], 0f);
        assertEquals(1, RecordingRenderer.images.size());
        Object[] image = RecordingRenderer.images.get(0);
        assertEquals(0, image[0]);
        // assertSame: the player's buffer reaches the renderer as the same array, not a copy.
        assertSame(frame, image[2]);
        assertEquals(960, image[3]);

        RenderInfo drawn = info(1);
        RecordingRenderer.nextRender = drawn;
        // With the native calls shadowed, a null GL is enough; the object GLYUVRender returns goes
        // to the listener and becomes getCurViewerInfo.
        view.renderer.onDrawFrame(null);
        assertEquals(1, infos.size());
        assertSame(drawn, view.getCurViewerInfo());
    }

    @Test
    public void rendererReportsOnlyChangedFramesAndTheClear() {
        GLFisheyeView view = new GLFisheyeView(activity);
        List<RenderInfo> infos = new ArrayList<>();
        view.setViewerChangedListener(infos::add);
        view.onRenderCall();

        RecordingRenderer.nextRender = info(2);
        view.renderer.onDrawFrame(null);
        // A new object with the same camera count is not reported, so the view compares content
        // rather than identity.
        RecordingRenderer.nextRender = info(2);
        view.renderer.onDrawFrame(null);
        assertEquals(1, infos.size());

        // Three cameras differ from two, so this draw is the second report.
        RecordingRenderer.nextRender = info(3);
        view.renderer.onDrawFrame(null);
        assertEquals(2, infos.size());

        // After clearSurface the next draw reports an info with hasNewData false, even though
        // nextRender still holds the three-camera info, and the current info becomes null.
        view.clearSurface();
        view.renderer.onDrawFrame(null);
        assertEquals(3, infos.size());
        assertFalse(infos.get(2).hasNewData);
        assertNull(view.getCurViewerInfo());
    }

    @Test
    public void framesAreDroppedWhileDataIsClearedOrEmpty() {
        GLFisheyeView view = new GLFisheyeView(activity);
        byte[] frame = new byte[16 * 16 * 3 / 2];

        // Two ways a frame is dropped: while clearData(true) is in force, and with a width of 0;
        // neither reaches GLYUVSetImage.
        view.clearData(true);
        view.setYUVImage(0, frame, 16, 16, 1, 0);
        view.clearData(false);
        view.setYUVImage(0, frame, 0, 16, 1, 0);
        assertEquals(0, RecordingRenderer.images.size());

        // After clearData(false), a frame with real sizes reaches the renderer and sets the static
        // renderPending.
        view.setYUVImage(0, frame, 16, 16, 1, 0);
        assertEquals(1, RecordingRenderer.images.size());
        assertTrue(GLFisheyeView.renderPending);
    }

    @Test
    public void bitmapReachesTheRendererAsRgb24() {
        GLFisheyeView view = new GLFisheyeView(activity);
        Bitmap bitmap = Bitmap.createBitmap(2, 1, Bitmap.Config.ARGB_8888);
        // ARGB 0xFF102030 gives R 0x10, G 0x20, B 0x30; the renderer gets three bytes per pixel in
        // that order, alpha dropped, with color type 0.
        bitmap.setPixel(0, 0, 0xFF102030);
        bitmap.setPixel(1, 0, 0xFFA0B0C0);

        view.setImage(bitmap);
        assertEquals(1, RecordingRenderer.images.size());
        Object[] image = RecordingRenderer.images.get(0);
        assertEquals(0, image[1]);
        assertArrayEquals(new byte[]{0x10, 0x20, 0x30, (byte) 0xA0, (byte) 0xB0, (byte) 0xC0}, (byte[]) image[2]);
        assertEquals(2, image[3]);
        assertEquals(1, image[4]);
        assertTrue(GLFisheyeView.renderPending);
    }

    @Test
    public void tapPositionFollowsTheLayout() {
        GLFisheyeView grid = new GLFisheyeView(activity, 2, 2);
        // A 2 × 2 grid on 1000 × 800 gives 500 × 400 cells numbered row by row: (700, 160) is
        // column 1, row 0, so 1; (200, 600) is column 0, row 1, so 2.
        grid.renderer.onSurfaceChanged(null, 1000, 800);
        assertEquals(0, grid.getClickPosition(100, 100));
        assertEquals(1, grid.getClickPosition(700, 160));
        assertEquals(2, grid.getClickPosition(200, 600));
        assertEquals(3, grid.getClickPosition(900, 700));

        // two channels split top and bottom
        GLFisheyeView two = new GLFisheyeView(activity, 1, 2);
        two.setDisplayMode(2);
        two.setSubViewType(GLFisheyeView.DOUL_MODE_SEPARATE_VERTICAL);
        // No onSurfaceChanged call on this view; the expected answers depend only on the tap and
        // the sub-view type.
        assertEquals(0, two.getClickPosition(900, 100));
        assertEquals(1, two.getClickPosition(100, 700));
        two.setSubViewType(GLFisheyeView.DOUL_MODE_SEPARATE_HORIZONTAL);
        // In the horizontal split, x = 900 lands in channel 1, so the right half is channel 1.
        assertEquals(1, two.getClickPosition(900, 100));

        // three cameras: only the reversed layouts split left and right
        GLFisheyeView three = new GLFisheyeView(activity, 2, 2);
        three.setDisplayMode(3);
        three.setSubViewType(GLFisheyeView.THREE_CAM_MODE_SEPARATE_VERTICAL);
        // This three-camera layout gives -1 for the tap.
        assertEquals(-1, three.getClickPosition(100, 100));
        three.setSubViewType(GLFisheyeView.THREE_CAM_MODE_SINGLE_SCREEN_REVERSE);
        // In the reversed layout the bottom-left tap gives 0 and the top-right tap gives 1.
        assertEquals(0, three.getClickPosition(100, 700));
        assertEquals(1, three.getClickPosition(900, 100));
    }

    @Test
    public void selectionNeedsAnOpenPositionAndReportsOnlyChanges() {
        GLFisheyeView view = new GLFisheyeView(activity, 2, 2);
        List<Integer> changes = new ArrayList<>();
        view.setSelectedChangeListener(changes::add);

        // Position 1 is not yet open, so nothing is sent to the renderer.
        view.setSelect(1);
        assertTrue(RecordingRenderer.selected.isEmpty());

        view.setPositionON(1, true);
        assertTrue(view.getIndexON(1));
        view.setSelect(1);
        view.setSelect(1);
        // Each setSelect on an open position reaches the renderer, but the listener fires only
        // when the selection changes.
        assertEquals(List.of(1, 1), RecordingRenderer.selected);
        assertEquals(List.of(1), changes);

        // A 2 × 2 view has positions 0 to 3; opening 4 is ignored.
        view.setPositionON(4, true);
        assertFalse(view.getIndexON(4));
    }

    /**
     * Each pattern reads one digit per lens and its place from a constant's name; for three lenses
     * the first side letter is captured but not used.
     */
    private static final Pattern FOUR = Pattern.compile("S(\\d)LT_S(\\d)RT_S(\\d)LB_S(\\d)RB");
    private static final Pattern THREE = Pattern.compile("S(\\d)L([TB])_S(\\d)R[TB]_S(\\d)[TB]");
    private static final Pattern TWO = Pattern.compile("S(\\d)([TBLR])_S(\\d)[TBLR]");

    /**
     * Each layout constant names where each lens sits; the window order is LT, RT, LB, RB for four lenses,
     * the single lens then left and right for three, and top/left first for two.
     */
    @Test
    public void everyLensLayoutMapsWindowsToTheLensesItNames() throws Exception {
        int checked = 0;
        // Reflection over the public fields of the defines class; only names starting
        // ABL_MSC_VSPOS_S are layouts.
        for (Field field : IoTDevAbilityDefines._abl_multi_sensor_vspos.class.getFields()) {
            String name = field.getName();
            if (!name.startsWith("ABL_MSC_VSPOS_S")) {
                continue;
            }
            String place = name.substring("ABL_MSC_VSPOS_".length());
            int layout = field.getInt(null);
            int[] windows;
            Matcher m;
            if ((m = FOUR.matcher(place)).matches()) {
                // For four lenses the windows follow the name as written: LT, RT, LB, RB.
                windows = new int[]{d(m, 1), d(m, 2), d(m, 3), d(m, 4)};
            } else if ((m = THREE.matcher(place)).matches()) {
                // For three lenses the single lens takes window 0, then left and right;
                // S1LT_S2RT_S0B gives {0, 1, 2}.
                windows = new int[]{d(m, 4), d(m, 1), d(m, 3)};
            } else if ((m = TWO.matcher(place)).matches()) {
                boolean firstLeads = "T".equals(m.group(2)) || "L".equals(m.group(2));
                // Whichever lens sits at T or L comes first; S0B_S1T gives {1, 0}.
                windows = firstLeads ? new int[]{d(m, 1), d(m, 3)} : new int[]{d(m, 3), d(m, 1)};
            } else {
                throw new AssertionError("unknown layout " + name);
            }
            for (int wnd = 0; wnd < windows.length; wnd++) {
                // Both lookups are checked so that window to channel and channel to window invert
                // each other for every layout.
                assertEquals(name + " window " + wnd, windows[wnd], HSDisplayUtils.getVsChn(layout, wnd));
                assertEquals(name + " channel " + windows[wnd], wnd, HSDisplayUtils.getViewerWnd(layout, windows[wnd]));
            }
            // One past the last window must map to -1.
            assertEquals(name, -1, HSDisplayUtils.getVsChn(layout, windows.length));
            checked++;
        }
        // 40 layout constants in all, written as 4 + 12 + 24; an added or removed constant fails
        // this count.
        assertEquals(4 + 12 + 24, checked);
    }

    /** Three lenses with a zoomed copy of one lens fill four windows: the copy follows the lens's own window. */
    @Test
    public void zoomedLensCopyIsInsertedAfterItsOwnWindow() {
        int layout = IoTDevAbilityDefines._abl_multi_sensor_vspos.ABL_MSC_VSPOS_S1LT_S2RT_S0B; // LT, RT, B = 1, 2, 0
        // Lens 2, the one at RT.
        int zoomChn = 2;
        // LT lens 1, RT lens 2, then the zoomed copy of lens 2, then lens 0 from the bottom; only
        // window 2, the copy, is the zoom crop.
        int[] expected = {1, 2, 2, 0};
        for (int wnd = 0; wnd < 4; wnd++) {
            assertEquals(expected[wnd], HSDisplayUtils.getVsChn(layout, 0, wnd, true, zoomChn));
            assertEquals(wnd == 2, HSDisplayUtils.isThreeZoomFourScenesZoomCrop(layout, zoomChn, wnd));
        }
        // Lens 2 maps to window 1 for itself and to 2 when the last flag asks for the copy; lens 0
        // moves to window 3 because the copy sits before it.
        assertEquals(0, HSDisplayUtils.getViewerWnd(layout, 0, 1, true, zoomChn, false));
        assertEquals(1, HSDisplayUtils.getViewerWnd(layout, 0, 2, true, zoomChn, false));
        assertEquals(2, HSDisplayUtils.getViewerWnd(layout, 0, 2, true, zoomChn, true));
        assertEquals(3, HSDisplayUtils.getViewerWnd(layout, 0, 0, true, zoomChn, false));
    }

    /**
     * The patterns capture only \d, so parseInt always gets one digit.
     */
    private static int d(Matcher m, int group) {
        return Integer.parseInt(m.group(group));
    }
}
