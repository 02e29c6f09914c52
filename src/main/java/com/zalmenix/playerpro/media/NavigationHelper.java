/*
 * Opens the equalizer screen and swaps fragments with shared-element animations where the platform
 * supports them. replaceWithSharedTransition first sets the transitions on both fragments, then
 * replaces the content of fragment_container and records the change on the back stack.
 */
package com.zalmenix.playerpro.media;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.transition.Transition;
import android.transition.TransitionInflater;
import android.view.View;

import com.zalmenix.playerpro.R;
import com.zalmenix.playerpro.activities.EqualizerActivity;

/**
 * Helper class for navigation actions like opening a certain activity/fragment.
 */
public final class NavigationHelper {

    public static void openEqualizer(final Activity activity) {
        final Intent intent = new Intent(activity, EqualizerActivity.class);
        activity.startActivity(intent);
    }

    /**
     * NewApi is suppressed because every Transition call below runs only when the lollipop flag is
     * set. On older devices the fragments are swapped without animation and sharedViews is
     * ignored.
     */
    @SuppressLint("NewApi")
    public static void replaceWithSharedTransition(FragmentActivity activity, Fragment currentFragment,
                                                   Fragment nextFragment, android.support.v4.util.Pair<View, String>... sharedViews
    ) {
        final boolean lollipop = Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;

        // Shared element transitions between the two fragments
        if (lollipop) {
            // Each fragment gets its own inflated copy of change_image_transform: the current
            // fragment plays it when returning, and the next fragment plays it when entering.
            final Transition returnTransition = TransitionInflater
                    .from(activity)
                    .inflateTransition(R.transition.change_image_transform);

            currentFragment.setSharedElementReturnTransition(returnTransition);

            final Transition enterTransition = TransitionInflater
                    .from(activity)
                    .inflateTransition(R.transition.change_image_transform);

            nextFragment.setSharedElementEnterTransition(enterTransition);
        }

        // addToBackStack lets Back restore currentFragment, and that is when its return transition
        // runs.
        final FragmentTransaction transaction = activity
                .getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.fragment_container, nextFragment)
                .addToBackStack(null);

        if (lollipop) {
            for (android.support.v4.util.Pair pair : sharedViews) {
                // Each pair links a view to the transition name it shares with the incoming
                // fragment.
                transaction.addSharedElement((View) pair.first, (String) pair.second);
            }
        }

        transaction.commit();
    }
}
