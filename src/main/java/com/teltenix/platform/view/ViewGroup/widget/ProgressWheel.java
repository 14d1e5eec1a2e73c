package com.teltenix.platform.view.ViewGroup.widget;

/**
 * The progress wheel of a channel ad view.
 */
public class ProgressWheel {
}
