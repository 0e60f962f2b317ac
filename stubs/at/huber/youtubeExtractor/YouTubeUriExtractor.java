// Stand-in for android-youtubeExtractor's YouTubeUriExtractor: YouTube can't be reached, so execute(url) reads
// the video id from the link (watch?v=ID or youtu.be/ID) and reports, on the main looper, format itag 22 with a
// link made from that id; a link with no id reports null files.
package at.huber.youtubeExtractor;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.SparseArray;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public abstract class YouTubeUriExtractor {

    private static final int ITAG_MP4_720P = 22;
    private static final Pattern VIDEO_ID = Pattern.compile(
            "(?:youtube\\.com/watch\\?(?:[^#]*&)?v=|youtu\\.be/)([A-Za-z0-9_-]+)");

    private final Handler handler = new Handler(Looper.getMainLooper());

    public YouTubeUriExtractor(Context context) {
    }

    public abstract void onUrisAvailable(String videoId, String videoTitle, SparseArray<YtFile> ytFiles);

    public void execute(String youtubeLink) {
        Matcher matcher = VIDEO_ID.matcher(youtubeLink == null ? "" : youtubeLink);
        final String videoId = matcher.find() ? matcher.group(1) : null;
        final SparseArray<YtFile> ytFiles;
        if (videoId != null) {
            ytFiles = new SparseArray<>();
            ytFiles.put(ITAG_MP4_720P, new YtFile("https://redirector.googlevideo.example/videoplayback?id="
                    + videoId + "&itag=" + ITAG_MP4_720P));
        } else {
            ytFiles = null;
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                // The title is always null in this stub. The library passes the video's title.
                onUrisAvailable(videoId, null, ytFiles);
            }
        });
    }
}
