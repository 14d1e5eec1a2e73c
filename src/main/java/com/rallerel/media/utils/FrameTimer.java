package com.rallerel.media.utils;

public class FrameTimer {
}
