// Stand-in for com.android.support:preference-v7, which is not served at any version.
package android.support.v7.preference;

import android.content.Context;
import android.content.res.XmlResourceParser;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;

/**
 * Inflates a preference XML and shows its preferences as a plain list of rows.
 */
public abstract class PreferenceFragmentCompat extends Fragment implements DialogPreference.TargetFragment {

    private PreferenceScreen preferenceScreen;
    private LinearLayout list;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The root key is always null here; the library passes the root-key argument when one is
        // set.
        onCreatePreferences(savedInstanceState, null);
    }

    public abstract void onCreatePreferences(Bundle savedInstanceState, String rootKey);

    /**
     * Inflates the XML: a tag without a package is a class of this package, any other is a full
     * class name; each is built with its (Context, AttributeSet) constructor. The root
     * PreferenceScreen becomes the screen (a later call adds to the existing one).
     */
    public void addPreferencesFromResource(int preferencesResId) {
        Context context = getActivity();
        XmlResourceParser parser = context.getResources().getXml(preferencesResId);
        try {
            for (int event = parser.next(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                if (event != XmlPullParser.START_TAG || (parser.getDepth() == 1 && preferenceScreen != null)) {
                    continue;
                }
                String name = parser.getName();
                Preference preference = (Preference) Class.forName(
                        name.indexOf('.') < 0 ? "android.support.v7.preference." + name : name,
                        true, context.getClassLoader())
                        .getConstructor(Context.class, AttributeSet.class).newInstance(context, parser);
                if (preferenceScreen == null) {
                    preferenceScreen = (PreferenceScreen) preference;
                } else {
                    // Every tag below the root, at any depth, joins one flat list; the library
                    // builds a tree, so a category holds its own children.
                    preferenceScreen.children.add(preference);
                }
                preference.dispatchSetInitialValue();
            }
        } catch (XmlPullParserException | IOException | ReflectiveOperationException e) {
            throw new IllegalStateException("Cannot inflate preferences", e);
        } finally {
            parser.close();
        }
        bindPreferences();
    }

    public PreferenceScreen getPreferenceScreen() {
        return preferenceScreen;
    }

    @Override
    public Preference findPreference(CharSequence key) {
        return preferenceScreen == null ? null : preferenceScreen.findPreference(key);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ScrollView scrollView = new ScrollView(getActivity());
        list = new LinearLayout(getActivity());
        list.setOrientation(LinearLayout.VERTICAL);
        scrollView.addView(list);
        bindPreferences();
        return scrollView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        list = null;
    }

    /** Rebuilds the rows: title, summary, and a CheckBox showing a CheckBoxPreference's state. */
    private void bindPreferences() {
        if (list == null || preferenceScreen == null) {
            return;
        }
        list.removeAllViews();
        Context context = list.getContext();
        int padding = (int) (16 * context.getResources().getDisplayMetrics().density);
        for (final Preference preference : preferenceScreen.children) {
            LinearLayout row = new LinearLayout(context);
            row.setGravity(Gravity.CENTER_VERTICAL);
            row.setPadding(padding, padding, padding, padding);
            LinearLayout texts = new LinearLayout(context);
            texts.setOrientation(LinearLayout.VERTICAL);
            TextView title = new TextView(context);
            title.setTextAppearance(context, android.R.style.TextAppearance_Medium);
            title.setText(preference.getTitle());
            texts.addView(title);
            if (preference.getSummary() != null) {
                TextView summary = new TextView(context);
                summary.setTextAppearance(context, android.R.style.TextAppearance_Small);
                summary.setText(preference.getSummary());
                texts.addView(summary);
            }
            row.addView(texts, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
            if (preference instanceof CheckBoxPreference) {
                CheckBox checkBox = new CheckBox(context);
                checkBox.setChecked(((CheckBoxPreference) preference).isChecked());
                checkBox.setClickable(false);
                checkBox.setFocusable(false);
                row.addView(checkBox);
            }
            row.setOnClickListener(view -> onPreferenceRowClick(preference));
            list.addView(row);
        }
    }

    /** The click listener first (true = handled), then the preference's own click. */
    private void onPreferenceRowClick(Preference preference) {
        // The listener runs before the preference's own click, so returning true stops a checkbox
        // toggle; the library calls the preference's onClick first and the listener after, and
        // skips both for a disabled preference.
        if (preference.onClickListener != null && preference.onClickListener.onPreferenceClick(preference)) {
            return;
        }
        if (preference instanceof CheckBoxPreference) {
            CheckBoxPreference checkBox = (CheckBoxPreference) preference;
            checkBox.setChecked(!checkBox.isChecked());
            bindPreferences();
        } else if (preference instanceof DialogPreference) {
            onDisplayPreferenceDialog(preference);
        }
    }

    /** Shows a single-choice dialog for a ListPreference; other dialog preferences need an override. */
    public void onDisplayPreferenceDialog(Preference preference) {
        // The library also shows dialogs for EditTextPreference and MultiSelectListPreference and
        // asks callback fragments first; here only ListPreference is handled.
        if (!(preference instanceof ListPreference)) {
            throw new IllegalArgumentException("No dialog for " + preference.getClass().getName());
        }
        final ListPreference listPreference = (ListPreference) preference;
        new AlertDialog.Builder(getActivity())
                .setTitle(listPreference.getDialogTitle())
                .setSingleChoiceItems(listPreference.getEntries(),
                        listPreference.findIndexOfValue(listPreference.getValue()), (dialog, which) -> {
                            // A tap stores the entry value at once; the library's list dialog
                            // routes it through the preference change listener before setValue.
                            listPreference.setValue(listPreference.getEntryValues()[which].toString());
                            dialog.dismiss();
                            bindPreferences();
                        })
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }
}
