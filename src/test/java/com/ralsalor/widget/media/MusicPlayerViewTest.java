/*
 * Checks MusicPlayerView's track list against Robolectric's media player shadow. player builds the
 * view, records the id of each track the listener reports as started and loads the given tracks.
 * It also makes the shadow player fail on any call made in an invalid state. tracks gives every
 * non-empty url 60 s of media with no preparation delay and leaves an empty url without media.
 * idle runs the main looper so queued player events are handled.
 */
package com.ralsalor.widget.media;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MusicPlayerViewTest {
    /**
     * Ids arrive in the order the listener reports tracks starting, so the list shows both which
     * tracks played and in what order.
     */
    private final List<String> played = new ArrayList<>();

    private MusicPlayerView player(String... urls) {
        MusicPlayerView view = new MusicPlayerView(Robolectric.buildActivity(Activity.class).setup().get());
        view.setListener(music -> played.add(music.Id));
        view.addMusicList(tracks(urls));
        // With ASSERT, a MediaPlayer call in the wrong state makes the shadow throw, so the tests
        // also fail on a misused player.
        shadowOf(view.mediaPlayer).setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.ASSERT);
        return view;
    }

    private static List<Music> tracks(String... urls) {
        List<Music> list = new ArrayList<>();
        for (String url : urls) {
            Music music = new Music();
            // Id, title and url are all the same path, so a track can be removed by its url.
            music.Id = music.Title = music.Url = url;
            // MediaInfo(60000, 0) means a 60 s track that prepares with no delay; an empty url
            // gets no info, so nothing can be loaded for it.
            if (!url.isEmpty()) ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), new ShadowMediaPlayer.MediaInfo(60000, 0));
            list.add(music);
        }
        return list;
    }

    private void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void playsAgainAfterItsListWasEmptied() {
        MusicPlayerView view = player("/music/a.mp3");
        view.start();
        idle();
        // Removing the only track leaves the list empty before b is added.
        view.removeItemById("/music/a.mp3");
        view.addMusicList(tracks("/music/b.mp3"));
        view.start();
        idle();
        assertTrue(view.mediaPlayer.isPlaying());
        // Both a and b must have started, in that order, and b must still be playing.
        assertEquals(Arrays.asList("/music/a.mp3", "/music/b.mp3"), played);
    }

    @Test
    public void removingTheTrackBeforeThePlayingOneKeepsItPlaying() {
        MusicPlayerView view = player("/music/a.mp3", "/music/b.mp3", "/music/c.mp3");
        // Index 2 is c, so only c is expected to start.
        view.playThis(2);
        idle();
        // Removing b moves c from index 2 to 1. The playing track must stay the same without being
        // started again, so "played" stays just c.
        view.removeItemById("/music/b.mp3");
        idle();
        assertEquals(Arrays.asList("/music/c.mp3"), played);
    }

    @Test
    public void aTrackWithoutUrlStopsInsteadOfCrashing() {
        MusicPlayerView view = player("");
        view.start();
        assertTrue(played.isEmpty());
        // A track with no url must report nothing and leave the view not started.
        assertFalse(view.isStarted);
    }
}
