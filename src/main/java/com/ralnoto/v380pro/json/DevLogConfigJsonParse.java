/*
 * Models a per-module log-level configuration: a list of ModDTO entries, each a name with a list
 * of integer levels, an UpDTO holding url, intv and maxpl, and an optional flush value. The
 * helpers read or change the levels in place in the shared mod list. toString turns the whole tree
 * back into JSON-shaped text, built from the toString of each nested type.
 */
package com.ralnoto.v380pro.json;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class DevLogConfigJsonParse {
    private List<ModDTO> mod;
    private UpDTO up;
    /**
     * -1 marks flush as unset, and toString leaves the "flush" key out while it stays -1.
     */
    private int flush = -1;

    /**
     * Keeps only the modules whose truncated average level is exactly 0. For example, [0,1]
     * averages 1/2 = 0 and is kept, while [1,1] is dropped. Modules with a null or empty lv
     * average -1 and are never kept. Returns null, not an empty list, when mod is null.
     */
    public List<ModDTO> getModWithZeroLv() {
        if (this.mod == null) {
            return null;
        }
        List<ModDTO> list = new ArrayList();
        for (int i = 0; i < this.mod.size(); i++) {
            if (this.mod.get(i).getAverageLv().intValue() == 0) {
                list.add(this.mod.get(i));
            }
        }
        return list;
    }

    /**
     * A negative level or a null mod list leaves everything unchanged. Every module whose name
     * matches is filled, so duplicate names all get the new level. Each module name must be
     * non-null for the equals call, and each matching lv list must be non-null for
     * Collections.fill.
     */
    public void setModelLv(String modName, int level) {
        if (level >= 0 && this.mod != null) {
            for (int i = 0; i < this.mod.size(); i++) {
                if (this.mod.get(i).getName().equals(modName)) {
                    // Collections.fill overwrites each element in place and keeps the list's size,
                    // so a module with three levels still has three afterwards.
                    Collections.fill(this.mod.get(i).getLv(), level);
                }
            }
        }
    }

    public List<ModDTO> getMod() {
        return this.mod;
    }

    public void setMod(List<ModDTO> mod) {
        this.mod = mod;
    }

    public UpDTO getUp() {
        return this.up;
    }

    public void setUp(UpDTO upDTO) {
        this.up = upDTO;
    }

    public int getFlush() {
        return this.flush;
    }

    public void setFlush(int flush) {
        this.flush = flush;
    }

    /**
     * Keeps the order of mod, and duplicate names appear once per module. Returns null when mod is
     * null.
     */
    public List<String> getModelNameList() {
        if (this.mod == null) {
            return null;
        }
        List<String> list = new ArrayList();
        for (int i = 0; i < this.mod.size(); i++) {
            list.add(this.mod.get(i).getName());
        }
        return list;
    }

    /**
     * The up part carries its own "up": key because UpDTO.toString writes it. With mod [{name
     * "net", lv [1,2]}], up url "u", intv 5, maxpl 3 and flush -1, the result is
     * {"mod":[{"name":"net","lv":[1, 2]}],"up":{"url":"u","intv":5,"maxpl":3}}.
     */
    public String toString() {
        if (this.flush != -1) {
            return "{\"mod\":" + this.mod + "," + this.up + ",\"flush\":" + this.flush + "}";
        }
        return "{\"mod\":" + this.mod + "," + this.up + "}";
    }

    public static class ModDTO {
        private List<Integer> lv;
        private String name;

        public String getName() {
            return this.name;
        }

        public void setName(String name) {
            this.name = name;
        }

        /**
         * The sum is divided by the count, truncating toward zero, so [3,4] gives 3. The result is
         * -1 when lv is null or empty.
         */
        public Integer getAverageLv() {
            if (this.lv == null || this.lv.isEmpty()) {
                return -1;
            }
            Integer n = 0;
            for (int i = 0; i < this.lv.size(); i++) {
                n += this.lv.get(i);
            }
            return Integer.valueOf(n / this.lv.size());
        }

        public List<Integer> getLv() {
            return this.lv;
        }

        public void setLv(List<Integer> lv) {
            this.lv = lv;
        }

        /**
         * Ignores negative levels. Otherwise every existing element of lv is overwritten in place,
         * which requires lv to be non-null.
         */
        public void setAllLv(int level) {
            if (level < 0) {
                return;
            }
            Collections.fill(this.lv, level);
        }

        public String toString() {
            return "{\"name\":\"" + this.name + "\",\"lv\":" + this.lv + '}';
        }
    }

    public static class UpDTO {
        private int intv;
        private int maxpl;
        private String url;

        public String getUrl() {
            return this.url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public int getIntv() {
            return this.intv;
        }

        public void setIntv(int intv) {
            this.intv = intv;
        }

        public int getMaxpl() {
            return this.maxpl;
        }

        public void setMaxpl(int maxpl) {
            this.maxpl = maxpl;
        }

        /**
         * Emits a key-prefixed fragment rather than a standalone object, so it only forms valid
         * JSON when placed inside the outer object as DevLogConfigJsonParse.toString does.
         */
        public String toString() {
            return "\"up\":{\"url\":\"" + this.url + "\",\"intv\":" + this.intv + ",\"maxpl\":" + this.maxpl + '}';
        }
    }
}
