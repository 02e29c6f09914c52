/*
 * Drives the settings screen through Robolectric: it opens it from MainActivity's menu, finds a
 * preference row by its displayed title, clicks it and works the dialog it shows. It then checks
 * what landed in the default SharedPreferences and which theme a freshly built MainActivity picks
 * up. The helpers share no state beyond the application object from PlayerTestBase, and each test
 * opens its own settings screen. Cache clearing is checked against the artist image store and both
 * artwork loaders, which the test fills first.
 */
package com.zalmenix.playerpro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.preference.PreferenceManager;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.zalmenix.playerpro.activities.PreferencesActivity;
import com.zalmenix.playerpro.artwork.AlbumArtLoader;
import com.zalmenix.playerpro.artwork.ArtistArtLoader;
import com.zalmenix.playerpro.artwork.ArtistImageStore;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class SettingsTest extends PlayerTestBase {

    /** Opens the settings screen from the main screen's menu. */
    private PreferencesActivity openSettings() {
        // Robolectric records the activity the menu click starts instead of launching it, so the
        // intent is read back and the settings activity is built from it by hand; the assertion
        // first makes sure the menu item targets PreferencesActivity.
        MainActivity main = startMain();
        shadowOf(main).clickMenuItem(R.id.action_settings);
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(PreferencesActivity.class.getName(), intent.getComponent().getClassName());
        PreferencesActivity settings = Robolectric.buildActivity(PreferencesActivity.class, intent).setup().get();
        // Lets work posted during setup finish before the caller looks for rows.
        idle();
        return settings;
    }

    /** The row the settings screen shows for the preference with that title. */
    private static ViewGroup row(PreferencesActivity settings, int title) {
        View screen = settings.getSupportFragmentManager().findFragmentById(R.id.fragment_container).getView();
        // The fragment's view is expected to hold its rows in its first child, and each row keeps
        // its title TextView as the first child of its own first child; a layout change there
        // breaks every lookup.
        ViewGroup rows = (ViewGroup) ((ViewGroup) screen).getChildAt(0);
        for (int i = 0; i < rows.getChildCount(); i++) {
            ViewGroup row = (ViewGroup) rows.getChildAt(i);
            TextView rowTitle = (TextView) ((ViewGroup) row.getChildAt(0)).getChildAt(0);
            // Rows are matched by the text shown, compared with the resource string; with no match
            // the loop falls through to the AssertionError.
            if (rowTitle.getText().toString().equals(settings.getString(title))) {
                return row;
            }
        }
        throw new AssertionError("no row " + settings.getString(title));
    }

    private static AlertDialog click(PreferencesActivity settings, int title) {
        row(settings, title).performClick();
        idle();
        // The dialog is the most recent one Robolectric saw, so it is only the click's dialog if
        // the click opened one; the cast throws if that dialog is not an AlertDialog.
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    private static void press(AlertDialog dialog, int button) {
        dialog.getButton(button).performClick();
        idle();
    }

    /** The theme resource the next activity of this kind starts with. */
    private static int themeOf(Intent intent) {
        // Builds and sets up a new MainActivity from the intent and reads the theme resource it
        // applied, so the answer reflects the preferences as they stand when that activity is
        // created.
        return shadowOf(Robolectric.buildActivity(MainActivity.class, intent).setup().get()).callGetThemeResId();
    }

    private SharedPreferences prefs() {
        return PreferenceManager.getDefaultSharedPreferences(app);
    }

    @Test
    public void pickingAThemeStoresItAndTheNextActivityUsesIt() {
        PreferencesActivity settings = openSettings();
        AlertDialog dialog = click(settings, R.string.pref_theme_title);
        dialog.findViewById(R.id.blue_button).performClick();
        press(dialog, DialogInterface.BUTTON_POSITIVE);

        // After the positive button the blue choice must be stored as 2, and the next MainActivity
        // must start with the blue light style.
        assertEquals(2, prefs().getInt(app.getString(R.string.pref_theme_key), -1));
        assertEquals(R.style.AppThemeBlueLight, themeOf(new Intent(app, MainActivity.class)));
    }

    @Test
    public void switchingLightDarkRestartsIntoTheOtherBase() {
        PreferencesActivity settings = openSettings();
        ListView bases = click(settings, R.string.pref_theme_base_title).getListView();
        // Picks the second entry of the base list, position 1 with id 1, which the assertions
        // below expect to switch to the dark base.
        bases.performItemClick(bases.getChildAt(1), 1, 1);
        idle();

        // Back is pressed before the started activity is read; after a base change, leaving
        // settings is expected to start MainActivity again with FLAG_ACTIVITY_CLEAR_TOP and the
        // dark style.
        settings.onBackPressed();

        Intent restart = shadowOf(settings).getNextStartedActivity();
        assertNotNull("no restart", restart);
        assertEquals(MainActivity.class.getName(), restart.getComponent().getClassName());
        assertTrue((restart.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        assertEquals(R.style.AppThemeDarkBlueGreyDark, themeOf(restart));
    }

    @Test
    public void aCancelledThemeDialogStoresNothingAndBackDoesNotRestart() {
        PreferencesActivity settings = openSettings();
        AlertDialog dialog = click(settings, R.string.pref_theme_title);
        dialog.findViewById(R.id.blue_button).performClick();
        press(dialog, DialogInterface.BUTTON_NEGATIVE);

        // The key must read 0, neither the -1 fallback nor the blue value 2, so the blue tap alone
        // writes nothing; with nothing changed, back only finishes settings and starts no
        // activity.
        assertEquals(0, prefs().getInt(app.getString(R.string.pref_theme_key), -1));
        settings.onBackPressed();
        assertTrue(settings.isFinishing());
        assertNull(shadowOf(settings).getNextStartedActivity());
    }

    @Test
    public void clearCacheEmptiesBothArtworkLoadersAndSaysSo() {
        ArtistImageStore artistImages = new ArtistImageStore(app);
        artistImages.store(null, "Marta Quill", Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888));
        ArtistArtLoader.getInstance().load("Marta Quill", new ImageView(app), 64, 64);
        AlbumArtLoader.getInstance().loadArtwork(1L, 64, 64, bitmap -> { });
        // The loaders work asynchronously, so the test waits until both caches hold a bitmap;
        // otherwise the null checks after clearing could pass with nothing ever cached.
        waitUntil(() -> ArtistArtLoader.getInstance().getCachedBitmap("Marta Quill", 64, 64) != null
                && AlbumArtLoader.getInstance().getBitmap(1, 64, 64) != null);
        PreferencesActivity settings = openSettings();

        // No idle() follows the click, so the assertions require the store, both caches and the
        // toast to be handled during the click itself.
        row(settings, R.string.pref_cache_title).performClick();

        assertNull(artistImages.load("Marta Quill"));
        assertNull(ArtistArtLoader.getInstance().getCachedBitmap("Marta Quill", 64, 64));
        assertNull(AlbumArtLoader.getInstance().getBitmap(1, 64, 64));
        assertEquals(app.getString(R.string.cache_cleared_message), ShadowToast.getTextOfLatestToast());
    }
}
