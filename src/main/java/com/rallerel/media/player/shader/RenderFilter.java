package com.rallerel.media.player.shader;

/**
 * The filter a render view renders the picture with.
 */
public interface RenderFilter {
}
