// Stand-in for com.android.support:preference-v7, which is not served at any version.
package android.support.v7.preference;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.TypedArray;
import android.os.Parcel;
import android.os.Parcelable;
import android.preference.PreferenceManager;
import android.util.AttributeSet;
import android.view.AbsSavedState;

/**
 * One setting, persisted under its key in the default SharedPreferences.
 */
public class Preference {

    /** The android: attributes read here, in ascending id order as obtainStyledAttributes needs. */
    private static final int[] ATTRS = {android.R.attr.title, android.R.attr.key,
            android.R.attr.summary, android.R.attr.defaultValue};

    public interface OnPreferenceClickListener {
        boolean onPreferenceClick(Preference preference);
    }

    private final Context context;
    private String key;
    private CharSequence title, summary;
    private Object defaultValue;
    OnPreferenceClickListener onClickListener;

    public Preference(Context context, AttributeSet attrs) {
        this.context = context;
        TypedArray a = context.obtainStyledAttributes(attrs, ATTRS);
        title = a.getText(0);
        key = a.getString(1);
        summary = a.getText(2);
        if (a.hasValue(3)) {
            defaultValue = onGetDefaultValue(a, 3);
        }
        a.recycle();
    }

    public Context getContext() {
        return context;
    }

    public String getKey() {
        return key;
    }

    public CharSequence getTitle() {
        return title;
    }

    public CharSequence getSummary() {
        return summary;
    }

    public void setOnPreferenceClickListener(OnPreferenceClickListener listener) {
        onClickListener = listener;
    }

    public SharedPreferences getSharedPreferences() {
        return PreferenceManager.getDefaultSharedPreferences(context);
    }

    public boolean isPersistent() {
        // Unlike the library, where isPersistent reports the persistent attribute and a missing
        // key is checked apart, here it is true just when a key was read.
        return key != null;
    }

    /** Called once after inflation: restores the stored value, or applies the XML default. */
    void dispatchSetInitialValue() {
        if (isPersistent() && getSharedPreferences().contains(key)) {
            onSetInitialValue(true, null);
        } else if (defaultValue != null) {
            onSetInitialValue(false, defaultValue);
        }
    }

    protected Object onGetDefaultValue(TypedArray a, int index) {
        return null;
    }

    protected void onSetInitialValue(boolean restorePersistedValue, Object defaultValue) {
    }

    protected boolean persistInt(int value) {
        if (!isPersistent()) {
            return false;
        }
        getSharedPreferences().edit().putInt(key, value).apply();
        return true;
    }

    protected int getPersistedInt(int defaultReturnValue) {
        return isPersistent() ? getSharedPreferences().getInt(key, defaultReturnValue) : defaultReturnValue;
    }

    protected boolean persistString(String value) {
        if (!isPersistent()) {
            return false;
        }
        getSharedPreferences().edit().putString(key, value).apply();
        return true;
    }

    protected String getPersistedString(String defaultReturnValue) {
        return isPersistent() ? getSharedPreferences().getString(key, defaultReturnValue) : defaultReturnValue;
    }

    protected boolean persistBoolean(boolean value) {
        if (!isPersistent()) {
            return false;
        }
        getSharedPreferences().edit().putBoolean(key, value).apply();
        return true;
    }

    protected boolean getPersistedBoolean(boolean defaultReturnValue) {
        return isPersistent() ? getSharedPreferences().getBoolean(key, defaultReturnValue) : defaultReturnValue;
    }

    /** No preference here has dependents, so nothing is ever disabled. */
    public boolean shouldDisableDependents() {
        // The library returns !isEnabled() here; this stub keeps no enabled state.
        return false;
    }

    /**
     * Empty here; the library passes the change on to each dependent preference.
     */
    public void notifyDependencyChange(boolean disableDependents) {
    }

    protected Parcelable onSaveInstanceState() {
        return AbsSavedState.EMPTY_STATE;
    }

    /**
     * Ignores the state; the library throws IllegalArgumentException for any state other than null
     * or the empty one.
     */
    protected void onRestoreInstanceState(Parcelable state) {
    }

    public static class BaseSavedState extends AbsSavedState {

        public BaseSavedState(Parcelable superState) {
            super(superState);
        }

        public BaseSavedState(Parcel source) {
            super(source);
        }
    }
}
