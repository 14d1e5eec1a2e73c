package com.ralnoto.v380pro.entities;

/**
 * @desc   对话框里面的item信息
 */
public class MoreDialogInfo {
}
