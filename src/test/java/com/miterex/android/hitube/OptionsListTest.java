package com.miterex.android.hitube;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class OptionsListTest {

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
}
