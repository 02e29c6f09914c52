/*
 * Dialog for ThemePreference offering three image buttons. onCreate copies the preference's stored
 * value into selectedIndex. onBindDialogView finds the buttons, attaches one shared
 * ThemeClickListener and marks the current choice, and taps then change selectedIndex.
 * onDialogClosed hands the index back to the preference, which keeps it only on a positive result.
 * The fields are package-private so the listener can read and change them.
 */
package com.zalmenix.playerpro.preferences;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.preference.PreferenceDialogFragmentCompat;
import android.view.View;
import android.widget.ImageView;

import com.zalmenix.playerpro.R;

public final class ThemeDialogFragment extends PreferenceDialogFragmentCompat {

    ImageView darkBlueGreyButton, blueGreyButton, blueButton;
    Drawable darkBlueGreyNormal, darkBlueGreySelected, blueGreyNormal, blueGreySelected, blueNormal,
            blueSelected;
    /**
     * 0 is dark blue grey, 1 blue grey and 2 blue; the value stays pending until the dialog
     * closes.
     */
    int selectedIndex;
    private ThemePreference preference;
    /**
     * Created along with the fragment and holding a reference to it; one instance serves all three
     * buttons.
     */
    private View.OnClickListener clickListener = new ThemeClickListener(this);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        preference = (ThemePreference) getPreference();
        // Each new fragment starts from the preference's current value.
        selectedIndex = preference.getValue();
    }

    @Override
    protected void onBindDialogView(View view) {
        // assign the view elements
        darkBlueGreyButton = (ImageView) view.findViewById(R.id.dark_blue_grey_button);
        blueGreyButton = (ImageView) view.findViewById(R.id.blue_grey_button);
        blueButton = (ImageView) view.findViewById(R.id.blue_button);
        // set the click listeners
        darkBlueGreyButton.setOnClickListener(clickListener);
        blueGreyButton.setOnClickListener(clickListener);
        blueButton.setOnClickListener(clickListener);

        final Resources resources = view.getContext().getResources();

        // The listener swaps these drawables, so they must be loaded before any click.
        darkBlueGreyNormal = resources.getDrawable(R.drawable.dark_blue_grey_theme_button_normal);
        darkBlueGreySelected = resources
                .getDrawable(R.drawable.dark_blue_grey_theme_button_selected);
        blueGreyNormal = resources.getDrawable(R.drawable.blue_grey_theme_button_normal);
        blueGreySelected = resources.getDrawable(R.drawable.blue_grey_theme_button_selected);
        blueNormal = resources.getDrawable(R.drawable.blue_theme_button_normal);
        blueSelected = resources.getDrawable(R.drawable.blue_theme_button_selected);

        // set the current selection
        switch (selectedIndex) {
            case 0: {
                darkBlueGreyButton.setImageDrawable(darkBlueGreySelected);
                break;
            }
            case 1: {
                blueGreyButton.setImageDrawable(blueGreySelected);
                break;
            }
            case 2: {
                blueButton.setImageDrawable(blueSelected);
                break;
            }
        }
    }

    @Override
    public void onDialogClosed(boolean positiveResult) {
        // Cancelling passes false, which leaves the stored value unchanged.
        preference.setValue(positiveResult, selectedIndex);
    }
}
