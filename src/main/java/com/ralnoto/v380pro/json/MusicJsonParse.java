/*
 * Reply listing music tracks, each a name and a URL, with an int result. It does not extend
 * BaseJsonParse, so there is no error_code.
 */
package com.ralnoto.v380pro.json;

import java.util.List;

public class MusicJsonParse {
    private int result;
    private List<Music> music;

    public int getResult() {
        return result;
    }

    public List<Music> getMusic() {
        return music;
    }

    public static class Music {
        private String name;
        private String url;

        public String getName() {
            return name;
        }

        public String getUrl() {
            return url;
        }
    }
}
