package com.rallerel.media.player;

/**
 * Types of the player core's settings: address lookup, loop filter skipping, the data source description
 * and the extra information the player gives.
 */
public class MgtvMediaPlayer {

    /** how the address of a source is looked up */
    public enum AddrinfoType {
        TYPE_ADDRINFO_DEFAULT
    }

    /** which frames skip the loop filter when decoding */
    public enum SkipLoopFilterType {
        TYPE_SKIPLOOPFILTER_ALL
    }

    /** extra information the player gives about the playback */
    public static class PlayerExtraInfo {
    }

    /** the formats and bit rate of the source being played */
    public static class DataSourceInfo {
        private String videoFormat;
        private String fileFormat;
        private String bitRate;

        public DataSourceInfo setVideoFormat(String videoFormat) {
            this.videoFormat = videoFormat;
            return this;
        }

        public DataSourceInfo setFileFormat(String fileFormat) {
            this.fileFormat = fileFormat;
            return this;
        }

        public DataSourceInfo setBitRate(String bitRate) {
            this.bitRate = bitRate;
            return this;
        }
    }
}
