/*
 * Describes one audio file by id, title, artist, album and album id, display name, duration, size
 * and location, plus a flag for whether it is playing. Only the display name, duration and playing
 * flag can be read back here; the other fields are set but have no getters. The units of duration
 * and size are not fixed by this class.
 */
package com.ralnoto.v380pro.entities;

/**
 * An audio file (recorded prompt, downloaded music or raw resource) and whether it is playing.
 */
public class RecordFileInfo {
    private long id;
    private String title;
    private String artist;
    private String album;
    private long albumId;
    private String displayName;
    private long duration;
    private long size;
    private String url;
    private boolean playing;

    public void setId(long id) {
        this.id = id;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setArtist(String artist) {
        this.artist = artist;
    }

    public void setAlbum(String album) {
        this.album = album;
    }

    public void setAlbumId(long albumId) {
        this.albumId = albumId;
    }

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public boolean isPlaying() {
        return playing;
    }

    /**
     * Nothing here keeps a single file playing at a time; clearing the flag on the other entries
     * is up to the caller.
     */
    public void setPlaying(boolean playing) {
        this.playing = playing;
    }
}
