/*
 * Tracks movie playback in two static, process-wide collections: a map from an image URL to the
 * URL that stops its movie, and a list of pending stream URLs. Registering fills the map. The stop
 * methods hand the stored stop URL to the room interface and then drop the entry. Clearing passes
 * each pending URL to removeInjectStreamUrl before emptying the list.
 */
package com.ralvovo.document;

import android.text.TextUtils;

import gardavex.room.CHRoomInterface;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class StreamManager {

    /**
     * Duplicates are kept, and removePendingUrl removes only the first equal entry.
     */
    private final static List<String> pendingUrls = new ArrayList<>();
    public final static Map<String, String> playingMovies = new HashMap<>();

    public static void registerMovie(String imageUrl, String stopUrl) {
        if (TextUtils.isEmpty(imageUrl)) return;
        // A second registration for the same image URL replaces the earlier stop URL, so only the
        // latest one can be stopped.
        playingMovies.put(imageUrl, stopUrl);
    }

    public static void addPendingUrl(String stopUrl) {
        pendingUrls.add(stopUrl);
    }

    public static void clearPendingUrls() {
        if (pendingUrls.size() > 0) {
            for (String pUrls : pendingUrls) {
                CHRoomInterface.getInstance().removeInjectStreamUrl(pUrls);
            }
        }
        // Runs even when the loop was skipped, so the list is empty after every call.
        pendingUrls.clear();
    }

    public static void stopMovie(String imageUrl) {
        if (!TextUtils.isEmpty(imageUrl) && playingMovies.containsKey(imageUrl)) {
            CHRoomInterface.getInstance().stopPlayingMovie(playingMovies.get(imageUrl));
            playingMovies.remove(imageUrl);
        }
    }

    public static void stopMovieIfMatches(String imageUrl, String stopUrl) {
        if (!TextUtils.isEmpty(imageUrl) && !TextUtils.isEmpty(stopUrl) && playingMovies.containsKey(imageUrl)) {
            // Stops only when the caller's stop URL equals the registered one; image A mapped to
            // s1 and a call with s2 leaves A playing and registered.
            if (stopUrl.equals(playingMovies.get(imageUrl))) {
                CHRoomInterface.getInstance().stopPlayingMovie(playingMovies.get(imageUrl));
                playingMovies.remove(imageUrl);
            }
        }
    }

    public static void removePendingUrl(String stopUrl) {
        if (TextUtils.isEmpty(stopUrl)) return;
        pendingUrls.remove(stopUrl);
    }
}
