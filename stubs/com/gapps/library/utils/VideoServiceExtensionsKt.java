// Stand-in for the video-preview library's link helpers: which links are videos of a known hosting.
package com.gapps.library.utils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class VideoServiceExtensionsKt {
    private static final Pattern VIDEO_URL = Pattern.compile(
            "https?://(?:www\\.|m\\.)?(?:youtube\\.com/(?:watch\\?\\S*v=|embed/|shorts/)|youtu\\.be/|(?:player\\.)?vimeo\\.com/)\\S+",
            Pattern.CASE_INSENSITIVE);

    private VideoServiceExtensionsKt() {
    }

    public static boolean isVideoUrl(String url) {
        return url != null && VIDEO_URL.matcher(url).matches();
    }

    /** The first video link in the text, or null. */
    public static String findVideoUrl(String text) {
        if (text == null) {
            return null;
        }
        Matcher matcher = VIDEO_URL.matcher(text);
        return matcher.find() ? matcher.group() : null;
    }
}
