package com.rallerel.media.player.info;

public interface InfoSource {
}
