package com.miterex.android.hitube;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.youtube.player.YouTubeInitializationResult;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class PlayerActivityTest extends AppTest {

    @Test
    public void showsTheVideoCuesItAndListsRelatedVideos() throws Exception {
        PlayerActivity activity = play();
        assertEquals("Kitchen Tips: Fresh Pasta", text(activity, R.id.player_video_title));
        assertEquals("Home Kitchen", text(activity, R.id.player_video_channel));
        assertEquals("No Description.", text(activity, R.id.player_video_desc));
        assertEquals("ent001", text(activity, R.id.player_view));
        ListView suggestions = (ListView) activity.findViewById(R.id.suggestions_list);
        await(() -> suggestions.getAdapter().getCount() > 1);
        assertEquals(Arrays.asList(null, "ent002"), ids(suggestions));
    }

    @Test
    public void failedRelatedVideosStillShowTheVideo() throws Exception {
        Intent video = video();
        stopTheServer();
        PlayerActivity activity = Robolectric.buildActivity(PlayerActivity.class, video).setup().get();
        ListView suggestions = (ListView) activity.findViewById(R.id.suggestions_list);
        await(() -> suggestions.getAdapter());
        assertEquals(Arrays.asList((String) null), ids(suggestions));
    }

    @Test
    public void tappingARelatedVideoOpensThePlayerOnItAndTheHeaderDoesNothing() throws Exception {
        PlayerActivity activity = play();
        ListView suggestions = (ListView) activity.findViewById(R.id.suggestions_list);
        await(() -> suggestions.getAdapter().getCount() > 1);

        click(suggestions, 0);
        assertStartsNothing(activity);
        click(suggestions, 1);
        Intent intent = started(activity);
        assertEquals(PlayerActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("ent002", ((VideoItem) intent.getSerializableExtra("VIDEO")).getId());
    }

    @Test
    public void downloadHandsTheShownVideoToTheDownloader() throws Exception {
        PlayerActivity activity = play();
        activity.findViewById(R.id.download_video_btn).performClick();
        assertTrue(ShadowToast.getTextOfLatestToast().endsWith("ent001"));
    }

    @Test
    public void withoutAVideoTellsAndCloses() {
        PlayerActivity activity = Robolectric.buildActivity(PlayerActivity.class).setup().get();
        assertTrue(activity.isFinishing());
        assertEquals("There was a problem loading the video..", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void failedPlayerTellsTheUser() throws Exception {
        PlayerActivity activity = play();
        activity.onInitializationFailure(null, YouTubeInitializationResult.SERVICE_MISSING);
        assertEquals("Failed to load video!", ShadowToast.getTextOfLatestToast());
    }

    /** Opens the player from What To Watch's results on the video with no description. */
    private static PlayerActivity play() throws Exception {
        return Robolectric.buildActivity(PlayerActivity.class, video()).setup().get();
    }

    /** Taps the video with no description in What To Watch's results. */
    private static Intent video() throws Exception {
        MainActivity results = browse(0);
        click((ListView) results.findViewById(R.id.resultsList), 3);
        return started(results);
    }

    private static String text(PlayerActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
