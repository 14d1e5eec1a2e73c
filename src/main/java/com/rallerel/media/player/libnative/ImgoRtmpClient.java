package com.rallerel.media.player.libnative;

/**
 * The RTMP client that an RtmpDataSource reads from.
 */
public class ImgoRtmpClient {
}
