package com.ralnoto.v380pro.ui.rulerview.bean;

/**
 * 刻度尺的刻度模式：KEY_HOUSE 按小时标注，KEY_MINUTE 按分钟标注
 */
public enum ScaleMode {
    KEY_HOUSE,
    KEY_MINUTE
}
