/*
 * Parcelable creator that rebuilds ThemePreferenceSavedState through its Parcel constructor;
 * ThemePreferenceSavedState exposes it as CREATOR.
 */
package com.zalmenix.playerpro.preferences;

import android.os.Parcel;
import android.os.Parcelable;

final class SavedStateCreator implements
        Parcelable.Creator<ThemePreferenceSavedState> {

    @Override
    public ThemePreferenceSavedState createFromParcel(Parcel in) {
        return new ThemePreferenceSavedState(in);
    }

    @Override
    public ThemePreferenceSavedState[] newArray(int size) {
        return new ThemePreferenceSavedState[size];
    }
}
