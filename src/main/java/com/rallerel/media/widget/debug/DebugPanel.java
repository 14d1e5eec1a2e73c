package com.rallerel.media.widget.debug;

/**
 * The debug panel a video view can show.
 */
public class DebugPanel {
}
