/*
 * Handles taps on the three theme buttons of ThemeDialogFragment. It writes the chosen index (0, 1
 * or 2) into the fragment's selectedIndex and swaps drawables so only the tapped button shows its
 * selected image. It uses the fragment's package-private fields directly, so onBindDialogView must
 * have filled them before any click arrives.
 */
package com.zalmenix.playerpro.preferences;

import android.view.View;

import com.zalmenix.playerpro.R;

final class ThemeClickListener implements View.OnClickListener {

    final ThemeDialogFragment fragment;

    ThemeClickListener(ThemeDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        // Each case gives the tapped button its selected drawable and resets the other two to
        // normal; any other view id changes nothing.
        switch (view.getId()) {
            case R.id.dark_blue_grey_button: {
                fragment.selectedIndex = 0;
                fragment.darkBlueGreyButton.setImageDrawable(fragment.darkBlueGreySelected);
                fragment.blueGreyButton.setImageDrawable(fragment.blueGreyNormal);
                fragment.blueButton.setImageDrawable(fragment.blueNormal);
                break;
            }
            case R.id.blue_grey_button: {
                fragment.selectedIndex = 1;
                fragment.blueGreyButton.setImageDrawable(fragment.blueGreySelected);
                fragment.blueButton.setImageDrawable(fragment.blueNormal);
                fragment.darkBlueGreyButton.setImageDrawable(fragment.darkBlueGreyNormal);
                break;
            }
            case R.id.blue_button: {
                fragment.selectedIndex = 2;
                fragment.blueButton.setImageDrawable(fragment.blueSelected);
                fragment.blueGreyButton.setImageDrawable(fragment.blueGreyNormal);
                fragment.darkBlueGreyButton.setImageDrawable(fragment.darkBlueGreyNormal);
                break;
            }
        }
    }
}
