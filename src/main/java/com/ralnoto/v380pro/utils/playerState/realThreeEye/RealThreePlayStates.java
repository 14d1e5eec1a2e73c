/*
 * Layout states for a three-channel player, each written onto the context's portrait or landscape
 * info. Every enter first runs BasePlayState.enter, which refuses a second entry and snapshots
 * both infos, and then writes a mode type and/or main window channel. exit records the infos as
 * the state left them and then puts the pre-enter snapshots back into the context, undoing the
 * state's writes. Calls must alternate enter, exit, enter; a repeated call is logged and returns
 * false. The portrait single-channel states read the exit snapshot of prevState, so that state
 * must be exited before they are entered.
 */
package com.ralnoto.v380pro.utils.playerState.realThreeEye;

import com.ralnoto.v380pro.utils.LogUtil;

public class RealThreePlayStates {
	/**
	 * Mode type 17 with the thumbnail flag set; PortraitVerticalThreeState differs only in
	 * clearing that flag.
	 */
	static class PortraitVerticalThreeWithThumbState extends BasePlayState {
		@Override
		boolean enter(RealThreeEyePlayContext context) {

			// A false result means the state was already entered and the context is left
			// unchanged; a true result means both infos were snapshotted before the writes below.
			if (!super.enter(context)) {
				return false;
			}
			RealThreeEyeContextInfo info = context.getPortraitInfo();
			info.setDoubleChannelModeType(17);
			info.setWithThumbWin(true);

			return true;
		}
	}

	static class PortraitVerticalThreeState extends BasePlayState {
		@Override
		boolean enter(RealThreeEyePlayContext context) {
			if (!super.enter(context)) {
				return false;
			}
			RealThreeEyeContextInfo info = context.getPortraitInfo();

			info.setDoubleChannelModeType(17);
			info.setWithThumbWin(false);
			return true;
		}
	}

	/**
	 * Makes channel 0 the main window while keeping the mode type the previous state had when it
	 * exited. For example, going from PortraitVerticalThreeState (type 17) to here leaves type 17
	 * with channel 0, even though that state's exit had restored the context's type.
	 */
	static class PortraitSingle0State extends BasePlayState {
		@Override
		boolean enter(RealThreeEyePlayContext context) {
			if (!super.enter(context)) {
				return false;
			}
			RealThreeEyeContextInfo threeEyeContextInfo = context.getPortraitInfo();
			// If prevState is null or not a BasePlayState, the mode type already in the context is
			// left as it is. beforeExitPortrait is only filled in by exit, so prevState must
			// already have been exited.
			if (prevState instanceof BasePlayState) {
				int type = ((BasePlayState) prevState).beforeExitPortrait.getDoubleChannelModeType();
				threeEyeContextInfo.setDoubleChannelModeType(type);
			}
			threeEyeContextInfo.setDoubleChannelMainWindowChn(0);

			return true;
		}
	}


	/**
	 * Same as PortraitSingle0State, but channel 1 becomes the main window.
	 */
	static class PortraitSingle1State extends BasePlayState {
		@Override
		boolean enter(RealThreeEyePlayContext context) {
			if (!super.enter(context)) {
				return false;
			}
			RealThreeEyeContextInfo threeEyeContextInfo = context.getPortraitInfo();
			if (prevState instanceof BasePlayState) {
				int type = ((BasePlayState) prevState).beforeExitPortrait.getDoubleChannelModeType();
				threeEyeContextInfo.setDoubleChannelModeType(type);
			}
			threeEyeContextInfo.setDoubleChannelMainWindowChn(1);

			return true;
		}
	}


	/**
	 * Same as PortraitSingle0State, but channel 2 becomes the main window.
	 */
	static class PortraitSingle2State extends BasePlayState {
		@Override
		boolean enter(RealThreeEyePlayContext context) {
			if (!super.enter(context)) {
				return false;
			}
			RealThreeEyeContextInfo threeEyeContextInfo = context.getPortraitInfo();
			if (prevState instanceof BasePlayState) {
				int type = ((BasePlayState) prevState).beforeExitPortrait.getDoubleChannelModeType();
				threeEyeContextInfo.setDoubleChannelModeType(type);
			}
			threeEyeContextInfo.setDoubleChannelMainWindowChn(2);

			return true;
		}
	}

