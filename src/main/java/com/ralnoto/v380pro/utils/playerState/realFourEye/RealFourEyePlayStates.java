/*
 * Concrete play states for the four-channel layouts, each of which runs BasePlayState.enter first
 * and then writes a fixed mode type and/or main channel into the context's portrait or landscape
 * info. BasePlayState snapshots both infos on enter and restores them on exit, so leaving a state
 * undoes its changes. It also keeps the values present just before exit, which the portrait single
 * states read through prevState to carry the previous mode type over. A repeated enter or an exit
 * without enter returns false and changes nothing.
 */
package com.ralnoto.v380pro.utils.playerState.realFourEye;

import com.ralnoto.v380pro.utils.LogUtil;

public class RealFourEyePlayStates {
    private static class BasePlayState extends FourEyePlayState {
        private final static String TAG = "BasePlayState";
        /**
         * Snapshots taken at entry; exit puts these back into the context.
         */
        private RealFourEyeContextInfo beforeEnterPortraitInfo;
        private RealFourEyeContextInfo beforeEnterLandscapeInfo;
        /**
         * Snapshots of the layout as it was just before exit, readable by the following state
         * through prevState.
         */
        private RealFourEyeContextInfo beforeExitPortrait;
        private RealFourEyeContextInfo beforeExitLandscapeInfo;

        @Override
        boolean enter(RealFourEyePlayContext context) {
            // Rejecting a second enter keeps the original entry snapshots, so a later exit still
            // restores the layout from before the first enter.
            if (isEnter) {
                LogUtil.e(TAG, this.getClass().getSimpleName() + " enter fail. It is already enter. " + " context=" + context);
                return false;
            }
            // Clones are stored so the snapshot keeps the entry values even when the context's
            // info objects are changed in place afterwards.
            beforeEnterPortraitInfo = context.getPortraitInfo().clone();
            beforeEnterLandscapeInfo = context.getLandscapeInfo().clone();
            isEnter = true;
            return true;
        }

        @Override
        boolean exit(RealFourEyePlayContext context) {
            // Rejecting exit while not entered stops stale or absent entry snapshots from being
            // pushed into the context.
            if (!isEnter) {
                LogUtil.e(TAG, this.getClass().getSimpleName() + " exit fail. It is not enter. " + " context=" + context);
                return false;
            }
            // Captured before the restore below, so it records the layout this state ended with
            // rather than the restored one.
            beforeExitPortrait = context.getPortraitInfo().clone();
            beforeExitLandscapeInfo = context.getLandscapeInfo().clone();
            // Restoring the entry snapshots undoes every change the subclass enter made to both
            // orientations.
            context.setPortraitInfo(beforeEnterPortraitInfo);
            context.setLandscapeInfo(beforeEnterLandscapeInfo);
            isEnter = false;
            return true;
        }
    }

    /**
     * Sets only the portrait mode type to 22; main channel and thumbnail flag keep their current
     * values.
     */
    static class PortraitGridState extends BasePlayState {
        @Override
        boolean enter(RealFourEyePlayContext context) {
            if (!super.enter(context)) {
                return false;
            }

            context.getPortraitInfo().setDoubleChannelModeType(22);
            return true;
        }
    }

    /**
     * Mode type 23 with the thumbnail window cleared; the following state differs only by setting
     * it.
     */
    static class PortraitVerticalFourState extends BasePlayState {
        @Override
        boolean enter(RealFourEyePlayContext context) {
            if (!super.enter(context)) {
                return false;
            }

            context.getPortraitInfo().setDoubleChannelModeType(23);
            context.getPortraitInfo().setWithThumbWin(false);
            return true;
        }
    }

    static class PortraitVerticalFourWithThumbState extends BasePlayState {
        @Override
        boolean enter(RealFourEyePlayContext context) {
            if (!super.enter(context)) {
                return false;
            }

            context.getPortraitInfo().setDoubleChannelModeType(23);
            context.getPortraitInfo().setWithThumbWin(true);
            return true;
        }
    }

    /**
     * Keeps the mode type the previous state ended with and selects channel 0. Example: leaving
     * PortraitVerticalFourWithThumbState records type 23 in its exit snapshot, exit restores the
     * older portrait info, and this enter sets type 23 again with channel 0. That snapshot exists
     * only after the previous state's exit, so it must be exited before this state is entered; if
     * prevState is not a BasePlayState the restored mode type stays. The thumbnail flag is not
     * carried over.
     */
    static class PortraitSingle0State extends BasePlayState {
        @Override
        boolean enter(RealFourEyePlayContext context) {
            if (!super.enter(context)) {
                return false;
            }

            if (this.prevState instanceof BasePlayState) {
                context.getPortraitInfo().setDoubleChannelModeType(((BasePlayState) this.prevState).beforeExitPortrait.getDoubleChannelModeType());
            }
            context.getPortraitInfo().setDoubleChannelMainWindowChn(0);
            return true;
        }
    }

