package com.example.hyfisheyepano;

import com.ralnoto.sdk.defines.Defines;
import com.ralnoto.sdk.defines.IoTDevAbilityDefines;

/**
 * Maps a layout constant from IoTDevAbilityDefines._abl_multi_sensor_vspos to the channel shown in
 * each viewer window, and back. getVsChn goes from window to channel and getViewerWnd goes from
 * channel to window. Every method returns -1 when no mapping exists.
 */
public class HSDisplayUtils {
    /**
     * Each table is a permutation: the index is the window and the value is the channel. For
     * example, FOUR_ORDER_1302 puts channel 3 in window 1. These arrays are shared and writable,
     * so writing to an element changes every lookup that uses that table.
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
     * The _B tables hold the same values as their plain twins but are separate arrays, one for
     * each layout constant, so editing one leaves its twin's layout unchanged.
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
    public static final int[] TWO_ORDER_01 = {0, 1};
    public static final int[] TWO_ORDER_10 = {1, 0};
    public static final int[] TWO_ORDER_01_B = {0, 1};
    public static final int[] TWO_ORDER_10_B = {1, 0};
    /**
     * These are the base window orders for the three-sensor zoom path. They differ from the
     * THREE_ORDER tables for the same layout. For example, S0LT_S1RT_S2B puts channel 0 in window
     * 0 here, but channel 2 there. So the same layout places channels differently depending on the
     * zoom flag.
     */
    public static final int[] ABL_MSC_VSPOS_S0LT_S1RT_S2B_FOUR_SCENES_BASE_ORDER = {0, 1, 2};
    public static final int[] ABL_MSC_VSPOS_S0LT_S2RT_S1B_FOUR_SCENES_BASE_ORDER = {0, 2, 1};
    public static final int[] ABL_MSC_VSPOS_S1LT_S0RT_S2B_FOUR_SCENES_BASE_ORDER = {1, 0, 2};
    public static final int[] ABL_MSC_VSPOS_S1LT_S2RT_S0B_FOUR_SCENES_BASE_ORDER = {1, 2, 0};
    public static final int[] ABL_MSC_VSPOS_S2LT_S0RT_S1B_FOUR_SCENES_BASE_ORDER = {2, 0, 1};
    public static final int[] ABL_MSC_VSPOS_S2LT_S1RT_S0B_FOUR_SCENES_BASE_ORDER = {2, 1, 0};
    public static final int[] ABL_MSC_VSPOS_S0LB_S1RB_S2T_FOUR_SCENES_BASE_ORDER = {2, 0, 1};
    public static final int[] ABL_MSC_VSPOS_S0LB_S2RB_S1T_FOUR_SCENES_BASE_ORDER = {1, 0, 2};
    public static final int[] ABL_MSC_VSPOS_S1LB_S0RB_S2T_FOUR_SCENES_BASE_ORDER = {2, 1, 0};
    public static final int[] ABL_MSC_VSPOS_S1LB_S2RB_S0T_FOUR_SCENES_BASE_ORDER = {0, 1, 2};
    public static final int[] ABL_MSC_VSPOS_S2LB_S0RB_S1T_FOUR_SCENES_BASE_ORDER = {1, 2, 0};
    public static final int[] ABL_MSC_VSPOS_S2LB_S1RB_S0T_FOUR_SCENES_BASE_ORDER = {0, 2, 1};

