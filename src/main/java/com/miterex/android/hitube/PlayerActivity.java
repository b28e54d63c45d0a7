/*
 * Shows one video passed in the intent extra "VIDEO" as a header row above a list of related
 * videos. The header holds the YouTube player, the title, description and channel, and a download
 * button. onCreate wires the views and starts player initialization, whose result arrives in
 * onInitializationSuccess or onInitializationFailure. It also starts a background fetch of
 * suggestions, which the handler hands back to the main thread to fill the list.
 */
package com.miterex.android.hitube;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.Snackbar;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.youtube.player.YouTubeBaseActivity;
import com.google.android.youtube.player.YouTubeInitializationResult;
import com.google.android.youtube.player.YouTubePlayer;
import com.google.android.youtube.player.YouTubePlayerView;

import java.util.ArrayList;

public class PlayerActivity extends YouTubeBaseActivity implements  YouTubePlayer.OnInitializedListener {
	
	private YouTubePlayerView playerView;
	YoutubeConnector yc;
	/**
	 * Written by the background thread in getSuggestions and read by the Runnable it posts to the
	 * main thread.
	 */
	private ArrayList<VideoItem> suggestions;
	private VideoItem video;
	
	private TextView titleView, descView, channelView;
	private Button downloadBtn;
	private ListView suggestionsList;
	private Handler handler;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_player);
		
		YTSDKUtils.initilizeYTSDK(this);
		
		LayoutInflater layoutInf = (LayoutInflater)getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		
		// Inflated without a parent because it becomes the list's header row, so the player and
		// text views scroll together with the suggestions.
		View header = layoutInf.inflate(R.layout.player_header, null);
		
		playerView = (YouTubePlayerView) header.findViewById(R.id.player_view);
		titleView = (TextView) header.findViewById(R.id.player_video_title);
		descView = (TextView) header.findViewById(R.id.player_video_desc);
		channelView = (TextView) header.findViewById(R.id.player_video_channel);
		downloadBtn = (Button) header.findViewById(R.id.download_video_btn);
		
		suggestionsList = (ListView) findViewById(R.id.suggestions_list);
		
		yc = new YoutubeConnector(this);
		// Created here on the main thread, so Runnables posted to it run there; it must exist
		// before getSuggestions starts its thread.
		handler = new Handler();
		
		// Added before any adapter is set, which older platform versions require for header views.
		suggestionsList.addHeaderView(header);
		
		// Throws when the intent has no extras bundle or the extra is not a VideoItem; the screen
		// then shows a message and closes.
		try{
			video = (VideoItem) getIntent().getExtras().get("VIDEO");
		}
		catch(Exception ex){
			Log.d("Search", "No Video");
			Snackbar.make(titleView, "There was a problem loading the video..", Snackbar.LENGTH_LONG).show();
			finish();
			return;
		}
		
		// Gives descView fixed text instead of a blank line when the API returned no description.
		if(video.getDescription() == null || video.getDescription().equals("")){
			video.setDescription("No Description.");
		}
		
		// Asynchronous: the outcome comes back through this activity's OnInitializedListener
		// methods.
		playerView.initialize(Constants.API_KEY, this);
			
		
		getSuggestions(video.getId());
		
		suggestionsList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				
				VideoItem videoSelected = (VideoItem) parent.getAdapter().getItem(position);
				
				// The header row carries no video
				if(videoSelected == null){
					return;
				}
				
				Log.d("Search", "Video : " + videoSelected.getTitle() + " At position : " + position);
				
				// Reuses the intent that started this activity with its "VIDEO" extra replaced, so
				// the same activity opens again for the chosen video.
				Intent intent = getIntent();
				intent.putExtra("VIDEO", videoSelected);
				
				startActivity(intent);
				
			}
		});
		
		titleView.setText(video.getTitle());
		descView.setText(video.getDescription());
		channelView.setText(video.getChannel());
		
		downloadBtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				YTSDKUtils.getYTSDK().download(PlayerActivity.this, video.getId());
			
			}
		});
		
	}

	@Override
	public void onInitializationFailure(YouTubePlayer.Provider provider,
			YouTubeInitializationResult errorReason) {
		
		Log.d("Player", "Failure: " + errorReason.toString());
		Toast.makeText(this, "Failed to load video!", Toast.LENGTH_LONG).show();
		
	}

	@Override
	public void onInitializationSuccess(YouTubePlayer.Provider provider, YouTubePlayer player,
			boolean wasRestored) {
		
		// When the player restored its own state, cueing again would reset it; cueVideo loads the
		// video without starting playback.
		if(!wasRestored){
			player.cueVideo(video.getId());
		}
		
	}
	
	private void getSuggestions(final String id)
	{
		// The connector's network call cannot run on the main thread, so it runs here and only the
		// adapter update is posted back through the handler.
		Thread thread = new Thread(){

			@Override
			public void run() {
				// Null when the request failed: the list is then empty, and the header still shows.
				suggestions = (ArrayList<VideoItem>) yc.getVideoSuggestions(id);
				if (suggestions == null) {
					suggestions = new ArrayList<VideoItem>();
				}
				handler.post(new Runnable() {
					
					@Override
					public void run() {
						Content1Adapter adapter = new Content1Adapter(PlayerActivity.this, 
								android.R.layout.simple_list_item_1, suggestions, "videos");
						suggestionsList.setAdapter(adapter);
					}
				});
			}
			
		};
		
		thread.start();
		
	}
	
}