	/**
	 * Sets only the mode type (20); the main window channel and thumbnail flag keep their current
	 * values.
	 */
	static class PortraitPinState extends BasePlayState {
		@Override
		boolean enter(RealThreeEyePlayContext context) {
			if (!super.enter(context)) {
				return false;
			}
			RealThreeEyeContextInfo threeEyeContextInfo = context.getPortraitInfo();

			threeEyeContextInfo.setDoubleChannelModeType(20);
			return true;
		}
	}

	/**
	 * Like PortraitPinState, but with mode type 21.
	 */
	static class PortraitReversePinState extends BasePlayState {
		@Override
		boolean enter(RealThreeEyePlayContext context) {
			if (!super.enter(context)) {
				return false;
			}
			RealThreeEyeContextInfo threeEyeContextInfo = context.getPortraitInfo();

			threeEyeContextInfo.setDoubleChannelModeType(21);
			return true;
		}
	}

	/**
	 * The landscape states write only to the landscape info, so the portrait settings are left as
	 * they were.
	 */
	static class LandscapeTwoMergeWithPicInPicState extends BasePlayState {
		@Override
		boolean enter(RealThreeEyePlayContext context) {
			if (!super.enter(context)) {
				return false;
			}
			RealThreeEyeContextInfo threeEyeContextInfo = context.getLandscapeInfo();

			threeEyeContextInfo.setDoubleChannelModeType(15);

			return true;
		}
	}

	static class LandscapeTwoMergeState extends BasePlayState {
		@Override
		boolean enter(RealThreeEyePlayContext context) {
			if (!super.enter(context)) {
				return false;
			}
			RealThreeEyeContextInfo threeEyeContextInfo = context.getLandscapeInfo();

			threeEyeContextInfo.setDoubleChannelModeType(18);

			return true;
		}
	}

	/**
	 * Writes the same values as LandscapeSingle0State: type 16 with channel 0.
	 */
	static class LandscapeOneState extends BasePlayState {
		@Override
		boolean enter(RealThreeEyePlayContext context) {
			if (!super.enter(context)) {
				return false;
			}
			RealThreeEyeContextInfo threeEyeContextInfo = context.getLandscapeInfo();
			threeEyeContextInfo.setDoubleChannelModeType(16);
			threeEyeContextInfo.setDoubleChannelMainWindowChn(0);

			return true;
		}
	}

	static class LandscapeSingle0State extends BasePlayState {
		@Override
		boolean enter(RealThreeEyePlayContext context) {
			if (!super.enter(context)) {
				return false;
			}
			RealThreeEyeContextInfo threeEyeContextInfo = context.getLandscapeInfo();

			threeEyeContextInfo.setDoubleChannelModeType(16);
			threeEyeContextInfo.setDoubleChannelMainWindowChn(0);

			return true;
		}
	}


	/**
	 * Type 16 with channel 1 as the main window.
	 */
	static class LandscapeSingle1State extends BasePlayState {
		@Override
		boolean enter(RealThreeEyePlayContext context) {
			if (!super.enter(context)) {
				return false;
			}
			RealThreeEyeContextInfo threeEyeContextInfo = context.getLandscapeInfo();

			threeEyeContextInfo.setDoubleChannelModeType(16);
			threeEyeContextInfo.setDoubleChannelMainWindowChn(1);

			return true;
		}
	}

	/**
	 * Type 16 with channel 2 as the main window.
	 */
	static class LandscapeSingle2State extends BasePlayState {
		@Override
		boolean enter(RealThreeEyePlayContext context) {
			if (!super.enter(context)) {
				return false;
			}
			RealThreeEyeContextInfo threeEyeContextInfo = context.getLandscapeInfo();

			threeEyeContextInfo.setDoubleChannelModeType(16);
			threeEyeContextInfo.setDoubleChannelMainWindowChn(2);
			return true;
		}
	}

