package com.teltenix.platform.view.ViewGroup.widget;

public class ProgressWheel {
}
