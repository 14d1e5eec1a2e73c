/*
 * Wraps a map from string keys to AlbumFile lists in a Serializable holder; the constructor and
 * setter keep the caller's map object, not a copy.
 */
package com.ralnoto.v380pro.entities;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

public class AlbumSerializableMap implements Serializable {
    private Map<String, List<AlbumFile>> mMap;

    public AlbumSerializableMap(Map<String, List<AlbumFile>> map) {
        mMap = map;
    }

    public Map<String, List<AlbumFile>> getMap() {
        return mMap;
    }

    public void setMap(Map<String, List<AlbumFile>> inputMap) {
        mMap = inputMap;
    }
}
