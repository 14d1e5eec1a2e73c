package com.rallerel.media.player.libnative;

/**
 * A data source that the player reads bytes from by offset.
 */
public interface IMediaDataSource {
    int readAt(long offset, byte[] buffer, int size, int capacity);

    long getSize();

    void close();
}
