/*
 * Wraps the YouTube Data API client to turn keyword searches, the most-popular chart, that chart
 * for one category, and related-video searches into lists of VideoItem. The constructor builds one
 * client plus reusable search and videos requests. search, getPopularVideos and getCategory change
 * those shared request objects before each execute, so a setting left by one call carries into the
 * next unless overwritten. Each result with a blank channel title triggers an extra channels
 * request through getChannelTitle. Failures are logged and reported as a null list, while a
 * successful call with no hits gives an empty list.
 */
package com.miterex.android.hitube;

import android.content.Context;
import android.util.Log;

import com.google.api.client.http.HttpRequest;
import com.google.api.client.http.HttpRequestInitializer;
import com.google.api.client.http.javanet.NetHttpTransport;
import com.google.api.client.json.jackson2.JacksonFactory;
import com.google.api.services.youtube.YouTube;
import com.google.api.services.youtube.model.Channel;
import com.google.api.services.youtube.model.ChannelListResponse;
import com.google.api.services.youtube.model.SearchListResponse;
import com.google.api.services.youtube.model.SearchResult;
import com.google.api.services.youtube.model.Video;
import com.google.api.services.youtube.model.VideoListResponse;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class YoutubeConnector {

    private YouTube youtube;
    private YouTube.Search.List query;
    private YouTube.Videos.List videosList;
    private YouTube.Search.List related;

    public YoutubeConnector(Context context) {
        // The request initializer adds nothing, because each request carries the API key through
        // setKey. The root URL can be redirected with the system property youtube.rootUrl;
        // otherwise the library's default endpoint is used.
        youtube = new YouTube.Builder(new NetHttpTransport(),
                new JacksonFactory(), new HttpRequestInitializer() {
            @Override
            public void initialize(HttpRequest hr) throws IOException {
            }
        }).setRootUrl(System.getProperty("youtube.rootUrl", YouTube.DEFAULT_ROOT_URL))
                .setApplicationName(context.getString(R.string.app_name)).build();

        // If building a request throws, query and videosList keep whatever was assigned before the
        // failure; nothing here retries.
        try {
            query = youtube.search().list("id,snippet");
            query.setKey(Constants.API_KEY);
            query.setType("video");
            query.setMaxResults(30L);

            // Each execute returns at most 30 items; the part "id,snippet" supplies the title,
            // description, thumbnails and channel fields read below.
            videosList = youtube.videos().list("id,snippet").setMaxResults(30L).setKey(Constants.API_KEY);

        } catch (IOException e) {
            Log.d("YC", "Could not initialize: " + e);
        }
    }

    public List<VideoItem> search(String keywords) {

        // Overwrites the keyword on the one shared request, so each call searches only its own
        // keywords.
        query.setQ(keywords);

        try {
            SearchListResponse response = query.execute();
            List<SearchResult> results = response.getItems();

            List<VideoItem> items = new ArrayList<VideoItem>();
            for (SearchResult result : results) {
                VideoItem item = new VideoItem(result.getId().getVideoId(), result.getSnippet().getTitle(),
                        result.getSnippet().getDescription(),
                        result.getSnippet().getThumbnails().getDefault().getUrl(), result.getSnippet().getChannelTitle());
                items.add(item);
            }
            Log.d("Search", "Items: " + items.size());
            return items;

        } catch (IOException e) {
            // Only an IOException ends up here and gives null; other exceptions reach the caller.
            Log.d("YC", "Could not search: " + e);
            return null;
        }

    }
    
    public List<VideoItem> getPopularVideos()
    {
    	try{
    		 List<VideoItem> popVideos = new ArrayList<VideoItem>();
    		 
    		 videosList.setChart("mostPopular");
    		 // Clears any category id that getCategory left on the shared videosList; without this
    		 // the popular list would stay filtered to that category.
    		 videosList.setVideoCategoryId(null);
    		 VideoListResponse videosRes = videosList.execute();
    		 List<Video> videos = videosRes.getItems();
    		 
    		 for(Video vid : videos)
    		 {
    			 VideoItem video = new VideoItem(vid.getId(), 
    			                                 vid.getSnippet().getTitle(), 
    			                                 vid.getSnippet().getDescription(),
    			                                 vid.getSnippet().getThumbnails().getDefault().getUrl(),
    			                                 vid.getSnippet().getChannelTitle());
    			 // The fallback costs one channels request per video, so 30 blank channel titles
    			 // mean 30 extra calls; the channel stays null if that lookup fails.
    			 if(video.getChannel() == null || video.getChannel().equals(""))
    			 {
    				video.setChannel(getChannelTitle(vid.getSnippet().getChannelId()));
    			 }
    			 
    			 popVideos.add(video);
    		 }
    		 
    		 Log.d("Search", "Popular: " + popVideos.size());
    		 return popVideos;
    	}
    	catch(Exception ex)
    	{
    		// Any exception, not only an I/O error, is printed and turned into null.
    		ex.printStackTrace();
    		return null;
    	}
    }
    
    public List<VideoItem> getCategory(String id)
    {
    	try{
    		 List<VideoItem> list = new ArrayList<VideoItem>();
    		 
    		 videosList.setChart("mostPopular");
    		 // Combined with the mostPopular chart, this gives the popular videos of that one
    		 // category; the id stays set until getPopularVideos clears it.
    		 videosList.setVideoCategoryId(id);
    		 VideoListResponse videosRes = videosList.execute();
    		 
    		 List<Video> videos = videosRes.getItems();
    		 
    		 for(Video vid : videos)
    		 {
    			 VideoItem video = new VideoItem(vid.getId(), 
    			                                 vid.getSnippet().getTitle(), 
    			                                 vid.getSnippet().getDescription(),
    			                                 vid.getSnippet().getThumbnails().getDefault().getUrl(),
    			                                 vid.getSnippet().getChannelTitle());
    			 if(video.getChannel() == null || video.getChannel().equals(""))
    			 {
    				video.setChannel(getChannelTitle(vid.getSnippet().getChannelId()));
    			 }
    			 
    			 list.add(video);
    		 }
    		 
    		 return list;
    	}
    	catch(Exception ex)
    	{
    		ex.printStackTrace();
    		return null;
    	}
    }
    
    public List<VideoItem> getVideoSuggestions(String id)
    {
    	try{
    		
    		 List<VideoItem> list = new ArrayList<VideoItem>();
    		 
    		 //Search for related videos
    		 related = youtube.search().list("id,snippet");
    		 // The request object is built anew on each call, so its 10-result limit and
    		 // related-video id never reach the shared query used by search.
    		 related.setKey(Constants.API_KEY);
    		 related.setType("video");
    		 related.setMaxResults(10L);
    		 related.setRelatedToVideoId(id);
    		 
    		 SearchListResponse searchRes = related.execute();
    		 List<SearchResult> videos = searchRes.getItems();
    		 
    		 
    		 for(SearchResult result : videos)
    		 {
    			 VideoItem item = new VideoItem(result.getId().getVideoId(), 
    	    				 result.getSnippet().getTitle(), 
    	                     result.getSnippet().getDescription(),
    	                     result.getSnippet().getThumbnails().getDefault().getUrl(),
    	                     result.getSnippet().getChannelTitle());
                 
                 if(item.getChannel() == null || item.getChannel().equals(""))
                 {
                	item.setChannel(getChannelTitle(result.getSnippet().getChannelId()));
                 }
                 
                 list.add(item);
    		 }
    		 
    		 return list;
    	}
        catch (IOException e) {
            // Only IOException is caught here; other exceptions reach the caller.
            Log.d("YC", "Could not search: " + e);
            return null;
        }
    	
    }
    
    public String getChannelTitle(String channelID)
    {
    	try{
    		// Asks for the channel with this id; the title of the first item returned is the
    		// result.
    		YouTube.Channels.List channelsList = youtube.channels().list("id,snippet").setId(channelID);
    		channelsList.setKey(Constants.API_KEY);
    		ChannelListResponse channelsResponse = channelsList.execute();
    		
    		 List<Channel> channels = channelsResponse.getItems();
    		 // An unknown id gives an empty list and falls through to null, as does any exception.
    		 if(channels.size() > 0)
    		 {
    			 return channels.get(0).getSnippet().getTitle();
    		 }
    		 
    		
    	}
    	catch(Exception ex)
    	{
    		ex.printStackTrace();
    	}
    	
    	return null;
    }
}
