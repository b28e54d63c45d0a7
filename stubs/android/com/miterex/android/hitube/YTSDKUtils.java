package com.miterex.android.hitube;

import android.app.Activity;
import android.content.Context;
import android.widget.Toast;

/**
 * Stand-in for the YTSDK downloader SDK, which no registry serves: it downloads nothing and tells
 * the user which video id was handed over for download.
 */
public class YTSDKUtils {

    private static YTSDKUtils ytsdk;

    public static void initilizeYTSDK(Context context) {
        if (ytsdk == null) {
            ytsdk = new YTSDKUtils();
        }
    }

    public static YTSDKUtils getYTSDK() {
        return ytsdk;
    }

    public void download(Activity activity, String videoId) {
        Toast.makeText(activity, "Download handed over: " + videoId, Toast.LENGTH_LONG).show();
    }
}
