/*
 * Base for a play state that is entered and exited against a RealDoubleEyePlayContext; isEnter
 * marks an active state and prevState links to another state.
 */
package com.ralnoto.v380pro.utils.playerState.realDoubleEye;

public abstract class DoubleEyePlayState {
    public boolean isEnter;
    public DoubleEyePlayState prevState;


    public DoubleEyePlayState getPrevState() {
        return prevState;
    }

    public void setPrevState(DoubleEyePlayState prevState) {
        this.prevState = prevState;
    }

    abstract boolean enter(RealDoubleEyePlayContext realDoubleEyePlayContext);

    abstract boolean exit(RealDoubleEyePlayContext realDoubleEyePlayContext);
}
