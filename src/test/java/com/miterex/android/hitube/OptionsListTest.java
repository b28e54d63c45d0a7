package com.miterex.android.hitube;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class OptionsListTest extends AppTest {

    /** The videos of stubs/server/videos.tsv, most viewed first. */
    private static final List<String> POPULAR =
            Arrays.asList("mus001", "spo001", "gam001", "ent001", "mus002", "new001", "ent002", "spo002");

    @Test
    public void launcherShowsTheFiveCategoriesWithTheirImages() {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.miterex.android.hitube");
        assertEquals(OptionsList.class.getName(), launch.getComponent().getClassName());
        OptionsList activity = Robolectric.buildActivity(OptionsList.class, launch).setup().get();

        ListView list = (ListView) activity.findViewById(R.id.optionsList);
        String[] titles = {"What To Watch", "Music", "Sports", "Gaming", "News"};
        assertEquals(titles.length, list.getAdapter().getCount());
        for (int i = 0; i < titles.length; i++) {
            View row = list.getAdapter().getView(i, null, list);
            assertEquals(titles[i], ((TextView) row.findViewById(R.id.list_video_title)).getText().toString());
            assertNotNull(((ImageView) row.findViewById(R.id.list_video_thumbnail)).getDrawable());
        }
        assertNotNull(activity.findViewById(R.id.optionSearchField));
        assertNotNull(activity.findViewById(R.id.optionSearchBtn));
    }

    @Test
    public void whatToWatchListsThePopularVideosMusicThoseOfCategoryTenThenEveryCategoryAgain() throws Exception {
        OptionsList activity = Robolectric.buildActivity(OptionsList.class).setup().get();
        ListView list = (ListView) activity.findViewById(R.id.optionsList);
        View loading = activity.findViewById(R.id.option_loading);

        click(list, 0);
        assertEquals(View.VISIBLE, loading.getVisibility());
        List<VideoItem> popular = results(started(activity));
        assertEquals(View.GONE, loading.getVisibility());
        assertEquals(POPULAR, ids(popular));
        // Their snippets have no channel title: it comes from the channels endpoint.
        assertEquals("Pixel Runs", popular.get(2).getChannel());
        assertEquals("Harbour Sessions", popular.get(4).getChannel());

        click(list, 1);
        assertEquals(Arrays.asList("mus001", "mus002"), ids(results(started(activity))));

        click(list, 0);
        assertEquals(POPULAR, ids(results(started(activity))));
    }

    @Test
    public void searchButtonAndDoneSearchTheTypedWords() throws Exception {
        OptionsList activity = Robolectric.buildActivity(OptionsList.class).setup().get();
        EditText field = (EditText) activity.findViewById(R.id.optionSearchField);

        field.setText("PASTA");
        activity.findViewById(R.id.optionSearchBtn).performClick();
        assertEquals(Arrays.asList("ent001", "ent002"), ids(results(started(activity))));

        field.setText("sauce pasta");
        field.onEditorAction(EditorInfo.IME_ACTION_GO);
        assertEquals(View.GONE, activity.findViewById(R.id.option_loading).getVisibility());
        field.onEditorAction(EditorInfo.IME_ACTION_DONE);
        assertEquals(Arrays.asList("ent002"), ids(results(started(activity))));
    }

    @Test
    public void failedSearchOrBrowseOpensNothing() throws Exception {
        stopTheServer();
        OptionsList activity = Robolectric.buildActivity(OptionsList.class).setup().get();
        ((EditText) activity.findViewById(R.id.optionSearchField)).setText("pasta");
        activity.findViewById(R.id.optionSearchBtn).performClick();
        assertStartsNothing(activity);

        click((ListView) activity.findViewById(R.id.optionsList), 1);
        assertStartsNothing(activity);
    }

    @SuppressWarnings("unchecked")
    private static List<VideoItem> results(Intent intent) {
        assertEquals(MainActivity.class.getName(), intent.getComponent().getClassName());
        return (ArrayList<VideoItem>) intent.getSerializableExtra("results");
    }

    private static List<String> ids(List<VideoItem> videos) {
        List<String> ids = new ArrayList<>();
        for (VideoItem video : videos) {
            ids.add(video.getId());
        }
        return ids;
    }
}
