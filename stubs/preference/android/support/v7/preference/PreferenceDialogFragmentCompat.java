// Stand-in for com.android.support:preference-v7, which is not served at any version.
package android.support.v7.preference;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;

/**
 * The dialog of a DialogPreference. Its arguments hold the preference's "key"; the target
 * fragment (a DialogPreference.TargetFragment) finds the preference by it.
 */
public abstract class PreferenceDialogFragmentCompat extends DialogFragment implements DialogInterface.OnClickListener {

    private DialogPreference preference;
    private int whichButtonClicked;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String key = getArguments().getString("key");
        // A target fragment that is null or not a TargetFragment fails here with
        // NullPointerException or ClassCastException, where the library throws
        // IllegalStateException.
        preference = (DialogPreference) ((DialogPreference.TargetFragment) getTargetFragment()).findPreference(key);
    }

    public DialogPreference getPreference() {
        return preference;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        whichButtonClicked = DialogInterface.BUTTON_NEGATIVE;
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity())
                .setTitle(preference.getDialogTitle())
                .setIcon(preference.getDialogIcon())
                .setPositiveButton(preference.getPositiveButtonText(), this)
                .setNegativeButton(preference.getNegativeButtonText(), this);
        if (preference.getDialogLayoutResource() != 0) {
            View view = LayoutInflater.from(builder.getContext()).inflate(preference.getDialogLayoutResource(), null);
            onBindDialogView(view);
            builder.setView(view);
        }
        return builder.create();
    }

    protected void onBindDialogView(View view) {
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        whichButtonClicked = which;
    }

    /** Each dialog is dismissed once, so onDialogClosed runs once per dialog shown. */
    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        onDialogClosed(whichButtonClicked == DialogInterface.BUTTON_POSITIVE);
    }

    public abstract void onDialogClosed(boolean positiveResult);
}
