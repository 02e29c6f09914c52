// Stand-in for com.android.support:preference-v7, which is not served at any version.
package android.support.v7.preference;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

/**
 * A preference edited in a dialog; a click routes to PreferenceFragmentCompat.onDisplayPreferenceDialog.
 */
public abstract class DialogPreference extends Preference {

    /** The fragment a preference dialog fragment finds its preference through. */
    public interface TargetFragment {
        Preference findPreference(CharSequence key);
    }

    private int dialogLayoutResId;
    private CharSequence positiveButtonText, negativeButtonText;
    private Drawable dialogIcon;

    public DialogPreference(Context context, AttributeSet attrs) {
        // Dialog attributes from XML are ignored here; the library reads the title, buttons, icon
        // and layout from them.
        super(context, attrs);
    }

    public void setDialogLayoutResource(int dialogLayoutResId) {
        this.dialogLayoutResId = dialogLayoutResId;
    }

    public int getDialogLayoutResource() {
        return dialogLayoutResId;
    }

    public void setPositiveButtonText(int textResId) {
        positiveButtonText = getContext().getText(textResId);
    }

    public CharSequence getPositiveButtonText() {
        return positiveButtonText;
    }

    public void setNegativeButtonText(int textResId) {
        negativeButtonText = getContext().getText(textResId);
    }

    public CharSequence getNegativeButtonText() {
        return negativeButtonText;
    }

    public void setDialogIcon(Drawable icon) {
        dialogIcon = icon;
    }

    public Drawable getDialogIcon() {
        return dialogIcon;
    }

    public CharSequence getDialogTitle() {
        return getTitle();
    }
}
