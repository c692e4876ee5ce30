/*
 * Adds a fragment to an activity's container view, or removes the fragment found by a tag, each as
 * one transaction on the activity's support fragment manager.
 */
package com.solvania.sdk.helpers;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

public class FragmentHelper {

    public static void addFragment(AppCompatActivity activity, Fragment fragment, int containerViewId, String tag) {
        FragmentManager fragmentManager = activity.getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        // removeFragment finds fragments by this tag, so it must match the tag later passed there.
        fragmentTransaction.add(containerViewId, fragment, tag);
        fragmentTransaction.commit();
    }

    public static boolean removeFragment(AppCompatActivity activity, String tag) {
        Fragment fragment = activity.getSupportFragmentManager().findFragmentByTag(tag);
        // With no fragment under the tag, nothing is committed and false is returned.
        if (fragment != null) {
            FragmentManager manager = activity.getSupportFragmentManager();
            FragmentTransaction trans = manager.beginTransaction();
            trans.remove(fragment);
            trans.commit();
            return true;
        }
        return false;
    }

}
