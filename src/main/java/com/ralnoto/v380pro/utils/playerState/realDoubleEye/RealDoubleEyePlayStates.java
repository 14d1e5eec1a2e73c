/*
 * Defines the concrete play states of the double channel view. Each state enters through
 * BasePlayState, which refuses a second enter and snapshots both orientation infos of the context;
 * only then does the subclass write a mode type and main window channel into one orientation. Exit
 * hands the snapshots back, undoing what the state and anything after it changed. Every subclass
 * overrides only enter, so exit behaves the same for all of them.
 */
package com.ralnoto.v380pro.utils.playerState.realDoubleEye;

import com.ralnoto.v380pro.utils.LogUtil;

@SuppressWarnings("unused")
public class RealDoubleEyePlayStates {
    /**
     * The snapshots belong to the instance, so each state object must go enter then exit before it
     * can enter again.
     */
    private static class BasePlayState extends DoubleEyePlayState {
        private static final String TAG = "DoubleBasePlayState";
        /**
         * Copies taken on enter and handed back to the context on exit.
         */
        private RealDoubleEyeContextInfo beforeEnterLandscapeInfo;
        private RealDoubleEyeContextInfo beforeEnterPortraitInfo;
        /**
         * Copies of the context as it stood just before the last exit.
         */
        private RealDoubleEyeContextInfo beforeExitLandscapeInfo;
        private RealDoubleEyeContextInfo beforeExitPortrait;

        @Override
        boolean enter(RealDoubleEyePlayContext realDoubleEyePlayContext) {
            if (isEnter) {
                LogUtil.e(TAG, getClass().getSimpleName() + " enter fail. It is already enter.  context=" + realDoubleEyePlayContext);
                return false;
            }
            // Clones are kept rather than references, so later writes to the context's info
            // objects cannot alter the snapshot.
            beforeEnterPortraitInfo = realDoubleEyePlayContext.getPortraitInfo().clone();
            beforeEnterLandscapeInfo = realDoubleEyePlayContext.getLandscapeInfo().clone();

            isEnter = true;
            return true;
        }

        @Override
        boolean exit(RealDoubleEyePlayContext realDoubleEyePlayContext) {
            // An exit without a matching enter is refused and leaves the context untouched.
            if (!isEnter) {
                LogUtil.e(TAG, getClass().getSimpleName() + " exit fail. It is not enter.  context=" + realDoubleEyePlayContext);
                return false;
            }
            beforeExitPortrait = realDoubleEyePlayContext.getPortraitInfo().clone();
            beforeExitLandscapeInfo = realDoubleEyePlayContext.getLandscapeInfo().clone();
            // Both orientations are restored, so an exit also discards changes made to the other
            // orientation while this state was active.
            realDoubleEyePlayContext.setPortraitInfo(beforeEnterPortraitInfo);
            realDoubleEyePlayContext.setLandscapeInfo(beforeEnterLandscapeInfo);
            isEnter = false;
            return true;
        }
    }


    static class PortraitSingle0State extends BasePlayState {
        @Override
        boolean enter(RealDoubleEyePlayContext realDoubleEyePlayContext) {
            // The base check runs first, so a refused enter returns before anything is written.
            // Example: with portrait at mode 0 and channel -1, entering gives mode 3 and channel
            // 0, and exit returns it to mode 0 and channel -1.
            if (!super.enter(realDoubleEyePlayContext)) {
                return false;
            }
            realDoubleEyePlayContext.getPortraitInfo().setDoubleChannelModeType(3);
            realDoubleEyePlayContext.getPortraitInfo().setDoubleChannelMainWindowChn(0);
            return true;
        }
    }


    static class PortraitSingle1State extends BasePlayState {
        @Override
        boolean enter(RealDoubleEyePlayContext realDoubleEyePlayContext) {
            if (!super.enter(realDoubleEyePlayContext)) {
                return false;
            }
            // Same mode as PortraitSingle0State, but with channel 1.
            realDoubleEyePlayContext.getPortraitInfo().setDoubleChannelModeType(3);
            realDoubleEyePlayContext.getPortraitInfo().setDoubleChannelMainWindowChn(1);
            return true;
        }
    }

