package com.zalmenix.playerpro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.zalmenix.playerpro.adapters.SongListAdapter;
import com.zalmenix.playerpro.model.Song;

import org.junit.Test;
import org.robolectric.Shadows;

import java.util.ArrayList;
import java.util.List;

public class StartTest extends PlayerTestBase {

    /** The fragment shown in MainActivity's container: the tabs, or what was opened over them. */
    static Fragment shown(MainActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
    }

    /** The titles the visible page's list shows, in order. */
    static List<String> titles(RecyclerView list) {
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView title = (TextView) list.getChildAt(i).findViewById(R.id.title);
            titles.add(title.getText().toString());
        }
        return titles;
    }

    static RecyclerView list(Fragment fragment) {
        return (RecyclerView) fragment.getView().findViewById(R.id.list_view);
    }

    @Test
    public void songsTabListsTheLibraryByTitle() {
        MainActivity activity = startMain();
        RecyclerView songs = (RecyclerView) activity.findViewById(R.id.list_view);
        waitUntil(() -> songs.getAdapter().getItemCount() == 6);
        assertEquals("Anchor Song", ((SongListAdapter) songs.getAdapter()).getSong(0).getTitle());
        assertEquals("Tidewater", ((SongListAdapter) songs.getAdapter()).getSong(5).getTitle());
    }
}
