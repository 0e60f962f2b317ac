/*
 * Holds one title's strings. They are set by three chained constructors, or by Gson from cached
 * JSON through the field names. There are getters and no setters, so values only come in at
 * construction. The share-dialog form fills a separate set of fields, and each use leaves the
 * other use's getters returning null.
 */
package hojo.playhojo.forU.movies.movie.home;

import android.graphics.drawable.Drawable;

/**
 * One title of the catalogue, as read from Firebase or the backend and cached with Gson in
 * "AllValues". The fields carry the names of the database keys, so the cached JSON uses them too.
 * The (Drawable, String, String) form is an app of the share dialog instead.
 */
public class justAddedMessages {
    /**
     * Set only by the 16-argument constructor, which recentActivity uses; no getter here reads it.
     */
    private String id;
    private String catergory;
    private String activity;
    /**
     * Capitalised field names such as ImageUrlHorizontal and Industry are the JSON keys too. Gson
     * writes and reads fields by name, so renaming a field would leave it unfilled from older
     * cached JSON.
     */
    private String ImageUrlHorizontal;
    private String ImageUrlVertical;
    private String movieName;
    private String rating;
    private String videoUrl;
    private String htmlFile;
    private String Industry;
    private String latest;
    private String latestCatergory;
    /**
     * Exposed as getKey, and pathName as getPath, so the getter names differ from the stored keys.
     */
    private String keyName;
    private String pathName;
    private String driveImageUrlHorizontal;
    private String driveImageUrlVertical;

    // share dialog entry; the icon is not saved by Gson
    private transient Drawable icon;
    private String title;
    private String packageName;

    public justAddedMessages(String id, String catergory, String activity, String ImageUrlHorizontal, String ImageUrlVertical,
                             String movieName, String rating, String videoUrl, String htmlFile, String Industry, String latest,
                             String latestCatergory, String keyName, String pathName, String driveImageUrlHorizontal,
                             String driveImageUrlVertical) {
        // Same as the 15-argument form, plus id.
        this(catergory, activity, ImageUrlHorizontal, ImageUrlVertical, movieName, rating, videoUrl, htmlFile, Industry,
                latest, latestCatergory, keyName, pathName, driveImageUrlHorizontal, driveImageUrlVertical);
        this.id = id;
    }

    public justAddedMessages(String catergory, String activity, String ImageUrlHorizontal, String ImageUrlVertical,
                             String movieName, String rating, String videoUrl, String htmlFile, String Industry, String latest,
                             String latestCatergory, String keyName, String pathName, String driveImageUrlHorizontal,
                             String driveImageUrlVertical) {
        // Passes on all but Industry, latest, latestCatergory, keyName and pathName, then sets
        // those five itself. In this argument list the five sit between htmlFile and the Drive
        // URLs, so positional callers must keep that order.
        this(catergory, activity, ImageUrlHorizontal, ImageUrlVertical, movieName, rating, videoUrl, htmlFile,
                driveImageUrlHorizontal, driveImageUrlVertical);
        this.Industry = Industry;
        this.latest = latest;
        this.latestCatergory = latestCatergory;
        this.keyName = keyName;
        this.pathName = pathName;
    }

    /**
     * Leaves Industry, latest, latestCatergory, keyName, pathName and id null.
     */
    public justAddedMessages(String catergory, String activity, String ImageUrlHorizontal, String ImageUrlVertical,
                             String movieName, String rating, String videoUrl, String htmlFile,
                             String driveImageUrlHorizontal, String driveImageUrlVertical) {
        this.catergory = catergory;
        this.activity = activity;
        this.ImageUrlHorizontal = ImageUrlHorizontal;
        this.ImageUrlVertical = ImageUrlVertical;
        this.movieName = movieName;
        this.rating = rating;
        this.videoUrl = videoUrl;
        this.htmlFile = htmlFile;
        this.driveImageUrlHorizontal = driveImageUrlHorizontal;
        this.driveImageUrlVertical = driveImageUrlVertical;
    }

    /**
     * Sets only the share-entry fields; every catalogue getter returns null for such an instance.
     */
    public justAddedMessages(Drawable icon, String title, String packageName) {
        this.icon = icon;
        this.title = title;
        this.packageName = packageName;
    }

    public String getCatergory() {
        return catergory;
    }

    public String getActivity() {
        return activity;
    }

    public String getImageUrlHorizontal() {
        return ImageUrlHorizontal;
    }

    public String getImageUrlVertical() {
        return ImageUrlVertical;
    }

    public String getMovieName() {
        return movieName;
    }

    public String getRating() {
        return rating;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public String getHtmlFile() {
        return htmlFile;
    }

    public String getIndustry() {
        return Industry;
    }

    public String getLatest() {
        return latest;
    }

    public String getLatestCatergory() {
        return latestCatergory;
    }

    public String getKey() {
        return keyName;
    }

    public String getPath() {
        return pathName;
    }

    public String getDriveImageUrlHorizontal() {
        return driveImageUrlHorizontal;
    }

    public String getDriveImageUrlVertical() {
        return driveImageUrlVertical;
    }

    public Drawable getIcon() {
        return icon;
    }

    public String getTitle() {
        return title;
    }

    public String getPackageName() {
        return packageName;
    }
}
