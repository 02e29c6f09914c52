/*
 * Installs the library from SampleLibrary.install instead of the base class's, and checks that the
 * Songs page, once loaded, shows no rows.
 */
package com.zalmenix.playerpro;

import static org.junit.Assert.assertEquals;

import android.support.v7.widget.RecyclerView;

import com.zalmenix.playerpro.adapters.SongListAdapter;
import com.zalmenix.playerpro.playlists.SongListFragment;

import org.junit.Test;

import java.util.Collections;

import stubs.mediastore.MediaStoreProvider;
import stubs.mediastore.SampleLibrary;

public class EmptyLibraryTest extends PlayerTestBase {

    @Override
    protected MediaStoreProvider installLibrary() {
        return SampleLibrary.install(app);
    }

    @Test
    public void anEmptyLibraryShowsNoSongs() {
        MainActivity activity = startMain();
        RecyclerView songs = StartTest.list(StartTest.page(activity, SongListFragment.class));
        // The adapter starts out holding Collections.EMPTY_LIST itself, so waiting until a
        // different list object is there (identity, not equality) tells a load that found nothing
        // from one not yet done.
        waitUntil(() -> ((SongListAdapter) songs.getAdapter()).getSongs() != Collections.EMPTY_LIST);
        assertEquals(0, songs.getAdapter().getItemCount());
    }
}
