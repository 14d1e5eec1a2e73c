package com.teltenix.model;

/**
 * The information of a float ad.
 */
public class FloatAdInfo {
}
