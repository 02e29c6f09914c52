/*
 * Sets up the process once at start. It configures ACRA crash reporting with a report URL and
 * basic-auth credentials read from string resources, and installs a custom ServiceReportSender. It
 * then initialises preferences, the album and artist art loaders and the equalizer engine with the
 * application context.
 */
package com.zalmenix.playerpro;

import android.support.multidex.MultiDexApplication;

import com.zalmenix.playerpro.acra.ServiceReportSender;

import com.zalmenix.playerpro.artwork.AlbumArtLoader;
import com.zalmenix.playerpro.artwork.ArtistArtLoader;
import com.zalmenix.playerpro.audiofx.EqualizerEngine;
import com.zalmenix.playerpro.media.Preferences;

import org.acra.ACRA;
import org.acra.ACRAConfiguration;
import org.acra.annotation.ReportsCrashes;
import org.acra.sender.HttpSender;

@ReportsCrashes(formKey = "", reportType = HttpSender.Type.JSON, httpMethod = HttpSender.Method.PUT)
public class PlayerApplication extends MultiDexApplication {

    @Override
    public void onCreate() {
        super.onCreate();
        // Crash reports go to the report server set in the resources, through HttpSenderService.
        ACRA.init(this);
        // The configuration is changed after ACRA.init, so the form URI and credentials come from
        // resources at run time rather than from the annotation.
        ACRAConfiguration config = ACRA.getConfig();
        config.setFormUri(getString(R.string.acra_report_url));
        config.setFormUriBasicAuthLogin(getString(R.string.acra_login));
        config.setFormUriBasicAuthPassword(getString(R.string.acra_password));
        ACRA.getErrorReporter().setReportSender(new ServiceReportSender(this));
        // These init calls run after ACRA is set up, so a crash inside them can already be
        // reported.
        Preferences.init(this);
        AlbumArtLoader.init(this);
        ArtistArtLoader.init(this);
        EqualizerEngine.init(this);
    }
}
