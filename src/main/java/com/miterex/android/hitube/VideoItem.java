/*
 * Plain Serializable holder for one video's fields, so PlayerActivity can pass it through an
 * intent extra.
 */
package com.miterex.android.hitube;

import java.io.Serializable;

public class VideoItem implements Serializable {
	
	private String channel, title, description, thumbnailUrl, id, videoURL, channelId;
	private int imageResource;
	
	/**
	 * For items built from a local image resource; id, channel and both URLs stay null.
	 */
	public VideoItem(String title, String description, int imageResource) {
		this.title = title;
		this.description = description;
		this.imageResource = imageResource;
	}
	
	/**
	 * For API results; note the argument order id, title, description, thumbnail URL, channel,
	 * while channelId and videoURL stay null and imageResource stays 0.
	 */
	public VideoItem(String id, String title, String description, String url, String channel)
	{
		this.id = id;
		this.title = title;
		this.description = description;
		this.channel = channel;
		this.thumbnailUrl = url;
	}
	
	public String getChannel()
	{
		return channel;
	}
	
	public String getChannelId()
	{
		return channelId;
	}
	
	public String getDescription() {
		return description;
	}
	
	public String getId()
	{
		return id;
	}
	
	public int getImageResource() {
		return imageResource;		
	}
	
	public String getThumbnailUrl() {
		return thumbnailUrl;
	}
	
	public String getTitle()
	{
		return title;
	}
	
	/**
	 * Neither constructor fills this; it is set only through setVideoURL.
	 */
	public String getVideoURL()
	{
		return videoURL;
	}
	
	public void setChannel(String channel)
	{
		this.channel = channel;
	}
	
	public void setChannelId(String channelId)
	{
		this.channelId = channelId;
	}
	
	public void setDescription(String description)
	{
		this.description = description;
	}
	
	public void setId(String id)
	{
		this.id = id;
	}
	
	public void setImageResource(int imageResource)
	{
		this.imageResource = imageResource;
	}
	
	public void setThumbnailUrl(String url)
	{
		this.thumbnailUrl = url;
	}
	
	public void setTitle(String title)
	{
		this.title = title;
	}
	
	public void setVideoURL(String url)
	{
		this.videoURL = url;
	}

}
