// Stand-in for android-youtubeExtractor's YtFile: one stream link of a YouTube video.
package at.huber.youtubeExtractor;

public class YtFile {

    private final String url;

    YtFile(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }
}
