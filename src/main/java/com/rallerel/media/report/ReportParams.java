package com.rallerel.media.report;

/**
 * What the player's reports say about the video being played.
 */
public class ReportParams {

    /** the kind of video played */
    public enum VideoType {
    }
}
