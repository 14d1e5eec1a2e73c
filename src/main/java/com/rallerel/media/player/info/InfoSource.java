package com.rallerel.media.player.info;

/**
 * A source of player information that ListenerHolder listens to.
 */
public interface InfoSource {
}
