/*
 * Converts between sensor channels and display windows for camera layouts with two, three or four
 * sensors, in both directions, and keeps no state between calls. Each layout value vsPos selects a
 * constant table whose index is the window and whose entry is the channel. getVsChn reads a table
 * directly, and getViewerWnd searches the same table for the channel. For three-sensor layouts, a
 * separate set of base orders drives a zoom mode that adds a fourth window repeating one sensor,
 * handled by the getThreeZoomFourScenes helpers and isThreeZoomFourScenesZoomCrop. Invalid input
 * gives -1, false or null, and the short overloads pass 0 or false for the arguments they omit.
 */
package com.example.hyfisheyepano;

import com.ralnoto.sdk.defines.Defines;
import com.ralnoto.sdk.defines.IoTDevAbilityDefines;

public class HSDisplayUtils {
    /**
     * Four-sensor tables: entry i is the channel shown in window i. Each table holds 0..3 exactly
     * once, so a reverse search in getViewerWnd finds exactly one window per channel, and the two
     * lookups are inverses. For example, FOUR_ORDER_1203 puts channel 0 in window 2 and shows
     * channel 2 in window 1.
     */
    public static final int[] FOUR_ORDER_0123 = {0, 1, 2, 3};
    public static final int[] FOUR_ORDER_0132 = {0, 1, 3, 2};
    public static final int[] FOUR_ORDER_0213 = {0, 2, 1, 3};
    public static final int[] FOUR_ORDER_0231 = {0, 2, 3, 1};
    public static final int[] FOUR_ORDER_0312 = {0, 3, 1, 2};
    public static final int[] FOUR_ORDER_0321 = {0, 3, 2, 1};
    public static final int[] FOUR_ORDER_1023 = {1, 0, 2, 3};
    public static final int[] FOUR_ORDER_1032 = {1, 0, 3, 2};
    public static final int[] FOUR_ORDER_1203 = {1, 2, 0, 3};
    public static final int[] FOUR_ORDER_1230 = {1, 2, 3, 0};
    public static final int[] FOUR_ORDER_1302 = {1, 3, 0, 2};
    public static final int[] FOUR_ORDER_1320 = {1, 3, 2, 0};
    public static final int[] FOUR_ORDER_2013 = {2, 0, 1, 3};
    public static final int[] FOUR_ORDER_2031 = {2, 0, 3, 1};
    public static final int[] FOUR_ORDER_2103 = {2, 1, 0, 3};
    public static final int[] FOUR_ORDER_2130 = {2, 1, 3, 0};
    public static final int[] FOUR_ORDER_2301 = {2, 3, 0, 1};
    public static final int[] FOUR_ORDER_2310 = {2, 3, 1, 0};
    public static final int[] FOUR_ORDER_3012 = {3, 0, 1, 2};
    public static final int[] FOUR_ORDER_3021 = {3, 0, 2, 1};
    public static final int[] FOUR_ORDER_3102 = {3, 1, 0, 2};
    public static final int[] FOUR_ORDER_3120 = {3, 1, 2, 0};
    public static final int[] FOUR_ORDER_3201 = {3, 2, 0, 1};
    public static final int[] FOUR_ORDER_3210 = {3, 2, 1, 0};
    /**
     * Three-sensor tables for the plain path without zoom, each holding 0..2 exactly once. The
     * names without the suffix serve the layouts ending in B, and the _B copies hold the same
     * values for the layouts ending in T. They are separate arrays, so editing one does not change
     * its twin.
     */
    public static final int[] THREE_ORDER_201 = {2, 0, 1};
    public static final int[] THREE_ORDER_102 = {1, 0, 2};
    public static final int[] THREE_ORDER_210 = {2, 1, 0};
    public static final int[] THREE_ORDER_012 = {0, 1, 2};
    public static final int[] THREE_ORDER_120 = {1, 2, 0};
    public static final int[] THREE_ORDER_021 = {0, 2, 1};
    public static final int[] THREE_ORDER_201_B = {2, 0, 1};
    public static final int[] THREE_ORDER_102_B = {1, 0, 2};
    public static final int[] THREE_ORDER_210_B = {2, 1, 0};
    public static final int[] THREE_ORDER_012_B = {0, 1, 2};
    public static final int[] THREE_ORDER_120_B = {1, 2, 0};
    public static final int[] THREE_ORDER_021_B = {0, 2, 1};
    /**
     * Two-sensor tables: TWO_ORDER_01 and TWO_ORDER_10 serve the top/bottom layouts, and the _B
     * pair serves the left/right layouts.
     */
    public static final int[] TWO_ORDER_01 = {0, 1};
    public static final int[] TWO_ORDER_10 = {1, 0};
    public static final int[] TWO_ORDER_01_B = {0, 1};
    public static final int[] TWO_ORDER_10_B = {1, 0};
    /**
     * Base orders are used only by the zoom path. Entry i is the channel at base position i,
     * before the zoomed copy is inserted. They can differ from the plain table for the same
     * layout. For S0LT_S1RT_S2B the base is {0,1,2}, but THREE_ORDER_201 is {2,0,1}, so window 0
     * shows channel 0 with isThreeZoom and channel 2 without it.
     */
    public static final int[] ABL_MSC_VSPOS_S0LT_S1RT_S2B_FOUR_SCENES_BASE_ORDER = {0, 1, 2};
    public static final int[] ABL_MSC_VSPOS_S0LT_S2RT_S1B_FOUR_SCENES_BASE_ORDER = {0, 2, 1};
    public static final int[] ABL_MSC_VSPOS_S1LT_S0RT_S2B_FOUR_SCENES_BASE_ORDER = {1, 0, 2};
    public static final int[] ABL_MSC_VSPOS_S1LT_S2RT_S0B_FOUR_SCENES_BASE_ORDER = {1, 2, 0};
    public static final int[] ABL_MSC_VSPOS_S2LT_S0RT_S1B_FOUR_SCENES_BASE_ORDER = {2, 0, 1};
    public static final int[] ABL_MSC_VSPOS_S2LT_S1RT_S0B_FOUR_SCENES_BASE_ORDER = {2, 1, 0};
    /**
     * For the layouts ending in T, the base orders share values with the plain tables of the
     * layouts ending in B. For example, S0LB_S1RB_S2T has base {2,0,1}, so with zoomChn = 2 the
     * windows show channels 2,2,0,1.
     */
    public static final int[] ABL_MSC_VSPOS_S0LB_S1RB_S2T_FOUR_SCENES_BASE_ORDER = {2, 0, 1};
    public static final int[] ABL_MSC_VSPOS_S0LB_S2RB_S1T_FOUR_SCENES_BASE_ORDER = {1, 0, 2};
    public static final int[] ABL_MSC_VSPOS_S1LB_S0RB_S2T_FOUR_SCENES_BASE_ORDER = {2, 1, 0};
    public static final int[] ABL_MSC_VSPOS_S1LB_S2RB_S0T_FOUR_SCENES_BASE_ORDER = {0, 1, 2};
    public static final int[] ABL_MSC_VSPOS_S2LB_S0RB_S1T_FOUR_SCENES_BASE_ORDER = {1, 2, 0};
    public static final int[] ABL_MSC_VSPOS_S2LB_S1RB_S0T_FOUR_SCENES_BASE_ORDER = {0, 2, 1};

