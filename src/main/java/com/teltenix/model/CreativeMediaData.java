/*
 * JSON and Serializable model of a creative's media: a type string plus a MediaParams block with
 * source, fit, size, scale, position and several int flags.
 */
package com.teltenix.model;

import com.renvivel.netlib.json.JsonModel;

import java.io.Serializable;

public class CreativeMediaData implements JsonModel, Serializable {
    public String type;
    public MediaParams params;

    public static class MediaParams implements JsonModel, Serializable {
        public String src;
        public String fit;
        public int width;
        public int height;
        public String key;
        public int fullScreen;
        public String baseOn;
        public float scale;
        public Position position;
        public int keepShow;
        public int fill;
        public int clickOpenWebview;
        public int showCloseButton;
        public String interactJson;// 交互json
        /**
         * Position is an inner, non-static class, so each instance holds a reference to the
         * MediaParams that created it.
         */
        public class Position implements JsonModel, Serializable {
            public float x;
            public float y;
        }
    }

}
