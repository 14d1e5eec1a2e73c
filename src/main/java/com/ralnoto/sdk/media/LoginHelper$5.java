/*
 * Runnable with a package-private no-argument constructor and no captured state.
 */
package com.ralnoto.sdk.media;

class LoginHelper$5 implements Runnable {
    LoginHelper$5() {
        super();
    }

    @Override
    public void run() {
        throw null;
    }
}
