package com.ralnoto.sdk.defines;

/**
 * AOV capture pacing: frames per second, or seconds between frames.
 */
public enum AovFrameModeEnum {
    FPS, //frame per second(帧率模式)
    SPF  //second per frame(单帧a轮询间隔模式)
}
