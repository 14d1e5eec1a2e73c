package com.rallerel.media.player.shader;

public interface RenderFilter {
}