    /**
     * Returns the shared base-order array for a three-sensor layout, or null for any other value.
     * Callers must not write to the result.
     */
    public static int[] getFourScenesBaseOrder(int i) {
        if (i == IoTDevAbilityDefines._abl_multi_sensor_vspos.ABL_MSC_VSPOS_S0LT_S1RT_S2B) {
            return ABL_MSC_VSPOS_S0LT_S1RT_S2B_FOUR_SCENES_BASE_ORDER;
        }
        if (i == IoTDevAbilityDefines._abl_multi_sensor_vspos.ABL_MSC_VSPOS_S0LT_S2RT_S1B) {
            return ABL_MSC_VSPOS_S0LT_S2RT_S1B_FOUR_SCENES_BASE_ORDER;
        }
        if (i == IoTDevAbilityDefines._abl_multi_sensor_vspos.ABL_MSC_VSPOS_S1LT_S0RT_S2B) {
            return ABL_MSC_VSPOS_S1LT_S0RT_S2B_FOUR_SCENES_BASE_ORDER;
        }
        if (i == IoTDevAbilityDefines._abl_multi_sensor_vspos.ABL_MSC_VSPOS_S1LT_S2RT_S0B) {
            return ABL_MSC_VSPOS_S1LT_S2RT_S0B_FOUR_SCENES_BASE_ORDER;
        }
        if (i == IoTDevAbilityDefines._abl_multi_sensor_vspos.ABL_MSC_VSPOS_S2LT_S0RT_S1B) {
            return ABL_MSC_VSPOS_S2LT_S0RT_S1B_FOUR_SCENES_BASE_ORDER;
        }
        if (i == IoTDevAbilityDefines._abl_multi_sensor_vspos.ABL_MSC_VSPOS_S2LT_S1RT_S0B) {
            return ABL_MSC_VSPOS_S2LT_S1RT_S0B_FOUR_SCENES_BASE_ORDER;
        }
        if (i == IoTDevAbilityDefines._abl_multi_sensor_vspos.ABL_MSC_VSPOS_S0LB_S1RB_S2T) {
            return ABL_MSC_VSPOS_S0LB_S1RB_S2T_FOUR_SCENES_BASE_ORDER;
        }
        if (i == IoTDevAbilityDefines._abl_multi_sensor_vspos.ABL_MSC_VSPOS_S0LB_S2RB_S1T) {
            return ABL_MSC_VSPOS_S0LB_S2RB_S1T_FOUR_SCENES_BASE_ORDER;
        }
        if (i == IoTDevAbilityDefines._abl_multi_sensor_vspos.ABL_MSC_VSPOS_S1LB_S0RB_S2T) {
            return ABL_MSC_VSPOS_S1LB_S0RB_S2T_FOUR_SCENES_BASE_ORDER;
        }
        if (i == IoTDevAbilityDefines._abl_multi_sensor_vspos.ABL_MSC_VSPOS_S1LB_S2RB_S0T) {
            return ABL_MSC_VSPOS_S1LB_S2RB_S0T_FOUR_SCENES_BASE_ORDER;
        }
        if (i == IoTDevAbilityDefines._abl_multi_sensor_vspos.ABL_MSC_VSPOS_S2LB_S0RB_S1T) {
            return ABL_MSC_VSPOS_S2LB_S0RB_S1T_FOUR_SCENES_BASE_ORDER;
        }
        if (i == IoTDevAbilityDefines._abl_multi_sensor_vspos.ABL_MSC_VSPOS_S2LB_S1RB_S0T) {
            return ABL_MSC_VSPOS_S2LB_S1RB_S0T_FOUR_SCENES_BASE_ORDER;
        }
        return null;
    }

    /**
     * Maps window i3 (0..3) to a channel when the sensor i2 also gets a zoomed copy. The copy is
     * inserted just after that sensor's base position, and later windows shift right by one. With
     * base {0,1,2} and i2 = 1: windows 0,1,2,3 map to channels 0,1,1,2.
     */
    public static int getThreeZoomFourScenesChannel(int i, int i2, int i3) {
        int[] fourScenesBaseOrder;
        // The base order is fetched only once i3 has passed the range test. A non-three-sensor
        // layout gives null and returns -1.
        if (i3 < 0 || i3 >= 4 || (fourScenesBaseOrder = getFourScenesBaseOrder(i)) == null) {
            return -1;
        }
        if (i2 >= 0 && i2 <= 2) {
            int i4 = -1;
            // There is no break, so the last match wins. The base orders are permutations, so
            // there is at most one match.
            for (int i5 = 0; i5 < 3; i5++) {
                if (fourScenesBaseOrder[i5] == i2) {
                    i4 = i5;
                }
            }
            if (i4 == -1) {
                return -1;
            }
            // Windows up to and including the sensor's own position read the base order unchanged.
            if (i3 <= i4) {
                return fourScenesBaseOrder[i3];
            }
            // This is the inserted window, and it repeats sensor i2. It is the same window that
            // isThreeZoomFourScenesZoomCrop reports.
            if (i3 == i4 + 1) {
                return i2;
            }
            // Windows after the inserted one read one slot back in the base order. For example,
            // window 3 reads base[2].
            int i6 = i3 - 1;
            if (i6 < 3) {
                return fourScenesBaseOrder[i6];
            }
            return -1;
        } else if (i3 >= 3) {
            return -1;
        } else {
            return fourScenesBaseOrder[i3];
        }
    }

