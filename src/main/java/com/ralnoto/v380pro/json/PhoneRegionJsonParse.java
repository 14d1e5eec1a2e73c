/*
 * Reply listing phone regions: each DataBean has a name, a code string and a sort int. All three
 * have setters, so entries can be built or edited in the app as well as parsed.
 */
package com.ralnoto.v380pro.json;

import java.util.List;

public class PhoneRegionJsonParse extends BaseJsonParse {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String name;
        private String code;
        /**
         * Only carried here; this class does not order the list by it.
         */
        private int sort;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public int getSort() {
            return sort;
        }

        public void setSort(int sort) {
            this.sort = sort;
        }
    }
}