    /**
     * Picks the base order for one of the twelve three-sensor layout values by equality tests. The
     * array returned is the shared constant itself, so callers must only read it; a write would
     * change the mapping for every later call.
     */
    public static int[] getFourScenesBaseOrder(int vsPos) {
        if (vsPos == IoTDevAbilityDefines._abl_multi_sensor_vspos.ABL_MSC_VSPOS_S0LT_S1RT_S2B) {
            return ABL_MSC_VSPOS_S0LT_S1RT_S2B_FOUR_SCENES_BASE_ORDER;
        }
        if (vsPos == IoTDevAbilityDefines._abl_multi_sensor_vspos.ABL_MSC_VSPOS_S0LT_S2RT_S1B) {
            return ABL_MSC_VSPOS_S0LT_S2RT_S1B_FOUR_SCENES_BASE_ORDER;
        }
        if (vsPos == IoTDevAbilityDefines._abl_multi_sensor_vspos.ABL_MSC_VSPOS_S1LT_S0RT_S2B) {
            return ABL_MSC_VSPOS_S1LT_S0RT_S2B_FOUR_SCENES_BASE_ORDER;
        }
        if (vsPos == IoTDevAbilityDefines._abl_multi_sensor_vspos.ABL_MSC_VSPOS_S1LT_S2RT_S0B) {
            return ABL_MSC_VSPOS_S1LT_S2RT_S0B_FOUR_SCENES_BASE_ORDER;
        }
        if (vsPos == IoTDevAbilityDefines._abl_multi_sensor_vspos.ABL_MSC_VSPOS_S2LT_S0RT_S1B) {
            return ABL_MSC_VSPOS_S2LT_S0RT_S1B_FOUR_SCENES_BASE_ORDER;
        }
        if (vsPos == IoTDevAbilityDefines._abl_multi_sensor_vspos.ABL_MSC_VSPOS_S2LT_S1RT_S0B) {
            return ABL_MSC_VSPOS_S2LT_S1RT_S0B_FOUR_SCENES_BASE_ORDER;
        }
        if (vsPos == IoTDevAbilityDefines._abl_multi_sensor_vspos.ABL_MSC_VSPOS_S0LB_S1RB_S2T) {
            return ABL_MSC_VSPOS_S0LB_S1RB_S2T_FOUR_SCENES_BASE_ORDER;
        }
        if (vsPos == IoTDevAbilityDefines._abl_multi_sensor_vspos.ABL_MSC_VSPOS_S0LB_S2RB_S1T) {
            return ABL_MSC_VSPOS_S0LB_S2RB_S1T_FOUR_SCENES_BASE_ORDER;
        }
        if (vsPos == IoTDevAbilityDefines._abl_multi_sensor_vspos.ABL_MSC_VSPOS_S1LB_S0RB_S2T) {
            return ABL_MSC_VSPOS_S1LB_S0RB_S2T_FOUR_SCENES_BASE_ORDER;
        }
        if (vsPos == IoTDevAbilityDefines._abl_multi_sensor_vspos.ABL_MSC_VSPOS_S1LB_S2RB_S0T) {
            return ABL_MSC_VSPOS_S1LB_S2RB_S0T_FOUR_SCENES_BASE_ORDER;
        }
        if (vsPos == IoTDevAbilityDefines._abl_multi_sensor_vspos.ABL_MSC_VSPOS_S2LB_S0RB_S1T) {
            return ABL_MSC_VSPOS_S2LB_S0RB_S1T_FOUR_SCENES_BASE_ORDER;
        }
        if (vsPos == IoTDevAbilityDefines._abl_multi_sensor_vspos.ABL_MSC_VSPOS_S2LB_S1RB_S0T) {
            return ABL_MSC_VSPOS_S2LB_S1RB_S0T_FOUR_SCENES_BASE_ORDER;
        }
        // Any other value gives null, including two- and four-sensor layouts. Callers check for
        // null and turn it into -1 or false.
        return null;
    }

