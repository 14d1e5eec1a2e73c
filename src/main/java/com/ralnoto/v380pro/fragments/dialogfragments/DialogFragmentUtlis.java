/*
 * Shows a dialog fragment by adding it in a transaction committed with state loss allowed. Before
 * the add, it sets the private mDismissed and mShownByMe fields of androidx DialogFragment on the
 * passed fragment through reflection.
 */
package com.ralnoto.v380pro.fragments.dialogfragments;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;

public class DialogFragmentUtlis {
    // Adds the fragment with commitAllowingStateLoss instead of DialogFragment.show
    static void show(Fragment mFragment, FragmentManager manager, String tag) {
        try {
            // Any reflection failure is caught and printed, and the add below still runs.
            Class DialogFragmentClass = Class.forName("androidx.fragment.app.DialogFragment");
            Constructor<?> constructor = DialogFragmentClass.getConstructor();
            Object object = constructor.newInstance();

            Field mDismissed = DialogFragmentClass.getDeclaredField("mDismissed");
            mDismissed.setAccessible(true);
            // Setting these fields requires mFragment to be a DialogFragment subclass; otherwise
            // set throws and is caught.
            mDismissed.set(mFragment, false);
            Field mShownByMe = DialogFragmentClass.getDeclaredField("mShownByMe");
            mShownByMe.setAccessible(true);
            mShownByMe.set(mFragment, false);
        } catch (Exception e) {
            e.printStackTrace();
        }
        FragmentTransaction ft = manager.beginTransaction();
        ft.add(mFragment, tag);
        // commitAllowingStateLoss lets the add go ahead even after the host saved its state, where
        // commit would throw; the add may then be lost on restore.
        ft.commitAllowingStateLoss();
    }
}
