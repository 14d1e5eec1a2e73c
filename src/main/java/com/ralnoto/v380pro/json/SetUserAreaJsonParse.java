/*
 * Reply to setting the user's area, with the resulting user_position under data, whereas
 * LoginJsonParse keeps it at the top level.
 */
package com.ralnoto.v380pro.json;

public class SetUserAreaJsonParse extends BaseJsonParse {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String user_position;

        public String getUser_position() {
            return user_position;
        }
    }
}
