package com.google.android.youtube.player;

/**
 * Stand-in for the YouTube Android Player API, which no registry serves: why a player could not be
 * initialised.
 */
public enum YouTubeInitializationResult {
    SERVICE_MISSING
}
