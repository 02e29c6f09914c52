package com.zalmenix.playerpro.preferences;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Parcelable;
import android.support.v7.preference.DialogPreference;
import android.util.AttributeSet;

import com.zalmenix.playerpro.R;

/**
 * DialogPreference that stores an int theme index and shows it through ThemeDialogFragment. The
 * value comes from persisted storage or from the XML default. setValue persists a confirmed choice
 * and notifies dependents, and instance state carries the value across recreation only when the
 * preference is not persistent.
 */
public class ThemePreference extends DialogPreference {

    private int value;

    public ThemePreference(Context context, AttributeSet attrs) {
        super(context, attrs);
        setDialogLayoutResource(R.layout.theme_preference_dialog);
        setPositiveButtonText(android.R.string.ok);
        setNegativeButtonText(android.R.string.cancel);
        setDialogIcon(null);
    }

    @Override
    protected void onSetInitialValue(boolean restorePersistedValue, Object defaultValue) {
        if (restorePersistedValue) {
            // Returns 0 if no int has been stored yet.
            value = this.getPersistedInt(0);
        } else {
            // defaultValue is the Integer from onGetDefaultValue, unboxed by the cast. It is
            // persisted at once so later reads find it.
            value = (int) defaultValue;
            persistInt(value);
        }
    }

    @Override
    protected Object onGetDefaultValue(TypedArray a, int index) {
        // Reads the XML default attribute, falling back to 0 when it is missing.
        return a.getInteger(index, 0);
    }

    @Override
    protected Parcelable onSaveInstanceState() {
        final Parcelable superState = super.onSaveInstanceState();
        // A persistent preference already has its value in SharedPreferences, so only the
        // superclass state is saved.
        if (isPersistent()) {
            return superState;
        }
        final ThemePreferenceSavedState myState =
                new ThemePreferenceSavedState(superState);
        myState.value = value;
        return myState;
    }

    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        // Requires the exact class, so any other state, or null, goes to the superclass unchanged.
        if (state == null || !state.getClass().equals(ThemePreferenceSavedState.class)) {
            // Didn't save state for us in onSaveInstanceState
            super.onRestoreInstanceState(state);
            return;
        }
        ThemePreferenceSavedState myState = (ThemePreferenceSavedState) state;
        super.onRestoreInstanceState(myState.getSuperState());
        value = myState.value;
    }

    public final int getValue() {
        return this.value;
    }

    public final void setValue(boolean positiveResult, int value) {
        if (positiveResult) {
            this.value = value;
            // Blocking is checked before and after persisting, and dependents are told only when
            // it flips.
            boolean wasBlocking = shouldDisableDependents();
            persistInt(this.value);
            boolean isBlocking = shouldDisableDependents();
            if (isBlocking != wasBlocking) {
                notifyDependencyChange(isBlocking);
            }
        }
    }
}