    /**
     * This is the inverse of getThreeZoomFourScenesChannel. i3 is a channel (0..2), i2 is the zoom
     * sensor, and z selects the zoomed copy rather than the sensor's own window. With base {0,1,2}
     * and i2 = 1: channel 2 goes to window 3, and channel 1 goes to window 1, or to window 2 when
     * z is set.
     */
    public static int getThreeZoomFourScenesViewerWnd(int i, int i2, int i3, boolean z) {
        if (i3 < 0 || i3 >= 3) {
            return -1;
        }
        int[] fourScenesBaseOrder = getFourScenesBaseOrder(i);
        int i4 = 0;
        int[] iArr = fourScenesBaseOrder;
        if (fourScenesBaseOrder == null) {
            return -1;
        }
        int i5 = -1;
        for (int i6 = 0; i6 < 3; i6++) {
            if (iArr[i6] == i3) {
                i5 = i6;
            }
        }
        if (i5 == -1) {
            return -1;
        }
        // With no zoom sensor, no window is inserted, so the base position is the window.
        if (i2 < 0 || i2 > 2) {
            return i5;
        }
        // This finds the first base position holding the zoom sensor. It ends with -1 if the
        // sensor is absent.
        while (true) {
            if (i4 >= 3) {
                i4 = -1;
                break;
            } else if (iArr[i4] == i2) {
                break;
            } else {
                i4++;
            }
        }
        if (i4 == -1) {
            return -1;
        }
        // The zoomed copy sits directly after the sensor's own window.
        if (i3 == i2) {
            if (z) {
                i4++;
            }
            return i4;
        } else if (i5 < i4) {
            return i5;
        } else {
            // Channels placed after it move past the inserted window.
            return i5 + 1;
        }
    }

    /**
     * The second argument is the channel here, not the middle i2, which is passed as 0. With i2 =
     * 0, a layout outside the two-, three- and four-sensor ranges always gives -1.
     */
    public static int getViewerWnd(int i, int i2) {
        return getViewerWnd(i, 0, i2, false, 0, false);
    }

    /**
     * The second argument is the window here, and the middle i2 is passed as 0.
     */
    public static int getVsChn(int i, int i2) {
        return getVsChn(i, 0, i2);
    }

    /**
     * True only for the inserted window that duplicates sensor i2. With base {0,1,2} and i2 = 1,
     * that is window 2. An invalid layout, sensor or window gives false.
     */
    public static boolean isThreeZoomFourScenesZoomCrop(int i, int i2, int i3) {
        int[] fourScenesBaseOrder;
        if (i2 < 0 || i2 > 2 || i3 < 0 || i3 >= 4 || (fourScenesBaseOrder = getFourScenesBaseOrder(i)) == null) {
            return false;
        }
        int i4 = -1;
        for (int i5 = 0; i5 < 3; i5++) {
            if (fourScenesBaseOrder[i5] == i2) {
                i4 = i5;
            }
        }
        if (i4 != -1 && i3 == i4 + 1) {
            return true;
        }
        return false;
    }

    public static int getViewerWnd(int i, int i2, int i3) {
        return getViewerWnd(i, i2, i3, false, 0, false);
    }

    public static int getVsChn(int i, int i2, int i3) {
        return getVsChn(i, i2, i3, false, 0);
    }

