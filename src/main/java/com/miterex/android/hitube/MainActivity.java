/*
 * Shows a list of videos handed over in the launching intent and lets the user search again from
 * the same screen. A search runs yc.search on a new thread, then posts back through handler to the
 * UI thread, which swaps searchResults and builds a new adapter. Tapping a row opens
 * PlayerActivity with the VideoItem at that position, read from searchResults, so the field and
 * the shown list must stay in step. A banner ad is requested on start.
 */
package com.miterex.android.hitube;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;
import java.util.List;

public class MainActivity extends Activity{

    YoutubeConnector yc;

    private EditText searchInput;
    private ListView videosFound;
    private Handler handler;

    private ImageButton searchButton;
    private ProgressBar progress;

    /**
     * The item click listener indexes this by row position. It is always replaced together with
     * the adapter, on the UI thread.
     */
    private List<VideoItem> searchResults;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        yc = new YoutubeConnector(this);

        // initialize the layout
        searchInput = (EditText) findViewById(R.id.searchField);

        videosFound = (ListView) findViewById(R.id.resultsList);

        searchButton = (ImageButton) findViewById(R.id.searchBtn);
        progress = (ProgressBar) findViewById(R.id.progressBar1);

        // Created in onCreate, so it is bound to the UI thread's looper, and the runnables posted
        // from search threads run there.
        handler = new Handler();

        // The launching intent must carry an ArrayList under "results". Without extras, or with a
        // null list, onCreate throws before anything is shown.
        searchResults = (ArrayList<VideoItem>) getIntent().getExtras().get("results");
        Log.d("Video", "Videos: "+searchResults.size());
        updateVideosFound((ArrayList<VideoItem>) searchResults);

        // Advertisement
        AdView mAdView = (AdView) findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);


        // search on any keyboard action in the search field
        searchInput.setOnEditorActionListener(new EditText.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                searchOnYoutube(v.getText().toString());
                // Returning false leaves the editor's default handling of the action in place. The
                // search starts for any action id.
                return false;
            }
        });

        searchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                searchOnYoutube(searchInput.getText().toString());
            }
        });
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Nothing is added to the menu; returning true only marks it as ready to be shown.
        return true;
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == R.id.action_settings) {
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * setOnItemClickListener replaces any earlier listener, so calling this after every adapter
     * swap leaves exactly one.
     */
    private void addClickListener() {
        videosFound.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> av, View v, int pos, long id) {

                Intent intent = new Intent(MainActivity.this, PlayerActivity.class);
                // Reads the field at tap time, so after a new search the position maps into the
                // newest list.
                intent.putExtra("VIDEO", searchResults.get(pos));
                startActivity(intent);

            }
        });
    }

    private void searchOnYoutube(final String keywords){
        // Nothing blocks a second search while one is running. Each search posts its own result,
        // and the last to arrive stays shown.
        progress.setVisibility(View.VISIBLE);
        new Thread(){
            public void run(){
                // Runs on the worker thread. The field is what the item click listener indexes,
                // so it is replaced on the UI thread, together with the list being shown.
                final List<VideoItem> results = yc.search(keywords);
                handler.post(new Runnable(){
                    public void run(){
                        // On a null result the previous list stays shown.
                        progress.setVisibility(View.GONE);
                        if (results != null) {
                            searchResults = results;
                            // The cast requires yc.search to return an ArrayList.
                            updateVideosFound((ArrayList<VideoItem>) searchResults);
                        }
                    }
                });
            }
        }.start();
    }

    private void updateVideosFound(ArrayList<VideoItem> searchResult) {

        // The "videos" name makes the adapter load thumbnails from URLs. Its getView inflates its
        // own layout and does not use simple_list_item_1.
        Content1Adapter adapter = new Content1Adapter(this, android.R.layout.simple_list_item_1, searchResult, "videos");

        // Hiding here covers the first display from onCreate as well as later searches.
        progress.setVisibility(View.GONE);
        videosFound.setAdapter(adapter);
        addClickListener();
    }

}