    /**
     * Maps window viewerWnd (0..3) to a channel when the sensor zoomChn also gets a zoomed copy. The copy is
     * inserted just after that sensor's base position, and later windows shift right by one. With
     * base {0,1,2} and zoomChn = 1: windows 0,1,2,3 map to channels 0,1,1,2.
     */
    public static int getThreeZoomFourScenesChannel(int vsPos, int zoomChn, int viewerWnd) {
        int[] fourScenesBaseOrder;
        // The base order is fetched only once viewerWnd has passed the range test. A non-three-sensor
        // layout gives null and returns -1.
        if (viewerWnd < 0 || viewerWnd >= 4 || (fourScenesBaseOrder = getFourScenesBaseOrder(vsPos)) == null) {
            return -1;
        }
        // A zoomChn in 0..2 turns on the four-window mapping. Any other value keeps the plain
        // three-window base order, handled in the last two branches.
        if (zoomChn >= 0 && zoomChn <= 2) {
            int zoomChnPos = -1;
            // Each base order holds 0, 1 and 2 once, so this scan leaves zoomChnPos at the single
            // position of zoomChn.
            for (int pos = 0; pos < 3; pos++) {
                if (fourScenesBaseOrder[pos] == zoomChn) {
                    zoomChnPos = pos;
                }
            }
            if (zoomChnPos == -1) {
                return -1;
            }
            // Windows up to and including the zoom sensor's base position show their base channel
            // unchanged. With base {2,0,1} and zoomChn = 2, zoomChnPos is 0, so only window 0
            // takes this path and shows channel 2.
            if (viewerWnd <= zoomChnPos) {
                return fourScenesBaseOrder[viewerWnd];
            }
            // This is the inserted window, and it repeats sensor zoomChn. It is the same window that
            // isThreeZoomFourScenesZoomCrop reports.
            if (viewerWnd == zoomChnPos + 1) {
                return zoomChn;
            }
            // Windows after the inserted copy are shifted by one, so they read the base entry one
            // to the left. With base {2,0,1} and zoomChn = 2, window 2 reads base[1] = 0 and
            // window 3 reads base[2] = 1.
            int basePos = viewerWnd - 1;
            if (basePos < 3) {
                return fourScenesBaseOrder[basePos];
            }
            return -1;
        } else if (viewerWnd >= 3) {
            return -1;
        } else {
            return fourScenesBaseOrder[viewerWnd];
        }
    }

    /**
     * This is the inverse of getThreeZoomFourScenesChannel. vsChn is a channel (0..2), zoomChn is the zoom
     * sensor, and isZoomCopy selects the zoomed copy rather than the sensor's own window. With base {0,1,2}
     * and zoomChn = 1: channel 2 goes to window 3, and channel 1 goes to window 1, or to window 2 when
     * isZoomCopy is set.
     */
    public static int getThreeZoomFourScenesViewerWnd(int vsPos, int zoomChn, int vsChn, boolean isZoomCopy) {
        if (vsChn < 0 || vsChn >= 3) {
            return -1;
        }
        // This fetch comes after the channel range test, so an out-of-range vsChn returns -1
        // before the layout is looked up.
        int[] fourScenesBaseOrder = getFourScenesBaseOrder(vsPos);
        // zoomChnPos starts at 0 because the while loop below uses it as its scan index.
        int zoomChnPos = 0;
        if (fourScenesBaseOrder == null) {
            return -1;
        }
        // vsChnPos is the channel's base position, which is its window before any copy is
        // inserted.
        int vsChnPos = -1;
        for (int pos = 0; pos < 3; pos++) {
            if (fourScenesBaseOrder[pos] == vsChn) {
                vsChnPos = pos;
            }
        }
        if (vsChnPos == -1) {
            return -1;
        }
        // If no sensor is zoomed, no window is inserted, so the base position is the answer and
        // isZoomCopy is ignored.
        if (zoomChn < 0 || zoomChn > 2) {
            return vsChnPos;
        }
        // Scans forward and stops at the first base entry equal to zoomChn. If it runs past
        // position 2, zoomChnPos becomes -1.
        while (true) {
            if (zoomChnPos >= 3) {
                zoomChnPos = -1;
                break;
            } else if (fourScenesBaseOrder[zoomChnPos] == zoomChn) {
                break;
            } else {
                zoomChnPos++;
            }
        }
        if (zoomChnPos == -1) {
            return -1;
        }
        // The zoom sensor keeps its base position, and its copy sits just after it. With base
        // {2,0,1} and zoomChn = 2, channel 2 gives window 0, or window 1 with isZoomCopy.
        if (vsChn == zoomChn) {
            if (isZoomCopy) {
                zoomChnPos++;
            }
            return zoomChnPos;
        } else if (vsChnPos < zoomChnPos) {
            return vsChnPos;
        } else {
            return vsChnPos + 1;
        }
    }

    /**
     * The second argument is the channel here, not the middle videoSplicing, which is passed as 0.
     * With videoSplicing = 0, a layout outside the two-, three- and four-sensor ranges always gives -1.
     */
    public static int getViewerWnd(int vsPos, int vsChn) {
        return getViewerWnd(vsPos, 0, vsChn, false, 0, false);
    }

    /**
     * The second argument is the window here, and the middle videoSplicing is passed as 0.
     */
    public static int getVsChn(int vsPos, int viewerWnd) {
        return getVsChn(vsPos, 0, viewerWnd);
    }

    /**
     * True only for the inserted window that duplicates sensor zoomChn. With base {0,1,2} and zoomChn = 1,
     * that is window 2. An invalid layout, sensor or window gives false.
     */
    public static boolean isThreeZoomFourScenesZoomCrop(int vsPos, int zoomChn, int viewerWnd) {
        int[] fourScenesBaseOrder;
        // Each condition is tested in order, and the base order is fetched only after zoomChn and
        // viewerWnd pass their ranges. A zoomChn outside 0..2 means there is no zoomed copy, so
        // the answer is false.
        if (zoomChn < 0 || zoomChn > 2 || viewerWnd < 0 || viewerWnd >= 4 || (fourScenesBaseOrder = getFourScenesBaseOrder(vsPos)) == null) {
            return false;
        }
        int zoomChnPos = -1;
        for (int pos = 0; pos < 3; pos++) {
            if (fourScenesBaseOrder[pos] == zoomChn) {
                zoomChnPos = pos;
            }
        }
        // The copy is always the window just after the zoom sensor's base position. With base
        // {1,2,0} and zoomChn = 0, zoomChnPos is 2, so only window 3 is the crop.
        if (zoomChnPos != -1 && viewerWnd == zoomChnPos + 1) {
            return true;
        }
        return false;
    }

    /**
     * Leaves the zoom path off, so for three-sensor layouts the plain THREE_ORDER tables are
     * searched. videoSplicing is passed through for the fallback outside the multi-sensor ranges.
     */
    public static int getViewerWnd(int vsPos, int videoSplicing, int vsChn) {
        return getViewerWnd(vsPos, videoSplicing, vsChn, false, 0, false);
    }

