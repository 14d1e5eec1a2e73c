package com.rallerel.media.player.libnative;

/**
 * A data source that the native player reads a source's bytes from.
 */
public interface IMGTVMediaDataSource {

    /** told when the information of the source changes */
    interface IInfoListener {
        void onSourceInfoUpdate(Object info);
    }

    String getDataSourceUrl();

    int getVideoSourceType();

    long getSize(String source);

    long readAt(String source, byte[] data, long position, long size);

    void close(String source);

    void release();

    void setInfoListener(IInfoListener listener);

    void setLogTag(String tag);
}