    static class PortraitSeparateVerticalState extends BasePlayState {
        @Override
        boolean enter(RealDoubleEyePlayContext realDoubleEyePlayContext) {
            if (!super.enter(realDoubleEyePlayContext)) {
                return false;
            }
            realDoubleEyePlayContext.getPortraitInfo().setDoubleChannelModeType(0);
            realDoubleEyePlayContext.getPortraitInfo().setDoubleChannelMainWindowChn(0);
            return true;
        }
    }

    static class LandscapeSeparateHorizontalState extends BasePlayState {
        @Override
        boolean enter(RealDoubleEyePlayContext realDoubleEyePlayContext) {
            if (!super.enter(realDoubleEyePlayContext)) {
                return false;
            }
            realDoubleEyePlayContext.getLandscapeInfo().setDoubleChannelModeType(1);
            // The channel is 0 when isNoSplice() is true, otherwise whatever getGunChannel()
            // returns; the mode is 1 either way.
            realDoubleEyePlayContext.getLandscapeInfo().setDoubleChannelMainWindowChn(
                    realDoubleEyePlayContext.isNoSplice()?0:realDoubleEyePlayContext.getGunChannel());
            return true;
        }
    }

    static class LandscapeSeparateSingle0State extends BasePlayState {
        @Override
        boolean enter(RealDoubleEyePlayContext realDoubleEyePlayContext) {
            if (!super.enter(realDoubleEyePlayContext)) {
                return false;
            }
            // Writes the same values as LandscapePicInPicSingle0State (mode 3, channel 0); the two
            // classes differ only by type.
            realDoubleEyePlayContext.getLandscapeInfo().setDoubleChannelModeType(3);
            realDoubleEyePlayContext.getLandscapeInfo().setDoubleChannelMainWindowChn(0);
            return true;
        }
    }

    static class LandscapeSeparateSingle1State extends BasePlayState {
        @Override
        boolean enter(RealDoubleEyePlayContext realDoubleEyePlayContext) {
            if (!super.enter(realDoubleEyePlayContext)) {
                return false;
            }
            realDoubleEyePlayContext.getLandscapeInfo().setDoubleChannelModeType(3);
            realDoubleEyePlayContext.getLandscapeInfo().setDoubleChannelMainWindowChn(1);
            return true;
        }
    }

    static class LandscapePicInPic0State extends BasePlayState {
        @Override
        boolean enter(RealDoubleEyePlayContext realDoubleEyePlayContext) {
            if (!super.enter(realDoubleEyePlayContext)) {
                return false;
            }
            // Mode 2 with channel 0; LandscapePicInPic1State differs only in channel.
            realDoubleEyePlayContext.getLandscapeInfo().setDoubleChannelModeType(2);
            realDoubleEyePlayContext.getLandscapeInfo().setDoubleChannelMainWindowChn(0);
            return true;
        }
    }

    static class LandscapePicInPic1State extends BasePlayState {
        @Override
        boolean enter(RealDoubleEyePlayContext realDoubleEyePlayContext) {
            if (!super.enter(realDoubleEyePlayContext)) {
                return false;
            }
            realDoubleEyePlayContext.getLandscapeInfo().setDoubleChannelModeType(2);
            realDoubleEyePlayContext.getLandscapeInfo().setDoubleChannelMainWindowChn(1);
            return true;
        }
    }

    static class LandscapePicInPicSingle0State extends BasePlayState {
        @Override
        boolean enter(RealDoubleEyePlayContext realDoubleEyePlayContext) {
            if (!super.enter(realDoubleEyePlayContext)) {
                return false;
            }
            // Same writes as LandscapeSeparateSingle0State.
            realDoubleEyePlayContext.getLandscapeInfo().setDoubleChannelModeType(3);
            realDoubleEyePlayContext.getLandscapeInfo().setDoubleChannelMainWindowChn(0);
            return true;
        }
    }

    static class LandscapePicInPicSingle1State extends BasePlayState {
        @Override
        boolean enter(RealDoubleEyePlayContext realDoubleEyePlayContext) {
            if (!super.enter(realDoubleEyePlayContext)) {
                return false;
            }
            // Same writes as LandscapeSeparateSingle1State.
            realDoubleEyePlayContext.getLandscapeInfo().setDoubleChannelModeType(3);
            realDoubleEyePlayContext.getLandscapeInfo().setDoubleChannelMainWindowChn(1);
            return true;
        }
    }
}
