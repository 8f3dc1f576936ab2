/*
 * A single shared instance whose state carries over between videos. subtitleUris holds the files
 * picked in this session, cues and loadedKey keep the last parsed subtitle so that showing the
 * same video again skips reading, and pendingKey names the video whose load is in flight.
 * Background work runs on RxJava's io and computation schedulers, but cues, loadedKey and
 * shownText are written only on the view's main thread. hide() stops following the video but keeps
 * the cues; reset() also drops them.
 */
package player;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.obsavel.ijkplayer_ui.view.IjkVideoView;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

/**
 * External subtitles of the video page. show() finds the subtitle chosen for a video (the file
 * picked in this session, else a saved path), reads it (loadObserver) and parses it (parseTask) off
 * the main thread as SRT or WebVTT, then follows the video's position (timerObserver) and hands
 * each change of the current cue's text to onSubtitleListener; "" means no cue.
 */
public class SubtitleManager {
    /**
     * The position is polled every 200 ms, so a cue appears or clears up to that much late.
     */
    private static final long TICK_MS = 200;
    /**
     * Hours are optional and are captured with their colon. The millisecond separator is a comma
     * for SRT or a dot for WebVTT, as in 00:01:02,500 --> 00:01:04,000.
     */
    private static final Pattern TIME_LINE = Pattern.compile(
            "(\\d+:)?(\\d{1,2}):(\\d{2})[,.](\\d{3})\\s*-->\\s*(\\d+:)?(\\d{1,2}):(\\d{2})[,.](\\d{3})");

    private static SubtitleManager instance;

    /**
     * A URI here wins over the path saved in PlayerPrefs for the same video key.
     */
    public Map<String, Uri> subtitleUris = new HashMap<>();
    public Disposable loadObserver;
    public Disposable parseTask;
    public Disposable timerObserver;
    public OnSubtitleListener onSubtitleListener;

    /**
     * Key of the most recent load; a result for any other key is dropped.
     */
    private String pendingKey;
    private String loadedKey;
    private List<Cue> cues;
    /**
     * Last text handed to the listener, so that only changes are reported.
     */
    private String shownText = "";

    public static synchronized SubtitleManager getInstance() {
        if (instance == null) {
            instance = new SubtitleManager();
        }
        return instance;
    }

    public void show(Context context, final String videoKey, final IjkVideoView videoView) {
        stopTimer();
        // When the same video is already parsed, the timer restarts without reading the file
        // again.
        if (videoKey != null && videoKey.equals(loadedKey) && cues != null) {
            startTimer(videoView);
            return;
        }
        Uri uri = subtitleUris.get(videoKey);
        if (uri == null) {
            String path = PlayerPrefs.getSubtitlePath(context, videoKey);
            if (!TextUtils.isEmpty(path)) {
                uri = Uri.fromFile(new File(path));
            }
        }
        // With no subtitle known for this video, the timer stays stopped and nothing is loaded.
        if (uri == null) {
            return;
        }
        // Cancels an earlier read or parse that is still running, so it cannot replace this one.
        dispose(loadObserver);
        dispose(parseTask);
        pendingKey = videoKey;
        final Context appContext = context.getApplicationContext();
        final Uri source = uri;
        // The file is read on the io scheduler and parsed on the computation scheduler, and the
        // cues are stored through videoView.post on the main thread. An error at any stage is
        // printed and leaves no cues for this key.
        loadObserver = Observable.fromCallable(() -> readText(appContext, source))
                .subscribeOn(Schedulers.io())
                .subscribe(text -> parseTask = Single.fromCallable(() -> parse(text))
                        .subscribeOn(Schedulers.computation())
                        .subscribe(parsed -> videoView.post(() -> {
                            // a later show() for another video wins over this result
                            if (videoKey != null && videoKey.equals(pendingKey)) {
                                cues = parsed;
                                loadedKey = videoKey;
                                startTimer(videoView);
                            }
                        }), Throwable::printStackTrace), Throwable::printStackTrace);
    }

    /**
     * The cues stay loaded, so a later show() of the same video restarts at once.
     */
    public void hide() {
        stopTimer();
        shownText = "";
        if (onSubtitleListener != null) {
            onSubtitleListener.onSubtitle("");
        }
    }

    /** Forgets the loaded subtitle; the next show() reads it again. */
    public void reset() {
        hide();
        pendingKey = null;
        loadedKey = null;
        cues = null;
    }

