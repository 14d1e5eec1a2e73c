package com.rallerel.media.report.entity;

/**
 * The common part of a player report.
 */
public class CommonEntity {
}
