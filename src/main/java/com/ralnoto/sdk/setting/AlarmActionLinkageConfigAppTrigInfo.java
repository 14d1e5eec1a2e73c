/*
 * Holds one app-trigger linkage setting: an id, a sound type and sound id, and two five-entry flag
 * arrays, sw and mask. Entries 0 to 4 stand for all, push, sound, record and alarm light in every
 * accessor and in toString. One constructor decodes both arrays from bit fields of a parsed JSON
 * record. Another copies an existing object, and the no-arg one marks id and sound fields as unset
 * with -1.
 */
package com.ralnoto.sdk.setting;

import com.ralnoto.sdk.json.AlarmActionLinkageConfigAppTrigJsonParse;
import com.ralnoto.sdk.tools.LogUtils;

import java.util.Arrays;

/**
 * 报警推送, 包含用户对<code>设备报警类型</code>的开关设置
 */
public class AlarmActionLinkageConfigAppTrigInfo {

    String TAG = "AlarmActionLinkageConfigAppTrigInfo";

    private int id;
    /**
     * Null until a constructor or setter fills it; while null, the is* getters return false.
     */
    private boolean[] sw;
    /**
     * Set only by the JSON and copy constructors, since no setter writes it. On a no-arg instance
     * every isSupport* call returns false.
     */
    private boolean[] mask;
    private int soundType;
    private int soundId;

    public AlarmActionLinkageConfigAppTrigInfo() {
        id = -1;
        soundType = -1;
        soundId = -1;
    }

    public int getId() {
        return this.id;
    }

    public int getSoundId() {
        return this.soundId;
    }

    public int getSoundType() {
        return this.soundType;
    }

    public boolean[] getSw() {
        return sw;
    }

    /**
     * Each isSupport* method reads one mask entry, and logs and returns false when mask is null.
     */
    public boolean isSupportSwAlarmLight() {
        if (mask == null) {
            LogUtils.e(TAG, "sw is null");
            return false;
        }
        return mask[4];
    }

    public boolean isSupportSwAll() {
        if (mask == null) {
            LogUtils.e(TAG, "sw is null");
            return false;
        }
        return mask[0];
    }


    public boolean isSupportSwPush() {
        if (mask == null) {
            LogUtils.e(TAG, "sw is null");
            return false;
        }
        return mask[1];
    }


    public boolean isSupportSwRecord() {
        if (mask == null) {
            LogUtils.e(TAG, "sw is null");
            return false;
        }
        return mask[3];
    }

    public boolean isSupportSwSound() {
        if (mask == null) {
            LogUtils.e(TAG, "sw is null");
            return false;
        }
        return mask[2];
    }

    /**
     * Each is* switch getter reads one sw entry, and logs and returns false when sw is null.
     */
    public boolean isSwAlarmLight() {
        if (sw == null) {
            LogUtils.e(TAG, "sw is null");
            return false;
        }
        return sw[4];
    }

    public boolean isSwAll() {
        if (sw == null) {
            LogUtils.e(TAG, "sw is null");
            return false;
        }
        return sw[0];
    }

    public boolean isSwPush() {
        if (sw == null) {
            LogUtils.e(TAG, "sw is null");
            return false;
        }
        return sw[1];
    }


    public boolean isSwRecord() {
        if (sw == null) {
            LogUtils.e(TAG, "sw is null");
            return false;
        }
        return sw[3];
    }

    public boolean isSwSound() {
        if (sw == null) {
            LogUtils.e(TAG, "sw is null");
            return false;
        }
        return sw[2];
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setSoundId(int soundId) {
        this.soundId = soundId;
    }

    public void setSoundType(int soundType) {
        this.soundType = soundType;
    }

    /**
     * Stores the given array reference rather than a copy, so later changes to that array show
     * through getSw() and the is* getters.
     */
    public void setSw(boolean[] sw) {
        this.sw = sw;
    }

    /**
     * Allocates an all-false five-entry sw on first use, so setting one flag leaves the other four
     * false; mask is never touched.
     */
    public void setSwAlarmLight(boolean swAlarmLight) {
        if (sw == null) {
            sw = new boolean[5];
        }
        this.sw[4] = swAlarmLight;
    }

    public void setSwAll(boolean swAll) {
        if (sw == null) {
            sw = new boolean[5];
        }
        this.sw[0] = swAll;
    }

    public void setSwPush(boolean swPush) {
        if (sw == null) {
            sw = new boolean[5];
        }
        this.sw[1] = swPush;
    }


    public void setSwRecord(boolean swRecord) {
        if (sw == null) {
            sw = new boolean[5];
        }
        this.sw[3] = swRecord;
    }

    public void setSwSound(boolean swSound) {
        if (sw == null) {
            sw = new boolean[5];
        }
        this.sw[2] = swSound;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("AlarmActionLinkageConfigAppTrigInfo{");
        sb.append("id=").append(id);
        sb.append(", soundType=").append(soundType);
        sb.append(", soundId=").append(soundId);

        if (sw != null) {
            sb.append(", swAll=").append(sw[0]);
            sb.append(", swPush=").append(sw[1]);
            sb.append(", swSound=").append(sw[2]);
            sb.append(", swRecord=").append(sw[3]);
            sb.append(", swAlarmLight=").append(sw[4]);
        } else {
            sb.append(", sw=null");
        }

        if (mask != null) {
            sb.append(", maskAll=").append(mask[0]);
            sb.append(", maskPush=").append(mask[1]);
            sb.append(", maskSound=").append(mask[2]);
            sb.append(", maskRecord=").append(mask[3]);
            sb.append(", maskAlarmLight=").append(mask[4]);
        } else {
            sb.append(", mask=null");
        }

        sb.append('}');
        return sb.toString();
    }

    /**
     * Copies id and sound fields and gives the new object its own sw and mask arrays via
     * Arrays.copyOf. Later edits to either object do not reach the other, and null arrays stay
     * null.
     */
    public AlarmActionLinkageConfigAppTrigInfo(AlarmActionLinkageConfigAppTrigInfo source) {
        this.id = source.getId();
        this.soundType = source.getSoundType();
        this.soundId = source.getSoundId();

        if (source.sw != null) {
            this.sw = new boolean[5];
            this.sw = Arrays.copyOf(source.sw, source.sw.length);
        }
        if (source.mask != null) {
            this.mask = new boolean[5];
            this.mask = Arrays.copyOf(source.mask, source.mask.length);
        }
    }

    /**
     * Expects asnd to hold sound type then sound id, and sw to hold switch bits then mask bits.
     * Each list needs at least two entries. Bit i of each int sets entry i of the matching array.
     */
    public AlarmActionLinkageConfigAppTrigInfo(
            AlarmActionLinkageConfigAppTrigJsonParse.AlarmActionLinkageConfigAppTrig appTrigJsonParse) {
        this.id = appTrigJsonParse.getId();
        this.sw = new boolean[5];
        this.mask = new boolean[5];

        this.soundType = appTrigJsonParse.getAsnd().get(0);
        this.soundId = appTrigJsonParse.getAsnd().get(1);

        int sw = appTrigJsonParse.getSw().get(0);
        int mask = appTrigJsonParse.getSw().get(1);

        // For example, switch bits 19 (binary 10011) make all, push and alarm light true, and
        // sound and record false. Bits above 4 are ignored.
        for (int i = 0; i < this.sw.length; ++i) {
            this.sw[i] = (sw & (0x1 << i)) != 0;
        }

        for (int i = 0; i < this.mask.length; ++i) {
            this.mask[i] = (mask & (0x01 << i)) != 0;
        }
    }
}
