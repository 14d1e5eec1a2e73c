package com.rallerel.media.utils;

/**
 * Times the rendered frames (frame rate).
 */
public class FrameTimer {
}