	/**
	 * Mode type 14 with channel 0 as the main window; the Chn1 and Chn2 variants change only the
	 * channel.
	 */
	static class LandscapeChn0WithTwoPicInPicState extends BasePlayState {
		@Override
		boolean enter(RealThreeEyePlayContext context) {
			if (!super.enter(context)) {
				return false;
			}
			RealThreeEyeContextInfo threeEyeContextInfo = context.getLandscapeInfo();

			threeEyeContextInfo.setDoubleChannelModeType(14);
			threeEyeContextInfo.setDoubleChannelMainWindowChn(0);
			return true;
		}
	}

	static class LandscapeChn1WithTwoPicInPicState extends BasePlayState {
		@Override
		boolean enter(RealThreeEyePlayContext context) {
			if (!super.enter(context)) {
				return false;
			}
			RealThreeEyeContextInfo threeEyeContextInfo = context.getLandscapeInfo();

			threeEyeContextInfo.setDoubleChannelModeType(14);
			threeEyeContextInfo.setDoubleChannelMainWindowChn(1);
			return true;
		}
	}

	static class LandscapeChn2WithTwoPicInPicState extends BasePlayState {
		@Override
		boolean enter(RealThreeEyePlayContext context) {
			if (!super.enter(context)) {
				return false;
			}
			RealThreeEyeContextInfo threeEyeContextInfo = context.getLandscapeInfo();

			threeEyeContextInfo.setDoubleChannelModeType(14);
			threeEyeContextInfo.setDoubleChannelMainWindowChn(2);
			return true;
		}
	}


	/**
	 * Holds the guard and snapshot logic that every state above reuses through super.enter.
	 * isEnter rejects a second enter before an exit, and a second exit before an enter.
	 */
	private static class BasePlayState extends PlayState {
		private static final String TAG = "BasePlayState";
		/**
		 * Snapshots taken on enter; exit puts them back into the context.
		 */
		private RealThreeEyeContextInfo beforeEnterPortraitInfo;
		/**
		 * Snapshot taken on exit, before the restore, so the next state can read what this state
		 * left behind.
		 */
		private RealThreeEyeContextInfo beforeExitPortrait;
		private RealThreeEyeContextInfo beforeEnterLandscapeInfo;
		private RealThreeEyeContextInfo beforeExitLandscapeInfo;

		@Override
		boolean enter(RealThreeEyePlayContext context) {
			if (isEnter) {
				LogUtil.e(TAG, getClass().getSimpleName() + " enter fail. It is already enter.  " + "context=" + context);
				return false;
			}
			// The subclass then calls setters on the object getPortraitInfo returns. Taking a copy
			// is what keeps the pre-enter values intact for the restore.
			beforeEnterPortraitInfo = context.getPortraitInfo().clone();

			beforeEnterLandscapeInfo = context.getLandscapeInfo().clone();
			isEnter = true;
			return true;
		}

		@Override
		boolean exit(RealThreeEyePlayContext context) {
			if (!isEnter) {
				LogUtil.e(TAG, getClass().getSimpleName() + " exit fail. It is not enter.  " + "context=" + context);
				return false;
			}

			// This must come before the restore below, or it would record the pre-enter values
			// instead of this state's values.
			beforeExitPortrait = context.getPortraitInfo().clone();

			beforeExitLandscapeInfo = context.getLandscapeInfo().clone();

			// After this, the context holds the snapshot objects themselves. For example, entering
			// PortraitPinState from type 17 and then exiting sets the portrait type back to 17.
			context.setPortraitInfo(beforeEnterPortraitInfo);
			context.setLandscapeInfo(beforeEnterLandscapeInfo);
			isEnter = false;
			return true;
		}
	}
}