    /**
     * Returns the window showing channel i3 for layout i. z turns on the three-sensor zoom path,
     * with i4 as the zoom sensor and z2 selecting its zoomed copy. i2 matters only for layouts
     * outside every multi-sensor range.
     */
    public static int getViewerWnd(int i, int i2, int i3, boolean z, int i4, boolean z2) {
        // The counter i5 is shared by the last case in each branch, and only one branch runs per
        // call.
        int i5 = 0;
        // The range test assumes the four-sensor constants form one block between these two
        // bounds. A value inside the block that matches no case gets -1.
        if (i >= IoTDevAbilityDefines._abl_multi_sensor_vspos.ABL_MSC_VSPOS_S0LT_S1RT_S2LB_S3RB && i <= IoTDevAbilityDefines._abl_multi_sensor_vspos.ABL_MSC_VSPOS_S3LT_S2RT_S1LB_S0RB) {
            if (i3 < 0 || i3 >= 4) {
                return -1;
            }
            if (i == IoTDevAbilityDefines._abl_multi_sensor_vspos.ABL_MSC_VSPOS_S0LT_S1RT_S2LB_S3RB) {
                // This is an inverse lookup: it returns the index where the table holds i3.
                for (int i7 = 0; i7 < 4; i7++) {
                    if (FOUR_ORDER_0123[i7] == i3) {
                        return i7;
                    }
                }
            }
            if (i == IoTDevAbilityDefines._abl_multi_sensor_vspos.ABL_MSC_VSPOS_S0LT_S1RT_S3LB_S2RB) {
                for (int i7 = 0; i7 < 4; i7++) {
                    if (FOUR_ORDER_0132[i7] == i3) {
                        return i7;
                    }
                }
            }
            if (i == IoTDevAbilityDefines._abl_multi_sensor_vspos.ABL_MSC_VSPOS_S0LT_S2RT_S1LB_S3RB) {
                for (int i8 = 0; i8 < 4; i8++) {
                    if (FOUR_ORDER_0213[i8] == i3) {
                        return i8;
                    }
                }
            }
            if (i == IoTDevAbilityDefines._abl_multi_sensor_vspos.ABL_MSC_VSPOS_S0LT_S2RT_S3LB_S1RB) {
                for (int i8 = 0; i8 < 4; i8++) {
                    if (FOUR_ORDER_0231[i8] == i3) {
                        return i8;
                    }
                }
            }
            if (i == IoTDevAbilityDefines._abl_multi_sensor_vspos.ABL_MSC_VSPOS_S0LT_S3RT_S1LB_S2RB) {
                for (int i9 = 0; i9 < 4; i9++) {
                    if (FOUR_ORDER_0312[i9] == i3) {
                        return i9;
                    }
                }
            }
            if (i == IoTDevAbilityDefines._abl_multi_sensor_vspos.ABL_MSC_VSPOS_S0LT_S3RT_S2LB_S1RB) {
                for (int i9 = 0; i9 < 4; i9++) {
                    if (FOUR_ORDER_0321[i9] == i3) {
                        return i9;
                    }
                }
            }
            if (i == IoTDevAbilityDefines._abl_multi_sensor_vspos.ABL_MSC_VSPOS_S1LT_S0RT_S2LB_S3RB) {
                for (int i10 = 0; i10 < 4; i10++) {
                    if (FOUR_ORDER_1023[i10] == i3) {
                        return i10;
                    }
                }
            }
            if (i == IoTDevAbilityDefines._abl_multi_sensor_vspos.ABL_MSC_VSPOS_S1LT_S0RT_S3LB_S2RB) {
                for (int i10 = 0; i10 < 4; i10++) {
                    if (FOUR_ORDER_1032[i10] == i3) {
                        return i10;
                    }
                }
            }
            if (i == IoTDevAbilityDefines._abl_multi_sensor_vspos.ABL_MSC_VSPOS_S1LT_S2RT_S0LB_S3RB) {
                for (int i11 = 0; i11 < 4; i11++) {
                    if (FOUR_ORDER_1203[i11] == i3) {
                        return i11;
                    }
                }
            }
            if (i == IoTDevAbilityDefines._abl_multi_sensor_vspos.ABL_MSC_VSPOS_S1LT_S2RT_S3LB_S0RB) {
                for (int i11 = 0; i11 < 4; i11++) {
                    if (FOUR_ORDER_1230[i11] == i3) {
                        return i11;
                    }
                }
            }
            if (i == IoTDevAbilityDefines._abl_multi_sensor_vspos.ABL_MSC_VSPOS_S1LT_S3RT_S0LB_S2RB) {
                for (int i12 = 0; i12 < 4; i12++) {
                    if (FOUR_ORDER_1302[i12] == i3) {
                        return i12;
                    }
                }
            }
            if (i == IoTDevAbilityDefines._abl_multi_sensor_vspos.ABL_MSC_VSPOS_S1LT_S3RT_S2LB_S0RB) {
                for (int i12 = 0; i12 < 4; i12++) {
                    if (FOUR_ORDER_1320[i12] == i3) {
                        return i12;
                    }
                }
            }
            if (i == IoTDevAbilityDefines._abl_multi_sensor_vspos.ABL_MSC_VSPOS_S2LT_S0RT_S1LB_S3RB) {
                for (int i13 = 0; i13 < 4; i13++) {
                    if (FOUR_ORDER_2013[i13] == i3) {
                        return i13;
                    }
                }
            }
            if (i == IoTDevAbilityDefines._abl_multi_sensor_vspos.ABL_MSC_VSPOS_S2LT_S0RT_S3LB_S1RB) {
                for (int i13 = 0; i13 < 4; i13++) {
                    if (FOUR_ORDER_2031[i13] == i3) {
                        return i13;
                    }
                }
            }
            if (i == IoTDevAbilityDefines._abl_multi_sensor_vspos.ABL_MSC_VSPOS_S2LT_S1RT_S0LB_S3RB) {
                for (int i14 = 0; i14 < 4; i14++) {
                    if (FOUR_ORDER_2103[i14] == i3) {
                        return i14;
                    }
                }
            }
            if (i == IoTDevAbilityDefines._abl_multi_sensor_vspos.ABL_MSC_VSPOS_S2LT_S1RT_S3LB_S0RB) {
                for (int i14 = 0; i14 < 4; i14++) {
                    if (FOUR_ORDER_2130[i14] == i3) {
                        return i14;
                    }
                }
            }
            if (i == IoTDevAbilityDefines._abl_multi_sensor_vspos.ABL_MSC_VSPOS_S2LT_S3RT_S0LB_S1RB) {
                for (int i15 = 0; i15 < 4; i15++) {
                    if (FOUR_ORDER_2301[i15] == i3) {
                        return i15;
                    }
                }
            }
            if (i == IoTDevAbilityDefines._abl_multi_sensor_vspos.ABL_MSC_VSPOS_S2LT_S3RT_S1LB_S0RB) {
                for (int i15 = 0; i15 < 4; i15++) {
                    if (FOUR_ORDER_2310[i15] == i3) {
                        return i15;
                    }
                }
            }
            if (i == IoTDevAbilityDefines._abl_multi_sensor_vspos.ABL_MSC_VSPOS_S3LT_S0RT_S1LB_S2RB) {
                for (int i16 = 0; i16 < 4; i16++) {
                    if (FOUR_ORDER_3012[i16] == i3) {
                        return i16;
                    }
                }
            }
            if (i == IoTDevAbilityDefines._abl_multi_sensor_vspos.ABL_MSC_VSPOS_S3LT_S0RT_S2LB_S1RB) {
                for (int i16 = 0; i16 < 4; i16++) {
                    if (FOUR_ORDER_3021[i16] == i3) {
                        return i16;
                    }
                }
            }
            if (i == IoTDevAbilityDefines._abl_multi_sensor_vspos.ABL_MSC_VSPOS_S3LT_S1RT_S0LB_S2RB) {
                for (int i17 = 0; i17 < 4; i17++) {
                    if (FOUR_ORDER_3102[i17] == i3) {
                        return i17;
                    }
                }
            }
            if (i == IoTDevAbilityDefines._abl_multi_sensor_vspos.ABL_MSC_VSPOS_S3LT_S1RT_S2LB_S0RB) {
                for (int i17 = 0; i17 < 4; i17++) {
                    if (FOUR_ORDER_3120[i17] == i3) {
                        return i17;
                    }
                }
            }
            if (i == IoTDevAbilityDefines._abl_multi_sensor_vspos.ABL_MSC_VSPOS_S3LT_S2RT_S0LB_S1RB) {
                for (int i18 = 0; i18 < 4; i18++) {
                    if (FOUR_ORDER_3201[i18] == i3) {
                        return i18;
                    }
                }
            }
            if (i == IoTDevAbilityDefines._abl_multi_sensor_vspos.ABL_MSC_VSPOS_S3LT_S2RT_S1LB_S0RB) {
                while (i5 < 4) {
                    if (FOUR_ORDER_3210[i5] == i3) {
                        return i5;
                    }
                    i5++;
                }
            }
            // This is reached when the layout matched no four-sensor case.
            return -1;
        } else if (i < IoTDevAbilityDefines._abl_multi_sensor_vspos.ABL_MSC_VSPOS_S0LT_S1RT_S2B || i > IoTDevAbilityDefines._abl_multi_sensor_vspos.ABL_MSC_VSPOS_S2LB_S1RB_S0T) {
            // This path is for layouts outside the two-sensor range too. Unlike getVsChn, this
            // identity fallback depends on i2 being 1..6, not on
            // Defines.IS_VIDEO_SPLICING_TRIPLE_EYE.
            if (i < IoTDevAbilityDefines._abl_multi_sensor_vspos.ABL_MSC_VSPOS_S0T_S1B || i > IoTDevAbilityDefines._abl_multi_sensor_vspos.ABL_MSC_VSPOS_S0R_S1L) {
                // This is an identity mapping for two windows: channel 0 or 1 is its own window.
                if (i2 >= 1 && i2 <= 6 && i3 >= 0 && i3 < 2) {
                    return i3;
                }
                return -1;
            } else if (i3 < 0 || i3 >= 2) {
                return -1;
            } else {
                if (i == IoTDevAbilityDefines._abl_multi_sensor_vspos.ABL_MSC_VSPOS_S0T_S1B) {
                    for (int i19 = 0; i19 < 2; i19++) {
                        if (TWO_ORDER_01[i19] == i3) {
                            return i19;
                        }
                    }
                }
                if (i == IoTDevAbilityDefines._abl_multi_sensor_vspos.ABL_MSC_VSPOS_S0B_S1T) {
                    for (int i19 = 0; i19 < 2; i19++) {
                        if (TWO_ORDER_10[i19] == i3) {
                            return i19;
                        }
                    }
                }
                if (i == IoTDevAbilityDefines._abl_multi_sensor_vspos.ABL_MSC_VSPOS_S0L_S1R) {
                    for (int i20 = 0; i20 < 2; i20++) {
                        if (TWO_ORDER_01_B[i20] == i3) {
                            return i20;
                        }
                    }
                }
                if (i == IoTDevAbilityDefines._abl_multi_sensor_vspos.ABL_MSC_VSPOS_S0R_S1L) {
                    while (i5 < 2) {
                        if (TWO_ORDER_10_B[i5] == i3) {
                            return i5;
                        }
                        i5++;
                    }
                }
                return -1;
            }
        } else if (i3 < 0 || i3 >= 3) {
            return -1;
        } else {
            // The zoom path uses the base orders, not the THREE_ORDER tables below.
            if (z) {
                return getThreeZoomFourScenesViewerWnd(i, i4, i3, z2);
            }
            if (i == IoTDevAbilityDefines._abl_multi_sensor_vspos.ABL_MSC_VSPOS_S0LT_S1RT_S2B) {
                for (int i21 = 0; i21 < 3; i21++) {
                    if (THREE_ORDER_201[i21] == i3) {
                        return i21;
                    }
                }
            }
            if (i == IoTDevAbilityDefines._abl_multi_sensor_vspos.ABL_MSC_VSPOS_S0LT_S2RT_S1B) {
                for (int i22 = 0; i22 < 3; i22++) {
                    if (THREE_ORDER_102[i22] == i3) {
                        return i22;
                    }
                }
            }
            if (i == IoTDevAbilityDefines._abl_multi_sensor_vspos.ABL_MSC_VSPOS_S1LT_S0RT_S2B) {
                for (int i23 = 0; i23 < 3; i23++) {
                    if (THREE_ORDER_210[i23] == i3) {
                        return i23;
                    }
                }
            }
            if (i == IoTDevAbilityDefines._abl_multi_sensor_vspos.ABL_MSC_VSPOS_S1LT_S2RT_S0B) {
                for (int i24 = 0; i24 < 3; i24++) {
                    if (THREE_ORDER_012[i24] == i3) {
                        return i24;
                    }
                }
            }
            if (i == IoTDevAbilityDefines._abl_multi_sensor_vspos.ABL_MSC_VSPOS_S2LT_S0RT_S1B) {
                for (int i25 = 0; i25 < 3; i25++) {
                    if (THREE_ORDER_120[i25] == i3) {
                        return i25;
                    }
                }
            }
            if (i == IoTDevAbilityDefines._abl_multi_sensor_vspos.ABL_MSC_VSPOS_S2LT_S1RT_S0B) {
                for (int i26 = 0; i26 < 3; i26++) {
                    if (THREE_ORDER_021[i26] == i3) {
                        return i26;
                    }
                }
            }
            if (i == IoTDevAbilityDefines._abl_multi_sensor_vspos.ABL_MSC_VSPOS_S0LB_S1RB_S2T) {
                for (int i27 = 0; i27 < 3; i27++) {
                    if (THREE_ORDER_201_B[i27] == i3) {
                        return i27;
                    }
                }
            }
            if (i == IoTDevAbilityDefines._abl_multi_sensor_vspos.ABL_MSC_VSPOS_S0LB_S2RB_S1T) {
                for (int i28 = 0; i28 < 3; i28++) {
                    if (THREE_ORDER_102_B[i28] == i3) {
                        return i28;
                    }
                }
            }
            if (i == IoTDevAbilityDefines._abl_multi_sensor_vspos.ABL_MSC_VSPOS_S1LB_S0RB_S2T) {
                for (int i29 = 0; i29 < 3; i29++) {
                    if (THREE_ORDER_210_B[i29] == i3) {
                        return i29;
                    }
                }
            }
            if (i == IoTDevAbilityDefines._abl_multi_sensor_vspos.ABL_MSC_VSPOS_S1LB_S2RB_S0T) {
                for (int i30 = 0; i30 < 3; i30++) {
                    if (THREE_ORDER_012_B[i30] == i3) {
                        return i30;
                    }
                }
            }
            if (i == IoTDevAbilityDefines._abl_multi_sensor_vspos.ABL_MSC_VSPOS_S2LB_S0RB_S1T) {
                for (int i31 = 0; i31 < 3; i31++) {
                    if (THREE_ORDER_120_B[i31] == i3) {
                        return i31;
                    }
                }
            }
            if (i == IoTDevAbilityDefines._abl_multi_sensor_vspos.ABL_MSC_VSPOS_S2LB_S1RB_S0T) {
                while (i5 < 3) {
                    if (THREE_ORDER_021_B[i5] == i3) {
                        return i5;
                    }
                    i5++;
                }
                return -1;
            }
            return -1;
        }
    }

