/*
 * Base for play states that rewrite the layout held by a RealFourEyePlayContext: isEnter marks a
 * state as active, prevState links to the state left before it, and enter and exit return whether
 * the transition took place.
 */
package com.ralnoto.v380pro.utils.playerState.realFourEye;

public abstract class FourEyePlayState {
    public boolean isEnter;
    public FourEyePlayState prevState;

    public FourEyePlayState getPrevState() {
        return prevState;
    }

    public void setPrevState(FourEyePlayState prevState) {
        this.prevState = prevState;
    }

    abstract boolean enter(RealFourEyePlayContext context);

    abstract boolean exit(RealFourEyePlayContext context);
}
