package com.rallerel.media.report.entity;

public class CommonEntity {
}