    /**
     * Leaves the zoom path off, with zoomChn 0, so three-sensor layouts read the plain THREE_ORDER
     * tables directly by window.
     */
    public static int getVsChn(int vsPos, int videoSplicing, int viewerWnd) {
        return getVsChn(vsPos, videoSplicing, viewerWnd, false, 0);
    }

    /**
     * Returns the window showing channel vsChn for layout vsPos. isThreeZoom turns on the three-sensor zoom path,
     * with zoomChn as the zoom sensor and isZoomCopy selecting its zoomed copy. videoSplicing matters only for layouts
     * outside every multi-sensor range.
     */
    public static int getViewerWnd(int vsPos, int videoSplicing, int vsChn, boolean isThreeZoom, int zoomChn, boolean isZoomCopy) {
        // The counter sharedWnd is shared by the last case in each branch, and only one branch runs per
        // call.
        int sharedWnd = 0;
        // The four-sensor test is a numeric range, so it relies on the 24 four-sensor constants
        // lying between these two bounds. A value in the range that equals none of them falls
        // through every case and returns -1.
        if (vsPos >= IoTDevAbilityDefines._abl_multi_sensor_vspos.ABL_MSC_VSPOS_S0LT_S1RT_S2LB_S3RB && vsPos <= IoTDevAbilityDefines._abl_multi_sensor_vspos.ABL_MSC_VSPOS_S3LT_S2RT_S1LB_S0RB) {
            // Four-sensor layouts have channels 0..3. Checking first means each search below
            // covers a channel that is present in its table.
            if (vsChn < 0 || vsChn >= 4) {
                return -1;
            }
            // For example, the layout S1LT_S2RT_S0LB_S3RB searches FOUR_ORDER_1203 {1,2,0,3}.
            // Channel 0 is found at index 2, so the result is window 2.
            if (vsPos == IoTDevAbilityDefines._abl_multi_sensor_vspos.ABL_MSC_VSPOS_S0LT_S1RT_S2LB_S3RB) {
                // This is an inverse lookup: it returns the index where the table holds vsChn.
                for (int wnd = 0; wnd < 4; wnd++) {
                    if (FOUR_ORDER_0123[wnd] == vsChn) {
                        return wnd;
                    }
                }
            }
            if (vsPos == IoTDevAbilityDefines._abl_multi_sensor_vspos.ABL_MSC_VSPOS_S0LT_S1RT_S3LB_S2RB) {
                for (int wnd = 0; wnd < 4; wnd++) {
                    if (FOUR_ORDER_0132[wnd] == vsChn) {
                        return wnd;
                    }
                }
            }
            if (vsPos == IoTDevAbilityDefines._abl_multi_sensor_vspos.ABL_MSC_VSPOS_S0LT_S2RT_S1LB_S3RB) {
                for (int wnd = 0; wnd < 4; wnd++) {
                    if (FOUR_ORDER_0213[wnd] == vsChn) {
                        return wnd;
                    }
                }
            }
            if (vsPos == IoTDevAbilityDefines._abl_multi_sensor_vspos.ABL_MSC_VSPOS_S0LT_S2RT_S3LB_S1RB) {
                for (int wnd = 0; wnd < 4; wnd++) {
                    if (FOUR_ORDER_0231[wnd] == vsChn) {
                        return wnd;
                    }
                }
            }
            if (vsPos == IoTDevAbilityDefines._abl_multi_sensor_vspos.ABL_MSC_VSPOS_S0LT_S3RT_S1LB_S2RB) {
                for (int wnd = 0; wnd < 4; wnd++) {
                    if (FOUR_ORDER_0312[wnd] == vsChn) {
                        return wnd;
                    }
                }
            }
            if (vsPos == IoTDevAbilityDefines._abl_multi_sensor_vspos.ABL_MSC_VSPOS_S0LT_S3RT_S2LB_S1RB) {
                for (int wnd = 0; wnd < 4; wnd++) {
                    if (FOUR_ORDER_0321[wnd] == vsChn) {
                        return wnd;
                    }
                }
            }
            if (vsPos == IoTDevAbilityDefines._abl_multi_sensor_vspos.ABL_MSC_VSPOS_S1LT_S0RT_S2LB_S3RB) {
                for (int wnd = 0; wnd < 4; wnd++) {
                    if (FOUR_ORDER_1023[wnd] == vsChn) {
                        return wnd;
                    }
                }
            }
            if (vsPos == IoTDevAbilityDefines._abl_multi_sensor_vspos.ABL_MSC_VSPOS_S1LT_S0RT_S3LB_S2RB) {
                for (int wnd = 0; wnd < 4; wnd++) {
                    if (FOUR_ORDER_1032[wnd] == vsChn) {
                        return wnd;
                    }
                }
            }
            if (vsPos == IoTDevAbilityDefines._abl_multi_sensor_vspos.ABL_MSC_VSPOS_S1LT_S2RT_S0LB_S3RB) {
                for (int wnd = 0; wnd < 4; wnd++) {
                    if (FOUR_ORDER_1203[wnd] == vsChn) {
                        return wnd;
                    }
                }
            }
            if (vsPos == IoTDevAbilityDefines._abl_multi_sensor_vspos.ABL_MSC_VSPOS_S1LT_S2RT_S3LB_S0RB) {
                for (int wnd = 0; wnd < 4; wnd++) {
                    if (FOUR_ORDER_1230[wnd] == vsChn) {
                        return wnd;
                    }
                }
            }
            if (vsPos == IoTDevAbilityDefines._abl_multi_sensor_vspos.ABL_MSC_VSPOS_S1LT_S3RT_S0LB_S2RB) {
                for (int wnd = 0; wnd < 4; wnd++) {
                    if (FOUR_ORDER_1302[wnd] == vsChn) {
                        return wnd;
                    }
                }
            }
            if (vsPos == IoTDevAbilityDefines._abl_multi_sensor_vspos.ABL_MSC_VSPOS_S1LT_S3RT_S2LB_S0RB) {
                for (int wnd = 0; wnd < 4; wnd++) {
                    if (FOUR_ORDER_1320[wnd] == vsChn) {
                        return wnd;
                    }
                }
            }
            if (vsPos == IoTDevAbilityDefines._abl_multi_sensor_vspos.ABL_MSC_VSPOS_S2LT_S0RT_S1LB_S3RB) {
                for (int wnd = 0; wnd < 4; wnd++) {
                    if (FOUR_ORDER_2013[wnd] == vsChn) {
                        return wnd;
                    }
                }
            }
            if (vsPos == IoTDevAbilityDefines._abl_multi_sensor_vspos.ABL_MSC_VSPOS_S2LT_S0RT_S3LB_S1RB) {
                for (int wnd = 0; wnd < 4; wnd++) {
                    if (FOUR_ORDER_2031[wnd] == vsChn) {
                        return wnd;
                    }
                }
            }
            if (vsPos == IoTDevAbilityDefines._abl_multi_sensor_vspos.ABL_MSC_VSPOS_S2LT_S1RT_S0LB_S3RB) {
                for (int wnd = 0; wnd < 4; wnd++) {
                    if (FOUR_ORDER_2103[wnd] == vsChn) {
                        return wnd;
                    }
                }
            }
            if (vsPos == IoTDevAbilityDefines._abl_multi_sensor_vspos.ABL_MSC_VSPOS_S2LT_S1RT_S3LB_S0RB) {
                for (int wnd = 0; wnd < 4; wnd++) {
                    if (FOUR_ORDER_2130[wnd] == vsChn) {
                        return wnd;
                    }
                }
            }
            if (vsPos == IoTDevAbilityDefines._abl_multi_sensor_vspos.ABL_MSC_VSPOS_S2LT_S3RT_S0LB_S1RB) {
                for (int wnd = 0; wnd < 4; wnd++) {
                    if (FOUR_ORDER_2301[wnd] == vsChn) {
                        return wnd;
                    }
                }
            }
            if (vsPos == IoTDevAbilityDefines._abl_multi_sensor_vspos.ABL_MSC_VSPOS_S2LT_S3RT_S1LB_S0RB) {
                for (int wnd = 0; wnd < 4; wnd++) {
                    if (FOUR_ORDER_2310[wnd] == vsChn) {
                        return wnd;
                    }
                }
            }
            if (vsPos == IoTDevAbilityDefines._abl_multi_sensor_vspos.ABL_MSC_VSPOS_S3LT_S0RT_S1LB_S2RB) {
                for (int wnd = 0; wnd < 4; wnd++) {
                    if (FOUR_ORDER_3012[wnd] == vsChn) {
                        return wnd;
                    }
                }
            }
            if (vsPos == IoTDevAbilityDefines._abl_multi_sensor_vspos.ABL_MSC_VSPOS_S3LT_S0RT_S2LB_S1RB) {
                for (int wnd = 0; wnd < 4; wnd++) {
                    if (FOUR_ORDER_3021[wnd] == vsChn) {
                        return wnd;
                    }
                }
            }
            if (vsPos == IoTDevAbilityDefines._abl_multi_sensor_vspos.ABL_MSC_VSPOS_S3LT_S1RT_S0LB_S2RB) {
                for (int wnd = 0; wnd < 4; wnd++) {
                    if (FOUR_ORDER_3102[wnd] == vsChn) {
                        return wnd;
                    }
                }
            }
            if (vsPos == IoTDevAbilityDefines._abl_multi_sensor_vspos.ABL_MSC_VSPOS_S3LT_S1RT_S2LB_S0RB) {
                for (int wnd = 0; wnd < 4; wnd++) {
                    if (FOUR_ORDER_3120[wnd] == vsChn) {
                        return wnd;
                    }
                }
            }
            if (vsPos == IoTDevAbilityDefines._abl_multi_sensor_vspos.ABL_MSC_VSPOS_S3LT_S2RT_S0LB_S1RB) {
                for (int wnd = 0; wnd < 4; wnd++) {
                    if (FOUR_ORDER_3201[wnd] == vsChn) {
                        return wnd;
                    }
                }
            }
            // The while loop on sharedWnd finds the same index a for loop would. FOUR_ORDER_3210
            // reverses the order, so channel 0 gives window 3.
            if (vsPos == IoTDevAbilityDefines._abl_multi_sensor_vspos.ABL_MSC_VSPOS_S3LT_S2RT_S1LB_S0RB) {
                while (sharedWnd < 4) {
                    if (FOUR_ORDER_3210[sharedWnd] == vsChn) {
                        return sharedWnd;
                    }
                    sharedWnd++;
                }
            }
            // A four-sensor layout never reaches the two- or three-sensor code, even when its
            // search finds nothing.
            return -1;
        } else if (vsPos < IoTDevAbilityDefines._abl_multi_sensor_vspos.ABL_MSC_VSPOS_S0LT_S1RT_S2B || vsPos > IoTDevAbilityDefines._abl_multi_sensor_vspos.ABL_MSC_VSPOS_S2LB_S1RB_S0T) {
            // This path is for layouts outside the two-sensor range too. Unlike getVsChn, this
            // identity fallback depends on videoSplicing being 1..6, not on
            // Defines.IS_VIDEO_SPLICING_TRIPLE_EYE.
            if (vsPos < IoTDevAbilityDefines._abl_multi_sensor_vspos.ABL_MSC_VSPOS_S0T_S1B || vsPos > IoTDevAbilityDefines._abl_multi_sensor_vspos.ABL_MSC_VSPOS_S0R_S1L) {
                // The identity mapping accepts only channels 0 and 1. So even a valid
                // videoSplicing value gives -1 for channel 2 or above.
                if (videoSplicing >= 1 && videoSplicing <= 6 && vsChn >= 0 && vsChn < 2) {
                    return vsChn;
                }
                return -1;
            } else if (vsChn < 0 || vsChn >= 2) {
                return -1;
            } else {
                // For example, S0B_S1T searches TWO_ORDER_10 {1,0}, so channel 0 gives window 1
                // and channel 1 gives window 0.
                if (vsPos == IoTDevAbilityDefines._abl_multi_sensor_vspos.ABL_MSC_VSPOS_S0T_S1B) {
                    for (int wnd = 0; wnd < 2; wnd++) {
                        if (TWO_ORDER_01[wnd] == vsChn) {
                            return wnd;
                        }
                    }
                }
                if (vsPos == IoTDevAbilityDefines._abl_multi_sensor_vspos.ABL_MSC_VSPOS_S0B_S1T) {
                    for (int wnd = 0; wnd < 2; wnd++) {
                        if (TWO_ORDER_10[wnd] == vsChn) {
                            return wnd;
                        }
                    }
                }
                if (vsPos == IoTDevAbilityDefines._abl_multi_sensor_vspos.ABL_MSC_VSPOS_S0L_S1R) {
                    for (int wnd = 0; wnd < 2; wnd++) {
                        if (TWO_ORDER_01_B[wnd] == vsChn) {
                            return wnd;
                        }
                    }
                }
                if (vsPos == IoTDevAbilityDefines._abl_multi_sensor_vspos.ABL_MSC_VSPOS_S0R_S1L) {
                    while (sharedWnd < 2) {
                        if (TWO_ORDER_10_B[sharedWnd] == vsChn) {
                            return sharedWnd;
                        }
                        sharedWnd++;
                    }
                }
                return -1;
            }
        } else if (vsChn < 0 || vsChn >= 3) {
            return -1;
        } else {
            // With zoom on, the answer comes from the base orders rather than the THREE_ORDER
            // tables below. zoomChn and isZoomCopy are passed through unchanged.
            if (isThreeZoom) {
                return getThreeZoomFourScenesViewerWnd(vsPos, zoomChn, vsChn, isZoomCopy);
            }
            // For example, S0LT_S1RT_S2B searches THREE_ORDER_201 {2,0,1}, so channel 0 gives
            // window 1, channel 1 gives window 2, and channel 2 gives window 0.
            if (vsPos == IoTDevAbilityDefines._abl_multi_sensor_vspos.ABL_MSC_VSPOS_S0LT_S1RT_S2B) {
                for (int wnd = 0; wnd < 3; wnd++) {
                    if (THREE_ORDER_201[wnd] == vsChn) {
                        return wnd;
                    }
                }
            }
            if (vsPos == IoTDevAbilityDefines._abl_multi_sensor_vspos.ABL_MSC_VSPOS_S0LT_S2RT_S1B) {
                for (int wnd = 0; wnd < 3; wnd++) {
                    if (THREE_ORDER_102[wnd] == vsChn) {
                        return wnd;
                    }
                }
            }
            if (vsPos == IoTDevAbilityDefines._abl_multi_sensor_vspos.ABL_MSC_VSPOS_S1LT_S0RT_S2B) {
                for (int wnd = 0; wnd < 3; wnd++) {
                    if (THREE_ORDER_210[wnd] == vsChn) {
                        return wnd;
                    }
                }
            }
            if (vsPos == IoTDevAbilityDefines._abl_multi_sensor_vspos.ABL_MSC_VSPOS_S1LT_S2RT_S0B) {
                for (int wnd = 0; wnd < 3; wnd++) {
                    if (THREE_ORDER_012[wnd] == vsChn) {
                        return wnd;
                    }
                }
            }
            if (vsPos == IoTDevAbilityDefines._abl_multi_sensor_vspos.ABL_MSC_VSPOS_S2LT_S0RT_S1B) {
                for (int wnd = 0; wnd < 3; wnd++) {
                    if (THREE_ORDER_120[wnd] == vsChn) {
                        return wnd;
                    }
                }
            }
            if (vsPos == IoTDevAbilityDefines._abl_multi_sensor_vspos.ABL_MSC_VSPOS_S2LT_S1RT_S0B) {
                for (int wnd = 0; wnd < 3; wnd++) {
                    if (THREE_ORDER_021[wnd] == vsChn) {
                        return wnd;
                    }
                }
            }
            if (vsPos == IoTDevAbilityDefines._abl_multi_sensor_vspos.ABL_MSC_VSPOS_S0LB_S1RB_S2T) {
                for (int wnd = 0; wnd < 3; wnd++) {
                    if (THREE_ORDER_201_B[wnd] == vsChn) {
                        return wnd;
                    }
                }
            }
            if (vsPos == IoTDevAbilityDefines._abl_multi_sensor_vspos.ABL_MSC_VSPOS_S0LB_S2RB_S1T) {
                for (int wnd = 0; wnd < 3; wnd++) {
                    if (THREE_ORDER_102_B[wnd] == vsChn) {
                        return wnd;
                    }
                }
            }
            if (vsPos == IoTDevAbilityDefines._abl_multi_sensor_vspos.ABL_MSC_VSPOS_S1LB_S0RB_S2T) {
                for (int wnd = 0; wnd < 3; wnd++) {
                    if (THREE_ORDER_210_B[wnd] == vsChn) {
                        return wnd;
                    }
                }
            }
            if (vsPos == IoTDevAbilityDefines._abl_multi_sensor_vspos.ABL_MSC_VSPOS_S1LB_S2RB_S0T) {
                for (int wnd = 0; wnd < 3; wnd++) {
                    if (THREE_ORDER_012_B[wnd] == vsChn) {
                        return wnd;
                    }
                }
            }
            if (vsPos == IoTDevAbilityDefines._abl_multi_sensor_vspos.ABL_MSC_VSPOS_S2LB_S0RB_S1T) {
                for (int wnd = 0; wnd < 3; wnd++) {
                    if (THREE_ORDER_120_B[wnd] == vsChn) {
                        return wnd;
                    }
                }
            }
            if (vsPos == IoTDevAbilityDefines._abl_multi_sensor_vspos.ABL_MSC_VSPOS_S2LB_S1RB_S0T) {
                while (sharedWnd < 3) {
                    if (THREE_ORDER_021_B[sharedWnd] == vsChn) {
                        return sharedWnd;
                    }
                    sharedWnd++;
                }
                return -1;
            }
            // Reached when a value inside the three-sensor range matches none of the twelve
            // layouts.
            return -1;
        }
    }

