// Stand-in for com.android.support:preference-v7, which is not served at any version.
package android.support.v7.preference;

import android.content.Context;
import android.util.AttributeSet;

import java.util.ArrayList;
import java.util.List;

/**
 * The root of an inflated preference XML; holds the preferences in document order.
 */
public class PreferenceScreen extends Preference {

    final List<Preference> children = new ArrayList<>();

    public PreferenceScreen(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Preference findPreference(CharSequence key) {
        for (Preference preference : children) {
            // Direct children only; the library also searches nested groups.
            if (key.toString().equals(preference.getKey())) {
                return preference;
            }
        }
        return null;
    }
}
