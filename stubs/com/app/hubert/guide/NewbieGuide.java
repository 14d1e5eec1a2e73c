// Stand-in for com.app.hubert.guide.NewbieGuide (NewbieGuide, not on Maven Central): a guide overlay over the activity's content view.
package com.app.hubert.guide;

import androidx.fragment.app.Fragment;

import com.app.hubert.guide.core.Builder;

/** Entry point: a guide for the fragment's activity. */
public class NewbieGuide {

    public static Builder with(Fragment fragment) {
        return new Builder(fragment.requireActivity());
    }
}
