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

import com.google.android.gms.ads.AdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest extends AppTest {

    @Test
    public void listsEachVideoWithThumbnailTitleAndChannel() throws Exception {
        MainActivity activity = browse(2);
        ListView list = (ListView) activity.findViewById(R.id.resultsList);
        assertEquals(Arrays.asList("spo001", "spo002"), ids(list));

        View row = list.getAdapter().getView(1, null, list);
        assertEquals("Marathon Training Tips", ((TextView) row.findViewById(R.id.list_video_title)).getText().toString());
        assertEquals("Sports Desk", ((TextView) row.findViewById(R.id.list_video_channel)).getText().toString());
        ImageView thumb = (ImageView) row.findViewById(R.id.list_video_thumbnail);
        await(() -> thumb.getDrawable());
        assertNotNull((AdView) activity.findViewById(R.id.adView));
    }

    @Test
    public void searchButtonAndKeyboardReplaceTheListInPlace() throws Exception {
        MainActivity activity = browse(2);
        ListView list = (ListView) activity.findViewById(R.id.resultsList);
        EditText field = (EditText) activity.findViewById(R.id.searchField);

        field.setText("pasta");
        activity.findViewById(R.id.searchBtn).performClick();
        await(() -> ids(list).equals(Arrays.asList("ent001", "ent002")));

        field.setText("news");
        field.onEditorAction(EditorInfo.IME_ACTION_GO);
        await(() -> ids(list).equals(Arrays.asList("new001")));
        assertEquals(View.GONE, activity.findViewById(R.id.progressBar1).getVisibility());
    }

    @Test
    public void tappingAResultOpensThePlayerOnIt() throws Exception {
        MainActivity activity = browse(2);
        click((ListView) activity.findViewById(R.id.resultsList), 1);
        Intent intent = started(activity);
        assertEquals(PlayerActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("spo002", ((VideoItem) intent.getSerializableExtra("VIDEO")).getId());
    }

    @Test
    public void failedSearchLeavesTheShownList() throws Exception {
        MainActivity browsed = browse(2);
        stopTheServer();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, browsed.getIntent()).setup().get();
        ((EditText) activity.findViewById(R.id.searchField)).setText("pasta");
        activity.findViewById(R.id.searchBtn).performClick();
        assertStartsNothing(activity);
        ListView list = (ListView) activity.findViewById(R.id.resultsList);
        assertEquals(Arrays.asList("spo001", "spo002"), ids(list));

        click(list, 1);
        assertEquals("spo002", ((VideoItem) started(activity).getSerializableExtra("VIDEO")).getId());
    }
}
