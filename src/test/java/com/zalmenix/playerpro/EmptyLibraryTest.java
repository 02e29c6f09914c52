package com.zalmenix.playerpro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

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
    public void anEmptyLibraryShowsNoSongsAndPlaysNothing() {
        MainActivity activity = startMain();
        RecyclerView songs = StartTest.list(StartTest.page(activity, SongListFragment.class));
        waitUntil(() -> ((SongListAdapter) songs.getAdapter()).getSongs() != Collections.EMPTY_LIST);
        assertEquals(0, songs.getAdapter().getItemCount());
        activity.findViewById(R.id.play_pause_toggle).performClick();
        assertFalse(service.isPlaying());
        assertFalse(service.hasCurrentSong());
    }
}
