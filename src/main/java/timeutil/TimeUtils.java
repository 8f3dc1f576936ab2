package timeutil;

import android.content.Context;
import android.text.format.DateUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Text helpers for the Instagram lists: how long ago a user last posted a story, and the hashtag
 * label of a post caption.
 */
public final class TimeUtils {

    private static final Pattern HASHTAG = Pattern.compile("#[^\\s#]+");

    private TimeUtils() {
    }

    /**
     * "5 minutes ago" style text for a time in milliseconds; empty when there is no time.
     */
    public static String formatLastUpdate(Context context, long timeMs) {
        if (timeMs <= 0) {
            return "";
        }
        return DateUtils.getRelativeTimeSpanString(timeMs, System.currentTimeMillis(), DateUtils.MINUTE_IN_MILLIS).toString();
    }

    /**
     * The hashtags of a caption, in order, separated by spaces; empty when there are none.
     */
    public static String getLabel(String caption) {
        if (caption == null) {
            return "";
        }
        List<String> tags = new ArrayList<>();
        Matcher matcher = HASHTAG.matcher(caption);
        while (matcher.find()) {
            tags.add(matcher.group());
        }
        return String.join(" ", tags);
    }
}
