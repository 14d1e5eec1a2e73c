/*
 * JSON and Serializable model that nests a trigger time, a zip string and a duration over items,
 * and each item holds a list of sequence entries.
 */
package com.teltenix.model;

import com.renvivel.netlib.json.JsonModel;

import java.io.Serializable;
import java.util.List;

public class AiDataBean implements JsonModel, Serializable {
    public long triggertime;
    public String zip;
    public int duration;
    public List<AiItem> items;

    public static class AiItem implements JsonModel, Serializable {
        public String size;
        public int resolution;
        public List<Seqs> seqs;
    }

    public static class Seqs implements JsonModel, Serializable {
        public String img;
        public float ox;
        public float oy;
        public float ow;
        public float oh;
        /**
         * Unlike the other fields, end has no public modifier, so code outside this package cannot
         * read or write it directly.
         */
        int end;
        public int triggertime;
        public int gap;
        public float[] poly_points;
    }
}
