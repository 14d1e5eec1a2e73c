package com.rallerel.media.report.entity;

/**
 * A player error report.
 */
public class ErrorEntity {
}
