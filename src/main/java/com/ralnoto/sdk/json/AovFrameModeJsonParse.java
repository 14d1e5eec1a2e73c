/*
 * Holds frame-mode data: a MaxBean with fps and spf integer lists, and a top-level sets list of
 * integers. The getters return the stored lists themselves, not copies. toString nests MaxBean's
 * output inside the outer one, with the sets and spf lists handed to ListCharAppender.
 */
package com.ralnoto.sdk.json;

import com.ralnoto.sdk.format.ListCharAppender;

import java.util.List;

public class AovFrameModeJsonParse {
    private MaxBean max;
    private List<Integer> sets;

    public MaxBean getMax() {
        return max;
    }

    public void setMax(MaxBean max) {
        this.max = max;
    }

    public List<Integer> getSets() {
        return sets;
    }

    public void setSets(List<Integer> sets) {
        this.sets = sets;
    }

    @Override
    public String toString() {
        StringBuilder stringSBuilder =  new StringBuilder();
        stringSBuilder
                .append("AovFrameModeJsonParse{max=")
                .append(max)
                .append(", sets=");
        // If max is null, StringBuilder.append writes the word null, so the output starts
        // AovFrameModeJsonParse{max=null, sets=.
        return ListCharAppender.appendListAndChar(stringSBuilder, sets, '}');
    }

    public static class MaxBean {
        @Override
        public String toString() {
            StringBuilder stringSBuilder =  new StringBuilder();
            stringSBuilder
                    .append("MaxBean{fps=")
                    .append(fps)
                    .append(", spf=");
            // fps goes through StringBuilder.append, which uses the list's own toString, while spf
            // goes through ListCharAppender with the closing brace.
            return ListCharAppender.appendListAndChar(stringSBuilder, spf, '}');
        }

        private List<Integer> fps;
        private List<Integer> spf;

        public List<Integer> getFps() {
            return fps;
        }

        public void setFps(List<Integer> fps) {
            this.fps = fps;
        }

        public List<Integer> getSpf() {
            return spf;
        }

        public void setSpf(List<Integer> spf) {
            this.spf = spf;
        }
    }
}
