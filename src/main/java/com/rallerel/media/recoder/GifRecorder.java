package com.rallerel.media.recoder;

/**
 * Records a GIF from a video view.
 */
public class GifRecorder {
}
