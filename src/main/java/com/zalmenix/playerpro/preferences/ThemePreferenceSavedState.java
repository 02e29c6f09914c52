/*
 * Parcelable instance state for ThemePreference that carries the int theme value after the
 * superclass state.
 */
package com.zalmenix.playerpro.preferences;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.v7.preference.Preference;

class ThemePreferenceSavedState extends Preference.BaseSavedState {

    /**
     * Parcelable requires this CREATOR field for rebuilding the state.
     */
    public static final Parcelable.Creator<ThemePreferenceSavedState> CREATOR =
            new SavedStateCreator();
    int value;

    public ThemePreferenceSavedState(Parcelable superState) {
        super(superState);
    }

    public ThemePreferenceSavedState(Parcel source) {
        super(source);
        // Read after the superclass data, in the same order that writeToParcel writes it; the two
        // must stay in step.
        value = source.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeInt(value);
    }
}