    /**
     * Returns the channel shown in window viewerWnd for layout vsPos. isThreeZoom turns on the three-sensor zoom path
     * with zoomChn as the zoom sensor. videoSplicing is consulted only outside the three- and four-sensor ranges.
     */
    public static int getVsChn(int vsPos, int videoSplicing, int viewerWnd, boolean isThreeZoom, int zoomChn) {
        // Uses the same four-sensor bounds as getViewerWnd. A matching table is read at index
        // viewerWnd, which is the inverse of that method's search.
        if (vsPos >= IoTDevAbilityDefines._abl_multi_sensor_vspos.ABL_MSC_VSPOS_S0LT_S1RT_S2LB_S3RB && vsPos <= IoTDevAbilityDefines._abl_multi_sensor_vspos.ABL_MSC_VSPOS_S3LT_S2RT_S1LB_S0RB) {
            if (viewerWnd < 0 || viewerWnd >= 4) {
                return -1;
            }
            if (vsPos == IoTDevAbilityDefines._abl_multi_sensor_vspos.ABL_MSC_VSPOS_S0LT_S1RT_S2LB_S3RB) {
                // This is a forward lookup. The range test above keeps viewerWnd within the table.
                return FOUR_ORDER_0123[viewerWnd];
            }
            // For example, with FOUR_ORDER_0132 {0,1,3,2}, window 2 shows channel 3, and
            // getViewerWnd maps channel 3 back to window 2.
            if (vsPos == IoTDevAbilityDefines._abl_multi_sensor_vspos.ABL_MSC_VSPOS_S0LT_S1RT_S3LB_S2RB) {
                return FOUR_ORDER_0132[viewerWnd];
            }
            if (vsPos == IoTDevAbilityDefines._abl_multi_sensor_vspos.ABL_MSC_VSPOS_S0LT_S2RT_S1LB_S3RB) {
                return FOUR_ORDER_0213[viewerWnd];
            }
            if (vsPos == IoTDevAbilityDefines._abl_multi_sensor_vspos.ABL_MSC_VSPOS_S0LT_S2RT_S3LB_S1RB) {
                return FOUR_ORDER_0231[viewerWnd];
            }
            if (vsPos == IoTDevAbilityDefines._abl_multi_sensor_vspos.ABL_MSC_VSPOS_S0LT_S3RT_S1LB_S2RB) {
                return FOUR_ORDER_0312[viewerWnd];
            }
            if (vsPos == IoTDevAbilityDefines._abl_multi_sensor_vspos.ABL_MSC_VSPOS_S0LT_S3RT_S2LB_S1RB) {
                return FOUR_ORDER_0321[viewerWnd];
            }
            if (vsPos == IoTDevAbilityDefines._abl_multi_sensor_vspos.ABL_MSC_VSPOS_S1LT_S0RT_S2LB_S3RB) {
                return FOUR_ORDER_1023[viewerWnd];
            }
            if (vsPos == IoTDevAbilityDefines._abl_multi_sensor_vspos.ABL_MSC_VSPOS_S1LT_S0RT_S3LB_S2RB) {
                return FOUR_ORDER_1032[viewerWnd];
            }
            if (vsPos == IoTDevAbilityDefines._abl_multi_sensor_vspos.ABL_MSC_VSPOS_S1LT_S2RT_S0LB_S3RB) {
                return FOUR_ORDER_1203[viewerWnd];
            }
            if (vsPos == IoTDevAbilityDefines._abl_multi_sensor_vspos.ABL_MSC_VSPOS_S1LT_S2RT_S3LB_S0RB) {
                return FOUR_ORDER_1230[viewerWnd];
            }
            if (vsPos == IoTDevAbilityDefines._abl_multi_sensor_vspos.ABL_MSC_VSPOS_S1LT_S3RT_S0LB_S2RB) {
                return FOUR_ORDER_1302[viewerWnd];
            }
            if (vsPos == IoTDevAbilityDefines._abl_multi_sensor_vspos.ABL_MSC_VSPOS_S1LT_S3RT_S2LB_S0RB) {
                return FOUR_ORDER_1320[viewerWnd];
            }
            if (vsPos == IoTDevAbilityDefines._abl_multi_sensor_vspos.ABL_MSC_VSPOS_S2LT_S0RT_S1LB_S3RB) {
                return FOUR_ORDER_2013[viewerWnd];
            }
            if (vsPos == IoTDevAbilityDefines._abl_multi_sensor_vspos.ABL_MSC_VSPOS_S2LT_S0RT_S3LB_S1RB) {
                return FOUR_ORDER_2031[viewerWnd];
            }
            if (vsPos == IoTDevAbilityDefines._abl_multi_sensor_vspos.ABL_MSC_VSPOS_S2LT_S1RT_S0LB_S3RB) {
                return FOUR_ORDER_2103[viewerWnd];
            }
            if (vsPos == IoTDevAbilityDefines._abl_multi_sensor_vspos.ABL_MSC_VSPOS_S2LT_S1RT_S3LB_S0RB) {
                return FOUR_ORDER_2130[viewerWnd];
            }
            if (vsPos == IoTDevAbilityDefines._abl_multi_sensor_vspos.ABL_MSC_VSPOS_S2LT_S3RT_S0LB_S1RB) {
                return FOUR_ORDER_2301[viewerWnd];
            }
            if (vsPos == IoTDevAbilityDefines._abl_multi_sensor_vspos.ABL_MSC_VSPOS_S2LT_S3RT_S1LB_S0RB) {
                return FOUR_ORDER_2310[viewerWnd];
            }
            if (vsPos == IoTDevAbilityDefines._abl_multi_sensor_vspos.ABL_MSC_VSPOS_S3LT_S0RT_S1LB_S2RB) {
                return FOUR_ORDER_3012[viewerWnd];
            }
            if (vsPos == IoTDevAbilityDefines._abl_multi_sensor_vspos.ABL_MSC_VSPOS_S3LT_S0RT_S2LB_S1RB) {
                return FOUR_ORDER_3021[viewerWnd];
            }
            if (vsPos == IoTDevAbilityDefines._abl_multi_sensor_vspos.ABL_MSC_VSPOS_S3LT_S1RT_S0LB_S2RB) {
                return FOUR_ORDER_3102[viewerWnd];
            }
            if (vsPos == IoTDevAbilityDefines._abl_multi_sensor_vspos.ABL_MSC_VSPOS_S3LT_S1RT_S2LB_S0RB) {
                return FOUR_ORDER_3120[viewerWnd];
            }
            if (vsPos == IoTDevAbilityDefines._abl_multi_sensor_vspos.ABL_MSC_VSPOS_S3LT_S2RT_S0LB_S1RB) {
                return FOUR_ORDER_3201[viewerWnd];
            }
            if (vsPos == IoTDevAbilityDefines._abl_multi_sensor_vspos.ABL_MSC_VSPOS_S3LT_S2RT_S1LB_S0RB) {
                return FOUR_ORDER_3210[viewerWnd];
            }
            // Reached only for a value inside the four-sensor range that equals none of the 24
            // layouts.
            return -1;
        } else if (vsPos < IoTDevAbilityDefines._abl_multi_sensor_vspos.ABL_MSC_VSPOS_S0LT_S1RT_S2B || vsPos > IoTDevAbilityDefines._abl_multi_sensor_vspos.ABL_MSC_VSPOS_S2LB_S1RB_S0T) {
            // For these values, viewerWnd is returned as given, without the 0..1 range test that follows.
            // This test runs before the two-sensor range check, so it takes priority.
            if (Defines.IS_VIDEO_SPLICING_TRIPLE_EYE(vsPos) || Defines.IS_VIDEO_SPLICING_TRIPLE_EYE(videoSplicing)) {
                return viewerWnd;
            }
            // This one test rejects both a layout outside the two-sensor range and a window
            // outside 0..1, so each table read below has an index in range.
            if (vsPos < IoTDevAbilityDefines._abl_multi_sensor_vspos.ABL_MSC_VSPOS_S0T_S1B || vsPos > IoTDevAbilityDefines._abl_multi_sensor_vspos.ABL_MSC_VSPOS_S0R_S1L || viewerWnd < 0 || viewerWnd >= 2) {
                return -1;
            }
            // For example, S0B_S1T reads TWO_ORDER_10 {1,0}, so window 0 shows channel 1.
            if (vsPos == IoTDevAbilityDefines._abl_multi_sensor_vspos.ABL_MSC_VSPOS_S0T_S1B) {
                return TWO_ORDER_01[viewerWnd];
            }
            if (vsPos == IoTDevAbilityDefines._abl_multi_sensor_vspos.ABL_MSC_VSPOS_S0B_S1T) {
                return TWO_ORDER_10[viewerWnd];
            }
            if (vsPos == IoTDevAbilityDefines._abl_multi_sensor_vspos.ABL_MSC_VSPOS_S0L_S1R) {
                return TWO_ORDER_01_B[viewerWnd];
            }
            if (vsPos == IoTDevAbilityDefines._abl_multi_sensor_vspos.ABL_MSC_VSPOS_S0R_S1L) {
                return TWO_ORDER_10_B[viewerWnd];
            }
            return -1;
        } else if (isThreeZoom) {
            return getThreeZoomFourScenesChannel(vsPos, zoomChn, viewerWnd);
        } else {
            // Without zoom, a three-sensor layout has only windows 0..2.
            if (viewerWnd < 0 || viewerWnd >= 3) {
                return -1;
            }
            // For example, S0LT_S1RT_S2B reads THREE_ORDER_201 {2,0,1}, so window 0 shows channel
            // 2. getViewerWnd maps channel 2 back to window 0.
            if (vsPos == IoTDevAbilityDefines._abl_multi_sensor_vspos.ABL_MSC_VSPOS_S0LT_S1RT_S2B) {
                return THREE_ORDER_201[viewerWnd];
            }
            if (vsPos == IoTDevAbilityDefines._abl_multi_sensor_vspos.ABL_MSC_VSPOS_S0LT_S2RT_S1B) {
                return THREE_ORDER_102[viewerWnd];
            }
            if (vsPos == IoTDevAbilityDefines._abl_multi_sensor_vspos.ABL_MSC_VSPOS_S1LT_S0RT_S2B) {
                return THREE_ORDER_210[viewerWnd];
            }
            if (vsPos == IoTDevAbilityDefines._abl_multi_sensor_vspos.ABL_MSC_VSPOS_S1LT_S2RT_S0B) {
                return THREE_ORDER_012[viewerWnd];
            }
            if (vsPos == IoTDevAbilityDefines._abl_multi_sensor_vspos.ABL_MSC_VSPOS_S2LT_S0RT_S1B) {
                return THREE_ORDER_120[viewerWnd];
            }
            if (vsPos == IoTDevAbilityDefines._abl_multi_sensor_vspos.ABL_MSC_VSPOS_S2LT_S1RT_S0B) {
                return THREE_ORDER_021[viewerWnd];
            }
            if (vsPos == IoTDevAbilityDefines._abl_multi_sensor_vspos.ABL_MSC_VSPOS_S0LB_S1RB_S2T) {
                return THREE_ORDER_201_B[viewerWnd];
            }
            if (vsPos == IoTDevAbilityDefines._abl_multi_sensor_vspos.ABL_MSC_VSPOS_S0LB_S2RB_S1T) {
                return THREE_ORDER_102_B[viewerWnd];
            }
            if (vsPos == IoTDevAbilityDefines._abl_multi_sensor_vspos.ABL_MSC_VSPOS_S1LB_S0RB_S2T) {
                return THREE_ORDER_210_B[viewerWnd];
            }
            if (vsPos == IoTDevAbilityDefines._abl_multi_sensor_vspos.ABL_MSC_VSPOS_S1LB_S2RB_S0T) {
                return THREE_ORDER_012_B[viewerWnd];
            }
            if (vsPos == IoTDevAbilityDefines._abl_multi_sensor_vspos.ABL_MSC_VSPOS_S2LB_S0RB_S1T) {
                return THREE_ORDER_120_B[viewerWnd];
            }
            if (vsPos == IoTDevAbilityDefines._abl_multi_sensor_vspos.ABL_MSC_VSPOS_S2LB_S1RB_S0T) {
                return THREE_ORDER_021_B[viewerWnd];
            }
            // Reached only for a value inside the three-sensor range that equals none of the
            // twelve layouts.
            return -1;
        }
    }
}
