/*
 * Finds the fragment on screen by walking the activity's support fragment manager in its list
 * order, skipping null and hidden entries. With none left it returns null; with several not hidden
 * it returns the first.
 */
package com.bravira.barcelona.utils;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

public class FragmentUtils {

    /**
     * The added fragment that is not hidden: the one on screen, which openFragment hides before
     * adding another.
     */
    public static Fragment getCurrentFragment(FragmentActivity activity) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment != null && !fragment.isHidden()) {
                return fragment;
            }
        }
        return null;
    }
}
