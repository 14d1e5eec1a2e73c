/*
 * Base of the layout states: enter and exit act on a shared play context and report success, and
 * prevState links a state to its predecessor.
 */
package com.ralnoto.v380pro.utils.playerState.realThreeEye;

public abstract class PlayState {
	public boolean isEnter;
	public PlayState prevState;

	public PlayState getPrevState() {
		return prevState;
	}

	public void setPrevState(PlayState prevState) {
		this.prevState = prevState;
	}

	/**
	 * @return 进入状态是否成功，可能有些状态特殊原因无法进入
	 */
	abstract boolean enter(RealThreeEyePlayContext context);

	abstract boolean exit(RealThreeEyePlayContext context);


}
