/*
 * Groups a list of AlbumFile entries under one date text, with plain accessors and a debug
 * toString.
 */
package com.ralnoto.v380pro.entities;

import java.util.ArrayList;
import java.util.List;

public class Album {
    private String mAlbumDate;
    /**
     * Starts as an empty list, so callers can add entries before any setter call; setAlbumBeanList
     * replaces it with the caller's own list object.
     */
    private List<AlbumFile> mAlbumBeanList = new ArrayList<>();

    public String getAlbumDate() {
        return mAlbumDate;
    }

    public void setAlbumDate(String albumDateText) {
        mAlbumDate = albumDateText;
    }

    public List<AlbumFile> getAlbumBeanList() {
        return mAlbumBeanList;
    }

    public void setAlbumBeanList(List<AlbumFile> albumBeanList) {
        mAlbumBeanList = albumBeanList;
    }

    @Override
    public String toString() {
        return "Album{" +
                "mAlbumDate='" + mAlbumDate + '\'' +
                ", mAlbumBeanList=" + mAlbumBeanList +
                '}';
    }
}