    private void startTimer(final IjkVideoView videoView) {
        stopTimer();
        // Observable.interval ticks on the computation scheduler, the first tick at once; each
        // tick only posts update() to the view's thread.
        timerObserver = Observable.interval(0, TICK_MS, TimeUnit.MILLISECONDS)
                .subscribe(tick -> videoView.post(() -> update(videoView)), Throwable::printStackTrace);
    }

    private void stopTimer() {
        dispose(timerObserver);
        timerObserver = null;
    }

    private void update(IjkVideoView videoView) {
        // Ticks posted just before stopTimer() can still arrive; timerObserver being null or
        // disposed makes them do nothing.
        if (timerObserver == null || timerObserver.isDisposed() || cues == null) {
            return;
        }
        long position = videoView.getCurrentPosition();
        String text = "";
        // The first cue in file order whose range holds the position wins. The end is exclusive,
        // so at 2500 a cue from 1000 to 2500 is no longer shown.
        for (Cue cue : cues) {
            if (position >= cue.start && position < cue.end) {
                text = cue.text;
                break;
            }
        }
        if (!text.equals(shownText)) {
            shownText = text;
            if (onSubtitleListener != null) {
                onSubtitleListener.onSubtitle(text);
            }
        }
    }

    private static void dispose(Disposable disposable) {
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
    }

    private static String readText(Context context, Uri uri) throws IOException {
        StringBuilder builder = new StringBuilder();
        try (InputStream in = context.getContentResolver().openInputStream(uri);
             BufferedReader reader = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8))) {
            String line;
            while ((line = reader.readLine()) != null) {
                // Every line ends in a newline, whatever the file used, and the text is decoded as
                // UTF-8.
                builder.append(line).append('\n');
            }
        }
        // a UTF-8 byte order mark would hide the first cue's number
        if (builder.length() > 0 && builder.charAt(0) == '\uFEFF') {
            builder.deleteCharAt(0);
        }
        return builder.toString();
    }

    /** SRT and WebVTT: a "start --> end" line, then the cue's text lines up to a blank line. */
    static List<Cue> parse(String text) {
        List<Cue> result = new ArrayList<>();
        // Lines break at either \n or \r\n.
        String[] lines = text.split("\r?\n");
        int i = 0;
        while (i < lines.length) {
            Matcher matcher = TIME_LINE.matcher(lines[i]);
            // Cue numbers, the WEBVTT header and any other line without a time range are skipped.
            if (!matcher.find()) {
                i++;
                continue;
            }
            long start = toMillis(matcher.group(1), matcher.group(2), matcher.group(3), matcher.group(4));
            long end = toMillis(matcher.group(5), matcher.group(6), matcher.group(7), matcher.group(8));
            StringBuilder cueText = new StringBuilder();
            i++;
            // A cue's text runs to the next blank or whitespace-only line, or to the end of the
            // file. A time line with no text after it gives a cue with empty text.
            while (i < lines.length && !lines[i].trim().isEmpty()) {
                if (cueText.length() > 0) {
                    cueText.append('\n');
                }
                // markup such as <i> or {\an8} is not drawn
                cueText.append(lines[i].replaceAll("<[^>]*>|\\{[^}]*\\}", ""));
                i++;
            }
            result.add(new Cue(start, end, cueText.toString()));
        }
        return result;
    }

    private static long toMillis(String hours, String minutes, String seconds, String millis) {
        // The hours group keeps its colon, so "01:" is cut to "01" before parsing.
        long h = hours == null ? 0 : Long.parseLong(hours.substring(0, hours.length() - 1));
        // For 00:01:02,500, or 01:02.500 without hours, this gives ((0*60+1)*60+2)*1000+500 =
        // 62500 ms.
        return ((h * 60 + Long.parseLong(minutes)) * 60 + Long.parseLong(seconds)) * 1000 + Long.parseLong(millis);
    }

    /**
     * One time range in milliseconds, start inclusive and end exclusive, with its text.
     */
    static final class Cue {
        final long start;
        final long end;
        final String text;

        Cue(long start, long end, String text) {
            this.start = start;
            this.end = end;
            this.text = text;
        }
    }

    /** Receives the text of the cue to show now; "" when none. */
    public interface OnSubtitleListener {
        void onSubtitle(String text);
    }
}
