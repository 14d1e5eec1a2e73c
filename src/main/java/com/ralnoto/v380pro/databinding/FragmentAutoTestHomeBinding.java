/*
 * Binds the fragment_auto_test_home layout, a LinearLayout root holding four ConstraintLayout
 * entries, to typed final fields. inflate produces the view tree and hands its root to bind. bind
 * looks up each entry by id and returns a binding only when all four are present; otherwise it
 * throws a NullPointerException naming the first absent id.
 */
package com.ralnoto.v380pro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralnoto.v380pro.R;

public final class FragmentAutoTestHomeBinding implements ViewBinding {
    /**
     * Root returned by getRoot. bind casts its argument to LinearLayout, so a root of any other
     * class fails there with a ClassCastException.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ConstraintLayout clAutoTestAnswerAndHangupTest;

    @NonNull
    public final ConstraintLayout clAutoTestLowPowerWakeUpAndDormancyTest;

    @NonNull
    public final ConstraintLayout clAutoTestPreviewLoginTest;

    @NonNull
    public final ConstraintLayout clAutoTestSdCardRecSearchReplayTest;

    private FragmentAutoTestHomeBinding(@NonNull LinearLayout rootView,
                                        @NonNull ConstraintLayout clAutoTestAnswerAndHangupTest,
                                        @NonNull ConstraintLayout clAutoTestLowPowerWakeUpAndDormancyTest,
                                        @NonNull ConstraintLayout clAutoTestPreviewLoginTest,
                                        @NonNull ConstraintLayout clAutoTestSdCardRecSearchReplayTest) {
        this.rootView = rootView;
        this.clAutoTestAnswerAndHangupTest = clAutoTestAnswerAndHangupTest;
        this.clAutoTestLowPowerWakeUpAndDormancyTest = clAutoTestLowPowerWakeUpAndDormancyTest;
        this.clAutoTestPreviewLoginTest = clAutoTestPreviewLoginTest;
        this.clAutoTestSdCardRecSearchReplayTest = clAutoTestSdCardRecSearchReplayTest;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentAutoTestHomeBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates the layout detached, with a null parent and no attachment.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentAutoTestHomeBinding inflate(@NonNull LayoutInflater inflater,
                                                      @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater never attaches the root itself. attachToParent decides whether it is added
        // below, and a true value with a null parent makes addView throw.
        View root = inflater.inflate(R.layout.fragment_auto_test_home, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentAutoTestHomeBinding bind(@NonNull View rootView) {
        // Each lookup records its id so a missing view can be reported by name.
        int id;
        // A null lookup breaks out of this block to the throw, with id still holding the id that
        // failed.
        missingId:
        {
            // The entries are looked up in field-name order, and the first one found missing is
            // the one reported.
            id = R.id.cl_auto_test_answer_and_hangup_test;
            ConstraintLayout clAutoTestAnswerAndHangupTest = ViewBindings.findChildViewById(rootView, id);
            if (clAutoTestAnswerAndHangupTest == null) {
                break missingId;
            }

            id = R.id.cl_auto_test_low_power_wake_up_and_dormancy_test;
            ConstraintLayout clAutoTestLowPowerWakeUpAndDormancyTest = ViewBindings.findChildViewById(rootView, id);
            if (clAutoTestLowPowerWakeUpAndDormancyTest == null) {
                break missingId;
            }

            id = R.id.cl_auto_test_preview_login_test;
            ConstraintLayout clAutoTestPreviewLoginTest = ViewBindings.findChildViewById(rootView, id);
            if (clAutoTestPreviewLoginTest == null) {
                break missingId;
            }

            id = R.id.cl_auto_test_sd_card_rec_search_replay_test;
            ConstraintLayout clAutoTestSdCardRecSearchReplayTest = ViewBindings.findChildViewById(rootView, id);
            if (clAutoTestSdCardRecSearchReplayTest == null) {
                break missingId;
            }

            // Reached only if all four lookups succeeded. The LinearLayout cast comes after them,
            // so a missing entry is reported before a wrong root type would be.
            return new FragmentAutoTestHomeBinding((LinearLayout) rootView,
                    clAutoTestAnswerAndHangupTest, clAutoTestLowPowerWakeUpAndDormancyTest,
                    clAutoTestPreviewLoginTest, clAutoTestSdCardRecSearchReplayTest);
        }
        // getResourceName converts the failing numeric id into its readable resource name for the
        // exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
