package com.zalmenix.playerpro;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.os.Looper;

import org.acra.ACRA;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.function.BooleanSupplier;

import stubs.mediastore.MediaStoreProvider;
import stubs.mediastore.SampleLibrary;

/**
 * Starts each test as the app starts on a device: the application, the media library holding the
 * sample songs, and the playback service that the screens bind to.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class PlayerTestBase {

    protected Application app;
    protected MediaStoreProvider mediaStore;
    protected PlaybackService service;

    @Before
    public final void startApp() {
        // The application is fresh for each test, so it is read here rather than kept across
        // tests.
        app = RuntimeEnvironment.getApplication();
        // ACRA's crash handler outlives each test's application: a thread left from an earlier test
        // would have its crash reported into this one.
        ACRA.getErrorReporter().setEnabled(false);
        mediaStore = installLibrary();
        createService();
    }

    /** Creates the playback service, as its first start does, and lets the screens bind to it. */
    protected void createService() {
        // create() runs onCreate only; no start command is delivered.
        service = Robolectric.buildService(PlaybackService.class).create().get();
        // Screens that bind get this service's binder, so they share the instance the test
        // inspects; a recreated service replaces it.
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName(app, PlaybackService.class), service.onBind(null));
    }

    /** The sample library; a test of an empty library installs that instead. */
    protected MediaStoreProvider installLibrary() {
        return SampleLibrary.installSamples(app);
    }

    protected MainActivity startMain() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        idle();
        return controller.get();
    }

    /** Runs what the main looper holds, once. */
    protected static void idle() {
        // Runs only tasks already due; delayed ones wait until the looper clock is advanced.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Loaders and image loads finish on other threads; their results arrive through the main looper. */
    protected static void waitUntil(BooleanSupplier condition) {
        // The deadline is real time, 10 seconds, while the looper clock stays put.
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            // Idling first lets a condition that is already true return without sleeping.
            idle();
            if (condition.getAsBoolean()) {
                return;
            }
            assertTrue("timed out", System.currentTimeMillis() < end);
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
