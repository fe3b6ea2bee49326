/*
 * Maps a media type string to one of three kinds, treating anything but an exact "mp3" or "mp4" as
 * a whiteboard. It also offers per-kind checks and drops a prefix up to the first underscore.
 */
package com.ralvovo.document;

import android.text.TextUtils;

public class MediaUtils {
    public enum MediaType2 {
        WHITEBOARD,
        MP4,
        MP3
    }

    /**
     * Matching is case-sensitive and null-safe: null, "MP3" and "mp3 " all fall through to
     * WHITEBOARD.
     */
    public static MediaType2 parseMediaType(String mediaType) {
        if ("mp3".equals(mediaType)) {
            return MediaType2.MP3;
        }
        if ("mp4".equals(mediaType)) {
            return MediaType2.MP4;
        }
        return MediaType2.WHITEBOARD;
    }

    public static String stripPrefix(String prefixed) {
        if (TextUtils.isEmpty(prefixed)) {
            return "";
        }
        // indexOf gives -1 when there is no underscore, so the whole string comes back; "doc_a_b"
        // gives "a_b".
        return prefixed.substring(prefixed.indexOf("_") + 1);
    }

    public static boolean isMp3(MediaType2 mediaType) {
        return mediaType == MediaType2.MP3;
    }

    public static boolean isMp4(MediaType2 mediaType) {
        return mediaType == MediaType2.MP4;
    }

    public static boolean isWhiteboard(MediaType2 mediaType) {
        return mediaType == MediaType2.WHITEBOARD;
    }
}
