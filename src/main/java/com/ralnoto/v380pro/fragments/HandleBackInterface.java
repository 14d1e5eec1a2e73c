/*
 * Declares onBackPressed, a boolean back-press hook for fragments.
 */
package com.ralnoto.v380pro.fragments;

public interface HandleBackInterface {
    boolean onBackPressed();
}
