package com.teltenix.model;

/**
 * The frame ad of a VAST response.
 */
public class AdFrame {
}
