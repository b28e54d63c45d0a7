/*
 * Opening screen that lists five fixed entries and a search field, and hands video lists on to
 * MainActivity. Choosing an entry or searching shows loadingBar and runs a yc request on a new
 * thread. The result is posted back through handler to the UI thread, which hides the bar and
 * starts MainActivity with the results under "results" unless they are null. Every request writes
 * into the one searchResults field, which the posted runnable then reads. onCreate sets yc,
 * handler and loadingBar before calling init, because the listeners set up there use all three.
 */
package com.miterex.android.hitube;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class OptionsList extends Activity{

    String saveToPath;

    YoutubeConnector yc;
    private ListView optionsList;
    private ProgressBar loadingBar;
    private EditText searchInput;
    private ImageButton searchBtn;
    private Handler handler;

    /**
     * Backs the adapter. The order of the adds in init fixes the row positions, and the click
     * listener maps a position back to its item with options.get(i).
     */
    ArrayList<VideoItem> options = new ArrayList<>();

    /**
     * Written on a worker thread and read in the runnable that thread posts. Every request shares
     * this field, so with two requests in flight a launch sends whichever value was written last.
     */
    private List<VideoItem> searchResults;

    public void init() {
        // Clearing first keeps rows from doubling if init runs more than once on the same
        // instance.
        options.clear();
        optionsList = (ListView) findViewById(R.id.optionsList);
        // Hardcode things for the list
        options.add(new VideoItem("What To Watch", "", R.drawable.whattowatch));
        options.add(new VideoItem("Music", "", R.drawable.music));
        options.add(new VideoItem("Sports", "", R.drawable.sports));
        options.add(new VideoItem("Gaming", "", R.drawable.gaming));
        options.add(new VideoItem("News", "", R.drawable.news));

        Content1Adapter adapter = new Content1Adapter(OptionsList.this, android.R.layout.simple_list_item_1, options, "options");
        optionsList.setAdapter(adapter);

        optionsList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> av, View v, int i, long l) {
                // Branches on the title text, so each string tested below must exactly match a
                // title added above. A tap on an entry with no matching branch does nothing.
                String option = options.get(i).getTitle();
                if (option.equals("What To Watch")) {
                    loadingBar.setVisibility(View.VISIBLE);
                    new Thread() {
                        public void run() {
                            // Runs off the UI thread. The handler created in onCreate carries the
                            // result back, so views are touched only on the UI thread.
                            searchResults = yc.getPopularVideos();
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    Intent intent = new Intent(OptionsList.this, MainActivity.class);
                                    // The intent is built before the null check, but it is started
                                    // only when results arrived.
                                    intent.putExtra("results", (ArrayList<VideoItem>)searchResults);

                                    // The bar is hidden before launching, so it is already gone
                                    // when the user returns to this screen. A failed request gives
                                    // null, and then nothing is launched.
                                    loadingBar.setVisibility(View.GONE);
                                    if (searchResults != null) {
                                        startActivity(intent);
                                    }
                                }
                            });

                        }
                    }.start();
                } else if (option.equals("Music")) {
                    loadingBar.setVisibility(View.VISIBLE);
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            // Same flow as "What To Watch", except the list comes from getCategory
                            // with this entry's id string.
                            searchResults = yc.getCategory("10");
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    Intent intent = new Intent(OptionsList.this, MainActivity.class);
                                    intent.putExtra("results", (ArrayList<VideoItem>)searchResults);

                                    loadingBar.setVisibility(View.GONE);
                                    if (searchResults != null) {
                                        startActivity(intent);
                                    }
                                }
                            });
                        }
                    }).start();
                } else if (option.equals("Sports")) {
                    loadingBar.setVisibility(View.VISIBLE);
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            // Same flow, with this entry's category id.
                            searchResults = yc.getCategory("17");
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    Intent intent = new Intent(OptionsList.this, MainActivity.class);
                                    intent.putExtra("results", (ArrayList<VideoItem>)searchResults);

                                    loadingBar.setVisibility(View.GONE);
                                    if (searchResults != null) {
                                        startActivity(intent);
                                    }
                                }
                            });
                        }
                    }).start();
                } else if (option.equals("Gaming")) {
                    loadingBar.setVisibility(View.VISIBLE);
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            // Same flow, with this entry's category id.
                            searchResults = yc.getCategory("20");
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    Intent intent = new Intent(OptionsList.this, MainActivity.class);
                                    intent.putExtra("results", (ArrayList<VideoItem>)searchResults);

                                    loadingBar.setVisibility(View.GONE);
                                    if (searchResults != null) {
                                        startActivity(intent);
                                    }
                                }
                            });
                        }
                    }).start();
                } else if (option.equals("News")) {
                    loadingBar.setVisibility(View.VISIBLE);
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            // Same flow, with this entry's category id.
                            searchResults = yc.getCategory("25");
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    Intent intent = new Intent(OptionsList.this, MainActivity.class);
                                    intent.putExtra("results", (ArrayList<VideoItem>)searchResults);

                                    loadingBar.setVisibility(View.GONE);
                                    if (searchResults != null) {
                                        startActivity(intent);
                                    }
                                }
                            });
                        }
                    }).start();
                }
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_options_list);

        // yc and handler must exist before any tap, because the click and search listeners call
        // them from their threads.
        yc = new YoutubeConnector(this);

        handler = new Handler();

        searchInput = (EditText)findViewById(R.id.optionSearchField);
        searchBtn = (ImageButton)findViewById(R.id.optionSearchBtn);

        loadingBar = (ProgressBar)findViewById(R.id.option_loading);

        // search when the keyboard's done action is pressed
        searchInput.setOnEditorActionListener(new EditText.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Any action other than DONE returns true and is consumed without a search. DONE
                // starts a search and returns false, so the editor's default handling for that
                // action still runs.
                boolean handled = true;
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    searchOnYoutube(v.getText().toString());
                    handled = false;
                }
                return handled;
            }
        });

        searchBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                searchOnYoutube(searchInput.getText().toString());
            }
        });

        saveToPath = "HiTube Downloads";
        // Runs last, after yc, handler and loadingBar are set, because the item listener uses all
        // three.
        init(); // set up the list and add it
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // No items are added; returning true only lets the menu be shown.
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

    @Override
    protected void onPause() {
        super.onPause();
    }

    private void searchOnYoutube(final String keywords){
        // Like the list entries, a search shows the bar until the result is posted back.
        loadingBar.setVisibility(View.VISIBLE);
        new Thread(){
            public void run(){
                // Stored in the shared field, which the posted runnable reads on the UI thread.
                searchResults = yc.search(keywords);
                handler.post(new Runnable(){
                    public void run(){
                        // On a null result nothing is launched.
                        loadingBar.setVisibility(View.GONE);
                        if (searchResults != null){
                            Intent intent = new Intent(OptionsList.this, MainActivity.class);
                            intent.putExtra("results", (ArrayList<VideoItem>)searchResults);

                            startActivity(intent);
                        }
                    }
                });
            }
        }.start();
    }

}
