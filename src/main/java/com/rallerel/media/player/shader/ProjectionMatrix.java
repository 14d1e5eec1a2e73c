package com.rallerel.media.player.shader;

/**
 * The projection of the camera of the 3D renderer.
 */
public class ProjectionMatrix {
}
