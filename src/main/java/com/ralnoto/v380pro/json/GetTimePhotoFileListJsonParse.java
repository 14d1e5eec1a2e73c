/*
 * One page of a photo file listing: a code, the directory, and file names with sizes.
 * continue_token marks where the next page starts.
 */
package com.ralnoto.v380pro.json;

import java.util.List;

public class GetTimePhotoFileListJsonParse {
    private int code;
    private String dir;
    /**
     * Empty once the last page is read.
     */
    private String continue_token;
    /**
     * Null until assigned, and possibly empty on the last page, so guard before iterating.
     */
    private List<ListBean> list;

    public int getCode() {
        return code;
    }

    public String getDir() {
        return dir;
    }

    public String getContinue_token() {
        return continue_token;
    }

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {
        private String name;
        /**
         * An int size tops out at 2,147,483,647 bytes, about 2 GB.
         */
        private int size;

        public String getName() {
            return name;
        }

        public int getSize() {
            return size;
        }
    }
}
