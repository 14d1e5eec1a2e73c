package com.rallerel.media.widget.debug;

public class DebugPanel {
}
