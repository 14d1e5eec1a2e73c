package com.rallerel.media.player.libnative;

/**
 * The player library that a PlayerCore plays with.
 */
public class ImgoMediaPlayerLib {
}
