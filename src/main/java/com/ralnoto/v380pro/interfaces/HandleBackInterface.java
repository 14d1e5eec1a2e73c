/*
 * Declares one back-press callback whose boolean result goes back to the caller.
 */
package com.ralnoto.v380pro.interfaces;

public interface HandleBackInterface {

    boolean onBackPressed();
}
