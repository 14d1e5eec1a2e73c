/*
 * Preset reply holding a count and an integer list. The count is not derived from the list, so the
 * two may disagree, and the list is null until set.
 */
package com.ralnoto.sdk.json;

import java.util.List;

public class PtzPresetUseJsonParse {
    @Override
    public String toString() {
        // Prints the list through List.toString, for example pos_mark_details=[1, 0, 1].
        return "PtzPresetUseJsonParse{" +
                "pos_mark_cnt=" + pos_mark_cnt +
                ", pos_mark_details=" + pos_mark_details +
                '}';
    }

    /**
     * 预置点标记索引数
     */
    private int pos_mark_cnt;
    /**
     * 预置点使用情况
     */
    private List<Integer> pos_mark_details;

    public int getPos_mark_cnt() {
        return pos_mark_cnt;
    }

    public List<Integer> getPos_mark_details() {
        return pos_mark_details;
    }

    public void setPos_mark_cnt(int pos_mark_cnt) {
        this.pos_mark_cnt = pos_mark_cnt;
    }

    public void setPos_mark_details(List<Integer> pos_mark_details) {
        this.pos_mark_details = pos_mark_details;
    }
}
