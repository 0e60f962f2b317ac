package hojo.playhojo.forU.movies.webseries;

/**
 * One web-series card: its poster links, the series key and the season (path) it opens at.
 * Cached with Gson as "webSeriesStartList". With no season given the path is empty, which the
 * detail screen reads as "no season chosen".
 */
public class webContact {
    /**
     * Gson writes and reads these field names as the JSON keys of "webSeriesStartList", so
     * renaming one breaks reading of cached lists.
     */
    private String ImageUrlVertical;
    private String ImageUrlHorizontal;
    private String driveImageUrlHorizontal;
    private String driveImageUrlVertical;
    private String key;
    private String path;
    private String language;

    public webContact(String ImageUrlVertical, String ImageUrlHorizontal, String driveImageUrlHorizontal,
                      String driveImageUrlVertical, String key) {
        // Only these constructors set the "" defaults. Gson builds objects without calling them,
        // so a cached entry with no "path" gets null.
        this(ImageUrlVertical, ImageUrlHorizontal, driveImageUrlHorizontal, driveImageUrlVertical, key, "");
    }

    public webContact(String ImageUrlVertical, String ImageUrlHorizontal, String driveImageUrlHorizontal,
                      String driveImageUrlVertical, String key, String path) {
        // Without a language, it defaults to "".
        this(ImageUrlVertical, ImageUrlHorizontal, driveImageUrlHorizontal, driveImageUrlVertical, key, path, "");
    }

    public webContact(String ImageUrlVertical, String ImageUrlHorizontal, String driveImageUrlHorizontal,
                      String driveImageUrlVertical, String key, String path, String language) {
        this.ImageUrlVertical = ImageUrlVertical;
        this.ImageUrlHorizontal = ImageUrlHorizontal;
        this.driveImageUrlHorizontal = driveImageUrlHorizontal;
        this.driveImageUrlVertical = driveImageUrlVertical;
        this.key = key;
        this.path = path;
        this.language = language;
    }

    public String getPosterHorizontalUrl() {
        return ImageUrlHorizontal;
    }

    public String getDrivePosterHorizontalUrl() {
        return driveImageUrlHorizontal;
    }

    public String getKey() {
        return key;
    }

    public String getSeasonName() {
        return path;
    }
}
