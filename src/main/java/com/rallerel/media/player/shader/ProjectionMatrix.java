package com.rallerel.media.player.shader;

public class ProjectionMatrix {
}