    /**
     * Same carry-over of the previous mode type as PortraitSingle0State, selecting channel 1.
     */
    static class PortraitSingle1State extends BasePlayState {
        @Override
        boolean enter(RealFourEyePlayContext context) {
            if (!super.enter(context)) {
                return false;
            }

            if (this.prevState instanceof BasePlayState) {
                context.getPortraitInfo().setDoubleChannelModeType(((BasePlayState) this.prevState).beforeExitPortrait.getDoubleChannelModeType());
            }
            context.getPortraitInfo().setDoubleChannelMainWindowChn(1);
            return true;
        }
    }

    /**
     * Same carry-over as the other portrait single states, selecting channel 2.
     */
    static class PortraitSingle2State extends BasePlayState {
        @Override
        boolean enter(RealFourEyePlayContext context) {
            if (!super.enter(context)) {
                return false;
            }

            if (this.prevState instanceof BasePlayState) {
                context.getPortraitInfo().setDoubleChannelModeType(((BasePlayState) this.prevState).beforeExitPortrait.getDoubleChannelModeType());
            }
            context.getPortraitInfo().setDoubleChannelMainWindowChn(2);
            return true;
        }
    }

    /**
     * Same carry-over as the other portrait single states, selecting channel 3.
     */
    static class PortraitSingle3State extends BasePlayState {
        @Override
        boolean enter(RealFourEyePlayContext context) {
            if (!super.enter(context)) {
                return false;
            }

            if (this.prevState instanceof BasePlayState) {
                context.getPortraitInfo().setDoubleChannelModeType(((BasePlayState) this.prevState).beforeExitPortrait.getDoubleChannelModeType());
            }
            context.getPortraitInfo().setDoubleChannelMainWindowChn(3);
            return true;
        }
    }

    /**
     * Sets only the landscape mode type to 24, leaving the main channel as it was.
     */
    static class LandscapeGridState extends BasePlayState {
        @Override
        boolean enter(RealFourEyePlayContext context) {
            if (!super.enter(context)) {
                return false;
            }

            context.getLandscapeInfo().setDoubleChannelModeType(24);
            return true;
        }
    }

    /**
     * Landscape mode type 25 with channel 0 as the main window; the three following states differ
     * only in the channel, 1 to 3.
     */
    static class LandscapeChn0WithThreePicInPicState extends BasePlayState {
        @Override
        boolean enter(RealFourEyePlayContext context) {
            if (!super.enter(context)) {
                return false;
            }

            context.getLandscapeInfo().setDoubleChannelModeType(25);
            context.getLandscapeInfo().setDoubleChannelMainWindowChn(0);
            return true;
        }
    }

    static class LandscapeChn1WithThreePicInPicState extends BasePlayState {
        @Override
        boolean enter(RealFourEyePlayContext context) {
            if (!super.enter(context)) {
                return false;
            }

            context.getLandscapeInfo().setDoubleChannelModeType(25);
            context.getLandscapeInfo().setDoubleChannelMainWindowChn(1);
            return true;
        }
    }

    static class LandscapeChn2WithThreePicInPicState extends BasePlayState {
        @Override
        boolean enter(RealFourEyePlayContext context) {
            if (!super.enter(context)) {
                return false;
            }

            context.getLandscapeInfo().setDoubleChannelModeType(25);
            context.getLandscapeInfo().setDoubleChannelMainWindowChn(2);
            return true;
        }
    }

    static class LandscapeChn3WithThreePicInPicState extends BasePlayState {
        @Override
        boolean enter(RealFourEyePlayContext context) {
            if (!super.enter(context)) {
                return false;
            }

            context.getLandscapeInfo().setDoubleChannelModeType(25);
            context.getLandscapeInfo().setDoubleChannelMainWindowChn(3);
            return true;
        }
    }

    /**
     * Landscape mode type 26 with channel 0; unlike the portrait single states, both fields are
     * set outright and nothing is read from prevState. The following three states select channels
     * 1 to 3.
     */
    static class LandscapeSingle0State extends BasePlayState {
        @Override
        boolean enter(RealFourEyePlayContext context) {
            if (!super.enter(context)) {
                return false;
            }

            context.getLandscapeInfo().setDoubleChannelModeType(26);
            context.getLandscapeInfo().setDoubleChannelMainWindowChn(0);
            return true;
        }
    }

    static class LandscapeSingle1State extends BasePlayState {
        @Override
        boolean enter(RealFourEyePlayContext context) {
            if (!super.enter(context)) {
                return false;
            }

            context.getLandscapeInfo().setDoubleChannelModeType(26);
            context.getLandscapeInfo().setDoubleChannelMainWindowChn(1);
            return true;
        }
    }

    static class LandscapeSingle2State extends BasePlayState {
        @Override
        boolean enter(RealFourEyePlayContext context) {
            if (!super.enter(context)) {
                return false;
            }

            context.getLandscapeInfo().setDoubleChannelModeType(26);
            context.getLandscapeInfo().setDoubleChannelMainWindowChn(2);
            return true;
        }
    }

    static class LandscapeSingle3State extends BasePlayState {
        @Override
        boolean enter(RealFourEyePlayContext context) {
            if (!super.enter(context)) {
                return false;
            }

            context.getLandscapeInfo().setDoubleChannelModeType(26);
            context.getLandscapeInfo().setDoubleChannelMainWindowChn(3);
            return true;
        }
    }
}
