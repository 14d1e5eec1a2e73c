package com.rallerel.media.player.statistic;

/**
 * Counts the data a video view has loaded.
 */
public class FlowDataStatistic {
}
