package com.rallerel.media.player.libnative;

public class ImgoRtmpClient {
}
