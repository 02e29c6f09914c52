// Stand-in for the device's media library, used by the runs and tests: installs MediaStoreProvider under Robolectric,
// empty or filled with the sample songs of stubs/sample (system property sample.dir).
package stubs.mediastore;

import android.Manifest;
import android.app.Application;
import android.content.ContentUris;
import android.database.Cursor;
import android.provider.MediaStore;

import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.Arrays;

public final class SampleLibrary {

    private SampleLibrary() {
    }

    /** The committed sample library: audio files, art/<album>.png and artists/<artist>.png. Never written to. */
    public static File sampleDir() {
        return new File(System.getProperty("sample.dir", "stubs/sample"));
    }

    /** Registers an empty media library and grants the storage permissions the app asks for at install. */
    public static MediaStoreProvider install(Application app) {
        MediaStoreProvider provider = Robolectric.setupContentProvider(MediaStoreProvider.class, "media");
        Shadows.shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        return provider;
    }

    /**
     * Registers the library with a writable copy of every sample song scanned in (tag edits write into these copies),
     * and tells Robolectric's MediaPlayer how long each song plays.
     */
    public static MediaStoreProvider installSamples(Application app) {
        MediaStoreProvider provider = install(app);
        File[] songs = sampleDir().listFiles(f -> f.getName().endsWith(".mp3"));
        if (songs == null || songs.length == 0) {
            throw new IllegalStateException("No sample songs in " + sampleDir().getAbsolutePath());
        }
        Arrays.sort(songs);
        try {
            File music = Files.createTempDirectory(app.getFilesDir().toPath(), "music").toFile();
            for (File song : songs) {
                File copy = new File(music, song.getName());
                Files.copy(song.toPath(), copy.toPath(), StandardCopyOption.REPLACE_EXISTING);
                long id = provider.scanFile(copy);
                int duration = durationOf(provider, id);
                ShadowMediaPlayer.addMediaInfo(
                        DataSource.toDataSource(app, ContentUris.withAppendedId(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, id)),
                        new ShadowMediaPlayer.MediaInfo(duration, 0));
            }
        } catch (Exception e) {
            throw new IllegalStateException("Cannot install the sample library", e);
        }
        return provider;
    }

    private static int durationOf(MediaStoreProvider provider, long id) {
        Cursor c = provider.query(
                ContentUris.withAppendedId(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, id),
                new String[]{MediaStore.Audio.Media.DURATION}, null, null, null);
        c.moveToFirst();
        int duration = c.getInt(0);
        c.close();
        return duration;
    }
}
