/*
 * Turns a list of VideoItem objects into rows of the adapter_content layout, each with a
 * thumbnail, a title and a channel line. The list name given to the constructor decides how the
 * thumbnail is filled. For "videos" it is fetched from the item's URL with Picasso. For any other
 * name it comes from the item's drawable resource id.
 */
package com.miterex.android.hitube;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class Content1Adapter extends ArrayAdapter<VideoItem> {

    Context context;
    ArrayList<VideoItem> objects;

    /**
     * Compared with "videos" in getView for every row, so it must not be null.
     */
    String listName;

    public Content1Adapter(Context context, int resource, List<VideoItem> options, String list) {
        super(context, resource, options);

        listName = list;

        this.context = context;
        // The cast requires the caller to pass an ArrayList; any other List type throws
        // ClassCastException here.
        this.objects = (ArrayList<VideoItem>)options;
    }



    @Override
    public View getView(int position, View convertView, ViewGroup parentView) {

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // A new row is inflated on every call, and convertView is not reused.
        View v = inflater.inflate(R.layout.adapter_content,parentView, false);

        ImageView thumb = (ImageView)v.findViewById(R.id.list_video_thumbnail);
        TextView title = (TextView)v.findViewById(R.id.list_video_title);
        TextView channel = (TextView)v.findViewById(R.id.list_video_channel);

        VideoItem currentVideo = objects.get(position);

        if (listName.equals("videos")) {
            Picasso.with(context).load(currentVideo.getThumbnailUrl()).into(thumb);
            title.setText(currentVideo.getTitle());
            channel.setText(currentVideo.getChannel());
        } else {
            title.setText(currentVideo.getTitle());
            thumb.setImageResource(currentVideo.getImageResource());
            channel.setText(currentVideo.getChannel());
        }
        return v;
    }
}