    /**
     * Returns the channel shown in window i3 for layout i. z turns on the three-sensor zoom path
     * with i4 as the zoom sensor. i2 is consulted only outside the three- and four-sensor ranges.
     */
    public static int getVsChn(int i, int i2, int i3, boolean z, int i4) {
        if (i >= IoTDevAbilityDefines._abl_multi_sensor_vspos.ABL_MSC_VSPOS_S0LT_S1RT_S2LB_S3RB && i <= IoTDevAbilityDefines._abl_multi_sensor_vspos.ABL_MSC_VSPOS_S3LT_S2RT_S1LB_S0RB) {
            if (i3 < 0 || i3 >= 4) {
                return -1;
            }
            if (i == IoTDevAbilityDefines._abl_multi_sensor_vspos.ABL_MSC_VSPOS_S0LT_S1RT_S2LB_S3RB) {
                // This is a forward lookup. The range test above keeps i3 within the table.
                return FOUR_ORDER_0123[i3];
            }
            if (i == IoTDevAbilityDefines._abl_multi_sensor_vspos.ABL_MSC_VSPOS_S0LT_S1RT_S3LB_S2RB) {
                return FOUR_ORDER_0132[i3];
            }
            if (i == IoTDevAbilityDefines._abl_multi_sensor_vspos.ABL_MSC_VSPOS_S0LT_S2RT_S1LB_S3RB) {
                return FOUR_ORDER_0213[i3];
            }
            if (i == IoTDevAbilityDefines._abl_multi_sensor_vspos.ABL_MSC_VSPOS_S0LT_S2RT_S3LB_S1RB) {
                return FOUR_ORDER_0231[i3];
            }
            if (i == IoTDevAbilityDefines._abl_multi_sensor_vspos.ABL_MSC_VSPOS_S0LT_S3RT_S1LB_S2RB) {
                return FOUR_ORDER_0312[i3];
            }
            if (i == IoTDevAbilityDefines._abl_multi_sensor_vspos.ABL_MSC_VSPOS_S0LT_S3RT_S2LB_S1RB) {
                return FOUR_ORDER_0321[i3];
            }
            if (i == IoTDevAbilityDefines._abl_multi_sensor_vspos.ABL_MSC_VSPOS_S1LT_S0RT_S2LB_S3RB) {
                return FOUR_ORDER_1023[i3];
            }
            if (i == IoTDevAbilityDefines._abl_multi_sensor_vspos.ABL_MSC_VSPOS_S1LT_S0RT_S3LB_S2RB) {
                return FOUR_ORDER_1032[i3];
            }
            if (i == IoTDevAbilityDefines._abl_multi_sensor_vspos.ABL_MSC_VSPOS_S1LT_S2RT_S0LB_S3RB) {
                return FOUR_ORDER_1203[i3];
            }
            if (i == IoTDevAbilityDefines._abl_multi_sensor_vspos.ABL_MSC_VSPOS_S1LT_S2RT_S3LB_S0RB) {
                return FOUR_ORDER_1230[i3];
            }
            if (i == IoTDevAbilityDefines._abl_multi_sensor_vspos.ABL_MSC_VSPOS_S1LT_S3RT_S0LB_S2RB) {
                return FOUR_ORDER_1302[i3];
            }
            if (i == IoTDevAbilityDefines._abl_multi_sensor_vspos.ABL_MSC_VSPOS_S1LT_S3RT_S2LB_S0RB) {
                return FOUR_ORDER_1320[i3];
            }
            if (i == IoTDevAbilityDefines._abl_multi_sensor_vspos.ABL_MSC_VSPOS_S2LT_S0RT_S1LB_S3RB) {
                return FOUR_ORDER_2013[i3];
            }
            if (i == IoTDevAbilityDefines._abl_multi_sensor_vspos.ABL_MSC_VSPOS_S2LT_S0RT_S3LB_S1RB) {
                return FOUR_ORDER_2031[i3];
            }
            if (i == IoTDevAbilityDefines._abl_multi_sensor_vspos.ABL_MSC_VSPOS_S2LT_S1RT_S0LB_S3RB) {
                return FOUR_ORDER_2103[i3];
            }
            if (i == IoTDevAbilityDefines._abl_multi_sensor_vspos.ABL_MSC_VSPOS_S2LT_S1RT_S3LB_S0RB) {
                return FOUR_ORDER_2130[i3];
            }
            if (i == IoTDevAbilityDefines._abl_multi_sensor_vspos.ABL_MSC_VSPOS_S2LT_S3RT_S0LB_S1RB) {
                return FOUR_ORDER_2301[i3];
            }
            if (i == IoTDevAbilityDefines._abl_multi_sensor_vspos.ABL_MSC_VSPOS_S2LT_S3RT_S1LB_S0RB) {
                return FOUR_ORDER_2310[i3];
            }
            if (i == IoTDevAbilityDefines._abl_multi_sensor_vspos.ABL_MSC_VSPOS_S3LT_S0RT_S1LB_S2RB) {
                return FOUR_ORDER_3012[i3];
            }
            if (i == IoTDevAbilityDefines._abl_multi_sensor_vspos.ABL_MSC_VSPOS_S3LT_S0RT_S2LB_S1RB) {
                return FOUR_ORDER_3021[i3];
            }
            if (i == IoTDevAbilityDefines._abl_multi_sensor_vspos.ABL_MSC_VSPOS_S3LT_S1RT_S0LB_S2RB) {
                return FOUR_ORDER_3102[i3];
            }
            if (i == IoTDevAbilityDefines._abl_multi_sensor_vspos.ABL_MSC_VSPOS_S3LT_S1RT_S2LB_S0RB) {
                return FOUR_ORDER_3120[i3];
            }
            if (i == IoTDevAbilityDefines._abl_multi_sensor_vspos.ABL_MSC_VSPOS_S3LT_S2RT_S0LB_S1RB) {
                return FOUR_ORDER_3201[i3];
            }
            if (i == IoTDevAbilityDefines._abl_multi_sensor_vspos.ABL_MSC_VSPOS_S3LT_S2RT_S1LB_S0RB) {
                return FOUR_ORDER_3210[i3];
            }
            return -1;
        } else if (i < IoTDevAbilityDefines._abl_multi_sensor_vspos.ABL_MSC_VSPOS_S0LT_S1RT_S2B || i > IoTDevAbilityDefines._abl_multi_sensor_vspos.ABL_MSC_VSPOS_S2LB_S1RB_S0T) {
            // For these values, i3 is returned as given, without the 0..1 range test that follows.
            // This test runs before the two-sensor range check, so it takes priority.
            if (Defines.IS_VIDEO_SPLICING_TRIPLE_EYE(i) || Defines.IS_VIDEO_SPLICING_TRIPLE_EYE(i2)) {
                return i3;
            }
            // Layouts outside the two-sensor range get -1 here.
            if (i < IoTDevAbilityDefines._abl_multi_sensor_vspos.ABL_MSC_VSPOS_S0T_S1B || i > IoTDevAbilityDefines._abl_multi_sensor_vspos.ABL_MSC_VSPOS_S0R_S1L || i3 < 0 || i3 >= 2) {
                return -1;
            }
            if (i == IoTDevAbilityDefines._abl_multi_sensor_vspos.ABL_MSC_VSPOS_S0T_S1B) {
                return TWO_ORDER_01[i3];
            }
            if (i == IoTDevAbilityDefines._abl_multi_sensor_vspos.ABL_MSC_VSPOS_S0B_S1T) {
                return TWO_ORDER_10[i3];
            }
            if (i == IoTDevAbilityDefines._abl_multi_sensor_vspos.ABL_MSC_VSPOS_S0L_S1R) {
                return TWO_ORDER_01_B[i3];
            }
            if (i == IoTDevAbilityDefines._abl_multi_sensor_vspos.ABL_MSC_VSPOS_S0R_S1L) {
                return TWO_ORDER_10_B[i3];
            }
            return -1;
        } else if (z) {
            return getThreeZoomFourScenesChannel(i, i4, i3);
        } else {
            // Without zoom, there are only three windows.
            if (i3 < 0 || i3 >= 3) {
                return -1;
            }
            if (i == IoTDevAbilityDefines._abl_multi_sensor_vspos.ABL_MSC_VSPOS_S0LT_S1RT_S2B) {
                return THREE_ORDER_201[i3];
            }
            if (i == IoTDevAbilityDefines._abl_multi_sensor_vspos.ABL_MSC_VSPOS_S0LT_S2RT_S1B) {
                return THREE_ORDER_102[i3];
            }
            if (i == IoTDevAbilityDefines._abl_multi_sensor_vspos.ABL_MSC_VSPOS_S1LT_S0RT_S2B) {
                return THREE_ORDER_210[i3];
            }
            if (i == IoTDevAbilityDefines._abl_multi_sensor_vspos.ABL_MSC_VSPOS_S1LT_S2RT_S0B) {
                return THREE_ORDER_012[i3];
            }
            if (i == IoTDevAbilityDefines._abl_multi_sensor_vspos.ABL_MSC_VSPOS_S2LT_S0RT_S1B) {
                return THREE_ORDER_120[i3];
            }
            if (i == IoTDevAbilityDefines._abl_multi_sensor_vspos.ABL_MSC_VSPOS_S2LT_S1RT_S0B) {
                return THREE_ORDER_021[i3];
            }
            if (i == IoTDevAbilityDefines._abl_multi_sensor_vspos.ABL_MSC_VSPOS_S0LB_S1RB_S2T) {
                return THREE_ORDER_201_B[i3];
            }
            if (i == IoTDevAbilityDefines._abl_multi_sensor_vspos.ABL_MSC_VSPOS_S0LB_S2RB_S1T) {
                return THREE_ORDER_102_B[i3];
            }
            if (i == IoTDevAbilityDefines._abl_multi_sensor_vspos.ABL_MSC_VSPOS_S1LB_S0RB_S2T) {
                return THREE_ORDER_210_B[i3];
            }
            if (i == IoTDevAbilityDefines._abl_multi_sensor_vspos.ABL_MSC_VSPOS_S1LB_S2RB_S0T) {
                return THREE_ORDER_012_B[i3];
            }
            if (i == IoTDevAbilityDefines._abl_multi_sensor_vspos.ABL_MSC_VSPOS_S2LB_S0RB_S1T) {
                return THREE_ORDER_120_B[i3];
            }
            if (i == IoTDevAbilityDefines._abl_multi_sensor_vspos.ABL_MSC_VSPOS_S2LB_S1RB_S0T) {
                return THREE_ORDER_021_B[i3];
            }
            return -1;
        }
    }
}
